/*
 * Response for searchEntityConfRoom. It has the same shape as SearchRoomResponse, but each room is
 * a ConEntityfRoomBean, which carries the custom room attributes.
 */
package com.yuntongxun.plugin.conference.request;

import com.yuntongxun.plugin.conference.bean.ConEntityfRoomBean;

import java.util.List;

public class SearchEntityRoomResponse   {
    /**
     * 0-成功 其它 - 错误码
     */
    private String StatusCode;
    /**
     * 返回码信息
     */
    private String StatusMsg;
    /**
     * 推荐的会议室Id
     */
    private String RecommendConfRoomId;

    /**
     * 会议室信息
     */
    private List<ConEntityfRoomBean> ConfRooms;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusMsg() {
        return StatusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        StatusMsg = statusMsg;
    }

    /**
     * The room the server recommends among those returned. It may be compared against the ids in
     * the room list.
     */
    public String getRecommendConfRoomId() {
        return RecommendConfRoomId;
    }

    public void setRecommendConfRoomId(String recommendConfRoomId) {
        RecommendConfRoomId = recommendConfRoomId;
    }

    /**
     * The getter and setter names differ from the field, which keeps the server's ConfRooms
     * spelling. Both read and write that same field.
     */
    public List<ConEntityfRoomBean> getConEntityfRoomBeans() {
        return ConfRooms;
    }

    public void setConEntityfRoomBeans(List<ConEntityfRoomBean> conEntityfRoomBeans) {
        ConfRooms = conEntityfRoomBeans;
    }

}
