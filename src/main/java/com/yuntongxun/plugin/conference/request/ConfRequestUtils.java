package com.yuntongxun.plugin.conference.request;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.utils.DateUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.MD5Util;
import com.yuntongxun.plugin.conference.bean.LicenseInfo;
import com.yuntongxun.plugin.conference.bean.SearchRoomInfo;
import com.yuntongxun.plugin.conference.connect_hardware.model.ControlDeviceRequest;
import com.yuntongxun.plugin.conference.connect_hardware.model.ControlDeviceResponse;
import com.yuntongxun.plugin.conference.request.network.YHCBaseRequestService;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Static wrappers that build a service on the PBS Retrofit instance and enqueue the call
 * asynchronously. Results arrive only through the callback.
 */
public class ConfRequestUtils {

    /**
     * 查询配对码
     *
     * @param connectCode 配对码
     * @param callback
     */
    public static void queryConnectCode(String connectCode, Callback<ControlDeviceResponse> callback) {
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        Call<ControlDeviceResponse> call = service.queryConnectCode(new ControlDeviceRequest(connectCode),AppMgr.getUserId());
        call.enqueue(callback);
    }

    /**
     * 查询总license信息
     *
     * @param startTime 会议开始时间
     * @param endTime   会议结束时间
     * @param callback
     */
    public static void getLicenseInfo(String startTime, String endTime, Callback<LicenseResponse> callback) {
        // Delegates with excludeConfId set to null, so no conference is excluded.
        getLicenseInfo(startTime,endTime,null,callback);
    }
    /**
     * 查询总license信息
     *
     * @param startTime 会议开始时间
     * @param endTime   会议结束时间
     * @param callback
     * @param excludeConfId 排除会议id
     */
    public static void getLicenseInfo(String startTime, String endTime,String excludeConfId, Callback<LicenseResponse> callback) {
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        LicenseInfo licenseInfo = new LicenseInfo();
        licenseInfo.setStartTime(startTime);
        licenseInfo.setEndTime(endTime);
        licenseInfo.setExcludeConfId(excludeConfId);
        Call<LicenseResponse> call = service.getLicenseInfo(licenseInfo,AppMgr.getUserId());
        call.enqueue(callback);
    }

    /**
     * 搜索会议室
     *
     * @param confRoomIds               会议室id列表
     * @param conferenceRoomContentType 会议室内容 1-视频 2-音频
     * @param callback
     */
    public static void searchConfRoom(List<String> confRoomIds, int conferenceRoomContentType, Callback<SearchRoomResponse> callback) {
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        Call<SearchRoomResponse> call = service.searchConfRoom(new SearchRoomInfo(conferenceRoomContentType, confRoomIds),AppMgr.getUserId());
        call.enqueue(callback);
    }

    /**
     * 搜索会议室(排除已被占用会议室)
     *
     * @param pageNo                    页数 从1开始
     * @param pageSize                  页长 从1开始
     * @param conferenceRoomContentType 会议室内容 1-视频 2-音频
     * @param startTime                 会议开始时间
     * @param endTime                   会议结束时间
     * @param callback
     */
    public static void searchConfRoom(int conferenceRoomContentType, Integer pageNo, Integer pageSize, String startTime, String endTime, Callback<SearchRoomResponse> callback) {
        searchConfRoom(null,conferenceRoomContentType,pageNo,pageSize,
                startTime, endTime, callback);
    }

    /**
     * 搜索会议室(排除已被占用会议室)
     *
     * @param confRoomIds               会议室id列表
     * @param pageNo                    页数 从1开始
     * @param pageSize                  页长 从1开始
     * @param conferenceRoomContentType 会议室内容 1-视频 2-音频
     * @param startTime                 会议开始时间
     * @param endTime                   会议结束时间
     * @param callback
     */
    public static void searchConfRoom(List<String> confRoomIds, int conferenceRoomContentType, Integer pageNo, Integer pageSize, String startTime, String endTime, Callback<SearchRoomResponse> callback) {
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        // The SearchRoomInfo constructor order differs from this method's parameters. The order is
        // content type, pageSize, startTime, endTime, pageNo, ids.
        Call<SearchRoomResponse> call = service.searchConfRoom(new SearchRoomInfo(conferenceRoomContentType, pageSize, startTime, endTime, pageNo, confRoomIds),AppMgr.getUserId());
        call.enqueue(callback);
    }

    /**
     * 搜索会议室(自定义会议属性)
     *
     * @param confRoomIds               会议室id列表
     * @param conferenceRoomContentType 会议室内容 1-视频 2-音频
     * @param confContentType 会议内容类型
     * @param pageNo                    页数 从1开始
     * @param pageSize                  页长 从1开始
     * @param startTime                 会议开始时间
     * @param endTime                   会议结束时间
     * @param callback
     */
    public static void searchEntityConfRoom(List<String> confRoomIds, int conferenceRoomContentType, int confContentType, Integer pageNo, Integer pageSize, String startTime, String endTime, Callback<SearchEntityRoomResponse> callback) {
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        SearchRoomInfo searchRoomInfo = new SearchRoomInfo(conferenceRoomContentType, pageSize, startTime, endTime, pageNo, confRoomIds);
        // The constructor has no confContentType argument, so the value is set afterwards.
        searchRoomInfo.setConfContentType(confContentType);
        Call<SearchEntityRoomResponse> call = service.searchEntityConfRoom(searchRoomInfo,AppMgr.getUserId());
        call.enqueue(callback);
    }

