package com.yuntongxun.plugin.conference.bean;

/**
 * One row of the issue (topic) editor: its text, whether editing it is finished, and whether the
 * topic has been dealt with.
 */
public class IssueItem {

    private String content;
    private boolean complete;
    private boolean haveDone;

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
        return haveDone;
    }

    public void setHaveDone(boolean haveDone) {
        this.haveDone = haveDone;
    }
}
