/*
 * Wraps each live-platform HTTP request in a static method that flattens the caller's arguments
 * into a positional RLLiveRequestService call and enqueues it, so the caller's callback runs
 * later. Most methods also pass the token from RLUserAgent.getAuthToken(). Most methods share one
 * lazily created service backed by a cached Retrofit whose base URL is RXConfig.BASE_URL. Document
 * upload, doc-room update and rest authentication instead build a new Retrofit per call against
 * the REST server address from UserManager. Every client adds LiveRequestInterceptor, delivers
 * callbacks on the Android main thread, and uses Gson conversion with the RxJava call adapter.
 * setNUll drops the cached service, Retrofit and base URL, so RXConfig.BASE_URL must be set again
 * before the next cached call, or getLiveRetrofit throws.
 */
package com.yuntongxun.plugin.live.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLUserAgent;
import com.yuntongxun.plugin.live.model.RLRole;
import com.yuntongxun.plugin.live.model.VodMsgType;
import com.yuntongxun.plugin.live.net.model.DocRoom;
import com.yuntongxun.plugin.live.net.model.GetFileListRequest;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveBean;
import com.yuntongxun.plugin.live.net.model.RequestChannel;
import com.yuntongxun.plugin.live.net.model.WbssAuthBody;
import com.yuntongxun.plugin.okhttp.network.SSLCertificateValidation;
import com.yuntongxun.plugin.okhttp.network.SelfSSLSocketFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Has no instance state; the static fields below are shared by every caller and last for the life
 * of the process unless setNUll clears them.
 */
