package elrito.resguard.android.rgcore.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shared Preference Interface
 */
public interface Prefs {

    /* ----------------------------------
     *      AUDIO ANALYSIS THRESHOLD
     * ----------------------------------
     * */

    // setter / getter for audio analysis threshold
    void setMemoryThreshold(long memoryThreshold);

    /**
     * Default when never set is 0.21f; see PrefsImpl.
     */
    float getBatteryThreshold();

    void setBatteryThreshold(float batteryThreshold);

    long getMemoryThreshold();

    /**
     * The fractional part is dropped on store, so a caller reads back only the whole part of what
     * it wrote.
     */
    void setAdaptedThreshold(double threshold);

    double getAdaptedThreshold();



    /* ----------------------------------
     *    MONITOR SESSION
     * ----------------------------------
     * */
    boolean isAutoMonitorEnabled();
    /**
     * Returns false until enableAutoMonitor has been called with true.
     */
    void enableAutoMonitor(boolean enabled);

    // for monitor session reminder notification
    long getMonitorStoppedTime();
    /**
     * Stored as given; 0 means no stop time is recorded, which is what resetMonitorStoppedTime
     * writes and what is read when never set.
     */
    void setMonitorStoppedTime(long timestamp);
    void resetMonitorStoppedTime();

    /**
     * Reads 0 when never set or after resetMonitorPausedTime.
     */
    long getMonitorPausedTime();
    void setMonitorPausedTime(long timestamp);
    void resetMonitorPausedTime();

    // actions that switch the monitor state
    void setMonitorActions(List<Integer> actions);
    /**
     * The list goes in as Integers and comes back as their decimal strings in an unordered set, so
     * duplicates collapse and order is lost. Returns null when never set or after
     * resetMonitorActions.
     */
    Set<String> getMonitorActions();
    void resetMonitorActions();



    /* ----------------------------------
     *  SERVICE NOTIFICATION CONTENT
     * ----------------------------------
     * */

    String getMonitorFailedNotifContent();

    void setMonitorFailedNotifContent(String content);

    String getMonitorStartNotifContent();

    void setMonitorStartNotifContent(String content);

    String getMonitorPauseNotifContent();

    void setMonitorPauseNotifContent(String content);

    String getMonitorResumeNotifContent();

    void setMonitorResumeNotifContent(String content);

    String getDeviceServiceNotifContent();

    void setDeviceServiceNotifContent(String content);



    /* ----------------------------------
     *          DATA STORAGE
     * ----------------------------------
     * */
    // setter / getter fo version of data export file
    int getDataExportVersion();

    // increment the version of data export file
    void incrementDataExportVersionCount();

    // reset the version of data export file
    void resetDataExportVersionCount();

    // set the report email
    void setReportEmail(String email);

    /**
     * Returns null until setReportEmail has stored a value.
     */
    String getReportEmail();



    /* ----------------------------------
     *                USER
     * ----------------------------------
     * */
    // store current user id in local database
    void setCurrentUserID(int id);
    /**
     * Reads 0 when no id has been stored.
     */
    int getCurrentUserID();

    int getMissingDays();
    void resetMissingDays();
    /**
     * Adds one to the stored count; concurrent callers may lose an increment, because the read and
     * write are separate steps.
     */
    void addMissingDays();



    /* ----------------------------------
     *        RISK MEASUREMENT
     * ----------------------------------
     * */

    // store configuration of medical risk measurement
    void configRiskMeasurement(int config);

    /**
     * When never configured, the default is derived from the cough habit answers, so setCoughHabit
     * affects this value.
     */
    int getRiskMeasurementConfig();


    /* ----------------------------------
     *         TIME STORAGE
     * ----------------------------------
     * */

    // setter / getter of medical risk change notification (checkbox)
    void enableMedicalRiskChangesNotify(boolean enable);

    boolean isMedicalRiskChangesNotifyEnabled();


    /**
     * When never set, the wakeup default is 06:00 and the sleep default is 23:00, computed on each
     * read.
     */
    long getWakeupTime();

    void setWakeupTime(long time);

    long getSleepTime();

    void setSleepTime(long time);

    /**
     * Reads 0 when never set or after resetRecordCounter.
     */
    long getRecordCounter();

    void resetRecordCounter();


    /* ----------------------------------
     *          APP HELPER
     * ----------------------------------
     * */

    /**
     * Mark the first run of the app as done
     */
    void firstRunExecuted();

