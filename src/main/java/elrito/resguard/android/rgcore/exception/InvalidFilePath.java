package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for file path is invalid.
 */
public class InvalidFilePath extends InternalException {

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports INVALID_FILE_PATH (3), distinct from INVALID_OUTPUT_FILE (2).
        return INVALID_FILE_PATH;
    }
}
