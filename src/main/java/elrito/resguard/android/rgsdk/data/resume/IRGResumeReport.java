package elrito.resguard.android.rgsdk.data.resume;

/**
 * Implemented by the RGResumeReport class. Holds the statuses of the monitored person and the other people.
 */
public interface IRGResumeReport {

    /**
     * Returns the status of the other people.
     *
     * @return the status of the other people.
     */
    RGResume getHealthyStatusResume();

    /**
     * Returns the status of the monitored person.
     *
     * @return RGResume.  the status of the monitored person.
     */
    RGResume getOwnStatusResume();

    /**
     * Returns the risk of exposure during predefined interval.
     *
     * @return the severe status statistics.
     */
    RGResume getRiskResume();

}
