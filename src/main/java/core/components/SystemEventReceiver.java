package core.components;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgnotifier.RGNotifierImpl;
import elrito.resguard.android.rgsdk.MonitorService;
import elrito.resguard.android.rgsdk.RGInjector;
import elrito.resguard.android.rgsdk.data.RGInformation;
import elrito.resguard.android.rgsdk.helper.RestartReceiver;
import elrito.resguard.android.rgsdk.notification.RGNotificationType;
import elrito.resguard.android.rgsdk.notification.RGNotifyCheck;
import elrito.resguard.android.rgsdk.settings.RGSetting;

/**
 * Handles the SDK's in-app broadcasts (ActionCallback): start and stop requests from the monitor
 * presenter, the scheduler's alarms (forwarded by AutoActionReceiver) and the battery and memory
 * guards are recorded as monitor actions and passed to MonitorService; notification alarms push
 * their notification when the rules for that type give a message. Registered on the application
 * context; a newer instance replaces the older one.
 */
public class SystemEventReceiver extends BroadcastReceiver {

    /**
     * Actions and extras are PREFIX plus a name. Senders such as BatteryMonitor build the same
     * strings.
     */
    public static final String PREFIX = "elrito.resguard.android.rgsdk.luca-v102-1.";
    /** The monitor presenter sends its requests under this prefix. */
    public static final String MANUAL_PREFIX = "elrito.resguard.android.rgsdk.sample-v102-1.";
    public static final String ACTION_START_MONITORING = PREFIX + "ACTION_START_MONITORING";
    public static final String ACTION_STOP_MONITORING = PREFIX + "ACTION_STOP_MONITORING";
    public static final String EXTRA_DURATION_MS = PREFIX + "DURATION_MS";
    public static final String EXTRA_TRIGGER_MODE = PREFIX + "MONITORING_TRIGGER_MODE";
    public static final String EXTRA_STOP_MONITORING = "elrito.resguard.android.stop.monitoring";
    /** Notification alarms in request-code order 2..8, which also serves as notification id. */
    public static final String[] NOTIFY_ACTIONS = {"WARNING_ERROR", "WARNING_MISSING", "WARNING_NOISY",
            "MEDICAL_REMINDER", "MEDICAL_RISK", "INFO_REPORT", "INFO_BETTER"};
    /**
     * Same order and length as NOTIFY_ACTIONS; index i pairs them. Example: index 3,
     * MEDICAL_REMINDER, uses G3_MEDICAL_REMINDER and id 5.
     */
    public static final RGNotificationType[] NOTIFY_TYPES = {RGNotificationType.G2_WARNING_MONITOR_ERROR,
            RGNotificationType.G2_WARNING_THREE_DAYS_MISSING, RGNotificationType.G2_WARNING_NOISY,
            RGNotificationType.G3_MEDICAL_REMINDER, RGNotificationType.G3_MEDICAL_RISK_CHANGES,
            RGNotificationType.G4_INFO_NEW_REPORT, RGNotificationType.G4_INFO_BETTER_CONDITION};

    public static SystemEventReceiver registered;
    public final Context context;
    public final RGInjector injector;
    /** DeviceService asks for its restart with an action aapt refuses in the manifest, so it is registered here. */
    private final RestartReceiver restartReceiver = new RestartReceiver();

