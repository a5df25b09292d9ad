package elrito.resguard.android.rgsdk.data.cough;

import java.util.TimeZone;

/**
 * Holds the information about the detected cough.
 */
public class RGCoughData {

    public final TimeZone detectionTimezone;
    /**
     * This is a device timestamp and is only meaningful together with detectionTimezone.
     */
    public final long detectionTimestamp;
    /**
     * The documented range runs from 0.0 for quiet to 1.0 for noisy. The constructor does not
     * check or clamp it.
     */
    public final float interferenceLevel;
    /**
     * This flag lets daytime coughs be separated from night coughs when statistics are computed
     * per night.
     */
    public final boolean dayTimeCough;

    /**
     * Class constructor specifying the cough data.
     *
     * @param detectionTimezone  timezone of detected cough.
     * @param detectionTimestamp timestamp when cough was detected.
     * @param interferenceLevel  interference level at which cough was detected, 0.0 [quiet] to 1.0 [noisy].
     * @param dayTimeCough notifies when cough detected during daytime period
     */
    public RGCoughData(TimeZone detectionTimezone, long detectionTimestamp, float interferenceLevel,
                       boolean dayTimeCough) {

        this.detectionTimezone = detectionTimezone;
        this.detectionTimestamp = detectionTimestamp;
        this.interferenceLevel = interferenceLevel;
        this.dayTimeCough = dayTimeCough;

    }

    /**
     * Returns detected cough timestamp.
     *
     * @return detected cough timestamp.
     */
    public long getDetectionTimestamp() {
        return detectionTimestamp;
    }

    /**
     * Returns detected cough timezone.
     *
     * @return detected cough timezone.
     */
    public TimeZone getDetectionTimezone() {
        return detectionTimezone;
    }

    /**
     * Returns the interference level at the time of the detected cough.
     *
     * @return interference level.
     */
    public float getInterferenceLevel() {
        return interferenceLevel;
    }

    /**
     * Returns that this cough was detected during a daytime interval.
     *
     * @return that this cough was detected during a daytime interval.
     */
    public boolean isDayTimeCough() {
        return dayTimeCough;
    }

}
