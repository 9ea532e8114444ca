/*
 * Holds one stored offline message row. setCursor reads columns 0–4 by position as version,
 * content, sync flag, sync count and crc, and buildContentValues writes them back under column
 * names. Two instances are equal when their versions match.
 */
package com.yuntongxun.ecsdk.core;

import android.content.ContentValues;
import android.database.Cursor;

public class OffLineMsgInner {

    /**
     * 版本号
     */
    public int version;

    /**
     * 消息内容
     */
    public String content;

    /**
     * 同步标识，1为已同步，0为未同步
     */
    public int isSync;

    /**
     * 同步次数
     */
    public int syncNum;

    public int crc;

    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        // The sync flag is stored under the column name "isGet". Version is not written, so an
        // update keeps the existing row key.
        values.put("isGet", isSync);
        values.put("content", content);
        values.put("syncNum", syncNum);
        values.put("crc", crc);
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OffLineMsgInner)) {
            return false;
        }
        OffLineMsgInner other = (OffLineMsgInner) o;
        // Only version is compared, so rows with different content but the same version count as
        // equal.
        return version == other.version;
    }

    public int getCrc() {
        return crc;
    }

    public void increaseSyncCount() {
        syncNum++;
    }

    public boolean isMaxSync() {
        // Starting from 0, this becomes true after the fourth increaseSyncCount call, when syncNum
        // is 4.
        return syncNum > 3;
    }

    public boolean isSync() {
        return isSync == 1;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public void setCursor(Cursor cursor) {
        // Column order must match the query that produced the cursor, because reads go by index,
        // not by name.
        version = cursor.getInt(0);
        content = cursor.getString(1);
        isSync = cursor.getInt(2);
        syncNum = cursor.getInt(3);
        crc = cursor.getInt(4);
    }

    public void setSync() {
        isSync = 1;
    }
}
