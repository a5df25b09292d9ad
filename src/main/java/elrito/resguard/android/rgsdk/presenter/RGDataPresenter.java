/*
 * Serves the SDK's monitoring data to callers and to a bound view. Each query checks that its
 * interval is non-empty, often aligns it through ReportDataHelper, reads rows from DataManager and
 * turns them into the SDK's report types. loadLastNightData is the one flow that drives the view:
 * it shows the latest night's times, cough count and actions, then a risk report or, through
 * loadStatusReport as a fallback, a status report, and it sends problems to the error listener.
 * The helper's ageEnabled, diagnosisEnabled and ignoreInvalidSessions flags decide which reports
 * are allowed and which shape they take. bindView and setOnErrorListener must both be called
 * before loadLastNightData, because that method uses view and errorListener. Scheduling and
 * notification requests are passed straight on to RGScheduler and RGNotifier.
 */
package elrito.resguard.android.rgsdk.presenter;

import internal.report.ReportDataHelper;

import android.icu.util.DateInterval;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONObject;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.data.database.CoughData;
import elrito.resguard.android.rgcore.data.database.CoughReport;
import elrito.resguard.android.rgcore.data.database.RiskData;
import elrito.resguard.android.rgcore.data.database.SessionData;
import elrito.resguard.android.rgcore.data.process.DataManager;
import elrito.resguard.android.rgcore.utils.TimeUtils;
import elrito.resguard.android.rgnotifier.RGNotifier;
import elrito.resguard.android.rgscheduler.RGScheduler;
import elrito.resguard.android.rgsdk.data.IRGDoctorReport;
import elrito.resguard.android.rgsdk.data.IRGMonitorData;
import elrito.resguard.android.rgsdk.data.RGDoctorReport;
import elrito.resguard.android.rgsdk.data.RGMonitorData;
import elrito.resguard.android.rgsdk.data.RGPollution;
import elrito.resguard.android.rgsdk.data.RGResolution;
import elrito.resguard.android.rgsdk.data.RGSystemMsg;
import elrito.resguard.android.rgsdk.data.cough.RGCoughData;
import elrito.resguard.android.rgsdk.data.cough.RGCoughReport;
import elrito.resguard.android.rgsdk.data.resume.RGResume;
import elrito.resguard.android.rgsdk.data.resume.RGResumeReport;
import elrito.resguard.android.rgsdk.data.risk.IRGMonitorRisk;
import elrito.resguard.android.rgsdk.data.risk.RGAsthmaRisk;
import elrito.resguard.android.rgsdk.data.risk.RGMonitorRisk;
import elrito.resguard.android.rgsdk.data.risk.RGRiskScheme;
import elrito.resguard.android.rgsdk.data.status.IRGMonitorStatus;
import elrito.resguard.android.rgsdk.exception.DataNotReadyException;
import elrito.resguard.android.rgsdk.exception.InvalidDocReportRequest;
import elrito.resguard.android.rgsdk.exception.InvalidRiskReportRequest;
import elrito.resguard.android.rgsdk.exception.InvalidStatusReportRequest;
import elrito.resguard.android.rgsdk.helper.IRGErrorListener;
import elrito.resguard.android.rgsdk.notification.RGMessageNotification;
import elrito.resguard.android.rgsdk.notification.RGNotificationType;
import elrito.resguard.android.rgsdk.notification.RGNotify;

public class RGDataPresenter implements IRGDataPresenter.ActionsListener {

    /**
     * Used only by the notification-scheduling methods: isMessagesNotificationScheduled and
     * scheduleDataCheck.
     */
    public final RGScheduler scheduler;
    /**
     * The same DataManager is handed to reportHelper, so reading through dataManager here or
     * through reportHelper.dataManager elsewhere reaches the same store.
     */
    public final DataManager dataManager;
    public final RGNotifier notifier;
    /**
     * Holds the feature flags, the current user id and the alignment and aggregation logic shared
     * by most report methods in this class.
     */
    public final ReportDataHelper reportHelper;

