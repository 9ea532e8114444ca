/*
 * Lists the files of one directory, by default the app's external files directory, and lets the
 * user pick one. initializationFileDirectory hands a directory's entries to inflateListView, which
 * refills the shared sFiles list, sorts it and refreshes LiveHeadAdapter; that adapter wraps
 * FileAdapter, and its click positions run one ahead of the sFiles indexes. Outside edit mode a
 * tap shows a details dialog and returns the file's name and path as the activity result. In edit
 * mode taps check one file in FileAdapter, and the OK menu button uploads it through RLLiveHelper,
 * finishing with RESULT_OK on success.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.menu.ActionMenuItem;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.FileAccessor;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLSDCardFile;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件浏览器
 */
public class FileBrowserActivity extends RongXinCompatActivity {

    private static final String TAG = "FileBrowserActivity";
    /**
     * Read as the starting directory at launch, and also written into the result Intent as the
     * chosen file's absolute path.
     */
    public static final String EXTRA_URI = "file_uri";
    public static final String EDIT_MODE = "edit_mode";
    /**
     * Result extra that holds the chosen file's name.
     */
    public static final String FILE_NAME = "file_name";

    /**
     * Starting directory; when the extra is null or empty, the app-specific external files
     * directory is used instead.
     */
    public String mFileUri;

    protected FileAdapter mBaseAdapter;
    protected LiveHeadAdapter mFileAdapter;
    private RecyclerView mListView;
    private View mEmptyView;
    private View tipsView;

    private Animation topInAnimation;
    private Animation topOutAnimation;

    /**
     * Handed to FileAdapter when it is built; inflateListView clears and refills this same list
     * object, and the click handler indexes into it.
     */
    protected List<RLSDCardFile> sFiles = new ArrayList<RLSDCardFile>();


