/*
 * Runs a started, unbindable foreground service that shows the monitoring notification while no
 * recording is running. onCreate builds an RGInjector to get the notifier and prefs.
 * onStartCommand handles two actions. The start action fills the notification text from prefs and
 * enters the foreground once, guarded by the running flag. The stop action leaves the foreground
 * and stops the service. onDestroy sends a restart broadcast through ActionCallback unless prefs
 * report ResGuard disabled.
 */
package elrito.resguard.android.rgsdk;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgnotifier.NotificationData;
import elrito.resguard.android.rgnotifier.RGNotifier;
import elrito.resguard.android.rgnotifier.RGNotifierImpl;
import elrito.resguard.android.rgscheduler.receiver.ActionCallback;

public class DeviceService extends Service {
    /**
     * The string values read STATUS, not DEVICE; senders must use these exact values, because the
     * switch below matches on them.
     */
    public static final String ACTION_START_DEVICE_SERVICE = "ACTION_START_STATUS_SERVICE";
    public static final String ACTION_STOP_DEVICE_SERVICE = "ACTION_STOP_STATUS_SERVICE";
    /**
     * Tag and id equal MonitorService's, so both services update the same notification entry and
     * replace each other's text.
     */
    private static final String MONITORING_NOTIFY_TAG = "monitoring notify";
    private static final int MONITORING_NOTIFY_ID = 101;
    private static final String RESTART_SERVICE_ACTION =
            "elrito.resguard.android.rgsdk.luca-v102-1.ACTION_RESTART_SERVICE";
    public boolean running = false;
    public RGNotifier notifier;
    public Prefs prefs;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means nothing can bind; only start intents drive this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RGInjector injector = new RGInjector(getApplicationContext());
        notifier = RGNotifierImpl.getInstance(injector.context);
        prefs = injector.providePrefs();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives START_NOT_STICKY, so the system is not asked to recreate the service
        // for it.
        if (intent == null) return START_NOT_STICKY;

        String action = intent.getAction();

        if (action == null || action.isEmpty()) {
            Log.e("DeviceService", "Start monitoring service with null intent action");
            return START_NOT_STICKY;
        }

        switch (action) {
            case ACTION_START_DEVICE_SERVICE: {
                // The running flag makes repeated start commands a no-op instead of re-entering
                // the foreground.
                if (!running) {
                    NotificationData notificationData = notifier.getNotificationData(MONITORING_NOTIFY_TAG);
                    notificationData.setContent(prefs.getDeviceServiceNotifContent());
                    notifier.updateNotification(MONITORING_NOTIFY_TAG, notificationData);

                    // On API 30 and above, the microphone foreground type is passed as well; older
                    // versions use the two-argument overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        startForeground(MONITORING_NOTIFY_ID, notifier.getMonitorNotification(MONITORING_NOTIFY_ID), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                    } else {
                        startForeground(MONITORING_NOTIFY_ID, notifier.getMonitorNotification(MONITORING_NOTIFY_ID));
                    }
                    running = true;
                }
                break;
            }
            case ACTION_STOP_DEVICE_SERVICE: {
                // Stop does not check running, so a stop on an idle service still calls stopSelf.
                stopForeground(true);
                stopSelf();
                running = false;
                break;
            }
        }

        // Unknown actions skip the switch and also reach the platform's default return value.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Relies on prefs having been set in onCreate.
        if (!prefs.isResGuardDisabled()) {
            ActionCallback.sendBroadcast(getApplicationContext(), RESTART_SERVICE_ACTION);
        }
        super.onDestroy();
    }
}
