package com.yuntongxun.ecsdk.core.storgemeeting;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecsdk.core.storage.CCPStorage;
import com.yuntongxun.ecsdk.core.storagebase.ECSqliteDB;
import com.yuntongxun.ecsdk.core.storagebase.IFactory;

import java.util.List;

/**
 * The meetings of the account, by their number without the listen suffix, so the original
 * number (with the suffix) can be found again.
 */
public class MeetingStorage extends CCPStorage {

    private static final String TABLE = "meetings";

    public static final String[] CREATE_SQL = {
            "CREATE TABLE IF NOT EXISTS meetings ( meetingNoUnListen TEXT PRIMARY KEY, meetingNo TEXT, "
                    + "listen INTEGER, type INTEGER, content TEXT )"
    };

    public static class MeetingFactory implements IFactory {
        @Override
        public String[] buildSql() {
            return CREATE_SQL;
        }
    }

    private final ECSqliteDB mSqliteDB;

    public MeetingStorage(ECSqliteDB sqliteDB) {
        mSqliteDB = sqliteDB;
    }

    public long insertMeeting(MeetingInner meeting) {
        if (meeting == null || meeting.meetingNoUnListen == null) {
            return -1;
        }
        ContentValues cv = new ContentValues();
        cv.put("meetingNoUnListen", meeting.meetingNoUnListen);
        cv.put("meetingNo", meeting.meetingNo);
        cv.put("listen", meeting.listen);
        cv.put("type", meeting.type);
        cv.put("content", meeting.content);
        return mSqliteDB.startReplace(TABLE, null, cv);
    }

    public void onBatchMeeting(List<MeetingInner> meetings) {
        for (MeetingInner meeting : meetings) {
            insertMeeting(meeting);
        }
    }

    /** Deletes the meetings of one kind; the number deleted. */
    public long delMeetings(int type) {
        return mSqliteDB.startDelete(TABLE, "type = ?", new String[]{String.valueOf(type)});
    }

    /** The number with its listen suffix, or the number itself when it isn't cached. */
    public String getOriginalMeetingNo(String meetingNo) {
        Cursor cursor = mSqliteDB.startRawQuery("select meetingNo from meetings where meetingNoUnListen = ?",
                new String[]{String.valueOf(meetingNo)});
        if (cursor == null) {
            return meetingNo;
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : meetingNo;
        } finally {
            cursor.close();
        }
    }
}
