/*
 * Delivers an error code and the ECConferenceInfo once conference creation finishes.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import com.yuntongxun.ecsdk.ECConferenceInfo;

public interface OnCreateConfResultListener {

    void onCreateResult(int error,ECConferenceInfo conferenceInfo);
}
