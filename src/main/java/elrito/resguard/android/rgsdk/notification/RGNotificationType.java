/*
 * Enumerates notification types, each with a label whose first two characters name its category,
 * G1 to G4. RGNotify reads that prefix through toString to pick the channel.
 */
package elrito.resguard.android.rgsdk.notification;

public enum RGNotificationType {
    // monitor process category: G1
    G1_MONITOR("G1: monitor action"),

    // warning category: G2
    G2_WARNING_THREE_DAYS_MISSING("G2: three days missing warning"),
    G2_WARNING_MONITOR_ERROR("G2: monitor error warning"),
    G2_WARNING_NOISY("G2: monitor noisy warning"),


    // medical category: G3
    G3_MEDICAL_REMINDER("G3: medical reminder"),
    G3_MEDICAL_RISK_CHANGES("G3: medical risk changes"),

    // information category: G4
    G4_INFO_NEW_REPORT("G4: info new report available"),
    G4_INFO_BETTER_CONDITION("G4: info better condition");



    public final String value;

    RGNotificationType(final String s) {
        value = s;
    }

    /**
     * Matches the label, not the constant name, ignoring case. "g2: monitor noisy warning" gives
     * G2_WARNING_NOISY, while "G2_WARNING_NOISY" throws. Both null input and no match throw
     * IllegalArgumentException.
     */
    public static RGNotificationType getEnum(String input) {
        if (input == null) {
            throw new IllegalArgumentException();
        } else {
            for (RGNotificationType v : values()) {
                if (input.equalsIgnoreCase(v.getValue())) {
                    return v;
                }
            }
            throw new IllegalArgumentException();
        }
    }

    public String getValue() {
        return value;
    }

    // toString outputs the enum value, which is necessary for printing messages.
    @Override
    public String toString() {
        // RGNotify.applyChannel takes its prefix from this string, so changing it changes channel
        // selection.
        return this.getValue();
    }
}
