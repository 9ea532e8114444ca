/*
 * Stores contacts in a SQLite contacts table keyed by userid and caches userId-to-nickname pairs
 * in a small in-memory map. Lookups check the cache first and fall back to queryUserName, which
 * refills the cache from the database. Every cache update, including one made by a read, also
 * sends a change notification through doNotify.
 */
package com.yuntongxun.ecsdk.core.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.algorithm.CCPLRUMap;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.CommLogicUtils;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.storagebase.ECSqliteDB;
import com.yuntongxun.ecsdk.core.storagebase.IFactory;

public class ContactStorage extends CCPStorage {
    private static final String TAG = ECLogger.getLogger(ContactStorage.class);

    /**
     * Only userid is unique: users may share a nickname or a version. A database made with the
     * earlier unique nickNameIndex and versionIndex has them dropped when it is opened.
     */
    public static final String CREATE_SQL[] = new String[]{
            "CREATE TABLE IF NOT EXISTS contacts " + "(userid TEXT default ''  PRIMARY KEY , nickname TEXT , birth TEXT , sign ,TEXT "
                    + ", sex INTEGER , version  INTEGER , providerContent TEXT " + ",reserved1 INT, reserved2 INT, reserved3 TEXT ,reserved4 TEXT );\n",
            "CREATE UNIQUE INDEX IF NOT EXISTS userIdIndex ON contacts (userid);\n",
            "DROP INDEX IF EXISTS nickNameIndex;\n",
            "DROP INDEX IF EXISTS versionIndex;\n",
            "CREATE INDEX IF NOT EXISTS contactNickNameIndex ON contacts (nickname);\n",
            "CREATE INDEX IF NOT EXISTS contactVersionIndex ON contacts (version);"
    };

    private final ECSqliteDB mSqliteDB;

    /**
     * Cache of userId to nickname, created with a size of 20 and filled only through updateLruMap.
     */
    private CCPLRUMap<String, String> mContacts = new CCPLRUMap<String, String>(20);

    public ContactStorage(ECSqliteDB sqLiteDatabase) {
        mSqliteDB = sqLiteDatabase;
    }

    /**
     * Both successful inserts and database hits from queryUserName come through here, so listeners
     * are notified on reads as well as writes.
     */
    private void updateLruMap(final String userId, final String nickname) {
        mContacts.update(userId, nickname);
        notifyChange(userId);
    }

    /**
     * 返回contacts的数据表名称
     */
    public String getTableName() {
        return "contacts";
    }

    public String getUserName(String userId) {
        // A cache hit returns the cached nickname without touching the database; a miss returns
        // null when no row exists.
        if (mContacts.checkAndUpTime(userId)) {
            return mContacts.get(userId);
        }
        return queryUserName(userId);
    }

    /**
     * 插入一条联系人数据
     */
    public long insertContact(PersonInfo info, String providerContent) {
        // A null info or an empty user id is rejected before any database work, with -1 as the
        // failure result; otherwise the id from startInsert is returned.
        if (info == null || ECSDKUtils.isNullOrNil(info.getUserId())) {
            ECLogger.e(TAG, "insert new contacts fail , %s ", info);
            return -1;
        }

        ContentValues cv = CommLogicUtils.buildContactContentValues(info, providerContent);
        // Only a successful insert updates the cache, notifying a change, and then notifies once
        // more. A failed insert leaves the cache as it was.
        long id = mSqliteDB.startInsert(getTableName(), null, cv);
        if (id > 0) {
            updateLruMap(info.getUserId(), info.getNickName());
            notifyChange(info.getUserId());
        }
        return id;
    }

    /**
     * Reports true for a cached id, or for any id that queryUserName finds in the table, which
     * also caches it.
     */
    public boolean isContains(String userId) {
        if (mContacts.checkAndUpTime(userId)) {
            ECLogger.d(TAG, "Contact db contains userId %s", userId);
            return true;
        }
        return queryUserName(userId) != null;
    }

    /**
     * 联系人改变后发送通知
     */
    public void notifyChange(String userId) {
        doNotify(userId);
    }

    /**
     * 根据用户ID查询联系人昵称
     *
     * @param userId 联系人ID
     */
    public String queryUserName(String userId) {
        String sql = "select nickname from contacts where userid = ?";
        // String.valueOf turns a null userId into the text "null", so the query still runs and
        // matches only a row with that literal id.
        Cursor cursor = mSqliteDB.startRawQuery(sql, new String[]{String.valueOf(userId)});
        String nickName = null;
        // Only the first row is read, and since userid is the primary key at most one row matches.
        // Without a row the cache is left untouched and null is returned.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            nickName = ECSDKUtils.nullAsNil(cursor.getString(0));
            updateLruMap(userId, nickName);
        }
        if (cursor != null) {
            cursor.close();
        }
        return nickName;
    }

    /**
     * 数据脚本构建工厂
     */
    public static class ContactFactory implements IFactory {
        @Override
        public String[] buildSql() {
            return CREATE_SQL;
        }
    }

}
