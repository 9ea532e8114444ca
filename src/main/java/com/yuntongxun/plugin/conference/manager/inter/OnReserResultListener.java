/*
 * Booking result callback: an error code plus the booked ECConferenceInfo, the same shape as
 * OnCreateConfResultListener.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.ecsdk.ECConferenceInfo;

public interface OnReserResultListener {
    /**
     * 预定会议的回调
     * @param errorCode
     * @param conferenceInfo
     */
    void onCreateResult(int errorCode, ECConferenceInfo conferenceInfo);
}
