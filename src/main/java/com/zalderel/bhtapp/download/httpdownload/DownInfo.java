/*
 * Plain holder of one download's state, shared by the caller and HttpDownManager. HttpDownManager
 * reads the URL, save path and read length, and writes the two lengths and the state as the
 * download runs.
 */
package com.zalderel.bhtapp.download.httpdownload;

/**
 * One download of HttpDownManager: where from, where to, how far it got (the next request resumes there) and its
 * state.
 */
public class DownInfo {

    private String url;
    private String savePath;
    /**
     * Total size of the file. It stays 0 until the first progress callback fills it in, and is
     * then kept.
     */
    private long countLength;
    /**
     * Bytes already in the file. startDown asks for the file from this offset, and the progress
     * callback raises it.
     */
    private long readLength;
    /**
     * START by default. startDown returns at once while this is DOWN.
     */
    private DownState state = DownState.START;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public DownState getState() {
        return state;
    }

    public void setState(DownState state) {
        this.state = state;
    }
}
