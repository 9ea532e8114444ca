/*
 * Declares the Retrofit endpoints the app calls, each returning a Call that the caller enqueues or
 * executes. Relative paths resolve against the base URL set on the Retrofit builder. The Test
 * variants take an @Url argument that replaces that path for the request. Token-protected calls
 * send the token in a header named token, along with a JSON RequestBody the caller builds.
 */
package com.zalderel.bhtapp.inter;

import com.zalderel.bhtapp.enty.AshEnty;
import com.zalderel.bhtapp.enty.GuideEnty;
import com.zalderel.bhtapp.enty.ImagePathEnty;
import com.zalderel.bhtapp.enty.PayEnty;
import com.zalderel.bhtapp.enty.Result;
import com.zalderel.bhtapp.enty.Testenty;
import com.zalderel.bhtapp.enty.VersionInfo;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * post方式接口
 */
public interface PostInterface {
    String MEDIA_TYPE1 = "Content-type:application/json";

    @GET("systemProperties/getSystemPropertiesInfo/ashOrNot")
    Call<AshEnty> getAsh();

    @Headers(MEDIA_TYPE1)
    @POST("system/common/guide/list")
    Call<GuideEnty> getCall(@Body RequestBody requestBody);

    @Headers(MEDIA_TYPE1)
    @POST("system/appVersion/androidIos/get/android")
    Call<VersionInfo> getVersion();

    @Headers(MEDIA_TYPE1)
    @POST("foreign/pay/wxPrePay")
    Call<Result<PayEnty>> getWxPayOrder(@Header("token") String token, @Body RequestBody requestBody);

    @Headers(MEDIA_TYPE1)
    @POST("foreign/pay/alipayPay")
    Call<Result<PayEnty>> getAliPayOrder(@Header("token") String token, @Body RequestBody requestBody);

    @Headers(MEDIA_TYPE1)
    @POST("security/faceImage/uploadFaceImage")
    Call<Result<ImagePathEnty>> uploadFaceImage(@Header("token") String token, @Body RequestBody requestBody);

    @Headers(MEDIA_TYPE1)
    @POST
    Call<Result<PayEnty>> getWxPayOrderTest(@Url String url, @Header("token") String token, @Body RequestBody requestBody);

    @Headers(MEDIA_TYPE1)
    @POST
    Call<Result<PayEnty>> getAliPayOrderTest(@Url String url, @Header("token") String token, @Body RequestBody requestBody);

    @Headers(MEDIA_TYPE1)
    @POST
    Call<Result<ImagePathEnty>> uploadFaceImageTest(@Url String url, @Header("token") String token, @Body RequestBody requestBody);

    @GET("system/systemProperties/getSystemPropertiesObj/video_serverUrl")
    Call<Testenty> getOne();

}
