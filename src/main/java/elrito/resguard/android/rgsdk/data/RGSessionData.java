package elrito.resguard.android.rgsdk.data;

import android.icu.util.DateInterval;

import java.util.ArrayList;

/**
 * Holds monitoring session data and properties.
 */
public class RGSessionData {

    public final int recordId;
    public final DateInterval dateInterval;
    /**
     * These are the integer codes of RGInformation, such as 303 for an unknown source
     * interruption. Use RGInformation.getEnum to turn them back into constants.
     */
    public final ArrayList<Integer> additionalInfo;
    public final boolean dayTimeInvolved;
    /**
     * A false value does not mean the session is valid. It may still be unacknowledged, as
     * isMarkedInvalid explains.
     */
    public final boolean markedInvalid;

    /**
     * Class constructor. Holds information about the ID for the recorded session, date interval when the session
     * was executed, and additional information like the type of stop or omitted events.
     *
     * @param recordId       the id of the recorded session.
     * @param dateInterval   date interval when the session was executed.
     * @param additionalInfo additional information for the session, like the type of stop, omitted or detected events.
     * @param dayTimeInvolved true if daytime period is considered during session.
     * @param markedInvalid  true if the data record was marked as invalid.
     */
    public RGSessionData(int recordId, DateInterval dateInterval,
                         ArrayList<Integer> additionalInfo, boolean dayTimeInvolved, boolean markedInvalid) {

        this.recordId = recordId;
        this.dateInterval = dateInterval;
        // The list is stored by reference, so the final field does not stop callers from changing
        // its contents.
        this.additionalInfo = additionalInfo;
        this.dayTimeInvolved = dayTimeInvolved;
        this.markedInvalid = markedInvalid;
    }

    /**
     * Returns the additional information for the session, like the type of stop, omitted or detected events.
     *
     * @return the additional information for the session.
     */
    public ArrayList<Integer> getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Returns the date interval when the session was executed.
     *
     * @return the date interval when the session was executed.
     */
    public DateInterval getDateInterval() {
        return dateInterval;
    }

    /**
     * Returns the id of the recorded session.
     *
     * @return the id of the recorded session.
     */
    public int getRecordId() {
        return recordId;
    }

    /**
     * Returns the determination if daytime interval was considered during session.
     * @return boolean, true if daytime interval was considered false otherwise
     */
    public boolean isDayTimeInvolved() {
        return dayTimeInvolved;
    }

    /**
     * Returns the data record validity.
     * @return True if data record was marked as invalid,
     *         False if data was not marked as invalid, It may be either valid or valid but not acknowledged.
     */
    public boolean isMarkedInvalid() {
        return markedInvalid;
    }

}
