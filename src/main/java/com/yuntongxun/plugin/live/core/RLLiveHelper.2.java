package com.yuntongxun.plugin.live.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.live.model.RLActivityInfo;
import com.yuntongxun.plugin.live.model.RLActivityPrize;
import com.yuntongxun.plugin.live.model.RLBullet;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLImage;
import com.yuntongxun.plugin.live.model.RLJudgeRule;
import com.yuntongxun.plugin.live.model.RLVideoLabel;
import com.yuntongxun.plugin.live.model.RLZone;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.RLLiveRequestUtil;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps RLLiveRequestUtil calls. Each method turns the JSONObject response into a model and hands
 * it to the given listener. Every listener parameter may be null: the parse still happens, and
 * only failures fall back to the default handling.
 */
public class RLLiveHelper {

    /**
     * Callback for one request made through RLLiveHelper. onRequestResult gets the already-parsed
     * model. The boolean from onRequestFailure decides whether the default failure handling in
     * LiveResponseCallBack also runs.
     */
    public interface OnResponseListener<T> {
        /**
         * 请求的响应
         *
         * @param t 请求的结果
         */
        void onRequestResult(T t);

        /**
         * 请求错误的响应
         *
         * @param errCode 错误码
         * @param msg     错误消息
         * @return true表示接管处理，false交由默认处理
         */
        boolean onRequestFailure(int errCode, String msg);
    }

