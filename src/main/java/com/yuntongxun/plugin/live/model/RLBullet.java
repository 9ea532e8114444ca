/*
 * Plain holder of one comment row: who sent it (uid, nickname), where (liveId, roomId), the text
 * and when it was added. All fields are boxed types, so fields the reply omits stay null rather
 * than becoming 0.
 */
package com.yuntongxun.plugin.live.model;

/**
 * A bullet comment of a recording, or an entry of the zone lists parsed alongside it.
 */
public class RLBullet {

    private Integer id;
    private String uid;
    private Integer liveId;
    private Integer roomId;
    private String nickname;
    private String content;
    /**
     * Boxed Long, so code that compares or sorts by time must handle null before unboxing.
     */
    private Long addtime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getLiveId() {
        return liveId;
    }

    public void setLiveId(Integer liveId) {
        this.liveId = liveId;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }
}
