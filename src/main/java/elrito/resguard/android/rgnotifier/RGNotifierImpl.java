/*
 * Keeps one slot for each of four category strings, "warning notify", "information notify",
 * "medical notify" and "monitoring notify". Each slot holds a NotificationSetter, the Notification
 * it last built and the NotificationManager it returned. setNotification must run first for a
 * category, because it fills all three parts. updateNotification and updateRemoteView rebuild the
 * stored Notification without posting it, and pushNotification posts the stored one under a
 * caller-given id. A category string outside the four makes every method throw
 * IllegalStateException except pushNotification, which ignores it.
 */
package elrito.resguard.android.rgnotifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

public class RGNotifierImpl implements RGNotifier {

    /**
     * Each manager stays null until setNotification runs for its category; pushNotification checks
     * it before posting.
     */
    public NotificationManager monitoringManager;
    public NotificationManager medicalManager;
    public NotificationManager warningManager;
    public NotificationManager informationManager;

    /**
     * Each Notification is replaced on every rebuild and is only shown when pushNotification is
     * called.
     */
    public Notification monitoringNotification;
    public Notification medicalNotification;
    public Notification warningNotification;
    public Notification informationNotification;

    /**
     * A non-null setter marks its category as initialized, and most methods test it before doing
     * anything.
     */
    public NotificationSetter monitoringSetter = null;
    public NotificationSetter medicalSetter = null;
    public NotificationSetter warningSetter = null;
    public NotificationSetter informationSetter = null;

    /**
     * This context is handed to every setter, which uses it for the system service and for color
     * resources.
     */
    public final Context context;

    public RGNotifierImpl(Context context) {
        this.context = context;
    }

    /**
     * volatile lets a thread that reads a non-null value in getInstance's unlocked check see a
     * fully constructed object.
     */
    public static volatile RGNotifierImpl instance;

    /**
     * Only the first caller's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static RGNotifierImpl getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        // The null check is repeated under the lock, so when two threads both pass the first
        // check, only one of them creates the instance.
        synchronized (RGNotifierImpl.class) {
            if (instance == null) {
                instance = new RGNotifierImpl(context);
            }
        }
        return instance;
    }

    /**
     * Cancel all notifications of the app through the setter of a category,
     * if that category is initialized.
     *
     * @param category Category of Notification
     */
    @Override
    public void cancelNotification(String category) {

        // Each branch ends in NotificationManager.cancelAll, so any initialized category clears
        // all of the app's notifications, not just its own. An uninitialized category does
        // nothing.
        switch (category) {
            case "warning notify": {
                if (warningSetter == null) return;
                warningSetter.cancelAll();
                return;
            }
            case "information notify": {
                if (informationSetter == null) return;
                informationSetter.cancelAll();
                return;
            }
            case "medical notify": {
                if (medicalSetter == null) return;
                medicalSetter.cancelAll();
                return;
            }
            case "monitoring notify": {
                if (monitoringSetter == null) return;
                monitoringSetter.cancelAll();
                return;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + category);
        }
    }

    @Override
    public Notification getMonitorNotification(int notificationId) {
        // Posts the stored monitoring notification under notificationId and then returns it.
        // Before setNotification("monitoring notify") has run, nothing is posted and the method
        // returns null.
        pushNotification("monitoring notify", notificationId);
        return monitoringNotification;
    }

    /**
     * Push notifications for a specific category in the Notification Drawer.
     *
     * @param category Category of Notification
     */
    @Override
    public void pushNotification(String category, int notificationId) {
        // There is no default branch, so an unknown category is silently ignored here.
        switch (category) {
            case "warning notify": {
                if (warningManager == null || warningNotification == null) {
                    return;
                }
                // Posting with an id that is already shown replaces that notification in place.
                warningManager.notify(notificationId, warningNotification);
                return;
            }
            case "information notify": {
                if (informationManager == null || informationNotification == null) {
                    return;
                }
                informationManager.notify(notificationId, informationNotification);
                return;
            }
            case "medical notify": {
                if (medicalManager == null || medicalNotification == null) {
                    return;
                }
                medicalManager.notify(notificationId, medicalNotification);
                return;
            }
            case "monitoring notify": {
                if (monitoringManager == null || monitoringNotification == null) {
                    return;
                }
                monitoringManager.notify(notificationId, monitoringNotification);
                return;
            }
        }
    }

    /**
     * Initialize the notification for a specific category, unless it already exists.
     *
     * @param category Category of Notification
     * @param data     Related notification data
     */
    @Override
    public void setNotification(String category, NotificationData data) {
        // Data is taken only on the first call for a category, and later calls return without
        // reading it; updateNotification changes an existing category.
        switch (category) {
            case "warning notify": {
                if (warningSetter != null) {
                    return;
                }
                warningSetter = (new NotificationSetter(context)).apply(data);
                // Auto-cancel is set after apply and before build, so tapping dismisses warning
                // notifications.
                warningSetter.autoCancel = true;
                warningNotification = warningSetter.build();
                // Getting the manager also creates the channel named by the setter's channelId if
                // it is missing.
                warningManager = warningSetter.getNotificationManager();
                return;
            }
            case "information notify": {
                if (informationSetter != null) {
                    return;
                }
                informationSetter = (new NotificationSetter(context)).apply(data);
                informationSetter.autoCancel = true;
                informationNotification = informationSetter.build();
                informationManager = informationSetter.getNotificationManager();
                return;
            }
            case "medical notify": {
                if (medicalSetter != null) {
                    return;
                }
                medicalSetter = (new NotificationSetter(context)).apply(data);
                medicalSetter.autoCancel = true;
                medicalNotification = medicalSetter.build();
                medicalManager = medicalSetter.getNotificationManager();
                return;
            }
            case "monitoring notify": {
                if (monitoringSetter != null) {
                    return;
                }
                monitoringSetter = (new NotificationSetter(context)).apply(data);
                // Monitoring is the only category built without auto-cancel, so it stays in the
                // drawer when tapped.
                monitoringSetter.autoCancel = false;
                monitoringNotification = monitoringSetter.build();
                monitoringManager = monitoringSetter.getNotificationManager();
                return;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + category);
        }
    }

