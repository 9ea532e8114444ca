package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;

/**
 * One row of the issue (topic) editor: its text, whether editing it is finished, and whether the
 * topic has been dealt with ("1", as the server keeps it, or "0").
 */
public class IssueItem {

    private String content;
    private boolean complete;
    private String haveDone;

    public IssueItem() {
    }

    public IssueItem(Parcel in) {
        content = in.readString();
        complete = in.readByte() != 0;
        haveDone = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isHaveDone() {
        return "1".equals(haveDone);
    }

    public void setHaveDone(String haveDone) {
        this.haveDone = haveDone;
    }
}
