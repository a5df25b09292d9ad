package internal.report;

import android.icu.util.DateInterval;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.data.database.CoughData;
import elrito.resguard.android.rgcore.data.database.MonitorData;
import elrito.resguard.android.rgcore.data.database.SessionData;
import elrito.resguard.android.rgcore.data.database.StatusData;
import elrito.resguard.android.rgcore.data.process.DataManager;
import elrito.resguard.android.rgcore.utils.TimeUtils;
import elrito.resguard.android.rgsdk.data.RGMonitorData;
import elrito.resguard.android.rgsdk.data.RGResolution;
import elrito.resguard.android.rgsdk.data.RGSessionData;
import elrito.resguard.android.rgsdk.data.cough.RGCoughData;
import elrito.resguard.android.rgsdk.data.risk.IRGMonitorRisk;
import elrito.resguard.android.rgsdk.data.risk.RGAsthmaRisk;
import elrito.resguard.android.rgsdk.data.risk.RGMonitorRisk;
import elrito.resguard.android.rgsdk.data.risk.RGRiskScheme;
import elrito.resguard.android.rgsdk.data.status.IRGMonitorStatus;
import elrito.resguard.android.rgsdk.data.status.RGHealthyStatusScheme;
import elrito.resguard.android.rgsdk.data.status.RGMonitorStatus;
import elrito.resguard.android.rgsdk.data.status.RGOwnStatusScheme;
import elrito.resguard.android.rgsdk.exception.InvalidStatusReportRequest;
import elrito.resguard.android.rgsdk.settings.RGUser;

/**
 * Builds the SDK's report objects from DataManager results for RGDataPresenter.
 */
public class ReportDataHelper {

    public final DataManager dataManager;
    public final Prefs prefs;
    /** Status and risk ratings use adult reference values, so they need a user aged 18 or more. */
    public final boolean ageEnabled;
    /** Risk reports rate asthma risk, so they need an asthma diagnosis. */
    public final boolean diagnosisEnabled;
    /** The DataManager's per-user flag for risk data: true once a user is registered. */
    public final boolean currentUserId;
    public boolean ignoreInvalidSessions = true;

    public ReportDataHelper(DataManager dataManager, Prefs prefs) {
        this.dataManager = dataManager;
        this.prefs = prefs;
        this.ageEnabled = prefs.getUserAge() >= RGUser.AgeRange.BETWEEN_18_33.getValue();
        Set<String> diagnosis = prefs.getUserDiagnosis();
        this.diagnosisEnabled = diagnosis != null && diagnosis.contains(String.valueOf(RGUser.Diagnosis.ASTHMA.getValue()));
        this.currentUserId = prefs.getCurrentUserID() > 0;
    }

    /** The start of the time's RG day, or with isEnd the last millisecond of that day. */
    public long alignTimestamp(long time, boolean isEnd) {
        long start = TimeUtils.getRGDayStart(time);
        return isEnd ? TimeUtils.addRGDay(start, 1, true) : start;
    }

    public ArrayList<IRGMonitorStatus> getMonitorStatuses(long fromTime, long toTime) throws InvalidStatusReportRequest {
        if (!ageEnabled) throw new InvalidStatusReportRequest();
        long from = alignTimestamp(fromTime, false), to = alignTimestamp(toTime, true);
        ArrayList<IRGMonitorStatus> statuses = new ArrayList<>();
        for (StatusData status : dataManager.getRGStatusData(from, to)) {
            if (status.getError() != null) {
                statuses.add(new RGMonitorStatus(new RGMonitorData(new DateInterval(from, to), false),
                        RGOwnStatusScheme.empty, RGHealthyStatusScheme.empty, status.getError()));
                continue;
            }
            SessionData day = status.getSessionData();
            statuses.add(new RGMonitorStatus(
                    buildMonitorData(day.getSessionStartTime(), day.getSessionEndTime(), dataManager.getRGMonitorDataPerNight(day, false)),
                    RGOwnStatusScheme.getEnum(status.getStatusCategoryHealthyBaseline()),
                    RGHealthyStatusScheme.getEnum(status.getStatusCategoryHealthyPeople()), null));
        }
        return statuses;
    }

    /** Adds one unrated day per RG day from the day of from on. */
    public void addPlaceholderRisks(ArrayList<IRGMonitorRisk> risks, long from, int days, String error) {
        long start = TimeUtils.getRGDayStart(from);
        for (int i = 0; i < days; i++) {
            DateInterval day = new DateInterval(TimeUtils.addRGDay(start, i, false), TimeUtils.addRGDay(start, i + 1, true));
            risks.add(new RGMonitorRisk(new RGMonitorData(day, false), new RGAsthmaRisk(RGRiskScheme.empty), 0, error));
        }
    }

