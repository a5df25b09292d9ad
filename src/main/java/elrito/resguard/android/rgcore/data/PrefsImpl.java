/*
 * Keeps app settings, questionnaire answers, notification timestamps and counters in one private
 * SharedPreferences file named "resguard_settings", behind the Prefs interface. Each setter opens
 * an editor, puts one value under a fixed key and calls apply(), which updates the in-memory
 * values at once and writes to disk in the background. Each getter reads its key and returns a
 * fixed or computed default when the key is absent. getInstance hands out one shared object, and
 * every construction rewrites the "test_id" string that getKey returns. Integer lists are saved as
 * string sets, and the risk configuration default is derived from the saved cough answers.
 */
package elrito.resguard.android.rgcore.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import elrito.resguard.android.rgcore.utils.TimeUtils;

/**
 * Shared Preference Interface Implementation
 */
public class PrefsImpl implements Prefs {
    /**
     * The single SharedPreferences handle that every accessor reads and writes; it is public, so
     * other code can also read or change these keys directly.
     */
    public final SharedPreferences preferences;

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check of getInstance also
     * sees a fully constructed object.
     */
    public static volatile PrefsImpl instance = null;

    /**
     * Each construction opens the same file and rewrites the test id, so an instance made directly
     * with new shares all stored values with the singleton.
     */
    public PrefsImpl(Context context) {
        // MODE_PRIVATE limits the file to this app; the file name must stay the same, or every
        // value saved earlier is no longer found and all getters fall back to their defaults.
        this.preferences = context.getSharedPreferences("resguard_settings", Context.MODE_PRIVATE);

        // store the test_id
        initTestId();
    }

    /**
     * Lazy double-checked creation: once set, the fast path returns without locking. Only the
     * context passed on the call that creates the instance is used; contexts passed on later calls
     * are ignored.
     */
    public static PrefsImpl getInstance(Context context) {
        if (instance != null) return instance;

        synchronized (PrefsImpl.class) {
            // Checked again inside the lock because two threads can both pass the first null
            // check; only the first thread to enter creates the object.
            if (instance == null) {
                instance = new PrefsImpl(context);
            }
        }
        return instance;
    }

    /**
     *  Writes the fixed test id into the shared preferences.
     */
    public final void initTestId() {
        // Fixed string written on every construction and read back by getKey.
        String test_id = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJTWnHMEp4adQYN9iYgdTwlnu31h5Qye3wsgl+SMjUrF2vorgAELf9C1iwKCNJVbXra2etIfN1li+kAa7SbCdUBHZwW0MbG+zRMN4FqLiA2ODZXnkfYaafGiVf+2j2ms7G3UvUF8z+cWa/DDAmB6lUL4Nl59F5fEF5TxCxFWMZsQIDAQAB";
        // apply() replaces any earlier value under "test_id", so getKey returns this string unless
        // other code later writes the same key.
        preferences.edit().putString("test_id", test_id).apply();
    }

    /* ----------------------------------
     *             RESGUARD
     * ----------------------------------
     * */
    // set value to shared preference
    private final static String DISABLE_ALL_RESGUARD = "disable_all_resguard";

    @Override
    public void disableResGuard() {
        // Stores true; enableResGuard stores false rather than removing the key, so after either
        // call the key is present.
        preferences.edit().putBoolean(DISABLE_ALL_RESGUARD, true).apply();
    }
    @Override
    public void enableResGuard() {
        preferences.edit().putBoolean(DISABLE_ALL_RESGUARD, false).apply();
    }
    // get value from shared preference
    @Override
    public boolean isResGuardDisabled() {
        // False when never written, so a fresh install reports ResGuard as not disabled.
        return preferences.getBoolean(DISABLE_ALL_RESGUARD, false);
    }

    /* ----------------------------------
     *      AUDIO ANALYSIS THRESHOLD
     * ----------------------------------
     * */
    // low memory / low battery thresholds
    private final static String MEMORY_THRESHOLD = "low_memory_threshold";
    /**
     * These key strings, like every key constant in this class, are the names on disk; renaming
     * one makes earlier saved values unreachable and its getter returns the default again.
     */
    private final static String BATTERY_THRESHOLD = "low_battery_threshold";


