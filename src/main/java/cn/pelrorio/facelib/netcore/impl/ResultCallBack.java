/*
 * Receiver for parsed server replies, with separate success and failure methods.
 */
package cn.pelrorio.facelib.netcore.impl;

import cn.pelrorio.facelib.netcore.model.FaceResponse;

public interface ResultCallBack<T> {
    public void onResultSuccess(FaceResponse<T> response);
    
    public void onResultFailure(FaceResponse<T> response);
}
