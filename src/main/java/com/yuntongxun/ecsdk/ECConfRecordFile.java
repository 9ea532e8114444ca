/*
 * Plain mutable holder for one conference recording file: conference id, record type as an int,
 * start and end times, file URL, size and status as strings. No validation or conversion happens;
 * each getter returns exactly what the matching setter stored, and unset fields read as null, or 0
 * for recordType.
 */
package com.yuntongxun.ecsdk;

/**
 * ECConference 录音录像文件信息
 *
 */
public class ECConfRecordFile {

    /**
     * 会议号码
     */
    private String confId;
    /**
     * 音频或视频录制文件的类型 0-音频(.amr) 1-视频(.h264)
     */
    private int recordType;
    /**
     * 录制开始时间,(整型 大字符型，精确到毫秒）
     */
    private String startTime;
    /**
     * 录制结束时间
     */
    private String endTime;
    /**
     * 文件服务器的URL HTTP格式
     */
    private String fileUrl;
    /**
     * 音频大小，视频大小
     */
    private String fileSize;
    /**
     * 1-占用 0-释放
     */
    private String fileStatus;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public int getRecordType() {
        return recordType;
    }

    /**
     * No range check is made; the field comment gives 0 for audio and 1 for video, but any int is
     * stored.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(String fileStatus) {
        this.fileStatus = fileStatus;
    }
}
