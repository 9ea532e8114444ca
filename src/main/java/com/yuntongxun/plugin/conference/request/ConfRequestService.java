/*
 * Retrofit interface for the conference server's POST endpoints. ConfRequestUtils builds an
 * implementation from the Retrofit instance returned by
 * YHCBaseRequestService.getRequestPBSService() and enqueues each call with the caller's Callback.
 * Most endpoints take the current user id as the UserId query parameter, and either a request body
 * or query parameters only.
 */
package com.yuntongxun.plugin.conference.request;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.conference.bean.LicenseInfo;
import com.yuntongxun.plugin.conference.bean.SearchRoomInfo;
import com.yuntongxun.plugin.conference.connect_hardware.model.ControlDeviceRequest;
import com.yuntongxun.plugin.conference.connect_hardware.model.ControlDeviceResponse;

import java.util.IdentityHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The two save endpoints take an IdentityHashMap so the key FilePubId can repeat. ConfRequestUtils
 * puts it once per file id with a new String instance each time, so each entry becomes its own
 * query parameter. A plain Map would keep only the last id.
 */
public interface ConfRequestService {
    /**
     * The body is a ControlDeviceRequest built from the pairing code alone.
     */
    @POST("/api/qrcode/query")
    Call<ControlDeviceResponse> queryConnectCode(@Body ControlDeviceRequest entity, @Query("UserId") String userId);
    /**
     * 搜索会议室
     * @param entity
     * @param userId
     * @return
     */
    @POST("/conf/room/search")
    Call<SearchRoomResponse> searchConfRoom(@Body SearchRoomInfo entity, @Query("UserId") String userId);


    /**
     * 搜索会议室(自定义会议室属性)
     * @param entity
     * @param userId
     * @return
     */
    @POST("/conf/room/search")
    Call<SearchEntityRoomResponse> searchEntityConfRoom(@Body SearchRoomInfo entity, @Query("UserId") String userId);


    /**
     * 返回许可证配置信息
     *
     * @param licenseInfo
     * @param userId
     * @return
     */
    @POST("/api/licenseinfo/get")
    Call<LicenseResponse> getLicenseInfo(@Body LicenseInfo licenseInfo, @Query("UserId") String userId);

    /**
     * sig is built in ConfRequestUtils.pushMsg as the upper-case MD5 of app id, app token and a
     * current timestamp. The reply is left as a raw fastjson JSONObject instead of a typed
     * response.
     */
    @POST("/pbs/IM/pushMsg")
    Call<JSONObject> reqPushMsg(@Query("sig") String sig, @Body GetPushMsgRequest request);


    /**
     * 获取文档库列表
     * @param userid
     * @param confId
     * @param pageno
     * @param historyConf
     * @param pageSize
     * @return
     */
    @POST("/conf/file/list")
    Call<ConfResponse> getDocLibFileList(@Query("UserId") String userid, @Query("ConfId") String confId,
                                         @Query("PageNo") Integer pageno, @Query("HistoryConf") Integer historyConf, @Query("PageSize") Integer pageSize);

    /**
     *     分享文档库文件到会议
     * @param map
     * @return
     */
    @POST("/conf/file/share")
    Call<ConfResponse> shareDocLibFile(@QueryMap Map<String, String> map);

    /**
     *  删除文档库文件
     * @param map
     * @return
     */
    @POST("/conf/file/delete")
    Call<ConfResponse> deleteDocLibFile(@QueryMap Map<String, String> map);

    /**
     * 会议转存文档文件
     * @param map
     * @return
     */
    @POST("/conf/file/save")
    Call<ConfResponse> dumpFile(@QueryMap IdentityHashMap<String, String> map);

    /**
     * 会议转存文档至云盘
     * @param map
     * @return
     */
    @POST("/disk/file/save")
    Call<ConfResponse> dumpFileToSkyDrive(@QueryMap IdentityHashMap<String, String> map);
}
