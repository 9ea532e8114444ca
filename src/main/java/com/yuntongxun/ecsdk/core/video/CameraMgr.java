/*
 * Tracks the selected camera index, capability index, frame rate and rotation, and pushes them to
 * the call controller's selectCamera. initCallController must run first, because it loads the
 * camera info array and camera count that switching and getResolution read. Each check of a camera
 * index also reports its outcome to the optional init listener. onFinalize drops the controller
 * and camera infos, after which most calls return early or yield null.
 */
package com.yuntongxun.ecsdk.core.video;

import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager.Rotate;
import com.yuntongxun.ecsdk.core.call.CallController;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.voip.video.OnCameraInitListener;

public class CameraMgr {

    public static final String TAG = ECLogger.getLogger(CameraMgr.class);
    private  CallController mCallService;
    private int cameraIndex = 0;
    /**
     * 帧率
     */
    private int fps = 30;
    /**
     * 分辨率
     */
    private int mResolution = 153600;

    /**
     * capability index of the current camera
     */
    private int mCameraCapabilityIndex;

    /**
     * Read only inside initCallController, so it must be set before that call to take effect.
     */
    private boolean mNeedCapture = true;

    /**
     * define rotate
     */
    private Rotate mRotate = Rotate.ROTATE_AUTO;

    /**
     * device number of camera
     */
    private int numberOfCameras;
    /**
     * define Camera infos
     */
    private CameraInfo[] mCameraInfos;

    private OnCameraInitListener mOnCameraInitListener;

    /***
     * check camera index
     */
    private boolean checkCameraIndex(int cameraIndex) {

        // An index fails when it is past the last camera. With two cameras, index 2 fails; with
        // zero cameras, even index 0 fails.
        boolean notSupportCamera = cameraIndex > (numberOfCameras - 1);
        boolean result = true;
        if (notSupportCamera) {
            ECLogger.e(TAG, "not support cameraIndex %d ", cameraIndex);
            result = false;
        }
        //finish init.
        if (mOnCameraInitListener != null) {
            // The listener hears the outcome of every check, pass or fail, including checks made
            // by switchCamera and setCaptureParams.
            mOnCameraInitListener.onCameraInit(result);
        }

        return result;
    }

    public void setOnCameraInitListener(OnCameraInitListener mOnCameraInitListener) {
        this.mOnCameraInitListener = mOnCameraInitListener;
    }

    /**
     * pick the first capability reaching mResolution, 0 if none.
     */
    private int comportCapabilityIndex(CameraCapability[] caps) {

        // Returns the first capability whose area reaches mResolution and sets fps to min(maxFPS,
        // 15) for it. For caps 320x240 (76800) and 640x480 (307200), index 1 is chosen. If none
        // qualifies, or caps is null, the result is 0 and fps is left unchanged.
        int itemIndex = 0;
        if (caps == null) {
            return itemIndex;
        }

        for (int i = 0; i < caps.length; i++) {
            int currentResolution = caps[i].width * caps[i].height;
            if (currentResolution >= mResolution) {
                fps = caps[i].maxFPS <=15 ? caps[i].maxFPS:15;
                itemIndex = i;
                break;
            }
        }
        return itemIndex;
    }

    /**
     * define set Resolution ratio.
     *
     * @param cameraIndex
     * @param cameraCapabilitiesIndex
     */
    public void setLocalResolutionRatio(int cameraIndex, int cameraCapabilitiesIndex) {
        // Does nothing without a controller or without video support; the indices passed here go
        // straight to the controller and are not stored in this object.
        if (mCallService == null
                || !mCallService.isSupportVideo()) {
            return;
        }
        ECLogger.d(TAG, "setLocalResolutionRatio selectCamera");
        mCallService.selectCamera(cameraIndex,
                cameraCapabilitiesIndex,
                fps,
                mRotate,
                true
        );
    }

    /**
     * define call setup service
     *
     * @param mCallService
     */
    public void initCallController(CallController mCallService) {

        this.mCallService = mCallService;

        // A capability index already above 0, for example one set through setCaptureParams, keeps
        // the stored selection, and only the controller is replaced; an index of 0 does not skip.
        if (mCameraCapabilityIndex > 0) {
            return;
        }

        //get default camera index
        cameraIndex = getCameraFacingFrontPreferably();

        //check the camera is running.
        if (!checkCameraIndex(cameraIndex)) {
            // On failure the listener has already been told false by checkCameraIndex.
            return;
        }
        ECLogger.d(TAG, "setCallSetupService default capture camera index %s ", cameraIndex);
        // Once the check above has passed, mCameraInfos is non-null, so this equals the count
        // already set while picking the default camera.
        numberOfCameras = mCameraInfos.length;
        mCameraCapabilityIndex = comportCapabilityIndex(mCameraInfos[cameraIndex].caps);
        mCallService.setNeedCapture(mNeedCapture);
        ECLogger.d(TAG, "initCallController trySwitchRotate");
        // Applies the chosen camera with automatic rotation, replacing any rotation stored
        // earlier.
        trySwitchRotate(Rotate.ROTATE_AUTO);
    }

