/*
 * Drives one preference-list form used three ways: creating a live conference when no
 * "extra_channel" is passed, viewing a loaded channel, and editing it. The int field type decides
 * which rows are enabled, which show a forward arrow and which footer buttons appear. Loaded data
 * goes from getLiveInfo into onRequestResult, then into mChannel and an RLLiveBean, and
 * initPreference paints every row from them. Text listeners, expandable check-icon panels and
 * child activities write their choices into mChannelBean. Saving runs startCreateConferenceRoom,
 * which first uploads a chosen document to OSS when it has no object key; the main-thread handler
 * then resumes startRequestUpdateChannel, which calls createLive or editLive depending on whether
 * mChannel exists.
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
import android.widget.Button;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.yuntongxun.plugin.live.core.oss.IViewDisplay;
import com.yuntongxun.plugin.live.core.oss.OssService;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLClassify;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.model.RLSignInfo;
import com.yuntongxun.plugin.live.net.model.ConferenceIsExternalDevice;
import com.yuntongxun.plugin.live.net.model.ConferenceWaitList;
import com.yuntongxun.plugin.live.net.model.LimitType;
import com.yuntongxun.plugin.live.net.model.RLLiveBean;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.RLRecordStatus;
import com.yuntongxun.plugin.live.net.model.ScreenMode;
import com.yuntongxun.plugin.live.net.model.ShowPingJiaSetting;
import com.yuntongxun.plugin.live.preference.CCPPreference;
import com.yuntongxun.plugin.live.preference.CheckIconPreference;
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
 * Acts as its own listener in three roles: IViewDisplay receives OSS upload progress and results,
 * OnResponseListener<RLChannel> receives the getLiveInfo response started by initLiveInfo, and
 * OnScrollListener hides the keyboard when the user drags the list.
 */
public class StartConferenceUI extends CCPPreference implements IViewDisplay, RLLiveHelper.OnResponseListener<RLChannel>, AbsListView.OnScrollListener {

    private final static String TAG = "RLYTXLive.StartConferenceUI";
    // 页面分别点击编辑
    private final static int REQUEST_CODE_EDIT_TITLE = 0X01;
    private final static int REQUEST_CODE_EDIT_DESC = 0X02;
    /**
     * Request codes sent with startActivityForResult and matched in onActivityResult; they must
     * stay clear of 100 and 101, which onActivityResult hands to the camera helper before it looks
     * at any other code.
     */
    private final static int REQUEST_CODE_WATCH_LIMIT = 0X04;
    private final static int REQUEST_CODE_SELECTOR_FILE = 0X05;
    private final static int REQUEST_CODE_SELECTOR_WARM_UP = 0X06;
    private final static int REQUEST_CODE_SELECTOR_QUESTION = 0X07;

    /**
     * Page modes held in type. VIEW is read-only, NORMAL creates, EDIT edits a regular channel,
     * IWP_END is a channel flagged isIwp "1" with status "0", and IWP_END_EDIT edits such a
     * channel. isEditMode treats every mode except VIEW as editable.
     */
    private static final int TYPE_LIVE_VIEW = 0X01;
    private static final int TYPE_LIVE_EDIT = 0X02;
    private static final int TYPE_LIVE_NORMAL = 0X03;
    private static final int TYPE_LIVE_IWP_END = 0X04;
    private static final int TYPE_LIVE_IWP_END_EDIT = 0X05;

    /**
     * Server-side channel. It is null while creating, set from the intent extra, and replaced by
     * each non-null getLiveInfo result.
     */
    protected RLChannel mChannel;
    /**
     * Request body for createLive and editLive. It is created in onCreate for a new channel;
     * otherwise it is built from mChannel on the first load or when the edit button is pressed, so
     * many writers check it for null first.
     */
    private RLLiveBean mChannelBean;
    /**
     * Built on the first successful STS response and released in onDestroy.
     */
    private OssService mService;

    private int type = TYPE_LIVE_NORMAL;
    /**
     * Each *Index field doubles as an open flag for its expandable panel: -1 means collapsed, and
     * any other value is the header row position recorded when the panel was expanded.
     */
    private int mClassifyPanelIndex = -1;
    /**
     * Header position recorded when showIwpView inserts its extra block; -1 means no block is
     * inserted, and mListIwp holds the rows to remove.
     */
    private int mLiveIwpIndex = -1;

    /**
     * Choice-row lists are built once, on first expansion, and then reused, so toggling a panel
     * adds and removes the same row objects each time.
     */
    private List<CheckIconPreference> mLiveMode;
    private int mLiveModeIndex = -1;

    private List<CheckIconPreference> mLiveType;
    private int mLiveTypeIndex = -1;

    private List<CheckIconPreference> mLiveWaitType;
    private int mLiveWaitTypeIndex = -1;


    private List<CheckIconPreference> mIsExternalDevice;
    private int mIsExternalDeviceIndex = -1;


    private List<CheckIconPreference> mShowPingjiaSetting;
    private int mShowPingjiaSettingIndex = -1;

    private List<CheckIconPreference> mRecordStatus;
    private int mRecordStatusIndex = -1;
    /**
     * Filled asynchronously by loadClassify. It stays null if the request fails or returns no
     * classifies, and then the classify panel shows a toast instead of opening.
     */
    private List<CheckIconPreference> mClassifyList;
    RLProgressDialog mRLProgressDialog;
    protected RLLiveFooterView mFooterView;
    RXContentMenuHelper mContentMenuHelper;
    private CameraIntentHelper mCameraIntentHelper;
    /**
     * Rows added by showIwpView, kept together so they can all be removed when a classify of
     * another type is picked.
     */
    private List<Preference> mListIwp;

    // 拍照上传
    private Uri photoUri;

    /**
     * True until a time is confirmed in the picker. After creation it chooses between entering the
     * conference right away and opening the advance page.
     */
    private boolean mStartLiveNow = true;
    /**
     * Sent as setDefaultImg on create. It starts at 1 and becomes 0 once a camera or album photo
     * has been decoded into the cover.
     */
    private int isUpdateCoverImage = 1; // 是否更新推流封面

    /**
     * Setup order matters. The share menu item must exist before setType toggles its visibility,
     * setType must run before initPreference so rows pick up the right enabled state, and row
     * removals happen before the list is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFooterView = (RLLiveFooterView) findViewById(R.id.rlytx_footer);
        // Starts fetching classifies right away so the choice rows are usually ready before the
        // user opens the classify panel.
        loadClassify();
        setActionMenuItem(1, R.string.app_share, R.mipmap.rlytx_title_share_icon, (item) -> {
            // Stores the current channel in LiveService before the share dialog opens.
            LiveService.getInstance().setChannel(mChannel);
            showShareWindow(null);
            return true;
        });

        // The parcelable extra decides the mode: absent means creating, present means loading
        // details and viewing.
        this.mChannel = getIntent().getParcelableExtra("extra_channel");
        if (this.mChannel == null) {
            // 创建视频直播
            setActionBarTitle(R.string.rlytx_create_conference);
            setType(TYPE_LIVE_NORMAL);
            // A fresh bean starts with real name "1", so the watch-limit summary shows the
            // real-name suffix until WatchLimitUI returns another value.
            mChannelBean = new RLLiveBean();
            mChannelBean.setRealName("1");
        } else {
            // 查看视频直播
            showProgressDialog(getLoadingChannelTips());
            if (mFooterView != null) {
                // Only the solid footer button shows while details load.
                mFooterView.showButton(false, true);
            }
            initLiveInfo();
            // A flagged channel whose status is "0" opens in the ended mode, where title,
            // description, classify and time are locked. Every other existing channel opens
            // read-only in VIEW.
            if (mChannel.getIsIwp().equals("1")) {
                if (mChannel.getStatus().equals("0")) {
                    setType(TYPE_LIVE_IWP_END);
                } else {
                    setType(TYPE_LIVE_VIEW);
                }
            } else {
                setType(TYPE_LIVE_VIEW);
            }
            setActionBarTitle(getChannelActionBarTitle());
            onClickEnabled();
        }
        // The chat-limit and like-count rows are removed in every mode, as is the document row
        // below.
        getIPreferenceScreen().removePreference("settings_live_limit_chat");
        getIPreferenceScreen().removePreference("settings_live_like_count");

        initPreference();
        initLayoutBaseListener();
        getIPreferenceScreen().removePreference("settings_live_select_doc");
        // The comment switch is read from the app's shared preferences and defaults to false when
        // never stored; when false, both evaluation-setting rows are hidden.
        SharedPreferences mPreferences = AppMgr.getSharePreference();
        boolean mHasCommentSwitch = mPreferences.getBoolean(ECPreferenceSettings.SETTINGS_HAS_COMMENT_SWITCH.getId(), false);
        if (!mHasCommentSwitch) {
            getIPreferenceScreen().removePreference("settings_pingjia_setting_type");
            getIPreferenceScreen().removePreference("settings_pingjia_setting_type_tips");
        }
        // Lets a drag on the list hide the soft keyboard; see onScrollStateChanged.
        getListView().setOnScrollListener(this);

    }

    /**
     * Asks for the channel's details; the answer arrives in this class's onRequestResult or
     * onRequestFailure. It is also called after a successful save and when request code 17 returns
     * without RESULT_OK.
     */
    protected void initLiveInfo() {
        RLLiveHelper.getInstance().getLiveInfo(mChannel.getLive_id(), "0", this);
    }

    /**
     * Overridable title and loading text, used only while opening an existing channel.
     */
    protected int getChannelActionBarTitle() {
        return R.string.rlytx_conference_desc;
    }

    protected String getLoadingChannelTips() {
        return getString(R.string.rlytx_loading_channel_info);
    }


    /**
     * Only logs size changes of the base layout; nothing else reacts to them.
     */
    private void initLayoutBaseListener() {
        CCPLayoutListenerView mBaseView = (CCPLayoutListenerView) findViewById(R.id.ytx_base_view);
        if (mBaseView != null) {
            mBaseView.setOnSizeChangedListener((w, h, oldw, oldh) -> {
                LogUtil.d(TAG, "onSizeChanged w %d h %d , oldw %d oldh %d ", w, h, oldw, oldh);
            });
        }
    }


    /**
     * True for every mode except VIEW, including both ended modes. Checks for those two modes
     * therefore appear separately wherever rows must be locked.
     */
    private boolean isEditMode() {
        return type != TYPE_LIVE_VIEW;
    }

    /**
     * True only in IWP_END_EDIT; used to unlock the watch-limit row for a flagged channel that is
     * broadcasting.
     */
    private boolean isIWPEditMode() {
        return type == TYPE_LIVE_IWP_END_EDIT;
    }

    /**
     * 初始化页面的基本样式
     */
    private void initUIStyle() {
        // A shut or broadcasting channel hides the footer and shows the cover's playback control,
        // and a flagged broadcasting channel gets the footer back. Any other channel drops the
        // statistics rows and rebuilds the footer. This runs from both setType and initPreference,
        // so it repeats on each mode change and each load.
        if (mChannel != null && (mChannel.isLiveShut() || mChannel.isTheBroadcast())
        ) {
            // Hidden first; a flagged broadcasting channel is the only case below that makes it
            // visible again.
            mFooterView.setVisibility(View.GONE);
            showBroadcastPlayer();
            if (mChannel.getIsIwp().equals("1")) {
                if (mChannel.isTheBroadcast()) {
                    mFooterView.setVisibility(View.VISIBLE);
                    initNavigationBar();
                }
            }
        } else {
            initLiveDataPreference();
            //配置页面初始化
            initNavigationBar();
        }

    }

