package com.yuntongxun.ecsdk.core.debug;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the SDK's log file: a three-line header ("# " app version, user, creation time), then one
 * line per entry, the entry's bytes XOR-ed with the file's key and Base64-encoded (plain text when
 * there is no key).
 */
public final class ECLogHelper {

    private ECLogHelper() {
    }

    public static void initLogHeader(PrintStream out, String appVersion, String usrName, long createTime, int flag) {
        if (out == null) {
            return;
        }
        synchronized (out) {
            out.println("# " + appVersion + (flag != 0 ? "" : " (plain)"));
            out.println("# " + usrName);
            out.println("# " + createTime);
            out.flush();
        }
    }

    public static void writeToStream(PrintStream out, byte[] key, String tag, String msg) {
        if (out == null) {
            return;
        }
        String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + tag + ": " + msg;
        if (key != null && key.length > 0) {
            byte[] b = line.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) {
                b[i] ^= key[i % key.length];
            }
            line = java.util.Base64.getEncoder().encodeToString(b);
        }
        synchronized (out) {
            out.println(line);
            out.flush();
        }
    }
}
