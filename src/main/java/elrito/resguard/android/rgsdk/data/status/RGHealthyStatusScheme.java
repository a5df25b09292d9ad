/*
 * Lists cough status levels compared with a healthy person, each with a display label, and maps a
 * label back to its constant.
 */
package elrito.resguard.android.rgsdk.data.status;

public enum RGHealthyStatusScheme {
    greenStatus("Cough like a healthy person"),
    yellowStatus("More cough than a healthy person"),
    redStatus("Significantly more cough than a healthy person"),
    redStatusStar("Worrisome trend"),
    empty("");

    RGHealthyStatusScheme(String value) {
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
     * Unlike RGRiskScheme, a null label returns null instead of throwing; otherwise the first
     * constant whose label matches ignoring case wins, e.g. "worrisome trend" gives redStatusStar,
     * and no match throws IllegalArgumentException.
     */
    public static RGHealthyStatusScheme getEnum(String value) {
        if (value == null) return null;

        for (RGHealthyStatusScheme z : RGHealthyStatusScheme.values()) {
            if (value.equalsIgnoreCase(z.getValue())) return z;
        }

        throw new IllegalArgumentException();
    }
}
