/*
 * Base conference activity implementing IConferenceView, mostly with empty callbacks. onCreate
 * registers a NetworkChangedReceiver for connectivity broadcasts and onDestroy unregisters it.
 * initDisconnectMark reads the current network state and pushes it into that receiver, so it needs
 * onCreate to have run first. onResume and onPause switch SDKCoreHelper's play-page flag on and
 * off. The showFragment and dismissFragment helpers guard DialogFragment display, and
 * showShareWindow reuses a single ShareDialog through them.
 */
package com.yuntongxun.plugin.conference.view.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.view.CCPCustomViewPager;
import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.receiver.NetworkChangedReceiver;
import com.yuntongxun.plugin.conference.view.fragment.AbstractConferenceFragment;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.live.widget.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.webrtc.VideoFrame;

public class ConfBaseActivity extends AbsRongXinActivity implements IConferenceView {

    public ECTextureViewRenderer mCaptureView;
    public int loadViewTime = 300;
    public int cancelAllTime = 3 * 1000;
    public boolean canSwitch = true;
    public final int pageItemMax = 4;
    public int visibleState;
    public boolean mScrolling;
    /**
     * -1 means no page position has been recorded yet.
     */
    public int mCurrentItemPosition = -1;
    public CCPCustomViewPager viewPager;
    public int layoutState = 0;
    /**
     * Stays false until initDisconnectMark runs, so the receiver built in onCreate starts out
     * treating the network as connected.
     */
    private boolean disconnectMark = false;
    public ArrayList<NetMeetingMember> applyMemberList = new ArrayList<>();

    private NetworkChangedReceiver networkChangedReceiver;

    /**
     * Created on the first showShareWindow call and reused afterwards, so later calls show the
     * same dialog instance with new arguments.
     */
    private ShareDialog shareFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerNetReceiver();
    }

    public void initDisconnectMark(){
        // getActiveNetworkInfo returns null when no network is active, which sets the mark to
        // true; any active network, even one still connecting, gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        disconnectMark = activeNetworkInfo == null;
        // Throws if networkChangedReceiver has not been created yet, so this must follow
        // registerNetReceiver.
        networkChangedReceiver.setDisconnectMark(disconnectMark);
    }

    public AbstractConferenceFragment getTabView(int position){
        return null;
    }

    public void reRequestMinMember(String telephone,int meetergroup){

    }

    public void registerNetReceiver(){
        // The receiver captures disconnectMark at construction; on the call from onCreate that
        // value is still false.
        networkChangedReceiver = new NetworkChangedReceiver(disconnectMark);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangedReceiver, filter);
    }

    @Override
    public void onConferenceEvent(int reason, String meetingNo, ECAccountInfo... infos) {

    }

    @Override
    public void onVideoPublish(ECConferenceEnums.ECControlMediaAction action) {

    }

    @Override
    public void onDisPostingDialog() {

    }

    @Override
    public void onShowAlertDialog(int errorCode, String msg) {

    }

    @Override
    public void onRemoteVideoFrameEvent(String member, ECDeviceType deviceType, VideoFrame frame) {

    }

    @Override
    public void onSelfVideoFrameEvent(String stream, VideoFrame frame) {

    }

    @Override
    public void onExitProvincialMode() {

    }

    public void onSwitchDisplayType(int oldIndex) {

    }

    public void onSwitchFullState() {

    }

    public void setSpeakingInfo(String myself, String mSpeaking) {

    }

    @Override
    public void onUpdataMeetingMembers(boolean isMax, List<ECConferenceMemberInfo> members, boolean speaking) {

    }

    @Override
    public void onExitCurrentRoom() {

    }

    @Override
    public void onUpdateConference(int status) {

    }

    public void setViewPagerNotScroll(boolean slip) {

    }

    @Override
    public void handlerReceiveShareMsg(String msg , int winW , int winH) {

    }

    @Override
    public void onJoinMeeting(boolean reConnect, int duration) {

    }

    @Override
    public void handlerFragmentChange(boolean isDel) {

    }

    @Override
    public void obtainVideoFrameChange(boolean isVideo, boolean isFirst, NetMeetingMember member) {

    }

    @Override
    public void onMeetingMsg(String msg) {

    }

    @Override
    public boolean memberCanSwitch() {
        return false;
    }

    public void setOnReceiveWbListener() {

    }

    @Override
    public void sendSpeakingMembers(HashMap<String, Integer> speakers) {

    }

    @Override
    public void kickOutConfSelf() {

    }

    @Override
    public void onRemoteSourceChanged(boolean addOrRemove, NetMeetingMember member) {

    }

    @Override
    public void onCreateConference(boolean created) {

    }

    @Override
    public void onShowPostingDialog(int stringRes, boolean create) {

    }

    @Override
    public void onSetConfLayout(boolean small, boolean change) {

    }

    @Override
    public void onConferenceEvent(int reason, ECAccountInfo... infos) {

    }

    @Override
    public void onUpdateMute(boolean mute) {

    }

    @Override
    public void onUpdateHandFree(boolean isHandFree) {

    }

    public void onRemoveFragment(int position) {

    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onUpdateConfRoleMsg(String msg) {

    }

    @Override
    public void setCaptureView(ECTextureViewRenderer captureView) {

    }

    public void setViewPagerLeftSlip(boolean notLeftSlip) {
        if (viewPager == null) {
            return;
        }
        viewPager.setNotLeftSlip(notLeftSlip);

    }

    @Override
    public void onUpdateConfLog(ConferenceLog log) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only between onResume and onPause, while this page is in the
        // foreground.
        SDKCoreHelper.getInstance().setPlayPageIsOpen(true,"ConfBase onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKCoreHelper.getInstance().setPlayPageIsOpen(false,"ConfBase onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver that onCreate registered; this call has no try-catch, unlike the
        // service-side cleanup.
        unregisterReceiver(networkChangedReceiver);
    }

    /**
     * 展示DialogFragment
     *
     * @param fragment
     * @param tag
     */
    @Override
    public void showFragment(final DialogFragment fragment, final String tag) {
        // Requires a non-null fragment and a non-empty tag; either missing returns without showing
        // anything.
        if (fragment == null || BackwardSupportUtil.isNullOrNil(tag)) {
            return;
        }

        try {
            // A dialog that is not yet attached is shown under the tag; one that is already added,
            // visible or being removed gets onStart called directly instead of a second show.
            if (!fragment.isAdded() && !fragment.isVisible() && !fragment.isRemoving()) {
                fragment.show(getSupportFragmentManager(), tag);
            } else {
                fragment.onStart();
            }
        } catch (Exception e) {
            // Exceptions from show, such as committing after state was saved, are only printed.
            e.printStackTrace();
        }

    }

    /**
     * 移除DialogFragment
     */
    @Override
    public void dismissFragment(DialogFragment dialogFragment) {
        // A fragment with no FragmentManager is not attached, so there is nothing to dismiss.
        if (dialogFragment == null || dialogFragment.getFragmentManager() == null) {
            return;
        }
        // The state-loss variant lets dismissal proceed even after the activity's state was saved.
        dialogFragment.dismissAllowingStateLoss();
    }

    public void showShareWindow(Bundle args) {
        if (shareFragment == null) {
            shareFragment = new ShareDialog();
        }
        // With null args the dialog keeps whatever arguments an earlier call set.
        if (args != null) {
            shareFragment.setArguments(args);
        }
        showFragment(shareFragment, "IntegralExceptionalFragment");
    }
}
