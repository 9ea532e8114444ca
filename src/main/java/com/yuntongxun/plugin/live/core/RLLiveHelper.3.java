package com.yuntongxun.plugin.live.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.model.LuckTrophyMember;
import com.yuntongxun.plugin.live.model.RLBullet;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLComment;
import com.yuntongxun.plugin.live.model.RLGroupItem;
import com.yuntongxun.plugin.live.model.RLIwpFileId;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLOrgInfo;
import com.yuntongxun.plugin.live.model.RLVideoLabel;
import com.yuntongxun.plugin.live.model.RLZoneDetail;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.RLLiveRequestUtil;
import com.yuntongxun.plugin.live.net.model.ConferenceIsExternalDevice;
import com.yuntongxun.plugin.live.net.model.LimitType;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.net.model.RLRecordStatus;
import com.yuntongxun.plugin.live.net.model.ScreenMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns live service JSON into model objects and passes results to OnResponseListener. Parse
 * methods set only the fields whose keys are present, so absent keys leave the model's existing
 * values untouched.
 */
public class RLLiveHelper {

    /**
     * onRequestFailure returns true when the listener handled the error itself. Returning false
     * hands it back to the default failure handling.
     */
    public interface OnResponseListener<T> {
        void onRequestResult(T result);

        boolean onRequestFailure(int rspCode, String msg);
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
        RLLiveRequestUtil.listLive(page, pageSize, keyword, class_id, liveStatus, order, tag, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                List<RLChannel> mList = new ArrayList<RLChannel>();
                // Each element of list goes through parseChannelInfo into a fresh RLChannel, so
                // entries do not share state.
                if (result != null && result.containsKey("list")) {
                    JSONArray jsonArray = result.getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            RLChannel bean = new RLChannel();
                            parseChannelInfo(bean, object);
                            // Channels reporting isLiveShut are dropped, so the list may be
                            // shorter than the server page.
                            if (!bean.isLiveShut()) {
                                mList.add(bean);
                            }
                        }
                    }
                }
                // The listener always gets a list. It is empty when the result is null, has no
                // list key, or the array is empty.
                if (listener != null) {
                    listener.onRequestResult(mList);
                }
            }
            @Override
            public void onRequestFailure(int rspCode, String msg) {
                // A listener returning true consumes the failure. A null listener, or one
                // returning false, lets the default callback handling run.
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
        RLLiveRequestUtil.getVideoListByZoneId(pageIndex, pageSize, zoneId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                RLZoneDetail detail = new RLZoneDetail();
                // On a null result the listener still gets an RLZoneDetail, but its channel list
                // is never set.
                if(result != null) {
                    List<RLChannel> mList = new ArrayList<RLChannel>();
                    detail.setChannelList(mList);
                    if(result.containsKey("totalViewerNum")) {
                        // Counts are stored as strings built from the integer values, e.g. 12
                        // becomes "12".
                        detail.setWatchTimes(result.getInteger("totalViewerNum").toString());
                    }
                    if(result.containsKey("count")) {
                        detail.setContentTotal(result.getInteger("count").toString());
                    }
                    if(result.containsKey("zoneImage")) {
                        detail.setZoneImage(result.getString("zoneImage"));
                    }
                    if(result.containsKey("zoneId")) {
                        // Zone id and name are copied as strings without checks.
                        detail.setZoneId(result.getString("zoneId"));
                    }
                    if(result.containsKey("zoneName")) {
                        detail.setZoneName(result.getString("zoneName"));
                    }
                    if(result.containsKey("zoneContent")) {
                        detail.setDesc(result.getString("zoneContent"));
                    }
                    // Only objects in list are parsed. Other top-level keys fill the zone fields
                    // above.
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
                                // A missing picc_type, or one that is neither LIVING nor VOD,
                                // still adds an RLChannel to the list, but none of its fields are
                                // filled.
                                if(piccType ==PiccType.LIVING) {
                                    parseChannelInfo(bean, object); // 直播
                                } else if(piccType == PiccType.VOD) {
                                    // For VOD, the base channel fields are parsed first, so the
                                    // VOD parse runs last and can overwrite any field both set.
                                    parseChannelInfo(bean, object);
                                    parseChannelVodInfo(bean, object); // 点播
                                }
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
                // A listener returning true consumes the failure. Otherwise the default callback
                // handling runs.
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
        // bean must be non-null, since only its channel id is passed on.
        getWinnerList(bean.getChannelId(), userId ,listener);
    }


    /**
     * The existing comment marks this as simulated data.
     */
    public void openRedEnvelope(String packetId, final OnResponseListener<Integer> listener) {
        // 模拟数据
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A null listener gets nothing, and the runnable simply finishes.
                if(listener != null) {
                    listener.onRequestResult(15);
                }
            }
        };
        // The fixed result 15 reaches the listener on the UI handler after 2500 ms, and packetId
        // is not sent anywhere.
        ECHandlerHelper.postDelayedRunnOnUI(runnable, 2500L);
    }


    /**
     * Builds a file model from name, size, objectKey and url, then derives the type from the name
     * extension.
     */
    private void parseFileInfo(RLChannel acc, JSONObject result) {
        RLLiveFile file = new RLLiveFile();
        if(result.containsKey("name")) {
            file.setFile_name(result.getString("name"));
        }
        if(result.containsKey("size")) {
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
            String name = file.getFile_name();
            if(!BackwardSupportUtil.isNullOrNil(name)) {
                // With no dot, lastIndexOf gives -1 and substring(0) keeps the whole name.
                // "report.pdf" gives "pdf", while "readme" gives "readme".
                int index = name.lastIndexOf(".");
                String type = name.substring(index + 1);
                file.setFile_type(type);
            }
        }

        // acc always receives a new RLLiveFile, replacing any file set before, even when none of
        // the keys are present.
        acc.setFile(file);
    }

    /**
     * Fills comment from one comment object, touching only fields whose keys exist.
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
        // getFloatValue turns a null score into 0.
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
     * Fills bullet from one bullet object. addtime is read as a long.
     */
    public void parseBulletInfo(RLBullet bullet, JSONObject result) {

        if(result.containsKey("id")) {
            bullet.setId(result.getInteger("id"));
        }
        if(result.containsKey("uid")) {
            // id, live_id and room_id are read as Integer, so a null value passes straight through
            // to the setter.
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
     * Fills label from one label object. time is read as a long.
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
     * Fills acc from one channel object. Keys that are absent leave the matching fields unchanged,
     * except beautyFunction, which is always written.
     */
    public void parseChannelInfo(RLChannel acc, JSONObject result) {
        if (result.containsKey("uid")) {
            acc.setUid(result.getString("uid"));
        }

        // rid takes precedence over live_id. A present but null rid gives an empty live id rather
        // than falling back to live_id.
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

        // When both keys are present, live_status is applied after status and overwrites it.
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

        // String values containing ':' are skipped and leave the open time unset. Numeric values
        // are kept as their long value in text, e.g. 1500 becomes "1500".
        if (result.containsKey("opentime")) {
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
            acc.setPwd(result.getInteger("pwd"));
        }

        if (result.containsKey("password")) {
            acc.setPassword(result.getString("password"));
        }

        if (result.containsKey("isOwner")) {
            acc.setIsOwner(result.getInteger("isOwner"));
        }

        if (result.containsKey("nickname")) {
            acc.setNickname(result.getString("nickname"));
        }

        if (result.containsKey("account")) {
            // The account is kept as given. It is not matched against uid.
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
            // 1 is passed as the fallback when live_model cannot be parsed.
            acc.setLiveMode(RLLiveMode.fromId(BackwardSupportUtil.getInt(result.getString("live_model"), 1)));
        }

        if (result.containsKey("screenMode")) {
            // 1 is passed as the fallback when screenMode cannot be parsed.
            acc.setScreenMode(ScreenMode.fromId(BackwardSupportUtil.getInt(result.getString("screenMode"), 1)));
        }

        // Both the local and the service wait room status start from the same server value.
        if (result.containsKey("wait_room_status")) {
            String waitRoomStatus = result.getString("wait_room_status");
            acc.setWaitRoomStatus(waitRoomStatus);
            // The service copy keeps the server value while the local one may later change
            // separately.
            acc.setServiceWaitRoomStatus(waitRoomStatus);
        }

        if(result.containsKey("comment_switch")) {
            // The integer switch is stored as text. An absent or null value gives "0" through
            // getIntValue.
            acc.setShowPingjiaSetting(""+result.getIntValue("comment_switch"));
        }

        if(result.containsKey("can_comment")) {
            acc.setCanComment(result.getBoolean("can_comment"));
        }

        // anchorOrgId wins over ownerOrgId. ownerOrgId is read only when anchorOrgId is absent.
        if(result.containsKey("anchorOrgId")) {
            acc.setAnchorOrgId(result.getString("anchorOrgId"));
        }else if(result.containsKey("ownerOrgId")) {
            acc.setAnchorOrgId(result.getString("ownerOrgId"));
        }

        if (result.containsKey("isWbRoomUse")) {
            Integer isWbRoomUse = result.getInteger("isWbRoomUse");
            // Only the value 1 enables the whiteboard room. A null or any other value stores
            // false.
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
            // The parsed number is used directly as an index into LimitType.values(), so it must
            // lie within the declared constants. 0 is passed as the fallback, which selects the
            // first constant.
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
            // Any value other than 1 means not sticky on top.
            acc.setStickyOnTop(result.getInteger("is_top") == 1);
        }

        if (result.containsKey("picc_type")
                && result.getInteger("picc_type") != null) {
            acc.setPiccType(PiccType.fromId(result.getIntValue("picc_type")));
        }

        // Hot videos are set only when the url key is non-null and the ids are non-empty. The url
        // string is split on commas for the url list.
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

        // An empty or missing array still sets an empty whitelist when the key holds a non-null
        // value.
        if(result.containsKey("whitelistName")
                && result.getString("whitelistName") != null) {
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
            // Each RLOrgInfo keeps its own JSON element from the array, in server order.
            acc.setWhitelistName(orgInfos);
        }

        if(result.containsKey("ticket")
                && result.getString("ticket") != null) {
            acc.setTicket(result.getString("ticket"));
        }
        // The null check reads the value as a string but the value is stored as an integer.
        if(result.containsKey("answerNum")
                && result.getString("answerNum") != null) {
            acc.setAnswerNum(result.getInteger("answerNum"));
        }

        if(result.containsKey("userInfo")) {
            // The userInfo object is stored as returned by getJSONObject, possibly null.
            acc.setUserInfo(result.getJSONObject("userInfo"));
        }

        if(result.containsKey("stream_id")
                && result.getString("stream_id") != null) {
            acc.setStreamId(result.getString("stream_id"));
        }

        if(result.containsKey("record_status")) {
            // A record_status that cannot be parsed falls back to the NO status value.
            RLRecordStatus recordStatus = RLRecordStatus.fromId(BackwardSupportUtil.getInt(result.getString("record_status"), RLRecordStatus.NO.getValue()));
            acc.setRecordStatus(recordStatus);
        }

        if(result.containsKey("bannedWord")) {
            // getBooleanValue turns a null value into false.
            acc.setBannedWord(result.getBooleanValue("bannedWord"));
        }

        if(result.containsKey("whitegroup_id")) {
            RLGroupItem item = new RLGroupItem();
            item.setGroupId(result.getString("whitegroup_id"));
            // whitegroup_name is read even when only whitegroup_id is present, so the group name
            // may be null.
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
            // The red packet limit is kept as text.
            acc.setRedPacketMaxNum(result.getString("redPacket_maxNum"));
        }

        if(result.containsKey("scoreLimitStatus")) {
            // getIntValue turns a null status into 0.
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
            // The raw string is mapped through findByValue before it is stored.
            acc.setIsExternalDevice(ConferenceIsExternalDevice.findByValue(result.getString("isExternalDevice")));
        }

        if(result.containsKey("beautyFunction")) {
            acc.setBeautyFunction(result.getIntValue("beautyFunction"));
        } else {
            acc.setBeautyFunction(-1);
        }
        if(result.containsKey("avg_score")) {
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
            // is_spb is passed on as an Integer, so a null value stays null.
            acc.setIs_spb(result.getInteger("is_spb"));
        }

        // A null value is passed on as null.
        if(result.containsKey("clock_in_time")){
            // 签到时间设置的分钟数
            acc.setClock_in_time(result.getInteger("clock_in_time"));
        }

        if(result.containsKey("need_clock_in")){
            // 是否需要签到 true 为需要签到
            acc.setNeed_clock_in(result.getBooleanValue("need_clock_in"));
        }

        if(result.containsKey("imCheckTimeInterval")){
            // getIntValue turns a null interval into 0.
            acc.setImCheckTimeInterval(result.getIntValue("imCheckTimeInterval"));
        }

        if(result.containsKey("imCheckTimeState")){
            // getIntValue turns a null state into 0.
            acc.setImCheckTimeState(result.getIntValue("imCheckTimeState"));
        }
        if (result.containsKey("isIwp")) {
            acc.setIsIwp(result.getString("isIwp"));
        }
        if (result.containsKey("attendanceContent")) {
            acc.setAttendanceContent(result.getString("attendanceContent"));
        }

        // The whole nested read is guarded, so a failure here affects only the iwp file.
        if(result.containsKey("iwpFileId")) {
            try {
                JSONObject importantiwpJson = result.getJSONObject("iwpFileId");
                if(importantiwpJson != null) {
                    RLIwpFileId importantiwpFileId = new RLIwpFileId();
                    // The nested object repeats the key iwpFileId. If that inner key is absent,
                    // the id is left at the model's default.
                    if(importantiwpJson.containsKey("iwpFileId")) {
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

}
