/*
 * Builds a preference-list screen that creates a live broadcast, shows an existing one, or edits
 * and saves it. The current mode is held in `type` and changed through setType. With no
 * "extra_channel" in the intent, a fresh RLLiveBean is filled from the form and sent with
 * createLive. Otherwise the channel is fetched by initLiveInfo, arrives in onRequestResult, and
 * later saves go out with editLive. Form rows write into mChannelBean as they change, while
 * mChannel keeps the server copy behind the read-only summaries. Choice rows expand inline by
 * inserting child rows under their parent, and a selected document is uploaded through OssService
 * before the save request runs.
 */
package com.yuntongxun.plugin.live.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.base.CCPLayoutListenerView;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.helper.RXContentMenuHelper;
import com.yuntongxun.plugin.common.common.menu.ActionMenu;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.PermissionActivity;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.common.RLFileUtil;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.common.SmoothScrollToPosition;
import com.yuntongxun.plugin.live.common.camerautil.BitmapHelper;
import com.yuntongxun.plugin.live.common.camerautil.CameraIntentHelper;
import com.yuntongxun.plugin.live.common.camerautil.CameraIntentHelperCallback;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLFileAccessor;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.core.oss.IViewDisplay;
import com.yuntongxun.plugin.live.core.oss.OssService;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLClassify;
import com.yuntongxun.plugin.live.model.RLGroupItem;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLOrgInfo;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.model.RLSignInfo;
import com.yuntongxun.plugin.live.net.AgreementInfoRsp;
import com.yuntongxun.plugin.live.net.model.LimitType;
import com.yuntongxun.plugin.live.net.model.LiveReward;
import com.yuntongxun.plugin.live.net.model.RLLiveBean;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.ScreenMode;
import com.yuntongxun.plugin.live.net.model.ShowPingJiaSetting;
import com.yuntongxun.plugin.live.net.model.ShowUserList;
import com.yuntongxun.plugin.live.preference.CCPPreference;
import com.yuntongxun.plugin.live.preference.CheckIconPreference;
import com.yuntongxun.plugin.live.preference.CheckIconTipsPreference;
import com.yuntongxun.plugin.live.preference.EditContent1Preference;
import com.yuntongxun.plugin.live.preference.EditContentPreference;
import com.yuntongxun.plugin.live.preference.IPreferenceScreen;
import com.yuntongxun.plugin.live.preference.LiveCoverPreference;
import com.yuntongxun.plugin.live.preference.Preference;
import com.yuntongxun.plugin.live.preference.PreferenceSmallCategory;
import com.yuntongxun.plugin.live.preference.SemicircleSwitchPreference;
import com.yuntongxun.plugin.live.preference.TitleInputPreference;
import com.yuntongxun.plugin.live.ui.activity.FileBrowserActivity;
import com.yuntongxun.plugin.live.ui.activity.ParticipantListActivity;
import com.yuntongxun.plugin.live.ui.activity.QuestionSelectUI;
import com.yuntongxun.plugin.live.ui.activity.WarmUpSelectUI;
import com.yuntongxun.plugin.live.ui.activity.WatchLimitUI;
import com.yuntongxun.plugin.live.ui.fragment.AgreementFragment;
import com.yuntongxun.plugin.live.widget.RLLiveFooterView;
import com.yuntongxun.plugin.live.widget.RLProgressDialog;
import com.yuntongxun.plugin.live.widget.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity that serves as the upload display for OssService, as the listener for the channel-info
 * request started in initLiveInfo, and as the list's scroll listener. All three paths feed back
 * into the same form state held in mChannel and mChannelBean.
 */
public class StartLivingUI extends CCPPreference implements IViewDisplay, RLLiveHelper.OnResponseListener<RLChannel>, AbsListView.OnScrollListener{
    private static final String TAG = "RLYTXLive.StartLivingUI";
    /**
     * Boolean intent extra, read only when no channel is passed in. When true, the new bean starts
     * with reward set to yes and share model 1; otherwise reward is no and share model 0.
     */
    public static final String EXTRA_IS_KNOWNLADGE_MODEL = "extra_is_knownladge_model";
    /** layout视图状态模式 **/
    private final static int TYPE_LIVE_VIEW = 1;
    /**
     * Edit mode for an existing channel, entered from TYPE_LIVE_VIEW through the footer's hollow
     * button. After a successful save the screen returns to TYPE_LIVE_VIEW.
     */
    private final static int TYPE_LIVE_EDIT = 2;
    /**
     * Create mode, the starting mode when the intent carries no channel. Live mode, screen type,
     * reward and several enable states are open only in this mode.
     */
    private final static int TYPE_LIVE_NORMAL = 3;
    /**
     * Opening mode for an IWP channel (getIsIwp "1") whose status is "0". isEditMode counts it as
     * editable, because only TYPE_LIVE_VIEW is excluded there.
     */
    private final static int TYPE_LIVE_IWP_END = 4;
    /**
     * Edit mode entered from TYPE_LIVE_IWP_END; a successful editLive returns the screen to
     * TYPE_LIVE_IWP_END rather than to TYPE_LIVE_VIEW.
     */
    private final static int TYPE_LIVE_IWP_END_EDIT = 5;
    private final static int REQUEST_CODE_EDIT_TITLE = 1;
    private final static int REQUEST_CODE_EDIT_DESC = 2;
    /**
     * Codes for screens started from onPreferenceClick. onActivityResult dispatches on them only
     * after it has routed the camera codes away and dropped results that are not RESULT_OK or
     * carry no data.
     */
    private static final int REQUEST_CODE_WATCH_LIMIT = 4;
    private static final int REQUEST_CODE_SELECTOR_FILE = 5;
    private static final int REQUEST_CODE_SELECTOR_WARM_UP = 6;
    private static final int REQUEST_CODE_SELECTOR_QUESTION = 7;
    /**
     * Current screen mode. Change it only through setType, so that enable states, forward flags,
     * the footer and the share item are rebuilt together.
     */
    private int type = TYPE_LIVE_NORMAL;
    /** 分类 **/
    private int mClassifyPanelIndex = -1;
    /**
     * Each of these index fields is -1 while its inline panel is collapsed. Otherwise it holds the
     * list position of the parent row, so the next tap on the parent removes the children instead
     * of inserting them a second time.
     */
    private int mLiveModeIndex = -1;
    private int mLiveTypeIndex = -1;
    private int mShowUserListIndex = -1;
    private int mShowPingjiaSettingIndex = -1;
    private int mLiveRewardIndex = -1;
    private int mLiveIwpIndex = -1;
    /**
     * Child rows for the inline panels. mClassifyList is filled from the server reply in
     * loadClassify; the other lists are built on first expansion and reused afterwards, so their
     * CheckIconPreference objects move in and out of the screen.
     */
    private List<CheckIconPreference> mClassifyList;
    private List<CheckIconPreference> mLiveType;
    private List<CheckIconPreference> mShowUserList;
    private List<CheckIconPreference> mShowPingjiaSetting;
    private List<CheckIconPreference> mLiveReward;
    private List<CheckIconTipsPreference> mLiveMode;
    /**
     * The five rows that showIwpView inserts for classify type "4", kept together so they can be
     * removed as a group when another classify is picked.
     */
    private List<Preference> mListIwp;
    /**
     * Bottom bar with a hollow button and a solid button. initNavigationBar sets their text and
     * listeners for each mode, and onClickEnabled and onRequestFailure change their state later.
     */
    protected RLLiveFooterView mFooterView;
    /**
     * Editable copy that is sent to createLive or editLive. It is built empty in create mode, or
     * from mChannel on the first edit tap or the first server reply, whichever comes first.
     */
    private RLLiveBean mChannelBean;
    /**
     * Server-side channel, null when the screen was opened to create a broadcast.
     * startRequestUpdateChannel uses this null check to choose between createLive and editLive.
     */
    protected RLChannel mChannel;
    /**
     * Created on the first document upload in setLiveFile, reused for later uploads, and released
     * in onDestroy.
     */
    private OssService mService;
    /**
     * Stays true until a start time is picked in showPickerView. After a successful create, true
     * starts the conference at once and false opens the advance-notice screen through
     * gotoLiveAdvance.
     */
    private boolean mStartLiveNow = true;
    /**
     * Sent with setDefaultImg on create. It is 1 while the default cover is in use and becomes 0
     * once a camera or album photo has been decoded into the cover.
     */
    private int isUpdateCoverImage = 1;
    private boolean isKnownladgeShare;

    /**
     * Main-looper handler for the OssService callbacks: uploadComplete sends 3, uploadFail sends 4
     * and updateProgress sends 5. This way dialog and toast work runs on the UI thread, whatever
     * thread the upload reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // On a server callback whose Status is OK, dealWithUploadDoc stores the object
                    // key and the save request continues. Otherwise the key is cleared, so the
                    // next submit starts the upload again.
                    if (msg.obj instanceof PutObjectResult) {
                        if (dealWithUploadDoc((PutObjectResult) msg.obj)) {
                            startRequestUpdateChannel();
                        } else {
                            if (mRLProgressDialog != null) {
                                mRLProgressDialog.dismiss();
                            }
                            if (mChannelBean != null) {
                                mChannelBean.setObjectKey(null);
                            }
                            ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                        }
                    }
                    break;
                case 4:
                    if (mRLProgressDialog != null) {
                        mRLProgressDialog.dismiss();
                    }
                    // Clearing the object key makes startCreateLiveRoom retry the upload on the
                    // next submit, instead of saving with a file path that has no uploaded object.
                    if (mChannelBean != null) {
                        mChannelBean.setObjectKey(null);
                    }
                    LogUtil.e(TAG, "%s ", BackwardSupportUtil.nullAsNil((String) msg.obj));
                    ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                    break;
                case 5:
                    // The progress text is refreshed only while a dialog already exists. arg1
                    // carries the clamped percentage from updateProgress, so 42 is shown as "42%"
                    // inside R.string.rlytx_file_upload.
                    if (mRLProgressDialog != null) {
                        showProgressDialog(getString(R.string.rlytx_file_upload, msg.arg1 + ("%")));
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFooterView = (RLLiveFooterView) findViewById(R.id.rlytx_footer);
        loadClassify();
        // Share action: the channel is handed to LiveService before the share dialog opens.
        // setType makes this item visible only in TYPE_LIVE_VIEW and TYPE_LIVE_IWP_END.
        setActionMenuItem(1, R.string.app_share, R.mipmap.rlytx_title_share_icon, item -> {
            LiveService.getInstance().setChannel(mChannel);
            showShareWindow(null);
            return true;
        });

        mChannel = getIntent().getParcelableExtra("extra_channel");
        // Create path: no channel is passed, so a blank bean is prepared and the real-name flag
        // starts as "1". setWatchLimit then appends the real-name marker to the watch summary.
        if (mChannel == null) {
            setActionBarTitle(R.string.rlytx_create_live);
            setType(TYPE_LIVE_NORMAL);
            mChannelBean = new RLLiveBean();
            isKnownladgeShare = getIntent().getBooleanExtra(EXTRA_IS_KNOWNLADGE_MODEL, false);
            if(isKnownladgeShare){
                mChannelBean.setLiveReward(LiveReward.yes);
                mChannelBean.setIsShareModel(1);
            }else {
                mChannelBean.setLiveReward(LiveReward.no);
                mChannelBean.setIsShareModel(0);
            }
            mChannelBean.setRealName("1");
        } else {
            // Existing channel: the footer buttons are reset and a loading dialog is shown until
            // getLiveInfo answers through onRequestResult or onRequestFailure.
            showProgressDialog(getLoadingChannelTips());
            if(mFooterView!=null){
                mFooterView.showButton(false, true);
            }
            initLiveInfo();
            // IWP channels whose status is "0" open in TYPE_LIVE_IWP_END; every other existing
            // channel opens in TYPE_LIVE_VIEW. The title set next replaces the one that setType's
            // navigation setup wrote.
            if(mChannel.getIsIwp().equals("1")){
                if(mChannel.getStatus().equals("0")){
                    setType(TYPE_LIVE_IWP_END);
                }else{
                    setType(TYPE_LIVE_VIEW);
                }
            }else {
                setType(TYPE_LIVE_VIEW);
            }
            setActionBarTitle(getChannelActionBarTitle());
            onClickEnabled();
        }
        // These two rows are removed by key in every mode. This happens after setType has already
        // set their states, so only the rows left in the layout are shown.
        getIPreferenceScreen().removePreference("settings_live_limit_chat");
        getIPreferenceScreen().removePreference("settings_live_like_count");
        initPreference();
        initLayoutBaseListener();
        // The document row is removed after initPreference has filled it. Its file path can still
        // reach the bean through setLiveFilePreference when the server channel carries a file.
        getIPreferenceScreen().removePreference("settings_live_select_doc");

        // The rating rows stay only when the stored comment switch is true; a switch that was
        // never saved reads as false, and both rows are removed.
        boolean switchState = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_HAS_COMMENT_SWITCH.getId(), false);
        if(!switchState){
            getIPreferenceScreen().removePreference("settings_pingjia_setting_type");
            getIPreferenceScreen().removePreference("settings_pingjia_setting_type_tips");
        }
        // The scroll listener hides the keyboard and drops focus when the user starts dragging the
        // list.
        getListView().setOnScrollListener(this);
    }

    /**
     * Requests the channel for the stored live id, passing "0" through unchanged, with this
     * activity as listener. Also called after a successful edit and when request 0x11 returns
     * without RESULT_OK, to reload the form.
     */
    protected void initLiveInfo() {
        RLLiveHelper.getInstance().getLiveInfo(mChannel.getLive_id(),"0",this);
    }

