package com.cyvito.kekeapp.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvito.basesdk.util.ScreenUtils;
import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.AppTest;
import com.cyvito.kekeapp.common.util.LucaAppUtil;
import com.cyvito.kekeapp.data.model.User;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the home and "my" tests: a signed-in user, backend seeding and reads, the clock and started screens. */
public abstract class HomeAreaTest extends AppTest {

  /** The app's double-tap guards (one on the wall clock) keep their last tap across taps and tests: forget it. */
  @Before
  public void forgetLastTap() {
    forgetTaps();
  }

  private static void forgetTaps() {
    try {
      for (Object guard : new Object[] {LucaAppUtil.INSTANCE, ScreenUtils.INSTANCE}) {
        // The private field is read by name; if it is renamed, the test fails with an
        // AssertionError.
        Field f = guard.getClass().getDeclaredField("lastClickTime");
        f.setAccessible(true);
        // Long.MIN_VALUE / 4 rather than Long.MIN_VALUE: now - Long.MIN_VALUE would overflow to a
        // negative, while this leaves a huge positive gap.
        f.setLong(guard, Long.MIN_VALUE / 4);
      }
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Signs {@code phone} in at the backend and stores the login as the app does; returns the access token. */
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

  /** Finishes the onboarding questionnaire at the backend. */
  protected static void initUser(String token, String illness, String realName) throws Exception {
    // Age group, gender, illness and name complete the onboarding, so the app skips the
    // questionnaire.
    post("/keke/user/init", new JSONObject().put("ageGroupCode", "adult").put("genderCode", "MALE")
        .put("illnessDictCode", illness).put("realName", realName), token);
  }

  /** A 30-minute session with one 信必可 plan (two doses used) whose clips have the given levels; returns its eventId. */
  protected static String seedReport(String token, double... levels) throws Exception {
    JSONObject drug = new JSONObject().put("drugCode", "XBK01").put("amUseNum", 1).put("pmUseNum", 1).put("isPrimary", 1);
    // The plan is posted first, so the session has the 信必可 plan its report uses.
    post("/keke/drug/save/new", new JSONObject().put("drugs", new JSONArray().put(drug)), token);
    String eventId = post("/keke/survey/record/start",
        new JSONObject().put("deviceId", "test-device").put("xbkDrugNum", 2), token).getJSONObject("data").getString("eventId");
    JSONArray data = new JSONArray();
    for (int i = 0; i < levels.length; i++) {
      // Clip i lies at 60·i s with its level as a string: levels {1.0, 2.5} give c0.wav at 0 s
      // "1.0" and c1.wav at 60 s "2.5".
      data.put(new JSONObject().put("time", 60 * i).put("name", "c" + i + ".wav").put("level", String.valueOf(levels[i])));
    }
    // 1800 s is the 30-minute session.
    String input = new JSONObject().put("duration", 1800).put("data", data).toString();
    // The report upload is posted without a token.
    post("/db/upload/report", new JSONObject().put("eventId", eventId)
        .put("jsonFiles", new JSONArray().put(new JSONObject().put("fileName", "input.json").put("fileInfo", input))), null);
    return eventId;
  }

  /** GETs from the backend and returns the envelope's data. */
  protected static Object get(String path, String token) throws Exception {
    Request.Builder request = new Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + token);
    try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
      // Only the envelope's data is returned: a JSONObject, JSONArray or JSONObject.NULL.
      return new JSONObject(response.body().string()).get("data");
    }
  }

  /** Moves the app's clock on and lets answers arrive until {@code condition} holds. */
  protected static void pump(BooleanSupplier condition) {
    // At most 30 s of real time. Each round moves the app clock 50 ms and sleeps 20 ms so network
    // threads can deliver answers.
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in time");
      }
      advance(50);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // One more step, so work posted right after the condition became true also runs.
    advance(50);
  }

  /** The latest screen started for {@code screen} (other starts are dropped), or null. */
  protected static Intent started(Class<?> screen) {
    Intent found = null;
    Intent next;
    // Drains every started screen from the application, so a later call sees none of the ones read
    // here.
    while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
        found = next;
      }
    }
    return found;
  }

  /** The rows a list shows now (laid out first, as a shown window would be). */
  protected static List<View> rows(RecyclerView list) {
    // An exact 1080×2400 frame; only rows that fit in it are created.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 2400);
    List<View> out = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      out.add(list.getChildAt(i));
    }
    return out;
  }

  /** The first row showing {@code text}, or null. */
  protected static View row(RecyclerView list, String text) {
    for (View r : rows(list)) {
      if (texts(r).contains(text)) {
        return r;
      }
    }
    return null;
  }

  /** A user's tap: after the double-tap guards' interval, as a person would. */
  protected static void tap(View view) {
    // Both guards forget the last tap and the clock moves on 1 s, so neither drops this click.
    forgetTaps();
    advance(1000);
    view.performClick();
  }

  protected static boolean shown(View view) {
    return view != null && view.getVisibility() == View.VISIBLE;
  }

  protected static String text(View root, int id) {
    View v = root.findViewById(id);
    // null when the id is absent or not a TextView.
    return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : null;
  }

  protected static ViewGroup decor(android.app.Activity activity) {
    return (ViewGroup) activity.getWindow().getDecorView();
  }
}