    /**
     *      ADAPTIVE THRESHOLD
     * */
    private final static String ADAPTIVE_THRESHOLD = "adaptive_noise_threshold";

    @Override
    public void setMemoryThreshold(long memoryThreshold) {
        preferences.edit().putLong(MEMORY_THRESHOLD, memoryThreshold).apply();
    }

    @Override
    public float getBatteryThreshold() {
        // 0.21f is returned until setBatteryThreshold has stored a value.
        return preferences.getFloat(BATTERY_THRESHOLD, 0.21f);
    }

    @Override
    public void setBatteryThreshold(float batteryThreshold) {
        preferences.edit().putFloat(BATTERY_THRESHOLD, batteryThreshold).apply();
    }

    @Override
    public long getMemoryThreshold() {
        // (long) 2e8 evaluates to 200000000, returned until setMemoryThreshold has stored a value.
        return preferences.getLong(MEMORY_THRESHOLD, (long) 2e8);
    }

    @Override
    public void setAdaptedThreshold(double threshold) {
        // The double is cast to long, which drops the fraction toward zero: -32.7 is stored as -32
        // and 12.9 as 12; NaN becomes 0, and values beyond the long range clamp to Long.MIN_VALUE
        // or Long.MAX_VALUE.
        preferences.edit().putLong(ADAPTIVE_THRESHOLD, (long) threshold).apply();
    }

    /**
     * Reads a long and widens it to double, so the result is always a whole number; -32 when
     * nothing is stored.
     */
    @Override
    public double getAdaptedThreshold() {
        // default: -32
        return preferences.getLong(ADAPTIVE_THRESHOLD, -32);
    }


    /* ----------------------------------
     *           MONITOR SESSION
     * ----------------------------------
     * */
    private final static String IS_AUTO_MONITOR = "auto_monitoring_mode";
    @Override
    public boolean isAutoMonitorEnabled() {
        // False until enableAutoMonitor(true) is called.
        return preferences.getBoolean(IS_AUTO_MONITOR, false);
    }
    @Override
    public void enableAutoMonitor(boolean enable) {
        preferences.edit().putBoolean(IS_AUTO_MONITOR, enable).apply();
    }


    // timestamp of when the monitor session was paused
    private static final String MONITOR_PAUSED_TIME = "monitor_paused_time";
    @Override
    public void setMonitorPausedTime(long timestamp) {
        // Stores the caller's timestamp unchanged; resetMonitorPausedTime later overwrites it with
        // 0.
        preferences.edit().putLong(MONITOR_PAUSED_TIME, timestamp).apply();
    }
    @Override
    public void resetMonitorPausedTime() {
        // Writes 0 instead of removing the key, so 0 means no pause recorded both before the first
        // pause and after a reset.
        preferences.edit().putLong(MONITOR_PAUSED_TIME, 0).apply();
    }
    // get value from shared preference
    @Override
    public long getMonitorPausedTime() {
        return preferences.getLong(MONITOR_PAUSED_TIME, 0);
    }

    // timestamp of when the monitor session was stopped
    private static final String MONITOR_STOPPED_TIME = "monitor_stopped_time";
    @Override
    public void setMonitorStoppedTime(long timestamp) {
        // Stores the caller's timestamp unchanged; resetMonitorStoppedTime later overwrites it
        // with 0.
        preferences.edit().putLong(MONITOR_STOPPED_TIME, timestamp).apply();
    }
    @Override
    public void resetMonitorStoppedTime() {
        // Writes 0 rather than removing the key, matching the getter default, so 0 marks no stop
        // recorded.
        preferences.edit().putLong(MONITOR_STOPPED_TIME, 0).apply();
    }
    // get value from shared preference
    @Override
    public long getMonitorStoppedTime() {
        return preferences.getLong(MONITOR_STOPPED_TIME, 0);
    }


