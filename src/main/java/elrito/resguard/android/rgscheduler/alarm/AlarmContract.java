/*
 * Declares the alarm operations that RGSchedulerImpl uses: getting the AlarmManager, scheduling or
 * cancelling a PendingIntent, and reporting an active flag.
 */
package elrito.resguard.android.rgscheduler.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.Calendar;

public interface AlarmContract {
    AlarmManager getAlarmManager(Context context);
    boolean isActive();
    void setTime(Context context, PendingIntent pendingIntent, Calendar calendar);
    void unset(Context context, PendingIntent pendingIntent);
}
