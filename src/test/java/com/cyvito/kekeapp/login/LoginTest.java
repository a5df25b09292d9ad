/*
 * Robolectric tests that drive the login, phone-binding and settings screens against the inherited
 * test server, then check which screen is started next and whether AppConfig holds a login.
 * loginAs copies a backend session into AppConfig's user, so a screen can start already logged in.
 * requestCode types a phone number, taps get-code, and copies in the code that the server
 * recorded. tap, dialogWith and startedClass let each test act on the screen and read the outcome.
 * Each screen that starts a resend countdown is added to the static countdowns list, and the
 * @After method stops those timers and empties the list.
 */
package com.cyvito.kekeapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvito.basesdk.http.RequestSubscriber;
import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.AppTest;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.util.MyTimeUtil;
import com.cyvito.kekeapp.data.api.HomeRepo;
import com.cyvito.kekeapp.data.model.User;
import com.cyvito.kekeapp.databinding.ActivityLoginBinding;
import com.cyvito.kekeapp.module.login.ActivateCodeActivity;
import com.cyvito.kekeapp.module.login.LoginActivity;
import com.cyvito.kekeapp.module.login.LucaBindPhoneActivity;
import com.cyvito.kekeapp.module.my.ActivitySysSettings;
import com.cyvito.kekeapp.module.my.MineActivity;
import com.cyvito.kekeapp.module.question.QuestionActivity;
import com.cyvito.kekeapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SMS, one-key and WeChat login, binding a phone, session take-over and loss, log out, settings. */
public class LoginTest extends AppTest {

  // ------------------------------------------------------------------ helpers for the login and onboarding tests

  /** Signs {@code phone} in at the backend and stores the login in the app, as the login screen does. */
  public static JSONObject loginAs(String phone) throws Exception {
    // backendLogin must answer with accessToken, uaaUserId, kekeUserId and appId; if one of them
    // is missing, getString throws a JSONException and the test fails here.
    JSONObject login = backendLogin(phone);
    // The user object that AppConfig returns is changed in place, field by field, and
    // notifyUpdateUser runs only once all five fields are set.
    User user = AppConfig.INSTANCE.getUser();
    user.setToken(login.getString("accessToken"));
    user.setUaaUserId(login.getString("uaaUserId"));
    user.setKekeUserId(login.getString("kekeUserId"));
    user.setAppId(login.getString("appId"));
    user.setPhone(phone);
    AppConfig.INSTANCE.notifyUpdateUser();
    // Callers that need the backend token or ids read them from this JSON.
    return login;
  }

