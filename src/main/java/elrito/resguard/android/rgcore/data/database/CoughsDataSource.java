/*
 * Maps rows of the "cough" table to CoughData items, JSON objects and insert values, filling in
 * the hooks that DataSource's read loops and insert call. For each cursor, DataSource calls
 * initCursorIndexes before any per-row method. That call caches column positions in instance
 * fields, and recordToDetailedItem and recordToSimpleItem then read them. recordToJson instead
 * walks every column by position and type. All callers share one instance through getInstance, so
 * those cached indexes always belong to the most recent cursor.
 */
package elrito.resguard.android.rgcore.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONObject;

import elrito.resguard.android.rgcore.utils.TimeUtils;

public class CoughsDataSource extends DataSource<CoughData> {

    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully built instance.
     */
    public static volatile CoughsDataSource instance;

    /**
     * Positions from Cursor.getColumnIndex, which gives -1 for a column absent from the query's
     * result.
     */
    public int
            idColumn,
            userIdColumn,
            addedRawColumn,
            addedTimeZoneColumn,
            noiseAmpColumn,
            meanProbColumn,
            maleProbColumn,
            femaleProbColumn,
            predictedSexColumn,
            interferenceLevelColumn;


    /**
     * Double-checked locking: the unlocked check keeps repeat calls cheap, and the check inside
     * the lock stops two threads from each creating one. Only the first caller's context is used.
     */
    public static CoughsDataSource getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (CoughsDataSource.class) {
            if (instance == null) {
                instance = new CoughsDataSource(context);
            }
        }
        return instance;
    }

    public CoughsDataSource(Context context) {
        super(context, "cough");
    }

    @Override
    public String timeIdentifier() {
        return "added_raw";
    }

    @Override
    public void initCursorIndexes(Cursor cursor) {
        this.idColumn = cursor.getColumnIndex("_id");
        this.userIdColumn = cursor.getColumnIndex("user_id");
        this.addedRawColumn = cursor.getColumnIndex("added_raw");
        this.addedTimeZoneColumn = cursor.getColumnIndex("added_time_zone");
        this.noiseAmpColumn = cursor.getColumnIndex("noise_amp_in_db");
        this.meanProbColumn = cursor.getColumnIndex("mean_prob");
        this.maleProbColumn = cursor.getColumnIndex("predicted_male_prob");
        this.femaleProbColumn = cursor.getColumnIndex("predicted_female_prob");
        this.predictedSexColumn = cursor.getColumnIndex("predicted_sex");
        this.interferenceLevelColumn = cursor.getColumnIndex("interference_level");
    }

    @Override
    public ContentValues itemToContentValues(CoughData dataItem) {
        ContentValues values = new ContentValues();
        // A stored item's id is written back; for NO_ID the key is omitted so SQLite assigns the
        // row id.
        if (dataItem.getId() != -1)
            values.put("_id", dataItem.getId());

        // interference_level is not among the columns written here, though recordToSimpleItem
        // reads it.
        values.put("user_id", dataItem.getCurrentUserID());
        values.put("added_raw", dataItem.getCoughDetectedTimestamp());
        values.put("added_time_zone", dataItem.getAddedTimeZone());

        values.put("noise_amp_in_db", dataItem.getAvgNoiseAmpInDB());
        values.put("mean_prob", dataItem.getOutputProbability());
        values.put("predicted_male_prob", dataItem.getMaleProbability());
        values.put("predicted_female_prob", dataItem.getFemaleProbability());
        values.put("predicted_sex", dataItem.getPredictedGender());

        return values;
    }

    @Override
    public CoughData recordToDetailedItem(Cursor cursor) {

        // The column reads follow the second CoughData constructor's parameter order exactly;
        // swapping two float reads would mislabel probabilities silently.
        return new CoughData(
                cursor.getInt(idColumn),
                cursor.getInt(userIdColumn),
                cursor.getLong(addedRawColumn),
                cursor.getString(addedTimeZoneColumn),
                cursor.getFloat(noiseAmpColumn),
                cursor.getFloat(meanProbColumn),
                cursor.getFloat(maleProbColumn),
                cursor.getFloat(femaleProbColumn),
                cursor.getInt(predictedSexColumn)
        );
    }

    @Override
    public JSONObject recordToJson(Cursor cursor) {

        JSONObject jsonObject = new JSONObject();

        // Uses every column the query returned, not the cached indexes, so the JSON mirrors the
        // SELECT.
        int numFields = cursor.getColumnCount();

        for (int i = 0; i < numFields; i++) {
            String name = cursor.getColumnName(i);
            try {
                // No case handles FIELD_TYPE_NULL or FIELD_TYPE_BLOB, so those columns are left
                // out of the object.
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_STRING:
                        jsonObject.put(name, cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        jsonObject.put(name, cursor.getFloat(i));
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        // Only the two id columns are narrowed to int; other integers such as
                        // added_raw stay long so large values are not truncated.
                        if (name.equals("_id") || name.equals("user_id")) {
                            jsonObject.put(name, cursor.getInt(i));
                        } else {
                            jsonObject.put(name, cursor.getLong(i));
                        }
                        break;
                }
            } catch (Exception e) {
                Log.e("CoughsDataSource", "Exception converting cursor column to json field: " + name);
            }
        }
        return jsonObject;
    }

    @Override
    public CoughData recordToSimpleItem(Cursor cursor) {

        long detectedRawTime = cursor.getLong(addedRawColumn);

        // Hours 13 through 19 map to 1, and every other hour to 0: hour 12 gives 0, 13 gives 1, 19
        // gives 1 and 20 gives 0.
        int dayTimeCoughsPresent = TimeUtils.getHour(detectedRawTime);
        dayTimeCoughsPresent = (dayTimeCoughsPresent > 12 && dayTimeCoughsPresent < 20) ?
                1 : 0;

        // imputed is always 0 for rows read from this table.
        return new CoughData(
                detectedRawTime,
                cursor.getString(addedTimeZoneColumn),
                cursor.getInt(predictedSexColumn),
                0,
                dayTimeCoughsPresent,
                cursor.getInt(interferenceLevelColumn)
        );
    }

}
