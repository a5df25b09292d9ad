package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for output stream issues.
 */
public class OutputStreamException extends InternalException {

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports FILE_OUTPUT_STREAM (11) for output stream failures.
        return FILE_OUTPUT_STREAM;
    }
}
