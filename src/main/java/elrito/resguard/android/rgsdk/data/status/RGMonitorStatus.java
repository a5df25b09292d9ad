/*
 * Pairs one monitoring result with two status verdicts and an analysis error. The IRGMonitorData
 * methods forward to the wrapped RGMonitorData, while the two status schemes and the error string
 * are final fields set once by the constructor and returned as stored.
 */
package elrito.resguard.android.rgsdk.data.status;

import android.icu.util.DateInterval;

import java.util.ArrayList;

import elrito.resguard.android.rgsdk.data.RGMonitorData;
import elrito.resguard.android.rgsdk.data.RGSessionData;
import elrito.resguard.android.rgsdk.data.cough.RGCoughData;

public class RGMonitorStatus implements IRGMonitorStatus {
    /**
     * Every data getter reads through this reference, so a null here surfaces only when one of
     * them is called.
     */
    public final RGMonitorData monitorData;
    public final RGOwnStatusScheme statusVsOwn;
    public final RGHealthyStatusScheme statusVsHealthy;

    /**
     * Argument order puts own status before healthy status, the reverse of the getter order in
     * IRGMonitorStatus, so swapped arguments would compile silently only if the types matched,
     * which they do not; no argument is null-checked.
     */
    public RGMonitorStatus(RGMonitorData monitorData, RGOwnStatusScheme statusVsOwn,
                           RGHealthyStatusScheme statusVsHealthy, String analysisError) {
        this.monitorData = monitorData;
        this.statusVsOwn = statusVsOwn;
        this.statusVsHealthy = statusVsHealthy;
        this.analysisError = analysisError;
    }

    @Override
    public ArrayList<ArrayList<RGCoughData>> getAllDetectedCoughs() {
        return monitorData.getAllDetectedCoughs();
    }

    @Override
    public ArrayList<ArrayList<RGCoughData>> getAllMatchedCoughs() {
        return monitorData.getAllMatchedCoughs();
    }

    @Override
    public ArrayList<RGSessionData> getAllSessionData() {
        return monitorData.getAllSessionData();
    }

    @Override
    public DateInterval getInterval() {
        return monitorData.getInterval();
    }

    @Override
    public long getValidSessionsDuration() {
        return monitorData.getValidSessionsDuration();
    }

    @Override
    public boolean wasMonitoringOn() {
        return monitorData.wasMonitoringOn();
    }

    @Override
    public RGHealthyStatusScheme getStatusVsHealthy() {
        return statusVsHealthy;
    }

    @Override
    public RGOwnStatusScheme getStatusVsOwn() {
        return statusVsOwn;
    }

    @Override
    public long getTotalSessionsDuration() {
        return monitorData.getTotalSessionsDuration();
    }

    /**
     * analysis error string
     */
    public final String analysisError;

    /**
     * Returns the string exactly as stored, which is null if the constructor received null.
     */
    @Override
    public String getAnalysisError() {
        return analysisError;
    }
}
