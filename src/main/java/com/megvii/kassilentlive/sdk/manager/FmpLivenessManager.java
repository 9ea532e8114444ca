/*
 * Shared entry point that joins the pieces: init takes the FmpLiviness singleton, creates its
 * native handle and loads two model buffers read from raw resources. doDetect converts a Bitmap to
 * NV21 bytes, runs native detection and maps the five returned floats into a FaceIDFMPLiveItem.
 * init must succeed first, because fmpLiviness stays null until init runs.
 */
package com.megvii.kassilentlive.sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.megvii.kassilentlive.sdk.BitmapConverter;
import com.megvii.kassilentlive.sdk.FmpLiviness;
import com.megvii.kassilentlive.sdk.ResourceReader;
import com.megvii.kassilentlive.sdk.entity.FaceIDFMPLiveItem;

/**
 * FmpLiveness的对外开放的接口，完成初始化、活体检测方法
 */
public class FmpLivenessManager {
    private static FmpLivenessManager fmpManager = new FmpLivenessManager();
    private FmpLiviness fmpLiviness;

    private FmpLivenessManager(){};

    public static FmpLivenessManager getInstanse(){
        return fmpManager;
    }

    public FaceIDFMPLiveItem doDetect(Bitmap bitmap){
        byte[] nv21 = BitmapConverter.toBytes(bitmap);
        float[] live_result = fmpLiviness.detect(nv21, bitmap.getWidth(), bitmap.getHeight());

        // Indexing assumes the array holds at least five elements.
        Log.w("LiveItem hasFace",""+live_result[0]);
        Log.w("LiveItem is_live",""+live_result[1]);
        Log.w("LiveItem fabricate",""+live_result[2]);
        Log.w("LiveItem mask",""+live_result[3]);
        Log.w("LiveItem panorama",""+live_result[4]);

        // Flags are true only for exactly 1.0f; 0.0f or 0.999f both give false. Scores pass
        // through unchanged.
        return new FaceIDFMPLiveItem(live_result[0] == 1.0f,live_result[1] == 1.0f,live_result[2],live_result[3],live_result[4]);
    }

    public boolean init(Context context, int modelRawId, int modelParamRawId){
        try {
            fmpLiviness = FmpLiviness.getInstance();
            // Because initialize rejects an existing handle, calling init again returns false and
            // reloads no models.
            if (fmpLiviness.initialize()){
                return fmpLiviness.loadModel(ResourceReader.readRawResource(context, modelRawId), ResourceReader.readRawResource(context, modelParamRawId));
            }else {
                return false;
            }

        } catch (Exception e) {
            // Any exception, such as an unknown raw id, becomes a false result.
            e.printStackTrace();
            return false;
        }
    }

}
