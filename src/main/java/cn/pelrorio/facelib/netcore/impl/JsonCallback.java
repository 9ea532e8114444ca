/*
 * Turns a Retrofit reply wrapped in BaseResultModel into a FaceResponse and hands it to a
 * ResultCallBack. onSuccessResponse checks the server code, parses the data field with Gson into
 * the type argument T, and getFaceResult copies it into the response, flattening verify and search
 * results into a Result with a "code:message" error text. Transport failures arrive in
 * onFailureResponse and are reported as ERROR_INVALID_NET. T is read back by reflection from the
 * generic superclass, so an instance is meant to be a subclass that fixes it, for example new
 * JsonCallback<TokenModel>(cb){}.
 */
package cn.pelrorio.facelib.netcore.impl;

import cn.pelrorio.facelib.model.SearchFaceResult;
import cn.pelrorio.facelib.model.TokenModel;
import cn.pelrorio.facelib.model.VerifyFaceResult;
import cn.pelrorio.facelib.netcore.model.BaseResultModel;
import cn.pelrorio.facelib.netcore.model.FaceResponse;
import cn.pelrorio.facelib.netcore.model.Result;
import cn.pelrorio.facelib.netcore.model.ResultCode;
import cn.pelrorio.facelib.util.BizUtil;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Response;

public class JsonCallback<T> extends BaseCallBack<BaseResultModel> implements ParameterizedType {
    /**
     * May be null; every delivery checks it first, so with a null receiver the results are simply
     * dropped.
     */
    private ResultCallBack resultCallBack;
    
    public JsonCallback(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }
    
    @Override
    void onSuccessResponse(Call<BaseResultModel> call, Response<BaseResultModel> response) {
        BaseResultModel result = response.body();
        String code = result.getCode();
        // Only code "0" counts as success. A success without data is reported with a null result.
        if (code.equals(ResultCode.SUCCESS)) {
            T data = null;
            if (result.getData() != null) {
                data = getResultOject(result);
            }
            if (resultCallBack != null) {
                resultCallBack.onResultSuccess(getFaceResult(code, result, data));
            }
        } else {
            // Replies with any other code still parse their data, then are reported with code
            // ERROR_SERVER instead of the server's own code, which getFaceResult keeps in the
            // error text.
            T data = null;
            if (result.getData() != null) {
                data = getResultOject(result);
            }
            FaceResponse faceResponse = getFaceResult(ResultCode.ERROR_SERVER, result, data);
            if (resultCallBack != null) {
                resultCallBack.onResultFailure(faceResponse);
            }
        }
    }
    
    /**
     * 配置返回结果类型
     *
     * @param code
     *         返回的错误码 7为服务端错误，其余服务端下发错误码往工具返回
     * @param model
     *         返回的结果
     * @param data
     *         范型生成的bean
     */
    private FaceResponse getFaceResult(String code, BaseResultModel model, T data) {
        FaceResponse faceResult = new FaceResponse();
        String msg = model.getMessage();
        // When code is ERROR_SERVER the error text uses the server's own code, e.g. server code
        // "1001" with message "bad" gives response code "7" and error "1001:bad".
        String newCode = code;
        if (code.equals(ResultCode.ERROR_SERVER)) {
            newCode = model.getCode();
        }
        faceResult.setCode(code).setMsg(model.getMessage());
        Result result = new Result();
        if (data instanceof VerifyFaceResult) {
            VerifyFaceResult verifyResult = (VerifyFaceResult) data;
            result.setScore(verifyResult.getScore());
            result.setError(newCode + ":" + msg);
            faceResult.setResult(result);
        } else if (data instanceof SearchFaceResult) {
            // Search fields are copied only when the server code itself is "0"; a failed search
            // carries just the error text.
            if (model.getCode().equals(ResultCode.SUCCESS)) {
                SearchFaceResult searchResult = (SearchFaceResult) data;
                result.setScore(searchResult.getScore());
                result.setUserNo(searchResult.getUserNo());
                result.setOrganId(searchResult.getOrgid());
                if (searchResult.getUserMsg() != null) {
                    result.setUserName(searchResult.getUserMsg().getCustomerName());
                }
            }
            result.setError(newCode + ":" + msg);
            faceResult.setResult(result);
        } else if (data instanceof TokenModel) {
            // On failure the raw data value is appended to the server message, so a token error
            // shows both in one string.
            msg = code.equals(ResultCode.SUCCESS) ? model.getMessage() :
                    model.getMessage().concat(String.valueOf(model.getData()));
            faceResult.setMsg(msg);
            faceResult.setResult(data);
        } else {
            faceResult.setResult(data);
        }
        return faceResult;
    }
    
    /**
     * gson解析返回结果
     */
    private T getResultOject(BaseResultModel result) {
        // Takes the first type argument of the direct generic superclass; Gson then builds an
        // object of that type from the data field.
        Type type = getActualTypeArguments()[0];
        return new Gson().fromJson(result.getData(), type);
    }
    
    @Override
    void onFailureResponse(Call<BaseResultModel> call, String errorText) {
        if (resultCallBack != null) {
            FaceResponse faceResult = new FaceResponse();
            Result result = new Result();
            result.setError(errorText);
            faceResult.setCode(ResultCode.ERROR_INVALID_NET).setMsg(BizUtil.getErrorMsgByCode(ResultCode.ERROR_INVALID_NET)).setResult(result);
            resultCallBack.onResultFailure(faceResult);
        }
    }
    
    @Override
    public Type[] getActualTypeArguments() {
        // Gives the type arguments only when the runtime class's superclass is parameterized; a
        // plain Class superclass throws instead.
        Type suiperType = getClass().getGenericSuperclass();
        if (suiperType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // 获取父类的范型参数
        return ((ParameterizedType) suiperType).getActualTypeArguments();
    }
    
    @Override
    public Type getOwnerType() {
        return null;
    }
    
    @Override
    public Type getRawType() {
        return null;
    }
}
