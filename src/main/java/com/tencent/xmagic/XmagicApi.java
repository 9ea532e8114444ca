/*
 * Wraps one XmagicEngine, held in the xmagicEngine field inherited from XmagicBase, so that most
 * instance methods just forward their arguments to it and return its result unchanged.
 * Construction builds the engine, gives that same engine to a new AvatarManager, passes the
 * license check's current key into native code and sets the log threshold. Static helpers load
 * native libraries, register AI model files and handle avatar resources without any engine. The
 * nested interfaces are the callback types that the constructor, setTipsListener,
 * setAIDataListener and exportCurrentTexture hand to the engine.
 */
package com.tencent.xmagic;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.util.Pair;

import avatarkit.AvatarAnimationReader;
import avatarkit.AvatarHelper;

import com.tencent.xmagic.avatar.AvatarAnimation;
import com.tencent.xmagic.avatar.AvatarData;
import com.tencent.xmagic.bean.TEBodyData;
import com.tencent.xmagic.bean.TEFaceData;
import com.tencent.xmagic.bean.TEHandData;
import com.tencent.xmagic.bean.TEImageOrientation;
import com.tencent.xmagic.face_attribute.FaceAttributeParser;
import com.tencent.xmagic.implement.AvatarConfigReader;
import com.tencent.xmagic.implement.XmagicEngine;
import com.tencent.xmagic.implement.LibraryLoader;
import com.tencent.xmagic.listener.AddBundleToLightAssetsListener;
import com.tencent.xmagic.resource.XmagicResourceUtil;
import com.tencent.xmagic.telicense.TELicenseCheck;

import java.util.List;
import java.util.Map;

import org.light.utils.LightLogUtil;

public class XmagicApi extends XmagicBase {

    public final static String VERSION = "3.6.0.4";
    private static final String TAG = XmagicApi.class.getSimpleName();

    public static final int PROCESS_TYPE_CAMERA_STREAM = 0;
    public static final int PROCESS_TYPE_PICTURE_DATA = 1;
    /**
     * Assigned only in the constructor, so after construction getAvatarManager returns this one
     * instance, and it shares its engine with the rest of this object.
     */
    private AvatarManager avatarManager;

    /**
     * Passes a null error listener through to the three-argument constructor, which does the
     * actual setup.
     */
    public XmagicApi(Context context, String resPath) {
        this(context, resPath, null);
    }

    /**
     * The order matters: the engine must exist before AvatarManager can take it. The listener goes
     * to the engine as is, and may be null when the two-argument constructor is used.
     */
    public XmagicApi(Context context, String resPath, XmagicApi.OnXmagicPropertyErrorListener onXmagicPropertyErrorListener) {
        xmagicEngine = new XmagicEngine(context, resPath, onXmagicPropertyErrorListener);
        avatarManager = new AvatarManager(xmagicEngine);
        // nativeSetSecretKey is a native method, so its library must already be loaded, for
        // example through setLibPathAndLoad. Otherwise the JVM throws UnsatisfiedLinkError here
        // and construction fails.
        nativeSetSecretKey(TELicenseCheck.getInstance().getCurrentValidKey());
        // Each new instance resets the process-wide LightLogUtil threshold to 5, overriding any
        // level set earlier.
        setXmagicLogLevel(5);
    }

    private native void nativeSetSecretKey(String key);

    /**
     * Static, so it can run before any instance exists; it returns LibraryLoader's boolean result
     * as is.
     */
    public static boolean setLibPathAndLoad(String path) {
        return LibraryLoader.setPathAndLoad(path);
    }

    /**
     * Returns XmagicResourceUtil's int result unchanged; no engine is involved.
     */
    public static int addAiModeFilesFromAssets(Context context, String assetName) {
        return XmagicResourceUtil.addAiModeFilesFromAssets(context, assetName);
    }

    public static int addAiModeFiles(String soLib, String faceModelName) {
        return XmagicResourceUtil.addAiModeFiles(soLib, faceModelName);
    }


    /**
     * 判断当前设备是否支持贴纸、美颜效果
     *
     * @param type XmagicConstant.EffectName.EFFECT_MOTION 贴纸；XmagicConstant.EffectName.EFFECT_LUT 美颜
     * @return true: 设备支持；false:设备不支持
     */
    public boolean isDeviceSupport(String type) {
        return xmagicEngine.isDeviceSupport(type);
    }