    // actions that switch the monitor state, stored as strings
    private static final String MONITOR_TRIGGER_ACTION = "monitor_trigger_action";
    @Override
    public void setMonitorActions(List<Integer> actions) {
        // Each Integer becomes its decimal text in a HashSet: [3, 1, 3] is saved as {"1", "3"},
        // losing the duplicate and the order. A null list throws NullPointerException at stream().
        preferences.edit().putStringSet(MONITOR_TRIGGER_ACTION, new HashSet<>(actions.stream().map(Object::toString).collect(Collectors.toList()))).apply();
    }
    // get value from shared preference
    @Override
    public Set<String> getMonitorActions() {
        // Returns null, not an empty set, when nothing is stored; entries are strings, so callers
        // parse them back to integers.
        return preferences.getStringSet(MONITOR_TRIGGER_ACTION, null);
    }
    @Override
    public void resetMonitorActions() {
        // Putting a null set removes the key in SharedPreferences, so getMonitorActions returns
        // its null default afterwards.
        preferences.edit().putStringSet(MONITOR_TRIGGER_ACTION, null).apply();
    }


    /* ----------------------------------
     *  SERVICE NOTIFICATION CONTENT
     * ----------------------------------
     * */

    private static final String MONITOR_FAILED_NOTIF_CONTENT = "monitor_failed_to_start_notification_content";
    @Override
    public String getMonitorFailedNotifContent() {
        // Each of the five notification-content getters returns null until its setter has run, so
        // callers need their own fallback text.
        return preferences.getString(MONITOR_FAILED_NOTIF_CONTENT, null);
    }
    @Override
    public void setMonitorFailedNotifContent(String content) {
        // Passing null to putString removes the key, which brings the matching getter back to
        // null.
        preferences.edit().putString(MONITOR_FAILED_NOTIF_CONTENT, content).apply();
    }
    private static final String MONITOR_START_NOTIF_CONTENT = "monitor_started_notification_content";
    @Override
    public String getMonitorStartNotifContent() {
        return preferences.getString(MONITOR_START_NOTIF_CONTENT, null);
    }
    @Override
    public void setMonitorStartNotifContent(String content) {
        preferences.edit().putString(MONITOR_START_NOTIF_CONTENT, content).apply();
    }
    private static final String MONITOR_PAUSE_NOTIF_CONTENT = "monitor_paused_notification_content";
    @Override
    public String getMonitorPauseNotifContent() {
        return preferences.getString(MONITOR_PAUSE_NOTIF_CONTENT, null);
    }
    @Override
    public void setMonitorPauseNotifContent(String content) {
        preferences.edit().putString(MONITOR_PAUSE_NOTIF_CONTENT, content).apply();
    }
    private static final String MONITOR_RESUME_NOTIF_CONTENT = "monitor_resumed_notification_content";
    @Override
    public String getMonitorResumeNotifContent() {
        return preferences.getString(MONITOR_RESUME_NOTIF_CONTENT, null);
    }
    @Override
    public void setMonitorResumeNotifContent(String content) {
        preferences.edit().putString(MONITOR_RESUME_NOTIF_CONTENT, content).apply();
    }
    private static final String DEVICE_SERVICE_NOTIF_CONTENT = "device_service_notification_content";
    @Override
    public String getDeviceServiceNotifContent() {
        return preferences.getString(DEVICE_SERVICE_NOTIF_CONTENT, null);
    }
    @Override
    public void setDeviceServiceNotifContent(String content) {
        preferences.edit().putString(DEVICE_SERVICE_NOTIF_CONTENT, content).apply();
    }


    /* ----------------------------------
     *        DATA EXPORT MANAGER
     * ----------------------------------
     * */
    private static final String DATA_EXPORT_VERSION = "data_export_version_counter";
    @Override
    public int getDataExportVersion() {
        // Defaults to 1 when never written, while resetDataExportVersionCount writes 0, so after a
        // reset this returns 0 and the next increment yields 1.
        return preferences.getInt(DATA_EXPORT_VERSION, 1);
    }
    @Override
    public void incrementDataExportVersionCount() {
        // Reads through the getter so the default applies: the first increment on a fresh install
        // stores 1 + 1 = 2. The read and the write are separate steps.
        int dataExportVersion = this.getDataExportVersion() + 1;
        preferences.edit().putInt(DATA_EXPORT_VERSION, dataExportVersion).apply();
    }
    // reset the version counter
    @Override
    public void resetDataExportVersionCount() {
        // Stores 0 explicitly, which differs from the unset default of 1 used by the getter.
        preferences.edit().putInt(DATA_EXPORT_VERSION, 0).apply();
    }

