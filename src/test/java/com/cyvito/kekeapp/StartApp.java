package com.cyvito.kekeapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvito.kekeapp.module.LauncherActivity;
import com.cyvito.kekeapp.module.login.LoginActivity;
import com.cyvito.kekeapp.module.my.MineActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stand-in backend and the app under Robolectric from the launcher in the
 * manifest, as Android would, and prints the texts of each screen that shows and writes a PNG of it
 * (app/target/screens). A fresh start shows the agreement; "同意" opens the first-run guide; a second start opens Home;
 * then the login screen and the signed-in My page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

  @Test
  public void start() throws Exception {
    // The launcher intent goes through the manifest as Android's would. On a fresh start the
    // agreement shows as a dialog over this screen.
    Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup().get();
    show("1-first-start", launcher, latestDialog());
    latestDialog().findViewById(R.id.btn_confirm).performClick();
    // Lets the confirm's work run, so that the guide is among the started screens.
    settle(300);
    Activity guide = open(shadowOf(launcher).getNextStartedActivity());
    show("2-guide", guide, null);

    // A second launcher on the same app state, with the agreement already accepted. The clock is
    // moved on 3 s before Home's start is read.
    Activity second = Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup().get();
    advance(3000);
    Activity home = open(shadowOf(second).getNextStartedActivity());
    settle(2000);
    show("3-home", home, null);

    // A signed-out user's avatar opens the My page and its avatar the login screen; signing in there by SMS code
    // (an account the backend already knows) and opening the My page again shows it signed in.
    String phone = "13800000001";
    // The account is initialised at the backend before the app signs in, so the My page later
    // shows an onboarded user.
    post("/keke/user/init", new JSONObject().put("illnessDictCode", "ASTHMA").put("realName", "王一"),
        backendLogin(phone).getString("accessToken"));
    // 550 ms is past the app's 500 ms fast-click guard, so the avatar tap is not swallowed.
    settle(550);
    home.findViewById(R.id.ic_head).performClick();
    Activity mine = open(shadowOf(home).getNextStartedActivity());
    settle(550);
    mine.findViewById(R.id.ic_head).performClick();
    LoginActivity login = (LoginActivity) open(shadowOf(mine).getNextStartedActivity());
    login.<EditText>findViewById(R.id.et_iphone).setText(phone);
    login.findViewById(R.id.iv_checkbox_btn).performClick();
    settle(550);
    login.findViewById(R.id.tv_get_code).performClick();
    // The button only reads "已发送…" once the backend has sent a code; before that, lastSmsCode has
    // nothing for this phone.
    waitFor(() -> login.<TextView>findViewById(R.id.tv_get_code).getText().toString().startsWith("已发送"));
    login.<EditText>findViewById(R.id.et_code).setText(server.lastSmsCode(phone));
    show("4-login", login, null);
    settle(550);
    login.findViewById(R.id.login_btn).performClick();
    waitFor(login::isFinishing);
    // Stops the login's timeUtil so it runs no further after the screen has finished.
    login.timeUtil.stop();
    // A fresh My page loads with the signed-in user; the earlier `mine` still shows the signed-out
    // state.
    Activity signedIn = Robolectric.buildActivity(MineActivity.class).setup().get();
    settle(1500);
    show("5-my-page", signedIn, null);
  }

  private static Intent launcherIntent() {
    return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
  }

  @SuppressWarnings("unchecked")
  private static Activity open(Intent intent) throws ClassNotFoundException {
    // getNextStartedActivity gives null when the last action started nothing, so this throws
    // NullPointerException then. The cast is unchecked because Class.forName yields Class<?>.
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** Prints the screen's texts (and the dialog's over it) and writes its picture. */
  private static void show(String name, Activity activity, Dialog dialog) throws Exception {
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
    System.out.println("   screen: " + texts(root));
    // createBitmap refuses a zero width or height, which a view that was never laid out has, hence
    // at least 1×1.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    root.draw(canvas);
    if (dialog != null && dialog.isShowing()) {
      View dialogRoot = dialog.getWindow().getDecorView();
      System.out.println("   dialog: " + texts(dialogRoot));
      // Alpha 120 of 255 dims the screen with black, like a dialog's scrim.
      canvas.drawARGB(120, 0, 0, 0);
      canvas.save();
      // Centres the dialog: for a screen 1080 wide and a dialog 900 wide, the dialog is drawn from
      // x = 90.
      canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
      dialogRoot.draw(canvas);
      canvas.restore();
    }
    // Relative to the working directory; the run starts in app, giving app/target/screens.
    File dir = new File("target/screens");
    dir.mkdirs();
    File png = new File(dir, name + ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("   picture: " + png.getAbsolutePath());
  }
}
