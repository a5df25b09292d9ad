/*
 * Robolectric tests that drive the app's web page screen and its JavaScript bridge, the crash
 * screen, screen-usage points and a dialog gallery, using the inherited base for the backend
 * server, login and waiting helpers. Each web test opens the page the way the app does, through
 * the navigation utility, and builds the activity from the intent that call started. Bridge tests
 * hand the WebView shadow fake URL loads and fake script results, then read back the last script
 * the app evaluated. The points tests count through the backend itself, so each count also adds a
 * probe point.
 */
package com.cyvito.kekeapp.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.util.LucaNavUtil;
import com.cyvito.kekeapp.common.view.LoadingNotFoundView;
import com.cyvito.kekeapp.common.view.LoadingProgressView;
import com.cyvito.kekeapp.customcrash.activity.CustomErrorActivity;
import com.cyvito.kekeapp.home.HomeAreaTest;
import com.cyvito.kekeapp.module.LauncherActivity;
import com.cyvito.kekeapp.module.TestActivity;
import com.cyvito.kekeapp.module.copd.CopdSuperviseScaleDialog;
import com.cyvito.kekeapp.module.h5.WebActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import java.security.Permission;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Web pages and the JS bridge, the crash screen, usage tracking, the dialog gallery. */
public class WebAndAppTest extends HomeAreaTest {

  /**
   * Opens the page through the app's own navigation call with a fixed title, then builds and sets
   * up the activity from the intent that call started, so extras reach it exactly as in the app.
   */
  private static WebActivity web(String url) {
    LucaNavUtil.INSTANCE.gotoWebView(RuntimeEnvironment.getApplication(), "常见问题", url);
    return Robolectric.buildActivity(WebActivity.class, started(WebActivity.class)).setup().get();
  }

  @Test
  public void aPageCallsTheAppThroughTheBridgeAndGetsItsReply() {
    WebActivity page = web(server.baseUrl() + "/faq");
    WebView webView = page.findViewById(R.id.webview);
    ShadowWebView shadow = shadowOf(webView);
    assertEquals(server.baseUrl() + "/faq", shadow.getLastLoadedUrl());
    assertEquals("常见问题", text(decor(page), R.id.nav_title));

    // A load of the bridge scheme's "loaded" URL must be intercepted; the app answers by
    // evaluating the script that defines window.JSBridge in the page.
    shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "zmjd-js_bridge://__BRIDGE_LOADED__");
    // Gives the bridge's posted work time to run before the last evaluated script is read.
    advance(10);
    assertTrue(shadow.getLastEvaluatedJavascript().contains("window.JSBridge = {"));

