package elrito.resguard.android.rgsdk.data;

import java.util.ArrayList;

import elrito.resguard.android.rgsdk.data.cough.IRGCoughReport;
import elrito.resguard.android.rgsdk.data.resume.IRGResumeReport;
import elrito.resguard.android.rgsdk.data.risk.IRGMonitorRisk;
import elrito.resguard.android.rgsdk.data.status.IRGMonitorStatus;

/**
 * The IRGDoctorReport interface holds the monitoring risk, monitoring status, cough report and resume report data.
 */
public interface IRGDoctorReport {

    /**
     * Returns an IRGCoughReport containing the RG Cough Report data.
     *
     * @return IRGCoughReport.
     */
    IRGCoughReport getRGCoughReport();

    /**
     * Returns an IRGResumeReport containing the RG Resume Report data.
     *
     * @return IRGResumeReport.
     */
    IRGResumeReport getRGResumeReport();

    /**
     * Returns an IRGMonitorRisk ArrayList containing the monitoring risk data.
     *
     * @return list of IRGMonitorRisk.
     */
    ArrayList<IRGMonitorRisk> getRgMonitoringRisk();

    /**
     * Returns an IRGMonitorStatus ArrayList containing the monitoring status data.
     *
     * @return list of IRGMonitorStatus.
     */
    ArrayList<IRGMonitorStatus> getRgMonitoringStatus();

}
