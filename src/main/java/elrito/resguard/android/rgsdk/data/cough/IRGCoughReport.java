package elrito.resguard.android.rgsdk.data.cough;

/**
 * Implemented by the RGCoughReport class. Handles the cough report data.
 */
public interface IRGCoughReport {

    /**
     * Get an average of detected coughs per night.
     *
     * @return the mean count of detected coughs per night.
     */
    float getMeanCountPerNight();

    /**
     * Get percent of nights with fewer detected coughs compared to the reference nights.
     *
     * @return percent of nights with fewer coughs.
     */
    int getPercentLess();

    /**
     * Get percent of nights with more detected coughs compared to the reference nights.
     *
     * @return percent of nights with more coughs.
     */
    int getPercentMore();

    /**
     * Gets a measure of the variability of the average per session.
     *
     * @return standard deviation value.
     */
    float getStandardDeviation();

}
