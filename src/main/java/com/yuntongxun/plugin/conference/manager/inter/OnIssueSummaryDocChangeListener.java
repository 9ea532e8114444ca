/*
 * Document-sharing events with an int type, a document name and any number of accounts, plus a
 * dismissal notice carrying text.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.ecsdk.ECAccountInfo;

public interface OnIssueSummaryDocChangeListener {
    /**
     * 文档共享
     *
     * @param type
     * @param docName
     * @param accountInfos
     */
    void onIssueSummaryDocChange(int type, String docName, ECAccountInfo... accountInfos);

    void onConferenceDissmiss(String text);
}
