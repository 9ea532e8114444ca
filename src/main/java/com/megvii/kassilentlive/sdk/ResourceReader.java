/*
 * Reads an entire raw Android resource into memory by copying 1024-byte chunks into a growing
 * buffer. On IOException the trace is printed and the bytes read so far are returned, possibly an
 * empty array.
 */
package com.megvii.kassilentlive.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceReader {

    public static byte[] readRawResource(Context context, int rawResPath) {
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        InputStream is = null;
        byte[] bytes = new byte[1024];
        int i = 0;
        try {
            is = context.getResources().openRawResource(rawResPath);
            // read returns the count filled, which can be below 1024, so only that many bytes are
            // written; -1 ends the loop.
            while (( i = is.read(bytes)) != -1){
                bais.write(bytes, 0, i);
            }
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // is stays null when openRawResource throws, for example on an unknown id.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bais.toByteArray();
    }
}