    /**
     * Set by bindView and cleared by unbindView or clear; loadLastNightData and loadStatusReport
     * dereference it, so they need a bound view.
     */
    public IRGDataPresenter.View view;
    /**
     * Receives DataNotReadyException and InvalidStatusReportRequest from loadLastNightData and
     * loadStatusReport; it is used there without a null check, so it must be set first.
     */
    public IRGErrorListener errorListener;

    public RGDataPresenter(RGScheduler scheduler,
                           RGNotifier notifier,
                           DataManager dataManager,
                           Prefs prefs) {
        this.scheduler = scheduler;
        this.notifier = notifier;
        this.dataManager = dataManager;
        // The helper is built from the same dataManager that is stored above, together with prefs,
        // which this class does not keep for itself.
        this.reportHelper = new ReportDataHelper(dataManager, prefs);
    }


    @Override
    public void loadLastNightData() {
        // Only the view is checked here; errorListener is dereferenced later in this method
        // without any check.
        if (view == null)
            throw new IllegalStateException("Please make sure to call resguard.prepareData(context);");

        long oneDayAndHourAgo = TimeUtils.getRGYesterday();
        long timeNow = System.currentTimeMillis();
        ArrayList<SessionData> dataList;

        if (timeNow <= oneDayAndHourAgo)
            throw new IllegalArgumentException("Invalid time interval request.");

        // Each returned element is a group whose getSessionsPerNight gives the sessions of one
        // night, and the code reads the last group as the most recent night.
        dataList = dataManager.getRGSessionData(oneDayAndHourAgo, timeNow);

        if (dataList.size() != 0) {

            ArrayList<SessionData> dailySessions;
            long startTime;
            long endTime;

            // With two or more groups, the last session of the older night is compared with the
            // last session of the newer night to see whether one recording ran on across the
            // split.
            if (dataList.size() > 1) {

                ArrayList<SessionData> yesterdaySessions = dataList.get(dataList.size() - 2)
                        .getSessionsPerNight();
                ArrayList<SessionData> todaySessions = dataList.get(dataList.size() - 1)
                        .getSessionsPerNight();

                long yesterdayEndTime =
                        yesterdaySessions.get(yesterdaySessions.size() - 1).getSessionEndTime();
                long todayStartTime =
                        todaySessions.get(todaySessions.size() - 1).getSessionStartTime();

                dailySessions = todaySessions;

                // a session that continues one minute after the previous one started there
                if (todayStartTime - yesterdayEndTime == 60000L) {
                    startTime =
                            yesterdaySessions
                                    .get(yesterdaySessions.size() - 1)
                                    .getSessionStartTime();
                } else {
                    startTime = todayStartTime;
                }

            } else {
                // With a single group there is nothing to join, so the start time is that night's
                // last session start.
                dailySessions = dataList.get(0).getSessionsPerNight();
                startTime = dailySessions.get(dailySessions.size() - 1).getSessionStartTime();
            }

            // The end time always comes from the newest night's last session, even when the start
            // time was taken from the previous night.
            endTime = dailySessions.get(dailySessions.size() - 1).getSessionEndTime();

            // Brackets, braces and spaces are removed before the split, so "[1, 2, 3]" becomes
            // "1,2,3" and then the array {1, 2, 3}; the stored action string must therefore hold
            // at least one integer, or parseInt throws NumberFormatException.
            String actionData =
                    dailySessions
                            .get(dailySessions.size() - 1).getMonitorAction()
                            .replaceAll("[\\[{]", "")
                            .replaceAll("[\\]} ]", "");
            String[] actionArray = actionData.split("\\,");
            int[] actions = new int[actionArray.length];
            for (int i = 0; i < actionArray.length; i++) {
                actions[i] = Integer.parseInt(actionArray[i]);
            }

            // The last-day summary is shown before any flag check, so the view always gets times,
            // cough count and actions when a session exists, even if the report steps below stop
            // early.
            view.showLastDayData(
                    TimeUtils.formatDateTime(startTime),
                    TimeUtils.formatDateTime(endTime),
                    dataManager.getCoughCount(startTime, endTime),
                    actions);


            // Without age data neither risk nor status reports are built; the listener is told and
            // the method returns after the summary has been shown.
            if (!reportHelper.ageEnabled) {
                errorListener.onError(new InvalidStatusReportRequest());
                return;
            }

            if (reportHelper.diagnosisEnabled) {

                try {
                    // The same raw interval is passed on, and getRgMonitorRiskData aligns it by
                    // itself.
                    ArrayList<IRGMonitorRisk> riskList =
                            this.getRgMonitorRiskData(oneDayAndHourAgo, timeNow);

                    // Only the first entry is checked: an analysis error there means that risks
                    // are not available yet, so the status report is loaded instead.
                    if (riskList.get(0).getAnalysisError() != null) {
                        errorListener.onError(new DataNotReadyException());
                        this.loadStatusReport(oneDayAndHourAgo, timeNow);

                    } else {
                        view.showRiskReport(riskList);
                    }

                } catch (InvalidRiskReportRequest riskReportRequest) {
                    // A rejected risk request (diagnosis or age disabled) falls back quietly to
                    // the status report, with no error sent to the listener.
                    this.loadStatusReport(oneDayAndHourAgo, timeNow);
                }

            } else {
                this.loadStatusReport(oneDayAndHourAgo, timeNow);
            }

        } else {
            // With no sessions the view still gets a call, with "-" placeholders, a zero count and
            // an empty action array, and then the listener gets DataNotReadyException.
            view.showLastDayData("-", "-", 0, new int[]{});
            errorListener.onError(new DataNotReadyException());
        }


    }

