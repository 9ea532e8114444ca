/*
 * Hosts an interactive whiteboard session inside a live or conference screen: it creates or joins
 * a room through MainDisplayPresenter, builds a WhiteBoardView for drawing, and shows a page bar,
 * pen panels and an upload progress bar. Presenter callbacks and broadcasts drive the state: room
 * join or create, document upload, conversion and download, viewport changes, and lock or unlock
 * of the room. Toolbar and pen-panel callbacks set the pen type, colour, shape and width through
 * FunManager. Much of the state is shared through static or singleton holders
 * (WbssManagerUtil.room, CustomWbssManager, FunManager.penType, LiveService), so initView must run
 * before most other methods, since they dereference the views it binds.
 */
package com.yuntongxun.plugin.live.ui.whiteboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.ConfToasty;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.helper.CompressUtils;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.FileAccessor;
import com.yuntongxun.plugin.common.common.utils.FileUtils;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.common.view.ConfSettingItem;
import com.yuntongxun.plugin.common.view.progressbar.RoundCornerProgressBar;
import com.yuntongxun.plugin.conference.threeTee.view.activity.AVDConfActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.ui.activity.RLAbsLiveActivity;
import com.yuntongxun.plugin.live.ui.activity.RLLiveUI;
import com.yuntongxun.plugin.live.ui.helper.WBSS_SHOW_TYPE;
import com.yuntongxun.plugin.live.ui.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.live.ui.helper.YHCConferenceMgr;
import com.yuntongxun.plugin.live.widget.WbMoreMenuHelper;
import com.yuntongxun.wbss.ImageFloatWindow;
import com.yuntongxun.wbss.WhiteBoardView;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.bottom.widget.OnPenColorClickListener;
import com.yuntongxun.wbss.bottom.widget.OnPenShapeClickListener;
import com.yuntongxun.wbss.bottom.widget.OnPenStyleOnClickListener;
import com.yuntongxun.wbss.bottom.widget.OnProcessBottomControlClickListener;
import com.yuntongxun.wbss.bottom.widget.OnTopControlClickListener;
import com.yuntongxun.wbss.bottom.widget.PenColorView;
import com.yuntongxun.wbss.bottom.widget.PenShapeView;
import com.yuntongxun.wbss.bottom.widget.PenStyleView;
import com.yuntongxun.wbss.bottom.widget.WbssProcessBottomControlView;
import com.yuntongxun.wbss.bottom.widget.WbssProcessTopControllerView;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.main.callback.OnFileSelectClickListener;
import com.yuntongxun.wbss.main.callback.RoomIdCallBack;
import com.yuntongxun.wbss.main.presenter.MainDisplayPresenter;
import com.yuntongxun.wbss.main.presenter.MainDisplayPresenterImpl;
import com.yuntongxun.wbss.main.view.MainDisplayView;
import com.yuntongxun.wbss.main.widget.WbssEditTextMovable;
import com.yuntongxun.wbss.utils.WbssCode;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.yuntongxun.wbsssdk.ECWBSSDocumentManager;
import com.yuntongxun.wbsssdk.ECWBSSError;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;
import com.yuntongxun.wbsssdk.room.ECWBSSText;
import com.yuntongxun.wbsssdk.room.ViewPort;
import com.yuntongxun.wbsssdk.utils.ECWbssLogger;
import com.yuntongxun.wbsssdk.view.WbssUIView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

