/*
 * Hosts the whiteboard screen and acts as the presenter's view. onCreateView reads the login
 * values from the activity intent, builds MainDisplayPresenterImpl with this fragment, registers
 * itself with the bottom bar for file-pick and height callbacks, and starts SDK configuration. The
 * presenter then calls back in. initWbssShowConfig puts a new WbssUIView into the activity's
 * container. The join and create success callbacks hand that view to the bottom bar, and the
 * failure callbacks show a toast and close the activity. A picked file goes from selectFileClick
 * through the system chooser to onActivityResult and then presenter.uploadFile. By default,
 * destroying the fragment also leaves the room.
 */
package com.yuntongxun.wbss.main.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.bottom.widget.BottomBarControllerView;
import com.yuntongxun.wbss.main.callback.BottomDataCallBack;
import com.yuntongxun.wbss.main.callback.FileSelectClickCallBack;
import com.yuntongxun.wbss.main.callback.OnFileSelectClickListener;
import com.yuntongxun.wbss.main.callback.RoomIdCallBack;
import com.yuntongxun.wbss.main.presenter.MainDisplayPresenter;
import com.yuntongxun.wbss.main.presenter.MainDisplayPresenterImpl;
import com.yuntongxun.wbss.main.view.MainDisplayView;
import com.yuntongxun.wbss.tools.StringTool;
import com.yuntongxun.wbss.utils.FileUtil;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.yuntongxun.wbsssdk.ECWBSSError;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager;
import com.yuntongxun.wbsssdk.ECWbss;
import com.yuntongxun.wbsssdk.core.SDKEnumDefine;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ViewPort;
import com.yuntongxun.wbsssdk.view.WbssUIView;

public class WbssDisplayFragment extends Fragment implements MainDisplayView, FileSelectClickCallBack,BottomDataCallBack{

    /**
     * Null until initWbssShowConfig runs and replaced on each call, so the methods that draw with
     * it check for null first.
     */
    private WbssUIView mView;
    /**
     * Created in onCreateView; every method that calls it assumes the view has already been
     * created.
     */
    private MainDisplayPresenter presenter;
    private LinearLayout glsurfaceview;
    private BottomBarControllerView bottomBarControllerView;
    /**
     * Only the one-argument constructor sets this field, so it can be null; each use checks for
     * null first.
     */
    private RoomIdCallBack callBack;
    public static final int FILE_SELECT_SYSTEM = 1001; // 选择文件上传码值
    /**
     * Read in onDestroy; it stays true unless makeDestroyQuit(false) is called.
     */
    private boolean mDestroyQuit = true;

    public WbssDisplayFragment() {
    }

    /**
     * Android recreates fragments through the public no-argument constructor, so a callBack passed
     * here does not survive recreation.
     */
    @SuppressLint("ValidFragment")
    public WbssDisplayFragment(RoomIdCallBack callBack) {
        this.callBack = callBack;
    }

    private ProgressDialog progress;
    private Button btn_redo,btn_undo;

