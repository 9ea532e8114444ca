/*
 * Runtime figures captured once at class load; the memory values are a snapshot and never update.
 */
package cn.pelrorio.facelib.thread;

/**
 * <pre>
 * 公共的常量池
 * </pre>
 */
public class RunTimeConstant {

    public static final Runtime CURRENT_RUNTIME = Runtime.getRuntime();

    /**
     * Processor count as reported when the class loaded.
     */
    public static final int CURRENT_PROCESSOR_COUNT = CURRENT_RUNTIME.availableProcessors();

    public static final long MEMORY_AVAILABLE = CURRENT_RUNTIME.freeMemory();

    public static final long MEMORY_MAX = CURRENT_RUNTIME.maxMemory();

    public static final long MEMORY_TOTAL = CURRENT_RUNTIME.totalMemory();
}
