/*
 * Wraps a monitoring engine behind one object: the constructor builds an RGInjector, a user
 * session, a monitor presenter, settings and a data presenter, then starts the battery, network
 * and system-event components with that injector. Almost every public method first checks that the
 * presenter it needs is set, and otherwise throws IllegalStateException with the localized
 * init-failed message. Monitoring, playback, sound-file and warning-notification calls go to the
 * monitor presenter. Report queries pass a DateInterval's from and to values to the data
 * presenter. disableResGuard sets the monitor presenter to null, so the methods guarded on it
 * throw until reEnableResGuard creates a new one.
 */
package elrito.resguard.android.rgsdk;

import core.components.BatteryMonitor;
import core.components.NetworkMonitor;
import core.components.SystemEventReceiver;
import core.components.UserSession;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.icu.util.DateInterval;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import elrito.resguard.android.rgnotifier.RGNotifierImpl;
import elrito.resguard.android.rgsdk.data.IRGDoctorReport;
import elrito.resguard.android.rgsdk.data.IRGMonitorData;
import elrito.resguard.android.rgsdk.data.RGDeviceLabel;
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
import elrito.resguard.android.rgsdk.notification.RGMessageNotification;
import elrito.resguard.android.rgsdk.notification.RGMonitorNotification;
import elrito.resguard.android.rgsdk.notification.RGNotificationType;
import elrito.resguard.android.rgsdk.notification.RGNotifyCheck;
import elrito.resguard.android.rgsdk.presenter.IRGDataPresenter;
import elrito.resguard.android.rgsdk.presenter.IRGMonitorPresenter;
import elrito.resguard.android.rgsdk.presenter.RGDataPresenter;
import elrito.resguard.android.rgsdk.settings.IRGSetting;
import elrito.resguard.android.rgsdk.settings.RGFunctional;
import elrito.resguard.android.rgsdk.settings.RGSetting;
import elrito.resguard.android.rgsdk.settings.RGUser;

/**
 * Implements IResGuard by delegating to two presenters and to the preferences store that the
 * injector provides. Preference-only queries such as isDeviceTestPassed or isFirstTimeEntry skip
 * the presenter check, so they keep working after disableResGuard.
 */
public class ResGuard implements IResGuard {
    public final Context context;
    public final Resources resources;
    public final RGUser user;
    /**
     * Wraps the injector's preferences. The constructor sets it in initialize, and
     * updateFunctional, disableNotification and setMessagesManager use it.
     */
    public IRGSetting settings;
    /**
     * Null until setOnErrorListener is called. The report methods report caught request exceptions
     * here only when it is set.
     */
    public IRGErrorListener errorListener;
    /**
     * Shared source of preferences, repositories and the background queue. It is created in
     * initialize before anything that depends on it.
     */
    public RGInjector injector;
    /**
     * Set to null by disableResGuard and replaced by reEnableResGuard. Every null check on it in
     * this class depends on that lifecycle.
     */
    public IRGMonitorPresenter.ActionsListener monitorPresenter;
    public IRGDataPresenter.ActionsListener dataPresenter;

    public ResGuard(Context context,
                    RGUser user,
                    RGFunctional functional,
                    RGMonitorNotification monitorNotificationData) {
        this.context = context;
        // Must run before initialize, because initialize's failure path reads the error message
        // from resources.
        this.resources = context.getResources();
        this.user = user;
        // initialize must come before the three components below, because they receive the
        // injector it creates. Called earlier, they would receive null.
        initialize(user, functional, monitorNotificationData);
        // These objects are not kept in any field. Only the effects of their constructors remain.
        new BatteryMonitor(context, injector);
        new NetworkMonitor(context, injector);
        new SystemEventReceiver(context, injector);
    }

    /**
     * Builds a new ResGuard on every call and caches nothing. Two calls therefore produce two
     * separate injectors and presenter pairs.
     */
    public static ResGuard getInstance(Context context,
                                       RGUser user,
                                       RGFunctional functional,
                                       RGMonitorNotification notification) {
        return new ResGuard(context, user, functional, notification);
    }

