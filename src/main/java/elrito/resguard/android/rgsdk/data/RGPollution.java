package elrito.resguard.android.rgsdk.data;

import android.icu.util.DateInterval;

import java.util.TimeZone;

/**
 * Holds the noise pollution data received from monitoring sessions.
 */
public class RGPollution {

    public final DateInterval calculatedInterval;
    public final TimeZone timezone;
    /**
     * This is a level in decibels and not a normalized value, unlike interferenceLevel.
     */
    public final float noisePollutionInDb;
    /**
     * The documented range runs from 0.0, the best case, to 1.0, the worst. The constructor does
     * not check this range.
     */
    public final float interferenceLevel;


    /**
     * Class constructor.
     *
     * @param calculatedInterval time interval for which pollution is calculated
     * @param timezone           timezone at which pollution was calculated
     * @param noisePollutionInDb noise pollution at specified time interval in Db
     * @param interferenceLevel  interference level at specified time interval (0.0 [best],.., 1.0 [worst])
     */
    public RGPollution(DateInterval calculatedInterval, TimeZone timezone, float noisePollutionInDb,
                       float interferenceLevel) {
        this.calculatedInterval = calculatedInterval;
        // Together with the interval, this fixes which local hours the pollution value refers to.
        this.timezone = timezone;
        this.noisePollutionInDb = noisePollutionInDb;
        this.interferenceLevel = interferenceLevel;
    }

    /**
     * Returns the interference level at specified time (0.0 [best],.., 1.0 [worst]).
     *
     * @return the interference level.
     */
    public float getInterferenceLevel() {
        return interferenceLevel;
    }

    /**
     * Returns the noise pollution at specified time interval in Db.
     *
     * @return the noise pollution level at specified time interval.
     */
    public float getNoisePollutionInDb() {
        return noisePollutionInDb;
    }

    /**
     * Returns the interval for which pollution is calculated.
     *
     * @return  the interval for which pollution is calculated.
     */
    public DateInterval getPollutionCalculatedInterval() {
        return calculatedInterval;
    }

    /**
     * Returns the timezone at which pollution was calculated.
     *
     * @return the timezone at which pollution was calculated.
     */
    public TimeZone getTimezone() {
        return timezone;
    }
}