    /**
     * Update the notification data for a specific category.
     *
     * @param category Category of Notification
     * @param data     Related notification data
     */
    @Override
    public void updateNotification(String category, NotificationData data) {
        // Merges data through apply and rebuilds, but does not post or fetch the manager again, so
        // a new channelId gets no channel here. For example, if a setter holds title "A" and
        // content "B" and data sets only title "C", the build shows "C" and "B".
        switch (category) {
            case "warning notify": {
                if (warningSetter == null) {
                    Log.e("RGNotifierImpl", "Warning notification is not initialized!");
                    return;
                }
                warningSetter.apply(data);
                warningNotification = warningSetter.build();
                return;
            }
            case "information notify": {
                if (informationSetter == null) {
                    Log.e("RGNotifierImpl", "Info notification is not initialized!");
                    return;
                }
                informationSetter.apply(data);
                informationNotification = informationSetter.build();
                return;
            }
            case "medical notify": {
                if (medicalSetter == null) {
                    Log.e("RGNotifierImpl", "Medical notification is not initialized!");
                    return;
                }
                medicalSetter.apply(data);
                medicalNotification = medicalSetter.build();
                return;
            }
            case "monitoring notify": {
                if (monitoringSetter == null) {
                    Log.e("RGNotifierImpl", "Monitoring notification is not initialized!");
                    return;
                }
                monitoringSetter.apply(data);
                monitoringNotification = monitoringSetter.build();
                return;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + category);
        }
    }

    /**
     * Cancel notifications with a specific id for a specific category.
     *
     * @param category Category of Notification
     * @param id       ID of Notification
     */
    @Override
    public void cancelNotification(String category, int id) {
        // Looks up the manager through the setter's context instead of the stored one. It cancels
        // the given id no matter which category posted it, and only once that category's setter
        // exists.
        switch (category) {
            case "warning notify": {
                if (warningSetter == null) return;
                NotificationManager manager = (NotificationManager) warningSetter.context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager == null) return;
                manager.cancel(id);
                return;

            }
            case "information notify": {
                if (informationSetter == null) return;
                NotificationManager manager = (NotificationManager) informationSetter.context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager == null) return;
                manager.cancel(id);
                return;
            }
            case "medical notify": {
                if (medicalSetter == null) return;
                NotificationManager manager = (NotificationManager) medicalSetter.context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager == null) return;
                manager.cancel(id);
                return;
            }
            case "monitoring notify": {
                if (monitoringSetter == null) return;
                NotificationManager manager = (NotificationManager) monitoringSetter.context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager == null) return;
                manager.cancel(id);
                return;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + category);
        }
    }

    @Override
    public void updateRemoteView(String category, RemoteViews remoteViews) {
        // The setter is used without a null check, so setNotification must have run for the
        // category first. Passing null makes the next build use the title and content text again.
        switch (category) {
            case "warning notify": {
                warningSetter.remoteViews = remoteViews;
                warningNotification = warningSetter.build();
                return;
            }
            case "information notify": {
                informationSetter.remoteViews = remoteViews;
                informationNotification = informationSetter.build();
                return;
            }
            case "medical notify": {
                medicalSetter.remoteViews = remoteViews;
                medicalNotification = medicalSetter.build();
                return;
            }
            case "monitoring notify": {
                monitoringSetter.remoteViews = remoteViews;
                monitoringNotification = monitoringSetter.build();
                return;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + category);
        }
    }

    @Override
    public NotificationData getNotificationData(String category) {
        // Returns the data object from the most recent apply call, not the merged settings. A
        // field set by an earlier call but left at its default in the last call does not appear in
        // it.
        switch (category) {
            case "warning notify": {
                if (warningSetter == null) {
                    Log.e("RGNotifierImpl", "Warning notification is not initialized!");
                    return null;
                }
                return warningSetter.data;
            }
            case "information notify": {
                if (informationSetter == null) {
                    Log.e("RGNotifierImpl", "Info notification is not initialized!");
                    return null;
                }
                return informationSetter.data;
            }
            case "medical notify": {
                if (medicalSetter == null) {
                    Log.e("RGNotifierImpl", "Medical notification is not initialized!");
                    return null;
                }
                return medicalSetter.data;
            }
            case "monitoring notify": {
                if (monitoringSetter == null) {
                    Log.e("RGNotifierImpl", "Monitoring notification is not initialized!");
                    return null;
                }
                return monitoringSetter.data;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + category);
        }
    }
}
