/*
 * Carries either an error message from the one-argument constructor, or a session with two status
 * category strings. Whichever constructor is used, the fields of the other group stay null, so
 * getError() returning null marks a status that holds data.
 */
package elrito.resguard.android.rgcore.data.database;

public class StatusData {
    public String error = null;
    public SessionData sessionData;
    public String statusCategoryHealthyBaseline;
    public String statusCategoryHealthyPeople;

    public StatusData(String error) {
        this.error = error;
    }

    public StatusData(SessionData sessionData, String statusCategoryHealthyBaseline, String statusCategoryHealthyPeople) {
        this.sessionData = sessionData;
        this.statusCategoryHealthyBaseline = statusCategoryHealthyBaseline;
        this.statusCategoryHealthyPeople = statusCategoryHealthyPeople;
    }

    public String getError() {
        return error;
    }

    public SessionData getSessionData() {
        return sessionData;
    }

    public String getStatusCategoryHealthyBaseline() {
        return statusCategoryHealthyBaseline;
    }

    public String getStatusCategoryHealthyPeople() {
        return statusCategoryHealthyPeople;
    }
}
