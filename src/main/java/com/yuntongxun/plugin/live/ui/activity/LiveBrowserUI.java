/*
 * Hosts a web page in a WebView with JavaScript and DOM storage enabled, and listens for calls
 * from the page on a script bridge. A call whose name matches getHandleName is moved to the UI
 * thread. There the page gets a fixed success reply through its callback, and the screen finishes
 * with RESULT_OK. Subclasses can override getHandleName, onHandleReceiver or onHandleSuccess to
 * change the name or the outcome.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.jsbridge.CallBackFunction;

import org.json.JSONObject;

/**
 * A web form of the live backend (sign-up, questionnaire) opened at EXTRA_URL. The page submits
 * through the bridge object "RLLiveBridge": callHandler(name, data) with the screen's handler
 * name; the screen answers the page and closes with RESULT_OK.
 */
public class LiveBrowserUI extends RongXinCompatActivity {

    private static final String TAG = "LiveBrowserUI";
    public static final String EXTRA_URL = "com.yuntongxun.live.EXTRA_URL";
    public static final String BRIDGE = "RLLiveBridge";

    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_live_browser;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = findViewById(R.id.rlytx_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain client makes links load inside this WebView instead of an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new Bridge(), BRIDGE);
        // With no URL extra, nothing is loaded and the WebView stays blank.
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /** Name of the bridge handler through which the page submits. */
    public String getHandleName() {
        return "onSubmit";
    }

    /** The page submitted: answer it and finish. */
    public void onHandleReceiver(String data, CallBackFunction callBackFunction) {
        LogUtil.d(TAG, "%s: %s", getHandleName(), data);
        // The reply is sent before finishing so that the page receives it while the WebView still
        // exists.
        if (callBackFunction != null) {
            callBackFunction.onCallBack("{\"code\":200}");
        }
        onHandleSuccess();
    }

    protected void onHandleSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so that the WebView's resources are released while the
        // activity is still being torn down.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    private class Bridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data) {
            // Calls with any other name are ignored without a reply.
            if (!getHandleName().equals(name)) {
                return;
            }
            // Bridge methods run off the UI thread, so the handler and evaluateJavascript are
            // posted to it. JSONObject.quote turns the reply into a JavaScript string literal, and
            // the page is called back only if it defined RLLiveBridgeCallback.
            runOnUiThread(() -> onHandleReceiver(data, response -> mWebView.evaluateJavascript(
                    "window.RLLiveBridgeCallback && window.RLLiveBridgeCallback(" + JSONObject.quote(response) + ")", null)));
        }
    }
}
