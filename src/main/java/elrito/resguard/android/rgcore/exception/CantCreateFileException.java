package elrito.resguard.android.rgcore.exception;

/**
 * exception class specified for file creation failed.
 */
public class CantCreateFileException extends InternalException {

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports CANT_CREATE_FILE (1) so callers can branch on getType().
        return CANT_CREATE_FILE;
    }
}