    protected int getChannelActionBarTitle() {
        return R.string.rlytx_live_desc;
    }

    protected String getLoadingChannelTips() {
        return getString(R.string.rlytx_loading_channel_info);
    }

    /**
     * The size listener only logs the old and new dimensions of the base view; layout changes
     * cause no other work here.
     */
    private void initLayoutBaseListener() {
        CCPLayoutListenerView baseView = (CCPLayoutListenerView) findViewById(R.id.ytx_base_view);
        if (baseView != null) {
            baseView.setOnSizeChangedListener(new CCPLayoutListenerView.OnSizeChangedListener() {
                @Override
                public void onSizeChanged(int w, int h, int oldw, int oldh) {
                    LogUtil.d(TAG, "onSizeChanged w %d h %d , oldw %d oldh %d ", w, h, oldw, oldh);
                }
            });
        }
    }

    /**
     * True for every mode except TYPE_LIVE_VIEW. TYPE_LIVE_IWP_END therefore counts as editable
     * here and in callers such as buildRequiredCondition, initShouldForward and the cover setup.
     */
    private boolean isEditMode() {
        return type != TYPE_LIVE_VIEW;
    }

    private boolean isIWPEditMode(){
        return type == TYPE_LIVE_IWP_END_EDIT;
    }

    /**
     * A shut or currently broadcasting channel hides the footer and shows only its playback state.
     * A broadcasting IWP channel is the exception: it keeps the footer and its navigation. In
     * every other case the statistics rows are removed, so they remain only for shut or
     * broadcasting channels.
     */
    private void initUIStyle(){
        if(mChannel != null && (mChannel.isLiveShut() || mChannel.isTheBroadcast())){
            mFooterView.setVisibility(View.GONE);
            showBroadcastPlayer();
            if(mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()){
                mFooterView.setVisibility(View.VISIBLE);
                initNavigationBar();
            }
        }else {
            initLiveDataPreference();
            initNavigationBar();
        }
    }

