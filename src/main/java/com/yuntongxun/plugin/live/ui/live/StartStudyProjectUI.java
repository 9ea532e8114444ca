/*
 * Drives a preference-list screen that creates, views or edits a study-project channel, and
 * submits it to the server. onCreate reads the channel from the intent: with none it starts a
 * blank RLLiveBean in create mode; with one it requests the full record, and onRequestResult
 * copies it into mChannel and mChannelBean and refills every row. Form rows, expandable check-list
 * panels and the selector screens reached through onActivityResult all write into mChannelBean,
 * which is the body later sent by createProject or editProject. On submit, checkParamsValid gates
 * the request; if a document was picked but not yet uploaded, OssService uploads it first and
 * reports back through the IViewDisplay callbacks, which post to the main-thread handler that
 * resumes the submit.
 */
package com.yuntongxun.plugin.live.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.yuntongxun.plugin.common.common.utils.DateUtil;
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
import com.yuntongxun.plugin.live.preference.SemicircleSwitchPreference;
import com.yuntongxun.plugin.live.preference.TitleInputPreference;
import com.yuntongxun.plugin.live.ui.activity.FileBrowserActivity;
import com.yuntongxun.plugin.live.ui.activity.ParticipantListActivity;
import com.yuntongxun.plugin.live.ui.activity.QuestionSelectUI;
import com.yuntongxun.plugin.live.ui.activity.StudyProjectCommentActivity;
import com.yuntongxun.plugin.live.ui.activity.WarmUpSelectUI;
import com.yuntongxun.plugin.live.ui.activity.WatchLimitUI;
import com.yuntongxun.plugin.live.util.RLTimeUtils;
import com.yuntongxun.plugin.live.widget.RLLiveFooterView;
import com.yuntongxun.plugin.live.widget.RLProgressDialog;
import com.yuntongxun.plugin.live.widget.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Three roles share this activity: IViewDisplay receives OSS upload progress and results, the
 * RLChannel response listener receives the channel loaded by initLiveInfo, and the scroll listener
 * hides the keyboard and clears focus when the list is dragged. The mode field (create, edit or
 * view) decides which rows can be clicked or edited and what the footer buttons do.
 */
public class StartStudyProjectUI extends CCPPreference implements IViewDisplay, RLLiveHelper.OnResponseListener<RLChannel>, AbsListView.OnScrollListener {

    private static final String TAG = "RLYTXLive.StartStudyProjectUI";

    /**
     * 预览模式
     */
    private static final int TYPE_LIVE_VIEW = 1;
    /**
     * 编辑模式
     */
    private static final int TYPE_LIVE_EDIT = 2;
    /**
     * 默认模式
     */
    private static final int TYPE_LIVE_NORMAL = 3;
    /**
     * Intent extra read into editJumpType. A value of 0 changes the view-mode footer and stops
     * liveDetail from being requested after the channel loads.
     */
    public static final String EXTRA_JUMP_TYPE = "extra_jump_type";
    /**
     * 当前页面模式
     */
    private int type = TYPE_LIVE_NORMAL;
    /**
     * Value of EXTRA_JUMP_TYPE, or -1 when absent. It is only compared against 0, in
     * initNavigationBar and onRequestResult.
     */
    private int editJumpType = -1;
    /**
     * Value of the "extra_edit_type" extra. 1 opens the channel read-only, 2 opens it for editing,
     * and anything else, including the -1 default, also opens it read-only.
     */
    private int jumpType = -1;

    /**
     * Bottom bar with a hollow and a solid button. initNavigationBar sets their text and click
     * actions for each mode, and the channel-load callbacks show or hide them.
     */
    protected RLLiveFooterView mFooterView;
    /**
     * Channel as known to the server. It is null for a new project, and that null is what makes
     * startRequestUpdateChannel call createProject instead of editProject. onRequestResult
     * replaces it with the fully loaded record.
     */
    protected RLChannel mChannel;

    /**
     * Created lazily, when the photo menu is used or when state is restored. It is dropped after
     * it handles results 100 and 101, so each photo pick starts with a fresh helper.
     */
    private CameraIntentHelper mCameraIntentHelper;

    /**
     * Classify choices built by loadClassify. Their keys end in the classify uid and their titles
     * are the classify names; they are inserted under the classify row when it is expanded.
     */
    private List<CheckIconPreference> mClassifyList = new ArrayList<>();
    /**
     * Each of these panel indexes is -1 while its panel is collapsed. While the panel is expanded,
     * it holds the list position of the parent row at the time it was expanded, so the next click
     * on the same row collapses the panel instead.
     */
    private int mClassifyPanelIndex = -1;
    private int mLiveModeIndex = -1;
    private int mLiveTypeIndex = -1;
    private int mLiveWaitTypeIndex = -1;
    private int mIsExternalDeviceIndex = -1;
    private int mRecordStatusIndex = -1;

    private ShareDialog shareFragment;
    /**
     * Child rows for each expandable panel. Each list is built on the first expand and reused
     * afterwards, so its keys and titles stay fixed for the life of the screen.
     */
    private List<CheckIconPreference> mLiveMode;
    private List<CheckIconPreference> mLiveType;
    private List<CheckIconPreference> mLiveWaitType;
    private List<CheckIconPreference> mIsExternalDevice;
    private List<CheckIconPreference> mRecordStatus;
    RXContentMenuHelper mContentMenuHelper;

    /**
     * Request codes for the selector screens started here. onActivityResult handles 100 and 101
     * (camera and album) and 17 separately from these.
     */
    private static final int REQUEST_CODE_EDIT_TITLE = 1;
    private static final int REQUEST_CODE_EDIT_DESC = 2;
    private static final int REQUEST_CODE_WATCH_LIMIT = 4;
    private static final int REQUEST_CODE_SELECTOR_FILE = 5;
    private static final int REQUEST_CODE_SELECTOR_WARM_UP = 6;
    private static final int REQUEST_CODE_SELECTOR_QUESTION = 7;

    /**
     * Last photo URI reported by the camera helper. It is stored but not read again in this class.
     */
    private Uri photoUri; //拍照图片地址

    /**
     * One dialog reused for loading, upload progress and posting messages. It is created on first
     * use by showProgressDialog.
     */
    RLProgressDialog mRLProgressDialog;
    private OssService mService;

    /**
     * Editable copy of the project that the form writes into and that createProject or editProject
     * sends. In create mode onCreate builds it; in the other modes it is built from mChannel once
     * the channel loads or when the user switches to edit mode.
     */
    private RLLiveBean mChannelBean;

    /**
     * Sent through setDefaultImg on submit. It stays 1 until the camera helper delivers a usable
     * photo, which sets it to 0.
     */
    private int isUpdateCoverImage = 1;//默认封面

    /**
     * Set to true after the classify request finishes, whether it succeeded or failed. Until then
     * switchClassifyPanel only shows a "loading" toast.
     */
    private boolean isLoadedClassifyList = false;

    /**
     * Guide dialog from onStart. It is kept so that the dialog is built at most once per screen
     * instance.
     */
    private RXAlertDialog alertDialog;

    /**
     * Contact lines built by loadLivingContact. The format is "name TAB phone", one contact per
     * line; the value is null until that request succeeds.
     */
    private String bhtContact;
    /**
     * Receives the OSS callbacks on the main looper so they can safely touch dialogs and toasts.
     * Message 3 carries a finished upload, 4 a failed one, and 5 a progress percentage in arg1.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Upload finished. Only a PutObjectResult is examined; any other OSSResult in
                // msg.obj is ignored and the dialog stays open.
                case 3:
                    if (msg.obj instanceof PutObjectResult) {
                        // If the server callback body does not confirm the upload, the object key
                        // is cleared. Because startCreateConferenceRoom only uploads when the key
                        // is empty, clearing it makes the next submit upload the file again.
                        if (!dealWithUploadDoc((PutObjectResult) msg.obj)) {
                            if (mRLProgressDialog != null) {
                                mRLProgressDialog.dismiss();
                            }
                            if (mChannelBean != null) {
                                mChannelBean.setObjectKey(null);
                            }
                            ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                            return;
                        }

                        // The document is now stored, so the channel request goes ahead. It
                        // re-validates the form before posting.
                        startRequestUpdateChannel();
                    }
                    break;
                // Upload failed. The dialog is closed and the object key is cleared for the same
                // retry reason as above. The URL passed by uploadFail is logged.
                case 4:
                    if (mRLProgressDialog != null) {
                        mRLProgressDialog.dismiss();
                    }
                    if (mChannelBean != null) {
                        mChannelBean.setObjectKey(null);
                    }
                    //上传文件失败
                    LogUtil.e(TAG, "%s ", BackwardSupportUtil.nullAsNil((String) msg.obj));
                    ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                    break;
                // Progress only updates a dialog that already exists. setLiveFile creates it
                // before starting the upload. arg1 has already been clamped to 0–100 by
                // updateProgress.
                case 5:
                    if (mRLProgressDialog != null) {
                        showProgressDialog(getString(R.string.rlytx_file_upload, msg.arg1 + "%"));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The footer may be absent from the layout, which is why later code null-checks it.
        mFooterView = (RLLiveFooterView) findViewById(R.id.rlytx_footer);
        //初始化频道分类下拉列表
        loadClassify();
        // Fetches the contact text shown in the read-only contact row. It arrives asynchronously
        // and fills that row through setBHTLiveSafe.
        loadLivingContact();

        // Share action. The channel is published to LiveService first, so the share dialog works
        // on this channel. setType makes the action visible only in view mode.
        setActionMenuItem(Menu.FIRST, R.string.app_share, R.mipmap.rlytx_title_share_icon, item -> {
            LiveService.getInstance().setChannel(mChannel);
            showShareWindow(null);
            return true;
        });
        // The channel passed in by the caller. It may be only partially filled; the full record
        // comes later from initLiveInfo.
        mChannel = getIntent().getParcelableExtra("extra_channel");

        jumpType = getIntent().getIntExtra("extra_edit_type", -1);
        editJumpType = getIntent().getIntExtra(StartStudyProjectUI.EXTRA_JUMP_TYPE, -1);
        // No channel means a new project. Real-name viewing is on by default ("1"), and
        // setWatchLimit appends the real-name label whenever this value is "1".
        if (mChannel == null) {
            setActionBarTitle(R.string.rlytx_create_study_project);
            setType(TYPE_LIVE_NORMAL);
            mChannelBean = new RLLiveBean();
            mChannelBean.setRealName("1");// 默认实名制
        } else {
            // The loading dialog stays up until onRequestResult or onRequestFailure dismisses it.
            // The footer shows only its solid button meanwhile.
            showProgressDialog(getLoadingChannelTips());
            if (mFooterView != null) {
                mFooterView.showButton(false, true);
            }
            // Asynchronous request. Its answer lands in onRequestResult after the setType and
            // initPreference calls below have already run with the intent's copy of the channel.
            initLiveInfo();
            if (jumpType == 1) {
                // 查看
                setType(TYPE_LIVE_VIEW);
                setActionBarTitle(getChannelActionBarTitle());
                if (mFooterView != null) {
                    mFooterView.showButton(false, true);
                }
            } else if (jumpType == 2) {
                // 编辑
                setType(jumpType);
                setActionBarTitle(R.string.rlytx_edit_study_project);
            } else {
                setType(TYPE_LIVE_VIEW);
                setActionBarTitle(getChannelActionBarTitle());
            }
            // Re-evaluates the footer for the partially known channel. It always leaves the solid
            // button enabled.
            onClickEnabled();
        }

        // Fills every row from mChannel (or from defaults when creating). onRequestResult calls
        // this again once the full channel arrives.
        initPreference();
        initLayoutBaseListener();

        // Dragging the list hides the keyboard and clears text focus; see onScrollStateChanged.
        getListView().setOnScrollListener(this);
    }

    /**
     * The second argument is fixed at "0". The result goes to this activity's onRequestResult or
     * onRequestFailure. The method is also called again when request code 17 returns without
     * RESULT_OK.
     */
    protected void initLiveInfo() {
        RLLiveHelper.getInstance().getLiveInfo(mChannel.getLive_id(), "0", this);
    }

