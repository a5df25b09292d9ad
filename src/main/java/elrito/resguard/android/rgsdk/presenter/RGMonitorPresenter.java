/*
 * Mediates between a monitoring view and the recorder, detector, scheduler, notifier, sound
 * player, preferences and file repository. bindView must run first: it stores the view and the
 * ActivityManager, stops early when ResGuard is disabled, and otherwise runs first-run setup,
 * reapplies auto-monitor times, sets the initial view state and registers recorder and detector
 * callbacks that post events to the UI thread. Commands either call the recorder directly, send
 * broadcasts, or send intents to DeviceService and MonitorService. unbindView detaches those
 * callbacks and clears the view, and clear additionally releases the recorder and detector.
 */
package elrito.resguard.android.rgsdk.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.exception.InternalException;
import elrito.resguard.android.rgcore.file.FileRepository;
import elrito.resguard.android.rgcore.utils.AndroidUtils;
import elrito.resguard.android.rgcore.utils.TimeUtils;
import elrito.resguard.android.rgdetector.RGDetector;
import elrito.resguard.android.rgdetector.detector.DetectorCallback;
import elrito.resguard.android.rgnotifier.RGNotifier;
import elrito.resguard.android.rgrecorder.CoughPlayer;
import elrito.resguard.android.rgrecorder.RGRecorder;
import elrito.resguard.android.rgrecorder.recorder.RecorderCallback;
import elrito.resguard.android.rgscheduler.RGScheduler;
import elrito.resguard.android.rgscheduler.receiver.ActionCallback;
import elrito.resguard.android.rgsdk.DeviceService;
import elrito.resguard.android.rgsdk.MonitorService;
import elrito.resguard.android.rgsdk.data.RGInformation;
import elrito.resguard.android.rgsdk.exception.BatteryException;
import elrito.resguard.android.rgsdk.exception.RGInternalException;
import elrito.resguard.android.rgsdk.helper.IRGErrorListener;
import elrito.resguard.android.rgsdk.notification.RGMessageNotification;
import elrito.resguard.android.rgsdk.notification.RGMonitorNotification;
import elrito.resguard.android.rgsdk.notification.RGNotificationType;
import elrito.resguard.android.rgsdk.notification.RGNotify;

public class RGMonitorPresenter implements IRGMonitorPresenter.ActionsListener {

    public final RGScheduler scheduler;
    public final RGNotifier notifier;
    public final RGRecorder recorder;
    public final RGDetector detector;
    public final Prefs prefs;
    public final CoughPlayer coughPlayer;
    public final FileRepository fileRepository;

    public final Context context;
    /**
     * Null while unbound; the callbacks test it before posting and again inside the posted task,
     * because unbindView can clear it between the two.
     */
    public IRGMonitorPresenter.View view;
    public RecorderCallback recorderCallback;
    public DetectorCallback detectorCallback;
    public IRGErrorListener errorListener;
    /**
     * Static and set only in bindView, so both service-running checks return false until some
     * instance has been bound.
     */
    public static ActivityManager activityManager;

    public RGMonitorPresenter(final RGScheduler scheduler,
                              final RGNotifier notifier,
                              final RGRecorder recorder,
                              final RGDetector detector,
                              final CoughPlayer coughPlayer,
                              final Prefs prefs,
                              final FileRepository fileRepository,
                              final Context context) {

        this.scheduler = scheduler;
        this.notifier = notifier;
        this.recorder = recorder;
        this.detector = detector;
        this.coughPlayer = coughPlayer;
        this.prefs = prefs;
        this.fileRepository = fileRepository;
        this.context = context;
    }

