/*
 * Pairs an integer file id with its URL as a plain value holder. It is not parcelable and
 * overrides toString with readable text.
 */
package com.yuntongxun.plugin.live.model;

public class RLIwpFileId {
    private int iwpFileId;

    private String iwpFileUrl;

    public RLIwpFileId(){

    }

    public RLIwpFileId(int iwpFileId, String iwpFileUrl) {
        this.iwpFileId = iwpFileId;
        this.iwpFileUrl = iwpFileUrl;
    }

    public int getIwpFileId() {
        return iwpFileId;
    }

    public void setIwpFileId(int iwpFileId) {
        this.iwpFileId = iwpFileId;
    }

    public String getIwpFileUrl() {
        return iwpFileUrl;
    }

    public void setIwpFileUrl(String iwpFileUrl) {
        this.iwpFileUrl = iwpFileUrl;
    }

    @Override
    public String toString() {
        // Quotes the URL but not the id. For example, id 7 with URL u prints as
        // RLIwpFileId{iwpFileId=7, iwpFileUrl='u'}.
        return "RLIwpFileId{" +
                "iwpFileId=" + iwpFileId +
                ", iwpFileUrl='" + iwpFileUrl + '\'' +
                '}';
    }
}
