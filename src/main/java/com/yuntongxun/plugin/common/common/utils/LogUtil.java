package com.yuntongxun.plugin.common.common.utils;

import android.util.Log;

/***
 * 日志处理与输出接口
 */
public class LogUtil {
    /**
     * 日志输出TAG
     */
    public static final String TAG = "RLYTXLive";
    /**
     * 日志输出实现类
     */
    private static ILog mLog;

    /**
     * Until an implementation is set, every level method drops its output silently. Passing null
     * turns logging off again.
     */
    public static void setLogImpl(ILog impl) {
        mLog = impl;
    }

    /**
     * 打印VERBOSE日志，日志输出TAG为RLYTXLive
     *
     * @param desc VERBOSE日志内容
     */
    public static void v(String desc) {
        v(TAG, desc);
    }

    /**
     * 打印VERBOSE日志
     *
     * @param tag  自定义TAG名称
     * @param desc VERBOSE日志内容
     */
    public static void v(String tag, String desc) {
        // The null goes through as the args array itself, not as an empty array. Implementations
        // therefore receive args == null and get desc in the format position.
        v(tag, desc, null);
    }

    /**
     * 打印VERBOSE格式日志
     *
     * @param tag    自定义TAG名称
     * @param format VERBOSE格式日志内容
     * @param args   格式化参数
     */
    public static void v(String tag, String format, Object... args) {
        // The field is copied to a local so the null check and the call use the same instance,
        // even if setLogImpl runs in between.
        ILog l = mLog;
        if (null != l) {
            l.v(tag, format, args);
        }
    }

    /**
     * 打印DEBUG日志，日志输出TAG为RLYTXLive
     *
     * @param desc DEBUG日志内容
     */
    public static void d(String desc) {
        d(TAG, desc);
    }

    /**
     * 打印DEBUG日志
     *
     * @param tag  自定义TAG名称
     * @param desc DEBUG日志内容
     */
    public static void d(String tag, String desc) {
        d(tag, desc, null);
    }

    /**
     * 打印DEBUG格式日志
     *
     * @param tag    自定义TAG名称
     * @param format DEBUG格式日志内容
     * @param args   格式化参数
     */
    public static void d(String tag, String format, Object... args) {
        ILog l = mLog;
        if (null != l) {
            l.d(tag, format, args);
        }
    }

    /**
     * 打印INFO日志，日志输出TAG为RLYTXLive
     *
     * @param desc INFO日志内容
     */
    public static void i(String desc) {
        i(TAG, desc);
    }

    /**
     * 打印INFO日志
     *
     * @param tag  自定义TAG名称
     * @param desc INFO日志内容
     */
    public static void i(String tag, String desc) {
        i(tag, desc, null);
    }

    /**
     * 打印INFO格式日志
     *
     * @param tag    自定义TAG名称
     * @param format INFO格式日志内容
     * @param args   格式化参数
     */
    public static void i(String tag, String format, Object... args) {
        ILog l = mLog;
        if (null != l) {
            l.i(tag, format, args);
        }
    }

    /**
     * 打印WARN日志，日志输出TAG为RLYTXLive
     *
     * @param desc WARN日志内容
     */
    public static void w(String desc) {
        w(TAG, desc);
    }

    /**
     * 打印WARN日志
     *
     * @param tag  自定义TAG名称
     * @param desc WARN日志内容
     */
    public static void w(String tag, String desc) {
        w(tag, desc, null);
    }

    /**
     * 打印WARN格式日志
     *
     * @param tag    自定义TAG名称
     * @param format WARN格式日志内容
     * @param args   格式化参数
     */
    public static void w(String tag, String format, Object... args) {
        ILog l = mLog;
        if (null != l) {
            l.w(tag, format, args);
        }
    }

    /**
     * 打印ERROR日志，日志输出TAG为RLYTXLive
     *
     * @param desc ERROR日志内容
     */
    public static void e(String desc) {
        e(TAG, desc);
    }

    /**
     * 打印ERROR日志
     *
     * @param tag  自定义TAG名称
     * @param desc ERROR日志内容
     */
    public static void e(String tag, String desc) {
        e(tag, desc, null);
    }

    /**
     * 打印ERROR格式日志
     *
     * @param tag    自定义TAG名称
     * @param format ERROR格式日志内容
     * @param args   格式化参数
     */
    public static void e(String tag, String format, Object... args) {
        ILog l = mLog;
        if (null != l) {
            l.e(tag, format, args);
        }
    }

    /**
     * 打印FATAL日志，日志输出TAG为RLYTXLive
     *
     * @param desc FATAL日志内容
     */
    public static void f(String desc) {
        f(TAG, desc);
    }

    /**
     * 打印FATAL日志
     *
     * @param tag  自定义TAG名称
     * @param desc FATAL日志内容
     */
    public static void f(String tag, String desc) {
        f(tag, desc, null);
    }

    /**
     * 打印FATAL格式日志
     *
     * @param tag    自定义TAG名称
     * @param format FATAL格式日志内容
     * @param args   格式化参数
     */
    public static void f(String tag, String format, Object... args) {
        ILog l = mLog;
        if (null != l) {
            l.f(tag, format, args);
        }
    }

    /**
     * Like the level methods, this does nothing while no implementation is set.
     */
    public static void printErrStackTrace(String tag, final Throwable tr, String format, final Object... args) {
        ILog l = mLog;
        if (null != l) {
            l.printErrStackTrace(tag, tr, format, args);
        }
    }

    /**
     * For example, MimeTypes.class gives "RLYTXLive.MimeTypes".
     */
    public static String getLogUtilsTag(Class<? extends Object> clazz) {
        return TAG + "." + clazz.getSimpleName();
    }

    /**
     * This writes straight to android.util.Log at ERROR level and does not go through the ILog
     * implementation. It therefore prints even when none is set.
     */
    public static void printStackTrace(String tag) {
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        // 512 is only the starting capacity; the builder grows for deeper stacks.
        StringBuilder builder = new StringBuilder(512);
        builder.append("************************************************************").append("\n");
        final int N = stackElements.length;
        // The dump starts with frames for getStackTrace and this method itself, ahead of the
        // caller's frames.
        for (int i = 0; i < N; i++) {
            builder.append("\tat " + stackElements[i]).append("\n");
        }
        builder.append("************************************************************");
        Log.e(tag, builder.toString());
    }

    /**
     * 日志输出接口
     */
    public interface ILog {
        void v(String tag, String format, Object... args);

        void d(String tag, String format, Object... args);

        void i(String tag, String format, Object... args);

        void w(String tag, String format, Object... args);

        void e(String tag, String format, Object... args);

        void f(String tag, String format, Object... args);

        void printErrStackTrace(String tag, final Throwable tr, String format, final Object... args);
    }

}
