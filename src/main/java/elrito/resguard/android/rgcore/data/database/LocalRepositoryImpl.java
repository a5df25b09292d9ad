/*
 * Implements LocalRepository over four table data sources for users, sessions, coughs and risk
 * results. Each call becomes an insert or a hand-built SQL query on one source, and results come
 * back through that source's readSimpleItems, readDetailedItems or getRawJsonSince. Every insert
 * and query method first opens its own source when isDatabaseOpen reports it closed, while open,
 * close and delete act on all four at once. insertUserData stores userName and userGender in
 * fields that later queries use to filter by user and to match predicted sex, so it needs to run
 * before those queries on the same instance. getInstance hands out one shared object.
 */
package elrito.resguard.android.rgcore.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TimeZone;

import lombok.SneakyThrows;

import org.json.JSONArray;

public class LocalRepositoryImpl implements LocalRepository {

    //region Fields

    public static volatile LocalRepositoryImpl instance;

    /**
     * The four sources are fixed at construction; getInstance keeps the first set it is given and
     * ignores the arguments of later calls.
     */
    public final UserDataSource userDataSource;
    public final SessionDataSource sessionDataSource;
    public final CoughsDataSource coughsDataSource;
    public final RiskDataSource riskDataSource;

    /**
     * Assigned by insertUserData and read by most queries below: userName feeds each userFilter or
     * userNameFilter clause, and userGender is compared with predicted_sex. Until assigned they
     * hold the Java defaults null and 0.
     */
    public String userName;
    public int userGender;

    //endregion

    //region Constructor
    public LocalRepositoryImpl(UserDataSource userDataSource, SessionDataSource sessionDataSource,
                                CoughsDataSource coughsDataSource, RiskDataSource riskDataSource) {
        this.userDataSource = userDataSource;
        this.sessionDataSource = sessionDataSource;
        this.coughsDataSource = coughsDataSource;
        this.riskDataSource = riskDataSource;
    }
    //endregion

    //region Getters

    public static LocalRepositoryImpl getInstance(UserDataSource userDataSource, SessionDataSource sessionDataSource,
                                                  CoughsDataSource coughsDataSource, RiskDataSource riskDataSource) {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // each building one. The volatile field publishes the finished object to other threads.
        if (instance == null) {
            synchronized (LocalRepositoryImpl.class) {
                if (instance == null) {
                    instance = new LocalRepositoryImpl(userDataSource, sessionDataSource,
                            coughsDataSource, riskDataSource);
                }
            }
        }

        return instance;
    }

    //endregion

    @Override
    public void open() {
        userDataSource.open();
        sessionDataSource.open();
        coughsDataSource.open();
        riskDataSource.open();
    }

    @Override
    public void close() {
        userDataSource.close();
        sessionDataSource.close();
        coughsDataSource.close();
        riskDataSource.close();
    }

    @Override
    public void delete() {
        userDataSource.delete();
        sessionDataSource.delete();
        coughsDataSource.delete();
        riskDataSource.delete();
    }

