/*
 * Retrofit interface that sends every request. It offers a form-encoded POST, a POST with a raw
 * body and a multipart upload, each sent to a relative route with caller-supplied headers and each
 * returning a Call of BaseResultModel.
 */
package cn.pelrorio.facelib.netcore.api;

import cn.pelrorio.facelib.netcore.model.BaseResultModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiService {

    /**
     * encoded = true keeps the slash in routes such as oauth/get_token from being escaped when the
     * route fills {route}.
     */
    @FormUrlEncoded
    @POST("{route}")
    Call<BaseResultModel> invokePost(@Path(value = "route", encoded = true) String route, @HeaderMap Map<String, String> headers,
                                     @FieldMap Map<String, String> dataHashMap);

    @POST("{route}")
    Call<BaseResultModel> invokePost(@Path(value = "route", encoded = true) String route, @HeaderMap Map<String, String> headers,
                                     @Body RequestBody body);

    @Multipart
    @POST("{route}")
    Call<BaseResultModel> upload(@Path(value = "route", encoded = true) String route, @HeaderMap Map<String, String> headers,
                                 @Part List<MultipartBody.Part> parts,
                                 @Part("description") RequestBody description);


}
