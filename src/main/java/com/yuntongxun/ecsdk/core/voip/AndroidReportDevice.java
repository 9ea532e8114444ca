/*
 * Gathers device and runtime facts for reporting: CPU core count, and CPU load sampled from
 * /proc/stat. It also reports the type of the active network, a line of build details, and storage
 * and memory sizes as JSON strings. The network and memory methods take their Context from
 * YuntxPushCore.getContext(). getNetType asks getNetworkInfo, which asks getConnectivityManager,
 * and a null at any step becomes NON_NETWORK. The instance holds no fields, so each call samples
 * fresh values and calls can come in any order.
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
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidReportDevice {
    public static final int DEVICEINFO_UNKNOWN = -1;
    /**
     * getNetType returns this when there is no context, no connectivity service or no active
     * network. It shares the value -1 with DEVICEINFO_UNKNOWN.
     */
    public static final int NON_NETWORK = -1;
    public final static int WIFI = 0x00;// WIFI
    public final static int UNINET = 0x01;
    public final static int UNIWAP = 0x02;
    public final static int WAP_3G = 0x03;
    public final static int NET_3G = 0x04;
    public final static int CMWAP = 0x05;
    public final static int CMNET = 0x06;
    public final static int CTWAP = 0x07;
    public final static int CTNET = 0x08;
    public final static int MOBILE = 0x09;// Mobile
    public final static int LTE = 0x0A;// LTE

    private static final String TAG = ECLogger.getLogger(AndroidReportDevice.class);

    /**
     * Reported as the SDK version inside getDeviceInfo.
     */
    public static final String SDK_VERSION = "5.4.10";

    public static final int TBACKGROUND_NOT_LIMITED = 0;
    public static final int TBACKGROUND_PROCESS_LIMITED = 1;
    public static final int TBACKGROUND_DATA_LIMITED = 2;
    public static final int TBACKGROUND_WIFI_LIMITED = 3;

    public static final int POLICY_NONE = 0;
    public static final int POLICY_REJECT_METERED_BACKGROUND = 1;

    /**
     * Scans from pos to the end of the line for the first run of decimal digits and parses it.
     * Returns -1 if a newline or the end of the buffer comes first. For "MemTotal:   2048 kB\n"
     * with pos on the colon, the result is 2048.
     */
    private static int extractValue(byte[] buffer, int pos) {
        while (pos < buffer.length && buffer[pos] != '\n') {
            if (buffer[pos] >= '0' && buffer[pos] <= '9') {
                int end = pos + 1;
                while (end < buffer.length && buffer[end] >= '0' && buffer[end] <= '9')
                    end++;
                // This four-argument String constructor turns each byte into a char whose high
                // byte is 0.
                String str = new String(buffer, 0, pos, end - pos);
                // A digit run too large for an int throws NumberFormatException, which
                // parseFileForValue catches.
                return Integer.parseInt(str);
            }
            pos++;
        }
        return -1;
    }

    /**
     * Finds a line that begins with textToMatch within a single read of at most 1024 bytes, and
     * returns the number that follows on that line. Returns -1 when no line matches, when the read
     * throws, when the number won't parse, or at end of stream (len -1 skips the loop).
     */
    private static int parseFileForValue(String textToMatch, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            int len = stream.read(buffer);
            for (int i = 0; i < len; i++) {
                // Candidate starts are index 0 and the byte after each newline. The bytes are
                // compared to the pattern's chars, and extractValue starts from the last matched
                // byte.
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n')
                        i++;
                    for (int j = i, k = 0; j < len; j++, k++) {
                        if (buffer[j] != textToMatch.charAt(k)) {
                            break;
                        }
                        if (k == textToMatch.length() - 1) {
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
        }
        return -1;
    }

    public int getCPUCoreNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Reads /proc/stat twice and reports the busy share of CPU time between the two reads,
     * formatted as "cpu:%.2f". The result is "cpu:-1.00" when either read sums to zero or the sums
     * are equal.
     */
    public String getCPURateDesc() {
        long[] mUsages = new long[2];
        long[] mTotals = new long[2];
        // number of "cpu" lines seen in the first pass; the second pass reads no more than that
        int cpuCount = 0;
        Pattern mPattern = Pattern.compile(" [0-9]+");

        // Pass 0 reads every line and counts those starting with "cpu". Pass 1 rereads the file
        // and stops at the first line after that many cpu lines.
        for (int k = 0; k < 2; ++k) {
            mUsages[k] = 0L;
            mTotals[k] = 0L;
            BufferedReader ins = null;
            try {
                ins = new BufferedReader(new FileReader("/proc/stat"), 8192);
                int cpuLines = 0;
                while (true) {
                    String matcher = ins.readLine();
                    if (matcher == null) {
                        break;
                    }
                    if (k == 0 || cpuLines < cpuCount) {
                        // Each cpu line, the aggregate one and the per-core ones, adds all its
                        // numbers to the usage sum. The pattern needs a leading space, so the
                        // digit in a label like cpu0 is not counted.
                        if (matcher.toLowerCase().startsWith("cpu")) {
                            ++cpuLines;
                            Matcher matcher1 = mPattern.matcher(matcher);
                            int i = 0;

                            while (matcher1.find()) {
                                try {
                                    long value = Long.parseLong(matcher1.group(0).trim());
                                    mUsages[k] += value;
                                    // Field index 3 of a /proc/stat cpu line is idle time, so
                                    // mTotals collects idle ticks, not totals.
                                    if (i == 3) {
                                        mTotals[k] += value;
                                    }
                                    ++i;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // In pass 0 the thread sleeps 50 ms after every line read, cpu line or
                        // not, and that is what spaces the two samples apart.
                        if (k == 0) {
                            try {
                                Thread.sleep(50L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            cpuCount = cpuLines;
                        }
                    } else {
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
            }
        }

        double cpuRate = -1.0;
        if (mUsages[0] > 0L && mUsages[1] > 0L) {
            if (mUsages[0] != mUsages[1]) {
                // Busy change over total change. With usage 1000 and idle 600 first, then usage
                // 1100 and idle 650, (450 - 400) / 100 gives 0.50.
                cpuRate = 1.0 * (double) ((mUsages[1] - mTotals[1]) - (mUsages[0] - mTotals[0])) / (double) (mUsages[1] - mUsages[0]);
            }
        }
        // String.format uses the default locale, so some locales print a comma as the decimal
        // separator.
        return String.format("cpu:%.2f", new Object[]{Double.valueOf(cpuRate)});
    }

    /**
     * Logs and returns null when ctx is null, and getNetworkInfo passes that null on.
     */
    ConnectivityManager getConnectivityManager(Context ctx) {
        if (ctx == null) {
            ECLogger.d(TAG, "[getConnectivityManager] ctx is null");
            return null;
        }
        return ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Builds one line such as "Android Rom Version 13, SDK Version 5.4.10, Model M, Brand B" from
     * Build fields.
     */
    public String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("Android Rom").append(" Version ").append(Build.VERSION.RELEASE);
        sb.append(", SDK Version ").append(SDK_VERSION);
        sb.append(", Model ").append(Build.MODEL);
        sb.append(", Brand ").append(Build.BRAND);
        return sb.toString();
    }

    /**
     * Wi-Fi is checked first. Other networks are matched on their extra-info string, exactly and
     * case included, against the known names; anything else is MOBILE.
     */
    public int getNetType() {
        NetworkInfo activeNetInfo = getNetworkInfo(YuntxPushCore.getContext());
        if (activeNetInfo != null) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return WIFI;
            }
            ECLogger.d(TAG, (new StringBuilder()).append("activeNetInfo.getExtraInfo()  ").append(activeNetInfo.getExtraInfo()).toString());
            ECLogger.d(TAG, (new StringBuilder()).append("activeNetInfo.getType()  ").append(activeNetInfo.getType()).toString());
            if (activeNetInfo.getExtraInfo() != null) {
                if (activeNetInfo.getExtraInfo().equals("uninet")) {
                    return UNINET;
                }
                if (activeNetInfo.getExtraInfo().equals("uniwap")) {
                    return UNIWAP;
                }
                if (activeNetInfo.getExtraInfo().equals("3gwap")) {
                    return WAP_3G;
                }
                if (activeNetInfo.getExtraInfo().equals("3gnet")) {
                    return NET_3G;
                }
                if (activeNetInfo.getExtraInfo().equals("cmwap")) {
                    return CMWAP;
                }
                if (activeNetInfo.getExtraInfo().equals("cmnet")) {
                    return CMNET;
                }
                if (activeNetInfo.getExtraInfo().equals("ctwap")) {
                    return CTWAP;
                }
                if (activeNetInfo.getExtraInfo().equals("ctnet")) {
                    return CTNET;
                }
                if (activeNetInfo.getExtraInfo().equals("LTE")) {
                    return LTE;
                }
            }
            // Reached by any non-Wi-Fi network whose extra info is null or unknown, for example
            // "lte" in lower case.
            return MOBILE;
        }
        return NON_NETWORK;
    }

    /**
     * Null when there is no connectivity manager or no active network.
     */
    NetworkInfo getNetworkInfo(Context ctx) {
        ConnectivityManager connectivityManager = getConnectivityManager(ctx);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    public boolean isCpu64() {
        // Only the primary ABI is checked. It is true for names containing "arm64", such as
        // arm64-v8a, and false for x86_64 and 32-bit ABIs.
        return Build.CPU_ABI.contains("arm64");
    }

    /**
     * Returns JSON with total and available external storage in whole GiB. Both are 0 when storage
     * isn't mounted, since the array starts zeroed.
     */
    public String getSDCardMemory() {
        float[] sdCardInfo = new float[2];
        String sDcString = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sDcString)) {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());
            long nTotalBlocks = statfs.getBlockCount();
            long nBlocSize = statfs.getBlockSize();
            long nAvailaBlock = statfs.getAvailableBlocks();
            // The division runs in long arithmetic before widening to float, so a 59.6 GiB volume
            // reports 59.0.
            float nSDTotalSize = nTotalBlocks * nBlocSize / 1024 / 1024/ 1024;
            float nSDFreeSize = nAvailaBlock * nBlocSize / 1024 / 1024 / 1024;
            sdCardInfo[0] = (nSDTotalSize);
            sdCardInfo[1] = (nSDFreeSize);
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("allSdCard", sdCardInfo[0]);
            jsonObject.put("availSdCard", sdCardInfo[1]);
        } catch (JSONException e) {
        }

        return jsonObject.toString();
    }

    /**
     * Returns JSON with totalMem and availMem in whole MiB. Returns null when YuntxPushCore has no
     * context, and "{}" below API 16, where MemoryInfo.totalMem is not available.
     */
    public String getTotalMemory() {
        float[] memory = new float[2];

        final JSONObject jsonObject = new JSONObject();

        Context context = YuntxPushCore.getContext();
        if (context == null) {
            ECLogger.d(TAG, "[getTotalMemory] context is null");
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // Long division truncates before the float store, so 3,221,225,472 bytes gives 3072.
            memory[0] = mi.totalMem / 1024 / 1024;
            memory[1] = mi.availMem / 1024 / 1024;

            try {
                jsonObject.put("totalMem", memory[0]);
                jsonObject.put("availMem", memory[1]);
            } catch (JSONException e) {
            }
            return jsonObject.toString();
        } else {
            return jsonObject.toString();
        }

    }
}
