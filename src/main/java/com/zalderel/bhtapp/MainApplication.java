/*
 * Application subclass that keeps a static reference to itself and sets up libraries when the
 * process starts. liveLog forwards RLLive log calls to android.util.Log, using the level that
 * matches each method name, and f also logs at info. Errors from the face library during startup
 * are printed and do not stop the app.
 */
package com.zalderel.bhtapp;

import android.app.Application;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.face.facelib.FaceUtil;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.live.RLLive;

/**
 * Application
 */
public class MainApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static MainApplication instance;

    /**
     * Each method formats only when args is non-null; calling with no varargs passes an empty
     * array, so String.format still runs, and a format such as "id=%d" with args [5] logs "id=5".
     */
    RLLive.ILiveLog liveLog = new RLLive.ILiveLog() {
        @Override
        public void f(String tag, String format, Object... args) {
            Log.i(tag, (args != null) ? String.format(format, args) : format);
        }

        @Override
        public void e(String tag, String format, Object... args) {
            Log.e(tag, (args != null) ? String.format(format, args) : format);
        }

        @Override
        public void w(String tag, String format, Object... args) {
            Log.w(tag, (args != null) ? String.format(format, args) : format);
        }

        @Override
        public void i(String tag, String format, Object... args) {
            Log.i(tag, (args != null) ? String.format(format, args) : format);
        }

        @Override
        public void d(String tag, String format, Object... args) {
            Log.d(tag, (args != null) ? String.format(format, args) : format);
        }

        @Override
        public void v(String tag, String format, Object... args) {
            Log.v(tag, (args != null) ? String.format(format, args) : format);
        }

        @Override
        public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
            Log.e(tag, (args != null) ? String.format(format, args) : format, tr);
        }
    };

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the library setup so code run from those calls can already use
        // getInstance.
        instance = this;
        RongXinApplicationContext.setContext(this);
        MultiDex.install(getApplicationContext());
        Utils.init(this);
        try {
            // An exception here is printed and startup continues without the face library.
            FaceUtil.init(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
