/*
 * Exposes the face SDK through one object: the constructor stores the configuration in the shared
 * LivenessHelper, creates one FaceActionHandle, initialises the network manager and, when the
 * config asks for it, starts loading two engines in the background. Every detect, verify, compare
 * and search call, and every config update, is passed straight to that handle, so Liveness keeps
 * no request state of its own. The static instance field lets other code reach the object through
 * get() once instance() has created it.
 */
package cn.pelrorio.facelib;

import android.content.Context;

import cn.pelrorio.facelib.config.ConfigBuilder;
import cn.pelrorio.facelib.config.DetectionsType;
import cn.pelrorio.facelib.config.FaceAppManager;
import cn.pelrorio.facelib.config.PLFaceConfig;
import cn.pelrorio.facelib.config.ScreenOrientation;
import cn.pelrorio.facelib.handle.FaceActionHandle;
import cn.pelrorio.facelib.impl.AuthRequestCall;
import cn.pelrorio.facelib.impl.ILiveness;
import cn.pelrorio.facelib.model.SearchFaceInfo;
import cn.pelrorio.facelib.model.VerifyFaceInfo;
import cn.pelrorio.facelib.netcore.manager.NetManager;
import cn.pelrorio.facelib.thread.CommonThreadPoolFactory;

import com.megvii.kassilentlive.sdk.manager.FmpLivenessManager;
import com.megvii.livenesslib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Liveness implements ILiveness {
    /**
     * Created once per Liveness and shared by every call below, so a config update made through
     * this object affects the later requests made through it.
     */
    private FaceActionHandle faceActionHandle;
    /**
     * Set only by instance(); a Liveness built with the public constructor is not stored here.
     */
    private static Liveness instance;

    /**
     * All setup happens here rather than in init(), which is empty.
     */
    public Liveness(final Context context, ConfigBuilder configBuilder) {
        LivenessHelper.get().setFaceConfig(configBuilder);
        faceActionHandle = new FaceActionHandle();
        NetManager.getInstance().init();

        // Each engine load is queued on the shared executor with zero delay, so the constructor
        // returns without waiting, and a request issued right after construction may run before
        // the load ends.
        if (configBuilder.getLoadfmp()) {
            CommonThreadPoolFactory.getDefaultExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    // Loads the engine from two raw resources of the liveness library module.
                    FmpLivenessManager.getInstanse().init(context, R.raw.meg_face,
                            R.raw.meg_fmplive);
                }
            }, 0, TimeUnit.MILLISECONDS);
        }

        if (configBuilder.getLoadmegviifaceapp()) {
            CommonThreadPoolFactory.getDefaultExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    FaceAppManager.get(context).init();
                }
            }, 0, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stores a second configuration in LivenessHelper; when the flag is true,
     * LivenessHelper.getFaceConfig returns this one instead of the one set by the constructor.
     */
    public void setOtherFaceConfig(ConfigBuilder configBuilder, Boolean isDifferentConfig) {
        LivenessHelper.get().setFaceConfig(configBuilder, isDifferentConfig);
    }

    @Override
    public void init() {
    }

    /**
     * Only the first call builds the object; later calls return it unchanged and ignore their
     * context and configBuilder, so a changed config must go through setOtherFaceConfig or
     * updateFaceConfig.
     */
    public static Liveness instance(Context context, ConfigBuilder configBuilder) {
        if (instance == null) {
            synchronized (Liveness.class) {
                if (instance == null) {
                    instance = new Liveness(context, configBuilder);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until instance() has run once.
     */
    public static Liveness get() {
        return instance;
    }

    @Override
    public void updateFaceConfig(List<String> detectionsTypeList) {
        faceActionHandle.updateFaceConfig(detectionsTypeList);
    }

    @Override
    public void updateFaceConfig(ArrayList<DetectionsType> detectionsTypeList) {
        faceActionHandle.updateFaceConfig(detectionsTypeList);
    }

    @Override
    public void updateFaceConfig(boolean isAlertMotionImg) {
        faceActionHandle.updateFaceConfig(isAlertMotionImg);
    }

    @Override
    public void updateFaceConfig(PLFaceConfig faceConfig) {
        faceActionHandle.updateFaceConfig(faceConfig);
    }

    @Override
    public void setDetectOrientatiion(ScreenOrientation screenOrientation) {
        // The orientation goes through the handle's updateFaceConfig overload, so it is kept with
        // the other face settings.
        faceActionHandle.updateFaceConfig(screenOrientation);
    }

    @Override
    public void facePLDetectService(Context context, String requestNo, String transType, AuthRequestCall
            authRequestCall) {
        faceActionHandle.faceDetect(context, requestNo, transType, authRequestCall);
    }

    @Override
    public void verifyPLFaceService(Context context, VerifyFaceInfo user, AuthRequestCall authRequestCall) {
        // Same as the six-argument form with needSearch false, a threshold of 0 and an empty
        // photoBase64, which in turn adds an empty livePhoto.
        verifyPLFaceService(context, false, 0, "", user, authRequestCall);
    }

    @Override
    public void verifyPLFaceService(Context context, VerifyFaceInfo user, String photoBase64,
                                    AuthRequestCall authRequestCall) {
        // The caller's photoBase64 lands in the livePhoto position of the seven-argument form,
        // while that form's photoBase64 position receives an empty string.
        verifyPLFaceService(context, false, 0, "", user, photoBase64, authRequestCall);
    }

    @Override
    public void verifyPLFaceOnline(Context context, VerifyFaceInfo user, String photoPath,
                                   AuthRequestCall authRequestCall) {
        faceActionHandle.verifyPLFaceOnline(context, user, photoPath, authRequestCall);
    }

    @Override
    public void verifyPLFaceService(Context context, boolean needSearch, int searchThreshold, String photoBase64,
                                    VerifyFaceInfo user, AuthRequestCall authRequestCall) {
        // Adds an empty livePhoto and defers to the seven-argument form.
        verifyPLFaceService(context, needSearch, searchThreshold, photoBase64, user, "", authRequestCall);
    }

    public void comparePLfaceService(Context context, String requestNo, String livePhoto, String referencePhoto,
                                     AuthRequestCall authRequestCall) {
        // Uses the five-argument faceDetect, which takes two photos where facePLDetectService
        // passes a transaction type instead.
        faceActionHandle.faceDetect(context, requestNo, livePhoto, referencePhoto, authRequestCall);
    }

    @Override
    public void verifyPLFaceService(Context context, boolean needSearch, int searchThreshold,
                                    String photoBase64, VerifyFaceInfo user, String livePhoto,
                                    AuthRequestCall authRequestCall) {
        faceActionHandle.verifyPLFaceService(context, needSearch, searchThreshold, photoBase64, user, livePhoto,
                authRequestCall);
    }

    @Override
    public void searchPLFaceService(Context context, SearchFaceInfo searchFaceInfo, AuthRequestCall authRequestCall) {
        faceActionHandle.searchPLFaceService(context, searchFaceInfo, authRequestCall);
    }
}
