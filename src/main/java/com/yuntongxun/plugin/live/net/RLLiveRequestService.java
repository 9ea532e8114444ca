/*
 * Declares, as a Retrofit interface, the HTTP calls the live plugin makes. Retrofit builds the
 * implementation, and each method returns a Call that sends nothing until it is executed or
 * enqueued. Each reply comes back as a fastjson JSONObject, so the Retrofit instance must have a
 * converter that produces that type. All methods but three POST a URL-encoded form whose keys are
 * the @Field strings, written in parameter order. Any parameter passed as null is left out of the
 * form, so only int and boolean parameters are sure to be sent. updateDocRoom, restAuth and upload
 * send a request body instead, and upload also adds query parameters.
 */
package com.yuntongxun.plugin.live.net;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.live.net.model.DocRoom;
import com.yuntongxun.plugin.live.net.model.WbssAuthBody;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The live backend's API (relative to RXConfig.BASE_URL; the doc/whiteboard calls go to the login
 * reply's rest server). Form fields travel SM4-encrypted through SM4Interceptor; every reply is
 * {"code","message","data"}.
 */
public interface RLLiveRequestService {

    /**
     * The server receives the form key, not the Java name: chat goes out as arg6, liveMode as
     * arg9, screenMode as arg11 and so on. Renaming a parameter therefore changes nothing, but
     * editing a key string changes the request. Every argument except usertoken is an Object, so
     * any setting passed as null is simply absent from the form.
     */
    @FormUrlEncoded
    @POST("live/createLive")
    Call<JSONObject> createLive(@Field("title") Object title, @Field("introduce") Object introduce, @Field("classifyId") Object classifyId, @Field("imgModule") Object imgModule, @Field("startDate") Object startDate, @Field("startTime") Object startTime, @Field("arg6") Object chat, @Field("objectKey") Object objectKey, @Field("password") Object password, @Field("arg9") Object liveMode, @Field("orgId") Object orgId, @Field("arg11") Object screenMode, @Field("arg12") Object imgData, @Field("ticket") Object ticket, @Field("arg14") Object groupId, @Field("arg15") Object limitType, @Field("arg16") Object whiteList, @Field("arg17") Object questions, @Field("arg18") Object hotVideos, @Field("arg19") Object hotVideoUrls, @Field("usertoken") String usertoken, @Field("realName") Object realName, @Field("arg22") Object isShowUserList, @Field("arg23") Object liveReward, @Field("isShareModel") Object isShareModel, @Field("arg25") Object isConferenceWaitList, @Field("arg26") Object isExternalDevice, @Field("arg27") Object isShowPingjia, @Field("arg28") Object isIwp, @Field("iwpAttencnce") Object iwpAttencnce);

    /**
     * Puts usertoken first, unlike createLive, and uses different argN numbers for the same
     * settings; for example, chat is arg7 here but arg6 there. createSXProject declares exactly
     * the same parameters and keys under another path, so a key changed here stays unchanged
     * there.
     */
    @FormUrlEncoded
    @POST("live/createProject")
    Call<JSONObject> createProject(@Field("usertoken") String usertoken, @Field("title") Object title, @Field("introduce") Object introduce, @Field("classifyId") Object classifyId, @Field("imgModule") Object imgModule, @Field("startDate") Object startDate, @Field("startTime") Object startTime, @Field("arg7") Object chat, @Field("studyPlan") Object studyPlan, @Field("liveSafe") Object liveSafe, @Field("arg10") Object liveMode, @Field("orgId") Object orgId, @Field("arg12") Object limitType, @Field("password") Object password, @Field("objectKey") Object objectKey, @Field("arg15") Object imgData, @Field("realName") Object realName, @Field("arg17") Object isShowUserList, @Field("arg18") Object isConferenceWaitList, @Field("arg19") Object isExternalDevice);

    /**
     * Same settings as createProject plus edit, sent as arg1, and id. Those two extra leading
     * fields move each later argN key up by two, so chat becomes arg9 and imgData becomes arg17.
     */
    @FormUrlEncoded
    @POST("live/editProject")
    Call<JSONObject> editProject(@Field("usertoken") String usertoken, @Field("arg1") Object edit, @Field("id") Object id, @Field("title") Object title, @Field("introduce") Object introduce, @Field("classifyId") Object classifyId, @Field("imgModule") Object imgModule, @Field("startDate") Object startDate, @Field("startTime") Object startTime, @Field("arg9") Object chat, @Field("studyPlan") Object studyPlan, @Field("liveSafe") Object liveSafe, @Field("arg12") Object liveMode, @Field("orgId") Object orgId, @Field("arg14") Object limitType, @Field("password") Object password, @Field("objectKey") Object objectKey, @Field("arg17") Object imgData, @Field("realName") Object realName, @Field("arg19") Object isShowUserList, @Field("arg20") Object isConferenceWaitList, @Field("arg21") Object isExternalDevice);

