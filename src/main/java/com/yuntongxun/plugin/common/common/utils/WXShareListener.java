/*
 * Operations a WeChat sharing backend supplies: checking the app is installed, setting up its API
 * with an app id, choosing the share scene and sending text, image, music, video or web pages.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

public interface WXShareListener {
    public boolean isWeChatAppInstalled(Context context);
    public void initIWXAPI(Context context, String appId);
    public  void setWXScene(int WXScene);
    public void  shareImage(Bitmap mBitmap);
    public void  shareVideo(String title, String description,String url, Bitmap mBitmap);
    public void  shareText(String mShareText);
    public  void shareMusic(String title, String description, String url, Bitmap mBitmap);
    public void  shareWebPage(String title, String description, String url, Bitmap mBitmap);
}
