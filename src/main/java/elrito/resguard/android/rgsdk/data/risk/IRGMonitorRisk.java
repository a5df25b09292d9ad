/*
 * Extends monitor data with a user cough count, an asthma risk result and an analysis error
 * string.
 */
package elrito.resguard.android.rgsdk.data.risk;

import elrito.resguard.android.rgsdk.data.IRGMonitorData;

public interface IRGMonitorRisk extends IRGMonitorData {
    int getUsersCoughCount();
    RGAsthmaRisk getRisk();

    String getAnalysisError();
}
