/*
 * Loads a web page named by the launching Intent into a MyWebView, titles the screen, and connects
 * the page's file inputs to photo, video and file pickers. onCreate parses a JSON array from the
 * "keplerinfo" or "multivariate" extra, and that choice also sets type; element 0 is the URL,
 * element 1 an optional title and element 2 an optional int title mode. When the page asks for a
 * file, MyWebChromeClient1 stores the page's callback, checks camera and storage permissions, and
 * then hands off to WebViewJSInterface or shows a picker dialog. onActivityResult later sends the
 * chosen or captured file's Uri back to that stored callback and clears it. The permission dialogs
 * post PermissionCode events that this screen turns into a floating hint, and a static instance
 * lets the "cibApp" script bridge close the screen while the current page shares scheme, host and
 * port with the entry URL.
 */
package com.zalderel.bhtapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.enty.PermissionCode;
import com.zalderel.bhtapp.utils.PermissionDialog;
import com.zalderel.bhtapp.utils.PermissionUtil;
import com.zalderel.bhtapp.view.customwebview.mywebview.MyWebView;
import com.zalderel.bhtapp.view.customwebview.mywebview.WebViewJSInterface;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuntongxun.plugin.common.common.utils.EasyPermissionsEx;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 摄像、摄像、文件的组件
 * 包括客户用户并行
 */
public class CustomActivity extends AppCompatActivity {
    private static final String TAG = "MyWebviewActivity";
    private MyWebView myWebView;
    private String title;
    private Context context;
    /**
     * Launch data parsed from the Intent: index 0 is the page URL, 1 an optional title and 2 an
     * optional int title mode. initDatas reads index 0 without a check, so one of the two extras
     * must be present.
     */
    private JSONArray renInfo;
    /**
     * Names the extra that supplied renInfo. onActivityResult acts only for the two named values,
     * and onShowFileChooser opens pickers only for "keplerinfo" and answers null for anything
     * else.
     */
    String type = "";
    /**
     * Kept in a field so the result handlers and chooseCancel can reach the page callbacks that
     * this client holds.
     */
    private MyWebChromeClient1 myWebChromeClient1;
    private int REQUEST_CODE_RECORDER_IMAGE = 20001;
    private int REQUEST_CODE_RECORDER_VIDEO = 20002;
    /**
     * The picker dialog most recently built by MyWebChromeClient1; each create method replaces it,
     * and the direct capture paths dismiss it if it is set.
     */
    private AlertDialog dialog;
    /**
     * Title mode from renInfo index 2. The value 1 forces the passed title even when it is empty,
     * while 0, which is also the fallback, uses the passed title only when it is non-empty.
     */
    private int typeTitle;
    private TextView titleTv;
    private ImageView ivback;
    /**
     * The floating permission hint; showFloatWindow closes any earlier one first, so at most one
     * is open at a time.
     */
    private PopupWindow mPopupWindow;
    /**
     * Set in onCreate and cleared in onDestroy only when it still points at the instance being
     * destroyed, so a newer screen's reference survives an older screen's teardown.
     */
    private static CustomActivity myInstance;
    /** The page shown: the JavaScript bridge answers only pages of the origin this screen opened. */
    private volatile String pageUrl;

    /**
     * When both extras are present, keplerinfo wins. The views must exist before initDatas wires
     * up the WebView, and the EventBus registration lets the permission flows' PermissionCode
     * posts reach checkPermissionShowFloatView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        String keplerInfo = getIntent().getStringExtra("keplerinfo");
        String multivariate = getIntent().getStringExtra("multivariate");
        if (!TextUtils.isEmpty(keplerInfo) ) {
            type = "keplerinfo";
            renInfo = JSONArray.parseArray(keplerInfo);
        }else if (!TextUtils.isEmpty(multivariate)) {//客户定并行
            renInfo = JSONArray.parseArray(multivariate);
            type = "multivariate";
        }
        context = this;
        myInstance = this;
        initViews();
        initDatas();
        EventBus.getDefault().register(this);
    }

    //客户定并行 向h5提供interface 关闭apphtml5
    public static CustomActivity getActivityInstance(){
        // Returns null before any onCreate and after the latest instance has been destroyed.
        return myInstance;
    }
    /**
     * Exposed to page script as "cibApp". It holds no reference of its own and reaches the screen
     * through the static instance. Bridge methods run on a WebView background thread rather than
     * the main thread, which is why pageUrl is volatile.
     */
    static class MultivariateJSInterface {
        @JavascriptInterface
        public void goBackHomeApp(String s) {
            // Compares the latest page URL with the entry URL. If pageUrl is null, String.valueOf
            // turns it into "null", which parses with no scheme or host, so the call is refused.
            if (!myInstance.myWebChromeClient1.isEntryOrigin(Uri.parse(String.valueOf(myInstance.pageUrl)))) {
                return;
            }
            CustomActivity.getActivityInstance().finish();
        }
    }

