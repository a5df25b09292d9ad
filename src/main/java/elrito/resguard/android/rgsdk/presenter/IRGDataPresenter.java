/*
 * Declares the data-side contract between a presenter and its view. ActionsListener lists the
 * queries and commands a presenter offers, most of them over a start and end time. View lists the
 * callbacks through which status, risk and last-day results are shown. ActionsListener is bound to
 * this View through the generic IRGViewContract.ActionsListener, so an implementation is paired
 * with exactly this view type.
 */
package elrito.resguard.android.rgsdk.presenter;

import java.util.ArrayList;

import org.json.JSONObject;

import elrito.resguard.android.rgsdk.data.IRGDoctorReport;
import elrito.resguard.android.rgsdk.data.IRGMonitorData;
import elrito.resguard.android.rgsdk.data.RGPollution;
import elrito.resguard.android.rgsdk.data.RGResolution;
import elrito.resguard.android.rgsdk.data.RGSystemMsg;
import elrito.resguard.android.rgsdk.data.cough.RGCoughData;
import elrito.resguard.android.rgsdk.data.risk.IRGMonitorRisk;
import elrito.resguard.android.rgsdk.data.status.IRGMonitorStatus;
import elrito.resguard.android.rgsdk.exception.InvalidDocReportRequest;
import elrito.resguard.android.rgsdk.exception.InvalidRiskReportRequest;
import elrito.resguard.android.rgsdk.exception.InvalidStatusReportRequest;
import elrito.resguard.android.rgsdk.helper.IRGErrorListener;
import elrito.resguard.android.rgsdk.helper.IRGViewContract;
import elrito.resguard.android.rgsdk.notification.RGMessageNotification;
import elrito.resguard.android.rgsdk.notification.RGNotificationType;

/**
 * Contract for ResGuard data services
 */
public interface IRGDataPresenter {

    interface ActionsListener extends IRGViewContract.ActionsListener<View> {

        // data processing
        ArrayList<IRGMonitorData> getRgMonitoringData(long startTime, long endTime, RGResolution resolution);

        JSONObject getJsonData(long startTime, long endTime);

        /**
         * Each report query declares its own checked exception, so callers must handle an invalid
         * doctor, risk or status request separately.
         */
        IRGDoctorReport getRgDoctorsReport(long startTime, long endTime) throws InvalidDocReportRequest;

        ArrayList<IRGMonitorRisk> getRgMonitorRiskData(long startTime, long endTime) throws InvalidRiskReportRequest;

        ArrayList<IRGMonitorStatus> getRgMonitorStatusData(long startTime, long endTime) throws InvalidStatusReportRequest;

        ArrayList<RGCoughData> getRgAllCoughData(long startTime, long endTime);

        ArrayList<RGCoughData> getRgMatchedCoughData(long startTime, long endTime);

        ArrayList<RGSystemMsg> getRgSystemMessage(long startTime, long endTime);

        ArrayList<RGPollution> getRgPollutionData(long startTime, long endTime);

        int getCoughCount(long day, long start);

        boolean invalidateAValidSession(int sessionId);

        void setIgnoreInvalidSessions(boolean ignoreInvalidSessions);

        /**
         * Returns nothing, so its outcome reaches callers only through side effects or the thrown
         * status-request exception.
         */
        void loadLastNightData() throws InvalidStatusReportRequest;

        void setOnErrorListener(IRGErrorListener errorListener);

        /**
         * Notifications are registered per RGNotificationType, the same key
         * RGNotifyCheck.checkRules switches on, and isMessagesNotificationScheduled is queried by
         * that key too.
         */
        void setNotification(RGNotificationType type, RGMessageNotification messageNotification);

        boolean isMessagesNotificationScheduled(RGNotificationType type);

        void scheduleDataCheck(String action, long when);
    }

    interface View {

        void showStatusReport(ArrayList<IRGMonitorStatus> statusList);

        void showRiskReport(ArrayList<IRGMonitorRisk> riskList);

        void showLastDayData(String day, String numberOfData, int coughCount, int[] hourlyCoughCount);

    }
}
