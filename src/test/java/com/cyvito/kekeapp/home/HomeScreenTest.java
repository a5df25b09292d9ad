/*
 * Builds HomeActivity under Robolectric against the test backend and checks what it shows and
 * which screen or dialog each tap starts. Most tests log in a phone number of their own and seed
 * data at the backend first; home() then builds the screen, and pump or settle wait for loads
 * before asserting. State in AppConfig (login, city, COPD flag) and the upgrade dialog's static
 * flag outlive a test, so tests set what they depend on. Calling AppConfig.init again stands for a
 * restart, because it reloads the stored user and city from preferences.
 */
package com.cyvito.kekeapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.cyvito.basesdk.util.SPUtils;
import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.base.LucaApplication;
import com.cyvito.kekeapp.data.upgrade.DialogUpgrade;
import com.cyvito.kekeapp.module.city.model.City;
import com.cyvito.kekeapp.module.copd.CopdHomeDialog;
import com.cyvito.kekeapp.module.h5.WebActivity;
import com.cyvito.kekeapp.module.home.HomeActivity;
import com.cyvito.kekeapp.module.home.HomeWeatherActivity;
import com.cyvito.kekeapp.module.login.LoginActivity;
import com.cyvito.kekeapp.module.login.LucaTaskUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The upgrade check, Home's last result and drug card, weather, city choice, the region, COPD and interrupted-session prompts. */
public class HomeScreenTest extends HomeAreaTest {

  @After
  public void noPosition() {
    // The simulated fix is static, so clearing it keeps a later test from being located.
    AMapLocationClient.setSimulatedLocation(null);
  }

