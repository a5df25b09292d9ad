/*
 * Defines and creates the on-device SQLite schema through SQLiteOpenHelper: user, session, cough
 * and risk tables, each keyed by an AUTOINCREMENT _id, plus one index per table. SQLiteOpenHelper
 * calls onCreate when the database file is first made and onUpgrade when DATABASE_VERSION is
 * higher than the stored version. The table names are public constants; RiskDataSource passes
 * TABLE_RISK to its base class, and the repository's join names the session table directly.
 */
package elrito.resguard.android.rgcore.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper {
    public static final String TABLE_USER = "user";
    public static final String TABLE_SESSION = "session";
    public static final String TABLE_COUGH = "cough";
    public static final String TABLE_RISK = "risk";

    private static final String DATABASE_NAME = "resguard-med.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
     * on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE_USER =
        "CREATE TABLE " + TABLE_USER +
            " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "_time LONG, " +
            "user_name TEXT NOT NULL, " +
            "user_age INTEGER, " +
            "user_gender INTEGER, " +
            "partner_gender INTEGER, " +
            "user_diagnosis TEXT NOT NULL, " +
            "user_alone_or_not INTEGER, " +
            "user_bedroom_size INTEGER, " +
            "user_smoke_habit INTEGER, " +
            "user_cough_habit TEXT NOT NULL" +
            ");";

    /**
     * LONG is not a SQLite type name; by SQLite's affinity rules it gets NUMERIC affinity, so
     * whole values are still stored as 64-bit integers and the repository's quoted bounds compare
     * numerically.
     */
    private static final String DATABASE_CREATE_SESSION =
        "CREATE TABLE " + TABLE_SESSION +
            " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "user_id INTEGER, " +
            "trigger_action TEXT NOT NULL, " +
            "trigger_action_timezone TEXT NOT NULL, " +
            "started_raw LONG, " +
            "ended_raw LONG, " +
            "noise_amp_in_db FLOAT, " +
            "interference_level INTEGER, " +
            "session_marked_invalid INTEGER, " +
            "file_count INTEGER" +
            ");";

    /**
     * predicted_sex is compared with the cached user gender in the repository's matched-cough
     * queries.
     */
    private static final String DATABASE_CREATE_COUGH =
        "CREATE TABLE " + TABLE_COUGH +
            " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "user_id INTEGER, " +
            "added_raw LONG, " +
            "added_time_zone TEXT NOT NULL, " +
            "noise_amp_in_db FLOAT, " +
            "mean_prob FLOAT, " +
            "predicted_male_prob FLOAT, " +
            "predicted_female_prob FLOAT, " +
            "predicted_sex INTEGER" +
            ");";

    /**
     * cough_count is INTEGER while RiskData holds it as float; SQLite keeps a whole value such as
     * 3.0 as integer 3 and a fraction such as 2.5 as REAL.
     */
    private static final String DATABASE_CREATE_RISK =
        "CREATE TABLE " + TABLE_RISK +
            " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "_time LONG, " +
            "user_id INTEGER, " +
            "from_date_in_day_resolution LONG, " +
            "to_date_in_day_resolution LONG, " +
            "cough_count INTEGER, " +
            "risk_category TEXT NOT NULL, " +
            "is_cough_imputed INTEGER, " +
            "is_daytime_cough_present INTEGER" +
            ");";

    // USER TABLE
    private static final String USER_INDEX =
        "CREATE INDEX idx_user_table ON " + TABLE_USER + "(user_name)";

    // SESSION TABLE
    private static final String SESSION_INDEX =
        "CREATE INDEX idx_session_table ON " + TABLE_SESSION + "(started_raw, ended_raw, noise_amp_in_db, interference_level)";

    // COUGH TABLE
    private static final String COUGH_INDEX =
        "CREATE INDEX idx_cough_table ON " + TABLE_COUGH + "(added_raw)";

    // RISK TABLE
    private static final String RISK_INDEX =
        "CREATE INDEX idx_risk_table ON " + TABLE_RISK + "(from_date_in_day_resolution, to_date_in_day_resolution)";

    /**
     * A null factory selects the default cursor factory.
     */
    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Tables are created before indexes, since each CREATE INDEX needs its table.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE_USER);
        database.execSQL(DATABASE_CREATE_SESSION);
        database.execSQL(DATABASE_CREATE_COUGH);
        database.execSQL(DATABASE_CREATE_RISK);

        database.execSQL(USER_INDEX);
        database.execSQL(SESSION_INDEX);
        database.execSQL(COUGH_INDEX);
        database.execSQL(RISK_INDEX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only newVersion decides the branch: 1 drops user, session and cough and reruns onCreate,
        // 2 runs the four CREATE TABLE statements without dropping, and any other value changes
        // nothing.
        Log.d("SQLiteHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

        // Drop the tables and create them again
        if(newVersion == 1) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SESSION);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUGH);

            onCreate(db);
        }
        else if(newVersion == 2) {
            db.execSQL(DATABASE_CREATE_USER);
            db.execSQL(DATABASE_CREATE_SESSION);
            db.execSQL(DATABASE_CREATE_COUGH);
            db.execSQL(DATABASE_CREATE_RISK);
        }
    }
}
