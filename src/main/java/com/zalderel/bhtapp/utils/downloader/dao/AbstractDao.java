package com.zalderel.bhtapp.utils.downloader.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the download tables' DAOs: both use the one database of DBHelper, opened once for the application.
 */
public abstract class AbstractDao<T> {

    private static final String DB_NAME = "download.db";
    private static DBHelper helper;
    private static Context helperContext;

    public AbstractDao(Context context) {
        synchronized (AbstractDao.class) {
            Context application = context.getApplicationContext();
            if (helper == null || helperContext != application) {
                helper = new DBHelper(application, DB_NAME);
                helperContext = application;
            }
        }
    }

    protected SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    protected SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }
}
