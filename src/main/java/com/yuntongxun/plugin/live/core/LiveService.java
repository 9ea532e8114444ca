/*
 * Coordinates one live-room session on the client through a shared singleton: it loads channel
 * data through RLLiveHelper, settles an InteractMode (pulled viewing, connect-mic conference,
 * single-stream push, playback, on-demand, info page or warm-up), builds the host view (an
 * ECTextureViewRenderer for conference video or an AliyunVodPlayerView for pulled media) and hands
 * it to the ILiveUIView. Chat-room commands and conference notifications arrive through two inner
 * listeners and update shared state such as mRLChannel, the mLiveUsers list, the share holders and
 * the ban flags. A typical order is a start or goto launcher storing the channel, then onUICreate
 * running the prepare chain, then the page lifecycle callbacks, and finally closeLive and
 * releaseLive tearing down chat, conference, timers and player. Results reach the page as numeric
 * events through mLiveUIView.onLiveEvent.
 */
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
import com.yuntongxun.plugin.live.ui.ILiveUIView.LiveEvent;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.V3Media;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.live.model.LiveTransCode;
import com.yuntongxun.plugin.live.model.RLVideoLabel;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import java.util.Collection;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.FileUtils;
import android.graphics.Color;
import android.util.Log;
import com.aliyun.player.source.UrlSource;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECLiveCallBack;
import com.yuntongxun.ecsdk.ECLiveChatRoom;
import com.yuntongxun.ecsdk.ECLiveChatRoomMember;
import com.yuntongxun.ecsdk.ECLiveChatRoomMemberInfoBuilder;
import com.yuntongxun.ecsdk.ECLiveEnums;
import com.yuntongxun.ecsdk.ECLiveNotifyWrapper;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.utils.WbssConfiguration;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import android.media.AudioManager;
import android.text.TextUtils;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;
import com.yuntongxun.plugin.live.common.NetHelper;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.alibaba.fastjson.JSONException;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.plugin.conference.bean.AppInfoSetting;
import com.yuntongxun.plugin.conference.conf.MeetingCallback;
import com.yuntongxun.plugin.conference.manager.YHCConferenceConfig;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.OnConfShareListenerIml;
import com.yuntongxun.plugin.live.ConfImpl;
import com.yuntongxun.plugin.live.model.LuckTrophyQueryResult;
import com.yuntongxun.plugin.live.net.SessionInfoRsp;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.ScreenMode;
import com.yuntongxun.plugin.live.ui.activity.LiveAdvanceNoticeUI;
import com.yuntongxun.plugin.live.ui.activity.OnDemandUI;
import com.yuntongxun.plugin.live.ui.activity.RLLiveUI;
import com.yuntongxun.plugin.live.ui.activity.RLStudyBackPlayerUI;
import com.yuntongxun.plugin.live.ui.activity.SignUpActivity;
import com.yuntongxun.plugin.live.ui.activity.WarmUpVideoPlayerUI;
import com.yuntongxun.plugin.live.ui.live.ChannelVodInfoUI;
import com.yuntongxun.plugin.live.ui.live.PiccStartStudyProjectUI;
import com.yuntongxun.plugin.live.ui.live.StartConferenceUI;
import com.yuntongxun.plugin.live.ui.live.StartLivingUI;
import com.yuntongxun.plugin.live.ui.live.StartStudyProjectUI;
import android.content.ClipData;
import android.content.ClipboardManager;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.im.ECCmdMessageBody;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.model.ShareData;
import com.yuntongxun.plugin.live.net.ScoreTaskListData;
import com.yuntongxun.plugin.live.net.model.RequestChannel;
import org.greenrobot.eventbus.EventBus;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceFilterInfo;
import com.yuntongxun.ecsdk.ECConferenceJoinInfo;
import com.yuntongxun.ecsdk.ECConferenceVideoInfo;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.plugin.live.model.StreamType;
import com.yuntongxun.plugin.common.PluginUser;
import com.yuntongxun.plugin.live.common.SortedList;
import com.yuntongxun.plugin.live.common.YHCConferenceHelper;
import com.yuntongxun.plugin.live.model.WbssRoomStatus;
import com.yuntongxun.plugin.live.net.model.DocRoom;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.ecsdk.ECLiveControlOption;
import java.text.DecimalFormat;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yuntongxun.plugin.conference.bean.ConfCommonBean;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.live.model.LuckTrophyResult;
import com.yuntongxun.plugin.live.model.red.RedPacketInfo;
import com.yuntongxun.plugin.live.widget.gifview.GiftModel;
import com.yuntongxun.ecsdk.OnConferenceListener;
import com.yuntongxun.ecsdk.OnLiveChatRoomListener;
import com.yuntongxun.ecsdk.conference.ECConferenceCmdNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceDeleteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceJoinNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceKickOutNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMediaControlNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMemberInfoNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceQuitNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceSpeakingMembersNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification;
import com.yuntongxun.ecsdk.livechatroom.ECLiveChatRoomNotification;
import com.yuntongxun.plugin.live.model.ConfCmdData;
/**
 * 直播服务
 * 控制业务逻辑代码
 */
/**
 * 直播服务，包含直播逻辑
 */
@SuppressWarnings("NullableProblems")
/**
 * 活动对外接口
 */
/**
 * 会议服务管理服务对象
 */
public class LiveService {

    private static final String TAG = "RLYTXLive.LiveService";

    /**
     * Broadcast action: live has stopped.
     */
    public static final String ACTION_LIVE_STOP = RongXinApplicationContext.getPackageName() + ".ACTION_LIVE_STOP";

    /**
     * The three action strings are the literal values controlvideo switches on: start and pause
     * both leave the file recorded as videoShare with this user marked as sharer, and stop clears
     * both. controlvideo compares against string literals, so changing these constants alone would
     * not change its behaviour.
     */
    public static final String ACTION_START = "start";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_PAUSE = "pause";

    /**
     * Evaluated once when the class is loaded: if no client info exists at that moment the
     * template is an empty string, and startWebView formats an empty URL for the rest of the
     * process. The two %s slots receive the user token and then the channel id, in that order.
     */
    private static final String SIGN_UP_URL = UserManager.getClientInfo() == null ? ""
            : UserManager.getClientInfo().getH5url() + "/appAppactionForm?usertoken=%s&liveId=%s";

    /**
     * The launchers below put the channel under the literal key "extra_channel", and the cover and
     * demand-media extras likewise use literals, so these constants must stay equal to those
     * strings for any receiver that reads them.
     */
    public static final String EXTRA_CHANNEL = "extra_channel";
    // Live picture
    public static final String EXTRA_COVER = "extra_cover";
    // On-demand video
    public static final String EXTRA_DEMAND_MEDIA = "extra_demand_media";

    public static final String EXTRA_EDIT_TYPE = "extra_edit_type";

    /**
     * Server result codes that onUICreate and enterRXConf branch on. isShowToastTips returns true
     * for exactly these four codes, which the enter, VOD-auth and ticket requests return from
     * their failure callbacks; postLiveJoinError additionally gives 552 a blocking dialog instead
     * of a plain error event.
     */
    public static final int ERR_CODE_PASSWORD = 611;
    public static final int ERR_CODE_BUY_TICKET = 1113;
    public static final int ERR_CODE_WHITE_LIST = 552;
    public static final int ERR_REAL_NAME = 401;

    /**
     * These equal the 3 s first delay and the 60 s period that startLiveTimer passes to the
     * heartbeat timer as literals.
     */
    private static final long DELAY_MILLIS_FIRST = 3 * 1000;
    private static final long DELAY_MILLIS = 60 * 1000;
    public static final long CLOCK_TIME_INTERVAL = 30 * 1000;
    /**
     * Length of one chat-activity window for startMsgTimer. It is an instance field, not a
     * constant: startMsgTimer overwrites it with the channel's imCheckTimeInterval seconds × 1000
     * when that is positive, e.g. 90 becomes 90000 ms, and the value stays for later windows even
     * after the channel changes.
     */
    private long DELAY_MSG_MILLIS = 120 * 1000L;

    private static final int AUTO_CLOSE = 0;
    private static final int CONF_MODE = 1;
    private static final int MEDIA_TYPE = 1;
    private static final int INVITE_TYPE = 2;

    public static final boolean NETWORK_CHECK_3_MINES = false;

    /**
     * REQUEST_CODE_SIGN_UP equals the 0x01 that startWebView(Activity) passes and
     * REQUEST_CODE_WARP_VIDEO equals the 0x11 that startLiveWarmUpVideoPlayer uses, so result
     * handlers comparing against these constants match those launches.
     */
    public static final int REQUEST_CODE_SIGN_UP = 1;
    public static final int REQUEST_CODE_WARP_VIDEO = 17;

    /**
     * Microphone operation timeout, 31s
     */
    public static final long MIC_NO_RESPONSE_TIME = 31 * 1000;

    /**
     * Same literal key that startLiveChat uses for its startLiveNow flag.
     */
    public static final String EXTRA_LIVE_START_NOW = "extra_live_start_now";


    //获奖荣耀信息集合
    public HashMap<String, LuckTrophy> trophyMap = new HashMap<String, LuckTrophy>();

    /**
     * Last position of the floating small window, stored and returned unchanged by
     * setSmallViewPoint and getSmallViewPoint; both release methods reset it to null.
     */
    private Point mSmallViewLastPoint = null;

    /**
     * Member limit of the joined conference, copied from the conference info when joinConference
     * succeeds and reset to 0 when a join fails; getMaxMember exposes it.
     */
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

    /**
     * Member-to-member mic invitation types: sendApplyConnectMicLiveMsgToMember sends 200 and
     * replyConnectMicTOMember answers with 201. onInterceptArrivedMsg raises an invitation dialog
     * for 200 and, for 201, cancels the matching per-member timeout and shows the answer.
     */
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

    /**
     * Handled in onInterceptArrivedMsg like TYPE_LIVE_STOP, through onLiveStopByAnchor, followed
     * by an extra EVENT_LIVE_CUT_OUT so the UI can tell the two apart.
     */
    public static final int TYPE_LIVE_CUT_OUT = 107;

    public static final int TYPE_WAIT_ROOM_OPEN = 116;
    public static final int TYPE_WAIT_ROOM_CLOSE = 117;

    /**
     * Anchor media state changed
     */
    public static final int TYPE_LIVE_ANCHOR_MEDIA_CHANGE = 7;

    /**
     * Gift and integral messages both go to onRewardGiftArrived, which passes the type on to
     * RLLiveHelper.parseGiftModel.
     */
    public static final int TYPE_REWARD_GIFT = 1002;

    public static final int TYPE_INTEGRAL = 1003;

    /**
     * Lucky trophy
     */
    public static final int TYPE_LUCK_TROPHY = 9;
    /**
     * Draw result message; onInterceptArrivedMsg re-parses the raw userData and sends a
     * LuckTrophyResult with the live id and draw id through EVENT_LUCK_TROPHY, the same event used
     * for the draw itself.
     */
    public static final int TYPE_LUCK_TROPHY_RESULT = 10;

    /**
     * Red packets from other users become a RedPacketInfo tagged with the channel id;
     * TYPE_RED_PACKET_MESSAGE instead produces a GiftModel through onRedPacketArrived.
     */
    public static final int TYPE_RED_PACKET = 1004;
    public static final int TYPE_RED_PACKET_MESSAGE = 1005;
    public static final int TYPE_QUESTION_PUSH = 1001;
    /**
     * TYPE_ENTER_WAITROOM, TYPE_ASSIGN_ANCHOR, both wait-room removal types and the conference
     * pause/resume pair are not handled here: onInterceptArrivedMsg returns false for them, so the
     * message continues to the normal chat handling and the UI.
     */
    public static final int TYPE_ENTER_WAITROOM = 1006;
    public static final int TYPE_ASSIGN_ANCHOR = 1007;
    public static final int TYPE_KICK_OUT_WAIROOM = 1008;
    public static final int TYPE_REMOVE_TO_WAIROOM = 1108;

    public static final int TYPE_CONF_PAUSE = 1300;
    public static final int TYPE_CONF_RESUME = 1301;

    /**
     * Courseware share start and stop; after refreshing channel fields from the message body,
     * start switches the conference layout to a manual one focused on the whiteboard user and stop
     * returns it to the automatic layout.
     */
    public static final int TYPE_WBSS_DOC_START = 108;
    public static final int TYPE_WBSS_DOC_STOP = 109;

    /**
     * Carries msgBody.isShowUserList, which is copied into the channel before EVENT_SHOW_USER_LIST
     * is sent.
     */
    public static final int TYPE_SHOW_USER = 3001;

    /**
     * Sets hasEmptyMsg, so the current startMsgTimer window finishes without sending an error
     * record.
     */
    public static final int TYPE_NULL_MSG = 4001;

    /**
     * Score limit notice: acted on only when the message is addressed to the current user, in
     * which case the text and a status of 1 are stored on the channel.
     */
    public static final int TYPE_RED_PACKET_UPPER = 210;

    /**
     * Set true by a TYPE_NULL_MSG chat command and read and cleared when a startMsgTimer window
     * finishes, so the chat callback and the timer callback share it; every chat join resets it to
     * false.
     */
    private AtomicBoolean hasEmptyMsg = new AtomicBoolean(false);

    /**
     * Guards joinChatRoom and the guarded exitChatRoom: it becomes true only on a 200 enter result
     * and false in either exit callback, whatever that result was.
     */
    private boolean mEnteredChatRoom = false;

    /**
     * Whether whiteboard operation is allowed on this client; enterLiveRoom and dealWithConference
     * both set it to isConnectMic(), and dealWithConference broadcasts the matching lock or unlock
     * action.
     */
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

    /**
     * 1 selects the _HD.flv suffix in createTopLevelMediaSource and any other value the _SD.flv
     * suffix; changeMedia writes it and rebuilds the source, and both release methods restore 1.
     * getMediaQualityString maps the same values to display labels.
     */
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

    /**
     * 0 means no direct stream has been created; playLive and pushLive create one on first use,
     * and both release paths stop it, release it and set it back to 0.
     */
    private long mLiveStreamId;
    /**
     * Built in enterLiveRoom as the server push_url plus the stream id, with the default transcode
     * code appended when the response lists transcodes. pushConferenceLive sends it as pushUrl,
     * and isPushing treats a non-empty value as pushing.
     */
    private String mPushUrl;
    /**
     * Server pull_url plus stream id; createTopLevelMediaSource appends _SD.flv or _HD.flv to it,
     * and playLive(ECOpenGlView) plays it directly.
     */
    private String mPlayUrl;

    /**
     * File currently broadcast into the conference by this user; controlvideo sets it for start
     * and pause and clears it for stop, and exitConnectMic uses it to stop the broadcast when
     * leaving the mic.
     */
    public RLLiveFile videoShare;
    /**
     * Player created for a non-connect-mic viewer in initHostLiveView; the same instance is also
     * stored in mSurfaceView. isPlaying, pauseLive, getALiPlayer and releaseMediaPlayer consult
     * this field as well, so the player stays reachable after mSurfaceView has been reassigned.
     */
    private AliyunVodPlayerView aliPlayer;
    private ECLiveStreamManager mLiveStreamManager;
    private ECLiveChatRoomManager mChatRoomManager;
    /**
     * Chat message cache created lazily by getChatRoomMsgList with a capacity of 200; exitChatRoom
     * clears it and both release methods drop it.
     */
    private RLLruCacheList<ECMessage> mChatDataList;
    /**
     * Conference listener created by joinConference on first use and registered with the
     * conference manager; releases detach it with setService(null), after which its handlers
     * return immediately.
     */
    private ConfListenerImpl mConfListenerImpl;
    private ILiveUIView mLiveUIView;
    /**
     * Conference participants, created lazily by getUsers as a SortedList.
     * dealWithConferenceMembers rebuilds it from a member query, ConfListenerImpl adds, updates
     * and removes entries as notifications arrive, and self() may append a placeholder for the
     * local user.
     */
    private List<RLLiveUser> mLiveUsers;
    /**
     * Accounts that the anchor has answered through replyConnectMic or replyConnectMicTOMember;
     * when such an account joins the conference, removeRespond removes one occurrence and posts a
     * local welcome message.
     */
    private List<String> mMicUser;
    /**
     * Cached watermark configuration; startSpecialEffect stops requesting once this is set, and
     * closeLive and both releases clear it so the next session loads it again.
     */
    private RLSpecialEffects mSpecialEffect;
    /**
     * Current sign-in id from the server, or "-1" when the push-address response carried none.
     */
    private String signId;

    public static final boolean WhiteBoardGuestInteraction = true;

    /**
     * Single shared instance returned by getInstance.
     */
    private static LiveService mInstance;

    /**
     * Despite its name this holds the Context taken from the UI view in onUICreate; it supplies
     * strings, toasts, the AudioManager and broadcasts, and several paths null-check it because it
     * stays null until a page has been created.
     */
    private Context mActivity;
    private RLChannel mRLChannel;

    /**
     * Set only by startMediaControlMember after a successful all-member operation: true after
     * CloseSpeak, false after any other action.
     */
    private boolean isAllMute;


    /**
     * Room-wide chat ban, initialised from the channel in enterLiveRoom, flipped by the AllMute
     * and CancelAllMute chat notifications and by startBandAllMembers on success.
     */
    private boolean isAllBand = false;


    /**
     * Whether the local user may not chat: true when the room or the user's own record is banned,
     * updated by the personal and room-wide mute notifications.
     */
    private boolean isCurrentBand = false;
    /**
     * Sent as isPreview YES or NO in the chat join payload; other clients read it from the Join
     * notification and do not count preview joins in the viewer number.
     */
    private boolean isPreview;
    /**
     * Warm-up playback flag, set by startLiveWarmUpVideoPlayer and cleared by both releases. While
     * true, chat join and guarded exit are skipped, exitConference and cancelAllMemberVideo do
     * nothing, and onLivePrepare reports success right after loading channel info.
     */
    public boolean isWarmUpPlayer = false;

    public boolean isDaShang() {
        return isDaShang;
    }

    public void setDaShang(boolean daShang) {
        isDaShang = daShang;
    }

    /**
     * Public flag with accessors; onDestroy puts it back to true.
     */
    public boolean isDaShang = true;

    /**
     * Track list of the current media, captured in onTrackReady.
     */
    private List<TrackInfo> trackInfos;

    /**
     * Various event listeners
     */
    private final AtomicReference<Listener> listenerReference = new AtomicReference<Listener>(null);

    /**
     * Callback for multi-step requests: 200 means success, other values are server or local error
     * codes such as 404 for a missing channel; enterRXConf also forwards EVENT_INPUT_PASSWORD
     * through it.
     */
    public interface OnLiveListener {
        void onLiveEvent(int errorCode, String data);
    }

    /**
     * Participant callbacks fired by dispatchParticipantConnected, dispatchParticipantDisconnected
     * and dispatchParticipantMediaInfoChange; only the latest listener given to setListener
     * receives them.
     */
    public interface Listener {
        /**
         * Called when a participant from this Conference has been disconnected
         */
        void onParticipantDisconnected(RLLiveUser participant);

        /**
         * Called whenever the media info of a participant changes
         *
         * @param participant
         */
        void onParticipantMediaInfoChange(RLLiveUser participant);


        /**
         * Called after whetherTurnOffScreenShare has checked each user; the callers in this class
         * pass one user at a time.
         */
        void onParticipantConnected(RLLiveUser... onlineUsers);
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
     * Lazily creates the single service on first call. All session state lives in this object, so
     * the static helpers such as isCreator, isWbHost and setConfWaitRoomStatus read the same
     * channel and member list as the instance methods.
     */
    public static LiveService getInstance() {
        if (mInstance == null) {
            mInstance = new LiveService();
        }
        return mInstance;
    }

    /**
     * Reports presence for the current live id; timerCallBack calls it on every tick and both
     * release methods call it once more. Without a channel it returns at once; the result is only
     * logged.
     */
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

