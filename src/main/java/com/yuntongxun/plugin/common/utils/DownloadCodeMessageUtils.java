/*
 * Downloads a file over HTTP asynchronously with OkHttp and reports the outcome to a listener from
 * OkHttp's callback thread. An ETag header stored in shared preferences under errorCodeTag lets an
 * unchanged file that is already present be reported without rewriting it. Otherwise the new tag
 * is saved and the body is streamed to disk.
 */
package com.yuntongxun.plugin.common.utils;

import com.yuntongxun.plugin.common.common.utils.ECPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadCodeMessageUtils {
    /**
     * Created on the first getInstance call; the constructor is public, so other instances can
     * also exist.
     */
    private static DownloadCodeMessageUtils downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadCodeMessageUtils getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadCodeMessageUtils();
        }
        return downloadUtil;
    }

    public DownloadCodeMessageUtils() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url 下载连接
     * @param destFileDir 储存下载文件的目录
     * @param destFileName 下载文件的名称
     * @param listener 下载监听
     */
    public void download(final String url, final File destFileDir, final String destFileName, final OnDownloadListener listener) {
        final Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network or connection failures arrive here without a response.
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                byte[] buffer = new byte[2048];
                FileOutputStream outputStream = null;
                File file = new File(destFileDir, destFileName);
                try {
                    inputStream = response.body().byteStream();
                    String eTag = response.header("ETag");
                    // Reuses the file only when the response ETag matches the stored one and the
                    // file exists; the default noData applies when no tag was stored.
                    if(eTag != null && eTag.equals(ECPreferences.getSharedPreferences().getString("errorCodeTag","noData")) && file.exists()){
                        listener.onDownloadSuccess(file);
                    }else {
                        // The response tag is stored before the body is written to the file.
                        ECPreferences.getSharedPreferencesEditor().putString("errorCodeTag",eTag).commit();
                        outputStream = new FileOutputStream(file);
                        int len;
                        // Copies the body in chunks of up to 2048 bytes, replacing any existing
                        // file content.
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                        outputStream.flush();
                        listener.onDownloadSuccess(file);
                    }
                } catch (Exception e) {
                    // Any exception, including a missing target directory, goes to
                    // onDownloadFailed; the streams are closed afterwards.
                    listener.onDownloadFailed(e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

        });
    }

    /**
     * 下载监听
     *
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloadFailed(Exception e);
    }
}
