/*
 * Holds one asthma risk result, built either from an error message alone or from a risk scheme
 * with optional daytime-cough and imputed flags.
 */
package elrito.resguard.android.rgsdk.data.risk;

public class RGAsthmaRisk {
    public String errorMsg;

    public RGRiskScheme riskScheme;
    public boolean dayTimeCoughsPresent;
    public boolean imputed;

    /**
     * Error-only result: riskScheme stays null and both flags default to false.
     */
    public RGAsthmaRisk(String errorMsg) { this.errorMsg = errorMsg; }

    /**
     * Scheme-only result; errorMsg stays null and both flags are false, the same as passing false,
     * false to the three-argument constructor.
     */
    public RGAsthmaRisk(RGRiskScheme riskScheme) {
        this.riskScheme = riskScheme;
    }

    public RGAsthmaRisk(RGRiskScheme riskScheme, boolean dayTimeCoughsPresent, boolean imputed) {
        this.riskScheme = riskScheme;
        this.dayTimeCoughsPresent = dayTimeCoughsPresent;
        this.imputed = imputed;
    }

    public String getErrorMsg() { return errorMsg; }

    public RGRiskScheme getRiskScheme() {
        return riskScheme;
    }

    public boolean isDayTimeCoughsPresent() {
        return dayTimeCoughsPresent;
    }

    public boolean isImputed() {
        return imputed;
    }
}
