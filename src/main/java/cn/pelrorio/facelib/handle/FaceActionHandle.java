/*
 * Implements the face-verification actions: it opens the liveness screen, sends token-gated
 * network calls through a RequestHandle, and edits the shared liveness configuration. The token,
 * the auth callback and the ConfigBuilder all live in the LivenessHelper singleton, and the
 * request side reads the token from there, so a token has to be fetched and stored before a
 * verify, search or record upload. faceRequest fetches a token and then picks a verify or search
 * request by business type. Those request callbacks report to the AuthRequestCall, delete the
 * captured photo and close the activity. Each updateFaceConfig overload reads the ConfigBuilder
 * from LivenessHelper, changes it and writes it back, and only logs when no SDK config has been
 * set.
 */
package cn.pelrorio.facelib.handle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.pelrorio.facelib.LivenessHelper;
import cn.pelrorio.facelib.LivenessOnline;
import cn.pelrorio.facelib.config.ConfigBuilder;
import cn.pelrorio.facelib.config.DetectionsType;
import cn.pelrorio.facelib.config.PLFaceConfig;
import cn.pelrorio.facelib.config.ScreenOrientation;
import cn.pelrorio.facelib.impl.AuthRequestCall;
import cn.pelrorio.facelib.impl.IFaceAction;
import cn.pelrorio.facelib.model.CheckTokenModel;
import cn.pelrorio.facelib.model.SearchFaceInfo;
import cn.pelrorio.facelib.model.TokenModel;
import cn.pelrorio.facelib.model.TranseRecord;
import cn.pelrorio.facelib.model.VerifyFaceInfo;
import cn.pelrorio.facelib.netcore.impl.ResultCallBack;
import cn.pelrorio.facelib.netcore.model.FaceResponse;
import cn.pelrorio.facelib.netcore.model.Result;
import cn.pelrorio.facelib.netcore.model.ResultCode;
import cn.pelrorio.facelib.netcore.utils.Logger;
import cn.pelrorio.facelib.util.BizUtil;
import cn.pelrorio.facelib.util.ValueUtil;

