/*
 * Reads and writes the threadInfo table through the database shared by AbstractDao. insert stores
 * a range, getThreadInfos rebuilds all ranges of one URL, update saves a range's progress and
 * finished flag, and delete drops every range of a URL.
 */
package com.zalderel.bhtapp.utils.downloader.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved ranges of downloads, one row a thread, looked up by URL.
 */
public class ThreadInfoDao extends AbstractDao<ThreadInfo> {

    private static final String TABLE_NAME = "threadInfo";

    public ThreadInfoDao(Context pContext) {
        super(pContext);
    }

    public static void createTable(SQLiteDatabase pDb) {
        // _id is the row key. The range's own id is an ordinary column, so several downloads can
        // each have a range with the same id.
        pDb.execSQL("create table " + TABLE_NAME + "(_id integer primary key autoincrement, id integer, tag text,"
                + " url text, start_pos integer, end_pos integer, progress integer, finished integer)");
    }

    public static void dropTable(SQLiteDatabase pDb) {
        pDb.execSQL("drop table if exists " + TABLE_NAME);
    }

    public void insert(ThreadInfo info) {
        // Values are bound as arguments rather than pasted into the SQL, so quotes in a URL or tag
        // cannot break the statement.
        getWritableDatabase().execSQL("insert into " + TABLE_NAME
                        + "(id, tag, url, start_pos, end_pos, progress, finished) values(?, ?, ?, ?, ?, ?, ?)",
                new Object[]{info.getId(), info.getTag(), info.getUrl(), info.getStart(), info.getEnd(),
                        info.getProgress(), info.getFinished()});
    }

    public List<ThreadInfo> getThreadInfos(String url) {
        List<ThreadInfo> list = new ArrayList<>();
        // Exact match on the URL. No rows gives an empty list, never null, and try-with-resources
        // closes the cursor.
        try (Cursor cursor = getReadableDatabase().rawQuery("select * from " + TABLE_NAME + " where url = ?",
                new String[]{url})) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if the table lacks a column, rather than reading at
                // index -1.
                ThreadInfo info = new ThreadInfo(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("tag")), url,
                        cursor.getLong(cursor.getColumnIndexOrThrow("start_pos")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("end_pos")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("progress")));
                info.setFinished(cursor.getInt(cursor.getColumnIndexOrThrow("finished")));
                list.add(info);
            }
        }
        return list;
    }

    public void delete(String url) {
        // Removes all ranges of the URL at once.
        getWritableDatabase().execSQL("delete from " + TABLE_NAME + " where url = ?", new Object[]{url});
    }

    public void update(String url, int id, long progress, int finished) {
        // Keyed by URL and range id together. When no row matches, nothing changes and no error is
        // raised.
        getWritableDatabase().execSQL("update " + TABLE_NAME + " set progress = ?, finished = ? where url = ? and id = ?",
                new Object[]{progress, finished, url, id});
    }
}
