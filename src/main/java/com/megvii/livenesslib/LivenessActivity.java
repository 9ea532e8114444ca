/*
 * onCreate reads the extras, and onResume opens the camera and arms the timeout. onPause disarms
 * the timeout and releases the camera, and each later resume re-arms the full timeout. The done
 * flag is shared by the preview callback, the timeout and fail, so only the first outcome is
 * reported and the screen then ignores further frames. LivenessHelper must already hold the face
 * config and the auth callback before the screen opens, since onResume and every outcome read them
 * from there.
 */
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.SurfaceView;
import android.widget.TextView;

import cn.pelrorio.facelib.LivenessHelper;
import cn.pelrorio.facelib.config.FaceAppManager;
import cn.pelrorio.facelib.handle.FaceActionHandle;
import cn.pelrorio.facelib.impl.AuthRequestCall;
import cn.pelrorio.facelib.netcore.model.FaceResult;
import cn.pelrorio.facelib.netcore.model.Result;
import cn.pelrorio.facelib.netcore.model.ResultCode;

import com.megvii.kassilentlive.sdk.entity.FaceIDFMPLiveItem;
import com.megvii.kassilentlive.sdk.manager.FmpLivenessManager;
import com.megvii.livenesslib.util.ConUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The liveness screen: shows the front camera, runs the silent liveness engine on each preview
 * frame and, once a live face is seen, keeps that frame as the captured photo and hands it on by
 * type: "access_face" and "search_face" go to the face server through FaceActionHandle,
 * "local_compare" to the local 1:1 engine against the given photo, "detection" back to the caller.
 * No live face within the configured timeout ends the screen with code "5". Results reach the
 * callback held by LivenessHelper.
 */
public class LivenessActivity extends Activity implements Camera.PreviewCallback {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_PHOTO = "photo";
    private static final String EXTRA_BASE_INFO = "baseInfo";
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main handler, so it runs on the same thread as the preview callbacks and the
     * lifecycle methods that read and set done.
     */
    private final Runnable timeout = () -> fail(ResultCode.ERROR_INVALID_FACE, R.string.novalidframeCompare);
    private Camera mCamera;
    private SurfaceView previewView;
    private TextView promptView;
    private String type;
    private Parcelable baseInfo;
    /**
     * Set once an outcome is chosen, and checked by onResume, onPreviewFrame and fail.
     */
    private boolean done;

    public static void open(Context context, String type, String apiKey, String apiSecret) {
        open(context, type, apiKey, apiSecret, null);
    }