    // report email address
    private final static String REPORT_EMAIL = "report_send_email_address";

    @Override
    public void setReportEmail(String email) {
        preferences.edit().putString(REPORT_EMAIL, email).apply();
    }
    @Override
    public String getReportEmail() {
        // Null until setReportEmail has stored an address.
        return preferences.getString(REPORT_EMAIL, null);
    }




    /* ----------------------------------
     *                USER
     * ----------------------------------
     * */
    private final static String USER_ID = "current_user_id_in_database";
    @Override
    public void setCurrentUserID(int id) {
        preferences.edit().putInt(USER_ID, id).apply();
    }
    @Override
    public int getCurrentUserID() {
        // Returns 0 when no user id has been stored.
        return preferences.getInt(USER_ID, 0);
    }

    // counter of missing days
    private final static String MISSING_DAY = "missing_day_counter";

    @Override
    public int getMissingDays() {
        // 0 until addMissingDays has run or after resetMissingDays.
        return preferences.getInt(MISSING_DAY, 0);
    }
    @Override
    public void resetMissingDays() {
        preferences.edit().putInt(MISSING_DAY, 0).apply();
    }
    @Override
    public void addMissingDays() {
        // Reads the count, adds one and writes it back: three calls from a fresh state leave 3.
        int missing_day = getMissingDays() + 1;
        preferences.edit().putInt(MISSING_DAY, missing_day).apply();
    }


    /* ----------------------------------
     *        RISK MEASUREMENT
     * ----------------------------------
     * */
    // configuration of the risk category calculation
    private final static String CATEGORY_CALCULATION_CONFIG = "risk_category_calculation_config";

    @Override
    public void configRiskMeasurement(int config) {
        // Any value stored here takes precedence over the default computed in
        // getRiskMeasurementConfig.
        preferences.edit().putInt(CATEGORY_CALCULATION_CONFIG, config).apply();
    }

    @Override
    public int getRiskMeasurementConfig() {
        // Cough answers saved by setCoughHabit as strings, or null when the questionnaire answer
        // was never saved.
        Set<String> coughingHabit = getCoughHabit();
        // default: 6 if the cough habit answers contain 0, otherwise 2
        int DEFAULT_CONFIG = coughingHabit != null && coughingHabit.contains(String.valueOf(0)) ? 6 : 2;
        // The cough-based default applies only while no config is stored: answers [0, 4] saved as
        // {"0", "4"} give 6, answers [4] or no saved answers give 2, and once
        // configRiskMeasurement has run its value is returned instead.
        return preferences.getInt(CATEGORY_CALCULATION_CONFIG, DEFAULT_CONFIG);
    }


    /* ----------------------------------
     *         TIME STORAGE
     * ----------------------------------
     * */

    // whether medical risk change notifications are enabled
    private final static String ENABLE_MEDICAL_RISK_CHANGES_NOTIFY = "enable_medical_risk_changes_notify";

    @Override
    public void enableMedicalRiskChangesNotify(boolean enable) {
        preferences.edit().putBoolean(ENABLE_MEDICAL_RISK_CHANGES_NOTIFY, enable).apply();
    }

    @Override
    public boolean isMedicalRiskChangesNotifyEnabled() {
        // False until enableMedicalRiskChangesNotify(true) is called.
        return preferences.getBoolean(ENABLE_MEDICAL_RISK_CHANGES_NOTIFY, false);
    }

    // the default settings is: wakeup 06:00, sleep 23:00
    private final static String WAKEUP_TIME = "wakeup_time";
    @Override
    public long getWakeupTime() {
        // The default is computed through TimeUtils from the text "06:00" on each call that finds
        // no stored value; once setWakeupTime runs, the stored long is returned.
        return preferences.getLong(WAKEUP_TIME, TimeUtils.getTimestampMillis("06:00"));
    }
    @Override
    public void setWakeupTime(long time) {
        preferences.edit().putLong(WAKEUP_TIME, time).apply();
    }

