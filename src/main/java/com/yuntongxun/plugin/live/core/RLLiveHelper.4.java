package com.yuntongxun.plugin.live.core;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLClassify;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLLivingContact;
import com.yuntongxun.plugin.live.model.RLSignInfo;
import com.yuntongxun.plugin.live.model.VodMessage;
import com.yuntongxun.plugin.live.model.VodMsgType;
import com.yuntongxun.plugin.live.model.WbssRoomStatus;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.RLLiveRequestUtil;
import com.yuntongxun.plugin.live.net.RestResponseCallBack;
import com.yuntongxun.plugin.live.net.model.DocRoom;
import com.yuntongxun.plugin.live.net.model.GetFileListRequest;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveBean;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.net.model.WbssAuthBody;

import java.util.ArrayList;
import java.util.List;

// Request helpers that call the live service and convert its JSON replies into channel, room,
// sign, classify and file models.
public class RLLiveHelper {
    public interface OnResponseListener<T> {
        void onRequestResult(T t);

        // Returns true when the failure has been handled and the default handling should be skipped.
        boolean onRequestFailure(int code, String message);
    }

    /**
     * Runs parseChannelInfo first so that the VOD-specific keys below override whatever it filled
     * in. Each field is set only when its key is present with a non-null value. A missing key or
     * an explicit null keeps the value already on the channel rather than clearing it.
     */
    public void parseChannelVodInfo(RLChannel channel, JSONObject object) {
        parseChannelInfo(channel, object);
        if (object.containsKey("video_url") && object.getString("video_url")
                != null) {
            channel.setRecordUrl(object.getString("video_url"));
        }

        if (object.containsKey("video_id") && object.getString("video_id")
                != null) {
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
            channel.setStatus(object.getString("video_status"));
        }

        if (object.containsKey("video_classify") && object.getString("video_classify")
                != null) {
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
            channel.setOpenTime(object.getString("opentime"));
        }

        // watchNum comes back as a string and is converted to an int here; 0 is passed to getInt
        // as the second argument.
        if (object.containsKey("watchNum") && object.getString("watchNum")
                != null) {
            channel.setWatchVideoNum(BackwardSupportUtil.getInt( object.getString("watchNum"),0));
        }
    }

