package com.zalderel.bhtapp.utils.downloader;

/**
 * How many ranges (threads) a download of a given size is split into: one up to 512 KB, two up to 10 MB, three
 * above.
 */
public class AutoSizeThreadPool {

    private static final long SMALL = 512 * 1024;
    private static final long MEDIUM = 10 * 1024 * 1024;

    public static int getThreadSize(long contentLength) {
        if (contentLength <= SMALL) {
            return 1;
        }
        return contentLength <= MEDIUM ? 2 : 3;
    }
}
