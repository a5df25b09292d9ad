/*
 * Generic base for table access through SQLiteHelper. Subclasses supply the table-specific mapping
 * between rows, items, JSON and insert values. The base supplies connection handling, raw queries,
 * read loops, user filters and insert. open must run before any query, delete or insert, because
 * database is null until then; close shuts both the database and the helper. Each read loop calls
 * initCursorIndexes first, then one per-row hook per row, and closes the cursor itself.
 */
package elrito.resguard.android.rgcore.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DataSource<T> {

    // DB vars
    public final SQLiteHelper dbHelper;
    /**
     * Null until open; isDatabaseOpen checks both for null and for closed.
     */
    public SQLiteDatabase database;
    public final String tableName;

    public DataSource(Context context, String tableName) {
        // Each data source creates its own helper rather than sharing one.
        this.dbHelper = new SQLiteHelper(context);
        this.tableName = tableName;
    }

    /**
     * Column that getRawJsonSince compares with its timestamp argument.
     */
    public abstract String timeIdentifier();

    public abstract void initCursorIndexes(Cursor cursor);

    public abstract ContentValues itemToContentValues(T dataItem);

    public abstract T recordToDetailedItem(Cursor cursor);

    public abstract JSONObject recordToJson(Cursor cursor);

    public abstract T recordToSimpleItem(Cursor cursor);

    public void open() {
        this.database = dbHelper.getWritableDatabase();
    }

    public void close() {
        this.database.close();
        this.dbHelper.close();
    }

    public void delete() {
        // With a null where clause, every row of the table is removed, while the table itself
        // stays.
        this.database.delete(tableName, null, null);
    }


    public final Cursor query(String stringQuery) {
        // No bind arguments: the string runs as given, so values must already be escaped by the
        // caller.
        return database.rawQuery(stringQuery, null);
    }

    public boolean isDatabaseOpen(){
        return database != null && database.isOpen();
    }

    public int getRiskDataCount(String userName) {
        // Counts rows of this data source's table, whatever it is, that belong to users with the
        // given name.
        Cursor cursor = query("SELECT COUNT(*) FROM " + tableName + " WHERE " + userFilter(userName));

        // -1 sets the null case apart from a real count of 0.
        if (cursor == null)
            return -1;

        // COUNT(*) always yields exactly one row, so the cursor can be read without checking
        // moveToFirst.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public JSONArray getRawJsonSince(long timeStamp) {
        Cursor cursor = query("SELECT * FROM " + tableName + " WHERE " + timeIdentifier() + " >= "
                + timeStamp);
        // For a table with no matching rows, an empty array is returned.
        JSONArray resultSet = new JSONArray();
        initCursorIndexes(cursor);
        if (cursor.moveToFirst()) {
            do {
                resultSet.put(recordToJson(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultSet;
    }

    public final ArrayList<T> readDetailedItems(Cursor cursor) {
        ArrayList<T> resultSet = new ArrayList<>();
        initCursorIndexes(cursor);
        // moveToFirst is false on an empty result, giving an empty list; the cursor is closed
        // either way, so callers must not reuse it.
        if (cursor.moveToFirst()) {
            do {
                resultSet.add(recordToDetailedItem(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultSet;
    }

    public final ArrayList<T> readSimpleItems(Cursor cursor) {
        ArrayList<T> resultSet = new ArrayList<>();
        initCursorIndexes(cursor);
        if (cursor.moveToFirst()) {
            do {
                resultSet.add(recordToSimpleItem(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultSet;
    }


    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Matches every user row with that name, so users sharing a name have their rows counted
     * together.
     */
    public final String userFilter(String userName) {
        return "user_id IN ( SELECT _id FROM user WHERE user_name = '" + escapeSqlValue(userName) +
                "' ORDER BY _id)";
    }

    /**
     * Qualifies user_id with the table name so the filter stays unambiguous in joins.
     */
    public final String userNameFilter(String tableName, String userName) {
        return tableName + ".user_id IN ( SELECT _id FROM user"
                + " WHERE user_name = '" + escapeSqlValue(userName) +
                "' ORDER BY _id)";
    }

    public T insert(T dataItem) {

        ContentValues values = itemToContentValues(dataItem);
        if (values != null) {
            // SQLiteDatabase.insert returns the new row id, or -1 on failure; a -1 finds no row
            // below, so null is returned.
            int id = (int) database.insert(tableName, null, values);
            Cursor cursor = query("SELECT * FROM " + tableName + " WHERE _id = " + id);
            // Re-reading the row returns an item carrying the database-assigned _id and stored
            // values rather than the caller's object.
            ArrayList<T> insertedData = readDetailedItems(cursor);
            if (insertedData.size() > 0) {
                return insertedData.get(0);
            }
        } else {
            // Reached only when a subclass's itemToContentValues returns null.
            Log.e("DataSource", "Unable to write empty item!");
        }
        return null;
    }


}