public class WbssProcessFragment extends CCPFragment implements MainDisplayView, OnTopControlClickListener,
        OnProcessBottomControlClickListener, OnPenColorClickListener, OnPenShapeClickListener, OnPenStyleOnClickListener,
        WbssEditTextMovable.OnCompleteListener,View.OnClickListener {
    /**
     * Created with the fragment and handed to WbssManagerUtil in initView; room, document and undo
     * actions all go through it.
     */
    private MainDisplayPresenter presenter = new MainDisplayPresenterImpl(this);
    /**
     * Static, so the last chosen colour is shared by every instance until onDestroy restores the
     * default. It is held as six hex digits without '#', and each use prefixes '#' before
     * Color.parseColor.
     */
    private static String DEFAULT_LINE_COLOR = "E02020";
    private WbssProcessTopControllerView topControl;
    private WbssProcessBottomControlView bottomControl;
    private TextView loadingView;
    private TextView nickView;
    private RelativeLayout mRootView;
    private RelativeLayout mGlRootView;
    private View defaultUpload;
    private String TAG = "YH" + "WbssProcessFragment";
    /**
     * Orders documents by ascending documentId by subtracting the two ids; it re-sorts the room's
     * document list in initView, onReadyShareDocument and isShareVisible.
     */
    private Comparator<ECWBSSDocument> documentComparator = (document, document1) -> document.getDocumentId() - document1.getDocumentId();
    /**
     * True when WbssManagerUtil reports that a room was already created, so onActivityCreated
     * re-enters that room and the create-success toast is skipped.
     */
    private boolean already;
    private int totalPages = 10;
    private boolean showShareTips = false;
    private float process = 0.0f;
    /**
     * Time of the last ACTION_DOWN on the board; an ACTION_UP less than 300 ms later counts as a
     * tap that reveals the top bar.
     */
    private long clickTime;
    private Animation topInAnimation;
    private Animation topOutAnimation;
    private Animation bottomInAnimation;
    private Animation bottomOutAnimation;
    /**
     * Posted on relyOnView by showOrHideTopBarView so the top bar hides itself 10 seconds after it
     * was last shown.
     */
    private Runnable hideTopBarRunnable = () -> showOrHideTopBarView(false);

    private WbMoreMenuHelper menuHelper;
    private PenShapeView penShapeView;
    private PenColorView penColorView;
    private PenStyleView penStyleView;

    /**
     * Each isShow flag means the matching pen panel opens on the next press of its toolbar button;
     * opening one panel clears its own flag and sets the other two, and gonePenSetting sets all
     * three.
     */
    private boolean isShowPenShape = true;
    private boolean isShowPenColor = true;
    private boolean isShowPenStyle = true;
    private LinearLayout pageView;
    /**
     * Last visible-area rectangle of the board from onViewPort; text input is refused while it is
     * null, and its changes move an open text box.
     */
    private ViewPort mViewPort;
    /**
     * Run on a background thread from onControlSave; takePictureRender hands back a bitmap, and
     * the file work then runs on the UI thread through runOnUiThread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mView != null) {
                mView.takePictureRender(bitmap -> getActivity().runOnUiThread(() -> {
                    // mkdir creates only this last directory, so the parent of
                    // FileAccessor.IMESSAGE_IMAGE has to exist already.
                    File appDir = new File(FileAccessor.IMESSAGE_IMAGE);
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // A millisecond timestamp names the file, so repeated saves do not overwrite
                    // one another.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File file = new File(appDir, fileName);
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        boolean isSucceed;
                        try {
                            // JPEG at quality 60; compress reports false on failure, which picks
                            // the failure toast below while the file and gallery steps still run.
                            isSucceed = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                            fos.flush();
                        } finally {
                            // Closing in finally releases the stream even when compress or flush
                            // throws; the IOException then reaches the outer catch.
                            fos.close();
                        }
                        // Registers the image with the media store and requests a scan of the file
                        // URI so it appears in the gallery.
                        MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), fileName, null);
                        Uri uri = Uri.fromFile(file);
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        if (isSucceed) {
                            ConfToasty.success("保存成功");
                        } else {
                            ConfToasty.error("保存失败");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ConfToasty.error("保存失败");
                    }
                }));
            }
        }
    };
    private ImageButton ib_last;
    private ImageButton ib_next;
    private TextView tv_page;
    private boolean shareVisible = true;
    public boolean notEdit = false;
    /**
     * Page count of the shown document; flushPageIndexShow compares the current page against it to
     * disable the next arrow, and it goes back to 10 when the plain whiteboard is chosen.
     */
    private int MAX_PAGE_COUNT = 10;
    /**
     * Shape passed to FunManager on room creation and when the pen type changes; onPenShape
     * updates it.
     */
    private int currentLineShape = 1;
    /**
     * Font size in dp for text input; it sets the width of the text box and, converted to pixels,
     * the size of the text added to the board.
     */
    private int currentFontSize = 20;
    private int currentPenSize = 1;

    /**
     * Set to 1 once a room is joined or created and to 0 by backBtnPressed; onClick refuses to
     * toggle edit mode while it is 0.
     */
    private int realEnterRoom;
    private int currentPage;
    /**
     * 切换锁定
     */
    private int toggleState;
    /**
     * Receives room ids and exit, close and top/bottom bar state changes; several paths
     * (exitWhiteboard, innerExitRoom) depend on it being set.
     */
    private RoomIdCallBack callBack;
    public WhiteBoardView mView;
    /**
     * True while an upload is in progress (set in onStartShareDoc); it blocks the add entry in
     * getHeaderAndFootView and controls whether conversion errors are toasted.
     */
    public boolean isUploadFiled;
    private TextView uploadTv;
    private RoundCornerProgressBar uploadProcess;
    private ECWBSSDocument document;
    private ImageFloatWindow mFloatWindow;
    /**
     * External view hosted inside this fragment's root; it is the top bar that
     * showOrHideTopBarView animates, and it is removed again in onDestroy.
     */
    private View relyOnView;

    public WbssProcessFragment(RoomIdCallBack callBack) {
        this.callBack = callBack;
    }

    public WbssProcessFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only live activities get the status-bar request; activity is rechecked for null after
        // the cast.
        if (getActivity() instanceof RLAbsLiveActivity) {
            RLAbsLiveActivity activity = (RLAbsLiveActivity) getActivity();
            if (activity != null) {
                activity.requestStatusBars(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setRelyOnView(View relyOnView) {
        this.relyOnView = relyOnView;
    }

    public void setWhiteboardVisibility(boolean visible) {
        if (mView != null) {
            mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mView == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!notEdit) {
                ib_next.setVisibility(View.VISIBLE);
            }
        } else {
            if (!notEdit) {
                ib_next.setVisibility(View.GONE);
            }
        }
        dealPageLp();
        if(document != null && document.getPageCount() == 1){
            ib_next.setVisibility(View.GONE);
            ib_last.setVisibility(View.GONE);
        }
        switchPageState(LiveService.isWbHost());
    }

    @Override
    public int getLayoutId() {
        return R.layout.yhc_fragment_wbss_process;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        already = WbssManagerUtil.getInstance().selfAlreadyCreate;
        initView();
        if (already) {
            //开启中---来到房间
            ECWBSSRoom room = new ECWBSSRoom();
            room.setRoomId(CustomWbssManager.getInstance().getRoomId());
            presenter.handlerCreateRoom(room);
            if (CustomWbssManager.getInstance().convertError) {
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_convert_fail));
            } else if (!CustomWbssManager.getInstance().convertError && WbssManagerUtil.room != null && WbssManagerUtil.room.getDocumentList().size() == 0) {
                upLoadDocSuccess();
                showUploadView(true);
            } else {
                if (WbssManagerUtil.room == null || !LiveService.isWbHost()) {
                    showUploadView(true);
                } else {
                    int currentDocId = WbssManagerUtil.room.getCurrentDocId();
                    ECWBSSDocument curDocument = WbssManagerUtil.room.getCurDocument(currentDocId);
                    if (curDocument != null && curDocument.getRoomId() == CustomWbssManager.getInstance().getRoomId()) {
                        presenter.onShareDocument(currentDocId, null);
                    }
                }
            }
        }
        if (presenter != null) {
            presenter.registReceiverListener();
        }
        // These four actions are the ones handleReceiver handles: lock, unlock, conversion
        // progress and download progress.
        registerReceiver(new String[]{"com.yuntongxun.action.intent.wbss_operate_lock", "com.yuntongxun.action.intent.wbss_operate_unlock", "com.yuntongxun.action.intent.doc_convert_process", "com.yuntongxun.action.intent.doc_down_load_process"});
        showOrHideTopBarView(true);
        setWbssHostNick();
    }

    /**
     * Goes through the presenter when it exists and calls FunManager directly otherwise; roomId is
     * used only in that fallback. On error code 200 the page count and the page label take the
     * shared document's values.
     */
    public void onShareDocument(int roomId, int docId) {
        if (presenter != null) {
            presenter.onShareDocument(docId, (i, document) -> {
                if (i.getErrorCode() == 200) {
                    MAX_PAGE_COUNT = document.getPageCount();
                    flushPageIndexShow(document.getCurrentPage(), document.getPageCount());
                }
            });
        } else {
            FunManager.shareDocument(roomId, docId, (i, document) -> {
                if (i.getErrorCode() == 200) {
                    MAX_PAGE_COUNT = document.getPageCount();
                    flushPageIndexShow(document.getCurrentPage(), document.getPageCount());
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LiveService.isInMainActivity = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showOrHideTopBarView(true);
        }
    }

    /**
     * mode true means editable, so notEdit becomes its inverse. The bottom controls are shown only
     * when they are hidden and mode is true; every other case sets them GONE. The float window
     * follows mode.
     */
    public void setLiveMode(boolean mode) {
        switchPageState(mode);
        notEdit = !mode;
        if (bottomControl != null) {
            if (bottomControl.getVisibility() != View.VISIBLE && mode) {
                setBottomControlVisibility(View.VISIBLE);
            } else {
                setBottomControlVisibility(View.GONE);
            }
            bottomControl.isWbHost(LiveService.isWbHost(), !mode);
        }
        if (mFloatWindow != null) {
            mFloatWindow.setVisibility(mode ? View.VISIBLE : View.GONE);
        }
    }

    public void hidePenSettingView() {
        if (bottomControl != null) {
            bottomControl.hidePenSetting();
            dealPageLp();
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if (intent == null) {
            return;
        }
        if ("com.yuntongxun.action.intent.wbss_operate_lock".equals(intent.getAction())) {
            if (bottomControl != null) {
                bottomControl.isWbHost(LiveService.isWbHost(), true);
            }
            if (LiveService.isCreator()) {
                return;
            }
            if (LiveService.isWbHost()) {
                return;
            }
            if (!notEdit) {
                removeEdit();
            }
            if (getActivity() instanceof RLLiveUI || getActivity() instanceof AVDConfActivity) {
                mFloatWindow.setVisibility(View.GONE);
            }
        } else if ("com.yuntongxun.action.intent.wbss_operate_unlock".equals(intent.getAction())) {
            if (mFloatWindow != null && mFloatWindow.getVisibility() != View.VISIBLE) {
                mFloatWindow.setVisibility(View.VISIBLE);
            }
            if (bottomControl != null) {
                bottomControl.isWbHost(LiveService.isWbHost(), false);
            }
            if (LiveService.isCreator()) {
                return;
            }
            if (LiveService.isWbHost()) {
                return;
            }
        } else if ("com.yuntongxun.action.intent.doc_convert_process".equals(intent.getAction())) {
            float convertProcess = intent.getFloatExtra("convert_process", 0f);
            // The progress bar spans 0 to 300 across three stages: upload fills 0–100, conversion
            // 100–200 and download 200–300. A conversion fraction of 0.5 gives 100 + 50 = 150.
            uploadProcess.setProgress(100 + convertProcess * 100);
        } else if ("com.yuntongxun.action.intent.doc_down_load_process".equals(intent.getAction())) {
            float downLoadProcess = intent.getFloatExtra("down_load_process", 0f);
            uploadProcess.setProgress(200 + downLoadProcess * 100);
            // A download fraction of 1 or more means the last stage is finished, so the progress
            // views are hidden.
            if (downLoadProcess >= 1f) {
                showUploadView(false);
            }
        }
    }

    /**
     * 初始化 UI
     */
    private void initView() {
        // Runs once from onActivityCreated and binds every view that the other methods use;
        // WbssManagerUtil.room must be non-null here because its document list is sorted below.
        WbssManagerUtil.getInstance().setMainDisplayPresenter(presenter);
        if (WbssManagerUtil.onWbssConfigListener != null) {
            WbssManagerUtil.onWbssConfigListener.success(already);
        }
        nickView = (TextView) findViewById(R.id.rlytx_nick_name);
        loadingView = (TextView) findViewById(R.id.rlytx_loading);
        topInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rlytx_push_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rlytx_push_top_out);
        bottomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rlytx_push_bottom_in);
        bottomOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rlytx_push_bottom_out);
        mRootView = (RelativeLayout) findViewById(R.id.wbssment_rootView);
        if (relyOnView != null) {
            // A view can have only one parent, so relyOnView is detached from any previous parent
            // before it is added to this root.
            if (relyOnView.getParent() != null) {
                ((ViewGroup) relyOnView.getParent()).removeView(relyOnView);
            }
            mRootView.addView(relyOnView);
        }
        mGlRootView = (RelativeLayout) findViewById(R.id.glsurfaceview);

        bottomControl = (WbssProcessBottomControlView) findViewById(R.id.botton_controller);
        bottomControl.setOnProcessBottomControlClickListener(this);
        bottomControl.isWbHost(LiveService.isWbHost(), !LiveService.getInstance().isRoomCanIndicate());
        // The bottom bar has no height until layout is done; the listener waits for a positive
        // height, then removes itself so the margin update runs once.
        bottomControl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bottomControl.getHeight() <= 0) {
                    return;
                }
                bottomControl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setNickViewMargin(LiveService.isWbHost());
            }
        });
        topControl = (WbssProcessTopControllerView) findViewById(R.id.top_controller);
        pageView = (LinearLayout) findViewById(R.id.rlytx_page_root);
        topControl.setOnTopControlClickListener(this);
        topControl.isWbssHost(LiveService.isWbHost(), LiveService.isCreator());
        mFloatWindow = (ImageFloatWindow) findViewById(R.id.is_change);
        mFloatWindow.setOnClickListener(this);
        ib_last = (ImageButton) findViewById(R.id.ib_last);
        ib_last.setOnClickListener(this);
        ib_next = (ImageButton) findViewById(R.id.ib_next);
        ib_next.setOnClickListener(this);
        tv_page = (TextView) findViewById(R.id.tv_page);
        // The page label is display-only; page changes come from the two arrow buttons.
        tv_page.setOnClickListener(null);
        Collections.sort(WbssManagerUtil.room.getDocumentList(), documentComparator);
        boolean host = LiveService.isWbHost();
        boolean creator = LiveService.isCreator();
        uploadProcess = (RoundCornerProgressBar) findViewById(R.id.file_upload_process);
        uploadTv = (TextView) findViewById(R.id.upload_tv);
        topControl.setConfId(LiveService.getInstance().getMeetingNo());
        // A participant who is neither creator nor host, in a room that does not allow drawing,
        // starts in browse mode without the float window; everyone else starts in edit mode.
        if ((!LiveService.getInstance().isRoomCanIndicate() && !creator && !host)) {
            removeEdit();
            mFloatWindow.setVisibility(View.GONE);
        } else {
            handleOpenEditUI(true);
        }
        initPenSetting();
    }

    private void initPenSetting() {
        penColorView = (PenColorView) findViewById(R.id.pen_color);
        penColorView.setOnPenSettingClickListener(this);

        penShapeView = (PenShapeView) findViewById(R.id.pen_shape);
        penShapeView.setShapeClickListener(this);

        penStyleView = (PenStyleView) findViewById(R.id.pen_style);
        penStyleView.setPenStyleOnClickListener(this);
    }

    /**
     * Gives the page label a 12 dp bottom margin in portrait; in landscape the margin is left as
     * it is.
     */
    private void dealPageLp(){
        if(tv_page == null){
            return;
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv_page.getLayoutParams();
        int defaultMargin = DensityUtil.dip2px(12);
        if (!LiveService.getInstance().isLandscape()) {
            linearParams.bottomMargin = defaultMargin;
        }
        tv_page.setLayoutParams(linearParams);
        tv_page.invalidate();
    }
    /**
     * Builds a document-picker entry: style 1 is the plain whiteboard and shares document 0,
     * resets the page count to 10 and clears the current document; style 2 is the add entry and
     * only refuses while an upload is running. Other styles keep the inflated layout unchanged.
     */
    private View getHeaderAndFootView(int pageStyle, ViewGroup rootView) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_selected_wbss, rootView, false);
        ImageView iv = (ImageView) view.findViewById(R.id.image);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        if (pageStyle == 1) {
            iv.setImageResource(R.drawable.wbss_none_icon);
            tv.setText("白板");
            tv.setTextColor(Color.WHITE);
        } else if (pageStyle == 2) {
            iv.setImageResource(R.drawable.wbss_add_icon);
            tv.setText("添加");
        }
        view.setOnClickListener(view1 -> {
            if (pageStyle == 1) {
                presenter.onShareDocument(0, null);
                MAX_PAGE_COUNT = 10;
                document = null;
            } else {
                if (isUploadFiled) {
                    ConfToasty.error("当前已有文件正在上传,请稍候");
                    return;
                }
            }
        });
        return view;
    }

    @Override
    public void showJoinRoomSuccess(int roomId) {
        if (!isAdded()) {
            return;
        }
        if (!LiveService.isWbHost()) {
            int currentDocId = WbssManagerUtil.room.getCurrentDocId();
            ECWBSSDocument curDocument = WbssManagerUtil.room.getCurDocument(currentDocId);
            convertDocSuccess(curDocument);
        }
        if (callBack != null) {
            callBack.setJoinRoomId(roomId);
        }
        FunManager.penType = WbssCode.PenType.PEN;
        requestDisallowPathZoom();
        FunManager.setLineWidth(currentPenSize, CustomWbssManager.getInstance().getRoomId());
        onPenColor(DEFAULT_LINE_COLOR);
        realEnterRoom = 1;
    }

    @Override
    public void showJoinRoomFail(int reason) {
        if (!isAdded()) {
            return;
        }
        ConfToasty.info("加入房间失败" + reason);
        backBtnPressed();
    }

    @Override
    public void showCreateRoomSuccess(int roomId, final int mCurPage, final int totalPage) {
        if (!isAdded()) {
            return;
        }
        // Room id 0 is treated as no room and ignored.
        if (roomId == 0) {
            return;
        }
        // All setup here, including page index and line settings, runs only when a callback is
        // set; the success toast is skipped when the room was re-entered.
        if (callBack != null) {
            callBack.setCreateRoomId(roomId);
            this.MAX_PAGE_COUNT = totalPage;
            FunManager.penType = WbssCode.PenType.PEN;
            requestDisallowPathZoom();
            setPageIndex(mCurPage, MAX_PAGE_COUNT);
            realEnterRoom = 1;
            FunManager.setLineWidth(currentPenSize, CustomWbssManager.getInstance().getRoomId());
            FunManager.setLineColor(Color.parseColor("#" + DEFAULT_LINE_COLOR), CustomWbssManager.getInstance().getRoomId());
            FunManager.setLineShape(currentLineShape, CustomWbssManager.getInstance().getRoomId());
            if (!already) {
                ConfToasty.success("开启共享成功");
            }
        }
    }

    @Override
    public void showCreateRoomFail(int reason) {
        if (!isAdded()) {
            return;
        }
        ConfToasty.info("开启共享失败" + reason);
        backBtnPressed();
    }

    @Override
    public void initWbssShowConfig(int roomId) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mGlRootView != null) {
            mGlRootView.removeAllViews();
        }
        mView = null;
        mView = new WhiteBoardView(getActivity(), roomId);
        mView.setZOrderMediaOverlay(true);
        mView.setOnWhiteBoardViewListener(new WhiteBoardView.OnWhiteBoardViewListener() {
            @Override
            public void onMove() {
            }

            @Override
            public void scale() {
            }
        });
        mView.setOnWbssUIViewTouchListener(new WbssUIView.OnWbssUIViewTouchListener() {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return false;
            }

            @Override
            public boolean isCanDraw(int roomId) {
                // Drawing is refused to non-hosts when the room does not allow it, and while a
                // text box is open, so typing does not also draw strokes.
                if (!LiveService.getInstance().isRoomCanIndicate() && !LiveService.isWbHost()) {
                    LogUtil.d(TAG, "isCanDraw false");
                    return false;
                }
                if (isInputTextMode()) {
                    LogUtil.d(TAG, "isInputTextMode false");
                    return false;
                }
                LogUtil.d(TAG, "isCanDraw true");
                return true;
            }

            @Override
            public boolean isEarseMode() {
                ECWbssLogger.d(TAG, "####onTouchEvent - isEarseMode %s ", FunManager.penType);
                return FunManager.penType == WbssCode.PenType.ERASER;
            }
        });
        // Closes open pen panels on any touch; for non-drawing participants it only reveals the
        // top bar. Returning true in browse mode consumes the event.
        mView.setOnTouchListener((v, event) -> {

                if (penColorView != null && penStyleView != null && penShapeView != null && (penColorView.getVisibility() == View.VISIBLE || penStyleView.getVisibility() == View.VISIBLE || penShapeView.getVisibility() == View.VISIBLE)) {
                    gonePenSetting();
                }
                if (!LiveService.getInstance().isRoomCanIndicate() && !LiveService.isWbHost()) {
                    showOrHideTopBarView(true);
                    return false;
                }
                if (notEdit) {
                    return true;
                }
                // In text mode a single-finger touch opens a text box at the raw touch point, only
                // if the box fits inside the viewport. descriptionWidth is half the pixel value
                // DensityUtil.dip2px gives for the font size: if that gives 40, descriptionWidth
                // is 20, and the touch must be more than 20 px past the left and top edges and
                // more than 40 px short of the right and bottom edges.
                if (FunManager.penType == WbssCode.PenType.FontText && event.getPointerCount() <= 1) {
                    int descriptionWidth = DensityUtil.dip2px(currentFontSize) / 2;
                    float startX = event.getRawX();
                    float startY = event.getRawY();
                    LogUtil.i(TAG, "point[%f , %f ] \n ViewPort %s ", event.getRawX(), event.getRawY(), mViewPort);
                    // 没有可视区域信息时不创建输入框
                    if (mViewPort == null) {
                        return false;
                    }
                    if ((event.getRawX() - descriptionWidth) <= mViewPort.getFromX()) {
                        return false;
                    }
                    if ((event.getRawY() - descriptionWidth) <= mViewPort.getFromY()) {
                        return false;
                    }
                    if (event.getRawX() + 2 * descriptionWidth >= mViewPort.getFromX() + mViewPort.getViewWidth()) {
                        return false;
                    }
                    if (event.getRawY() + 2 * descriptionWidth >= mViewPort.getFromY() + mViewPort.getViewHeight()) {
                        return false;
                    }
                    // Only one text box exists at a time, so any earlier one is removed before the
                    // new one is added at the touch point with a width of 2 * descriptionWidth.
                    removeEditTextMovable();
                    Rect rect = new Rect();
                    rect.left = (int) startX;
                    rect.top = (int) startY;
                    WbssEditTextMovable editText = new WbssEditTextMovable(getContext());
                    editText.setOnCompleteListener(this);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = rect.left;
                    lp.topMargin = rect.top;
                    lp.width = 2 * descriptionWidth;
                    editText.setLayoutParams(lp);
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    editText.setTextColor(Color.parseColor("#" + DEFAULT_LINE_COLOR));
                    mGlRootView.addView(editText);
                    editText.requestFocus();
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clickTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A press released within 300 ms counts as a tap, which reveals the top
                        // bar and tells the callback to show its bars.
                        if ((System.currentTimeMillis() - clickTime) < 300) {
                            showOrHideTopBarView(true);
                            if (callBack != null) {
                                callBack.switchTopAndBottomState(true);
                            }
                        }
                        break;
                }
                return false;

        });
        if (mGlRootView != null) {
            mGlRootView.addView(mView, mRootView.getWidth(), mRootView.getHeight());
        }
    }

    /**
     * Hiding shrinks the board to 1x1 pixels instead of removing it, so it stays attached; showing
     * sizes it to the container.
     */
    public void zoomWbssView(boolean zoom) {
        if (mView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        if (zoom) {
            layoutParams.width = mGlRootView.getWidth();
            layoutParams.height = mGlRootView.getHeight();
        } else {
            layoutParams.width = 1;
            layoutParams.height = 1;
        }
        mView.setLayoutParams(layoutParams);
    }

    /**
     * Changes a view only when its visibility differs from the requested one.
     */
    private void showOrHideView(boolean isShow, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (isShow && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            } else if (!isShow && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void repaint() {
        if (mView != null) {
            mView.rePaint();
        }
    }

    @Override
    public void onDismissWbss() {
        exitWhiteboard(true);
    }

    @Override
    public void leaveRoom() {
        if (callBack != null) {
            callBack.onExitRoom();
        }
    }

    @Override
    public void goActivion(Class activity) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void uploadProcessingShow(int voIpDocId, long uploadSize, long currentProcessSize) {
        uploadProcess.setProgress(currentProcessSize * 100 / uploadSize);
    }

    @Override
    public void fileConvertProcess(int docId, float process) {
        uploadProcess.setProgress(100 + process * 100);
    }

    @Override
    public void downloadProcessingShow(int docId, float current) {
        if (getContext() == null) {
            return;
        }
    }

    @Override
    public void onReadyPage(int vopDocId, ECWBSSDocument document) {
        if (LiveService.isOnlyWbHost()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (document == null || document.getDocumentId() == 0) {
            return;
        }
        if (document != null) {
            MAX_PAGE_COUNT = document.getPageCount();
        }
    }

    @Override
    public void upLoadDocSuccess() {
        //上传成功
        LogUtil.e(TAG, "fragment upLoadDocSuccess");
    }

    @Override
    public void upLoadDocFail(int reason) {
        showUploadView(false);
        if (reason != 368224) {
            isUploadFiled = false;
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_upload_fail) + reason);

        } else {
            isUploadFiled = false;
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_type_unsupport) + reason);
        }
    }

    @Override
    public void convertDocSuccess(ECWBSSDocument document) {
        CustomWbssManager.getInstance().convertError = false;
        if (LiveService.isWbHost()) {
            return;
        }
        if (document != null) {
            MAX_PAGE_COUNT = document.getPageCount();
        }
        if (WbssManagerUtil.room != null) {
            ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
            if (wbInfo != null && !TextUtil.isEmpty(wbInfo.getUserName())) {
                if (!showShareTips) {
                    showShareTips = true;
                    if (document != null && document.getDocumentId() > 0) {
                        ConfToasty.info(getString(R.string.rlytx_str_launch_doc_share, wbInfo.getUserName()));
                    } else {
                        ConfToasty.info(getString(R.string.rlytx_str_launch_wbss_share, wbInfo.getUserName()));
                    }
                }
            }
        }
    }

    /**
     * Sets the host's nickname text when one is known, yet both branches leave the nickname view
     * GONE.
     */
    public void setWbssHostNick() {
        ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
        if (wbInfo == null || BackwardSupportUtil.isNullOrNil(wbInfo.getUserName())) {
            if (nickView != null) {
                nickView.setVisibility(View.GONE);
            }
            return;
        }
        if (nickView != null) {
            nickView.setText(getString(R.string.rlytx_some_start_wbss, wbInfo.getUserName()));
            nickView.setVisibility(View.GONE);
        }
    }

    @Override
    public void convertDocFail() {
        // Recorded in the shared manager so that onActivityCreated shows the conversion failure
        // when the room is entered again.
        CustomWbssManager.getInstance().convertError = true;
        if (isUploadFiled) {
            ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_convert_fail));
        }
        isUploadFiled = false;
    }

    @Override
    public void flushPageIndexShow(int current, int totalCount) {
        setPageIndex(current, totalCount);
        if (currentPage == 1 && totalCount == 1) {
            ib_last.setEnabled(false);
            ib_next.setEnabled(false);
        } else if (current == 1) {
            ib_last.setEnabled(false);
            ib_next.setEnabled(true);
        } else if (current == MAX_PAGE_COUNT) {
            ib_last.setEnabled(true);
            ib_next.setEnabled(false);
        } else {
            ib_last.setEnabled(true);
            ib_next.setEnabled(true);
        }
    }

    @Override
    public void kickOut() {
        isUploadFiled = false;
        ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_kitout));
        presenter.kickOutRoom();
        presenter.exitRoom();
    }

    @Override
    public void loadPngImage(ECWBSSDocument document) {
        if (mView != null) {
            mView.loadPageImageToWindow(document.getRoomId(), document.getDocumentId(), document.getCurrentPage());
        }
    }

    @Override
    public void onReadyShareDocument(ECWBSSError ecError, final ECWBSSDocument document) {
        if (WbssManagerUtil.room == null || !CustomWbssManager.getInstance().readShare) {
        } else {
            if (ecError.getErrorCode() == 200) {
                presenter.onShareDocument(document.getDocumentId(), new ECWBSSDocumentManager.OnShareDocumentListener() {
                    @Override
                    public void onShareDocument(ECWBSSError ecError, ECWBSSDocument document) {
                        if (ecError.getErrorCode() == 200) {
                            MAX_PAGE_COUNT = document.getPageCount();
                            WbssProcessFragment.this.document = document;
                            if (presenter != null && presenter instanceof MainDisplayPresenterImpl) {
                                ((MainDisplayPresenterImpl) presenter).onReceiveShareDocNotify(document);
                            }
                        }
                        // Re-sorted after every share reply, successful or not, so the list stays
                        // in id order.
                        Collections.sort(WbssManagerUtil.room.getDocumentList(), documentComparator);
                    }
                });
            } else {
                if (isUploadFiled) {
                    ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_convert_fail));
                }
            }
            showUploadView(false);
            isUploadFiled = false;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartShareDoc() {
        isUploadFiled = true;
        showUploadView(true);
    }

    /**
     * Requires initView to have run, as both views are dereferenced without a null check.
     */
    private void showUploadView(boolean show) {
        uploadProcess.setVisibility(show ? View.VISIBLE : View.GONE);
        uploadTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRemoveDocument(ECWBSSError ecError, ECWBSSDocument document) {
        // Code 200 reports deletion, 361095 reports that the file is being shared and cannot be
        // deleted, and other codes are shown with the failure message.
        if (ecError.getErrorCode() == 200) {
            ConfToasty.success("删除成功");
        } else if (ecError.getErrorCode() == 361095) {
            ConfToasty.error("当前文件正在共享,不能删除");
        } else {
            ConfToasty.error("删除失败" + ecError.getErrorCode());
        }
    }

    @Override
    public void onChangeViewVisible(ECWBSSDocument document) {
        this.document = document;
        switchViewVisible(true);
    }

    @Override
    public void onViewPort(ViewPort port) {
        ViewPort oldViewPort = mViewPort;
        mViewPort = port;
        onWhiteBoardLocationChange(oldViewPort, mViewPort);
        if (WbssManagerUtil.room != null) {
            ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
            if (wbInfo != null && !TextUtil.isEmpty(wbInfo.getUserName())) {
                if (!showShareTips && !LiveService.isOnlyWbHost(wbInfo)) {
                    showShareTips = true;
                    if (document != null && document.getDocumentId() > 0) {
                        ConfToasty.info(getString(R.string.rlytx_str_launch_doc_share, wbInfo.getUserName()));
                    } else {
                        ConfToasty.info(getString(R.string.rlytx_str_launch_wbss_share, wbInfo.getUserName()));
                    }
                }
            }
        }
    }

    /**
     * Does nothing without both viewports. If the board's left edge moves from 100 to 130, offsetX
     * is 30 and the text box's left margin grows by 30 px, so the box moves with the board.
     */
    private void onWhiteBoardLocationChange(ViewPort oldViewPort, ViewPort mViewPort) {
        if (oldViewPort == null || mViewPort == null) {
            return;
        }
        //计算偏移量
        int offsetX = mViewPort.getFromX() - oldViewPort.getFromX();
        int offsetY = mViewPort.getFromY() - oldViewPort.getFromY();
        WbssEditTextMovable editText = (WbssEditTextMovable) mGlRootView.findViewWithTag("WbssEditTextMovable");
        if (editText != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            layoutParams.leftMargin += offsetX;
            layoutParams.topMargin += offsetY;
            editText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows or hides the page label's parent container, then applies the same flag to the page
     * arrows.
     */
    private void switchViewVisible(boolean show) {
        if (tv_page != null) {
            if (tv_page.getParent() != null) {
                ((ViewGroup) tv_page.getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
        switchPageState(show);
    }

    /**
     * Arrows are changed only while the page label is visible, and are shown only when show is
     * true and the user is the whiteboard host.
     */
    private void switchPageState(boolean show) {
        if (ib_next == null || ib_last == null) {
            return;
        }
        if (tv_page == null) {
            return;
        }
        if (tv_page.getVisibility() == View.GONE) {
            return;
        }
        boolean wbHost = LiveService.isWbHost();
        ib_next.setVisibility(show && wbHost ? View.VISIBLE : View.GONE);
        ib_last.setVisibility(show && wbHost ? View.VISIBLE : View.GONE);
    }

    public void backBtnPressed() {
        // Resets the entered and uploading flags and releases the shared manager before the
        // callback is told the user left.
        realEnterRoom = 0;
        isUploadFiled = false;
        CustomWbssManager.getInstance().release();
        leaveRoom();
    }

    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // Request code 4 is the one onActivityResult handles as a picked photo; a device
            // without a file picker only logs the error.
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.title_select_file)),
                    4);
        } catch (android.content.ActivityNotFoundException ex) {
            LogUtil.e(TAG, "showFileChooser error" + ex.getMessage());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result returns before super.onActivityResult is called.
        if (data == null) {
            return;
        }
        // 42: 选择文件, 58: 选择网络文件, 4: 选择图片
        if ((requestCode == 42
                || requestCode == 58
                || requestCode == 4)
                && !LiveService.isWbHost()) {
            ConfToasty.error(getString(R.string.yhc_str_sharing_failure));
            return;
        }
        String plselectData;
        switch (requestCode) {
            // Codes 4 and 42 differ only in the selection type given to the listener and the extra
            // key parsed; images are compressed before upload and other files are uploaded as they
            // are, with type 1.
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    YHCWbssSelectResult result = null;
                    if (YHCConferenceMgr.getManager().confWbssShowListener != null) {
                        result = YHCConferenceMgr.getManager().confWbssShowListener.onGetDocumentResult(WBSS_SHOW_TYPE.SELECT_PHOTO);
                    }
                    plselectData = YHCConferenceHelper.parseDataResult(getContext(), result, "plugin_select_photo_result", data);
                    if (TextUtil.isEmpty(plselectData)) {
                        ConfToasty.error(getString(R.string.yhc_str_upload_failure));
                        return;
                    }
                    if (FileUtils.isImage(plselectData)) {
                        compressAndUploadImg(plselectData);
                    }else {
                        presenter.uploadFile(plselectData, 1);
                    }
                }
                break;
            case 42:
                if (resultCode == Activity.RESULT_OK) {
                    YHCWbssSelectResult result = null;
                    if (YHCConferenceMgr.getManager().confWbssShowListener != null) {
                        result = YHCConferenceMgr.getManager().confWbssShowListener.onGetDocumentResult(WBSS_SHOW_TYPE.SELECT_FILE);
                    }
                    plselectData = YHCConferenceHelper.parseDataResult(getContext(), result, "plugin_select_file_result", data);
                    if (TextUtil.isEmpty(plselectData)) {
                        ConfToasty.error(getString(R.string.yhc_str_upload_failure));
                        return;
                    }
                    if (FileUtils.isImage(plselectData)) {
                        compressAndUploadImg(plselectData);
                    }else {
                        presenter.uploadFile(plselectData, 1);
                    }
                }
                break;
            case 58:
                if (resultCode == Activity.RESULT_OK) {
                    // A network file arrives as a path in the intent extra and is uploaded with
                    // type 3 without compression.
                    String filePath = data.getStringExtra("plugin_select_network_file_result");
                    if (TextUtil.isEmpty(filePath)) {
                        ConfToasty.error(getString(R.string.yhc_str_upload_failure));
                        return;
                    }
                    presenter.uploadFile(filePath, 3);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void compressAndUploadImg(String imgPath) {
        // Uploads the compressed copy, not the original; if compression fails, nothing is uploaded
        // and the sharing failure is shown.
        CompressUtils.compressFile(getContext(), imgPath, new CompressUtils.OnCompressResultListener() {
            @Override
            public void onCompressSuccess(File file) {
                presenter.uploadFile(file.getAbsolutePath(), 1);
            }

            @Override
            public void onCompressFail() {
                ConfToasty.error(getString(R.string.yhc_str_sharing_failure));
            }
        });
    }

    /**
     * Needs relyOnView; without it nothing happens. Showing cancels any pending hide before
     * posting a new one, so each call restarts the full 10000 ms window, and the slide-in
     * animation plays only when the bar was hidden.
     */
    private void showOrHideTopBarView(boolean show) {
        if (relyOnView == null) {
            return;
        }
        if (show) {
            relyOnView.removeCallbacks(hideTopBarRunnable);
            if (relyOnView.getVisibility() != View.VISIBLE) {
                relyOnView.startAnimation(topInAnimation);
            }
            relyOnView.setVisibility(View.VISIBLE);
            relyOnView.postDelayed(hideTopBarRunnable, 10000);
        }
        if (!show && relyOnView.getVisibility() != View.GONE) {
            relyOnView.startAnimation(topOutAnimation);
            relyOnView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        // Resets the fields that keep state across views; the static colour goes back to its
        // default so the next fragment does not inherit this session's colour.
        document = null;
        showShareTips = false;
        process = 0.0f;
        DEFAULT_LINE_COLOR = "E02020";
        if (relyOnView != null && mRootView != null) {
            // Detaches the borrowed top bar so its owner can attach it elsewhere.
            mRootView.removeView(relyOnView);
        }
        LogUtil.d(TAG, "onDestroy");
        if (mView != null) {
            mView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.is_change) {
            if (realEnterRoom == 0) {
                ToastUtil.show(R.string.click_tips);
                return;
            }
            gonePenSetting();
            if (!LiveService.getInstance().isRoomCanIndicate() && !LiveService.isWbHost()) {
                return;
            }
            if (notEdit) {
                openEdit();
            } else {
                removeEdit();
            }
        }
        if (id == R.id.ib_last) {
            FunManager.prevPage(CustomWbssManager.getInstance().getRoomId(), null);
        }else if(id == R.id.ib_next){
            FunManager.nextPage(CustomWbssManager.getInstance().getRoomId(), null);
        }
    }

    /**
     * 打开编辑状态去绘制白板
     */
    private void openEdit() {
        // Creates the board on first use when none has been built yet.
        if (mView == null) {
            initWbssShowConfig(CustomWbssManager.getInstance().getRoomId());
        }
        handleOpenEditUI(true);
    }


    /**
     * ps:统一处理UI
     */
    private void handleOpenEditUI(boolean forward) {
        // Enters edit mode. The next arrow shows only in landscape, where the top controls are
        // also hidden inside live or conference activities; a single-page document hides it again.
        // The bottom bar is shown, with its page margin, when it was GONE.
        notEdit = false;
        if (!LiveService.getInstance().isLandscape()) {
            ib_next.setVisibility(View.GONE);
        } else {
            ib_next.setVisibility(View.VISIBLE);
            if (getActivity() instanceof RLLiveUI || getActivity() instanceof AVDConfActivity) {
                topControl.setVisibility(View.GONE);
            } else {
                topControl.setVisibility(View.VISIBLE);
            }
        }
        if(document != null && document.getPageCount() == 1){
            ib_next.setVisibility(View.GONE);
        }
        dealPageLp();
        if (mView != null) {
            removeEditTextMovable();
        }
        if (callBack != null) {
            callBack.switchTopAndBottomState(forward);
        }
        if (bottomControl != null) {
            if (bottomControl.getVisibility() == View.GONE) {
                setBottomControlVisibility(View.VISIBLE);
                setPageIndexMargin(true);
            }
        }
        switchPageState(LiveService.isWbHost());
    }


    /**
     * 移除编辑态（恢复到浏览状态）
     */
    private void removeEdit() {
        // Leaves edit mode: drops any text box, tells the callback to hide its bars and, in live
        // or conference activities, hides the top and bottom controls. switchPageState then sets
        // the arrows by host status.
        if (getActivity() instanceof RLLiveUI || getActivity() instanceof AVDConfActivity) {
            topControl.setVisibility(View.GONE);
        }
        notEdit = true;
        ib_next.setVisibility(View.VISIBLE);
        dealPageLp();
        removeEditTextMovable();
        if(document != null && document.getPageCount() == 1){
            ib_next.setVisibility(View.GONE);
        }
        if (callBack != null) {
            callBack.switchTopAndBottomState(false);
        }
        if (getActivity() instanceof RLLiveUI || getActivity() instanceof AVDConfActivity) {
            if (bottomControl != null && bottomControl.getVisibility() == View.VISIBLE) {
                bottomControl.setVisibility(View.GONE);
                setPageIndexMargin(false);
            }
        }
        switchPageState(LiveService.isWbHost());
    }

    private void setBottomControlVisibility(int visibility) {
        if (bottomControl != null) {
            bottomControl.setVisibility(visibility);
        }
    }

    /**
     * The page bar sits 60 dp above the bottom while the bottom settings bar is shown and 20 dp
     * above it otherwise.
     */
    private void setPageIndexMargin(boolean isShowSetting) {
        if (pageView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageView.getLayoutParams();
        if (isShowSetting) {
            params.bottomMargin = BackwardSupportUtil.fromDPToPix(getContext(), 60);
        } else {
            params.bottomMargin = BackwardSupportUtil.fromDPToPix(getContext(), 20);
        }

        setNickViewMargin(isShowSetting);
    }

    private void setNickViewMargin(boolean isShowSetting) {
    }

    /**
     * 设置 页码 信息
     *
     * @param currentPage 当前页
     * @param totalPages  总页数
     */
    public void setPageIndex(int currentPage, int totalPages) {
        // Updates the two fields read by flushPageIndexShow and writes the label as current/total,
        // for example 3/10; tv_page must already be bound.
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        tv_page.setText(currentPage + "/" + totalPages);
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            setNickViewMargin(LiveService.isWbHost());
        }
    }

    private void createDelDialog(final ECWBSSDocument document) {
        // The document is removed through the presenter only after the user confirms.
        new RXAlertDialog.Builder(getContext())
                .setMessage(R.string.del_wbss_file_tips)
                .setNegativeButton(R.string.app_cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.app_ok, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    presenter.removeDocument(document);
                }).create().show();
    }

    @Override
    public void onPause() {
        // Closes any dialog opened by this fragment before it leaves the foreground.
        dismissDialog();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void switchLock(final boolean checked, final int openStatus, final int closeStatus, final ConfSettingItem item) {
        // Sends openStatus when checked and closeStatus when not (the menu passes 4 and 5). On any
        // code other than 200 the switch is flipped back, with toggleState set first so the
        // resulting lock callback is ignored.
        LiveService.getInstance().setConfLockAction(!checked ? closeStatus : openStatus, errorInfo -> {
            LogUtil.d(TAG, "switchLock %d , %s ", errorInfo.errorCode, errorInfo.errorMsg);
            if (errorInfo.errorCode != 200) {
                ConfToasty.error("锁定失败");
                if (item != null) {
                    toggleState = 1;
                    item.setCheck(!item.isChecked());
                }
            }
        });
    }

    @Override
    public void onBack() {
        // Any page type other than 0 closes the room through the callback; type 0 only returns to
        // browse mode.
        if (WbssManagerUtil.getInstance().pageType != 0) {
            if (callBack != null) {
                callBack.onCloseRoom();
            }
        } else {
            removeEdit();
        }
    }

    /**
     * Text boxes are found by the "WbssEditTextMovable" tag; nothing is removed before a board has
     * been created.
     */
    private void removeEditTextMovable() {
        if (mView != null) {
            View view = mGlRootView.findViewWithTag("WbssEditTextMovable");
            if (view != null) {
                mGlRootView.removeView(view);
            }
        }
    }

    @Override
    public void onControlPen() {
        // Toggles the shape panel: opening hides the colour and style panels and preselects the
        // free-line style.
        if (isShowPenShape) {
            goneDefaultView(penShapeView, penStyleView, penColorView);
            penShapeView.setLineStyleShow(WbssCode.PenStyle.FREE.ordinal());
            isShowPenShape = false;
            isShowPenStyle = true;
            isShowPenColor = true;
        } else {
            isShowPenShape = true;
            gonePenSetting();
        }
    }

    /**
     * 激光笔
     */
    @Override
    public void onControlLaserPen() {
        // The laser pen and eraser both set the shared pen type before applying it to the room
        // with the current shape, then close the panels and reset the shape panel's selection.
        FunManager.penType = WbssCode.PenType.LASER_PEN;
        FunManager.setPenType(WbssCode.PenType.LASER_PEN, CustomWbssManager.getInstance().getRoomId(), currentLineShape);
        requestDisallowPathZoom();
        gonePenSetting();
        if (penShapeView != null) {
            penShapeView.initDefault();
        }
    }

    @Override
    public void onControlEraser() {
        gonePenSetting();
        FunManager.penType = WbssCode.PenType.ERASER;
        FunManager.setPenType(WbssCode.PenType.ERASER, CustomWbssManager.getInstance().getRoomId(), currentLineShape);
        requestDisallowPathZoom();
        if (penShapeView != null) {
            penShapeView.initDefault();
        }
    }

    @Override
    public void onControlSetting(boolean what, View button) {
        // Toggles the colour panel in the same way; the two arguments are not used.
        if (isShowPenColor) {
            goneDefaultView(penColorView, penShapeView, penStyleView);
            isShowPenColor = false;
            isShowPenStyle = true;
            isShowPenShape = true;
        } else {
            isShowPenColor = true;
            gonePenSetting();
        }
    }

    @Override
    public void onControlUnDo() {
        // Passing null as the view to show only hides the listed panels.
        goneDefaultView(null, penStyleView, penColorView, penShapeView);
        if (presenter != null) {
            presenter.undo();
        }
    }

    @Override
    public void onControlClear() {
        goneDefaultView(null, penStyleView, penColorView, penShapeView);
        // Clears the current user's drawing in the room without waiting for a result.
        FunManager.clear(AppMgr.getUserId(), CustomWbssManager.getInstance().getRoomId(), null);
    }

    @Override
    public void onControlSwitchWbss() {
        isShareVisible(shareVisible);
    }

    /**
     * Flips shareVisible on each press, sorting the room's document list whenever it was true.
     */
    private void isShareVisible(boolean isShare) {
        if (isShare) {
            Collections.sort(WbssManagerUtil.room.getDocumentList(), documentComparator);
            shareVisible = false;
        } else {
            shareVisible = true;
        }
    }

    /**
     * Closes all three panels and resets their toggle flags, then highlights the bottom-bar item
     * matching the pen type: pen 0, laser 1, text 2, eraser 4. Other types leave the highlight
     * alone.
     */
    private void gonePenSetting() {

        if (penColorView != null && penStyleView != null && penShapeView != null) {
            penColorView.setVisibility(View.GONE);
            penStyleView.setVisibility(View.GONE);
            penShapeView.setVisibility(View.GONE);
            isShowPenColor = true;
            isShowPenShape = true;
            isShowPenStyle = true;
        }

        if (bottomControl != null && bottomControl.getVisibility() == View.VISIBLE) {
            switch (FunManager.penType) {
                case PEN:
                    bottomControl.checkTextViewByType(0);
                    break;
                case ERASER:
                    bottomControl.checkTextViewByType(4);
                    break;
                case LASER_PEN:
                    bottomControl.checkTextViewByType(1);
                    break;
                case FontText:
                    bottomControl.checkTextViewByType(2);
                    break;
                default:
                    break;

            }
        }
        //关闭无用的EditText
        removeEditTextMovable();
    }

    /**
     * Hides each visible view in gone, then shows view when it is not null.
     */
    private void goneDefaultView(View view, View... gone) {
        for (View goneItem : gone) {
            if (goneItem != null && goneItem.getVisibility() == View.VISIBLE) {
                goneItem.setVisibility(View.GONE);
            }
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onControlStyle() {
        if (isShowPenStyle) {
            isShowPenStyle = false;
            isShowPenColor = true;
            isShowPenShape = true;
            goneDefaultView(penStyleView, penColorView, penShapeView);
        } else {
            isShowPenStyle = true;
            gonePenSetting();
        }
    }

    @Override
    public void onControlMoreSet(View v) {
        goneDefaultView(null, penStyleView, penColorView, penShapeView);

        if (menuHelper == null) {
            menuHelper = new WbMoreMenuHelper(getContext());
        }
        menuHelper.setOnWhiteboardMenuListener(new WbMoreMenuHelper.OnWhiteboardMenuListener() {
            @Override
            public void onWhiteboardClear() {
                clearWhiteBoard(true);
            }

            @Override
            public void onWhiteboardLock(boolean lock, ConfSettingItem confSettingItem) {
                if (toggleState == 1) {
                    toggleState = 0;
                    return;
                }
                switchLock(lock, 4, 5, confSettingItem);
            }
        });

        menuHelper.setPopupGravity(Gravity.LEFT | Gravity.TOP);
        // Anchors the popup one and a half button widths to the right of the button and lifts it
        // by the LargePadding dimension.
        menuHelper.setOffsetX(v.getWidth() * 3 / 2);
        menuHelper.setOffsetY(-ResourceHelper.getDimensionPixelSize(getContext(), R.dimen.LargePadding));
        menuHelper.showPopupWindow(v);


    }

    public void clearWhiteBoard(boolean isTips) {
        // Clears the current user's drawing; the success toast appears only for code 200 when
        // isTips is true.
        FunManager.clear(AppMgr.getUserId(), CustomWbssManager.getInstance().getRoomId(), ((ecWBSSError, room) -> {
            if (ecWBSSError.getErrorCode() == 200 && isTips) {
                ToastUtil.show(R.string.rlytx_whiteboard_clear_success);
            }
        }));
    }

    @Override
    public void onControlSave() {
        // After confirmation the snapshot runnable starts on a new thread, since takePictureRender
        // is asynchronous and the file work is posted back to the UI thread.
        RXDialogMgr.showDialog(getActivity(), getString(R.string.app_tip), getString(R.string.rlytx_save_picture_wbss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new Thread(runnable).start();
            }
        }, null);
        goneDefaultView(null, penStyleView, penColorView, penShapeView);
    }

    @Override
    public void setOnFileSelectClickListener(OnFileSelectClickListener onFileSelectClickListener) {

    }

    @Override
    public void onControlFont() {
        // Switches to text mode, in which the board's touch listener opens a text box instead of
        // drawing.
        gonePenSetting();
        if (penShapeView != null) {
            penShapeView.initDefault();
        }
        FunManager.penType = WbssCode.PenType.FontText;
        requestDisallowPathZoom();
    }

    /**
     * 关闭会议
     */
    public void exitWhiteboard(boolean isDismissWbss) {
        // Dismissing always asks for confirmation here, and plain leaving never does.
        exitWhiteboard(isDismissWbss, isDismissWbss);
    }

    /**
     * 关闭会议（白板会议以及会控会议）
     *
     * @param isDismissWbss false 退出房间，true 解散房间
     * @param tips          是否弹出确认框
     */
    public void exitWhiteboard(boolean isDismissWbss, boolean tips) {
        if (getContext() == null) {
            return;
        }

        // Dismissing clears the whole room before leaving; with tips the confirmation dialog shows
        // a progress dialog while clearing, and acts only when a callback is set. Leaving without
        // dismissing skips the clear.
        if (isDismissWbss) {
            if (tips) {
                RXDialogMgr.showDialog((Context)getActivity(), getString(R.string.rlytx_close_wbss_share), (String)null, (dialog, id) -> {
                    if (callBack != null) {
                        showPostingDialog();
                        clearWhiteBoardRoom((ecWBSSError, room) -> {
                            dismissDialog();
                            innerExitRoom();
                        });
                    }
                }, (DialogInterface.OnClickListener) null);
            } else {
                clearWhiteBoardRoom((ecWBSSError, room) -> {
                    innerExitRoom();
                });
            }

        } else {
            innerExitRoom();
        }
    }

    private void innerExitRoom() {
        // callBack must be set, as both calls use it without a null check.
        callBack.onSwitchWbssOperate(false);
        callBack.onDismissRoom();//关闭会控会议
        document = null;
        removeEditTextMovable();
    }

    public void clearWhiteBoardRoom(ECWBSSRoomManager.OnClearRoomListener listener) {
        FunManager.clearAll(CustomWbssManager.getInstance().getRoomId(), listener);
    }


    @Override
    public void onPenColor(String color) {
        // Expects six hex digits without '#', such as "E02020", which becomes "#E02020" for
        // Color.parseColor; the pen type is then reapplied with shape 0.
        DEFAULT_LINE_COLOR = color;
        if (bottomControl != null) {
            bottomControl.setPenSelectColor(color);
        }
        FunManager.setLineColor(Color.parseColor("#" + color),
                CustomWbssManager.getInstance().getRoomId());
        FunManager.setPenType(FunManager.penType, CustomWbssManager.getInstance().getRoomId(), 0);
    }

    @Override
    public void onPenShape(int type) {
        // Picking a shape always returns the pen type to the normal pen and drops any open text
        // box.
        currentLineShape = type;
        FunManager.setLineShape(type, CustomWbssManager.getInstance().getRoomId());
        FunManager.penType = WbssCode.PenType.PEN;
        requestDisallowPathZoom();
        removeEditTextMovable();
    }

    /**
     * 根据当前笔类型设置白板是否禁止路径缩放
     */
    public void requestDisallowPathZoom() {
        if (mView != null) {
            // Passes true whenever a pen type is set and false only when FunManager.penType is
            // null.
            mView.requestDisallowPathZoom(FunManager.penType != null);
        }
    }

    public boolean isInputTextMode() {
        // True only when a text box is open and the pen type is text; isCanDraw uses it to block
        // drawing while typing.
        return mGlRootView.findViewWithTag("WbssEditTextMovable") != null && FunManager.penType == WbssCode.PenType.FontText;
    }

    @Override
    public void onPenFontSizeCallBack(int fontSize) {
        // Stored only; it takes effect for the next text box and the next text added.
        currentFontSize = fontSize;
    }

    @Override
    public void onPenSizeCallBack(int size) {
        // Applies the width to the room and reapplies the pen type with shape 0; currentPenSize is
        // not changed.
        FunManager.setLineWidth(size, CustomWbssManager.getInstance().getRoomId());
        FunManager.setPenType(FunManager.penType, CustomWbssManager.getInstance().getRoomId(), 0);
        requestDisallowPathZoom();
    }

    @Override
    public void onTextDone(EditText wbssEditTextMovable) {
        if (mGlRootView == null) {
            return;
        }
        if (wbssEditTextMovable == null || wbssEditTextMovable.getText().length() <= 0) {
            return;
        }
        View view = mGlRootView.findViewWithTag("WbssEditTextMovable");
        if (view == null) {
            return;
        }
        ECWBSSText text = new ECWBSSText();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        text.setPosX(layoutParams.leftMargin);
        text.setPosY(layoutParams.topMargin);
        text.setFontText(wbssEditTextMovable.getText().toString());
        text.setFontType("wbss_fangzheng_font.ttf");
        text.setFontSize(BackwardSupportUtil.fromDPToPix(getContext(), currentFontSize));
        text.setColor(Color.parseColor("#" + DEFAULT_LINE_COLOR));
        int result = FunManager.addText(text);
        if (result != 0) {
            ConfToasty.error(getString(R.string.rlytx_add_font_err));
        }
        //关闭无用的EditText
        mGlRootView.removeView(view);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void leaveRoomSuccess() {
    }

    @Override
    public void onSwitchWbss() {
    }
}
