package elrito.resguard.android.rgsdk.data;

import java.util.TimeZone;

/**
 * Holds messages received from SDK.
 */
public class RGSystemMsg {

    /**
     * Read this timestamp together with timezone to get the device's local time of the event.
     */
    public final long detectionTimestamp;
    public final TimeZone timezone;
    /**
     * This holds the event id as free text. No mapping to RGInformation is applied here.
     */
    public final String event;
    /**
     * This string is passed through as it is and may be null, since the constructor does not check
     * it.
     */
    public final String additionalInfo;

    /**
     * Class constructor.
     *
     * @param detectionTimestamp timestamp of device at the time of event
     * @param timezone           timezone at which event occurred
     * @param event              unique id of the event
     * @param additionalInfo     additional data being passed with the event
     */
    public RGSystemMsg(long detectionTimestamp, TimeZone timezone, String event,
                       String additionalInfo) {
        this.detectionTimestamp = detectionTimestamp;
        this.timezone = timezone;
        this.event = event;
        this.additionalInfo = additionalInfo;
    }

    /**
     * Returns the additional info provided with system message.
     *
     * @return the additional info provided with system message.
     */
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Returns the detection timestamp of system message.
     *
     * @return the detection timestamp of system message.
     */
    public long getDetectionTimestamp() {
        return detectionTimestamp;
    }

    /**
     * Returns the event for which system message was raised.
     *
     * @return the event for which system message was raised
     */
    public String getEvent() {
        return event;
    }

    /**
     * Returns the timezone at which system message was raised.
     *
     * @return the timezone at which system message was raised.
     */
    public TimeZone getTimezone() {
        return timezone;
    }
}
