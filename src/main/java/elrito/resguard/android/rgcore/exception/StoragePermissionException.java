package elrito.resguard.android.rgcore.exception;

/**
 * If there is no permission to access to external storage.
 */
public class StoragePermissionException extends InternalException {

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports STORAGE_PERMISSION_EXCEPTION (13); microphone permission uses 12.
        return STORAGE_PERMISSION_EXCEPTION;
    }
}