    public boolean isSupportBeauty() {
        return xmagicEngine.isSupportBeauty();
    }

    /**
     * 当前设备性能降级，SDK 适当降级使用基础美颜
     */
    public void setDowngradePerformance() {
        xmagicEngine.setDowngradePerformance();
    }

    /**
     * contrastEnabled is forwarded as is, and the Bitmap that comes back is whatever the engine
     * returns.
     */
    public Bitmap process(Bitmap bitmap, boolean contrastEnabled) {
        return xmagicEngine.process(bitmap, contrastEnabled);
    }

    public int process(int data, int width, int height) {
        return xmagicEngine.process(data, width, height);
    }


    public boolean setEffect(String path, int index, String name, Map<String, String> extraInfo) {
        // Every setEffect call switches the engine into enhanced mode first, so calling the
        // deprecated method separately is not needed for effects set through here.
        enableEnhancedMode();
        return xmagicEngine.setEffect(path, index, name, extraInfo);
    }

    /**
     * Takes a plain int and forwards it unchanged; nothing here checks it against
     * PROCESS_TYPE_CAMERA_STREAM or PROCESS_TYPE_PICTURE_DATA.
     */
    public void setXmagicStreamType(int inputType) {
        xmagicEngine.setXmagicStreamType(inputType);
    }

    public void setFeatureEnableDisable(String name, boolean enable) {
        xmagicEngine.setFeatureEnableDisable(name, enable);
    }

    public void setAudioMute(boolean audioMute) {
        xmagicEngine.setAudioMute(audioMute);
    }

    /**
     * Audio is paused through the inherited onPauseAudio, and the engine is paused to match
     * onResume.
     */
    public void onPause() {
        LightLogUtil.d(TAG, "onPause()");
        onPauseAudio();
        xmagicEngine.onPause();
    }

    public void onResume() {
        xmagicEngine.onResume();
    }

    public void onDestroy() {
        xmagicEngine.onDestroy();
    }

    public void enablePerfReport(boolean enable) {
        xmagicEngine.enablePerfReport(enable);
    }

    public void savePerfReport() {
        xmagicEngine.savePerfReport();
    }

    @Deprecated
    public void enableEnhancedMode() {
        xmagicEngine.enableEnhancedMode();
    }

    public void setTipsListener(XmagicApi.XmagicTipsListener listener) {
        xmagicEngine.setTipsListener(listener);
    }

    public void setAIDataListener(XmagicApi.XmagicAIDataListener listener) {
        xmagicEngine.setAIDataListener(listener);
    }

    /**
     * 导出当前渲染的纹理
     */
    public void exportCurrentTexture(ExportTextureCallback callback) {
        // Returns nothing; the exported Bitmap reaches the caller only through
        // callback.onCallback.
        xmagicEngine.exportCurrentTexture(callback);
    }

    public AvatarManager getAvatarManager() {
        return avatarManager;
    }

    public void setBundleToLightEngine(Map<String, String> bundlePathMap, String bundleType, AddBundleToLightAssetsListener listener) {
        xmagicEngine.setBundleToLightEngine(bundlePathMap, bundleType, listener);
    }

    public void setXmagicLogLevel(int level) {
        // init runs on every call, not just the first, before the new minimum priority is applied.
        LightLogUtil.init();
        LightLogUtil.setMinPriority(level);
    }

    public void setImageOrientation(TEImageOrientation orientation) {
        xmagicEngine.setImageOrientation(orientation);
    }

    /**
     * 当需要手动更新3D手势传感器信息的时候调用
     */
    public void sensorChanged(SensorEvent event, final Sensor sensor) {
        xmagicEngine.sensorChanged(event, sensor);
    }

    /**
     * Receives the Bitmap produced by exportCurrentTexture.
     */
    public interface ExportTextureCallback {
        public void onCallback(Bitmap bitmap);
    }

    public interface XmagicAIDataListener {
        /**
         * 人脸数据回调，若检测不到人脸则回调 0 长度的数组（非null）
         * 帧率为渲染帧率，最大 30 FPS
         * 建议不要在回调中做耗时任务
         *
         * @param facePointsData 人脸信息数组，数组内对象参考 {@link TEFaceData}
         */
        void onFaceDataUpdated(List<TEFaceData> facePointsData);

        /**
         * 手势数据回调，若检测不到手势则回调 0 长度的数组（非null）
         * 帧率为渲染帧率，最大 30 FPS
         *
         * @param data 手势信息数组，数组内对象参考 {@link TEHandData}
         */
        void onHandDataUpdated(List<TEHandData> data);

