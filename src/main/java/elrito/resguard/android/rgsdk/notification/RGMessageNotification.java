package elrito.resguard.android.rgsdk.notification;

import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Holder for a non-monitor notification; -1, "" and null mark fields left unset, which RGNotify
 * then skips.
 */
public class RGMessageNotification {

    // stands for returned notification [icon id]
    public int icon = -1;
    // stands for returned notification [color]
    public int color = -1;
    // stands for returned notification [title]
    public String title = "";
    // stands for returned notification [action], if no action is needed as null
    public Intent action = null;
    // stands for notification remote view if it exists.
    public RemoteViews remoteView = null;

    /**
     * Sets an icon, a colour, a title and an action; the remote view stays null.
     */
    public RGMessageNotification(int icon_, int color_, String title_, Intent action_) {
        setAll(icon_, color_, title_, action_);
    }

    /**
     * Sets a custom remote view; the icon and colour stay -1 and the title stays empty.
     */
    public RGMessageNotification(Intent action_, RemoteViews remoteView_) {
        setActionAndRemoteView(action_, remoteView_);
    }

    /**
     * Sets a title and an action only.
     */
    public RGMessageNotification(String title_, Intent action_) {
        setTitleAndAction(title_, action_);
    }

    public final void setAll(int icon_, int color_, String title_, Intent action_) {
        icon = icon_;
        color = color_;
        title = title_;
        action = action_;
    }

    public final void setActionAndRemoteView(Intent action_, RemoteViews remoteView_) {
        action = action_;
        remoteView = remoteView_;
    }

    public final void setTitleAndAction(String title_, Intent action_) {
        title = title_;
        action = action_;
    }

    public Intent getAction() {
        return action;
    }

    public int getColor() {
        return color;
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
