package com.yuntongxun.plugin.live.core.download;

import com.yuntongxun.plugin.live.core.download.body.RLProgressInfo;

/**
 * 监听进度的listener.
 */

public interface ProgressListener {

    /**
     * Called for each progress update, while failures go to onError.
     */
    void onProgress(RLProgressInfo progressInfo);

    /**
     * Called when an error occurs.
     *
     * @param id        The id associated with the error.
     * @param exception The exception that was thrown.
     */
    void onError(long id, Exception exception);
}