    /**
     * Builds one page of channels. With deleteFlag true, entries whose status is "DELETE" are
     * dropped, so the result may be shorter than the page size. A missing or empty "list" still
     * yields an empty list to the listener, not a failure.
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
                            // The raw status is set before parseChannelInfo, which reads only obj.
                            channel.setStatus(status);
                            parseChannelInfo(channel, obj);
                            // A finished broadcast without a recording is marked as unavailable
                            if (channel.isTheBroadcast() && BackwardSupportUtil.isNullOrNil(channel.getRecordUrl())) {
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
     * Unlike the other handlers, this reads the reply without a null check. Keys missing from the
     * reply leave the WbssRoomStatus fields at their defaults.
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

    /**
     * Passes the raw reply through untouched; callers must read the fields themselves.
     */
    public void updateDocRoom(DocRoom room, final OnResponseListener<JSONObject> listener) {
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

    /**
     * Passes the raw reply through untouched. The body is built by the caller as a WbssAuthBody.
     */
    public void restAuth(WbssAuthBody auth, final OnResponseListener<JSONObject> listener) {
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

    /**
     * fileContent is encoded with the platform default charset, which is UTF-8 on Android, before
     * Base64 encoding.
     */
    public void upload(String fileName, String fileContent, final OnResponseListener<String> listener) {
        // Base64.DEFAULT wraps its output every 76 characters and ends it with a newline. For
        // example, 100 bytes encode to 136 characters, split as 76 and 60 with a line break after
        // each. The replaceAll strips that whitespace so one unbroken string is sent. Base64
        // output has no '*', so that character in the class changes nothing.
        byte[] bytes = fileContent.getBytes();
        String encodeFileContentStr = Base64.encodeToString(bytes,Base64.DEFAULT);
        encodeFileContentStr = encodeFileContentStr.replaceAll("[\\s*\t\n\r]", "");
        RLLiveRequestUtil.upload(fileName, encodeFileContentStr, new RestResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                // Stays null when the reply lacks "docId", and the listener then receives null
                // rather than a failure.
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

    /**
     * Reports back the docId that was passed in, not a value read from the reply.
     */
    public void deleteDoc(final String docId, final OnResponseListener<String> listener) {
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
     * Uses the "info" object of the reply. Every field is read with getString, so absent keys
     * become null on RLSignInfo.
     */
    public void getSign(String fileName, final OnResponseListener<RLSignInfo> signListener) {
        RLLiveRequestUtil.getSign(fileName, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                // The listener is called only when "info" is present. A reply without it reaches
                // neither onRequestResult nor onRequestFailure, so the caller hears nothing.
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

    /**
     * Unlike getSign, the credentials sit at the top level of the reply rather than under "info".
     */
    public void getSts(String liveId, String device, final OnResponseListener<RLSignInfo> signListener) {
        RLLiveRequestUtil.getSts(liveId, device, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                // Only a StatusCode of exactly 200 produces a result. Any other code, or a reply
                // without the key, returns silently with no listener callback and no failure
                // callback.
                if (null != jsonObject && jsonObject.containsKey("StatusCode")) {
                    int statusCode = jsonObject.getInteger("StatusCode").intValue();
                    if (statusCode != 200) {
                        return;
                    }
                    RLSignInfo info = new RLSignInfo();
                    // The STS reply uses capitalised keys. "Expiration" maps to expire and
                    // "CallBackUrl" maps to callback, so RLSignInfo shares fields with getSign
                    // despite the different names.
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

    public void getLiveInfo(String liveId, final String device, final OnResponseListener<RLChannel> listener) {
        RLLiveRequestUtil.getLiveInfo(liveId, device, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                RLChannel channel = new RLChannel();
                if (jsonObject != null) {
                    // The channel is delivered even when the reply is null or lacks every section;
                    // its fields then stay at their defaults.
                    if (jsonObject.containsKey("baseInfo")) {
                        JSONObject obj = jsonObject.getJSONObject("baseInfo");
                        if (obj != null) {
                            parseChannelInfo(channel, obj);
                            if (obj.containsKey("fileInfo")) {
                                // fastjson's getJSONObject throws ClassCastException when
                                // "fileInfo" holds a non-object such as an array. That case is
                                // logged and skipped, and statInfo and signCount are still read.
                                try {
                                    JSONObject fileinfo = obj.getJSONObject("fileInfo");
                                    if (fileinfo != null) {
                                        // An empty fileInfo object is skipped, so parseFileInfo
                                        // only ever sees at least one key.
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
                    // statInfo is parsed into the same channel after baseInfo. Where
                    // parseChannelInfo sets a field from both sections, the statInfo value wins.
                    if (jsonObject.containsKey("statInfo")) {
                        JSONObject obj = null;
                        try {
                            obj = jsonObject.getJSONObject("statInfo");
                            if (obj != null) {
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
                // Here a finished broadcast without a recording becomes "0", while
                // openLiveRoomList marks the same case "-1". Screens reading the status must
                // expect both values.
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
     * The listener always receives a model. Its password stays unset when the reply lacks
     * "password".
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
     * PiccType.VOD is set even when the reply is null, so callers can tell this channel came from
     * the VOD lookup.
     */
    public void getVodInfo(String vodId, final OnResponseListener<RLChannel> listener) {
        RLLiveRequestUtil.getVodInfo(vodId, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject jsonObject) {
                RLChannel channel = new RLChannel();
                if (jsonObject != null) {
                    // parseChannelVodInfo runs after this, and its keys take precedence over the
                    // general ones.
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
     * Each entry of "list" becomes one ECMessage through VodMessage, in the order the server
     * returns them. A missing or empty list yields an empty result.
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
     * Reports back the live_id that was passed in; the reply body is ignored.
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
     * "classify_id" is stored as uid. getIntValue gives 0 when "classify_type" is missing or null,
     * while the getString fields become null.
     */
    public void getClassifyList(int type, int page, int size, final OnResponseListener<List<RLClassify>> listener) {
        RLLiveRequestUtil.getClassifyList(type, page, size, new LiveResponseCallBack() {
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
                            classify.setUid(obj.getString("classify_id"));
                            classify.setClassify_name(obj.getString("classify_name"));
                            classify.setType(obj.getString("type"));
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

    /**
     * Reports back the name that was passed in; any id the server assigns in the reply is not
     * read.
     */
    public void addClassify(final String name,final OnResponseListener<String> listener) {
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
     * Each entry keeps only "name" and "phone"; other keys in the reply are ignored.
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
     * The file id is read from "data_id", not from a "file_id" key. A missing or empty "list"
     * gives an empty list rather than a failure.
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

}
