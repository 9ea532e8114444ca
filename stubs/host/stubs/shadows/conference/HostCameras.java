/*
 * Stand-in for the phone's cameras on the host: a front and a back Camera2 camera described as the camera
 * service reports them (facing, orientation, frame rates, output sizes, focus and stabilisation modes), and the
 * same two through the old Camera API, so that a capturer can open them. Robolectric's camera device and session
 * then deliver no frames; a preview gets what the user holds before the camera (Start).
 */
package stubs.shadows.conference;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Size;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

public final class HostCameras {

    private HostCameras() {
    }

    public static void install(Context context) {
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        int[] facings = {CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK};
        for (int i = 0; i < facings.length; i++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics camera = Shadow.extract(characteristics);
            camera.set(CameraCharacteristics.LENS_FACING, facings[i]);
            camera.set(CameraCharacteristics.SENSOR_ORIENTATION, i == 0 ? 270 : 90);
            camera.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            camera.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                    new Range[]{new Range<>(15, 30), new Range<>(30, 30)});
            camera.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1920, 1080));
            camera.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(1280, 720))
                    .addOutputSize(new Size(640, 480)).build());
            camera.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES,
                    new int[]{CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO});
            camera.set(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, new int[]{0});
            camera.set(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION, new int[]{0});
            shadowOf(cameras).addCamera(String.valueOf(i), characteristics);
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = i == 0 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = i == 0 ? 270 : 90;
            ShadowCamera.addCameraInfo(i, info);
        }
    }
}
