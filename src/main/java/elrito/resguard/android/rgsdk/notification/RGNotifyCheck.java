/*
 * Decides which reminder or warning to show for a given RGNotificationType. It reads session,
 * cough, interference and risk data through DataManager and user settings through Prefs.
 * checkRules is the single entry point. Most types pick at most one string resource and reach a
 * shared tail that wraps it in a one-element list, with -1 meaning nothing applies. The medical
 * types return early with their own list, an empty list, the default rules or null, and the
 * three-days-missing check keeps a counter in Prefs across calls.
 */
package elrito.resguard.android.rgsdk.notification;

import internal.rules.NotifyRuleChecker;

import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.data.database.RiskData;
import elrito.resguard.android.rgcore.data.database.SessionData;
import elrito.resguard.android.rgcore.data.process.DataManager;
import elrito.resguard.android.rgcore.utils.TimeUtils;
import elrito.resguard.android.rgsdk.R;
import elrito.resguard.android.rgsdk.data.RGInformation;
import elrito.resguard.android.rgsdk.data.risk.RGRiskScheme;
import elrito.resguard.android.rgsdk.settings.RGUser;

/**
 * Check predefined rules and decide which notification should be shown to user
 */
public class RGNotifyCheck {

    public final DataManager dataManager;
    public final Prefs prefs;
    /**
     * Built in the constructor from the same DataManager and Prefs passed in; several branches
     * read data through it rather than through the fields.
     */
    public final NotifyRuleChecker ruleChecker;

    public RGNotifyCheck(DataManager dataManager, Prefs prefs) {
        this.dataManager = dataManager;
        this.prefs = prefs;
        ruleChecker = new NotifyRuleChecker(dataManager, prefs);
    }

