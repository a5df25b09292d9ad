package elrito.resguard.android.rgsdk.data;

import elrito.resguard.android.rgsdk.R;

/**
 * Provides a set of values that identify additional information about the start/stop monitoring events and the
 * interference level during monitoring sessions.
 */
public enum RGInformation {

    /**
     * There was no interference during monitoring sessions.
     */
    NO_INTERFERENCE(200),

    /*
     * There was low interference during monitoring sessions.
     */
    LOW_INTERFERENCE(201),

    /*
     * There was moderate interference during monitoring sessions.
     */
    MEDIUM_INTERFERENCE(202),

    /**
     * There was high interference during monitoring sessions.
     */
    HIGH_INTERFERENCE(203),

    /**
     * Successful monitoring session.
     */
    SUCCESSFUL_MONITOR_SESSION(300),

    /**
     * Monitoring sessions were not valid with respect to set criteria.
     */
    NO_VALID_SESSION_RECORDED(301),

    /**
     * Monitoring session stopped due low battery.
     */
    LOW_BATTERY_INTERRUPTION(302),

    /**
     * Monitoring session stopped due unknown source interruption.
     */
    UNKNOWN_SOURCE_INTERRUPTION(303),

    /**
     * Monitoring session stopped due memory issues.
     */
    LOW_MEMORY_INTERRUPTION(304),

    /**
     * Monitoring session started manually.
     */
    MANUAL_START(500),

    /**
     * Monitoring session stopped manually.
     */
    MANUAL_STOP(501),

    /**
     * Monitoring session started automatically.
     */
    AUTOMATIC_START(502),

    /*
     * Monitoring session stopped automatically.
     */
    AUTOMATIC_STOP(503);

    public final int value;

    /**
     * Class constructor.
     *
     * @param value the value that represents the RGInformation.
     */
    RGInformation(int value) {
        this.value = value;
    }

    /**
     * Returns the instance of the enum from the provided int.
     *
     * @param value int that indexed into enum
     * @return enum corresponding to int value
     */
    static public RGInformation getEnum(int value) {
        // This is a linear scan over all constants, comparing the numeric code and not the
        // ordinal, so getEnum(302) returns LOW_BATTERY_INTERRUPTION.
        for (RGInformation m : RGInformation.values()) {
            if (value == m.getValue()) {
                return m;
            }
        }
        // Any code that no constant holds, such as 0 or 400, throws instead of returning null.
        throw new IllegalArgumentException();
    }

    /**
     * Returns the value that represents the RGInformation.
     *
     * @return the value that represents the RGInformation.
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns a R.string resource linked with the RGInformation object
     *
     * @return a R.string resource
     */
    public int parseInfo() {

        // The switch uses the numeric codes, not the constants, so a changed code must also be
        // changed here. Otherwise that value falls through to info_unknown.
        switch (this.getValue()) {
            // The codes are grouped by hundreds: 2xx for interference level, 3xx for how a session
            // ended, and 5xx for how it started or stopped.
            case 200:
                return R.string.info_no_interference;
            case 201:
                return R.string.info_low_interference;
            case 202:
                return R.string.info_median_interference;
            case 203:
                return R.string.info_high_interference;
            case 300:
                return R.string.info_success_monitoring;
            case 301:
                return R.string.info_no_valid_monitoring;
            case 302:
                return R.string.info_low_battery_interruption;
            case 303:
                return R.string.info_unknown_source_interruption;
            case 304:
                return R.string.info_low_memory_interruption;
            case 500:
                return R.string.manual_start_monitoring;
            case 501:
                return R.string.manual_stop_monitoring;
            case 502:
                return R.string.automatic_start_monitoring;
            case 503:
                return R.string.automatic_stop_monitoring;
            default:
                return R.string.info_unknown;
        }

    }

    /**
     * Returns a string identifying the RGInformation value.
     *
     * @return a string identifying the RGInformation value.
     */
    @Override
    public String toString() {
        // This returns only the code, so MANUAL_STOP prints as "501" and not as its name.
        return String.valueOf(getValue());
    }

}
