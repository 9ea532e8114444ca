/*
 * Shows a video-on-demand channel's details by reusing the StartLivingUI preference screen with
 * its own XML, title and loading text. initLiveInfo asks RLLiveHelper for the vod info, with this
 * screen as the callback, and onRequestResult then shows the footer only for a published video.
 * The footer button opens the vod room for mChannel. The cover preference's click is not handled,
 * and liveDetail and showBroadcastPlayer are left empty.
 */
package com.yuntongxun.plugin.live.ui.live;

import android.view.View;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.preference.IPreferenceScreen;
import com.yuntongxun.plugin.live.preference.Preference;

public class ChannelVodInfoUI extends StartLivingUI {

    @Override
    protected void initPreference() {
        // The base screen is built first, so the file and status preferences already exist when
        // they are filled.
        super.initPreference();
        setChannelVodFile();
        setChannelVodStatus();
    }

    @Override
    protected void initNavigationBar() {
        mFooterView.showButton(false, true);
        mFooterView.setSolidText(R.string.rlytx_enter_vod_room);
        mFooterView.setOnSolidClickListener(v -> LiveService.getInstance().startVod(getContext(), mChannel, false));
    }

    @Override
    protected void initLiveInfo() {
        // With no channel there is no live id to ask for, so no request is sent and the screen
        // keeps its current values.
        if(mChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().getVodInfo(mChannel.getLive_id(), this);
    }

    @Override
    protected int getPreferencesFromResourceId() {
        return R.xml.rlytx_vod_info;
    }

    @Override
    protected int getChannelActionBarTitle() {
        return R.string.rlytx_vod_desc;
    }

    @Override
    protected String getLoadingChannelTips() {
        return getString(R.string.rlytx_loading_channel_vod_info);
    }

    @Override
    protected boolean onPreferenceClick(IPreferenceScreen screen, Preference preference) {
        if("settings_live_cover".equals(preference.getKey())) {
            // Returning false passes the click on as not handled and skips the base class's cover
            // handling.
            return false;
        }
        return super.onPreferenceClick(screen, preference);
    }

    @Override
    public void onRequestResult(RLChannel channel) {
        super.onRequestResult(channel);
        if (mFooterView != null && mChannel != null) {
            // Visibility follows the channel's state as updated by super.onRequestResult, so the
            // footer is hidden for drafts, videos in review and rejected videos.
            mFooterView.showButton(false, mChannel.isVodPublish());
            mFooterView.setVisibility(mChannel.isVodPublish() ? View.VISIBLE : View.GONE);
        }
    }

    private void setChannelVodFile() {
        Preference p = getIPreferenceScreen().getBasePreference("settings_live_file");
        if(p != null) {
            p.setSummary(mChannel == null ? "" : mChannel.getVideo_name());
        }
    }

    private void setChannelVodStatus() {
        Preference p = getIPreferenceScreen().getBasePreference("settings_live_status");
        if(p != null) {
            p.setSummary(getVodStatus());
        }
    }

    @Override
    public void liveDetail() {
        // ignore
    }

    private String getVodStatus() {
        String[] vodStatus = getResources().getStringArray(R.array.rlytx_vod_state_array);
        // The status array is read by index: 0 for draft or unknown, 1 for published, 2 for in
        // review and 3 for rejected. It needs at least four entries, and a missing or empty status
        // gives entry 0.
        if(mChannel == null || BackwardSupportUtil.isNullOrNil(mChannel.getStatus())) {
            return vodStatus[0];
        }

        // The checks run in order and the first match wins, so a channel flagged as draft shows
        // entry 0 even if a later flag is also true.
        if(mChannel.isVodDraf()) {
            return vodStatus[0];
        }else if(mChannel.isVodPublish()) {
            return vodStatus[1];
        } else if(mChannel.isVodReview()) {
            return vodStatus[2];
        }else if(mChannel.isVodReject()) {
            return vodStatus[3];
        }
        return vodStatus[0];
    }

    @Override
    protected void showBroadcastPlayer() {
        //ignore
    }

}
