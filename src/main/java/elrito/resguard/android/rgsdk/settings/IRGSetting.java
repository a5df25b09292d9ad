package elrito.resguard.android.rgsdk.settings;

import elrito.resguard.android.rgsdk.notification.RGNotificationType;

/**
 * Settings facade; RGSetting persists each value through Prefs, and some zero or negative inputs
 * leave the stored value unchanged.
 */
@SuppressWarnings("unused")
public interface IRGSetting {
    /**
     * The RGSetting implementation ignores an empty address and keeps the stored one; a null
     * argument throws a NullPointerException there.
     */
    void setReportEmail (String reportEmail);

    /**
     * @return First time run this library
     */
    long getFirstRunDate();

    /**
     * Bound battery level. A bound of 0 is ignored.
     *
     * @param bound Low Battery Bound.
     */
    void setLowBatteryBound(float bound);

    /**
     * Bound memory level (unit MB). A bound of 0 is ignored.
     * @param bound Minimum memory to run library. (Unit MB)
     */
    void setLowMemoryBound(int bound);

    /**
     * New configuration of risk calculation interval. Negative values are ignored.
     * @param timeIntervalInMinutes Interval of risk calculation
     */
    void configRiskCalculation(int timeIntervalInMinutes);

    /**
     * Toggle Notification
     * @param type Notification Type to toggle
     * @param value to toggle. enabled -> true, disabled -> false
     */
    void toggleNotification(RGNotificationType type, boolean value);

    /**
     * Check if Notification is Enabled
     * @param type Notification Type to check status
     * @return Enable -> true, Disable -> false;
     */
    boolean isNotificationEnabled(RGNotificationType type);
}
