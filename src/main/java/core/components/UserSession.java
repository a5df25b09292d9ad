package core.components;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.data.database.LocalRepository;
import elrito.resguard.android.rgsdk.settings.RGFunctional;
import elrito.resguard.android.rgsdk.settings.RGSetting;
import elrito.resguard.android.rgsdk.settings.RGUser;

/**
 * Stores the user's profile and functional limits in prefs, records the first run date once, and
 * registers the user in the local database; the returned row id becomes the current user id.
 */
public class UserSession {

    public UserSession(Prefs prefs, LocalRepository repository, RGUser user, RGFunctional functional) {
        // Zero means never set, so the first run date is written only once.
        if (prefs.getFirstRunDate() == 0) prefs.setFirstRunDate(System.currentTimeMillis());
        // The profile goes to prefs before the database row is inserted.
        prefs.setUserName(user.getUserName());
        prefs.setUserAge(user.getUserAge());
        prefs.setUserGender(user.getUserGender());
        prefs.setPartnerGender(user.getPartnerGender());
        prefs.setUserDiagnosis(user.getUserDiagnosis());
        prefs.setAloneInBedroom(user.getSleepMode());
        prefs.setBedroomSize(user.getBedroomSize());
        prefs.setSmokeHabit(user.getSmokeHabit());
        prefs.setCoughHabit(user.getCoughHabit());
        // empty email and zero limits keep the stored values, as in ResGuard.updateFunctional
        RGSetting setting = new RGSetting(prefs);
        setting.setReportEmail(functional.getReportEmail());
        setting.setLowBatteryBound(functional.getMinBatteryLevel());
        setting.setLowMemoryBound(functional.getMinMemoryLevel());
        // Runs on every construction, and the returned id replaces the current user id. Diagnosis
        // and cough habit go in as their toString text, so null for either throws
        // NullPointerException.
        prefs.setCurrentUserID(repository.insertUserData(user.getUserName(), user.getUserAge(),
                user.getUserGender(), user.getPartnerGender(), user.getUserDiagnosis().toString(),
                user.getSleepMode(), user.getBedroomSize(), user.getSmokeHabit(), user.getCoughHabit().toString()));
    }
}