    @Override
    @SneakyThrows
    public int insertUserData(String userName, int userAge, int userGender, int partnerGender,
                              String userDiagnosis, int userAloneOrNot, int userBedroomSize,
                              int userSmokeHabit, String userCoughHabit) {
        // Set before any database work, so even if the insert below throws, later queries are
        // already scoped to this name and gender.
        this.userName = userName;
        this.userGender = userGender;

        // -3 only fills the id slot; the id returned comes from the matched or newly inserted row.
        UserData userData = new UserData(-3, System.currentTimeMillis(), userName, userAge,
                userGender, partnerGender, userDiagnosis, userAloneOrNot, userBedroomSize,
                userSmokeHabit, userCoughHabit);

        if(!userDataSource.isDatabaseOpen()) userDataSource.open();

        // Looks for an existing profile equal on user_name, user_age, user_gender, user_diagnosis,
        // user_alone_or_not, user_bedroom_size, user_smoke_habit and user_cough_habit. Text goes
        // through sqlEscapeString and numbers go in as quoted literals. partner_gender and _time
        // are not compared, so a repeat that differs only there reuses the old row.
        Cursor userDataCursor = userDataSource.query("SELECT * FROM " +
                userDataSource.tableName + " WHERE user_name = " + DatabaseUtils.sqlEscapeString(String.valueOf(userData.getUserName())) + " AND user_age = '" + userData.getUserAgeRange() +
                "' AND user_gender = '" + userData.getUserGender() + "' AND user_diagnosis = " + DatabaseUtils.sqlEscapeString(String.valueOf(userData.getUserDiagnosis())) +
                " AND user_alone_or_not = '" + userData.getUserModeOfSleep() + "' AND user_bedroom_size = '" + userData.getUserBedroomSize() +
                "' AND user_smoke_habit = '" + userData.getUserSmokeHabit() + "' AND user_cough_habit = " + DatabaseUtils.sqlEscapeString(String.valueOf(userData.getUserCoughHabit())));

        ArrayList<UserData> userDataList = null;
        // readDetailedItems runs only when the cursor has rows; an empty match leaves the list
        // null, which the next check treats like an empty list and inserts.
        if(userDataCursor.getCount() != 0) userDataList = userDataSource.readDetailedItems(userDataCursor);

        if(userDataList == null || userDataList.size() == 0) {
            if(!userDataSource.isDatabaseOpen()) userDataSource.open();
            UserData nUserData = userDataSource.insert(userData);

            // Lombok's @SneakyThrows lets this checked IOException escape although the method
            // declares no throws clause.
            if(nUserData == null) throw new IOException();

            return nUserData.getId();
        }

        // With several matching rows the last one in the list wins; the query has no ORDER BY, so
        // that order comes from SQLite and readDetailedItems.
        return userDataList.get(userDataList.size() - 1).getId();
    }

    @Override
    public void insertSessionData(int currentUserId, String triggerAction,
                                  long recordingStartTime, long recordingEndTime,
                                  float averageNoiseAmplitudeInDb, int interferenceLevel,
                                  int pcmFilesCount, int markAsInvalidSession) throws IOException {
        // The device's default zone ID, such as "Europe/Madrid", is saved with the row as it stood
        // at insert time; the raw start and end values are stored unchanged.
        String triggerActionTimezone = TimeZone.getDefault().getID();

        // -2 only fills the id slot; the row's real id is not read back here.
        SessionData sessionData = new SessionData(-2, currentUserId,
                triggerAction, triggerActionTimezone, recordingStartTime,
                recordingEndTime, averageNoiseAmplitudeInDb, interferenceLevel,
                pcmFilesCount, markAsInvalidSession);

        if(!sessionDataSource.isDatabaseOpen()) sessionDataSource.open();

        // A null result from insert is the only failure checked and is raised as IOException; the
        // inserted object is otherwise discarded.
        if(sessionDataSource.insert(sessionData) == null) throw new IOException();
    }

    @Override
    public void insertCoughData(int currentUserId, long coughDetectedTime,
                                float noiseAmplitudeInDb, float predictedProbability,
                                float predictedProbabilityForMale, float predictedProbabilityForFemale,
                                int predictedSex) throws IOException {
        String coughAddedTimezone = TimeZone.getDefault().getID();

        // -1 only fills the id slot, as with the user and session inserts.
        CoughData coughData = new CoughData(-1, currentUserId,
                coughDetectedTime, coughAddedTimezone, noiseAmplitudeInDb,
                predictedProbability, predictedProbabilityForMale, predictedProbabilityForFemale,
                predictedSex);

        if(!coughsDataSource.isDatabaseOpen()) coughsDataSource.open();

        if(coughsDataSource.insert(coughData) == null) throw new IOException();
    }

