/*
 * Holds one monitoring session as stored in the "session" table, or a night's group of sessions
 * built through the third constructor. The ten-argument constructor matches a full row read by
 * SessionDataSource.recordToDetailedItem, and the seven-argument one matches the shorter row read
 * by recordToSimpleItem. SessionDataSource.itemToContentValues reads the getters back to write a
 * row. The group constructor sets only the two times and the list, so every other field keeps its
 * Java default.
 */
package elrito.resguard.android.rgcore.data.database;

import java.util.ArrayList;

/**
 * A single monitoring session, or a group holding all sessions of one night
 */
public class SessionData {
    /**
     * When getId() equals this value, SessionDataSource.itemToContentValues leaves the "_id"
     * column out of the values it writes.
     */
    public static final int NO_ID = -2;
    /**
     * Start and end are final and set by every constructor, so they are the only fields a group
     * instance shares with a single session.
     */
    public final long sessionStartTime;
    public final long sessionEndTime;
    public int sessionId;
    public int userId;
    public String monitorAction;
    public String actionTimeZone;
    public int invalidMarker;
    public float avgAmplitudeInDb;
    public int sessionInterference;
    public int fileCount;
    /**
     * Set only by the group constructor and null for both single-session constructors.
     */
    public ArrayList<SessionData> sessionsPerNight;

    public SessionData(int sessionId, int userId, String monitorAction, String actionTimeZone, long sessionStartTime, long sessionEndTime,
                       float avgAmplitudeInDb, int sessionInterference, int invalidMarker, int fileCount) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.monitorAction = monitorAction;
        this.actionTimeZone = actionTimeZone;
        this.sessionStartTime = sessionStartTime;
        this.sessionEndTime = sessionEndTime;
        this.avgAmplitudeInDb = avgAmplitudeInDb;
        this.sessionInterference = sessionInterference;
        this.invalidMarker = invalidMarker;
        this.fileCount = fileCount;
    }

    /**
     * userId, sessionInterference and fileCount stay 0 here. If such an item is saved, 0 is
     * written for user_id, interference_level and file_count.
     */
    public SessionData(int sessionId, String monitorAction, String actionTimeZone, long sessionStartTime, long sessionEndTime,
                       float avgAmplitudeInDb, int invalidMarker) {
        this.sessionId = sessionId;
        this.monitorAction = monitorAction;
        this.actionTimeZone = actionTimeZone;
        this.sessionStartTime = sessionStartTime;
        this.sessionEndTime = sessionEndTime;
        this.avgAmplitudeInDb = avgAmplitudeInDb;
        this.invalidMarker = invalidMarker;
    }

    /**
     * sessionId stays 0 here, not NO_ID. The caller's list is stored as given, so later changes to
     * that list show through getSessionsPerNight().
     */
    public SessionData(long startTime, long endTime, ArrayList<SessionData> sessions) {
        this.sessionStartTime = startTime;
        this.sessionEndTime = endTime;
        this.sessionsPerNight = sessions;
    }

    public String getAddedTimeZone() {
        return actionTimeZone;
    }

    public float getAvgAmplitudeInDB() {
        return avgAmplitudeInDb;
    }

    public int getCurrentUserID() {
        return userId;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getId() {
        return sessionId;
    }

    public int getInvalidMarker() {
        return invalidMarker;
    }

    public String getMonitorAction() {
        return monitorAction;
    }

    public long getSessionEndTime() {
        return sessionEndTime;
    }

    public int getSessionInterference() {
        return sessionInterference;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public ArrayList<SessionData> getSessionsPerNight() {
        return sessionsPerNight;
    }

    @Override
    public String toString() {
        // Lists every scalar field but not sessionsPerNight, so a group instance prints zeros and
        // nulls apart from its two times.
        return "Session {" +
                "id=" + sessionId + '\'' +
                ", userID=" + userId + '\'' +
                ", monitorAction=" + monitorAction + '\'' +
                ", actionTimeZone=" + actionTimeZone + '\'' +
                ", sessionStartTimestamp=" + sessionStartTime + '\'' +
                ", sessionEndTimestamp=" + sessionEndTime + '\'' +
                ", avgAmp(dB)=" + avgAmplitudeInDb + '\'' +
                ", interferenceLevel=" + sessionInterference + '\'' +
                ", invalidMarker=" + invalidMarker + '\'' +
                ", fileCount=" + fileCount + '\'' +
                '}';
    }
}
