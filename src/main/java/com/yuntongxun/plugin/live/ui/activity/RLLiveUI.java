/*
 * Runs the live-broadcast screen for both the anchor and viewers. It turns menu ids,
 * controller-bar taps and LiveService events into sheet fragments, floating windows, dialogs,
 * whiteboard changes and participant-view updates. LiveService is the shared singleton that holds
 * the channel, role, interact mode and sharing flags; the activity queries and calls it, and gets
 * its events back through onLiveEvent, RemoteParticipantListener and the connect-mic callbacks.
 * onCreate needs a channel or finishes, onStart and onStop pair the headset receiver, and
 * onDestroy dismisses everything before releaseLive. Whiteboard sharing runs from showWhiteboard
 * through createOrJoinWb to roomIdCallBack, which records the room id and pushes any pending
 * document.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.alivcplayerexpand.widget.CustomGestureLayout;
import com.tencent.magic.demo.module.XmagicResParser;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.ConfToasty;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.PermissionActivity;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.receiver.HeadsetPlugReceiver;
import com.yuntongxun.plugin.conference.threeTee.view.fragment.MagicPreviewFragment;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.LiveGiftAnimation;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.ConfCmdData;
import com.yuntongxun.plugin.live.model.LuckTrophy;
import com.yuntongxun.plugin.live.model.LuckTrophyQueryResult;
import com.yuntongxun.plugin.live.model.LuckTrophyResult;
import com.yuntongxun.plugin.live.model.LuckWinner;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.model.RLRoomUserState;
import com.yuntongxun.plugin.live.model.WbssRoomStatus;
import com.yuntongxun.plugin.live.model.red.RedPacketInfo;
import com.yuntongxun.plugin.live.net.model.ScreenMode;
import com.yuntongxun.plugin.live.ui.dialog.RLPanFailedDialog;
import com.yuntongxun.plugin.live.ui.dialog.RLPanSuccDialog;
import com.yuntongxun.plugin.live.ui.fragment.AbsWindows;
import com.yuntongxun.plugin.live.ui.fragment.CollectionUserInfoFragment;
import com.yuntongxun.plugin.live.ui.fragment.LiveFileBrowserFragment;
import com.yuntongxun.plugin.live.ui.fragment.LuckyDrawFragment;
import com.yuntongxun.plugin.live.ui.fragment.LuckyDrawWindows;
import com.yuntongxun.plugin.live.ui.fragment.MediaQualityFragment;
import com.yuntongxun.plugin.live.ui.fragment.MembersControllerFragment;
import com.yuntongxun.plugin.live.ui.fragment.PublishNoticeFragment;
import com.yuntongxun.plugin.live.ui.fragment.QuestionBrowserFragment;
import com.yuntongxun.plugin.live.ui.fragment.RLAnchorWindow;
import com.yuntongxun.plugin.live.ui.fragment.RLClockWindow;
import com.yuntongxun.plugin.live.ui.fragment.RedEnvelopeFragment;
import com.yuntongxun.plugin.live.ui.fragment.RedEnvelopeWindows;
import com.yuntongxun.plugin.live.ui.fragment.ReportFragment;
import com.yuntongxun.plugin.live.ui.fragment.SignUpWindow;
import com.yuntongxun.plugin.live.ui.gift.Gift;
import com.yuntongxun.plugin.live.ui.view.WhiteboardTopBar;
import com.yuntongxun.plugin.live.ui.whiteboard.WbssProcessFragment;
import com.yuntongxun.plugin.live.widget.InputCommentDialog;
import com.yuntongxun.plugin.live.widget.KeyboardHeightObserver;
import com.yuntongxun.plugin.live.widget.LiveControllerView;
import com.yuntongxun.plugin.live.widget.LiveInterceptView;
import com.yuntongxun.plugin.live.widget.ParticipantController;
import com.yuntongxun.plugin.live.widget.ParticipantView;
import com.yuntongxun.plugin.live.widget.RLSwitchCameraView;
import com.yuntongxun.plugin.live.widget.RrootGestureDispatcherLayout;
import com.yuntongxun.plugin.live.widget.TrophyNotifyLayout;
import com.yuntongxun.plugin.live.widget.gifview.GiftModel;
import com.yuntongxun.plugin.live.widget.gifview.GiftWallLayout;
import com.yuntongxun.plugin.live.widget.gifview.LiveGiftControl;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.main.callback.RoomIdCallBack;
import com.yuntongxun.wbss.utils.WbssManagerUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the fragment listener interfaces itself, so the file browsers, clock window, comment
 * dialog, media-quality sheet, beauty preview and gesture layout all call straight back into this
 * activity rather than through separate adapter objects.
 */
