/*
 * Pushes the SDK's trace settings to two places: the Java logger ECLogger and the native trace
 * layer through NativeInterface.setTraceFlag. The entry point is setTraceFlag, or initTraceFlag,
 * which reads the flag from UserAgent. It first sets the Java log level and, when the debug switch
 * is on, opens the per-user log file. It then sends the native trace settings. setCEnable stores
 * overrides in the static map and resends the native settings at once. Later native updates use
 * those overrides over any value from UserAgent or YuntxPushCore.
 */
package com.yuntongxun.ecsdk.core.debug;

import com.yuntongxun.ecsdk.core.algorithm.CCPFileOperation;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.UserAgent;

import java.io.File;
import java.util.HashMap;

public class DebuggerTrace {
    /**
     * Keys passed to YuntxPushCore to look up log levels and on/off switches.
     */
    public static final String LOG_LEVEL = "LOG_LEVEL";
    public static final String LOG_LEVEL_JAVA = "LOG_LEVEL_JAVA";
    public static final String DEBUG_TAG = "DEBUG_LOG";
    public static final String TRACE_TAG = "TRACE_LOG";
    private static final String TAG = ECLogger.getLogger(DebuggerTrace.class);
    /**
     * Native trace settings overridden through setCEnable ("open", "level", "isset").
     */
    private static HashMap<String, String> map = new HashMap<String, String>();

    static {
        // With "isset" at "0", the "open" and "level" defaults are ignored until setCEnable sets
        // "isset" to "1".
        map.put("open", "0");
        map.put("level", "13");
        map.put("isset", "0");
    }

    /**
     * Works out the native trace flag and level by precedence, lowest first. The level starts from
     * UserAgent, is replaced by YuntxPushCore's LOG_LEVEL when above 0, and is replaced again by
     * the setCEnable override. For example, after setCEnable(true, 5) the native layer gets flag
     * true and level 5, whatever the other sources say.
     */
    private static void initNativeTrace(final boolean traceFlag) {
        try {
            // When UserAgent is not ready, level, policy and timeout fall back to 0.
            int level = UserAgent.isReady() ? UserAgent.getLogLevel() : 0;
            int policy = UserAgent.isReady() ? UserAgent.getLogPolicy() : 0;
            int timeOut = UserAgent.isReady() ? UserAgent.getLogTimeOut() : 0;
            // The trace is on if the caller asked for it or the TRACE_LOG switch is set.
            boolean flag = traceFlag || YuntxPushCore.getTraceSwitch(TRACE_TAG);
            int javalevel = YuntxPushCore.getLogLevel(LOG_LEVEL);
            if (javalevel > 0) {
                level = javalevel;
            }
            String usrName = UserAgent.getUserAgentDefault();
            // Users without a default name share the "NONE_USER" log file name.
            String tracePath = ECSDKUtils.getLogFile(usrName == null ? "NONE_USER" : usrName);
            String isSet = map.get("isset");
            String open = map.get("open");
            String openLevel = map.get("level");
            // The map values are always numeric strings written by this class, so parseInt does
            // not fail on them.
            if (isSet != null && "1".equals(isSet)) {
                flag = Integer.parseInt(open) == 1;
                level = Integer.parseInt(openLevel);
            }
            // Any exception while gathering settings is logged, and the native call is then
            // skipped.
            NativeInterface.setTraceFlag(flag, CCPFileOperation.getLogPathName(), level, tracePath, "",
                    policy, timeOut);
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception");
        }
    }

    public static void initTraceFlag() {
        // Tracing stays off unless UserAgent is ready and reports logging enabled.
        boolean enabled = UserAgent.isReady() && UserAgent.getLogEnabled();
        setTraceFlag(enabled);
    }

    private static void intTraceFile(final String logPath) {
        try {
            String usrName = UserAgent.getUserAgentDefault();
            usrName = (usrName == null ? "NONE_USER" : usrName);
            // The log file sits in the SDK log folder and is named per user.
            File logFile = new File(CCPFileOperation.getSDKLogFolder(), ECSDKUtils.getLogFile(usrName));
            if (!logFile.getParentFile().exists()) {
                logFile.getParentFile().mkdirs();
            }
            // The file must exist before setOutputPath runs, because setOutputPath returns without
            // opening a stream for a missing file.
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            ECLogger.setOutputPath(logFile.getAbsolutePath(), "android 5.6.4.1 rev 1", usrName);
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get Exception");
        }

    }