    @Override
    public void insertRiskData(int currentUserId, long fromDate, long toDate,
                               float coughCount, String riskCategory,
                               int isCoughImputed, int isDaytimeCoughPresent)
            throws IOException {
        // NO_ID makes RiskDataSource.itemToContentValues leave _id out so SQLite assigns it; _time
        // is set to the current clock, not to fromDate or toDate.
        RiskData riskData = new RiskData(RiskData.NO_ID, System.currentTimeMillis(), currentUserId,
                fromDate, toDate, coughCount, riskCategory, isCoughImputed,
                isDaytimeCoughPresent);

        if(!riskDataSource.isDatabaseOpen()) riskDataSource.open();

        if(riskDataSource.insert(riskData) == null) throw new IOException();
    }

    @Override
    public ArrayList<RiskData> getRiskDataBetweenTimes(long fromTime, long toTime) {
        if(!riskDataSource.isDatabaseOpen()) riskDataSource.open();

        // Keeps only rows whose whole day range lies inside [fromTime, toTime], both ends
        // inclusive, oldest first. The bounds go in as quoted strings, but the LONG columns have
        // numeric affinity, so SQLite converts them and compares numerically.
        Cursor riskDataCursor = riskDataSource.query("SELECT * FROM " + riskDataSource.tableName +
                " WHERE from_date_in_day_resolution >= '" + fromTime + "' AND to_date_in_day_resolution <= '" +
                toTime + "' AND " + riskDataSource.userFilter(userName) +
                " ORDER BY from_date_in_day_resolution ASC");

        return riskDataSource.readDetailedItems(riskDataCursor);
    }

    @Override
    public ArrayList<RiskData> getAllRiskData() {
        if(!riskDataSource.isDatabaseOpen()) riskDataSource.open();

        // Same user clause with no date bound or ordering.
        Cursor riskDataCursor = riskDataSource.query("SELECT * FROM " + riskDataSource.tableName +
                " WHERE " + riskDataSource.userFilter(userName));

        return riskDataSource.readDetailedItems(riskDataCursor);
    }

    @Override
    public ArrayList<SessionData> getValidSessionsBetweenTimes(long fromTime, long toTime) {
        // In the query below, NOT EXISTS keeps, among rows sharing a started_raw, only those with
        // the greatest ended_raw: rows (1000, 2000) and (1000, 5000) yield just the second, and
        // rows tied on ended_raw all survive. A session must also lie wholly inside [fromTime,
        // toTime].
        if(!sessionDataSource.isDatabaseOpen()) sessionDataSource.open();

        // Valid sessions last at least 30 minutes and are not marked invalid
        Cursor sessionDataCursor = sessionDataSource.query("SELECT t1.* FROM " +
                sessionDataSource.tableName + " t1 WHERE NOT EXISTS ( SELECT 1 FROM " +
                sessionDataSource.tableName + " t2 WHERE t2.started_raw = t1.started_raw AND t2.ended_raw > t1.ended_raw) AND started_raw >= '" + fromTime +
                "' AND ended_raw <= '" + toTime + "' AND ended_raw - started_raw >= 1800000 AND session_marked_invalid = 0 AND " +
                sessionDataSource.userFilter(userName));

        return sessionDataSource.readSimpleItems(sessionDataCursor);
    }

    @Override
    public ArrayList<SessionData> getAllValidSessions() {
        if(!sessionDataSource.isDatabaseOpen()) sessionDataSource.open();

        // Same duplicate, length and invalid-flag filters as above, without a time window.
        Cursor sessionDataCursor = sessionDataSource.query("SELECT t1.* FROM " +
                sessionDataSource.tableName + " t1 WHERE NOT EXISTS ( SELECT 1 FROM " +
                sessionDataSource.tableName + " t2 WHERE t2.started_raw = t1.started_raw AND t2.ended_raw > t1.ended_raw) AND ended_raw - started_raw" +
                " >= 1800000 AND session_marked_invalid = 0 AND " + sessionDataSource.userFilter(userName));

        return sessionDataSource.readSimpleItems(sessionDataCursor);
    }

