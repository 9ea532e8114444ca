/*
 * Turns JSON replies from the SX request calls in RLLiveRequestUtil into model objects and passes
 * them to caller listeners. Each public request method hands RLLiveRequestUtil an anonymous
 * LiveResponseCallBack. On success that callback builds a fresh list, or fills the caller's bean,
 * from the reply and then notifies the listener; a null reply or a missing "list" key still gives
 * an empty list, not null. On failure the listener gets the first chance to claim the error, and
 * the base callback's handling runs only when there is no listener or it returns false. Channel
 * and organization parsing is shared through parseChannelInfo and the recursive parseOrgIdInfo,
 * and the class is reached through a lazily created singleton.
 */
package com.yuntongxun.plugin.live.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.model.OrgItem;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLGroupItem;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLivingContact;
import com.yuntongxun.plugin.live.model.RLOrgInfo;
import com.yuntongxun.plugin.live.model.RLPermission;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.RLLiveRequestUtil;
import com.yuntongxun.plugin.live.net.model.ConferenceIsExternalDevice;
import com.yuntongxun.plugin.live.net.model.GetFileListRequest;
import com.yuntongxun.plugin.live.net.model.LimitType;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveBean;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.RLRecordStatus;
import com.yuntongxun.plugin.live.net.model.ScreenMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no request state of its own, so one instance can serve every request; each callback keeps
 * only the bean and listener captured from its own call.
 */
public class RLLiveSXHelper {

    private static final String TAG = "RLLiveSXHelper";

    /**
     * Set by the first getInstance call and then kept; nothing else in the class writes it.
     */
    private static RLLiveSXHelper sInstance;

