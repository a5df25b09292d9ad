/*
 * Tests of the overnight monitoring screen, driven with a bound RecordService and a Microphone
 * installed to play prepared sound. Each test signs a user in through MonitoringAppTest.
 * startEvent registers a session at the backend and keeps its id for upload. session builds the
 * screen and runs frames until its ring animates. The tests then feed coughs, end the session by
 * long press or call the upload directly. They check the backend's numbers, the event ids stored
 * under luca_task_eventids, and the cough files left on disk. The choreographer is paused, so the
 * screen draws a frame only when the test moves the clock with frames or waitWithFrames.
 */
package com.cyvito.kekeapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import com.cyvito.basesdk.util.SPUtils;
import com.cyvito.coughsdk.CoughSdkTest;
import com.cyvito.coughsdk.Microphone;
import com.cyvito.coughsdk.files.FileManager;
import com.cyvito.coughsdk.functions.EntityEventOnCough;
import com.cyvito.coughsdk.services.RecordService;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.module.NavigationActivity;
import com.cyvito.kekeapp.module.couphusage.CouphUsageControllerActivity;
import com.cyvito.kekeapp.module.couphusage.impl.ImplCouphUsageSecondFragment;
import com.cyvito.kekeapp.module.couphusage.impl.ImplCouphUsageThirdFragment;
import com.cyvito.kekeapp.module.h5.WebActivity;
import com.cyvito.kekeapp.module.home.HomeActivity;
import com.cyvito.kekeapp.module.login.LucaTaskUtil;
import com.cyvito.kekeapp.module.supervise.SuperviseSDKActivity;
import com.ut.device.UTDevice;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The overnight session, the upload of its data, the COPD scale prompt, the usage trial. */
public class MonitoringSessionTest extends MonitoringAppTest {

  private static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** A session started at the backend from this phone and kept for upload, as the pre-task screens do. */
  private static long startEvent(String token) throws Exception {
    // The device id is the one signIn generated. The city id matches the city signIn stores.
    JSONObject start = new JSONObject().put("deviceId", UTDevice.getUtdid(app())).put("cityId", "101010100");
    // The backend sends eventId as text, which is parsed to a long. A value that is not numeric
    // throws a NumberFormatException.
    long eventId = Long.parseLong(post("/keke/survey/record/start", start, token).getJSONObject("data").getString("eventId"));
    // The id is stored as text, and storedEventIds is later searched for it in quotes.
    LucaTaskUtil.Companion.saveEventId("" + eventId);
    return eventId;
  }

  private ServiceController<RecordService> service;
  private ActivityController<SuperviseSDKActivity> screen;

  @After
  public void closeSession() {
    if (screen != null) {
      // The screen is taken down in lifecycle order before its service is destroyed.
      screen.pause().stop().destroy();
    }
    if (service != null) {
      service.destroy();
    }
  }

  /**
   * The monitoring screen with its recording service bound and its window shown (the window manager's part, which
   * Robolectric leaves out: the ring's animation only runs in a shown window; frames follow advance()), the ring idling
   * once the battery hint has passed.
   */
  private ActivityController<SuperviseSDKActivity> session(long eventId) {
    // The service is bound before the screen is set up, so it is already there when the screen
    // starts.
    service = CoughSdkTest.bindRecordService(app());
    // With the choreographer paused, frame callbacks run only when the clock is advanced, so
    // frames and waitWithFrames decide when the screen draws.
    ShadowChoreographer.setPaused(true);
    ActivityController<SuperviseSDKActivity> controller = screen = Robolectric.buildActivity(SuperviseSDKActivity.class,
        new Intent(app(), SuperviseSDKActivity.class).putExtra("eventId", eventId).putExtra("surveyId", 1L)).setup();
    SuperviseSDKActivity session = controller.get();
    // The battery hint must be showing right after setup. The frames below let it pass.
    assertTrue(texts(session.getWindow().getDecorView()).contains("目前手机电量使用过半，建议保持手机充电状态"));
    advance(20);
    // dispatchAppVisibility is not public API, so it is called by reflection with the value true
    // to mark the window as shown.
    ReflectionHelpers.callInstanceMethod(session.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
        ClassParameter.from(boolean.class, true));
    // 1500 ms is 94 advances of 16 ms. The 6000 ms below is 375 more advances, once the ring
    // animates.
    frames(1500);
    LottieAnimationView ring = session.findViewById(R.id.img_sur_status);
    waitWithFrames(ring::isAnimating);
    frames(6000);
    return controller;
  }

  /** Moves the clock on by {@code millis} a frame at a time, so the screen's animations run through every frame. */
  private static void frames(long millis) {
    // The loop rounds up to whole 16 ms frames: frames(1500) moves the clock 94 × 16 = 1504 ms.
    for (long t = 0; t < millis; t += 16) {
      advance(16);
    }
  }

