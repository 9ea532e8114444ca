package com.yuntongxun.plugin.common.view.webview;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;

/**
 * Opens a url in RongXinWebViewUI. Every overload ends in the six-argument form, with title and
 * subTitle defaulting to "" and notify defaulting to true.
 */
public class WebOpenHelper {

    /**
     *
     * @param context   上下文
     * @param url       访问的url
     */
    public static void startOpenUrl(Context context, String url) {
        startOpenUrl(context, url, "", true);
    }

    /**
     * @param context   上下文
     * @param url       访问的url
     * @param title     头部标题
     */
    public static void startOpenUrl(Context context, String url, String title) {
        startOpenUrl(context, url, title, true);
    }

    /**
     * @param context       上下文
     * @param url           访问的url
     * @param title         头部标题
     * @param subTitle      头部副标题
     */
    public static void startOpenUrl(Context context, String url, String title, String subTitle) {
        startOpenUrl(context, url, title, subTitle, true, "");
    }

    /**
     * @param context       上下文
     * @param url           访问的url
     * @param notify        是否支持收藏
     */
    public static void startOpenUrl(Context context, String url, boolean notify) {
        startOpenUrl(context, url, "", notify);
    }

    /**
     * @param context       上下文
     * @param url           访问的url
     * @param title         头部标题
     * @param notify        是否支持收藏
     */
    public static void startOpenUrl(Context context, String url, String title, boolean notify) {
        startOpenUrl(context, url, title, "", notify, "");
    }

    /**
     * @param context       上下文
     * @param url           访问的url
     * @param title         头部标题
     * @param subTitle      头部副标题
     * @param errorText     加载网页失败时提示
     */
    public static void startOpenUrl(Context context, String url, String title, String subTitle, String errorText) {
        startOpenUrl(context, url, title, subTitle, true, errorText);
    }

    /**
     * @param context       上下文
     * @param url           访问的url
     * @param title         头部标题
     * @param subTitle      头部副标题
     * @param notify        是否支持收藏
     */
    public static void startOpenUrl(Context context, String url, String title, String subTitle, boolean notify, String errorText) {

        // A null or empty url only logs and returns. No page opens and the caller gets no signal.
        if(TextUtil.isEmpty(url)) {
            LogUtil.e(" url is null !!!");
            return;
        }

        if(!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        // 增加特殊处理拼接userId
        if((url.indexOf("/pn/vMsgContent/") > -1 || url.indexOf("/pn/msgComment/vComPage/") > -1
                || url
                .indexOf("/pn/vMenuMsgContent/") > -1 || url.indexOf("/pn/vMsgContentMenu/") > -1)
                && !url.contains("notsent")) {
            // Everything after the last slash is replaced, query included. For example
            // ".../pn/vMsgContent/42" becomes ".../pn/vMsgContent/" + userId + "?vType=android". A
            // url containing "notsent" anywhere keeps its tail.
            url = url.substring(0, url.lastIndexOf("/") + 1) + AppMgr.getUserId() + "?vType=android";
        } else if(url.indexOf("article/comment?account=") > -1){
            int end = url.indexOf("&");
            if(end == -1) {
                end = url.length();
            }
            // The text from "?" up to the first "&" (or the end) becomes "?account=" + userId, and
            // later parameters stay. replace() swaps every copy of that text.
            url = url.replace(url.substring(url.indexOf("?"), end), "?account=" + AppMgr.getUserId());
        }

        // No new-task flag is set, so context should be an Activity.
        Intent i = new Intent(context, RongXinWebViewUI.class);
        i.putExtra("com.yuntongxun.rongxin_rawUrl", url);
        i.putExtra("com.yuntongxun.rongxin_title", title);
        i.putExtra("com.yuntongxun.rongxin_sub_title", subTitle);
        i.putExtra("extra_support_favorite", notify);
        context.startActivity(i);
    }

}