    @Override
    public void bindView(final IRGMonitorPresenter.View view) {
        this.view = view;
        // Fetched before the disabled check, so service queries still work when bindView returns
        // early.
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        /* Disabled ResGuard */
        if (prefs.isResGuardDisabled()) {
            // Returning here leaves the view set but registers no callbacks, so no recorder or
            // detector events reach it.
            this.view.showResGuardDisabled("ResGuard is disabled!");
            return;
        }
        fileRepository.updateFilesDir(context);

        /* Checked if first run */
        checkFirstRun();

        /* Set scheduled alarm values */
        if (prefs.isAutoMonitorEnabled()) {
            // The stored times are read back and passed through scheduleAutoMonitor, which also
            // starts the device service if it is not running and shows the alarm on the view.
            long startTime = scheduler.getMonitorAutoStartTime();
            long stopTime = scheduler.getMonitorAutoStopTime();
            scheduleAutoMonitor(startTime, stopTime);
        }

        /* Initialise View state */
        if (recorder.isPaused()) {
            this.view.showMonitoringPaused(recorder.getPausedTime());
        } else if (recorder.isRecording() && detector.isDetecting()) {
            this.view.showMonitoringStarted();
        } else {
            this.view.showMonitoringStopped(recorder.getStoppedTime());
        }

        // Created once per presenter, so a later bindView re-adds the same object, and unbindView
        // can remove exactly what was added.
        if (recorderCallback == null) {
            recorderCallback = new RecorderCallback() {
                @Override
                public void onRecordingStarted() {

                }

                @Override
                public void onRecordingPaused(final long pausedTime) {
                    if (RGMonitorPresenter.this.view == null) {
                        return;
                    }
                    // The view field is read again on the UI thread because the earlier check ran
                    // on the callback's thread.
                    AndroidUtils.runOnUIThread(() -> {
                        final IRGMonitorPresenter.View v = RGMonitorPresenter.this.view;
                        if (v != null) v.showMonitoringPaused(pausedTime);
                    });
                }

                @Override
                public void onRecordingProgress(final long elapsedTime, String soundpath, int decibel) {
                    if (RGMonitorPresenter.this.view == null) {
                        return;
                    }
                    AndroidUtils.runOnUIThread(() -> {
                            final IRGMonitorPresenter.View v = RGMonitorPresenter.this.view;
                            // Elapsed milliseconds are formatted as hours, minutes and seconds
                            // before reaching the view; the sound path and decibel pass through
                            // unchanged.
                            if (v != null) v.onRecordingProgress(TimeUtils.formatTimeIntervalHourMinSec(elapsedTime), soundpath, decibel);
                    });
                }

                @Override
                public void onRecordingStopped(long stoppedTime) {
                    // A stop reaches the error listener as a BatteryException only when the stored
                    // monitor actions contain the low-battery entry; any other stop is ignored
                    // here.
                    if (prefs.getMonitorActions().contains(RGInformation.LOW_BATTERY_INTERRUPTION.toString())) {
                        AndroidUtils.runOnUIThread(() ->
                                errorListener.onError(new BatteryException()));
                    }
                }

                @Override
                public void onError(final InternalException e) {
                    // Recorder errors are wrapped in the SDK's own exception type before reaching
                    // the listener on the UI thread.
                    AndroidUtils.runOnUIThread(() -> errorListener.onError(new RGInternalException(e)));
                }
            };
        }
        recorder.addRecordingCallback(recorderCallback);

        /* Set detector listeners */
        if (detectorCallback == null) {
            detectorCallback = new DetectorCallback() {

                @Override
                public void onDetectionStarted() {
                    if (RGMonitorPresenter.this.view == null) {
                        return;
                    }
                    AndroidUtils.runOnUIThread(() -> {
                        final IRGMonitorPresenter.View v = RGMonitorPresenter.this.view;
                        if (v != null) v.showMonitoringStarted();
                    });
                }

                @Override
                public void onDetectionChange(final long timeMs, final float probability) {
                    if (RGMonitorPresenter.this.view == null) {
                        return;
                    }
                    AndroidUtils.runOnUIThread(() -> {
                        final IRGMonitorPresenter.View v = RGMonitorPresenter.this.view;
                        if (v != null) v.onDetectionProgress(timeMs, probability);
                    });
                }

                @Override
                public void onDetectionStopped() {
                    if (RGMonitorPresenter.this.view == null) {
                        return;
                    }
                    AndroidUtils.runOnUIThread(() -> {
                        final IRGMonitorPresenter.View v = RGMonitorPresenter.this.view;
                        // The stopped time is read when the task runs on the UI thread, not when
                        // detection stopped.
                        if (v != null) v.showMonitoringStopped(recorder.getStoppedTime());
                    });
                }

                @Override
                public void onError(InternalException e) {
                    // Detector errors take the same wrapped path as recorder errors.
                    AndroidUtils.runOnUIThread(() -> errorListener.onError(new RGInternalException(e)));
                }
            };
        }
        detector.addDetectorCallback(detectorCallback);
    }

