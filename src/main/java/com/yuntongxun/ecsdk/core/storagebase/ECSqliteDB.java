/*
 * Wraps one SQLiteDatabase for the account: factories registered in a shared static map give the
 * table SQL, initECDatabase opens the file and runs that SQL, and the start* methods forward to
 * the open database. addIFactory must come before initECDatabase for a factory's tables to be
 * made, and until a successful open, or after close, every start* call returns -1 or null without
 * touching a database.
 */
package com.yuntongxun.ecsdk.core.storagebase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account's message database. Each storage registers the SQL of its tables once
 * (addIFactory); opening a database runs all of it.
 */
public class ECSqliteDB {

    private static final String TAG = ECLogger.getLogger(ECSqliteDB.class);

    /**
     * Shared by all instances and guarded by its own lock; keyed by an int, so registering twice
     * under one key keeps only the later factory, at the first one's place in the run order.
     */
    private static final Map<Integer, IFactory> FACTORIES = new LinkedHashMap<Integer, IFactory>();

    private SQLiteDatabase mDatabase;

    public static void addIFactory(IFactory factory, int key) {
        synchronized (FACTORIES) {
            FACTORIES.put(key, factory);
        }
    }

    /** Opens (creating when needed) the database at dbPath and creates the registered tables. */
    public boolean initECDatabase(String dbPath) {
        try {
            File parent = new File(dbPath).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            mDatabase = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            // Runs the SQL in registration order; the shown factories use CREATE TABLE IF NOT
            // EXISTS, so reopening an existing file keeps its tables and rows.
            synchronized (FACTORIES) {
                for (IFactory factory : FACTORIES.values()) {
                    for (String sql : factory.buildSql()) {
                        mDatabase.execSQL(sql);
                    }
                }
            }
            return true;
        } catch (RuntimeException e) {
            ECLogger.printErrStackTrace(TAG, e, "initECDatabase %s", dbPath);
            close();
            return false;
        }
    }

    public void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    /**
     * Returns -1 both when closed and when SQLiteDatabase.insert fails, so -1 alone can't tell the
     * two apart.
     */
    public long startInsert(String table, String nullColumnHack, ContentValues values) {
        if (mDatabase == null) {
            return -1;
        }
        return mDatabase.insert(table, nullColumnHack, values);
    }

    public long startReplace(String table, String nullColumnHack, ContentValues values) {
        if (mDatabase == null) {
            return -1;
        }
        return mDatabase.replace(table, nullColumnHack, values);
    }

    public int startUpdate(String table, ContentValues values, String where, String[] whereArgs) {
        if (mDatabase == null) {
            return -1;
        }
        return mDatabase.update(table, values, where, whereArgs);
    }

    public int startDelete(String table, String where, String[] whereArgs) {
        if (mDatabase == null) {
            return -1;
        }
        return mDatabase.delete(table, where, whereArgs);
    }

    public Cursor startRawQuery(String sql, String[] args) {
        if (mDatabase == null) {
            return null;
        }
        return mDatabase.rawQuery(sql, args);
    }
}
