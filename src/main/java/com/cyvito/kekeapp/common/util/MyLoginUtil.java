/*
 * Reads and writes the saved login token and phone number through MySharedPreferenceUtils under
 * fixed keys. The getters return an empty string when nothing has been stored yet.
 */
package com.cyvito.kekeapp.common.util;

import com.cyvito.kekeapp.common.request.MySharedPreferenceUtils;

public class MyLoginUtil {
    public static String getLoginToken() {
        return MySharedPreferenceUtils.getValue("login_token", "");
    }

    public static void saveLoginToken(String token) {
        MySharedPreferenceUtils.setValue("login_token", token);
    }

    public static String getPhone() {
        return MySharedPreferenceUtils.getValue("user_phone", "");
    }

    public static void savePhone(String phone) {
        MySharedPreferenceUtils.setValue("user_phone", phone);
    }
}