    /**
     * Overridable title resource for the view-mode action bar.
     */
    protected int getChannelActionBarTitle() {
        return R.string.rlytx_project_desc;
    }

    /**
     * Overridable text for the dialog shown while the channel loads.
     */
    protected String getLoadingChannelTips() {
        return getString(R.string.rlytx_loading_channel_info);
    }

    /**
     * The listener only logs size changes of the base layout. It has no effect on the form.
     */
    private void initLayoutBaseListener() {
        CCPLayoutListenerView view = (CCPLayoutListenerView) findViewById(R.id.ytx_base_view);
        if (view != null) {
            view.setOnSizeChangedListener((w, h, oldw, oldh) -> LogUtil.d(TAG, "onSizeChanged w %d h %d , oldw %d oldh %d ", w, h, oldw, oldh));
        }
    }

    /**
     * 是否是编辑模式
     */
    private boolean isEditMode() {
        // True in create mode (TYPE_LIVE_NORMAL) as well as edit mode; only view mode is
        // read-only.
        return type != TYPE_LIVE_VIEW;
    }

    /**
     * A shut or already broadcast channel hides the footer and shows the playback control on the
     * cover. Any other state removes the statistics rows and sets up the footer for the current
     * mode.
     */
    private void initUIStyle() {
        if (mChannel != null && (mChannel.isLiveShut() || mChannel.isTheBroadcast())) {
            mFooterView.setVisibility(View.GONE);
            showBroadcastPlayer();
        } else {
            initLiveDataPreference();
            initNavigationBar();
        }
    }

    /**
     * Three footer layouts. Create mode submits a new project. View mode offers "change", which
     * switches to edit, and "enter", which joins the conference room. Edit mode submits the
     * changes.
     */
    protected void initNavigationBar() {
        if (type == TYPE_LIVE_NORMAL) {
            mFooterView.showButton(false, true);
            mFooterView.setSolidText(R.string.rlytx_commit_study_project);
            mFooterView.setOnSolidClickListener(view -> startCreateConferenceRoom());
        } else if (type == TYPE_LIVE_VIEW) {
            // In view mode the hollow "change" button is shown only for an advance-notice channel.
            mFooterView.showButton(mChannel != null && mChannel.isAdvanceNotice(), true);
            // When opened with EXTRA_JUMP_TYPE 0, a living channel keeps only the solid button,
            // and any other state hides the whole footer.
            if (editJumpType == 0) {
                if (mChannel != null) {
                    if (mChannel.isLiving()) {
                        mFooterView.showButton(false, mChannel.isLiving());
                    } else {
                        mFooterView.setVisibility(View.GONE);
                    }
                }
            }
            mFooterView.setHollowText(R.string.rlytx_study_project_change);
            // Switching to edit mode builds the editable bean from the channel if the load
            // callback has not done so yet. The list is then refreshed so rows pick up the new
            // enabled and required state.
            mFooterView.setOnHollowClickListener(view -> {
                setType(TYPE_LIVE_EDIT);
                if (mChannelBean == null) {
                    mChannelBean = new RLLiveBean(mChannel);
                }
                setActionBarTitle(R.string.rlytx_edit_study_project);
                notifyChanged();
            });
            mFooterView.setSolidText(R.string.rlytx_enter_conference_room);
            mFooterView.setOnSolidClickListener(view -> gotoLiveBroadcast());
        } else {
            mFooterView.showButton(false, true);
            mFooterView.setSolidText(R.string.rlytx_study_project_change_ok);
            mFooterView.setOnSolidClickListener(view -> startCreateConferenceRoom());
        }
    }