    private final static String SLEEP_TIME = "sleep_time";
    @Override
    public long getSleepTime() {
        // Same fallback as getWakeupTime, built from "23:00" on each call while no sleep time is
        // stored.
        return preferences.getLong(SLEEP_TIME, TimeUtils.getTimestampMillis("23:00"));
    }
    @Override
    public void setSleepTime(long time) {
        preferences.edit().putLong(SLEEP_TIME, time).apply();
    }


    // record counter
    private final static String RECORD_COUNTER = "record_counter";

    @Override
    public long getRecordCounter() {
        // Long counter that starts at 0 when never written.
        return preferences.getLong(RECORD_COUNTER, 0);
    }
    @Override
    public void resetRecordCounter() {
        preferences.edit().putLong(RECORD_COUNTER, 0).apply();
    }
    @Override
    public void incrementRecordCounter() {
        // Reads the counter, adds one and writes it back; resetRecordCounter stores 0 again.
        long recordCounter = getRecordCounter() + 1;
        preferences.edit().putLong(RECORD_COUNTER, recordCounter).apply();
    }


    /* ----------------------------------
     *          APP HELPER
     * ----------------------------------
     * */
    // tag for first run
    private final static String IS_FIRST_RUN = "is_first_run";

    @Override
    public void firstRunExecuted() {
        // Writes false rather than removing the key, so isFirstRun then sees the key present and
        // false.
        preferences.edit().putBoolean(IS_FIRST_RUN, false).apply();
    }

    private final static String FIRST_RUN_DATE = "first_run_date";

    @Override
    public void setFirstRunDate(long date) {
        preferences.edit().putLong(FIRST_RUN_DATE, date).apply();
    }

    @Override
    public long getFirstRunDate() {
        // 0 means no first-run date has been stored.
        return preferences.getLong(FIRST_RUN_DATE, 0);
    }


    /**
     * @return test id
     */
    @Override
    public String getKey() {
        // Returns the string written by initTestId in the constructor, or null only if the key was
        // removed afterwards.
        return preferences.getString("test_id", null);
    }


    /**
     * The constant shares its name with the isSessionStarted method; Java keeps fields and methods
     * apart, so the bare name in the two methods below refers to this key.
     */
    private final static String isSessionStarted = "session_started";
    @Override
    public void setSessionStarted(boolean started) {
        preferences.edit().putBoolean(isSessionStarted, started).apply();
    }
    @Override
    public boolean isSessionStarted() {
        // False when setSessionStarted has never been called.
        return preferences.getBoolean(isSessionStarted, false);
    }


    @Override
    public boolean isFirstRun() {
        // True when the key was never written, as on a fresh install, or when it holds true; after
        // firstRunExecuted stores false, this returns false. The getBoolean default is only
        // reached when the key exists, so its value never matters.
        return !preferences.contains(IS_FIRST_RUN) || preferences.getBoolean(IS_FIRST_RUN, false);
    }


    /* ----------------------------------
     *          QUESTIONNAIRE
     * ----------------------------------
     * storage different kind of user info from the questionnaire
     * */


    /** ============== AGE ============== */
    private final static String USER_AGE = "user_age";
    @Override
    public void setUserAge(int age) {
        preferences.edit().putInt(USER_AGE, age).apply();
    }

    @Override
    public int getUserAge() {
        // The questionnaire getters return 0 when unanswered, so an unanswered question cannot be
        // told apart from an answer stored as 0.
        return preferences.getInt(USER_AGE, 0);
    }


    /** ============== GENDER ============== */
    private final static String USER_GENDER = "user_gender";
    /**
     * The partner gender key sits beside the user gender key; its accessors follow below.
     */
    private final static String PARTNER_GENDER = "users_partner_gender";
    @Override
    public void setUserGender(int gender) {
        preferences.edit().putInt(USER_GENDER, gender).apply();
    }

