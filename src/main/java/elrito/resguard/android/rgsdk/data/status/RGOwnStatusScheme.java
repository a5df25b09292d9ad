/*
 * Lists cough status levels compared with the user's usual amount, each with a display label, plus
 * reverse lookup.
 */
package elrito.resguard.android.rgsdk.data.status;

public enum RGOwnStatusScheme {
    greenStatus("Cough as usual"),
    yellowStatus("More cough than usual"),
    redStatus("Significantly more cough than usual"),
    redStatusStar("Worrisome trend"),
    empty("");

    RGOwnStatusScheme(String value) {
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
     * Null returns null; otherwise labels match ignoring case, e.g. "more cough than usual" gives
     * yellowStatus, and no match throws IllegalArgumentException.
     */
    public static RGOwnStatusScheme getEnum(String value) {
        if (value == null) return null;

        for (RGOwnStatusScheme o : RGOwnStatusScheme.values()) {
            if (value.equalsIgnoreCase(o.getValue())) return o;
        }
        throw new IllegalArgumentException();
    }
}
