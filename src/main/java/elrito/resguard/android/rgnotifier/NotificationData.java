/*
 * Holds the settings for one notification as mutable public fields whose defaults (empty strings,
 * -1 for numbers, null for references) mean "not provided". NotificationSetter.apply copies only
 * the fields that differ from these defaults, so a partly filled instance overrides just what it
 * sets.
 */
package elrito.resguard.android.rgnotifier;

import android.content.Intent;
import android.widget.RemoteViews;

public class NotificationData {

    public String channelName = "";
    public String channelId = "";
    /**
     * -1 marks an unset number. apply copies the id, icon and color only when they are above -1,
     * so any negative value is ignored.
     */
    public int notificationId = -1;
    public int icon = -1;
    public int color = -1;
    /**
     * The string fields must not be set to null, because apply calls isEmpty on each of them.
     */
    public String title = "";
    public String content = "";
    public RemoteViews remoteView = null;
    public Intent action = null;

    public Intent getAction() {
        return action;
    }
    public RemoteViews getRemoteView() {
        return remoteView;
    }
    public int getNotificationId() {
        return notificationId;
    }
    public String getChannelId() {
        return channelId;
    }
    public String getTitle() {
        return title;
    }
    public String getContent() {
        return content;
    }
    public int getIcon() {
        return icon;
    }
    public int getColor() {
        return color;
    }
    public String getChannelName() {
        return channelName;
    }
    public void setAction(Intent action) {
        this.action = action;
    }
    public void setRemoteViews(RemoteViews remoteView) {
        this.remoteView = remoteView;
    }
    public  void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setIcon(int icon) {
        this.icon = icon;
    }
    public void setColor(int color) {
        this.color = color;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
