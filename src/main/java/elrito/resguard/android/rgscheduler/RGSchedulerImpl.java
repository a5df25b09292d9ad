/*
 * Schedules the monitoring start and stop alarms and the daily notification alarms through
 * AlarmSetter, and stores the chosen times in Prefs so the getters can read them back. Each setter
 * turns a millisecond time into a Calendar with TimeUtils.checkTime. It then builds an explicit
 * broadcast Intent for AutoActionReceiver with an action string, wraps it in a PendingIntent with
 * its own request code, and passes it to AlarmSetter.setTime. The latest PendingIntent of each
 * kind stays in a field so that cancel can hand it to AlarmSetter.unset. Per-key booleans record
 * which notifications this process scheduled, and isNotificationAlarmActive checks them against
 * the stored times.
 */
package elrito.resguard.android.rgscheduler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.utils.AndroidUtils;
import elrito.resguard.android.rgcore.utils.TimeUtils;
import elrito.resguard.android.rgscheduler.alarm.AlarmSetter;
import elrito.resguard.android.rgscheduler.receiver.AutoActionReceiver;

public class RGSchedulerImpl implements RGScheduler {
    /**
     * These are the latest PendingIntents built by the setters, and cancel reads them. They exist
     * only in memory, so each stays null until its setter runs in this process. notificationIntent
     * holds only the last notification scheduled, whatever its key.
     */
    public PendingIntent startMonitoringIntent;
    public PendingIntent stopMonitoringIntent;
    public PendingIntent notificationIntent;
    public final Context context;
    public final Prefs prefs;
    public final AlarmSetter alarmSetter;
    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully constructed object.
     */
    public volatile static RGSchedulerImpl instance;
    /**
     * setNotificationTime sets the matching flag to true, and isNotificationAlarmActive reads it.
     * The flags are in-memory only, so they are false again after every process start.
     */
    public boolean errorWarningScheduled = false;
    public boolean missingWarningScheduled = false;
    public boolean noisyWarningScheduled = false;
    // g3
    public boolean medicalReminderScheduled = false;
    public boolean medicalRiskScheduled = false;
    // g4
    public boolean infoReportScheduled = false;
    public boolean infoConditionScheduled = false;

    public RGSchedulerImpl(Context context, Prefs prefs, AlarmSetter alarmSetter) {
        this.context = context;
        this.prefs = prefs;
        this.alarmSetter = alarmSetter;
    }


    /**
     * Creates the shared instance lazily with double-checked locking. The unlocked check skips the
     * lock once the instance exists, and the second check inside the lock stops two racing threads
     * from both constructing one. Arguments passed after the first creation are ignored.
     */
    public static RGSchedulerImpl getInstance(Context context, Prefs prefs, AlarmSetter alarmSetter) {
        if (instance != null) return instance;
        synchronized (RGSchedulerImpl.class) {
            if (instance == null) {
                instance = new RGSchedulerImpl(context, prefs, alarmSetter);
            }
        }
        return instance;
    }

    @Override
    public void setAutoStartTime(long[] timeRange) {
        Calendar startTime = TimeUtils.checkTime(timeRange[0]);
        Calendar compareEndTime = TimeUtils.checkTime(timeRange[1]);
        Calendar endTime;
        // If the start falls after the end, the end moves one day later so that a range crossing
        // midnight still has a positive length. For example, a start of 22:00 and an end of 06:00
        // become an end of 06:00 the next day, giving a duration of 8 h, or 28,800,000 ms.
        if (startTime.after(compareEndTime)) {
            endTime = TimeUtils.addDay(compareEndTime, 1);
        } else {
            endTime = compareEndTime;
        }
        // The times are saved before scheduling so the monitor getters can report them. The
        // adjusted end is stored, not the raw one.
        prefs.setSleepTime(startTime.getTimeInMillis());
        prefs.setWakeupTime(endTime.getTimeInMillis());
        long diff = endTime.getTimeInMillis() - startTime.getTimeInMillis();
        // The duration travels as an extra, and AutoActionReceiver forwards it in its own
        // broadcast.
        Intent actionIntent = createActionIntent("elrito.resguard.android.rgsdk.luca-v102-1.ACTION_START_MONITORING").putExtra("elrito.resguard.android.rgsdk.luca-v102-1.DURATION_MS", diff);
        // From Android 12 (API 31) a PendingIntent must declare its mutability.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing request-code-0 intent, while
        // older versions cancel the old intent and create a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            startMonitoringIntent = PendingIntent.getBroadcast(context, 0, actionIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            startMonitoringIntent = PendingIntent.getBroadcast(context, 0, actionIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // Only the start alarm is set here. The end reaches the receiver as a duration, and no
        // stop alarm is scheduled.
        alarmSetter.setTime(context.getApplicationContext(), startMonitoringIntent, startTime);
    }

