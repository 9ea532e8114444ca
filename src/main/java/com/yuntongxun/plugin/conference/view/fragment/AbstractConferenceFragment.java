/*
 * Base class for conference screen fragments. It keeps a reference to the hosting
 * ConfBaseActivity, routes loading-dialog requests to it, and declares the callbacks the host
 * pushes into a fragment. Subclasses must implement the conference event, visibility and scroll
 * callbacks. Every other callback here is an empty hook that a subclass overrides only when it
 * needs that event. The host reference is set on attach or through the setter; when neither sets
 * it, the dialog helpers do nothing.
 */
package com.yuntongxun.plugin.conference.view.fragment;

import android.app.Activity;
import android.content.Context;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.voip.video.ECCaptureTextureView;
import com.yuntongxun.ecsdk.voip.video.ECCaptureView;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.view.activity.ConfBaseActivity;

import java.util.HashMap;
import java.util.List;

import org.webrtc.VideoFrame;

abstract public class AbstractConferenceFragment extends CCPFragment {

    /**
     * Tab index of this fragment. It is 2 until setSelfTag is called, and getSelfTag simply
     * returns it.
     */
    private int tabIndex = 2;
    protected ConfBaseActivity mUiInterface;

    /**
     * Older attach callback. Like the Context overload below, it records the host only when it is
     * a ConfBaseActivity, and otherwise leaves any value set through setmUiInterface unchanged.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ConfBaseActivity) {
            mUiInterface = (ConfBaseActivity) activity;
        }
    }

    public void setSelfTag(int SelfTag) {
        tabIndex = SelfTag; //TAB索引
    }

    public int getSelfTag() {
        return tabIndex;
    }

    /**
     * Lets a host be supplied directly, for example when the attaching activity is not a
     * ConfBaseActivity.
     */
    public void setmUiInterface(ConfBaseActivity mUiInterface) {
        this.mUiInterface = mUiInterface;
    }

    public void onConferenceMsg(String msg) {

    }

    public void onCreateConference(boolean create) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ConfBaseActivity) {
            mUiInterface = (ConfBaseActivity) context;
        }
    }

    /**
     * The dialog helpers are skipped while there is no host or isFinishing reports true, so
     * callers need no checks of their own.
     */
    protected void showLoadingDialog(String msg, boolean cancelable) {
        if (mUiInterface != null && !isFinishing()) {
            mUiInterface.showPostingDialog(msg, cancelable);
        }
    }

    protected void showLoadingDialog(int msgResId, boolean cancelable) {
        if (mUiInterface != null && !isFinishing()) {
            mUiInterface.showPostingDialog(msgResId, cancelable);
        }
    }

    protected void dismissLoadingDialog() {
        if (mUiInterface != null && !isFinishing()) {
            mUiInterface.dismissDialog();
        }
    }

    /**
     * Returns -1 by default; a subclass can override it to return another value.
     */
    public int onGetDisplayWidth(int width) {
        return -1;
    }

    public abstract void onConferenceEvent(int what, String meetingNumber, ECAccountInfo... memberInfo);

    public abstract void onFragmentVisibility(boolean visibility);

    public abstract void onFragmentScrolled(boolean isRight);

    public void onFragmentStopSlide(){}

    /**
     * 更新扬声器类型
     */
    void setSpeaker(boolean isUsingSpeaker) {

    }

    /**
     * 当前成员
     */
    void showInMember(boolean isShowIn) {
    }

    /**
     * 开启一个准备会议
     */
    void onPrepareCreate() {

    }

    public void onSelfVideoFrameEvent(String userID, VideoFrame frame) {
    }

    public void onRemoteVideoFrameEvent(String userID, ECDeviceType deviceType, VideoFrame frame) {

    }

    public void reRequestMinMember(String key, int layout) {

    }

    public void setCaptureView(ECCaptureView captureView) {
    }

    public void setCaptureView(ECCaptureTextureView captureView) {
    }


    public void onWinLayoutChange(int layoutType) {
    }

    public void onUpdataRsiseHandsMessage(){

    }

    public void onUpdateMembers(List<ECConferenceMemberInfo> members) {

    }

    public void onJoinMeeting(boolean isSuccess) {

    }

    public void onUpdateHandFree(boolean noTip) {

    }

    /**
     * 绑定观察远端成员的控件
     */
    public void onRemoteSourceChanged(boolean isCheck, NetMeetingMember activeUser) {

    }

    public void handlerReceiveShareMsg(String meetingNo, int isShare, int confLatUsed){

    }

    /**
     * 退出省份模式
     */
    public void onExitProvincialMode(){

    }

    /**
     * 当前语音激活的成员
     */
    public void onSpeakMemberChange(NetMeetingMember activeUser) {

    }

    public void onExitCurrentFragment(){

    }

    /**
     * 有成员变化需要通知最小窗口刷新
     */
    public void resetMinMember(NetMeetingMember member) {

    }

    /**
     * 会议活动消息
     */
    public void onConferenceMsg(ConferenceLog conferenceLog) {

    }

    public void sendSpeakingMembers(HashMap<String, Integer> speakMember) {

    }

    public void showWbssFragment(boolean isCheck,boolean isLand){

    }

    /**
     * 切换视频流为远端或本地
     */
    public void obtainVideoFrameChange(boolean isOpen, boolean isOpenSelf, NetMeetingMember activeNetMeetingUser) {

    }
    
}
