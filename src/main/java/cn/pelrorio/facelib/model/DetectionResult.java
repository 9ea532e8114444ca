/*
 * Mutable holder that pairs a File with a Bitmap; the constructor stores both references as given,
 * and each setter replaces one of them on its own.
 */
package cn.pelrorio.facelib.model;

import android.graphics.Bitmap;

import java.io.File;

public class DetectionResult {
    //原图
    private File faceFile;
    //bitmap
    private Bitmap faceBitmap;

    public DetectionResult(File faceFile, Bitmap faceBitmap) {
        this.faceFile = faceFile;
        this.faceBitmap = faceBitmap;
    }

    public File getFaceFile() {
        return faceFile;
    }

    public void setFaceFile(File faceFile) {
        this.faceFile = faceFile;
    }

    public Bitmap getFaceBitmap() {
        return faceBitmap;
    }

    public void setFaceBitmap(Bitmap faceBitmap) {
        this.faceBitmap = faceBitmap;
    }
}
