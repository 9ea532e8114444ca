/*
 * Wraps the live-service requests in RLLiveRequestUtil. Most public methods start one request and
 * pass it an anonymous callback, which turns the JSON reply into model objects and hands them to a
 * caller-supplied listener. In most methods a failure goes to the listener first, and the base
 * callback's own failure handling runs only when the listener is null or its onRequestFailure
 * returns false. The lazily created single instance holds no per-request state. The only shared
 * state is a caller's RLChannel, RLLiveBean or request object, which some callbacks update in
 * place before returning it. The parse helpers, parseChannelInfo above all, copy only the keys
 * present in a reply, so one channel can be built up from several JSON objects in turn.
 */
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
import com.yuntongxun.plugin.live.model.RLActivityInfo;
import com.yuntongxun.plugin.live.model.RLActivityPrize;
import com.yuntongxun.plugin.live.model.RLBullet;
import com.yuntongxun.plugin.live.model.RLImage;
import com.yuntongxun.plugin.live.model.RLJudgeRule;
import com.yuntongxun.plugin.live.model.RLVideoLabel;
import com.yuntongxun.plugin.live.model.RLZone;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.model.LuckTrophyMember;
import com.yuntongxun.plugin.live.model.RLGroupItem;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLOrgInfo;
import com.yuntongxun.plugin.live.model.RLZoneDetail;
import com.yuntongxun.plugin.live.net.model.ConferenceIsExternalDevice;
import com.yuntongxun.plugin.live.net.model.LimitType;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.RLRecordStatus;
import com.yuntongxun.plugin.live.net.model.ScreenMode;
import android.util.Base64;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.plugin.live.model.RLClassify;
import com.yuntongxun.plugin.live.model.RLLivingContact;
import com.yuntongxun.plugin.live.model.RLSignInfo;
import com.yuntongxun.plugin.live.model.VodMessage;
import com.yuntongxun.plugin.live.model.VodMsgType;
import com.yuntongxun.plugin.live.model.WbssRoomStatus;
import com.yuntongxun.plugin.live.net.RestResponseCallBack;
import com.yuntongxun.plugin.live.net.model.DocRoom;
import com.yuntongxun.plugin.live.net.model.GetFileListRequest;
import com.yuntongxun.plugin.live.net.model.WbssAuthBody;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import com.yuntongxun.plugin.live.model.RLRole;
import com.yuntongxun.plugin.live.model.RLRoomUserState;
import com.yuntongxun.plugin.live.model.RLSpecialEffects;
import com.yuntongxun.plugin.live.net.UserAuthUtils;
import com.yuntongxun.plugin.live.net.model.RequestChannel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.yuntongxun.plugin.live.model.ExceptionalIntegral;
import com.yuntongxun.plugin.live.model.GetAllGiftListResponseData;
import com.yuntongxun.plugin.live.model.GetAllRewardListResponse;
import com.yuntongxun.plugin.live.ui.gift.Gift;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.live.model.IntegralCredits;
import com.yuntongxun.plugin.live.model.RLGroupInfo;
import com.yuntongxun.plugin.live.model.RLHotVideo;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.model.red.RedPacketInfo;
import com.yuntongxun.plugin.live.net.CodeResponseCallBack;
import com.yuntongxun.plugin.live.net.model.RedPacketRequest;
import com.yuntongxun.plugin.live.net.model.TrophyRequest;
import com.yuntongxun.plugin.live.widget.gifview.GiftModel;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.live.model.LuckTrophy;
import com.yuntongxun.plugin.live.model.LuckTrophyQueryResult;
import com.yuntongxun.plugin.live.model.OrgItem;
import com.yuntongxun.plugin.live.model.RLPermission;
import com.yuntongxun.plugin.live.model.SupervisionMsg;
import com.yuntongxun.plugin.live.net.RLAdvertising;
import com.yuntongxun.plugin.live.net.ScoreTaskListData;
import com.yuntongxun.plugin.live.net.SessionInfoRsp;

/**
 * 直播业务网络请求帮助类
 */
/**
 * Turns live service JSON into model objects and passes results to OnResponseListener. Parse
 * methods set only the fields whose keys are present, so absent keys leave the model's existing
 * values untouched.
 */
// Request helpers that call the live service and convert its JSON replies into channel, room,
// sign, classify and file models.
public class RLLiveHelper {
    private static final String TAG = "RLLiveHelper";
    /**
     * Holds the one helper instance after the first getInstance call. Later calls return this same
     * object.
     */
    private static RLLiveHelper sInstance;

    /**
     * Private, so instances come only from getInstance.
     */
    private RLLiveHelper() {
    }

