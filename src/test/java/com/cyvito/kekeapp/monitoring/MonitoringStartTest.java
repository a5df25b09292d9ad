/*
 * Tests the start-monitoring path from Home and the three questionnaires that run before
 * monitoring: asthma, chronic cough and COPD. `startFromHome` taps Home's start button and returns
 * the intent it fires. `open` checks that the intent targets the expected questionnaire before
 * building it. The tests then pick drug counts and answers, press save, and use `startedSession`
 * to confirm the monitoring screen opened. Each saved questionnaire is read back from the server
 * to check the stored fields. Other tests cover the gates: logged out, no city, no drug count, and
 * monitoring already running on another device.
 */
package com.cyvito.kekeapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvito.basesdk.util.SPUtils;
import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.NumberPickerView;
import com.cyvito.kekeapp.module.chroniccough.ChronicCoughTaskPreActivity;
import com.cyvito.kekeapp.module.city.model.City;
import com.cyvito.kekeapp.module.copd.copdpretaskv2.CopdPretaskEntryActivity;
import com.cyvito.kekeapp.module.copd.copdpretaskv2.CopdPretaskLastRecordSubscriber;
import com.cyvito.kekeapp.module.home.HomeActivity;
import com.cyvito.kekeapp.module.login.LoginActivity;
import com.cyvito.kekeapp.module.supervise.SuperviseSDKActivity;
import com.cyvito.kekeapp.module.task.LastRecordCallback;
import com.cyvito.kekeapp.module.task.LucaTaskPreActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start-monitoring gate from Home; the pre-monitoring questionnaires answered and saved. */
public class MonitoringStartTest extends MonitoringAppTest {

  /** Home's start button, then the screen it opens. */
  private static Intent startFromHome() {
    // The one-element array lets the wait lambda store the intent it found, since a lambda can
    // only capture effectively final locals. `getNextStartedActivity` removes the intent from
    // Robolectric's queue, so each call sees a new one.
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    settle(300);
    tap(home.findViewById(R.id.btn_content_open_supervise));
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    return next[0];
  }

