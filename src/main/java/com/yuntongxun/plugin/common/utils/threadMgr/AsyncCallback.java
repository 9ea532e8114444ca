package com.yuntongxun.plugin.common.utils.threadMgr;

/**
 * Result of a task run by {@link com.yuntongxun.plugin.common.utils.ThreadManager}, delivered on the
 * main thread.
 */
public interface AsyncCallback<T> {

    void onSuccess(T result);

    void onFailed(Throwable t);
}
