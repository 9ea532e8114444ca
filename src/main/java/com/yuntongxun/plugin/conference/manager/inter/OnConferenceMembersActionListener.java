/*
 * Reports member actions as success or error message strings, and member-count updates with an int
 * role code.
 */
package com.yuntongxun.plugin.conference.manager.inter;

public interface OnConferenceMembersActionListener {
    public void OnConferenceMembersActionListener(String message);
    public void OnConferenceMembersActionErrorListener(String message);
    /**
     * 会议成员数量更新回调
     * @param selfType 自己的身份
     */
    void onConferenceUpdata(int selfType);
}
