package com.yuntongxun.plugin.live.common.camerautil;

import android.net.Uri;

import java.util.Date;

/**
 * Results of CameraIntentHelper: the photo taken or picked, or why there is none.
 */
public interface CameraIntentHelperCallback {

    void onPhotoUriFound(Date watermark, Uri photoUri, int rotateXDegrees);

    void deletePhotoWithUri(Uri photoUri);

    void onSdCardNotMounted();

    void onCanceled();

    void onCouldNotTakePhoto();

    void onPhotoUriNotFound();

    void logException(Exception e);
}
