/*
 * Declares the operations of a local store: open, close and delete, inserts for user, session,
 * cough and risk records, counts over time ranges, and reads. Reads return typed item lists or,
 * for cough, user and session data, JSONArrays built from a timestamp.
 */
package elrito.resguard.android.rgcore.data.database;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

public interface LocalRepository {

	public void open();

	public void close();

	public void delete();

	/**
	 * Only this insert returns a value; the others are void, and all but this one may throw
	 * IOException.
	 */
	int insertUserData(String mapStringUser, int age, int gender, int height, String Country,
					   int smoker, int asthma, int allergy, String currentDeviceTime);

	public void insertSessionData(int currentUserID, String localAppSessionID, long sessionStartTimeRaw,
								  long sessionEndTimeRaw, float avgAmpInDb, int sessionCount,
								  int validDayTimeSession, int sessionFileCount) throws IOException;

	/**
	 * coughCount is taken as an int here, while CoughData stores it as a float.
	 */
	public void insertCoughData(int currentUserID, long coughDetectedTimestamp,
								float outputProbability, float maleProbability, float femaleProbability,
								float avgNoiseAmpInDB, int coughCount) throws IOException;

	public void insertRiskData(int currentUserID, long fromTime, long toTime, float avgNoiseAmpInDB,
                               String riskCategoryString, int riskCategory, int maxCoughCountInBlock)
			throws IOException;

	public int getNoiseFileCount(long startTimeStamp, long endTimeStamp);

	/**
	 * The flag decides whether invalidated records also count toward the total.
	 */
	public int getCoughCount(long startTimeStamp, long endTimeStamp, 
								boolean countInvalidated);

	// Get all the coughs data without any filter parameter
	public ArrayList<CoughData> getAllCoughData();

	/**
	 * The flag decides whether interference is taken into account when picking coughs.
	 */
	public ArrayList<CoughData> getAllCoughsBetweenTimes(long fromTime, long toTime,
                                                         boolean ignoreInterference);

	public ArrayList<CoughData> getAllMatchedCoughData();

	public ArrayList<SessionData> getAllSessionData();

	public JSONArray getRawCoughData(long timeStamp);

	public JSONArray getRawUserData(long timeStamp);

	public JSONArray getRawSessionData(long timeStamp);

	/**
	 * Takes no user name, unlike DataSource.getRiskDataCount.
	 */
	public int getRiskDataCount();

	public ArrayList<SessionData> getAllValidSessions();

	public ArrayList<SessionData> getAllSessionsBetweenTimes(long fromTime, long toTime);

	public ArrayList<SessionData> getValidSessionsBetweenTimes(long fromTime, long toTime);

	public float getAvgInterferencePerValidSession(long fromTime, long toTime);

	/**
	 * Reports through its boolean result whether the session with this row id was invalidated.
	 */
	public boolean invalidateAValidSession(int sessionRowID);

	public ArrayList<RiskData> getAllRiskData();

	public ArrayList<RiskData> getRiskDataBetweenTimes(long fromTime, long toTime);

	/**
	 * Takes a count of entries to return rather than a time range.
	 */
	public ArrayList<RiskData> getLastEntriesRiskData(int numLastEntries);
}
