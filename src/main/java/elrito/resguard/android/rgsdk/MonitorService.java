/*
 * Runs a started foreground service that records audio and runs the detector while monitoring is
 * on, updating a shared notification as the recording state changes. onCreate wires up the
 * recorder, detector, notifier, file repository and prefs through an RGInjector and registers a
 * RecorderCallback. The start action checks permissions, then enters the foreground and starts
 * recording and detection. The stop action and any recorder error both end in stopMonitoring,
 * which may pass the notification to the device service when auto monitoring is enabled.
 */
package elrito.resguard.android.rgsdk;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.exception.InternalException;
import elrito.resguard.android.rgcore.exception.MicPermissionException;
import elrito.resguard.android.rgcore.exception.StoragePermissionException;
import elrito.resguard.android.rgcore.file.FileRepository;
import elrito.resguard.android.rgcore.file.FileRepositoryImpl;
import elrito.resguard.android.rgcore.utils.AndroidUtils;
import elrito.resguard.android.rgdetector.RGDetector;
import elrito.resguard.android.rgnotifier.NotificationData;
import elrito.resguard.android.rgnotifier.RGNotifier;
import elrito.resguard.android.rgnotifier.RGNotifierImpl;
import elrito.resguard.android.rgrecorder.RGRecorder;
import elrito.resguard.android.rgrecorder.RGRecorderImpl;
import elrito.resguard.android.rgrecorder.recorder.PcmRecorder;
import elrito.resguard.android.rgrecorder.recorder.RecorderCallback;

public class MonitorService extends Service {
    public static final String ACTION_START_MONITOR_SERVICE = "ACTION_START_MONITOR_SERVICE";
    public static final String ACTION_STOP_MONITOR_SERVICE = "ACTION_STOP_MONITOR_SERVICE";
    private static final String MONITORING_NOTIFY_TAG = "monitoring notify";
    /**
     * Same id as the device service's foreground notification; failures use 103, so they post as a
     * separate notification.
     */
    private static final int MONITORING_NOTIFY_ID = 101;
    private static final int MONITORING_FAILED_NOTIFY_ID = 103;
    /**
     * Key of the boolean extra in a stop intent that chooses whether recording and detection are
     * cancelled.
     */
    private static final String ELRITO_STOP_MONITORING = "elrito.resguard.android.stop.monitoring";
    public RGInjector injector;
    public RGRecorder recorder;
    public RGDetector detector;
    public RGNotifier notifier;
    public FileRepository fileRepository;
    public RecorderCallback recorderCallback;
    public NotificationData notificationData;
    public String notificationTag;
    public Prefs prefs;
    /**
     * Set true after a start command passes validation; cleared by stopMonitoring or
     * onRecordingStopped. It guards repeated starts and the callback's notification updates.
     */
    public boolean monitoring = false;
    /**
     * True only when detection actually started, and cleared when stopMonitoring cancels recording
     * and detection. onError passes it on, so an error cancels recording only if detection was
     * running.
     */
    public boolean detectorActive = false;

