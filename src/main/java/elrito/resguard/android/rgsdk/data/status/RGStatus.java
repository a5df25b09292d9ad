package elrito.resguard.android.rgsdk.data.status;

/**
 * Holds the status texts as plain strings rather than enum constants.
 */
public class RGStatus {
    /**
     * Present self-status information to user
     */
    public String ownStatus;

    /**
     * Present healthy person status information to user
     */
    public String healthyStatus;

    public RGStatus(String ownStatus, String healthyStatus) {
        this.ownStatus = ownStatus;
        this.healthyStatus = healthyStatus;
    }

    public String getHealthyStatus() {
        return healthyStatus;
    }

    public String getOwnStatus() {
        return ownStatus;
    }
}