    /**
     * Unlike createLive, imgData travels under its own name imgData, and liveQuestions (arg18)
     * sits beside questions (arg17), which pushes the hot video fields to arg19 and arg20. id is
     * an Object, so passing null drops it from the form rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("live/editLive")
    Call<JSONObject> editLive(@Field("id") Object id, @Field("title") Object title, @Field("introduce") Object introduce, @Field("classifyId") Object classifyId, @Field("imgModule") Object imgModule, @Field("startDate") Object startDate, @Field("startTime") Object startTime, @Field("imgData") Object imgData, @Field("arg8") Object chat, @Field("password") Object password, @Field("arg10") Object edit, @Field("arg11") Object liveMode, @Field("arg12") Object screenMode, @Field("ticket") Object ticket, @Field("arg14") Object groupId, @Field("arg15") Object limitType, @Field("arg16") Object whiteList, @Field("arg17") Object questions, @Field("arg18") Object liveQuestions, @Field("arg19") Object hotVideos, @Field("arg20") Object hotVideoUrls, @Field("usertoken") String usertoken, @Field("realName") Object realName, @Field("arg23") Object isShowUserList, @Field("arg24") Object isConferenceWaitList, @Field("arg25") Object isShowPingjia, @Field("arg26") Object isIwp, @Field("iwpAttencnce") Object iwpAttencnce);

    /**
     * page and pageSize are ints and are always in the form, even as 0. keyword, classifyId and
     * orgId are Strings and drop out when null, so a caller can omit any filter by passing null.
     */
    @FormUrlEncoded
    @POST("live/getLiveList")
    Call<JSONObject> getLiveList(@Field("keyword") String keyword, @Field("classifyId") String classifyId, @Field("orgId") String orgId, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * live, org, sort and type are Strings that drop out when null, while page and pageSize always
     * go out; type is the last field, after timestamp.
     */
    @FormUrlEncoded
    @POST("live/getAllLiveList")
    Call<JSONObject> getAllLiveList(@Field("live") String live, @Field("org") String org, @Field("sort") String sort, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp, @Field("type") String type);

    /**
     * Takes the same eight fields in the same order as getAllLiveList and differs only in the path
     * it posts to.
     */
    @FormUrlEncoded
    @POST("live/getPiccList")
    Call<JSONObject> getPiccList(@Field("live") String live, @Field("org") String org, @Field("sort") String sort, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp, @Field("type") String type);

    /**
     * Paging comes first here and albumId after it, and the form lists the fields in this
     * parameter order.
     */
    @FormUrlEncoded
    @POST("live/getVideoListByZoneId")
    Call<JSONObject> getVideoListByZoneId(@Field("page") int page, @Field("pageSize") int pageSize, @Field("albumId") String albumId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * getStudyPlanListSX declares the same six fields in the same order under its own path.
     */
    @FormUrlEncoded
    @POST("live/getStudyPlanList")
    Call<JSONObject> getStudyPlanList(@Field("keyword") String keyword, @Field("orgId") String orgId, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Filters by keyword, whereas the SX variant replaces keyword with orgName, groupId and
     * unifiedId.
     */
    @FormUrlEncoded
    @POST("live/getStudyPlanCommentList")
    Call<JSONObject> getStudyPlanCommentList(@Field("id") String id, @Field("keyword") String keyword, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Sends no keyword, unlike getStudyPlanCommentList, and always sends page and pageSize.
     */
    @FormUrlEncoded
    @POST("live/getLiveCommentList")
    Call<JSONObject> getLiveCommentList(@Field("id") String id, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * score, taskId and taskNum are ints and isAgree is a boolean, so all four are sent on every
     * call, isAgree as the text true or false. Only the String fields can be left out by passing
     * null.
     */
    @FormUrlEncoded
    @POST("live/addComment")
    Call<JSONObject> addComment(@Field("id") String id, @Field("content") String content, @Field("parentId") String parentId, @Field("score") int score, @Field("taskId") int taskId, @Field("taskNum") int taskNum, @Field("isAgree") boolean isAgree, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * type is an int and always sent, so apart from usertoken only taskId can be dropped with
     * null.
     */
    @FormUrlEncoded
    @POST("live/clockIn")
    Call<JSONObject> clockIn(@Field("taskId") String taskId, @Field("type") int type, @Field("usertoken") String usertoken);

    /**
     * startTime is an Object sent under the key arg4, so null leaves it out of the form entirely.
     */
    @FormUrlEncoded
    @POST("live/getBulletList")
    Call<JSONObject> getBulletList(@Field("vodId") String vodId, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("arg4") Object startTime, @Field("timestamp") String timestamp);

    /**
     * Sends vodId and zoneId with no paging or timestamp.
     */
    @FormUrlEncoded
    @POST("live/getVideoLabelList")
    Call<JSONObject> getVideoLabelList(@Field("vodId") String vodId, @Field("zoneId") String zoneId, @Field("usertoken") String usertoken);

    /**
     * Pages with a single pageNum field and no page size, unlike the list calls that send page and
     * pageSize.
     */
    @FormUrlEncoded
    @POST("live/getJudgeResult")
    Call<JSONObject> getJudgeResult(@Field("taskId") String taskId, @Field("type") int type, @Field("pageNum") int pageNum, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * modeType is an int and is always sent alongside taskId and unitId.
     */
    @FormUrlEncoded
    @POST("live/getJudgeDetail")
    Call<JSONObject> getJudgeDetail(@Field("taskId") String taskId, @Field("unitId") String unitId, @Field("modeType") int modeType, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/listModule")
    Call<JSONObject> listModule(@Field("taskId") String taskId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Names the live under liveId, while getLiveCommentList names it under id.
     */
    @FormUrlEncoded
    @POST("live/hasCommented")
    Call<JSONObject> hasCommented(@Field("liveId") String liveId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * submitJudge and deleteJudge name a judgement by the same taskId and unitId pair; only
     * submitJudge carries content.
     */
    @FormUrlEncoded
    @POST("live/submitJudge")
    Call<JSONObject> submitJudge(@Field("taskId") String taskId, @Field("unitId") String unitId, @Field("content") String content, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/deleteJudge")
    Call<JSONObject> deleteJudge(@Field("taskId") String taskId, @Field("unitId") String unitId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getJudgeRule")
    Call<JSONObject> getJudgeRule(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getAllImage")
    Call<JSONObject> getAllImage(@Field("usertoken") String usertoken);

    /**
     * imageType is an Object sent under arg1, so null drops it from the form.
     */
    @FormUrlEncoded
    @POST("live/addImage")
    Call<JSONObject> addImage(@Field("fileId") String fileId, @Field("arg1") Object imageType, @Field("usertoken") String usertoken);

    /**
     * pageSize comes before page in both the signature and the form, the reverse of most list
     * calls here, so positional callers must pass the size first.
     */
    @FormUrlEncoded
    @POST("live/getZoneList")
    Call<JSONObject> getZoneList(@Field("pageSize") int pageSize, @Field("page") int page, @Field("zoneId") String zoneId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getZoneOrgList")
    Call<JSONObject> getZoneOrgList(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Takes zoneId and orgId before paging, the reverse of getZoneList, which puts pageSize and
     * page first.
     */
    @FormUrlEncoded
    @POST("live/getNewZoneList")
    Call<JSONObject> getNewZoneList(@Field("zoneId") String zoneId, @Field("orgId") String orgId, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * listLiveSX takes the same fields except statusType.
     */
    @FormUrlEncoded
    @POST("live/listLive")
    Call<JSONObject> listLive(@Field("usertoken") String usertoken, @Field("page") int page, @Field("pageSize") int pageSize, @Field("orgName") String orgName, @Field("title") String title, @Field("field") String field, @Field("status") String status, @Field("statusType") String statusType, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getActivityStatus")
    Call<JSONObject> getActivityStatus(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getActivityInfo")
    Call<JSONObject> getActivityInfo(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Sends a userId explicitly alongside usertoken.
     */
    @FormUrlEncoded
    @POST("live/lotteryDraw")
    Call<JSONObject> lotteryDraw(@Field("userId") String userId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Sends no timestamp, unlike most list calls here.
     */
    @FormUrlEncoded
    @POST("live/openLiveRoomList")
    Call<JSONObject> openLiveRoomList(@Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken);

    /**
     * appScene is an int and is always sent with liveId.
     */
    @FormUrlEncoded
    @POST("live/wbSwitch")
    Call<JSONObject> wbSwitch(@Field("liveId") String liveId, @Field("appScene") int appScene, @Field("usertoken") String usertoken);

    /**
     * Not form-encoded: the Retrofit instance's converter turns DocRoom into the whole request
     * body, so usertoken goes along only if DocRoom carries one. Passing null makes Retrofit throw
     * IllegalArgumentException when it builds the request.
     */
    @POST("live/updateDocRoom")
    Call<JSONObject> updateDocRoom(@Body DocRoom docRoom);

    /**
     * As with updateDocRoom, the payload is the converted WbssAuthBody alone. The relative path
     * resolves against the base URL of the Retrofit instance that created this interface, so
     * sending it to another host takes a separate Retrofit instance.
     */
    @POST("live/restAuth")
    Call<JSONObject> restAuth(@Body WbssAuthBody wbssAuthBody);

    /**
     * The RequestBody is sent as given, with its own content type, while contentDisposition (key
     * arg0), fileName and timestamp go in the URL query string. Retrofit URL-encodes those values
     * and leaves out any that are null, and usertoken is not among the parameters.
     */
    @POST("live/upload")
    Call<JSONObject> upload(@Query("arg0") Object contentDisposition, @Query("fileName") String fileName, @Query("timestamp") String timestamp, @Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("live/deleteDoc")
    Call<JSONObject> deleteDoc(@Field("docId") String docId, @Field("usertoken") String usertoken);

    /**
     * getSts below takes the same docId and usertoken plus a fileName.
     */
    @FormUrlEncoded
    @POST("live/getSign")
    Call<JSONObject> getSign(@Field("docId") String docId, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/getSts")
    Call<JSONObject> getSts(@Field("docId") String docId, @Field("fileName") String fileName, @Field("usertoken") String usertoken);

    /**
     * type is a String passed through as given; this interface attaches no meaning to it.
     */
    @FormUrlEncoded
    @POST("live/getLiveInfo")
    Call<JSONObject> getLiveInfo(@Field("id") String id, @Field("type") String type, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * type is an int, so it is always sent, and 0 is a real value rather than an omitted one.
     */
    @FormUrlEncoded
    @POST("live/getClassifyList")
    Call<JSONObject> getClassifyList(@Field("page") int page, @Field("pageSize") int pageSize, @Field("type") int type, @Field("usertoken") String usertoken);

    /**
     * getLivingContactSX takes the same single field under its own path.
     */
    @FormUrlEncoded
    @POST("live/getLivingContact")
    Call<JSONObject> getLivingContact(@Field("usertoken") String usertoken);

    /**
     * Creates a category from its title alone.
     */
    @FormUrlEncoded
    @POST("live/addClassify")
    Call<JSONObject> addClassify(@Field("title") String title, @Field("usertoken") String usertoken);

    /**
     * The category is named by its current title in oldTitle, not by an id, and delClassify
     * likewise takes a title.
     */
    @FormUrlEncoded
    @POST("live/editClassify")
    Call<JSONObject> editClassify(@Field("newTitle") String newTitle, @Field("oldTitle") String oldTitle, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/delClassify")
    Call<JSONObject> delClassify(@Field("title") String title, @Field("usertoken") String usertoken);

    /**
     * Every filter and both paging values are Objects, so unlike most list calls a null page or
     * pageSize is left out instead of sent as 0. The snake_case keys file_name and file_type match
     * the field names in RLLiveFile.
     */
    @FormUrlEncoded
    @POST("live/getFileList")
    Call<JSONObject> getFileList(@Field("file_name") Object file_name, @Field("file_type") Object file_type, @Field("page") Object page, @Field("pageSize") Object pageSize, @Field("usertoken") String usertoken, @Field("type") Object type);

    /**
     * getStudyFileListSX declares the same fields and keys under its own path.
     */
    @FormUrlEncoded
    @POST("live/getStudyFileList")
    Call<JSONObject> getStudyFileList(@Field("live_id") Object live_id, @Field("page") Object page, @Field("pageSize") Object pageSize, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/getVwatermark")
    Call<JSONObject> getVwatermark(@Field("liveId") String liveId, @Field("usertoken") String usertoken);

    /**
     * Needs both liveId and userId; both are Strings, so either can be omitted by passing null.
     */
    @FormUrlEncoded
    @POST("live/getChannelPushUrl")
    Call<JSONObject> getChannelPushUrl(@Field("liveId") String liveId, @Field("userId") String userId, @Field("usertoken") String usertoken);

    /**
     * type is a String here, unlike the int status of setUserOnline.
     */
    @FormUrlEncoded
    @POST("live/updateCameraStatus")
    Call<JSONObject> updateCameraStatus(@Field("liveId") String liveId, @Field("type") String type, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/upLive")
    Call<JSONObject> upLive(@Field("liveId") String liveId, @Field("usertoken") String usertoken);

    /**
     * upLive and modifyStatus send the same liveId and usertoken fields to different paths.
     */
    @FormUrlEncoded
    @POST("live/modifyStatus")
    Call<JSONObject> modifyStatus(@Field("liveId") String liveId, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/queryState")
    Call<JSONObject> queryState(@Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/pushNotice")
    Call<JSONObject> pushNotice(@Field("liveId") String liveId, @Field("content") String content, @Field("usertoken") String usertoken);

    /**
     * userType is a String, passed through as given.
     */
    @FormUrlEncoded
    @POST("live/updateUserType")
    Call<JSONObject> updateUserType(@Field("liveId") String liveId, @Field("userId") String userId, @Field("userType") String userType, @Field("usertoken") String usertoken);

    /**
     * status is an int here and always sent, while updateWaitRoomStatus takes its status as a
     * String that null can drop.
     */
    @FormUrlEncoded
    @POST("live/setUserOnline")
    Call<JSONObject> setUserOnline(@Field("usertoken") String usertoken, @Field("liveId") String liveId, @Field("status") int status);

    @FormUrlEncoded
    @POST("live/updateWaitRoomStatus")
    Call<JSONObject> updateWaitRoomStatus(@Field("usertoken") String usertoken, @Field("liveId") String liveId, @Field("status") String status);

    /**
     * The key is spelled chanelId here and channelId in downLive. Each string is sent exactly as
     * written, so changing either one changes what the server receives.
     */
    @FormUrlEncoded
    @POST("live/newUpLive")
    Call<JSONObject> newUpLive(@Field("chanelId") String chanelId, @Field("usertoken") String usertoken);

    /**
     * channelId and status are both Objects, so either can be omitted by passing null.
     */
    @FormUrlEncoded
    @POST("live/downLive")
    Call<JSONObject> downLive(@Field("channelId") Object channelId, @Field("status") Object status, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/heartLive")
    Call<JSONObject> heartLive(@Field("liveId") String liveId, @Field("usertoken") String usertoken);

    /**
     * interactive is a boxed Integer, so null omits the field, which an int parameter could not
     * do.
     */
    @FormUrlEncoded
    @POST("live/updateInteractive")
    Call<JSONObject> updateInteractive(@Field("usertoken") String usertoken, @Field("liveId") String liveId, @Field("interactive") Integer interactive);

    /**
     * Takes usertoken first and sends no timestamp.
     */
    @FormUrlEncoded
    @POST("live/getInteractionStatus")
    Call<JSONObject> getInteractionStatus(@Field("usertoken") String usertoken, @Field("liveId") String liveId);

    /**
     * thirdNo, email and mobile are each left out of the form when passed as null.
     */
    @FormUrlEncoded
    @POST("live/addOtherUserInfo")
    Call<JSONObject> addOtherUserInfo(@Field("usertoken") String usertoken, @Field("liveId") String liveId, @Field("thirdNo") String thirdNo, @Field("email") String email, @Field("mobile") String mobile);

    /**
     * role goes out under the key arg1 and is left out when null.
     */
    @FormUrlEncoded
    @POST("live/sendSign")
    Call<JSONObject> sendSign(@Field("liveId") String liveId, @Field("arg1") Object role, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/sign")
    Call<JSONObject> sign(@Field("liveId") String liveId, @Field("signId") String signId, @Field("usertoken") String usertoken);

    /**
     * arg2 is an Object keyed arg2 and dropped when null; sign and getSignUserNum take the same
     * liveId and signId pair without it.
     */
    @FormUrlEncoded
    @POST("live/suppSign")
    Call<JSONObject> suppSign(@Field("liveId") String liveId, @Field("signId") String signId, @Field("arg2") Object arg2, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/getSignUserNum")
    Call<JSONObject> getSignUserNum(@Field("liveId") String liveId, @Field("signId") String signId, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/checkRoomPwd")
    Call<JSONObject> checkRoomPwd(@Field("liveId") String liveId, @Field("pwd") String pwd, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/kick")
    Call<JSONObject> kick(@Field("liveId") String liveId, @Field("userId") String userId, @Field("type") String type, @Field("usertoken") String usertoken);

    /**
     * userId and name are both Strings, so either filter drops out when null.
     */
    @FormUrlEncoded
    @POST("live/getUserList")
    Call<JSONObject> getUserList(@Field("liveId") String liveId, @Field("userId") String userId, @Field("name") String name, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/guestList")
    Call<JSONObject> guestList(@Field("liveId") String liveId, @Field("usertoken") String usertoken);

    /**
     * type and targetId are ints and always sent, while userId is a String.
     */
    @FormUrlEncoded
    @POST("live/updateUserState")
    Call<JSONObject> updateUserState(@Field("liveId") String liveId, @Field("type") int type, @Field("userId") String userId, @Field("targetId") int targetId, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/getRoomUserState")
    Call<JSONObject> getRoomUserState(@Field("liveId") String liveId, @Field("usertoken") String usertoken);

    /**
     * state and value are ints, so both are always sent, even when 0.
     */
    @FormUrlEncoded
    @POST("live/delRoleAuth")
    Call<JSONObject> delRoleAuth(@Field("liveId") String liveId, @Field("state") int state, @Field("userId") String userId, @Field("value") int value, @Field("conference") String conference, @Field("usertoken") String usertoken);

    /**
     * Sends only paging, usertoken and timestamp, with no filter fields.
     */
    @FormUrlEncoded
    @POST("live/getAllPiccList")
    Call<JSONObject> getAllPiccList(@Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Shares its path with the getAllVodList overload declared below, which lacks the live field;
     * Java tells the two apart by their parameter lists.
     */
    @FormUrlEncoded
    @POST("live/getAllVodList")
    Call<JSONObject> getAllVodList(@Field("live") String live, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Same five fields as the getAllVodList overload above, posted to a different path.
     */
    @FormUrlEncoded
    @POST("live/getSearchList")
    Call<JSONObject> getSearchList(@Field("live") String live, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getAllVodList")
    Call<JSONObject> getAllVodList(@Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * must, live and org are Strings that drop out when null, while page and pageSize always go
     * out.
     */
    @FormUrlEncoded
    @POST("live/getMyVodList")
    Call<JSONObject> getMyVodList(@Field("must") String must, @Field("live") String live, @Field("org") String org, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * vodAuth sends org and no timestamp, while vodWatchNum below sends a timestamp and no org.
     */
    @FormUrlEncoded
    @POST("live/vodAuth")
    Call<JSONObject> vodAuth(@Field("vid") String vid, @Field("org") String org, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/vodWatchNum")
    Call<JSONObject> vodWatchNum(@Field("vid") String vid, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * All six fields are Strings, so reportType, condition or contact can each be omitted by
     * passing null.
     */
    @FormUrlEncoded
    @POST("live/reportLive")
    Call<JSONObject> reportLive(@Field("reportId") String reportId, @Field("reportType") String reportType, @Field("condition") String condition, @Field("contact") String contact, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/giftList")
    Call<JSONObject> giftList(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getShelfList")
    Call<JSONObject> getShelfList(@Field("liveId") String liveId, @Field("userId") String userId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getGiftSource")
    Call<JSONObject> getGiftSource(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * giftAmount is an int and is always sent, even as 0.
     */
    @FormUrlEncoded
    @POST("live/giftSend")
    Call<JSONObject> giftSend(@Field("giftId") String giftId, @Field("liveId") String liveId, @Field("userId") String userId, @Field("giftAmount") int giftAmount, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/rewardList")
    Call<JSONObject> rewardList(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Sends page and pageNum together, as getAllGiftList does, whereas getJudgeResult sends
     * pageNum alone.
     */
    @FormUrlEncoded
    @POST("live/getAllRewardList")
    Call<JSONObject> getAllRewardList(@Field("usertoken") String usertoken, @Field("page") int page, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("live/getAllGiftList")
    Call<JSONObject> getAllGiftList(@Field("usertoken") String usertoken, @Field("page") int page, @Field("pageNum") int pageNum);

    /**
     * amount is an int and always sent, while type is a String here.
     */
    @FormUrlEncoded
    @POST("live/rewardSend")
    Call<JSONObject> rewardSend(@Field("id") String id, @Field("type") String type, @Field("amount") int amount, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Uses the same id and type pair as rewardSend, without amount.
     */
    @FormUrlEncoded
    @POST("live/getRewardShelfList")
    Call<JSONObject> getRewardShelfList(@Field("id") String id, @Field("type") String type, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getVodInfo")
    Call<JSONObject> getVodInfo(@Field("id") String id, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Pages with page and pageNum under videoId, the same key addMsg uses for the video.
     */
    @FormUrlEncoded
    @POST("live/getVodMsgList")
    Call<JSONObject> getVodMsgList(@Field("videoId") String videoId, @Field("page") int page, @Field("pageNum") int pageNum, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * msgType is an Object keyed arg2 and is left out of the form when null.
     */
    @FormUrlEncoded
    @POST("live/addMsg")
    Call<JSONObject> addMsg(@Field("videoId") String videoId, @Field("content") String content, @Field("arg2") Object msgType, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getOrgInfo")
    Call<JSONObject> getOrgInfo(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * groupName can be null to omit it, while page and pageNum are always sent.
     */
    @FormUrlEncoded
    @POST("live/getGroupList")
    Call<JSONObject> getGroupList(@Field("usertoken") String usertoken, @Field("groupName") String groupName, @Field("page") int page, @Field("pageNum") int pageNum);

    /**
     * isShow is an int and is always part of the form.
     */
    @FormUrlEncoded
    @POST("live/getCredits")
    Call<JSONObject> getCredits(@Field("usertoken") String usertoken, @Field("isShow") int isShow, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getIntegralCredits")
    Call<JSONObject> getIntegralCredits(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getLiveHotField")
    Call<JSONObject> getLiveHotField(@Field("title") String title, @Field("field") String field, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getQuestionList")
    Call<JSONObject> getQuestionList(@Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/startQuestionnaire")
    Call<JSONObject> startQuestionnaire(@Field("liveId") String liveId, @Field("questionId") String questionId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getLiveQuestionList")
    Call<JSONObject> getLiveQuestionList(@Field("liveId") String liveId, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getLiveUserQuestionList")
    Call<JSONObject> getLiveUserQuestionList(@Field("questionnaireId") String questionnaireId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * value is an Object, so the caller may pass a number or a string, and null drops it.
     */
    @FormUrlEncoded
    @POST("live/buyTicket")
    Call<JSONObject> buyTicket(@Field("liveId") String liveId, @Field("value") Object value, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * hbType, finish and hbPrice are ints and are always sent, even as 0; only liveId, orgId,
     * usertoken and timestamp can be dropped with null.
     */
    @FormUrlEncoded
    @POST("live/sendRedPacket")
    Call<JSONObject> sendRedPacket(@Field("liveId") String liveId, @Field("orgId") String orgId, @Field("hbType") int hbType, @Field("finish") int finish, @Field("hbPrice") int hbPrice, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/robRedPacket")
    Call<JSONObject> robRedPacket(@Field("liveId") String liveId, @Field("hbId") String hbId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * robRedPacket and robUserList send identical fields to different paths.
     */
    @FormUrlEncoded
    @POST("live/robUserList")
    Call<JSONObject> robUserList(@Field("liveId") String liveId, @Field("hbId") String hbId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * startTime and endTime are Strings passed through untouched, and no date formatting happens
     * in this interface.
     */
    @FormUrlEncoded
    @POST("live/startTrophy")
    Call<JSONObject> startTrophy(@Field("liveId") String liveId, @Field("prizeName") String prizeName, @Field("prizeImg") String prizeImg, @Field("prizeMemo") String prizeMemo, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/stopTrophy")
    Call<JSONObject> stopTrophy(@Field("liveId") String liveId, @Field("prizeId") String prizeId, @Field("type") String type, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Names the prize by prizeId and sends address and trueName as separate fields.
     */
    @FormUrlEncoded
    @POST("live/submitAddress")
    Call<JSONObject> submitAddress(@Field("prizeId") String prizeId, @Field("address") String address, @Field("trueName") String trueName, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Unlike the other trophy calls around it, this one sends no timestamp.
     */
    @FormUrlEncoded
    @POST("live/checkdraw")
    Call<JSONObject> checkdraw(@Field("liveId") String liveId, @Field("prizeId") String prizeId, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/getTrophyList")
    Call<JSONObject> getTrophyList(@Field("liveId") String liveId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getTrophyInfo")
    Call<JSONObject> getTrophyInfo(@Field("liveId") String liveId, @Field("prizeId") String prizeId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getWinnerList")
    Call<JSONObject> getWinnerList(@Field("liveId") String liveId, @Field("prizeId") String prizeId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getCurDrawList")
    Call<JSONObject> getCurDrawList(@Field("liveId") String liveId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getTrophyStatus")
    Call<JSONObject> getTrophyStatus(@Field("liveId") String liveId, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getScoreTaskList")
    Call<JSONObject> getScoreTaskList(@Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/getScoreTaskReward")
    Call<JSONObject> getScoreTaskReward(@Field("usertoken") String usertoken, @Field("type") String type, @Field("taskId") String taskId);

    /**
     * Takes the same usertoken, type and taskId as getScoreTaskReward, under a different path.
     */
    @FormUrlEncoded
    @POST("live/finishTask")
    Call<JSONObject> finishTask(@Field("usertoken") String usertoken, @Field("type") String type, @Field("taskId") String taskId);

    @FormUrlEncoded
    @POST("live/getUnreceivedNumber")
    Call<JSONObject> getUnreceivedNumber(@Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("live/getAdvertising")
    Call<JSONObject> getAdvertising(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Keys mix camelCase msgId with snake_case names, and each is sent exactly as spelled in its
     * annotation.
     */
    @FormUrlEncoded
    @POST("live/sendMsg")
    Call<JSONObject> sendMsg(@Field("usertoken") String usertoken, @Field("msgId") String msgId, @Field("microsoft_id") String microsoft_id, @Field("resource_type") String resource_type, @Field("type") String type);

    /**
     * record travels as one form field, and URL form encoding escapes its characters, so
     * multi-line text keeps its line breaks.
     */
    @FormUrlEncoded
    @POST("live/sendErrorRecord")
    Call<JSONObject> sendErrorRecord(@Field("usertoken") String usertoken, @Field("record") String record);

    @FormUrlEncoded
    @POST("live/getSessionId")
    Call<JSONObject> getSessionId(@Field("usertoken") String usertoken, @Field("liveId") String liveId, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/listSupervisionMessage")
    Call<JSONObject> listSupervisionMessage(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Sends the key updateDateId exactly as written.
     */
    @FormUrlEncoded
    @POST("live/clickSupervisionMessage")
    Call<JSONObject> clickSupervisionMessage(@Field("usertoken") String usertoken, @Field("updateDateId") String updateDateId, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/listSmartOrgs")
    Call<JSONObject> listSmartOrgs(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/listPermission")
    Call<JSONObject> listPermission(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Sends the parent under the key id, whereas listSmartChildOrgsSX sends it as orgId.
     */
    @FormUrlEncoded
    @POST("live/listSmartChildOrgs")
    Call<JSONObject> listSmartChildOrgs(@Field("usertoken") String usertoken, @Field("id") String id, @Field("timestamp") String timestamp);

    /**
     * Same parameters, order and form keys as createProject; only the path differs.
     */
    @FormUrlEncoded
    @POST("live/createSXProject")
    Call<JSONObject> createSXProject(@Field("usertoken") String usertoken, @Field("title") Object title, @Field("introduce") Object introduce, @Field("classifyId") Object classifyId, @Field("imgModule") Object imgModule, @Field("startDate") Object startDate, @Field("startTime") Object startTime, @Field("arg7") Object chat, @Field("studyPlan") Object studyPlan, @Field("liveSafe") Object liveSafe, @Field("arg10") Object liveMode, @Field("orgId") Object orgId, @Field("arg12") Object limitType, @Field("password") Object password, @Field("objectKey") Object objectKey, @Field("arg15") Object imgData, @Field("realName") Object realName, @Field("arg17") Object isShowUserList, @Field("arg18") Object isConferenceWaitList, @Field("arg19") Object isExternalDevice);

    /**
     * Same parameters, order and form keys as editProject, including edit as arg1; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("live/editSXProject")
    Call<JSONObject> editSXProject(@Field("usertoken") String usertoken, @Field("arg1") Object edit, @Field("id") Object id, @Field("title") Object title, @Field("introduce") Object introduce, @Field("classifyId") Object classifyId, @Field("imgModule") Object imgModule, @Field("startDate") Object startDate, @Field("startTime") Object startTime, @Field("arg9") Object chat, @Field("studyPlan") Object studyPlan, @Field("liveSafe") Object liveSafe, @Field("arg12") Object liveMode, @Field("orgId") Object orgId, @Field("arg14") Object limitType, @Field("password") Object password, @Field("objectKey") Object objectKey, @Field("arg17") Object imgData, @Field("realName") Object realName, @Field("arg19") Object isShowUserList, @Field("arg20") Object isConferenceWaitList, @Field("arg21") Object isExternalDevice);

    /**
     * Same two fields as listPermission under its own path.
     */
    @FormUrlEncoded
    @POST("live/listPermissionSX")
    Call<JSONObject> listPermissionSX(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getLivingContactSX")
    Call<JSONObject> getLivingContactSX(@Field("usertoken") String usertoken);

    /**
     * Same fields and order as getStudyPlanList.
     */
    @FormUrlEncoded
    @POST("live/getStudyPlanListSX")
    Call<JSONObject> getStudyPlanListSX(@Field("keyword") String keyword, @Field("orgId") String orgId, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * listSmartOrgs declares the same two fields under its own path.
     */
    @FormUrlEncoded
    @POST("live/listSmartOrgsSX")
    Call<JSONObject> listSmartOrgsSX(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/listSmartChildOrgsSX")
    Call<JSONObject> listSmartChildOrgsSX(@Field("usertoken") String usertoken, @Field("orgId") String orgId, @Field("timestamp") String timestamp);

    /**
     * Matches listLive minus statusType, so the form here has one field fewer.
     */
    @FormUrlEncoded
    @POST("live/listLiveSX")
    Call<JSONObject> listLiveSX(@Field("usertoken") String usertoken, @Field("page") int page, @Field("pageSize") int pageSize, @Field("orgName") String orgName, @Field("title") String title, @Field("field") String field, @Field("status") String status, @Field("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("live/getOrgListSX")
    Call<JSONObject> getOrgListSX(@Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Filters by orgName, groupId and unifiedId where getStudyPlanCommentList uses keyword; page
     * and pageSize are ints and always sent.
     */
    @FormUrlEncoded
    @POST("live/getStudyPlanCommentListSX")
    Call<JSONObject> getStudyPlanCommentListSX(@Field("id") String id, @Field("orgName") String orgName, @Field("groupId") String groupId, @Field("unifiedId") String unifiedId, @Field("page") int page, @Field("pageSize") int pageSize, @Field("usertoken") String usertoken, @Field("timestamp") String timestamp);

    /**
     * Same four fields as getStudyFileList, including the Object-typed paging that null can drop.
     */
    @FormUrlEncoded
    @POST("live/getStudyFileListSX")
    Call<JSONObject> getStudyFileListSX(@Field("live_id") Object live_id, @Field("page") Object page, @Field("pageSize") Object pageSize, @Field("usertoken") String usertoken);
}
