/*
 * Broadcast receiver that starts DeviceService in the foreground with action
 * ACTION_START_STATUS_SERVICE whenever it receives a broadcast. The restart action and the
 * boot-completed action change only which line is logged. The start below runs for any action,
 * unknown ones included.
 */
package elrito.resguard.android.rgsdk.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import elrito.resguard.android.rgsdk.DeviceService;

public class RestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("RestartReceiver", "Device Service stopping ... ");

        // check restarting the device service
        if (Objects.equals(intent.getAction(), "elrito.resguard.android.rgsdk.luca-v102-1" +
                ".ACTION_RESTART_SERVICE")) {
            Log.i("RestartReceiver", "Device Service restarting ...");
        }
        // if the action is booting completed, start the device service
        else if (Objects.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            Log.i("RestartReceiver", "Starting Device Service at boot ...");
        }
        // Start the device service
        Intent restartService = new Intent(context.getApplicationContext(),
                DeviceService.class);
        restartService.setAction("ACTION_START_STATUS_SERVICE");
        // The Android platform requires a service started with startForegroundService to post its
        // own foreground notification soon after it starts.
        ContextCompat.startForegroundService(context.getApplicationContext(), restartService);
    }
}
