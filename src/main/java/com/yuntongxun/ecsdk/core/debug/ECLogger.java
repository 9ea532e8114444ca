/*
 * Logs to Android logcat and copies each message through ECLogHelper to an optional per-user file
 * stream, along with a key derived from the file header. One static level, mLevel, gates every
 * method: a message passes only if its own level is at or above mLevel. Before setLevel is called,
 * mLevel is LEVEL_NONE, so nothing is logged. setOutputPath (through setOutputStream) sets up the
 * stream and key, and reset clears them. Error messages are also forwarded to a remote service
 * callback when one is available.
 */
package com.yuntongxun.ecsdk.core.debug;

import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.MD5;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

public class ECLogger {
    public static final String TAG = "ECDeviceSDK.ECLogger";
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;
    /**
     * The default of 6 blocks every level, including fatal (5), until setLevel lowers it.
     */
    private static int mLevel = LEVEL_NONE;
    private static PrintStream pStream;
    /**
     * Cleared to null together with pStream whenever stream setup fails or reset runs.
     */
    private static byte[] encryptKey;
    /**
     * Built once when the class loads, from the device's Build fields.
     */
    private static String sysInfo = "VERSION.RELEASE:[" + Build.VERSION.RELEASE + "]" + " VERSION.CODENAME:["
            + Build.VERSION.CODENAME + "]" + " VERSION.INCREMENTAL:[" + Build.VERSION.INCREMENTAL + "]"
            + " BOARD:[" + Build.BOARD + "]" + " DEVICE:[" + Build.DEVICE + "]" + " DISPLAY:[" + Build.DISPLAY + "]" + " FINGERPRINT:["
            + Build.FINGERPRINT + "]" + " HOST:[" + Build.HOST + "]" + " MANUFACTURER:[" + Build.MANUFACTURER + "]" + " MODEL:[" + Build.MODEL + "]"
            + " PRODUCT:[" + Build.PRODUCT + "]" + " TAGS:[" + Build.TAGS + "]" + " TYPE:[" + Build.TYPE + "]" + " USER:[" + Build.USER + "]";

    public static void d(String tag, String msg) {
        d(tag, msg, new Object[0]);
    }