    public long nextIntervalStart(long intervalStart, RGResolution resolution) {
        Calendar c = TimeUtils.calendar(intervalStart);
        c.add(resolution == RGResolution.hourly ? Calendar.HOUR_OF_DAY
                : resolution == RGResolution.daily ? Calendar.DAY_OF_MONTH : Calendar.MONTH, 1);
        return c.getTimeInMillis();
    }

    /** All coughs per session, and per session whether any of them fell in the daytime. */
    public Pair<ArrayList<ArrayList<RGCoughData>>, ArrayList<Boolean>> collectDetectedCoughs(ArrayList<ArrayList<CoughData>> coughsPerSession) {
        ArrayList<ArrayList<RGCoughData>> coughs = new ArrayList<>();
        ArrayList<Boolean> dayTime = new ArrayList<>();
        for (ArrayList<CoughData> session : coughsPerSession) {
            ArrayList<RGCoughData> list = toRGCoughs(session, false);
            coughs.add(list);
            dayTime.add(list.stream().anyMatch(RGCoughData::isDayTimeCough));
        }
        return new Pair<>(coughs, dayTime);
    }

    /** The user's own coughs per session: those predicted as the user's gender. */
    public ArrayList<ArrayList<RGCoughData>> collectMatchedCoughs(ArrayList<ArrayList<CoughData>> coughsPerSession) {
        ArrayList<ArrayList<RGCoughData>> coughs = new ArrayList<>();
        for (ArrayList<CoughData> session : coughsPerSession) coughs.add(toRGCoughs(session, true));
        return coughs;
    }

    /**
     * The sessions as RGSessionData, with their start/stop codes, interference (200 + level) and
     * 300/301 for a valid/invalid session as additional info; and {valid, total} duration in ms.
     */
    public Pair<ArrayList<RGSessionData>, long[]> collectSessionData(ArrayList<SessionData> sessions, ArrayList<Boolean> dayTime) {
        ArrayList<RGSessionData> result = new ArrayList<>();
        long[] durations = new long[2];
        for (int i = 0; i < sessions.size(); i++) {
            SessionData s = sessions.get(i);
            boolean invalid = s.getInvalidMarker() == 1;
            ArrayList<Integer> info = new ArrayList<>();
            for (String code : String.valueOf(s.getMonitorAction()).split("[^0-9]+")) {
                if (!code.isEmpty()) info.add(Integer.valueOf(code));
            }
            info.add(200 + Math.max(0, Math.min(3, s.getSessionInterference())));
            info.add(invalid ? 301 : 300);
            long duration = s.getSessionEndTime() - s.getSessionStartTime();
            durations[0] += invalid ? 0 : duration;
            durations[1] += duration;
            result.add(new RGSessionData(s.getId(), new DateInterval(s.getSessionStartTime(), s.getSessionEndTime()), info,
                    i < dayTime.size() && dayTime.get(i), invalid));
        }
        return new Pair<>(result, durations);
    }

    /** One night's monitor data; a night without data counts as monitoring off. */
    public RGMonitorData buildMonitorData(long start, long end, MonitorData monitorData) {
        if (monitorData == null) return new RGMonitorData(new DateInterval(start, end), false);
        Pair<ArrayList<ArrayList<RGCoughData>>, ArrayList<Boolean>> detected = collectDetectedCoughs(monitorData.getCoughData());
        Pair<ArrayList<RGSessionData>, long[]> sessions = collectSessionData(monitorData.getSessionData(), detected.second);
        return new RGMonitorData(new DateInterval(start, end), sessions.first, detected.first,
                collectMatchedCoughs(monitorData.getCoughData()), sessions.second[0], sessions.second[1], true);
    }

    public ArrayList<RGCoughData> getCoughData(long startTime, long endTime, boolean matchedOnly) {
        ArrayList<CoughData> coughs = dataManager.getRGCoughData(startTime, endTime, matchedOnly);
        return toRGCoughs(coughs == null ? new ArrayList<>() : coughs, false);
    }

    /** Interference 0..3 is scaled to 0..1. */
    public ArrayList<RGCoughData> toRGCoughs(ArrayList<CoughData> coughs, boolean matchedOnly) {
        ArrayList<RGCoughData> result = new ArrayList<>();
        int gender = prefs.getUserGender();
        for (CoughData cough : coughs) {
            if (matchedOnly && cough.getPredictedGender() != gender) continue;
            String zone = cough.getAddedTimeZone();
            result.add(new RGCoughData(zone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(zone),
                    cough.getCoughDetectedTimestamp(), cough.getInterferenceWhenCoughed() / 3f, cough.isDayTimeCoughsPresent() == 1));
        }
        return result;
    }
}