    @Override
    public int getLayoutId() {

        return R.layout.rlytx_file_browser;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setActionBarTitle(R.string.rlytx_title_local_file);
        mFileUri = this.getIntent().getStringExtra(EXTRA_URI);
        if(BackwardSupportUtil.isNullOrNil(mFileUri)){
            mFileUri = getExternalFilesDir(null).getAbsolutePath();
        }
        this.setActionBarSubTitle(mFileUri);
        tipsView = this.findViewById(R.id.rlytx_tips);
        mEmptyView = this.findViewById(R.id.tv_empty_msg);
        topInAnimation = AnimationUtils.loadAnimation(this, R.anim.ytx_alpha_in);
        topOutAnimation = AnimationUtils.loadAnimation(this, R.anim.rlytx_fade_out);
        // The button switches the upload tip off in preferences under "rlytx_upload_tips" and
        // hides the tip view at once.
        this.findViewById(R.id.ytx_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ECPreferences.getSharedPreferencesEditor().putBoolean("rlytx_upload_tips", false).commit();
                showOrHideTips(false);
            }
        });

        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);

        mListView = (RecyclerView) findViewById(R.id.settings_limit_picker_lv);
        mListView.setLayoutManager(gridLayoutManager);

        final boolean editMode = this.getIntent().getBooleanExtra(EDIT_MODE, false);
        mBaseAdapter = new FileAdapter(getActivity(), R.layout.rlytx_file_list_item_mine, sFiles, editMode);
        // mBaseAdapter holds the rows and the check state, while mFileAdapter wraps it and is what
        // the RecyclerView shows, so list refreshes go through mFileAdapter.
        mFileAdapter = new LiveHeadAdapter(getActivity(), mBaseAdapter);
        mListView.setAdapter(mFileAdapter);

        mListView.addItemDecoration(RLYuntxUtils.getDivider(this));

        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The RecyclerView position is one ahead of the sFiles index, e.g. position 1 maps
                // to sFiles.get(0).
                RLSDCardFile ecsdCardFile = sFiles.get(position - 1);
                if (ecsdCardFile == null) {
                    return;
                }

                if (!ecsdCardFile.isDirectory()) {
                    // In edit mode a file tap only moves the single check mark and updates the OK
                    // button's visibility; nothing is returned until OK is pressed.
                    if (editMode) {
                        mBaseAdapter.setCheckIndex(position - 1);
                        ensureActionMenu();
                        return;
                    } else {
                        showFileDetails(ecsdCardFile);
                    }
                    return;
                }

                // A directory tap lists that directory in the same screen; mFileUri and the
                // subtitle keep showing the starting path.
                initializationFileDirectory(ecsdCardFile.getAbsolutePath());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The list is filled only when FileAccessor reports external storage present.
        if (FileAccessor.isExistExternalStore()) {
            initializationFileDirectory(mFileUri);
        }

        // The OK button exists only in edit mode, and ensureActionMenu keeps it hidden until a
        // file is checked.
        if (editMode) {
            setActionMenuItem(Menu.FIRST, getString(R.string.app_ok), new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (mBaseAdapter == null) {
                        return false;
                    }
                    RLSDCardFile ecsdCardFile = mBaseAdapter.getCheckIndex();
                    // 文件大小限制
                    File file = new File(ecsdCardFile.getAbsolutePath());
                    // The limit is 50 * 1024 * 1024 = 52,428,800 bytes; a larger file gets a limit
                    // dialog and is not uploaded, though the click still counts as handled.
                    if (file.length() > (50 * 1024 * 1024)) {

                        RXDialogMgr.showDialog(FileBrowserActivity.this, null, getString(R.string.rlytx_upload_file_length_limit), null);
                        return true;
                    }
                    showUploadFileLibrary(ecsdCardFile);
                    return true;
                }
            }, ActionMenuItem.ActionType.BUTTON);
            ensureActionMenu();
        }

    }

    /**
     * Posted by showOrHideTips(true) so that the tip hides itself again after 5000 ms.
     */
    private final Runnable hideTopBarRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHideTips(false);
        }
    };

    /**
     * A path that does not exist leaves the current list as it is; listFiles returns null for a
     * non-directory or an unreadable one, and inflateListView treats that as an empty listing.
     */
    private void initializationFileDirectory(String path) {
        File sdcardFile = new File(path);

        if (sdcardFile.exists()) {
            final File[] fileList = sdcardFile.listFiles();
            inflateListView(fileList);
        }

    }

    /**
     * 显示或隐藏提示
     */
    private void showOrHideTips(boolean show) {
        if (tipsView == null) {
            return;
        }

        // While the empty message is visible the tip is always hidden, whatever show asks for.
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            tipsView.setVisibility(View.GONE);
            return;
        }

        if (show) {
            // Removing the pending hide first restarts the 5 s timer on each show instead of
            // stacking hides; the fade-in plays only when the tip was not already visible.
            tipsView.removeCallbacks(hideTopBarRunnable);
            if (tipsView.getVisibility() != View.VISIBLE) {
                tipsView.startAnimation(topInAnimation);
            }
            tipsView.setVisibility(View.VISIBLE);
            tipsView.postDelayed(hideTopBarRunnable, 5000);
        }

        // The fade-out plays only when the tip is not already gone, so repeated hides do not
        // animate.
        if (!show && tipsView.getVisibility() != View.GONE) {
            tipsView.startAnimation(topOutAnimation);
            tipsView.setVisibility(View.GONE);
        }
    }

    private void ensureActionMenu() {
        if (mBaseAdapter == null) {
            return;
        }
        // The OK item is visible only while getCheckIndex returns a file, that is while the
        // checked index lies inside the adapter's item count.
        boolean visibility = mBaseAdapter.getCheckIndex() != null;
        setSingleActionMenuItemVisibility(Menu.FIRST, visibility);
        if (mFileAdapter != null) {
            // The wrapper is refreshed so that the check boxes redraw with the new selection.
            mFileAdapter.notifyDataSetChanged();
        }

    }

    private void showUploadFileLibrary(RLSDCardFile ecsdCardFile) {

        if (ecsdCardFile == null || BackwardSupportUtil.isNullOrNil(ecsdCardFile.getAbsolutePath())) {
            return;
        }

        // The posting dialog stays up until one of the two callbacks below dismisses it.
        showPostingDialog();

        String path = ecsdCardFile.getAbsolutePath();

        // The upload description holds roomId "-1", the current user, the file name, a millisecond
        // timestamp as reqId, fileType "1" and an empty extOpts, and is sent to
        // RLLiveHelper.upload as a JSON string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomId", "-1");
        jsonObject.put("userId", AppMgr.getUserId());
        File file = new File(path);
        String fileName = file.getName();
        jsonObject.put("fileName", fileName);
        jsonObject.put("reqId", System.currentTimeMillis() + "");
        jsonObject.put("fileType", "1");
        jsonObject.put("extOpts", "");

        RLLiveHelper.getInstance().upload(path, jsonObject.toJSONString(), new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String url) {

                dismissDialog();
                ToastUtil.show(R.string.rlytx_file_upload_suc);
                // On success the activity closes with RESULT_OK and no data Intent, unlike the
                // details-dialog path, which returns name and path.
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public boolean onRequestFailure(int code, String msg) {

                dismissDialog();
                // On failure the activity stays open and the toast shows the failure code.
                ToastUtil.show(getString(R.string.rlytx_file_upload_fail_params, code));

                return true;
            }
        });

    }


    private void inflateListView(File[] folders) {
        ArrayList<File> dir = new ArrayList<File>();
        // Clearing first makes the list show only the newly opened directory's entries.
        if (null == sFiles) {
            sFiles = new ArrayList<RLSDCardFile>();
        }
        sFiles.clear();
        if (folders != null) {

            // Each entry records name, last-modified time in milliseconds as a string, and
            // absolute path. Only regular files accepted by RLYuntxUtils.isShareOffice and not
            // hidden are added to sFiles; directory entries are marked but not added. When
            // ResourceHelper returns no icon, the generic document icon is used.
            for (File file : folders) {
                RLSDCardFile ecsdCardFile = new RLSDCardFile();
                ecsdCardFile.fileName = file.getName();
                ecsdCardFile.fileTime = String.valueOf(file.lastModified());
                ecsdCardFile.absolutePath = file.getAbsolutePath();
                if (file.isDirectory()) {
                    Drawable resId = getResources().getDrawable(R.drawable.rlytx_file_ext_doc);
                    ecsdCardFile.isDirectory = true;
                } else {
                    if(RLYuntxUtils.isShareOffice(file.getName())){
                        int icon = RLYuntxUtils.getFileIcon(file.getName());
                        Drawable resId = ResourceHelper.getDrawable(getActivity(), icon);
                        ecsdCardFile.isDirectory = false;
                        ecsdCardFile.drawable = (resId != null) ? resId : getResources().getDrawable(R.drawable.rlytx_file_ext_doc);
                        if(!ecsdCardFile.isHidden()) {
                            dir.add(file);
                            sFiles.add(ecsdCardFile);
                        }
                    }
                }

            }
        }

        Collections.sort(dir, new Comparator<File>() {
            public int compare(File f1, File f2) {
                boolean b1 = f1.isDirectory();
                boolean b2 = f2.isDirectory();
                if (!b1 && !b2) {
                    return f1.compareTo(f2);
                }

                if (b1 && b2) {
                    return f1.compareTo(f2);
                }

                return b1 ? -1 : 1;
            }
        });

        // Directories sort before files, and two entries of the same kind use
        // RLSDCardFile.compareTo; a directory compared with a file returns -1, so the directory
        // comes first.
        Collections.sort(sFiles, new Comparator<RLSDCardFile>() {
            public int compare(RLSDCardFile f1, RLSDCardFile f2) {
                boolean b1 = f1.isDirectory();
                boolean b2 = f2.isDirectory();
                if (!b1 && !b2) {
                    return f1.compareTo(f2);
                }

                if (b1 && b2) {
                    return f1.compareTo(f2);
                }

                return b1 ? -1 : 1;
            }
        });


        mFileAdapter.notifyDataSetChanged();
        // The empty message appears when no entry was added, e.g. for a directory holding only
        // folders or files that isShareOffice rejects.
        mEmptyView.setVisibility(sFiles != null && sFiles.size() > 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Shows name and size and, on OK, finishes with the file's name and absolute path in the
     * result Intent; a zero-length file gets a toast instead of the dialog.
     */
    private void showFileDetails(RLSDCardFile file) {
        if (file == null && !FileAccessor.isExistExternalStore()) {
            return;
        }
        File toUploadFile = new File(file.getAbsolutePath());
        if (!toUploadFile.exists()) {
            return;
        }

        final String name = toUploadFile.getName();
        final String absolutePath = toUploadFile.getAbsolutePath();
        final long length = toUploadFile.length();
        if (length == 0) {
            ToastUtil.showMessage(R.string.rlytx_choose_uploadfile_invalidate);
            return;
        }
        String sizeString;
        // Under 1024 bytes the size is shown in bytes; under 1 MiB it is in whole KB, truncated
        // (1536 gives "1 KB"); otherwise it is in MB with two decimals (1572864 gives "1.50 MB").
        if (length < 1024) {
            sizeString = length + "bytes";
        } else if (length >= 1024 && length < 1024 * 1024) {
            sizeString = length / 1024 + " KB";
        } else {
            sizeString = new DecimalFormat("##0.00")
                    .format(((double) length) / (1024 * 1024)) + " MB";
        }

        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.rlytx_file_name) + name + "\n"
                        + getString(R.string.rlytx_file_size) + sizeString)
                .setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra(FILE_NAME, name);
                        intent.putExtra(EXTRA_URI, absolutePath);
                        getActivity().setResult(RESULT_OK, intent);
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.app_cancel, null);
        RXAlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Single-selection adapter: index is the checked position in its data list, -1 when none is
     * checked, and edit decides whether the check boxes show.
     */
    public static class FileAdapter extends CommonAdapter<RLSDCardFile> {
        private int index = -1;
        private boolean edit = false;

        public FileAdapter(Context context, int layoutId, List<RLSDCardFile> datas, boolean edit) {
            super(context, layoutId, datas, true);
            this.edit = edit;
        }

        public void setCheckIndex(int index) {
            this.index = index;
            notifyDataSetChanged();
        }

        /**
         * Returns null for any out-of-range index, including the initial -1, and ensureActionMenu
         * relies on that to hide the OK button.
         */
        public RLSDCardFile getCheckIndex() {
            if (index < 0 || index >= getItemCount()) {
                return null;
            }
            return getDatas().get(index);
        }

        @Override
        protected void convert(ViewHolder holder, RLSDCardFile ecsdCardFile, int position) {
            ImageView fileIcon = (ImageView) holder.getView(R.id.rlytx_file_icon);
            TextView name = (TextView) holder.getView(R.id.rlytx_file_name);
            TextView date = (TextView) holder.getView(R.id.rlytx_file_time);
            CheckBox cb = (CheckBox) holder.getView(R.id.rlytx_cb);
            View downloadTips = holder.getView(R.id.download_tips);
            // The download tip is always hidden in this local file list.
            downloadTips.setVisibility(View.GONE);
            fileIcon.setImageDrawable(ecsdCardFile.drawable);
            date.setText(RLYuntxUtils.getTime(ecsdCardFile.getFileTime()));
            name.setText(ecsdCardFile.fileName);

            if(cb != null){
                cb.setVisibility(edit ? View.VISIBLE : View.GONE);
                // The check mark uses the same one-ahead offset as the click handler: the row at
                // position p is checked when index equals p - 1.
                cb.setChecked(index == position - 1);
            }
        }
    }


}
