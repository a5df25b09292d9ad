/*
 * Reports error code 110, which RGErrorParser maps to the invalid doctor report message.
 */
package elrito.resguard.android.rgsdk.exception;

public class InvalidDocReportRequest extends RGException {
    @Override
    public int getType() {
        return 110;
    }
}