import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.IFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceActionHandle implements IFaceAction {
    /**
     * Created once in the constructor and used for every token, token-check, verify, search and
     * record request this handle sends.
     */
    private RequestHandle requestHandle;

    public FaceActionHandle() {
        this.requestHandle = new RequestHandle();
    }


    @Override
    public void takeToken() {
        // An empty type with a null activity, info, files and callback means a successful token is
        // only stored and logged, and a failure is only logged, because there is no callback or
        // activity to notify.
        faceRequest(null,"",null,null,null,null);
    }

    /**
     * Fetches a token and then routes by type. "access_face", "local_compare" and
     * "access_face_online" send baseInfo as a VerifyFaceInfo with both files. "search_face" sends
     * it as a SearchFaceInfo with only compareFile1. Any other non-empty type just stores the
     * token. baseInfo must match the type, because a mismatched object throws ClassCastException
     * inside the success callback.
     */
    public void faceRequest(final Activity ctx, final String type,final Object baseInfo, final File compareFile1, final File compareFile2, final AuthRequestCall authRequestCall){
        requestHandle.takeToken(new ResultCallBack<TokenModel>() {
            @Override
            public void onResultSuccess(FaceResponse<TokenModel> result) {
                // The token must be stored before dispatch, because the verify and search requests
                // read it from LivenessHelper and report a token failure if it is null.
                LivenessHelper.get().setTokenModel(result.getResult());
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("access_face") || type.equals("local_compare") || type.equals("access_face_online")) {
                        verifyPLFaceRequest(ctx, (VerifyFaceInfo) baseInfo, compareFile1, compareFile2, authRequestCall);
                    }else if(type.equals("search_face")){
                        searchPLFaceRequest(ctx, (SearchFaceInfo) baseInfo, compareFile1, authRequestCall);
                    }
                }else{
                    // no pending request, token was only being initialised
                    Logger.i("Token\u521d\u59cb\u5316\u6210\u529f");
                }
            }

            @Override
            public void onResultFailure(FaceResponse<TokenModel> result) {
                Logger.e("Token\u521d\u59cb\u5316\u5931\u8d25:"+result.getMsg());
                if(authRequestCall!=null){
                    final FaceResponse response = new FaceResponse();
                    // On token failure the caller gets ERROR_INVALID_TOKEN with the server message
                    // appended, and the activity is closed, so no verify or search request is ever
                    // sent.
                    response.setCode(ResultCode.ERROR_INVALID_TOKEN).setMsg("\u521d\u59cb\u5316\u6821\u9a8c\u5931\u8d25:"+result.getMsg());
                    authRequestCall.onAuthFailure(BizUtil.responseToResult(response));
                }
                if (ctx != null) {
                    ctx.finish();
                }
            }

        });
    }

    @Override
    public void checkToken() {
        // Success is ignored and failure is only logged. If no token is stored, the request handle
        // returns without calling back at all.
        requestHandle.checkToken(new ResultCallBack<CheckTokenModel>() {
            @Override
            public void onResultSuccess(FaceResponse<CheckTokenModel> result) {
            }

            @Override
            public void onResultFailure(FaceResponse<CheckTokenModel> result) {
                Logger.e(result.getMsg());
            }
        });
    }

    @Override
    public void faceDetect(Context ctx, String apiKey, String apiSecret, AuthRequestCall authRequestCall) {
        // The callback is stored in LivenessHelper before the screen opens, in "detection" mode
        // with no ID card URL.
        LivenessHelper.get().setAuthCallback(authRequestCall);
        LivenessActivity.open(ctx,"detection", apiKey, apiSecret);
    }

    public void faceDetect(Context context, String apiKey, String apiSecret, String mIDCardURL, AuthRequestCall authRequestCall) {
        // Same as the detection overload, except that it opens in "local_compare" mode and passes
        // the ID card URL along.
        LivenessHelper.get().setAuthCallback(authRequestCall);
        LivenessActivity.open(context, "local_compare",apiKey, apiSecret, mIDCardURL);
    }

    /**
     * Opens the liveness screen for the given business type.
     */
    private void faceDetect(Context ctx, String type, boolean isApp, int actionNum, String bizNoUseOnline, Object baseInfo, String serino, AuthRequestCall authRequestCall) {
        // A null context skips everything, including storing the callback, so the caller receives
        // no result.
        if(ctx!=null) {
            LivenessHelper.get().setAuthCallback(authRequestCall);
            LivenessActivity.open(ctx, isApp, actionNum, bizNoUseOnline, type, baseInfo, serino);
        }
    }

    @Override
    public void verifyPLFaceService(Context ctx,boolean isApp, int actionNum, String bizNoUseOnline,VerifyFaceInfo baseInfo, String serino, AuthRequestCall authRequestCall) {
        // Verification uses type "access_face", the same string that faceRequest routes to
        // verifyPLFaceRequest.
        faceDetect(ctx,"access_face", isApp, actionNum, bizNoUseOnline ,(Object) baseInfo,serino, authRequestCall);
    }

    @Override
    public void searchPLFaceService(Context ctx,SearchFaceInfo baseInfo, AuthRequestCall authRequestCall) {
        // Search has no app, action-count, business-number or serial options, so it passes false,
        // 0 and empty strings for them.
        faceDetect(ctx,"search_face", false, 0, "",(Object) baseInfo,"",authRequestCall);
    }

    @Override
    public void verifyPLFaceOnline(Context ctx, VerifyFaceInfo baseInfo,String photoPath,AuthRequestCall authRequestCall) {
        // Online verification skips the liveness screen and hands the photo path straight to
        // LivenessOnline.
        LivenessHelper.get().setAuthCallback(authRequestCall);
        LivenessOnline.get(ctx).verifyFaceOnline(baseInfo,photoPath);
    }


    /**
     * Fetches a token and then uploads the transaction record.
     *
     * @param isErrorRecord when true the activity is kept open after a successful upload
     */
    @Override
    public void transeRecordService(final Activity ctx, final TranseRecord transeRecord, final boolean isErrorRecord) {
        // Each upload fetches a fresh token first. If the token result is null, transRecord
        // reports a token failure, which closes the activity.
        requestHandle.takeToken(new ResultCallBack<TokenModel>() {
            @Override
            public void onResultSuccess(FaceResponse<TokenModel> result) {
                LivenessHelper.get().setTokenModel(result.getResult());
                Logger.i("Token\u521d\u59cb\u5316\u6210\u529f");
                // The upload starts only after the fresh token is stored, because transRecord
                // reads the token from LivenessHelper.
                requestHandle.transRecord(transeRecord, new ResultCallBack() {
                    @Override
                    public void onResultSuccess(FaceResponse result) {
                        Logger.e(result.toString());
                        if (ctx != null) {
                            if(!isErrorRecord) {
                                ctx.finish();
                            }
                        }
                    }

                    @Override
                    public void onResultFailure(FaceResponse result) {
                        // A failed upload closes the activity whatever isErrorRecord is. The flag
                        // only matters after a successful upload.
                        Logger.e(result.toString());
                        if (ctx != null) {
                            ctx.finish();
                        }
                    }
                });
            }

            @Override
            public void onResultFailure(FaceResponse<TokenModel> result) {
                Logger.e("Token\u521d\u59cb\u5316\u5931\u8d25:"+result.getMsg());
                if (ctx != null) {
                    ctx.finish();
                }
            }

        });
    }


    @Override
    public void updateFaceConfig(List<String> detectionsTypes) {
        // A null or empty list leaves the config untouched.
        if(detectionsTypes == null || detectionsTypes.size()==0){
            return;
        }
        ArrayList<DetectionsType> types = new ArrayList<>();
        for(int i = 0;i<detectionsTypes.size();i++){
            // Each entry must be a decimal number string. A non-numeric entry makes
            // Integer.valueOf throw NumberFormatException.
            int d = Integer.valueOf(detectionsTypes.get(i));
            // Any value above 4 aborts the whole update. For ["2","5"], MOUTH is added, then 5
            // logs an error and returns with the config unchanged. Values of 4 or less, including
            // 0 and negatives, go through takeDetection.
            if(d>4){
                Logger.e("\u66f4\u65b0\u6d3b\u4f53\u52a8\u4f5c\u5931\u8d25:\u5b9a\u4e49\u7684\u679a\u4e3e\u503c\u4e0d\u5728\u52a8\u4f5c\u8303\u56f4\u4e4b\u5185");
                return;
            }else{
                types.add(takeDetection(d));
            }
        }
        if(types.size()==0){
            return;
        }
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        if (null == config) {
            Logger.e("\u66f4\u65b0\u6d3b\u4f53\u52a8\u4f5c\u5931\u8d25:\u672a\u521d\u59cb\u5316SDK");
            return;
        } else {
            // For ["1","3"] the list handed to setActions is [BLINK, POS_YAW].
            config.setActions(types);
            LivenessHelper.get().setFaceConfig(config);
        }
    }

    @Override
    public void updateFaceConfig(ArrayList<DetectionsType> detectionsTypes) {
        // Same as the string overload, but the enum values are taken as given with no range check.
        if(detectionsTypes == null || detectionsTypes.size()==0){
            return;
        }
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        if (null == config) {
            Logger.e("\u66f4\u65b0\u6d3b\u4f53\u52a8\u4f5c\u5931\u8d25:\u672a\u521d\u59cb\u5316SDK");
            return;
        } else {
            config.setActions(detectionsTypes);
            LivenessHelper.get().setFaceConfig(config);
        }
    }

    @Override
    public void updateFaceConfig(boolean isApp) {
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        if (null == config) {
            Logger.e("\u66f4\u65b0\u6d3b\u4f53\u52a8\u4f5c\u5931\u8d25:\u672a\u521d\u59cb\u5316SDK");
            return;
        } else {
            // The isApp flag is stored as the config's silentable setting.
            config.setSilentable(isApp);
            LivenessHelper.get().setFaceConfig(config);
        }
    }

    @Override
    public void updateFaceConfig(ScreenOrientation screenOrientation) {
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        if (null == config) {
            Logger.e("\u66f4\u65b0\u6d3b\u4f53\u52a8\u4f5c\u5931\u8d25:\u672a\u521d\u59cb\u5316SDK");
            return;
        } else {
            config.setDetectOrientation(screenOrientation);
            LivenessHelper.get().setFaceConfig(config);
        }
    }

    @Override
    public void updateFaceConfig(PLFaceConfig plFaceConfig) {
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        if (null == config) {
            Logger.e("\u66f4\u65b0\u6d3b\u4f53\u52a8\u4f5c\u5931\u8d25:\u672a\u521d\u59cb\u5316SDK");
            return;
        } else {
            // Merges field by field: an empty string, a zero number or a null object in
            // plFaceConfig keeps the current value, otherwise the new one wins. Timeout is the
            // only scaled field, multiplied by 1000, so 30 becomes 30000, while 0 keeps the
            // current timeout unscaled. actionNum stores the enum's detections number. loadfmp and
            // loadmegviifaceapp are copied with no fallback. For logable and silentable, both
            // branches yield plFaceConfig's flag. plFaceConfig itself must not be null.
            config.setClientId(TextUtils.isEmpty(plFaceConfig.getClientId())?config.getClientId():plFaceConfig.getClientId())
                    .setClientSecret(TextUtils.isEmpty(plFaceConfig.getClientSecret())?config.getClientSecret():plFaceConfig.getClientSecret())
                    .setPubKey(TextUtils.isEmpty(plFaceConfig.getPubKey())?config.getPubKey():plFaceConfig.getPubKey())
                    .setUrl(TextUtils.isEmpty(plFaceConfig.getUrl())?config.getUrl():plFaceConfig.getUrl())
                    .setScoreThreshold(plFaceConfig.getScoreThreshold()==0.0 ?config.getScoreThreshold():plFaceConfig.getScoreThreshold())
                    .setTimeout((plFaceConfig.getTimeout()==0) ?config.getTimeout(): (plFaceConfig.getTimeout()*1000))
                    .setActionNum( (plFaceConfig.getActionNum()==null) ?config.getActionNum():plFaceConfig.getActionNum().getDetectionsNum())
                    .setActions( (plFaceConfig.getActions()==null || plFaceConfig.getActions().size()==0) ?config.getActions():plFaceConfig.getActions())
                    .setLogable((plFaceConfig.isLogable()==config.isLogable()) ?config.isLogable():plFaceConfig.isLogable())
                    .setCacheTime((plFaceConfig.getCacheTime()==0) ?config.getCacheTime():plFaceConfig.getCacheTime())
                    .setSilentable((plFaceConfig.isSilentable()==config.isSilentable()) ?config.isSilentable():plFaceConfig.isSilentable())
                    .setDetectOrientation((plFaceConfig.getDetectOrientation()==null) ?config.getDetectOrientation():plFaceConfig.getDetectOrientation())
                    .setLoadfmp(plFaceConfig.getLoadfmp())
                    .setLoadmegviifaceapp(plFaceConfig.getLoadmegviifaceapp());
            LivenessHelper.get().setFaceConfig(config);
        }
    }

    /**
     * Maps 1 to BLINK, 2 to MOUTH, 3 to POS_YAW and 4 to POS_PITCH. Any other number, such as 0 or
     * -1, also falls back to POS_PITCH.
     */
    private DetectionsType takeDetection(int detectionsNum){
        switch (detectionsNum){
            case 1:
                return DetectionsType.BLINK;
            case 2:
                return DetectionsType.MOUTH;
            case 3:
                return DetectionsType.POS_YAW;
            case 4:
                return DetectionsType.POS_PITCH;
        }
        return DetectionsType.POS_PITCH;
    }

    /**
     * Sends the captured photo for verification; on success the photo is cached for the user.
     */
    private void verifyPLFaceRequest(final Activity ctx, final VerifyFaceInfo data, final File compareFile1, final File compareFile2, final AuthRequestCall authRequestCall) {

        requestHandle.verifyFace(data, compareFile1, compareFile2, new ResultCallBack<Result>() {
            @Override
            public void onResultSuccess(FaceResponse<Result> result) {
                if(ctx !=null){
                    // copyFile returns a path. Only when that path differs from the original photo
                    // path is the copy treated as a new cache entry: its cache time is refreshed
                    // and the path is saved under "photo_" plus the user id.
                    String filePath = IFile.copyFile(ctx,data.getUserid(),compareFile1.getAbsolutePath());
                    if(!filePath.equals(compareFile1.getAbsolutePath())){
                        BizUtil.upateCacheTime (ctx,data.getUserid());
                        ValueUtil.putValue(ctx,"photo_"+data.getUserid(),filePath);
                    }
                }
                if(authRequestCall!=null){
                    // The serial number from the request info is set on the result before the
                    // result is converted and passed to the caller.
                    setSerino(result,data.getSerino());
                    authRequestCall.onAuthSuccess(BizUtil.responseToResult (result));
                }
                if(ctx !=null){
                    // The original capture is deleted only after the copy step, since copyFile
                    // reads from it.
                    IFile.deleteFile(compareFile1);
                    ctx.finish();
                }
            }

            @Override
            public void onResultFailure(FaceResponse<Result> result) {

                IFile.deleteFile(compareFile1);
                if(authRequestCall!=null){
                    setSerino(result,data.getSerino());
                    authRequestCall.onAuthFailure(BizUtil.responseToResult (result));
                }
                if(ctx !=null){
                    IFile.deleteFile(compareFile1);
                    ctx.finish();
                }
                Logger.e(result.getMsg());
            }

        });
    }

    /**
     * Sends the captured photo for a face search.
     */
    private void searchPLFaceRequest(final Activity ctx, final SearchFaceInfo data, final File compareFile, final AuthRequestCall authRequestCall){
        // Unlike verification, the photo is deleted first in both outcomes and nothing is cached.
        // ctx must not be null here, because finish is called without a check.
        requestHandle.searchFace(data, compareFile, new ResultCallBack<Result>() {
            @Override
            public void onResultSuccess(FaceResponse<Result> result) {
                IFile.deleteFile(compareFile);
                if(authRequestCall!=null){
                    setSerino(result,data.getSerino());
                    authRequestCall.onAuthSuccess(BizUtil.responseToResult (result));
                }
                ctx.finish();
            }

            @Override
            public void onResultFailure(FaceResponse<Result> result) {
                IFile.deleteFile(compareFile);
                if(authRequestCall!=null){
                    setSerino(result,data.getSerino());
                    authRequestCall.onAuthFailure(BizUtil.responseToResult (result));
                }
                Logger.e(result.getMsg());
                ctx.finish();
            }
        });
    }

    /**
     * A null response, or a response without a result, is skipped.
     */
    private void setSerino(FaceResponse<Result> faceResponse,String serino){
        if(faceResponse!=null && faceResponse.getResult()!=null){
            // The response is changed in place, so the serial reaches the caller through
            // BizUtil.responseToResult.
            faceResponse.getResult().setSerino(serino);
        }
    }

    private void tokenRetry(Activity ctx){
    }
}