  private static HomeActivity home() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Runs the startup work Home schedules in its first 100 ms before the caller looks at it.
    advance(100);
    return home;
  }

  private static String shownText(HomeActivity home, int id) {
    return text(decor(home), id);
  }

  private static DialogFragment picker(HomeActivity home) {
    // The picker fragment is added before its view exists, and both are needed to reach its list
    // and search box.
    pump(() -> home.getSupportFragmentManager().findFragmentByTag("CityPicker") != null
        && home.getSupportFragmentManager().findFragmentByTag("CityPicker").getView() != null);
    return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CityPicker");
  }

  private static RecyclerView cityList(Fragment picker) {
    return picker.getView().findViewById(R.id.cp_city_recyclerview);
  }

  @Test
  public void lastResultAndDrugCardShowAndTheCircleOpensThatDaysReport() throws Exception {
    String token = login("13800003001");
    initUser(token, "ASTHMA", "王一");
    seedReport(token, 0.9, 0.95, 0.3);
    HomeActivity home = home();
    // Waits until the last result has been loaded and shown.
    pump(() -> !shownText(home, R.id.tv_result_frequency).isEmpty());

    assertEquals("2次", shownText(home, R.id.tv_result_frequency));
    // With a result, the logged-out tip card is hidden and the result tip shows.
    assertFalse(shown(home.findViewById(R.id.tv_content_tip_card)));
    assertTrue(shown(home.findViewById(R.id.tv_result_tip1)));
    assertTrue(shown(home.findViewById(R.id.vcard_drug_cells)));
    assertEquals("共2次", shownText(home, R.id.vtext_drug_count));

    tap(home.findViewById(R.id.img_circle_click));
    pump(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent report = started(WebActivity.class);
    // The report must be for the day shown on Home. The first 10 characters of the result time are
    // its date, and the URL has to end with that dashboardDate.
    String date = shownText(home, R.id.tv_result_time).substring(0, 10);
    assertTrue(report.getStringExtra("url"), report.getStringExtra("url").contains("/dashboard?appId=")
        && report.getStringExtra("url").endsWith("dashboardDate=" + date));
    assertEquals(1, report.getIntExtra("type", 0));
  }

  @Test
  public void aPlanOfFourDrugsFillsTheThreeDrugCells() throws Exception {
    String token = login("13800003009");
    initUser(token, "COPD", "王九");
    seedReport(token, 0.9);
    JSONArray plan = new JSONArray();
    for (String code : new String[] {"XBK01", "SDAC01", "SLD01", "SEN01"}) {
      plan.put(new JSONObject().put("drugCode", code).put("amUseNum", 1).put("pmUseNum", 0));
    }
    post("/keke/drug/save/new", new JSONObject().put("drugs", plan), token);
    HomeActivity home = home();
    // The drug count text is the sign that the drug card has loaded; with four drugs in the plan,
    // the three-cell layout is the one shown.
    pump(() -> "共2次".equals(shownText(home, R.id.vtext_drug_count)));
    assertTrue(shown(home.findViewById(R.id.vcard_drug_cells_three)));
  }

  @Test
  public void loggedOutHomeShowsTheTipCardAndSendsTapsToLogin() {
    HomeActivity home = home();
    settle(300);
    assertTrue(shown(home.findViewById(R.id.tv_content_tip_card)));
    assertFalse(shown(home.findViewById(R.id.cl_result)));
    tap(home.findViewById(R.id.ic_weather_card));
    assertNotNull(started(LoginActivity.class));
    // When logged out, the circle frame holds a single child view.
    assertTrue(home.findViewById(R.id.img_circle_frame) instanceof android.view.ViewGroup
        && ((android.view.ViewGroup) home.findViewById(R.id.img_circle_frame)).getChildCount() == 1);
  }

  @Test
  public void weatherCardShowsTheCitysWeatherAndATipAndOpensTheFactorList() throws Exception {
    // The agreement flag is set before initThirdSDK runs. The weather tips are read from
    // AppConfig's system content, so the test waits for it to load before opening Home.
    AppConfig.INSTANCE.setAgreeUserProtocol(true);
    ((LucaApplication) RuntimeEnvironment.getApplication()).initThirdSDK();
    String token = login("13800003002");
    initUser(token, "ASTHMA", "王二");
    pump(() -> AppConfig.INSTANCE.getSysContent() != null);
    // Setting the city also writes it to preferences.
    AppConfig.INSTANCE.setCity(new City("北京", "北京", "B", "101010100"));
    HomeActivity home = home();
    pump(() -> "48".equals(shownText(home, R.id.tv_pm2)) && !shownText(home, R.id.tv_title).isEmpty());

    assertEquals("19°C", shownText(home, R.id.tv_tem));
    Map<String, Object> tips = AppConfig.INSTANCE.getSysContent().getIllnessWeatherTips("asthma");
    // The card's title has to be one of the asthma weather tips.
    assertTrue(shownText(home, R.id.tv_title), tips.containsValue(shownText(home, R.id.tv_title)));

    tap(home.findViewById(R.id.ic_weather_card));
    Intent detail = started(HomeWeatherActivity.class);
    // Robolectric does not run the started intent, so the detail screen is built from it by hand.
    HomeWeatherActivity weather = Robolectric.buildActivity(HomeWeatherActivity.class, detail).setup().get();
    RecyclerView factors = weather.findViewById(R.id.recycler_view);
    pump(() -> factors.getAdapter().getItemCount() == 4);
    assertEquals("北京", text(decor(weather), R.id.tv_loc));
    assertEquals("48", text(decor(weather), R.id.tv_pm2));
  }

  @Test
  public void aCityCodeFromTheOldLocalTableIsNotAskedForWeather() throws Exception {
    login("13800003003");
    // This is a city code in the old local table's form. Its name still shows, but no weather is
    // loaded for it and tapping the card opens no detail screen; the 1500 ms give any request time
    // to land.
    AppConfig.INSTANCE.setCity(new City("北京", "北京", "B", "110100"));
    HomeActivity home = home();
    settle(1500);
    assertEquals("北京", shownText(home, R.id.tv_loc));
    assertFalse("48".equals(shownText(home, R.id.tv_pm2)));
    tap(home.findViewById(R.id.ic_weather_card));
    assertNull(started(HomeWeatherActivity.class));
  }

  @Test
  public void searchingAndPickingACitySetsItAndLoadsItsWeather() {
    HomeActivity home = home();
    tap(home.findViewById(R.id.tv_loc));
    DialogFragment picker = picker(home);
    ((EditText) picker.getView().findViewById(R.id.cp_search_box)).setText("上海");
    // The row appears only after the search on the typed text has run.
    pump(() -> row(cityList(picker), "上海市") != null);

    row(cityList(picker), "上海市").performClick();
    pump(() -> "30".equals(shownText(home, R.id.tv_pm2)));
    assertEquals("上海", shownText(home, R.id.tv_loc));
    assertEquals("101020100", AppConfig.INSTANCE.getCity().getCode());
    // A city picked by hand stores city_auto as false.
    assertEquals(false, SPUtils.INSTANCE.get(home, "city_auto", true));

    // AppConfig's city setter wrote the city to preferences, so init reads it back and a new Home
    // loads the same weather.
    AppConfig.INSTANCE.init(RuntimeEnvironment.getApplication()); // the app starts again
    HomeActivity again = home();
    pump(() -> "30".equals(shownText(again, R.id.tv_pm2)));
    assertEquals("上海", shownText(again, R.id.tv_loc));
  }

  @Test
  public void locatingAsksForPermissionThenOffersTheLocatedDistrict() {
    HomeActivity home = home();
    tap(home.findViewById(R.id.ic_loc));
    DialogFragment picker = picker(home);
    // Without the location permission, asking to locate again shows a dialog about turning the
    // location service on.
    row(cityList(picker), "未能获取定位").findViewById(R.id.tv_reLoc).performClick();
    pump(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("开启定位服务"));
    latestDialog().dismiss();

    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    AMapLocationClient.setSimulatedLocation(new AMapLocation(23.13, 113.26, "广东省", "广州市", "天河区"));
    // With the permissions granted and a simulated fix, relocating offers the located district as
    // a row.
    rows(cityList(picker)).get(0).findViewById(R.id.tv_reLoc).performClick();
    pump(() -> row(cityList(picker), "天河区") != null);

    row(cityList(picker), "天河区").findViewById(R.id.cp_list_item_location).performClick();
    pump(() -> "22".equals(shownText(home, R.id.tv_pm2)));
    assertEquals("天河区", shownText(home, R.id.tv_loc));
    assertEquals("101280101", AppConfig.INSTANCE.getCity().getCode());
    // Choosing the located district stores city_auto as true, unlike a searched city.
    assertEquals(true, SPUtils.INSTANCE.get(home, "city_auto", false));
  }

  @Test
  public void withoutARegionThePromptLeadsToTheCityPicker() {
    // These are cleared so the test can see the city list reloaded and dialogCity released after
    // the prompt is confirmed.
    AppConfig.dialogCity = null;
    AppConfig.cityList = null;
    home();
    LiveEventBus.get("NOTIFY_SHOW_ADDRESS_DIALOG_EVENT").post(true);
    pump(() -> regionPrompt() != null);

    // Every Home still open hears the event (the bus is app-wide; earlier tests leave theirs open): one shows it.
    android.app.Dialog prompt = regionPrompt();
    prompt.findViewById(R.id.btn_confirm).performClick();
    android.content.Context owner = prompt.getContext();
    // The dialog's context may wrap the activity, so wrappers are unwound until the owning Home is
    // found; the picker must open in that Home.
    while (!(owner instanceof HomeActivity)) {
      owner = ((android.content.ContextWrapper) owner).getBaseContext();
    }
    assertNotNull(picker((HomeActivity) owner));
    assertNull(AppConfig.dialogCity);
    assertFalse(AppConfig.cityList.isEmpty());
  }

  private static android.app.Dialog regionPrompt() {
    for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
      // Only a dialog that is still showing and contains the region prompt text counts; returning
      // null lets pump keep waiting.
      if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("请先设置您的区域")) {
        return d;
      }
    }
    return null;
  }

  @Test
  public void anInterruptedSessionIsReportedOnStartAndItsReportOpens() throws Exception {
    String token = login("13800003005");
    initUser(token, "ASTHMA", "王五");
    String eventId = post("/keke/survey/record/start", new JSONObject().put("deviceId", "test-device"), token)
        .getJSONObject("data").getString("eventId");
    // The session's event id, duration, interval and count are stored locally, as an interrupted
    // session would have left them, and Home finds them on start.
    LucaTaskUtil.Companion.saveEventId(eventId);
    LucaTaskUtil.Companion.saveCoughDuration(eventId, 0L);
    LucaTaskUtil.Companion.saveCoughDurationInterval(eventId, 2400L);
    LucaTaskUtil.Companion.saveCoughMonitorCount(eventId, 5);
    home();
    String shown = String.join("", texts(latestDialog().getWindow().getDecorView()));
    // The 5 in the prompt is the monitor count saved above.
    assertTrue(shown, shown.contains("很遗憾") && shown.contains("监测到5次咳嗽"));

    latestDialog().findViewById(R.id.btn_confirm).performClick();
    // Confirming opens the report of that very session.
    assertTrue(started(WebActivity.class).getStringExtra("url").endsWith("&eventId=" + eventId));
  }

  @Test
  public void afterCopdOnboardingHomeOffersTheScaleAndOpensIt() throws Exception {
    String token = login("13800003004");
    initUser(token, "COPD", "王四");
    AppConfig.INSTANCE.isCopdQuestionDialogShouldRechecking().set(true);
    // The recheck flag is a stored flag, so it survives this restart. Home offers the scale, and
    // confirming clears the flag so it is not offered again.
    AppConfig.INSTANCE.init(RuntimeEnvironment.getApplication()); // the app starts again
    HomeActivity home = home();
    pump(() -> home.getSupportFragmentManager().findFragmentByTag("CopdHomeDialog") != null
        && home.getSupportFragmentManager().findFragmentByTag("CopdHomeDialog").getView() != null);
    View dialog = home.getSupportFragmentManager().findFragmentByTag("CopdHomeDialog").getView();
    assertEquals("慢阻肺评估问卷", text(dialog, R.id.vtitle));

    tap(dialog.findViewById(R.id.btn_confirm));
    Intent scale = started(WebActivity.class);
    assertTrue(scale.getStringExtra("url").contains("/scale?kind=init"));
    assertFalse(AppConfig.INSTANCE.isCopdQuestionDialogShouldRechecking().get());
  }

  @Test
  public void theCopdScaleAnsweredWhileHomeIsStoppedShowsOnReturnAndAfterARotation() throws Exception {
    String token = login("13800003010");
    initUser(token, "COPD", "王十");
    // The flag starts off, so Home shows nothing when it starts; it is set only while Home is
    // stopped.
    AppConfig.INSTANCE.isCopdQuestionDialogShouldRechecking().set(false);
    ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    advance(100);
    controller.pause().stop();
    AppConfig.INSTANCE.isCopdQuestionDialogShouldRechecking().set(true);
    // While Home is stopped, the dialog fragment is only added. Its view is created once Home
    // starts and resumes, and it must come back after the recreate.
    CopdHomeDialog.Companion.tryShow(controller.get());
    pump(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CopdHomeDialog") != null);

    controller.start().resume();
    pump(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CopdHomeDialog").getView() != null);
    controller.recreate();
    pump(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CopdHomeDialog") != null
        && controller.get().getSupportFragmentManager().findFragmentByTag("CopdHomeDialog").getView() != null);
  }

  /** The installed build's version name. */
  private static void installed(String versionName) {
    android.app.Application app = RuntimeEnvironment.getApplication();
    // Robolectric's package info is edited directly, so the app sees this as its installed version
    // name.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
  }

  /** A new process: the upgrade dialog's flag (one dialog a run) starts cleared. */
  private static void appStartsAgain() {
    ((AtomicBoolean) ReflectionHelpers.getStaticField(DialogUpgrade.class, "isDialogShowing")).set(false);
  }

  private static DialogFragment upgradeDialog(HomeActivity home) {
    pump(() -> home.getSupportFragmentManager().findFragmentByTag("DialogUpgrade") != null);
    return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DialogUpgrade");
  }

  @Test
  public void anOlderBuildIsOfferedTheUpgradeOnceAndAnUnlistedOneMustUpgrade() {
    // An older build that is listed: the offer can be cancelled, and after a cancel Home does not
    // offer it again on the next start.
    installed("1.8.38");
    appStartsAgain();
    HomeActivity first = home();
    upgradeDialog(first).getView().findViewById(R.id.btn_cancel).performClick();
    settle(100);
    assertNull(first.getSupportFragmentManager().findFragmentByTag("DialogUpgrade"));
    appStartsAgain();
    HomeActivity again = home();
    settle(1500);
    assertNull(again.getSupportFragmentManager().findFragmentByTag("DialogUpgrade"));

    // An unlisted build must upgrade. There is no cancel button, and confirming starts an
    // ACTION_VIEW intent, which the loop finds past any other started activity.
    installed("1.0.0");
    appStartsAgain();
    DialogFragment forced = upgradeDialog(home());
    assertFalse(shown(forced.getView().findViewById(R.id.btn_cancel)));
    forced.getView().findViewById(R.id.btn_confirm).performClick();
    Intent download;
    do {
      download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    } while (!Intent.ACTION_VIEW.equals(download.getAction()));
  }

  @Test
  public void aSoftUpgradeKeepsItsLinesAndItsCancelAfterARotation() {
    installed("1.8.38");
    appStartsAgain();
    ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    // The description lines are kept so they can be compared after the recreate.
    List<String> lines = texts(upgradeDialog(controller.get()).getView().findViewById(R.id.card_descriptions));
    controller.recreate();
    DialogFragment again = upgradeDialog(controller.get());
    pump(() -> again.getView() != null);
    assertEquals(lines, texts(again.getView().findViewById(R.id.card_descriptions)));
    // Cancel still works after the recreate, so the soft-upgrade state was kept as well.
    again.getView().findViewById(R.id.btn_cancel).performClick();
    settle(100);
    assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("DialogUpgrade"));
  }
}