    @Override
    public void checkFirstRun() {
        if (this.view == null) {
            // Reached when this is called before bindView has stored a view.
            throw new IllegalStateException("Please make sure to call resguard.prepareMonitor(context);");
        }

        if (!prefs.isFirstRun()) {
            return;
        }

        // The flag is marked before the view is called, so setup is offered once even if
        // firstRunSetup then throws.
        prefs.firstRunExecuted();
        String requiredPermission = AndroidUtils.checkPermission(context);
        // Whatever checkPermission returns is handed to the view as the required permission.
        this.view.firstRunSetup(requiredPermission);
    }

    @Override
    public void clear() {
        // Callbacks are detached before the recorder and detector are released, so released
        // components no longer hold this presenter's callbacks.
        if (this.view != null) {
            unbindView();
        }
        recorder.release();
        detector.release();
    }

    @Override
    public void clearAutoModeSettings() {
        // The preference is switched off first; the service is stopped and the alarm cancelled
        // only when each is currently active.
        prefs.enableAutoMonitor(false);
        if (isDeviceServiceRunning()) stopDeviceService();
        if (scheduler.isMonitorAlarmActive()) scheduler.cancel("start monitoring");
    }

    @Override
    public boolean deleteSoundFiles(ArrayList<File> files) {
        // The result is the outcome of the last deletion only, and an empty list gives false.
        boolean isDeleted = false;
        for (File file : files) {
            isDeleted = file.delete();
        }

        return isDeleted;
    }

    @Override
    public ArrayList<File> getAllSoundFile() {
        ArrayList<File> files = new ArrayList<>();
        // Rebuilt from the absolute path; listFiles returns null if the directory is missing or
        // unreadable, and that case yields an empty list.
        File sounds = new File(fileRepository.provideMp3Dir().getAbsolutePath());
        File[] listFiles = sounds.listFiles();
        if (listFiles == null) {
            return files;
        }
        if (listFiles.length == 0) {
            return files;
        }
        // Sorted by modification time ascending, so the oldest recording comes first.
        Arrays.sort(listFiles, Comparator.comparingLong(File::lastModified));
        for (File sfile : listFiles) {
            files.add(new File(sounds + "/" + sfile.getName()));
        }
        return files;
    }

    @Override
    public boolean isAutoMonitor() {
        return prefs.isAutoMonitorEnabled();
    }

