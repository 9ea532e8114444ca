/*
 * Drives one Android screen that creates, shows and edits a study project backed by a
 * live-broadcast channel, built from preference rows declared in an XML resource. The type field
 * selects one of three modes: create, view or edit. setType re-enables rows, decides which rows
 * open pickers and rewires the footer buttons for that mode. Form input flows into an RLLiveBean,
 * which checkParamsValid validates and RLLiveSXHelper submits as a create or an edit. An attached
 * document is uploaded through OssService first, and its callbacks reach the main thread through a
 * Handler before the submit resumes. Channel details arrive asynchronously in this class's own
 * onRequestResult, which refills the rows.
 */
package com.yuntongxun.plugin.live.ui.live;

import android.content.Context;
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.base.CCPLayoutListenerView;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.helper.RXContentMenuHelper;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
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
import com.yuntongxun.plugin.live.core.RLLiveSXHelper;
import com.yuntongxun.plugin.live.core.oss.IViewDisplay;
import com.yuntongxun.plugin.live.core.oss.OssService;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLClassify;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLivingContact;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.model.RLSignInfo;
import com.yuntongxun.plugin.live.net.model.ConferenceIsExternalDevice;
import com.yuntongxun.plugin.live.net.model.ConferenceWaitList;
import com.yuntongxun.plugin.live.net.model.LimitType;
import com.yuntongxun.plugin.live.net.model.RLLiveBean;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.RLRecordStatus;
import com.yuntongxun.plugin.live.net.model.ScreenMode;
import com.yuntongxun.plugin.live.preference.CCPPreference;
import com.yuntongxun.plugin.live.preference.CheckIconPreference;
import com.yuntongxun.plugin.live.preference.EditContent1Preference;
import com.yuntongxun.plugin.live.preference.EditContent2Preference;
import com.yuntongxun.plugin.live.preference.EditContentPreference;
import com.yuntongxun.plugin.live.preference.IPreferenceScreen;
import com.yuntongxun.plugin.live.preference.LiveCoverPreference;
import com.yuntongxun.plugin.live.preference.Preference;
import com.yuntongxun.plugin.live.preference.PreferenceTipsCategory;
import com.yuntongxun.plugin.live.preference.SemicircleSwitchPreference;
import com.yuntongxun.plugin.live.preference.TitleInputPreference;
import com.yuntongxun.plugin.live.ui.activity.FileBrowserActivity;
import com.yuntongxun.plugin.live.ui.activity.ParticipantListActivity;
import com.yuntongxun.plugin.live.ui.activity.QuestionSelectUI;
import com.yuntongxun.plugin.live.ui.activity.StudyProjectCommentActivity;
import com.yuntongxun.plugin.live.ui.activity.WarmUpSelectUI;
import com.yuntongxun.plugin.live.ui.activity.WatchLimitUI;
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
 * Acts as its own listener in three roles: IViewDisplay for OSS upload progress and results,
 * OnResponseListener<RLChannel> for the channel fetched in initLiveInfo, and OnScrollListener for
 * the preference list.
 */
public class PiccStartStudyProjectUI extends CCPPreference implements IViewDisplay , RLLiveHelper.OnResponseListener<RLChannel>, AbsListView.OnScrollListener {
    private static final String TAG = "RLYTXLive.PiccStartStudyProjectUI";

    /**
     * Screen modes stored in type. VIEW is read-only, and isEditMode counts both EDIT and NORMAL
     * as editable. Only NORMAL, which creates a new project, lets the mode, screen-type and
     * external-device rows open their choice panels.
     */
    private static final int TYPE_LIVE_VIEW = 1;
    private static final int TYPE_LIVE_EDIT = 2;
    private static final int TYPE_LIVE_NORMAL = 3;

    /**
     * Starts as NORMAL and should only change through setType, which keeps row enablement, click
     * forwarding and footer buttons consistent with it.
     */
    private int type = TYPE_LIVE_NORMAL;

    /**
     * Intent extra read into editJumpType. In view mode a value of 0 hides the footer for a
     * channel that is not live, and it also skips the liveDetail password fetch.
     */
    public static final String EXTRA_JUMP_TYPE = "extra_jump_type";

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The camera codes 100
     * and 101 and request 17 are handled there separately, before this switch.
     */
    private static final int REQUEST_CODE_EDIT_TITLE = 1;
    private static final int REQUEST_CODE_EDIT_DESC = 2;
    private static final int REQUEST_CODE_WATCH_LIMIT = 4;
    private static final int REQUEST_CODE_SELECTOR_FILE = 5;
    private static final int REQUEST_CODE_SELECTOR_WARM_UP = 6;
    private static final int REQUEST_CODE_SELECTOR_QUESTION = 7;

    /**
     * Copied from EXTRA_JUMP_TYPE; -1 when the extra is absent.
     */
    private int editJumpType = -1;

    /**
     * Copied from extra_edit_type. TYPE_LIVE_VIEW or TYPE_LIVE_EDIT picks the starting mode for an
     * existing channel; any other value, including -1, falls back to view mode.
     */
    private int jumpType = -1;
    /**
     * Channel being shown or edited. It is null while creating, and that null is what makes the
     * submit call createProject rather than editProject.
     */
    protected RLChannel mChannel;
    /**
     * Working copy of the form that every row writes into and that is submitted. It is built empty
     * in create mode, or from mChannel on the first channel response or when the user switches to
     * edit.
     */
    private RLLiveBean mChannelBean;
    protected RLLiveFooterView mFooterView;
    /**
     * Classify choices filled asynchronously by loadClassify. The panel refuses to open until
     * isLoadedClassifyList is set.
     */
    private List<CheckIconPreference> mClassifyList = new ArrayList<>();
    /**
     * Each of these index fields is -1 while its inline choice panel is collapsed. Otherwise it
     * holds the screen index of the header row the choices were inserted under, so the switch
     * methods use it as an open/closed toggle.
     */
    private int mClassifyPanelIndex = -1;

    /**
     * Choice rows are built lazily on first open and then reused, so removePreference can find the
     * same instances when the panel collapses.
     */
    private List<CheckIconPreference> mLiveMode;
    private int mLiveModeIndex = -1;

    private List<CheckIconPreference> mLiveType;
    private int mLiveTypeIndex = -1;

    private List<CheckIconPreference> mLiveWaitType;
    private int mLiveWaitTypeIndex = -1;

    private List<CheckIconPreference> mIsExternalDevice;
    private int mIsExternalDeviceIndex = -1;

    private List<CheckIconPreference> mRecordStatus;
    private int mRecordStatusIndex = -1;


    /***** 相机拍照 */
    private CameraIntentHelper mCameraIntentHelper;
    private Uri photoUri;
    /**
     * Cleared as soon as the user picks a start time. After a successful create, true starts the
     * conference immediately; false only closes the screen.
     */
    private boolean mStartLiveNow = true;
    /**
     * Passed to setDefaultImg on submit. It is 1 until a photo is picked for the cover, then 0.
     */
    private int isUpdateCoverImage=1;
    /**
     * Created on the first document upload and released in onDestroy.
     */
    private OssService mService;

