/*
 * Keeps one shared instance that lazily creates and holds an ECHandlerHelper, through which
 * executeTask hands off runnables. It also builds a debug text that lists the app's own running
 * tasks.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;

import java.util.List;
import java.util.Locale;

public class RongXInUtils {


    /**
     * Created eagerly, so the null check in getRongUtils matters only if this field is set back to
     * null.
     */
    static RongXInUtils sInstance = new RongXInUtils();

    private static RongXInUtils getRongUtils(){
        if(sInstance == null){
            sInstance = new RongXInUtils();
        }
        return sInstance;
    }

    ECHandlerHelper mHandlerHelper ;

    /**
     * Creates the helper on the first call and returns that same helper on every later call.
     */
    public static ECHandlerHelper getHandlerMgr(){
        if(getRongUtils().mHandlerHelper == null){
            getRongUtils().mHandlerHelper = new ECHandlerHelper();
        }
        return getRongUtils().mHandlerHelper;
    }

    public static void executeTask(Runnable run){
        getHandlerMgr().postRunnOnThead(run);
    }

    public static String getTask(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String pkg = context.getPackageName();

        if (am == null || BackwardSupportUtil.isNullOrNil(pkg)) {
            return null;
        }

        // Asks for at most 100 tasks. A task counts as the app's own when its base or top activity
        // class name begins with the package name.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        StringBuffer sb = new StringBuffer();
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getClassName().startsWith(pkg)
                    || info.topActivity.getClassName().startsWith(pkg)) {
                sb.append(String.format(Locale.getDefault(), "{id:%d num:%d/%d top:%s base:%s}",
                        info.id, info.numRunning, info.numActivities,
                        info.topActivity.getShortClassName(), info.baseActivity.getShortClassName()));
            }
        }
        // Returns an empty string when no task matched. Null is returned only for a null context,
        // a missing ActivityManager or a package name rejected by isNullOrNil.
        return sb.toString();
    }

}
