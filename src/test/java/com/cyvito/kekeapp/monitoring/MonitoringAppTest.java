package com.cyvito.kekeapp.monitoring;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.AppTest;
import com.cyvito.kekeapp.data.model.User;
import com.cyvito.kekeapp.module.city.model.City;
import com.ut.device.UTDevice;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the monitoring tests: a signed-in user with an illness and a drug plan, backend reads, the device's grants. */
abstract class MonitoringAppTest extends AppTest {

  /**
   * A user who agreed to the terms (the app then has its device id) signs {@code phone} in at the backend, answers the
   * onboarding questionnaire, and the app is logged in with it (city 北京).
   */
  static String signIn(String phone, String illness, String... drugCodes) throws Exception {
    // The terms flag is set first because the class comment ties the device id to that agreement,
    // and startEvent later sends this device id to the backend.
    AppConfig.INSTANCE.setAgreeUserProtocol(true);
    UTDevice.generateUtdid(RuntimeEnvironment.getApplication());
    JSONObject login = backendLogin(phone);
    String token = login.getString("accessToken");
    JSONArray drugs = new JSONArray();
    for (String code : drugCodes) {
      // Each drug is set to one morning dose and one evening dose and marked primary. With no
      // drugCodes, an empty "drugs" list is sent.
      drugs.put(new JSONObject().put("drugCode", code).put("amUseNum", 1).put("pmUseNum", 1).put("isPrimary", 1));
    }
    post("/keke/user/init", new JSONObject().put("illnessDictCode", illness).put("drugs", drugs), token);
    User user = AppConfig.INSTANCE.getUser();
    // The backend's token and ids go onto the app's user, and notifyUpdateUser is called only once
    // every field is set.
    user.setToken(token);
    user.setUaaUserId(login.getString("uaaUserId"));
    user.setKekeUserId(login.getString("kekeUserId"));
    user.setAppId(login.getString("appId"));
    user.setPhone(phone);
    user.setIllnessCode(illness);
    AppConfig.INSTANCE.notifyUpdateUser();
    AppConfig.INSTANCE.setCity(new City("北京", "北京", "B", "101010100"));
    return token;
  }

  /** The grants a monitoring session needs: microphone, storage, exemption from battery optimisation. */
  static void grantMonitoring() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
    shadowOf(power).setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
  }

  static JSONObject get(String path, String token) throws Exception {
    // A null token still sends the header, as "Bearer null".
    Request request = new Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + token).build();
    try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
      // The body must be JSON or JSONException is thrown. The try-with-resources closes the
      // response either way.
      return new JSONObject(response.body().string());
    }
  }

  /** A tap after the app's 500 ms fast-click guard has passed. */
  static void tap(View view) {
    // 550 ms is 50 ms past the 500 ms guard, so back-to-back taps are each accepted.
    settle(550);
    view.performClick();
  }
}
