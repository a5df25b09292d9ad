package com.cyvito.kekeapp;

import static com.cyvito.kekeapp.login.LoginTest.loginAs;
import static com.cyvito.kekeapp.login.LoginTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvito.kekeapp.common.request.LucaRequestUtil;
import com.cyvito.kekeapp.data.model.BaseInfo;
import com.cyvito.kekeapp.module.LauncherActivity;
import com.cyvito.kekeapp.module.NavigationActivity;
import com.cyvito.kekeapp.module.home.HomeActivity;
import com.cyvito.kekeapp.module.insideletter.InsideLetterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The agreement and the bootstrap after it, the first-run guide, Home on later starts, a push opened from the launcher. */
public class LauncherTest extends AppTest {

  @Test
  public void firstStartAsksForTheAgreementThenOpensTheGuideAndLaterStartsOpenHome() {
    LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    // On a first start the agreement dialog shows, and its title text is looked for among the
    // dialog's visible texts.
    assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("用户协议与隐私政策"));

    latestDialog().findViewById(R.id.btn_confirm).performClick();
    // This lets the work posted by the confirm click run before the next started activity is read.
    settle(200);
    Intent next = shadowOf(launcher).getNextStartedActivity();
    assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(launcher.isFinishing());

    // A second start in the same test follows the state the confirmation left behind. It opens
    // Home once the launcher's delay falls due, which advance(3000) brings about on the looper
    // clock.
    ActivityController<LauncherActivity> second = Robolectric.buildActivity(LauncherActivity.class).setup();
    advance(3000);
    Intent home = shadowOf(second.get()).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    settle(1500);
    assertTrue(!homeActivity.isFinishing());
  }

  @Test
  public void refusingTheAgreementClosesTheApp() {
    LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    latestDialog().findViewById(R.id.btn_cancel).performClick();
    assertTrue(launcher.isFinishing());
    // Refusing leaves the agreement setting unset (null) rather than false.
    assertEquals(null, AppConfig.INSTANCE.isAgreeUserProtocol());
  }

  @Test
  public void agreeingStartsTheBackgroundBootstrapThatFillsTheCaches() {
    // The caches are emptied first, so the waitFor below can only pass once the bootstrap refills
    // them.
    AppConfig.cityList = null;
    AppConfig.INSTANCE.setSysContent(null);
    AppConfig.INSTANCE.setBaseInfo(new BaseInfo());
    Robolectric.buildActivity(LauncherActivity.class).setup();
    settle(300);
    // Before agreeing, 300 ms of looper running loads no system content, so the bootstrap waits
    // for the agreement.
    assertNull(AppConfig.INSTANCE.getSysContent());

    latestDialog().findViewById(R.id.btn_confirm).performClick();
    waitFor(() -> AppConfig.cityList != null && AppConfig.INSTANCE.getSysContent() != null
        && "v2.0".equals(AppConfig.baseInfo.getUSER_AGREEMENT_VERSION()));
    assertFalse(AppConfig.cityList.isEmpty());
    // A delta of 0 requires exactly 0.6.
    assertEquals(0.6f, LucaRequestUtil.INSTANCE.getCough_threshold(), 0f);
  }

  @Test
  public void aPushOpenedWhileLoggedOutShowsItsPageOnceSignedIn() throws Exception {
    // With the agreement given and first launch done, the launcher goes straight to Home after its
    // delay.
    AppConfig.INSTANCE.setAgreeUserProtocol(true);
    AppConfig.INSTANCE.setFirstLaunch(false);
    Intent push = new Intent(Intent.ACTION_MAIN).putExtra("body", "{\"extra\":{\"bodyExt\":{\"type\":\"MSG\"}}}");
    LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, push).setup().get();
    advance(3000);
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
        shadowOf(launcher).getNextStartedActivity()).setup();
    settle(500);
    // While signed out, Home opens nothing for the MSG push.
    assertNull(startedClass(home.get()));

    loginAs("13800001099");
    // Pausing and resuming makes Home check the pending push again, now signed in, and open
    // InsideLetterActivity.
    home.pause().resume();
    assertEquals(InsideLetterActivity.class.getName(), startedClass(home.get()));
  }

  @Test
  public void aPushWithACutOffBodyStillOpensHome() {
    AppConfig.INSTANCE.setAgreeUserProtocol(true);
    AppConfig.INSTANCE.setFirstLaunch(false);
    // The body JSON stops in the middle of an object and cannot be parsed, yet the launcher still
    // starts Home.
    Intent push = new Intent(Intent.ACTION_MAIN).putExtra("body", "{\"extra\":{\"bodyExt\":");
    LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, push).setup().get();
    advance(3000);
    assertEquals(HomeActivity.class.getName(), startedClass(launcher));
  }
}
