/*
 * Bundles a list of sessions with a list of cough lists and returns both lists by reference
 * through getters; nothing here checks that the two lists line up.
 */
package elrito.resguard.android.rgcore.data.database;

import java.util.ArrayList;

/**
 * A container for the SessionData and CoughData information
 */
public class MonitorData {

    public final ArrayList<SessionData> sessionData;
    public final ArrayList<ArrayList<CoughData>> coughData;

    public MonitorData(ArrayList<SessionData> sessionData, ArrayList<ArrayList<CoughData>> coughData) {
        this.sessionData = sessionData;
        this.coughData = coughData;
    }

    public ArrayList<ArrayList<CoughData>> getCoughData() {
        return coughData;
    }

    public ArrayList<SessionData> getSessionData() {
        return sessionData;
    }
}
