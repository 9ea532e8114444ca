/*
 * Keeps download state rows in the threadState table. insert updates the existing rows for a URL
 * instead of adding a new one, and update changes only the state. Lookups and deletes match by
 * URL, and some also match by id. DBHelper calls the static createTable and dropTable, while the
 * instance methods open the database through inherited getWritableDatabase and
 * getReadableDatabase.
 */
package com.zalderel.bhtapp.utils.downloader.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class ThreadStateDao extends AbstractDao<ThreadStateInfo> {
	
	private static final String TABLE_NAME = "threadState";

	public ThreadStateDao(Context pContext) {
		super(pContext);
	}

	public static void createTable(SQLiteDatabase pDb){
		// _id is SQLite's row key. Lookups and the two-argument delete match on id together with
		// url, but insert matches on url alone.
		String sql = "create table "+TABLE_NAME+"(_id integer primary key autoincrement, id integer,state integer,url text)";
		pDb.execSQL(sql);
	}

	public static void dropTable(SQLiteDatabase pDb){
		String sql = "drop table if exists "+TABLE_NAME;
		pDb.execSQL(sql);
	}

	public void insert(ThreadStateInfo pThreadInfo) {
		SQLiteDatabase db = getWritableDatabase();
		// Only the row count is used; the query only tests whether any row exists for this URL.
		Cursor cursor = db.rawQuery("select * from " +TABLE_NAME+ " where url = ?", new String[] { pThreadInfo.getUrl() });
		//不存在该url的数据就直接插入，否则更新
		if(cursor == null || cursor.getCount() <= 0){
			db.execSQL("insert into "+TABLE_NAME+"(id, state , url) values(?, ?, ?)", new Object[]{pThreadInfo.getId(), pThreadInfo.getState(), pThreadInfo.getUrl()});
			LogUtil.d("insert");
		}else{
			// Every row with this URL gets the given id and state.
			db.execSQL("update "+TABLE_NAME+" set id=?,state=? where url = ? ", new Object[]{ pThreadInfo.getId(), pThreadInfo.getState(), pThreadInfo.getUrl()});
			LogUtil.d(" not insert  to update");
		}
		if(cursor!=null){
			try{
				cursor.close();
			}catch (Exception e){
				LogUtil.d(e.toString());
			}

		}

	}
	
	public void delete(String pUrl) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from "+TABLE_NAME+" where url = ?", new Object[] { pUrl });
	}
	public void delete(int id,String pUrl) {
		SQLiteDatabase db = getWritableDatabase();
		// The bind values are ordered pUrl then id, to match the order of the placeholders.
		db.execSQL("delete from "+TABLE_NAME+" where url = ? and id = ? ", new Object[] { pUrl,id});
	}
	public void update(String pUrl, int pState) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("update "+TABLE_NAME+" set state = ? where url = ? ", new Object[] {pState,pUrl});
	}
	public ThreadStateInfo getThreadStateInfoById(int id,String pUrl) {
		// A new object is always returned. With no matching row its fields keep their defaults,
		// and with several rows the last one read wins.
		ThreadStateInfo threadStateInfo = new ThreadStateInfo();
		SQLiteDatabase db = getReadableDatabase();
		// The int id is bound as a string; the integer affinity of the id column converts it
		// before the comparison, so it still matches the stored integer.
		Cursor cursor = db.rawQuery("select * from "+TABLE_NAME+" where id = ? and url = ?", new String[]{id+"",pUrl});
		while (cursor.moveToNext()) {
			threadStateInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
			threadStateInfo.setState(cursor.getInt(cursor.getColumnIndex("state")));
			threadStateInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
		}
		cursor.close();
		LogUtil.d(threadStateInfo.toString());
		return threadStateInfo;
	}
}