    /**
     * Creates the instance on the first call and returns the stored one after that.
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
        // The reply's live_id is written into the caller's own bean, so the listener receives the
        // same object that was passed in, now carrying the server id. The callback overrides the
        // three-argument failure form so the listener can inspect the reply body that came with an
        // error.
        RLLiveRequestUtil.createLive(liveBean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                // When the reply has no live_id, the bean keeps whatever id it had, and the
                // listener is still told the call succeeded.
                if (data != null && data.containsKey("live_id")) {
                    liveBean.setId(data.getString("live_id"));
                }
                if (listener != null) {
                    listener.onRequestResult(liveBean);
                }
            }

            @Override
            public void onRequestFailure(int code, String error, JSONObject data) {
                // A listener that returns true has consumed the error. A null listener, or one
                // that returns false, falls through to the base callback's handling, which still
                // receives the reply JSON.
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
        // Creates a course from the same RLLiveBean type. The only field read back is the plan
        // flag, stored on the caller's bean before it is returned.
        RLLiveRequestUtil.createProject(liveBean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                if(data != null && data.containsKey("is_unplanned")) {
                    String isPlan = data.getString("is_unplanned");
                    // The comparison ignores case and tests only for "0". For example,
                    // is_unplanned "0" gives setPlan(true), while "1" or any other text gives
                    // setPlan(false).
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
     * 修改已创建的课程
     * @param liveBean
     * @param listener
     */
    public void editProject(final RLLiveBean liveBean, final OnAbsResponseListener<RLLiveBean> listener) {
        // Same reply handling as createProject, but for an existing course. The plan flag is
        // refreshed from is_unplanned when the reply carries it.
        RLLiveRequestUtil.editProject(liveBean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                if(data != null && data.containsKey("is_unplanned")) {
                    String isPlan = data.getString("is_unplanned");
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
        // The reply body is not read. Success returns the bean the caller sent, unchanged. This
        // method takes the plain listener, so failures use the two-argument form.
        RLLiveRequestUtil.editLive(liveBean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                if (listener != null) {
                    listener.onRequestResult(liveBean);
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
     * 获取直播列表
     * @param model 请求参数
     * @param listener 请求回调
     */
    public void getLiveList(RLLiveListBean model, boolean skipDelete, final OnResponseListener<List<RLChannel>> listener) {
        // The request is built from the bean's title, classify name, status, page and page size.
        // Every reply produces a fresh list for the listener.
        RLLiveRequestUtil.getLiveList(model.getTitle(),model.getClassifyName(),model.getStatus(),model.getPage(),model.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                // A null reply, a missing list key or an empty array all still reach
                // onRequestResult, with an empty list rather than a failure.
                List<RLChannel> channels = new ArrayList<>();
                if(data != null && data.containsKey("list")) {
                    JSONArray array = data.getJSONArray("list");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // The filter reads the raw status before parsing and needs the exact,
                            // case-sensitive text "DELETE". Deleted entries are dropped only when
                            // skipDelete is true.
                            if("DELETE".equals(obj.getString("status")) && skipDelete) {
                                continue;
                            }
                            RLChannel channel = new RLChannel();
                            // Each entry gets a new RLChannel, so fields from one entry cannot
                            // leak into the next.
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

    /**
     * Convenience overload that passes skipDelete = false, so shut channels stay in the result.
     */
    public void getAllLiveList(RLLiveListBean model, OnResponseListener<List<RLChannel>> listener) {
        getAllLiveList(model, false, listener);
    }

    public void getAllLiveList(RLLiveListBean model, boolean skipDelete, final OnResponseListener<List<RLChannel>> listener) {
        // Unlike getLiveList, this request also sends the bean's org id, and the order of the
        // arguments differs, with status before org id and classify name.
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
                            // Filters after parsing, using the model's isLiveShut() instead of the
                            // raw status string. A channel is kept unless it is shut and
                            // skipDelete is set.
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

    /**
     * Sends title, status, page and page size. Every entry in list is parsed and kept, with no
     * status filtering.
     */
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

    /**
     * Sends the bean's status and range together with paging. Every entry is parsed as a channel
     * and none are filtered out.
     */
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

    /**
     * Uses the four-slot list listener. Beside the parsed comments it passes the reply's total,
     * is_first_comment and has_comment_privilege flags.
     */
    public void getLiveCommentList(RLLiveListBean model, final OnResponseListListener<List<RLComment>> listener){
        RLLiveRequestUtil.getLiveCommentList(model.getChannelId(), model.getPage(), model.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLComment> channels = new ArrayList<>();
                //接口返回的总数
                String total = "";
                //默认false
                boolean isFirst = false;
                // All three extras are read only inside the branch that found a list key. A reply
                // that carries the flags but no list therefore reports "", false and false.
                boolean hasCommentPrivilege = false;
                if(data != null && data.containsKey("list")) {
                    JSONArray array = data.getJSONArray("list");
                    if(array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLComment channel = new RLComment();
                            // parseCommentInfo copies only the keys present, so an entry missing
                            // avg_score leaves that field at the model's own default.
                            parseCommentInfo(channel, obj);
                            channels.add(channel);
                        }
                    }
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
                    // The interface names its slots earliest, isLatest and hasNext. By position
                    // they receive the total string, the first-comment flag and the
                    // comment-privilege flag, in that order.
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
        // Passes score, paging values and the isOldBiz switch straight to the request. Only the
        // reply's data flag comes back.
        RLLiveRequestUtil.addComment(channelId,account,content,score,page,pageSize, isOldBiz, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                // The reply must hold a boolean under data. For example, {"data":true} gives true,
                // while a null reply or {} gives false.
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

    /**
     * A single reply feeds two results: the summary fields go into one RLJudging, and each list
     * entry becomes an RLJudgeResult. Both reach the listener in one call.
     */
    public void getJudgeResult(RLLiveListBean model,final OnResponseResultListener<RLJudging, List<RLJudgeResult>> listener){
        RLLiveRequestUtil.getJudgeResult(model.getChannelId(), model.getPage(), model.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                RLJudging judge = new RLJudging();
                // Top-level keys are copied one by one. A missing key leaves that RLJudging field
                // at its constructor default.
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

                // The result list is built even when list is absent, so the listener's second
                // argument is an empty list rather than null.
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

    /**
     * Sends the same request as getJudgeResult but keeps only the per-entry list. The summary
     * fields are not read.
     */
    public void getJudgeResultList(RLLiveListBean model,final OnResponseListener<List<RLJudgeResult>> listener){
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

    /**
     * Fills one judge result from one list entry. is_ai is read with getIntValue, which gives 0
     * when the key holds null. The other fields are copied as strings.
     */
    private void parseJudgeResultInfo(RLJudgeResult judge, JSONObject obj) {
        if(obj.containsKey("is_ai")) {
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

    /**
     * Sends channel id, playback id and the is_ai flag. The criteria come back under content and
     * are returned with a small RLChannel that carries only the iwp-related fields.
     */
    public void getJudgeDetail(RLLiveListBean model,final OnResponseResultListener<List<RLJudgeModel>, RLChannel> listener){
        RLLiveRequestUtil.getJudgeDetail(model.getChannelId(), model.getPlayBackId(), model.getIs_ai(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLJudgeModel> models = new ArrayList<>();
                // Here the entries sit under content. getListModel reads the same kind of entries
                // from list.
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
                // This channel is not a full channel record. Only isIwp, the attendance text and
                // the iwp file can be set on it.
                RLChannel channel = new RLChannel();
                if(data.containsKey("isIwp")){
                    channel.setIsIwp(data.getString("isIwp"));
                }
                if(data.containsKey("iwpInfo")){
                            // If iwpInfo or iwpFileInfo cannot be read as an object, fastjson
                            // throws ClassCastException. It is logged, the rest of the iwp block
                            // is skipped, and the parsed models are still delivered.
                            try {
                                JSONObject iwpInfo =  data.getJSONObject("iwpInfo");
                                if(iwpInfo.containsKey("attendanceContent")){
                                    channel.setAttendanceContent(iwpInfo.getString("attendanceContent"));
                                }
                                if(iwpInfo.containsKey("iwpFileInfo")){
                                    JSONObject iwpFileInfo =  iwpInfo.getJSONObject("iwpFileInfo");
                                    if(iwpFileInfo!=null){
                                        RLIwpFileId iwpFile = new RLIwpFileId();
                                        if(iwpFileInfo.containsKey("iwpFileId")){
                                            // getIntValue turns a null iwpFileId into 0, so a file
                                            // object can exist with id 0 and a URL.
                                            iwpFile.setIwpFileId(iwpFileInfo.getIntValue("iwpFileId"));
                                        }
                                        if(iwpFileInfo.containsKey("iwpFileUrl")){
                                            iwpFile.setIwpFileUrl(iwpFileInfo.getString("iwpFileUrl"));
                                        }
                                        // The file object is attached once iwpFileInfo exists,
                                        // even when neither inner key is present.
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
     * Fetches judge models by playback id alone. The reply is shaped like getJudgeDetail's, except
     * that the entries are under list.
     */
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

                // The iwp block repeats getJudgeDetail's parsing: an isIwp string,
                // attendanceContent, and an optional file object holding an id and a URL.
                RLChannel channel = new RLChannel();
                if(data.containsKey("isIwp")){
                    channel.setIsIwp(data.getString("isIwp"));
                }
                if(data.containsKey("iwpInfo")){
                    try {
                        JSONObject iwpInfo =  data.getJSONObject("iwpInfo");
                        if(iwpInfo.containsKey("attendanceContent")){
                            channel.setAttendanceContent(iwpInfo.getString("attendanceContent"));
                        }
                        if(iwpInfo.containsKey("iwpFileInfo")){
                            JSONObject iwpFileInfo =  iwpInfo.getJSONObject("iwpFileInfo");
                            if(iwpFileInfo!=null){
                                RLIwpFileId iwpFile = new RLIwpFileId();
                                if(iwpFileInfo.containsKey("iwpFileId")){
                                    iwpFile.setIwpFileId(iwpFileInfo.getIntValue("iwpFileId"));
                                }
                                if(iwpFileInfo.containsKey("iwpFileUrl")){
                                    iwpFile.setIwpFileUrl(iwpFileInfo.getString("iwpFileUrl"));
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
     * Copies a judge criterion field by field. Score range, min, max and score all stay strings
     * and are never converted to numbers, so callers must parse them before doing arithmetic.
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

    /**
     * Callback used by most helpers here. onRequestResult carries the parsed value.
     * onRequestFailure returns true when the listener has handled the error itself, or false to
     * let the request callback's default handling run.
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
     * Four-slot success callback, used by getLiveCommentList. The failure contract is the same as
     * OnResponseListener's.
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
     * Success callback with two payloads. The second, despite the parameter name code, carries
     * data: the judge list in getJudgeResult, or the iwp channel in getJudgeDetail and
     * getListModel.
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
     * Adds a three-argument failure hook that by default drops the reply body and forwards to the
     * two-argument form. createLive, createProject and editProject call this hook, so a subclass
     * can override it to read the error JSON.
     */
    public static abstract class OnAbsResponseListener<T> implements OnResponseListener<T> {
        public boolean onRequestFailure(int errorCode, String errorMsg, JSONObject result) {
            return onRequestFailure(errorCode, errorMsg);
        }
    }

    /**
     * 获取用户评价结论(优质/良好/通过/不通过/备注)
     *
     * @param l 请求监听
     */
    public void getJudgeRule(final OnResponseListener<RLJudgeRule> l) {
        // Builds the judgement rule texts from five optional string keys. Each missing key leaves
        // its field at the RLJudgeRule default.
        RLLiveRequestUtil.getJudgeRule(new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject data) {

                // A new rule object is made per reply, so rules from earlier calls are not carried
                // over.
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
                // Early return keeps the base handling from also running once the listener has
                // taken the error.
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
        // Submits a message on a course. Success is judged only by the boolean under res, not by
        // the call reaching onRequestResult.
        RLLiveRequestUtil.submitJudge(judgeId, userId, judgeInfo, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject data) {
                // Defaults to false. A null reply, or one without res, shows up as a false result
                // rather than through onRequestFailure.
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
        // Same result handling as submitJudge: res gives the outcome, false by default.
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
        // Asks whether the current user has already rated the channel. The answer is the res flag,
        // defaulting to false.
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
        // Sends a check-in for the channel and time slot. Success is read from the data flag
        // rather than res, and defaults to false.
        RLLiveRequestUtil.clockIn(channelId, timeId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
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
        // Sends channel id, paging and the ts timestamp. Each list entry becomes an RLBullet
        // through parseBulletInfo.
        RLLiveRequestUtil.getBulletList(bean.getChannelId(), bean.getPage(), bean.getPageSize(), ts, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                List<RLBullet> result = new ArrayList<RLBullet>();
                if (data != null) {
                    if (data.containsKey("list")) {
                        JSONArray jsonArray = data.getJSONArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            // The size is read again on every pass, which is fine here because the
                            // array is not changed inside the loop.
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
        // Fetches the labels for one recording, identified by channel id and playback id. Each
        // entry is copied through parseLabelInfo.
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
        // The list mixes live and recorded courses. picc_type picks the parser for each entry.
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
                                // The key must be present and hold a non-null integer before
                                // fromId is called. Otherwise type stays null.
                                if (map.containsKey("picc_type") && map.getInteger("picc_type") != null) {
                                    type = PiccType.fromId(map.getIntValue("picc_type"));
                                }
                                if (type == PiccType.LIVING) {
                                    //直播
                                    parseChannelInfo(model, map);
                                } else if (type == PiccType.VOD) {
                                    //录播
                                    parseChannelInfo(model, map);
                                    // Recorded entries are parsed through parseChannelVodInfo as
                                    // well. Its video_* keys are applied last, so video_url,
                                    // video_id and video_status replace the recordUrl, live_id and
                                    // status from the generic keys.
                                    parseChannelVodInfo(model, map);
                                }
                                // An entry whose picc_type is missing, or is neither LIVING nor
                                // VOD, is still added, as an RLChannel with no fields parsed.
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
     * Returns the stored images. Only three keys are read from each entry: id, img and addtime.
     */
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
                                    // The add sits inside the null check, so null array elements
                                    // are skipped and the result can be shorter than the array.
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
     * The listener is a raw type, so callers receive an RLImage as an Object. The reply names the
     * URL field image, whereas getAllImage reads img.
     */
    public void addImage(String str, final OnResponseListener l) {
        RLLiveRequestUtil.addImage(str, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                RLImage model = new RLImage();
                if (data != null) {
                    if (data.containsKey("id")) {
                        model.setId(data.getString("id"));
                    }
                    if (data.containsKey("image")) {
                        model.setImg(data.getString("image"));
                    }
                }
                // The model goes to the listener even when the reply is null, with id and image
                // left unset.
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
        // Sends the page, page size and keyword. Each zone entry is copied inline rather than
        // through paramsPiccZoonInfo, so the dept and depart fields are not read here.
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
                                // Unlike getAllImage, a null element still adds an empty RLZone,
                                // so the result has one item per array slot.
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
        // Fetches the organisation list. Each entry goes through paramsPiccZoonInfo, which also
        // builds any nested departList.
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

    public void getNewPiccZoneOrgList(int page, int pageSize, String keyword, String orgId, final OnResponseListener<List<RLZone>> l) {
        // Uses the same request and parsing as getNewPiccZoneList below, so both give identical
        // results for identical arguments.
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
        // Sends paging, the keyword and an org id. Each zone, with its nested department list, is
        // parsed by paramsPiccZoonInfo.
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
     * Fills one zone and calls itself for each departList child, so the model tree is as deep as
     * the JSON. For example,
     * {"zoneId":"1","departList":[{"departId":"a"},{"departId":"b","departList":[]}]} gives a zone
     * with two children, and the second child has an empty child list.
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
                // getInteger keeps a JSON null as null rather than turning it into 0.
                model.setChecked(map.getInteger("checked"));
            }
            if (map.containsKey("departList")) {
                JSONArray jsonArray = map.getJSONArray("departList");
                List<RLZone> departList = new ArrayList<>();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject m = jsonArray.getJSONObject(i);
                        RLZone info = new RLZone();
                        if (m != null) {
                            paramsPiccZoonInfo(m, info);
                        }
                        // A null child element still adds an empty RLZone, keeping positions
                        // aligned with the array.
                        departList.add(info);
                    }
                }
                // Set whenever the key exists, so a null or empty departList gives an empty list,
                // not null.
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
        // Reads a single activity_status flag. A null reply or a missing key gives false.
        RLLiveRequestUtil.getActivityStatus(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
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
        // Builds the activity description. Start and end times are read as longs and the other
        // fields as strings, except hit_count.
        RLLiveRequestUtil.getActivityInfo(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject data) {
                RLActivityInfo info = new RLActivityInfo();
                if (data != null) {
                    if (data.containsKey("activity_id")) {
                        info.setActivity_id(data.getString("activity_id"));
                    }
                    if (data.containsKey("activity_starttime")) {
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
                        // getIntValue turns a null hit_count into 0.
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
        // Draws once in the given activity. The reply's code, angle and score are ints, and a
        // missing key leaves the model's default.
        RLLiveRequestUtil.lotteryDraw(activity_id, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject data) {
                RLActivityPrize info = new RLActivityPrize();
                if (data != null) {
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

    /**
     * 获取更多直播数据
     * @param page
     * @param pageSize
     * @param keyword
     * @param class_id
     * @param liveStatus
     * @param order
     */
    public void listLive(int page, int pageSize, String keyword, String class_id, String liveStatus, String order, String tag, final OnResponseListener<List<RLChannel>> listener) {
        // Sends paging, keyword, class id, live status, order and tag. Unlike getAllLiveList there
        // is no switch: every parsed channel whose isLiveShut() is true is dropped.
        RLLiveRequestUtil.listLive(page, pageSize, keyword, class_id, liveStatus, order, tag, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                List<RLChannel> mList = new ArrayList<RLChannel>();
                if (result != null && result.containsKey("list")) {
                    JSONArray jsonArray = result.getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            RLChannel bean = new RLChannel();
                            parseChannelInfo(bean, object);
                            if (!bean.isLiveShut()) {
                                mList.add(bean);
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(mList);
                }
            }
            @Override
            public void onRequestFailure(int rspCode, String msg) {
                if (listener == null || !listener.onRequestFailure(rspCode, msg)) {
                    super.onRequestFailure(rspCode, msg);
                }
            }
        });
    }



    /**
     * 获取专区视频列表
     * @param pageIndex
     * @param pageSize
     * @param zoneId
     * @param listener
     */
    public void getVideoListByZoneId(int pageIndex, int pageSize, String zoneId, final OnResponseListener<RLZoneDetail> listener) {
        // Fills one RLZoneDetail with the zone's header fields and its channels. Each channel is
        // parsed by picc_type, as in getPiccList.
        RLLiveRequestUtil.getVideoListByZoneId(pageIndex, pageSize, zoneId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                RLZoneDetail detail = new RLZoneDetail();
                if(result != null) {
                    List<RLChannel> mList = new ArrayList<RLChannel>();
                    // The list is attached before it is filled. Because detail holds the same
                    // ArrayList reference, the channels added later show up in it. When result is
                    // null, no list is attached.
                    detail.setChannelList(mList);
                    if(result.containsKey("totalViewerNum")) {
                        // The counts arrive as integers and are stored as text. For example,
                        // totalViewerNum 1200 becomes "1200".
                        detail.setWatchTimes(result.getInteger("totalViewerNum").toString());
                    }
                    if(result.containsKey("count")) {
                        detail.setContentTotal(result.getInteger("count").toString());
                    }
                    if(result.containsKey("zoneImage")) {
                        detail.setZoneImage(result.getString("zoneImage"));
                    }
                    if(result.containsKey("zoneId")) {
                        detail.setZoneId(result.getString("zoneId"));
                    }
                    if(result.containsKey("zoneName")) {
                        detail.setZoneName(result.getString("zoneName"));
                    }
                    if(result.containsKey("zoneContent")) {
                        // The zone's zoneContent is stored as the detail's description.
                        detail.setDesc(result.getString("zoneContent"));
                    }
                    if (result != null && result.containsKey("list")) {
                        JSONArray jsonArray = result.getJSONArray("list");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            int size = jsonArray.size();
                            for (int i = 0; i < size; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                RLChannel bean = new RLChannel();
                                PiccType piccType = null;
                                if(object.containsKey("picc_type") && object.getInteger("picc_type") != null) {
                                    piccType = PiccType.fromId(object.getIntValue("picc_type"));
                                }
                                if(piccType ==PiccType.LIVING) {
                                    parseChannelInfo(bean, object); // 直播
                                } else if(piccType == PiccType.VOD) {
                                    parseChannelInfo(bean, object);
                                    // For recorded entries the VOD keys are applied after the
                                    // generic ones and override live_id, status and recordUrl.
                                    parseChannelVodInfo(bean, object); // 点播
                                }
                                // As in getPiccList, an entry with an unknown or missing picc_type
                                // is still added, unparsed.
                                mList.add(bean);
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(detail);
                }
            }

            @Override
            public void onRequestFailure(int rspCode, String msg) {
                if (listener == null || !listener.onRequestFailure(rspCode, msg)) {
                    super.onRequestFailure(rspCode, msg);
                }
            }
        });
    }

    /**
     * 获取中奖名单
     * @param bean
     * @param listener
     */
    public void getLuckyMembers(RLLiveListBean bean, String userId, final OnResponseListener<List<LuckTrophyMember>> listener) {
        // Passes the bean's channel id as the room id and userId as the second, id, argument of
        // getWinnerList.
        getWinnerList(bean.getChannelId(), userId ,listener);
    }


    /**
     * Issues no network request. It schedules the listener to receive 15 on the UI thread after
     * 2500 ms.
     */
    public void openRedEnvelope(String packetId, final OnResponseListener<Integer> listener) {
        // 模拟数据
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onRequestResult(15);
                }
            }
        };
        ECHandlerHelper.postDelayedRunnOnUI(runnable, 2500L);
    }


    /**
     * Builds a file from a channel's fileInfo object: name, size, objectKey as file id, and url.
     * It derives the type from the file name's extension.
     */
    private void parseFileInfo(RLChannel acc, JSONObject result) {
        RLLiveFile file = new RLLiveFile();
        if(result.containsKey("name")) {
            file.setFile_name(result.getString("name"));
        }
        if(result.containsKey("size")) {
            // Size is read as a Float, so a value such as 2.5 keeps its fraction.
            file.setSize(result.getFloat("size"));
        }
        if(result.containsKey("objectKey")) {
            file.setFile_id(result.getString("objectKey"));
        }
        if(result.containsKey("url")) {
            file.setFile_url(result.getString("url"));
        }
        // 根据name 进行解析
        if(BackwardSupportUtil.isNullOrNil(file.getFile_type()) && !BackwardSupportUtil.isNullOrNil(file.getFile_name())) {
            // The type is whatever follows the last dot. For example, "report.final.pdf" has its
            // last dot at index 12, so the type is "pdf". A name with no dot, such as "README",
            // gives index -1, and the whole name becomes the type.
            String name = file.getFile_name();
            if(!BackwardSupportUtil.isNullOrNil(name)) {
                int index = name.lastIndexOf(".");
                String type = name.substring(index + 1);
                file.setFile_type(type);
            }
        }

        // The channel ends up holding this new file object, whichever keys were present.
        acc.setFile(file);
    }

    /**
     * Maps one comment entry onto the model. data_id becomes the comment id, and avg_score is read
     * as a float that defaults to 0 when the key holds null.
     */
    public void parseCommentInfo(RLComment comment, JSONObject result) {
        if(result.containsKey("data_id")) {
            comment.setId(result.getString("data_id"));
        }

        if(result.containsKey("content")) {
            comment.setContent(result.getString("content"));
        }
        if(result.containsKey("name")) {
            comment.setName(result.getString("name"));
        }
        if(result.containsKey("avg_score")) {
            comment.setAvgScore(result.getFloatValue("avg_score"));
        }
        if(result.containsKey("content")) {
            comment.setContent(result.getString("content"));
        }
        if(result.containsKey("photo_url")) {
            comment.setPhoto_url(result.getString("photo_url"));
        }
        if(result.containsKey("addtime")) {
            comment.setAddtime(result.getString("addtime"));
        }

    }
    
    /**
     * Maps one bullet entry. id, live_id and room_id are boxed Integers, uid and nickname are
     * strings, and addtime is a Long.
     */
    public void parseBulletInfo(RLBullet bullet, JSONObject result) {

        if(result.containsKey("id")) {
            bullet.setId(result.getInteger("id"));
        }
        if(result.containsKey("uid")) {
            bullet.setUid(result.getString("uid"));
        }
        if(result.containsKey("live_id")) {
            bullet.setLiveId(result.getInteger("live_id"));
        }
        if(result.containsKey("room_id")) {
            bullet.setRoomId(result.getInteger("room_id"));
        }
        if(result.containsKey("nickname")) {
            bullet.setNickname(result.getString("nickname"));
        }

        if(result.containsKey("content")) {
            bullet.setContent(result.getString("content"));
        }
        if(result.containsKey("addtime")) {
            bullet.setAddtime(result.getLong("addtime"));
        }
    }
    /**
     * Maps one video label. data_id and playback_id are Integers, and time is a Long.
     */
    public void parseLabelInfo(RLVideoLabel label, JSONObject result) {
        if(result.containsKey("data_id")) {
            label.setData_id(result.getInteger("data_id"));
        }

        if(result.containsKey("name")) {
            label.setName(result.getString("name"));
        }
        if(result.containsKey("time")) {
            label.setTime(result.getLong("time"));
        }

        if(result.containsKey("playback_id")) {
            label.setPlayback_id(result.getInteger("playback_id"));
        }
    }

    /**
     * Copies every recognised key of one JSON object onto acc and leaves the other fields as they
     * were. This lets getLiveInfo layer baseInfo and then statInfo onto one channel. The keys come
     * in several shapes: plain strings, integers, enum ids, comma-separated lists and nested
     * objects. A few fields are renamed on the way in, for example conf_id becomes meetingNo and
     * learning_contact becomes liveSafe.
     */
    public void parseChannelInfo(RLChannel acc, JSONObject result) {
        if (result.containsKey("uid")) {
            acc.setUid(result.getString("uid"));
        }

        // rid takes precedence: when the key exists, live_id is ignored even if present. For
        // example, {"rid":42,"live_id":"x"} gives "42", and a null rid gives "".
        if(result.containsKey("rid")) {
            Integer rid = result.getInteger("rid");
            if(rid != null) {
                acc.setLive_id(String.valueOf(rid));
            }else{
                acc.setLive_id("");
            }
        } else if (result.containsKey("live_id")) {
            acc.setLive_id(result.getString("live_id"));
        }

        if (result.containsKey("playback_id")) {
            acc.setPlayBackId(result.getString("playback_id"));
        }

        if (result.containsKey("video_line")) {
            acc.setVideo_line(result.getString("video_line"));
        }

        if (result.containsKey("title")) {
            acc.setTitle(result.getString("title"));
        }

        if (result.containsKey("coverImg")) {
            acc.setCoverImg(result.getString("coverImg"));
        }

        if (result.containsKey("classify_id")) {
            acc.setClassify_id(result.getString("classify_id"));
        }

        if (result.containsKey("classify_name")) {
            acc.setClassify_name(result.getString("classify_name"));
        }

        if (result.containsKey("chat")) {
            acc.setChat(result.getString("chat"));
        }

        if (result.containsKey("headimage")) {
            acc.setHeadimage(result.getString("headimage"));
        }

        if (result.containsKey("chatRoom")) {
            acc.setChatRoom(result.getString("chatRoom"));
        }

        if (result.containsKey("role_status")) {
            acc.setRole_status(result.getString("role_status"));
        }

        if (result.containsKey("status")) {
            acc.setStatus(result.getString("status"));
        }

        // live_status is applied after status, so it wins when both are present. For example,
        // {"status":"1","live_status":"2"} leaves status "2".
        if (result.containsKey("live_status")) {
            acc.setStatus(result.getString("live_status"));
        }

        if (result.containsKey("introduce")) {
            acc.setIntroduce(result.getString("introduce"));
        }

        if (result.containsKey("bucket")) {
            acc.setBucket(result.getString("bucket"));
        }

        if (result.containsKey("third")) {
            acc.setThird(result.getString("third"));
        }

        if (result.containsKey("opentime")) {
            // A string open time is kept only if it has no colon, so a formatted time such as
            // "10:00" is skipped. A numeric open time is stored as its decimal digits, for example
            // 1700000000 becomes "1700000000".
            if (result.get("opentime") instanceof String) {
                String time = result.getString("opentime");
                if (!time.contains(":")) {
                    acc.setOpenTime(time);
                }
            } else if (result.get("opentime") instanceof Number) {
                acc.setOpenTime(String.valueOf(result.getLong("opentime")));
            }
        }

        if (result.containsKey("endtime")) {
            acc.setEndtime(result.getString("endtime"));
        }

        if (result.containsKey("recordUrl")) {
            acc.setRecordUrl(result.getString("recordUrl"));
        }

        if (result.containsKey("pwd")) {
            // pwd is a separate integer field read with getInteger. The password text comes from
            // the password key below.
            acc.setPwd(result.getInteger("pwd"));
        }

        if (result.containsKey("password")) {
            acc.setPassword(result.getString("password"));
        }

        if (result.containsKey("isOwner")) {
            // getInteger keeps a JSON null as null rather than 0.
            acc.setIsOwner(result.getInteger("isOwner"));
        }

        if (result.containsKey("nickname")) {
            acc.setNickname(result.getString("nickname"));
        }

        if (result.containsKey("account")) {
            acc.setAccount(result.getString("account"));
        }

        if (result.containsKey("maximum")) {
            acc.setMaximum(result.getString("maximum"));
        }

        if (result.containsKey("watchLiveNum")) {
            acc.setWatchLiveNum(result.getString("watchLiveNum"));
        }

        if (result.containsKey("watchVideoNum")) {
            acc.setWatchVideoNum(result.getInteger("watchVideoNum"));
        }

        if (result.containsKey("viewerNum")) {
            acc.setViewerNum(result.getInteger("viewerNum"));
        }

        if (result.containsKey("useFlow")) {
            acc.setUseFlow(result.getString("useFlow"));
        }

        if(result.containsKey("wap_num")) {
            acc.setWap_num(result.getString("wap_num"));
        }

        if(result.containsKey("pc_num")) {
            acc.setPc_num(result.getString("pc_num"));
        }

        if(result.containsKey("android_num")) {
            acc.setAndroid_num(result.getString("android_num"));
        }

        if(result.containsKey("externalDeviceIp")) {
            acc.setExternalDeviceIp(result.getString("externalDeviceIp"));
        }

        if(result.containsKey("ios_num")) {
            acc.setIos_num(result.getString("ios_num"));
        }

        if (result.containsKey("addtime")) {
            acc.setAddtime(result.getString("addtime"));
        }

        if (result.containsKey("conf_id")) {
            acc.setMeetingNo(result.getString("conf_id"));
        }

        if(result.containsKey("duration")) {
            acc.setDuration(result.getString("duration"));
        }

        if (result.containsKey("live_model")) {
            // The string is turned into an id by BackwardSupportUtil.getInt with 1 as the default
            // argument, then mapped through RLLiveMode.fromId.
            acc.setLiveMode(RLLiveMode.fromId(BackwardSupportUtil.getInt(result.getString("live_model"), 1)));
        }

        if (result.containsKey("screenMode")) {
            // Screen mode follows the same pattern as live_model, also with default argument 1.
            acc.setScreenMode(ScreenMode.fromId(BackwardSupportUtil.getInt(result.getString("screenMode"), 1)));
        }

        if (result.containsKey("wait_room_status")) {
            String waitRoomStatus = result.getString("wait_room_status");
            // The same value goes into both the local and the service copy of the waiting-room
            // status, so the two start out equal after each parse.
            acc.setWaitRoomStatus(waitRoomStatus);
            acc.setServiceWaitRoomStatus(waitRoomStatus);
        }

        if(result.containsKey("comment_switch")) {
            // Stored as text. For example, 1 becomes "1", and a null value becomes "0" because
            // getIntValue gives 0.
            acc.setShowPingjiaSetting(""+result.getIntValue("comment_switch"));
        }

        if(result.containsKey("can_comment")) {
            acc.setCanComment(result.getBoolean("can_comment"));
        }

        // anchorOrgId is preferred. ownerOrgId is used only when anchorOrgId is absent.
        if(result.containsKey("anchorOrgId")) {
            acc.setAnchorOrgId(result.getString("anchorOrgId"));
        }else if(result.containsKey("ownerOrgId")) {
            acc.setAnchorOrgId(result.getString("ownerOrgId"));
        }

        if (result.containsKey("isWbRoomUse")) {
            Integer isWbRoomUse = result.getInteger("isWbRoomUse");
            // Only the integer 1 counts as in use. A null, 0 or any other number gives false.
            boolean isWbUse = isWbRoomUse != null && isWbRoomUse.intValue() == 1;
            acc.setWbRoomUse(isWbUse);
        }

        if(result.containsKey("wbRoomId")) {
            acc.setWhiteboardId(result.getString("wbRoomId"));
        }

        if(result.containsKey("wbUserId")) {
            acc.setWbUserId(result.getString("wbUserId"));
        }

        if(result.containsKey("wbUserName")) {
            acc.setWbUserName(result.getString("wbUserName"));
        }
        if(result.containsKey("cameraStatus")) {
            acc.setCameraOpen(result.getString("cameraStatus"));
        }

        if(result.containsKey("sessionId")) {
            acc.setSessionId(result.getString("sessionId"));
        }

        if (result.containsKey("quest_status")
                && result.getString("quest_status") != null) {
            acc.setQuest_status(result.getString("quest_status"));
        }

        if (result.containsKey("limit_type")
                && result.getString("limit_type") != null) {
            // The parsed number is used as an ordinal, so the order of LimitType's constants
            // defines the mapping. For example, "1" selects the second constant. The default
            // argument 0 selects the first.
            acc.setLimitType(LimitType.values()[BackwardSupportUtil.getInt(result.getString("limit_type"), 0)]);
        }

        if (result.containsKey("is_realname")
                && result.getString("is_realname") != null) {
            acc.setRealName(result.getString("is_realname"));
        }

        if (result.containsKey("toptime")
                && result.getString("toptime") != null) {
            acc.setToptime(result.getString("toptime"));
        }

        if (result.containsKey("is_top")
                && result.getInteger("is_top") != null) {
            // Only an is_top of 1 marks the channel as sticky.
            acc.setStickyOnTop(result.getInteger("is_top") == 1);
        }

        if (result.containsKey("picc_type")
                && result.getInteger("picc_type") != null) {
            acc.setPiccType(PiccType.fromId(result.getIntValue("picc_type")));
        }

        // Hot videos are set only when there is a non-null url string and a non-empty ids string.
        // The url string is split with "," as the separator, and both raw strings are also passed
        // to setHotVideo.
        if (result.containsKey("hotvideo_url")
                && result.getString("hotvideo_url") != null
                && result.containsKey("hotvideo_ids")
                && !BackwardSupportUtil.isNullOrNil(result
                .getString("hotvideo_ids"))) {
            acc.setHotVideoUrls(BackwardSupportUtil.stringtoList(
                    result.getString("hotvideo_url"), ","));
            acc.setHotVideo(result.getString("hotvideo_ids"),
                    result.getString("hotvideo_url"));
        }

        if(result.containsKey("isShowUserList")
                && result.getString("isShowUserList") != null) {
            acc.setShowUserList(result.getString("isShowUserList"));
        }
        if (result.containsKey("live_questionnire_ids")
                && result.getString("live_questionnire_ids") != null) {
            acc.setQuestionIds(BackwardSupportUtil.stringtoList(result.getString("live_questionnire_ids"), ","), true);
        }

        if(result.containsKey("whitelistName")
                && result.getString("whitelistName") != null) {
            // The null check on getString only confirms that a value exists. The value is then
            // read as an array, and each element is wrapped in its own RLOrgInfo.
            List<RLOrgInfo> orgInfos = new ArrayList<RLOrgInfo>();
            JSONArray jsonArray = result.getJSONArray("whitelistName");
            if (jsonArray != null && jsonArray.size() > 0) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i ++) {
                    RLOrgInfo info = new RLOrgInfo();
                    info.setJsonObject(jsonArray.getJSONObject(i));
                    orgInfos.add(info);
                }
            }
            // Set whenever the key passed the check, so an empty array gives an empty list.
            acc.setWhitelistName(orgInfos);
        }

        if(result.containsKey("ticket")
                && result.getString("ticket") != null) {
            acc.setTicket(result.getString("ticket"));
        }
        if(result.containsKey("answerNum")
                && result.getString("answerNum") != null) {
            // The presence test uses getString, but the value is stored as an Integer from
            // getInteger.
            acc.setAnswerNum(result.getInteger("answerNum"));
        }

        if(result.containsKey("userInfo")) {
            acc.setUserInfo(result.getJSONObject("userInfo"));
        }

        if(result.containsKey("stream_id")
                && result.getString("stream_id") != null) {
            acc.setStreamId(result.getString("stream_id"));
        }

        if(result.containsKey("record_status")) {
            // record_status is turned into an id with NO's value as the default argument, then
            // mapped through RLRecordStatus.fromId.
            RLRecordStatus recordStatus = RLRecordStatus.fromId(BackwardSupportUtil.getInt(result.getString("record_status"), RLRecordStatus.NO.getValue()));
            acc.setRecordStatus(recordStatus);
        }

        if(result.containsKey("bannedWord")) {
            acc.setBannedWord(result.getBooleanValue("bannedWord"));
        }

        if(result.containsKey("whitegroup_id")) {
            // The group is keyed on whitegroup_id alone. whitegroup_name is read without a check,
            // so it is null when absent.
            RLGroupItem item = new RLGroupItem();
            item.setGroupId(result.getString("whitegroup_id"));
            item.setGroupName(result.getString("whitegroup_name"));
            acc.setWhiteGroupItem(item);
        }

        if(result.containsKey("checkInStatus")) {
            acc.setCheckInStatus(result.getInteger("checkInStatus"));
        }

        if(result.containsKey("userName")) {
            acc.setUserName(result.getString("userName"));
        }

        if(result.containsKey("orgInfo")) {
            acc.setOrgInfo(result.getString("orgInfo"));
        }

        if(result.containsKey("watchNum")) {
            acc.setWatchNum(result.getString("watchNum"));
        }

        if(result.containsKey("isAcceptReward")) {
            acc.setLiveReward(result.getString("isAcceptReward"));
        }

        if(result.containsKey("isShareModel")) {
            acc.setIsShareModel(result.getString("isShareModel"));
        }

        if(result.containsKey("redPacket_maxNum")) {
            acc.setRedPacketMaxNum(result.getString("redPacket_maxNum"));
        }

        if(result.containsKey("scoreLimitStatus")) {
            acc.setScoreLimitStatus(result.getIntValue("scoreLimitStatus"));
        }

        if(result.containsKey("scoreLimitMessage")) {
            acc.setScoreLimitMessage(result.getString("scoreLimitMessage"));
        }

        if(result.containsKey("artistuid")) {
            acc.setArtistuid(result.getString("artistuid"));
        }
        if(result.containsKey("noticeContent")) {
            acc.setNoticeContent(result.getString("noticeContent"));
        }

        if(result.containsKey("isExternalDevice")) {
            // isExternalDevice is looked up by its string value in ConferenceIsExternalDevice.
            acc.setIsExternalDevice(ConferenceIsExternalDevice.findByValue(result.getString("isExternalDevice")));
        }

        if(result.containsKey("beautyFunction")) {
            // This is the only field here that is written even when its key is absent: it is reset
            // to -1. A later call with an object that lacks the key therefore overwrites a value
            // set by an earlier call.
            acc.setBeautyFunction(result.getIntValue("beautyFunction"));
        } else {
            acc.setBeautyFunction(-1);
        }
        if(result.containsKey("avg_score")) {
            // avg_score is kept as a string here, while parseCommentInfo reads it as a float.
            acc.setAvgScore(result.getString("avg_score"));
        }

        if(result.containsKey("learning_content")) {
            acc.setStudyPlan(result.getString("learning_content"));
        }
        
        if(result.containsKey("learning_contact")) {
            acc.setLiveSafe(result.getString("learning_contact"));
        }

        if(result.containsKey("is_unplanned")){
            acc.setUnPlanned(result.getString("is_unplanned"));
        }

        if (result.containsKey("show_comment")){
            acc.setShow_comment(result.getString("show_comment"));
        }

        if(result.containsKey("is_spb")){
            acc.setIs_spb(result.getInteger("is_spb"));
        }

        if(result.containsKey("clock_in_time")){
            // 签到时间设置的分钟数
            acc.setClock_in_time(result.getInteger("clock_in_time"));
        }

        if(result.containsKey("need_clock_in")){
            // 是否需要签到 true 为需要签到
            acc.setNeed_clock_in(result.getBooleanValue("need_clock_in"));
        }

        if(result.containsKey("imCheckTimeInterval")){
            acc.setImCheckTimeInterval(result.getIntValue("imCheckTimeInterval"));
        }

        if(result.containsKey("imCheckTimeState")){
            acc.setImCheckTimeState(result.getIntValue("imCheckTimeState"));
        }
        if (result.containsKey("isIwp")) {
            acc.setIsIwp(result.getString("isIwp"));
        }
        if (result.containsKey("attendanceContent")) {
            acc.setAttendanceContent(result.getString("attendanceContent"));
        }

        if(result.containsKey("iwpFileId")) {
            try {
                // This iwpFileId key holds an object with its own iwpFileId and iwpFileUrl, not a
                // plain number. A value that cannot be read as an object throws
                // ClassCastException, which is logged, leaving the channel's file as it was.
                JSONObject importantiwpJson = result.getJSONObject("iwpFileId");
                if(importantiwpJson != null) {
                    RLIwpFileId importantiwpFileId = new RLIwpFileId();
                    if(importantiwpJson.containsKey("iwpFileId")) {
                        // getIntValue gives 0 when the nested id is null.
                        int mIwpfileId = importantiwpJson.getIntValue("iwpFileId");
                        importantiwpFileId.setIwpFileId(mIwpfileId);
                    }
                    if(importantiwpJson.containsKey("iwpFileUrl")) {
                        importantiwpFileId.setIwpFileUrl(importantiwpJson.getString("iwpFileUrl"));
                    }
                    acc.setIwpFile(importantiwpFileId);
                }
            }catch (ClassCastException ex) {
                LogUtil.printErrStackTrace("RLYTXLive", ex,"getClassCastException");
            }
        }


    }

    /**
     * Runs the full generic parse first, then applies the recording keys. Each recording key needs
     * a non-null string, and the recording values win where both sets of keys name the same field.
     */
    public void parseChannelVodInfo(RLChannel channel, JSONObject object) {
        parseChannelInfo(channel, object);
        if (object.containsKey("video_url") && object.getString("video_url")
                != null) {
            // video_url replaces any recordUrl taken from recordUrl.
            channel.setRecordUrl(object.getString("video_url"));
        }

        if (object.containsKey("video_id") && object.getString("video_id")
                != null) {
            // video_id replaces the live_id that rid or live_id set.
            channel.setLive_id(object.getString("video_id"));
        }

        if (object.containsKey("duration") && object.getString("duration")
                != null) {
            channel.setDuration(object.getString("duration"));
        }

        if (object.containsKey("is_del") && object.getString("is_del")
                != null) {
            channel.setIsDel(object.getString("is_del"));
        }

        if (object.containsKey("check_desc") && object.getString("check_desc")
                != null) {
            channel.setCheck_desc(object.getString("check_desc"));
        }

        if (object.containsKey("stream_id") && object.getString("stream_id")
                != null) {
            channel.setStreamId(object.getString("stream_id"));
        }

        if (object.containsKey("video_status") && object.getString("video_status")
                != null) {
            // video_status overrides both status and live_status.
            channel.setStatus(object.getString("video_status"));
        }

        if (object.containsKey("video_classify") && object.getString("video_classify")
                != null) {
            // video_classify overrides classify_name.
            channel.setClassify_name(object.getString("video_classify"));
        }

        if (object.containsKey("video_name") && object.getString("video_name")
                != null) {
            channel.setVideo_name(object.getString("video_name"));
        }

        if (object.containsKey("is_picc_course") && object.getString("is_picc_course")
                != null) {
            channel.setIs_picc_course(object.getString("is_picc_course"));
        }

        if (object.containsKey("addtime") && object.getString("addtime")
                != null) {
            channel.setAddtime(object.getString("addtime"));
        }

        if (object.containsKey("opentime") && object.getString("opentime")
                != null) {
            // Unlike parseChannelInfo, opentime is stored as-is here, so a value such as "10:00"
            // that the generic parse skipped is kept.
            channel.setOpenTime(object.getString("opentime"));
        }

        if (object.containsKey("watchNum") && object.getString("watchNum")
                != null) {
            // watchNum is converted with BackwardSupportUtil.getInt and default argument 0, then
            // stored as the video watch count.
            channel.setWatchVideoNum(BackwardSupportUtil.getInt( object.getString("watchNum"),0));
        }
    }

    /**
     * Lists open live rooms page by page. When deleteFlag is true, entries whose raw status is
     * "DELETE" are dropped before parsing.
     */
    public void openLiveRoomList(RLLiveListBean bean, final boolean deleteFlag, final OnResponseListener<List<RLChannel>> listener) {
        RLLiveRequestUtil.openLiveRoomList(bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                List<RLChannel> channelList = new ArrayList<>();
                if (jsonObject != null && jsonObject.containsKey("list")) {
                    JSONArray array = jsonObject.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int length = array.size();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String status = obj.getString("status");
                            if ("DELETE".equals(status) && deleteFlag) {
                                continue;
                            }
                            RLChannel channel = new RLChannel();
                            // Seeds the status from the raw value. parseChannelInfo then
                            // overwrites it when status or live_status is present.
                            channel.setStatus(status);
                            parseChannelInfo(channel, obj);
                            // A finished broadcast without a recording is marked as unavailable
                            if (channel.isTheBroadcast() && BackwardSupportUtil.isNullOrNil(channel.getRecordUrl())) {
                                // "-1" is the value this list uses to mark such a channel.
                                // getLiveInfo uses "0" for the same condition.
                                channel.setStatus("-1");
                            }
                            channelList.add(channel);
                        }
                    }
                }

                if (null != listener) {
                    listener.onRequestResult(channelList);
                }

            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    /**
     * Switches the whiteboard room for roomId, passing isLive as an int. The reply's room id,
     * in-use flag and whiteboard user id are copied into a new WbssRoomStatus.
     */
    public void wbSwitch(String roomId, int isLive, final OnResponseListener<WbssRoomStatus> listener) {
        RLLiveRequestUtil.wbSwitch(roomId, isLive, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                WbssRoomStatus roomStatus = new WbssRoomStatus();
                if (jsonObject.containsKey("wbRoomId")) {
                    roomStatus.setRoomId(jsonObject.getString("wbRoomId"));
                }
                if (jsonObject.containsKey("isWbRoomUse")) {
                    roomStatus.setUse(jsonObject.getBoolean("isWbRoomUse"));
                }
                if (jsonObject.containsKey("wbUserId")) {
                    roomStatus.setWbUserId(jsonObject.getString("wbUserId"));
                }
                if (null != listener) {
                    listener.onRequestResult(roomStatus);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    public void updateDocRoom(DocRoom room, final OnResponseListener<JSONObject> listener) {
        // Uses RestResponseCallBack rather than LiveResponseCallBack. The reply JSON reaches the
        // listener unchanged.
        RLLiveRequestUtil.updateDocRoom(room, new RestResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject jsonObject) {
                if (null != listener) {
                    listener.onRequestResult(jsonObject);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    public void restAuth(WbssAuthBody auth, final OnResponseListener<JSONObject> listener) {
        // Sends the whiteboard auth body. The raw reply goes to the listener without parsing.
        RLLiveRequestUtil.restAuth(auth, new RestResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                if (null != listener) {
                    listener.onRequestResult(jsonObject);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    public void upload(String fileName, String fileContent, final OnResponseListener<String> listener) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] bytes = fileContent.getBytes();
        String encodeFileContentStr = Base64.encodeToString(bytes,Base64.DEFAULT);
        // Base64.DEFAULT wraps its output with line breaks and a trailing newline, and this
        // pattern removes them. For example, "hi" encodes to "aGk=\n" and is sent as "aGk=".
        encodeFileContentStr = encodeFileContentStr.replaceAll("[\\s*\t\n\r]", "");
        RLLiveRequestUtil.upload(fileName, encodeFileContentStr, new RestResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                // Stays null when the reply lacks docId, and the listener then receives null as a
                // success.
                String docId = null;
                if (null != jsonObject && jsonObject.containsKey("docId")) {
                    docId = jsonObject.getString("docId");
                }
                if (null != listener) {
                    listener.onRequestResult(docId);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });

    }

    public void deleteDoc(final String docId, final OnResponseListener<String> listener) {
        // The listener receives the docId it asked to delete, not data from the reply.
        RLLiveRequestUtil.deleteDoc(docId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                if (null != listener) {
                    listener.onRequestResult(docId);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    /**
     * Fetches an upload signature for fileName. The eight fields are copied from the nested info
     * object.
     */
    public void getSign(String fileName, final OnResponseListener<RLSignInfo> signListener) {
        RLLiveRequestUtil.getSign(fileName, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                // A reply without info produces neither a result nor a failure callback.
                if (null != jsonObject && jsonObject.containsKey("info")) {
                    JSONObject obj = jsonObject.getJSONObject("info");
                    RLSignInfo info = new RLSignInfo();
                    info.setAccessid(obj.getString("accessid"));
                    info.setHost(obj.getString("host"));
                    info.setPolicy(obj.getString("policy"));
                    info.setSignature(obj.getString("signature"));
                    info.setExpire(obj.getString("expire"));
                    info.setCallback(obj.getString("callback"));
                    info.setDir(obj.getString("dir"));
                    info.setFilename(obj.getString("filename"));
                    if (null != signListener) {
                        signListener.onRequestResult(info);
                    }
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != signListener) {
                    if (signListener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    public void getSts(String liveId, String device, final OnResponseListener<RLSignInfo> signListener) {
        RLLiveRequestUtil.getSts(liveId, device, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                // Only a StatusCode of exactly 200 produces a result. Any other code is reported
                // through onRequestFailure below. A reply without the key returns silently with
                // no listener callback and no failure callback.
                if (null != jsonObject && jsonObject.containsKey("StatusCode")) {
                    int statusCode = jsonObject.getInteger("StatusCode").intValue();
                    if (statusCode != 200) {
                        onRequestFailure(statusCode, null);
                        return;
                    }
                    // Maps the reply's capitalised keys onto the sign model. For example,
                    // AccessKeyId goes to accessid, Expiration to expire and CallBackUrl to
                    // callback. The failure call above passes a null message, so the listener
                    // receives the status code, for example 403, with msg null.
                    RLSignInfo info = new RLSignInfo();
                    info.setAccessid(jsonObject.getString("AccessKeyId"));
                    info.setAccessKeySecret(jsonObject.getString("AccessKeySecret"));
                    info.setCallBackBody(jsonObject.getString("CallBackBody"));
                    info.setExpire(jsonObject.getString("Expiration"));
                    info.setCallback(jsonObject.getString("CallBackUrl"));
                    info.setSecurityToken(jsonObject.getString("SecurityToken"));
                    info.setFilename(jsonObject.getString("FileName"));
                    info.setDir(jsonObject.getString("Dir"));
                    if (null != signListener) {
                        signListener.onRequestResult(info);
                    }
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != signListener) {
                    if (signListener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    /**
     * Builds one channel from the detail reply. baseInfo is parsed, then its fileInfo, then
     * statInfo over the same object, and finally signCount.
     */
    public void getLiveInfo(String liveId, final String device, final OnResponseListener<RLChannel> listener) {
        RLLiveRequestUtil.getLiveInfo(liveId, device, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                RLChannel channel = new RLChannel();
                if (jsonObject != null) {
                    if (jsonObject.containsKey("baseInfo")) {
                        JSONObject obj = jsonObject.getJSONObject("baseInfo");
                        if (obj != null) {
                            // Because parseChannelInfo resets beautyFunction to -1 when the key is
                            // missing, a statInfo object without that key replaces the value that
                            // came from baseInfo.
                            parseChannelInfo(channel, obj);
                            if (obj.containsKey("fileInfo")) {
                                try {
                                    JSONObject fileinfo = obj.getJSONObject("fileInfo");
                                    if (fileinfo != null) {
                                        // Only a non-empty fileInfo object creates a file. An
                                        // empty {} leaves the channel without one.
                                        if (null != fileinfo && fileinfo.size() > 0) {
                                            parseFileInfo(channel, fileinfo);
                                        }
                                    }
                                } catch (ClassCastException e) {
                                    LogUtil.printErrStackTrace("RLYTXLive", e, "getClassCastException");
                                }
                            }
                        }
                    }
                    if (jsonObject.containsKey("statInfo")) {
                        JSONObject obj = null;
                        try {
                            obj = jsonObject.getJSONObject("statInfo");
                            if (obj != null) {
                                // statInfo keys land on the same channel, so any key it repeats,
                                // such as status, replaces the baseInfo value.
                                parseChannelInfo(channel, obj);
                            }
                        } catch (ClassCastException e) {
                            LogUtil.printErrStackTrace("RLYTXLive", e, "getClassCastException");
                        }

                    }

                    if (jsonObject.containsKey("signCount")) {
                        channel.setSignCount(jsonObject.getInteger("signCount"));
                    }
                }
                // Here a finished broadcast with no recording URL is given status "0".
                if (channel.isTheBroadcast() && BackwardSupportUtil.isNullOrNil(channel.getRecordUrl())) {
                    channel.setStatus("0");
                }
                if (null != listener) {
                    listener.onRequestResult(channel);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    /**
     * Reads only the password from the detail reply. Every other RLLiveBean field stays at its
     * default.
     */
    public void liveDetail(String liveId, final OnResponseListener<RLLiveBean> listener) {
        RLLiveRequestUtil.liveDetail(liveId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                RLLiveBean model = new RLLiveBean();
                if (null != jsonObject && jsonObject.containsKey("password")) {
                    model.setPassword(jsonObject.getString("password"));
                }
                if (null != listener) {
                    listener.onRequestResult(model);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    /**
     * Parses the reply as a recorded course and forces piccType to VOD, even when the reply is
     * null or names another type.
     */
    public void getVodInfo(String vodId, final OnResponseListener<RLChannel> listener) {
        RLLiveRequestUtil.getVodInfo(vodId, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject jsonObject) {
                RLChannel channel = new RLChannel();
                if (jsonObject != null) {
                    parseChannelInfo(channel, jsonObject);
                    parseChannelVodInfo(channel, jsonObject);
                }
                channel.setPiccType(PiccType.VOD);
                if (null != listener) {
                    listener.onRequestResult(channel);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    /**
     * Each list entry is wrapped in a VodMessage and turned into an ECMessage through toMessage,
     * so callers can show stored recording messages with the same type as live chat.
     */
    public void getVoidMsgList(RLLiveListBean liveListBean, final OnResponseListener<List<ECMessage>> listener) {
        RLLiveRequestUtil.getVodMsgList(liveListBean.getChannelId(), liveListBean.getPage(), liveListBean.getPageSize(),
                new LiveResponseCallBack() {
                    @Override
                    public void onRequestResult(JSONObject jsonObject) {
                        List<ECMessage> textMessageList = new ArrayList<>();
                        if (jsonObject != null && jsonObject.containsKey("list")) {
                            JSONArray array = jsonObject.getJSONArray("list");
                            if (array != null && array.size() > 0) {
                                int length = array.size();
                                for (int i = 0; i < length; i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    VodMessage vodMessage = new VodMessage();
                                    vodMessage.setJsonObject(obj);
                                    ECMessage message = vodMessage.toMessage();
                                    textMessageList.add(message);
                                }
                            }
                        }
                        if (null != listener) {
                            listener.onRequestResult(textMessageList);
                        }
                    }

                    @Override
                    public void onRequestFailure(int error, String errmsg) {
                        if (null != listener) {
                            if (listener.onRequestFailure(error, errmsg)) {
                                return;
                            }
                        }
                        super.onRequestFailure(error, errmsg);
                    }
                });
    }

    /**
     * Posts one message of msgType to the live room. The listener receives the live_id that was
     * passed in.
     */
    public void addMsg(final String live_id, String content, VodMsgType msgType, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.addMsg(live_id, content, msgType, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                if (null != listener) {
                    listener.onRequestResult(live_id);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    /**
     * The parameters arrive as type, page, size, but the request takes page, size, type. Keep this
     * order in mind when changing either signature.
     */
    public void getClassifyList(int type, int page, int size, final OnResponseListener<List<RLClassify>> listener) {
        RLLiveRequestUtil.getClassifyList(page, size, type, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                List<RLClassify> classifyList = new ArrayList<>();
                if (jsonObject != null && jsonObject.containsKey("list")) {
                    JSONArray array = jsonObject.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int length = array.size();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLClassify classify = new RLClassify();
                            // The reply's classify_id is stored in the model's uid field.
                            classify.setUid(obj.getString("classify_id"));
                            classify.setClassify_name(obj.getString("classify_name"));
                            classify.setType(obj.getString("type"));
                            // getIntValue gives 0 when classify_type is null.
                            classify.setClassify_type(obj.getIntValue("classify_type"));
                            classifyList.add(classify);
                        }
                    }
                }
                if (null != listener) {
                    listener.onRequestResult(classifyList);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    public void addClassify(final String name,final OnResponseListener<String> listener) {
        // The listener receives the name that was sent, not an id from the reply.
        RLLiveRequestUtil.addClassify(name, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                if (null != listener) {
                    listener.onRequestResult(name);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    /**
     * Each list entry becomes a contact with just a name and a phone.
     */
    public void getLivingContact(final OnResponseListener<List<RLLivingContact>> listener) {
        RLLiveRequestUtil.getLivingContact(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                List<RLLivingContact> contacts = new ArrayList<>();
                if (jsonObject != null && jsonObject.containsKey("list")) {
                    JSONArray array = jsonObject.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int length = array.size();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLLivingContact classify = new RLLivingContact();
                            classify.setName(obj.getString("name"));
                            classify.setPhone(obj.getString("phone"));
                            contacts.add(classify);
                        }
                    }
                }
                if (null != listener) {
                    listener.onRequestResult(contacts);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    /**
     * Maps study files from data_id, file_name, file_url, status and addtime. Type, bucket and
     * page count are not read here.
     */
    public void getStudyFileList(GetFileListRequest request, final OnResponseListener<List<RLLiveFile>> listener) {
        RLLiveRequestUtil.getStudyFileList(request, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                List<RLLiveFile> fileList = new ArrayList<>();
                if (jsonObject != null && jsonObject.containsKey("list")) {
                    JSONArray array = jsonObject.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int length = array.size();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RLLiveFile file = new RLLiveFile();
                            file.setFile_id(obj.getString("data_id"));
                            file.setFile_name(obj.getString("file_name"));
                            file.setFile_url(obj.getString("file_url"));
                            file.setStatus(obj.getString("status"));
                            file.setAddtime(obj.getString("addtime"));
                            fileList.add(file);
                        }
                    }
                }
                if (null != listener) {
                    listener.onRequestResult(fileList);
                }
            }

            @Override
            public void onRequestFailure(int error, String errmsg) {
                if (null != listener) {
                    if (listener.onRequestFailure(error, errmsg)) {
                        return;
                    }
                }
                super.onRequestFailure(error, errmsg);
            }
        });
    }

    /**
     * Maps the full file record. pagenum is converted with BackwardSupportUtil.getInt and default
     * argument 0.
     */
    public void getFileList(GetFileListRequest requestVo, final OnResponseListener<List<RLLiveFile>> listener) {
        RLLiveRequestUtil.getFileList(requestVo, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                List<RLLiveFile> tmpList = new ArrayList<>();
                if (response != null && response.containsKey("list")) {
                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject tmpJson = array.getJSONObject(i);
                            RLLiveFile map = new RLLiveFile();
                            map.setUid(tmpJson.getString("uid"));
                            map.setFile_id(tmpJson.getString("file_id"));
                            map.setFile_name(tmpJson.getString("file_name"));
                            map.setFile_type(tmpJson.getString("file_type"));
                            map.setFile_url(tmpJson.getString("file_url"));
                            map.setBucket(tmpJson.getString("bucket"));
                            map.setThird(tmpJson.getString("third"));
                            map.setStatus(tmpJson.getString("status"));
                            map.setPagenum(BackwardSupportUtil.getInt(tmpJson.getString("pagenum"), 0));
                            map.setAddtime(tmpJson.getString("addtime"));
                            tmpList.add(map);
                        }
                    }

                }
                if (listener != null) {
                    listener.onRequestResult(tmpList);
                }
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    /**
     * The result stays null unless the reply has a non-empty list. The listener must therefore
     * handle a null success value.
     */
    public void getVwatermark(String channelId, final OnResponseListener<RLSpecialEffects> listener) {
        RLLiveRequestUtil.getVwatermark(channelId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                RLSpecialEffects result = null;
                if (response != null && response.containsKey("list")) {
                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        result = new RLSpecialEffects();
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject tmpJson = array.getJSONObject(i);
                            String typeKey = BackwardSupportUtil.nullAsNil(tmpJson.getString("type"));
                            RLSpecialEffects.Effect effect = null;
                            // type "1" creates a Marquee and "2" a Watermark. Entries of any other
                            // type are skipped.
                            if ("1".equals(typeKey)) {
                                effect = new RLSpecialEffects.Marquee();
                            } else if ("2".equals(typeKey)) {
                                effect = new RLSpecialEffects.Watermark();
                            }

                            if (effect != null) {
                                // Called once for each recognised entry, in array order.
                                result.setEffect(effect);

                                effect.setId(BackwardSupportUtil.nullAsNil(tmpJson.getString("id")));
                                // A status of "0" is stored as true, and any other value as false.
                                // For example, {"type":"2","status":"0"} yields a Watermark with
                                // status true.
                                effect.setStatus("0".equals(BackwardSupportUtil.nullAsNil(tmpJson.getString("status"))));
                                effect.setOrgId(BackwardSupportUtil.nullAsNil(tmpJson.getString("orgId")));
                                effect.setParam(BackwardSupportUtil.nullAsNil(tmpJson.getString("param")));

                            }
                        }
                    }

                }
                if (listener != null) {
                    listener.onRequestResult(result);
                }
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }


    public void getChannelPushUrl(final RLChannel channel, final OnResponseListener<JSONObject> listener) {
        // The request uses the channel's live id and password. The reply is merged into the
        // caller's channel before the raw JSON goes to the listener.
        RLLiveRequestUtil.getChannelPushUrl(channel.getLive_id(), channel.getPassword(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {

                // This runs even when the listener is null, so the caller's channel is still
                // updated.
                parseChannelInfo(channel, response);

                if (listener != null) {
                    listener.onRequestResult(response);
                }
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }


    /**
     * Sends only the live id. The reply is merged into the caller's channel, and that same object
     * is returned.
     */
    public void startLive(final RLChannel channel, final OnResponseListener<RLChannel> listener) {
        RLLiveRequestUtil.startChannel(channel.getLive_id(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {

                // The merge happens before the null-listener check, so the channel is updated
                // either way.
                parseChannelInfo(channel, response);

                if (listener == null) {
                    return;
                }
                listener.onRequestResult(channel);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }


    /**
     * With no listener the method returns before parsing, so the caller's channel is not updated,
     * unlike startLive.
     */
    public void modifyStatus(final RLChannel channel, final OnResponseListener<RLChannel> listener) {
        RLLiveRequestUtil.modifyStatus(channel.getLive_id(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }
                // Any exception from parsing is printed and swallowed. The listener still receives
                // the channel, possibly only partly updated.
                try {
                    parseChannelInfo(channel, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.d("RLYTXLive","========" + response.toString());

                listener.onRequestResult(channel);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    /**
     * Same flow as startLive through a different request. The reply is merged into the caller's
     * channel before the null-listener check.
     */
    public void startLiveByAny(final RLChannel channel, final OnResponseListener<RLChannel> listener) {
        RLLiveRequestUtil.startChannelByAny(channel.getLive_id(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {

                parseChannelInfo(channel, response);

                if (listener == null) {
                    return;
                }
                listener.onRequestResult(channel);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    public void stopChannel(final RequestChannel bean, final OnResponseListener<RequestChannel> listener) {
        // Success returns the request bean that was sent. The reply is not read.
        RLLiveRequestUtil.stopChannel(bean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener != null) {
                    listener.onRequestResult(bean);
                }
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });

    }

    public void heartLive(final String channelId, final OnResponseListener<String> listener) {
        // Sends a keep-alive for channelId. Success carries the same id back.
        RLLiveRequestUtil.heartLive(channelId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }
                listener.onRequestResult(channelId);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    public void updateInteractive(final String channelId, final Integer status, final OnResponseListener<Integer> listener) {
        // The listener receives the status that was requested, not a value read from the reply.
        RLLiveRequestUtil.updateInteractive(channelId, status, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }
                listener.onRequestResult(status);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    /**
     * Reads the interaction status as an Integer.
     */
    public void getInteractionStatus(final String channelId, final OnResponseListener<Integer> listener) {
        RLLiveRequestUtil.getInteractionStatus(channelId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {

                Integer status = null;
                if (response.containsKey("status")) {
                    status = response.getInteger("status");
                }

                if (status == null) {
                    // This calls the base class's failure handling directly, so the listener's
                    // onRequestFailure is not called for a missing status.
                    super.onRequestFailure(-1, "状态错误");
                    return;
                }
                // The null-listener check comes after validation, so a bad reply is reported even
                // when no one is listening.
                if (listener == null) {
                    return;
                }
                listener.onRequestResult(status);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }


    /**
     * Sends the extra user details for liveId. Success returns that id.
     */
    public void addOtherUserInfo(final String liveId, String name, String phone, String email, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.addOtherUserInfo(liveId, name, phone, email, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }
                listener.onRequestResult(liveId);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });

    }


    /**
     * Starts a sign-in round for the channel with the given role. The reply must include a
     * sign_id.
     */
    public void sendSign(String channelId, RLRole role, final OnResponseListener<String> listener) {

        RLLiveRequestUtil.sendSign(channelId, role, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                // With no listener the reply is not checked at all, so an empty sign_id goes
                // unreported.
                if (listener == null) {
                    return;
                }

                String signId = null;
                if (response.containsKey("sign_id")) {
                    signId = response.getString("sign_id");
                }
                if (TextUtil.isEmpty(signId)) {
                    // Calls the base handling directly, bypassing the listener's onRequestFailure.
                    super.onRequestFailure(-1, "数据返回错误");
                    return;
                }

                listener.onRequestResult(signId);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }


    public void sign(String channelId, String signCode, final OnResponseListener<String> listener) {
        // Submits a sign-in code. Success returns channelId.
        RLLiveRequestUtil.sign(channelId, signCode, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }
                listener.onRequestResult(channelId);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    public void signAgain(String channelId, String signId, final OnResponseListener<String> listener) {

        // Reissues the sign round signId for the channel and returns channelId.
        RLLiveRequestUtil.signAgain(channelId, signId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }
                listener.onRequestResult(channelId);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }


    /**
     * Reports the count of signed-in users from the count key.
     */
    public void getSignUserNum(String channelId, String signId, final OnResponseListener<Integer> listener) {
        RLLiveRequestUtil.getSignUserNum(channelId, signId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }

                if (response == null || BackwardSupportUtil.isNullOrNil(response.toString())) {
                    // Unlike getInteractionStatus, this goes through the overridden
                    // onRequestFailure, so the listener does see code -1 with a null message.
                    onRequestFailure(-1, null);
                    return;
                }

                // getInteger gives null when count is missing, and the listener receives that null
                // as a success value.
                listener.onRequestResult(response.getInteger("count"));
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }


    /**
     * Checks a room password. The outcome comes from the reply's count, using the same null and
     * empty handling as getSignUserNum.
     */
    public void checkRoomPwd(String channelId, String pwd, final OnResponseListener<Integer> listener) {
        RLLiveRequestUtil.checkRoomPwd(channelId, pwd, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }

                if (response == null || BackwardSupportUtil.isNullOrNil(response.toString())) {
                    onRequestFailure(-1, null);
                    return;
                }
                listener.onRequestResult(response.getInteger("count"));
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    /**
     * Page number and size are passed as strings. Each member is filled by
     * LiveChatRoomMember.setObject.
     */
    public void getUserList(String channelId, String pageNo, String pageSize, final OnResponseListener<List<LiveChatRoomMember>> listener) {
        RLLiveRequestUtil.getUserList(channelId, pageNo, pageSize, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                // With no listener the reply is not parsed.
                if (listener == null) {
                    return;
                }
                List<LiveChatRoomMember> tmpList = new ArrayList<>();
                if (response != null && response.containsKey("list")) {
                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject tmpJson = array.getJSONObject(i);
                            LiveChatRoomMember map = new LiveChatRoomMember();
                            map.setObject(tmpJson);
                            tmpList.add(map);
                        }
                    }

                }

                listener.onRequestResult(tmpList);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    /**
     * Lists the room's guests. Unlike getUserList, parsing runs before the null-listener check.
     */
    public void guestList(String channelId, final OnResponseListener<List<LiveChatRoomMember>> listener) {
        RLLiveRequestUtil.guestList(channelId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {

                List<LiveChatRoomMember> tmpList = new ArrayList<>();
                if (response != null && response.containsKey("list")) {
                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject tmpJson = array.getJSONObject(i);
                            LiveChatRoomMember map = new LiveChatRoomMember();
                            map.setObject(tmpJson);
                            tmpList.add(map);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(tmpList);
                }
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    public void kick(String channelId, String userId, final OnResponseListener<String> listener) {
        final String kickUserId = userId;
        // The second request argument is passed as null. Only the user id is echoed to the
        // listener.
        RLLiveRequestUtil.kick(channelId, null, userId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {

                if (listener == null) {
                    return;
                }
                listener.onRequestResult(kickUserId);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    public void updateUserState(String channelId, int type, String idOrPlatId, int state, final OnResponseListener<String> listener) {
        // Changes one user's state. type selects how idOrPlatId is matched, and success returns
        // channelId.
        RLLiveRequestUtil.updateUserState(channelId, type, idOrPlatId, state, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }

                listener.onRequestResult(channelId);

            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    /**
     * Reads the room-wide and per-user mute flags. A flag missing from the reply keeps
     * RLRoomUserState's default.
     */
    public void getRoomUserState(String channelId, final OnResponseListener<RLRoomUserState> listener) {
        RLLiveRequestUtil.getRoomUserState(channelId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                RLRoomUserState result = null;
                result = new RLRoomUserState();
                if (response.containsKey("roomBannedWord")) {
                    result.setRoomBannedWord(response.getBoolean("roomBannedWord"));
                }
                if (response.containsKey("userBannedWord")) {
                    result.setUserBannedWord(response.getBoolean("userBannedWord"));
                }
                if (listener == null) {
                    return;
                }

                listener.onRequestResult(result);

            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }


    public void applyAnchor(String channelId, final OnResponseListener<String> listener) {
        // Calls Retrofit directly through UserAuthUtils, without a LiveResponseCallBack. The base
        // failure handling used elsewhere does not apply here.
        UserAuthUtils.applyAnchor(channelId, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (!response.isSuccessful()) {
                    // For a non-2xx response, only a toast with the HTTP message is shown, and the
                    // listener hears nothing.
                    ToastUtil.showMessage(response.message());
                    return;
                }
                JSONObject json = response.body();
                if (json == null) {
                    // An empty body is sent down the same failure path as a network error.
                    onFailure(call, new Throwable());
                    return;
                }

                int code = json.getInteger("code");
                String message = json.getString("message");
                if (listener == null) {
                    return;
                }
                // The server's code and message both go to onRequestFailure, whatever the code.
                // The listener has to inspect the code to tell acceptance from rejection, and its
                // return value is ignored.
                listener.onRequestFailure(code, message);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String msg = RongXinApplicationContext.getContext().getString(R.string.errormsg_server);
                if (listener != null) {
                    // Network errors reach the listener as code 173139 with the app's generic
                    // server-error text.
                    listener.onRequestFailure(173139, msg);
                }
            }
        });
    }


    public void createConf(RLChannel channel, final OnResponseListener<RLChannel> listener) {
        // Delegates to startLive on the shared instance. Results pass straight through, and the
        // listener's return value decides whether the base handling runs.
        RLLiveHelper.getInstance().startLive(channel, new OnResponseListener<RLChannel>() {

            @Override
            public void onRequestResult(RLChannel result) {
                if (listener != null) {
                    listener.onRequestResult(result);
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    return listener.onRequestFailure(errorCode, msg);
                }
                // With no outer listener it returns false, so startLive's callback falls back to
                // its own default handling.
                return false;
            }
        });
    }


    /**
     * Collects the online array as plain strings, in reply order. A missing key gives an empty
     * list.
     */
    public void queryState(final OnResponseListener<ArrayList<String>> listener) {
        RLLiveRequestUtil.queryState(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                ArrayList<String> result = new ArrayList<>();
                if (response.containsKey("online")) {
                    JSONArray json = response.getJSONArray("online");
                    if (json != null) {
                        int size = json.size();
                        for (int i = 0; i < size; i++) {
                            result.add(json.getString(i));
                        }
                    }
                }
                if (listener == null) {
                    return;
                }
                listener.onRequestResult(result);
            }

            @Override
            public void onRequestFailure(int statusCode, String msg) {
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    public void setWaitRoomStatus(String channelId, String status, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.setWaitRoomStatus(channelId, status, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }
                // Success returns a fixed confirmation text, not data from the reply.
                listener.onRequestResult("会议等候室状态更新成功");
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    /**
     * Changes a user's type and returns the reply's online array as nick strings.
     */
    public void updateUserType(String channelId, String nick, String type, final OnResponseListener<ArrayList<String>> listener) {
        RLLiveRequestUtil.updateUserType(channelId, nick, type, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                ArrayList<String> nicks = new ArrayList<String>();
                if (response.containsKey("online")) {
                    JSONArray onlineArray = response.getJSONArray("online");
                    if (onlineArray != null) {
                        int size = onlineArray.size();
                        for (int i = 0; i < size; i++) {
                            String onlineNick = onlineArray.getString(i);
                            nicks.add(onlineNick);
                        }
                    }
                }
                if (listener == null) {
                    return;
                }
                listener.onRequestResult(nicks);
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    /**
     * Sets the online flag for the channel and returns the current online nicks from the reply.
     */
    public void setUserOnline(String channelId, int online, final OnResponseListener<ArrayList<String>> listener) {
        RLLiveRequestUtil.setUserOnline(channelId, online, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                ArrayList<String> nicks = new ArrayList<String>();
                if (response.containsKey("online")) {
                    JSONArray onlineArray = response.getJSONArray("online");
                    if (onlineArray != null) {
                        int size = onlineArray.size();
                        for (int i = 0; i < size; i++) {
                            String onlineNick = onlineArray.getString(i);
                            nicks.add(onlineNick);
                        }
                    }
                }
                if (listener == null) {
                    return;
                }
                listener.onRequestResult(nicks);
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    public void pushNotice(String channelId, String notice, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.pushNotice(channelId, notice, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }
                // Success returns a fixed text, not data from the reply.
                listener.onRequestResult("发布成功");
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                // Failures reach only the listener, and its return value is ignored. The base
                // handling does not run here, so a failure with no listener is dropped.
                if (listener == null) {
                    return;
                }
                listener.onRequestFailure(reason, desc);
            }
        });
    }

    public void createConfByAny(RLChannel channel, final OnResponseListener<RLChannel> listener) {
        // Wraps startLiveByAny the same way createConf wraps startLive.
        getInstance().startLiveByAny(channel, new OnResponseListener<RLChannel>() {
            @Override
            public void onRequestResult(RLChannel result) {
                if (listener != null) {
                    listener.onRequestResult(result);
                }
            }

            @Override
            public boolean onRequestFailure(int reason, String desc) {
                if (listener != null) {
                    return listener.onRequestFailure(reason, desc);
                }
                return false;
            }
        });
    }

    /**
     * Parses every entry as a recorded course but does not set piccType. picc_type from the reply
     * is kept, unlike getAllVodList.
     */
    @Deprecated
    public void getAllPiccList(RLLiveListBean bean, final OnResponseListener<List<RLChannel>> listener) {
        RLLiveRequestUtil.getAllPiccList(bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                List<RLChannel> list = new ArrayList<RLChannel>();
                if (response != null && response.containsKey("list")) {

                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            RLChannel liveChannel = new RLChannel();
                            parseChannelInfo(liveChannel, jsonObject);
                            parseChannelVodInfo(liveChannel, jsonObject);
                            list.add(liveChannel);
                        }
                    }

                }

                if(listener != null){
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    @Deprecated
    public void getAllVodList(RLLiveListBean bean, final OnResponseListener<List<RLChannel>> listener) {
        // A non-empty title selects the title-filtered request overload. Both branches parse the
        // reply the same way.
        if(!BackwardSupportUtil.isNullOrNil(bean.getTitle())){
            RLLiveRequestUtil.getAllVodList(bean.getTitle(), bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {
                @Override
                public void onRequestResult(JSONObject response) {
                    List<RLChannel> list = new ArrayList<RLChannel>();
                    if (response != null && response.containsKey("list")) {

                        JSONArray array = response.getJSONArray("list");
                        if (array != null && array.size() > 0) {
                            int size = array.size();
                            for (int i = 0; i < size; i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                RLChannel liveChannel = new RLChannel();
                                parseChannelInfo(liveChannel, jsonObject);
                                parseChannelVodInfo(liveChannel, jsonObject);
                                // piccType is forced to VOD whatever the entry says.
                                liveChannel.setPiccType(PiccType.VOD);
                                list.add(liveChannel);
                            }
                        }

                    }

                    if(listener != null){
                        listener.onRequestResult(list);
                    }
                }

                @Override
                public void onRequestFailure(int reason, String desc) {
                    if (listener == null || !listener.onRequestFailure(reason, desc)) {
                        super.onRequestFailure(reason, desc);
                    }
                }
            });
        }else{
            RLLiveRequestUtil.getAllVodList(bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {
                @Override
                public void onRequestResult(JSONObject response) {
                    List<RLChannel> list = new ArrayList<RLChannel>();
                    if (response != null && response.containsKey("list")) {

                        JSONArray array = response.getJSONArray("list");
                        if (array != null && array.size() > 0) {
                            int size = array.size();
                            for (int i = 0; i < size; i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                RLChannel liveChannel = new RLChannel();
                                parseChannelInfo(liveChannel, jsonObject);
                                parseChannelVodInfo(liveChannel, jsonObject);
                                liveChannel.setPiccType(PiccType.VOD);
                                list.add(liveChannel);
                            }
                        }

                    }

                    if(listener != null){
                        listener.onRequestResult(list);
                    }
                }

                @Override
                public void onRequestFailure(int reason, String desc) {
                    if (listener == null || !listener.onRequestFailure(reason, desc)) {
                        super.onRequestFailure(reason, desc);
                    }
                }
            });
        }

    }

    public void getSearchList(RLLiveListBean bean, final OnResponseListener<List<RLChannel>> listener) {
        // With an empty title no request is sent and the listener gets no callback at all.
        if(!BackwardSupportUtil.isNullOrNil(bean.getTitle())){
            RLLiveRequestUtil.getSearchList(bean.getTitle(), bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {
                @Override
                public void onRequestResult(JSONObject response) {
                    List<RLChannel> list = new ArrayList<RLChannel>();
                    if (response != null && response.containsKey("list")) {

                        JSONArray array = response.getJSONArray("list");
                        if (array != null && array.size() > 0) {
                            int size = array.size();
                            for (int i = 0; i < size; i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                RLChannel liveChannel = new RLChannel();
                                parseChannelInfo(liveChannel, jsonObject);
                                // Search hits are parsed with the recording keys, but piccType is
                                // not forced.
                                parseChannelVodInfo(liveChannel, jsonObject);
                                list.add(liveChannel);
                            }
                        }

                    }

                    if(listener != null){
                        listener.onRequestResult(list);
                    }
                }

                @Override
                public void onRequestFailure(int reason, String desc) {
                    if (listener == null || !listener.onRequestFailure(reason, desc)) {
                        super.onRequestFailure(reason, desc);
                    }
                }
            });
        }
    }

    /**
     * Sends title, classify name, status and paging. Every entry is parsed as a recording and
     * marked VOD.
     */
    public void getMyVodList(RLLiveListBean bean, final OnResponseListener<List<RLChannel>> listener) {
        RLLiveRequestUtil.getMyVodList(bean.getTitle(), bean.getClassifyName(), bean.getStatus(), bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                List<RLChannel> list = new ArrayList<RLChannel>();
                if (response != null && response.containsKey("list")) {

                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            RLChannel liveChannel = new RLChannel();
                            parseChannelInfo(liveChannel, jsonObject);
                            parseChannelVodInfo(liveChannel, jsonObject);
                            liveChannel.setPiccType(PiccType.VOD);
                            list.add(liveChannel);
                        }
                    }

                }

                if(listener != null){
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    /**
     * Asks whether userID may watch the recording liveID. The listener receives the reply's count
     * value.
     */
    public void vodAuth(String liveID, String userID, final OnResponseListener<Integer> listener) {
        RLLiveRequestUtil.vodAuth(liveID, userID, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if(listener == null){
                    return;
                }
                // A null reply or one whose text is empty goes through the overridden failure path
                // as -1, so the listener is told.
                if(response == null || BackwardSupportUtil.isNullOrNil(response.toString())){
                    onRequestFailure(-1, null);
                    return;
                }
                listener.onRequestResult(response.getInteger("count"));
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    public void vodWatchNum(final String liveID, final OnResponseListener<String> listener) {
        // Records a view of the recording. Success returns liveID.
        RLLiveRequestUtil.vodWatchNum(liveID, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if(listener == null){
                    return;
                }
                listener.onRequestResult(liveID);
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    public void reportLive(final String liveID, String types, String describe, String imageFileIDs, final OnResponseListener<String> listener) {
        // Sends a report with the chosen types, a description and a string of uploaded image ids.
        // Success returns liveID.
        RLLiveRequestUtil.reportLive(liveID, types, describe, imageFileIDs, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if(listener == null){
                    return;
                }
                listener.onRequestResult(liveID);
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }


    /**
     * Each gift entry is wrapped by Gift.setJsonObject. A missing list gives an empty result.
     */
    public void getGifList(final OnResponseListener<List<Gift>> listener) {
        RLLiveRequestUtil.getGifList(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                List<Gift> list = new ArrayList<Gift>();

                if (response != null && response.containsKey("list")) {

                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            Gift gift = new Gift();
                            gift.setJsonObject(jsonObject);
                            list.add(gift);
                        }
                    }

                }

                if(listener != null){
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    /**
     * Lists the gifts on display for one live, filtered by showType. The parsing is the same as
     * getGifList.
     */
    public void getShelfList(String showType, String liveID, final OnResponseListener<List<Gift>> listener) {
        RLLiveRequestUtil.getShelfList(showType, liveID, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                List<Gift> list = new ArrayList<Gift>();

                if (response != null && response.containsKey("list")) {

                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            Gift gift = new Gift();
                            gift.setJsonObject(jsonObject);
                            list.add(gift);
                        }
                    }

                }

                if(listener != null){
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    /**
     * Fetches the gift resources with the same list parsing as getGifList.
     */
    public void getGiftSource(final OnResponseListener<List<Gift>> listener) {
        RLLiveRequestUtil.getGiftSource(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                List<Gift> list = new ArrayList<Gift>();

                if (response != null && response.containsKey("list")) {

                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            Gift gift = new Gift();
                            gift.setJsonObject(jsonObject);
                            list.add(gift);
                        }
                    }

                }

                if(listener != null){
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    public void giftSend(final String channelId, final String giftId, final String nick, final int num, final OnResponseListener<String> listener) {
        // The method takes channelId, giftId, nick, num, but the request expects nick first. Keep
        // this order when editing either side.
        RLLiveRequestUtil.giftSend(nick, channelId, giftId, num, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if(listener == null){
                    return;
                }
                listener.onRequestResult(String.valueOf(channelId));
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    /**
     * Each reward entry is wrapped by ExceptionalIntegral.setJsonObject.
     */
    public void getRewardList(final OnResponseListener<List<ExceptionalIntegral>> listener) {
        RLLiveRequestUtil.getRewardList(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                List<ExceptionalIntegral> list = new ArrayList<ExceptionalIntegral>();

                if (response != null && response.containsKey("list")) {

                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            ExceptionalIntegral exceptionalIntegral = new ExceptionalIntegral();
                            exceptionalIntegral.setJsonObject(jsonObject);
                            list.add(exceptionalIntegral);
                        }
                    }

                }

                if(listener != null){
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    public void getAllRewardList(int page, int pageSize, final OnResponseListener<GetAllRewardListResponse> listener) {
        RLLiveRequestUtil.getAllRewardList(page, pageSize, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                GetAllRewardListResponse data = new GetAllRewardListResponse();
                // The list is set up before parsing, so the result never has a null list, even for
                // a null reply.
                data.setList(new ArrayList<GetAllRewardListResponse.ListItem>());

                if (response != null && response.containsKey("pageTotal")) {
                    // pageTotal is set only when the key is present.
                    data.setPageTotal(response.getInteger("pageTotal"));
                }
                if (response != null && response.containsKey("list")) {
                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            GetAllRewardListResponse.ListItem listItem = new GetAllRewardListResponse.ListItem();
                            listItem.setJsonObject(jsonObject);
                            data.getList().add(listItem);
                        }
                    }
                }
                if(listener != null){
                    listener.onRequestResult(data);
                }
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    /**
     * Same structure as getAllRewardList, but with gift list items.
     */
    public void getAllGiftList(int page, int pageSize, final OnResponseListener<GetAllGiftListResponseData> listener) {
        RLLiveRequestUtil.getAllGiftList(page, pageSize, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                GetAllGiftListResponseData data = new GetAllGiftListResponseData();
                data.setList(new ArrayList<GetAllGiftListResponseData.ListItem>());
                if (response != null && response.containsKey("pageTotal")) {
                    data.setPageTotal(response.getInteger("pageTotal"));
                }
                if (response != null && response.containsKey("list")) {
                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            GetAllGiftListResponseData.ListItem listItem = new GetAllGiftListResponseData.ListItem();
                            listItem.setJsonObject(jsonObject);
                            data.getList().add(listItem);
                        }
                    }
                }
                if(listener != null){
                    listener.onRequestResult(data);
                }
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    public void rewardSend(String liveID, String rewardID, int num, final OnResponseListener<String> listener) {
        // Sends num rewards of rewardID to liveID. Success returns liveID.
        RLLiveRequestUtil.rewardSend(liveID, rewardID, num, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if(listener == null){
                    return;
                }
                listener.onRequestResult(String.valueOf(liveID));
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    public void getRewardShelfList(String targetId, String giftType, final OnResponseListener<List<ExceptionalIntegral>> listener) {
        // Sends target id and gift type. Entries are wrapped like getRewardList's.
        RLLiveRequestUtil.getRewardShelfList(targetId, giftType, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject jsonObject) {
                List<ExceptionalIntegral> data = new ArrayList<>();
                if (jsonObject != null && jsonObject.containsKey("list")) {
                    JSONArray array = jsonObject.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        for (int i = 0, size = array.size(); i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            ExceptionalIntegral integral = new ExceptionalIntegral();
                            integral.setJsonObject(object);
                            data.add(integral);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(data);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                // Same outcome as the shorter pattern elsewhere: the base handling runs unless the
                // listener returns true.
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }

    public void getCredits(int giftType, final OnResponseListener<Integer> listener) {
        RLLiveRequestUtil.getCredits(giftType, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                // Stays 0 when the reply is null or has no credits key.
                int credits = 0;
                if (result != null) {
                    if (result.containsKey("credits")) {
                        credits = result.getInteger("credits");
                    }
                }
                if (listener == null) {
                    return;
                }
                listener.onRequestResult(credits);
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }

    public void getIntegralCredits(final OnResponseListener<IntegralCredits> listener) {
        RLLiveRequestUtil.getIntegralCredits(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                // With no listener the method returns before storing, so UserManager is not
                // updated.
                if (listener == null) {
                    return;
                }
                // Uses the nested stat object when the reply has one, otherwise the reply itself.
                if (result.containsKey("stat")) {
                    result = result.getJSONObject("stat");
                }
                IntegralCredits credits = new IntegralCredits(result);
                // The shared user state is updated before the listener sees the value, so listener
                // code can read it from UserManager.
                UserManager.getInstance().setIntegralCredits(credits);
                listener.onRequestResult(credits);
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }

    public void getOrgInfo(final OnResponseListener<List<RLOrgInfo>> listener) {
        RLLiveRequestUtil.getOrgInfo(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                List<RLOrgInfo> list = new ArrayList<>();
                if (result != null) {
                    if (result.containsKey("list")) {
                        JSONArray array = result.getJSONArray("list");
                        if (array != null && array.size() > 0) {
                            for (int i = 0, size = array.size(); i < size; i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Each org entry is passed to the RLOrgInfo constructor, rather
                                // than to a setter as in parseChannelInfo's whitelist.
                                RLOrgInfo orgInfo = new RLOrgInfo(object);
                                list.add(orgInfo);
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }

    /**
     * Pages through groups matching tags. The item list is attached before it is filled, so it is
     * never null.
     */
    public void getGroupInfo(String tags, int page, int pageSize, final OnResponseListener<RLGroupInfo> listener) {
        RLLiveRequestUtil.getGroupInfo(tags, page, pageSize, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                RLGroupInfo orgInfo = new RLGroupInfo();
                List<RLGroupItem> data = new ArrayList<>();
                orgInfo.setList(data);
                if (result.containsKey("totalPage")) {
                    orgInfo.setTotalPage(result.getInteger("totalPage"));
                }
                if (result.containsKey("list")) {
                    JSONArray array = result.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        for (int i = 0, size = array.size(); i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            RLGroupItem item = new RLGroupItem();
                            item.setJsonObject(object);
                            data.add(item);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(orgInfo);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }


    /**
     * Expects an outer object whose msgBody holds the gift fields, and returns null when msgBody
     * is absent. Every model starts as a single hit with combo 1 and currentStart true.
     */
    public GiftModel parseGiftModel(Context context, JSONObject msgBody, int type) {
        if (msgBody != null && msgBody.containsKey("msgBody")) {
            GiftModel model = new GiftModel();
            model.setType(type);
            JSONObject body = msgBody.getJSONObject("msgBody");
            if (body.containsKey("give_username")) {
                model.setSendUserName(body.getString("give_username"));
            }
            if (body.containsKey("give_uid")) {
                model.setSendUserId(body.getString("give_uid"));
            }
            if (body.containsKey("addtime")) {
                model.setSendGiftTime(body.getLong("addtime"));
            }
            if (body.containsKey("gift_id")) {
                model.setGiftId(body.getString("gift_id"));
            }
            if (body.containsKey("gift_svga")) {
                model.setGiftSvga(body.getString("gift_svga"));
            }
            if (body.containsKey("weight")) {
                model.setWeight(body.getInteger("weight"));
            }
            if (body.containsKey("full_screen")) {
                model.setFullScreen(body.getInteger("full_screen"));
            }
            if (body.containsKey("integral")) {
                model.setGiftPrice(body.getInteger("integral"));
            }
            if (body.containsKey("number")) {
                model.setGiftNumber(body.getInteger("number"));
            }
            if (body.containsKey("times")) {
                model.setGiftCount(body.getInteger("times"));
            }


            model.setHitCombo(1);
            model.setCurrentStart(true);

            // 1002: gift message, 1003: integral reward message
            if (type == LiveService.TYPE_REWARD_GIFT) {
                if (body.containsKey("gift_name") && body.getString("gift_name") != null) {
                    String giftText = context.getString(R.string.rlytx_live_someone_gif1, body.getString("gift_name"));
                    // The text is the formatted string followed by the gift number at 1.4 times
                    // size. For example, number 3 gives a span over "3", covering index 0 up to 1.
                    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(giftText);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4F);
                    String number = BackwardSupportUtil.nullAsNil(String.valueOf(model.getGiftNumber()));
                    SpannableString spannable = SpannableString.valueOf(number);
                    spannable.setSpan(sizeSpan, 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableBuilder.append(spannable);
                    model.setGiftName(spannableBuilder);
                    // The label and icon are set only when gift_name is present. Otherwise the
                    // model keeps no name.
                    model.setLogo(R.mipmap.rlytx_live_reward_icon);
                }
            } else if (type == LiveService.TYPE_INTEGRAL) {
                if (body.containsKey("integral") && body.getInteger("integral") != null) {
                    String textBefore = context.getString(R.string.rlytx_live_someone_reward_integral1);
                    String textAfter = context.getString(R.string.rlytx_live_someone_reward_integral2);
                    // The integral is enlarged between the two fixed texts. For example, integral
                    // 50 gives before + "50" at 1.4 times size + after.
                    String intergral = BackwardSupportUtil.nullAsNil(String.valueOf(body.getInteger("integral")));
                    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(textBefore);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4F);
                    SpannableString spannable = SpannableString.valueOf(intergral);
                    spannable.setSpan(sizeSpan, 0, intergral.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableBuilder.append(spannable);
                    spannableBuilder.append(textAfter);
                    model.setGiftName(spannableBuilder);
                    model.setLogo(R.mipmap.rlytx_integral_icon);
                }
            }
            return model;
        }

        return null;
    }


    /**
     * Parses a red-packet message into the same model used for gifts. nickname fills both the
     * sender name and the sender id.
     */
    public GiftModel parseRedPacketModel(Context context, JSONObject msgBody, int type) {
        if (msgBody != null && msgBody.containsKey("msgBody")) {
            GiftModel model = new GiftModel();
            model.setType(type);
            JSONObject body = msgBody.getJSONObject("msgBody");
            if (body.containsKey("nickname")) {
                model.setSendUserName(body.getString("nickname"));
                model.setSendUserId(body.getString("nickname"));
            }
            if (body.containsKey("addtime")) {
                // The addtime key only triggers a timestamp. Its value is ignored, and the local
                // current time is stored instead.
                model.setSendGiftTime(System.currentTimeMillis());
            }


            model.setHitCombo(1);
            model.setCurrentStart(true);
            // The count is fixed at 1, since a red packet is shown as a single item.
            model.setGiftCount(1);


            // 1005: red packet message
            if (type == LiveService.TYPE_RED_PACKET_MESSAGE) {
                if (body.containsKey("amount") && body.getString("amount") != null) {
                    String textBefore = context.getString(R.string.rlytx_live_someone_red_packet1);
                    String textAfter = context.getString(R.string.rlytx_live_someone_red_packet2);
                    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(textBefore);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4F);
                    SpannableString spannable = SpannableString.valueOf(BackwardSupportUtil.nullAsNil(body.getString("amount")));
                    // The whole amount text is enlarged, so the span covers all of its characters.
                    spannable.setSpan(sizeSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableBuilder.append(spannable);
                    spannableBuilder.append(textAfter);
                    model.setGiftName(spannableBuilder);
                    model.setLogo(R.mipmap.rlytx_live_redpacket_icon);
                }
            }
            return model;
        }

        return null;
    }

    /**
     * Sends title, channel id and paging. Each entry becomes an RLHotVideo.
     */
    public void getHotLiveList(RLLiveListBean bean, final OnResponseListener<List<RLHotVideo>> listener) {
        RLLiveRequestUtil.getLiveHotField(bean.getTitle(), bean.getChannelId(), bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject result) {
                List<RLHotVideo> data = new ArrayList<>();
                if (result != null && result.containsKey("list")) {
                    JSONArray array = result.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        for (int i = 0, size = array.size(); i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            RLHotVideo video = new RLHotVideo();
                            video.setJsonObject(object);
                            data.add(video);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(data);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });

    }

    public void getQuestionList(RLLiveListBean bean, final OnResponseListener<List<RLQuestion>> listener) {
        // A channel id selects the per-live question list. Without one, the general list is
        // fetched with paging only. Both branches parse the same way.
        if (!BackwardSupportUtil.isNullOrNil(bean.getChannelId())) {
            RLLiveRequestUtil.getLiveQuestionList(bean.getChannelId(), bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {

                @Override
                public void onRequestResult(JSONObject result) {
                    List<RLQuestion> data = new ArrayList<>();
                    if (result != null && result.containsKey("list")) {
                        JSONArray array = result.getJSONArray("list");
                        if (array != null && array.size() > 0) {
                            for (int i = 0, size = array.size(); i < size; i++) {
                                JSONObject object = array.getJSONObject(i);
                                RLQuestion question = new RLQuestion();
                                question.setJsonObject(object);
                                data.add(question);
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onRequestResult(data);
                    }
                }

                @Override
                public void onRequestFailure(int status, String msg) {
                    if (listener == null) {
                        super.onRequestFailure(status, msg);
                    } else {
                        boolean hasError = listener.onRequestFailure(status, msg);
                        if (!hasError) {
                            super.onRequestFailure(status, msg);
                        }
                    }
                }
            });
        } else {
            RLLiveRequestUtil.getQuestionList(bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {
                @Override
                public void onRequestResult(JSONObject result) {
                    List<RLQuestion> data = new ArrayList<>();
                    if (result != null && result.containsKey("list")) {
                        JSONArray array = result.getJSONArray("list");
                        if (array != null && array.size() > 0) {
                            for (int i = 0, size = array.size(); i < size; i++) {
                                JSONObject object = array.getJSONObject(i);
                                RLQuestion question = new RLQuestion();
                                question.setJsonObject(object);
                                data.add(question);
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onRequestResult(data);
                    }
                }

                @Override
                public void onRequestFailure(int status, String msg) {
                    if (listener == null) {
                        super.onRequestFailure(status, msg);
                    } else {
                        boolean hasError = listener.onRequestFailure(status, msg);
                        if (!hasError) {
                            super.onRequestFailure(status, msg);
                        }
                    }
                }
            });
        }
    }

    public void getUserQuestionList(String channelId, final OnResponseListener<List<RLQuestion>> listener) {
        // Fetches the current user's questions for the channel and wraps each entry as an
        // RLQuestion.
        RLLiveRequestUtil.getLiveUserQuestionList(channelId, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject result) {
                List<RLQuestion> data = new ArrayList<>();
                if (result != null && result.containsKey("list")) {
                    JSONArray array = result.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        for (int i = 0, size = array.size(); i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            RLQuestion question = new RLQuestion();
                            question.setJsonObject(object);
                            data.add(question);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(data);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }

    public void startQuestionnaire(String channelId, final String questionId, final OnResponseListener<String> listener) {
        // Success returns the questionnaire id that was started.
        RLLiveRequestUtil.startQuestionnaire(channelId, questionId, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject result) {
                if (listener != null) {
                    listener.onRequestResult(questionId);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }

    public void buyTicket(final String channelId, PiccType type, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.buyTicket(channelId, type, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject result) {
                // The reply's video_id replaces channelId when present. Otherwise the caller's own
                // id is returned.
                String videoId = channelId;
                if (result.containsKey("video_id")) {
                    videoId = result.getString("video_id");
                }
                if (listener != null) {
                    listener.onRequestResult(videoId);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }

    public void sendRedPacket(final RedPacketRequest request, final OnResponseListener<RedPacketRequest> listener) {
        RLLiveRequestUtil.sendRedPacket(request.getChannelId(), request.getType(), request.getTotalPacket(),
                request.getTotalAmount(), request.getSingleAmount(), new LiveResponseCallBack() {

                    @Override
                    public void onRequestResult(JSONObject result) {
                        if (result.containsKey("red_packet_id")) {
                            // The server's id is stored on the caller's request, and that same
                            // object goes to the listener.
                            request.setRedPacketId(result.getString("red_packet_id"));
                        }

                        if (listener != null) {
                            listener.onRequestResult(request);
                        }
                    }

                    @Override
                    public void onRequestFailure(int status, String msg) {
                        if (listener == null) {
                            super.onRequestFailure(status, msg);
                        } else {
                            boolean hasError = listener.onRequestFailure(status, msg);
                            if (!hasError) {
                                super.onRequestFailure(status, msg);
                            }
                        }
                    }
                });

    }

    public void robRedPacket(String channelId, String optId, final OnResponseListener<RedPacketInfo> listener) {
        RLLiveRequestUtil.robRedPacket(channelId, optId, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject result) {
                // The whole reply is handed to RedPacketInfo.setJSONObject. This helper does not
                // read its fields.
                RedPacketInfo info = new RedPacketInfo();
                info.setJSONObject(result);
                if (listener != null) {
                    listener.onRequestResult(info);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }

    /**
     * Builds the same model robRedPacket returns, for callers that already hold the JSON.
     */
    public RedPacketInfo parseRedPacketInfo(JSONObject result) {
        RedPacketInfo info = new RedPacketInfo();
        info.setJSONObject(result);
        return info;
    }

    public void startTrophy(final TrophyRequest trophyRequest, final OnResponseListener<String> listener) {
        // The trophy request is flattened into separate arguments, with the types turned into one
        // string by toTypeString.
        RLLiveRequestUtil.startTrophy(trophyRequest.getChannelId(), trophyRequest.toTypeString(),
                trophyRequest.getTotalWinner(), trophyRequest.getRepeatWinner(), trophyRequest.getPredictWinner(),
                trophyRequest.getTrophyId(), new LiveResponseCallBack() {

                    @Override
                    public void onRequestResult(JSONObject result) {
                        // Stays null when the reply has no draw_id, and null is still reported as
                        // a success.
                        String drawId = null;
                        if (result.containsKey("draw_id")) {
                            drawId = result.getString("draw_id");
                        }
                        if (listener != null) {
                            listener.onRequestResult(drawId);
                        }
                    }

                    @Override
                    public void onRequestFailure(int status, String msg) {
                        if (listener == null) {
                            super.onRequestFailure(status, msg);
                        } else {
                            boolean hasError = listener.onRequestFailure(status, msg);
                            if (!hasError) {
                                super.onRequestFailure(status, msg);
                            }
                        }
                    }
                });
    }

    public void stopTrophy(String channelId, String drawId, final OnResponseListener<List<LuckTrophyMember>> listener) {
        // The third request argument is the fixed value "1".
        RLLiveRequestUtil.stopTrophy(channelId, drawId, "1", new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject result) {
                List<LuckTrophyMember> data = new ArrayList<>();
                // Winners are read from final_members, not list.
                if (result != null && result.containsKey("final_members")) {
                    JSONArray array = result.getJSONArray("final_members");
                    if (array != null && array.size() > 0) {
                        for (int i = 0, size = array.size(); i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            LuckTrophyMember member = new LuckTrophyMember();
                            member.setJSONObject(object);
                            data.add(member);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(data);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }

    public void submitAddress(final String channelId, String name, String phone, final OnResponseListener<String> listener) {
        // Sends the winner's name and phone for the channel. Success returns channelId.
        RLLiveRequestUtil.submitAddress(channelId, name, phone, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject result) {
                if (listener != null) {
                    listener.onRequestResult(channelId);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg) {
                if (listener == null) {
                    super.onRequestFailure(status, msg);
                } else {
                    boolean hasError = listener.onRequestFailure(status, msg);
                    if (!hasError) {
                        super.onRequestFailure(status, msg);
                    }
                }
            }
        });
    }

    public void getTrophyStatus(String channelId, final OnResponseListener<String> listener) {
        // Uses CodeResponseCallBack, whose failure hook carries the reply body. The listener's
        // onRequestFailure is not called from this method.
        RLLiveRequestUtil.getTrophyStatus(channelId, new CodeResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                String drawId = null;
                if (result.containsKey("draw_id")) {
                    drawId = result.getString("draw_id");
                }
                if (listener != null) {
                    listener.onRequestResult(drawId);
                }
            }

            @Override
            public void onRequestFailure(int status, String msg, JSONObject result) {
                if (result == null) {
                    // A failure with no body is dropped without any callback.
                    return;
                }
                // a failure response may still carry the draw state
                onRequestResult(result);
            }
        });
    }

    // 获取 当前抽奖信息
    public void checkdraw(String roomId, String drawId,
                                     final OnResponseListener<LuckTrophyQueryResult> listener) {
        // Wraps the whole reply in LuckTrophyQueryResult.setJSONObject.
        RLLiveRequestUtil.checkdraw(roomId,drawId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {

                if (result != null) {
                    LuckTrophyQueryResult data = new LuckTrophyQueryResult();
                    data.setJSONObject(result);
                    if (listener != null) {
                        listener.onRequestResult(data);
                    }
                } else {
                    if (listener != null) {
                        // A null reply is reported straight to the listener as 404. Its return
                        // value is ignored, and no base handling follows.
                        listener.onRequestFailure(404, "数据未查到");
                    }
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
     * 奖杯列表
     *
     * @param roomId
     * @param listener
     */
    public void getTrophyList(String roomId, final OnResponseListener<List<LuckTrophy>> listener) {
        // Each trophy entry under list is wrapped by LuckTrophy.setJSONObject.
        RLLiveRequestUtil.getTrophyList(roomId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {

                List<LuckTrophy> datas = new ArrayList<LuckTrophy>();
                if (result != null) {
                    boolean ret = result.containsKey("list");
                    if (ret) {
                        JSONArray list = result.getJSONArray("list");
                        if (list != null && list.size() > 0) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = list.getJSONObject(i);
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

                // The whole reply becomes one LuckTrophy.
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
        // Each winner entry under list is wrapped by LuckTrophyMember.setJSONObject.
        RLLiveRequestUtil.getWinnerList(roomId, id, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                List<LuckTrophyMember> datas = new ArrayList<LuckTrophyMember>();
                if (result != null) {
                    boolean ret = result.containsKey("list");
                    if (ret) {
                        JSONArray list = result.getJSONArray("list");
                        if (list != null && list.size() > 0) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = list.getJSONObject(i);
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

    public void getLuckDraw(String roomId, String drawId,
                            final OnResponseListener<LuckTrophy> listener) {
        // Only roomId is sent. The match on drawId happens on the device, against the room's
        // current draw list.
        RLLiveRequestUtil.getCurDrawList(roomId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {

                List<LuckTrophy> datas = new ArrayList<LuckTrophy>();
                if (result != null) {
                    boolean ret = result.containsKey("list");
                    if (ret) {
                        JSONArray list = result.getJSONArray("list");
                        if (list != null && list.size() > 0) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = list.getJSONObject(i);
                                ret = obj.containsKey("draw_id");
                                if (ret) {
                                    String id = obj.getString("draw_id");
                                    // The first entry whose draw_id equals drawId is delivered,
                                    // and the method returns. For example, with entries "7" and
                                    // "9" and drawId "9", the second entry is returned.
                                    if (id.equals(drawId)) {
                                        LuckTrophy data = new LuckTrophy();
                                        data.setJSONObject(obj);
                                        datas.add(data);
                                        if (listener != null) {
                                            listener.onRequestResult(data);
                                        }
                                        return;
                                    }
                                }

                            }
                        }
                    }
                }

                if (listener != null) {
                    // With no match, the listener receives null as a success value, not a failure.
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
                    // Goes through the overridden failure path, so the listener sees code 500.
                    onRequestFailure(500, "服务器返回数据格式错误");
                    return;
                }
                // ScoreTaskListData builds itself from the reply. This method does not inspect the
                // fields.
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
                    // A null reply is reported as 500, as in getScoreTaskReward.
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
                    // Same null handling and parsing as the other score-task calls.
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
                    // A missing key or null value becomes 0, so the listener always gets a number.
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
                // Uses the nested info object when present, otherwise the top-level reply.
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
        // The current user name from AppMgr is sent with the message and the Q&A type.
        RLLiveRequestUtil.sendMsg(roomId, content, qaType,AppMgr.getUserName(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                ECError error = new ECError();
                // The reply is not read. Success is signalled with an ECError whose code is 200.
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
                    // Success is reported as the fixed string "200".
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

                // A missing sessionId leaves the model at its default. The listener is still
                // called.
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


                // A null array element still adds an empty SupervisionMsg, keeping one item per
                // slot.
                List<SupervisionMsg> datas = new ArrayList<SupervisionMsg>();
                if (result != null) {
                    boolean ret = result.containsKey("list");
                    if (ret) {
                        JSONArray list = result.getJSONArray("list");
                        if (list != null && list.size() > 0) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = list.getJSONObject(i);
                                SupervisionMsg data = new SupervisionMsg();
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
                                        // video_addr is stored as the model's videoAddr.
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

                // Each org entry has level, name, parent id, org id, status and a hasChild flag. A
                // null element still adds an empty item.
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
                                        // getBoolean keeps a JSON null as null. The model's setter
                                        // receives that value unchanged.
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
                // A reply without canAdd leaves the permission at its default.
                RLPermission permission = new RLPermission();
                if (result != null) {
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
    public void listSmartChildOrgs(String parentId, final OnResponseListener<List<OrgItem>> listener) {
        // Same parsing as listSmartOrgs, for the children of parentId. hasChild shows whether a
        // further call for that org will return entries.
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
}