    @Override
    public int getUserGender() {
        return preferences.getInt(USER_GENDER, 0);
    }


    /** ============== PARTNER GENDER ============== */
    @Override
    public void setPartnerGender(int gender) {
        preferences.edit().putInt(PARTNER_GENDER, gender).apply();
    }

    @Override
    public int getPartnerGender() {
        // 0 when no partner gender answer has been saved.
        return preferences.getInt(PARTNER_GENDER, 0);
    }


    /** ============== BEDROOM SIZE ============== */
    private final static String USER_BEDROOM_SIZE = "user_bedroom_size";
    @Override
    public void setBedroomSize(int size) {
        preferences.edit().putInt(USER_BEDROOM_SIZE, size).apply();
    }

    @Override
    public int getBedroomSize() {
        // 0 when no bedroom size has been saved.
        return preferences.getInt(USER_BEDROOM_SIZE, 0);
    }


    /** ============== ALONE IN BEDROOM ============== */
    private final static String USER_BEDROOM_ALONE = "user_bedroom_alone_or_not";
    @Override
    public void setAloneInBedroom(int alone) {
        preferences.edit().putInt(USER_BEDROOM_ALONE, alone).apply();
    }

    @Override
    public int getAloneInBedroom() {
        // 0 when no answer about being alone has been saved.
        return preferences.getInt(USER_BEDROOM_ALONE, 0);
    }


    /** ============== COUGH HABIT ============== */
    private final static String USER_COUGH_HABIT = "user_coughing_habit";
    @Override
    public void setCoughHabit(ArrayList<Integer> answer) {
        // Same conversion as setMonitorActions, so duplicates and order are lost;
        // getRiskMeasurementConfig checks this set for "0".
        preferences.edit().putStringSet(USER_COUGH_HABIT, new HashSet<>(answer.stream().map(Object::toString).collect(Collectors.toList()))).apply();
    }

    @Override
    public Set<String> getCoughHabit() {
        // Null when the cough question was never answered, which leads getRiskMeasurementConfig to
        // its default of 2.
        return preferences.getStringSet(USER_COUGH_HABIT, null);
    }


    /** ============== SMOKE HABIT ============== */
    private final static String USER_SMOKE_HABIT = "user_smoking_habit";
    @Override
    public void setSmokeHabit(int answer) {
        preferences.edit().putInt(USER_SMOKE_HABIT, answer).apply();
    }

    @Override
    public int getSmokeHabit() {
        // 0 when no smoking answer has been saved.
        return preferences.getInt(USER_SMOKE_HABIT, 0);
    }


    /* ----------------------------------
     *       USER MEDICAL INFO
     * ----------------------------------
     * */

    private final static String USER_DIAGNOSIS = "user_diagnosis";

    @Override
    public void setUserDiagnosis(ArrayList<Integer> diagnosis) {
        // Same Integer-to-string set conversion as the other list setters; a null list throws
        // NullPointerException.
        preferences.edit().putStringSet(USER_DIAGNOSIS, new HashSet<>(diagnosis.stream().map(Object::toString).collect(Collectors.toList()))).apply();
    }

    @Override
    public Set<String> getUserDiagnosis() {
        // Null until setUserDiagnosis has run.
        return preferences.getStringSet(USER_DIAGNOSIS, null);
    }

    private final static String USER_NAME = "user_name";

    @Override
    public void setUserName(String name) {
        preferences.edit().putString(USER_NAME, name).apply();
    }

    @Override
    public String getUserName() {
        // Null until setUserName has stored a name.
        return preferences.getString(USER_NAME, null);
    }
    /* ----------------------------------
     *      ENVIRONMENT INTERFERENCE
     * ----------------------------------
     * */
    // current user's noise level
    private final static String NOISE_LEVEL = "noise_level";

    @Override
    public void setInterferenceLevel(int environmentEvaluation) {
        // Stored under the key "noise_level", which setInterferenceLevel and getInterferenceLevel
        // share.
        preferences.edit().putInt(NOISE_LEVEL, environmentEvaluation).apply();
    }

