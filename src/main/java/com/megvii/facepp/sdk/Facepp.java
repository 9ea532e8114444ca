package com.megvii.facepp.sdk;

import android.content.Context;

/**
 * Java side of the native Face++ engine used for the local 1:1 compare: init with a licensed model,
 * detection on NV21 frames, feature extraction and comparison of two faces.
 */
public class Facepp {

    /** One detected face; feature is filled by getExtractFeature. */
    public static class Face {
        public byte[] feature;
    }

    public static class FaceppConfig {
        public int minFaceSize;
        public int one_face_tracking;
        public int detectionMode;
    }

    /** Returns null on success, else the MG_RETCODE_* name of the failure. */
    public native String init(Context context, byte[] model);

    public native FaceppConfig getFaceppConfig();

    public native void setFaceppConfig(FaceppConfig config);

    public native Face[] detect(byte[] imageData, int width, int height, int imageMode);

    public native boolean getExtractFeature(Face face);

    public native float faceCompare(Face face1, Face face2);
}
