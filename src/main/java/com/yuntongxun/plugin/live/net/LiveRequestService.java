/*
 * Retrofit declaration of the live-stream endpoints. Every call is a POST to
 * /{SoftVersion}/application/{appId}/livestream/<action> with a JSON body object, and it yields a
 * raw JSONObject that the response callbacks in this package unpack. The leading slash makes each
 * path absolute from the host root, so any path in the base URL is dropped.
 */
package com.yuntongxun.plugin.live.net;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.live.net.model.CreateLiveBean;
import com.yuntongxun.plugin.live.net.model.GetLiveListBean;
import com.yuntongxun.plugin.live.net.model.RequestChannel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LiveRequestService {

    /**
     * Only creation and listing take their own body types.
     */
    @POST("/{SoftVersion}/application/{appId}/livestream/createChannel")
    Call<JSONObject> createLive(@Path("SoftVersion") String SoftVersion, @Path("appId") String appId, @Body CreateLiveBean request);

    @POST("/{SoftVersion}/application/{appId}/livestream/channelList")
    Call<JSONObject> getLiveList(@Path("SoftVersion") String SoftVersion, @Path("appId") String appId, @Body GetLiveListBean request);


    /**
     * channelInfo, deleteChannel, stopChannel and the push URL, play URL and realtime lookups all
     * send the same RequestChannel body and differ only in the action segment.
     */
    @POST("/{SoftVersion}/application/{appId}/livestream/channelInfo")
    Call<JSONObject> channelInfo(@Path("SoftVersion") String SoftVersion, @Path("appId") String appId, @Body RequestChannel request);

    @POST("/{SoftVersion}/application/{appId}/livestream/deleteChannel")
    Call<JSONObject> deleteChannel(@Path("SoftVersion") String SoftVersion, @Path("appId") String appId, @Body RequestChannel request);


    @POST("/{SoftVersion}/application/{appId}/livestream/getPushUrls")
    Call<JSONObject> getChannelPushUrl(@Path("SoftVersion") String SoftVersion, @Path("appId") String appId, @Body RequestChannel request);

    @POST("/{SoftVersion}/application/{appId}/livestream/getPlayUrls")
    Call<JSONObject> getChannelPlayUrl(@Path("SoftVersion") String SoftVersion, @Path("appId") String appId, @Body RequestChannel request);

    @POST("/{SoftVersion}/application/{appId}/livestream/streamRealtimeInfo")
    Call<JSONObject> streamRealtimeInfo(@Path("SoftVersion") String SoftVersion, @Path("appId") String appId, @Body RequestChannel request);

    @POST("/{SoftVersion}/application/{appId}/livestream/stopChannel")
    Call<JSONObject> stopChannel(@Path("SoftVersion") String SoftVersion, @Path("appId") String appId, @Body RequestChannel request);
}
