package com.face.facelib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.pelrorio.facelib.Liveness;
import cn.pelrorio.facelib.LivenessHelper;
import cn.pelrorio.facelib.config.PLFaceConfig;
import cn.pelrorio.facelib.impl.AuthRequestCall;
import cn.pelrorio.facelib.model.VerifyFaceInfo;
import cn.pelrorio.facelib.netcore.model.FaceResult;
import cn.pelrorio.facelib.netcore.model.Result;
import cn.pelrorio.facelib.netcore.model.ResultCode;
import cn.pelrorio.facelib.util.BizUtil;

import org.json.JSONArray;

/**
 * The app's entry to face verification: init sets up the liveness library for the face server,
 * execute checks the page's request, opens the liveness screen, which captures a live face and has
 * the server compare it with the id card's photo, and hands the result with the request's data to
 * the listener.
 */
public class FaceUtil {
    private static final String CLIENT_ID = "bhtapp";
    private static final String CLIENT_SECRET = "bhtapp-face-secret";
    /** The face server's RSA public key (X.509, base64): wraps the AES key of each request. */
    private static final String PUB_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp4hYWpGIy6GlkmZJG+NQOFmDmDuAh5rnpV7s1UyMsaS0bVInWK1Nxrhj8cW8q85aw8l5v9py+RoZRCOBROXrw25Cypx921P53RafQeMqIECeNOamAx/XnRG6qPcgqhCvy5xMwFdmvueaS2f621d+Vb0+u4ZV0ZTkirx/epy8++PIgaZgzE+P4S00HXwvo+DU2Lwgsgn+2yBIqga5gdZN2LWo5jtQeueo/A3LiLdH3ZxU7sRtA5TuKQwyEdSRgOHIU03VRN1rKZwLiIK3XJBjZg7Tt3IgouSghetWSa3PiD1e6Ox0uZvMnMKtugUo5IqTgZcrh9MaofE0hjaH8tgRDwIDAQAB";
    private static final String FACE_URL = "http://203.0.113.10:9300/";
    /** Seconds the liveness screen waits for a live face. */
    private static final int TIMEOUT = 30;

    public interface OnFaceVerifyResultListener {
        void onFaceVerifyResult(FaceResult result, FaceData faceData);
    }

    public static void init(Context context) {
        Liveness.instance(context, new PLFaceConfig(CLIENT_ID, CLIENT_SECRET, PUB_KEY)
                .url(System.getProperty("bht.server", FACE_URL)).timeout(TIMEOUT).config());
    }

    /**
     * json[1] holds the request: idCard, name, phone, userId, channel, accessToken. A request
     * without an id card is refused with code "1".
     */
    public static void execute(Activity activity, JSONArray json, final OnFaceVerifyResultListener listener) {
        final FaceData faceData = new FaceData(json.optJSONObject(1));
        if (TextUtils.isEmpty(faceData.getIdCard())) {
            listener.onFaceVerifyResult(new FaceResult(ResultCode.ERROR_INVALID_PARAMETERS,
                    BizUtil.getErrorMsgByCode(ResultCode.ERROR_INVALID_PARAMETERS), null), faceData);
            return;
        }
        LivenessHelper.get().setDetectionResult(null);
        VerifyFaceInfo info = new VerifyFaceInfo();
        info.setSerino(BizUtil.generateSerino());
        info.setIdno(faceData.getIdCard());
        info.setUsername(faceData.name);
        info.setUserid(faceData.getUid());
        Liveness.get().verifyPLFaceService(activity, info, new AuthRequestCall() {
            @Override
            public void onAuthSuccess(FaceResult model) {
                deliver(model);
            }

            @Override
            public void onAuthFailure(FaceResult model) {
                deliver(model);
            }

            private void deliver(FaceResult model) {
                Result captured = LivenessHelper.get().getDetectionResult();
                if (model.getResult() != null && captured != null) {
                    model.getResult().setHeadImage(captured.getHeadImage());
                }
                listener.onFaceVerifyResult(model, faceData);
            }
        });
    }
}
