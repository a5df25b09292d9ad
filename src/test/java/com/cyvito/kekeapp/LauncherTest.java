package com.cyvito.kekeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvito.kekeapp.module.LauncherActivity;
import com.cyvito.kekeapp.module.NavigationActivity;
import com.cyvito.kekeapp.module.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J1–J3: the agreement on the first start, the first-run guide, then Home on later starts. */
public class LauncherTest extends AppTest {

  @Test
  public void firstStartAsksForTheAgreementThenOpensTheGuideAndLaterStartsOpenHome() {
    LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("用户协议与隐私政策"));

    latestDialog().findViewById(R.id.btn_confirm).performClick();
    settle(200);
    Intent next = shadowOf(launcher).getNextStartedActivity();
    assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(launcher.isFinishing());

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
    assertEquals(null, AppConfig.INSTANCE.isAgreeUserProtocol());
  }
}
