/*
 * Holds the state of the one conference the app is in and drives it through the conference SDK
 * reached via ECDevice. A create, reserve or join call fills the singleton's fields (meeting
 * number, host, member list, state masks). SDK callbacks and server notifications then go through
 * handlerReceiveConfMsg and handlerMemberState, which change mMembers and the state ints and pass
 * events to the attached IConferenceView and the listeners. Local capture, preview, beauty
 * processing, remote video subscription, whiteboard, recording and the live-heartbeat timer hang
 * off the same fields. markMeetingDel and its two variants reset everything when a meeting ends.
 * Most static methods read and write the one `instance`, so calls depend on which join, create or
 * teardown step ran last.
 */
package com.yuntongxun.plugin.conference.conf;

import android.content.Context;
import android.media.AudioManager;
import com.tencent.magic.demo.TEBeautyImpl;
import com.tencent.magic.demo.convert.TextureConverter;
import com.tencent.magic.demo.module.XmagicResParser;
import com.tencent.xmagic.XmagicApi;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.V3Media;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.MediaPlayTools;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.tools.AlertDialog;
import com.yuntongxun.plugin.conference.bean.ConfLayout;
import com.yuntongxun.plugin.conference.bean.ConfReport;
import com.yuntongxun.plugin.conference.bean.ConfRoom;
import com.yuntongxun.plugin.conference.bean.ConfType;
import com.yuntongxun.plugin.conference.bean.ConferenceLog;
import com.yuntongxun.plugin.conference.bean.ConferenceSetting;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfInfo;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.helper.SerializableUtil;
import com.yuntongxun.plugin.conference.manager.YHCConfConstData;
import com.yuntongxun.plugin.conference.manager.inter.OnConfLiveListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener;
import com.yuntongxun.plugin.conference.manager.inter.OnCreateConfResultListener;
import com.yuntongxun.plugin.conference.manager.inter.OnIssueMembersChangeListener;
import com.yuntongxun.plugin.conference.manager.inter.OnMembersChangeListener;
import com.yuntongxun.plugin.conference.manager.inter.OnSearchRoomListListener;
import com.yuntongxun.plugin.conference.manager.inter.OnSpeakCloudMemberListener;
import com.yuntongxun.plugin.conference.manager.inter.OnWbssShareStateListener;
import com.yuntongxun.plugin.conference.request.ConfRequestUtils;
import com.yuntongxun.plugin.conference.request.SearchRoomResponse;
import com.yuntongxun.plugin.conference.view.port.IConferenceView;
import com.yuntongxun.plugin.conference.view.ui.AVDSurfaceFrameLayout;
import com.yuntongxun.plugin.conference.view.widget.VoipSmallWindow;
import com.yuntongxun.plugin.conference.view.widget.floatwindow.FloatWindow;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.LiveTimerHandler;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.plugin.common.YHCConfig;
import com.yuntongxun.plugin.common.common.AppManager;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.utils.ThreadManager;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.view.activity.ConfCallDialogOfMeeting;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.VideoFrame;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yuntongxun.plugin.conference.helper.TimePickerUtil;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.OnReserResultListener;
import com.yuntongxun.plugin.conference.request.ConfResponse;
import java.util.Date;
import org.json.JSONArray;
import com.yuntongxun.ecsdk.ECConferenceJoinInfo;
import com.yuntongxun.ecsdk.core.jni.IVoIPNative;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.plugin.common.GetConfig;
import com.yuntongxun.plugin.conference.manager.inter.OnSearchEntityRoomListListener;
import com.yuntongxun.plugin.conference.manager.inter.OnSearchRoomListener;
import com.yuntongxun.plugin.conference.request.SearchEntityRoomResponse;
import com.yuntongxun.ecsdk.ECConferenceCondition;
import com.yuntongxun.ecsdk.ECConferenceFilterInfo;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDConfActivity;
import java.util.Iterator;
import android.util.Log;
import android.view.View;
import com.yuntongxun.ecsdk.conference.ECConferenceCancelInviteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceCmdNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceDeleteNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceExtendNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceInviteResultNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceJoinNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceKickOutNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMediaControlNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMemberInfoNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceQuitNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceSpeakingMembersNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceUpdateNotification;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.common.utils.YHCDateUtil;
import com.yuntongxun.plugin.conference.bean.CloseDelayDialogEvent;
import com.yuntongxun.plugin.conference.bean.ConfCmdData;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import org.greenrobot.eventbus.EventBus;
import com.yuntongxun.plugin.conference.manager.inter.StopWbssCallback;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.net.model.ConferenceIsExternalDevice;
import java.text.SimpleDateFormat;
import com.yuntongxun.plugin.live.net.model.RLRecordStatus;
import com.yuntongxun.plugin.live.net.model.RequestChannel;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.yuntongxun.ecsdk.ECConferenceVideoInfo;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.conference.bean.ConfCommonBean;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import com.yuntongxun.plugin.conference.bean.ConfRecordBean;
import com.yuntongxun.plugin.conference.manager.inter.OnConfRecordListener;
import com.yuntongxun.plugin.conference.threeTee.ScreenCaptureService;

/**
 * Every static entry point reads and writes the single eager `instance`. Two conferences can't be
 * tracked at once, and all fields belong to whichever meeting was joined or created last.
 */
public class ConferenceService {

    private static final String TAG = "ConferenceService";

    /**
     * Built when the class loads, so the field initialisers run then too, including mCallerName,
     * which reads a string resource from RongXinApplicationContext. That context must be ready
     * before the class is first touched.
     */
    private static ConferenceService instance = new ConferenceService();

    /**
     * Target for every UI event. It is set by onUICreate and cleared to null by markMeetingDel, so
     * event paths check it before calling.
     */
    public IConferenceView mUIStub;

    /**
     * Refreshed from ECDevice by initCall before each mute or speaker operation, so it follows SDK
     * re-initialisation and is not held as a long-lived reference.
     */
    private ECVoIPSetupManager mSetupMgr;

    public final static String CONF_MAXMEMBERS_COUNT = "phoneconference.conf.ConferenceService.conf_maxmembers_count";

    public static final String CONF_PASSWORD = "confrunningactivity_conf_password";

    public static final boolean OPEN_ALL_USER_MUTE = false;

    public final static String DELETE_CONF_NO = "ConferenceService_delete_conf_no";

    private static final long DELAY_FIRST_MILLIS = 2000L;

    private static final long DELAY_MILLIS = 60000L;

    /**
     * Fetched lazily from the application context the first time changeToHeadset runs, then
     * reused.
     */
    static AudioManager mAudioManager;

    /**
     * True only when the server reports getAllowCallOut() == 1, read on join and in the default
     * queryConference listener. Teardown resets it to false.
     */
    private boolean allowOutCall;

    /**
     * Passed unchanged as the mode argument of createConference and updateConference in
     * createConf, reserveMeeting and updateMeeting.
     */
    private static int confMode = 1;

    /**
     * Sent unchanged to createConference and updateConference next to confMode.
     */
    private static int autoClose = 0;

    /**
     * Sent as the moderator argument of createConference and updateConference, always the empty
     * string here.
     */
    private static String moderator = "";

    private static int inviteType = 2;

    /**
     * getMeeting only returns true while this flag is also set, so a meeting in progress with the
     * flag cleared reads as false.
     */
    public static boolean isInMainActivity = true;

    /**
     * Counter used by getDuration when the computed elapsed time is negative. Each such call
     * increments it and returns it as seconds. Teardown puts it back to -1, so the first negative
     * reading then gives 0.
     */
    private static int durationTag = -1;

    /**
     * Last value getDuration produced from durationTag, kept in milliseconds (durationTag * 1000).
     */
    private static long amendTime = 0;

    /**
     * Current conference id. isInMeeting needs this non-empty and mDuration other than -1. Ids
     * starting with "0" get special handling: cancelAllFrame skips them, capture retry bookkeeping
     * skips them and self() starts as a speaker with video on.
     */
    public String mMeetingNo;

    /**
     * Source conference whose files dumpConfFile copies into a newly created conference when
     * fileIds is set.
     */
    public String lastConfId;

    /**
     * Inviter account, read and written only through getInviteId and setInviteId.
     */
    private String mCallerId;

    /**
     * Member limit from the server, or -1 when unknown. limitInvite treats -1 as no limit. Action
     * 49 update notifications overwrite it.
     */
    public int maxMembers = -1;

    /**
     * Set to 1 at the start of joinConference. While it is 1, handlerReceiveConfMsg drops every
     * notification after its start-time update. The join callback resets it to 0 only for the
     * Rongshi project, and teardown resets it always.
     */
    public int joiningTag;

    /**
     * Media type sent with create and join. It starts at 1, becomes 105 for audio-only creation
     * and 0 in the three-tee project, and is then overwritten by the server value on join and on
     * all-mute notifications. publishVoice and the camera dialog test it against 105.
     */
    public int mediaType = 1;

    private String mNickName;

    /**
     * Title shown in the VoIP small window. It is read once when the singleton is built, so a
     * later locale change does not update it.
     */
    public String mCallerName = RongXinApplicationContext.getContext().getString(R.string.yhc_str_network_meeting);

    private String mCaller;

    private String startTime;

    private String realStarttime;

    private String mCallId;

    /**
     * Live channel id used by heartbeats and by disMeeting. While it is null, the timer callback
     * stops the heartbeat and confHeart sends nothing.
     */
    public String mChannelId;

    public String creatorName;

    public boolean inComing;

    private List<ConferenceLog> logList;

    public List<String> mMeetingNos = new ArrayList<>();

    /**
     * Local roster. self() inserts the own entry at index 0 the first time it runs, so index 0 is
     * normally self. cancelAllFrame skips it, and setAllMemberMute and setAllMemberVideo send it
     * as the carrier for all-member actions.
     */
    public ArrayList<NetMeetingMember> mMembers = new ArrayList<>();

    public List<AVDSurfaceFrameLayout> frameLayouts = new ArrayList<>();

    public String confName;

    public int enableLoud = 1;

    public int requesConfImLayout = 1;

    /**
     * Local capture renderer. setCaptureView creates it, and releaseCaptureView releases it after
     * video is cancelled or the meeting ends, so a later publish rebuilds it.
     */
    private ECTextureViewRenderer mCaptureView;

    /**
     * Beauty processor, created lazily by getTeBeauty. The local-frame listener uses it only while
     * getIsOpenMagic() is true.
     */
    private TEBeautyImpl teBeauty = null;

    public String confEndTime;

    /**
     * Member list for the next create request. setMeetingMembers rebuilds it, getPhoneMembers
     * exposes it and teardown clears it.
     */
    public List<YHCConfMember> YHCConfMember_list;

    /**
     * Scheduled conference length. It is set from the join result and recomputed with
     * YHCDateUtil.getGapMinutes when an action-58 update carries both start and end times.
     */
    public long confDuration;

    /**
     * Own roster entry, built lazily by self() and cleared by teardown so the next meeting builds
     * a fresh one.
     */
    private NetMeetingMember self;

    /**
     * Meeting start in epoch milliseconds, parsed from the server start time by handlerDuration.
     * -1 marks "not in a meeting" for isInMeeting and getDuration.
     */
    public long mDuration = -1;

    public int orientation = 0;

    public int pageTagOrientation = 0;

    public int usedCamaraIndex = 0;

    public boolean orientation_landscape = true;

    /**
     * File ids from creation, used as topics when building the create request. The join callback
     * clears them.
     */
    private List<String> topicList;

    public String topics;

    public String speakingMember;

    public int modeDisplay = 1;

    /**
     * When 1, the remote "open your camera" dialog shows the provincial-mode text, and accepting
     * it exits provincial mode through the UI instead of opening the camera.
     */
    public int provincialMode;

    private OnMembersChangeListener listener;

    private OnIssueMembersChangeListener changeListener;

    public OnCreateConfResultListener createConfResultListener;

    public OnSpeakCloudMemberListener cloudMemberListener;

    public OnConferenceMembersActionListener membersActionListener;

    /**
     * Taken from getMaxPublishVoiceMember() on a successful join and reset to 0 by teardown.
     */
    public int maxSpokesMembers;

    private OnConfLiveListener liveListener;

    /**
     * 1 while somebody shares a screen. It is set from conf state bit 32, member state bit 8 and
     * the open/close screen member notifications. isHaveScreenSharing reads it.
     */
    public int screenSharingState;

    /**
     * Own-share flag. The open-screen notification for self sets it instead of raising an event,
     * and getScreenShareMemberInfo uses it to pick the client uid over pcShareId.
     */
    public boolean selfShare;

    public boolean isShareWbss;

    /**
     * Host account. It is set on create, by goToConfMeetingPage, from the join result, and
     * whenever an active member with role 1 or 2 (or role 2 in updateRole) is seen. exitMeeting
     * tests it for null before choosing quit or dismiss.
     */
    private ECAccountInfo confHost;

    private boolean isAllMute;

    public boolean isExitIng;

    public boolean isGridConfMeeting = false;

    public ConfLayout confLayout;

    /**
     * Opposite of conf state bit 256. handlerConfState changes it and tells the UI with 6 (raise
     * hands on) or 7 (off) only when it flips.
     */
    public boolean canRaiseHands = false;

    public String confPassword = "";

    /**
     * Conference id that goToConfMeetingPage is querying. A cancel-invite notification arriving
     * during the query copies its id into cancelConfTag, and the query result is then dropped when
     * the two match.
     */
    private String queryConfTag;

    private String cancelConfTag;

    /**
     * Chat target, either a LiveChatRoomMember or a NetMeetingMember. getSendToID and
     * getSendToName return null for any other type.
     */
    private Object sendTo;

    /**
     * Reused for the remote camera request so repeated notifications don't stack dialogs. Teardown
     * drops it because it holds the old Activity context.
     */
    private AlertDialog alertDialog;

    private ConfType confType = ConfType.Start;

    private boolean isConfBuilder = false;

    private boolean isMagicPreview = false;

    private boolean mSpeakerOn = false;

    /**
     * Member limit for group meetings. 0 means buildConferenceInfoParams falls back to
     * getMaxNum().
     */
    private int groupMaxNum = 0;//多地多组最大于会数量

    /**
     * Default room id for buildConferenceInfoParams. Callers that know a room id overwrite it
     * afterwards.
     */
    private String companyID = "";

    public String chatGroupId;//聊天群组ID

    /**
     * Conference state bit mask from the server. Bit 256 in it turns setRaiseHandsModeStatus into
     * a stop-speaking action.
     */
    public int confState;

    public int recordingState;//是否录屏

    public int lockState;//是否锁定

    public int confLiveState;//是否直播

    public long confLiveStartTime;//直播启动时间

    /**
     * Join-state mask given to onUICreate, reused as the join state when the creator joins the
     * conference it just created.
     */
    private int selfJoinState;// 是否主动加入会议

    public  int confJoinState;// 是否是加入会议

    public  int wbShareState;// 是否独占观看文档

    public  int wbOperateState;// 是否共同操作文档

    public String playerUrls;//接入地址

    public int wbSharingState;//是否共享文档

    /**
     * Member join-state bit mask from the server. Bit 4 chooses publishing or cancelling video and
     * bit 64 voice in handlerCaptureAfterJoin and handlerCapture.
     */
    private int joinState;

    /**
     * Retry counter shared by startCapture, handlerCaptureAfterJoin, stopCapture and both
     * cancelVideo methods. Each path gives up and resets it once it reaches 3, and a successful
     * result resets it to 0.
     */
    private int mRetryCounts;//重试次数

    /**
     * Retry counter for publishVoice only. Its listener fires when the counter is back to 0, which
     * means after a final answer.
     */
    private int mVoiceRetryCounts;

    public VoipSmallWindow mVoipSmallWindow;

    private OnFrameCallBack mOnFrameCallBack;

    LiveTimerHandler timerHandler;

    /**
     * Converters are created on the GL thread the first time the local-frame listener runs and
     * released in onGLContextDestroy, so a new GL context gets new ones.
     */
    private TextureConverter textureFlip = null;

    private TextureConverter textureFlip2 = null;

    /**
     * Screen width in pixels, set from outside. Subscriptions compare a view's width with half of
     * it plus 50dp to choose the SMALL or BIG stream.
     */
    public int defaultScreenWidth;

    public int defaultScreenHeight;

    private String confRoomId;

    private boolean isOpenVideoOfHost = false;

    public List<String> fileIds;

    public List<String> telNums;

    /** 电脑共享会议自定义会议id */
    public static final String CONF_PC_SHARE = "&*PC桌面共享*&";

    /** PC桌面共享该终端id */
    public static String pcShareId;

    public static ECDeviceType pcShareType;

    public OnWbssShareStateListener wbssShareStateListener;

    // 直播心跳定时回调，频道ID为空时停止
    private LiveTimerHandler.CallBack timerCallBack = new LiveTimerHandler.CallBack() {
        // Returning false when there is no channel ends the timer. Returning true keeps it
        // ticking, while confHeart still checks the channel itself.
        @Override
        public boolean onTimerExpired() {
            if (mChannelId == null) {
                LogUtil.d(TAG, "Live heart: mChannelId is null");
                return false;
            }
            confHeart();
            return true;
        }
    };

    /**
     * Private so that `instance` stays the only object. Every caller goes through getInstance or
     * the static helpers.
     */
    private ConferenceService(){

    }

    public static ConferenceService getInstance() {
        return instance;
    }

    public boolean isLandscape() {
        return orientation_landscape;
    }

    public List<ConfReport> reports;

    public  List<ConfReport> getReports() {
        return reports;
    }

    public  void setReports(List<ConfReport> r) {
        reports=r;
    }

    /**
     * Falls back to the meeting number while no call id is set. With mCallId empty and mMeetingNo
     * "123" it returns "123".
     */
    public String getmCallId() {
        if (TextUtil.isEmpty(mCallId)) {
            return mMeetingNo;
        }
        return mCallId;
    }

    public String getSendToID() {
        // Works only for the two known member types. Any other object, or no target, gives null,
        // and the isSendTo* checks then compare against null.
        if (sendTo != null) {
            if (sendTo instanceof LiveChatRoomMember) {
                return ((LiveChatRoomMember) sendTo).getAccount();
            } else if (sendTo instanceof NetMeetingMember){
                return ((NetMeetingMember) sendTo).getAccount();
            }
        }
        return null;
    }

    public boolean isSendToChatRoom() {
        // True only when LiveService has a channel, that channel has a chat room id, and the id
        // equals the current target's account.
        LiveService liveService = LiveService.getInstance();
        if (liveService != null && liveService.getChannel() != null && liveService.getChannel().getChatRoom() != null && liveService.getChannel().getChatRoom().equals(getSendToID())) {
            return true;
        }
        return false;
    }

    public boolean isSendToArtist() {
        // Same test as isSendToChatRoom but against the channel's artist uid, so it is false when
        // there is no live channel.
        LiveService liveService = LiveService.getInstance();
        if (liveService != null && liveService.getChannel() != null && liveService.getChannel().getArtistuid() != null && liveService.getChannel().getArtistuid().equals(getSendToID())) {
            return true;
        }
        return false;
    }

    public boolean isSendToChatRoom(String account) {
        // Same as the no-argument form but checks the given account instead of the current target.
        LiveService liveService = LiveService.getInstance();
        if (liveService != null && liveService.getChannel() != null && liveService.getChannel().getChatRoom() != null && liveService.getChannel().getChatRoom().equals(account)) {
            return true;
        }
        return false;
    }

    public String getSendToName() {
        // For a chat-room member, the chat room itself shows its nickname only. A person shows
        // "fullName nickname" when a full name exists, so full name "A" and nickname "B" give "A
        // B", and shows the nickname alone otherwise.
        if (sendTo != null) {
            if (sendTo instanceof LiveChatRoomMember) {
                if (isSendToChatRoom()) {
                    return ((LiveChatRoomMember) sendTo).getNickname();
                } else {
                    if (TextUtil.isEmpty(((LiveChatRoomMember) sendTo).getFullName())) {
                        return ((LiveChatRoomMember) sendTo).getNickname();
                    } else {
                        return ((LiveChatRoomMember) sendTo).getFullName()+" "+((LiveChatRoomMember) sendTo).getNickname();
                    }

                }
            } else if (sendTo instanceof NetMeetingMember){
                return ((NetMeetingMember) sendTo).getNickName();
            }
        }
        return null;
    }

    public void setSendTo(Object o) {
        sendTo = o;
    }

    public Object getSendTo() {
        return sendTo;
    }

    public void setmCallId(String mCallId) {
        this.mCallId = mCallId;
    }

    public void setConfType(ConfType confType) {
        this.confType = confType;
    }

    public ConfType getConfType() {
        return confType;
    }

    public void setConfBuilder(boolean isConfBuilder) {
        this.isConfBuilder = isConfBuilder;
    }

    public boolean isConfBuilder() {
        return isConfBuilder;
    }

    /**
     * 准备创建会议
     */
    public static void prepareCreateConf(Context ctx,List<YHCConfMember> memebrs,
                                         String confName, int maxMember, int maxDuration,
          String confRoomId, int multiTerminal, List<String> fileIds,boolean audioOnly,
                                         boolean outCall,boolean isOwner,int callMode,String passWord,YHCConfInfo infos){
        // Stored on the singleton because createConf and buildConferenceInfoParams read
        // instance.confRoomId and instance.topicList instead of taking them as arguments.
        instance.confRoomId = confRoomId;
        instance.topicList = fileIds;
        // Media type 105 goes into the create request. publishVoice later checks 105 to decide
        // whether to show the no-permission message.
        if(audioOnly){
            instance.mediaType = 105;
        }
        // Rebuilds YHCConfMember_list and, as a side effect, makes sure self() exists and is
        // recorded as creator before the request is built.
        boolean suc = setMeetingMembers(memebrs, isOwner);
       if(suc){
           // The create request is sent with isEnterConf false, so the creator is not joined from
           // the callback. With outCall set it is not sent at all: VoIP builds only show a toast,
           // and other builds do nothing.
           if(!outCall) {
               createConf(confName, maxMember, maxDuration, multiTerminal, false,callMode,passWord,infos);
           }else if(RXConfig.isVoip){
               ToastUtil.showMessage(R.string.comm_is_voip);
           }
       }
    }

    /**
     * 获取个人默认的会议信息
     */
    public static void getConfRoomListByAccount(final OnSearchRoomListListener l){
        // When conference rooms are turned off, the listener is told "no result" without any
        // network call.
        if(YHCConfConstData.USE_CONF_ROOM){
            ConfRequestUtils.searchConfRoom(1,
                    null, null, null, null,
                    new Callback<SearchRoomResponse>() {
                        @Override
                        public void onResponse(Call<SearchRoomResponse> call, Response<SearchRoomResponse> response) {
                            // "000000" is the only status treated as success. A null response, a
                            // null body or any other code reports failure with null data.
                            if(response == null || response.body() == null || !"000000".equals(response.body().getStatusCode())){
                                l.onSearchRoomList(false, null,null);
                                return;
                            }
                            // Only the first room is cached, so its settings become the user's
                            // defaults even when the response lists several rooms.
                            List<ConfRoom> infos = response.body().getConfRoomList();
                            if (infos!=null && infos.size()>0) {
                                ConferenceSetting conferenceSetting = new ConferenceSetting();
                                ConfRoom confRoom = infos.get(0);
                                if(confRoom == null){
                                    l.onSearchRoomList(false, null,null);
                                    return;
                                }
                                try {
                                    conferenceSetting.setMaxMember(confRoom.getMaxMember());
                                    conferenceSetting.setMultiTerminal(confRoom.getMultiTerminal());
                                    conferenceSetting.setMaxDuration(confRoom.getMaxDuration());
                                    // Settings are serialised under the user id as key and the
                                    // room id under userId + "confRoomId". The first write uses
                                    // apply and the second commit. An IOException from serialising
                                    // skips both writes but still reports success.
                                    String str = SerializableUtil.obj2Str(conferenceSetting);
                                    AppMgr.getSharePreferenceEditor().putString(AppMgr.getUserId()
                                            , str).apply();
                                    AppMgr.getSharePreferenceEditor().putString(AppMgr.getUserId()+"confRoomId"
                                            , confRoom.getConfRoomId()).commit();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                l.onSearchRoomList(true, response.body().getConfRoomList(),
                                        response.body().getRecommendConfRoomId());

                            }else{
                                l.onSearchRoomList(false, null,null);
                            }
                        }

                        @Override
                        public void onFailure(Call<SearchRoomResponse> call, Throwable t) {
                            l.onSearchRoomList(false, null,null);
                        }
                    });
        }else{
            if(l!=null){
                l.onSearchRoomList(false, null,null);
            }
        }
    }

    private static boolean setMeetingMembers(List<YHCConfMember> memebrs, boolean isOwner) {
        // Always returns true once the singleton exists, so the caller's success branch depends
        // only on its own flags.
        if (instance == null) {
            return false;
        }
        if (instance.YHCConfMember_list == null) {
            instance.YHCConfMember_list = new ArrayList<>();
        }
        instance.YHCConfMember_list.clear();
        // Entry for the current user built from AppMgr values. It is added at the head of the list
        // only when the user is not the owner.
        YHCConfMember conf = new YHCConfMember();
        conf.setAccount(AppMgr.getUserId());
        conf.setOutCall(false);
        conf.setPhoneNum(AppMgr.getMobile());
        conf.setName(AppMgr.getUserName());
        // self() builds and inserts the own roster entry the first time it runs, so this call also
        // seeds mMembers.
        NetMeetingMember selfInfo = self();
        if(selfInfo!=null){
            ECAccountInfo accountInfo = new ECAccountInfo();
            accountInfo.setAccountId(selfInfo.getAccount());
            accountInfo.setDeviceType(selfInfo.getDeviceType());
            accountInfo.setUserName(selfInfo.getNickName());
            setCreator(accountInfo);
        }
        if(!isOwner) {
            instance.YHCConfMember_list.add(conf);
        }
        // An empty or null member list still counts as success, and the request then carries only
        // the self entry (or nothing when isOwner).
        if (memebrs == null || memebrs.size() <= 0) {
            return true;
        } else {
            instance.YHCConfMember_list.addAll(memebrs);
        }
        return true;
    }

    public void getWin(long phoneTime) {
        // The window is reused if it already exists. 200 and 261 are passed through to
        // showSmallWindow as given, with the caller's elapsed-call time.
        mVoipSmallWindow = getVoipSmallWindow();
        mVoipSmallWindow.showSmallWindow(200,261,null,phoneTime);
    }

    /**
     * FloatWindow是否显示
     */
    public static boolean isConfFloatWinShow() {
        // True while FloatWindow has a window registered under the tag "conf".
        return FloatWindow.get("conf") != null;
    }

    private VoipSmallWindow getVoipSmallWindow() {
        // Created once with the meeting title and conference icon. The timer base is refreshed
        // from mDuration on each call, so a reused window shows the current meeting's time.
        if(mVoipSmallWindow == null) {
            mVoipSmallWindow = new VoipSmallWindow(instance.mCallerName, true, false,R.drawable.yh_notify_conf_video_icon);
        }
        mVoipSmallWindow.setVoipTime(mDuration);
        return mVoipSmallWindow;
    }

    public void unInitWinAndNofity() {
        // The field is nulled so the next getVoipSmallWindow builds a new window instead of
        // reusing one that was torn down.
        if (mVoipSmallWindow != null) {
            mVoipSmallWindow.unInit();
            mVoipSmallWindow = null;
        }
    }

    public static void changeToHeadset() {
        // Steps run in order: communication mode first, then Bluetooth SCO, then A2DP routing,
        // then the built-in speaker turned off, so the call audio is taken off the loudspeaker.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) RongXinApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);

        }
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.startBluetoothSco();
        /**
         * 如果蓝牙为输出设备
         */
        mAudioManager.setBluetoothA2dpOn(true);
        /**
         * 关闭系统自带的扬声器
         */
        mAudioManager.setSpeakerphoneOn(false);
    }

    public static void onUICreate(IConferenceView uiStub, String meetingNo, int state, int selfState, int jointState,
                                  boolean comming, int recordingState,boolean isHasMag,boolean isUniteWin,
                                  int lockState,String chatGroupId,YHCConfInfo confInfo) {
        // Any small window left over from a minimised meeting is torn down before the new view is
        // attached.
        if (instance == null) {
            return;
        }
        if (instance.mVoipSmallWindow != null) {
            instance.mVoipSmallWindow.unInit();
        }
        instance.mUIStub = uiStub;
        instance.selfJoinState = selfState;
        LogUtil.e(TAG,"onUICreate selfJoinState-------------:"+selfState);
        LogUtil.e(TAG,"onUICreate otherJoinState@@@@@@@@@@@@:"+state);
        instance.initConfConfig();
        // Only for a unified-window, outgoing entry: the speaker is turned on when no Bluetooth
        // headset is connected and off when one is.
        if(isUniteWin && !comming){
            trySwitchSpeaker(!ConferenceService.getInstance().getheadsetStatsu());
        }
    }

    public static void onUIStart(){
        // Starts the camera preview at 1920x1080 when the setup manager exists. joinConference
        // calls this before sending the join.
        if(ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().getV3RtcEngine().startPreview(1920, 1080);
        }
    }

    public static void onDestroy(){
        // Stops preview, releases audio focus and stops the live heartbeat. markMeetingDel calls
        // it only when no call is being held.
        if(ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().getV3RtcEngine().stopPreview(true);
        }
        MediaPlayTools.getInstance().releaseAudioFocus();
        instance.stopLiveTimer();
    }

