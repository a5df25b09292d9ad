/*
 * Turns stored sessions, coughs and risk entries into per-day results for the app, and writes
 * computed risk back to the repository. The base step is getRGSessionData(start, end), which
 * groups sessions into RG days. Status, monitor data, the comparison report and
 * alignSessionsToRGDays all build on it. The two risk methods do more: they build matching lists
 * of day sessions and CoughData, fill missing and trailing days with predicted counts, classify
 * them through DataProcessor.computeRiskData, and store the result with saveRiskData. Two shared
 * flags steer this: ignoreInvalidSessions picks which sessions are queried, and hasFullRiskHistory
 * is set by the risk methods before getRecentConsecutiveSessions reads it.
 */
package elrito.resguard.android.rgcore.data.process;

import internal.process.DataProcessor;
import internal.process.StatsUtils;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.math3.stat.StatUtils;
import org.apache.commons.math3.util.Precision;
import org.json.JSONException;
import org.json.JSONObject;

import elrito.resguard.android.rgcore.R;
import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.data.database.CoughData;
import elrito.resguard.android.rgcore.data.database.CoughReport;
import elrito.resguard.android.rgcore.data.database.LocalRepository;
import elrito.resguard.android.rgcore.data.database.MonitorData;
import elrito.resguard.android.rgcore.data.database.RiskData;
import elrito.resguard.android.rgcore.data.database.SessionData;
import elrito.resguard.android.rgcore.data.database.StatusData;
import elrito.resguard.android.rgcore.utils.DataReader;
import elrito.resguard.android.rgcore.utils.TimeUtils;

public class DataManagerImpl implements DataManager {

    public final Context context;
    public final LocalRepository repository;
    public final Prefs prefs;

    /**
     * Lazily created shared instance. It is volatile so the unlocked read in getInstance sees a
     * fully built object.
     */
    public static volatile DataManagerImpl instance;
    /**
     * When true, session queries go through getValidSessionsBetweenTimes; when false, they go
     * through getAllSessionsBetweenTimes. The status labelling then also checks each day's invalid
     * markers itself.
     */
    public boolean ignoreInvalidSessions = true;
    /**
     * Set by both risk methods before getRecentConsecutiveSessions runs. When true, that method
     * skips the three-consecutive-days check and returns every grouped day.
     */
    public boolean hasFullRiskHistory = false;

    public DataManagerImpl(Context context, LocalRepository repository, Prefs prefs) {
        this.context = context;
        this.repository = repository;
        this.prefs = prefs;
    }

    /**
     * Double-checked locking: the first check avoids the lock once the instance exists, and the
     * second check, under the class lock, stops two threads both constructing it. Once created,
     * later context, repository and prefs arguments are ignored.
     */
    public static DataManagerImpl getInstance(Context context, LocalRepository repository, Prefs prefs) {
        DataManagerImpl localInstance = instance;

        if (localInstance != null) {
            return localInstance;
        }
        synchronized (DataManagerImpl.class) {
            if (instance == null) {
                instance = new DataManagerImpl(context, repository, prefs);
            }
            return instance;
        }
    }

    @Override
    public boolean invalidateAValidSession(int id) {
        return repository.invalidateAValidSession(id);
    }

    @Override
    public void setIgnoreInvalidSessions(boolean ignoreInvalidSessions) {
        this.ignoreInvalidSessions = ignoreInvalidSessions;
    }

