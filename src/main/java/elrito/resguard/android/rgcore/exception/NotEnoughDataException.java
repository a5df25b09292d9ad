package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for not enough data (smaller than the expected size).
 */
public class NotEnoughDataException extends InternalException {

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports NOT_ENOUGH_DATA_EXCEPTION (10) for input shorter than expected.
        return NOT_ENOUGH_DATA_EXCEPTION;
    }
}
