/*
 * Gathers device readings: CPU load from two /proc/stat samples, memory from ActivityManager,
 * external storage size from StatFs, CPU core count and ABI, and the active connection mapped to
 * one of the integer network codes declared here. Each reading is taken fresh on every call, since
 * the class keeps no instance state. Methods that need a system service take a Context, and a null
 * Context yields null, or NON_NETWORK for getNetType. The two private parsers scan a byte buffer
 * read from a /proc-style stream for a line prefix and read the first integer after it, returning
 * DEVICEINFO_UNKNOWN when that fails.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android平台资源使用情况监控；
 */
public class AndroidResourceUsageCollector {
    //网络类型
    public static final int CMNET = 6;
    /**
     * Like CMNET, this is returned by getNetType when the non-WiFi extra info equals "cmwap"
     * exactly; all of these string matches are case-sensitive.
     */
    public static final int CMWAP = 5;

    public static final int CTNET = 8;
    public static final int CTWAP = 7;

    //移动网络, 接入点为空或未识别
    public static final int MOBILE = 9;

    /**
     * 联通移动网络 extra info
     */
    public static final int UNINET = 1;

    /**
     * 联通wap网关代理
     */
    public static final int UNIWAP = 2;

    /**
     * 其他运营商的3G WAP接入点，用于在出现MOBILE类型时判断是否为WAP
     */
    public static final int WAP_3G = 3;

    public static final int NET_3G = 4;

    /**
     * Returned only when the extra info is exactly the upper-case "LTE"; other spellings fall
     * through to MOBILE.
     */
    public static final int LTE = 10;
    //无网络状态
    public static final int NON_NETWORK = -1;
    //WIFI
    public static final int WIFI = 0;

    /**
     * Sentinel from extractValue and parseFileForValue when no number is found, the read fails or
     * the digits do not fit an int.
     */
    public static final int DEVICEINFO_UNKNOWN = -1;

    public static final int TBACKGROUND_NOT_LIMITED = 0x0;
    public static final int TBACKGROUND_PROCESS_LIMITED = 0x1;
    public static final int TBACKGROUND_DATA_LIMITED = 0x2;
    public static final int TBACKGROUND_WIFI_LIMITED = 0x3;


    public static final int POLICY_NONE = 0x0;
    public static final int POLICY_REJECT_METERED_BACKGROUND = 0x1;
    public static final String SDK_VERSION = "5.4.10";
    /**
     * Log tag passed to ECLogger.d by the null-Context checks.
     */
    public static final String TAG = "ECDeviceSDK.AndroidResourceUsageCollector";


    /**
     * 从指定位置开始，读取当前行中的第一个整数
     */
    private static int extractValue(byte[] buffer, int index) {
        // Scanning stops at the next newline, so a value is never taken from a following line;
        // e.g. from "MemTotal:  2048 kB" it returns 2048, and a line with no digits yields
        // DEVICEINFO_UNKNOWN.
        for (; index < buffer.length && buffer[index] != '\n'; index++) {
            if (buffer[index] >= '0' && buffer[index] <= '9') {
                int end;
                // end stops at the first non-digit or at the buffer end, so the parsed run is
                // [index, end); a run too long for int throws NumberFormatException, which
                // parseFileForValue catches.
                for (end = index + 1; end < buffer.length && buffer[end] >= '0' && buffer[end] <= '9'; end++) {
                }
                // This String constructor uses each byte as the low eight bits of a char with high
                // byte 0, which is enough for ASCII digits.
                return Integer.parseInt(new String(buffer, 0, index, end - index));
            }
        }
        return DEVICEINFO_UNKNOWN;
    }

