/*
 * Shows one page of a video conference's member grid, up to four active members in a two-column
 * grid that does not scroll, plus a full-size window for a single member. The page index from
 * getSelfTag() chooses which slice of ConferenceService.getActiveMembers() the page holds, and the
 * before and end fields keep that slice's bounds. Pager callbacks set the selfVisible, mScrolling
 * and requestTag flags. These flags decide whether frames are requested after a delay, cancelled,
 * or dropped. Conference events and video frame callbacks are sent to the matching grid tile, or
 * to the full-size window when it shows that member.
 */
package com.yuntongxun.plugin.conference.view.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.FragmentBackHandler;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.conference.bean.ConfReport;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.conference.view.activity.OnVideoFullScreenListener;
import com.yuntongxun.plugin.conference.view.adapter.ConfRunningMemberAdapter;
import com.yuntongxun.plugin.conference.view.adapter.MyContentGridLayoutManager;
import com.yuntongxun.plugin.conference.view.port.RecyclerTouchListener;
import com.yuntongxun.plugin.conference.view.ui.AbstractFrame;
import com.yuntongxun.plugin.conference.view.ui.IVidyoFrame;
import com.yuntongxun.plugin.conference.view.ui.TeleSurfaceFrameLayout;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.VideoFrame;

public class ConfMembersFragment extends AbstractConferenceFragment implements FragmentBackHandler {
    /**
     * Scratch reference reused by setRecyclerVisible for each tile it visits. No state is kept
     * between calls.
     */
    TeleSurfaceFrameLayout layout_2;
    private RecyclerView members_recycler;
    /**
     * List built in initView and handed to the adapter. updateMember later checks tile members
     * against it, even after the adapter has been given a newer list.
     */
    private List<NetMeetingMember> memberList;
    private ConfRunningMemberAdapter memberAdapter;
    private FrameLayout max_view;
    private TeleSurfaceFrameLayout max_win;

    private  FrameLayout mRootView;

    private CountDownTimer timer;
    private OnVideoFullScreenListener mAttachListener;
    /**
     * True while a page swipe is reported or while the full-size window is opening or closing.
     * Frame and video events are dropped while it is set.
     */
    private boolean mScrolling;
    /**
     * Whether the pager last reported this page as shown. It gates frame requests, event handling
     * and entry into the full-size window.
     */
    private boolean selfVisible;
    /**
     * Set once the delayed frame request has fired, and cleared by stopAllFrame.
     * onFragmentStopSlide uses it to tell whether frames must be cancelled or requested again.
     */
    private boolean requestTag;
    /**
     * True from the start of the countdown in requestFrame until it finishes. A hidden page uses
     * it to cancel a pending countdown.
     */
    private boolean timeTag;
    /**
     * 1 when the last onFragmentVisibility call changed selfVisible, otherwise 0.
     * onFragmentStopSlide skips its work when this is 0 and no frames are requested.
     */
    private int needHandleTag;
    /**
     * Created once by cancelOtherVideo and reused for each delayed post. onDestroy removes it from
     * the UI handler.
     */
    private Runnable runnable;
            private String TAG = "YH"+ConfMembersFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Views must be looked up before the layout manager and adapter are attached. The list is
     * filled before the adapter wraps it, so the first bind already shows this page's members.
     */
    private void initView() {
        initUI();

        // Two columns with scrolling turned off in both directions, so the page's four tiles form
        // a fixed 2x2 grid.
        MyContentGridLayoutManager layoutManager = new MyContentGridLayoutManager(getActivity(), 2);
        layoutManager.setCanScrollHorizon(false);
        layoutManager.setCanScrollVertical(false);
        members_recycler.setLayoutManager(layoutManager);
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        getMemberList(memberList, 0);
        memberAdapter =
                new ConfRunningMemberAdapter(memberList);
        memberAdapter.bindToRecyclerView(members_recycler);
        // Only the page the pager is showing right now starts visible and starts the delayed frame
        // request. Other pages stay hidden until a slide makes them visible.
        if (mUiInterface.mCurrentItemPosition != getSelfTag()) {
            setRecyclerVisible(false);
        } else {
            setRecyclerVisible(true);
            requestAllFrame(); }
        initEvent();
    }