    // setter/getter of first run date in the application
    void setFirstRunDate(long date);
    long getFirstRunDate();


    /**
     * @return test id
     */
    String getKey();

    /**
     * True until firstRunExecuted has been called, including when the flag was never written.
     */
    boolean isFirstRun();

    void setSessionStarted(boolean started);

    boolean isSessionStarted();

    void incrementRecordCounter();


    /* ----------------------------------
     *          QUESTIONNAIRE
     * ----------------------------------
     * */

    /**
     * condition add questionnaire answer into settings
     **/
    // AGE
    void setUserAge(int age);
    /**
     * The questionnaire int getters all read 0 when no answer has been stored, so 0 cannot be told
     * apart from unanswered.
     */
    int getUserAge();

    // GENDER
    void setUserGender(int gender);
    int getUserGender();

    // PARTNER
    void setPartnerGender(int gender);
    int getPartnerGender();

    // BEDROOM SIZE
    void setBedroomSize(int size);
    int getBedroomSize();

    // ALONE OR NOT
    void setAloneInBedroom(int alone);
    int getAloneInBedroom();

    // COUGH
    void setCoughHabit(ArrayList<Integer> answer);

    Set<String> getCoughHabit();

    // SMOKE
    void setSmokeHabit(int answer);

    int getSmokeHabit();



    /* ----------------------------------
     *       USER MEDICAL INFO
     * ----------------------------------
     * */

    void setUserDiagnosis(ArrayList<Integer> diagnosis);

    /**
     * Returns null when no diagnosis has been stored; otherwise decimal strings of the ints given.
     */
    Set<String> getUserDiagnosis();

    // set and get user name
    void setUserName(String name);
    String getUserName();


    /* ----------------------------------
     *       USER ENV INTERFERENCE
     * ----------------------------------
     * */

    // user environment interference level
    void setInterferenceLevel(int environmentEvaluation);
    int getInterferenceLevel();

    void setTestMode(boolean testMode);

    boolean isTestModeOn();


    /* ----------------------------------
     *  MEDICAL CONDITION NOTIFICATION
     * ----------------------------------
     * */

    // enable/disable medical reminder notification (checkbox)
    void enableMedicalReminder(boolean enable);

    boolean isMedicalReminderEnabled();

    // timestamps for medical condition notification
    void setMedicalRiskNotifyTime(long time);
    void setMedicalReminderNotifyTime(long time);
    void setInfoConditionNotifyTime(long time);
    void setInfoReportNotifyTime(long time);


    /**
     * Notification time getters read 0 when the matching setter has never been called.
     */
    long getMedicalRiskNotifyTime();
    long getMedicalReminderNotifyTime();
    long getInfoConditionNotifyTime();
    long getInfoReportNotifyTime();


    // on-device test result flag
    void setOnDeviceTestPassed();

    boolean isOnDeviceTestPassed();

    /* ----------------------------------
     *       DEVICE TESTS NOTIFICATION
     * ----------------------------------
     * */

    // enable/disable environment noise warning notification (checkbox)
    void enableWarningMonitorNoisy(boolean enable);

    boolean isWarningMonitorNoisyEnabled();

    void setWarningNoisyNotifyTime(long time);
    long getWarningNoisyNotifyTime();


    // enable/disable warning notification if monitor meet with error (checkbox)
    void enableWarningMonitorError(boolean enable);
    boolean isWarningMonitorErrorEnabled();

    void setWarningErrorNotifyTime(long time);
    long getWarningErrorNotifyTime();


    // enable/disable warning notification for three days missing (checkbox)
    void enableWarningMonitorMissing(boolean enable);

    /**
     * Reads false until enabled; every notification checkbox defaults to off.
     */
    boolean isWarningMonitorMissingEnabled();

    void setWarningMissingNotifyTime(long time);
    long getWarningMissingNotifyTime();


    // enable/disable inform better condition notification (checkbox)
    void enableInformBetterCondition(boolean enable);

    boolean isInformBetterConditionEnabled();


    // enable/disable inform new report notification (checkbox)
    void enableInformNewReport(boolean enable);

    boolean isInformNewReportEnabled();


    /* ----------------------------------
     *             RESGUARD
     * ----------------------------------
     * */

    // whether the ResGuard is disabled
    void disableResGuard();
    void enableResGuard();

    /**
     * Reads false when never set, so ResGuard counts as enabled by default.
     */
    boolean isResGuardDisabled();

}
