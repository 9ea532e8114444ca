package cn.pelrorio.facelib.luban;

import java.io.File;

/**
 * OnCompressListener
 */

public interface OnCompressListener {

    /**
     * 开始
     */
    void onStart();

    /**
     * 成功压缩图片
     *
     * @param file 压缩后的图片
     */
    void onSuccess(File file);

    /**
     * if the image could not be compressed
     *
     * @param e throwable
     */
    void onError(Throwable e);
}
