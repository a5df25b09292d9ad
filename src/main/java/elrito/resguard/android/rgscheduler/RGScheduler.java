package elrito.resguard.android.rgscheduler;

/**
 * {@code RGScheduler} provides auto action functionality which trigger low-level
 * logic automatically based on predefined condition (time)
 * set with Setter methods.
 * <p>
 * Auto monitoring starts at specified timestamp and stops when it was active about
 * specified time duration.
 * <p>
 * By {@code setNotificationTime(String, long)} you can specify for which message
 * you will get notification. Second parameter is millisecond timestamp of moment
 * when you will see that message in UI.
 * <p>
 * Getter methods return timestamps in milliseconds.
 */
public interface RGScheduler {
    /**
     * Reports the shared alarm setter's flag, so it turns false after any cancel through that
     * setter, including a notification cancel.
     */
    boolean isMonitorAlarmActive();
    /**
     * True only if the key was scheduled on this instance and a nonzero time is stored; throws
     * IllegalStateException for an unknown key.
     */
    boolean isNotificationAlarmActive(String key);
    /**
     * Passes through whatever the system reports for the next alarm.
     */
    String getSystemAlarm();

    /**
     * Choose monitoring start and end day time.
     *
     * @param timeRange long array of two timestamps - begin and end time, formatted as can be viewed in UI
     */
    void setAutoStartTime(long[] timeRange);

    /**
     * Choose monitoring timer duration - time after complete will be monitoring stop.
     *
     * @param duration time duration in milliseconds from now
     */
    void setAutoStopTime(long duration);

    /**
     * Choose daily time when whole row notification will be triggered.
     * <p>
     * There are multiple types of notification:
     * <ul>
     * <li>G2: monitor error warning</li>
     * <li>G2: monitor noisy warning</li>
     * <li>G2: three days missing warning</li>
     * <li>G3: medical risk changes</li>
     * <li>G3: medical reminder</li>
     * <li>G4: info new report available</li>
     * <li>G4: info better condition</li>
     * </ul>
     *
     * @param key      string message type
     * @param dayTime long day time milliseconds from day start timestamp
     */
    void setNotificationTime(String key, long dayTime);

    /**
     * @param key alarm to cancel: "start monitoring", "stop monitoring" or "send notification"
     */
    void cancel(String key);

    /**
     * @return long day timestamp time when auto start monitoring set
     */
    long getMonitorAutoStartTime();

    /**
     * @return long day timestamp time when auto stop monitoring set
     */
    long getMonitorAutoStopTime();

    /**
     * By {@code key} parameter you have to specify for which message you need whole row notification day timestamp.
     * <p>
     * There are multiple types of notification:
     * <ul>
     * <li>G2: monitor error warning</li>
     * <li>G2: monitor noisy warning</li>
     * <li>G2: three days missing warning</li>
     * <li>G3: medical risk changes</li>
     * <li>G3: medical reminder</li>
     * <li>G4: info new report available</li>
     * <li>G4: info better condition</li>
     * </ul>
     *
     * @param key string message type
     * @return long day time when whole row notification will trigger
     */
    long getNotifyStartTime(String key);
}
