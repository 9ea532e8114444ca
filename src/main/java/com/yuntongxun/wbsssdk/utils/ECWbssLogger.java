/*
 * Provides static, level-filtered logging that sends every accepted message to logcat. Once
 * setOutputPath has attached an existing file, it also hands each message to
 * ECLogHelper.writeToStream with the shared PrintStream and a key derived from the log's user and
 * creation time. All state is static: pStream and encryptKey are set together by setOutputStream
 * and cleared together by reset or by a failed setup, while mLevel gates every level method. Until
 * a file is attached, the stream passed to ECLogHelper is null.
 */
package com.yuntongxun.wbsssdk.utils;

import android.os.Build;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

public class ECWbssLogger {
    /**
     * Levels rise in severity, and a message is kept only when its level is at least mLevel.
     * LEVEL_NONE (6) lies above LEVEL_FATAL, so it silences every method.
     */
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    //Logcat TAG
    public static final String TAG = "ECWbssLogger";
    /**
     * local log output stream
     */
    private static PrintStream pStream = null;

    /**
     * local encrypt key
     */
    private static byte[] encryptKey;
    /**
     * For filtering the log which has lower level
     */
    private static int mLevel = 0; // default = verbose level
    /**
     * Device build information.
     */
    private static String sysInfo = new StringBuilder()
            .append("VERSION.RELEASE:[").append(Build.VERSION.RELEASE).append("]")
            .append(" VERSION.CODENAME:[").append(Build.VERSION.CODENAME).append("]")
            .append(" VERSION.INCREMENTAL:[").append(Build.VERSION.INCREMENTAL).append("]")
            .append(" BOARD:[").append(Build.BOARD).append("]")
            .append(" DEVICE:[").append(Build.DEVICE).append("]")
            .append(" DISPLAY:[").append(Build.DISPLAY).append("]")
            .append(" FINGERPRINT:[").append(Build.FINGERPRINT).append("]")
            .append(" HOST:[").append(Build.HOST).append("]")
            .append(" MANUFACTURER:[").append(Build.MANUFACTURER).append("]")
            .append(" MODEL:[").append(Build.MODEL).append("]")
            .append(" PRODUCT:[").append(Build.PRODUCT).append("]")
            .append(" TAGS:[").append(Build.TAGS).append("]")
            .append(" TYPE:[").append(Build.TYPE).append("]")
            .append(" USER:[").append(Build.USER).append("]")
            .toString();


    /**
     * Directs the local log to an existing file, appending to it.
     */
    public static void setOutputPath(String path, String type, String user) {
        // The path must name a file that already exists; a missing file returns quietly without
        // creating one, and type is not checked here.
        if (path == null || path.length() == 0 || user == null || user.length() == 0) {
            return; // invalid param
        }

        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }

