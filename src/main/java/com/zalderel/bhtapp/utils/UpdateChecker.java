/*
 * Asks the server once for the latest version and, when it is newer than the installed one, opens
 * UpdateDialog with the server's remark, version, download URL and forced-update flag.
 * checkForDialog reads the local version, builds a one-off OkHttp client and Retrofit instance
 * against UrlConstants.UatUrl, and enqueues PostInterface.getVersion. The reply arrives on the
 * main thread, where the numeric versionCode is compared when it is positive and the dotted
 * version names otherwise. Errors end in a toast or a log line, with no retry beyond OkHttp's own
 * connection retry.
 */
package com.zalderel.bhtapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zalderel.bhtapp.enty.VersionInfo;
import com.zalderel.bhtapp.inter.PostInterface;
import com.yuntongxun.wbss.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateChecker {

    private static final String TAG = UpdateChecker.class.getSimpleName();
    /**
     * Seconds, and it applies only to connecting, so reads and writes keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 3;
    /**
     * The Context is used inside the asynchronous callback to show dialogs and toasts, so it must
     * still be able to do so when the reply arrives.
     */
    public static void checkForDialog(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //获取当前版本号
        String version = packageInfo.versionName;
        // Captured as final so the asynchronous callback can compare against it.
        final int localVersionCode = packageInfo.versionCode;
        // Logs every line URL-decoded. Malformed percent sequences throw IllegalArgumentException,
        // and in that case the raw line is logged together with the exception.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

                try {
                    Log.e("OKHttp-----", URLDecoder.decode(message, "utf-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    Log.e("OKHttp-----", message+"**"+e);
                }
            }
        });
        // The pool keeps up to 10 idle connections for 15 seconds, and host names are resolved
        // through ApiDns rather than the default resolver.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(10, 15, TimeUnit.SECONDS))
                .dns(new ApiDns())
                .retryOnConnectionFailure(true);
        // BODY level logs the headers and full bodies of every request and response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.UatUrl)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PostInterface postInterface=retrofit.create(PostInterface.class);
        Call<VersionInfo> call=postInterface.getVersion();
        call.enqueue(new Callback<VersionInfo>() {
            @Override
            public void onResponse(Call<VersionInfo> call, Response<VersionInfo> response) {
                VersionInfo information=response.body();
                Log.i("zzz",response.code()+"****");
                // Any code other than 200, including other 2xx codes, falls through to the error
                // toast.
                if(response.code()==200) {
                    if (information!=null) {
                        // Stays empty when the server omits forcedUpdate, and UpdateDialog
                        // receives it as-is.
                        String flag="";
                        if(information.getData().getForcedUpdate()!=null){
                            flag=information.getData().getForcedUpdate();
                            Log.i("zzzFlag",flag);
                        }
                        Log.e("serVersion", information.getData().getVersion());
                        Log.e("serRemark", String.valueOf(information.getData().getRemark()));
                        Log.e("versionCode", information.getData().getVersionCode()+"");
                        // A positive server versionCode decides on its own: the dialog appears
                        // only when it is strictly greater than the installed code, e.g. 12
                        // against 11.
                        if(information.getData().getVersionCode()>0) {
                            if (localVersionCode<information.getData().getVersionCode())
                                UpdateDialog.show(mContext, (String) information.getData().getRemark(), information.getData().getVersion(), information.getData().getDownloadUrl(), flag);

                        }else{
                            // 无版本号时按点分版本名逐段比较
                            String[] serStr = information.getData().getVersion().split("\\.");
                            // Segments are compared left to right as integers, and the first
                            // difference decides. Only as many segments as the shorter name has
                            // are walked, and Integer.parseInt throws on any non-numeric segment.
                            String[] lcalStr = version.split("\\.");
                            // Server name shorter: a tie on the shared segments shows nothing, so
                            // "2.0" against "2.0.5" stays silent, while "2.1" against "2.0.5"
                            // shows the dialog.
                            if (serStr.length < lcalStr.length) {
                                for (int i = 0; i < serStr.length; i++) {
                                    if (Integer.parseInt(serStr[i]) > Integer.parseInt(lcalStr[i])) {

                                        //显示Dialog，操作升级进行下载
                                        UpdateDialog.show(mContext, (String) information.getData().getRemark(), information.getData().getVersion(), information.getData().getDownloadUrl(), flag);
                                        break;
                                    } else if (Integer.parseInt(serStr[i]) < Integer.parseInt(lcalStr[i])) {
                                        break;
                                    }
                                }
                            } else if (serStr.length > lcalStr.length) {
                                // Server name longer: a tie through the last local segment counts
                                // as newer, so "2.0.1" against "2.0" shows the dialog when i
                                // reaches 1.
                                for (int i = 0; i < lcalStr.length; i++) {
                                    if (Integer.parseInt(serStr[i]) < Integer.parseInt(lcalStr[i])) {
                                        break;
                                    } else if (Integer.parseInt(serStr[i]) > Integer.parseInt(lcalStr[i])) {
                                        //显示Dialog，操作升级进行下载
                                        UpdateDialog.show(mContext, (String) information.getData().getRemark(), information.getData().getVersion(), information.getData().getDownloadUrl(), flag);
                                        break;
                                    } else if (i == lcalStr.length - 1) {
                                        //显示Dialog，操作升级进行下载
                                        UpdateDialog.show(mContext, (String) information.getData().getRemark(), information.getData().getVersion(), information.getData().getDownloadUrl(), flag);
                                        break;
                                    }
                                }
                            } else {
                                // Same length: only a strictly greater segment shows the dialog,
                                // so identical names such as "1.2.3" do nothing.
                                for (int i = 0; i < lcalStr.length; i++) {
                                    if (Integer.parseInt(serStr[i]) < Integer.parseInt(lcalStr[i])) {
                                        break;
                                    } else if (Integer.parseInt(serStr[i]) > Integer.parseInt(lcalStr[i])) {
                                        //显示Dialog，操作升级进行下载
                                        UpdateDialog.show(mContext, (String) information.getData().getRemark(), information.getData().getVersion(), information.getData().getDownloadUrl(), flag);
                                        break;
                                    }
                                }
                            }
                        }
                    }else{
                        // Reached when the 200 response carried no parsable body.
                        ToastUtil.showMessage(mContext,"服务器无数据");
                    }
                }else{
                    ToastUtil.showMessage(mContext,"服务器返回错误11");
                }

            }

            @Override
            public void onFailure(Call<VersionInfo> call, Throwable t) {
                // Network and parse failures are only logged, and the user sees nothing.
                Log.e(TAG, "请求失败" + t.getMessage());


            }
        });
    }

    /**
     * Joins the dotted segments and parses the digits as one number, e.g. "1.2.10" becomes "1210"
     * and then 1210; non-digit text throws NumberFormatException.
     */
    private static int changeVersion(String str) {
        int res = 0;
        String s = "";
        String b[] = str.split("\\.");
        for (int i = 0; i < b.length; i++) {
            s += b[i];
        }
        res = Integer.parseInt(s);
        return res;
    }
}
