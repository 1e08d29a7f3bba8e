/*
 * Stores key records in one SQLite table of the asm database and maps rows to and from
 * ExitPopupListener objects. getInstance shares a single helper. The read methods open the
 * readable database and return a new list per call, while each insert or delete opens the writable
 * database and closes it afterwards. The table's primary key is authenticator index, app id and
 * key id.
 */
package app.keystore2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import keyinfo.ExitPopupListener;

import java.util.ArrayList;
import java.util.List;

public class KeyInfoDbHelper extends SQLiteOpenHelper {
    private static final String COL_AUTHENTICATOR_IDX = "authenticatoridx";
    private static final String COL_APPID = "appid";
    private static final String COL_KEYID = "keyid";
    private static final String COL_CALLERID = "callerid";
    private static final String COL_KEYHANDLE = "keyhandle";
    private static final String COL_TIMESTAMP = "timestamp";
    private static final String COL_USERNAME = "userName";

    private static final String DB_NAME = "asm";

    private static final String TABLE_KEY_INFORMATION = "key_information";
    private static final int TABLE_VERSION = 1;
    /**
     * Created by the first getInstance call and kept for the life of the process; contexts passed
     * to later calls are ignored.
     */
    private static KeyInfoDbHelper instance;

    private KeyInfoDbHelper(final Context context) {
        super(context, DB_NAME, null, TABLE_VERSION);
    }

    public static KeyInfoDbHelper getInstance(final Context context) {
        if (KeyInfoDbHelper.instance == null) {
            KeyInfoDbHelper.instance = new KeyInfoDbHelper(context);
        }
        return KeyInfoDbHelper.instance;
    }

    /**
     * Reads columns by position, so it relies on SELECT * returning them in the order onCreate
     * declares: authenticator index, app id, key id, caller id, key handle, timestamp, user name.
     * The index is stored as TEXT and turned back into an int with Integer.parseInt. No matching
     * rows give an empty list.
     */
    private List<ExitPopupListener> queryKeys(final String selectQuery) {

        final SQLiteDatabase db = getReadableDatabase();
        final List<ExitPopupListener> keyList = new ArrayList<>();

        final Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                final ExitPopupListener temp = new ExitPopupListener();
                temp.setAuthenticatorIdx(Integer.parseInt(cursor.getString(0)));
                temp.setAppId(cursor.getString(1));
                temp.setKeyId(cursor.getString(2));
                temp.setCallerId(cursor.getString(3));
                temp.setKeyHandle(cursor.getString(4));
                temp.setTimestamp(cursor.getString(5));
                temp.setUserName(cursor.getString(6));
                keyList.add(temp);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return keyList;
    }

    public List<ExitPopupListener> getAllKeys() {
        final String selectQuery = "SELECT * FROM " + KeyInfoDbHelper.TABLE_KEY_INFORMATION;
        return queryKeys(selectQuery);
    }

    public List<ExitPopupListener> getKeysByAuthenticator(final int authenticatorIdx) {
        // The integer goes into the SQL as a bare literal. The column's TEXT affinity makes SQLite
        // compare it as text, so 3 matches a stored '3'.
        final String selectQuery = "SELECT * FROM " + KeyInfoDbHelper.TABLE_KEY_INFORMATION +
                " WHERE " + KeyInfoDbHelper.COL_AUTHENTICATOR_IDX + " = " +
                authenticatorIdx;
        return queryKeys(selectQuery);
    }

