/*
 * Carries a report type that chooses between error codes 107 and 108.
 */
package elrito.resguard.android.rgsdk.exception;

public class InvalidRiskReportRequest extends RGException {
    public final String reportType;

    public InvalidRiskReportRequest(String reportType) {
        this.reportType = reportType;
    }

    @Override
    public int getType() {
        int type;
        // Only the exact, case-sensitive string "Diagnosis" gives 107; any other value gives 108,
        // and a null reportType throws NullPointerException here.
        if(reportType.equals("Diagnosis")) {
            type = 107;
        } else {
            type = 108;
        }
        return type;
    }
}
