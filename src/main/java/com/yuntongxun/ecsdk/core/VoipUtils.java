/*
 * Gathers static helpers for call media: fresh voice and video data callbacks for a call id,
 * conversion of a bitmap to an NV21 frame, and gzip unpacking. None of them holds state.
 */
package com.yuntongxun.ecsdk.core;

import android.graphics.Bitmap;

import com.yuntongxun.ecsdk.pcloud.VideoDataCB;
import com.yuntongxun.ecsdk.pcloud.VoiceDataCB;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Helpers of the call media: the encoder callbacks of a call, NV21 frames from bitmaps, gzip.
 */
public final class VoipUtils {

    private VoipUtils() {
    }

    public static VoiceDataCB getVoiceData(String callId) {
        return new VoiceDataCB(callId);
    }

    public static VideoDataCB getVideoData(String callId) {
        return new VideoDataCB(callId);
    }

    /** The bitmap's pixels as a YUV420 semi-planar (NV21) frame of width x height. */
    public static byte[] getYUV420sp(int width, int height, Bitmap bitmap) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[width * height * 3 / 2];
        int yIndex = 0;
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                // Integer BT.601 studio-range luma, with the alpha bits dropped by the masks
                // above. White (255,255,255) gives (56100+128)>>8 = 219, plus 16 = 235; black
                // gives 16.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                yuv[yIndex++] = (byte) Math.max(0, Math.min(255, y));
                // One chroma pair per 2x2 block, written V then U as NV21 wants: a 4x2 frame gets
                // 8 Y bytes and 2 pairs, 12 bytes in all. The bound check stops writes past the
                // end when a side is odd. For example, 3x3 has room for only 4 chroma bytes,
                // filled from row 0.
                if (j % 2 == 0 && i % 2 == 0 && uvIndex + 1 < yuv.length) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    yuv[uvIndex++] = (byte) Math.max(0, Math.min(255, v));
                    yuv[uvIndex++] = (byte) Math.max(0, Math.min(255, u));
                }
            }
        }
        return yuv;
    }

    /** Unpacks gzip data; the data itself when it isn't gzip. */
    public static byte[] unGZip(byte[] data) {
        if (data == null) {
            return null;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // Non-gzip input fails in the GZIPInputStream constructor and lands here. A stream
            // that breaks midway also returns the original bytes, dropping whatever was unpacked.
            return data;
        }
    }
}
