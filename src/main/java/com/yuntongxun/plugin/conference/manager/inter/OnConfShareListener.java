/*
 * Share contract: perform a share over a SHARE_CONF_TYPE channel, receive the resulting activity
 * result, and report which SHARE_SHOW_TYPE options to show.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.app.Activity;
import android.content.Intent;

import com.yuntongxun.plugin.conference.bean.YHCShareInfo;

public interface OnConfShareListener {
    /**
     * 点击分享
     */
    void onConfShare(Activity activity, YHCShareInfo info, SHARE_CONF_TYPE shareType);

    /**
     * 回调分享结果
     */
    void onShareActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 设置显示分享类型
     */
    SHARE_SHOW_TYPE[] onGetShareShows();
}
