/*
 * Tests the cough-monitoring SDK through its façade, from setup and stored settings through
 * manual, test and scheduled sessions, notifications, reports and stored sound files. Before each
 * test, newProcess clears the SDK's static singletons so every test starts with fresh parts bound
 * to the new Robolectric application. Robolectric only records service starts, so the helpers read
 * each recorded start intent and run MonitorService with it, first with start id 1 to start and
 * later with start id 2 to stop. A manual session starts, waits on the live SDK thread until
 * enough sound files exist while the main looper is idled, then stops and waits for the example's
 * stopped flag. Alarm tests fire the recorded alarms by hand and check the request codes, the
 * services started and the notifications posted.
 */
package elrito.resguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.icu.util.DateInterval;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import core.components.BatteryMonitor;
import core.components.NetworkMonitor;
import core.components.SystemEventReceiver;
import elrito.resguard.android.rgcore.data.PrefsImpl;
import elrito.resguard.android.rgcore.data.database.CoughsDataSource;
import elrito.resguard.android.rgcore.data.database.LocalRepositoryImpl;
import elrito.resguard.android.rgcore.data.database.RiskDataSource;
import elrito.resguard.android.rgcore.data.database.SessionDataSource;
import elrito.resguard.android.rgcore.data.database.UserDataSource;
import elrito.resguard.android.rgcore.data.process.DataManagerImpl;
import elrito.resguard.android.rgcore.file.FileRepositoryImpl;
import elrito.resguard.android.rgdetector.RGDetectorImpl;
import elrito.resguard.android.rgdetector.detector.AudioProcessor;
import elrito.resguard.android.rgdetector.detector.Detector;
import elrito.resguard.android.rgnotifier.RGNotifierImpl;
import elrito.resguard.android.rgrecorder.RGRecorderImpl;
import elrito.resguard.android.rgscheduler.RGSchedulerImpl;
import elrito.resguard.android.rgscheduler.alarm.AlarmSetter;
import elrito.resguard.android.rgsdk.DeviceService;
import elrito.resguard.android.rgsdk.IResGuard;
import elrito.resguard.android.rgsdk.MonitorService;
import elrito.resguard.android.rgsdk.ResGuard;
import elrito.resguard.android.rgsdk.data.RGResolution;
import elrito.resguard.android.rgsdk.exception.RGException;
import elrito.resguard.android.rgsdk.notification.RGMessageNotification;
import elrito.resguard.android.rgsdk.notification.RGMonitorNotification;
import elrito.resguard.android.rgsdk.notification.RGNotificationType;
import elrito.resguard.android.rgsdk.settings.RGFunctional;
import elrito.resguard.android.rgsdk.settings.RGUser;
import elrito.resguard.example.ResGuardExample;

/**
 * The ResGuard SDK through its façade (ResGuard.getInstance / IResGuard), driven as its caller (the
 * README's ResGuardExample) drives it. Robolectric records started services without running them, so the tests run
 * MonitorService with the recorded intents; the microphone is fed through ShadowAudioRecord.
 */
@RunWith(RobolectricTestRunner.class)
public class ResGuardTest {
  /**
   * The Robolectric application for the current test; every SDK call and shadow lookup in a test
   * uses this instance.
   */
  private Application app;

