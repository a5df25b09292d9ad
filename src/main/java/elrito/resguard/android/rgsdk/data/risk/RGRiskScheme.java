/*
 * Enumerates risk zones, each tied to a display label, and maps a label back to its constant.
 */
package elrito.resguard.android.rgsdk.data.risk;

public enum RGRiskScheme {
    greenZone("Green"),
    greenStar("Green*"),
    yellowZone("Yellow"),
    yellowStar("Yellow*"),
    redZone("Red"),
    redStar("Red*"),
    redAlert("Red notify"),
    empty("");

    RGRiskScheme(String value) {
        this.value = value;
    }

    public final String value;

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.getValue();
    }

    /**
     * Scans constants in declaration order and returns the first whose label matches ignoring
     * case, e.g. "red*" returns redStar; a null or unmatched label throws IllegalArgumentException
     * rather than returning null.
     */
    public static RGRiskScheme getEnum(String value) {
        if (value == null) throw new IllegalArgumentException();

        for (RGRiskScheme z : RGRiskScheme.values()) {
            if (value.equalsIgnoreCase(z.getValue())) return z;
        }
        throw new IllegalArgumentException();
    }
}
