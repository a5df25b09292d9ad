package elrito.resguard.android.rgcore.data.process;

import java.util.ArrayList;

import org.json.JSONObject;

import elrito.resguard.android.rgcore.data.database.CoughData;
import elrito.resguard.android.rgcore.data.database.CoughReport;
import elrito.resguard.android.rgcore.data.database.MonitorData;
import elrito.resguard.android.rgcore.data.database.RiskData;
import elrito.resguard.android.rgcore.data.database.SessionData;
import elrito.resguard.android.rgcore.data.database.StatusData;

/**
 * DataManager provides all APIs related to data processing. DataManager can be used directly without creating
 * instances. All features offered from APIs are based on data stored in the database. If the data cannot be read
 * successfully from database (not existed or database is corrupted), the data processing will keep failing.
 *
 * <p>DataManager doesn't provide a specialized transforming process for data packing. Developers
 * can design their customized data model to collect data and send it to cloud.
 *
 * <p>There are different types of functions provided here. APIs described in this file are developed with the purpose
 * to do data processing without accessing raw database. APIs listed with &quot get&quot prefixed are used to securely
 * read some existing data. They will not change original data in any form/aspect. DataManager will not
 * allow developers to do some risky operations like to directly manipulate the database data. Developers can only
 * use the following exposed APIs in this file to achieve what they want for data.
 */
public interface DataManager {
    /**
     * set if we will exclude invalid sessions from final analyzed results. If the value is set to true,
     * invalid sessions will not be included. Otherwise, all sessions including invalid ones will be all counted
     * in.
     */
    void setIgnoreInvalidSessions(boolean ignoreInvalidSessions);

    /**
     * set a valid session to be invalid. RG standard will not count invalid sessions into the final analyzed data.
     *
     * @param rowId the row id of a session. The rowId can be found in LogEntry.
     *
     * @return true if input rowId exists in RG database; return false if the rowId is not found in database.
     */
    boolean invalidateAValidSession(int rowId);

    /**
     * get interference data. This API will use interference data from all sessions. The returned list may contain
     * all sessions or zero sessions base on the current filtering configurations.
     *
     * @param startDate the start date of the wanted date range for a list of interference data.
     * @param endDate the end date of the wanted date range for a list of interference data.
     *
     * @return a list of RiskData representing interference results.
     */
    ArrayList<RiskData> getRGRiskDataFromAllData(long startDate, long endDate, boolean fetchByTime);

    /**
     * get interference data. The data structure and content are same with the return data of getRGRiskDataFromAllData().
     * The difference is that the returned data in this API is all from validated &quot COMPLETED &quot sessions. The
     * returned list in this API may contain all sessions or zero sessions base on the current filtering configurations.
     *
     * @param startDate the start date of the wanted date range for a list of interference data.
     * @param endDate the end date of the wanted date range for a list of interference data.
     * @return returns a list of RiskData representing interference results.
     */
    ArrayList<RiskData> getRGRiskDataFromSessions(long startDate, long endDate, boolean fetchByTime);

    /**
     * get cough data. This API will use cough data from all sessions. The returned list is filtered by True Cough
     * algorithm. For how filtering is done, please check implementation of APIs in Probability class.
     *
     * @param startDate the start date of the wanted date range for a list of cough data.
     * @param endDate the end date of the wanted date range for a list of cough data.
     *
     * @return a list of CoughData representing cough results.
     */
    ArrayList<CoughData> getRGCoughData(long startDate, long endDate, boolean fetchByTime);

    /**
     * get status data. The returned list is based on all sessions.
     *
     * @param startDate the start date of the wanted date range for a list of status data.
     * @param endDate the end date of the wanted date range for a list of status data.
     *
     * @return a list of StatusData representing status results.
     */
    ArrayList<StatusData> getRGStatusData(long startDate, long endDate);

    /**
     * get all session data. All invalid and valid sessions (based on current configuration) are returned.
     *
     * @param startDate the start date of the wanted date range for a list of session data.
     * @param endDate the end date of the wanted date range for a list of session data.
     *
     * @return a list of SessionData representing session results.
     */
    ArrayList<SessionData> getRGSessionData(long startDate, long endDate);

    /**
     * get all session data filtered by input status. All invalid and valid sessions (based on current configuration)
     * are returned.
     *
     * @param startDate the start date of the wanted date range for a list of session data.
     * @param endDate the end date of the wanted date range for a list of session data.
     * @param status can be one of SessionData.ONGOING, SessionData.COMPLETED, SessionData.FAILED and
     *               SessionData.ALL_STATUS.
     *
     * @return a list of SessionData representing session results.
     */
    ArrayList<SessionData> getRGSessionData(long startDate, long endDate, String status);

    /**
     * get monitor data for a single night.
     *
     * @param startDate the start of the wanted time range.
     * @param endDate the end of the wanted time range.
     * @param noneScoringGranularityVolume if noneScoringGranularityVolume is true, the returned data will not have
     *                                     volume data in hourly data.
     *
     * @return monitor data for the night time block.
     */
    MonitorData getRGMonitorDataPerNight(long startDate, long endDate, boolean noneScoringGranularityVolume);

    /**
     * get monitor data for the sessionData. This is used to get monitor data for any time range.
     *
     * @param sessionData the sessionData that will be used for fetching data.
     * @param noneScoringGranularityVolume if noneScoringGranularityVolume is true, the returned data will not have
     *                                     volume data in hourly data.
     *
     * @return MonitorData for a night.
     */
    MonitorData getRGMonitorDataPerNight(SessionData sessionData, boolean noneScoringGranularityVolume);

    /**
     * get cough count in the time range. The listening work for all sessions in this time range is included.
     *
     * @param startDate the start date of the wanted date range to get cough count.
     * @param endDate the end date of the wanted date range to get cough count.
     *
     * @return the cough count in the input time range.
     */
    int getCoughCount(long startDate, long endDate);

    /**
     * get average interference level per valid session from startDate to endDate.
     *
     * @param startDate the start date of the wanted date range for calculating interference.
     * @param endDate the end date of the wanted date range for calculating interference.
     *
     * @return the valid interference level in the input time range.
     */
    float getAvgInterferencePerValidSession(long startDate, long endDate);

    /**
     * The notion of this method is to compare the User AVG Cough Count against ACP study AVG Cough Count.
     */
    CoughReport getComparisonToAcp(long startDate, long endDate);

    /**
     * get all data in json format.
     *
     * @param startDate the start date of the wanted date range to get data.
     * @param endDate the end date of the wanted date range to get data.
     *
     * @return a json format data object that contains all data in the startDate -> endDate.
     */
    JSONObject getAllDataInJsonFormat(long startDate, long endDate);
}
