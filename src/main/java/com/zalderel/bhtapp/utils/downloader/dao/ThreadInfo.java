/*
 * Mutable record of one download range: the row shape ThreadInfoDao stores and reads back by URL.
 */
package com.zalderel.bhtapp.utils.downloader.dao;

/**
 * The saved state of one range of a download: its thread id, the file name (tag), the URL, the range [start, end),
 * the bytes written so far and whether it finished (1) or not (0).
 */
public class ThreadInfo {

    /**
     * The range's number within its download. ThreadInfoDao matches it together with the URL on
     * update; it is separate from the table's own row key.
     */
    private int id;
    private String tag;
    private String url;
    private long start;
    private long end;
    /**
     * Bytes written in this range so far, saved so that a later run can resume.
     */
    private long progress;
    /**
     * Not set by the constructor, so a new range starts unfinished (0) until setFinished is
     * called.
     */
    private int finished;

    public ThreadInfo(int id, String tag, String url, long start, long end, long progress) {
        this.id = id;
        this.tag = tag;
        this.url = url;
        this.start = start;
        this.end = end;
        this.progress = progress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    @Override
    public String toString() {
        // Lists every field, for logging.
        return "ThreadInfo{id=" + id + ", tag='" + tag + "', url='" + url + "', start=" + start + ", end=" + end
                + ", progress=" + progress + ", finished=" + finished + '}';
    }
}
