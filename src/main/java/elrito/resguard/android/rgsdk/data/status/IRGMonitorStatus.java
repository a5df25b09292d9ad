/*
 * Extends monitor data with two cough status results and an analysis error string.
 */
package elrito.resguard.android.rgsdk.data.status;

import elrito.resguard.android.rgsdk.data.IRGMonitorData;

public interface IRGMonitorStatus extends IRGMonitorData {
    RGHealthyStatusScheme getStatusVsHealthy();

    RGOwnStatusScheme getStatusVsOwn();

    String getAnalysisError();
}