    public void makeDestroyQuit(boolean destroyQuit) { mDestroyQuit = destroyQuit; } // 是否执行退出房间操作

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceType")
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wbss_display,container,false);
        // getActivity() is non-null during onCreateView; a missing extra arrives as null and is
        // passed unchanged to initWbssConfig.
        String userID = getActivity().getIntent().getStringExtra("USERID");
        String appKey = getActivity().getIntent().getStringExtra("APPKEY");
        String appPsd = getActivity().getIntent().getStringExtra("APPPSD");
        String serverUrl = getActivity().getIntent().getStringExtra("SERVERURL");

        // The presenter gets this fragment as its MainDisplayView and must exist before
        // initWbssConfig is called on it.
        presenter = new MainDisplayPresenterImpl(this);
        bottomBarControllerView = view.findViewById(R.id.bottombar);
        bottomBarControllerView.setFileSelectCallBack(this);
        bottomBarControllerView.setBottomDataCallBack(this);

        presenter.initWbssConfig(userID,appKey,appPsd,serverUrl);  // 初始化sdk配置
        // Reports true to the global listener, if one is set, right after initWbssConfig returns,
        // without checking any result from it.
        if (WbssManagerUtil.onWbssConfigListener != null) WbssManagerUtil.onWbssConfigListener.success(true);
        progress = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);

        // Going by the listeners' bodies, btn_redo ends up calling presenter.redo() and btn_undo
        // calls presenter.undo().
        btn_redo = view.findViewById(R.id.btn_redo);
        btn_redo.setOnClickListener(undoClickListener);
        btn_undo = view.findViewById(R.id.btn_undo);
        btn_undo.setOnClickListener(redoClickListener);

        view.findViewById(R.id.save_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        view.findViewById(R.id.delete_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Revokes MemberAuth_AbandonDraw for the given member in the current room, so
                // WbssManagerUtil.room must already be non-null when this button is pressed.
                ECWbss.getECWBSSManager().changeMember("YOUR_APP_ID#MEMBER_ID", SDKEnumDefine.MemberAuth.MemberAuth_AbandonDraw, SDKEnumDefine.RoomOperateType.REVOKE, WbssManagerUtil.room.getRoomId(), new ECWBSSRoomManager.OnChangeMemberListener() {
                    @Override
                    public void onChangeMember(ECWBSSError error) {

                    }
                });




            }
        });
        return view;
    }

    /**
     * Returns true only for MEDIA_MOUNTED; any other state, including a read-only mount, gives
     * false.
     */
    public static boolean isExistExternalStore() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showJoinRoomSuccess(int roomId) {
        if (callBack != null) callBack.setJoinRoomId(roomId);
        // Hands over whatever mView holds now, so initWbssShowConfig should have run first or the
        // bottom bar gets null.
        bottomBarControllerView.setWbssView(mView);
        bottomBarControllerView.setDefaultValue();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showJoinRoomFail(int errorCode) {
        // If the fragment is detached, no message is shown and the activity is not finished.
        if (getActivity() != null) {
            ToastUtil.showMessage(StringTool.getErrorCodeDes(getActivity(),errorCode));
            getActivity().finish();
        }
    }

    @Override
    public void showCreateRoomSuccess(int roomId, int pageIndex, int pageCount) {
        if (callBack != null) callBack.setCreateRoomId(roomId);
        bottomBarControllerView.setWbssView(mView);
        // A created room also pushes its starting page index and count to the bottom bar before
        // the defaults are applied.
        bottomBarControllerView.onShowPageIndex(pageIndex,pageCount);
        bottomBarControllerView.setDefaultValue();
    }

    @Override
    public void showCreateRoomFail(int errorCode) {
        if (getActivity() != null) {
            ToastUtil.showMessage(StringTool.getErrorCodeDes(getActivity(),errorCode));
            getActivity().finish();
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void initWbssShowConfig(int roomID) {
        // Returns early when detached or when the activity is finishing, which leaves any earlier
        // mView in place.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // The container is looked up in the activity's layout, not in this fragment's view;
        // removeAllViews drops any earlier WbssUIView so only the new one stays attached.
        glsurfaceview = getActivity().findViewById(R.id.glsurfaceview);
        if (glsurfaceview != null) glsurfaceview.removeAllViews();
        mView = null;
        // If the container is missing, the new view is still kept in mView but is never attached.
        mView = new WbssUIView(getActivity(), roomID);
        if (glsurfaceview != null) glsurfaceview.addView(mView);
    }

    @Override
    public void onViewPort(ViewPort viewPort) {
    }

    @Override
    public void repaint() {
        if (mView != null) mView.rePaint();
    }

    @Override
    public void leaveRoom() {
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void leaveRoomSuccess() {

    }

    @Override
    public void goActivion(Class activityClass) {
        // Fragment.startActivity throws if the fragment is not attached to an activity.
        startActivity(new Intent(getActivity(),activityClass));
    }

    @Override
    public void setOnFileSelectClickListener(OnFileSelectClickListener listener) {
        bottomBarControllerView.setOnFileSelectClickListener(listener);
    }

    @Override
    public void upLoadDocSuccess() {
    }

    @Override
    public void upLoadDocFail(int errorCode) {
        // Error code 368224 selects the unsupported-type message; every other code shows the
        // generic upload failure.
        if (errorCode!=368224){
            ToastUtil.showMessage(R.string.toast_upload_fail);
        }else {
            ToastUtil.showMessage(R.string.toast_type_unsupport);
        }
    }

    @Override
    public void convertDocSuccess(ECWBSSDocument document) {
        ToastUtil.showMessage(StringTool.getStrRes(getActivity(),R.string.toast_convert_success));
    }

    @Override
    public void downloadProcessingShow(int type,float progress) {
    }

    @Override
    public void uploadProcessingShow(int type,long total_size, long cur_size) {
    }

    @Override
    public void fileConvertProcess(int state,float progress) {
    }

    @Override
    public void convertDocFail() {
        ToastUtil.showMessage(getString(R.string.toast_convert_fail));
    }

    @Override
    public void flushPageIndexShow(int pageIndex, int pageCount) {
        bottomBarControllerView.onShowPageIndex(pageIndex,pageCount);
    }

    @Override
    public void kickOut() {
        ToastUtil.showMessage(R.string.toast_kitout);
        // Shows the toast first, then leaves it to the presenter to handle being kicked out of the
        // room.
        presenter.kickOutRoom();
    }

    @Override
    public void loadPngImage(ECWBSSDocument ecWBSSDocument) {
        if (mView != null) {
            // Loads the image for the document's current page; does nothing until mView exists.
            mView.loadPageImageToWindow(ecWBSSDocument.getRoomId(),ecWBSSDocument.getDocumentId(), ecWBSSDocument.getCurrentPage());
        }
    }

    public void backBtnPressed() {
        // onDestroy also calls exitRoom while mDestroyQuit is true, so both paths can run for the
        // same room.
        presenter.exitRoom();
    }

    public void minWinBack() {presenter.midWinCheck();}

    @Override
    public void onChangeViewVisible(ECWBSSDocument ecWBSSDocument) {

    }

    @Override
    public void onReadyPage(int operatetype, ECWBSSDocument document) {

    }

    @Override
    public void onStartShareDoc() {

    }

    @Override
    public void onReadyShareDocument(ECWBSSError ecWBSSError, ECWBSSDocument ecWBSSDocument) {

    }

    @Override
    public void onRemoveDocument(ECWBSSError ecWBSSError, ECWBSSDocument ecWBSSDocument) {

    }

    @Override
    public void selectFileClick() {
        // Called by the bottom bar, which was registered in onCreateView; the picked file comes
        // back in onActivityResult.
        showFileChooser();
    }

    public static boolean isGrantExternalRW(Activity activity) {
        // Checks only the write permission but requests both read and write; returns false once a
        // request is started, and the user's answer arrives later in the activity's permission
        // callback with request code 1. Below API 23 permissions are granted at install, so it
        // returns true.
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    private void showFileChooser() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, StringTool.getStrRes(getActivity(),R.string.title_select_file)),
                    FILE_SELECT_SYSTEM);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only FILE_SELECT_SYSTEM is handled; every request code still reaches super afterwards.
        switch(requestCode){
            case FILE_SELECT_SYSTEM:
                if(resultCode == Activity.RESULT_OK){
                    // data is assumed non-null on RESULT_OK; FileUtil turns the content Uri into a
                    // file path for the upload.
                    Uri uri = data.getData();
                    String filePath = FileUtil.getPath(getActivity(), uri);
                    presenter.uploadFile(filePath,1);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy() so the room is left while the fragment is still intact.
        if (mDestroyQuit) presenter.exitRoom(); // 是否退出房间
        super.onDestroy();
    }

    private View.OnClickListener undoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            presenter.redo();
        }
    };

    private View.OnClickListener redoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            presenter.undo();
        }
    };

    @Override
    public void bottomMenuHeightSet(int height) {
        // The cast assumes btn_redo's parent is a RelativeLayout. The bottom margin is 60dp plus
        // height in pixels: at density 2.0 and height 100 the margins become 0, 20, 20 and 220 px.
        // btn_undo is not moved.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_redo.getLayoutParams();
        layoutParams.setMargins(0,dip2px(10),dip2px(10),dip2px(60)+height);
        btn_redo.setLayoutParams(layoutParams);
    }

    public int dip2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 1.5 gives 15.5, which becomes 15.
        return (int) (dipValue * scale + 0.5f);
    }
}
