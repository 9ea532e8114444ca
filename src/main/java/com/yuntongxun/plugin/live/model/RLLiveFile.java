package com.yuntongxun.plugin.live.model;

public class RLLiveFile {

    private String file_name;
    private Float size;
    private String file_id;
    private String file_url;
    private String file_type;
    private String status;
    private String addtime;
    private String uid;
    private String bucket;
    private String third;
    private int pagenum;
    private boolean downloading;
    private int progress;
    private boolean doc;
    private boolean video;
    private boolean hidden;
    private boolean directory;
    private boolean transcoding;
    private boolean transcodSucc;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public Float getSize() {
        return size;
    }

    public void setSize(Float size) {
        this.size = size;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isDoc() {
        return doc;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isTranscoding() {
        return transcoding;
    }

    public boolean isTranscodSucc() {
        return transcodSucc;
    }
}