    @Override
    public ArrayList<SessionData> getAllSessionsBetweenTimes(long fromTime, long toTime) {
        if(!sessionDataSource.isDatabaseOpen()) sessionDataSource.open();

        // Keeps the duplicate filter and time window but admits short and invalid-marked sessions.
        Cursor sessionDataCursor = sessionDataSource.query("SELECT t1.* FROM " +
                sessionDataSource.tableName + " t1 WHERE NOT EXISTS ( SELECT 1 FROM " +
                sessionDataSource.tableName + " t2 WHERE t2.started_raw = t1.started_raw AND t2.ended_raw > t1.ended_raw) AND started_raw >= '" + fromTime +
                "' AND ended_raw <= '" + toTime + "' AND " + sessionDataSource.userFilter(userName));

        return sessionDataSource.readSimpleItems(sessionDataCursor);
    }

    @Override
    public ArrayList<SessionData> getAllSessionData() {
        if(!sessionDataSource.isDatabaseOpen()) sessionDataSource.open();

        // Only the duplicate filter and user clause apply.
        Cursor sessionDataCursor = sessionDataSource.query("SELECT t1.* FROM " +
                sessionDataSource.tableName + " t1 WHERE NOT EXISTS ( SELECT 1 FROM " +
                sessionDataSource.tableName + " t2 WHERE t2.started_raw = t1.started_raw AND t2.ended_raw > t1.ended_raw) AND " +
                sessionDataSource.userFilter(userName));

        return sessionDataSource.readSimpleItems(sessionDataCursor);
    }

    @Override
    public ArrayList<CoughData> getAllCoughData() {
        if(!coughsDataSource.isDatabaseOpen()) coughsDataSource.open();

        // The inner join pairs each cough with any session whose interval (started_raw, ended_raw]
        // contains its added_raw, to add interference_level; coughs outside every session are
        // dropped. GROUP BY added_raw then returns one row per distinct cough time, even when the
        // time falls in two sessions or two coughs share it.
        Cursor coughDataCursor = coughsDataSource.query("SELECT " + coughsDataSource.tableName +
                ".*, session.interference_level FROM " +
                coughsDataSource.tableName + " INNER JOIN session ON " +
                "session.started_raw < " + coughsDataSource.tableName + ".added_raw AND " +
                "session.ended_raw >= " + coughsDataSource.tableName + ".added_raw WHERE " +
                coughsDataSource.userNameFilter(coughsDataSource.tableName, userName) +
                " GROUP BY " + coughsDataSource.tableName + ".added_raw HAVING MIN(session._id) " +
                "ORDER BY " + coughsDataSource.tableName + ".added_raw");

        return coughsDataSource.readSimpleItems(coughDataCursor);
    }

