package com.yuntongxun.wbsssdk.utils;

import android.util.Base64;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the local log file of ECWbssLogger: a header of three lines (type, user, creation time,
 * each after a two-character prefix, as setOutputStream reads them back), then one line per
 * entry, XOR-ed with the key and Base64 encoded when a key is set.
 */
public class ECLogHelper {

    public static void initLogHeader(PrintStream stream, String type, String user, long createTime, int version) {
        if (stream == null) {
            return;
        }
        stream.println("T:" + type);
        stream.println("U:" + user);
        stream.println("C:" + createTime);
        stream.println("V:" + version);
        stream.flush();
    }

    public static void writeToStream(PrintStream stream, byte[] key, String tag, String msg) {
        if (stream == null) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + tag + " " + msg;
        if (key != null && key.length > 0) {
            byte[] bytes = line.getBytes();
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= key[i % key.length];
            }
            line = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        synchronized (ECLogHelper.class) {
            stream.println(line);
            stream.flush();
        }
    }
}
