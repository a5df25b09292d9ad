package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for output file is invalid.
 */
public class InvalidOutputFile extends InternalException {

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports INVALID_OUTPUT_FILE (2), distinct from INVALID_FILE_PATH (3).
        return INVALID_OUTPUT_FILE;
    }
}
