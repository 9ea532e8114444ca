package com.yuntongxun.plugin.live.common.camerautil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Date;

/**
 * Takes a photo with the camera app (request 100) or picks one from the gallery (request 101) and
 * hands the result to its callback. The pending file survives a restart of the activity.
 */
public class CameraIntentHelper {

    public static final int REQUEST_TAKE_PHOTO = 100;
    public static final int REQUEST_SELECT_PHOTO = 101;
    /**
     * Bundle keys under which the pending file URI and the start time survive recreation of the
     * activity.
     */
    private static final String KEY_URI = "camera_intent_helper_uri";
    private static final String KEY_DATE = "camera_intent_helper_date";

    private final Activity mActivity;
    private final CameraIntentHelperCallback mCallback;
    private Uri mFileUri;
    private Date mDateCameraIntentStarted;

    public CameraIntentHelper(Activity activity, CameraIntentHelperCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void startCameraIntent() {
        // Only the camera path checks external storage; picking from the gallery skips this check.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mCallback.onSdCardNotMounted();
            return;
        }
        try {
            mDateCameraIntentStarted = new Date();
            File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The name comes from the start time in milliseconds (photo_<millis>.jpg), so two
            // requests in the same millisecond would share a file.
            File file = new File(dir != null ? dir : mActivity.getFilesDir(), "photo_" + mDateCameraIntentStarted.getTime() + ".jpg");
            mFileUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // the camera app gets the file through the app's file provider (declared in the manifest)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity,
                    mActivity.getPackageName() + ".utilcode.fileprovider", file));
            // Without this grant the camera app could not write to the provider URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            mCallback.logException(e);
            mCallback.onCouldNotTakePhoto();
        }
    }

    public void startSelectPhotoIntent() {
        try {
            mDateCameraIntentStarted = new Date();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            mActivity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
        } catch (Exception e) {
            mCallback.logException(e);
            mCallback.onCouldNotTakePhoto();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are left alone, so the activity can pass every result through here.
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_SELECT_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // Deletion only happens for camera requests, so a cancelled gallery pick never removes
            // an earlier camera file.
            if (requestCode == REQUEST_TAKE_PHOTO && mFileUri != null) {
                mCallback.deletePhotoWithUri(mFileUri);
            }
            mCallback.onCanceled();
            return;
        }
        // A camera that was given EXTRA_OUTPUT returns no data, so the stored file URI stands in;
        // a gallery pick carries its URI in the intent.
        Uri uri = requestCode == REQUEST_SELECT_PHOTO ? (data == null ? null : data.getData()) : mFileUri;
        if (uri == null) {
            mCallback.onPhotoUriNotFound();
            return;
        }
        // Rotation is always passed as 0; the date is null if the request began in an earlier
        // instance whose state was never restored.
        mCallback.onPhotoUriFound(mDateCameraIntentStarted, uri, 0);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mFileUri != null) {
            outState.putString(KEY_URI, mFileUri.toString());
        }
        if (mDateCameraIntentStarted != null) {
            outState.putLong(KEY_DATE, mDateCameraIntentStarted.getTime());
        }
    }

    /**
     * Restores only the keys that were saved, so fields set before this call stay as they are for
     * missing keys.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        String uri = savedInstanceState.getString(KEY_URI);
        if (uri != null) {
            mFileUri = Uri.parse(uri);
        }
        if (savedInstanceState.containsKey(KEY_DATE)) {
            mDateCameraIntentStarted = new Date(savedInstanceState.getLong(KEY_DATE));
        }
    }
}
