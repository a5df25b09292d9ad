/*
 * Turns an RGException into a user-facing message made of a fixed bracketed tag followed by a
 * localized string chosen by the exception's numeric code. The code is read once, three nested
 * switches pick a string resource id, and the resource is looked up through the given Context.
 * Codes the switches do not name fall back to the unknown-error string, so every int maps to some
 * resource id.
 */
package elrito.resguard.android.rgsdk.exception;

import android.content.Context;
import android.content.res.Resources;

import elrito.resguard.android.rgsdk.R;

public class RGErrorParser {
    /**
     * Neither argument is null-checked; the Context supplies the Resources, so the chosen text
     * follows that Context's configuration, such as its locale.
     */
    public static String parseError(Context context, RGException exception) {
        // This fixed tag starts every returned message; e.g. code 103 yields the tag, a space,
        // then the battery-insufficient string.
        String parsedString = "[" + "RG-sample-1.0.2-2" + "] ";
        Resources resources = context.getResources();
        int type = exception.getType();
        int strResourceId;
        switch (type) {
            case 1:
                strResourceId = R.string.error_cant_create_file;
                break;
            case 2:
                strResourceId = R.string.error_invalid_output_file;
                break;
            case 3:
                strResourceId = R.string.error_invalid_file_path;
                break;
            case 4:
                strResourceId = R.string.error_failed_to_init_recorder;
                break;
            case 5:
                strResourceId = R.string.error_failed_to_stop_recorder;
                break;
            case 6:
                strResourceId = R.string.error_failed_to_init_detector;
                break;
            case 7:
                strResourceId = R.string.error_failed_to_process_detector;
                break;
            case 8:
                strResourceId = R.string.error_failed_to_stop_detector;
                break;
            case 9:
                strResourceId = R.string.error_failed_to_insert_data_to_db;
                break;
            // Case 10 shares the default label, so it drops into the second switch, matches none
            // of 11 to 13 or any case of the third switch, and ends at the unknown-error string.
            case 10:
            default:
                // Only codes outside 1 to 9 reach here; this level handles 11 to 13 and passes
                // everything else down.
                switch (type) {
                    case 11:
                        strResourceId = R.string.error_output_stream_failed;
                        break;
                    case 12:
                        strResourceId = R.string.error_no_mic_permission;
                        break;
                    case 13:
                        strResourceId = R.string.error_no_storage_permission;
                        break;
                    default:
                        // Most of these codes are the fixed values returned by this package's
                        // exception subclasses; 101 and 102 reuse the same permission strings as
                        // 12 and 13.
                        switch (type) {
                            case 100:
                                strResourceId =  R.string.error_resguard_init_failed;
                                break;
                            case 101:
                                strResourceId = R.string.error_no_mic_permission;
                                break;
                            case 102:
                                strResourceId = R.string.error_no_storage_permission;
                                break;
                            case 103:
                                strResourceId = R.string.error_rgmonitor_battery_insufficient;
                                break;
                            case 104:
                                strResourceId = R.string.error_rgmonitor_memory_insufficient;
                                break;
                            case 105:
                                strResourceId = R.string.error_user_settings_incomplete;
                                break;
                            case 106:
                                strResourceId = R.string.error_data_not_ready_for_risk;
                                break;
                            case 107:
                                strResourceId = R.string.error_invalid_risk_report_request_diagnosis;
                                break;
                            case 108:
                                strResourceId = R.string.error_invalid_risk_report_request_age;
                                break;
                            case 109:
                                strResourceId = R.string.error_invalid_status_report_request_age;
                                break;
                            case 110:
                                strResourceId = R.string.error_invalid_doctor_report_request;
                                break;
                            case 111:
                                strResourceId = R.string.error_on_device_test_missing;
                                break;
                            case 112:
                                strResourceId = R.string.error_due_to_external_bluetooth;
                                break;
                            // Any other code, including 0 and negatives, ends here, e.g. code 200
                            // returns the tag plus the unknown-error text.
                            default:
                                strResourceId = R.string.error_unknown;
                                break;
                        }
                }
        }
        // getString throws Resources.NotFoundException if the chosen id has no resource available
        // to this Context.
        String appendString = resources.getString(strResourceId);
        parsedString += appendString;
        return parsedString;
    }
}
