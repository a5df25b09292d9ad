/*
 * Holds one risk result in one of three shapes: a stored risk row built by the nine-argument
 * constructor and read back by RiskDataSource, a computed result tied to a SessionData, or an
 * error message alone. Fields a constructor does not set keep Java defaults such as 0 and null.
 */
package elrito.resguard.android.rgcore.data.database;

public class RiskData {
    /**
     * Id for a row not yet stored; itemToContentValues omits _id for it so SQLite assigns one.
     */
    public static final int NO_ID = -4;

//region Fields
    public int id;
    public long addedTime;
    public int currentUserId;
    public long timeFrom;
    public long timeTo;
    public float coughCount;
    public String riskCategory;
    public int imputed;
    public int dayTimeCoughsPresent;

    public SessionData sessionData;
    /**
     * The String constructor sets this; the others leave it null.
     */
    public String error = null;
//endregion

//region Constructors

    public RiskData() {
    }

    public RiskData(int id, long addedTime, int currentUserId, long timeFrom, long timeTo, float coughCount,
                    String riskCategory, int imputed, int dayTimeCoughsPresent) {
        this.id = id;
        this.addedTime = addedTime;
        this.currentUserId = currentUserId;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.coughCount = coughCount;
        this.riskCategory = riskCategory;
        this.imputed = imputed;
        this.dayTimeCoughsPresent = dayTimeCoughsPresent;
    }

    /**
     * Leaves id, addedTime, currentUserId, timeFrom and timeTo at 0.
     */
    public RiskData(SessionData sessionData, float coughCount, String riskCategory, int imputed, int dayTimeCoughsPresent) {
        this.sessionData = sessionData;
        this.coughCount = coughCount;
        this.riskCategory = riskCategory;
        this.imputed = imputed;
        this.dayTimeCoughsPresent = dayTimeCoughsPresent;
    }

    public RiskData(String errorMessage) {
        this.error = errorMessage;
    }
//endregion

//region Public Methods

    public SessionData getSessionData() {
        return sessionData;
    }

    public String getError() {
        return error;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the raw int flag as written to is_cough_imputed, not a boolean.
     */
    public int isImputed() {
        return imputed;
    }

    public int isDayTimeCoughsPresent() {
        return dayTimeCoughsPresent;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public long getTimeFrom() {
        return timeFrom;
    }

    public long getTimeTo() {
        return timeTo;
    }

    public float getCoughCount() {
        return coughCount;
    }

    public String getRiskCategory() {
        return riskCategory;
    }
//endregion

}