    @Override
    public ArrayList<CoughData> getAllCoughsBetweenTimes(long startTime, long endTime, boolean matchGender) {
        if(!coughsDataSource.isDatabaseOpen()) coughsDataSource.open();

        Cursor coughDataCursor = null;

        // Both branches share the join, the grouping and the inclusive [startTime, endTime] window
        // on added_raw; only matchGender true adds predicted_sex = userGender.
        if(!matchGender) {
            coughDataCursor = coughsDataSource.query("SELECT " + coughsDataSource.tableName +
                    ".*, session.interference_level FROM " +
                    coughsDataSource.tableName + " INNER JOIN session ON " +
                    "session.started_raw < " + coughsDataSource.tableName + ".added_raw AND " +
                    "session.ended_raw >= " + coughsDataSource.tableName + ".added_raw WHERE " +
                    coughsDataSource.tableName + ".added_raw" +
                    " >= '" + startTime + "' AND " + coughsDataSource.tableName + ".added_raw" +
                    " <= '" + endTime + "' AND " + coughsDataSource.userNameFilter(coughsDataSource.tableName, userName) +
                    " GROUP BY " + coughsDataSource.tableName + ".added_raw HAVING MIN(session._id) " +
                    "ORDER BY " + coughsDataSource.tableName + ".added_raw");
        }
        else {
            coughDataCursor = coughsDataSource.query("SELECT " + coughsDataSource.tableName +
                    ".*, session.interference_level FROM " +
                    coughsDataSource.tableName + " INNER JOIN session ON " +
                    "session.started_raw < " + coughsDataSource.tableName + ".added_raw AND " +
                    "session.ended_raw >= " + coughsDataSource.tableName + ".added_raw WHERE " +
                    coughsDataSource.tableName + ".added_raw" +
                    " >= '" + startTime + "' AND " + coughsDataSource.tableName + ".added_raw" +
                    " <= '" + endTime + "' AND " + coughsDataSource.tableName + ".predicted_sex" +
                    " = '" + userGender + "' AND " + coughsDataSource.userNameFilter(coughsDataSource.tableName, userName) +
                    " GROUP BY " + coughsDataSource.tableName + ".added_raw HAVING MIN(session._id) " +
                    "ORDER BY " + coughsDataSource.tableName + ".added_raw");
        }

        return coughsDataSource.readSimpleItems(coughDataCursor);
    }

    @Override
    public ArrayList<CoughData> getAllMatchedCoughData() {
        if(!coughsDataSource.isDatabaseOpen()) coughsDataSource.open();

        // Same join and grouping as getAllCoughData, limited to coughs whose predicted_sex equals
        // the cached userGender.
        Cursor coughDataCursor = coughsDataSource.query("SELECT " + coughsDataSource.tableName +
                ".*, session.interference_level FROM " +
                coughsDataSource.tableName + " INNER JOIN session ON " +
                "session.started_raw < " + coughsDataSource.tableName + ".added_raw AND " +
                "session.ended_raw >= " + coughsDataSource.tableName + ".added_raw WHERE " +
                coughsDataSource.tableName + ".predicted_sex = '" +
                userGender + "' AND " + coughsDataSource.userNameFilter(coughsDataSource.tableName, userName) +
                " GROUP BY " + coughsDataSource.tableName + ".added_raw HAVING MIN(session._id) " +
                "ORDER BY " + coughsDataSource.tableName + ".added_raw");

        return coughsDataSource.readSimpleItems(coughDataCursor);
    }

    @Override
    public int getNoiseFileCount(long startTime, long endTime) {
        if(!sessionDataSource.isDatabaseOpen()) sessionDataSource.open();

        // Sums file_count over every session row wholly inside the window; unlike the session
        // lists, no duplicate, length or invalid filter applies.
        Cursor cursor = sessionDataSource.query("SELECT SUM(file_count) AS pcmFilesCount FROM " +
                sessionDataSource.tableName + " WHERE started_raw >= '" + startTime + "' AND ended_raw <= '" + endTime +
                "' AND " + sessionDataSource.userFilter(userName));

        int count = 0;

        // A null cursor leaves the count at 0.
        if(cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }

        return count;
    }

    @Override
    public int getCoughCount(long startTime, long endTime, boolean matchedCoughsOnly) {
        if(!coughsDataSource.isDatabaseOpen()) coughsDataSource.open();

        Cursor cursor = null;

        // Counts rows straight from the cough table with no session join or grouping, so coughs
        // outside any session and coughs sharing a time are all counted; matchedCoughsOnly adds
        // predicted_sex = userGender.
        if(matchedCoughsOnly) {
            cursor = coughsDataSource.query("SELECT COUNT(*) FROM " +
                    coughsDataSource.tableName + " WHERE added_raw" +
                    " >= '" + startTime + "' AND added_raw <= '" +
                    endTime + "' AND predicted_sex = '" + userGender +
                    "' AND " + coughsDataSource.userFilter(userName));
        }
        else {
            cursor = coughsDataSource.query("SELECT COUNT(*) FROM " +
                    coughsDataSource.tableName + " WHERE added_raw" +
                    " >= '" + startTime + "' AND added_raw <= '" +
                    endTime + "' AND " + coughsDataSource.userFilter(userName));
        }

        // -1 marks a null cursor, telling a failed query apart from a real count of 0.
        int count = -1;

        if(cursor == null) count = -1;
        else {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }

        return count;
    }