    /**
     * Rebinds every tile after a rotation or other configuration change, so each tile lays out
     * again for the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    private void initUI() {
        mRootView = (FrameLayout) findViewById(R.id.conf_running_member_root_view);
       members_recycler = (RecyclerView) findViewById(R.id.conf_running_members_recycler);

        max_view = (FrameLayout) findViewById(R.id.running_max_view);
        max_win = (TeleSurfaceFrameLayout) findViewById(R.id.conf_runnning_max_member);
        // Clicking the full-size frame closes it and returns to the grid.
        max_win.setOnFrameClickListener((v, employee) -> hideMaxWin(employee));
        // Any touch on the grid toggles the adapter's visible status. Returning false lets the
        // touch continue to the tiles.
        members_recycler.setOnTouchListener((v, event) -> {
            memberAdapter.setVisibleStatus();
            return false;
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnVideoFullScreenListener) {
            mAttachListener = (OnVideoFullScreenListener) activity;
        }
    }

    private void initEvent() {
        memberAdapter.setItemTouchListener(new RecyclerTouchListener() {
            @Override
            public void onItenTouchListener(NetMeetingMember employee) {
                // A tap on a page that is not shown only dismisses the dialog and does not open
                // the full-size window.
                if (!selfVisible) {
                    dismissDialog();
                    return;
                }
                // mScrolling is raised while the views are swapped so frame callbacks do not draw
                // into tiles being hidden. It is lowered at the end.
                mScrolling = true;
                if (mAttachListener != null) {
                    mAttachListener.onFullScreen(false);
                }
                max_view.setVisibility(View.VISIBLE);
                max_win.setVisibility(View.VISIBLE);
                // Marking the member as maximised (1) keeps resetMinMember and reRequestMinMember
                // from touching that member's grid tile while the big window shows them.
                employee.setIsMaxState(1);
                max_win.setEmployee(employee);
                max_win.isShowOpenGlView(true);
                setRecyclerVisible(false);
                // Only a member whose frame is already active, and who is not the local user, has
                // the full-size frame reset.
                if (employee.isFrameActivated()) {
                    if (!max_win.getEmployee().equals(ConferenceService.self())) {
                        max_win.resetFrame();
                    }
                }
                // Passes false here. hideMaxWin passes true when the grid returns.
                mUiInterface.setViewPagerNotScroll(false);
                mScrolling = false;
            }

            @Override
            public boolean onFragmentIsVisible() {
                return selfVisible;
            }
        });
    }

    /**
     * Returns early when the grid is already in the asked-for state. A grid that is INVISIBLE
     * matches neither check, so it always goes through. Each tile's OpenGL view is switched before
     * the grid's own visibility changes.
     */
    private void setRecyclerVisible(boolean visible) {
        if (members_recycler == null) {
            return;
        }
        if (members_recycler.getVisibility() == View.VISIBLE && visible) {
            return;
        }
        if (members_recycler.getVisibility() == View.GONE && !visible) {
            return;
        }

        if (memberAdapter != null) {
            for (int i = 0; i < memberAdapter.getData().size(); i++) {
                layout_2 = (TeleSurfaceFrameLayout) memberAdapter.getViewByPosition(members_recycler, i, R.id.conf_runnning_member_win);
                if (layout_2 != null) {
                    layout_2.isShowOpenGlView(visible);
                }
            }
        }

        if (members_recycler != null) {
            if (visible) {
                members_recycler.setVisibility(View.VISIBLE);
            } else {
                members_recycler.setVisibility(View.GONE);
            }
        }
    }
    private int before;
    private int end;