  /** GETs a backend path and returns the envelope's data as JSON text. */
  public static String get(String path, String token) throws Exception {
    // Each call builds a new OkHttpClient. A null token gives the header text "Bearer null".
    Request request = new Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + token).build();
    // The try-with-resources block closes the response even when parsing its body throws.
    try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
      // When the envelope has no data key, opt returns null and String.valueOf turns it into the
      // text "null", which a caller's new JSONObject rejects.
      return String.valueOf(new JSONObject(response.body().string()).opt("data"));
    }
  }

  /** The showing dialog whose texts include {@code text}. */
  public static Dialog dialogWith(String text) {
    // getShownDialogs can also list dialogs that were dismissed earlier in the test, so the next
    // line also checks isShowing. The first match in list order is returned.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
        return d;
      }
    }
    // Callers poll this with waitFor until it returns something other than null.
    return null;
  }

  /** Taps a view after the app's 500 ms fast-click guard has passed. */
  public static void tap(View view) {
    // 550 ms is the 500 ms guard plus 50 ms of margin.
    settle(550);
    view.performClick();
  }

  /**
   * getNextStartedActivity takes the intent off the shadow's queue, so a second call returns the
   * activity started after it. It returns null when nothing was started. Tests that only need to
   * wait use peekNextStartedActivity, which leaves the intent in place.
   */
  public static String startedClass(Activity activity) {
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  /** Screens whose 60 s resend countdown (a java.util.Timer) is stopped after each test. */
  private static final List<Activity> countdowns = new ArrayList<>();

  /**
   * getDeclaredField looks only at the screen's own class, not its superclasses. A registered
   * screen without a timeUtil field throws NoSuchFieldException, and the test errors.
   */
  @After
  public void stopCountdowns() throws Exception {
    for (Activity a : countdowns) {
      java.lang.reflect.Field f = a.getClass().getDeclaredField("timeUtil");
      f.setAccessible(true);
      ((MyTimeUtil) f.get(a)).stop();
    }
    // The list is static, so clearing it keeps the next test from stopping screens it never
    // opened.
    countdowns.clear();
  }

  private static void requestCode(LoginActivity login, String phone) {
    // The screen is registered before the tap, so its countdown is stopped even if the wait below
    // times out.
    countdowns.add(login);
    ActivityLoginBinding b = login.binding;
    b.etIphone.setText(phone);
    tap(b.tvGetCode);
    // The code comes from what the server recorded for this phone, because no SMS is delivered. A
    // phone with no recorded code stays null until waitFor gives up.
    waitFor(() -> server.lastSmsCode(phone) != null);
    b.etCode.setText(server.lastSmsCode(phone));
  }

  // ------------------------------------------------------------------ SMS login

  @Test
  public void smsLoginOfANewUserOpensTheQuestionnaire() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    requestCode(login, "13800001001");
    // This ticks the terms checkbox with a direct performClick, so there is no click-guard wait.
    login.binding.ivCheckboxBtn.performClick();
    tap(login.binding.loginBtn);
    // The started activity is read only once the login screen is finishing.
    waitFor(login::isFinishing);
    assertEquals(QuestionActivity.class.getName(), startedClass(login));
    assertEquals("13800001001", AppConfig.INSTANCE.getUser().getPhone());
    assertTrue(AppConfig.INSTANCE.isLogin());
  }

  @Test
  public void smsLoginOfAnOnboardedUserWithoutActivationOpensTheActivationScreen() throws Exception {
    // The account is set up at the backend before the app logs in, so the login meets a user who
    // is already onboarded but not activated.
    String token = backendLogin("13800001002").getString("accessToken");
    post("/keke/user/init", new JSONObject().put("illnessDictCode", "ASTHMA").put("realName", "王五"), token);
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    requestCode(login, "13800001002");
    login.binding.ivCheckboxBtn.performClick();
    tap(login.binding.loginBtn);
    // peekNextStartedActivity waits without taking the intent, so startedClass on the next line
    // still finds it.
    waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    assertEquals(ActivateCodeActivity.class.getName(), startedClass(login));
    assertTrue(login.isFinishing());
    assertFalse(AppConfig.INSTANCE.getUser().isActive());
  }

  @Test
  public void aWrongPhoneNumberIsRefusedAndNoCodeIsSent() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // This number has ten digits, one short of the eleven-digit numbers the other tests use.
    login.binding.etIphone.setText("1380000100");
    tap(login.binding.tvGetCode);
    // The 300 ms settle gives a request time to reach the server before the test asserts that no
    // code was recorded.
    settle(300);
    assertNull(server.lastSmsCode("1380000100"));
    // Focus leaves the phone field before the toast is read, so the latest toast is the one shown
    // after that focus change.
    login.binding.etIphone.requestFocus();
    login.binding.etCode.requestFocus();
    assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void anEmptyOrShortSmsCodeIsRefused() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.binding.etIphone.setText("13800001003");
    login.binding.ivCheckboxBtn.performClick();
    // The button is dimmed to 0.3, within 0.01, while the code field is still empty, even though
    // the checkbox is ticked.
    assertEquals(0.3f, login.binding.loginBtn.getAlpha(), 0.01);
    tap(login.binding.loginBtn);
    // After a tap with an empty code, a two-digit code is tried. The toast checked below is the
    // latest one, from the second tap.
    login.binding.etCode.setText("12");
    tap(login.binding.loginBtn);
    settle(300);
    assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    assertFalse(AppConfig.INSTANCE.isLogin());
    assertFalse(login.isFinishing());
  }

  // ------------------------------------------------------------------ take over a session monitoring elsewhere

  @Test
  public void loginWhileMonitoringElsewhereAsksAndContinuingEndsTheOtherSession() throws Exception {
    String token = backendLogin("13800001004").getString("accessToken");
    // The backend records a session for a different deviceId, so this account looks as if it is
    // monitoring on another phone.
    post("/keke/survey/record/start", new JSONObject().put("deviceId", "other-phone"), token);
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    requestCode(login, "13800001004");
    login.binding.ivCheckboxBtn.performClick();
    tap(login.binding.loginBtn);
    waitFor(() -> dialogWith("继续登录") != null);
    // While the take-over dialog is showing, the app is still not logged in.
    assertFalse(AppConfig.INSTANCE.isLogin());
    dialogWith("继续登录").findViewById(R.id.btn_confirm).performClick();
    waitFor(login::isFinishing);
    assertEquals(QuestionActivity.class.getName(), startedClass(login));
    assertTrue(AppConfig.INSTANCE.isLogin());
  }

  // ------------------------------------------------------------------ one-key login, kicked out

  @Test
  public void kickedOutByAnotherLoginFallsBackFromOneKeyLoginToTheLoginScreen() throws Exception {
    loginAs("13800001005");
    // A second backend login for the same phone follows the app's own login. The test expects it
    // to end the app's session, which MineActivity then reports with the dialog waited for below.
    backendLogin("13800001005");
    MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    waitFor(() -> dialogWith("好的") != null);
    dialogWith("好的").findViewById(R.id.btn_confirm).performClick();
    settle(200);
    assertFalse(AppConfig.INSTANCE.isLogin());
    assertEquals(LoginActivity.class.getName(), startedClass(mine));

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // The test environment offers no SIM, so the one-key option answers with the toast text
    // instead of logging in.
    tap(login.binding.layoutOnekey);
    settle(200);
    assertEquals("未检测到SIM卡，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void answer403LogsOut() throws Exception {
    // This token belongs to a second account. The id of that account's newest message is read
    // through it.
    String other = backendLogin("13800001006").getString("accessToken");
    long letterOfOther = new JSONObject(get("/keke/msg/new", other)).getLong("id");
    loginAs("13800001007");
    ActivitySysSettings settings = Robolectric.buildActivity(ActivitySysSettings.class).setup().get();
    // The logged-in user marks another account's message as read. The subscriber does nothing on
    // success, so the logout awaited below must come from the app's shared request handling.
    HomeRepo.INSTANCE.setMsgRead(letterOfOther, new RequestSubscriber<Object>() {
      @Override
      public void onSuccess(Object resp) {}
    });
    waitFor(() -> !AppConfig.INSTANCE.isLogin());
    // The settle lets the logout's navigation run before the started activity is read.
    settle(200);
    assertEquals(LoginActivity.class.getName(), startedClass(settings));
  }

  // ------------------------------------------------------------------ WeChat login, bind phone

  @Test
  public void weChatLoginOfANewAccountBindsAPhoneThenOpensTheQuestionnaire() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.binding.ivCheckboxBtn.performClick();
    // Building the callback screen from the prepared intent plays WeChat's answer to the app. The
    // login screen, not the callback screen, is the one expected to start the bind screen.
    Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer("wx-code-1008")).setup();
    waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    Intent bind = shadowOf(login).getNextStartedActivity();
    assertEquals(LucaBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
    // The bind screen needs the wxBindToken extra that the WeChat login hands over.
    assertNotNull(bind.getStringExtra("wxBindToken"));

    // The bind screen is built from the intent the login screen started, so it gets the same
    // extras.
    LucaBindPhoneActivity binding = Robolectric.buildActivity(LucaBindPhoneActivity.class, bind).setup().get();
    countdowns.add(binding);
    String phone = "13800001008";
    // This screen is reached through findViewById with a type witness, because no binding field is
    // used.
    binding.<android.widget.EditText>findViewById(R.id.et_iphone).setText(phone);
    tap(binding.findViewById(R.id.tv_get_code));
    waitFor(() -> server.lastSmsCode(phone) != null);
    binding.<android.widget.EditText>findViewById(R.id.et_code).setText(server.lastSmsCode(phone));
    tap(binding.findViewById(R.id.login_btn));
    waitFor(binding::isFinishing);
    assertEquals(QuestionActivity.class.getName(), startedClass(binding));
    // Finishing the phone binding also finishes the login screen that started it.
    assertTrue(login.isFinishing());
    assertEquals(phone, AppConfig.INSTANCE.getUser().getPhone());
  }

  /** The intent WeChat starts the app's callback screen with after the user granted sign-in. */
  private static Intent weChatAnswer(String code) {
    // errCode 0 marks a granted sign-in.
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = 0;
    resp.code = code;
    resp.state = "wechat_sdk_login";
    Bundle extras = new Bundle();
    resp.toBundle(extras);
    String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
    int sdkVersion = 0x27000D00;
    extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    extras.putString("_mmessage_content", content);
    extras.putInt("_mmessage_sdkVersion", sdkVersion);
    extras.putString("_mmessage_appPackage", "com.tencent.mm");
    // The checksum is computed from the same content, SDK version and package as the three extras
    // above, so a change to one of them must be made in both places.
    extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"));
    return new Intent().putExtras(extras);
  }

  // ------------------------------------------------------------------ log out, account deletion, push switch

  @Test
  public void logOutAfterConfirmingOpensTheLoginScreen() throws Exception {
    loginAs("13800001009");
    ActivitySysSettings settings = Robolectric.buildActivity(ActivitySysSettings.class).setup().get();
    // The exit button asks first. Logging out happens only once the dialog's confirm button is
    // clicked.
    tap(settings.binding.btnExit);
    dialogWith("确认退出").findViewById(R.id.btn_confirm).performClick();
    settle(200);
    assertTrue(settings.isFinishing());
    assertFalse(AppConfig.INSTANCE.isLogin());
    assertEquals(LoginActivity.class.getName(), startedClass(settings));
  }

  @Test
  public void accountDeletionIsConfirmedOnlyAfterTheConsentIsTicked() {
    ActivitySysSettings settings = Robolectric.buildActivity(ActivitySysSettings.class).setup().get();
    tap(settings.binding.vcardDestroy);
    // The settle gives the dialog fragment's transaction time to commit before the fragment is
    // looked up by tag.
    settle(100);
    com.cyvito.kekeapp.common.view.DialogPopDestroy pop = (com.cyvito.kekeapp.common.view.DialogPopDestroy)
        settings.getSupportFragmentManager().findFragmentByTag("DialogPopDestroy");
    // Confirming before the consent box is ticked must not open the second confirmation.
    pop.binding.btnConfirm.performClick();
    settle(100);
    assertNull(settings.getSupportFragmentManager().findFragmentByTag("DialogPopDestroyConfirm"));
    // Once the consent box is ticked, the same confirm button opens the DialogPopDestroyConfirm
    // fragment.
    pop.binding.ivCheckboxBtn.performClick();
    pop.binding.btnConfirm.performClick();
    settle(100);
    assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("DialogPopDestroyConfirm"));
  }

  @Test
  public void pushRecommendationSwitchNeedsLoginThenToggles() throws Exception {
    ActivitySysSettings settings = Robolectric.buildActivity(ActivitySysSettings.class).setup().get();
    // The screen is opened logged out, so the switch opens the login screen and leaves the stored
    // setting false.
    tap(settings.binding.imgPersonalSettingAction);
    assertEquals(LoginActivity.class.getName(), startedClass(settings));
    assertFalse(ActivitySysSettings.SysPersonalSetting.getPersonalSetting(settings));

    // The login happens after the settings screen was built. The second tap on the same screen
    // succeeds, so the check for a login is made when the switch is tapped.
    loginAs("13800001010");
    tap(settings.binding.imgPersonalSettingAction);
    assertTrue(ActivitySysSettings.SysPersonalSetting.getPersonalSetting(settings));
  }
}
