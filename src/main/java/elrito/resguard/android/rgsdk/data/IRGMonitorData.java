package elrito.resguard.android.rgsdk.data;

import android.icu.util.DateInterval;

import java.util.ArrayList;

import elrito.resguard.android.rgsdk.data.cough.RGCoughData;

/**
 * The IRGMonitorData interface holds the intervals of monitoring sessions, list of detected coughs, list of other
 * people coughs and important monitoring sessions information like type of stop event or detected interferences.
 */
public interface IRGMonitorData {

    /**
     * Returns the all discovered coughs data per session.
     *
     * @return all RGCoughData values.
     */
    ArrayList<ArrayList<RGCoughData>> getAllDetectedCoughs();

    /**
     * Returns the all other people discovered coughs data per session.
     *
     * @return all other people coughs.
     */
    ArrayList<ArrayList<RGCoughData>> getAllMatchedCoughs();

    /**
     * Returns the all session data.
     *
     * @return all RGSessionData values.
     */
    ArrayList<RGSessionData> getAllSessionData();

    /**
     * Returns the time interval for monitoring session.
     *
     * @return time interval.
     */
    DateInterval getInterval();

    /**
     * Gives a value that represents the duration of the SDK running sessions, but not all of them are valid.
     * @return the total duration of the SDK running sessions.
     */
    long getTotalSessionsDuration();

    /**
     * Gives a value that represents the duration of the valid SDK running sessions duration.
     * @return the duration of the valid SDK running sessions.
     */
    long getValidSessionsDuration();

    /**
     * Give a signal if the device had monitoring on for the given interval.
     * @return true if the device had a monitoring session or false otherwise
     */
    boolean wasMonitoringOn();
}
