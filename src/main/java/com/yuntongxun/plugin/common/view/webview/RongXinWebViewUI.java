/*
 * Hosts a web page inside an activity built on BaseWebViewUI. onCreate reads the URL and display
 * extras from the intent and finishes at once when the URL is empty. Otherwise initView builds and
 * configures a YuntxHTML5WebView, and initConfig attaches the chrome client and download listener
 * before the page is restored or loaded. The toolbar back button and the web view's back key
 * follow one rule: close a custom view, quit after a failed load, otherwise step back in history
 * and, unless isLeavingView is set, reload a second later. File choosers keep the page's callback
 * in mUploadMessage or mFilePathCallback until onActivityResult returns the picked URIs. Page
 * audio is paused in onPause and resumed in onRestart, based on isPlaying as reported through the
 * callAndroid bridge.
 */
package com.yuntongxun.plugin.common.view.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.LinkManager;
import com.yuntongxun.plugin.common.common.ShareResultInfo;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.JWTUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.common.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class RongXinWebViewUI extends BaseWebViewUI {

    private static final String TAG = "RongXin.RongXinWebViewUI";
    private int historyPostion;
    private int listSize;
    /**
     * Set by onControlRightText; when true, going back in history skips the delayed reload.
     */
    private boolean isLeavingView = false;
    private int androidVersion = 22;
    private ProgressBar progressbar;
    private JavaScriptObject javaScriptObject;

    /**
     * Single-URI callback from the openFileChooser path, held until onActivityResult answers it
     * and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI callback from onShowFileChooser, held until onActivityResultAboveL answers it and
     * clears it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Used as the single result when the chooser returns RESULT_OK with no intent.
     */
    private String mCameraPhotoPath;
    /**
     * Request code for the file chooser; onActivityResult matches on it to tell chooser results
     * from other results (0x1a is 26).
     */
    public static int INPUT_FILE_REQUEST_CODE = 0x1a;

    @Override
    public int getLayoutId() {

        return R.layout.rx_webview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "RongXinWebViewUI onCreate...");
        // Turns on hardware acceleration for this window, after super.onCreate has run.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
        initKeyBackListener();
        aprvId = getIntent().getStringExtra("extra_id");
        mRawUrl = getRawUrl();
        mTitle = getIntent().getStringExtra("com.yuntongxun.rongxin_title");
        subTitle = getIntent().getStringExtra("com.yuntongxun.rongxin_sub_title");
        isSupportFavorite = getIntent().getBooleanExtra("extra_support_favorite", false);
        fromAccount = getIntent().getStringExtra("extra_from_account");
        // With no sender account in the intent, the current user's id is used instead.
        if(TextUtils.isEmpty(fromAccount)) {
            fromAccount = AppMgr.getUserId();
        }
        // A null or empty URL ends the activity here, before any view is built, so nothing after
        // this line runs for it.
        if (null == mRawUrl || mRawUrl.length() <= 0) {
            finish();
            return;
        }
        // initView must come first: it creates mWebView, which initConfig then attaches clients
        // to.
        initView();
        initConfig();
        // After a recreation the saved history from onSaveInstanceState is restored instead of
        // loading the URL again.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else {
            String host = Uri.parse(mRawUrl).getHost();
            if (host != null && host.contains("rxcloud")) {
                Map<String, String> additionalHttpHeaders = new HashMap<>();
                // A new token is generated for each fresh load and sent as the "auth" header along
                // with this first request.
                String token = JWTUtil.JWTGenerate();
                additionalHttpHeaders.put("auth", token);
                WebView such = mWebView;
                String url = mRawUrl;
                such.loadUrl(url, additionalHttpHeaders);
                // The tracking helper is given the same URL and headers after the real load.
                SensorsDataAutoTrackHelper.loadUrl2(such, url, additionalHttpHeaders);
            } else {
                WebView such = mWebView;
                String url = mRawUrl;
                such.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(such, url);
            }
        }

    }

    private void initKeyBackListener() {
        setDisplayHomeAsUpEnabled(false);
        // Same back rule as the web view's key listener in initView, applied to the toolbar back
        // button.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full-screen custom view is closed before any navigation, so the video layer
                // does not stay on top.
                if (mWebView != null && mWebView.inCustomView()) {
                    mWebView.hideCustomView();
                }
                // When the page failed to load, back leaves the screen at once instead of walking
                // history.
                if (isLoadFail) {
                    forceQuit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    // When isLeavingView is false, the page reached by goBack is reloaded 1000 ms
                    // later; the runnable checks mWebView again because the screen may be gone by
                    // then.
                    if (!isLeavingView) {
                        try {
                            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView == null) {
                                        return;
                                    }
                                    mWebView.reload();
                                }
                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    forceQuit();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Close always leaves the screen, whatever the history holds.
        setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceQuit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void initView() {
        getIntent().getBooleanExtra("usePlugin", true);
        // Defaults to true; the value is applied below and replaces the earlier
        // setBuiltInZoomControls(true).
        boolean zoom = getIntent().getBooleanExtra("zoom", true);
        getIntent().getBooleanExtra("useJs", true);
        mWebViewLayout = (FrameLayout) findViewById(R.id.container);
        mWebView = new YuntxHTML5WebView(this);

        mWebView.setIOpenFileChooser(new OnFileOpen());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        // Only on API 22 and up is mixed HTTP content on an HTTPS page blocked; API 21 keeps the
        // platform default.
        if (Build.VERSION.SDK_INT > 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setBuiltInZoomControls(zoom);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 is 8,388,608 bytes of application cache, stored under the app's cache
        // directory.
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // A cached copy is used whenever one exists, even if it is stale; the network is used only
        // on a cache miss.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().
                setGeolocationDatabasePath("/data/data/com.yuntongxun.rongxin/databases/");


        // Registers the JavaScript bridge, the page client and the download listener on the web
        // view just created.
        initBase();

        // A horizontal bar 3 pixels high at position 0,0 and full width; the web view drives its
        // progress.
        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states);
        progressbar.setProgressDrawable(drawable);
        mWebView.setWebViewProgressBar(progressbar);

        // The bar is added after the web view's layout, so it is drawn on top of the page.
        mWebViewLayout.addView(mWebView.getLayout());
        mWebViewLayout.addView(progressbar);

        String title = TextUtils.isEmpty(mTitle) ? RXConfig.APP_NAME : mTitle;

        // Any URL containing "rxcloud" gets the fixed document title; other URLs use the intent
        // title, or the app name when that title is empty.
        if (!TextUtil.isEmpty(mRawUrl) && mRawUrl.contains("rxcloud")) {
            setActionBarTitle(getString(R.string.str_my_document));
        } else {
            setActionBarTitle(title);
        }

        // Walks internal WebView classes by reflection. If the static sConfigCallback exists, its
        // mWindowManager field is set to the application-context WindowManager. A missing field or
        // blocked access throws and is only printed by the catch.
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        try {
            Class webviewcoreclass = Class.forName(WebView.class.getDeclaredField("mWebViewCore").getType().getName());
            Class browserframeclz = Class.forName(webviewcoreclass.getDeclaredField("mBrowserFrame").getType().getName());
            Class clz = Class.forName(browserframeclz.getDeclaredField("sConfigCallback").getType().getName());
            Field field_sConfigCallback = browserframeclz.getDeclaredField("sConfigCallback");
            field_sConfigCallback.setAccessible(true);
            Object sConfigCallback = field_sConfigCallback.get(null);

            if (sConfigCallback != null) {
                LogUtil.d(LogUtil.getLogUtilsTag(getClass()), "tryBindService");
                Field field_sConfigCallback_mWindowManager = clz.getDeclaredField("mWindowManager");
                field_sConfigCallback_mWindowManager.setAccessible(true);
                field_sConfigCallback_mWindowManager.set(sConfigCallback, windowManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stored text-size position, default 1, is applied to the web view's settings.
        int position = AppMgr.getSharePreference().
                getInt(ECPreferenceSettings.SETTINGS_WEBVIEW_SIZE.getId(), 1);
        SubsectionSeekBar.refreshWebViewUI(position, mWebView.getSettings(), mWebView);
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            //Webview监听back按键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first key-down of back is handled; repeats and key-ups fall through.
                // Returning true consumes the key, and false lets every other key reach the web
                // view.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mWebView != null && mWebView.inCustomView()) {
                        mWebView.hideCustomView();
                    }
                    if (isLoadFail) {
                        forceQuit();
                        return true;
                    }
                    if (mWebView != null && mWebView.canGoBack()) {
                        // 返回前一个页面
                        mWebView.goBack();
                        if (!isLeavingView) {
                            try {
                                ECHandlerHelper.postDelayedRunnOnUI(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mWebView != null) {
                                                    mWebView.reload();
                                                }
                                            }
                                        }, 1000
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        forceQuit();
                    }
                    return true;
                }
                return false;
            }
        });

        // The condition reduces to: slot 0 holds no menu yet and the URL does not contain
        // "rxcloud". hasActionMenu keeps onChangeTitle from adding the item twice.
        if (!hasActionMenu(0) && (TextUtil.isEmpty(mRawUrl) ||
                (!TextUtil.isEmpty(mRawUrl) && !mRawUrl.contains("rxcloud")))) {
            setActionMenuItem(0, R.drawable.ic_more_vert_green, "webview",
                    new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            initOverflowSubMenuAction();
                            return true;
                        }
                    });
        }
    }

    private void initConfig() {

        mWebView.setWebChromeClient(new WebChromeClient() {
            // This method is not part of the public WebChromeClient API, so it carries no
            // @Override.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                openFileChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A callback still waiting from an earlier chooser is answered with null before
                // being replaced, so each callback gets exactly one answer.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                openFileChooserActivity();
                // Returning true tells the web view that this activity will answer
                // filePathCallback.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // The user's choice is passed to the callback with retain set to false, so the
                // same origin is asked again next time.
                RXDialogMgr.showDialog(getActivity(), getString(R.string.app_tip), getString(R.string.ytx_web_location_request, origin), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        callback.invoke(origin, true, false);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        callback.invoke(origin, false, false);
                    }
                });
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Also asks the system for fine and coarse location, with request code 100.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // If a custom view is already shown, the new one is refused through its own
                // callback and the web view stays hidden.
                mWebView.setVisibility(View.GONE);
                if (mWebView.getmCustomView() != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The video view goes into the web view's container, and its callback is stored so
                // onHideCustomView can notify it later.
                mWebView.getmCustomViewContainer().addView(view);
                mWebView.setmCustomView(view);
                mWebView.setmCustomViewCallback(callback);
                mWebView.getmCustomViewContainer().setVisibility(View.VISIBLE);
                getToolBar().setVisibility(View.GONE);
                // Forcing landscape triggers onConfigurationChanged, which switches the window to
                // full screen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                // Nothing is shown, so the toolbar and orientation are left as they are.
                if (mWebView.getmCustomView() == null) {
                    return;
                }
                mWebView.getmCustomView().setVisibility(View.GONE);
                mWebView.getmCustomViewContainer().removeView(mWebView.getmCustomView());
                mWebView.setmCustomView(null);
                mWebView.getmCustomViewContainer().setVisibility(View.GONE);
                // The stored callback is told the view is gone before the page and toolbar return
                // and portrait is forced.
                mWebView.getmCustomViewCallback().onCustomViewHidden();
                mWebView.setVisibility(View.VISIBLE);
                getToolBar().setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // Runs after initBase, so this listener replaces the MyDownloadStart set there, and each
        // download gets a new MyDownloadStart.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                new MyDownloadStart().onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });

    }

    /**
     * Lets JavaScriptObject report the page's pause state back to this activity.
     */
    public interface JSMethodCallBack {

        void onIsPauseMedia(String val);
    }

    private void openFileChooserActivity() {
        // Any file type from any app that can open content, wrapped in a system chooser. The
        // result comes back to onActivityResult under INPUT_FILE_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(i, "File Chooser"), INPUT_FILE_REQUEST_CODE);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manger.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The page answers isPaused() with "false" while playing and "true" when paused; any other
     * string leaves isPlaying as it was.
     */
    JSMethodCallBack jsMethodCallBack = new JSMethodCallBack() {
        @Override
        public void onIsPauseMedia(String val) {

            if (val.equals("false")) {

                isPlaying = true;

            } else if (val.equals("true")) {

                isPlaying = false;
            }
        }
    };

    private void initBase() {

        javaScriptObject = new JavaScriptObject(this);
        javaScriptObject.setJSMethodCallBack(jsMethodCallBack);
        // The page reaches JavaScriptObject as window.callAndroid, for example
        // callAndroid.getPausedVal("true").
        mWebView.addJavascriptInterface(javaScriptObject, "callAndroid");
        mWebView.setWebViewClient(new RXWebViewClient());
        mWebView.setDownloadListener(new MyDownloadStart());
        findViewById(R.id.web_navigator).setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the web history into the bundle that onCreate passes to restoreState.
        mWebView.saveState(savedInstanceState);
    }

    @Override
    public void onStop() {

        super.onStop();
        if (mWebView != null) {
            // Stops any load still in progress once the screen is no longer visible.
            mWebView.stopLoading();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e(TAG, "onKeyDown start");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Landscape, which onShowCustomView forces, makes the window full screen; portrait, forced
        // by onHideCustomView, clears full screen.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public void OnConfigurationChanged() {

    }

    @Override
    public void OnShareResult(String title, String desc, String url, String cdnUrl, String favorite) {

        dismissDialog();
        // The subtitle, when set, replaces the title being shared.
        finalTitle = TextUtil.isEmpty(subTitle) ? finalTitle : subTitle;
        // Built from the final* fields and type, not from the title, desc, url and cdnUrl
        // arguments; only favorite comes from the arguments.
        ShareResultInfo shareResultInfo = new ShareResultInfo(type, finalTitle, finalDesc,
                finalUrl, finalCdnUrl, favorite);
        LinkManager.getInstance().shareOrFavoriteLink(this, shareResultInfo);
    }

    @Override
    public void onChangeTitle(String title, boolean cutRight) {

        setActionBarTitle(title);
        // Same rule as in initView: add the overflow item once, and only for URLs without
        // "rxcloud".
        if (!hasActionMenu(0) && (TextUtil.isEmpty(mRawUrl) ||
                (!TextUtil.isEmpty(mRawUrl) && !mRawUrl.contains("rxcloud")))) {
            setActionMenuItem(0, R.drawable.ic_more_vert_green, "webview",
                    new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            initOverflowSubMenuAction();
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onControlRightText(boolean isLeavingView) {

        // The same flag also shows or hides the menu item in slot 0.
        this.isLeavingView = isLeavingView;
        setSingleActionMenuItemVisibility(0, isLeavingView);
    }

    @Override
    public void onExtractUrlResult(boolean item) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // API 21 and up answer the multi-URI callback; API 19 and below answer the single-URI one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (requestCode == INPUT_FILE_REQUEST_CODE && mUploadMessage != null) {
                if (null == mUploadMessage) {
                    return;
                }
                Uri result = null;

                // Only RESULT_OK with an intent yields a URI; on cancel, null is sent so the page
                // can open a chooser again.
                if (resultCode == RESULT_OK && intent != null) {
                    try {
                        result = intent.getData();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "activity :" + e,
                                Toast.LENGTH_LONG).show();
                    }
                }
                mUploadMessage.onReceiveValue(result);
                // Cleared after the answer, so a later result cannot be delivered to an old
                // callback.
                mUploadMessage = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }

        }

    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Results with another request code, or with no waiting callback, are left to the
        // superclass.
        if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select returns clip data, for example three picked files give an array of
                // three URIs.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data string, when present, replaces any array built from the clip data.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            } else {
                if (mCameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                }
            }
        }

        // Null is also delivered on cancel, so the page is never left waiting; then the callback
        // is dropped.
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
        return;
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is destroyed before forceQuit and before the superclass teardown.
            mWebView.destroy();
            forceQuit();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reached when the web view's key listener did not consume back; this path goes back
        // without the delayed reload.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Written by jsMethodCallBack when the page answers isPaused(), and read by onRestart.
     */
    boolean isPlaying;

    @Override
    protected void onResume() {
        super.onResume();

        if (mWebView != null) {
            // Resumes the JavaScript timers and the web view's own processing when the screen
            // comes back.
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // Runs isPaused() in the page, which is expected to answer through
            // callAndroid.getPausedVal and so set isPlaying; pauseAudio() then stops playback.
            mWebView.loadUrl("javascript:isPaused()");
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, "javascript:isPaused()");
            mWebView.loadUrl("javascript:pauseAudio()");
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, "javascript:pauseAudio()");
            mWebView.onPause();

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mWebView != null) {
            // onRestart runs only after onStop, so audio is restarted only when the screen was
            // fully hidden and the page had reported playing.
            if (isPlaying) {
                mWebView.loadUrl("javascript:playAudio()");
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, "javascript:playAudio()");
            }
        }
    }
}
