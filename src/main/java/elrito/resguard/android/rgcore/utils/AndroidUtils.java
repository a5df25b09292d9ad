package elrito.resguard.android.rgcore.utils;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AndroidUtils {

    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs now. Otherwise it is posted and runs later, so the
        // caller cannot rely on it having finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** The next alarm clock set on the device, formatted, or "" when none is set. */
    public static String checkAlarmFromSystem(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Only alarms set through setAlarmClock, by any app, are reported here.
        AlarmManager.AlarmClockInfo next = alarmManager == null ? null : alarmManager.getNextAlarmClock();
        return next == null ? "" : TimeUtils.formatDateTime(next.getTriggerTime());
    }

    public static boolean micPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Recordings live in the app's own files directory; from Android 10 on that needs no storage
     * permission.
     */
    public static boolean storagePermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Names of the permissions monitoring still lacks, comma separated; "" when none is missing. */
    public static String checkPermission(Context context) {
        ArrayList<String> missing = new ArrayList<>();
        if (!micPermission(context)) missing.add(Manifest.permission.RECORD_AUDIO);
        if (!storagePermission(context)) missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With nothing missing the result is "". With both missing it is
        // "android.permission.RECORD_AUDIO, android.permission.WRITE_EXTERNAL_STORAGE".
        return String.join(", ", missing);
    }
}
