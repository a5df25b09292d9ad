/*
 * Reports error code 102, which RGErrorParser maps to the missing storage permission message.
 */
package elrito.resguard.android.rgsdk.exception;

public class StorageException extends RGException {
    @Override
    public int getType() {
        return 102;
    }
}
