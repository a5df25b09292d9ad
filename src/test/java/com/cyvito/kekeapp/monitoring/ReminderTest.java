/*
 * Tests of the night-monitoring reminder: its switch and time on AlarmSettingActivity, as stored
 * locally and at the backend, and the banner HomeActivity shows at the set time. The tests store a
 * reminder through AlarmTask, start or reset the task with AlarmTaskController, then wait for the
 * banner or move the clock past its one-minute display. The @After method cancels the controller,
 * so a reminder started in one test does not reach into the next.
 */
package com.cyvito.kekeapp.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvito.kekeapp.AppConfig;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.view.NumberPickerView;
import com.cyvito.kekeapp.data.model.AlarmSuperviseBean;
import com.cyvito.kekeapp.module.alarmsetting.AlarmSettingActivity;
import com.cyvito.kekeapp.module.alarmsetting.AlarmTask;
import com.cyvito.kekeapp.module.alarmsetting.AlarmTaskController;
import com.cyvito.kekeapp.module.home.HomeActivity;
import com.cyvito.kekeapp.module.task.LucaTaskPreActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Setting the night-monitoring reminder; its banner at the set time. */
public class ReminderTest extends MonitoringAppTest {

  @After
  public void stopReminders() {
    AlarmTaskController.Companion.cancel();
  }

  private static String clockIn(long minutes) {
    // This formats now plus the given minutes as HH:mm and drops the seconds. At 21:45,
    // clockIn(90) gives "23:15". At 23:00 it wraps to "00:30", and clockIn(0) gives the current
    // minute.
    return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60_000));
  }

  /** The reminder as AlarmSettingActivity stores it, then the reminder task restarted as it does. */
  private static void remindAt(String time) {
    // The reminder is stored with id 1, the logged-in user's uaaUserId as its device tag, and
    // status 1.
    AlarmTask.Companion.saveAlarmSetting(new AlarmSuperviseBean(1L, AppConfig.INSTANCE.getUser().getUaaUserId(), time, 1));
    AlarmTaskController.Companion.start(false);
  }

  @Test
  public void nightReminderIsSwitchedOnAndItsTimeSetAtTheBackend() throws Exception {
    String token = signIn("13800006020", "ASTHMA");
    AlarmSettingActivity screen = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
    // 20:00 is shown once the screen has loaded, before any reminder is stored.
    waitFor(() -> "20:00".equals(screen.binding.textSettingTime.getText().toString()));
    // The time cannot be edited while the reminder is off. The toast says so and nothing is
    // stored.
    tap(screen.binding.textSettingEditCard);
    assertEquals("请先开启夜间监测提醒", ShadowToast.getTextOfLatestToast());

    tap(screen.binding.imgSettingAction);
    // Turning the switch on stores a reminder, which the edit dialog below then needs.
    waitFor(() -> AlarmTask.Companion.getAlarmSetting() != null);
    tap(screen.binding.textSettingEditCard);
    ((NumberPickerView) latestDialog().findViewById(R.id.hour_picker)).setValue(21);
    ((NumberPickerView) latestDialog().findViewById(R.id.minute_picker)).setValue(30);
    latestDialog().findViewById(R.id.btn_confirm).performClick();
    // The new time is awaited in the local store before the backend is read.
    waitFor(() -> "21:30".equals(AlarmTask.Companion.getAlarmSetting().getTime()));

    // The backend finds the reminder by platform, and by the uaaUserId used as its device tag.
    JSONObject clock = get("/keke/clock/my?platform=ANDROID&deviceTag=" + AppConfig.INSTANCE.getUser().getUaaUserId(), token)
        .getJSONObject("data");
    assertEquals("21:30", clock.getString("time"));
    assertEquals(1, clock.getInt("status"));
    assertTrue(AlarmTask.Companion.getAlarmSetting().isOpen());
  }

  @Test
  public void reminderNeedsNotificationsAllowed() throws Exception {
    signIn("13800006021", "ASTHMA");
    NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Once notifications are disabled, switching the reminder on is refused with the toast and
    // nothing is stored.
    shadowOf(notifications).setNotificationsEnabled(false);
    AlarmSettingActivity screen = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
    waitFor(() -> "20:00".equals(screen.binding.textSettingTime.getText().toString()));
    tap(screen.binding.imgSettingAction);
    assertEquals("请开启推送通知的权限后，再配置监测闹钟", ShadowToast.getTextOfLatestToast());
    assertNull(AlarmTask.Companion.getAlarmSetting());

    tap(screen.binding.actionGrant);
    Intent settings = shadowOf(screen).getNextStartedActivity();
    // The grant action opens the system's notification settings for the app.
    assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
  }

  @Test
  public void reminderBannerShowsAtItsTimeAndLeadsToTheQuestionnaire() throws Exception {
    signIn("13800006022", "ASTHMA");
    AlarmTaskController.Companion.setIsWorking(false);
    // This reminder is set 90 minutes ahead, so the home screen must show no banner yet.
    AlarmTask.Companion.saveAlarmSetting(new AlarmSuperviseBean(1L, "", clockIn(90), 1));
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    settle(500);
    assertNull(home.findViewById(R.id.view_alarm_bottom));

    String now = clockIn(0);
    // The reminder is moved to the current minute and the task is restarted, and the banner then
    // appears.
    remindAt(now);
    waitFor(() -> home.findViewById(R.id.view_alarm_bottom) != null);
    // The time text sits in the parent of view_alarm_bottom, not in the view itself.
    View banner = (View) home.findViewById(R.id.view_alarm_bottom).getParent();
    assertEquals(now, ((TextView) banner.findViewById(R.id.vtext_time)).getText().toString());
    tap(home.findViewById(R.id.view_alarm_bottom));
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
    assertEquals(LucaTaskPreActivity.class.getName(), next[0].getComponent().getClassName());
  }

  @Test
  public void bannerClosesItselfAfterAMinuteAndShowsOnceADay() throws Exception {
    signIn("13800006023", "ASTHMA");
    AlarmTaskController.Companion.setIsWorking(false);
    AlarmTask.Companion.saveAlarmSetting(new AlarmSuperviseBean(1L, "", clockIn(0), 1));
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    waitFor(() -> home.findViewById(R.id.view_alarm_bottom) != null);
    // After 60 000 ms of advanced time the banner has closed itself.
    advance(60_000);
    assertNull(home.findViewById(R.id.view_alarm_bottom));

    // Restarting the task on the same day must not bring the banner back.
    AlarmTaskController.Companion.start(false);
    settle(500);
    assertNull(home.findViewById(R.id.view_alarm_bottom));
  }
}