    @Override
    public void onDestroy() {
        // clearCache(true) also deletes the disk cache files; the WebView is destroyed before the
        // static reference is released.
        myWebView.clearCache(true);
        myWebView.clearHistory();
        myWebView.removeAllViews();
        myWebView.destroy();
        EventBus.getDefault().unregister(this);
        if (myInstance == this) {
            myInstance = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        titleTv=findViewById(R.id.pdftitle);
        ivback=findViewById(R.id.iv_back);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        myWebView = (MyWebView) findViewById(R.id.web_view);
        myWebView.setCanBackPreviousPage(true, this);
        // Remote inspection of the page is enabled only in debuggable builds, which the code
        // detects by testing FLAG_DEBUGGABLE in the app's own flags.
        MyWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * The chrome client and the script bridge are attached before loadUrl, so the first page
     * already gets cibApp and the title and permission callbacks.
     */
    private void initDatas() {
        Log.i(TAG, "调用");
        myWebChromeClient1 = new MyWebChromeClient1();
        myWebView.setWebChromeClient(myWebChromeClient1);

        // addJavascriptInterface makes goBackHomeApp callable from any page loaded in this
        // WebView; the origin check inside the method limits its effect to the entry origin.
        myWebView.addJavascriptInterface(new MultivariateJSInterface(), "cibApp");
        WebSettings ws = myWebView.getSettings();
        ws.setAllowFileAccess(true); //可以读取文件缓存(manifest生效)
        ws.setAppCacheEnabled(true); //应用可以有缓存
        // Long.MAX_VALUE sets no practical limit on the cache size.
        ws.setAppCacheMaxSize(Long.MAX_VALUE); //设置缓存最大容量
        ws.setAppCachePath(getDir("appcache", 0).getPath()); // 设置缓存路径
        ws.setBuiltInZoomControls(true);  //支持缩放
        ws.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式
        ws.setDatabaseEnabled(true); //设置数据库缓存
        ws.setDatabasePath(this.getDir("databases", 0).getPath()); //设置数据库缓存路径
        ws.setDomStorageEnabled(true); //设置DOM缓存
        ws.setDisplayZoomControls(false); //隐藏缩放工具
        ws.setGeolocationEnabled(true); //启用地理定位
        ws.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath()); //// 设置定位的数据库路径
        ws.setJavaScriptEnabled(true); //打开javaScript支持
        ws.setJavaScriptCanOpenWindowsAutomatically(true); //js可打开新窗口
        ws.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //设置Html排版方式
        ws.setLoadWithOverviewMode(true); //与userwideviewport配合
        ws.setPluginState(android.webkit.WebSettings.PluginState.ON); //支持插件flash
        // Writes the default user agent back unchanged.
        ws.setUserAgentString(ws.getUserAgentString());
        ws.setUseWideViewPort(true); //将图片调整到合适的大小
        ws.setSupportMultipleWindows(false); //多窗口
        ws.setSupportZoom(true);  //支持缩放
        // Index 0 must exist and be a String, because this cast and the one below throw otherwise,
        // unlike indices 1 and 2, which fall back inside try blocks.
        Log.d(TAG, (String) renInfo.get(0));
        // A missing index or a non-String value both reach the catch and give an empty title.
        // onReceivedTitle then shows the page's own title, unless typeTitle is 1.
        try {
            title = (String) renInfo.get(1);
        } catch (Exception e) {
            title = "";
        }
        try {
            // The (int) cast unboxes an Integer. A missing index, a null, or a value of another
            // type such as the String "1" all fall back to 0.
            typeTitle = (int) renInfo.get(2);
        } catch (Exception e) {
            typeTitle = 0;
        }
        // pageUrl starts as the entry URL, and onPageStarted then updates it on each navigation.
        pageUrl = (String) renInfo.get(0);
        myWebView.loadUrl(pageUrl); //加载页面
        // Downloads are not handled inside the WebView. The URL goes to whatever app resolves
        // ACTION_VIEW for it, and nothing happens if no app does.
        myWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {//自动打开浏览器，即可解决
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    if(intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //默认的错误处置方式
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for main-frame navigations, so the cibApp check follows redirects and link
                // clicks to the page actually shown.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * 拍照和拍视频SD卡和camera相机权限申请
     */
    private void reqSDPermission() {
        // Posted to the main looper because it builds dialogs, and it does nothing when
        // read-storage is already granted. The confirm button posts PermissionCode 1 to show the
        // floating hint, requests the permission, and posts code 0 when the answer arrives to
        // close the hint again. A grant only returns here; nothing reopens the picker.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ActivityCompat.checkSelfPermission(CustomActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                RxPermissions rxPermissions = new RxPermissions(CustomActivity.this);
                new PermissionDialog(CustomActivity.this).oneMessageTwoButtonDialog("存储权限申请", getString(R.string.sd_permission_content), "前往申请", "取消", new PermissionDialog.TwoButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        EventBus.getDefault().post(new PermissionCode(1, getString(R.string.sd_permission_title), getString(R.string.sd_permission_content)));
                        // The request covers one permission, so it emits once. A denial with
                        // rationale still allowed shows a toast, and a denial without rationale,
                        // meaning the user chose not to be asked again, leads to the settings
                        // dialog.
                        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).observeOn(AndroidSchedulers.mainThread()).subscribe(permission -> {
                            EventBus.getDefault().post(new PermissionCode(0));
                            if (permission.granted) {
                                //存储权限
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                Toast.makeText(CustomActivity.this, "请先开启相关权限", Toast.LENGTH_SHORT).show();
                            } else {
                                //权限被拒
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
     * 相机权限
     */
    private void reqCameraPermission() {
        // Follows the same flow as reqSDPermission, but for the camera and chained: a camera
        // permission that is granted now or already held moves straight on to reqSDPermission.
        // Both permissions are therefore asked for in the order camera, then storage.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ActivityCompat.checkSelfPermission(CustomActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                RxPermissions rxPermissions = new RxPermissions(CustomActivity.this);
                new PermissionDialog(CustomActivity.this).oneMessageTwoButtonDialog("相机权限申请", getString(R.string.camera_permission_content1), "前往申请", "取消", new PermissionDialog.TwoButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        EventBus.getDefault().post(new PermissionCode(1, getString(R.string.camera_permission_title), getString(R.string.camera_permission_content1)));
                        rxPermissions.requestEach(Manifest.permission.CAMERA).observeOn(AndroidSchedulers.mainThread()).subscribe(permission -> {
                            EventBus.getDefault().post(new PermissionCode(0));
                            if (permission.granted) {
                                //相机权限
                                reqSDPermission();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                Toast.makeText(CustomActivity.this, "请先开启相关权限", Toast.LENGTH_SHORT).show();
                            } else {
                                //权限被拒
                                showSetting("需要相机权限,请手动前往权限界面打开");
                            }
                        });
                        dialog.dismiss();
                    }
                });
            } else {
                reqSDPermission();
            }
        });
    }

    /**
     * Explains a permission that can no longer be requested in place. The "前往" button dismisses
     * the dialog and hands off to PermissionUtil.goToSetting, and the other button only closes the
     * dialog.
     */
    private void showSetting(String contentText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(contentText);
        builder.setCancelable(true);
        builder.setPositiveButton("考虑一下", (dialoginterface, i) -> dialoginterface.dismiss());
        builder.setNegativeButton("前往", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            PermissionUtil.goToSetting(this);
        });
        builder.show();
    }

    /**
     * Sends picker and capture results back to the page's pending callback. Code 1111 is a photo
     * capture and 1112 a video capture, whose files WebViewJSInterface records in static paths;
     * 2222 is a file pick. RESULT_CANCELED answers the page with null, and any other result code
     * leaves the callback pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        Log.w(TAG, "{onActivityResult}resultCode=" + requestCode + "**" + resultCode);
        switch (type) {
            case "keplerinfo":
            case "multivariate":
                if (resultCode == Activity.RESULT_OK) {
                    // For 2222 with an array callback, onActivityResultAboveL delivers and clears
                    // it. With only the single-Uri callback, the picked Uri is delivered here and
                    // cleared.
                    if (requestCode == 2222) {//文件选择
                        uri = data == null ? null : data.getData();
                        Log.w(TAG, "{onActivityResult}文件路径地址：" + uri);
                        if (myWebChromeClient1.getmUploadMessage() != null || myWebChromeClient1.getmUploadCallbackAboveL() != null) {
                            if (myWebChromeClient1.getmUploadCallbackAboveL() != null) {
                                onActivityResultAboveL(requestCode, data);
                            } else if (myWebChromeClient1.getmUploadMessage() != null) {
                                myWebChromeClient1.getmUploadMessage().onReceiveValue(uri);
                                myWebChromeClient1.setmUploadMessage(null);
                            }
                        }
                    }
                    // For 2222 the callback was already answered above, so this block finds none
                    // left and only rescans WebViewJSInterface.mCurrentFilePath. For 1111 and 1112
                    // it announces the captured file with ACTION_MEDIA_SCANNER_SCAN_FILE and then
                    // hands its file Uri to whichever callback is pending.
                    if (requestCode == 1111 || requestCode == 1112 || requestCode == 2222) {//拍照or视频
                        String mCurrentPhotoPath = null;
                        if (requestCode == 1111) {
                            mCurrentPhotoPath = WebViewJSInterface.mCurrentPhotoPath;
                        } else if (requestCode == 1112) {
                            mCurrentPhotoPath = WebViewJSInterface.mCurrentVideoPath;
                        } else if (requestCode == 2222) {
                            mCurrentPhotoPath = WebViewJSInterface.mCurrentFilePath;
                        }
                        // When no path was recorded, the method returns without answering, and any
                        // pending callback stays open.
                        if (mCurrentPhotoPath == null) {
                            return;
                        }
                        File f = new File(mCurrentPhotoPath);
                        Uri contentUri = Uri.fromFile(f);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                        Log.e(TAG, "WebViewJSInterface.mCurrentPhotoPath=" + mCurrentPhotoPath);
                        uri = Uri.fromFile(f);
                        if (myWebChromeClient1.getmUploadMessage() != null || myWebChromeClient1.getmUploadCallbackAboveL() != null) {
                            if (myWebChromeClient1.getmUploadCallbackAboveL() != null) {
                                Log.i(TAG, "高版本走这");
                                onActivityResultAboveL(requestCode, data);
                            } else if (myWebChromeClient1.getmUploadMessage() != null) {
                                Log.i(TAG, "低版本走这1");
                                myWebChromeClient1.getmUploadMessage().onReceiveValue(uri);
                                myWebChromeClient1.setmUploadMessage(null);
                            }
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i(TAG, "未选择");
                    chooseCancel();
                }
                break;
        }
    }

    /**
     * Answers both kinds of callback with null and clears them. The WebView needs the callback
     * answered before it will show the page another chooser.
     */
    private void chooseCancel() {
        if (myWebChromeClient1.getmUploadMessage() != null) {
            myWebChromeClient1.getmUploadMessage().onReceiveValue(null);
            myWebChromeClient1.setmUploadMessage(null);
        }

        if (myWebChromeClient1.getmUploadCallbackAboveL() != null) {
            myWebChromeClient1.getmUploadCallbackAboveL().onReceiveValue(null);
            myWebChromeClient1.setmUploadCallbackAboveL(null);
        }
    }

    /**
     * Builds the array for the Android 5+ callback. For 2222 the array holds the single Uri from
     * the result Intent. For 1111 and 1112 it holds a file Uri for the recorded capture path,
     * which is also rescanned. Callers pass only these three codes.
     */
    private void onActivityResultAboveL(int requestCode, Intent intent) {
        if (myWebChromeClient1.getmUploadCallbackAboveL() == null) {
            return;
        }
        Uri[] results = null;
        if (requestCode == 2222) {
            // When the picker returned no Intent, the page receives an array with one null
            // element, not a null array.
            results = new Uri[]{intent == null ? null : intent.getData()};
        } else if (requestCode == 1111 || requestCode == 1112) {
            String mCurrentPhotoPath = null;
            if (requestCode == 1111) {
                mCurrentPhotoPath = WebViewJSInterface.mCurrentPhotoPath;
            } else if (requestCode == 1112) {
                mCurrentPhotoPath = WebViewJSInterface.mCurrentVideoPath;
            }
            if (mCurrentPhotoPath == null) {
                // Returning here keeps the callback pending.
                return;
            }
            final File f = new File(mCurrentPhotoPath);
            results = new Uri[]{Uri.fromFile(f)};
            final Uri contentUri = Uri.fromFile(f);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        }
        Log.d(TAG, "uri path:" + results[0]);
        myWebChromeClient1.getmUploadCallbackAboveL().onReceiveValue(results);
        myWebChromeClient1.setmUploadCallbackAboveL(null);
    }

    /**
     * Back first walks the WebView's history and closes the screen only when no earlier page
     * remains. Other keys go straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {//表示按返回键 时的操作
            myWebView.goBack();   //后退
            return true;    //已处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !myWebView.canGoBack()) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the same history-first rule as onKeyDown to back presses that arrive by this route.
     */
    @Override
    public void onBackPressed() {
        if (myWebView.canGoBack()) {
            myWebView.goBack();//返回上一个页面
        } else {
            finish();
        }
    }

    /**
     * 接口回调 显示小窗口
     *
     * @param permissionCode title、content、code
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPermissionShowFloatView(PermissionCode permissionCode) {
        // EventBus delivers this on the main thread from the permission flows. Code 1 opens the
        // hint with the event's title and content, code 0 closes it, and other codes are ignored.
        int code = permissionCode.getCode();
        Log.d(TAG, "show float view code:" + code);
        switch (code) {
            case 0://关闭窗口
                closeFloatWindow();
                break;
            case 1://展示窗口
                showFloatWindow(permissionCode.getTitle(), permissionCode.getContent());
                break;
        }
    }

    /**
     * 打开权限小窗口
     *
     * @param content
     */
    private void showFloatWindow(String title, String content) {
        // Sized from the display at 90% of the width by 15% of the height; a 1080×2340 screen, for
        // example, gives 972×351 pixels. It is shown at the top of the content view, 10 pixels in
        // from the left.
        closeFloatWindow();
        View popupView = View.inflate(this, R.layout.layout_permission_float_window, null);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int widthScreen = displayMetrics.widthPixels;
        int heightScreen = displayMetrics.heightPixels;
        int width = (int) (widthScreen * 0.9);
        int height = (int) (heightScreen * 0.15);
        mPopupWindow = new PopupWindow(popupView, width, height);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The variable names are swapped relative to the view ids: the tv_title view receives the
        // title and the tv_content view receives the content.
        TextView tv_content = popupView.findViewById(R.id.tv_title);
        tv_content.setText(title);
        TextView tv_title = popupView.findViewById(R.id.tv_content);
        tv_title.setText(content);
        mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.TOP, 10, 0);
    }

    private void closeFloatWindow() {
        // The field is not cleared, so later calls dismiss the same window again, which is
        // allowed.
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    //内部类
    public class MyWebChromeClient1 extends WebChromeClient {
        /**
         * Holds the page's pending file callback between onShowFileChooser and onActivityResult.
         * mUploadMessage is the single-Uri form and mUploadCallbackAboveL the array form that
         * onShowFileChooser stores. Each answer path clears the callback it answers.
         */
        private ValueCallback<Uri> mUploadMessage;
        private ValueCallback<Uri[]> mUploadCallbackAboveL;

        /**
         * The page's requests for camera, microphone or other resources are granted in full only
         * for the entry URL's origin and denied for any other origin.
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isEntryOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        }

        /**
         * Scheme and host are compared ignoring case, and the port is compared exactly.
         * Uri.getPort() returns -1 when no port is written, so an https entry without a port gives
         * -1, while an origin written with :443 gives 443, and the two do not match.
         */
        private boolean isEntryOrigin(Uri origin) {
            if (origin == null || renInfo == null || renInfo.isEmpty()) {
                return false;
            }
            // String.valueOf also accepts an element that is not a String.
            Uri entry = Uri.parse(String.valueOf(renInfo.get(0)));
            String originScheme = origin.getScheme();
            String originHost = origin.getHost();
            return originScheme != null && originScheme.equalsIgnoreCase(entry.getScheme())
                    && originHost != null && originHost.equalsIgnoreCase(entry.getHost())
                    && origin.getPort() == entry.getPort();
        }

        /**
         * Returning true tells the WebView that this code owns the callback. For type
         * "multivariate" the page gets null at once, so its file inputs open nothing.
         */
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            switch (type) {
                case "keplerinfo":
                    openFileChooserImplForAndroid5(filePathCallback, fileChooserParams);
                    break;
                default:
                    filePathCallback.onReceiveValue(null);
                    break;
            }
            return true;
        }


        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            super.onReceivedTitle(view, pageTitle);
            // With mode 1 and an empty title, the header is blank. With mode 0 and an empty title,
            // the page's own title shows. A non-empty title always replaces the page title.
            if (typeTitle == 1) {//客户定制 显示客户传递的
                pageTitle = title;
            } else if (!TextUtils.isEmpty(title)) {
                pageTitle = title;
            }
            titleTv.setText(pageTitle);
        }

        /**
         * Chooses a picker from the accept types. Any type containing "video" leads to video
         * capture or the video dialog. "image" without video leads to photo capture or the photo
         * dialog. "application/pdf" leads to the file picker or the file dialog. A capture-enabled
         * input skips the dialog once permissions are held. A missing permission starts the
         * request flow and cancels the chooser.
         */
        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            this.mUploadCallbackAboveL = uploadMsg;
            boolean isCaptureEnabled = fileChooserParams.isCaptureEnabled();
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (null != acceptTypes && acceptTypes.length > 0) {
                boolean haveVideo = false;
                for (String acceptType : acceptTypes) {
                    if (acceptType.contains("video")) {
                        haveVideo = true;
                    }
                }
                if (haveVideo) {
                    if (isCaptureEnabled) {
                        //摄像机
                        if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.CAMERA)) {
                            //没有摄像头权限
                            reqCameraPermission();
                            chooseCancel();
                            return;
                        }
                        if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            //没有存储卡权限
                            reqSDPermission();
                            chooseCancel();
                            return;
                        }
                        WebViewJSInterface.getInstance(context, myWebView).takeVideo();
                    } else {
                        createVideoDialog();
                    }
                }

                boolean haveImage = false;
                for (String acceptType : acceptTypes) {
                    if (acceptType.contains("image")) {
                        haveImage = true;
                    }
                }
                if (haveImage && !haveVideo) {
                    if (isCaptureEnabled) {
                        //相机
                        if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.CAMERA)) {
                            //没有摄像头权限
                            reqCameraPermission();
                            chooseCancel();
                            return;
                        }
                        if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            //没有存储卡权限
                            reqSDPermission();
                            chooseCancel();
                            return;
                        }
                        WebViewJSInterface.getInstance(context, myWebView).takePicture();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        createDialog();
                    }
                }
                boolean havefile = false;
                for (String acceptType : acceptTypes) {
                    if (acceptType.contains("application/pdf")) {
                        havefile = true;
                    }
                }
                if (havefile) {
                    if (isCaptureEnabled) {
                        if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            //没有存储卡权限
                            reqSDPermission();
                            chooseCancel();
                            return;
                        }
                        WebViewJSInterface.getInstance(context, myWebView).chooseFiles();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        createFileDialog();
                    }
                }
                // When no accept type matches any branch, the page is answered with null instead
                // of being left waiting.
                if (!haveVideo && !haveImage && !havefile) {
                    chooseCancel();
                }
            } else {
                // A null or empty accept list also cancels the chooser.
                chooseCancel();
            }
        }

        /**
         * Stores the array callback and opens the photo dialog, whatever the accept types are.
         */
        private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
            this.mUploadCallbackAboveL = uploadMsg;
            dispatchTakePictureIntent();
        }

        /**
         * Logs any pending callbacks and then opens the photo dialog; it does not start an Intent
         * itself.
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
         * Photo dialog with camera, gallery and cancel buttons. Touches outside it are ignored,
         * and both back and cancel answer the callback with null. The camera and gallery buttons
         * keep the dialog open while a permission is missing, so the user can tap again after
         * granting it. On success they dismiss the dialog and leave the callback for
         * onActivityResult.
         */
        private void createDialog() {
            View view = LayoutInflater.from(context).inflate(R.layout.camera_dialog, null, false);
            dialog = new AlertDialog.Builder(context).setView(view).create();
            TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
            TextView tv_pic = (TextView) view.findViewById(R.id.tv_pic);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogInterface.dismiss();
                        chooseCancel();
                        return true;
                    }
                    return false;
                }
            });

            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //摄像头
                    if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.CAMERA)) {
                        //没有摄像头权限
                        reqCameraPermission();
                        return;
                    }
                    if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        //没有存储卡权限
                        reqSDPermission();
                        return;
                    }
                    WebViewJSInterface.getInstance(context, myWebView).takePicture();
                    dialog.dismiss();
                }
            });
            tv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        //没有存储卡权限
                        reqSDPermission();
                        return;
                    }
                    WebViewJSInterface.getInstance(context, myWebView).chooseFile();
                    dialog.dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //取消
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
         * Works like createDialog but for video: the camera button records through takeVideo and
         * checks only the camera permission, and the second button picks a stored video after the
         * storage check.
         */
        private void createVideoDialog() {
            View view = LayoutInflater.from(context).inflate(R.layout.video_dialog, null, false);
            dialog = new AlertDialog.Builder(context).setView(view).create();
            TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
            TextView tv_pic = (TextView) view.findViewById(R.id.tv_pic);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogInterface.dismiss();
                        chooseCancel();
                        return true;
                    }
                    return false;
                }
            });

            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //摄像头
                    if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.CAMERA)) {
                        //没有摄像头权限
                        reqCameraPermission();
                        return;
                    }
                    WebViewJSInterface.getInstance(context, myWebView).takeVideo();
                    dialog.dismiss();
                }
            });
            tv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //选择本地视频文件
                    if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        //没有存储卡权限
                        reqSDPermission();
                        return;
                    }
                    WebViewJSInterface.getInstance(context, myWebView).chooseVideoFile();
                    dialog.dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //取消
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
         * File dialog with a single pick action that calls chooseFiles after the storage check,
         * plus cancel; back and cancel answer the callback with null.
         */
        private void createFileDialog() {
            View view = LayoutInflater.from(context).inflate(R.layout.file_dialog, null, false);
            dialog = new AlertDialog.Builder(context).setView(view).create();
            TextView tv_file = (TextView) view.findViewById(R.id.tv_file);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogInterface.dismiss();
                        chooseCancel();
                        return true;
                    }
                    return false;
                }
            });

            tv_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //文件
                    if (!EasyPermissionsEx.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        //没有存储卡权限
                        reqSDPermission();
                        return;
                    }
                    WebViewJSInterface.getInstance(context, myWebView).chooseFiles();
                    dialog.dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //取消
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
         * These accessors let the activity's result and cancel handlers read the pending callbacks
         * and clear them after answering, so no callback is answered twice.
         */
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
}
