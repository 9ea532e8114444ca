/*
 * Numeric failure codes that ResDownloadUtil passes to onDownloadFailed, with a short English
 * message for each.
 */
package com.tencent.magic.demo.download;

/**
 * Codes handed to OnDownloadListener.onDownloadFailed.
 */
public class DownloadErrorCode {
    public static final int NETWORK_ERROR = 1;
    public static final int MD5_FAILED = 2;
    public static final int UNZIP_FAILED = 3;
    public static final int FILE_IO_ERROR = 4;

    public static String getErrorMsg(int errorCode) {
        switch (errorCode) {
            case NETWORK_ERROR:
                return "network error";
            case MD5_FAILED:
                return "md5 check failed";
            case UNZIP_FAILED:
                return "unzip failed";
            case FILE_IO_ERROR:
                return "file write failed";
            default:
                // Any code outside 1 to 4 still yields a message carrying the raw number; for
                // example, 7 gives "unknown error 7".
                return "unknown error " + errorCode;
        }
    }
}
