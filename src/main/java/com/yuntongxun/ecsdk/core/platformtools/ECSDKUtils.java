/*
 * Static helpers for the SDK. They cover null and empty defaults, lenient parsing of numbers,
 * booleans and times, joining and splitting text, file-name parts, error objects, and device facts
 * read from Android services. Parsing helpers return the caller's default instead of throwing.
 * Device lookups return null, "" or false when a context or service is missing.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;

import com.yuntongxun.ecsdk.ECError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Small helpers the SDK uses everywhere: null handling, number parsing, errors, files and device
 * facts.
 */
public final class ECSDKUtils {

    /**
     * One shared generator for getIntRandom.
     */
    private static final Random RANDOM = new Random();

    private ECSDKUtils() {
    }

    /**
     * An error code with an empty message rather than null.
     */
    public static ECError buildError(int code) {
        return new ECError(code, "");
    }

    /**
     * A null message becomes "".
     */
    public static ECError buildError(int code, String msg) {
        return new ECError(code, nullAsNil(msg));
    }

    public static boolean isNullOrNil(String s) {
        // An empty string counts like null; whitespace such as " " does not.
        return s == null || s.length() <= 0;
    }

    public static boolean isNullOrNil(String[] s) {
        return s == null || s.length <= 0;
    }

    public static boolean isNullOrNil(byte[] b) {
        return b == null || b.length <= 0;
    }

    public static String nullAsNil(String s) {
        return s == null ? "" : s;
    }

    public static int nullAsNil(Integer i) {
        return i == null ? 0 : i;
    }

    public static String nullAs(String s, String def) {
        return s == null ? def : s;
    }

    public static boolean nullAsFalse(Boolean b) {
        return b != null && b;
    }

    public static int nullAsInt(Integer i, int def) {
        return i == null ? def : i;
    }

    /** Returns value, or def when value is negative (not set). */
    public static int nullAsGet(int value, int def) {
        return value < 0 ? def : value;
    }

    public static long nowMilliSecond() {
        return System.currentTimeMillis();
    }

    public static long milliSecondsToNow(long before) {
        return System.currentTimeMillis() - before;
    }

