/*
 * Front end for WeChat sharing that forwards each call to a WXShareListener held in a static
 * field, so one listener serves the whole process. Set the listener before calling init or any
 * share method. While no listener is set, every forwarding method does nothing and
 * isWeChatAppInstalled returns false.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class WXShareUtils {

    private static final String TAG = LogUtil.getLogUtilsTag(WXShareUtils.class);
    private static WXShareUtils instance;
    /**
     * Static even though it is set and read through instance methods, so the listener set last is
     * the one used by init and by every instance.
     */
    private static WXShareListener mWXShareListener;
    public WXShareListener getmWXShareListener(){
        return mWXShareListener;
    }
    public void setmWXShareListener(WXShareListener l){
        mWXShareListener = l;
    }

    public void setScene(int sence) {
        if(mWXShareListener!=null){
            mWXShareListener.setWXScene(sence);
        }
    }


    private WXShareUtils(){

    }

    /**
     * Static, unlike the share methods; it has an effect only if a listener has already been set.
     */
    public static void init(Context context,String appId){
        if(mWXShareListener!=null) {
            mWXShareListener.initIWXAPI(context, appId);
        }
    }


    /**
     * Lazily created single instance, with no state of its own beyond the shared listener.
     */
    public static WXShareUtils getInstance(){
        if(instance==null){
            instance = new WXShareUtils();
        }
        return instance;
    }
    public void shareText(String mShareText){
        if(mWXShareListener!=null){
            mWXShareListener.shareText(mShareText);
        }
    }
    public void shareImage(Bitmap mBitmap){
        if(mWXShareListener!=null){
            mWXShareListener.shareImage(mBitmap);
        }
    }
    public void shareMusic(String title, String description, String url, Bitmap mBitmap){
        if(mWXShareListener!=null){
            mWXShareListener.shareMusic(title, description, url, mBitmap);
        }
    }
    public void shareVideo(String title, String description,String url, Bitmap mBitmap){
        if(mWXShareListener!=null){
            mWXShareListener.shareVideo(title, description, url, mBitmap);
        }
    }
    public void shareWebPage(String title, String description, String url, Bitmap mBitmap){
        if(mWXShareListener!=null){
            mWXShareListener.shareWebPage(title, description, url, mBitmap);
        }
    }
    public boolean isWeChatAppInstalled(Context context){
        if(mWXShareListener!=null){
            return mWXShareListener.isWeChatAppInstalled(context);
        }else{
            // Reports false when no listener is set, so callers treat sharing as unavailable.
            return false;
        }
    }
}
