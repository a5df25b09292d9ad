/*
 * Declares notification operations keyed by a type string: set or update a type's
 * NotificationData, swap its RemoteViews, post or cancel it by id, and read back its data or the
 * monitoring Notification.
 */
package elrito.resguard.android.rgnotifier;

import android.app.Notification;
import android.widget.RemoteViews;

public interface RGNotifier {

    void setNotification(String type, NotificationData notificationData);

    void updateNotification(String type, NotificationData notificationData);

    void cancelNotification(String type, int notificationId);

    void cancelNotification(String type);

    void updateRemoteView(String type, RemoteViews remoteView);

    void pushNotification(String type, int notificationId);

    NotificationData getNotificationData(String type);

    Notification getMonitorNotification(int notificationId);
}
