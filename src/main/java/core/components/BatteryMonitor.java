package core.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import elrito.resguard.android.rgscheduler.receiver.ActionCallback;
import elrito.resguard.android.rgsdk.RGInjector;
import elrito.resguard.android.rgsdk.data.RGInformation;

/**
 * Watches the battery level: when it falls below the battery threshold (a fraction, see
 * RGFunctional) while a monitoring session runs and the device is not charging, the session is
 * stopped with LOW_BATTERY_INTERRUPTION, once per drop. A newer instance replaces the older one.
 */
public class BatteryMonitor extends BroadcastReceiver {

    /**
     * Current instance, swapped under the class lock so that a new one unregisters the old.
     */
    public static BatteryMonitor registered;
    public final Context context;
    public final RGInjector injector;
    public boolean stopSent = false;

    public BatteryMonitor(Context context, RGInjector injector) {
        this.context = context.getApplicationContext();
        this.injector = injector;
        synchronized (BatteryMonitor.class) {
            if (registered != null) registered.context.unregisterReceiver(registered);
            registered = this;
        }
        // ACTION_BATTERY_CHANGED is sticky, so onReceive runs at once with the current level.
        SystemEventReceiver.register(this.context, this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras give -1, and a zero scale would divide by zero.
        if (level < 0 || scale <= 0) return;
        boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        // Example: level 15 of scale 100 is 0.15, which is low under a 0.2 threshold. While
        // plugged in it is never low.
        boolean low = !charging && (float) level / scale < injector.providePrefs().getBatteryThreshold();
        if (low && !stopSent && SystemEventReceiver.isMonitorServiceRunning(this.context)) {
            ActionCallback.sendBroadcast(this.context, SystemEventReceiver.ACTION_STOP_MONITORING,
                    RGInformation.LOW_BATTERY_INTERRUPTION.getValue());
            stopSent = true;
        } else if (!low) {
            // Charging, or a level back at or above the threshold, re-arms the stop for the next
            // drop.
            stopSent = false;
        }
    }
}
