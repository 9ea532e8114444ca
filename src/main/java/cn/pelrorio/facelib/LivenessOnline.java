/*
 * Runs one online face verification from a stored photo: it checks the path, prepares a fresh
 * FaceActionHandle, reads the callback from LivenessHelper, makes a new serial number, compresses
 * the image and sends the compressed file as an "access_face_online" request. Failures before
 * sending go to the callback and are logged as a transaction record built from the fields saved
 * for the current call. Those fields live on a singleton, so all calls share them and overlapping
 * calls overwrite each other's values.
 */
package cn.pelrorio.facelib;

import android.content.Context;
import android.text.TextUtils;

import cn.pelrorio.facelib.handle.FaceActionHandle;
import cn.pelrorio.facelib.impl.AuthRequestCall;
import cn.pelrorio.facelib.luban.FileUtils;
import cn.pelrorio.facelib.luban.Luban;
import cn.pelrorio.facelib.luban.OnCompressListener;
import cn.pelrorio.facelib.model.ResponseDetail;
import cn.pelrorio.facelib.model.TranseRecord;
import cn.pelrorio.facelib.model.VerifyFaceInfo;
import cn.pelrorio.facelib.netcore.model.FaceResult;
import cn.pelrorio.facelib.netcore.model.Result;
import cn.pelrorio.facelib.netcore.model.ResultCode;
import cn.pelrorio.facelib.netcore.utils.Logger;
import cn.pelrorio.facelib.util.BizUtil;

import com.google.gson.Gson;
import com.megvii.livenesslib.R;

import java.io.File;
import java.util.Calendar;

public class LivenessOnline {
    /**
     * Kept from the first get() call for the singleton's whole life; checkContext only tests it
     * for null.
     */
    private Context mContext;
    private FaceActionHandle actionHandle;
    private static LivenessOnline instance;
    /**
     * 请求结果回调
     */
    private AuthRequestCall authRequestCall;
    private String organId;
    private String userId;
    private String serino;
    private String detectTranseType;

    public LivenessOnline(Context context) {
        this.mContext = context;
        // Runs once, when the singleton is first built.
        FileUtils.deleteFile(context);
    }

    /**
     * Later calls ignore their context argument.
     */
    public static LivenessOnline get(Context context) {
        if (instance == null) {
            synchronized (LivenessOnline.class) {
                if (instance == null) {
                    instance = new LivenessOnline(context);
                }
            }
        }

        return instance;
    }

    public void verifyFaceOnline(VerifyFaceInfo user, String photoPath) {
        // Returns before the per-call fields are set, so the failure uses whatever callback,
        // handle and serial number a previous call left; on the very first call they are null, so
        // no callback fires and no record is sent.
        if (TextUtils.isEmpty(photoPath)) {
            handlerFailure(R.string.novalidframeCompare, ResultCode.ERROR_INVALID_FACE, "");
            return;
        }
        actionHandle = new FaceActionHandle();
        // The callback must be registered in LivenessHelper before this call, or results have
        // nowhere to go.
        authRequestCall = LivenessHelper.get().getAuthCallback();
        serino = BizUtil.generateSerino();

        // A null user keeps the user and organisation ids from the previous call in the record.
        if (user != null) {
            userId = user.getUserid();
            organId = user.getTransorgid();
        }
        detectTranseType = "14";
        accessOnline(user, photoPath);
    }

    private void accessOnline(VerifyFaceInfo user, String photoPath) {
        boolean checkContext = checkContext();
        if (!checkContext) {
            return;
        }
        // The listener reads actionHandle and authRequestCall from the fields when it fires, so a
        // newer verifyFaceOnline call started during compression changes which handle and callback
        // this result reaches.
        Luban.with(mContext).load(new File(photoPath)).ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Logger.i("图像开始压缩：" + photoPath);
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (null != actionHandle && checkContext()) {
                            actionHandle.faceRequest(null, "access_face_online", user, file, null, authRequestCall);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("图像压缩失败：" + e.getMessage());
                        handlerFailure(R.string.photo_compress_failed, ResultCode.ERROR_INVALID_FACE, "");
                    }
                }).launch();
    }

    /**
     * 记录请求结果
     **********/
    private void recordRequest(ResponseDetail responseDetail) {
        TranseRecord transeRecord = new TranseRecord();
        transeRecord.setUserid(userId);
        transeRecord.setTransorgid(organId);
        transeRecord.setTranstype(detectTranseType);
        transeRecord.setSerino(serino);
        // The response detail is stored as a JSON string inside the record.
        String responseDetailStr = new Gson().toJson(responseDetail);
        transeRecord.setResponsedetail(responseDetailStr);
        if (null != actionHandle) {
            actionHandle.transeRecordService(null, transeRecord, false);
        }
    }

    private void handlerFailure(int msgId, String errorCode, String desc) {
        boolean checkContext = checkContext();
        if (!checkContext) {
            return;
        }
        // The message text is looked up first, so msgId must name a valid string resource.
        String errorMessage = mContext.getResources().getString(msgId);
        if (null != authRequestCall) {
            Result res = new Result();
            res.setError(desc);
            res.setSerino(serino);
            FaceResult faceResult = new FaceResult();
            faceResult.setCode(errorCode).setMsg(errorMessage).setResult(res);
            authRequestCall.onAuthFailure(faceResult);
        }
        ResponseDetail tmpResponseDetail = new ResponseDetail();
        tmpResponseDetail.setCode(errorCode).setMessage(errorMessage).setTimestamp(Calendar.getInstance().getTimeInMillis());
        recordRequest(tmpResponseDetail);
    }

    private boolean checkContext() {
        if (mContext == null)
            return false;
        else
            return true;
    }
}