    /**
     * 获取用户评价结论(优质/良好/通过/不通过/备注)
     *
     * @param l 请求监听
     */
    public void getJudgeRule(final OnResponseListener<RLJudgeRule> l) {
        RLLiveRequestUtil.getJudgeRule(new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject data) {

                // A key missing from the response leaves the matching RLJudgeRule field at
                // whatever value the new instance starts with.
                RLJudgeRule info = new RLJudgeRule();
                if (data.containsKey("excellent")) {
                    info.setExcellent(data.getString("excellent"));
                }
                if (data.containsKey("fine")) {
                    info.setFine(data.getString("fine"));
                }
                if (data.containsKey("pass")) {
                    info.setPass(data.getString("pass"));
                }
                if (data.containsKey("fail")) {
                    info.setFail(data.getString("fail"));
                }
                if (data.containsKey("introduction")) {
                    info.setIntroduction(data.getString("introduction"));
                }

                if (l != null) {
                    l.onRequestResult(info);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                // The listener sees the failure first. Returning true stops here. Returning false,
                // or passing no listener, lets super run the default handling. The same rule
                // applies to every request in this class.
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 用户给直播课程留言
     *
     * @param judgeId   直播课程id
     * @param userId    用户id
     * @param judgeInfo 评价内容
     * @param l         请求监听
     */
    public void submitJudge(String judgeId, String userId, String judgeInfo, final OnResponseListener<Boolean> l) {
        RLLiveRequestUtil.submitJudge(judgeId, userId, judgeInfo, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject data) {
                // Starts as false and stays false when data is null or has no "res", so the
                // listener cannot tell a missing answer from a real false.
                boolean result = false;
                if (data != null) {
                    if (data.containsKey("res") && data.containsKey("res")) {
                        result = data.getBoolean("res");
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 删除留言
     *
     * @param judgeId 留言id
     * @param userId  用户id
     * @param l       请求的监听
     */
    public void deleteJudge(String judgeId, String userId, final OnResponseListener<Boolean> l) {
        RLLiveRequestUtil.deleteJudge(judgeId, userId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                boolean result = false;
                if (data != null) {
                    if (data.containsKey("res") && data.containsKey("res")) {
                        result = data.getBoolean("res");
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 用户是否已经评价
     *
     * @param channelId 频道id
     * @param l         请求的监听
     */
    public void hasCommented(String channelId, final OnResponseListener<Boolean> l) {
        RLLiveRequestUtil.hasCommented(channelId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                boolean result = false;
                if (data != null) {
                    if (data.containsKey("res") && data.containsKey("res")) {
                        result = data.getBoolean("res");
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 用户打卡
     *
     * @param channelId 频道id
     * @param l         请求的监听
     */
    public void clockIn(String channelId, int timeId, final OnResponseListener<Boolean> l) {
        RLLiveRequestUtil.clockIn(channelId, timeId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                // Unlike submitJudge, deleteJudge and hasCommented, the boolean here is read from
                // the "data" key, not "res". It stays false when that key or the whole response is
                // missing.
                boolean result = false;
                if (data != null) {
                    if (data.containsKey("data")) {
                        result = data.getBoolean("data");
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 用户查看直播时，弹幕列表
     *
     * @param bean 请求参数封装
     * @param ts   时间戳
     * @param l    请求监听
     */
    public void getBulletList(RLLiveListBean bean, long ts, final OnResponseListener<List<RLBullet>> l) {
        // bean is used before the request is sent, so it must not be null. Only channel id, page
        // and page size are taken from it, and ts is passed through unchanged.
        RLLiveRequestUtil.getBulletList(bean.getChannelId(), bean.getPage(), bean.getPageSize(), ts, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLBullet> result = new ArrayList<RLBullet>();
                if (data != null) {
                    if (data.containsKey("list")) {
                        JSONArray jsonArray = data.getJSONArray("list");
                        // The listener always gets a non-null list. It is empty when the response,
                        // the "list" key or the array is missing or empty.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject map = jsonArray.getJSONObject(i);
                                RLBullet model = new RLBullet();
                                parseBulletInfo(model, map);
                                result.add(model);
                            }
                        }
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 用户查看录播视频时，视频标签列表
     *
     * @param l 请求监听
     */
    public void getVideoLabelList(RLLiveListBean bean, final OnResponseListener<List<RLVideoLabel>> l) {
        // Only the channel id and playback id are read from bean, and bean must not be null.
        RLLiveRequestUtil.getVideoLabelList(bean.getChannelId(), bean.getPlayBackId(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLVideoLabel> result = new ArrayList<RLVideoLabel>();
                if (data != null) {
                    if (data.containsKey("list")) {
                        JSONArray jsonArray = data.getJSONArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject map = jsonArray.getJSONObject(i);
                                RLVideoLabel model = new RLVideoLabel();
                                parseLabelInfo(model, map);
                                result.add(model);
                            }
                        }
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 获取全部课程(直播、录播课程)
     *
     * @param bean 请求参数
     * @param l    请求监听
     */
    public void getPiccList(RLLiveListBean bean, final OnResponseListener<List<RLChannel>> l) {
        // Reads title, status, org id, classify name, page and page size from bean. bean must not
        // be null.
        RLLiveRequestUtil.getPiccList(bean.getTitle(), bean.getStatus(), bean.getOrgId(), bean.getClassifyName(), bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLChannel> result = new ArrayList<RLChannel>();
                if (data != null) {
                    if (data.containsKey("list")) {
                        JSONArray jsonArray = data.getJSONArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject map = jsonArray.getJSONObject(i);
                                RLChannel model = new RLChannel();
                                PiccType type = null;
                                // The key is checked for both presence and a JSON null, because
                                // fastjson's getIntValue turns null into 0 and that 0 would
                                // otherwise be passed to PiccType.fromId. When the key is absent
                                // or null, type stays null.
                                if (map.containsKey("picc_type") && map.getInteger("picc_type") != null) {
                                    type = PiccType.fromId(map.getIntValue("picc_type"));
                                }
                                // Only LIVING and VOD are parsed. Any other type, including a null
                                // one, skips both branches, so the entry still reaches the list as
                                // an unpopulated RLChannel.
                                if (type == PiccType.LIVING) {
                                    //直播
                                    parseChannelInfo(model, map);
                                } else if (type == PiccType.VOD) {
                                    //录播
                                    parseChannelInfo(model, map);
                                    // This runs after parseChannelInfo, so if both set the same
                                    // field, the value written here is the one kept. Reordering
                                    // the two calls would change which value wins.
                                    parseChannelVodInfo(model, map);
                                }
                                // Every entry is added whatever its type, so the result has
                                // exactly as many items as the server list and positions line up
                                // with it.
                                result.add(model);
                            }
                        }
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    public void getAllImage(final OnResponseListener<List<RLImage>> l) {
        RLLiveRequestUtil.getAllImage(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLImage> result = new ArrayList<RLImage>();
                if (data != null) {
                    if (data.containsKey("list")) {
                        JSONArray jsonArray = data.getJSONArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject map = jsonArray.getJSONObject(i);
                                RLImage model = new RLImage();
                                if (map != null) {
                                    if (map.containsKey("id")) {
                                        model.setId(map.getString("id"));
                                    }
                                    if (map.containsKey("img")) {
                                        model.setImg(map.getString("img"));
                                    }
                                    if (map.containsKey("addtime")) {
                                        model.setAddtime(map.getString("addtime"));
                                    }
                                    // Null elements of the list are skipped here, so the result
                                    // can be shorter than the server list. The zone lists below
                                    // handle this differently.
                                    result.add(model);
                                }
                            }
                        }
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * The listener is untyped, but onRequestResult always delivers an RLImage.
     */
    public void addImage(String str, final OnResponseListener l) {
        RLLiveRequestUtil.addImage(str, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                // An RLImage is delivered even when data is null, with id and img left unset.
                RLImage model = new RLImage();
                if (data != null) {
                    if (data.containsKey("id")) {
                        model.setId(data.getString("id"));
                    }
                    // The upload response carries the picture under "image", while getAllImage
                    // reads it from "img". Both end up in setImg.
                    if (data.containsKey("image")) {
                        model.setImg(data.getString("image"));
                    }
                }
                if (l != null) {
                    l.onRequestResult(model);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 获取专区列表
     */
    public void getPiccZoneList(int page, int pageSize, String keyword, final OnResponseListener<List<RLZone>> l) {
        RLLiveRequestUtil.getPiccZoneList(page, pageSize, keyword, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLZone> result = new ArrayList<>();
                if (data != null) {
                    if (data.containsKey("list")) {
                        JSONArray jsonArray = data.getJSONArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject map = jsonArray.getJSONObject(i);
                                // This inline parse reads only zoneId, zoneImage, zoneName and
                                // zoneContent. The dept, depart, checked and departList fields
                                // that paramsPiccZoonInfo fills are not set for this request.
                                RLZone model = new RLZone();
                                if (map != null) {
                                    if (map.containsKey("zoneId")) {
                                        model.setZoneId(map.getString("zoneId"));
                                    }
                                    if (map.containsKey("zoneImage")) {
                                        model.setZoneImage(map.getString("zoneImage"));
                                    }
                                    if (map.containsKey("zoneName")) {
                                        model.setZoneName(map.getString("zoneName"));
                                    }

                                    if (map.containsKey("zoneName")) {
                                        model.setZoneName(map.getString("zoneName"));
                                    }
                                    if (map.containsKey("zoneContent")) {
                                        model.setZoneContent(map.getString("zoneContent"));
                                    }
                                }
                                // This add sits outside the null check, so a null element still
                                // produces an empty RLZone and the result keeps the server list's
                                // length.
                                result.add(model);
                            }
                        }
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 获取机构列表
     */
    public void getPiccZoneOrg(final OnResponseListener<List<RLZone>> l) {
        // Takes no paging or keyword arguments. Entries go through paramsPiccZoonInfo, so nested
        // departList children are parsed as well.
        RLLiveRequestUtil.getPiccZoneOrgList(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLZone> result = new ArrayList<>();
                if (data != null) {
                    if (data.containsKey("list")) {
                        JSONArray jsonArray = data.getJSONArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject map = jsonArray.getJSONObject(i);
                                RLZone model = new RLZone();
                                paramsPiccZoonInfo(map, model);
                                result.add(model);
                            }
                        }
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * Same request and the same parsing as getNewPiccZoneList below. Both call
     * RLLiveRequestUtil.getNewPiccZoneList with the same arguments.
     */
    public void getNewPiccZoneOrgList(int page, int pageSize, String keyword, String orgId, final OnResponseListener<List<RLZone>> l) {
        RLLiveRequestUtil.getNewPiccZoneList(page, pageSize, keyword, orgId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLZone> result = new ArrayList<>();
                if (data != null) {
                    if (data.containsKey("list")) {
                        JSONArray jsonArray = data.getJSONArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject map = jsonArray.getJSONObject(i);
                                RLZone model = new RLZone();
                                paramsPiccZoonInfo(map, model);
                                result.add(model);

                            }
                        }
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 获取机构列表
     */
    public void getNewPiccZoneList(int page, int pageSize, String keyword, String orgId, final OnResponseListener<List<RLZone>> l) {
        RLLiveRequestUtil.getNewPiccZoneList(page, pageSize, keyword, orgId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLZone> result = new ArrayList<>();
                if (data != null) {
                    if (data.containsKey("list")) {
                        JSONArray jsonArray = data.getJSONArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject map = jsonArray.getJSONObject(i);
                                RLZone model = new RLZone();
                                paramsPiccZoonInfo(map, model);
                                result.add(model);
                            }
                        }
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * Fills an RLZone from one JSON object and recurses into departList with the same method, so
     * nesting goes as deep as the server data does. Absent keys leave the model's fields as they
     * were, and a null map leaves the model untouched.
     */
    private void paramsPiccZoonInfo(JSONObject map, RLZone model) {
        if (map != null) {
            if (map.containsKey("zoneId")) {
                model.setZoneId(map.getString("zoneId"));
            }
            if (map.containsKey("zoneImage")) {
                model.setZoneImage(map.getString("zoneImage"));
            }
            if (map.containsKey("zoneName")) {
                model.setZoneName(map.getString("zoneName"));
            }
            if (map.containsKey("zoneContent")) {
                model.setZoneContent(map.getString("zoneContent"));
            }
            if (map.containsKey("deptName")) {
                model.setDeptName(map.getString("deptName"));
            }
            if (map.containsKey("deptId")) {
                model.setDeptId(map.getString("deptId"));
            }
            if (map.containsKey("departId")) {
                model.setDepartId(map.getString("departId"));
            }
            if (map.containsKey("departName")) {
                model.setDepartName(map.getString("departName"));
            }
            if (map.containsKey("checked")) {//0取消 1选中
                // getInteger keeps a JSON null as null rather than turning it into 0, so the value
                // may be null when the key is present.
                model.setChecked(map.getInteger("checked"));
            }
            // Without a departList key, setZoneInfoResVOList is never called. With the key present
            // but an empty or null array, an empty list is set instead.
            if (map.containsKey("departList")) {
                JSONArray jsonArray = map.getJSONArray("departList");
                List<RLZone> departList = new ArrayList<>();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject m = jsonArray.getJSONObject(i);
                        RLZone info = new RLZone();
                        // A null element inside departList still adds an empty RLZone, so the
                        // child list keeps the same length and order as the JSON array.
                        if (m != null) {
                            paramsPiccZoonInfo(m, info);
                        }
                        departList.add(info);
                    }
                }
                model.setZoneInfoResVOList(departList);
            }
        }

    }

    /**
     * 获取活动状态
     *
     * @param l 请求的监听
     */
    public void getActivityStatus(final OnResponseListener<Boolean> l) {
        RLLiveRequestUtil.getActivityStatus(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                // Defaults to false when the response or the "activity_status" key is missing.
                boolean result = false;
                if (data != null) {
                    if (data.containsKey("activity_status")) {
                        result = data.getBoolean("activity_status");
                    }
                }
                if (l != null) {
                    l.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 获取活动信息
     *
     * @param l 请求的监听
     */
    public void getActivityInfo(final OnResponseListener<RLActivityInfo> l) {
        RLLiveRequestUtil.getActivityInfo(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                // An RLActivityInfo is always delivered. When data is null, none of its fields
                // come from the response.
                RLActivityInfo info = new RLActivityInfo();
                if (data != null) {
                    if (data.containsKey("activity_id")) {
                        info.setActivity_id(data.getString("activity_id"));
                    }
                    if (data.containsKey("activity_starttime")) {
                        // getLong keeps a JSON null as null rather than 0, so a present but null
                        // time reaches the setter as null.
                        info.setActivity_starttime(data.getLong("activity_starttime"));
                    }
                    if (data.containsKey("activity_endtime")) {
                        info.setActivity_endtime(data.getLong("activity_endtime"));
                    }
                    if (data.containsKey("activity_rule")) {
                        info.setActivity_rule(data.getString("activity_rule"));
                    }
                    if (data.containsKey("activity_requirement")) {
                        info.setActivity_requirement(data.getString("activity_requirement"));
                    }
                    if (data.containsKey("activity_turntable_img")) {
                        info.setActivity_turntable_img(data.getString("activity_turntable_img"));
                    }
                    if (data.containsKey("hit_count")) {
                        // getIntValue turns a present but null hit_count into 0. An absent key
                        // leaves the model's starting value.
                        info.setHit_count(data.getIntValue("hit_count"));
                    }
                }
                if (l != null) {
                    l.onRequestResult(info);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 活动抽奖
     *
     * @param activity_id 活动编号
     * @param l           请求的监听
     */
    public void lotteryDraw(String activity_id, final OnResponseListener<RLActivityPrize> l) {
        RLLiveRequestUtil.lotteryDraw(activity_id, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject data) {
                // An RLActivityPrize is delivered even when data is null, in which case none of
                // its fields are set from the response.
                RLActivityPrize info = new RLActivityPrize();
                if (data != null) {
                    // getIntValue maps a JSON null to 0 for code, angle and score. A key that is
                    // absent is simply not set.
                    if (data.containsKey("code")) {
                        info.setCode(data.getIntValue("code"));
                    }
                    if (data.containsKey("angle")) {
                        info.setAngle(data.getIntValue("angle"));
                    }
                    if (data.containsKey("score")) {
                        info.setScore(data.getIntValue("score"));
                    }
                }
                if (l != null) {
                    l.onRequestResult(info);
                }
            }

            @Override
            public void onRequestFailure(int errCode, String errMsg) {
                if (l != null && l.onRequestFailure(errCode, errMsg)) {
                    return;
                }
                super.onRequestFailure(errCode, errMsg);
            }
        });
    }

}
