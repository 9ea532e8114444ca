package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.ecsdk.conference.ECConferenceNotification;

/**
 * 自定义会议数据本地处理实例;
 */
public interface OnReceiveConfNotifylistener {
    /**
     * 内部自深处理会议数据
     * @param notification
     */
    void onInternalDealNotify(ECConferenceNotification notification);

    /**
     * 外部定义处理业务
     * @param notification
     */
    void onExternalDealNotify(ECConferenceNotification notification);
}
