package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for recorder initialization failed.
 */
public class RecorderInitException extends InternalException {

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports RECORDER_INIT_EXCEPTION (4), used when the recorder's setDataSource() fails.
        return RECORDER_INIT_EXCEPTION;
    }
}