    /**
     * Private, so instances are made only through getInstance.
     */
    private RLLiveSXHelper() {

    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static RLLiveSXHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RLLiveSXHelper();
        }
        return sInstance;
    }

    /**
     * Sends the bean to the create call and, on success, writes the server's live_id into that
     * same bean before passing it back. The caller's own reference therefore sees the new id. If
     * the reply lacks live_id, the bean comes back unchanged but the listener is still called.
     */
    public void createProject(final RLLiveBean bean, final OnAbsResponseListener<RLLiveBean> listener) {
        RLLiveRequestUtil.createProjectSX(bean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                if (result != null && result.containsKey("live_id")) {
                    bean.setId(result.getString("live_id"));
                }
                // A null listener is allowed: the reply is still applied to the bean, but no one
                // is notified.
                if (listener != null) {
                    listener.onRequestResult(bean);
                }
            }

            // Uses the three-argument failure form so an OnAbsResponseListener can see the raw
            // error JSON; by default that listener forwards to its two-argument method.
            @Override
            public void onRequestFailure(int errorCode, String errorMsg, JSONObject jsonObject) {
                // The listener is asked first, and a true return ends failure handling here.
                if (listener != null && listener.onRequestFailure(errorCode, errorMsg, jsonObject)) {
                    return;
                }
                // Reached only when there is no listener or it returned false, so the base
                // callback's default failure handling still runs.
                super.onRequestFailure(errorCode, errorMsg, jsonObject);
            }
        });
    }

    /**
     * Works like createProject but reads is_unplanned from the reply to set the bean's plan flag.
     * When the key is absent, the plan flag keeps whatever value the bean already held.
     */
    public void editProject(final RLLiveBean bean, final OnAbsResponseListener<RLLiveBean> listener) {
        RLLiveRequestUtil.editProjectSX(bean, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                if (result != null && result.containsKey("is_unplanned")) {
                    String is_unplanned = result.getString("is_unplanned");
                    // Compared without regard to case: "0" gives setPlan(true), and any other
                    // string such as "1" gives setPlan(false).
                    bean.setPlan(is_unplanned.equalsIgnoreCase("0"));
                }
                if (listener != null) {
                    listener.onRequestResult(bean);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg, JSONObject jsonObject) {
                if (listener != null && listener.onRequestFailure(errorCode, errorMsg, jsonObject)) {
                    return;
                }
                super.onRequestFailure(errorCode, errorMsg, jsonObject);
            }
        });
    }

    /**
     * Builds one contact per element of the reply's list array, copying only name and phone. A
     * null reply, a missing key or an empty array all give an empty list.
     */
    public void getLivingContact(final OnResponseListener<List<RLLivingContact>> listener) {
        RLLiveRequestUtil.getLivingContactSX(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                // Created before the reply is checked, so the listener always receives a non-null
                // list.
                List<RLLivingContact> list = new ArrayList<>();
                if (result != null && result.containsKey("list")) {
                    JSONArray jsonArray = result.getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RLLivingContact contact = new RLLivingContact();
                            contact.setName(jsonObject.getString("name"));
                            contact.setPhone(jsonObject.getString("phone"));

                            list.add(contact);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(list);
                }
            }

            // OnResponseListener has no JSON-aware failure method, so only the code and message
            // reach the listener; a false return passes the failure on to the base callback.
            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener != null && listener.onRequestFailure(errorCode, errorMsg)) {
                    return;
                }
                super.onRequestFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Delivers a new RLPermission whose canAdd is set only when the reply carries that key;
     * otherwise the object keeps its default value.
     */
    public void listPermission(final OnResponseListener<RLPermission> listener) {
        RLLiveRequestUtil.listPermissionSX(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                RLPermission permission = new RLPermission();
                if (result != null && result.containsKey("canAdd")) {
                    permission.setCanAdd(result.getBoolean("canAdd"));
                }
                if (listener != null) {
                    listener.onRequestResult(permission);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener != null && listener.onRequestFailure(errorCode, errorMsg)) {
                    return;
                }
                super.onRequestFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Reads title, status, page and page size from liveListBean to build the request, so the bean
     * must not be null. Every returned element is parsed through parseChannelInfo into a new
     * RLChannel, and every one is kept, unlike in listLiveSX.
     */
    public void getStudyPlanList(final RLLiveListBean liveListBean, final OnResponseListener<List<RLChannel>> listener) {
        RLLiveRequestUtil.getStudyPlanListSX(liveListBean.getTitle(), liveListBean.getStatus(), liveListBean.getPage(), liveListBean.getPageSize(),
                new LiveResponseCallBack() {
                    @Override
                    public void onRequestResult(JSONObject result) {
                        List<RLChannel> list = new ArrayList<>();
                        if (result != null && result.containsKey("list")) {
                            JSONArray jsonArray = result.getJSONArray("list");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                int size = jsonArray.size();
                                for (int i = 0; i < size; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    RLChannel rlChannel = new RLChannel();
                                    // Each element gets its own new channel, so fields missing
                                    // from one element never carry over from another.
                                    parseChannelInfo(rlChannel, jsonObject);
                                    list.add(rlChannel);
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onRequestResult(list);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null && listener.onRequestFailure(errorCode, errorMsg)) {
                            return;
                        }
                        super.onRequestFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Returns a flat organization list. For each element it copies level, orgName, pid, orgId,
     * status and hasChild when present. Unlike getOrgListSX it reads neither children nor checked,
     * so no tree is built here.
     */
    public void listSmartOrgsSX(final OnResponseListener<List<OrgItem>> listener) {
        RLLiveRequestUtil.listSmartOrgsSX(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                List<OrgItem> list = new ArrayList<>();
                if (result != null && result.containsKey("list")) {
                    JSONArray jsonArray = result.getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            OrgItem org = new OrgItem();
                            // A null element still adds an empty OrgItem, so the result has one
                            // entry per array position.
                            if (jsonObject != null) {
                                if (jsonObject.containsKey("level")) {
                                    org.setLevel(jsonObject.getInteger("level"));
                                }
                                if (jsonObject.containsKey("orgName")) {
                                    org.setOrgName(jsonObject.getString("orgName"));
                                }
                                if (jsonObject.containsKey("pid")) {
                                    org.setPid(jsonObject.getString("pid"));
                                }
                                if (jsonObject.containsKey("orgId")) {
                                    org.setOrgId(jsonObject.getString("orgId"));
                                }
                                if (jsonObject.containsKey("status")) {
                                    org.setStatus(jsonObject.getString("status"));
                                }
                                // Only the hasChild flag is kept; no child entries are parsed in
                                // this method.
                                if (jsonObject.containsKey("hasChild")) {
                                    org.setHasChild(jsonObject.getBoolean("hasChild"));
                                }
                            }
                            list.add(org);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener != null && listener.onRequestFailure(errorCode, errorMsg)) {
                    return;
                }
                super.onRequestFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Uses the same per-element parsing as listSmartOrgsSX, but parentId goes straight to
     * RLLiveRequestUtil to scope the request. The two copies of the field mapping must be changed
     * together if fields are added.
     */
    public void listSmartChildOrgsSX(String parentId, final OnResponseListener<List<OrgItem>> listener) {
        RLLiveRequestUtil.listSmartChildOrgsSX(parentId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                List<OrgItem> list = new ArrayList<>();
                if (result != null && result.containsKey("list")) {
                    JSONArray jsonArray = result.getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            OrgItem org = new OrgItem();
                            if (jsonObject != null) {
                                if (jsonObject.containsKey("level")) {
                                    org.setLevel(jsonObject.getInteger("level"));
                                }
                                if (jsonObject.containsKey("orgName")) {
                                    org.setOrgName(jsonObject.getString("orgName"));
                                }
                                if (jsonObject.containsKey("pid")) {
                                    org.setPid(jsonObject.getString("pid"));
                                }
                                if (jsonObject.containsKey("orgId")) {
                                    org.setOrgId(jsonObject.getString("orgId"));
                                }
                                if (jsonObject.containsKey("status")) {
                                    org.setStatus(jsonObject.getString("status"));
                                }
                                if (jsonObject.containsKey("hasChild")) {
                                    org.setHasChild(jsonObject.getBoolean("hasChild"));
                                }
                            }
                            list.add(org);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener != null && listener.onRequestFailure(errorCode, errorMsg)) {
                    return;
                }
                super.onRequestFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Passes all filters through to the request unchanged. After each element is parsed, channels
     * whose isLiveShut returns true are dropped, so the result can be shorter than the reply's
     * array; for example, three elements with one shut give two channels.
     */
    public void listLiveSX(int page, int pageSize, String studyPlanId, String status,
                           String orgId, String userId, final OnResponseListener<List<RLChannel>> listener) {
        RLLiveRequestUtil.listLiveSX(page, pageSize, studyPlanId, status, orgId, userId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                List<RLChannel> list = new ArrayList<>();
                if (result != null && result.containsKey("list")) {
                    JSONArray jsonArray = result.getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RLChannel rlChannel = new RLChannel();
                            parseChannelInfo(rlChannel, jsonObject);
                            // This is the only list method in the helper that filters out shut
                            // channels; the study-plan and comment lists keep them.
                            if (!rlChannel.isLiveShut()) {
                                list.add(rlChannel);
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener != null && listener.onRequestFailure(errorCode, errorMsg)) {
                    return;
                }
                super.onRequestFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Requests by status, start time, end time, org id, page and page size from liveListBean,
     * which must not be null. Every parsed channel is returned without filtering.
     */
    public void getStudyPlanCommentList(final RLLiveListBean liveListBean, final OnResponseListener<List<RLChannel>> listener) {
        RLLiveRequestUtil.getStudyPlanCommentListSX(liveListBean.getStatus(), liveListBean.getStartTime(), liveListBean.getEndTime(), liveListBean.getOrgId(), liveListBean.getPage(), liveListBean.getPageSize(),
                new LiveResponseCallBack() {
                    @Override
                    public void onRequestResult(JSONObject result) {
                        List<RLChannel> list = new ArrayList<>();
                        if (result != null && result.containsKey("list")) {
                            JSONArray jsonArray = result.getJSONArray("list");
                            if (jsonArray != null && jsonArray.size() > 0) {
                                int size = jsonArray.size();
                                for (int i = 0; i < size; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    RLChannel rlChannel = new RLChannel();
                                    parseChannelInfo(rlChannel, jsonObject);
                                    list.add(rlChannel);
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onRequestResult(list);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null && listener.onRequestFailure(errorCode, errorMsg)) {
                            return;
                        }
                        super.onRequestFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Maps each element to an RLLiveFile, copying every field as a string.
     */
    public void getStudyFileListSX(GetFileListRequest fileListRequest, final OnResponseListener<List<RLLiveFile>> listener) {
        RLLiveRequestUtil.getStudyFileListSX(fileListRequest, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                List<RLLiveFile> list = new ArrayList<>();
                if (result != null && result.containsKey("list")) {
                    JSONArray jsonArray = result.getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RLLiveFile file = new RLLiveFile();
                            // The file id is taken from the data_id key, not from a file_id key.
                            file.setFile_id(jsonObject.getString("data_id"));
                            file.setFile_name(jsonObject.getString("file_name"));
                            file.setFile_url(jsonObject.getString("file_url"));
                            file.setStatus(jsonObject.getString("status"));
                            file.setAddtime(jsonObject.getString("addtime"));
                            list.add(file);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener != null && listener.onRequestFailure(errorCode, errorMsg)) {
                    return;
                }
                super.onRequestFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Returns the top level of an organization tree. Each element goes through parseOrgIdInfo,
     * which also reads checked and recurses into children, so nested nodes end up in each
     * OrgItem's child list rather than in the returned list.
     */
    public void getOrgListSX(final OnResponseListener<List<OrgItem>> listener) {
        RLLiveRequestUtil.getOrgListSX(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                List<OrgItem> list = new ArrayList<>();
                if (result != null && result.containsKey("list")) {
                    JSONArray jsonArray = result.getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            OrgItem org = new OrgItem();
                            if (jsonObject != null) {
                                // A null element still adds an empty OrgItem, keeping one entry
                                // per array position, as in the flat org lists.
                                parseOrgIdInfo(jsonObject, org);
                            }
                            list.add(org);
                        }
                    }
                }
                if (listener != null) {
                    listener.onRequestResult(list);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (listener != null && listener.onRequestFailure(errorCode, errorMsg)) {
                    return;
                }
                super.onRequestFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * Copies level, orgName, pid, orgId and checked when present, then builds the children by
     * calling itself, so the depth follows the nesting of children arrays in the reply. For a node
     * with children [A, B] where A has children [C], org gets the list [A, B] and A gets [C]. The
     * caller must pass a non-null jsonObject.
     */
    private void parseOrgIdInfo(JSONObject jsonObject, OrgItem org) {
        if (jsonObject.containsKey("level")) {
            org.setLevel(jsonObject.getInteger("level"));
        }
        if (jsonObject.containsKey("orgName")) {
            org.setOrgName(jsonObject.getString("orgName"));
        }
        if (jsonObject.containsKey("pid")) {
            org.setPid(jsonObject.getString("pid"));
        }
        if (jsonObject.containsKey("orgId")) {
            org.setOrgId(jsonObject.getString("orgId"));
        }
        if (jsonObject.containsKey("checked")) {
            org.setChecked(jsonObject.getInteger("checked"));
        }
        // A present children key always sets a list, which is empty when the array is null or
        // empty; nodes without the key keep OrgItem's default child list.
        if (jsonObject.containsKey("children")) {
            JSONArray jsonArray = jsonObject.getJSONArray("children");
            List<OrgItem> list = new ArrayList<>();
            if (jsonArray != null && jsonArray.size() > 0) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject childJsonObject = jsonArray.getJSONObject(i);
                    OrgItem childOrg = new OrgItem();
                    // A null child element is added as an empty OrgItem rather than skipped,
                    // matching the handling at the top level.
                    if (childJsonObject != null) {
                        parseOrgIdInfo(childJsonObject, childOrg);
                    }
                    list.add(childOrg);
                }
            }
            org.setOrgItemList(list);
        }
    }

    /**
     * Copies fields from one channel element into the given RLChannel, setting each only when its
     * key is present, so missing keys leave the channel's existing values. The exceptions are the
     * fallback pairs rid/live_id and anchorOrgId/ownerOrgId, and beautyFunction, which is set to
     * -1 when absent. Where two keys feed the same setter, the one checked later wins. The method
     * is public, so it can be used outside the list methods.
     */
    public void parseChannelInfo(RLChannel rlChannel, JSONObject jsonObject) {
        if (jsonObject.containsKey("uid")) {
            rlChannel.setUid(jsonObject.getString("uid"));
        }
        // rid takes priority over live_id. A rid of 42 becomes "42", a rid present but null
        // becomes the empty string, and live_id is read only when rid is absent.
        if (jsonObject.containsKey("rid")) {
            Integer rid = jsonObject.getInteger("rid");
            rlChannel.setLive_id(rid != null ? String.valueOf(rid) : "");
        } else if (jsonObject.containsKey("live_id")) {
            rlChannel.setLive_id(jsonObject.getString("live_id"));
        }

        if (jsonObject.containsKey("playback_id")) {
            rlChannel.setPlayBackId(jsonObject.getString("playback_id"));
        }
        if (jsonObject.containsKey("video_line")) {
            rlChannel.setVideo_line(jsonObject.getString("video_line"));
        }
        if (jsonObject.containsKey("title")) {
            rlChannel.setTitle(jsonObject.getString("title"));
        }
        if (jsonObject.containsKey("coverImg")) {
            rlChannel.setCoverImg(jsonObject.getString("coverImg"));
        }
        if (jsonObject.containsKey("classify_id")) {
            rlChannel.setClassify_name(jsonObject.getString("classify_id"));
        }
        // Both keys go to the classify name; when both are present, classify_name is applied
        // second, so its value is the one that remains.
        if (jsonObject.containsKey("classify_name")) {
            rlChannel.setClassify_name(jsonObject.getString("classify_name"));
        }
        if (jsonObject.containsKey("chat")) {
            rlChannel.setChat(jsonObject.getString("chat"));
        }

        if (jsonObject.containsKey("headimage")) {
            rlChannel.setHeadimage(jsonObject.getString("headimage"));
        }
        if (jsonObject.containsKey("chatRoom")) {
            rlChannel.setChatRoom(jsonObject.getString("chatRoom"));
        }
        if (jsonObject.containsKey("role_status")) {
            rlChannel.setRole_status(jsonObject.getString("role_status"));
        }
        if (jsonObject.containsKey("status")) {
            rlChannel.setStatus(jsonObject.getString("status"));
        }
        // live_status is checked after status and overwrites it when both are present; for
        // example, status "1" with live_status "2" leaves "2".
        if (jsonObject.containsKey("live_status")) {
            rlChannel.setStatus(jsonObject.getString("live_status"));
        }
        if (jsonObject.containsKey("introduce")) {
            rlChannel.setIntroduce(jsonObject.getString("introduce"));
        }
        if (jsonObject.containsKey("bucket")) {
            rlChannel.setBucket(jsonObject.getString("bucket"));
        }
        if (jsonObject.containsKey("third")) {
            rlChannel.setThird(jsonObject.getString("third"));
        }

        // opentime accepts two shapes. A string is kept only if it has no colon, so "12345" is
        // stored while "08:30" is ignored. A number is stored as its decimal string through
        // getLong. Any other type, including null, leaves the open time unchanged.
        if (jsonObject.containsKey("opentime")) {
            if (jsonObject.get("opentime") instanceof String) {
                String opentime = jsonObject.getString("opentime");
                if (!opentime.contains(":")) {
                    rlChannel.setOpenTime(opentime);
                }
            } else if (jsonObject.get("opentime") instanceof Number) {
                rlChannel.setOpenTime(String.valueOf(jsonObject.getLong("opentime")));
            }
        }
        if (jsonObject.containsKey("endtime")) {
            rlChannel.setEndtime(jsonObject.getString("endtime"));
        }
        if (jsonObject.containsKey("recordUrl")) {
            rlChannel.setRecordUrl(jsonObject.getString("recordUrl"));
        }
        if (jsonObject.containsKey("pwd")) {
            rlChannel.setPwd(jsonObject.getInteger("pwd"));
        }
        if (jsonObject.containsKey("password")) {
            rlChannel.setPassword(jsonObject.getString("password"));
        }
        if (jsonObject.containsKey("isOwner")) {
            rlChannel.setIsOwner(jsonObject.getInteger("isOwner"));
        }
        if (jsonObject.containsKey("nickname")) {
            rlChannel.setNickname(jsonObject.getString("nickname"));
        }
        if (jsonObject.containsKey("account")) {
            rlChannel.setAccount(jsonObject.getString("account"));
        }
        if (jsonObject.containsKey("maximum")) {
            rlChannel.setMaximum(jsonObject.getString("maximum"));
        }
        if (jsonObject.containsKey("watchLiveNum")) {
            rlChannel.setWatchLiveNum(jsonObject.getString("watchLiveNum"));
        }
        if (jsonObject.containsKey("watchVideoNum")) {
            rlChannel.setWatchVideoNum(jsonObject.getInteger("watchVideoNum"));
        }
        if (jsonObject.containsKey("viewerNum")) {
            rlChannel.setViewerNum(jsonObject.getInteger("viewerNum"));
        }
        if (jsonObject.containsKey("useFlow")) {
            rlChannel.setUseFlow(jsonObject.getString("useFlow"));
        }
        if (jsonObject.containsKey("wap_num")) {
            rlChannel.setWap_num(jsonObject.getString("wap_num"));
        }
        if (jsonObject.containsKey("pc_num")) {
            rlChannel.setPc_num(jsonObject.getString("pc_num"));
        }
        if (jsonObject.containsKey("android_num")) {
            rlChannel.setAndroid_num(jsonObject.getString("android_num"));
        }
        // 获取第三方推流IP地址
        if (jsonObject.containsKey("externalDeviceIp")) {
            rlChannel.setExternalDeviceIp(jsonObject.getString("externalDeviceIp"));
        }
        if (jsonObject.containsKey("ios_num")) {
            rlChannel.setIos_num(jsonObject.getString("ios_num"));
        }
        if (jsonObject.containsKey("addtime")) {
            rlChannel.setAddtime(jsonObject.getString("addtime"));
        }
        if (jsonObject.containsKey("conf_id")) {
            rlChannel.setMeetingNo(jsonObject.getString("conf_id"));
        }
        if (jsonObject.containsKey("duration")) {
            rlChannel.setDuration(jsonObject.getString("duration"));
        }
        if (jsonObject.containsKey("live_model")) {
            // live_model is read as a string, converted by BackwardSupportUtil.getInt with 1 as
            // the default argument, then mapped by RLLiveMode.fromId. screenMode follows the same
            // pattern with ScreenMode.
            rlChannel.setLiveMode(RLLiveMode.fromId(BackwardSupportUtil.getInt(jsonObject.getString("live_model"), 1)));
        }
        if (jsonObject.containsKey("screenMode")) {
            rlChannel.setScreenMode(ScreenMode.fromId(BackwardSupportUtil.getInt(jsonObject.getString("screenMode"), 1)));
        }

        if (jsonObject.containsKey("wait_room_status")) {
            rlChannel.setWaitRoomStatus(jsonObject.getString("wait_room_status"));
            rlChannel.setServiceWaitRoomStatus(jsonObject.getString("wait_room_status"));
        }

        // 机构点评 学习效果评价、学习课程评价
        if (jsonObject.containsKey("comment_switch")) {
            // getIntValue turns a present null into 0, and the integer is stored as a string; for
            // example, 1 becomes "1".
            rlChannel.setShowPingjiaSetting(jsonObject.getIntValue("comment_switch") + "");
        }
        // 机构点评 是否弹点评窗口
        if (jsonObject.containsKey("can_comment")) {
            rlChannel.setCanComment(jsonObject.getBoolean("can_comment"));
        }
        // 主播机构ID，缺省时取 ownerOrgId
        if (jsonObject.containsKey("anchorOrgId")) {
            rlChannel.setAnchorOrgId(jsonObject.getString("anchorOrgId"));
        } else if (jsonObject.containsKey("ownerOrgId")) {
            rlChannel.setAnchorOrgId(jsonObject.getString("ownerOrgId"));
        }

        if (jsonObject.containsKey("isWbRoomUse")) {
            // Only the integer 1 sets WbRoomUse to true; null or any other value sets it to false.
            Integer isWbRoomUse = jsonObject.getInteger("isWbRoomUse");
            rlChannel.setWbRoomUse(isWbRoomUse != null && isWbRoomUse == 1);
        }

        if (jsonObject.containsKey("wbRoomId")) {
            rlChannel.setWhiteboardId(jsonObject.getString("wbRoomId"));
        }

        if (jsonObject.containsKey("wbUserId")) {
            rlChannel.setWbUserId(jsonObject.getString("wbUserId"));
        }

        if (jsonObject.containsKey("wbUserName")) {
            rlChannel.setWbUserName(jsonObject.getString("wbUserName"));
        }

        if (jsonObject.containsKey("cameraStatus")) {
            rlChannel.setCameraOpen(jsonObject.getString("cameraStatus"));
        }

        if (jsonObject.containsKey("sessionId")) {
            rlChannel.setSessionId(jsonObject.getString("sessionId"));
        }

        // This check and several that follow also skip a key whose value is JSON null, so a null
        // does not overwrite a value the channel already holds.
        if (jsonObject.containsKey("quest_status") && jsonObject.getString("quest_status") != null) {
            rlChannel.setQuest_status(jsonObject.getString("quest_status"));
        }
        //直播限制类型
        if (jsonObject.containsKey("limit_type") && jsonObject.getString("limit_type") != null) {
            // The parsed number is used as an index into LimitType.values(), with 0 passed as the
            // getInt default; for example, "2" selects the third constant.
            rlChannel.setLimitType(LimitType.values()[BackwardSupportUtil.getInt(jsonObject.getString("limit_type"), 0)]);
        }
        //直播是否实名制
        if (jsonObject.containsKey("is_realname") && jsonObject.getString("is_realname") != null) {
            rlChannel.setRealName(jsonObject.getString("is_realname"));
        }
        // 置顶时间
        if (jsonObject.containsKey("toptime") && jsonObject.getString("toptime") != null) {
            rlChannel.setToptime(jsonObject.getString("toptime"));
        }

        // 是否置顶
        if (jsonObject.containsKey("is_top") && jsonObject.getInteger("is_top") != null) {
            // An is_top of 1 marks the channel sticky, and any other integer clears the mark.
            // getInteger is called twice: once for the null guard and once for the comparison.
            rlChannel.setStickyOnTop(jsonObject.getInteger("is_top") == 1);
        }

        // 是否 picc type类型
        if (jsonObject.containsKey("picc_type") && jsonObject.getInteger("picc_type") != null) {
            // The null guard keeps getIntValue from turning a missing value into 0 before
            // PiccType.fromId maps it.
            rlChannel.setPiccType(PiccType.fromId(jsonObject.getIntValue("picc_type")));
        }
        // 设置 视频id

        if (jsonObject.containsKey("hotvideo_url")
                && jsonObject.getString("hotvideo_url") != null
                && jsonObject.containsKey("hotvideo_ids")
                && !BackwardSupportUtil.isNullOrNil(jsonObject.getString("hotvideo_ids"))) {
            // Hot videos are set only when the url value is non-null and the ids value passes the
            // isNullOrNil check. The url string is split by stringtoList with a comma separator,
            // and both raw strings also go to setHotVideo.
            List<String> hotVideoUrls;
            hotVideoUrls = BackwardSupportUtil.stringtoList(jsonObject.getString("hotvideo_url"), ",");
            rlChannel.setHotVideoUrls(hotVideoUrls);
            rlChannel.setHotVideo(jsonObject.getString("hotvideo_ids"), jsonObject.getString("hotvideo_url"));
        }

        if (jsonObject.containsKey("isShowUserList") && jsonObject.getString("isShowUserList") != null) {
            rlChannel.setShowUserList(jsonObject.getString("isShowUserList"));
        }

        if (jsonObject.containsKey("live_questionnire_ids") && jsonObject.getString("live_questionnire_ids") != null) {
            List<String> questionIds;
            questionIds = BackwardSupportUtil.stringtoList(jsonObject.getString("live_questionnire_ids"), ",");
            // The ids come from stringtoList with a comma separator and are passed with true as
            // the second argument to setQuestionIds.
            rlChannel.setQuestionIds(questionIds, true);
        }

        // The null guard reads the value as a string, then the same key is read as an array. Each
        // element is wrapped in an RLOrgInfo through setJsonObject, and a null or empty array
        // still sets an empty list.
        if (jsonObject.containsKey("whitelistName") && jsonObject.getString("whitelistName") != null) {
            List<RLOrgInfo> whitelistName = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("whitelistName");
            if (jsonArray != null && jsonArray.size() > 0) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    RLOrgInfo orgInfo = new RLOrgInfo();
                    orgInfo.setJsonObject(jsonArray.getJSONObject(i));
                    whitelistName.add(orgInfo);
                }
            }
            rlChannel.setWhitelistName(whitelistName);
        }
        if (jsonObject.containsKey("ticket") && jsonObject.getString("ticket") != null) {
            rlChannel.setTicket(jsonObject.getString("ticket"));
        }
        // 直播答题次数
        if (jsonObject.containsKey("answerNum") && jsonObject.getString("answerNum") != null) {
            // The guard reads answerNum as a string, but the value is stored through getInteger,
            // so a numeric string such as "3" is stored as 3.
            rlChannel.setAnswerNum(jsonObject.getInteger("answerNum"));
        }
        if (jsonObject.containsKey("userInfo")) {
            rlChannel.setUserInfo(jsonObject.getJSONObject("userInfo"));
        }

        if (jsonObject.containsKey("stream_id") && jsonObject.getString("stream_id") != null) {
            rlChannel.setStreamId(jsonObject.getString("stream_id"));
        }

        if (jsonObject.containsKey("record_status")) {
            // The value of RLRecordStatus.NO is passed as the getInt default before
            // RLRecordStatus.fromId maps the number.
            rlChannel.setRecordStatus(RLRecordStatus.fromId(BackwardSupportUtil.getInt(jsonObject.getString("record_status"), RLRecordStatus.NO.getValue())));
        }

        // 设置禁言
        if (jsonObject.containsKey("bannedWord")) {
            // getBooleanValue turns a present null into false.
            rlChannel.setBannedWord(jsonObject.getBooleanValue("bannedWord"));
        }
        // The group id comes from whitegroup_id and the name from whitegroup_name. The name is
        // read even though only the id key is checked, so a missing name is stored as null.
        if (jsonObject.containsKey("whitegroup_id")) {
            RLGroupItem rlGroupItem = new RLGroupItem();
            rlGroupItem.setGroupId(jsonObject.getString("whitegroup_id"));
            rlGroupItem.setGroupName(jsonObject.getString("whitegroup_name"));
            rlChannel.setWhiteGroupItem(rlGroupItem);
        }
        if (jsonObject.containsKey("checkInStatus")) {
            rlChannel.setCheckInStatus(jsonObject.getInteger("checkInStatus"));
        }
        if (jsonObject.containsKey("userName")) {
            rlChannel.setUserName(jsonObject.getString("userName"));
        }
        if (jsonObject.containsKey("orgInfo")) {
            rlChannel.setOrgInfo(jsonObject.getString("orgInfo"));
        }
        if (jsonObject.containsKey("watchNum")) {
            rlChannel.setWatchNum(jsonObject.getString("watchNum"));
        }
        if (jsonObject.containsKey("isAcceptReward")) {
            rlChannel.setLiveReward(jsonObject.getString("isAcceptReward"));
        }

        if (jsonObject.containsKey("isShareModel")) {
            rlChannel.setIsShareModel(jsonObject.getString("isShareModel"));
        }

        if (jsonObject.containsKey("redPacket_maxNum")) {
            rlChannel.setRedPacketMaxNum(jsonObject.getString("redPacket_maxNum"));
        }

        // 是否开启限制进入直播间
        if (jsonObject.containsKey("scoreLimitStatus")) {
            rlChannel.setScoreLimitStatus(jsonObject.getIntValue("scoreLimitStatus"));
        }
        // 限制进入直播间原因
        if (jsonObject.containsKey("scoreLimitMessage")) {
            rlChannel.setScoreLimitMessage(jsonObject.getString("scoreLimitMessage"));
        }
        // 获取艺术家
        if (jsonObject.containsKey("artistuid")) {
            rlChannel.setArtistuid(jsonObject.getString("artistuid"));
        }
        // 获取公告
        if (jsonObject.containsKey("noticeContent")) {
            rlChannel.setNoticeContent(jsonObject.getString("noticeContent"));
        }
        // 获取是否是第三方推流
        if (jsonObject.containsKey("isExternalDevice")) {
            rlChannel.setIsExternalDevice(ConferenceIsExternalDevice.findByValue(jsonObject.getString("isExternalDevice")));
        }

        // beautyFunction is the only field written when its key is absent. The value -1 means a
        // channel parsed from an element without this key does not keep an earlier value.
        if (jsonObject.containsKey("beautyFunction")) {
            rlChannel.setBeautyFunction(jsonObject.getIntValue("beautyFunction"));
        } else {
            rlChannel.setBeautyFunction(-1);
        }

        //直播考试
        // 平均分
        if (jsonObject.containsKey("avg_score")) {
            rlChannel.setAvgScore(jsonObject.getString("avg_score"));
        }

        //直播点评
        //学习内容
        if (jsonObject.containsKey("learning_content")) {
            rlChannel.setStudyPlan(jsonObject.getString("learning_content"));
        }
        //机构名称、负责人
        if (jsonObject.containsKey("learning_contact")) {
            rlChannel.setLiveSafe(jsonObject.getString("learning_contact"));
        }
        // 是否有计划(0-有计划，1-无计划)
        if (jsonObject.containsKey("is_unplanned")) {
            // Kept here as the raw string, whereas editProject turns the same key into a boolean
            // plan flag.
            rlChannel.setUnPlanned(jsonObject.getString("is_unplanned"));
        }

        if (jsonObject.containsKey("show_comment")) {
            rlChannel.setShow_comment(jsonObject.getString("show_comment"));
        }

        if (jsonObject.containsKey("is_spb")) {
            rlChannel.setIs_spb(jsonObject.getInteger("is_spb"));
        }

        // 需要考勤（签到/签退）打卡时间
        if (jsonObject.containsKey("clock_in_time")) {
            rlChannel.setClock_in_time(jsonObject.getInteger("clock_in_time"));
        }

        // 是否需要考勤打卡
        if (jsonObject.containsKey("need_clock_in")) {
            // getBooleanValue turns a present null into false, so clock-in is off unless the reply
            // says otherwise.
            rlChannel.setNeed_clock_in(jsonObject.getBooleanValue("need_clock_in"));
        }

        // IM 定时消息检测设置
        if (jsonObject.containsKey("imCheckTimeInterval")) {
            // Both IM check values are read with getIntValue, so a present null reads as 0.
            rlChannel.setImCheckTimeInterval(jsonObject.getIntValue("imCheckTimeInterval"));
        }

        if (jsonObject.containsKey("imCheckTimeState")) {
            rlChannel.setImCheckTimeState(jsonObject.getIntValue("imCheckTimeState"));
        }
    }

    /**
     * 请求结果监听
     */
    public interface OnResponseListener<T> {
        /**
         * In the shown methods this receives either a newly built, non-null list or object, or,
         * for createProject and editProject, the caller's own bean after it has been updated.
         */
        void onRequestResult(T data);

        /**
         * 请求失败回调
         *
         * @return boolean 是否处理了该事件
         */
        boolean onRequestFailure(int errorCode, String errorMsg);

    }

    /**
     * Adds the three-argument failure hook that createProject and editProject call. By default it
     * drops the raw JSON and hands off to the two-argument method, so subclasses need to override
     * it only when they want the error body.
     */
    public static abstract class OnAbsResponseListener<T> implements OnResponseListener<T> {

        /**
         * Returning true stops the helper from running the base callback's failure handling.
         */
        public boolean onRequestFailure(int errorCode, String errorMsg, JSONObject result) {
            return onRequestFailure(errorCode, errorMsg);
        }
    }

    /**
     * 请求结果监听
     */
    public interface OnResponseResultListener<T, E> {
        /**
         * Result listener that delivers an extra value of type E with the main result; its failure
         * method follows the same rule, where true means the error was handled.
         */
        void onRequestResult(T result, E extra);

        /**
         * 请求失败回调
         *
         * @return boolean 是否处理了该事件
         */
        boolean onRequestFailure(int errorCode, String errorMsg);

    }

    /**
     * 请求结果监听
     */
    public interface OnResponseListListener<T> {
        /**
         * Paged variant whose result call also passes publicKiId and the requestResult and
         * loadMore flags; its failure method uses the same true-means-handled rule.
         */
        void onRequestResult(T data, String publicKiId, boolean requestResult, boolean loadMore);

        /**
         * 请求失败回调
         *
         * @return boolean 是否处理了该事件
         */
        boolean onRequestFailure(int errorCode, String errorMsg);

    }
}
