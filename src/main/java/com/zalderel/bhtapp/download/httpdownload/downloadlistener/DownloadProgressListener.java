/*
 * Callback reporting bytes read against total length, plus a completion flag.
 */
package com.zalderel.bhtapp.download.httpdownload.downloadlistener;

/**
 * 下载进度监听*/
public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
