/*
 * Fills one NotificationData from a notification object and a type. The type's label prefix picks
 * the channel ID and name, the type itself picks a fixed notification ID, and only fields changed
 * from their defaults are copied. Both setNotificationData overloads change and return the same
 * instance held in the final field. Values from an earlier call therefore stay unless a later call
 * overwrites them, for example content set by the monitor overload. The monitor overload always
 * uses G1_MONITOR.
 */
package elrito.resguard.android.rgsdk.notification;

import elrito.resguard.android.rgnotifier.NotificationData;
import elrito.resguard.android.rgsdk.helper.RGConstants;

public class RGNotify {

    /**
     * Built once per RGNotify, and each call returns this same object.
     */
    public final NotificationData notificationData = new NotificationData();

    // the category prefix ("G1".."G4") of the type's value selects the channel
    public final void applyChannel(RGNotificationType notificationType) {
        String notificationName = String.valueOf(notificationType);
        // String.valueOf calls toString, which returns the label. G3_MEDICAL_REMINDER gives "G3:
        // medical reminder" and prefix "G3". A null type gives "null" and prefix "nu", which
        // reaches the default branch.
        String notificationId = notificationName.substring(0, 2);
        switch (notificationId) {
            case "G1":
                notificationData.setChannelId(RGConstants.MONITOR_CHANNEL_ID);
                notificationData.setChannelName(RGConstants.MONITOR_CHANNEL_NAME);
                break;
            case "G2":
                notificationData.setChannelId(RGConstants.WARNING_CHANNEL_ID);
                notificationData.setChannelName(RGConstants.WARNING_CHANNEL_NAME);
                break;
            case "G3":
                notificationData.setChannelId(RGConstants.MEDICAL_CHANNEL_ID);
                notificationData.setChannelName(RGConstants.MEDICAL_CHANNEL_NAME);
                break;
            case "G4":
                notificationData.setChannelId(RGConstants.INFO_CHANNEL_ID);
                notificationData.setChannelName(RGConstants.INFO_CHANNEL_NAME);
                break;
            // Every current label starts with G1 to G4. Any other prefix would leave the channel
            // from an earlier call in place.
            default:
                break;
        }
    }

    public final void applyNotificationId(RGNotificationType notificationType) {
        // Switching on a null enum throws NullPointerException, so a null type fails here even
        // though applyChannel accepts it.
        switch (notificationType) {
            case G1_MONITOR:
                notificationData.setNotificationId(RGConstants.MONITOR_NOTIFICATION_ID);
                break;
            case G2_WARNING_THREE_DAYS_MISSING:
                notificationData.setNotificationId(RGConstants.WARNING_THREE_DAYS_MISSING_NOTIFICATION_ID);
                break;
            case G2_WARNING_MONITOR_ERROR:
                notificationData.setNotificationId(RGConstants.WARNING_MONITOR_ERROR_NOTIFICATION_ID);
                break;
            case G2_WARNING_NOISY:
                notificationData.setNotificationId(RGConstants.WARNING_NOISY_NOTIFICATION_ID);
                break;
            case G3_MEDICAL_REMINDER:
                notificationData.setNotificationId(RGConstants.MEDICAL_REMINDER_NOTIFICATION_ID);
                break;
            case G3_MEDICAL_RISK_CHANGES:
                notificationData.setNotificationId(RGConstants.MEDICAL_RISK_SCORE_NOTIFICATION_ID);
                break;
            case G4_INFO_NEW_REPORT:
                notificationData.setNotificationId(RGConstants.INFO_REPORT_NOTIFICATION_ID);
                break;
            case G4_INFO_BETTER_CONDITION:
                notificationData.setNotificationId(RGConstants.INFO_BETTER_NOTIFICATION_ID);
                break;
            default:
                break;
        }
    }

    public NotificationData setNotificationData(RGMessageNotification recNotification,
                                                RGNotificationType notificationType) {

        // Channel and ID are applied first, so they are set even when every other field keeps its
        // default.
        applyChannel(notificationType);
        applyNotificationId(notificationType);

        // -1 is the default in the notification classes, so only values of 0 or more are copied. A
        // negative value leaves what the shared data already holds.
        if (recNotification.getIcon() > -1) notificationData.setIcon(recNotification.getIcon());
        if (recNotification.getColor() > -1) notificationData.setColor(recNotification.getColor());
        // The default title is empty, not null. A title passed in as null throws
        // NullPointerException here.
        if (!recNotification.getTitle().isEmpty())
            notificationData.setTitle(recNotification.getTitle());
        if (recNotification.getAction() != null)
            notificationData.setAction(recNotification.getAction());
        if (recNotification.getRemoteView() != null)
            notificationData.setRemoteViews(recNotification.getRemoteView());
        return notificationData;
    }

    /**
     * Same flow as the message overload, with the type fixed to G1_MONITOR and content added.
     */
    public NotificationData setNotificationData(RGMonitorNotification recNotification) {

        RGNotificationType notificationType = RGNotificationType.G1_MONITOR;

        applyChannel(notificationType);
        applyNotificationId(notificationType);

        if (recNotification.getIcon() > -1) notificationData.setIcon(recNotification.getIcon());
        if (recNotification.getColor() > -1) notificationData.setColor(recNotification.getColor());
        if (!recNotification.getTitle().isEmpty())
            notificationData.setTitle(recNotification.getTitle());
        // Only the first content entry is used, so {"a", "b"} sets "a". An empty array throws
        // ArrayIndexOutOfBoundsException.
        if (recNotification.getContent() != null)
            notificationData.setContent(recNotification.getContent()[0]);
        if (recNotification.getAction() != null)
            notificationData.setAction(recNotification.getAction());
        if (recNotification.getRemoteView() != null)
            notificationData.setRemoteViews(recNotification.getRemoteView());
        return notificationData;

    }
}