    @Override
    public JSONObject getAllDataInJsonFormat(long l, long l1) {
        // Builds {"export": {"meta": {...}, "users", "sessions", "coughs"}}. Any JSONException
        // yields an empty object instead of a partial export.
        JSONObject rgj = new JSONObject();
        JSONObject meta = new JSONObject();
        try {

            meta.put("start", l);
            meta.put("end", l1);
            meta.put("version", prefs.getDataExportVersion());
            rgj.put("meta", meta);
            // The three raw queries receive only the start value l; the end value l1 appears only
            // in the meta block.
            rgj.put("users", repository.getRawUserData(l));
            rgj.put("sessions", repository.getRawSessionData(l));
            rgj.put("coughs", repository.getRawCoughData(l));
            return new JSONObject().put("export", rgj);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    @Override
    public ArrayList<CoughData> getRGCoughData(long startTime, long endTime, boolean isValid) {
        return repository.getAllCoughsBetweenTimes(startTime, endTime, isValid);
    }

    /**
     * Returns grouped RG days lying fully inside [startTime, endTime], with sessions filtered by
     * ignoreInvalidSessions.
     */
    @Override
    public ArrayList<SessionData> getRGSessionData(long startTime, long endTime) {
        // Widen the query by a day on each side
        long extendedStart = startTime - 86400000L;
        // 86400000 ms is 24 hours, so a range of 10:00–18:00 on one day queries from 10:00 the day
        // before to 18:00 the day after. Grouping then sees complete days at both edges.
        long extendedEnd = endTime + 86400000L;

        ArrayList<SessionData> allSessions;

        if (ignoreInvalidSessions) {
            allSessions = repository.getValidSessionsBetweenTimes(extendedStart, extendedEnd);
        } else {
            allSessions = repository.getAllSessionsBetweenTimes(extendedStart, extendedEnd);
        }

        // Grouping must happen before the range filter, so a day is dropped or kept as a whole
        // rather than per raw session.
        allSessions = DataProcessor.groupByRGDay(allSessions);

        for (int i = 0; i < allSessions.size(); i++) {
            long isessionStart = allSessions.get(i).getSessionStartTime();
            long sessionEnd = allSessions.get(i).getSessionEndTime();

            // A grouped day starting before startTime or ending after endTime is removed. The i--
            // makes the loop revisit index i, which now holds the next element after the removal
            // shifts the list.
            if (isessionStart < startTime || sessionEnd > endTime) {
                allSessions.remove(i);
                i--;
            }
        }

        return allSessions;
    }

    /**
     * Buckets sessions in [startTime, endTime] by the compareType "hourly", "daily" or "monthly".
     * Any other string yields an empty list, because the switch has no default, and a null
     * compareType throws NullPointerException at the switch. Each bucket is a SessionData built
     * from a start, an end and the list of sessions it contains.
     */
    @Override
    public ArrayList<SessionData> getRGSessionData(long startTime, long endTime, String compareType) {
        ArrayList<SessionData> sessionData = new ArrayList<>();

        ArrayList<SessionData> allSessions;

        if (ignoreInvalidSessions) {
            allSessions = repository.getValidSessionsBetweenTimes(startTime, endTime);
        } else {
            allSessions = repository.getAllSessionsBetweenTimes(startTime, endTime);
        }

        // No sessions means no buckets, so the empty list returns before any case reads
        // allSessions.get(0).
        if (allSessions.size() == 0) {
            return sessionData;
        }

        long daysApart;

        switch (compareType) {
            case "hourly":
                sessionData = new ArrayList<>();

                ArrayList<SessionData> currentSession = new ArrayList<>();

                // The first bucket opens at the first session's start. rgDayStart and rgDayEnd
                // here mean the current bucket's bounds, not calendar days.
                long rgDayStart = allSessions.get(0).getSessionStartTime();
                long rgDayEnd;

                for (int i = 0; i < allSessions.size(); i++) {
                    long sessionStart = allSessions.get(i).getSessionStartTime();
                    long sessionEnd = allSessions.get(i).getSessionEndTime();

                    // The first session that starts in a new hour closes the open bucket at the
                    // end of that bucket's hour. The next bucket starts 1 ms later.
                    if (TimeUtils.isNewHour(rgDayStart, sessionStart)) {
                        rgDayEnd = TimeUtils.setTimeToEndHour(rgDayStart);
                        sessionData.add(new SessionData(rgDayStart, rgDayEnd, currentSession));
                        Log.d("test", "Time: " + TimeUtils.formatDateTime(rgDayStart) + " - " + TimeUtils.formatDateTime(rgDayEnd));
                        currentSession = new ArrayList<>();
                        rgDayStart = rgDayEnd + 1;
                    }

                    // Hours with no session between the bucket start and this session get their
                    // own buckets, so the hourly series has no holes.
                    int hoursApart = (int) TimeUtils.getHoursApart(rgDayStart, sessionStart);

                    if (hoursApart > 0) {
                        for (int j = 0; j < hoursApart; j++) {
                            rgDayEnd = TimeUtils.setTimeToEndHour(rgDayStart);
                            sessionData.add(new SessionData(rgDayStart, rgDayEnd, currentSession));
                            Log.d("test", "Time: " + TimeUtils.formatDateTime(rgDayStart) + " - " + TimeUtils.formatDateTime(rgDayEnd));
                            currentSession = new ArrayList<>();
                            rgDayStart = rgDayEnd + 1;
                        }
                    }

                    // A session covering several hours is added to each hour bucket it spans, and
                    // a bucket closes after each one. A session of 2 h 10 m therefore lands in two
                    // closed buckets and then in the open one.
                    hoursApart = (int) TimeUtils.getHoursApart(sessionStart, sessionEnd);

                    if (hoursApart > 0) {
                        for (int j = 0; j < hoursApart; j++) {
                            currentSession.add(allSessions.get(i));
                            rgDayEnd = TimeUtils.setTimeToEndHour(rgDayStart);
                            sessionData.add(new SessionData(rgDayStart, rgDayEnd, currentSession));
                            Log.d("test", "Time: " + TimeUtils.formatDateTime(rgDayStart) + " - " + TimeUtils.formatDateTime(rgDayEnd));
                            rgDayStart = rgDayEnd + 1;
                            currentSession = new ArrayList<>();
                        }
                    }

                    currentSession.add(allSessions.get(i));

                    // Only the last session closes the final bucket, and that bucket ends at the
                    // session's own end rather than at a full hour.
                    if (i == allSessions.size() - 1) {
                        rgDayEnd = sessionEnd;
                        sessionData.add(new SessionData(rgDayStart, rgDayEnd, currentSession));
                        Log.d("test", "Time: " + TimeUtils.formatDateTime(rgDayStart) + " - " + TimeUtils.formatDateTime(sessionEnd));
                    }
                }
                break;
            case "daily":
                sessionData = new ArrayList<>();

                if (allSessions.size() == 0) {
                    break;
                }

                currentSession = new ArrayList<>();

                // The daily case tracks the open day's start and the latest end seen so far. It
                // closes a day when the next session starts on a later day.
                rgDayStart = allSessions.get(0).getSessionStartTime();
                rgDayEnd = allSessions.get(0).getSessionEndTime();

                for (int i = 0; i < allSessions.size(); i++) {
                    long sessionStart = allSessions.get(i).getSessionStartTime();
                    long sessionEnd = allSessions.get(i).getSessionEndTime();

                    // When the next session is on a later day, the open day is stored and a new
                    // one opens at this session's start and end.
                    daysApart = TimeUtils.getDaysApart(rgDayStart, sessionStart);

                    if (daysApart > 0) {
                        sessionData.add(new SessionData(rgDayStart, rgDayEnd, currentSession));
                        currentSession = new ArrayList<>();
                        rgDayStart = sessionStart;
                        rgDayEnd = sessionEnd;
                    }

                    SessionData newS = null;

                    // A session crossing a day boundary is split. The first part ends at
                    // setTimeToMidnight(sessionEnd) and goes into the current day, and the
                    // remainder starts 60000 ms (one minute) after that cut.
                    if (TimeUtils.isNewDay(sessionStart, sessionEnd)) {
                        rgDayEnd = TimeUtils.setTimeToMidnight(sessionEnd);
                        newS = new SessionData(allSessions.get(i).getId(), allSessions.get(i).getMonitorAction(), allSessions.get(i).getAddedTimeZone(), allSessions.get(i).getSessionStartTime(), rgDayEnd, allSessions.get(i).getAvgAmplitudeInDB(), allSessions.get(i).getInvalidMarker());
                        currentSession.add(newS);
                        sessionStart = rgDayEnd + 60000;
                    }

                    // If the split remainder or an ordinary session starts on a new day relative
                    // to the open day's end, the open day is closed first. The remainder then
                    // opens the next day.
                    if (TimeUtils.isNewDay(rgDayEnd, sessionStart)) {
                        sessionData.add(new SessionData(rgDayStart, rgDayEnd, currentSession));
                        currentSession = new ArrayList<>();
                        rgDayStart = sessionStart;
                    }

                    // For a split session the stored piece is a copy with the shifted start;
                    // otherwise the original object is added unchanged.
                    SessionData ns = newS != null ? new SessionData(allSessions.get(i).getId(), allSessions.get(i).getMonitorAction(), allSessions.get(i).getAddedTimeZone(), sessionStart, sessionEnd, allSessions.get(i).getAvgAmplitudeInDB(), allSessions.get(i).getInvalidMarker()) : allSessions.get(i);

                    currentSession.add(ns);

                    // The last session closes the final bucket. It uses the remainder's start when
                    // isNewDay(sessionEnd, sessionStart) holds, and otherwise the open day's
                    // start.
                    if (i == allSessions.size() - 1) {
                        ns = TimeUtils.isNewDay(sessionEnd, sessionStart) ?
                                new SessionData(sessionStart, sessionEnd, currentSession) :
                                new SessionData(rgDayStart, sessionEnd, currentSession);

                        sessionData.add(ns);
                    }

                    // Carries this session's end forward as the open day's end for the next
                    // comparison.
                    rgDayEnd = sessionEnd;
                }
                break;
            case "monthly":
                sessionData = new ArrayList<>();

                if (allSessions.size() == 0) {
                    break;
                }

                currentSession = new ArrayList<>();

                rgDayStart = allSessions.get(0).getSessionStartTime();
                rgDayEnd = allSessions.get(0).getSessionEndTime();

                for (int i = 0; i < allSessions.size(); i++) {
                    long sessionStart = allSessions.get(i).getSessionStartTime();
                    long sessionEnd = allSessions.get(i).getSessionEndTime();

                    // Same flow as the daily case with month checks; daysApart here holds the
                    // number of months apart.
                    daysApart = TimeUtils.getMonthsApart(rgDayStart, sessionStart);

                    if (daysApart > 0) {
                        sessionData.add(new SessionData(rgDayStart, rgDayEnd, currentSession));
                        currentSession = new ArrayList<>();
                        rgDayEnd = sessionEnd;
                        rgDayStart = sessionStart;
                    }

                    SessionData newS = null;

                    // A session crossing a month boundary is split at the same cut point, with the
                    // remainder again starting 60000 ms later.
                    if (TimeUtils.isNewMonth(sessionStart, sessionEnd)) {
                        rgDayEnd = TimeUtils.setTimeToMidnight(sessionEnd);
                        sessionStart = rgDayEnd + 60000;
                        newS = new SessionData(allSessions.get(i).getId(), allSessions.get(i).getMonitorAction(), allSessions.get(i).getAddedTimeZone(), allSessions.get(i).getSessionStartTime(), rgDayEnd, allSessions.get(i).getAvgAmplitudeInDB(), allSessions.get(i).getInvalidMarker());
                        currentSession.add(newS);
                    }

                    if (TimeUtils.isNewMonth(rgDayEnd, sessionStart)) {
                        sessionData.add(new SessionData(rgDayStart, rgDayEnd, currentSession));
                        currentSession = new ArrayList<>();
                        rgDayStart = sessionStart;
                    }

                    SessionData ns = newS != null ? new SessionData(allSessions.get(i).getId(), allSessions.get(i).getMonitorAction(), allSessions.get(i).getAddedTimeZone(), sessionStart, sessionEnd, allSessions.get(i).getAvgAmplitudeInDB(), allSessions.get(i).getInvalidMarker()) : allSessions.get(i);

                    currentSession.add(ns);

                    if (i == allSessions.size() - 1) {
                        ns = TimeUtils.isNewMonth(sessionEnd, sessionStart) ?
                                new SessionData(sessionStart, sessionEnd, currentSession) :
                                new SessionData(rgDayStart, sessionEnd, currentSession);

                        sessionData.add(ns);
                    }

                    rgDayEnd = sessionEnd;
                }
                break;
        }

        return sessionData;
    }

    /**
     * Labels each grouped day twice: once against the user's own history and once against a fixed
     * reference formula. Each day yields a StatusData with both labels.
     */
    @Override
    public ArrayList<StatusData> getRGStatusData(long startTime, long endTime) {

        ArrayList<StatusData> statusData = new ArrayList<>();
        ArrayList<SessionData> data = getRGSessionData(startTime, endTime);

        // With no grouped days, the result is one StatusData carrying a message instead of per-day
        // entries.
        if (data.size() == 0) {
            statusData.add(new StatusData("No sessions recorded in the given time frame!"));
            return statusData;
        }

        // Day counts are taken before labelling, and index i of this list matches day i of data.
        ArrayList<Integer> averageCoughCountPerDayBeforeCA = getCoughCountsPerDay(data);

        boolean ignoreInvalid = ignoreInvalidSessions;

        ArrayList<StatusData> ss = new ArrayList<>();
        ArrayList<Integer> averageCoughCountPerDay = new ArrayList<>();
        ArrayList<String> ssCA = new ArrayList<>();
        ArrayList<String> ssWHO = new ArrayList<>();

        int sessionsCount = 0;

        for (int i = 0; i < data.size(); i++) {
            long sessionStartTime = data.get(i).getSessionStartTime();
            long sessionEndTime = data.get(i).getSessionEndTime();

            boolean hasValid = false;

            if (sessionStartTime < startTime) {
                continue;
            }

            // When invalid sessions are included, a day whose sessions all carry invalid marker 1
            // gets empty labels and is not counted toward the history thresholds.
            if (!ignoreInvalid) {
                for (SessionData sd : data.get(i).getSessionsPerNight()) {
                    if (sd.getInvalidMarker() != 1) {
                        hasValid = true;
                    }
                }

                if (!hasValid) {
                    ssCA.add("");
                    ssWHO.add("");
                    continue;
                }
            }

            sessionsCount++;

            // The integer day count is appended to the running history, so the history also
            // includes the day being labelled.
            final float averageCoughCount = averageCoughCountPerDayBeforeCA.get(i);
            averageCoughCountPerDay.add((int) averageCoughCount);

            // Personal labels start only from the 14th counted day; earlier days get an empty
            // personal label.
            if (sessionsCount >= 14) {

                ArrayList<Integer> history = averageCoughCountPerDay;

                // From 30 counted days on, only values at or below the median are kept. For [2, 4,
                // 6, 8], mid = 2, so the median is (4 + 6) / 2 = 5 and the history becomes [2, 4].
                if (sessionsCount >= 30) {
                    // The sort runs in place on the running list itself, so from here its order no
                    // longer follows day order.
                    Collections.sort(averageCoughCountPerDay);

                    int mid = averageCoughCountPerDay.size() / 2;
                    float median;

                    if (averageCoughCountPerDay.size() % 2 == 1) {
                        median = averageCoughCountPerDay.get(mid);
                    } else {
                        median = (averageCoughCountPerDay.get(mid - 1) + averageCoughCountPerDay.get(mid)) / 2.0f;
                    }

                    ArrayList<Integer> finalArray = new ArrayList<>();
                    for (int ccd : averageCoughCountPerDay) {
                        if (ccd <= median) {
                            finalArray.add(ccd);
                        }
                    }
                    history = finalArray;
                }

                // Criteria for average cough count
                float standardDeviation = (float) StatsUtils.standardDeviation(history);

                // q1 is the 25th percentile of the chosen history, computed by commons-math
                // StatUtils on a double array.
                double q1 = StatUtils.percentile(elrito.resguard.android.rgcore.utils.ArrayUtils.list2DoubleArray(history), 25);

                // Worked case: count 20, q1 5 and standard deviation 3.9 give (20 − 5 − 1.76) /
                // (3.9 + 6.1) = 1.324. That is at least 1 and below 2, so the label is "More cough
                // than usual".
                float dsc = (float) ((averageCoughCount - (float) q1 - 1.76) / (standardDeviation + 6.1));

                if (dsc == -100.0F) {
                    ssCA.add("");
                } else if (dsc < 1) {
                    ssCA.add("Cough as usual");
                } else if (dsc < 2) {
                    ssCA.add("More cough than usual");
                } else {
                    ssCA.add("Significantly more cough than usual");
                }

            } else {
                ssCA.add("");
            }

            // Criteria relative to the cough count of a healthy person
            float dscWHO = (float) ((averageCoughCount - 1.76) / 6.1);

            // Worked case: a count of 15 gives (15 − 1.76) / 6.1 ≈ 2.17, so the label is
            // "Significantly more…". A count of 5 gives ≈ 0.53, so the label is "Cough like a
            // healthy person".
            if (dscWHO == -100.0F) {
                ssWHO.add("");
            } else if (dscWHO < 1) {
                ssWHO.add("Cough like a healthy person");
            } else if (dscWHO < 2) {
                ssWHO.add("More cough than a healthy person");
            } else {
                ssWHO.add("Significantly more cough than a healthy person");
            }

            // Labelling stops after the first day that ends past endTime.
            if (sessionEndTime > endTime) {
                break;
            }
        }

        // Label refinement runs only when a top-level label is present. The flag is true for the
        // personal labels and false for the ssWHO labels, and both calls receive the unrefined day
        // counts.
        if (ssCA.contains("Significantly more cough than usual")) {
            ssCA = DataProcessor.refineStatusLabels(ssCA, averageCoughCountPerDayBeforeCA, true);
        }

        if (ssWHO.contains("Significantly more cough than a healthy person")) {
            ssWHO = DataProcessor.refineStatusLabels(ssWHO, averageCoughCountPerDayBeforeCA, false);
        }

        // Each label list is read by the same index as data, so its entries pair with data's days
        // position by position.
        for (int i = 0; i < data.size(); i++) {
            ss.add(new StatusData(data.get(i), ssCA.get(i), ssWHO.get(i)));
        }

        return ss;
    }

    /**
     * Returns monitor data for the first grouped day in the range only, or null when there is
     * none.
     */
    @Override
    public MonitorData getRGMonitorDataPerNight(long startTime, long endTime, boolean isValid) {
        ArrayList<SessionData> sessionData = getRGSessionData(startTime, endTime);

        if (sessionData.size() == 0) {
            return null;
        }

        return getMonitorDataForSession(sessionData.get(0), isValid);
    }

    /**
     * Null when the given day holds no sessions; otherwise one cough list is loaded per session of
     * that day.
     */
    @Override
    public MonitorData getRGMonitorDataPerNight(SessionData sessionData, boolean isValid) {
        if (sessionData.getSessionsPerNight().size() == 0) {
            return null;
        }

        return getMonitorDataForSession(sessionData, isValid);
    }

    /**
     * Returns risk entries for the range. If stored risk covers the whole range, those entries are
     * returned with their days attached. Otherwise it rebuilds day sessions and cough counts,
     * predicts missing days, classifies, saves, and may fit the result to the range. Problems come
     * back as a single RiskData holding a message.
     */
    @Override
    public ArrayList<RiskData> getRGRiskDataFromAllData(long startTime, long endTime, boolean isValid) {

        ArrayList<SessionData> sessionData = new ArrayList<>();
        ArrayList<RiskData> risk = new ArrayList<>();
        ArrayList<CoughData> cougData = new ArrayList<>();
        ArrayList<Float> averageCoughCountPerDay = new ArrayList<>();
        ArrayList<Integer> gapIndices = new ArrayList<>();
        ArrayList<RiskData> availableRiskData = new ArrayList<>();

        Pair<ArrayList<SessionData>, ArrayList<RiskData>> extractPair;

        ArrayList<RiskData> availableRiskDataToRefresh = repository.getRiskDataBetweenTimes(startTime, endTime);

        // The stored path is taken only when the first stored entry starts on startTime's RG day
        // and the last one ends on endTime's RG day (getRGDaysApart is 0 at both ends).
        if (availableRiskDataToRefresh.size() > 0 && TimeUtils.getRGDaysApart(availableRiskDataToRefresh.get(0).getTimeFrom(), startTime) == 0 && TimeUtils.getRGDaysApart(availableRiskDataToRefresh.get(availableRiskDataToRefresh.size() - 1).getTimeTo(), endTime) == 0) {
            // Sessions are reloaded from one RG day before the first stored entry, and that extra
            // day is dropped below if it does not match.
            ArrayList<SessionData> rolledBackSDs = getRGSessionData(TimeUtils.addRGDay(availableRiskDataToRefresh.get(0).getTimeFrom(), -1, false), availableRiskDataToRefresh.get(availableRiskDataToRefresh.size() - 1).getTimeTo());

            // An empty reloaded list is left as is and handled by the size checks in the loop.
            if (rolledBackSDs.size() > 0 && !TimeUtils.isSameRGDay(rolledBackSDs.get(0).getSessionStartTime(), availableRiskDataToRefresh.get(0).getTimeFrom())) {
                rolledBackSDs.remove(0);
            }

            ArrayList<RiskData> rolledBackRDs = new ArrayList<>();
            // diff is a cursor into rolledBackSDs. It advances only when a stored entry's RG day
            // matches the next reloaded day, so stored entries without a day keep an empty
            // SessionData.
            int diff = 0;

            for (RiskData rd : availableRiskDataToRefresh) {
                long sessionStart = rd.getTimeFrom();
                long sessionEnd = rd.getTimeTo();

                SessionData rs = new SessionData(sessionStart, sessionEnd, new ArrayList<>());

                // Once the reloaded days run out (or there were none), the remaining entries keep
                // the empty day built from their own times.
                if (rolledBackSDs.size() == 0 || rolledBackSDs.size() == diff) {
                    rolledBackRDs.add(new RiskData(rs, rd.getCoughCount(), rd.getRiskCategory(), rd.isImputed(), rd.isDayTimeCoughsPresent()));
                    continue;
                }

                if (TimeUtils.isSameRGDay(sessionStart, rolledBackSDs.get(diff).getSessionStartTime())) {
                    rs = rolledBackSDs.get(diff);
                    diff++;
                }

                rolledBackRDs.add(new RiskData(rs, rd.getCoughCount(), rd.getRiskCategory(), rd.isImputed(), rd.isDayTimeCoughsPresent()));
            }

            // sessionData is still the empty list here, so the size check further down returns
            // these stored entries without recomputing.
            extractPair = new Pair<>(sessionData, rolledBackRDs);
        } else {

            ArrayList<SessionData> allSessions;

            // Three or more stored risk entries count as full history. Only the recent stored
            // window is then reused, and sessions are loaded from just before it.
            if (repository.getRiskDataCount() >= 3) {
                hasFullRiskHistory = true;

                // A range under 7 RG days, or fewer than 7 stored entries in it, widens the stored
                // window to the 7 RG days before endTime.
                if (TimeUtils.getRGDaysApart(startTime, endTime) < 7 || availableRiskDataToRefresh.size() < 7) {
                    long refreshStart = TimeUtils.addRGDay(endTime, -7, false);
                    availableRiskDataToRefresh = repository.getRiskDataBetweenTimes(refreshStart, endTime);
                }

                // Still under 7 stored entries: all stored risk is used, and sessions load from
                // the first stored entry's start. getAllRiskData has at least 3 entries here, so
                // get(0) exists.
                if (availableRiskDataToRefresh.size() < 7) {
                    availableRiskData = repository.getAllRiskData();
                    allSessions = repository.getValidSessionsBetweenTimes(availableRiskData.get(0).getTimeFrom(), endTime);
                } else {
                    long rgRefreshedDayEnd = availableRiskDataToRefresh.get(availableRiskDataToRefresh.size() - 1).getTimeTo();
                    // Sessions load from one RG day before the stored window up to whichever is
                    // later, the window's end or endTime.
                    long rgRefreshedDayStart = TimeUtils.addRGDay(availableRiskDataToRefresh.get(0).getTimeFrom(), -1, false);

                    if (rgRefreshedDayEnd >= endTime) {
                        allSessions = repository.getValidSessionsBetweenTimes(rgRefreshedDayStart, rgRefreshedDayEnd);
                    } else {
                        allSessions = repository.getValidSessionsBetweenTimes(rgRefreshedDayStart, endTime);
                    }
                    availableRiskData = availableRiskDataToRefresh;
                }
            } else {
                hasFullRiskHistory = false;
                // Without enough stored risk, every valid session up to endTime is used and
                // availableRiskData stays empty.
                allSessions = repository.getValidSessionsBetweenTimes(0, endTime);
            }

            // Null when no day group exists or, without full history, when no run of three
            // consecutive days exists.
            ArrayList<SessionData> recentSessions = getRecentConsecutiveSessions(allSessions);

            if (recentSessions == null) {
                extractPair = null;
            } else {
                // Aligns session days with stored entries only when there are no more days than
                // entries. A leading day that is not on the first entry's RG day is dropped.
                if (recentSessions.size() <= availableRiskData.size() && availableRiskData.size() != 0) {
                    if (availableRiskData.size() != 0 && !TimeUtils.isSameRGDay(recentSessions.get(0).getSessionStartTime(), availableRiskData.get(0).getTimeFrom())) {
                        recentSessions.remove(0);
                    }

                    // Insert empty days for stored risk entries that have no matching session
                    if (recentSessions.size() < availableRiskData.size()) {
                        // Example: stored entries on days 1, 2, 3 and sessions on days 1 and 3. At
                        // i = 1 an empty day 2 is inserted, so sessions and entries line up by
                        // index.
                        for (int i = 0; i < availableRiskData.size(); i++) {
                            long riskStart = availableRiskData.get(i).getTimeFrom();
                            long riskEnd = availableRiskData.get(i).getTimeTo();

                            if (i >= recentSessions.size() || !TimeUtils.isSameRGDay(riskStart, recentSessions.get(i).getSessionStartTime())) {
                                recentSessions.add(i, new SessionData(riskStart, riskEnd, new ArrayList<>()));
                            }
                        }
                    }
                }

                extractPair = new Pair<>(recentSessions, availableRiskData);
            }
        }

        // Null from the session search becomes the single message entry.
        if (extractPair == null) {
            risk.add(new RiskData("Not enough valid sessions!"));
            return risk;
        }

        sessionData = extractPair.first;
        availableRiskData = extractPair.second;

        // An empty session list means the stored-risk path was taken, so the rebuilt stored
        // entries are the answer.
        if (sessionData.size() == 0) {
            return availableRiskData;
        }

        // With 7 or more stored entries, their counts seed cougData, and only days beyond the
        // stored ones are counted from raw coughs.
        if (availableRiskData.size() >= 7) {
            for (int i = 0; i < availableRiskData.size(); i++) {
                cougData.add(new CoughData(availableRiskData.get(i).getCoughCount(), availableRiskData.get(i).isImputed(), availableRiskData.get(i).isDayTimeCoughsPresent()));
            }
            collectCoughCounts(cougData, averageCoughCountPerDay);

            // Session days beyond the number of stored entries are the new days that need fresh
            // counts.
            int remainingDivision = sessionData.size() - availableRiskData.size();

            if (remainingDivision > 0) {
                List newSessionsList = sessionData.subList(sessionData.size() - remainingDivision, sessionData.size());
                ArrayList<SessionData> newSessions = new ArrayList<>(newSessionsList);
                gapIndices = findGapIndices(sessionData);

                // When each new day has a matching gap index, every new day is preceded by −1
                // placeholders for the RG days skipped since the previous day. The count of
                // skipped days is the days apart minus one.
                if (gapIndices.size() == newSessions.size()) {
                    long nextStart = availableRiskData.get(availableRiskData.size() - 1).getTimeFrom();

                    for (SessionData newSession : newSessions) {
                        long newStart = newSession.getSessionStartTime();
                        if (TimeUtils.getRGDaysApart(nextStart, newStart) > 1) {
                            int daysApart = TimeUtils.getRGDaysApart(nextStart, newStart);
                            for (int i = 0; i < daysApart - 1; i++) {
                                cougData.add(new CoughData(-1.0F, -1, -1));
                            }
                        }

                        int sum = 0;
                        int hasDayTimeCoughs = 0;

                        for (SessionData ns : newSession.getSessionsPerNight()) {
                            ArrayList<CoughData> cDs = repository.getAllCoughsBetweenTimes(ns.getSessionStartTime(), ns.getSessionEndTime(), true);

                            for (CoughData cd : cDs) {
                                int hourOfDay = TimeUtils.getHour(cd.getCoughDetectedTimestamp());
                                // A cough between 12:00 and 19:59 sets the daytime flag for the
                                // whole day.
                                if (hourOfDay >= 12 && hourOfDay < 20) {
                                    hasDayTimeCoughs = 1;
                                }
                            }

                            sum += cDs.size();

                        }
                        // Constructor arguments follow the order count, imputed flag and daytime
                        // flag, matching the seeding above; a counted day has imputed flag 0.
                        cougData.add(new CoughData(sum, 0, hasDayTimeCoughs));
                        nextStart = newStart;
                    }
                } else {
                    buildCoughCountsPerDay(newSessions, cougData, gapIndices.size() > 0);
                }
                // Only the CoughData entries appended for new days, placeholders included, are
                // copied into the running count list.
                int newAverageCoughCountSize = cougData.size() - averageCoughCountPerDay.size();
                for (int i = cougData.size() - newAverageCoughCountSize; i < cougData.size(); i++) {
                    averageCoughCountPerDay.add(cougData.get(i).getCoughCount());
                }
            }
        } else {

            gapIndices = findGapIndices(sessionData);

            buildCoughCountsPerDay(sessionData, cougData, gapIndices.size() > 0);

            collectCoughCounts(cougData, averageCoughCountPerDay);
        }

        long sessionStart;
        // The end of the last stored entry marks where unsaved days begin; 0 means nothing is
        // stored.
        if (availableRiskData.size() > 0) {
            sessionStart = availableRiskData.get(availableRiskData.size() - 1).getTimeTo();
        } else {
            sessionStart = 0;
        }

        long sessionEnd;

        // With a gap, the series is cut before the first gap. Its end becomes the end of the day
        // just before it, and appendPredictedDays fills forward from there.
        if (gapIndices.size() > 0) {
            sessionEnd = sessionData.get(gapIndices.get(0) - 1).getSessionEndTime();

            List l = sessionData.subList(0, gapIndices.get(0));
            sessionData = new ArrayList<>(l);
        } else {
            sessionEnd = sessionData.get(sessionData.size() - 1).getSessionEndTime();
        }

        // Whole RG days between the last real day and endTime are filled with predicted values.
        int rgDayCount = sessionEnd < endTime ? TimeUtils.getRGDaysApart(sessionEnd, endTime) : 0;

        if (rgDayCount > 0) {
            appendPredictedDays(sessionData, cougData, averageCoughCountPerDay, gapIndices, sessionEnd, rgDayCount);
        }

        // Replaces each day, including predicted ones, with the grouped day from getRGSessionData
        // on the same RG day where one exists.
        alignSessionsToRGDays(sessionData);

        sessionEnd = sessionData.get(sessionData.size() - 1).getSessionEndTime();

        // The number of trailing days to save. With stored history it is the RG days after the
        // last stored entry; without it, the predicted day count.
        int sessionsToClassify = sessionStart > 0 ? TimeUtils.getRGDaysApart(sessionStart, sessionEnd) : rgDayCount;

        String[] riskCategories = new String[sessionData.size()];
        Arrays.fill(riskCategories, "");

        // Classification needs at least 7 days. Fewer leaves every category empty and leads to the
        // "days left" message below.
        if (sessionData.size() >= 7) {
            risk = DataProcessor.computeRiskData(sessionData, cougData, isValid, prefs.getRiskMeasurementConfig());

            riskCategories = new String[risk.size()];

            for (int i = 0; i < risk.size(); i++) {
                riskCategories[i] = risk.get(i).getRiskCategory();
            }

            if (riskCategories.length < sessionsToClassify || riskCategories.length < sessionData.size()) {

                // Empty strings are put in front so the categories align with the tail of the
                // lists. For example, 10 days and 4 results get 6 leading blanks under the
                // sessionData.size() rule, or sessionsToClassify − 4 when stored history is
                // present and that is larger.
                String[] emptyArray = hasFullRiskHistory && riskCategories.length < sessionsToClassify ? new String[sessionsToClassify - riskCategories.length] : new String[sessionData.size() - riskCategories.length];
                Arrays.fill(emptyArray, "");

                riskCategories = ArrayUtils.addAll(emptyArray, riskCategories);
            }
        }

        // With stored history, only the last sessionsToClassify days, counts and categories are
        // saved, taken as matching tail slices.
        if (hasFullRiskHistory) {
            List<SessionData> realNewSessionsList = sessionData.subList(sessionData.size() - sessionsToClassify, sessionData.size());
            ArrayList<SessionData> arrayListSession = new ArrayList<>(realNewSessionsList);

            List<CoughData> realNewCoughsList = cougData.subList(cougData.size() - sessionsToClassify, cougData.size());
            ArrayList<CoughData> arrayListCough = new ArrayList<>(realNewCoughsList);

            String[] arrayRR = Arrays.copyOfRange(riskCategories, riskCategories.length - sessionsToClassify, riskCategories.length);


            saveRiskData(arrayListSession, arrayListCough, arrayRR, sessionEnd);
        } else {
            saveRiskData(sessionData, cougData, riskCategories, sessionEnd);
        }

        String remainingDaysCountInfo;

        if (sessionData.size() < 7) {

            // The arithmetic runs before the string concatenation, so 4 counted days give "3 days
            // left for the category info!".
            remainingDaysCountInfo = cougData.size() > 0 ? 7 - cougData.size() + " days left for the category info!" : "Not enough valid sessions!";

            risk.add(new RiskData(remainingDaysCountInfo));

            return risk;
        }

        sessionStart = risk.get(0).getTimeFrom();

        // If the first result already starts on startTime's RG day it is returned as is; otherwise
        // DataProcessor fits it to the range.
        boolean isPerSession = TimeUtils.isSameRGDay(sessionStart, startTime);

        return isPerSession ? risk : DataProcessor.fitRiskDataToRange(startTime, endTime, sessionData, cougData, risk);
    }

    /**
     * Computes risk from valid sessions since the first run date, without reading or saving stored
     * risk entries.
     */
    @Override
    public ArrayList<RiskData> getRGRiskDataFromSessions(long startTime, long endTime, boolean isValid) {
        ArrayList<RiskData> ars = new ArrayList<>();

        // Cleared first so getRecentConsecutiveSessions applies its three-consecutive-days rule.
        hasFullRiskHistory = false;

        ArrayList<SessionData> allSessions = repository.getValidSessionsBetweenTimes(prefs.getFirstRunDate(), endTime);
        ArrayList<SessionData> sessionData = getRecentConsecutiveSessions(allSessions);

        if (sessionData == null) {
            ars.add(new RiskData("Not enough valid sessions!"));
            return ars;
        }

        ArrayList<CoughData> cougData = new ArrayList<>();

        ArrayList<Float> averageCoughCountPerDay = new ArrayList<>();

        ArrayList<Integer> gapIndices = findGapIndices(sessionData);

        buildCoughCountsPerDay(sessionData, cougData, gapIndices.size() > 0);

        collectCoughCounts(cougData, averageCoughCountPerDay);

        long sessionStart;
        long sessionEnd;

        if (gapIndices.size() > 0) {
            sessionEnd = sessionData.get(gapIndices.get(0) - 1).getSessionEndTime();
            sessionData = new ArrayList<>(sessionData.subList(0, gapIndices.get(0)));
        } else {
            sessionEnd = sessionData.get(sessionData.size() - 1).getSessionEndTime();
        }

        int rgDayCount = sessionEnd < endTime ? TimeUtils.getRGDaysApart(sessionEnd, endTime) : 0;

        if (rgDayCount > 0) {
            appendPredictedDays(sessionData, cougData, averageCoughCountPerDay, gapIndices, sessionEnd, rgDayCount);
        }

        // Days are replaced by grouped ones only when invalid sessions are included.
        if (!ignoreInvalidSessions) {
            alignSessionsToRGDays(sessionData);
        }

        if (sessionData.size() >= 7) {
            ars = DataProcessor.computeRiskData(sessionData, cougData, isValid, prefs.getRiskMeasurementConfig());
        }

        String remainingDaysCountInfo;

        if (sessionData.size() < 7) {

            remainingDaysCountInfo = cougData.size() > 0 ? 7 - cougData.size() + " days left for the category info!" : "Not enough valid sessions!";

            ars.add(new RiskData(remainingDaysCountInfo));

            return ars;
        }

        // ars holds computeRiskData output here, since the size of at least 7 was checked just
        // above.
        sessionStart = ars.get(0).getTimeFrom();

        boolean isPerSession = TimeUtils.isSameRGDay(sessionStart, startTime);

        return isPerSession ? ars : DataProcessor.fitRiskDataToRange(startTime, endTime, sessionData, cougData, ars);
    }

    @Override
    public int getCoughCount(long startTime, long endTime) {
        return repository.getCoughCount(startTime, endTime, true);
    }

    @Override
    public float getAvgInterferencePerValidSession(long startTime, long endTime) {
        return repository.getAvgInterferencePerValidSession(startTime, endTime);
    }

    /**
     * Returns the mean and standard deviation of daily cough counts in the range, plus a score
     * looked up from the raw resource demog. Returns null when the range has no grouped days.
     */
    @Override
    public CoughReport getComparisonToAcp(long startTime, long endTime) {

        ArrayList<SessionData> data = getRGSessionData(startTime, endTime);

        if (data.size() == 0) {
            return null;
        }

        ArrayList<Integer> averageCoughCountPerDay = getCoughCountsPerDay(data);

        float mean = (float) StatsUtils.mean(averageCoughCountPerDay);
        float sd = (float) StatsUtils.standardDeviation(averageCoughCountPerDay);

        float roundedMean;

        float pScore = 0;

        // DataReader turns the raw resource into two parallel lists of doubles, which are read by
        // the same index below.
        InputStream is = context.getResources().openRawResource(R.raw.demog);
        DataReader rr = new DataReader(is);

        Pair<ArrayList<Double>, ArrayList<Double>> dataForScores = rr.readDataToPairs();

        // The mean is rounded to two decimals before lookup, so the exact float comparison below
        // can match a table entry.
        roundedMean = Precision.round(mean, 2);

        if (roundedMean != 0f && !(roundedMean >= 97.25f)) {

            // The cast binds before the multiplication: 3.47 gives (int) 3.47 = 3 and then 300, so
            // the scan starts at index 300.
            int initialPosition = (int) roundedMean * 100;

            for (int i = initialPosition; i < dataForScores.first.size(); i++) {
                // The first entry equal to the rounded mean gives the score. Without a match,
                // pScore stays 0.
                if (dataForScores.first.get(i).floatValue() - roundedMean == 0f) {
                    pScore = dataForScores.second.get(i).floatValue();
                    break;
                }
            }
        } else if (roundedMean != 0) {
            // Reached only for means of 97.25 or more, which get the score 1.0; a mean of 0 keeps
            // 0.
            pScore = 1.0f;
        }

        return new CoughReport(mean, sd, pScore);
    }

    /**
     * Groups sessions by RG day and returns a new list that starts at the first run of at least
     * three days, each one RG day after the last. The list then runs to the end, later days
     * included. Returns null for no days or no such run.
     */
    public final ArrayList<SessionData> getRecentConsecutiveSessions(ArrayList<SessionData> sessionData) {

        sessionData = DataProcessor.groupByRGDay(sessionData);

        if (sessionData.size() == 0) {
            return null;
        }

        // With full risk history the run check is skipped and every grouped day is returned.
        if (hasFullRiskHistory) {
            return sessionData;
        }

        // Adjacency is judged on each day's session end time.
        long currentSessionDay = sessionData.get(0).getSessionEndTime();

        ArrayList<Integer> indices = new ArrayList<>();
        indices.add(0);

        for (int i = 1; i < sessionData.size(); i++) {
            long nextSessionDay = sessionData.get(i).getSessionEndTime();

            if (TimeUtils.isOneRGDayApart(currentSessionDay, nextSessionDay)) {
                indices.add(i);
            } else {
                // A break after a run of three or more keeps that run's start. Otherwise the run
                // restarts at this day. For days 1, 2, 4, 5, 6, 8 the result is days 4 through 8.
                if (indices.size() >= 3) {
                    break;
                }
                if (indices.size() > 0) {
                    indices.clear();
                }
                indices.add(i);
            }
            currentSessionDay = nextSessionDay;
        }

        indices = indices.size() > 0 ? indices : null;

        // A run of three or more reaching the list's end also counts, since the loop then ends
        // without a break.
        return indices != null && indices.size() >= 3 ? new ArrayList<>(sessionData.subList(indices.get(0), sessionData.size())) : null;
    }

    /**
     * Returns the positions of days that start more than one RG day after the previous day. For
     * days 1, 2 and 5 the result is [2].
     */
    public final ArrayList<Integer> findGapIndices(ArrayList<SessionData> sessionData) {
        ArrayList<Integer> indices = new ArrayList<>();

        // The first element compares with itself (0 days apart) and is never a gap; an empty list
        // throws here.
        long firstSession = sessionData.get(0).getSessionStartTime();

        for (int i = 0; i < sessionData.size(); i++) {
            long nextSession = sessionData.get(i).getSessionStartTime();

            int daysApart = TimeUtils.getRGDaysApart(firstSession, nextSession);

            if (daysApart > 1) {
                indices.add(i);
            }

            firstSession = nextSession;
        }

        return indices;
    }

    /**
     * Produces two parallel lists: the day's sessions and, for each, the coughs loaded with the
     * given validity filter.
     */
    public final MonitorData getMonitorDataForSession(SessionData sessionData, boolean isValid) {
        ArrayList<ArrayList<CoughData>> coughsPerSession = new ArrayList<>();

        for (SessionData s : sessionData.getSessionsPerNight()) {
            coughsPerSession.add(repository.getAllCoughsBetweenTimes(s.getSessionStartTime(), s.getSessionEndTime(), isValid));
        }

        return new MonitorData(sessionData.getSessionsPerNight(), coughsPerSession);
    }

    /**
     * Appends one CoughData per day to cougData, in day order, with counts of valid coughs summed
     * over the day's sessions.
     */
    public final void buildCoughCountsPerDay(ArrayList<SessionData> sessionData, ArrayList<CoughData> cougData, boolean isWithMultipleDays) {
        long nextStart = sessionData.get(0).getSessionStartTime();

        for (SessionData s : sessionData) {
            long newStart = s.getSessionStartTime();

            // With gaps allowed, missing days become −1 placeholders. Day 1 followed by day 4 is 3
            // days apart, giving 2 placeholders.
            if (isWithMultipleDays && TimeUtils.getRGDaysApart(nextStart, newStart) > 1) {
                int daysApart = TimeUtils.getRGDaysApart(nextStart, newStart);
                for (int i = 0; i < daysApart - 1; i++) {
                    cougData.add(new CoughData(-1.0F, -1, -1));
                }
            }

            ArrayList<SessionData> allSessions = s.getSessionsPerNight();

            int sum = 0;
            int hasDayTimeCoughs = 0;

            for (SessionData ns : allSessions) {
                ArrayList<CoughData> cDs = repository.getAllCoughsBetweenTimes(ns.getSessionStartTime(), ns.getSessionEndTime(), true);

                for (CoughData cd : cDs) {
                    int hourOfDay = TimeUtils.getHour(cd.getCoughDetectedTimestamp());
                    // Breaking after the first daytime cough only stops this session's scan; the
                    // count still adds every cough.
                    if (hourOfDay >= 12 && hourOfDay < 20) {
                        hasDayTimeCoughs = 1;
                        break;
                    }
                }

                sum += cDs.size();

            }

            cougData.add(new CoughData(sum, 0, hasDayTimeCoughs));

            nextStart = newStart;
        }
    }

    /**
     * Copies each day's count into the float list, keeping −1 placeholders.
     */
    public final void collectCoughCounts(ArrayList<CoughData> averageCoughCountPerDayData, ArrayList<Float> averageCoughCountPerDay) {
        for (CoughData cd : averageCoughCountPerDayData) {
            averageCoughCountPerDay.add(cd.getCoughCount());
        }
    }

    /**
     * Fills rgDayCount days after sessionEnd with predicted counts and adds a matching day session
     * for each. Counts go into the CoughData list, either over placeholders at gap positions or
     * appended at the end.
     */
    public final void appendPredictedDays(ArrayList<SessionData> sessionData, ArrayList<CoughData> averageCoughCountPerDayData, ArrayList<Float> averageCoughCountPerDay, ArrayList<Integer> gapIndices, long sessionEnd, int rgDayCount) {
        // Prediction starts at the first −1 placeholder, or after the last value when there is
        // none. At least three real values must precede it, or the reads below throw.
        int startOfPredictedValues = averageCoughCountPerDay.size();

        for (int i = 0; i < averageCoughCountPerDay.size(); i++) {
            if (averageCoughCountPerDay.get(i) == -1.0F) {
                startOfPredictedValues = i;
                break;
            }
        }

        // The weights sum to 3.0, so dividing by 3 gives a weighted mean that favours the newest
        // value.
        double[] weights = {0.57, 0.96, 1.47};

        ArrayList<Float> predictedValues = new ArrayList<>();

        // The three real values before the start seed the window, and later predictions feed on
        // earlier ones.
        predictedValues.add(averageCoughCountPerDay.get(startOfPredictedValues - 3));
        predictedValues.add(averageCoughCountPerDay.get(startOfPredictedValues - 2));
        predictedValues.add(averageCoughCountPerDay.get(startOfPredictedValues - 1));

        for (int i = 0; i < rgDayCount; i++) {
            int index = startOfPredictedValues + i;

            // A real count already present at this position is kept instead of predicted.
            if (index < averageCoughCountPerDay.size() && averageCoughCountPerDay.get(index) != -1.0F) {
                predictedValues.add(averageCoughCountPerDay.get(index));
            } else {
                double sum = 0f;
                int j = 0;

                if (predictedValues.size() == 0) {
                    sum = 0;
                } else {
                    // Weighted average of the last three values
                    int lastIndex = predictedValues.size() - 3;
                    for (int ii = lastIndex; ii < predictedValues.size(); ii++) {
                        sum += predictedValues.get(ii) * weights[j];
                        j++;
                    }

                    // Worked case: last values 10, 12 and 15 give (5.7 + 11.52 + 22.05) / 3 =
                    // 13.09.
                    sum = (float) sum / 3;
                }
                predictedValues.add((float) sum);
            }
        }

        int predictedDayCount = 0;
        int hour = TimeUtils.getHour(sessionEnd);

        // A last real day ending at or after 12:00 offsets the first predicted day by one RG day;
        // later days step one day each.
        if (hour >= 12) {
            predictedDayCount = 1;
        }

        // Predicted values go into gap positions first, starting at the first gap index, and then
        // append at the end.
        int nextPredictedValue = gapIndices.size() == 0 ? 0 : gapIndices.get(0);

        for (int i = predictedValues.size() - rgDayCount; i < predictedValues.size(); i++) {

            if (gapIndices.size() > 0 && nextPredictedValue < averageCoughCountPerDay.size()) {

                // A placeholder becomes an imputed value (flag 1, no daytime coughs). A real entry
                // at that position takes the predicted count but keeps imputed flag 0 and its
                // daytime flag.
                averageCoughCountPerDayData.set(nextPredictedValue, averageCoughCountPerDayData.get(nextPredictedValue).getCoughCount() != -1.0F ? new CoughData(predictedValues.get(i), 0, averageCoughCountPerDayData.get(nextPredictedValue).isDayTimeCoughsPresent()) : new CoughData(predictedValues.get(i), 1, 0));
                nextPredictedValue++;
            } else {
                averageCoughCountPerDayData.add(new CoughData(predictedValues.get(i), 1, 0));
            }

            // Arguments evaluate left to right. The start uses the old offset, ++ raises it for
            // the end, and the query's offset − 1 equals the old one again. The day thus holds the
            // valid sessions actually recorded in that window.
            sessionData.add(new SessionData(TimeUtils.addRGDay(sessionEnd, predictedDayCount, false), TimeUtils.addRGDay(sessionEnd, ++predictedDayCount, true), repository.getValidSessionsBetweenTimes(TimeUtils.addRGDay(sessionEnd, predictedDayCount - 1, false), TimeUtils.addRGDay(sessionEnd, predictedDayCount, true))));

            sessionEnd = TimeUtils.addRGDay(sessionEnd, predictedDayCount, true);

            // The offset resets after each day because sessionEnd has already moved forward.
            predictedDayCount = 0;
        }
    }

    /**
     * Returns, for each grouped day, the valid cough count summed over its sessions, skipping
     * sessions whose invalid marker is 1.
     */
    public final ArrayList<Integer> getCoughCountsPerDay(ArrayList<SessionData> data) {
        ArrayList<Integer> averageCoughCountPerDay = new ArrayList<>();

        for (SessionData s : data) {
            int coughCountInADay = 0;

            ArrayList<SessionData> allSessions = s.getSessionsPerNight();

            for (SessionData ss : allSessions) {
                long sStart = ss.getSessionStartTime();
                long sEnd = ss.getSessionEndTime();

                if (ss.getInvalidMarker() == 1) {
                    continue;
                }

                coughCountInADay += repository.getCoughCount(sStart, sEnd, true);
            }
            averageCoughCountPerDay.add(coughCountInADay);
        }

        return averageCoughCountPerDay;
    }

    /**
     * Replaces each entry in place with the grouped day from getRGSessionData on the same RG day.
     * Entries with no match, such as predicted future days, stay as they are. The list must not be
     * empty.
     */
    public final void alignSessionsToRGDays(ArrayList<SessionData> newSessions) {
        ArrayList<SessionData> allSessions = getRGSessionData(newSessions.get(0).getSessionStartTime(), newSessions.get(newSessions.size() - 1).getSessionEndTime());

        int counter = 0;

        for (SessionData newS : newSessions) {
            long sessionStart = newS.getSessionStartTime();

            for (SessionData allS : allSessions) {
                long realSessionStart = allS.getSessionStartTime();

                if (!TimeUtils.isSameRGDay(sessionStart, realSessionStart)) {
                    continue;
                }

                // counter tracks the position in newSessions, so the match replaces the entry
                // currently being checked.
                newSessions.set(counter, allS);
                break;
            }

            counter++;
        }
    }

    /**
     * Inserts one risk row per index from three parallel inputs, which must each cover at least as
     * many entries as are saved.
     */
    public final void saveRiskData(ArrayList<SessionData> sessionData, ArrayList<CoughData> cougData, String[] result, long sessionEnd) {
        // When sessionEnd lies after the current time, the last entry is not stored.
        int rssToRefresh = sessionEnd > System.currentTimeMillis() ? sessionData.size() - 1 : sessionData.size();

        for (int i = 0; i < rssToRefresh; i++) {
            try {
                repository.insertRiskData(prefs.getCurrentUserID(), sessionData.get(i).getSessionStartTime(), sessionData.get(i).getSessionEndTime(), cougData.get(i).getCoughCount(), result[i], cougData.get(i).isImputed(), cougData.get(i).isDayTimeCoughsPresent());
            } catch (IOException e) {
                // A failed insert is logged and the remaining rows are still attempted.
                e.printStackTrace();
            }
        }
    }
}
