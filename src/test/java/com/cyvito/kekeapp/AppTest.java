package com.cyvito.kekeapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvito.stubs.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rxhttp.RxHttpPlugins;

/**
 * Base of the app's tests: one stand-in backend per test JVM, with the app's host setting (keke.host) pointed at it
 * before the application starts, and helpers to let the main looper run until the app's asynchronous work is done.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected static StubServer server;

  @BeforeClass
  public static void startServer() {
    // Static, so one server starts per JVM and later test classes reuse it.
    if (server == null) {
      server = StubServer.start(0);
    }
    // Set before every class, so the application started for each test reads this host.
    System.setProperty("keke.host", server.baseUrl());
  }

  /**
   * Lets the app's requests still under way land in this test: the next test's application starts with a fresh
   * AppConfig (a static object), and an answer handled then (Home's weather reads the city) would crash its JVM.
   */
  @After
  public void letRequestsLand() {
    // Waits at most 5 s for calls on the app's RxHttp client, then 50 ms more for their answers on
    // the main looper.
    long end = System.currentTimeMillis() + 5000;
    while (RxHttpPlugins.getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
      settle(50);
    }
    settle(50);
  }

  /** Runs the main looper until {@code condition} holds (network answers arrive on other threads). */
  protected static void waitFor(BooleanSupplier condition) {
    // Fails after 15 s of real time rather than hanging the run.
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in time");
      }
      // Runs queued main-looper work; the sleep lets other threads deliver their answers.
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // One last pass, so work posted as the condition became true runs before the asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the main looper run for {@code millis} of real time, so answers from the backend are handled. */
  protected static void settle(long millis) {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Moves the app's clock on by {@code millis}, running the timers that fall due. */
  protected static void advance(long millis) {
    // Moves Robolectric's clock with no real waiting, unlike settle.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
  }

  protected static Dialog latestDialog() {
    return ShadowDialog.getLatestDialog();
  }

  /** Every text shown under {@code view}. */
  protected static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    // Visibility is checked on each TextView only; children of a hidden group are still collected.
    if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        out.addAll(texts(group.getChildAt(i)));
      }
    }
    return out;
  }

  /** Signs a phone number in at the backend by SMS code, as the app does, and returns the login map. */
  protected static JSONObject backendLogin(String phone) throws Exception {
    post("/keke/login/sms/send", new JSONObject().put("phoneNo", phone), null);
    // The SMS code is read from the stub server.
    JSONObject body = new JSONObject().put("phoneNo", phone).put("smsCode", server.lastSmsCode(phone));
    return post("/keke/login/sms", body, null).getJSONObject("data");
  }

  /** Posts JSON to the backend and returns its envelope. */
  protected static JSONObject post(String path, JSONObject body, String token) throws Exception {
    Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
        .post(RequestBody.create(body.toString(), MediaType.get("application/json")));
    if (token != null) {
      // The Bearer header is sent only when a token is given.
      request.header("Authorization", "Bearer " + token);
    }
    // A fresh OkHttpClient, so these calls are not counted by letRequestsLand, which watches only
    // RxHttp's client.
    try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
      return new JSONObject(response.body().string());
    }
  }
}
