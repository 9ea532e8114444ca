/*
 * Runs the shared whiteboard screen of a conference. It builds the drawing view, switches between
 * edit and read-only modes, pages through documents, and moves images, local files and library
 * documents into the room. MainDisplayPresenterImpl does the room and document work and reports
 * back through the MainDisplayView methods here: join and create results, upload, conversion and
 * download progress, and page changes. Broadcast intents for lock, unlock and progress arrive
 * through handleReceiver. When the RoomIdCallBack is a YHCRoomIdCallBack, it supplies host,
 * creator and lock state and receives exit, dismiss and lock-switch requests; the document list
 * and WbInfo live in the WbssManagerUtil and CustomWbssManager singletons.
 */
package com.yuntongxun.wbss.main.widget;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.helper.CompressUtils;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx;
import com.yuntongxun.plugin.common.common.utils.FileUtils;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.common.ui.tools.ActionSheetDialog;
import com.yuntongxun.plugin.common.view.progressbar.RoundCornerProgressBar;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.beans.WBSS_SHOW_TYPE;
import com.yuntongxun.wbss.beans.YHCWbssSelectResult;
import com.yuntongxun.wbss.bottom.view.adapter.SelectFileWbssAdapter;
import com.yuntongxun.wbss.bottom.widget.WbssControllerView;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.custom.NoneWbssActivity;
import com.yuntongxun.wbss.custom.VoiceVideoWbssActivity;
import com.yuntongxun.wbss.global.ConstData;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.main.callback.OnFileSelectClickListener;
import com.yuntongxun.wbss.main.callback.OnTopControlClickListener;
import com.yuntongxun.wbss.main.callback.OnWbssBottomControlClickListener;
import com.yuntongxun.wbss.main.callback.RoomIdCallBack;
import com.yuntongxun.wbss.main.callback.YHCRoomIdCallBack;
import com.yuntongxun.wbss.main.presenter.MainDisplayPresenterImpl;
import com.yuntongxun.wbss.main.view.MainDisplayView;
import com.yuntongxun.wbss.tools.StringTool;
import com.yuntongxun.wbss.tools.YHCWbssHelper;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.yuntongxun.wbsssdk.ECWBSSDocumentManager;
import com.yuntongxun.wbsssdk.ECWBSSError;
import com.yuntongxun.wbsssdk.core.tools.ECHandlerHelper;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;
import com.yuntongxun.wbsssdk.room.ViewPort;
import com.yuntongxun.wbsssdk.view.WbssRenderer;
import com.yuntongxun.wbsssdk.view.WbssUIView;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewWbssShowFragment extends CCPFragment implements MainDisplayView, OnTopControlClickListener, OnWbssBottomControlClickListener, View.OnClickListener {

    /**
     * Bottom toolbar of drawing tools. Its visibility doubles as the edit-mode marker: onResume
     * and the is_change click read it to decide whether editing is open.
     */
    private WbssControllerView wbssControllerView;
    /**
     * Built at field initialisation with this fragment as its view, so presenter callbacks can
     * start before onActivityCreated. initView also stores it in the WbssManagerUtil singleton.
     */
    private MainDisplayPresenterImpl presenter = new MainDisplayPresenterImpl(this);

    /**
     * Request code for image picks. It is also used for the fallback system chooser, so those
     * results go through the image branch of onActivityResult.
     */
    private final int REQUEST_CODE_LOAD_IMAGE = 4;
    /**
     * Request code for local file picks handed to the document-selection listener.
     */
    private final int REQUEST_CODE_LOAD_FILE = 42;
    private String TAG = "YH" + "NewWbssShowFragment";

    /**
     * Set to 0 just before selection is handed to confWbssShowListener, and set to 1 by onPause
     * and onStop. The delayed check in handleSelectImageIntent opens the system chooser only while
     * it is still 0.
     */
    private int pageJumpTag;

    //区分点击事件是否处于成功进入房间后的状态1预览或创建成功 ，0房间异常（如点击过快，未进行创建或预览和进房操作后就进行了点击事件）
    private int realEnterRoom;

    /**
     * True from onStartShareDoc until the upload or conversion fails, the share finishes, the user
     * is kicked out or leaves. While it is true, switchFileHeadOrFoot refuses to open the add-file
     * sheet.
     */
    public boolean isUploadFiled;

    /**
     * Flipped by isShareVisible on every onChangeWbss call, so the file list is re-sorted and
     * pushed to the adapter on every other call.
     */
    private boolean shareVisible = true;
    /**
     * True while the screen is read-only. The touch listener in initWbssShowConfig then consumes
     * every touch, and the lock broadcast acts only when this is false.
     */
    public boolean notEdit = true;
    //记录当前页数，
    private int currentPage;
    //ib_last  ib_next  tv_page  is_change
    private ImageButton ib_last;
    private ImageButton ib_next;
    private TextView tv_page;
    private ImageView is_change;
    private TextView tv_upload;
    /**
     * 是否已经存在
     */
    private boolean already;

    /**
     * The drawing surface, replaced on every initWbssShowConfig call. openEdit rebuilds it when it
     * is null.
     */
    public WbssUIView mView;
    
    /**
     * The document last shared successfully from this screen; it is null on the default page (id
     * 0). removeEdit and handleOpenEditUI read its id and page count to decide whether the
     * next-page button shows.
     */
    private ECWBSSDocument document;
    /**
     * Passed to FunManager for previous and next page, and ignores the result. The page label
     * changes only when the presenter calls flushPageIndexShow.
     */
    ECWBSSDocumentManager.OnGotoPageListener onGotoPageListener = new ECWBSSDocumentManager.OnGotoPageListener() {
        @Override
        public void onGotoPage(ECWBSSError e, ECWBSSDocument document) {
        }
    };

    /**
     * Page number at which the next button is disabled in flushPageIndexShow. It is 10 for the
     * default board, and otherwise the page count of the document shared or created last.
     */
    private int MAX_PAGE_COUNT = 10;


    /**
     * The no-argument constructor leaves callBack null. Every instanceof check then fails:
     * getWbssOperateState returns 0 and host status rests on localIsWbHost alone.
     */
    public NewWbssShowFragment(RoomIdCallBack callBack) {
        this.callBack = callBack;
    }

    public NewWbssShowFragment() {

    }


    //按documentId升序排列
    private Comparator<ECWBSSDocument> documentComparator = new Comparator<ECWBSSDocument>() {
        @Override
        public int compare(ECWBSSDocument documentL, ECWBSSDocument documentR) {
            // Ascending by document id. Ids 3 and 7 give -4, so 3 sorts first.
            return documentL.getDocumentId() - documentR.getDocumentId();
        }
    };

    private boolean isYHCCallBack(RoomIdCallBack callBack) {
        // Guards each getYHCCallBack cast below; a null callback gives false.
        return callBack instanceof YHCRoomIdCallBack;
    }

    private YHCRoomIdCallBack getYHCCallBack(RoomIdCallBack callBack) {
        return (YHCRoomIdCallBack) callBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_wbss_show;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be read before initView, because initView hands it to onWbssConfigListener.
        already = WbssManagerUtil.getInstance().selfAlreadyCreate;
        if (getArguments() != null) {
            // Missing arguments leave pageBackType at 0, which decides how onBack behaves.
            pageBackType = getArguments().getInt(PAGE_BACK_TYPE, 0);
        }
        // initView binds the views that initListener attaches clicks to, so this order is
        // required.
        initView();
        initListener();
        // Only a host, when CustomWbssManager reports share state 1, recreates the room from the
        // stored id and then restores the document state below.
        if (CustomWbssManager.getInstance().getCurrentShareState() == 1 && isWbHost(callBack)) {
            ECWBSSRoom room = new ECWBSSRoom();
            room.setRoomId(CustomWbssManager.getInstance().getRoomId());
            presenter.handlerCreateRoom(room);
            // A conversion failure left from an earlier attempt is reported first. Otherwise, when
            // there is no room or its list is not empty: with readShare set and a room present,
            // the last listed document is shared again if it belongs to the current room; in any
            // other case the upload progress views are shown. An existing room with an empty list
            // does nothing here.
            if (CustomWbssManager.getInstance().convertError) {
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_convert_fail));
            } else if (CustomWbssManager.getInstance().convertError || WbssManagerUtil.room == null || WbssManagerUtil.room.getDocumentList().size() != 0) {
                if (WbssManagerUtil.room != null && CustomWbssManager.getInstance().readShare) {
                    int size = WbssManagerUtil.room.getDocumentList().size();
                    if (size > 0) {
                        // initView has already sorted the list ascending, so this is the document
                        // with the highest id.
                        ECWBSSDocument document = WbssManagerUtil.room.getDocumentList().get(size - 1);
                        if (document.getRoomId() == CustomWbssManager.getInstance().getRoomId()) {
                            presenter.onShareDocument(document.getDocumentId(), null);
                        }
                    }
                } else {
                    showUploadView(true);
                }
            }
        }
        if (presenter != null) {
            // The presenter's receivers are registered first; the four actions listed next are
            // then delivered to handleReceiver.
            presenter.registReceiverListener();
        }
        registerReceiver(new String[]{"com.yuntongxun.action.intent.wbss_operate_lock", "com.yuntongxun.action.intent.wbss_operate_unlock", "com.yuntongxun.action.intent.doc_convert_process", "com.yuntongxun.action.intent.doc_down_load_process"});
    }

    private void initListener() {
        ib_last.setOnClickListener(this);
        ib_next.setOnClickListener(this);
        // The page label has no click action; only the arrows change pages.
        tv_page.setOnClickListener(null);
        is_change.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with the toolbar hidden turns editing back on through openEdit, which also
        // rebuilds mView if it was cleared.
        if (wbssControllerView.getVisibility() == View.GONE) {
            openEdit();
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if (intent == null) {
            return;
        }
        // Lock applies only while editing. The host keeps editing and the toolbar shows the lock;
        // everyone else drops to read-only.
        if ("com.yuntongxun.action.intent.wbss_operate_lock".equals(intent.getAction())) {
            if (!notEdit) {
                ConfToasty.info(R.string.wbss_conference_marked_locked);
                if (isWbHost(callBack)) {
                    //操作状态发生改变，创建者的显示状态
                    wbssControllerView.openLock(true);
                } else {
                    removeEdit();
                }
            }
        } else if ("com.yuntongxun.action.intent.doc_convert_process".equals(intent.getAction())) {
            // Conversion fills the 100–200 band of the shared bar, after the upload band 0–100. A
            // progress of 0.4 sets 140.
            float progress = intent.getFloatExtra("convert_process", 0);
            uploadProcess.setProgress((progress * 100) + 100);
        } else if ("com.yuntongxun.action.intent.doc_down_load_process".equals(intent.getAction())) {
            // Download fills the 200–300 band: 0.5 sets 250. At 1 or more the upload views are
            // hidden.
            float progress = intent.getFloatExtra("down_load_process", 0);
            uploadProcess.setProgress((progress * 100) + 200);
            if (progress >= 1) {
                showUploadView(false);
            }
        } else if ("com.yuntongxun.action.intent.wbss_operate_unlock".equals(intent.getAction())) {
            // On unlock a non-host's selected toggle is cleared, and non-hosts then re-enter edit
            // mode through openEdit. The host only has the lock indicator turned off.
            if (is_change.isSelected()) {
                if (!isWbHost(callBack)) {
                    is_change.setSelected(false);
                }
            }
            ConfToasty.info(getResources().getString(R.string.wbss_conference_marked_unlocked));
            if (isWbHost(callBack)) {
                //操作状态发生改变，创建者的显示状态
                wbssControllerView.openLock(false);
            } else {
                openEdit();
            }
        }
    }

    private void initView() {
        ib_last = (ImageButton) findViewById(R.id.ib_last);
        ib_next = (ImageButton) findViewById(R.id.ib_next);
        tv_page = (TextView) findViewById(R.id.tv_page);
        is_change = (ImageView) findViewById(R.id.is_change);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        // The presenter is placed in the singleton before the config listener is told whether the
        // room already existed.
        WbssManagerUtil.getInstance().setMainDisplayPresenter(presenter);
        if (WbssManagerUtil.onWbssConfigListener != null) {
            WbssManagerUtil.onWbssConfigListener.success(already);
        }
        wbssControllerView = (WbssControllerView) findViewById(R.id.botton_controller);
        wbssControllerView.setOnWbssBottomControlClickListener(this);
        is_change.setVisibility(View.VISIBLE);

        //按documentId排序
        Collections.sort(WbssManagerUtil.room.getDocumentList(), documentComparator);
        // The progress bar and its label are shared by the upload, conversion and download stages.
        uploadProcess = (RoundCornerProgressBar) findViewById(R.id.file_upload_process);
        uploadTv = (TextView) findViewById(R.id.upload_tv);
        // A locked room starts read-only for anyone who is neither creator nor host. Every other
        // user starts in edit mode.
        if (getWbssOperateState(callBack) == 1 && !isCreator(callBack) && !isWbHost(callBack)) {
            //默认全屏加锁，判断不为创建者(是创建者一定是白板持有者，所以只需判断是白板持有者)，移除可编辑状态，
            removeEdit();
            is_change.setSelected(false);
            ConfToasty.info(getString(R.string.wbss_conference_marked_locked));
        } else {
            //开启白板编辑状态，进行UI变化
            handleOpenEditUI();
        }
    }

    /**
     * Footer view for the file list. showUploadView removes it from the adapter and resets it to
     * null when hiding.
     */
    private View defaultUpload;

    private View getDefaultUploadView() {
        return defaultUpload;
    }

    private TextView uploadTv;
    private RoundCornerProgressBar uploadProcess;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onControlMoreSet() {
        showMoreSetPop();
    }

    @Override
    public void switchFileHeadOrFoot(int i) {
        // Value 1 returns to document 0 with the default page cap of 10 and clears document. Any
        // other value opens the add-file sheet, unless an upload is still running.
        if (i == 1) {//headImg
            presenter.onShareDocument(0, null);
            MAX_PAGE_COUNT = 10;
            document = null;
        } else {//footImg
            if (isUploadFiled) {
                ConfToasty.error(getString(R.string.yhc_conf_updata_file_wait));
                return;
            }
            showBottomPop();
        }
    }

    @Override
    public void switchFileOnItemClick(SelectFileWbssAdapter adapter, int cell) {
        // Adapter data is indexed by the clicked cell; a null entry is ignored.
        ECWBSSDocument document = adapter.getData().get(cell);
        if (document == null) {
            return;
        }
        //当前所选择页面与选中页面一致，不进行页面变换
        if (document.getDocumentId() == WbssManagerUtil.getInstance().currentShareId) {
            return;
        }
        // Shares the picked document and takes its page count as the cap used by
        // flushPageIndexShow.
        presenter.onShareDocument(document.getDocumentId(), null);
        MAX_PAGE_COUNT = document.getPageCount();
        this.document = document;
    }

    @Override
    public void switchFileOnItemLongClick(SelectFileWbssAdapter adapter, int cell) {
        ECWBSSDocument document = adapter.getData().get(cell);
        // Null entries and the document currently shared cannot be deleted; any other document
        // gets a confirmation dialog first.
        if (document == null || document.getDocumentId() == WbssManagerUtil.getInstance().currentShareId) {
            return;
        }
        createDelDialog(adapter.getData().get(cell));
    }

    @Override
    public void undo() {
        presenter.undo();
    }

    @Override
    public void redo() {
        presenter.redo();
    }

    @Override
    public void clearAll() {
        // Clears the board for the current user in the stored room, with no result listener.
        FunManager.clear(AppMgr.getUserId(), CustomWbssManager.getInstance().getRoomId(), null);
    }

    @Override
    public void savePic() {
        // The saving dialog stays up until the snapshot callback, which dismisses it first
        // whatever the result.
        showPostingDialog(getString(R.string.comm_saving));
        mView.takePictureRender(new WbssRenderer.OnSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bitmap) {
                dismissDialog();
                if (bitmap != null) {
                    try {
                        // Inserts the bitmap into the MediaStore image collection. A null bitmap
                        // or any exception during saving shows the failure toast.
                        MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "白板图", "description");

                        //采用隐式意图
                        RongXinApplicationContext.sendImplicitBroadcast(RongXinApplicationContext.getContext(), new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("your path"))));
                        ToastUtil.showMessage(R.string.comm_saved_successfully);
                    } catch (Exception e) {
                        ToastUtil.showMessage(R.string.comm_saved_failed);
                    }
                } else {
                    ToastUtil.showMessage(R.string.comm_saved_failed);
                }

            }
        });
    }

    @Override
    public void labelLock() {
        // Asks for the opposite of the current lock: state 1 sends false (unlock), any other state
        // sends true. Non-YHC callbacks get nothing.
        if (isYHCCallBack(callBack))
            getYHCCallBack(callBack).onSwitchWbssOperate(getWbssOperateState(callBack) != 1);
    }

    private void showMoreSetPop() {
        // Two-item sheet. The first item toggles the lock, with a label chosen from the current
        // state; the second stops sharing the whiteboard.
        new ActionSheetDialog(getActivity())
                .builder()
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .addSheetItem(
                        RongXinApplicationContext
                                .getContext()
                                .getString(
                                        getWbssOperateState(callBack) == 1? R.string.string_close_callout_lock
                                                : R.string.string_open_callout_lock),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (isYHCCallBack(callBack))
                                    getYHCCallBack(callBack).onSwitchWbssOperate(getWbssOperateState(callBack) != 1 ? true : false);
                            }
                        })
                .addSheetItem(
                        RongXinApplicationContext.getContext().getString(
                                R.string.string_stop_share_wbss),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // When locked, the unlock request is sent before onDismissRoom, so
                                // the room is dismissed unlocked.
                                if (isYHCCallBack(callBack) && getWbssOperateState(callBack) == 1) {
                                    getYHCCallBack(callBack).onSwitchWbssOperate(false);
                                }
                                if (isYHCCallBack(callBack))
                                    getYHCCallBack(callBack).onDismissRoom();
                            }
                        }).show();
    }

    private void isShareVisible(boolean b) {
        // On true, the room list is sorted and pushed into the toolbar's file adapter, and
        // shareVisible becomes false. On false, only shareVisible is set back to true.
        if (b) {
            int flag = getActivity().getResources().getConfiguration().orientation;
            //按documentId排序
            Collections.sort(WbssManagerUtil.room.getDocumentList(), documentComparator);
            wbssControllerView.getFileWbssAdapter().setNewData(
                    WbssManagerUtil.room.getDocumentList());
            shareVisible = false;
        } else {
            shareVisible = true;
        }
    }

    @Override
    public void onBack() {
        // Type 0 collapses the top and bottom bars and goes on to exit. Type 1 only leaves edit
        // mode and returns. Any other value skips straight to the exit steps.
        switch (pageBackType) {
            case 0:
                if (isYHCCallBack(callBack))
                    getYHCCallBack(callBack).switchTopAndBottomState(false);
                break;
            case 1:
                removeEdit();
                return;
        }
        // The hide message is skipped when there is no activity, when it is finishing, or when it
        // is a VoiceVideoWbssActivity.
        if (getActivity() != null && !getActivity().isFinishing() && !(getActivity() instanceof VoiceVideoWbssActivity)) {
            CustomWbssManager.getInstance().sendHideWbssMessage();
        }
        // Hands the minimise check to the presenter, then hides the keyboard.
        minWinBack();
        hideSoftKeyboard();
    }

    @Override
    public void onRedo() {
        presenter.redo();
    }

    @Override
    public void onChangeWbss() {
        isShareVisible(shareVisible);
    }

    @Override
    public void onClear() {
        FunManager.clear(AppMgr.getUserId(), CustomWbssManager.getInstance().getRoomId(), null);
    }

    /**
     * 移除编辑状态，屏蔽白板实际能操作部分
     */
    private void removeEdit() {
        // Read-only mode: toolbar hidden and notEdit set, so the touch listener in
        // initWbssShowConfig swallows drawing input.
        is_change.setSelected(false);
        wbssControllerView.setVisibility(View.GONE);
        notEdit = true;
        // For a single-page document whose id is not 1, the next button is hidden.
        // handleOpenEditUI shows it again in the same case.
        if (document != null && document.getDocumentId() != 1 && document.getPageCount() == 1) {
            //首页不需要显示下一页
            ib_next.setVisibility(View.GONE);
        }

        if (isYHCCallBack(callBack))
            getYHCCallBack(callBack).switchTopAndBottomState(false);
    }

    @Override
    public void showJoinRoomSuccess(int roomId) {
        // Presenter callbacks can arrive after the fragment is detached; UI work is then skipped.
        if (!isAdded()) {
            return;
        }
        if (callBack != null) {
            callBack.setJoinRoomId(roomId);
        }
        // Marks the room as entered, so the is_change click stops showing the tip.
        realEnterRoom = 1;
        ConfToasty.success(RongXinApplicationContext.getContext().getString(R.string.toast_joinroom_success));
        // A host shares the first listed document. After the ascending sort, that is the lowest
        // id.
        if (isWbHost(callBack)) {//大屏先默认显示第一页的图片
            List<ECWBSSDocument> lists = WbssManagerUtil.room.getDocumentList();
            if (lists != null && lists.size() > 0) {
                if (presenter != null) {
                    presenter.onShareDocument(lists.get(0).getDocumentId(), null);
                }
            }
        }
        if (wbssControllerView != null)
            wbssControllerView.initWbssControllerView();
        //加入房间成功之后的锁定状态处理
        if (getWbssOperateState(callBack) == 1 && !notEdit) {
            if (isWbHost(callBack)) {//白板主持人保持编辑状态
                return;
            }
            ConfToasty.info(R.string.yhc_conf_meeting_lock);
            removeEdit();
        }
    }

    @Override
    public void showJoinRoomFail(int errorCode) {
        if (!isAdded()) {
            return;
        }
        ConfToasty.info(R.string.toast_joinroom_fail);
        // Join failure tears down the same way as the back path: flags reset, manager released,
        // exit requested.
        backBtnPressed();
    }

    @Override
    public void showCreateRoomSuccess(int roomId, int showType, int pageCount) {
        if (!isAdded()) {
            return;
        }
        // A room id of 0 or a missing callback does nothing: no toast, and realEnterRoom stays
        // unchanged.
        if (roomId != 0 && callBack != null) {
            // Records the room and the current user in WbInfo. localIsWbHost later compares this
            // user id, so the creator counts as host when the device type is null or UN_KNOW.
            ConfWbInfo info = CustomWbssManager.getInstance().getWbInfo();
            info.setRoomId(roomId);
            info.setUserId(AppMgr.getUserId());
            info.setUserName(AppMgr.getUserName());
            // With a NoneWbssActivity callback the toolbar's host setup is skipped.
            if (!(callBack instanceof NoneWbssActivity)) {
                wbssControllerView.setIsWbssHost(isWbHost(callBack), getWbssOperateState(callBack) == 1, callBack);
            }

            callBack.setCreateRoomId(roomId);
            MAX_PAGE_COUNT = pageCount;
            // showType is shown as the current page: showType 1 with pageCount 5 shows "1/5".
            setPageIndex(showType, pageCount);
            realEnterRoom = 1;
            // The success toast appears only when the room did not already exist.
            if (!already) {
                ConfToasty.success(RongXinApplicationContext.getContext().getString(R.string.toast_createroom_success));
            }
            if (wbssControllerView != null) {
                wbssControllerView.initWbssControllerView();
            }
        }
    }

    @Override
    public void showCreateRoomFail(int errorCode) {
        if (!isAdded()) {
            return;
        }
        ConfToasty.info(R.string.toast_createroom_fail);
        backBtnPressed();
    }

    @Override
    public void initWbssShowConfig(int roomId) {
        // The container is looked up in the activity layout, so a live activity is required.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) getActivity().findViewById(R.id.glsurfaceview);
        if (frameLayout != null) {
            // Clears the container so it holds a single WbssUIView; the new view is added only if
            // the container exists.
            frameLayout.removeAllViews();
        }
        mView = null;
        mView = new WbssUIView(getActivity(), roomId);
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event while read-only, so drawing never reaches the
                // view. False passes the touch through.
                return notEdit ? true : false;
            }
        });
        if (frameLayout != null) {
            frameLayout.addView(mView);
        }
    }

    @Override
    public boolean onControl_pen() {
        return false;
    }

    @Override
    public boolean onControl_eraser() {
        return false;
    }

    @Override
    public boolean onControl_laser_pen() {
        return false;
    }

    @Override
    public void repaint() {
        if (mView != null) {
            mView.rePaint();
        }
    }

    @Override
    public boolean onControl_setting(boolean b) {
        return false;
    }

    @Override
    public void leaveRoom() {
        if (isYHCCallBack(callBack))
            getYHCCallBack(callBack).onExitRoom();
    }

    @Override
    public void leaveRoomSuccess() {
        //无用
    }

    @Override
    public void goActivion(Class clz) {
        // Starts the class in a new task. A null class or a missing or finishing activity does
        // nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (clz != null) {
                Intent intent = new Intent(getActivity(),
                        clz);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void uploadProcessingShow(int documentId, long max, long process) {
        // Upload fills the 0–100 band: process 30 of max 120 gives 25. max must be non-zero.
        long progress = (process * 100) / max;
        uploadProcess.setProgress(progress);
    }

    @Override
    public void fileConvertProcess(int pageIndex, float pageProgress) {
        // Same 100–200 conversion band as the broadcast path: 0.4 sets 140.
        uploadProcess.setProgress((pageProgress * 100) + 100);
    }

    @Override
    public void downloadProcessingShow(int documentId, float process) {
        // Same 200–300 download band: 0.5 sets 250. At 1 or more the upload views are hidden.
        uploadProcess.setProgress((process * 100) + 200);
        if (process >= 1) {
            showUploadView(false);
        }
    }

    @Override
    public void upLoadDocSuccess() {
        LogUtil.e(TAG, "fragment upLoadDocSuccess");
    }

    @Override
    public void upLoadDocFail(int errorCode) {
        // Hides the progress views and clears isUploadFiled so another file can be added. One
        // specific error code gets the unsupported-type message; all others get the generic upload
        // failure.
        showUploadView(false);
        switch (errorCode) {
            case 368224:
                isUploadFiled = false;
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_type_unsupport));
                break;
            default:
                isUploadFiled = false;
                ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_upload_fail));
                break;
        }

    }

    @Override
    public void convertDocSuccess(ECWBSSDocument document) {
        // The document is not used; success only clears the shared conversion flag.
        convertDocSuccess();
    }

    public void convertDocSuccess() {
        CustomWbssManager.getInstance().convertError = false;
    }

    @Override
    public void convertDocFail() {
        // convertError stays set in CustomWbssManager until convertDocSuccess clears it.
        // onActivityCreated shows the conversion-failure toast while it is set.
        CustomWbssManager.getInstance().convertError = true;
        isUploadFiled = false;
        ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_convert_fail));

    }

    @Override
    public void flushPageIndexShow(int currentPage, int currentDocPageCount) {
        // setPageIndex assigns this.currentPage first, so the first test reads the same value as
        // the parameter. Page 1 of 1 disables both arrows; page 1 of 5 disables only previous; a
        // page equal to MAX_PAGE_COUNT disables only next; anything else enables both.
        setPageIndex(currentPage, currentDocPageCount);
        if (this.currentPage == 1 && currentDocPageCount == 1) {
            ib_last.setEnabled(false);
            ib_next.setEnabled(false);
        } else if (currentPage == 1) {
            ib_last.setEnabled(false);
            ib_next.setEnabled(true);
        } else if (currentPage == MAX_PAGE_COUNT) {
            ib_last.setEnabled(true);
            ib_next.setEnabled(false);
        } else {
            ib_last.setEnabled(true);
            ib_next.setEnabled(true);
        }
    }

    @Override
    public void kickOut() {
        // Clears the upload flag and shows a toast. The presenter then runs kickOutRoom before
        // exitRoom, in that order.
        isUploadFiled = false;
        ConfToasty.error(RongXinApplicationContext.getContext().getString(R.string.toast_kitout));
        presenter.kickOutRoom();
        presenter.exitRoom();
    }


    @Override
    public void loadPngImage(ECWBSSDocument document) {
        if (mView != null) {
            // Loads the image of the document's current page into the drawing view; nothing
            // happens if the view is not built yet.
            mView.loadPageImageToWindow(document.getRoomId(), document.getDocumentId(), document.getCurrentPage());
        }
    }

    @Override
    public void onReadyPage(int pageId, ECWBSSDocument document) {

    }

    @Override
    public void onReadyShareDocument(ECWBSSError e, ECWBSSDocument document) {
        // A host whose toolbar has no file adapter yet skips everything here, including hiding the
        // upload views.
        if (wbssControllerView.getFileWbssAdapter() == null && isWbHost(callBack)) {
            return;
        }
        // On success the converted document is shared. Its listener updates the page cap and
        // document only on a successful share, but re-sorts and refreshes the file list in both
        // cases.
        if (e.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
            presenter.onShareDocument(
                    document.getDocumentId(),
                    new ECWBSSDocumentManager.OnShareDocumentListener() {
                        @Override
                        public void onShareDocument(
                                ECWBSSError e, ECWBSSDocument document) {
                            if (e.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
                                MAX_PAGE_COUNT = document.getPageCount();
                                NewWbssShowFragment.this.document = document;
                            }
                            //按documentId排序并刷新文件列表
                            Collections.sort(WbssManagerUtil.room.getDocumentList(), documentComparator);
                            wbssControllerView.getFileWbssAdapter().setNewData(
                                    WbssManagerUtil.room.getDocumentList());
                        }
                    });

            ConfToasty.success(RongXinApplicationContext.getContext().getString(R.string.toast_convert_success));
        } else {
            ConfToasty.error(RongXinApplicationContext
                    .getContext().getString(
                            R.string.toast_convert_fail));
        }
        // Reached for both conversion outcomes: the upload views close and a new file may be
        // added.
        showUploadView(false);
        isUploadFiled = false;
    }

    @Override
    public void onViewPort(ViewPort viewPort) {

    }

    @Override
    public void setOnFileSelectClickListener(OnFileSelectClickListener listener) {

    }

    @Override
    public void onStartShareDoc() {
        // Marks an upload as running and shows the progress views, which the upload, conversion
        // and download callbacks then fill.
        isUploadFiled = true;
        showUploadView(true);
    }

    private void showUploadView(boolean status) {
        // The bar and its label are always shown or hidden together.
        uploadProcess.setVisibility(status ? View.VISIBLE : View.GONE);
        uploadTv.setVisibility(status ? View.VISIBLE : View.GONE);
        if (status) {
            if (defaultUpload == null && wbssControllerView.getFileWbssAdapter() != null) {
                View headView = getDefaultUploadView();
                if (headView != null) {
                    //防止重复添加
                    if (headView.getParent() == null)
                        wbssControllerView.getFileWbssAdapter().addFooterView(headView, 0);
                }
            }
        } else {
            // Hiding removes the held footer, if there is one, and clears the reference. With no
            // adapter, the footer and reference are left untouched.
            if (wbssControllerView.getFileWbssAdapter() != null) {
                View upload = getDefaultUploadView();
                if (upload != null)
                    wbssControllerView.getFileWbssAdapter().removeFooterView(upload);
                defaultUpload = null;
            }
        }
    }

    @Override
    public void onRemoveDocument(ECWBSSError e, ECWBSSDocument document) {
        // On success the document is removed from the adapter data and the list is refreshed. One
        // specific error code has its own message; other failures append the code to the failure
        // text.
        if (e.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
            ConfToasty.success(getString(R.string.yhc_conf_delete_success));
            wbssControllerView.getFileWbssAdapter().getData().remove(document);
            wbssControllerView.getFileWbssAdapter().notifyDataSetChanged();
        } else if (e.getErrorCode() == 361095) {
            ConfToasty.error(getString(R.string.yhc_conf_updata_file_delete));
        } else {
            ConfToasty.error(getString(R.string.yhc_conf_delete_failed) + e.getErrorCode());
        }
    }

    @Override
    public void onChangeViewVisible(ECWBSSDocument document) {
        // Page controls are hidden for a single-page document whose id is not 0. They are shown
        // for document 0 and for multi-page documents: id 5 with 1 page hides them, id 5 with 3
        // pages shows them.
        if (document.getDocumentId() != 0 && document.getPageCount() == 1) {
            switchViewVisible(false);
        } else {
            switchViewVisible(true);
        }
    }

    /**
     * 改变上一页，下一页的可见性
     */
    private void switchViewVisible(boolean visible) {
        // Returns quietly if the views are not bound yet.
        if (ib_next == null || ib_last == null || tv_page == null) return;
        ib_next.setVisibility(visible ? View.VISIBLE : View.GONE);
        ib_last.setVisibility(visible ? View.VISIBLE : View.GONE);
        tv_page.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------//
    // ************************** activity与fragment的关联 ***********************************//
    private int pageBackType;

    /**
     * Argument key read in onActivityCreated into pageBackType.
     */
    public static final String PAGE_BACK_TYPE = "WbssShowFragment_page_back_type";

    public void backBtnPressed() {
        // Flags are cleared and the manager released before leaveRoom, which asks a YHC callback
        // to exit the room.
        realEnterRoom = 0;
        isUploadFiled = false;
        CustomWbssManager.getInstance().release();
        leaveRoom();
    }

    public void minWinBack() {
        presenter.midWinCheck();
    }

    public static boolean isGrantExternalRW(Activity activity) {
        // Returns true below Android M, or when write permission is held. Otherwise it requests
        // read and write with request code 1 and returns false at once; the grant arrives later
        // through the activity's permission callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    private void showFileChooser() {
        // Accepts any MIME type but only openable content. The result is handled by the image
        // branch, which sends non-image files to uploadFile unchanged.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, StringTool.getStrRes(getActivity(), R.string.title_select_file)),
                    REQUEST_CODE_LOAD_IMAGE);
        } catch (ActivityNotFoundException e) {
            // No app can handle the chooser; the failure is only logged.
            LogUtil.e(TAG, "showFileChooser error" + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no data are ignored for every request code.
        if (data == null) {
            return;
        }
        //打开云会议资料库，资料库资源上传至白板
        if ((requestCode == REQUEST_CODE_LOAD_FILE || requestCode == 58 || requestCode == REQUEST_CODE_LOAD_IMAGE) && !(isWbHost(callBack))) {
            // Non-hosts may not add content: results for all three upload request codes are
            // refused with a toast before the switch.
            ConfToasty.error(getString(R.string.yhc_conf_share_failed));
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_LOAD_IMAGE:
                // -1 is Activity.RESULT_OK. The path comes from the listener's result or the
                // intent. An empty path fails; an image, judged by extension, is compressed first;
                // anything else is uploaded directly with type 1.
                if (resultCode == -1) {
                    YHCWbssSelectResult yhcResult = CustomWbssManager.getInstance().confWbssShowListener != null ? CustomWbssManager.getInstance().confWbssShowListener.onGetDocumentResult(WBSS_SHOW_TYPE.SELECT_PHOTO) : null;
                    String path = YHCWbssHelper.parseDataResult(getContext(), yhcResult, "plugin_select_photo_result", data);
                    if (TextUtil.isEmpty(path)) {
                        ConfToasty.error(getString(R.string.yhc_conf_upload_failed));
                        return;
                    }
                    if (FileUtils.isImage(FileUtils.getExtension(path))) {
                        compressAndUploadImg(path);
                    } else {
                        presenter.uploadFile(path, 1);
                    }
                }
                break;
            case REQUEST_CODE_LOAD_FILE:
                // Same flow as the image branch, for files picked through the document-selection
                // listener.
                if (resultCode == -1) {
                    YHCWbssSelectResult yhcResult = CustomWbssManager.getInstance().confWbssShowListener != null ? CustomWbssManager.getInstance().confWbssShowListener.onGetDocumentResult(WBSS_SHOW_TYPE.SELECT_FILE) : null;
                    String path = YHCWbssHelper.parseDataResult(getContext(), yhcResult, "plugin_select_file_result", data);
                    if (TextUtil.isEmpty(path)) {
                        ConfToasty.error(getString(R.string.yhc_conf_upload_failed));
                        return;
                    }
                    if (FileUtils.isImage(path)) {
                        compressAndUploadImg(path);
                    } else {
                        presenter.uploadFile(path, 1);
                    }
                }
                break;
            case 58://资料库
                // A library pick carries its path in the extra and is uploaded with type 3,
                // without compression.
                if (resultCode == -1) {
                    String path = data.getStringExtra("plugin_select_network_file_result");
                    if (TextUtil.isEmpty(path)) {
                        ConfToasty.error(getString(R.string.yhc_conf_upload_failed));
                        return;
                    }
                    presenter.uploadFile(path, 3);
                }
                break;
            default:
                break;
        }
    }

    private void compressAndUploadImg(String path) {
        // Compression runs with a callback. Success uploads the compressed file's absolute path
        // with type 1; failure shows the share-failed toast and uploads nothing.
        CompressUtils.compressFile(getContext(), path, new CompressUtils.OnCompressResultListener() {
            @Override
            public void onCompressSuccess(File file) {
                presenter.uploadFile(file.getAbsolutePath(), 1);
            }

            @Override
            public void onCompressFail() {
                ConfToasty.error(getString(R.string.yhc_conf_share_failed));
            }
        });
    }

    @Override
    public void onDestroy() {
        // The toolbar's listeners are removed before the fragment is torn down.
        if (wbssControllerView != null) {
            wbssControllerView.removeListener();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.is_change) {
            // Before the room is entered, only a tip is shown. When locked, only the host can open
            // editing, and this click never closes it. When unlocked, the click toggles between
            // edit and read-only based on toolbar visibility.
            if (realEnterRoom == 0) {
                ConfToasty.info(RongXinApplicationContext.getContext().getString(R.string.click_tips));
            } else {
                if (getWbssOperateState(callBack) == 1) {
                    if (isWbHost(callBack)) {
                        openEdit();
                    } else {
                        ConfToasty.error(getString(R.string.yhc_conf_share_lock));
                    }
                } else {
                    if (wbssControllerView.getVisibility() == View.VISIBLE) {
                        removeEdit();
                    } else {
                        openEdit();
                    }
                }
            }
        } else if (id == R.id.tv_upload) {
            Intent fileNetIntent = new Intent();
            // Opens the file browser by class name with request code 58, so its result goes
            // through the library branch. The live id is empty for non-YHC callbacks.
            fileNetIntent.setClassName(getActivity(), "com.yuntongxun.plugin.live.ui.activity.FileBrowserActivity");
            fileNetIntent.putExtra("extra_live_id", isYHCCallBack(callBack) ? getYHCCallBack(callBack).getLiveID() : "");
            fileNetIntent.putExtra("edit_mode", true);
            startActivityForResult(fileNetIntent, 58);
        } else if (id == R.id.ib_last) {
            // Only the host can change pages; FunManager moves the stored room's page.
            if (!isWbHost(callBack)) {
                ToastUtil.showMessage(getString(R.string.wbss_non_whiteboard_creator_cannot_switch));
                return;
            }
            FunManager.prevPage(CustomWbssManager.getInstance().getRoomId(), onGotoPageListener);
        } else if (id == R.id.ib_next || id == R.id.ib_next_land || id == R.id.ib_next_land_copy) {
            if (!isWbHost(callBack)) {
                ToastUtil.showMessage(getString(R.string.wbss_non_whiteboard_creator_cannot_switch));
                return;
            }
            FunManager.nextPage(CustomWbssManager.getInstance().getRoomId(), onGotoPageListener);
        }
    }

    /**
     * 打开白板编辑状态
     */
    private void openEdit() {
        // Rebuilds the drawing view if it was cleared, before the edit UI is switched on.
        if (mView == null) {//如果页面重新订阅的话，会执行开启编辑状态，此处需要重新实例化
            initWbssShowConfig(CustomWbssManager.getInstance().getRoomId());
        }
        handleOpenEditUI();
    }

    /**
     * 开启白板编辑状态，UI变化
     */
    private void handleOpenEditUI() {
        // Edit mode: notEdit cleared and toolbar shown. A single-page document whose id is not 1
        // gets its next button back; the toggle icon is selected and the top and bottom bars are
        // collapsed.
        notEdit = false;
        wbssControllerView.setVisibility(View.VISIBLE);
        if (document != null && document.getDocumentId() != 1 && document.getPageCount() == 1) {
            ib_next.setVisibility(View.VISIBLE);
        }
        is_change.setSelected(true);
        if (isYHCCallBack(callBack))
            getYHCCallBack(callBack).switchTopAndBottomState(false);
    }

    //设置显示的当前页和总页数
    public void setPageIndex(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        // Shows "current/total", for example "2/9".
        tv_page.setText(currentPage + "/" + totalPage);
    }

    private void createDelDialog(final ECWBSSDocument document) {
        // Only the positive button removes the document; the result comes back through
        // onRemoveDocument.
        new RXAlertDialog.Builder(getContext())
                .setMessage(R.string.del_wbss_file_tips)
                .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.removeDocument(document);
            }
        }).create().show();
    }


    @Override
    public void onPause() {
        // Marks that the screen left the foreground, which cancels a pending fallback chooser in
        // handleSelectImageIntent, and closes any open dialog.
        pageJumpTag = 1;
        dismissDialog();
        super.onPause();
    }

    @Override
    public void onStop() {
        pageJumpTag = 1;
        super.onStop();
    }

    private void handleSelectImageIntent() {
        // Needs write permission. Without it, the permission is requested with a rationale and
        // nothing else happens.
        if (EasyPermissionsEx.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Tells a YHC callback the user is leaving the main activity before another screen
            // opens.
            setIsInMainActivity(callBack, false);
            if (CustomWbssManager.getInstance().confWbssShowListener != null) {
                showPostingDialog();
                pageJumpTag = 0;
                // Selection is handed to the listener. If no onPause or onStop follows within 200
                // ms, pageJumpTag is still 0 and the system chooser opens as a fallback. Without a
                // listener, the chooser opens at once.
                CustomWbssManager.getInstance().confWbssShowListener.onWbssSelectDocument(this, WBSS_SHOW_TYPE.SELECT_PHOTO, REQUEST_CODE_LOAD_IMAGE, "plugin_select_photo_result");
                ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        if (pageJumpTag == 0) {
                            showFileChooser();
                        }
                    }
                }, 200);
            } else {
                showFileChooser();
            }
        } else {
            EasyPermissionsEx.requestPermissions(getActivity(), getString(R.string.rationaleSDCard), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void showBottomPop() {
        // Each sheet item takes a boolean condition next to its listener. Both library items open
        // an activity by class name with request code 58, passing the conference id, which is
        // empty for non-YHC callbacks.
        new ActionSheetDialog(getActivity()).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(RongXinApplicationContext.getContext().getString(R.string.conf_add_document_lib), ActionSheetDialog.SheetItemColor.Blue, YHCWbssHelper.isWbssShowType(WBSS_SHOW_TYPE.SELECT_ETONG_NETWORK_FILE),
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                setIsInMainActivity(callBack, false);
                                Intent networkIntent = new Intent();
                                networkIntent.setClassName(getActivity(), "com.yuntongxun.plugin.conference.view.activity.EtongDocumentLibraryActivity");
                                networkIntent.putExtra("confId", isYHCCallBack(callBack) ? getYHCCallBack(callBack).getCurrentConfId() : "");
                                networkIntent.putExtra("historyConf", 0);
                                networkIntent.putExtra("inmeeting", true);
                                startActivityForResult(networkIntent, 58);
                            }
                        }).addSheetItem(RongXinApplicationContext.getContext().getString(R.string.conf_add_doc_lib), ActionSheetDialog.SheetItemColor.Blue, isYHCCallBack(callBack) && getYHCCallBack(callBack).isShowFileLibrary(),
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        setIsInMainActivity(callBack, false);
                        Intent networkIntent = new Intent();
                        networkIntent.setClassName(getActivity(), "com.yuntongxun.plugin.conference.view.activity.DocumentLibraryActivity");
                        networkIntent.putExtra("confId", isYHCCallBack(callBack) ? getYHCCallBack(callBack).getCurrentConfId() : "");
                        networkIntent.putExtra("historyConf", 0);
                        networkIntent.putExtra("inmeeting", true);
                        startActivityForResult(networkIntent, 58);
                    }
                }).addSheetItem(RongXinApplicationContext.getContext().getString(R.string.local_image), ActionSheetDialog.SheetItemColor.Blue, YHCWbssHelper.isWbssShowType(WBSS_SHOW_TYPE.SELECT_PHOTO),
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        handleSelectImageIntent();
                    }
                }).addSheetItem(RongXinApplicationContext.getContext().getString(R.string.local_document), ActionSheetDialog.SheetItemColor.Blue, YHCWbssHelper.isWbssShowType(WBSS_SHOW_TYPE.SELECT_FILE),
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        handleSelectFileIntent();
                    }
                }).addSheetItem(RongXinApplicationContext.getContext().getString(R.string.cloud_disk_file), ActionSheetDialog.SheetItemColor.Blue, !AppMgr.isOuter() && YHCWbssHelper.isWbssShowType(WBSS_SHOW_TYPE.SELECT_NETWORK_FILE),
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        setIsInMainActivity(callBack, false);
                        if (CustomWbssManager.getInstance().confWbssShowListener != null) {
                            showPostingDialog();
                            // The cloud-disk pick is handed to the listener with request code 58
                            // and the extra key read by the library branch. Without a listener,
                            // nothing opens.
                            CustomWbssManager.getInstance().confWbssShowListener.onWbssSelectDocument(NewWbssShowFragment.this, WBSS_SHOW_TYPE.SELECT_NETWORK_FILE, 58, "plugin_select_network_file_result");
                        }
                    }
                }).show();
    }

    private void handleSelectFileIntent() {
        // Same as the image path, but with no fallback chooser: without a listener, only the flag
        // and pageJumpTag change.
        if (EasyPermissionsEx.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setIsInMainActivity(callBack, false);
            if (CustomWbssManager.getInstance().confWbssShowListener != null) {
                showPostingDialog();
                pageJumpTag = 0;
                CustomWbssManager.getInstance().confWbssShowListener.onWbssSelectDocument(this, WBSS_SHOW_TYPE.SELECT_FILE, REQUEST_CODE_LOAD_FILE, "plugin_select_file_result");
            }
        } else {
            EasyPermissionsEx.requestPermissions(getActivity(), getString(R.string.rationaleSDCard), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public boolean isWbHost(RoomIdCallBack callBack) {
        // The user is host if the YHC callback says so, or if localIsWbHost matches the stored
        // WbInfo.
        return (callBack instanceof YHCRoomIdCallBack && ((YHCRoomIdCallBack) callBack).isWbssHoster()) || localIsWbHost();//判断用户是否是白板主持人

    }

    private boolean localIsWbHost() {
        ConfWbInfo info = CustomWbssManager.getInstance().getWbInfo();
        // A local host needs a non-empty WbInfo user id equal to the current user, and a null or
        // UN_KNOW device type. Any other device type gives false even for the same user.
        if (info != null && !TextUtil.isEmpty(info.getUserId()) && info.getUserId().equals(AppMgr.getUserId()) && (info.getDeviceType() == null || info.getDeviceType() == ECDeviceType.UN_KNOW)) {//当前状态开启白板后是主持人
            return true;
        }
        return false;
    }

    public boolean isCreator(RoomIdCallBack callBack) {
        return (callBack instanceof YHCRoomIdCallBack && ((YHCRoomIdCallBack) callBack).isCreator());
    }

    public int getWbssOperateState(RoomIdCallBack callBack) {
        // Non-YHC and null callbacks report 0, so every lock check here treats the room as
        // unlocked.
        if (callBack instanceof YHCRoomIdCallBack)
            return ((YHCRoomIdCallBack) callBack).getWbssOperateState();
        return 0;
    }

    /**
     * Null when the no-argument constructor is used; set once by the other constructor.
     */
    private RoomIdCallBack callBack;

    public void setIsInMainActivity(RoomIdCallBack callBack, boolean is) {
        // Forwarded only to a YHC callback; for any other callback it does nothing.
        if (callBack instanceof YHCRoomIdCallBack)
            ((YHCRoomIdCallBack) callBack).setisInMainActivity(is);
    }
}
