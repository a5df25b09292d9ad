/*
 * Applies the IRGSetting contract on top of a Prefs store. Each setter first drops the values the
 * interface says to ignore, then writes through to prefs, and each getter reads straight from it.
 * Notification calls map every listed RGNotificationType to its own pair of Prefs methods, an
 * enable flag and a last-notify time, so toggleNotification and isNotificationEnabled must list
 * the same types.
 */
package elrito.resguard.android.rgsdk.settings;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgsdk.notification.RGNotificationType;

public class RGSetting implements IRGSetting {
    /**
     * This field is public and final, so callers can reach the same store directly, bypassing the
     * filters in the setters below.
     */
    public final Prefs prefs;

    public RGSetting(Prefs mPrefs) {
        this.prefs = mPrefs;
    }

    @Override
    public void setReportEmail(String mEmail) {
        // An empty string leaves the stored address as it was. The argument must be non-null,
        // since isEmpty is called on it first.
        if (mEmail.isEmpty()) return;
        prefs.setReportEmail(mEmail);
    }

    @Override
    public long getFirstRunDate() {
        return prefs.getFirstRunDate();
    }

    @Override
    public void setLowBatteryBound(float bound) {
        // Only an exact zero (0.0 or -0.0) is skipped; negative and fractional bounds are written
        // as given.
        if (bound == 0) return;
        prefs.setBatteryThreshold(bound);
    }

    @Override
    public void setLowMemoryBound(int bound) {
        // Zero is skipped, but negative bounds pass through and become negative byte counts.
        if (bound == 0) return;
        // MB to bytes uses a decimal factor, e.g. 512 becomes 512000000; the product is a long, so
        // bounds above 2147 MB are stored whole.
        prefs.setMemoryThreshold(bound * 1000000L);
    }

    @Override
    public void configRiskCalculation(int timeIntervalInMinutes) {
        // Zero is accepted and stored; only negatives are dropped.
        if (timeIntervalInMinutes < 0) return;
        prefs.configRiskMeasurement(timeIntervalInMinutes);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void toggleNotification(RGNotificationType type, boolean value) {
        // A null type throws NullPointerException at the switch, and a constant not listed here
        // reaches default and throws IllegalStateException.
        switch (type) {
            case G2_WARNING_MONITOR_ERROR :
                prefs.enableWarningMonitorError(value);
                // Disabling also resets that type's notify time to 0, while enabling leaves the
                // stored time untouched; every case below follows the same pattern.
                if (!value) prefs.setWarningErrorNotifyTime(0L);
                break;

            case G2_WARNING_THREE_DAYS_MISSING:
                prefs.enableWarningMonitorMissing(value);
                if (!value) prefs.setWarningMissingNotifyTime(0L);
                break;

            case G2_WARNING_NOISY:
                prefs.enableWarningMonitorNoisy(value);
                if (!value) prefs.setWarningNoisyNotifyTime(0L);
                break;

            case G3_MEDICAL_REMINDER :
                prefs.enableMedicalReminder(value);
                if (!value) prefs.setMedicalReminderNotifyTime(0L);
                break;

            case G3_MEDICAL_RISK_CHANGES :
                prefs.enableMedicalRiskChangesNotify(value);
                if (!value) prefs.setMedicalRiskNotifyTime(0L);
                break;

            case G4_INFO_NEW_REPORT :
                prefs.enableInformNewReport(value);
                if (!value) prefs.setInfoReportNotifyTime(0L);
                break;

            case G4_INFO_BETTER_CONDITION :
                prefs.enableInformBetterCondition(value);
                if (!value) prefs.setInfoConditionNotifyTime(0L);
                break;

                default:
                    throw new IllegalStateException("Unexpected notification type: " + type);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean isNotificationEnabled(RGNotificationType type) {
        switch (type) {
            case G2_WARNING_MONITOR_ERROR : return prefs.isWarningMonitorErrorEnabled();
            case G2_WARNING_THREE_DAYS_MISSING : return prefs.isWarningMonitorMissingEnabled();
            case G2_WARNING_NOISY : return prefs.isWarningMonitorNoisyEnabled();
            case G3_MEDICAL_REMINDER : return prefs.isMedicalReminderEnabled();
            case G3_MEDICAL_RISK_CHANGES : return prefs.isMedicalRiskChangesNotifyEnabled();
            case G4_INFO_NEW_REPORT : return prefs.isInformNewReportEnabled();
            case G4_INFO_BETTER_CONDITION : return prefs.isInformBetterConditionEnabled();

            default:
                throw new IllegalStateException("Unexpected notification type: " + type);
        }
    }
}
