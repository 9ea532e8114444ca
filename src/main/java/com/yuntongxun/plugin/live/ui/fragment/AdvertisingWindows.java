package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.RLAdvertising;

// 广告弹窗
public class AdvertisingWindows extends AbsWindows implements RLLiveHelper.OnResponseListener<RLChannel> {

    private ImageView advertisingView;
    private Button mStart;
    private TextView mKnowView;
    private RLAdvertising advertising;
    RLChannel mRLChannel;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        advertisingView = (ImageView) view.findViewById(R.id.rlytx_advertising_img);
        mStart = (Button) view.findViewById(R.id.rlytx_btn);
        mKnowView = (TextView) view.findViewById(R.id.rlytx_i_know);
        // If the channel details have not arrived yet, a bare RLChannel is created; either way its
        // live id is overwritten with the ad's content URL before routing.
        mStart.setOnClickListener((tmp) -> {
            if (advertising == null) {
                return;
            }
            if(this.mRLChannel == null){
                this.mRLChannel = new RLChannel();
            }
            this.mRLChannel.setLive_id(this.advertising.getContentUrl());
            if (advertising.isVod() && this.mRLChannel != null) {
                LiveService.getInstance().startVod(getContext(),this.mRLChannel,false);
            } else if (advertising.isLiving()) {
                if (mRLChannel != null) {
                    // Checked in order: advance notice for non-owners first, then living, playback
                    // and shut; any other state also starts the conference.
                    if (mRLChannel.isAdvanceNotice() && !mRLChannel.isOwner()) {
                        LiveService.getInstance().gotoLiveAdvance(getContext(), mRLChannel);
                    } else if (mRLChannel.isLiving()) {
                        RLLive.getEngine().startConference(getActivity(), mRLChannel);
                    } else if (mRLChannel.isPlayback()) {
                        LiveService.getInstance().startLiveDemand(getContext(), mRLChannel);
                    }else if (mRLChannel.isLiveShut()) {
                        ToastUtil.showMessage(R.string.rlytx_live_close);
                    } else {
                        RLLive.getEngine().startConference(getActivity(), mRLChannel);
                    }
                }
            }
            // The dialog closes after every click, even when no route applied.
            dismissAllowingStateLoss();
        });
        mKnowView.setOnClickListener((v) -> {
            dismissAllowingStateLoss();
        });
        // Sets the title for an ad that was supplied before the view existed.
        if (advertising != null) {
            setAdvertising(advertising);
        }
        loadUrls();
        initLiveInfo();

        // 类型 1、2 显示跳转按钮，其余显示“我知道了”
        if (advertising != null && (advertising.getType() == 1 || advertising.getType() == 2)) {
            mKnowView.setVisibility(View.GONE);
            mStart.setVisibility(View.VISIBLE);
        } else {
            mKnowView.setVisibility(View.VISIBLE);
            mStart.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        onWindowClose();
    }

    @Override
    public void onWindowClose() {
        super.onWindowClose();
        if (advertising == null) {
            return;
        }
        // commit writes synchronously, so a later isNeedDisplay call sees the new id.
        ECPreferences.getSharedPreferencesEditor()
                .putString("rlytx_advertising_id", advertising.getId()).commit();
    }

    // -------------------------------请求相关-------------------------------//

    private void initLiveInfo(){
        if (advertising == null) {
            return;
        }
        if (advertising.isVod()) {
            RLLiveHelper.getInstance().getVodInfo(advertising.getContentUrl(),this);
        }else if(advertising.isLiving()){
            RLLiveHelper.getInstance().getLiveInfo(advertising.getContentUrl(), "0", this);
        }
    }



    /**
     * Left empty so that the base class's close icon styling is never applied to this layout.
     */
    @Override
    public void setCloseLight(boolean isDark) {
    }

    public void setAdvertising(RLAdvertising advertising) {
        this.advertising = advertising;
        if (advertising != null) {
            setTitle(advertising.getTitle());
        }
    }

    /**
     * True when no ad is set or when the saved id differs from the ad's id; nullAsNil keeps a
     * missing preference from causing a null dereference.
     */
    public boolean isNeedDisplay() {
        String id = ECPreferences.getSharedPreferences().getString("rlytx_advertising_id", null);
        return advertising == null || !BackwardSupportUtil.nullAsNil(id).equals(advertising.getId());
    }

    /**
     * 加载图片
     */
    private void loadUrls() {
        if (advertising == null) {
            return;
        }
        // The default cover is shown while loading and whenever the image fails to load.
        Glide.with(getContext()).load(advertising.getImgUrl())
                .error(R.drawable.rlytx_live_cover_default)
                .placeholder(R.drawable.rlytx_live_cover_default)
                .into(advertisingView);
    }

    @Override
    public int getSubLayoutId() {
        // Tells the base class not to inflate a sub-layout, because this class supplies a complete
        // layout of its own.
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the base layout, so the base onViewCreated finds the title, content and close
        // views only if this layout defines those ids.
        return inflater.inflate(R.layout.rlytx_advertising_layout, container, true);
    }

    @Override
    public void onRequestResult(RLChannel result) {
        // Stored for the jump button; a click made before this arrives uses the bare channel.
        mRLChannel = result;
    }

    @Override
    public boolean onRequestFailure(int errorCode, String msg) {
        // Failures are not handled; the jump then falls back to a channel holding only the content
        // URL.
        return false;
    }
}
