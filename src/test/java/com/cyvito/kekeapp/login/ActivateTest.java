/*
 * Runs the activation flows of ActivateCodeActivity against a backend that answers every attempt
 * with the refusal held in REFUSED. Each test signs in its own phone number and finishes
 * onboarding through LoginTest's helpers before opening the screen. The tests check that a refusal
 * leaves the screen open and the My page still shows not active, that a short code is never sent,
 * and that a site code's agreement must be ticked first. They also check that a scanned invite
 * comes back as an activity result and is sent, and that the help dialog lists two channels, the
 * first of which opens the FAQ page.
 */
package com.cyvito.kekeapp.login;

import static com.cyvito.kekeapp.login.LoginTest.loginAs;
import static com.cyvito.kekeapp.login.LoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvito.kekeapp.AppTest;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.ActivateCodeDialog;
import com.cyvito.kekeapp.module.login.ActivateCodeActivity;
import com.cyvito.kekeapp.module.login.ActivateQrcodeCaptureActivity;
import com.cyvito.kekeapp.module.login.ActiveCodeAgreementDialog;
import com.cyvito.kekeapp.module.my.MineActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Redeem a code, scan an invite QR code, how to get a code, activation status on the My page. */
public class ActivateTest extends AppTest {

  /** A signed-in user who finished onboarding; returns the token. */
  private static String onboardedUser(String phone) throws Exception {
    // loginAs returns the backend's login object, which holds the access token.
    String token = loginAs(phone).getString("accessToken");
    // Onboarding sets the real name that the My page test waits for.
    post("/keke/user/init", new JSONObject().put("illnessDictCode", "ASTHMA").put("realName", "李四"), token);
    return token;
  }

  /** The stand-in backend's refusal: it never activates an account. */
  private static final String REFUSED = "无法激活，请联系客服";

  /**
   * Opens the code screen, types the code and taps OK after the tap guard's interval, then returns
   * the screen without waiting for any answer.
   */
  private static ActivateCodeActivity typeCode(String code) {
    ActivateCodeActivity activity = Robolectric.buildActivity(ActivateCodeActivity.class).setup().get();
    settle(300);
    activity.<EditText>findViewById(R.id.et_code).setText(code);
    tap(activity.findViewById(R.id.btn_ok));
    return activity;
  }

  @Test
  public void aCodeIsRefusedWithTheServersMessageAndTheMyPageStillShowsNotActive() throws Exception {
    onboardedUser("13800001101");
    ActivateCodeActivity activity = typeCode("KEKE2024A001");
    // The refusal arrives from the backend, so the test polls for the toast.
    waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
    // Another 1.5 s of app time shows that the refusal does not close the screen after a delay
    // either.
    advance(1500);
    assertFalse(activity.isFinishing());

    MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    // Waiting for the name ensures the profile has loaded before the activation label is read.
    waitFor(() -> "李四".equals(mine.<TextView>findViewById(R.id.name).getText().toString()));
    assertEquals("未激活", mine.<TextView>findViewById(R.id.tv_vip_title).getText().toString());
  }

  @Test
  public void aShortCodeIsIgnored() throws Exception {
    onboardedUser("13800001103");
    // Eight characters, against the twelve used in the other tests.
    ActivateCodeActivity activity = typeCode("KEKE2024");
    settle(500);
    // The OK button keeps its dimmed 0.3 alpha, and no toast appears, so nothing was submitted.
    assertEquals(0.3f, activity.findViewById(R.id.btn_ok).getAlpha(), 0.01);
    assertNull(ShadowToast.getLatestToast());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void aSiteCodeShowsTheSiteAgreementToTickBeforeTheRefusal() throws Exception {
    onboardedUser("13800001104");
    // This code makes the screen show the agreement dialog under the tag "agreement" before
    // anything is sent.
    ActivateCodeActivity activity = typeCode("KEKESITE001A");
    waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("agreement") != null);
    ActiveCodeAgreementDialog agreement = (ActiveCodeAgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("agreement");
    // Confirming without the tick is ignored: no toast within 500 ms.
    agreement.binding.btnConfirm.performClick();
    settle(500);
    assertNull(ShadowToast.getLatestToast());
    // Once the checkbox is ticked, confirm sends the code and the refusal follows.
    agreement.binding.ivCheckboxBtn.performClick();
    agreement.binding.btnConfirm.performClick();
    waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void scanningAnInviteQrCodeIsRefusedWithTheServersMessage() throws Exception {
    onboardedUser("13800001105");
    // Camera and storage are granted so that the scanner button starts the capture screen.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ActivateCodeActivity activity = Robolectric.buildActivity(ActivateCodeActivity.class).setup().get();
    tap(activity.findViewById(R.id.invite_qr_scanner));
    // The scanner is started for a result, so its intent is taken from the for-result record.
    Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(ActivateQrcodeCaptureActivity.class.getName(), scan.getComponent().getClassName());

    ActivateQrcodeCaptureActivity capture = Robolectric.buildActivity(ActivateQrcodeCaptureActivity.class, scan).setup().get();
    // A scan finishes the capture screen at once and leaves the scanned text in its result intent.
    capture.onScanned("https://qr.example/invite?site=KEKESITE002");
    assertTrue(capture.isFinishing());
    // The capture screen's result is handed back to the code screen, which then submits it.
    shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
    waitFor(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void howToGetACodeListsTheChannels() throws Exception {
    onboardedUser("13800001106");
    ActivateCodeActivity activity = Robolectric.buildActivity(ActivateCodeActivity.class).setup().get();
    tap(activity.findViewById(R.id.tv_how_get_code));
    waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("activate_dialog") != null);
    ActivateCodeDialog dialog = (ActivateCodeDialog) activity.getSupportFragmentManager().findFragmentByTag("activate_dialog");
    assertTrue(dialog.getBinding().tvMsg.getText().toString().contains("您的账号尚未激活"));
    RecyclerView channels = dialog.getBinding().vlist;
    // The width is exact and the height at most 1920, so the list sizes itself to its rows; it is
    // laid out at that measured height.
    channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    channels.layout(0, 0, 1080, channels.getMeasuredHeight());
    assertEquals(2, channels.getChildCount());
    // The first channel opens a VIEW intent on the backend's /faq address.
    tap(channels.getChildAt(0));
    Intent web = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, web.getAction());
    assertEquals(server.baseUrl() + "/faq", web.getDataString());
  }
}