    /**
     * 初始化底部功能按钮
     */
    protected void initNavigationBar() {
        // Wires the footer for the current mode. The solid button creates in NORMAL, enters the
        // room in VIEW and saves in both edit modes. The edit button in VIEW and IWP_END flips to
        // the matching edit mode.
        setActionBarTitle(R.string.rlytx_conference_desc);
        if (type == TYPE_LIVE_NORMAL) {
            mFooterView.showButton(false, true);
            mFooterView.setSolidText(R.string.rlytx_create_conference);
            mFooterView.setOnSolidClickListener(view -> startCreateConferenceRoom());
        } else if (type == TYPE_LIVE_VIEW) {
            // The edit button is offered in VIEW only for an advance-notice channel.
            mFooterView.showButton(mChannel != null && mChannel.isAdvanceNotice(), true);
            mFooterView.setHollowText(R.string.app_edit);
            mFooterView.setOnHollowClickListener(view -> {
                // Switching to edit keeps an existing bean rather than rebuilding it from
                // mChannel, so values already in the bean carry over.
                setType(TYPE_LIVE_EDIT);
                if (mChannelBean == null) {
                    mChannelBean = new RLLiveBean(mChannel);
                }
                setActionBarTitle(R.string.rlytx_edit_conference);
                notifyChanged();
            });
            mFooterView.setSolidText(R.string.rlytx_enter_conference_room);
            mFooterView.setOnSolidClickListener(view -> gotoLiveBroadcast());
        } else if (type == TYPE_LIVE_IWP_END) {
            // Ended flagged channels get only the edit button, with the second flag hiding the
            // solid one.
            mFooterView.showButton(mChannel != null, false);
            mFooterView.setHollowText(R.string.app_edit);
            setActionBarTitle(R.string.rlytx_conference_desc);
            mFooterView.setOnHollowClickListener(view -> {
                setType(TYPE_LIVE_IWP_END_EDIT);
                if (mChannelBean == null) {
                    mChannelBean = new RLLiveBean(mChannel);
                }
                setActionBarTitle(R.string.rlytx_edit_conference);
                notifyChanged();
            });
        } else {
            mFooterView.showButton(false, true);
            mFooterView.setSolidText(R.string.rlytx_edit_save);
            mFooterView.setOnSolidClickListener(view -> startCreateConferenceRoom());
        }
    }

