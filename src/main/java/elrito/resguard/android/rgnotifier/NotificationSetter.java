/*
 * Turns notification settings into an Android Notification and supplies the NotificationManager
 * that posts it. A caller constructs it with a Context, which makes the app icon the default small
 * icon. The caller then calls apply to overlay a NotificationData, may set autoCancel or
 * remoteViews directly, and calls build and getNotificationManager. Both of those read the same
 * fields, and both use resolveColor, so the notification color matches the channel light color.
 * Settings persist across apply calls, so later data overrides only the fields it provides.
 */
package elrito.resguard.android.rgnotifier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class NotificationSetter {

    public final Context context;
    /**
     * Custom content view; when set, it is used instead of the title and content text.
     */
    public RemoteViews remoteViews = null;
    public NotificationData data;
    public String channelName;
    public String channelId;
    public int notificationId;
    public int icon;
    /**
     * -1 means no color resource; resolveColor turns it into black.
     */
    public int color = -1;
    public String title;
    public String content;
    public Intent action = null;

    public boolean autoCancel;

    public NotificationSetter(Context context) {
        this.context = context;
        // apply replaces this default only when the data's icon is 0 or more.
        this.icon = context.getApplicationInfo().icon;
    }

    public Notification build() {

        if (context == null) return null;

        // Configure notification appearance
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // With a custom view, the title and content are not placed on the builder at all.
        if (remoteViews != null) {
            // Configure the remote view
            builder
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCustomContentView(remoteViews)
                    .setDefaults(0);
        } else {
            // BigTextStyle shows the full content text when the notification is expanded, not just
            // one line.
            builder
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(content)
                    );
        }

        // These calls run after either branch, so the setDefaults(0) here is the defaults value
        // the builder keeps.
        builder
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(icon)
                .setAutoCancel(autoCancel)
                .setOnlyAlertOnce(true)
                .setDefaults(0);
        builder.setColor(resolveColor());

        // Vibration pattern: one-second delays and vibrations in turn, starting with a delay
        long[] vibrationSequence = {
                1000,
                1000,
                1000,
                1000,
                1000,
        };
        builder.setVibrate(vibrationSequence);

        if (action != null) {
            // From Android 12 a PendingIntent must declare its mutability; every version gets
            // FLAG_CANCEL_CURRENT.
            int pending = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT
                    : PendingIntent.FLAG_CANCEL_CURRENT;
            // Using notificationId as the request code keeps PendingIntents for different ids
            // apart. FLAG_CANCEL_CURRENT replaces an existing matching PendingIntent, so a rebuild
            // carries the latest action's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    action,
                    pending
            );
            builder.setContentIntent(pendingIntent);
        }


        return builder.build();
    }

    /**
     * Overlays data onto the current settings: strings are copied only when non-empty, numbers
     * only when above -1, and references only when non-null. For example, data with only title "X"
     * changes the title and keeps the earlier content, id and channel. data must be non-null. The
     * method returns this so it can be chained with the constructor.
     */
    public NotificationSetter apply(NotificationData data) {
        // The data object is stored even when none of its fields are copied, and
        // getNotificationData returns it.
        this.data = data;
        if (!data.getChannelId().isEmpty()) {
            this.channelId = data.getChannelId();
        }
        if (!data.getChannelName().isEmpty()) {
            this.channelName = data.getChannelName();
        }
        if (data.getNotificationId() > -1) {
            this.notificationId = data.getNotificationId();
        }
        if (data.getIcon() > -1) {
            this.icon = data.getIcon();
        }
        if (data.getColor() > -1) {
            this.color = data.getColor();
        }
        if (!data.getTitle().isEmpty()) {
            this.title = data.getTitle();
        }
        if (!data.getContent().isEmpty()) {
            this.content = data.getContent();
        }
        if (data.getAction() != null) {
            this.action = data.getAction();
        }
        if (data.getRemoteView() != null) {
            this.remoteViews = data.getRemoteView();
        }
        return this;
    }


    /**
     * Cancel all notifications posted by the app.
     */
    public void cancelAll() {
        // NotificationManager.cancelAll removes every notification the app has posted, on any
        // channel, not only ones built here.
        NotificationManager notificationManager = (NotificationManager)
                context.
                        getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Return a notification manager for this notification setter,
     * creating the notification channel if it is missing.
     *
     * @return NotificationManager instance.
     */
    public NotificationManager getNotificationManager() {
        NotificationManager notificationManager = (NotificationManager)
                context.
                        getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            return null;
        }

        // Notification channels are only available on Android 8 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel is returned unchanged, so later changes to channelName or color
            // never reach it. channelId must be set before this call, because it names the channel
            // to find or create.
            NotificationChannel notificationChannel =
                    notificationManager.getNotificationChannel(channelId);
            if (notificationChannel == null) {
                // Create channel if it doesn't exist
                notificationChannel = new NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH
                );
                // The light color comes from resolveColor, the same source as the notification
                // color in build.
                notificationChannel.setLightColor(resolveColor());
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setLockscreenVisibility(
                        Notification.VISIBILITY_PUBLIC
                );
                // Any channel id containing "monitoring" gets no launcher badge.
                if (channelId.contains("monitoring")) {
                    notificationChannel.setShowBadge(false);
                }
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        return notificationManager;

    }

    /**
     * color holds a color resource id, which is resolved without a theme. For example, color -1
     * gives Color.BLACK (0xFF000000), while a resource id gives that resource's ARGB value.
     */
    public final int resolveColor() {
        return this.color == -1
                ? Color.BLACK
                : context.getResources().getColor(color, null);
    }
}