    /**
     * User label from app preferences, compared against sx102 to choose the title tip and the
     * default study plan template. The read defaults to an empty string, so later equalsIgnoreCase
     * calls never see null.
     */
    private String spbLabel;
    /**
     * Contact text built by loadLivingContact with one name and phone per line; null until that
     * request succeeds.
     */
    private String bhtContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The footer must be looked up before setType runs below, because setType calls
        // initUIStyle, which configures mFooterView.
        mFooterView = (RLLiveFooterView) findViewById(R.id.rlytx_footer);
        spbLabel= AppMgr.getSharePreference().getString(ECPreferenceSettings.SETTINGS_SPB_USER_LABEL.getId(), "");
        // Both loads are asynchronous. The classify choices and the contact row are filled in
        // whenever their answers arrive, possibly after initPreference has already run.
        loadClassify();
        loadLivingContact();
        // Share action with menu id 1, which setType shows only in view mode. The current channel
        // is handed to LiveService before the share dialog opens.
        setActionMenuItem(1, R.string.app_share, R.mipmap.rlytx_title_share_icon, iconItem -> {
            LiveService.getInstance().setChannel(mChannel);
            showShareWindow(null);
            return true;
        });
        mChannel = getIntent().getParcelableExtra("extra_channel");
        jumpType = getIntent().getIntExtra("extra_edit_type", -1);
        editJumpType = getIntent().getIntExtra(EXTRA_JUMP_TYPE, -1);
        // No channel means creating. A fresh bean gets real-name "1", which setWatchLimit then
        // reports with the real-name suffix.
        if(mChannel == null) {
            setActionBarTitle(R.string.rlytx_create_study_project);
            setType(TYPE_LIVE_NORMAL);
            mChannelBean = new RLLiveBean();
            mChannelBean.setRealName("1");

        }else {
            // For an existing channel the fetch started by initLiveInfo answers in
            // onRequestResult, which dismisses this dialog and refills the rows. Until then only
            // the solid footer button is shown.
            showProgressDialog(getLoadingChannelTips());
            if(mFooterView != null) {
                mFooterView.showButton(false, true);
            }
            initLiveInfo();
            if (jumpType == TYPE_LIVE_VIEW) {
                setType(TYPE_LIVE_VIEW);
                setActionBarTitle(getChannelActionBarTitle());
                if(mFooterView != null) {
                    mFooterView.showButton(false, true);
                }
            }else  if (jumpType == TYPE_LIVE_EDIT) {
                setType(jumpType);
                setActionBarTitle(R.string.rlytx_edit_study_project);
            }else {
                setType(TYPE_LIVE_VIEW);
                setActionBarTitle(getChannelActionBarTitle());
            }
            // The return value is ignored; the call only refreshes the footer button state.
            onClickEnabled();
        }
        // Runs in both branches. For an existing channel it first fills the rows from the channel
        // passed in the intent, and onRequestResult runs it again with the fetched data.
        initPreference();
        initLayoutBaseListener();
        getListView().setOnScrollListener(this);
    }


    protected void initLiveInfo() {
        // Fetch keyed by live_id. Success and failure come back to this activity's onRequestResult
        // and onRequestFailure.
        RLLiveHelper.getInstance().getLiveInfo(mChannel.getLive_id(), "0", this);
    }

    /**
     * Protected hooks, so a subclass can override the view-mode title and the loading text.
     */
    protected int getChannelActionBarTitle(){
        return R.string.rlytx_project_desc;
    }

    protected String getLoadingChannelTips() {
        return getString(R.string.rlytx_loading_channel_info);
    }



    private void initLayoutBaseListener() {
        CCPLayoutListenerView baseView = (CCPLayoutListenerView) findViewById(R.id.ytx_base_view);
        if (baseView != null) {
            // Only logs size changes; nothing else reacts to them.
            baseView.setOnSizeChangedListener((w, h, oldw, oldh) -> LogUtil.d(TAG, "onSizeChanged w %d h %d , oldw %d oldh %d ", w, h, oldw, oldh));
        }
    }


    private boolean isEditMode() {
        // True for both NORMAL and EDIT, so only VIEW is treated as read-only.
        return type != TYPE_LIVE_VIEW;
    }

    private void initUIStyle() {
        // A closed or broadcast channel skips the form setup. The footer is hidden and the cover
        // switches to playback, but the statistic rows are not removed and the footer buttons are
        // not wired.
        if(mChannel != null && (mChannel.isLiveShut() || mChannel.isTheBroadcast())) {
            mFooterView.setVisibility(View.GONE);
            showBroadcastPlayer();
            return;
        }
        // Statistic rows are hidden first, then the footer is wired for the current mode.
        initLiveDataPreference();
        initNavigationBar();
    }

    protected void initNavigationBar() {

        // In NORMAL mode one solid button submits through startCreateConferenceRoom, which reaches
        // createProject because mChannel is null.
        if(type == TYPE_LIVE_NORMAL) {
            mFooterView.showButton(false, true);
            mFooterView.setSolidText(R.string.rlytx_commit_study_project);
            mFooterView.setOnSolidClickListener(v -> startCreateConferenceRoom());
        } else if(type == TYPE_LIVE_VIEW) {
            // The hollow change button appears only for an advance-notice channel; the solid
            // button enters the conference.
            mFooterView.showButton(mChannel != null && mChannel.isAdvanceNotice(), true);
            if(editJumpType == 0) {
                //直播间进来的,没开播时候隐藏布局
                if(mChannel != null) {
                    if(mChannel.isLiving()) {
                        mFooterView.showButton(false,mChannel.isLiving());
                    }else {
                        mFooterView.setVisibility(View.GONE);
                    }
                }
            }
            mFooterView.setHollowText(R.string.rlytx_study_project_change);
            // Switching to edit keeps an existing bean, so earlier changes survive. A bean is
            // built from the channel only when none exists yet.
            mFooterView.setOnHollowClickListener(v -> {
                setType(TYPE_LIVE_EDIT);
                if(mChannelBean == null) {
                    mChannelBean = new RLLiveBean(mChannel);
                }
                setActionBarTitle(R.string.rlytx_edit_study_project);
                notifyChanged();
            });
            mFooterView.setSolidText(R.string.rlytx_enter_conference_room);
            mFooterView.setOnSolidClickListener(v -> {
                gotoLiveBroadcast();
            });
        } else {
            // In EDIT mode the solid button submits, and because mChannel is set,
            // startRequestUpdateChannel calls editProject.
            mFooterView.showButton(false, true);
            mFooterView.setSolidText(R.string.rlytx_study_project_change_ok);
            mFooterView.setOnSolidClickListener(v -> startCreateConferenceRoom());
        }
    }

    protected void showBroadcastPlayer() {
        // Playback appears only when there is something to play: a record URL or at least one
        // warm-up video. onPreferenceClick uses the same two checks to choose which player to
        // start.
        LiveCoverPreference preference = (LiveCoverPreference) getIPreferenceScreen().getBasePreference("settings_live_cover");
        if(preference != null) {
            if(mChannel != null && (!BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl()) || (mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty()))) {
                preference.showPlayback();
            }else {
                preference.hidePlayback();
            }
        }
    }


    protected void initPreference() {
        // initUIStyle runs first so the closed/broadcast layout is decided before the rows are
        // filled. Each setter below falls back to an empty or default value when mChannel is null.
        initUIStyle();


        setLiveCoverImage(mChannel != null ? mChannel.getCoverImg() : null, null );
        setLiveTitle(mChannel != null ? mChannel.getTitle() : "");
        setLiveIntroduce(mChannel != null ? mChannel.getIntroduce() : "");
        setLiveClassify(mChannel != null ? mChannel.getClassify_name() : null);
        setLiveStartDateTime(mChannel != null ? mChannel.getOpenTime() : "");
        setLiveWaitType();
        setIsExternalDevice();
        setLiveSignCount();
        setLiveWatchTimeLength();
        // A new project starts with one of two built-in study plan templates, chosen by whether
        // spbLabel equals sx102 ignoring case.
        setStudyPlan(mChannel != null ? mChannel.getStudyPlan() : spbLabel.equalsIgnoreCase("sx102")?"（一）集体学习\n1.学习《》；\n2.学习《》；\n（二）研讨发言\n1.公司党委委员XXX交流发言；\n2.公司党委书记总结发言。\n":"1.传达学习《》；\n2.传达学习《》；");
        setLiveSafe(mChannel != null ? mChannel.getLiveSafe() : "");
        // bhtContact may still be null here; loadLivingContact fills this row again when its
        // answer arrives.
        setBHTLiveSafe(bhtContact);
        // Writes 1 plus the password to shared preferences when the channel has a password,
        // otherwise 0 and the channel's value or empty. onDestroy resets both keys to 0 and empty.
        setWatchDefaultLimit(mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getPassword()) ? 1 : 0, mChannel != null ? mChannel.getPassword() : "");
        setWatchLimit();
    }

    private void setLiveWaitType(){
        // The channel's wait-room status is mapped through ConferenceWaitList.findByValue, and new
        // projects show the no value. If the lookup yields null, the summary is left unchanged.
        ConferenceWaitList connferenceWaitListtype = null;
        if(mChannel != null){
            connferenceWaitListtype = ConferenceWaitList.findByValue(mChannel.getWaitRoomStatus());
        }else{connferenceWaitListtype = ConferenceWaitList.no;}
        if(connferenceWaitListtype != null){
            Preference livetype = getIPreferenceScreen().getBasePreference("settings_live_wait");
            if(livetype != null){
                livetype.setSummary(connferenceWaitListtype.getNameResID());
            }
        }
    }

    private void setIsExternalDevice(){
        // The channel's device setting is used, with video for new projects. A null value leaves
        // the summary unchanged.
        ConferenceIsExternalDevice externalDevice = null;
        if(mChannel != null){
            externalDevice = mChannel.getIsExternalDevice();
        }else{externalDevice = ConferenceIsExternalDevice.video;}
        if(externalDevice != null){
            Preference livetype = getIPreferenceScreen().getBasePreference("settings_IsExternalDevice");
            if(livetype != null){
                livetype.setSummary(externalDevice.getNameResID());
            }
        }
    }

    private void setLiveSignCount() {
        Preference watchPersonCount = getIPreferenceScreen().getBasePreference("settings_live_sign_count");
        if(watchPersonCount != null) {
            // New projects get an empty summary.
            watchPersonCount.setSummary(mChannel != null ? String.valueOf(mChannel.getSignCount()) : "");
        }
    }

    private void setLiveWatchTimeLength() {
        if(mChannel != null) {
            // The duration string is parsed as a long with 0 as the fallback, so a missing or
            // unparsable value leaves the row untouched.
            long duration = BackwardSupportUtil.getLong(mChannel.getDuration(), 0);
            if(duration > 0) {
                Preference watchTimeLength = getIPreferenceScreen().getBasePreference("settings_live_time_length");
                if(watchTimeLength != null) {
                    watchTimeLength.setSummary(formatTime(duration));
                }
            }
        }
    }

    /**
     * Formats a number of seconds. For 3725: 3725/3600 = 1 hour, 3725%3600/60 = 2 minutes, 3725%60
     * = 5 seconds, giving 1小时02分钟05秒. For 125 it gives 2分钟05秒. Locale.US keeps the digits ASCII.
     */
    static String formatTime(final long time) {
        return time >= 3600 ? String.format(Locale.US, "%d小时%02d分钟%02d秒", time / 3600, time % 3600 / 60, time % 60) : String.format(Locale.US, "%d分钟%02d秒", time / 60, time % 60);
    }

    private void initLiveDataPreference() {
        IPreferenceScreen screen = getIPreferenceScreen();
        // Hides the statistic rows. This only happens from initUIStyle for channels that are
        // neither closed nor broadcast.
        screen.removePreference("settings_live_data");
        screen.removePreference("settings_live_time_length");
        screen.removePreference("settings_live_participant");//隐藏参与者
        screen.removePreference("settings_live_like_count");
        screen.removePreference("settings_live_sign_count");

    }

    /**
     * Created lazily by showPhotoTacker and reused for every later cover tap.
     */
    RXContentMenuHelper mContentMenuHelper;

    public void showProgressDialog(String text) {
        // One dialog is created and then reused; later calls only swap the message and show it
        // again if hidden.
        if(mRLProgressDialog == null) {
            mRLProgressDialog = RLProgressDialog.show(this, text, false, dialog -> {});
        }
        mRLProgressDialog.setMessage(text);
        if(!mRLProgressDialog.isShowing()) {
            mRLProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Also closes the local progress dialog, in addition to whatever the superclass closes.
        super.dismissDialog();
        if(mRLProgressDialog != null) {
            mRLProgressDialog.dismiss();
        }
    }

    private void setLiveClassify(String classifyName) {
        // Also marks the row as required; buildRequiredCondition does nothing in view mode.
        Preference preference = getIPreferenceScreen().getBasePreference("settings_live_classify");
        if(preference != null) {
            buildRequiredCondition(preference);
            preference.setSummary(classifyName);
        }
    }

    private void initShouldForward() {
        // Decides which rows forward a tap to a picker. Most follow isEditMode, while mode, screen
        // type and external device forward only when creating.
        Preference preference = getIPreferenceScreen().getBasePreference("settings_live_classify");
        if(preference != null) {
            preference.setShouldForward(isEditMode());
            buildRequiredCondition(preference);
        }

        preference = getIPreferenceScreen().getBasePreference("settings_live_time");
        if(preference != null) {
            preference.setShouldForward(isEditMode());
        }
        Preference selectDoc = getIPreferenceScreen().getBasePreference("settings_live_select_doc");
        if (selectDoc!=null){
            selectDoc.setShouldForward(isEditMode());
        }

        preference = getIPreferenceScreen().getBasePreference("settings_live_mode");
        if(preference != null) {
            preference.setShouldForward(type == TYPE_LIVE_NORMAL);
        }

        preference = getIPreferenceScreen().getBasePreference("settings_live_type");
        if(preference != null) {
            preference.setShouldForward(type == TYPE_LIVE_NORMAL);
        }

        preference = getIPreferenceScreen().getBasePreference("settings_live_question");
        if(preference != null) {
            preference.setShouldForward(isEditMode());
        }

        preference = getIPreferenceScreen().getBasePreference("settings_live_warm_up");
        if(preference != null) {
            preference.setShouldForward(isEditMode());
        }
        preference = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
        if(preference != null) {
            preference.setShouldForward(isEditMode());
        }

        preference = getIPreferenceScreen().getBasePreference("settings_IsExternalDevice");
        if(preference != null) {
            preference.setShouldForward(type == TYPE_LIVE_NORMAL);
        }
        // Adds the red asterisk to the remaining required rows. checkParamsValid enforces title,
        // classify, plan and live-safe text, but not time or external device.
        buildRequiredCondition(getIPreferenceScreen().getBasePreference("settings_live_title"));
        buildRequiredCondition(getIPreferenceScreen().getBasePreference("settings_live_time"));
        buildRequiredCondition(getIPreferenceScreen().getBasePreference("settings_IsExternalDevice"));
        buildRequiredCondition(getIPreferenceScreen().getBasePreference("settings_study_project_plan"));
        buildRequiredCondition(getIPreferenceScreen().getBasePreference("settings_study_project_live_safe"));
    }

    private void setLiveFilePreference(String fullPath , String name) {
        // Stores the local path and display name on the bean. startCreateConferenceRoom later
        // uploads this file while the bean has no object key.
        if (mChannelBean!=null){
            mChannelBean.setFileUrl(fullPath);
            mChannelBean.setName(name);
        }
        Preference filePreference = getIPreferenceScreen().getBasePreference("settings_live_select_doc");
        if(filePreference != null) {
            filePreference.setSummary(name);
        }
    }


    private void setWatchLimit() {
        // The summary comes from a string array indexed by the LimitType ordinal, so the array
        // needs an entry for every LimitType. It gets the real-name suffix when realName is "1".
        if(mChannelBean == null) {
            return;
        }
        Preference basePreference = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
        if(basePreference == null) {
            return;
        }
        String desc = getResources().getStringArray(R.array.rlytx_watch_limit_summary)[mChannelBean.getLimitType().ordinal()];
        basePreference.setSummary("1".equals(mChannelBean.getRealName())?desc+",实名制":desc);
    }

    private void setWarmUpInfo() {
        // Shows how many warm-up videos and questions the channel has; an empty list clears the
        // summary.
        if(mChannel == null) {
            return;
        }
        if(mChannel.getHotVideos() != null) {
            setWarmUpInfoByKey("settings_live_warm_up", mChannel.getHotVideos().size());
        }

        if(mChannel.getQuestions() != null) {
            setWarmUpInfoByKey("settings_live_question", mChannel.getQuestions().size());
        }
    }

    private void setWarmUpInfoByKey(String key, int size) {
        Preference preference = getIPreferenceScreen().getBasePreference(key);
        if(preference == null) {
            return;
        }
        // For example, size 3 gives the formatted count string, while 0 gives an empty summary.
        preference.setSummary(size == 0 ? "" : getString(R.string.rlytx_warm_up_count, size));
    }

    public void initLiveCover() {
        // Used on submit when the bean has no image data. It encodes the cover bitmap as a PNG
        // data URI, or the default drawable when no bitmap is loaded or it was recycled.
        LiveCoverPreference preference = (LiveCoverPreference) getIPreferenceScreen().getBasePreference("settings_live_cover");
        if(preference == null) {
            return;
        }
        Bitmap bitmap = preference.getLiveCoverBitmap();
        if(bitmap == null || bitmap.isRecycled()) {
            bitmap = ((BitmapDrawable)ResourceHelper.getDrawable(this, R.drawable.rlytx_live_cover_default)).getBitmap();
        }
        if(mChannelBean != null) {
            mChannelBean.setImgData("data:image/png;base64," + toBase64Image(bitmap));
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the watch-limit keys written by initPreference to 0 and empty, and releases the
        // OSS service if an upload created it.
        super.onDestroy();
        setWatchDefaultLimit(0, "");
        if(mService != null) {
            mService.onDestroy();
        }
    }

    private void setWatchDefaultLimit(int defVal, String password) {
        // Writes to the app's shared preference file with apply, which returns before the disk
        // write finishes.
        SharedPreferences sharedPreferences = getSharedPreferences(AppMgr.getSharePreferenceName(),  MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("settings.watch.limit", defVal);
        editor.putString("settings.watch.password", password);
        editor.apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_preference_list_content;
    }

    @Override
    protected int getPreferencesFromResourceId() {
        return R.xml.rlytx_create_picc_study_project;
    }

    boolean isChannelClose() {
        // True when the channel is shut or the screen is in view mode; the text rows are disabled
        // while it holds.
        return (mChannel != null && mChannel.isLiveShut()) || type == TYPE_LIVE_VIEW;
    }

    @Override
    protected boolean onPreferenceClick(IPreferenceScreen screen, Preference preference) {
        // Closes the keyboard and drops focus first, so an inline text field does not keep input
        // while another row acts.
        hideSoftKeyboard();
        clearFocus();
        // Participant rows open the list in every mode and read the meeting number from mChannel.
        if(preference.getKey().startsWith("settings_live_participant")) {
            Intent intent = new Intent(this, ParticipantListActivity.class);
            intent.putExtra("extra_meeting_no", mChannel.getMeetingNo());
            startActivity(intent);
            return true;
        }
        // In view mode only a cover tap does anything: it starts the recording if there is one,
        // otherwise the warm-up player. All other taps return false.
        if(!isEditMode()) {
            if("settings_live_cover".equals(preference.getKey())) {
                if (mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl())) {
                    LiveService.getInstance().startLiveDemand(getContext(), mChannel);
                    return true;
                }else if (mChannel != null && mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty()) {
                    LiveService.getInstance().startLiveWarmUpVideoPlayer(this, mChannel);
                    return true;
                }
            }
            return false;
        }

        if("settings_live_cover".equals(preference.getKey())) {
            showPhotoTacker();
            return true;
        }

        // Text rows are edited inline, so the tap is simply consumed.
        if("settings_live_title".equals(preference.getKey())) {
            return true;
        }

        if("settings_live_desc".equals(preference.getKey())) {
            return true;
        }

        if("settings_study_project_plan".equals(preference.getKey())) {

            return true;
        }
        if("settings_study_project_live_safe".equals(preference.getKey())) {

            return true;
        }
        // The header tap toggles the inline panel. Choice rows have keys with a trailing
        // underscore and an id suffix, so they fall through to the next check instead.
        if("settings_live_classify".equals(preference.getKey())) {
            switchClassifyPanel(screen, preference);
            return true;
        }

        if(preference.getKey().startsWith("settings_live_classify_")) {
            dealWithClassifyClick(preference);
            return true;
        }

        // Opens the time picker. A picked time also stops the conference from starting immediately
        // after create.
        if("settings_live_time".equals(preference.getKey())) {
            showPickerView();
            return true;
        }

        if("settings_live_limit_chat".equals(preference.getKey())) {
            return true;
        }

        // Passes the current limit type as an ordinal plus the value that belongs to it. The
        // result returns under REQUEST_CODE_WATCH_LIMIT and is decoded with LimitType.values().
        if("settings_live_limit_watch".equals(preference.getKey())) {
            Intent intent = new Intent(this, WatchLimitUI.class);
            intent.putExtra("extra_real_name",mChannelBean.getRealName());

            LimitType type = mChannelBean.getLimitType();
            intent.putExtra("extra_type", type.ordinal());
            switch (type) {
                case PASSWORD:
                    intent.putExtra("extra_default_value", mChannelBean.getPassword());
                    break;
                case TICKET:
                    intent.putExtra("extra_default_value", mChannelBean.getTicket());
                    break;
                case WHITELIST:
                    // The whitelist is passed as a Parcelable list; the cast expects getWhiteList
                    // to hold an ArrayList.
                    intent.putParcelableArrayListExtra("extra_default_value", (ArrayList) mChannelBean.getWhiteList());
                    break;
                default:
                    intent.putExtra("extra_default_value", "");
                    break;
            }
            intent.putExtra("extra_is_iwp","0");
            intent.putExtra("extra_from", 1);
            startActivityForResult(intent, REQUEST_CODE_WATCH_LIMIT);
            return true;
        }

        if("settings_live_select_doc".equals(preference.getKey())) {
            Intent intent = new Intent(this, FileBrowserActivity.class);
            // The browser starts at the shared file path; the chosen file's existence and size are
            // checked in onActivityResult.
            String path = RLFileAccessor.SHARE_PATH;
            intent.putExtra("file_uri", path);
            startActivityForResult(intent, REQUEST_CODE_SELECTOR_FILE);
            return true;
        }

        // Header taps for mode, type and record status return false after toggling their panel.
        if("settings_live_mode".equals(preference.getKey())) {
            switchLiveModePanel(screen, preference);
            return false;
        }

        if(preference.getKey().startsWith("settings_live_mode_")) {
            dealWithLiveModeClick(preference);
            return true;
        }
        // There is no return here. The header key lacks the trailing underscore, so the next
        // startsWith check fails and the method ends with false.
        if("settings_IsExternalDevice".equals(preference.getKey())) {
            switchIsExternalDevicePanel(screen,preference);
        }

        if(preference.getKey().startsWith("settings_IsExternalDevice_")) {
            dealWithIsExternalDeviceClick(preference);
            return true;
        }

        if("settings_live_type".equals(preference.getKey())) {
            switchLiveTypePanel(screen);
            return false;
        }

        if(preference.getKey().startsWith("settings_live_type_")) {
            dealWithLiveTypeClick(preference);
            return true;
        }

        // Allows up to 5 questions. The current selection and the bean id are sent only when at
        // least one question is already selected.
        if (preference.getKey().equals("settings_live_question")) {
            Intent intent = new Intent(getContext(), QuestionSelectUI.class);
            intent.putExtra("extra_limit", 5);
            if(mChannelBean != null) {
                ArrayList<RLQuestion> list = (ArrayList<RLQuestion>) mChannelBean.getQuestion();
                if (list != null && list.size() > 0) {
                    LogUtil.d(TAG, "all Live question ids [%s]", mChannelBean.toAllQuestionString());
                    intent.putExtra("Already_Select", list);
                    intent.putExtra("extra_channel",mChannelBean.getId());

                }
            }
            startActivityForResult(intent, REQUEST_CODE_SELECTOR_QUESTION);
            return true;
        }

        // At most one warm-up video may be picked.
        if (preference.getKey().equals("settings_live_warm_up")) {
            Intent intent = new Intent(getContext(), WarmUpSelectUI.class);
            intent.putExtra("extra_limit", 1);
            if(mChannelBean != null && mChannelBean.getHotVideo() != null) {
                ArrayList hotVideoArrayList = (ArrayList) mChannelBean.getHotVideo();
                intent.putExtra("Already_Select", hotVideoArrayList);
            }

            startActivityForResult(intent, REQUEST_CODE_SELECTOR_WARM_UP);
            return true;
        }
        if("settings_record_status".equals(preference.getKey())) {
            switchRecordStatus(screen);
            return false;
        }
        if(preference.getKey().startsWith("settings_record_status_")) {
            dealWithRecordStatusClick(preference);
            return true;
        }


        return false;
    }

    /**
     * Choice keys end with a ConferenceWaitList value, which is mapped back through findByValue
     * onto the bean. The row title becomes the header summary, and the panel is toggled closed
     * because it is open while a choice is tapped.
     */
    private void dealWithLiveWaitTypeListClick(Preference preference) {
        String key = preference.getKey();
        CharSequence summary = preference.getTitle();
        String typeListType = key.replace("settings_live_wait_","");

        if (mChannelBean != null){
            mChannelBean.setIsConferenceWaitList(ConferenceWaitList.findByValue(typeListType));
        }
        IPreferenceScreen screen = getIPreferenceScreen();
        Preference livemode = screen.getBasePreference("settings_live_wait");
        livemode.setSummary(summary);
        switchLiveWaitTypePanel(screen,preference);
    }

    /**
     * Works like the wait-type handler, except the key suffix is the list position, which is
     * passed to findByValue as a string.
     */
    private void dealWithIsExternalDeviceClick(Preference preference){
        String key = preference.getKey();
        CharSequence summary = preference.getTitle();
        String type = key.replace("settings_IsExternalDevice_","");

        if (mChannelBean != null){
            mChannelBean.setIsExternalDevice(ConferenceIsExternalDevice.findByValue(type));
        }
        IPreferenceScreen screen = getIPreferenceScreen();
        Preference livemode = screen.getBasePreference("settings_IsExternalDevice");
        livemode.setSummary(summary);
        switchIsExternalDevicePanel(screen,preference);
    }
    /**
     * Toggles the device choice rows under the header. Opening inserts them right after it and
     * ticks the row whose position, as a string, equals the bean's value, with video as the
     * default. Closing removes the same instances.
     */
    private void switchIsExternalDevicePanel(IPreferenceScreen screen,Preference preference){
        if(screen == null) {
            return;
        }
        if(mIsExternalDevice==null) {
            mIsExternalDevice = new ArrayList<>();
            String[] isExternalDevices = getResources().getStringArray(R.array.rlytx_external_device);
            for(int i=0; i<isExternalDevices.length; i++) {
                CheckIconPreference pref = new CheckIconPreference(this);
                pref.setTitle(isExternalDevices[i]);
                pref.setKey("settings_IsExternalDevice_" + i);
                mIsExternalDevice.add(pref);
            }
        }

        if(mIsExternalDeviceIndex == -1) {
            // For example, with the header at index 6 and two choices, ++index inserts them at 7
            // and 8.
            int index = screen.indexOf("settings_IsExternalDevice");
            mIsExternalDeviceIndex = index;
            ConferenceIsExternalDevice type = ConferenceIsExternalDevice.video;

            if (mChannelBean!=null)
                type = mChannelBean.getIsExternalDevice();
            if (type==null) type=ConferenceIsExternalDevice.video;

            for(int i=0; i<mIsExternalDevice.size(); i++) {
                CheckIconPreference item = mIsExternalDevice.get(i);
                item.setCheckBox(type.getValue().equals(String.valueOf(i)));
                screen.addItemFromInflater(item, ++index);
            }
            notifyChanged();
        }else {

            for(Preference item : mIsExternalDevice) {
                screen.removePreference(item);
            }

            mIsExternalDeviceIndex = -1;
            notifyChanged();
        }
    }



    /**
     * Wait-type version of the toggle. Its rows are keyed by enum value rather than position, and
     * a null value on the bean leaves every row unticked.
     */
    private void switchLiveWaitTypePanel(IPreferenceScreen screen,Preference preference) {
        if (screen == null){
            return;
        }

        if (mLiveWaitType == null){
            mLiveWaitType = new ArrayList<>();
            ConferenceWaitList[] types = ConferenceWaitList.values();
            for (int i =0 ; i<types.length;i++){
                CheckIconPreference pref = new CheckIconPreference(this);
                pref.setTitle(types[i].getNameResID());
                pref.setKey("settings_live_wait_"+types[i].getValue());
                mLiveWaitType.add(pref);
            }
        }
        if (mLiveWaitTypeIndex == -1) {
            int index = screen.indexOf("settings_live_wait");
            mLiveWaitTypeIndex = index;
            ConferenceWaitList connferenceWaitListtype = ConferenceWaitList.no;
            if (mChannelBean!=null)
                connferenceWaitListtype = mChannelBean.getIsConferenceWaitList();

            for (int i = 0 ; i< mLiveWaitType.size();i++){
                CheckIconPreference item = mLiveWaitType.get(i);
                if (connferenceWaitListtype != null) {
                    String key = item.getKey();
                    key = key.replace("settings_live_wait_", "");
                    item.setCheckBox(connferenceWaitListtype.getValue().equals(key));
                }
                screen.addItemFromInflater(item,++index);
            }
            notifyChanged();
        }else{
            for (Preference item : mLiveWaitType){
                screen.removePreference(item);
            }
            mLiveWaitTypeIndex = -1;
            notifyChanged();
        }
    }

    /**
     * Set by loadClassify on both success and failure. After a failed load the panel therefore
     * reports that no categories exist, instead of still loading.
     */
    private boolean isLoadedClassifyList = false;
    private void dealWithClassifyClick(Preference preference) {
        String key = preference.getKey(); // summary就是category的名字
        CharSequence summary = preference.getTitle();
        if(summary == null) {
            summary = "";
        }
        // The key suffix is the classify uid set in loadClassify and is stored as classifyId. The
        // row title becomes classifyName, which checkParamsValid requires.
        String category = key.replace("settings_live_classify_", "");
        if(mChannelBean != null) {
            mChannelBean.setClassifyId(category);
            mChannelBean.setClassifyName(summary.toString());
        }
        setLiveClassify(summary.toString());
        // Collapses the panel, which is open while a choice is tapped, then refreshes the footer
        // state.
        switchClassifyPanel(getIPreferenceScreen(), preference);
        onClickEnabled();
    }

    private void dealWithLiveModeClick(Preference preference) {
        String key = preference.getKey();
        CharSequence summary = preference.getTitle();
        // The suffix is the RLLiveMode value; unparsable text becomes 0.
        int mode = BackwardSupportUtil.getInt(key.replace("settings_live_mode_", ""), 0);
        if(mChannelBean != null) {
            mChannelBean.setLiveMode(RLLiveMode.fromId(mode));
        }
        IPreferenceScreen screen = getIPreferenceScreen();
        Preference livemode = screen.getBasePreference("settings_live_mode");
        livemode.setSummary(summary);
        switchLiveModePanel(screen, preference);
    }

    private void dealWithLiveTypeClick(Preference preference) {
        String key = preference.getKey();
        CharSequence summary = preference.getTitle();
        // Choice rows are keyed by zero-based array position, while ScreenMode ids start at 1. So
        // settings_live_type_0 maps to ScreenMode.fromId(1), and switchLiveTypePanel ticks rows
        // with the same +1 offset.
        int type =  BackwardSupportUtil.getInt(key.replace("settings_live_type_", ""), 0);
        if(mChannelBean != null) {
            mChannelBean.setScreenMode(ScreenMode.fromId(type + 1));
        }
        IPreferenceScreen screen = getIPreferenceScreen();
        Preference livemode = screen.getBasePreference("settings_live_type");
        livemode.setSummary(summary);
        switchLiveTypePanel(screen);
    }

    private void dealWithRecordStatusClick(Preference preference) {
        String key = preference.getKey();
        CharSequence summary = preference.getTitle();
        // The suffix is the RLRecordStatus value that switchRecordStatus put in the key;
        // unparsable text becomes 0.
        int status =  BackwardSupportUtil.getInt(key.replace("settings_record_status_", ""), 0);
        if(mChannelBean != null) {
            mChannelBean.setRecordStatus(RLRecordStatus.fromId(status));
        }
        IPreferenceScreen screen = getIPreferenceScreen();
        Preference recordStatus = screen.getBasePreference("settings_record_status");
        recordStatus.setSummary(summary);
        switchRecordStatus(screen);
    }


    private void switchClassifyPanel(IPreferenceScreen screen, Preference preference) {
        if(screen == null) {
            return;
        }
        // Classify rows come from the network, so the panel refuses in two cases: while still
        // loading, or when the load returned no categories.
        if(!isLoadedClassifyList) {
            ToastUtil.showMessage("学习分类加载中,稍后再试");
            return;
        }
        if(mClassifyList.size() == 0) {
            ToastUtil.showMessage("暂无可用学习分类");
            return;
        }
        if(mClassifyPanelIndex == -1) {
            int index = screen.indexOf("settings_live_classify");
            mClassifyPanelIndex = index;
            for(int i=0; i<mClassifyList.size(); i++) {
                CheckIconPreference item = mClassifyList.get(i);
                // Ticks the row whose title equals the bean's classify name; a null name is
                // compared as empty.
                item.setCheckBox(BackwardSupportUtil.nullAsNil(mChannelBean.getClassifyName()).equals(item.getTitle()));
                screen.addItemFromInflater(item, ++index);
            }
            notifyChanged();
        }else {

            for(Preference item : mClassifyList) {
                screen.removePreference(item);
            }
            mClassifyPanelIndex = -1;
            notifyChanged();
        }
    }

    /**
     * Mode rows are built from RLLiveMode and inserted with no ticked state.
     */
    private void switchLiveModePanel(IPreferenceScreen screen, Preference preference) {
        if(screen == null) {
            return;
        }
        if(mLiveMode == null) {
            mLiveMode = new ArrayList<>();
            RLLiveMode[] modes = RLLiveMode.values();
            for(int i=0; i<modes.length; i++) {
                CheckIconPreference pref = new CheckIconPreference(this);
                pref.setTitle(modes[i].getText());
                pref.setKey("settings_live_mode_" + modes[i].getValue());
                mLiveMode.add(pref);
            }
        }

        if(mLiveModeIndex == -1) {
            int index = screen.indexOf("settings_live_mode");
            mLiveModeIndex = index;
            for(Preference item : mLiveMode) {
                screen.addItemFromInflater(item, ++index);
            }
            notifyChanged();
        }else {

            for(Preference item : mLiveMode) {
                screen.removePreference(item);
            }
            mLiveModeIndex = -1;
            notifyChanged();
        }
    }

    /**
     * Rows come from a string array. Opening ticks the one matching the bean's ScreenMode, or
     * LANDSCAPE when none is set.
     */
    private void switchLiveTypePanel(IPreferenceScreen screen) {
        if(screen == null) {
            return;
        }
        if(mLiveType == null) {
            mLiveType = new ArrayList<>();
            String[] liveTypes = getResources().getStringArray(R.array.rlytx_live_type);
            for(int i=0; i<liveTypes.length; i++) {
                CheckIconPreference pref = new CheckIconPreference(this);
                pref.setTitle(liveTypes[i]);
                pref.setKey("settings_live_type_" + i);
                mLiveType.add(pref);
            }
        }
        if(mLiveTypeIndex == -1) {
            int index = screen.indexOf("settings_live_type");
            mLiveTypeIndex = index;
            ScreenMode screenMode = ScreenMode.LANDSCAPE;

            if (mChannelBean!=null)
                 screenMode = mChannelBean.getScreenMode();
            if (screenMode==null) screenMode =ScreenMode.LANDSCAPE;

            for(int i=0; i<mLiveType.size(); i++) {
                CheckIconPreference item = mLiveType.get(i);
                item.setCheckBox(screenMode.getValue() == (i+1));
                screen.addItemFromInflater(item, ++index);
            }
            notifyChanged();
        }else {

            for(Preference item : mLiveType) {
                screen.removePreference(item);
            }
            mLiveTypeIndex = -1;
            notifyChanged();
        }
    }

    /**
     * Record status rows are keyed by enum value, and opening parses each key back to tick the
     * bean's status, with NO as the default. Unlike the other panels, this one refreshes the
     * screen directly instead of posting through notifyChanged.
     */
    private void switchRecordStatus(IPreferenceScreen screen) {
        if(screen == null) {
            return;
        }
        RLRecordStatus[] status = RLRecordStatus.values();
        if(mRecordStatus == null) {
            mRecordStatus = new ArrayList<>();
            for(int i=0; i<status.length; i++) {
                CheckIconPreference preference = new CheckIconPreference(this);
                preference.setTitle(getString(status[i].getNameResId()));
                preference.setKey("settings_record_status_" + status[i].getValue());
                mRecordStatus.add(preference);
            }
        }

        if(mRecordStatusIndex == -1) {
            int index = screen.indexOf("settings_record_status");
            mRecordStatusIndex = index;
            RLRecordStatus recordStatus = RLRecordStatus.NO;

            if (mChannelBean!=null)
                recordStatus = mChannelBean.getRecordStatus();
            if (recordStatus==null) recordStatus = RLRecordStatus.NO;

            for(int i=0; i<mRecordStatus.size(); i++) {
                CheckIconPreference item = mRecordStatus.get(i);
                String key = item.getKey();
                // A null key stays null and parses to 0.
                key = key == null ? null : key.replace("settings_record_status_", "");
                int id = BackwardSupportUtil.getInt(key, 0);
                item.setCheckBox(recordStatus.getValue() == id);
                screen.addItemFromInflater(item, ++index);
            }

            screen.notifyDataSetChanged();
        }else {

            for(Preference item : mRecordStatus) {
                screen.removePreference(item);
            }
            mRecordStatusIndex = -1;
            screen.notifyDataSetChanged();
        }
    }



    @Override
    public void finish() {
        super.finish();
        // The transition is overridden only when the launcher passed an enter animation; a missing
        // exit animation is passed as -1.
        int enterAnim = getIntent().getIntExtra("RLActivity.OverrideEnterAnimation", -1);
        int exitAnim = getIntent().getIntExtra("RLActivity.OverrideExitAnimation", -1);
        if(enterAnim == -1) {
            return;
        }
        overridePendingTransition(enterAnim, exitAnim);
    }

    private void gotoLiveBroadcast() {
        // When the comment activity's static flag is set, its instance launches the conference
        // instead of this activity. This screen finishes whether the start succeeds or fails.
        boolean goinConfence= StudyProjectCommentActivity.isIsGoinConfence();
        RLLive.getEngine().startConference(goinConfence? StudyProjectCommentActivity.getInstance() : getActivity(), mChannel, new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String t) {
                finish();
            }

            @Override
            public boolean onRequestFailure(int errcode, String errmsg) {
                finish();
                return false;
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // A result for permission request 25 re-runs the conference entry.
        if (requestCode == 25) {
            gotoLiveBroadcast();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 and 101 are the camera and photo picker results
        if(requestCode == 100 || requestCode == 101) {
            // The helper is dropped after one result, so showPhotoTacker builds a fresh one next
            // time.
            if(mCameraIntentHelper != null) {
                mCameraIntentHelper.onActivityResult(requestCode, resultCode, data);
                mCameraIntentHelper = null;
            }
            return;
        }
        LogUtil.e(TAG, "onActivityResult=" + requestCode);
        // Any non-OK result stops here; for request 17 the channel is also fetched again.
        if(resultCode != RESULT_OK) {
            LogUtil.e(TAG, "onActivityResult=" + resultCode);
            if(requestCode == 17) {
                initLiveInfo();
            }
            return;
        }
        if(data == null) {
            LogUtil.e(TAG, "onActivityResult data nil");
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_WATCH_LIMIT: {
                // Every limit value is cleared before the one matching the new type is set, so at
                // most one of whitelist, password or ticket stays on the bean.
                mChannelBean.setLimitType(LimitType.values()[data.getIntExtra("extra_type", 0)]);
                mChannelBean.setRealName(data.getStringExtra("extra_real_name"));
                mChannelBean.setWhiteList(null);
                mChannelBean.setPassword(null);
                mChannelBean.setTicket(null);
                switch (mChannelBean.getLimitType()) {
                    case WHITELIST:
                        ArrayList livingContacts = data.getParcelableArrayListExtra("extra_default_value");
                        mChannelBean.setWhiteList(livingContacts);
                        break;
                    case PASSWORD:
                        mChannelBean.setPassword(data.getStringExtra("extra_default_value"));
                        break;
                    case TICKET:
                        mChannelBean.setTicket(data.getStringExtra("extra_default_value"));
                        break;
                }
                Preference basePreference = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
                // Uses the same summary rule as setWatchLimit.
                String desc = getResources().getStringArray(R.array.rlytx_watch_limit_summary)[mChannelBean.getLimitType().ordinal()];
                basePreference.setSummary("1".equals(mChannelBean.getRealName())?desc+",实名制":desc);
            }
            break;
            case REQUEST_CODE_SELECTOR_FILE:{
                String fileName = data.getStringExtra("file_name");

                String path = data.getStringExtra("file_uri");
                // Rejects a missing file and anything over 30 * 1024 * 1024 = 31,457,280 bytes,
                // leaving the earlier selection in place.
                if(BackwardSupportUtil.isNullOrNil(path) || !new File(path).exists()) {
                    ToastUtil.show(R.string.rlytx_file_non_exist);
                    return;
                }
                if(new File(path).length() > (30 * 1024 * 1024)) {
                    ToastUtil.show(R.string.rlytx_file_length_max);
                    return;
                }

                setLiveFilePreference(path,fileName);
                // Clearing the object key makes the next submit upload this file before saving.
                if (mChannelBean!=null)
                    mChannelBean.setObjectKey(null);

            }
            break;
            case REQUEST_CODE_SELECTOR_WARM_UP:
            case REQUEST_CODE_SELECTOR_QUESTION: {
                // Both pickers return a Parcelable list under Select_Parcelable_Result.
                // requestCode decides whether it replaces the questions or the warm-up videos.
                if(mChannelBean == null) {
                    return;
                }
                ArrayList list = data.getParcelableArrayListExtra("Select_Parcelable_Result");
                if(list == null) {
                    return;
                }
                if(requestCode == REQUEST_CODE_SELECTOR_QUESTION) {
                    LogUtil.i(TAG, "Live select question ids [%s]", BackwardSupportUtil.listToString(mChannelBean.getWarmUpIds(list), ","));

                    mChannelBean.setQuestion(list);
                    LogUtil.i(TAG, "Live After exit question ids [%s]", mChannelBean.toLiveQuestionString());
                    LogUtil.i(TAG, "Live new add question ids [%s]", mChannelBean.toQuestionString());
                    setWarmUpInfoByKey("settings_live_question", list.size());
                } else {
                    LogUtil.i(TAG, "Live select HotVideo ids [%s]",  mChannelBean.getWarmUpIds(list));
                    mChannelBean.setHotVideo(list);
                    // Warm-up video URLs come back as one comma-separated string and are split
                    // into a list.
                    List<String> liveUrl=BackwardSupportUtil.stringtoList(data.getStringExtra("Select_Url_Result"),",");
                    mChannelBean.setHotVideoUrls(liveUrl);
                    setWarmUpInfoByKey("settings_live_warm_up", list.size());
                }
            }
            break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guide dialog appears only in create mode, when the start-time confirmation flag is
        // on and the guide flag is not yet set. Tapping its button saves the guide flag, so it
        // shows once. alertDialog stops later onStart calls from building it again.
        boolean anInt = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_CONFIRM_START_TIME_API.getId(), false);
        boolean isfirstShow = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_LIVING_GUIDE_TIME.getId(), false);
        if (!isfirstShow && anInt){
            if (type!=TYPE_LIVE_NORMAL){
                return;
            }else {
                if (alertDialog==null){
                    alertDialog = RXDialogMgr.showDialog(this,"提示", "新增“有效观看时长”统计，将按您选择的时间开始统计，请填写正确开播时间。",
                            3, 0, false, null, getString(com.yuntongxun.plugin.live.common.R.string.rlytx_text_know), null, (dialog, which) -> {
                        if(dialog != null) {
                            AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LIVING_GUIDE_TIME, true);
                            dialog.dismiss();
                        }
                    });
                }
            }

        }
    }

    private RXAlertDialog alertDialog;


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list each time the screen resumes, for example after a picker activity
        // closes.
        notifyChanged();
    }

    public void notifyChanged() {
        // Posting to the list view defers notifyDataSetChanged to the main thread's queue; nothing
        // happens when there is no list view.
        final ListView listView = getListView();
        if (listView != null) {
            listView.post(() -> {
                IPreferenceScreen screen = getIPreferenceScreen();
                if(screen != null) {
                    screen.notifyDataSetChanged();
                }
            });
        }
    }

    private void setType(int type) {
        // type is stored first because initUIStyle, isChannelClose and isEditMode all read it.
        // initShouldForward then runs after the enabled flags are set.
        this.type = type;
        initUIStyle();
        IPreferenceScreen screen = getIPreferenceScreen();
        // These four lookups are dereferenced without checks, so the layout resource must contain
        // these rows.
        screen.getBasePreference("settings_live_title").setEnabled(!isChannelClose());
        screen.getBasePreference("settings_live_desc").setEnabled(!isChannelClose());
        screen.getBasePreference("settings_study_project_plan").setEnabled(!isChannelClose());
        screen.getBasePreference("settings_study_project_live_safe").setEnabled(!isChannelClose());

        LiveCoverPreference liveCoverPreference = (LiveCoverPreference) screen.getBasePreference("settings_live_cover");
        if(liveCoverPreference != null) {
            liveCoverPreference.setCameraView(isEditMode());
        }

        SemicircleSwitchPreference limitChatPreference = (SemicircleSwitchPreference) getIPreferenceScreen().getBasePreference("settings_live_limit_chat");
        if(limitChatPreference != null) {
            limitChatPreference.setEnabled(!isChannelClose());
        }
        Preference liveMode = screen.getBasePreference("settings_live_mode");
        if(liveMode != null) {
            liveMode.setEnabled(type == TYPE_LIVE_NORMAL);
        }
        Preference liveType = screen.getBasePreference("settings_live_type");
        if(liveType != null) {
            liveType.setEnabled(type == TYPE_LIVE_NORMAL);
        }
        Preference externalDevice = screen.getBasePreference("settings_IsExternalDevice");
        if(externalDevice != null) {
            externalDevice.setEnabled(type == TYPE_LIVE_NORMAL);
        }

        initShouldForward();


        notifyChanged();
        // Shows share menu item 1 only in view mode.
        setSingleActionMenuItemVisibility(1, type == TYPE_LIVE_VIEW);
    }

    private void setLiveTitle(String content) {
        IPreferenceScreen screen = getIPreferenceScreen();
        //设置tips
        PreferenceTipsCategory tipsCategory = (PreferenceTipsCategory) screen.getBasePreference("settings_title_tip");
        // The tip above the title is one of two fixed texts, chosen by whether spbLabel equals
        // sx102.
        if(tipsCategory != null){
            if (spbLabel.equalsIgnoreCase("sx102")){
                tipsCategory.setTitle("会议名称要统一按照机构名称+次数+中心组学习");
            }else {
                tipsCategory.setTitle("会议名称要统一按照机构名称+日期+党委会“第一议题”学习");
            }
        }


        //设置底下的填写
        TitleInputPreference TipsPreference = (TitleInputPreference) screen.getBasePreference("settings_live_title");
        if(TipsPreference != null) {
            buildRequiredCondition(TipsPreference);
            // Text and enabled state are applied only when there is a title, so an empty title
            // leaves the field as it was built.
            if(!BackwardSupportUtil.isNullOrNil(content)) {
                TipsPreference.setText(content);
                TipsPreference.setEnabled(!isChannelClose());
            }
            // Input is capped at 50 characters. The listener below also trims anything of 51 or
            // more characters and stores it on the bean.
            TipsPreference.setFilterCounts(50);
            TipsPreference.setOnInputLimitListener(count -> ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips));
            // For example, pasting 60 characters shows the limit toast, keeps the first 50, writes
            // them back into the field and stores them as the title. An empty field stores an
            // empty title, and each change refreshes the footer state.
            TipsPreference.addTextChangedListener(s -> {
                if(!TextUtils.isEmpty(s) && s.length() >= 51) {
                    ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
                    if (s.length() >= 51) {
                        String subSequence = s.subSequence(0, 50).toString();
                        mChannelBean.setTitle(subSequence.toString());
                        TipsPreference.setText(subSequence);
                    }else {
                        mChannelBean.setTitle(s.toString());
                    }
                }
                if(mChannelBean != null) {
                    if (!TextUtils.isEmpty(s)) {
                        if (s.length() >= 51) {
                            String subSequence = s.subSequence(0, 50).toString();
                            mChannelBean.setTitle(subSequence.toString());
                            TipsPreference.setText(subSequence);
                        }else {
                            mChannelBean.setTitle(s.toString());
                        }
                    }else{
                        mChannelBean.setTitle("");
                    }

                }

                onClickEnabled();
            });
            // On focus the row scrolls to the top of the list.
            TipsPreference.setOnFocusChangeListener((preference, newValue) -> {
                int index = screen.indexOf("settings_live_title");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), index, 0, false);
            });
        }

        // Seeds the bean with the initial title, which may be empty.
        if(mChannelBean != null) {
            mChannelBean.setTitle(content);
        }
    }

    private void setLiveIntroduce(String content) {
        IPreferenceScreen screen = getIPreferenceScreen();
        EditContent2Preference TipsPreference = (EditContent2Preference) screen.getBasePreference("settings_live_desc");
        if(TipsPreference != null) {
            TipsPreference.setText(content);
            TipsPreference.setEnabled(!isChannelClose());
            // The description is capped at 100 characters, using the same trim-and-store rule as
            // the title with the threshold at 101.
            TipsPreference.setInputFilter(100);
            TipsPreference.setOnInputLimitListener(count -> ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips));
            TipsPreference.addTextChangedListener(s -> {
                if(!TextUtils.isEmpty(s) && s.length() >= 101) {
                    ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
                    String subSequence = s.subSequence(0, 100).toString();
                    mChannelBean.setIntroduce(subSequence.toString());
                    TipsPreference.setText(subSequence);
                }

                if(mChannelBean != null) {
                    if (!TextUtils.isEmpty(s)) {
                        if (s.length() >= 101) {
                            String subSequence = s.subSequence(0, 100).toString();
                            mChannelBean.setIntroduce(subSequence.toString());

                        }else {
                            mChannelBean.setIntroduce(s.toString());
                        }
                    }else {
                        mChannelBean.setIntroduce("");
                    }

                }
                onClickEnabled();
            });
            TipsPreference.setOnFocusChangeListener((preference, newValue) -> {
                int index = screen.indexOf("settings_live_desc");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), index, 0, false);
            });
        }
        if(mChannelBean != null) {
            mChannelBean.setIntroduce(content);
        }
    }

    private void setStudyPlan(String content) {
        IPreferenceScreen screen = getIPreferenceScreen();
        EditContent1Preference TipsPreference = (EditContent1Preference) screen.getBasePreference("settings_study_project_plan");
        if(TipsPreference != null) {
            buildRequiredCondition(TipsPreference);
            TipsPreference.setText(content);
            TipsPreference.setEnabled(!isChannelClose());
            TipsPreference.setInputFilter(300);
            TipsPreference.setOnInputLimitListener(count -> ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips));
            // The study plan allows 300 characters. At 301 or more the listener only toasts and
            // returns, so the bean keeps its previous plan and the footer is not refreshed.
            TipsPreference.addTextChangedListener(s -> {
                if(!TextUtils.isEmpty(s) && s.length() >= 301) {
                    ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips);
                    return;
                }

                if(mChannelBean != null) {
                    if (!TextUtils.isEmpty(s)) {
                        if (s.length() >= 301) {
                            String subSequence = s.subSequence(0, 300).toString();
                            mChannelBean.setStudyPlan(subSequence.toString());
                        }else {
                            mChannelBean.setStudyPlan(s.toString());
                        }
                    }else{
                        mChannelBean.setStudyPlan("");
                    }
                }
                onClickEnabled();
            });
            TipsPreference.setOnFocusChangeListener((preference, newValue) -> {
                int index = screen.indexOf("settings_study_project_plan");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), index, 0, false);
            });
        }
        if(mChannelBean != null) {
            mChannelBean.setStudyPlan(content);
        }
    }


    private void setLiveSafe(String content) {
        IPreferenceScreen screen = getIPreferenceScreen();
        EditContentPreference TipsPreference = (EditContentPreference) screen.getBasePreference("settings_study_project_live_safe");
        if(TipsPreference != null) {
            buildRequiredCondition(TipsPreference);
            TipsPreference.setText(content);
            TipsPreference.setEnabled(!isChannelClose());
            // The live-safe text allows 100 characters. At 101 or more the listener toasts and
            // returns without updating the bean.
            TipsPreference.setInputFilter(100);
            TipsPreference.setOnInputLimitListener(count -> ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips));
            TipsPreference.addTextChangedListener(s -> {
                if(!TextUtils.isEmpty(s) && s.length() >= 101) {
                    ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips);
                    return;
                }

                if(mChannelBean != null) {
                    if (!TextUtils.isEmpty(s)) {
                        if (s.length() >= 101) {
                            String subSequence = s.subSequence(0, 100).toString();
                            mChannelBean.setLiveSafe(subSequence.toString());
                        }else {
                            mChannelBean.setLiveSafe(s.toString());
                        }
                    }else{
                        mChannelBean.setLiveSafe("");
                    }
                }
                onClickEnabled();
            });
            TipsPreference.setOnFocusChangeListener((preference, newValue) -> {
                int index = screen.indexOf("settings_study_project_live_safe");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), index, 0, false);
            });
        }
        if(mChannelBean != null) {
            mChannelBean.setLiveSafe(content);
        }
    }


    /**
     * Read-only row showing the contact text. The field is replaced only when there is content,
     * but the bean always receives the value, null included.
     */
    private void setBHTLiveSafe(String content) {
        EditContentPreference TipsPreference = (EditContentPreference) getIPreferenceScreen().getBasePreference("settings_study_project_live_safe_bht");
        if(TipsPreference != null) {
            if(!BackwardSupportUtil.isNullOrNil(content)) {
                TipsPreference.setText(content);
            }
            TipsPreference.setEnabled(false);
        }
        if(mChannelBean != null) {
            mChannelBean.setBhtLiveSafe(content);
        }
    }



    private void setLiveFile(String name,String fullPath) {
        showProgressDialog(getString(R.string.rlytx_doc_upload));
        // The upload has two steps: fetch STS credentials for the file name, then start an OSS put
        // with them. Progress and results reach handler through the IViewDisplay callbacks, and a
        // credential failure closes the dialog with a toast.
        RLLiveHelper.getInstance().getSts(name, "2", new RLLiveHelper.OnResponseListener<RLSignInfo>() {
            @Override
            public void onRequestResult(RLSignInfo rlSignInfo) {
                if(mService == null) {
                    mService = new OssService(PiccStartStudyProjectUI.this);
                }
                mService.initOSSClient(rlSignInfo.getAccessid(), rlSignInfo.getAccessKeySecret(),
                        rlSignInfo.getSecurityToken());
                mService.setCallbackAddress(rlSignInfo.getCallback());
                mService.setCallbackBody(rlSignInfo.getCallBackBody());
                // Uploads the local file under the filename returned by the credential request.
                mService.asyncPutImage(rlSignInfo.getFilename(), fullPath);
            }

            @Override
            public boolean onRequestFailure(int errcode, String errmsg) {
                dismissDialog();
                ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                return false;
            }
        });
    }

    /**
     * Handles three cases. A URL with a channel just shows the channel's cover URL and stops. A
     * bitmap with a channel clears both URLs first. Then the bitmap, or the default drawable when
     * it is missing or recycled, is shown and stored on the bean as a PNG data URI.
     */
    private void setLiveCoverImage(String url, Bitmap bitmap) {
        LiveCoverPreference preference = (LiveCoverPreference) getIPreferenceScreen().getBasePreference("settings_live_cover");
        preference.setCameraView(isEditMode());
        if(!BackwardSupportUtil.isNullOrNil(url) && mChannel != null) {
            preference.setCoverUrl(mChannel.getCoverImg());
            return;
        }else if (bitmap!=null && mChannel != null) {
            preference.setCoverUrl(null);
            mChannel.setCoverImg(null);
        }

        if(bitmap == null || bitmap.isRecycled()) {
            bitmap = ((BitmapDrawable)ResourceHelper.getDrawable(this, R.drawable.rlytx_live_cover_default)).getBitmap();
        }
        preference.setLiveCoverImg(bitmap);

        if(mChannelBean != null) {
            mChannelBean.setImgData("data:image/png;base64," + toBase64Image(bitmap));
        }

    }

    private void setLiveStartDateTime(String formatStartDate) {

        if (!BackwardSupportUtil.isNullOrNil(formatStartDate)){
            // Values of ten digits or fewer are treated as seconds and gain three zeros to become
            // milliseconds. Unparsable text falls back to the current time.
            if (formatStartDate.length()<=10){
                formatStartDate = formatStartDate+"000";
            }
        }
        Date startDate = new Date();
        startDate.setTime(BackwardSupportUtil.getLong(formatStartDate, System.currentTimeMillis()));
        String formatDate = RLYuntxUtils.formatStartDate(startDate);
        String formatTime = RLYuntxUtils.formatStartTime(startDate);
        // An empty input returns before any row or bean changes. New projects therefore keep no
        // start date until the submit fills in now plus 20 seconds.
        if (BackwardSupportUtil.isNullOrNil(formatStartDate))return;
        Preference preference = getIPreferenceScreen().getBasePreference("settings_live_time");
        if(preference == null) {
            return;
        }
        preference.setSummary(formatDate
                + "  " + formatTime);
        if(mChannelBean != null) {
            if (TextUtils.isEmpty(formatStartDate)){
                mChannelBean.setStartDate(formatStartDate);
                mChannelBean.setStartTime(formatStartDate);
            }else {
                // The bean gets the date and the time as separately formatted strings.
                mChannelBean.setStartDate(formatDate);
                mChannelBean.setStartTime(formatTime);
            }

        }
        notifyChanged();
    }

    private void clearFocus() {
        // Clears focus from all four inline text rows.
        TitleInputPreference liveTipsPreference = (TitleInputPreference) getIPreferenceScreen().getBasePreference("settings_live_title");
        if(liveTipsPreference != null) {
            liveTipsPreference.clearFocus();
        }
        EditContent2Preference modifyPasswordPreference = (EditContent2Preference) getIPreferenceScreen().getBasePreference("settings_live_desc");
        if(modifyPasswordPreference != null) {
            modifyPasswordPreference.clearFocus();
        }

        EditContentPreference contentPreference = (EditContentPreference) getIPreferenceScreen().getBasePreference("settings_study_project_live_safe");
        if(contentPreference != null) {
            contentPreference.clearFocus();
        }

        EditContent1Preference content1Preference = (EditContent1Preference) getIPreferenceScreen().getBasePreference("settings_study_project_plan");
        if(content1Preference != null) {
            content1Preference.clearFocus();
        }
    }

    /**
     * In edit modes, appends a bold red asterisk to the row title. Any existing " *" is stripped
     * first, so repeated calls do not stack. For example, "Title" becomes "Title *": desc length 5
     * gives start 6 and end 7, which spans only the asterisk.
     */
    private void buildRequiredCondition(Preference preference) {
        if(!isEditMode()) {
            return;
        }
        if(preference == null) {
            return;
        }
        String desc = preference.getTitle().toString();
        desc = BackwardSupportUtil.nullAsNil(desc).replace(" *", "");
        int start = desc.length() + 1;
        int end = (desc + " *").length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(desc + " *");
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        preference.setTitle(spannableStringBuilder);
    }

    /**
     * Shows a two-item menu: 1 takes a photo, 2 picks one from the album. Results come back
     * through onActivityResult codes 100 and 101 to mCameraIntentHelper.
     */
    private void showPhotoTacker() {
        if(mContentMenuHelper == null) {
            mContentMenuHelper = new RXContentMenuHelper(getActivity());
        }

        mContentMenuHelper.setOnCreateActionMenuListener(menu -> {
            menu.add(1, R.string.take_photo_with_camera);
            menu.add(2, R.string.select_photo_from_album);
        });

        mContentMenuHelper.setOnActionMenuItemSelectedListener((item, pos) -> {
                    if(mCameraIntentHelper == null) {
                        setupCameraIntentHelper();
                    }
                    switch (item.getItemId()) {
                        case 1:
                            // Without camera and storage permission, the request is made and the
                            // tap ends; the user must choose the item again once permission is
                            // granted.
                            if (!EasyPermissionsEx.hasPermissions(this, PermissionActivity.needPermissionsCameraAndStorage)) {
                                EasyPermissionsEx.requestPermissions(this,
                                        getString(R.string.rationaleCamera1External),
                                        PermissionActivity.needPermissionsCameraAndStorage);
                                return;
                            }
                            mCameraIntentHelper.startCameraIntent();

                            break;
                        case 2:
                            mCameraIntentHelper.startSelectPhotoIntent();
                            break;
                    }
                }
        );

        mContentMenuHelper.show();
    }

    /**
     * Validates quietly, without toasts, and returns the result, which view mode always treats as
     * valid. The callers here ignore the return value.
     */
    private boolean onClickEnabled() {
        boolean valid = checkParamsValid(false);
        if (type==TYPE_LIVE_VIEW) valid = true;
        if (mFooterView!=null)
            mFooterView.setSolidEnabled(true);
        return valid;
    }

    /**
     * Checks title, classify name, study plan and live-safe text in that order. The first missing
     * one fails and toasts its message when alert is true; a null bean fails without a toast.
     */
    private boolean checkParamsValid(boolean alert) {
        if(mChannelBean == null) {
            return false;
        }
        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getTitle())) {
            if(alert) {
                ToastUtil.showMessage(R.string.rlytx_input_study_project_title_tips);
            }
            return false;
        }

        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getClassifyName())){
            if(alert) {
                ToastUtil.showMessage(R.string.rlytx_input_study_project_classify);
            }
            return false;
        }

        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getStudyPlan())) {
            if(alert) {
                ToastUtil.showMessage(R.string.rlytx_input_study_project_study_project);
            }
            return false;
        }

        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getLiveSafe())) {
            if(alert) {
                ToastUtil.showMessage(R.string.rlytx_input_study_project_live_safe);
            }
            return false;
        }

        return true;
    }


    private void startCreateConferenceRoom() {
        // Screen mode and live mode are fixed before validation, overriding any panel choice.
        mChannelBean.setScreenMode(ScreenMode.LANDSCAPE);
        mChannelBean.setLiveMode(RLLiveMode.RX_CONFERENCE);

        if(!checkParamsValid(true)) {
            return;
        }
        // A chosen file that has not been uploaded goes up first. The handler then resumes at
        // startRequestUpdateChannel once the upload returns an object key.
        if(!BackwardSupportUtil.isNullOrNil(mChannelBean.getFileUrl()) && BackwardSupportUtil.isNullOrNil(mChannelBean.getObjectKey())) {
            setLiveFile(mChannelBean.getName(), mChannelBean.getFileUrl());
            return;
        }
        startRequestUpdateChannel();

    }

    private void startRequestUpdateChannel() {

        // Validated again because the upload path re-enters here from the handler.
        if(!checkParamsValid(true)) {
            return;
        }
        // If the progress dialog already exists, for example from the upload, it is reused with a
        // new message; otherwise the superclass posting dialog is shown.
        if (mRLProgressDialog==null){
            showPostingDialog(getString(R.string.login_posting_submit));
        }else {
            showProgressDialog(getString(R.string.login_posting_submit));
        }

        // A missing start date or time becomes now plus 20 * 1000 ms, that is 20 seconds ahead.
        if(BackwardSupportUtil.isNullOrNil(mChannelBean.getStartDate()) || BackwardSupportUtil.isNullOrNil(mChannelBean.getStartTime())) {
            Date startDate = new Date();
            startDate.setTime(System.currentTimeMillis() + (20 * 1000L));
            String formatDate = RLYuntxUtils.formatStartDate(startDate);
            String formatTime = RLYuntxUtils.formatStartTime(startDate);
            mChannelBean.setStartDate(formatDate);
            mChannelBean.setStartTime(formatTime);
        }

        // Cover data is generated only when the bean has no image data yet.
        if (mChannelBean!=null && BackwardSupportUtil.isNullOrNil(mChannelBean.getImgData())){
            initLiveCover();
        }

        mChannelBean.setDefaultImg(isUpdateCoverImage);

        // With no channel this is a create, otherwise an edit. Either failure closes the dialog
        // and leaves the form as it was.
        if (mChannel == null) {
            RLLiveSXHelper.getInstance().createProject(mChannelBean, new RLLiveSXHelper.OnAbsResponseListener<RLLiveBean>() {

                @Override
                public void onRequestResult(RLLiveBean result) {
                    dismissDialog();
                    ToastUtil.showMessage(R.string.rlytx_submit_succ);
                    // A successful create starts the conference at once with the new channel,
                    // unless a start time was picked. The screen finishes either way.
                    if(mStartLiveNow) {
                        RLLive.getEngine().startConference(getActivity(), result.toChannel(), new RLLiveHelper.OnResponseListener<String>() {

                            @Override
                            public void onRequestResult(String str) {
                                finish();
                            }

                            @Override
                            public boolean onRequestFailure(int errcode, String errmsg) {
                                finish();
                                return false;
                            }
                        });
                        return ;
                    }
                    finish();
                }

                @Override
                public boolean onRequestFailure(int errcode, String errmsg) {
                    dismissDialog();
                    return false;
                }
            });
        } else {
            RLLiveSXHelper.getInstance().editProject(mChannelBean, new RLLiveSXHelper.OnAbsResponseListener<RLLiveBean>() {
                @Override
                public void onRequestResult(RLLiveBean result) {
                    // After an edit the screen switches to view mode and fetches the channel
                    // again, then finish is called right away.
                    setType(TYPE_LIVE_VIEW);
                    dismissDialog();
                    initLiveInfo();
                    ToastUtil.showMessage(R.string.rlytx_app_change_success);
                    finish();
                }

                @Override
                public boolean onRequestFailure(int errcode, String errmsg) {
                    dismissDialog();
                    return false;
                }
            });
        }
    }



    private void showPickerView() {
        // A picked time sets mStartLiveNow to false and passes the millisecond value to
        // setLiveStartDateTime. That value has more than ten digits, so it is used without the
        // seconds conversion.
        TimePickerBuilder mTimePickerView = new  TimePickerBuilder(this, (date, v) -> {
            //选中事件回调
            mStartLiveNow = false;
            setLiveStartDateTime(String.valueOf(date.getTime()));
        });
        mTimePickerView.setTitleColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text));
        mTimePickerView.setCancelColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text));
        mTimePickerView.setSubmitColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text));
            // All six fields are shown. The range starts at the current instant with no upper
            // bound, so earlier days cannot be picked.
            mTimePickerView.setType(new boolean [] {true, true, true, true, true, true}).setLabel("年", "月", "日", "时", "分", "秒").setTitleText(getString(R.string.rlytx_title_select_live_time)).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setRangDate(Calendar.getInstance(),null).build().show();

    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect, and Base64.DEFAULT inserts
     * line breaks into the output. A null bitmap yields an empty string.
     */
    public String toBase64Image(Bitmap bitmap) {
        if(bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    private void loadClassify() {
        // A non-empty answer replaces mClassifyList. Success and failure both set
        // isLoadedClassifyList, so the panel stops reporting that it is loading.
        RLLiveHelper.getInstance().getClassifyList(3, 0, 10, new RLLiveHelper.OnResponseListener<List<RLClassify>>() {
            @Override
            public void onRequestResult(List<RLClassify> list) {
                if(list != null && !list.isEmpty()) {
                    mClassifyList.clear();
                    for(int i=0; i<list.size(); i ++) {
                        CheckIconPreference pref = new CheckIconPreference(PiccStartStudyProjectUI.this);
                        pref.setTitle(list.get(i).getClassify_name());
                        // Keys carry the classify uid, which dealWithClassifyClick reads back as
                        // classifyId.
                        pref.setKey("settings_live_classify_" + list.get(i).getUid());
                        mClassifyList.add(pref);
                    }
                }
                isLoadedClassifyList = true;
            }

            @Override
            public boolean onRequestFailure(int errcode, String errmsg) {
                isLoadedClassifyList = true;
                return false;
            }
        });
    }

    private void loadLivingContact(){
        RLLiveSXHelper.getInstance().getLivingContact(new RLLiveSXHelper.OnResponseListener<List<RLLivingContact>>() {
            @Override
            public void onRequestResult(List<RLLivingContact> result) {
                if(result == null || result.isEmpty()) {
                    return;
                }
                // Builds one name, tab, phone line per contact, joined by newlines with no
                // trailing newline. An empty or null result leaves bhtContact unchanged.
                StringBuffer buffer=new StringBuffer();
                for(int i =0;i<result.size();i++){
                    RLLivingContact livingContact = result.get(i);
                    buffer.append(livingContact.getName() + "\t" + livingContact.getPhone());
                    if(i + 1 < result.size()){
                        buffer.append("\n");
                    }
                }
                bhtContact=buffer.toString();
                setBHTLiveSafe(bhtContact);
            }

            @Override
            public boolean onRequestFailure(int errcode, String errmsg) {
                return false;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Camera state is saved only while a helper exists, that is between a menu choice and its
        // result.
        if(mCameraIntentHelper != null) {
            mCameraIntentHelper.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if(mCameraIntentHelper != null) {
            mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
        }
    }

    private void setupCameraIntentHelper() {
        mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {
            // A found photo becomes the cover at a suitable size, and isUpdateCoverImage drops to
            // 0. A failed decode changes nothing.
            public void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees) {
                PiccStartStudyProjectUI.this.photoUri = photoUri;
                LogUtil.d(TAG, "Photo uri found: %s ", photoUri);

                Bitmap bitmap = BitmapHelper.getSuitableBitmap(RLFileUtil.getPath(PiccStartStudyProjectUI.this, photoUri));
                if (bitmap != null) {
                    setLiveCoverImage(null, bitmap);

                    isUpdateCoverImage = 0;
                }
            }

            public void deletePhotoWithUri(Uri photoUri) {
                BitmapHelper.deleteImageWithUriIfExists(photoUri, PiccStartStudyProjectUI.this);
            }

            public void onSdCardNotMounted() {
                LogUtil.d(TAG, "External storage is required. "
                        + "Your SD card is most likely not mounted.");
            }

            public void onCanceled() {
                LogUtil.d(TAG, "Camera Intent was canceled by user.");
            }

            public void onCouldNotTakePhoto() {
                LogUtil.d(TAG, "There was an issue with your camera. We are very " + "sorry for the inconvenience!");
            }

            public void onPhotoUriNotFound() {
                LogUtil.d(TAG, "Photo uri not found!");
            }

            public void logException(Exception e) {
                LogUtil.printErrStackTrace(TAG, e, "Something went wrong. Please try again.:");
            }
        });
    }

    @Override
    public void uploadFail(String objectKey) {
        // Upload callbacks post to handler on the main looper with codes 3 for complete, 4 for
        // failure and 5 for progress, so all UI work happens in handleMessage.
        handler.obtainMessage(4, objectKey).sendToTarget();
    }

    @Override
    public void uploadComplete(OSSResult resultJSON) {
        Message message = handler.obtainMessage(3);
        message.obj = resultJSON;
        message.sendToTarget();
    }

    @Override
    public void updateProgress(int percent) {
        // Clamps to the range 0 to 100; for example, 120 becomes 100 and -5 becomes 0.
        if (percent>100){
            percent =100;
        }else if (percent<0){
            percent=0;
        }
        Message message = handler.obtainMessage(5, percent);
        message.arg1 = percent;
        message.sendToTarget();
    }

    @Override
    public void downloadFail(String objectKey) {

    }

    /**
     * Handler bound to the main looper that turns upload messages into dialog updates, toasts and
     * the resumed submit.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Success needs the server callback to report OK; then the object key is
                    // stored and the save runs. Otherwise the dialog closes, the key is cleared
                    // and a failure toast is shown.
                    if (msg.obj instanceof PutObjectResult) {
                        if(dealWithUploadDoc((PutObjectResult) msg.obj)) {
                            startRequestUpdateChannel();
                            return;
                        }
                        if(mRLProgressDialog != null) {
                            mRLProgressDialog.dismiss();
                        }
                        if(mChannelBean != null) {
                            mChannelBean.setObjectKey(null);
                        }
                        ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                    }
                    break;
                case 4:
                    if(mRLProgressDialog != null) {
                        mRLProgressDialog.dismiss();
                    }
                    if(mChannelBean != null) {
                        mChannelBean.setObjectKey(null);
                    }
                    LogUtil.e(TAG, "%s ", BackwardSupportUtil.nullAsNil((String) msg.obj));
                    ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                    break;
                case 5:
                    if(mRLProgressDialog != null) {
                        // Progress only updates an existing dialog, rewriting its message with the
                        // percentage, such as 45%.
                        showProgressDialog(getString(R.string.rlytx_file_upload, msg.arg1 + "%"));
                    }
                    break;
            }
        }
    };

    /**
     * Single progress dialog shared by channel loading, posting and upload progress.
     */
    RLProgressDialog mRLProgressDialog;

    /**
     * Parses the server callback body as JSON. A Status of OK, in any case, stores its object
     * field as the bean's object key and returns true; an empty body or any other status returns
     * false.
     */
    private boolean dealWithUploadDoc(PutObjectResult putObjectResult) {
        if(!BackwardSupportUtil.isNullOrNil(putObjectResult.getServerCallbackReturnBody())) {
            JSONObject jsonObject = JSONObject.parseObject(putObjectResult.getServerCallbackReturnBody());
            String key = jsonObject.getString("Status");
            if("OK".equalsIgnoreCase(key)) {
                if(mChannelBean != null) {
                    mChannelBean.setObjectKey(jsonObject.getString("object"));
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestResult(RLChannel t) {
        // Answers that arrive after the screen starts finishing are ignored.
        if(isFinishing()) {
            return;
        }
        dismissDialog();
        if(t != null) {
            // The fetched channel replaces mChannel and carries the current contact text, or an
            // empty string if none has arrived.
            mChannel = t;
            String tips = "";
            if (!TextUtils.isEmpty(bhtContact))
                tips=bhtContact;
            mChannel.setBhtLiveSafe(tips);
        }
        // A bean is built from the channel only the first time, so values already edited in an
        // existing bean survive a refetch.
        if(mChannelBean == null) {
            mChannelBean = new RLLiveBean(mChannel);
        }
        if(mFooterView != null) {
            mFooterView.showButton(mChannel != null && mChannel.isAdvanceNotice(), true);
        }
        setLiveSignCount();
        setLiveWatchTimeLength();
        setWatchLimit();
        setWarmUpInfo();
        if(mChannel != null && mChannel.getFile() != null) {
            RLLiveFile file = mChannel.getFile();
            setLiveFilePreference(file.getFile_url(), file.getFile_name());
        }
        if(!isEditMode()) {
            showBroadcastPlayer();
        }
        notifyChanged();
        // The password is fetched only for channels that are neither closed nor broadcast, and
        // only when the screen was not opened from the live room.
        if(!mChannel.isLiveClose() && !mChannel.isTheBroadcast() && editJumpType != 0) {
            liveDetail();
        }
        // Refills the rows from the fetched channel.
        initPreference();
    }

    public void liveDetail() {
        // Copies only the password from the detail into the bean.
        RLLiveHelper.getInstance().liveDetail(mChannel.getLive_id(), new RLLiveHelper.OnResponseListener<RLLiveBean>() {

            @Override
            public void onRequestResult(RLLiveBean t) {
                if (mChannelBean!=null)
                    mChannelBean.setPassword(t.getPassword());
            }

            @Override
            public boolean onRequestFailure(int errcode, String errmsg) {
                return false;
            }
        });
    }

    @Override
    public boolean onRequestFailure(int errcode, String errmsg) {
        // On fetch failure only the solid footer button remains.
        dismissDialog();
        if(mFooterView != null) {
            mFooterView.showButton(false, true);
        }
        return false;
    }


    @Override
    protected boolean isEnableSwipe() {
        // Swipe-back is disabled for this screen.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtil.d(TAG, "onScrollStateChanged %d ", scrollState);
        // A touch-driven scroll hides the keyboard and drops focus from the text rows.
        if(scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            hideSoftKeyboard();
            clearFocus();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only logs.
        LogUtil.d(TAG, "onScroll firstVisibleItem %d , visibleItemCount %d , totalItemCount %d ", firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public Context getContext() {
        // The activity serves as its own context.
        return this;
    }

    private ShareDialog shareFragment;

    /**
     * One share dialog is created and reused, and its arguments are replaced only when a bundle is
     * given.
     */
    public void showShareWindow(Bundle parameter) {

        if(shareFragment == null) {
            shareFragment = new ShareDialog();
        }
        if(parameter != null) {
            shareFragment.setArguments(parameter);
        }
        showFragment(shareFragment, "IntegralExceptionalFragment");
    }

}
