/*
 * Callback pair that hands back a FaceResult on success or on failure; AuthCallback implements
 * both with empty bodies, so callers override only what they need.
 */
package cn.pelrorio.facelib.impl;

import cn.pelrorio.facelib.netcore.model.FaceResult;

/**
 * 授权请求 CallBack
 */

public interface AuthRequestCall {

    void onAuthSuccess(FaceResult model);

    void onAuthFailure(FaceResult model);

    /** 请求结果回调 */
    class AuthCallback implements AuthRequestCall{

        @Override
        public void onAuthSuccess(FaceResult model) {

        }

        @Override
        public void onAuthFailure(FaceResult model) {

        }
    }
}