    /**
     * @param checkType {@link RGNotificationType}
     * @return list of message resource IDs or rule IDs (-1 if no message applies), or null if no reminder is needed
     */
    public ArrayList<Integer> checkRules(RGNotificationType checkType) {
        // Branches that return early fill this list themselves; every branch that breaks out of
        // the switch ends with exactly one entry appended after it.
        ArrayList<Integer> ruleIds = new ArrayList<>();
        long yesterday = TimeUtils.getRGYesterday();
        // Upper bound for every query here is one below the value from getRGToday; yesterday is
        // the lower bound for the last-night checks.
        long now = TimeUtils.getRGToday() - 1;

        // Stays -1 whenever no condition matches, which callers then receive as the list [-1].
        int toShow/*message resID or -1*/ = -1;

        switch (checkType) {

            case G4_INFO_BETTER_CONDITION:
                // past30 holds the point 60 days back and past60 the point 30 days back, so the
                // first count covers days 60 to 30 and the second days 30 to now; 40 coughs
                // earlier and 25 recently shows the better-condition message, equal counts do not.
                long past30 = TimeUtils.getRGDaysAgo(60);
                long past60 = TimeUtils.getRGDaysAgo(30);
                int pastMonthSessions = ruleChecker.dataManager.getCoughCount(past30, past60);
                int lastMonthSessions = ruleChecker.dataManager.getCoughCount(past60, now);
                if (lastMonthSessions < pastMonthSessions)
                    toShow = R.string.info_in_better_condition;
                break;

            case G4_INFO_NEW_REPORT:
                // past7Days holds the point 30 days back; only sessions from there to now are
                // fetched.
                long past7Days = TimeUtils.getRGDaysAgo(30);
                ArrayList<SessionData> sessions = ruleChecker.dataManager.getRGSessionData(past7Days, now);
                // A null or empty result leaves toShow at -1.
                if (sessions != null && sessions.size() != 0) {
                    // report is available once the first session lies exactly 30 days back
                    int daysApart = TimeUtils.getDaysApart(past7Days, sessions.get(0).getSessionStartTime());
                    if (daysApart == 0)
                        toShow = R.string.info_new_report_available;
                }
                break;

            case G2_WARNING_MONITOR_ERROR:
                ArrayList<SessionData> lastNightData = dataManager.getRGSessionData(yesterday, now);
                // No session record since yesterday means nothing to report, giving [-1].
                if (lastNightData.size() == 0)
                    break;

                // Only the first record returned is inspected; its per-night sessions are scanned
                // in order.
                ArrayList<SessionData> sessionsPerNight = lastNightData.get(0).getSessionsPerNight();
                for (SessionData session : sessionsPerNight) {
                    String monitorAction = session.getMonitorAction();
                    // Only actions containing "Error" count; the low-battery code is tested before
                    // the low-memory code, so battery wins if both appear.
                    if (monitorAction.contains("Error")) {
                        if (monitorAction.contains(String.valueOf(RGInformation.LOW_BATTERY_INTERRUPTION)))
                            toShow = R.string.warning_no_available_battery;
                        else if (monitorAction.contains(String.valueOf(RGInformation.LOW_MEMORY_INTERRUPTION)))
                            toShow = R.string.warning_no_available_space;
                        // Ends the scan at the first session that maps to a message; error actions
                        // carrying neither code let the loop continue.
                        if (toShow != -1)
                            break;
                    }
                }
                break;

            case G2_WARNING_NOISY:
                ArrayList<SessionData> lastNightData2 = dataManager.getRGSessionData(yesterday, now);
                // The first check guards get(0) and the second guards the division below against
                // zero sessions.
                if (lastNightData2.size() == 0 || lastNightData2.get(0).getSessionsPerNight().size() == 0)
                    break;

                float totalTestEnv = 0;
                for (SessionData session : lastNightData2.get(0).getSessionsPerNight()) {
                    totalTestEnv += ruleChecker.dataManager.getAvgInterferencePerValidSession(session.getSessionStartTime(),
                            session.getSessionEndTime());
                }
                // Averages the per-session interference averages: sessions at 2.0 and 4.0 give
                // 3.0, above 2.5, so the over-noisy warning; 1.0 and 2.2 give 1.6, the milder one;
                // exactly 1.5 shows nothing.
                float avgInternalEnv = totalTestEnv / lastNightData2.get(0).getSessionsPerNight().size();
                if (avgInternalEnv > 2.5)
                    toShow = R.string.warning_env_wav_over_noisy;
                else if (avgInternalEnv > 1.5)
                    toShow = R.string.warning_env_was_noisy;
                break;

            case G2_WARNING_THREE_DAYS_MISSING:
                ArrayList<SessionData> lastNightData3 = dataManager.getRGSessionData(yesterday, now);
                if (lastNightData3.size() == 0) {
                    // The counter grows on every call that finds no session since yesterday, so it
                    // counts such calls rather than distinct nights; from the third onward the
                    // warning repeats until data arrives.
                    ruleChecker.prefs.addMissingDays();
                    if (ruleChecker.prefs.getMissingDays() >= 3)
                        toShow = R.string.warning_three_days_missing;
                } else {
                    // Any session found restarts the count from zero.
                    ruleChecker.prefs.resetMissingDays();
                }
                break;

            case G3_MEDICAL_RISK_CHANGES:
                // With auto-monitoring on, null is returned instead of a list; otherwise the list
                // holds only the monitor-reminder string.
                if (prefs.isAutoMonitorEnabled())
                    return null;
                ruleIds.add(R.string.medical_monitor_reminder);
                return ruleIds;

            case G3_MEDICAL_REMINDER:
                // Users whose stored diagnosis lacks "0" get the default rules for last night
                // instead of the risk comparison.
                if (!prefs.getUserDiagnosis().contains("0"))
                    return ruleChecker.checkDefaultRules(yesterday, now);

                // compare the risk of the last night with the night before
                long twoDaysAgo = TimeUtils.getRGDaysAgo(2);
                // The last argument is whether the stored cough habit includes the at-night value;
                // the entries are read as previous night at index 0 and latest night last.
                ArrayList<RiskData> riskData = ruleChecker.dataManager.getRGRiskDataFromAllData(twoDaysAgo, now,
                        ruleChecker.prefs.getCoughHabit().contains(String.valueOf(RGUser.CoughHabit.AT_NIGHT.getValue())));
                RiskData latestRisk = riskData.get(riskData.size() - 1);
                // An error on the latest entry is logged and the default rules are used instead.
                if (latestRisk.getError() != null) {
                    Log.i("a", latestRisk.getError());
                    return ruleChecker.checkDefaultRules(yesterday, now);
                }
                String latestCategory = latestRisk.getRiskCategory();
                // The comparison reads index 0 as the previous night, so exactly two entries are
                // required.
                if (riskData.size() != 2)
                    throw new IllegalStateException("To come to this state, the data must have size == 2, otherwise there is an internal error!!");

                RGRiskScheme latestScheme;
                RGRiskScheme previousScheme;
                try {
                    latestScheme = RGRiskScheme.getEnum(latestCategory);
                    previousScheme = RGRiskScheme.getEnum(riskData.get(0).getRiskCategory());
                } catch (IllegalArgumentException e) {
                    // An unknown category yields an empty list, meaning no rule applies.
                    Log.e("a", Objects.requireNonNull(e.getMessage()));
                    return ruleIds;
                }
                // An empty latest night yields no rules; an empty previous night is allowed and
                // changes which IDs are added below.
                if (latestScheme == RGRiskScheme.empty)
                    return ruleIds;

                switch (latestScheme) {
                    case greenZone:
                    case greenStar:
                        // If the previous scheme value contains this zone's value the list stays
                        // empty, so rules fire only on a change of zone.
                        if (previousScheme.getValue().contains(RGRiskScheme.greenZone.getValue()))
                            return ruleIds;
                        ruleIds.add(0);
                        if (previousScheme != RGRiskScheme.empty)
                            ruleIds.add(6);
                        return ruleIds;

                    case yellowZone:
                    case yellowStar:
                        if (previousScheme.getValue().contains(RGRiskScheme.yellowZone.getValue()))
                            return ruleIds;
                        ruleIds.add(0);
                        ruleIds.add(1);
                        ruleIds.add(2);
                        ruleIds.add(3);
                        // Previous greenZone with latest yellowStar gives [0,1,2,3,5,6]; previous
                        // empty gives [0,1,2,3,5]; any other previous scheme gives [0,1,2,3,7].
                        if (previousScheme == RGRiskScheme.greenZone) {
                            ruleIds.add(5);
                            ruleIds.add(6);
                        } else if (previousScheme == RGRiskScheme.empty) {
                            ruleIds.add(5);
                        } else {
                            ruleIds.add(7);
                        }
                        return ruleIds;

                    case redZone:
                    case redStar:
                        if (previousScheme.getValue().contains(RGRiskScheme.redZone.getValue()))
                            return ruleIds;
                        // A move into red yields [0,1,3,5,6] whatever the previous scheme was.
                        ruleIds.add(0);
                        ruleIds.add(1);
                        ruleIds.add(3);
                        ruleIds.add(5);
                        ruleIds.add(6);
                        return ruleIds;

                    case redAlert:
                        // redAlert skips the same-zone check, so it yields [4,6] on every night it
                        // is the latest category.
                        ruleIds.add(4);
                        ruleIds.add(6);
                        return ruleIds;

                    default:
                        throw new IllegalStateException("Unexpected value: " + latestScheme);
                }

            default:
                throw new IllegalStateException("Unexpected value: " + checkType);
        }

        // Wraps the single chosen resource ID, or -1, for every type that broke out of the switch.
        ruleIds.add(toShow);
        return ruleIds;
    }

}
