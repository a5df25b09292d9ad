// Stand-in for the AMap location SDK com.amap.api.location (not served here; positioning is a device and a host):
// the position this run sets: setSimulatedLocation(...) from a test, or the system property keke.location
// "latitude,longitude,province,city,district" for a run. Without one, a location request answers with an error.
// As the SDK requires, a client can only be made after the privacy terms were shown and agreed.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "keke.location";

    private static volatile boolean privacyShown;
    private static volatile boolean privacyAgreed;
    private static volatile AMapLocation simulated;

    private AMapLocationListener listener;
    private boolean destroyed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Test hook: the position the next requests report; null for none. */
    public static void setSimulatedLocation(AMapLocation location) {
        simulated = location;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("AMap privacy terms not shown and agreed");
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** One request: the result arrives on the main thread after this returns. */
    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AMapLocationListener l = listener;
            if (!destroyed && l != null) {
                l.onLocationChanged(current());
            }
        });
    }

    /**
     * Does nothing: each startLocation here answers once, while the SDK by default keeps reporting
     * until this is called.
     */
    public void stopLocation() {
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
    }

    private static AMapLocation current() {
        AMapLocation location = simulated;
        if (location != null) {
            return location;
        }
        String[] p = System.getProperty(LOCATION_PROPERTY, "").split(",", -1);
        if (p.length == 5) {
            try {
                return new AMapLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                        p[2].trim(), p[3].trim(), p[4].trim());
            } catch (NumberFormatException ignored) {
                // falls through to "no position"
            }
        }
        return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败，未能获取到位置信息");
    }
}
