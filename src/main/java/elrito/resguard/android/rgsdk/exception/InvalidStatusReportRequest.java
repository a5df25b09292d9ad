/*
 * Reports error code 109, which RGErrorParser maps to the invalid status report message.
 */
package elrito.resguard.android.rgsdk.exception;

public class InvalidStatusReportRequest extends RGException {
    @Override
    public int getType() {
        return 109;
    }
}
