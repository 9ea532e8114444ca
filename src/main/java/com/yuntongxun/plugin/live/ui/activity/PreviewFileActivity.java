/*
 * Receives a file shared from another app through an ACTION_VIEW intent and lets the user save a
 * copy. onCreate turns the URI into a local path and closes the screen for a missing path, a
 * missing file or a file inside this app's own data directory. Otherwise it shows the file's name,
 * size and icon. The Save menu action reads filePath, which onCreate sets, and posts the copy
 * through mHandler. mHandler is created on the first save, and its looper is quit in onDestroy.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.FileUtils;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLFileUtil;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLFileAccessor;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class PreviewFileActivity extends RongXinCompatActivity {
    private static final String TAG = ".PreStartActivity";

    /**
     * Set in onCreate only after the path checks pass; the save runnable reads it later.
     */
    String filePath = null;
    private TextView fileNameView;
    private TextView fileSizeView;
    private ImageView fileIconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            finish();
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }

        setActionBarTitle(getTitle());
        // The Save item is registered before the path checks; if a check fails, the activity
        // finishes before the item can be used.
        setActionMenuItem(0, getString(R.string.app_save), item -> {

            showPostingDialog();
            // The handler is created lazily on the first tap and reused for later taps.
            if (mHandler == null) {
                mHandler = new ECHandlerHelper();
            }
            mHandler.postRunnOnThead(new Runnable() {
                @Override
                public void run() {
                    File file = new File(filePath);
                    // The file may have been removed since onCreate checked it, so it is checked
                    // again before copying.
                    if (!file.exists()) {
                        ToastUtil.showMessage(R.string.rlytx_choose_uploadfile_invalidate);
                        dismissDialog();
                        return;
                    }

                    // The boolean result of saveFile is not used; the screen closes either way,
                    // and saveFile's own toast reports success or failure.
                    saveFile(filePath, RLYuntxUtils.getFileNameNoEx(file.getName()),
                            RLYuntxUtils.getExtension(filePath));
                    dismissDialog();
                    finish();


                }
            });
            return true;
        });

        String path = RLFileUtil.getPath(this, uri);
        LogUtil.d(TAG, "uri " + uri + " , path " + path);
        // File and content URIs use the path resolved from the data URI. Any other scheme falls
        // back to a URI in EXTRA_STREAM, and if neither yields a path, filePath stays null and the
        // screen closes.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            filePath = path;
        } else {
            if (intent.getExtras() != null && intent.getExtras().containsKey(Intent.EXTRA_STREAM)) {
                Uri mUri = (Uri) (intent.getExtras().getParcelable(Intent.EXTRA_STREAM));
                filePath = RLFileUtil.getPath(this, mUri);
            }
        }
        if (BackwardSupportUtil.isNullOrNil(filePath)) {
            finish();
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            finish();
            return;
        }
        try {
            // Canonical paths resolve symbolic links and ".." segments, so a path that leads into
            // the app's private data directory is refused. The separator is appended so that a
            // sibling directory sharing the same name prefix does not match. A failure to
            // canonicalize also closes the screen.
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            if (file.getCanonicalPath().startsWith(dataDir + File.separator)) {
                finish();
                return;
            }
        } catch (IOException e) {
            finish();
            return;
        }
        initView();
        fileNameView.setText(file.getName());
        fileSizeView.setText(getFileSize(file.length()));
        fileIconView.setImageResource(RLYuntxUtils.getFileIcon(file.getName()));

    }

    private void initView() {
        fileNameView = findViewById(R.id.rlytx_file_name);
        fileSizeView = findViewById(R.id.rlytx_file_size);
        fileIconView = findViewById(R.id.rlytx_file_icon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // quitSafely lets messages that are already due finish before the looper stops; the
            // field is cleared so a later save would create a new handler.
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }
    }

    ECHandlerHelper mHandler;

    /**
     * Formats a byte count for display. For example, 0 shows a toast and returns "", 500 gives
     * "500bytes" with no space, and 2047 gives "1 KB" through integer division. 3145728 gives
     * "3.00 MB".
     */
    private String getFileSize(long length) {
        if (length == 0) {
            ToastUtil.showMessage(R.string.rlytx_choose_uploadfile_invalidate);
            return "";
        }
        return (length < 1024) ? length + "bytes" : (length >= 1024 && length < 1024 * 1024) ? (length / 1024) + " KB" :
                new DecimalFormat("##0.00").format(((double) length / 1024 / 1024)) + " MB";
    }


    @Override
    public int getLayoutId() {
        return R.layout.rlytx_file_share_from_third_app;
    }

    @Override
    public boolean enableConvertFromTranslucent() {
        return true;
    }



    /**
     * Copies inputFile into the share directory under the given base name and extension. It
     * returns false when no share directory exists. The whole file is read into memory before
     * copyFile writes it, and only a result of 0 from copyFile counts as success.
     */
    private boolean saveFile(String inputFile, String fileName, String extension) {
        File path = RLFileAccessor.getSharePath();
        if (path == null) {
            return false;
        }
        if (!path.exists()) {
            // The share directory is created on demand; the result of mkdirs is not checked before
            // copying.
            path.mkdirs();
        }
        byte[] data = FileUtils.readFlieToByte(inputFile, 0, FileUtils.decodeFileLength(inputFile));
        int error = FileUtils.copyFile(path.getAbsolutePath(), fileName, extension, data);
        if (error == 0) {
            String tip = getString(R.string.rlytx_save_file_success, fileName, path.getAbsolutePath());
            ToastUtil.show(tip);
            return true;
        } else {
            String tip = getString(R.string.rlytx_save_file_failed, fileName);
            ToastUtil.showMessage(tip);
            return false;
        }
    }

}
