/*
 * Downloads an image by URL at original size through Glide, saves it as a PNG named from the
 * callback's channel id, and reports the result to the callback. run blocks on the request's get()
 * until the bitmap is decoded. Its finally block calls exactly one callback method per run.
 */
package com.yuntongxun.plugin.live.core.download;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.common.camerautil.BitmapHelper;

import java.io.File;

public class DownLoadImageService implements Runnable {
    private String url;
    private ImageDownLoadCallBack callBack;
    /**
     * Set only after a save that returns a non-empty path; read in finally to choose between
     * success and failure.
     */
    private File currentFile;
    private Context context;
    private static final String TAG = "DownLoadImageService";

    public DownLoadImageService(Context context,String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if(bitmap!=null) {
                // The callback supplies the file name, so getChannelId is queried before any
                // result method; for example, channel id 42 gives "42.png".
                String path = BitmapHelper.saveBitmapToLocal(callBack.getChannelId() + ".png", bitmap);
                if (!BackwardSupportUtil.isNullOrNil(path)) {
                    currentFile = new File(path);
                } else {
                    currentFile = null;
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        } finally {
            // Success needs a decoded bitmap, a saved file object and that file existing on disk;
            // an exception, a null bitmap or an empty path leads to onDownLoadFailed.
            if(bitmap!=null&&currentFile!=null&&currentFile.exists()){
                callBack.onDownLoadSuccess(bitmap);
            }else{
                callBack.onDownLoadFailed();
            }
        }
    }

    /**
     * run calls getChannelId, the Bitmap overload of onDownLoadSuccess and onDownLoadFailed.
     */
    public interface ImageDownLoadCallBack{
        void onDownLoadSuccess(Bitmap resource);
        void onDownLoadSuccess(File resource);
        void onDownLoadFailed();
        String getChannelId();
    }
}
