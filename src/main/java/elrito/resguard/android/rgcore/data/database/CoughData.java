/*
 * Holds one cough record in public fields, with a getter for each field that a data source reads.
 * Each of the three constructors fills a different subset of fields. Any field a constructor does
 * not set keeps the Java default of 0, 0.0f or null, so code reading an instance must know which
 * constructor built it. For example, getOutputProbability on a count-only instance returns 0.0f.
 */
package elrito.resguard.android.rgcore.data.database;

public class CoughData {

    /**
     * Sentinel for an instance not yet stored; CoughsDataSource.itemToContentValues compares the
     * id with the same -1 and then leaves _id out.
     */
    public static final int NO_ID = -1;

    public int id;
    public int currentUserID; // Current User Index
    public long coughDetectedTimestamp;
    public String addedTimeZone;

    public float avgNoiseAmpInDB;
    /**
     * Stored as a float and set only by the count-only constructor, so detailed and simple items
     * read 0.
     */
    public float coughCount;

    public float outputProbability;
    public int predictedGender;
    public float maleProbability;
    public float femaleProbability;

    /**
     * These three are 0/1-style int flags, not booleans; recordToSimpleItem sets imputed to 0 and
     * dayTimeCoughsPresent to 0 or 1.
     */
    public int imputed;
    public int interferenceWhenCoughed;
    public int dayTimeCoughsPresent;


    /**
     * Count-only form: id, user, timestamp and probabilities stay at their defaults, so id is 0
     * rather than NO_ID.
     */
    public CoughData(float coughCount, int imputed, int isDayTimeCoughsPresent) {
        this.coughCount = coughCount;
        this.imputed = imputed;
        this.dayTimeCoughsPresent = isDayTimeCoughsPresent;
    }

    /**
     * Full stored row; the parameter order matches the column reads in
     * CoughsDataSource.recordToDetailedItem, with predictedGender last.
     */
    public CoughData(int id, int currentUserID, long coughDetectedTimestamp, String addedTimeZone,
                     float avgNoiseAmpInDB,
                     float outputProbability, float maleProbability, float femaleProbability,
                     int predictedGender) {

        this.id = id;
        this.currentUserID = currentUserID;
        this.coughDetectedTimestamp = coughDetectedTimestamp;
        this.addedTimeZone = addedTimeZone;
        this.avgNoiseAmpInDB = avgNoiseAmpInDB;
        this.outputProbability = outputProbability;
        this.maleProbability = maleProbability;
        this.femaleProbability = femaleProbability;
        this.predictedGender = predictedGender;
    }

    /**
     * Light form built per row by CoughsDataSource.recordToSimpleItem, without probabilities,
     * noise level or id.
     */
    public CoughData(long coughDetectedTimestamp, String addedTimeZone, int predictedGender,
                     int imputed, int dayTimeCoughsPresent, int interferenceWhenCoughed) {
        this.coughDetectedTimestamp = coughDetectedTimestamp;
        this.addedTimeZone = addedTimeZone;
        this.predictedGender = predictedGender;

        this.imputed = imputed;
        this.dayTimeCoughsPresent = dayTimeCoughsPresent;
        this.interferenceWhenCoughed = interferenceWhenCoughed;
    }


    public int getId() {
        return id;
    }

    public int getCurrentUserID() {
        return currentUserID;
    }

    public long getCoughDetectedTimestamp() {
        return coughDetectedTimestamp;
    }

    public String getAddedTimeZone() {
        return addedTimeZone;
    }

    public float getAvgNoiseAmpInDB() {
        return avgNoiseAmpInDB;
    }

    public float getOutputProbability() {
        return outputProbability;
    }

    public float getMaleProbability() {
        return maleProbability;
    }

    public float getFemaleProbability() {
        return femaleProbability;
    }

    public int getPredictedGender() {
        return predictedGender;
    }

    public float getCoughCount() {
        return coughCount;
    }

    /**
     * Returns the raw int flag, 1 or 0 as set by recordToSimpleItem, not a boolean.
     */
    public int isDayTimeCoughsPresent() {
        return dayTimeCoughsPresent;
    }

    public int isImputed() {
        return imputed;
    }

    public int getInterferenceWhenCoughed() {return interferenceWhenCoughed;}

    /**
     * Prints only the fields the full constructor sets; coughCount and the three flags are left
     * out.
     */
    @Override
    public String toString() {
        return "Cough {" +
                "id=" + id +
                "', userID='" + currentUserID +
                "', detectedRawTime=" + coughDetectedTimestamp +
                "', addedTimeZone=" + addedTimeZone +
                "', avgNoiseAmp(dB)=" + avgNoiseAmpInDB +
                "', probability=" + outputProbability +
                "', maleProbability=" + maleProbability +
                "', femaleProbability=" + femaleProbability +
                "', predictedGender=" + predictedGender +
                "}";
    }


}
