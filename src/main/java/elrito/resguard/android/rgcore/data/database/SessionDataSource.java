/*
 * Converts SessionData to and from rows of the "session" table for the DataSource base class.
 * initCursorIndexes caches each column's position from a cursor. recordToDetailedItem and
 * recordToSimpleItem read through those cached indexes, so the indexes must come from a cursor
 * with the same columns first. itemToContentValues writes the same column names in the other
 * direction. recordToJson uses no cached index; it walks every column and picks the conversion
 * from the stored type. One shared instance is handed out by getInstance.
 */
package elrito.resguard.android.rgcore.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONObject;

import elrito.resguard.android.rgcore.utils.ArrayUtils;

public class SessionDataSource extends DataSource<SessionData> {

    /**
     * Each index is the one set by the latest initCursorIndexes call. getColumnIndex gives -1 for
     * a column the cursor lacks.
     */
    public int idColumnIndex;
    public int userIdColumnIndex;
    public int triggerActionColumnIndex;
    public int triggerActionTimeZoneColumnIndex;
    public int startedRawColumnIndex;
    public int endedRawColumnIndex;
    public int noiseAmpInDbColumnIndex;
    public int interferenceLevelColumnIndex;
    public int sessionMarkedInvalidColumnIndex;
    public int fileCountColumnIndex;

    /**
     * volatile lets the unlocked first check in getInstance see an instance only after its
     * construction has finished.
     */
    public static volatile SessionDataSource instance;

    public SessionDataSource(Context context) {
        super(context, "session");
    }

    /**
     * The fast path returns without locking. The second null check inside the lock stops two
     * racing threads from each building an instance. Only the first caller's context is used;
     * later context arguments are ignored.
     */
    public static SessionDataSource getInstance(Context context) {
        if (instance != null) {
            return instance;
        }

        synchronized (SessionDataSource.class) {
            if (instance == null) {
                instance = new SessionDataSource(context);
            }
        }

        return instance;
    }

    @Override
    public void initCursorIndexes(Cursor cursor) {
        idColumnIndex = cursor.getColumnIndex("_id");
        userIdColumnIndex = cursor.getColumnIndex("user_id");
        triggerActionColumnIndex = cursor.getColumnIndex("trigger_action");
        triggerActionTimeZoneColumnIndex = cursor.getColumnIndex("trigger_action_timezone");
        startedRawColumnIndex = cursor.getColumnIndex("started_raw");
        endedRawColumnIndex = cursor.getColumnIndex("ended_raw");
        noiseAmpInDbColumnIndex = cursor.getColumnIndex("noise_amp_in_db");
        interferenceLevelColumnIndex = cursor.getColumnIndex("interference_level");
        sessionMarkedInvalidColumnIndex = cursor.getColumnIndex("session_marked_invalid");
        fileCountColumnIndex = cursor.getColumnIndex("file_count");
    }

    @Override
    public ContentValues itemToContentValues(SessionData data) {
        ContentValues values = new ContentValues();

        if (data.getId() != SessionData.NO_ID) {
            values.put("_id", data.getId());
        }

        // Every field except the id is always written, so a value left at its default is stored as
        // 0 or null rather than skipped.
        values.put("user_id", data.getCurrentUserID());
        values.put("trigger_action", data.getMonitorAction());
        values.put("trigger_action_timezone", data.getAddedTimeZone());
        values.put("started_raw", data.getSessionStartTime());
        values.put("ended_raw", data.getSessionEndTime());
        values.put("noise_amp_in_db", data.getAvgAmplitudeInDB());
        values.put("interference_level", data.getSessionInterference());
        values.put("session_marked_invalid", data.getInvalidMarker());
        values.put("file_count", data.getFileCount());

        return values;
    }

    @Override
    public SessionData recordToDetailedItem(Cursor cursor) {
        // Argument order must follow the ten-argument SessionData constructor: id, user, action,
        // time zone, start, end, amplitude, interference, invalid marker, file count.
        return new SessionData(cursor.getInt(idColumnIndex), cursor.getInt(userIdColumnIndex), cursor.getString(triggerActionColumnIndex),
                cursor.getString(triggerActionTimeZoneColumnIndex), cursor.getLong(startedRawColumnIndex), cursor.getLong(endedRawColumnIndex),
                cursor.getFloat(noiseAmpInDbColumnIndex), cursor.getInt(interferenceLevelColumnIndex),
                cursor.getInt(sessionMarkedInvalidColumnIndex), cursor.getInt(fileCountColumnIndex));
    }

    @Override
    public String timeIdentifier() {
        // Names the start column as this table's time column for the base class.
        return "started_raw";
    }

    @Override
    public SessionData recordToSimpleItem(Cursor cursor) {
        // Matches the seven-argument constructor and skips user_id, interference_level and
        // file_count.
        return new SessionData(cursor.getInt(idColumnIndex), cursor.getString(triggerActionColumnIndex),
                cursor.getString(triggerActionTimeZoneColumnIndex), cursor.getLong(startedRawColumnIndex),
                cursor.getLong(endedRawColumnIndex), cursor.getFloat(noiseAmpInDbColumnIndex),
                cursor.getInt(sessionMarkedInvalidColumnIndex));
    }

    @Override
    public JSONObject recordToJson(Cursor cursor) {
        JSONObject obj = new JSONObject();
        // Only integer, float and text columns have a case, so null and blob columns are left out
        // of the object.
        int columnCount = cursor.getColumnCount();

        for (int i = 0; i < columnCount; i++) {
            String columnName = cursor.getColumnName(i);

            // An exception on one column is logged, and the loop goes on, so the result may lack
            // just that field.
            try {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        // timestamps need the full long range
                        if (columnName.equals("started_raw")
                                || columnName.equals("ended_raw")) {
                            obj.put(columnName, cursor.getLong(i));
                        } else {
                            obj.put(columnName, cursor.getInt(i));
                        }
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        obj.put(columnName, cursor.getFloat(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        // trigger_action text is turned into a JSON array by
                        // ArrayUtils.string2JsonArray; any other text column is copied as a
                        // string.
                        obj.put(columnName, (columnName.equals("trigger_action")
                                ? ArrayUtils.string2JsonArray(cursor.getString(i)) : cursor.getString(i)));
                        break;
                }
            } catch (Exception e) {
                Log.e("SessionDataSource", "Exception converting cursor column to json field: " + columnName);
            }
        }

        return obj;
    }
}
