/*
 * Decides whether a navigation bar is present. isNavigationBarExist first looks for a decor-view
 * child whose resource entry name is "navigationBarBackground". If none is found, it falls back to
 * hasNavBar. hasNavBar reads the framework's config_showNavigationBar flag and lets the
 * qemu.hw.mainkeys system property override it. Without that flag, it assumes a bar exists when
 * the device has no permanent menu key.
 */
package com.cyvito.kekeapp.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.reflect.Method;

/**
 * 判断底部是否存在NavigationBar
 */
public class NavigationBarUtils {

    private static boolean hasNavBar(Context context)
    {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the framework has no such boolean resource, which sends
        // control to the menu-key check below.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0)
        {
            boolean hasNav = res.getBoolean(resourceId);
            String sNavBarOverride = getNavBarOverride();
            // A value of "1" forces no bar and "0" forces a bar; null or any other value keeps the
            // resource flag.
            if ("1".equals(sNavBarOverride))
            {
                hasNav = false;

            } else if ("0".equals(sNavBarOverride))
            {
                hasNav = true;
            }
            return hasNav;
        } else
        {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }

    }

    private static String getNavBarOverride()
    {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= 19)
        {
            // SystemProperties is not public API, so it is reached by reflection; any failure is
            // swallowed and leaves null, which means no override.
            try
            {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Exception e)
            {

            }
        }
        return sNavBarOverride;
    }

    public static boolean isNavigationBarExist(Activity activity) {

        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        boolean result = false;
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                int viewId = vp.getChildAt(i).getId();
                // -1 is View.NO_ID, so children without an id are skipped before the resource name
                // lookup.
                if (viewId != -1) {
                    String id = activity.getResources().getResourceEntryName(
                            viewId);
                    if ("navigationBarBackground".equals(id)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        if (!result) {
            if(hasNavBar(activity))
                return true;
        }
        return result;
    }

}
