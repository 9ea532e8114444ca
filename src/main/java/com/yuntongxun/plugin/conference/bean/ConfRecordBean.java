/*
 * Holds the fields of one recording as they are passed to its setters; of these, only duration,
 * full name and size can be read back through getters.
 */
package com.yuntongxun.plugin.conference.bean;

/**
 * One recording of a conference, as the record list answer gives it (fields by their JSON names).
 */
public class ConfRecordBean {

    /**
     * Start and stop times and status are kept as the strings received, with no parsing.
     */
    private String confId;
    private String downloadUrl;
    /**
     * Int fields stay 0 until set.
     */
    private int duration;
    private String fullname;
    private String sessionId;
    private int size;
    private String startTime;
    private String status;
    private String stopTime;

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
}
