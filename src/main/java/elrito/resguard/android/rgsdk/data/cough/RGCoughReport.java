package elrito.resguard.android.rgsdk.data.cough;

/**
 * Implementation of the IRGCoughReport interface which holds the cough report data.
 */
public class RGCoughReport implements IRGCoughReport {

    /**
     * A value of -1 marks a report with no data. Real counts, deviations and percents are never
     * negative, so callers should test for -1 before using these fields.
     */
    public float meanCountPerNight = -1;
    public float standardDeviation = -1;
    public int percentMore = -1;
    public int percentLess = -1;

    /**
     * Class constructor specifying the mean of detected coughs per night, Standard Deviation, percent of nights with
     * fewer detected cough reports compared to the reference nights and also percent of nights with more detected
     * cough reports compared to the reference nights.
     *
     * @param meanCountPerNight   an average of detected coughs per night.
     * @param standardDeviation   a measure of the variability of the average of the nights per interval.
     * @param percentLess     percent of nights with fewer coughs.
     * @param percentMore     percent of nights with more coughs.
     */
    public RGCoughReport(float meanCountPerNight, float standardDeviation,
                         int percentLess, int percentMore) {

        // The constructor's parameter order, with percentLess before percentMore, differs from the
        // field order. Check argument positions when calling it.
        this.meanCountPerNight = meanCountPerNight;
        this.standardDeviation = standardDeviation;
        this.percentLess = percentLess;
        this.percentMore = percentMore;

    }

    /**
     * Class constructor. Keeps the default values (-1) of the object fields.
     */
    public RGCoughReport() {
    }

    /**
     * Gets the mean of the detected coughs per session.
     *
     * @return the mean of the night detected coughs.
     */
    @Override
    public float getMeanCountPerNight() {
        return meanCountPerNight;
    }

    /**
     * Gets percent of nights with fewer coughs compared to the reference nights.
     *
     * @return percent of nights with fewer coughs.
     */
    @Override
    public int getPercentLess() {
        return percentLess;
    }

    /**
     * Gets percent of nights with more coughs compared to the reference nights.
     *
     * @return percent of nights with more coughs.
     */
    @Override
    public int getPercentMore() {
        return percentMore;
    }

    /**
     * Gets a measure of the variability of the average per session.
     *
     * @return standard deviation value.
     */
    @Override
    public float getStandardDeviation() {
        return standardDeviation;
    }
}
