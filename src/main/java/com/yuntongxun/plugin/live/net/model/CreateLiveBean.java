package com.yuntongxun.plugin.live.net.model;

public class CreateLiveBean {

    private String uid;

    public String getUid() {
        return uid;
    }
}
