/*
 * Converts UserData to and from rows of the "user" table for the DataSource base class.
 * initCursorIndexes caches column positions from a cursor, and recordToDetailedItem reads through
 * them, so the indexes must come from a cursor with the same columns first. itemToContentValues
 * writes the same columns in the other direction. recordToJson uses no cached index and converts
 * each column by its stored type. getInstance hands out one shared instance.
 */
package elrito.resguard.android.rgcore.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONObject;

import elrito.resguard.android.rgcore.utils.ArrayUtils;

public class UserDataSource extends DataSource<UserData> {
    public int idColumnIndex;
    public int addedTimeColumnIndex;
    public int userNameColumnIndex;
    public int userAgeColumnIndex;
    public int userGenderColumnIndex;
    public int partnerGenderColumnIndex;
    public int userDiagnosisColumnIndex;
    public int userAloneOrNotColumnIndex;
    public int userBedroomSizeColumnIndex;
    public int userSmokeHabitColumnIndex;
    public int userCoughHabitColumnIndex;

    /**
     * volatile lets the unlocked check in getInstance see an instance only after its construction
     * has finished.
     */
    public static volatile UserDataSource instance;

    public UserDataSource(Context context) {
        super(context, "user");
    }

    /**
     * The second null check inside the lock stops racing threads from building two instances. Only
     * the first caller's context is kept.
     */
    public static UserDataSource getInstance(Context context) {
        if (instance != null) {
            return instance;
        }

        synchronized (UserDataSource.class) {
            if (instance == null) {
                instance = new UserDataSource(context);
            }
        }

        return instance;
    }

    @Override
    public void initCursorIndexes(Cursor cursor) {
        // getColumnIndex gives -1 for any column this cursor lacks.
        idColumnIndex = cursor.getColumnIndex("_id");
        addedTimeColumnIndex = cursor.getColumnIndex("_time");
        userNameColumnIndex = cursor.getColumnIndex("user_name");
        userAgeColumnIndex = cursor.getColumnIndex("user_age");
        userGenderColumnIndex = cursor.getColumnIndex("user_gender");
        partnerGenderColumnIndex = cursor.getColumnIndex("partner_gender");
        userDiagnosisColumnIndex = cursor.getColumnIndex("user_diagnosis");
        userAloneOrNotColumnIndex = cursor.getColumnIndex("user_alone_or_not");
        userBedroomSizeColumnIndex = cursor.getColumnIndex("user_bedroom_size");
        userSmokeHabitColumnIndex = cursor.getColumnIndex("user_smoke_habit");
        userCoughHabitColumnIndex = cursor.getColumnIndex("user_cough_habit");
    }

    @Override
    public ContentValues itemToContentValues(UserData data) {
        ContentValues values = new ContentValues();

        if (data.getId() != UserData.NO_ID) {
            values.put("_id", data.getId());
        }

        // Every field except the id is always written, including null strings.
        values.put("_time", data.getAddedTime());
        values.put("user_name", data.getUserName());
        values.put("user_age", data.getUserAgeRange());
        values.put("user_gender", data.getUserGender());
        values.put("partner_gender", data.getPartnerGender());
        values.put("user_diagnosis", data.getUserDiagnosis());
        // The mode-of-sleep field goes to the "user_alone_or_not" column, and recordToDetailedItem
        // reads it back from there.
        values.put("user_alone_or_not", data.getUserModeOfSleep());
        values.put("user_bedroom_size", data.getUserBedroomSize());
        values.put("user_smoke_habit", data.getUserSmokeHabit());
        values.put("user_cough_habit", data.getUserCoughHabit());

        return values;
    }

    @Override
    public UserData recordToDetailedItem(Cursor cursor) {
        // Argument order must follow the UserData constructor: id, added time, name, age range,
        // gender, partner gender, diagnosis, mode of sleep, bedroom size, smoke habit, cough
        // habit.
        return new UserData(cursor.getInt(idColumnIndex), cursor.getLong(addedTimeColumnIndex),
                cursor.getString(userNameColumnIndex), cursor.getInt(userAgeColumnIndex), cursor.getInt(userGenderColumnIndex),
                cursor.getInt(partnerGenderColumnIndex), cursor.getString(userDiagnosisColumnIndex), cursor.getInt(userAloneOrNotColumnIndex),
                cursor.getInt(userBedroomSizeColumnIndex), cursor.getInt(userSmokeHabitColumnIndex), cursor.getString(userCoughHabitColumnIndex));
    }

    @Override
    public String timeIdentifier() {
        return "_time";
    }

    @Override
    public UserData recordToSimpleItem(Cursor cursor) {
        // Always returns null, so a UserData is built only through recordToDetailedItem.
        return null;
    }

    @Override
    public JSONObject recordToJson(Cursor cursor) {
        JSONObject obj = new JSONObject();
        int columnCount = cursor.getColumnCount();

        for (int i = 0; i < columnCount; i++) {
            String columnName = cursor.getColumnName(i);

            try {
                // Only integer and text columns have a case, so columns of any other stored type
                // are left out of the object.
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        // Read as long, so a stored value beyond 32 bits, such as a "_time" in
                        // milliseconds, is kept whole in the output.
                        obj.put(columnName, cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        // every text column except the name holds a serialized array
                        obj.put(columnName, (columnName.equals("user_name")
                                ? cursor.getString(i) : ArrayUtils.string2JsonArray(cursor.getString(i))));
                        break;
                }
            } catch (Exception e) {
                Log.e("UserDataSource", "Exception converting cursor column to json field: " + columnName);
            }
        }

        return obj;
    }
}