    @Override
    public IRGDoctorReport getRgDoctorsReport(long fromTime, long endTime)
            throws InvalidDocReportRequest {

        if (endTime <= fromTime)
            throw new IllegalArgumentException("Invalid time interval request.");

        ArrayList<IRGMonitorStatus> statusList = null;
        RGResume statusYOwnResume = null;
        RGResume statusYHealthyResume;
        Pair<RGResume, RGResume> statusesResumePair;
        ArrayList<IRGMonitorRisk> riskList = new ArrayList<>();
        RGResume riskResume = null;
        RGCoughReport coughReport = new RGCoughReport();
        RGResumeReport resumeReport = new RGResumeReport();


        // Both ignoreInvalidSessions and ageEnabled must be true; setIgnoreInvalidSessions is the
        // way this class sets the first flag.
        if (!reportHelper.ignoreInvalidSessions || !reportHelper.ageEnabled) {
            throw new InvalidDocReportRequest();
        }

        // The start is aligned with false and the end with true, the same pairing that every
        // aligned query in this class uses.
        fromTime = reportHelper.alignTimestamp(fromTime, false);
        endTime = reportHelper.alignTimestamp(endTime, true);

        try {
            // A rejected status request is only printed; statusList stays null and the report goes
            // on without status summaries.
            statusList = reportHelper.getMonitorStatuses(fromTime, endTime);
        } catch (InvalidStatusReportRequest statusReportRequest) {
            statusReportRequest.printStackTrace();
        }

        if (statusList == null || statusList.size() == 0) {
            statusesResumePair = null;
        } else {
            int amberStarVsStatusY = 0;
            int greenVsStatusY = 0;
            int yellowVsStatusY = 0;
            int redVsStatusY = 0;
            int emptyVsStatusY = 0;
            int amberStarVsHealthy = 0;
            int greenVsHealthy = 0;
            int yellowVsHealthy = 0;
            int redVsHealthy = 0;
            int emptyVsHealthy = 0;

            // Each status is counted twice, once against the user's own baseline and once against
            // the healthy one; a value that is not among the five listed cases is not counted
            // anywhere.
            for (IRGMonitorStatus statusData : statusList) {

                switch (statusData.getStatusVsOwn()) {
                    case empty:
                        emptyVsStatusY++;
                        break;
                    case redStatusStar:
                        amberStarVsStatusY++;
                        break;
                    case greenStatus:
                        greenVsStatusY++;
                        break;
                    case yellowStatus:
                        yellowVsStatusY++;
                        break;
                    case redStatus:
                        redVsStatusY++;
                        break;
                }

                switch (statusData.getStatusVsHealthy()) {
                    case empty:
                        emptyVsHealthy++;
                        break;
                    case redStatusStar:
                        amberStarVsHealthy++;
                        break;
                    case greenStatus:
                        greenVsHealthy++;
                        break;
                    case yellowStatus:
                        yellowVsHealthy++;
                        break;
                    case redStatus:
                        redVsHealthy++;
                        break;
                }
            }

            // RGResume takes its counts by position (empty, then the amberStar tally, green,
            // yellow, red), so the argument order must match the constructor.
            statusYOwnResume = new RGResume(emptyVsStatusY,
                    amberStarVsStatusY,
                    greenVsStatusY,
                    yellowVsStatusY,
                    redVsStatusY);

            statusYHealthyResume = new RGResume(emptyVsHealthy,
                    amberStarVsHealthy,
                    greenVsHealthy,
                    yellowVsHealthy,
                    redVsHealthy);

            statusesResumePair = new Pair<>(statusYOwnResume, statusYHealthyResume);
        }

        if (reportHelper.diagnosisEnabled) {

            riskList = new ArrayList<>();

            // fromTime and endTime were already aligned above and are aligned again here before
            // the risk query.
            long from = reportHelper.alignTimestamp(fromTime, false);

            long to = reportHelper.alignTimestamp(endTime, true);

            if (to > from) {
                ArrayList<RiskData> riskData =
                        reportHelper.dataManager.getRGRiskDataFromAllData(from,
                                to,
                                reportHelper.currentUserId);


                // An error on the first row marks the whole query as failed: daysApart + 1
                // placeholder risks carrying that error are added, starting at from, so every day
                // in the range still appears.
                if (riskData.get(0).getError() != null) {
                    Log.e("a", riskData.get(0).getError());
                    int daysApart = TimeUtils.getRGDaysApart(from, to);
                    if (daysApart + 1 > 0)
                        reportHelper.addPlaceholderRisks(riskList, from, daysApart + 1,
                                riskData.get(0).getError());
                } else {
                    riskList = new ArrayList<>();
                    long riskLowerBound = riskData.get(0).getTimeFrom();

                    // When stored risks begin after the requested start, empty-error placeholders
                    // are added first to cover the leading days.
                    if (from < riskLowerBound) {
                        int daysApart = TimeUtils.getRGDaysApart(riskLowerBound, from);
                        if (daysApart > 0)
                            reportHelper.addPlaceholderRisks(riskList, from, daysApart, "");
                    }

                    int index = 0;
                    for (RiskData riskItem : riskData) {
                        boolean isDuringDay = riskItem.isDayTimeCoughsPresent() == 1;
                        boolean isImputed = riskItem.isImputed() == 1;

                        // Index i of riskData is paired with index i of statusList. A risk item
                        // without a matching status gets an empty day interval instead.
                        RGMonitorData data = statusList == null || index >= statusList.size() ?
                                new RGMonitorData(new DateInterval(riskItem.getTimeFrom(),
                                        reportHelper.nextIntervalStart(riskItem.getTimeFrom(),
                                                RGResolution.daily)), false)
                                : new RGMonitorData(
                                statusList.get(index).getInterval(),
                                statusList.get(index).getAllSessionData(),
                                statusList.get(index).getAllDetectedCoughs(),
                                statusList.get(index).getAllMatchedCoughs(),
                                statusList.get(index).getValidSessionsDuration(),
                                statusList.get(index).getTotalSessionsDuration(),
                                !isImputed);

                        RGAsthmaRisk risk =
                                new RGAsthmaRisk(RGRiskScheme.getEnum(riskItem.getRiskCategory()),
                                        isDuringDay,
                                        isImputed);

                        // Imputed days report a cough count of 0 rather than the stored count, and
                        // this method and getRgMonitorRiskData do this the same way.
                        int cc = isImputed ? 0 : (int) riskItem.getCoughCount();

                        riskList.add(new RGMonitorRisk(data, risk,
                                cc, riskItem.getError()));
                        index++;
                    }
                }
            }

            // ACP comparison: a null result leaves coughReport null in the returned report,
            // replacing the empty RGCoughReport it started as.
            CoughReport coughReport1 = reportHelper.dataManager.getComparisonToAcp(fromTime, endTime);
            coughReport =
                    coughReport1 == null ?
                            null
                            : new RGCoughReport(coughReport1.getMeanCoughsPerNight(),
                            coughReport1.getStandardDeviation(),
                            (int) (coughReport1.getPercentile() * 100) - 1,
                            100 - (int) (coughReport1.getPercentile() * 100)
                    );

            if (riskList.size() != 0) {
                int yellowZone = 0, redAlert = 0, greenZone = 0, amberAlert = 0, empty = 0;

                // The risk tally merges each star variant into its zone; both red variants go to
                // amberAlert, only redAlert counts as redAlert, and any other scheme, such as an
                // unknown one, counts as empty.
                for (IRGMonitorRisk riskData : riskList) {
                    switch (riskData.getRisk().getRiskScheme()) {
                        default:
                            empty++;
                            break;
                        case greenZone:
                        case greenStar:
                            greenZone++;
                            break;
                        case redStar:
                        case redZone:
                            amberAlert++;
                            break;
                        case yellowStar:
                        case yellowZone:
                            yellowZone++;
                            break;
                        case redAlert:
                            redAlert++;
                            break;
                    }
                }
                // The counts go into RGResume by position (empty, redAlert, greenZone, yellowZone,
                // amberAlert); riskResume stays null when riskList is empty.
                riskResume = new RGResume(empty, redAlert, greenZone, yellowZone, amberAlert);
            }
        }

        // With no status summaries the default empty RGResumeReport is kept, whatever the risk
        // results are.
        if (reportHelper.diagnosisEnabled && statusesResumePair != null) {
            resumeReport = new RGResumeReport(
                    riskResume,
                    statusesResumePair.first,
                    statusesResumePair.second);
        } else if (statusesResumePair != null) {
            resumeReport = new RGResumeReport(
                    statusesResumePair.first,
                    statusesResumePair.second);
        }

        // The report takes its shape from diagnosisEnabled: with diagnosis it carries risks,
        // statuses, the cough report and the resume, and without it only statuses and the resume;
        // statusList may be null in both.
        return reportHelper.diagnosisEnabled ?
                new RGDoctorReport(riskList, statusList, coughReport, resumeReport)
                : new RGDoctorReport(statusList, resumeReport);
    }

