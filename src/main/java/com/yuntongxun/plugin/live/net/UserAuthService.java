/*
 * Retrofit declarations for the user account endpoints: password reset, registration, SMS code,
 * login, anchor application, user info, reward status and sign records. Each method returns a
 * Call<JSONObject> that UserAuthUtils enqueues. The form methods send their arguments as
 * URL-encoded fields, and getVerifyCode sends them as query parameters. The relative paths resolve
 * against the base URL of the Retrofit instance that creates the service.
 */
package com.yuntongxun.plugin.live.net;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserAuthService {

    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    @POST("user/auth/resetPwd")
    Call<JSONObject> forgetPassword(@Field("mobile") String mobile,
                                    @Field("mobileCode") String mobileCode,
                                    @Field("password") String password,
                                    @Field("confirm_pwd") String confirm_pwd
    );


    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    @POST("user/auth/register")
    Call<JSONObject> doRegisterAccount(@Field("mobile") String mobile,
                                       @Field("imgCode") String imgCode,
                                       @Field("mobileCode") String mobileCode,
                                       @Field("password") String password
    );


    /**
     * The only GET here: it has no body, and mobile and type are appended to the URL as query
     * parameters.
     */
    @GET("user/sms/sendcode")
    Call<JSONObject> getVerifyCode(@Query("mobile") String mobile, @Query("type") int type);

    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    @POST("user/auth/applogin")
    Call<JSONObject> doUserAuth(@Field("mobile") String mobile,
                                @Field("password") String password,
                                @Field("bht_access_token") String bht_access_token);

    /**
     * UserAuthUtils fills usertoken from RLUserAgent.getAuthToken() for this method and for the
     * three below it.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    @POST("user/base/applyAnchor")
    Call<JSONObject> applyAnchor(@Field("usertoken") String token,
                                 @Field("email") String email
    );

    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    @POST("user/base/getUserAllInfo")
    Call<JSONObject> getUserAllInfo(@Field("usertoken") String token);


    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    @POST("user/base/checkUserRewardStatus")
    Call<JSONObject> checkUserRewardStatus(@Field("usertoken") String token);


    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    @POST("user/base/addSignRecord")
    Call<JSONObject> addSignRecord(@Field("usertoken") String token,
                                   @Field("agreementId") String agreementId,
                                   @Field("version") String version
    );

}
