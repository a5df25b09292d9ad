/*
 * Declares the SDK's public operations as plain signatures: enabling and disabling, monitor
 * scheduling and control, device test and first-entry state, notification scheduling, reports over
 * a DateInterval, cough playback and sound-file management. Presenter View types are passed in for
 * monitor and data setup, and error reporting goes through an IRGErrorListener. Callers can depend
 * on this type alone rather than on a concrete class.
 */
package elrito.resguard.android.rgsdk;

import android.icu.util.DateInterval;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import elrito.resguard.android.rgsdk.data.IRGDoctorReport;
import elrito.resguard.android.rgsdk.data.IRGMonitorData;
import elrito.resguard.android.rgsdk.data.RGDeviceLabel;
import elrito.resguard.android.rgsdk.data.RGPollution;
import elrito.resguard.android.rgsdk.data.RGResolution;
import elrito.resguard.android.rgsdk.data.RGSystemMsg;
import elrito.resguard.android.rgsdk.data.cough.RGCoughData;
import elrito.resguard.android.rgsdk.data.risk.IRGMonitorRisk;
import elrito.resguard.android.rgsdk.data.status.IRGMonitorStatus;
import elrito.resguard.android.rgsdk.helper.IRGErrorListener;
import elrito.resguard.android.rgsdk.notification.RGMessageNotification;
import elrito.resguard.android.rgsdk.notification.RGNotificationType;
import elrito.resguard.android.rgsdk.presenter.IRGDataPresenter;
import elrito.resguard.android.rgsdk.presenter.IRGMonitorPresenter;
import elrito.resguard.android.rgsdk.settings.RGFunctional;
import elrito.resguard.android.rgsdk.settings.RGUser;

public interface IResGuard {
    void disableResGuard();

    /**
     * Takes the same view type as prepareMonitor, so both accept an IRGMonitorPresenter.View.
     */
    void reEnableResGuard(IRGMonitorPresenter.View view);

    boolean isResGuardDisabled();

    void prepareMonitor(IRGMonitorPresenter.View view);

    /**
     * Both scheduler setters take only a DateInterval; the auto/manual distinction is carried by
     * which method is called.
     */
    void updateMonitorScheduler(DateInterval schedule);

    void setAutoMonitorScheduler(DateInterval schedule);

    boolean isMonitoring();

    boolean isMonitorSetToAutoMode();

    void getLastNightData();

    void setManualMonitor();

    void startMonitoring();

    void resumeMonitoring();

    void stopMonitoring();

    RGDeviceLabel getRGDeviceLabel();

    void setOnErrorListener(IRGErrorListener onErrorListener);

    void startTestMonitoring();

    void setOnDeviceTestPassed();

    boolean isDeviceTestPassed();

    long getFirstEntryTime();

    boolean isFirstTimeEntry();

    /**
     * Returns a boolean for a single int session number.
     */
    boolean invalidAValidSession(int session);

    void setIgnoreInvalidSessions(boolean state);

    void closeBackgroundTasks();

    /**
     * Interval is a long and is paired with a notification type; setMessagesManager additionally
     * takes the notification to send.
     */
    void updateMessagesScheduler(long interval, RGNotificationType type);

    void setMessagesManager(long interval, RGNotificationType type, RGMessageNotification notification);

    /**
     * Returns a list of Integer values for one notification type, not a single flag.
     */
    ArrayList<Integer> checkMessageSendRules(RGNotificationType type);

    boolean isNotificationScheduled(RGNotificationType type);

    void disableNotification(RGNotificationType type);

    RGUser getCurrentUser();

    void prepareDataFetch(IRGDataPresenter.View view);

    /**
     * The only report that takes an RGResolution besides the range.
     */
    ArrayList<IRGMonitorData> getMonitoringReport(DateInterval schedule, RGResolution resolution);

    ArrayList<IRGMonitorStatus> getMonitoringStatusReport(DateInterval schedule);

    void updateFunctional(RGFunctional functional);

    /**
     * The backup comes back as a JSONObject for the given range rather than as typed objects.
     */
    JSONObject getBackup(DateInterval schedule);

    IRGDoctorReport getDoctorsReport(DateInterval schedule);

    ArrayList<IRGMonitorRisk> getMonitoringRiskReport(DateInterval schedule);

    void dispatchData();

    void dispatchMonitor();

    /**
     * The boolean chooses ascending or descending date order for the returned coughs.
     */
    ArrayList<RGCoughData> getCoughs(DateInterval schedule, boolean sortByDateAsc);

    int getCoughsCount(DateInterval schedule);

    boolean isPlayerStopped();

    void playSpecificCough(File file);

    void playSampleCough();

    /**
     * Takes the files to delete as a list and returns one boolean for the whole call.
     */
    boolean deleteSoundFiles(ArrayList<File> files);

    ArrayList<File> getAllSoundFiles();

    ArrayList<RGSystemMsg> getSystemLog(DateInterval schedule);

    ArrayList<RGPollution> getNoisePollutionReport(DateInterval schedule);
}