    @Override
    public ArrayList<IRGMonitorData> getRgMonitoringData(long fromTime, long toTime,
                                                         RGResolution resolution) {
        if (toTime <= fromTime)
            throw new IllegalArgumentException("Invalid time interval request.");

        ArrayList<IRGMonitorData> monitorDataList = new ArrayList<>();

        long from = reportHelper.alignTimestamp(fromTime, false);

        long to = reportHelper.alignTimestamp(toTime, true);

        // Sessions come grouped by the requested resolution; each group becomes one RGMonitorData
        // entry, with empty entries added for the periods between groups.
        ArrayList<SessionData> sessionData =
                reportHelper.dataManager.getRGSessionData(from, to, resolution.getValue());

        if (sessionData.size() != 0) {
            // intervalStart tracks the start of the last emitted period, so the gap to the next
            // group can be measured in whole resolution units.
            long intervalStart = sessionData.get(0).getSessionStartTime();
            long intervalEnd = sessionData.get(0).getSessionEndTime();

            for (int i = 0; i < sessionData.size(); i++) {
                long sessionStart = sessionData.get(i).getSessionStartTime();
                long sessionEnd = sessionData.get(i).getSessionEndTime();

                // A group that begins before the aligned start adds no entry; it only moves the
                // reference point that the next gap is measured from.
                if (sessionStart < from) {
                    intervalStart = sessionStart;
                } else {
                    int gap;
                    switch (resolution) {
                        case hourly:
                            gap = (int) TimeUtils.getHoursApart(intervalStart, sessionStart);
                            break;
                        case daily:
                            gap = TimeUtils.getDaysApart(intervalStart, sessionStart);
                            break;
                        case monthly:
                            gap = TimeUtils.getMonthsApart(intervalStart, sessionStart);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + resolution);
                    }

                    // fill the intervals without sessions with empty entries
                    if (gap > 1) {
                        for (int j = 0; j < gap - 1; j++) {
                            intervalStart = reportHelper.nextIntervalStart(intervalStart, resolution);
                            intervalEnd = reportHelper.nextIntervalStart(intervalStart, resolution);
                            monitorDataList.add(new RGMonitorData(
                                    new DateInterval(intervalStart, intervalEnd), false));
                        }
                        sessionStart = intervalEnd;
                    }

                    ArrayList<SessionData> sessionsPerNight = sessionData.get(i).getSessionsPerNight();
                    ArrayList<ArrayList<CoughData>> coughsPerSession = new ArrayList<>();
                    for (SessionData session : sessionsPerNight) {
                        ArrayList<CoughData> coughData = reportHelper.dataManager.getRGCoughData(
                                session.getSessionStartTime(),
                                session.getSessionEndTime(),
                                false);
                        // A null cough result becomes an empty list, so coughsPerSession always
                        // keeps one list for each session, in the same order as sessionsPerNight.
                        if (coughData == null)
                            coughData = new ArrayList<>();
                        coughsPerSession.add(coughData);
                    }

                    // The detected-cough pair's second element feeds collectSessionData, so these
                    // two calls must run in this order; the raw Pair casts are unchecked and
                    // depend on what the helper returns.
                    Pair detectedCoughs = reportHelper.collectDetectedCoughs(coughsPerSession);
                    Pair sessionsAndDurations = reportHelper.collectSessionData(sessionsPerNight,
                            (ArrayList) detectedCoughs.second);
                    // durations[0] and durations[1] take the places that getValidSessionsDuration
                    // and getTotalSessionsDuration take in the doctor report's RGMonitorData
                    // constructor call.
                    long[] durations = (long[]) sessionsAndDurations.second;

                    monitorDataList.add(new RGMonitorData(
                            new DateInterval(sessionStart, sessionEnd),
                            (ArrayList) sessionsAndDurations.first,
                            (ArrayList) detectedCoughs.first,
                            reportHelper.collectMatchedCoughs(coughsPerSession),
                            durations[0],
                            durations[1],
                            true));
                    // The reference point moves to this entry's start, which after filling is the
                    // end of the last filler, ready for the next gap.
                    intervalStart = sessionStart;
                }
            }
        }
        return monitorDataList;
    }

    @Override
    public ArrayList<IRGMonitorRisk> getRgMonitorRiskData(long fromTime, long endTime)
            throws InvalidRiskReportRequest {
        if (endTime <= fromTime)
            throw new IllegalArgumentException("Invalid time interval request.");

        // Diagnosis is checked before age, so with both disabled the exception carries
        // "Diagnosis".
        if (!reportHelper.diagnosisEnabled) {
            throw new InvalidRiskReportRequest("Diagnosis");
        }
        if (!reportHelper.ageEnabled) {
            throw new InvalidRiskReportRequest("Age");
        }

        ArrayList<IRGMonitorRisk> monitorRiskList = new ArrayList<>();

        long from = reportHelper.alignTimestamp(fromTime, false);

        long to = reportHelper.alignTimestamp(endTime, true);

        // Alignment can collapse a short interval, so to > from is checked again; if it fails, an
        // empty list is returned.
        if (to > from) {
            ArrayList<RiskData> riskData =
                    reportHelper.dataManager.getRGRiskDataFromSessions(from,
                            to,
                            reportHelper.currentUserId);
            if (riskData.get(0).getError() != null) {
                Log.e("a", riskData.get(0).getError());
                int daysApart = TimeUtils.getRGDaysApart(from, to);
                if (daysApart + 1 > 0)
                    reportHelper.addPlaceholderRisks(monitorRiskList, from, daysApart + 1,
                            riskData.get(0).getError());
            } else {
                monitorRiskList = new ArrayList<>();
                // Unlike the doctor report, this path reads risks from sessions, so the lower
                // bound is the first risk's session start and not its getTimeFrom.
                long riskLowerBound = riskData.get(0).getSessionData().getSessionStartTime();

                if (from < riskLowerBound) {
                    int daysApart = TimeUtils.getRGDaysApart(riskLowerBound, from);
                    if (daysApart > 0)
                        reportHelper.addPlaceholderRisks(monitorRiskList, from, daysApart, "");
                }

                for (RiskData riskItem : riskData) {
                    boolean isDuringDay = riskItem.isDayTimeCoughsPresent() == 1;
                    boolean isImputed = riskItem.isImputed() == 1;

                    // Each risk's monitor data is rebuilt from its own session's bounds and
                    // per-night data, so this path does not need a status list to pair with.
                    RGMonitorData data = reportHelper.buildMonitorData(
                            riskItem.getSessionData().getSessionStartTime(),
                            riskItem.getSessionData().getSessionEndTime(),
                            reportHelper.dataManager.getRGMonitorDataPerNight(
                                    riskItem.getSessionData(),
                                    false));

                    RGAsthmaRisk risk =
                            new RGAsthmaRisk(RGRiskScheme.getEnum(riskItem.getRiskCategory()),
                                    isDuringDay,
                                    isImputed);

                    int cc = isImputed ? 0 : (int) riskItem.getCoughCount();

                    monitorRiskList.add(new RGMonitorRisk(data, risk,
                            cc, riskItem.getError()));
                }
            }
        }
        return monitorRiskList;
    }

    @Override
    public ArrayList<IRGMonitorStatus> getRgMonitorStatusData(long fromTime, long toTime)
            throws InvalidStatusReportRequest {
        if (toTime <= fromTime)
            throw new IllegalArgumentException("Invalid time interval request.");

        // Alignment and building the statuses are left to the helper; this method only checks the
        // interval order.
        return reportHelper.getMonitorStatuses(fromTime, toTime);
    }

    @Override
    public ArrayList<RGSystemMsg> getRgSystemMessage(long fromTime, long endTime) {
        if (endTime <= fromTime)
            throw new IllegalArgumentException("Invalid time interval request.");

        ArrayList<RGSystemMsg> messages = new ArrayList<>();
        // These bounds are used as given, not aligned; each session in each group yields one
        // message.
        ArrayList<SessionData> sessionData = reportHelper.dataManager.getRGSessionData(fromTime, endTime);

        if (sessionData.size() != 0) {
            for (SessionData sessionGroup : sessionData) {
                for (SessionData session : sessionGroup.getSessionsPerNight()) {
                    // The session's end time marks the message, and the monitor action string is
                    // passed for both of the last two arguments; TimeZone.getTimeZone returns GMT
                    // for an ID it does not recognise.
                    messages.add(new RGSystemMsg(session.getSessionEndTime(),
                            TimeZone.getTimeZone(session.getAddedTimeZone()),
                            session.getMonitorAction(),
                            session.getMonitorAction()));
                }
            }
        }
        return messages;
    }

    @Override
    public ArrayList<RGPollution> getRgPollutionData(long fromTime, long toTime) {
        if (toTime <= fromTime)
            throw new IllegalArgumentException("Invalid time interval request.");

        ArrayList<RGPollution> pollutionList = new ArrayList<>();
        ArrayList<SessionData> sessionData = reportHelper.dataManager.getRGSessionData(fromTime, toTime);

        if (sessionData.size() != 0) {
            for (SessionData sessionGroup : sessionData) {
                for (SessionData session : sessionGroup.getSessionsPerNight()) {
                    long sessionStart = session.getSessionStartTime();
                    long sessionEnd = session.getSessionEndTime();
                    // Interference is averaged over the exact bounds of each session, one
                    // DataManager query per session, so long ranges issue many queries.
                    pollutionList.add(new RGPollution(new DateInterval(sessionStart, sessionEnd),
                            TimeZone.getTimeZone(session.getAddedTimeZone()),
                            session.getAvgAmplitudeInDB(),
                            reportHelper.dataManager.getAvgInterferencePerValidSession(sessionStart, sessionEnd)));
                }
            }
        }
        return pollutionList;
    }

    @Override
    public int getCoughCount(long startTime, long endTime) {
        if (endTime <= startTime)
            throw new IllegalArgumentException("Invalid time interval request.");

        // The bounds are used as given, not aligned, so counts can differ from the aligned daily
        // reports for the same nominal range.
        return dataManager.getCoughCount(startTime, endTime);
    }

    @Override
    public void setIgnoreInvalidSessions(boolean ignoreInvalidSessions) {
        // Both the data manager and the helper's flag are updated; the helper's flag gates
        // getRgDoctorsReport.
        reportHelper.dataManager.setIgnoreInvalidSessions(ignoreInvalidSessions);
        reportHelper.ignoreInvalidSessions = ignoreInvalidSessions;
    }

    @Override
    public ArrayList<RGCoughData> getRgMatchedCoughData(long startTime, long endTime) {
        if (endTime <= startTime)
            throw new IllegalArgumentException("Invalid time interval request.");

        // true asks the helper for matched coughs only; getRgAllCoughData passes false for every
        // detected cough.
        return reportHelper.getCoughData(startTime, endTime, true);
    }

    @Override
    public ArrayList<RGCoughData> getRgAllCoughData(long startTime, long endTime) {
        if (endTime <= startTime)
            throw new IllegalArgumentException("Invalid time interval request.");

        return reportHelper.getCoughData(startTime, endTime, false);
    }

    @Override
    public JSONObject getJsonData(long startTime, long endTime) {
        if (endTime <= startTime)
            throw new IllegalArgumentException("Invalid time interval request.");

        return dataManager.getAllDataInJsonFormat(startTime, endTime);
    }

    @Override
    public boolean invalidateAValidSession(int id) {
        // Record ids must be positive; zero or a negative id is rejected before the data manager
        // is reached.
        if (id <= 0)
            throw new IllegalArgumentException("Invalid session record ID");

        return dataManager.invalidateAValidSession(id);
    }

    @Override
    public boolean isMessagesNotificationScheduled(RGNotificationType type) {
        // The notification type's value serves as the key for the scheduler's alarm lookup.
        return scheduler.isNotificationAlarmActive(type.getValue());
    }

    @Override
    public void scheduleDataCheck(String timeHHMM, long time) {
        scheduler.setNotificationTime(timeHHMM, time);
    }

    @Override
    public void setNotification(RGNotificationType type,
                                RGMessageNotification data) {
        String tag;

        // The six types share three tags in pairs; any other type throws before anything is handed
        // to the notifier.
        switch (type) {
            case G2_WARNING_NOISY:
            case G2_WARNING_THREE_DAYS_MISSING:
                tag = "warning notify";
                break;
            case G3_MEDICAL_REMINDER:
            case G3_MEDICAL_RISK_CHANGES:
                tag = "medical notify";
                break;
            case G4_INFO_BETTER_CONDITION:
            case G4_INFO_NEW_REPORT:
                tag = "information notify";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
        notifier.setNotification(tag, new RGNotify().setNotificationData(data, type));
    }

    @Override
    public void bindView(IRGDataPresenter.View view) {
        this.view = view;
    }

    @Override
    public void setOnErrorListener(IRGErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void unbindView() {
        // Setting null when the view is already null would have the same effect, so the check only
        // skips a redundant write.
        if (this.view != null) {
            this.view = null;
        }

    }

    @Override
    public void clear() {
        if (view != null) {
            unbindView();
        }
    }

    /**
     * Shared fallback for loadLastNightData: shows status data when it is ready, and otherwise
     * reports DataNotReadyException.
     */
    public final void loadStatusReport(long fromTime, long timeNow) {

        ArrayList<IRGMonitorStatus> statuses = null;
        try {
            // getRgMonitorStatusData throws IllegalArgumentException when timeNow is not after
            // fromTime; that exception is not caught here.
            statuses = this.getRgMonitorStatusData(fromTime, timeNow);
        } catch (InvalidStatusReportRequest statusReportRequest) {
            statusReportRequest.printStackTrace();
        }
        // A rejected status request leaves statuses null, so the method returns quietly without
        // calling the view or the listener.
        if (statuses == null) return;
        // An empty list or an analysis error on the first status both count as data not ready.
        if (statuses.isEmpty() || statuses.get(0).getAnalysisError() != null) {
            errorListener.onError(new DataNotReadyException());
        } else {
            view.showStatusReport(statuses);
        }
    }

}
