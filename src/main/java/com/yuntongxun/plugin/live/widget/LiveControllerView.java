/*
 * Provides the bottom control bar of the live screen, built on AbsControllerView. initView binds
 * the buttons and routes their clicks to onClick, which passes each one to the listener if it is
 * an OnControllerListener. Calls the bar does not handle go to the base class. The isPlaying flag
 * holds the share playback state, and refreshPlayView keeps the play or pause icon in step with
 * it. setToolsView attaches a separate panel, whose bottom margin is set to this bar's height once
 * the window gets focus. setLiveMode sets which buttons are shown for the chairman, a member or a
 * viewer.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.RLChannel;

public class LiveControllerView extends AbsControllerView {

    private TextView inputEdit;
    private ImageView muteView;
    private ImageView cameraView;
    private ImageView connectMicView;
    private ImageView questionView;
    private ImageView buqian;
    private ImageView shareView;
    private TextView closeDocView;
    private TextView clearScreenView;
    private ImageView interactiveView;
    /**
     * Starts false, so the play icon is shown first.
     */
    private boolean isPlaying;
    private ImageView videoController;
    private ImageView videoStop;

    public LiveControllerView(Context context) {
        super(context);
    }

    public LiveControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getResourceId() {
        return R.layout.rlytx_live_control_layout;
    }

    /**
     * super.initView runs first so the base class can set up its own views before these fields are
     * bound.
     */
    @Override
    protected void initView() {
        super.initView();
        inputEdit = (TextView) findViewById(R.id.et_input_text);
        muteView = (ImageView) findViewById(R.id.ytx_mute);
        cameraView = (ImageView) findViewById(R.id.ytx_video);
        interactiveView = (ImageView) findViewById(R.id.ytx_interactive);
        connectMicView = (ImageView) findViewById(R.id.ytx_connect_mic);
        questionView = (ImageView) findViewById(R.id.rlytx_question_new);
        buqian = (ImageView) findViewById(R.id.iv_buqian);
        videoController = (ImageView) findViewById(R.id.icon_video_controller);
        videoStop = (ImageView) findViewById(R.id.icon_video_stop);
        shareView = (ImageView) findViewById(R.id.rlytx_share);
        // The question button starts hidden until setQuestionViewVisibility(true) is called.
        setQuestionViewVisibility(false);
        muteView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        connectMicView.setOnClickListener(this);
        interactiveView.setOnClickListener(this);
        questionView.setOnClickListener(this);
        buqian.setOnClickListener(this);
        videoStop.setOnClickListener(this);
        videoController.setOnClickListener(this);
        shareView.setOnClickListener(this);
        // Needs videoController to be bound already; this shows the icon for the starting
        // isPlaying value.
        refreshPlayView();
    }

    /**
     * Stays null until setToolsView gets a non-null panel.
     */
    private ViewGroup mRelyOnView;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once the window has focus the bar is measured, so getHeight gives its real height. The
        // panel then sits just above the bar. This needs the panel to sit inside a RelativeLayout,
        // because of the LayoutParams cast.
        if(hasFocus) {
            // 调整初始化关联小部件的位置
            if(mRelyOnView != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelyOnView.getLayoutParams();
                params.bottomMargin = getHeight();
                mRelyOnView.setLayoutParams(params);
            }
        }
    }

    /**
     * 播放控制
     */
    public void toggleVideo(){
        isPlaying = !isPlaying;
        refreshPlayView();
    }

    public void palyVideoShare(){
        isPlaying = true;
        refreshPlayView();
    }

    public void pauseVideoShare(){
        isPlaying = false;
        refreshPlayView();
    }

    /**
     * Shows the pause icon while playing and the play icon while paused.
     */
    public void refreshPlayView(){
        if(isPlaying){
            videoController.setImageResource(R.mipmap.icon_video_pause);
        }else {
            videoController.setImageResource(R.mipmap.icon_video_play);
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
        refreshPlayView();
    }

    /**
     * 设置关联视图， 新ui初始化以后部件状态， 依赖该视图底部
     * @param relyView
     */
    public void setToolsView(ViewGroup relyView) {
        // A null argument keeps the panel that was set before.
        if(relyView == null) {
            return;
        }
        mRelyOnView = relyView;
        closeDocView = (TextView) mRelyOnView.findViewById(R.id.rlytx_close_doc);
        clearScreenView = (TextView) mRelyOnView.findViewById(R.id.rlytx_close_screen);
        // A panel may lack either view; listeners are added only to the views that are found.
        if(closeDocView != null) {
            closeDocView.setOnClickListener(this);
        }
        if(clearScreenView != null) {
            clearScreenView.setOnClickListener(this);
        }

    }

    /**
     * Does not set a listener on the bar itself. The listener goes only to inputEdit, and only
     * after initView has bound it.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if(inputEdit != null)
            inputEdit.setOnClickListener(onClickListener);
    }

    public interface OnControllerListener extends OnBaseControllerListener {

        void onCameraClick();

        void onVoiceClick();

        void onConnectMicClick();

        void onCloseDocShareClick();

        void onClearScreenClick();

        void onQuestionClick();

        void onSuppSign();


        void videoToggle(boolean play);

        void videoStop();

        void onShareClick();

    }

    /**
     * 显示麦克风开关
     * @param visibility
     */
    public void showMute(boolean visibility) {
        // A hidden button is also disabled, so it takes no clicks.
        muteView.setVisibility((visibility) ? View.VISIBLE: View.GONE);
        muteView.setEnabled(visibility);
    }

    /**
     * 静音 VOIP
     * @param mute
     */
    public void muteVoice(boolean mute) {
        // true shows the closed-mic icon and false the open-mic icon.
        muteView.setImageResource(mute  ? R.drawable.rlytx_mic_close : R.drawable.rlytx_mic_open);
    }

    /**
     * 显示摄像头开关
     * @param visibility
     */
    public void showCamera(boolean visibility) {
        cameraView.setVisibility((visibility) ? View.VISIBLE: View.GONE);
        cameraView.setEnabled(visibility);
    }

    /**
     * 切换摄像头图标
     * @param mute
     */
    public void muteCamera(boolean mute) {
        cameraView.setImageResource(mute  ? R.drawable.rlytx_video_open : R.drawable.rlytx_video_close);
    }

    /**
     * The play/pause and stop buttons are always shown or hidden together.
     */
    public void shareVideoControllerVisible(boolean visible){
        videoController.setVisibility(visible ? VISIBLE : GONE);
        videoStop.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * -是否是可以连麦的按钮
     * @param visibility
     */
    public void showConnectMic(boolean visibility) {
        connectMicView.setVisibility((visibility) ? View.VISIBLE: View.GONE);
        connectMicView.setEnabled(visibility);
    }

    /**
     * 显示关闭共享按钮
     * @param visibility
     */
    public void showDocShare(boolean visibility) {
        // Needs setToolsView to have been called first with a panel that has both views, because
        // neither is null-checked here.
        closeDocView.setVisibility((visibility) ? View.VISIBLE: View.GONE);
        clearScreenView.setVisibility((visibility) ? View.VISIBLE: View.GONE);
    }

    /**
     * 切换清屏状态
     * @param mute
     */
    public void switchClearScreen(boolean mute) {
        clearScreenView.setText(mute  ? R.string.rlytx_clear_screen_on : R.string.rlytx_clear_screen_off);
    }

    public void setShowSuppSign(String uuid){
        LogUtil.i("AbsControllerView", "setShowSuppSign:"+uuid);
        // A null, empty or "-1" uuid hides the button; any other value, such as "42", shows it.
        if(TextUtils.isEmpty(uuid)){
            buqian.setVisibility(GONE);
        }else if(uuid.equals("-1")){
            buqian.setVisibility(GONE);
        }else {
            buqian.setVisibility(VISIBLE);
        }
    }

    /**
     * 切换连麦状态
     * @param mute
     */
    public void switchConnectMic(boolean mute) {
        connectMicView.setImageResource(mute  ? R.drawable.rlytx_disconnect_mic : R.drawable.rlytx_mic_selector);
    }

    /**
     * 设置按钮可点击状态
     * @param enable
     */
    public void setConnectMicEnabled(boolean enable) {
        // Enabling returns at once. Disabling posts a re-enable after 30*1000 = 30000 ms, or 30
        // seconds. Re-enables posted earlier are not removed, so each disable schedules its own.
        connectMicView.setEnabled(enable);
        if(enable) {
            return;
        }
        connectMicView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(connectMicView != null) {
                    connectMicView.setEnabled(true);
                }
            }
        }, 30*1000);
    }

    public void setQuestionViewVisibility(boolean visibility) {
        if(questionView != null) {
            questionView.setVisibility((visibility) ? View.VISIBLE: View.GONE);
        }
    }

    /**
     * 初始化操作控制栏
     * @param isMember
     * @param isChairman
     */
    public void setLiveMode(boolean isChairman, boolean isMember, boolean isPermission) {
        // Example: a viewer with isChairman false, isMember false and isPermission true, in a
        // channel with live connect on, sees the connect-mic, exceptional and gift buttons. That
        // viewer does not see the mute, camera or interactive buttons.
        showSetting(true);
        RLChannel liveChannel = LiveService.getInstance().getChannel();
        final boolean liveConnect = (liveChannel != null && liveChannel.isLiveConnect());
        // The connect-mic button appears only for a non-chairman, and only when the current
        // channel exists and has live connect on.
        showConnectMic(!isChairman && liveConnect);
        // 代表已经开麦
        showMute(isMember);
        showCamera(isMember);
        switchConnectMic(isMember);
        if(exceptionalView != null) {
            exceptionalView.setVisibility((!isChairman && !isMember && isPermission)?VISIBLE:GONE);
        }
        if(giftView != null) {
            giftView.setVisibility((!isChairman && !isMember && isPermission) ? VISIBLE:GONE);
        }
        if(interactiveView != null) {
            interactiveView.setVisibility(isChairman ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnControllerListener == null) {
            return;
        }

        // If the listener is only an OnBaseControllerListener, every click is dropped here,
        // including those the base class would handle.
        if (!(mOnControllerListener instanceof OnControllerListener)) {
            return;
        }

        OnControllerListener listener = (OnControllerListener) mOnControllerListener;
        if (v.getId() == R.id.ytx_mute) {
            listener.onVoiceClick();
        } else if (v.getId() == R.id.ytx_video) {
            listener.onCameraClick();
        } else if(v.getId() == R.id.ytx_setting) {
            // The settings and interactive buttons both call onMoreClick; the flag is false for
            // settings and true for interactive.
            listener.onMoreClick(this, false);
        } else if(v.getId() == R.id.ytx_connect_mic) {
            listener.onConnectMicClick();
        } else if(v.getId() == R.id.rlytx_close_doc) {
            listener.onCloseDocShareClick();
        } else if(v.getId() == R.id.rlytx_close_screen) {
            listener.onClearScreenClick();
        } else if(v.getId() == R.id.ytx_interactive) {
            listener.onMoreClick(this, true);
        }else if(v.getId() == R.id.icon_video_controller){
            // The state is toggled before the listener is told, so the listener gets the new
            // state. A paused video passes true.
            toggleVideo();
            listener.videoToggle(isPlaying);
        }else if(v.getId() == R.id.icon_video_stop){
            listener.videoStop();
        }else if(v.getId() == R.id.rlytx_share){
            listener.onShareClick();
        }else if(v.getId() == R.id.rlytx_question_new) {
            listener.onQuestionClick();
        }else if (v.getId() == R.id.iv_buqian){
            listener.onSuppSign();
        } else {
            // IDs not matched above go to the base class's handler.
            super.onClick(v);
        }
    }
}
