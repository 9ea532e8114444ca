/*
 * Single callback given a conference id string.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnReadConfListener {
    /**
     * 会议提醒
     */
    public void onReadConf(String confid);
}
