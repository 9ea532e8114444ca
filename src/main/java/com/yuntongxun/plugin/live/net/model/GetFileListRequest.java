/*
 * Holds the filter and paging values for a document-list query. Each setter stores its argument
 * unchanged and each getter returns it; nothing is checked, so unset ints read as 0 and unset
 * strings as null.
 */
package com.yuntongxun.plugin.live.net.model;

/**
 * Query of a live's documents: name, type and paging.
 */
public class GetFileListRequest {

    private String live_id;
    /**
     * Page size and page number are kept as given, so zero or negative values are not rejected
     * here.
     */
    private int pageSize;
    private int page;
    private String file_name;
    private String file_type;
    private String type;

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
