package com.yuntongxun.plugin.live.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.live.model.LuckTrophy;
import com.yuntongxun.plugin.live.model.LuckTrophyMember;
import com.yuntongxun.plugin.live.model.LuckTrophyQueryResult;
import com.yuntongxun.plugin.live.model.OrgItem;
import com.yuntongxun.plugin.live.model.RLPermission;
import com.yuntongxun.plugin.live.model.SupervisionMsg;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.RLAdvertising;
import com.yuntongxun.plugin.live.net.RLLiveRequestUtil;
import com.yuntongxun.plugin.live.net.ScoreTaskListData;
import com.yuntongxun.plugin.live.net.SessionInfoRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method issues one request through RLLiveRequestUtil, turns the JSON response into model
 * objects and hands them to the listener. Every listener parameter may be null, and every method
 * checks for it before calling back.
 */
public class RLLiveHelper {

    // 获取 当前抽奖信息
    public void checkdraw(String roomId, String drawId,
                                     final OnResponseListener<LuckTrophyQueryResult> listener) {
        RLLiveRequestUtil.checkdraw(roomId,drawId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {

                if (result != null) {
                    // Any non-null response is wrapped as a LuckTrophyQueryResult without checking
                    // its keys.
                    LuckTrophyQueryResult data = new LuckTrophyQueryResult();
                    data.setJSONObject(result);
                    if (listener != null) {
                        listener.onRequestResult(data);
                    }
                } else {
                    // A null response goes straight to the listener as a 404. Unlike a network
                    // failure, it never reaches the default handling in super, even when the
                    // listener returns false.
                    if (listener != null) {
                        listener.onRequestFailure(404, "数据未查到");
                    }
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {

                // A listener returns true to claim the error. When there is no listener, or it
                // returns false, the error falls through to the default handling in
                // LiveResponseCallBack.
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 奖杯列表
     *
     * @param roomId
     * @param listener
     */
    public void getTrophyList(String roomId, final OnResponseListener<List<LuckTrophy>> listener) {
        RLLiveRequestUtil.getTrophyList(roomId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {

                // The listener always receives a non-null list. A null response, a missing "list"
                // key and an empty array all give an empty list.
                List<LuckTrophy> datas = new ArrayList<LuckTrophy>();
                if (result != null) {
                    boolean ret = result.containsKey("list");
                    if (ret) {
                        JSONArray list = result.getJSONArray("list");
                        if (list != null && list.size() > 0) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = (JSONObject) list.getJSONObject(i);
                                LuckTrophy data = new LuckTrophy();
                                data.setJSONObject(obj);
                                datas.add(data);
                            }
                        }
                    }
                }

                if (listener != null) {
                    listener.onRequestResult(datas);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {

                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 获取单个奖余详情
     *
     * @param roomId
     * @param id
     * @param listener
     */
    public void getTrophyInfo(String roomId, String id, final OnResponseListener<LuckTrophy> listener) {
        RLLiveRequestUtil.getTrophyInfo(roomId, id, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {

                // A LuckTrophy is delivered on every success, built from the response as it came.
                // No null or key check is made here.
                LuckTrophy obj = new LuckTrophy();
                obj.setJSONObject(result);
                if (listener != null) {
                    listener.onRequestResult(obj);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }

        });
    }

    /**
     * 获取单个奖余中奖名单
     *
     * @param roomId
     * @param id
     * @param listener
     */
    public void getWinnerList(String roomId, String id,
                              final OnResponseListener<List<LuckTrophyMember>> listener) {
        RLLiveRequestUtil.getWinnerList(roomId, id, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                // As in getTrophyList, the listener always receives a non-null list, empty when
                // the response has no entries.
                List<LuckTrophyMember> datas = new ArrayList<LuckTrophyMember>();
                if (result != null) {
                    boolean ret = result.containsKey("list");
                    if (ret) {
                        JSONArray list = result.getJSONArray("list");
                        if (list != null && list.size() > 0) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = (JSONObject) list.getJSONObject(i);
                                LuckTrophyMember data = new LuckTrophyMember();
                                data.setJSONObject(obj);
                                datas.add(data);
                            }
                        }
                    }
                }

                if (listener != null) {
                    listener.onRequestResult(datas);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * drawId is never sent to the server. The whole current draw list for roomId is fetched and
     * searched here for an entry whose draw_id equals drawId exactly.
     */
    public void getLuckDraw(String roomId, String drawId,
                            final OnResponseListener<LuckTrophy> listener) {
        RLLiveRequestUtil.getCurDrawList(roomId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {

                // A null response, a missing "list" key or an empty array skips the search and
                // falls through to the null result below.
                List<LuckTrophy> datas = new ArrayList<LuckTrophy>();
                if (result != null) {
                    boolean ret = result.containsKey("list");
                    if (ret) {
                        JSONArray list = result.getJSONArray("list");
                        if (list != null && list.size() > 0) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = (JSONObject) list.getJSONObject(i);
                                ret = obj.containsKey("draw_id");
                                if (ret) {
                                    String id = obj.getString("draw_id");
                                    if (id.equals(drawId)) {
                                        LuckTrophy data = new LuckTrophy();
                                        data.setJSONObject(obj);
                                        datas.add(data);
                                        if (listener != null) {
                                            listener.onRequestResult(data);
                                        }
                                        // Returning here stops the listener from also receiving
                                        // the null "not found" result below, so only the first
                                        // matching entry is ever delivered.
                                        return;
                                    }
                                }

                            }
                        }
                    }
                }

                // A null response, a missing "list" key, an empty array or no matching draw_id all
                // end here. The listener gets null as a success result, not a failure.
                if (listener != null) {
                    listener.onRequestResult(null);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }


    /**触发任务
     * */
    public void getScoreTaskReward(String taskId, String taskCode, final OnResponseListener<ScoreTaskListData> listener) {
        RLLiveRequestUtil.getScoreTaskReward(taskId, taskCode, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                if (result == null){
                    // A null body is routed through this callback's own failure path as a 500. The
                    // listener and the default handling then treat a malformed response like any
                    // other failed request.
                    onRequestFailure(500, "服务器返回数据格式错误");
                    return;
                }
                ScoreTaskListData data = ScoreTaskListData.fromJsonObject(result);
                if (listener != null){
                    listener.onRequestResult(data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }


    /**完成任务
     * */
    public void finishTask(String taskId, String taskCode, final OnResponseListener<ScoreTaskListData> listener) {
        RLLiveRequestUtil.finishTask(taskId, taskCode, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                if (result == null){
                    // A null body becomes a 500 through this callback's own failure path, as in
                    // getScoreTaskReward.
                    onRequestFailure(500, "服务器返回数据格式错误");
                    return;
                }
                ScoreTaskListData data = ScoreTaskListData.fromJsonObject(result);
                if (listener != null){
                    listener.onRequestResult(data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }


    /**查询积分任务列表
     * */
    public void getScoreTaskList(final OnResponseListener<ScoreTaskListData> listener) {
        RLLiveRequestUtil.getScoreTaskList(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                if (result == null){
                    // A null body becomes a 500 through this callback's own failure path, as in
                    // getScoreTaskReward.
                    onRequestFailure(500, "服务器返回数据格式错误");
                    return;
                }
                ScoreTaskListData data = ScoreTaskListData.fromJsonObject(result);
                if (listener != null){
                    listener.onRequestResult(data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }


    public void getUnreceivedNumber(final OnResponseListener<Integer> listener) {
        RLLiveRequestUtil.getUnreceivedNumber(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result)  {
                Integer number = null;
                if (result != null && result.containsKey("unreceivedNum")) {
                    number = result.getInteger("unreceivedNum");
                }
                if (listener != null) {
                    // A null response, a missing key and a null value all become 0, so the
                    // listener never receives null here.
                    listener.onRequestResult(number == null ? 0 : number);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * 查询广告信息
     *
     * @param listener 结果返回的监听器 详见{@link LiveResponseCallBack#onRequestResult(JSONObject)} 的结果解析
     */
    public void getAdvertising(final OnResponseListener<RLAdvertising> listener) {
        RLLiveRequestUtil.getAdvertising(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                // The advertising fields may arrive wrapped in an "info" object or at the top
                // level. Both shapes go through the same setJSONObject call below.
                if (result.containsKey("info")) {
                    JSONObject info = result.getJSONObject("info");
                    result = info;
                }
                RLAdvertising advertising = new RLAdvertising();
                advertising.setJSONObject(result);
                if (listener != null) {
                    listener.onRequestResult(advertising);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }



    public void updateCameraStatus(String roomId, String num,
                                   OnResponseListener<JSONObject> listener) {
    }

    /**
     * 评论
     *
     * @param roomId
     * @param content 评论内容
     * @param qaType
     * @param listener 结果返回的监听器
     *                 返回数据 参见{@link LiveResponseCallBack#onRequestResult(JSONObject)} 的结果解析
     */
    public void sendMsg(String roomId, String content, String qaType,
                        final OnResponseListener<ECError> listener) {
        // The sender is whatever AppMgr.getUserName() returns at call time; the caller cannot pass
        // it in.
        RLLiveRequestUtil.sendMsg(roomId, content, qaType,AppMgr.getUserName(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                // Every success response is reported as an ECError with errorCode 200. The
                // response body is not inspected.
                ECError error = new ECError();
                error.errorCode = 200;
                if (listener != null) {
                    listener.onRequestResult(error);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    public void sendErrorRecord(String roomId,
                                final OnResponseListener<String> listener) {
        RLLiveRequestUtil.sendErrorRecord(roomId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                String sessionId = "";
                if (result.containsKey("sessionId")) {
                    sessionId = result.getString("sessionId");
                }

                if (listener != null) {
                    // On success the listener always receives the string "200", whatever the body
                    // contains.
                    listener.onRequestResult("200");
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    public void getSessionId(String roomId,
                                           final OnResponseListener<SessionInfoRsp> listener) {
        RLLiveRequestUtil.getSessionId(roomId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {

                // A SessionInfoRsp is delivered even when the response has no sessionId key. Its
                // session id is then left unset.
                SessionInfoRsp data = new SessionInfoRsp();
                if (result.containsKey("sessionId")) {
                    data.setSessionId(result.getString("sessionId"));
                }
                if (listener != null) {
                    listener.onRequestResult(data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    public void listSupervisionMessage(final OnResponseListener<List<SupervisionMsg>> listener) {
        RLLiveRequestUtil.listSupervisionMessage(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {


                List<SupervisionMsg> datas = new ArrayList<SupervisionMsg>();
                // A null response or a missing "list" key gives an empty list, never null.
                if (result != null) {
                    boolean ret = result.containsKey("list");
                    if (ret) {
                        JSONArray list = result.getJSONArray("list");
                        if (list != null && list.size() > 0) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = list.getJSONObject(i);
                                SupervisionMsg data = new SupervisionMsg();
                                // A null array entry still adds an empty SupervisionMsg. The
                                // result therefore has one item per server entry, in server order.
                                // Each field is copied only when its key is present, so absent
                                // keys leave the model's defaults.
                                if (obj != null) {
                                    ret = obj.containsKey("introduce");
                                    if (ret) {
                                        data.setIntroduce(obj.getString("introduce"));
                                    }
                                    ret = obj.containsKey("title");
                                    if (ret) {
                                        data.setTitle(obj.getString("title"));
                                    }
                                    ret = obj.containsKey("live_id");
                                    if (ret) {
                                        data.setLiveId(obj.getString("live_id"));
                                    }
                                    ret = obj.containsKey("live_model");
                                    if (ret) {
                                        data.setLiveModel(obj.getString("live_model"));
                                    }
                                    ret = obj.containsKey("starttime");
                                    if (ret) {
                                        data.setStarttime(obj.getString("starttime"));
                                    }
                                    ret = obj.containsKey("video_addr");
                                    if (ret) {
                                        data.setVideoAddr(obj.getString("video_addr"));
                                    }
                                }
                                datas.add(data);
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(datas);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }

        });
    }

    public void listSmartOrgs(final OnResponseListener<List<OrgItem>> listener) {
        RLLiveRequestUtil.listSmartOrgs(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {

                List<OrgItem> members = new ArrayList<OrgItem>();
                // A null response or a missing "list" key gives an empty list, never null.
                if (result != null) {
                    boolean ret = result.containsKey("list");
                    if (ret) {
                        JSONArray list = result.getJSONArray("list");
                        if (list != null && list.size() > 0) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = list.getJSONObject(i);
                                OrgItem member = new OrgItem();
                                // A null array entry still adds an empty OrgItem, keeping the
                                // count and order of the server array. Absent keys leave the
                                // OrgItem defaults untouched.
                                if (obj != null) {
                                    ret = obj.containsKey("level");
                                    if (ret) {
                                        member.setLevel(obj.getInteger("level"));
                                    }
                                    ret = obj.containsKey("orgName");
                                    if (ret) {
                                        member.setOrgName(obj.getString("orgName"));
                                    }
                                    ret = obj.containsKey("pid");
                                    if (ret) {
                                        member.setPid(obj.getString("pid"));
                                    }
                                    ret = obj.containsKey("orgId");
                                    if (ret) {
                                        member.setOrgId(obj.getString("orgId"));
                                    }
                                    ret = obj.containsKey("status");
                                    if (ret) {
                                        member.setStatus(obj.getString("status"));
                                    }
                                    ret = obj.containsKey("hasChild");
                                    if (ret) {
                                        member.setHasChild(obj.getBoolean("hasChild"));
                                    }
                                }
                                members.add(member);
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(members);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }

        });
    }

    public void listPermission(final OnResponseListener<RLPermission> listener) {
        RLLiveRequestUtil.listPermission(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                RLPermission permission = new RLPermission();
                if (result != null) {
                    // canAdd keeps RLPermission's default when the response is null or lacks the
                    // key. A permission object is always delivered.
                    boolean ret = result.containsKey("canAdd");
                    if (ret) {
                        permission.setCanAdd(result.getBoolean("canAdd"));
                    }
                }

                if (listener != null) {
                    listener.onRequestResult(permission);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }
    /**
     * Lists the child organisations of parentId. The response is parsed exactly like
     * listSmartOrgs.
     */
    public void listSmartChildOrgs(String parentId, final OnResponseListener<List<OrgItem>> listener) {
        RLLiveRequestUtil.listSmartChildOrgs(parentId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {

                List<OrgItem> members = new ArrayList<OrgItem>();
                if (result != null) {
                    boolean ret = result.containsKey("list");
                    if (ret) {
                        JSONArray list = result.getJSONArray("list");
                        if (list != null && list.size() > 0) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = list.getJSONObject(i);
                                OrgItem member = new OrgItem();
                                // As in listSmartOrgs, a null entry still adds an empty OrgItem,
                                // and absent keys leave its defaults.
                                if (obj != null) {
                                    ret = obj.containsKey("level");
                                    if (ret) {
                                        member.setLevel(obj.getInteger("level"));
                                    }
                                    ret = obj.containsKey("orgName");
                                    if (ret) {
                                        member.setOrgName(obj.getString("orgName"));
                                    }
                                    ret = obj.containsKey("pid");
                                    if (ret) {
                                        member.setPid(obj.getString("pid"));
                                    }
                                    ret = obj.containsKey("orgId");
                                    if (ret) {
                                        member.setOrgId(obj.getString("orgId"));
                                    }
                                    ret = obj.containsKey("status");
                                    if (ret) {
                                        member.setStatus(obj.getString("status"));
                                    }
                                    ret = obj.containsKey("hasChild");
                                    if (ret) {
                                        member.setHasChild(obj.getBoolean("hasChild"));
                                    }
                                }
                                members.add(member);
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(members);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener == null || !listener.onRequestFailure(errorCode, errorMsg)) {
                    super.onRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Callback contract for every helper method. onRequestResult gets the parsed model.
     * onRequestFailure returns true if it handled the error itself, and false to let
     * LiveResponseCallBack apply its default handling.
     */
    public static interface OnResponseListener<T> {
        /**
         * 请求成功
         *
         * @param result 返回数据 参见{@link LiveResponseCallBack#onRequestResult(JSONObject)} 的结果解析
         */
        public void onRequestResult(T result);

        /**
         * 请求失败 详见{@link LiveResponseCallBack#onRequestFailure(int, String)} 的结果解析
         */
        public boolean onRequestFailure(int errorCode, String errorMsg);
    }

    /**
     * Same failure convention as OnResponseListener. The success callback receives a second value
     * alongside the result.
     */
    public static interface OnResponseResultListener<T, E> {
        /**
         * 请求成功
         *
         * @param result 返回数据 参见{@link LiveResponseCallBack#onRequestResult(JSONObject)} 的结果解析
         */
        public void onRequestResult(T result, E code);

        /**
         * 请求失败 详见{@link LiveResponseCallBack#onRequestFailure(int, String)} 的结果解析
         */
        public boolean onRequestFailure(int errorCode, String errorMsg);
    }


    /**
     * Same failure convention as OnResponseListener. The success callback also receives earliest,
     * isLatest and hasNext with the result.
     */
    public static interface OnResponseListListener<T> {
        public void onRequestResult(T result,
                String earliest, boolean isLatest, boolean hasNext);

        /**
         * 参见{@link LiveResponseCallBack#onRequestFailure(int, String)} 的结果解析
         */
        public boolean onRequestFailure(int errorCode, String errorMsg);
    }

    /**
     * Adds a three-argument failure overload that drops the raw JSON and delegates to the
     * two-argument form. Subclasses therefore only need to implement onRequestResult and the
     * two-argument onRequestFailure.
     */
    public static abstract class OnAbsResponseListener<T> implements OnResponseListener<T> {
        public boolean onRequestFailure(int errorCode, String errorMsg, JSONObject result) {
            return onRequestFailure(errorCode, errorMsg);
        }
    }

}
