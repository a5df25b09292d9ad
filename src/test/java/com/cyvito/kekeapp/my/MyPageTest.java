/*
 * Tests the "my" page and its profile screens: what MineActivity shows logged in and logged out,
 * where its menu items lead, and how the latest report opens. It also covers the avatar path, from
 * the gallery picker to upload and through the crop engine with a rotated camera photo, and the
 * real-name editor. Each test builds the screen, drives it with taps or direct calls into the
 * picker and crop code, then checks the started intents, the on-screen text, `AppConfig`'s user
 * and the server copy read back with the login token.
 */
package com.cyvito.kekeapp.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.pictureselector.ImageCropEngine;
import com.cyvito.kekeapp.home.HomeAreaTest;
import com.cyvito.kekeapp.module.alarmsetting.AlarmSettingActivity;
import com.cyvito.kekeapp.module.h5.WebActivity;
import com.cyvito.kekeapp.module.login.ActivateCodeActivity;
import com.cyvito.kekeapp.module.login.LoginActivity;
import com.cyvito.kekeapp.module.my.ActivitySysSettings;
import com.cyvito.kekeapp.module.my.MineActivity;
import com.cyvito.kekeapp.module.my.mydoc.MyDocActivity;
import com.cyvito.kekeapp.module.my.mydoc.MyNicknameActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The "my" page, the avatar, the real name and the latest report. */
public class MyPageTest extends HomeAreaTest {

  /**
   * Builds MineActivity through the full lifecycle and advances 100, so each test starts from the
   * same point.
   */
  private static MineActivity mine() {
    MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    advance(100);
    return mine;
  }

