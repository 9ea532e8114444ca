/*
 * Two constructors. One sizes the core pool from RunTimeConstant.CURRENT_PROCESSOR_COUNT. The
 * other takes core, maximum and keep-alive explicitly. Both use the caller's thread factory.
 */
package cn.pelrorio.facelib.thread;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The scheduled pool CommonThreadPoolFactory hands out: by default one thread a processor.
 */
public class CommonThreadPoolExector extends ScheduledThreadPoolExecutor {

    public CommonThreadPoolExector(ThreadFactory threadFactory) {
        super(RunTimeConstant.CURRENT_PROCESSOR_COUNT, threadFactory);
    }

    public CommonThreadPoolExector(int corePoolSize, int maximumPoolSize, int keepAliveSeconds,
                                   ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
        // ScheduledThreadPoolExecutor queues tasks without bound, so it runs at most corePoolSize
        // threads; the maximum and keep-alive only matter above that core count.
        setMaximumPoolSize(maximumPoolSize);
        setKeepAliveTime(keepAliveSeconds, TimeUnit.SECONDS);
    }
}
