/*
 * Holds a report e-mail address plus minimum battery and memory levels in public fields. The
 * constructor delegates to configure, which overwrites all three together. The getters return the
 * fields unchanged, and nothing is checked, so null or negative values are kept as given.
 */
package elrito.resguard.android.rgsdk.settings;

/**
 * Functional config with :
 *  - E-mail to export report
 *  - Minimum battery and memory levels
 */
public class RGFunctional {
    public float minBatteryLevel = 0.0f;
    public int minMemoryLevel = 0;
    public String reportEmail    = "";

    public RGFunctional(String email, float batteryLv, int memoryLv) {
        configure(email, batteryLv, memoryLv);
    }

    public final void configure(String email, float batteryLv, int memoryLv) {
        this.reportEmail    = email;
        this.minBatteryLevel= batteryLv;
        this.minMemoryLevel = memoryLv;
    }

    public float getMinBatteryLevel() {
        return minBatteryLevel;
    }

    public int getMinMemoryLevel() {
        return minMemoryLevel;
    }

    public String getReportEmail() {
        return reportEmail;
    }
}
