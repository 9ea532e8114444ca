/*
 * Keeps groups in the groups SQLite table. GroupFactory supplies the schema, and insertGroup
 * stores a GroupInner row. getECgroups rebuilds ECGroup objects from the raw JSON kept in
 * reserved2 rather than from the typed columns. getCount, getLastGroupId and delAll act on the
 * whole table.
 */
package com.yuntongxun.ecsdk.core.storgegroup;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecsdk.core.GroupServiceLogic;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.storage.CCPStorage;
import com.yuntongxun.ecsdk.core.storagebase.ECSqliteDB;
import com.yuntongxun.ecsdk.core.storagebase.IFactory;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * <p>Description: 群组管理</p>
 */

public class GroupStorage extends CCPStorage {

	private final ECSqliteDB mSqliteDB;
	/**
	 * groupId defaults to an empty string, which getECgroups filters out; reserved2 holds the raw
	 * group JSON written by GroupInner.
	 */
	public static final String[] CREATE_SQL = {
		"CREATE TABLE IF NOT EXISTS groups ( groupId TEXT default ''  PRIMARY KEY , \n" +
				" groupName TEXT,  \n" +
				" roomowner TEXT,  \n" +
				" count  INTEGER,\n" +
				" permission INTEGER,\n" +
				" reserved1 INT,\n" +
				" reserved2 TEXT);",
		"CREATE UNIQUE INDEX IF NOT EXISTS groupMembersgroupNameIndex ON groups (groupId)"
	};

	public static class GroupFactory implements IFactory {
		@Override
		public String[] buildSql() {
			return CREATE_SQL;
		}
	}

	public GroupStorage(ECSqliteDB sqLiteDb) {
		this.mSqliteDB = sqLiteDb;
	}

	/**
	 * 删除群组
	 * @return 所影响的行数
	 */
	public int delAll(){
		// No where clause or arguments are passed, so the delete is not limited to any group.
		return mSqliteDB.startDelete("groups", null, null);
	}

	public int getCount() {
		Cursor cursor = this.mSqliteDB
				.startRawQuery("select count(groupId) from groups", null);

		int count = 0;
		// count(groupId) skips rows with a null groupId; if the cursor has no row, the count stays
		// 0.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * 查询群组
	 */
	public List<ECGroup> getECgroups() {

		Cursor cursor = this.mSqliteDB
				.startRawQuery(
						"select reserved2 from groups where groupId IS NOT NULL and groupId <>'' ",
						null);
		List<ECGroup> tempList = new ArrayList<ECGroup>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ECGroup group;
				try {
					// Rows whose JSON throws or parses to null are skipped, so the list can be
					// shorter than getCount.
					group = GroupServiceLogic.getGroup(cursor.getString(0));
					if(group != null) {
						tempList.add(group);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		cursor.close();
		return tempList;
	}

	/**
	 * 获取最后一个群组ID
	 */
	public String getLastGroupId() {
		String respond = null;
		Cursor cursor = this.mSqliteDB.startRawQuery("select groupId from groups ", null);
		// The query has no ORDER BY, so this is the last row in whatever order SQLite returns; an
		// empty table gives null.
		if(cursor.moveToLast()){
			respond = cursor.getString(0);
		}

		cursor.close();
		return respond;
	}
	
	/**
	 * 插入群组
	 */
	public long insertGroup(GroupInner inner) {
		// A null inner or an empty group id returns -1 without touching the database.
		if(inner == null || ECSDKUtils.isNullOrNil(inner.groupId) ) {
			return -1;
		}
		ContentValues cv = inner.buildContentValues();
		return mSqliteDB.startInsert("groups", null, cv);
	}

}
