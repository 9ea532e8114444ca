/*
 * One response model is shared by the document list, share, delete and both save calls, so each
 * caller reads only the fields its endpoint fills. The capitalized field names keep the server's
 * spelling.
 */
package com.yuntongxun.plugin.conference.request;

import com.yuntongxun.plugin.conference.bean.ConfFileInfosBean;

import java.util.List;

/**
 * Description: 会议 请求返回数据
 */

public class ConfResponse {

    /**
     * 0-成功 ，其他-错误编码
     */
    private String StatusCode;
    /**
     * 返回码信息
     */
    private String StatusMsg;
    /**
     * 云盘文档id
     */
    private String FilePubId;
    /**
     * 文件路径
     */
    private String PartialUrl;
    /**
     * 成功转存文件id列表
     */
    private List<String> SuccessFilePubIds;
    /**
     * 文档列表
     */
    private List<ConfFileInfosBean> ConfFileInfos;
    /**
     *  分享云盘地址
     */
    private String ShareUrl;

    /**
     * StatusCode is a String, so success is checked with "0".equals(...) rather than by comparing
     * numbers.
     */
    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusMsg() {
        return StatusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        StatusMsg = statusMsg;
    }

    public String getFilePubId() {
        return FilePubId;
    }

    public void setFilePubId(String filePubId) {
        FilePubId = filePubId;
    }

    public String getPartialUrl() {
        return PartialUrl;
    }

    public void setPartialUrl(String partialUrl) {
        PartialUrl = partialUrl;
    }

    /**
     * Filled by the save calls with the ids that were saved; a file id passed in but missing here
     * was not saved.
     */
    public List<String> getSuccessFilePubIds() {
        return SuccessFilePubIds;
    }

    public void setSuccessFilePubIds(List<String> successFilePubIds) {
        SuccessFilePubIds = successFilePubIds;
    }

    /**
     * Like every field here, this stays null until the response or a setter fills it, so check for
     * null before iterating.
     */
    public List<ConfFileInfosBean> getConfFileInfos() {
        return ConfFileInfos;
    }

    public void setConfFileInfos(List<ConfFileInfosBean> confFileInfos) {
        ConfFileInfos = confFileInfos;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }
}