    /**
     * 设置预览View
     *
     * @return 是否设置成功
     */
    public boolean setCaptureView() {
        // Needs an attached UI. It returns false without a UI, or after a network toast when there
        // is no setup manager. Renderer and beauty object are created once and reused on later
        // calls.
        if(mUIStub != null){
            if(mCaptureView == null){
                mCaptureView = new ECTextureViewRenderer(RongXinApplicationContext.getContext());
            }
            if (teBeauty == null) {
                teBeauty = getTeBeauty();
            }
            // Every new capture view starts from camera index 0.
            instance.usedCamaraIndex = 0;
            if(ECDevice.getECVoIPSetupManager() == null){
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_check_network));
                return false;
            }
            // The frame listener is installed or cleared before the UI receives the view, so the
            // first rendered frame already goes through beauty processing when it is on.
            setEcRenderTextureMagic(false);
            mUIStub.setCaptureView(mCaptureView);
            return true;
        }
        return false;
    }

    public ECTextureViewRenderer getEcTexture(){
        // Lazily creates the renderer through setCaptureView and registers it with the SDK.
        // Without an attached UI, setCaptureView does nothing and null is returned.
        if(mCaptureView == null){
            setCaptureView();
            ECVoIPSetupManager setupManager = ECDevice.getECVoIPSetupManager();
            if(setupManager != null){
                setupManager.setCaptureView(mCaptureView);
            }
        }
        return mCaptureView;
    }

    public TEBeautyImpl getTeBeauty(){
        // Resource setup failure returns null and leaves the field null, so the next call tries
        // again. The init listener ignores its result.
        if (teBeauty == null) {
            // Set the path of TEBeauty's res assets
            if (!XmagicResParser.setAssetsRes() || !XmagicResParser.setLibsRes()) {
                 return null;
            }

            // Init TEBeauty
            teBeauty = new TEBeautyImpl();
            teBeauty.init(new TEBeautyImpl.OnInitApiListener() {
                @Override
                public void onInitResult(XmagicApi xmagicApi) {
                }
            });

        }
        return teBeauty;
    }

    public void setTeBeauty(TEBeautyImpl teBeauty) {
        this.teBeauty = teBeauty;
    }

    public void setEcRenderTextureMagic(boolean isPreview) {
        // Only the open/closed state of the beauty object matters here. The isPreview argument is
        // not read.
        if(null == mCaptureView){
            return;
        }
        ECVoIPSetupManager ecVoIPSetupManager = ECDevice
                .getECVoIPSetupManager();
        if (ecVoIPSetupManager == null) {
            return;
        }
        if (teBeauty != null && teBeauty.getIsOpenMagic()) {
            ecVoIPSetupManager.getV3RtcEngine().setOnLocalVideoFrameListener(new V3Media.OnVideoFrameListener() {
                @Override
                public int onProcessTexture(int inputTexture, int width, int height) {
                    // Converters are created on first use inside the GL callback because texture
                    // objects belong to that GL context.
                    if (textureFlip == null) {
                        textureFlip = new TextureConverter();
                    }
                    if (textureFlip2 == null) {
                        textureFlip2 = new TextureConverter();
                    }
                    // Front-camera frames go through textureFlip with a 180 rotation and the given
                    // flags before any other processing.
                    if (ecVoIPSetupManager.getV3RtcEngine().isFrontCamera()) {
                        inputTexture = textureFlip.convert(inputTexture, width, height, 180, false, true);
                    }
                    // While the preview flag set by setEcPreView is on, the converted frame is
                    // returned without beauty processing.
                    if(getInstance().getEcPreView()){
                        return inputTexture;
                    }
                    // Checked again per frame because beauty can be switched off after the
                    // listener was installed. The raw texture is passed through in that case.
                    return teBeauty != null && teBeauty.getIsOpenMagic() ? teBeauty.process(inputTexture, width, height) : inputTexture;
                }

                @Override
                public void onGLContextCreated() {
                    if (teBeauty != null) {
                        teBeauty.onResume();
                    }
                }

                @Override
                public void onGLContextDestroy() {
                    // The beauty engine is paused and both converters are released and nulled, so
                    // a new GL context creates new ones instead of using textures from the
                    // destroyed one.
                    if (teBeauty != null) {
                        teBeauty.onPause();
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
            });
        } else {
            // With beauty off, the listener is removed so frames bypass this code altogether.
            ecVoIPSetupManager.getV3RtcEngine().setOnLocalVideoFrameListener(null);
        }
    }

	public static boolean isPCSharing() {
		// True whenever a PC share terminal id is recorded. handlerStopScreenShare and teardown
		// clear it.
		return !TextUtil.isEmpty(ConferenceService.pcShareId);
	}

	public void cancelAllFrame() {
		// Meetings whose number starts with "0" have no per-member subscriptions to cancel, so
		// they return early.
		if (instance == null || instance.mMembers == null || TextUtil.isEmpty(instance.mMeetingNo)) {
			return;
		}
		if (instance.mMeetingNo.startsWith("0")) {
			return;
		}
		// A copy is taken so the IO-thread loop is unaffected by roster changes on the main
		// thread.
		final List<NetMeetingMember> members = new ArrayList<>(instance.mMembers);
		ThreadManager.getIO().execute(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < members.size(); i++) {
					// Index 0 is skipped because self() puts the own entry there, and there is no
					// subscription for one's own video.
					if (i == 0) {
						continue;
					}
					NetMeetingMember netMeetingMember = members.get(i);
					if (netMeetingMember != null && netMeetingMember.active() && netMeetingMember.isFrameActivated()) {
						// The member carrying the CONF_PC_SHARE marker nickname was subscribed as
						// a screen source, so its cancel must name the screen source type.
						if ("&*PC桌面共享*&".equals(netMeetingMember.getNickName())) {
							cancelRequestFrameOnMain(netMeetingMember, false, true);
						} else {
							cancelRequestFrameOnMain(netMeetingMember, false, false);
						}
					}
				}
			}
		});
	}

	public void setInComing(boolean inComing) {
		this.inComing = inComing;
	}

	public static boolean isInComing() {
		// Reads the flag that joinConference sets to true and goToConfMeetingPage, quitPage and
		// teardown set to false.
		return ConferenceService.instance != null && ConferenceService.instance.inComing;
	}

	public void setEcPreView(boolean preView) {
		this.isMagicPreview = preView;
	}

	public boolean getEcPreView() {
		return this.isMagicPreview;
	}

	public void onEnterWatingRoom() {
		// Starts the live heartbeat (a no-op if it is already running) and closes any small window
		// while waiting.
		instance.startLiveTimer();
		if (mVoipSmallWindow != null) {
			ConferenceService.getInstance().unInitWinAndNofity();
		}
	}

	public static boolean isHaveScreenSharing() {
		return ConferenceService.getInstance().screenSharingState == 1;
	}

	public static void changeArtistuid(String livId) {
		// A synthetic chat-room member with the host label, so later sends go to the host account
		// through getSendToID.
		LiveChatRoomMember sendUser = new LiveChatRoomMember();
		sendUser.setAccount(livId);
		sendUser.setNickname(RongXinApplicationContext.getContext().getString(R.string.name_chatroom_send_to_host));
		ConferenceService.getInstance().setSendTo(sendUser);
	}

	// 无 uri 时按本地画面处理
	private Runnable renderRunnable(final String uri, final ECDeviceType type, final VideoFrame frame) {
		// Same dispatch as OnFrameCallBack.onRemoteVideoFrameEvent: an empty uri is rendered as
		// the user's own video.
		return new Runnable() {
			@Override
			public void run() {
				if (ConferenceService.instance != null && ConferenceService.instance.mUIStub != null) {
					if (BackwardSupportUtil.isNullOrNil(uri)) {
						ConferenceService.instance.mUIStub.onSelfVideoFrameEvent(AppMgr.getUserId(), frame);
						return;
					}
					ConferenceService.instance.mUIStub.onRemoteVideoFrameEvent(uri, type, frame);
				}
			}
		};
	}

	private static String getConfTypeData(int selfJoinState, int confType, YHCConfInfo infoBean) {
		// Types 19 and 20 return only a confType tag. Other types get voipType "video" when
		// join-state bit 4 is set, else "groupVoice" for type 17, else "voice". For example state
		// 0x44 and type 16 give {"voipType":"video","groupId":...}. org.json drops a null groupId.
		JSONObject obj = new JSONObject();
		try {
			if (confType == 19) {
				obj.put("confType", "SafeConf");
				return obj.toString();
			}
			if (confType == 20) {
				obj.put("confType", "LiveConf");
				return obj.toString();
			}
			obj.put("voipType", ConferenceService.checkState(selfJoinState, 4) ? "video" : confType == 17 ? "groupVoice" : "voice");
			if (infoBean != null) {
				obj.put("groupId", infoBean.getGroupId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	private static void createConf(final String confName, int startState, int initType, final int createMode, final boolean isEnterConf, int memberMaxNum,
								   final String password, YHCConfInfo infoBean) {

		// Without an SDK manager the UI is told creation failed and the result listener gets
		// 816002 once, then is cleared.
		final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
		if (ecConferenceManager == null) {
			String create_conf_fail = RongXinApplicationContext.getContext().getString(R.string.create_conf_fail)+"816001";
			ConfToasty.error(create_conf_fail);
			if (instance.mUIStub != null) {
				instance.mUIStub.onCreateConference(false);
			}
			if (instance.createConfResultListener != null) {
				instance.createConfResultListener.onCreateResult(816002, null);
				instance.createConfResultListener = null;
			}
			return;
		}
		// A non-positive member limit stops here with only a toast. The UI and the result listener
		// are not notified.
		if (memberMaxNum < 1) {
			String hint = RongXinApplicationContext.getContext().getResources().getString(R.string.yhc_create_conference_fail);
			ConfToasty.error(hint);
			return;
		}
		// The member JSON comes from YHCConfMember_list filled by setMeetingMembers. A null list
		// sends an empty string.
		JSONObject phoneMember = handlerJsonObject(getPhoneMembers());
		final ECConferenceInfo conferenceInfo = buildConferenceInfoParams(confName, null, startState, instance.topicList);
		conferenceInfo.setPassword(TextUtil.isEmpty(password) ? "" : password);
		// App data carrying the voip type is attached only for types 16 and 17. Other types keep
		// the empty app data from buildConferenceInfoParams.
		if (initType == 17 || initType == 16) {
			conferenceInfo.setAppData(getConfTypeData(startState, initType, infoBean));          //设置Appdata
		}
		conferenceInfo.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Temporary);         //设置会议类型
		conferenceInfo.setConfRoomId(TextUtil.isEmpty(instance.confRoomId) ? "" : instance.confRoomId);
		// With a room id the member limit is sent as -1, except in the Rongshi project, which
		// keeps the caller's limit.
		if (!TextUtil.isEmpty(conferenceInfo.getConfRoomId()) && !YHCConfig.isRongshiProject()) {
			conferenceInfo.setMaxMember(-1);
		} else {
			conferenceInfo.setMaxMember(memberMaxNum);
		}

		// A group chat overrides the earlier choices: limit 9 and the Sudoku type replace what was
		// set above.
		if (infoBean != null && !TextUtil.isEmpty(infoBean.getGroupId())) {
			conferenceInfo.setChatGroupId(infoBean.getGroupId());//设置讨论组
			conferenceInfo.setMaxMember(9);
			conferenceInfo.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Sudoku);//设置会议类型
		}
		//创建会议
		ecConferenceManager.createConference(conferenceInfo
				, ConferenceService.confMode
				, ConferenceService.autoClose
				, ConferenceService.moderator
				, "", phoneMember != null ? phoneMember.toString() : "", createMode
				, -1, 0, 3, 10,
				instance.mediaType, YHCConfig.isRongshiProject() ? 2 : TextUtils.isEmpty(instance.confRoomId) ? 1 : 0,
				new ECConferenceManager.OnCreateConferenceListener() {

					@Override
					public void onCreateConference(ECError error, ECConferenceInfo createdConfInfo) {
						// 200 is the only success code. The list-refresh broadcast and success
						// toast are sent even when the creator does not enter.
						if (error.errorCode == 200) {
							RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_now_list");
							// The creator is joined only when entering was requested and no other
							// meeting is active. Before joining, self becomes host with role 1 and
							// the new id is stored.
							if (ConferenceService.instance != null && !ConferenceService.isInMeeting() && isEnterConf) {

								NetMeetingMember netMeetingMember = ConferenceService.self();
								if (netMeetingMember != null) {
									if (ConferenceService.instance.confHost == null) {
										ConferenceService.instance.confHost = new ECAccountInfo();
									}
									ConferenceService.instance.confHost.setAccountId(netMeetingMember.getAccount());
									ConferenceService.instance.confHost.setEcAccountType(ECConferenceEnums.ECAccountType.ECAccountType_AppNumber);
									netMeetingMember.setRoleId(1);
								}
								ConferenceService.instance.creatorName = AppMgr.getUserName();
								ConferenceService.instance.mMeetingNo = createdConfInfo.getConferenceId();
								// With files to copy, the join waits for dumpConfFile's callback
								// and runs whatever state it reports.
								if (instance.fileIds != null) {
									dumpConfFile(instance.lastConfId, instance.fileIds, true, instance.mMeetingNo, false, new OnActionResultCallBack() {
										@Override
										public void onActionResult(int state) {
											joinConference(conferenceInfo.getConferenceId(), null, instance.selfJoinState, null);
										}
									});
								} else {
									joinConference(conferenceInfo.getConferenceId(), null, instance.selfJoinState, null, password, null);
								}
							}
							String create_conf_success = RongXinApplicationContext.getContext().getString(R.string.yhc_create_conf_success);
							ConfToasty.success(create_conf_success);
						} else {
							if (error.errorCode == 814053) {//个人账号已被停用
								ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_create_error_deactivate));
							} else if (error.errorCode == 814055) {//window登陆已被停用
								ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_window));
							} else if (error.errorCode == 814056) {//跨企业用户限制
								ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_Cross_Enterprise));
							} else if (!TextUtil.isEmpty(error.errorMsg)) {
								ConfToasty.error(error.errorMsg);
							} else {
								LogUtil.e("ConferenceService","创建失败 " + error.errorCode);
								String create_conf_error = RongXinApplicationContext.getContext().getString(R.string.yhc_create_conf_error);
								ConfToasty.error(create_conf_error);
							}
						}
						// The result listener is one-shot. It is cleared after the first result,
						// so each create needs a new listener.
						if (instance.createConfResultListener != null) {
							instance.createConfResultListener.onCreateResult(error.errorCode, createdConfInfo);
							instance.createConfResultListener = null;
						}
						if (!isEnterConf) {
							return;
						}
						// The UI is told the outcome only for entering creates, and not at all for
						// 814028.
						if (instance.mUIStub != null && error.errorCode != 814028) {
							instance.mUIStub.onCreateConference(error.errorCode == 200);
						}
					}
				}
		);
	}

	public static void chageMemberName(NetMeetingMember bean, String changeName) {
		// The new name goes into both the account and member info. Only a 200 reply shows a toast,
		// and failures are logged.
		ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
		if (conferenceManager == null) {
			LogUtil.e("ConferenceService","chageMemberName  updatemember name  ecConferenceManager is null");
			return;
		}
		ECConferenceMemberInfo member = buildECConferenceMemberInfo(bean, changeName);
		conferenceManager.updateMember(member, ConferenceService.instance.mMeetingNo, new ECConferenceManager.OnUpdateMemberListener() {
			@Override
			public void onUpdateMember(ECError error) {
				LogUtil.e("ConferenceService","chageMemberName code is " + error.errorCode);
				if (error.errorCode == 200) {
					String string = RongXinApplicationContext.getContext().getString(R.string.yhc_str_rename_success);
					ConfToasty.success(string);
				}
			}
		});
	}

	public static boolean getMeeting() {
		// True only while in a meeting and while isInMainActivity is set.
		return isInMeeting() && isInMainActivity;
	}

	public static void goToConfMeetingPage(String confId, boolean isJoinFailNotTip, int joinState, String caller, boolean isUpInvite) {
		// Convenience form: no auto-join, no callback, no extra members.
		goToConfMeetingPage(confId, isJoinFailNotTip, joinState, caller, isUpInvite, false, null);
	}

	private static Intent buildIntent(boolean fromHeadsetMic, String confId, String caller) {
		return new Intent();
	}

	/**
	 * 已在会议中时回到会议页面，否则查询会议后进入
	 */
	public static synchronized void goToConfMeetingPage(final String confId, final boolean isJoinFailNotTip, final int joinState, final String caller, final boolean isUpInvite, boolean autoJoinConf, OnActionResultCallBack callBack, String... confmember) {
		// Synchronised on the class so two taps can't start overlapping queries and overwrite
		// queryConfTag.
		if (instance == null) {
			return;
		}
		if (BackwardSupportUtil.isNullOrNil(confId)) {
			return;
		}
		// A different meeting in progress blocks the request with a toast. Asking for the current
		// meeting goes on to the branch below.
		if (ConferenceService.isInMeeting() && !confId.equals(ConferenceService.getInstance().mMeetingNo)) {
			ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_there_are_ongoing_meetings_please_join_later));
			return;
		}
		// With any meeting number set, the conference activity is brought back in mini-window mode
		// and no server query is made.
		if (!TextUtil.isEmpty(ConferenceService.getInstance().mMeetingNo)) {
			Intent i = new Intent();
			i.putExtra("confrunningactivity_is_min_win", true);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Class<?> aClass = ConferenceService.getLayout();
			i.setClass(RongXinApplicationContext.getContext(), aClass);
			RongXinApplicationContext.getContext().startActivity(i);
			return;
		}
		LogUtil.e("ConferenceService","goToConfMeetingPagemeetingno is " + confId);
		LogUtil.e("ConferenceService","goToConfMeetingPagejoinState " + joinState);
		// Stored before the query so that a cancel-invite notification arriving meanwhile can be
		// matched against it.
		instance.queryConfTag = confId;

		queryConference(confId, new ECConferenceManager.OnGetConferenceListener() {
			@Override
			public void onGetConference(ECError error, ECConferenceInfo conferenceInfo) {
				LogUtil.e("ECConferenceCancelInviteNotification","no is " + conferenceInfo.getConferenceId());
				// When the invite was cancelled during the query, both tags are cleared and the
				// result is dropped. No page is opened and the callback is not called.
				if (!TextUtil.isEmpty(instance.cancelConfTag) && instance.cancelConfTag.equals(instance.queryConfTag)) {

					instance.cancelConfTag = "";
					instance.queryConfTag = "";
					return;
				}
				instance.queryConfTag = "";
				if (error.errorCode == 200) {
					if (isUpInvite) {
						RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_now_list");
					}
					ECAccountInfo confCallAccount = conferenceInfo.getCreator();
					int confState = 0;
					// Meeting number, caller and host are recorded only when the server gives a
					// creator account. parser$Account converts that account before it is stored.
					if (confCallAccount != null && !TextUtil.isEmpty(confCallAccount.getAccountId())) {
						String account = YHCConferenceHelper.parser$Account(confCallAccount.getAccountId());
						instance.mMeetingNo = confId;
						instance.mCaller = account;
						instance.inComing = false;
						confCallAccount.setAccountId(account);
						instance.confHost = confCallAccount;
					}
					checkState(conferenceInfo.getState(), 512);
					instance.confPassword = conferenceInfo.getPassword();
					instance.confState = conferenceInfo.getState();
					instance.confName = conferenceInfo.getConfName();
					int meetingChatType = 18;
					String groupId = null;
					// Maps app data to a chat type and join state: "video" gives 16 and 68,
					// "voice" gives 16 and 64, "groupVoice" gives 17 and 64, and anything else
					// stays 18. Malformed JSON leaves 18.
					if (!TextUtil.isEmpty(conferenceInfo.getAppData()) && conferenceInfo.getAppData().contains("voipType")) {
						meetingChatType = 18;
						try {
							JSONObject jsonObject = new JSONObject(conferenceInfo.getAppData());
							if (jsonObject.has("voipType")) {
								String voipType = jsonObject.getString("voipType");
								meetingChatType = "video".equals(voipType) || "voice".equals(voipType)
										? 16
										: "groupVoice".equals(voipType) ? 17 : 18;
								confState = "video".equals(voipType) ? 68 : 64;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (!TextUtils.isEmpty(conferenceInfo.getAppData()) && conferenceInfo.getAppData().contains("groupId")) {
						try {
							JSONObject jsonObject = new JSONObject(conferenceInfo.getAppData());
							if (jsonObject.has("groupId")) {
								groupId = jsonObject.getString("groupId");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Plain meetings use the caller's join state, and -100 means "take the
					// server's join state for this member".
					if (meetingChatType == 18) {
						confState = joinState;
						if (confState == -100) {
							confState = conferenceInfo.getJoinState();
						}
					}
					Intent intent = buildIntent(false, null, -1, confState, meetingChatType, caller, isUpInvite, conferenceInfo.getMaxMember(), confmember);

					// A group invite pushed from above opens nothing. Otherwise a running VoIP
					// video call or a call small window turns the launch into a warning dialog
					// that holds the intent.
					if (TextUtils.isEmpty(groupId) || !isUpInvite) {
						Activity activity = AppManager.getAppManager().currentActivity();
						if (activity != null && "VoipVideoActivity".equals(activity.getClass().getSimpleName())) {
							//已有VoIP通话进行中时，显示对话框警告用户
							ConfCallDialogOfMeeting.showWarningDialog(RongXinApplicationContext.getContext(), intent, "VoipVideoActivity");
						} else if (AppMgr.getIsshowTalkOrVideoSmallWindow()) {
							ConfCallDialogOfMeeting.showWarningDialog(RongXinApplicationContext.getContext(), intent, "showTalkOrVideoSmallWindow");
						} else {
							RongXinApplicationContext.getContext().startActivity(intent);
						}
					}
				} else if (error.errorCode == 814054 || isJoinFailNotTip) {

					// 会议结束提示
					String meeting_ended = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_ended);
					ConfToasty.error(meeting_ended);
					// 会议结束后刷新会议列表
					RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_list");
				} else {
					if (!isUpInvite && error.errorCode == 814006) {
						String id_error = RongXinApplicationContext.getContext().getResources().getString(R.string.yh_str_id_error);
						ConfToasty.error(id_error);
					} else if (error.errorCode == 814053) {//个人账号已被停用
						ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_deactivate));
					} else if (error.errorCode == 814056) {//跨企业用户限制
						ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_Cross_Enterprise));
					}
				}
				// Reached on every path past the cancel check, so the caller always gets the
				// server code.
				if (callBack != null) {
					callBack.onActionResult(error.errorCode);
				}
			}
		});
	}

	/**
	 * 是否在会议中
	 */
	public static boolean isInMeeting() {
		// Also writes the result into RongXinApplicationContext.isMeeting, so any caller of this
		// check refreshes that global.
		boolean isInconfere = ConferenceService.instance != null && !BackwardSupportUtil.isNullOrNil(ConferenceService.instance.mMeetingNo) && ConferenceService.instance.mDuration != -1;

		RongXinApplicationContext.isMeeting = isInconfere;
		return RongXinApplicationContext.isMeeting;
	}

	public static boolean isAllMute() {
		// Flag set by controlConferenceMedia after a successful all-member action and cleared on
		// teardown.
		return instance.isAllMute;
	}

	private static void setAllMute(boolean allMute) {
		instance.isAllMute = allMute;
	}

	public ECAccountInfo getCreator() {
		// A missing host name is filled from the roster on first read, and the host object keeps
		// it.
		if (instance != null && instance.confHost != null) {
			if (TextUtil.isEmpty(instance.confHost.getUserName())) {
				NetMeetingMember netMeetingMember = getMemberUser(instance.confHost);
				if (netMeetingMember != null) {
					instance.confHost.setUserName(netMeetingMember.getNickName());
				}
			}
			return instance.confHost;
		}
		return null;
	}

	private static void setCreator(ECAccountInfo creator) {
		instance.confHost = creator;
	}

	public static String getStartTime() {
		return instance.startTime;
	}

	public static String getRealStartTime() {
		return instance.realStarttime;
	}

	public static List<ConferenceLog> getLogList() {
		return instance.logList;
	}

	public static void setLogList(List<ConferenceLog> logList) {
		instance.logList = logList;
	}

    public static void reserveMeeting(final List<YHCConfMember> members, String confName,
                                      String confRoomId,
                                      long startTime, final int duration,
                                      int type, final YHCConfInfo info,final String password,
                                      final OnReserResultListener onReserResultListener) {

        // Without an SDK manager the listener gets 816002 and nothing is sent.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) {

            if (onReserResultListener != null) {

                onReserResultListener.onCreateResult(816002, null);

            }

            return;
        }

        List<YHCConfMember> meetingMembers = members;

        if (meetingMembers == null) {

            meetingMembers = new ArrayList<>();

        }

        // Puts the current user at the head of the list unless an equal entry already exists.
        checkReserveMemberList(meetingMembers);

        JSONObject json = handlerJsonObject(meetingMembers);

        int typeInt = YHCConferenceMgr.getManager().getTypeIntByConfType(info.getConfType());

        // Only type 20 turns on auto-live for the reservation.
        boolean isAutoLive = typeInt == 20;

        ECConferenceEnums.ECConferenceAutoLive autoLive = isAutoLive ? ECConferenceEnums.ECConferenceAutoLive.KAutoLiveEnable : ECConferenceEnums.ECConferenceAutoLive.KAutoLiveDisable;

        ECConferenceInfo conferenceInfo = buildConferenceInfoParams(confName, null, type, info.getConfTopics(),autoLive);

        conferenceInfo.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Temporary);

        // The reserve flag makes startTimeStr the scheduled start.
        conferenceInfo.setReserveEnable(1);

        conferenceInfo.setPassword(TextUtil.isEmpty(password) ? "" : password );

        String startTimeStr = TimePickerUtil.format(new Date(startTime), "yyyy-MM-dd HH:mm:ss");

        conferenceInfo.setConfRoomId(TextUtil.isEmpty(confRoomId) ? "" : confRoomId);

        // A room id sends -1 as the limit (outside Rongshi). A positive limit from info then wins
        // over both.
        if (!TextUtil.isEmpty(confRoomId) && !YHCConfig.isRongshiProject()) {

            conferenceInfo.setMaxMember(-1);

        }

        if (info.getMaxMember() > 0) {

            conferenceInfo.setMaxMember(info.getMaxMember());

        }

        conferenceInfo.setConfRoomType(info.getConfRoomType());

        // Room type 3 selects the entity content type and sends 2 in the fullness slot. Other
        // types send the common content type and 1.
        conferenceInfo.setContentType(info.getConfRoomType() == 3 ?
                ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeEntity
                : ECConferenceEnums.ECConferenceContentType.ECConference_ContentTypeCommon);

        int isFull = info.getConfRoomType() == 3 ? 2 : 1;

        // App data is set for every type except 18, which keeps it empty.
        if (typeInt != 18) {

            conferenceInfo.setAppData(getConfTypeData(type, typeInt, info));

        }

        conferenceManager.createConference(conferenceInfo, confMode, autoClose,
                moderator, startTimeStr, json != null ? json.toString() : "", duration,
                isFull, 0, 3, 10, info.isPutHandsSpeaking() ? 105 : instance.mediaType,1, new ECConferenceManager.OnCreateConferenceListener() {

            @Override
            public void onCreateConference(ECError error, ECConferenceInfo conferenceInfo) {

                // The listener hears the result before playerUrls is taken from the returned
                // info's auto-live data.
                if (onReserResultListener != null) {

                    onReserResultListener.onCreateResult(error.errorCode, conferenceInfo);

                }

                instance.playerUrls = LiveMeetingUtil.getRtmpUrl(conferenceInfo.getAutoLiveUrlInfo());

                if (error.errorCode == 200) {

                    LogUtil.e("ConferenceService", error.toString() + "   " + conferenceInfo.getConfName() + "  " + conferenceInfo.getConferenceId() + "  starttime " + conferenceInfo.getReserveStartTime() + " duration " + conferenceInfo.getDuration());

                }
            }
        });
    }

    private static void checkReserveMemberList(List<YHCConfMember> meetingMembers) {

        // With a null argument only a local list gets the self entry, so the caller's data is
        // unchanged.
        if (meetingMembers == null) {

            meetingMembers = new ArrayList<>();

        }

        YHCConfMember member = new YHCConfMember();

        member.setPhoneNum(AppMgr.getMobile());

        member.setAccount(AppMgr.getUserId());

        member.setName(AppMgr.getUserName());

        // Relies on YHCConfMember equality to avoid a second self entry; a missing self goes to
        // the front.
        if (!meetingMembers.contains(member)) {

            meetingMembers.add(0, member);

        }

    }

    public void setConfLayout(NetMeetingMember member) {

        if (member == null) {

            LogUtil.e("ConferenceService", "setConfLayout error, member is null.");

            return;

        }

        LogUtil.i("ConferenceService", "setConfLayout call, member: %s", member);

        boolean isCanceled = false;

        // Choosing the current main venue again cancels it. The request then leaves out MainVenue,
        // and the layout index stays "1_1".
        if (member.equals(getInstance().getMainVenueInfo())) {

            LogUtil.i("ConferenceService", "setConfLayout cancel main venue.");

            isCanceled = true;

        }

        JSONObject mainVenueJson = new JSONObject();

        try {

            mainVenueJson.put("confId", getInstance().mMeetingNo);

            if (!isCanceled) {

                // The venue id is the account followed by the device character from
                // YHCConferenceHelper.getAccountDeviceChar.
                mainVenueJson.put("MainVenue", member.getAccount() + YHCConferenceHelper.getAccountDeviceChar(member.getDeviceType()));
            }

            mainVenueJson.put("LayoutIdx", "1_1");

        } catch (JSONException e) {

            e.printStackTrace();

        }

        LogUtil.e("ConferenceService", "mainVenueJson: %s", mainVenueJson.toString());

        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager != null) {

            // Copied into a final local so the callback can pick the set or cancel message.
            final boolean finalCancelMainVenue = isCanceled;

            conferenceManager.conferenceCommonByPath("/REST/Conference/SetConfLayout?source=SDK",
                    mainVenueJson.toString(), new ECConferenceManager.OnConferenceCommonListener() {
                        @Override
                        public void onConferenceCommon(ECError reason, String json) {

                            LogUtil.i("ConferenceService", "setConfLayout reason: %s, json: %s, finalCancelMainVenue:%b",
                                    reason, json, finalCancelMainVenue);

                            boolean isSuccess = reason.errorCode == 200;

                            String appData = "";

                            // Four messages: set or cancel, each with success or failure. Only
                            // membersActionListener receives the text.
                            if (!finalCancelMainVenue) {

                                appData = isSuccess ? RongXinApplicationContext.getContext().getString(R.string.ytx_conf_set_main_venue_success) : RongXinApplicationContext.getContext().getString(R.string.ytx_conf_set_main_venue_failure);

                            } else {

                                appData = isSuccess ? RongXinApplicationContext.getContext().getString(R.string.ytx_conf_cancel_main_venue_success) : RongXinApplicationContext.getContext().getString(R.string.ytx_conf_cancel_main_venue_failure);

                            }

                            if (instance != null && instance.mUIStub != null) {
                            }

                            if (instance.membersActionListener != null) {

                                instance.membersActionListener.OnConferenceMembersActionListener(appData);

                            }

                        }
                    });

        }

    }

    public NetMeetingMember getMainVenueInfo() {

        if (confLayout == null) {

            return null;

        }

        return confLayout.getMainVenue();

    }

    public boolean isMainVenueSelf() {

        if (getMainVenueInfo() == null || TextUtils.isEmpty(getMainVenueInfo().getAccount())) {

            return false;

        }

        if (self == null || TextUtils.isEmpty(self.getAccount())) {

            return false;

        }

        return getMainVenueInfo().getAccount().equals(self.getAccount());

    }

    public static void getSelfConfRoom() {

        // Class lock held only while the request is started. The empty listener means the call is
        // made for its side effect of caching room settings in preferences.
        synchronized (ConferenceService.class) {

            getConfRoomListByAccount(new OnSearchRoomListListener() {

                @Override
                public void onSearchRoomList(boolean isSuccess, List<ConfRoom> response, String errorMsg) {

                }
            });
        }
    }

    private static boolean isUpdateAppInfo(ConferenceSetting setting) {

        // True when there is no setting or the limit is -1.
        boolean isAdd = false;

        if (setting == null || setting.getMaxMember() == -1) {

            isAdd = true;

        }

        LogUtil.e("ConferenceService", "conferenceGetAppSetting  isAdd is " + isAdd);

        return isAdd;
    }

    public static void updateMeeting(String conferenceId,
                                     final List<YHCConfMember> reserveMembers, String confName,
                                     final List<String> confTopics,
                                     int type,
                                     long startTime,
                                     int duration,
                                     final OnReserResultListener onReserResultListener) {

        // -1 keeps the current limit and the empty string means no password.
        updateMeeting(conferenceId, reserveMembers, confName, confTopics, type,
                startTime, duration, -1, "", onReserResultListener);

    }

    public static void updateMeeting(String conferenceId,
                                     final List<YHCConfMember> reserveMembers, String confName,
                                     final List<String> confTopics,
                                     int type,
                                     long startTime,
                                     int duration,String password,

                                     final OnReserResultListener onReserResultListener) {

        // Same as the form above but with a password.
        updateMeeting(conferenceId, reserveMembers, confName, confTopics, type,
                startTime, duration, -1, password, onReserResultListener);

    }

    public static void updateMeeting(String conferenceId,
                                     final List<YHCConfMember> reserveMembers, String confName,
                                     final List<String> confTopics,
                                     int type,
                                     long startTime,
                                     int duration,
                                     int maxMember, String password, final OnReserResultListener onReserResultListener) {

        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        // Without an SDK manager the listener gets 171139 and no update is sent.
        if (conferenceManager == null) {

            if (onReserResultListener != null) {

                onReserResultListener.onCreateResult(171139, null);

            }

            return;
        }

        // A non-null list is changed in place to start with the current user.
        checkReserveMemberList(reserveMembers);

        JSONObject json = handlerJsonObject(reserveMembers);

        // The second argument of buildConferenceInfoParams becomes the conference id, which tells
        // the server which conference to update.
        ECConferenceInfo conferenceInfo = buildConferenceInfoParams(confName, conferenceId, type, confTopics);

        conferenceInfo.setPassword(TextUtil.isEmpty(password) ? "" : password );

        // Only non-negative limits are sent. -1 leaves the limit as built by
        // buildConferenceInfoParams.
        if (maxMember > -1) {

            conferenceInfo.setMaxMember(maxMember);

        }

        // -1 as start time sends an empty string.
        String startTimeStr = startTime == -1 ? "" : TimePickerUtil.format(new Date(startTime), "yyyy-MM-dd HH:mm:ss");

        conferenceManager.updateConference(conferenceInfo, confMode,
                autoClose, moderator, startTimeStr, json != null ? json.toString() : "", duration, -1, -1, -1, -1, -1, new ECConferenceManager.OnUpdateConferenceListener() {
                    @Override
                    public void onUpdateConference(ECError error) {

                        if (onReserResultListener != null) {

                            onReserResultListener.onCreateResult(error.errorCode, null);

                        }
                    }
                });

    }

    /**
     * 修改会议议题
     *
     * @param conferenceId
     * @param issueNameList
     * @param onReserResultListener
     */
    public static void updeIssueList(String conferenceId, final List<String> issueNameList, final OnReserResultListener onReserResultListener) {

        // Updates the topic only. Limit -1 and the other numeric arguments -1 with empty strings
        // are sent so the rest stays as it is.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) {

            if (onReserResultListener != null) {

                onReserResultListener.onCreateResult(171139, null);

            }

            return;
        }

        ECConferenceInfo conferenceInfo = new ECConferenceInfo();
        conferenceInfo.setMaxMember(-1);
        if (!BackwardSupportUtil.isNullOrNil(conferenceId)) {
            conferenceInfo.setConferenceId(conferenceId);
        }
        // Only the first entry becomes the topic. An empty list sends no topic.
        if (issueNameList != null && issueNameList.size() > 0) {
            String topic = issueNameList.get(0);
            if (topic != null) {
                conferenceInfo.setConfTopic(topic);
            }
        }

        conferenceManager.updateConference(conferenceInfo, -1, -1, "", "", "", -1, -1, -1, -1, -1, -1,
                new ECConferenceManager.OnUpdateConferenceListener() {
                    @Override
                    public void onUpdateConference(ECError reason) {

                        if (null != onReserResultListener) {

                            onReserResultListener.onCreateResult(reason.errorCode, null);

                        }
                    }
                });
    }

    /**
     * 历史会议议题
     *
     * @param conferenceId
     * @param issueNameList
     * @param onReserResultListener
     */
    public static void updateHistoryConference(String conferenceId, final List<String> issueNameList, final OnReserResultListener onReserResultListener) {

        // Without an SDK manager the listener gets 400.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) {

            if (onReserResultListener != null) {

                onReserResultListener.onCreateResult(400, null);

            }

            return;
        }

        // Called with null, so no list is kept and nothing is sent from it.
        checkReserveMemberList(null);

        ECConferenceInfo conferenceInfo = new ECConferenceInfo();

        if (!BackwardSupportUtil.isNullOrNil(conferenceId)) {
            conferenceInfo.setConferenceId(conferenceId);
        }
        // As in updeIssueList, only the first entry becomes the topic.
        if (issueNameList != null && issueNameList.size() > 0) {
            String topic = issueNameList.get(0);
            if (topic != null) {
                conferenceInfo.setConfTopic(topic);
            }
        }

        conferenceManager.updateHistoryConference(conferenceInfo, new ECConferenceManager.OnUpdateiHistoryConferenceListener() {
            @Override
            public void onUpdateiHistoryConference(ECError error) {

                if (null != onReserResultListener) {

                    onReserResultListener.onCreateResult(error.errorCode, null);

                }

            }

        });

    }

    public static void rejectMeeting(String meetingNo, ECConferenceManager.OnRejectInvitationListener listener) {

        LogUtil.i("ConferenceService", "rejectMeeting meetingNo:%s", meetingNo);

        // An empty number does nothing and the listener is never called.
        if (!TextUtil.isEmpty(meetingNo)) {

            ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

            if (conferenceManager == null) {

                // Missing manager: the listener gets a synthetic 400.
                ECError error = new ECError();

                error.errorCode = 400;

                listener.onRejectResult(error);

                return;
            }

            // Rejects with reason "107781", which switchMemberRejectType maps to REJECT_INVITE on
            // the inviter's side.
            conferenceManager.rejectConferenceInvitation(meetingNo, "107781", listener);

        }


    }

    public static void dumpConfFile(String confid, List<String> fileList, boolean special, String specialName, boolean keepResource, final OnActionResultCallBack callBack) {

        // Nothing happens, and the callback is not called, without a source id or a file list.
        if (!TextUtil.isEmpty(confid) && fileList != null) {

            ConfRequestUtils.dumpFileToConf(confid, fileList, special, specialName, keepResource, new Callback<ConfResponse>() {

                @Override
                public void onResponse(Call<ConfResponse> call, Response<ConfResponse> response) {

                    // Success only with status "000000": callback 200. Any other response shows a
                    // toast with the server message and gives 400.
                    if (response == null || response.body() == null || !response.body().getStatusCode().equals("000000")) {

                        String otherMsg = (response == null || response.body() == null) ? "" : response.body().getStatusMsg();

                        ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_file_save_fail) + otherMsg);

                        callBack.onActionResult(400);

                        return;
                    }

                    callBack.onActionResult(200);

                }

                @Override
                public void onFailure(Call<ConfResponse> call, Throwable t) {

                    // A network failure is only logged. The callback is not called on that path.
                    LogUtil.e("ConferenceService", "dumpConfFile error confid is " + confid + " msg is " + (t == null ? "" : t.getMessage()));

                }
            });

        }


    }

    private static JSONObject handlerJsonObject(List<YHCConfMember> meetingMembers) {

        // Null input returns null, and callers then send an empty member string.
        if (null == meetingMembers) {

            return null;

        }

        JSONObject mainJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {

            // Each member becomes {memberId, idType, userName, phoneNumber?}. App members give
            // their account and idType 2, others their phone number and idType 1. For example an
            // app member "u1" named "A" gives {"memberId":"u1","idType":2,"userName":"A"}.
            for (int i = 0; i < meetingMembers.size(); i++) {

                JSONObject json = new JSONObject();

                YHCConfMember member = meetingMembers.get(i);

                boolean isAppNum = YHCConferenceHelper.isAppNum(member);

                json.put("memberId", isAppNum ? member.getAccount() : member.getPhoneNum());

                json.put("idType", isAppNum ? 2 : 1);

                // A missing name is looked up through YHCConferenceHelper.getNickName with the
                // same id as both key and fallback.
                json.put("userName", !TextUtil.isEmpty(member.getName()) ? member.getName() : YHCConferenceHelper.getNickName(YHCConferenceMgr.getManager().ctx, isAppNum ? member.getAccount() : member.getPhoneNum(), isAppNum ? member.getAccount() : member.getPhoneNum(), isAppNum ? MEMBER_TYPE.MEMBER_APP_NUM : MEMBER_TYPE.MEMBER_PHONE_NUM));

                // A phone number is attached only for app members flagged for an outbound call.
                if (isAppNum && member.isOutCall()) {

                    json.put("phoneNumber", member.getPhoneNum());

                }

                jsonArray.put(json);

            }

            mainJson.put("members", jsonArray);

            LogUtil.e("ConferenceService", "json is " + mainJson.toString());

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return mainJson;
    }

    private static JsonArray handlerJsonObject(NetMeetingMember netMeetingMember) {

        // Gson form for one member: memberId gets "@n" when the device type number n is positive,
        // so "u1" with type 1 gives "u1@1".
        JsonArray array = new JsonArray();

        try {

            JsonObject json = new JsonObject();

            boolean isAppNum = YHCConferenceHelper.isAppNum(netMeetingMember);

            String memberId = isAppNum ? netMeetingMember.getAccount() : netMeetingMember.getLandNum();

            int type = YHCConferenceHelper.getDeviceTypeNum(netMeetingMember.getDeviceType());

            json.addProperty("memberId", type > 0 ? memberId + "@" + type : memberId);

            json.addProperty("idType", isAppNum ? 2 : 1);

            json.addProperty("userName", !TextUtil.isEmpty(netMeetingMember.getNickName()) ? netMeetingMember.getNickName() : YHCConferenceHelper.getNickName(YHCConferenceMgr.getManager().ctx, isAppNum ? netMeetingMember.getAccount() : netMeetingMember.getLandNum(), isAppNum ? netMeetingMember.getAccount() : netMeetingMember.getLandNum(), isAppNum ? MEMBER_TYPE.MEMBER_APP_NUM : MEMBER_TYPE.MEMBER_PHONE_NUM));

            // A land number is sent only for app members marked mobile.
            if (isAppNum && netMeetingMember.isMobile()) {

                json.addProperty("phoneNumber", netMeetingMember.getLandNum());

            }

            array.add(json);

            LogUtil.e("ConferenceService", "json is " + array.toString());

        } catch (Exception e) {

            e.printStackTrace();

        }

        return array;
    }

    public static void joinConference(String meetingNo, String name, int videoRotate, OnActionResultCallBack callBack) {

        // Shortcut with no device user id and no password.
        joinConference(meetingNo, name, videoRotate, null, "", callBack);
    }

    /**
     * 调用SDK接口入会
     *
     * @param meetingNo
     * @param nickName
     * @param listener
     */
    public static void joinConference(String meetingNo, String nickName, int joinState, String account, String password, final OnActionResultCallBack listener) {
        // The join-state mask is logged in binary so its bits can be read directly.
        LogUtil.i("ConferenceService", "joinConference meetingNo:%s, joinState:%s,mNickName:%s", meetingNo, Integer.toBinaryString(joinState), nickName);
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        // Missing manager or empty id reports 400 and sends nothing.
        if (manager == null || TextUtil.isEmpty(meetingNo)) {
            if (null != listener) {
                listener.onActionResult(400);
            }
            return;
        }
        // Preview starts before the join request so the local camera is live when media connects.
        onUIStart();
        // The joining dialog appears only when the flag was already set by an earlier join call,
        // because it is set to true right after this check.
        if (isInComing()) {
            instance.mUIStub.onShowPostingDialog(R.string.yh_join_ing, true);
        }
        instance.inComing = true;

        ECConferenceJoinInfo joinInfoBean = new ECConferenceJoinInfo();
        joinInfoBean.setConferenceId(meetingNo);
        joinInfoBean.setPassword(TextUtil.isEmpty(password) ? "" : password);
        // Bit 0x80 is OR-ed in, so 0x44 becomes 0xC4. -1 leaves the join state unset.
        if (joinState != -1) {
            joinInfoBean.setJoinState(joinState | 0x80);
        }
        String userName;
        // The display name is "fullName name" when a full name exists, with name taken from
        // nickName or, when that is empty, the account user name.
        if (TextUtil.isEmpty(AppMgr.getFullName())) {
            userName = TextUtil.isEmpty(nickName) ? AppMgr.getUserName() : nickName;
        } else {
            userName = AppMgr.getFullName() + " " + (TextUtil.isEmpty(nickName) ? AppMgr.getUserName() : nickName);
        }
        joinInfoBean.setUserName(userName);
        // From here the notification handler drops events until this is reset (Rongshi callback or
        // teardown).
        instance.joiningTag = 1;
        // 设置会议类型
        if (meetingNo.startsWith("020")) {
            manager.setConferenceCallType(6);
        } else {
            manager.setConferenceCallType(7);
        }
        if (!TextUtil.isEmpty(account)) {
            joinInfoBean.setDeviceUserId(account);
        }

        // The three-tee project always joins with media type 0.
        if (YHCConfig.isThreeTeeProject()) {
            instance.mediaType = 0;
        }
        IVoIPNative.setUserData(2, "live_name=" + AppMgr.getUserName());
        //调用入会接口
        manager.joinConference(joinInfoBean, -1, instance.mediaType, (ecError, confInfo) -> {

            if (YHCConfig.isRongshiProject()) {
                instance.joiningTag = 0;
            }
            // Only 200 or 0 with a non-null info counts as success. Each known failure code picks
            // its own text, and unknown codes append the number.
            if (ecError.errorCode != 200 && ecError.errorCode != 0 || confInfo == null) {
                String errUtip = RongXinApplicationContext.getContext().getString(R.string.rlytx_start_live_fail);
                if (ecError.errorCode == 814006) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_ended);
                } else if (ecError.errorCode == 814011) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_overpopulation);
                } else if (ecError.errorCode == 814012) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_locking);
                } else if (ecError.errorCode == 814052) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_maximum_concurrency_exceeded);
                } else if (ecError.errorCode == 814007) {
                    // keeps the default failure text
                } else if (ecError.errorCode == 814054) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_ended);
                } else if (ecError.errorCode == 814053) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_deactivate);
                } else if (ecError.errorCode == 814055) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_window);
                } else if (ecError.errorCode == 814056) {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_str_join_error_Cross_Enterprise);
                } else {
                    errUtip = RongXinApplicationContext.getContext().getString(R.string.yhc_join_conf_error_finish) + ": " + ecError.errorCode;
                }
                // The failure text goes to the UI as event 99999. The shared tail below still
                // runs.
                instance.mUIStub.onConferenceEvent(99999, errUtip);
            } else {
                instance.maxSpokesMembers = confInfo.getMaxPublishVoiceMember();
                instance.mediaType = (int) confInfo.getMediaType();
                instance.confState = confInfo.getState();
                NetMeetingMember self = self();
                if (null != self) {

                    // The own device type becomes ANDROID_PHONE only when the conference allows
                    // multi-terminal. Otherwise it is cleared to null.
                    self.setDeviceType(confInfo.getMultiTerminal() == 1 ? ECDeviceType.ANDROID_PHONE : null);
                    String creator = confInfo.getCreator().getAccountId();
                    // Creator ids may carry a prefix ending in "$". It is cut off before comparing
                    // with the own account, and a match gives self role 1.
                    if (creator.contains("$")) {
                        creator = creator.substring(creator.indexOf("$") + 1);
                    }
                    if (self.getAccount().equals(creator)) {
                        self.setRoleId(1);
                    }
                }
                instance.confDuration = confInfo.getDuration();
                instance.confLayout = YHCConferenceHelper.getConfLayout(confInfo.getConferenceId(), confInfo.getLayoutPos(), confInfo.getLayoutIdx(), confInfo.getMainVenue());
                if (isInComing()) {
                    if (null == instance || null == instance.mUIStub) {
                        LogUtil.e("ConferenceService", "inviter join instance is null or mUIStab is null");
                        return;
                    }
                    instance.mUIStub.onCreateConference(true);
                }
                // With hint false the share-lock toasts are skipped, while lock, screen, live and
                // raise-hands changes still update state.
                handlerConfState(confInfo.getState(), false);
                if (instance.confLiveState == 1) {
                    Date date = TimePickerUtil.parse(confInfo.getLiveStartTime(), "yyyy-MM-dd HH:mm:ss");
                    if (date != null) {
                        instance.confLiveStartTime = date.getTime();
                    }
                }
                if (null == instance || null == instance.mUIStub) {
                    return;
                }
                String wbInfo = confInfo.getWbInfo();
                // A whiteboard payload with no "stop" in it means sharing is active, so the
                // whiteboard room is entered on join.
                if (!TextUtil.isEmpty(wbInfo) && !wbInfo.contains("stop")) {
                    ConfWbInfo confWbInfo = instance.parseWbInfo(wbInfo);
                    instance.enterWbss(confWbInfo);
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_START_SHARE_WBSS);
                }
                instance.confEndTime = confInfo.getEndTime();
                instance.confHost = confInfo.getCreator();
                // The server id is preferred and the requested id used as a fallback. Together
                // with mDuration below, this makes isInMeeting true.
                instance.mMeetingNo = !TextUtil.isEmpty(confInfo.getConferenceId()) ? confInfo.getConferenceId() : meetingNo;
                instance.chatGroupId = confInfo.getChatGroupId();
                instance.allowOutCall = confInfo.getAllowCallOut() == 1;
                instance.maxMembers = confInfo.getMaxMember();
                // Stores "HH:mm" from the create time for instant meetings or from the reserve
                // start for reserved ones.
                instance.startTime = handlerTime(confInfo.getReserveEnable() == 0 ? confInfo.getCreateTime() : confInfo.getReserveStartTime());
                // Kept from the first join only, so a rejoin does not reset the real start.
                if (TextUtil.isEmpty(instance.realStarttime)) {
                    instance.realStarttime = confInfo.getStartTime();
                }
                instance.joinState = confInfo.getMemberJoinState();
                // joinState must be stored first, since capture decides voice and video from its
                // bits 64 and 4.
                handlerCaptureAfterJoin(false);
                instance.confName = confInfo.getConfName();
                instance.telNums = confInfo.getTelNums();
                // From here isInMeeting is true.
                instance.mDuration = handlerDuration(confInfo);

                instance.mUIStub.onConferenceEvent(MeetingEvent.UPDATE_MEETING_INFO, "");
                instance.topicList = null;
                instance.topics = confInfo.getConfTopic();
                LogUtil.i("ConferenceService", "joinConference topics:%s", instance.topics);

                //监听入会回调
                if (null != listener) {
                    // The caller hears success before the roster sync and the success event.
                    listener.onActionResult(ecError.errorCode);
                }
                // Server roster merged with isSync true, so media-join events are not counted as
                // new arrivals, and with isMaster true, so the own entry is skipped.
                updateMembers(confInfo.getMemberInfos(), true, true);
                if (YHCConferenceMgr.getManager().syncGroupLister != null && !TextUtils.isEmpty(instance.chatGroupId)) {
                    YHCConferenceMgr.getManager().syncGroupLister.onConfSyncGroup(getInstance().chatGroupId);
                }
                LogUtil.i("ConferenceService", "onJoinConference code:%d", ecError.errorCode);
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_JOIN_CONF_SUCCESS, RongXinApplicationContext.getContext().getString(R.string.yhc_join_conf_success));
            }

            // A device-user join (account given) reports to the UI for success and failure alike,
            // starts the heartbeat on success and returns before audio focus is requested.
            if (!TextUtil.isEmpty(account)) {
                instance.mUIStub.onJoinMeeting(ecError.errorCode == 200, ecError.errorCode);

                if (ecError.errorCode == 200) {
                    // Hosts also push the conference to live. Success and failure go to the UI as
                    // 9999999 and 99999.
                    if (isCreator()) {
                        LiveService.getInstance().pushConferenceLive(new RLLiveHelper.OnResponseListener<RLChannel>() {
                            @Override
                            public void onRequestResult(RLChannel rlChannel) {
                                instance.mUIStub.onConferenceEvent(9999999, "入会成功");
                            }

                            @Override
                            public boolean onRequestFailure(int errorCode, String errorMsg) {
                                instance.mUIStub.onConferenceEvent(99999, "入会失败，数据异常");
                                return false;
                            }
                        });
                    }
                    instance.startLiveTimer();
                }
                return;
            }
            // Normal joins outside the three-tee project take audio focus, and only success is
            // reported to onJoinMeeting.
            if (!YHCConfig.isThreeTeeProject() && instance != null && instance.mUIStub != null) {
                MediaPlayTools.getInstance().requestAudioFocus();

                boolean isSucc = ecError.errorCode == 200;
                if (isSucc) {

                    instance.mUIStub.onJoinMeeting(isSucc, ecError.errorCode);
                    if (isCreator()) {
                        LiveService.getInstance().pushConferenceLive(new RLLiveHelper.OnResponseListener<RLChannel>() {
                            @Override
                            public void onRequestResult(RLChannel rlChannel) {
                                instance.mUIStub.onConferenceEvent(9999999, "入会成功");
                            }

                            @Override
                            public boolean onRequestFailure(int errorCode, String errorMsg) {
                                instance.mUIStub.onConferenceEvent(99999, "入会失败，数据异常");
                                return false;
                            }
                        });
                    }
                    instance.startLiveTimer();
                }
            }
        });
    }

    public static void quitPage() {
        // Tells the UI that creation ended and then runs full teardown.
        if (null != instance) {
            instance.setInComing(false);
            IConferenceView conferenceView = instance.mUIStub;
            if (conferenceView != null) {
                conferenceView.onCreateConference(false);
            }
            instance.markMeetingDel();
        }
    }

    private static void handlerJoinStateTip(int joinState) {
        // Both bits 4 and 64 missing shows the "audio and video banned" toast. Otherwise the
        // missing one alone is named.
        if (!checkState(joinState, 4) && !checkState(joinState, 64)) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_the_host_banned_audio_video), 2000, false);
        } else if (!checkState(joinState, 4)) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_the_host_banned_video), 2000, false);
        } else if (!checkState(joinState, 64)) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_the_host_banned_audio), 2000, false);
        }
    }

    /**
     * 开始采集
     */
    private static void handlerCaptureAfterJoin(boolean isRestart) {
        // The three-tee project manages capture itself, so nothing is published here.
        if (YHCConfig.isThreeTeeProject()) {
            return;
        }
        boolean openVideo = checkState(instance.joinState, 4);
        boolean openVoice = checkState(instance.joinState, 64);
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        // Voice and video each get a publish or a cancel, depending on bits 64 and 4 of joinState.
        if (openVoice) {
            publishVoice(manager, 0, null);
        } else {
            cancelVoice(manager, 0, null);
        }
        if (openVideo) {
            publishVideo(manager, openVideo, isRestart);
        } else {
            cancelVideo(manager, isRestart);
        }
        // Retry bookkeeping for meeting numbers not starting with "0": nothing to capture gives a
        // stop event, and a count that reached 3 resets and reports failure.
        if (!TextUtil.isEmpty(instance.mMeetingNo) && !instance.mMeetingNo.startsWith("0")) {
            LogUtil.e("ConferenceService", "startCapture");
            if (null == instance) {
                return;
            }
            if (openVoice == false && openVideo == false) {
                LogUtil.e("ConferenceService", "video & voice all close ");
                if (null != instance.mUIStub) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_STOP, "donot");
                }
                return;
            }
            if (instance.mRetryCounts >= 3) {
                LDLogger.e("ConferenceService", "startCapture retryCounts " + instance.mRetryCounts);
                instance.mRetryCounts = 0;
                if (null != instance.mUIStub) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_START, "fail");
                }
                return;
            }
            instance.mRetryCounts++;
            if (manager == null && null != instance.mUIStub) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_START, "fail");
            }
        }
    }

    private static void handlerCapture(boolean isRestart) {
        // Restart path used after a failed video publish: re-reads the join-state bits and retries
        // through startCapture.
        if (YHCConfig.isThreeTeeProject()) {
            return;
        }
        boolean openVideo = checkState(instance.joinState, 4);
        boolean openVoice = checkState(instance.joinState, 64);
        if (!TextUtil.isEmpty(instance.mMeetingNo) && !instance.mMeetingNo.startsWith("0")) {
            startCapture(openVoice, openVideo, isRestart);
        }
    }

    public static void startCapture(boolean openVoice, boolean openVideo, boolean isRestart) {
        LogUtil.e("ConferenceService", "startCapture");
        // With both flags off the UI gets a capture-stop event and nothing is sent.
        if (null == instance) {
            return;
        }
        if (openVoice == false && openVideo == false) {
            LogUtil.e("ConferenceService", "video & voice all close ");
            if (null != instance.mUIStub) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_STOP, "donot");
            }
            return;
        }
        // Bounded by mRetryCounts: calls 1 to 3 run, the fourth sees 3, resets to 0 and reports
        // capture failure. A success result resets the count to 0 earlier.
        if (instance.mRetryCounts >= 3) {
            LDLogger.e("ConferenceService", "startCapture retryCounts " + instance.mRetryCounts);
            instance.mRetryCounts = 0;
            if (null != instance.mUIStub) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_START, "fail");
            }
            return;
        }
        instance.mRetryCounts++;
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if (manager == null) {
            if (null != instance.mUIStub) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_START, "fail");
            }
            return;
        }

        // Voice is published only when asked. publishVideo receives openVideo either way and
        // reports a stop itself when it is false.
        if (openVoice) {
            publishVoice(manager, 0, null);
        }
        publishVideo(manager, openVideo, isRestart);
    }

    public static void publishVoice(final ECConferenceManager manager, int memberType, final OnActionResultCallBack listener) {
        // Missing manager: the listener gets 400.
        if (null == manager) {
            if (null != listener) {
                listener.onActionResult(400);
            }
            return;
        }
        manager.publishVoiceInConference(instance.mMeetingNo, memberType, new ECConferenceManager.OnPublishVoiceInConferenceListener() {
            @Override
            public void onPublishVoiceInConference(ECError ecError) {
                LogUtil.e("ConferenceService", "publishVoiceInConference  code is " + ecError.errorCode);
                if (instance.mUIStub == null) {
                    return;
                }
                // 200 and 814047 both end retrying. Any other code retries the same publish up to
                // three more times.
                if (ecError.errorCode == 200) {
                    instance.mVoiceRetryCounts = 0;
                } else if (ecError.errorCode == 814047) {
                    instance.mVoiceRetryCounts = 0;
                } else {
                    if (instance.mVoiceRetryCounts < 3) {
                        instance.mVoiceRetryCounts++;
                        // Recursive retry with the same member type and listener. The listener
                        // waits because the counter is not 0 while retrying.
                        publishVoice(manager, memberType, listener);
                    } else {
                        // On this path a permission message is shown as well. The counter is
                        // reset in both cases so the listener below is called.
                        if (ecError.errorCode == 814005 && instance.mediaType == 105) {
                            instance.mVoiceRetryCounts = 0;
                            if (instance.mUIStub.getContext() != null) {
                                instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_not_permissions));
                            }
                        } else {
                            instance.mVoiceRetryCounts = 0;
                        }
                    }
                }

                // 重试结束后才回调结果
                if (null != listener && instance.mVoiceRetryCounts == 0) {
                    listener.onActionResult(ecError.errorCode);
                }
            }
        });
    }

    /**
     * 开始采集视频
     */
    private static void publishVideo(ECConferenceManager manager, boolean openVideo, boolean isRestart) {
        LogUtil.i("ConferenceService", "publishVideo isOpenVideo:%b, isSelf:%b", openVideo, isRestart);
        // Missing manager returns without any UI event.
        if (null == manager) {
            return;
        }
        if (openVideo) {
            // 没有采集布局或打开采集布局返回失败
            if (instance.mCaptureView == null && !instance.setCaptureView()) {
                return;
            }
            manager.publishVideoInConference(instance.mMeetingNo, (ecError) -> {
                LogUtil.e("ConferenceService", "publishVideoInConference  code is " + ecError.errorCode);
                if (ecError.errorCode == 200) {
                    dealWithCamera(true);
                } else {
                    // The failure toast shows only on the first attempt, so retries stay quiet.
                    if (instance.mRetryCounts == 1) {
                        ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.open_camera_failure));
                    }
                }
                if (instance.mUIStub == null) {
                    return;
                }
                // The result drives the retry: failure re-enters handlerCapture, success resets
                // the counter.
                obtainOnSelfVideoFrameChanged(true, ecError.errorCode, isRestart);
            });
        } else {
            obtainOnSelfVideoFrameChanged(false, 200, isRestart);
        }
    }

    /**
     * 摄像头相关处理
     *
     * @param open
     */
    public static void dealWithCamera(boolean open) {
        ECVoIPSetupManager manager = ECDevice.getECVoIPSetupManager();
        // Start uses 1920x1080. Stop passes false, unlike the true passed by onDestroy.
        if (null != manager && null != manager.getV3RtcEngine()) {
            if (open) {
                manager.getV3RtcEngine().startPreview(1920, 1080);
            } else {
                manager.getV3RtcEngine().stopPreview(false);
            }
        }
    }

    /**
     * 取消视频（停止采集本地摄像头数据）
     */
    public static void stopCapture(final boolean self) {
        // Same three-attempt bound as startCapture, shared through mRetryCounts.
        if (instance.mRetryCounts >= 3) {
            LDLogger.e("ConferenceService", "stopCapture retryCounts " + instance.mRetryCounts);
            instance.mRetryCounts = 0;
            if (instance.mUIStub != null) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_STOP, "fail");
            }
            return;
        }

        instance.mRetryCounts++;
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        // With no manager the counter is reset and failure reported, so a later try starts fresh.
        if (conferenceManager == null) {
            instance.mRetryCounts = 0;
            if (instance.mUIStub != null) {
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CAPTURE_STOP, "fail");
            }
            return;
        }

        cancelVideo(conferenceManager, self);
    }

    private static void cancelVideo(ECConferenceManager conferenceManager, final boolean self) {
        // Success stops the preview, resets the count and releases the renderer. Every result goes
        // through obtainOnSelfVideoFrameChanged, which retries stopCapture on failure.
        conferenceManager.cancelVideoInConference(instance.mMeetingNo, (ECError error) -> {
                    if (error.errorCode == 200) {
                        dealWithCamera(false);
                        instance.mRetryCounts = 0;
                        instance.releaseCaptureView();
                    } else if (instance.mRetryCounts == 1) {
                        LogUtil.e("ConferenceService", RongXinApplicationContext.getContext().getString(R.string.close_camera_failure));
                    }
                    obtainOnSelfVideoFrameChanged(false, error.errorCode, self);
                }
        );

    }

    /**
     * 取消视频，失败时重试，最多三次
     */
    public static void cancelVideo(OnActionResultCallBack callBack) {

        // Retries by calling itself until three attempts have failed, then reports 400. The
        // callback hears only the first 200 or the final 400.
        if (instance.mRetryCounts >= 3) {

            instance.mRetryCounts = 0;
            if (callBack != null)
                callBack.onActionResult(400);

            return;
        }


        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) {
            instance.mRetryCounts = 0;

            if (callBack != null)
                callBack.onActionResult(400);

            return;
        }

        instance.mRetryCounts++;


        conferenceManager.cancelVideoInConference(instance.mMeetingNo, (ECError error) -> {
                    if (error.errorCode == 200) {
                        instance.mRetryCounts = 0;
                        instance.releaseCaptureView();
                        if (callBack != null)
                            callBack.onActionResult(error.errorCode);
                    } else {
                        cancelVideo(callBack);
                    }
                }
        );

    }

    public static void cancelVoice(ECConferenceManager conferenceManager, final int type, OnActionResultCallBack callBack) {
        // Falls back to the ECDevice manager when none is passed.
        if (conferenceManager == null) {
            conferenceManager = ECDevice.getECConferenceManager();
        }

        if (conferenceManager == null) {
            if (callBack != null)
                callBack.onActionResult(400);
            return;
        }


        conferenceManager.cancelVoiceInConference(instance.mMeetingNo, type, new ECConferenceManager.OnCancelPublishVoiceInConferenceListener() {
                    @Override
                    public void onCancelPublishVoiceInConference(ECError error) {
                        // Only a successful cancel updates the UI mute indicator.
                        if (error.errorCode == 200 && instance.mUIStub != null) {
                            instance.mUIStub.onUpdateMute(false);
                        }

                        if (callBack != null)
                            callBack.onActionResult(error.errorCode);
                    }
                }
        );

    }

    /**
     * 释放本地采集 TextureView
     */
    private void releaseCaptureView() {

        // The renderer is released before the SDK is pointed at the now-null field, so the SDK
        // drops its reference to the released view.
        if (mCaptureView != null) {
            mCaptureView.release();
            mCaptureView = null;
        }

        ECVoIPSetupManager voipSetupManager = ECDevice.getECVoIPSetupManager();
        if (voipSetupManager != null) {
            voipSetupManager.setCaptureView(mCaptureView);
        }

    }

    /**
     * 释放 ECVoIPCallManager 多路视频画面回调
     */
    private void releaseFrameChange() {

        // Clearing the field first makes the SDK registration below remove the multi-frame
        // listener.
        mOnFrameCallBack = null;
        ECVoIPCallManager voipCallManager = ECDevice.getECVoIPCallManager();

        if (voipCallManager != null) {
            voipCallManager.setOnMultiFrameChangeListener(mOnFrameCallBack);
        }

    }

    public static void resetMicCapture(boolean on) {
        // Passes an empty id with the flag, and does nothing when no call manager exists.
        ECVoIPCallManager voipCallManager = ECDevice.getECVoIPCallManager();
        if (voipCallManager != null) {
            LogUtil.e("ConferenceService", "resetMicCapture:" + "%b", on);
            voipCallManager.resetMicCapture("", on);
        }
    }

    private static void obtainOnSelfVideoFrameChanged(boolean available, int status, boolean self) {
        LogUtil.e("ConferenceService", "obtainOnSelfVideoFrameChanged");

        // Any status other than 200 goes back into the capture path: start when video was wanted,
        // stop otherwise.
        if (status != 200) {
            if (available) {
                handlerCapture(self);
            } else {
                stopCapture(self);
            }
            return;
        }

        if (instance == null) return;

        if (instance.mUIStub != null) {
            // Success reports the status with "self" or "other", for example "200self".
            instance.mUIStub.onConferenceEvent(available ? ConferenceEvent.VAR_CAPTURE_START : ConferenceEvent.VAR_CAPTURE_STOP, "" + status + (self ? "self" : "other"));
        }

        instance.mRetryCounts = 0;

    }

    /**
     * update the information of member reference ECConferenceMemberInfo class
     */
    public static void updateMemeberInfo(NetMeetingMember member, String displayName, ECConferenceManager.OnUpdateMemberListener listener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) return;
        // The member info is built without a new name, and displayName is passed as the second
        // updateMember argument.
        ECConferenceMemberInfo ecConferenceMemberInfo = buildECConferenceMemberInfo(member, "");
        conferenceManager.updateMember(ecConferenceMemberInfo, displayName, listener);
    }

    public static void updateMemeberInfo(YHCConfMember member, String displayName, ECConferenceManager.OnUpdateMemberListener listener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) return;
        // Built from YHCConfMember, carrying its role or -1.
        ECConferenceMemberInfo ecConferenceMemberInfo = buildECConferenceMemberInfo(member);
        conferenceManager.updateMember(ecConferenceMemberInfo, displayName, listener);
    }

    public static void setMemberRole(YHCConfMember member, String role, ECConferenceManager.OnSetMemberRoleListener listener) {
        // Missing manager returns silently.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null) return;
        conferenceManager.setMemberRole(buildAccountInfo(member), role, listener);
    }

    public String getStatusReports() {


        // Null when the SDK setup manager is gone.
        ECVoIPSetupManager voipSetupManager = ECDevice.getECVoIPSetupManager();
        if (voipSetupManager == null)
            return null;
        else
            return voipSetupManager.getStatsReports();
    }

    private static ECConferenceInfo buildConferenceInfoParams(String confName, String password, int joinState, List<String> argList) {
        // Shortcut with auto-live off.
        return buildConferenceInfoParams(confName, password, joinState, argList, ECConferenceEnums.ECConferenceAutoLive.KAutoLiveDisable);
    }

    private static ECConferenceInfo buildConferenceInfoParams(String confName, String password, int joinState,
                                                              List<String> argList, ECConferenceEnums.ECConferenceAutoLive fVisibility) {


        ECConferenceInfo conferenceInfo = new ECConferenceInfo();
        // An empty name becomes the default meeting name formatted with the user's name.
        if (TextUtil.isEmpty(confName)) {
            confName = RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_name, AppMgr.getUserName());
        }
        conferenceInfo.setConfName(confName);
        conferenceInfo.setOwnerPassword("");

        // The second parameter is only used as the conference id, which update calls need.
        if (!BackwardSupportUtil.isNullOrNil(password)) {
            conferenceInfo.setConferenceId(password);
        }

        // Adds 0x80 to the join state. -1 leaves it unset.
        if (joinState != -1) {
            conferenceInfo.setJoinState(joinState + 0x80);
        }
        // Rongshi builds send reserve flag 2 and others 0. reserveMeeting then sets 1 explicitly.
        conferenceInfo.setReserveEnable(YHCConfig.isRongshiProject() ? 2 : 0);
        conferenceInfo.setPassword("");

        if (YHCConfConstData.SHOW_CONF_IM) {
            conferenceInfo.setChatInConf(true);
        }

        // A first entry containing "haveDone" is sent unchanged as the topic string. Otherwise
        // YHCConferenceHelper.createTopics builds one from the whole list.
        if (argList != null && argList.size() > 0) {
            String conferenceTopics;
            if (argList.get(0).contains("haveDone")) {
                conferenceTopics = argList.get(0);
            } else {
                conferenceTopics = YHCConferenceHelper.createTopics(argList);
            }

            if (conferenceTopics != null) {
                conferenceInfo.setConfTopic(conferenceTopics);
            }
        }

        conferenceInfo.setAutoLive(fVisibility);
        conferenceInfo.setAppData("");
        // Defaults that callers may overwrite: companyID as room id, groupMaxNum or getMaxNum as
        // limit, and the permanent type, which createConf and reserveMeeting change to temporary.
        conferenceInfo.setConfRoomId(TextUtil.isEmpty(instance.companyID) ? "" : instance.companyID);  // 会议室Id
        conferenceInfo.setMaxMember(instance.groupMaxNum == 0 ? getMaxNum() : instance.groupMaxNum);// 群会议最大会议人数
        conferenceInfo.setVoiceMode(YHCConferenceHelper.getVoiceModeSet());
        conferenceInfo.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Permanent);
        // Version 17 is sent for the three-tee project and -1 otherwise.
        conferenceInfo.setVersion(YHCConfig.isThreeTeeProject() ? 17 : -1);


        return conferenceInfo;
    }

    public static int getMaxNum() {
        // Reads the configured limit as text. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException. Without config the limit is 20.
        GetConfig getConfig = AppMgr.getAppConfig();
        if (getConfig != null) {
            String confSettingMaxmember = getConfig.getConfsetting().getConfsettingmaxmember();
            if (confSettingMaxmember != null) {
                return Integer.parseInt(confSettingMaxmember);
            }
        }

        return 20;
    }

    public static int getMaxDuration() {
        // No local setting gives 240. A stored -1 maps to 0.
        if (YHCConferenceHelper.getLocalConfSetting() == null) {
            return 240;
        }

        return YHCConferenceHelper.getLocalConfSetting().getMaxDuration() == -1 ? 0 : YHCConferenceHelper.getLocalConfSetting().getMaxDuration();
    }

    /**
     * 是否支持跨终端
     */
    public static boolean isSupportMultiTerminal() {
        // False when no local setting exists. Otherwise true only for value 1.
        ConferenceSetting confSetting = YHCConferenceHelper.getLocalConfSetting();
        if (confSetting == null) {
            return false;
        } else {
            return confSetting.getMultiTerminal() == 1;
        }
    }

    public static int getNowMaxNum() {
        // Same value limitInvite compares against, -1 when unknown.
        return instance.maxMembers;
    }

    public static boolean getAllowOutCall() {
        return instance.allowOutCall;
    }

    public static int setGroupMaxNum(int num) {
        // Returns its argument so it can be used inline.
        instance.groupMaxNum = num;
        return num;
    }

    public int getGroupMaxNum() {
        return groupMaxNum;
    }

    public static String setCompanyID(String id) {
        // Returns its argument so it can be used inline.
        instance.companyID = id;
        return id;
    }

    public static int getMinNum() {
        // 3 when there is no setting or the stored value is -1.
        ConferenceSetting confSetting = YHCConferenceHelper.getLocalConfSetting();
        if (confSetting == null) {
            return 3;
        } else {
            return YHCConferenceHelper.getLocalConfSetting().getMinMember() == -1 ? 3 : YHCConferenceHelper.getLocalConfSetting().getMinMember();
        }
    }

    public static void doInvitePhoneMember(List<NetMeetingMember> list, final String MeetingNo, boolean isInvite, boolean needCheck) {

        // limitInvite shows its own toast when it stops the invite.
        if (limitInvite(list, isInvite, needCheck))
            return;


        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null)
            return;

        // Empty list or meeting number: nothing is sent.
        if (list == null || list.size() == 0 || BackwardSupportUtil.isNullOrNil(MeetingNo))
            return;


        List<ECConferenceMemberInfo> infos = getEcConferenceMemberInfos(list);

        if (infos.isEmpty())
            return;

        // Invite type 1 is used here, while inviteConfMember uses 0.
        conferenceManager.inviteMembers(infos, MeetingNo, 1, "", new ECConferenceManager.OnInviteMemberListener() {
            @Override
            public void onInviteMembers(ECError error) {
                LogUtil.e("ConferenceService", "doInviteMobileMember Net" + error.errorCode);
                // The re-invite event is raised for every reply. A failure also adds a log entry.
                if (instance != null && instance.mUIStub != null) {
                    instance.mUIStub.onConferenceEvent(MeetingEvent.VAR_RE_INVITE, MeetingNo);
                }
                if (error.errorCode != 200) {
                    if (instance != null && instance.mUIStub != null) {
                        instance.mUIStub.onUpdateConfLog(new ConferenceLog(RongXinApplicationContext.getContext().getString(R.string.phone_menu_reInvite_fail)));
                    }
                }
            }
        });
    }

    public static void inviteConfMember(YHCConfMember member, final String MeetingId, ECConferenceManager.OnInviteMemberListener onInviteMemberListener) {
        // Wraps the single member so the list form's filtering applies.
        List<YHCConfMember> list = new ArrayList<>();
        list.add(member);
        inviteConfMember(list, MeetingId, onInviteMemberListener);
    }

    public static void inviteConfMember(List<YHCConfMember> list, final String meetingId, ECConferenceManager.OnInviteMemberListener onInviteMemberListener) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null)
            return;

        if (list == null || list.size() == 0 || BackwardSupportUtil.isNullOrNil(meetingId))
            return;


        // Members without an account or equal to the own mobile number are dropped. An empty
        // result sends nothing.
        List<ECConferenceMemberInfo> infos = getEcConferenceMembers(list);

        if (infos.isEmpty())
            return;

        conferenceManager.inviteMembers(infos, meetingId, 0, "", onInviteMemberListener);
    }

    /**
     * Returns true, after showing a toast, when the invite must be stopped. With isInvite set and a
     * limit other than -1, the meeting counts as full once the current member count reaches
     * getNowMaxNum.
     */
    private static boolean limitInvite(List<NetMeetingMember> members, boolean isInvite, boolean needCheck) {

        // getNowMaxNum() of -1 skips the capacity check. For example a limit of 10 with 10 entries
        // in the roster blocks any invite.
        if (isInvite && getNowMaxNum() != -1 && getMembers().size() >= getNowMaxNum()) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_full));
            return true;
        }

        if (needCheck) {

            // Any candidate equal to a roster member blocks the batch. When inviting, every match
            // counts; otherwise only active matches do.
            for (NetMeetingMember newMember : members) {

                for (NetMeetingMember member : getMembers()) {
                    if(member == null)
                        continue;

                    if (member.equals(newMember) && (isInvite || member.active())) // 根据 isInvite 判断有效性
                    {
                        ConfToasty.error(new StringBuilder().append(TextUtil.isEmpty(newMember.getNickName()) ? newMember.getAccount() : newMember.getNickName())
                                .append(RongXinApplicationContext.getContext().getString(R.string.yhc_str_already_invite)).toString());
                        return true;
                    }
                }

            }
        }

        return false;
    }

    private static List<ECConferenceMemberInfo> getEcConferenceMemberInfos(List<NetMeetingMember> mList) {
        // Null members are skipped. Each one gets an account built by buildAccountInfo and empty
        // app data.
        List<ECConferenceMemberInfo> infos = new ArrayList<>();

        for (NetMeetingMember member : mList) {

            if(member == null) continue;

            ECConferenceMemberInfo ecConferenceMemberInfo = new ECConferenceMemberInfo();
            ecConferenceMemberInfo.setMember(buildAccountInfo(member));
            ecConferenceMemberInfo.setAppData("");
            infos.add(ecConferenceMemberInfo);
        }
        return infos;
    }

    /**
     * 根据关键字查询会议室 号码，用于校验用户输入的会议号码
     *
     * @param pageNum  页码
     * @param pageSize 每一页的显示个数
     * @param orderby  对于涉及到排序的字段
     * @param qStr     关键字
     * @param listener 回调
     */
    public static void matchConfRoom(Integer pageNum, Integer pageSize, String orderby, String qStr, final OnSearchRoomListener listener) {
        // Search type 2 with the caller's filters. Success hands back only the recommended room
        // id.
        ConfRequestUtils.searchConfRoom(2, pageSize, pageNum, orderby, qStr, new Callback<SearchRoomResponse>() {
            @Override
            public void onResponse(Call<SearchRoomResponse> call, Response<SearchRoomResponse> response) {
                if (response == null || response.body() == null) {
                    listener.onSearchRoom(false, null);
                    return;
                }

                SearchRoomResponse data = response.body();

                // A body without a status code counts as failure, just like a missing body.
                if (data.getStatusCode() == null) {
                    listener.onSearchRoom(false, null);
                    return;
                }

                if ("000000".equals(data.getStatusCode())) {
                    listener.onSearchRoom(true, data.getRecommendConfRoomId());
                } else {
                    listener.onSearchRoom(false, null);
                }
            }

            @Override
            public void onFailure(Call<SearchRoomResponse> call, Throwable t) {
                listener.onSearchRoom(false, null);
            }
        });
    }

    /**
     * 根据关键字查询会议室
     *
     * @param pageNum  页码
     * @param pageSize 每一页的显示个数
     * @param orderby  对于涉及到排序的字段
     * @param qStr     关键字
     * @param listener 回调
     */
    public static void getConfRoomList(Integer pageNum, Integer pageSize, String orderby, String qStr, final OnSearchRoomListListener listener) {
        // Type 2 search with the same paging and filters.
        getConfRoomList(2, pageNum, pageSize, orderby, qStr, listener);
    }

    /**
     * 根据关键字查询会议室
     *
     * @param type     类别
     * @param pageNum  页码
     * @param pageSize 每一页的显示个数
     * @param orderby  对于涉及到排序的字段
     * @param qStr     关键字
     * @param listener 回调
     */
    public static void getConfRoomList(int type, Integer pageNum, Integer pageSize, String orderby, String qStr,
                                       final OnSearchRoomListListener listener) {
        // Success needs status "000000". Every failure passes an empty recommended id instead of
        // null.
        ConfRequestUtils.searchConfRoom(type, pageSize, pageNum, orderby, qStr, new Callback<SearchRoomResponse>() {
            @Override
            public void onResponse(Call<SearchRoomResponse> call, Response<SearchRoomResponse> response) {

                if (response == null || response.body() == null) {
                    listener.onSearchRoomList(false, null, "");
                    return;
                }

                SearchRoomResponse data = response.body();

                if (data.getStatusCode() == null) {
                    listener.onSearchRoomList(false, null, "");
                    return;
                }

                if ("000000".equals(data.getStatusCode())) {
                    listener.onSearchRoomList(true, data.getConfRoomList(), data.getRecommendConfRoomId());
                } else {
                    listener.onSearchRoomList(false, null, "");
                }
            }

            @Override
            public void onFailure(Call<SearchRoomResponse> call, Throwable t) {
                listener.onSearchRoomList(false, null, "");
            }
        });
    }

    /**
     * 查询单点会议
     *
     * @param type     类别
     * @param roomType 会议室类别
     * @param pageNum  页码
     * @param pageSize 每一页的显示个数
     * @param orderby  对于涉及到排序的字段
     * @param qStr     关键字
     * @param listener 回调
     */
    public static void getEntityConfRoom(int type, int roomType, Integer pageNum, Integer pageSize, String orderby, String qStr, final OnSearchEntityRoomListListener listener) {
        // Same search without domain filtering.
        getEntityConfRoom(null, type, roomType, pageNum, pageSize, orderby, qStr, listener);
    }

    /**
     * 查询单点会议
     *
     * @param sysDomains 关键字段对象集合
     * @param type       类别
     * @param roomType   会议室类别
     * @param pageNum    页码
     * @param pageSize   每一页的显示个数
     * @param orderby    对于涉及到排序的字段
     * @param qStr       关键字
     * @param listener   回调
     */
    public static void getEntityConfRoom(List<String> sysDomains, int type, int roomType, Integer pageNum, Integer pageSize,
                                         String orderby, String qStr, final OnSearchEntityRoomListListener listener) {
        // Entity-room search. Success passes the entity room list and recommended id.
        ConfRequestUtils.searchEntityConfRoom(sysDomains, type, roomType, pageNum, pageSize, orderby, qStr,
                new Callback<SearchEntityRoomResponse>() {
                    @Override
                    public void onResponse(Call<SearchEntityRoomResponse> call, Response<SearchEntityRoomResponse> response) {
                        if (response == null || response.body() == null) {
                            listener.onSearchRoomList(false, null, "");
                            return;
                        }

                        SearchEntityRoomResponse data = response.body();

                        if (data.getStatusCode() == null) {
                            listener.onSearchRoomList(false, null, "");
                            return;
                        }
                        if ("000000".equals(data.getStatusCode())) {
                            listener.onSearchRoomList(true, data.getConEntityfRoomBeans(), data.getRecommendConfRoomId());
                        } else {
                            listener.onSearchRoomList(false, null, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchEntityRoomResponse> call, Throwable t) {
                        listener.onSearchRoomList(false, null, "");
                    }
                });
    }

    /**
     * 根据关键字查询会议室
     *
     * @param sysDomains 关键字段对象集合
     * @param size       每一页的显示个数
     * @param listener   回调
     */
    public static void getConfRoom(List<String> sysDomains, int size, OnSearchRoomListListener listener) {
        // Domain-limited search with only a page size.
        ConfRequestUtils.searchConfRoom(sysDomains, size, new Callback<SearchRoomResponse>() {
            @Override
            public void onResponse(Call<SearchRoomResponse> call, Response<SearchRoomResponse> response) {
                if (response == null || response.body() == null) {
                    listener.onSearchRoomList(false, null, "");
                    return;
                }

                SearchRoomResponse data = response.body();

                if (data.getStatusCode() == null) {
                    listener.onSearchRoomList(false, null, "");
                    return;
                }

                if ("000000".equals(data.getStatusCode())) {
                    listener.onSearchRoomList(true, data.getConfRoomList(), data.getRecommendConfRoomId());
                } else {
                    listener.onSearchRoomList(false, null, "");
                }
            }

            @Override
            public void onFailure(Call<SearchRoomResponse> call, Throwable t) {
                listener.onSearchRoomList(false, null, "");
            }
        });
    }

    /**
     * 将传入的参数转换成im组成的ECConferenceMemberInfo
     */
    private static List<ECConferenceMemberInfo> getEcConferenceMembers(List<YHCConfMember> members) {
        List<ECConferenceMemberInfo> conferenceMemberInfos = new ArrayList<>();
        // Skips nulls, members without an account and any account equal to the own mobile number.
        // The rest get the invite-notice app data and their names.
        for (YHCConfMember member : members) {
            if (member == null) {
                continue;
            }
            if (TextUtil.isEmpty(member.getAccount())) {
                continue;
            }
            if (member.getAccount().equals(AppMgr.getMobile())) {
                continue;
            }
            ECConferenceMemberInfo memberInfo = new ECConferenceMemberInfo();
            ECAccountInfo accountInfo = buildAccountInfo(member);
            memberInfo.setMember(accountInfo);
            memberInfo.setAppData(RongXinApplicationContext.getContext().getString(R.string.yhc_str_invite_notice));
            memberInfo.setUserName(member.getName());
            conferenceMemberInfos.add(memberInfo);
        }
        return conferenceMemberInfos;
    }

    /**
     * 初始化参加的成员
     */
    public static ECAccountInfo buildAccountInfo(NetMeetingMember member) {
        // Mobile members with a land number use it as their id with the phone account type. Others
        // use the account with the app type. The role is always sent as -1.
        ECAccountInfo accountInfo = new ECAccountInfo();
        String landNumber ;
        if(member.isMobile() && !TextUtil.isEmpty(member.getLandNum())){
            landNumber = member.getLandNum();
        }else{
            landNumber = member.getAccount();
        }
        accountInfo.setAccountId(landNumber);
        ECConferenceEnums.ECAccountType accountType =
                ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
        if (member.isMobile()) {
            accountInfo.setPhoneNumber(member.getLandNum());
            accountType = ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber;
        }
        accountInfo.setUserName(member.getNickName());
        accountInfo.setEcAccountType(accountType);
        accountInfo.setDeviceType(member.getDeviceType());
        accountInfo.setRoleId(-1);
        return accountInfo;
    }

    public static ECAccountInfo buildAccountInfo(YHCConfMember member) {
        // The account is always the id. An outbound-call member adds its phone number and the
        // phone type. Only positive roles are kept, others become -1.
        ECAccountInfo accountInfo = new ECAccountInfo();
        accountInfo.setAccountId(member.getAccount());
        ECConferenceEnums.ECAccountType accountType =
                ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
        if (member.isOutCall()) {
            accountInfo.setPhoneNumber(member.getPhoneNum());
            accountType = ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber;
        }
        accountInfo.setUserName(member.getName());
        if(member.getRoleId() > 0){
            accountInfo.setRoleId(member.getRoleId());
        }else {
            accountInfo.setRoleId(-1);
        }
        accountInfo.setEcAccountType(accountType);
        return accountInfo;
    }

    private static ECConferenceMemberInfo buildECConferenceMemberInfo(final NetMeetingMember member, String userName) {
        // Null member gives null. Without an account, an info with only app data is returned.
        if (member == null) {
            return null;
        }
        final ECConferenceMemberInfo memberInfo = new ECConferenceMemberInfo();
        memberInfo.setAppData(BackwardSupportUtil.isNullOrNil(member.getAppData()) ? "" : member.getAppData());
        if (!BackwardSupportUtil.isNullOrNil(member.getAccount())) {
            ECAccountInfo accountInfo = new ECAccountInfo();
            accountInfo.setAccountId(member.getAccount());
            ECConferenceEnums.ECAccountType accountType = member.isMobile() ? ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber : ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
            accountInfo.setEcAccountType(accountType);
            // A name is sent only when given. controlConferenceMedia passes null, so no rename
            // happens there.
            if (!BackwardSupportUtil.isNullOrNil(userName)) {
                accountInfo.setUserName(userName);
                memberInfo.setUserName(userName);
            }
            accountInfo.setDeviceType(member.getDeviceType());
            memberInfo.setMember(accountInfo);
        }
        return memberInfo;
    }

    private static ECConferenceMemberInfo buildECConferenceMemberInfo(final YHCConfMember member) {
        // Null in gives null. The phone type is used for outbound-call members, and only positive
        // roles are kept.
        if (member == null) {
            return null;
        }

        final ECConferenceMemberInfo memberInfo = new ECConferenceMemberInfo();
        if (!BackwardSupportUtil.isNullOrNil(member.getAccount())) {
            ECAccountInfo accountInfo = new ECAccountInfo();
            accountInfo.setAccountId(member.getAccount());
            ECConferenceEnums.ECAccountType accountType = member.isOutCall() ? ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber : ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
            accountInfo.setEcAccountType(accountType);
            if(member.getRoleId() > 0){
                accountInfo.setRoleId(member.getRoleId());
            }else {
                accountInfo.setRoleId(-1);
            }
            memberInfo.setMember(accountInfo);
        }
        return memberInfo;
    }

    private static Intent buildIntent(boolean isCreate, String group, int otherJoinState, int selfJoinState, int conftype, String netName, boolean isUpInvite, int maxJoinNum, String... creatorStr) {
        // Default duration of 30 is passed to the full form.
        return buildIntent(isCreate, group, otherJoinState, selfJoinState, conftype, netName, isUpInvite, 30, maxJoinNum, creatorStr);
    }

    private static Intent buildIntent(boolean isCreate, String group, int otherJoinState, int selfJoinState, int conftype, String netName, boolean isUpInvite, int duration, int maxJoinNum, String... creatorStr) {

        final Intent intent = new Intent();
        final Class intentClz = getLayout();
        intent.setClass(RongXinApplicationContext.getContext(), intentClz);
        intent.putExtra("confrunningactivity_conf_name", group);
        intent.putExtra("confrunningactivity_other_join_state", otherJoinState);
        intent.putExtra("confrunningactivity_self_join_state", selfJoinState);
        intent.putExtra("confrunningactivity_conftype", conftype);
        intent.putExtra("confrunningactivity_conf_max_members", maxJoinNum);
        intent.putExtra("confrunningactivity_join_name", netName);
        intent.putExtra("confrunning_is_up_invite", isUpInvite);
        intent.putExtra("confrunning_is_conf_create", isCreate);
        intent.putExtra("confrunningactivity_conf_duration", duration);
        // Only the first extra string is used, as the creator extra.
        if (creatorStr.length > 0) {
            intent.putExtra("confrunningactivity_is_creator", creatorStr[0]);
        }
        // Non-create launches come from non-Activity contexts, so they add FLAG_ACTIVITY_NEW_TASK.
        if (!isCreate) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Class<?> getLayout() {
        // 读取布局模式，目前所有模式都使用同一个界面
        ECPreferences.getSharedPreferences().getInt("com.yuntongxun.conf.layout_mode", 1);
        return AVDConfActivity.class;
    }

    public void onMiniWindow() {
        // -1 means no preset call time.
        onMiniWindow(-1);
    }

    public void onMiniWindow(long callTime) {
        // Shows or reuses the small window with the given time.
        if (null != instance) {
            instance.getWin(callTime);
        } else {
            return;
        }
    }

    public static void onGroupMeetMiniWindow(NetMeetingMember meetData) {
        // Group variant that passes member data to the window.
        if (null != instance) {
            instance.getMeetWin(meetData);
        } else {
            return;
        }
    }

    public void getMeetWin(NetMeetingMember meetData) {
        // Same window as getWin, with 263 as the second size argument and the member data
        // attached.
        mVoipSmallWindow = getVoipSmallWindow();
        mVoipSmallWindow.showSmallWindow(200, 263, meetData, -1);

    }

    public static void queryMeetingMember(String group, ECConferenceManager.OnGetMembersListener listener) {
        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        // Missing manager: a given listener gets 816001. Without a listener nothing happens.
        if (null == ecConferenceManager) {
            if (null != listener) {
                ECError error = new ECError();
                error.errorCode = 816001;
                listener.onGetMember(error, null);
            }
            return;
        }
        // Empty id means the current meeting.
        if (BackwardSupportUtil.isNullOrNil(group)) {
            group = instance.mMeetingNo;
        }
        ECConferenceFilterInfo filterInfo = new ECConferenceFilterInfo();
        // Asks for up to 2000 members from index 0 in one page.
        filterInfo.setNumber(0);
        filterInfo.setSize(2000);
        ecConferenceManager.getMemberListOfConference(group, filterInfo, listener == null ? new ECConferenceManager.OnGetMembersListener() {

            @Override
            public void onGetMember(ECError ecError, List<ECConferenceMemberInfo> list) {
                if (null != instance && instance.mUIStub != null) {
                    instance.mUIStub.onDisPostingDialog();
                }

                // Meetings whose number starts with "0", during an incoming join, raise the init
                // event even before the result is checked.
                if (!TextUtil.isEmpty(instance.mMeetingNo) && instance.mMeetingNo.startsWith("0") && ConferenceService.isInComing()) {
                    if (null != instance && instance.mUIStub != null) {//主动触发
                        instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CONFERENCE_INIT, instance.mMeetingNo);
                    }
                }

                if (ecError.errorCode != 200) {
                    return;
                }
                // An empty or failed result changes nothing. A non-empty one replaces the UI
                // roster and raises init again for incoming joins.
                if (!(list == null || list.isEmpty())) {
                    if (instance == null || instance.mMembers == null) {
                        return;
                    }
                    if (instance.mUIStub != null) {
                        instance.mUIStub.onUpdataMeetingMembers(true, list, true);
                    }

                    if (ConferenceService.isInComing()) {
                        if (null != instance && instance.mUIStub != null) {//主动触发
                            instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CONFERENCE_INIT, instance.mMeetingNo);
                        }
                    }
                }
            }
        } : listener);

    }

    public static void queryConference(String group, ECConferenceManager.OnGetConferenceListener listener) {

        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        // Missing manager returns without calling the listener.
        if (null == ecConferenceManager) {
            return;
        }
        if (BackwardSupportUtil.isNullOrNil(group)) {
            group = instance.mMeetingNo;
        }
        ecConferenceManager.getConference(group, listener == null ? new ECConferenceManager.OnGetConferenceListener() {
            @Override
            public void onGetConference(ECError ecError, ECConferenceInfo ecConferenceInfo) {
                // The default listener refreshes only the out-call flag and the own join-state
                // mask.
                if (ecError.errorCode == 200) {
                    instance.allowOutCall = (ecConferenceInfo.getAllowCallOut() == 1 ? true : false);
                    instance.joinState = ecConferenceInfo.getMemberJoinState();
                    LogUtil.e("ConferenceService", "queryConference result is " + ecError.errorCode);
                }

            }
        } : listener);
    }

    /**
     * 处理服务端返回的时间
     *
     * @return
     */
    public static String handlerTime(String time) {
        // Keeps the text between the first space and the last colon, so "<date> 09:30:00" gives
        // "09:30". Empty input gives "".
        if (TextUtil.isEmpty(time)) {
            return "";
        }
        time = time.substring(time.indexOf(" ") + 1, time.lastIndexOf(":"));
        return time;
    }

    public static long handlerDuration(ECConferenceInfo ecConferenceInfo) {
        // Converts the server start time to epoch milliseconds for mDuration.
        Date date1 = TimePickerUtil.parse(ecConferenceInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        return date1.getTime();
    }

    public static void updateMembers(List<ECConferenceMemberInfo> _list, boolean isSync, boolean isMaster) {
        List<NetMeetingMember> meetingMembers = new ArrayList<NetMeetingMember>();
        // Skips null entries, entries without an account and entries with version 13.
        for (ECConferenceMemberInfo memberInfo : _list) {
            if (memberInfo != null) {
                ECAccountInfo account = memberInfo.getMember();
                if (account == null || memberInfo.version == 13) {
                    continue;
                }
                LogUtil.d("ConferenceService", "onUpdataMeetingMembers  = " + account.getAccountId());
                // In master mode the own entry is not merged. Only visitor accounts take the
                // server's nickname.
                if (isMaster && AppMgr.getUserId().equals(account.getAccountId())) {
                    NetMeetingMember member = self();
                    if (account.getAccountId().contains("vistor") && member != null) {
                        member.setNickName(!TextUtil.isEmpty(memberInfo.getUserName()) ? memberInfo.getUserName() : account.getAccountId());
                    }
                    continue;
                }
                // Reuses the roster entry for the same account and device so flags on it survive.
                // Otherwise a new one is made.
                NetMeetingMember member = getMemberUser(account.getAccountId(), account.getDeviceType());
                if (null == member) {
                    member = new NetMeetingMember();
                    member.setAccount(account.getAccountId());
                }
                // App accounts are marked notify, all others mobile.
                if (account.getEcAccountType() == ECConferenceEnums.ECAccountType.ECAccountType_AppNumber) {
                    member.setNotify(true);
                } else {
                    member.setMobile(true);
                }
                member.setActionTime(TextUtil.isEmpty(account.getActionTime()) ? "" : account.getActionTime());
                member.setJoinTime(TextUtil.isEmpty(memberInfo.getJoinTime()) ? "" : memberInfo.getJoinTime());
                member.setLandNum(account.getPhoneNumber());
                //角色处理
                if(account.getRoleId() > 0){
                    member.setRoleId(account.getRoleId());
                }
                member.setDeviceType(account.getDeviceType());

                String remarkName = "";
                // A local remark is looked up only for app accounts other than self, and not for
                // visitors. When one exists it wins over the nickname.
                if (account.getEcAccountType() != ECConferenceEnums.ECAccountType.ECAccountType_PhoneNumber
                        && !AppMgr.getUserId().equals(member.getAccount())
                        && !AppMgr.getUserId().contains("vistor")) {
                    remarkName = YHCConferenceHelper.getNickName(RongXinApplicationContext.getContext(),
                            "just_remark", member.getAccount(), !member.isMobile() ? MEMBER_TYPE.MEMBER_APP_NUM : MEMBER_TYPE.MEMBER_PHONE_NUM);
                }
                if (!TextUtil.isEmpty(remarkName)) {
                    member.setRemark(remarkName);
                } else {
                    member.setNickName(!TextUtil.isEmpty(memberInfo.getUserName()) ? memberInfo.getUserName() : YHCConferenceHelper.getNickName(RongXinApplicationContext.getContext(),
                            member.getAccount(), member.getAccount(), !member.isMobile() ? MEMBER_TYPE.MEMBER_APP_NUM : MEMBER_TYPE.MEMBER_PHONE_NUM));
                }
                member.setVideoSsrc(account.getVideoSsrc());
                member.setMasterInfo(memberInfo.getMasterInfo());
                member.setDeviceUserId(memberInfo.getDeviceUserId());
                // Applies the state mask with the invite result as reject code. isSync tells
                // handlerMemberState whether this is a sync.
                instance.handlerMemberState(memberInfo.getState(), member, memberInfo.getMember().getInviteResult(), null, isSync);
                //获取到会议的主持人
                if (member.active() && (member.getRoleId() == 1 || member.getRoleId() == 2)) {
                    instance.confHost = memberInfo.getMember();
                }
                meetingMembers.add(member);
            }
        }
        upDateMeetingMembers(meetingMembers);
    }

    /**
     * 更新会议成员列表
     */
    public static void upDateMeetingMembers(List<NetMeetingMember> members) {
        // Null or empty input changes nothing.
        if (members == null || members.size() < 1) {
            return;
        }
        for (NetMeetingMember member : members) {
            // Existing entries are updated at the last matching index; new ones are appended.
            if (instance.mMembers.contains(member)) {
                NetMeetingMember _item = instance.mMembers.get(instance.mMembers.lastIndexOf(member));
                _item.markSpeaker(member.canSpeaker());
                _item.type = member.type;
                _item.setVideoSsrc(member.getVideoSsrc());
                _item.setMasterInfo(member.getMasterInfo());
                _item.setMemberState(member.getMemberState());
                //角色处理
                if(member.getRoleId() > 0){
                    _item.setRoleId(member.getRoleId());
                }
                // The nickname is filled only when the stored one is null.
                if (_item.getNickName() == null) {
                    _item.setNickName(member.getNickName());
                }
                // The remark is copied only when the stored account differs from the stored land
                // number.
                if (!TextUtil.isEmpty(_item.getAccount())
                        && !_item.getAccount().equals(_item.getLandNum())) {
                    _item.setRemark(member.getRemark());
                }
                instance.mMembers.set(instance.mMembers.lastIndexOf(member), _item);
            } else {
                instance.mMembers.add(member);
            }
        }

    }

    /**
     * 清除退出的成员
     */
    public void clearExitMembers(List<ECConferenceMemberInfo> users) {
        // Runs only when the server list is shorter than the local roster. Equal or longer lists,
        // or empty ones, change nothing.
        if (users == null) {
            return;
        }
        int nSize = instance.mMembers.size();
        if (nSize <= 0) {
            return;
        }
        int size = users.size();
        if (size <= 0) {
            return;
        }
        if (size >= nSize) {
            return;
        }

        List<ECAccountInfo> out = new ArrayList<ECAccountInfo>();
        Iterator<NetMeetingMember> iterator = instance.mMembers.iterator();
        while (iterator.hasNext()) {
            NetMeetingMember temp = iterator.next();
            if (temp == null) {
                continue;
            }
            // The PC-share entry is never removed here; handlerStopScreenShare handles it.
            if ("&*PC桌面共享*&".equals(temp.getNickName())/*pc 端共享屏幕*/) {
                continue;
            }
            // Stops once enough entries were removed for the sizes to match.
            if (size >= instance.mMembers.size()) {
                break;
            }
            for (int i = 0; i < users.size(); i++) {
                if (null == users.get(i)) {
                    continue;
                }
                ECAccountInfo am = users.get(i).getMember();
                if (null == am) {
                    continue;
                }
                // A local member is removed only when no server entry matches by the last index.
                if (temp.equals(am)) {
                    break;
                } else if (i == users.size() - 1) {
                    ECAccountInfo accountInfo = new ECAccountInfo();
                    String landNumber ;
                    // The exit event carries the same id buildAccountInfo would use: land number
                    // for mobile members that have one, account otherwise.
                    if(temp.isMobile() && !TextUtil.isEmpty(temp.getLandNum())){
                        landNumber = temp.getLandNum();
                    }else{
                        landNumber = temp.getAccount();
                    }
                    accountInfo.setAccountId(landNumber);
                    accountInfo.setPhoneNumber(temp.getLandNum());
                    accountInfo.setDeviceType(temp.getDeviceType());
                    out.add(accountInfo);
                    iterator.remove();
                }
            }
        }

        // The UI and the roster listener each hear one exit event with all removed members.
        if (out.size() > 0) {
            instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_EXIT, out.toArray(new ECAccountInfo[out.size()]));
            if (this.listener != null) {
                this.listener.onMembersChange(ConferenceEvent.VAR_EXIT, out);
            }
        }
    }

    public static void getConferenceListByAccount(String account, int pageIndex, int pageSize, ECConferenceManager.OnGetConferenceListWithCondition listener) {
        // Shortcut with no room filter and no time range.
        getConferenceListByAccount(account, pageIndex, pageSize, "", "", "", listener);
    }

    /**
     * 根据账号获取相关业务的会议列表
     */
    public static void getConferenceListByAccount(String account, int pageIndex, int pageSize, String roomId, String startTime, String endTime, ECConferenceManager.OnGetConferenceListWithCondition listener) {
        // Missing manager or account reports 404.
        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (null == ecConferenceManager || BackwardSupportUtil.isNullOrNil(account)) {
            ECError smsError = new ECError();
            smsError.errorCode = 404;
            LogUtil.e("ConferenceService", "getConferenceListByAccount manager or userid is null");
            listener.OnGetConferenceListWithCondition(smsError, null);
            return;
        }
        ECConferenceCondition condition = new ECConferenceCondition();
        ECConferenceFilterInfo filterInfo = new ECConferenceFilterInfo();

        // A room id filters by room. Otherwise members about whom the account is a participant are
        // searched, with idType 2.
        if (!TextUtils.isEmpty(roomId)) {
            filterInfo.setConfRoomId(roomId);
        } else {
            condition.setMemberId(account);
            condition.setIdType(2);
            condition.setConfType(null);
            condition.setSearchType(ECConferenceEnums.ECSearchType.ABOUT);
        }
        if (!TextUtil.isEmpty(startTime)) {
            condition.setCreateTimeBegin(startTime);
        }
        if (!TextUtil.isEmpty(endTime)) {
            condition.setCreateTimeEnd(endTime);
        }
        // -1 leaves paging unset.
        if (pageIndex != -1) {
            filterInfo.setNumber(pageIndex);
        }
        if (pageSize != -1) {
            filterInfo.setSize(pageSize);
        }
        ecConferenceManager.getConferenceListWithCondition(condition, filterInfo, listener);
    }

    public static void getHistoryConfListByAccount(int pageIndex, int pageSize, String memberId, ECConferenceManager.OnGetConferenceListWithCondition listener) {
        // Shortcut with no room filter and no time range.
        getHistoryConfListByAccount(pageIndex, pageSize, memberId, "", "", "", listener);
    }

    /**
     * 查询历史会议列表
     *
     * @param pageIndex 条目数起始值
     * @param pageSize  每页显示条目大小
     */
    public static void getHistoryConfListByAccount(int pageIndex, int pageSize, String memberId, String roomId, String startTime, String endTime, ECConferenceManager.OnGetConferenceListWithCondition listener) {

        // Missing manager reports 404.
        final ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (null == ecConferenceManager) {
            ECError ecError = new ECError();
            ecError.errorCode = 404;
            listener.OnGetConferenceListWithCondition(ecError, null);
            return;
        }
        ECConferenceFilterInfo ecConferenceFilterInfo = new ECConferenceFilterInfo();
        if (!TextUtils.isEmpty(roomId)) {
            ecConferenceFilterInfo.setConfRoomId(roomId);
        }
        if (pageIndex != -1) {
            ecConferenceFilterInfo.setNumber(pageIndex);
        }
        if (pageSize != -1) {
            ecConferenceFilterInfo.setSize(pageSize);
        }
        // Without a room id the search type sent is 3; with one it is -1.
        ecConferenceManager.getHistoryConferenceListWithCondition(startTime, endTime, -1
                , TextUtils.isEmpty(roomId) ? 3 : -1, ecConferenceFilterInfo, memberId, listener);
    }

    public void handlerReceiveConfMsg(ECConferenceNotification notification) {

        // Action 55's real start time is recorded before the joining gate, so it is kept even
        // mid-join.
        if (notification instanceof ECConferenceUpdateNotification) {
            ECConferenceUpdateNotification updateNotification = (ECConferenceUpdateNotification) notification;
            if (updateNotification.getAction() == 55)
                realStarttime = ((ECConferenceUpdateNotification) notification).getStartTime();
        }
        // While joining, everything else is dropped.
        if (joiningTag == 1) {
            return;
        }
        // These four kinds also refresh the meeting list screen.
        if (notification instanceof ECConferenceCancelInviteNotification ||
                notification instanceof ECConferenceKickOutNotification ||
                notification instanceof ECConferenceJoinNotification ||
                notification instanceof ECConferenceDeleteNotification) {
            RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_list");
        }
        // 在界面检查之前通知会议信息监听
        if (notification instanceof ECConferenceJoinNotification) {
            // Roster and topic listeners are told before the view check below, so they hear events
            // even with no UI.
            List<ECConferenceMemberInfo> memberList = ((ECConferenceJoinNotification) notification).getMembersList();
            if (changeListener != null) {
                changeListener.onMembersChangeListener(memberList);
            }
        } else if (notification instanceof ECConferenceUpdateNotification) {
            ECConferenceUpdateNotification updateNotification = (ECConferenceUpdateNotification) notification;
            Log.e("ConferenceService", "\u5ef6\u8fdf\u7684action" + updateNotification.getAction());
            // 54 passes the topic; 52 and 55 the name and info; 58 of type 17 closes the delay
            // dialog through EventBus.
            if (updateNotification.getAction() == 54) {
                if (changeListener != null) {
                    changeListener.onIssueChangeListener(updateNotification.getConfTopic());
                }
            } else if (updateNotification.getAction() == 52 || updateNotification.getAction() == 55) {
                instance.confName = updateNotification.confName;
                if (changeListener != null) {
                    changeListener.onConfInfoListener(updateNotification);
                }
                if (updateNotification.getAction() == 55) {
                    realStarttime = updateNotification.getStartTime();
                }
            } else if (updateNotification.action == 58) {
                ECConferenceEnums.ECConferenceNotificationType type = updateNotification.type;
                Log.e("ConferenceService", "handlerReceiveConfMsg: type.getValue() = " + type.getValue());
                if (type.getValue() == 17) {
                    EventBus.getDefault().post(new CloseDelayDialogEvent());
                } else {
                    // Other 58 updates carrying both times recompute the end time and duration.
                    String endTime = updateNotification.getEndTime();
                    if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(updateNotification.getStartTime())) {
                        instance.confEndTime = endTime;
                        instance.confDuration = YHCDateUtil.getGapMinutes(updateNotification.startTime, endTime);
                    }
                }
            }
        }
        // Apart from invite results and cancels, events need an attached UI and a matching
        // conference id. An empty id passes.
        if (!(notification instanceof ECConferenceCancelInviteNotification)
                && !(notification instanceof ECConferenceInviteResultNotification)) {
            if (instance.mUIStub == null) {
                return;
            }
            if (notification == null || !BackwardSupportUtil.isNullOrNil(notification.conferenceId)
                    && !equalsNo(notification.conferenceId)) {
                return;
            }
        }
        LogUtil.e("ConferenceService",
                "onReceivedConferenceNotification " + notification.conferenceId + notification.toString());
        // -1 means nothing to dispatch; each branch below may set it.
        int msgtype = -1;
        String param = null;
        List<ECAccountInfo> arguments = new ArrayList<>();
        if (notification instanceof ECConferenceJoinNotification) {// 有成员加入
            msgtype = ConferenceEvent.VAR_JOIN;
            List<ECConferenceMemberInfo> memberList = ((ECConferenceJoinNotification) notification).getMembersList();
            // The roster is updated in the UI first; then each joined account goes into the event.
            if (memberList != null && memberList.size() > 0) {
                instance.mUIStub.onUpdataMeetingMembers(true, memberList, false);
            }
            if (memberList != null) {
                for (ECConferenceMemberInfo ecConferenceMemberInfo : memberList) {
                    arguments.add(ecConferenceMemberInfo.getMember());
                }
            }
        } else if (notification instanceof ECConferenceQuitNotification) {
            ECConferenceQuitNotification quitNotification = (ECConferenceQuitNotification) notification;
            ECAccountInfo member = quitNotification.member;// 有人退出
            // The exiting member is marked and removed, and any dialog tied to them is cancelled.
            markMemberExit(member, quitNotification.action);
            msgtype = ConferenceEvent.VAR_EXIT;
            arguments.add(member);
            YHCConferenceHelper.cancelDialog(member, false, msgtype);
            ConfCallDialogOfMeeting.cancelDialog(member, false, msgtype);
        } else if (notification instanceof ECConferenceExtendNotification) {
            // 延时
            Log.e("ConferenceService", "handlerReceiveConfMsg: ECConferenceExtendNotification");
            ECConferenceExtendNotification extendNotification = (ECConferenceExtendNotification) notification;
            // The new end time is stored and passed as parameter with event 18644.
            param = extendNotification.getNextEndTime();
            msgtype = 18644;
            instance.confEndTime = param;
        } else if (notification instanceof ECConferenceDeleteNotification) {
            ECConferenceDeleteNotification deleteNotification = (ECConferenceDeleteNotification) notification;
            // Only deletes of the current meeting are handled. Other conference ids set no event.
            if (deleteNotification.conferenceId != null && deleteNotification.conferenceId.equals(instance.mMeetingNo)) {
                msgtype = ConferenceEvent.VAR_DELETE;
                YHCConferenceHelper.cancelDialog(deleteNotification.getOperator(), false, msgtype);
                ConfCallDialogOfMeeting.cancelDialog(deleteNotification.getOperator(), false, msgtype);
                RongXinApplicationContext.sendBroadcast(new Intent("com.yuntongxun.action.intent.current_conf_del"));
                RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_list");
                // An operator with role 22 also triggers the "show dialog by host" broadcast.
                if (null != deleteNotification.getOperator() && deleteNotification.getOperator().getRoleId() == 22) {
                    RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.show_dialog_by_host");
                }
                if (YHCConfConstData.SHOW_PRIVATE_ROOMS_TIPS && deleteNotification.getAction().equals(ECConferenceEnums.ECConferenceDeleteNotificationType.ECCONTROL_DELCONF_BYEXCEEDLIMIT)) {
                    ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_meeting_timeout_disband), 5000);
                }
            }
        } else if (notification instanceof ECConferenceKickOutNotification) {
            // 踢人
            ECConferenceKickOutNotification kickOutNotification = (ECConferenceKickOutNotification) notification;
            msgtype = ConferenceEvent.VAR_REMOVE_MEMBER;
            YHCConferenceHelper.cancelDialog(kickOutNotification.member, false, msgtype);
            ConfCallDialogOfMeeting.cancelDialog(kickOutNotification.member, false, msgtype);
            List<ECConferenceMemberInfo> memberList = kickOutNotification.kickedMembers;

            // Marks kicked members. If self was kicked, this also leaves the meeting.
            markMemberRemove(memberList);

            // Each kicked account goes to the topic listener and the event, and any screen share
            // it held is stopped.
            for (ECConferenceMemberInfo ecConferenceMemberInfo : memberList) {
                if (changeListener != null) {
                    changeListener.onKickOutListener(ecConferenceMemberInfo.getMember());
                }
                arguments.add(ecConferenceMemberInfo.getMember());

                handlerStopScreenShare(ecConferenceMemberInfo.getMember());
            }

        } else if (notification instanceof ECConferenceMemberInfoNotification) {// 成员信息变更, 只有用户角色, 状态等变化
            ECConferenceMemberInfoNotification memberInfoNotification = (ECConferenceMemberInfoNotification) notification;
            LogUtil.i("ConferenceService", "memberInfoNotification action:%s", memberInfoNotification.getAction());
            List<ECConferenceMemberInfo> infoList = memberInfoNotification.getMembers();
            if (infoList != null && infoList.size() > 0) {
                for (ECConferenceMemberInfo memberInfo : infoList) {
                    ECAccountInfo ecAccountInfo = memberInfo.getMember();
                    if (ecAccountInfo != null) {
                        NetMeetingMember self = self();
                        // If self's device user id matches and the master info differs, event
                        // 18638 is set and the loop ends, so later entries are not processed.
                        if (memberInfo.getMasterInfo() != null) {
                            if (!TextUtil.isEmpty(self.getDeviceUserId())
                                    && self.getDeviceUserId().equals(ecAccountInfo.getAccountId())) {
                                if (!self.equals(memberInfo.getMasterInfo())) {

                                    msgtype = 18638;
                                    break;
                                }
                            }
                            NetMeetingMember meetingMember = getMemberUser(ecAccountInfo);
                            if (meetingMember != null) {
                                meetingMember.setMasterInfo(memberInfo.getMasterInfo());
                            }
                        }
                    }
                    // Each entry's action picks one handler; msgtype keeps the last entry's value.
                    if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_SetRole) {// 角色或状态变更
                        instance.updateRole(ecAccountInfo, memberInfo.getState());
                        msgtype = ConferenceEvent.VAR_SET_ROLE;
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_UserInfo) {// 成员信息变更
                        instance.updateMemberInfo(ecAccountInfo, memberInfo.getUserName(), memberInfo.getState(), memberInfoNotification.getAction());
                        msgtype = ConferenceEvent.VAR_UPDATE_USER_INFO;
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenScreen) {//开启屏幕共享
                        instance.screenSharingState = 1;
                        change52or50Layout(true);
                        // Own open-screen notices only set selfShare and return without
                        // dispatching.
                        if (ConferenceService.self().equals(ecAccountInfo)) {
                            LogUtil.e("ConferenceService", "ignore receive self open screen notification.");
                            instance.selfShare = true;
                            return;
                        }
                        msgtype = ConferenceEvent.VAR_START_SCREEN_SHARE;
                        arguments.add(ecAccountInfo);
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseScreen) {//关闭屏幕共享
                        instance.screenSharingState = 0;
                        change52or50Layout(false);
                        // Own close-screen notices only clear selfShare and return without
                        // dispatching.
                        if (ConferenceService.self().equals(ecAccountInfo)) {
                            LogUtil.e("ConferenceService", "ignore receive self close screen notification.");
                            instance.selfShare = false;
                            return;
                        }
                        msgtype = ConferenceEvent.VAR_STOP_SCREEN_SHARE;
                        handlerStopScreenShare(ecAccountInfo);
                        arguments.add(ecAccountInfo);
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_MoreChange) {// 成员状态/角色变化
                        // Camera-open flag for markMemberSpkOpt is taken from own join-state bit
                        // 4.
                        boolean isActive = checkState(instance.joinState, 4);
                        instance.markMemberSpkOpt(ecAccountInfo, memberInfo.getMember().getVideoSsrc(), memberInfo.getState(), memberInfoNotification.getAction(), isActive);
                        // Role 1 or 2 in the update means a role change event, otherwise a speak
                        // event.
                        if (memberInfo.getMember().getRoleId() == 1 || memberInfo.getMember().getRoleId() == 2) {
                            instance.updateRole(ecAccountInfo, memberInfo.getState());
                            msgtype = ConferenceEvent.VAR_SET_ROLE;
                        } else {
                            msgtype = ConferenceEvent.VAR_SPEAK_OPT;
                        }
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceBySelf
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceByModerator
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceByModerator
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceBySelf
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceByModerator
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceBySelf
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceBySelf
                            || memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_CancelRaiseHandBySelf) {
                        dealMemberSpokesInfo(ecAccountInfo, memberInfoNotification.getAction(), memberInfo.getState());
                        // Event code per action: moderator stop 80, moderator apply 18635, self
                        // reject 83, moderator accept 78, self accept 82, self apply 84, self
                        // cancel hand 85, else VAR_ABOUT_SPOKES_EVENT.
                        msgtype = memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceByModerator ?
                                80
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceByModerator ?
                                18635
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceBySelf ?
                                83
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator ?
                                78
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceBySelf ?
                                82
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceBySelf ?
                                84
                                : memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_CancelRaiseHandBySelf ?
                                85 :
                                ConferenceEvent.VAR_ABOUT_SPOKES_EVENT;
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak) { // 邀请发言
                        boolean isActive = checkState(instance.joinState, 4);
                        instance.markMemberSpkOpt(ecAccountInfo, memberInfo.getMember().getVideoSsrc(), memberInfo.getState(), memberInfoNotification.getAction(), isActive);
                        msgtype = 18674;
                    } else if (memberInfoNotification.getAction() == ECConferenceEnums.ECControlMediaAction.ECControlAction_ControlMemberDisconnect) {// 成员离线
                        // The disconnected member is marked offline and logged.
                        instance.marrMemberOffline(ecAccountInfo);
                        msgtype = ConferenceEvent.VAR_DISCONNECT;
                    } else {
                        // Other actions treat the member's camera flag as open.
                        instance.markMemberSpkOpt(ecAccountInfo, memberInfo.getMember().getVideoSsrc(), memberInfo.getState(), memberInfoNotification.getAction(), true);
                        msgtype = ConferenceEvent.VAR_SPEAK_OPT;
                    }
                    arguments.add(ecAccountInfo);
                }
            }

        } else if (notification instanceof ECConferenceMediaControlNotification) {
            ECConferenceMediaControlNotification memberInfoNotification = (ECConferenceMediaControlNotification) notification;
            ECAccountInfo operator = memberInfoNotification.getOperator();
            final NetMeetingMember self = self();
            if (self == null) {
                return;
            }
            // Only commands from another operator act on self; own commands and missing operators
            // are ignored.
            if (operator == null || self.equals(operator)) {
                return;
            }
            if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo) {
                if (mUIStub == null || mUIStub.getContext() == null) {
                    return;
                }
                // One dialog is reused, so repeated requests update it instead of stacking.
                if (alertDialog == null) {
                    alertDialog = new AlertDialog(mUIStub.getContext()).builder();
                }
                alertDialog.setTitle(RongXinApplicationContext.getContext().getString(R.string.conf_prompt));
                if (provincialMode == 1) {
                    alertDialog.setMsg(RongXinApplicationContext.getContext().getString(R.string.conf_is_open_muteCamera_provincialmode));
                } else {
                    alertDialog.setMsg(RongXinApplicationContext.getContext().getString(R.string.conf_is_open_muteCamera));
                }

                alertDialog.setNegativeButton(RongXinApplicationContext.getContext().getString(R.string.yhc_str_talk_later),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "Later" sends command 12 back to the requesting operator, except
                                // in media type 105.
                                if (instance.mediaType != 105) {
                                    NetMeetingMember operatorMember = getMemberUser(operator);
                                    if (operatorMember != null) {
                                        List<NetMeetingMember> cmdReceivers = new ArrayList<>();
                                        cmdReceivers.add(operatorMember);
                                        ConferenceService.sendConfCmdMsg(false, cmdReceivers,
                                                (YHCConferenceHelper.getCmdData(12, instance.mMeetingNo, self())),
                                                null);
                                    }
                                }
                            }
                        });
                alertDialog.setPositiveButton(RongXinApplicationContext.getContext().getString(R.string.app_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Provincial mode exits that mode through the UI; otherwise the camera
                        // opens.
                        if (ConferenceService.this.provincialMode == 1) {
                            ConferenceService.instance.mUIStub.onExitProvincialMode();
                        } else {
                            ConferenceService.MuteCamera(true, false);
                        }
                    }
                });
                // Shown only while the Activity is alive and the dialog isn't already open.
                if (!((Activity) mUIStub.getContext()).isFinishing() && !alertDialog.isShow()) {
                    alertDialog.show();
                }
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish) {
                // Stop-video from the host closes the camera and tells the UI.
                ConferenceService.MuteCamera(false, false);
                instance.mUIStub.onVideoPublish(ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish);
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak) {
                // Close-speak cancels own voice publishing.
                ConferenceService.MuteVoice(false, null);
                instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.you_have_been_muted_by_the_host));
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak) {
                // 语音邀请
                ConferenceService.MuteVoice(true, null);
                instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.You_have_been_silenced_by_the_host));
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceByModerator) {
                // 请求发言
                instance.mUIStub.onShowAlertDialog(77, null);
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator) {
                // 同意发言
                ConferenceService.MuteVoice(true, null);
                msgtype = ConferenceEvent.VAR_MODERATOR_ACCEPT_TO_SPOKES;
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceByModerator) {
                // 终止发言
                ConferenceService.MuteVoice(false, null);
                msgtype = ConferenceEvent.VAR_MODERATOR_Stop_Publish_SPOKES;
            } else if (memberInfoNotification.action == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceByModerator) {
                //拒绝
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_moderator_reject_raise_hands));
            }

        } else if (notification instanceof ECConferenceInviteResultNotification) {
            ECConferenceInviteResultNotification memberInfoNotification =
                    (ECConferenceInviteResultNotification) notification;
            String resultText = memberInfoNotification.getResult();
            // An empty result is treated as "404", which switchMemberRejectType maps to
            // UNABLE_CONNECT.
            if (TextUtil.isEmpty(resultText)) {
                resultText = "404";
            }
            ECAccountInfo member = memberInfoNotification.getInviter();
            // The inviter is the subject unless self appears among the members, in which case self
            // is used.
            for (int i = 0; i < memberInfoNotification.getMembers().size(); i++) {
                if (AppMgr.getUserId().equals(memberInfoNotification.getMembers().get(i).getMember().getAccountId())) {
                    member = memberInfoNotification.getMembers().get(i).getMember();
                    break;
                }
            }
            markMemberReject(member, resultText);
            arguments.add(member);
            msgtype = ConferenceEvent.VAR_REJECT_INVITE;
            YHCConferenceHelper.cancelDialog(member, true, msgtype);
            ConfCallDialogOfMeeting.cancelDialog(member, true, msgtype);
        } else if (notification instanceof ECConferenceCancelInviteNotification) {
            ECConferenceCancelInviteNotification memberInfoNotification =
                    (ECConferenceCancelInviteNotification) notification;
            LogUtil.e("ECConferenceCancelInviteNotification", "no is " + memberInfoNotification.conferenceId);
            // Records the cancelled id only while goToConfMeetingPage is waiting, so the query
            // result can be dropped.
            if (!TextUtil.isEmpty(queryConfTag)) {
                instance.cancelConfTag = memberInfoNotification.conferenceId;
            }

            msgtype = ConferenceEvent.VAR_CANCEL_INVITE;
            // A cancel that names self with the same device type is ignored.
            if (memberInfoNotification.getAnswerMembers() != null) {
                ECAccountInfo ecAccountInfo = memberInfoNotification.getAnswerMembers().get(0).getMember();
                NetMeetingMember self = self();
                if (self != null && ecAccountInfo != null) {
                    if (self.getAccount().equals(ecAccountInfo.getAccountId())
                            && self.getDeviceType() == ecAccountInfo.getDeviceType()) {

                        return;
                    }
                }
            }
        } else if (notification instanceof ECConferenceUpdateNotification) {
            ECConferenceUpdateNotification updateNotification = (ECConferenceUpdateNotification) notification;
            if (updateNotification.getAction() == 2) {
                // 开始全员静音
                if (self().getRoleId() != 111) {
                    instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_str_host_open_mute));
                    RXConfig.ALL_MUTE_VOICE = true;
                }
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_open_mute)));
                msgtype = 18672;
                instance.mediaType = updateNotification.getMediaType();
                instance.confState = updateNotification.getState();
                instance.confJoinState = updateNotification.getJoinState();
            } else if (updateNotification.getAction() == 3) {
                // 取消全员静音
                if (self.getRoleId() != 111) {
                    instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_close_all_mute));
                }
                instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_str_host_close_mute));
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_close_mute)));
                RXConfig.ALL_MUTE_VOICE = false;
                msgtype = 18673;
                // Both mute actions copy media type, conference state and join state from the
                // notice.
                instance.mediaType = updateNotification.getMediaType();
                instance.confState = updateNotification.getState();
                instance.confJoinState = updateNotification.getJoinState();
            } else if (updateNotification.getAction() == 33) {
                String wbInfo = updateNotification.getWbInfo();
                // An empty whiteboard payload is ignored.
                if (TextUtil.isEmpty(wbInfo)) {
                    return;
                }
                final ConfWbInfo confWbInfo = parseWbInfo(wbInfo);
                // Already in the announced room: nothing to do.
                if (CustomWbssManager.getInstance().getRoomId() != -1 && CustomWbssManager.getInstance().getRoomId() == confWbInfo.getRoomId()) {
                    return;
                }

                // While sharing another room, the UI leaves it first and entry runs 300 ms later
                // so the exit can finish.
                if (CustomWbssManager.getInstance().getRoomId() != -1 && instance.isShareWbss && CustomWbssManager.getInstance().getRoomId() != confWbInfo.getRoomId()) {
                    instance.mUIStub.onExitCurrentRoom();
                    ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                        @Override
                        public void run() {
                            enterWbss(confWbInfo);
                            instance.isShareWbss = true;
                            int msgtype = ConferenceEvent.VAR_START_SHARE_WBSS;
                            if (mUIStub != null) {
                                mUIStub.onConferenceEvent(msgtype);
                            }
                            if (listener != null) {
                                listener.onMembersChange(msgtype, null);
                            }
                        }
                    }, 300);
                } else {
                    // Not sharing but in a room: that room is left before entering the new one.
                    if (!instance.isShareWbss && CustomWbssManager.getInstance().getRoomId() != -1) {
                        FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
                    }
                    enterWbss(confWbInfo);
                    instance.isShareWbss = true;
                    msgtype = ConferenceEvent.VAR_START_SHARE_WBSS;
                }

            } else if (updateNotification.getAction() == 32) {
                msgtype = ConferenceEvent.VAR_STOP_SHARE_WBSS;
                instance.isShareWbss = false;
                // Share state is cleared, and the room left and released only if one was entered.
                CustomWbssManager.getInstance().setCurrentShareState(0);
                if (CustomWbssManager.getInstance().getRoomId() != -1) {
                    FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
                    CustomWbssManager.getInstance().release();
                }
            } else if (updateNotification.getAction() == 53) {

                // Conference state changes here show toasts (hint true).
                handlerConfState(updateNotification.getState(), true);
            } else if (updateNotification.getAction() == 52 || updateNotification.getAction() == 55) {
                instance.confName = updateNotification.confName;
                OnIssueMembersChangeListener changeListener = ConferenceService.this.changeListener;
                if (changeListener != null) {

                    changeListener.onConfInfoListener(updateNotification);
                }
            } else if (updateNotification.getAction() == 54) {
                msgtype = ConferenceEvent.VAR_ISSUE_CHANGER;
                param = updateNotification.getConfTopic();
                if (changeListener != null) {

                    changeListener.onIssueChangeListener(updateNotification.getConfTopic());
                }
            } else if (updateNotification.getAction() == 69) {
                instance.confLiveState = 1;

                // Live start time is stored when parseable. Stop sets it back to -1.
                Date startTime = TimePickerUtil.parse(updateNotification.getLiveStartTime(), "yyyy-MM-dd HH:mm:ss");
                if (startTime != null) {
                    instance.confLiveStartTime = startTime.getTime();
                }
                msgtype = ConferenceEvent.VAR_STATR_CONF_LIVE;
                if (liveListener != null) {

                    liveListener.onStartConfLiveListener();
                }
            } else if (updateNotification.getAction() == 70) {
                instance.confLiveState = 0;
                instance.confLiveStartTime = -1;
                msgtype = ConferenceEvent.VAR_STOP_CONF_LIVE;
                if (liveListener != null) {

                    liveListener.onStopConfLiveListener();
                }
            } else if (updateNotification.action == 75) {
                msgtype = 18637;
            } else if (updateNotification.action == 49) {
                // The new member limit is stored; limitInvite uses it.
                instance.maxMembers = updateNotification.getMaxMember();
                msgtype = 18639;
            } else if (updateNotification.action == 111) {
                // Recording state: 111 sets 1, 112 sets 0 with a toast, 122 sets 2, 123 sets 1.
                instance.recordingState = 1;
                msgtype = 18642;
            } else if (updateNotification.action == 112) {
                instance.recordingState = 0;
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_video_end));
                msgtype = 18643;
            } else if (updateNotification.action == 122) {
                instance.recordingState = 2;
                msgtype = 18646;
            } else if (updateNotification.action == 123) {
                instance.recordingState = 1;
                msgtype = 18647;
            } else if (updateNotification.action == 92) {
                // Layout rebuilt from the notice. A main venue gives 18669 with its name, none
                // gives 18671.
                ConferenceService.instance.confLayout = YHCConferenceHelper.getConfLayout(instance.mMeetingNo, updateNotification.getLayoutPos(), updateNotification.getLayoutIdx(), updateNotification.getMainVenue());
                LogUtil.e("setConfLayout  notification LayoutPos is " + updateNotification.getLayoutPos() + " LayoutIds is " + updateNotification.getLayoutIdx());
                if (ConferenceService.instance.confLayout.getMainVenue() != null) {
                    ConferenceService.instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_become_main_position, ConferenceService.instance.confLayout.getMainVenue() == null ? "" :
                            TextUtils.isEmpty(ConferenceService.instance.confLayout.getMainVenue().getNickName()) ? ConferenceService.instance.confLayout.getMainVenue().getAccount() : ConferenceService.instance.confLayout.getMainVenue().getNickName()));
                    msgtype = 18669;
                } else {
                    ConferenceService.instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_main_venue_cancelled));
                    msgtype = 18671;
                }
            }
        } else if (notification instanceof ECConferenceSpeakingMembersNotification) {
            //正在发言的人
            if (instance != null && instance.mUIStub != null && instance.mUIStub.memberCanSwitch()) {
                List<ECAccountInfo> speakMembers = ((ECConferenceSpeakingMembersNotification) notification).getSpeakMembers();
                if (speakMembers != null && speakMembers.size() > 0) {
                    msgtype = ConferenceEvent.VAR_SPEAKING_MEMBER;
                    arguments.addAll(speakMembers);
                }
            }
        } else if (notification instanceof ECConferenceCmdNotification) {
            ECConferenceCmdNotification cmdNotification = (ECConferenceCmdNotification) notification;
            ConfCmdData confCmdData = YHCConferenceHelper.parseCmdData(cmdNotification.getCmdData());
            // Command action 12 gives 18636 with its accounts. Command type 1 gives 18675.
            if (confCmdData != null && confCmdData.getAction() == 12) {
                msgtype = 18636;
                arguments.addAll(confCmdData.getAccountInfoList());
            } else if (confCmdData != null && confCmdData.getCmdType() == 1) {
                msgtype = 18675;
            }
        }
        // No event code: nothing is sent.
        if (msgtype == -1) {
            return;
        }
        LogUtil.e("ConferenceService", "msgtype == " + msgtype);
        if (mUIStub != null)
            mUIStub.onConferenceEvent(msgtype, param,
                    arguments.toArray(new ECAccountInfo[arguments.size()]));

        if (listener != null) {
            listener.onMembersChange(msgtype, arguments);
        }
    }

	public static void MuteCamera(boolean isCameraOpen, boolean isUpdateCamera){
		// Opening goes through startCapture with voice off; closing through stopCapture.
		if (isCameraOpen) {
			ConferenceService.startCapture(false, true, isUpdateCamera);
		}else{
			ConferenceService.stopCapture(isUpdateCamera);
		}
	}

	public static void MuteVoice(boolean isCancel, OnActionResultCallBack listener) {
		// Missing manager reports 400 and shows a network toast. isCancel true publishes voice and
		// false cancels it.
		ECConferenceManager manager = ECDevice.getECConferenceManager();
		if (manager == null) {
			listener.onActionResult(400);
			ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_check_network));
			return ;
		}

		if(isCancel){
			ConferenceService.publishVoice(manager, 0, listener);
		}else {
			ConferenceService.cancelVoice(manager, 0, listener);
		}

	}

	/**
	 * 举手状态
	 */
	public static void setRaiseHandsModeStatus() {
		boolean isPublish = true;
		int type = 2;
		LogUtil.e("点击举手");
		// Role 111 toggles: publish with type 2 unless bit 131072 (applied) is set, then cancel
		// with type 6.
		if (ConferenceService.self().getRoleId() == 111) {
			isPublish = !checkState(ConferenceService.self().getMemberState(), 131072);
			type = isPublish ? 2 : 6;
		} else {
			// Others stop speaking with type 5 while conference bit 256 is set; otherwise they
			// publish with type 2.
			if(checkState(ConferenceService.getInstance().confState, 256)) {
				isPublish = false;
				type = 5;
			}
		}

		if (isPublish) {
			publishVoice(ECDevice.getECConferenceManager(), type, errorCode -> {
				// 814047 counts as a successful raise.
				if(errorCode == 814047 || errorCode==200) {
					ConfToasty.success(RongXinApplicationContext.getContext().getString(R.string.yhc_str_sucess_raise_hands));
				} else {
					ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_failed_raise_hands));
				}
			});
		} else {
			// 关闭上麦
			int tempType = type;
			// Type 5 also turns the microphone off in the engine before cancelling.
			if(tempType==5){
				ECDevice.getECVoIPSetupManager().getV3RtcEngine().setAudioMicEnabled(false);
			}
			cancelVoice(null, type, errorCode -> {
				if(errorCode!=200){
					ConfToasty.error(RongXinApplicationContext.getContext().getString(tempType == 6 ? R.string.yhc_str_failed_lift_hands : R.string.yhc_str_closing_statement_failed));
				}
			});

		}
	}

	/**
	 * 开播/关播 切换 52 / 50 布局
	 */
	private void change52or50Layout(boolean is52) {
		LogUtil.e("ConferenceService" , "change52or50Layout type == " + is52 + "====is Anchor："+isCreator());
		// Only creators switch the live layout: "52" when a share starts, "50" when it stops.
		if	(isCreator()) {
			if (is52) {
				//52*52
				ConferenceService.switchMember(LiveService.getInstance().getMeetingNo(), "auto",
						"52", null);
			} else {
				//50*50
				ConferenceService.switchMember(LiveService.getInstance().getMeetingNo(), "auto",
						"50", null);
			}
		}
	}

	private void marrMemberOffline(ECAccountInfo accountInfo) {
		// Unknown members are ignored.
		NetMeetingMember member = getMemberUser(accountInfo);
		if(member==null) {
			return ;
		}

		member.type = NetMeetingMember.Type.OFF_LINE;
		instance.mUIStub.onUpdateConfLog(
				new ConferenceLog(member.getNickName() + RongXinApplicationContext.getContext().getString(R.string.yhc_str_media_disconnected_by_moderator)));
	}

	private void dealMemberSpokesInfo(ECAccountInfo accountInfo, ECConferenceEnums.ECControlMediaAction action, int state) {
		// Unknown members are ignored. Positive roles are copied before the state is applied.
		NetMeetingMember member = getMemberUser(accountInfo);
		if(member == null) {
			return ;
		}

		if(accountInfo.getRoleId()>0) {
			member.setRoleId(accountInfo.getRoleId());
		}

		handlerMemberState(state, member, "", null, false);

		if(action == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceByModerator) {// 主持人拒绝发言
			// Only self gets the rejection log entry.
			if(self().equals(member)) { // 自己被拒绝发言

				instance.mUIStub.onUpdateConfLog(new ConferenceLog(RongXinApplicationContext.getContext().getString(R.string.yhc_str_host_refuse_you_speak)));
			}
		} else if(action == ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceBySelf) { // 自己拒绝发言
			// Only the host sees a member's refusal.
			if(isCreator()) {
				//主持人刷新界面

				instance.mUIStub.onUpdateConfLog(
						new ConferenceLog(RongXinApplicationContext.getContext().getString(R.string.yhc_str_attendee) + member.getNickName()
								+ RongXinApplicationContext.getContext().getString(R.string.yhc_str_refuse_speak)));
			}
		} else if(action == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceBySelf) { // 自己申请发言
			ConferenceLog conferenceLog = new ConferenceLog(member.getNickName() + RongXinApplicationContext.getContext().getString(R.string.yhc_str_conf_raise_hands));
			conferenceLog.setMeetingMember(member);
			instance.mUIStub.onUpdateConfLog(conferenceLog);
		} else if(action == ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceByModerator) { // 被主持人标记为申请发言
		} else if(action == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceBySelf ||
				action == ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator) { // 接受上麦受邀
			// Compares with the own entry by reference.
			if(self == member) {
				instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_str_you_become_speak));
			} else {
				instance.mUIStub.onUpdateConfLog(
						new ConferenceLog(RongXinApplicationContext.getContext().getString(R.string.yhc_str_attendee) + member.getNickName() + RongXinApplicationContext.getContext().getString(R.string.yhc_str_become_speak)));
			}
		}
	}

	public static void setConfLockAction(int action, ECConferenceManager.OnLockConferenceListener listener) {

		// No meeting: nothing is sent and the listener is not called.
		if(TextUtil.isEmpty(instance.mMeetingNo)) {
			return ;
		}

		ECConferenceManager manager = ECDevice.getECConferenceManager();
		if(manager == null) {
			ECError error = new ECError();
			error.errorCode = 400;
			listener.onLockConference(error);
			return ;
		}
		manager.lockConference(instance.mMeetingNo , action, listener);
	}

	public void enterWbss(ConfWbInfo confWbInfo) {
		// A room id of -1 or a missing user id means no whiteboard.
		if(confWbInfo == null ||confWbInfo.getRoomId() == -1
				|| confWbInfo.getUserId() == null) { // 无效的数据
			return ;
		}
		CustomWbssManager.getInstance().setCurrentShareState(1);

		CustomWbssManager.getInstance().setWbInfo(confWbInfo);

		//文案提示

		NetMeetingMember shareMember = getMemberUser(confWbInfo.getUserId(), confWbInfo.getDeviceType());

		// The payload name and the member's nickname each post a message when present.
		if(!TextUtil.isEmpty(confWbInfo.getUserName())) {
			instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_str_launch_wbss_share,
					confWbInfo.getUserName()));
		}

		if(shareMember==null || instance.mUIStub == null) {
			return ;
		}

		instance.mUIStub.onMeetingMsg(TextUtil.isEmpty(shareMember.getNickName()) ? "" : RongXinApplicationContext.getContext().getString(R.string.yhc_str_launch_wbss_share,
				shareMember.getNickName()));


		// The log wording depends on whether the sharer's account and device match the host.
		if(confHost != null && confWbInfo.getUserId().equals(confHost.getAccountId())
				&& confWbInfo.getDeviceType()==confHost.getDeviceType()) { // 共享为主持人共享
			instance.mUIStub.onUpdateConfLog(new ConferenceLog(
					RongXinApplicationContext.getContext().getString(R.string.yhc_str_host_launch_wbss_share)));
		} else {
			instance.mUIStub.onUpdateConfLog(new ConferenceLog(
					TextUtil.isEmpty(shareMember.getNickName()) ? "" : RongXinApplicationContext.getContext().getString(R.string.yhc_str_launch_wbss_share,
							shareMember.getNickName())));
		}
	}

	public ConfWbInfo parseWbInfo(String body) {
		ConfWbInfo confWbInfo = new ConfWbInfo();
		try {
			JSONObject jsonObject = new JSONObject(body);
			// Missing keys keep the ConfWbInfo defaults. A parse error is logged and the partial
			// object returned.
			if(jsonObject.has("roomId")) {
				confWbInfo.setRoomId(jsonObject.getInt("roomId"));
			}

			if(jsonObject.has("pwd")) {
				confWbInfo.setPassWord(jsonObject.getString("pwd"));
			}

			if(jsonObject.has("userid")) {
				confWbInfo.setUserId(jsonObject.getString("userid"));
			}


			if(jsonObject.has("roomtype")) {
				confWbInfo.setRoomType(jsonObject.getInt("roomtype"));
			}


			if(jsonObject.has("boardtype")) {
				confWbInfo.setBoardType(jsonObject.getInt("boardtype"));
			}

			if(jsonObject.has("userName")) {
				confWbInfo.setUserName(jsonObject.getString("userName"));
			}

			if(jsonObject.has("deviceType")) {
				confWbInfo.setDeviceType(YHCConferenceHelper.getDeviceType(jsonObject.getInt("deviceType")));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return confWbInfo;
	}

	private static String readyWbInfo(int roomid, String userid, ECDeviceType type, String userName) {
		// roomId and deviceType are written as strings. org.json getInt converts numeric strings,
		// so parseWbInfo reads them back.
		JSONObject json = new JSONObject();
		try {
			json.put("roomId" , roomid + "");
			json.put("pwd" , "123456");
			json.put("userid" , userid);
			json.put("roomtype", "1");
			json.put("boardtype", "1");
			json.put("userName", userName);

			if(type!=null) {
				json.put("deviceType", YHCConferenceHelper.getDeviceTypeNum(type) + "");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	public static void startShareWbss() {
		ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
		// Missing manager or meeting: nothing is sent.
		if(conferenceManager==null || TextUtil.isEmpty(instance.mMeetingNo)) {
			return ;
		}
		ConfWbInfo confWbInfo = CustomWbssManager.getInstance().getWbInfo();
		LogUtil.i("ConferenceService", "startShareWbss wbInfo:%s", confWbInfo);
		// Announces the locally held whiteboard info. The result is only logged.
		conferenceManager.startWhiteboardSharing(instance.mMeetingNo,
				readyWbInfo(confWbInfo.getRoomId(), confWbInfo.getUserId(),
						confWbInfo.getDeviceType(), confWbInfo.getUserName()), new ECConferenceManager.OnStartOrStopWhiteboardListener() {

					@Override
					public void onStartOrStop(ECError ecError) {
						LogUtil.e("ConferenceService", "startShareWbss ecerror is " + ecError.errorCode);

					}
				});
	}

	public static void stopShareWbss(StopWbssCallback callback) {
		ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
		if(conferenceManager==null || TextUtil.isEmpty(instance.mMeetingNo)) {
			return ;
		}
		LogUtil.i("ConferenceService", "stopShareWbss");

	}

	public static void stopShareWbss() {
		// Missing manager or meeting: nothing is sent.
		ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
		if(conferenceManager==null || TextUtil.isEmpty(instance.mMeetingNo)) {
			return ;
		}
		LogUtil.i("ConferenceService", "stopShareWbss");
		// Sends "stop" as the payload, which joinConference skips when it sees it later.
		conferenceManager.stopWhiteboardSharing(instance.mMeetingNo ,
				"stop",
				new ECConferenceManager.OnStartOrStopWhiteboardListener() {
					@Override
					public void onStartOrStop(ECError ecError) {
						LogUtil.e("ConferenceService", "stopShareWbss ecerror is " + ecError.errorCode);

					}
				});
	}

	private void updateRole(ECAccountInfo accountInfo, int state) {
		// Only the first matching roster entry is updated.
		if(mMembers == null) {
			return ;
		}

		if(accountInfo != null) {
			for (NetMeetingMember member :
					mMembers) {
				if(member != null) {
					if(!member.equals(accountInfo)){
						continue;
					}

					if(accountInfo.getRoleId()>0) {
						member.setRoleId(accountInfo.getRoleId());
					}

					if (YHCConfig.isThreeTeeProject() && member.getAccount().equals(AppMgr.getUserId()) && accountInfo.getRoleId() == 111) {
						checkState(state, 64);
					}
					instance.handlerMemberState(state, member, "", null,  false);

					// An active member with role 2 becomes host and a log entry announces it.
					if(member.active() && accountInfo.getRoleId() == 2) {
						instance.confHost = accountInfo;
						ECAccountInfo accountInfo1 = new ECAccountInfo();
						accountInfo1.setAccountId(member.isMobile() && !TextUtil.isEmpty(member.getLandNum()) ? member.getLandNum() : member.getAccount());
						accountInfo1.setDeviceType(member.getDeviceType());
						instance.mUIStub.onUpdateConfLog(new ConferenceLog(
								RongXinApplicationContext.getContext().getString(R.string.yhc_str_become_host, member.getNickName())));
					}
					break;
				}
			}
		}
	}

	private void updateMemberState(ECAccountInfo accountInfo,int state){

		if(mMembers == null) {
			return ;
		}

		if(accountInfo != null) {
			for (NetMeetingMember member :
					mMembers) {
				if(member != null) {
					if(!member.equals(accountInfo)){
						continue;
					}
					instance.handlerMemberState(state, member, "", null,  false);
					break;
				}
			}
		}

	}

	private void updateMemberInfo(ECAccountInfo accountInfo , String nickName, int state, ECConferenceEnums.ECControlMediaAction action) {
		// Only the first match is updated, and a remark keeps the nickname from being overwritten.
		if(mMembers == null) {
			return ;
		}

		if(accountInfo != null) {
			for (NetMeetingMember member :
					mMembers) {
				if(member != null) {
					if(!member.equals(accountInfo)){
						continue;
					}

					// 如果有备注名称，不覆盖
					if (TextUtil.isEmpty(member.getRemark())) {
						member.setNickName(nickName);
					}
					handlerMemberState(state, member, null, action, false);

					break;
				}
			}
		}
	}

	public void setOnMembersChangeListener(OnMembersChangeListener listener) {
		// Only one roster listener is kept; setting replaces it.
		this.listener = listener;
	}

	public void setChangeListener(OnIssueMembersChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setOnSpeakCloudMemberListener(OnSpeakCloudMemberListener cloudMemberListener) {
		this.cloudMemberListener = cloudMemberListener;
	}

	public void setMembersActionListener(OnConferenceMembersActionListener membersActionListener) {
		this.membersActionListener = membersActionListener;
	}

	public void setWbssShareStateListener(OnWbssShareStateListener wbssShareStateListener) {
		this.wbssShareStateListener = wbssShareStateListener;
	}

	public static void trySwitchMute() {
		// Refreshes the setup manager, then flips the SDK mute state.
		initCall();

		if (instance == null || instance.mSetupMgr == null) {
			LDLogger.e("ConferenceService", "set mute error : CallSetInterface null");
			return;
		}

		boolean newState = !instance.mSetupMgr.getMuteStatus();
		instance.mSetupMgr.setMute(newState);

	}

	public static void trySwitchSpeaker() {
		// Flips whatever state the SDK reports.
		trySwitchSpeaker(!getSpeakerStatus());
	}

	public static void trySwitchSpeaker(boolean isChecked) {
		// Stores the choice, applies it to the loudspeaker and tells the UI.
		initCall();

		if (instance == null || instance.mSetupMgr == null) {
			LDLogger.e("ConferenceService", "set hand free error : CallSetInterface null");
			return;
		}

		instance.mSpeakerOn = isChecked;
		instance.mSetupMgr.enableLoudSpeaker(isChecked);
		if (instance.mUIStub != null) {
			instance.mUIStub.onUpdateHandFree(isChecked);
		}
	}

	public static boolean getMuteStatus() {
		initCall();
		// False when no setup manager is available.
		if (instance != null && instance.mSetupMgr != null) {
			// 界面上的麦克风静音状态与底层相反，以UI为准
			return (!instance.mSetupMgr.getMuteStatus());
		}
		LDLogger.e("ConferenceService","get mute error : CallSetInterface null");
		return false;
	}

	public static boolean getSpeakerStatus() {
		// False when no setup manager is available.
		initCall();
		if (instance != null && instance.mSetupMgr != null) {
			return instance.mSetupMgr.getLoudSpeakerStatus();
		}

		LDLogger.e("ConferenceService","get hand free error : CallSetInterface null");
		return false;
	}

	private static void initCall() {
		// Re-reads the setup manager each time so a reinitialised SDK is picked up.
		if (instance == null) {
			return;
		}
		instance.mSetupMgr = ECDevice.getECVoIPSetupManager();
	}

	public static void getHistoryMembersByConfId(String conferenceNO, int page, int pageSize, ECConferenceManager.OnGetMembersListener listener) {
        // Missing manager or id: nothing is sent and the listener is not called.
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            return;
        }
		if(BackwardSupportUtil.isNullOrNil(conferenceNO)) {
			return;
		}

        ECConferenceFilterInfo filterInfo = new ECConferenceFilterInfo();

		// -1 leaves paging unset.
		if(page!=-1) {
			filterInfo.setNumber(page);
		}

		if(pageSize!=-1) {
			filterInfo.setSize(pageSize);
		}

		cm.getHistoryMemberListOfConference(conferenceNO, "" , -1, filterInfo, listener);
    }

	private boolean equalsNo(String compareNo) {
		// Loose match: either id containing or bracketing the other. Current "123" matches "123@x"
		// and "x123". An empty side never matches.
		if(BackwardSupportUtil.isNullOrNil(mMeetingNo) || BackwardSupportUtil.isNullOrNil(compareNo)) {
			return false;
		}

		return (compareNo.startsWith(mMeetingNo) || mMeetingNo.endsWith(compareNo) || compareNo.contains(mMeetingNo));
	}

	public static int dealMemberState(int type, String screen){
		// Accepted screen text returns 3. Mask 0 returns 1. Bit 512 returns 2. Bits 256 or 2048
		// return 3. Example 0x100 gives 3.
		int state = 1;

		if(!BackwardSupportUtil.isNullOrNil(screen)
				&& screen.contains(RongXinApplicationContext.getContext().getString(R.string.yhc_accepted))) {
			return 3;
		}

		if(type == 0) {
			return state;
		}

		if(checkState(type, 512)) {
			state = 2;
		} else {

			if(checkState(type, 256)){
				state = 3;
			} else if(checkState(type, 2048)) {
				state = 3;
			}
		}

		return state;
	}

	private void handlerStopScreenShare(ECAccountInfo accountInfo) {
		// Only clears sharing when the PC-share entry belongs to the given account.
		NetMeetingMember meetingMember = getScreenShareMember();
		if(meetingMember!=null && meetingMember.equals(accountInfo)) {
			instance.screenSharingState = 0;
			selfShare = false;

			if(mMembers != null) {
				mMembers.remove(meetingMember);
			}
			pcShareId = null;
			pcShareType = null;
		}
	}

    public void markMeetingDel() {
        // Clears the global meeting flag first.
        if (RongXinApplicationContext.isMeeting) RongXinApplicationContext.isMeeting = false;

        if (instance != null) {
            LogUtil.e("ConferenceService", " meetingNo is " + instance.mMeetingNo + " makeDel");
            // While a call is held, preview, call listener, capture and whiteboard are left alone.
            if (!RongXinApplicationContext.isHoldingCall)
                onDestroy();
            if (instance.mVoipSmallWindow != null) {
                instance.mVoipSmallWindow.unInit();
                instance.mVoipSmallWindow = null;
            }
            if (!RongXinApplicationContext.isHoldingCall) {
                unInitCallEvent();
            }

            if (instance.mMembers != null) {
                instance.mMembers.clear();
            }
            LiveService.getInstance().releaseLive();

            instance.isShareWbss = false;
            instance.mMeetingNo = null;
            instance.playerUrls = null;
            instance.isExitIng = false;
            instance.mCallId = null;
            if (!RongXinApplicationContext.isHoldingCall) {
                instance.releaseFrameChange();
                instance.releaseCaptureView();
            }
            instance.mDuration = -1;
            durationTag = -1;
            instance.maxMembers = -1;
            instance.inComing = false;
            instance.allowOutCall = false;
            instance.mUIStub = null;
            // The group listener hears the chat group before it is cleared.
            if (!TextUtil.isEmpty(instance.chatGroupId))
                if (YHCConferenceMgr.getManager().syncGroupLister != null) {
                    YHCConferenceMgr.getManager().syncGroupLister.onConfSyncGroup(instance.chatGroupId);
                }
            instance.chatGroupId = null;
            instance.confHost = null;
            instance.topicList = null;
            instance.topics = null;
            instance.isAllMute = false;
            instance.mRetryCounts = 0;
            instance.screenSharingState = 0;
            instance.logList = null;
            instance.requesConfImLayout = 1;
            // Clearing self makes the next self() build and insert a new entry.
            instance.self = null;
            instance.confLiveStartTime = -1;
            pcShareId = null;
            pcShareType = null;
            instance.YHCConfMember_list = null;
            instance.orientation_landscape = true;
            instance.startTime = null;
            instance.realStarttime = null;
            instance.confName = null;
            instance.speakingMember = null;
            instance.recordingState = 0;
            instance.lockState = 0;
            instance.wbOperateState = 0;
            instance.wbShareState = 0;
            instance.confLiveState = 0;
            instance.wbSharingState = 0;
            instance.fileIds = null;
            instance.lastConfId = null;
            instance.orientation = 0;
            instance.provincialMode = 0;
            instance.usedCamaraIndex = 0;
            instance.selfShare = false;
            instance.joiningTag = 0;
            instance.pageTagOrientation = 0;
            instance.telNums = null;
            instance.mediaType = 1;
            instance.canRaiseHands = false;
            instance.maxSpokesMembers = 0;
            instance.modeDisplay = 0;
            alertDialog = null;

            if (!RongXinApplicationContext.isHoldingCall) {
                FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
                CustomWbssManager.getInstance().release();
            }
            isOpenVideoOfHost=false;
            // The stored layout state is reset to 0.
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LAYOUTSTATE, 0);
        }
    }

    public void markMeetingDelConference() {
        // Media-only teardown: keeps the meeting number, UI, chat group, exiting flag and global
        // meeting flag, and releases only conference media in LiveService.
        if (instance != null) {
            LogUtil.e("ConferenceService", " meetingNo is " + instance.mMeetingNo + " makeDel");
            if (!RongXinApplicationContext.isHoldingCall) {
                if (ECDevice.getECVoIPSetupManager() != null) {
                    ECDevice.getECVoIPSetupManager().getV3RtcEngine().stopPreview(true);
                }
                MediaPlayTools.getInstance().releaseAudioFocus();
            }
            if (instance.mVoipSmallWindow != null) {
                instance.mVoipSmallWindow.unInit();
                instance.mVoipSmallWindow = null;
            }
            if (!RongXinApplicationContext.isHoldingCall) {
                unInitCallEvent();
            }

            if (instance.mMembers != null) {
                instance.mMembers.clear();
            }
            LiveService.getInstance().releaseConferenceMedia();
            instance.isShareWbss = false;
            instance.playerUrls = null;
            instance.mCallId = null;
            if (!RongXinApplicationContext.isHoldingCall) {
                instance.releaseFrameChange();
                instance.releaseCaptureView();
            }
            instance.mDuration = -1;
            durationTag = -1;
            instance.maxMembers = -1;
            instance.inComing = false;
            instance.allowOutCall = false;
            instance.confHost = null;
            instance.topicList = null;
            instance.topics = null;
            instance.isAllMute = false;
            instance.mRetryCounts = 0;
            instance.screenSharingState = 0;
            instance.logList = null;
            instance.requesConfImLayout = 1;
            instance.self = null;
            instance.confLiveStartTime = -1;
            pcShareId = null;
            pcShareType = null;
            instance.YHCConfMember_list = null;
            instance.orientation_landscape = true;
            instance.startTime = null;
            instance.realStarttime = null;
            instance.confName = null;
            instance.speakingMember = null;
            instance.recordingState = 0;
            instance.lockState = 0;
            instance.wbOperateState = 0;
            instance.wbShareState = 0;
            instance.confLiveState = 0;
            instance.wbSharingState = 0;
            instance.fileIds = null;
            instance.lastConfId = null;
            instance.orientation = 0;
            instance.provincialMode = 0;
            instance.usedCamaraIndex = 0;
            instance.selfShare = false;
            instance.joiningTag = 0;
            instance.pageTagOrientation = 0;
            instance.telNums = null;
            instance.mediaType = 1;
            instance.canRaiseHands = false;
            instance.maxSpokesMembers = 0;
            instance.modeDisplay = 0;
            alertDialog = null;

            if (!RongXinApplicationContext.isHoldingCall) {
                FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
                CustomWbssManager.getInstance().release();
            }
            isOpenVideoOfHost=false;
            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LAYOUTSTATE, 0);
        }
    }

    public void markMeetingDelWhenConfCallDialogOfMeetingIsShowing() {
        // Teardown while the call dialog shows: keeps preview, audio focus, call listener, live
        // and whiteboard running, but always releases capture and frame listeners.
        if (RongXinApplicationContext.isMeeting) RongXinApplicationContext.isMeeting = false;

        if (instance != null) {
            LogUtil.e("ConferenceService", " meetingNo is " + instance.mMeetingNo + " makeDel");
            if (instance.mVoipSmallWindow != null) {
                instance.mVoipSmallWindow.unInit();
                instance.mVoipSmallWindow = null;
            }

            if (instance.mMembers != null) {
                instance.mMembers.clear();
            }
            instance.isShareWbss = false;
            instance.mMeetingNo = null;
            instance.isExitIng = false;
            instance.mCallId = null;
            instance.releaseFrameChange();
            instance.releaseCaptureView();
            instance.mDuration = -1;
            durationTag = -1;
            instance.maxMembers = -1;
            instance.inComing = false;
            instance.allowOutCall = false;
            instance.mUIStub = null;
            if (!TextUtil.isEmpty(instance.chatGroupId))
                if (YHCConferenceMgr.getManager().syncGroupLister != null) {
                    YHCConferenceMgr.getManager().syncGroupLister.onConfSyncGroup(instance.chatGroupId);
                }
            instance.chatGroupId = null;
            instance.confHost = null;
            instance.topicList = null;
            instance.topics = null;
            instance.isAllMute = false;
            instance.mRetryCounts = 0;
            instance.screenSharingState = 0;
            instance.logList = null;
            instance.requesConfImLayout = 1;
            instance.self = null;
            instance.confLiveStartTime = -1;
            pcShareId = null;
            pcShareType = null;
            instance.YHCConfMember_list = null;
            instance.orientation_landscape = true;
            instance.startTime = null;
            instance.realStarttime = null;
            instance.confName = null;
            instance.speakingMember = null;
            instance.recordingState = 0;
            instance.lockState = 0;
            instance.selfShare = false;
            instance.wbOperateState = 0;
            instance.wbShareState = 0;
            instance.confLiveState = 0;
            instance.wbSharingState = 0;
            instance.fileIds = null;
            instance.lastConfId = null;
            instance.orientation = 0;
            instance.provincialMode = 0;
            instance.usedCamaraIndex = 0;
            instance.joiningTag = 0;
            instance.pageTagOrientation = 0;
            instance.telNums = null;
            instance.mediaType = 1;
            instance.canRaiseHands = false;
            instance.maxSpokesMembers = 0;
            instance.modeDisplay = 0;
            alertDialog = null;
        }
    }

    /**
     * 标记成员退出会议
     *
     * @param member 退出的成员
     */
    private void markMemberExit(ECAccountInfo member, ECConferenceEnums.ECControlMediaAction action) {
        // Roles 22 and 23 and the PC-share entry are never marked as exited.
        if (member != null) {
            NetMeetingMember netMeetingMember = null;
            for (NetMeetingMember meetingMember : mMembers) {
                if (meetingMember == null || meetingMember.getRoleId() == 22 || meetingMember.getRoleId() == 23) {
                    continue;
                }
                if (meetingMember.equals(member)) {
                    if ("&*PC桌面共享*&".equals(meetingMember.getNickName())) {
                        continue;
                    }

                    meetingMember.type = NetMeetingMember.Type.EXIT;
                    meetingMember.setFrameActivated(false);
                    netMeetingMember = meetingMember;
                    // The exit log is skipped for multi-media removes, while the video close event
                    // is always sent.
                    if (mUIStub != null && action != ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_MultiMediaRemove) {
                        mUIStub.onUpdateConfLog(new ConferenceLog(chatGroupId, RongXinApplicationContext.getContext().getString(R.string.phone_msg_exit, meetingMember.getNickName())));
                    }

                    if (mUIStub != null) {
                        mUIStub.onConferenceEvent(ConferenceEvent.VAR_VIDEO_ClOSE_ACTION, member);
                    }
                    break;
                }
            }

            // The exited member is removed and any share they held is stopped.
            if (netMeetingMember != null) {
                if (mMembers != null) {
                    mMembers.remove(netMeetingMember);
                }
                handlerStopScreenShare(member);
            }
        }
    }

    public static void handlerConfState(int state, boolean hint) {
        // Negative states are ignored.
        if (state < 0) {
            return;
        }

        // Lock bit 2 and share-lock bit 4 toast and log only when they flip.
        if (checkState(state, 2)) {
            if (instance.lockState == 0) {
                instance.lockState = 1;
                ConfToasty.normal(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_open_lock));
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_conf_locked)));

            }
        } else {
            if (instance.lockState == 1) {
                ConfToasty.normal(RongXinApplicationContext.getContext().getString(R.string.yhc_str_meeting_close_lock));
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_conf_unlocked)));
                instance.lockState = 0;
            }
        }

        if (checkState(state, 4)) {
            if (instance.wbShareState == 0) {
                instance.wbShareState = 1;
                // With hint on, non-hosts notify the share-lock listener and hosts get a toast.
                if (hint && !isCreator()) {
                    if (instance.wbssShareStateListener != null) {
                        instance.wbssShareStateListener.onWbssLockStateListener(state);
                    }
                } else if (hint && isCreator()) {
                    ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_open_share_lock));
                }

                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_share_locked)));

            }
        } else {
            if (instance.wbShareState == 1) {
                instance.wbShareState = 0;
                if (hint && !isCreator()) {
                    ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_host_close_share_lock));
                } else if (hint && isCreator()) {
                    ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_close_share_lock));
                }
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(instance.chatGroupId, RongXinApplicationContext.getContext().getString(R.string.yhc_str_share_unlocked)));

            }
        }

        // Screen bit 32 only turns sharing on here; clearing it tells the UI sharing stopped.
        if (checkState(state, 32)) {
            if (instance.screenSharingState == 0) {
                instance.screenSharingState = 1;
            }
        } else {
            if (instance.screenSharingState == 1) {
                instance.screenSharingState = 0;
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_STOP_SCREEN_SHARE);
            }
        }

        // Operate bit 8 sends a broadcast on each flip.
        if (checkState(state, 8)) {
            if (instance.wbOperateState == 0) {
                instance.wbOperateState = 1;
                RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.wbss_operate_lock");
            }
        } else {
            if (instance.wbOperateState == 1) {
                instance.wbOperateState = 0;
                RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.wbss_operate_unlock");
            }
        }

        // Bits 16 and 128 copy straight to whiteboard-sharing and live state.
        if (checkState(state, 16)) {
            instance.wbSharingState = 1;
        } else {
            instance.wbSharingState = 0;
        }

        if (checkState(state, 128)) {
            instance.confLiveState = 1;
        } else {
            instance.confLiveState = 0;
        }

        // Bit 256 disables raise hands. UI and action listener get 7 when it turns off and 6 when
        // it turns on.
        if (checkState(state, 256)) {
            if (instance.canRaiseHands) {
                instance.canRaiseHands = false;
                if (instance.mUIStub != null)
                    instance.mUIStub.onUpdateConference(7);//屏蔽举手功能
                if (instance.membersActionListener != null)
                    instance.membersActionListener.onConferenceUpdata(7);
            }
        } else {
            if (!instance.canRaiseHands) {
                instance.canRaiseHands = true;
                if (instance.mUIStub != null)
                    instance.mUIStub.onUpdateConference(6);//开启举手
                if (instance.membersActionListener != null)
                    instance.membersActionListener.onConferenceUpdata(6);

            }
        }
    }

    public void handlerMemberState(int state , NetMeetingMember member ,String code,
                                   ECConferenceEnums.ECControlMediaAction action, boolean isSpeaker) {
        // Hidden roles only raise a screen-share event (bit 8, isSpeaker) and skip everything
        // else.
        if (memberShouldHide(member.getRoleId())) {
            if (instance.mUIStub != null && isSpeaker) {
                if(checkState(state, 8)) {
                    instance.screenSharingState = 1;
                    ECAccountInfo accountInfo = new ECAccountInfo();
                    accountInfo.setAccountId(member.isMobile() && !TextUtil.isEmpty(member.getLandNum()) ? member.getLandNum() : member.getAccount());
                    accountInfo.setDeviceType(member.getDeviceType());
                    if (self().equals(accountInfo)) {
                        //自己的 截屏 忽略
                        LogUtil.e("ConferenceService" , "ignore checkState self open screen memberShouldHide.");
                        return;
                    }
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_START_SCREEN_SHARE , accountInfo);
                }
            }
            return;
        }
        LogUtil.e("ConferenceService" , "account = " + member.getAccount() + " state = " + state);
        if(TextUtil.isEmpty(member.getAccount())) {
            return;
        }
        member.setMemberState(state);

        // Precedence: 1024 invite, then 512 reject, then 256 in meeting, then 2048 offline.
        if (checkState(state, 1024)) {
            //正在邀请
            member.type = NetMeetingMember.Type.INVITE;
        }

        else if (checkState(state, 512)) {
            //拒绝邀请
            member.type = NetMeetingMember.Type.REJECT_INVITE;
            LogUtil.e("ConferenceService" , "handlerMemberState " + code);
            switchMemberRejectType(member, code);
        }

        else if (checkState(state, 256)) {

            ECAccountInfo accountInfo = new ECAccountInfo();
            accountInfo.setAccountId(member.isMobile() && !TextUtil.isEmpty(member.getLandNum())
                    ? member.getLandNum() : member.getAccount());
            accountInfo.setDeviceType(member.getDeviceType());

            boolean join = false;
            String nickName = member.getAccount().equals(AppMgr.getUserId()) ? RongXinApplicationContext.getContext().getString(R.string.yhc_str_already)
                    : member.getNickName();
            //邀请加入成员
            if (member.type == NetMeetingMember.Type.INVITE
                    || member.type == NetMeetingMember.Type.OFF_LINE
                    || member.type == NetMeetingMember.Type.EXIT) {
                if(!isSpeaker) {
                    join = true;
                    if (instance.mUIStub != null) {
                        instance.mUIStub.onUpdateConfLog(new ConferenceLog(chatGroupId, RongXinApplicationContext.getContext().getString(R.string.phone_msg_join, nickName)));
                    }
                }
            }

            //成员是否是会议发言成员
            boolean isAudio = false;
            if(checkState(state, 64)) {
                //会议发言者成员
                isAudio = true;
            }
            member.markSpeaker(isAudio);
            member.type = NetMeetingMember.Type.IN;

            //视频开关状态
            if(isSpeaker
                    || ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo == action
                    || ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish == action) {
                //同步视频标记
                if(checkState(state, 4) ) {
                    member.setFrameActivated(true);
                    if(instance.mUIStub != null) {
                        instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_VIDEO_OPEN_ACTION , accountInfo);
                    }
                } else {
                    member.setFrameActivated(false);
                    if(instance.mUIStub != null) {
                        instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_VIDEO_ClOSE_ACTION , accountInfo);
                    }
                }
            }

            // Bit 131072 marks a self application and alerts hosts. Clearing it returns the member
            // to IN.
            if(checkState(state, 131072)) {
                //成员申请上麦
                member.type = NetMeetingMember.Type.APPLY_SPOKES_SELF;
                if(instance.mUIStub != null && isCreator()) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_MEMBER_REQUEST_TO_SPOKES , accountInfo);
                }
            } else {
                if(member.type == NetMeetingMember.Type.APPLY_SPOKES_SELF) {
                    member.type = NetMeetingMember.Type.IN;
                }
            }

           // Bit 65536 marks being put on by another member. Clearing it returns the member to IN.
           if(checkState(state, 65536)) {
               //被其他成员设置上麦中
               member.type = NetMeetingMember.Type.TO_SPOKES_BY_OTHER;
           } else {
               if(member.type == NetMeetingMember.Type.TO_SPOKES_BY_OTHER) {
                   member.type = NetMeetingMember.Type.IN;
               }
           }

            /* 屏幕共享 */
            if(instance.mUIStub != null && isSpeaker) {
                if(checkState(state, 8)) {
                    instance.screenSharingState = 1;
                    if (self().equals(accountInfo)) {
                        //自己的 截屏 忽略
                        LogUtil.e("ConferenceService" , "ignore checkState self open screen.");
                    } else {
                        instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_START_SCREEN_SHARE , accountInfo);
                    }
                }
            }

            // A joining member is added if missing, then the UI and roster listener hear
            // VAR_MEDIA_JOIN.
            if(join) {
                if (!getMembers().contains(member)) {
                    //添加新成员
                    this.getMembers().add(member);
                }
                if (instance.mUIStub != null) {
                    instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_MEDIA_JOIN, accountInfo);
                }

                if (listener != null) {
                    List<ECAccountInfo> l = new ArrayList<>();
                    l.add(accountInfo);
                    listener.onMembersChange(ConferenceEvent.VAR_MEDIA_JOIN, l);
                }
            }

        }

        else if(checkState(state, 2048)) {
            //断开
            // 媒体连接已断开，则提示成员不能收听。
            boolean active = member.active();
            member.type = NetMeetingMember.Type.OFF_LINE;
            if(instance.mUIStub != null && active) {
                ECAccountInfo accountInfo = new ECAccountInfo();
                accountInfo.setAccountId(member.isMobile() && !TextUtil.isEmpty(member.getLandNum()) ?
                        member.getLandNum() : member.getAccount());
                accountInfo.setPhoneNumber(member.getLandNum());
                accountInfo.setDeviceType(member.getDeviceType());
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(String.format(RongXinApplicationContext.getContext().getString(R.string.yhc_str_media_disconnection), member.getNickName())));
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CUT, accountInfo);
            }
        }

        else if((state & 0) == 0){
            // 媒体连接已释放，则提示成员不能收听。
            boolean active = member.active();
            member.type = NetMeetingMember.Type.OFF_LINE;
            if(instance.mUIStub != null && active) {
                ECAccountInfo accountInfo = new ECAccountInfo();
                accountInfo.setAccountId(member.isMobile() && !TextUtil.isEmpty(member.getLandNum()) ?
                        member.getLandNum() : member.getAccount());
                accountInfo.setPhoneNumber(member.getLandNum());
                accountInfo.setDeviceType(member.getDeviceType());
                instance.mUIStub.onUpdateConfLog(new ConferenceLog(String.format(RongXinApplicationContext.getContext().getString(R.string.yhc_str_media_disconnection), member.getNickName())));
                instance.mUIStub.onConferenceEvent(ConferenceEvent.VAR_CUT, accountInfo);
            }
        }

        else {
            member.type = NetMeetingMember.Type.OFF_LINE;
        }
    }

    private void markMemberSpkOpt(ECAccountInfo target, String ssrc, int state,
                                  ECConferenceEnums.ECControlMediaAction action,
                                  boolean isCameraOpen) {
        // The camera flag is always stored, even when no member matches.
        this.isOpenVideoOfHost = isCameraOpen;
        if(this.mMembers == null) {
            return;
        }

        if (target != null) {
            for (NetMeetingMember member : this.mMembers) {
                // The first match, excluding the PC-share entry, gets the role, stream id and
                // state.
                if (member != null && member.equals(target) && !"&*PC桌面共享*&".equals(member.getNickName())) {
                    if(target.getRoleId() > 0) {
                        member.setRoleId(target.getRoleId());
                    }
                    member.setVideoSsrc(ssrc);
                    handlerMemberState(state, member, null , action, false);
                    return;
                }
            }
        }
    }

    private void markMemberReject(ECAccountInfo target, String reason) {
        // The first matching member gets the reason log entry.
        if (target != null) {
            if(this.mMembers == null) {
                return;
            }
            for (NetMeetingMember member : this.mMembers) {
                if (member != null && member.equals(target) ) {
                    String str = switchMemberRejectType(member, reason);
                    if(this.mUIStub != null) {
                        this.mUIStub.onUpdateConfLog(new ConferenceLog(member.getNickName() + str));
                    }
                    return;
                }
            }
        }
    }

    /**
     * 根据拒绝码设置成员状态
     * @param code 拒绝码
     * @return 对应的原因描述
     */
    private static String switchMemberRejectType(NetMeetingMember member, String code) {
        // Empty codes leave the type unchanged and return null. Unlisted codes become
        // UNABLE_CONNECT.
        String reason = null;
        if(TextUtil.isEmpty(code)) {
            return reason;
        }
        switch (code) {
            case "107771":// = 107771;// 暂离、不在电脑前
                member.type = NetMeetingMember.Type.HALT;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_halt);
                break;
            case "107770":// = 107770;// 关机
                member.type = NetMeetingMember.Type.POWER_OFF;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_shutdown);
                break;
            case "107774":// = 107774;// 号码错误、通知号码为空号
                member.type = NetMeetingMember.Type.ERROR_NUM;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_invalid_number);
                break;
            case "107775":// = 107775;// 未接
                member.type = NetMeetingMember.Type.MISS_CALLS;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_missed_calls);
                break;
            case "107773":// = 107773;// 通话中
                member.type = NetMeetingMember.Type.BUSY;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_on_call);
                break;
            case "107603":// = 107603;// 拒绝
            case "107781":// = 107781;// 拒绝
                member.type = NetMeetingMember.Type.REJECT_INVITE;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_refuse_an_invitation);
                break;
            default:
                member.type = NetMeetingMember.Type.UNABLE_CONNECT;
                reason = RongXinApplicationContext.getContext().getString(R.string.yhc_str_not_available);
                break;
        }

        return reason;
    }

    private void markMemberRemove(List<ECConferenceMemberInfo> memberInfos) {
        // Null or empty input changes nothing.
        if(memberInfos == null || memberInfos.size() <= 0) {
            return;
        }
         NetMeetingMember exitMember = null;
        for (ECConferenceMemberInfo memberInfo : memberInfos) {
            NetMeetingMember self = self();
            // If self was kicked, a toast and broadcast precede leaving the meeting, and the rest
            // is skipped.
            if(self != null && self.equals(memberInfo.getMember())) {
                ConfToasty.normal(RongXinApplicationContext.getContext().getString(R.string.yhc_str_please_out_meeting));
                RongXinApplicationContext.sendBroadcast(new Intent("com.yuntongxun.action.intent.conf_kick_off_conf"));
                exitMeeting(true);

                break;
            }
            for (NetMeetingMember member : this.mMembers) {
                if (member != null && member.equals(memberInfo.getMember())) {
                    member.type = NetMeetingMember.Type.KICK_OUT;
                    member.setFrameActivated(false);
                    exitMember = member;
                    if(this.mUIStub != null) {
                        this.mUIStub.onUpdateConfLog(new ConferenceLog(RongXinApplicationContext.getContext().getString(R.string.phone_msg_remove, member.getNickName())));
                        this.mUIStub.onUpdateConfLog(new ConferenceLog(chatGroupId, RongXinApplicationContext.getContext().getString(R.string.phone_msg_exit, member.getNickName())));
                    }
                    break;
                }
            }
        }
        // Only the last matched member is removed from the roster.
        if(this.mMembers != null) {
            this.mMembers.remove(exitMember);
        }
    }

    private void unInitCallEvent() {
        // Missing call manager: nothing is removed.
        ECVoIPCallManager callManage = ECDevice.getECVoIPCallManager();
        if(callManage == null) {
            return;
        }
        //移除通话事件监听
        callManage.setOnVoIPCallListener(null);
        ECDevice.getECVoIPSetupManager();
    }

    /**
     * 获取通话时间
     * @return 返回通话时间秒
     */
    public static long getDuration() {
        // Elapsed time without a server offset.
        return getDuration(0);
    }

    /**
     * 获取通话时间
     * @return 返回通话时间秒
     */
    public static long getDuration(long confServerTime) {
        // 0 when not in a meeting or start unknown.
        if(instance == null
                || instance.mDuration <= 0
                ) {
            return 0;
        }
        // Seconds since start minus offset. Now 10000 ms, start 4000 ms, offset 0 gives 6. A
        // negative result returns the next durationTag count (0, 1, 2…).
        long dur = System.currentTimeMillis() - confServerTime - instance.mDuration;
        if(dur < 0) {
            amendTime = (++durationTag) * 1000;
            return amendTime / 1000;
        }
        return dur / 1000;
    }

    public static long setDuration(long duration) {
        if(instance == null) {
            return 0;
        }
        // Stores a new start instant and returns it.
        instance.mDuration = duration;
        return duration;
    }

    public static long getConferenceDuration(){
        return instance.confDuration;
    }

    public static long getRealDuration(){
        // Seconds since the real start. Unparseable or null start gives 0.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff = 0;
        try {
            Date d = sdf.parse(instance.realStarttime);
            diff=new Date().getTime()-d.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }

        return diff/1000;
    }

    public static boolean isCreator() {
        // No own entry means not host.
        NetMeetingMember self = self();
        if(self == null) {
            return false;
        }
        return isCreator(self.getRoleId());
    }

    public boolean isExternalDevice(){
        // True only when the live channel reports an external video device.
        RLChannel channel = null;
        if (LiveService.getInstance() ==  null){
            channel = null;
        }else {
            channel = LiveService.getInstance().getChannel();
        }
        if (channel != null && channel.getIsExternalDevice() == ConferenceIsExternalDevice.videoWithExternal){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isHost() {
        // Same rule as isCreator.
        return isCreator();
    }

    public static boolean memberIsCreator(NetMeetingMember member) {
        // Same roles as isCreator(int) (1, 2, 4, 5, 7, 8), but only for members with an account.
        if(member == null) {
            return false;
        }
        boolean ret = false;
        if(!TextUtil.isEmpty(member.getAccount())) {
            ret = member.getRoleId() == 1 || member.getRoleId() == 2
                    || member.getRoleId() == 4 || member.getRoleId() == 5
                    || member.getRoleId() == 7 || member.getRoleId() == 8;
        }
        return ret;
    }

    public static boolean memberShouldHide(NetMeetingMember member) {
        // No member or no account counts as hidden.
        if(member == null || TextUtil.isEmpty(member.getAccount())) {
            return true;
        }
        return memberShouldHide(member.getRoleId());
    }

    public static boolean memberIsDevice(NetMeetingMember member) {
        // Roles 4, 5 and 6 count as devices.
        if(member == null || TextUtil.isEmpty(member.getAccount())) {
            return false;
        }
        return member.getRoleId() == 4
                || member.getRoleId() == 5
                || member.getRoleId() == 6;
    }

    /**
     * 白板应用
     * @return
     */
    public static boolean isWbHost() {
        // Checks self against the whiteboard owner.
        return isWbHost(self());
    }

    /**
     * 是否是白板创建者
     * @param self
     * @return
     */
    public static boolean isWbHost(NetMeetingMember self) {
        // Without whiteboard info, nobody is host.
        ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
        if(wbInfo == null) {
            return false;
        }
        String wbAccount = wbInfo.getUserId();
        // 去掉@及之后的部分
        if(wbAccount != null && wbAccount.contains("@")) {
            wbAccount = wbAccount .substring(0, wbAccount.indexOf("@"));
        }
        // Any account match returns true, whatever the device type.
        return // 白板信息
                wbInfo != null
                        // 待判断的成员
                        && self != null
                        // 信息需要完整
                        && !TextUtil.isEmpty(wbAccount)
                        // 判断帐号和设备类型
                        && (wbAccount.equals(self.getAccount()) && self.getDeviceType() == wbInfo.getDeviceType()
                        // 或只判断帐号
                        || wbAccount.equals(self.getAccount()));
    }

    public static String getWbssCreaterName(){
        // Empty when no whiteboard or no active member owns it.
        String name = "";
        ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
        List<NetMeetingMember> members = getActiveMembers();
        if (wbInfo != null && members != null) {
            for (NetMeetingMember member : getActiveMembers()) {
                if (wbInfo.getUserId().equals(member.getAccount())) {
                    name = member.getNickName();
                    break;
                }
            }
        }
        return name;
    }

    static String getCallName() {
        // Null only if the singleton is missing.
        if(instance == null) {
            return null;
        }
        return instance.mCallerName;
    }

    /**
     * 当前会议的邀请者
     * @return
     */
    public String getInviteId() {
        // Null only if the singleton is missing.
        if(instance == null) {
            return null;
        }
        return instance.mCallerId;
    }

    /**
     * 设置当前会议的邀请者
     */
    public void setInviteId(String inviteId) {
        // Does nothing if the singleton is missing.
        if(instance == null) {
            return;
        }
        instance.mCallerId = inviteId;
    }

    /**
     * @return 返回会议成员列表
     */
    public static List<NetMeetingMember> getMembers() {
        // Returns the live list, so callers see and cause changes.
        if(instance == null) {
            return null;
        }
        return instance.mMembers;
    }

    /**
     * @return 返回已加入会议的成员列表
     */
    public static List<NetMeetingMember> getActiveMembers() {
        // PC-share and hidden-role entries are excluded; the rest is filtered by active().
        if(instance == null) {
            return null;
        }
        List<NetMeetingMember> activeMmbers = new ArrayList<>();
        for(NetMeetingMember m : instance.mMembers) {
            if(m == null
                    || "&*PC桌面共享*&".equals(m.getNickName())
                    || memberShouldHide(m.getRoleId())) {
                continue;
            }
            if(m.active()) {
                activeMmbers.add(m);
            }
        }
        return activeMmbers;
    }

    /**
     * @return 会议未加入的成员列表
     */
    public static List<NetMeetingMember> getNotJoinMembers() {
        // Same exclusions as getActiveMembers, keeping inactive members.
        if(instance == null) {
            return null;
        }
        List<NetMeetingMember> notJoinMembers = new ArrayList<>();
        for(NetMeetingMember m : instance.mMembers) {
            if(m == null
                    || "&*PC桌面共享*&".equals(m.getNickName())
                    || memberShouldHide(m.getRoleId())) {
                continue;
            }

            if(!m.active()) {
                notJoinMembers.add(m);
            }
        }
        return notJoinMembers;
    }

    /**
     * @return 返回可以发言的成员
     */
    public static List<NetMeetingMember> getCanSpeakerMembers() {
        // Active members filtered by canSpeaker().
        List<NetMeetingMember> activeMmbers = getActiveMembers();
        List<NetMeetingMember> canSpeakerMembers = new ArrayList<>();
        for(NetMeetingMember m : activeMmbers) {
            if(m.canSpeaker()) {
                canSpeakerMembers.add(m);
            }
        }
        return canSpeakerMembers;
    }

    /**
     * 返回一个除自己之外的参会人员
     * @return
     */
    public static NetMeetingMember getRandomMember() {
        // First active member other than self, or null.
        if(instance == null) {
            return null;
        }
        List<NetMeetingMember> activeMmbers = getActiveMembers();
        for(NetMeetingMember m : activeMmbers) {
            if(!self().equals(m)) {
                return m;
            }
        }
        return null;
    }

    public static List<YHCConfMember> getPhoneMembers(){
        // The list built for the last create.
        if(instance == null){
            return null;
        }
        return instance.YHCConfMember_list;
    }

    /**
     * 检索当前与会者成员，返回与账号的成员对象
     * @param userName
     * @return
     */
    public static NetMeetingMember getMemberUser(String userName) {
        // Any device type matches.
        return getMemberUser(userName , null);
    }

    /**
     * 检索当前与会者成员，返回与账号的成员对象
     * @return
     */
    public static NetMeetingMember getMemberUser(NetMeetingMember member) {
        // Matches account and device type.
        if(member == null) {
            return null;
        }
        return getMemberUser(member.getAccount() , member.getDeviceType());
    }

    /**
     * 检索当前与会者成员，返回与账号的成员对象
     * @return
     */
    public static NetMeetingMember getMemberUser(ECAccountInfo member) {
        // Matches account id and device type.
        if(member == null) {
            return null;
        }
        return getMemberUser(member.getAccountId() , member.getDeviceType());
    }

    /**
     * 检索当前与会者成员，返回与账号的成员对象
     * @param userName
     * @param deviceType 指定设备类型
     * @return
     */
    public static NetMeetingMember getMemberUser(String userName , ECDeviceType deviceType) {
        // Null or UN_KNOW device type matches any. The first match is returned, its index stored,
        // and PC-share entries skipped.
        if(TextUtil.isEmpty(userName)) {
            return null;
        }
        List<NetMeetingMember> members = getMembers();
        NetMeetingMember member = null;
        if(members != null) {
            for (int i = 0 ; i < members.size() ; i++) {
                NetMeetingMember ele = members.get(i);
                if (ele == null || TextUtil.isEmpty(ele.getAccount()) || "&*PC桌面共享*&".equals(ele.getNickName())) {
                    continue;
                }
                if(ele.getAccount().equals(userName)) {
                    if(deviceType == ECDeviceType.UN_KNOW || deviceType == null || deviceType == ele.getDeviceType()) {
                        ele.setIndex(i);
                        member = ele;
                        break;
                    }
                }
            }
        }
        return member;
    }

    /**
     * 屏幕共享用户信息
     * @return
     */
    public NetMeetingMember getScreenShareMemberInfo() {
        // Only while sharing: self share matches the client uid, otherwise pcShareId.
        List<NetMeetingMember> members = getMembers();
        if (members != null) {
            for (NetMeetingMember ele : members) {
                if (ele == null) {
                    continue;
                }
                if (isHaveScreenSharing()) {
                    if (selfShare) {
                        // 获取app分享的用户id
                        RLUserAgent clientInfo = UserManager.getClientInfo();
                        if (!TextUtil.isEmpty(ele.getAccount()) && ele.getAccount().equals(clientInfo.getUid())) {
                            return ele;
                        }
                    } else if (!TextUtil.isEmpty(ele.getAccount()) && ele.getAccount().equals(pcShareId)) {
                        return ele;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取屏幕共享的用户
     */
    public NetMeetingMember getScreenShareMember(){
        // Finds the entry carrying the PC-share marker nickname.
        List<NetMeetingMember> members = getMembers();
        if(members != null) {
            for (NetMeetingMember member : members) {
                if (member != null && "&*PC桌面共享*&".equals(member.getNickName())) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * 根据用户账号和设备类型获取用户信息
     */
    public static NetMeetingMember getActiveMemberUser(String userId, ECDeviceType deviceType) {
        // Active members only, exact device type; the last match wins.
        if (TextUtil.isEmpty(userId)) {
            return null;
        }

        List<NetMeetingMember> members = getActiveMembers();
        NetMeetingMember user = null;
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                NetMeetingMember member = members.get(i);
                if (member != null && !TextUtil.isEmpty(member.getAccount()) && !memberShouldHide(member.getRoleId())) {
                    if (member.getAccount().equals(userId) && deviceType == member.getDeviceType()) {
                        member.setIndex(i);
                        user = member;
                    }
                }
            }
        }
        return user;
    }

    /**
     * 根据会议成员T3 id获取会议中的成员
     */
    public static NetMeetingMember getMemberUserByT3Id(String memberId) {
        // "id@n" is split into account and device number n; without "@" any device matches. A
        // non-numeric n makes parseInt throw.
        if (TextUtil.isEmpty(memberId)) {
            return null;
        }

        String[] split = memberId.split("@");
        NetMeetingMember member = null;
        if (split.length > 1) {
            ECDeviceType deviceType = YHCConferenceHelper.getDeviceType(Integer.parseInt(split[1]));
            member = getMemberUser(split[0], deviceType);
        } else {
            member = getMemberUser(memberId);
        }
        return member;
    }

    public static int getCount() {
        // 0 when no singleton or list.
        return (instance != null && instance.mMembers != null) ? instance.mMembers.size() : 0;
    }

    public void exitMeeting(boolean isDissolve) {
        // No callback.
        exitMeeting(isDissolve, null);
    }

    public void exitMeeting(boolean isDissolve, OnActionResultCallBack callback) {
        //退出屏幕共享
        getInstance().stopScreenShare();
        LiveService.getInstance().setPlayPageState(0);
        // Dissolving, no host, or non-hosts quit; hosts otherwise dismiss the whole meeting.
        if (isDissolve || instance.confHost == null || !isCreator()) {
            ECDevice.getECVoIPSetupManager().getV3RtcEngine().stopPreview(false);
            quitConference(instance.mMeetingNo, callback);
        } else {
            ECDevice.getECVoIPSetupManager().getV3RtcEngine().stopPreview(true);
            disMeeting(instance.mMeetingNo, false, callback);
        }
    }

    public void quitConference(String inConfID, OnActionResultCallBack callBack) {
        // Notify on failure.
        quitConference(inConfID, true, callBack);
    }

    public void quitConferenceMedia(String inConfId, OnActionResultCallBack callBack) {
        // Quits media only and keeps the room.
        quitConference(inConfId, false, true, callBack);
    }

    public void quitConference(String inConfID, boolean isNotify, OnActionResultCallBack callBack) {
        // Full quit.
        quitConference(inConfID, isNotify, false, callBack);
    }

    public void quitConference(String inConfID, final boolean isNotify, boolean quitMedia,
                               final OnActionResultCallBack callBack) {
        LogUtil.i("ConferenceService", "quitConference meetingNo:%s", inConfID);

        // A null id tears down locally and then stops, because the check below rejects it.
        if (inConfID == null) {
            instance.markMeetingDel();
        }
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();

        if (conferenceManager == null || BackwardSupportUtil.isNullOrNil(inConfID)) {
            LogUtil.e("ConferenceService", "quitConference error, conferenceManager:%s", conferenceManager);
            return;
        }
        // Marks exiting and cancels remote video before the quit call.
        instance.isExitIng = true;
        cancelAllFrame();
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> obser) {
                // The quit runs on the IO pool; its reply is handled on the main thread.
                conferenceManager.quitConference(inConfID, (error, conferenceInfo) -> {
                    obser.onNext(error.errorCode);
                    obser.onCompleted();
                });
            }
        }).subscribeOn(Schedulers.from(ThreadManager.getIO()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer errorCode) {
                if (instance != null) {
                    // 200 or 814006 sets the live user offline, tells the UI and runs full or
                    // media-only teardown.
                    if (errorCode == 200 || errorCode == 814006) { // 结束会议或退出会议成功
                        RLLiveHelper.getInstance().setUserOnline(instance.mChannelId, 0, null);
                        if (instance.mUIStub != null) {
                            RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_list");
                            instance.mUIStub.onConferenceEvent(quitMedia ? ConferenceEvent.VAR_EXIT_SELF_MEDIA :
                                    ConferenceEvent.VAR_EXIT_SELF, "");
                        }
                        // 只退出媒体，房间没有关闭
                        if (quitMedia) {
                            instance.markMeetingDelConference();
                        } else {
                            instance.markMeetingDel();
                        }
                    } else if (isNotify) {
                        if (instance.mUIStub != null) {
                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_str_exit_meeting_fail));
                            //关闭页面
                            instance.mUIStub.onConferenceEvent(-1, "");
                        }
                        instance.markMeetingDel();
                    }
                }
                // The callback always gets the code.
                if (callBack != null) {
                    callBack.onActionResult(errorCode);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ConferenceService", "quitConference error " + e.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 解散会议
     */
    public static void disMeeting(final String inConfID, final boolean notify, final OnActionResultCallBack callBack) {
        // forceExit true.
        disMeeting(inConfID, true, notify, callBack);
    }

    public static void disMeeting(final String inConfID, final boolean forceExit, final boolean
            creatorQuit, final OnActionResultCallBack callBack) {
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        LogUtil.i("ConferenceService", "disMeeting meetingNo:%s", inConfID);
        // Missing manager or id tears down locally without contacting the server.
        if (conferenceManager == null || BackwardSupportUtil.isNullOrNil(inConfID)) {
            LogUtil.e("ConferenceService", "disMeeting error, conferenceManager:%s", conferenceManager);
            instance.markMeetingDel();
            return;
        }
        instance.isExitIng = true;
        RequestChannel channel = new RequestChannel();
        channel.setUid(AppMgr.getUserId());
        channel.setChannelId(instance == null ? "" : instance.mChannelId);
        RLChannel liveChannel = LiveService.getInstance().getChannel();
        RLRecordStatus rlRecordStatus = liveChannel != null ? liveChannel.getRecordStatus() : null;
        // Recording status 3 asks the stop to keep a playback, which shows a toast on success.
        if (rlRecordStatus != null && rlRecordStatus.getValue() == 3) {
            channel.setStatus(1);
        }
        RLLiveHelper.getInstance().stopChannel(channel, new RLLiveHelper.OnResponseListener<RequestChannel>() {
            @Override
            public void onRequestResult(RequestChannel channel) {
                if (channel.getStatus() == 1) {
                    ToastUtil.show(R.string.rlytx_playback_apply);
                }
                // After the live channel stops, the conference is deleted and 200 reported. Local
                // teardown happens only when not a creator quit and it is the current meeting.
                destroyConference(inConfID);
                int errorCode = 200;
                LogUtil.e("ConferenceService", "onDeleteConference:%s", errorCode);
                if (instance != null) {
                    if (!creatorQuit) {
                        RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.refresh_conf_histroy_list");
                        if (isInMeeting() && inConfID.equals(getInstance().mMeetingNo)) {
                            instance.markMeetingDel();
                        }
                    }
                }
                if (callBack != null) {
                    callBack.onActionResult(errorCode);
                }
            }

            @Override
            public boolean onRequestFailure(final int errorCode, final String failedReason) {
                // With forceExit, a failure also closes the page and tears down the current
                // meeting.
                if (forceExit) {
                    if (instance.mUIStub != null) {
                        instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().
                                getString(R.string.yhc_str_end_meeting_fail) + errorCode);
                        //关闭页面
                        instance.mUIStub.onConferenceEvent(-1, "");
                    }
                    if (isInMeeting() && inConfID.equals(getInstance().mMeetingNo)) {
                        instance.markMeetingDel();
                    }
                }
                if (callBack != null) {
                    callBack.onActionResult(errorCode);
                }
                return true;
            }
        });
    }

    public static void destroyConference(String inConfID) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        // Missing manager or id: nothing is deleted.
        if (conferenceManager == null || inConfID == null) {
            LogUtil.e("ConferenceService", "pushConferenceLive fail , mgr nil.");
            return;
        }
        // Own capture stops before deletion; the delete result is only logged.
        stopCapture(true);
        ECConferenceInfo info = new ECConferenceInfo();
        info.setConferenceId(inConfID);
        conferenceManager.deleteConference(info, new ECConferenceManager.OnDeleteConferenceListener() {
            @Override
            public void onDeleteConference(ECError error) {
                LogUtil.d("ConferenceService", "deleteConference:" + error.errorCode);
            }
        });
    }

    //控制会议成员功能

    public static void controlConferenceMedia(NetMeetingMember member, String inConfId,
                                              final ECConferenceEnums.ECControlMediaAction action, final int isAllMute) {
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        // Missing manager, id or member: nothing is sent.
        if (conferenceManager == null || BackwardSupportUtil.isNullOrNil(inConfId) || member == null) {
            return;
        }
        List<NetMeetingMember> members = new ArrayList<>();
        members.add(member);
        controlConferenceMedia(members, inConfId, action, isAllMute);
    }

    public static void controlConferenceMedia(List<NetMeetingMember> members, String inConfId,
                                              final ECConferenceEnums.ECControlMediaAction action, final int isAllMute) {
        // Rollcall 0.
        controlConferenceMedia(members, inConfId, action, isAllMute, 0);
    }

    public static void controlConferenceMedia(List<NetMeetingMember> members, String inConfId,
                                              final ECConferenceEnums.ECControlMediaAction action, final int isAllMute, int rollcall) {
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        // Missing manager, id or list: nothing is sent.
        if (conferenceManager == null || BackwardSupportUtil.isNullOrNil(inConfId) || members == null) {
            return;
        }

        List<ECConferenceMemberInfo> memberInfos = new ArrayList<>();
        for (NetMeetingMember member : members) {
            // Member infos are built without names, so the action carries no rename.
            ECConferenceMemberInfo memberInfo = buildECConferenceMemberInfo(member, null);
            memberInfos.add(memberInfo);
        }
        conferenceManager.conferenceMediaControl(action, inConfId, isAllMute, rollcall, memberInfos,
                ecError -> {
                        LogUtil.e("ConferenceService", "onConferenceMediaControl isall = "
                                + isAllMute + " ecerror " + ecError.errorCode);
                        if (ecError.errorCode == 200) {
                            // All-member actions set the all-mute flag only for CloseSpeak, update
                            // the UI and tell the action listener.
                            if (isAllMute > 0) { // 全体成员操作，更新全体禁言状态
                                setAllMute(action == ECConferenceEnums.
                                        ECControlMediaAction.ECControlMediaAction_CloseSpeak);
                                if (instance.mUIStub != null) {
                                    instance.mUIStub.onUpdateMute(instance.isAllMute);
                                }
                                if (instance.membersActionListener != null) {
                                    switch (action) {
                                        case ECControlMediaAction_CloseSpeak:
                                            if (instance.membersActionListener != null) {
                                                instance.membersActionListener.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().getString(R.string.yhc_open_all_mute));
                                            }
                                            break;
                                        case ECControlMediaAction_OpenSpeak:
                                            if (instance.membersActionListener != null) {
                                                instance.membersActionListener.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().getString(R.string.yhc_close_all_mute));
                                            }
                                            break;
                                        // 无提示
                                        case ECControlMediaAction_PublishVideo:
                                        case ECControlMediaAction_StopPublish:
                                            if (instance.membersActionListener != null) {
                                                instance.membersActionListener.OnConferenceMembersActionListener(null);
                                            }
                                            break;
                                    }
                                }
                            } else {
                                if (instance.mUIStub != null) {
                                    switch (action) {
                                        case ECControlMediaAction_OpenSpeak:
                                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().
                                                    getString(R.string.yhc_str_close_mute_success));
                                            if (instance.membersActionListener != null) {
                                                instance.membersActionListener.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().
                                                                getString(R.string.yhc_str_close_mute_success));
                                            }
                                            break;
                                        case ECControlMediaAction_CloseSpeak:
                                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().
                                                    getString(R.string.yhc_str_open_mute_success));
                                            if (instance.membersActionListener != null) {
                                                instance.membersActionListener.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().
                                                                getString(R.string.yhc_str_open_mute_success));
                                            }
                                            break;
                                        case ECControlMediaAction_PublishVideo:
                                            // A video request to a device member shows no message.
                                            if (members != null && members.size() > 0 && memberIsDevice(members.get(0))) {
                                                return;
                                            }
                                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().
                                                    getString(R.string.yhc_str_wait_open_video));
                                            if (instance.membersActionListener != null) {
                                                instance.membersActionListener.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().
                                                                getString(R.string.yhc_str_wait_open_video));
                                            }
                                            break;
                                        case ECControlMediaAction_StopPublish:
                                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.
                                                    getContext().getString(R.string.yhc_str_lose_video_success));
                                            if (instance.membersActionListener != null) {
                                                instance.membersActionListener.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().
                                                                getString(R.string.yhc_str_lose_video_success));
                                            }
                                            break;
                                        case ECControlAction_ApplyPublishVoiceByModerator:
                                            instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().
                                                    getString(R.string.yhc_str_roll_call));
                                            if (instance.membersActionListener != null) {
                                                instance.membersActionListener.OnConferenceMembersActionListener(
                                                        RongXinApplicationContext.getContext().
                                                                getString(R.string.yhc_str_roll_call));
                                            }
                                            break;
                                    }
                                }
                            }
                        } else {
                            // Failure shows a generic message.
                            if (instance != null && instance.mUIStub != null) {
                                instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.yhc_control_action_fail_str));
                            }
                        }
                });
    }

    /**
     * 设置与会人员禁言
     */
    public static void setMemberSpeak(NetMeetingMember member, boolean isOpenSpeak) {
        // isOpenSpeak true sends CloseSpeak; false sends OpenSpeak.
        ECConferenceEnums.ECControlMediaAction action = isOpenSpeak ? ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_CloseSpeak : ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_OpenSpeak;
        controlConferenceMedia(member, instance.mMeetingNo, action, 0);
    }

    /**
     * 关闭与会人员摄像头
     */
    public static void setMemberVideo(NetMeetingMember member, boolean isOpenVideo) {
        // isOpenVideo true sends StopPublish; false sends PublishVideo.
        ECConferenceEnums.ECControlMediaAction action = isOpenVideo ? ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_StopPublish : ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_PublishVideo;
        controlConferenceMedia(member, instance.mMeetingNo, action, 0);
    }

    /**
     * 全体禁言
     */
    public static void setAllMemberMute(boolean isOpenSpeak, int rollcall) {
        // Uses the member at index 0 and passes rollcall in the all-member slot.
        ECConferenceEnums.ECControlMediaAction action = !isOpenSpeak ?
                ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak :
                ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak;
        NetMeetingMember member = getMembers().get(0);
        controlConferenceMedia(member, instance.mMeetingNo, action, rollcall);
    }

    /**
     * 全体禁言
     *
     * @param isOpenSpeak  false 将所有与会成员禁言
     */
    public static void setAllMemberMute(boolean isOpenSpeak, int rollcall, int exceptRoleId) {
        // Missing manager, meeting or index-0 member: nothing is sent. rollcall fills the
        // all-member slot and exceptRoleId the rollcall slot.
        ECConferenceEnums.ECControlMediaAction action = !isOpenSpeak ?
                ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak :
                ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak;
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || BackwardSupportUtil.isNullOrNil(instance.mMeetingNo)
                || getMembers().get(0) == null) {
            return;
        }
        List<NetMeetingMember> members = new ArrayList<>();
        members.add(getMembers().get(0));
        controlConferenceMedia(members, instance.mMeetingNo, action, rollcall, exceptRoleId);
    }

    /**
     * 全体开启/关闭视频
     */
    public static void setAllMemberVideo(boolean isCancelAllMute, int rollcall) {
        // true sends PublishVideo; false sends StopPublish, using the member at index 0.
        ECConferenceEnums.ECControlMediaAction action = isCancelAllMute ? ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_PublishVideo : ECConferenceEnums.
                ECControlMediaAction.ECControlMediaAction_StopPublish;
        List<NetMeetingMember> members = new ArrayList<>();
        members.add(getMembers().get(0));
        controlConferenceMedia(members, instance.mMeetingNo, action, rollcall, 0);
    }

    /**
     * 踢出与会人员
     */
    public static void removeMember(NetMeetingMember member) {
        // Kicks one member, then stops any own screen share.
        if (ECDevice.getECConferenceManager() == null) {
            return;
        }
        List<NetMeetingMember> members = new ArrayList<>();
        members.add(member);
        removeMember(members);
        instance.stopScreenShare();
    }

    public static void removeMember(final List<NetMeetingMember> members) {
        // Missing manager: nothing is sent.
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            return;
        }
        List<ECConferenceMemberInfo> memberInfos = new ArrayList<>();
        for (NetMeetingMember member : members) {
            ECConferenceMemberInfo memberInfo = buildECConferenceMemberInfo(member, "");
            memberInfos.add(memberInfo);
        }
        conferenceManager.kickMembers(memberInfos, instance.mMeetingNo, "", "", new ECConferenceManager.OnKickMemberListener() {
            @Override
            public void onKickMembers(ECError error) {
                // Failure shows a message, success a toast.
                if (error.errorCode != 200) {
                    LogUtil.e("ConferenceService", "removeMember error , code is " + error.errorCode);
                    if (instance != null && instance.mUIStub != null) {
                        instance.mUIStub.onMeetingMsg(RongXinApplicationContext.getContext().getString(R.string.phone_remove_member_fail, ""));
                    }
                } else {
                    ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_remove_success));
                }
            }
        });
    }

    /**
     * 移除与会人员
     * @param member 待移除的成员
     * @param confId 群组id
     * @param listener 回调
     */
    public static void removeMember(YHCConfMember member, String confId, ECConferenceManager.OnKickMemberListener listener) {
        // Missing manager or id: nothing is sent.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || TextUtil.isEmpty(confId)) {
            return;
        }
        List<ECConferenceMemberInfo> infos = new ArrayList<ECConferenceMemberInfo>();
        infos.add(buildECConferenceMemberInfo(member));
        conferenceManager.kickMembers(infos, confId,"","" , listener);
        LogUtil.e("ConferenceService" , "removeMember member is " + member.getName());
    }

    public static void inviteMember(NetMeetingMember member, boolean isCalled) {
        // Checks the roster too.
        inviteMember(member, isCalled, true);
    }

    /** 添加并邀请与会人员
     * @param member 点击添加的成员
     */
    public static void inviteMember(NetMeetingMember member, boolean isCalled, boolean isAdd) {
        // The frame is turned off first, then limits are checked with isInvite from isCalled and
        // the roster check from isAdd.
        if (member == null) {
            return;
        }
        member.setFrameActivated(false);
        List<NetMeetingMember> members = new ArrayList<>();
        members.add(member);
        if (limitInvite(members, isCalled, isAdd)) {
            return;
        }
        // Existing entries become INVITE; new ones are appended as INVITE.
        NetMeetingMember user = getMemberUser(member.getAccount() ,member.getDeviceType());
        if (user == null) {
            member.type = NetMeetingMember.Type.INVITE;
            instance.mMembers.add(member);
        } else {
            user.type = NetMeetingMember.Type.INVITE;
        }
        doInvitePhoneMember(members, instance.mMeetingNo, false, false);
    }

    /** 邀请多个成员到会议中
     * @param members 点击添加的成员列表
     */
    public static void inviteMembers(List<NetMeetingMember> members) {
        // Merges into the roster and invites without limit checks.
        if (instance == null) {
            return;
        }
        if (members == null || members.size() == 0) {
            return;
        }

        if (instance.mMembers == null) {
            instance.mMembers = new ArrayList<>();
        }
        upDateMeetingMembers(members);
        doInvitePhoneMember(members, instance.mMeetingNo, false,false);
    }

    private static boolean opinionMember (String account ){
        // True when any roster entry's account equals the given one.
        List<NetMeetingMember> members = getMembers();
        for (NetMeetingMember member : members){
            if (member != null && member.getAccount().equals(account)){
                return true;
            }
        }
        return false;
    }

    /**
     * 启动视频监控，订阅指定与会人员视频流
     * @param member 待订阅的成员
     * @param view 渲染视频的视图
     * @param isRequest 订阅成功后是否通知视频画面变化
     * @param isScreenShare 屏幕分享
     */
    public static void startRequestFrame(final NetMeetingMember member, final View view, final boolean isRequest , final boolean isScreenShare) {
        // Needs a view. Self and missing manager are ignored.
        if (view == null) {
            LogUtil.e("ConferenceService" , " requestMemberVideoSSRC view is null ");
            return;
        }
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || member == null ||member.equals(self())) { // 判断当前与会对象是否为自已
            return;
        }
        ThreadManager.getIO().execute(new Runnable() {
            @Override
            public void run() {
                // View narrower than half the screen plus 50dp gets the SMALL stream. On a 1080 px
                // screen where 50dp is 150 px, a 600 px view is SMALL.
                if (view.getWidth() < (instance.defaultScreenWidth / 2  + DensityUtil.dip2px(50f))) {
                    member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.SMALL);
                } else {
                    member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.BIG);
                }
                ECConferenceVideoInfo videoInfo = buildConferenceVideoInfo(member, view);
                // Screen subscriptions are tagged account + "screenShare".
                if (isScreenShare) {
                    videoInfo.setVideoTag(member.getAccount() + "screenShare"); // 设置本次订阅视频标识
                    videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen);
                } else {
                    videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
                }
                int requestMemberVideoSSRC = conferenceManager.requestMemberVideoSSRC(videoInfo); // 订阅指定与会人员视频流
                // 0 with isRequest notifies success, 171557 resubscribes through
                // resetMemberVideoSSRC, and other codes notify failure.
                if (requestMemberVideoSSRC == 0 && isRequest) {
                    obtainOnMemberVideoFrameChanged(true, member, true);
                } else if (requestMemberVideoSSRC == 171557) { //已订阅该视频流
                    resetMemberVideoSSRC(member, view , isScreenShare);
                } else {
                    obtainOnMemberVideoFrameChanged(false, member, true);
                }
                LogUtil.e("ConferenceService" , requestMemberVideoSSRC + "  requestMemberVideoSSRC"
                        + member.getNickName() + " account" + member.getAccount() +  " width is " + DensityUtil.px2dip(RongXinApplicationContext.getContext(), videoInfo.getView().getWidth())
                        + " height is "  + DensityUtil.px2dip(RongXinApplicationContext.getContext(), videoInfo.getView().getHeight()));
            }
        });
    }

    /**
     * 启动视频监控，订阅指定与会人员视频流
     * @param member 待订阅的成员
     * @param view 渲染视频的视图
     * @param isRequest 订阅成功后是否通知视频画面变化
     * @param isScreenShare 屏幕分享
     */
    public static int startRequestFrameOnMain(NetMeetingMember member, final View view, boolean isRequest , final boolean isScreenShare) {
        // Returns -1 without a view, manager or member, or for self.
        if (view == null) {
            LogUtil.e("ConferenceService" , " requestMemberVideoSSRC view is null ");
            return -1;
        }
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || member == null ||member.equals(self())) { // 判断当前与会对象是否为自已
            return -1;
        }

        if (view.getWidth() < (instance.defaultScreenWidth / 2  + DensityUtil.dip2px(50f))) {
            member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.SMALL);
        } else {
            member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.BIG);
        }
        ECConferenceVideoInfo videoInfo = buildConferenceVideoInfo(member, view);
        if (isScreenShare) {
            videoInfo.setVideoTag(member.getAccount() + "screenShare"); // 设置本次订阅视频标识
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen);
        } else {
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        }
        int requestMemberVideoSSRC = conferenceManager.requestMemberVideoSSRC(videoInfo); // 订阅指定与会人员视频流
        if (requestMemberVideoSSRC == 0 && isRequest) {
            obtainOnMemberVideoFrameChanged(true, member, true);
        } else if (requestMemberVideoSSRC == 171557) { //已订阅该视频流
            requestMemberVideoSSRC = 0;
        }
        LogUtil.d("ConferenceService" , "requestMemberVideoSSRC requestCode %d ,SourceType %s , [%s , %s ] -[width %d , height %d ] "
                , requestMemberVideoSSRC ,videoInfo.getSourceType() , member.getNickName() , member.getAccount() , DensityUtil.px2dip(RongXinApplicationContext.getContext(), videoInfo.getView().getWidth())
                , DensityUtil.px2dip(RongXinApplicationContext.getContext(), videoInfo.getView().getHeight()) );
        return requestMemberVideoSSRC;
    }

    /**
     * 通知结果码
     * @param result 结果
     * @param member 与会人员
     * @param isRequest 是否订阅
     */
    public static void obtainOnMemberVideoFrameChanged(boolean result, NetMeetingMember member, boolean isRequest) {
        // Fails only when there is no meeting number, since the current id is compared with
        // itself.
        LDLogger.i("ConferenceService", "onMemberVideoFrameChanged isRequest " + isRequest + " mConferenceId " + instance.mMeetingNo + " account " + member.getAccount());
        if (instance == null) {
            return;
        }
        if (!instance.equalsNo(instance.mMeetingNo)) {
            return;
        }
        if (instance.mUIStub == null) {
            return;
        }
        // The UI hears every result; only success also changes its source.
        instance.mUIStub.obtainVideoFrameChange(isRequest, result, member);
        if (result) { // 设置当前绘制视频与会对象成功
            instance.mUIStub.onRemoteSourceChanged(isRequest, member);
        }
    }

    /**
     * 重新订阅视频流
     * @param member 与会人员
     * @param view 渲染视频的视图
     * @param isScreenShare 屏幕分享
     * @return 订阅的请求码
     */
    public static int resetMemberVideoSSRC(NetMeetingMember member, View view , boolean isScreenShare) {
        // Returns -1 without a view or manager, or for self.
        if (view == null) {
            LogUtil.e("ConferenceService" , " resetMemberVideoSSRC view is null ");
            return -1;
        }
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || member.equals(self())) {
            return -1;
        }
        if (view.getWidth() < (instance.defaultScreenWidth / 2 + DensityUtil.dip2px(50f))) {
            member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.SMALL);
        } else {
            member.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.BIG);
        }
        ECConferenceVideoInfo videoInfo = buildRestConferenceVideoInfo(member, view);
        if (isScreenShare) {
            videoInfo.setVideoTag(member.getAccount() + "screenShare"); // 设置本次订阅视频标识
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen);
        } else {
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        }
        // A zero-sized view falls back to 390x660.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            videoInfo.defaultWidth = 390;
            videoInfo.defaultHeight = 660;
        }
        int resetMemberVideoSSRC = conferenceManager.resetMemberVideoSSRC(videoInfo); // 重新订阅视频流
        if (resetMemberVideoSSRC == 0) {
            obtainOnMemberVideoFrameChanged(true, member, true);
        } else if (resetMemberVideoSSRC == 171558) { //用户未订阅该视频流，重新订阅
            resetMemberVideoSSRC = startRequestFrameOnMain(member, view, false , false);
        }
        LogUtil.e("ConferenceService" , resetMemberVideoSSRC + "  resetMemberVideoSSRC" + member.getNickName() +  " account"
                + " width is " + DensityUtil.px2dip(RongXinApplicationContext.getContext(), view.getWidth())
                + " height is "  + DensityUtil.px2dip(RongXinApplicationContext.getContext(), view.getHeight()));
        return resetMemberVideoSSRC;
    }

    public static ECConferenceVideoInfo buildConferenceVideoInfo(NetMeetingMember member, View surfaceView) {
        // BIG sets multiple 50, everything else 1.
        ECConferenceVideoInfo info = new ECConferenceVideoInfo();
        info.setConferenceId(instance.mMeetingNo);
        info.setView(surfaceView);
        if (member.getVideoSizeState() == NetMeetingMember.VIDEO_SIZE.BIG) {
            info.multiple = 50;
        } else {
            info.multiple = 1;
        }
        ECAccountInfo eCAccountInfo = new ECAccountInfo();
        eCAccountInfo.setAccountId(member.getAccount());
        eCAccountInfo.setDeviceType(member.getDeviceType());
        info.setMember(eCAccountInfo);
        return info;
    }

    public static ECConferenceVideoInfo buildRestConferenceVideoInfo(NetMeetingMember member, View surfaceView) {
        // Source type defaults to video; SMALL also sets divisor 20.
        ECConferenceVideoInfo info = new ECConferenceVideoInfo();
        info.setConferenceId(instance.mMeetingNo);
        info.setView(surfaceView);
        info.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        if (member.getVideoSizeState() == NetMeetingMember.VIDEO_SIZE.BIG) {
            info.multiple = 50;
        } else {
            info.divisor = 20;
            info.multiple = 1;
        }
        ECAccountInfo eCAccountInfo = new ECAccountInfo();
        eCAccountInfo.setAccountId(member.getAccount());
        eCAccountInfo.setDeviceType(member.getDeviceType());
        info.setMember(eCAccountInfo);
        return info;
    }

    /** 取消指定与会人员的视频数据订阅
     * @param employee 待移除的与会人员
     */
    public static void cancelRequestFrame(final NetMeetingMember employee , final boolean isReST , final boolean isSrceenShare) {
        // Self and missing manager are ignored; the stop runs on the IO pool.
        LogUtil.i("ConferenceService", "cancelRequestFrame employee:%s", employee);
        final ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || employee == null || employee.equals(self())) { // 判断当前与会对象是否为自已
            return;
        }
        ThreadManager.getIO().execute(new Runnable() {
            @Override
            public void run() {
                ECConferenceVideoInfo videoInfo = buildConferenceVideoInfo(employee, null);
                if (isSrceenShare) {
                    videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen);
                } else {
                    videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
                }
                // NONE marks no active subscription.
                employee.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.NONE);
                int codeStatus = conferenceManager.stopRequestMemberVideoSSRC(videoInfo);
                if (codeStatus == 0 && isReST ) {
                    obtainOnMemberVideoFrameChanged(true, employee, false);
                }
                LogUtil.e("ConferenceService" , codeStatus + "  stopRequestMemberVideoSSRC " + employee.getNickName());
            }
        });
    }

    /** 取消指定与会人员的视频数据订阅
     * @param conferenceMemberInfo 待移除的与会人员
     */
    public static int cancelRequestFrameOnMain(NetMeetingMember conferenceMemberInfo , boolean isReST , boolean isSrceenShare) {
        // Returns -1 for missing manager or member, or for self.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null || conferenceMemberInfo == null
                || conferenceMemberInfo.equals(self())) { // 判断当前与会对象是否为自已
            return -1;
        }
        ECConferenceVideoInfo videoInfo = buildConferenceVideoInfo(conferenceMemberInfo, null);
        if (isSrceenShare) {
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Screen);
        } else {
            videoInfo.setSourceType(ECConferenceEnums.ECConferenceSourceType.ECConferenceSourceType_Video);
        }
        conferenceMemberInfo.setVideoSizeState(NetMeetingMember.VIDEO_SIZE.NONE);
        int codeStatus = conferenceManager.stopRequestMemberVideoSSRC(videoInfo);
        // Passes 2 for screen and 4 for video to NetMeetingMember.remove.
        int code = isSrceenShare ? 2 : 4;
        conferenceMemberInfo.remove(code);
        if (codeStatus == 0 && isReST ) {
            obtainOnMemberVideoFrameChanged(true, conferenceMemberInfo, false);
        }
        LogUtil.e("ConferenceService" , codeStatus + "  stopRequestMemberVideoSSRC " + conferenceMemberInfo.getNickName());
        return codeStatus;
    }

    public static synchronized NetMeetingMember self() {
        // First call builds self as IN with the user account and name. A meeting number starting
        // with "0" also opens voice and video.
        if (instance.self == null) {
            instance.self = new NetMeetingMember();
            instance.self.setAccount(AppMgr.getUserId());
            instance.self.type = NetMeetingMember.Type.IN;
            if (!TextUtil.isEmpty(instance.mMeetingNo) && instance.mMeetingNo.startsWith("0")) {
                instance.self.markSpeaker(true);
                instance.self.setFrameActivated(true);
            } else {
                instance.self.markSpeaker(false);
                instance.self.setFrameActivated(false);
            }
            instance.self.setNickName(AppMgr.getUserName());
            LogUtil.e("ConferenceService" , "instance.mMembers add self meetingno is " +instance.mMeetingNo);
            // Inserted at index 0, which other code treats as self's slot.
            if (!instance.mMembers.contains(instance.self)) {
                instance.mMembers.add(0, instance.self);
            }
            // Tablets use device code 11, others 1.
            if (DeviceUtils.isTabletDevice(RongXinApplicationContext.getContext())) {
                instance.self.setDeviceType(YHCConferenceHelper.getDeviceType(11));
            } else {
                instance.self.setDeviceType(YHCConferenceHelper.getDeviceType(1));
            }
        }
        return instance.self;
    }

    public static void startConfLiveShare(ECConferenceManager.OnConferebceStartLiveListener listener){
        // Missing manager gives 400 with empty strings.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            ECError error = new ECError();
            error.errorCode = 400;
            listener.onResult(error , "" , "");
            return;
        }
        conferenceManager.conferenceStartLive(instance.mMeetingNo , false , true , listener);
    }

    public static void stopConfLiveShare(ECConferenceManager.OnConferenceStopLiveListener listener){
        // Missing manager gives 400.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            ECError error = new ECError();
            error.errorCode = 400;
            listener.onResult(error , "");
            return;
        }
        conferenceManager.conferenceStopLive(instance.mMeetingNo , listener);
    }

    public static void getConfLivePlayUrl(ECConferenceManager.OnConferenceGetPlayUrlListener listener){
        // Missing manager gives 400.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            ECError error = new ECError();
            error.errorCode = 400;
            listener.onResult(error , "" , "");
            return;
        }
        conferenceManager.conferenceGetPlayUrl(instance.mMeetingNo, listener);
    }

    /**
     * 延长会议时长
     */
    public static void confDelayDuration(int duration, ECConferenceManager.OnExtendDurationInConferenceListener listener){
        // Missing manager gives 400 with no info. The same duration fills both duration arguments.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            ECError error = new ECError();
            error.errorCode = 400;
            listener.onExtendDurationInConference(error, null);
            return;
        }
        conferenceManager.extendDurationInConference(instance.mMeetingNo, duration , duration ,listener);
    }

    /**
     * 断开成员
     * @param member 成员
     */
    public static void disConnectConfMember(final NetMeetingMember member , final OnActionResultCallBack onActionResultCallBack){
        // Callback only when the manager is missing. Results are toasts.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            onActionResultCallBack.onActionResult(400);
            return;
        }
        ConfCommonBean commonBean = new ConfCommonBean();
        commonBean.setConfId(ConferenceService.getInstance().mMeetingNo);
        commonBean.setMembers(handlerJsonObject(member));
        String data = YHCConferenceHelper.toJson(commonBean);
        LogUtil.d("ConferenceService" , "disConnectConfMember data is " + data);
        conferenceManager.conferenceCommonByPath("/REST/Conference/Member/Disconnect?source=SDK", data, (error, json) -> {
            if (error.errorCode == 200) {
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_disconnect_success));
            } else {
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_disconnect_fail));
            }
        });
    }

    /**
     * 转让主持人
     * @param member 成员
     * @param onActionResultCallBack 回调
     */
    public static void transferModerator(final NetMeetingMember member, final OnActionResultCallBack onActionResultCallBack) {
        // Callback only on failure. Success shows the new host toast.
        ECConferenceManager conferenceManager = ECDevice.getECConferenceManager();
        if (conferenceManager == null) {
            onActionResultCallBack.onActionResult(400);
            return;
        }
        ConfCommonBean commonBean = new ConfCommonBean();
        commonBean.setConfId(ConferenceService.getInstance().mMeetingNo);
        commonBean.setMembers(handlerJsonObject(member));
        conferenceManager.conferenceCommonByPath("/REST/Conference/Member/TransferModerator?source=SDK", YHCConferenceHelper.toJson(commonBean), (error, s) -> {
            if (error.errorCode == 200) {
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_become_host, member.getNickName()));
            } else {
                onActionResultCallBack.onActionResult(error.errorCode);
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_failed_set_host));
            }
        });
    }

    /**
     * 开启录制
     */
    public static void startConferenceRecord(final OnActionResultCallBack back) {
        // File named by timestamp, stored under the meeting number as mp4 with auto layout.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        ECConferenceManager ecConferenceManager = ECDevice.getECConferenceManager();
        if (ecConferenceManager == null) {
            back.onActionResult(400);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setOutputPath(instance.mMeetingNo);
        bean.setRecordType("mp4");
        bean.setOutputFilename(formatter.format(new Date()));
        bean.setModel("auto");
        bean.setConfId(instance.mMeetingNo);
        String json = YHCConferenceHelper.toJson(bean);
        LogUtil.d("ConferenceService" , "startConferenceRecord data is " + json);
        ecConferenceManager.conferenceCommonByPath("/REST/Conference/Record/Start?source=SDK", json, (error, result) -> {
            LogUtil.e("start record json is " + result);
            if (error.errorCode == 200) {
                instance.recordingState = 1;
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_open_record));
            } else {
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_open_record_fail) + error.errorCode);
            }
            back.onActionResult(error.errorCode);
        });
    }

    public static void stopConferenceRecord(OnActionResultCallBack callBack) {
        // Stops all sessions; success resets recordingState.
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            callBack.onActionResult(400);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(getInstance().mMeetingNo);
        bean.setSessionId("all");
        String json = YHCConferenceHelper.toJson(bean);
        LogUtil.d("ConferenceService","startConferenceRecord data is " + json);
        cm.conferenceCommonByPath("/REST/Conference/Record/Stop?source=SDK", json, (error, s) -> {
            if(error.errorCode == 200) {
                instance.recordingState = 0;
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.yhc_str_record_save_success));
            }else {
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_record_save_fail) + error.errorCode);
            }
            callBack.onActionResult(error.errorCode);
            LogUtil.e("stop record json is " + s);
        });
    }

    public static void getConferenceRecordFile(String confId, int historyConf,OnConfRecordListener recordListener) {
        // Missing manager gives 400 and null.
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            recordListener.onConfRecordListener(400,null);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(confId);
        bean.setSessionId("all");
        bean.setHistoryConf(historyConf);
        cm.conferenceCommonByPath("/REST/Conference/Record/GetFileList?source=SDK", YHCConferenceHelper.toJson(bean), (error, s) -> {
            recordListener.onConfRecordListener(error.errorCode,s);
            LogUtil.e("get record file list is " + s);
        });
    }

    public static void restoreConferenceRecord(OnActionResultCallBack callBack) {
        // Resumes all sessions.
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            callBack.onActionResult(400);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(instance.mMeetingNo);
        bean.setSessionId("all");
        cm.conferenceCommonByPath("/REST/Conference/Record/Resume?source=SDK", YHCConferenceHelper.toJson(bean), (error, s) -> {
            callBack.onActionResult(error.errorCode);
            LogUtil.e(error.errorCode + " restore record json is " + s);
        });
    }

    public static void pauseConferenceRecord(OnActionResultCallBack callBack) {
        // Pauses all sessions.
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            callBack.onActionResult(400);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(instance.mMeetingNo);
        bean.setSessionId("all");
        cm.conferenceCommonByPath("/REST/Conference/Record/Pause?source=SDK", YHCConferenceHelper.toJson(bean), (error, s) -> {
            callBack.onActionResult(error.errorCode);
            LogUtil.e(error.errorCode + " restore record json is " + s);
        });
    }

    public static void switchMember(String confId, String model, String layoutIdx, OnActionResultCallBack callBack) {
        // Missing manager gives 400 when a callback exists.
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            if(callBack != null) {
                callBack.onActionResult(400);
            }
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(confId);
        bean.setModel(model);
        bean.setLayoutIdx(layoutIdx);
        cm.conferenceCommonByPath("/REST/Conference/Live/SwitchMember?source=SDK", YHCConferenceHelper.toJson(bean), (error, s) -> {
            if(callBack != null){
                callBack.onActionResult(error.errorCode);
            }
            LogUtil.e(error.errorCode + " switchMember json is " + s);
        });
    }

    public void getSessionsConferenceRecord(OnConfRecordListener recordListener) {
        // Missing manager gives 400 and null.
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            recordListener.onConfRecordListener(400,null);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(instance.mMeetingNo);
        bean.setSessionId("all");

        // The listener gets the raw reply first, then the first session with a status sets
        // recordingState to 1 or 2; other values leave it.
        cm.conferenceCommonByPath("/REST/Conference/Record/GetSessions?source=SDK", YHCConferenceHelper.toJson(bean), (error, s) -> {
            recordListener.onConfRecordListener(error.errorCode,s);
            try {
                JSONObject object = new JSONObject(s);
                if(object.has("recordData")) {
                    JSONArray array = object.getJSONArray("recordData");
                    for(int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        if(item.has("status")) {
                            int state = item.getInt("status");
                            if(state == 1) {
                                instance.recordingState = 1;
                                break;
                            }else if(state == 2) {
                                instance.recordingState = 2;
                                break;
                            }
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtil.e(error.errorCode + " restore record json is " + s);
        });
    }

    public static void deleteConfRecordFile(String confId, int historyConf, String fileName,OnConfRecordListener recordListener) {
        // Deletes files sharing the name with any extension: "a.mp4" becomes "a.*".
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if(cm == null) {
            recordListener.onConfRecordListener(400,null);
            return;
        }
        ConfCommonBean bean = new ConfCommonBean();
        bean.setConfId(confId);
        bean.setHistoryConf(historyConf);
        bean.setPrefix(confId);
        bean.setFilename(fileName.replace(".mp4",".*"));
        String data = YHCConferenceHelper.toJson(bean);
        LogUtil.e("delete record file data is " + data);
        cm.conferenceCommonByPath("/REST/Conference/Record/Delete?source=SDK", data,  (error, s) -> {
            recordListener.onConfRecordListener(error.errorCode,s);
            LogUtil.e("get record file list is " + s);
        });
    }

    /**
     * Forwards per-member frames to the UI, with an empty account meaning self.
     */
    private class OnFrameCallBack implements ECVoIPCallManager.OnMultiFrameChangeListener {

        @Override
        public void onRemoteVideoFrameEvent(String s, ECDeviceType ecDeviceType, byte[] frames, int width, int height, int heights) {
            LogUtil.d("ConferenceService","[onRemoteVideoFrameEvent] uri:" + s + ",frame:" + frames.length + ",width:" + width
                    +",height:" + height + ",size:" + heights);
        }

        @Override
        public void onRemoteVideoFrameEvent(String account, ECDeviceType deviceType, VideoFrame frame) {
            LogUtil.d("ConferenceService","account %s , type %s ",account,deviceType);
            if (instance == null || instance.mUIStub == null) {
                return;
            }
            if(BackwardSupportUtil.isNullOrNil(account)) {
                instance.mUIStub.onSelfVideoFrameEvent(AppMgr.getUserId(),frame);
                return;
            }
            instance.mUIStub.onRemoteVideoFrameEvent(account,deviceType,frame);
        }
    }

    public static void showImMessage(String bottom, String format, String message) {
    }

    public static void onUIStop() {
    }

    /**
     * True if any bit of the mask is set: checkState(0x44, 4) is true, checkState(0x40, 4) false.
     */
    public static boolean checkState(int state, int checkValue) {
        return (state & (checkValue)) > 0;
    }

    private void initConfConfig() {
    }

    /**
     * Roles 1, 2, 4, 5, 7 and 8 count as host.
     */
    public static boolean isCreator(int role) {
        return role == 1 || role == 2 || role == 4 || role == 5 || role == 7 || role == 8;
    }

    /**
     * Roles 7, 8, 9, 22 and 23 are hidden from lists.
     */
    public static boolean memberShouldHide(int role) {
        return role == 7 || role == 8 || role == 9 || role == 22 || role == 23;
    }

    public void recoverConf(RLChannel confInfo, RLLiveHelper.OnResponseListener<RLChannel> onResponseListener){


    }

    public void getUserInfo(RLChannel confInfo, RLLiveHelper.OnResponseListener<RLChannel> listener){

    }

    public void getSuspendLiveInfo(RLChannel confInfo, RLLiveHelper.OnResponseListener<RLChannel> listener){

    }

    public void setLiveListener(OnConfLiveListener liveListener) {
        // Only one live listener is kept.
        this.liveListener = liveListener;
    }

    public void handlerReceiveShareMsg(String appKey, int type , int value) {
        // Ignored without a UI.
        if(mUIStub != null) {
            mUIStub.handlerReceiveShareMsg(appKey, type, value);
        }
    }

    private static void sendConfCmdMsg(boolean broadcast,List<NetMeetingMember> list, String cmd, OnActionResultCallBack callBack) {
        // No meeting or manager: nothing is sent.
        if(TextUtil.isEmpty(instance.mMeetingNo)){
            return;
        }
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if(manager == null) {
            return;
        }
        // Null list sends an empty target string.
        JSONObject object = instance.getCmdJson(list);
        manager.confserenceSendCmd(
                instance.mMeetingNo,
                broadcast,
                object == null ? "" : object.toString(), cmd, ecError -> {
                    if(callBack != null){
                        callBack.onActionResult(ecError.errorCode);
                    }
                });
    }

    private JSONObject getCmdJson(List<NetMeetingMember> list) {
        // Null list gives null.
        if(list == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for(NetMeetingMember member : list) {
                if(member == null) {
                    continue;
                }
                JSONObject o = new JSONObject();
                String account;
                boolean isAppNum = YHCConferenceHelper.isAppNum(member);
                if(isAppNum) {
                    account = member.getAccount();
                }else {
                    account = member.getLandNum();
                }
                // memberId gets "@n" when the device number n is positive; phone numbers go with
                // mobile app members.
                int typeNum = YHCConferenceHelper.getDeviceTypeNum(member.getDeviceType());
                if(typeNum > 0) {
                    account = account + "@" + typeNum;
                }
                o.put("memberId" ,account);
                o.put("idType",isAppNum ? 2 : 1);
                if(isAppNum && member.isMobile()) {
                    o.put("phoneNumber",member.getLandNum());
                }
                array.put(o);
            }
            object.put("dstMembers",array);
            LogUtil.d("ConferenceService", "getCmdJson json is " + object.toString());
        } catch (JSONException e) {
            LogUtil.e("ConferenceService","getCmdJson error is " + e.getMessage());
        }
        return object;
    }

    public static List<ConfRecordBean> getConfRecordList(String s) {
        // Only entries with an "mp4" object are returned. Parse errors give what was read so far.
        List<ConfRecordBean> l = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(s);
            if(object.has("recordData")) {
                JSONArray array = object.getJSONArray("recordData");
                for(int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if(item.has("mp4")) {
                        JSONObject mp4 = item.getJSONObject("mp4");
                        if(mp4 != null) {
                            l.add(getConfRecordBean(mp4));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

    private static ConfRecordBean getConfRecordBean(JSONObject object) {
        // Missing fields keep bean defaults.
        ConfRecordBean bean = new ConfRecordBean();

        try {
            if(object.has("confId")) {
                bean.setConfId(object.getString("confId"));
            }
            if(object.has("downloadUrl")) {
                bean.setDownloadUrl(object.getString("downloadUrl"));
            }
            if(object.has("duration")) {
                bean.setDuration(object.getInt("duration"));
            }
            if(object.has("fullname")) {
                bean.setFullname(object.getString("fullname"));
            }
            if(object.has("sessionId")) {
                bean.setSessionId(object.getString("sessionId"));
            }
            if(object.has("size")) {
                bean.setSize(object.getInt("size"));
            }
            if(object.has("startTime")) {
                bean.setStartTime(object.getString("startTime"));
            }
            if(object.has("status")) {
                bean.setStatus(object.getString("status"));
            }
            if(object.has("stopTime")) {
                bean.setStopTime(object.getString("stopTime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static boolean isPollState() {
        // True when a layout list exists.
        if(instance == null) {
            return false;
        }
        ConfLayout layout = instance.confLayout;
        if(layout == null) {
            return false;
        }
        return layout.getLayoutList() != null;
    }

    /**
     * 开启屏幕分享 MediaProjection方式开启分享
     */
    public void startScreenShareByService(Context context,int resultCode, Intent data) {
        // Android O and later need a foreground service start.
        Intent i = new Intent(context, ScreenCaptureService.class);
        i.setAction(ScreenCaptureService.Companion.startAction(context));
        i.putExtra("resultCode", resultCode);
        i.putExtra("data", data);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            context.startForegroundService(i);
        }else{
            context.startService(i);
        }
    }

    /**
     * 停止屏幕分享服务 MediaProjection方式停止分享
     */
    public void stopScreenShareByService(Context context, int resultCode, Intent data,ECConferenceManager.OnShareScreenInConferenceListener listener) {
        // Asks the capture service to stop.
        Intent i = new Intent(context, ScreenCaptureService.class);
        i.setAction(ScreenCaptureService.Companion.stopAction(context));
        context.startService(i);
    }

    /**
     * 开启屏幕分享
     */
    public void  startScreenShare(int resultCode, Intent resultIntent, ECConferenceManager.OnShareScreenInConferenceListener listener ) {
        // The screen is published to the engine before the server is told.
        V3Media v3Media = ECDevice.getECVoIPSetupManager().getV3RtcEngine();
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if(manager != null && v3Media != null) {
            // No meeting: nothing is shared.
            if(TextUtil.isEmpty(getInstance().mMeetingNo)){
                LogUtil.e("ConferenceService","startScreenShare meetingNo is empty");
                return;
            }
            LogUtil.i("ConferenceService","startScreenShare.");

            //调用屏幕共享的接口
            v3Media.publishedScreen(resultCode, resultIntent);
            //调用开启分享的接口
            manager.shareScreenInConference(getInstance().mMeetingNo,-1, new ECConferenceManager.OnShareScreenInConferenceListener() {
                @Override
                public void onShareScreenInConference(ECError ecError) {
                    LogUtil.i("ConferenceService","onShareScreenInConference error:%s", ecError);
                    if(listener != null) {
                        listener.onShareScreenInConference(ecError);
                    }
                }
            });
        } else {
            LogUtil.e("ConferenceService","startScreenShare v3RtcEngine is %s, conferenceManager is %s", v3Media , manager);
        }
    }

    /**
     * 停止屏幕分享
     */
    public void  stopScreenShare() {
        stopScreenShare(new ECConferenceManager.OnStopShareScreenInConferenceListener() {
            @Override
            public void onStopShareScreenInConference(ECError ecError) {
                LogUtil.i("ConferenceService","onStopShareScreenInConference error:%s", ecError);
            }
        });
    }

    /**
     * 停止屏幕分享
     */
    public void  stopScreenShare(ECConferenceManager.OnStopShareScreenInConferenceListener listener ) {
        // Only acts while the engine reports screen sharing: stops the service and unpublishes.
        V3Media v3Media = ECDevice.getECVoIPSetupManager().getV3RtcEngine();
        ECConferenceManager manager = ECDevice.getECConferenceManager();
        if(manager != null && v3Media != null) {
            if(TextUtil.isEmpty(getInstance().mMeetingNo)){
                LogUtil.e("ConferenceService","stopScreenShare meetingNo is empty");
                return;
            }
            boolean isScreenSharing = v3Media.isScreenSharing();
            // 是否是自己分享的屏幕
            boolean isHaveScreenSharing = isHaveScreenSharing();
            LogUtil.i("ConferenceService","stopScreenShare isScreenSharing:%b, isHaveScreenSharing:%b", isScreenSharing, isHaveScreenSharing);
            // 判断是否是屏幕共享，带有摄像头类型的不用再调用结束共享和取消发布接口
            if(isScreenSharing) {
                // 停止后台录屏服务
                Context context = RongXinApplicationContext.getContext();
                if(context != null) {
                    Intent i = new Intent(context, ScreenCaptureService.class);
                    i.setAction(ScreenCaptureService.Companion.stopAction(context));
                    context.startService(i);
                }
                // 取消屏幕数据的发布
                v3Media.unpublishedScreen();
                // The server stop is sent only when the conference-wide share flag is set.
                if(isHaveScreenSharing) {
                    // 提交结束共享的请求
                    manager.stopScreenInConference(getInstance().mMeetingNo,listener);
                }
            }
        } else {
            LogUtil.e("ConferenceService","stopScreenShare v3RtcEngine is %s, conferenceManager is %s", v3Media , manager);
        }
    }

    public synchronized boolean getheadsetStatsu() {
        // True when an enabled adapter has A2DP, headset or health connected.
        boolean headset = false;
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba != null && ba.isEnabled()) {
            int a2dp = ba.getProfileConnectionState(BluetoothProfile.A2DP); // 可操控蓝牙设备，如带播放暂停功能的蓝牙耳机
            int headset1 = ba.getProfileConnectionState(BluetoothProfile.HEADSET); // 蓝牙头戴式耳机，支持语音输入输出
            int health = ba.getProfileConnectionState(BluetoothProfile.HEALTH); // 蓝牙穿戴式设备
            LogUtil.e("ConferenceService", "ConferenceService.getInstance().getheadsetStatsu() a2dp: " + a2dp);
            LogUtil.e("ConferenceService", "ConferenceService.getInstance().getheadsetStatsu() headset: " + headset1);
            LogUtil.e("ConferenceService", "ConferenceService.getInstance().getheadsetStatsu() health: " + health);
            LogUtil.e("ConferenceService","ConferenceService.getInstance().getheadsetStatsu() ba.getState(): " + ba.getState());
            int flag = -1;
            if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                flag = a2dp;
            } else if (headset1 == BluetoothProfile.STATE_CONNECTED) {
                flag = headset1;
            } else if (health == BluetoothProfile.STATE_CONNECTED) {
                flag = health;
            }
            headset = flag != -1;
        }
        return headset;
    }

    /**
     * 建议使用2s开始间隔一次,初始化会只调用一次不会重复调动
     */
    public void startLiveTimer() {
        // Created once; passes 2000 ms and 60000 ms to startTimer.
        if(timerHandler == null) {
            LogUtil.d("ConferenceService","Live heart: " + "startLiveTimer");
            timerHandler = new LiveTimerHandler(timerCallBack,true);
            timerHandler.startTimer(2 * 1000L, 60 * 1000L);
        }
    }

    public void stopLiveTimer() {
        LogUtil.d("ConferenceService","Live heart: " + "stopLiveTimer");
        // A running handler is stopped. Any handler, running or already stopped, is cleared so
        // that the next startLiveTimer creates a new one.
        if(timerHandler != null) {
            if(!timerHandler.stopped()) {
                timerHandler.stopTimer();
            }
            timerHandler = null;
        }
    }

    private void confHeart() {
        // No channel: no heartbeat.
        if(mChannelId == null) {
            LogUtil.d("ConferenceService","Live heart: " + "mChannelId is null");
            return;
        }
        RLLiveHelper.getInstance().heartLive(mChannelId, new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String result) {
                LogUtil.d("ConferenceService","Live heart: onTimerExpired %b ", true);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                //断线也不用管
                return true;
            }
        });
    }
}
