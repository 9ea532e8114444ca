package com.zalderel.bhtapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.enty.PermissionCode;
import com.zalderel.bhtapp.pay.PayResultCode;
import com.zalderel.bhtapp.pay.PayUtil;
import com.zalderel.bhtapp.utils.PermissionDialog;
import com.zalderel.bhtapp.utils.PermissionUtil;
import com.zalderel.bhtapp.view.customwebview.mywebview.MyWebView;
import com.zalderel.bhtapp.view.customwebview.mywebview.WebViewJSInterface;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWebviewActivity extends AppCompatActivity {
    private final static String TAG = MyWebviewActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older instance being destroyed does not wipe a newer one; the static bridge classes and
     * isEntryPage reach the activity only through this reference.
     */
    private static MyWebviewActivity myInstance;

    private MyWebView myWebView;
    private PopupWindow mPopupWindow;
    /**
     * Parsed from the intent extra; element 0 is the entry URL, which is loaded first and whose
     * scheme, host and port define the origin that the bridges and page permission grants accept.
     * It stays null when neither extra is present.
     */
    private JSONArray renInfo;
    /**
     * The chooser dialog created most recently; each createDialog or createVideoDialog call
     * replaces it, and a direct photo capture dismisses it.
     */
    private AlertDialog dialog;
    private MyWebChromeClient1 myWebChromeClient1;

    private Context context;
    /**
     * Set to true once any page finishes loading and never reset, so the startup timer's reload
     * happens at most once and only if nothing has finished within five seconds.
     */
    private AtomicBoolean isPageLoaded = new AtomicBoolean(false);
    /** The page shown: the JavaScript bridges answer only pages of the origin this screen opened. */
    private volatile String pageUrl;
    /**
     * Result pages for the pending payment, written on the JavaScript bridge thread by
     * pushShopGoods and read on the main thread by sendPayResult; they are null until the first
     * order is pushed and empty strings when the order JSON lacks the keys.
     */
    private static String bhtShopWinUrl,bhtShopFailUrl;

    /**
     * Holds "keplerinfo", "multivariate" or stays empty; while empty, onActivityResult ignores
     * every result and the switches in shouldOverrideUrlLoading and onShowFileChooser take neither
     * case.
     */
    String type = "";

    private int REQUEST_CODE_RECORDER_IMAGE = 20001;
    private int REQUEST_CODE_RECORDER_VIDEO = 20002;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview);
        String keplerinfo =  getIntent().getStringExtra("keplerinfo");
        String multivariate =  getIntent().getStringExtra("multivariate");
        if (!TextUtils.isEmpty(keplerinfo)){
            type = "keplerinfo";
            renInfo = JSONArray.parseArray(keplerinfo);
        } else if (!TextUtils.isEmpty(multivariate)){
            renInfo = JSONArray.parseArray(multivariate);
            type = "multivariate";
        }
        // Kept for the inner chrome client, which builds dialogs and checks permissions against
        // this context.
        this.context = this;
        myInstance = this;

        initViews();
        initDatas();
        setCountTime();
        // Registration lets payResultEventBus and checkPermissionShowFloatView receive posted
        // events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);

    }

    /**
     * Five-second watchdog ticking once a second; when it finishes and no page has finished
     * loading, it loads MyWebView's refresh URL and clears history 100 ms later so the back stack
     * no longer holds the pages that were tried before it.
     */
    private void setCountTime() {
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "millisUntilFinished:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (!isPageLoaded.get()){
                    try {
                        myWebView.loadUrl(myWebView.getRefreshUrl());
                        myWebView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                myWebView.clearHistory();
                            }
                        }, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * Returns the most recently created instance, or null once that instance has been destroyed.
     */
    public static MyWebviewActivity getActivityInstance() {
        return myInstance;
    }

    /**
     * Gate used by all three bridge methods: true only when the page last started has the entry
     * URL's scheme, host and port. String.valueOf turns a null pageUrl into the text "null", which
     * parses with no scheme, so the check returns false. Ports compare as given: an entry URL with
     * no port gives -1, so the same host written with an explicit :443 does not match.
     */
    private static boolean isEntryPage() {
        return myInstance.myWebChromeClient1.isEntryOrigin(Uri.parse(String.valueOf(myInstance.pageUrl)));
    }


    @Override
    public void onDestroy() {
        myWebView.clearCache(true);
        myWebView.clearHistory();
        myWebView.removeAllViews();
        myWebView.destroy();
        countDownTimer.cancel();
        countDownTimer = null;
        EventBus.getDefault().unregister(this);
        if (myInstance == this) {
            myInstance = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        myWebView = findViewById(R.id.web_view);
        myWebView.setCanBackPreviousPage(true,this);
        // Remote debugging of the page content is turned on only when the installed app carries
        // the debuggable flag.
        myWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    /**
     * The chrome client is created before the bridges are added, because isEntryPage calls into
     * it; both bridges and pageUrl are set before the first loadUrl, so the entry page can call
     * them and the origin check has a value before onPageStarted fires.
     */
    private void initDatas() {
        Log.i(TAG,"调用");

        myWebChromeClient1 = new MyWebChromeClient1();
        myWebView.setWebChromeClient(myWebChromeClient1);
        // Neither bridge object keeps state; both reach the activity through the static instance
        // and refuse calls unless isEntryPage passes.
        myWebView.addJavascriptInterface(new MultivariateJSInterface(), "cibApp");
        myWebView.addJavascriptInterface(new BHTShopping(), "android");
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setDomStorageEnabled(true);

        pageUrl = (String) renInfo.get(0);
        myWebView.loadUrl(pageUrl);
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL; if no app resolves
        // or starting it throws, the download is dropped with no message.
        myWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        MyWebviewActivity.this.startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });

        myWebView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            MyWebviewActivity.this.startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        return true;
                    }
                    return true;
                }
                else {
                    // 判断页面中是否调用了支付宝 H5 支付
                    PayTask task = new PayTask(MyWebviewActivity.this);
                    boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            // 支付结果返回
                            final String url = result.getReturnUrl();
                            // The return URL is loaded through runOnUiThread so the WebView is
                            // touched on the main thread; an empty return URL leaves the page
                            // where it is.
                            if (!TextUtils.isEmpty(url)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(url);
                                    }
                                });
                            }
                        }
                    });

                    // 支付宝支付拦截支付请求并完成支付，拦截后的支付结果将通过 H5PayCallback 回调。
                    if (isIntercepted) {
                        return true;
                    }else {
                        Map<String, String> extraHeaders = new HashMap<>();

                        // Only keplerinfo pages get a fixed Referer header; multivariate and an
                        // empty type load with an empty header map.
                        switch (type) {
                            case "keplerinfo":
                                extraHeaders.put("Referer", "https://mall.example/");
                                break;
                            case "multivariate":

                                break;
                        }
                        // 加载 URL 返回 true，不再加载后续页面
                        view.loadUrl(url,extraHeaders);
                        return true;
                    }
                }
            }

            // Handles connection-level failures only: for these six codes it loads the refresh
            // URL, clears history 100 ms later and returns true; any other code is left alone and
            // returns false.
            private boolean onReceivedError(int errorCode, WebView view) {
                boolean ret = false;
                switch (errorCode) {
                    case WebViewClient.ERROR_TIMEOUT:
                    case WebViewClient.ERROR_CONNECT:
                    case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                    case WebViewClient.ERROR_HOST_LOOKUP:
                    case WebViewClient.ERROR_IO:
                    case WebViewClient.ERROR_BAD_URL:
                        view.loadUrl(myWebView.getRefreshUrl());
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.clearHistory();
                            }
                        }, 100);
                        ret = true;
                        break;
                }
                return ret;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //处理返回的error
                view.stopLoading();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        onReceivedError(error.getErrorCode(), view);
                    }
                }
            }

            // 证书校验失败时不加载该资源
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG,"onPageStarted===:" + url);
                pageUrl = url;

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG,"onPageFinished===:" + url);
                // Any finished page, including the refresh page or one from another origin, counts
                // as loaded for the watchdog.
                isPageLoaded.set(true);
                super.onPageFinished(view, url);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEventBus(PayResultCode payResultCode){
        int code = payResultCode.getCode();
        Log.d(TAG, "==========pay result code=======:" + code);
        switch (code){
            case 200:
                sendPayResult(1);
                break;

            case 201:
                sendPayResult(2);
                break;

            default:
                break;

        }
    }

    /**
     * Values other than 1 and 2 are ignored, as is any call once myWebView is null.
     */
    private void sendPayResult(int result) {
        if (myWebView != null){
            if (result == 1){//支付成功
                myWebView.loadUrl(bhtShopWinUrl);
            }else if(result == 2){//支付失败
                myWebView.loadUrl(bhtShopFailUrl);
            }
        }
    }


    /**
     * Posted to the main looper so the dialog and RxPermissions work on the UI thread. If storage
     * read is already granted nothing happens; otherwise the right button posts PermissionCode 1
     * to show the floating hint, requests the permission, and posts PermissionCode 0 to close the
     * hint once the answer arrives. A refusal with "don't ask again" ticked leads to showSetting.
     */
    private void reqSDPermission(){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (ActivityCompat.checkSelfPermission(MyWebviewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                RxPermissions rxPermission = new RxPermissions(MyWebviewActivity.this);
                new PermissionDialog(MyWebviewActivity.this).oneMessageTwoButtonDialog("存储权限申请",getString(R.string.sd_permission_content),"前往申请","取消", new PermissionDialog.TwoButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        EventBus.getDefault().post(new PermissionCode(1,getString(R.string.sd_permission_title),getString(R.string.sd_permission_content)));
                        rxPermission.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(permission -> {
                                    EventBus.getDefault().post(new PermissionCode(0));
                                    if (permission.granted) {
                                        // 用户已经同意该权限

                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        //用户拒绝授权，但未勾选不再提示
                                        Toast.makeText(MyWebviewActivity.this, "请先开启相关权限", Toast.LENGTH_SHORT).show();
                                    } else {
                                        showSetting("需要存储权限,请手动前往权限界面打开");
                                    }
                                });
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Same flow for the camera, except that a camera grant, or one already held, chains straight
     * into reqSDPermission, so storage is requested right after camera.
     */
    private void reqCameraPermission(){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (ActivityCompat.checkSelfPermission(MyWebviewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                RxPermissions rxPermission = new RxPermissions(MyWebviewActivity.this);
                new PermissionDialog(MyWebviewActivity.this).oneMessageTwoButtonDialog("相机权限申请",getString(R.string.camera_permission_content1),"前往申请","取消", new PermissionDialog.TwoButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        EventBus.getDefault().post(new PermissionCode(1,getString(R.string.camera_permission_title),getString(R.string.camera_permission_content1)));
                        rxPermission.requestEach(Manifest.permission.CAMERA)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(permission -> {
                                    EventBus.getDefault().post(new PermissionCode(0));
                                    if (permission.granted) {
                                        // 用户已经同意该权限
                                        reqSDPermission();
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        //用户拒绝授权，但未勾选不再提示
                                        Toast.makeText(MyWebviewActivity.this, "请先开启相关权限", Toast.LENGTH_SHORT).show();
                                    } else {
                                        showSetting("需要相机权限,请手动前往权限界面打开");
                                    }
                                });
                        dialog.dismiss();
                    }
                });
            }else {
                reqSDPermission();
            }
        });
    }

    /**
     * The positive button only dismisses; the negative button dismisses and then opens the app's
     * settings through PermissionUtil.
     */
    private void showSetting(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton("考虑一下", (di, which) -> di.dismiss());
        builder.setNegativeButton("前往", (di, which) -> {
            di.dismiss();
            PermissionUtil.goToSetting(this);
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w(TAG, "{onActivityResult}resultCode=" + requestCode + "**"+resultCode);

        if (!type.equals("keplerinfo") && !type.equals("multivariate")) {
            return;
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 2222) {
                Uri result = data == null ? null : data.getData();
                Log.w(TAG, "{onActivityResult}文件路径地址：" + result);
                // The array callback from onShowFileChooser wins; the single-Uri callback is used
                // only when no array callback is pending, and whichever is answered is cleared at
                // once.
                if (myWebChromeClient1.getmUploadMessage() != null||myWebChromeClient1.getmUploadCallbackAboveL() != null) {
                    if (myWebChromeClient1.getmUploadCallbackAboveL() != null) {
                        onActivityResultAboveL(requestCode, data);
                    } else if (myWebChromeClient1.getmUploadMessage() != null) {
                        myWebChromeClient1.getmUploadMessage().onReceiveValue(result);
                        myWebChromeClient1.setmUploadMessage(null);
                    }
                }
            }

            if (requestCode == 1111 || requestCode == 1112) {
                String image_path = null;
                if (requestCode == 1111) {
                    image_path = WebViewJSInterface.mCurrentPhotoPath;
                } else if (requestCode == 1112){
                    image_path = WebViewJSInterface.mCurrentVideoPath;
                }
                if (image_path == null){
                    return;
                }

                // The captured file is broadcast to the media scanner so other apps can see it,
                // then passed to the page as a file URI.
                File file = new File(image_path);
                Uri fileUri = Uri.fromFile(file);
                Intent scanIntent = new Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanIntent.setData(fileUri);
                sendBroadcast(scanIntent);
                Log.e(TAG, "WebViewJSInterface.mCurrentPhotoPath=" + image_path);
                Uri result = Uri.fromFile(file);
                if (myWebChromeClient1.getmUploadMessage() != null||myWebChromeClient1.getmUploadCallbackAboveL() != null) {
                    if (myWebChromeClient1.getmUploadCallbackAboveL() != null) {
                        Log.i(TAG,"高版本走这");
                        onActivityResultAboveL(requestCode, data);
                    } else if (myWebChromeClient1.getmUploadMessage() != null) {
                        Log.i(TAG,"低版本走这1");
                        myWebChromeClient1.getmUploadMessage().onReceiveValue(result);
                        myWebChromeClient1.setmUploadMessage(null);
                    }
                }
            }

        }
        else if (resultCode == RESULT_CANCELED) {
            // Only a cancellation answers the pending callbacks, with null, through chooseCancel.
            Log.i(TAG,"未选择");
            chooseCancel();
        }
    }

    /**
     * Answers both pending callbacks with null and clears them, telling the page no file was
     * chosen; also used when a permission is missing or a chooser dialog is backed out of.
     */
    private void chooseCancel(){
        if (myWebChromeClient1.getmUploadMessage() != null) {
            myWebChromeClient1.getmUploadMessage().onReceiveValue(null);
            myWebChromeClient1.setmUploadMessage(null);
        }
        if (myWebChromeClient1.getmUploadCallbackAboveL() != null) {
            myWebChromeClient1.getmUploadCallbackAboveL().onReceiveValue(null);
            myWebChromeClient1.setmUploadCallbackAboveL(null);
        }
    }

    @SuppressLint("NewApi")
    private void onActivityResultAboveL(int requestCode, Intent data) {
        if (myWebChromeClient1.getmUploadCallbackAboveL() == null) {
            return;
        }
        Uri result = null;

        if (requestCode == 2222) {
            result = data == null ? null : data.getData();
        }
        else if (requestCode == 1111 || requestCode == 1112) {
            String image_path = null;
            if (requestCode == 1111) {
                image_path = WebViewJSInterface.mCurrentPhotoPath;
            } else if (requestCode == 1112){
                image_path = WebViewJSInterface.mCurrentVideoPath;
            }
            if (image_path == null){
                return;
            }

            File file = new File(image_path);
            Uri fileUri = Uri.fromFile(file);
            Intent scanIntent = new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scanIntent.setData(fileUri);
            sendBroadcast(scanIntent);
            result = Uri.fromFile(file);
        }
        myWebChromeClient1.getmUploadCallbackAboveL().onReceiveValue(new Uri[]{result});
        myWebChromeClient1.setmUploadCallbackAboveL(null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK && !myWebView.canGoBack())) {
            finish();//关闭当前页面
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same rule for the back-press path: go back in history while possible, otherwise close.
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Keeps the pending upload callbacks that the activity's result handling answers, shows the
     * camera and video chooser dialogs, and decides page permission requests.
     */
    public class MyWebChromeClient1 extends WebChromeClient{
        /**
         * Single-Uri upload callback; only the setter writes it, and the result handling prefers
         * the array callback whenever both are set.
         */
        private ValueCallback<Uri> mUploadMessage;
        /**
         * Array callback handed over by onShowFileChooser; it stays non-null until a result, a
         * cancel or a missing permission answers it.
         */
        private ValueCallback<Uri[]> mUploadCallbackAboveL;

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= 21){
                if (isEntryOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        }

        /**
         * Compares scheme and host case-insensitively and the port exactly against renInfo[0]; a
         * null origin, a null or empty renInfo, or an origin without scheme or host gives false.
         */
        private boolean isEntryOrigin(Uri origin) {
            if (origin == null || renInfo == null || renInfo.isEmpty()) {
                return false;
            }
            Uri entry = Uri.parse(String.valueOf(renInfo.get(0)));
            String originScheme = origin.getScheme();
            String originHost = origin.getHost();
            return originScheme != null && originScheme.equalsIgnoreCase(entry.getScheme())
                    && originHost != null && originHost.equalsIgnoreCase(entry.getHost())
                    && origin.getPort() == entry.getPort();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            switch (type) {
                case "keplerinfo":
                    openFileChooserImplForAndroid5(filePathCallback);
                    break;
                case "multivariate":
                    openFileChooserImplForAndroid5(filePathCallback, fileChooserParams);
                    break;
            }
            return true;
        }

        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = uploadMsg;
            boolean isCapture = fileChooserParams.isCaptureEnabled();
            String[] acceptTypes = fileChooserParams.getAcceptTypes();

            boolean needShowVideoDialog = false;
            boolean needShowImageDialog = false;
            if (acceptTypes != null && acceptTypes.length > 0){
                for (String acceptType : acceptTypes) {
                    if (acceptType.contains("video")) {
                        needShowVideoDialog = true;
                        break;
                    }
                }
                if (needShowVideoDialog){
                    if (isCapture){
                        if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.CAMERA)) {
                            reqCameraPermission();
                            chooseCancel();
                            return;
                        }
                        WebViewJSInterface.getInstance(context, myWebView).takeVideo();
                    }else {
                        createVideoDialog();
                    }
                }

                for (String acceptType : acceptTypes) {
                    if (acceptType.contains("image")) {
                        needShowImageDialog = true;
                        break;
                    }
                }
                if (needShowImageDialog && !needShowVideoDialog){
                    if (isCapture){
                        if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.CAMERA)) {
                            reqCameraPermission();
                            chooseCancel();
                            return;
                        }
                        if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            reqSDPermission();
                            chooseCancel();
                            return;
                        }

                        WebViewJSInterface.getInstance(context, myWebView).takePicture();
                        // A direct capture dismisses any chooser dialog still open from an earlier
                        // call.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }else {
                        createDialog();
                    }
                }
            }
            if (!needShowVideoDialog && !needShowImageDialog) {
                createDialog();
            }
        }

        /**
         * keplerinfo variant: ignores the chooser parameters and always goes to the photo dialog.
         */
        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
            mUploadCallbackAboveL = uploadMsg;
            dispatchTakePictureIntent();
        }

        /**
         * Logs any pending callbacks, then shows the photo dialog.
         */
        private void dispatchTakePictureIntent() {

            if (mUploadMessage != null) {
                Log.w(TAG, "mUploadMessage.toString()=" + mUploadMessage.toString());
            }
            if (mUploadCallbackAboveL != null) {
                Log.w(TAG, "mUploadCallbackAboveL.toString()=" + mUploadCallbackAboveL.toString());
            }
            createDialog();
        }

        /**
         * Camera takes a picture and album picks a file; each needs its permission, and if
         * missing, only starts the request and leaves the dialog open with the callback pending.
         * Back and cancel both answer null; touches outside do not dismiss, so the dialog cannot
         * close without an answer or a choice.
         */
        private void createDialog(){
            View view = LayoutInflater.from(context).inflate(R.layout.camera_dialog, null, false);
            dialog = new AlertDialog.Builder(context).setView(view).create();
            TextView tvCamera = view.findViewById(R.id.tv_camera);
            TextView tvPic = view.findViewById(R.id.tv_pic);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        chooseCancel();
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            tvCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.CAMERA)) {
                        reqCameraPermission();
                        return;
                    }
                    WebViewJSInterface.getInstance(context, myWebView).takePicture();
                    dialog.dismiss();
                }
            });

            tvPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        reqSDPermission();
                        return;
                    }
                    WebViewJSInterface.getInstance(context, myWebView).chooseFile();
                    dialog.dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getmUploadMessage() != null) {
                        getmUploadMessage().onReceiveValue(null);
                        setmUploadMessage(null);
                    }
                    if (getmUploadCallbackAboveL() != null) {
                        getmUploadCallbackAboveL().onReceiveValue(null);
                        setmUploadCallbackAboveL(null);
                    }
                    dialog.dismiss();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        /**
         * Same structure as createDialog, but the buttons record a video or pick a video file.
         */
        private void createVideoDialog(){
            View view = LayoutInflater.from(context).inflate(R.layout.video_dialog, null, false);
            dialog = new AlertDialog.Builder(context).setView(view).create();
            TextView tvCamera = view.findViewById(R.id.tv_camera);
            TextView tvPic = view.findViewById(R.id.tv_pic);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        chooseCancel();
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            tvCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.CAMERA)) {
                        reqCameraPermission();
                        return;
                    }
                    WebViewJSInterface.getInstance(context, myWebView).takeVideo();
                    dialog.dismiss();
                }
            });

            tvPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        reqSDPermission();
                        return;
                    }
                    WebViewJSInterface.getInstance(context, myWebView).chooseVideoFile();
                    dialog.dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getmUploadMessage() != null) {
                        getmUploadMessage().onReceiveValue(null);
                        setmUploadMessage(null);
                    }
                    if (getmUploadCallbackAboveL() != null) {
                        getmUploadCallbackAboveL().onReceiveValue(null);
                        setmUploadCallbackAboveL(null);
                    }
                    dialog.dismiss();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        public ValueCallback<Uri> getmUploadMessage() {
            return mUploadMessage;
        }

        public ValueCallback<Uri[]> getmUploadCallbackAboveL() {
            return mUploadCallbackAboveL;
        }

        public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
            this.mUploadMessage = mUploadMessage;
        }

        public void setmUploadCallbackAboveL(ValueCallback<Uri[]> mUploadCallbackAboveL) {
            this.mUploadCallbackAboveL = mUploadCallbackAboveL;
        }
    }


    /**
     * Exposed to pages as "cibApp"; goBackHomeApp ignores its argument and closes the activity
     * only when the current page is of the entry origin.
     */
    static class MultivariateJSInterface {
        @JavascriptInterface
        public void goBackHomeApp(String params){
            if (!isEntryPage()) {
                return;
            }
            MyWebviewActivity.getActivityInstance().finish();
        }
    }

    /**
     * Exposed to pages as "android"; both methods run on the WebView's JavaScript thread and pass
     * the origin check first.
     */
    private static class BHTShopping {

        /**
         * 推送商品订单并发起支付
         * @param data 订单 JSON，读取 orderCode、payMoney、orderGoodsData、
         *             bhtShopWinUrl、bhtShopFailUrl、createTime、bhtAppToken
         */
        @JavascriptInterface
        public void pushShopGoods(String data){
            // Missing keys read as empty strings and a missing payMoney as NaN; the result pages
            // are stored before the order code is checked, so an empty order code shows a toast
            // but still overwrites them. goodsName stays empty when orderGoodsData is missing or
            // empty. Example: {"orderCode":"A1","payMoney":9.9} pays 9.9 for order A1 with an
            // empty name, time and token.
            Log.d("BHTShopping", "pushShopGoods=======" + data);
            if (!isEntryPage()) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                String orderCode = jsonObject.optString("orderCode");
                double payMoney = jsonObject.optDouble("payMoney");
                String goodsName = "";
                try {
                    goodsName = jsonObject.getJSONArray("orderGoodsData").getJSONObject(0).optString("name");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bhtShopWinUrl = jsonObject.optString("bhtShopWinUrl");
                bhtShopFailUrl = jsonObject.optString("bhtShopFailUrl");

                String time = jsonObject.optString("createTime");
                String token = jsonObject.optString("bhtAppToken");
                if (TextUtils.isEmpty(orderCode)) {
                    ToastUtil.show("订单参数错误！");
                    return;
                }

                PayUtil.pay(myInstance, 1, payMoney, orderCode, goodsName,token,time);

            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show("订单参数错误！");
            }


        }



        /**
         * 退出
         */
        @JavascriptInterface
        public void onExit(){
            Log.d("BHTShopping", "onExit=======");
            if (!isEntryPage()) {
                return;
            }
            MyWebviewActivity.getActivityInstance().finish();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPermissionShowFloatView(PermissionCode permissionCode){
        int code = permissionCode.getCode();
        Log.d(TAG, "show float view code:" + code);
        switch (code){
            case 0:
                closeFloatWindow();
                break;

            case 1:
                showFloatWindow(permissionCode.getTitle(),permissionCode.getContent());
                break;
        }
    }

    /**
     * Closes any earlier popup first so only one shows. Size follows the screen: 90% of the width
     * and 15% of the height, so a 1080x2340 display gives a 972x351 popup shown at the top, 10
     * pixels in from the left.
     */
    private void showFloatWindow(String title,String content) {
        closeFloatWindow();
        View contentView = View.inflate(this,R.layout.layout_permission_float_window,null);
        WindowManager windowManager = (WindowManager) getSystemService( Context.WINDOW_SERVICE) ;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        mPopupWindow = new PopupWindow(contentView, (int) (width * 0.9), (int) (height*0.15));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);

        mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.TOP, 10, 0);
    }

    /**
     * Does nothing before the first popup; otherwise dismisses the last one, which stays
     * referenced afterwards.
     */
    private void closeFloatWindow(){
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
        }
    }
}