public class RLLiveUI extends RLBaseLiveActivity implements LiveFileBrowserFragment.OnFileBrowserListener,
        RLClockWindow.OnClockAttachListener, InputCommentDialog.DialogFragmentDataCallback,
        KeyboardHeightObserver,
        MediaQualityFragment.OnMediaQualityChangeListener, MagicPreviewFragment.Listener,
        CustomGestureLayout.CustomGestureScaledListener {

    private static final String TAG = "RLLiveUI";

    /**
     * llParenUpperTip is the container whose width the two upper-tip animators drive between 0 and
     * its measured width. llRootUpper is the outer row that refreshScoreUpper shows or hides, and
     * it carries a background only while the tip is expanded.
     */
    private LinearLayout llParenUpperTip;
    private LinearLayout llRootUpper;
    private TextView mTvUpperTip; //上方提示语
    private ImageView mImgUpper;  //隐藏提示语
    private ImageView mImgUpperClose;  //隐藏提示语

    private LiveControllerView mControllerView;
    private RLSwitchCameraView mSwitchCamera;
    private RLClockWindow mClockWindow;
    private MembersControllerFragment mMembersFragment;
    /**
     * Both file browsers are the same fragment class; setType("0") in displayLiveFileListWindows
     * and setType("1") in displayLiveVideoFileListWindows tell them apart, and onFileOpen then
     * branches on the picked file's own isDoc or isVideo.
     */
    private LiveFileBrowserFragment mFileBrowserFragment;        // 共享文件
    private LiveFileBrowserFragment mVideoFileBrowserFragment;   // 共享视频
    private QuestionBrowserFragment mQuestionBrowserFragment;
    private ReportFragment reportFragment;
    private RedEnvelopeFragment envelopeFragment;

    private LuckyDrawFragment luckyDrawFragment;
    private ParticipantController participantController;
    private LiveInterceptView startNowRl;
    private LiveGiftControl mGiftControl;          // 礼物动画控制
    private TrophyNotifyLayout mTrophyNotify;
    private ImageView mGoWhiteboardView;
    private WbssProcessFragment mWbssFragment;
    private WhiteboardTopBar mWhiteboardTopBar;
    private RLAnchorWindow mAnchorWindow;
    /**
     * Holds every lucky-draw and red-envelope window, keyed by draw id or red-packet id, so a
     * repeated event for the same id reuses the window instead of stacking a second one.
     * findWindows and putWindows lock on the map; dismissWindows dismisses each entry and then
     * clears it.
     */
    private final Map<String, AbsWindows> mRedWindows = new HashMap<>();
    private SignUpWindow mSignUpWindow;
    /**
     * Kept so a newly pushed question can dismiss the previous alert before showing its own,
     * leaving at most one question prompt on screen.
     */
    private RXAlertDialog rxQuestionAlertDialog;

    private PublishNoticeFragment publishNoticeFragment;
    private MagicPreviewFragment magicPreviewFragment;

    private ImageView tabMeiyan;
    private ImageView ivGestureBack;
    private TextView mediaType;
    /**
     * 用于记录当前共享的文档，在创建房间成功后更新文档
     */
    private RLLiveFile mShareFile = null;

    /**
     * Pinch-zoom container around the player view. Its scaled state drives ivGestureBack through
     * onGestureScaled, and its scale is reset by the back icon and by onConfigurationChanged.
     */
    private CustomGestureLayout gestureLayout;
    private TextView tvSpeedShow;

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_live_layout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {


        }
    }


    /**
     * Wired-plug events pass the plugged flag straight to onSwitchSpeakerView, while onJustClick
     * re-reads the speaker status from LiveService. The receiver is registered in onStart and
     * unregistered in onStop, so it listens only between those two calls.
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver = new HeadsetPlugReceiver(new HeadsetPlugReceiver.HeadsetPlugListener() {
        @Override
        public void onHeadsetPlug(boolean headsetPlugged) {
            onSwitchSpeakerView(headsetPlugged);
        }

        @Override
        public void onJustClick() {
            onSwitchSpeakerView(LiveService.getInstance().getSpeakerStatus());
        }
    });



    /**
     * Does nothing when the quality sheet was never built; otherwise it asks the sheet to redraw.
     * The sheet is refreshed after EVENT_START_LIVE_SUC, so an open sheet shows the quality the
     * new stream uses.
     */
    public void refreshMediaQualityFragment() {
        if (mediaQualityFragment != null) {
            mediaQualityFragment.refreshMediaQualityFragment();
        }
    }

    /**
     * Listens for Bluetooth headset connection changes, ACL connect and disconnect, and wired
     * headset plug broadcasts. Every call must be matched by unRegisterReceiverHeadSet, because
     * Android throws IllegalArgumentException when a receiver that is not registered is
     * unregistered.
     */
    void registerReceiverHeadSet() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    void unRegisterReceiverHeadSet() {
        unregisterReceiver(mHeadsetPlugReceiver);
    }


    /**
     * For each sheet that is visible, this dismisses it, drops the reference and calls the
     * matching display method, so the sheet is rebuilt from scratch. The reference must be nulled
     * first, because each display method builds a new fragment only when its field is null and
     * would otherwise re-show the old instance.
     */
    @Override
    protected void reloadSheetFragment() {
        super.reloadSheetFragment();
        if (mMembersFragment != null && mMembersFragment.isVisible()) {
            mMembersFragment.dismissAllowingStateLoss();
            mMembersFragment = null;
            displayLiveMembersWindows();
        }
        if (mFileBrowserFragment != null && mFileBrowserFragment.isVisible()) {
            mFileBrowserFragment.dismissAllowingStateLoss();
            mFileBrowserFragment = null;
            displayLiveFileListWindows();
        }
        if (mVideoFileBrowserFragment != null && mVideoFileBrowserFragment.isVisible()) {
            mVideoFileBrowserFragment.dismissAllowingStateLoss();
            mVideoFileBrowserFragment = null;
            displayLiveVideoFileListWindows();
        }

        if (mQuestionBrowserFragment != null && mQuestionBrowserFragment.isVisible()) {
            mQuestionBrowserFragment.dismissAllowingStateLoss();
            // The anchor flag is read before the field is nulled, so the rebuilt question list
            // opens in the same anchor or viewer mode as the one it replaces.
            boolean anchor = mQuestionBrowserFragment.isAnchor();
            mQuestionBrowserFragment = null;
            displayLiveQuestionWindows(anchor);
        }

        if (reportFragment != null && reportFragment.isVisible()) { //举报
            reportFragment.dismissAllowingStateLoss();
            // The report sheet is rebuilt with the old sheet's argument bundle, so its content
            // carries over. The soft-input mode is switched again before the new sheet is shown,
            // as it is when menu id 7 opens the sheet.
            Bundle bundle = reportFragment.getArgumentBundle();
            reportFragment = new ReportFragment();
            reportFragment.setArguments(bundle);
            switchSoftInputMode(true);
            showFragment(reportFragment, "ReportFragment");
        }

        if (mediaQualityFragment != null && mediaQualityFragment.isVisible()) {
            dismissFragment(mediaQualityFragment);
            mediaQualityFragment = null;
            showMediaQualityDialog();
        }

        if (magicPreviewFragment != null && magicPreviewFragment.isVisible()) {
            dismissFragment(magicPreviewFragment);
            magicPreviewFragment = null;
            showMagicPreview();
        }

    }

    /**
     * Closes every bottom-sheet fragment and nulls each field, so the next open builds a fresh
     * instance. Floating windows such as the clock, anchor audit, red-packet and sign-up windows
     * are left to dismissWindows.
     */
    @Override
    protected void dismissFragment() {
        super.dismissFragment();
        dismissFragment(mMembersFragment);
        mMembersFragment = null;
        dismissFragment(mFileBrowserFragment);
        mFileBrowserFragment = null;
        dismissFragment(mVideoFileBrowserFragment);
        mVideoFileBrowserFragment = null;
        dismissFragment(mQuestionBrowserFragment);
        mQuestionBrowserFragment = null;

        dismissFragment(reportFragment);
        reportFragment = null;

        dismissFragment(luckyDrawFragment);
        luckyDrawFragment = null;

        dismissFragment(envelopeFragment);
        envelopeFragment = null;

        dismissFragment(mediaQualityFragment);
        mediaQualityFragment = null;

        dismissFragment(publishNoticeFragment);
        publishNoticeFragment = null;

        dismissFragment(magicPreviewFragment);
        magicPreviewFragment = null;
    }

    /**
     * Dismisses every window stored in mRedWindows and then clears the map, so a later event with
     * an old draw or packet id creates a new window instead of finding a dismissed one.
     */
    @Override
    protected void dismissWindows() {
        super.dismissWindows();
        dismissFragment(mClockWindow);
        mClockWindow = null;

        dismissFragment(mAnchorWindow);
        mAnchorWindow = null;

        Iterator<Map.Entry<String, AbsWindows>> iterator = mRedWindows.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AbsWindows> entry = iterator.next();
            dismissFragment(entry.getValue());
        }
        mRedWindows.clear();

        dismissFragment(mSignUpWindow);
        mSignUpWindow = null;
    }

    /**
     * Keeps the sign-up window while the channel still reports isOpenSignUp; with no channel, or
     * with sign-up off, the window is closed and its field nulled. It runs after the sign-up page
     * returns code 200 in onActivityResult.
     */
    private void dismissSignUpWindow() {
        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel != null) {
            if (channel.isOpenSignUp()) {
                // 需要签到
                return;
            }
        }
        dismissFragment(mSignUpWindow);
        mSignUpWindow = null;
    }

    /**
     * Also forwards the speaker state to the whiteboard top bar when one exists, so the speaker
     * icon on the whiteboard matches the one on the main screen.
     */
    @Override
    protected void onSwitchSpeakerView(boolean enableSpeaker) {
        super.onSwitchSpeakerView(enableSpeaker);
        if (mWhiteboardTopBar != null) {
            mWhiteboardTopBar.onSwitchSpeakerView(enableSpeaker);
        }
    }

    /**
     * Passes the same flag to the gesture layout, so pinch zoom follows the base class's touch
     * setting. onCloseDocShareClick turns the flag back on after a document share closes.
     */
    @Override
    protected void setPatchOnTouchEnabled(boolean enable) {
        super.setPatchOnTouchEnabled(enable);
        if (gestureLayout != null) {
            gestureLayout.setPatchOnTouchEnabled(enable);
        }
    }

    /**
     * Shows a one-button notice that names the link's "type" extra and tells the user to leave the
     * current page first; it joins nothing. Any exception thrown while building the dialog is
     * printed and swallowed, so the activity carries on.
     */
    @Override
    public void comeFromShareLink(final Intent shareIntent) {
        try {
            RXDialogMgr.showDialog(this, "提示",
                    "若要加入新" + shareIntent.getStringExtra("type") + "，请退出当前页面。",
                    3, 0, false,
                    null, "我知道了",
                    null, (dialog, which) -> {
                        dialog.dismiss();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps numeric menu ids to actions. Any id not matched by a case, such as 8 or anything above
     * 16, is passed to the base class's onMenuClick.
     */
    @Override
    public void onMenuClick(int menuId) {
        switch (menuId) {
            case 16:
                showPublishNotice();
                break;

            case 15://刷新直播
                refresh();
                break;

            case 14: //开启互动
                showInteractiveWaning();
                break;

            case 13://视频共享
                displayLiveVideoFileListWindows();
                break;

            case 12://音频共享
                break;

            case 11://红包
                displayEnvelopeFragment();
                break;

            case 10://答题
                displayLiveQuestionWindows(true);
                break;

            case 9://抽奖
                // The lucky-draw sheet is reused across opens, but its listener is set again on
                // each open. The listener stamps the request id onto the trophy as its draw id
                // before the draw window is shown in publisher mode, so later events with that
                // draw id find the same window.
                if (luckyDrawFragment == null) {
                    luckyDrawFragment = new LuckyDrawFragment();
                }
                luckyDrawFragment.setOnLuckyDrawClickListener(trophyRequest -> {
                    LuckTrophy luckTrophy = trophyRequest.getLuckTrophy();
                    if (luckTrophy != null) {
                        luckTrophy.setDrawId(trophyRequest.getRequestId());
                        showLuckyDrawInWindows(luckTrophy, true);
                    }
                });
                showFragment(luckyDrawFragment, "LuckyDrawFragment");
                break;

            case 7://问题反馈
                if (reportFragment == null) {
                    reportFragment = new ReportFragment();
                }
                switchSoftInputMode(true);
                showFragment(reportFragment, "ReportFragment");
                break;

            case 6://白板
                // First clears the whiteboard room's document, or only toasts if someone else is
                // already sharing. It then shows the whiteboard if it is already added; otherwise
                // it shows it only when startShareWbss reports that sharing started.
                updateRoomDoc(null, true);
                if (isWhiteBoardAdd()) {
                    showOrHideWhiteboard(true);
                } else {
                    boolean started = LiveService.getInstance().startShareWbss();
                    if (started) {
                        showOrHideWhiteboard(true);
                    }
                }
                break;

            case 5://计时签到
                // An existing clock window is restarted through onStart rather than stacked.
                // Otherwise the anchor's clock opens with an end time of now plus 1000 ms, which
                // passes showClockWindows' future-time check by one second.
                if (mClockWindow != null) {
                    mClockWindow.onStart();
                    return;
                }
                showClockWindows(true, System.currentTimeMillis() + 1000 * 1);
                break;

            case 4://文件共享
                displayLiveFileListWindows();
                break;

            case 3://云通讯用户
                displayLiveMembersWindows();
                break;
            // 全体禁言
            case 2:
                showAllBandTipsWaning();
                break;
            // 全体静音
            case 1:
                showAllMuteTipsWaning();
                break;
            default:
                super.onMenuClick(menuId);
                break;

        }
    }

    /**
     * Posts refreshLiveStream to the UI thread, so the menu click returns at once and the refresh
     * runs on a later pass of the main looper.
     */
    private void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveService.getInstance().refreshLiveStream();
            }
        });

    }

    /**
     * The message is picked from the current interactive state: rlytx_interactive_tips when
     * interaction is on, the cancel text otherwise. Confirming calls updateInteractive(null); the
     * cancel button only dismisses.
     */
    private void showInteractiveWaning() {
        RXDialogMgr.showDialog(this, getString(LiveService.getInstance().isInteractiveOn() ? R.string.rlytx_interactive_tips : R.string.rlytx_cancel_interactive_tips), (String) null, (dialog, which) -> LiveService.getInstance().updateInteractive(null),
                (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
    }

    /**
     * The send callback dismisses the sheet and nulls the field, so the envelope sheet opened
     * after a send is a new instance with fresh input.
     */
    private void displayEnvelopeFragment() {
        if (envelopeFragment == null) {
            envelopeFragment = new RedEnvelopeFragment();
        }
        envelopeFragment.setOnSendEnvelopClickListener(() -> {
            dismissFragment(envelopeFragment);
            envelopeFragment = null;
        });
        showFragment(envelopeFragment, "RedEnvelopeFragment");
    }

    /**
     * The target state is the inverse of the current one and is fixed before the dialog opens, so
     * confirming applies exactly what the message described. For example, isAllMute false gives
     * muteAll true, the rlytx_all_mute_tips text, and startMuteAllMembers(true, true) on confirm.
     */
    private void showAllMuteTipsWaning() {
        boolean muteAll = !LiveService.getInstance().isAllMute();
        RXDialogMgr.showDialog(this, getString(muteAll ? R.string.rlytx_all_mute_tips : R.string.rlytx_all_cancel_mute_tips), (String) null,
                (dialog, which) -> LiveService.getInstance().startMuteAllMembers(muteAll, true),
                (DialogInterface.OnClickListener) null);
    }

    /**
     * Same pattern as the mute dialog: bandAll is the inverse of isAllBand, chosen before showing,
     * and confirming passes it to startBandAllMembers.
     */
    private void showAllBandTipsWaning() {
        boolean bandAll = !LiveService.getInstance().isAllBand();
        RXDialogMgr.showDialog(this, getString(bandAll ? R.string.rlytx_all_band_tips : R.string.rlytx_all_cancel_band_tips), (String) null,
                (dialog, which) -> LiveService.getInstance().startBandAllMembers(bandAll),
                (DialogInterface.OnClickListener) null);
    }

    /**
     * 发奖品并且显示抽奖，直接发起抽奖
     *
     * @param trophy
     */
    private void showLuckyDrawInWindows(final LuckTrophy trophy, final boolean isPublishStage) {
        // Calls onStop on the publish sheet, which the original comment says hides it, so the draw
        // window is not covered by the sheet that started it.
        if (luckyDrawFragment != null) { // 发起抽奖，隐藏发布抽奖页面
            luckyDrawFragment.onStop();
        }

        // Reuses the window stored under this draw id only when it is a LuckyDrawWindows. A
        // missing entry, or an entry of another window type under the same key, gets a new draw
        // window that replaces it in the map.
        AbsWindows windows = findWindows(trophy.getDrawId());
        LuckyDrawWindows luckyDrawWindows = windows instanceof LuckyDrawWindows ? (LuckyDrawWindows) windows : null;
        if (luckyDrawWindows == null) {
            luckyDrawWindows = new LuckyDrawWindows();
            putWindows(trophy.getDrawId(), luckyDrawWindows);
        }
        // isPublishStage becomes the window's anchor flag: true from the anchor's own publish
        // action, false for a LuckTrophy event, and the caller's role for a bare draw-id event.
        luckyDrawWindows.setAnchor(isPublishStage);
        // When the draw finishes, the winners are shown in the lucky-draw sheet switched to result
        // mode; the sheet is created here if it was dismissed in the meantime.
        luckyDrawWindows.setOnLuckyDrawStopListener(luckyMembers -> {
            if (luckyDrawFragment == null) {
                luckyDrawFragment = new LuckyDrawFragment();
            }
            luckyDrawFragment.setLuckyMembers(luckyMembers);
            luckyDrawFragment.setLuckyResult(true);
            showFragment(luckyDrawFragment, "LuckyDrawFragment");
        });

        luckyDrawWindows.setLuckTrophy(trophy);
        showFragment(luckyDrawWindows, "LuckyDrawWindows");
    }

    /**
     * Ignores a null packet or one with an empty id. A window stored under the packet id is reused
     * only if it is a RedEnvelopeWindows; otherwise a new one is stored under that id and filled
     * with the packet info before showing.
     */
    private void showEnvelopWindows(RedPacketInfo packetInfo) {
        if (packetInfo == null) {
            return;
        }
        if (BackwardSupportUtil.isNullOrNil(packetInfo.getRedRacketId())) {
            return;
        }
        AbsWindows windows = mRedWindows.get(packetInfo.getRedRacketId());
        RedEnvelopeWindows redEnvelopeWindows = windows instanceof RedEnvelopeWindows ? (RedEnvelopeWindows) windows : null;
        if (redEnvelopeWindows == null) {
            redEnvelopeWindows = new RedEnvelopeWindows();
            putWindows(packetInfo.getRedRacketId(), redEnvelopeWindows);
        }

        redEnvelopeWindows.setEnvelopeInfo(packetInfo);
        showFragment(redEnvelopeWindows, "RedEnvelopeWindows");
    }

    /**
     * When already connected, a confirmation dialog leaves connect-mic, destroys the beauty effect
     * and clears it from ConferenceService. Exceptions from that cleanup are printed and ignored,
     * so the exit still takes effect. When not connected, the flow continues only after
     * getInteractionStatus reports 200.
     */
    public void switchConnectMicMode(final Context context) {
        LogUtil.i("RLLiveUI", "mMicrophone onClick.");
        if (LiveService.getInstance().isConnectMic()) { //退出连麦模式
            RXDialogMgr.showDialog(context, getString(R.string.rlytx_apply_dis_connect_mic), (String) null,
                    (dialog, which) -> {
                        LiveService.getInstance().exitConnectMic();
                        // The beauty effect is destroyed and then set to null, so the next
                        // connect-mic session starts without the old effect object.
                        try {
                            ConferenceService.getInstance().getTeBeauty().onDestroy();
                            ConferenceService.getInstance().setTeBeauty(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    (DialogInterface.OnClickListener) null);//取消
            return;
        }

        // The callback's message is ignored; any status other than 200 ends the attempt without
        // feedback here.
        LiveService.getInstance().getInteractionStatus(new LiveService.OnLiveListener() {
            @Override
            public void onLiveEvent(int what, String msg) {
                if (what == 200) {
                    connectTo();
                }
            }
        });
    }

    /**
     * Three gates run in order: interaction must be on, else a toast; the
     * needPermissionsCameraExternal permissions must be held, else they are requested and the user
     * has to tap again; finally a confirmation dialog sends the apply message. Only the confirm
     * path reaches sendApplyConnectMicLiveMsg.
     */
    private void connectTo() {

        if (!LiveService.getInstance().isInteractiveOn()) {
            ToastUtil.show(R.string.tip_stop_interaction);
            return;
        }

        if (!EasyPermissionsEx.hasPermissions(this, PermissionActivity.needPermissionsCameraExternal)) {
            EasyPermissionsEx.requestPermissions(this, getString(R.string.rationaleCameraExternal),
                    PermissionActivity.needPermissionsCameraExternal);
            return;
        }

        RLLiveUI context = this;
        RXDialogMgr.showDialog(context, getString(R.string.rlytx_apply_connect_mic), (String) null,
                (dialog, which) -> LiveService.getInstance().sendApplyConnectMicLiveMsg(context),
                (DialogInterface.OnClickListener) null);
    }

    /**
     * 显示直播文件列表
     */
    private void displayLiveFileListWindows() {
        // Created once with this activity as listener, so a picked document comes back through
        // onFileOpen; onFileOpen nulls the field after a document pick, so the next open starts
        // fresh.
        if (mFileBrowserFragment == null) {
            mFileBrowserFragment = new LiveFileBrowserFragment();
            mFileBrowserFragment.setType("0");
            mFileBrowserFragment.setOnFileBrowserListener(this);
        }
        showFragment(mFileBrowserFragment, "LiveFileBrowserFragment");
    }

    /**
     * 显示直播视频文件
     */
    private void displayLiveVideoFileListWindows() {
        // The video list is the same browser class with type "1" and its own field and tag, so it
        // can be open independently of the document list.
        if (mVideoFileBrowserFragment == null) {
            mVideoFileBrowserFragment = new LiveFileBrowserFragment();
            mVideoFileBrowserFragment.setType("1");
            mVideoFileBrowserFragment.setOnFileBrowserListener(this);
        }
        showFragment(mVideoFileBrowserFragment, "mVideoFileBrowserFragment");
    }

    /**
     * 显示计时签到窗口
     *
     * @param isAnchorSetting
     * @param endMillisUntil
     */
    private void showClockWindows(final boolean isAnchorSetting, final long endMillisUntil) {
        // Two rejections happen in order. A viewer with a non-positive end time is refused, for
        // example -1 from an unparseable sign event. Then any end time that is not in the future
        // is refused and clears the stored end time to -1. Accepted calls record the end time and
        // always build a new clock window.
        if (!isAnchorSetting && endMillisUntil <= 0) {
            LogUtil.e(TAG, "The live check-in is over");
            return;
        }

        if (endMillisUntil - System.currentTimeMillis() <= 0) {
            this.endMillisUntil = -1;
            LogUtil.e(TAG, "Check-in time is illegal");
            return;
        }
        this.endMillisUntil = endMillisUntil;

        mClockWindow = new RLClockWindow();
        Bundle bd = new Bundle();
        // extra_anchor is 0 for the anchor's own setup and 1 for a viewer, the reverse of a usual
        // boolean mapping; the window reads this key together with extra_time, the absolute end
        // time in milliseconds.
        bd.putInt("extra_anchor", isAnchorSetting ? 0 : 1);
        bd.putLong("extra_time", endMillisUntil);
        mClockWindow.setArguments(bd);
        showFragment(mClockWindow, "RLClockWindow");
    }

    /**
     * 显示直播成员
     */
    private void displayLiveMembersWindows() {
        // The activity's intent extras become the sheet's arguments only when it is first created;
        // a reused sheet keeps the extras it got then.
        if (mMembersFragment == null) {
            mMembersFragment = new MembersControllerFragment();
            mMembersFragment.setArguments(getIntent().getExtras());
        }
        showFragment(mMembersFragment, "MembersControllerFragment");
    }

    private void displayLiveQuestionWindows(boolean isAnchor) {
        if (mQuestionBrowserFragment == null) {
            mQuestionBrowserFragment = new QuestionBrowserFragment();
            mQuestionBrowserFragment.setArguments(getIntent().getExtras());
        }
        // The anchor flag and listener are set on every call, even on a reused sheet, so opening
        // from the menu (anchor) or the controller bar (viewer) switches its mode. Each callback
        // dismisses the list before acting.
        mQuestionBrowserFragment.setAnchor(isAnchor);
        mQuestionBrowserFragment.setOnQuestionBrowserListener(new QuestionBrowserFragment.OnQuestionBrowserListener() {
            @Override
            public void onQuestionView(RLQuestion question) {
                // 查看问题列表
                dismissFragment(mQuestionBrowserFragment);
                QuestionActivity.start(RLLiveUI.this, question.getChannelId(), question.getQuestionnaire_id(), 0);
            }

            @Override
            public void onQuestionPublish(RLQuestion question) {
                // 查看问题列表页面点击发布则自动发布问题
                dismissFragment(mQuestionBrowserFragment);
                startQuestionPublish(question);
            }

            @Override
            public void onQuestionWrite(RLQuestion question) {
                // 填写问卷
                dismissFragment(mQuestionBrowserFragment);
                QuestionActivity.start(RLLiveUI.this, question.getChannelId(), question.getQuestionnaire_id(), 1);
            }

        });
        showFragment(mQuestionBrowserFragment, "QuestionBrowserFragment");

    }

    /**
     * Does nothing for a null question or one without a questionnaire id. Both the success and
     * failure callbacks close all sheet fragments through dismissFragment(); only success shows
     * the published toast.
     */
    private void startQuestionPublish(RLQuestion question) {
        if (question == null || BackwardSupportUtil.isNullOrNil(question.getQuestionnaire_id())) {
            return;
        }
        RLLiveHelper.getInstance().startQuestionnaire(question.getChannelId(), question.getQuestionnaire_id(), new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String data) {
                dismissFragment();
                ToastUtil.show(R.string.rlytx_question_publish_result);

            }

            @Override
            public boolean onRequestFailure(int respCode, String msgInfo) {
                dismissFragment();
                return false;
            }
        });

    }

    /**
     * Re-fetches live info whenever the activity returns from the stopped state, so channel data
     * changed while away is reloaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LiveService.getInstance().getLiveInfo();
    }

    /**
     * Re-queries trophy status, the published question list, whiteboard status and live info on
     * any network change; netWorkType is not inspected.
     */
    @Override
    public void onNetWorkChange(int netWorkType) {
        LiveService.getInstance().getTrophyStatus();
        LiveService.getInstance().getPublishQuestionList();
        LiveService.getInstance().getWhiteboardStatus();
        LiveService.getInstance().getLiveInfo();

    }

    @Override
    public void onServiceConnect(int status) {

        // Both 200 and -1 resume playback and clear the reconnect watchdog and any dialog; only
        // 200 also calls onServiceConnected.
        if (status == 200 || status == -1) {
            if (status == 200) {
                LiveService.getInstance().onServiceConnected();
            }
            LiveService.getInstance().playLive();
            removeSpeedEvent();
            dismissDialog();
        } else {
            // Other statuses show the loading tip, and every status except 100 and 175004 also
            // toasts the formatted code. The three-minute watchdog is started only when message
            // 100 is not already pending, so repeated failures do not keep pushing its deadline
            // back.
            if (status != 100 && status != 175004) { // 网络连接断开
                ToastUtil.show(String.format(getString(R.string.rlytx_net_lost), status));
            }
            showPlayerTips(true, R.string.rlytx_live_loading);
            final Handler handler = getInnerHandler();
            if (handler != null && handler.hasMessages(100)) {
                LogUtil.e(TAG, "Network detection loading in progress.");
            } else {
                postSpeedEvent();
            }

        }
    }

    @Override
    public void onCloseChannelPress() {
        closeLiveDialog();
    }

    /**
     * Moves the primary view's nickname with the clear-screen state. When enable is true the
     * margins are the controller height minus 59 dp vertically and 14 dp horizontally; for example
     * a 400 px controller at 3 px per dp gives 400 − 177 = 223 px and 42 px. When false both are
     * 0.
     */
    @Override
    public void onSwitchClearScreen(boolean enable) {
        if (mControllerView != null) {
            mControllerView.switchClearScreen(enable);
            if (participantController != null) {
                int disY = !enable ? 0 : mControllerView.getHeight()
                        - BackwardSupportUtil.fromDPToPix(this, 59);
                int disX = !enable ? 0 : BackwardSupportUtil.fromDPToPix(this, 14);
                participantController.setPrimaryViewNickMargin(disX, disY);
            }
        }
    }


    /**
     * Removes any pending message 100 before sending a new one, so at most one is queued; it is
     * delayed by 3 × 60 × 1000 = 180 000 ms and handled by the inner handler from the base class.
     */
    private void postSpeedEvent() {
        removeSpeedEvent();
        Handler handler = getInnerHandler();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(100, 3 * 60 * 1000);
        }
    }

    /**
     * Cancels the pending message 100 if the handler exists; it runs whenever the stream is
     * confirmed up or the activity is destroyed.
     */
    private void removeSpeedEvent() {
        Handler handler = getInnerHandler();
        if (handler != null) {
            handler.removeMessages(100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RLChannel channel = LiveService.getInstance().getChannel();
        // Without a channel in LiveService there is nothing to show, so the activity finishes
        // before any view setup or service callback is wired.
        if (channel == null) {
            finish();
            return;
        }
        setProfileChannel(channel);
        boolean isAnchor = LiveService.getInstance().isAnchor();
        // The role read from LiveService decides orientation and interact mode: an anchor starts
        // in CONNECT_MIC and a viewer in NORMAL. The participant listener is installed after
        // setListener, so events reaching it find the views already wired.
        setOrientation(isAnchor, channel);
        // 初始化
        LiveService.getInstance().onUICreate(this, isAnchor ? LiveService.InteractMode.CONNECT_MIC : LiveService.InteractMode.NORMAL);
        setListener();

        LiveService.getInstance().setListener(new RemoteParticipantListener(null, null));
    }

    /**
     * Relays participant join, leave and media updates from LiveService to the participant layout,
     * and to the member list while it is visible. The constructor's arguments are not stored.
     */
    private class RemoteParticipantListener implements LiveService.Listener {
        private static final String TAG = "RemoteParticipantListener";

        RemoteParticipantListener(ParticipantView primaryView, String identity) {
        }

        /**
         * Disconnects update the participant layout, and the member list is told to refresh only
         * when it is visible.
         */
        @Override
        public void onParticipantDisconnected(RLLiveUser user) {
            if (participantController != null) {
                participantController.onParticipantDisconnected(user);
            }
            if (mMembersFragment != null && mMembersFragment.isVisible()) {
                callOnMemberChange();
            }
        }

        /**
         * A visible, added member list gets refreshFragment in CONNECT_MIC mode when the
         * participant layout exists, and it then also gets memberChange through
         * callOnMemberChange.
         */
        @Override
        public void onParticipantConnected(RLLiveUser... participant) {
            if (participantController != null) {
                participantController.onParticipantConnected(participant);
                if (mMembersFragment != null && mMembersFragment.isAdded() && mMembersFragment.isVisible()) {
                    mMembersFragment.refreshFragment(LiveService.InteractMode.CONNECT_MIC);
                }
            }

            if (mMembersFragment != null && mMembersFragment.isVisible()) {
                callOnMemberChange();
            }
        }



        @Override
        public void onParticipantMediaInfoChange(RLLiveUser user) {
            if (participantController != null) {
                participantController.onParticipantMediaInfoChange(user);
            }
            // The self check compares object references with self(), so only the very instance
            // LiveService returns updates the controller bar. The voice button is muted when the
            // mic is inactive, while the camera button receives the frame flag unchanged.
            if (user == LiveService.getInstance().self()) {
                mControllerView.muteVoice(!user.isMicActivated());
                mControllerView.muteCamera(user.isFrameActivated());
            }
            callOnParticipantMediaChange(user);
        }
    }

    /**
     * Stops the participant layout's reader view; it runs when a document share is closed and in
     * onDestroy.
     */
    public void stopReaderView() {
        if (participantController != null) {
            participantController.stopReaderView();
        }
    }


    /**
     * Registers the headset receiver each time the activity becomes visible, matched by the
     * unregister in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerReceiverHeadSet(); // 耳机
    }

    /**
     * Resumes playback on every resume. A channel whose beauty function is 0 hides the beauty tab
     * and the start panel's beauty button, overriding what setLiveMode showed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LiveService.getInstance().playLive();
        if (mRLChannel.getBeautyFunction() == 0) {
            tabMeiyan.setVisibility(View.GONE);
            startNowRl.setMagicView(View.GONE);
        }
    }

    /**
     * Hides the keyboard, pauses playback and unregisters the headset receiver; the receiver call
     * must stay paired with the register in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hideSoftKeyboard();
        LiveService.getInstance().pauseLive();
        unRegisterReceiverHeadSet();
    }


    /**
     * Teardown order: sheets are closed, the clock timer stopped, the service's onDestroy called,
     * the watchdog removed, reader view stopped, both tip animators cancelled and gifts cleared.
     * The whiteboard is removed without leaving the remote room, and releaseLive runs last before
     * references are nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissFragment();
        cancelClockTimer();
        LiveService.getInstance().onDestroy();
        removeSpeedEvent();
        stopReaderView();
        if (upperTipanimatorExpand != null) {
            upperTipanimatorExpand.cancel();
            upperTipanimatorExpand = null;
        }
        if (upperTipanimatorCollect != null) {
            upperTipanimatorCollect.cancel();
            upperTipanimatorCollect = null;
        }
        if (mGiftControl != null) {
            mGiftControl.cleanAll();
        }

        if (mWbssFragment != null && mWbssFragment.isAdded()) { //退出时先隐藏与离开房间
            // Passing isPushWb false skips FunManager.leaveRoom but still releases the whiteboard
            // manager and removes the fragment.
            showWhiteboard(false, false, false);
            //资源句柄置空
            mWbssFragment.setRelyOnView(null);
            if (mWhiteboardTopBar != null) {
                mWhiteboardTopBar.setOnWhiteboardClickListener(null);
                mWhiteboardTopBar.stopTimer();
                mWhiteboardTopBar = null;
            }
            mWbssFragment = null;
        }
        LiveService.getInstance().releaseLive();
        mOnWhiteboardClickListener = null;
        roomIdCallBack = null;
        mMembersFragment = null;
        mFileBrowserFragment = null;
        mVideoFileBrowserFragment = null;
        mQuestionBrowserFragment = null;
        reportFragment = null;
        luckyDrawFragment = null;
        envelopeFragment = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back-key event of a press is consumed; repeat events from a held key fall
        // through to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 拦截返回事件
            onBackSwitchSmallLive();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBackSwitchSmallLive() {
        boolean isConnectMic = LiveService.getInstance().isConnectMic();
        boolean anchor = LiveService.getInstance().isAnchor();
        // A viewer whose stream is not playing closes and finishes right away. An anchor for whom
        // isStartNow is true gets the close dialog and stays. Every other case closes the live
        // session and finishes.
        if (!LiveService.getInstance().isPlaying() && !anchor) {
            LogUtil.w(TAG, "The video is not playing , so it return.");
            LiveService.getInstance().closeLive();
            finish();
            return;
        }


        if (anchor && LiveService.getInstance().isStartNow()) {
            LogUtil.w(TAG, "The stream is not pushing , so it return.");
            closeLiveDialog();
            return;
        }

        LiveService.getInstance().closeLive();
        finish();
    }

    @Override
    protected void setListener() {
        super.setListener();
        if (mSwitchCamera != null) {
            mSwitchCamera.setOnClickListener(view -> LiveService.getInstance().switchCamera());
        }
        if (mControllerView != null) {
            // Tapping the controller bar asks the server for the room-user state of the current
            // live id; a room-wide ban is checked before a user ban, and the keyboard opens only
            // when neither is set.
            mControllerView.setOnClickListener(v -> RLLiveHelper.getInstance().getRoomUserState(LiveService.getInstance().getChannel().getLive_id(), new RLLiveHelper.OnResponseListener<RLRoomUserState>() {
                @Override
                public void onRequestResult(RLRoomUserState data) {
                    if (data.isRoomBannedWord()) {
                        ToastUtil.show(R.string.rlytx_net_all_baned_words);
                    } else if (data.isUserBannedWord()) {
                        ToastUtil.show(R.string.rlytx_net_banned_words);
                    } else {
                        showSoftInputKeyboard();
                    }
                }

                @Override
                public boolean onRequestFailure(int respCode, String msgInfo) {
                    return false;
                }
            }));
            mControllerView.setOnControllerListener(mOnControllerListener);
        }
        if (startNowRl != null) {
            startNowRl.setOnCloseOnClickListener(view -> closeLiveDialog());

            startNowRl.setOnMagicClickListener(view -> showMagicPreview());
            startNowRl.setOnStartClickListener(view -> {
                // 开始直播
                if (!EasyPermissionsEx.hasPermissions(this, needPermissionsCameraExternal)) {
                    EasyPermissionsEx.requestPermissions(this, getString(R.string.rationaleCameraExternal), needPermissionsCameraExternal);
                    return;
                }
                // startPreview runs first; startLive is posted to the start panel's message queue,
                // so it runs on a later main-loop pass after this click handler returns, and the
                // panel is hidden at that point.
                LiveService.getInstance().startPreview();
                startNowRl.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveService.getInstance().startLive();
                        startNowRl.setVisibility(View.INVISIBLE);
                    }
                });
            });
            startNowRl.setOnSwitchCameraClickListener(view -> LiveService.getInstance().switchCamera());
        }
        if (mGoWhiteboardView != null) {
            mGoWhiteboardView.setOnClickListener(view -> showOrHideWhiteboard(true));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On results for request 19, an anchor triggers LiveService.onStart whatever the grant
        // results are; viewers ignore it.
        if (requestCode == 19) {
            if (LiveService.getInstance().isAnchor()) {
                LiveService.getInstance().onStart();
            }
        }

    }

    /**
     * On regaining focus, the thumbnail strip's top margin is reset to the profile height when a
     * speaker view exists, and the whiteboard fragment is told about the focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (mSpeakerView != null && participantController != null) {
                participantController.setThumbsViewTopMargin(getProfileHeight());
            }
            if (mWbssFragment != null) {
                mWbssFragment.onWindowFocusChanged(hasFocus);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "onActivityResult=" + requestCode);
        // Any result other than RESULT_OK, or one without data, is only logged.
        if (resultCode != RESULT_OK) {
            LogUtil.e(TAG, "onActivityResult=" + resultCode);
            return;
        }

        if (data == null) {
            LogUtil.e(TAG, "onActivityResult data nil");
            return;
        }

        // The sign-up page returning code 200 marks the channel's quest status as "0", closes the
        // sign-up window if sign-up is no longer open, and re-runs onUICreate in NORMAL mode
        // because the sign-up state changed.
        if (requestCode == 1) {//签到页面返回结果
            int code = data.getIntExtra("code", -1);
            if (code == 200) {
                RLChannel channel = LiveService.getInstance().getChannel();
                if (channel != null) {
                    channel.setQuest_status("0");
                }
                dismissSignUpWindow();
                // 签到状态改变要重新初始化
                LiveService.getInstance().onUICreate(this, LiveService.InteractMode.NORMAL);
            }
        } else if (requestCode == 4097) {
            // The question page always triggers a refresh of the published question list. Only
            // code 200 goes on to show the result dialog built from pan_code and score.
            LiveService.getInstance().getPublishQuestionList();

            int code = data.getIntExtra("code", -1);
            if (code == 200) {
                String pan_code = data.getStringExtra("pan_code");
                String score = data.getStringExtra("score");
                showQuestionRes(pan_code, score);
            }
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        participantController = (ParticipantController) findViewById(R.id.controller_fl);
        gestureLayout = findViewById(R.id.video_gesture);
        // The root view forwards scale gestures to the gesture layout only when it is a
        // RrootGestureDispatcherLayout; the back icon resets the zoom.
        if (mRootView instanceof RrootGestureDispatcherLayout) {
            ((RrootGestureDispatcherLayout) mRootView).setScaleView(gestureLayout);
        }
        gestureLayout.setOnGestureScaled(this);
        ivGestureBack = findViewById(R.id.ytx_gesture_back);
        ivGestureBack.setOnClickListener(v -> {
            if (gestureLayout != null) {
                gestureLayout.setScaleReset();
            }
        });

        startNowRl = (LiveInterceptView) findViewById(R.id.rlytx_start_now_rl);
        startNowRl.setInterceptTouchEvent(true);
        mGoWhiteboardView = (ImageView) findViewById(R.id.rlytx_go_white_board);
        mTvUpperTip = findViewById(R.id.tv_upper_tip);
        mImgUpper = findViewById(R.id.img_upper);
        mImgUpperClose = findViewById(R.id.img_upper_close);
        llParenUpperTip = findViewById(R.id.ll_paren_upper_tip);
        llRootUpper = findViewById(R.id.ll_root_upper);
        mImgUpperClose = findViewById(R.id.img_upper_close);
        tvSpeedShow = (TextView) findViewById(R.id.tv_speed_show);
        // The close icon always collapses the tip, while the tip icon toggles: selected means
        // expanded, so a tap collapses, and a tap in the unselected state expands. Both animators
        // are built in initAnimator.
        mImgUpperClose.setOnClickListener(v -> {
            upperTipanimatorCollect.start();
        });
        mImgUpper.setOnClickListener(v -> {
            if (mImgUpper.isSelected()) {
                upperTipanimatorCollect.start();
            } else {
                upperTipanimatorExpand.start();
            }
        });
        mSwitchCamera = (RLSwitchCameraView) findViewById(R.id.ytx_switch_camera);

        // The quality label shows LiveService's current quality text and opens the quality sheet
        // on tap; controlMediaTypeView later shows it only in NORMAL mode.
        mediaType = findViewById(R.id.tb_video_type);
        if (mediaType != null) {
            mediaType.setText(LiveService.getInstance().getMediaQualityString());
            mediaType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMediaQualityDialog();
                }
            });
        }
        // When the switch-camera button is laid out, its left and top are copied to the start
        // panel's own switch button, so the two stay in the same place.
        mSwitchCamera.setOnSwitchCameraViewLayoutListener((changed, l, t, r, b) -> {
            if (startNowRl != null) {
                startNowRl.setSwitchCameraMargin(l, t);
            }
        });
        tabMeiyan = (ImageView) findViewById(R.id.rtx_zhibo_meiyan);
        tabMeiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMagicPreview();
            }
        });

        mControllerView = (LiveControllerView) findViewById(R.id.control_bottom);
        mControllerView.setToolsView((ViewGroup) findViewById(R.id.rlytx_tools));
        mTrophyNotify = (TrophyNotifyLayout) findViewById(R.id.rlytx_trophy_notice);
        // Gift animations play in the reward wall layout with LiveGiftAnimation as the custom
        // animation; the wall is cleared in onDestroy.
        mGiftControl = new LiveGiftControl(this)
                .setGiftLayout((GiftWallLayout) findViewById(R.id.rlytx_reward_layout), 3)
                .setHideMode(false)
                .setCustormAnim(new LiveGiftAnimation());

    }

    // 显示上方提示语，两秒后自动收起
    public void initUpperTipText(String upperTip) {
        // Sets the text, then posts the rest so the animators are built after layout, when
        // llParenUpperTip has a measured width; getWidth is 0 before the first layout. The icon is
        // marked selected (expanded), and 2000 ms later a programmatic click starts the collapse.
        mTvUpperTip.setText(upperTip);
        mTvUpperTip.post(new Runnable() {
            @Override
            public void run() {
                initAnimator();
                mImgUpper.setSelected(true);
                mImgUpper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImgUpper.performClick();
                    }
                }, 2000);
            }
        });
    }

    ValueAnimator upperTipanimatorExpand;
    ValueAnimator upperTipanimatorCollect;

    /**
     * Both animators are cancelled and rebuilt on every call because each captures the container
     * width when it is built. With a width of 300 px, expand runs 0 → 300 and collapse 300 → 0,
     * each over 220 ms, writing the value into the layout params on every frame.
     */
    private void initAnimator() {
        if (upperTipanimatorExpand != null) {
            upperTipanimatorExpand.cancel();
            upperTipanimatorExpand = null;
        }
        if (upperTipanimatorCollect != null) {
            upperTipanimatorCollect.cancel();
            upperTipanimatorCollect = null;
        }
        if (upperTipanimatorExpand == null) {
            upperTipanimatorExpand = ValueAnimator.ofInt(0, llParenUpperTip.getWidth());
            upperTipanimatorExpand.setDuration(220);
            upperTipanimatorExpand.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = llParenUpperTip.getLayoutParams();
                layoutParams.width = value;
                llParenUpperTip.setLayoutParams(layoutParams);

            });
            upperTipanimatorExpand.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Expansion end marks the icon selected so the next tap collapses; expansion
                    // start sets the tip background before the width grows.
                    mImgUpper.setSelected(true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    llRootUpper.setBackgroundResource(R.drawable.bg_upper_tip);
                }
            });
        }

        if (upperTipanimatorCollect == null) {
            upperTipanimatorCollect = ValueAnimator.ofInt(llParenUpperTip.getWidth(), 0);
            upperTipanimatorCollect.setDuration(220);
            upperTipanimatorCollect.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = llParenUpperTip.getLayoutParams();
                layoutParams.width = value;
                llParenUpperTip.setLayoutParams(layoutParams);

            });
            upperTipanimatorCollect.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Collapse end clears the selection and the background, returning the row to
                    // the collapsed look.
                    mImgUpper.setSelected(false);
                    llRootUpper.setBackgroundResource(0);
                }
            });

        }
    }

    /**
     * Built once with this activity as quality listener, so a pick comes back through
     * onChangeMediaQuality.
     */
    private void showMediaQualityDialog() {
        if (mediaQualityFragment == null) {
            mediaQualityFragment = new MediaQualityFragment();
            mediaQualityFragment.setOnMediaQualityChangeListener(this);
        }
        showFragment(mediaQualityFragment, "MediaQualityFragment");
    }

    /**
     * Package-visible; dismissFragment and reloadSheetFragment null it so the next open builds a
     * fresh sheet.
     */
    MediaQualityFragment mediaQualityFragment;

    CollectionUserInfoFragment collectionUserInfoFragment;

    /**
     * The user-info collection sheet is created once and reused; dismissFragment does not null
     * this field.
     */
    private void showCollectionUserInfoFragment() {
        if (collectionUserInfoFragment == null) {
            collectionUserInfoFragment = new CollectionUserInfoFragment();
        }
        showFragment(collectionUserInfoFragment, "CollectionUserInfoFragment");
    }

    /**
     * The new height becomes the top margin of the thumbnail strip, the same margin
     * onWindowFocusChanged sets from the profile height.
     */
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        if (mSpeakerView != null && participantController != null) {
            participantController.setThumbsViewTopMargin(h);
        }
    }


    /**
     * Hides the keyboard, passes the new configuration to the participant layout and resets the
     * zoom, so the video shows unscaled after a rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideSoftKeyboard();
        if (participantController != null) {
            participantController.onConfigurationChanged(newConfig);
        }
        if (gestureLayout != null) {
            gestureLayout.setScaleReset();
        }
        LogUtil.d(TAG, "onConfigurationChanged profile height %d ", mProfile.getHeight());
    }

    /**
     * Routes the bottom controller's buttons to LiveService calls or to methods of this activity;
     * the seek and play-state callbacks are left empty here.
     */
    private LiveControllerView.OnControllerListener mOnControllerListener = new LiveControllerView.OnControllerListener() {
        @Override
        public void onVoiceClick() {
            LiveService.getInstance().startMuteVoice();
        }

        // 暂停摄像头
        @Override
        public void onCameraClick() {
            LiveService.getInstance().startPublishCamera();
        }

        @Override
        public void onMoreClick(View menuView, boolean isConnectMicMode) {
            controlPlusSubMenu(menuView, isConnectMicMode);
        }

        @Override
        public void onConnectMicClick() {
            switchConnectMicMode(RLLiveUI.this);
        }

        @Override
        public void onCloseDocShareClick() {
            // Hides the document-share UI, stops the reader view and re-enables touch patching
            // that document sharing turned off.
            mControllerView.showDocShare(false);
            stopReaderView();
            LogUtil.d(TAG, "onCloseDocShareClick");
            setPatchOnTouchEnabled(true);
        }

        @Override
        public void onClearScreenClick() {
            if (participantController != null && participantController.isDocShare()) {
                // Clear-screen toggles the menu only while a document is shared; outside document
                // share the tap has no effect here.
                switchScreenMenuVisibility();
            }
        }

        @Override
        public void onQuestionClick() {
            displayLiveQuestionWindows(false);
        }

        @Override
        public void onSuppSign() {
            RLChannel channel = LiveService.getInstance().getChannel();
            if (channel == null) {
                return;
            }

            // Sends a supplementary sign with the current live id and sign id. On success
            // setShowSuppSign gets an empty string, while isClickSigned passes "-1" and
            // EVENT_SUPP_SIGN passes the sign id.
            RLLiveHelper.getInstance().signAgain(channel.getLive_id(), LiveService.getInstance().getSignId(),
                    new RLLiveHelper.OnResponseListener<String>() {
                        @Override
                        public void onRequestResult(String data) {
                            ToastUtil.showMessage(R.string.rlytx_guest_sign_in_success);
                            mControllerView.setShowSuppSign("");
                        }

                        @Override
                        public boolean onRequestFailure(int respCode, String msgInfo) {
                            return false;
                        }
                    });
        }

        @Override
        public void videoToggle(boolean isPlay) {
            // Sends "start" or "pause" for the current shared video. The success callback does
            // nothing; on failure toggleVideo flips the button back, so it matches the state the
            // server kept.
            LiveService.getInstance().controlvideo(isPlay ? "start" : "pause", LiveService.getInstance().videoShare, new RLLiveHelper.OnResponseListener<ECError>() {
                @Override
                public void onRequestResult(ECError data) {

                }

                @Override
                public boolean onRequestFailure(int respCode, String msgInfo) {
                    mControllerView.toggleVideo();
                    return false;
                }
            });
        }

        @Override
        public void videoStop() {
            // Stop has no failure handling beyond returning false, and its success callback is
            // empty.
            LiveService.getInstance().controlvideo("stop", LiveService.getInstance().videoShare, new RLLiveHelper.OnResponseListener<ECError>() {
                @Override
                public void onRequestResult(ECError data) {

                }

                @Override
                public boolean onRequestFailure(int respCode, String msgInfo) {
                    return false;
                }
            });
        }


        @Override
        public void onExceptionalClick() {
            showExceptionalWindow(null);
        }

        @Override
        public void onShareClick() {
            showShareWindow(null);
        }

        @Override
        public void onGiftClick() {
            showGifWindow();
        }

        @Override
        public void changeSeekBar(int tag) {

        }

        @Override
        public void onShowChangePlaySpeed(View view) {

        }

        @Override
        public void onChangePlayStatePlay() {

        }

        @Override
        public void onChangePlayStatePause() {

        }
    };

    /**
     * Uses the controller's current height as the bottom margin, falling back to the base value
     * before the controller view exists.
     */
    @Override
    protected int getBottomControllerViewMargin() {
        if (mControllerView == null) {
            return super.getBottomControllerViewMargin();
        }
        return mControllerView.getHeight();
    }

    @Override
    protected void setRecycleHeight(int height) {
        super.setRecycleHeight(height);
        // A positive height fades out the switch-camera and whiteboard shortcut buttons. At 0 or
        // below, the camera button returns only in connect-mic mode, and the shortcut only when
        // the whiteboard is added and sharing is on.
        if (height > 0) {
            RLYuntxUtils.fadeOut(mSwitchCamera);
            RLYuntxUtils.fadeOut(mGoWhiteboardView);
        } else {
            if (LiveService.getInstance().isConnectMic()) {
                RLYuntxUtils.fadeIn(mSwitchCamera);
            }
            if (isWhiteBoardAdd()) {
                if (LiveService.getInstance().isShareWbss) {
                    RLYuntxUtils.fadeIn(mGoWhiteboardView);
                }

            }
        }
    }

    private void closeLiveDialog() {
        // Only an anchor whose isStartNow is true gets the two-stage close. The channel open time
        // is treated as seconds and compared with the current time in seconds: for example opened
        // at 1000 and now 1050 gives 50 ≤ 60, so the one-minute warning appears instead of the
        // normal confirmation.
        if (LiveService.getInstance().isAnchor() && LiveService.getInstance().isStartNow()) {
            long open_time = Long.parseLong(LiveService.getInstance().getChannel().getOpenTime());
            if ((System.currentTimeMillis() / 1000 - open_time) > 60) {
                RXAlertDialog dialog = RXDialogMgr.showIOSRedDialog(this, getString(R.string.app_tip), getString(R.string.ytx_live_str_close_live_msg), getString(R.string.app_ok), getString(R.string.app_cancel),
                        (dialog1, which) -> {
                            updateLiveInfo();
                        },
                        (dialog12, which) -> {
                            dialog12.dismiss();
                        });
                if (dialog != null) {
                    dialog.setCancelable(false);
                }
            } else {
                showOneMinTips();
            }

        } else {
            // Everyone else sees the posting dialog and closes at once with both flags false.
            showPostingDialog();
            LiveService.getInstance().closeLive(false, false);
        }
    }

    private void showOneMinTips() {
        // The colour resource becomes "#" plus the lower-case hex of its ARGB int, for example
        // 0xFFE53935 gives "#ffe53935", which is formatted into the HTML text; a red span is then
        // laid over the whole message as well.
        String mainRedColor = "#" + Integer.toHexString(getResources().getColor(R.color.main_red));
        Spanned span = Html.fromHtml(String.format(getString(R.string.rlytx_live_str_close_one_min_msg), mainRedColor));
        SpannableString msp = new SpannableString(span);
        msp.setSpan(new ForegroundColorSpan(Color.RED), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RXAlertDialog dialog = RXDialogMgr.showIOSRedDialog(this, "是否结束直播", msp,
                getString(R.string.app_yes), getString(R.string.app_no),
                (dialog116, which) -> {
                    showPostingDialog();
                    LiveService.getInstance().closeLive(false, true);
                },
                (dialog118, which) -> {
                });
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }


    /**
     * Fetches live info with "0", copies the isIwp value into the cached channel and then decides
     * through ensurePlaybackVideo how the close is done.
     */
    private void updateLiveInfo() {
        String liveId = LiveService.getInstance().getChannel().getLive_id();
        RLLiveHelper.getInstance().getLiveInfo(liveId, "0", new RLLiveHelper.OnResponseListener<RLChannel>() {
            @Override
            public void onRequestResult(RLChannel data) {
                LiveService.getInstance().getChannel().setIsIwp(data.getIsIwp());
                ensurePlaybackVideo();
            }

            @Override
            public boolean onRequestFailure(int respCode, String msgInfo) {
                return false;
            }
        });
    }

    private void ensurePlaybackVideo() {
        String iwp = LiveService.getInstance().getChannel().getIsIwp();
        // When isIwp is "1" the live is closed with the first flag true and no question is asked;
        // any other value opens the yes/no dialog, where yes passes true and no passes false.
        if (iwp.equals("1")) {
            showPostingDialog();
            LiveService.getInstance().closeLive(true, true);
            return;
        }

        String mainRedColor = "#" + Integer.toHexString(getResources().getColor(R.color.main_red));
        Spanned span = Html.fromHtml(String.format(getString(R.string.rlytx_live_str_close_generate_replay_msg), mainRedColor));
        SpannableString msp = new SpannableString(span);
        int size = getResources().getDimensionPixelSize(R.dimen.BiggerTextSize);
        // The size span covers characters 4–5 and the red span runs from 7 to the end, at fixed
        // offsets within the rendered resource text; editing that string moves the styled ranges.
        msp.setSpan(new AbsoluteSizeSpan(size), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.RED), 7, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RXAlertDialog dialog = RXDialogMgr.showIOSRedDialog(this, getString(R.string.app_tip), msp,
                getString(R.string.app_yes), getString(R.string.app_no),
                (dialog116, which) -> {
                    showPostingDialog();
                    LiveService.getInstance().closeLive(true, true);
                },
                (dialog118, which) -> {
                    showPostingDialog();
                    LiveService.getInstance().closeLive(false, true);
                });
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * Builds a single close dialog with a checkbox whose state becomes the first closeLive flag.
     * Both paths exit the whiteboard before closing the live session.
     */
    private void _closeLiveDialog() {
        if (LiveService.getInstance().isAnchor() && LiveService.getInstance().isStartNow()) {
            RXAlertDialog wXalertDialog = new RXAlertDialog.Builder(this)
                    .setTitle(R.string.app_tip)
                    .setMessage(getString(R.string.ytx_live_str_close_live_msg))
                    .showMainBox(true, getString(R.string.rlytx_live_str_close_generate_replay_msg))
                    .setMainBoxButton(true, R.drawable.rlytx_check_selector, false)
                    .setNegativeButton(R.string.app_cancel, (dialog, which) -> dialog.dismiss()).create();
            if (wXalertDialog != null) {
                wXalertDialog.setPositiveButton(getString(R.string.app_ok), (dialog, which) -> {
                    if (mWbssFragment != null) {
                        mWbssFragment.exitWhiteboard(true, false);
                    }
                    LiveService.getInstance().closeLive(wXalertDialog.isMainBoxCheck(), true);
                }, true);
                wXalertDialog.setCancelable(false);
                wXalertDialog.show();
            }
        } else {
            showPostingDialog();
            if (mWbssFragment != null) {
                mWbssFragment.exitWhiteboard(false);
            }
            LiveService.getInstance().closeLive(false, false);
        }
    }


    @Override
    public void setHostLiveView(View previewView) {
        // When the preview is the Aliyun player it is stored and given to the gesture layout for
        // zooming; any preview view becomes the participant layout's primary view.
        if (previewView instanceof AliyunVodPlayerView) {
            mPlayerView = (AliyunVodPlayerView) previewView;
            gestureLayout.setVideoView(mPlayerView);
        }
        participantController.setPrimaryView(previewView);
    }

    @Override
    public void setLiveMode(boolean enterOrExit, LiveService.InteractMode interactMode) {
        super.setLiveMode(enterOrExit, interactMode);
        RLChannel channel = LiveService.getInstance().getChannel();
        // Here isAnchor means the interact mode is CONNECT_MIC, not the role;
        // renderLocalParticipantStub below checks the role from LiveService instead.
        boolean isAnchor = interactMode == LiveService.InteractMode.CONNECT_MIC;

        mControllerView.setLiveMode(enterOrExit, isAnchor, channel.isLiveRewardOn());

        // The whiteboard stays and takes the new mode in connect-mic mode or when this user is not
        // the whiteboard host; a whiteboard host leaving connect-mic exits the whiteboard.
        if (isAnchor || !LiveService.isWbHost()) { //白板
            if (mWhiteboardTopBar != null) {
                mWhiteboardTopBar.setLiveMode(isAnchor);
            }

            if (mWbssFragment != null) {
                mWbssFragment.setLiveMode(isAnchor);
            }
        } else {
            if (mWbssFragment != null) {
                mWbssFragment.exitWhiteboard(true, false);
            }
        }

        mSwitchCamera.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        // In connect-mic mode the beauty tab is shown unless the channel's beauty function is 0;
        // outside connect-mic the tab is hidden.
        if (isAnchor) {
            tabMeiyan.setVisibility(isAnchor ? View.VISIBLE : View.GONE);

            if (mRLChannel.getBeautyFunction() == 0) {
                tabMeiyan.setVisibility(View.GONE);
                startNowRl.setMagicView(View.GONE);
            }

        } else {
            tabMeiyan.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        }
        RLLiveUser self = LiveService.getInstance().self();
        mControllerView.muteCamera(self.isFrameActivated());
        mControllerView.muteVoice(!self.isMicActivated());
        if (LiveService.getInstance().isAnchor()) {
            participantController.renderLocalParticipantStub();
        }
        participantController.setPrimaryState(0);
        // Outside connect-mic, all participant views are removed on a later pass of the layout's
        // message queue, and LiveService cancels every member video.
        if (!isAnchor) {
            participantController.post(() -> participantController.removeAllParticipants());
            LiveService.getInstance().cancelAllMemberVideo();
        }

        controlMediaTypeView();
    }

    private void notifyNetBadNetwork(String nNotifyTimeMs) {
        // An empty time value gives a toast that depends on whether this client is pushing or
        // pulling. Otherwise the value is parsed, with -1 when unparseable, and passed to
        // onNetWorkLostNotify, which shows the same toast regardless of the number.
        if (BackwardSupportUtil.isNullOrNil(nNotifyTimeMs)) {
            boolean isPushing = LiveService.getInstance().isPushing();
            ToastUtil.show(getString(isPushing ? R.string.rlytx_net_lost_end_push : R.string.rlytx_net_lost_end_pull));
            return;
        }
        onNetWorkLostNotify(BackwardSupportUtil.getLong(nNotifyTimeMs, -1));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onLiveEvent(final int eventType, Object obj) {
        LogUtil.d(TAG, "=====event:" + eventType + "======msg:" + obj);
        // EVENT_DIALOG_EXIT and EVENT_WARN_999 are handled before the base class and return
        // without calling it. Every other event goes to super.onLiveEvent first and then through
        // the chain below.
        if (eventType == LiveEvent.EVENT_DIALOG_EXIT) {
            exitDialog(obj == null ? getString(R.string.rlytx_start_live_fail) : obj.toString());

            return;
        } else if (eventType == LiveEvent.EVENT_WARN_999) {

            showDialog999(String.valueOf(obj), () -> {
                LiveService.getInstance().closeLive();
                finish();
            });

            return;
        }


        super.onLiveEvent(eventType, obj);


        // msg is non-null only when the payload is a String, so branches using msg get null for
        // any other payload.
        String msg = obj instanceof String ? (String) obj : null;

        if (eventType == LiveEvent.EVENT_ERROR) {
            // An error toasts its message when present, then always closes the live session and
            // finishes.
            if (!BackwardSupportUtil.isNullOrNil(msg)) {
                ToastUtil.showMessage(msg);
            }
            LiveService.getInstance().closeLive();
            finish();
        } else if (eventType == LiveEvent.EVENT_SHOW_USER_LIST) {
            // The user-list event only reaches a member list that is added and visible.
            if (mMembersFragment != null && mMembersFragment.isAdded() && mMembersFragment.isVisible()) {
                mMembersFragment.onLiveEvent(eventType);
            }
            return;
        } else if (eventType == LiveEvent.EVENT_LIVE_MEMBER_CHANGE) {
            //分享或赞赏更新
            if (luckyDrawFragment != null) {
                // Member changes refresh the draw-limit count and the envelope integral total in
                // those sheets, when they exist.
                luckyDrawFragment.setLuckDrawLimitCount();
            }
            if (envelopeFragment != null) {
                envelopeFragment.calculateTotalIntegral();
            }
        } else if (eventType == LiveEvent.EVENT_PLAYER_ERROR) {
            // A player error starts the three-minute watchdog unless one is already queued.
            Handler handler = getInnerHandler();
            if (handler != null) {
                final boolean has = handler.hasMessages(100);
                if (!has) {
                    postSpeedEvent();
                }
            }
            // state_refresh_stream value 2 is reset to 0 with a refresh-failed toast, and
            // EVENT_START_LIVE_SUC turns value 1 into a success toast; other values show nothing.
            if (LiveService.getInstance().state_refresh_stream == 2) {
                LiveService.getInstance().state_refresh_stream = 0;
                ToastUtil.showMessage(R.string.rlytx_pull_media_refresh_fail);
            }
            showPlayerTips(true, getString(R.string.rlytx_pull_live_source_lost));
        } else if (eventType == LiveEvent.EVENT_NETWORK_CHANGE) {

        } else if (eventType == LiveEvent.EVENT_LOADING_TIPS) {
            // Shows the loading tip with the event's string; a non-String payload gives a null
            // text.
            showPlayerTips(true, msg);
        } else if (eventType == LiveEvent.EVENT_PREPARE_JOIN) {
            // Joining resets the cover, shows the tip, hides the big surface and starts the
            // watchdog, which EVENT_START_LIVE_SUC or a reconnect later removes.
            initLiveCover();
            showPlayerTips(true, msg);
            showLiveSurfaceView(false);
            postSpeedEvent();
        } else if (eventType == LiveEvent.EVENT_READY) {
            // Readiness fades in the controller bar. An anchor also gets the dialog and watchdog
            // cleared, the surface shown and the start button set to "start now".
            if (mControllerView != null) {
                RLYuntxUtils.fadeIn(mControllerView);
            }
            if (LiveService.getInstance().isAnchor()) {
                dismissDialog();
                removeSpeedEvent();
                showLiveSurfaceView(true);
                if (startNowRl != null) {
                    startNowRl.showLiveStart(true);
                    startNowRl.setText(R.string.ytx_start_now);
                }
            }
            RLChannel channel = LiveService.getInstance().getChannel();
            if (channel != null) {
                String noticeContent = channel.getNoticeContent();
                if (!TextUtil.isEmpty(noticeContent)) {
                    // A non-empty channel notice becomes a local text message with a fixed JSON
                    // user-data literal and is inserted into the chat list through
                    // insertMsgToChatAdapter; nothing is sent.
                    ECMessage ecMessage = ECMessage.createECMessage(ECMessage.Type.TXT);
                    String userData = "{\"msgHead\":{\"msgid\":401,\"rid\":19524,\"user\":\"\",\"transmode\":1},\"msgBody\":{\"pushNotice\":1},\"uid\":\"\",\"channelId\":\"19524\"}";
                    ecMessage.setUserData(userData);
                    ECTextMessageBody ecTextMessageBody = new ECTextMessageBody();
                    ecTextMessageBody.setMessage(noticeContent);
                    ecMessage.setBody(ecTextMessageBody);
                    insertMsgToChatAdapter(ecMessage);
                }
            }
        } else if (eventType == LiveEvent.EVENT_START_LIVE_SUC) {
            // A successful start clears the dialog, watchdog and start panel, shows the surface,
            // refetches trophies and questions and restores the previous speaker state.
            if (LiveService.getInstance().state_refresh_stream == 1) {
                LiveService.getInstance().state_refresh_stream = 0;
                ToastUtil.showMessage(R.string.rlytx_pull_media_refresh_success);
            }
            dismissDialog();
            removeSpeedEvent();
            if (startNowRl != null) {
                startNowRl.setVisibility(View.GONE);
            }

            showLiveSurfaceView(true);
            LiveService.getInstance().getTrophyStatus();

            LiveService.getInstance().getPublishQuestionList();

            LiveService.getInstance().trySwitchSpeakerPreStatus();
            // For an anchor with more than one user, the primary view and thumbnails are removed
            // and rebuilt, so connect-mic participants are laid out again for the new stream.
            if (LiveService.getInstance().isAnchor()) {
                if (participantController != null) {
                    List<RLLiveUser> users = LiveService.getInstance().getUsers();
                    if (users.size() > 1) {
                        //连麦
                        participantController.removePrimary();
                        participantController.removeAllThumbs();
                        participantController.addParticipantViews();
                    }
                }
            }
            // The quality label, quality sheet and score tip are refreshed after each successful
            // start.
            if (mediaType != null) {
                mediaType.setText(LiveService.getInstance().getMediaQualityString());
            }
            refreshMediaQualityFragment();
            refreshScoreUpper();

        } else if (eventType == LiveEvent.EVENT_LIVE_START) {
            // Live start hides the start panel and closes any dialog.
            if (startNowRl != null) {
                startNowRl.setVisibility(View.GONE);
            }
            dismissDialog();
        } else if (eventType == LiveEvent.EVENT_LIVE_STOP) { //直播结束

            // When the live stops, the start panel shows the stop text without the beauty button,
            // and the chat room is released inside the same check.
            if (startNowRl != null) {
                startNowRl.showLiveStart(false);
                startNowRl.setMagicView(View.GONE);
                startNowRl.setText(R.string.rlytx_live_stop);
                LiveService.getInstance().releaseChatRoom();
            }
            dismissDialog();
            if (mWbssFragment != null) {
                mWbssFragment.exitWhiteboard(false);
            }

            showLiveSurfaceView(false);
            if (participantController != null) {
                participantController.removeAllThumbs();
            }
            // After the whiteboard exits and thumbnails are removed, every sheet and window is
            // closed.
            dismissFragment();
            dismissWindows();

        } else if (eventType == LiveEvent.EVENT_CONNECT_MIC_OK) {
            // Connect-mic success adds participant views, shows the surface, informs a visible
            // member list and hides the zoom back icon.
            dismissDialog();
            removeSpeedEvent();
            if (participantController != null) {
                participantController.addParticipantViews();
                participantController.showLiveSurfaceView(true);
            }

            if (mMembersFragment != null && mMembersFragment.isAdded() && mMembersFragment.isVisible()) {
                mMembersFragment.onLiveEvent(eventType);
            }
            if (ivGestureBack != null) {
                ivGestureBack.setVisibility(View.GONE);
            }
        } else if (eventType == LiveEvent.EVENT_SIGN) {
            // A sign event is ignored while a clock window already exists; otherwise the payload
            // is parsed as an end time, -1 when missing, which showClockWindows rejects for
            // viewers.
            if (mClockWindow != null) {
                return;
            }
            long endMillisUntil = BackwardSupportUtil.getLong(msg, -1);
            showClockWindows(false, endMillisUntil);
        } else if (eventType == LiveEvent.EVENT_SUPP_SIGN) {
            // The supplementary-sign entry is given the current sign id, for viewers only.
            if (mControllerView != null && !LiveService.getInstance().isAnchor()) {
                String signId = LiveService.getInstance().getSignId();
                mControllerView.setShowSuppSign(signId);
            }
        } else if (eventType == LiveEvent.EVENT_WHITE_LIST_AUDIT) {
            // The audit window is created once and made non-cancelable; a window that is already
            // added is not shown again.
            if (mAnchorWindow == null) {
                mAnchorWindow = new RLAnchorWindow();
                mAnchorWindow.setCancelable(false);
            }
            if (mAnchorWindow.isAdded()) {
                // 已经显示
                return;
            }
            showFragment(mAnchorWindow, "RLAnchorWindow");
        } else if (eventType == LiveEvent.EVENT_SPEAKING) { //切换大视频模式
            // Only an RLLiveUser payload switches the speaker view; anything else returns.
            RLLiveUser member = obj instanceof RLLiveUser ? (RLLiveUser) obj : null;
            if (member == null) {
                return;
            }
            if (participantController != null) {
                participantController.switchSpeakerMember(member);
            }
        } else if (eventType == LiveEvent.EVENT_SCREEN_SHARE_OPEN || eventType == LiveEvent.EVENT_SCREEN_SHARE_CLOSE) {
            // The participant layout is notified with the sharing member and whether sharing
            // opened or closed; the anchor then asks LiveService to switch layout with the values
            // below.
            if (participantController != null && obj instanceof RLLiveUser) {
                RLLiveUser member = (RLLiveUser) obj;
                participantController.notifyScreenShare(member, eventType == LiveEvent.EVENT_SCREEN_SHARE_OPEN);
            }
            // 业务自身可以根据情况来切换成普通模式,切换观看模式
            if (LiveService.getInstance().isAnchor()) {
                if (eventType == LiveEvent.EVENT_SCREEN_SHARE_OPEN) { // 开始共享 横屏
                    LiveService.getInstance().switchMember("auto", "52", "4", null, null);
                } else { // 停止共享 普通模式
                    LiveService.getInstance().switchMember("auto", "50", "4", null, null);
                }
            }
        } else if (eventType == LiveEvent.EVENT_VIDEO_SHARE_OPEN || eventType == LiveEvent.EVENT_VIDEO_SHARE_CLOSE) {
            // The video-share controls become visible only for the local sharer while sharing is
            // open; a close always hides them.
            if (participantController != null && obj instanceof RLLiveUser) {
                participantController.notifyVideoShare((RLLiveUser) obj, eventType == LiveEvent.EVENT_VIDEO_SHARE_OPEN);
                mControllerView.shareVideoControllerVisible(LiveService.getInstance().isVideoSharer && eventType == LiveEvent.EVENT_VIDEO_SHARE_OPEN);
            }
        } else if (eventType == LiveEvent.EVENT_INVITE_OPEN_CAMERA) {
            // The invite dialog cannot be cancelled: the positive button publishes video, and the
            // negative one rejects the invite with the payload cast to ECAccountInfo.
            RXAlertDialog dialog = RXDialogMgr.showDialog(this, getString(R.string.app_tip), getString(R.string.rlytx_invite_open_camera_tips), getString(R.string.rlytx_invite_tips_open_camera),
                    getString(R.string.rlytx_invite_tips_open_camera_later), (dialog1, which) -> LiveService.getInstance().publishVideo(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LiveService.getInstance().rejectInviteOpenCamera((ECAccountInfo) obj);
                        }
                    });
            if (dialog != null) {
                dialog.setCancelable(false);
            }
        } else if (eventType == LiveEvent.EVENT_ANCHOR_CAMERA_CHANGE) {
            // A viewer pulling the stream shows the big surface only when the camera type is "1";
            // nullAsNil turns a null value into a non-matching string.
            if (LiveService.getInstance().isPullLive()) {
                String cameraType = msg;
                boolean isBack = "1".equals(BackwardSupportUtil.nullAsNil(cameraType));
                showLiveSurfaceView(isBack);
            }
            if (participantController != null) {
                participantController.onCameraSwitch();
            }
        } else if (eventType == LiveEvent.EVENT_RE_CONNECT_SUC) {
            // A reconnect clears the dialog and the watchdog, as a successful start does.
            dismissDialog();
            removeSpeedEvent();
        } else if (eventType == LiveEvent.EVENT_START_SHARE_WBSS || eventType == LiveEvent.EVENT_STOP_SHARE_WBSS) {
            // Start and stop call showWhiteboard with isPushWb true, so stopping also leaves the
            // remote room; the shared flag is updated after the call.
            boolean isShareWhiteboard = eventType == LiveEvent.EVENT_START_SHARE_WBSS;
            if (isShareWhiteboard) {
                showWhiteboard(true, false);
                LiveService.getInstance().isShareWbss = true;
                if (mWhiteboardTopBar != null) {
                    mWhiteboardTopBar.setWbssHostNick();
                }
            } else {
                showWhiteboard(false, false);
                LiveService.getInstance().isShareWbss = false;
                if (mGoWhiteboardView != null) {
                    mGoWhiteboardView.setVisibility(View.GONE);
                }
            }
        } else if (eventType == LiveEvent.VAR_MEMBER_REFUSE_OPEN_VIDEO) {
            // Each rejecting account gets its own dialog naming the member looked up by account
            // id.
            final ConfCmdData confCmdData = (ConfCmdData) obj;
            if (confCmdData != null) {
                final List<ECAccountInfo> rejectAccountIds = confCmdData.getAccountInfoList();
                if (rejectAccountIds != null && rejectAccountIds.size() > 0) {
                    for (ECAccountInfo accountInfo : rejectAccountIds) {
                        RLLiveUser rlLiveUser = LiveService.getInstance().getUserByAccount(accountInfo.getAccountId());
                        RXDialogMgr.showDialog(this, getString(R.string.app_tip), getString(R.string.rlytx_member_reject_open_video, rlLiveUser.getNickName()), null);
                    }
                }
            }
        } else if (eventType == LiveEvent.EVENT_BAND) {
            // A ban hides the comment keyboard.
            hideLiveSoftInputKeyboard();
        } else if (eventType == LiveEvent.EVENT_KICK_BY_MULTIPORTKICKOUT) {
            // The kick-out dialog cannot be cancelled; its OK button closes the live session,
            // dismisses the dialog and finishes.
            RXDialogMgr.showDialog(this, "提示", obj == null ? "" : obj.toString(), 3, 0, null, getString(com.yuntongxun.plugin.live.common.R.string.app_ok), null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LiveService.getInstance().closeLive();
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            finish();
                        }
                    }
            ).setCancelable(false);
        } else if (eventType == LiveEvent.EVENT_KICK_BY_ANCHOR) {
            // A kick by the anchor exits the whiteboard when this user is only the whiteboard
            // host, refreshes a visible member list in NORMAL mode and closes an open beauty
            // preview.
            if (LiveService.isOnlyWbHost()) {
                if (mWbssFragment != null) {
                    mWbssFragment.exitWhiteboard(LiveService.isOnlyWbHost(), false);
                }
            }
            MembersControllerFragment fragment = mMembersFragment;
            if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                fragment.refreshFragment(LiveService.InteractMode.NORMAL);
            }

            if (magicPreviewFragment != null && magicPreviewFragment.isAdded() && magicPreviewFragment.isVisible()) {
                // onDismissFragment also saves the room id and restarts the camera preview that
                // showMagicPreview stopped.
                onDismissFragment(false, false);
            }

        } else if (eventType == LiveEvent.EVENT_REALNAME_CLOCK) {
            // Opens the user-info collection sheet.
            showCollectionUserInfoFragment();
        } else if (eventType == LiveEvent.EVENT_OPEN_SIGN_UP) {
            // The sign-up window's callback closes all sheets and then the live session.
            if (mSignUpWindow == null) {
                mSignUpWindow = new SignUpWindow();
            }
            mSignUpWindow.setOnSignUpListener(() -> {
                dismissFragment();
                LiveService.getInstance().closeLive();
            });
            showFragment(mSignUpWindow, "SignUpWindow");

        } else if (eventType == LiveEvent.EVENT_PUSH_MESSAGE) {

            // Only a GiftModel payload is queued into the gift animation.
            if (obj instanceof GiftModel) {
                GiftModel model = (GiftModel) obj;
                if (mGiftControl != null) {
                    mGiftControl.loadGift(model);
                }
            }

        } else if (eventType == LiveEvent.EVENT_RED_PACKET) { //定向红包
            // The payload is cast directly; showEnvelopWindows returns on null or an empty id.
            showEnvelopWindows((RedPacketInfo) obj);
        } else if (eventType == LiveEvent.EVENT_LUCK_TROPHY) { //抽奖
            // Payloads are dispatched by type. A draw result goes only to viewers, who see a tip
            // while checkdraw queries their outcome.
            if (obj instanceof LuckTrophyResult) { //抽奖中奖结果
                if (LiveService.getInstance().isAnchor()) {
                    return;
                }
                showPlayerTips(true, "正在获取抽奖结果...");
                LiveService.getInstance().checkdraw(((LuckTrophyResult) obj).getDrawId());
            } else if (obj instanceof LuckTrophyQueryResult) { //抽奖结果
                // A query result with code 200 finds or creates the draw window, seeding a new one
                // with the draw id, name and image from the result, then sets the winner flag. Any
                // other code offers give-up or retry.
                dismissDialog();
                LuckTrophyQueryResult queryResult = (LuckTrophyQueryResult) obj;
                if (200 == queryResult.getErroCode()) {
                    AbsWindows windows = findWindows(queryResult.getDrawId());
                    LuckyDrawWindows luckyDrawWindows = windows instanceof LuckyDrawWindows ? (LuckyDrawWindows) windows : null;
                    if (luckyDrawWindows == null) {
                        luckyDrawWindows = new LuckyDrawWindows();
                        putWindows(queryResult.getDrawId(), luckyDrawWindows);
                        LuckTrophy luckTrophy = new LuckTrophy();
                        luckTrophy.setDrawId(queryResult.getDrawId());
                        luckTrophy.setTrophyName(queryResult.getTrophyName());
                        luckTrophy.setTrophyImg(queryResult.getTrophyImg());
                        luckyDrawWindows.setLuckTrophy(luckTrophy);
                    }
                    luckyDrawWindows.setLuckyWinner(queryResult.isWinnerBoolean());
                    showFragment(luckyDrawWindows, "LuckyDrawFragment");
                } else {
                    RXDialogMgr.showDialog(this, "提示", getString(R.string.rlytx_text_lucky_result), 3, 0, getString(R.string.rlytx_text_giveup), getString(R.string.rlytx_text_retry), (dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }, (dialog, which) -> {
                        // Retry rebuilds a draw result with the same draw id and the current live
                        // id and feeds it back into onLiveEvent, which repeats the checkdraw
                        // query.
                        LuckTrophyResult result = new LuckTrophyResult();
                        result.setDrawId(((LuckTrophyQueryResult) obj).getDrawId());
                        result.setLiveID(LiveService.getInstance().getChannel().getLive_id());
                        onLiveEvent(LiveEvent.EVENT_LUCK_TROPHY, result);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    });
                }
            } else if (obj instanceof LuckTrophy) { //抽奖奖品
                //统一抽奖框 业务再判断身份
                showLuckyDrawInWindows((LuckTrophy) obj, false);
            } else if (obj instanceof LuckWinner) {
                // A winner notice finds or seeds the window the same way; the user counts as a
                // winner when the account field is non-empty.
                LuckWinner luckWinner = (LuckWinner) obj;
                AbsWindows windows = findWindows(luckWinner.getDrawId());
                LuckyDrawWindows luckyDrawWindows = windows instanceof LuckyDrawWindows ? (LuckyDrawWindows) windows : null;
                if (luckyDrawWindows == null) {
                    luckyDrawWindows = new LuckyDrawWindows();
                    putWindows(luckWinner.getDrawId(), luckyDrawWindows);
                    LuckTrophy trophy = new LuckTrophy();
                    trophy.setDrawId(luckWinner.getDrawId());
                    trophy.setTrophyName(luckWinner.getTrophyName());
                    trophy.setTrophyImg(luckWinner.getTrophyImg());
                    luckyDrawWindows.setLuckTrophy(trophy);
                }
                boolean isWin = !BackwardSupportUtil.isNullOrNil(luckWinner.getAccount());
                luckyDrawWindows.setLuckyWinner(isWin);
                showFragment(luckyDrawWindows, "LuckyDrawFragment");
            } else if (obj instanceof String) { //直接弹显示抽奖页面
                // A bare string is taken as the draw id; the window's publisher flag then follows
                // this user's role.
                LuckTrophy luckTrophy = new LuckTrophy();
                luckTrophy.setDrawId((String) obj);
                showLuckyDrawInWindows(luckTrophy, LiveService.getInstance().isAnchor());
            }
        } else if (eventType == LiveEvent.EVENT_QUESTION_PUSH) {// 添加问题
            // Only an RLQuestion payload triggers the alert.
            if (obj != null) {
                if (obj instanceof RLQuestion) {
                    showQuestionPushAlert((RLQuestion) obj);
                }
            }


            // The question icon is shown for any non-null payload and hidden for null.
            if (mControllerView != null) {
                mControllerView.setQuestionViewVisibility(obj != null);
            }
        } else if (eventType == LiveEvent.EVENT_RED_PACKET_UPPER) {
            // A red-packet limit change re-evaluates the score tip.
            refreshScoreUpper();
        }

    }


    /**
     * Runs on the UI thread. Limit status 1 shows the row and starts the expand-then-collapse
     * cycle with the channel's message; any other value hides it, and a missing channel leaves the
     * row unchanged.
     */
    private void refreshScoreUpper() {
        runOnUiThreadInActivity(() -> {
            RLChannel channel = LiveService.getInstance().getChannel();
            if (channel != null) {
                if (1 == channel.getScoreLimitStatus()) {
                    llRootUpper.setVisibility(View.VISIBLE);
                    initUpperTipText(channel.getScoreLimitMessage());
                } else {
                    llRootUpper.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads under the map's own lock, the same lock putWindows takes.
     */
    public AbsWindows findWindows(String drawId) {
        synchronized (mRedWindows) {
            return mRedWindows.get(drawId);
        }
    }

    public void putWindows(String id, AbsWindows window) {
        synchronized (mRedWindows) {
            mRedWindows.put(id, window);
        }
    }

    /**
     * The dialog cannot be cancelled; its button closes the live session and dismisses, but does
     * not finish the activity here.
     */
    public void exitDialog(String exitReson) {
        RXDialogMgr.showDialog(this, "提示", exitReson,
                3, 0,
                null, "我知道了", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LiveService.getInstance().closeLive();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
        ).setCancelable(false);
    }

    private void showQuestionPushAlert(RLQuestion obj) {

        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel == null || obj == null) {
            return;
        }

        // The whole question title text is coloured red, and the alert title is formatted with the
        // channel nickname.
        Spanned span = Html.fromHtml(getString(R.string.rlytx_some_question_tips, obj.getTitle()));
        SpannableString msp = new SpannableString(span);
        msp.setSpan(new ForegroundColorSpan(Color.RED),
                0, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Any earlier question alert is dismissed first; confirming opens QuestionActivity in mode
        // 1, the same mode as onQuestionWrite, while mode 0 is used for viewing.
        if (rxQuestionAlertDialog != null) {
            rxQuestionAlertDialog.dismiss();
        }
        rxQuestionAlertDialog = RXDialogMgr.showIOSRedDialog(this, getString(R.string.rlytx_some_question, channel.getNickname()), msp,
                getString(R.string.app_ok), getString(R.string.app_cancel),
                (alerDialog, which) -> {

                    QuestionActivity.start(this, obj.getChannelId(), obj.getQuestionnaire_id(), 1);
                },
                (alerDialog, which) -> {
                });
    }

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }

    @Override
    protected void handleOnGif(Gift gift) {
    }

    @Override
    protected void onRenderedFirstFrame() {
    }

    /**
     * A channel with the camera off forces the small view even when the big one was asked for.
     */
    private void showLiveSurfaceView(boolean showBigView) {
        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel != null) {
            if (!channel.isCameraOpen()) {
                showBigView = false;
            }
        }
        if (participantController != null) {
            participantController.showLiveSurfaceView(showBigView);
        }
    }

    /**
     * The notify time is not used; the same net-lost toast is shown every time.
     */
    private void onNetWorkLostNotify(long nNotifyTimeMs) {
        ToastUtil.show(R.string.rlytx_net_lost);
    }

    /**
     * Any player error, whatever extra is, shows the ended toast and finishes.
     */
    @Override
    public void onPlayerError(int extra) {
        ToastUtil.showMessage("直播已结束");

        finish();
    }


    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void showPlayerTips(boolean visible, int res) {
        showPlayerTips(visible, getString(res));
    }


    @Override
    public void onReceiveConnectMic(final String account, String nickName) {
        // Requests without an account are ignored. Agree replies with 1 and refuse with 2.
        if (BackwardSupportUtil.isNullOrNil(account)) {
            return;
        }

        final RXAlertDialog wXalertDialog = new RXAlertDialog.Builder(this).setTitle(getString(R.string.rlytx_apply_connect_mic_tips, nickName)).create();
        wXalertDialog.setPositiveButton(getString(R.string.app_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LiveService.getInstance().replyConnectMic(RLLiveUI.this, account, 1);
            }
        }, false);
        wXalertDialog.setNegativeButton(getString(R.string.app_refuse), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LiveService.getInstance().replyConnectMic(RLLiveUI.this, account, 2);
            }
        }, false);
        wXalertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {

            }
        });
        wXalertDialog.show();
        // If the dialog is still showing after 30 000 ms it is cancelled; the cancel listener is
        // empty, so a timed-out request gets no reply from this side.
        Handler handler = getInnerHandler();
        if (handler != null) {
            handler.postDelayed(() -> {
                if (wXalertDialog != null && wXalertDialog.isShowing()) {
                    wXalertDialog.cancel();
                }
            }, 30 * 1000);

        }
    }


    @Override
    public void onReceiveConnectMicToMember(final String account, String nickName, String meetingNo) {
        // Requests without an account are ignored. Agree replies with 5 and refuse with 6, under
        // the same 30-second timeout.
        if (BackwardSupportUtil.isNullOrNil(account)) {
            return;
        }

        final RXAlertDialog wXalertDialog = new RXAlertDialog.Builder(this).setTitle(getString(R.string.rlytx_apply_connect_mic_tips_guest, nickName)).create();
        wXalertDialog.setPositiveButton(getString(R.string.app_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without the needed permissions the dialog stays open and permissions are
                // requested, so the user can agree again after granting.
                if (!EasyPermissionsEx.hasPermissions(RLLiveUI.this, needPermissionsCameraExternal)) {
                    EasyPermissionsEx.requestPermissions(RLLiveUI.this, getString(R.string.rationaleCameraExternal), needPermissionsCameraExternal);
                    return;
                }
                dialog.dismiss();

                // The meeting number is stored on the channel before onLiveHostConnectMic, so the
                // connect call can read it.
                if (mRLChannel != null) {
                    mRLChannel.setMeetingNo(meetingNo);
                }
                LiveService.getInstance().onLiveHostConnectMic();
                LiveService.getInstance().replyConnectMicTOMember(RLLiveUI.this, account, 5);
            }
        }, false);
        wXalertDialog.setNegativeButton(getString(R.string.app_refuse), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LiveService.getInstance().replyConnectMicTOMember(RLLiveUI.this, account, 6);
            }
        }, false);
        wXalertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {

            }
        });
        wXalertDialog.show();
        Handler handler = getInnerHandler();
        if (handler != null) {
            handler.postDelayed(() -> {
                if (wXalertDialog != null && wXalertDialog.isShowing()) {
                    wXalertDialog.cancel();
                }
            }, 30 * 1000);

        }
    }


    @Override
    public String getCommentText() {
        return "";
    }

    @Override
    public void setCommentText(String comment) {

    }

    /**
     * Tells the member list about a join or leave; callers invoke it only when the list is
     * visible.
     */
    private void callOnMemberChange() {
        if (mMembersFragment != null) {
            mMembersFragment.memberChange();
        }
    }

    /**
     * Passes the media change to the member list, and for the self instance (compared by
     * reference) updates the controller's voice and camera buttons.
     */
    private void callOnParticipantMediaChange(RLLiveUser member) {
        if (mMembersFragment != null) {
            mMembersFragment.onParticipantMediaInfoChange(member);
        }

        if (member == LiveService.getInstance().self()) {
            if (mControllerView != null) {
                mControllerView.muteVoice(!member.isMicActivated());
                mControllerView.muteCamera(member.isFrameActivated());
            }
        }
    }

    /**
     * isTimeCountDown is true from startClockTimer until the timer finishes or is cancelled, and
     * the clock window reads it through isTimeCountDown(). endMillisUntil is the absolute end time
     * showClockWindows accepted, or -1.
     */
    private boolean isTimeCountDown = false;
    CountDownTimer countDownTimer;
    private long endMillisUntil = -1;

    /**
     * Refuses end times that are not in the future. For an end 60 000 ms ahead the timer fires
     * onTick about every 1000 ms, passing the remaining time to the clock window.
     */
    public void startClockTimer(final long endMillisUntil) {
        long timerDisUntil = endMillisUntil - System.currentTimeMillis();
        if (timerDisUntil <= 0) {
            LogUtil.e(TAG, "Check-in time is illegal");
            return;
        }
        if (countDownTimer == null) {
            // The timer is built only while the field is null, so its length comes from the first
            // call. A later start reuses that length until cancelClockTimer or onFinish nulls the field.
            countDownTimer = new CountDownTimer(timerDisUntil, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isTimeCountDown = true;
                    if (mClockWindow != null) {
                        mClockWindow.onSignTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    // On finish the field is nulled so the next start builds a new timer. Only
                    // while the countdown flag is still set, the anchor's window restarts and
                    // shows statistics, and a viewer's window is closed.
                    cancel();
                    countDownTimer = null;
                    if (isTimeCountDown) {
                        if (mClockWindow != null) {
                            if (LiveService.getInstance().isAnchor()) {
                                mClockWindow.onStart();
                                mClockWindow.onStatiscal();
                            } else {
                                dismissFragment(mClockWindow);
                                mClockWindow = null;
                            }
                        }
                    }
                    isTimeCountDown = false;

                }
            };

        }
        // The flag is set before start, so isTimeCountDown() already reports true before the first
        // tick.
        isTimeCountDown = true;
        countDownTimer.start();
    }

    @Override
    public void onTimerStart(long endMillisUntil) {
        startClockTimer(endMillisUntil);

    }

    /**
     * Stopping cancels the timer and closes and forgets the clock window.
     */
    @Override
    public void onTimerStop() {
        cancelClockTimer();
        dismissFragment(mClockWindow);
        mClockWindow = null;
    }

    @Override
    public void isClickSigned(boolean isClickSigned) {
        // A signed click marks the supplementary-sign entry with "-1".
        if (isClickSigned) {
            if (mControllerView != null) {
                mControllerView.setShowSuppSign("-1");
            }
        }
    }

    /**
     * Clears the timer and flag even when no timer exists, so it can be called at any time, as
     * onDestroy does.
     */
    public void cancelClockTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isTimeCountDown = false;
        countDownTimer = null;
    }

    @Override
    public void onTimerHide() {
        // Hides the clock window through onStop without cancelling the countdown.
        if (mClockWindow != null) {
            mClockWindow.onStop();
        }

    }

    @Override
    public boolean isTimeCountDown() {
        return isTimeCountDown;
    }

    @Override
    public void onFileOpen(final RLLiveFile rlFile) {
        // A document closes its browser, shows the posting dialog and asks to start whiteboard
        // sharing. Success records the file; failure toasts every code except 360002 and 360005.
        if (rlFile.isDoc()) { // 文档文件
            dismissFragment(mFileBrowserFragment);
            mFileBrowserFragment = null;
            showPostingDialog(R.string.login_posting_submit);
            LiveService.getInstance().startShareWbss(new RLLiveHelper.OnResponseListener<WbssRoomStatus>() {

                @Override
                public void onRequestResult(final WbssRoomStatus data) {
                    dismissDialog();
                    mShareFile = rlFile;
                }

                @Override
                public boolean onRequestFailure(int respCode, String msgInfo) {
                    dismissDialog();
                    if (respCode != 360002 && respCode != 360005) {
                        ToastUtil.show(getString(R.string.rlytx_str_sharing_failure, respCode));
                    }
                    return true;
                }
            });
            // When the whiteboard is already added, the file is recorded and pushed at once and
            // the whiteboard shown. Otherwise mShareFile is set when the share request succeeds,
            // and roomIdCallBack.setJoinRoomId pushes it once a room id arrives.
            if (!isWhiteBoardAdd()) {
                return;
            }
            mShareFile = rlFile;
            updateRoomDoc(rlFile, true);
            showOrHideWhiteboard(true);
        } else if (rlFile.isVideo()) { // 视频文件
            // A video closes its browser and starts playback through controlvideo; success
            // switches the controller to video-share playback controls.
            dismissFragment(mVideoFileBrowserFragment);
            mVideoFileBrowserFragment = null;
            showPostingDialog(R.string.login_posting_submit);
            LiveService.getInstance().controlvideo("start", rlFile, new RLLiveHelper.OnResponseListener<ECError>() {
                @Override
                public void onRequestResult(ECError data) {
                    dismissDialog();
                    mControllerView.palyVideoShare();
                    mControllerView.shareVideoControllerVisible(true);
                }

                @Override
                public boolean onRequestFailure(int respCode, String msgInfo) {
                    dismissDialog();
                    return false;
                }
            });
        }
    }

    /**
     * Defaults isPushWb to true, so hiding through this overload also leaves the remote room.
     */
    private void showWhiteboard(boolean show, boolean isLoginRoom) {
        showWhiteboard(show, isLoginRoom, true);
    }

    /**
     * 进入白板或者离开白板绘制
     *
     * @param show
     * @param isOnly 只创建与只加入，不做切换
     */
    private void showWhiteboard(boolean show, boolean isOnly, boolean isPushWb) {
        // When show is true and the whiteboard is already added, it is only un-hidden. Otherwise
        // the screen goes landscape, the fragment and top bar are built once, wired to the current
        // mode, and replace the whole content view; createOrJoinWb then opens the room.
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction flt = fm.beginTransaction();
        // 加入白板
        if (show) {
            if (isWhiteBoardAdd()) {
                // 已经加入白板
                showOrHideWhiteboard(true);
                return;
            }
            onWhiteboardStateChange(true);
            if (mWbssFragment == null) {
                mWbssFragment = new WbssProcessFragment(roomIdCallBack);
                mWhiteboardTopBar = new WhiteboardTopBar(this);
            }
            mWbssFragment.setRelyOnView(mWhiteboardTopBar);
            mWhiteboardTopBar.setProfile(LiveService.getInstance().getChannel());
            mWhiteboardTopBar.setOnWhiteboardClickListener(mOnWhiteboardClickListener);
            mWhiteboardTopBar.setLiveMode(LiveService.getInstance().isConnectMic());
            mWbssFragment.setLiveMode(LiveService.getInstance().isConnectMic());

            // isOnly marks the manager as already created before the fragment is committed.
            if (isOnly) {
                WbssManagerUtil.getInstance().selfAlreadyCreate = true;
            }
            // commitAllowingStateLoss lets the change go through even after the activity has saved
            // its state, where a plain commit would throw.
            flt.replace(android.R.id.content, mWbssFragment, "WbssProcessFragment").commitAllowingStateLoss();

            createOrJoinWb();
        } else { // 退出白板
            // Hiding restores orientation; when the fragment is added it leaves the remote room
            // only if isPushWb is set, releases the manager, removes the fragment and hides the
            // shortcut. mWbssFragment keeps its reference.
            onWhiteboardStateChange(false);
            if (mWbssFragment != null && isWhiteBoardAdd()) {
                if (isPushWb) {
                    FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
                }
                CustomWbssManager.getInstance().release();
                flt.remove(mWbssFragment).commitAllowingStateLoss();
                if (mGoWhiteboardView != null) {
                    mGoWhiteboardView.setVisibility(View.GONE);
                }
            }
        }
    }


    private void onWhiteboardStateChange(boolean add) {
        boolean landscape;
        if (add) {
            // Adding the whiteboard always forces landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            landscape = true;
            requestStatusBars(landscape);
        } else if (LiveService.getInstance().isAnchor()) {
            // Removing it restores the anchor's orientation from the channel's screen mode.
            RLChannel channel = LiveService.getInstance().getChannel();
            if (channel != null) {
                landscape = channel.getScreenMode() == ScreenMode.LANDSCAPE;
                setRequestedOrientation(!landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                requestStatusBars(landscape);
            }
        } else {
            // Viewers return to sensor orientation, and the status bars follow the current
            // orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            requestStatusBars(landscape);
        }
    }

    /**
     * The whiteboard fragment calls back here with room events.
     */
    private RoomIdCallBack roomIdCallBack = new RoomIdCallBack() {
        @Override
        public void setJoinRoomId(int roomId) {
            // Joining stores the room id in LiveService as a string and in the manager, sets share
            // state 1, which createOrJoinWb treats as join, shows the shortcut and pushes any
            // pending document without the load toast.
            LiveService.getInstance().setWhiteboard(String.valueOf(roomId));
            CustomWbssManager.getInstance().setRoomId(roomId);
            CustomWbssManager.getInstance().setCurrentShareState(1);
            if (mGoWhiteboardView != null) {
                mGoWhiteboardView.setVisibility(View.VISIBLE);
            }
            if (mShareFile != null) {
                updateRoomDoc(mShareFile, false);
            }
        }

        @Override
        public void setCreateRoomId(int roomId) {
            // Creating a room does everything a join does and then starts sharing.
            setJoinRoomId(roomId);
            LiveService.getInstance().startShareWbss();

        }

        @Override
        public void onExitRoom() {
            // Exiting hides the whiteboard without leaving the remote room.
            showWhiteboard(false, false, false);
            if (mGoWhiteboardView != null) {
                mGoWhiteboardView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDismissRoom() {
            // When the room is dismissed, hosts and the creator stop sharing; everyone hides the
            // whiteboard with a room leave and drops the fragment reference.
            if (LiveService.isWbHost() || LiveService.isOnlyWbHost() || LiveService.isCreator()) {
                LiveService.getInstance().stopShareWbss();
            }

            showWhiteboard(false, false);
            if (mGoWhiteboardView != null) {
                mGoWhiteboardView.setVisibility(View.GONE);
            }
            mWbssFragment = null;
        }

        @Override
        public void onCloseRoom() {

        }

        @Override
        public void switchTopAndBottomState(boolean isShowTitle) { //卷帘

        }

        @Override
        public void onSwitchWbssOperate(boolean show) { //设置操作白板的状态

        }
    };

    /**
     * Each direction acts only when the state differs: show needs the fragment hidden, and hide
     * needs it visible. The transaction is committed with plain commit in either case.
     */
    private void showOrHideWhiteboard(boolean show) { // false 隐藏白板
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null || mWbssFragment == null) {
            return;
        }
        FragmentTransaction flt = fm.beginTransaction();
        if (show && mWbssFragment.isHidden()) {
            mWbssFragment.setWhiteboardVisibility(true);
            flt.show(mWbssFragment);
            onWhiteboardStateChange(true);
        }

        if (!show && mWbssFragment.isVisible()) {
            mWbssFragment.setWhiteboardVisibility(false);
            flt.hide(mWbssFragment);
            onWhiteboardStateChange(false);
        }
        flt.commit();
    }

    /**
     * The close button either only exits the whiteboard, or exits it and then opens the close-live
     * dialog.
     */
    private WhiteboardTopBar.OnWhiteboardClickListener mOnWhiteboardClickListener = new WhiteboardTopBar.OnWhiteboardClickListener() {
        @Override
        public void onSpeakerClick() {
            LiveService.getInstance().trySwitchSpeaker(RLLiveUI.this);
        }

        @Override
        public void onCameraClick() {
            LiveService.getInstance().switchCamera();
        }

        @Override
        public void onHideWhiteboard() {
            showOrHideWhiteboard(false);
        }

        @Override
        public void onCloseWhiteboard(boolean isOnlyExit) {
            if (mWbssFragment != null) {
                mWbssFragment.exitWhiteboard(isOnlyExit);
            }
            if (isOnlyExit) {
                return;
            }
            closeLiveDialog();
        }
    };


    /**
     * Builds a new notice sheet on each open; its dismiss callback closes all sheets.
     */
    private void showPublishNotice() {
        publishNoticeFragment = new PublishNoticeFragment();
        publishNoticeFragment.setListener(new PublishNoticeFragment.Listener() {
            @Override
            public void onDismissFragment() {
                dismissFragment();
            }
        });
        showFragment(publishNoticeFragment, "PublishNoticeFragment");
    }

    /**
     * The camera preview is stopped before the check. Both resource set-ups always run, because
     * setLibsRes is the first operand of && and assetsRes was already computed; the preview opens
     * only when both report true.
     */
    private void showMagicPreview() {
        LiveService.getInstance().stopPreview();
        boolean assetsRes = XmagicResParser.setAssetsRes();
        if (XmagicResParser.setLibsRes() && assetsRes) {
            magicPreviewFragment = new MagicPreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("SOURCE", "SOURCE_LIVE");
            magicPreviewFragment.setArguments(bundle);
            magicPreviewFragment.setListener(this);
            showFragment(magicPreviewFragment, "MagicPreviewFragment");
        } else {
            ToastUtil.show("美颜功能资源准备中，请稍后...");
        }

    }

    /**
     * Runs on the UI thread: shows the automatic or manual change tip, then changes the media
     * quality.
     */
    @Override
    public void changeVideoType(boolean isAutomatic, final int media_type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPlayerTips(true, getString(isAutomatic ? R.string.rlytx_pull_media_change_auto : R.string.rlytx_pull_media_change));
                LiveService.getInstance().changeMedia(media_type);
            }
        });
    }

    /**
     * True only when the whiteboard fragment exists and is attached to the fragment manager.
     */
    public boolean isWhiteBoardAdd() {
        return mWbssFragment != null && mWbssFragment.isAdded();
    }

    /**
     * Without a whiteboard server address an error toast is shown. Share state 0 records this
     * user's identity and creates a room, 1 joins the existing room, and any other value does
     * nothing.
     */
    private void createOrJoinWb() {
        if (TextUtil.isEmpty(RXConfig.getWbssIp())) {
            ConfToasty.error(getString(R.string.rlytx_white_board_not_exit));
            return;
        }
        int currentShareState = CustomWbssManager.getInstance().getCurrentShareState();
        if (currentShareState == 0) {
            recordWbInfo();
            CustomWbssManager.getInstance().createWbssRoom();

        } else if (currentShareState == 1) {
            CustomWbssManager.getInstance().joinWbssRoomSelf();
        }
    }

    /**
     * Copies account, device type and nickname into the whiteboard info when both self and the
     * info exist.
     */
    private void recordWbInfo() {
        ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
        RLLiveUser self = LiveService.getInstance().self();
        if (self != null && wbInfo != null) {
            wbInfo.setUserId(self.getAccount());
            wbInfo.setDeviceType(self.getDeviceType());
            wbInfo.setUserName(self.getNickName());
        }
    }


    /**
     * The quality label is shown only in NORMAL mode; a null mode or missing label changes
     * nothing.
     */
    public void controlMediaTypeView() {
        LiveService.InteractMode interactMode = LiveService.getInstance().getInteractMode();
        if (interactMode == null || mediaType == null) {
            return;
        }
        if (interactMode == LiveService.InteractMode.NORMAL) {
            mediaType.setVisibility(View.VISIBLE);
        } else {
            mediaType.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs the keyboard height and orientation.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        LogUtil.i(TAG, "onKeyboardHeightChanged in pixels: " + height + " " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
    }

    @Override
    protected void handleOnIntegral(int integral) {
        super.handleOnIntegral(integral);
    }

    private void updateRoomDoc(final RLLiveFile file, boolean isLoad) {
        // Without a room id above 0 nothing happens. When someone else shares and this user is not
        // only the whiteboard host, the call stops, with a toast only when isLoad is true.
        if (CustomWbssManager.getInstance().getRoomId() <= 0) {
            return;
        }
        if (LiveService.getInstance().isShareWbss && !LiveService.isOnlyWbHost()) {
            if (isLoad) {
                ToastUtil.show(R.string.rlytx_str_sharing);
            }
            return;
        }
        // A null file clears the room document: the read-share flag is turned off and document 0
        // is shared on the whiteboard id parsed as an int, -1 when unparseable, through the
        // fragment when present.
        if (file == null) { //清空房间文档
            CustomWbssManager.getInstance().readShare = false;
            if (mWbssFragment != null) {
                mWbssFragment.onShareDocument(BackwardSupportUtil.getInt(LiveService.getInstance().getWhiteboard(), -1), 0);
            } else {
                FunManager.shareDocument(BackwardSupportUtil.getInt(LiveService.getInstance().getWhiteboard(), -1), 0, null);
            }
            return;
        }
        // The read-share flag is set before the request. Success clears mShareFile so the document
        // is not pushed again on the next join; failure clears it too and toasts every code except
        // 360002 and 360005.
        CustomWbssManager.getInstance().readShare = true;
        LiveService.getInstance().updateDocRoom(file, new RLLiveHelper.OnResponseListener<JSONObject>() {
            @Override
            public void onRequestResult(JSONObject data) {
                if (file != null) {
                    CustomWbssManager.getInstance().readShare = true;
                    mShareFile = null;
                } else {
                    CustomWbssManager.getInstance().readShare = false;
                }
            }

            @Override
            public boolean onRequestFailure(int respCode, String msgInfo) {
                mShareFile = null;
                dismissDialog();
                if (respCode != 360002 && respCode != 360005) {
                    ToastUtil.show(getString(R.string.rlytx_str_sharing_failure, respCode));
                }
                return true;
            }
        });
    }

    /**
     * A quality picked in the sheet counts as a manual change.
     */
    @Override
    public void onChangeMediaQuality(int type) {
        changeVideoType(false, type);
    }

    /**
     * Acts only while the preview exists: it closes the preview, commits the live id under
     * "magic_room_id" synchronously, switches rendering to the beauty texture and restarts the
     * preview stopped in showMagicPreview.
     */
    @Override
    public void onDismissFragment(boolean isManualClose, boolean isCreate) {
        if (magicPreviewFragment != null) {
            dismissFragment(magicPreviewFragment);
            magicPreviewFragment = null;
            AppMgr.getSharePreference().edit().putString("magic_room_id",
                    LiveService.getInstance().getChannel().getLive_id()).commit();
            LiveService.getInstance().setEcRenderTextureMagic();
            LiveService.getInstance().startPreview();
        }
    }

    /**
     * The zoom back icon is visible only while the video is scaled.
     */
    @Override
    public void onGestureScaled(boolean scaled) {
        ivGestureBack.setVisibility(scaled ? View.VISIBLE : View.GONE);
    }

    private void showQuestionRes(String pan_code, String score) {
        // An empty code shows nothing. Any code other than "0", ignoring case, shows the success
        // dialog with the score parsed as an int, and "0" shows the failure dialog; neither can be
        // dismissed by back or outside touch.
        if (TextUtil.isEmpty(pan_code)) {
            return;
        }
        if (!pan_code.equalsIgnoreCase("0")) { //正确
            RLPanSuccDialog panSuccDialog = new RLPanSuccDialog(getContext(), R.style.luck_custom_dialog2, Integer.parseInt(score));
            panSuccDialog.setCancelable(false);
            panSuccDialog.setCanceledOnTouchOutside(false);
            panSuccDialog.show();
        } else {
            RLPanFailedDialog failedDialog = new RLPanFailedDialog(getContext(), R.style.luck_custom_dialog2);
            failedDialog.setCancelable(false);
            failedDialog.setCanceledOnTouchOutside(false);
            failedDialog.show();
        }


    }
}