    // The "queue message" URL only signals that the page has messages; the app must then pull them
    // with _fetchQueue.
    shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "zmjd-js_bridge://__MY_QUEUE_MESSAGE__");
    advance(10);
    assertEquals("javascript:JSBridge._fetchQueue();", shadow.getLastEvaluatedJavascript());
    // Plays the page's answer to _fetchQueue: evaluateJavascript hands back a JSON-encoded value,
    // so the message array arrives as a JSON string holding the array, hence the double escaping.
    shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(
        "\"[{\\\"handlerName\\\":\\\"trackEvent\\\",\\\"data\\\":{\\\"eventId\\\":\\\"faq_open\\\"},\\\"callbackId\\\":\\\"cb_1\\\"}]\"");
    advance(10);
    // The reply goes back through _handleMessageFromApp, and its responseId must equal the
    // callbackId the page sent, here cb_1, so the page can match it.
    assertTrue(shadow.getLastEvaluatedJavascript().startsWith("javascript:JSBridge._handleMessageFromApp('{"));
    assertTrue(shadow.getLastEvaluatedJavascript().contains("\\\"responseId\\\":\\\"cb_1\\\""));

    shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "zmjd-js_bridge://__MY_QUEUE_MESSAGE__");
    advance(10);
    // A message with no callbackId and the close handler must end the activity.
    shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("\"[{\\\"handlerName\\\":\\\"close\\\"}]\"");
    advance(10);
    assertTrue(page.isFinishing());
  }

  @Test
  public void aPageWithoutAddressShowsTheNotFoundView() {
    // With a null address the not-found view is shown and the WebView is never asked to load
    // anything.
    WebActivity page = web(null);
    assertTrue(shown(page.findViewById(R.id.vloading_not_found_view)));
    assertEquals(null, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
  }

  @Test
  public void theLoadersShowAgainAfterFadingOut() {
    WebActivity page = web(server.baseUrl() + "/faq");
    LoadingProgressView loading = page.findViewById(R.id.vloading_view);
    LoadingNotFoundView notFound = page.findViewById(R.id.vloading_not_found_view);
    // dismiss(true) fades each view out; show() right after must still win once the fade has
    // finished.
    loading.show().dismiss(true);
    notFound.show().dismiss(true);
    // 2000 ms leaves time for both fades to complete before show() is called again.
    advance(2000);
    assertEquals(1f, loading.show().getAlpha(), 0f);
    assertEquals(1f, notFound.show().getAlpha(), 0f);
  }

  @Test
  public void theScaleAnsweredWhileThePageIsStoppedShowsOnReturnAndAfterARotation() throws Exception {
    String token = login("13800003011");
    initUser(token, "COPD", "王十一");
    // seedReport returns the event id as a string; the scale dialog is tied to that event.
    long eventId = Long.parseLong(seedReport(token, 0.9));
    LucaNavUtil.INSTANCE.gotoWebView(RuntimeEnvironment.getApplication(), "常见问题", server.baseUrl() + "/faq");
    ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, started(WebActivity.class)).setup();
    // The dialog is requested while the activity is stopped, so the test checks that it is added
    // and then shown on return.
    controller.pause().stop();
    CopdSuperviseScaleDialog.Companion.tryShow(controller.get(), eventId);
    // First only the fragment must exist; its view is not expected while the activity is stopped.
    pump(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CopdSuperviseScaleDialog") != null);

    controller.start().resume();
    // After start and resume the dialog's view must have been created.
    pump(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CopdSuperviseScaleDialog").getView() != null);
    // Rotation-style recreation must bring the dialog back with a view, not lose it.
    controller.recreate();
    pump(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CopdSuperviseScaleDialog") != null
        && controller.get().getSupportFragmentManager().findFragmentByTag("CopdSuperviseScaleDialog").getView() != null);
  }

  /** The crash library ends the process after its button: refused here so the test JVM lives on. */
  private static final class NoExit extends SecurityManager {
    /**
     * Turns System.exit into a SecurityException carrying the status, so the test can read the
     * exit code.
     */
    @Override
    public void checkExit(int status) {
      throw new SecurityException("exit " + status);
    }

    /**
     * Left empty so that every other permission check passes, including setting and restoring the
     * security manager itself.
     */
    @Override
    public void checkPermission(Permission perm) {
    }
  }

  @Test
  @SuppressWarnings("removal")
  public void crashScreenShowsTheDetailsAndRestartsTheApp() {
    // The extras use the keys the crash library reads, with the library's current config, so the
    // screen shows the given stack trace.
    Intent crash = new Intent(RuntimeEnvironment.getApplication(), CustomErrorActivity.class)
        .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom")
        .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", CustomActivityOnCrash.getConfig());
    CustomErrorActivity screen = Robolectric.buildActivity(CustomErrorActivity.class, crash).setup().get();
    assertTrue(text(decor(screen), R.id.error_details).contains("IllegalStateException: boom"));
    TextView button = screen.findViewById(R.id.restart_button);
    assertEquals("重新应用", button.getText().toString());

    SecurityManager before = System.getSecurityManager();
    System.setSecurityManager(new NoExit());
    try {
      // The restart button starts the launcher and then exits; the exception thrown by NoExit
      // stands in for the process ending.
      button.performClick();
      fail("the app should have been ended");
    } catch (SecurityException expected) {
      // The crash screen must exit with status 10.
      assertEquals("exit 10", expected.getMessage());
    } finally {
      // Restores the previous security manager whatever happened, so later tests run under the
      // JVM's normal rules.
      System.setSecurityManager(before);
    }
    // The launcher was started before the exit was attempted.
    assertNotNull(started(LauncherActivity.class));
    assertTrue(screen.isFinishing());
  }

  /** How many points the backend holds, counting the probe this posts. */
  private static int points() throws Exception {
    // Lets pending point posts reach the backend before the count is read.
    settle(1000);
    // The count the backend returns already includes this probe, so two calls in a row differ by
    // one.
    return post("/keke/point", new JSONObject().put("platform", "probe"), null).getInt("data");
  }

  @Test
  public void screensArePostedAsPointsOnlyWhenLoggedIn() throws Exception {
    int start = points();
    Robolectric.buildActivity(TestActivity.class).setup();
    // Logged out, only the second probe adds a point; the screen itself posts nothing.
    assertEquals(start + 1, points());

    login("13800004101");
    int before = points();
    Robolectric.buildActivity(TestActivity.class).setup();
    // Logged in, the screen adds at least one point on top of the probe.
    assertTrue(points() > before + 1);
  }

  @Test
  public void dialogGalleryOpensEachOfItsDialogs() {
    TestActivity gallery = Robolectric.buildActivity(TestActivity.class).setup().get();
    int[] items = {R.id.tv_item_1, R.id.tv_item_2, R.id.tv_item_3, R.id.tv_item_4, R.id.tv_item_5, R.id.tv_item_6, R.id.tv_item_7};
    String[] titles = {"更新提示", "开启定位服务", "完成检测", "如何获取激活码？", "确定", "用户协议与隐私政策", "温馨提示"};
    // Item i must open a dialog whose text includes title i; the two arrays are matched by
    // position.
    for (int i = 0; i < items.length; i++) {
      gallery.findViewById(items[i]).performClick();
      assertTrue(titles[i], texts(latestDialog().getWindow().getDecorView()).contains(titles[i]));
      // Dismissed so that the next latestDialog() returns the dialog opened by the next item.
      latestDialog().dismiss();
    }
  }
}
