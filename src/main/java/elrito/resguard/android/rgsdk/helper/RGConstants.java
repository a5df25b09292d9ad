package elrito.resguard.android.rgsdk.helper;

/**
 * Shared constants; channel IDs and notification IDs must stay stable, because changing them
 * orphans existing channels or duplicates posted notifications.
 */
public class RGConstants {

    public final static String MANUFACTURER = "Sample Devices AG, Samplestreet 1, 0000 Sampletown, Switzerland";
    public final static String RESGUARD_TAG = "[RG-luca-1.0.2-2] ";
    public final static String PRODUCT_NAME = "ResGuard Luca";
    public final static String CONTACT = "contact@vendor.example";
    public final static String DATE = "21 March 2022";
    public final static String VERSION_NAME = "luca-1.0.2-2";

    public final static String STOP_MONITORING = "elrito.resguard.android.stop.monitoring";

    // channel ID, Name, and Notification ID declaration for different notifications
    // Monitoring category for monitoring notification
    public final static String MONITOR_CHANNEL_ID = "elrito.resguard.android.monitoring";
    public final static String MONITOR_CHANNEL_NAME = "RG Monitoring";
    /**
     * Notification IDs are unique across all categories, so one notification of each type can be
     * shown, and is replaced, at a time.
     */
    public final static int MONITOR_NOTIFICATION_ID = 101;


    // Warning category for
    // 1. warning after three days missing monitoring
    // 2. warning for other error when monitoring.
    // 3. warning when the monitoring recording has strong noise
    public final static String WARNING_CHANNEL_ID = "elrito.resguard.android.warning";
    public final static String WARNING_CHANNEL_NAME = "RG Warning";
    /**
     * The IDs are not in declaration order; 104 and 103 are swapped relative to the list above.
     */
    public final static int WARNING_THREE_DAYS_MISSING_NOTIFICATION_ID = 104;
    public final static int WARNING_MONITOR_ERROR_NOTIFICATION_ID = 103;
    public final static int WARNING_NOISY_NOTIFICATION_ID = 105;

    // Medical category for
    // 1. medical reminders
    // 2. notification when the medical risk changed
    public final static String MEDICAL_CHANNEL_ID = "elrito.resguard.android.medical";
    public final static String MEDICAL_CHANNEL_NAME = "RG Medical";
    public final static int MEDICAL_REMINDER_NOTIFICATION_ID = 106;
    public final static int MEDICAL_RISK_SCORE_NOTIFICATION_ID = 107;

    // Information category for
    // 1. notification when a new resguard report is available
    // 2. notification when the user's condition is better
    public final static String INFO_CHANNEL_ID = "elrito.resguard.android.information";
    public final static String INFO_CHANNEL_NAME = "RG Information";
    public final static int INFO_REPORT_NOTIFICATION_ID = 108;
    public final static int INFO_BETTER_NOTIFICATION_ID = 109;
}
