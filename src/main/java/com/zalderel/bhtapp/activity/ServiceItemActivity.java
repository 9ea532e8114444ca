/*
 * Shows the service terms page in a WebView with JavaScript and DOM storage on and no cache. Pinch
 * zoom works without on-screen zoom buttons. The title icon closes the screen. Links keep loading
 * inside the WebView, and any SSL certificate error cancels the load.
 */
package com.zalderel.bhtapp.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalderel.bhtapp.R;

/**
 * 服务条款
 */
public class ServiceItemActivity extends AppCompatActivity {

    private static final String TAG = "ServiceItemActivity";
    private WebView webView;
    private ImageView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_item);
        initView();
    }

    private void initView() {
        webView = findViewById(R.id.wv_service);
        title = findViewById(R.id.iv_title);
        // The ImageView named title acts as the back control.
        title.setOnClickListener(v -> {
            finish();
        });
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Built-in zoom stays on while its buttons are hidden, leaving only pinch zoom.
        webView.getSettings().setDisplayZoomControls(false);


        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        Log.d(TAG, "ua=====" + ua);
        // 荣耀机型的UA中含VER时替换为CAR
        if ("HONOR".equalsIgnoreCase(Build.BRAND) && (ua.contains("VER") || ua.contains("ver"))) {
            String newUa = ua.replace("VER", "CAR")
                    .replace("ver", "car");
            Log.d(TAG, "fixed ua=====" + newUa);
            webSettings.setUserAgentString(newUa);
        }
        // 需要支持混合内容 ，修复打开https,显示不了  混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some http content load inside the https page.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d(TAG, "shouldOverrideUrlLoading=====" + view.getUrl());
                // The default result is false, so links open in this WebView; the log shows the
                // current page URL, not the link's target.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load that has the certificate error; proceed() is never
                // called, so such pages do not display.
                handler.cancel();    //拒绝无效证书

            }
        });
        // A fixed https terms page, loaded once at creation.
        webView.loadUrl("https://app.service-portal.example/mediaPlay/2022-03-28/BhtUserServerAgreement.html");
    }
}
