package com.cyvito.kekeapp.drugs;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.AppTest;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.data.model.User;
import com.cyvito.kekeapp.module.login.TakePillPlanActivity;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the drug and device tests: a logged-in user, the app's picker dialogs, GETs at the backend. */
public abstract class DrugsTest extends AppTest {

  /** Signs {@code phone} in at the backend and makes it the app's user; returns its token. */
  protected static String login(String phone) throws Exception {
    JSONObject m = backendLogin(phone);
    User user = AppConfig.INSTANCE.getUser();
    user.setToken(m.getString("accessToken"));
    user.setUaaUserId(m.getString("uaaUserId"));
    user.setKekeUserId(m.getString("kekeUserId"));
    user.setAppId(m.getString("appId"));
    user.setPhone(phone);
    AppConfig.INSTANCE.notifyUpdateUser();
    return user.getToken();
  }

  /** Opens the medication plan (1: edit, 0: onboarding) once its drug lists have loaded. */
  protected static TakePillPlanActivity openPlan(int type) {
    return openPlanIn(type).get();
  }

  protected static ActivityController<TakePillPlanActivity> openPlanIn(int type) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePillPlanActivity.class)
        .putExtra("type", type).putExtra("illnessCode", "ASTHMA");
    ActivityController<TakePillPlanActivity> controller = Robolectric.buildActivity(TakePillPlanActivity.class, intent).setup();
    TakePillPlanActivity activity = controller.get();
    waitFor(() -> activity.getDrugInfo1().size() == 3 && activity.getDrugInfo2().size() > 1);
    return controller;
  }

  /** Binds a Dubaobao to the user at the backend, as another phone would have. */
  protected static void bindDubaobao(String token, String imei) throws Exception {
    JSONObject body = new JSONObject().put("imei", imei).put("drugs", new JSONArray());
    if (post("/keke/dbb/device/bind", body, token).getInt("code") != 0) throw new AssertionError(imei);
  }

  /** Chooses {@code value} in the picker dialog shown last and confirms it. */
  protected static void pick(String value) {
    Dialog dialog = latestDialog();
    NumberPicker picker = dialog.findViewById(R.id.hour_picker);
    picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(value));
    dialog.findViewById(R.id.btn_confirm).performClick();
  }

  /** Taps {@code view} as a user would: more than the app's 500 ms fast-click guard after the last tap. */
  protected static void tap(android.view.View view) {
    settle(550);
    view.performClick();
  }

  /** The backend's envelope for a GET. */
  protected static JSONObject get(String path, String token) throws Exception {
    Request request = new Request.Builder().url(server.baseUrl() + path)
        .header("Authorization", "Bearer " + token).build();
    try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
      return new JSONObject(response.body().string());
    }
  }
}