    /**
     * Example: with mLevel 2, this returns early, while i, w, e and f still log.
     */
    public static void d(String tag, String msg, Object... args) {
        if (mLevel > LEVEL_DEBUG) {
            return;
        }
        // Without arguments, msg is not formatted, so a literal '%' stays as written.
        if (!isEmptyFormat(args)) {
            msg = String.format(msg, args);
        }
        Log.d(tag, msg);
        if (LEVEL_DEBUG >= mLevel) {
            ECLogHelper.writeToStream(pStream, encryptKey, "D/" + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, new Object[0]);
    }

    public static void e(String tag, String msg, Object... args) {
        if (mLevel > LEVEL_ERROR) {
            return;
        }
        if (!isEmptyFormat(args)) {
            msg = String.format(msg, args);
        }
        Log.e(tag, msg);
        // Only error messages go to the service callback, after logcat and before the file write.
        handleTongMeng(msg);
        if (LEVEL_ERROR >= mLevel) {
            ECLogHelper.writeToStream(pStream, encryptKey, "E/" + tag, msg);
        }
    }

    public static void f(String tag, String msg) {
        f(tag, msg, new Object[0]);
    }

    public static void f(String tag, String msg, Object... args) {
        if (mLevel > LEVEL_FATAL) {
            return;
        }
        if (!isEmptyFormat(args)) {
            msg = String.format(msg, args);
        }
        Log.e(tag, msg);
        if (LEVEL_FATAL >= mLevel) {
            ECLogHelper.writeToStream(pStream, encryptKey, "F/" + tag, msg);
        }
    }

    /**
     * Example: DebuggerTrace.class gives "ECDeviceSDK.DebuggerTrace", and null gives
     * "ECDeviceSDK".
     */
    public static String getLogger(Class<?> clazz) {
        if (clazz == null) {
            return "ECDeviceSDK";
        }
        return "ECDeviceSDK." + clazz.getSimpleName();
    }

    public static String getSysInfo() {
        return sysInfo;
    }

    /**
     * printErrStackTrace does not call back into this method, so a RemoteException here cannot
     * loop.
     */
    private static void handleTongMeng(final String msg) {
        if (YuntxPushCore.isServiceCallbackAvailable()) {
            try {
                YuntxPushCore.getServiceCallback().onJAVALogInfo(msg);
            } catch (RemoteException e) {
                printErrStackTrace(TAG, e, "get RemoteException ");
            }
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, new Object[0]);
    }

    public static void i(String tag, String msg, Object... args) {
        if (mLevel > LEVEL_INFO) {
            return;
        }
        if (!isEmptyFormat(args)) {
            msg = String.format(msg, args);
        }
        Log.i(tag, msg);
        if (LEVEL_INFO >= mLevel) {
            ECLogHelper.writeToStream(pStream, encryptKey, "I/" + tag, msg);
        }
    }

    /**
     * A null or empty argument array both count as "no format arguments".
     */
    private static boolean isEmptyFormat(Object... val) {
        return val == null || val.length == 0;
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        if (mLevel > LEVEL_ERROR) {
            return;
        }
        if (!isEmptyFormat(args)) {
            format = String.format(format, args);
        }
        // The full stack trace follows the message, separated by two spaces, as a single entry.
        format = format + "  " + android.util.Log.getStackTraceString(tr);
        Log.e(tag, format);
        if (LEVEL_ERROR >= mLevel) {
            ECLogHelper.writeToStream(pStream, encryptKey, "E/" + tag, format);
        }
    }

    /**
     * Later messages still reach logcat, but the file write gets a null stream and key until
     * setOutputPath runs again.
     */
    public static void reset() {
        if (pStream != null) {
            pStream.close();
        }
        pStream = null;
        encryptKey = null;
    }

    public static void setLevel(final int level) {
        mLevel = level;
        // This notice is itself gated by the new level, so it only appears when the level is 3 or
        // lower.
        ECLogger.w(TAG, "new log level: " + level);
    }

    /**
     * Does nothing for a missing path, a missing user name or a file that does not exist. All
     * failures are swallowed.
     */
    public static void setOutputPath(String outputDir, String appVersion, String usrName) {
        if (outputDir == null || outputDir.length() == 0 || usrName == null || usrName.length() == 0) {
            return;
        }
        try {
            File inFile = new File(outputDir);
            FileInputStream fis = null;
            if (!inFile.exists()) {
                return;
            }
            // A non-empty file is read back for its header. New output is appended after the
            // existing content.
            if (inFile.length() > 0) {
                fis = new FileInputStream(outputDir);
            }
            FileOutputStream fos = new FileOutputStream(outputDir, true);
            setOutputStream(fis, fos, appVersion, usrName, 1);
            if (fis != null) {
                fis.close();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Replaces the current stream. Any previous stream is closed first, so only one file is open
     * at a time.
     */
    private static void setOutputStream(InputStream inputStream, OutputStream fos, String appVersion, String usrName, int flag) {
        try {
            if (pStream != null) {
                pStream.close();
            }
            pStream = new PrintStream(new BufferedOutputStream(fos));
            long createTime;
            if (inputStream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // The first three lines each lose their first two characters. The second line
                // gives the user name and the third gives the creation time, with 0 passed as the
                // fallback.
                String tmpName = reader.readLine().substring(2).trim();
                String tmpUsrName = reader.readLine().substring(2).trim();
                createTime = ECSDKUtils.getLong(reader.readLine().substring(2).trim(), 0L);
                d(TAG, "using provided info, type=%s, user=%s, createtime=%d", tmpName, tmpUsrName, createTime);
                // For an existing file, the user name is taken from its second line rather than
                // from the caller. This keeps the key equal to the one derived when the file was
                // created.
                usrName = tmpUsrName;
            } else {
                createTime = System.currentTimeMillis();
                // A new file gets a header holding this user name and the current time, the same
                // inputs the key is derived from.
                ECLogHelper.initLogHeader(pStream, appVersion, usrName, createTime, flag);
            }
            // The key is characters 7 to 20 of the digest string for user name plus creation time,
            // so it is 14 bytes long.
            encryptKey = MD5.getMessageDigest((usrName + createTime).getBytes()).substring(7, 21).getBytes();
            Log.d(TAG, "set up out put stream");
        } catch (Throwable e) {
            if (pStream != null) {
                pStream.close();
            }
            pStream = null;
            encryptKey = null;
        }
    }

    public static void v(String tag, String msg) {
        v(tag, msg, new Object[0]);
    }

    /**
     * Verbose passes only when mLevel is exactly 0, as set by setTraceFlag before it applies the
     * Java level.
     */
    public static void v(String tag, String msg, Object... args) {
        if (mLevel > LEVEL_VERBOSE) {
            return;
        }
        if (!isEmptyFormat(args)) {
            msg = String.format(msg, args);
        }
        Log.v(tag, msg);
        if (LEVEL_VERBOSE >= mLevel) {
            ECLogHelper.writeToStream(pStream, encryptKey, "V/" + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, new Object[0]);
    }

    /**
     * Warnings pass at mLevel 3 or lower, which is why the setLevel notice shows only then.
     */
    public static void w(String tag, String msg, Object... args) {
        if (mLevel > LEVEL_WARNING) {
            return;
        }
        if (!isEmptyFormat(args)) {
            msg = String.format(msg, args);
        }
        Log.w(tag, msg);
        if (LEVEL_WARNING >= mLevel) {
            ECLogHelper.writeToStream(pStream, encryptKey, "W/" + tag, msg);
        }
    }
}
