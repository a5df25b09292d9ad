package elrito.resguard.android.rgsdk.data.resume;

/**
 * Implementation of the IRGResumeReport interface containing the risk resume, the monitored person resume and the
 * other people resume.
 */
public class RGResumeReport implements IRGResumeReport {

    /**
     * Each constructor fills a different subset of these fields, and the fields it skips are left
     * null.
     */
    public RGResume healthyStatusResume;
    public RGResume ownStatusResume;
    public RGResume riskResume;

    /**
     * Class constructor. Specifies an instance of the RGResume for the monitored person and RGResume for the other
     * people.
     *
     * @param ownStatusResume     the RGResume object containing the monitored person resume
     * @param healthyStatusResume the RGResume object containing the other people resume
     */
    public RGResumeReport(RGResume ownStatusResume, RGResume healthyStatusResume) {
        // This constructor leaves riskResume null, so getRiskResume must be checked for null.
        this.ownStatusResume = ownStatusResume;
        this.healthyStatusResume = healthyStatusResume;
    }

    /**
     * Class constructor. Specifies an instance of the risk resume, the monitored person resume and the other
     * people resume.
     *
     * @param riskResume          the RGResume object containing the risk resume.
     * @param ownStatusResume     the RGResume object containing the monitored person resume.
     * @param healthyStatusResume the RGResume object containing the other people resume.
     */
    public RGResumeReport(RGResume riskResume, RGResume ownStatusResume, RGResume healthyStatusResume) {
        // In this constructor the risk resume comes first, while the two-argument form begins with
        // ownStatusResume. The positions must not be swapped.
        this.riskResume = riskResume;
        this.ownStatusResume = ownStatusResume;
        this.healthyStatusResume = healthyStatusResume;
    }

    /**
     * Default class constructor. Empty.
     */
    public RGResumeReport() {
    }

    /**
     * Returns the status of other people
     *
     * @return other people status statistics.
     */
    @Override
    public RGResume getHealthyStatusResume() {
        return healthyStatusResume;
    }

    /**
     * Returns the status of the monitored person.
     *
     * @return the monitored person statistics.
     */
    @Override
    public RGResume getOwnStatusResume() {
        return ownStatusResume;
    }

    /**
     * Returns the risk of exposure during predefined interval.
     *
     * @return the severe status statistics.
     */
    @Override
    public RGResume getRiskResume() {
        return riskResume;
    }
}
