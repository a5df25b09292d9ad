/*
 * Reports error code 106, which RGErrorParser maps to the data-not-ready-for-risk message.
 */
package elrito.resguard.android.rgsdk.exception;

public class DataNotReadyException extends RGException {
    @Override
    public int getType() {
        return 106;
    }
}