    public SystemEventReceiver(Context context, RGInjector injector) {
        // Application context, so registering and unregistering use one context that outlives
        // activities.
        this.context = context.getApplicationContext();
        this.injector = injector;
        IntentFilter filter = new IntentFilter();
        // Start and stop are accepted under both prefixes. Notification alarms are accepted only
        // under PREFIX.
        for (String prefix : new String[]{PREFIX, MANUAL_PREFIX}) {
            filter.addAction(prefix + "ACTION_START_MONITORING");
            filter.addAction(prefix + "ACTION_STOP_MONITORING");
        }
        // Example: PREFIX + "ACTION_WARNING_ERROR_NOTIFICATION".
        for (String name : NOTIFY_ACTIONS) filter.addAction(PREFIX + "ACTION_" + name + "_NOTIFICATION");
        // The old instance's two receivers are unregistered before the swap, so only one set
        // receives each broadcast.
        synchronized (SystemEventReceiver.class) {
            if (registered != null) {
                registered.context.unregisterReceiver(registered);
                registered.context.unregisterReceiver(registered.restartReceiver);
            }
            registered = this;
        }
        register(this.context, this, filter);
        register(this.context, restartReceiver, new IntentFilter(PREFIX + "ACTION_RESTART_SERVICE"));
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED limits delivery to this app's broadcasts. Protected system
        // broadcasts such as battery changes still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isMonitorServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // getRunningServices still lists the caller's own services. MAX_VALUE sets no limit on the
        // count.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MonitorService.class.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        Prefs prefs = injector.providePrefs();
        // endsWith matches both prefixes. Notification actions end differently and fall through to
        // the else branch.
        if (action.endsWith("ACTION_START_MONITORING")) {
            // an alarm start carries the session length; the stop alarm is set from it
            boolean automatic = intent.hasExtra(EXTRA_DURATION_MS);
            RGInformation start = automatic ? RGInformation.AUTOMATIC_START : RGInformation.MANUAL_START;
            // A start replaces the stored actions with this one entry, dropping the previous
            // session's codes.
            prefs.setMonitorActions(Collections.singletonList(start.getValue()));
            if (automatic) injector.createScheduler().setAutoStopTime(intent.getLongExtra(EXTRA_DURATION_MS, 0L));
            startMonitorService(MonitorService.ACTION_START_MONITOR_SERVICE);
        } else if (action.endsWith("ACTION_STOP_MONITORING")) {
            // the stop reason is stored before the recorder writes the session
            ArrayList<Integer> actions = new ArrayList<>();
            Set<String> stored = prefs.getMonitorActions();
            // Codes are stored as text, and a non-numeric one throws NumberFormatException. A Set
            // keeps no order, so only the stop code added below has a known place: last.
            if (stored != null) for (String code : stored) actions.add(Integer.valueOf(code));
            // Without a trigger mode, the stop counts as AUTOMATIC_STOP.
            actions.add(intent.getIntExtra(EXTRA_TRIGGER_MODE, RGInformation.AUTOMATIC_STOP.getValue()));
            prefs.setMonitorActions(actions);
            startMonitorService(MonitorService.ACTION_STOP_MONITOR_SERVICE);
        } else {
            for (int i = 0; i < NOTIFY_ACTIONS.length; i++) {
                // At most one name matches; an unknown action does nothing. Example:
                // WARNING_ERROR, index 0, pushes id 2.
                if (action.equals(PREFIX + "ACTION_" + NOTIFY_ACTIONS[i] + "_NOTIFICATION")) pushIfRulesApply(prefs, NOTIFY_TYPES[i], i + 2);
            }
        }
    }

    public final void startMonitorService(String action) {
        Intent service = new Intent(context, MonitorService.class).setAction(action);
        context.startService(service.putExtra(EXTRA_STOP_MONITORING, true));
    }

    public final void pushIfRulesApply(Prefs prefs, RGNotificationType type, int notificationId) {
        // A disabled type returns before any rule is checked.
        if (!new RGSetting(prefs).isNotificationEnabled(type)) return;
        try {
            ArrayList<Integer> messages = new RGNotifyCheck(injector.provideDataManager(), prefs).checkRules(type);
            // Null, empty, or a first entry of -1 means there is no message to push.
            if (messages == null || messages.isEmpty() || messages.get(0) == -1) return;
            // A type value shorter than two characters throws here and is logged below. Any group
            // other than G2 or G3 gets the information tag.
            String group = type.getValue().substring(0, 2);
            String tag = group.equals("G2") ? "warning notify" : group.equals("G3") ? "medical notify" : "information notify";
            RGNotifierImpl.getInstance(context).pushNotification(tag, notificationId);
        } catch (RuntimeException e) {
            Log.e("SystemEventReceiver", "Notification rules failed for " + type, e);
        }
    }
}
