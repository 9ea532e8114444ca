/*
 * Uploads files to an OSS bucket through the OSS Android SDK. One of the two initOSSClient
 * overloads must run first. Each builds a credential provider, either from fixed STS credentials
 * or from a remote token endpoint, and passes it to innerInit, which creates the shared client
 * held in oss. uploadFile then sends an asynchronous put into the fixed bucket, forwards byte
 * progress to whichever ProgressCallback was set last, and only logs the final success or failure.
 */
package com.yuntongxun.plugin.live.core.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;

public class RLYuntxOSSService {
    /**
     * Every upload goes into this bucket, and no method changes it.
     */
    private String bucketName = "rs-file-oss";
    private String accessKeySecret;
    private String accessKeyId;
    private OSS oss;
    private Context context;
    /**
     * Read on each progress event, so a callback set or cleared while an upload runs takes effect
     * for the events that follow.
     */
    private ProgressCallback mCallback;


    public RLYuntxOSSService(Context context) {
        this.context = context;
    }

    /**
     * 如果传入的是accesskey的话
     * @param accessKeyId
     * @param accessKeySecret
     * @param token
     */
    public void initOSSClient(String accessKeyId, String accessKeySecret, String token) {
        // The caller's three values stay fixed for this client's lifetime, and calling this again
        // replaces oss with a new client.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, token);
        innerInit(credentialProvider);
    }

    public void initOSSClient() {
        // This provider fetches credentials from the given endpoint itself instead of taking them
        // from the caller.
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider("https://api.sts-provider.example/upload/base/getSts");
        innerInit(credentialProvider);
    }

    private void innerInit(OSSCredentialProvider credentialProvider) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数，8个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        ClientConfiguration configuration = conf;
        // Replaces any earlier client, so later uploads use the newest credentials and settings.
        oss = new OSSClient(context, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, configuration);
    }

    /**
     * Needs oss to have been created by an initOSSClient call. It returns without uploading when
     * BackwardSupportUtil.isNullOrNil rejects fileName, which shows a toast, or path, which only
     * writes a log line. fileName becomes the object key in the bucket, and path is the local file
     * the SDK reads.
     */
    public void uploadFile(Context context, String fileName, String path) {
        if (BackwardSupportUtil.isNullOrNil(fileName)) {
            ToastUtil.showMessage("文件名不能为空");
            return;
        }

        PutObjectRequest put = new PutObjectRequest(bucketName, fileName, path);
        if (BackwardSupportUtil.isNullOrNil(path)) {
            LogUtil.d("请选择图片....");
            return;
        }
        LogUtil.d("正在上传中....");
        //设置上传进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            LogUtil.d("currentSize: " + currentSize + " totalSize: " + totalSize);
            // Copied to a local so the null check and the call see the same reference, even if
            // setProgressCallback runs on another thread meanwhile.
            ProgressCallback callback = mCallback;
            if (callback != null) {
                callback.onProgress(request, currentSize, totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.d("UploadSuccess");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtil.d("UploadFailure");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    LogUtil.e("UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" +
                            "  *例如，当网络不可用时，这个异常将被抛出");
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("UploadFailure：表示在OSS服务端发生错误");
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    public void setProgressCallback(ProgressCallback callback) {
        this.mCallback = callback;
    }


}
