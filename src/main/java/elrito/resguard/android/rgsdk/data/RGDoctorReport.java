package elrito.resguard.android.rgsdk.data;

import java.util.ArrayList;

import elrito.resguard.android.rgsdk.data.cough.IRGCoughReport;
import elrito.resguard.android.rgsdk.data.resume.IRGResumeReport;
import elrito.resguard.android.rgsdk.data.risk.IRGMonitorRisk;
import elrito.resguard.android.rgsdk.data.status.IRGMonitorStatus;

/**
 * An implementation of the IRGDoctorReport interface.
 */
public class RGDoctorReport implements IRGDoctorReport {

    /**
     * Only the four-argument constructor sets this field, so after the two-argument constructor
     * getRGCoughReport returns null.
     */
    public IRGCoughReport coughReport;
    public final IRGResumeReport resumeReport;
    /**
     * Only the four-argument constructor sets this list, so after the two-argument constructor
     * getRgMonitoringRisk returns null rather than an empty list.
     */
    public ArrayList<IRGMonitorRisk> monitoringRisks;
    public final ArrayList<IRGMonitorStatus> monitoringStatuses;

    /**
     * Class constructor. Specifies the IRGMonitorRisk list, IRGMonitorStatus list,
     * IRGCoughReport and IRGResumeReport.
     *
     * @param monitoringRisks    list of IRGMonitorRisk instances.
     * @param monitoringStatuses list of IRGMonitorStatus instances.
     * @param coughReport        an instance of the IRGCoughReport interface.
     * @param resumeReport       an instance of the IRGResumeReport interface.
     */
    public RGDoctorReport(ArrayList<IRGMonitorRisk> monitoringRisks, ArrayList<IRGMonitorStatus> monitoringStatuses,
                          IRGCoughReport coughReport, IRGResumeReport resumeReport) {
        // The lists are stored as passed in, not copied, so later changes by the caller show
        // through the getters.
        this.monitoringRisks = monitoringRisks;
        this.monitoringStatuses = monitoringStatuses;
        this.coughReport = coughReport;
        this.resumeReport = resumeReport;
    }


    /**
     * Class constructor. Specifies the IRGMonitorStatus list and IRGResumeReport.
     *
     * @param monitoringStatuses list of IRGMonitorStatus instances
     * @param resumeReport       an instance of the IRGResumeReport interface
     */
    public RGDoctorReport(ArrayList<IRGMonitorStatus> monitoringStatuses,
                          IRGResumeReport resumeReport) {
        // This constructor leaves coughReport and monitoringRisks at null; callers must check for
        // null before using them.
        this.monitoringStatuses = monitoringStatuses;
        this.resumeReport = resumeReport;
    }

    /**
     * Returns an IRGCoughReport instance containing the RG Cough Report data.
     *
     * @return IRGCoughReport
     */
    @Override
    public IRGCoughReport getRGCoughReport() {
        return coughReport;
    }

    /**
     * Returns an IRGResumeReport instance containing the RG Resume Report data.
     *
     * @return IRGResumeReport.
     */
    @Override
    public IRGResumeReport getRGResumeReport() {
        return resumeReport;
    }

    /**
     * Returns an IRGMonitorRisk ArrayList containing the monitoring risk data.
     *
     * @return list of IRGMonitorRisk
     */
    @Override
    public ArrayList<IRGMonitorRisk> getRgMonitoringRisk() {
        return monitoringRisks;
    }

    /**
     * Returns an IRGMonitorStatus ArrayList containing the monitoring status data.
     *
     * @return list of IRGMonitorStatus
     */
    @Override
    public ArrayList<IRGMonitorStatus> getRgMonitoringStatus() {
        return monitoringStatuses;
    }
}
