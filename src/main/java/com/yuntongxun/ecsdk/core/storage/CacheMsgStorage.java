package com.yuntongxun.ecsdk.core.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecsdk.core.ECHandlePushMessageLogic;
import com.yuntongxun.ecsdk.core.ECPushMsgInner;
import com.yuntongxun.ecsdk.core.OffLineMsgInner;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.storagebase.ECSqliteDB;
import com.yuntongxun.ecsdk.core.storagebase.IFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The message versions of the account, one row each: a row is made for every version the server
 * announced (isGet 0), gets the message's content once it is fetched (isGet 1) and is deleted once
 * the app has been told of it. Observers hear of each new content.
 */
public class CacheMsgStorage extends CCPStorage {

    private static final String TAG = ECLogger.getLogger(CacheMsgStorage.class);
    private static final String TABLE = "cacheMsg";
    private static final String COLUMNS = "version, content, isGet, syncNum, crc";

    public static final String[] CREATE_SQL = {
            "CREATE TABLE IF NOT EXISTS cacheMsg ( version INTEGER PRIMARY KEY, content TEXT, "
                    + "isGet INTEGER default 0, syncNum INTEGER default 0, crc INTEGER default 0 )"
    };

    public static class CacheMsgFactory implements IFactory {
        @Override
        public String[] buildSql() {
            return CREATE_SQL;
        }
    }

    private final ECSqliteDB mSqliteDB;

    public CacheMsgStorage(ECSqliteDB sqliteDB) {
        mSqliteDB = sqliteDB;
    }

