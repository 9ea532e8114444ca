package com.zalderel.bhtapp.view.customwebview.mywebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.util.Map;

/**
 * The web view of the shop and service screens: JavaScript on (their pages call the screens' JavaScript interfaces),
 * Back goes to the previous page while there is one, and the page last asked for can be loaded again after an error.
 */
public class MyWebView extends WebView {

    private boolean canBackPreviousPage;
    private Activity activity;
    private String refreshUrl;

    public MyWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /** With true, Back shows the previous page of this view; on the first page it closes the activity. */
    public void setCanBackPreviousPage(boolean canBackPreviousPage, Activity activity) {
        this.canBackPreviousPage = canBackPreviousPage;
        this.activity = activity;
    }

    /** The address last loaded, to load again after an error. */
    public String getRefreshUrl() {
        return refreshUrl;
    }

    @Override
    public void loadUrl(String url) {
        refreshUrl = url;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        refreshUrl = url;
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (canBackPreviousPage && keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                goBack();
            } else {
                activity.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
