/*
 * Forwards any received broadcast to MonitorService by starting it with the same action string, so
 * the service interprets the action.
 */
package elrito.resguard.android.rgsdk.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elrito.resguard.android.rgsdk.MonitorService;

public class StopMonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent startService = new Intent(context, MonitorService.class);
        startService.setAction(intent.getAction());
        context.startService(startService);
    }
}
