package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for detector stop failed.
 */
public class DetectorStopException extends InternalException{

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports DETECTOR_STOP_EXCEPTION (8), distinct from the recorder stop code 5.
        return DETECTOR_STOP_EXCEPTION;
    }
}