    /**
     * Clears the list and refills it with this page's slice of active members. For tag 3: before =
     * 3*4-8 = 4 and end = 2*4-1 = 7, so indices 4 to 7 are added. A sourceType of 1 also marks
     * each added member for a position update.
     */
    private void getMemberList(List<NetMeetingMember> memberList, int sourceType) {

        if (memberList == null) {
            return;
        }
        if (memberList.size() != 0) {
            memberList.clear();
        }
        // The before and end values computed here are also read later by dealConfevent and
        // cancelOtherVideo.
        int position = getSelfTag();

        // Member pages start at tag 2 and hold four members each
        if (position == 2){
            before = 0;
        }else {
            before = position * 4 - 8;
        }
        end = (position - 1) * 4 - 1;
        List<NetMeetingMember> members = ConferenceService
                .getActiveMembers();
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                if (i < before) {
                    continue;
                }
                if (i > end) {
                    break;
                }
                NetMeetingMember employee = members.get(i);
                if (sourceType == 1){
                    employee.setUpdatePosition(true);
                }
                memberList.add(employee);
            }
        }

    }
    /**
     * Uses the same slice bounds as getMemberList, and counts the non-null active members inside
     * them. It returns true when that count is zero, meaning the page has nothing left to show.
     */
    private boolean isRemoveSelf(){
        int position = getSelfTag();
        if (position == 2){
            before = 0;
        }else {
            before = position * 4 - 8;
        }
        end = (position - 1) * 4 - 1;
        List<NetMeetingMember> members = ConferenceService
                .getActiveMembers();
        int size = 0;
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                if (i < before) {
                    continue;
                }
                if (i > end) {
                    break;
                }
                NetMeetingMember employee = members.get(i);

                if (employee != null){size++;}
            }
        }
        return size == 0;
    }

    /**
     * Rebuilds the slice with the position-update flag set. If the slice is empty, the host is
     * asked to remove this page. Otherwise the adapter gets the new list, but only while the
     * fragment is attached.
     */
    public void updateMember() {
        ArrayList<NetMeetingMember> memberList = new ArrayList<>();
        getMemberList(memberList,1);
        if (memberList.size() == 0){
            mUiInterface.onRemoveFragment(getSelfTag());
        } else if (isRemoveSelf()){
            mUiInterface.onRemoveFragment(getSelfTag());
        } else if (memberAdapter != null && isAdded()) {
            memberAdapter.setNewData(memberList);
        }
        //regain
        if (this.selfVisible) {
            if (requestTag ) {
                if (memberAdapter != null) {
                    for (int i = 0; i < memberAdapter.getData().size(); i++) {
                        TeleSurfaceFrameLayout layout = (TeleSurfaceFrameLayout) memberAdapter
                                .getViewByPosition(members_recycler, i, R.id.conf_runnning_member_win);
                        if (layout == null) {
                            continue;
                        }
                        NetMeetingMember employee = layout.getEmployee();
                        if (!this.memberList.contains(employee)){
                            if (employee != null) {
                                if (employee.isFrameActivated()) {
                                    layout.requestFrame();
                                }
                            }
                            layout.invalidateFrame();
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onFragmentScrolled(boolean scrolled) {
        mScrolling = scrolled;
    }

    @Override
    public void onFragmentVisibility(boolean visibleToUser) {
        needHandleTag = this.selfVisible != visibleToUser ? 1 : 0;
        this.selfVisible = visibleToUser;
        if (needHandleTag == 0)return;
        // On Android O and later, while whiteboard sharing is active, the first member page (tag
        // 2) hides its grid right away when it goes out of view. Other pages wait for the slide to
        // stop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&ConferenceService.getInstance().isShareWbss && getSelfTag() == 2 ){
            if (!selfVisible) {
                setRecyclerVisible(false);
            }
        }
        LogUtil.d(TAG,"confmemberFragment selfVisible " + this.selfVisible);
    }

    @Override
    public void onFragmentStopSlide() {
        // Nothing to do when visibility did not change and no frames are held.
        if (needHandleTag != 1 && !requestTag)return;
        if (!selfVisible) {
            memberAdapter.setVisibleStatus();
            setRecyclerVisible(false);
        } else {
            setRecyclerVisible(true);
        }
        if (selfVisible && !requestTag) {
            //重新请求视频帧
            if (timer != null) {
                timer.cancel();
            }
            requestAllFrame();
    }else if (!selfVisible && requestTag){
            //取消所有视频请求
            stopAllFrame();
        }else if (!selfVisible && timeTag){
            if (timer != null){
                timer.cancel();
            }
        }
        LogUtil.d(TAG,"confmemberFragment onFragmentStopSlide");
    }

    private void requestAllFrame(){
        requestFrame();
        LogUtil.d(TAG,"requestAllFrame reading");
    }

    /**
     * One countdown of loadViewTime with the same tick interval, so onTick does no work and only
     * onFinish matters. The delay lets a swipe settle before frames are requested.
     */
    private void requestFrame(){
        timeTag = true;
        timer = new CountDownTimer(mUiInterface.loadViewTime, mUiInterface.loadViewTime) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // requestTag is set even when the page has become hidden. The next settle on a
                // hidden page then cancels those frames.
                timeTag = false;
                requestTag = true;
                if (!selfVisible) return;
                if (memberAdapter != null){
                    // Tiles whose member's frame is active get a new request, and every bound tile
                    // is redrawn.
                    for (int i = 0; i < memberAdapter.getData().size(); i++) {
                        TeleSurfaceFrameLayout layout = (TeleSurfaceFrameLayout) memberAdapter
                                .getViewByPosition(members_recycler, i, R.id.conf_runnning_member_win);
                        if (layout != null) {
                            if (layout.getEmployee() != null) {
                                if (layout.getEmployee().isFrameActivated()) {
                                    layout.requestFrame();
                                }
                            }
                        }
                        if (layout != null) {
                            layout.invalidateFrame();
                        }
                    }
                }
                // After this page's frames are requested, frames for members on other pages are
                // cancelled a little later.
                cancelOtherVideo();
            }
        };
        timer.start();
}
    /**
     * Posts the shared runnable after cancelAllTime. When it runs on a visible page, it recomputes
     * this page's slice. It then cancels the active frame of each member outside indices
     * before..end. It stops early if the host reports a swipe in progress.
     */
    private void cancelOtherVideo(){
        if (runnable == null){
            runnable = new Runnable() {
                @Override
                public void run() {
                    if ( selfVisible && memberList != null && memberAdapter != null){
                        int position = getSelfTag();
                        if (position == 2){
                            before = 0;
                        }else {
                            before = position * 4 - 8;
                        }
                        end = (position -1)* 4 -1 ;
                        List<NetMeetingMember> members = ConferenceService
                                .getActiveMembers();
                        if (members != null) {
                            for (int i = 0; i < members.size(); i++) {
                                if (mUiInterface.mScrolling){
                                    break;
                                }
                                NetMeetingMember employee = members.get(i);
                                if (employee != null){
                                    if (i < before || i > end) {
                                        //取消帧显示
                                        if (employee.isFrameActivated()){
                                            ConferenceService.cancelRequestFrameOnMain(employee, false,false);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            };
        }
        ECHandlerHelper.postDelayedRunnOnUI(runnable, mUiInterface.cancelAllTime);
    }
    /**
     * Clears requestTag first so onFragmentStopSlide knows frames must be requested again. It then
     * cancels the frame of each tile currently bound.
     */
    public void stopAllFrame() {
        requestTag = false;
        if (memberAdapter != null) {
            for (int i = 0; i < memberAdapter.getData().size(); i++) {
                TeleSurfaceFrameLayout layout = (TeleSurfaceFrameLayout) memberAdapter.getViewByPosition(members_recycler, i, R.id.conf_runnning_member_win);
                if (layout != null) {
                    layout.cancelFrame();
                }
            }
        }

    }

    @Override
    public void onConferenceEvent(int eventType, String s, ECAccountInfo... extras) {
        if (!isAdded()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (eventType == ConferenceEvent.VAR_CONF_REPORT) {
            updateMemberReport();
            return;
        }
        if (extras == null || extras.length == 0) {
            return;
        }
        if ((mScrolling || !selfVisible) && (eventType == ConferenceEvent.VAR_VIDEO_OPEN_ACTION || eventType == ConferenceEvent.VAR_VIDEO_ClOSE_ACTION|| eventType == ConferenceEvent.VAR_SPEAK_OPT)) {
            return;
        }
        for (int i = 0; i < extras.length; i ++) {
            dealConfevent(eventType,0,0,extras[i]);
        }
    }

    /**
     * index and count start at 0 and act as locals: the loop stores the position of the first
     * adapter item equal to info and counts the match. count stays 0 when the member is not on
     * this page.
     */
    private void dealConfevent(int eventType,int index,int count,ECAccountInfo info) {

        TeleSurfaceFrameLayout layout = null;

        if (memberAdapter != null && info != null) {
            for (int i = 0; i < memberAdapter.getData().size(); i++) {
                NetMeetingMember member = memberAdapter.getData().get(i);
                if (member == null) {
                    continue;
                }
                if (member.equals(info)) {
                    index = i;
                    ++count;
                    layout = (TeleSurfaceFrameLayout) memberAdapter.getViewByPosition(members_recycler, i, R.id.conf_runnning_member_win);
                    break;
                }
            }
        }
        if (eventType == ConferenceEvent.VAR_MEDIA_JOIN) {

                if (info == null) {
                    return;
                }
            NetMeetingMember employee = ConferenceService.getActiveMemberUser(info.getAccountId(), info.getDeviceType());
            if (employee == null) {
                return;
            }
            // A joining member is added only if their index lies within this page's last computed
            // slice and they are active. The contains check keeps a duplicate join from adding
            // them twice.
            if (employee.getIndex() < before || employee.getIndex() > end) {
                return;
            }
                if (employee.active()) {
                if (!memberAdapter.getData().contains(employee)) {
                    memberAdapter.addDataNew(employee);
                }
            }

        } else if (eventType == ConferenceEvent.VAR_VIDEO_OPEN_ACTION) {
            onHandleFrame(layout, true, info);
        } else if (eventType == ConferenceEvent.VAR_VIDEO_ClOSE_ACTION) {
            onHandleFrame(layout, false, info);
        } else if (eventType == ConferenceEvent.VAR_EXIT || eventType == ConferenceEvent.VAR_REMOVE_MEMBER || eventType == ConferenceEvent.VAR_CUT) {
            // A leaving member is removed from the grid only if they were found. The full-size
            // window is closed when it is showing that member.
            if (count > 0) {
                memberAdapter.remove(index);
            }
                if (max_win.getVisibility() == View.VISIBLE) {
                    if (max_win.getEmployee() != null) {
                        if (max_win.getEmployee().equals(info)) {
                            hideMaxWin(max_win.getEmployee());
                    }
                }
            }
        } else if (eventType == ConferenceEvent.VAR_UPDATE_USER_INFO) {
            if (layout != null) {
                // The nickname is read again from ConferenceService, so the tile shows the updated
                // name.
                NetMeetingMember memberUser = ConferenceService.getMemberUser(info);
                layout.setNickName(memberUser.getNickName());
            }
        } else if (eventType == ConferenceEvent.VAR_SPEAK_OPT) {
            if (layout != null) {
                layout.invalidateFrame();
            }
        }else if (eventType == 18674){
            if (layout != null) {
                layout.invalidateFrame();
            }
        }
    }

    /**
     * Skips work when the page is hidden, when provincialMode is 1, when info is missing, or when
     * it names the local user. Opening shows the tile and requests its frame. Closing marks the
     * member's frame inactive, redraws the tile and cancels the frame.
     */
    private void onHandleFrame(TeleSurfaceFrameLayout layout, boolean isRender, ECAccountInfo info) {

        LDLogger.d(TAG, "onHandleFrame render " + isRender + " , who " + info);
            if (!selfVisible) {
                return;
            }
            if (ConferenceService.getInstance().provincialMode == 1) {
                return;
            }
            final  NetMeetingMember self = ConferenceService.self();
            if (info == null || (self != null && self.equals(info))) {
                return;
            }

            if (layout == null) {
                LDLogger.e(TAG, "onHandleFrame fail frame nil");
                return;
            }
            if (isRender) {
                layout.setShow(true);
            }

        layout.invalidateFrame();
            if (isRender) {
                layout.requestFrame();
            } else {
                if (layout.getEmployee() != null) {
                    layout.getEmployee().setFrameActivated(false);
                }
                layout.invalidateFrame();
                layout.cancelFrame();
            }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_memebers;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreateConference(boolean open) {
        super.onCreateConference(open);
    }

    @Override
    public void obtainVideoFrameChange(boolean open, boolean isMeeting, NetMeetingMember member) {
        if (selfVisible) {
        if (members_recycler != null && members_recycler.getVisibility() == View.VISIBLE) {
                memberAdapter.obtainVideoFrameChange(open,isMeeting,member);
        }
    }
        if (max_view == null) return;
        if (max_view.getVisibility() == View.VISIBLE) {
            if (max_win.getEmployee() != null) {
                if (max_win.getEmployee().equals(member)) {
                    max_win.obtainVideoFrameChange(open,isMeeting,member.getAccount());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        ECHandlerHelper.removeCallbacksRunnOnUI(runnable);
        if (max_win != null && max_win.getGlView() != null){
            max_win.getGlView().release();
        }
    }

    @Override
    public void onSelfVideoFrameEvent(String callId, VideoFrame frame) {
        super.onSelfVideoFrameEvent(callId, frame);
        //不在当前界面直接不做处理
        if (mScrolling) {
            return;
        }
        if (!selfVisible) {
            return;
        }
        if (members_recycler != null && members_recycler.getVisibility() == View.VISIBLE) {
            IVidyoFrame layout = null;
            if (memberAdapter != null) {
                for (int i = 0; i < memberAdapter.getData().size(); i++) {
                    NetMeetingMember member = memberAdapter.getData().get(i);
                    if (callId.equals(member.getAccount())) {
                        if (member.getDeviceType() == null || member.getDeviceType() == ECDeviceType.UN_KNOW || member.getDeviceType() == ECDeviceType.ANDROID_PHONE) {
                            layout = (IVidyoFrame) memberAdapter.getViewByPosition(members_recycler, i, R.id.conf_runnning_member_win);
                            break;
                        }
                    }
                }
            }
            if (layout != null) {
                if(layout instanceof AbstractFrame) {
                    ((AbstractFrame) layout).setMirror(true);
                }
                layout.renderFrame(frame, true);
            }
        }
        if (max_view != null && max_view.getVisibility() == View.VISIBLE) {
            if (max_win.getEmployee() != null) {
                if (max_win.getEmployee().getAccount().equals(callId)) {
                    if (max_win.getEmployee().getDeviceType() == null || max_win.getEmployee().getDeviceType() == ECDeviceType.UN_KNOW || max_win.getEmployee().getDeviceType() == ECDeviceType.ANDROID_PHONE) {
                        max_win.setMirror(true);
                        max_win.renderFrame(frame, true);
                    }
                }
            }
        }
    }

    @Override
    public void onRemoteVideoFrameEvent(String callId, ECDeviceType deviceTYpe, VideoFrame frame) {
        super.onRemoteVideoFrameEvent(callId, deviceTYpe, frame);
        //不在当前界面直接不做处理
        if (mScrolling) {
            return;
        }
        if (!selfVisible) {
            return;
        }

        if (BackwardSupportUtil.isNullOrNil(callId)) {
            return;
        }
        if (members_recycler != null && members_recycler.getVisibility() == View.VISIBLE) {
            memberAdapter.onRemoteVideoFrameEvent(callId, deviceTYpe, frame);
        }
        if (max_view != null && max_view.getVisibility() == View.VISIBLE) {
            if (max_win.getEmployee() != null) {
                if (max_win.getEmployee().getAccount().equals(callId)) {
                    if(max_win.getEmployee().getDeviceType() == deviceTYpe) {
                        max_win.setMirror(false);
                        max_win.renderFrame(frame, false);
                    }
                }
            }
        }
    }

    @Override
    public void onRemoteSourceChanged(boolean added, NetMeetingMember member) {
        if (!selfVisible)return;
        if (member == null){
            return;
        }

        if (memberAdapter != null){
            memberAdapter.onRemoteSourceChanged(added,member);
        }

    }

    @Override
    public void resetMinMember(NetMeetingMember who) {

        for (int i = 0; i < memberAdapter.getData().size(); i++) {
            if (!who.equals(memberAdapter.getData().get(i))) {
                continue;
            }
            TeleSurfaceFrameLayout layout = (TeleSurfaceFrameLayout) memberAdapter.getViewByPosition(members_recycler, i, R.id.conf_runnning_member_win);
            if (layout != null) {
                if (layout.getEmployee() != null) {
                    NetMeetingMember member = layout.getEmployee();
                    if (member.getIsMaxState() == 0) {
                        layout.resetFrame();
                    }
                }


            }
            return;
        }

    }

    @Override
    public void reRequestMinMember(String member, int currentIndex) {
        if (memberAdapter == null) {
            return;
        }
        for (int i = 0; i < memberAdapter.getData().size(); i++) {
            NetMeetingMember item =memberAdapter.getData().get(i);
            if (!member.equals(item.getAccount())) {
                continue;
            }
            TeleSurfaceFrameLayout layout = (TeleSurfaceFrameLayout) memberAdapter.getViewByPosition(members_recycler, i, R.id.conf_runnning_member_win);
            if (layout != null) {
                if (currentIndex == 0 && layout.getEmployee() != null) {
                    NetMeetingMember employee = layout.getEmployee();
                    if (employee.getIsMaxState() == 0) {
                        layout.cancelFrame(false);
                    }
                }
            }
            return;

        }
    }

    /**
     * Each report goes to the first page member whose video SSRC equals the report's SSRC. Members
     * off this page, or tiles with no bound view, are skipped.
     */
    public void updateMemberReport() {
        List<ConfReport> reports = ConferenceService.getInstance().getReports();
        if (reports == null) {
            return;
        }

        if (memberAdapter == null) {
            return;
        }

        for (ConfReport report : reports) {
            for (int j = 0; j < memberAdapter.getData().size(); j++) {
                NetMeetingMember member = memberAdapter.getData().get(j);
                if (member == null) {
                    continue;
                }

                if (report.getSsrc().equals(member.getVideoSsrc())) {
                    TeleSurfaceFrameLayout layout = (TeleSurfaceFrameLayout) memberAdapter
                            .getViewByPosition(members_recycler, j, R.id.conf_runnning_member_win);
                    if (layout != null) {
                        layout.setMemberReport(report);
                    }
                    break;
                }

            }
        }
    }

    /**
     * True only when the full-size window exists and is VISIBLE.
     */
    public boolean visibleMaxWin() {
        if (max_win == null) {
            return false;
        }
        if (max_win.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void hideMaxWin(NetMeetingMember who) {

        // Mirrors opening the full-size window: mScrolling guards the swap, the grid comes back,
        // and the pager flag and full-screen callback are restored at the end.
        mScrolling = true;
        if (max_view != null) {
            max_view.setVisibility(View.GONE);
        }
        setRecyclerVisible(true);
        if (who != null) {
            // The max state is cleared before resetMinMember runs, because that call only resets a
            // tile whose member has max state 0.
            who.setIsMaxState(0);
        }
        if (max_win != null) {
            if (max_win.getEmployee() != null) {
                if (max_win.getEmployee().isFrameActivated()) {
                    this.resetMinMember(max_win.getEmployee());
                }
            }
        }


        if (max_win != null) {
            max_win.setEmployee(null);
            max_win.isShowOpenGlView(false);
            max_win.setVisibility(View.GONE);
        }
        if (mUiInterface != null) {
            mUiInterface.setViewPagerNotScroll(true);
        }
        mScrolling = false;
        if (mAttachListener != null) {
            mAttachListener.onFullScreen(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (memberAdapter.isVisibleStatus()){
            memberAdapter.setVisibleStatus();
        }
        if (visibleMaxWin()) {
            hideMaxWin(max_win.getEmployee());
            return true;
        }
        return false;
    }

}
