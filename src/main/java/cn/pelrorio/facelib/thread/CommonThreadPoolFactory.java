/*
 * Hands out two lazily built, shared scheduled executors whose threads run at minimum priority.
 * Each getter uses double-checked locking on the class with volatile fields, so concurrent first
 * calls build one pool. shutDownAllPools shuts both down and clears the fields, so the next getter
 * call builds a fresh pool.
 */
package cn.pelrorio.facelib.thread;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * <pre>
 *     desc   : 用于创建并管理线程池的对象,默认推荐缓存线程池
 * </pre>
 */
public class CommonThreadPoolFactory {
    /**
     * Null until getDefaultExecutor first runs, and null again after shutDownAllPools.
     */
    private static volatile ScheduledExecutorService threadPoolExecutor;
    private static volatile ScheduledExecutorService fixThreadPoolExecutor;

    /**
     * Create cache thread pool
     *
     * @return cache thread pool
     */
    public static final ScheduledExecutorService getDefaultExecutor() {
        if (threadPoolExecutor == null) {
            synchronized (CommonThreadPoolFactory.class) {
                if (threadPoolExecutor == null) {
                    // Each thread is created unnamed and at minimum priority; its daemon status is
                    // inherited from the thread that creates it.
                    ThreadFactory factory = new ThreadFactory() {

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r);
                            t.setPriority(Thread.MIN_PRIORITY);
                            return t;
                        }
                    };
                    threadPoolExecutor = new CommonThreadPoolExector(factory);
                }
            }
        }
        return threadPoolExecutor;
    }

    public static final ScheduledExecutorService getFixedExecutor() {
        if (fixThreadPoolExecutor == null) {
            synchronized (CommonThreadPoolFactory.class) {
                if (fixThreadPoolExecutor == null) {
                    ThreadFactory factory = new ThreadFactory() {

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r);
                            t.setPriority(Thread.MIN_PRIORITY);
                            return t;
                        }
                    };
                    // Kept apart from the default pool, so tasks given here never share its
                    // threads.
                    fixThreadPoolExecutor = new CommonThreadPoolExector(1, 1,
                           1, factory);
                }
            }
        }
        return fixThreadPoolExecutor;
    }

    /**
     * shut down all the threadPools. you could use it when exit the App.
     */
    public static void shutDownAllPools() {
        if (threadPoolExecutor != null) {
            // shutdown rejects new tasks while letting tasks already submitted run; it does not
            // wait for them to finish.
            threadPoolExecutor.shutdown();
            threadPoolExecutor = null;
        }
        if (fixThreadPoolExecutor != null) {
            fixThreadPoolExecutor.shutdown();
            fixThreadPoolExecutor = null;
        }
    }

}
