/*
 * Receives the alarm broadcasts and sends each action again inside the app through ActionCallback,
 * carrying over a duration or message extra when present.
 */
package elrito.resguard.android.rgscheduler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The duration is checked first, so an intent carrying both extras forwards only the
        // duration. Any other extras are dropped.
        if (intent.hasExtra("elrito.resguard.android.rgsdk.luca-v102-1.DURATION_MS")) {
            long extra = intent.getLongExtra("elrito.resguard.android.rgsdk.luca-v102-1.DURATION_MS", 0L);
            ActionCallback.sendBroadcast(context, intent.getAction(), extra);
        } else if (intent.hasExtra("elrito.resguard.android.rgsdk.luca-v102-1.NOTIFICATION_MSG")) {
            String extra = intent.getStringExtra("elrito.resguard.android.rgsdk.luca-v102-1.NOTIFICATION_MSG");
            ActionCallback.sendBroadcast(context, intent.getAction(), extra);
        } else {
            ActionCallback.sendBroadcast(context, intent.getAction());
        }
    }

}
