/*
 * Sends an action again as a broadcast limited to this app's package. The four overloads differ
 * only in the extra they attach: none, a long duration, an int trigger mode or a string message.
 * AutoActionReceiver uses them to pass alarm events on inside the app.
 */
package elrito.resguard.android.rgscheduler.receiver;

import android.content.Context;
import android.content.Intent;

public class ActionCallback {

    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent();
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context, String action, long durationMs) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.putExtra("elrito.resguard.android.rgsdk.luca-v102-1.DURATION_MS", durationMs);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context, String action, int triggerMode) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.putExtra("elrito.resguard.android.rgsdk.luca-v102-1.MONITORING_TRIGGER_MODE", triggerMode);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context, String action, String msg) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.putExtra("elrito.resguard.android.rgsdk.luca-v102-1.NOTIFICATION_MSG", msg);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

}
