/*
 * Builds one camera capturer for a requested front or back source, using the Camera2 capturer when
 * the device passes every check in the constructor, or the camera1 capturer otherwise. Source
 * queries, capturer lookup and camera switching all go to whichever capturer was built. A non-null
 * camera1Capturer marks the camera1 path. On the Camera2 path, the front and back camera-id pairs
 * gathered once at construction are the only ids used to map sources to ids and to switch between
 * cameras.
 */
package com.yuntongxun.ecsdk.core.video;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Pair;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

import org.webrtc.Camera2Enumerator;

public class CameraCapturerCompat {

    private static final String TAG = "ECDeviceSDK.CameraCapturerCompat";

    private CameraManager cameraManager;

    private CameraCapturer camera1Capturer;
    private Camera2Capturer camera2Capturer;

    private Pair<CameraCapturer.CameraSource, String> frontCameraPair;
    private Pair<CameraCapturer.CameraSource, String> backCameraPair;

    public CameraCapturerCompat(Context context, CameraCapturer.CameraSource cameraSource) {
        // Exclusion-listed devices fail the first test and skip the other checks; all three tests
        // must pass, or the camera1 capturer is built instead.
        if (isLReleaseOrLater() && Camera2Capturer.isSupported(context)  && isLollipopApiSupported()) {
            // Must be assigned before setCameraPairs, because isCameraIdSupported reads
            // characteristics through this manager.
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            setCameraPairs(context);
            // Relies on the pairs just filled; with no usable pair this yields "0".
            String cameraId = getCameraId(cameraSource);

            camera2Capturer =
                    new Camera2Capturer(
                            context, cameraId, new Camera2Capturer.Listener() {
                        @Override
                        public void onFirstFrameAvailable() {
                            ECLogger.i(TAG, "onFirstFrameAvailable");
                        }

                        @Override
                        public void onCameraSwitched(String newCameraId) {
                            ECLogger.i(TAG, "onCameraSwitched: newCameraId = %s", newCameraId);
                        }

                        @Override
                        public void onError(Camera2Capturer.Exception camera2CapturerException) {
                            ECLogger.printErrStackTrace(TAG, camera2CapturerException, "getError");
                        }
                    });
        } else {
            // Being non-null is what makes usingCamera1 true for the rest of this object's life.
            this.camera1Capturer = new CameraCapturer(context, cameraSource);
        }
    }

    /**
     * The front pair wins if it matches the requested source or no back pair exists; otherwise the
     * back pair is used. For example, asking for BACK_CAMERA when only a front pair was found
     * still returns the front id.
     */
    private String getCameraId(CameraCapturer.CameraSource cameraSource) {
        Pair<CameraCapturer.CameraSource, String> cameraPair;
        if (frontCameraPair != null
                && (frontCameraPair.first == cameraSource || backCameraPair == null)) {
            cameraPair = frontCameraPair;
        } else if (backCameraPair != null) {
            cameraPair = backCameraPair;
        } else {
            return "0";
        }

        return cameraPair.second;
    }

    /**
     * Reverse of getCameraId: an id equal to the front pair's id maps to FRONT_CAMERA, and any
     * other id maps to the back pair's source when one exists. With no pairs at all the answer is
     * BACK_CAMERA.
     */
    private CameraCapturer.CameraSource getCameraSource(String cameraId) {
        Pair<CameraCapturer.CameraSource, String> cameraPair;
        if (frontCameraPair != null
                && (frontCameraPair.second.equals(cameraId) || backCameraPair == null)) {
            cameraPair = frontCameraPair;
        } else if (backCameraPair != null) {
            cameraPair = backCameraPair;
        } else {
            return CameraCapturer.CameraSource.BACK_CAMERA;
        }

        return cameraPair.first;
    }

    /**
     * Accepts an id only when its output supports the PRIVATE image format and, on Android Q and
     * later, its sensor is not monochrome or near-infrared. Any exception while reading
     * characteristics rejects the id.
     */
    private boolean isCameraIdSupported(String cameraId) {
        CameraCharacteristics characteristics;
        try {
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
        } catch (Exception cameraAccessException) {
            cameraAccessException.printStackTrace();
            return false;
        }

        boolean reachableSupportedFormat = false;
        StreamConfigurationMap maps =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

        // The PRIVATE-format query is made only on API 23 and later, so on API 21 and 22 this
        // stays false and every id is rejected.
        if (maps != null
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            reachableSupportedFormat = maps.isOutputSupportedFor(ImageFormat.PRIVATE);
        }

        Integer colorFilter =
                characteristics.get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);

