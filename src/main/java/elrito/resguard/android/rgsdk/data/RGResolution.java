package elrito.resguard.android.rgsdk.data;

/**
 * Provides a set of values that identify the resolution type of the RGResume data.
 */
public enum RGResolution {

    /**
     * The RGResume object contains the resume resolution hourly.
     */
    hourly("hourly"),

    /**
     * The RGResume object contains the resume resolution daily.
     */
    daily("daily"),

    /**
     * The RGResume object contains the resume resolution monthly.
     */
    monthly("monthly"),;

    /**
     * The stored names are lower case, but lookup ignores case.
     */
    public final String value;

    /**
     * Class constructor.
     *
     * @param value the value that represents the RGResolution
     */
    RGResolution(String value) {
        this.value = value;
    }

    /**
     * Returns the instance of the enum from the provided string.
     *
     * @param value string that indexed into enum
     * @return enum corresponding to string value
     */
    static public RGResolution getEnum(String value) {
        // A null value is rejected explicitly, because it would otherwise throw
        // NullPointerException inside equalsIgnoreCase.
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (RGResolution m : RGResolution.values()) {
            // This comparison ignores case, so "DAILY" and "Daily" both resolve to daily.
            if (value.equalsIgnoreCase(m.getValue())) {
                return m;
            }
        }
        // A string that does not match throws; it is not mapped to a default.
        throw new IllegalArgumentException();
    }

    /**
     * Returns the value that represents the RGResolution.
     *
     * @return the value that represents the RGResolution.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns a string identifying the RGResolution value.
     *
     * @return a string identifying the RGResolution value.
     */
    @Override
    public String toString() {
        return getValue();
    }

}