    /**
     * Builds a compact call chain of SDK frames only, each in the form "[class:method(line)]".
     */
    public static String printStackTrace() {
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        if (stackTraceElements == null) {
            return "";
        }
        // we print from level 4.
        if (stackTraceElements.length < 4) {
            return "";
        }
        StringBuilder stringbuilder = new StringBuilder();
        // Starts at index 3 to skip the first three frames, counting from this method itself.
        for (int i = 3; i < stackTraceElements.length; i++) {
            if (stackTraceElements[i].getClassName().contains("com.yuntongxun.ecsdk")) {
                // substring(15) drops the 15-character "com.yuntongxun." prefix, so
                // "com.yuntongxun.ecsdk.core.Foo" becomes "ecsdk.core.Foo".
                stringbuilder.append("[")
                        .append(stackTraceElements[i].getClassName().substring(15))
                        .append(":").append(stackTraceElements[i].getMethodName()).append("(")
                        .append(stackTraceElements[i].getLineNumber()).append(")]");
            }
        }
        return stringbuilder.toString();
    }

    /**
     * Records a native trace override and applies it at once. The same precedence as
     * initNativeTrace applies, but without a caller flag.
     */
    public static void setCEnable(final boolean cEnable, final int level) {
        ECLogger.d(TAG, "setCenable");
        if (cEnable) {
            map.put("open", "1");
        } else {
            map.put("open", "0");
        }
        map.put("level", String.valueOf(level));
        // Once "isset" is "1", every later native update, including those from setTraceFlag, uses
        // this flag and level.
        map.put("isset", "1");
        try {
            int level2 = UserAgent.isReady() ? UserAgent.getLogLevel() : 0;
            int policy2 = UserAgent.isReady() ? UserAgent.getLogPolicy() : 0;
            int timeOut2 = UserAgent.isReady() ? UserAgent.getLogTimeOut() : 0;
            boolean flag2 = YuntxPushCore.getTraceSwitch(TRACE_TAG);
            int javalevel2 = YuntxPushCore.getLogLevel(LOG_LEVEL);
            if (javalevel2 > 0) {
                level2 = javalevel2;
            }
            String usrName2 = UserAgent.getUserAgentDefault();
            String tracePath2 = ECSDKUtils.getLogFile(usrName2 == null ? "NONE_USER" : usrName2);
            String isSet2 = map.get("isset");
            String open2 = map.get("open");
            String openLevel2 = map.get("level");
            if (isSet2 != null && "1".equals(isSet2)) {
                flag2 = Integer.parseInt(open2) == 1;
                level2 = Integer.parseInt(openLevel2);
            }
            NativeInterface.setTraceFlag(flag2, CCPFileOperation.getLogPathName(), level2, tracePath2,
                    "", policy2, timeOut2);
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "setcenable get Exception");
        }
    }

    public static void setTraceFlag(boolean traceFlag) {
        ECLogger.d(TAG, "[setTraceFlag] enabled :" + traceFlag);
        // Without external storage, neither the Java level nor the native trace is changed.
        if (ECSDKUtils.isExistExternalStore()) {
            boolean isShow = YuntxPushCore.getTraceSwitch(DEBUG_TAG);
            String logPath = ECSDKUtils.nullAsNil(YuntxPushCore.getFilePath());
            // With the DEBUG_LOG switch off, level 4 lets only error and fatal messages through.
            // With it on, the level comes from YuntxPushCore's LOG_LEVEL_JAVA.
            int level = isShow ? 0 : 4;
            try {
                ECLogger.setLevel(level);
                if (isShow) {
                    ECLogger.setLevel(YuntxPushCore.getJAVALogLevel(LOG_LEVEL_JAVA));
                }

                // The file output is opened only when UserAgent is ready, since the file name
                // depends on its default user.
                if (UserAgent.isReady() && isShow) {
                    intTraceFile(logPath);
                }
            } catch (Exception e) {
                ECLogger.printErrStackTrace(TAG, e, "get Exception");
            }
            // Runs even when the Java-side setup above threw, so the native layer is still
            // configured.
            initNativeTrace(traceFlag);
        }
    }

    @Override
    public String toString() {
        return printStackTrace();
    }

}
