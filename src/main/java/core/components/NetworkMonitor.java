package core.components;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import elrito.resguard.android.rgsdk.RGInjector;

/**
 * Tracks whether the device has a default network; monitoring works offline, so this is only kept
 * for reporting. A newer instance replaces the older one.
 */
public class NetworkMonitor extends ConnectivityManager.NetworkCallback {

    public static NetworkMonitor registered;
    public final ConnectivityManager connectivityManager;
    public final RGInjector injector;
    /**
     * Written on the ConnectivityManager callback thread and read from other threads.
     */
    public volatile boolean connected = false;

    public NetworkMonitor(Context context, RGInjector injector) {
        this.injector = injector;
        this.connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service nothing is registered, and the previous instance stays current.
        if (connectivityManager == null) return;
        synchronized (NetworkMonitor.class) {
            if (registered != null) registered.connectivityManager.unregisterNetworkCallback(registered);
            registered = this;
        }
        // Follows only the default network. If one exists, onAvailable arrives soon after
        // registering.
        connectivityManager.registerDefaultNetworkCallback(this);
    }

    @Override
    public void onAvailable(Network network) {
        connected = true;
        Log.i("NetworkMonitor", "Network available");
    }

    @Override
    public void onLost(Network network) {
        connected = false;
        Log.i("NetworkMonitor", "Network lost");
    }
}
