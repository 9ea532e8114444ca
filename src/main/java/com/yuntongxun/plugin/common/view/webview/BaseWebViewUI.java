/*
 * Hosts a WebView screen that loads a page, tracks whether it loaded, and builds share data for
 * forwarding, favorites and outside sharing. Share data reaches onShare in two ways: an
 * overflow-menu item posts doParseHtml to a background thread, which fetches the page with Jsoup
 * and picks a description and first image; or script in the page calls the CodeBoyJsInterface
 * bridge. Both post onShare to the UI thread, which fills the final* fields, caches a thumbnail
 * file and hands everything to the subclass through OnShareResult. RXWebViewClient keeps mRawUrl,
 * isSuccess and cacheFirstLoadImageUrl current as pages load, and those fields become the share
 * fallbacks. The file-chooser hooks store a pending callback that onActivityResult answers under
 * INPUT_FILE_REQUEST_CODE.
 */
package com.yuntongxun.plugin.common.view.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.PreloadTarget;
import com.bumptech.glide.request.target.Target;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.menu.ActionMenu;
import com.yuntongxun.plugin.common.common.utils.BitmapUtil;
import com.yuntongxun.plugin.common.common.utils.ClipboardUtils;
import com.yuntongxun.plugin.common.common.utils.DemoUtils;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.FileAccessor;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.ECSuperActivity;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.common.ui.tools.OverflowSubMenuHelper;
import com.yuntongxun.plugin.live.common.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Subclasses supply the abstract callbacks. mWebView and mWebViewLayout are only read or cleared
 * here, so a subclass must assign them before the menu, share, popup or file-chooser paths run.
 */
public abstract class BaseWebViewUI extends ECSuperActivity implements OnShareListener {

    public static final String TAG = "RongXin.RongXinWebViewUI";
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * 标题
     */
    public static final String EXTRA_TITLE = "com.yuntongxun.rongxin_title";
    /**
     * 副标题
     */
    public static final String EXTRA_SUB_TITLE = "com.yuntongxun.rongxin_sub_title";
    /**
     * 是否显示ActionBar
     */
    public static final String EXTRA_SHOW_ACTIONBAR = "com.yuntongxun.rongxin_actionbar";
    /**
     * 验证
     */
    public static final String EXTRA_AUTHENTICATION = "com.yuntongxun.rongxin_authentication";
    /**
     * 应用ID
     */
    public static final String EXTRA_WORK_APP_ID = "com.yuntongxun.rongxin_work_appid";
    /**
     * 原始Url
     */
    public static final String EXTRA_RAW_URL = "com.yuntongxun.rongxin_rawUrl";
    /**
     * 是否允许转发
     */
    public static final String EXTRA_ALLOWED_SHARE = "com.yuntongxun.rongxin_allowed_share";


    /***
     * 是否支持收藏操作
     */
    public static final String EXTRA_SUPPORT_FAVORITE = "extra_support_favorite";
    public static final String EXTRA_FROM_ACCOUNT = "extra_from_account";
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * When non-empty it overrides the page title in onPageFinished and is passed as the share
     * title by doParseHtml.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public String mTitle;
    public ECMessage mShareMsg = null;
    public boolean isSupportFavorite = false;
    public String fromAccount = "";

