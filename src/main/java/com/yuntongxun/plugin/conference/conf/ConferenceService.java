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

public class ConferenceService {
    private static final String TAG = "ConferenceService";
    private static ConferenceService instance = new ConferenceService();
    public IConferenceView mUIStub;
    private ECVoIPSetupManager mSetupMgr;
    public final static String CONF_MAXMEMBERS_COUNT = "phoneconference.conf.ConferenceService.conf_maxmembers_count";

    public static final String CONF_PASSWORD = "confrunningactivity_conf_password";
    public static final boolean OPEN_ALL_USER_MUTE = false;
    public final static String DELETE_CONF_NO = "ConferenceService_delete_conf_no";
    private static final long DELAY_FIRST_MILLIS = 2000L;
    private static final long DELAY_MILLIS = 60000L;
    static AudioManager mAudioManager;

    private boolean allowOutCall;
    private static int confMode = 1;
    private static int autoClose = 0;
    private static String moderator = "";
    private static int inviteType = 2;
    public static boolean isInMainActivity = true;
    private static int durationTag = -1;
    private static long amendTime = 0;
    public String mMeetingNo;
    public String lastConfId;
    private String mCallerId;
    public int maxMembers = -1;
    public int joiningTag;
    public int mediaType = 1;
    private String mNickName;
    public String mCallerName = RongXinApplicationContext.getContext().getString(R.string.yhc_str_network_meeting);
    private String mCaller;
    private String startTime;
    private String realStarttime;
    private String mCallId;
    public String mChannelId;
    public String creatorName;
    public boolean inComing;
    private List<ConferenceLog> logList;
    public List<String> mMeetingNos = new ArrayList<>();
    public ArrayList<NetMeetingMember> mMembers = new ArrayList<>();
    public List<AVDSurfaceFrameLayout> frameLayouts = new ArrayList<>();
    public String confName;
    public int enableLoud = 1;
    public int requesConfImLayout = 1;
    private ECTextureViewRenderer mCaptureView;
    private TEBeautyImpl teBeauty = null;
    public String confEndTime;
    public List<YHCConfMember> YHCConfMember_list;
    public long confDuration;
    private NetMeetingMember self;
    public long mDuration = -1;
    public int orientation = 0;
    public int pageTagOrientation = 0;
    public int usedCamaraIndex = 0;
    public boolean orientation_landscape = true;
    private List<String> topicList;
    public String topics;
    public String speakingMember;
    public int modeDisplay = 1;
    public int provincialMode;
    private OnMembersChangeListener listener;
    private OnIssueMembersChangeListener changeListener;
    public OnCreateConfResultListener createConfResultListener;
    public OnSpeakCloudMemberListener cloudMemberListener;
    public OnConferenceMembersActionListener membersActionListener;
    public int maxSpokesMembers;
    private OnConfLiveListener liveListener;
    public int screenSharingState;
    public boolean selfShare;
    public boolean isShareWbss;
    private ECAccountInfo confHost;
    private boolean isAllMute;
    public boolean isExitIng;
    public boolean isGridConfMeeting = false;
    public ConfLayout confLayout;
    public boolean canRaiseHands = false;
    public String confPassword = "";
    private String queryConfTag;
    private String cancelConfTag;
    private Object sendTo;
    private AlertDialog alertDialog;
    private ConfType confType = ConfType.Start;
    private boolean isConfBuilder = false;
    private boolean isMagicPreview = false;
    private boolean mSpeakerOn = false;
    private int groupMaxNum = 0;//多地多组最大于会数量
    private String companyID = "";
    public String chatGroupId;//聊天群组ID
    public int confState;
    public int recordingState;//是否录屏
    public int lockState;//是否锁定
    public int confLiveState;//是否直播
    public long confLiveStartTime;//直播启动时间
    private int selfJoinState;// 是否主动加入会议
    public  int confJoinState;// 是否是加入会议
    public  int wbShareState;// 是否独占观看文档
    public  int wbOperateState;// 是否共同操作文档
    public String playerUrls;//接入地址
    public int wbSharingState;//是否共享文档