    /**
     * Shows the playback control when the channel has a recording URL or at least one warm-up
     * video, the same two cases onPreferenceClick can play.
     */
    protected void showBroadcastPlayer() {
        LiveCoverPreference mPreference = (LiveCoverPreference) getIPreferenceScreen().
                getBasePreference("settings_live_cover");
        if (mPreference != null) {
            if (mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl()) ||
                    mChannel != null && (mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty())) {
                mPreference.showPlayback();
            } else {
                mPreference.hidePlayback();
            }
        }
    }

    /**
     * Fills every row from mChannel, or from empty defaults when creating. It runs in onCreate and
     * again at the end of every successful load, so each row setter here is called repeatedly over
     * the page's life.
     */
    protected void initPreference() {
        initUIStyle();
        setLiveCoverImage(mChannel != null ? mChannel.getCoverImg() : null, null);
        // 直播间标题
        setLiveTitle(mChannel != null ? mChannel.getTitle() : "");
        //直播间描述
        setLiveIntroduce(mChannel != null ? mChannel.getIntroduce() : "");

        // 视频直播分类
        setLiveClassify(mChannel != null ? mChannel.getClassify_name() : null);

        // 直播开启时间
        setLiveStartDateTime(mChannel != null ? mChannel.getOpenTime() : "");
        setLiveMode();
        setLiveType();
        setRecordStatus();
        // 打开会议等待
        setLiveWaitType();
        // The attendance rows stay only for flagged channels; otherwise they are dropped along
        // with their divider lines.
        if (mChannel != null && mChannel.getIsIwp().equals("1")) {
            // 晨会信息
            setMorningThing();
            setAttendance(mChannel != null ? mChannel.getAttendanceContent() : "");
        } else {
            removeIwpPreference();
        }
        //是否是外部设备
        setIsExternalDevice();
        //设置评价设置
        setShowPingJiaSetting();
        //初始化观看直播签到数
        setLiveSignCount();
        //观看直播时常
        setLiveWatchTimeLength();
        //直播间设置限制条件
        boolean isLimit = mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getPassword());
        setWatchDefaultLimit(isLimit ? 1 : 0, mChannel != null ? mChannel.getPassword() : "");
        //设置watch的条件
        setWatchLimit();

    }

    /**
     * Uses the channel's wait-room status, or the "no" choice for a new channel. An unknown status
     * makes findByValue's result null, and the summary stays as it was.
     */
    private void setLiveWaitType() {
        ConferenceWaitList classifyList = null;
        if (mChannel != null) {
            classifyList = ConferenceWaitList.findByValue(mChannel.getWaitRoomStatus());
        } else {
            classifyList = ConferenceWaitList.no;
        }
        if (classifyList != null) {
            Preference preference1 = getIPreferenceScreen().getBasePreference("settings_live_wait");
            if (preference1 != null) {
                preference1.setSummary(classifyList.getNameResID());
            }
        }
    }

    /**
     * Attendance text is capped at 1000 characters. The input filter limits typing, and the
     * listener stores only the first 1000 characters of longer text, so pasting 1005 characters
     * stores 1000. The bean receives the initial text at the end of the method.
     */
    private void setAttendance(String attendance) {
        final IPreferenceScreen screen = getIPreferenceScreen();
        EditContent1Preference mPreference = (EditContent1Preference) screen.getBasePreference("settings_iwp_chuqin");
        if (mPreference != null) {
            mPreference.setText(attendance);
            // Disabled for shut channels and in VIEW, then forced off in the ended mode
            // regardless.
            mPreference.setEnabled(!isChannelClose());
            if (type == TYPE_LIVE_IWP_END) {
                mPreference.setEnabled(false);
            }
            // The limit listener toasts when typing hits the 1000-character filter.
            mPreference.setInputFilter(1000);
            mPreference.setOnInputLimitListener(limit -> {
                ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
            });
            mPreference.addTextChangedListener((s) -> {
                if (mChannelBean != null) {
                    if (!TextUtils.isEmpty(s)) {
                        if (s.length() >= 1001) {
                            CharSequence subSequence = s.subSequence(0, 1000);
                            String result = subSequence.toString();
                            mChannelBean.setIwpAttencnce(result.toString());
                        } else {
                            mChannelBean.setIwpAttencnce(s.toString());
                        }
                    } else {
                        mChannelBean.setIwpAttencnce("");
                    }
                }
                onClickEnabled();
            });

            // Whenever the field's focus changes, its row is scrolled to the top of the list.
            mPreference.setOnFocusChangeListener((preference, focus) -> {
                int selectIndex = screen.indexOf("settings_iwp_chuqin");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), selectIndex, 0, false);
            });
        }
        if (mChannelBean != null) {
            mChannelBean.setIwpAttencnce(attendance);
        }
    }

    /**
     * Summary comes from the channel's device choice, or the video choice for a new channel; a
     * null choice leaves the row untouched.
     */
    private void setIsExternalDevice() {
        ConferenceIsExternalDevice classifyList = null;
        if (mChannel != null) {
            classifyList = mChannel.getIsExternalDevice();
        } else {
            classifyList = ConferenceIsExternalDevice.video;
        }
        if (classifyList != null) {
            Preference preference1 = getIPreferenceScreen().getBasePreference("settings_IsExternalDevice");
            if (preference1 != null) {
                preference1.setSummary(classifyList.getNameResID());
            }
        }
    }

    /**
     * Precedence runs bean, then channel, then "no". Once mChannelBean exists its value wins even
     * over the channel, and a null from either source falls back to "no". For example, after a
     * type-"4" classify sets the bean to yes, reloading the channel keeps yes.
     */
    private void setShowPingJiaSetting() {
        ShowPingJiaSetting classifyList = ShowPingJiaSetting.no;
        if (mChannel != null) {
            classifyList = ShowPingJiaSetting.findByValue(mChannel.getShowPingjiaSetting());
        }

        if (mChannelBean != null) {
            classifyList = mChannelBean.getIsShowPingjiaSettting();
        }

        if (classifyList == null) {
            classifyList = ShowPingJiaSetting.no;
        }

        if (classifyList != null) {
            Preference preference1 = getIPreferenceScreen().getBasePreference("settings_pingjia_setting_type");
            if (preference1 != null) {
                preference1.setSummary(classifyList.getNameResID());
            }
        }
    }

    /**
     * Shows the sign-in count of a loaded channel, or an empty summary when creating.
     */
    private void setLiveSignCount() {
        Preference mPreference = getIPreferenceScreen().getBasePreference("settings_live_sign_count");
        if (mPreference != null) {
            mPreference.setSummary(mChannel != null ? String.valueOf(mChannel.getSignCount()) : "");
        }
    }

    /**
     * Duration is parsed as a long. Zero, negative or unparseable values leave the row's summary
     * unchanged.
     */
    private void setLiveWatchTimeLength() {
        if (mChannel == null) {
            return;
        }
        long length = BackwardSupportUtil.getLong(mChannel.getDuration(), 0L);
        if (length > 0L) {
            Preference preference1 = getIPreferenceScreen().getBasePreference("settings_live_time_length");
            if (preference1 != null) {
                preference1.setSummary(formatTime(length));
            }
        }
    }

    /**
     * Formats a count of seconds. Below 3600 it prints minutes and two-digit seconds, so 125 gives
     * 2 and 05. From 3600 up it adds hours, so 3725 gives 1 hour, 02 minutes and 05 seconds.
     */
    static String formatTime(long time) {
        String timeStr = "%d分钟%02d秒";
        if (time >= 3600) {
            timeStr = "%d小时%02d分钟%02d秒";
            return String.format(Locale.US, timeStr, time / 3600, time % 3600 / 60, time % 60);
        }
        return String.format(Locale.US, timeStr, time / 60, time % 60);
    }

    /**
     * The live-type array is indexed by screen-mode value minus one, so value 1 maps to the first
     * entry; new channels show landscape. dealWithLiveTypeClick applies the same mapping in
     * reverse.
     */
    private void setLiveType() {
        ScreenMode screenMode = ScreenMode.LANDSCAPE;
        if (mChannel != null) {
            screenMode = mChannel.getScreenMode();
        }
        if (screenMode != null) {
            Preference liveType = getIPreferenceScreen().getBasePreference("settings_live_type");
            if (liveType != null)
                liveType.setSummary(getResources().getStringArray(R.array.rlytx_live_type)[screenMode.getValue() - 1]);
        }
    }

    /**
     * Uses the same value-minus-one indexing into the record-status array. Nothing is shown when
     * creating or when the channel has no status.
     */
    private void setRecordStatus() {
        if (mChannel == null) {
            return;
        }

        RLRecordStatus recordStatus = mChannel.getRecordStatus();
        if (recordStatus == null) {
            return;
        }

        Preference recordStatusPreference = getIPreferenceScreen().getBasePreference("settings_record_status");
        // The array entries must follow RLRecordStatus values starting at 1, or the index lands on
        // the wrong entry.
        if (recordStatusPreference != null) {
            recordStatusPreference.setSummary(getResources().getStringArray(R.array.rlytx_record_status)[recordStatus.getValue() - 1]);
        }

    }

    private void setLiveMode() {
    }

    private void setMorningThing() {
    }

    /**
     * Removes the statistics rows (data header, duration, participants, likes, sign-ins);
     * initUIStyle calls this for channels that are neither shut nor broadcasting.
     */
    private void initLiveDataPreference() {
        IPreferenceScreen preferenceScreen = getIPreferenceScreen();
        preferenceScreen.removePreference("settings_live_data");
        preferenceScreen.removePreference("settings_live_time_length");
        preferenceScreen.removePreference("settings_live_participant");
        preferenceScreen.removePreference("settings_live_like_count");
        preferenceScreen.removePreference("settings_live_sign_count");
    }

    /**
     * Drops the keyed attendance rows from the form; rows inserted by showIwpView are tracked
     * separately in mListIwp.
     */
    private void removeIwpPreference() {
        IPreferenceScreen preferenceScreen = getIPreferenceScreen();
        preferenceScreen.removePreference("settings_iwp_zhaohui");
        preferenceScreen.removePreference("settings_iwp_zhaohui_line");
        preferenceScreen.removePreference("settings_iwp_chuqin");
        preferenceScreen.removePreference("settings_iwp_chuqin_line");
    }


    /**
     * Keeps a single dialog. It is created once, after which only its message changes and it is
     * re-shown if hidden, so upload progress updates the same dialog.
     */
    public void showProgressDialog(String message) {
        if (mRLProgressDialog == null) {
            mRLProgressDialog = RLProgressDialog.show(this, message, false,
                    (dialog) -> {
                    }
            );
        }
        mRLProgressDialog.setMessage(message);
        if (!mRLProgressDialog.isShowing()) {
            mRLProgressDialog.show();
        }
    }

    /**
     * Hides the base dialog and also this page's own progress dialog.
     */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (mRLProgressDialog != null) {
            mRLProgressDialog.dismiss();
        }
    }

    /**
     * Adds the red required marker only while creating or editing a regular channel, then shows
     * the classify name.
     */
    private void setLiveClassify(final String classify) {

        final Preference preference = getIPreferenceScreen().getBasePreference("settings_live_classify");
        if (preference != null) {

            if (type == TYPE_LIVE_EDIT || type == TYPE_LIVE_NORMAL) {
                buildRequiredCondition(preference);
            }
            preference.setSummary(classify);
        }
    }

    /**
     * Sets which rows show a forward arrow in the current mode. Editable rows follow isEditMode,
     * but a flagged channel that is broadcasting locks them. The mode, type and device rows open
     * only while creating, and the watch-limit row on a flagged broadcast opens only in
     * IWP_END_EDIT.
     */
    private void initShouldForward() {

        Preference preference = getIPreferenceScreen().getBasePreference("settings_live_classify");
        if (preference != null) {
            if (mChannel != null) {
                if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                    preference.setShouldForward(false);
                } else {
                    preference.setShouldForward(isEditMode());
                    buildRequiredCondition(preference);
                }
            } else {
                preference.setShouldForward(isEditMode());
                buildRequiredCondition(preference);
            }
        }

        Preference live_time = getIPreferenceScreen().getBasePreference("settings_live_time");  // 直播开启时间
        if (live_time != null) {
            live_time.setShouldForward(isEditMode());
            if (mChannel != null) {
                if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                    live_time.setShouldForward(false);
                }
            }
        }

        Preference select_doc = getIPreferenceScreen().getBasePreference("settings_live_select_doc");
        if (select_doc != null) {
            select_doc.setShouldForward(isEditMode());
            if (mChannel != null) {
                if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                    select_doc.setShouldForward(false);
                }
            }

        }

        Preference settings_live_mode = getIPreferenceScreen().getBasePreference("settings_live_mode");
        if (settings_live_mode != null) {
            // Live mode and screen type can only be chosen when creating; editing an existing
            // channel shows them without arrows.
            settings_live_mode.setShouldForward(type == TYPE_LIVE_NORMAL);
        }

        Preference settings_live_type = getIPreferenceScreen().getBasePreference("settings_live_type");
        if (settings_live_type != null) {
            settings_live_type.setShouldForward(type == TYPE_LIVE_NORMAL);
        }
        Preference settings_live_wait = getIPreferenceScreen().getBasePreference("settings_live_wait");
        if (settings_live_wait != null) {
            if (mChannel != null) {
                if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                    settings_live_wait.setShouldForward(false);
                } else {
                    settings_live_wait.setShouldForward(isEditMode());
                    buildRequiredCondition(settings_live_wait);
                }
            } else {
                settings_live_wait.setShouldForward(isEditMode());
                buildRequiredCondition(settings_live_wait);
            }
        }

        Preference settings_live_question = getIPreferenceScreen().getBasePreference("settings_live_question");
        if (settings_live_question != null) {
            settings_live_question.setShouldForward(isEditMode());
            if (mChannel != null) {
                if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                    settings_live_question.setShouldForward(false);
                }
            }
        }

        Preference settings_live_warm_up = getIPreferenceScreen().getBasePreference("settings_live_warm_up");
        if (settings_live_warm_up != null) {
            settings_live_warm_up.setShouldForward(isEditMode());
            if (mChannel != null) {
                if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                    settings_live_warm_up.setShouldForward(false);
                }
            }
        }

        Preference settings_live_limit_watch = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
        if (settings_live_limit_watch != null) {
            settings_live_limit_watch.setShouldForward(isEditMode());
            if (mChannel != null) {
                if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
                    settings_live_limit_watch.setShouldForward(isIWPEditMode());
                }
            }
        }

        Preference settings_IsExternalDevice = getIPreferenceScreen().getBasePreference("settings_IsExternalDevice");
        if (settings_IsExternalDevice != null) {
            settings_IsExternalDevice.setShouldForward(type == TYPE_LIVE_NORMAL);
        }

        Preference settings_pingjia_type = getIPreferenceScreen().getBasePreference("settings_pingjia_setting_type");
        if (settings_pingjia_type != null) {
            settings_pingjia_type.setShouldForward(isEditMode());
        }

        // The title gets the required marker unless the channel is a flagged one that is
        // broadcasting.
        if (mChannel != null) {
            if (!mChannel.getIsIwp().equals("1") || !mChannel.isTheBroadcast()) {
                buildRequiredCondition(getIPreferenceScreen().getBasePreference("settings_live_title"));
            }
        } else {
            buildRequiredCondition(getIPreferenceScreen().getBasePreference("settings_live_title"));
        }


    }

    /**
     * Records the chosen document in the bean and shows its name. onActivityResult clears the
     * object key after this call, so a newly picked file is uploaded on the next save.
     */
    private void setLiveFilePreference(final String fileUrl, final String name) {

        if (mChannelBean != null) {
            mChannelBean.setFileUrl(fileUrl);
            mChannelBean.setName(name);
        }
        final Preference liveDocPreference = getIPreferenceScreen().getBasePreference("settings_live_select_doc");
        if (liveDocPreference != null) {
            liveDocPreference.setSummary(name);
        }
    }

	/**
	 * The summary is the watch-limit array entry at the limit type's ordinal, plus a real-name
	 * suffix when realName is "1". With no bean yet, it does nothing.
	 */
	private void setWatchLimit() {

		if (mChannelBean == null) {
			return;
		}

		final Preference watchPreference = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
		if (watchPreference == null) {
			return;
		}


		// Indexed by ordinal, so the summary array must list entries in LimitType's declaration
		// order.
		final String stringType = getResources().getStringArray(R.array.rlytx_watch_limit_summary)[mChannelBean.getLimitType().ordinal()];
		String realName = "1".equals(mChannelBean.getRealName()) ? stringType + ",实名制" : stringType;
		watchPreference.setSummary(realName);

	}

	/**
	 * Shows the warm-up video and question counts from the loaded channel; null lists leave their
	 * rows alone.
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
	 * A count of 0 clears the summary; any other count, for example 3, is formatted into the count
	 * string.
	 */
	private void setWarmUpInfoByKey(String key, int count) {
		Preference warmUpPreference = getIPreferenceScreen().getBasePreference(key);
		if (warmUpPreference == null) {
			return;
		}

		String summary = count == 0 ? "" : getString(R.string.rlytx_warm_up_count, count);
		warmUpPreference.setSummary(summary);
	}

	/**
	 * Makes sure the bean carries cover data. It uses the current cover bitmap, or the default
	 * drawable when that bitmap is missing or recycled, encoded as a PNG data URI.
	 */
	public void initLiveCover() {

		LiveCoverPreference mPreference = (LiveCoverPreference) getIPreferenceScreen().getBasePreference("settings_live_cover");
		if (mPreference == null) {
			return;
		}

		Bitmap bitmap = mPreference.getLiveCoverBitmap();

		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = ((BitmapDrawable) ResourceHelper.getDrawable(this, R.drawable.rlytx_live_cover_default)).getBitmap();
		}
		if (mChannelBean == null) {
			return;
		}
		mChannelBean.setImgData("data:image/png;base64," + toBase64Image(bitmap));
	}

	private void setChatLimit(boolean checked) {

		SemicircleSwitchPreference chatLimitPreference = (SemicircleSwitchPreference) getIPreferenceScreen().
				getBasePreference("settings_live_limit_chat");
		if (chatLimitPreference != null) {
			chatLimitPreference.setChecked(checked);
			chatLimitPreference.setEnabled(!isChannelClose());
		}

		if (mChannelBean == null) {
			return;
		}
		mChannelBean.setChat(checked ? RLLiveBean.ChatType.CHAT : RLLiveBean.ChatType.CHAT_LIMIT);
	}

	/**
	 * Resets the stored watch limit so the next page starts without a password, then releases the
	 * OSS client if one was created.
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
	 * Writes to the app-wide shared preferences file; apply saves asynchronously.
	 */
	private void setWatchDefaultLimit(int type, String password) {

		SharedPreferences.Editor editor = getSharedPreferences(AppMgr.getSharePreferenceName(), MODE_PRIVATE).edit();
		editor.putInt("settings.watch.limit", type);
		editor.putString("settings.watch.password", password);
		editor.apply();

	}

	@Override
	public int getLayoutId() {
		return R.layout.rlytx_preference_list_content;
	}

	@Override
	protected int getPreferencesFromResourceId() {
		return R.xml.rlytx_create_conference;
	}

	@Override
	protected boolean isEnableSwipe() {
		return false;
	}

	/**
	 * Parsed as (channel present and shut) or VIEW mode, so VIEW counts as closed even for a live
	 * channel.
	 */
	boolean isChannelClose() {
		return mChannel != null && mChannel.isLiveShut() || type == TYPE_LIVE_VIEW;
	}

	/**
	 * Handles every row tap by key; prefixed keys such as "settings_live_wait_<value>" belong to
	 * expanded choice rows. Keyboard and focus are cleared first so no text field keeps focus
	 * while a panel or another screen opens. Returning false reports the tap as unhandled, which
	 * the ended modes use for rows they lock.
	 */
	@Override
	protected boolean onPreferenceClick(final IPreferenceScreen screen, final Preference preference) {
		hideSoftKeyboard();
		clearFocus();

		// Opens the participant list for the channel's meeting number; mChannel must be set.
		if (preference.getKey().startsWith("settings_live_participant")) {
			Intent participantListIntent = new Intent(this, ParticipantListActivity.class);
			participantListIntent.putExtra("extra_meeting_no", mChannel.getMeetingNo());
			startActivity(participantListIntent);
			return true;
		}

		// In VIEW mode the cover plays the recording if there is one, otherwise the warm-up
		// videos. Both ended modes do the same but return false when there is nothing to play.
		// Only create and edit open the photo menu.
		if ("settings_live_cover".equals(preference.getKey())) {
			// 直播详情
			if (!isEditMode()) {
				try {
					if (mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl())) {
						LiveService.getInstance().startLiveDemand(getContext(), mChannel);
						return true;
					} else if (mChannel != null && (mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty())) {
						LiveService.getInstance().startLiveWarmUpVideoPlayer(StartConferenceUI.this, mChannel);
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (!isEditMode()) {
				if (mChannel != null) {
					try {
						if (mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl())) {
							LiveService.getInstance().startLiveDemand(getContext(), mChannel);
							return true;
						} else if (mChannel != null && (mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty())) {
							LiveService.getInstance().startLiveWarmUpVideoPlayer(StartConferenceUI.this, mChannel);
							return true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Ended flagged channels never reach the photo menu; a tap with no recording or
			// warm-up video is reported as unhandled.
			if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
				// 直播详情
				if (mChannel != null) {
					try {
						if (!BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl())) {
							LiveService.getInstance().startLiveDemand(getContext(), mChannel);
							return true;
						} else if (mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty()) {
							LiveService.getInstance().startLiveWarmUpVideoPlayer(StartConferenceUI.this, mChannel);
							return true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return false;
			}
			if (type == TYPE_LIVE_EDIT || type == TYPE_LIVE_NORMAL) {
				showPhotoTacker(); // 选择封面
			}
			return true;
		} else if ("settings_live_title".equals(preference.getKey())) {
			if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
				return false;
			}
			//标题
			return true;
		} else if ("settings_live_desc".equals(preference.getKey())) {
			if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
				return false;
			}
			startAction(R.string.settings_live_desc, R.string.settings_edit_desc_hint, "", REQUEST_CODE_EDIT_DESC);
			return true;
		} else if ("settings_live_classify".equals(preference.getKey())) {
			// 分类
			if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
				return false;
			}
			switchClassifyPanel(screen, preference);
			return true;
		} else if (preference.getKey().startsWith("settings_live_classify_")) {
			// 分类listPanel
			if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
				return false;
			}
			dealWithClassifyClick(preference);
			return true;
		} else if ("settings_live_time".equals(preference.getKey())) {
			// 视频直播时间
			if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {

				return false;
			}
			showPickerView();
			return true;
		} else if ("settings_live_limit_chat".equals(preference.getKey())) {
			return true;
		} else if ("settings_live_limit_watch".equals(preference.getKey())) {
			if (type == TYPE_LIVE_IWP_END) {
				return false;
			}
			Intent watchIntent = new Intent(this, WatchLimitUI.class);
			watchIntent.putExtra("extra_real_name", mChannelBean.getRealName());
			LimitType selectType = mChannelBean.getLimitType();
			watchIntent.putExtra("extra_type", selectType.ordinal());
			// The default value depends on the type: password text, ticket text, the white list as
			// parcelables, or "" for any other type.
			switch (selectType) {
				case PASSWORD: {

					watchIntent.putExtra("extra_default_value", mChannelBean.getPassword());
				}

				break;

				case TICKET: {

					watchIntent.putExtra("extra_default_value", mChannelBean.getTicket());
				}
				break;
				case WHITELIST: {
					ArrayList whiteList = (ArrayList) mChannelBean.getWhiteList();
					watchIntent.putParcelableArrayListExtra("extra_default_value", whiteList);
				}
				break;
				default: {
					watchIntent.putExtra("extra_default_value", "");
				}
				break;
			}
			watchIntent.putExtra("extra_from", 1);
			if (type == TYPE_LIVE_IWP_END_EDIT) {
				watchIntent.putExtra("extra_is_iwp", mChannel.getIsIwp());
			} else {
				watchIntent.putExtra("extra_is_iwp", "0");
			}
			startActivityForResult(watchIntent, REQUEST_CODE_WATCH_LIMIT);
			return true;
		} else if ("settings_live_select_doc".equals(preference.getKey())) {
			// 选择文档
			if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
				return false;
			}
			Intent startFilesIntent = new Intent(this, FileBrowserActivity.class);
			startFilesIntent.putExtra("file_uri", RLFileAccessor.SHARE_PATH);
			startActivityForResult(startFilesIntent, REQUEST_CODE_SELECTOR_FILE);
			return true;
		}
		else if ("settings_live_mode".equals(preference.getKey())) {
			// After toggling the panel, this falls through to the final return false.
			switchLiveModePanel(screen, preference);
		} else if (preference.getKey().startsWith("settings_live_mode_")) {
			// 视频模式listPanel
			dealWithLiveModeClick(preference);
			return true;
		} else if ("settings_IsExternalDevice".equals(preference.getKey())) {
			switchIsExternalDevicePanel(screen, preference);
        }
        // A new if chain starts here. Keys already handled above without returning can't match any
        // of the remaining keys, so they reach the final return false.
        if (preference.getKey().startsWith("settings_IsExternalDevice_")) {
            // 是否是外部设备
            dealWithIsExternalDeviceClick(preference);
            return true;
        }

		else if ("settings_pingjia_setting_type".equals(preference.getKey())) {
			//是否开启评价功能
			switchShowPingJiaSettingPanel(screen, preference);
			return true;
		} else if (preference.getKey().startsWith("settings_pingjia_setting_type_")) {
			dealWithShowPingjiaSettingClick(preference);
			return true;
		} else if ("settings_live_type".equals(preference.getKey())) {
			// Toggles the panel, and the row reports the tap as unhandled.
			switchLiveTypePanel(screen);
            return false;
        } else if (preference.getKey().startsWith("settings_live_type_")) {
			dealWithLiveTypeClick(preference);
            return true;


        } else if ("settings_live_wait".equals(preference.getKey())) {
            if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
                return false;
            }
            switchLiveWaitTypePanel(screen, preference);
            return true;

        } else if (preference.getKey().startsWith("settings_live_wait_")) {
            dealWithLiveWaitTypeListClick(preference);
            return true;
        }


        else if (preference.getKey().equals("settings_live_question")) {
            Intent startFilesIntent = new Intent(getContext(), QuestionSelectUI.class);
            startFilesIntent.putExtra("extra_limit", 5);
            // With no questions in the bean, the picker opens without a previous selection.
            if (mChannelBean != null && mChannelBean.getQuestion() != null && mChannelBean.getQuestion().size() > 0) {
                ArrayList<RLQuestion> list = (ArrayList<RLQuestion>) mChannelBean.getQuestion();
                if (list != null && list.size() > 0) {
                    LogUtil.d(TAG, "all Live question ids [%s]", mChannelBean.toAllQuestionString());
                    startFilesIntent.putExtra("Already_Select", list);
                    startFilesIntent.putExtra("extra_channel", mChannelBean.getId());
                }
            }
            startActivityForResult(startFilesIntent, REQUEST_CODE_SELECTOR_QUESTION);
            return true;
        } else if (preference.getKey().equals("settings_live_warm_up")) {
            // Same picker flow for warm-up videos, with extra_limit 1.
            Intent startFilesIntent = new Intent(getContext(), WarmUpSelectUI.class);
            startFilesIntent.putExtra("extra_limit", 1);
            if (mChannelBean != null && mChannelBean.getHotVideo() != null) {
                startFilesIntent.putExtra("Already_Select", (ArrayList) mChannelBean.getHotVideo());
            }
            startActivityForResult(startFilesIntent, REQUEST_CODE_SELECTOR_WARM_UP);
            return true;
        } else if ("settings_record_status".equals(preference.getKey())) {
            switchRecordStatus(screen);
            return false;
        }
        if (preference.getKey().startsWith("settings_record_status_")) {
            dealWithRecordStatusClick(preference);
            return true;
        }
        return false;
    }

    /**
     * The key suffix is the wait-list value set in switchLiveWaitTypePanel, so it maps straight
     * back to the enum. Calling the switch again collapses the panel because its index is set.
     */
    private void dealWithLiveWaitTypeListClick(Preference preference) {
        String k = preference.getKey();
        CharSequence ks = preference.getTitle();
        String id = k.replace("settings_live_wait_", "");
        if (mChannelBean != null) {
            mChannelBean.setIsConferenceWaitList(ConferenceWaitList.findByValue(id));
        }
        IPreferenceScreen screen = getIPreferenceScreen();
        Preference preference1 = screen.getBasePreference("settings_live_wait");
        preference1.setSummary(ks);
        switchLiveWaitTypePanel(screen, preference);
    }

    /**
     * Here the suffix is the device row's array index; for example, "settings_IsExternalDevice_1"
     * gives "1", and findByValue looks that index up as the enum's value.
     */
    private void dealWithIsExternalDeviceClick(Preference preference) {
        String k = preference.getKey();
        CharSequence ks = preference.getTitle();
        String id = k.replace("settings_IsExternalDevice_", "");
        if (mChannelBean != null) {
            mChannelBean.setIsExternalDevice(ConferenceIsExternalDevice.findByValue(id));
        }
        IPreferenceScreen screen = getIPreferenceScreen();
        Preference preference1 = screen.getBasePreference("settings_IsExternalDevice");
        preference1.setSummary(ks);
        switchIsExternalDevicePanel(screen, preference);
    }

    /**
     * The suffix is the evaluation setting's value; the panel collapses afterwards.
     */
    private void dealWithShowPingjiaSettingClick(Preference preference) {
        String k = preference.getKey();
        CharSequence ks = preference.getTitle();
        String id = k.replace("settings_pingjia_setting_type_", "");
        if (mChannelBean != null) {
            mChannelBean.setIsShowPingjiaSettting(ShowPingJiaSetting.findByValue(id));
        }
        IPreferenceScreen screen = getIPreferenceScreen();
        Preference preference1 = screen.getBasePreference("settings_pingjia_setting_type");
        preference1.setSummary(ks);
        switchShowPingJiaSettingPanel(screen, preference);
    }

    /**
     * Toggles the device choice rows directly under their header. When collapsed, it inserts one
     * row per array entry at header+1, header+2 and so on, checking the row whose index string
     * equals the current value (video when unknown). When open, it removes them.
     */
    private void switchIsExternalDevicePanel(IPreferenceScreen screen, Preference preference) {
        if (screen == null) {
            return;
        }
        if (mIsExternalDevice == null) {
            mIsExternalDevice = new ArrayList<>();
            final String[] liveTypes = getResources().getStringArray(R.array.rlytx_external_device);
            for (int index = 0; index < liveTypes.length; index++) {
                CheckIconPreference temp = new CheckIconPreference(this);
                temp.setTitle(liveTypes[index]);
                temp.setKey("settings_IsExternalDevice_" + index);
                mIsExternalDevice.add(temp);
            }
        }

        if (mIsExternalDeviceIndex == -1) {
            int position = screen.indexOf("settings_IsExternalDevice");
            mIsExternalDeviceIndex = position;
            ConferenceIsExternalDevice externalType = null;
            if (mChannelBean != null) {
                externalType = mChannelBean.getIsExternalDevice();
            } else {
                externalType = ConferenceIsExternalDevice.video;
            }
            if (externalType == null) {
                externalType = ConferenceIsExternalDevice.video;
            }

            for (int index = 0; index < mIsExternalDevice.size(); index++) {
                position += 1;
                CheckIconPreference mPreference = mIsExternalDevice.get(index);
                // Values are compared as strings against the row index, so value "0" checks the
                // first row.
                mPreference.setCheckBox(externalType.getValue().equals(String.valueOf(index)));
                screen.addItemFromInflater(mPreference, position);
            }
            notifyChanged();
        } else {
            for (CheckIconPreference preference1 : mIsExternalDevice) {
                screen.removePreference(preference1);
            }
            mIsExternalDeviceIndex = -1;
            notifyChanged();
        }
    }

    /**
     * Same toggle for the evaluation rows. With no bean or no value, yes is checked here, while
     * setShowPingJiaSetting's summary defaults to no.
     */
    private void switchShowPingJiaSettingPanel(IPreferenceScreen screen, Preference preference) {
        if (screen == null) {
            return;
        }
        if (mShowPingjiaSetting == null) {
            mShowPingjiaSetting = new ArrayList<>();
            ShowPingJiaSetting[] values2 = ShowPingJiaSetting.values();
            for (int index = 0; index < values2.length; index++) {
                CheckIconPreference temp = new CheckIconPreference(this);
                temp.setTitle(values2[index].getNameResID());
                temp.setKey("settings_pingjia_setting_type_" + values2[index].getValue());
                mShowPingjiaSetting.add(temp);
            }
        }

        if (mShowPingjiaSettingIndex == -1) {
            int position = screen.indexOf("settings_pingjia_setting_type");
            mShowPingjiaSettingIndex = position;
            ShowPingJiaSetting pingJiaList = null;
            if (mChannelBean != null) {
                pingJiaList = mChannelBean.getIsShowPingjiaSettting();
            } else {
                pingJiaList = ShowPingJiaSetting.yes;
            }
            if (pingJiaList == null) {
                pingJiaList = ShowPingJiaSetting.yes;
            }

            for (int index = 0; index < mShowPingjiaSetting.size(); index++) {
                position += 1;
                CheckIconPreference mPreference = mShowPingjiaSetting.get(index);
                String k = mPreference.getKey();
                String id = k.replace("settings_pingjia_setting_type_", "");
                mPreference.setCheckBox(pingJiaList.getValue().equals(id));
                screen.addItemFromInflater(mPreference, position);
            }
            notifyChanged();
        } else {
            for (CheckIconPreference preference1 : mShowPingjiaSetting) {
                screen.removePreference(preference1);
            }
            mShowPingjiaSettingIndex = -1;
            notifyChanged();
        }
    }


    /**
     * Same toggle for the wait-list rows; when the current value is null, no row gets its check
     * mark set.
     */
    private void switchLiveWaitTypePanel(IPreferenceScreen screen, Preference preference) {
        if (screen == null) {
            return;
        }
        if (mLiveWaitType == null) {
            mLiveWaitType = new ArrayList<>();
            ConferenceWaitList[] values1 = ConferenceWaitList.values();
            for (int index = 0; index < values1.length; index++) {
                CheckIconPreference temp = new CheckIconPreference(this);
                temp.setTitle(values1[index].getNameResID());
                temp.setKey("settings_live_wait_" + values1[index].getValue());
                mLiveWaitType.add(temp);
            }
        }
        if (mLiveWaitTypeIndex == -1) {
            int position = screen.indexOf("settings_live_wait");
            mLiveWaitTypeIndex = position;
            ConferenceWaitList liveWaitType = null;
            if (mChannelBean != null) {
                liveWaitType = mChannelBean.getIsConferenceWaitList();
            } else {
                liveWaitType = ConferenceWaitList.no;
            }
            for (int index = 0; index < mLiveWaitType.size(); index++) {
                position += 1;
                CheckIconPreference mPreference = mLiveWaitType.get(index);
                if (liveWaitType != null) {
                    String k = mPreference.getKey();
                    String id = k.replace("settings_live_wait_", "");
                    mPreference.setCheckBox(liveWaitType.getValue().equals(id));
                }
                screen.addItemFromInflater(mPreference, position);
            }
            notifyChanged();
        } else {
            for (CheckIconPreference preference1 : mLiveWaitType) {
                screen.removePreference(preference1);
            }
            mLiveWaitTypeIndex = -1;
            notifyChanged();
        }
    }


    /**
     * 类型点击
     */
    private void dealWithClassifyClick(Preference preference) {
        // Classify keys have the form "settings_live_classify_<uid>_<type>", built in
        // loadClassify, so "settings_live_classify_15_4" yields id "15" and type "4". The bean is
        // updated before showIwpView, which reads the new type.
        String k = preference.getKey();
        CharSequence ks = preference.getTitle();
        if (ks == null) {
            ks = "";
        }
        String id = k.replace("settings_live_classify_", "");
        String classifyId = id.split("_")[0]; //分类id
        String classifyType = id.split("_")[1]; //分类类型
        if (mChannelBean != null) {
            mChannelBean.setClassifyId(classifyId);
            mChannelBean.setClassifyType(classifyType);
            mChannelBean.setClassifyName(ks.toString());
        }
        setLiveClassify(ks.toString());
        switchClassifyPanel(getIPreferenceScreen(), preference);
        onClickEnabled();
        showIwpView(getIPreferenceScreen(), preference);
    }

    /**
     * Reacts to the selected classify type. Type "4" forces evaluation on and inserts a four-row
     * block (divider, note row, divider, attendance editor) right after the device row. Any other
     * type forces evaluation off and removes both the form's own attendance rows and the inserted
     * block.
     */
    private void showIwpView(IPreferenceScreen screen, Preference preference) {
        if (screen == null) {
            return;
        }
        if (mChannelBean == null) {
            return;
        }
        // The type is the second key segment stored by dealWithClassifyClick.
        if (mChannelBean.getClassifyType().equals("4")) {
			if (mChannelBean != null) {
				mChannelBean.setIsShowPingjiaSettting(ShowPingJiaSetting.yes);
				setShowPingJiaSetting();
			}
            // mLiveIwpIndex stays -1 while no block was inserted here. The guard stops a second
            // tap on a type-"4" classify, or the form's own attendance row, from giving two blocks.
            if (mLiveIwpIndex == -1 && screen.getBasePreference("settings_iwp_chuqin") == null) {
                mListIwp = new ArrayList<>();
                SharedPreferences mPreferences = AppMgr.getSharePreference();
                boolean mHasCommentSwitch = mPreferences.getBoolean(ECPreferenceSettings.SETTINGS_HAS_COMMENT_SWITCH.getId(), false);
                // Position counting starts at the device row, so with that row at index 10 the
                // block occupies 11 through 14.
                mLiveIwpIndex = screen.indexOf("settings_IsExternalDevice");
                int position = mLiveIwpIndex + 1;
                final PreferenceSmallCategory mPreferenceSmallCategory = new PreferenceSmallCategory(this);
                screen.addItemFromInflater(mPreferenceSmallCategory, position);
                mListIwp.add(mPreferenceSmallCategory);
                position += 1;
                final Preference preference1 = new Preference(this);
                preference1.setTitle(R.string.rlytx_video_iwp_zhaohui_setting);
                preference1.setSummary(R.string.rlytx_video_iwp_zhaohui_setting_tips);
                screen.addItemFromInflater(preference1, position);
                mListIwp.add(preference1);

                position += 1;
                final PreferenceSmallCategory mPreferenceSmallCategory2 = new PreferenceSmallCategory(this);
                screen.addItemFromInflater(mPreferenceSmallCategory2, position);
                mListIwp.add(mPreferenceSmallCategory2);
                position += 1;
                final EditContent1Preference preference2 = new EditContent1Preference(this);
                // Keyed like the form's own attendance row, so lookups by that key, such as
                // clearFocus and the focus scroll, find it.
                preference2.setKey("settings_iwp_chuqin");
                preference2.setTitle(R.string.rlytx_video_iwp_chuqin_setting);
                preference2.setHint(getString(R.string.rlytx_video_iwp_chuqin_setting_tips));
                preference2.setText(mChannelBean != null ? mChannelBean.getIwpAttencnce() : "");
                if (preference != null) {
                    preference.setEnabled(!isChannelClose());
                    preference2.setInputFilter(1000);
                    preference2.setOnInputLimitListener(limit -> {
                        ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
                    });
                    // Same 1000-character cap and truncation as setAttendance.
                    preference2.addTextChangedListener((s) -> {
                        if (mChannelBean != null) {
                            if (!TextUtils.isEmpty(s)) {
                                if (s.length() >= 1001) {
                                    CharSequence subSequence = s.subSequence(0, 1000);
                                    String result = subSequence.toString();
                                    mChannelBean.setIwpAttencnce(result.toString());
                                } else {
                                    mChannelBean.setIwpAttencnce(s.toString());
                                }
                            } else {
                                mChannelBean.setIwpAttencnce("");
                            }
                        }
                        onClickEnabled();
                    });
                }
                preference2.setOnFocusChangeListener((preference3, focus) -> {
                    int selectIndex = screen.indexOf("settings_iwp_chuqin");
                    SmoothScrollToPosition.setSelectionFromTop(getListView(), selectIndex, 0, false);
                });
                screen.addItemFromInflater(preference2, position);
                mListIwp.add(preference2);
                notifyChanged();

            }
        } else {
			if (mChannelBean != null) {
				mChannelBean.setIsShowPingjiaSettting(ShowPingJiaSetting.no);
				setShowPingJiaSetting();
			}
            // Form rows go first; the inserted block is removed only when mLiveIwpIndex shows one
            // was added.
            removeIwpPreference();
            if (mLiveIwpIndex == -1) {
                return;
            } else {
                for (Preference preference1 : mListIwp) {
                    screen.removePreference(preference1);
                }
                mLiveIwpIndex = -1;
                mListIwp = null;
                notifyChanged();
            }
        }
    }

    /**
     * 视频模型点击
     */
    private void dealWithLiveModeClick(Preference preference) {
        // The key suffix is the live mode's value parsed as an int, with 0 when parsing fails; the
        // panel then collapses.
        String k = preference.getKey();
        CharSequence ks = preference.getTitle();
        String id = k.replace("settings_live_mode_", "");
        int realType = BackwardSupportUtil.getInt(id, 0);
        if (mChannelBean != null) {
            mChannelBean.setLiveMode(RLLiveMode.fromId(realType));
        }
        IPreferenceScreen screen = getIPreferenceScreen();
        Preference preference1 = screen.getBasePreference("settings_live_mode");
        preference1.setSummary(ks);
        switchLiveModePanel(screen, preference);

    }

    /**
     * 视频类型点击
     */
    private void dealWithLiveTypeClick(Preference preference) {
        // Type rows are keyed by array index from 0, while screen modes start at 1, hence the +1:
        // "settings_live_type_1" becomes screen mode 2.
        String k = preference.getKey();
        CharSequence ks = preference.getTitle();
        String id = k.replace("settings_live_type_", "");
		int realType = BackwardSupportUtil.getInt(id, 0);
		if (mChannelBean != null) {
			mChannelBean.setScreenMode(ScreenMode.fromId(realType + 1));
		}
		IPreferenceScreen screen = getIPreferenceScreen();
		Preference preference1 = screen.getBasePreference("settings_live_type");
		preference1.setSummary(ks);
		switchLiveTypePanel(screen);
	}

	/**
	 * 录制状态
	 */
	private void dealWithRecordStatusClick(Preference preference) {
		// The suffix is the record-status value, parsed as an int with 0 as the fallback.
		String k = preference.getKey();
		CharSequence ks = preference.getTitle();
		String id = k.replace("settings_record_status_", "");
		int realType = BackwardSupportUtil.getInt(id, 0);
		if (mChannelBean != null) {
			mChannelBean.setRecordStatus(RLRecordStatus.fromId(realType));
		}
		IPreferenceScreen screen = getIPreferenceScreen();
		Preference preference1 = screen.getBasePreference("settings_record_status");
		preference1.setSummary(ks);
		switchRecordStatus(screen);

	}


	/**
	 * Toggles the classify rows under the classify header, checking the row whose uid matches the
	 * bean's classify id. It requires mChannelBean to exist and the list from loadClassify to be
	 * non-empty.
	 */
	private void switchClassifyPanel(IPreferenceScreen screen, Preference preference) {
		if (screen == null) {
			return;
		}

		if (mClassifyList == null || mClassifyList.size() == 0) {
			ToastUtil.showMessage("暂无可用视频分类");
			return;
		}

		if (mClassifyPanelIndex == -1) {
			int position = screen.indexOf("settings_live_classify");
			mClassifyPanelIndex = position;
			for (int index = 0; index < mClassifyList.size(); index++) {
				position += 1;
				CheckIconPreference mPreference = mClassifyList.get(index);
				String k = mPreference.getKey();
				String id = k.replace("settings_live_classify_", "");
				String classifyId = id.split("_")[0];
				// nullAsNil turns a missing classify id into "", which matches no row.
				mPreference.setCheckBox(BackwardSupportUtil.nullAsNil(mChannelBean.getClassifyId()).equals(classifyId));
				screen.addItemFromInflater(mPreference, position);
			}
			notifyChanged();
		} else {
			for (CheckIconPreference preference1 : mClassifyList) {
				screen.removePreference(preference1);
			}
			mClassifyPanelIndex = -1;
			notifyChanged();
		}
	}

	/**
	 * Same toggle for live modes, but these choice rows get no check marks.
	 */
	private void switchLiveModePanel(IPreferenceScreen screen, Preference preference) {
		if (screen == null) {
			return;
		}
		if (mLiveMode == null) {
			mLiveMode = new ArrayList<>();
			RLLiveMode[] values = RLLiveMode.values();
			for (int index = 0; index < values.length; index++) {
				CheckIconPreference temp = new CheckIconPreference(this);
				temp.setTitle(values[index].getText());
				temp.setKey("settings_live_mode_" + values[index].getValue());
				mLiveMode.add(temp);
			}
		}
		if (mLiveModeIndex == -1) {
			int position = screen.indexOf("settings_live_mode");
			mLiveModeIndex = position;
			for (CheckIconPreference preference1 : mLiveMode) {
				position += 1;
				screen.addItemFromInflater(preference1, position);
			}
			notifyChanged();
		} else {
			for (CheckIconPreference preference1 : mLiveMode) {
				screen.removePreference(preference1);
			}
			mLiveModeIndex = -1;
			notifyChanged();
		}

	}

	/**
	 * Same toggle for screen modes. Row index i is checked when the mode value is i+1, so value 2
	 * checks the second row, and landscape is the default.
	 */
	private void switchLiveTypePanel(IPreferenceScreen screen) {
		if (screen == null) {
			return;
		}
		if (mLiveType == null) {
			mLiveType = new ArrayList<>();
			final String[] liveTypes = getResources().getStringArray(R.array.rlytx_live_type);
			for (int index = 0; index < liveTypes.length; index++) {
				CheckIconPreference temp = new CheckIconPreference(this);
				temp.setTitle(liveTypes[index]);
				temp.setKey("settings_live_type_" + index);
				mLiveType.add(temp);
			}
		}
		if (mLiveTypeIndex == -1) {
			int position = screen.indexOf("settings_live_type");
			mLiveTypeIndex = position;
			ScreenMode screenMode = null;

			if (mChannelBean != null) {
				screenMode = mChannelBean.getScreenMode();
			} else {
				screenMode = ScreenMode.LANDSCAPE;
			}
			if (screenMode == null) {
				screenMode = ScreenMode.LANDSCAPE;
			}

			for (int index = 0; index < mLiveType.size(); index++) {
				position += 1;
				CheckIconPreference mPreference = mLiveType.get(index);
				mPreference.setCheckBox(screenMode.getValue() == index + 1);
				screen.addItemFromInflater(mPreference, position);
			}
			notifyChanged();
		} else {
			for (CheckIconPreference preference1 : mLiveType) {
				screen.removePreference(preference1);
			}
			mLiveTypeIndex = -1;
			notifyChanged();
		}

	}

	/**
	 * Same toggle for record statuses, refreshing the screen at once rather than through
	 * notifyChanged's post.
	 */
	private void switchRecordStatus(IPreferenceScreen screen) {

		if (screen == null) {
			return;
		}

		final RLRecordStatus[] recordStatues = RLRecordStatus.values();

		if (mRecordStatus == null) {
			mRecordStatus = new ArrayList<>();
			for (int index = 0; index < recordStatues.length; index++) {
				CheckIconPreference temp = new CheckIconPreference(this);
				temp.setTitle(getString(recordStatues[index].getNameResId()));
				temp.setKey("settings_record_status_" + recordStatues[index].getValue());
				mRecordStatus.add(temp);
			}
		}

		if (mRecordStatusIndex == -1) {
			int position = screen.indexOf("settings_record_status");
			mRecordStatusIndex = position;

			RLRecordStatus recordStatus = null;
			if (mChannelBean != null) {
				recordStatus = mChannelBean.getRecordStatus();
			} else {
				recordStatus = RLRecordStatus.NO;
			}
			if (recordStatus == null) {
				recordStatus = RLRecordStatus.NO;
			}

			for (int index = 0; index < mRecordStatus.size(); index++) {
				position += 1;
				CheckIconPreference mPreference = mRecordStatus.get(index);
				String key = mPreference.getKey();
				String keyId = key == null ? null : key.replace("settings_record_status_", "");
				int keyType = BackwardSupportUtil.getInt(keyId, 0);
				mPreference.setCheckBox(recordStatus.getValue() == keyType);
				screen.addItemFromInflater(mPreference, position);
			}
			screen.notifyDataSetChanged();
		} else {
			for (CheckIconPreference pf : mRecordStatus) {
				screen.removePreference(pf);
			}
			mRecordStatusIndex = -1;
			screen.notifyDataSetChanged();
		}
	}

	/**
	 * Applies the transition animations passed in the intent. When the enter-animation extra is
	 * absent (-1), the default transition stays.
	 */
	@Override
	public void finish() {
		super.finish();

		int transEnterAnim = getIntent().getIntExtra("RLActivity.OverrideEnterAnimation", -1);
		int transExitAnim = getIntent().getIntExtra("RLActivity.OverrideExitAnimation", -1);

		if (transEnterAnim == -1)
			return;

		overridePendingTransition(transEnterAnim, transExitAnim);
	}


	/**
	 * Closes the page whether the conference start succeeds or fails.
	 */
	private void gotoLiveBroadcast() {
		RLLive.getEngine().startConference(getActivity(), mChannel, new RLLiveHelper.OnResponseListener<String>() {
			@Override
			public void onRequestResult(String value) {
				finish();
			}

			@Override
			public boolean onRequestFailure(int errorCode, String msg) {
				finish();
				return false;
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Tries to enter the room again once the permission request with code 0x19 answers.
		if (requestCode == 0x19) {
			gotoLiveBroadcast();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera codes 100 and 101 go to the helper whatever the result code. The helper is
		// dropped afterwards, so each photo action builds a new one.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100:
			case 101: {
				if (mCameraIntentHelper != null) {
					mCameraIntentHelper.onActivityResult(requestCode, resultCode, data);
					mCameraIntentHelper = null;
				}
				return;
			}
			default:
				break;
		}

		LogUtil.e(TAG, "onActivityResult=" + requestCode);

		if (resultCode != RESULT_OK) {
			LogUtil.e(TAG, "onActivityResult=" + resultCode);
			// Request code 17 coming back without RESULT_OK reloads the channel; every non-OK
			// result stops here.
			if (requestCode == 17) {
				initLiveInfo();
			}
			return;
		}

		if (data == null) {
			LogUtil.e(TAG, "onActivityResult data nil");
			return;
		}

		switch (requestCode) {
			// The file must exist and be at most 30 MB, that is 31,457,280 bytes. Clearing the
			// object key makes startCreateConferenceRoom upload it on the next save.
			case REQUEST_CODE_SELECTOR_FILE: {
				String fileName = data.getStringExtra("file_name");
				String fileUrl = data.getStringExtra("file_uri");
				if (BackwardSupportUtil.isNullOrNil(fileUrl) || !new File(fileUrl).exists()) {
					ToastUtil.show(R.string.rlytx_file_non_exist);
					return;
				}
				if (new File(fileUrl).length() > 30 * 1024 * 1024) {
					ToastUtil.show(R.string.rlytx_file_length_max);
					return;
				}
				setLiveFilePreference(fileUrl, fileName);
				if (mChannelBean != null) {
					mChannelBean.setObjectKey(null);
				}
			}
			break;
			case REQUEST_CODE_WATCH_LIMIT: {
				// All three limit values are cleared before the one for the returned type is set,
				// so switching from password to ticket doesn't carry the old password into the
				// request. mChannelBean must exist here.
				mChannelBean.setLimitType(LimitType.values()[data.getIntExtra("extra_type", 0)]);
				mChannelBean.setRealName(data.getStringExtra("extra_real_name"));
				mChannelBean.setWhiteList(null);
				mChannelBean.setPassword(null);
				mChannelBean.setTicket(null);
				switch (mChannelBean.getLimitType()) {

					case PASSWORD: {
						mChannelBean.setPassword(data.getStringExtra("extra_default_value"));
					}
					break;
					case TICKET: {
						mChannelBean.setTicket(data.getStringExtra("extra_default_value"));
					}
					break;
					case WHITELIST: {
						ArrayList defaultValue = data.getParcelableArrayListExtra("extra_default_value");
						mChannelBean.setWhiteList(defaultValue);
					}
					break;
				}
				Preference watchPreference = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
				String[] itemArrays = getResources().getStringArray(R.array.rlytx_watch_limit_summary);
				// Same summary rule as setWatchLimit.
				final String stringType = itemArrays[mChannelBean.getLimitType().ordinal()];
				String realName = "1".equals(mChannelBean.getRealName()) ? stringType + ",实名制" : stringType;
				watchPreference.setSummary(realName);
			}
			break;
			// Both pickers return their selection under the same extra, and a null list leaves the
			// bean unchanged. Warm-up results also carry a comma-separated URL string, split into
			// hotVideoUrls.
			case REQUEST_CODE_SELECTOR_WARM_UP:
			case REQUEST_CODE_SELECTOR_QUESTION:
				if (mChannelBean != null) {
					ArrayList ids = data.getParcelableArrayListExtra("Select_Parcelable_Result");
					if (ids == null) {
						return;
					}
					if (requestCode == REQUEST_CODE_SELECTOR_QUESTION) {
						LogUtil.i(TAG, "Live select question ids [%s]", BackwardSupportUtil.listToString(mChannelBean.getWarmUpIds(ids), ","));
						mChannelBean.setQuestion(ids);
						LogUtil.i(TAG, "Live After exit question ids [%s]", mChannelBean.toLiveQuestionString());
						LogUtil.i(TAG, "Live new add question ids [%s]", mChannelBean.toQuestionString());
						setWarmUpInfoByKey("settings_live_question", ids.size());
					} else {
						LogUtil.i(TAG, "Live select HotVideo ids [%s]", mChannelBean.getWarmUpIds(ids));
						mChannelBean.setHotVideo(ids);
						String urls = data.getStringExtra("Select_Url_Result");
						List<String> hotVideoUrls = BackwardSupportUtil.stringtoList(urls, ",");
						mChannelBean.setHotVideoUrls(hotVideoUrls);
						setWarmUpInfoByKey("settings_live_warm_up", ids.size());
					}
				}
				break;
		}
	}

	/**
	 * Shows the start-time guide dialog only while creating, only when the confirm flag is set,
	 * and only until the user presses its button, which stores the guide flag as true.
	 */
	@Override
	protected void onStart() {
		super.onStart();


		SharedPreferences mPreferences = AppMgr.getSharePreference();
		boolean flag = mPreferences.getBoolean(ECPreferenceSettings.SETTINGS_CONFIRM_START_TIME_API.getId(), false);
		boolean living = mPreferences.getBoolean(ECPreferenceSettings.SETTINGS_LIVING_GUIDE_TIME.getId(), false);

		if (living || !flag) {
			return;
		}

		if (type != TYPE_LIVE_NORMAL) {
			return;
		}

		// The dialog is cached in alertDialog, so returning to the page doesn't build a second
		// one.
		if (alertDialog == null) {
			String content = "新增“有效观看时长”统计，将按您选择的时间开始统计，请填写正确开播时间。";
			alertDialog = RXDialogMgr.showDialog(this, "提示", content,
					3,
					0, false, null, getString(com.yuntongxun.plugin.live.common.R.string.rlytx_text_know),
					null, (dialog, which) -> {
						if (dialog != null) {
							AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LIVING_GUIDE_TIME, true);
							dialog.dismiss();
						}
					});
		}

	}

	private RXAlertDialog alertDialog;

	@Override
	protected void onResume() {
		// Refreshes the rows on every return, for example after WatchLimitUI or a picker changed a
		// summary.
		super.onResume();
		notifyChanged();
	}

	/**
	 * Posts the refresh to the list view's message queue, so it runs after the current click or
	 * layout pass; it does nothing while there is no list view.
	 */
	public void notifyChanged() {
		final ListView listView = getListView();
		if (listView != null) {
			listView.post(() -> {
				final IPreferenceScreen screen = getIPreferenceScreen();
				if (screen != null) {
					screen.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Central mode switch. It stores the new type, rebuilds the footer, re-derives the enabled
	 * state and forward arrows of the affected rows, and shows the share item only in VIEW and
	 * IWP_END. A flagged channel that is broadcasting locks title, description and cover but keeps
	 * attendance editable.
	 */
	private void setType(int type) {
		this.type = type;
		initUIStyle();
		IPreferenceScreen ipreferenceScreen = getIPreferenceScreen();

		Preference titlePreference = ipreferenceScreen.getBasePreference("settings_live_title");
		if (titlePreference != null) {
			titlePreference.setEnabled(!isChannelClose());
			if (mChannel != null) {
				if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
					titlePreference.setEnabled(false);
				}
			}

		}

		Preference descPreference = ipreferenceScreen.getBasePreference("settings_live_desc");
		if (descPreference != null) {
			descPreference.setEnabled(!isChannelClose());
			if (mChannel != null) {
				if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
					descPreference.setEnabled(false);
				}
			}
		}

		LiveCoverPreference coverPreference = (LiveCoverPreference) ipreferenceScreen.getBasePreference("settings_live_cover");
		if (coverPreference != null) {
			coverPreference.setCameraView(isEditMode());
			if (mChannel != null) {
				if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
					coverPreference.setCameraView(false);
				}

				if (!TextUtils.isEmpty(mChannel.getRecordUrl())) {
					coverPreference.showPlayback();
				}
			}
		}

		SemicircleSwitchPreference chatPreference = (SemicircleSwitchPreference) getIPreferenceScreen().
				getBasePreference("settings_live_limit_chat");
		if (chatPreference != null) {
			chatPreference.setEnabled(!isChannelClose());
		}


		Preference live_mode = ipreferenceScreen.getBasePreference("settings_live_mode");
		if (live_mode != null) {
			live_mode.setEnabled(type == TYPE_LIVE_NORMAL);
		}
		Preference live_type = ipreferenceScreen.getBasePreference("settings_live_type");
		if (live_type != null) {
			live_type.setEnabled(type == TYPE_LIVE_NORMAL);
		}

		Preference settings_IsExternalDevice = ipreferenceScreen.getBasePreference("settings_IsExternalDevice");
		if (settings_IsExternalDevice != null) {
			settings_IsExternalDevice.setEnabled(type == TYPE_LIVE_NORMAL);
		}

		Preference desc_tips = ipreferenceScreen.getBasePreference("settings_iwp_chuqin");
		if (desc_tips != null) {
			desc_tips.setEnabled(isEditMode());
			if (mChannel != null) {
				if (mChannel.getIsIwp().equals("1") && mChannel.isTheBroadcast()) {
					desc_tips.setEnabled(true);
				}
			}
		}
		initShouldForward();
		notifyChanged();

		// Item id 1 is the share item added in onCreate.
		setSingleActionMenuItemVisibility(1, type == TYPE_LIVE_VIEW || type == TYPE_LIVE_IWP_END);

	}

	/**
	 * The activity itself is the context that the OSS display interface asks for.
	 */
	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void downloadFail(String errorMsg) {

	}

    /**
     * 设置直播标题
     */
    private void setLiveTitle(String liveTitle) {
        // The title is capped at 50 characters. Text of 51 or more is toasted, cut to its first 50
        // characters and written back into the field, so pasting 53 characters leaves 50. The
        // initial title goes into the bean at the end.
        final IPreferenceScreen preferenceScreen = getIPreferenceScreen();
        TitleInputPreference preference = (TitleInputPreference) preferenceScreen.getBasePreference("settings_live_title");
        if (preference != null) {
            if (type == TYPE_LIVE_EDIT || type == TYPE_LIVE_NORMAL) {
                buildRequiredCondition(preference);
            }
            if (!BackwardSupportUtil.isNullOrNil(liveTitle)) {
                preference.setText(liveTitle);
                preference.setEnabled(!isChannelClose());
                if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
                    preference.setEnabled(false);
                }

            }
            preference.setFilterCounts(50);
            preference.setOnInputLimitListener(limit -> {
                ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips);
            });
            preference.addTextChangedListener((s) -> {
            	// The first block trims the field itself; the second then stores the trimmed or
            	// empty value in the bean and refreshes the footer state.
            	if (!TextUtils.isEmpty(s) && s.length() >= 51) {
            		ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
            		if (s.length() >= 51) {
						CharSequence subSequence = s.subSequence(0, 50);
						String result = subSequence.toString();
						mChannelBean.setTitle(result.toString());
						preference.setText(result);
					} else {
						mChannelBean.setTitle(s.toString());
					}
				}
                if (mChannelBean != null) {
                    if (!TextUtils.isEmpty(s)) {
                        if (s.length() >= 51) {
							CharSequence subSequence = s.subSequence(0, 50);
							String result = subSequence.toString();
							mChannelBean.setTitle(result.toString());
                        } else {
                            mChannelBean.setTitle(s.toString());
                        }
                    } else {
                        mChannelBean.setTitle("");
                    }
                }
                onClickEnabled();
            });
            preference.setOnFocusChangeListener((preference1, focus) -> {
                int selectIndex = preferenceScreen.indexOf("settings_live_title");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), selectIndex, 0, false);
            });
        }
        if (mChannelBean != null) {
            mChannelBean.setTitle(liveTitle);
        }

    }

    /**
     * The description is capped at 100 characters, and longer text stores only its first 100, so
     * 101 characters store 100. Editing is disabled for shut channels, VIEW and both ended modes.
     */
    private void setLiveIntroduce(String liveIntroduce) {
        final IPreferenceScreen preferenceScreen = getIPreferenceScreen();
        EditContentPreference preference = (EditContentPreference) preferenceScreen.getBasePreference("settings_live_desc");
        if (preference != null) {
            preference.setText(liveIntroduce);
            preference.setEnabled(!isChannelClose());
            if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
                preference.setEnabled(false);
            }
            preference.setInputFilter(100);
            preference.setOnInputLimitListener(limit -> {
                ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
            });
            preference.addTextChangedListener((s) -> {
                if (mChannelBean != null) {
                    if (!TextUtils.isEmpty(s)) {
                        if (s.length() >= 101) {
                            CharSequence subSequence = s.subSequence(0, 100);
                            String result = subSequence.toString();
                            mChannelBean.setIntroduce(result.toString());
                        } else {
                            mChannelBean.setIntroduce(s.toString());
                        }
                    } else {
                        mChannelBean.setIntroduce("");
                    }
                }
                onClickEnabled();
            });
            preference.setOnFocusChangeListener((preference1, focus) -> {
                int selectIndex = preferenceScreen.indexOf("settings_live_desc");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), selectIndex, 0, false);
            });
        }
        if (mChannelBean != null) {
            mChannelBean.setIntroduce(liveIntroduce);
        }

    }

    /**
     * 直接文档
     * <p>
     * 文件上传
     */

    private void setLiveFile(final String name, final String fileUrl) {

        // Gets temporary OSS credentials for the document ("2" as the second argument), then
        // starts an async upload. Progress, success and failure come back through updateProgress,
        // uploadComplete and uploadFail, and success resumes with startRequestUpdateChannel.
        showProgressDialog(getString(R.string.rlytx_doc_upload));
        RLLiveHelper.getInstance().getSts(name, "2", new RLLiveHelper.OnResponseListener<RLSignInfo>() {
            @Override
            public void onRequestResult(RLSignInfo value) {
                if (mService == null) {
                    mService = new OssService(StartConferenceUI.this);
                }
                mService.initOSSClient(value.getAccessid(),
                        value.getAccessKeySecret(), value.getSecurityToken());

                mService.setCallbackAddress(value.getCallback());
                mService.setCallbackBody(value.getCallBackBody());
                mService.asyncPutImage(value.getFilename(), fileUrl);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                dismissDialog();
                ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                return false;
            }
        });
    }

	private void startAction(int titleResId, int hintResId, String content, int requestCode) {
	}

	/**
	 * A channel cover URL wins and ends the method. A new bitmap clears the channel's stored URL
	 * so the local image is shown, and a missing or recycled bitmap falls back to the default
	 * drawable. The bean receives the bitmap as a PNG data URI.
	 */
	private void setLiveCoverImage(String coverUrl, Bitmap liveCoverImg) {
		LiveCoverPreference liveCoverPreference = (LiveCoverPreference) getIPreferenceScreen().getBasePreference("settings_live_cover");
		liveCoverPreference.setCameraView(isEditMode());
		if (mChannel != null) {
			if (type == TYPE_LIVE_IWP_END || type == TYPE_LIVE_IWP_END_EDIT) {
				liveCoverPreference.setCameraView(false);
			}
			if (!TextUtils.isEmpty(mChannel.getRecordUrl())) {
				liveCoverPreference.showPlayback();
			}
		}
		if (!BackwardSupportUtil.isNullOrNil(coverUrl) && mChannel != null) {
			liveCoverPreference.setCoverUrl(mChannel.getCoverImg());
			return;
		}
		if (liveCoverImg != null && mChannel != null) {
			liveCoverPreference.setCoverUrl(null);
			mChannel.setCoverImg(null);
		}
		if (liveCoverImg == null || liveCoverImg.isRecycled()) {
			liveCoverImg = ((BitmapDrawable) ResourceHelper.getDrawable(this, R.drawable.rlytx_live_cover_default)).getBitmap();
		}
		liveCoverPreference.setLiveCoverImg(liveCoverImg);

		if (mChannelBean != null) {
			mChannelBean.setImgData("data:image/png;base64," + toBase64Image(liveCoverImg));
		}
	}


	/**
	 * 显示活动开始事件
	 *
	 * @param startTime
	 */
	private void setLiveStartDateTime(final String startTime) {
		// Values of 10 characters or fewer are treated as seconds and get "000" appended to become
		// milliseconds. The picker passes 13-digit milliseconds, which stay as they are.
		String liveTime = startTime;
		if (!BackwardSupportUtil.isNullOrNil(startTime) && startTime.length() <= 10) {
			liveTime = liveTime + "000";
		}

		Date startDate = new Date();
		// An unparseable value falls back to the current time.
		startDate.setTime(BackwardSupportUtil.getLong(liveTime, System.currentTimeMillis()));
		final String date = RLYuntxUtils.formatStartDate(startDate);
		final String time = RLYuntxUtils.formatStartTime(startDate);

		// An empty start time returns here before any row or bean field is touched.
		if (BackwardSupportUtil.isNullOrNil(startTime)) {
			return;
		}
		Preference livePreference = getIPreferenceScreen().getBasePreference("settings_live_time");
		if (livePreference == null) {
			return;
		}

		livePreference.setSummary(date + "  " + time);
		if (mChannelBean != null) {
			mChannelBean.setStartDate(date);
			mChannelBean.setStartTime(time);
		}
		notifyChanged();
	}

	/**
	 * Drops focus from each text row that is present, including an inserted attendance row.
	 */
	private void clearFocus() {
        TitleInputPreference mPreference = (TitleInputPreference) getIPreferenceScreen().
                getBasePreference("settings_live_title");
        if (mPreference != null) {
            mPreference.clearFocus();
        }
        EditContentPreference mPreference1 = (EditContentPreference) getIPreferenceScreen().
                getBasePreference("settings_live_desc");
        if (mPreference1 != null) {
            mPreference1.clearFocus();
        }
        EditContent1Preference mPreference2 = (EditContent1Preference) getIPreferenceScreen().
                getBasePreference("settings_iwp_chuqin");
        if (mPreference2 != null) {
            mPreference2.clearFocus();
        }

    }

    /**
     * Appends " *" to the title, with only the asterisk bold and red; any earlier " *" is stripped
     * first, so repeated calls don't stack markers. For the title "Title" (5 characters), the text
     * becomes "Title *" and the span runs from 6 to 7, the asterisk alone. Skipped in VIEW mode.
     */
    private void buildRequiredCondition(Preference preference) {
        if (!isEditMode()) {
            return;
        }

        if (preference == null) {
            return;
        }

        CharSequence title = preference.getTitle();
        title = BackwardSupportUtil.nullAsNil(title.toString()).replace(" *", "");
        int startIndex = title.length() + 1;
        String newLength = title + " *";
        int endIndex = newLength.length();
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(title + " *");
        ForegroundColorSpan swapSpan = new ForegroundColorSpan(Color.RED);
        strBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        strBuilder.setSpan(swapSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        preference.setTitle(strBuilder);
    }

    /**
     * Offers camera (item 1) and album (item 2). The camera needs camera and storage permissions
     * and only requests them when they are absent, after which the user picks again; the album
     * path has no check. The chosen photo comes back through onActivityResult codes 100 and 101.
     */
    private void showPhotoTacker() {
        if (mContentMenuHelper == null) {
            mContentMenuHelper = new RXContentMenuHelper(getActivity());
        }
        mContentMenuHelper.setOnCreateActionMenuListener(menu -> {
            menu.add(1, R.string.take_photo_with_camera);
            menu.add(2, R.string.select_photo_from_album);
        });
        mContentMenuHelper.setOnActionMenuItemSelectedListener((item, position) -> {
            if (mCameraIntentHelper == null) {
                setupCameraIntentHelper();
            }
            switch (item.getItemId()) {
                case 1:
                    if (!EasyPermissionsEx.hasPermissions(this, PermissionActivity.needPermissionsCameraAndStorage)) {
                        EasyPermissionsEx.requestPermissions(this, getString(R.string.rationaleCamera1External), PermissionActivity.needPermissionsCameraAndStorage);
                        return;
                    }
                    mCameraIntentHelper.startCameraIntent();
                    break;
                case 2:
                    mCameraIntentHelper.startSelectPhotoIntent();
                    break;
            }
        });
        mContentMenuHelper.show();
    }

    /**
     * Validates without toasts and returns the flag, forced to true in VIEW. The footer's solid
     * button is enabled either way, so messages about blank fields appear when
     * checkParamsValid(true) runs on submit.
     */
    private boolean onClickEnabled() {
        boolean enable = checkParamsValid(false);
        if (type == TYPE_LIVE_VIEW) {
            enable = true;
        }
        if (mFooterView != null) {
            mFooterView.setSolidEnabled(true);
        }
        return enable;
    }

    /**
     * Checks the title, the classify name and the wait-list choice in that order, stopping at the
     * first gap and toasting it when showTips is true. Only a wait-list choice with a non-empty
     * value passes, so a bean with a title and classify but no wait-list choice fails with the
     * wait-list message.
     */
    private boolean checkParamsValid(boolean showTips) {
        if (mChannelBean == null) {
            return false;
        }
        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getTitle())) {
            if (showTips) {
                ToastUtil.showMessage(R.string.rlytx_input_conference_title_tips);
            }
            return false;
        }

        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getClassifyName())) {
            if (showTips) {
                ToastUtil.showMessage(R.string.rlytx_input_conference_classify);
            }
            return false;
        }


        ConferenceWaitList isConferenceWaitList = mChannelBean.getIsConferenceWaitList();
        if (isConferenceWaitList != null) {
            if (BackwardSupportUtil.isNullOrNil(isConferenceWaitList.getValue())) {
                if (showTips) {
                    ToastUtil.showMessage(R.string.rlytx_input_conference_live_wait_classify);
                }
                return false;
            } else {
                return true;
            }
        }
        if (showTips) {
            ToastUtil.showMessage(R.string.rlytx_input_conference_live_wait_classify);
        }
        return false;
    }

    private void showClockWindows() {
        final RXAlertDialog.Builder builder = new RXAlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.rlytx_live_clock, null);
        Button btn = view.findViewById(R.id.rlytx_btn);
        builder.setCustomView(view, false);
        builder.setShowButton(false);
        RXAlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * 创建会议
     */
    private void startCreateConferenceRoom() {
        // Creation is fixed to landscape and the RX_CONFERENCE mode, overriding any panel choice.
        // A selected document without an object key is uploaded first, and the save continues from
        // the upload handler; otherwise the save request starts right away.
        mChannelBean.setScreenMode(ScreenMode.LANDSCAPE);
        mChannelBean.setLiveMode(RLLiveMode.RX_CONFERENCE);
        if (!checkParamsValid(true)) {
            return;
        }
        if (!BackwardSupportUtil.isNullOrNil(mChannelBean.getFileUrl()) && BackwardSupportUtil.isNullOrNil(mChannelBean.getObjectKey())) {
            setLiveFile(mChannelBean.getName(), mChannelBean.getFileUrl());
        } else {
            startRequestUpdateChannel();
        }
    }

    /**
     * 更新直播数据
     *
     */
    private void startRequestUpdateChannel() {
        // Validates again because the upload handler also calls this method.
        if (!checkParamsValid(true)) {
            return;
        }
        if (mRLProgressDialog == null) {
            showPostingDialog(getString(R.string.login_posting_submit));
        } else {
            showProgressDialog(getString(R.string.login_posting_submit));
        }

        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getStartDate()) || BackwardSupportUtil.isNullOrNil(mChannelBean.getStartTime())) {
            Date startDate = new Date();
            // With no start time set, the start is placed 20 * 1000 ms, that is 20 seconds, after
            // now.
            startDate.setTime(System.currentTimeMillis() + 20 * 1000);
            final String date = RLYuntxUtils.formatStartDate(startDate);
            final String time = RLYuntxUtils.formatStartTime(startDate);
            mChannelBean.setStartDate(date);
            mChannelBean.setStartTime(time);
        }

        // 是否有默认封面
        if (mChannelBean != null && BackwardSupportUtil.isNullOrNil(mChannelBean.getImgData())) {
            // With no cover data, initLiveCover supplies the current or default cover.
            initLiveCover();
        }


        // A null mChannel means this page is creating; otherwise it edits.
        if (mChannel == null) {
            //是否更新封面
            mChannelBean.setDefaultImg(isUpdateCoverImage);
            RLLiveHelper.getInstance().createLive(mChannelBean, new RLLiveHelper.OnAbsResponseListener<RLLiveBean>() {
                @Override
                public void onRequestResult(final RLLiveBean channel) {

                    dismissDialog();

                    // Without a picked start time, the new conference is entered at once; both of
                    // its callbacks close the page.
                    if (mStartLiveNow) {
                        RLLive.getEngine().startConference(getActivity(), channel.toChannel(), new RLLiveHelper.OnResponseListener<String>() {
                            @Override
                            public void onRequestResult(String value) {
                                ToastUtil.showMessage(R.string.rlytx_app_create_success);
                                finish();
                            }

                            @Override
                            public boolean onRequestFailure(int errorCode, String msg) {
                                finish();
                                return false;
                            }

                        });
                    } else {
                        // photoUri is set only after a photo was taken or chosen.
                        LiveService.getInstance().gotoLiveAdvance(getActivity(), channel.toChannel(), photoUri);
                        finish();
                    }
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {

                    // Error 999 goes to showDialog999 and returns true without dismissing the
                    // progress dialog. Error 400 shows the server message, and other errors only
                    // dismiss the dialog.
                    if (errorCode == 999) {
                        showDialog999(msg);
                        return true;
                    }
                    if (errorCode == 400) {
                        ToastUtil.show(msg);
                    }
                    dismissDialog();
                    return false;
                }
            });
        } else {
            RLLiveHelper.getInstance().editLive(mChannelBean, new RLLiveHelper.OnResponseListener<RLLiveBean>() {
                @Override
                public void onRequestResult(RLLiveBean value) {
                    // After saving, the page goes back to its read-only mode for that channel and
                    // reloads it from the server.
                    if (mChannel != null) {
                        if (mChannel.getIsIwp().equals("1") && type == TYPE_LIVE_IWP_END_EDIT) {
                            setType(TYPE_LIVE_IWP_END);
                        } else {
                            setType(TYPE_LIVE_VIEW);
                        }
                    }
                    dismissDialog();
                    ToastUtil.showMessage(R.string.rlytx_app_save_success);
                    initLiveInfo();
                }

                @Override
                public boolean onRequestFailure(int errorCode, String msg) {
                    if (errorCode == 400) {
                        ToastUtil.show(msg);
                    }
                    dismissDialog();
                    return false;
                }
            });


        }

    }


    /**
     * 直播开始选择
     */
    private void showPickerView() {
        // The picker covers year through second and starts at the current time with no upper
        // bound. Confirming a time switches creation to the scheduled path by clearing
        // mStartLiveNow.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            mStartLiveNow = false;
            setLiveStartDateTime(String.valueOf(date.getTime()));
        }).setTitleColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text))//标题文字颜色
                .setCancelColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text))//取消按钮文字颜色
                .setSubmitColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text))//确定按钮文字颜色
				.setType(new boolean[]{true, true, true, true, true, true})//默认全部显示
				.setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
				.setTitleText(getString(R.string.rlytx_title_select_live_time))
				.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
				.setRangDate(Calendar.getInstance(), null)//起始终止年月日设定
				.build();
		pvTime.show();
	}

	/**
	 * Encodes as PNG, where the quality argument is ignored, then as Base64 with DEFAULT flags,
	 * which wraps lines. A null bitmap gives "".
	 */
	public String toBase64Image(Bitmap mBitmap) {
		if (mBitmap == null) {
			return "";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		String value = Base64.encodeToString(bytes, Base64.DEFAULT);//得到编码后的字符串
		return value;
	}

	/**
	 * Requests classifies with the arguments 1, 0 and 10 and turns each into a choice row. An
	 * empty or failed response leaves mClassifyList untouched.
	 */
	private void loadClassify() {

		RLLiveHelper.getInstance().getClassifyList(1, 0, 10, new RLLiveHelper.OnResponseListener<List<RLClassify>>() {
			@Override
			public void onRequestResult(List<RLClassify> beans) {
				if (beans != null) {
					if (!beans.isEmpty()) {
						mClassifyList = new ArrayList<>();
						for (int i = 0; i < beans.size(); i++) {
							CheckIconPreference mTemp = new CheckIconPreference(StartConferenceUI.this);
							mTemp.setTitle(beans.get(i).getClassify_name());
							// For example, uid 15 with classify type 4 gives
							// "settings_live_classify_15_4", which dealWithClassifyClick splits
							// again.
							mTemp.setKey("settings_live_classify_" + beans.get(i).getUid() + "_" + beans.get(i).getClassify_type());
							mClassifyList.add(mTemp);
						}
					}
				}
			}

			@Override
			public boolean onRequestFailure(int errorCode, String msg) {
				return false;
			}
		});
	}

	/**
	 * Saves and restores the camera helper's state so a photo in progress survives the activity
	 * being recreated; restore builds a helper if there is none.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCameraIntentHelper != null)
			mCameraIntentHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (mCameraIntentHelper == null)
			setupCameraIntentHelper();
		mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
	}

	//拍照
	private void setupCameraIntentHelper() {
		// When the photo URI is found, the image is decoded and used as the cover, and
		// isUpdateCoverImage becomes 0. The other callbacks only log or delete the temporary
		// image.
		mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {
			@Override
			public void onPhotoUriFound(Date dateCameraIntentStarted, Uri strImgUri, int rotateXDegrees) {
				photoUri = strImgUri;
				LogUtil.d(TAG, "Photo uri found: %s ", strImgUri);
				String path = RLFileUtil.getPath(StartConferenceUI.this, strImgUri);
				Bitmap bmp = BitmapHelper.getSuitableBitmap(path);
				if (bmp != null) {
					setLiveCoverImage(null, bmp);
					isUpdateCoverImage = 0;
				}
			}

			@Override
			public void deletePhotoWithUri(Uri strImageUri) {
				BitmapHelper.deleteImageWithUriIfExists(strImageUri, StartConferenceUI.this);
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


    /**
     * Bound to the main looper, so OSS callbacks from any thread touch views on the UI thread.
     * Message 3 carries the put result, 4 a failure key and 5 a progress percent in arg1.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {
                    // 上传成功
                    if (msg.obj instanceof PutObjectResult) {
                        PutObjectResult putResult = (PutObjectResult) msg.obj;
                        // A successful upload with server status OK continues the save. Otherwise
                        // the dialog closes, the object key is cleared so the next save retries
                        // the upload, and a failure toast appears.
                        boolean result = dealWithUploadDoc(putResult);
                        if (result) {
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
                }
                break;
                case 4: {
                    //文件上传失败
                    if (mRLProgressDialog != null) {
                        mRLProgressDialog.dismiss();
                    }
                    if (mChannelBean != null) {
                        mChannelBean.setObjectKey(null);
                    }
                    LogUtil.e(TAG, "%s ", BackwardSupportUtil.nullAsNil((String) msg.obj));
                    ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                }
                break;
                case 5: {
                    //展示文件上传进度
                    if (mRLProgressDialog != null) {
                        // Progress only updates an existing dialog; for example, 45 is shown as
                        // "45%" in the upload message.
                        showProgressDialog(getString(R.string.rlytx_file_upload, msg.arg1 + "%"));
                    }
                }
                break;
            }
        }
    };

    // 上传返回值
    @Override
    public void uploadFail(String key) {
        // Posted to the handler as message 4.
        handler.obtainMessage(4, key).sendToTarget();
    }

    @Override
    public void uploadComplete(OSSResult result) {
        handler.obtainMessage(3, result).sendToTarget();
    }

    /**
     * Clamps the value to 0–100 before posting, so 130 is sent as 100 and -5 as 0.
     */
    @Override
    public void updateProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        Message msg = handler.obtainMessage(5, progress);
        msg.arg1 = progress;
        msg.sendToTarget();

    }

    /**
     * Reads the server callback body as JSON. A Status of "OK", in any letter case, stores the
     * returned "object" key in the bean and reports success; an empty body or any other status
     * fails.
     */
    private boolean dealWithUploadDoc(PutObjectResult putResult) {
        if (!BackwardSupportUtil.isNullOrNil(putResult.getServerCallbackReturnBody())) {
            JSONObject json = JSONObject.parseObject(putResult.getServerCallbackReturnBody());
            String status = json.getString("Status");
            if ("OK".equalsIgnoreCase(status)) {
                if (mChannelBean != null) {
                    mChannelBean.setObjectKey(json.getString("object"));
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Ignored once the page is finishing. It keeps the previous channel when the response is null
     * and builds the bean only once, then refreshes counts, limits, warm-up info and the document.
     * Finally it requests the password through liveDetail and repaints all rows with
     * initPreference.
     */
    @Override
    public void onRequestResult(RLChannel value) {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        if (value != null) {
            mChannel = value;
        }
        if (mChannelBean == null) {
            mChannelBean = new RLLiveBean(mChannel);
        }
        if (mFooterView != null) {
            mFooterView.showButton(mChannel != null && mChannel.isAdvanceNotice(), true);
        }
        setLiveSignCount();
        setLiveWatchTimeLength();
        setWatchLimit();
        setWarmUpInfo();
        if (mChannel != null && mChannel.getFile() != null) {
            RLLiveFile file = mChannel.getFile();
            setLiveFilePreference(file.getFile_url(), file.getFile_name());
        }
        if (!isEditMode()) {
            showBroadcastPlayer();
        }

        notifyChanged();

        liveDetail();
        initPreference();
    }

    /**
     * Copies only the password from the detail response into the bean; failures are ignored.
     */
    public void liveDetail() {
        RLLiveHelper.getInstance().liveDetail(mChannel.getLive_id(), new RLLiveHelper.OnResponseListener<RLLiveBean>() {
            @Override
            public void onRequestResult(RLLiveBean channel) {
                if (mChannelBean != null) {
                    mChannelBean.setPassword(channel.getPassword());
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                return false;
            }
        });
    }

    /**
     * On a load failure the dialog closes and the footer is reset with showButton(false, true).
     */
    @Override
    public boolean onRequestFailure(int errorCode, String msg) {
        dismissDialog();
        if (mFooterView != null) {
            mFooterView.showButton(false, true);
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtil.d(TAG, "onScrollStateChanged %d ", scrollState);
        // Only a finger drag hides the keyboard and clears focus; flings and idle states do not.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            hideSoftKeyboard();
            clearFocus();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.d(TAG, "onScroll firstVisibleItem %d , visibleItemCount %d , totalItemCount %d ", firstVisibleItem, visibleItemCount, totalItemCount);
    }

    //分享
    private ShareDialog shareFragment;

    /**
     * Reuses one share dialog, replacing its arguments only when non-null ones are given.
     */
    public void showShareWindow(Bundle args) {

        if (shareFragment == null) {
            shareFragment = new ShareDialog();
        }

        if (args != null) {
            shareFragment.setArguments(args);
        }

        showFragment(shareFragment, "IntegralExceptionalFragment");
    }
}
