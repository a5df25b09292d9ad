/*
 * Maps a numeric medical message code to a string resource ID, which callers resolve to localized
 * text.
 */
package elrito.resguard.android.rgsdk.notification;

import elrito.resguard.android.rgsdk.R;

public class MedicalInfoParser {

    public static int parseInfo(int info_num) {
        // Codes 0 to 7 each map to one message, for example 3 gives medical_adhere_to_treatment.
        // Any other value, including negatives or 8, falls back to error_unknown.
        switch (info_num) {
            case 0:
                return R.string.medical_status_update;
            case 1:
                return R.string.medical_use_monitoring_tool;
            case 2:
                return R.string.medical_avoid_trigger;
            case 3:
                return R.string.medical_adhere_to_treatment;
            case 4:
                return R.string.medical_consulting_physician;
            case 5:
                return R.string.medical_inform_about_cold;
            case 6:
                return R.string.medical_increased_symptom_load;
            case 7:
                return R.string.medical_decreased_symptom_load;
            default:
                return R.string.error_unknown;
        }
    }
}
