package com.yuntongxun.plugin.live.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLComment;
import com.yuntongxun.plugin.live.model.RLIwpFileId;
import com.yuntongxun.plugin.live.model.RLJudgeModel;
import com.yuntongxun.plugin.live.model.RLJudgeResult;
import com.yuntongxun.plugin.live.model.RLJudging;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.RLLiveRequestUtil;
import com.yuntongxun.plugin.live.net.model.RLLiveBean;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播业务网络请求帮助类
 */

public class RLLiveHelper {
    private static final String TAG = "RLLiveHelper";
    private static RLLiveHelper sInstance;

    private RLLiveHelper() {
    }

    /**
     * Lazily creates the one shared instance on first call and returns that same instance
     * afterwards.
     */
    public static  RLLiveHelper getInstance() {
        if(sInstance == null) {
            sInstance = new RLLiveHelper();
        }
        return sInstance;
    }

    /**
     * 创建直播
     * @param liveBean 待创建直播参数
     */
    public void createLive(final RLLiveBean liveBean, final OnAbsResponseListener<RLLiveBean> listener) {
        RLLiveRequestUtil.createLive(liveBean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                // The same liveBean the caller passed in is updated in place and handed back. Its
                // id is set only when the response carries live_id; otherwise it keeps its prior
                // value.
                if (data != null && data.containsKey("live_id")) {
                    liveBean.setId(data.getString("live_id"));
                }
                if (listener != null) {
                    listener.onRequestResult(liveBean);
                }
            }

            @Override
            public void onRequestFailure(int code, String error, JSONObject data) {
                // Failure handling is shared by every request here. If there is no listener, or
                // the listener returns false, the base callback's default handling runs. Returning
                // true suppresses it.
                if (listener == null || !listener.onRequestFailure(code, error, data)) {
                    super.onRequestFailure(code, error, data);
                }
            }
        });
    }

    /**
     * 创建课程
     * @param liveBean
     * @param listener
     */
    public void createProject(final RLLiveBean liveBean, final OnAbsResponseListener<RLLiveBean> listener) {
        RLLiveRequestUtil.createProject(liveBean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                if(data != null && data.containsKey("is_unplanned")) {
                    String isPlan = data.getString("is_unplanned");
                    // Only the string "0" counts as planned, ignoring case. For example "0" gives
                    // setPlan(true), while "1" or any other value gives setPlan(false). If the key
                    // is missing, the plan flag on liveBean is left as it was.
                    liveBean.setPlan(isPlan.equalsIgnoreCase("0"));
                }
                if (listener != null) {
                    listener.onRequestResult(liveBean);
                }
            }

            @Override
            public void onRequestFailure(int code, String error, JSONObject data) {
                // The three-argument failure form passes the server's JSON body to
                // OnAbsResponseListener, which can inspect it before deciding whether it handled
                // the error.
                if (listener == null || !listener.onRequestFailure(code, error, data)) {
                    super.onRequestFailure(code, error, data);
                }
            }
        });
    }

    /**
     * 修改已创建的课程
     * @param liveBean
     * @param listener
     */
    public void editProject(final RLLiveBean liveBean, final OnAbsResponseListener<RLLiveBean> listener) {
        RLLiveRequestUtil.editProject(liveBean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                if(data != null && data.containsKey("is_unplanned")) {
                    String isPlan = data.getString("is_unplanned");
                    // Same mapping as createProject: "0" means planned, and any other value means
                    // not planned.
                    liveBean.setPlan(isPlan.equalsIgnoreCase("0"));
                }
                if (listener != null) {
                    listener.onRequestResult(liveBean);
                }
            }

            @Override
            public void onRequestFailure(int code, String error, JSONObject data) {
                if (listener == null || !listener.onRequestFailure(code, error, data)) {
                    super.onRequestFailure(code, error, data);
                }
            }
        });
    }

    /**
     * 修改直播
     * @param liveBean 待修改直播参数
     */
    public void editLive(final RLLiveBean liveBean, final OnResponseListener<RLLiveBean> listener) {
        RLLiveRequestUtil.editLive(liveBean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                if (listener != null) {
                    listener.onRequestResult(liveBean);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                // Only the two-argument failure form is used here, so the server's JSON body is
                // not passed on to the listener.
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    /**
     * 获取直播列表
     * @param model 请求参数
     * @param listener 请求回调
     */
    public void getLiveList(RLLiveListBean model, boolean skipDelete, final OnResponseListener<List<RLChannel>> listener) {
        RLLiveRequestUtil.getLiveList(model.getTitle(),model.getClassifyName(),model.getStatus(),model.getPage(),model.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                // The listener always gets a non-null list. It is empty when data is null, "list"
                // is missing, or the array is empty.
                List<RLChannel> channels = new ArrayList<>();
                if(data != null && data.containsKey("list")) {
                    JSONArray array = data.getJSONArray("list");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // Deleted entries are dropped from the raw JSON status before parsing,
                            // and only when skipDelete is true. This list call checks the server's
                            // "DELETE" status, whereas getAllLiveList checks the parsed channel.
                            if("DELETE".equals(obj.getString("status")) && skipDelete) {
                                continue;
                            }
                            RLChannel channel = new RLChannel();
                            parseChannelInfo(channel, obj);
                            channels.add(channel);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(channels);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    public void getAllLiveList(RLLiveListBean model, OnResponseListener<List<RLChannel>> listener) {
        // Defaults to skipDelete false, so shut channels stay in the returned list.
        getAllLiveList(model, false, listener);
    }

    public void getAllLiveList(RLLiveListBean model, boolean skipDelete, final OnResponseListener<List<RLChannel>> listener) {
        RLLiveRequestUtil.getAllLiveList(model.getTitle(),model.getStatus(), model.getOrgId(), model.getClassifyName(),model.getPage(), model.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLChannel> channels = new ArrayList<>();
                if(data != null && data.containsKey("list")) {
                    JSONArray array = data.getJSONArray("list");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLChannel channel = new RLChannel();
                            parseChannelInfo(channel, obj);
                            // An entry is dropped only when skipDelete is true and the parsed
                            // channel reports isLiveShut(). With skipDelete false, every entry is
                            // kept.
                            if(!channel.isLiveShut() || !skipDelete){
                                channels.add(channel);
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(channels);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    public void getStudyPlanList(RLLiveListBean model,final OnResponseListener<List<RLChannel>> listener) {
        RLLiveRequestUtil.getStudyPlanList(model.getTitle(),model.getStatus(), model.getPage(), model.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLChannel> channels = new ArrayList<>();
                if(data != null && data.containsKey("list")) {
                    JSONArray array = data.getJSONArray("list");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLChannel channel = new RLChannel();
                            parseChannelInfo(channel, obj);
                            channels.add(channel);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(channels);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    public void getStudyPlanCommentList(RLLiveListBean model,final OnResponseListener<List<RLChannel>> listener) {
        RLLiveRequestUtil.getStudyPlanCommentList(model.getStatus(), model.getRange(), model.getPage(), model.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLChannel> channels = new ArrayList<>();
                if(data != null && data.containsKey("list")) {
                    JSONArray array = data.getJSONArray("list");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLChannel channel = new RLChannel();
                            parseChannelInfo(channel, obj);
                            channels.add(channel);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(channels);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    public void getLiveCommentList(RLLiveListBean model, final OnResponseListListener<List<RLComment>> listener){
        RLLiveRequestUtil.getLiveCommentList(model.getChannelId(), model.getPage(), model.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLComment> channels = new ArrayList<>();
                //接口返回的总数
                String total = "";
                //默认false
                boolean isFirst = false;
                // Defaults to no comment privilege unless the server grants it.
                boolean hasCommentPrivilege = false;
                if(data != null && data.containsKey("list")) {
                    JSONArray array = data.getJSONArray("list");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLComment channel = new RLComment();
                            parseCommentInfo(channel, obj);
                            channels.add(channel);
                        }
                    }
                    // total, is_first_comment and has_comment_privilege are read only when the
                    // response also contains "list". Otherwise the listener gets "", false and
                    // false.
                    if (data.containsKey("total")) {
                        total = data.getString("total");
                    }
                    //是否第一次提交评论
                    if (data.containsKey("is_first_comment")) {
                        isFirst = data.getBoolean("is_first_comment");
                    }
                    // 评论权限控制. 默认false, 没有评论权限
                    if (data.containsKey("has_comment_privilege")) {
                        hasCommentPrivilege = data.getBoolean("has_comment_privilege");
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(channels, total, isFirst, hasCommentPrivilege);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    /***
     * 添加评论
     * @param channelId 直播id
     * @param account 用户账号
     * @param content 评论内容
     * @param score
     * @param page
     * @param pageSize
     * @param listener
     */
    public void addComment(String channelId, String account, String content,  int score, int page, int pageSize, boolean isOldBiz, final OnResponseListener<Boolean> listener){
        RLLiveRequestUtil.addComment(channelId,account,content,score,page,pageSize, isOldBiz, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                // Reports false when the response is null or lacks the "data" key. Otherwise the
                // server's boolean is passed through.
                boolean result = data != null && data.containsKey("data") ? data.getBoolean("data").booleanValue()
                        : false;
                if (listener != null) {
                    listener.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    public void getJudgeResult(RLLiveListBean model,final OnResponseResultListener<RLJudging, List<RLJudgeResult>> listener){
        RLLiveRequestUtil.getJudgeResult(model.getChannelId(), model.getPage(), model.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                RLJudging judge = new RLJudging();
                // Each RLJudging field is set only when its key is present, so absent keys leave
                // the model's own defaults.
                if(data.containsKey("weight_score")) {
                    judge.setWeightScore(data.getString("weight_score"));
                }
                if(data.containsKey("is_valid")) {
                    judge.setValid(data.getBoolean("is_valid"));
                }
                if(data.containsKey("is_progressing")) {
                    judge.setProgressing(data.getBoolean("is_progressing"));
                }
                if(data.containsKey("desc")) {
                    judge.setDesc(data.getString("desc"));
                }
                if(data.containsKey("desc_code")) {
                    judge.setDescCode(data.getString("desc_code"));
                }

                List<RLJudgeResult> results = new ArrayList<>();
                if(data.containsKey("list")) {
                    JSONArray array = data.getJSONArray("list");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLJudgeResult result = new RLJudgeResult();
                            parseJudgeResultInfo(result, obj);
                            results.add(result);
                        }
                    }
                }

                if (listener != null) {
                    listener.onRequestResult(judge, results);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    public void getJudgeResultList(RLLiveListBean model,final OnResponseListener<List<RLJudgeResult>> listener){
        // Uses the same request as getJudgeResult, but drops the summary fields and returns only
        // the parsed "list" entries.
        RLLiveRequestUtil.getJudgeResult(model.getChannelId(), model.getPage(), model.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLJudgeResult> results = new ArrayList<>();
                if(data != null && data.containsKey("list")) {
                    JSONArray array = data.getJSONArray("list");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLJudgeResult result = new RLJudgeResult();
                            parseJudgeResultInfo(result, obj);
                            results.add(result);
                        }
                    }
                }

                if (listener != null) {
                    listener.onRequestResult(results);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    private void parseJudgeResultInfo(RLJudgeResult judge, JSONObject obj) {
        if(obj.containsKey("is_ai")) {
            // is_ai is read as an int, not as a string like the other fields.
            judge.setIsAi(obj.getIntValue("is_ai"));
        }
        if(obj.containsKey("data_id")) {
            judge.setDataId(obj.getString("data_id"));
        }
        if(obj.containsKey("nick_name")) {
            judge.setNickName(obj.getString("nick_name"));
        }
        if(obj.containsKey("org_name")) {
            judge.setOrgName(obj.getString("org_name"));
        }
        if(obj.containsKey("weight_score")) {
            judge.setWeightScore(obj.getString("weight_score"));
        }
    }

    public void getJudgeDetail(RLLiveListBean model,final OnResponseResultListener<List<RLJudgeModel>, RLChannel> listener){
        RLLiveRequestUtil.getJudgeDetail(model.getChannelId(), model.getPlayBackId(), model.getIs_ai(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLJudgeModel> models = new ArrayList<>();
                // The judge items come from the "content" array here, while getListModel reads
                // them from "list".
                if(data != null && data.containsKey("content")) {
                    JSONArray array = data.getJSONArray("content");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLJudgeModel model = new RLJudgeModel();
                            parseJudgeModelInfo(model, obj);
                            models.add(model);
                        }
                    }
                }
                RLChannel channel = new RLChannel();
                if(data.containsKey("isIwp")){
                    channel.setIsIwp(data.getString("isIwp"));
                }
                if(data.containsKey("iwpInfo")){
                            // A ClassCastException while reading iwpInfo is logged and swallowed.
                            // The listener still receives the channel, with whatever fields were
                            // set before the failing cast.
                            try {
                                JSONObject obj =  data.getJSONObject("iwpInfo");
                                if(obj.containsKey("attendanceContent")){
                                    channel.setAttendanceContent(obj.getString("attendanceContent"));
                                }
                                if(obj.containsKey("iwpFileInfo")){
                                    JSONObject obj1 =  obj.getJSONObject("iwpFileInfo");
                                    // iwpFile is attached only when iwpFileInfo is a non-null
                                    // object. Missing inner keys leave the matching fields of
                                    // iwpFile unset.
                                    if(obj1!=null){
                                        RLIwpFileId iwpFile = new RLIwpFileId();
                                        if(obj1.containsKey("iwpFileId")){
                                            iwpFile.setIwpFileId(obj1.getIntValue("iwpFileId"));
                                        }
                                        if(obj1.containsKey("iwpFileUrl")){
                                            iwpFile.setIwpFileUrl(obj1.getString("iwpFileUrl"));
                                        }
                                        channel.setIwpFile(iwpFile);
                                    }
                                }
                            }catch (ClassCastException e) {
                                LogUtil.printErrStackTrace("RLYTXLive", e, "getClassCastException");
                            }
                    }

                if (listener != null) {
                    listener.onRequestResult(models, channel);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    public void getListModel(String playBackId,final OnResponseResultListener<List<RLJudgeModel>, RLChannel> listener){
        RLLiveRequestUtil.getListModel(playBackId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLJudgeModel> models = new ArrayList<>();
                if(data != null && data.containsKey("list")) {
                    JSONArray array = data.getJSONArray("list");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLJudgeModel model = new RLJudgeModel();
                            parseJudgeModelInfo(model, obj);
                            models.add(model);
                        }
                    }
                }

                RLChannel channel = new RLChannel();
                if(data.containsKey("isIwp")){
                    channel.setIsIwp(data.getString("isIwp"));
                }
                if(data.containsKey("iwpInfo")){
                    // Same handling as getJudgeDetail: a cast failure inside iwpInfo is logged,
                    // and the partly filled channel is still delivered.
                    try {
                        JSONObject obj =  data.getJSONObject("iwpInfo");
                        if(obj.containsKey("attendanceContent")){
                            channel.setAttendanceContent(obj.getString("attendanceContent"));
                        }
                        if(obj.containsKey("iwpFileInfo")){
                            JSONObject obj1 =  obj.getJSONObject("iwpFileInfo");
                            if(obj1!=null){
                                RLIwpFileId iwpFile = new RLIwpFileId();
                                if(obj1.containsKey("iwpFileId")){
                                    iwpFile.setIwpFileId(obj1.getIntValue("iwpFileId"));
                                }
                                if(obj1.containsKey("iwpFileUrl")){
                                    iwpFile.setIwpFileUrl(obj1.getString("iwpFileUrl"));
                                }
                                channel.setIwpFile(iwpFile);
                            }
                        }
                    }catch (ClassCastException e) {
                        LogUtil.printErrStackTrace("RLYTXLive", e, "getClassCastException");
                    }
                }

                if (listener != null) {
                    listener.onRequestResult(models, channel);
                }
            }

            @Override
            public void onRequestFailure(int code, String error) {
                if (listener == null || !listener.onRequestFailure(code, error)) {
                    super.onRequestFailure(code, error);
                }
            }
        });
    }

    /**
     * Every field, including score_min, score_max and score, is kept as a string exactly as the
     * server sent it. Missing keys leave the field untouched.
     */
    private void parseJudgeModelInfo(RLJudgeModel judgeModel,JSONObject data){
        if(data.containsKey("id")) {
            judgeModel.setId(data.getString("id"));
        }
        if(data.containsKey("process")) {
            judgeModel.setProcess(data.getString("process"));
        }
        if(data.containsKey("standard")) {
            judgeModel.setStandard(data.getString("standard"));
        }
        if(data.containsKey("score_range")) {
            judgeModel.setScore_range(data.getString("score_range"));
        }
        if(data.containsKey("score_min")) {
            judgeModel.setScore_min(data.getString("score_min"));
        }
        if(data.containsKey("score_max")) {
            judgeModel.setScore_max(data.getString("score_max"));
        }
        if(data.containsKey("remark")) {
            judgeModel.setRemark(data.getString("remark"));
        }
        if(data.containsKey("bright_points")) {
            judgeModel.setBright_points(data.getString("bright_points"));
        }
        if(data.containsKey("insufficient_points")) {
            judgeModel.setInsufficient_points(data.getString("insufficient_points"));
        }
        if(data.containsKey("score")) {
            judgeModel.setScore(data.getString("score"));
        }
        if(data.containsKey("summary")) {
            judgeModel.setSummary(data.getString("summary"));
        }
        if(data.containsKey("advice_flag")) {
            judgeModel.setAdvice_flag(data.getString("advice_flag"));
        }

    }

    /* ================ 网络请求回调接口, onRequestFailure() 返回 true 表示已处理错误, 返回 false 则交由父类处理 ================ */

    /**
     * 请求回调处理接口
     */
    public interface OnResponseListener<T>{
        /**
         * Receives the parsed result. For list requests it is never null, only empty.
         */
        void onRequestResult(T data);

        /**
         * 这个方法不处理错误, 所以返回false, 错误交由父类处理
         */
        boolean onRequestFailure(int code, String error);
    }

    /**
     * 请求回调处理接口
     */
    public interface OnResponseListListener<T>{
        /**
         * total is the raw string from the server, or "" when it was not sent. The two flags
         * default to false.
         */
        void onRequestResult(T data, String total, boolean isFirstComment, boolean hasCommentPrivilege);

        /**
         * 这个方法不处理错误, 所以返回false, 错误交由父类处理
         */
        boolean onRequestFailure(int code, String error);
    }

    /**
     * T carries the primary parsed data and D a secondary object built from the same response.
     * Both are always non-null when delivered.
     */
    public interface OnResponseResultListener<T, D>{
    void onRequestResult(T data, D detail);

    /**
     * 这个方法不处理错误, 所以返回false, 错误交由父类处理
     */
    boolean onRequestFailure(int code, String error);
}
    /**
     * Bridges the three-argument failure callback to the two-argument one, dropping the JSON body.
     * Subclasses override the three-argument form when they need that body.
     */
    public static abstract class OnAbsResponseListener<T> implements OnResponseListener<T> {
        public boolean onRequestFailure(int code, String error, JSONObject data) {
            return onRequestFailure(code, error);
        }
    }
}