    /**
     * Only type and photoPath go into the intent; photoPath is the stored picture the local
     * compare reads.
     */
    public static void open(Context context, String type, String apiKey, String apiSecret, String photoPath) {
        context.startActivity(new Intent(context, LivenessActivity.class)
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_PHOTO, photoPath));
    }

    public static void open(Context context, boolean isApp, int actionNum, String bizNoUseOnline, String type,
                            Object baseInfo, String serino) {
        // Only type and baseInfo go into the intent. The cast means a baseInfo that is not
        // Parcelable throws ClassCastException here.
        context.startActivity(new Intent(context, LivenessActivity.class)
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_BASE_INFO, (Parcelable) baseInfo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveness_layout);
        previewView = findViewById(R.id.liveness_preview);
        promptView = findViewById(R.id.liveness_prompt);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        baseInfo = getIntent().getParcelableExtra(EXTRA_BASE_INFO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After an outcome, coming back to the foreground neither reopens the camera nor re-arms
        // the timeout.
        if (done) {
            return;
        }
        try {
            mCamera = Camera.open(frontCameraId());
            Camera.Parameters parameters = mCamera.getParameters();
            // A size the camera rejects makes setParameters throw a RuntimeException, which is
            // caught below and ends the screen.
            parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(previewView.getHolder());
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any camera failure ends the screen as ERROR_INVALID_FACE with the camera message.
            fail(ResultCode.ERROR_INVALID_FACE, R.string.liveness_camera_failed);
            return;
        }
        // getTimeout is passed straight to postDelayed, so it is read as milliseconds.
        handler.postDelayed(timeout, LivenessHelper.get().getFaceConfig().getTimeout());
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(timeout);
        if (mCamera != null) {
            // The callback is cleared before stopPreview and release, so no frame arrives for a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped after an outcome or once the camera has been released in onPause.
        if (done || data == null || mCamera == null) {
            return;
        }
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        Bitmap frame = ConUtil.decodeNV21(data, size.width, size.height);
        FaceIDFMPLiveItem item;
        try {
            item = FmpLivenessManager.getInstanse().doDetect(frame);
        } catch (RuntimeException e) {
            // the engine's models load in the background at start; until then frames are skipped
            return;
        }
        // With no face, the screen only shows the prompt and keeps waiting, until the timeout if
        // need be.
        if (!item.isHas_face()) {
            promptView.setText(R.string.liveness_no_face);
            return;
        }
        // A single frame whose face is not live ends the screen with ERROR_ATTACK.
        if (!item.is_live()) {
            fail(ResultCode.ERROR_ATTACK, R.string.liveness_attack);
            return;
        }
        // Set before the slow encoding and file write, so frames that arrive meanwhile and the
        // timer are ignored.
        done = true;
        handler.removeCallbacks(timeout);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Encoded once at quality 90; the same bytes are written to the file and stored as
        // headImage.
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File photo = new File(getCacheDir(), "liveness_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg.toByteArray());
        } catch (IOException e) {
            // done is reset first because fail returns at once while done is set, and otherwise no
            // failure would be reported.
            done = false;
            fail(ResultCode.ERROR_INVALID_FACE, R.string.novalidframeCompare);
            return;
        }
        Result captured = new Result();
        captured.setHeadImage(jpeg.toByteArray());
        // Stored so that FaceUtil can copy headImage onto whatever result comes back later.
        LivenessHelper.get().setDetectionResult(captured);
        handOn(photo, captured);
    }

    private void handOn(File photo, Result captured) {
        AuthRequestCall callback = LivenessHelper.get().getAuthCallback();
        // Score above 0 is a success, below 0 is ERROR_INVALID_FACE, and exactly 0 is
        // ERROR_SCORELOW.
        if ("local_compare".equals(type)) {
            double score = FaceAppManager.get(this).compareFile(photo.getAbsolutePath(),
                    getIntent().getStringExtra(EXTRA_PHOTO));
            captured.setScore(String.valueOf(score));
            if (score > 0) {
                callback.onAuthSuccess(new FaceResult(ResultCode.SUCCESS, "", captured));
            } else {
                callback.onAuthFailure(new FaceResult(score < 0 ? ResultCode.ERROR_INVALID_FACE
                        : ResultCode.ERROR_SCORELOW, "", captured));
            }
            finish();
        } else if ("detection".equals(type)) {
            callback.onAuthSuccess(new FaceResult(ResultCode.SUCCESS, "", captured));
            finish();
        } else {
            // Other types go to the server with this activity; the screen is not finished here and
            // done stays true.
            new FaceActionHandle().faceRequest(this, type, baseInfo, photo, null, callback);
        }
    }

    /**
     * Reports at most once, and with no callback it just finishes.
     */
    private void fail(String code, int messageId) {
        if (done) {
            return;
        }
        done = true;
        AuthRequestCall callback = LivenessHelper.get().getAuthCallback();
        if (callback != null) {
            Result result = new Result();
            // The error text is code, a colon, then the message, e.g. the code of ERROR_ATTACK
            // followed by the attack text.
            result.setError(code + ":" + getString(messageId));
            callback.onAuthFailure(new FaceResult(code, getString(messageId), result));
        }
        finish();
    }

    /**
     * Returns the first front-facing camera index, or 0 when there is none.
     */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}
