/*
 * Reads and writes typed settings by numeric key in the userinfo table: set stores a value as text
 * with a type code, get reads the row back and parse turns the text into the type the code names.
 */
package com.yuntongxun.ecsdk.core.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecsdk.core.storagebase.ECSqliteDB;

/**
 * Settings kept in the account database's userinfo table (id, type, value): the type says how
 * the text value reads back (1 int, 2 long, 3 string, 4 boolean, 5 float, 6 double).
 */
public class CCPConfigDBStorage {

    private static final String TABLE = "userinfo";

    private final ECSqliteDB mSqliteDB;

    public CCPConfigDBStorage(ECSqliteDB sqliteDB) {
        mSqliteDB = sqliteDB;
    }

    /**
     * Returns def when no database is open, no row has key k, the value is null or the text
     * doesn't parse; e.g. after set(7, 42L), get(7, 0L) reads type 2 and "42" and returns Long 42.
     */
    public Object get(int k, Object def) {
        Cursor cursor = mSqliteDB.startRawQuery("select type, value from userinfo where id = ?",
                new String[]{String.valueOf(k)});
        if (cursor == null) {
            return def;
        }
        try {
            if (!cursor.moveToFirst()) {
                return def;
            }
            return parse(cursor.getInt(0), cursor.getString(1), def);
        } finally {
            cursor.close();
        }
    }

    /**
     * A null value deletes the key instead of storing it, so a later get returns its default.
     */
    public void set(int k, Object v) {
        if (v == null) {
            mSqliteDB.startDelete(TABLE, "id = ?", new String[]{String.valueOf(k)});
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("id", k);
        cv.put("type", typeOf(v));
        cv.put("value", String.valueOf(v));
        mSqliteDB.startReplace(TABLE, null, cv);
    }

    private static int typeOf(Object v) {
        if (v instanceof Integer) {
            return 1;
        } else if (v instanceof Long) {
            return 2;
        } else if (v instanceof Boolean) {
            return 4;
        } else if (v instanceof Float) {
            return 5;
        } else if (v instanceof Double) {
            return 6;
        }
        // Any other type, such as Short or String, gets code 3 and so reads back as a String.
        return 3;
    }

    private static Object parse(int type, String value, Object def) {
        if (value == null) {
            return def;
        }
        try {
            switch (type) {
                case 1:
                    return Integer.valueOf(value);
                case 2:
                    return Long.valueOf(value);
                case 4:
                    // Never throws: any text but "true", in any letter case, reads as false.
                    return Boolean.valueOf(value);
                case 5:
                    return Float.valueOf(value);
                case 6:
                    return Double.valueOf(value);
                default:
                    return value;
            }
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