    @Override
    public void updateFunctional(RGFunctional functional) {
        // An empty string, 0.0f or 0 means "not supplied", so the stored value is kept. For
        // example, an empty email, a battery level of 0.15f and a memory level of 0 update only
        // the low-battery bound.
        if (!functional.getReportEmail().isEmpty()) {
            settings.setReportEmail(functional.getReportEmail());
        }
        if (functional.getMinBatteryLevel() != 0.0f) {
            settings.setLowBatteryBound(functional.getMinBatteryLevel());
        }
        if (functional.getMinMemoryLevel() != 0) {
            settings.setLowMemoryBound(functional.getMinMemoryLevel());
        }
    }

    @Override
    public void updateMessagesScheduler(long timeStamp, RGNotificationType notificationType) {
        // Both presenters must be set, even though each branch uses only one of them.
        if (monitorPresenter != null && dataPresenter != null) {
            // Only the monitor-error type is routed to the monitor presenter. Every other type
            // passes its numeric getValue() to the data presenter's check scheduler.
            if (notificationType.equals(RGNotificationType.G2_WARNING_MONITOR_ERROR)) {
                monitorPresenter.scheduleWarningNotification(timeStamp);
            } else {
                dataPresenter.scheduleDataCheck(notificationType.getValue(), timeStamp);
            }
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void dispatchMonitor() {
        if (monitorPresenter != null) {
            // Only unbinds the view. The presenter stays set, so prepareMonitor can bind a view
            // again later.
            monitorPresenter.unbindView();
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void dispatchData() {
        if (dataPresenter != null) {
            dataPresenter.unbindView();
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void disableResGuard() {
        if (monitorPresenter != null) {
            // The disabled flag is written to preferences first, so isResGuardDisabled reads it
            // from there once the presenter is nulled below. Each service is stopped only if it is
            // running.
            injector.providePrefs().disableResGuard();
            if (monitorPresenter.isMonitorServiceRunning()) {
                monitorPresenter.stopMonitoringService();
            }
            if (monitorPresenter.isDeviceServiceRunning()) {
                monitorPresenter.stopDeviceService();
            }
            monitorPresenter.clear();
            // After this, the methods guarded on monitorPresenter throw IllegalStateException
            // until reEnableResGuard runs.
            monitorPresenter = null;
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void reEnableResGuard(IRGMonitorPresenter.View view) {
        // Returns early unless preferences record the disabled state. Calling this while enabled
        // therefore keeps the current presenter and binds no view.
        if (!injector.providePrefs().isResGuardDisabled()) return;

        injector.providePrefs().enableResGuard();
        // The new presenter comes from the injector but does not receive the monitor notification
        // that initialize set on the first one.
        monitorPresenter = injector.createMonitorPresenter();
        monitorPresenter.bindView(view);
    }

    @Override
    public void startMonitoring() {
        if (monitorPresenter != null) {

            Context context = this.context;
            String pkgName = context.getPackageName();
            Intent whiteListIntent = new Intent();
            // A null PowerManager skips the prompt, and monitoring still starts.
            PowerManager pManager = (PowerManager)
                    context.getSystemService(Context.POWER_SERVICE);
            // Ask the user to exclude the app from battery optimizations
            if (pManager != null && !pManager.isIgnoringBatteryOptimizations(pkgName)) {
                // The intent is fired only when the app is not already exempt. startActivity does
                // not wait for the user's answer, so monitoring starts either way.
                whiteListIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                whiteListIntent.setData(Uri.parse("package:" + pkgName));
                // Needed because this context need not be an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                whiteListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(whiteListIntent);
            }

            // Clears the auto-mode settings before starting, the same call setManualMonitor makes.
            monitorPresenter.clearAutoModeSettings();
            monitorPresenter.startMonitoring();
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void startTestMonitoring() {
        if (monitorPresenter != null) {
            // Sets test mode in preferences. No method of this class sets it back to false.
            injector.providePrefs().setTestMode(true);
            monitorPresenter.clearAutoModeSettings();
            monitorPresenter.startMonitoring();
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void setAutoMonitorScheduler(DateInterval dateInterval) {
        if (monitorPresenter != null) {
            // Turns on the auto-monitor flag and then schedules the window. updateMonitorScheduler
            // schedules without touching the flag.
            injector.providePrefs().enableAutoMonitor(true);
            monitorPresenter.scheduleAutoMonitor(dateInterval.getFromDate(), dateInterval.getToDate());
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public boolean isMonitorSetToAutoMode() {
        if (monitorPresenter != null) {
            return monitorPresenter.isAutoMonitor();
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public boolean isMonitoring() {
        if (monitorPresenter != null) {
            return monitorPresenter.monitoringIsRunning();
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public boolean isDeviceTestPassed() {
        // Reads preferences only and needs no presenter, so it works even after disableResGuard.
        return injector.providePrefs().isOnDeviceTestPassed();
    }

    @Override
    public void setOnDeviceTestPassed() {
        injector.providePrefs().setOnDeviceTestPassed();
    }

    @Override
    public boolean isFirstTimeEntry() {
        return injector.providePrefs().isFirstRun();
    }

    @Override
    public long getFirstEntryTime() {
        return injector.providePrefs().getFirstRunDate();
    }

    @Override
    public boolean isNotificationScheduled(RGNotificationType type) {
        // Uses the same routing as updateMessagesScheduler: monitor errors go to the monitor
        // presenter, and every other type goes to the data presenter.
        if (type.equals(RGNotificationType.G2_WARNING_MONITOR_ERROR)) {
            return monitorPresenter.isErrorNotificationScheduled();
        } else {
            return dataPresenter.isMessagesNotificationScheduled(type);
        }
    }

    @Override
    public void setManualMonitor() {
        if (monitorPresenter != null) {
            monitorPresenter.clearAutoModeSettings();
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public boolean isResGuardDisabled() {
        // Falls back to the preferences flag when the presenter is null, which is the state right
        // after disableResGuard.
        if (monitorPresenter != null) {
            return monitorPresenter.isDisabled();
        } else {
            return injector.providePrefs().isResGuardDisabled();
        }
    }

    @Override
    public void resumeMonitoring() {
        if (monitorPresenter != null) {
            // Does nothing unless monitoring is paused, so repeated calls are harmless.
            if (monitorPresenter.monitoringIsPaused()) {
                monitorPresenter.resumeMonitoring();
            }
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void stopMonitoring() {
        if (monitorPresenter != null) {
            // Does nothing unless monitoring is running.
            if (monitorPresenter.monitoringIsRunning()) {
                monitorPresenter.stopMonitoring();
            }
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public int getCoughsCount(DateInterval dateInterval) {
        if (dataPresenter != null) {
            // The interval's from and to values are passed as two separate arguments. The same
            // split is used by every report method below.
            return dataPresenter.getCoughCount(dateInterval.getFromDate(), dateInterval.getToDate());
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public IRGDoctorReport getDoctorsReport(DateInterval dateInterval) {
        if (dataPresenter != null) {
            // The checked request exception goes to errorListener if one is set, and the method
            // returns null, so callers must handle a null report.
            try {
                return dataPresenter.getRgDoctorsReport(dateInterval.getFromDate(), dateInterval.getToDate());
            } catch (InvalidDocReportRequest e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return null;
            }
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public ArrayList<IRGMonitorRisk> getMonitoringRiskReport(DateInterval dateInterval) {
        if (dataPresenter != null) {
            try {
                // Handled the same way as the doctor report: a failed request is reported to the
                // listener and gives null.
                return dataPresenter.getRgMonitorRiskData(dateInterval.getFromDate(), dateInterval.getToDate());
            } catch (InvalidRiskReportRequest e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return null;
            }
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public ArrayList<IRGMonitorStatus> getMonitoringStatusReport(DateInterval dateInterval) {
        if (dataPresenter != null) {
            try {
                // Handled the same way: on InvalidStatusReportRequest the caller receives null.
                return dataPresenter.getRgMonitorStatusData(dateInterval.getFromDate(), dateInterval.getToDate());
            } catch (InvalidStatusReportRequest e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return null;
            }
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void getLastNightData() {
        if (dataPresenter != null) {
            try {
                // Returns nothing. On InvalidStatusReportRequest the error is only reported to the
                // listener, if one is set.
                dataPresenter.loadLastNightData();
            } catch (InvalidStatusReportRequest e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            }
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public ArrayList<RGPollution> getNoisePollutionReport(DateInterval dateInterval) {
        if (dataPresenter != null) {
            return dataPresenter.getRgPollutionData(dateInterval.getFromDate(), dateInterval.getToDate());
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public ArrayList<IRGMonitorData> getMonitoringReport(DateInterval dateInterval,
                                                         RGResolution dataResolution) {
        if (dataPresenter != null) {
            return dataPresenter.getRgMonitoringData(dateInterval.getFromDate(),
                    dateInterval.getToDate(), dataResolution);
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void playSampleCough() {
        if (monitorPresenter != null) {
            monitorPresenter.playCoughSample();
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void playSpecificCough(File file) {
        if (monitorPresenter != null) {
            monitorPresenter.playTargetSound(file);
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void closeBackgroundTasks() {
        // Does not check the presenters, so it also runs after disableResGuard. The queue is
        // cleaned up before it is closed.
        RGInjector injector = this.injector;
        injector.backgroundQueue.cleanupQueue();
        injector.backgroundQueue.close();
    }

    @Override
    public RGUser getCurrentUser() {
        return this.user;
    }

    @Override
    public void prepareMonitor(IRGMonitorPresenter.View view) {
        if (monitorPresenter != null) {
            monitorPresenter.bindView(view);
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void prepareDataFetch(IRGDataPresenter.View view) {
        if (dataPresenter != null) {
            dataPresenter.bindView(view);
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void disableNotification(RGNotificationType notificationType) {
        // Toggles only when the notification is currently enabled, so a disabled one is left
        // alone.
        if (settings.isNotificationEnabled(notificationType)) {
            settings.toggleNotification(notificationType, false);
        }
    }

    @Override
    public ArrayList<Integer> checkMessageSendRules(RGNotificationType notificationType) {
        // A new checker is built on every call from the current data manager and preferences. The
        // Integer list comes directly from checkRules.
        RGNotifyCheck check = new RGNotifyCheck(injector.provideDataManager(),
                injector.providePrefs());
        return check.checkRules(notificationType);
    }

    @Override
    public void setMessagesManager(long timeStamp,
                                   RGNotificationType notificationType,
                                   RGMessageNotification messageNotification) {
        if (monitorPresenter != null && dataPresenter != null) {
            // Enables the notification setting before scheduling. Unlike updateMessagesScheduler,
            // this method also attaches the message content to the presenter chosen for the type.
            settings.toggleNotification(notificationType, true);
            if (notificationType.equals(RGNotificationType.G2_WARNING_MONITOR_ERROR)) {
                monitorPresenter.scheduleWarningNotification(timeStamp);
                monitorPresenter.setNotification(messageNotification);
            } else {
                dataPresenter.scheduleDataCheck(notificationType.getValue(), timeStamp);
                dataPresenter.setNotification(notificationType, messageNotification);
            }
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public ArrayList<RGCoughData> getCoughs(DateInterval dateInterval, boolean onlyMatched) {
        if (dataPresenter != null) {
            long fromDate = dateInterval.getFromDate();
            // onlyMatched chooses between the matched-cough query and the all-cough query for the
            // same interval.
            return onlyMatched ?
                    dataPresenter.getRgMatchedCoughData(fromDate, dateInterval.getToDate()) :
                    dataPresenter.getRgAllCoughData(fromDate, dateInterval.getToDate());
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public ArrayList<RGSystemMsg> getSystemLog(DateInterval dateInterval) {
        if (dataPresenter != null) {
            return dataPresenter.getRgSystemMessage(dateInterval.getFromDate(), dateInterval.getToDate());
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public ArrayList<File> getAllSoundFiles() {
        if (monitorPresenter != null) {
            return monitorPresenter.getAllSoundFile();
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public boolean deleteSoundFiles(ArrayList<File> files) {
        if (monitorPresenter != null) {
            return monitorPresenter.deleteSoundFiles(files);
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public boolean invalidAValidSession(int sessionId) {
        if (dataPresenter != null) {
            return dataPresenter.invalidateAValidSession(sessionId);
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void setIgnoreInvalidSessions(boolean ignore) {
        if (dataPresenter != null) {
            dataPresenter.setIgnoreInvalidSessions(ignore);
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }

    }

    @Override
    public JSONObject getBackup(DateInterval dateInterval) {
        if (dataPresenter != null) {
            // The backup covers only the given interval and is returned as the presenter's
            // JSONObject.
            return dataPresenter.getJsonData(dateInterval.getFromDate(), dateInterval.getToDate());
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void updateMonitorScheduler(DateInterval dateInterval) {
        if (monitorPresenter != null) {
            // Reschedules without setting the auto-monitor flag. setAutoMonitorScheduler is the
            // method that also enables it.
            monitorPresenter.scheduleAutoMonitor(dateInterval.getFromDate(), dateInterval.getToDate());
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public boolean isPlayerStopped() {
        if (monitorPresenter != null) {
            return monitorPresenter.isPlayerStopped();
        } else {
            throw new IllegalStateException(resources.getString(R.string.error_resguard_init_failed));
        }
    }

    @Override
    public void setOnErrorListener(IRGErrorListener errorListener) {
        // Stored here for the report methods' catch blocks and also forwarded to both presenters.
        this.errorListener = errorListener;
        // Both presenters are used directly, without a null check, so this must be called while
        // both are set.
        monitorPresenter.setOnErrorListener(errorListener);
        dataPresenter.setOnErrorListener(errorListener);
    }

    @Override
    public RGDeviceLabel getRGDeviceLabel() {
        // Builds a new label from fixed literal values on every call. Nothing here depends on the
        // instance's state.
        return new RGDeviceLabel("ResGuard Luca",
                "luca-1.0.2-2",
                "Example Health Ltd, 1 Sample Road, 00000 Sampletown",
                "21 March 2022",
                "contact@vendor.example");
    }

    /**
     * Runs from the constructor. Calling it again builds a new injector and new presenters and
     * replaces the fields, without clearing the previous monitor presenter.
     */
    public final void initialize(RGUser user,
                                 RGFunctional functional,
                                 RGMonitorNotification monitorNotificationData) {
        // Initialize injector object
        this.injector = new RGInjector(context);
        // Initialize User session and its values
        new UserSession(injector.providePrefs(),
                injector.provideLocalRepo(),
                user,
                functional);
        // Initialize Monitor Presenter
        monitorPresenter = injector.createMonitorPresenter();
        // Initialize Settings
        settings = new RGSetting(injector.providePrefs());
        // Initialize Data Presenter
        dataPresenter = new RGDataPresenter(injector.provideDataSource(),
                RGNotifierImpl.getInstance(injector.context),
                injector.provideDataManager(),
                injector.providePrefs());
        // Monitor notification content must have exactly five entries
        if (monitorNotificationData.getContent().length != 5) {
            // Both presenters are already assigned when this check runs. The exception propagates
            // out of the constructor, so no instance is returned and the three components are
            // never created. For example, content with 4 entries throws the invalid-content
            // message.
            throw new IllegalStateException(resources.getString(R.string.error_invalid_notification_content));
        } else {
            monitorPresenter
                    .setNotification(monitorNotificationData);
        }
    }
}
