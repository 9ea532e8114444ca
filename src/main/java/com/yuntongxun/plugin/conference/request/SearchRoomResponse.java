/*
 * Response for both searchConfRoom overloads in ConfRequestUtils. It holds a status code and
 * message, a recommended room id and the list of ConfRoom entries.
 */
package com.yuntongxun.plugin.conference.request;

import com.yuntongxun.plugin.conference.bean.ConfRoom;

import java.util.List;

public class SearchRoomResponse {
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
    private List<ConfRoom> ConfRooms;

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
     * Id of the room the server suggests from the search results. Callers can use it to preselect
     * an entry from getConfRoomList.
     */
    public String getRecommendConfRoomId() {
        return RecommendConfRoomId;
    }

    public void setRecommendConfRoomId(String recommendConfRoomId) {
        RecommendConfRoomId = recommendConfRoomId;
    }

    /**
     * Returns the ConfRooms field directly. It is null until a response or setConfRoomList fills
     * it.
     */
    public List<ConfRoom> getConfRoomList() {
        return ConfRooms;
    }

    public void setConfRoomList(List<ConfRoom> confRoomList) {
        ConfRooms = confRoomList;
    }
}
