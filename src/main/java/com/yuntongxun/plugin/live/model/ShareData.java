package com.yuntongxun.plugin.live.model;

/**
 * What a live or playback is shared as: a copied link, or a WeChat friend / timeline card that the
 * app receives through EventBus.
 */
public class ShareData {

    public static final int TYPE_LINK = 0;
    public static final int TYPE_WX_FRIEND = 1;
    public static final int TYPE_WX_TIME_LINE = 2;

    private int type;
    private String destUrl;
    private String title;
    private String des;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
