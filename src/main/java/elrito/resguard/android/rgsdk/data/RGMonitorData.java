package elrito.resguard.android.rgsdk.data;

import android.icu.util.DateInterval;

import java.util.ArrayList;

import elrito.resguard.android.rgsdk.data.cough.RGCoughData;

/**
 * Implementation of the IRGMonitorData interface which holds the list of monitoring sessions, discovered cough
 * list report, other people detected cough list report.
 */
public class RGMonitorData implements IRGMonitorData {

    /**
     * Both constructors assign this field, so it is the only state that is always set apart from
     * interval.
     */
    public final boolean monitoringOn;
    public final DateInterval interval;
    /**
     * The short constructor never assigns this field, so getAllSessionData returns null in that
     * case.
     */
    public ArrayList<RGSessionData> sessionData;
    /**
     * The short constructor keeps these empty lists, but the full constructor replaces them with
     * whatever is passed in, which may be null.
     */
    public ArrayList<ArrayList<RGCoughData>> detectedCoughs = new ArrayList<>();
    public ArrayList<ArrayList<RGCoughData>> matchedCoughs = new ArrayList<>();
    /**
     * This stays 0 after the short constructor, and so does totalSessionsDuration.
     */
    public long validSessionsDuration = 0;
    public long totalSessionsDuration = 0;

    /**
     * Class constructor. Creates both the list of the detected coughs and other people coughs.
     *
     * @param interval               the time interval of the monitoring data.
     * @param sessionData            list of session data.
     * @param detectedCoughs         detected coughs.
     * @param matchedCoughs          other people coughs.
     * @param validSessionsDuration  the duration of valid SDK running sessions.
     * @param totalSessionsDuration  the duration of SDK running sessions, valid or invalid.
     * @param monitoringOn           flag that indicates if the device had monitoring on for the given interval or not.
     */
    public RGMonitorData(DateInterval interval, ArrayList<RGSessionData> sessionData,
                         ArrayList<ArrayList<RGCoughData>> detectedCoughs,
                         ArrayList<ArrayList<RGCoughData>> matchedCoughs,
                         long validSessionsDuration, long totalSessionsDuration, boolean monitoringOn) {

        this.interval = interval;
        this.sessionData = sessionData;
        // The outer lists hold one inner list per session, and each inner list holds that
        // session's coughs. The lists are stored by reference.
        this.detectedCoughs = detectedCoughs;
        this.matchedCoughs = matchedCoughs;
        this.validSessionsDuration = validSessionsDuration;
        this.totalSessionsDuration = totalSessionsDuration;
        this.monitoringOn = monitoringOn;

    }

    /**
     * Class constructor. Creates an object without containing coughs or valid sessions data.
     *
     * @param monitoringOn indicates if the device had a monitoring session for the given interval or not
     * @param interval     the DateInterval for which the monitoring data was required
     */
    public RGMonitorData(DateInterval interval, boolean monitoringOn) {
        // This constructor stands for an interval with no session data. Coughs stay as empty
        // lists, sessionData stays null, and both durations stay 0.
        this.interval = interval;
        this.monitoringOn = monitoringOn;
    }


    /**
     * Returns all of the discovered coughs data per session
     *
     * @return all RGCoughData values.
     */
    @Override
    public ArrayList<ArrayList<RGCoughData>> getAllDetectedCoughs() {
        return detectedCoughs;
    }

    /**
     * Returns all of the other people detected cough data per session
     *
     * @return all RGCoughData values.
     */
    @Override
    public ArrayList<ArrayList<RGCoughData>> getAllMatchedCoughs() {
        return matchedCoughs;
    }

    /**
     * Returns all session data.
     *
     * @return all RGSessionData values.
     */
    @Override
    public ArrayList<RGSessionData> getAllSessionData() {
        return sessionData;
    }

    /**
     * Returns the time interval of the monitoring data.
     *
     * @return time interval.
     */
    @Override
    public DateInterval getInterval() {
        return interval;
    }

    /**
     * Returns a value that represents the duration of the SDK running sessions, but not all of them are valid.
     *
     * @return a value that represents the total SDK monitoring sessions duration.
     */
    @Override
    public long getTotalSessionsDuration() {
        return totalSessionsDuration;
    }

    /**
     * Returns a value that represents the duration of the valid SDK running sessions.
     *
     * @return a value that represents the valid SDK running sessions duration.
     */
    @Override
    public long getValidSessionsDuration() {
        return validSessionsDuration;
    }

    /**
     * Provides a flag that signals if the device had monitoring on for the given interval.
     *
     * @return the monitoringOn flag
     */
    @Override
    public boolean wasMonitoringOn() {
        return monitoringOn;
    }
}