    /**
     * 在流中查找以 textToMatch 开头的行，并返回该行中的数值
     */
    private static int parseFileForValue(String textToMatch, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            // Only one read of at most 1024 bytes is made, so a matching line beyond what it
            // returns is not found; an empty stream makes read return -1 and the loop is skipped.
            int length = stream.read(buffer);
            for (int i = 0; i < length; i++) {
                // A line start is either the buffer start or the byte after a newline; i is moved
                // past the newline so j compares from that line's first character.
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') {
                        i++;
                    }
                    for (int j = i; j < length; j++) {
                        int textIndex = j - i;
                        // A mismatch abandons this line and the outer loop resumes looking for the
                        // next newline.
                        if (buffer[j] != textToMatch.charAt(textIndex)) {
                            break;
                        }
                        if (textIndex == textToMatch.length() - 1) {
                            // j is the last matched prefix character, so extractValue searches
                            // from there to the end of the line for the value.
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
        }
        // Reached when no line starts with textToMatch, the read throws, or the number overflows
        // int.
        return DEVICEINFO_UNKNOWN;
    }

    public int getCPUCoreNum() {
        // Number of processors available to the JVM right now, which can differ between calls.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 获取CPU使用率 [0..1]
     *
     * @return
     */
    public double getCPURateDesc() {
        // Index 0 holds the first /proc/stat sample and index 1 the second; the rate is the
        // non-idle share of the jiffies that elapsed between them.
        long totalJiffies[] = new long[2];
        long totalIdle[] = new long[2];
        int firstCPUNum = 0;
        // Only space-prefixed digit runs match, so the digits inside a label such as "cpu0" are
        // not counted.
        Pattern numberPattern = Pattern
                .compile(" [0-9]+");
        BufferedReader reader = null;
        for (int i = 0; i < 2; i++) {
            totalJiffies[i] = 0;
            totalIdle[i] = 0;
            try {
                FileReader fileReader = new FileReader("/proc/stat");

                reader = new BufferedReader(fileReader, 8192);
                String line = null;
                int curCPUNum = 0;
                // The second pass stops after firstCPUNum cpu lines, so both samples sum the same
                // set of lines.
                while ((line = reader.readLine()) != null
                        && (i == 0 || curCPUNum < firstCPUNum)) {
                    // The aggregate "cpu" line and every per-core "cpuN" line all add into the
                    // same totals.
                    if (line.toLowerCase().startsWith("cpu")) {
                        ++curCPUNum;
                        int j = 0;
                        Matcher matcher = numberPattern.matcher(line);
                        while (matcher.find()) {
                            String tempStr = matcher.group(0).trim();
                            try {
                                long tempJiffies = Long.parseLong(tempStr);
                                totalJiffies[i] += tempJiffies;
                                // j resets on each line, so the fourth number on every cpu line,
                                // the idle column of /proc/stat, goes into totalIdle.
                                if (j == 3) {
                                    totalIdle[i] += tempJiffies;
                                }
                                j++;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // On the first pass each line read is followed by a 50 ms sleep, which spaces
                    // the two samples apart, and firstCPUNum records the cpu lines counted so far.
                    if (i == 0) {

                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        firstCPUNum = curCPUNum;
                    }

                }
            } catch (IOException e) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                    }
                }
                // An unreadable /proc/stat makes the method return 0, unlike the -1 returned when
                // the two samples cannot be compared.
                return 0;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                    }
                }
            }

        }
        // Example: totals 1000 then 1100 with idle 600 then 650 give
        // ((1100-650)-(1000-600))/(1100-1000) = 50/100 = 0.5; zero or equal totals return -1
        // instead of dividing by zero.
        if (totalJiffies[0] > 0 && totalJiffies[1] > 0
                && totalJiffies[0] != totalJiffies[1]) {
            double used = (totalJiffies[1] - totalIdle[1])
                    - (totalJiffies[0] - totalIdle[0]);
            return used * 1.0 / (totalJiffies[1] - totalJiffies[0]);
        }
        return -1;
    }