    @Override
    public void onCreate() {
        super.onCreate();
        this.injector = new RGInjector(getApplicationContext());
        this.fileRepository = FileRepositoryImpl.getInstance(injector.context, injector.providePrefs());
        this.recorder = RGRecorderImpl.getInstance(PcmRecorder.getInstance(injector.context),
                injector.provideLocalRepo(), injector.providePrefs());
        this.detector = injector.createDetector();
        this.notifier = RGNotifierImpl.getInstance(injector.context);
        this.prefs = injector.providePrefs();
        this.notificationTag = MONITORING_NOTIFY_TAG;
        // One NotificationData object is mutated by every handler and by stopMonitoring, so the
        // last writer's text is what gets pushed.
        this.notificationData = notifier.getNotificationData(MONITORING_NOTIFY_TAG);
        this.recorderCallback = new RecorderCallback() {
            @Override
            public void onRecordingStarted() {
                // Pause and resume notifications are pushed only while monitoring is set, so
                // recorder events after a stop change nothing.
                if (monitoring) {
                    notificationData.setContent(prefs.getMonitorResumeNotifContent());
                    notifier.updateNotification(notificationTag, notificationData);
                    notifier.pushNotification(notificationTag, MONITORING_NOTIFY_ID);
                }
            }

            @Override
            public void onRecordingPaused(long elapsed) {
                if (monitoring) {
                    notificationData.setContent(prefs.getMonitorPauseNotifContent());
                    notifier.updateNotification(notificationTag, notificationData);
                    notifier.pushNotification(notificationTag, MONITORING_NOTIFY_ID);
                }
            }

            @Override
            public void onRecordingProgress(long elapsed, String fileName, int frames) {

            }

            @Override
            public void onRecordingStopped(long elapsed) {
                monitoring = false;
            }

            @Override
            public void onError(InternalException error) {
                // A null error is ignored and the service keeps running.
                if (error != null) {
                    stopMonitoring(detectorActive);
                }
            }
        };
        recorder.addRecordingCallback(recorderCallback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return START_NOT_STICKY;

        String action = intent.getAction();

        if (action == null || action.isEmpty()) {
            Log.e("MonitorService", "Start monitoring service with null intent action");
            return START_NOT_STICKY;
        }

        switch (action) {
            case ACTION_START_MONITOR_SERVICE: {
                if (!monitoring) {
                    boolean validation = false;

                    // Microphone is checked first, so with both permissions missing only
                    // MicPermissionException is raised. Calling onError runs
                    // stopMonitoring(detectorActive) synchronously, before the failure
                    // notification below.
                    if (!AndroidUtils.micPermission(getApplicationContext())) {
                        validation = true;
                        recorderCallback.onError(new MicPermissionException());
                    } else if (!AndroidUtils.storagePermission(getApplicationContext())) {
                        validation = true;
                        recorderCallback.onError(new StoragePermissionException());
                    }

                    if (validation) {
                        notificationData.setContent(prefs.getMonitorFailedNotifContent());
                        notifier.updateNotification(MONITORING_NOTIFY_TAG, notificationData);
                        notifier.pushNotification(MONITORING_NOTIFY_TAG, MONITORING_FAILED_NOTIFY_ID);
                    } else {
                        // In test mode no foreground notification is shown, but recording and
                        // detection still start.
                        if (!prefs.isTestModeOn()) {
                            notificationData.setContent(prefs.getMonitorStartNotifContent());
                            notifier.updateNotification(MONITORING_NOTIFY_TAG, notificationData);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                startForeground(MONITORING_NOTIFY_ID, notifier.getMonitorNotification(MONITORING_NOTIFY_ID), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                            } else {
                                startForeground(MONITORING_NOTIFY_ID, notifier.getMonitorNotification(MONITORING_NOTIFY_ID));
                            }
                        }

                        // Both parts must be idle. Detection starts only if the recorder reports
                        // recording after startRecording, so a failed start leaves detectorActive
                        // false, while monitoring is still set below.
                        if (!recorder.isRecording() && !detector.isDetecting()) {
                            recorder.startRecording(fileRepository, prefs);
                            if (recorder.isRecording()) {
                                detector.startDetection(fileRepository);
                            }
                            if (detector.isDetecting()) {
                                detectorActive = true;
                            }
                        }

                        monitoring = true;
                    }
                }
                break;
            }
            case ACTION_STOP_MONITOR_SERVICE: {
                // A missing extra reads as false, so only the service and notification are torn
                // down and recording keeps running.
                boolean cancelDetectionAndRecording = intent.getBooleanExtra(ELRITO_STOP_MONITORING, false);
                stopMonitoring(cancelDetectionAndRecording);
                break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public final void stopMonitoring(boolean cancelRecordingAndDetection) {
        if (cancelRecordingAndDetection) {
            if (recorder.isRecording() || detector.isDetecting()) {
                // Blocks until both stop tasks have finished.
                stopRecordingAndDetection();
                detectorActive = false;
            }
        }

        // Each createMonitorPresenter call builds a new presenter. If it reports the service not
        // running, the method returns before the notification switch, stopForeground and stopSelf,
        // and leaves monitoring unchanged.
        if (!injector.createMonitorPresenter().isMonitorServiceRunning()) {
            return;
        }

        // Switches the shared notification to the device-service text before any handover below.
        notificationData.setContent(prefs.getDeviceServiceNotifContent());
        notifier.updateNotification(notificationTag, notificationData);

        // Hand the notification over to the device service when auto monitoring is on
        if (prefs.isAutoMonitorEnabled()) {
            if (!injector.createMonitorPresenter().isDeviceServiceRunning()) {
                injector.createMonitorPresenter().startDeviceService();
            } else {
                // When the device service is already running, it is only re-pushed under id 101 so
                // the new text shows.
                notifier.pushNotification(notificationTag, MONITORING_NOTIFY_ID);
            }
        }

        // Removed before stopSelf, so recorder events after this point no longer reach this
        // service's handlers.
        recorder.removeRecordingCallback(recorderCallback);
        // Passing true also removes the foreground notification.
        stopForeground(true);
        stopSelf();
        monitoring = false;
    }

    public final void stopRecordingAndDetection() {
        // Stopping the recorder and the detector are wrapped as separate tasks so they can run in
        // parallel.
        Callable<Object> stopRecordingTask = () -> {
            recorder.stopRecording();
            return null;
        };

        Callable<Object> stopDetectionTask = () -> {
            detector.stopDetection();
            return null;
        };

        ArrayList<Callable<Object>> tasks = new ArrayList<>();

        tasks.add(stopRecordingTask);
        tasks.add(stopDetectionTask);

        // The pool has one thread per task, two here; invokeAll returns once both tasks have
        // completed.
        ExecutorService executorService = Executors.newFixedThreadPool(tasks.size());

        try {
            executorService.invokeAll(tasks);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