  @Test
  public void myPageShowsNameAndNotActiveAndItsMenuOpensTheRightScreens() throws Exception {
    String token = login("13800004001");
    // The name given here is what the page must show once its profile load finishes.
    initUser(token, "ASTHMA", "李一");
    MineActivity mine = mine();
    pump(() -> "李一".equals(text(decor(mine), R.id.name)));
    assertEquals("未激活", text(decor(mine), R.id.tv_vip_title));
    assertEquals("未激活，激活后可使用全部功能", text(decor(mine), R.id.tv_vip));
    tap(mine.findViewById(R.id.btn_add_code));
    // `peek` leaves the intent queued, so `started` can still read it on the next line.
    pump(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    // The activation screen is opened with type 1; the FAQ page below is opened with type 2.
    assertEquals(1, started(ActivateCodeActivity.class).getIntExtra("type", 0));

    tap(mine.findViewById(R.id.ll_question));
    Intent faq = started(WebActivity.class);
    assertTrue(faq.getStringExtra("url").endsWith("/faq"));
    assertEquals(2, faq.getIntExtra("type", 0));
    tap(mine.findViewById(R.id.ll_private));
    assertEquals("隐私政策", started(WebActivity.class).getBundleExtra("options").getString("title"));
    tap(mine.findViewById(R.id.ll_alarm_card));
    assertNotNull(started(AlarmSettingActivity.class));
    tap(mine.findViewById(R.id.vimg_setting));
    assertNotNull(started(ActivitySysSettings.class));
    tap(mine.findViewById(R.id.name));
    assertNotNull(started(MyDocActivity.class));
  }

  @Test
  public void loggedOutMyPageSendsPersonalItemsToLogin() {
    // Logged out, the name shows the logged-out label, personal items such as the report send the
    // user to login, and the FAQ still opens directly.
    MineActivity mine = mine();
    pump(() -> "未登录".equals(text(decor(mine), R.id.name)));
    assertEquals("该账号还未激活", text(decor(mine), R.id.tv_vip));
    tap(mine.findViewById(R.id.ll_report));
    assertNotNull(started(LoginActivity.class));
    tap(mine.findViewById(R.id.ll_question));
    assertNotNull(started(WebActivity.class));
  }

  @Test
  public void latestReportOpensTheDashboardOnItsDay() throws Exception {
    String token = login("13800004002");
    initUser(token, "ASTHMA", "李二");
    // A report is seeded, then its day is read from the server, so the expected url suffix matches
    // whatever day the server records.
    seedReport(token, 0.9);
    String day = ((JSONObject) get("/keke/home/last/lastMonitorDay", token)).getString("reportDate");
    MineActivity mine = mine();
    tap(mine.findViewById(R.id.ll_report));
    pump(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent report = started(WebActivity.class);
    assertTrue(report.getStringExtra("url"), report.getStringExtra("url").contains("/dashboard?appId="));
    assertTrue(report.getStringExtra("url").endsWith("dashboardDate=" + day));
  }

  @Test
  public void pickingAnAvatarFromTheGalleryUploadsIt() throws Exception {
    String token = login("13800004003");
    // Storage permissions are granted first, so the photo button opens the picker rather than a
    // permission request.
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    MyDocActivity doc = Robolectric.buildActivity(MyDocActivity.class).setup().get();
    tap(doc.findViewById(R.id.ic_head));
    latestDialog().findViewById(R.id.btn_photo).performClick();
    assertNotNull(started(PictureSelectorSupporterActivity.class));

    // An 8×8 JPEG stands as the chosen picture. The same path is set as both path and cut path,
    // and the picker's result listener is called directly, as if the user had picked it.
    File picked = new File(doc.getCacheDir(), "picked.jpg");
    try (FileOutputStream out = new FileOutputStream(picked)) {
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    LocalMedia media = LocalMedia.create();
    media.setPath(picked.getPath());
    media.setCutPath(picked.getPath());
    media.setMimeType("image/jpeg");
    ArrayList<LocalMedia> result = new ArrayList<>(List.of(media));
    SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);

    // The upload is asynchronous: wait until the user's avatar url is set, then check that the
    // server's copy matches it.
    pump(() -> AppConfig.INSTANCE.getUser().getAvatarUrl() != null);
    assertTrue(AppConfig.INSTANCE.getUser().getAvatarUrl().contains("/avatar/"));
    assertEquals(AppConfig.INSTANCE.getUser().getAvatarUrl(), ((JSONObject) get("/keke/user/my", token)).getString("avatarUrl"));
  }

  /** A camera photo stored sideways with a rotate-90 tag: left half red, right half blue, so upright the red is on top. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void anAvatarFromACameraPhotoIsCroppedUpright() throws Exception {
    login("13800004006");
    MyDocActivity doc = Robolectric.buildActivity(MyDocActivity.class).setup().get();
    Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.BLUE);
    for (int x = 0; x < 20; x++) {
      for (int y = 0; y < 20; y++) {
        photo.setPixel(x, y, Color.RED);
      }
    }
    File picked = new File(doc.getCacheDir(), "camera.jpg");
    try (FileOutputStream out = new FileOutputStream(picked)) {
      photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
    }
    ExifInterface exif = new ExifInterface(picked.getPath());
    // The pixels stay 40×20, and only the EXIF tag says to turn them 90°.
    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
    exif.saveAttributes();
    androidx.fragment.app.Fragment host = new androidx.fragment.app.Fragment();
    // The crop engine takes a fragment. `commitNow` attaches it before the call, instead of on a
    // later main-loop pass.
    doc.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

    File cut = new File(doc.getCacheDir(), "cut.jpg");
    // The output file is read right after this call returns.
    new ImageCropEngine().onStartCrop(host, Uri.fromFile(picked), Uri.fromFile(cut), null, 1);
    Bitmap square;
    try (java.io.FileInputStream in = new java.io.FileInputStream(cut)) {
      square = BitmapFactory.decodeStream(in);
    }
    // Turned upright the photo is 20 wide and 40 tall, red above blue, so the square is 20 wide.
    // Pixel (18,1) near the top must be red and (1,18) near the bottom must be blue. The loose 200
    // and 60 bounds allow for JPEG colour error.
    assertEquals(20, square.getWidth());
    assertTrue(Color.red(square.getPixel(18, 1)) > 200 && Color.blue(square.getPixel(18, 1)) < 60);
    assertTrue(Color.blue(square.getPixel(1, 18)) > 200 && Color.red(square.getPixel(1, 18)) < 60);
  }

  @Test
  public void changingTheRealNameSavesItAndTellsTheProfile() throws Exception {
    String token = login("13800004004");
    MyDocActivity doc = Robolectric.buildActivity(MyDocActivity.class).setup().get();
    List<Object> posted = new ArrayList<>();
    androidx.lifecycle.Observer<Object> listener = posted::add;
    // Every value posted on this bus key is collected. The observer is removed before the asserts,
    // so it does not outlive the test.
    LiveEventBus.get("NICKNAME_CHANGED_EVENT").observeForever(listener);
    tap(doc.findViewById(R.id.vtext_name_card));
    MyNicknameActivity edit = Robolectric.buildActivity(MyNicknameActivity.class, started(MyNicknameActivity.class)).setup().get();
    EditText field = edit.findViewById(R.id.vtext_name);
    TextView confirm = edit.findViewById(R.id.nav_right_button_textView);

    // One character leaves confirm disabled. Twelve characters are cut to ten: "李小龙" three times
    // plus one "李". Three characters enable it.
    field.setText("李");
    assertFalse(confirm.isEnabled());
    field.setText("李小龙李小龙李小龙李小龙");
    assertEquals("李小龙李小龙李小龙李", field.getText().toString());
    field.setText("李小龙");
    assertTrue(confirm.isEnabled());
    confirm.performClick();
    pump(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

    LiveEventBus.get("NICKNAME_CHANGED_EVENT").removeObserver(listener);
    // Exactly one event, carrying the new name, must have been posted. The profile screen, the
    // server and the editor closing are checked after it.
    assertEquals(List.of("李小龙"), posted);
    assertEquals("李小龙", text(decor(doc), R.id.vtext_name));
    assertEquals("李小龙", ((JSONObject) get("/keke/user/my", token)).getString("realName"));
    pump(edit::isFinishing);
  }

  @Test
  public void aStoredNameLongerThanTenIsRefusedUnedited() throws Exception {
    login("13800004005");
    // An eleven-character name is put straight into the stored user: "欧阳" plus three "李小龙". The
    // editor shows all eleven, and confirm refuses it with the length toast.
    AppConfig.INSTANCE.getUser().setRealName("欧阳李小龙李小龙李小龙");
    MyNicknameActivity edit = Robolectric.buildActivity(MyNicknameActivity.class).setup().get();
    assertEquals("欧阳李小龙李小龙李小龙", ((EditText) edit.findViewById(R.id.vtext_name)).getText().toString());
    edit.findViewById(R.id.nav_right_button_textView).performClick();
    assertEquals("姓名不能超过10个汉字", ShadowToast.getTextOfLatestToast());
  }
}