    /**
     * URL of the current page. onPageStarted and shouldOverrideUrlLoading overwrite it, and menu
     * item 2 can rewrite it in place.
     */
    public String mRawUrl;
    public YuntxHTML5WebView mWebView;
    public FrameLayout mWebViewLayout;
    private OverflowSubMenuHelper mOverflowHelper;
    /**
     * Values from the most recent onShare call, kept for subclasses after OnShareResult.
     */
    public String finalTitle, finalUrl, finalCdnUrl, finalDesc;
    /**
     * First .png or .jpg resource seen on the current page. It is reset on every page start and
     * used by onShare when no image URL is given.
     */
    public String cacheFirstLoadImageUrl = null;
    /**
     * When non-empty, the next onPageFinished loads the approval detail page once and then clears
     * it.
     */
    public String aprvId = "";  //审批ID
    public boolean isLoadFail; //是否加载失败
    public String subTitle;
    /**
     * Set by doParseHtml for comment pages. Sharing then uses originalUrl, the article URL,
     * instead of mRawUrl.
     */
    public boolean isCommentPage = false;
    public String originalUrl = "";
    /**
     * Used to move doParseHtml off the UI thread, because Jsoup's get blocks on the network.
     */
    private ECHandlerHelper mHandlerHelper = new ECHandlerHelper();
    /**
     * Records which menu action started the current parse. Cases 0, 1 and 3 store the listener's
     * type argument, while cases 5 and 6 store the item id.
     */
    public int type = 0;
    private SubsectionSeekBar subsectionSeekBar;
    /**
     * Pending Uri[] callback from the newer chooser path. It is answered once in onActivityResult
     * and then nulled.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * A "file:" path to the temp photo. It is used as the result when the camera returns no intent
     * data.
     */
    private String mCameraPhotoPath;