    @Override
    public int getInterferenceLevel() {
        // 0 when no interference level has been stored.
        return preferences.getInt(NOISE_LEVEL, 0);
    }

    /**
     * test mode flag
     * */

    private final static String IS_TEST_MODE_ON = "is_test_mode_on";

    @Override
    public void setTestMode(boolean testMode) {
        preferences.edit().putBoolean(IS_TEST_MODE_ON, testMode).apply();
    }

    @Override
    public boolean isTestModeOn() {
        // False until setTestMode(true) is called.
        return preferences.getBoolean(IS_TEST_MODE_ON, false);
    }


    /* ----------------------------------
     *  MEDICAL CONDITION NOTIFICATION
     * ----------------------------------
     * */

    // enable medical reminder
    private final static String ENABLE_MEDICAL_REMINDER = "enable_medical_reminder";
    @Override
    public void enableMedicalReminder(boolean enable) {
        preferences.edit().putBoolean(ENABLE_MEDICAL_REMINDER, enable).apply();
    }

    @Override
    public boolean isMedicalReminderEnabled() {
        // False until enableMedicalReminder(true) is called.
        return preferences.getBoolean(ENABLE_MEDICAL_REMINDER, false);
    }

    // update notification time
    private final static String MEDICAL_RISK_NOTIFICATION_TIME = "medical_risk_notification_time";
    private final static String MEDICAL_REMINDER_NOTIFICATION_TIME = "medical_reminder_notification_time";
    private final static String INFO_CONDITION_NOTIFICATION_TIME = "info_condition_notification_time";
    private final static String INFO_REPORT_NOTIFICATION_TIME = "info_report_notification_time";

    /**
     * The four notification times use separate keys; each getter returns 0 until its own setter
     * runs, so 0 marks no notification recorded.
     */
    @Override
    public void setMedicalRiskNotifyTime(long time) {
        preferences.edit().putLong(MEDICAL_RISK_NOTIFICATION_TIME, time).apply();
    }

    @Override
    public void setMedicalReminderNotifyTime(long time) {
        preferences.edit().putLong(MEDICAL_REMINDER_NOTIFICATION_TIME, time).apply();
    }

    @Override
    public void setInfoConditionNotifyTime(long time) {
        preferences.edit().putLong(INFO_CONDITION_NOTIFICATION_TIME, time).apply();
    }

    @Override
    public void setInfoReportNotifyTime(long time) {
        preferences.edit().putLong(INFO_REPORT_NOTIFICATION_TIME, time).apply();
    }

    @Override
    public long getMedicalRiskNotifyTime() {
        return preferences.getLong(MEDICAL_RISK_NOTIFICATION_TIME, 0);
    }

    @Override
    public long getMedicalReminderNotifyTime() {
        return preferences.getLong(MEDICAL_REMINDER_NOTIFICATION_TIME, 0);
    }

    @Override
    public long getInfoConditionNotifyTime() {
        return preferences.getLong(INFO_CONDITION_NOTIFICATION_TIME, 0);
    }

    @Override
    public long getInfoReportNotifyTime() {
        return preferences.getLong(INFO_REPORT_NOTIFICATION_TIME, 0);
    }

    // on-device test result
    private final static String ON_DEVICE_TEST_PASS_OR_NOT = "on_device_test_pass_or_not";

    @Override
    public void setOnDeviceTestPassed() {
        // Only ever writes true; no method here writes false, so once set the flag stays true
        // unless the preferences are changed elsewhere.
        preferences.edit().putBoolean(ON_DEVICE_TEST_PASS_OR_NOT, true).apply();
    }

    @Override
    public boolean isOnDeviceTestPassed() {
        // False until setOnDeviceTestPassed has been called.
        return preferences.getBoolean(ON_DEVICE_TEST_PASS_OR_NOT, false);
    }

    /* ----------------------------------
     *       DEVICE TESTS NOTIFICATION
     * ----------------------------------
     * */

    // noisy notification / missing three days notification / error notification
    private final static String ENABLE_WARNING_MONITOR_NOISY = "enable_warning_monitor_noisy";

