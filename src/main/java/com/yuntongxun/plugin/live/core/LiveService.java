package com.yuntongxun.plugin.live.core;

import android.content.Context;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.TrackInfo;
import com.tencent.magic.demo.convert.TextureConverter;
import com.yuntongxun.ecsdk.ECLiveChatRoomManager;
import com.yuntongxun.ecsdk.ECLiveStreamManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.LuckTrophy;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.model.RLSpecialEffects;
import com.yuntongxun.plugin.live.net.model.ShowUserList;
import com.yuntongxun.plugin.live.ui.ILiveUIView;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class LiveService {

    private static final String TAG = "RLYTXLive.LiveService";

    /**
     * Broadcast action: live has stopped.
     */
    public static final String ACTION_LIVE_STOP = RongXinApplicationContext.getPackageName() + ".ACTION_LIVE_STOP";

    public static final String ACTION_START = "start";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_PAUSE = "pause";

    /**
     * Evaluated once when the class loads. The two %s take the user token and the live id, in that
     * order. Without client info it stays empty.
     */
    private static final String SIGN_UP_URL = UserManager.getClientInfo() == null ? ""
            : UserManager.getClientInfo().getH5url() + "/appAppactionForm?usertoken=%s&liveId=%s";

    public static final String EXTRA_CHANNEL = "extra_channel";
    // Live picture
    public static final String EXTRA_COVER = "extra_cover";
    // On-demand video
    public static final String EXTRA_DEMAND_MEDIA = "extra_demand_media";

    public static final String EXTRA_EDIT_TYPE = "extra_edit_type";

    public static final int ERR_CODE_PASSWORD = 611;
    public static final int ERR_CODE_BUY_TICKET = 1113;
    public static final int ERR_CODE_WHITE_LIST = 552;
    public static final int ERR_REAL_NAME = 401;

    private static final long DELAY_MILLIS_FIRST = 3 * 1000;
    private static final long DELAY_MILLIS = 60 * 1000;
    public static final long CLOCK_TIME_INTERVAL = 30 * 1000;
    private long DELAY_MSG_MILLIS = 120 * 1000;

    private static final int AUTO_CLOSE = 0;
    private static final int CONF_MODE = 1;
    private static final int MEDIA_TYPE = 1;
    private static final int INVITE_TYPE = 2;

    public static final boolean NETWORK_CHECK_3_MINES = false;

    public static final int REQUEST_CODE_SIGN_UP = 1;
    public static final int REQUEST_CODE_WARP_VIDEO = 17;

    /**
     * Microphone operation timeout, 31s
     */
    public static final long MIC_NO_RESPONSE_TIME = 31 * 1000;

    public static final String EXTRA_LIVE_START_NOW = "extra_live_start_now";

    public HashMap<String, LuckTrophy> trophyMap = new HashMap<>();

    private Point mSmallViewLastPoint = null;

    private int mMaxMember = 0;

    // Live member change
    public static final int TYPE_LIVE_MEMBER_CHANGE = 6;

    /**
     * Apply to connect to the mic
     */
    public static final int TYPE_APPLY_MIC = 100;

    /**
     * Handle the request of connecting to the mic
     */
    public static final int TYPE_REPLY_MIC = 101;

    public static final int TYPE_APPLY_MIC_TO_MEMBER = 200;
    public static final int TYPE_REPLY_MIC_TO_MEMBER = 201;

    /**
     * Sign
     */
    public static final int TYPE_SIGN = 102;

    /**
     * Live start notification
     */
    public static final int TYPE_LIVE_START = 103;

    /**
     * Live end notice
     */
    public static final int TYPE_LIVE_STOP = 104;

    /**
     * WBSS start broadcasting
     */
    public static final int TYPE_WBSS_START = 105;

    /**
     * WBSS cancels the broadcast
     */
    public static final int TYPE_WBSS_STOP = 106;

    public static final int TYPE_LIVE_CUT_OUT = 107;

    public static final int TYPE_WAIT_ROOM_OPEN = 116;
    public static final int TYPE_WAIT_ROOM_CLOSE = 117;

    /**
     * Anchor media state changed
     */
    public static final int TYPE_LIVE_ANCHOR_MEDIA_CHANGE = 7;

    public static final int TYPE_REWARD_GIFT = 1002;

    public static final int TYPE_INTEGRAL = 1003;

    /**
     * Lucky trophy
     */
    public static final int TYPE_LUCK_TROPHY = 9;
    public static final int TYPE_LUCK_TROPHY_RESULT = 10;

    public static final int TYPE_RED_PACKET = 1004;
    public static final int TYPE_RED_PACKET_MESSAGE = 1005;
    public static final int TYPE_QUESTION_PUSH = 1001;
    public static final int TYPE_ENTER_WAITROOM = 1006;
    public static final int TYPE_ASSIGN_ANCHOR = 1007;
    public static final int TYPE_KICK_OUT_WAIROOM = 1008;
    public static final int TYPE_REMOVE_TO_WAIROOM = 1108;

    public static final int TYPE_CONF_PAUSE = 1300;
    public static final int TYPE_CONF_RESUME = 1301;

    public static final int TYPE_WBSS_DOC_START = 108;
    public static final int TYPE_WBSS_DOC_STOP = 109;

    public static final int TYPE_SHOW_USER = 3001;

    public static final int TYPE_NULL_MSG = 4001;

    public static final int TYPE_RED_PACKET_UPPER = 210;

    /**
     * Atomic so the flag can be set and read from different threads.
     */
    private AtomicBoolean hasEmptyMsg = new AtomicBoolean(false);

    private boolean mEnteredChatRoom = false;

    public boolean canIndicate = true;

    public boolean getHasEmptyMsg() {
        return hasEmptyMsg.get();
    }

    public void setHasEmptyMsg(boolean hasEmptyMsg) {
        this.hasEmptyMsg.set(hasEmptyMsg);
    }

    /**
     * Current camera index
     */
    private int mCurrentCameraIndex = 1;
    /**
     * Whether playback is allowed
     */
    private boolean mCanPlayer = false;

    /**
     * Whether to open speaker hands-free mode
     */
    private boolean mSpeakerPhone = true;

    /**
     * Play page destroyed
     */
    public static final int PLAY_PAGE_DESTROY_STATE = 0;

    /**
     * Play page created
     */
    public static final int PLAY_PAGE_CREATE_STATE = 1;
    /**
     * Whiteboard share lock state
     */
    public static final int WHITE_SHARE_LOCK = 4;

    /**
     * Whiteboard operation lock state
     */
    public static final int WHITE_OPERATE_LOCK = 8;

    /**
     * The whiteboard is being shared
     */
    public static final int WHITE_SHARING = 16;

    public static final int SCREEN_SHARING = 32;

    public static boolean isRecharge = true;
    public static boolean isInMainActivity = true;

    public int mediaQuality = 1;

    public static final int MEDIAQUALITY_INT = 1;
    /**
     * Normal image quality
     */
    public static final int MEDIAQUALITY_NORMAL = 0;
    /**
     * High image quality
     */
    public static final int MEDIAQUALITY_HIGH = 1;

    private long mLiveStreamId;
    private String mPushUrl;
    private String mPlayUrl;

    public RLLiveFile videoShare;
    private AliyunVodPlayerView aliPlayer;
    private ECLiveStreamManager mLiveStreamManager;
    private ECLiveChatRoomManager mChatRoomManager;
    private RLLruCacheList<ECMessage> mChatDataList;
    private ConfListenerImpl mConfListenerImpl;
    private ILiveUIView mLiveUIView;
    private List<RLLiveUser> mLiveUsers;
    private List<String> mMicUser;
    private RLSpecialEffects mSpecialEffect;
    private String signId;

    public static final boolean WhiteBoardGuestInteraction = true;

    private static LiveService mInstance;

    private Context mActivity;
    private RLChannel mRLChannel;

    private boolean isAllMute;
    private boolean isAllBand;
    private boolean isCurrentBand;
    private boolean isPreview;
    public boolean isWarmUpPlayer = false;

    public boolean isDaShang() {
        return isDaShang;
    }

    public void setDaShang(boolean daShang) {
        isDaShang = daShang;
    }

    public boolean isDaShang = true;

    private List<TrackInfo> trackInfos;

    /**
     * Various event listeners
     */
    private final AtomicReference<Listener> listenerReference = new AtomicReference<Listener>(null);

    public interface OnLiveListener {
        void onLiveEvent(int event, String errStr);
    }

    public interface Listener {
        void onParticipantConnected(RLLiveUser... users);

        void onParticipantMediaInfoChange(RLLiveUser user);

        void onParticipantDisconnected(RLLiveUser user);
    }

    public int getPlayPageState() {
        return playPageState.get();
    }

    public void setPlayPageState(int playPageState) {
        LogUtil.e(TAG, "===setPlayPageState===" + playPageState);
        this.playPageState.set(playPageState);
    }

    /**
     * Current state of the play page
     */
    private AtomicInteger playPageState = new AtomicInteger(PLAY_PAGE_DESTROY_STATE);

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    /**
     * Lazily creates the shared instance on the first call; every later caller gets that same
     * object and its channel, mode and listeners.
     */
    public static LiveService getInstance() {
        if (mInstance == null) {
            mInstance = new LiveService();
        }
        return mInstance;
    }

    public void liveHeart() {
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().heartLive(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String result) {
                LogUtil.d(TAG, "Live heart: onTimerExpired %b ", Boolean.valueOf(true));
            }

            @Override
            public boolean onRequestFailure(int code, String msg) {
                return true;
            }
        });
    }

    public void updateInteractive(OnLiveListener listener) {
        if (mRLChannel == null) {
            return;
        }
        Integer currentStatus = this.interactiveStatus;
        // A null status is treated as on, so the toggle below requests off. Values other than 1
        // and 2 are sent unchanged.
        Integer targetStatus = currentStatus == null ? INTERACTIVESTATUS_ON : currentStatus.intValue();
        int status = targetStatus;
        // Toggle between on and off
        if (status == INTERACTIVESTATUS_OFF) {
            targetStatus = INTERACTIVESTATUS_ON;
        } else if (status == INTERACTIVESTATUS_ON) {
            targetStatus = INTERACTIVESTATUS_OFF;
        }
        RLLiveHelper.getInstance()
                .updateInteractive(mRLChannel.getLive_id(), targetStatus, new RLLiveHelper.OnResponseListener<Integer>() {
            @Override
            public void onRequestResult(Integer result) {
                LogUtil.d(TAG, "updateInteractive result %d ", result);
                // Stores the server's returned value, not the requested one, so the local state
                // follows the server.
                LiveService.this.interactiveStatus = result;
                if (listener != null) {
                    listener.onLiveEvent(200, null);
                }
            }

            @Override
            public boolean onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.onLiveEvent(code, msg);
                }
                return false;
            }
        });
    }

    public void getInteractionStatus(OnLiveListener listener) {
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance()
                .getInteractionStatus(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<Integer>() {
            @Override
            public void onRequestResult(Integer result) {
                // Overwrites the local status with the server value; nothing is stored on failure.
                LiveService.this.interactiveStatus = result;
                if (listener != null) {
                    listener.onLiveEvent(200, null);
                }
            }

            @Override
            public boolean onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.onLiveEvent(code, msg);
                }
                return true;
            }
        });
    }

    public void setCanPlayer(boolean canPlayer) {
        LogUtil.i(TAG, "setCanPlayer:" + canPlayer);
        this.mCanPlayer = canPlayer;
    }

    public RLChannel getChannel() {
        return mRLChannel;
    }

    public void setPushNotice(String notice) {
        RLChannel channel = this.mRLChannel;
        if (channel != null) {
            channel.setNoticeContent(notice);
        }
    }

    public boolean isShowUserList() {
        // The constant side is compared first, so a null show-user-list value gives false.
        return mRLChannel != null && ShowUserList.yes.getValue().equals(mRLChannel.getShowUserList());
    }

    public void setChannel(RLChannel channel) {
        this.mRLChannel = channel;
    }

    public boolean isAnchor() {
        return isAnchor(mRLChannel);
    }

    public boolean isAnchor(RLChannel channel) {
        return channel != null
                && (channel.isOwner() || BackwardSupportUtil.nullAsNil(channel.getUid()).equals(AppMgr.getUserId()));
    }

    public boolean isAllMute() {
        return isAllMute;
    }

    public boolean isAllBand() {
        return isAllBand;
    }

    public boolean isBand() {
        return isCurrentBand;
    }

    public boolean isPullLive() {
        return mInteractMode == InteractMode.NORMAL;
    }

    public boolean isConnectMic() {
        return mInteractMode == InteractMode.CONNECT_MIC;
    }

    public boolean isPlayback() {
        return mInteractMode == InteractMode.PLAYBACK;
    }

    public boolean isVodDemand() {
        return mInteractMode == InteractMode.ON_DEMAND;
    }

    public InteractMode getInteractMode() {
        return mInteractMode;
    }

    private ScheduledExecutorService timer;
    private CountDownTimer countDownTimer;
    private Runnable mNetSpeedCallBack = () -> getNetSpeed();

    private LiveTimerHandler.CallBack timerCallBack = new LiveTimerHandler.CallBack() {

        @Override
        public boolean onTimerExpired() {
            // Without a channel, this tick sends no heartbeat and returns false.
            if (mRLChannel == null) {
                return false;
            }
            // Each tick sends a heartbeat and then starts the special effect.
            liveHeart();
            startSpecialEffect();
            return true;
        }
    };

    LiveTimerHandler timerHandler;

    /**
     * The interactive status values exchanged with the server: 2 means on, 1 means off.
     */
    final int INTERACTIVESTATUS_ON = 2;
    final int INTERACTIVESTATUS_OFF = 1;

    /**
     * Starts at 2, the same value as INTERACTIVESTATUS_ON.
     */
    public Integer interactiveStatus = 2;

    private InteractMode mInteractMode = InteractMode.NORMAL;

    private boolean useExtensionRenderers = true;

    public boolean showWarnGif = true;
    public boolean showWarnIntegral = true;
    private TextureConverter textureFlip = null;
    private TextureConverter textureFlip2 = null;

    public boolean isShareWbss = false;

    /**
     * Shown when a mic request gets no operation in time.
     */
    private Runnable mOnConnectMicNoOperation = () -> ToastUtil.showMessage(R.string.rlytx_mic_not_operating);
    /**
     * Per-member no-operation callbacks, keyed by string.
     */
    HashMap<String, Runnable> mOnConnectMicNoOperationOnMemberMap = new HashMap<>();

    public enum InteractMode {
        NORMAL, // Pull live stream
        CONNECT_MIC, // Connected to Mic
        PLAYBACK, // Playback mode
        PUSH_LIVE, //RTMP host broadcast
        ON_DEMAND, // Video on demand mode
        INFO, //View
        WARM_UP_VIDEO,  //Warm-up video mode
    }

    public int state_refresh_stream = 0;

    private RLLiveUser mScreenAccount = null;

    public boolean isVideoSharer = false;

    public RLLiveUser videoShareAccount = null;

    private Long lastTotalRxBytes = 0L;
    private Long lastTimeStamp = 0L;

    private long mMicTimeMillis = -1L;
    /**
     * Per-member mic timestamps, keyed by string.
     */
    private HashMap<String, Long> mMicToMTimeMillis = new HashMap<>();

    /**
     * A view supplied by the UI always wins. Otherwise connect-mic uses a mirrored texture
     * renderer, and an audience member not in connect-mic gets the Aliyun player, which is also
     * kept in aliPlayer. An anchor not in connect-mic leaves mSurfaceView unchanged.
     */
    private void initHostLiveView(Context mActivity) {
        if (mLiveUIView != null) {
            View hostLiveView = mLiveUIView.buildHostLiveView();
            if (hostLiveView != null) {
                mSurfaceView = hostLiveView;
                return;
            }
        }
        if (isAnchor()) {
            if (isConnectMic()) {
                ECTextureViewRenderer textureView = new ECTextureViewRenderer(mActivity);
                textureView.setMirror(true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                textureView.setLayoutParams(layoutParams);
                mSurfaceView = textureView;
            }
        } else {
            if (isConnectMic()) {
                ECTextureViewRenderer textureView = new ECTextureViewRenderer(mActivity);
                textureView.setMirror(true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                textureView.setLayoutParams(layoutParams);
                mSurfaceView = textureView;
            } else {
                mSurfaceView = aliPlayer = new AliyunVodPlayerView(mActivity);
            }
        }
    }

    public View getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * Only this overload marks the page as created; calling the three-argument form directly does
     * not change the page state.
     */
    public void onUICreate(ILiveUIView liveUIView, InteractMode mode) {
        setPlayPageState(PLAY_PAGE_CREATE_STATE);
        onUICreate(liveUIView, mode, null);
    }

    private View mSurfaceView;

    private RLLiveUser previousSpeaker;

    /**
     * Loads the channel for the page, then picks the final interact mode, builds the host view and
     * either pulls the stream (audience, playback, on-demand, warm-up) or joins chat and starts
     * (anchor). The outcome reaches the UI only through onLiveEvent codes.
     */
    public void onUICreate(ILiveUIView liveUIView, InteractMode mode, final String password) {
        this.mLiveUIView = liveUIView;
        this.mInteractMode = mode;
        LogUtil.i(TAG, "uiView:" + mLiveUIView + ", mCanPlayer:" + mCanPlayer + ",mChannel:" + mRLChannel);

        // No view means nothing to report to, so this returns without sending an event.
        if (mLiveUIView == null) {
            LogUtil.e(TAG, "onUICreate setUp error,because params is null.");
            return;
        }

        // A missing channel or context is reported as event -1 so the page can close instead of
        // waiting.
        if (mLiveUIView == null || mRLChannel == null || mLiveUIView.getContext() == null) {
            LogUtil.e(TAG, "onUICreate setUp error,because params is null.");
            mLiveUIView.onLiveEvent(-1, null);
            return;
        }

        mActivity = mLiveUIView.getContext();

        mLiveUIView.onLiveEvent(2, mActivity.getString(isWarmUpPlayer || isVodDemand() ? R.string.ytx_live_str_loading : R.string.ytx_live_str_get_push_url_loading));
        // The channel is read again inside the callback because it may have been cleared while the
        // request was in flight; that case is reported as 404.
        onLivePrepare(password, (state, err) -> {
            RLChannel mChannel = mRLChannel;
            if (mChannel == null) {
                postLiveJoinError(404);
                return;
            }
            if (state == 200) {
                if (mode == InteractMode.PUSH_LIVE || mode == InteractMode.CONNECT_MIC || mode == InteractMode.NORMAL) {
                    // Uses the mode passed in, not the one changed below, so the heartbeat timer
                    // runs only for push, connect-mic and normal pages.
                    startLiveTimer();
                }
                // An anchor is moved to connect-mic unless in playback, on-demand, warm-up or info
                // mode.
                if (isAnchor() && !isPlayback() && !isWarmUpPlayer && !isVodDemand() && mInteractMode != InteractMode.INFO) {
                    this.mInteractMode = InteractMode.CONNECT_MIC;
                }
                if (mLiveUIView != null)
                    mLiveUIView.onLiveEvent(0, null);
                // Event 0 is sent before this check, so an ended broadcast still gets it but
                // builds no view and pulls no stream.
                if (isTheLiveBroadcast()) {
                    LogUtil.d(TAG, "The live broadcast is over.");
                    return;
                }
                // This runs after the connect-mic switch above and overrides it: an anchor whose
                // channel has no live connect ends up in push mode.
                if (isAnchor() && !mRLChannel.isLiveConnect() && mInteractMode != InteractMode.INFO) {
                    this.mInteractMode = InteractMode.PUSH_LIVE;
                }
                // Must come after the mode is final, because initHostLiveView picks the renderer
                // from isConnectMic().
                initHostLiveView(liveUIView.getContext());
                if (mLiveUIView != null) {
                    if (mSurfaceView != null) {
                        mLiveUIView.setHostLiveView(mSurfaceView);
                    }
                    mLiveUIView.setLiveMode(isAnchor(), getInteractMode());
                }
                if (isPlayback() || isVodDemand() || isWarmUpPlayer || !isAnchor()) {
                    //Audience and playback modes
                    if (mRLChannel.isOpenSignUp()) {
                        //Signing up
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(24, null);
                        // With sign-up open, the stream is not pulled; the page handles event 24
                        // first.
                        return;
                    } else {
                        // A missing check-in status is treated the same as status 1 and raises
                        // event 37; the stream is still pulled afterwards.
                        if (mRLChannel.getCheckInStatus() == null || 1 == mRLChannel.getCheckInStatus()) {
                            if (mLiveUIView != null)
                                mLiveUIView.onLiveEvent(37, null);
                        }
                    }
                    startRTMPPull();
                } else {
                    if (!mRLChannel.isChatLimit()) {
                        joinChatRoom();
                    }
                    if (isConnectMic()) {
                        onStart();
                    }

                    if (mLiveUIView != null)
                        mLiveUIView.onLiveEvent(200, null);
                }
            } else if (state == ERR_REAL_NAME) {
                if (mLiveUIView != null)
                    mLiveUIView.onLiveEvent(-1, err);
            } else if ((state == ERR_CODE_PASSWORD || mChannel.isCheckPassword()) && mInteractMode != InteractMode.INFO) {
                // An ended or shut live that is not a playback gets 104 instead of a password
                // prompt.
                if ((mRLChannel.isTheBroadcast() || mRLChannel.isLiveShut()) && !mRLChannel.isPlayback()) {
                    if (mLiveUIView != null)
                        mLiveUIView.onLiveEvent(104, null);
                } else {
                    // The error text goes with event 7 only when a password was actually supplied,
                    // so the first prompt shows no error.
                    if (mLiveUIView != null)
                        mLiveUIView.onLiveEvent(7, BackwardSupportUtil.isNullOrNil(password) ? null : err);
                }
            } else if (state == ERR_CODE_BUY_TICKET && mRLChannel.isCheckTicket()) {
                if (mLiveUIView != null)
                    mLiveUIView.onLiveEvent(27, mRLChannel.getTicket());
            } else {
                postLiveJoinError(state, err);
            }
        });
    }

}