    /**
     * Asks the server to flip the interaction switch and stores the server's answer rather than
     * the requested value. The listener, when given, receives 200 on success or the failure code
     * and message.
     */
    public void updateInteractive(OnLiveListener listener) {
        if (mRLChannel == null) {
            return;
        }
        Integer currentStatus = this.interactiveStatus;
        // A null status is treated as ON. Example: ON (2) requests OFF (1), OFF (1) requests ON
        // (2), null requests OFF; any other stored value is sent back unchanged.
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

    /**
     * Refreshes interactiveStatus from the server. enterLiveRoom calls it for viewers and
     * startLive after a successful start, both with a null listener.
     */
    public void getInteractionStatus(OnLiveListener listener) {
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance()
                .getInteractionStatus(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<Integer>() {
            @Override
            public void onRequestResult(Integer result) {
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

    /**
     * Gates playback: startRTMPPull sets the flag to true before building the player, onStart and
     * playLive do nothing while it is false, onResume builds the player when it is false, and
     * releases and onLiveStopByAnchor reset it.
     */
    public void setCanPlayer(boolean canPlayer) {
        LogUtil.i(TAG, "setCanPlayer:" + canPlayer);
        this.mCanPlayer = canPlayer;
    }

    public RLChannel getChannel() {
        return mRLChannel;
    }

    /**
     * Updates only the local channel copy; no request is made.
     */
    public void setPushNotice(String notice) {
        RLChannel channel = this.mRLChannel;
        if (channel != null) {
            channel.setNoticeContent(notice);
        }
    }

    /**
     * False with no channel; otherwise compares the channel's string flag with the value of
     * ShowUserList.yes.
     */
    public boolean isShowUserList() {
        return mRLChannel != null && ShowUserList.yes.getValue().equals(mRLChannel.getShowUserList());
    }

    public void setChannel(RLChannel channel) {
        this.mRLChannel = channel;
    }

    public boolean isAnchor() {
        return isAnchor(mRLChannel);
    }

    /**
     * The user is the anchor when the channel marks them owner or when its uid equals the
     * logged-in user id; nullAsNil makes a missing uid compare as an empty string instead of
     * throwing.
     */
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

    /**
     * The mode predicates compare only mInteractMode; NORMAL is the plain pulled-stream viewer
     * mode and is what closeLive and exitConnectMic return to.
     */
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

    /**
     * Net-speed sampler started by startNetSpeedTimer; null while not running.
     */
    private ScheduledExecutorService timer;
    /**
     * Chat-activity window timer managed by startMsgTimer and cancelled by the guarded
     * exitChatRoom.
     */
    private CountDownTimer countDownTimer;
    /**
     * Task run by the net-speed sampler on its own thread.
     */
    private Runnable mNetSpeedCallBack = () -> getNetSpeed();

    /**
     * Heartbeat callback for LiveTimerHandler: every tick sends liveHeart and asks for the
     * watermark config, which startSpecialEffect skips once loaded. It returns false once the
     * channel has been cleared and true otherwise.
     */
    private LiveTimerHandler.CallBack timerCallBack = new LiveTimerHandler.CallBack() {

        @Override
        public boolean onTimerExpired() {
            if (mRLChannel == null) {
                return false;
            }
            liveHeart();
            startSpecialEffect();
            return true;
        }
    };

    LiveTimerHandler timerHandler;

    /**
     * Server codes for the interaction switch: 2 on, 1 off. isInteractiveOn compares against the
     * literal 2.
     */
    final int INTERACTIVESTATUS_ON = 2;
    final int INTERACTIVESTATUS_OFF = 1;

    /**
     * Boxed so a server result of null can be stored; updateInteractive treats null as on.
     */
    public Integer interactiveStatus = 2;

    /**
     * Current interaction mode. onUICreate sets it from the caller and may change it after
     * prepare; enterRXConf, exitConnectMic, onLiveHostConnectMic and closeLive also write it.
     */
    private InteractMode mInteractMode = InteractMode.NORMAL;

    private boolean useExtensionRenderers = true;

    public boolean showWarnGif = true;
    public boolean showWarnIntegral = true;
    /**
     * Texture converters for the local-frame hook; created on the first frame in onProcessTexture
     * and released and nulled in onGLContextDestroy.
     */
    private TextureConverter textureFlip = null;
    private TextureConverter textureFlip2 = null;

    /**
     * True while this client shows a shared whiteboard; set by notifyWhiteboardEvent and cleared
     * on its stop path and by releases.
     */
    public boolean isShareWbss = false;

    /**
     * Toast shown 31 s after a successful mic application unless the anchor's TYPE_REPLY_MIC
     * arrives first and removes it; onDestroy also removes it.
     */
    private Runnable mOnConnectMicNoOperation = () -> ToastUtil.showMessage(R.string.rlytx_mic_not_operating);
    /**
     * Per-member invitation timeouts keyed by account, added after a successful member invitation,
     * removed from the handler when that member's answer arrives and all cleared in onDestroy.
     */
    HashMap<String, Runnable> mOnConnectMicNoOperationOnMemberMap = new HashMap<>();

    // 音视频互动
    static public enum InteractMode {
        /**
         * Start state and plain viewer mode; isPullLive is true only here.
         */
        NORMAL,         // 初始化
        CONNECT_MIC,    // 连麦
        PLAYBACK,       // 回放模式
        PUSH_LIVE,      // 直播模式
        ON_DEMAND,      //点播模式
        /**
         * Info-page mode: lifecycle callbacks return early, no player is built (startRTMPPull only
         * joins chat), isTheLiveBroadcast never reports the live as over, and whiteboard messages
         * are not intercepted.
         */
        INFO,
        WARM_UP_VIDEO   // 预热
    }

    /**
     * 0 idle, 1 after refreshLiveStream asked the player to reload; a player error turns a
     * non-zero value into 2 and leaves 0 unchanged. Both releases reset it to 0.
     */
    public int state_refresh_stream = 0;

    /**
     * Member whose screen share is currently shown; only dealWithScreenShare sets and clears it.
     * While set, startShareWbss refuses, pushConferenceLive picks layout 52, and a join
     * notification can switch the anchor's layout.
     */
    private RLLiveUser mScreenAccount = null;

    /**
     * True after this user started or paused a broadcast file through controlvideo; false after
     * stop and on release.
     */
    public boolean isVideoSharer = false;

    public RLLiveUser videoShareAccount = null;

    /**
     * Previous received-byte total and its time, used by getNetSpeed. Both start at 0, so the
     * first computed speed spans from time 0 rather than from a previous sample.
     */
    private Long lastTotalRxBytes = 0L;
    private Long lastTimeStamp = 0L;

    /**
     * Time of the last successful mic application; starting at -1 makes the first request's
     * elapsed time far above the 31 s limit, so it always passes.
     */
    private long mMicTimeMillis = -1L;
    /**
     * Time of the last successful invitation per member account; the member's answer removes the
     * entry, so they can be invited again at once.
     */
    private HashMap<String, Long> mMicToMTimeMillis = new HashMap<>();

    /**
     * Chooses the view that hosts video. A view supplied by the UI wins. Otherwise connect-mic
     * (anchor or guest) gets a mirrored, centred ECTextureViewRenderer for conference video, and a
     * viewer outside connect-mic gets a new AliyunVodPlayerView. An anchor outside connect-mic
     * leaves mSurfaceView unchanged.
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
                // Chained assignment: aliPlayer and mSurfaceView refer to the same new player.
                mSurfaceView = aliPlayer = new AliyunVodPlayerView(mActivity);
            }
        }
    }

    public View getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * Marks the play page as created, then runs the full join flow without a password. The
     * three-argument overload does not touch the page state, so checkPassword re-entering through
     * it leaves the state as set here.
     */
    public void onUICreate(ILiveUIView liveUIView, InteractMode mode) {
        setPlayPageState(PLAY_PAGE_CREATE_STATE);
        onUICreate(liveUIView, mode, null);
    }

    /**
     * Host view handed to the UI: a renderer or player view chosen by initHostLiveView, or the
     * UI's own view. Player-related methods test its type with instanceof before casting.
     */
    private View mSurfaceView;

    /**
     * Last member announced as speaking; the speaking handler ignores repeat notifications for
     * this member, and setPrimaryMember can preset it.
     */
    private RLLiveUser previousSpeaker;

    /**
     * Entry point of a live page: stores the view and mode, shows a loading event, then runs
     * onLivePrepare and branches on its code. On 200 it may start the heartbeat, adjusts the
     * anchor's mode, stops if the live is over, builds and hands over the host view, and then
     * either starts viewing (viewers and every replay mode) or, for an anchor, joins chat and
     * starts preview in connect-mic. Other codes map to real-name, password, ticket or generic
     * error events.
     */
    public void onUICreate(ILiveUIView liveUIView, InteractMode mode, final String password) {
        this.mLiveUIView = liveUIView;
        this.mInteractMode = mode;
        LogUtil.i(TAG, "uiView:" + mLiveUIView + ", mCanPlayer:" + mCanPlayer + ",mChannel:" + mRLChannel);

        if (mLiveUIView == null) {
            LogUtil.e(TAG, "onUICreate setUp error,because params is null.");
            return;
        }

        // Without a channel or a context the flow cannot continue, so the UI gets EVENT_ERROR at
        // once.
        if (mLiveUIView == null || mRLChannel == null || mLiveUIView.getContext() == null) {
            LogUtil.e(TAG, "onUICreate setUp error,because params is null.");
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_ERROR, null);
            return;
        }

        mActivity = mLiveUIView.getContext();

        // Warm-up and VOD show the general loading text; live modes show the text for fetching the
        // push address.
        mLiveUIView.onLiveEvent(LiveEvent.EVENT_PREPARE_JOIN, mActivity.getString(isWarmUpPlayer || isVodDemand() ? R.string.ytx_live_str_loading : R.string.ytx_live_str_get_push_url_loading));
        onLivePrepare(password, (state, err) -> {
            // onLivePrepare replaces mRLChannel with the server copy, so the callback re-reads the
            // field; a channel cleared meanwhile, for example by a release, is reported as 404.
            RLChannel mChannel = mRLChannel;
            if (mChannel == null) {
                postLiveJoinError(404);
                return;
            }
            if (state == 200) {
                // Only PUSH_LIVE, CONNECT_MIC and NORMAL start the heartbeat timer; playback, VOD
                // and INFO pages send no heartbeats.
                if (mode == InteractMode.PUSH_LIVE || mode == InteractMode.CONNECT_MIC || mode == InteractMode.NORMAL) {
                    startLiveTimer();
                }
                // isTheLiveBroadcast only checks CONNECT_MIC and NORMAL, so moving the anchor to
                // CONNECT_MIC first lets an ended live be detected for the anchor as well; the
                // narrowing to PUSH_LIVE happens only after that check.
                if (isAnchor() && !isPlayback() && !isWarmUpPlayer && !isVodDemand() && mInteractMode != InteractMode.INFO) {
                    this.mInteractMode = InteractMode.CONNECT_MIC;
                }
                if (mLiveUIView != null)
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_LIVE_INFO, null);
                // When it returns true, onLiveStopByAnchor has already run, so the player is gone
                // and EVENT_LIVE_STOP has been sent.
                if (isTheLiveBroadcast()) {
                    LogUtil.d(TAG, "The live broadcast is over.");
                    return;
                }
                // Anchors of a channel that is not a connect live push a single stream instead of
                // joining a conference.
                if (isAnchor() && !mRLChannel.isLiveConnect() && mInteractMode != InteractMode.INFO) {
                    this.mInteractMode = InteractMode.PUSH_LIVE;
                }
                // The host view is built only after the final mode is known, because
                // initHostLiveView picks renderer or player from isConnectMic.
                initHostLiveView(liveUIView.getContext());
                if (mLiveUIView != null) {
                    if (mSurfaceView != null) {
                        mLiveUIView.setHostLiveView(mSurfaceView);
                    }
                    mLiveUIView.setLiveMode(isAnchor(), getInteractMode());
                }
                // Viewers and all replay modes pass the sign-up and real-name checks before
                // viewing; an open sign-up stops the flow entirely, so no chat or player is
                // started.
                if (isPlayback() || isVodDemand() || isWarmUpPlayer || !isAnchor()) {
                    //Audience and playback modes
                    if (mRLChannel.isOpenSignUp()) {
                        //Signing up
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_OPEN_SIGN_UP, null);
                        return;
                    } else {
                        // A null check-in status is treated the same as 1 and triggers the
                        // real-name clock event; viewing still starts afterwards.
                        if (mRLChannel.getCheckInStatus() == null || 1 == mRLChannel.getCheckInStatus()) {
                            if (mLiveUIView != null)
                                mLiveUIView.onLiveEvent(LiveEvent.EVENT_REALNAME_CLOCK, null);
                        }
                    }
                    startRTMPPull();
                } else {
                    // A chat-limited channel is never joined, so no chat messages or control
                    // commands arrive for it.
                    if (!mRLChannel.isChatLimit()) {
                        joinChatRoom();
                    }
                    // onStart begins the camera preview in connect-mic mode.
                    if (isConnectMic()) {
                        onStart();
                    }

                    if (mLiveUIView != null)
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_READY, null);
                }
            } else if (state == ERR_REAL_NAME) {
                if (mLiveUIView != null)
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_ERROR, err);
            } else if ((state == ERR_CODE_PASSWORD || mChannel.isCheckPassword()) && mInteractMode != InteractMode.INFO) {
                // A password-protected channel that has ended or been shut and has no playback
                // reports live stop rather than asking for a password. The password event carries
                // the error text only when a password was already tried, so the first prompt shows
                // no error.
                if ((mRLChannel.isTheBroadcast() || mRLChannel.isLiveShut()) && !mRLChannel.isPlayback()) {
                    if (mLiveUIView != null)
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_LIVE_STOP, null);
                } else {
                    if (mLiveUIView != null)
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_INPUT_PASSWORD, BackwardSupportUtil.isNullOrNil(password) ? null : err);
                }
            } else if (state == ERR_CODE_BUY_TICKET && mRLChannel.isCheckTicket()) {
                if (mLiveUIView != null)
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_BUY_TICKET, mRLChannel.getTicket());
            } else {
                // Any other code, including a 404 from a missing stream id, goes to
                // postLiveJoinError with the server's text.
                postLiveJoinError(state, err);
            }
        });
    }

    /**
     * Loads fresh channel data and authorises entry. VOD mode calls getVodInfo then vodAuth with
     * the password. Other modes call getLiveInfo; warm-up succeeds right away, while live modes
     * store the password on the new channel, request push and pull addresses through enterLiveRoom
     * and load labels. The listener gets 200 or the failing code, and 404 with empty text when no
     * channel is set.
     */
    public void onLivePrepare(String password, OnLiveListener listener) {
        if (mRLChannel == null) {
            if (listener != null) {
                listener.onLiveEvent(404, "");
            }
            return;
        }

        if (isVodDemand()) {

            RLLiveHelper.getInstance().getVodInfo(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<RLChannel>() {
                @Override
                public void onRequestResult(RLChannel result) {
                    // The server copy replaces the channel object entirely, so any fields set
                    // locally on the old object are lost here.
                    mRLChannel = result;
                    enterVodRoom(password, new OnLiveListener() {
                        @Override
                        public void onLiveEvent(int event, String bag) {
                            if (listener != null) {
                                listener.onLiveEvent(event, bag);
                            }
                        }
                    });
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    if (listener != null) {
                        listener.onLiveEvent(errorCode, msg);
                    }
                    return false;
                }
            });
            return;
        }

        RLLiveHelper.getInstance().getLiveInfo(mRLChannel.getLive_id(), "0", new RLLiveHelper.OnResponseListener<RLChannel>() {
            @Override
            public void onRequestResult(RLChannel result) {
                mRLChannel = result;

                if(isWarmUpPlayer || mInteractMode == InteractMode.ON_DEMAND){
                    if(listener != null){
                        listener.onLiveEvent(200,null);
                    }
                }else{
                    if(mRLChannel != null){
                        mRLChannel.setPassword(password);
                    }

                    // loadChannelLabel is started without waiting for enterLiveRoom, so
                    // EVENT_INIT_TIPS may arrive before or after the listener's 200.
                    enterLiveRoom(listener);
                    // 加载直播间标签
                    loadChannelLabel();
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onLiveEvent(errorCode, msg);
                }
                return false;
            }
        });
    }

    /**
     * Refreshes only the isIwp flag of the current channel and reports success or error. It reads
     * the channel through getInstance without a null check, so a channel must be set.
     */
    public void updateLiveInfo(OnUpdateLiveInfoListener listener) {
        String liveId = LiveService.getInstance().getChannel().getLive_id();
        RLLiveHelper.getInstance().getLiveInfo(liveId, "0", new RLLiveHelper.OnResponseListener<RLChannel>() {
            @Override
            public void onRequestResult(RLChannel result) {
                getInstance().getChannel().setIsIwp(result.getIsIwp());
                if (listener != null) {
                    listener.onUpdateSuccess();
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onUpdateError();
                }
                return false;
            }
        });
    }

    /**
     * 加载直播间标签
     **/
    private void loadChannelLabel() {
        // Labels are looked up by channel id and playback id; an empty or null list sends no
        // event, and failures are silent.
        RLLiveListBean rlLiveListBean = new RLLiveListBean();
        rlLiveListBean.setChannelId(mRLChannel.getLive_id());
        rlLiveListBean.setPlayBackId(mRLChannel.getPlayBackId());
        RLLiveHelper.getInstance().getVideoLabelList(rlLiveListBean, new RLLiveHelper.OnResponseListener<List<RLVideoLabel>>() {
            @Override
            public void onRequestResult(List<RLVideoLabel> result) {
                if (result != null && result.size() > 0 && mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_INIT_TIPS, result);
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                return false;
            }
        });
    }

    /**
     * Refreshes only the show-user-list flag from the server and tells the UI; no-op without a
     * channel or live id.
     */
    public void getLiveInfo() {
        if (mRLChannel != null) {
            if (mRLChannel.getLive_id() == null) {
                return;
            }
            RLLiveHelper.getInstance().getLiveInfo(mRLChannel.getLive_id(), "0", new RLLiveHelper.OnResponseListener<RLChannel>() {
                @Override
                public void onRequestResult(RLChannel result) {
                    mRLChannel.setShowUserList(result.getShowUserList());
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_SHOW_USER_LIST, null);
                    }
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    return false;
                }
            });
        }

    }

    private void enterLiveRoom(OnLiveListener listener) {
        enterLiveRoom(mRLChannel, listener);
    }

    /**
     * 进入直播房间
     */
    private void enterLiveRoom(RLChannel channel, OnLiveListener listener) {
        // Requests push and pull base addresses. The sign id is stored first ("-1" when absent),
        // then a missing or "0" stream id fails with 404. Otherwise ban flags and both URLs are
        // set, whiteboard config is initialised when the room has a whiteboard and the mode is not
        // INFO, viewers in live modes refresh interaction status, and the listener gets 200.
        RLLiveHelper.getInstance().getChannelPushUrl(channel, new RLLiveHelper.OnResponseListener<JSONObject>() {
            @Override
            public void onRequestResult(JSONObject result) {
                String streamId = channel.getStreamId();

                /** 获取 sign_id **/
                if (result.containsKey("sign_id")) {
                    setSignId(result.getString("sign_id"));
                } else {
                    setSignId("-1");
                }

                // "0" is treated like a missing stream id.
                if (TextUtil.isEmpty(streamId) || "0".equals(streamId)) {
                    LogUtil.e("RLYTXLive.LiveService", "enter room streamid %s", streamId);
                    if (listener != null) {
                        listener.onLiveEvent(404, "");
                    }
                } else {
                    isAllBand = channel.isBannedWord();
                    // A user counts as banned when either the whole room or their own record is
                    // banned; isAllBand follows only the room flag.
                    isCurrentBand = channel.isBannedWord() || channel.getUserInfo().isBannedWord();
                    // Example: push_url "base/" and stream id "42" give "base/42"; if a default
                    // transcode with code "_t" exists the push URL becomes "base/42_t", while the
                    // play URL never gets the code.
                    mPushUrl = result.getString("push_url") + streamId;
                    mPlayUrl = result.getString("pull_url") + streamId;
                    if (result.containsKey("trans_codes")) {
                        LiveTransCode transCode = new LiveTransCode();
                        transCode.setCodecParam(result.getJSONArray("trans_codes"));
                        if (transCode.getDefaultCodec() != null) {
                            mPushUrl += transCode.getDefaultCodec().code;
                        }
                    }

                    // 如果直播间有白板
                    if (channel != null && !BackwardSupportUtil.isNullOrNil(channel.getWhiteboardId())
                            && mInteractMode != InteractMode.INFO) {


                        // Whiteboard SDK setup uses mActivity, which onUICreate has already set
                        // before this request runs.
                        initWhiteboardConfig();
                        canIndicate = isConnectMic();
                    }

                    // 主播以外

                    // 正常播放模式
                    if ((mInteractMode == InteractMode.NORMAL || mInteractMode == InteractMode.CONNECT_MIC || mInteractMode == InteractMode.PUSH_LIVE) && !isAnchor()) {
                        // Only viewers in live modes refresh the interaction switch here; anchors
                        // refresh it in startLive.
                        LiveService.getInstance().getInteractionStatus(null);
                    }

                    if (listener != null) {
                        listener.onLiveEvent(200, null);
                    }
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onLiveEvent(errorCode, msg);
                }
                // isShowToastTips returns true only for the password, ticket, white-list and
                // real-name codes.
                return isShowToastTips(errorCode);
            }
        });
    }

    /**
     * 进入点播房间
     */
    private void enterVodRoom(String password, OnLiveListener listener) {
        // With no channel the error goes both to the UI and to the listener; this path calls the
        // listener without a null check, so callers must pass one.
        if (mRLChannel == null) {
            postLiveJoinError(404);
            listener.onLiveEvent(404, "");
        } else {
            RLLiveHelper.getInstance().vodAuth(mRLChannel.getLive_id(), password, new RLLiveHelper.OnResponseListener<Integer>() {
                @Override
                public void onRequestResult(Integer result) {

                    if (listener != null) {
                        listener.onLiveEvent(200, null);
                    }
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    if (listener != null) {
                        listener.onLiveEvent(errorCode, msg);
                    }
                    return isShowToastTips(errorCode);
                }
            });
        }
    }

    /**
     * 观看直播纯语音
     */
    public boolean isMediaAudio() {
        // Audio-only channels are allowed to build the player without a host view in
        // initializePlayer.
        return mRLChannel != null && mRLChannel.isMediaAudio();
    }

    /**
     * 启动预览
     */
    public void startPreview() {
        // Starts camera preview at 1920 x 1080 through the V3 RTC engine; does nothing when the
        // VoIP manager or engine is not available.
        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        if (manager == null) {
            return;
        }
        V3Media v3Media = manager.getV3RtcEngine();
        if (v3Media != null) {
            v3Media.startPreview(1920, 1080);
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        // Passes false to stopPreview, the same flag that stopCapture calls clearLastFrame.
        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        if (manager == null) {
            return;
        }
        V3Media v3Media = manager.getV3RtcEngine();
        if (v3Media != null) {
            v3Media.stopPreview(false);
        }
    }

    /**
     * Installs or removes the local video frame hook depending on whether ConferenceService's
     * beauty effect is on, and only when the host view is the conference renderer. The hook
     * rotates front-camera frames, then returns them unchanged in preview mode or runs them
     * through the beauty processor.
     */
    public void setEcRenderTextureMagic() {
        if (null == mSurfaceView || !(mSurfaceView instanceof ECTextureViewRenderer)) {
            return;
        }
        final ECVoIPSetupManager setupManager = ECDevice
                .getECVoIPSetupManager();
        if (setupManager != null) {

            if (ConferenceService.getInstance().getTeBeauty() != null
                    && ConferenceService.getInstance().getTeBeauty()
                    .getIsOpenMagic()) {

                setupManager.getV3RtcEngine()
                        .setOnLocalVideoFrameListener(
                                new V3Media.OnVideoFrameListener() {

                                    @Override
                                    public void onGLContextCreated() {
                                        // Each new GL context resumes the beauty processor;
                                        // destroying the context pauses it and frees both
                                        // converters.
                                        if (ConferenceService.getInstance().getTeBeauty() != null) {
                                            ConferenceService.getInstance().getTeBeauty()
                                                    .onResume();
                                        }
                                    }

                                    @Override
                                    public void onGLContextDestroy() {
                                        if (ConferenceService.getInstance().getTeBeauty() != null) {
                                            ConferenceService.getInstance().getTeBeauty()
                                                    .onPause();
                                        }
                                        if (textureFlip != null) {
                                            textureFlip.release();
                                            textureFlip = null;
                                        }
                                        if (textureFlip2 != null) {
                                            textureFlip2.release();
                                            textureFlip2 = null;
                                        }
                                    }

                                    @Override
                                    public int onProcessTexture(
                                            int textureId, int width,
                                            int height) { // * 当处于 OpenGL ES 环境中时，通过该回调处理纹理数据。
                                        // Created lazily on the GL thread; after
                                        // onGLContextDestroy nulls them, the next frame creates
                                        // new ones.
                                        if (textureFlip == null) {
                                            textureFlip = new TextureConverter();
                                        }
                                        if (textureFlip2 == null) {
                                            textureFlip2 = new TextureConverter();
                                        }

                                        // Front-camera frames pass through the converter with
                                        // rotation 180 and the flags false, true before any other
                                        // step, so both the preview branch and the beauty branch
                                        // receive the converted texture.
                                        if (setupManager.getV3RtcEngine()
                                                .isFrontCamera()) {
                                            textureId = textureFlip.convert(
                                                    textureId,
                                                    width,
                                                    height, 180,
                                                    false, true);
                                        }
                                        // In ConferenceService preview mode the beauty step is
                                        // skipped.
                                        if (ConferenceService.getInstance()
                                                .getEcPreView()) {
                                            return textureId;
                                        }

                                        // Beauty state is re-checked on every frame because it can
                                        // be switched while the hook stays installed.
                                        if (ConferenceService.getInstance().getTeBeauty() != null
                                                && ConferenceService.getInstance()
                                                .getTeBeauty().getIsOpenMagic()) {
                                            return ConferenceService
                                                    .getInstance()
                                                    .getTeBeauty()
                                                    .process(textureId,
                                                            width,
                                                            height);
                                        }

                                        return textureId;
                                    }

                                });
            } else {

                // Beauty off: removing the hook leaves local frames unprocessed.
                setupManager.getV3RtcEngine().setOnLocalVideoFrameListener(
                        null);
            }
        }
    }

    /**
     * 是否是镜像。
     */
    public boolean isMirror() {
        // True only while the camera is previewing with the front camera; false when the engine is
        // unavailable.
        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        if (manager == null) {
            return false;
        }
        V3Media v3Media = manager.getV3RtcEngine();
        if (v3Media == null || !v3Media.isCameraPreviewing()) {
            return false;
        }
        return v3Media.isFrontCamera();
    }

    private void stopCapture() {
        stopCapture(false);
    }

    /**
     * Stops preview only if the camera is previewing and passes clearLastFrame through. onStop
     * uses false; exitConference, destroyConference and onLiveStopByAnchor use true.
     */
    private void stopCapture(boolean clearLastFrame) {
        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        if (manager == null) {
            return;
        }
        V3Media v3Media = manager.getV3RtcEngine();
        if (v3Media != null && v3Media.isCameraPreviewing()) {
            v3Media.stopPreview(clearLastFrame);
        }
    }

    /**
     * Skipped in INFO mode and for channels with open sign-up. Connect-mic restarts the camera
     * preview; then, above API 23 and only once playing is allowed, the player is rebuilt and a
     * player host view started.
     */
    public void onStart() {
        if (mInteractMode == InteractMode.INFO) {
            return;
        }

        //预约直播，不需要处理
        if (mRLChannel == null || mRLChannel.isOpenSignUp()) {
            return;
        }

        if (isConnectMic()) {
            startPreview();
        }

        // API 23 and below stop here, as does any state in which playback has not yet been
        // allowed.
        if (Build.VERSION.SDK_INT <= 23 || !mCanPlayer) {
            return;
        }
        initializePlayer();
        if (mSurfaceView != null) {
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                aliyunVodPlayerView.start();
            }
        }
    }

    /**
     * Same early exits as onStart. initializePlayer runs here only while mCanPlayer is false, and
     * returns at once unless the mode is pull, playback or VOD. A player host view is then set to
     * auto-play, started, and event 35 is sent to the UI.
     */
    public void onResume() {
        if (mInteractMode == InteractMode.INFO) {
            return;
        }

        //预约直播，不需要处理
        if (mRLChannel == null || mRLChannel.isOpenSignUp()) {
            return;
        }

        if (!mCanPlayer) {
            initializePlayer();
        }
        if (mSurfaceView != null) {
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                aliyunVodPlayerView.setAutoPlay(true);
                aliyunVodPlayerView.start();
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(35, null);
                }
            }
        }
    }

    /**
     * Checks the channel before the mode. Pausing also switches auto-play off, so the player stays
     * paused until onResume turns auto-play back on.
     */
    public void onPause() {
        if (mRLChannel == null) {
            return;
        }

        if (mInteractMode == InteractMode.INFO) {
            return;
        }

        //预约直播，不需要处理
        if (mRLChannel.isOpenSignUp()) {
            return;
        }

        if (mSurfaceView != null) {
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                aliyunVodPlayerView.setAutoPlay(false);
                aliyunVodPlayerView.pause();
            }
        }
    }

    /**
     * Like onPause, plus stopping the camera preview while keeping its last frame.
     */
    public void onStop() {
        if (mInteractMode == InteractMode.INFO) {
            return;
        }

        //预约直播，不需要处理
        if (mRLChannel == null || mRLChannel.isOpenSignUp()) {
            return;
        }

        stopCapture();

        if (mSurfaceView != null) {
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                aliyunVodPlayerView.setAutoPlay(false);
                aliyunVodPlayerView.pause();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if (mSurfaceView != null) {
                if (mSurfaceView instanceof AliyunVodPlayerView) {
                    AliyunVodPlayerView aliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                    int orientation = newConfig.orientation;
                }
            }
        } catch (Exception ex) {
            LogUtil.printErrStackTrace("RLYTXLive.LiveService", ex, "getException");
        }
    }

    /**
     * Page teardown: resets preview, play-page state and the reward flag, cancels pending
     * mic-timeout toasts and destroys the beauty instance. Chat, conference and player are not
     * released here; releaseLive and closeLive do that.
     */
    public void onDestroy() {
        setPreview(false);
        // 0 is PLAY_PAGE_DESTROY_STATE.
        setPlayPageState(0);

        setDaShang(true);


        if (mOnConnectMicNoOperation != null) {
            ECHandlerHelper.removeCallbacksRunnOnUI(mOnConnectMicNoOperation);
        }

        // Each per-member timeout runnable is removed from the UI handler before the map is
        // cleared; otherwise their toasts would still appear after the page has gone.
        Collection<Runnable> runnables = mOnConnectMicNoOperationOnMemberMap.values();

        for (Runnable runnable : runnables) {
            ECHandlerHelper.removeCallbacksRunnOnUI(runnable);
        }
        mOnConnectMicNoOperationOnMemberMap.clear();

        // When no beauty instance exists the call throws and the catch absorbs it.
        try {
            ConferenceService.getInstance().getTeBeauty().onDestroy();
            ConferenceService.getInstance().setTeBeauty(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the push-address error text formatted with the code, e.g. 404.
     */
    private void postLiveJoinError(int errorCode) {
        postLiveJoinError(errorCode, RongXinApplicationContext.getContext().getString(R.string.ytx_live_str_get_push_url, errorCode));
    }

    /**
     * Does nothing without a UI view. An empty description falls back to the live-stop tip, or to
     * an empty string before any page has set mActivity.
     */
    private void postLiveJoinError(final int resultCode, String desc) {
        if (mLiveUIView != null) {
            if (BackwardSupportUtil.isNullOrNil(desc)) {
                desc = mActivity != null ? mActivity.getString(R.string.rlytx_live_stop_tips) : "";
            }


            // 552 is ERR_CODE_WHITE_LIST: a non-cancellable dialog whose only visible button
            // dismisses it and then sends EVENT_ERROR without text; every other code sends
            // EVENT_ERROR with the description at once.
            if (resultCode == 552) {
                RXAlertDialog.Builder builder = new RXAlertDialog.Builder(getInstance().mActivity);
                builder.setTitle(desc).setMessage(" ").setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_ERROR, null);
                    }
                }).setNegativeButton("", null).setCancelable(false);
                RXAlertDialog dialog = builder.create();
                // The builder creates a negative button; hiding it leaves only OK.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
                dialog.show();
            } else {
                mLiveUIView.onLiveEvent(LiveEvent.EVENT_ERROR, desc);
            }
        }
    }

    /**
     * 校验房间密码
     */
    public void checkPassword(final String password) {
        // For a VOD channel in on-demand mode the password is checked by rerunning the whole join
        // flow, because vodAuth takes the password. Any other channel, including VOD outside
        // on-demand mode, asks the server first; success stores the password and reruns the flow
        // with it, and failure sends EVENT_INPUT_PASSWORD_ERROR with the server message.
        if (mRLChannel == null) {
            return;
        }

        if (mRLChannel.isVod()) {
            if (isVodDemand()) {
                onUICreate(mLiveUIView, mInteractMode, password);
                return;
            }
        }
        RLLiveHelper.getInstance().checkRoomPwd(mRLChannel.getLive_id(), password, new RLLiveHelper.OnResponseListener<Integer>() {
            @Override
            public void onRequestResult(Integer result) {
                if (mRLChannel != null) {
                    mRLChannel.setPassword(password);
                }
                onUICreate(mLiveUIView, mInteractMode, password);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_INPUT_PASSWORD_ERROR, msg);
                }
                return false;
            }
        });
    }

    /**
     * After a successful purchase the join flow is rerun from the start; a failure re-sends the
     * ticket event with the channel's ticket info, or an empty string without a channel.
     */
    public void buyTickets() {
        if (mRLChannel == null) {
            return;
        }

        RLLiveHelper.getInstance().buyTicket(mRLChannel.getLive_id(), mRLChannel.getPiccType(), new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String result) {
                onUICreate(mLiveUIView, mInteractMode);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_BUY_TICKET, mRLChannel != null ? mRLChannel.getTicket() : "");
                }
                return isShowToastTips(errorCode);
            }
        });
    }

    /**
     * 直播结束
     */
    private boolean isTheLiveBroadcast() {
        // Returns true with no channel, or when the channel is ended or shut while the mode is
        // CONNECT_MIC or NORMAL; in that case onLiveStopByAnchor runs first, so calling this has
        // side effects. INFO mode always returns false.
        if (mInteractMode == InteractMode.INFO) {
            return false;
        }

        if (mRLChannel == null) {
            return true;
        }

        if ((mRLChannel.isTheBroadcast() || mRLChannel.isLiveShut()) && (mInteractMode == InteractMode.CONNECT_MIC || mInteractMode == InteractMode.NORMAL)) {
            onLiveStopByAnchor();
            LogUtil.d("RLYTXLive.LiveService", "The live broadcast is over.");
            return true;
        }
        return false;
    }

    /**
     * Only pull, playback and VOD modes build the player, in the order listeners, config, media
     * source. A missing host view is tolerated only for audio-only channels. The player's error
     * listener calls this method again, so every error rebuilds listeners, config and source.
     */
    public void initializePlayer() {
        if (isPullLive() || isPlayback() || isVodDemand()) {
            if (mSurfaceView == null && !isMediaAudio()) {
                LogUtil.e("RLYTXLive.LiveService", "The preview control is not yet ready");
                return;
            }
            initAliyunPlayer();


            initPlayerConfig();

            createTopLevelMediaSource();
        } else {
            LogUtil.e("RLYTXLive.LiveService", "Non-viewing side and non-playback mode, ignore");
        }
    }

    /**
     * Configures looping, auto-play, volume, aspect-fit scaling and callbacks that turn player
     * events into UI events. A player host view gets one listener set; otherwise the aliPlayer
     * field gets a near-identical set whose info listener does not re-apply speaker routing and
     * whose track-change callbacks do not hide the loading dialog. Exceptions, including a missing
     * aliPlayer, are printed and swallowed.
     */
    private void initAliyunPlayer() {
        try {
            final AliyunVodPlayerView mAliyunVodPlayerView;
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                mAliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                mAliyunVodPlayerView.setKeepScreenOn(true);
                mAliyunVodPlayerView.setAutoPlay(true);
                //循环播放
                mAliyunVodPlayerView.setLoop(true);
                mAliyunVodPlayerView.setCurrentVolume(2.0f);
                mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onPrepared");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_FIRST_FRAME_RENDERED, null);
                    }
                });
                mAliyunVodPlayerView.setOnTrackReadyListener(new IPlayer.OnTrackReadyListener() {
                    @Override
                    public void onTrackReady(MediaInfo mediaInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onTrackReady");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_FIRST_FRAME_RENDERED, null);
                        // Keeps the stream's tracks for later use.
                        trackInfos = mediaInfo.getTrackInfos();
                        LogUtil.d("RLYTXLive.LiveService", "==========onTrackReady：" + trackInfos.toString());
                    }
                });
                mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onCompletion");
                        // Completion stops the view outright.
                        mAliyunVodPlayerView.onStop();//同时停止播放
                    }
                });
                // First rendered frame: hides the loading dialog, starts the net-speed sampler
                // (later calls are ignored while it runs) and reports EVENT_START_LIVE_SUC with
                // "3", preceded by EVENT_START_PLAY_VOD in VOD mode.
                mAliyunVodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                    @Override
                    public void onRenderingStart() {
                        //关闭载入弹框
                        showLoading(false);
                        startNetSpeedTimer();//开始获取网速信息
                        if (mLiveUIView != null) {
                            if (isVodDemand()) {
                                mLiveUIView.onLiveEvent(LiveEvent.EVENT_START_PLAY_VOD, String.valueOf(3));
                            }
                            LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_START_LIVE_SUC, String.valueOf(3));
                        }
                    }
                });
                mAliyunVodPlayerView.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
                    @Override
                    public void onChangedSuccess(TrackInfo trackInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onChangedSucces");
                        showLoading(false);//切换成功，关闭缓冲弹框
                        LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_START_LIVE_SUC, String.valueOf(3));
                    }

                    @Override
                    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onChangedFail");
                        showLoading(false);//切换失败,关闭缓冲弹框
                        LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                        mLiveUIView.onLiveEvent(400, String.valueOf(3));
                    }
                });
                mAliyunVodPlayerView.setOnStoppedListener(new OnStoppedListener() {
                    @Override
                    public void onStop() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onStop");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_PLAYER_ERROR, null);
                    }
                });
                mAliyunVodPlayerView.setOrientationChangeListener(new AliyunVodPlayerView.OnOrientationChangeListener() {
                    @Override
                    public void orientationChange(boolean from, AliyunScreenMode currentMode) {
                        LogUtil.d("RLYTXLive.LiveService", "==========orientationChange");
                    }
                });
                mAliyunVodPlayerView.setOnTimeExpiredErrorListener(new AliyunVodPlayerView.OnTimeExpiredErrorListener() {
                    @Override
                    public void onTimeExpiredError() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onTimeExpiredError");
                    }
                });
                mAliyunVodPlayerView.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
                    @Override
                    public void showMore() {
                        LogUtil.d("RLYTXLive.LiveService", "==========showMore");
                        if (FastClickUtil.isFastClick()) {
                            return;
                        }
                    }
                });

                mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
                    @Override
                    public void onPlayBtnClick(int playerState) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onPlayBtnClick:" + playerState);
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_PLAYER_PLAY_STATE, playerState);
                    }
                });

                mAliyunVodPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSeekComplete");
                    }
                });

                mAliyunVodPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
                    @Override
                    public void onSeekStart(int position) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSeekStart:" + position);
                    }
                });

                mAliyunVodPlayerView.setOnFinishListener(new AliyunVodPlayerView.OnFinishListener() {
                    @Override
                    public void onFinishClick() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onFinishClick");
                    }
                });

                mAliyunVodPlayerView.setOnScreenCostingSingleTagListener(new OnScreenCostingSingleTagListener() {
                    @Override
                    public void onScreenCostingSingleTag() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onFinishClick");
                    }
                });
                mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // An error during a refresh turns state 1 into 2; the view is stopped and
                        // initializePlayer rebuilds everything, so a stream that keeps failing is
                        // retried on each error.
                        if (state_refresh_stream != 0)
                            state_refresh_stream = 2;
                        if (mSurfaceView != null)
                            ((AliyunVodPlayerView) mSurfaceView).onStop();
                        initializePlayer();
                    }
                });

                mAliyunVodPlayerView.setOnTrackInfoClickListener(new ControlView.OnTrackInfoClickListener() {
                    @Override
                    public void onSubtitleClick(List<TrackInfo> subtitles) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSubtitleClick");
                    }

                    @Override
                    public void onAudioClick(List<TrackInfo> audios) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onAudioClick");
                    }

                    @Override
                    public void onBitrateClick(List<TrackInfo> trackInfos) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onBitrateClick");
                    }

                    @Override
                    public void onDefinitionClick(List<TrackInfo> trackInfos) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onDefinitionClick:" + trackInfos.toString());
                    }
                });

                mAliyunVodPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(InfoBean infoBean) {
                        LogUtil.d("RLYTXLive.LiveService", "========onInfo：" + infoBean.getCode() + "---" + infoBean.getExtraValue());

                        if (infoBean != null) {
                            // When a loop starts, and when position 0 is reported, the current
                            // speaker or earpiece choice is re-applied through
                            // trySwitchSpeakerLoop without toggling it.
                            if (infoBean.getCode().getValue() == InfoCode.LoopingStart.getValue()) {
                                trySwitchSpeakerLoop(mActivity);
                            }

                            //在位置0时主动触发逻辑
                            if (infoBean.getCode().equals(InfoCode.CurrentPosition) && infoBean.getExtraValue() == 0) {
                                trySwitchSpeakerLoop(mActivity);
                            }

                        }

                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_PLAYER_PLAY_STATE, infoBean);
                    }
                });
            } else {
                // Branch for a host view that is not a player, for example after a renderer
                // replaced it: the separately kept aliPlayer is configured instead.
                mAliyunVodPlayerView = aliPlayer;
                mAliyunVodPlayerView.setKeepScreenOn(true);
                mAliyunVodPlayerView.setAutoPlay(true);
                //循环播放
                mAliyunVodPlayerView.setLoop(true);
                mAliyunVodPlayerView.setCurrentVolume(2.0f);
                mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onPrepared");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_FIRST_FRAME_RENDERED, null);
                    }
                });
                mAliyunVodPlayerView.setOnTrackReadyListener(new IPlayer.OnTrackReadyListener() {
                    @Override
                    public void onTrackReady(MediaInfo mediaInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onTrackReady");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_FIRST_FRAME_RENDERED, null);
                        trackInfos = mediaInfo.getTrackInfos();
                        LogUtil.d("RLYTXLive.LiveService", "==========aliplayer onTrackReady：" + trackInfos.toString());
                    }
                });
                mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onCompletion");
                        mAliyunVodPlayerView.onStop();//同时停止播放
                    }
                });
                mAliyunVodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                    @Override
                    public void onRenderingStart() {
                        //关闭载入弹框
                        showLoading(false);
                        startNetSpeedTimer();//开始获取网速信息
                        if (mLiveUIView != null) {
                            if (isVodDemand()) {
                                mLiveUIView.onLiveEvent(LiveEvent.EVENT_START_PLAY_VOD, String.valueOf(3));
                            }
                            LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_START_LIVE_SUC, String.valueOf(3));
                        }
                    }
                });
                mAliyunVodPlayerView.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
                    @Override
                    public void onChangedSuccess(TrackInfo trackInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onChangedSucces");
                        LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_START_LIVE_SUC, String.valueOf(3));
                    }

                    @Override
                    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onChangedFail");
                        LogUtil.d("RLYTXLive.LiveService", "====== send 400");
                        mLiveUIView.onLiveEvent(400, String.valueOf(3));
                    }
                });
                mAliyunVodPlayerView.setOnStoppedListener(new OnStoppedListener() {
                    @Override
                    public void onStop() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onStop");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_PLAYER_ERROR, null);
                    }
                });
                mAliyunVodPlayerView.setOrientationChangeListener(new AliyunVodPlayerView.OnOrientationChangeListener() {
                    @Override
                    public void orientationChange(boolean from, AliyunScreenMode currentMode) {
                        LogUtil.d("RLYTXLive.LiveService", "==========orientationChange");
                    }
                });
                mAliyunVodPlayerView.setOnTimeExpiredErrorListener(new AliyunVodPlayerView.OnTimeExpiredErrorListener() {
                    @Override
                    public void onTimeExpiredError() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onTimeExpiredError");
                    }
                });
                mAliyunVodPlayerView.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
                    @Override
                    public void showMore() {
                        LogUtil.d("RLYTXLive.LiveService", "==========showMore");
                        if (FastClickUtil.isFastClick()) {
                            return;
                        }
                    }
                });

                mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
                    @Override
                    public void onPlayBtnClick(int playerState) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onPlayBtnClick:" + playerState);
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_PLAYER_PLAY_STATE, playerState);
                    }
                });

                mAliyunVodPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSeekComplete");
                    }
                });

                mAliyunVodPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
                    @Override
                    public void onSeekStart(int position) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSeekStart:" + position);
                    }
                });

                mAliyunVodPlayerView.setOnFinishListener(new AliyunVodPlayerView.OnFinishListener() {
                    @Override
                    public void onFinishClick() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onFinishClick");
                    }
                });

                mAliyunVodPlayerView.setOnScreenCostingSingleTagListener(new OnScreenCostingSingleTagListener() {
                    @Override
                    public void onScreenCostingSingleTag() {
                        LogUtil.d("RLYTXLive.LiveService", "==========onFinishClick");
                    }
                });
                mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (state_refresh_stream != 0)
                            state_refresh_stream = 2;
                        ErrorCode errorCode = errorInfo.getCode();
                        String errorMsg = errorInfo.getMsg();
                        if (mSurfaceView instanceof AliyunVodPlayerView)
                            ((AliyunVodPlayerView) mSurfaceView).onStop();
                        LogUtil.d("RLYTXLive.LiveService", "=======onError errorcode %d  errormsg: %d", errorCode, errorMsg);
                        initializePlayer();
                    }
                });

                mAliyunVodPlayerView.setOnTrackInfoClickListener(new ControlView.OnTrackInfoClickListener() {
                    @Override
                    public void onSubtitleClick(List<TrackInfo> subtitles) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onSubtitleClick");
                    }

                    @Override
                    public void onAudioClick(List<TrackInfo> audios) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onAudioClick");
                    }

                    @Override
                    public void onBitrateClick(List<TrackInfo> trackInfos) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onBitrateClick");
                    }

                    @Override
                    public void onDefinitionClick(List<TrackInfo> trackInfos) {
                        LogUtil.d("RLYTXLive.LiveService", "==========onDefinitionClick:" + trackInfos.toString());
                    }
                });

                mAliyunVodPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(InfoBean infoBean) {
                        LogUtil.d("RLYTXLive.LiveService", "========onInfo");
                        if (mLiveUIView != null)
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_PLAYER_PLAY_STATE, infoBean);
                    }
                });
            }

            // These listeners are attached to whichever view was configured above.
            mAliyunVodPlayerView.setOutOnSeiDataListener(new IPlayer.OnSeiDataListener() {
                @Override
                public void onSeiData(int value, byte[] seiBuff, byte[] uuidBuf) {
                    LogUtil.d("RLYTXLive.LiveService", "==========onSeiData");
                }
            });

            mAliyunVodPlayerView.setOnTipsViewBackClickListener(new OnTipsViewBackClickListener() {
                @Override
                public void onBackClick() {
                    LogUtil.d("RLYTXLive.LiveService", "==========onBackClick");
                }
            });
            mAliyunVodPlayerView.setOutOnVerifyTimeExpireCallback(new AliPlayer.OnVerifyTimeExpireCallback() {
                @Override
                public AliPlayer.Status onVerifySts(StsInfo stsInfo) {
                    LogUtil.d("RLYTXLive.LiveService", "==========onVerifySts");
                    return null;
                }

                @Override
                public AliPlayer.Status onVerifyAuth(VidAuth vidAuth) {
                    LogUtil.d("RLYTXLive.LiveService", "==========onVerifyAuth");
                    return null;
                }
            });

            // Buffering start shows the loading dialog; its end hides it and refreshes the
            // play-state event.
            mAliyunVodPlayerView.setOnLoadingListener(new IPlayer.OnLoadingStatusListener() {
                @Override
                public void onLoadingBegin() {
                    LogUtil.d("RLYTXLive.LiveService", "==========onLoadingBegin");
                    showLoading(true);//缓冲开始，显示缓冲弹框
                }

                @Override
                public void onLoadingProgress(int percent, float kbps) {
                    LogUtil.d("RLYTXLive.LiveService", "==========onLoadingProgress");
                }

                @Override
                public void onLoadingEnd() {
                    LogUtil.d("RLYTXLive.LiveService", "==========onLoadingEnd");
                    showLoading(false);//缓冲结束，关闭缓冲弹框
                    if (mLiveUIView != null)
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_PLAYER_PLAY_STATE, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the global player settings onto a player host view: hardware decoding, mirror and
     * rotation, default bandwidth, buffer and network options, SEI and clear-on-stop, then a cache
     * config. The config object is read, edited and written back with setPlayerConfig.
     */
    private void initPlayerConfig() {
        if (mSurfaceView != null) {
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                //硬件解码设置
                AliyunVodPlayerView mAliyunVodPlayerView = (AliyunVodPlayerView) mSurfaceView;
                mAliyunVodPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);

                //设置镜像和旋转
                mAliyunVodPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
                mAliyunVodPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);

                //设置默认码率
                mAliyunVodPlayerView.setDefaultBandWidth(GlobalPlayerConfig.mCurrentMutiRate.getValue());

                //设置播放可获取配置
                PlayerConfig playerConfig = mAliyunVodPlayerView.getPlayerConfig();
                playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration; //  起播缓冲区时长（单位ms）
                playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration; // 高缓冲时长（单位ms）
                playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration; // 最大缓冲区时长（单位ms）
                playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime; //  最大延迟时间（单位ms）
                playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout; // 网络连接超时时间设置（单位ms）
                playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize; // 首帧起播探测数据最大值（单位Byte）
                playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer; //  referer防盗链设置。
                playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy; // http代理设置。
                playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount; // 网络故障恢复播放或者seek超时之后，重试的次数。
                playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;//开启sei解析
                playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;//停止时清除画面
                //将配置再设置给播放器
                mAliyunVodPlayerView.setPlayerConfig(playerConfig);
                //设置播放缓存配置
                CacheConfig cacheConfig = new CacheConfig();
                // The cache directory is the app directory plus CACHE_DIR_PATH; it is written into
                // the shared global before being copied, so the global keeps the last computed
                // path.
                GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(mActivity) + GlobalPlayerConfig.CACHE_DIR_PATH;
                //开启缓存功能
                cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
                // 设置缓存目录
                cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
                // 设置缓存文件过期时间和缓存大小
                cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
                cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
                //设置缓存配置给到播放器
                mAliyunVodPlayerView.setCacheConfig(cacheConfig);
            }

        }
    }

    /**
     * Chooses the URL to play. Pull mode with a play URL uses it with a quality suffix. Warm-up
     * playback uses the first hot-video URL, and other playback and VOD use the record URL. With
     * no usable URL nothing is set, so the player stays idle.
     */
    private void createTopLevelMediaSource() {
        if (mSurfaceView instanceof AliyunVodPlayerView) {
            AliyunVodPlayerView sv = (AliyunVodPlayerView) mSurfaceView;
            LogUtil.d("RLYTXLive.LiveService", "createTopLevelMediaSource %s ", getInteractMode());
            if ((isPullLive() && !BackwardSupportUtil.isNullOrNil(mPlayUrl))) {
                LogUtil.d("RLYTXLive.LiveService", "MediaSource %s mediaQuality %s", mPlayUrl , getInstance().mediaQuality);
                UrlSource mediaSource = new UrlSource();
                // Example: play URL base/42 with mediaQuality 0 becomes base/42_SD.flv, and with
                // 1, the default, base/42_HD.flv.
                if(getInstance().mediaQuality == 0){
                    LogUtil.d("RLYTXLive.LiveService", "MediaSource :" + mPlayUrl + "_SD.flv");
                    mediaSource.setUri(mPlayUrl + "_SD.flv");
                }else{
                    LogUtil.d("RLYTXLive.LiveService", "MediaSource :" + mPlayUrl + "_HD.flv");
                    mediaSource.setUri(mPlayUrl + "_HD.flv");
                }
                mediaSource.setCoverPath(mRLChannel.getCoverImg());
                sv.setLocalSource(mediaSource);
            } else {
                if (mRLChannel == null) {
                    return;
                }
                String path = null;
                // Only playback and VOD look for a file URL; other modes that reach here leave
                // path null.
                if (isPlayback() || isVodDemand()) {
                    if (isPlayback() && isWarmUpPlayer) {
                        List<String> infos = mRLChannel.getHotVideoUrls();

                        LogUtil.i("RLYTXLive.LiveService", "player url:[%s]", BackwardSupportUtil.listToString(infos, ","));
                        if (infos != null && !infos.isEmpty()) {
                            path = infos.get(0);
                            LogUtil.d("RLYTXLive.LiveService", "MediaSource %s ", path);
                        }
                    } else {
                        if (!BackwardSupportUtil.isNullOrNil(mRLChannel.getRecordUrl())) {
                            LogUtil.d("RLYTXLive.LiveService", "MediaSource %s ", mRLChannel.getRecordUrl());
                            path = mRLChannel.getRecordUrl();
                        }
                    }
                }
                //判断视频源是否存在
                if (!BackwardSupportUtil.isNullOrNil(path)) {
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(path);
                    urlSource.setCoverPath(mRLChannel.getCoverImg());
                    sv.setLocalSource(urlSource);
                }
            }

        }
    }

    public interface OnPushLiveListener {
        public void onPushLiveEvent(int code);
    }

    /**
     * Forwards a new playback speed to the UI as EVENT_PLAYER_PLAY_SPEED_STATE.
     */
    public void changePlaySpeedNofiy(float speed) {
        // 倍速
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_PLAYER_PLAY_SPEED_STATE, speed);
        }
    }

    public int getMediaQuality() {
        return mediaQuality;
    }

    /**
     * 1 maps to the high-definition label and every other value to the standard label, matching
     * the suffix choice in createTopLevelMediaSource.
     */
    public String getMediaQualityString(){
        return mediaQuality == 1 ? "高清" : "标清";
    }

    /**
     * Starts viewing. Allowed in playback, VOD and pull modes, or in INFO mode when channel status
     * is "2". Chat is joined unless chat is limited; INFO mode then stops, so no player is built.
     * Otherwise playing is allowed, the player is built and EVENT_READY is sent.
     */
    public void startRTMPPull() {
        if (mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "startRTMPPull fail , Channel nil ");
            return;
        }
        LogUtil.d("RLYTXLive.LiveService", "startRTMPPull InteractMode %s ", getInteractMode());
        // The status is compared as the raw string "2"; INFO pages with any other status neither
        // join chat nor play.
        boolean canPlays = isPlayback() || isVodDemand() || isPullLive()
                || (mInteractMode == InteractMode.INFO && "2".equals(mRLChannel.getStatus()));
        if (!canPlays) {
            return;
        }

        if (!mRLChannel.isChatLimit()) {
            joinChatRoom();
        }
        // INFO pages join chat but never build a player.
        if (mInteractMode == InteractMode.INFO) {
            return;
        }

        mCanPlayer = true;
        initializePlayer();
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_READY, null);
        }
    }

    // 进入直播
    private void joinConferenceAndPushLive(OnPushLiveListener liveListener) {
        // With no meeting number a conference is created (createConference joins it on success),
        // otherwise the existing one is joined; after a 200 either way pushConferenceLive runs and
        // 200 is forwarded. Non-200 create or join codes go to liveListener; a failed push is
        // reported by pushConferenceLive through EVENT_DIALOG_EXIT, and liveListener gets no call
        // then.
        if(mRLChannel == null){
            if (liveListener != null) {
                liveListener.onPushLiveEvent(404);
            }
            return;
        }
        if (BackwardSupportUtil.isNullOrNil(mRLChannel.getMeetingNo())) {
            createConference(new OnPushLiveListener() {
                @Override
                public void onPushLiveEvent(int i) {
                    LogUtil.e("RLYTXLive.LiveService", "onPushLiveEvent errorCode %d", i);
                    if (i == 200) {
                        pushConferenceLive(new PushLiveImpl() {
                            @Override
                            public void pushSuccess() {
                                if (liveListener != null) {
                                    liveListener.onPushLiveEvent(200);
                                }
                            }

                            @Override
                            public void pushError(String msg, int error) {

                            }
                        });
                    } else {
                        if (liveListener != null) {
                            liveListener.onPushLiveEvent(i);
                        }
                    }
                }
            });
        } else {
            joinConference(new OnPushLiveListener() {
                @Override
                public void onPushLiveEvent(int i) {
                    LogUtil.e("RLYTXLive.LiveService", "onPushLiveEvent errorCode %d", i);
                    if (i == 200) {
                        pushConferenceLive(new PushLiveImpl() {
                            @Override
                            public void pushSuccess() {
                                if (liveListener != null) {
                                    liveListener.onPushLiveEvent(200);
                                }
                            }

                            @Override
                            public void pushError(String msg, int error) {

                            }
                        });
                    } else {
                        if (liveListener != null) {
                            liveListener.onPushLiveEvent(i);
                        }
                    }
                }
            });
        }
        // Logged when the requests are issued, before any of them completes.
        LogUtil.d("RLYTXLive.LiveService", "The host opens the live stream of the meeting %s", mRLChannel.getMeetingNo());
    }

    public String getMeetingNo() {
        return mRLChannel != null ? mRLChannel.getMeetingNo() : null;
    }



    /**
     * Initialises the whiteboard SDK with the REST server and app id of the logged-in client
     * (empty strings when not logged in), a timeout of 15 and a white document background. Called
     * from enterLiveRoom and getWhiteboardStatus before whiteboard use.
     */
    public void initWhiteboardConfig() {
        RLUserAgent clientInfo = UserManager.getClientInfo();
        if (clientInfo == null) {
            Log.w("RLYTXLive.LiveService", "init white borad config ,client is null");
        }

        WbssConfiguration configuration = new WbssConfiguration.Builder(mActivity)
                .serverUrl(clientInfo == null ? "" : clientInfo.getRestServer()) // 服务器地址
                .appKey(clientInfo == null ? "" : clientInfo.getAppid())
                .timeOut(15)
                .docBackgroundColor(Color.WHITE)
                .build();

        WbssManagerUtil.getInstance().init(configuration);
    }

    public String getWhiteboard() {
        return mRLChannel != null ? mRLChannel.getWhiteboardId() : null;
    }

    public void setWhiteboard(String whiteboardId) {
        if (mRLChannel != null) {
            mRLChannel.setWhiteboardId(whiteboardId);
        }
    }

    public void setSmallViewPoint(Point pointF) {
        this.mSmallViewLastPoint = pointF;
    }

    public Point getSmallViewPoint() {
        return mSmallViewLastPoint;
    }

    /**
     * Lazily creates the chat cache: at most 200 messages, trimming one at a time once full; the
     * pre-remove callback only logs. Releases null the field, so the next call builds an empty
     * cache.
     */
    public RLLruCacheList<ECMessage> getChatRoomMsgList() {
        if (mChatDataList == null) {
            RLLruCacheList.PreRemoveCallback<ECMessage> callback =
                    new RLLruCacheList.PreRemoveCallback<ECMessage>() {
                        @Override
                        public void preRemoveCallback(ECMessage target) {
                            if (mChatDataList != null) {
                                LogUtil.d("RLYTXLive.LiveService", "preRemoveCallback size %d ", mChatDataList.size());
                            }
                        }
                    };
            mChatDataList = new RLLruCacheList<ECMessage>(200, callback);
            mChatDataList.setPerDeleteSize(1);
        }
        return mChatDataList;
    }

    public void clearChatRoomMsg() {
        if (mChatDataList != null) {
            mChatDataList.clear();
        }
    }

    /**
     * Joins the live chat room once per session. Skipped when already entered, in warm-up, or when
     * channel, chat manager, UI or chat room id is missing. On a 200 result the room is marked
     * entered and the viewer count and room id reach the UI; whatever the result, the
     * empty-message flag is cleared and the chat-activity timer starts.
     */
    public void joinChatRoom() {
        LogUtil.i("RLYTXLive.LiveService", "joinChatRoom");
        if (mEnteredChatRoom) {
            LogUtil.w("RLYTXLive.LiveService", "joinChatRoom mEnteredChatRoom is %b.", mEnteredChatRoom);
            return;
        }
        if (isWarmUpPlayer) { //准备情况下不进聊天室
            LogUtil.w("RLYTXLive.LiveService", "joinChatRoom mEnteredChatRoom is %b.", mEnteredChatRoom);
            return;
        }
        mChatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (mRLChannel == null || mChatRoomManager == null || mLiveUIView == null) {
            LogUtil.e("RLYTXLive.LiveService", "joinChatRoom need params is null.");
            return;
        }
        LogUtil.d("RLYTXLive.LiveService", "joinChatRoom mChatRoomManager:" + mChatRoomManager + ",mRoomId:" +
                mRLChannel.getChatRoom());
        if (mChatRoomManager == null || TextUtil.isEmpty(mRLChannel.getChatRoom())) {
            return;
        }
        // The listener is installed before joining so commands that arrive right after entry are
        // handled.
        mChatRoomManager.setOnLiveChatRoomListener(new InnerOnLiveChatRoomListener());

        mLiveUIView.showPostingDialog(R.string.ytx_live_str_join_live_chat_loading);
        // Payload with isPreview YES or NO and the user id; it serves as both member info and join
        // notification extension, and other clients parse isPreview from it when counting viewers.
        String jsonString = null;
        try{
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            if(isPreview()){
                jsonObject.put("isPreview", "YES");
            }else{
                jsonObject.put("isPreview", "NO");
            }
            jsonObject.put("userId",AppMgr.getUserId());
            jsonString = jsonObject.toString();
        }catch (Exception e){
            // If building the JSON throws, a minimal payload without the user id is used.
            if(isPreview()){
                jsonString = "{\"isPreview\":\"YES\"}";
            }else{
                jsonString = "{\"isPreview\":\"NO\"}";
            }
        }
        ECLiveChatRoomMemberInfoBuilder memberInfoBuilder = new ECLiveChatRoomMemberInfoBuilder(AppMgr.getUserName(), jsonString);
        // 个人备注信息
        ECLiveNotifyWrapper wrapper = new ECLiveNotifyWrapper(jsonString, ECLiveEnums.ECNotifyOption.ECNotifyOption_ON);
        mChatRoomManager.joinLiveChatRoom(mRLChannel.getChatRoom(), memberInfoBuilder, wrapper, new ECLiveCallBack.OnEnterLiveChatRoomListener() {
            @Override
            public void onEnterResult(ECError error, ECLiveChatRoom liveChatRoom, ECLiveChatRoomMember selfInfo) {
                LogUtil.d("RLYTXLive.LiveService", "onEnterResult error:" + error + ",liveChatRoom:" + liveChatRoom);
                int code = error.errorCode;
                if (error.errorCode == 200) {
                    mEnteredChatRoom = true;
                    if (mLiveUIView != null && liveChatRoom != null) {
                        notifyChatRoomMemberChange(liveChatRoom.onLineCount);
                        mLiveUIView.onJoinChatRoomSuccess(liveChatRoom.roomId);
                    }
                }
                setHasEmptyMsg(false);
                startMsgTimer();
            }
        });
    }

    /**
     * Reports the current live id when a chat-activity window ends without an empty message; both
     * outcomes are ignored.
     */
    public void sendErrorRecord(){
        if(mRLChannel != null){
            RLLiveHelper.getInstance().sendErrorRecord(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<String>() {
                @Override
                public boolean onRequestFailure(int event, String msg) {
                    return false;
                }

                @Override
                public void onRequestResult(String data) {

                }
            });
        }

    }

    /**
     * Leaves only after a successful join and outside warm-up. The local message cache is cleared
     * before the request; the result, success or not, resets the entered flag and cancels the
     * chat-activity timer.
     */
    public void exitChatRoom() {
        LogUtil.i("RLYTXLive.LiveService", "exitChatRoom mEnteredChatRoom:" + mEnteredChatRoom);
        if (!mEnteredChatRoom || isWarmUpPlayer) {
            LogUtil.w("RLYTXLive.LiveService", "exitChatRoom , not in the chat room. because mEnteredChatRoom is false");
            return;
        }
        mChatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (mRLChannel == null || mChatRoomManager == null) {
            LogUtil.e("RLYTXLive.LiveService", "exitChatRoom need params is null.");
            return;
        }
        LogUtil.d("RLYTXLive.LiveService", "exitChatRoom mChatRoomManager:" + mChatRoomManager + ",mRoomId:" +
                mRLChannel.getChatRoom());
        if (mChatRoomManager == null || TextUtil.isEmpty(mRLChannel.getChatRoom())) {
            return;
        }
        clearChatRoomMsg();
        mChatRoomManager.exitLiveChatRoom(mRLChannel.getChatRoom(),
                new ECLiveNotifyWrapper(AppMgr.getUserId(),
                        ECLiveEnums.ECNotifyOption.ECNotifyOption_ON),
                new ECLiveCallBack.OnExitLiveChatRoomListener() {
                    @Override
                    public void onResult(ECError error) {
                        LogUtil.i("RLYTXLive.LiveService", "exitChatRoom onResult " + error);
                        mEnteredChatRoom = false;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                });
    }

    /**
     * Variant without the entered and warm-up guard; it calls exitSuccess on any result, including
     * errors, and leaves the chat-activity timer running.
     */
    public void exitChatRoom(ExitChatRoomCallback callback) {
        LogUtil.i("RLYTXLive.LiveService", "exitChatRoom mEnteredChatRoom:" + mEnteredChatRoom);
        mChatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (mRLChannel == null || mChatRoomManager == null) {
            LogUtil.e("RLYTXLive.LiveService", "exitChatRoom need params is null.");
            return;
        }
        LogUtil.d("RLYTXLive.LiveService", "exitChatRoom mChatRoomManager:" + mChatRoomManager + ",mRoomId:" +
                mRLChannel.getChatRoom());
        if (mChatRoomManager == null || TextUtil.isEmpty(mRLChannel.getChatRoom())) {
            return;
        }
        clearChatRoomMsg();
        mChatRoomManager.exitLiveChatRoom(mRLChannel.getChatRoom(),
                new ECLiveNotifyWrapper(AppMgr.getUserId(),
                        ECLiveEnums.ECNotifyOption.ECNotifyOption_ON),
                new ECLiveCallBack.OnExitLiveChatRoomListener() {
                    @Override
                    public void onResult(ECError error) {
                        LogUtil.i("RLYTXLive.LiveService", "exitChatRoom onResult " + error);
                        mEnteredChatRoom = false;
                        if (callback != null) {
                            callback.exitSuccess();
                        }
                    }
                });
    }


    // 发送消息节点
    public void sendTextToChatRoom(String text, final ECLiveCallBack.OnSendLiveChatRoomMessageListener listener) {
        // Sends through RLLiveHelper.sendMsg with the live id, chat room and raw text. Empty text
        // or a missing channel or room returns silently; 2048 characters or more is refused with a
        // toast. Both outcomes call the listener with a null message, and failures wrap code and
        // text in a new ECError, so the listener must not be null.
        LogUtil.i("RLYTXLive.LiveService", "sendTextToChatRoom text:" + text + ",mChannel:" + mRLChannel);
        if (TextUtil.isEmpty(text) || mRLChannel == null ||
                TextUtil.isEmpty(mRLChannel.getChatRoom())) {
            LogUtil.e("RLYTXLive.LiveService", "sendTextToChatRoom error,because params null.");
            return;
        }
        if (text.length() >= 2048) {
            ToastUtil.showMessage(R.string.ytx_live_str_input_text_limit);
            return;
        }
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setFrom(AppMgr.getUserId());
        message.setTo(mRLChannel.getChatRoom());
        message.setNickName(AppMgr.getUserName());
        message.setBody(new ECTextMessageBody(text));
        RLLiveHelper.getInstance().sendMsg(mRLChannel.getLive_id(), mRLChannel.getChatRoom(), text, new RLLiveHelper.OnResponseListener<ECError>() {
            @Override
            public void onRequestResult(ECError data) {
                listener.onSendResult(data, null);
            }

            @Override
            public boolean onRequestFailure(int event, String msg) {
                ECError error = new ECError(event, msg);
                listener.onSendResult(error, null);
                return false;
            }
        });
    }


    /**
     * Destroys the player host view and drops mSurfaceView, then also destroys aliPlayer.
     */
    public void releaseMediaPlayer() {
        LogUtil.d("RLYTXLive.LiveService", "releaseExoPlayer");
        if (mSurfaceView != null) {
          if(mSurfaceView instanceof  AliyunVodPlayerView){
              ((AliyunVodPlayerView) mSurfaceView).onDestroy();
          }
            mSurfaceView = null;
        }

        if(aliPlayer !=null){
            aliPlayer.onDestroy();
        }
    }

    //情况聊天室和数据
    public void releaseLive() {
        // Marks the play page closed in SDKCoreHelper, leaves the chat room, then runs
        // releaseLiveData, which also drops the channel.
        SDKCoreHelper.getInstance().setPlayPageIsOpen(false,"releaseLive");
        releaseChatRoom();
        releaseLiveData();
    }

    //情况聊天室
    public void releaseChatRoom() {
        exitChatRoom();
    }

    //清空所有的数据(讨论组、文档共享、音视频)
    public void releaseConferenceMedia() {
        // Frees whiteboard, stream, conference, member and player state like releaseLiveData but
        // keeps mRLChannel, the heartbeat timer and the two warning flags; it still sends one
        // heartbeat.
        LogUtil.i("RLYTXLive.LiveService", "releaseLive mMediaPlayer:" + mSurfaceView);

        // 代表进入白板
        if (CustomWbssManager.getInstance().getRoomId() > 0) {
            // A positive room id means a whiteboard room was entered, so it is left before the
            // manager is released.
            FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
        }
        // 释放白板上
        CustomWbssManager.getInstance().release();

        mSpeakerPhone = true;
        liveHeart();

        // Only a created direct stream, one whose id is not 0, is stopped and released.
        if (mLiveStreamManager != null && mLiveStreamId != 0) {
            mLiveStreamManager.stopLiveStream(mLiveStreamId);
            mLiveStreamManager.releaseLiveStream(mLiveStreamId);
            mLiveStreamId = 0;
        }

        if (mLiveUsers != null) {
            mLiveUsers.clear();
            mLiveUsers = null;
        }
        if (mConfListenerImpl != null) {
            // Detaching the service makes any late conference notification return early.
            mConfListenerImpl.setService(null);
            mConfListenerImpl = null;
        }
        cancelAllMemberVideo();

        stopNetSpeedTimer();

        exitConference();

        releaseMediaPlayer();


        isWarmUpPlayer = false;

        mSpecialEffect = null;
        isShareWbss = false;
        isAllBand = false;
        isAllMute = false;
        isCurrentBand = false;

        mSurfaceView = null;
        mPushUrl = null;
        mPlayUrl = null;
        videoShare = null;
        isVideoSharer = false;
        mChatDataList = null;
        mLiveStreamManager = null;
        mChatRoomManager = null;
        mLiveUIView = null;
        signId = null;
        mSmallViewLastPoint = null;
        mCanPlayer = false;
        mediaQuality = 1;
        trophyMap.clear();
        state_refresh_stream = 0;
    } // 视频共享人信息

    //释放直播数据
    public void releaseLiveData() {
        // Full session reset: leaves the whiteboard room, stops the heartbeat timer, sends one
        // last heartbeat, releases the direct stream, conference and player, then clears the
        // channel and every per-session field. exitConference and cancelAllMemberVideo read the
        // channel and mode, so they run before mRLChannel is cleared.
        LogUtil.i("RLYTXLive.LiveService", "releaseLive mMediaPlayer");
        // 释放课件数据
        if(CustomWbssManager.getInstance().getRoomId()>0){
            FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(),null);
        }
        CustomWbssManager.getInstance().release();
        mSpeakerPhone = true;

        // The timer is stopped before the last heartbeat, so the channel is not read by a tick
        // after it has been cleared.
        if (timerHandler != null && !timerHandler.stopped()) {
            timerHandler.stopTimer();
            timerHandler = null;
        }
        liveHeart();
        if (mLiveStreamManager != null && mLiveStreamId != 0) {
            mLiveStreamManager.stopLiveStream(mLiveStreamId);
            mLiveStreamManager.releaseLiveStream(mLiveStreamId);
            mLiveStreamId = 0;
        }
        if (mLiveUsers != null) {
            mLiveUsers.clear();
            mLiveUsers = null;
        }
        if (mConfListenerImpl != null) {
            mConfListenerImpl.setService(null);
            mConfListenerImpl = null;
        }

        cancelAllMemberVideo();
        stopNetSpeedTimer();
        exitConference();
        releaseMediaPlayer();
        isWarmUpPlayer = false;
        mSpecialEffect = null;
        isShareWbss = false;
        isAllBand = false;
        isAllMute = false;
        isCurrentBand = false;
        mSurfaceView = null;
        mRLChannel = null;
        mPushUrl = null;
        mPlayUrl = null;
        videoShare = null;
        isVideoSharer = false;
        mChatDataList = null;
        mLiveStreamManager = null;
        mChatRoomManager = null;
        mLiveUIView = null;
        signId = null;
        showWarnGif = true;
        showWarnIntegral = true;
        mSmallViewLastPoint = null;
        mCanPlayer = false;
        mediaQuality = 1;

        trophyMap.clear();
        state_refresh_stream = 0;
    }

    /**
     * 暂停播放
     */
    public void pauseLive() {
        // Pauses the player host view and the separately kept aliPlayer, which can be the same
        // object.
        LogUtil.i("RLYTXLive.LiveService", "pauseLive");
        if (mSurfaceView != null && mSurfaceView instanceof AliyunVodPlayerView) {
            ((AliyunVodPlayerView) mSurfaceView).pause();
        }
        if (aliPlayer != null) {
            aliPlayer.pause();
        }
    }

    /**
     * 连麦模式下取消除主播以外成员的视频流
     */
    private void cancelUnAnchorVideoStream() {
        // Connect-mic only: cancels video subscriptions for every member except those whose
        // account contains the channel's nickname.
        if (mRLChannel == null || !isConnectMic()) {
            return;
        }
        List<RLLiveUser> liveUsers = getUsers();
        if (liveUsers == null || liveUsers.isEmpty()) {
            return;
        }
        for (RLLiveUser user : liveUsers) {
            // A containment test, not equality: any account holding the nickname as a substring is
            // skipped.
            if (!BackwardSupportUtil.isNullOrNil(mRLChannel.getNickname()) && user.getAccount().contains(mRLChannel.getNickname())) {
                LogUtil.d("RLYTXLive.LiveService", "There is no need to cancel the anchor member video stream %s ", mRLChannel.getNickname());
                continue;
            }
            cancelMemberVideo(user);
        }
    }

    /**
     * 按账号查询直播中的成员
     */
    public RLLiveUser getUserByAccount(String account) {
        return getUserByAccount(account, null);
    }

    /**
     * Linear search by account; a null or UN_KNOW device type matches any device, so the first
     * entry for that account wins.
     */
    public RLLiveUser getUserByAccount(String account, ECDeviceType deviceType) {
        List<RLLiveUser> liveUsers = getUsers();
        if (liveUsers == null || liveUsers.isEmpty()) {
            return null;
        }
        for (RLLiveUser user : liveUsers) {
            if (user.getAccount().equals(account) && (deviceType == null || deviceType == ECDeviceType.UN_KNOW || deviceType == user.getDeviceType())) {
                return user;
            }
        }
        return null;
    }

    /**
     * 加入会议成功
     */
    public void onServiceConnected() {
        // Re-synchronises after the conference connection returns, in connect-mic mode only. It
        // reloads conference state, snapshots the member list and queries members again. Members
        // missing from the new list are reported disconnected, except that this Android phone
        // itself missing posts join error 404 and stops. Then video is republished if the local
        // camera is on, every current member is re-reported connected, and EVENT_RE_CONNECT_SUC is
        // sent.
        if (mRLChannel == null || BackwardSupportUtil.isNullOrNil(mRLChannel.getMeetingNo())) {
            LogUtil.e("RLYTXLive.LiveService", "The live broadcast is over.");
            return;
        }
        if (!isConnectMic()) {
            LogUtil.e("RLYTXLive.LiveService", "Non - Connect Mic mode, Ignore.");
            return;
        }
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if (manager != null && mRLChannel != null) {
            manager.getConference(
                    mRLChannel.getMeetingNo(),
                    (error, conferenceInfo) -> {
                        if (error.errorCode != 200) {
                            LogUtil.e("RLYTXLive.LiveService", "The live broadcast is over. Ignore");
                            return;
                        }

                        dealWithConference(conferenceInfo);

                        // 异常加入后，更新成员列表
                        List<RLLiveUser> lastList = new ArrayList<>(getUsers());
                        queryConferenceMembers(retCode -> {
                                    if (retCode != 200) {
                                        return;
                                    }

                                    if (mRLChannel != null) {
                                        // removeAll relies on RLLiveUser equality, so entries that
                                        // reappear in the new list are kept out of the
                                        // disconnected set.
                                        lastList.removeAll(getUsers());
                                        if (lastList.size() > 0) {
                                            for (RLLiveUser user : lastList) {
                                                if (BackwardSupportUtil.nullAsNil(user.getAccount()).equals(AppMgr.getUserId()) && user.getDeviceType() == ECDeviceType.ANDROID_PHONE) {
                                                    postLiveJoinError(404);
                                                    return;
                                                }
                                                dispatchParticipantDisconnected(user);
                                            }
                                        }
                                        // self() supplies the local camera state; video is
                                        // published again without an error toast.
                                        if (self().isFrameActivated()) {
                                            publishVideo(false);
                                        }
                                        for (RLLiveUser user : getUsers()) {
                                            dispatchParticipantConnected(user);
                                        }

                                    }
                                    if (mLiveUIView != null) {
                                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_RE_CONNECT_SUC, null);
                                    }

                                }
                        );
                    }
            );
            return;
        }
        LogUtil.e("RLYTXLive.LiveService", "pushConferenceLive fail , mgr nil.");
    }

    /**
     * 多个用户加入会议
     */
    private void dispatchParticipantConnected(RLLiveUser... users) {
        // Each user is first checked for a stale screen share, then the listener gets all users in
        // one call.
        for (RLLiveUser user : users) {
            whetherTurnOffScreenShare(user);
        }
        if (getListener() != null) {
            getListener().onParticipantConnected(users);
        }
    }

    /**
     * Clears any screen share or video share held by the leaving user before notifying, and
     * afterwards stops the courseware whiteboard if they owned it.
     */
    private void dispatchParticipantDisconnected(RLLiveUser user) {
        if (user == null) {
            return;
        }

        if (mScreenAccount != null && mScreenAccount.equals(user)) {
            dealWithScreenShare(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen, mScreenAccount);
        }
        if(videoShareAccount != null && videoShareAccount.equals(user)){
            dealWithVideoShare(false,user);
        }
        if (getListener() != null) {
            getListener().onParticipantDisconnected(user);
        }
        stopWbssDoc(user);
    }

    /**
     * 课件共享人退出房间时停止白板共享
     */
    public void stopWbssDoc(RLLiveUser user) {
        // Reads the singleton's channel directly. Sharing stops only when the whiteboard room is
        // not in use and the leaving account equals the channel's whiteboard user id.
        if (LiveService.mInstance != null && LiveService.mInstance.mRLChannel != null && user.getAccount() != null) {
            if (!LiveService.mInstance.mRLChannel.isWbRoomUse() && user.getAccount().equals(LiveService.mInstance.mRLChannel.getWbUserId())) {// 课件共享人退出房间时停止白板共享
                getInstance().stopShareWbss();
            }
        }
    }

    private void dispatchParticipantMediaInfoChange(RLLiveUser user) {
        if (user == null) {
            return;
        }
        whetherTurnOffScreenShare(user);
        if (getListener() != null) {
            getListener().onParticipantMediaInfoChange(user);
        }
    }

    public boolean isPlaying() {
        LogUtil.i("RLYTXLive.LiveService", "isPlaying");
        // Checks the host view first, then the kept aliPlayer; false when neither exists.
        if (mSurfaceView instanceof AliyunVodPlayerView) {
            return ((AliyunVodPlayerView) mSurfaceView).isPlaying();
        }
        if (aliPlayer != null) {
            return aliPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Casts without checking, so it may only be called while the host view is a player view.
     */
    public int getPlayerState() {
        return ((AliyunVodPlayerView) mSurfaceView).getPlayerState();
    }

    public AliyunVodPlayerView getALiPlayer() {
        if (mSurfaceView != null && mSurfaceView instanceof AliyunVodPlayerView) {
            return (AliyunVodPlayerView) mSurfaceView;
        }
        if (aliPlayer != null) {
            return aliPlayer;
        }
        return null;
    }


    /**
     * True when a host view exists and a push URL has been set.
     */
    public boolean isPushing() {
        return mSurfaceView != null && !TextUtil.isEmpty(mPushUrl);
    }

    /**
     * Stops the direct stream but keeps its id, and pauses the player if it is playing.
     */
    public void stopLive() {
        LogUtil.i("RLYTXLive.LiveService", "stopLive mMediaPlayer:");

        if (mLiveStreamManager != null && mLiveStreamId != 0) {
            mLiveStreamManager.stopLiveStream(mLiveStreamId);
        }
        if (isPlaying()) {
            pauseLive();
        }
    }

    /**
     * Creates a direct stream on first use and plays the pull URL into the given view; does
     * nothing without a stream manager or view, and binds nothing while the pull URL is empty.
     */
    public void playLive(ECOpenGlView view) {
        if (mLiveStreamManager != null && view != null) {
            if (mLiveStreamId == 0) {
                mLiveStreamId = mLiveStreamManager.createLiveStream();
            }
            if (!TextUtil.isEmpty(mPlayUrl)) {
                mLiveStreamManager.setLiveStream(mLiveStreamId, view);
                mLiveStreamManager.playLiveStream(mLiveStreamId, mPlayUrl);
            }
        }
    }

    /**
     * 允许播放时开始播放
     */
    public void playLive() {
        // Resumes the player host view once playback has been allowed, then calls
        // trySwitchSpeakerPreStatus.
        LogUtil.i("RLYTXLive.LiveService", "playLive, mCanPlayer:" + mCanPlayer);
        if (!mCanPlayer) {
            return;
        }
        LogUtil.i("RLYTXLive.LiveService", "playView by mMediaPlayer");
        if (mSurfaceView != null && mSurfaceView instanceof AliyunVodPlayerView) {
            ((AliyunVodPlayerView) mSurfaceView).start();
        }
        trySwitchSpeakerPreStatus();
    }

    /**
     * Pushes when the current user is the channel uid and plays otherwise; the channel's uid must
     * be non-null.
     */
    public void autoLive(ECOpenGlView view) {
        if (mRLChannel == null) {
            return;
        }
        if (mRLChannel.getUid().equals(AppMgr.getUserId())) {
            pushLive(view);
        } else {
            playLive(view);
        }
    }

    /**
     * Toggles between speaker and earpiece. For a player host view the flag is flipped and
     * AudioManager set to speaker with MODE_NORMAL, or no speaker with MODE_IN_COMMUNICATION. For
     * the conference renderer the VoIP engine is asked, and the flag changes only when it returns
     * 0. A toast names the resulting route and the UI gets EVENT_SPEAKER_STATE.
     */
    public void trySwitchSpeaker(Context activity) {
        AudioManager audioMgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (mSurfaceView != null) {
            Log.d("test", "=========mode:" + audioMgr.getMode());
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                try {
                    mSpeakerPhone = !mSpeakerPhone;
                    Log.d("test", "=========" +mSpeakerPhone  );
                    audioMgr.setSpeakerphoneOn(mSpeakerPhone);
                    if (!mSpeakerPhone) {
                        audioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else {
                        audioMgr.setMode(AudioManager.MODE_NORMAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mSurfaceView instanceof ECTextureViewRenderer) {
                // The engine call updates mSpeakerPhone itself on success.
                trySwitchSpeaker(!mSpeakerPhone);
            }
        }

        if (mSpeakerPhone) {
            ToastUtil.show(R.string.rlytx_play_via_speaker);
        } else {
            ToastUtil.show(R.string.rlytx_play_via_earpiece);
        }
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_SPEAKER_STATE, null);
        }
    }

    /**
     * 是否是扬声器模式循环调用不消息
     */
    public void trySwitchSpeakerLoop(Context activity) {
        // Re-applies the current route for a player host view without flipping the flag and
        // without a toast; for the renderer it requests the opposite of the current flag through
        // the VoIP engine.
        AudioManager audioMgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (mSurfaceView != null) {
            Log.d("test", "=========mode:" + audioMgr.getMode());
            if (mSurfaceView instanceof AliyunVodPlayerView) {
                try {
                    Log.d("test", "=========" +mSpeakerPhone  );
                    audioMgr.setSpeakerphoneOn(mSpeakerPhone);
                    if (!mSpeakerPhone) {
                        audioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else {
                        audioMgr.setMode(AudioManager.MODE_NORMAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mSurfaceView instanceof ECTextureViewRenderer) {
                trySwitchSpeaker(!mSpeakerPhone);
            }
        }

        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_SPEAKER_STATE, null);
        }
    }

    public boolean isSpeakerPhone() {
        return mSpeakerPhone;
    }

    /**
     * mSpeakerPhone follows the request only when enableLoudSpeaker returns 0.
     */
    public void trySwitchSpeaker(boolean isEnable) {
        ECVoIPSetupManager voipMgr = ECDevice.getECVoIPSetupManager();
        if (voipMgr == null) {
            return;
        }
        int result = voipMgr.enableLoudSpeaker(isEnable);
        if (result == 0) {
            this.mSpeakerPhone = isEnable;
        }
    }


    /**
     * 通知后台开始推流
     */
    public void startLive() {
        // Anchor start. After the server accepts, connect-mic joins or creates the conference and
        // starts the bypass push; on 200 the status becomes "1", voice is published silently, the
        // speed sampler starts, interaction status is refreshed and EVENT_START_LIVE_SUC is sent.
        // A single-stream live just sets the status and reports success with the server's live id.
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_LOADING_TIPS, null);
        }

        //调用后台“开始直播接口”
        RLLiveHelper.getInstance().startLive(mRLChannel, new RLLiveHelper.OnResponseListener<RLChannel>() {
            @Override
            public void onRequestResult(RLChannel result) {
                if (mRLChannel == null) {
                    onRequestFailure(404, "");
                    return;
                }
                if (isConnectMic()) {
                    joinConferenceAndPushLive(retCode -> {
                        if (retCode != 200) {
                            // A failed conference step reuses the failure handler with the live id
                            // as message.
                            onRequestFailure(retCode, mRLChannel.getLive_id());
                            return;
                        }
                        mRLChannel.setStatus("1");
                        publishVoice(false);
                        startNetSpeedTimer();
                        getInstance().getInteractionStatus(null);
                        onPushLiveEvent(LiveEvent.EVENT_START_LIVE_SUC, mRLChannel.getLive_id());
                    });
                    LogUtil.d("RLYTXLive.LiveService", "The host opens the live stream of the meeting %s", mRLChannel.getMeetingNo());
                } else {
                    mRLChannel.setStatus("1");
                    LogUtil.d("RLYTXLive.LiveService", "Single-phase live");
                    getInstance().getInteractionStatus(null);
                    onPushLiveEvent(LiveEvent.EVENT_START_LIVE_SUC, result.getLive_id());
                }
            }

            @Override
            public boolean onRequestFailure(int statusCode, String liveId) {
                // Offline devices get an extra start-failed toast before the code-specific
                // handling.
                if (!NetHelper.isConnected(mActivity)) {
                    ToastUtil.show(R.string.rlytx_start_live_fail);
                }
                // 999 becomes EVENT_WARN_999; other codes reset the UI to EVENT_READY and go
                // through dealWithAnchorPermission, whose result is returned.
                if (statusCode == 999) {
                    onPushLiveEvent(LiveEvent.EVENT_WARN_999, liveId);
                    return true;
                }
                onPushLiveEvent(LiveEvent.EVENT_READY, liveId);
                return dealWithAnchorPermission(statusCode, liveId);
            }
        });
    }

    private void onPushLiveEvent(int event, String id) {
        if (mLiveUIView == null) {
            return;
        }
        mLiveUIView.onLiveEvent(event, id);
    }

    private void startLiveTimer() {
        // First tick after 3 s, then every 60 s; a new handler is created on each call.
        timerHandler = new LiveTimerHandler(timerCallBack, true);
        timerHandler.startTimer(3 * 1000L, 60 * 1000L);
    }

    private void startMsgTimer() {
        // Any running window is cancelled first so only one timer exists.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------start");
        // Without a channel the status and enable checks are skipped and a window still starts
        // with the current interval.
        if (mRLChannel != null) {
            // A positive interval from the channel replaces the current one, e.g. 90 seconds
            // becomes 90000 ms.
            boolean isChangeMillis = mRLChannel.getImCheckTimeInterval() > 0;
            if (isChangeMillis) {
                DELAY_MSG_MILLIS = mRLChannel.getImCheckTimeInterval() * 1000L;
            }
            // 只有直播中才要判断，未开始和已结束状态不提示
            if (!mRLChannel.getStatus().equals("1")) {
                LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------return status");
                return;
            }
            // 只有打开的形态才显示提示框
            if (mRLChannel.getImCheckTimeState() == 0) {
                LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------return imCheckTimeState = 0");
                return;
            }

        }
        LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------contain");
        countDownTimer = new CountDownTimer(DELAY_MSG_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("RLYTXLive.LiveService", "startMsgTimer-----onTick:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------onFinish");
                // The next window starts before the current result is handled, so checks run back
                // to back; an empty message in the window just clears the flag, otherwise an error
                // record is sent.
                startMsgTimer();
                if (getHasEmptyMsg()) {
                    // 重置聊天状态标记
                    setHasEmptyMsg(false);
                    LogUtil.e("RLYTXLive.LiveService", "startMsgTimer------setHasEmptyMsg：" + getHasEmptyMsg());
                } else {
                    // 调用提交聊天记录的接口
                    sendErrorRecord();
                }
            }
        };
        countDownTimer.start();
    }

    private void startNetSpeedTimer() {
        // At most one sampler runs: first run after 400 ms, then 300 ms between runs, on a
        // two-thread pool; stopNetSpeedTimer shuts it down and nulls the field so it can start
        // again.
        if (timer == null) {
            timer = Executors.newScheduledThreadPool(2);
            timer.scheduleWithFixedDelay(mNetSpeedCallBack, 400, 300, TimeUnit.MILLISECONDS);
        }
    }

    private void stopNetSpeedTimer() {
        if (timer != null && !timer.isShutdown()) {
            timer.shutdown();
            timer = null;
        }
    }

    /**
     * Anchor's direct push: creates the stream on first use, binds the GL display, and with a push
     * URL configures the stream, attaches the view, pushes and sets the frame rotation to 270.
     */
    public void pushLive(ECOpenGlView view) {
        if (mLiveStreamManager == null || view == null) {
            return;
        }
        if (mLiveStreamId == 0) {
            mLiveStreamId = mLiveStreamManager.createLiveStream();
        }
        ECDevice.getECVoIPSetupManager().setGlDisplayWindow(view, null);

        if (!TextUtils.isEmpty(mPushUrl)) {
            mLiveStreamManager.setLiveStreamConfig(mLiveStreamId, 1, 25, false, 2, ECLiveStreamManager.ECLiveStreamDegree.ECLiveFrameDegree_270);
            mLiveStreamManager.setLiveStream(mLiveStreamId, view);
            mLiveStreamManager.pushLiveStream(mLiveStreamId, mPushUrl);
            mLiveStreamManager.setLiveVideoFrameDegree(mLiveStreamId, ECLiveStreamManager.ECLiveStreamDegree.ECLiveFrameDegree_270);
        }
    }


    /**
     *
     *以旁路直播模式进入会议直播。这种模式下只需云通信SDK joinConference传递参数即可
     */
    public void enterRXConf(final String password , final Context context, RLChannel channel, final OnLiveListener listener) {
        // Enters a conference-mode live: stores the channel, picks ON_DEMAND for a VOD channel and
        // NORMAL otherwise, then prepares. The conference manager is initialised and its listener
        // set before the result is examined, whatever the code. 200 joins through YHCConferenceMgr
        // with the client nickname; 401 and other codes are forwarded, and password cases forward
        // EVENT_INPUT_PASSWORD with the error text only when a password was given.
        if (null == channel) {
            listener.onLiveEvent(404, "");
            return;
        }

        this.mRLChannel = channel;

        if (channel != null && channel.getPiccType() == PiccType.VOD) {
            this.mInteractMode = InteractMode.ON_DEMAND;
        } else {
            this.mInteractMode = InteractMode.NORMAL;
        }
        this.onLivePrepare(password, new OnLiveListener() {
            @Override
            public void onLiveEvent(int errorCode, String error) {
                // Wires every conference callback to the ConfImpl singleton except the share
                // listener, and sets fixed defaults for duration and member counts.
                YHCConferenceConfig conferenceConfig = new YHCConferenceConfig.ConferenceConfigBuilder(context.getApplicationContext())
                        .setOnConferBindViewListener(ConfImpl.getInstance())
                        .setOnGetMemberListener(ConfImpl.getInstance())
                        .setOnNetWorkRequestInfoListener(ConfImpl.getInstance())
                        .setOnConfShareListener(OnConfShareListenerIml.getInstance())
                        .setOnConfInviteListener(ConfImpl.getInstance())
                        .setOnReceiveConfNotifylistener(ConfImpl.getInstance())
                        .setOnCallingListner(ConfImpl.getInstance())
                        .setAppInfo(new AppInfoSetting.InfoBuilder()
                                .setDefaultConfDuration(60)
                                .setDefaultMaxMemberCount(100)
                                .setDefaultSelectMemberCount(20).build())
                        .setOnLandscapeOrPortraitListener(ConfImpl.getInstance())
                        .setOnConferFunCallback(ConfImpl.getInstance())
                        .setOnConfWbssShowListener(ConfImpl.getInstance()).build();
                YHCConferenceMgr.getManager().init(conferenceConfig);
                //会议回调监听
                ECDevice.getECConferenceManager().setConferenceListener(MeetingCallback.getInstanse());
                // listener is used without a null check on this path and for a null channel, so
                // callers must pass one.
                if (errorCode == 200) {
                    YHCConferenceMgr.getManager().joinConference(
                            mRLChannel.getLive_id(), mRLChannel.getMeetingNo(), UserManager.getClientInfo() == null ? "" : UserManager.getClientInfo().getNickName(), true, true);
                    listener.onLiveEvent(errorCode, error);
                } else if (errorCode == 401) {
                    if(null != listener){
                        listener.onLiveEvent(errorCode , error);
                    }
                } else if ((errorCode == 611 || (null != mRLChannel && mRLChannel.isCheckPassword())) && mInteractMode != InteractMode.INFO) {
                    // 需要输入密码
                    if (listener != null) {
                        listener.onLiveEvent(LiveEvent.EVENT_INPUT_PASSWORD, BackwardSupportUtil.isNullOrNil(password) ? null : error);
                    }
                } else {
                    if (listener != null) {
                        listener.onLiveEvent(errorCode, error);
                    }
                }
            }
        });
    }


    /**
     * Thin wrapper for the session id request that pushConferenceLive needs.
     */
    public void getSessionId(String channelid, RLLiveHelper.OnResponseListener<SessionInfoRsp> l) {
        RLLiveHelper.getInstance().getSessionId(channelid, l);
    }


    /**
     * Adapter: success calls pushSuccess and failure shows the exit dialog through
     * EVENT_DIALOG_EXIT; pushError is not called from here.
     */
    public void pushConferenceLive(final PushLiveImpl push) {
        pushConferenceLive(new RLLiveHelper.OnResponseListener<RLChannel>() {

            @Override
            public void onRequestResult(RLChannel data) {
                push.pushSuccess();
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                onPushLiveEvent(LiveEvent.EVENT_DIALOG_EXIT, "加入直播失败，数据异常");
                return false;
            }

        });
    }

    /**
     * Starts the conference bypass live: fetches a session id, builds a JSON with conference id,
     * user, app key, the push URL and session id, chooses layout and resolution, and posts it to
     * the conference REST path. On 200 the channel status is updated through modifyStatus, whose
     * outcome goes to callback. Without manager or channel it returns without calling callback.
     */
    public void pushConferenceLive(final RLLiveHelper.OnResponseListener<RLChannel> callback) {
        final ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if (null == mgr || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "pushConferenceLive fail , mgr nil.");
            return;
        }

        getSessionId(mRLChannel.getLive_id() , new RLLiveHelper.OnResponseListener<SessionInfoRsp>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                callback.onRequestFailure(errorCode , errorMsg);
                return false;
            }

            @Override
            public void onRequestResult(SessionInfoRsp data) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("confId", mRLChannel.getMeetingNo());
                    jsonObject.put("userId", AppMgr.getUserId());
                    jsonObject.put("appId", AppMgr.getPluginUser().getAppKey());
                    jsonObject.put("model", "auto");
                    jsonObject.put("pushUrl", mPushUrl);
                    //sessionid
                    jsonObject.put("sessionId", data.getSessionId());

                    // Portrait channels use "51" for both indexes and others "50".
                    if (mRLChannel.getScreenMode() == ScreenMode.PORTRAIT) {
                        jsonObject.put("resolutionIdx", "51");
                        jsonObject.put("layoutIdx", "51");
                    } else {
                        jsonObject.put("resolutionIdx", "50");
                        jsonObject.put("layoutIdx", "50");
                    }
                    // An active screen share overrides only the layout with "52", e.g. a portrait
                    // channel ends with resolution 51 and layout 52.
                    if(null != LiveService.getInstance().mScreenAccount) {//有辅流的场景
                        jsonObject.put("layoutIdx", "52");
                    }
                    jsonObject.put("deviceType", "1");

                } catch (JSONException exception) {
                    LogUtil.printErrStackTrace("RLYTXLive.LiveService", exception, "getJSONException");
                }
                // Any non-200 REST result reaches the callback with that code and a fixed text.
                mgr.conferenceCommonByPath("/REST/Conference/Live/Start?source=SDK", jsonObject.toString(), (ecError, s) -> {

                    LogUtil.d("RLYTXLive.LiveService", "旁路直播 %d %s , \n%s", ecError.errorCode, s, jsonObject.toString());
                    if (ecError.errorCode==200) {
                        RLLiveHelper.getInstance().modifyStatus(mRLChannel , callback);
                        return;
                    }

                    callback.onRequestFailure(ecError.errorCode , "数据异常");
                });

            }
        });
    }

    /**
     * Sends a broadcast-file command (start, pause or stop) for the given file to the conference.
     * On 200, start and pause record the file and mark this user as sharer, stop clears both, and
     * the listener gets the ECError as success; other codes go to onRequestFailure. Without
     * manager or channel it returns without calling the listener.
     */
    public void controlvideo(String action , RLLiveFile rLliveFile, final RLLiveHelper.OnResponseListener<ECError> l) {

        final ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if (null == mgr || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "pushConferenceLive fail , mgr nil.");
            return;
        }

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", AppMgr.getPluginUser().getAppKey());
            jsonObject.put("userId", AppMgr.getUserId());
            jsonObject.put("confId", mRLChannel.getMeetingNo());
            JSONObject params = new JSONObject();
            jsonObject.put("params", params);
            params.put("recycle", 1);
            params.put("action", action);
            params.put("roleName", "broadcast");
            params.put("video", rLliveFile.getFile_url());

        } catch (JSONException exception) {
            LogUtil.printErrStackTrace("RLYTXLive.LiveService", exception, "getJSONException");
        }
        mgr.conferenceCommonByPath("/REST/Conference/vcs/broadcast?source=SDK", jsonObject.toString(), (ecError, s) -> {
            LogUtil.i("/REST/Conference/vcs/broadcast result %s %s", ecError.errorCode+"" , s);
            if (ecError.errorCode == 200) {
                switch (action) {
                    case "start":
                    case "pause":
                       getInstance().videoShare= rLliveFile;
                       isVideoSharer = true;
                        break;
                    case "stop":
                       getInstance().videoShare= null;
                       isVideoSharer = false;
                        break;
                }
                if (null != l) {
                    l.onRequestResult(ecError);
                }
                return;
            }
            if (null != l) {
                l.onRequestFailure(ecError.errorCode , ecError.errorMsg);
            }

        });
    }

    public void destroyConference() {
       destroyConference( mRLChannel);
    }
    /**
     * Needs the conference manager and a channel; stops the camera capture and clears its last
     * frame. closeLive calls it after the server has stopped the channel.
     */
    public void destroyConference(RLChannel channel) {
        final ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if (null == mgr || null == channel) {
            LogUtil.e("RLYTXLive.LiveService", "pushConferenceLive fail , mgr nil.");
            return;
        }
        stopCapture(true);
        ECConferenceInfo conferenceInfo = new ECConferenceInfo();
        conferenceInfo.setConferenceId(channel.getMeetingNo());
    }

    /**
     * 打开活动详情
     *
     */
    public void gotoLiveAdvance(Context context, RLChannel channel) {
        gotoLiveAdvance(context , channel , null);
    }
    /**
     * 打开活动详情
     *
     */
    public void gotoLiveAdvance(Context context, RLChannel channel,Uri coverUri) {
        // Stores the channel as current without releasing the previous session, then opens the
        // notice page with the channel and the optional cover.
        LogUtil.d("RLYTXLive.LiveService", "startLiveChat===== has Permissions");
        if (null == context) {
            return;
        }
        mRLChannel = channel;
        Intent intent = new Intent(context, LiveAdvanceNoticeUI.class);
        intent.putExtra("extra_channel", channel);
        intent.putExtra("extra_cover",coverUri);
        context.startActivity(intent);
    }

    public void gotoInfoDetail(Context context, RLChannel channel) {
        if (channel == null) {
            Log.i("RLYTXLive.LiveService" , "gotoInfoDetail  arg:channel is null");
            return;
        }
        // is_spb 1 and 2 select the two study-project pages; otherwise conference-mode lives open
        // the conference page and everything else the live page.
        if (channel.getIs_spb() == 1) {
            gotoStudyProjectDetail(context, channel);
        } else if (channel.getIs_spb() == 2) {
            gotoSXStudyProjectDetail(context, channel);
        } else if (channel.getLiveMode() == RLLiveMode.RX_CONFERENCE) {
            gotoConferenceInfo(context, channel);
        } else {
            gotoLiveInfo(context, channel);
        }
    }

    /**
     * 打开直播/活动
     */
    public void gotoLiveInfo(Context context, RLChannel channel) {
        if (null == context) return;
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), StartLivingUI.class.getName());

        if (channel != null) {
            intent.putExtra("extra_channel", channel);
        }
        context.startActivity(intent);
    }

    /**
     * 打开会议信息/活动
     */
    public void gotoConferenceInfo(Context context, RLChannel channel) {
        if (null == context) return;
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), StartConferenceUI.class.getName());

        if (channel != null) {
            intent.putExtra("extra_channel", channel);
        }
        context.startActivity(intent);
    }

    /**
     * 打开学习项目详情
     */
    public void gotoStudyProjectDetail(Context context, RLChannel channel) {
        // Unlike the live and conference launchers, context is not null-checked here.
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), StartStudyProjectUI.class.getName());

        if (channel != null) {
            intent.putExtra("extra_channel", channel);
        }
        context.startActivity(intent);
    }

    /**
     * 打开另一类学习项目详情
     */
    public void gotoSXStudyProjectDetail(Context context, RLChannel channel) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), PiccStartStudyProjectUI.class.getName());

        if (channel != null) {
            intent.putExtra("extra_channel", channel);
        }
        context.startActivity(intent);
    }


    public void startWebView(Activity activity) {
        if (mRLChannel == null) {
            return;
        }
        startWebView(activity, mRLChannel.getLive_id(), 0x01);
    }

    public void startWebView(Activity activity, String channelid, int requestCode) {

        RLUserAgent userAgent = UserManager.getClientInfo();
        if (userAgent == null) {
            return;
        }

        // Example: token t and channel 7 fill the two slots in that order; an empty template, when
        // no client existed at class load, yields an empty URL.
        String url = String.format(SIGN_UP_URL, userAgent.getUsertoken(), channelid);

        Intent intent = new Intent(activity, SignUpActivity.class);
        intent.putExtra("com.yuntongxun.live.EXTRA_URL", url);
        activity.startActivityForResult(intent, requestCode);
    }


    public void startLiveChat(Context context, RLChannel channel) {
        startLiveChat(context, channel, false);
    }

    /**
     * releaseLive clears mRLChannel, so the previous session is released first and only then the
     * new channel stored; reversing the order would leave the page without a channel.
     */
    public void startLiveChat(Context context, RLChannel channel, boolean startLiveNow) {
        if (null == channel) {
            return;
        }

        // Also exits the old chat room and conference.
        releaseLive();

        this.mRLChannel = channel;
        setPreview(false);

        Intent intent = new Intent(context, RLLiveUI.class);
        intent.putExtra("extra_channel", channel);
        intent.putExtra("extra_live_start_now", startLiveNow);

        context.startActivity(intent);
    }

    public void startLiveDemand(Context context, RLChannel channel) {
        if (null == channel) {
            return;
        }

        releaseLive();

        this.mRLChannel = channel;
        LogUtil.d("RLYTXLive.LiveService", "startLiveDemand %s", channel);
        Intent intent = new Intent(context, RLStudyBackPlayerUI.class);
        intent.putExtra("extra_channel", channel);

        context.startActivity(intent);
    }

    /**
     * Opens the same page as startLiveDemand but with the channel under extra_demand_media instead
     * of extra_channel.
     */
    public void startStudyPlayerBack(Context context, RLChannel channel) {
        if (null == channel) {
            return;
        }

        releaseLive();

        this.mRLChannel = channel;
        LogUtil.d("RLYTXLive.LiveService", "startStudyPlayerBack %s", channel);
        Intent intent = new Intent(context, RLStudyBackPlayerUI.class);
        intent.putExtra("extra_demand_media", channel);

        context.startActivity(intent);
    }

    public void startLiveWarmUpVideoPlayer(Activity context, RLChannel channel) {
        // Unlike the other launchers it keeps the current session; it sets the warm-up flag, which
        // blocks chat and conference exit, and opens the page for result with 0x11.
        if (null == channel) {
            return;
        }

        this.mRLChannel = channel;

        isWarmUpPlayer = true;
        setPreview(false);
        LogUtil.d("RLYTXLive.LiveService", "startLiveWarmUpVideoPlayer %s", channel);
        Intent intent = new Intent(context, WarmUpVideoPlayerUI.class);
        intent.putExtra("extra_demand_media", channel);


        context.startActivityForResult(intent, 0x11);

    }

    /**
     * 打开点播列表
     */
    public void startVod(Context context, RLChannel channel, boolean isPlayBack) {
        // Playback opens the channel info page with extra_channel; otherwise the on-demand page
        // gets the channel as extra_demand_media.
        if (null == channel) {
            return;
        }

        releaseLive();
        this.mRLChannel = channel;
        setPreview(false);
        LogUtil.d("RLYTXLive.LiveService", "startVod %s", channel);

        Intent intent = new Intent(context, OnDemandUI.class);
        if (isPlayBack) {
            intent = new Intent(context, ChannelVodInfoUI.class);
            intent.putExtra("extra_channel", channel);
        } else {
            intent.putExtra("extra_demand_media", channel);
        }
        context.startActivity(intent);
    }

    /**
     * 从小窗口恢复到全屏
     */
    public void startLiveChatFromSmallView() {
        // Reopens the live page for the current channel using the stored view's context; does
        // nothing without a view, context or channel.
        if (mLiveUIView == null) {
            return;
        }
        ILiveUIView illUIView = mLiveUIView;
        //回到聊天界面
        if (illUIView != null && illUIView.getContext() != null && mRLChannel != null) {
            Intent intent = new Intent(illUIView.getContext(), RLLiveUI.class);
            intent.putExtra("extra_channel", mRLChannel);
            illUIView.getContext().startActivity(intent);
        }
    }

    /**
     * Maps start-live codes to an anchor level stored through UserManager.updateAnchor: 800 and
     * 802 give 2, 804 gives 3, 805 gives 0, all four also sending EVENT_WHITE_LIST_AUDIT; 801 and
     * 803 give 1 with UI event 400. Returns true when a code was handled, false otherwise or
     * without a UI.
     */
    private boolean dealWithAnchorPermission(int errorCode, String error) {
        if (null == mLiveUIView) {
            return false;
        }

        switch (errorCode) {

            case 800:
            case 802:
            case 804:
            case 805: {
                if (errorCode == 800 || errorCode == 802) {
                    UserManager.updateAnchor(2);
                } else if (errorCode == 804) {
                    UserManager.updateAnchor(3);
                } else {
                    UserManager.updateAnchor(0);
                }

                mLiveUIView.onLiveEvent(LiveEvent.EVENT_WHITE_LIST_AUDIT, error);
            }
            return true;
            case 801:
            case 803:
                UserManager.updateAnchor(1);
                mLiveUIView.onLiveEvent(400, error);
                return true;
            default:
                break;
        }

        return false;
    }

    public RLSpecialEffects getSpecialEffect() {
        return this.mSpecialEffect;
    }

    //获取配置信息
    public void startSpecialEffect() {
        // Loads the effect configuration for the anchor's organisation; requires an organisation
        // id.
        if (mRLChannel == null || BackwardSupportUtil.isNullOrNil(mRLChannel.getAnchorOrgId())) {
            LogUtil.e("RLYTXLive.LiveService", "startSpecialEffect fail , userAgent nil.");
            return;
        }

        // Once the config is loaded, later calls, including every heartbeat tick, return here, so
        // the whiteboard push below only runs on calls made before loading succeeded.
        if (mSpecialEffect != null) {
            return;
        }

        RLLiveHelper.getInstance().getVwatermark(mRLChannel.getAnchorOrgId(), new RLLiveHelper.OnResponseListener<RLSpecialEffects>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                LogUtil.e("RLYTXLive.LiveService", "startSpecialEffect fail , errorCode %d , errorMsg %s .", errorCode, errorMsg);
                return false;
            }

            @Override
            public void onRequestResult(RLSpecialEffects data) {
                if (data == null) {
                    LogUtil.e("RLYTXLive.LiveService", "startSpecialEffect fail , No configuration.");
                    return;
                }
                mSpecialEffect = data;

                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_SPECIAL_EFFECT_READY, null);
                }
            }
        });
        //白板房间已启用时处理白板推送
        if (mRLChannel.isWbRoomUse() && !BackwardSupportUtil.isNullOrNil(mRLChannel.getWhiteboardId())) {
            // Runs only when the whiteboard room is in use and a whiteboard id exists.
            dealWithWhiteboardPush(false);
        }
    }

    public void getTrophyStatus() {
        // An empty response sends EVENT_LUCK_TROPHY with null for viewers and nothing for the
        // anchor; a non-empty one forwards the string. Failures are silent.
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().getTrophyStatus(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                return true;
            }

            @Override
            public void onRequestResult(String islook) {
                boolean isLook = true;
                if (BackwardSupportUtil.isNullOrNil(islook)) {
                    if (!isAnchor()) {
                        isLook = false;
                    } else {
                        return;
                    }
                }
                if (isLook) {
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_LUCK_TROPHY, islook);
                    }
                } else {
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_LUCK_TROPHY, null);
                    }
                }
            }
        });
    }

    /**
     * Always reports a LuckTrophyQueryResult tagged with the draw id: success sets code 200 and an
     * empty message, failure carries the server code and message, so the UI handles both through
     * EVENT_LUCK_TROPHY.
     */
    public void checkdraw(String draw_id) {
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().checkdraw(mRLChannel.getLive_id(), draw_id, new RLLiveHelper.OnResponseListener<LuckTrophyQueryResult>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                LuckTrophyQueryResult result = new LuckTrophyQueryResult();
                result.setErroCode(errorCode);
                result.setErroMsg(errorMsg);
                result.setDrawId(draw_id);
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_LUCK_TROPHY, result);
                }
                return true;
            }

            @Override
            public void onRequestResult(LuckTrophyQueryResult data) {
                data.setErroCode(200);
                data.setErroMsg("");
                data.setDrawId(draw_id);
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_LUCK_TROPHY, data);
                }
            }
        });
    }


	/**
	 * Toast posted 31 s after a member invitation; its text, including the member's name, is fixed
	 * when it is created.
	 */
	public static class MsgRunnable implements Runnable {
        String tip;
        public MsgRunnable(String tip) {
            this.tip = tip;
        }

        @Override
        public void run() {
            ToastUtil.showMessage(tip);
        }
    }


	public void getPublishQuestionList() {
		// Viewers only. The list is sent only if at least one question is unanswered; all
		// answered, or no result, sends null.
		if (mRLChannel == null || isAnchor()) {
			return;
		}
		RLLiveHelper.getInstance().getUserQuestionList(mRLChannel.getLive_id(), new RLLiveHelper.OnResponseListener<List<RLQuestion>>() {
			@Override
			public void onRequestResult(List<RLQuestion> result) {
				// 全部已填写（或无结果）时不再下发问题列表
				boolean isAllWrite = true;
				if (result != null) {
					for (RLQuestion rlQuestion : result) {
						if (!rlQuestion.isWrite()) {
							isAllWrite = false;
							break;
						}
					}
				}
				if (mLiveUIView != null) {
					mLiveUIView.onLiveEvent(LiveEvent.EVENT_QUESTION_PUSH, isAllWrite ? null : result);
				}
			}

			@Override
			public boolean onRequestFailure(int errorCode, String msg) {
				return false;
			}
		});
	}

    /**
     * Re-reads the push-address response to refresh the sign id, then syncs the whiteboard with
     * the channel: a room in use but not shown here initialises the SDK and enters; a room no
     * longer in use but shown here takes the stop path. Failures are silent.
     */
    public void getWhiteboardStatus() {
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().getChannelPushUrl(mRLChannel, new RLLiveHelper.OnResponseListener<JSONObject>() {

            @Override
            public void onRequestResult(JSONObject object) {
                if (object.containsKey("sign_id")) {
                    setSignId(object.getString("sign_id"));
                } else {
                    setSignId("-1");
                }

                if (mRLChannel.isWbRoomUse()
                    && !isShareWbss) {
                    if (!BackwardSupportUtil.isNullOrNil(mRLChannel.getWhiteboardId())) {
                        initWhiteboardConfig();
                        dealWithWhiteboardPush(false);
                    }
                } else if (!mRLChannel.isWbRoomUse() && isShareWbss) {
                    // The true argument makes the stop path show the stop tip to non-hosts.
                    dealWithWhiteboardPush(true);
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                return true;
            }
        });
    }

	//endregion

	//region 申请合麦
	/**
	 * 观众加入连麦
	 */
	public boolean sendApplyConnectMicLiveMsg(Context context) {
		// Viewer asks the anchor for the mic with a CMD message of type 100 sent to the channel
		// account. Requests within 31 s of the last successful one are refused with a countdown
		// toast. On send success the time is recorded and the 31 s no-reply toast scheduled.
		// Returns true once the send is issued, before its outcome is known.
		if (context == null || mRLChannel == null) {
			return false;
		}
        long currentTimeMillis = System.currentTimeMillis();
        long diffMillis = currentTimeMillis - mMicTimeMillis;
        long connectDelect = 31 * 1000;
        if (diffMillis <= connectDelect) {
            String btn_title = mActivity.getString(R.string.rlytx_mic_frequent_tips, ("" + Math.abs(30 * 1000L - diffMillis) / 1000));
            ToastUtil.showMessage(btn_title);
            return false;
        }

		ECChatManager chatMgr = ECDevice.getECChatManager();
		if (chatMgr == null) {
			LogUtil.e("RLYTXLive.LiveService", "apply connect mic failed ,mgr nil");
			return false;
		}

		RLChannel channel = mRLChannel;

		ECMessage message = ECMessage.createECMessage(ECMessage.Type.CMD);
		message.setFrom(AppMgr.getUserId());

		String account = channel.getAccount();
		message.setTo(account);

		//消息userdata内容
		try {
			JSONObject json = new JSONObject();
			json.put("sMsgType", "100");
			json.put("uid", AppMgr.getUserId());
			json.put("channelId", channel.getLive_id());
			json.put("nickName", AppMgr.getUserName());
			message.setUserData(json.toString());
		} catch (JSONException e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getJSONException");
		}

		//消息内容
		ECCmdMessageBody msgBody = new ECCmdMessageBody(
				context.getString(R.string.ytx_live_str_apply_connect_mic_live, AppMgr.getUserName()));

		message.setBody(msgBody);

		chatMgr.sendMessage(message, new ECChatManager.OnSendMessageListener() {

			@Override
			public void onSendMessageComplete(ECError error, ECMessage ecMessage) {
				if (error.errorCode == 200) {
                    mMicTimeMillis = System.currentTimeMillis();
                    ECHandlerHelper.postDelayedRunnOnUI(mOnConnectMicNoOperation,
                            31 * 1000);

					ToastUtil.showMessage(R.string.ytx_live_str_apply_success);
				} else if (mActivity != null) {
					ToastUtil.showMessage(mActivity.getString(R.string.ytx_live_str_apply_fail, error.errorCode));
				}
			}

			@Override
			public void onProgress(String msgId, long totalByte, long progressByte) {
			}

		});


		return true;
	}

	/**
	 * 观众加入连麦同麦下所有成员
	 */
	public boolean sendApplyConnectMicLiveMsgToMember(Context context, final LiveChatRoomMember member) {
		if (context == null || mRLChannel == null) {
			return false;
		}
		Long aLong = mMicToMTimeMillis.get(member.getAccount());
		if (aLong == null) {
			aLong = 0L;
		}
		long currentTimeMillis = System.currentTimeMillis();
		long diffMillis = currentTimeMillis - aLong;
		long connectDelect = 31 * 1000;
		if (diffMillis <= connectDelect) {
			String btn_title = mActivity.getString(R.string.rlytx_mic_frequent_tips, ("" + Math.abs(30 * 1000L - diffMillis) / 1000));
			ToastUtil.showMessage(btn_title);
			return false;
		}

		ECChatManager chatMgr = ECDevice.getECChatManager();
		if (chatMgr == null) {
			LogUtil.e("RLYTXLive.LiveService", "apply connect mic failed ,mgr nil");
			return false;
		}

		RLChannel channel = mRLChannel;

		ECMessage message = ECMessage.createECMessage(ECMessage.Type.CMD);
		message.setFrom(AppMgr.getUserId());

		String account = member.getAccount();
		message.setTo(account);

		//消息userdata内容
		try {
			JSONObject json = new JSONObject();
			json.put("sMsgType", String.valueOf(200));
			json.put("uid", member.getAccount());
			json.put("channelId", channel.getLive_id());
			json.put("nickName", member.getNickname());
			json.put("confNo", channel.getMeetingNo());
			message.setUserData(json.toString());
		} catch (JSONException e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getJSONException");
		}

		//消息内容
		ECCmdMessageBody msgBody = new ECCmdMessageBody(
				context.getString(R.string.ytx_live_str_apply_connect_mic_live, AppMgr.getUserName()));

		message.setBody(msgBody);

		chatMgr.sendMessage(message, new ECChatManager.OnSendMessageListener() {

			@Override
			public void onSendMessageComplete(ECError error, ECMessage ecMessage) {
				if (error.errorCode == 200) {
					long currentTimeMillis = System.currentTimeMillis();
					mMicToMTimeMillis.put(member.getAccount(), currentTimeMillis);
					String noOperation = member.getNickname();
					if (TextUtil.isEmpty(noOperation)) {
						noOperation = "观众";
					}
					noOperation = mActivity.getString(R.string.rlytx_guest_not_operating, noOperation);
					MsgRunnable runnable = new MsgRunnable(noOperation);
					mOnConnectMicNoOperationOnMemberMap.put(member.getAccount(), runnable);
					ECHandlerHelper.postDelayedRunnOnUI(runnable,
							31 * 1000);

					ToastUtil.showMessage(R.string.ytx_live_str_apply_success);
				} else if (mActivity != null) {
					ToastUtil.showMessage(mActivity.getString(R.string.ytx_live_str_apply_fail, error.errorCode));
				}
			}

			@Override
			public void onProgress(String msgId, long totalByte, long progressByte) {
			}

		});


		return true;
	}

	/**
	 * 主持人回复连麦信令
	 */
	public void replyConnectMic(Context context, String fromUser, int statu) {
		ECChatManager chatMgr = ECDevice.getECChatManager();
		if (chatMgr == null) {
			LogUtil.e("RLYTXLive.LiveService", "apply connect mic failed ,mgr nil");
			return;
		}

		if (context == null) {
			return;
		}

		RLChannel channel = mRLChannel;
		if (channel == null) {
			return;
		}

		ECMessage message = ECMessage.createECMessage(ECMessage.Type.CMD);
		message.setFrom(AppMgr.getUserId());

		String account = fromUser;
		message.setTo(account);

		//消息userdata内容
		try {
			putLiveRespond(fromUser);
			JSONObject json = new JSONObject();
			json.put("sMsgType", "101");
			json.put("uid", channel.getUid());
			json.put("channelId", channel.getLive_id());
			json.put("confNo", channel.getMeetingNo());
			json.put("status", statu);
			message.setUserData(json.toString());
		} catch (JSONException e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getJSONException");
		}

		//消息内容
		ECCmdMessageBody msgBody = new ECCmdMessageBody(
				context.getString(R.string.ytx_live_str_reply_connect_mic_live));

		message.setBody(msgBody);

		chatMgr.sendMessage(message, null);
	}

	/**
	 * 同麦下所有主持人回复连麦信令
	 */
	public void replyConnectMicTOMember(Context context, String fromUser, int statu) {
		ECChatManager chatMgr = ECDevice.getECChatManager();
		if (chatMgr == null) {
			LogUtil.e("RLYTXLive.LiveService", "apply connect mic failed ,mgr nil");
			return;
		}

		if (context == null) {
			return;
		}

		RLChannel channel = mRLChannel;
		if (channel == null) {
			return;
		}

		ECMessage message = ECMessage.createECMessage(ECMessage.Type.CMD);
		message.setFrom(AppMgr.getUserId());

		String account = fromUser;
		message.setTo(account);

		//消息userdata内容
		try {
			putLiveRespond(fromUser);
			JSONObject json = new JSONObject();
			json.put("sMsgType", "201");
			json.put("uid", AppMgr.getUserId());
			json.put("channelId", channel.getLive_id());
			json.put("confNo", channel.getMeetingNo());
			json.put("status", statu);
			json.put("nickName", AppMgr.getUserName());
			message.setUserData(json.toString());
		} catch (JSONException e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getJSONException");
		}

		//消息内容
		ECCmdMessageBody msgBody = new ECCmdMessageBody(
				context.getString(R.string.ytx_live_str_reply_connect_mic_live));

		message.setBody(msgBody);

		chatMgr.sendMessage(message, null);
	}

	//endregion

	//region 分享

	public void shareTo(Context context, int type) {
		try {
			if(type == ShareData.TYPE_LINK) {
				shareTo(context, mRLChannel);
			}else if(type == ShareData.TYPE_WX_FRIEND) {
				ShareData shareData = createShareData(context, mRLChannel);
				shareData.setType(type);
				EventBus.getDefault().post(shareData);
			}else if(type == ShareData.TYPE_WX_TIME_LINE) {
				ShareData shareData = createShareData(context, mRLChannel);
				shareData.setType(type);
				EventBus.getDefault().post(shareData);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	//完成日常赚积分任务
	public void finishTask() {
		//邀请好友
		RLLiveHelper.getInstance().finishTask(String.valueOf(ScoreTaskListData.TaskItem.taskType_invate_friend), String.valueOf(ScoreTaskListData.TaskItem.TASKCATEGORY_EVERYDAY), new RLLiveHelper.OnResponseListener<ScoreTaskListData>() {

			@Override
			public void onRequestResult(ScoreTaskListData result) {
			}

			@Override
			public boolean onRequestFailure(int errorCode, String msg) {
				return true;
			}
		});

		//分享直播
		RLLiveHelper.getInstance().finishTask(String.valueOf(ScoreTaskListData.TaskItem.taskType_share_live), String.valueOf(ScoreTaskListData.TaskItem.TASKCATEGORY_EVERYDAY), new RLLiveHelper.OnResponseListener<ScoreTaskListData>() {

			@Override
			public void onRequestResult(ScoreTaskListData result) {
			}

			@Override
			public boolean onRequestFailure(int errorCode, String msg) {
				return true;
			}
		});
	}

	public void shareTo(Context context, RLChannel channel) {
		ShareData shareData = createShareData(context, channel);
		String shareText = shareData.getContent();

		try {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Label", shareText);
			clipboard.setPrimaryClip(clip);
			ToastUtil.show(R.string.rlytx_copy_to_share);
			if (channel != null &&(channel.isLiving() || channel.isPlayback())) {
				finishTask();
			}
		} catch (Exception e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getException");
		}
	}

	public ShareData createShareData(Context context, RLChannel channel) {
		if (context == null || channel == null) {
			LogUtil.e("RLYTXLive.LiveService", "shareTo fail.");
			return null;
		}
		ShareData shareData = new ShareData();
		RLUserAgent useagent = UserManager.getClientInfo();
		String shareText = null;
		String link = null;
		if (channel.isVod()) {
			link = useagent == null ? "" : (useagent.getShareurl() + "/vodLive/" + channel.getLive_id() + "&type=card");
			shareText = context.getString(R.string.rlytx_copy_to_share_vod_content,
					AppMgr.getUserName(), channel.getTitle(), (useagent != null ? useagent.getShareurl() : ""), channel.getLive_id());
		} else if (channel.isPlayback()) {
			if(channel.getLiveMode() == RLLiveMode.RX_CONFERENCE) {
				link = useagent == null ? "" : (useagent.getShareurl() + "/userLive/" + channel.getLive_id() + "/2&type=card");
				shareText = context.getString(R.string.rlytx_copy_to_share_playback_content_conference,
						AppMgr.getUserName(), channel.getTitle(), (useagent != null ? useagent.getShareurl() : ""), channel.getLive_id());
			}else{
				link = useagent == null ? "" : (useagent.getShareurl() + "/userLive/" + channel.getLive_id() + "/1&type=card");
				shareText = context.getString(R.string.rlytx_copy_to_share_playback_content,
						AppMgr.getUserName(), channel.getTitle(), (useagent != null ? useagent.getShareurl() : ""), channel.getLive_id());
			}
		} else {
			if (channel.getLiveMode() == RLLiveMode.RX_CONFERENCE) {
				link = useagent == null ? "" : (useagent.getConfShareUrl() + "#/login?live_id=" + channel.getLive_id());
				shareText = context.getString(R.string.rlytx_copy_to_share_content_conference,
						AppMgr.getUserName(), channel.getTitle(), RLYuntxUtils.getTime(channel.getOpenTime()),
						(useagent != null ? useagent.getConfShareUrl() : ""), channel.getLive_id());
			}else {
				link = useagent == null ? "" : (useagent.getShareurl() + "/userLive/" + channel.getLive_id() + "/1&type=card");
				shareText = context.getString(R.string.rlytx_copy_to_share_content,
						AppMgr.getUserName(), channel.getTitle(), RLYuntxUtils.getTime(channel.getOpenTime()),
						(useagent != null ? useagent.getShareurl() : ""), channel.getLive_id());
			}
		}
		shareData.setContent(shareText);
		shareData.setDestUrl(link);
		shareData.setTitle(channel.getTitle());
		shareData.setDes("在你身后，助你向前");
		return shareData;
	}

	/**
	 * PC端分享连接
	 */
	public void sharePcLink(Context context) {
		try {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Label", "https://pc-share.example");
			clipboard.setPrimaryClip(clip);
			ToastUtil.show(R.string.rlytx_copy_to_share);
		} catch (Exception e) {
			LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getException");
		}
	}

	//endregion

	//region 退出直播间

	public void closeLive() {
		closeLive(false, false);
	}

	public boolean isStartNow(RLChannel channel) {
		return channel != null
				&& channel.isLiving();
	}

	public boolean isStartNow() {
		return mRLChannel != null
				&& mRLChannel.isLiving();
	}

	public void closeLive(boolean isGoToWaitPlayback, boolean isStop) {
		closeLive(mRLChannel, isGoToWaitPlayback, isStop, null);
	}

	public void closeLive(final RLChannel channel, final boolean isGoToWaitPlayback, final boolean isStop,
						  final RLLiveHelper.OnResponseListener<RequestChannel> listener) {
		LogUtil.i("RLYTXLive.LiveService", "closeLive mChannel:" + channel);
		if (mLiveUIView != null) {
			mLiveUIView.showPostingDialog(R.string.ytx_live_str_close_live_loading);
		}
        stopNetSpeedTimer();
		//退出直播间
        exitConference(channel);
		if (mLiveUsers != null) {
			mLiveUsers.clear();
		}
		mSpecialEffect = null;
		mInteractMode = InteractMode.NORMAL;
		if (!isAnchor(channel) || !isStop || !isStartNow(channel)) {
			if (channel != null) {
				RLLiveHelper.getInstance().setUserOnline(channel.getLive_id(), 0, null);
			}
			if (mLiveUIView != null) {
				mLiveUIView.closeLiveComplete(true, channel);
			}
			return;
		}
		if (channel == null) {
			return;
		}
		final RequestChannel requestChannel = new RequestChannel();
		requestChannel.setUid(AppMgr.getUserId());
		if (isGoToWaitPlayback) {
			requestChannel.setStatus(1);
		}
		requestChannel.setChannelId(channel.getLive_id());
		RLLiveHelper.getInstance().stopChannel(requestChannel, new RLLiveHelper.OnResponseListener<RequestChannel>() {

			@Override
			public void onRequestResult(RequestChannel result) {
				if (result.getStatus() == 1) {
					ToastUtil.show(R.string.rlytx_playback_apply);
				}
				RLLiveHelper.getInstance().setUserOnline(channel.getLive_id(), 0, null);
				if (channel != null) {
					channel.setStatus("0");
					destroyConference(channel);
					if (mLiveUIView != null) {
						mLiveUIView.closeLiveComplete(true, channel);
					}

					if (listener != null) {
						listener.onRequestResult(result);
					}
				}
			}

			@Override
			public boolean onRequestFailure(int errorCode, String msg) {
				if (channel != null) {
					RLLiveHelper.getInstance().setUserOnline(channel.getLive_id(), 0, null);
				}
				if (mLiveUIView != null) {
					mLiveUIView.closeLiveComplete(false, channel);
				}

				if (listener != null) {
					listener.onRequestFailure(errorCode, msg);
				}
                return true;
            }
		});
	}

	//endregion

	//region 视图功能

	//切换麦克风静音
	public void startMuteVoice() {

        if (self().isMicActivated()) {
            cancelPublishVoice();
        } else {
            publishVoice();
        }
	}

	//切换摄像头开关
	public void startPublishCamera() {
        if (self().isFrameActivated()) {
            cancelPublishVideo();
        } else {
            publishVideo();
        }
	}

	/**
	 * 主持人同麦下 全体静音与取消
	 */
	public void startMuteAllMembers(boolean type, boolean isDismiss) {
		ECConferenceEnums.ECControlMediaAction action = type ? ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak : ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak;
		startMuteAllMembers(action, isDismiss);
	}

	public void startMuteAllMembers(ECConferenceEnums.ECControlMediaAction action, boolean isDismiss) {

		List<ECConferenceMemberInfo> infos = new ArrayList<>();
		infos.add(self().getMemberInfo());
		startMediaControlMember(action, 2, isDismiss ? 0 : 1, infos);
	}

	//切换成员的语音和视频
	public void switchMuteMediaMembers(ECConferenceEnums.ECControlMediaAction action, RLLiveUser member) {
		List<ECConferenceMemberInfo> infos = new ArrayList<>();
		infos.add(member.getMemberInfo());
		startMediaControlMember(action, 0, 1, infos);
	}


	//endregion


    public synchronized RLLiveUser self() {
        getUsers();
        for (RLLiveUser user : mLiveUsers) {
            if (user.isInteract() && user.getAccount().equals(AppMgr.getUserId())) {
                return user;
            }
        }
        ECConferenceMemberInfo conferenceMemberInfo = new ECConferenceMemberInfo();
        conferenceMemberInfo.setState(RLListUtils.setFlags(conferenceMemberInfo.getState(), 4, 64));
        conferenceMemberInfo.setUserName(BackwardSupportUtil.isNullOrNil(AppMgr.getUserName()) ? AppMgr.getUserId() : AppMgr.getUserName());
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(AppMgr.getUserId());
        accountInfo.setUserName(AppMgr.getUserName());
        accountInfo.setDeviceType(ECDeviceType.ANDROID_PHONE);
        conferenceMemberInfo.setMember(accountInfo);
        RLLiveUser liveUser = new RLLiveUser(conferenceMemberInfo);
        mLiveUsers.add(liveUser);
        return liveUser;
    }

    public RLLiveUser getLiveUserBySid(String sid) {
        sid = BackwardSupportUtil.nullAsNil(sid);
        if(mLiveUsers == null || mLiveUsers.size() == 0){
            return null;
        }
        for (RLLiveUser user : mLiveUsers) {
            if (BackwardSupportUtil.nullAsNil(user.getSid()).equals(sid)) {
                return user;
            }
        }
        return null;
    }

    public void exitConnectMic() {
        exitConference();
        mInteractMode = InteractMode.NORMAL;
        if(mLiveUIView != null) {
            mLiveUIView.onLiveEvent(23, null);
            initHostLiveView(mLiveUIView.getContext());
            if (mSurfaceView != null) {
                mLiveUIView.setHostLiveView(mSurfaceView);
            }

            dealWithConference(8);

            if(isVideoSharer && videoShare != null) {
                controlvideo("stop", videoShare, new RLLiveHelper.OnResponseListener<ECError>() {
                    @Override
                    public boolean onRequestFailure(int errorCode, String msg) {
                        return false;
                    }

                    @Override
                    public void onRequestResult(ECError ecError) {

                    }
                });
            }

            mLiveUIView.setLiveMode(isAnchor(), getInteractMode());
        }
        startRTMPPull();
    }

    protected void createConference(final OnPushLiveListener listener) {
        ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if(mgr == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "createConference fail , mgr nil.");
            if(listener != null) {
                listener.onPushLiveEvent(170000);
            }
            return ;
        }

        ECConferenceInfo mConference = new ECConferenceInfo();
        mConference.setConfName(mRLChannel.getTitle());
        mConference.setOwnerPassword("");

        if(!BackwardSupportUtil.isNullOrNil(mRLChannel.getMeetingNo())) {
            mConference.setConferenceId(mRLChannel.getMeetingNo());
        }

        mConference.setJoinState(getJoinState(true, true));
        mConference.setChatInConf(false);

        mConference.setAppData("网络会议");

        mConference.setMaxMember(25);

        mConference.setVoiceMode(ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_None);

        mConference.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Temporary);

        mConference.setVersion(-1);
        mgr.createConference(mConference, 1, 0
                , "", "", "", -1
                , -1, 0, 3, -1, 1, 0, new ECConferenceManager.OnCreateOrJoinConferenceListener() {
                    @Override
                    public void onCreateOrJoinConference(ECError error, ECConferenceInfo conferenceInfo) {
                        LogUtil.d("RLYTXLive.LiveService", "createConference %d , %s ", error.errorCode, conferenceInfo.getConferenceId());
                        if (mRLChannel == null || error.errorCode != 200) {
                            if(listener != null) {
                                listener.onPushLiveEvent(error.errorCode);
                            }
                            return;
                        }
                        mRLChannel.setMeetingNo(conferenceInfo.getConferenceId());
                        joinConference(listener);
                    }
                });
    }

    public void joinConference(final OnPushLiveListener listener) {
        ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if(mgr == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "joinConference fail , mgr nil.");
            if(listener != null) {
                listener.onPushLiveEvent(170000);
            }
            return ;
        }

        if(mConfListenerImpl == null) {
            mConfListenerImpl = new ConfListenerImpl(this);
        }

        mgr.setConferenceListener(mConfListenerImpl);
        mgr.setConferenceAutoMediaControl(true);
        mgr.setConferenceAutoVoiceControl(true);
        ECConferenceJoinInfo info = new ECConferenceJoinInfo();
        info.setConferenceId(mRLChannel.getMeetingNo());
        info.setUserName(AppMgr.getUserName());
        info.setJoinState(getJoinState(true, true) + 128);
        IVoIPNative.setUserData(2, "live_name=" + AppMgr.getUserNameMeasure(AppMgr.getUserName()) + ";live_role=" + (isAnchor() ? "(主播)" : "(嘉宾)"));
        mgr.joinConference(info, 2, 1, new ECConferenceManager.OnCreateOrJoinConferenceListener() {
            @Override
            public void onCreateOrJoinConference(ECError error, ECConferenceInfo conferenceInfo) {
                LogUtil.d("RLYTXLive.LiveService", "joinConference %d , %s ", error.errorCode, mRLChannel != null ? mRLChannel.getMeetingNo() : "");
                if(error.errorCode == 200){
                    dealWithConference(conferenceInfo);
                    publishVideo(false);
                    queryConferenceMembers(listener);
                    mMaxMember = conferenceInfo.getMaxMember();
                }else {
                    onPushLiveEvent(LiveEvent.EVENT_DIALOG_EXIT, null);
                    LogUtil.e("RLYTXLive.LiveService", "joinConference failed");
                    mMaxMember = 0;
                    if(listener != null) {
                        listener.onPushLiveEvent(error.errorCode);
                    }
                }

            }
        });
    }

    public void queryConferenceMembers(final OnPushLiveListener listener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if(conferenceManager == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "queryConferenceMembers fail , mgr nil.");
            if(listener != null) {
                listener.onPushLiveEvent(170000);
            }
            return ;
        }
        queryConferenceMembers(new ECConferenceManager.OnGetMembersListener() {
            @Override
            public void onGetMember(ECError error, List<ECConferenceMemberInfo> list) {
                LogUtil.d("RLYTXLive.LiveService", "queryConferenceMembers " + error.errorCode);
                if (error.errorCode == 200) {
                    if(list == null || list.isEmpty()) {
                        if(mLiveUsers != null) {
                            mLiveUsers.clear();
                        }
                       return;
                    }
                    dealWithConferenceMembers(list);
                    if(listener != null) {
                        listener.onPushLiveEvent(200);
                    }
                } else {
                    if(listener != null) {
                        listener.onPushLiveEvent(error.errorCode);
                    }
                }
            }
        });
    }

    public void queryConferenceMembers(ECConferenceManager.OnGetMembersListener onGetMembersListener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if(conferenceManager == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "queryConferenceMembers fail , mgr nil.");
            if(onGetMembersListener != null) {
                onGetMembersListener.onGetMember(new ECError(170000, ""), new ArrayList<ECConferenceMemberInfo>());
            }
            return;
        }
        ECConferenceFilterInfo conferenceFilterInfo = new ECConferenceFilterInfo();
        conferenceFilterInfo.setNumber(0);
        conferenceFilterInfo.setSize(2000);
        conferenceManager.getMemberListOfConference(mRLChannel.getMeetingNo(), conferenceFilterInfo, onGetMembersListener);
    }


    private void dealWithConference(ECConferenceInfo conferenceInfo) {
        if (conferenceInfo == null) {
            return;
        }
        dealWithConference(conferenceInfo.getState());
    }

    private void dealWithConference(int state) {
        if (!RLListUtils.isContain(state, 32)
                && mScreenAccount != null) {
            dealWithScreenShare(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen, mScreenAccount);
        }

        if(!RLListUtils.isContain(state, 8)){
            if(!canIndicate) {
                canIndicate = true;
            }
        } else {
            if(canIndicate) {
                canIndicate = false;
            }
        }

        canIndicate = isConnectMic();

        RongXinApplicationContext.sendBroadcast(isRoomCanIndicate() ? "com.yuntongxun.action.intent.wbss_operate_unlock"
                : "com.yuntongxun.action.intent.wbss_operate_lock");
    }

    private synchronized void dealWithConferenceMembers(List<ECConferenceMemberInfo> list) {
        getUsers();
        mLiveUsers.clear();
        for (ECConferenceMemberInfo info : list) {
            boolean isMediaOnLine = RLListUtils.isContain(info.state, 256);

            if(isMediaOnLine && info.getMember()!= null && info.getMember().getDeviceType() != null &&
                    info.getMember().getDeviceType() != ECDeviceType.UN_KNOW) {
                boolean isFrameActivated = RLListUtils.isContain(info.state, 4);
                boolean isPublish = RLListUtils.isContain(info.state, 64);
                boolean isScreenShare = RLListUtils.isContain(info.state, 8);
                // 角色 9 表示视频共享者
                boolean isVideoShareRole = info.getMember() != null && info.getMember().getRoleId() == 9;

                LogUtil.d("RLYTXLive.LiveService", "MemberInfo --> Account %s , isVideoOn %b , isMicOn %b  ,isScreenShare %b ， isMediaOnLine %b"
                        , info.getMember().getAccountId(), isFrameActivated, isPublish, isScreenShare,isMediaOnLine);

                if (isScreenShare) {
                    RLLiveUser screenAccount = new RLLiveUser(info);
                    screenAccount.setStreamType(StreamType.STREAM_TYPE_SCREEN);
                    if (mScreenAccount != null && !mScreenAccount.getSid().equals(screenAccount.getSid())) {
                        dealWithScreenShare(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen, mScreenAccount);
                    }
                    dealWithScreenShare(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenScreen, screenAccount);
                }
                if(isVideoShareRole) {
                    dealWithVideoShare(true, new RLLiveUser(info));
                }
                mLiveUsers.add(new RLLiveUser(info));
            }else {
                LogUtil.e("RLYTXLive.LiveService", "The members have left the meeting, ignore %s "
                        , info.getMember().getAccountId());
            }

        }

    }

    /**
     * 请求拉取成员的视频
     * @param memberInfo Account-账号，DeviceType-成员的设备类型
     */
    public void requestMemberVideo(RLLiveUser memberInfo) {
        requestMemberVideo(memberInfo, false);
    }

    public void requestMemberVideo(RLLiveUser memberInfo, boolean isScreenShare) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if(conferenceManager == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "requestMemberVideo fail , mgr nil.");
            return;
        }

            if(memberInfo.getAccount().equals(AppMgr.getUserId())) {
                return;
            }

            if(!isScreenShare && !memberInfo.isFrameActivated()) {
                LogUtil.e("RLYTXLive.LiveService", "Member not publish video. %s ", memberInfo.getNickName());
                return;
            }

            if (isScreenShare && !memberInfo.isScreenShare()) {
                LogUtil.e("RLYTXLive.LiveService", "Member not publish ScreenShare video. %s ", memberInfo.getNickName());
                return;
            }

            ECConferenceVideoInfo conferenceVideoInfo = new ECConferenceVideoInfo();
            conferenceVideoInfo.setConferenceId(mRLChannel.getMeetingNo());
            conferenceVideoInfo.multiple = 1;
            if(mSurfaceView != null) {
                conferenceVideoInfo.setView(mSurfaceView);
            }


            ECAccountInfo account = new ECAccountInfo();
            account.setAccountId(memberInfo.getAccount());
            account.setDeviceType(memberInfo.getDeviceType());
            conferenceVideoInfo.setSourceType(isScreenShare ? ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen
                    : ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
            conferenceVideoInfo.setMember(account);
            int ret = conferenceManager.requestMemberVideoSSRC(conferenceVideoInfo);
            if(ret == 171557){
                conferenceManager.resetMemberVideoSSRC(conferenceVideoInfo);
            }
            LogUtil.d("RLYTXLive.LiveService", "requestMemberVideo ret %d , member %s  , isScreenShare %b", ret, memberInfo.getNickName(), isScreenShare);
    }

    /**
     * 根据account从cache中获取成员对象，并中断视频拉取
     */
    public void cancelMemberVideo(String account) {
        if(BackwardSupportUtil.isNullOrNil(account)) {
            return;
        }
        List<RLLiveUser> users = getUsers();
        if (users == null || users.size() <= 0) {
            return;
        }

        for (RLLiveUser member : users) {
            if (member.getAccount().equals(account)) {
                cancelMemberVideo(member);
                return;
            }
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        if (isConnectMic()) {
            ECVoIPSetupManager voipManager = ECDevice.getECVoIPSetupManager();
            if (voipManager != null && voipManager.getV3RtcEngine() != null) {
                voipManager.getV3RtcEngine().switchCamera();
            }
        } else {
            if (mLiveStreamManager != null && mLiveStreamId == 0) {
                if (mCurrentCameraIndex == 0) {
                    mCurrentCameraIndex = 1;
                    mLiveStreamManager.setLiveVideoFrameDegree(mLiveStreamId,
                            ECLiveStreamManager.ECLiveStreamDegree.ECLiveFrameDegree_270);
                } else if (mCurrentCameraIndex == 1) {
                    mCurrentCameraIndex = 0;
                    mLiveStreamManager.setLiveVideoFrameDegree(mLiveStreamId,
                            ECLiveStreamManager.ECLiveStreamDegree.ECLiveFrameDegree_90);
                }

                mLiveStreamManager.switchLiveStreamCamera(mLiveStreamId, mCurrentCameraIndex);
            }
        }
    }

    public void updateCameraStatus(int status) {
        if (!isAnchor()) {
            LogUtil.e("RLYTXLive.LiveService", "Non-hosts do not need to update their studio media status");
            return;
        }
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().updateCameraStatus(mRLChannel.getLive_id(), String.valueOf(status), new RLLiveHelper.OnResponseListener<JSONObject>() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                LogUtil.d("RLYTXLive.LiveService", jsonObject != null ? jsonObject.toJSONString() : "");
            }

            @Override
            public boolean onRequestFailure(int errorCode, String description) {
                LogUtil.d("RLYTXLive.LiveService", "errorCode %d , errorMsg %s ", errorCode, description);
                return false;
            }
        });
    }

    /**
     * 根据{@link ECConferenceEnums.ECControlMediaAction}动作对成员进行媒体控制
     * @param action    客户端对成员做媒体控制的类型
     * @param isAll     大于0时对所有成员操作
     * @param changeable    是否允许被控制成员自行恢复媒体
     * @param members   需要被控制的成员集合，为NULL时传入空集合
     */
    public void startMediaControlMember(ECConferenceEnums.ECControlMediaAction action
            , int isAll
            , int changeable
            , List<ECConferenceMemberInfo> members) {
        ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if(mgr == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "startMediaControlMember fail , mgr nil.");
            return;
        }

        List<ECConferenceMemberInfo> muteMembers = members;

        if(muteMembers == null) {
            muteMembers = new ArrayList<ECConferenceMemberInfo>();
        }
        LogUtil.d("RLYTXLive.LiveService", "startMediaControlMember action %s , isAll %d  , changable %d "
                                                                , action, isAll, changeable);

        mgr.conferenceMediaControl(action, mRLChannel.getMeetingNo(), isAll, changeable, muteMembers, error -> {
                if(error.errorCode == 200) {
                    if(isAll > 0) {
                        isAllMute = action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak;
                        if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak){
                            ToastUtil.show(R.string.rlytx_all_mute_suc);
                        }else if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak) {
                            ToastUtil.show(R.string.rlytx_all_cancel_mute_suc);
                        }
                    } else {
                        if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak){
                            ToastUtil.show(R.string.rlytx_mute_suc);
                        }else if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak) {
                            ToastUtil.show(R.string.rlytx_cancel_mute_suc);
                        }else  if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish){
                            ToastUtil.show(R.string.rlytx_mute_video_suc);
                        }else if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo) {
                            ToastUtil.show(R.string.rlytx_invite_open_video_suc);
                        }
                    }
                } else {
                    if(mActivity != null) {
                        ToastUtil.show(mActivity.getString(R.string.rlytx_operation_failed, error.errorCode));
                    }
                    LogUtil.d("RLYTXLive.LiveService", "startMuteAllMembers isMute %b , result %d ", changeable, error.errorCode);
                }
        });
    }

    /**
     * 中断所有成员的视频拉取
     */
    public void cancelAllMemberVideo() {
        if(isWarmUpPlayer || isPlayback()) {
            return;
        }
        List<RLLiveUser> users = getUsers();
        if (users == null || users.isEmpty()) {
            return;
        }
        for (RLLiveUser member : users) {
            cancelMemberVideo(member);
        }
    }

    public void publishVideo() {
        publishVideo(true);
    }

    /**
     * 停止拉取成员的视频
     * @param memberInfo Account-账号，DeviceType-成员的设备类型
     */
    public void cancelMemberVideo(RLLiveUser memberInfo) {
        cancelMemberVideo(memberInfo, false);
    }

    /**
     * 中断成员的视频拉取，isShare为true时中断屏幕共享流
     */
    public void cancelMemberVideo(RLLiveUser member, boolean isShare) {
        ECConferenceManager mgr = ECDevice.getECConferenceManager();
        if(mgr == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "cancelMemberVideo fail , mgr nil.");
            return;
        }
        if (member == null) {
            return;
        }
        ECConferenceVideoInfo videoInfo = new ECConferenceVideoInfo();
        videoInfo.setConferenceId(mRLChannel.getMeetingNo());
        videoInfo.multiple = 1;
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(member.getAccount());
        accountInfo.setDeviceType(member.getDeviceType());
        videoInfo.setSourceType(isShare ? ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen : ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        videoInfo.setMember(accountInfo);
        mgr.stopRequestMemberVideoSSRC(videoInfo);
        LogUtil.d("RLYTXLive.LiveService", "cancelMemberVideo %s ", member.getNickName());
    }

    private void publishVideo(boolean isShowError) {
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager != null && mRLChannel != null) {
            ecConferenceManager.publishVideoInConference(mRLChannel.getMeetingNo(), error -> {
                LogUtil.d("RLYTXLive.LiveService", "publishVideo errorCode %d ", error.errorCode);
                if (error.errorCode != 200) {
                    if (mActivity != null && isShowError) {
                        ToastUtil.show(mActivity.getString(R.string.rlytx_operation_failed,
                                error.errorCode));
                    }
                    LogUtil.e("RLYTXLive.LiveService", "publishVideo fail ,code %d ", error.errorCode);
                    return;
                }
                setLocalVideoEnabled(true);
            });
        } else {
            LogUtil.e("RLYTXLive.LiveService", "publishVideo fail , mgr nil.");
        }
    }

    public void cancelPublishVideo() {
        cancelPublishVideo(true);
    }

    private void cancelPublishVideo(boolean isShowError) {
        cancelPublishVideo(mRLChannel, isShowError);
    }

    private void cancelPublishVideo(RLChannel channel, boolean isShowError) {
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager != null && channel != null) {
            ecConferenceManager.cancelVideoInConference(channel.getMeetingNo(), error -> {
                if (error.errorCode != 200) {
                    setLocalVideoEnabled(true);
                    if (mActivity != null && isShowError) {
                        ToastUtil.show(mActivity.getString(R.string.rlytx_operation_failed,
                                error.errorCode));
                    }
                    LogUtil.e("RLYTXLive.LiveService", "cancelPublishVideo fail ,code %d ", error.errorCode);
                    return;
                }
                setLocalVideoEnabled(false);

            });
        } else {
            LogUtil.e("RLYTXLive.LiveService", "cancelPublishVideo fail , mgr nil.");
        }
    }

    private void setLocalVideoEnabled(boolean open) {

        ECVoIPSetupManager setupManager = ECDevice.getECVoIPSetupManager();
        if (setupManager != null && setupManager.getV3RtcEngine() != null) {
            setupManager.getV3RtcEngine().setLocalVideoEnabled(open);
        }
    }

    public void publishVoice() {
        publishVoice(true);
    }

    private void publishVoice(boolean isShowError) {
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager != null && mRLChannel != null) {
            ecConferenceManager.publishVoiceInConference(mRLChannel.getMeetingNo(), 0, error -> {

                if (error.errorCode == 200) {

                } else if (error.errorCode == 814005) {
                    if (isShowError) {
                        ToastUtil.show(R.string.rlytx_without_permission);
                    }
                    return;
                } else {
                    if (mActivity != null && isShowError) {
                        ToastUtil.show(mActivity.getString(R.string.rlytx_operation_failed,
                                error.errorCode));
                    }
                }
                LogUtil.e("RLYTXLive.LiveService", "publishVoiceInConference ,code %d ", error.errorCode);
            });
        } else {
            LogUtil.e("RLYTXLive.LiveService", "requestMemberVideo fail , mgr nil.");
        }
    }

    public void cancelPublishVoice() {
        cancelPublishVoice(true);
    }

    private void cancelPublishVoice(boolean isShowError) {
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager != null && mRLChannel != null) {
            ecConferenceManager.cancelVoiceInConference(mRLChannel.getMeetingNo(), 0, error -> {
                if (error.errorCode != 200) {
                    if (mActivity != null && isShowError) {
                        ToastUtil.show(mActivity.getString(R.string.rlytx_operation_failed,
                                error.errorCode));
                    }
                }
                LogUtil.e("RLYTXLive.LiveService", "cancelVoiceInConference ,code %d ", error.errorCode);
            });
        } else {
            LogUtil.e("RLYTXLive.LiveService", "requestMemberVideo fail , mgr nil.");
        }
    }

    public void callOnTips(int messageId) {
        ToastUtil.showMessage(messageId);
    }

    public void exitConference() {
        exitConference(mRLChannel);
    }

    public void exitConference(RLChannel channel) {
        if (channel == null || BackwardSupportUtil.isNullOrNil(channel.getMeetingNo())) {
            return;
        }
        if (!isConnectMic() || isWarmUpPlayer) {
            LogUtil.e("RLYTXLive.LiveService", "Current non - line wheat mode");
            return;
        }
        cancelPublishVideo(channel, false);
        stopCapture(true);
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager == null) {
            LogUtil.e("RLYTXLive.LiveService", "exitConference fail , mgr nil.");
            return;
        }

        ecConferenceManager.quitConference(channel.getMeetingNo(), (error, conferenceId) -> {
            if (mLiveUsers != null) {
                mLiveUsers.clear();
            }
        });
    }

    public int getJoinState(boolean video, boolean voice) {
        int state = 0;
        if (video && voice) {
            state = RLListUtils.setFlags(128, 64, 4);
            LogUtil.d("RLYTXLive.LiveService", "getJoinState %d ", state);
        } else if (video) {
            state = 64;
        } else if (voice) {
            state = 4;
        }
        return state;
    }

    public void removeMemberFromConference(RLLiveUser member, final RLLiveHelper.OnResponseListener<RLLiveUser> listener) {
        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager == null || mRLChannel == null) {
            LogUtil.e("RLYTXLive.LiveService", "removeMemberFromConference fail , mgr nil.");
            if (listener != null) {
                listener.onRequestFailure(-1, null);
            }
            return;
        }

        if (member == null || member.getMemberInfo() == null) {
            LogUtil.e("RLYTXLive.LiveService", "The disconnected person is empty.");
            if (listener != null) {
                listener.onRequestFailure(-1, null);
            }
            return;
        }
        List<ECConferenceMemberInfo> users = new ArrayList<>();
        users.add(member.getMemberInfo());
        ecConferenceManager.kickMembers(users, mRLChannel.getMeetingNo(), "", new ECConferenceManager.OnKickMemberListener() {
            @Override
            public void onKickMembers(ECError error) {
                if (error.errorCode == 200) {
                    LogUtil.e("RLYTXLive.LiveService", "Disconnection failed %s ", member.getNickName());
                    if (listener != null) {
                        listener.onRequestResult(member);
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestFailure(error.errorCode, error.errorMsg);
                    }
                }
            }
        });

    }

    public void kickMember(String account) {
        ECLiveChatRoomManager liveChatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (liveChatRoomManager == null) {
            LogUtil.e("RLYTXLive.LiveService", "kickMember fail , mgr nil.");
            return;
        }
        ECLiveNotifyWrapper notifyWrapper = new ECLiveNotifyWrapper(AppMgr.getUserId(), ECLiveEnums.ECNotifyOption.ECNotifyOption_ON);

        liveChatRoomManager.kickLiveChatRoomMember(mRLChannel.getChatRoom(), account,
                notifyWrapper, error -> LogUtil.d("RLYTXLive.LiveService", "kickMember code %d", error.errorCode));
    }

    public void changeMedia(int mediaQuality) {
        LiveService.getInstance().mediaQuality = mediaQuality;
        if (mSurfaceView != null && mSurfaceView instanceof AliyunVodPlayerView) {
            createTopLevelMediaSource();
        }
    }

    public void refreshLiveStream() {
        state_refresh_stream = 1;
        if (mSurfaceView != null) {
            ((AliyunVodPlayerView) mSurfaceView).reload();
        }
    }

    /**
     * 当前的互动状态是否开启
     *
     * @return
     */
    public boolean isInteractiveOn() {
        return interactiveStatus == 2;
    }

    /**
     * 设置活动等候室状态
     *
     * @param enable
     * @param listener
     */
    public static void setConfWaitRoomStatus(int enable, final RLLiveHelper.OnResponseListener<String> listener) {
        RLLiveHelper.getInstance().setWaitRoomStatus(
                getInstance().getChannel().getLive_id(),
                String.valueOf(enable), new RLLiveHelper.OnResponseListener<String>() {
                    @Override
                    public void onRequestResult(String result) {
                        if (listener != null) {
                            listener.onRequestResult(result);
                        }
                    }

                    @Override
                    public boolean onRequestFailure(int err, String result) {
                        if (listener != null) {
                            listener.onRequestFailure(err, result);
                        }
                        return false;
                    }
                });
    }

    /**
     * 判断当前登录人身份是否为指定类型
     *
     * @param userCategory
     * @return
     */
    public boolean compareLiveUserCategory(PluginUser.LiveUserCategory userCategory) {
        PluginUser pluginUser = AppMgr.getPluginUser();
        return pluginUser != null && pluginUser.getLiveUserCategory() == userCategory;
    }
    public List<RLLiveUser> getUsers() {
        if (mLiveUsers == null) {
            mLiveUsers = new SortedList(RLLiveUser::compareTo);
        }
        return mLiveUsers;
    }

    public void putLiveRespond(String account) {
        if (mMicUser == null) {
            mMicUser = new ArrayList<>();
        }
        mMicUser.add(account);
    }

    public void removeRespond(RLLiveUser user) {
        if (mMicUser != null && user != null
                && !BackwardSupportUtil.isNullOrNil(user.getAccount())
                && mMicUser.remove(user.getAccount())) {
            sendOnConnectMicMessage(user);
        }
    }

    /**
     * check 当前登录人的角色ID是否为 1、2、4、5、7、8 之一
     *
     * @return
     */
    public static boolean isCreator() {
        RLLiveUser user = getInstance().self();
        return user != null && (user.getRoleId() == 1 || user.getRoleId() == 2 ||
                user.getRoleId() == 4 || user.getRoleId() == 5 ||
                user.getRoleId() == 7 || user.getRoleId() == 8);
    }

    /**
     * check 指定用户的角色ID是否为 1、2、4、5、7、8 之一
     *
     * @param user
     * @return
     */
    public static boolean isCreator(RLLiveUser user) {
        return user != null && (user.getRoleId() == 1 || user.getRoleId() == 2 ||
                user.getRoleId() == 4 || user.getRoleId() == 5 ||
                user.getRoleId() == 7 || user.getRoleId() == 8);
    }

    /**
     * @return 是否是实际白板持有者
     */
    public static boolean isWbHost() {
        return isWbHost(getInstance().self());
    }

    /**
     * 指定user是否是实际白板持有者
     *
     * @param user
     * @return 是否是实际白板持有者
     */
    public static boolean isWbHost(RLLiveUser user) {
        return isWbHost(user, CustomWbssManager.getInstance().getWbInfo());
    }
    public static boolean isWbHostNotNil() {
        ConfWbInfo info = CustomWbssManager.getInstance().getWbInfo();
        return info != null && !BackwardSupportUtil.isNullOrNil(info.getUserId());
    }
    /**
     * @param wbInfo
     * @return 是否是实际白板持有者
     */
    public static boolean isWbHost(ConfWbInfo wbInfo) {
        return isWbHost(getInstance().self(), wbInfo);
    }

    /**
     * 白板持有者或主播，且处于连麦状态
     *
     * @param user
     * @param wbInfo
     * @return 是否是实际白板持有者
     */
    public static boolean isWbHost(RLLiveUser user, ConfWbInfo wbInfo) {
        return wbInfo != null && user != null && !TextUtil.isEmpty(wbInfo.getUserId())
                && (isOnlyWbHost(user, wbInfo) || getInstance().isAnchor())
                && getInstance().isConnectMic();
    }

    /**
     * @return 是否是实际白板持有者
     */
    public static boolean isOnlyWbHost() {
        return isOnlyWbHost(CustomWbssManager.getInstance().getWbInfo());
    }

    /**
     * @param wbInfo
     * @return 是否是实际白板持有者
     */

    public static boolean isOnlyWbHost(ConfWbInfo wbInfo) {
        return isOnlyWbHost(getInstance().self(), wbInfo);
    }

    /**
     * 账号与设备类型都匹配，或设备用户ID匹配
     *
     * @param user
     * @param wbInfo
     * @return 是否是实际白板持有者
     */

    public static boolean isOnlyWbHost(RLLiveUser user, ConfWbInfo wbInfo) {
        return wbInfo != null
                && user != null
                && !TextUtil.isEmpty(wbInfo.getUserId())
                && ((wbInfo.getUserId().equals(user.getAccount())
                && user.getDeviceType() == wbInfo.getDeviceType())
                || wbInfo.getUserId().equals(user.getDeviceUserId())
        );
    }

    public boolean startShareWbss() {
        return startShareWbss(null);
    }

    /**
     * 启动白板共享的流程
     */
    public boolean startShareWbss(RLLiveHelper.OnResponseListener<WbssRoomStatus> listener) {
        if(mScreenAccount != null) {
            ToastUtil.show(R.string.rlytx_cur_screen_share);
            return false;
        }
        if (mRLChannel != null
                && !mRLChannel.isWbRoomUse()) {
            switchWhiteboardStatus(1, listener);
            return isWbssRoomIn();
        }
        return false;
    }


    /**
     * 结束白板共享的流程
     */
    public void stopShareWbss() {
        switchWhiteboardStatus(2, new RLLiveHelper.OnResponseListener<WbssRoomStatus>() {
            @Override
            public void onRequestResult(WbssRoomStatus response) {

            }

            @Override
            public boolean onRequestFailure(int err, String result) {
                return false;
            }
        });
    }

    /**
     * 服务端白板开启/关闭请求
     *
     * @param status 1开启 2关闭
     */
    private void switchWhiteboardStatus(int status, RLLiveHelper.OnResponseListener<WbssRoomStatus> l) {
        if (mRLChannel == null) {
            return;
        }
        RLLiveHelper.getInstance().wbSwitch(mRLChannel.getLive_id(), status, l);
    }

    private String readyWbInfo(int roomId, String account, ECDeviceType deviceType,
                               String nickname) {
        org.json.JSONObject roomObj = new org.json.JSONObject();
        try {
            roomObj.put("roomID", roomId + "");
            roomObj.put("password", "123456");
            roomObj.put("userid", account);
            roomObj.put("roomtype", "1");
            roomObj.put("boardtype", "1");
            roomObj.put("userName", nickname);
            if (deviceType != null) {
                roomObj.put("deviceType", YHCConferenceHelper.getDeviceTypeNum(deviceType) + "");
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return roomObj.toString();
    }

    public void enterWbss(ConfWbInfo wbInfo) {
        if (wbInfo != null
                && wbInfo.getRoomId() != -1
                && wbInfo.getUserId() != null
        ) {
            CustomWbssManager.getInstance().setCurrentShareState(1);
            CustomWbssManager.getInstance().setWbInfo(wbInfo);
            RLLiveUser wbUser = getUserByAccount(wbInfo.getUserId(), wbInfo.getDeviceType());
            if (!TextUtil.isEmpty(wbInfo.getUserName()) && wbUser != null) {
            }
        }
    }

    public ConfWbInfo parseWbInfo(String wbInfoStr) {
        ConfWbInfo info = new ConfWbInfo();
        try {
            org.json.JSONObject wbObject = new org.json.JSONObject(wbInfoStr);
            if (wbObject.has("roomID")) {
                info.setRoomId(wbObject.getInt("roomID"));
            }
            if (wbObject.has("password")) {
                info.setPassWord(wbObject.getString("password"));
            }
            if (wbObject.has("userid")) {
                info.setUserId(wbObject.getString("userid"));
            }
            if (wbObject.has("roomtype")) {
                info.setRoomType(wbObject.getInt("roomtype"));
            }
            if (wbObject.has("boardtype")) {
                info.setBoardType(wbObject.getInt("boardtype"));
            }
            if (wbObject.has("userName")) {
                info.setUserName(wbObject.getString("userName"));
            }
            if (wbObject.has("deviceType")) {
                info.setDeviceType(YHCConferenceHelper.getDeviceType(wbObject.getInt("deviceType")));
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
    /**
     * 切换文件
     */
    public void updateDocRoom(RLLiveFile docID, RLLiveHelper.OnResponseListener<JSONObject> l) {
        if (mRLChannel == null
                || BackwardSupportUtil.isNullOrNil(mRLChannel.getWhiteboardId())) {
            return;
        }
        DocRoom room = new DocRoom();
        room.setFileInfo(docID);
        room.setUserId(AppMgr.getUserId());
        room.setRoomId(mRLChannel.getWhiteboardId());
        RLLiveHelper.getInstance().updateDocRoom(room, l);
    }

    /**
     * 设置直播间锁定状态
     *
     * @param lockAction
     * @param listener
     */
    public void setConfLockAction(int lockAction, ECConferenceManager.OnLockConferenceListener listener) {
        String meetingNo = getMeetingNo();
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || TextUtil.isEmpty(meetingNo)) {
            ECError error = new ECError();
            error.errorCode = 400;
            listener.onLockConference(error);
            LogUtil.e("RLYTXLive.LiveService", "setConfLockAction fail , lockAction %d , meetingNo %s .",
                    lockAction, meetingNo);
            return;
        }
        conferenceManager.lockConference(meetingNo, lockAction, listener);
    }

    /**
     * 点播回放下直播主播点击连麦
     */
    public void onLiveHostConnectMic() {
        startPreview();
        joinConference(code -> {
            if (code == 200) {
                //加入房间成功后(暂停点播，网络监听也需要释放)
                pauseLive();
                stopNetSpeedTimer();
                releaseMediaPlayer();
                mInteractMode = InteractMode.CONNECT_MIC;
                if (mLiveUIView != null) {
                    initHostLiveView(mLiveUIView.getContext());
                    if (mSurfaceView != null) {
                        mLiveUIView.setHostLiveView(mSurfaceView);
                    }
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_CONNECT_MIC_OK, null);
                    mLiveUIView.setLiveMode(isAnchor(), getInteractMode());
                }
                publishVoice(false);
                sendOnConnectMicMessage(self());
            } else {
                // 连麦人数已满
                if (code == 814011) {
                    ToastUtil.showMessage(R.string.rlytx_mic_num_limit);
                }
                LogUtil.e("RLYTXLive.LiveService", "Connect mic fail,");
            }
        });
    }

    public void setListener(Listener listener) {
        this.listenerReference.set(listener);
    }

    protected Listener getListener() {
        return this.listenerReference.get();
    }

    public void setPrimaryMember(String account) {
        if (BackwardSupportUtil.isNullOrNil(account)) {
            return;
        }
        for (RLLiveUser member : getUsers()) {
            if (member.getAccount().equals(account)) {
                setPrimaryMember(member);
                break;
            }
        }
    }

    public void setPrimaryMember(RLLiveUser member) {
        this.previousSpeaker = member;
    }
    public void dealWithScreenShare(ECConferenceEnums.ECControlMediaAction action, final RLLiveUser user) {
        user.setStreamType(StreamType.STREAM_TYPE_SCREEN);
        int e;
        if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenScreen) {
            mScreenAccount = user;
            e = LiveEvent.EVENT_SCREEN_SHARE_OPEN;
        } else if(action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen) {
            mScreenAccount = null;
            e = LiveEvent.EVENT_SCREEN_SHARE_CLOSE;
        } else {
            return;
        }
        RLLiveUser oldUser = getUserByAccount(user.getAccount());
        if (oldUser != null){
            user.setNickName(oldUser.getNickName());
        }

        if(mLiveUIView != null) {
            mLiveUIView.onLiveEvent(e, user);
        }
    }


    public enum MemberOperation {
        //禁言
        BANNED,
        //解除禁言
        CANCEL_BANNED,
        //黑名单
        BLACKLIST,
        //解除黑名单
        CANCEL_BLACKLIST
    }

    //是否正在共享
    public void dealWithVideoShare(boolean isShare, RLLiveUser user) {
        int what = -1;
        if (isShare) {
            videoShareAccount = user;
            what = LiveEvent.EVENT_VIDEO_SHARE_OPEN;
        } else {
            videoShareAccount = null;
            what = LiveEvent.EVENT_VIDEO_SHARE_CLOSE;
        }
        RLLiveUser tile = getUserByAccount(user.getAccount());
        if (tile != null) {
            user.setNickName(tile.getNickName());
        }

        if (null != mLiveUIView) {
            mLiveUIView.onLiveEvent(what, user);
        }
    }


    /**
     * @param user
     * @return true 之前分享过 ，反之就是 未分享过
     */
    public boolean isPreviousScreenShare(RLLiveUser user) {
        return mScreenAccount != null && mScreenAccount.equals(user);
    }

    public void whetherTurnOffScreenShare(RLLiveUser user) {
        //成员停止了屏幕共享同时本地之前加入的是当前的账号（自己之前开启的是屏幕共享）
        if (null != user && !user.isScreenShare()) {
            if (isPreviousScreenShare(user)) {
                final RLLiveUser screenShareUser = new RLLiveUser(user.getMemberInfo());
                screenShareUser.setStreamType(StreamType.STREAM_TYPE_SCREEN);
                //需要把之前共享的屏幕关掉
                dealWithScreenShare(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen, screenShareUser);
                LogUtil.e("RLYTXLive.LiveService", "Join members are sharing. then Close %s ", user.getNickName());
            }
        }
    }

    public RLLiveUser getScreenShareUser() {
        return mScreenAccount;
    }

    public RLLiveUser getVideoShareAccount() {
        return videoShareAccount;
    }

    public void rejectInviteOpenCamera(ECAccountInfo account) {
        if (null == mRLChannel || BackwardSupportUtil.isNullOrNil(mRLChannel.getMeetingNo())) {
            return;
        }
        RLLiveUser user = getInstance().getUserByAccount(account.getAccountId());
        if (null == user) {
            return;
        }
        List<RLLiveUser> users = new ArrayList<>();
        users.add(user);
        conferenceSendCmd(false, users, YHCConferenceHelper.getCmdData(12, mRLChannel.getMeetingNo(), self()));

    }

    public void conferenceSendCmd(boolean send, List<RLLiveUser> members, String data) {

        if (null == mRLChannel || BackwardSupportUtil.isNullOrNil(mRLChannel.getMeetingNo())) {
            return;
        }

        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (null == conferenceManager) {
            return;
        }

        JSONObject jsonObject = YHCConferenceHelper.getCmdJson(members);
        conferenceManager.confserenceSendCmd(mRLChannel.getMeetingNo(), send, jsonObject != null ? jsonObject.toJSONString() : "", data,
                error -> LogUtil.d("RLYTXLive.LiveService", "conferenceSendCmd code %d \n %s \n %s ", error.errorCode,
                        jsonObject != null ? jsonObject.toJSONString() : "", data));
    }


    /*
     * 是否是主播
     */
    public boolean isAnchor(String account) {
        if (!BackwardSupportUtil.isNullOrNil(account) && null != mRLChannel) {
            return account.startsWith(BackwardSupportUtil.nullAsNil(mRLChannel.getUid()));
        }
        return false;

    }

    /** ---------------------------------- 共享白板  --------------------------------*/

    private void notifyWhiteboardEvent(String conentMsg, boolean showBlack, boolean clear) {

        ConfWbInfo info = null;
        if (!showBlack) {
            CustomWbssManager.getInstance().setCurrentShareState(0);

            isShareWbss = false;
            if (!TextUtil.isEmpty(conentMsg)) {
                info = parseWbInfo(conentMsg);
            }

            if (null != mLiveUIView) {
                mLiveUIView.onLiveEvent(LiveEvent.EVENT_STOP_SHARE_WBSS, info);
            }
            if (!isWbHost(info) && clear) {
                ToastUtil.show(mActivity.getString(R.string.rlytx_str_stop_wbss_share));
            }

            return;
        }
        final ConfWbInfo conWbInfo;
        if (!TextUtil.isEmpty(conentMsg)) {
            info = conWbInfo = parseWbInfo(conentMsg);
            if (CustomWbssManager.getInstance().getRoomId() != -1 && CustomWbssManager.getInstance().getRoomId() == info.getRoomId()) {
                return;
            } else if (CustomWbssManager.getInstance().getRoomId() != -1 && isShareWbss && CustomWbssManager.getInstance().getRoomId() != info.getRoomId()) {
                ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        enterWbss(conWbInfo);
                        isShareWbss = true;
                        if (null != mLiveUIView) {
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_START_SHARE_WBSS, conWbInfo);
                        }
                    }
                }, 300);
                return;
            } else if (!isShareWbss && CustomWbssManager.getInstance().getRoomId() > 0) {
                FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
            }
            enterWbss(conWbInfo);
            isShareWbss = true;
            if (null != mLiveUIView) {
                mLiveUIView.onLiveEvent(LiveEvent.EVENT_START_SHARE_WBSS, conWbInfo);
            }
        }
    }

    public boolean isWbssRoomIn() {
        return CustomWbssManager.getInstance().getRoomId() != -1;
    }

    private void dealWithWhiteboardPush(boolean isWhiteboardView) {
        if (mRLChannel == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("roomID", mRLChannel.getWhiteboardId());
        object.put("password", "123456");
        String userId = mRLChannel.getWbUserId();

        object.put("userid", userId);
        object.put("userName", mRLChannel.getWbUserName());
        object.put("deviceType", ECDeviceType.ANDROID_PHONE.ordinal());
        notifyWhiteboardEvent(object.toJSONString(), mRLChannel.isWbRoomUse(), isWhiteboardView);
    }

    private void showLoading(boolean loading) {
        if (null == mLiveUIView) {
            return;
        }
        if (loading) {
            mLiveUIView.showPostingDialog(R.string.rlytx_live_loading);
        } else {
            mLiveUIView.dismissDialog();
        }

    }

    /**
     * 获取网络速度
     *
     * @return 网络速度
     */
    private String getNetSpeed() {
        if (null == mActivity) {
            return "";
        }
        long nowTotalRxBytes = RLYuntxUtils.getTotalRxBytes(mActivity);
        long nowTimeStamp = System.currentTimeMillis();
        long diffTime = nowTimeStamp - lastTimeStamp;
        if (diffTime == 0) {
            return "1 kb/s";
        }
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒换算
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;

        String tmp;
        if (speed > 1024) {
            tmp = new DecimalFormat("######0.0").format(RLYuntxUtils.getM(speed)) + " MB/s";
        } else {
            tmp = speed + " kb/s";
        }

        notifyNetBadNetwork(speed);
        return tmp;
    }

    //禁言所有人相关
    public void startBandAllMembers(final boolean isBand) {
        if (null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "startBandAllMembers fail , mgr nil");
            return;
        }

        final MemberOperation operation = isBand ? MemberOperation.BANNED : MemberOperation.CANCEL_BANNED;
        RLLiveHelper.getInstance().updateUserState(mRLChannel.getLive_id(), operation.ordinal() + 1, "", 1, new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String result) {
                isAllBand = isBand;
                if (null == mActivity) {
                    return;
                }
                if (isAllBand) {
                    //m禁言成功
                    ToastUtil.show(mActivity.getString(R.string.rlytx_all_band_success_tips));
                } else {
                    ToastUtil.show(mActivity.getString(R.string.rlytx_cancel_all_band_success_tips));
                }
            }

            @Override
            public boolean onRequestFailure(final int result, String message) {
                if (null != mActivity) {
                    ToastUtil.show(mActivity.getString(R.string.rlytx_operation_code_failed
                            , result, message));
                }

                LogUtil.d("RLYTXLive.LiveService", "startBandAllMembers isMute %b , result %d ", isBand, result);
                return false;
            }
        });

    }


    //禁言聊天 成员
    public void forbidLiveChatRoomMember(LiveChatRoomMember member, final MemberOperation
            operation, RLLiveHelper.OnResponseListener<String> listener) {

        if (null == member || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember fail , mgr nil");
            return;
        }
        RLLiveHelper.getInstance().updateUserState(mRLChannel.getLive_id(), operation.ordinal() + 1, member.getUid(), 0, listener);

    }

    //踢出聊天室
    public void kickChatRoomMember(LiveChatRoomMember member, RLLiveHelper.OnResponseListener<String> listener) {

        if (null == member || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember fail , mgr nil");
            return;
        }
        RLLiveHelper.getInstance().kick(mRLChannel.getLive_id(), member.getUid(), listener);

    }

    //禁言聊天 成员
    public void forbidLiveChatRoomMember(ECLiveChatRoomMember member) {
        ECLiveChatRoomManager chatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (null == chatRoomManager || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember fail , mgr nil");
            return;
        }
        ECLiveControlOption option = new ECLiveControlOption(100, ECLiveEnums.ECState.EC_STATE_Mute);
        ECLiveNotifyWrapper wrapper = new ECLiveNotifyWrapper(member.getUserId(), ECLiveEnums.ECNotifyOption.ECNotifyOption_ON);
        chatRoomManager.forbidLiveChatRoomMember(mRLChannel.getChatRoom(), member.getUserId(), option, wrapper,
                ecError -> LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember code %d ", ecError.errorCode));
    }


    //踢出成员
    public void kickChatRoomMember(ECLiveChatRoomMember member) {
        ECLiveChatRoomManager chatRoomManager = ECDevice.getECLiveChatRoomManager();
        if (null == chatRoomManager || null == mRLChannel) {
            LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember fail , mgr nil");
            return;
        }
        ECLiveNotifyWrapper wrapper = new ECLiveNotifyWrapper(member.getUserId(), ECLiveEnums.ECNotifyOption.ECNotifyOption_ON);

        chatRoomManager.kickLiveChatRoomMember(mRLChannel.getChatRoom(), member.getUserId(), wrapper,
                ecError -> LogUtil.e("RLYTXLive.LiveService", "forbidLiveChatRoomMember code %d ", ecError.errorCode));
    }

    // 成员连麦成功后 在直播间 上方显示 提示成员连麦成功
    private void sendOnConnectMicMessage(RLLiveUser user) {

        if (null == mRLChannel) {
            return;
        }

        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setFrom("1000");
        message.setTo(mRLChannel.getChatRoom());
        message.setNickName(user.getNickName());
        ECTextMessageBody body = new ECTextMessageBody(mActivity.getString(R.string.rlytx_welcome_connect_mic_tips, message.getNickName()));
        message.setBody(body);
        if (null != mLiveUIView) {
            mLiveUIView.OnReceiveLiveChatRoomMessage(message);
        }

    }

    private void onLiveStopByAnchor() {
        if (null != mRLChannel) {
            mRLChannel.setStatus("0");
        }

        stopNetSpeedTimer();
        stopCapture(true);
        releaseMediaPlayer();
        mCanPlayer = false;
        if (null != mActivity) {
            mActivity.sendBroadcast(new Intent(ACTION_LIVE_STOP));
        }
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_LIVE_STOP, null);
        }
    }


    private void notifyChatRoomMemberChange(int memberCount) {

        if (null != mRLChannel) {
            mRLChannel.setViewerNum(memberCount);
        }
        if (mLiveUIView != null) {
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_LIVE_MEMBER_CHANGE, null);
        }

    }

    public boolean onInterceptArrivedMsg(final ECMessage message) {
        if (mRLChannel == null) {
            return false;
        }
        if (message == null || (message.getType() != ECMessage.Type.CMD && message.getType() != ECMessage.Type.TXT)) {
            return false;
        }
        String userData = message.getUserData();
        if (BackwardSupportUtil.isNullOrNil(userData) || !userData.contains("sMsgType") || !userData.contains("channelId")) {
            return false;
        }

        try {
            JSONObject jsonObject = JSONObject.parseObject(userData);
            int sMsgType = jsonObject.getInteger("sMsgType");

            String channelId = BackwardSupportUtil.nullAsNil(jsonObject.getString("channelId"));
            String uid = BackwardSupportUtil.nullAsNil(jsonObject.getString("uid"));
            if (!channelId.equals(mRLChannel.getLive_id())) {
                LogUtil.e("RLYTXLive.LiveService", "Non-current live message, ignore");
                return false;
            }
            // 这些消息不在此处拦截
            if (sMsgType == TYPE_ENTER_WAITROOM
                    || sMsgType == TYPE_ASSIGN_ANCHOR
                    || sMsgType == TYPE_KICK_OUT_WAIROOM
                    || sMsgType == TYPE_REMOVE_TO_WAIROOM
                    || sMsgType == TYPE_CONF_PAUSE
                    || sMsgType == TYPE_CONF_RESUME) {
                return false;
            }

            if (sMsgType == TYPE_SHOW_USER) {//设置是否显示麦上用户列表
                if (jsonObject.containsKey("msgBody")) {
                    JSONObject msgBody = jsonObject.getJSONObject("msgBody");
                    if (msgBody != null && msgBody.containsKey("isShowUserList")) {
                        String isShowUserList = msgBody.getString("isShowUserList");
                        if (mRLChannel != null) {
                            mRLChannel.setShowUserList(isShowUserList);
                        }
                        if (mLiveUIView != null) {
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_SHOW_USER_LIST, null);
                        }
                    }
                }
                return true;

            } else if (sMsgType == TYPE_APPLY_MIC_TO_MEMBER) {//收到连麦申请
                ECHandlerHelper.postRunnOnUI(() -> {
                    String nickName = jsonObject.getString("nickName");
                    if (BackwardSupportUtil.isNullOrNil(nickName)) {
                        nickName = message.getForm();
                    }
                    String confNo = jsonObject.getString("confNo");
                    if (mLiveUIView != null) {
                        mLiveUIView.onReceiveConnectMicToMember(message.getForm(),
                                nickName,
                                confNo);
                    }
                });
                return true;
            } else if (sMsgType == TYPE_REPLY_MIC_TO_MEMBER) {//成员对连麦邀请的回复
                String uId = jsonObject.getString("uid");
                if (mOnConnectMicNoOperationOnMemberMap != null) {
                    Runnable r = mOnConnectMicNoOperationOnMemberMap.get(uId);
                    if (r != null) {
                        ECHandlerHelper.removeCallbacksRunnOnUI(r);
                    }
                }
                getInstance().mMicToMTimeMillis.remove(uId);
                int status = jsonObject.getInteger("status");
                String confNo = jsonObject.getString("confNo");
                String nickName = jsonObject.getString("nickName");

                if (mRLChannel != null) {
                    mRLChannel.setMeetingNo(confNo);
                }
                switch (status) {
                    case 5://同意连麦
                        ToastUtil.showMessage(mActivity.getString(R.string.rlytx_mic_guest_agreed_on_member, nickName));
                        mLiveUIView.onLiveEvent(34, uId);
                        break;
                    case 6://拒绝连麦
                        ToastUtil.showMessage(mActivity.getString(R.string.rlytx_mic_guest_refused, nickName));
                        break;
                    case 7://无响应
                        ToastUtil.showMessage(mActivity.getString(R.string.rlytx_mic_guest_refused_nofun, nickName));
                        break;
                }
                return true;
            } else if (sMsgType == TYPE_APPLY_MIC) {//收到连麦邀请
                ECHandlerHelper.postRunnOnUI(() -> {
                    String nickName = jsonObject.getString("nickName");
                    if (BackwardSupportUtil.isNullOrNil(nickName)) {
                        nickName = message.getForm();
                    }
                    if (mLiveUIView != null) {
                        mLiveUIView.onReceiveConnectMic(message.getForm(), nickName);
                    }
                });
                return true;
            } else if (sMsgType == TYPE_REPLY_MIC) {//连麦申请的结果
                if (mOnConnectMicNoOperation != null) {
                    ECHandlerHelper.removeCallbacksRunnOnUI(mOnConnectMicNoOperation);
                }
                int status = jsonObject.getInteger("status");
                String confNo = jsonObject.getString("confNo");

                if (mRLChannel != null) {
                    mRLChannel.setMeetingNo(confNo);
                }
                switch (status) {
                    case 1:
                        //连麦申请通过
                        ToastUtil.showMessage(R.string.rlytx_mic_agreed);
                        onLiveHostConnectMic();
                        break;
                    case 2://拒绝连麦
                        ToastUtil.showMessage(R.string.rlytx_mic_refused);
                        break;
                    case 3://无响应
                        ToastUtil.showMessage(R.string.rlytx_mic_not_operating);
                        break;
                }
                return true;
            } else if (sMsgType == TYPE_RED_PACKET_UPPER) {//有连麦用户超出限额
                if (!message.getTo().equals(AppMgr.getUserId())) {
                    return true;
                }
                String scoreLimitTips = null;
                if (jsonObject.containsKey("msgBody")) {
                    JSONObject msgBodyJson = jsonObject.getJSONObject("msgBody");
                    if (msgBodyJson != null && msgBodyJson.containsKey("message")) {
                        scoreLimitTips = msgBodyJson.getString("message");
                        RLChannel rlChannel = getChannel();
                        if (rlChannel != null) {
                            rlChannel.setScoreLimitMessage(scoreLimitTips);
                            rlChannel.setScoreLimitStatus(1);
                        }
                    }
                }
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_RED_PACKET_UPPER, scoreLimitTips);
                }
                return true;
            } else if (sMsgType == TYPE_SIGN) {//签到
                if (!message.getForm().equals(AppMgr.getUserId()) && !BackwardSupportUtil.isNullOrNil(userData)) {
                    String signTime = String.valueOf(System.currentTimeMillis() + 30 * 1000);
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_SIGN, signTime);
                    }
                    if (jsonObject.containsKey("msgBody")) {
                        JSONObject msgBody = jsonObject.getJSONObject("msgBody");
                        if (msgBody != null && msgBody.containsKey("sign_id")) {
                            String sign_id = msgBody.getString("sign_id");
                            getInstance().setSignIdOnly(sign_id);
                        }
                    }
                }
                return true;
            } else if (sMsgType == TYPE_LIVE_START) {//直播开始
                if (mRLChannel != null) {
                    mRLChannel.setStatus("1");
                    if (!mRLChannel.getUid().equals(AppMgr.getUserId())) {
                        if (!isConnectMic()) {//没有连麦要拉取直播流
                            if (mLiveUIView != null) {
                                mLiveUIView.onLiveEvent(LiveEvent.EVENT_PREPARE_JOIN, null);
                            }
                            startRTMPPull();
                        } else {
                            if (mLiveUIView != null) {
                                mLiveUIView.onLiveEvent(18, null);
                            }
                        }
                    }
                }
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_LIVE_START, null);
                }
                return true;
            } else if (sMsgType == TYPE_LIVE_STOP) {//直播结束
                onLiveStopByAnchor();
                return true;
            } else if (sMsgType == TYPE_WBSS_DOC_START || sMsgType == TYPE_WBSS_DOC_STOP) {//切换白板成员
                if (mInteractMode == InteractMode.INFO) {
                    return false;
                }
                if (mRLChannel != null) {
                    JSONObject obj = jsonObject.getJSONObject("msgBody");
                    RLLiveHelper.getInstance().parseChannelInfo(mRLChannel, obj);
                    if (sMsgType == TYPE_WBSS_DOC_START) {
                        List<RLLiveUser> users = getInstance().getUsers();
                        RLLiveUser wbUser = null;
                        if (mRLChannel.getWbUserId() != null) {
                            if (users != null) {
                                for (RLLiveUser u : users) {
                                    if (mRLChannel.getWbUserId().equals(u.getAccount())) {
                                        wbUser = u;
                                        break;
                                    }
                                }
                            }
                            // 成员列表中没有白板用户时按 Web 端账号构造
                            if (wbUser == null) {
                                ECAccountInfo info = new ECAccountInfo();
                                info.setAccountId(mRLChannel.getWbUserId());
                                info.setDeviceType(ECDeviceType.WEB);
                                wbUser = new RLLiveUser(info);
                            }
                        }
                        getInstance().switchMember("manual", "60", "4", wbUser, null);
                        return true;
                    }
                    getInstance().switchMember("auto", "50", "4", null, null);
                }
                return true;
            } else if (sMsgType == TYPE_WBSS_START || sMsgType == TYPE_WBSS_STOP) {//更新频道信息
                if (mInteractMode == InteractMode.INFO) {
                    return false;
                }

                boolean needSwitch = false;

                if (mRLChannel != null && !mRLChannel.isWbRoomUse() && !TextUtil.isEmpty(mRLChannel.getWbUserId())) {
                    needSwitch = true;
                }

                if (mRLChannel != null) {
                    if (jsonObject.containsKey("msgBody")) {
                        JSONObject obj = jsonObject.getJSONObject("msgBody");
                        RLLiveHelper.getInstance().parseChannelInfo(mRLChannel, obj);
                    }
                    if (!mRLChannel.isWbRoomUse() && needSwitch) {
                        getInstance().switchMember("auto", "50", "4", null, null);
                    }
                }
                dealWithWhiteboardPush(true);
                return true;
            } else if (sMsgType == TYPE_REWARD_GIFT || sMsgType == TYPE_INTEGRAL) {//推送礼物
                onRewardGiftArrived(jsonObject, sMsgType);
                return true;
            } else if (sMsgType == TYPE_RED_PACKET) {//推送红包
                if (uid.equals(AppMgr.getUserId())) {//自己发的 不显示
                    return true;
                }
                if (jsonObject.containsKey("msgBody")) {
                    JSONObject msgBodyJson = jsonObject.getJSONObject("msgBody");
                    RedPacketInfo redPacketInfo = RLLiveHelper.getInstance().parseRedPacketInfo(msgBodyJson);
                    redPacketInfo.setChannelId(channelId);
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_RED_PACKET, redPacketInfo);
                    }
                }
                return true;
            } else if (sMsgType == TYPE_LUCK_TROPHY) {//推送摇奖型抽奖
                if (uid.equals(AppMgr.getUserId())) {
                    return true;
                }
                if (jsonObject.containsKey("msgBody")) {
                    JSONObject msgBodyJson = jsonObject.getJSONObject("msgBody");
                    LuckTrophy lt = new LuckTrophy();
                    lt.setJSONObject(msgBodyJson);
                    lt.setChannelId(channelId);
                    trophyMap.put(lt.getDrawId(), lt);
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_LUCK_TROPHY, lt);
                    }
                }
                return true;
            } else if (sMsgType == TYPE_LUCK_TROPHY_RESULT) {//摇奖型抽奖结果
                JSONObject jsonObject2 = JSONObject.parseObject(userData);
                if (jsonObject2 != null && jsonObject2.containsKey("msgBody")) {
                    JSONObject msgBodyJson = jsonObject2.getJSONObject("msgBody");
                    if (msgBodyJson != null) {
                        LuckTrophyResult ltResult = new LuckTrophyResult();
                        if (msgBodyJson.containsKey("live_id")) {
                            ltResult.setLiveID(msgBodyJson.getString("live_id"));
                        }
                        if (msgBodyJson.containsKey("draw_id")) {
                            ltResult.setDrawId(msgBodyJson.getString("draw_id"));
                        }
                        if (mLiveUIView != null) {
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_LUCK_TROPHY, ltResult);
                        }
                    }
                }
                return true;
            } else if (sMsgType == TYPE_RED_PACKET_MESSAGE) {//红包动画
                onRedPacketArrived(jsonObject, sMsgType);
                return true;
            } else if (sMsgType == TYPE_QUESTION_PUSH) {//问卷
                if (uid.equals(AppMgr.getUserId())) {
                    return true;
                }
                RLQuestion question = new RLQuestion();
                if (jsonObject.containsKey("msgBody")) {
                    JSONObject msgBody = jsonObject.getJSONObject("msgBody");
                    if (msgBody.containsKey("live_questionnaire")) {
                        JSONObject live_questionnaire = msgBody.getJSONObject("live_questionnaire");
                        if (live_questionnaire.containsKey("baseInfo")) {
                            JSONObject baseInfo = live_questionnaire.getJSONObject("baseInfo");
                            question.setJsonObject(baseInfo);
                            question.showAlert();
                        }
                    }
                }
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_QUESTION_PUSH, question);
                }
                return true;
            } else if (sMsgType == TYPE_LIVE_CUT_OUT) {
                onLiveStopByAnchor();
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_LIVE_CUT_OUT, null);
                }
                return true;
            } else if (sMsgType == TYPE_NULL_MSG) {//空消息兼容老版本
                LogUtil.e("RLYTXLive.LiveService", "sMsgType------4001");
                setHasEmptyMsg(true);
            }
            return true;

        } catch (JSONException e) {
            LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "getJSONException");
            return true;
        } catch (Exception e) {
            LogUtil.printErrStackTrace("RLYTXLive.LiveService", e, "Exception");
            return true;
        }
    }

    public boolean isRoomCanIndicate() {
        return isConnectMic();
    }

    public void updateDocRoom(String wbRoomId, RLLiveFile rlLiveFile, RLLiveHelper.OnResponseListener<JSONObject> onResponseListener) {
        DocRoom datas = new DocRoom();
        //内容
        datas.setFileInfo(rlLiveFile);
        //为创建人id
        datas.setUserId(AppMgr.getUserId());
        datas.setRoomId(wbRoomId);
        RLLiveHelper.getInstance().updateDocRoom(datas, onResponseListener);
    }

    /**
     * 收到礼物回调
     */
    private void onRewardGiftArrived(JSONObject jsonObject, int sMsgType) {
        GiftModel gm = RLLiveHelper.getInstance().parseGiftModel(mActivity, jsonObject, sMsgType);

        if (mLiveUIView != null && gm != null) {
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_PUSH_MESSAGE, gm);
        }

    }

    /**
     * 收到红包回调
     */
    private void onRedPacketArrived(JSONObject jsonObject, int sMsgType) {
        GiftModel gm = RLLiveHelper.getInstance().parseRedPacketModel(mActivity, jsonObject, sMsgType);
        if (mLiveUIView != null && gm != null) {
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_PUSH_MESSAGE, gm);
        }
    }

    public void setLiveUIView(ILiveUIView liveUIView) {
        this.mLiveUIView = liveUIView;
    }

    public void setSignIdOnly(String signId) {
        LogUtil.d("RLYTXLive.LiveService", "signId:" + signId);
        this.signId = signId;
    }

    public void setSignId(String signId) {
        LogUtil.d("RLYTXLive.LiveService", "signId:" + signId);
        this.signId = signId;
        if(!signId.equals("-1")&&mLiveUIView!=null){
            mLiveUIView.onLiveEvent(LiveEvent.EVENT_SUPP_SIGN, signId);
        }
    }

    public String getSignId() {
        return signId;
    }

    public int getMaxMember() {
        return mMaxMember;
    }

    public boolean isWarmUpPlayer() {
        return isWarmUpPlayer;
    }

    public void setWarmUpPlayer(boolean warmUpPlayer) {
        isWarmUpPlayer = warmUpPlayer;
    }

    public void switchMember(String model, String layoutIdx, String resolutionIdx, RLLiveUser rlLiveUser, final OnActionResultCallBack callBack) {
        ECConferenceManager mConfMgr = ECDevice.getECConferenceManager();
        if (mConfMgr == null) {
            if (callBack != null) {
                callBack.onActionResult(400);
            }
            return;
        }
        ConfCommonBean confCommonBean = new ConfCommonBean();
        String meetingNo = getInstance().getMeetingNo();
        confCommonBean.setConfId(meetingNo);
        confCommonBean.setModel(model);
        if (rlLiveUser != null) {
            confCommonBean.setMembers(handlerJsonObject(rlLiveUser));
        }
        confCommonBean.setLayoutIdx(layoutIdx);
        confCommonBean.setResolutionIdx(resolutionIdx);
        String param = com.yuntongxun.plugin.conference.helper.YHCConferenceHelper.toJson(confCommonBean);
        mConfMgr.conferenceCommonByPath("/REST/Conference/Live/SwitchMember?source=SDK", param, (error, json) -> {
            if (callBack != null) {
                callBack.onActionResult(error.errorCode);
            }
            LogUtil.e(error.errorCode + " switchMember json is " + json);
        });
    }

    private static JsonArray handlerJsonObject(RLLiveUser user) {
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            String number = user.getAccount();
            int deviceType = com.yuntongxun.plugin.conference.helper.YHCConferenceHelper.getDeviceTypeNum(user.getDeviceType());
            jsonObject.addProperty("memberId", deviceType > 0 ? number + "@" + deviceType : number);
            jsonObject.addProperty("idType", 2);
            jsonArray.add(jsonObject);
            LogUtil.e("RLYTXLive.LiveService", "json is " + jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    private class InnerOnLiveChatRoomListener implements OnLiveChatRoomListener {

        @Override
        public void OnReceiveLiveChatRoomMessage(ECMessage ecMessage) {
            if (onInterceptArrivedMsg(ecMessage)) {
                LogUtil.d("RLYTXLive.LiveService", "onInterceptArrivedMsg true");
                return;
            }
            if (ecMessage.getBody() instanceof ECTextMessageBody) {
                ECTextMessageBody ecTextMessageBody = (ECTextMessageBody) ecMessage.getBody();
                if (BackwardSupportUtil.isNullOrNil(ecTextMessageBody.getMessage()) || "null".equals(ecTextMessageBody.getMessage())) {
                    return;
                }
            }

            if(mLiveUIView != null) {
                mLiveUIView.OnReceiveLiveChatRoomMessage(ecMessage);
            }
        }

        @Override
        public void OnReceiveLiveChatRoomNotification(ECLiveChatRoomNotification notification) {
            if (mLiveUIView != null) {
                mLiveUIView.OnReceiveLiveChatRoomNotification(notification);
            }

            if (notification.noticeType == ECLiveEnums.ECNoticeType.KickMember) {
                String kickAccount = notification.getMember();
                if (mRLChannel != null) {
                    notifyChatRoomMemberChange(mRLChannel.getViewerNum() - 1 > 0 ? mRLChannel.getViewerNum() - 1 : 1);
                }

                if (!BackwardSupportUtil.isNullOrNil(kickAccount) && kickAccount.equals(AppMgr.getUserId())) {
                    String tips = null;
                    if (mActivity != null) {
                        tips = mActivity.getString(R.string.rlytx_by_remove_room);
                    }
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_KICK_BY_ANCHOR, null);
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_ERROR, tips);
                    }
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.MultiportKickOut) {
                String kickAccount = notification.getMember();
                if (!BackwardSupportUtil.isNullOrNil(kickAccount) && kickAccount.equals(AppMgr.getUserId())) {
                    String tips = null;
                    if (mActivity != null) {
                        tips = mActivity.getString(R.string.rlytx_by_multiport_kick_out);
                    }
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_KICK_BY_MULTIPORTKICKOUT, tips);
                    }
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.MemberMute) {//您被禁言了
                String isBandAccount = BackwardSupportUtil.nullAsNil(notification.getMember());
                if (isBandAccount.equals(AppMgr.getUserId())) {
                    ToastUtil.show(R.string.rlytx_net_banned_words);
                    isCurrentBand = true;
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_BAND, null);
                    }
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.CancelMemberMute) {//您被取消禁言了
                String isBandAccount = BackwardSupportUtil.nullAsNil(notification.getMember());
                if (isBandAccount.equals(AppMgr.getUserId())) {
                    ToastUtil.show(R.string.rlytx_net_cancel_banned_words);
                    isCurrentBand = false;
                    if (mLiveUIView != null) {
                        mLiveUIView.onLiveEvent(LiveEvent.EVENT_BAND, null);
                    }
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.AllMute) { //全员禁言
                isAllBand = true;
                isCurrentBand = true;
                ToastUtil.show(R.string.rlytx_net_all_banned_words);
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_BAND, null);
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.CancelAllMute) { //取消全员禁言
                isAllBand = false;
                isCurrentBand = false;
                ToastUtil.show(R.string.rlytx_net_cancel_all_banned_words);
                if (mLiveUIView != null) {
                    mLiveUIView.onLiveEvent(LiveEvent.EVENT_BAND, null);
                }
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.Exit) {//其他人退出通知
                String account = BackwardSupportUtil.nullAsNil(notification.getMember());
                if (mRLChannel != null) {
                    account.equals(mRLChannel.getUid());
                }

                notifyChatRoomMemberChange(notification.memberCount);
            } else if (notification.noticeType == ECLiveEnums.ECNoticeType.Join) {
                if (mRLChannel == null) {
                    return;
                }

                if (notification.getMember().equals(mRLChannel.getUid())) {
                    return;
                }
                String notifyExt = notification.getNotifyExt();
                if (!TextUtils.isEmpty(notifyExt)) {
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(notifyExt);
                        String preview = json.optString("isPreview", "no");
                        if (!preview.equals("YES")) {
                            notifyChatRoomMemberChange(notification.memberCount);
                        }
                    } catch (Exception e) {
                        notifyChatRoomMemberChange(notification.memberCount);
                    }
                }
                String account = BackwardSupportUtil.nullAsNil(notification.getMember());
                if (account.equals(mRLChannel.getUid())) {
                    //如果是主播的ID,并且自己的ID不为主播ID,并且不是在推流的ing的time中,主播ID加入---就要通知观众播放主播视频
                    if (account.equals(AppMgr.getUserId())) {
                        return;
                    }
                    if (!isConnectMic()) {
                        if (mLiveUIView != null) {
                            mLiveUIView.onLiveEvent(LiveEvent.EVENT_PREPARE_JOIN, null);//主播已经推流
                        }
                        startRTMPPull();
                    }
                }
            }
        }
    }


    public static boolean getSpeakerStatus() {
        ECVoIPSetupManager vsm = ECDevice.getECVoIPSetupManager();
        if (vsm == null) {
            return true;
        }
        return vsm.getLoudSpeakerStatus();

    }

    public boolean isLandscape() {
        return true;
    }

    public void initAudioDeviceSelector() {
    }


    public void trySwitchSpeakerPreStatus() {


    }


    private void notifyNetBadNetwork(long netState) {
    }

    private boolean isShowToastTips(int state) {
        if (state == 1113
                || state == 611
                || state == 552
                || state == 401
        ) {
            return true;
        }
        return false;
    }

    private static class ConfListenerImpl implements OnConferenceListener {

        private LiveService mService;

        long mVoiceIncentiveTime;


        ConfListenerImpl(LiveService service) {
            this.mService = service;
            SDKCoreHelper.setOnConferenceListener(this);
        }

        public void setService(LiveService service) {
            this.mService = service;
        }

        @Override
        public void onReceivedConferenceNotification(final ECConferenceNotification notification) {
            if (mService == null) {
                LogUtil.e("RLYTXLive.LiveService", "onReceivedConferenceNotification mService nil");
                return;
            }

            if (mService.mRLChannel == null) {
                LogUtil.e("RLYTXLive.LiveService", "onReceivedConferenceNotification Channel nil");
                return;
            }
            String receiveId = notification.conferenceId;
            String currentID = mService.mRLChannel.getMeetingNo();
            LogUtil.d("RLYTXLive.LiveService", "onReceivedConferenceNotification receive %s , current %s , %s", receiveId, currentID, notification);

            if (BackwardSupportUtil.isNullOrNil(receiveId) || BackwardSupportUtil.isNullOrNil(currentID)) {
                return;
            }
            if (!notification.conferenceId.endsWith(mService.mRLChannel.getMeetingNo())) {
                LogUtil.e("RLYTXLive.LiveService", "Not the current line ID");
                return;
            }
            if (notification instanceof ECConferenceJoinNotification) {
                ECConferenceJoinNotification joinNotification = (ECConferenceJoinNotification) notification;
                final List<ECConferenceMemberInfo> members = joinNotification.getMembersList();
                if (members == null || members.isEmpty()) {
                    return;
                }

                RLLiveUser liveUser;
                for (ECConferenceMemberInfo infos : members) {
                    liveUser = new RLLiveUser(infos);
                    if (!liveUser.isMediaOnline()) {
                        continue;
                    }

                    int index = mService.getUsers().indexOf(liveUser);
                    if (index >= 0) {
                        RLLiveUser liveUser1 = mService.getUsers().get(index);
                        liveUser1.setMemberInfo(infos);
                    } else {
                        mService.getUsers().add(liveUser);
                    }
                    mService.removeRespond(liveUser);

                    if (mService != null) {
                        mService.dispatchParticipantConnected(liveUser);
                    }
                }

                if (LiveService.getInstance().mScreenAccount != null && LiveService.getInstance().isAnchor()) {

                    RLChannel channel = LiveService.getInstance().getChannel();
                    if (channel != null
                            && (channel.isWbRoomUse() || !TextUtil.isEmpty(channel.getWbUserId()) && !"0".equals(channel.getWbUserId()))) {

                    } else {
                        ConferenceService.switchMember(LiveService.getInstance().getMeetingNo(), "auto", "52", null);
                    }
                }
            } else if (notification instanceof ECConferenceQuitNotification) {
                ECConferenceQuitNotification quitNotification = (ECConferenceQuitNotification) notification;
                RLLiveUser liveUser = new RLLiveUser(quitNotification.member);
                List<RLLiveUser> liveUsers = mService.getUsers();
                if (liveUsers != null) {
                    int index = liveUsers.indexOf(liveUser);
                    if (index >= 0) {
                        liveUser = liveUsers.get(index);
                        liveUser.setAccountInfo(quitNotification.member);
                        liveUsers.remove(liveUser);
                        if (mService != null) {
                            mService.dispatchParticipantDisconnected(liveUser);
                        }
                    }
                }
            } else if (notification instanceof ECConferenceDeleteNotification) {
                mService.onLiveStopByAnchor();
            } else if (notification instanceof ECConferenceKickOutNotification) {
                ECConferenceKickOutNotification kickOutNotification = (ECConferenceKickOutNotification) notification;
                final List<ECConferenceMemberInfo> members = kickOutNotification.kickedMembers;
                List<RLLiveUser> kickMembers = new ArrayList<>();
                List<RLLiveUser> liveUsers = mService.getUsers();
                if (members != null && !members.isEmpty()) {
                    for (ECConferenceMemberInfo infos : members) {
                        RLLiveUser user1 = new RLLiveUser(infos);
                        if (liveUsers != null) {
                            int index = liveUsers.indexOf(user1);
                            if (index >= 0) {
                                RLLiveUser user2 = liveUsers.get(index);
                                user2.setMemberInfo(infos);
                                kickMembers.add(user2);

                            }
                        }
                    }
                }
                if (kickMembers.size() > 0) {
                    if (liveUsers != null) {
                        liveUsers.removeAll(kickMembers);
                    }
                }
                for (RLLiveUser tmpUser : kickMembers) {
                    if (tmpUser.equals(mService.self())) {
                        ToastUtil.show(R.string.rlytx_disconnect_mic_by_anchor);
                        if (ConferenceService.getInstance().getTeBeauty() != null) {
                            ConferenceService.getInstance().getTeBeauty().onDestroy();
                        }
                        ConferenceService.getInstance().setTeBeauty(null);
                        mService.exitConnectMic();
                        return;
                    } else {
                        if (mService != null) {
                            mService.dispatchParticipantDisconnected(tmpUser);
                        }
                    }
                }

            } else if (notification instanceof ECConferenceSpeakingMembersNotification) {//语音激励
                ECConferenceSpeakingMembersNotification membersNotification
                        = (ECConferenceSpeakingMembersNotification) notification;
                List<ECAccountInfo> speakMembers = membersNotification.speakMembers;
                if (speakMembers == null || speakMembers.size() < 1) {
                    return;
                }
                RLLiveUser user = new RLLiveUser(speakMembers.get(0));

                if (mService.self().equals(user)) {
                    LogUtil.e("RLYTXLive.LiveService", "The speaker is himself, ignore");
                    return;
                }

                if (mService.previousSpeaker != null && mService.previousSpeaker.equals(user)) {
                    LogUtil.e("RLYTXLive.LiveService", "There is no change in the current speaker %s ", user.getAccount());
                    return;
                }
                List<RLLiveUser> users = mService.getUsers();
                int index = users.indexOf(user);
                if (index >= 0) {
                    user = users.get(index);
                    user.UpTime();
                } else {
                    users.add(user);
                }

                if (System.currentTimeMillis() - mVoiceIncentiveTime < 1000 * 5) {
                    LogUtil.e("RLYTXLive.LiveService", "The speech excitation switching interval must not be less than 5 seconds");
                    return;
                }
                mVoiceIncentiveTime = System.currentTimeMillis();
                mService.previousSpeaker = user;

                LogUtil.d("RLYTXLive.LiveService", "The current member %s is speaking", user.getAccount());
                if (mService.mLiveUIView != null) {
                    mService.mLiveUIView.onLiveEvent(LiveEvent.EVENT_SPEAKING, user);
                }
            } else if (notification instanceof ECConferenceMemberInfoNotification) {
                ECConferenceMemberInfoNotification infoNotification = (ECConferenceMemberInfoNotification) notification;
                ECConferenceEnums.ECControlMediaAction action = infoNotification.getAction();
                List<RLLiveUser> noOnlineUsers = new ArrayList<>();
                List<RLLiveUser> liveUsers = mService.getUsers();

                LogUtil.d("RLYTXLive.LiveService", "");
                for (ECConferenceMemberInfo infos : infoNotification.members) {
                    if (infos.getMember() == null || infos.getMember().getDeviceType() == ECDeviceType.UN_KNOW) {
                        continue;
                    }
                    RLLiveUser user = new RLLiveUser(infos);

                    boolean isMediaOnline = RLListUtils.isContain(infos.state, 256);
                    boolean isVideoOn = RLListUtils.isContain(infos.state, 4);
                    boolean isMicOn = RLListUtils.isContain(infos.state, 64);
                    boolean isScreenShare = RLListUtils.isContain(infos.state, 8);

                    LogUtil.d("RLYTXLive.LiveService", "MemberInfo --> Account %s ,\n isVideoOn %b , \n isMicOn %b  ,\n isScreenShare %b \n isMediaOnline %b"
                            , infos.getMember().getAccountId(), isVideoOn, isMicOn, isScreenShare, isMediaOnline);
                    LogUtil.d("RLYTXLive.LiveService", "Action %s ", action != null ? action.name() : "");
                    //处理屏幕分享问题，单独处理
                    if (action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenScreen
                            || action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen) {
                        mService.dealWithScreenShare(action, user);
                        continue;
                    }

                    int index = liveUsers.indexOf(user);
                    if (index >= 0) {
                        RLLiveUser user1 = liveUsers.get(index);
                        user1.setMemberInfo(infos);

                        if (mService.getListener() != null) {
                            if (!user1.isMediaOnline()) {
                                noOnlineUsers.add(user1);
                            } else {
                                mService.dispatchParticipantMediaInfoChange(user1);
                            }
                        }
                    } else {
                        if (user.isMediaOnline()) {
                            liveUsers.add(user);
                            if (mService != null) {
                                mService.dispatchParticipantConnected(user);
                            }
                        }
                    }
                }
                //处理不在线的人
                if (noOnlineUsers.size() > 0) {
                    liveUsers.removeAll(noOnlineUsers);
                    for (RLLiveUser tmpUser : noOnlineUsers) {
                        if (mService != null) {
                            mService.dispatchParticipantDisconnected(tmpUser);
                        }
                    }
                }
            } else if (notification instanceof ECConferenceMediaControlNotification) {
                ECConferenceMediaControlNotification switchNotification = (ECConferenceMediaControlNotification) notification;
                ECAccountInfo operatorInfos = switchNotification.getOperator();
                RLLiveUser user = mService.self();

                if (operatorInfos == null) {
                    return;
                }
                if (user == null) {
                    return;
                }

                if (user.equals(new RLLiveUser(operatorInfos))) {
                    return;
                }
                //主播邀请你发言
                if (switchNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo) {
                    if (mService.mLiveUIView != null) {
                        mService.mLiveUIView.onLiveEvent(LiveEvent.EVENT_INVITE_OPEN_CAMERA, operatorInfos);
                    }
                } else if (switchNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish) {
                    //因为关闭摄像头被强制切换主屏
                    if (switchNotification.getAllMember() == 2) {
                        mService.callOnTips(R.string.rlytx_close_look);
                    } else {
                        mService.callOnTips(R.string.rlytx_close_vedio);
                    }
                    mService.cancelPublishVideo(false);
                } else if (switchNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak) {
                    //主播关闭我的语音
                    mService.callOnTips(R.string.rlytx_you_have_been_muted_by_the_host);
                    mService.cancelPublishVoice(false);
                } else if (switchNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak) {
                    mService.callOnTips(R.string.rlytx_you_have_been_silenced_by_the_host);
                    mService.publishVoice(false);
                }

            } else if (notification instanceof ECConferenceUpdateNotification) {
                ECConferenceUpdateNotification updateNotification = (ECConferenceUpdateNotification) notification;
                if (updateNotification.getAction() == 2) {//全员禁言
                    if (mService.self().getRoleId() != 111 && !mService.isAnchor()) {
                        ToastUtil.show(R.string.rlytx_str_host_open_mute);
                    }
                } else if (updateNotification.getAction() == 3) {//取消全员禁言
                    if (mService.self().getRoleId() != 111 && !mService.isAnchor()) {
                        ToastUtil.show(R.string.rlytx_str_host_close_mute);
                    }
                } else if (updateNotification.getAction() == 32) {//true共享，false 主屏
                    mService.notifyWhiteboardEvent(null, false, true);
                } else if (updateNotification.getAction() == 33) {//共享白板
                    mService.notifyWhiteboardEvent(updateNotification.getWbInfo(), true, true);
                } else if (updateNotification.getAction() == 53) {
                    mService.dealWithConference(updateNotification.getState());
                }

            } else if (notification instanceof ECConferenceCmdNotification) {
                //自定义消息
                ECConferenceCmdNotification cmdNotification = (ECConferenceCmdNotification) notification;
                ConfCmdData confCmdData = YHCConferenceHelper.parseCmdData(cmdNotification.getCmdData());
                if (confCmdData.getAction() == 12) {//询问主播是否同意
                    if (mService.mLiveUIView != null) {
                        mService.mLiveUIView.onLiveEvent(LiveEvent.VAR_MEMBER_REFUSE_OPEN_VIDEO, confCmdData);
                    }
                }
            }
        }

        @Override
        public void onReceiveSharePosition(String xml) {

        }

        @Override
        public void onHandleThreeNotification(String who, int type, int action) {

        }
    }
}
