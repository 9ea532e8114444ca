/*
 * Shows a PDF by loading a bundled pdf.html asset with the document's URL appended as its query
 * string. The "pdfinfo" extra is a JSON array of title then URL, and only http or https URLs are
 * accepted; any other value closes the screen before the WebView is set up. A loading image is
 * shown when a page starts and hidden once it becomes visible; the back icon closes the screen.
 */
package com.zalderel.bhtapp.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zalderel.bhtapp.R;

import org.apache.cordova.CordovaActivity;

/**
 * 查看pdf文件的界面
 */
public class PdfActivity1 extends CordovaActivity {
    private static final String TAG = "PdfActivity1";
    private String flag;
    private TextView title;
    private ImageView ivback;
    private WebView webView;
    private JSONArray pdfInfo;
    private String mPdfUrl;
    private ImageView ivLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf1);
        initView();
    }

    private void initView() {
        title = findViewById(R.id.pdftitle);
        ivback = findViewById(R.id.iv_back);
        webView = findViewById(R.id.pdfcontent);
        ivLoading = findViewById(R.id.iv_loading);
        flag = getIntent().getStringExtra("flag");
        // Must parse to an array of at least two strings: index 0 is the title, index 1 the PDF
        // URL.
        pdfInfo = JSONArray.parseArray(getIntent().getStringExtra("pdfinfo"));

        mPdfUrl = (String) pdfInfo.get(1);
        title.setText((String) pdfInfo.get(0));
        // Rejected URLs end the screen here; the return skips the WebView setup below.
        if (!isWebUrl(mPdfUrl)) {
            Log.e(TAG, "unsupported pdf url: " + mPdfUrl);
            finish();
            return;
        }

        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();

        // 荣耀机型的UA中含VER时替换为CAR
        if ("HONOR".equalsIgnoreCase(Build.BRAND) && (ua.contains("VER") || ua.contains("ver"))) {
            String newUa = ua.replace("VER", "CAR")
                    .replace("ver", "car");
            Log.d(TAG, "fixed ua=====" + newUa);
            webSettings.setUserAgentString(newUa);
        }
        // 需要支持混合内容 ，修复打开https,显示不了  混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0 is the value of WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so http resources may load
            // inside an https page.
            webView.getSettings().setMixedContentMode(0);
        }
        // No cache, so each open fetches the content again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);

        //允许缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // The loading image is shown in onPageStarted and hidden in onPageCommitVisible, once the
        // new page is about to be drawn, not when loading ends.
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i(TAG, "开始");
                ivLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "结束");

            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                Log.i(TAG, "页面可见");
            ivLoading.setVisibility(View.GONE);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.i(TAG, "进度" + newProgress);
            }
        };


        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // The URL is appended unencoded after "?", and the asset page receives it as its query
        // string.
        webView.loadUrl("file:///android_asset/pdf.html?" + mPdfUrl);
        Log.e("mPdfUrl", mPdfUrl);
        ivback.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Accepts only http or https, case-insensitively and after trimming: a value starting with
     * HTTPS: passes, while a file: URL or a string with no scheme, for which getScheme returns
     * null, fails.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
