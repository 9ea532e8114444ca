/*
 * Mutable record of a download's overall state, paired with its URL.
 */
package com.zalderel.bhtapp.utils.downloader.dao;

/**
 * The saved state of a download (1 downloading, 2 paused, 3 done), under an id and the URL.
 */
public class ThreadStateInfo {

    private int id;
    /**
     * A plain int, so any value is accepted; nothing here checks it against the three states.
     */
    private int state;
    private String url;

    /**
     * Empty constructor, for filling through the setters.
     */
    public ThreadStateInfo() {
    }

    public ThreadStateInfo(int id, int state, String url) {
        this.id = id;
        this.state = state;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ThreadStateInfo{id=" + id + ", state=" + state + ", url='" + url + "'}";
    }
}