    @SuppressWarnings("unused")
    protected String getRawUrl() {
        String rawUrl = getIntent().getStringExtra(EXTRA_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            return rawUrl;
        }
        Uri vLinkUrl = getIntent().getData();
        return vLinkUrl == null ? "" : vLinkUrl.toString();
    }

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards to the abstract hook so subclasses can relayout when the activity handles the
        // change itself.
        OnConfigurationChanged();
    }

    public abstract void OnConfigurationChanged();

    /**
     * 文章解析后结果回调
     *
     * @param isSuccess
     */
    public abstract void onExtractUrlResult(boolean isSuccess);

    /**
     * 切换标题
     *
     * @param title
     * @param isSuccess
     */
    public abstract void onChangeTitle(String title, boolean isSuccess);


    /**
     * Shows or hides the right-side action text. Load callbacks pass true when the page is
     * considered loaded and shareable.
     */
    public abstract void onControlRightText(boolean isShow);


    /**
     * Runs on a background thread because it does a blocking HTTP fetch. It always ends by posting
     * either onShare plus onExtractUrlResult(true), or an error toast plus
     * onExtractUrlResult(false), to the UI thread.
     */
    public void doParseHtml() {
        if (mRawUrl.contains("/pn/msgComment/vComPage/") && !mRawUrl.contains("notsent")) {//文章评论页面，分享时还是以文章加载显示
            isCommentPage = true;
            // Example: ".../pn/msgComment/vComPage/abc/123" becomes ".../pn/vMsgContent/abc/123".
            // The next lines cut after the last slash to get ".../pn/vMsgContent/abc/", then
            // append the user ID and "?vType=android&time=<millis>".
            originalUrl = mRawUrl.replace("/msgComment/vComPage", "/vMsgContent");
            int lastIndexOf = originalUrl.lastIndexOf("/");
            originalUrl = originalUrl.substring(0, lastIndexOf + 1);
            originalUrl += AppMgr.getUserId();
            String timeStr = "?vType=android&time=" + System.currentTimeMillis();
            originalUrl = originalUrl + timeStr;
        }
        Document document;
        String tempText = "";
        String CdnUrl = "";
        try {
            // Uses a desktop-browser user agent and a 10-second timeout. Any network, HTTP or
            // parse failure jumps to the catch block below.
            document = Jsoup.connect(isCommentPage ? originalUrl : mRawUrl).userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31").timeout(10000).get();
            if (document != null) {
                // meta标签，用于获取页面描述
                Elements link = document.getElementsByTag("meta");

                // 内容（document对象的content文本）
                Elements elements = document.select("div.art_content");
                // The src of the first img element in the document becomes the candidate thumbnail
                // URL.
                if (document.getElementsByTag("img").first() != null) {
                    CdnUrl = document.getElementsByTag("img").first().attr("src");
                    LogUtil.d("BaseWebView---img---" + document.getElementsByTag("img").first());
                    LogUtil.d("BaseWebView---" + CdnUrl);
                }
                if (CdnUrl.startsWith("http:") || CdnUrl.startsWith("https:")) {
                    LogUtil.d(TAG, "[ document.img ] is = " + CdnUrl);
                } else if (CdnUrl.startsWith("//")) {
                    CdnUrl = "http:" + CdnUrl;
                } else {
                    CdnUrl = "";
                }

                // Description source one is the paragraph text of the first div.art_content. The
                // loop breaks after its first element.
                if (elements != null) {
                    for (Element element : elements) {
                        if (TextUtil.isEmpty(tempText)) {
                            tempText += element.getElementsByTag("p").text();
                            break;
                        }
                    }
                }

                // Source two, used only while the text is still empty, is the content of the first
                // meta tag whose name is "description", compared case-insensitively. The loop
                // stops as soon as text is found.
                if (link != null) {
                    for (Element element : link) {
                        if (TextUtil.isEmpty(tempText)) {
                            //获取页面为旧的页面
                            if (element.hasAttr("name")) {
                                String name = element.attr("name");
                                if (name.toLowerCase().equals("description")) {
                                    tempText = element.attr("content");
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            // Effectively final copies are needed so the anonymous Runnable can capture them.
            String finalTempText = tempText;
            String finalCdnUrl = CdnUrl;
            // Posted to the UI thread because onShare reads mWebView and subclasses touch views.
            // An empty mTitle makes onShare use the WebView's title.
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    onShare(mTitle, finalTempText, isCommentPage ? originalUrl : mRawUrl, finalCdnUrl);
                    onExtractUrlResult(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the loading dialog shown by the menu handler is dismissed here before the
            // toast.
            ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    ToastUtil.showMessage(getString(R.string.tip_extract_url_failed));
                    onExtractUrlResult(false);
                }
            });
        }

    }

    @Override
    public void onShare(String title, String desc, String shareUrl, String shareCdnUrl) {
        try {
            finalTitle = TextUtils.isEmpty(title) ? mWebView.getTitle() : title;
            finalUrl = TextUtils.isEmpty(shareUrl) ? (isCommentPage ? originalUrl : mRawUrl) : shareUrl;
            finalCdnUrl = TextUtils.isEmpty(shareCdnUrl) ? cacheFirstLoadImageUrl : shareCdnUrl;
            // The description fallback chain is trimmed desc, then the WebView title, then the
            // page URL. The next line keeps at most 30 characters, so a 45-character description
            // keeps its first 30.
            String finalDesc0 = TextUtils.isEmpty(desc) ? (!TextUtil.isEmpty(mWebView.getTitle()) ? mWebView.getTitle() : (isCommentPage ? originalUrl : mRawUrl)) : desc.trim();
            finalDesc = finalDesc0.length() > 30 ? finalDesc0.substring(0, 30) : finalDesc0;
            String pathName = "";
            // Naming the file by the MD5 of the image URL lets a repeat share of the same image
            // reuse the file. Without a URL, a timestamp name makes a new favicon or icon file
            // each time.
            if (!TextUtils.isEmpty(finalCdnUrl)) {
                pathName = FileAccessor.IMESSAGE_IMAGE + "/" + DemoUtils.md5(finalCdnUrl) + ".png";
            } else {
                pathName = FileAccessor.IMESSAGE_IMAGE + "/" + System.currentTimeMillis() + ".png";
            }

            File file = new File(pathName);
            // A download starts only when the file is missing. For a remote image, Glide saves it
            // asynchronously, so the file may not exist yet when OnShareResult receives the path.
            if (!file.exists()) {
                handleSendMessage(finalCdnUrl, pathName);
            }
            LogUtil.d(TAG, "msg_title:" + finalTitle);
            LogUtil.d(TAG, "msg_desc:" + finalDesc);
            LogUtil.d(TAG, "msg_link:" + finalUrl);
            LogUtil.d(TAG, " msg_cdn_url:" + finalCdnUrl);
            LogUtil.d(TAG, " imagePath:" + pathName);
            // Receives the raw arguments, not the fallback-filled values. Those are available in
            // the final* fields.
            OnShareResult(title, desc, shareUrl, shareCdnUrl, pathName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void OnShareResult(String title, String desc, String shareUrl, String shareCdnUrl, String imagePath);

    @SuppressWarnings("unused")
    public void handleSendMessage(String url, final String pathName) {
        if (TextUtil.isEmpty(url)) {
            Bitmap bitmap = mWebView.getFavicon();
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), DemoUtils.getLauncherIcon(this));
            }
            BitmapUtil.saveBitmapToLocalSDCard(bitmap, pathName);
        } else {
            PreloadTarget<Bitmap> preloadTarget = PreloadTarget.obtain(250, 250);
            Glide
                    .with(this)
                    .load(url)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            BitmapUtil.saveBitmapToLocalSDCard(resource, pathName);
                            return false;
                        }
                    })
                    .into(preloadTarget);
        }

    }


    public static boolean isVailUrl(String rUrl) {
        if (TextUtils.isEmpty(rUrl)) {
            return false;
        }
        if (rUrl.startsWith("http://") || rUrl.startsWith("https://") || rUrl.startsWith("www.")) {
            return true;
        }
        return false;
    }

    /**
     * Clears history and cache, including disk files because of the true flag, then nulls
     * mWebView. As a result, onDestroy skips its WebView teardown. If an earlier step throws, the
     * error is only logged and finish is not reached.
     */
    public void forceQuit() {
        try {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView = null;
            hideSoftKeyboard();
            finish();
        } catch (Exception e) {
            LogUtil.e(LogUtil.getLogUtilsTag(getClass()), "forceQuit, e = " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        // Forwards the activity lifecycle so the page's scripts and media pause and resume with
        // the screen.
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs stop, free, pause, detach children and clear, with destroy last, since a
        // WebView must not be used after destroy.
        super.onDestroy();
        mShareMsg = null;
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.freeMemory();
            // Pauses this page only: pauseTimers would stop the timers of every WebView in the
            // process, after the next screen has resumed, and nothing would resume them.
            mWebView.onPause();
            mWebView.removeAllViews();
            mWebView.clearView();
            mWebView.destroy();
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    /**
     * Pending single-Uri callback from the older chooser path.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= 21) {
            Uri[] results = null;
            if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            if (resultCode == RESULT_OK) {
                // No result intent means the camera wrote to EXTRA_OUTPUT, so the saved photo path
                // is returned. Otherwise the picked content URI is returned.
                if (intent == null) {
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            mFilePathCallback.onReceiveValue(results);
            // Cleared after one delivery so the callback is never answered twice.
            mFilePathCallback = null;
        } else if (Build.VERSION.SDK_INT <= 19) {
            if (requestCode == INPUT_FILE_REQUEST_CODE && mUploadMessage != null) {
                Uri result = null;
                if (resultCode == RESULT_OK) {
                    try {
                        // A null intent here likewise means a camera capture into
                        // mCapturedImageURI.
                        result = intent == null ? mCapturedImageURI : intent.getData();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "activity :" + e,
                                Toast.LENGTH_LONG).show();
                    }
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }


    }

    private Uri mCapturedImageURI = null;
    /**
     * Shared by both chooser paths, so onActivityResult can't tell them apart by request code.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;


    /**
     * Chooser hooks called by YuntxHTML5WebView: the Uri[] form for newer APIs and the single-Uri
     * overloads for older ones.
     */
    public class OnFileOpen implements YuntxHTML5WebView.IOpenFileChooser {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Any earlier pending callback is answered with null before being replaced, because
            // the WebView will not open another chooser while one is unanswered.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // A camera option is added only when a camera app resolves and the temp file can be
            // created. Otherwise cameraIntent becomes null and only the content picker is shown.
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    cameraIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (IOException ex) {
                    LogUtil.e(TAG, "Unable to create Image File" + ex.getLocalizedMessage());
                }
                if (photoFile != null) {
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    cameraIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            String acceptType = "*/*";
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0] != null && fileChooserParams.getAcceptTypes()[0].length() > 0) {
                acceptType = fileChooserParams.getAcceptTypes()[0];
            }
            contentSelectionIntent.setType(acceptType);

            Intent intentArray = Intent.createChooser(contentSelectionIntent, "File Chooser");
            if (cameraIntent != null) {
                intentArray.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
            }

            startActivityForResult(intentArray, INPUT_FILE_REQUEST_CODE);
            // Returning true tells the WebView that the callback will be invoked later, from
            // onActivityResult.
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            LogUtil.i(TAG, "in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);
            // The three overloads all funnel into the two-argument version. The capture hint is
            // only logged.
            openFileChooser(valueCallback, acceptType);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooser(valueCallback, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            LogUtil.i(TAG, "in openFile Uri Callback has accept Type" + acceptType);

            // Cancels a pending Uri[] callback before storing the new single-Uri one.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mUploadMessage = valueCallback;

            // create Intent to take a picture and return control to the calling application
            File imageStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");
            // Create the storage directory if it does not exist
            if (!imageStorageDir.exists()) {
                // The camera writes to IMG_<millis>.jpg in this folder. That URI is kept in
                // mCapturedImageURI for the null-intent result case.
                imageStorageDir.mkdirs();
            }

            // Create camera captured image file path and name
            File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");


            mCapturedImageURI = Uri.fromFile(file); // save to the private variable

            // Camera capture image intent
            final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);


            // Create file chooser intent
            Intent chooserIntent = Intent.createChooser(i, "File Chooser");

            // Set camera intent to file chooser
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]
                    {captureIntent});

            // On select image call onActivityResult method of activity
            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
        }
    }

    /**
     * The helper is created once and wired to both listeners. Each call then shows the menu again.
     */
    public void initOverflowSubMenuAction() {
        if (mOverflowHelper == null) {
            mOverflowHelper = new OverflowSubMenuHelper(this);
            mOverflowHelper.setOnActionMenuItemSelectedListener(mActionMenuItemSelectedListener);
            mOverflowHelper.setOnCreateActionMenuListener(mCreateActionMenuListener);
        }
        mOverflowHelper.tryShow();
    }


    /**
     * Item ids match those added in mCreateActionMenuListener. Ids 0, 1, 3, 5 and 6 all show a
     * loading dialog and run doParseHtml in the background, id 2 copies the link and id 4 opens
     * the font-size popup.
     */
    private final ActionMenu.OnActionMenuItemSelectedListener mActionMenuItemSelectedListener = new ActionMenu.OnActionMenuItemSelectedListener() {


        @Override
        public void OnActionMenuSelected(MenuItem item, int type) {
            switch (item.getItemId()) {
                case 0:
                    showPostingDialog(getString(R.string.ytx_tab_loading));
                    BaseWebViewUI.this.type = type;
                    mHandlerHelper.postRunnOnThead(new Runnable() {
                        @Override
                        public void run() {
                            doParseHtml();
                        }
                    });
                    break;
                case 1:
                    showPostingDialog(getString(R.string.ytx_tab_loading));
                    BaseWebViewUI.this.type = type;
                    mHandlerHelper.postRunnOnThead(new Runnable() {
                        @Override
                        public void run() {
                            doParseHtml();
                        }
                    });
                    break;
                case 2:
                    // For article or comment pages, the last path segment is replaced by the
                    // current user ID, so ".../pn/vMsgContent/abc/123" becomes
                    // ".../pn/vMsgContent/abc/<userId>". This assigns mRawUrl itself, so later
                    // shares also see the rewritten URL.
                    if (mRawUrl.contains("/pn/vMsgContent/") || (mRawUrl.contains("/pn/msgComment/vComPage/") && !mRawUrl.contains("notsent"))) {
                        int lastIndexOf = mRawUrl.lastIndexOf("/");
                        mRawUrl = mRawUrl.substring(0, lastIndexOf + 1);
                        mRawUrl += AppMgr.getUserId();
                    }
                    // 获取剪贴板管理器：
                    ClipboardUtils.copyFromEdit(BaseWebViewUI.this, getString(R.string.app_pic), mRawUrl);
                    ToastUtil.showMessage(R.string.app_copy_ok);
                    break;
                case 3:
                    showPostingDialog(getString(R.string.ytx_tab_loading));
                    BaseWebViewUI.this.type = type;
                    mHandlerHelper.postRunnOnThead(new Runnable() {
                        @Override
                        public void run() {
                            doParseHtml();
                        }
                    });
                    break;
                case 4:
                    showPopupWindow();
                    break;
                case 5:
                    BaseWebViewUI.this.type = item.getItemId();
                    showPostingDialog(getString(R.string.ytx_tab_loading));
                    BaseWebViewUI.this.type = item.getItemId();
                    mHandlerHelper.postRunnOnThead(new Runnable() {
                        @Override
                        public void run() {
                            doParseHtml();
                        }
                    });
                    break;
                case 6:
                    showPostingDialog(getString(R.string.ytx_tab_loading));
                    BaseWebViewUI.this.type = item.getItemId();
                    mHandlerHelper.postRunnOnThead(new Runnable() {
                        @Override
                        public void run() {
                            doParseHtml();
                        }
                    });
                    break;
            }
        }
    };

    private void showPopupWindow() {
        // The font-size slider is bound to mWebView so that moving it resizes the page text. The
        // page's pauseAudio script function is called before the popup appears.
        View root = LayoutInflater.from(this).inflate(R.layout.webview_pop_font_adjustment, null);
        subsectionSeekBar = (SubsectionSeekBar) root.findViewById(R.id.sbSubsection);
        subsectionSeekBar.setWebView(mWebView);
        mWebView.loadUrl("javascript:pauseAudio()");
        final PopupWindow mPopWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置触模
        mPopWindow.setTouchable(true);
        // Outside touches combined with a background drawable let a tap outside the popup dismiss
        // it.
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopWindow.showAtLocation(mWebViewLayout, 0x51, 0, DemoUtils.getVirtualBarHeigh(this));
    }

    /**
     * Registers ids 0, 1, 2, 3, 5 and 6 with their labels and icons. The selection listener
     * dispatches on these same ids.
     */
    private final ActionMenu.OnCreateActionMenuListener mCreateActionMenuListener = new ActionMenu.OnCreateActionMenuListener() {
        @Override
        public void OnCreateActionMenu(ActionMenu menu) {
            menu.add(0, getString(R.string.app_forward), R.drawable.relay_official_account_icon_selector);
            menu.add(1, getString(R.string.menu_share_on_moment), R.drawable.share_to_colleague_circle_icon_selector);
            menu.add(2, getString(R.string.menu_copy_url), R.drawable.plus_copy_icon_selector);
            menu.add(3, getString(R.string.app_favorite), R.drawable.plus_favorite_icon_selector);
            menu.add(5, getString(R.string.menu_share_wx_friend), R.drawable.reco_official_wechat_icon_selector);
            menu.add(6, getString(R.string.menu_share_wx_moment), R.drawable.share_to_circle_icon_selector);
        }
    };


    /**
     * Bridge object for page JavaScript. The scripts injected in onPageFinished call it as
     * window.codeboy, so it must be added to the WebView under that name. Bridge methods run off
     * the UI thread, so each one posts to the UI thread. Its Parcelable parts write and read
     * nothing, so a copy rebuilt from a Parcel has a null listener and skips every callback.
     */
    public static class CodeBoyJsInterface implements Parcelable {

        /**
         * 接口回调
         */
        OnShareListener mOnShareListener;

        public CodeBoyJsInterface(OnShareListener onShareListener) {
            this.mOnShareListener = onShareListener;
        }

        protected CodeBoyJsInterface(Parcel in) {
        }

        public static final Creator<CodeBoyJsInterface> CREATOR = new Creator<CodeBoyJsInterface>() {
            @Override
            public CodeBoyJsInterface createFromParcel(Parcel in) {
                return new CodeBoyJsInterface(in);
            }

            @Override
            public CodeBoyJsInterface[] newArray(int size) {
                return new CodeBoyJsInterface[size];
            }
        };

        @JavascriptInterface
        public void showSource(String html) {
            LogUtil.e(TAG, "====>html=" + html);
        }


        /**
         * 腾讯新闻分享
         *
         * @param json
         */
        @JavascriptInterface
        public void shareTencentViews(String json) {
            // Expects the JSON keys title, desc, link and img_url. A missing key yields null,
            // which onShare replaces with a fallback. Malformed JSON is printed and dropped.
            try {
                JSONObject jobj = new JSONObject(json);
                String msg_title = getJsonStr(jobj, "title");
                String msg_desc = getJsonStr(jobj, "desc");
                String msg_link = getJsonStr(jobj, "link");
                String msg_cdn_url = getJsonStr(jobj, "img_url");
                if (mOnShareListener != null) {
                    ECHandlerHelper.postRunnOnUI(new Runnable() {
                        @Override
                        public void run() {
                            mOnShareListener.onShare(msg_title, msg_desc, msg_link, msg_cdn_url);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void callme(String msg) {
            // This literal marker means the page has no share data, so onShare runs with all nulls
            // and uses only its fallbacks.
            if (msg != null && "isNotWeChat".equals(msg)) {
                // 不是微信分享
                if (mOnShareListener != null) {
                    ECHandlerHelper.postRunnOnUI(new Runnable() {
                        @Override
                        public void run() {
                            mOnShareListener.onShare(null, null, null, null);
                        }
                    });
                }
                return;
            }
            try {

                // Any other message is parsed as JSON with the keys msg_title, msg_desc, msg_link
                // and msg_cdn_url.
                JSONObject jobj = new JSONObject(msg);
                String msg_title = getJsonStr(jobj, "msg_title");
                String msg_desc = getJsonStr(jobj, "msg_desc");
                String msg_link = getJsonStr(jobj, "msg_link");
                String msg_cdn_url = getJsonStr(jobj, "msg_cdn_url");
                if (mOnShareListener != null) {
                    ECHandlerHelper.postRunnOnUI(new Runnable() {
                        @Override
                        public void run() {
                            mOnShareListener.onShare(msg_title, msg_desc, msg_link, msg_cdn_url);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取 json 数据
         *
         * @param json
         * @param key
         * @return
         */
        private String getJsonStr(JSONObject json, String key) {
            // Html.fromHtml decodes entities and drops tags, so "A &amp; B" becomes "A & B".
            // Returns null when the key is absent or unreadable.
            String result = null;
            try {
                if (json.has(key)) {
                    result = Html.fromHtml(json.getString(key)).toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    /**
     * isSuccess is per-client state. It becomes true on page start and false on errors,
     * unrequested redirects or non-http links. onPageFinished passes it to onChangeTitle and
     * onControlRightText.
     */
    public class RXWebViewClient extends WebViewClient {

        private boolean isSuccess = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An explicit mTitle wins over the page's own title. Nothing is changed when both are
            // empty.
            String title = TextUtils.isEmpty(mTitle) ? view.getTitle() : mTitle;
            if (!TextUtils.isEmpty(title)) {
                onChangeTitle(title, isSuccess);
            }
            if (!isSuccess) {
                onControlRightText(false);
            } else {
                onControlRightText(true);
            }
            // On pages from two specific hosts, a script reads the page's share variables and
            // passes them back through the bridge, and the right-side text is shown.
            if (url.startsWith("http://mp.weixin.qq.com") || url.startsWith("https://mp.weixin.qq.com")) {
                loadUrlByWeb(view, "javascript:window.codeboy.callme(JSON.stringify({\"msg_title\":msg_title.toString(),\"msg_desc\":msg_desc.toString(),\"msg_link\":msg_link.toString(),\"msg_cdn_url\":msg_cdn_url.toString()}))", true);
            } else if (url.startsWith("http://view.inews.qq.com") || url.startsWith("https://view.inews.qq.com")) {
                loadUrlByWeb(view, "javascript:window.codeboy.shareTencentViews(JSON.stringify(contentModel))", true);
            }
            if (!TextUtil.isEmpty(aprvId)) {//加载审批详情
                // aprvId is cleared right after so that the onPageFinished of the approval page
                // itself does not load it again.
                String approvalUrl = "http://" + RXConfig.APPROVE_IP + "/Index/info_approval?id=" + aprvId;
                loadUrlByWeb(view, approvalUrl, false);
                aprvId = "";
            }

            if (null != mWebView) {
                // Re-applies the saved text size on every finished page, using 1 when no setting
                // is stored.
                int percentType = AppMgr.getSharePreference().getInt(ECPreferenceSettings.SETTINGS_WEBVIEW_SIZE.getId(), 1);
                SubsectionSeekBar.refreshWebViewUI(percentType, mWebView.getSettings(), mWebView);
            }

        }

        /**
         * Posting defers the load until the current WebViewClient callback has returned. The
         * right-side text is toggled just before loading.
         */
        void loadUrlByWeb(WebView view, final String url, final boolean isShow) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    onControlRightText(isShow);
                    view.loadUrl(url);
                }
            });
        }


        @SuppressWarnings("ConstantConditions")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String uri) {
            LogUtil.e(TAG, "baseWebViewUi uri == " + uri);
            if (uri.contains("market://details")) {
                isLoadFail = true;
            }
            if (uri.startsWith("http:") || uri.startsWith("https:")) {
                int hitType = view.getHitTestResult().getType();
                LogUtil.e(TAG, "hitType:" + hitType);
                if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                    LogUtil.e(TAG, "进行了重定向操作");
                    isSuccess = false;
                    return false;
                } else {
                    LogUtil.e(TAG, "没有进行重定向操作");
                    isSuccess = true;
                    onControlRightText(false);
                    mRawUrl = uri;
                    view.loadUrl(uri);
                    // Returns true only on API 26 and later.
                    return Build.VERSION.SDK_INT >= 26;
                }

            } else {
                isSuccess = false;
                if (Build.VERSION.SDK_INT >= 26) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resets per-page state so the share fallbacks and isSuccess describe the page now
            // loading.
            mRawUrl = url;
            cacheFirstLoadImageUrl = null;
            isSuccess = true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Takes the first URL containing ".png" or ".jpg" anywhere, so a query string like
            // "?f=a.jpg" also matches.
            if (cacheFirstLoadImageUrl == null && !TextUtils.isEmpty(url)
                    && (url.contains(".png") || url.contains(".jpg"))) {
                cacheFirstLoadImageUrl = url;
                LogUtil.d(TAG, "onLoadResource URL " + cacheFirstLoadImageUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            onControlRightText(false);
            isSuccess = false;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The SSL load waits for the user's choice. The first button calls proceed and the
            // second calls cancel.
            RXDialogMgr.showDialog(BaseWebViewUI.this, R.string.ytx_ssl_error_title, R.string.ytx_ssl_error_tips, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    handler.proceed();
                }
            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int i) {
                    handler.cancel();
                }
            });
        }
    }

    public class MyDownloadStart implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled in-app: the URL is handed to any app that can view it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
