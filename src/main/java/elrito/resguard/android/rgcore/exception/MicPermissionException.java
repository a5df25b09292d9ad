package elrito.resguard.android.rgcore.exception;

/**
 * If there is no permission to access to microphone.
 */
public class MicPermissionException extends InternalException {

    /**
     * @inheritDoc
     */
    @Override
    public int getType() {
        // Reports MIC_PERMISSION_EXCEPTION (12); storage permission uses 13.
        return MIC_PERMISSION_EXCEPTION;
    }
}
