/*
 * SQLiteOpenHelper that owns the download database schema. On first creation it builds the
 * thread-info and thread-state tables through their DAOs' static methods. On any version upgrade
 * it drops both tables and recreates them, discarding the stored rows.
 */
package com.zalderel.bhtapp.utils.downloader.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade drop and recreate both tables, which loses all saved
     * download state.
     */
    private static final int DB_VERSION = 1;

    /**
     * Package-private, so only the dao package can open the database. pDbName picks the file, and
     * null selects the default cursor factory.
     */
    DBHelper(Context pContext, String pDbName) {
        super(pContext, pDbName, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase pDb) {
        createTable(pDb);
    }

    @Override
    public void onUpgrade(SQLiteDatabase pDb, int oldVersion, int newVersion) {
        // ThreadStateDao.createTable uses a plain create table without "if not exists", so the old
        // table must be dropped first.
        dropTable(pDb);
        createTable(pDb);
    }

    /**创建数据表*/
    private void createTable(SQLiteDatabase pDb){
        ThreadInfoDao.createTable(pDb);
        ThreadStateDao.createTable(pDb);
    }

    /**删除数据表*/
    private void dropTable(SQLiteDatabase pDb){
        ThreadInfoDao.dropTable(pDb);
        ThreadStateDao.dropTable(pDb);
    }
}
