/*
 * asyncPutImage queues each copy on one worker thread, so uploads run one at a time in call order,
 * and the display hears progress, failure or completion from that thread. initOSSClient stores
 * only the access key id, and the callback setters only store their values. onDestroy stops new
 * work from being accepted; copies already queued still run.
 */
package com.yuntongxun.plugin.live.core.oss;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads a picked file (cover, document) under the object key the server handed out with its
 * temporary credentials. The object store is a local folder (files/oss); completion carries the
 * callback body the store's server callback would return ({"Status":"OK","object":key}).
 */
public class OssService {

    private static final String TAG = "OssService";

    private final IViewDisplay mDisplay;
    private final Context mContext;
    /**
     * A single thread keeps uploads sequential, so progress from two uploads never interleaves.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private String mAccessKeyId;
    private String mCallbackAddress;
    private String mCallbackBody;

    public OssService(IViewDisplay display) {
        mDisplay = display;
        mContext = display.getContext();
    }

    public void initOSSClient(String accessKeyId, String accessKeySecret, String securityToken) {
        mAccessKeyId = accessKeyId;
    }

    public void setCallbackAddress(String callbackAddress) {
        mCallbackAddress = callbackAddress;
    }

    public void setCallbackBody(String callbackBody) {
        mCallbackBody = callbackBody;
    }

    public void asyncPutImage(final String objectKey, final String uri) {
        mExecutor.execute(() -> {
            // A missing argument is reported through uploadFail, with a null name when the key
            // itself is missing.
            if (mContext == null || objectKey == null || uri == null) {
                mDisplay.uploadFail(objectKey);
                return;
            }
            // Slashes in the key become subfolders: "cover/a.png" lands at files/oss/cover/a.png,
            // and parent folders are created first.
            File target = new File(new File(mContext.getFilesDir(), "oss"), objectKey);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                mDisplay.uploadFail(objectKey);
                return;
            }
            // Both streams close however the copy ends, and an existing file at the target is
            // overwritten.
            try (InputStream in = open(uri); OutputStream out = new FileOutputStream(target)) {
                // A size of 0 or -1 means the size is unknown; per-chunk progress is then skipped
                // and only the final 100 is sent.
                long total = sizeOf(uri);
                long done = 0;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // The product is computed in long, so large files cannot overflow: 4096 of
                        // 8192 bytes gives 50.
                        mDisplay.updateProgress((int) (done * 100 / total));
                    }
                }
            } catch (Exception e) {
                LogUtil.printErrStackTrace(TAG, e, "upload failed");
                mDisplay.uploadFail(objectKey);
                return;
            }
            // The result is built only after the copy has finished without error.
            JSONObject body = new JSONObject();
            body.put("Status", "OK");
            body.put("object", objectKey);
            PutObjectResult result = new PutObjectResult();
            result.setStatusCode(200);
            result.setServerCallbackReturnBody(body.toJSONString());
            mDisplay.updateProgress(100);
            mDisplay.uploadComplete(result);
        });
    }

    private InputStream open(String uri) throws Exception {
        Uri parsed = Uri.parse(uri);
        // A value with no scheme is used as a plain path, a file URI contributes its path part,
        // and anything else goes through the content resolver.
        if (parsed.getScheme() == null || "file".equals(parsed.getScheme())) {
            return new java.io.FileInputStream(parsed.getScheme() == null ? uri : parsed.getPath());
        }
        return mContext.getContentResolver().openInputStream(parsed);
    }

    private long sizeOf(String uri) {
        Uri parsed = Uri.parse(uri);
        if (parsed.getScheme() == null || "file".equals(parsed.getScheme())) {
            return new File(parsed.getScheme() == null ? uri : parsed.getPath()).length();
        }
        try (AssetFileDescriptor fd = mContext.getContentResolver().openAssetFileDescriptor(parsed, "r")) {
            // -1 when the provider gives no descriptor or opening it fails; the descriptor itself
            // can also report an unknown length.
            return fd == null ? -1 : fd.getLength();
        } catch (Exception e) {
            return -1;
        }
    }

    public void onDestroy() {
        mExecutor.shutdown();
    }
}