  /**
   * Fails fast if the start button led somewhere else, then builds the screen with that exact
   * intent so its extras reach the activity.
   */
  private static <T extends Activity> T open(Class<T> screen, Intent intent) {
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** Picks {@code count} in the count picker a drug card opens. */
  private static void pickCount(View card, int count) {
    tap(card);
    NumberPickerView picker = latestDialog().findViewById(R.id.hour_picker);
    picker.setValue(count);
    latestDialog().findViewById(R.id.btn_confirm).performClick();
  }

  /** The start button's save: the monitoring screen opens for the new event, which is kept for the upload. */
  private static void startedSession() {
    // The event id travels in the intent extra and must also appear quoted in the stored id
    // string. For id 42 the text must contain "42" in quotes, so a stored 142 does not match. A
    // missing extra gives 0 and looks for "0" in quotes.
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    assertEquals(SuperviseSDKActivity.class.getName(), next[0].getComponent().getClassName());
    long eventId = next[0].getLongExtra("eventId", 0);
    String stored = (String) SPUtils.INSTANCE.get(RuntimeEnvironment.getApplication(), "luca_task_eventids", "");
    assertTrue(stored, stored.contains("\"" + eventId + "\""));
  }

  @Test
  public void startingLoggedOutOpensLogin() {
    // A city is set, so being logged out is the only missing precondition.
    AppConfig.INSTANCE.setCity(new City("北京", "北京", "B", "101010100"));
    assertEquals(LoginActivity.class.getName(), startFromHome().getComponent().getClassName());
  }

  @Test
  public void startingWithoutACityAsksForTheArea() throws Exception {
    signIn("13800006001", "ASTHMA");
    // City cleared and location granted, so the start button asks for the area instead of opening
    // a screen; nothing may be started.
    AppConfig.INSTANCE.setCity(null);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    settle(300);
    tap(home.findViewById(R.id.btn_content_open_supervise));
    waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("请先设置您的区域"));
    assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void asthmaQuestionnaireIsSavedAndTheSessionOpens() throws Exception {
    String token = signIn("13800006002", "ASTHMA", "XBK01", "SLD01");
    grantMonitoring();
    LucaTaskPreActivity pre = open(LucaTaskPreActivity.class, startFromHome());
    // Waits until the first drug label is filled, so the card being tapped belongs to the loaded
    // drug.
    waitFor(() -> ((TextView) pre.findViewById(R.id.textView2)).getText().toString().startsWith("信必可"));
    pickCount(pre.binding.btnDrug1, 2);
    tap(pre.binding.constraintLayout2.findViewWithTag("1"));
    tap(pre.binding.textView9);
    tap(pre.binding.myButton5);
    // After save the record holds 2 for the first drug card, 0 for the card never picked, and 1
    // for both yes/no fields.
    startedSession();
    JSONObject record = get("/keke/survey/record", token).getJSONObject("data");
    assertEquals(2, record.getInt("xbkDrugNum"));
    assertEquals(0, record.getInt("sldDrugNum"));
    assertEquals(1, record.getInt("isOftenCough"));
    assertEquals(1, record.getInt("isHospital"));
  }

  @Test
  public void startNeedsTodaysDrugCountAndIsRefusedWhileAnotherDeviceMonitors() throws Exception {
    String token = signIn("13800006003", "ASTHMA", "XBK01");
    grantMonitoring();
    // The server already has a record started from another device id, before this screen loads.
    post("/keke/survey/record/start", new JSONObject().put("deviceId", "another-phone"), token);
    LucaTaskPreActivity pre = Robolectric.buildActivity(LucaTaskPreActivity.class).setup().get();
    // Waits for both the drug card and the last record, so the first refusal comes only from the
    // missing count.
    waitFor(() -> pre.binding.btnDrug1.getVisibility() == View.VISIBLE && pre.getLastModel() != null);
    tap(pre.binding.myButton5);
    assertEquals("请选择今日服药次数", ShadowToast.getTextOfLatestToast());

    pickCount(pre.binding.btnDrug1, 1);
    // With a count chosen, save reaches the server and is refused with the other-device dialog; no
    // monitoring screen is started.
    tap(pre.binding.myButton5);
    waitFor(() -> texts(latestDialog().getWindow().getDecorView()).contains("您的账号正在其他设备上进行监测，请在结束后开始新的监测。"));
    assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void anEmptyLastRecordStillClosesTheLoadingDialog() throws Exception {
    signIn("13800006006", "COPD", "XBK02");
    LucaTaskPreActivity pre = Robolectric.buildActivity(LucaTaskPreActivity.class).setup().get();
    waitFor(() -> pre.getLastModel() != null);
    // The dialog is shown by hand, and each callback is fed a null result directly; in both cases
    // the dialog must be closed afterward.
    pre.showLoadingDialog();
    new LastRecordCallback(pre).onSuccess(null);
    settle(50);
    assertFalse(latestDialog().isShowing());

    CopdPretaskEntryActivity copd = Robolectric.buildActivity(CopdPretaskEntryActivity.class).setup().get();
    waitFor(() -> copd.getLastModel() != null);
    copd.showLoadingDialog();
    new CopdPretaskLastRecordSubscriber(copd).onSuccess(null);
    settle(50);
    assertFalse(latestDialog().isShowing());
  }

  @Test
  public void chronicCoughQuestionnaireIsSavedAndTheSessionOpens() throws Exception {
    String token = signIn("13800006004", "CHRONIC_COUGH", "BDND01");
    grantMonitoring();
    ChronicCoughTaskPreActivity pre = open(ChronicCoughTaskPreActivity.class, startFromHome());
    waitFor(() -> ((TextView) pre.findViewById(R.id.textView3)).getText().toString().startsWith("布地奈德"));
    // This questionnaire uses the second drug card; the saved record must hold 3 for that drug, 1
    // for the night-cough field and 0 for the none field.
    pickCount(pre.findViewById(R.id.btn_drug2), 3);
    tap(pre.findViewById(R.id.constraintLayout2).findViewWithTag("5"));
    tap(pre.findViewById(R.id.myButton5));
    startedSession();
    JSONObject record = get("/keke/survey/record", token).getJSONObject("data");
    assertEquals(3, record.getInt("bdndDrugNum"));
    assertEquals(1, record.getInt("isNightCough"));
    assertEquals(0, record.getInt("isNothing"));
  }

  @Test
  public void copdQuestionnaireIsSavedAndTheSessionOpens() throws Exception {
    String token = signIn("13800006005", "COPD", "XBK02");
    grantMonitoring();
    CopdPretaskEntryActivity pre = open(CopdPretaskEntryActivity.class, startFromHome());
    waitFor(() -> ((TextView) pre.findViewById(R.id.textView2)).getText().toString().startsWith("信必可"));
    // Same path as asthma, with the commit button `vcommit`; the saved record must hold 2, 3 and 0
    // in the checked fields.
    pickCount(pre.findViewById(R.id.btn_drug1), 2);
    tap(pre.findViewById(R.id.textView9));
    tap(pre.findViewById(R.id.constraintLayout2).findViewWithTag("2"));
    tap(pre.findViewById(R.id.vcommit));
    startedSession();
    JSONObject record = get("/keke/survey/record", token).getJSONObject("data");
    assertEquals(2, record.getInt("xbkDrugNum"));
    assertEquals(3, record.getInt("isCopdSputumUp"));
    assertEquals(0, record.getInt("isCopdCoughAggravation"));
  }
}
