/*
 * Builds the authenticated calls to the face service and hands them to the RequestDao singleton,
 * reading client settings from the ConfigBuilder and the token from LivenessHelper. The token
 * request uses a Basic header with client-credentials parameters. Every other call uses a Bearer
 * header with the stored access token. Verify, search and record report ERROR_INVALID_TOKEN
 * through the callback when no token is stored. Those three stamp the client id on their payload,
 * verify and record also attach an RSA-encrypted AES key, and the signature keyed by the client
 * secret is computed last.
 */
package cn.pelrorio.facelib.handle;

import cn.pelrorio.facelib.LivenessHelper;
import cn.pelrorio.facelib.config.ConfigBuilder;
import cn.pelrorio.facelib.impl.IRequest;
import cn.pelrorio.facelib.model.SearchFaceInfo;
import cn.pelrorio.facelib.model.TokenModel;
import cn.pelrorio.facelib.model.TranseRecord;
import cn.pelrorio.facelib.model.VerifyFaceInfo;
import cn.pelrorio.facelib.netcore.dao.RequestDao;
import cn.pelrorio.facelib.netcore.impl.ResultCallBack;
import cn.pelrorio.facelib.netcore.model.FaceResponse;
import cn.pelrorio.facelib.netcore.model.ResultCode;
import cn.pelrorio.facelib.util.BizUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RequestHandle implements IRequest {

    @Override
    public void takeToken(ResultCallBack callBack) {
        // The token request is a client-credentials grant with scope "all" and a fixed
        // versionCode. The Basic credentials come from BizUtil.getTokenAuthorization on the same
        // config, so the config must already be set.
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        String au = BizUtil.getTokenAuthorization(config);
        String authorization = "Basic ".concat(au);
        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", authorization);
        Map<String, String> param = new HashMap<String, String>();
        param.put("client_id", config.getClientId());
        param.put("client_secret", config.getClientSecret());
        param.put("scope", "all");
        param.put("grant_type", "client_credentials");
        param.put("versionCode", "1.0.16");
        RequestDao.getInstance().takeToken(param,header,callBack);
    }

    @Override
    public void checkToken(ResultCallBack callBack) {
        TokenModel tokenModel = LivenessHelper.get().getTokenModel();
        // With no stored token the check is skipped and the callback is never called.
        if (tokenModel == null)
            return;
        String tokenNo = tokenModel.getAccess_token();
        String tk = tokenNo;
        String authorization = "Bearer ".concat(tk);
        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", authorization);
        Map<String, String> param = new HashMap<String, String>();
        // The token goes both into the Bearer header and into the "token" parameter.
        param.put("token", tokenNo);
        RequestDao.getInstance().checkToken(param,header,callBack);
    }

    @Override
    public void verifyFace(VerifyFaceInfo data, File compareFile1, ResultCallBack callBack) {
        // The single-file form passes null as the second comparison file.
        verifyFace(data, compareFile1, null, callBack);
    }

    /**
     * Signs the verification request, encrypting the AES key with the configured public key.
     */
    @Override
    public void verifyFace(VerifyFaceInfo data, File compareFile1, File compareFile2, ResultCallBack callBack) {
        TokenModel tokenModel = LivenessHelper.get().getTokenModel();
        // Without a stored token the request is not sent and the callback gets a token failure.
        if (tokenModel == null) {
            callBack.onResultFailure(new FaceResponse().setCode(ResultCode.ERROR_INVALID_TOKEN)
                    .setMsg(BizUtil.getErrorMsgByCode(ResultCode.ERROR_INVALID_TOKEN)));
            return;
        }
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        // The client id is written onto the caller's object, so data is changed even if a later
        // step fails.
        data.setClientid(config.getClientId());

        String authorization = "Bearer ".concat(tokenModel.getAccess_token());
        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", authorization);
        try {
            // An encryption failure is reported to the callback and the request is not signed or sent.
            data.setEncryptkey(BizUtil.encryptRSA(LivenessHelper.get().getAesKey(), config.getPubKey()));
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onResultFailure(new FaceResponse().setCode(ResultCode.ERROR_INVALID_PARAMETERS)
                    .setMsg(BizUtil.getErrorMsgByCode(ResultCode.ERROR_INVALID_PARAMETERS)));
            return;
        }
        // Signing comes after clientid and encryptkey are set, so every field the signer reads
        // holds its final value.
        data.setSign(BizUtil.getSignValue(data, config.getClientSecret()));
        // authSingle receives one or two files. compareFile2 is null when called through the
        // three-argument overload.
        RequestDao.getInstance().authSingle(data, compareFile1, compareFile2, header, callBack);
    }

    @Override
    public void searchFace(SearchFaceInfo data, File compareFile1, ResultCallBack callBack) {
        TokenModel tokenModel = LivenessHelper.get().getTokenModel();
        if (tokenModel == null) {
            callBack.onResultFailure(new FaceResponse().setCode(ResultCode.ERROR_INVALID_TOKEN)
                    .setMsg(BizUtil.getErrorMsgByCode(ResultCode.ERROR_INVALID_TOKEN)));
            return;
        }
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        data.setClientid(config.getClientId());

        String authorization = "Bearer ".concat(tokenModel.getAccess_token());
        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", authorization);
        // Search sends no encrypted key, unlike verify and record. The payload is signed right
        // after the client id is set and posted through authMulti with one photo.
        data.setSign(BizUtil.getSignValue(data,config.getClientSecret()));
        RequestDao.getInstance().authMulti(data, compareFile1, header, callBack);
    }

    @Override
    public void transRecord(TranseRecord transeRecord,  ResultCallBack callBack) {
        TokenModel tokenModel = LivenessHelper.get().getTokenModel();
        if (tokenModel == null) {
            callBack.onResultFailure(new FaceResponse().setCode(ResultCode.ERROR_INVALID_TOKEN)
                    .setMsg(BizUtil.getErrorMsgByCode(ResultCode.ERROR_INVALID_TOKEN)));
            return;
        }
        ConfigBuilder config = LivenessHelper.get().getFaceConfig();
        // As in verifyFace, the record gets the client id, then the encrypted AES key, then its
        // signature, in that order.
        transeRecord.setClientid(config.getClientId());

        String authorization = "Bearer ".concat(tokenModel.getAccess_token());
        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", authorization);

        try {
            transeRecord.setEncryptkey(BizUtil.encryptRSA(LivenessHelper.get().getAesKey(), config.getPubKey()));
        } catch (Exception e) {
            e.printStackTrace();
            // An encryption failure reports ERROR_INVALID_PARAMETERS and the record is neither
            // signed nor uploaded.
            callBack.onResultFailure(new FaceResponse().setCode(ResultCode.ERROR_INVALID_PARAMETERS)
                    .setMsg(BizUtil.getErrorMsgByCode(ResultCode.ERROR_INVALID_PARAMETERS)));
            return;
        }
        transeRecord.setSign(BizUtil.getSignValue(transeRecord,config.getClientSecret()));
        RequestDao.getInstance().transeRecord(transeRecord, header, callBack);
    }
}