            FileInputStream fis = null;
            int isCont = 0; // a non-empty file already has a header to reuse
            // A non-empty file is also opened for reading so setOutputStream can pull the type,
            // user and creation time from its header. Writes go to a separate append-mode stream,
            // so existing content is kept.
            if (file.length() > 0) {
                fis = new FileInputStream(path);
                isCont = 1;
            }
            FileOutputStream fos = new FileOutputStream(path, true);
            setOutputStream(fis, fos, type, user, isCont);
            // The reader is closed only after setOutputStream has finished reading the header; the
            // output stream stays open inside pStream.
            if (fis != null) {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setOutputStream(InputStream fis, OutputStream fos,
                                        String type, String user, int isCont) {
        try {
            // Closes any earlier stream so that only one log file is attached at a time.
            if (pStream != null) {
                pStream.close();
            }
            pStream = new PrintStream(new BufferedOutputStream(fos));
            String createUser = user;
            String logType = type;
            long createTime = 0;
            // A new or empty file gets a fresh header stamped with the current time. Continue mode
            // reads the same type, user and time back, so the key below comes out the same for
            // every session that appends to that file.
            if (isCont == 0) {
                createTime = System.currentTimeMillis();
                ECLogHelper.initLogHeader(pStream, logType, createUser, createTime, 1);
            } else {
                // Continue mode expects the first three lines to be type, user and creation time,
                // each after a two-character prefix. A shorter file throws, and the exception is
                // logged below after the file output is detached.
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                String type_en = reader.readLine();
                type_en = type_en.substring(2);
                logType = type_en.trim();

                String user_e = reader.readLine();
                user_e = user_e.substring(2);
                createUser = user_e.trim();

                String time_en = reader.readLine();
                time_en = time_en.substring(2);
                createTime = ECSDKUtils.getLong(time_en.trim(), 0L);
                d(TAG, "using provided info, type=%s, user=%s, createtime=%d", logType,
                        createUser, createTime);
            }

            // Builds the key from characters 7 to 20 (14 characters) of the digest of user plus
            // creation time, so it depends only on header values. For example, user "u1" and time
            // 1000 digest the string "u11000".
            encryptKey = MD5.getMessageDigest((createUser + createTime).getBytes()).substring(7, 21)
                    .getBytes();
            Log.d(TAG, "set up out put stream");
        } catch (Exception e) {
            if (pStream != null) {
                pStream.close();
            }
            pStream = null;
            encryptKey = null;
            printErrStackTrace(TAG, e, "get Exception");
        }
    }

    public static void reset() {
        // Detaches the file: later messages still reach logcat, but ECLogHelper receives a null
        // stream and key.
        if (pStream != null) {
            pStream.close();
        }
        pStream = null;
        encryptKey = null;
    }

    /**
     * set the logger's verbose level.
     *
     * @param Level the new verbose level
     */
    public static void setLevel(int Level) {
        // The notice is logged through w, so it is dropped when the new level is above
        // LEVEL_WARNING.
        mLevel = Level;
        w(TAG, "new log level: " + Level);
    }

    /**
     * The two-argument forms pass a null parameter array, so msg is never run through
     * String.format and a literal % in it is logged unchanged.
     */
    public static void f(String tag, String msg) {
        f(tag, msg, (Object[]) null);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, (Object[]) null);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, (Object[]) null);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, (Object[]) null);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, (Object[]) null);
    }

    public static void dSuccess(String tag) {
        d(tag, "notify UI Success");
    }

    public static void dCallBack(String tag) {
        d(tag, "notify UI Success but code is error");
    }

    public static void dError(String tag) {
        d(tag, "notify UI Error");
    }

    public static void v(String tag, String msg) {
        v(tag, msg, (Object[]) null);
    }

    private static boolean isEmptyFormat(Object... param) {
        if (param == null || param.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * Each level method follows the same steps: return early when mLevel is above its level,
     * format only when params were given, write to logcat, then pass the text to ECLogHelper with
     * a level prefix such as "F/". For example, with mLevel = LEVEL_INFO (2), d returns because 2
     * > 1, while w logs because 2 > 3 is false.
     */
    public static void f(String tag, String msg, Object... param) {
        if (mLevel > LEVEL_FATAL) {
            return;
        }

        if (!isEmptyFormat(param)) {
            msg = String.format(msg, param);
        }
        // Fatal messages go to logcat at error priority; only the F/ prefix on the file line marks
        // them as fatal.
        Log.e(tag, msg);
        ECLogHelper.writeToStream(pStream, encryptKey, "F/" + tag, msg);
    }

    public static void e(String tag, String msg, Object... param) {
        if (mLevel > LEVEL_ERROR) {
            return;
        }

        if (!isEmptyFormat(param)) {
            msg = String.format(msg, param);
        }
        Log.e(tag, msg);
        ECLogHelper.writeToStream(pStream, encryptKey, "E/" + tag, msg);
    }

    public static void w(String tag, String msg, Object... param) {
        if (mLevel > LEVEL_WARNING) {
            return;
        }

        if (!isEmptyFormat(param)) {
            msg = String.format(msg, param);
        }
        Log.w(tag, msg);
        ECLogHelper.writeToStream(pStream, encryptKey, "W/" + tag, msg);
    }

    public static void i(String tag, String msg, Object... param) {
        if (mLevel > LEVEL_INFO) {
            return;
        }

        if (!isEmptyFormat(param)) {
            msg = String.format(msg, param);
        }
        Log.i(tag, msg);
        ECLogHelper.writeToStream(pStream, encryptKey, "I/" + tag, msg);
    }

    public static void d(String tag, String msg, Object... param) {
        if (mLevel > LEVEL_DEBUG) {
            return;
        }

        if (!isEmptyFormat(param)) {
            msg = String.format(msg, param);
        }
        Log.d(tag, msg);
        ECLogHelper.writeToStream(pStream, encryptKey, "D/" + tag, msg);
    }

    public static void v(String tag, String msg, Object... param) {
        if (mLevel > LEVEL_VERBOSE) {
            return;
        }

        if (!isEmptyFormat(param)) {
            msg = String.format(msg, param);
        }
        Log.v(tag, msg);
        ECLogHelper.writeToStream(pStream, encryptKey, "V/" + tag, msg);
    }

    /**
     * Filtered at error level like e. The text from Log.getStackTraceString is appended after two
     * spaces, and the whole message is written with the E/ prefix.
     */
    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... param) {
        if (mLevel > LEVEL_ERROR) {
            return;
        }

        String msg = format;
        if (!isEmptyFormat(param)) {
            msg = String.format(msg, param);
        }
        msg += "  " + Log.getStackTraceString(tr);
        Log.e(tag, msg);
        ECLogHelper.writeToStream(pStream, encryptKey, "E/" + tag, msg);
    }

    public static String getSysInfo() {
        return sysInfo;
    }

    public static String getLogger(Class<?> cls) {
        // Builds a tag from the simple class name, so ViewPort.class gives "ECWBSSSDK.ViewPort"; a
        // null class gives "ECWBSSSDK".
        return cls == null ? "ECWBSSSDK" : "ECWBSSSDK." + cls.getSimpleName();
    }

}