    /**
     * 获取 ConnectivityManager 实例
     *
     * @param ctx
     * @return
     */
    ConnectivityManager getConnectivityManager(final Context ctx) {
        // Used by getNetworkInfo; the null it returns here makes getNetType report NON_NETWORK.
        if (ctx == null) {
            ECLogger.d(TAG,
                    "[getConnectivityManager] ctx is null");
            return null;
        }

        return (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 通过 ActivityManager 读取内存使用情况 (MB)
     *
     * @param ctx
     * @return { 总内存，可使用空闲内存 }
     */
    public int[] getMemoryUsage(final Context ctx) {
        if (ctx == null) {
            ECLogger.d(TAG,
                    "[getMemoryUsage] context is null");
            return null;
        }
        int mem[] = new int[2];

        // MemoryInfo.totalMem exists only from API 16, so earlier versions get null.
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) ctx
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(outInfo);

            // Bytes are divided down to whole megabytes with truncation; e.g. 3,221,225,472 bytes
            // gives 3072.
            mem[0] = (int) (outInfo.totalMem / 1024 / 1024);
            mem[1] = (int) (outInfo.availMem / 1024 / 1024);

            return mem;

        } else {
            return null;
        }
    }

    /**
     * 获取当前网络的类型
     * <p>网络类型来自 {@link #WIFI}、{@link #CMNET} 等常量</p>
     *
     * @param ctx
     * @return
     */
    public int getNetType(final Context ctx) {
        // No active network, or a null Context, reports NON_NETWORK.
        NetworkInfo info = getNetworkInfo(ctx);
        if (info == null) {
            return NON_NETWORK;
        }

        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        } else {
            // Every non-WiFi type, not only mobile, is classified by its extra info, which on
            // mobile links carries the APN name; a null or unmatched value returns MOBILE.
            String exinfo = info.getExtraInfo();
            if (exinfo != null) {
                if (info.getExtraInfo().equals("uninet")) {
                    return UNINET;
                } else if (info.getExtraInfo().equals("uniwap")) {
                    return UNIWAP;
                } else if (info.getExtraInfo().equals("3gwap")) {
                    return WAP_3G;
                } else if (info.getExtraInfo().equals("3gnet")) {
                    return NET_3G;
                } else if (info.getExtraInfo().equals("cmwap")) {
                    return CMWAP;
                } else if (info.getExtraInfo().equals("cmnet")) {
                    return CMNET;
                } else if (info.getExtraInfo().equals("ctwap")) {
                    return CTWAP;
                } else if (info.getExtraInfo().equals("ctnet")) {
                    return CTNET;
                } else if (info.getExtraInfo().equals("LTE")) {
                    return LTE;
                }
            }
            return MOBILE;
        }
    }

    /**
     * 读取系统当前的网络状态 {@link NetworkInfo}
     *
     * @param ctx
     * @return
     */
    NetworkInfo getNetworkInfo(final Context ctx) {
        ConnectivityManager manager = getConnectivityManager(ctx);
        if (manager == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            return manager.getActiveNetworkInfo();
        } else {
            return manager.getActiveNetworkInfo();
        }
    }


    /**
     * 获取SD卡的大小
     *
     * @return 总内存和可使用内存
     */
    public String getSDCardMemory() {
        // mem[0] 总内存  mem[1] 可使用内存
        float mem[] = new float[2];
        // When storage is not mounted both values stay 0 and the JSON still carries both keys.
        boolean state = Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState());
        if (state) {
            File root = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(root.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            // The division to whole gigabytes happens in long before the float store, so fractions
            // are lost; e.g. 4096-byte blocks times 1,000,000 blocks gives 3 rather than 3.81.
            mem[0] = blockCount * blockSize / 1024 / 1024 / 1024;
            mem[1] = blockSize * availCount / 1024 / 1024 / 1024;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("allSdCard", mem[0]);
            object.put("availSdCard", mem[1]);
        } catch (JSONException e) {

        }
        return object.toString();
    }

    /**
     * 是否是64位CPU
     *
     * @return
     */
    public boolean isCpu64() {
        // Only the primary ABI string is checked and only names containing "arm64" count, so an
        // x86_64 device reports false.
        if (Build.CPU_ABI.contains("arm64")) {
            return true;
        }
        return false;
    }

}
