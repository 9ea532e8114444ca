package com.yuntongxun.ecsdk.core.base.im;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The queue between the voice recorder and its consumer thread.
 */
public class RecordBlockingQueue {

    private static final RecordBlockingQueue INSTANCE = new RecordBlockingQueue();

    private final LinkedBlockingQueue<RecordProduct> mQueue = new LinkedBlockingQueue<RecordProduct>();

    public static RecordBlockingQueue getInstance() {
        return INSTANCE;
    }

    /** Takes the next item, waiting for one. */
    public RecordProduct consume() throws InterruptedException {
        return mQueue.take();
    }
}
