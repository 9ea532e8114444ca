/*
 * Opens HTTP connections for the downloader and can ask for a byte range so that several threads
 * each fetch one part of a file. It also reads a numeric header and closes a stream quietly.
 * getHttp returns an HttpURLConnection that is already connected, or null when opening or
 * connecting fails.
 */
package com.zalderel.bhtapp.utils.downloader;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Http {

    public static HttpURLConnection getHttp(String sUrl, boolean isMulti, long position, long threadLength, long fileLength) {
        try {
            Log.d("tag",sUrl);
            HttpURLConnection http = (HttpURLConnection) new URL(sUrl).openConnection();
            http.setInstanceFollowRedirects(true);
            // A connect timeout throws SocketTimeoutException, which the catch turns into null;
            // the read timeout applies later to the caller's reads.
            http.setConnectTimeout(20000);
            http.setReadTimeout(30000);
            if(isMulti){
                //进行多线程开放
                Log.d("Http", "multi download-start:" + position + " end:" + threadLength);
                // HTTP ranges include the end byte: position 0 and threadLength 1023 with
                // fileLength 4096 send "bytes=0-1023", which is 1024 bytes. Once threadLength
                // reaches fileLength the end is left open, as in "bytes=3072-", so the last part
                // reads to the end.
                if(threadLength < fileLength){
                    http.setRequestProperty("Range", "bytes=" + position + "-" + threadLength);
                }else {
                    http.setRequestProperty("Range", "bytes="+position+"-");
                }
            }
            http.connect();
            return http;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getHeaderFieldLong(
            HttpURLConnection http, String field) {

        // A missing header gives null, and Long.parseLong(null) also throws NumberFormatException.
        // An absent value and a non-numeric one therefore both return -1.
        String string = http.getHeaderField(field);

        try {
            return Long.parseLong(string);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void close(Closeable pCloseable) {
        if (pCloseable != null) {
            try {
                pCloseable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