    private int joinState;
    private int mRetryCounts;//重试次数
    private int mVoiceRetryCounts;
    public VoipSmallWindow mVoipSmallWindow;
    private OnFrameCallBack mOnFrameCallBack;
    LiveTimerHandler timerHandler;
    private TextureConverter textureFlip = null;
    private TextureConverter textureFlip2 = null;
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
        @Override
        public boolean onTimerExpired() {
            // The return value tells LiveTimerHandler whether to keep firing. Clearing mChannelId
            // ends the heartbeat at the next tick without calling confHeart.
            if (mChannelId == null) {
                LogUtil.d(TAG, "Live heart: mChannelId is null");
                return false;
            }
            confHeart();
            return true;
        }
    };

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

    public String getmCallId() {
        // Falls back to mMeetingNo when no call id has been set, or when it is empty, so callers
        // always get the meeting number before a call id exists.
        if (TextUtil.isEmpty(mCallId)) {
            return mMeetingNo;
        }
        return mCallId;
    }

    public String getSendToID() {
        // Only LiveChatRoomMember and NetMeetingMember are recognised. A null target or any other
        // type yields null.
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
        LiveService liveService = LiveService.getInstance();
        // True only when the current live channel's chat room id equals the send-to id. A null
        // target gives a null id, so equals fails and this returns false.
        if (liveService != null && liveService.getChannel() != null && liveService.getChannel().getChatRoom() != null && liveService.getChannel().getChatRoom().equals(getSendToID())) {
            return true;
        }
        return false;
    }
    public boolean isSendToArtist() {
        LiveService liveService = LiveService.getInstance();
        if (liveService != null && liveService.getChannel() != null && liveService.getChannel().getArtistuid() != null && liveService.getChannel().getArtistuid().equals(getSendToID())) {
            return true;
        }
        return false;
    }

    public boolean isSendToChatRoom(String account) {
        LiveService liveService = LiveService.getInstance();
        if (liveService != null && liveService.getChannel() != null && liveService.getChannel().getChatRoom() != null && liveService.getChannel().getChatRoom().equals(account)) {
            return true;
        }
        return false;
    }

    public String getSendToName() {
        if (sendTo != null) {
            if (sendTo instanceof LiveChatRoomMember) {
                // A chat room target shows its nickname only. A person shows "fullName nickname"
                // when a full name exists, e.g. full name "A" and nickname "b" give "A b".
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
        // The room id and topics are stored before the member list is built. mediaType is written
        // only for audioOnly; otherwise the value already held by the instance stays.
        instance.confRoomId = confRoomId;
        instance.topicList = fileIds;
        if(audioOnly){
            instance.mediaType = 105;
        }
        // setMeetingMembers returns false only when instance is null, so in practice creation
        // depends on outCall alone.
        boolean suc = setMeetingMembers(memebrs, isOwner);
       if(suc){
           // createConf runs only for non-outCall. With outCall under VoIP only a toast is shown,
           // and with outCall otherwise nothing happens.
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
        if(YHCConfConstData.USE_CONF_ROOM){
            ConfRequestUtils.searchConfRoom(1,
                    null, null, null, null,
                    new Callback<SearchRoomResponse>() {
                        @Override
                        public void onResponse(Call<SearchRoomResponse> call, Response<SearchRoomResponse> response) {
                            // A missing response or body, or any status code other than "000000",
                            // is reported to the listener as failure.
                            if(response == null || response.body() == null || !"000000".equals(response.body().getStatusCode())){
                                l.onSearchRoomList(false, null,null);
                                return;
                            }
                            List<ConfRoom> infos = response.body().getConfRoomList();
                            if (infos!=null && infos.size()>0) {
                                ConferenceSetting conferenceSetting = new ConferenceSetting();
                                // Only the first room's settings are persisted. They are
                                // serialised under the user id key, and the room id under userId +
                                // "confRoomId".
                                ConfRoom confRoom = infos.get(0);
                                if(confRoom == null){
                                    l.onSearchRoomList(false, null,null);
                                    return;
                                }
                                try {
                                    conferenceSetting.setMaxMember(confRoom.getMaxMember());
                                    conferenceSetting.setMultiTerminal(confRoom.getMultiTerminal());
                                    conferenceSetting.setMaxDuration(confRoom.getMaxDuration());
                                    String str = SerializableUtil.obj2Str(conferenceSetting);
                                    AppMgr.getSharePreferenceEditor().putString(AppMgr.getUserId()
                                            , str).apply();
                                    AppMgr.getSharePreferenceEditor().putString(AppMgr.getUserId()+"confRoomId"
                                            , confRoom.getConfRoomId()).commit();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The full room list and the recommended room id are passed on,
                                // not only the first room.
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
            // When conference rooms are disabled, a non-null listener still gets a failure
            // callback so callers are not left waiting.
            if(l!=null){
                l.onSearchRoomList(false, null,null);
            }
        }
    }

    /**
     * Rebuilds YHCConfMember_list from scratch on every call. The local user is put first only
     * when not the owner, and the given members follow. Null or empty input still returns true.
     */
    private static boolean setMeetingMembers(List<YHCConfMember> memebrs, boolean isOwner) {
        if (instance == null) {
            return false;
        }
        if (instance.YHCConfMember_list == null) {
            instance.YHCConfMember_list = new ArrayList<>();
        }
        instance.YHCConfMember_list.clear();
        YHCConfMember conf = new YHCConfMember();
        conf.setAccount(AppMgr.getUserId());
        conf.setOutCall(false);
        conf.setPhoneNum(AppMgr.getMobile());
        conf.setName(AppMgr.getUserName());
        // The creator is taken from self() when available, before any list entries are added.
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
        // With no members given, the list holds at most the local user entry.
        if (memebrs == null || memebrs.size() <= 0) {
            return true;
        } else {
            instance.YHCConfMember_list.addAll(memebrs);
        }
        return true;
    }
    public void getWin(long phoneTime) {
        mVoipSmallWindow = getVoipSmallWindow();
        // Reuses the cached window, whose displayed duration was just refreshed from mDuration.
        mVoipSmallWindow.showSmallWindow(200,261,null,phoneTime);
    }
    /**
     * FloatWindow是否显示
     */
    public static boolean isConfFloatWinShow() {
        return FloatWindow.get("conf") != null;
    }

    private VoipSmallWindow getVoipSmallWindow() {
        // Created once and cached. The duration is updated on every call, so a reused window shows
        // the current time.
        if(mVoipSmallWindow == null) {
            mVoipSmallWindow = new VoipSmallWindow(instance.mCallerName, true, false,R.drawable.yh_notify_conf_video_icon);
        }
        mVoipSmallWindow.setVoipTime(mDuration);
        return mVoipSmallWindow;
    }

    public void unInitWinAndNofity() {
        if (mVoipSmallWindow != null) {
            mVoipSmallWindow.unInit();
            // Nulling the field makes the next getWin build a fresh window instead of reusing one
            // after unInit.
            mVoipSmallWindow = null;
        }
    }

    public static void changeToHeadset() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) RongXinApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);

        }
        // Communication mode is set before starting Bluetooth SCO. The loudspeaker is turned off
        // last so audio does not stay on the speaker.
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
        if (instance == null) {
            return;
        }
        // Any small window left from a minimised call is torn down once the full conference UI
        // appears.
        if (instance.mVoipSmallWindow != null) {
            instance.mVoipSmallWindow.unInit();
        }
        instance.mUIStub = uiStub;
        instance.selfJoinState = selfState;
        LogUtil.e(TAG,"onUICreate selfJoinState-------------:"+selfState);
        LogUtil.e(TAG,"onUICreate otherJoinState@@@@@@@@@@@@:"+state);
        instance.initConfConfig();
        // Speaker routing is only switched for a united window that is not an incoming call. It
        // passes the negation of getheadsetStatsu().
        if(isUniteWin && !comming){
            trySwitchSpeaker(!ConferenceService.getInstance().getheadsetStatsu());
        }
    }

    public static void onUIStart(){
        // Preview starts only when a VoIP setup manager exists; otherwise this call does nothing.
        if(ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().getV3RtcEngine().startPreview(1920, 1080);
        }
    }

    public static void onDestroy(){
        if(ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().getV3RtcEngine().stopPreview(true);
        }
        // Besides stopping the preview, audio focus is released and the live timer stopped, so the
        // heartbeat ends with the UI.
        MediaPlayTools.getInstance().releaseAudioFocus();
        instance.stopLiveTimer();
    }


    /**
     * 设置预览View
     *
     * @return 是否设置成功
     */
    public boolean setCaptureView() {
        // Returns false when no UI stub is attached or no setup manager exists. The renderer and
        // beauty module are created before the manager check, so they survive a failed attempt.
        if(mUIStub != null){
            if(mCaptureView == null){
                mCaptureView = new ECTextureViewRenderer(RongXinApplicationContext.getContext());
            }
            if (teBeauty == null) {
                teBeauty = getTeBeauty();
            }
            // Camera index is reset to 0 whenever a capture view is set.
            instance.usedCamaraIndex = 0;
            if(ECDevice.getECVoIPSetupManager() == null){
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.yhc_str_check_network));
                return false;
            }
            // The frame listener must match the current beauty state before the view is handed to
            // the UI.
            setEcRenderTextureMagic(false);
            mUIStub.setCaptureView(mCaptureView);
            return true;
        }
        return false;
    }

    public ECTextureViewRenderer getEcTexture(){
        // Binds the renderer to the setup manager only on first creation. If no UI stub is
        // attached, mCaptureView stays null and null is returned.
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
        if (teBeauty == null) {
            // Set the path of TEBeauty's res assets
            if (!XmagicResParser.setAssetsRes() || !XmagicResParser.setLibsRes()) {
                 return null;
            }

            // Init TEBeauty
            teBeauty = new TEBeautyImpl();
            // The init result is ignored, so a non-null teBeauty does not mean the API finished
            // initialising.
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
        if(null == mCaptureView){
            return;
        }
        ECVoIPSetupManager ecVoIPSetupManager = ECDevice
                .getECVoIPSetupManager();
        if (ecVoIPSetupManager == null) {
            return;
        }
        // The frame listener is installed only while the beauty module exists with magic enabled.
        // Otherwise it is cleared and frames pass through unprocessed.
        if (teBeauty != null && teBeauty.getIsOpenMagic()) {
            ecVoIPSetupManager.getV3RtcEngine().setOnLocalVideoFrameListener(new V3Media.OnVideoFrameListener() {
                @Override
                public int onProcessTexture(int inputTexture, int width, int height) {
                    // Converters are created lazily inside the frame callback so they belong to
                    // the GL context that calls it. They are released and nulled on context
                    // destroy, so a new context builds fresh ones.
                    if (textureFlip == null) {
                        textureFlip = new TextureConverter();
                    }
                    if (textureFlip2 == null) {
                        textureFlip2 = new TextureConverter();
                    }
                    // Front camera frames are converted with rotation 180 and flip flags before
                    // any beauty processing.
                    if (ecVoIPSetupManager.getV3RtcEngine().isFrontCamera()) {
                        inputTexture = textureFlip.convert(inputTexture, width, height, 180, false, true);
                    }
                    // While getEcPreView is true, the converted frame is returned without beauty
                    // processing.
                    if(getInstance().getEcPreView()){
                        return inputTexture;
                    }
                    // This re-checks teBeauty because it can be replaced through setTeBeauty, or
                    // magic turned off, after the listener was installed.
                    return teBeauty != null && teBeauty.getIsOpenMagic() ? teBeauty.process(inputTexture, width, height) : inputTexture;
                }

                @Override
                public void onGLContextCreated() {
                    // The beauty module is resumed and paused together with the GL context it
                    // renders in.
                    if (teBeauty != null) {
                        teBeauty.onResume();
                    }
                }

                @Override
                public void onGLContextDestroy() {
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
            ecVoIPSetupManager.getV3RtcEngine().setOnLocalVideoFrameListener(null);
        }
    }

}