    /**
     * The cover row offers playback when the channel has a recording URL or at least one hot
     * video; otherwise playback is hidden. onPreferenceClick uses the same test to decide what a
     * cover tap plays.
     */
    protected void showBroadcastPlayer() {
        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        LiveCoverPreference basePreference = (LiveCoverPreference) iPreferenceScreen.getBasePreference("settings_live_cover");
        if (basePreference != null) {
            if (mChannel != null && (!BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl()) || (mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty()))) {
                basePreference.showPlayback();
            } else {
                basePreference.hidePlayback();
            }
        }
    }

    /**
     * Pushes channel values (or creation defaults) into every row, and through the setters into
     * mChannelBean. initUIStyle runs first so that the rows removed in non-shut states are gone
     * before their setters look them up.
     */
    protected void initPreference() {
        initUIStyle();
        setLiveCoverImage(mChannel != null ? mChannel.getCoverImg() : null, null);
        setLiveTitle(mChannel != null ? mChannel.getTitle() : "");
        setLiveIntroduce(mChannel != null ? mChannel.getIntroduce() : "");
        setLiveClassify(mChannel != null ? mChannel.getClassify_name() : null);
        setLiveStartDateTime(mChannel != null ? mChannel.getOpenTime() : "");
        setLiveWaitType();
        setIsExternalDevice();
        setLiveSignCount();
        setLiveWatchTimeLength();
        // A new project starts with an outline template for the study plan. Because the plan is a
        // required field, this template alone satisfies that check unless the user clears it.
        setStudyPlan(mChannel != null ? mChannel.getStudyPlan() : "（一）集体学习\n" + "1.学习《》；\n" + "2.学习《》；\n" + "（二）研讨发言\n" + "1.公司党委委员XXX交流发言；\n" + "2.公司党委书记总结发言。");
        setLiveSafe(mChannel != null ? mChannel.getLiveSafe() : "");
        // bhtContact is still null on the first call if the contact request has not returned.
        // loadLivingContact fills the row later itself.
        setBHTLiveSafe(bhtContact);
        // Watch limit 1 is written when the channel has a password, and 0 otherwise. The value is
        // stored in shared preferences under "settings.watch.limit" and "settings.watch.password",
        // and onDestroy resets both.
        int limit = mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getPassword()) ? 1 : 0;
        setWatchDefaultLimit(limit, mChannel != null ? mChannel.getPassword() : "");
        setWatchLimit();
    }

    /**
     * 设置候会室类型摘要
     */
    private void setLiveWaitType() {
        // Only sets the row summary. An existing channel's status is looked up by value and a new
        // project shows ConferenceWaitList.no. An unknown status (null lookup) leaves the summary
        // unchanged.
        ConferenceWaitList liveWaitType = null;
        if (mChannel != null) {
            liveWaitType = ConferenceWaitList.findByValue(mChannel.getWaitRoomStatus());
        } else {
            liveWaitType = ConferenceWaitList.no;
        }
        if (liveWaitType == null) {
            return;
        }
        Preference basePreference = getIPreferenceScreen().getBasePreference("settings_live_wait");
        if (basePreference != null) {
            basePreference.setSummary(liveWaitType.getNameResID());
        }
    }

    /**
     * 设置是否外接设备摘要
     */
    private void setIsExternalDevice() {
        // Summary only. A new project shows the video option, and an existing channel with no
        // value leaves the summary unchanged.
        ConferenceIsExternalDevice isExternalDevice = null;
        if (mChannel != null) {
            isExternalDevice = mChannel.getIsExternalDevice();
        } else {
            isExternalDevice = ConferenceIsExternalDevice.video;
        }
        if (isExternalDevice == null) {
            return;
        }
        Preference basePreference = getIPreferenceScreen().getBasePreference("settings_IsExternalDevice");
        if (basePreference != null) {
            basePreference.setSummary(isExternalDevice.getNameResID());
        }
    }

    /**
     * A new project shows an empty sign-in count. If initLiveDataPreference has removed this row,
     * the lookup finds nothing and the call does nothing.
     */
    private void setLiveSignCount() {
        Preference basePreference = getIPreferenceScreen().getBasePreference("settings_live_sign_count");
        if (basePreference != null) {
            basePreference.setSummary(mChannel != null ? String.valueOf(mChannel.getSignCount()) : "");
        }
    }

    /**
     * The duration string is parsed with a default of 0, so a missing, unparsable or non-positive
     * value leaves the row as it was.
     */
    private void setLiveWatchTimeLength() {
        if (mChannel == null) {
            return;
        }
        long duration = BackwardSupportUtil.getLong(mChannel.getDuration(), 0);
        if (duration <= 0) {
            return;
        }
        Preference basePreference = getIPreferenceScreen().getBasePreference("settings_live_time_length");
        if (basePreference != null) {
            basePreference.setSummary(formatTime(duration));
        }
    }

    /**
     * Splits whole seconds into parts. For example, 3725 becomes 1 hour, 125 / 60 = 2 minutes and
     * 5 seconds, shown as "1小时02分钟05秒". 125 alone becomes "2分钟05秒". Locale.US keeps the digits
     * ASCII.
     */
    static String formatTime(long duration) {
        if (duration >= 3600) {
            return String.format(Locale.US, "%d小时%02d分钟%02d秒", duration /  3600, duration % 3600 / 60, duration % 60);
        }
        return String.format(Locale.US, "%d分钟%02d秒", duration / 60, duration % 60);
    }

    /**
     * Statistics rows (data, duration, participants, likes, sign-ins) are dropped for channels
     * that are not shut or broadcast. Once removed they are not added back on this screen.
     */
    private void initLiveDataPreference() {
        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        iPreferenceScreen.removePreference("settings_live_data");
        iPreferenceScreen.removePreference("settings_live_time_length");
        iPreferenceScreen.removePreference("settings_live_participant");
        iPreferenceScreen.removePreference("settings_live_like_count");
        iPreferenceScreen.removePreference("settings_live_sign_count");
    }

    /**
     * The dialog is created on the first call and reused; later calls only change its message and
     * show it again if it is hidden. The upload progress in handler message 5 depends on this
     * reuse.
     */
    public void showProgressDialog(String text) {
        if (mRLProgressDialog == null) {
            mRLProgressDialog = RLProgressDialog.show(this,
                    text,
                    false,
                    dialog -> {
                    });
        }
        mRLProgressDialog.setMessage(text);
        if (!mRLProgressDialog.isShowing()) {
            mRLProgressDialog.show();
        }
    }

    /**
     * Also closes the shared progress dialog, which the base class does not know about.
     */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (mRLProgressDialog != null) {
            mRLProgressDialog.dismiss();
        }
    }

    /**
     * Also re-applies the red required mark, which buildRequiredCondition adds only in the two
     * edit modes.
     */
    private void setLiveClassify(String classifyName) {
        Preference basePreference = getIPreferenceScreen().getBasePreference("settings_live_classify");
        if (basePreference != null) {
            buildRequiredCondition(basePreference);
            basePreference.setSummary(classifyName);
        }
    }

    /**
     * Decides which rows show the forward arrow. Most selectors are navigable in create and edit
     * mode. Mode, screen type and external device are navigable only when creating, matching
     * setType, which enables them only in that mode.
     */
    private void initShouldForward() {
        IPreferenceScreen preferenceScreen = getIPreferenceScreen();

        Preference basePreference = preferenceScreen.getBasePreference("settings_live_classify");
        if (basePreference != null) {
            basePreference.setShouldForward(isEditMode());
            //必填项标识*
            buildRequiredCondition(basePreference);
        }
        basePreference = preferenceScreen.getBasePreference("settings_live_time");
        if (basePreference != null) {
            basePreference.setShouldForward(isEditMode());
        }
        basePreference = preferenceScreen.getBasePreference("settings_live_select_doc");
        if (basePreference != null) {
            basePreference.setShouldForward(isEditMode());
        }
        basePreference = preferenceScreen.getBasePreference("settings_live_mode");
        if (basePreference != null) {
            basePreference.setShouldForward(type == TYPE_LIVE_NORMAL);
        }
        basePreference = preferenceScreen.getBasePreference("settings_live_type");
        if (basePreference != null) {
            basePreference.setShouldForward(type == TYPE_LIVE_NORMAL);
        }
        basePreference = preferenceScreen.getBasePreference("settings_live_question");
        if (basePreference != null) {
            basePreference.setShouldForward(isEditMode());
        }
        basePreference = preferenceScreen.getBasePreference("settings_live_warm_up");
        if (basePreference != null) {
            basePreference.setShouldForward(isEditMode());
        }
        basePreference = preferenceScreen.getBasePreference("settings_live_limit_watch");
        if (basePreference != null) {
            basePreference.setShouldForward(isEditMode());
        }
        basePreference = preferenceScreen.getBasePreference("settings_IsExternalDevice");
        if (basePreference != null) {
            basePreference.setShouldForward(type == TYPE_LIVE_NORMAL);
        }
        // Required marks for title, time, external device, plan and live-safety rows.
        // buildRequiredCondition skips a null row and does nothing in view mode.
        basePreference = preferenceScreen.getBasePreference("settings_live_title");
        buildRequiredCondition(basePreference);

        basePreference = preferenceScreen.getBasePreference("settings_live_time");
        buildRequiredCondition(basePreference);

        basePreference = preferenceScreen.getBasePreference("settings_IsExternalDevice");
        buildRequiredCondition(basePreference);

        basePreference = preferenceScreen.getBasePreference("settings_study_project_plan");
        buildRequiredCondition(basePreference);

        basePreference = preferenceScreen.getBasePreference("settings_study_project_live_safe");
        buildRequiredCondition(basePreference);
    }

    /**
     * Records the chosen local file in the bean and shows its name. The upload is deferred to
     * submit, where an empty object key together with a file URL triggers setLiveFile.
     */
    private void setLiveFilePreference(String url, String filename) {

        if (mChannelBean != null) {
            mChannelBean.setFileUrl(url);
            mChannelBean.setName(filename);
        }

        Preference basePreference = getIPreferenceScreen().getBasePreference("settings_live_select_doc");
        if (basePreference != null) {
            basePreference.setSummary(filename);
        }
    }

    /**
     * The summary is taken from a string array indexed by the LimitType ordinal, so the array
     * order must follow the enum order. A realName of "1" appends ",实名制", so the result looks like
     * "<limit text>,实名制".
     */
    private void setWatchLimit() {

        if (mChannelBean == null) {
            return;
        }

        Preference basePreference = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
        if (basePreference == null) {
            return;
        }

        String[] summaryValues = getResources().getStringArray(R.array.rlytx_watch_limit_summary);

        String s = summaryValues[mChannelBean.getLimitType().ordinal()];
        if ("1".equals(mChannelBean.getRealName())) {
            s += ",实名制";
        }
        basePreference.setSummary(s);

    }

    /**
     * 设置热身信息摘要
     */
    private void setWarmUpInfo() {

        if (mChannel == null) {
            return;
        }

        int hotCount = 0;
        int questionCount = 0;

        if (mChannel.getHotVideos() != null) {
            hotCount = mChannel.getHotVideos().size();
            setWarmUpInfoByKey("settings_live_warm_up", hotCount);
        }

        if (mChannel.getQuestions() != null) {
            questionCount = mChannel.getQuestions().size();

            setWarmUpInfoByKey("settings_live_question", questionCount);
        }
    }

    /**
     * A count of 0 clears the summary; any other count is formatted with the rlytx_warm_up_count
     * string.
     */
    private void setWarmUpInfoByKey(String key, int count) {
        Preference basePreference = getIPreferenceScreen().getBasePreference(key);
        if (basePreference == null) {
            return;
        }

        //已选数量
        String summary = count == 0 ? "" : getString(R.string.rlytx_warm_up_count, count);
        basePreference.setSummary(summary);
    }

    /**
     * Fills the bean's image data from the cover shown, or from the default cover drawable when no
     * usable bitmap exists. The image is encoded as a PNG data URI ("data:image/png;base64," plus
     * Base64). Submit calls this only when imgData is still empty.
     */
    public void initLiveCover() {
        LiveCoverPreference basePreference = (LiveCoverPreference) getIPreferenceScreen().getBasePreference("settings_live_cover");
        if (basePreference == null) {
            return;
        }

        Bitmap cBitmap = basePreference.getLiveCoverBitmap();

        if (cBitmap == null || cBitmap.isRecycled()) {
            Drawable defaultDrawable = ResourceHelper.getDrawable(this, R.drawable.rlytx_live_cover_default);
            BitmapDrawable bmpDraw = (BitmapDrawable) defaultDrawable;
            cBitmap = bmpDraw.getBitmap();
        }
        if (mChannelBean != null) {
            String base64Image = "data:image/png;base64," + toBase64Image(cBitmap);
            mChannelBean.setImgData(base64Image);
        }
    }

    /**
     * Clears the shared watch-limit values so the next screen that reads them does not inherit
     * this channel's password. It then releases the OSS service if an upload was ever started.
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
     * Writes into the app-wide preference file rather than one owned by this screen. apply() saves
     * asynchronously.
     */
    private void setWatchDefaultLimit(int limitType, String defaultValue) {

        SharedPreferences sharedPreferences = getSharedPreferences(AppMgr.getSharePreferenceName(), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("settings.watch.limit", limitType);
        editor.putString("settings.watch.password", defaultValue);

        editor.apply();
    }


    @Override
    public int getLayoutId() {
        return R.layout.rlytx_preference_list_content;
    }

    @Override
    protected int getPreferencesFromResourceId() {
        return R.xml.rlytx_create_study_project;
    }

    /**
     * 频道是否关闭了
     *
     */
    boolean isChannelClose() {
        // && binds tighter than ||, so the test reads as (channel exists and is shut) or the mode
        // is 1. Mode 1 is TYPE_LIVE_VIEW, so every view-mode screen counts as closed and its text
        // rows are disabled.
        if ((mChannel != null) && mChannel.isLiveShut() || (type == 1)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true when the click is consumed. The participant row works in every mode. View mode
     * only handles a cover tap, which plays the recording or warm-up video. Edit and create modes
     * dispatch by key, checking the exact parent key before the "_"-suffixed child keys of each
     * expandable panel.
     */
    @Override
    protected boolean onPreferenceClick(IPreferenceScreen preference, Preference preferenceItem) {
        hideSoftKeyboard();

        //clear focus
        clearFocus();

        if (preferenceItem.getKey().startsWith("settings_live_participant")) {
            //查看参会人列表页面
            Intent intent = new Intent(this, ParticipantListActivity.class);
            // The participant row survives only when initUIStyle took the shut/broadcast branch,
            // which requires a non-null mChannel. That is why mChannel is used here without a null
            // check.
            intent.putExtra("extra_meeting_no", mChannel.getMeetingNo());
            startActivity(intent);
            return true;
        }

        if (!isEditMode()) {
            //观看模式下判断是否有回放 或者精彩回顾
            if ("settings_live_cover".equals(preferenceItem.getKey())) {
                // A recording takes priority over hot videos. With neither, the tap returns false.
                if (mChannel != null && !BackwardSupportUtil.isNullOrNil(mChannel.getRecordUrl())) {
                    //有回放
                    LiveService.getInstance().startLiveDemand(getContext(), mChannel);
                    return true;
                }
                if (mChannel != null && mChannel.getHotVideos() != null && !mChannel.getHotVideos().isEmpty()) {
                    LiveService.getInstance().startLiveWarmUpVideoPlayer(this, mChannel);
                    return true;
                }
            }

            return false;
        }

        if ("settings_live_cover".equals(preferenceItem.getKey())) {

            // Opens the camera/album menu. The chosen photo comes back through the camera helper
            // callback and replaces the cover.
            showPhotoTacker();
            return true;
        }

        // Text rows are edited in place through their own text watchers, so the click is only
        // consumed here.
        if ("settings_live_title".equals(preferenceItem.getKey())) {
            return true;
        }
        if ("settings_live_desc".equals(preferenceItem.getKey())) {
            return true;
        }
        if ("settings_study_project_plan".equals(preferenceItem.getKey())) {
            return true;
        }
        if ("settings_study_project_live_safe".equals(preferenceItem.getKey())) {
            return true;
        }
        if ("settings_live_classify".equals(preferenceItem.getKey())) {
            switchClassifyPanel(preference, preferenceItem);
            return true;
        }
        // Child rows of the classify panel carry keys "settings_live_classify_" + uid. Selecting
        // one stores the choice and collapses the panel.
        if (preferenceItem.getKey().startsWith("settings_live_classify_")) {
            dealWithClassifyClick(preferenceItem);
            return true;
        }

        if ("settings_live_time".equals(preferenceItem.getKey())) {
            showPickerView();
            return true;
        }
        if ("settings_live_limit_chat".equals(preferenceItem.getKey())) {
            return true;
        }
        // Opens the watch-limit editor seeded with the current limit type (as an ordinal) and its
        // matching value: the password, the ticket or the whitelist. The edited values return
        // under REQUEST_CODE_WATCH_LIMIT. This relies on mChannelBean already being set.
        if ("settings_live_limit_watch".equals(preferenceItem.getKey())) {
            // 观看限制
            Intent intent = new Intent(this, WatchLimitUI.class);
            //设置为实名制Switch开启状态
            intent.putExtra("extra_real_name", mChannelBean.getRealName());

            LimitType type = mChannelBean.getLimitType();
            intent.putExtra("extra_type", type.ordinal());
            switch (type) {
                case PASSWORD:
                    //支持密码
                    intent.putExtra("extra_default_value", mChannelBean.getPassword());
                    break;
                case TICKET:
                    intent.putExtra("extra_default_value", mChannelBean.getTicket());
                    //支持入场券校验
                    break;
                case WHITELIST:
                    intent.putParcelableArrayListExtra("extra_default_value", (ArrayList) mChannelBean.getWhiteList());
                    //支撑指定人限制
                    break;
                default:
                    intent.putExtra("extra_default_value", "");
                    break;
            }

            intent.putExtra("extra_is_iwp", "0");
            intent.putExtra("extra_from", 1);
            startActivityForResult(intent, REQUEST_CODE_WATCH_LIMIT);
            return true;
        }
        if ("settings_live_select_doc".equals(preferenceItem.getKey())) {

            // Browsing starts at RLFileAccessor.SHARE_PATH. The result is checked for existence
            // and size in onActivityResult.
            Intent intent = new Intent(this, FileBrowserActivity.class);
            intent.putExtra("file_uri", RLFileAccessor.SHARE_PATH);
            startActivityForResult(intent, REQUEST_CODE_SELECTOR_FILE);
            return true;
        }

        // Toggles the mode panel but reports the click as not consumed, unlike the classify panel.
        if ("settings_live_mode".equals(preferenceItem.getKey())) {
            switchLiveModePanel(preference, preferenceItem);
            return false;
        }
        if (preferenceItem.getKey().startsWith("settings_live_mode_")) {
            dealWithLiveModeClick(preferenceItem);
            return true;
        }
        // This branch has no return of its own. The key matches none of the checks after it, so
        // the click ends at the final return false.
        if ("settings_IsExternalDevice".equals(preferenceItem.getKey())) {
            switchIsExternalDevicePanel(preference, preferenceItem);
        }
        if (preferenceItem.getKey().startsWith("settings_IsExternalDevice_")) {
            dealWithIsExternalDeviceClick(preferenceItem);
            return true;
        }

        if ("settings_live_type".equals(preferenceItem.getKey())) {
            switchLiveTypePanel(preference);
            return false;
        }
        if (preferenceItem.getKey().startsWith("settings_live_type_")) {
            dealWithLiveTypeClick(preferenceItem);
            return true;
        }

        // Question picker, limited to 5. The current selection and the bean id are passed only
        // when questions are already chosen. The result returns under
        // REQUEST_CODE_SELECTOR_QUESTION.
        if (preferenceItem.getKey().equals("settings_live_question")) {// 问答设置跳转设置
            Intent intent = new Intent(getContext(), QuestionSelectUI.class);
            intent.putExtra("extra_limit", 5);
            if (mChannelBean != null) {
                List<RLQuestion> question = mChannelBean.getQuestion();
                if (question != null && question.size() > 0) {
                    LogUtil.d(TAG, "all Live question ids [%s]", mChannelBean.toAllQuestionString());
                    intent.putExtra("Already_Select", (ArrayList<RLQuestion>) question);
                    intent.putExtra("extra_channel", mChannelBean.getId());
                }
            }
            startActivityForResult(intent, REQUEST_CODE_SELECTOR_QUESTION);
            return true;
        }

        if (preferenceItem.getKey().equals("settings_live_warm_up")) { //热身视频
            Intent intent = new Intent(getContext(), WarmUpSelectUI.class);
            // Warm-up picker limited to one video; any current selection is passed along.
            intent.putExtra("extra_limit", 0x01);
            if (mChannelBean != null && mChannelBean.getHotVideo() != null) {
                intent.putExtra("Already_Select", (ArrayList) mChannelBean.getHotVideo());
            }
            startActivityForResult(intent, REQUEST_CODE_SELECTOR_WARM_UP);
            return true;
        }

        // Record-status panel; child keys end in the RLRecordStatus value.
        if ("settings_record_status".equals(preferenceItem.getKey())) {
            switchRecordStatus(preference);
            return false;
        }
        if (preferenceItem.getKey().startsWith("settings_record_status_")) {
            dealWithRecordStatusClick(preferenceItem);
            return true;
        }

        return false;
    }

    /**
     * Strips the prefix to get the ConferenceWaitList value, stores it, and shows the tapped title
     * as the summary. Calling switchLiveWaitTypePanel then collapses the panel, because the panel
     * index is set while it is open.
     */
    private void dealWithLiveWaitTypeListClick(Preference preferenceItem) {
        String key = preferenceItem.getKey();
        CharSequence s = preferenceItem.getTitle();
        String replace = key.replace("settings_live_wait_", "");
        if (mChannelBean != null) {
            mChannelBean.setIsConferenceWaitList(ConferenceWaitList.findByValue(replace));
        }
        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        Preference base = iPreferenceScreen.getBasePreference("settings_live_wait");
        base.setSummary(s);
        switchLiveWaitTypePanel(iPreferenceScreen,preferenceItem);
    }

    /**
     * The key suffix is the row's array index, for example "settings_IsExternalDevice_1" gives
     * "1". It is looked up as a ConferenceIsExternalDevice value, so enum values must equal the
     * array positions, the same assumption switchIsExternalDevicePanel uses when ticking a row.
     */
    private void dealWithIsExternalDeviceClick(Preference preferenceItem) {
        String key = preferenceItem.getKey();
        CharSequence s = preferenceItem.getTitle();
        String replace = key.replace("settings_IsExternalDevice_", "");
        if (mChannelBean != null) {
            mChannelBean.setIsExternalDevice(ConferenceIsExternalDevice.findByValue(replace));
        }
        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        Preference base = iPreferenceScreen.getBasePreference("settings_IsExternalDevice");
        base.setSummary(s);
        switchIsExternalDevicePanel(iPreferenceScreen,preferenceItem);
    }

    /**
     * Toggle. When collapsed, it inserts one check row per entry of rlytx_external_device directly
     * after the parent, ticks the entry whose index equals the current value (video when unset),
     * and records the parent index. When expanded, it removes them all and resets the index to -1.
     */
    private void switchIsExternalDevicePanel(IPreferenceScreen preference, Preference preferenceItem) {
        if (preference == null) {
            return;
        }

        if (mIsExternalDevice == null) {
            mIsExternalDevice = new ArrayList<CheckIconPreference>();
            CheckIconPreference onePreference;
            String[] sigininValues = getResources().getStringArray(R.array.rlytx_external_device);

            for (int i = 0; i < sigininValues.length; i++) {

                onePreference = new CheckIconPreference(this);
                onePreference.setTitle(sigininValues[i]);
                onePreference.setKey("settings_IsExternalDevice_" + i);
                mIsExternalDevice.add(onePreference);
            }
        }

        // Children go at consecutive positions after the parent. With the parent at 6 and two
        // options, they land at 7 and 8.
        if (mIsExternalDeviceIndex == -1) {
            int index = preference.indexOf("settings_IsExternalDevice");
            mIsExternalDeviceIndex = index;
            ConferenceIsExternalDevice externalDevice = null;
            if (mChannelBean != null) {
                externalDevice = mChannelBean.getIsExternalDevice();
            } else {
                externalDevice = ConferenceIsExternalDevice.video;
            }
            if (externalDevice == null) externalDevice = ConferenceIsExternalDevice.video;
            for (int i = 0; i < mIsExternalDevice.size(); i++) {
                index++;
                CheckIconPreference checkIconPreference = mIsExternalDevice.get(i);
                boolean b = externalDevice.getValue().equals(String.valueOf(i));
                checkIconPreference.setCheckBox(b);
                preference.addItemFromInflater(checkIconPreference, index);
            }
            notifyChanged();
            return;
        }
        Iterator<CheckIconPreference> it = mIsExternalDevice.iterator();
        while (it.hasNext()) {
            CheckIconPreference onePreference = it.next();
            preference.removePreference(onePreference);
        }
        mIsExternalDeviceIndex = -1;
        notifyChanged();
    }

    /**
     * Same toggle as the other panels, but child keys use each ConferenceWaitList value, not an
     * index. Nothing is ticked when the bean has no wait status.
     */
    private void switchLiveWaitTypePanel(IPreferenceScreen preference, Preference preferenceItem) {
        if (preference == null) {
            return;
        }

        if (mLiveWaitType == null) {
            mLiveWaitType = new ArrayList<CheckIconPreference>();
            CheckIconPreference onePreference;
            ConferenceWaitList[] values = ConferenceWaitList.values();
            for (int i = 0; i < values.length; i++) {

                onePreference = new CheckIconPreference(this);
                onePreference.setTitle(values[i].getNameResID());
                onePreference.setKey("settings_live_wait_" + values[i].getValue());
                mLiveWaitType.add(onePreference);
            }
        }

        if (mLiveWaitTypeIndex == -1) {
            int index = preference.indexOf("settings_live_wait");
            mLiveWaitTypeIndex = index;
            ConferenceWaitList liveWaitType = null;
            if (mChannelBean != null) {
                liveWaitType = mChannelBean.getIsConferenceWaitList();
            } else {
                liveWaitType = ConferenceWaitList.no;
            }
            for (int i = 0; i < mLiveWaitType.size(); i++) {
                index++;
                CheckIconPreference checkIconPreference = mLiveWaitType.get(i);
                if (liveWaitType != null) {
                    String key = checkIconPreference.getKey();
                    String replace = key.replace("settings_live_wait_", "");
                    boolean checkBox = liveWaitType.getValue().equals(replace);
                    checkIconPreference.setCheckBox(checkBox);
                }
                preference.addItemFromInflater(checkIconPreference, index);
            }
            notifyChanged();
            return;
        }
        Iterator<CheckIconPreference> it = mLiveWaitType.iterator();
        while (it.hasNext()) {
            CheckIconPreference onePreference = it.next();
            preference.removePreference(onePreference);
        }
        mLiveWaitTypeIndex = -1;
        notifyChanged();

    }

    /**
     * The key suffix is the classify uid and the row title is its name; both go into the bean. A
     * null title is stored as "". The panel collapses and the footer is re-evaluated, because
     * classify is a required field.
     */
    private void dealWithClassifyClick(Preference preferenceItem) {
        String key = preferenceItem.getKey();
        CharSequence s = preferenceItem.getTitle();
        if (s == null) {
            s = "";
        }
        String replace = key.replace("settings_live_classify_", "");
        if (mChannelBean != null) {
            mChannelBean.setClassifyId(replace);
            mChannelBean.setClassifyName(s.toString());
        }
        String classifyName = s.toString();
        setLiveClassify(classifyName);
        switchClassifyPanel(getIPreferenceScreen(), preferenceItem);
        onClickEnabled();
    }

    /**
     * The key suffix is parsed as an int (0 when not a number) and mapped through
     * RLLiveMode.fromId. Note that startCreateConferenceRoom overwrites the live mode with
     * RX_CONFERENCE before submitting.
     */
    private void dealWithLiveModeClick(Preference preferenceItem) {
        String key = preferenceItem.getKey();
        CharSequence liveMode = preferenceItem.getTitle();
        int liveModeValue = BackwardSupportUtil.getInt(key.replace("settings_live_mode_", ""), 0);
        if (mChannelBean != null) {
            mChannelBean.setLiveMode(RLLiveMode.fromId(liveModeValue));
        }
        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        Preference base = iPreferenceScreen.getBasePreference("settings_live_mode");

        base.setSummary(liveMode);
        //收起直播模式面板
        switchLiveModePanel(iPreferenceScreen,preferenceItem);
    }

    /**
     * Child keys hold 0-based array indexes, while ScreenMode ids start at 1, hence the +1. Index
     * 0 gives id 1. Submit later forces LANDSCAPE anyway.
     */
    private void dealWithLiveTypeClick(Preference preferenceItem) {
        String key = preferenceItem.getKey();
        CharSequence liveTypeTitle = preferenceItem.getTitle();
        int liveType = BackwardSupportUtil.getInt(key.replace("settings_live_type_", ""), 0);
        if (mChannelBean != null) {
            mChannelBean.setScreenMode(ScreenMode.fromId((liveType+1)));
        }
        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        Preference basePreference = iPreferenceScreen.getBasePreference("settings_live_type");
        basePreference.setSummary(liveTypeTitle);
        //收起直播类型面板
        switchLiveTypePanel(iPreferenceScreen);
    }

    /**
     * The key suffix is the RLRecordStatus value (0 when unparsable). It is stored and shown, and
     * then the panel is collapsed.
     */
    private void dealWithRecordStatusClick(Preference preferenceItem) {
        String key = preferenceItem.getKey();
        CharSequence type = preferenceItem.getTitle();
        int value = BackwardSupportUtil.getInt(key.replace("settings_record_status_", ""), 0);
        if (mChannelBean != null) {
            mChannelBean.setRecordStatus(RLRecordStatus.fromId(value));
        }
        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        Preference base = iPreferenceScreen.getBasePreference("settings_record_status");
        base.setSummary(type);
        switchRecordStatus(iPreferenceScreen);
    }

    /**
     * Refuses to open before loadClassify finishes or when it produced no classifies. Otherwise it
     * toggles the panel, ticking the row whose title equals the bean's classify name (a null name
     * compares as ""). Opening it dereferences mChannelBean.
     */
    private void switchClassifyPanel(IPreferenceScreen preference, Preference preferenceItem) {
        if (preference == null) {
            return;
        }
        if (!isLoadedClassifyList) {
            ToastUtil.showMessage("学习分类加载中,稍后再试");
            return;
        }

        if (mClassifyList.size() == 0) {
            ToastUtil.showMessage("暂无可用学习分类");
            return;
        }

        if (mClassifyPanelIndex == -1) {
            int index = preference.indexOf("settings_live_classify");
            mClassifyPanelIndex = index;

            for (int i = 0; i < mClassifyList.size(); i++) {
                /** 每次插入一个 子项,所以增量  */
                index++;
                CheckIconPreference onePreference = mClassifyList.get(i);

                onePreference.setCheckBox(BackwardSupportUtil.nullAsNil(mChannelBean.getClassifyName()).equals(onePreference.getTitle()));
                //一个一个 的插入节点
                preference.addItemFromInflater(onePreference, index);
            }
            notifyChanged();
            return;
        }

        Iterator<CheckIconPreference> it = mClassifyList.iterator();
        while (it.hasNext()) {
            CheckIconPreference onePreference = it.next();
            preference.removePreference(onePreference);

        }

        mClassifyPanelIndex = -1;
        notifyChanged();
        return;
    }

    /**
     * Builds one row per RLLiveMode and toggles them under the parent. Unlike the other panels, it
     * sets no tick marks.
     */
    private void switchLiveModePanel(IPreferenceScreen preference, Preference preferenceItem) {
        if (preference == null) {
            return;
        }

        if (mLiveMode == null) {
            mLiveMode = new ArrayList<CheckIconPreference>();
            CheckIconPreference onePreference;
            RLLiveMode[] values = RLLiveMode.values();
            for (int i = 0; i < values.length; i++) {

                onePreference = new CheckIconPreference(this);
                onePreference.setTitle(values[i].getText());
                onePreference.setKey("settings_live_mode_" + values[i].getValue());
                mLiveMode.add(onePreference);
            }
        }

        if (mLiveModeIndex == -1) {
            int index = preference.indexOf("settings_live_mode");
            mLiveModeIndex = index;

            Iterator<CheckIconPreference> it = mLiveMode.iterator();
            while (it.hasNext()) {
                CheckIconPreference onePreference = it.next();
                index++;
                preference.addItemFromInflater(onePreference, index);
            }
            notifyChanged();
            return;
        }

        Iterator<CheckIconPreference> it = mLiveMode.iterator();
        while (it.hasNext()) {
            CheckIconPreference onePreference = it.next();
            preference.removePreference(onePreference);
        }

        mLiveModeIndex = -1;
        notifyChanged();
        return;
    }

    /**
     * Row titles come from rlytx_live_type and keys hold indexes. The row whose index + 1 equals
     * the current ScreenMode value is ticked, with LANDSCAPE used when no mode is set.
     */
    private void switchLiveTypePanel(IPreferenceScreen preference) {
        if (preference == null) {
            return;
        }

        if (mLiveType == null) {
            mLiveType = new ArrayList<CheckIconPreference>();
            CheckIconPreference onePreference;
            String[] liveTypes = getResources().getStringArray(R.array.rlytx_live_type);

            for (int i = 0; i < liveTypes.length; i++) {

                onePreference = new CheckIconPreference(this);
                onePreference.setTitle(liveTypes[i]);
                onePreference.setKey("settings_live_type_" + i);
                mLiveType.add(onePreference);
            }
        }

        if (mLiveTypeIndex == -1) {
            int index = preference.indexOf("settings_live_type");
            mLiveTypeIndex = index;
            ScreenMode type = null;
            if (mChannelBean != null) {
                type = mChannelBean.getScreenMode();
            } else {
                type = ScreenMode.LANDSCAPE;
            }
            if (type == null) type = ScreenMode.LANDSCAPE;
            for (int i = 0; i < mLiveType.size(); i++) {
                index++;
                CheckIconPreference checkIconPreference = mLiveType.get(i);
                checkIconPreference.setCheckBox(type.getValue() == (i + 1));
                preference.addItemFromInflater(checkIconPreference, index);
            }
            notifyChanged();
            return;
        }
        Iterator<CheckIconPreference> it = mLiveType.iterator();
        while (it.hasNext()) {
            CheckIconPreference onePreference = it.next();
            preference.removePreference(onePreference);
        }
        mLiveTypeIndex = -1;
        notifyChanged();

    }

    /*
    切换直播录制按钮
    */
    private void switchRecordStatus(IPreferenceScreen preference) {
        if (preference == null) {
            return;
        }

        RLRecordStatus[] statuses = RLRecordStatus.values();
        if (mRecordStatus == null) {
            mRecordStatus = new ArrayList<CheckIconPreference>();
            CheckIconPreference onePreference;
            for (int i = 0; i < statuses.length; i++) {
                onePreference = new CheckIconPreference(this);
                onePreference.setTitle(getString(statuses[i].getNameResId()));
                onePreference.setKey("settings_record_status_" + statuses[i].getValue());
                mRecordStatus.add(onePreference);
            }
        }

        if (mRecordStatusIndex == -1) {
            int index = preference.indexOf("settings_record_status");
            mRecordStatusIndex = index;
            RLRecordStatus type = null;
            if (mChannelBean != null) {
                type = mChannelBean.getRecordStatus();
            } else {
                type = RLRecordStatus.NO;
            }
            if (type == null) type = RLRecordStatus.NO;
            for (int i = 0; i < mRecordStatus.size(); i++) {
                index++;
                CheckIconPreference checkIconPreference = mRecordStatus.get(i);
                String key = checkIconPreference.getKey();
                int status = BackwardSupportUtil.getInt(key == null ? null : key.replace("settings_record_status_", ""), 0);

                boolean checkBox = type.getValue() == status;
                checkIconPreference.setCheckBox(checkBox);
                preference.addItemFromInflater(checkIconPreference, index);
            }
            preference.notifyDataSetChanged();
            return;
        }

        Iterator<CheckIconPreference> it = mRecordStatus.iterator();
        while (it.hasNext()) {
            CheckIconPreference onePreference = it.next();
            preference.removePreference(onePreference);
        }

        mRecordStatusIndex = -1;
        preference.notifyDataSetChanged();
    }

    /**
     * Applies a custom exit transition only when the caller supplied an enter animation in the
     * intent. With no exit extra, -1 is passed as the exit resource.
     */
    @Override
    public void finish() {
        super.finish();
        int overrideEnterAnimation = getIntent().getIntExtra("RLActivity.OverrideEnterAnimation", -1);
        int overExitAnimation = getIntent().getIntExtra("RLActivity.OverrideExitAnimation", -1);
        if (overrideEnterAnimation == -1) {
            return;
        }

        overridePendingTransition(overrideEnterAnimation, overExitAnimation);
    }

    /**
     * 跳到会议室
     */
    private void gotoLiveBroadcast() {
        boolean goinConfence = StudyProjectCommentActivity.isIsGoinConfence();//是否有进入直播间-创建时字段
        RLLive.getEngine().startConference(goinConfence ? StudyProjectCommentActivity.getInstance() : getActivity(), mChannel, new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String s) {
                finish();
            }

            @Override
            public boolean onRequestFailure(int i, String s) {
                finish();
                return false;
            }
        });
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Tries to enter the room again after the permission dialog, whatever the grant results
        // were.
        if (requestCode == 25) {
            //进入会议室的权限申请返回后再次尝试进入
            gotoLiveBroadcast();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results go to the helper whatever their result code, and the helper is
        // then discarded. Every other request needs RESULT_OK and non-null data.
        super.onActivityResult(requestCode, resultCode, data);

        // 100、101 为拍照与相册选择的返回
        if (requestCode == 100
                || requestCode == 101) {
            if (mCameraIntentHelper != null) {
                mCameraIntentHelper.onActivityResult(requestCode, resultCode, data);
                mCameraIntentHelper = null;
            }
            return;
        }

        LogUtil.e(TAG, "onActivityResult=" + requestCode);

        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e(TAG, "onActivityResult=" + resultCode);
            // Code 17 returning without RESULT_OK reloads the channel from the server.
            if (requestCode == 17) {
                initLiveInfo();
            }
            return;
        }

        if (data == null) {
            LogUtil.e(TAG, "onActivityResult data nil");
            return;
        }

        // Rejects a missing path, a missing file, or a file over 30 × 1024 × 1024 = 31,457,280
        // bytes. Clearing the object key marks the new file as not yet uploaded, so submit will
        // upload it.
        if (requestCode == REQUEST_CODE_SELECTOR_FILE) {
            String filename = data.getStringExtra("file_name");
            String url = data.getStringExtra("file_uri");
            if (BackwardSupportUtil.isNullOrNil(url)) {
                ToastUtil.show(R.string.rlytx_file_non_exist);
                return;
            }

            File file = new File(url);

            boolean isExist = file.exists();
            if (!isExist) {
                ToastUtil.show(R.string.rlytx_file_non_exist);
                return;
            }

            long fileLength = file.length();
            if (fileLength > (30 * 1024 * 1024L)) {
                ToastUtil.show(R.string.rlytx_file_length_max);
                return;
            }
            setLiveFilePreference(url, filename);
            if (mChannelBean != null) {
                mChannelBean.setObjectKey(null);
            }
            return;
        }

        if (requestCode == REQUEST_CODE_WATCH_LIMIT) {
            // extra_type is the LimitType ordinal, defaulting to 0. All three limit values are
            // cleared first, so only the one matching the new type survives. The summary is
            // rebuilt the same way setWatchLimit builds it.
            LimitType type = LimitType.values()[data.getIntExtra("extra_type", 0)];
            mChannelBean.setLimitType(type);
            mChannelBean.setRealName(data.getStringExtra("extra_real_name"));
            mChannelBean.setWhiteList(null);
            mChannelBean.setPassword(null);
            mChannelBean.setTicket(null);
            switch (mChannelBean.getLimitType()) {
                case PASSWORD:
                    mChannelBean.setPassword(data.getStringExtra("extra_default_value"));
                    break;
                case TICKET:
                    mChannelBean.setTicket(data.getStringExtra("extra_default_value"));
                    break;
                case WHITELIST:
                    ArrayList iwpContact = data.getParcelableArrayListExtra("extra_default_value");
                    mChannelBean.setWhiteList(iwpContact);
                    break;
            }

            Preference preference = getIPreferenceScreen().getBasePreference("settings_live_limit_watch");
            String[] summaryValues = getResources().getStringArray(R.array.rlytx_watch_limit_summary);
            String s = summaryValues[mChannelBean.getLimitType().ordinal()];
            if ("1".equals(mChannelBean.getRealName())) {
                s += ",实名制";

            }
            preference.setSummary(s);
            return;
        }

        if (requestCode == REQUEST_CODE_SELECTOR_WARM_UP
                || requestCode == REQUEST_CODE_SELECTOR_QUESTION) {
            if (mChannelBean == null) {
                return;
            }

            // Both pickers return the selection under "Select_Parcelable_Result". A null list
            // leaves the bean unchanged, while an empty one replaces the selection and clears the
            // summary.
            ArrayList result = data.getParcelableArrayListExtra("Select_Parcelable_Result");
            if (result == null) {
                return;
            }
            if (requestCode== REQUEST_CODE_SELECTOR_QUESTION){
                LogUtil.i(TAG, "Live select question ids [%s]", BackwardSupportUtil.listToString(mChannelBean.getWarmUpIds(result), ","));
                mChannelBean.setQuestion(result);
                LogUtil.i(TAG, "Live After exit question ids [%s]", mChannelBean.toLiveQuestionString());
                LogUtil.i(TAG, "Live new add question ids [%s]", mChannelBean.toQuestionString());
                setWarmUpInfoByKey("settings_live_question", result.size());
                return;
            }

            LogUtil.i(TAG, "Live select HotVideo ids [%s]", mChannelBean.getWarmUpIds(result));
            mChannelBean.setHotVideo(result);
            // Video URLs come back as one comma-separated string and are split before storing.
            String result2 = data.getStringExtra("Select_Url_Result");
            List<String> urls = BackwardSupportUtil.stringtoList(result2, ",");
            mChannelBean.setHotVideoUrls(urls);
            setWarmUpInfoByKey("settings_live_warm_up", result.size());
            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The guide dialog appears only when the guide has not been acknowledged, the API flag is
        // set, and the screen is in create mode. Pressing the button saves the acknowledgement, so
        // later visits skip the dialog.
        boolean guide_time = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_LIVING_GUIDE_TIME.getId(), false);
        boolean guide_time_api = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_CONFIRM_START_TIME_API.getId(), false);
        if (guide_time || !guide_time_api) {
            return;
        }
        if (this.type != TYPE_LIVE_NORMAL) {
            return;
        }

        if (alertDialog == null) {
            alertDialog = RXDialogMgr.showDialog(this, "提示", "新增“有效观看时长”统计，将按您选择的时间开始统计，请填写正确开播时间。", 3, 0, false, null, getString(com.yuntongxun.plugin.live.common.R.string.rlytx_text_know), null, (dialog, which) -> {
                if (dialog != null) {
                    AppMgr.savePreference(ECPreferenceSettings.SETTINGS_LIVING_GUIDE_TIME, true);
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes rows on return from the selector screens and the camera.
        notifyChanged();
    }

    /**
     * notify data changes.
     */
    public void notifyChanged() {
        // Posting to the list view delays the adapter refresh until the current UI work has
        // finished. Without a list view the call does nothing.
        ListView listView = getListView();
        if (listView != null) {
            listView.post(() -> {
                IPreferenceScreen ps = getIPreferenceScreen();
                if (ps != null) {
                    ps.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The order matters: type is stored first because initUIStyle, isChannelClose and isEditMode
     * all read it. The title, description, plan and live-safety rows are used without null checks,
     * so the layout must define them. The share action is visible only in view mode.
     */
    private void setType(int type) {

        this.type = type;

        initUIStyle();

        IPreferenceScreen preferenceScreen = getIPreferenceScreen();
        // isChannelClose is true for every view-mode screen, so these text rows are enabled only
        // while creating or editing an open channel.
        preferenceScreen.getBasePreference("settings_live_title").setEnabled(!isChannelClose());

        preferenceScreen.getBasePreference("settings_live_desc").setEnabled(!isChannelClose());

        preferenceScreen.getBasePreference("settings_study_project_plan").setEnabled(!isChannelClose());

        preferenceScreen.getBasePreference("settings_study_project_live_safe").setEnabled(!isChannelClose());

        //编辑状态 设置可以拍摄封面
        LiveCoverPreference iLiveCoverPreference = (LiveCoverPreference) preferenceScreen.getBasePreference("settings_live_cover");
        if (iLiveCoverPreference != null) {
            iLiveCoverPreference.setCameraView(isEditMode());
        }
        SemicircleSwitchPreference iSemicircleSwitchPreference = (SemicircleSwitchPreference) getIPreferenceScreen().getBasePreference("settings_live_limit_chat");
        if (iSemicircleSwitchPreference!=null){
            iSemicircleSwitchPreference.setEnabled(!isChannelClose());
        }


        // Mode, screen type and external device can only be changed while creating.
        Preference basePreference = preferenceScreen.getBasePreference("settings_live_mode");
        if (basePreference != null) {
            basePreference.setEnabled(type == TYPE_LIVE_NORMAL);
        }
        basePreference = preferenceScreen.getBasePreference("settings_live_type");
        if (basePreference != null) {
            basePreference.setEnabled(type == TYPE_LIVE_NORMAL);
        }

        basePreference = preferenceScreen.getBasePreference("settings_IsExternalDevice");
        if (basePreference != null) {
            basePreference.setEnabled(type == TYPE_LIVE_NORMAL);
        }

        initShouldForward();

        notifyChanged();

        setSingleActionMenuItemVisibility(Menu.FIRST, type == TYPE_LIVE_VIEW);
    }

    /**
     * Caps the title at 50 characters. The watcher also trims longer input: a 53-character paste
     * stores and shows characters 0–49 and raises a toast. Every change is copied into the bean
     * and the footer is re-checked. The row is enabled here only when a non-empty title is given.
     */
    private void setLiveTitle(String title) {

        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();

        TitleInputPreference basePreference = (TitleInputPreference) iPreferenceScreen.getBasePreference("settings_live_title");
        if (basePreference != null) {
            buildRequiredCondition(basePreference);
            if (!BackwardSupportUtil.isNullOrNil(title)) {
                basePreference.setText(title);
                basePreference.setEnabled(!isChannelClose());
            }
            basePreference.setFilterCounts(50);
            basePreference.setOnInputLimitListener(inputCounts -> ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips));
            basePreference.addTextChangedListener(charSequence -> {

                if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 51) {
                    ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
                    if (charSequence.length() >= 51) {
                        CharSequence trancharSequence = charSequence.subSequence(0, 50);
                        mChannelBean.setTitle(trancharSequence.toString());
                        basePreference.setText(trancharSequence.toString());
                    } else {
                        mChannelBean.setTitle(charSequence.toString());
                    }
                }
                if (mChannelBean != null) {
                    if (!TextUtils.isEmpty(charSequence)) {
                        if (charSequence.length() >= 51) {
                            CharSequence trancharSequence = charSequence.subSequence(0, 50);
                            mChannelBean.setTitle(trancharSequence.toString());
                            basePreference.setText(trancharSequence.toString());
                        } else {
                            mChannelBean.setTitle(charSequence.toString());
                        }
                    } else {
                        mChannelBean.setTitle("");
                    }
                }
                onClickEnabled();
            });
            // Gaining or losing focus scrolls the title row to the top so the keyboard does not
            // cover it.
            basePreference.setOnFocusChangeListener((preference, b) -> {
                int titleIndex = iPreferenceScreen.indexOf("settings_live_title");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), titleIndex, 0, false);
            });
        }
        // The bean always receives the given title, which is "" for a new project.
        // onRequestResult's later initPreference call therefore copies the server title into the
        // bean.
        RLLiveBean mChannelAmend = mChannelBean;
        if (mChannelAmend != null) {
            mChannelAmend.setTitle(title);
        }
    }

    /**
     * Same scheme as the title, with a 100-character cap. At 101 or more characters, the text is
     * cut to the first 100 both in the bean and on screen.
     */
    private void setLiveIntroduce(String desc) {

        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();

        EditContent2Preference basePreference2 = (EditContent2Preference) iPreferenceScreen.getBasePreference("settings_live_desc");
        if (basePreference2 != null) {
            basePreference2.setText(desc);
            basePreference2.setEnabled(!isChannelClose());
            basePreference2.setInputFilter(100);
            basePreference2.setOnInputLimitListener(inputCounts -> ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips));
            basePreference2.addTextChangedListener(charSequence -> {
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 101) {
                    ToastUtil.showMessage(R.string.rlytx_content_input_limit_tips);
                    CharSequence trancharSequence = charSequence.subSequence(0, 100);
                    mChannelBean.setIntroduce(trancharSequence.toString());
                    basePreference2.setText(trancharSequence.toString());
                }
                if (mChannelBean != null) {
                    if (!TextUtils.isEmpty(charSequence)) {
                        if (charSequence.length() >= 101) {
                            CharSequence trancharSequence = charSequence.subSequence(0, 100);
                            mChannelBean.setIntroduce(trancharSequence.toString());
                        } else {
                            mChannelBean.setIntroduce(charSequence.toString());
                        }
                    } else {
                        mChannelBean.setIntroduce("");
                    }
                }
                onClickEnabled();
            });

            basePreference2.setOnFocusChangeListener((preference, b) -> {
                int descIndex = iPreferenceScreen.indexOf("settings_live_desc");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), descIndex, 0, false);
            });
        }

        RLLiveBean mChannelAmend = mChannelBean;
        if (mChannelAmend != null) {
            mChannelAmend.setIntroduce(desc);
        }
    }

    /**
     * Plan text capped at 300 characters. Input of 301 or more only raises a toast: the bean keeps
     * its previous plan and the footer is not re-checked. Shorter input, including clearing the
     * field, updates the bean.
     */
    private void setStudyPlan(String desc) {

        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        EditContent1Preference basePreference2 = (EditContent1Preference) iPreferenceScreen.getBasePreference("settings_study_project_plan");
        if (basePreference2 != null) {
            buildRequiredCondition(basePreference2);
            basePreference2.setText(desc);
            basePreference2.setEnabled(!isChannelClose());
            basePreference2.setInputFilter(300);
            basePreference2.setOnInputLimitListener(inputCounts -> ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips));
            basePreference2.addTextChangedListener(charSequence -> {
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 301) {
                    ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips);
                } else {
                    if (mChannelBean != null) {
                        if (!TextUtils.isEmpty(charSequence)) {
                            if (charSequence.length() >= 301) {
                                CharSequence trancharSequence = charSequence.subSequence(0, 300);
                                mChannelBean.setStudyPlan(trancharSequence.toString());
                            } else {
                                mChannelBean.setStudyPlan(charSequence.toString());
                            }
                        } else {
                            mChannelBean.setStudyPlan("");
                        }
                    }
                    onClickEnabled();
                }
            });

            basePreference2.setOnFocusChangeListener((preference, b) -> {
                int descIndex = iPreferenceScreen.indexOf("settings_study_project_plan");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), descIndex, 0, false);
            });
        }

        RLLiveBean mChannelAmend = mChannelBean;
        if (mChannelAmend != null) {
            mChannelAmend.setStudyPlan(desc);
        }
    }

    /**
     * Live-safety text with a 100-character cap. Over-long input leaves the bean unchanged, as in
     * setStudyPlan.
     */
    private void setLiveSafe(String desc) {

        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        EditContentPreference basePreference2 = (EditContentPreference) iPreferenceScreen.getBasePreference("settings_study_project_live_safe");
        if (basePreference2 != null) {
            buildRequiredCondition(basePreference2);
            basePreference2.setText(desc);
            basePreference2.setEnabled(!isChannelClose());
            basePreference2.setInputFilter(100);
            basePreference2.setOnInputLimitListener(inputCounts -> ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips));
            basePreference2.addTextChangedListener(charSequence -> {
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= 101) {
                    ToastUtil.showMessage(R.string.rlytx_conf_title_input_limit_tips);
                } else {
                    if (mChannelBean != null) {
                        if (!TextUtils.isEmpty(charSequence)) {
                            if (charSequence.length() >= 101) {
                                CharSequence trancharSequence = charSequence.subSequence(0, 100);
                                mChannelBean.setLiveSafe(trancharSequence.toString());
                            } else {
                                mChannelBean.setLiveSafe(charSequence.toString());
                            }
                        } else {
                            mChannelBean.setLiveSafe("");
                        }
                    }
                    onClickEnabled();
                }
            });

            basePreference2.setOnFocusChangeListener((preference, b) -> {
                int descIndex = iPreferenceScreen.indexOf("settings_study_project_live_safe");
                SmoothScrollToPosition.setSelectionFromTop(getListView(), descIndex, 0, false);
            });
        }

        RLLiveBean mChannelAmend = mChannelBean;
        if (mChannelAmend != null) {
            mChannelAmend.setLiveSafe(desc);
        }
    }

    /**
     * Read-only contact row. Text is replaced only by non-empty contacts, while the bean always
     * receives the value given, null included.
     */
    private void setBHTLiveSafe(String desc) {
        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        EditContentPreference basePreference2 = (EditContentPreference) iPreferenceScreen.getBasePreference("settings_study_project_live_safe_bht");
        if (basePreference2 != null) {
            if (!BackwardSupportUtil.isNullOrNil(desc)) {
                basePreference2.setText(desc);
            }
            basePreference2.setEnabled(false);
        }

        RLLiveBean mChannelAmend = mChannelBean;
        if (mChannelAmend != null) {
            mChannelAmend.setBhtLiveSafe(desc);
        }
    }

    /**
     * Upload in two steps. First, temporary credentials are fetched for the file name (type "2").
     * Then the OSS client is configured with them and the file is put asynchronously. The outcome
     * arrives through uploadComplete or uploadFail, not here; only a failure to get the
     * credentials is handled in this listener.
     */
    private void setLiveFile(String filename, String url) {
        showProgressDialog(getString(R.string.rlytx_doc_upload));
        RLLiveHelper.getInstance().getSts(filename, "2", new RLLiveHelper.OnResponseListener<RLSignInfo>() {
            @Override
            public void onRequestResult(RLSignInfo rlSignInfo) {

                if (mService == null) {
                    mService = new OssService(StartStudyProjectUI.this);
                }
                mService.initOSSClient(rlSignInfo.getAccessid(), rlSignInfo.getAccessKeySecret(), rlSignInfo.getSecurityToken());
                mService.setCallbackAddress(rlSignInfo.getCallback());
                mService.setCallbackBody(rlSignInfo.getCallBackBody());
                mService.asyncPutImage(rlSignInfo.getFilename(), url);
            }

            @Override
            public boolean onRequestFailure(int i, String s) {
                dismissDialog();
                ToastUtil.showMessage(R.string.rlytx_file_upload_fail);
                return false;
            }
        });
    }

    /**
     * An existing channel with a cover URL just displays that URL and leaves the bean's image data
     * as it is. A newly picked bitmap clears the channel's URL so the bitmap takes its place.
     * Without a usable bitmap the default cover is used. The shown bitmap is stored in the bean as
     * a PNG data URI.
     */
    private void setLiveCoverImage(String coverUrl, Bitmap cBitmap) {
        IPreferenceScreen iPreferenceScreen = getIPreferenceScreen();
        LiveCoverPreference basePreference = (LiveCoverPreference) iPreferenceScreen.getBasePreference("settings_live_cover");
        basePreference.setCameraView(isEditMode());

        if (!BackwardSupportUtil.isNullOrNil(coverUrl) && mChannel != null) {
            basePreference.setCoverUrl(mChannel.getCoverImg());
            return;
        } else {
            if (cBitmap != null && mChannel != null) {
                basePreference.setCoverUrl(null);
                mChannel.setCoverImg(null);
            }
        }

        if (cBitmap == null || cBitmap.isRecycled()) {
            Drawable defaultDrawable = ResourceHelper.getDrawable(this, R.drawable.rlytx_live_cover_default);
            BitmapDrawable bmpDraw = (BitmapDrawable) defaultDrawable;
            cBitmap = bmpDraw.getBitmap();
        }
        basePreference.setLiveCoverImg(cBitmap);
        if (mChannelBean != null) {
            String base64Image = "data:image/png;base64," + toBase64Image(cBitmap);
            mChannelBean.setImgData(base64Image);
        }
    }

    private void setLiveStartDateTime(String dateTime) {
        // Strings of up to 10 characters are treated as seconds and padded to milliseconds:
        // "1234567890" becomes "1234567890000". The picker passes 13-digit millisecond strings,
        // which are used as is.
        if (!BackwardSupportUtil.isNullOrNil(dateTime) && dateTime.length() <= 10) {
            dateTime += "000";
        }
        Date date = new Date();
        // An unparsable value falls back to the current time, but an empty one returns below
        // before any summary or bean field is set. submit then fills in a start time 20 seconds
        // ahead.
        date.setTime(BackwardSupportUtil.getLong(dateTime, System.currentTimeMillis()));
        String startDate = RLYuntxUtils.formatStartDate(date);
        String startTime = RLYuntxUtils.formatStartTime(date);
        if (BackwardSupportUtil.isNullOrNil(dateTime)) {
            return;
        }

        Preference basePreference = getIPreferenceScreen().getBasePreference("settings_live_time");
        if (basePreference == null) {
            return;
        }
        // The row shows date and time separated by two spaces. The bean keeps the same formatted
        // parts that are sent on submit.
        String summary = startDate + "  " + startTime;
        basePreference.setSummary(summary);
        if (mChannelBean != null) {
            if (TextUtils.isEmpty(dateTime)) {
                mChannelBean.setStartDate(dateTime);
                mChannelBean.setStartTime(dateTime);
            } else {
                mChannelBean.setStartDate(startDate);
                mChannelBean.setStartTime(startTime);
            }
        }
        notifyChanged();

    }

    /**
     * Drops focus from all four editable text rows, so their focus listeners stop scrolling and
     * the keyboard can be hidden.
     */
    private void clearFocus() {
        TitleInputPreference basePreference2 = (TitleInputPreference) getIPreferenceScreen().getBasePreference("settings_live_title");
        if (basePreference2 != null) {
            basePreference2.clearFocus();
        }

        EditContent2Preference basePreference3 = (EditContent2Preference) getIPreferenceScreen().getBasePreference("settings_live_desc");
        if (basePreference3 != null) {
            basePreference3.clearFocus();
        }

        EditContentPreference editContentPreference = (EditContentPreference) getIPreferenceScreen().getBasePreference("settings_study_project_live_safe");
        if (editContentPreference != null) {
            editContentPreference.clearFocus();
        }

        EditContent1Preference editContent1Preference = (EditContent1Preference) getIPreferenceScreen().getBasePreference("settings_study_project_plan");
        if (editContent1Preference != null) {
            editContent1Preference.clearFocus();
        }

    }

    /**
     * Adds a red, bold " *" to the title, but only in create and edit mode. Any old " *" is
     * removed first, so repeated calls never stack marks. For a two-character title, start = 3 and
     * end = 4, so the span covers just the asterisk.
     */
    private void buildRequiredCondition(Preference preference) {
        if (!isEditMode()) {
            return;
        }
        if (preference == null) {
            return;
        }

        String title = BackwardSupportUtil.nullAsNil(preference.getTitle().toString()).replace(" *", "");
        //必填项标识*
        int start = title.length() + 1;
        int end = (title + " *").length();
        SpannableStringBuilder builder = new SpannableStringBuilder(title + " *");
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        preference.setTitle(builder);
    }

    /**
     * 显示照相与相册选择
     */
    private void showPhotoTacker() {
        if (mContentMenuHelper == null) {
            mContentMenuHelper = new RXContentMenuHelper(getActivity());
        }

        mContentMenuHelper.setOnCreateActionMenuListener(actionMenu -> {
            actionMenu.add(1, R.string.take_photo_with_camera);
            actionMenu.add(2, R.string.select_photo_from_album);
        });

        mContentMenuHelper.setOnActionMenuItemSelectedListener((actionMenuItem, i) -> {

            if (mCameraIntentHelper == null) {
                setupCameraIntentHelper();
            }

            switch (actionMenuItem.getItemId()) {
                case 1:
                    //没有相机和存储权限时先申请权限
                    if (!EasyPermissionsEx.hasPermissions(StartStudyProjectUI.this,
                            PermissionActivity.needPermissionsCameraAndStorage)) {
                        EasyPermissionsEx.requestPermissions(StartStudyProjectUI.this,
                                getString(R.string.rationaleCamera1External),
                                PermissionActivity.needPermissionsCameraAndStorage);
                    } else {
                        mCameraIntentHelper.startCameraIntent();
                    }
                    break;
                case 2:
                    mCameraIntentHelper.startSelectPhotoIntent();
                    break;
            }
        });
        mContentMenuHelper.show();
    }

    /**
     * Returns whether the form is complete (always true in view mode). The footer's solid button
     * is enabled whatever the result, so incomplete input is caught by checkParamsValid(true) on
     * submit.
     */
    private boolean onClickEnabled() {

        boolean checkLive = checkParamsValid(false);

        if (type == TYPE_LIVE_VIEW) {
            checkLive = true;
        }
        if (mFooterView != null) {
            mFooterView.setSolidEnabled(true);
        }

        return checkLive;
    }

    /**
     * Checks in a fixed order: title, classify, study plan, start time, live safety, then a
     * wait-room status with a non-empty value. It stops at the first failure, showing that field's
     * toast only when asked. A missing bean fails silently.
     */
    private boolean checkParamsValid(boolean toast) {
        RLLiveBean mImpl = mChannelBean;
        if (mImpl == null) {
            return false;
        }

        if (BackwardSupportUtil.isNullOrNil(mImpl.getTitle())) {
            if (toast) {
                ToastUtil.showMessage(R.string.rlytx_input_study_project_title_tips);
            }
            return false;
        }

        if (BackwardSupportUtil.isNullOrNil(mImpl.getClassifyName())) {
            if (toast) {
                ToastUtil.showMessage(R.string.rlytx_input_study_project_classify);
            }
            return false;
        }

        if (BackwardSupportUtil.isNullOrNil(mImpl.getStudyPlan())) {
            if (toast) {
                ToastUtil.showMessage(R.string.rlytx_input_study_project_study_project);
            }
            return false;
        }
        if (BackwardSupportUtil.isNullOrNil(mImpl.getStartTime())) {
            if (toast) {
                ToastUtil.showMessage(R.string.rlytx_input_study_project_study_time);
            }
            return false;
        }
        if (BackwardSupportUtil.isNullOrNil(mImpl.getLiveSafe())) {
            if (toast) {
                ToastUtil.showMessage(R.string.rlytx_input_study_project_live_safe);
            }
            return false;
        }
        ConferenceWaitList isConferenceWaitList = mImpl.getIsConferenceWaitList();
        if (isConferenceWaitList == null) {
            if (toast) {
                ToastUtil.showMessage(R.string.rlytx_input_conference_live_wait_classify);
            }
            return false;
        }
        if (BackwardSupportUtil.isNullOrNil(isConferenceWaitList.getValue())) {
            if (toast) {
                ToastUtil.showMessage(R.string.rlytx_input_conference_live_wait_classify);
            }
            return false;
        }

        return true;
    }

    /**
     * Before validation, the screen type is forced to LANDSCAPE and the mode to RX_CONFERENCE,
     * replacing any panel choice. A picked file with no object key is uploaded first, and the
     * handler continues to startRequestUpdateChannel when that upload succeeds.
     */
    private void startCreateConferenceRoom() {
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
     * Validates again, because the upload handler also enters here. It fills defaults: a start
     * time 20 seconds from now when either part is empty, and a cover when imgData is empty. It
     * then creates the project when mChannel is null and edits it otherwise.
     */
    private void startRequestUpdateChannel() {
        if (!checkParamsValid(true)) {
            return;
        }
        if (mRLProgressDialog == null) {
            // The posting dialog from the base class is used only when the shared progress dialog
            // has never been created; otherwise the existing dialog is reused.
            showPostingDialog(getString(R.string.login_posting_submit));
        } else {
            showProgressDialog(getString(R.string.login_posting_submit));
        }
        /*开始时间为空时默认取当前时间之后20秒*/
        if (BackwardSupportUtil.isNullOrNil(mChannelBean.getStartDate()) || BackwardSupportUtil.isNullOrNil(mChannelBean.getStartTime())) {
            Date date = new Date();
            date.setTime(System.currentTimeMillis() + 20 * 1000L);
            String startDate = RLYuntxUtils.formatStartDate(date);
            String startTime = RLYuntxUtils.formatStartTime(date);

            mChannelBean.setStartDate(startDate);
            mChannelBean.setStartTime(startTime);
        }
        if (mChannelBean != null && BackwardSupportUtil.isNullOrNil(mChannelBean.getImgData())) {
            initLiveCover();
        }
        mChannelBean.setDefaultImg(isUpdateCoverImage);
        if (mChannel == null) {
            // 创建
            RLLiveHelper.getInstance().createProject(mChannelBean, new RLLiveHelper.OnAbsResponseListener<RLLiveBean>() {
                @Override
                public void onRequestResult(RLLiveBean rlLiveBean) {
                    dismissDialog();
                    // A new project is confirmed; see showUnPlanedView.
                    showUnPlanedView(rlLiveBean,true);
                }

                @Override
                public boolean onRequestFailure(int i, String s) {
                    dismissDialog();
                    return false;
                }
            });
            return;
        }

        RLLiveHelper.getInstance().editProject(mChannelBean, new RLLiveHelper.OnAbsResponseListener<RLLiveBean>() {
            @Override
            public void onRequestResult(RLLiveBean rlLiveBean) {
                // A successful edit returns the screen to view mode before the result message.
                setType(TYPE_LIVE_VIEW);
                dismissDialog();
                showUnPlanedView(rlLiveBean,false);

            }
            @Override
            public boolean onRequestFailure(int i, String s) {
                dismissDialog();
                return false;
            }
        });
    }

    /**
     * Either way the user sees a success message and the screen finishes. A project not marked as
     * planned first shows a notice dialog, formatted with the grey colour "#a4a4a4", and waits for
     * it to be acknowledged.
     */
    private void showUnPlanedView(RLLiveBean rlLiveBean,boolean isCreate) {
        if (rlLiveBean.isPlan()){
            //创建成功
            if (isCreate){
                ToastUtil.show("提交成功");
            }else {
                ToastUtil.showMessage(R.string.rlytx_app_change_success);
            }
            finish();
        }else {
            //弹窗提示
            RXDialogMgr.showDialog(this, "提示", Html.fromHtml(String.format(getString(R.string.rlytx_study_project_un_plan_tips),"#a4a4a4")), 3, 0, false, null, "我知道了", null, (dialog, which) -> {
                dialog.dismiss();
                if (isCreate){
                    //创建成功
                    ToastUtil.show("提交成功");
                }else {
                    ToastUtil.showMessage(R.string.rlytx_app_change_success);
                }
                finish();
            });
        }
    }

    /**
     * Opens a date-time picker limited to a range. In this method, selectedDate is the earliest
     * allowed time and startDate is the latest, as passed to setRangDate. Both bounds use the
     * current hour, minute and second on their respective days.
     */
    private void showPickerView() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        if (mChannel != null) {
            String openTime = mChannel.getOpenTime();
            if (!BackwardSupportUtil.isNullOrNil(openTime) && openTime.length() <= 10) {
                openTime += "000";
            }
            // The channel's open time must be numeric here; seconds are padded to milliseconds as
            // in setLiveStartDateTime.
            long mChannelTimeLong = Long.parseLong(openTime);
            /** 今天凌晨  */
            long currentDayOneTime = RLTimeUtils.getCurrentDayOneTime(mChannelTimeLong);
            long  lastTime = RLTimeUtils.getCurrentTimeDelaySunday(currentDayOneTime);
            long  todatytime = RLTimeUtils.getTime0Hour(currentDayOneTime);
            //now > todatytime
            if (System.currentTimeMillis()>=todatytime){
                if (System.currentTimeMillis()<=mChannelTimeLong){
                    currentDayOneTime = RLTimeUtils.getCurrentTimeTomorrow(System.currentTimeMillis());
                }else {
                    currentDayOneTime = RLTimeUtils.getCurrentTimeTomorrow(System.currentTimeMillis());
                    if (currentDayOneTime>= lastTime){
                        ToastUtil.show("当前学习计划无可选时间，请重新创建。");
                        return;
                    }
                }
            }

            /** 之前日期不可选   早于（<）当前日期的时分秒的设置   */
            selectedDate.set(DateUtil.getYear(new Date(currentDayOneTime)), DateUtil.getMonth(new Date(currentDayOneTime)), DateUtil.getDay(new Date(currentDayOneTime)), DateUtil.getHour(new Date(System.currentTimeMillis())), DateUtil.getMinute(new Date(System.currentTimeMillis())), DateUtil.getSecond(new Date(System.currentTimeMillis())));
            /** 之后日期不可选  晚于（>）当前日期的时分秒的设置*/
            startDate.set(DateUtil.getYear(new Date(lastTime)), DateUtil.getMonth(new Date(lastTime)), DateUtil.getDay(new Date(lastTime)), DateUtil.getHour(new Date(System.currentTimeMillis())), DateUtil.getMinute(new Date(System.currentTimeMillis())), DateUtil.getSecond(new Date(System.currentTimeMillis())));
        } else {
            //创建空白直播
            Calendar calendar = Calendar.getInstance();
            // For a new project the range is Monday to Sunday of the coming week, from DAY_OF_WEEK
            // (Sunday = 1 … Saturday = 7). On a Wednesday (4), dayui = 11 days, so the last day is
            // the Sunday 11 days ahead and the first is 6 days before it. The largest offset, 14
            // days (1,209,600,000 ms), still fits in an int.
            int i = calendar.get(Calendar.DAY_OF_WEEK);
            int dayui = (7 - i + 8) * (24 * 3600 * 1000);
            //最后一天当天时间计算
            long millsui_last = System.currentTimeMillis() + dayui;
            //第一天当天时间计算
            long millsui_first = System.currentTimeMillis() + dayui - 6 * 24 * 3600 * 1000L;
            selectedDate.set(DateUtil.getYear(new Date(millsui_first)), DateUtil.getMonth(new Date(millsui_first)), DateUtil.getDay(new Date(millsui_first)), DateUtil.getHour(new Date(millsui_first)), DateUtil.getMinute(new Date(millsui_first)), DateUtil.getSecond(new Date(millsui_first)));
            /** 之后日期不可选  晚于（>）当前日期的时分秒的设置*/
            startDate.set(DateUtil.getYear(new Date(millsui_last)), DateUtil.getMonth(new Date(millsui_last)), DateUtil.getDay(new Date(millsui_last)), DateUtil.getHour(new Date(millsui_last)), DateUtil.getMinute(new Date(millsui_last)), DateUtil.getSecond(new Date(millsui_last)));
        }
        // The picker shows year through second. Its callback passes the chosen time as a
        // millisecond string to setLiveStartDateTime.
        TimePickerView pvTime = new TimePickerBuilder(this,
                (date, v) -> setLiveStartDateTime(String.valueOf(date.getTime()))).setTitleColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text))
                .setCancelColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text))
                .setSubmitColor(ContextCompat.getColor(getContext(), R.color.ccp_button_text))
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒").setTitleText(getString(R.string.rlytx_title_select_live_time)).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setRangDate(selectedDate, startDate).build();
        pvTime.show();
    }

    /**
     * Lossless PNG, so the quality argument has no effect. Base64.DEFAULT wraps lines in its
     * output. A null bitmap gives "", which turns into a data URI with no payload.
     */
    public String toBase64Image(Bitmap bmp) {
        if (bmp == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    private void loadClassify() {
        // The list is replaced only when the request returns classifies. An empty or failed result
        // keeps any earlier list, and the loaded flag is set in every case so the panel stops
        // reporting "loading".
        RLLiveHelper.getInstance().getClassifyList(3, 0, 10, new RLLiveHelper.OnResponseListener<List<RLClassify>>() {
            @Override
            public void onRequestResult(List<RLClassify> rlClassifies) {
                if (rlClassifies != null && !rlClassifies.isEmpty()) {
                    mClassifyList.clear();
                    CheckIconPreference onePreference;
                    for (int i = 0; i < rlClassifies.size(); i++) {
                        onePreference = new CheckIconPreference(StartStudyProjectUI.this);
                        onePreference.setTitle(rlClassifies.get(i).getClassify_name());
                        onePreference.setKey("settings_live_classify_" + rlClassifies.get(i).getUid());
                        mClassifyList.add(onePreference);
                    }
                }
                isLoadedClassifyList = true;
            }

            @Override
            public boolean onRequestFailure(int i, String s) {
                isLoadedClassifyList = true;
                return false;
            }
        });
    }

    private void loadLivingContact() {
        RLLiveHelper.getInstance().getLivingContact(new RLLiveHelper.OnResponseListener<List<RLLivingContact>>() {
            @Override
            public void onRequestResult(List<RLLivingContact> rlLivingContacts) {
                // Joins contacts as "name\tphone" lines without a trailing newline; two contacts
                // give "A\t1\nB\t2". The text is kept for onRequestResult and shown at once in the
                // read-only row.
                if (rlLivingContacts == null || rlLivingContacts.isEmpty()) {
                    return;
                }

                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < rlLivingContacts.size(); i++) {
                    RLLivingContact item = rlLivingContacts.get(i);
                    buffer.append(item.getName() + "\t" + item.getPhone());
                    if (i + 1 < rlLivingContacts.size()) {
                        buffer.append("\n");
                    }
                }
                bhtContact = buffer.toString();
                setBHTLiveSafe(bhtContact);
            }

            @Override
            public boolean onRequestFailure(int i, String s) {
                return false;
            }
        });
    }

    /**
     * 当Activity被系统回收掉时调用重置保存状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the camera helper keep the pending photo state if the activity is destroyed while
        // the camera app is open.
        super.onSaveInstanceState(outState);
        if (mCameraIntentHelper != null) {
            mCameraIntentHelper.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A recreated activity has no helper yet, so one is built before restoring. Without it,
        // results 100 and 101 would be ignored.
        if (mCameraIntentHelper == null) {
            setupCameraIntentHelper();
        }
        if (mCameraIntentHelper != null) {
            mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
        }
    }

    private void setupCameraIntentHelper() {
        // A found photo is scaled to a suitable bitmap, shown as the cover and encoded into the
        // bean. The cover flag is switched to 0. An unreadable photo (null bitmap) changes
        // nothing; the other callbacks only log.
        mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {
            @Override
            public void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees) {
                StartStudyProjectUI.this.photoUri = photoUri;
                LogUtil.d(TAG, "Photo uri found: %s ", photoUri);
                Bitmap suitableBitmap = BitmapHelper.getSuitableBitmap(RLFileUtil.getPath(StartStudyProjectUI.this, photoUri));
                if (suitableBitmap != null) {
                    setLiveCoverImage(null, suitableBitmap);
                    isUpdateCoverImage = 0;
                }
            }

            @Override
            public void deletePhotoWithUri(Uri photoUri) {
                BitmapHelper.deleteImageWithUriIfExists(photoUri, StartStudyProjectUI.this);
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
            public void logException(Exception exception) {
                LogUtil.printErrStackTrace(TAG, exception, "Something went wrong. Please try again.:");
            }
        });
    }

    @Override
    public void downloadFail(String url) {
        //下载文件失败
    }

    @Override
    public void uploadFail(String url) {
        // OSS may call back off the main thread, so each callback is handed to the main-looper
        // handler.
        handler.obtainMessage(4, url).sendToTarget();
    }

    @Override
    public void uploadComplete(OSSResult result) {
        Message message = handler.obtainMessage(3);
        message.obj = result;
        message.sendToTarget();
    }

    @Override
    public void updateProgress(int progress) {
        // Clamps the percentage to 0–100 before handing it to the handler in arg1.
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        Message message = handler.obtainMessage(5, progress);
        message.arg1 = progress;
        message.sendToTarget();
    }

    /**
     * Accepts the upload only when the server callback body is JSON whose "Status" is "OK",
     * compared without regard to case. It then stores the returned "object" value as the bean's
     * object key. An empty body counts as a failure.
     */
    private boolean dealWithUploadDoc(PutObjectResult result) {
        String serverCallbackReturnBody = result.getServerCallbackReturnBody();
        if (!BackwardSupportUtil.isNullOrNil(serverCallbackReturnBody)) {
            JSONObject jsonObject = JSONObject.parseObject(result.getServerCallbackReturnBody());
            String status = jsonObject.getString("Status");
            if ("OK".equalsIgnoreCase(status)) {
                if (mChannelBean != null) {
                    mChannelBean.setObjectKey(jsonObject.getString("object"));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 加载频道返回
     */
    @Override
    public void onRequestResult(RLChannel info) {
        // A load finishing after the screen started closing is ignored.
        if (this.isFinishing()) {
            return;
        }

        dismissDialog();
        if (info != null) {
            // The contact text fetched earlier, or "", is copied onto the loaded channel.
            mChannel = info;
            mChannel.setBhtLiveSafe(!TextUtils.isEmpty(bhtContact) ? bhtContact : "");
        }

        // An existing bean (already built in edit mode) is kept, so unsaved edits are not
        // overwritten by the server copy.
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
            //观看模式下判断是否有回放 或者精彩回顾
            showBroadcastPlayer();
        }
        notifyChanged();

        // The channel password is fetched separately for channels that are neither closed nor
        // broadcast, unless the screen was opened with EXTRA_JUMP_TYPE 0. mChannel must be
        // non-null here, which holds because the channel path started with one from the intent.
        if (!mChannel.isLiveClose() && !mChannel.isTheBroadcast() && editJumpType != 0) {
            liveDetail();
        }
        // Runs last so every row, including those that depend on the loaded channel's state, is
        // rebuilt from the final data.
        initPreference();
    }

    public void liveDetail() {
        // Only the password from the detail response is copied into the bean, for use by the
        // watch-limit editor and the submit.
        RLLiveHelper.getInstance().liveDetail(mChannel.getLive_id(), new RLLiveHelper.OnResponseListener<RLLiveBean>() {
            @Override
            public void onRequestResult(RLLiveBean rlLiveBean) {
                if (mChannelBean != null) {
                    mChannelBean.setPassword(rlLiveBean.getPassword());
                }
            }

            @Override
            public boolean onRequestFailure(int i, String s) {
                return false;
            }
        });
    }

    @Override
    public boolean onRequestFailure(int error, String msg) {
        dismissDialog();
        if (mFooterView != null) {
            mFooterView.showButton(false, true);
        }
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }
    //region  scroll to clear focus

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtil.d(TAG, "onScrollStateChanged %d ", scrollState);
        // Only a finger drag hides the keyboard and clears focus; flings and idle states do not.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // 触摸滑动 
            hideSoftKeyboard();
            clearFocus();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Logs positions only.
        LogUtil.d(TAG, "onScroll firstVisibleItem %d , visibleItemCount %d , totalItemCount %d ",
                firstVisibleItem,
                visibleItemCount,
                totalItemCount);
    }

    /**
     * The share dialog is created once and reused. New arguments are set only when a bundle is
     * given, so a call with null keeps any earlier arguments.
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
