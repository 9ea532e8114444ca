/*
 * Gives one public method per backend call. Each picks a route from ApiRoute, wraps the caller's
 * ResultCallBack in a JsonCallback typed to the expected result model, and hands off to the
 * matching BaseDao helper. Callers reach it through a lazily created shared instance.
 */
package cn.pelrorio.facelib.netcore.dao;

import cn.pelrorio.facelib.model.CheckTokenModel;
import cn.pelrorio.facelib.model.SearchFaceInfo;
import cn.pelrorio.facelib.model.SearchFaceResult;
import cn.pelrorio.facelib.model.TokenModel;
import cn.pelrorio.facelib.model.TranseRecord;
import cn.pelrorio.facelib.model.VerifyFaceInfo;
import cn.pelrorio.facelib.model.VerifyFaceResult;
import cn.pelrorio.facelib.netcore.impl.JsonCallback;
import cn.pelrorio.facelib.netcore.impl.ResultCallBack;
import cn.pelrorio.facelib.netcore.model.BaseResultModel;

import java.io.File;
import java.util.Map;

/**
 * <pre>
 *     desc   : 请求中心
 * </pre>
 */

public class RequestDao extends BaseDao {

    private static RequestDao instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static RequestDao getInstance() {
        if (instance == null) {
            instance = new RequestDao();
        }

        return instance;
    }

    /**
     * 获取Token
     */
    public void takeToken(Map<String, String> map, Map<String, String> header, final ResultCallBack<TokenModel> back) {

        // The empty braces create an anonymous subclass, so the type argument TokenModel is kept
        // in its generic superclass and can be read at runtime; the calls below follow the same
        // pattern.
        safetyInvoke(TOKEN, map, header, new JsonCallback<TokenModel>(back) {
        });

    }

    /**
     * 校验Token
     */
    public void checkToken(Map<String, String> map, Map<String, String> header, final ResultCallBack<CheckTokenModel> back) {
        safetyInvoke(TOKEN_CHECK, map, header, new JsonCallback<CheckTokenModel>(back) {
        });
    }

    /**
     * 单人验证
     */
    public void authSingle(VerifyFaceInfo baseinfo, File file1, File file2, Map<String, String> header, final ResultCallBack<VerifyFaceResult> back) {
        // authSingle and authMulti post to the same route, and only the multipart fields built in
        // BaseDao tell them apart.
        authSingleInvoke(TRANSMIT3W, header, baseinfo, file1, file2, new JsonCallback<VerifyFaceResult>(back) {
        });

    }

    /**
     * 多次验证
     */
    public void authMulti(SearchFaceInfo baseinfo, File file1, Map<String, String> header, final ResultCallBack<SearchFaceResult> back) {
        authMultiInvoke(TRANSMIT3W, header, baseinfo, file1, new JsonCallback<SearchFaceResult>(back) {
        });

    }

    /**
     * 通行记录上报
     */
    public void transeRecord(TranseRecord baseinfo, Map<String, String> header, final ResultCallBack<BaseResultModel> back) {
        // No anonymous subclass is created here, so the inferred BaseResultModel argument exists
        // only at compile time.
        transeInvoke(TRANSRECORD, header, baseinfo, new JsonCallback<>(back));

    }
}
