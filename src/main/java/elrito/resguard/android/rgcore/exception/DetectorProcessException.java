package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for detector process failed.
 * */
public class DetectorProcessException extends InternalException{

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports DETECTOR_PROCESS_EXCEPTION (7) so process failures can be told apart.
        return DETECTOR_PROCESS_EXCEPTION;
    }
}
