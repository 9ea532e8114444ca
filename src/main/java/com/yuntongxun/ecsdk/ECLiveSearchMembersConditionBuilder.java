package com.yuntongxun.ecsdk;

/**
 * A query for the members of a live chat room, one page at a time, starting after userId.
 */
public class ECLiveSearchMembersConditionBuilder {
    private final String roomId;
    private final String userId;
    public int pageSize;

    public ECLiveSearchMembersConditionBuilder(String roomId, String userId, int pageSize) {
        this.roomId = roomId;
        this.userId = userId;
        this.pageSize = pageSize;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }
}