public class RLLiveRequestUtil {
    private static final String TAG = "RLLiveRequestUtil";
    /**
     * Service proxy for the main API. getLiveRequestService creates it on first use and reuses it
     * until setNUll sets it back to null.
     */
    private static RLLiveRequestService mLiveRequestService;
    /**
     * Retrofit bound to RXConfig.BASE_URL. It is built once in getLiveRetrofit, so a later change
     * to BASE_URL has no effect until setNUll clears this field.
     */
    private static Retrofit mRetrofit;//网络请求
    /**
     * Logger shared by the cached client and the REST auth client; each line it produces goes to
     * LogUtil.d under TAG with a "message:" prefix.
     */
    private static HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> LogUtil.d(TAG,
            "message:" + message));

    static {
        // Runs once when the class loads. BODY level logs request and response lines, headers and
        // bodies for every client using this interceptor; upload swaps in its own NONE-level
        // logger instead.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }


    /**
     * 创建直播活动
     */
    public static void createLive(RLLiveBean liveBean, Callback<JSONObject> callback) {
        // Arguments are matched by position, so their order must follow the createLive declaration
        // in RLLiveRequestService. Image data is sent as "" when getDefaultImg() is 1, and the
        // group id is "" when no group item is set. The wait-list and rating flags become 1 only
        // when present and not "0": "2" gives 1, while null or "0" gives 0. The classify flag is 1
        // only for type "4", and getClassifyType() must not be null. getLiveReward().getValue()
        // must parse as an int, or Integer.parseInt throws before anything is enqueued.
        getLiveRequestService().createLive(liveBean.getTitle(), liveBean.getIntroduce(), liveBean.getClassifyId(),
                liveBean.getImgModule(), liveBean.getStartDate(), liveBean.getStartTime(),
                liveBean.getChat().ordinal(), liveBean.getObjectKey(), liveBean.getPassword(),
                liveBean.getLiveMode().getValue(), liveBean.getOrgId(),
                liveBean.getScreenMode().getValue(),
                liveBean.getDefaultImg() == 1 ? "" : liveBean.getImgData(), liveBean.getTicket(),
                liveBean.getGroupItem()!=null?liveBean.getGroupItem().getGroupId():"",
                liveBean.getLimitType().ordinal(),
                liveBean.toWhiteListJSONString(), liveBean.toQuestionString(), liveBean.toHotVideoString(),
                liveBean.toHotVideoUrlString(), RLUserAgent.getAuthToken(),
                liveBean.getRealName(), liveBean.getIsShowUserList().getValue(), Integer.parseInt(liveBean.getLiveReward().getValue()),
                liveBean.getIsShareModel(), liveBean.getIsConferenceWaitList()!=null && !liveBean.getIsConferenceWaitList().getValue().equals("0")?1:0,liveBean.getIsExternalDevice().getValue(),
                liveBean.getIsShowPingjiaSettting() != null && !liveBean.getIsShowPingjiaSettting().getValue().equals("0") ? 1 : 0, liveBean.getClassifyType().equals("4")?1:0, liveBean.getIwpAttencnce()
        ).enqueue(callback);
    }

    /**
     * 创建项目活动
     */
    public static void createProject(RLLiveBean liveBean, Callback<JSONObject> callback) {
        // The token goes first here, and study plan and live-safe values are added. Screen mode,
        // ticket, group, white list, question, hot video, reward and rating fields are not sent.
        // getChat() and getLimitType() travel as enum ordinals, so reordering the constants of
        // those enums changes the numbers the server receives. Image data and the wait-list flag
        // follow the same rules as in createLive.
        getLiveRequestService().createProject(RLUserAgent.getAuthToken(), liveBean.getTitle(),
                liveBean.getIntroduce(), liveBean.getClassifyId(),
                liveBean.getImgModule(), liveBean.getStartDate(), liveBean.getStartTime(),
                liveBean.getChat().ordinal(), liveBean.getStudyPlan(), liveBean.getLiveSafe(),
                liveBean.getLiveMode().getValue(), liveBean.getOrgId(), liveBean.getLimitType().ordinal(), liveBean.getPassword(),
                liveBean.getObjectKey(), liveBean.getDefaultImg() == 1 ? "" : liveBean.getImgData(),
                liveBean.getRealName(),liveBean.getIsShowUserList().getValue(), liveBean.getIsConferenceWaitList()!=null && !liveBean.getIsConferenceWaitList().getValue().equals("0")?1:0,liveBean.getIsExternalDevice().getValue()
        ).enqueue(callback);
    }

    /**
     * 编辑项目活动
     */
    public static void editProject(RLLiveBean liveBean, Callback<JSONObject> callback) {
        // Sends the same fields as createProject plus the bean id, with the constant "1" placed
        // between the token and the id, so getId() must name an existing project. Image data is
        // still replaced by "" when the default-image flag is 1, and the wait-list value is
        // reduced to 0 or 1 as in createLive.
        getLiveRequestService().editProject(RLUserAgent.getAuthToken(), "1", liveBean.getId(), liveBean.getTitle(),
                liveBean.getIntroduce(), liveBean.getClassifyId(),
                liveBean.getImgModule(), liveBean.getStartDate(), liveBean.getStartTime(),
                liveBean.getChat().ordinal(), liveBean.getStudyPlan(), liveBean.getLiveSafe(),
                liveBean.getLiveMode().getValue(), liveBean.getOrgId(), liveBean.getLimitType().ordinal(),
                liveBean.getPassword(), liveBean.getObjectKey(),
                liveBean.getDefaultImg() == 1 ? "" : liveBean.getImgData(), liveBean.getRealName(),
                liveBean.getIsShowUserList().getValue(),liveBean.getIsConferenceWaitList()!=null && !liveBean.getIsConferenceWaitList().getValue().equals("0")?1:0,
                liveBean.getIsExternalDevice().getValue()
        ).enqueue(callback);
    }

    /**
     * 编辑直播活动
     */
    public static void editLive(RLLiveBean liveBean, Callback<JSONObject> callback) {
        // The eleventh argument is the constant "1"; liveDetail calls this same service method
        // with "0" in that slot. Unlike createLive, image data is sent whatever the default-image
        // flag is, and toLiveQuestionString() is sent next to toQuestionString(). The group id,
        // wait-list, rating and classify-type values are derived as in createLive, so
        // getClassifyType() must again be non-null.
        getLiveRequestService().editLive(liveBean.getId(), liveBean.getTitle(),
                liveBean.getIntroduce(), liveBean.getClassifyId(),
                liveBean.getImgModule(), liveBean.getStartDate(),
                liveBean.getStartTime(), liveBean.getImgData(),
                liveBean.getChat().ordinal(), liveBean.getPassword(), "1",
                liveBean.getLiveMode().getValue(), liveBean.getScreenMode().getValue(),
                liveBean.getTicket(), liveBean.getGroupItem() == null?"":liveBean.getGroupItem().getGroupId(),
                liveBean.getLimitType().ordinal(), liveBean.toWhiteListJSONString(),
                liveBean.toQuestionString(), liveBean.toLiveQuestionString(),
                liveBean.toHotVideoString(), liveBean.toHotVideoUrlString(),
                RLUserAgent.getAuthToken(), liveBean.getRealName(),liveBean.getIsShowUserList().getValue(),liveBean.getIsConferenceWaitList()!=null && !liveBean.getIsConferenceWaitList().getValue().equals("0")?1:0,
                liveBean.getIsShowPingjiaSettting() != null && !liveBean.getIsShowPingjiaSettting().getValue().equals("0") ? 1 : 0, liveBean.getClassifyType().equals("4")?1:0, liveBean.getIwpAttencnce())
                .enqueue(callback);
    }

    /**
     * Reads an activity through the edit service by passing "0" in the slot where editLive passes
     * "1". Besides the id, the "0" flag and the token, every object argument is null, including
     * limit type, and the three derived int flags are 0. This wrapper therefore needs nothing but
     * the id and a token.
     */
    public static void liveDetail(String id, Callback<JSONObject> callback) {
        getLiveRequestService().editLive(id, null, null, null,
                null, null, null,
                null, null, null, "0",
                null, null, null, null, null, null,  null
                , null, null,  null, RLUserAgent.getAuthToken(), null, null, 0,0, 0 , null)
                .enqueue(callback);
    }



    /**
     * 获取活动列表
     */
    public static void getLiveList(String keyword, String classifyId, String orgId, int page,
                                   int pageSize, LiveResponseCallBack callBack) {
        // The last argument is the current time in milliseconds as a decimal string. Most wrappers
        // below append the same value, so repeated identical requests still differ in that one
        // argument.
        getLiveRequestService().getLiveList(keyword, classifyId, orgId, page, pageSize,
                RLUserAgent.getAuthToken(),System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     * 获取全部活动列表
     */
    public static void getAllLiveList(String live, String org, String sort, String type,
                                      int page, int pageSize, LiveResponseCallBack callBack) {
        // The wrapper takes type before page, but the service call receives it last, after the
        // token and the timestamp. Keep this mapping if either signature changes, since every
        // argument is positional.
        getLiveRequestService().getAllLiveList(live, org, sort, page, pageSize,
                RLUserAgent.getAuthToken(),System.currentTimeMillis() + "", type)
                .enqueue(callBack);
    }

    /**
     * 获取自学列表
     */
    public static void getPiccList(String live, String org, String sort, String type,
                                   int page, int pageSize, LiveResponseCallBack callBack) {
        // Uses the same reordering as getAllLiveList, with type moved to the end of the service
        // call after the token and timestamp.
        getLiveRequestService().getPiccList(live, org, sort, page, pageSize,
                RLUserAgent.getAuthToken(),System.currentTimeMillis() + "", type)
                .enqueue(callBack);
    }

    /**
     * 获取点播列表 根据专区id
     */
    public static void getVideoListByZoneId(int page, int pageSize, String albumId,
                                            LiveResponseCallBack callBack) {
        // Page and pageSize go before the album id, which is forwarded unchanged; no keyword or
        // organisation filter is sent with this list.
        getLiveRequestService().getVideoListByZoneId(page, pageSize,  albumId,
                RLUserAgent.getAuthToken(),System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     * 获取学习计划活动列表
     */
    public static void getStudyPlanList(String keyword, String orgId, int page, int pageSize,
                                        LiveResponseCallBack callBack) {
        // Keyword and orgId are forwarded as given, so a null or empty value is left to the
        // service call to handle rather than being filtered here.
        getLiveRequestService().getStudyPlanList(keyword, orgId, page, pageSize,
                RLUserAgent.getAuthToken(),System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     * 获取学习计划评论列表
     */
    public static void getStudyPlanCommentList(String id, String keyword, int page, int pageSize,
                                               LiveResponseCallBack callBack) {
        // The plan id comes first and the keyword second; both are passed through unchanged next
        // to the paging values.
        getLiveRequestService().getStudyPlanCommentList(id, keyword, page, pageSize,
                RLUserAgent.getAuthToken(),System.currentTimeMillis() + "")
                .enqueue(callBack);
    }
    /**
     * 获取活动评论列表
     */
    public static void getLiveCommentList(String id, int page, int pageSize,
                                          LiveResponseCallBack callBack) {
        // Only the activity id and paging go out with the token and timestamp; no keyword filter
        // exists for this list.
        getLiveRequestService().getLiveCommentList(id, page, pageSize,
                RLUserAgent.getAuthToken(), System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     *  添加评论
     */

    public static void addComment(String id, String content, String parentId,
                                  int score, int taskId, int taskNum,boolean isAgree, LiveResponseCallBack callBack) {
        // score, taskId and taskNum are ints and isAgree is a boolean, so each of them always
        // carries a value, 0 or false included; a caller cannot leave them unset.
        getLiveRequestService().addComment(id, content, parentId, score, taskId, taskNum, isAgree,
                RLUserAgent.getAuthToken(), System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     *  打卡签到与签退
     */
    public static void clockIn(String taskId, int type,
                               LiveResponseCallBack callBack) {
        // Sends only the task id, the type and the token, with no timestamp. The type int is
        // forwarded unchanged, so sign-in and sign-out are told apart only by that value.
        getLiveRequestService().clockIn(taskId, type, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    /**
     *  查询历史弹幕消息
     */
    public static void getBulletList(String vodId,int page, int pageSize, long startSystemTime, LiveResponseCallBack callBack) {
        // startSystemTime is converted to its decimal string and sent next to the current time, so
        // both the start point of the bullet history and the moment of the request reach the
        // service.
        getLiveRequestService().getBulletList(vodId , page , pageSize , RLUserAgent.getAuthToken(), startSystemTime+"" ,  ""+System.currentTimeMillis()).enqueue(callBack);
    }

    /**
     *  点播页查询专区标签列表
     */
    public static void getVideoLabelList(String vodId, String zoneId, LiveResponseCallBack callBack) {
        // Both ids are forwarded as strings with the token and no timestamp, unlike most list
        // queries in this class.
        getLiveRequestService().getVideoLabelList(vodId , zoneId , RLUserAgent.getAuthToken()).enqueue(callBack);
    }


    /**
     *  查询评判结果
     */
    public static void getJudgeResult(String taskId, int type, int pageNum,
                                      LiveResponseCallBack callBack) {
        // pageNum is the only paging value here; no page size is sent, so the page length is
        // whatever the endpoint uses.
        getLiveRequestService().getJudgeResult(taskId, type, pageNum, RLUserAgent.getAuthToken(), System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     *  查询评判详情
     */
    public static void getJudgeDetail(String taskId, String unitId, int modeType,
                                      LiveResponseCallBack callBack) {
        // modeType is forwarded as an int between the unit id and the token.
        getLiveRequestService().getJudgeDetail(taskId, unitId, modeType,
                RLUserAgent.getAuthToken(), System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     * 获取模板列表
     */
    public static void getListModel(String taskId, LiveResponseCallBack callBack) {
        // The public name says getListModel but the service method called is listModule; search
        // for the latter when changing the endpoint.
        getLiveRequestService().listModule(taskId, RLUserAgent.getAuthToken(), System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     * 评论状态接口
     */
    public static void hasCommented(String liveId, LiveResponseCallBack callBack) {
        // Takes only the live id; the result tells the callback about the current user's comment
        // state for that activity, as identified by the token.
        getLiveRequestService().hasCommented(liveId, RLUserAgent.getAuthToken(), System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     * 提交评判
     */
    public static void submitJudge(String taskId, String unitId, String content, LiveResponseCallBack callBack) {
        // content is sent as given, so any formatting or serialisation of the judgement must be
        // done by the caller.
        getLiveRequestService().submitJudge(taskId, unitId, content, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    /**
     * 删除评判
     */
    public static void deleteJudge(String taskId, String unitId, LiveResponseCallBack callBack) {
        // Identifies the judgement only by task id and unit id; nothing else is needed to delete
        // it.
        getLiveRequestService().deleteJudge(taskId, unitId, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    /**
     * 获取评论规则
     */
    public static void getJudgeRule(LiveResponseCallBack callBack) {
        // Has no parameters besides the callback; the rules are looked up for the user behind the
        // token.
        getLiveRequestService().getJudgeRule(RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }

    /**
     * 查询虚拟形象列表
     */
    public static void getAllImage(LiveResponseCallBack callBack) {
        // Sends only the token, with no timestamp, unlike getJudgeRule above.
        getLiveRequestService().getAllImage(RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    /**
     * 添加虚拟形象
     */
    public static void addImage(String fileId, LiveResponseCallBack callBack) {
        // Always registers the file under the fixed type "virtualimage", so this wrapper cannot
        // add images of any other kind.
        getLiveRequestService().addImage(fileId, "virtualimage",RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    /**
     * 根据专区ID获取自学列表
     */
    public static void getPiccZoneList(int page,int pageSize,String zoneId, LiveResponseCallBack callBack) {
        // The service call takes pageSize before page, the reverse of this wrapper's parameter
        // order; swapping them here would request the wrong slice. For example, page 2 with size
        // 20 must arrive as (20, 2, zoneId).
        getLiveRequestService().getZoneList(pageSize,page,zoneId,RLUserAgent.getAuthToken(), System.currentTimeMillis() + "").enqueue(callBack);
    }

    /**
     * 获取自学关联机构
     */
    public static void getPiccZoneOrgList(LiveResponseCallBack callBack) {
        // Takes no filter; the organisations come back for the user behind the token.
        getLiveRequestService().getZoneOrgList(RLUserAgent.getAuthToken(), System.currentTimeMillis() + "").enqueue(callBack);
    }
    /**
     * 根据专区ID获取自学列表
     */
    public static void getNewPiccZoneList(int page,int pageSize,String zoneId,String orgId, LiveResponseCallBack callBack) {
        // Here the zone and org ids come first and page precedes pageSize, unlike getPiccZoneList,
        // even though both wrappers take page before pageSize.
        getLiveRequestService().getNewZoneList(zoneId,orgId,page,pageSize,RLUserAgent.getAuthToken(), System.currentTimeMillis() + "").enqueue(callBack);
    }
    /**
     * 列表直播
     */
    public static void listLive(int page,int pageSize,String orgName,String title,String field,String status, String statusType ,LiveResponseCallBack callBack) {
        // Token first, then paging and five filter strings forwarded unchanged; listLiveSX has the
        // same shape without statusType.
        getLiveRequestService().listLive(RLUserAgent.getAuthToken(),page,pageSize,orgName,title,field,status,statusType,System.currentTimeMillis()+"").enqueue(callBack);
    }

    /**
     * 查询活动奖品状态
     */
    public static void getActivityStatus(LiveResponseCallBack callBack) {
        // Needs no argument besides the callback; the prize state returned belongs to the user
        // behind the token.
        getLiveRequestService().getActivityStatus(RLUserAgent.getAuthToken(),
                System.currentTimeMillis() + "")
                .enqueue(callBack);

    }


    /**
     * 查询获奖详情
     */
    public static void getActivityInfo( LiveResponseCallBack callBack) {
        // Same request shape as getActivityStatus, with only token and timestamp sent.
        getLiveRequestService().getActivityInfo(RLUserAgent.getAuthToken(),
                System.currentTimeMillis() + "")
                .enqueue(callBack);
    }



    /**
     * 抽奖
     */
    public static void lotteryDraw(String userId, LiveResponseCallBack callBack) {
        // userId is sent explicitly next to the token, so the draw is made for that id rather than
        // derived from the token here.
        getLiveRequestService().lotteryDraw(userId, RLUserAgent.getAuthToken(), System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     * 开放课堂列表
     */
    public static void openLiveRoomList(int page, int pageSize, Callback<JSONObject> callback){
        // Sends paging and the token only, without the timestamp most list queries add, and
        // replies through a raw JSONObject callback.
        getLiveRequestService().openLiveRoomList(page, pageSize, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    /**
     * 演讲人和助理打开白板
     */
    public static void wbSwitch(String liveId, int appScene, Callback<JSONObject> callback){
        // appScene is forwarded as an int with the live id; the reply comes back as a raw
        // JSONObject.
        getLiveRequestService().wbSwitch(liveId, appScene, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void updateDocRoom(DocRoom docRoom, Callback<JSONObject> callback) {
        // Goes through getLiveRestAuthService, which builds a new Retrofit for the REST server
        // address on every call and has no SM4Interceptor. The DocRoom object is the whole
        // request; no auth token is added here.
        getLiveRestAuthService().updateDocRoom(docRoom).enqueue(callback);
    }

    public static void restAuth(
            WbssAuthBody wbssAuthBody,
            Callback<JSONObject> callback) {
        // Same per-call REST client as updateDocRoom; the WbssAuthBody is sent as the request's
        // only argument, with no auth token from RLUserAgent.
        getLiveRestAuthService().restAuth(wbssAuthBody).enqueue(callback);
    }

    public static void upload(String local, String fileName, Callback<JSONObject> callback) {
        // A local NONE-level logger replaces the shared BODY logger for this one client, so the
        // uploaded file bytes are not written to the log.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Builds its own client and Retrofit through getLiveRestFileService on every upload, so
        // nothing is cached between uploads and SM4Interceptor is not in the chain.
        RLLiveRequestService service = getLiveRestFileService(httpLoggingInterceptor);
        // The path is not checked here; OkHttp reads the file only when the request body is
        // written, so a missing or unreadable file shows up when the call runs, not at this line.
        File file = new File(local);
        // The body is the raw file bytes with type application/octet-stream; the file name travels
        // separately in the first argument below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The first argument is an attachment disposition whose filename is the local file's name
        // passed through RLYuntxUtils.encodeUri and wrapped in quotes. For a file named a.pdf, the
        // value is attachment; filename="X", where X is the encoded a.pdf. fileName is forwarded
        // as a separate argument with the current time.
        service.upload("attachment; filename=\"" + RLYuntxUtils.encodeUri(file.getName()) + "\"",
                fileName, System.currentTimeMillis()+"", requestBody).enqueue(callback);
    }

    public static void deleteDoc(String docId,
                                 Callback<JSONObject> callback) {
        // Unlike upload, this goes through the cached main service and sends the token with the
        // document id.
        getLiveRequestService().deleteDoc(docId, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void getSign(String docId, Callback<JSONObject> callback) {
        // Sends the document id and token only; whatever the endpoint returns is handed to the
        // callback as a raw JSONObject.
        getLiveRequestService().getSign(docId, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void getSts(String docId, String fileName, Callback<JSONObject> callback) {
        // Passes both the document id and the file name, so callers must already know the name the
        // file was stored under.
        getLiveRequestService().getSts(docId, fileName, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void getLiveInfo(String id, String type, LiveResponseCallBack callBack) {
        // type is forwarded as a string beside the id; the callback interprets the response.
        getLiveRequestService().getLiveInfo(id, type, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }
    public static void getClassifyList(int page,int pageSize,int type,Callback<JSONObject> callback){
        // type is an int selector sent after paging; no timestamp is added.
        getLiveRequestService().getClassifyList(page, pageSize, type, RLUserAgent.getAuthToken()).enqueue(callback);
    }
    public static void getLivingContact(Callback<JSONObject> callback){
        // Takes no parameters besides the callback; only the token identifies whose contacts are
        // returned.
        getLiveRequestService().getLivingContact(RLUserAgent.getAuthToken()).enqueue(callback);
    }
    public static void addClassify(String title,Callback<JSONObject> callback){
        // Classifications are identified by title here and in the two wrappers below, not by id.
        getLiveRequestService().addClassify(title,RLUserAgent.getAuthToken()).enqueue(callback);
    }
    public static void editClassify(String oldTitle,String newTitle,Callback<JSONObject> callback){
        // The service call takes the new title before the old one, the reverse of this wrapper's
        // parameters; keep the swap when editing either side.
        getLiveRequestService().editClassify(newTitle,oldTitle,RLUserAgent.getAuthToken()).enqueue(callback);
    }
    public static void delClassify(String title,Callback<JSONObject> callback){
        // Deletes by title, so two classifications with the same title cannot be told apart by
        // this request.
        getLiveRequestService().delClassify(title,RLUserAgent.getAuthToken()).enqueue(callback);
    }
    public static void getFileList(GetFileListRequest request , LiveResponseCallBack callBack){
        // Unpacks GetFileListRequest field by field, with type passed last after the token; the
        // request object must not be null.
        getLiveRequestService().getFileList(request.getFile_name(),request.getFile_type(),request.getPage(),request.getPageSize(),RLUserAgent.getAuthToken(),request.getType()).enqueue(callBack);
    }
    public static void getStudyFileList(GetFileListRequest request , LiveResponseCallBack callBack){
        // Only the live id and paging are read from the request here; getStudyFileListSX builds
        // the same call for its own endpoint.
        getLiveRequestService().getStudyFileList(request.getLive_id(),request.getPage(),request.getPageSize(),RLUserAgent.getAuthToken()).enqueue(callBack);
    }
    public static void getVwatermark(String liveId , LiveResponseCallBack callBack){
        // Sends the live id with the token and no timestamp.
        getLiveRequestService().getVwatermark(liveId,RLUserAgent.getAuthToken()).enqueue(callBack);
    }
    public static void getChannelPushUrl(String liveId , String userId , LiveResponseCallBack callBack){
        // Both liveId and userId are sent, so the push address is asked for one user in one
        // activity.
        getLiveRequestService().getChannelPushUrl(liveId,userId,RLUserAgent.getAuthToken()).enqueue(callBack);
    }
    public static void updateCameraStatus(String liveId, String type, LiveResponseCallBack callBack){
        // type is forwarded as a string; the camera state it sets is defined by the value the
        // caller passes.
        getLiveRequestService().updateCameraStatus(liveId,type,RLUserAgent.getAuthToken()).enqueue(callBack);
    }
    public static void startChannel(String liveId, Callback<JSONObject> callback) {
        // The public name startChannel maps to the service method upLive, keyed by live id;
        // startChannelByAny calls newUpLive with a channel id instead.
        getLiveRequestService().upLive(liveId, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void modifyStatus(String liveId,  Callback<JSONObject> callback) {
        // Sends only the live id and token; no status value is passed, so the change applied is
        // decided by the endpoint.
        getLiveRequestService().modifyStatus(liveId, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void queryState(Callback<JSONObject> callback) {
        // Takes no id at all; the state is looked up for the token's user.
        getLiveRequestService().queryState(RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void pushNotice(String liveId, String content, Callback<JSONObject> callback) {
        // The notice text is sent as given; no trimming or length check is made here.
        getLiveRequestService().pushNotice(liveId, content, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void updateUserType(String liveId, String userId, String userType, Callback<JSONObject> callback) {
        // userType is a string forwarded unchanged together with both ids.
        getLiveRequestService().updateUserType(liveId, userId, userType, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void setUserOnline(String liveId, int status, Callback<JSONObject> callback) {
        // Token goes first in this service call, then the live id and the int status.
        getLiveRequestService().setUserOnline(RLUserAgent.getAuthToken(), liveId, status).enqueue(callback);
    }

    public static void setWaitRoomStatus(String liveId, String status, Callback<JSONObject> callback) {
        // Status is a string here, unlike setUserOnline, and the service method called is
        // updateWaitRoomStatus.
        getLiveRequestService().updateWaitRoomStatus(RLUserAgent.getAuthToken(), liveId, status).enqueue(callback);
    }

    public static void startChannelByAny(String chanelId, Callback<JSONObject> callback) {
        // Keyed by channel id rather than live id, which is the difference from startChannel.
        getLiveRequestService().newUpLive(chanelId, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void stopChannel(RequestChannel channel, LiveResponseCallBack callBack) {
        // Takes both the channel id and the status from RequestChannel, so the object must carry
        // both before this is called.
        getLiveRequestService().downLive(channel.getChannelId(), channel.getStatus(), RLUserAgent.getAuthToken()).enqueue(callBack);
    }


    public static void heartLive(String liveId, Callback<JSONObject> callback) {
        // Sends a single heartbeat per call; any repetition has to be scheduled by the caller.
        getLiveRequestService().heartLive(liveId, RLUserAgent.getAuthToken()).enqueue(callback);
    }

    public static void updateInteractive(String liveId, Integer interactive, Callback<JSONObject> callback) {
        // interactive is a boxed Integer, so null can reach the service call; the token is the
        // first argument.
        getLiveRequestService().updateInteractive(RLUserAgent.getAuthToken(), liveId, interactive).enqueue(callback);
    }

    public static void getInteractionStatus(String liveId, Callback<JSONObject> callback) {
        // Token first, then the live id, matching updateInteractive's order.
        getLiveRequestService().getInteractionStatus(RLUserAgent.getAuthToken(), liveId).enqueue(callback);
    }

    public static void addOtherUserInfo(String liveId, String thirdNo, String email, String mobile, Callback<JSONObject> callback) {
        // thirdNo, email and mobile are sent as given after the token and live id, in that order.
        getLiveRequestService().addOtherUserInfo(RLUserAgent.getAuthToken(), liveId, thirdNo, email, mobile).enqueue(callback);
    }

    public static void sendSign(String liveId, RLRole role, LiveResponseCallBack callBack) {
        // The role goes out as role.toValue(), so the value sent is decided by RLRole, not by its
        // ordinal.
        getLiveRequestService().sendSign(liveId, role.toValue(), RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void sign(String liveId, String signId, LiveResponseCallBack callBack) {
        // Both the activity id and the sign-in round id are needed to record a sign-in.
        getLiveRequestService().sign(liveId, signId, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void signAgain(String liveId, String signId, LiveResponseCallBack callBack) {
        // Same ids as sign, plus the constant "1" passed to suppSign ahead of the token.
        getLiveRequestService().suppSign(liveId, signId, "1", RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void getSignUserNum(String liveId, String signId, LiveResponseCallBack callBack) {
        // Counts signed-in users for one sign-in round, identified by both ids.
        getLiveRequestService().getSignUserNum(liveId, signId, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void checkRoomPwd(String liveId, String pwd, LiveResponseCallBack callBack) {
        // The password is sent as given next to the live id; the result of the check arrives only
        // in the callback.
        getLiveRequestService().checkRoomPwd(liveId, pwd, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void kick(String liveId, String userId, String type, LiveResponseCallBack callBack) {
        // type is forwarded as a string after the two ids.
        getLiveRequestService().kick(liveId, userId, type, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void getUserList(String liveId, String userId, String name, LiveResponseCallBack callBack) {
        // userId and name are passed together as filters for the user list of one activity.
        getLiveRequestService().getUserList(liveId, userId, name, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void guestList(String liveId, LiveResponseCallBack callBack) {
        // Only the live id is sent with the token.
        getLiveRequestService().guestList(liveId, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void updateUserState(String liveId, int type, String userId, int targetId, LiveResponseCallBack callBack) {
        // type and targetId are ints, so both always carry a value; userId stays a string.
        getLiveRequestService().updateUserState(liveId, type, userId, targetId, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void getRoomUserState(String liveId, LiveResponseCallBack callBack) {
        // Only the live id is sent; the user state for that room comes back through the callback.
        getLiveRequestService().getRoomUserState(liveId, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void delRoleAuth(String liveId, int state, String userId, int value, String conference, LiveResponseCallBack callBack) {
        // Sends state and value as ints and conference as a string, in this order, between the
        // user id and the token.
        getLiveRequestService().delRoleAuth(liveId, state, userId, value, conference, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    @Deprecated
    public static void getAllPiccList(int page, int pageSize, LiveResponseCallBack callBack) {
        // Kept for existing callers; sends only paging, token and timestamp.
        getLiveRequestService().getAllPiccList(page, pageSize, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    @Deprecated
    public static void getAllVodList(String live, int page, int pageSize, LiveResponseCallBack callBack) {
        // Overload that adds a live filter; the overload without it below is not deprecated.
        getLiveRequestService().getAllVodList(live, page, pageSize, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    public static void getSearchList(String live, int page, int pageSize, LiveResponseCallBack callBack) {
        // The search text is passed as live, followed by paging, token and timestamp.
        getLiveRequestService().getSearchList(live, page, pageSize, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    public static void getAllVodList(int page, int pageSize, LiveResponseCallBack callBack) {
        // Overload with no filter string; the call is otherwise the same as the deprecated one
        // above.
        getLiveRequestService().getAllVodList(page, pageSize, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    public static void getMyVodList(String live, String org, String must,int page, int pageSize, LiveResponseCallBack callBack) {
        // must is moved to the front of the service call even though it is the third wrapper
        // parameter.
        getLiveRequestService().getMyVodList(must,live, org, page, pageSize, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    public static void vodAuth(String vid, String org, LiveResponseCallBack callBack) {
        // Sends video id and org with the token and no timestamp.
        getLiveRequestService().vodAuth(vid, org, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void vodWatchNum(String vid, LiveResponseCallBack callBack) {
        // Only the video id is sent with the token and timestamp.
        getLiveRequestService().vodWatchNum(vid, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }

    public static void reportLive(String reportId, String reportType, String condition, String contact, LiveResponseCallBack callBack) {
        // reportType, condition and contact are forwarded as given after the reported id.
        getLiveRequestService().reportLive(reportId, reportType, condition, contact, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    /**
     * 获取礼物列表
     */
    public static void getGifList(LiveResponseCallBack callBack) {
        // Public name getGifList maps to the service method giftList.
        getLiveRequestService().giftList(RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    /**
     * 获取礼物货架
     */
    public static void getShelfList(String liveId, String userId, LiveResponseCallBack callBack) {
        // Both the live id and a user id are sent to pick the shelf.
        getLiveRequestService().getShelfList(liveId, userId, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    /**
     * 获取礼物来源
     */
    public static void getGiftSource(LiveResponseCallBack callBack) {
        // Takes no filter; only token and timestamp are sent.
        getLiveRequestService().getGiftSource(RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }

    /**
     * 送礼
     */
    public static void giftSend(String giftId, String liveId, String userId, int giftAmount,
                                LiveResponseCallBack callBack) {
        // giftAmount is an int, so a count is always supplied; it goes out after the three ids.
        getLiveRequestService().giftSend(giftId, liveId, userId, giftAmount,
                RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }

    /**实时查询货币和积分*/
    public static void getRewardList(LiveResponseCallBack callBack) {
        // Maps to rewardList with just token and timestamp.
        getLiveRequestService().rewardList(RLUserAgent.getAuthToken(), System.currentTimeMillis()+"")
                .enqueue(callBack);
    }

    public static void getAllRewardList(int page,
                                        int pageNum, LiveResponseCallBack callBack) {
        // Token first, then page and pageNum, with no timestamp.
        getLiveRequestService().getAllRewardList(RLUserAgent.getAuthToken(), page, pageNum)
                .enqueue(callBack);
    }

    public static void getAllGiftList(int page,
                                      int pageNum, LiveResponseCallBack callBack) {
        // Same order as getAllRewardList: token, page, pageNum, and no timestamp.
        getLiveRequestService().getAllGiftList(RLUserAgent.getAuthToken(), page, pageNum)
                .enqueue(callBack);
    }

    /**
     * 打赏
     */
    public static void rewardSend(String id, String type, int amount,LiveResponseCallBack callBack) {
        // amount is an int placed after the target id and type.
        getLiveRequestService().rewardSend(id, type,amount, RLUserAgent.getAuthToken(),
                System.currentTimeMillis()+"").enqueue(callBack);
    }

    /**
     * 获取打赏货架
     */
    public static void getRewardShelfList(String id, String type,  LiveResponseCallBack callBack) {
        // The shelf is chosen by id and type; token and timestamp follow.
        getLiveRequestService().getRewardShelfList(id, type, RLUserAgent.getAuthToken(),
                System.currentTimeMillis()+"").enqueue(callBack);
    }

    /**
     * 获取点播详情
     */
    public static void getVodInfo(String id, LiveResponseCallBack callBack){
        // Only the video id is sent with token and timestamp.
        getLiveRequestService().getVodInfo(id,RLUserAgent.getAuthToken(),System.currentTimeMillis()+"").enqueue(callBack);
    }


    /**
     * 获取点播弹幕
     */
    public static void getVodMsgList(String videoId,int page, int pageNum, LiveResponseCallBack callBack){
        // pageNum is the second paging value here; it is forwarded unchanged after page.
        getLiveRequestService().getVodMsgList(videoId,page,pageNum,RLUserAgent.getAuthToken(),System.currentTimeMillis()+"").enqueue(callBack);
    }


    /**发送弹幕消息*/
    public static void addMsg(String videoId,String content,VodMsgType msgType ,LiveResponseCallBack back){
        // The message type is sent as msgType.ordinal(), so reordering VodMsgType's constants
        // changes the value the server receives.
        getLiveRequestService().addMsg(videoId,content,msgType.ordinal(),RLUserAgent.getAuthToken(),System.currentTimeMillis()+"").enqueue(back);
    }

    /**获取机构信息 */
    public static void getOrgInfo(LiveResponseCallBack back){
        // Takes no arguments besides the callback; the organisation is resolved from the token.
        getLiveRequestService().getOrgInfo(RLUserAgent.getAuthToken(),System.currentTimeMillis()+"").enqueue(back);
    }

    /**获取分组信息*/
    public static void getGroupInfo(String groupName, int page, int pageNum,LiveResponseCallBack back){
        // Token first, then the group name filter and paging, with no timestamp.
        getLiveRequestService().getGroupList(RLUserAgent.getAuthToken() , groupName , page , pageNum).enqueue(back);
    }
    /**显示/隐藏积分、货币*/
    public static void getCredits(int isShow, LiveResponseCallBack back){
        // isShow is sent as an int between the token and the timestamp.
        getLiveRequestService().getCredits(RLUserAgent.getAuthToken(),isShow ,System.currentTimeMillis()+"").enqueue(back);

    }

    /**积分请求接口*/
    public static void getIntegralCredits(LiveResponseCallBack back){
        // Sends only token and timestamp.
        getLiveRequestService().getIntegralCredits(RLUserAgent.getAuthToken(),System.currentTimeMillis()+"").enqueue(back);

    }

    /**获取直播精选列表*/
    public static void getLiveHotField(String title, String field, int page, int pageSize, LiveResponseCallBack callBack) {
        // title and field are forwarded as filters before the paging values.
        getLiveRequestService().getLiveHotField(title, field, page, pageSize, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }

    /**获取直播精选问答列表*/
    public static void getQuestionList(int page, int pageSize, LiveResponseCallBack callBack) {
        // Paging only, plus token and timestamp.
        getLiveRequestService().getQuestionList(page, pageSize, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }

    /**
     * 立即推送问答
     * @param liveId  活动id
     * @param questionId 问答id
     */
    public static void startQuestionnaire(String liveId, String questionId, LiveResponseCallBack callBack) {
        // Both ids are required: the activity to push into and the question set to push.
        getLiveRequestService().startQuestionnaire(liveId, questionId, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }


    public static void getLiveQuestionList(String liveId, int page, int pageSize, LiveResponseCallBack callBack) {
        // Paging is scoped to a single activity by its live id.
        getLiveRequestService().getLiveQuestionList(liveId, page, pageSize, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }

    public static void getLiveUserQuestionList(String questionnaireId, LiveResponseCallBack callBack) {
        // Keyed by questionnaire id alone; no paging is sent.
        getLiveRequestService().getLiveUserQuestionList(questionnaireId, RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }

    public static void buyTicket(String liveId, PiccType piccType, LiveResponseCallBack callBack) {
        // The ticket kind is sent as piccType.getValue(), not its ordinal.
        getLiveRequestService().buyTicket(liveId, piccType.getValue(), RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }

    public static void sendRedPacket(String liveId, String orgId, int hbType, int finish, int hbPrice, LiveResponseCallBack callBack) {
        // hbType, finish and hbPrice are ints forwarded in that order after the live id and org
        // id.
        getLiveRequestService().sendRedPacket(liveId, orgId, hbType, finish, hbPrice, RLUserAgent.getAuthToken(), System.currentTimeMillis() + "").enqueue(callBack);
    }

    public static void robRedPacket(String liveId, String hbId, LiveResponseCallBack callBack) {
        // The red packet is identified by both the live id and the packet id.
        getLiveRequestService().robRedPacket(liveId, hbId, RLUserAgent.getAuthToken(), System.currentTimeMillis() + "").enqueue(callBack);
    }

    public static void robUserList(String liveId, String hbId, LiveResponseCallBack callBack) {
        // Uses the same pair of ids as robRedPacket.
        getLiveRequestService().robUserList(liveId, hbId, RLUserAgent.getAuthToken(), System.currentTimeMillis() + "").enqueue(callBack);
    }

    public static void startTrophy(String liveId, String prizeName,String prizeImg,String prizeMemo,String startTime,String endTime,LiveResponseCallBack callBack){
        // Start and end times are strings passed through unchanged, so their format is set by the
        // caller.
        getLiveRequestService().startTrophy(liveId,prizeName,prizeImg,prizeMemo,startTime,endTime,RLUserAgent.getAuthToken(), System.currentTimeMillis() + "").enqueue(callBack);
    }

    public static void stopTrophy(String liveId, String prizeId,String type,LiveResponseCallBack callBack){
        // type is a string forwarded after the live and prize ids.
        getLiveRequestService().stopTrophy(liveId,prizeId,type,RLUserAgent.getAuthToken(),System.currentTimeMillis() + "").enqueue(callBack);
    }

    public static void submitAddress(String prizeId, String address,String trueName,LiveResponseCallBack callBack){
        // address and trueName are sent as given for the prize id.
        getLiveRequestService().submitAddress(prizeId,address,trueName, RLUserAgent.getAuthToken(),System.currentTimeMillis() + "").enqueue(callBack);
    }

    public static void checkdraw(String liveId, String prizeId,LiveResponseCallBack callBack){
        // Sends no timestamp, unlike the other prize calls around it.
        getLiveRequestService().checkdraw(liveId, prizeId, RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void getTrophyList(String liveId , LiveResponseCallBack callBack){
        // Only the live id is sent with token and timestamp.
        getLiveRequestService().getTrophyList(liveId, RLUserAgent.getAuthToken(),System.currentTimeMillis() + "").enqueue(callBack);
    }

    public static void getTrophyInfo(String liveId , String prizeId ,LiveResponseCallBack callBack){
        // The prize is identified by both the live id and the prize id.
        getLiveRequestService().getTrophyInfo(liveId,prizeId,RLUserAgent.getAuthToken(),System.currentTimeMillis() + "").enqueue(callBack);
    }

    public static void getWinnerList(String liveId , String prizeId ,LiveResponseCallBack callBack){
        // Uses the same live and prize ids as getTrophyInfo.
        getLiveRequestService().getWinnerList(liveId,prizeId,RLUserAgent.getAuthToken(),System.currentTimeMillis() + "").enqueue(callBack);
    }

    public static void getCurDrawList(String liveId , LiveResponseCallBack callBack){
        // Only the live id is sent with token and timestamp.
        getLiveRequestService().getCurDrawList(liveId,RLUserAgent.getAuthToken(),System.currentTimeMillis() + "").enqueue(callBack);
    }

    //根据中奖状态找出当前奖品
    public static void getTrophyStatus(String liveId , CodeResponseCallBack callBack){
        // The only wrapper here that takes a CodeResponseCallBack instead of LiveResponseCallBack
        // or a raw JSONObject callback.
        getLiveRequestService().getTrophyStatus(liveId,RLUserAgent.getAuthToken(),System.currentTimeMillis() + "").enqueue(callBack);
    }

    /**
     * 获取积分
     */
    public static void getScoreTaskList( LiveResponseCallBack callBack) {
        // Sends only the token, with no timestamp.
        getLiveRequestService().getScoreTaskList(RLUserAgent.getAuthToken()).enqueue(callBack);
    }

    public static void getScoreTaskReward(String type , String taskId, LiveResponseCallBack callBack) {
        // Token first, then type and task id.
        getLiveRequestService().getScoreTaskReward(RLUserAgent.getAuthToken(), type ,taskId).enqueue(callBack);
    }

    public static void finishTask(String type , String taskId, LiveResponseCallBack callBack) {
        // Same argument order as getScoreTaskReward: token, type, task id.
        getLiveRequestService().finishTask(RLUserAgent.getAuthToken(), type ,taskId).enqueue(callBack);
    }
    /**
     * 查询未领取数量
     */
    public static void getUnreceivedNumber(LiveResponseCallBack callBack) {
        // Sends only the token.
        getLiveRequestService().getUnreceivedNumber(RLUserAgent.getAuthToken()).enqueue(callBack);
    }
    // 获取轮播图
    public static void getAdvertising(LiveResponseCallBack callBack) {
        // Sends token and timestamp.
        getLiveRequestService().getAdvertising(RLUserAgent.getAuthToken(),System.currentTimeMillis()+"").enqueue(callBack);
    }
    /**
     * 未领取列表点击记录
     */
    public static void sendMsg(String msgId , String microsoft_id, String resource_type ,String type, LiveResponseCallBack callBack) {
        // Token first, then the four ids and type strings in the order given.
        getLiveRequestService().sendMsg(RLUserAgent.getAuthToken(), msgId,  microsoft_id, resource_type ,type).enqueue(callBack);
    }

    public static void sendErrorRecord(String record, LiveResponseCallBack callBack) {
        // The record string is sent as given after the token.
        getLiveRequestService().sendErrorRecord(RLUserAgent.getAuthToken(), record).enqueue(callBack);
    }

    public static void getSessionId(String liveId, LiveResponseCallBack callBack) {
        // Token first, then the live id and timestamp.
        getLiveRequestService().getSessionId(RLUserAgent.getAuthToken(), liveId, System.currentTimeMillis()+"").enqueue(callBack);
    }

    public static void getRewardList(String liveId, LiveResponseCallBack callBack) {
        getLiveRequestService().rewardList(RLUserAgent.getAuthToken(), System.currentTimeMillis()+"").enqueue(callBack);
    }

    /**获取直播请求service*/
    private static RLLiveRequestService getLiveRequestService() {
        // Created on first use and kept until setNUll; every wrapper that calls this shares the
        // same service and therefore the same cached client.
        if (mLiveRequestService == null) {
            mLiveRequestService = getLiveRetrofit().create(RLLiveRequestService.class);
        }
        return mLiveRequestService;
    }

    /**
     * Clears the cached service, the cached Retrofit and RXConfig.BASE_URL together. Until
     * BASE_URL is set again, the next call through getLiveRequestService throws from
     * getLiveRetrofit.
     */
    public static void setNUll(){
        mLiveRequestService = null;
        mRetrofit = null;
        RXConfig.BASE_URL = null;
    }


    /**获取直播请求Retrofit*/
    private static Retrofit getLiveRetrofit() {
        // Builds the client only when no cached Retrofit exists, so settings changed after the
        // first build, such as the SSL flag, take effect only after setNUll.
        if (mRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order they are added, so
            // LiveRequestInterceptor sees each request first and SM4Interceptor sees its output.
            builder.addInterceptor(LiveRequestInterceptor.getInstance());
            // A connect attempt, or a single read or write, that stalls for 30 seconds fails the
            // call and reaches the callback's failure path.
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.addInterceptor(SM4Interceptor.getInstance());
            // Added last, so the shared logger records the request after both earlier interceptors
            // have changed it.
            builder.addInterceptor(httpLoggingInterceptor);
            // When RXConfig.isEnableSSL() is true, the socket factory comes from
            // SelfSSLSocketFactory, and the trust manager and hostname verifier come from
            // SSLCertificateValidation; otherwise OkHttp's defaults apply.
            if (RXConfig.isEnableSSL())
            {
                builder.sslSocketFactory(SelfSSLSocketFactory.getSSLSocketFactory(), new SSLCertificateValidation.NullX509TrustManager());
                builder.hostnameVerifier(new SSLCertificateValidation.NullHostnameVerifier());
            }
            // Checked before mRetrofit is assigned, so a failure leaves the field null and a later
            // call can succeed once BASE_URL is set.
            if (TextUtils.isEmpty(RXConfig.BASE_URL)) {
                throw new RuntimeException("init error base url null");
            }
            // The main-looper Handler posts Retrofit's callbacks, so every wrapper's callback runs
            // on the Android main thread. Retrofit also requires a base URL whose path ends in
            // "/".
            mRetrofit = new Retrofit.Builder().
                    client(builder.build()).
                    callbackExecutor(new Handler(Looper.getMainLooper())::post).
                    baseUrl(RXConfig.BASE_URL).
                    addConverterFactory(GsonConverterFactory.create()).
                    addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                    build();
        }
        return mRetrofit;
    }

    private static RLLiveRequestService getLiveRestService() {
        // Uses the shared BODY logger.
        return getLiveRestService(httpLoggingInterceptor);
    }

    private static RLLiveRequestService getLiveRestService(Interceptor interceptor) {
        // Builds a new REST Retrofit, and therefore a new service, on every call; nothing is
        // cached.
        return getLiveRestRetrofit(interceptor).create(RLLiveRequestService.class);
    }

    private static RLLiveRequestService getLiveRestAuthService() {
        // Uses the file client without SM4Interceptor, keeping the shared BODY logger;
        // updateDocRoom and restAuth go through here.
        return getLiveRestFileRetrofit(httpLoggingInterceptor).create(RLLiveRequestService.class);
    }

    private static RLLiveRequestService getLiveRestFileService(Interceptor interceptor) {
        // Caller supplies the logger; upload passes a NONE-level one.
        return getLiveRestFileRetrofit(interceptor).create(RLLiveRequestService.class);
    }

    private static Retrofit getLiveRestRetrofit() {
        // Same as the overload below with the shared logger.
        return getLiveRestRetrofit(httpLoggingInterceptor);
    }

    private static Retrofit getLiveRestRetrofit(Interceptor interceptor) {
        // A new client on each call. Only the connect timeout is set, so read and write keep
        // OkHttp's defaults rather than the 30 seconds of the cached client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(LiveRequestInterceptor.getInstance());
        builder.addInterceptor(SM4Interceptor.getInstance());
        builder.addInterceptor(interceptor);
        if (RXConfig.isEnableSSL()) {
            builder.sslSocketFactory(SelfSSLSocketFactory.getSSLSocketFactory(), new SSLCertificateValidation.NullX509TrustManager());
            builder.hostnameVerifier(new SSLCertificateValidation.NullHostnameVerifier());
        }
        builder.connectTimeout(30, TimeUnit.SECONDS);
        // The base URL is read from UserManager.getClientInfo() at each build, so it follows the
        // current client info; it must be a valid URL ending in "/".
        return new Retrofit.Builder().
                client(builder.build()).
                callbackExecutor(new Handler(Looper.getMainLooper())::post).
                baseUrl(UserManager.getClientInfo().getHttpsRestServer()).
                addConverterFactory(GsonConverterFactory.create()).
                addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                build();
    }

    /**
     * Same as getLiveRestRetrofit except that SM4Interceptor is not added, so requests pass only
     * LiveRequestInterceptor and the given logger.
     */
    private static Retrofit getLiveRestFileRetrofit(Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(LiveRequestInterceptor.getInstance());
        builder.addInterceptor(interceptor);
        if (RXConfig.isEnableSSL()) {
            builder.sslSocketFactory(SelfSSLSocketFactory.getSSLSocketFactory(), new SSLCertificateValidation.NullX509TrustManager());
            builder.hostnameVerifier(new SSLCertificateValidation.NullHostnameVerifier());
        }
        builder.connectTimeout(30, TimeUnit.SECONDS);
        // Callbacks are posted to the main thread and the base URL is read fresh, as in
        // getLiveRestRetrofit.
        return new Retrofit.Builder().
                client(builder.build()).
                callbackExecutor(new Handler(Looper.getMainLooper())::post).
                baseUrl(UserManager.getClientInfo().getHttpsRestServer()).
                addConverterFactory(GsonConverterFactory.create()).
                addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                build();
    }

    public static void listSupervisionMessage(LiveResponseCallBack callBack) {
        // Sends token and timestamp only.
        getLiveRequestService().listSupervisionMessage(RLUserAgent.getAuthToken(),
                System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    public static void clickSupervisionMessage(String updateDateId, LiveResponseCallBack callBack) {
        // The id is sent between the token and the timestamp.
        getLiveRequestService().clickSupervisionMessage(RLUserAgent.getAuthToken(),updateDateId,
                System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**学习计划首页获取机构*/
    public static void listSmartOrgs(LiveResponseCallBack callBack) {
        // Token and timestamp only; the SX variant below calls listSmartOrgsSX.
        getLiveRequestService().listSmartOrgs(RLUserAgent.getAuthToken(),
                System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    public static void listPermission(LiveResponseCallBack callBack) {
        // Token and timestamp only; listPermissionSX mirrors it for the SX endpoint.
        getLiveRequestService().listPermission(RLUserAgent.getAuthToken(),
                System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    public static void listSmartChildOrgs(String id, LiveResponseCallBack callBack) {
        // The parent id is placed between the token and the timestamp.
        getLiveRequestService().listSmartChildOrgs(RLUserAgent.getAuthToken(),id,
                System.currentTimeMillis() + "")
                .enqueue(callBack);
    }


    /**
     * 创建项目活动
     */
    public static void createProjectSX(RLLiveBean liveBean, Callback<JSONObject> callback) {
        // Argument list identical to createProject but sent to createSXProject; any field change
        // must be made in both wrappers.
        getLiveRequestService().createSXProject(RLUserAgent.getAuthToken(), liveBean.getTitle(),
                liveBean.getIntroduce(), liveBean.getClassifyId(),
                liveBean.getImgModule(), liveBean.getStartDate(), liveBean.getStartTime(),
                liveBean.getChat().ordinal(), liveBean.getStudyPlan(), liveBean.getLiveSafe(),
                liveBean.getLiveMode().getValue(), liveBean.getOrgId(), liveBean.getLimitType().ordinal(), liveBean.getPassword(),
                liveBean.getObjectKey(), liveBean.getDefaultImg() == 1 ? "" : liveBean.getImgData(),
                liveBean.getRealName(),liveBean.getIsShowUserList().getValue(), liveBean.getIsConferenceWaitList()!=null && !liveBean.getIsConferenceWaitList().getValue().equals("0")?1:0,liveBean.getIsExternalDevice().getValue()
        ).enqueue(callback);
    }

    /**
     * 编辑项目活动
     */
    public static void editProjectSX(RLLiveBean liveBean, Callback<JSONObject> callback) {
        // Mirrors editProject, including the constant "1" before the id, but calls editSXProject.
        getLiveRequestService().editSXProject(RLUserAgent.getAuthToken(), "1", liveBean.getId(), liveBean.getTitle(),
                liveBean.getIntroduce(), liveBean.getClassifyId(),
                liveBean.getImgModule(), liveBean.getStartDate(), liveBean.getStartTime(),
                liveBean.getChat().ordinal(), liveBean.getStudyPlan(), liveBean.getLiveSafe(),
                liveBean.getLiveMode().getValue(), liveBean.getOrgId(), liveBean.getLimitType().ordinal(),
                liveBean.getPassword(), liveBean.getObjectKey(),
                liveBean.getDefaultImg() == 1 ? "" : liveBean.getImgData(), liveBean.getRealName(),
                liveBean.getIsShowUserList().getValue(),liveBean.getIsConferenceWaitList()!=null && !liveBean.getIsConferenceWaitList().getValue().equals("0")?1:0,
                liveBean.getIsExternalDevice().getValue()
        ).enqueue(callback);
    }

    public static void listPermissionSX(LiveResponseCallBack callBack) {
        // Counterpart of listPermission for the SX endpoint.
        getLiveRequestService().listPermissionSX(RLUserAgent.getAuthToken(),
                System.currentTimeMillis() + "")
                .enqueue(callBack);
    }
    public static void getLivingContactSX(Callback<JSONObject> callback){
        // Counterpart of getLivingContact; sends only the token.
        getLiveRequestService().getLivingContactSX(RLUserAgent.getAuthToken()).enqueue(callback);
    }

    /**
     * 获取学习计划活动列表
     */
    public static void getStudyPlanListSX(String keyword, String orgId, int page, int pageSize,
                                        LiveResponseCallBack callBack) {
        // Same argument order as getStudyPlanList, aimed at the SX endpoint.
        getLiveRequestService().getStudyPlanListSX(keyword, orgId, page, pageSize,
                RLUserAgent.getAuthToken(),System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**学习计划首页获取机构*/
    public static void listSmartOrgsSX(LiveResponseCallBack callBack) {
        // Counterpart of listSmartOrgs.
        getLiveRequestService().listSmartOrgsSX(RLUserAgent.getAuthToken(),
                System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**学习计划首页获取子机构*/
    public static void listSmartChildOrgsSX(String orgId, LiveResponseCallBack callBack) {
        // The org id is placed between the token and the timestamp, as in listSmartChildOrgs.
        getLiveRequestService().listSmartChildOrgsSX(RLUserAgent.getAuthToken(),orgId,
                System.currentTimeMillis() + "")
                .enqueue(callBack);
    }

    /**
     * 列表直播
     */
    public static void listLiveSX(int page,int pageSize,String orgName,String title,String field,String status, LiveResponseCallBack callBack) {
        // Same as listLive without the statusType filter.
        getLiveRequestService().listLiveSX(RLUserAgent.getAuthToken(),page,pageSize,orgName,title,field,status,System.currentTimeMillis()+"").enqueue(callBack);
    }

    /**
     * 学习计划下拉
     */
    public static void getOrgListSX(LiveResponseCallBack callBack) {
        // Sends token and timestamp only.
        getLiveRequestService().getOrgListSX(RLUserAgent.getAuthToken(), System.currentTimeMillis() + "").enqueue(callBack);
    }

    /**
     * 选择的机构评论
     */
    public static void getStudyPlanCommentListSX(String id, String orgName, String groupId,String unifiedId, int page, int pageSize,
                                                 LiveResponseCallBack callBack) {
        // Four filters (id, org name, group id, unified id) are forwarded in order before paging.
        getLiveRequestService().getStudyPlanCommentListSX(id,orgName,groupId,unifiedId,page, pageSize, RLUserAgent.getAuthToken(), System.currentTimeMillis() + "").enqueue(callBack);
    }

    // 获取指定机构资料
    public static void getStudyFileListSX(GetFileListRequest request , LiveResponseCallBack callBack){
        // Reads only the live id and paging from the request, as getStudyFileList does, but calls
        // the SX endpoint.
        getLiveRequestService().getStudyFileListSX(request.getLive_id(),request.getPage(),request.getPageSize(),RLUserAgent.getAuthToken()).enqueue(callBack);
    }
}