    private List<OffLineMsgInner> query(String where, String[] args, String tail) {
        Cursor cursor = mSqliteDB.startRawQuery("select " + COLUMNS + " from " + TABLE + " where " + where
                + " order by version asc" + (tail == null ? "" : " " + tail), args);
        List<OffLineMsgInner> list = new ArrayList<OffLineMsgInner>();
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                OffLineMsgInner inner = new OffLineMsgInner();
                inner.setCursor(cursor);
                list.add(inner);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private int queryInt(String sql, String[] args, int def) {
        Cursor cursor = mSqliteDB.startRawQuery(sql, args);
        if (cursor == null) {
            return def;
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : def;
        } finally {
            cursor.close();
        }
    }

    /** The highest version known, or 0. */
    public int getMaxVersion() {
        return queryInt("select max(version) from " + TABLE, null, 0);
    }

    /** Makes a row, still to be fetched, for each version from start to end. */
    public boolean createMsgVer(int start, int end) {
        boolean created = false;
        for (int ver = start; ver <= end; ver++) {
            ContentValues cv = new ContentValues();
            cv.put("version", ver);
            cv.put("isGet", 0);
            cv.put("syncNum", 0);
            created |= mSqliteDB.startInsert(TABLE, null, cv) > 0;
        }
        return created;
    }

    /** Stores a message that the server pushed whole, and tells the observers. */
    public boolean createPushMessage(ECPushMsgInner push) {
        if (push == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("version", push.version);
        cv.put("content", push.srcContent);
        cv.put("isGet", 1);
        cv.put("syncNum", 0);
        cv.put("crc", ECSDKUtils.getInt(push.msgCrc, 0));
        long row = mSqliteDB.startReplace(TABLE, null, cv);
        doNotify("push");
        return row > 0;
    }

    /** The versions above current still to be fetched (at most count), or null when none. */
    public List<OffLineMsgInner> getSyncMsgVersion(int current, int count) {
        List<OffLineMsgInner> list = query("version > ? and isGet = 0 and syncNum <= 3",
                new String[]{String.valueOf(current)}, "limit " + Math.max(1, count));
        return list.isEmpty() ? null : list;
    }

    /** Writes back fetched (or failed) rows; observers hear of it. */
    public boolean updateSync(List<OffLineMsgInner> msgs) {
        if (msgs == null) {
            return false;
        }
        boolean updated = true;
        for (OffLineMsgInner msg : msgs) {
            if (msg == null) {
                continue;
            }
            updated &= mSqliteDB.startUpdate(TABLE, msg.buildContentValues(), "version = ?",
                    new String[]{String.valueOf(msg.version)}) >= 0;
        }
        doNotify("sync");
        return updated;
    }

    /** Whether rows above current have failed to be fetched. */
    public boolean isFirstFail(int current) {
        return queryInt("select count(*) from " + TABLE + " where version > ? and isGet = 0 and syncNum > 0",
                new String[]{String.valueOf(current)}, 0) > 0;
    }

    /** Lets every row still to be fetched be tried again. */
    public void resetFailMsg() {
        ContentValues cv = new ContentValues();
        cv.put("syncNum", 0);
        mSqliteDB.startUpdate(TABLE, cv, "isGet = 0", null);
    }

    /** At start: rows that were not fetched before are tried again. */
    public void updateAllReNotify() {
        resetFailMsg();
    }

    /** Deletes the rows of the given versions ("1,2,3"); the number deleted. */
    public long delInvalidMsg(String versions) {
        if (ECSDKUtils.isNullOrNil(versions)) {
            return 0;
        }
        String[] args = ECSDKUtils.split(versions, ",");
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = args[i].trim();
        }
        return mSqliteDB.startDelete(TABLE, "version in (" + in + ")", args);
    }

    /** Deletes the rows above ver (the server went back to it). */
    public void delRollbackMsg(int ver) {
        mSqliteDB.startDelete(TABLE, "version > ?", new String[]{String.valueOf(ver)});
    }

    /**
     * Whether a message of an old version is new after all: true when the row of that version
     * holds another message (another creation time); false for a repeat.
     */
    public boolean checkRollbackMsg(int version, long created) {
        List<OffLineMsgInner> rows = query("version = ? and isGet = 1", new String[]{String.valueOf(version)}, null);
        if (rows.isEmpty()) {
            return false;
        }
        ECPushMsgInner stored = ECHandlePushMessageLogic.handlePushMsg(rows.get(0).content);
        return stored != null && stored.msgDateCreated != created;
    }

    /** Whether a fetched message above notifyVer waits to be told. */
    public boolean checkHasSyncMsgNotify(int notifyVer) {
        return queryInt("select count(*) from " + TABLE + " where version > ? and isGet = 1",
                new String[]{String.valueOf(notifyVer)}, 0) > 0;
    }

    /**
     * The fetched messages to tell next, in version order from notifyVer on, up to the first one
     * not fetched yet; while notifyVer is below the offline boundary, up to the boundary only.
     */
    public List<OffLineMsgInner> getNotifyMsg(int notifyVer, int boundaryVer) {
        List<OffLineMsgInner> rows = (boundaryVer > notifyVer)
                ? query("version > ? and version <= ?", new String[]{String.valueOf(notifyVer), String.valueOf(boundaryVer)}, null)
                : query("version > ?", new String[]{String.valueOf(notifyVer)}, null);
        List<OffLineMsgInner> result = new ArrayList<OffLineMsgInner>();
        for (OffLineMsgInner row : rows) {
            if (!row.isSync()) {
                break;
            }
            result.add(row);
        }
        return result;
    }

    /** The number of fetched messages above notifyVer. */
    public int getUnreadCount(int notifyVer) {
        return queryInt("select count(*) from " + TABLE + " where version > ? and isGet = 1",
                new String[]{String.valueOf(notifyVer)}, 0);
    }

    /** Deletes the fetched rows up to maxVersion. */
    public void delNotifyMsg(int maxVersion, boolean fromNotify) {
        mSqliteDB.startDelete(TABLE, "version <= ? and isGet = 1", new String[]{String.valueOf(maxVersion)});
    }

    /** Deletes the rows the app has been told of. */
    public void updateNotify(List<OffLineMsgInner> told) {
        if (told == null) {
            return;
        }
        for (OffLineMsgInner msg : told) {
            mSqliteDB.startDelete(TABLE, "version = ?", new String[]{String.valueOf(msg.version)});
        }
    }
}
