package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for detector initialization failed.
 * */
public class DetectorInitException extends InternalException{

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports DETECTOR_INIT_EXCEPTION (6); every subclass returns its own distinct code.
        return DETECTOR_INIT_EXCEPTION;
    }
}