    public static int getInt(String s, int def) {
        try {
            // Surrounding spaces are trimmed first: " 12 " gives 12, while "1.5", "" or an
            // out-of-range value like "9999999999" gives def.
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getLong(String s, long def) {
        try {
            // Same rules as getInt, over the long range.
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBoolean(String s, boolean def) {
        if (isNullOrNil(s)) {
            return def;
        }
        String v = s.trim();
        // Only "1", "0" and either case of "true" or "false" are read; "yes" or "2" fall back to
        // def.
        if ("1".equals(v) || "true".equalsIgnoreCase(v)) {
            return true;
        }
        if ("0".equals(v) || "false".equalsIgnoreCase(v)) {
            return false;
        }
        return def;
    }

    /** A 1-based enum position: value when it lies in [1, count], else 1. */
    public static int getEnumValue(int count, int value) {
        // With count 3, a value of 0 or 4 gives 1, and 2 stays 2.
        return (value < 1 || value > count) ? 1 : value;
    }

    /** A random number in [min, max) (the bounds may come in either order). */
    public static int getIntRandom(int max, int min) {
        int lo = Math.min(max, min);
        int hi = Math.max(max, min);
        // Arguments (5, 10) or (10, 5) both give 5 + nextInt(5), so 5 to 9; equal bounds return
        // that bound, since nextInt(0) would throw.
        return hi == lo ? lo : lo + RANDOM.nextInt(hi - lo);
    }

    /**
     * The separator goes only between items: {"a","b"} with "," gives "a,b"; null or empty arrays
     * give "", and a null element appears as "null".
     */
    public static String arrayToString(String[] array, String separator) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    public static String arrayToString(int[] array, String separator) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    /**
     * Same as arrayToString, with null Integers written as "null".
     */
    public static String intListToString(List<Integer> list, String separator) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public static String[] split(String s, String separator) {
        if (s == null) {
            return null;
        }
        // Quoting makes the separator literal, so "." or "|" split on that character; String.split
        // drops trailing empty parts, so "a,b,," gives two items.
        return s.split(java.util.regex.Pattern.quote(separator));
    }

    /** The part of s after the last separator, or s when it holds none. */
    public static String getLastwords(String s, String separator) {
        if (s == null) {
            return null;
        }
        int i = s.lastIndexOf(separator);
        // "a/b/c" with "/" gives "c"; a trailing separator, as in "a/", gives "".
        return i < 0 ? s : s.substring(i + separator.length());
    }

    public static String getFileName(String path) {
        if (isNullOrNil(path)) {
            // Null or empty paths come back as they are.
            return path;
        }
        int i = path.lastIndexOf('/');
        // "dir/a.jpg" gives "a.jpg"; only '/' separates parts.
        return i < 0 ? path : path.substring(i + 1);
    }

    public static String getExtensionName(String fileName) {
        if (isNullOrNil(fileName)) {
            return "";
        }
        int i = fileName.lastIndexOf('.');
        // "a.tar.gz" gives "gz"; a name that ends in '.' or has no '.' gives "".
        return (i < 0 || i == fileName.length() - 1) ? "" : fileName.substring(i + 1);
    }

    /** The trace file name of a user. */
    public static String getLogFile(String user) {
        // A null user gives "ECSDK_.log".
        return "ECSDK_" + nullAsNil(user) + ".log";
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (or a number of milliseconds); 0 when neither. */
    public static long getTimeMills(String date) {
        if (isNullOrNil(date)) {
            return 0L;
        }
        try {
            // A new formatter is made per call, so none is shared across threads, and it uses the
            // device's default time zone. Text that fails to parse falls back to getLong, so
            // "1500" gives 1500 and "abc" gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date.trim()).getTime();
        } catch (ParseException e) {
            return getLong(date, 0L);
        }
    }

    /** A VoIP account is any account that is not a plain telephone number. */
    public static boolean isVoIPAccount(String account) {
        // Matches an optional '+' followed by 3 to 13 digits: "12345" is a phone number, while
        // "12" or "user01" count as VoIP accounts.
        return !isNullOrNil(account) && !account.matches("\\+?\\d{3,13}");
    }

    /** The render key of the local preview; every other key names an incoming (remote) stream. */
    private static final String LOCAL_RENDER_KEY = "com.yuntongxun.glRender_self";

    public static boolean isIncomingCall(String captureKey) {
        // Null or empty keys are not incoming.
        return !isNullOrNil(captureKey) && !LOCAL_RENDER_KEY.equals(captureKey);
    }

    public static String convertStreamToString(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            // Bytes are gathered first and decoded as UTF-8 once, so a multi-byte character split
            // between two 4096-byte reads stays intact.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A read failure gives null; the stream is closed in either case.
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The bounds of an image file, decoded without its pixels; null when it isn't one. */
    public static BitmapFactory.Options getImageOptions(String path) {
        if (isNullOrNil(path)) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size fields are filled; a missing or non-image file
        // leaves the width non-positive, so null is returned.
        BitmapFactory.decodeFile(path, opts);
        return opts.outWidth > 0 ? opts : null;
    }

    public static boolean isExistExternalStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the external store has at least the given number of megabytes free. */
    public static boolean isAvaiableSpace(int sizeMb) {
        if (!isExistExternalStore()) {
            return false;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // The megabyte count is widened to long before multiplying, so large sizes cannot
            // overflow int; 2 MB needs 2,097,152 free bytes.
            return stat.getAvailableBytes() >= (long) sizeMb * 1024L * 1024L;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String getAndroidDeviceId(Context context) {
        // A null context, or a RuntimeException from the resolver, gives null.
        if (context == null) {
            return null;
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The device model reported as the sub-device of the login. */
    public static String buildSubDevice() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }

    /** The first IPv4 address of this host that is not the loopback, or "". */
    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            // Interfaces and addresses are scanned in enumeration order, skipping IPv6 and
            // loopback; getNetworkInterfaces may return null, and any exception gives "".
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static boolean isProcessRunning(Context context, String processPrefix) {
        if (context == null || processPrefix == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // A prefix match, so "com.app" also matches a process named "com.app:push".
            if (info.processName != null && info.processName.startsWith(processPrefix)) {
                return true;
            }
        }
        return false;
    }

    public static void shake(Context context, boolean shake) {
        // Does nothing unless shake is true and a context is given.
        if (!shake || context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms; -1 plays
            // it once without repeating.
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
    }
}