        boolean unsupportedColorFilter = false;
        // The color-filter key is only examined on API 29 and later; older devices never fail this
        // part.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (colorFilter != null) {
                unsupportedColorFilter =
                        colorFilter == CameraMetadata.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT_MONO
                                || colorFilter == CameraMetadata.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT_NIR;
            }
        }

        return reachableSupportedFormat && !unsupportedColorFilter;
    }


    // Devices listed here fall back to the camera1 capturer.
    private static boolean isLReleaseOrLater() {
        // Each matching device or model forces the camera1 capturer by returning false; only a
        // device that matches none of the checks reaches the API-level test at the end.
        if ("ocean".equalsIgnoreCase(Build.DEVICE) && "oe106".equalsIgnoreCase(Build.MODEL)) {
            return false;
        }
        if (VideoDimensions.isHardWare()) {
            return false;
        }
        if ("trident".equalsIgnoreCase(Build.DEVICE)
                && "de106".equalsIgnoreCase(Build.MODEL)) {
            return false;
        }

        if ("shark".equalsIgnoreCase(Build.DEVICE)
                && "skr-a0".equalsIgnoreCase(Build.MODEL)) {
            return false;
        }

        if ("hnnem-h".equalsIgnoreCase(Build.DEVICE)) {
            return false;
        }

        if ("on7xelte".equals(Build.DEVICE) && "SM-G610F".equals(Build.MODEL)) {
            return false;
        }

        // Here a match on either the device name or the model alone is enough.
        if ("m2c".equals(Build.DEVICE) || "M578CA".equals(Build.MODEL)) {
            return false;
        }

        // The null check on Build.MODEL guards the contains calls; series prefixes use contains,
        // while the other listed models must match exactly.
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null
                && (Build.MODEL.contains("SM-G930")
                || Build.MODEL.contains("SM-G935")
                || Build.MODEL.contains("SM-G950")
                || Build.MODEL.contains("SM-G955")
                || "SC-02H".equals(Build.MODEL)
                || "SCV33".equals(Build.MODEL)
                || "SC-02J".equals(Build.MODEL)
                || "SCV36".equals(Build.MODEL)
                || "SM-G892A".equals(Build.MODEL)
                || "SM-G892U".equals(Build.MODEL)
                || "SC-03J".equals(Build.MODEL)
                || "SCV35".equals(Build.MODEL))) {
            return false;
        }

        if ("oneplus".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }

        boolean isLRelease;
        // Returns true only from API 21 (Lollipop) onward, once no exclusion matched.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            isLRelease = true;
        } else {
            isLRelease = false;
        }

        return isLRelease;
    }

    /**
     * 是否Android L
     */
    private boolean isLollipopApiSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Walks every Camera2 device name and fills at most one front and one back pair; neither pair
     * is cleared first, so this is meant to run once.
     */
    private void setCameraPairs(Context context) {
        Camera2Enumerator camera2Enumerator = new Camera2Enumerator(context);

        String[] deviceNames = camera2Enumerator.getDeviceNames();
        for (String cameraId : deviceNames) {
            ECLogger.d(TAG, "cameraId %s", cameraId);

            // In this mode every id is stored as the front pair, so the last id listed wins and no
            // back pair is recorded.
            if (VideoDimensions.isHardWare()) {
                ECLogger.d(TAG, " isHardWare  cameraId %s", cameraId);
                frontCameraPair =
                        new Pair<CameraCapturer.CameraSource, String>(
                                CameraCapturer.CameraSource.FRONT_CAMERA , cameraId );

            } else {
                if (isCameraIdSupported(cameraId)) {
                    if (camera2Enumerator.isFrontFacing(cameraId)) {
                        ECLogger.d(TAG, "FrontFacing cameraId %s", cameraId);
                        // A later supported front-facing id overwrites an earlier one, so the last
                        // one listed is kept.
                        frontCameraPair =
                                new Pair<CameraCapturer.CameraSource, String>(
                                        CameraCapturer.CameraSource.FRONT_CAMERA, cameraId);
                    }
                    if (camera2Enumerator.isBackFacing(cameraId)) {
                        ECLogger.d(TAG, "BackFacing cameraId %s", cameraId);
                        // Only the first supported back-facing id is kept; later ones are ignored.
                        if (backCameraPair == null) {
                            backCameraPair =
                                    new Pair<CameraCapturer.CameraSource, String>(
                                            CameraCapturer.CameraSource.BACK_CAMERA, cameraId);
                        }
                    }
                }
            }
        }
    }

    private boolean usingCamera1() {
        return (camera1Capturer != null);
    }

    public CameraCapturer.CameraSource getCameraSource() {
        if (usingCamera1()) {
            return camera1Capturer.getCameraSource();
        } else {
            // The Camera2 capturer reports only an id, so the source is recovered from the stored
            // pairs.
            return getCameraSource(camera2Capturer.getCameraId());
        }
    }

    public VideoCapturer getVideoCapturer() {
        if (usingCamera1()) {
            return camera1Capturer;
        } else {
            return camera2Capturer;
        }
    }

    /**
     * With camera1 the switch is delegated entirely; with Camera2 it toggles between the stored
     * front and back ids.
     */
    public void switchCamera() {
        if (usingCamera1()) {
            camera1Capturer.switchCamera();
        } else {
            if (getCameraSource(camera2Capturer.getCameraId())
                    == CameraCapturer.CameraSource.FRONT_CAMERA) {
                // If the other side was never found, for example a device with only a front
                // camera, the call does nothing.
                if (backCameraPair != null) {
                    camera2Capturer.switchCamera(backCameraPair.second);
                }
            } else if (frontCameraPair != null) {
                camera2Capturer.switchCamera(frontCameraPair.second);
            }
        }
    }
}
