/*
 * Pairs one monitoring result with its asthma risk outcome. Each IRGMonitorData method forwards to
 * the wrapped RGMonitorData, while the cough count, risk and analysis error live in final fields
 * set once by the constructor and returned as stored.
 */
package elrito.resguard.android.rgsdk.data.risk;

import android.icu.util.DateInterval;

import java.util.ArrayList;

import elrito.resguard.android.rgsdk.data.RGMonitorData;
import elrito.resguard.android.rgsdk.data.RGSessionData;
import elrito.resguard.android.rgsdk.data.cough.RGCoughData;

public class RGMonitorRisk implements IRGMonitorRisk {
    /**
     * Every data getter reads through this reference, so a null passed to the constructor fails
     * only when one of those getters is called.
     */
    public final RGMonitorData monitorData;
    public final RGAsthmaRisk risk;
    public final int usersCoughCount;

    /**
     * No argument is checked; risk and analysisError are stored exactly as given, so either may be
     * null.
     */
    public RGMonitorRisk(RGMonitorData monitorData, RGAsthmaRisk risk, int usersCoughCount, String analysisError) {
        this.monitorData = monitorData;
        this.risk = risk;
        this.usersCoughCount = usersCoughCount;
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
    public long getTotalSessionsDuration() {
        return monitorData.getTotalSessionsDuration();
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
    public int getUsersCoughCount() {
        return usersCoughCount;
    }

    @Override
    public String getAnalysisError() {
        return analysisError;
    }

    @Override
    public RGAsthmaRisk getRisk() {
        return risk;
    }

    /**
     * Declared after the getters but still final and assigned in the constructor, so it is fixed
     * for the life of the instance.
     */
    public final String analysisError;
}