  @Before
  public void newProcess() {
    // the SDK keeps its parts in static singletons; each test is a new process with a new application
    RGRecorderImpl.instance = null;
    RGDetectorImpl.instance = null;
    RGSchedulerImpl.instance = null;
    RGNotifierImpl.instance = null;
    FileRepositoryImpl.instance = null;
    PrefsImpl.instance = null;
    DataManagerImpl.instance = null;
    LocalRepositoryImpl.instance = null;
    UserDataSource.instance = null;
    SessionDataSource.instance = null;
    CoughsDataSource.instance = null;
    RiskDataSource.instance = null;
    SystemEventReceiver.registered = null;
    BatteryMonitor.registered = null;
    NetworkMonitor.registered = null;
    AlarmSetter.getInstance().alarmScheduled = false;
    // The detector is reset field by field on the instance getInstance returns, so no thread,
    // timer or test mode from an earlier test carries over.
    Detector detector = Detector.getInstance();
    detector.detectionThread = null;
    detector.timer = null;
    detector.testModeOn = false;
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void quietMicrophone() {
    // Clears the microphone source so a later test never reads samples from this test's generator.
    ShadowAudioRecord.clearSource();
  }

  @Test
  public void initialiseStoresTheProfileAndSettings() {
    // Building the example initialises the SDK, which writes the profile to preferences and to the
    // user table.
    ResGuardExample example = new ResGuardExample(app);

    SharedPreferences prefs = app.getSharedPreferences("resguard_settings", 0);
    assertEquals("Ana", prefs.getString("user_name", null));
    assertEquals("ana@example.org", prefs.getString("report_send_email_address", null));
    assertEquals(0.15f, prefs.getFloat("low_battery_threshold", 0), 0);
    assertEquals("Monitoring failed", prefs.getString("monitor_failed_to_start_notification_content", null));
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("resguard-med.db").getPath(), null, 0);
         Cursor users = db.rawQuery("SELECT user_name FROM user", null)) {
      // Reads the last row the query returns and expects it to hold the example's user name.
      assertTrue(users.moveToLast());
      assertEquals("Ana", users.getString(0));
    }
    // After initialisation the SDK no longer reports a first entry.
    assertFalse(example.resGuard.isFirstTimeEntry());
  }

  /** The monitoring notification needs its five lines; a stored code that names no constant is refused. */
  @Test
  public void initialiseRefusesANotificationWithoutFiveLinesAndAnUnknownCode() {
    // Four lines, one short of the five the monitor notification needs.
    RGMonitorNotification fourLines = new RGMonitorNotification("ResGuard", new String[] {"a", "b", "c", "d"}, null);

    IllegalStateException refused = assertThrows(IllegalStateException.class,
        () -> ResGuard.getInstance(app, user(RGUser.AgeRange.BETWEEN_34_48, RGUser.Diagnosis.ASTHMA), functional(),
            fourLines));
    assertEquals("The monitor notification must have exactly five entries", refused.getMessage());
    // Diagnosis codes are turned back into constants by getEnum; 9 names none and is refused.
    assertThrows(IllegalArgumentException.class, () -> RGUser.Diagnosis.getEnum(9));
  }

  /** The README example: a manual session hears a soft knock and a cough; the report holds the cough. */
  @Test
  public void exampleSessionDetectsACoughAndReportsIt() {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // A cough-like burst at sample 16000; the soft knock at 5000 is also fed and must not be
    // counted.
    feedMicrophone(16000);
    long from = System.currentTimeMillis();
    ResGuardExample example = new ResGuardExample(app);

    // Stops once one sound file is stored.
    session(example, 1);

    assertFalse(example.resGuard.isMonitoring());
    // From an hour before the session began to a minute after now, so the whole session falls
    // inside the interval.
    DateInterval today = new DateInterval(from - 3600000L, System.currentTimeMillis() + 60000L);
    example.resGuard.setIgnoreInvalidSessions(false); // a short session counts too
    // The example's count and the façade's list must agree on exactly one cough: the knock is not
    // counted.
    assertEquals(1, example.coughs(today));
    assertEquals(1, example.resGuard.getCoughs(today, false).size());
    assertNull(example.error);
  }

  /** Without the microphone permission the session fails and says so in a notification. */
  @Test
  public void sessionWithoutMicrophonePermissionPostsTheFailureNotification() {
    ResGuardExample example = new ResGuardExample(app);
    // Without the grant the example reports the microphone permission as missing.
    assertEquals(Manifest.permission.RECORD_AUDIO, example.missingPermissions);

    example.startSession();
    // The service must run for the failure to surface, since the SDK only asks for the start.
    startedMonitorService();

    // Id 103 is the failure notification; its text is the failure content the example stored in
    // the settings.
    Notification failed = notifications().getNotification(103);
    assertEquals("Monitoring failed", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertFalse(example.resGuard.isMonitoring());
  }

  /** A test session runs without the foreground notification and leaves no session behind. */
  @Test
  public void testMonitoringStaysOutOfTheForegroundAndStoresNoSession() {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    feedMicrophone(16000);
    long from = System.currentTimeMillis();
    ResGuardExample example = new ResGuardExample(app);

    example.resGuard.startTestMonitoring();
    // Test monitoring still runs in MonitorService, but the service must never go into the
    // foreground.
    ServiceController<MonitorService> service = startedMonitorService();
    assertTrue(example.resGuard.isMonitoring());
    assertNull(shadowOf(service.get()).getLastForegroundNotification());
    example.stopSession();
    idle();
    // The stop intent the SDK asked for is run as the service's second start command.
    service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);

    assertFalse(example.resGuard.isMonitoring());
    example.resGuard.setIgnoreInvalidSessions(false);
    // A report over an hour either side of the start is empty, so the test session was not stored.
    assertTrue(example.resGuard.getMonitoringReport(new DateInterval(from - 3600000L, from + 3600000L),
        RGResolution.daily).isEmpty());
  }

  /** The start alarm (request code 0) starts a session and sets its stop alarm (1); boot starts DeviceService. */
  @Test
  public void autoScheduleSetsTheStartAlarmWhoseSessionSetsTheStopAlarm() {
    ResGuardExample example = new ResGuardExample(app);
    // The shadow records every alarm the SDK sets so the test can read and fire them.
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    // Both ends fall on today's date, at 22:00 and 06:00 with the current seconds kept.
    example.resGuard.setAutoMonitorScheduler(new DateInterval(today(22), today(6)));
    assertTrue(example.resGuard.isMonitorSetToAutoMode());
    ShadowAlarmManager.ScheduledAlarm start = alarms.peekNextScheduledAlarm();
    // Request code 0 marks the start alarm.
    assertEquals(0, shadowOf(start.operation).getRequestCode());
    // Turning on the schedule also starts DeviceService.
    assertEquals(DeviceService.ACTION_START_DEVICE_SERVICE, shadowOf(app).getNextStartedService().getAction());

    // Firing the start alarm must start a monitoring session.
    alarms.fireAlarm(start);
    idle();
    assertEquals(MonitorService.ACTION_START_MONITOR_SERVICE, shadowOf(app).getNextStartedService().getAction());
    // The running session sets the stop alarm, request code 1.
    assertEquals(1, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());

    shadowOf(app).clearStartedServices(); // Robolectric also hands the alarm's explicit intent to the in-app receiver
    // After a reboot DeviceService must be started again, so auto mode survives a restart.
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    idle();
    assertEquals(DeviceService.ACTION_START_DEVICE_SERVICE, shadowOf(app).getNextStartedService().getAction());
    // Switching back to manual turns auto mode off.
    example.resGuard.setManualMonitor();
    assertFalse(example.resGuard.isMonitorSetToAutoMode());
  }

  /** A message type's daily alarm (medical risk: request code 6) pushes its notification until the type is off. */
  @Test
  public void messageAlarmPushesItsNotificationUntilTheTypeIsDisabled() {
    ResGuardExample example = new ResGuardExample(app);
    RGNotificationType type = RGNotificationType.G3_MEDICAL_RISK_CHANGES;
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    // 9 × 3,600,000 ms = 32,400,000 ms, the time of day for the daily alarm; -1 and null are
    // passed for the notification's other fields.
    example.resGuard.setMessagesManager(9 * 3600000L, type,
        new RGMessageNotification(android.R.drawable.ic_dialog_info, -1, "Your risk changed", null));
    assertTrue(example.resGuard.isNotificationScheduled(type));
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    // Request code 6 marks the medical-risk alarm, and the notification it posts uses the same id.
    assertEquals(6, shadowOf(alarm.operation).getRequestCode());
    alarms.fireAlarm(alarm);
    idle();
    assertNotNull(notifications().getNotification(6));

    // Cleared first so that any notification 6 found later must have been posted after the type
    // was disabled.
    app.getSystemService(NotificationManager.class).cancelAll();
    example.resGuard.disableNotification(type);
    // Re-scheduling a disabled type still sets an alarm, but firing it must post nothing.
    example.resGuard.updateMessagesScheduler(9 * 3600000L, type);
    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    idle();
    assertNull(notifications().getNotification(6));
  }

  /** A risk report needs an asthma diagnosis and an adult; a refused one reaches the error listener. */
  @Test
  public void riskReportNeedsAnAsthmaDiagnosisAndAnAdult() {
    RGException[] error = new RGException[1];
    // Seven days of 86,400,000 ms each, ending now.
    DateInterval lastWeek = new DateInterval(System.currentTimeMillis() - 7 * 86400000L, System.currentTimeMillis());
    IResGuard healthy = ResGuard.getInstance(app, user(RGUser.AgeRange.BETWEEN_34_48, RGUser.Diagnosis.HEALTHY),
        functional(), notification());
    healthy.setOnErrorListener(e -> error[0] = e);
    assertNull(healthy.getMonitoringRiskReport(lastWeek));
    // Error 107: a risk report is refused without an asthma diagnosis.
    assertEquals(107, error[0].getType());

    IResGuard child = ResGuard.getInstance(app, user(RGUser.AgeRange.LESS_13, RGUser.Diagnosis.ASTHMA),
        functional(), notification());
    child.setOnErrorListener(e -> error[0] = e);
    assertNull(child.getMonitoringRiskReport(lastWeek));
    // Error 108: the diagnosis is right but the age range is under 13.
    assertEquals(108, error[0].getType());

    IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
        () -> child.getMonitoringReport(new DateInterval(lastWeek.getToDate(), lastWeek.getFromDate()),
            RGResolution.daily));
    assertEquals("Invalid time interval request.", refused.getMessage());
  }

  /** The sounds of a session's coughs are listed oldest first, one plays, and they are deleted. */
  @Test
  public void soundFilesAreListedOldestFirstAndDeleted() {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    // Two bursts, at samples 16000 and 150000, so the session stores two sound files.
    feedMicrophone(16000, 150000);
    ResGuardExample example = new ResGuardExample(app);
    session(example, 2);

    ArrayList<File> files = example.resGuard.getAllSoundFiles();
    assertEquals(2, files.size());
    // The list is oldest first: the first file was modified before the second.
    assertTrue(files.get(0).lastModified() < files.get(1).lastModified());
    ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
    // Captures the shadow of the player the SDK creates, so the test can check what it plays.
    ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
    DataSource first = DataSource.toDataSource(files.get(0).getPath());
    // The MediaPlayer shadow has to know a data source before a player can use it.
    ShadowMediaPlayer.addMediaInfo(first, new ShadowMediaPlayer.MediaInfo());
    example.resGuard.playSpecificCough(files.get(0));
    // The player must be playing the chosen file.
    assertEquals(first, player[0].getDataSource());
    assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    assertTrue(example.resGuard.deleteSoundFiles(files));
    // After deletion no sound files remain.
    assertTrue(example.resGuard.getAllSoundFiles().isEmpty());
  }

  /** Once disabled, the façade refuses its calls until it is enabled again. */
  @Test
  public void disabledResGuardRefusesCallsUntilReEnabled() {
    ResGuardExample example = new ResGuardExample(app);

    example.resGuard.disableResGuard();
    // While disabled the façade behaves as if it had never been initialised.
    IllegalStateException refused = assertThrows(IllegalStateException.class, example::startSession);
    assertEquals("ResGuard is not initialised", refused.getMessage());
    assertTrue(example.resGuard.isResGuardDisabled());

    // The example is passed back in when the façade is re-enabled; after that it is enabled and
    // not monitoring.
    example.resGuard.reEnableResGuard(example);
    assertFalse(example.resGuard.isResGuardDisabled());
    assertFalse(example.resGuard.isMonitoring());
  }

  /** An empty e-mail and zero bounds leave the stored settings as they are. */
  @Test
  public void updateFunctionalKeepsTheValuesGivenAsEmptyOrZero() {
    ResGuardExample example = new ResGuardExample(app);

    // An empty e-mail and a zero memory bound mean keep the stored value; 0.3 is a real new
    // battery threshold.
    example.resGuard.updateFunctional(new RGFunctional("", 0.3f, 0));

    SharedPreferences prefs = app.getSharedPreferences("resguard_settings", 0);
    // The e-mail set by the example stays stored.
    assertEquals("ana@example.org", prefs.getString("report_send_email_address", null));
    assertEquals(0.3f, prefs.getFloat("low_battery_threshold", 0), 0);
    // 100,000,000 stays stored for the memory bound.
    assertEquals(100_000_000L, prefs.getLong("low_memory_threshold", 0));
  }

  @Test
  public void aLowMemoryBoundOfGigabytesIsStoredWhole() {
    ResGuardExample example = new ResGuardExample(app);

    example.resGuard.updateFunctional(new RGFunctional("", 0.3f, 4000));

    // 4000 × 1,000,000 = 4,000,000,000, above Integer.MAX_VALUE (2,147,483,647), so the product
    // has to be computed as a long to arrive intact.
    assertEquals(4_000_000_000L, app.getSharedPreferences("resguard_settings", 0).getLong("low_memory_threshold", 0));
  }

  /** Frames step by the window less its overlap fraction, and only whole windows are measured. */
  @Test
  public void powerFramesOverlapByTheGivenFraction() {
    double[] data = new double[2000];
    java.util.Arrays.fill(data, 0.5);
    // With window 1000 and overlap 0.5 the step is 500: windows start at 0, 500 and 1000, and one
    // at 1500 would run past 2000, so 3 frames.
    ArrayList<Double> halves = AudioProcessor.getPower(data, 1000, 0.5);
    assertEquals(3, halves.size());
    // A constant 0.5 signal has a power of 20·log10(0.5), about -6.02 dB, in every frame.
    assertEquals(20 * Math.log10(0.5), halves.get(2), 1e-9);
    // With no overlap the step is the full window: frames at 0 and 1000 only.
    assertEquals(2, AudioProcessor.getPower(data, 1000, 0).size());
  }

  private static RGUser user(RGUser.AgeRange age, RGUser.Diagnosis diagnosis) {
    // Only age and diagnosis vary between tests; the remaining profile fields are fixed.
    return new RGUser("Ben", age, RGUser.Gender.MALE, new RGUser.Diagnosis[] {diagnosis},
        RGUser.ModeInBedroom.ALONE, RGUser.BedroomSize.SMALL, RGUser.SmokingHabit.NEVER_SMOKED,
        new RGUser.CoughHabit[] {RGUser.CoughHabit.MORNING});
  }

  private static RGMonitorNotification notification() {
    // Exactly five lines, the count the monitor notification requires.
    return new RGMonitorNotification("ResGuard", new String[] {"Ready", "On", "Paused", "Resumed", "Failed"}, null);
  }

  /**
   * The e-mail, battery threshold and memory bound used when a test builds its own façade.
   */
  private static RGFunctional functional() {
    return new RGFunctional("ben@example.org", 0.2f, 100);
  }

  /**
   * The microphone hears a quiet room with a soft knock at sample 5000 and a cough-like burst at each of
   * {@code bursts}, at about four times real time.
   */
  private static void feedMicrophone(int... bursts) {
    // Fixed seed: each run feeds the same samples, so the cough counts are repeatable.
    Random noise = new Random(1);
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      // Sample counter kept across reads, so the signal continues from one read to the next.
      int t;

      @Override
      public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
        for (int i = 0; i < size; i++, t++) {
          // A quiet floor of 20 for the first 200,000 samples, then silence.
          double level = t < 200000 ? 20 : 0;
          // The knock peaks at 2000 at sample 5000, decays with a constant of 150 samples and ends
          // after 1500.
          level += t >= 5000 && t < 6500 ? 2000 * Math.exp(-(t - 5000) / 150.0) : 0;
          for (int b : bursts) {
            // Each burst peaks at 12000, decays with a constant of 1500 samples and ends after
            // 4000.
            level += t >= b && t < b + 4000 ? 12000 * Math.exp(-(t - b) / 1500.0) : 0;
          }
          // The level scales Gaussian noise, so it sets the spread of the samples, not a fixed
          // tone.
          audio[offset + i] = (short) (level * noise.nextGaussian() / 2);
        }
        try {
          // Sleeping size/64 + 1 ms per read paces the feed; the +1 keeps an empty read from
          // spinning.
          Thread.sleep(size / 64 + 1);
        } catch (InterruptedException e) {
          // An interrupted read returns no samples.
          return 0;
        }
        return size;
      }
    });
  }

  /** A manual session of the example, stopped once {@code sounds} coughs are stored. */
  private void session(ResGuardExample example, int sounds) {
    example.startSession();
    // Starting a session first asks the user to exempt the app from battery optimisation.
    assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
        shadowOf(app).getNextStartedActivity().getAction());
    ServiceController<MonitorService> service = startedMonitorService();
    assertTrue(example.started);
    assertTrue(example.resGuard.isMonitoring());
    // The SDK records on its own thread, so the test polls until enough sound files are stored.
    waitFor(() -> example.resGuard.getAllSoundFiles().size() >= sounds);
    example.stopSession();
    idle();
    // The stop intent runs as start id 2, after the start at id 1.
    service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
    // The session counts as over only once the example hears that monitoring stopped.
    waitFor(() -> example.stopped);
  }

  /** Runs the MonitorService start the SDK asked for, as Android would. */
  private ServiceController<MonitorService> startedMonitorService() {
    // Idles first so queued work that asks for the service start has run and its intent has been
    // recorded.
    idle();
    Intent start = shadowOf(app).getNextStartedService();
    return Robolectric.buildService(MonitorService.class, start).create().startCommand(0, 1);
  }

  private ShadowNotificationManager notifications() {
    return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
  }

  private static long today(int hour) {
    // Only the hour and minute change; the date, seconds and milliseconds stay as they are now.
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, hour);
    c.set(Calendar.MINUTE, 0);
    return c.getTimeInMillis();
  }

  private static void idle() {
    // Runs every task queued on the main looper, such as broadcasts and posted callbacks.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void waitFor(BooleanSupplier condition) {
    // Gives up after 20 seconds with an assertion failure.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue("condition not met in time", System.currentTimeMillis() < end);
      // Idling on each pass lets main-thread callbacks run while the test thread waits.
      idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // A last idle runs whatever the final step posted to the main looper.
    idle();
  }
}
