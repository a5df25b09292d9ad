package elrito.resguard.android.rgsdk.notification;

import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Holder for the monitoring notification; -1, "" and null mark unset fields, which RGNotify skips.
 */
public class RGMonitorNotification {

    // stands for notification [icon id]
    public int icon = -1;
    // stands for notification [color]
    public int color = -1;
    // stands for notification [title]
    public String title = "";
    // stands for notification [content]
    public String[] content = null;
    // stands for notification [action]
    public Intent action = null;
    // stands for notification remote view if it exists.
    public RemoteViews remoteView = null;

    // Monitor notification with title, content, action, and colored icon.
    public RGMonitorNotification(int icon_, int color_, String title_, String[] content_,
                                 Intent action_) {
        setAll(icon_, color_, title_, content_, action_);
    }

    /**
     * Sets a custom remote view and an action; the icon, colour, title and content stay at their
     * unset values.
     */
    public RGMonitorNotification(Intent action_, RemoteViews remoteView_) {
        setActionAndRemoteView(action_, remoteView_);
    }

    // Simple notification with title, content, and action
    public RGMonitorNotification(String title_, String[] content_, Intent action_) {
        setTitleContentAndAction(title_, content_, action_);
    }

    /**
     * The content array may hold several strings, but RGNotify uses only the first element.
     */
    public final void setAll(int icon_, int color_, String title_, String[] content_, Intent action_) {
        icon = icon_;
        color = color_;
        title = title_;
        content = content_;
        action = action_;
    }

    public final void setActionAndRemoteView(Intent action_, RemoteViews remoteView_) {
        action = action_;
        remoteView = remoteView_;
    }

    public final void setTitleContentAndAction(String title_, String[] content_, Intent action_) {
        title = title_;
        content = content_;
        action = action_;
    }

    public Intent getAction() {
        return action;
    }

    public int getColor() {
        return color;
    }

    public String[] getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public RemoteViews getRemoteView() {
        return remoteView;
    }

    public String getTitle() {
        return title;
    }
}