    /**
     * 获取文档库文件列表
     *
     * @param confId
     * @param pageNo
     * @param pageSize
     * @param historyconf
     * @param callback
     */
    public static void getDocLibFileList(String confId, Integer pageNo, Integer pageSize, Integer historyconf, Callback<ConfResponse> callback) {
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        // The service takes historyConf before pageSize, which is the reverse of this method's
        // order. Retrofit leaves out a query parameter whose Integer is null.
        service.getDocLibFileList(AppMgr.getUserId(), confId, pageNo, historyconf, pageSize).enqueue(callback);
    }

    /**
     * 分享文档文件至会议
     *
     * @param map
     * @param callback
     */
    public static void shareDocLibFile(Map<String, String> map, Callback<ConfResponse> callback) {
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        // Each map entry becomes a query parameter. UserId is not added here, so the caller must
        // put it in the map.
        service.shareDocLibFile(map).enqueue(callback);
    }

    /**
     * 批量删除文档文件
     *
     * @param map
     * @param callback
     */
    public static void deleteDocLibFiles(Map<String, String> map, Callback<ConfResponse> callback) {
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        service.deleteDocLibFile(map).enqueue(callback);
    }

    /**
     * 推送消息
     *
     * @param request
     * @param callback
     */
    public static void pushMsg(GetPushMsgRequest request, Callback callback) {
        // The signature covers this formatted time, so calls made within the same
        // DateUtil.sequenceFormat unit produce the same sig.
        String currentTime = DateUtil.getDateFormat((System.currentTimeMillis()), DateUtil.sequenceFormat);
        String sigStr = MD5Util.md5(RXConfig.APP_ID + RXConfig.APP_TOKEN + currentTime).toUpperCase();//sig参数：MD5(APP_ID + APP_TOKEN + 时间戳)转大写
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        service.reqPushMsg(sigStr, request).enqueue(callback);
    }

    /**
     * 文档转存文档至会议中
     *
     * @param fromConfId      源文档所属会议
     * @param fileIds         源文档文件id
     * @param historyConf     源文档所属会议是否为历史会议
     * @param toConfId        目的会议id
     * @param toHistoryConf   目的会议是否为历史会议
     * @param callback
     */
    public static void dumpFileToConf(String fromConfId, List<String> fileIds,boolean historyConf,String toConfId,boolean toHistoryConf, Callback<ConfResponse> callback) {
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        // IdentityHashMap compares keys by reference. The literal keys below are interned, so each
        // of them still appears only once.
        IdentityHashMap<String, String> map = new IdentityHashMap<>();
        map.put("UserId", AppMgr.getUserId());
        map.put("FromConfId", fromConfId);
        for(String str:fileIds){
            // A new String gives every file id its own key, so ids [a, b] become
            // FilePubId=a&FilePubId=b. With a literal key, b would overwrite a. An empty list
            // sends no FilePubId. The order of the query pairs is not fixed.
            map.put(new String("FilePubId"), str);
        }
        map.put("FileFrom","conf");
        // Booleans are sent as "1" or "0".
        map.put("FromHistoryConf",historyConf?"1":"0");
        map.put("ToConfId",toConfId);
        map.put("ToHistoryConf",toHistoryConf?"1":"0");
        Call<ConfResponse> call = service.dumpFile(map);
        LogUtil.e("会议转存文件==========",map.toString());
        call.enqueue(callback);
    }

    /**
     * 会议转存文档至云盘
     *
     * @param fromConfId      源文档所属会议
     * @param fileIds         源文档文件id
     * @param historyConf     源文档所属会议是否为历史会议
     * @param callback
     */
    public static void dumpFileToSkyDrive(String fromConfId, List<String> fileIds,boolean historyConf, Callback<ConfResponse> callback) {
        ConfRequestService service = YHCBaseRequestService.getRequestPBSService().create(ConfRequestService.class);
        IdentityHashMap<String, String> map = new IdentityHashMap<>();
        map.put("UserId", AppMgr.getUserId());
        map.put("FromConfId", fromConfId);
        for(String str:fileIds){
            // A fresh key per id keeps every FilePubId pair, as in dumpFileToConf.
            map.put(new String("FilePubId"), str);
        }
        map.put("FileFrom","conf");
        map.put("FromHistoryConf",historyConf?"1":"0");
        Call<ConfResponse> call = service.dumpFileToSkyDrive(map);
        call.enqueue(callback);
    }

}
