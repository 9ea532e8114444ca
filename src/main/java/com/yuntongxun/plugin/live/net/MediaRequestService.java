/*
 * Retrofit declaration of the media list endpoint, a POST to
 * /{SoftVersion}/application/{appId}/vod/getMediaList with a GetMediaListRequest body, returning
 * raw JSON.
 */
package com.yuntongxun.plugin.live.net;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.live.net.model.GetMediaListRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MediaRequestService {

    @POST("/{SoftVersion}/application/{appId}/vod/getMediaList")
    Call<JSONObject> getMediaList(@Path("SoftVersion") String SoftVersion, @Path("appId") String appId, @Body GetMediaListRequest request);
}