    /**
     * Sets up the footer for each mode. Create gets one solid submit button; view gets edit plus
     * enter-room; IWP end gets only edit. The remaining edit modes, TYPE_LIVE_EDIT and
     * TYPE_LIVE_IWP_END_EDIT, get a solid save button.
     */
    protected void initNavigationBar() {
        setActionBarTitle(R.string.rlytx_live_desc);
        if(type == TYPE_LIVE_NORMAL) {  //创建视频直播
            mFooterView.showButton(false, true);
            mFooterView.setSolidText(R.string.rlytx_create_live);
            mFooterView.setOnSolidClickListener(new RLLiveFooterView.OnSolidClickListener() {
                @Override
                public void click(View v) {
                    startCreateLiveRoom();
                }
            });
        } else  if(type == TYPE_LIVE_VIEW){ //查看视频直播
            // Edit is offered only when isAdvanceNotice is true. Tapping it switches to
            // TYPE_LIVE_EDIT and builds mChannelBean from mChannel if no bean exists yet, so edits
            // start from the server values.
            mFooterView.showButton(mChannel != null && mChannel.isAdvanceNotice(), true);
            mFooterView.setHollowText(R.string.app_edit);
            mFooterView.setOnHollowClickListener(new RLLiveFooterView.OnHollowClickListener() {
                @Override
                public void click(View v) {
                    setType(TYPE_LIVE_EDIT);
                    if (mChannelBean == null) {
                        mChannelBean = new RLLiveBean(mChannel);
                    }
                    setActionBarTitle(R.string.rlytx_edit_live);
                    notifyChanged();
                }
            });
            mFooterView.setSolidText(R.string.rlytx_enter_live_room);
            // For third-party streams, status "2" labels the button to start now and status "1"
            // disables it. Other statuses keep the enter-room text. gotoLiveBroadcast branches on
            // the same status values.
            if (mChannel.getLiveMode() == RLLiveMode.THIRD_LIVE) {
                if ("2".equals(mChannel.getStatus())) {
                    mFooterView.setSolidText(R.string.ytx_start_now);
                } else if ("1".equals(mChannel.getStatus())) {
                    mFooterView.setSolidText(R.string.ytx_start_living);
                    mFooterView.setSolidEnabled(false);
                } else {
                    mFooterView.setSolidText(R.string.rlytx_enter_live_room);
                }
            }

            mFooterView.setOnSolidClickListener(new RLLiveFooterView.OnSolidClickListener() {
                @Override
                public void click(View v) {
                    gotoLiveBroadcast();
                }
            });
        } else if(type == TYPE_LIVE_IWP_END){
            // Edit is offered when a channel exists. Tapping it moves the screen to
            // TYPE_LIVE_IWP_END_EDIT, the mode in which the watch-limit row can be forwarded for a
            // broadcasting IWP channel.
            mFooterView.showButton(mChannel == null ? false : true, false);
            mFooterView.setHollowText(R.string.app_edit);
            setActionBarTitle(R.string.rlytx_live_desc);
            mFooterView.setOnHollowClickListener(new RLLiveFooterView.OnHollowClickListener() {
                @Override
                public void click(View v) {
                    setType(TYPE_LIVE_IWP_END_EDIT);
                    if (mChannelBean == null) {
                        mChannelBean = new RLLiveBean(mChannel);
                    }
                    setActionBarTitle(R.string.rlytx_edit_live);
                    notifyChanged();
                }
            });
        }
        else {
            // TYPE_LIVE_EDIT and TYPE_LIVE_IWP_END_EDIT end up here. The save button reuses
            // startCreateLiveRoom, which calls editLive rather than createLive because mChannel is
            // set.
            mFooterView.showButton(false, true);
            mFooterView.setSolidText(R.string.rlytx_edit_save);
            mFooterView.setOnSolidClickListener(new RLLiveFooterView.OnSolidClickListener() {
                @Override
                public void click(View v) {
                    startCreateLiveRoom();
                }
            });
        }
    }
    /**
     * The playback control appears when the channel has a recording URL or at least one warm-up
     * video. The cover tap in onPreferenceClick plays these sources in the same order: recording
     * first, then warm-up.
     */
    protected void showBroadcastPlayer() {
        LiveCoverPreference preference = (LiveCoverPreference) getIPreferenceScreen().getBasePreference("settings_live_cover");
        if (preference != null) {
            if (mChannel != null && (!BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl()) || (mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty()))) {
                preference.showPlayback();
            } else {
                preference.hidePlayback();
            }
        }
    }

    /**
     * Fills the rows from mChannel, or from blanks in create mode, and copies the values into
     * mChannelBean through the setters. It runs from onCreate and again at the end of
     * onRequestResult, so each setter runs once with the intent's channel and again with the
     * server's.
     */
    protected void initPreference() {
        initUIStyle();
        setLiveCoverImage(mChannel != null ? mChannel.getCoverImg() : null, null);
        setLiveTitle(mChannel != null ? mChannel.getTitle() : "");
        setLiveIntroduce(mChannel != null ? mChannel.getIntroduce() : "");
        setLiveClassify(mChannel != null ? mChannel.getClassify_name() : null);
        setLiveStartDateTime(mChannel != null ? mChannel.getOpenTime() : "");
        setLiveMode();
        setLiveType();
        setShowUserList();
        setShowPingJiaSetting();
        setLiveReward();
        setLiveSignCount();
        setLiveWatchTimeLength();
        // 1 when the channel has a password, otherwise 0. The pair is written to shared
        // preferences, and onDestroy resets them to 0 and an empty password.
        int value = mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getPassword()) ? 1 : 0;
        setWatchDefaultLimit(value, mChannel != null ? mChannel.getPassword() : "");

        // Attendance rows are filled only for IWP channels. For all others the IWP rows are
        // removed by key, which removes nothing if they are not present.
        if (mChannel != null && mChannel.getIsIwp().equals("1")) {
            setMorningThing();
            setAttendance(mChannel != null ? mChannel.getAttendanceContent() : "");
        } else {
            removeIwpPreference();
        }
        setWatchLimit();
        setWarmUpInfo();
        setWatchLiveNum();
        // Chat defaults to allowed in create mode. For an existing channel the value "1" means
        // allowed, and any other value, including null, means limited.
        if((type == TYPE_LIVE_NORMAL)){
            setChatLimit(true);
        }else if(mChannel != null){
            setChatLimit("1".equals(mChannel.getChat()));
        }
    }

    private void setLiveSignCount() { //签到人数
        Preference preference = getIPreferenceScreen().getBasePreference("settings_live_sign_count");
        if (preference != null) {
            preference.setSummary(mChannel != null ? String.valueOf(mChannel.getSignCount()) : "");
        }
    }

    /**
     * The duration is parsed as a count of seconds with 0 as the fallback. A zero, negative or
     * unparsable value leaves the row untouched; for example "90" shows as formatTime(90), which
     * is "1分钟30秒".
     */
    private void setLiveWatchTimeLength() { //总时长
        if (mChannel != null) {
            long time = BackwardSupportUtil.getLong(mChannel.getDuration(), 0);
            if (time > 0) {
                Preference preference = getIPreferenceScreen().getBasePreference("settings_live_time_length");
                if (preference != null) {
                    preference.setSummary(formatTime(time));
                }
            }
        }
    }

    /**
     * The count may arrive as a decimal string, so it is parsed as a float and truncated. "12.0"
     * shows "12", while "abc" throws NumberFormatException and leaves an empty summary.
     */
    private void setWatchLiveNum() { //观播人数
        if(mChannel != null){
            String watchLiveNum = mChannel.getWatchLiveNum();
            Preference preference = getIPreferenceScreen().getBasePreference("settings_watch_live_num");
            if (preference != null) {
                try {
                    preference.setSummary(watchLiveNum == null ? "" : String.valueOf(Float.valueOf(watchLiveNum).intValue()));
                } catch (Exception e) {
                    preference.setSummary("");
                }
            }
        }
    }
    /**
     * Converts seconds into a text duration with minutes and seconds zero-padded to two digits.
     * 3725 gives "1小时02分钟05秒" (3725/3600=1, 125/60=2, 3725%60=5); 125 gives "2分钟05秒", because
     * values below 3600 skip the hour part.
     */
    static String formatTime(long k) {
        return k >= 3600
                ? String.format(Locale.US, "%d%s%02d%s%02d%s", k / 3600, "小时", (k % 3600) / 60, "分钟", k % 60,"秒")
                : String.format(Locale.US, "%d%s%02d%s", k / 60, "分钟", k % 60,"秒");
    }

    /**
     * Defaults to INTERACTIVE in create mode. The label shown is that of the enum at position
     * value-1, so enum values must count from 1 in declaration order. A value past the end of the
     * array leaves the summary as it was.
     */
    private void setLiveMode() {
        RLLiveMode mode = RLLiveMode.INTERACTIVE;
        if (mChannel != null) {
            mode = mChannel.getLiveMode();
        }
        if (mode != null) {
            Preference preference = getIPreferenceScreen().getBasePreference("settings_live_mode");
            if (preference != null) {
                RLLiveMode[] modes = RLLiveMode.values();
                if(mode.getValue() - 1 < modes.length) {
                    preference.setSummary(modes[mode.getValue() - 1].getText());
                }
            }
        }
    }

    /**
     * ScreenMode values count from 1, so value 1 maps to the first entry of
     * R.array.rlytx_live_type. LANDSCAPE is the create-mode default, and a null screen mode leaves
     * the row untouched.
     */
    private void setLiveType() {
        ScreenMode screenMode = ScreenMode.LANDSCAPE;
        if (mChannel != null) {
            screenMode = mChannel.getScreenMode();
        }

        if (screenMode != null) {
            Preference preference = getIPreferenceScreen().getBasePreference("settings_live_type");
            if (preference != null) {
                preference.setSummary(getResources().getStringArray(R.array.rlytx_live_type)[screenMode.getValue() - 1]);
            }
        }
    }

    /**
     * A server value that findByValue cannot match, or a missing one, falls back to
     * ShowUserList.no.
     */
    private void setShowUserList(){  //显示在线用户列表
        ShowUserList showUserList = ShowUserList.no;
        if(mChannel != null){
            showUserList = ShowUserList.findByValue(mChannel.getShowUserList());
        }
        if(showUserList == null){
            showUserList = ShowUserList.no;
        }
        if (showUserList != null) {
            Preference preference = getIPreferenceScreen().getBasePreference("settings_show_user_list_type");
            if (preference != null) {
                preference.setSummary(showUserList.getNameResID());
            }
        }
    }

    /**
     * When a bean exists its value wins over the channel's, so a choice made in the panel, or one
     * forced by showIwpView, is what the summary shows. A null value falls back to no.
     */
    private void setShowPingJiaSetting(){  //是否开启评价功能
        ShowPingJiaSetting showPingJiaSetting = ShowPingJiaSetting.no;
        if(mChannel != null){
            showPingJiaSetting = ShowPingJiaSetting.findByValue(mChannel.getShowPingjiaSetting());
        }
        if(mChannelBean != null){
            showPingJiaSetting = mChannelBean.getIsShowPingjiaSettting();
        }
        if(showPingJiaSetting == null){
            showPingJiaSetting = ShowPingJiaSetting.no;
        }
        if (showPingJiaSetting != null) {
            Preference preference = getIPreferenceScreen().getBasePreference("settings_pingjia_setting_type");
            if (preference != null) {
                preference.setSummary(showPingJiaSetting.getNameResID());
            }
        }
    }

    /**
     * Both reward rows are removed each time the form is filled or refreshed, in every mode.
     */
    private void setLiveReward(){  // 是否开启打赏功能
        getIPreferenceScreen().removePreference("settings_reward");
        getIPreferenceScreen().removePreference("settings_reward_tip");
    }
    /**
     * Called for channels that are neither shut nor broadcasting. The statistics rows (data
     * header, duration, viewers, participants, likes, sign-ins) and the reward rows are removed by
     * key.
     */
    private void initLiveDataPreference() {
        IPreferenceScreen preferenceManager = getIPreferenceScreen();
        preferenceManager.removePreference("settings_live_data");
        preferenceManager.removePreference("settings_live_time_length");
        preferenceManager.removePreference("settings_watch_live_num");
        preferenceManager.removePreference("settings_live_participant");
        preferenceManager.removePreference("settings_live_like_count");
        preferenceManager.removePreference("settings_live_sign_count");
        preferenceManager.removePreference("settings_reward_tip");
        preferenceManager.removePreference("settings_reward");
    }

    /**
     * Removes the IWP rows by key. The gap rows that showIwpView adds have no key, so showIwpView
     * also removes its own list separately.
     */
    private void removeIwpPreference(){
        IPreferenceScreen preferenceManager = getIPreferenceScreen();
        preferenceManager.removePreference("settings_iwp_zhaohui");
        preferenceManager.removePreference("settings_iwp_zhaohui_line");
        preferenceManager.removePreference("settings_iwp_chuqin");
        preferenceManager.removePreference("settings_iwp_chuqin_line");
    }

    /**
     * Creates the progress dialog once and then reuses it, changing only the message and showing
     * it again if hidden. Loading, document-upload and upload-progress text all go through this
     * single dialog.
     */
    public void showProgressDialog(String message) {
        if (mRLProgressDialog == null) {
            mRLProgressDialog = RLProgressDialog.show(this, message, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }

        mRLProgressDialog.setMessage(message);
        if (!mRLProgressDialog.isShowing()) {
            mRLProgressDialog.show();
        }
    }

    /**
     * Also dismisses this screen's own progress dialog, which the base class does not track.
     */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (mRLProgressDialog != null) {
            mRLProgressDialog.dismiss();
        }
    }

    /**
     * In create and edit modes the title gets a red required star first. The summary is then set
     * to the classify name, which may be null.
     */
    private void setLiveClassify(String classify) {
        Preference categoryPreference = getIPreferenceScreen().getBasePreference("settings_live_classify");
        if (categoryPreference != null) {
            if (type == TYPE_LIVE_EDIT || type == TYPE_LIVE_NORMAL) {
                buildRequiredCondition(categoryPreference);
            }
            categoryPreference.setSummary(classify);
        }
    }


    /**
     * Sets each row's forward flag from the mode. Most rows follow isEditMode; live mode, screen
     * type and reward follow create mode only. Rows with an IWP check are turned off for a
     * broadcasting IWP channel, except watch limit, which then follows isIWPEditMode.
     */
    private void initShouldForward() {
        Preference categoryPreference = getIPreferenceScreen().getBasePreference("settings_live_classify");
        boolean shouldForward = false;
        if (categoryPreference != null) {
            if (mChannel != null) {
                if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                    categoryPreference.setShouldForward(false);
                } else {
                    shouldForward = isEditMode();
                    categoryPreference.setShouldForward(shouldForward);
                    buildRequiredCondition(categoryPreference);
                }
            } else {
                shouldForward = isEditMode();
                categoryPreference.setShouldForward(shouldForward);
                buildRequiredCondition(categoryPreference);
            }
        }

        Preference timePref = getIPreferenceScreen().getBasePreference("settings_live_time");
        if (timePref != null) {
            timePref.setShouldForward(isEditMode());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                timePref.setShouldForward(false);
            }
        }

        Preference docSelectPref = getIPreferenceScreen().getBasePreference("settings_live_select_doc");
        if (docSelectPref != null) {
            docSelectPref.setShouldForward(isEditMode());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                docSelectPref.setShouldForward(false);
            }
        }
        Preference modePref = getIPreferenceScreen().getBasePreference("settings_live_mode");
        if (modePref != null) {
            modePref.setShouldForward(type == TYPE_LIVE_NORMAL);
        }
        Preference typePref = getIPreferenceScreen().getBasePreference("settings_live_type");
        if (typePref != null) {
            typePref.setShouldForward(type == TYPE_LIVE_NORMAL);
        }
        Preference questionPref = getIPreferenceScreen().getBasePreference("settings_live_question");
        if (questionPref != null) {
            questionPref.setShouldForward(isEditMode());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                questionPref.setShouldForward(false);
            }
        }
        Preference warmUpPref = getIPreferenceScreen().getBasePreference("settings_live_warm_up");
        if (warmUpPref != null) {
            warmUpPref.setShouldForward(isEditMode());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                warmUpPref.setShouldForward(false);
            }
        }
        Preference watchPref = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
        if (watchPref != null) {
            watchPref.setShouldForward(isEditMode());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                watchPref.setShouldForward(isIWPEditMode());
            }
        }
        Preference showUserListPref = getIPreferenceScreen().getBasePreference("settings_show_user_list_type");
        if (showUserListPref != null) {
            showUserListPref.setShouldForward(isEditMode());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                showUserListPref.setShouldForward(false);
            }
        }

        Preference showPingJiaSettingPref = getIPreferenceScreen().getBasePreference("settings_pingjia_setting_type");
        if (showPingJiaSettingPref != null) {
            showPingJiaSettingPref.setShouldForward(isEditMode());
        }

        Preference showRewardPref = getIPreferenceScreen().getBasePreference("settings_reward");
        if (showRewardPref != null) {
            showRewardPref.setShouldForward(type == TYPE_LIVE_NORMAL);
        }

        // For a broadcasting IWP channel the title gets no required star; in every other case
        // buildRequiredCondition adds it in edit modes.
        if(mChannel != null) {
            if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) { //早会回顾 不处理
            }else {
                buildRequiredCondition(getIPreferenceScreen().getBasePreference("settings_live_title"));
            }
        }else {
            buildRequiredCondition(getIPreferenceScreen().getBasePreference("settings_live_title"));
        }
    }

    /**
     * Stores the local path and file name in the bean. startCreateLiveRoom uploads the file when a
     * path is set and no object key exists yet.
     */
    private void setLiveFilePreference(String fileUtl, String fileName) {
        if(mChannelBean != null){
            mChannelBean.setFileUrl(fileUtl);
            mChannelBean.setName(fileName);
        }
        Preference categoryPreference = getIPreferenceScreen().getBasePreference("settings_live_select_doc");
        if (categoryPreference != null) {
            categoryPreference.setSummary(fileName);
        }
    }

    private void setMorningThing(){
    }
    /**
     * Binds the attendance editor. It is disabled when the channel is closed and also in
     * TYPE_LIVE_IWP_END, and is capped at 1000 characters. The bean receives the initial text at
     * the end, even when the row is absent.
     */
    private void setAttendance(String attendance){
        final IPreferenceScreen preferenceManager = getIPreferenceScreen();
        final EditContent1Preference contentPreference = (EditContent1Preference) preferenceManager.getBasePreference("settings_iwp_chuqin");
        if (contentPreference != null) {
            contentPreference.setText(attendance);
            contentPreference.setEnabled(!isChannelClose());
             if(type == TYPE_LIVE_IWP_END){
                contentPreference.setEnabled(false);
            }
            contentPreference.setInputFilter(1000);
            contentPreference.setOnInputLimitListener(maxLimit -> ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips));
            contentPreference.addTextChangedListener(s -> {
                if (mChannelBean != null) {
                    // Text of 1001 characters or more is stored cut to its first 1000; for
                    // example, 1005 characters keep indexes 0 to 999. Empty text stores "". Every
                    // change then refreshes the submit state.
                    if (!TextUtils.isEmpty(s) && s.length() >= 1001) {
                        String str = s.subSequence(0, 1000).toString();
                        mChannelBean.setIwpAttencnce(str.toString());
                    }else if (!TextUtils.isEmpty(s)) {
                        mChannelBean.setIwpAttencnce(s.toString());
                    } else {
                        mChannelBean.setIwpAttencnce("");
                    }
                }
                onClickEnabled();
            });
            // When focus changes, the list is scrolled so that this row sits at the top, found by
            // its key's current position.
            contentPreference.setOnFocusChangeListener((preference, hasFocus) -> {
                int index = preferenceManager.indexOf("settings_iwp_chuqin");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), index, 0, false);
            });
        }
        if (mChannelBean != null) {
            mChannelBean.setIwpAttencnce(attendance);
        }
    }
    /**
     * Does nothing until a bean exists. The summary is the R.array.rlytx_watch_limit_summary entry
     * at the LimitType ordinal, so that array must follow the enum's declaration order. A
     * real-name value of "1" appends the marker text after a comma.
     */
    private void setWatchLimit() {
        if (mChannelBean == null) {
            return;
        }
        Preference preference = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
        if (preference == null) {
            return;
        }
        String Summary = getResources().getStringArray(R.array.rlytx_watch_limit_summary)[mChannelBean.getLimitType().ordinal()];
        if("1".equals(mChannelBean.getRealName())){
            Summary = Summary + "," + "实名制";
        }
        preference.setSummary(Summary);
    }

    /**
     * Shows how many warm-up videos and questions the server channel carries. A null list leaves
     * its row unchanged.
     */
    private void setWarmUpInfo() {
        if (mChannel == null) {
            return;
        }
        if (mChannel.getHotVideos() != null) {
            setWarmUpInfoByKey("settings_live_warm_up", mChannel.getHotVideos().size());
        }
        if (mChannel.getQuestions() != null) {
            setWarmUpInfoByKey("settings_live_question", mChannel.getQuestions().size());
        }
    }

    /**
     * A size of 0 clears the summary; any other size is formatted through
     * R.string.rlytx_warm_up_count, for example 3 selected questions.
     */
    private void setWarmUpInfoByKey(String key, int size) {
        Preference preference = getIPreferenceScreen().getBasePreference(key);
        if (preference == null) {
            return;
        }
        preference.setSummary(size == 0 ? "" : getString(R.string.rlytx_warm_up_count, size));
    }

    /**
     * Encodes the cover currently shown, or the default drawable when the shown bitmap is missing
     * or recycled, as a PNG data URI. startRequestUpdateChannel calls it when the bean has no
     * image data, for example when the cover came from a URL.
     */
    public void initLiveCover() {
        LiveCoverPreference preference = (LiveCoverPreference) getIPreferenceScreen().getBasePreference("settings_live_cover");
        if (preference == null) {
            return;
        }
        Bitmap bitmap = preference.getLiveCoverBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = ((BitmapDrawable) ResourceHelper.getDrawable(this, R.drawable.rlytx_live_cover_default)).getBitmap();
        }
        if (mChannelBean != null) {
            mChannelBean.setImgData("data:image/png;base64," + toBase64Image(bitmap));
        }
    }

    /**
     * Sets the switch and the bean's chat type together: true maps to CHAT and false to
     * CHAT_LIMIT. The switch is disabled when the channel is closed.
     */
    private void setChatLimit(boolean state) {
        final SemicircleSwitchPreference preference = (SemicircleSwitchPreference) getIPreferenceScreen().getBasePreference("settings_live_limit_chat");
        if (preference != null) {
            preference.setChecked(state);
            preference.setEnabled(!isChannelClose());
        }
        if (mChannelBean != null) {
            mChannelBean.setChat(state ? RLLiveBean.ChatType.CHAT : RLLiveBean.ChatType.CHAT_LIMIT);
        }
    }

    /**
     * Resets the stored watch-limit mode and password so the next screen does not start from this
     * channel's values, then releases the upload service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setWatchDefaultLimit(0, "");
        if (mService != null) {
            mService.onDestroy();
        }
    }

    /**
     * Writes the watch-limit mode and password under fixed keys in the app's shared preferences.
     * apply() commits in the background without blocking the UI thread.
     */
    private void setWatchDefaultLimit(int mode, String password) {
        SharedPreferences preferences = getSharedPreferences(AppMgr.getSharePreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("settings.watch.limit", mode);
        editor.putString("settings.watch.password", password);
        editor.apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_preference_list_content;
    }

    @Override
    protected int getPreferencesFromResourceId() {
        return R.xml.rlytx_create_living;
    }

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }

    /**
     * Inputs are disabled when the channel is shut, or when the screen is in read-only view mode.
     */
    boolean isChannelClose() {
        return (mChannel != null && mChannel.isLiveShut()) || type == TYPE_LIVE_VIEW;
    }

    @Override
    protected boolean onPreferenceClick(IPreferenceScreen preferenceManager, Preference preference) {
        hideSoftKeyboard();
        clearFocus();
        // The participant list opens with "extra_from" 1 and the channel's meeting number.
        if (preference.getKey().startsWith("settings_live_participant")) {
            Intent intent = new Intent(this, ParticipantListActivity.class);
            intent.putExtra("extra_from", 1);
            intent.putExtra("extra_meeting_no",mChannel.getMeetingNo());
            startActivity(intent);
            return true;
        }
        // In view modes the cover tap plays the recording if one exists, otherwise the first
        // warm-up video. The IWP end modes follow the same order. Create and edit modes open the
        // photo menu instead.
        if ("settings_live_cover".equals(preference.getKey())) {
            if (!isEditMode()) {
                try {
                    if(mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl())){
                        LiveService.getInstance().startLiveDemand(getContext(), mChannel);
                        return true;
                    }else if(mChannel != null && mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty()){
                        LiveService.getInstance().startLiveWarmUpVideoPlayer(this, mChannel);
                        return true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (!isEditMode()) {
                try {
                    if(mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl())){
                        LiveService.getInstance().startLiveDemand(getContext(), mChannel);
                        return true;
                    }else if(mChannel != null && mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty()){
                        LiveService.getInstance().startLiveWarmUpVideoPlayer(this, mChannel);
                        return true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // In the IWP end modes, a cover tap with nothing to play reports the click as
            // unhandled.
            if(type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
                try {
                    if (mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl())) {
                        LiveService.getInstance().startLiveDemand(getContext(), mChannel);
                        return true;
                    } else if (mChannel != null && mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty()) {
                        LiveService.getInstance().startLiveWarmUpVideoPlayer(this, mChannel);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }else
            if(type == TYPE_LIVE_EDIT || type == TYPE_LIVE_NORMAL){
                showPhotoTacker();
            }
            return true;
        }else if ("settings_live_title".equals(preference.getKey())) {
            // The title row is edited in place, so its tap is consumed except in the IWP end
            // modes.
            return !(type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT);
        } else if ("settings_live_desc".equals(preference.getKey())) {
            if(type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT){
                return false;
            }else {
                startAction(R.string.settings_live_desc, R.string.settings_edit_desc_hint, "", REQUEST_CODE_EDIT_DESC);
                return true;
            }
        } else if ("settings_live_classify".equals(preference.getKey())) {
            if(type != TYPE_LIVE_IWP_END && type != TYPE_LIVE_IWP_END_EDIT){
                switchClassifyPanel(preferenceManager, preference);
                return true;
            }else {
                return false;
            }
        } else if (preference.getKey().startsWith("settings_live_classify_")) {
            if(type != TYPE_LIVE_IWP_END && type != TYPE_LIVE_IWP_END_EDIT) {
                dealWithClassifyClick(preference);
                return true;
            }else {
                return false;
            }
        } else if ("settings_live_time".equals(preference.getKey())) {
            if(type != TYPE_LIVE_IWP_END && type != TYPE_LIVE_IWP_END_EDIT) {
                showPickerView();
                return true;
            }else {
                return false;
            }
        } else if ("settings_live_limit_chat".equals(preference.getKey())) {
            return true;
        } else if ("settings_live_limit_watch".equals(preference.getKey())) {   //观看权限
            if(type == TYPE_LIVE_IWP_END){
                return false;
            }
            Intent intent = new Intent(this, WatchLimitUI.class);
            if(mChannelBean == null){
                return false;
            }
            intent.putExtra("extra_real_name", mChannelBean.getRealName());
            LimitType limitType = mChannelBean.getLimitType();
            intent.putExtra("extra_type", limitType.ordinal());
            intent.putExtra("extra_reward_setting",mChannelBean.getLiveReward() == LiveReward.yes ? true : false);
            switch (limitType) {
                case NORMAL:
                    intent.putExtra("extra_default_value", "");
                    break;
                case PASSWORD:
                    intent.putExtra("extra_default_value", mChannelBean.getPassword());
                    break;
                case TICKET:
                    intent.putExtra("extra_default_value", mChannelBean.getTicket());
                    break;
                case GROUP:
                    // A group is passed only when it has a non-empty id; otherwise the extra is
                    // left out and the screen gets no default value.
                    if(mChannelBean.getGroupItem() != null && !TextUtil.isEmpty(mChannelBean.getGroupItem().getGroupId())){
                        ArrayList<RLGroupItem> mGroupItem = new ArrayList<>();
                        mGroupItem.add(mChannelBean.getGroupItem());
                        intent.putParcelableArrayListExtra("extra_default_value", mGroupItem);
                    }
                    break;
                case WHITELIST:
                    intent.putParcelableArrayListExtra("extra_default_value", (ArrayList<? extends Parcelable>) mChannelBean.getWhiteList());
                    break;
                default:
                    intent.putExtra("extra_default_value", "");
                    break;
            }
            // Only TYPE_LIVE_IWP_END_EDIT passes the channel's IWP flag; every other mode passes
            // "0".
            if(type == TYPE_LIVE_IWP_END_EDIT){
                intent.putExtra("extra_is_iwp",mChannel.getIsIwp());
            }else {
                intent.putExtra("extra_is_iwp", "0");
            }
            startActivityForResult(intent, REQUEST_CODE_WATCH_LIMIT);
            return true;
        } else if ("settings_live_select_doc".equals(preference.getKey())) {
            if(type != TYPE_LIVE_IWP_END && type != TYPE_LIVE_IWP_END_EDIT) {
                Intent intent = new Intent(this, FileBrowserActivity.class);
                intent.putExtra("file_uri", RLFileAccessor.SHARE_PATH);
                startActivityForResult(intent, REQUEST_CODE_SELECTOR_FILE);
                return true;                                    //分享文件
            }else {
                return false;
            }
        } else if ("settings_live_mode".equals(preference.getKey())) {
            // The mode and type parent rows toggle their panels and report the tap as unhandled,
            // while their child rows report it as handled after they apply the choice.
            switchLiveModePanel(preferenceManager, preference);
            return false;
        } else if (preference.getKey().startsWith("settings_live_mode_")) {
            dealWithLiveModeClick(preference);
            return true;
        } else if ("settings_live_type".equals(preference.getKey())) {
            switchLiveTypePanel(preferenceManager);
            return false;
        } else if (preference.getKey().startsWith("settings_live_type_")) {
            dealWithLiveTypeClick(preference);
            return true;
        } else if ("settings_reward".equals(preference.getKey())) {
            switchLiveReward(preferenceManager, preference);
            return false;
        } else if (preference.getKey().startsWith("settings_reward_")) {
            dealWithLiveRewardClick(preference);
            return true;
        } else if ("settings_show_user_list_type".equals(preference.getKey())) {
            //显示在线用户列表:是
            if(type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT){
                return false;
            }else {
                switchShowUserListPanel(preferenceManager, preference);
            }
        } else if (preference.getKey().startsWith("settings_show_user_list_type_")) {
            dealWithShowUserListClick(preference);
            return true;
        } else if ("settings_pingjia_setting_type".equals(preference.getKey())) {
            //是否开启评价功能:否
            switchShowPingJiaSettingPanel(preferenceManager, preference);
        } else if (preference.getKey().startsWith("settings_pingjia_setting_type_")) {
            dealWithShowPingjiaSettingClick(preference);
            return true;
        } else if (preference.getKey().equals("settings_live_question")) {
            if(type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
                return false;
            } else {
                Intent intent = new Intent(getContext(), QuestionSelectUI.class);
                intent.putExtra("extra_limit", 5);
                if (mChannelBean != null) {
                    ArrayList<RLQuestion> rlQuestions = (ArrayList<RLQuestion>) mChannelBean.getQuestion();
                    if (rlQuestions != null && rlQuestions.size() > 0) {
                        LogUtil.d(TAG, "all Live question ids [%s]", mChannelBean.toAllQuestionString());
                        intent.putExtra("Already_Select", rlQuestions);
                    }
                    intent.putExtra("extra_channel", mChannelBean.getId());
                }
                startActivityForResult(intent, REQUEST_CODE_SELECTOR_QUESTION);
                return true;
            }
        }else if (preference.getKey().equals("settings_live_warm_up")) {
            if(type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT){
                return false;
            }else {
                // Up to 1 warm-up video can be picked. The previous selection is passed back when
                // the bean has one.
                Intent intent = new Intent(getContext(), WarmUpSelectUI.class);
                intent.putExtra("extra_limit", 1);
                if (mChannelBean != null && mChannelBean.getHotVideo() != null) {
                    intent.putExtra("Already_Select", (ArrayList) mChannelBean.getHotVideo());
                }
                startActivityForResult(intent, REQUEST_CODE_SELECTOR_WARM_UP);
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a tapped classify child row. The key encodes the id and the type, the title becomes
     * the classify name, and a null title is stored as an empty name.
     */
    private void dealWithClassifyClick(Preference preference) {
        String key = preference.getKey();
        CharSequence title = preference.getTitle();
        if (title == null) {
            title = "";
        }
        // For example, "settings_live_classify_12_4" leaves "12_4", which splits into id "12" and
        // type "4", the values that loadClassify wrote into the key.
        String[] kv = key.replace("settings_live_classify_", "").split("_");
        if (mChannelBean != null) {
            mChannelBean.setClassifyId(kv[0]);
            mChannelBean.setClassifyType(kv[1]);
            mChannelBean.setClassifyName(title.toString());
        }
        // After storing the choice, the summary is updated and the panel collapses, since it is
        // open when a child is tapped. The submit state is refreshed, and the IWP rows are added
        // or removed according to the classify type.
        setLiveClassify(title.toString());
        switchClassifyPanel(getIPreferenceScreen(), preference);
        onClickEnabled();
        showIwpView(getIPreferenceScreen(), preference);
    }

    /**
     * Classify type "4" forces rating to yes and inserts the IWP rows once, guarded by
     * mLiveIwpIndex. Any other type forces rating to no and removes those rows.
     */
    private void showIwpView(final IPreferenceScreen preferenceManager, Preference preference){
        if (preferenceManager == null) {
            return;
        }
        if (mChannelBean == null) {
            return;
        }
        if(mChannelBean.getClassifyType().equals("4")) {
            if (mChannelBean != null) {
                mChannelBean.setIsShowPingjiaSettting(ShowPingJiaSetting.yes);
                setShowPingJiaSetting();
            }
            //早会回顾
            if (mLiveIwpIndex == -1) {
                mListIwp = new ArrayList<>();
                // The rows are inserted right below the warm-up row. If warm-up sits at position
                // 10, the gap, zhaohui row, gap, attendance editor and final gap go to 11 to 15 in
                // that order.
                int index = mLiveIwpIndex = preferenceManager.indexOf("settings_live_warm_up");
                index += 1;
                PreferenceSmallCategory gapPreference = new PreferenceSmallCategory(this);
                preferenceManager.addItemFromInflater(gapPreference, index);
                mListIwp.add(gapPreference);

                index +=1;
                Preference zhaohuiPref = new Preference(this);
                zhaohuiPref.setTitle(R.string.rlytx_video_iwp_zhaohui_setting);
                zhaohuiPref.setSummary(R.string.rlytx_video_iwp_zhaohui_setting_tips);
                preferenceManager.addItemFromInflater(zhaohuiPref, index);
                mListIwp.add(zhaohuiPref);

                index +=1;
                PreferenceSmallCategory gapPreference2 = new PreferenceSmallCategory(this);
                preferenceManager.addItemFromInflater(gapPreference2, index);
                mListIwp.add(gapPreference2);

                index +=1;
                final EditContent1Preference chuqinPref = new EditContent1Preference(this);
                chuqinPref.setKey("settings_iwp_chuqin");
                chuqinPref.setTitle(R.string.rlytx_video_iwp_chuqin_setting);
                chuqinPref.setHint(getString(R.string.rlytx_video_iwp_chuqin_setting_tips));
                chuqinPref.setText(mChannelBean != null ? mChannelBean.getIwpAttencnce() : "");
                if (preference != null) {
                    preference.setEnabled(!isChannelClose());
                    if(type == TYPE_LIVE_IWP_END){
                        preference.setEnabled(false);
                    }
                    // The inserted editor uses the same 1000-character cap and truncation as
                    // setAttendance, and also refreshes the submit state on every change.
                    chuqinPref.setInputFilter(1000);
                    chuqinPref.setOnInputLimitListener(maxLimit -> ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips));
                    chuqinPref.addTextChangedListener(s -> {
                        if (mChannelBean != null) {
                            if (!TextUtils.isEmpty(s) && s.length() >= 1001) {
                                String str = s.subSequence(0, 1000).toString();
                                mChannelBean.setIwpAttencnce(str.toString());
                            }else if (!TextUtils.isEmpty(s)) {
                                mChannelBean.setIwpAttencnce(s.toString());
                            } else {
                                mChannelBean.setIwpAttencnce("");
                            }
                        }
                        onClickEnabled();
                    });
                }
                chuqinPref.setOnFocusChangeListener((pref, hasFocus) -> {
                    int chuqinIndex = preferenceManager.indexOf("settings_iwp_chuqin");
                    SmoothScrollToPosition.setSelectionFromTop(getListView(), chuqinIndex, 0, false);
                });
                // The editor's text starts from the bean's stored attendance, so a type "4" picked
                // again shows what was typed before.
                preferenceManager.addItemFromInflater(chuqinPref, index);
                mListIwp.add(chuqinPref);
                index +=1;
                PreferenceSmallCategory gapPreference3 = new PreferenceSmallCategory(this);
                preferenceManager.addItemFromInflater(gapPreference3, index);
                mListIwp.add(gapPreference3);
                notifyChanged();
            }
        }else {
            // For any other classify, the rows are removed by key and then from the stored list.
            // An index of -1 means nothing was inserted, so the loop is skipped.
            if (mChannelBean != null) {
                mChannelBean.setIsShowPingjiaSettting(ShowPingJiaSetting.no);
                setShowPingJiaSetting();
            }

            removeIwpPreference();
            if (mLiveIwpIndex == -1) {
                return;
            }
            for (Preference iwpPref : mListIwp) {
                preferenceManager.removePreference(iwpPref);
            }
            mListIwp = null;
            mLiveIwpIndex = -1;
            notifyChanged();
        }
    }

    /**
     * The key suffix is the mode's value; for example, "settings_live_mode_2" becomes
     * RLLiveMode.fromId(2). An unparsable suffix gives 0. The parent summary takes the tapped
     * row's title, and the panel is then collapsed.
     */
    private void dealWithLiveModeClick(Preference preference) {
        String key = preference.getKey();
        CharSequence title = preference.getTitle();
        int id = BackwardSupportUtil.getInt(key.replace("settings_live_mode_", ""), 0);

        if (mChannelBean != null) {
            mChannelBean.setLiveMode(RLLiveMode.fromId(id));
        }

        IPreferenceScreen preferenceManager = getIPreferenceScreen();
        Preference preferenceLive = preferenceManager.getBasePreference("settings_live_mode");
        preferenceLive.setSummary(title);
        switchLiveModePanel(preferenceManager, preference);
    }

    /**
     * Type keys are 0-based positions in R.array.rlytx_live_type, while ScreenMode ids start at 1.
     * "settings_live_type_0" therefore becomes ScreenMode.fromId(1).
     */
    private void dealWithLiveTypeClick(Preference preference) {
        String key = preference.getKey();
        CharSequence title = preference.getTitle();
        int id = BackwardSupportUtil.getInt(key.replace("settings_live_type_", ""), 0);

        if (mChannelBean != null) {
            mChannelBean.setScreenMode(ScreenMode.fromId(id + 1)); //screenMode 从1开始
        }

        IPreferenceScreen preferenceManager = getIPreferenceScreen();
        Preference preferenceLive = preferenceManager.getBasePreference("settings_live_type");
        preferenceLive.setSummary(title);
        switchLiveTypePanel(preferenceManager);
    }

    /**
     * The suffix is the ShowUserList value that switchShowUserListPanel put into the key, so
     * findByValue maps it back to the enum.
     */
    private void dealWithShowUserListClick(Preference preference){ //显示在线用户列表:是
        String key = preference.getKey();
        CharSequence title = preference.getTitle();
        String value = key.replace("settings_show_user_list_type_", "");

        if(mChannelBean != null){
            mChannelBean.setIsShowUserList(ShowUserList.findByValue(value));
        }

        IPreferenceScreen preferenceManager = getIPreferenceScreen();
        Preference preferenceLive = preferenceManager.getBasePreference("settings_show_user_list_type");
        preferenceLive.setSummary(title);
        switchShowUserListPanel(preferenceManager, preference);
    }

    /**
     * The suffix is the ShowPingJiaSetting value written into the key, and it is mapped back the
     * same way before the panel collapses.
     */
    private void dealWithShowPingjiaSettingClick(Preference preference){ //是否开启评价功能:否
        String key = preference.getKey();
        CharSequence title = preference.getTitle();
        String value = key.replace("settings_pingjia_setting_type_", "");

        if(mChannelBean != null){
            mChannelBean.setIsShowPingjiaSettting(ShowPingJiaSetting.findByValue(value));
        }

        IPreferenceScreen preferenceManager = getIPreferenceScreen();
        Preference preferenceLive = preferenceManager.getBasePreference("settings_pingjia_setting_type");
        preferenceLive.setSummary(title);
        switchShowPingJiaSettingPanel(preferenceManager, preference);
    }

    private void dealWithLiveRewardClick(Preference preference){
        String key = preference.getKey();
        CharSequence title = preference.getTitle();
        String value = key.replace("settings_reward_", "");

        if(mChannelBean != null){
            mChannelBean.setLiveReward(LiveReward.findByValue(value));
        }
        // Turning reward off while the watch limit is TICKET falls back to NORMAL, keeps the
        // real-name flag, and shows a notice that tickets need reward.
        if(mChannelBean.getLiveReward() == LiveReward.no && mChannelBean.getLimitType() == LimitType.TICKET){ //打赏关闭后，门票无法设置，门票变普通
            setLimitType(LimitType.NORMAL, mChannelBean.getRealName(), null, null, null,null);
            RXDialogMgr.showDialog(this, "提示", "打赏设置关闭，门票无法设置", 3, 0, null, getString(R.string.rlytx_text_know),null,  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            });
        }
        IPreferenceScreen preferenceManager = getIPreferenceScreen();
        Preference preferenceLive = preferenceManager.getBasePreference("settings_reward");
        preferenceLive.setSummary(title);
        switchLiveReward(preferenceManager, preference);
    }
    /**
     * If no classify list has been loaded, a toast is shown and nothing opens. Otherwise, the
     * first tap inserts the rows under the classify row and the next tap removes them.
     */
    private void switchClassifyPanel(IPreferenceScreen preferenceManager, Preference targetPreference) {
        if (preferenceManager == null) {
            return;
        }
        if (mClassifyList == null || mClassifyList.size() == 0) {
            ToastUtil.showMessage("暂无可用视频分类");
            return;
        }
        if (mClassifyPanelIndex != -1) {
            for (Preference classifyPref : mClassifyList) {
                preferenceManager.removePreference(classifyPref);
            }
            mClassifyPanelIndex = -1;
            notifyChanged();
        } else {
            int index = mClassifyPanelIndex = preferenceManager.indexOf("settings_live_classify");
            for (int i = 0; i < mClassifyList.size(); ++i) {
                index += 1;
                CheckIconPreference preference = mClassifyList.get(i);
                // The trailing underscore keeps id "1" from matching a row for id "12". The bean's
                // id passes through nullAsNil before it is compared.
                preference.setCheckBox(preference.getKey().startsWith("settings_live_classify_" + BackwardSupportUtil.nullAsNil(mChannelBean.getClassifyId()) + "_"));
                preferenceManager.addItemFromInflater(preference, index);
            }
            notifyChanged();
        }
    }

    /**
     * The mode rows are built once from RLLiveMode. THIRD_LIVE and RX_CONFERENCE are left out, so
     * those modes cannot be picked here; their keys carry each mode's value.
     */
    private void switchLiveModePanel(IPreferenceScreen preferenceManager, Preference targetPreference) {
        if (preferenceManager == null) {
            return;
        }
        if (mLiveMode == null) {
            mLiveMode = new ArrayList<>();
            RLLiveMode[] liveModes = RLLiveMode.values();
            for (int i = 0; i < liveModes.length; ++i) {
                if(liveModes[i] != RLLiveMode.THIRD_LIVE && liveModes[i] != RLLiveMode.RX_CONFERENCE) {
                    CheckIconTipsPreference preference = new CheckIconTipsPreference(this);
                    preference.setTitle(liveModes[i].getText());
                    preference.setStrSummary(liveModes[i].getSummary(liveModes[i].getValue()));
                    preference.setKey("settings_live_mode_" + liveModes[i].getValue());
                    mLiveMode.add(preference);
                }
            }
        }
        if (mLiveModeIndex != -1) {
            for (Preference modePreference : mLiveMode) {
                preferenceManager.removePreference(modePreference);
            }
            mLiveModeIndex = -1;
            notifyChanged();
        } else {
            int index = mLiveModeIndex = preferenceManager.indexOf("settings_live_mode");
            RLLiveMode liveMode = RLLiveMode.INTERACTIVE;
            if (mChannelBean != null) {
                liveMode = mChannelBean.getLiveMode();
            }
            for (int i = 0; i < mLiveMode.size(); ++i) {
                index += 1;
                CheckIconTipsPreference preference = mLiveMode.get(i);
                // Row i is checked when the selected mode's value is i + 1. With no bean,
                // INTERACTIVE is used as the selection.
                preference.setCheckBox(liveMode.getValue() == (i + 1));
                preferenceManager.addItemFromInflater(preference, index);
            }
            notifyChanged();
        }
    }

    /**
     * The rows are built once from the ShowUserList values. When expanded, the selection comes
     * from the bean, and yes is used when there is no bean or no value.
     */
    private void switchShowUserListPanel(IPreferenceScreen preferenceManager, Preference targetPreference) {
        if (preferenceManager == null) {
            return;
        }
        if (mShowUserList == null) {
            mShowUserList = new ArrayList<>();
            ShowUserList[] showUserLists = ShowUserList.values();
            for (int i = 0; i < showUserLists.length; ++i) {
                CheckIconPreference preference = new CheckIconPreference(this);
                preference.setTitle(showUserLists[i].getNameResID());
                preference.setKey("settings_show_user_list_type_" + showUserLists[i].getValue());
                mShowUserList.add(preference);
            }
        }
        if (mShowUserListIndex != -1) {
            for (Preference showUserListPreference : mShowUserList) {
                preferenceManager.removePreference(showUserListPreference);
            }
            mShowUserListIndex = -1;
            notifyChanged();
        } else {
            int index = mShowUserListIndex = preferenceManager.indexOf("settings_show_user_list_type");
            ShowUserList showUserList = ShowUserList.yes;
            if (mChannelBean != null) {
                showUserList = mChannelBean.getIsShowUserList();
            } else {
                showUserList = ShowUserList.yes;
            }
            if(showUserList == null){
                showUserList = ShowUserList.yes;
            }
            for (int i = 0; i < mShowUserList.size(); ++i) {
                index += 1;
                CheckIconPreference preference = mShowUserList.get(i);
                String value = preference.getKey().replace("settings_show_user_list_type_", "");
                // A row is checked when its key suffix equals the selected value's string.
                preference.setCheckBox(showUserList.getValue().equals(value));
                preferenceManager.addItemFromInflater(preference, index);
            }
            notifyChanged();
        }
    }

    /**
     * Same expand and collapse pattern for the rating setting. The selection defaults to yes when
     * the bean has no value.
     */
    private void switchShowPingJiaSettingPanel(IPreferenceScreen preferenceManager, Preference targetPreference) {
        if (preferenceManager == null) {
            return;
        }
        if (mShowPingjiaSetting == null) {
            mShowPingjiaSetting = new ArrayList<>();
            ShowPingJiaSetting[] showPingjiaSettings = ShowPingJiaSetting.values();
            for (int i = 0; i < showPingjiaSettings.length; ++i) {
                CheckIconPreference preference = new CheckIconPreference(this);
                preference.setTitle(showPingjiaSettings[i].getNameResID());
                preference.setKey("settings_pingjia_setting_type_" + showPingjiaSettings[i].getValue());
                mShowPingjiaSetting.add(preference);
            }
        }
        if (mShowPingjiaSettingIndex != -1) {
            for (Preference showPingjiaSettingPreference : mShowPingjiaSetting) {
                preferenceManager.removePreference(showPingjiaSettingPreference);
            }
            mShowPingjiaSettingIndex = -1;
            notifyChanged();
        } else {
            int index = mShowPingjiaSettingIndex = preferenceManager.indexOf("settings_pingjia_setting_type");
            ShowPingJiaSetting showPingJiaSetting = ShowPingJiaSetting.yes;
            if (mChannelBean != null) {
                showPingJiaSetting = mChannelBean.getIsShowPingjiaSettting();
            } else {
                showPingJiaSetting = ShowPingJiaSetting.yes;
            }
            if(showPingJiaSetting == null){
                showPingJiaSetting = ShowPingJiaSetting.yes;
            }
            for (int i = 0; i < mShowPingjiaSetting.size(); ++i) {
                index += 1;
                CheckIconPreference preference = mShowPingjiaSetting.get(i);
                String value = preference.getKey().replace("settings_pingjia_setting_type_", "");
                preference.setCheckBox(showPingJiaSetting.getValue().equals(value));
                preferenceManager.addItemFromInflater(preference, index);
            }
            notifyChanged();
        }
    }


    /**
     * Same pattern for reward. The selection comes from the bean and defaults to yes.
     */
    private void switchLiveReward(IPreferenceScreen preferenceManager, Preference targetPreference) {
        if (preferenceManager == null) {
            return;
        }
        if (mLiveReward == null) {
            mLiveReward = new ArrayList<>();
            LiveReward[] rewards = LiveReward.values();
            for (int i = 0; i < rewards.length; ++i) {
                CheckIconPreference preference = new CheckIconPreference(this);
                preference.setTitle(rewards[i].getNameResID());
                preference.setKey("settings_reward_" + rewards[i].getValue());
                mLiveReward.add(preference);
            }
        }
        if (mLiveRewardIndex != -1) {
            for (Preference rewardPreference : mLiveReward) {
                preferenceManager.removePreference(rewardPreference);
            }
            mLiveRewardIndex = -1;
            notifyChanged();
        } else {
            int index = mLiveRewardIndex = preferenceManager.indexOf("settings_reward");
            LiveReward liveReward = LiveReward.yes;
            if (mChannelBean != null) {
                liveReward = mChannelBean.getLiveReward();
            } else {
                liveReward = LiveReward.yes;
            }
            if(liveReward == null){
                liveReward = LiveReward.yes;
            }
            for (int i = 0; i < mLiveReward.size(); ++i) {
                index += 1;
                CheckIconPreference preference = mLiveReward.get(i);
                String value = preference.getKey().replace("settings_reward_", "");
                preference.setCheckBox(liveReward.getValue().equals(value));
                preferenceManager.addItemFromInflater(preference, index);
            }
            notifyChanged();
        }
    }

    /**
     * The rows come from R.array.rlytx_live_type with keys ending in 0-based positions. When
     * expanded, row i is checked when the screen mode's value is i + 1, with LANDSCAPE as the
     * default.
     */
    private void switchLiveTypePanel(IPreferenceScreen preferenceManager) {
        if (preferenceManager == null) {
            return;
        }
        if (mLiveType == null) {
            mLiveType = new ArrayList<>();
            String[] type = getResources().getStringArray(R.array.rlytx_live_type);
            for (int i = 0; i < type.length; ++i) {
                CheckIconPreference preference = new CheckIconPreference(this);
                preference.setTitle(type[i]);
                preference.setKey("settings_live_type_" + i);
                mLiveType.add(preference);
            }
        }
        if (mLiveTypeIndex != -1) {
            for (Preference typePreference : mLiveType) {
                preferenceManager.removePreference(typePreference);
            }
            mLiveTypeIndex = -1;
            notifyChanged();
        } else {
            int index = mLiveTypeIndex = preferenceManager.indexOf("settings_live_type");
            ScreenMode screenMode = ScreenMode.LANDSCAPE;
            if (mChannelBean != null) {
                screenMode = mChannelBean.getScreenMode();
            } else {
                screenMode = ScreenMode.LANDSCAPE;
            }
            if(screenMode == null){
                screenMode = ScreenMode.LANDSCAPE;
            }
            for (int i = 0; i < mLiveType.size(); ++i) {
                index += 1;
                CheckIconPreference preference = mLiveType.get(i);
                preference.setCheckBox(screenMode.getValue() == (i + 1));
                preferenceManager.addItemFromInflater(preference, index);
            }
            notifyChanged();
        }
    }

    /**
     * Applies the enter and exit animations passed in the intent, right after super.finish(). An
     * enter value of -1 means none was passed, and the default transition is kept.
     */
    @Override
    public void finish() {
        super.finish();
        int enter = getIntent().getIntExtra("RLActivity.OverrideEnterAnimation", -1);
        int exit = getIntent().getIntExtra("RLActivity.OverrideExitAnimation", -1);
        if (enter == -1) {
            return;
        }
        overridePendingTransition(enter, exit);
    }

    /**
     * A third-party stream with status "2" starts the external stream; status "1" only shows a
     * toast, and other statuses do nothing. Every other mode starts the conference. The screen
     * finishes on success and on failure.
     */
    private void gotoLiveBroadcast() {
        if (mChannel.getLiveMode() == RLLiveMode.THIRD_LIVE) {
            if ("2".equals(mChannel.getStatus())) {
                RLLive.getEngine().startThirdLive(getActivity(), mChannel, new RLLiveHelper.OnResponseListener<String>() {
                    @Override
                    public void onRequestResult(String s) {
                        finish();
                    }
                    @Override
                    public boolean onRequestFailure(int errorCode, String msg) {
                        finish();
                        return false;
                    }
                });
            } else if ("1".equals(mChannel.getStatus())) {
                ToastUtil.show("推流进行中...");
            }
        } else {
            RLLive.getEngine().startConference(getActivity(), mChannel, new RLLiveHelper.OnResponseListener<String>() {
                @Override
                public void onRequestResult(String s) {
                    finish();
                }
                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    finish();
                    return false;
                }
            });
        }
    }
    /**
     * When request code 25 comes back, the broadcast is started again, whatever the grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 25) {
            gotoLiveBroadcast();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 100 and 101 go to the camera helper, which is then dropped. A later pick
        // creates a new helper through setupCameraIntentHelper.
        if (requestCode == 100 || requestCode == 101) {
            if (mCameraIntentHelper != null) {
                mCameraIntentHelper.onActivityResult(requestCode, resultCode, data);
                mCameraIntentHelper = null;
            }
            return;
        }

        LogUtil.e(TAG, "onActivityResult=" + requestCode);
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e(TAG, "onActivityResult=" + resultCode);
            // When request 0x11 returns without RESULT_OK, the channel is reloaded from the
            // server; other cancelled requests are ignored.
            if(requestCode == 0x11){
                initLiveInfo();
            }
            return;
        }
        if (data == null) {
            LogUtil.e(TAG, "onActivityResult data nil");
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_WATCH_LIMIT:
                // The same extra is read as a string and as a list. A Bundle getter given the
                // wrong type returns null, and setLimitType keeps only the argument that matches
                // the returned type.
                setLimitType(LimitType.values()[data.getIntExtra("extra_type", 0)],
                        data.getStringExtra("extra_real_name"),
                        data.getStringExtra("extra_default_value"),
                        data.getStringExtra("extra_default_value"),
                        data.getParcelableArrayListExtra("extra_default_value"),
                        data.getParcelableArrayListExtra("extra_default_value"));
                break;
            case REQUEST_CODE_SELECTOR_FILE:
                String fileName = data.getStringExtra("file_name");
                String fileUri = data.getStringExtra("file_uri");
                if (!BackwardSupportUtil.isNullOrNil(fileUri) && new File(fileUri).exists()) {
                    // Files larger than 30 * 1024 * 1024 = 31,457,280 bytes are rejected with a
                    // toast, and the previous file choice is kept.
                    if (new File(fileUri).length() > 30 * 1024 * 1024) {
                        ToastUtil.show(R.string.rlytx_file_length_max);
                        return;
                    }
                    setLiveFilePreference(fileUri, fileName);
                } else {
                    ToastUtil.show(R.string.rlytx_file_non_exist);
                    return;
                }
                // Clearing the object key makes the next submit upload the newly chosen file.
                if(mChannelBean != null) {
                    mChannelBean.setObjectKey(null);
                }
                break;
            case REQUEST_CODE_SELECTOR_WARM_UP:
            case REQUEST_CODE_SELECTOR_QUESTION:
                if (mChannelBean != null) {
                    // A null result keeps the previous selection. Questions and warm-up videos
                    // share this path and are told apart by the request code.
                    ArrayList parcelableWarmUp = data.getParcelableArrayListExtra("Select_Parcelable_Result");
                    if(parcelableWarmUp == null){
                        return;
                    }
                    if (requestCode == REQUEST_CODE_SELECTOR_QUESTION) {
                        LogUtil.i(TAG, "Live select question ids [%s]", BackwardSupportUtil.listToString(mChannelBean.getWarmUpIds(parcelableWarmUp), ","));
                        mChannelBean.setQuestion(parcelableWarmUp);
                        LogUtil.i(TAG, "Live After exit question ids [%s]", mChannelBean.toLiveQuestionString());
                        LogUtil.i(TAG, "Live new add question ids [%s]", mChannelBean.toQuestionString());
                        setWarmUpInfoByKey("settings_live_question", parcelableWarmUp.size());
                    } else {
                        LogUtil.i(TAG, "Live select HotVideo ids [%s]", mChannelBean.getWarmUpIds(parcelableWarmUp));
                        mChannelBean.setHotVideo(parcelableWarmUp);
                        String selectUrls = data.getStringExtra("Select_Url_Result");
                        // The comma-joined URL string from the selector is split into a list and
                        // stored next to the video objects.
                        List<String> urls = BackwardSupportUtil.stringtoList(selectUrls, ",");
                        mChannelBean.setHotVideoUrls(urls);
                        setWarmUpInfoByKey("settings_live_warm_up", parcelableWarmUp.size());
                    }
                }
                break;
        }
    }
    /**
     * The start-time notice is shown in create mode when the start-time flag is set and the guide
     * has not been seen. alertDialog keeps it to one dialog per screen instance, and the OK tap
     * stores the seen flag.
     */
    @Override
    protected void onStart() {
        super.onStart();
        boolean lastTime = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_CONFIRM_START_TIME_API.getId(), false);
        boolean show = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_LIVING_GUIDE_TIME.getId(), false);
        if (!show && lastTime) {
            // 第一次更新并新建直播，熟悉开播时间的必要性
            if (type != TYPE_LIVE_NORMAL) {
                return;
            }
            if (alertDialog == null) {
                alertDialog = RXDialogMgr.showDialog(this, "提示", "新增“有效观看时长”统计，将按您选择的时间开始统计，请填写正确开播时间。", 3, 0, false, null, getString(com.yuntongxun.plugin.live.common.R.string.rlytx_text_know), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LIVING_GUIDE_TIME, true);
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        notifyChanged();
    }

    /**
     * mChannelBean and the watch-limit row must exist. All limit-specific fields are cleared
     * first, so switching from TICKET to PASSWORD, for example, leaves no ticket behind. Only the
     * field for the new type is filled, and for a group only the first list item is kept.
     */
    public void setLimitType(LimitType type, String realName, String password, String ticket, ArrayList<RLGroupItem> groupItemArrayList, ArrayList<RLOrgInfo> whiteList) {
        mChannelBean.setLimitType(type);
        mChannelBean.setRealName(realName);
        mChannelBean.setWhiteList(null);
        mChannelBean.setPassword(null);
        mChannelBean.setTicket(null);
        mChannelBean.setGroupItem(null);
        switch (mChannelBean.getLimitType()) {
            case NORMAL:
                break;
            case PASSWORD:
                mChannelBean.setPassword(password);
                break;
            case TICKET:
                mChannelBean.setTicket(ticket);
                break;
            case GROUP:
                if(groupItemArrayList != null && groupItemArrayList.size() > 0){
                    mChannelBean.setGroupItem(groupItemArrayList.get(0));
                }
                break;
            case WHITELIST:
                mChannelBean.setWhiteList(whiteList);
                break;
            default:
                break;
        }
        Preference preference = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
        // The summary is rebuilt here the same way as in setWatchLimit, from the array entry at
        // the type's ordinal plus the real-name marker.
        String Summary = getResources().getStringArray(R.array.rlytx_watch_limit_summary)[mChannelBean.getLimitType().ordinal()];
        if("1".equals(mChannelBean.getRealName())){
            Summary = Summary + "," + "实名制";
        }
        preference.setSummary(Summary);
    }

    /**
     * The adapter refresh is posted to the list view, so it runs after the current inserts,
     * removals and setter calls have finished on the UI thread.
     */
    public void notifyChanged() {
        final ListView listView = getListView();
        if (listView != null) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    IPreferenceScreen preferenceScreen = getIPreferenceScreen();
                    if (preferenceScreen != null) {
                        preferenceScreen.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Stores the mode, then rebuilds the UI style, enable states and forward flags, and refreshes
     * the list. For a broadcasting IWP channel, the title, description, cover camera and user-list
     * rows are turned off whatever the mode.
     */
    private void setType(int type) {
        this.type = type;
        initUIStyle();
        IPreferenceScreen preferenceManager = getIPreferenceScreen();
        Preference title = preferenceManager.getBasePreference("settings_live_title");
        if (title != null) {
            title.setEnabled(!isChannelClose());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                title.setEnabled(false);
            }
        }

        Preference desc = preferenceManager.getBasePreference("settings_live_desc");
        if (desc != null) {
            desc.setEnabled(!isChannelClose());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                desc.setEnabled(false);
            }
        }

        LiveCoverPreference cover = (LiveCoverPreference) preferenceManager.getBasePreference("settings_live_cover");
        if (cover != null) {
            cover.setCameraView(isEditMode());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                cover.setCameraView(false);
            }
        }
        final SemicircleSwitchPreference chat = (SemicircleSwitchPreference) getIPreferenceScreen().getBasePreference("settings_live_limit_chat");
        if (chat != null) {
            chat.setEnabled(!isChannelClose());
        }
        Preference mode = preferenceManager.getBasePreference("settings_live_mode");
        if (mode != null) {
            mode.setEnabled(type == TYPE_LIVE_NORMAL);
        }
        Preference screnn_type = preferenceManager.getBasePreference("settings_live_type");
        if (screnn_type != null) {
            screnn_type.setEnabled(type == TYPE_LIVE_NORMAL);
        }
        Preference showUserListPref = getIPreferenceScreen().getBasePreference("settings_show_user_list_type");
        if (showUserListPref != null) {
            showUserListPref.setEnabled(type == TYPE_LIVE_NORMAL);
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                showUserListPref.setEnabled(false);
            }
        }

        Preference showPingJiaSettingPref = getIPreferenceScreen().getBasePreference("settings_pingjia_setting_type");
        if (showPingJiaSettingPref != null) {
            showPingJiaSettingPref.setEnabled(type == TYPE_LIVE_NORMAL);
        }

        Preference rewardPref = getIPreferenceScreen().getBasePreference("settings_reward");
        if (rewardPref != null) {
            rewardPref.setEnabled(type == TYPE_LIVE_NORMAL);
        }

        // The user-list and rating rows are enabled twice; these later isEditMode-based calls are
        // the values that remain.
        Preference showUserListPref2 = getIPreferenceScreen().getBasePreference("settings_show_user_list_type");
        if (showUserListPref2 != null) {
            showUserListPref2.setEnabled(isEditMode());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                showUserListPref2.setEnabled(false);
            }
        }

        Preference showPingJiaSettingPref2 = getIPreferenceScreen().getBasePreference("settings_pingjia_setting_type");
        if (showPingJiaSettingPref2 != null) {
            showPingJiaSettingPref2.setEnabled(isEditMode());
        }

        Preference chuqin = getIPreferenceScreen().getBasePreference("settings_iwp_chuqin");
        if (chuqin != null) {
            chuqin.setEnabled(isEditMode());
            if(mChannel != null && mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                // The attendance editor stays enabled for a broadcasting IWP channel in every
                // mode.
                chuqin.setEnabled(true);
            }
        }

        initShouldForward();
        notifyChanged();
        // Share is visible only in TYPE_LIVE_VIEW and TYPE_LIVE_IWP_END, the two modes that open
        // an existing channel read-only.
        setSingleActionMenuItemVisibility(1, type == TYPE_LIVE_VIEW || type == TYPE_LIVE_IWP_END);
    }

    /**
     * Binds the title editor. It gets a required star in create and edit modes, a 50-character
     * filter, and a listener that copies the text into the bean. The initial text is set only when
     * non-empty.
     */
    private void setLiveTitle(final String title) {
        final IPreferenceScreen preferenceManager = getIPreferenceScreen();
        final TitleInputPreference liveTitle = (TitleInputPreference) preferenceManager.getBasePreference("settings_live_title");
        if (liveTitle != null) {

            if (type == TYPE_LIVE_EDIT || type == TYPE_LIVE_NORMAL) {
                buildRequiredCondition(liveTitle);
            }

            if (!BackwardSupportUtil.isNullOrNil(title)) {
                liveTitle.setText(title);
                liveTitle.setEnabled(!isChannelClose());
                if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
                    liveTitle.setEnabled(false);
                }
            }

            liveTitle.setFilterCounts(50);
            liveTitle.setOnInputLimitListener(maxLimit -> ToastUtil.showMessage(R.string.rlytx_title_input_limit_tips));
            liveTitle.addTextChangedListener(s -> {
                String str = null;
                // Input of 51 characters or more shows a toast, is cut to its first 50, and the
                // cut text is written back into the field and the bean.
                if (!TextUtils.isEmpty(s) && s.length() >= 51) {
                    ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
                    if (s.length() >= 51) {
                        str = s.subSequence(0, 50).toString();
                        mChannelBean.setTitle(str.toString());
                        liveTitle.setText(str);
                    } else {
                        mChannelBean.setTitle(s.toString());
                    }
                }
                if (mChannelBean != null) {
                    if (!TextUtils.isEmpty(s) && s.length() >= 51) {
                        str = s.subSequence(0, 50).toString();
                        mChannelBean.setTitle(str.toString());
                        liveTitle.setText(str);
                    }  else if (!TextUtils.isEmpty(s)) {
                        mChannelBean.setTitle(s.toString());
                    } else {
                        mChannelBean.setTitle("");
                    }
                }
                onClickEnabled();
            });
            liveTitle.setOnFocusChangeListener((preference, hasFocus) -> {
                int index = preferenceManager.indexOf("settings_live_title");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), index, 0, false);
            });
        }
        // The bean receives the initial title after the listeners are attached, even when the row
        // is missing.
        if (mChannelBean != null) {
            mChannelBean.setTitle(title);
        }
    }

    /**
     * Binds the description editor in the same way: 100-character cap, disabled when the channel
     * is closed and in the IWP end modes, truncation at 101 or more characters, and a submit-state
     * refresh on every change.
     */
    private void setLiveIntroduce(String introduce) {

        final IPreferenceScreen preferenceManager = getIPreferenceScreen();

        final EditContentPreference liveIntroduce = (EditContentPreference) preferenceManager.getBasePreference("settings_live_desc");
        if (liveIntroduce != null) {
            liveIntroduce.setText(introduce);
            liveIntroduce.setEnabled(!isChannelClose());
            if(type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT){
                liveIntroduce.setEnabled(false);
            }
            liveIntroduce.setInputFilter(100);
            liveIntroduce.setOnInputLimitListener(maxLimit -> ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips));
            liveIntroduce.addTextChangedListener(s -> {
                if (mChannelBean != null) {
                    if (!TextUtils.isEmpty(s) && s.length() >= 101) {
                        String str = s.subSequence(0, 100).toString();
                        mChannelBean.setIntroduce(str.toString());
                    }else if (!TextUtils.isEmpty(s)) {
                        mChannelBean.setIntroduce(s.toString());
                    } else {
                        mChannelBean.setIntroduce("");
                    }
                }
                onClickEnabled();
            });
            liveIntroduce.setOnFocusChangeListener((preference, hasFocus) -> {
                int index = preferenceManager.indexOf("settings_live_desc");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), index, 0, false);
            });
        }
        if (mChannelBean != null) {
            mChannelBean.setIntroduce(introduce);
        }
    }

    /**
     * Shows the upload dialog and requests upload credentials for the file name, passing "2"
     * unchanged. The reply configures OssService and starts the upload. Its progress and result
     * come back through updateProgress, uploadComplete and uploadFail.
     */
    private void setLiveFile(String fileName, String fileUri) {
        showProgressDialog(getString(R.string.rlytx_doc_upload));
        RLLiveHelper.getInstance().getSts(fileName, "2", new RLLiveHelper.OnResponseListener<RLSignInfo>() {
            @Override
            public void onRequestResult(RLSignInfo info) {
                if(mService == null){
                    mService = new OssService(StartLivingUI.this);
                }
                mService.initOSSClient(info.getAccessid(), info.getAccessKeySecret(), info.getSecurityToken());
                mService.setCallbackAddress(info.getCallback());
                mService.setCallbackBody(info.getCallBackBody());
                // The object name comes from the credential reply, not from the local file, and
                // the callback address and body are set before the upload starts.
                mService.asyncPutImage(info.getFilename(), fileUri);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                dismissDialog();
                ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                return false;
            }
        });
    }

    /**
     * The cover row must exist. The camera view follows isEditMode, except in the IWP end modes,
     * and a recording URL turns on the playback control.
     */
    private void setLiveCoverImage(String imgKey, Bitmap target) {
        LiveCoverPreference cover = (LiveCoverPreference) getIPreferenceScreen().getBasePreference("settings_live_cover");
        cover.setCameraView(isEditMode());
        if (mChannel != null) {
            if(type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT){
                cover.setCameraView(false);
            }
            if (!TextUtils.isEmpty(mChannel.getRecordUrl())) {
                cover.showPlayback();
            }
        }
        // When an image key exists for a server channel, the cover shows the stored URL and the
        // bean's image data is left untouched. initLiveCover fills that data at save time if it is
        // empty.
        if (!BackwardSupportUtil.isNullOrNil(imgKey)
                && mChannel != null) {
            cover.setCoverUrl(mChannel.getCoverImg());
            return;
        }
        // A newly picked photo replaces the stored cover URL on both the row and mChannel, so the
        // bitmap is what is shown and saved.
        if(target != null && mChannel != null){
            cover.setCoverUrl(null);
            mChannel.setCoverImg(null);
        }
        if (target == null || target.isRecycled()) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourceHelper.getDrawable(this, R.drawable.rlytx_live_cover_default);
            // 默认不回收，UI界面都占用了
            target = bitmapDrawable.getBitmap();
        }
        cover.setLiveCoverImg(target);
        if (mChannelBean != null) {
            mChannelBean.setImgData("data:image/png;base64," + toBase64Image(target));
        }
    }

    /**
     * Accepts epoch seconds or epoch milliseconds. A value of 10 digits or fewer is taken as
     * seconds, and "000" is appended to turn it into milliseconds before parsing.
     */
    private void setLiveStartDateTime(String dateTime) {
        if (!BackwardSupportUtil.isNullOrNil(dateTime)) {
            if (dateTime.length() <= 10) {
                dateTime += "000";
            }
        }
        Date date = new Date();
        date.setTime(BackwardSupportUtil.getLong(dateTime, System.currentTimeMillis()));
        String startDate = RLYuntxUtils.formatStartDate(date);
        String startTime = RLYuntxUtils.formatStartTime(date);
        // Empty input returns here, so the current time computed above is not written to the row
        // or the bean.
        if (BackwardSupportUtil.isNullOrNil(dateTime)) {
            return;
        }
        Preference preference = getIPreferenceScreen().getBasePreference("settings_live_time");
        if (preference == null) {
            return;
        }
        // The summary shows date and time separated by two spaces, and the bean receives the same
        // two formatted strings that createLive or editLive will send.
        preference.setSummary(startDate + "  " + startTime);
        if (mChannelBean != null) {
            mChannelBean.setStartDate(startDate);
            mChannelBean.setStartTime(startTime);
        }
        notifyChanged();
    }

    /**
     * Drops focus from the title, description and attendance editors if they exist; used before
     * routing a tap and when the list starts scrolling.
     */
    private void clearFocus() {
        TitleInputPreference title = (TitleInputPreference) getIPreferenceScreen().getBasePreference("settings_live_title");
        if(title != null) {
            title.clearFocus();
        }

        EditContentPreference desc = (EditContentPreference) getIPreferenceScreen().getBasePreference("settings_live_desc");
        if(desc != null) {
            desc.clearFocus();
        }
        EditContent1Preference chuqin = (EditContent1Preference) getIPreferenceScreen().getBasePreference("settings_iwp_chuqin");
        if(chuqin != null) {
            chuqin.clearFocus();
        }
    }

    /**
     * Only in edit modes. Any existing " *" is stripped and added again, so repeated calls do not
     * stack stars. For "Title", the text becomes "Title *", with the span from 6 to 7 making only
     * the star red and bold.
     */
    private void buildRequiredCondition(Preference groupPreference) {
        if (!isEditMode()) {
            return;
        }

        if (groupPreference == null) {
            return;
        }

        String categoryTitle = BackwardSupportUtil.nullAsNil(groupPreference.getTitle().toString()).replace(" *", "");
        int start = categoryTitle.length() + 1;
        int end = (categoryTitle + " *").length();
        SpannableStringBuilder span = new SpannableStringBuilder(categoryTitle + " *");
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        groupPreference.setTitle(span);
    }

    /** 拍照 **/
    RXContentMenuHelper mContentMenuHelper;
    /**
     * Shared by showProgressDialog, dismissDialog and the upload handler. It is null until the
     * first dialog is shown; while it is null, startRequestUpdateChannel uses showPostingDialog
     * instead.
     */
    RLProgressDialog    mRLProgressDialog;
    /**
     * Shows a two-item menu: 1 takes a photo with the camera and 2 picks one from the album. The
     * camera helper is created on the first pick, and its result later arrives in onPhotoUriFound.
     */
    private void showPhotoTacker() {
        if (mContentMenuHelper == null) {
            mContentMenuHelper = new RXContentMenuHelper(getActivity());
        }
        mContentMenuHelper.setOnCreateActionMenuListener(new RXContentMenuHelper.OnCreateActionMenuListener() {
            @Override
            public void onCreateActionMenu(ActionMenu actionMenu) {
                actionMenu.add(1, R.string.take_photo_with_camera);
                actionMenu.add(2, R.string.select_photo_from_album);
            }
        });
        mContentMenuHelper.setOnActionMenuItemSelectedListener(new RXContentMenuHelper.OnActionMenuItemSelectedListener() {
            @Override
            public void onMenuItemSelected(MenuItem item, int index) {
                if (mCameraIntentHelper == null) {
                    setupCameraIntentHelper();
                }
                switch (item.getItemId()) {
                    case 1: {
                        // The camera needs the camera and storage permissions. Without them, a
                        // request is made and the pick is dropped, so the user must choose the
                        // item again. The album path does not check permissions.
                        if(!EasyPermissionsEx.hasPermissions(StartLivingUI.this, PermissionActivity.needPermissionsCameraAndStorage)){
                            EasyPermissionsEx.requestPermissions(StartLivingUI.this
                                    , getString(R.string.rationaleCamera1External)
                                    , PermissionActivity.needPermissionsCameraAndStorage);
                            return;
                        }
                        mCameraIntentHelper.startCameraIntent();
                        break;
                    }
                    case 2: {
                        mCameraIntentHelper.startSelectPhotoIntent();
                        break;
                    }
                }
            }
        });
        mContentMenuHelper.show();
    }

    private boolean onClickEnabled() {
        boolean enable = checkParamsValid(false);
        if (type == TYPE_LIVE_VIEW) {
            enable = true;
        }
        // Submit stays enabled in the edit modes, so a tap runs checkParamsValid(true) and names
        // the missing field. View mode keeps the state initNavigationBar gave the button.
        if (mFooterView != null && type != TYPE_LIVE_VIEW){
            mFooterView.setSolidEnabled(true);
        }
        return enable;
    }

    /**
     * A title and a classify name are the only required fields. With tips true, the first missing
     * one is named in a toast; with no bean the form counts as invalid without any toast.
     */
    private boolean checkParamsValid(boolean tips) {
        if (mChannelBean == null) {
            return false;
        }
        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getTitle())) {
            if (tips) {
                ToastUtil.showMessage(R.string.rlytx_input_live_title_tips);
            }
            return false;
        }
        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getClassifyName())) {
            if (tips) {
                ToastUtil.showMessage(R.string.rlytx_input_live_classify);
            }
            return false;
        }
        return true;
    }

    /**
     * Shows a non-cancelable dialog with the clock layout and no dialog buttons.
     */
    private void showClockWindows() {
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.rlytx_live_clock, null);
        final Button btn = (Button) view.findViewById(R.id.rlytx_btn);
        builder.setCustomView(view, false);
        builder.setShowButton(false);
        builder.create().show();
    }

    /**
     * Validates first. A chosen file without an object key is uploaded, and the save continues
     * from the handler once the upload succeeds; otherwise the save request is sent at once.
     */
    private void startCreateLiveRoom() { //创建视频直播
        if (!checkParamsValid(true)) {
            return;
        }
        if (!BackwardSupportUtil.isNullOrNil(mChannelBean.getFileUrl()) && BackwardSupportUtil.isNullOrNil(mChannelBean.getObjectKey())) {
            setLiveFile(mChannelBean.getName(), mChannelBean.getFileUrl());
            return;
        }
        startRequestUpdateChannel();
    }

    /**
     * Validates again, since the upload path returns here later, and shows the posting dialog.
     */
    private void startRequestUpdateChannel() {
        if (!checkParamsValid(true)) {
            return;
        }
        if (mRLProgressDialog == null) {
            showPostingDialog(getString(R.string.login_posting_submit));
        }else {
            showProgressDialog(getString(R.string.login_posting_submit));
        }
        // With no start date or time picked, the start is set to now plus 20,000 ms, that is 20
        // seconds ahead, formatted the same way as the picker's output.
        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getStartDate()) || BackwardSupportUtil.isNullOrNil(mChannelBean.getStartTime())) {
            Date date = new Date();
            date.setTime(System.currentTimeMillis() + 20000);
            String startDate = RLYuntxUtils.formatStartDate(date);
            String startTime = RLYuntxUtils.formatStartTime(date);
            mChannelBean.setStartDate(startDate);
            mChannelBean.setStartTime(startTime);
        }

        if (mChannelBean != null && BackwardSupportUtil.isNullOrNil(mChannelBean.getImgData())) {
            initLiveCover();
        }

        // Create path: the default-image flag is sent, and success either starts the conference at
        // once or opens the advance-notice screen, depending on mStartLiveNow.
        if (mChannel == null) {
            mChannelBean.setDefaultImg(isUpdateCoverImage);
            RLLiveHelper.getInstance().createLive(mChannelBean, new RLLiveHelper.OnAbsResponseListener<RLLiveBean>() {
                @Override
                public void onRequestResult(RLLiveBean rlyyxLiveBean) {
                    dismissDialog();
                    if(mStartLiveNow){
                        RLLive.getEngine().startConference(getActivity(), rlyyxLiveBean.toChannel(), new RLLiveHelper.OnResponseListener<String>() {
                            @Override
                            public void onRequestResult(String s) {
                                ToastUtil.showMessage(R.string.rlytx_app_create_success);
                                finish();
                            }
                            @Override
                            public boolean onRequestFailure(int errorCode, String msg) {
                                finish();
                                return false;
                            }
                        });
                    }else {
                        LiveService.getInstance().gotoLiveAdvance(getActivity(), rlyyxLiveBean.toChannel(), photoUri);
                        finish();
                    }
                }
                @Override
                public boolean onRequestFailure(int errorCode, String errorMsg, JSONObject data) {
                    dismissDialog();
                    // Code 1401 opens the agreement dialog once, guarded by its fragment tag.
                    // Confirming it sends the same create request again and then closes the
                    // dialog.
                    if (errorCode == 1401) {
                        if (getSupportFragmentManager().findFragmentByTag("agreement") != null) {
                            return false;
                        }
                        AgreementInfoRsp rsp = new AgreementInfoRsp();
                        rsp.fromJsonObject(data);
                        AgreementFragment agreementFragment = new AgreementFragment();
                        Bundle args = new Bundle();
                        args.putParcelable("agreementInfoRsp", rsp);
                        agreementFragment.setArguments(args);
                        agreementFragment.show(getSupportFragmentManager(), "agreement");
                        agreementFragment.setOnChooseListener(new AgreementFragment.OnChooseListener() {
                            @Override
                            public void onOKClick(androidx.fragment.app.DialogFragment fragment, AgreementInfoRsp rsp) {
                                startRequestUpdateChannel();
                                fragment.dismiss();
                            }
                        });
                        return true;
                    } else if (errorCode == 999) {
                        showDialog999(errorMsg);
                        return true;
                    }else if(errorCode == 400){
                        ToastUtil.show(errorMsg);
                    }
                    return super.onRequestFailure(errorCode, errorMsg,data);
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    dismissDialog();
                    return false;
                }
            });
        } else {
            LogUtil.d(mChannelBean.toString());
            RLLiveHelper.getInstance().editLive(mChannelBean, new RLLiveHelper.OnResponseListener<RLLiveBean>() {
                @Override
                public void onRequestResult(RLLiveBean rlyyxLiveBean) {
                    // After a successful edit the screen returns to TYPE_LIVE_IWP_END when it came
                    // from IWP end edit, and otherwise to TYPE_LIVE_VIEW. It then reloads the
                    // channel from the server.
                    if (mChannel != null) {
                        if(mChannel.getIsIwp().equals("1") && type == TYPE_LIVE_IWP_END_EDIT){
                            setType(TYPE_LIVE_IWP_END);
                        }else {
                            setType(TYPE_LIVE_VIEW);
                        }
                    }
                    dismissDialog();
                    ToastUtil.showMessage(R.string.rlytx_app_save_success);
                    initLiveInfo();
                }
                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    if(errorCode == 400){
                        ToastUtil.show(msg);
                    }
                    dismissDialog();
                    return false;
                }
            });
        }
    }

    /**
     * Picks year through seconds, starting from the current moment, with no upper bound. A pick
     * marks the live as scheduled and passes the time in milliseconds to setLiveStartDateTime.
     */
    private void showPickerView() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mStartLiveNow = false;
                setLiveStartDateTime(String.valueOf(date.getTime()));
            }
        })
          .setTitleColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text))
          .setCancelColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text))
          .setSubmitColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text))
          .setType(new boolean[]{true, true, true, true, true, true})
          .setLabel("年", "月", "日", "时", "分", "秒")
          .setTitleText(getString(R.string.rlytx_title_select_live_time))
          .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
          .setRangDate(Calendar.getInstance(), null).build();
        pvTime.show();
    }

    /**
     * Returns "" for a null bitmap. Otherwise it returns the PNG bytes in Base64; the quality
     * argument of 100 has no effect for lossless PNG.
     */
    public String toBase64Image(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Fetches classifies with arguments 1, 0 and 10, passed through unchanged. Each one becomes a
     * row keyed "settings_live_classify_<uid>_<type>", which dealWithClassifyClick splits again.
     * An empty reply leaves mClassifyList null.
     */
    private void loadClassify() {
        RLLiveHelper.getInstance().getClassifyList(1, 0, 10, new RLLiveHelper.OnResponseListener<List<RLClassify>>() {
            @Override
            public void onRequestResult(List<RLClassify> classifies) {
                if (classifies == null || classifies.isEmpty()) {
                    return;
                }
                mClassifyList = new ArrayList<>();
                for (int i = 0; i < classifies.size(); ++i) {
                    CheckIconPreference preference = new CheckIconPreference(StartLivingUI.this);
                    preference.setTitle(classifies.get(i).getClassify_name());
                    preference.setKey("settings_live_classify_" + classifies.get(i).getUid() + "_" + classifies.get(i).getClassify_type());
                    mClassifyList.add(preference);
                }
            }
            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                return false;
            }
        });
    }


    /**
     * Created on demand by a menu pick or a state restore, and set to null once it has handled a
     * result in onActivityResult.
     */
    private CameraIntentHelper mCameraIntentHelper;
    /**
     * Keeps onStart from opening a second start-time notice within the same screen instance.
     */
    private RXAlertDialog alertDialog;
    /**
     * The last photo found by the camera helper, passed to gotoLiveAdvance when a scheduled live
     * is created.
     */
    private Uri photoUri;
    /**
     * Lets the camera helper keep its pending state across activity recreation, so a photo taken
     * while this screen was destroyed can still be matched to the result.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraIntentHelper != null) {
            mCameraIntentHelper.onSaveInstanceState(outState);
        }
    }

    /**
     * Recreates the helper before restoring, because a restored activity starts with no helper.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mCameraIntentHelper == null) {
            setupCameraIntentHelper();
        }
        mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The helper's callbacks decode the found photo into a bitmap sized by BitmapHelper and make
     * it the cover. They also mark the cover as not default; the remaining callbacks only log or
     * delete the photo.
     */
    private void setupCameraIntentHelper() {
        mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {

            @Override
            public void onPhotoUriFound(Date watermark, Uri photoUri, int rotateXDegrees) {
                StartLivingUI.this.photoUri = photoUri;
                LogUtil.d(TAG, "Photo uri found: %s ", photoUri);
                String fileUri = RLFileUtil.getPath(StartLivingUI.this, photoUri);
                Bitmap bitmap = BitmapHelper.getSuitableBitmap(fileUri);
                if (bitmap != null) {
                    setLiveCoverImage(null, bitmap);
                    isUpdateCoverImage = 0;
                }
            }

            @Override
            public void deletePhotoWithUri(Uri photoUri) {
                BitmapHelper.deleteImageWithUriIfExists(photoUri, StartLivingUI.this);
            }

            @Override
            public void onSdCardNotMounted() {
                LogUtil.d(TAG, "External storage is required. Your SD card is most likely not mounted.");
            }

            @Override
            public void onCanceled() {
                LogUtil.d(TAG, "Camera Intent was canceled by user.");
            }

            @Override
            public void onCouldNotTakePhoto() {
                LogUtil.d(TAG, "There was an issue with your camera. We are very sorry for the inconvenience!");
            }

            @Override
            public void onPhotoUriNotFound() {
                LogUtil.d(TAG, "Photo uri not found!");
            }

            @Override
            public void logException(Exception e) {
                LogUtil.printErrStackTrace(TAG, e, "Something went wrong. Please try again.:");
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Upload callbacks only post messages, so all UI work happens in the main-looper handler.
     */
    @Override
    public void uploadFail(String name) {
        handler.obtainMessage(4, name).sendToTarget();
    }

    @Override
    public void uploadComplete(OSSResult stringResult) {
        Message message = handler.obtainMessage(3);
        message.obj = stringResult;
        message.sendToTarget();
    }

    /**
     * Clamps the value to 0 to 100 before posting, so 130 becomes 100 and -5 becomes 0. The value
     * goes in arg1, which is the field the handler reads.
     */
    @Override
    public void updateProgress(int value) {
        if (value > 100) {
            value = 100;
        }

        if (value < 0) {
            value = 0;
        }

        Message message = handler.obtainMessage(5, value);
        message.arg1 = value;
        message.sendToTarget();
    }


    @Override
    public void downloadFail(String uri) {
    }

    /**
     * The upload succeeds when the server callback body is JSON whose "Status" equals "OK",
     * ignoring case. Its "object" value becomes the bean's object key. An empty body or another
     * status counts as failure.
     */
    private boolean dealWithUploadDoc(PutObjectResult result) {
        if (!BackwardSupportUtil.isNullOrNil(result.getServerCallbackReturnBody())) {
            JSONObject jsonObject = JSONObject.parseObject(result.getServerCallbackReturnBody());
            String status = jsonObject.getString("Status");
            if ("OK".equalsIgnoreCase(status)) {
                if(mChannelBean != null) {
                    mChannelBean.setObjectKey(jsonObject.getString("object"));
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Reply to getLiveInfo. It is ignored while finishing. A non-null channel replaces mChannel,
     * and the bean is built from it only if none exists yet, so edits already in progress are
     * kept.
     */
    @Override
    public void onRequestResult(RLChannel rlChannel) {
        if(isFinishing()){
            return;
        }
        dismissDialog();

        if(rlChannel != null) {
            mChannel = rlChannel;
        }
        if (mChannelBean == null) {
            mChannelBean = new RLLiveBean(mChannel);
        }

        // The footer buttons are shown again now that the channel is known; the hollow button
        // depends on isAdvanceNotice.
        if(mFooterView!=null){
            mFooterView.showButton(mChannel != null && mChannel.isAdvanceNotice(), true);
        }

        setLiveSignCount();
        setLiveWatchTimeLength();
        setWatchLiveNum();
        setWatchLimit();
        setWarmUpInfo();
        setShowUserList();
        setShowPingJiaSetting();
        setLiveReward();
        if (mChannel != null && mChannel.getFile() != null) {
            RLLiveFile file = mChannel.getFile();
            setLiveFilePreference(file.getFile_url(), file.getFile_name());
        }
        if(!isEditMode()){
            showBroadcastPlayer();
        }
        notifyChanged();
        // The password is fetched separately through liveDetail, and then initPreference fills
        // every row again from the refreshed channel.
        liveDetail();
        initPreference();
    }

    /**
     * Copies only the password from the detail reply into the existing bean. It relies on mChannel
     * having been set by onRequestResult.
     */
    public void liveDetail(){
        RLLiveHelper.getInstance().liveDetail(mChannel.getLive_id(),new RLLiveHelper.OnResponseListener<RLLiveBean>() {
            @Override
            public void onRequestResult(RLLiveBean rlLiveInfo) {
                if (mChannelBean != null) {
                    mChannelBean.setPassword(rlLiveInfo.getPassword());
                }
            }
            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                return false;
            }
        });
    }

    /**
     * When the channel request fails, the loading dialog is closed and the footer is reset to its
     * solid-only state.
     */
    @Override
    public boolean onRequestFailure(int errorCode, String msg) {
        dismissDialog();
        if (mFooterView != null) {
            mFooterView.showButton(false, true);
        }
        return false;
    }

    /**
     * Dragging the list hides the keyboard and drops editor focus, so a focused editor is not left
     * open under rows that are scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtil.d(TAG, "onScrollStateChanged %d ", scrollState);
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                hideSoftKeyboard();
                clearFocus();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.d(TAG, "onScroll firstVisibleItem %d , visibleItemCount %d , totalItemCount %d ", firstVisibleItem, visibleItemCount, totalItemCount);
    }

    private void startAction(int titleRsd, int hintRsd, String value, int requestCode) {

    }


    private ShareDialog shareFragment;
    /**
     * Reuses one ShareDialog for the life of the screen. It replaces its arguments only when a
     * bundle is given, and shows it under the tag "IntegralExceptionalFragment".
     */
    public void showShareWindow(Bundle bundle) {
        if (shareFragment == null) {
            shareFragment = new ShareDialog();
        }
        if (bundle != null) {
            shareFragment.setArguments(bundle);
        }
        showFragment(shareFragment, "IntegralExceptionalFragment");
    }
}
