/*
 * Device control hooks keyed by account: mute, video state, rename, full-member flag and speaker
 * choice, plus joining a conference by id and password. The rename and full-member calls also
 * receive the NetMeetingMember.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.content.Context;

import com.yuntongxun.plugin.conference.bean.NetMeetingMember;

public interface OnControlDeviceListener {
    void onControlDeviceVoice(String account,boolean isMute);

    void onControlDeviceVideo(String account, boolean videoState);

    void onControlDeviceChangeName(String account, NetMeetingMember netMeetingMember, String newName);

    void onControlDeviceFullMember(String account, NetMeetingMember netMeetingMember,boolean isFullMember);

    void onControlDeviceSpeaker(String speakerId, boolean CloudRecordedSpeaker);

    void onControlDeviceJoinConf(Context context, String confId, String password);
}
