package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for recorder stop failed.
 */
public class RecorderStopException extends InternalException{

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports RECORDER_STOP_EXCEPTION (5), distinct from detector stop code 8.
        return RECORDER_STOP_EXCEPTION;
    }
}