    @Override
    public boolean isDeviceServiceRunning() {
        if (activityManager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service; matching is by fully qualified class
        // name.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (DeviceService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDisabled() {
        return prefs.isResGuardDisabled();
    }

    @Override
    public boolean isErrorNotificationScheduled() {
        return scheduler.isNotificationAlarmActive(RGNotificationType.G2_WARNING_MONITOR_ERROR.getValue());
    }

    @Override
    public boolean isMonitorSchedulerActive() {
        return scheduler.isMonitorAlarmActive();
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean isMonitorServiceRunning() {
        if (activityManager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (MonitorService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPlayerStopped() {
        // Inverted because the player reports activity, not stoppedness.
        return !coughPlayer.isPlayerActive();
    }

    @Override
    public boolean monitoringIsPaused() {
        return recorder.isPaused();
    }

    @Override
    public boolean monitoringIsRunning() {
        return recorder.isRecording() && detector.isDetecting();
    }

    @Override
    public void pauseMonitoring() {
        // Only acts when recording, so calling it while paused or stopped does nothing.
        if (recorder.isRecording()) {
            recorder.pauseRecording();
        }
    }

    @Override
    public void playCoughSample() {
        coughPlayer.playSampleSound(context);
    }

    @Override
    public void playTargetSound(File file) {
        coughPlayer.playTargetSound(file.getAbsoluteFile());
    }

    @Override
    public void resumeMonitoring() {
        // Mirrors pauseMonitoring: a no-op unless the recorder is paused.
        if (recorder.isPaused()) {
            recorder.resumeRecording();
        }
    }

    @Override
    public void scheduleAutoMonitor(long startTime, long stopTime) {
        // The device service is started even when auto-monitoring is off.
        if (!isDeviceServiceRunning()) startDeviceService();

        if (prefs.isAutoMonitorEnabled()) {
            // Times are stored only while auto-monitoring is enabled, so with it off the alarm
            // shown below can only be one already active.
            scheduler.setAutoStartTime(new long[]{startTime, stopTime});
        }

        if (scheduler.isMonitorAlarmActive()) {

            if (view == null) {
                return;
            }

            // Shows the times read back from the scheduler, not the arguments, so it reflects what
            // is actually scheduled.
            view.showScheduledAlarm(
                    TimeUtils.formatDateTime(scheduler.getMonitorAutoStartTime()),
                    TimeUtils.formatDateTime(scheduler.getMonitorAutoStopTime())
            );
        }
    }

    @Override
    public void scheduleWarningNotification(long timeMillis) {
        // The alarm is keyed by the warning notification type's value, the same key
        // isErrorNotificationScheduled checks.
        scheduler.setNotificationTime(RGNotificationType.G2_WARNING_MONITOR_ERROR.getValue(), timeMillis);
    }

    @Override
    public void setNotification(RGMessageNotification messageNotification) {
        notifier.setNotification("warning notify", new RGNotify().setNotificationData(messageNotification, RGNotificationType.G2_WARNING_MONITOR_ERROR));
    }

    @Override
    public void setNotification(RGMonitorNotification generalNotification) {

        /* store notification contents */
        prefs.setDeviceServiceNotifContent(generalNotification.getContent()[0]);
        prefs.setMonitorStartNotifContent(generalNotification.getContent()[1]);
        prefs.setMonitorPauseNotifContent(generalNotification.getContent()[2]);
        prefs.setMonitorResumeNotifContent(generalNotification.getContent()[3]);
        prefs.setMonitorFailedNotifContent(generalNotification.getContent()[4]);

        notifier.setNotification("monitoring notify", new RGNotify().setNotificationData(generalNotification));
    }

    @Override
    public void setOnErrorListener(IRGErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void startDeviceService() {

        // The intent targets the application context; start and stop use the same startService
        // call and differ only in the action string.
        final Context mContext = context.getApplicationContext();
        final Intent deviceService = new Intent(mContext, DeviceService.class);
        deviceService.setAction("ACTION_START_STATUS_SERVICE");
        context.startService(deviceService);
    }

    @Override
    public void startMonitoring() {

        // Acts as a toggle: paused resumes, idle starts via broadcast, and recording pauses, so
        // pressing it twice during monitoring pauses rather than stops.
        if (recorder.isPaused()) {
            recorder.resumeRecording();
        } else if (!recorder.isRecording()) {
            ActionCallback.sendBroadcast(context, "elrito.resguard.android.rgsdk.sample-v102-1.ACTION_START_MONITORING");
        } else {
            recorder.pauseRecording();
        }
    }

    @Override
    public void stopDeviceService() {

        final Context mContext = context.getApplicationContext();
        final Intent deviceService = new Intent(mContext, DeviceService.class);
        deviceService.setAction("ACTION_STOP_STATUS_SERVICE");
        context.startService(deviceService);
    }

    @Override
    public void stopMonitoring() {

        // No broadcast is sent when the recorder is not recording.
        if (!recorder.isRecording()) {
            return;
        }

        // ask the monitor to stop via broadcast
        ActionCallback.sendBroadcast(context, "elrito.resguard.android.rgsdk.sample-v102-1.ACTION_STOP_MONITORING",
                RGInformation.MANUAL_STOP.getValue());
    }

    @Override
    public void stopMonitoringService() {

        final Context mContext = context.getApplicationContext();
        final Intent monitorService = new Intent(mContext, MonitorService.class);
        // Sends a stop action to MonitorService through startService, as stopDeviceService does
        // for DeviceService.
        monitorService.setAction("ACTION_STOP_MONITOR_SERVICE");
        context.startService(monitorService);
    }

    @Override
    public void unbindView() {
        // Unbinding twice is harmless; after the first call the view is null and this returns.
        if (this.view == null) {
            return;
        }
        recorder.removeRecordingCallback(recorderCallback);
        detector.removeDetectorCallback(detectorCallback);
        this.view = null;
    }
}