    /**
     * when register phone failed,plese set this value is false.
     *
     * @param needCapture
     */
    public void setNeedCapture(boolean needCapture) {
        mNeedCapture = needCapture;
    }

    /**
     * notify the listener that camera init failed.
     */
    public void onCameraFail() {
        //finish init.
        if (mOnCameraInitListener != null) {
            mOnCameraInitListener.onCameraInit(false);
        }

    }

    /**
     * release references.
     */
    public void onFinalize() {
        // Afterwards getResolution returns null and switchCamera returns false until camera infos
        // are loaded again.
        mCallService = null;
        mCameraInfos = null;
        mRotate = null;
    }

    /**
     * get Camera Resolution
     *
     * @return Camera Resolution
     */
    public String getResolution() {
        try {
            // Produces "width*height", such as "640*480", from the current camera and capability.
            // A negative capability index is clamped to 0, and a single camera forces index 0. Any
            // exception, such as an out-of-range camera index, also yields null.
            if (mCameraInfos == null) {
                return null;
            }
            if (mCameraCapabilityIndex < 0) {
                mCameraCapabilityIndex = 0;
            }
            if (numberOfCameras == 1) {
                cameraIndex = 0;
            }
            CameraCapability[] caps = mCameraInfos[cameraIndex].caps;
            if (caps != null && mCameraCapabilityIndex < caps.length) {
                return caps[mCameraCapabilityIndex].width + "*" + caps[mCameraCapabilityIndex].height;
            }
            return null;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * get default camera, front facing preferred
     */
    private int getCameraFacingFrontPreferably() {
        // Loads mCameraInfos and numberOfCameras as a side effect, and other methods read both. It
        // returns the first camera whose name contains "Camera <its array index>, Facing front,
        // Orientation ", or 0 when there is none or at most one camera.
        if (mCallService == null) {
            return 0;
        }
        mCameraInfos = mCallService.getCameraInfos();
        numberOfCameras = mCameraInfos != null ? mCameraInfos.length : 0;
        if (numberOfCameras <= 1) {
            return 0;
        }

        for (int index = 0; index < numberOfCameras; index++) {
            CameraInfo cameraInfo = mCameraInfos[index];
            if (cameraInfo != null && ECSDKUtils.nullAsNil(cameraInfo.name).
                    contains("Camera " + index + ", Facing front, Orientation ")) {
                return index;
            }
        }
        return 0;
    }

    /**
     * @param rotate rotation to apply, null keeps the current one
     */
    public void trySwitchRotate(Rotate rotate) {
        // The rotation is stored even when no selectCamera call follows, so it is used by the next
        // successful call.
        if (rotate != null) {
            this.mRotate = rotate;
        }
        if (mCallService == null || !mCallService.isSupportVideo()) {
            return;
        }
        ECLogger.d(TAG, "trySwitchRotate selectCamera fps " + fps);
        mCallService.selectCamera(
                cameraIndex,
                mCameraCapabilityIndex,
                fps,
                mRotate,
                true,
                true,
                1.0f
        );
    }

    /**
     * switch to the next camera.
     *
     * @param rotate rotation to apply, null keeps the current one
     * @return true if switched, false otherwise
     */
    public boolean switchCamera(Rotate rotate) {

        if (rotate == null) {
            rotate = this.mRotate;
        }

        if (mCameraInfos == null || numberOfCameras <= 1) {
            ECLogger.e(TAG, "only one Camera %d ", cameraIndex);
            return false;
        }

        // Cycles through cameras in order; with three cameras, index 2 wraps to 0.
        cameraIndex = (cameraIndex + 1) % numberOfCameras;

        if (!checkCameraIndex(cameraIndex)) {
            return false;
        }
        // Also resets fps from the new camera's chosen capability before the selection is applied.
        mCameraCapabilityIndex = comportCapabilityIndex(mCameraInfos[cameraIndex].caps);

        ECLogger.d(TAG, "switchCamera[%s]", mCameraInfos[cameraIndex].name);

        ECLogger.d(TAG, "switchCamera trySwitchRotate");
        trySwitchRotate(rotate);
        
        return true;
    }

    /**
     * store capture parameters if the camera index is valid.
     *
     * @param cameraIndex 摄像头ID
     * @param cameraCapabilitiesIndex 修改分辨率
     */
    public void setCaptureParams( int cameraIndex, int cameraCapabilitiesIndex, int fps,  Rotate rotate){

        // Only stores the values, including a null rotation; nothing is sent to the controller
        // until a later trySwitchRotate or switchCamera.
        boolean isSuccess = checkCameraIndex(cameraIndex);
        if (isSuccess) {
            ECLogger.d(TAG, "setCaptureParams selectCamera fps " + fps);
            this.cameraIndex = cameraIndex;
            mCameraCapabilityIndex = cameraCapabilitiesIndex;
            this.fps = fps;
            this.mRotate = rotate;
        }
    }

}
