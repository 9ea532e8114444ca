/*
 * Callbacks through which a download reports start, progress, success, failure and pause. In all
 * shown callers, code is the URL's hashCode, and name and iconUrl are passed back unchanged.
 */
package com.zalderel.bhtapp.utils.downloader;

public interface DownloadListener {

    void downloadStart(int code, String filename, String filePath, String name, String iconUrl);

    /**
     * From DownloadThread, total is the size of the latest chunk; from DownloadTask it is the
     * running sum.
     */
    void downloadProgress(int code, int total,int length,String filename, String filePath, String name, String iconUrl);

    void downloadSuccess(int code, String filename, String filePath, String name, String iconUrl);

    void downloadFailed(int code,String filename, String filePath,String name,String iconUrl, String msg);

    void downloadPause(int code, int current, int max,String name,String iconUrl);

}
