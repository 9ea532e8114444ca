/*
 * Host-supplied conference config URL and YHCMediaConfig, both pulled on demand as return values.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.plugin.conference.bean.YHCMediaConfig;

public interface OnNetWorkRequestInfoListener {

    String onGetConferenceConfigUrl();

    /**
     * 获取媒体质量配置
     */
    YHCMediaConfig onGetMediaConfigInfo();
}
