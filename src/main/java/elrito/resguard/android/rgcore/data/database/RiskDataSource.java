/*
 * Maps RiskData to and from rows of the risk table for the DataSource base class.
 * itemToContentValues builds the values for an insert. initCursorIndexes caches column positions
 * from a cursor, and recordToDetailedItem then reads each row through those cached positions, so
 * the indexes must first be set from a cursor with the same columns. recordToJson converts any row
 * column by column. Only the detailed form exists; recordToSimpleItem returns null.
 */
package elrito.resguard.android.rgcore.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONObject;

public class RiskDataSource extends DataSource<RiskData> {
    public static volatile RiskDataSource instance;

    /**
     * Column positions shared across reads; they are 0 until initCursorIndexes runs, and
     * getColumnIndex stores -1 for a column the cursor lacks.
     */
    public int idIndex, timeIndex, userIdIndex, fromDateIndex, toDateIndex, coughCountIndex, riskCategoryIndex,
            isCoughImputedIndex, isDaytimeCoughPresentIndex;

    public RiskDataSource(Context context) {
        super(context, SQLiteHelper.TABLE_RISK);
    }

    /**
     * Returns an existing instance without locking; only the first creation synchronizes, and the
     * Context of that first call is the one kept.
     */
    public static RiskDataSource getInstance(Context context) {
        if(instance != null) {
            return instance;
        }

        synchronized (RiskDataSource.class) {
            if (instance == null) {
                instance = new RiskDataSource(context);
            }
        }

        return instance;
    }

    @Override
    public ContentValues itemToContentValues(RiskData riskData) {
        ContentValues won = new ContentValues();

        // NO_ID leaves _id out so AUTOINCREMENT assigns it; any other id is written explicitly and
        // becomes the row's key.
        if(riskData.getId() != RiskData.NO_ID) {
            won.put("_id", riskData.getId());
        }

        won.put(timeIdentifier(), riskData.getAddedTime());
        won.put("user_id", riskData.getCurrentUserId());
        won.put("from_date_in_day_resolution", riskData.getTimeFrom());
        won.put("to_date_in_day_resolution", riskData.getTimeTo());
        won.put("cough_count", riskData.getCoughCount());
        won.put("risk_category", riskData.getRiskCategory());
        won.put("is_cough_imputed", riskData.isImputed());
        won.put("is_daytime_cough_present", riskData.isDayTimeCoughsPresent());

        return won;
    }

    @Override
    public String timeIdentifier() {
        return "_time";
    }

    @Override
    public void initCursorIndexes(Cursor cursor) {
        idIndex = cursor.getColumnIndex("_id");
        timeIndex = cursor.getColumnIndex(timeIdentifier());
        userIdIndex = cursor.getColumnIndex("user_id");
        fromDateIndex = cursor.getColumnIndex("from_date_in_day_resolution");
        toDateIndex = cursor.getColumnIndex("to_date_in_day_resolution");
        coughCountIndex = cursor.getColumnIndex("cough_count");
        riskCategoryIndex = cursor.getColumnIndex("risk_category");
        isCoughImputedIndex = cursor.getColumnIndex("is_cough_imputed");
        isDaytimeCoughPresentIndex = cursor.getColumnIndex("is_daytime_cough_present");
    }

    @Override
    public RiskData recordToSimpleItem(Cursor cursor) {
        // Risk rows have no simple form; LocalRepositoryImpl reads them with readDetailedItems.
        return null;
    }

    @Override
    public RiskData recordToDetailedItem(Cursor cursor) {
        return new RiskData(cursor.getInt(idIndex), cursor.getLong(timeIndex), cursor.getInt(userIdIndex),
                cursor.getLong(fromDateIndex), cursor.getLong(toDateIndex), cursor.getFloat(coughCountIndex),
                cursor.getString(riskCategoryIndex), cursor.getInt(isCoughImputedIndex), cursor.getInt(isDaytimeCoughPresentIndex));
    }

    @Override
    public JSONObject recordToJson(Cursor cursor) {
        JSONObject jsonResult = new JSONObject();
        int totalColumn = cursor.getColumnCount();

        for( int i = 0 ; i < totalColumn ; i++ )
        {
            String columnName = cursor.getColumnName(i);
            try
            {
                // NULL and BLOB columns match no case and are left out of the JSON object.
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        // The date columns and _time can exceed int range, so they are read with
                        // getLong; a value like 1800000000000 would not fit the 32-bit getInt.
                        if(columnName.equals("from_date_in_day_resolution") || columnName.equals("to_date_in_day_resolution")
                                || columnName.equals(timeIdentifier()))
                            jsonResult.put(columnName, cursor.getLong(i));
                        else
                            jsonResult.put(columnName, cursor.getInt(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        jsonResult.put(columnName, cursor.getFloat(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        jsonResult.put(columnName, cursor.getString(i));
                        break;
                }
            }
            catch( Exception e ) {
                // A column that fails is logged and skipped, so the rest of the row still reaches
                // the result.
                Log.e("RiskDataSource", "Exception converting cursor column to json field: " + columnName);
            }
        }

        return jsonResult;
    }
}
