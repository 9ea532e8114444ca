/*
 * Records a whiteboard room's id, whether it is in use, and the current whiteboard user. The user
 * id is normalised so that "0" is stored as null.
 */
package com.yuntongxun.plugin.live.model;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;

/**
 * 白板房间状态信息
 */
public class WbssRoomStatus {
    private String room_id;
    private boolean isUse;
    private String wbUserId;

    public String getRoomId() {
        return room_id;
    }

    public void setRoomId(String room_id) {
        this.room_id = room_id;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    public String getWbUserId() {
        return wbUserId;
    }

    /**
     * Any value other than "0" is kept as given, and a null argument is stored as null on either
     * branch.
     */
    public void setWbUserId(String userId) {
        // "0" 表示无白板用户
        this.wbUserId = "0".equals(BackwardSupportUtil.nullAsNil(userId)) ? null : userId;
    }


    /**
     * Includes only room_id and isUse; wbUserId is left out of the text.
     */
    @Override
    public String toString() {
        return "WbssRoomStatus{" +
                "room_id='" + room_id + '\'' +
                ", isUse=" + isUse +
                '}';
    }
}
