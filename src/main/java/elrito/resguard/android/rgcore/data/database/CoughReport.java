package elrito.resguard.android.rgcore.data.database;

/**
 * The user's mean coughs per night, their standard deviation, and the share of the reference
 * study (ACP) group whose mean lies below the user's, as a fraction from 0 to 1.
 */
public class CoughReport {

    /**
     * All fields are final, so a report never changes after construction.
     */
    public final float meanCoughsPerNight;
    public final float standardDeviation;
    /**
     * A fraction, not a percent: 0.8 means 80% of the ACP group lie below the user's mean.
     */
    public final float percentile;

    public CoughReport(float meanCoughsPerNight, float standardDeviation, float percentile) {
        this.meanCoughsPerNight = meanCoughsPerNight;
        this.standardDeviation = standardDeviation;
        this.percentile = percentile;
    }

    public float getMeanCoughsPerNight() {
        return meanCoughsPerNight;
    }

    public float getStandardDeviation() {
        return standardDeviation;
    }

    public float getPercentile() {
        return percentile;
    }
}