    @Override
    public void setAutoStopTime(long durationMs) {
        // The stop time counts from the current clock, not from the stored sleep or wakeup time,
        // so a later call gives a later stop.
        Calendar endMonitorTime = TimeUtils.checkTime(System.currentTimeMillis() + durationMs);
        Intent actionIntent = createActionIntent("elrito.resguard.android.rgsdk.luca-v102-1.ACTION_STOP_MONITORING");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 1 keeps this PendingIntent apart from the start one (0) and the
            // notification ones (2 to 8).
            stopMonitoringIntent = PendingIntent.getBroadcast(context, 1, actionIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            stopMonitoringIntent = PendingIntent.getBroadcast(context, 1, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        alarmSetter.setTime(context.getApplicationContext(), stopMonitoringIntent, endMonitorTime);
    }

    /**
     * Choose daily time when whole row notification will be triggered.
     * <p>
     * There are multiple types of notification:
     * <ul>
     * <li>G2: monitor error warning
     * <li>G2: monitor noisy warning
     * <li>G2: three days missing warning
     * <li>G3: medical risk changes
     * <li>G3: medical reminder
     * <li>G4: info new report available
     * <li>G4: info better condition
     * </ul>
     *
     * @param key      string message type
     * @param dayTime long day time milliseconds from day start timestamp
     */
    @Override
    public void setNotificationTime(String key, long dayTime) {
        Calendar startTime = TimeUtils.checkTime(dayTime);
        Intent actionIntent;
        int requestCode;
        // Each key has its own Prefs field, action and request code from 2 to 8, so alarms for
        // different keys coexist and rescheduling a key reuses its code. An unknown key throws
        // before anything is stored or scheduled.
        switch (key) {
            case "G2: monitor error warning":
                prefs.setWarningErrorNotifyTime(startTime.getTimeInMillis());
                actionIntent = createActionIntent("elrito.resguard.android.rgsdk.luca-v102-1.ACTION_WARNING_ERROR_NOTIFICATION");
                requestCode = 2;
                errorWarningScheduled = true;
                break;
            case "G2: monitor noisy warning":
                prefs.setWarningNoisyNotifyTime(startTime.getTimeInMillis());
                actionIntent = createActionIntent("elrito.resguard.android.rgsdk.luca-v102-1.ACTION_WARNING_NOISY_NOTIFICATION");
                requestCode = 4;
                noisyWarningScheduled = true;
                break;
            case "G2: three days missing warning":
                prefs.setWarningMissingNotifyTime(startTime.getTimeInMillis());
                actionIntent = createActionIntent("elrito.resguard.android.rgsdk.luca-v102-1.ACTION_WARNING_MISSING_NOTIFICATION");
                requestCode = 3;
                missingWarningScheduled = true;
                break;
            case "G3: medical reminder":
                prefs.setMedicalReminderNotifyTime(startTime.getTimeInMillis());
                actionIntent = createActionIntent("elrito.resguard.android.rgsdk.luca-v102-1.ACTION_MEDICAL_REMINDER_NOTIFICATION");
                requestCode = 5;
                medicalReminderScheduled = true;
                break;
            case "G3: medical risk changes":
                prefs.setMedicalRiskNotifyTime(startTime.getTimeInMillis());
                actionIntent = createActionIntent("elrito.resguard.android.rgsdk.luca-v102-1.ACTION_MEDICAL_RISK_NOTIFICATION");
                requestCode = 6;
                medicalRiskScheduled = true;
                break;
            case "G4: info new report available":
                prefs.setInfoReportNotifyTime(startTime.getTimeInMillis());
                actionIntent = createActionIntent("elrito.resguard.android.rgsdk.luca-v102-1.ACTION_INFO_REPORT_NOTIFICATION");
                requestCode = 7;
                infoReportScheduled = true;
                break;
            case "G4: info better condition":
                prefs.setInfoConditionNotifyTime(startTime.getTimeInMillis());
                actionIntent = createActionIntent("elrito.resguard.android.rgsdk.luca-v102-1.ACTION_INFO_BETTER_NOTIFICATION");
                requestCode = 8;
                infoConditionScheduled = true;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + key);
        }

        // The result overwrites notificationIntent, so cancelling with "send notification" reaches
        // only the key scheduled most recently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationIntent = PendingIntent.getBroadcast(context, requestCode, actionIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            notificationIntent = PendingIntent.getBroadcast(context, requestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Log.i(RGSchedulerImpl.class.getSimpleName(), "Schedule alarm for - " + key);
        alarmSetter.setTime(context.getApplicationContext(), notificationIntent, startTime);
    }

    @Override
    public void cancel(String key) {
        PendingIntent intent;
        // Maps the cancel key to the stored PendingIntent. An unknown key returns quietly, and a
        // null intent, meaning nothing of that kind was scheduled in this process, is skipped. The
        // times in Prefs and the scheduled flags stay as they are.
        switch (key) {
            case "stop monitoring":
                intent = this.stopMonitoringIntent;
                break;
            case "start monitoring":
                intent = this.startMonitoringIntent;
                break;
            case "send notification":
                intent = this.notificationIntent;
                break;
            default:
                return;
        }
        if (intent != null) {
            alarmSetter.unset(context, intent);
        }
    }

    @Override
    public long getMonitorAutoStartTime() {
        // Returns the start time that setAutoStartTime saved in Prefs.
        return prefs.getSleepTime();
    }

    @Override
    public long getMonitorAutoStopTime() {
        // Returns the end that setAutoStartTime saved, which may be a day after the raw end. It is
        // not the time set by setAutoStopTime.
        return prefs.getWakeupTime();
    }

    @Override
    public long getNotifyStartTime(String key) {
        // Uses the same keys as setNotificationTime, and an unknown key throws
        // IllegalStateException.
        switch (key) {
            case "G2: monitor error warning":
                return prefs.getWarningErrorNotifyTime();
            case "G2: monitor noisy warning":
                return prefs.getWarningNoisyNotifyTime();
            case "G2: three days missing warning":
                return prefs.getWarningMissingNotifyTime();
            case "G3: medical reminder":
                return prefs.getMedicalReminderNotifyTime();
            case "G3: medical risk changes":
                return prefs.getMedicalRiskNotifyTime();
            case "G4: info new report available":
                return prefs.getInfoReportNotifyTime();
            case "G4: info better condition":
                return prefs.getInfoConditionNotifyTime();
            default:
                throw new IllegalStateException("Unexpected value: " + key);
        }
    }

    @Override
    public String getSystemAlarm() {
        return AndroidUtils.checkAlarmFromSystem(context);
    }

    @Override
    public boolean isMonitorAlarmActive() {
        // AlarmSetter keeps one flag for every alarm. Any setTime call, notifications included,
        // makes it true and any unset makes it false, so the result follows the last such call and
        // not only the monitoring alarms.
        return alarmSetter.isActive();
    }

    @Override
    public boolean isNotificationAlarmActive(String key) {
        // Returns true only if this process scheduled the key and its stored time is non-zero. A
        // time left in Prefs by an earlier process still reads false until setNotificationTime
        // runs again.
        switch (key) {
            case "G2: monitor error warning":
                return errorWarningScheduled && prefs.getWarningErrorNotifyTime() != 0;
            case "G2: monitor noisy warning":
                return noisyWarningScheduled && prefs.getWarningNoisyNotifyTime() != 0;
            case "G2: three days missing warning":
                return missingWarningScheduled && prefs.getWarningMissingNotifyTime() != 0;
            case "G3: medical reminder":
                return medicalReminderScheduled && prefs.getMedicalReminderNotifyTime() != 0;
            case "G3: medical risk changes":
                return medicalRiskScheduled && prefs.getMedicalRiskNotifyTime() != 0;
            case "G4: info new report available":
                return infoReportScheduled && prefs.getInfoReportNotifyTime() != 0;
            case "G4: info better condition":
                return infoConditionScheduled && prefs.getInfoConditionNotifyTime() != 0;
            default:
                throw new IllegalStateException("Unexpected value: " + key);
        }
    }

    public final Intent createActionIntent(String action) {
        // An explicit intent delivers the alarm straight to AutoActionReceiver, and the action
        // string tells the receiver which event fired.
        return new Intent(context, AutoActionReceiver.class).setAction(action);
    }
}