    @Override
    public float getAvgInterferencePerValidSession(long startTime, long endTime) {
        if(!sessionDataSource.isDatabaseOpen()) sessionDataSource.open();

        // Averages interference_level over every session row wholly inside the window, with no
        // validity, length or duplicate filter; a null cursor gives 0.0f.
        Cursor cursor = sessionDataSource.query("SELECT AVG(interference_level" +
                ") FROM " + sessionDataSource.tableName + " WHERE started_raw >= '" + startTime +
                "' AND ended_raw <= '" + endTime + "' AND " +
                sessionDataSource.userFilter(userName));

        float avgInterference = 0.0f;

        if(cursor != null) {
            cursor.moveToFirst();
            avgInterference = cursor.getFloat(0);
            cursor.close();
        }

        return avgInterference;
    }

    @Override
    public ArrayList<RiskData> getLastEntriesRiskData(int numberOfEntries) {
        if(!riskDataSource.isDatabaseOpen()) riskDataSource.open();

        // Newest risk rows first by from_date_in_day_resolution, capped at numberOfEntries; 0
        // yields an empty list, and SQLite reads a negative LIMIT as no limit.
        Cursor riskDataCursor = riskDataSource.query("SELECT * FROM " + riskDataSource.tableName +
                " WHERE " + riskDataSource.userFilter(userName) + " ORDER BY from_date_in_day_resolution" +
                " DESC LIMIT " + numberOfEntries);

        return riskDataSource.readDetailedItems(riskDataCursor);
    }

    @Override
    public boolean invalidateAValidSession(int sessionId) {
        if(!sessionDataSource.isDatabaseOpen()) sessionDataSource.open();

        // Setting session_marked_invalid to 1 removes the session from both valid-session queries
        // above. The id goes to the update through a bound ? argument. The return value depends
        // only on the SELECT giving back a cursor, not on how many rows the update changed.
        Cursor cursor = sessionDataSource.query("SELECT * FROM " + sessionDataSource.tableName +
                " WHERE _id = " +sessionId);
        if(cursor != null) {
            ContentValues newIso6709Values = new ContentValues();
            newIso6709Values.put("session_marked_invalid", Integer.valueOf(1));
            sessionDataSource.database.update(sessionDataSource.tableName, newIso6709Values, "_id= ?",
                    new String[] { String.valueOf(sessionId) });

            return true;
        }

        return false;
    }

    /**
     * These three raw getters pass only fromId to getRawJsonSince, with no userName, unlike the
     * queries above.
     */
    @Override
    public JSONArray getRawUserData(long fromId) {
        if(!userDataSource.isDatabaseOpen()) userDataSource.open();
        return userDataSource.getRawJsonSince(fromId);
    }

    @Override
    public JSONArray getRawSessionData(long fromId) {
        if(!sessionDataSource.isDatabaseOpen()) sessionDataSource.open();
        return sessionDataSource.getRawJsonSince(fromId);
    }

    @Override
    public JSONArray getRawCoughData(long fromId) {
        if(!coughsDataSource.isDatabaseOpen()) coughsDataSource.open();
        return coughsDataSource.getRawJsonSince(fromId);
    }

    @Override
    public int getRiskDataCount() {
        if(!riskDataSource.isDatabaseOpen()) riskDataSource.open();
        // The count is scoped by the cached userName.
        return riskDataSource.getRiskDataCount(userName);
    }
}
