package internal.process;

import java.util.ArrayList;
import java.util.Comparator;

import elrito.resguard.android.rgcore.data.database.CoughData;
import elrito.resguard.android.rgcore.data.database.RiskData;
import elrito.resguard.android.rgcore.data.database.SessionData;
import elrito.resguard.android.rgcore.utils.TimeUtils;

/**
 * Grouping and classification rules behind DataManagerImpl's status and risk data.
 */
public class DataProcessor {

    /** Days of history each risk day is compared with. */
    public static final int RISK_BASELINE_DAYS = 6;
    public static final String WORRISOME_TREND = "Worrisome trend";

    /**
     * Groups sessions by the RG day they start in: one night group per day, from its first start
     * to its latest end, holding that day's sessions in start order.
     */
    public static ArrayList<SessionData> groupByRGDay(ArrayList<SessionData> sessions) {
        ArrayList<SessionData> sorted = new ArrayList<>(sessions);
        sorted.sort(Comparator.comparingLong(SessionData::getSessionStartTime));
        ArrayList<SessionData> groups = new ArrayList<>();
        ArrayList<SessionData> night = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            night.add(sorted.get(i));
            if (i == sorted.size() - 1 || !TimeUtils.isSameRGDay(night.get(0).getSessionStartTime(), sorted.get(i + 1).getSessionStartTime())) {
                long end = night.stream().mapToLong(SessionData::getSessionEndTime).max().getAsLong();
                groups.add(new SessionData(night.get(0).getSessionStartTime(), end, night));
                night = new ArrayList<>();
            }
        }
        return groups;
    }

    /**
     * A top label ("Significantly more cough …") on a day whose count rose on each of the two days
     * before becomes "Worrisome trend". Labels and counts are indexed by the same day.
     */
    public static ArrayList<String> refineStatusLabels(ArrayList<String> labels, ArrayList<Integer> counts, boolean vsOwn) {
        String top = vsOwn ? "Significantly more cough than usual" : "Significantly more cough than a healthy person";
        ArrayList<String> refined = new ArrayList<>(labels);
        for (int i = 2; i < refined.size() && i < counts.size(); i++) {
            if (top.equals(refined.get(i)) && counts.get(i - 2) < counts.get(i - 1) && counts.get(i - 1) < counts.get(i)) {
                refined.set(i, WORRISOME_TREND);
            }
        }
        return refined;
    }

    /**
     * Rates each day that has RISK_BASELINE_DAYS days before it, so the result covers the newest
     * days only. Both lists are matched from their ends. score = (count - mean of the days before)
     * / (that mean + config), where config (Prefs.getRiskMeasurementConfig: 6 for night coughers,
     * else 2) damps small numbers: below 0.5 Green, below 1 Yellow, else Red; a second Red day in a
     * row is "Red notify". A star marks days rated with imputed counts; a day without a count stays
     * blank. Counts are already per night, so the matched-coughs flag changes nothing here.
     */
    public static ArrayList<RiskData> computeRiskData(ArrayList<SessionData> sessionData, ArrayList<CoughData> coughData,
                                                      boolean matchedOnly, int config) {
        ArrayList<RiskData> risks = new ArrayList<>();
        int days = Math.min(sessionData.size(), coughData.size());
        int sessionOffset = sessionData.size() - days, coughOffset = coughData.size() - days;
        String previous = "";
        for (int i = RISK_BASELINE_DAYS; i < days; i++) {
            CoughData today = coughData.get(coughOffset + i);
            double sum = 0;
            int counted = 0;
            boolean imputed = today.isImputed() == 1;
            for (int j = i - RISK_BASELINE_DAYS; j < i; j++) {
                CoughData day = coughData.get(coughOffset + j);
                if (day.getCoughCount() < 0) continue;
                sum += day.getCoughCount();
                counted++;
                imputed |= day.isImputed() == 1;
            }
            String category = "";
            if (today.getCoughCount() >= 0 && counted > 0) {
                double baseline = sum / counted;
                double score = (today.getCoughCount() - baseline) / (baseline + config);
                category = score < 0.5 ? "Green" : score < 1 ? "Yellow" : "Red";
                if (category.equals("Red") && previous.startsWith("Red")) category = "Red notify";
                else if (imputed) category += "*";
            }
            previous = category;
            SessionData session = sessionData.get(sessionOffset + i);
            RiskData risk = new RiskData(session, today.getCoughCount(), category, today.isImputed(), today.isDayTimeCoughsPresent());
            risk.timeFrom = session.getSessionStartTime();
            risk.timeTo = session.getSessionEndTime();
            risks.add(risk);
        }
        return risks;
    }

    /**
     * The risk days whose RG day lies within startTime..endTime; when none does, one entry with an
     * error text.
     */
    public static ArrayList<RiskData> fitRiskDataToRange(long startTime, long endTime, ArrayList<SessionData> sessionData,
                                                         ArrayList<CoughData> coughData, ArrayList<RiskData> risks) {
        ArrayList<RiskData> fitted = new ArrayList<>();
        long first = TimeUtils.rgDayIndex(startTime), last = TimeUtils.rgDayIndex(endTime);
        for (RiskData risk : risks) {
            long day = TimeUtils.rgDayIndex(risk.getTimeFrom());
            if (day >= first && day <= last) fitted.add(risk);
        }
        if (fitted.isEmpty()) fitted.add(new RiskData("No risk data in the given time frame!"));
        return fitted;
    }
}
