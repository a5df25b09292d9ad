/*
 * Declares the monitoring contract between a presenter and its view. ActionsListener gathers
 * recording control, auto-monitor and warning scheduling, device-service control, stored
 * sound-file handling and status queries. View receives recording and detection progress plus
 * start, stop and pause changes. As in the data contract, ActionsListener is bound to this View
 * through IRGViewContract.ActionsListener.
 */
package elrito.resguard.android.rgsdk.presenter;

import java.io.File;
import java.util.ArrayList;

import elrito.resguard.android.rgsdk.helper.IRGErrorListener;
import elrito.resguard.android.rgsdk.helper.IRGViewContract;
import elrito.resguard.android.rgsdk.notification.RGMessageNotification;
import elrito.resguard.android.rgsdk.notification.RGMonitorNotification;

public interface IRGMonitorPresenter {

    interface ActionsListener extends IRGViewContract.ActionsListener<View> {

        // monitoring actions
        void playCoughSample();

        void startMonitoring();

        void pauseMonitoring();

        void resumeMonitoring();

        void stopMonitoring();

        void stopMonitoringService();

        // auto-monitoring schedulers
        void scheduleAutoMonitor(long startStartTime, long startEndTime);

        void scheduleWarningNotification(long endTime);

        /**
         * The two setNotification overloads differ only in argument type, so the compiler picks
         * one from the static type of the argument, and an unqualified null argument would be
         * ambiguous.
         */
        void setNotification(RGMessageNotification messageNotification);

        void setNotification(RGMonitorNotification notificationBuilder);

        // device service
        void startDeviceService();

        void stopDeviceService();

        void checkFirstRun();

        void setOnErrorListener(IRGErrorListener errorListener);

        // sound files
        ArrayList<File> getAllSoundFile();

        /**
         * Reports one boolean for the whole list, not a result per file.
         */
        boolean deleteSoundFiles(ArrayList<File> fileList);

        void playTargetSound(File file);

        boolean isPlayerStopped();

        // monitoring status
        boolean isAutoMonitor();

        boolean isDisabled();

        void clearAutoModeSettings();

        boolean isMonitorSchedulerActive();

        boolean isErrorNotificationScheduled();

        boolean monitoringIsRunning();

        boolean monitoringIsPaused();

        boolean isDeviceServiceRunning();

        boolean isMonitorServiceRunning();
    }

    interface View {

        void onRecordingProgress(String currentPosition, String maxDuration, int recorderStatus);

        void onDetectionProgress(long currentCount, float currentScore);

        void showScheduledAlarm(String startTime, String endTime);

        void firstRunSetup(String disableMonitorWarning);

        void showResGuardDisabled(String errorMessage);

        void showMonitoringStarted();

        /**
         * Stop and pause both carry the count reached so far as a long, the same type
         * onDetectionProgress reports.
         */
        void showMonitoringStopped(long currentCount);

        void showMonitoringPaused(long currentCount);
    }
}
