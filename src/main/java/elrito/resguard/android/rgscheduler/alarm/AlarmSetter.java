/*
 * Schedules and cancels exact wake-up alarms through the system AlarmManager, and keeps one
 * in-memory flag that says whether the last call scheduled or cancelled an alarm.
 */
package elrito.resguard.android.rgscheduler.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import java.util.Calendar;

public class AlarmSetter implements AlarmContract {
    public boolean alarmScheduled = false;

    /**
     * The JVM creates the instance on first access to this holder class, so it is built lazily and
     * thread-safely without locks.
     */
    public static class InstanceHolder {
        public static final AlarmSetter instance = new AlarmSetter();
    }

    public static AlarmSetter getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public boolean isActive() {
        return alarmScheduled;
    }

    @Override
    public AlarmManager getAlarmManager(Context mContext) {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void setTime(Context context, PendingIntent pendingIntent, Calendar calendar) {
        alarmScheduled = true;
        // RTC_WAKEUP together with setExactAndAllowWhileIdle fires at the wall-clock time even in
        // Doze and wakes the device. The flag is set before this call.
        getAlarmManager(context).setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                pendingIntent
        );

        Log.i(
                AlarmSetter.class.getSimpleName(),
                "Alarm scheduled @: " + calendar.getTime()
        );
    }

    @Override
    public void unset(Context mContext, PendingIntent pendingIntent) {
        getAlarmManager(mContext).cancel(pendingIntent);
        alarmScheduled = false;
    }
}
