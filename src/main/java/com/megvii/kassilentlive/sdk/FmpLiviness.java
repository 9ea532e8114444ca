/*
 * Wraps a native liveness detector behind one shared instance, created after the native libraries
 * load. A nonzero nativeHandle marks a successful initialize; loadModel and detect refuse to reach
 * native code until then, returning false or null instead.
 */
package com.megvii.kassilentlive.sdk;

public class FmpLiviness {

    static {
        // Static initializers run in textual order, so both libraries are loaded before the
        // instance below is constructed and any native method can be called.
        System.loadLibrary("bucket2-new");
        System.loadLibrary("megLive-fmp");
    }

    private static FmpLiviness instance;
    static {
    	instance = new FmpLiviness();
    }

    public static FmpLiviness getInstance() {
        return instance;
    }
    private long nativeHandle;
    private FmpLiviness() {
    	
    }

    public boolean initialize() {
        // A second call returns false even though the existing handle is valid, so callers cannot
        // tell this from a native creation failure.
        if (nativeHandle != 0) {
            return false;
        }

        nativeHandle = createApiHandle();
        if (nativeHandle == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both buffers are handed to native code as they are; the result is whatever the native loader
     * reports.
     */
    public boolean loadModel(byte[] modelBuffer, byte[] modelBufferParam) {
        if (nativeHandle == 0) {
            return false;
        }
        boolean status = loadModelData(nativeHandle, modelBuffer, modelBufferParam);
        return status;
    }

    /**
     * Returns null before a successful initialize; FmpLivenessManager reads the returned array as
     * five values: face flag, live flag, then three scores.
     */
    public float[] detect (byte[] nv21Data, int width, int height){
        if (nativeHandle == 0) {
            return null;
        }
        return doDetect(nativeHandle, nv21Data, width, height);
    }

    private native long createApiHandle();

    private native boolean loadModelData(long handle, byte[] modelBuffer, byte[] modelBufferParam);

    private native float[] doDetect(long handle, byte[] pixels, int imageWidth, int imageHeight);
}
