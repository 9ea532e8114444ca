/*
 * Plain holder for a live broadcast record (id, introduction, mode, start time, title, video
 * address), with a static factory that builds a sample instance. All fields are strings, and
 * nothing here parses or validates them.
 */
package com.yuntongxun.plugin.live.model;

import java.util.Random;

/**
 * 监管消息
 */
public class SupervisionMsg {

    private String liveId;
    private String introduce;
    private String liveModel;
    private String starttime;
    private String title;
    private String videoAddr;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setLiveModel(String liveModel) {
        this.liveModel = liveModel;
    }

    public String getLiveModel() {
        return liveModel;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVideoAddr(String videoAddr) {
        this.videoAddr = videoAddr;
    }

    public String getVideoAddr() {
        return videoAddr;
    }

    /**
     * 随机生成当前对象
     *
     * @return 返回随机的对象
     */
    public static SupervisionMsg getRandom() {
        // Only introduce and title are set, so liveId, liveModel, starttime and videoAddr stay
        // null. The random digit goes into introduce alone: a draw of 3 gives introduce "intro3"
        // and title "test". A fresh Random is created on each call.
        SupervisionMsg msg = new SupervisionMsg();
        // 生成0-4的随机整数
        int random = new Random().nextInt(5);
        msg.setIntroduce("intro" + random);
        msg.setTitle("test");
        return msg;
    }
}
