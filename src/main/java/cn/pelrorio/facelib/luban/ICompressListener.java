package cn.pelrorio.facelib.luban;

import android.graphics.Bitmap;

import java.io.File;

/**
 * ICompressListener
 */

public interface ICompressListener {

    /**
     * 回调compress完成接口，返回compress完成后的file引用
     *
     * @param mFile  压缩后的图片
     * @param mbimap 压缩后的图片bitmap
     */
    void onCompressed(File mFile, Bitmap mbimap);

    /**
     * 回调压缩失败接口
     */
    void onCompressFail();
}