    public void insertKey(final ExitPopupListener record) {
        final SQLiteDatabase db = getWritableDatabase();
        final ContentValues values = new ContentValues();
        // The index is stored as its decimal string to fit the TEXT column.
        values.put(KeyInfoDbHelper.COL_AUTHENTICATOR_IDX, Integer.toString(record.getAuthenticatorIdx()));
        values.put(KeyInfoDbHelper.COL_APPID, record.getAppId());
        values.put(KeyInfoDbHelper.COL_KEYID, record.getKeyId());
        values.put(KeyInfoDbHelper.COL_CALLERID, record.getCallerId());
        values.put(KeyInfoDbHelper.COL_KEYHANDLE, record.getKeyHandle());
        values.put(KeyInfoDbHelper.COL_TIMESTAMP, record.getTimestamp());
        values.put(KeyInfoDbHelper.COL_USERNAME, record.getUserName());
        // A record that repeats an existing authenticator index, app id and key id breaks the
        // primary key. SQLiteDatabase.insert then returns -1 without throwing, so the duplicate is
        // dropped silently.
        db.insert(KeyInfoDbHelper.TABLE_KEY_INFORMATION, null, values);
        db.close();
    }

    public boolean deleteKeyByUser(final int authenticatorIdx, final String userName) {
        final SQLiteDatabase db = getWritableDatabase();
        final int result = db.delete(KeyInfoDbHelper.TABLE_KEY_INFORMATION,
                KeyInfoDbHelper.COL_AUTHENTICATOR_IDX + " = ? AND " +
                        KeyInfoDbHelper.COL_USERNAME + " = ?",
                new String[]{Integer.toString(authenticatorIdx), String.valueOf(userName)});
        db.close();
        // db.delete returns the number of rows removed; true means at least one matched.
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean deleteKey(final int authenticatorIdx, final String appId, final String keyId,
                             final String callerId) {
        final SQLiteDatabase db = getWritableDatabase();
        final int result = db.delete(KeyInfoDbHelper.TABLE_KEY_INFORMATION,
                KeyInfoDbHelper.COL_AUTHENTICATOR_IDX + " = ? AND " +
                        KeyInfoDbHelper.COL_APPID + " = ? AND " +
                        KeyInfoDbHelper.COL_KEYID + " = ? AND " +
                        KeyInfoDbHelper.COL_CALLERID + " = ?",
                new String[]{Integer.toString(authenticatorIdx), String.valueOf(appId),
                        String.valueOf(keyId), String.valueOf(callerId)});
        db.close();
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean deleteKeysByAuthenticator(final int authenticatorIdx) {
        final SQLiteDatabase db = getWritableDatabase();
        final int result = db.delete(KeyInfoDbHelper.TABLE_KEY_INFORMATION,
                KeyInfoDbHelper.COL_AUTHENTICATOR_IDX + " = '" + authenticatorIdx + "'", null);
        db.close();
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // The composite key allows many rows per authenticator and per app, but only one per
        // (index, app id, key id) triple. Caller id and the columns after it may be null.
        final String CREATE_KEY_INFORMATION_TABLE =
                "CREATE TABLE " + KeyInfoDbHelper.TABLE_KEY_INFORMATION + "(" +
                        KeyInfoDbHelper.COL_AUTHENTICATOR_IDX + " TEXT NOT NULL," +
                        KeyInfoDbHelper.COL_APPID + " TEXT NOT NULL," +
                        KeyInfoDbHelper.COL_KEYID + " TEXT NOT NULL," +
                        KeyInfoDbHelper.COL_CALLERID + " TEXT," +
                        KeyInfoDbHelper.COL_KEYHANDLE + " TEXT," +
                        KeyInfoDbHelper.COL_TIMESTAMP + " TEXT," +
                        KeyInfoDbHelper.COL_USERNAME + " TEXT, " +
                        "PRIMARY KEY (" + KeyInfoDbHelper.COL_AUTHENTICATOR_IDX + ", " +
                        KeyInfoDbHelper.COL_APPID + ", " +
                        KeyInfoDbHelper.COL_KEYID + ")" +
                        ")";
        db.execSQL(CREATE_KEY_INFORMATION_TABLE);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Any version change drops the table, so every stored key is lost. With TABLE_VERSION at
        // 1, this runs only once that constant is raised.
        db.execSQL("DROP TABLE IF EXISTS " + KeyInfoDbHelper.TABLE_KEY_INFORMATION);
        onCreate(db);
    }
}
