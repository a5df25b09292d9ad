package elrito.resguard.example;

import android.content.Context;
import android.icu.util.DateInterval;

import java.util.ArrayList;

import elrito.resguard.android.rgsdk.IResGuard;
import elrito.resguard.android.rgsdk.ResGuard;
import elrito.resguard.android.rgsdk.data.IRGMonitorData;
import elrito.resguard.android.rgsdk.data.RGResolution;
import elrito.resguard.android.rgsdk.data.cough.RGCoughData;
import elrito.resguard.android.rgsdk.data.risk.IRGMonitorRisk;
import elrito.resguard.android.rgsdk.data.status.IRGMonitorStatus;
import elrito.resguard.android.rgsdk.exception.RGException;
import elrito.resguard.android.rgsdk.helper.IRGErrorListener;
import elrito.resguard.android.rgsdk.notification.RGMonitorNotification;
import elrito.resguard.android.rgsdk.presenter.IRGDataPresenter;
import elrito.resguard.android.rgsdk.presenter.IRGMonitorPresenter;
import elrito.resguard.android.rgsdk.settings.RGFunctional;
import elrito.resguard.android.rgsdk.settings.RGUser;

/**
 * The README's example: a caller of the ResGuard SDK. It initialises the façade, binds itself as the monitor view, the
 * data view and the error listener, starts and stops a manual session (the SDK records the microphone meanwhile) and
 * reads the report of the night.
 */
public class ResGuardExample implements IRGMonitorPresenter.View, IRGDataPresenter.View, IRGErrorListener {
  public final IResGuard resGuard;
  /**
   * Volatile, so a value set by a callback on another thread is seen by the thread that reads it.
   */
  public volatile boolean started;
  public volatile boolean stopped;
  /**
   * Null until firstRunSetup runs; error likewise stays null until onError runs.
   */
  public String missingPermissions;
  public RGException error;

  public ResGuardExample(Context context) {
    RGUser user = new RGUser("Ana", RGUser.AgeRange.BETWEEN_34_48, RGUser.Gender.FEMALE,
        new RGUser.Diagnosis[] {RGUser.Diagnosis.ASTHMA}, RGUser.ModeInBedroom.ALONE, RGUser.BedroomSize.MEDIAN,
        RGUser.SmokingHabit.NEVER_SMOKED, new RGUser.CoughHabit[] {RGUser.CoughHabit.AT_NIGHT});
    RGFunctional functional = new RGFunctional("ana@example.org", 0.15f, 100); // report e-mail, battery 15%, 100 MB
    String[] content = {"ResGuard is ready", "Monitoring", "Paused", "Resumed", "Monitoring failed"};
    // icon and colour are resource ids; the five lines are shown when idle, started, paused, resumed and failed
    RGMonitorNotification notification = new RGMonitorNotification(android.R.drawable.ic_btn_speak_now,
        android.R.color.holo_blue_dark, "ResGuard", content,
        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    resGuard = ResGuard.getInstance(context, user, functional, notification);
    resGuard.setOnErrorListener(this);
    resGuard.prepareMonitor(this);
    resGuard.prepareDataFetch(this);
  }

  /** Starts a manual session (a second call pauses it, a third resumes it). */
  public void startSession() {
    resGuard.startMonitoring();
  }

  public void stopSession() {
    resGuard.stopMonitoring();
  }

  /** The coughs detected in the interval's sessions, read from the daily monitoring report. */
  public int coughs(DateInterval interval) {
    int coughs = 0;
    // At daily resolution each element is one day, and each inner list holds one session's coughs.
    // Two days, one with sessions of 3 and 4 coughs and one with a session of 2, give 9. An empty
    // report gives 0.
    for (IRGMonitorData day : resGuard.getMonitoringReport(interval, RGResolution.daily)) {
      for (ArrayList<RGCoughData> session : day.getAllDetectedCoughs()) coughs += session.size();
    }
    return coughs;
  }

  /**
   * The callbacks left empty are ones this example does not use.
   */
  @Override
  public void onRecordingProgress(String currentPosition, String maxDuration, int recorderStatus) {
  }

  @Override
  public void onDetectionProgress(long currentCount, float currentScore) {
  }

  @Override
  public void showScheduledAlarm(String startTime, String endTime) {
  }

  @Override
  public void firstRunSetup(String missing) {
    missingPermissions = missing; // ask the user for these (RECORD_AUDIO) before the first session
  }

  @Override
  public void showResGuardDisabled(String errorMessage) {
  }

  @Override
  public void showMonitoringStarted() {
    started = true;
  }

  @Override
  public void showMonitoringStopped(long currentCount) {
    // True only if a start was shown first; a stop without a prior start sets it to false.
    stopped = started;
  }

  @Override
  public void showMonitoringPaused(long currentCount) {
  }

  @Override
  public void showStatusReport(ArrayList<IRGMonitorStatus> statusList) {
  }

  @Override
  public void showRiskReport(ArrayList<IRGMonitorRisk> riskList) {
  }

  @Override
  public void showLastDayData(String day, String numberOfData, int coughCount, int[] hourlyCoughCount) {
  }

  @Override
  public void onError(RGException exception) {
    // Only the latest error is kept; an earlier one is overwritten.
    error = exception;
  }
}
