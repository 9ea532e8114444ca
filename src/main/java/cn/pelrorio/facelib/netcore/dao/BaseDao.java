/*
 * Builds the library's HTTP requests and sends them through the ApiService that NetManager
 * supplies, queueing each call asynchronously with the given JsonCallback. Token requests go out
 * as plain field maps. Comparison, search and record requests go out as multipart parts: optional
 * image files, a requireID naming the operation, and the model serialised to JSON as baseinfo.
 * Only the multipart paths pass their headers through AppendHeader, which adds the token,
 * timestamp, signature and version headers.
 */
package cn.pelrorio.facelib.netcore.dao;

import cn.pelrorio.facelib.model.SearchFaceInfo;
import cn.pelrorio.facelib.model.TranseRecord;
import cn.pelrorio.facelib.model.VerifyFaceInfo;
import cn.pelrorio.facelib.netcore.api.ApiRoute;
import cn.pelrorio.facelib.netcore.api.ApiService;
import cn.pelrorio.facelib.netcore.impl.JsonCallback;
import cn.pelrorio.facelib.netcore.manager.NetManager;
import cn.pelrorio.facelib.netcore.utils.Logger;
import cn.pelrorio.facelib.util.BizUtil;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <pre>
 *     desc   : 请求辅助类
 * </pre>
 */
public class BaseDao extends ApiRoute {

    private ApiService apiService;

    /**
     * Package-private, so only subclasses in this package, such as RequestDao, create instances;
     * each instance fetches the service once.
     */
    BaseDao() {
        apiService = NetManager.getInstance().getApiService();
    }

    /**
     * 统一使用POST
     */
    protected <T> void safetyInvoke(String route, Map<String, String> params, Map<String, String> header, JsonCallback<T> jsonCallback) {

        Logger.i("Body:" + new Gson().toJson(params) + " \n header:" + header);
        // enqueue returns at once and the callback runs later with the response or failure; these
        // headers go out as given, without AppendHeader's additions.
        apiService.invokePost(route, header, params).enqueue(jsonCallback);

    }

    /**
     * 单次比对请求
     *
     * @param route    路径
     * @param map      header
     * @param baseinfo 基本信息
     * @param file1    抓拍图
     * @param file2    底照
     * @param callback 回调
     */
    protected <T> void authSingleInvoke(String route, Map<String, String> map, VerifyFaceInfo baseinfo, File file1, File file2, JsonCallback<T> callback) {
        // description part of the multipart request
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), "descriptionString");

        // MultipartBody.Part is used to send also the actual file name
        List<MultipartBody.Part> parts = new ArrayList<>();
        // file1 must not be null, because exists() is called on it directly; a file that is not on
        // disk is left out, and the request is still sent.
        if (file1.exists()) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            parts.add(MultipartBody.Part.createFormData("file1", file1.getName(), body));
        }
        // The base photo is optional: a null or missing file2 sends only file1.
        if (file2 != null && file2.exists()) {

            Logger.e("要比对图片:" + file2.getAbsolutePath());

            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
            parts.add(MultipartBody.Part.createFormData("file2", file2.getName(), body));
        }
        // authMultiInvoke and transeInvoke upload to the same route, and this requireID value is
        // what sets the single comparison apart from them.
        parts.add(MultipartBody.Part.createFormData("requireID", "facecompareunify"));
        if (baseinfo != null) {
            parts.add(MultipartBody.Part.createFormData("baseinfo", new Gson().toJson(baseinfo)));
        }
        /**
         * 发起请求
         */
        apiService.upload(route, AppendHeader(map), parts, requestFile).enqueue(callback);
    }

    /**
     * 多次比对请求
     *
     * @param route    路径
     * @param map      header
     * @param baseinfo 基本信息
     * @param file1    抓拍图
     * @param callback 回调
     */
    protected <T> void authMultiInvoke(String route, Map<String, String> map, SearchFaceInfo baseinfo, File file1, JsonCallback<T> callback) {

        // description part of the multipart request
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), "descriptionString");

        // MultipartBody.Part is used to send also the actual file name
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (file1.exists()) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            parts.add(MultipartBody.Part.createFormData("file1", file1.getName(), body));
        }
        parts.add(MultipartBody.Part.createFormData("requireID", "facesearchcrossorg"));
        if (baseinfo != null) {
            parts.add(MultipartBody.Part.createFormData("baseinfo", new Gson().toJson(baseinfo)));
        }

        /**
         * 发起请求
         */
        apiService.upload(route, AppendHeader(map), parts, requestFile).enqueue(callback);
    }

    /**
     * 通行记录上报
     *
     * @param route    路径
     * @param map      header
     * @param baseinfo 基本信息
     * @param callback 回调
     */
    protected <T> void transeInvoke(String route, Map<String, String> map, TranseRecord baseinfo, JsonCallback<T> callback) {

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), "descriptionString");

        List<MultipartBody.Part> parts = new ArrayList<>();

        Logger.i("Body:" + baseinfo);

        // No file parts are added: the record travels only as requireID and the baseinfo JSON, and
        // a null record sends requireID alone.
        parts.add(MultipartBody.Part.createFormData("requireID", "outComepareRecord"));

        if (baseinfo != null) {
            parts.add(MultipartBody.Part.createFormData("baseinfo", new Gson().toJson(baseinfo)));
        }

        /**
         * 发起请求
         */
        apiService.upload(route, AppendHeader(map), parts, requestFile).enqueue(callback);


    }

    /**
     * 添加 附加的 header
     */
    private Map<String, String> AppendHeader(Map<String, String> header) {
        // A non-null caller map is filled in place, so that same map object gains these four
        // entries; a null map is replaced by a new HashMap.
        Map<String, String> headers = header;
        if (headers == null) {
            headers = new HashMap<>();
        }

        // The same millisecond timestamp string is both sent and passed to getHeaderSign, so the
        // Timestamp and Sign headers always belong to one moment.
        String time = String.valueOf(Calendar.getInstance().getTimeInMillis());

        headers.put("Jwt", BizUtil.getJwtToken()); //Token 添加头部
        headers.put("Timestamp", time); //时间戳
        headers.put("Sign", BizUtil.getHeaderSign(time)); //基于时间戳的签名
        headers.put("versionCode", "1.0.16");
        return headers;
    }

}
