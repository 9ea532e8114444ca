/*
 * Exposes three methods to page JavaScript. vPnDetails passes the page's message, and vImg passes
 * an image list with a start index, to LinkManager together with the stored context. getPausedVal
 * forwards the page's pause flag to the callback stored by setJSMethodCallBack.
 */
package com.yuntongxun.plugin.common.view.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.yuntongxun.plugin.common.common.LinkManager;

public class JavaScriptObject {

    protected Context mContext;
    RongXinWebViewUI.JSMethodCallBack jsMethodCallBack;

    public JavaScriptObject(Context mContext) {
        this.mContext = mContext;
    }

    public void setJSMethodCallBack(RongXinWebViewUI.JSMethodCallBack callBack) {
        this.jsMethodCallBack = callBack;
    }

    @JavascriptInterface
    public void vPnDetails(String message) {

        LinkManager.getInstance().onOpenOfficialAccountInfo(mContext, message);
    }

    @JavascriptInterface
    public void vImg(String images[], int position) {

        LinkManager.getInstance().viewWebPictures(mContext, images, position);
    }

    @JavascriptInterface
    public void getPausedVal(String val) {

        // Needs setJSMethodCallBack to have run first, since the call goes straight to the stored
        // callback.
        jsMethodCallBack.onIsPauseMedia(val);
    }


}
