package internal.rules;

import java.util.ArrayList;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.data.database.StatusData;
import elrito.resguard.android.rgcore.data.process.DataManager;
import elrito.resguard.android.rgcore.utils.TimeUtils;

/**
 * Medical reminder rules for users without an asthma risk rating. Rule ids are the codes of
 * MedicalInfoParser.
 */
public class NotifyRuleChecker {

    public final DataManager dataManager;
    public final Prefs prefs;

    public NotifyRuleChecker(DataManager dataManager, Prefs prefs) {
        this.dataManager = dataManager;
        this.prefs = prefs;
    }

    /**
     * For the night from..to: 1 (use the monitoring tool) when nothing was recorded; otherwise 0
     * (status update), then 6 or 7 when coughs rose or fell against the RG day before, and 4
     * (consult a physician) when the night was significantly above a healthy person's.
     */
    public ArrayList<Integer> checkDefaultRules(long from, long to) {
        ArrayList<Integer> rules = new ArrayList<>();
        // With no session data in the window only rule 1 is returned, and no cough comparison or
        // status check runs.
        if (dataManager.getRGSessionData(from, to).isEmpty()) {
            rules.add(1);
            return rules;
        }
        rules.add(0);
        int last = dataManager.getCoughCount(from, to);
        // The RG day before is the DAY-long span that ends one unit before from.
        int before = dataManager.getCoughCount(from - TimeUtils.DAY, from - 1);
        // Equal counts, including zero on both days, add neither 6 nor 7.
        if (last > before) rules.add(6);
        else if (last < before) rules.add(7);
        ArrayList<StatusData> statuses = dataManager.getRGStatusData(from, to);
        if (statuses.isEmpty()) return rules;
        // Only the last status in the list is checked, and rule 4 depends on it alone.
        StatusData latest = statuses.get(statuses.size() - 1);
        // The constant is on the left, so a null category gives false instead of throwing.
        if ("Significantly more cough than a healthy person".equals(latest.getStatusCategoryHealthyPeople())) rules.add(4);
        return rules;
    }
}
