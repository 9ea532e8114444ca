/*
 * Describes one file entry, remote or picked locally, as mutable bean fields, and derives its kind
 * from them. The extension helper feeds the document and video checks, status feeds the two
 * conversion checks, and the directory flag plus the name drive the picker's sort order. Nothing
 * is worked out when an instance is built, so each answer reflects whatever the setters last
 * stored.
 */
package com.yuntongxun.plugin.live.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A document or video of a live room (uploaded to the doc server) or a local file picked for upload.
 */
public class RLLiveFile implements Comparable<RLLiveFile>, Serializable {

    /** What the whiteboard shows: documents and pictures. */
    private static final List<String> DOC_TYPES = Arrays.asList("doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "txt",
            "jpg", "jpeg", "png", "bmp");
    /**
     * Entries are lowercase and lookups go through extension(), which lowercases first, so a file
     * named CLIP.MP4 still counts as video.
     */
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "mov", "avi", "flv", "mkv", "3gp", "wmv", "m4v");

    /** Set for a local folder in the file picker. */
    public boolean isDirectory;


    /**
     * Read by isHidden, extension and compareTo, and each of them copes with a null value.
     */
    private String file_name;
    private Float size;
    private String file_id;
    private String file_url;
    /**
     * When it has text, it wins over the name's suffix in extension(), even if the two disagree.
     */
    private String file_type;
    private String status;
    private String addtime;
    private String uid;
    private String bucket;
    private String third;
    private int pagenum;
    private boolean downloading;
    private int progress;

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


    public boolean isDirectory() {
        return isDirectory;
    }

    /**
     * A name such as .nomedia is hidden, while a null name is not.
     */
    public boolean isHidden() {
        return file_name != null && file_name.startsWith(".");
    }

    /**
     * With no file_type, Report.PDF yields pdf and counts as a document, while a name with no dot
     * yields an empty string, which neither list holds.
     */
    public boolean isDoc() {
        return DOC_TYPES.contains(extension());
    }

    public boolean isVideo() {
        return VIDEO_TYPES.contains(extension());
    }

    /** Status "0": the doc server is still converting the file; "1": converted. */
    public boolean isTranscoding() {
        return "0".equals(status);
    }

    public boolean isTranscodSucc() {
        return "1".equals(status);
    }

    /**
     * Returns the stored type if it has text, otherwise the part after the last dot of the name,
     * otherwise an empty string, so the result is never null. For a.b.mp4 it gives mp4, and for a
     * name ending in a dot it gives an empty string.
     */
    private String extension() {
        String type = file_type;
        if ((type == null || type.isEmpty()) && file_name != null && file_name.contains(".")) {
            type = file_name.substring(file_name.lastIndexOf('.') + 1);
        }
        // Locale.ROOT keeps lowercasing independent of the device language; under a Turkish locale
        // AVI would lowercase to a dotless form and miss the list.
        return type == null ? "" : type.toLowerCase(Locale.ROOT);
    }

    /** Folders first, then by name. */
    @Override
    public int compareTo(RLLiveFile other) {
        if (isDirectory != other.isDirectory) {
            return isDirectory ? -1 : 1;
        }
        // A null name sorts as an empty string, so it comes first among entries of the same kind.
        String a = file_name == null ? "" : file_name;
        String b = other.file_name == null ? "" : other.file_name;
        // Case is ignored, so apple.pdf sorts before Banana.doc.
        return a.compareToIgnoreCase(b);
    }
}