        /**
         * 人体数据回调，若检测不到人体则回调 0 长度的数组（非null）
         * 帧率为渲染帧率，最大 30 FPS
         *
         * @param data 人体信息数组，数组内对象参考 {@link TEBodyData}
         */
        void onBodyDataUpdated(List<TEBodyData> data);

        /**
         * 该数据可由 {@link XmagicConstant.FeatureName#AI_FACE_STATIC_FEATURE_ENABLE} 控制开关
         * 帧率为渲染帧率，最大 30 FPS
         *
         * 数据格式如下：
         * {
         *      "faceDetailAttribFetched": true,    // 帧内是否有稳定的脸部属性信息（数据准确性）
         *      "hasFace": true,                    // 帧内是否有脸  以下几个字段仅在 hasFace=true 模式下有效
         *      "age": 12,                          // 年龄
         *      "gender": 1,                        // 性别 0=女生  1=男生
         *      "glasses": true,                    // 是否佩戴眼镜
         *      "smile": 0.2                        // 微笑程度 范围[0, 1.0]
         * }
         */
        void onAIDataUpdated(String data);
    }

    public interface XmagicTipsListener {
        /**
         * 需要显示提示时回调
         *
         * @param tipsId tips文案的唯一key
         * @param tipsMsg 提示的文案内容，供UI可不显示，该字段UI层可能需要
         * @param hideTime 标明该提示多久应该消失
         * @param type type 是否是默认提示，type 1: 是，0:不是
         */
        void tipsNeedShow(String tipsId, String tipsMsg, int hideTime, int type);

        /**
         * 需要隐藏提示时回调
         *
         * @param tipsId tips文案的唯一key
         */
        void tipsNeedHide(String tipsId, String tipsMsg, int type);
    }

    /**
     * Static and independent of any engine; the result comes straight from AvatarConfigReader.
     */
    @Deprecated
    public static Map<String, List<AvatarData>> getAvatarConfig(String serverDomain, String configPath) {
        return AvatarConfigReader.getAvatarConfig(serverDomain, configPath);
    }

    @Deprecated
    public static Pair<Integer, List<AvatarData>> addAvatarResource(String rootDir, String params, String savePath) {
        return AvatarHelper.addAvatarResource(rootDir, params, savePath);
    }

    @Deprecated
    public static Pair<Integer, List<AvatarAnimation>> addAvatarAnimation(String zipPath, String animationPath) {
        return AvatarHelper.addAvatarAnimation(zipPath, animationPath);
    }

    @Deprecated
    public static List<AvatarAnimation> getAvatarAnimations(String configPath) {
        return AvatarAnimationReader.getAvatarAnimations(configPath);
    }

    /**
     * Zero means success and the failures are numbered 1000 to 1005, each naming one step of
     * adding an avatar resource.
     */
    @Deprecated
    public interface AvatarActionErrorCode {
        int OK = 0;
        int ADD_AVATAR_RES_INVALID_PARAMS = 1000;
        int ADD_AVATAR_RES_ROOT_RESOURCE_NOT_EXIST = 1001;
        int ADD_AVATAR_RES_ZIP_FILE_NOT_EXIST = 1002;
        int ADD_AVATAR_RES_UNZIP_FILE_FAILED = 1003;
        int ADD_AVATAR_RES_COPY_FILE_FAILED = 1004;
        int ADD_AVATAR_RES_PARSE_JSON_FILE_FAILED = 1005;
    }

    @Deprecated
    public static String exportAvatar(List<AvatarData> avatarDatas){
        return AvatarHelper.exportAvatar(avatarDatas);
    }

    @Deprecated
    public interface FaceAttributeListener {
        void onFinish(String faceAttributeA7Json, String faceAttributeA7BinBase64);
        void onError(int errorCode, String errorMsg);
    }

    @Deprecated
    public interface FaceFeatureListener {
        void onFinish(FaceAttributeParser.FaceDetailAttributesInfo faceDetailAttributesInfo);
        void onError(int errorCode, String errorMsg);
    }

    /**
     * Handed to the engine at construction; a null from the two-argument constructor means no such
     * callbacks are registered.
     */
    public interface OnXmagicPropertyErrorListener {
        void onXmagicPropertyError(String errorMsg, int errorCode);
    }

}