    @Override
    public void enableWarningMonitorNoisy(boolean enable) {
        preferences.edit().putBoolean(ENABLE_WARNING_MONITOR_NOISY, enable).apply();
    }

    @Override
    public boolean isWarningMonitorNoisyEnabled() {
        // This and every other enable flag below defaults to false, so each warning and inform
        // notification is off until enabled.
        return preferences.getBoolean(ENABLE_WARNING_MONITOR_NOISY, false);
    }


    /**
     * The key text must stay exactly as written, since saved values are found only under this
     * spelling.
     */
    private final static String ENABLE_WARNING_MONITOR_MISSING_THREE_DAYS =
            "enable_warning_motnitor_threedays_missing";

    @Override
    public void enableWarningMonitorMissing(boolean enable) {
        preferences.edit().putBoolean(ENABLE_WARNING_MONITOR_MISSING_THREE_DAYS, enable).apply();
    }

    @Override
    public boolean isWarningMonitorMissingEnabled() {
        // False until enableWarningMonitorMissing(true) is called.
        return preferences.getBoolean(ENABLE_WARNING_MONITOR_MISSING_THREE_DAYS, false);
    }

    private final static String ENABLE_WARNING_MONITOR_ERROR = "enable_warning_monitor_error";

    @Override
    public void enableWarningMonitorError(boolean enable) {
        preferences.edit().putBoolean(ENABLE_WARNING_MONITOR_ERROR, enable).apply();
    }

    @Override
    public boolean isWarningMonitorErrorEnabled() {
        // False until enableWarningMonitorError(true) is called.
        return preferences.getBoolean(ENABLE_WARNING_MONITOR_ERROR, false);
    }

    // inform the better condition
    private final static String ENABLE_INFORM_BETTER_CONDITION = "enable_inform_better_condition";

    @Override
    public void enableInformBetterCondition(boolean enable) {
        preferences.edit().putBoolean(ENABLE_INFORM_BETTER_CONDITION, enable).apply();
    }

    @Override
    public boolean isInformBetterConditionEnabled() {
        return preferences.getBoolean(ENABLE_INFORM_BETTER_CONDITION, false);
    }

    // inform the new report
    private final static String ENABLE_INFORM_NEW_REPORT = "enable_inform_new_report";

    @Override
    public void enableInformNewReport(boolean enable) {
        preferences.edit().putBoolean(ENABLE_INFORM_NEW_REPORT, enable).apply();
    }

    @Override
    public boolean isInformNewReportEnabled() {
        return preferences.getBoolean(ENABLE_INFORM_NEW_REPORT, false);
    }


    /**
     * The three warning notification times default to 0 when their setters have not yet run.
     */
    private static final String WARNING_NOISY_NOTIFICATION_TIME = "warning_noisy_notification_time";

    @Override
    public void setWarningNoisyNotifyTime(long time) {
        preferences.edit().putLong(WARNING_NOISY_NOTIFICATION_TIME, time).apply();
    }

    @Override
    public long getWarningNoisyNotifyTime() {
        // 0 marks that no noisy-warning notification time is stored.
        return preferences.getLong(WARNING_NOISY_NOTIFICATION_TIME, 0);
    }


    private static final String WARNING_MISSING_NOTIFICATION_TIME = "warning_missing_notification_time";

    @Override
    public void setWarningMissingNotifyTime(long time) {
        preferences.edit().putLong(WARNING_MISSING_NOTIFICATION_TIME, time).apply();
    }

    @Override
    public long getWarningMissingNotifyTime() {
        // 0 marks that no missing-days warning time is stored.
        return preferences.getLong(WARNING_MISSING_NOTIFICATION_TIME, 0);
    }


    private static final String WARNING_ERROR_NOTIFICATION_TIME = "warning_error_notification_time";

    @Override
    public void setWarningErrorNotifyTime(long time) {
        preferences.edit().putLong(WARNING_ERROR_NOTIFICATION_TIME, time).apply();
    }

    @Override
    public long getWarningErrorNotifyTime() {
        // 0 marks that no error-warning notification time is stored.
        return preferences.getLong(WARNING_ERROR_NOTIFICATION_TIME, 0);
    }
}