  /** waitFor with the screen's frames running: its window holds the main thread's messages until the next frame. */
  private static void waitWithFrames(BooleanSupplier condition) {
    // The deadline uses the wall clock, not the advanced clock, so 15 real seconds bound the wait
    // however much frame time passes.
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in time");
      }
      // Each round advances one 16 ms frame of screen time, then settles 5 ms for work on other
      // threads.
      advance(16);
      settle(5);
    }
  }

  /** Holds the ring until its animation completes. */
  private static void longPress(SuperviseSDKActivity session) {
    View ring = session.findViewById(R.id.long_click_view);
    long down = SystemClock.uptimeMillis();
    // The press starts at the current uptime at position 0,0. The up event keeps the same
    // downTime, so the two events form one 3000 ms gesture.
    ring.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
    frames(3000);
    ring.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
  }

  private static int reportedCoughs(String token) {
    try {
      JSONObject last = get("/keke/home/last/monitor/new", token);
      // This returns -1 when the backend has no monitoring yet. Any failure is rethrown as an
      // AssertionError, because the lambdas passed to waitWithFrames cannot throw checked
      // exceptions.
      return last.isNull("data") ? -1 : last.getJSONObject("data").getInt("coughNum");
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  private static String storedEventIds() {
    // An empty string is the default when no ids are stored, so contains finds nothing.
    return (String) SPUtils.INSTANCE.get(app(), "luca_task_eventids", "");
  }

  @Test
  public void overnightSessionCountsPlayedCoughsEndsByLongPressAndItsDataReachesTheBackend() throws Exception {
    String token = signIn("13800006010", "ASTHMA");
    long eventId = startEvent(token);
    Microphone mic = Microphone.install();
    ActivityController<SuperviseSDKActivity> controller = session(eventId);
    SuperviseSDKActivity session = controller.get();

    // This buffer holds 12 seconds at Microphone.RATE samples per second. Only the two copied
    // sounds below are not zero: one at the start, RATE × 2 + 6400 samples long, and one starting
    // at second 8, 4800 samples long.
    short[] night = new short[Microphone.RATE * 12];
    System.arraycopy(Microphone.sound(2, 0.4, 0), 0, night, 0, Microphone.RATE * 2 + 6400);
    System.arraycopy(Microphone.sound(0, 0.3, 0), 0, night, Microphone.RATE * 8, 4800);
    mic.play(night);
    waitWithFrames(() -> session.getOnCoughCount().get() == 2);

    controller.pause();
    // Moving the clock 31 minutes ahead while the screen is paused makes the long press finish the
    // session. Without this jump, as in stoppingAShortSession, it asks about a short session
    // instead.
    ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
    controller.resume();
    longPress(session);
    waitWithFrames(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("完成监测"));
    assertTrue(String.join("|", texts(latestDialog().getWindow().getDecorView())).contains("2次"));

    waitWithFrames(() -> reportedCoughs(token) == 2);
    // The id is searched for in quotes because the stored text holds quoted ids. It is gone once
    // the upload succeeded.
    waitWithFrames(() -> !storedEventIds().contains("\"" + eventId + "\""));
    // list() returns null when the event's directory does not exist, which would throw here, not
    // fail the assertion.
    assertEquals(0, new File(FileManager.Companion.getRootCough(app(), "" + eventId)).list().length);
  }

  @Test
  public void onlyCoughsAtTheConfiguredThresholdAreCounted() throws Exception {
    String token = signIn("13800006011", "ASTHMA");
    Microphone.install();
    SuperviseSDKActivity session = session(startEvent(token)).get();
    // Both events are stored, but only the one with score 0.93 is counted. This places the
    // configured threshold above 0.55 and at most 0.93.
    session.onCough(new EntityEventOnCough("f", 1000L, "1000", "0.55", "", ""));
    session.onCough(new EntityEventOnCough("m", 2000L, "2000", "0.93", "", ""));
    waitWithFrames(() -> LucaTaskUtil.Companion.getCoughData("" + session.getEventId()) != null
        && LucaTaskUtil.Companion.getCoughData("" + session.getEventId()).size() == 2);
    assertEquals(1, session.getOnCoughCount().get());
  }

  @Test
  public void stoppingAShortSessionAsksFirstAndCancelsItAtTheBackend() throws Exception {
    String token = signIn("13800006012", "ASTHMA");
    long eventId = startEvent(token);
    Microphone.install();
    SuperviseSDKActivity session = session(eventId).get();
    // Without a clock jump the session counts as short, so the long press brings up the reminder
    // dialog.
    longPress(session);
    waitWithFrames(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("提醒"));
    latestDialog().findViewById(R.id.btn_cancel).performClick();
    assertTrue(session.isFinishing());

    waitWithFrames(() -> !storedEventIds().contains("\"" + eventId + "\""));
    // An upload for the cancelled event, sent without a token, is expected to get code 5013 back
    // from the backend.
    JSONObject report = new JSONObject().put("eventId", "" + eventId).put("jsonFiles", new JSONArray()
        .put(new JSONObject().put("fileName", "input.json").put("fileInfo", "{\"duration\":60,\"data\":[]}")));
    assertEquals(5013, post("/db/upload/report", report, null).getInt("code"));
  }

  @Test
  public void aRefusedUploadKeepsTheSessionDataForTheNextTry() throws Exception {
    String token = signIn("13800006013", "ASTHMA");
    String eventId = "" + startEvent(token);
    // The test builds a session's data by hand: one clip file named after the cough's 5000 ms
    // time, a matching cough entry, and a duration of 1900.
    File clip = new File(FileManager.Companion.getRootCough(app(), eventId), "5000.wav");
    clip.getParentFile().mkdirs();
    clip.createNewFile();
    Map<String, Object> cough = new HashMap<>();
    cough.put("time", "5000");
    cough.put("entity", new EntityEventOnCough("f", 5000L, "5000", "0.9", "", ""));
    LucaTaskUtil.Companion.saveCoughData(eventId, cough);
    LucaTaskUtil.Companion.saveCoughDuration(eventId, 1900);
    get("/keke/survey/record/cancel?eventId=" + eventId, token);

    // The event was cancelled at the backend just before, so this upload is refused after the zip
    // is written.
    LucaTaskUtil.Companion.uploadCoughData(app(), "test");
    File zip = new File(app().getFilesDir(), "COUGHS_ZIP/" + eventId + ".zip");
    waitFor(zip::exists);
    // The 1500 ms settle lets the refused answer arrive before the test checks that nothing was
    // deleted.
    settle(1500);
    assertTrue(storedEventIds().contains("\"" + eventId + "\""));
    // The cough entry, the clip and the zip must all still be there for the next try.
    assertEquals(1, LucaTaskUtil.Companion.getCoughData(eventId).size());
    assertTrue(clip.exists() && zip.exists());
  }

  @Test
  public void copdSessionsReportIsFollowedByTheScalePromptForThatEvent() throws Exception {
    String token = signIn("13800006014", "COPD");
    long eventId = startEvent(token);
    Microphone mic = Microphone.install();
    ActivityController<SuperviseSDKActivity> controller = session(eventId);
    SuperviseSDKActivity session = controller.get();
    mic.play(Microphone.sound(2, 0.4, 0));
    waitWithFrames(() -> session.getOnCoughCount().get() == 1);
    controller.pause();
    ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
    controller.resume();
    longPress(session);
    // 查看报告 as soon as the result shows, while the session's data is still on its way to the backend.
    long end = System.currentTimeMillis() + 15000;
    // Unlike waitWithFrames, each round sleeps 2 ms of wall time instead of calling settle.
    while (latestDialog() == null || !texts(latestDialog().getWindow().getDecorView()).contains("完成监测")) {
      assertTrue(System.currentTimeMillis() < end);
      advance(16);
      Thread.sleep(2);
    }
    latestDialog().findViewById(R.id.btn_confirm).performClick();
    Intent report = shadowOf(session).getNextStartedActivity();

    WebActivity page = Robolectric.buildActivity(WebActivity.class, report).setup().get();
    // A one-element array lets the lambda hand out the fragment it found.
    DialogFragment[] dialog = new DialogFragment[1];
    waitWithFrames(() -> (dialog[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CopdSuperviseScaleDialog")) != null);
    assertTrue(texts(dialog[0].getView()).contains("本次监测随访量表"));
    tap(dialog[0].getView().findViewById(R.id.btn_confirm));
    String url = shadowOf(page).getNextStartedActivity().getStringExtra("url");
    // The URL is passed as the failure message. It must carry the survey kind and end with this
    // session's eventId.
    assertTrue(url, url.contains("/scale?kind=survey") && url.endsWith("&eventId=" + eventId));
  }

  @Test
  public void usageTrialFromTheGuideDetectsACoughAndReturnsHome() {
    Microphone mic = Microphone.install();
    service = CoughSdkTest.bindRecordService(app());
    NavigationActivity guide = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    androidx.viewpager.widget.ViewPager pager = guide.findViewById(R.id.viewpage);
    // The guide jumps to its last page without scrolling, where the try button is.
    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
    guide.findViewById(R.id.btn_try).performClick();
    Intent trialIntent = shadowOf(guide).getNextStartedActivity();
    CouphUsageControllerActivity trial = Robolectric.buildActivity(CouphUsageControllerActivity.class, trialIntent).setup().get();

    trial.findViewById(R.id.vbtn_confirm).performClick();
    assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("授权使用麦克风"));
    // The permissions are granted before the dialog is confirmed, so the trial goes on to its
    // second step.
    grantMonitoring();
    latestDialog().findViewById(R.id.btn_confirm).performClick();
    settle(200);
    assertTrue(trial.getSupportFragmentManager().findFragmentById(R.id.couph_usage_content) instanceof ImplCouphUsageSecondFragment);

    mic.play(Microphone.sound(1, 0.4, 1));
    // The third step shows once the played sound has been detected as a cough.
    waitFor(() -> trial.getSupportFragmentManager().findFragmentById(R.id.couph_usage_content) instanceof ImplCouphUsageThirdFragment);
    trial.findViewById(R.id.vbtn_confirm).performClick();
    latestDialog().findViewById(R.id.vbtn_confirm).performClick();
    assertEquals(HomeActivity.class.getName(), shadowOf(trial).getNextStartedActivity().getComponent().getClassName());
    assertTrue(trial.isFinishing());
  }
}
