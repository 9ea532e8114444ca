/*
 * Turns the live-service requests sent through LiveRequestUtil into parsed model objects for
 * callers. Each public method builds or takes a request, passes an anonymous LiveResponseCallBack,
 * reads the fastjson reply into Channel, DemandMedia or URL values, and hands the outcome to a
 * listener interface declared beside it. Every callback checks its listener for null first, so
 * callers may pass null when they don't need a result. Replies without the expected keys are
 * mostly reported as code 999; the exceptions are noted at each method. Apart from its single
 * shared instance, the class keeps no state.
 */
package com.yuntongxun.plugin.live.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.live.model.Channel;
import com.yuntongxun.plugin.live.model.DemandMedia;
import com.yuntongxun.plugin.live.model.DemandMediaInfo;
import com.yuntongxun.plugin.live.net.LiveRequestUtil;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.model.CreateLiveBean;
import com.yuntongxun.plugin.live.net.model.GetLiveListBean;
import com.yuntongxun.plugin.live.net.model.GetMediaListRequest;
import com.yuntongxun.plugin.live.net.model.RequestChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道帮助类，将对频道的一些操作进行统一处理
 *
 */
public class ChannelHelper {

    /**
     * The single shared instance, created on the first call to getInstance and kept for the life
     * of the process.
     */
    private static ChannelHelper sInstance;

    private ChannelHelper() {}

    /**
     * Creates the instance lazily on first use. The check and assignment are not synchronized, so
     * this relies on being called from one thread.
     */
    public static ChannelHelper getInstance() {

        if (sInstance == null) {
            sInstance = new ChannelHelper();
        }
        return sInstance;
    }

    /**
     * Sends a create request and turns the reply's "data" object into a Channel. Network errors go
     * to onCreateFailure with the server's code.
     */
    public void createChannel(CreateLiveBean request, final OnCreateChannelListener createChannelListener) {

        LiveRequestUtil.createLive(request, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(final JSONObject jsonObject) {

                // A reply that arrives but has no "data" key is reported as failure code 999, the
                // same code the other parsers here use for a malformed reply.
                if(jsonObject == null || !jsonObject.containsKey("data")) {
                    if (createChannelListener != null) {
                        createChannelListener.onCreateFailure(999);
                    }
                    return;
                }

                JSONObject data = jsonObject.getJSONObject("data");
                Channel channel = new Channel();
                channel.setChannelId(data.getString("channelId"));
                channel.setUid(data.getString("uid"));
                channel.setName(data.getString("name"));
                channel.setDescription(data.getString("description"));
                channel.setStatus(data.getString("status"));
                // The channel's push URL is filled from the reply's "pullUrl" key. The same
                // mapping appears in channelInfo and loadChannelList, so a change to the key must
                // be made in all three.
                channel.setPushUrl(data.getString("pullUrl"));
                channel.setNotifyUrl(data.getString("notifyUrl"));
                channel.setSecurityPolicy(data.getString("securityPolicy"));
                channel.setCreateTime(data.getString("createTime"));
                channel.setUpdateTime(data.getString("updateTime"));
                channel.setChannelCover(data.getString("channelCover"));
                channel.setThumbnail(data.getString("thumbnail"));
                // Host is decided by comparing the uid in the outgoing request with the uid the
                // server returns. The other parsers compare against AppMgr.getUserId() instead.
                // The request must carry a non-null uid here, or equals would throw.
                channel.setHost(request.getUid().equals(channel.getUid()));
                channel.setRoomId(data.getString("roomId"));

                if(createChannelListener != null) {
                    createChannelListener.onCreateSuccess(channel);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {

                if(createChannelListener != null) {
                    createChannelListener.onCreateFailure(errorCode);
                }
            }
        });
    }

    /**
     * Receives the result of createChannel: either the parsed Channel or an error code, 999 when
     * the reply lacked "data".
     */
    public interface OnCreateChannelListener {

        void onCreateSuccess(Channel channel);

        void onCreateFailure(int errorCode);
    }

    /**
     * Any reply body counts as success, and its content is not read. Only a request failure
     * reaches onStopFailure.
     */
    public void stopChannel(RequestChannel request, final OnStopChannelListener listener) {

        LiveRequestUtil.stopChannel(request, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {

                if(listener != null) {
                    listener.onStopSuccess();
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {

                if(listener != null) {
                    listener.onStopFailure(errorCode, msg);
                }
            }
        });
    }

    public interface OnStopChannelListener {

        void onStopSuccess();

        void onStopFailure(int errorCode, String msg);

    }

    /**
     * Like stopChannel, this treats any returned body as success and passes the server's code and
     * message through on failure.
     */
    public void deleteChannel(RequestChannel request, final OnDeleteChannelListener listener) {

        LiveRequestUtil.deleteChannel(request, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {

                if(listener != null) {
                    listener.onDeleteSuccess();
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {

                if(listener != null) {
                    listener.onDeleteFailure(errorCode, msg);
                }
            }
        });
    }

    public interface OnDeleteChannelListener {

        void onDeleteSuccess();

        void onDeleteFailure(int errorCode, String msg);
    }

    /**
     * Wraps uid and channelId into a RequestChannel and parses the returned "data" into a Channel
     * with the same fields as createChannel.
     */
    public void channelInfo(String uid, String channelId, final OnChannelInfoListener listener) {

        RequestChannel request = new RequestChannel();
        request.setUid(uid);
        request.setChannelId(channelId);
        LiveRequestUtil.channelInfo(request, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {

                // A missing body or missing "data" key is reported through onLoadFail with code
                // 999, matching network errors in shape but not in code.
                if(jsonObject == null || !jsonObject.containsKey("data")) {
                    if (listener != null) {
                        listener.onLoadFail(999);
                    }
                    return;
                }

                JSONObject data = jsonObject.getJSONObject("data");
                Channel channel = new Channel();
                channel.setChannelId(data.getString("channelId"));
                channel.setUid(data.getString("uid"));
                channel.setName(data.getString("name"));
                channel.setDescription(data.getString("description"));
                channel.setStatus(data.getString("status"));
                channel.setPushUrl(data.getString("pullUrl"));
                channel.setNotifyUrl(data.getString("notifyUrl"));
                channel.setSecurityPolicy(data.getString("securityPolicy"));
                channel.setCreateTime(data.getString("createTime"));
                channel.setUpdateTime(data.getString("updateTime"));
                channel.setChannelCover(data.getString("channelCover"));
                channel.setThumbnail(data.getString("thumbnail"));
                // Here the host flag compares the returned uid with the logged-in user from
                // AppMgr, so the current user counts as host only for channels they own.
                channel.setHost(AppMgr.getUserId().equals(channel.getUid()));
                channel.setRoomId(data.getString("roomId"));

                if(listener != null) {
                    listener.onLoadComplete(channel);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {

                if(listener != null) {
                    listener.onLoadFail(errorCode);
                }
            }
        });

    }

    public interface OnChannelInfoListener {

        void onLoadComplete(Channel channel);

        void onLoadFail(int errorCode);

    }


    /**
     * Queries live viewing figures for a channel as the current user. The figures are the "alive"
     * value as a float and the "maxClients" count.
     */
    public void streamRealtimeInfo(String channelId, final OnStreamRealTimeInfoListener listener) {

        RequestChannel request = new RequestChannel();
        request.setChannelId(channelId);
        request.setUid(AppMgr.getUserId());
        LiveRequestUtil.streamRealtimeInfo(request, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                // Unlike the other parsers, this returns silently when the listener or body is
                // null, so neither callback fires in that case.
                if(listener == null || jsonObject == null) {
                    return;
                }
                JSONObject data = jsonObject.getJSONObject("data");
                // fastjson's getIntValue and getFloatValue give 0 for a missing key, so a reply
                // without these fields reports zeros rather than failing.
                int maxClients = data.getIntValue("maxClients");
                float alive = data.getFloatValue("alive");
                listener.onQueryInfoSuccess(alive, maxClients);
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if(listener != null) {
                    listener.onoQueryInfoFailure(errorCode, msg);
                }
            }
        });
    }

    /**
     * Receives live figures from streamRealtimeInfo. The failure method name is spelled
     * onoQueryInfoFailure and must be implemented under that exact name.
     */
    public interface OnStreamRealTimeInfoListener {

        void onQueryInfoSuccess(float alive, int maxClients);

        void onoQueryInfoFailure(int errorCode, String msg);
    }

    /**
     * Fetches on-demand media. Each entry of the "data" array becomes a DemandMedia, and each
     * entry of its "metaDataInfos" array becomes a DemandMediaInfo.
     */
    public void loadMediaList(GetMediaListRequest request, final OnLoadMediaListener listener) {

        LiveRequestUtil.getMediaList(request, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {
                // When the body or "data" key is missing this returns without notifying the
                // listener, so a caller waiting on onLoadSuccess or onLoadFailure gets neither.
                if(jsonObject == null || !jsonObject.containsKey("data")) {
                    return;
                }
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<DemandMedia> mediaList = new ArrayList<>();
                // An empty or null "data" array skips parsing and still reports success with an
                // empty list.
                if(jsonArray != null && jsonArray.size() > 0) {
                    DemandMedia v;
                    for (int i = 0, size = jsonArray.size(); i < size; i++) {
                        v = new DemandMedia();
                        JSONObject json = jsonArray.getJSONObject(i);
                        v.setStatus(json.getString("status"));
                        v.setUpdateTime(json.getString("updateTime"));
                        v.setMediaId(json.getString("mediaId"));
                        v.setName(json.getString("name"));
                        v.setTitle(json.getString("title"));
                        v.setSourceVideoUrl(json.getString("sourceVideoUrl"));
                        v.setCustomData(json.getString("customData"));
                        v.setCoverUrl(json.getString("coverUrl"));
                        v.setExpireTime(json.getString("expireTime"));
                        v.setType(json.getString("type"));
                        v.setAppId(json.getString("appId"));
                        v.setDuration(json.getString("duration"));
                        v.setSize(json.getString("size"));
                        v.setUid(json.getString("uid"));
                        v.setCreateTime(json.getString("createTime"));
                        v.setMd5(json.getString("md5"));
                        v.setDescription(json.getString("description"));
                        JSONArray metaDataInfosJson = json.getJSONArray("metaDataInfos");
                        List<DemandMediaInfo> mediaInfos = new ArrayList<>();
                        // The empty info list is attached and the media added to the result before
                        // its entries are parsed. That way a media item with no "metaDataInfos"
                        // still appears, with an empty list, when the loop continues early.
                        v.setMediaInfoList(mediaInfos);
                        mediaList.add(v);
                        if(metaDataInfosJson == null || metaDataInfosJson.size() <= 0) {
                            continue;
                        }
                        for (int j = 0; j < metaDataInfosJson.size(); j++) {
                            JSONObject metaDataInfoJson = metaDataInfosJson.getJSONObject(j);
                            DemandMediaInfo mediaInfo = new DemandMediaInfo();
                            mediaInfo.setStatus(metaDataInfoJson.getString("status"));
                            mediaInfo.setDefinition(metaDataInfoJson.getString("definition"));

                            // The nested "audio" and "video" objects are read without a null
                            // check, so each metaDataInfos entry is expected to contain both.
                            DemandMediaInfo.Audio audio = new DemandMediaInfo.Audio();
                            JSONObject audioJson = metaDataInfoJson.getJSONObject("audio");
                            audio.setProfile(audioJson.getString("profile"));
                            audio.setChannels(audioJson.getInteger("channels"));
                            audio.setSampleRate(audioJson.getString("sampleRate"));
                            audio.setCodec(audioJson.getString("codec"));
                            audio.setLayout(audioJson.getString("layout"));
                            mediaInfo.setAudio(audio);

                            DemandMediaInfo.Video video = new DemandMediaInfo.Video();
                            JSONObject videoJson = metaDataInfoJson.getJSONObject("video");
                            video.setProfile(videoJson.getString("profile"));
                            video.setWidth(videoJson.getInteger("width"));
                            video.setHeight(videoJson.getInteger("height"));
                            video.setCodec(videoJson.getString("codec"));
                            video.setFramRate(videoJson.getString("framRate"));
                            mediaInfo.setVideo(video);

                            mediaInfo.setMediaId(metaDataInfoJson.getString("mediaId"));
                            mediaInfo.setAccountName(metaDataInfoJson.getString("accountName"));
                            mediaInfo.setFormat(metaDataInfoJson.getString("format"));
                            mediaInfo.setRegionId(metaDataInfoJson.getString("regionId"));
                            mediaInfo.setZoneId(metaDataInfoJson.getString("zoneId"));
                            mediaInfo.setMd5(metaDataInfoJson.getString("md5"));
                            mediaInfo.setLocation(metaDataInfoJson.getString("location"));
                            mediaInfo.setMediaFormat(metaDataInfoJson.getString("mediaFormat"));
                            mediaInfo.setAppId(metaDataInfoJson.getString("appId"));
                            mediaInfo.setDuration(metaDataInfoJson.getString("duration"));
                            mediaInfo.setSubKey(metaDataInfoJson.getString("subKey"));
                            mediaInfo.setFilename(metaDataInfoJson.getString("filename"));
                            mediaInfo.setBitrate(metaDataInfoJson.getString("bitrate"));
                            mediaInfo.setPlayUrl(metaDataInfoJson.getString("playUrl"));
                            mediaInfo.setSize(metaDataInfoJson.getString("size"));
                            mediaInfos.add(mediaInfo);
                        }
                    }
                }
                if(listener != null) {
                    listener.onLoadSuccess(mediaList);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if(listener != null) {
                    listener.onLoadFailure(errorCode, msg);
                }
            }
        });
    }

    public interface OnLoadMediaListener {
        void onLoadSuccess(List<DemandMedia> mediaList);
        void onLoadFailure(int errorCode, String msg);
    }

    /**
     * Fetches channels and parses each into a Channel, including its optional realtime counters.
     * When ignoreDeleted is true, channels whose status is exactly "DELETE" are left out.
     */
    public void loadChannelList(GetLiveListBean request, final boolean ignoreDeleted, final OnLoadChannelListListener listener) {

        LiveRequestUtil.getLiveList(request, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {

                if(jsonObject == null || !jsonObject.containsKey("data")) {
                    if (listener != null) {
                        listener.onLoadFailure(-1, "data为空");
                    }
                    return;
                }

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<Channel> channels = new ArrayList<>();
                if(jsonArray != null && jsonArray.size() > 0) {
                    Channel v;
                    for (int i = 0, size = jsonArray.size(); i < size; i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        String status = data.getString("status");
                        // The status is read before the Channel is built so deleted entries are
                        // skipped cheaply. For example, with three entries where the second has
                        // status "DELETE" and ignoreDeleted is true, the list holds two channels.
                        if("DELETE".equals(status) && ignoreDeleted) {
                            continue;
                        }
                        v = new Channel();
                        v.setChannelId(data.getString("channelId"));
                        v.setUid(data.getString("uid"));
                        v.setName(data.getString("name"));
                        v.setDescription(data.getString("description"));
                        v.setStatus(status);
                        v.setPushUrl(data.getString("pullUrl"));
                        v.setNotifyUrl(data.getString("notifyUrl"));
                        v.setSecurityPolicy(data.getString("securityPolicy"));
                        v.setCreateTime(data.getString("createTime"));
                        v.setUpdateTime(data.getString("updateTime"));
                        v.setChannelCover(data.getString("channelCover"));
                        v.setThumbnail(data.getString("thumbnail"));
                        v.setHost(AppMgr.getUserId().equals(v.getUid()));
                        v.setRoomId(data.getString("roomId"));
                        // realtimeInfo is optional. When it is absent the channel keeps whatever
                        // realtime value Channel starts with. When present, missing numeric fields
                        // read as 0.
                        JSONObject realtimeInfo = data.getJSONObject("realtimeInfo");
                        if (realtimeInfo != null) {
                            Channel.RealTimeInfo realTimeInfo = new Channel.RealTimeInfo();
                            realTimeInfo.setPlayCounts(realtimeInfo.getIntValue("playCounts"));
                            realTimeInfo.setUpdateTimeStr(realtimeInfo.getString("updateTimeStr"));
                            realTimeInfo.setUpdateTime(realtimeInfo.getLongValue("updateTime"));
                            realTimeInfo.setClients(realtimeInfo.getIntValue("clients"));
                            realTimeInfo.setMaxClients(realtimeInfo.getIntValue("maxClients"));
                            v.setRealtimeInfo(realTimeInfo);
                        }
                        channels.add(v);
                    }
                }

                // The netLoad flag is always true here, since this path only reports network
                // results.
                if(listener != null) {
                    listener.onLoadComplete(true, channels);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if(listener != null) {
                    listener.onLoadFailure(errorCode, msg);
                }
            }
        });
    }

    /**
     * Receives channel lists from loadChannelList. Failures come with the server's code, or -1
     * with a message when the reply lacked "data".
     */
    public interface OnLoadChannelListListener {

        void onLoadComplete(boolean netLoad, List<Channel> channels);

        void onLoadFailure(int errorCode, String msg);
    }

    /**
     * Requests the push address for a channel and returns both the raw "data" object and its
     * "publish" string.
     */
    public void getChannelPushUrl(String uid, String channelId, final OnGetPushUrlListener listener) {

        RequestChannel request = new RequestChannel();
        request.setUid(uid);
        request.setChannelId(channelId);
        LiveRequestUtil.getChannelPushUrl(request, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {

                if (jsonObject == null || !jsonObject.containsKey("data")) {
                    if (listener != null) {
                        listener.onFail(999);
                    }
                    return;
                }
                JSONObject data = jsonObject.getJSONObject("data");
                // A "data" object without a "publish" key is treated as failure 999 rather than
                // passing a null URL on.
                if (!data.containsKey("publish")) {
                    if (listener != null) {
                        listener.onFail(999);
                    }
                    return;
                }

                // The whole "data" object is passed along with the URL, so the caller can read any
                // extra fields the server returns.
                String rawUrl = data.getString("publish");
                if (listener != null) {
                    listener.onSuccess(data, rawUrl);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFail(errorCode);
                }
            }
        });
    }

    public interface OnGetPushUrlListener {

        void onSuccess(JSONObject jsonObject, String rawUrl);

        void onFail(int errorCode);

    }

    /**
     * Requests play addresses and extracts the RTMP source URL from "data", then "playUrls", then
     * "rtmp", then "source".
     */
    public void getChannelPlayUrl(String uid, String channelId, final OnGetPlayUrlListener listener) {

        RequestChannel request = new RequestChannel();
        request.setUid(uid);
        request.setChannelId(channelId);
        LiveRequestUtil.getChannelPlayUrl(request, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject jsonObject) {

                if(jsonObject == null || !jsonObject.containsKey("data")) {
                    if(listener != null) {
                        listener.onFail(999);
                    }
                    return;
                }

                JSONObject data = jsonObject.getJSONObject("data");
                // Each level of the nesting is checked in turn, and each missing level reports
                // 999. For example, a "data" with "playUrls" but no "rtmp" entry fails at the
                // third check.
                if(!data.containsKey("playUrls")) {
                    if(listener != null) {
                        listener.onFail(999);
                    }
                    return;
                }

                JSONObject playUrls = data.getJSONObject("playUrls");
                if(!playUrls.containsKey("rtmp")) {
                    if(listener != null) {
                        listener.onFail(999);
                    }
                    return;
                }

                // The "source" key itself is not checked, so a present "rtmp" object without it
                // yields a null url through onSuccess.
                String url = playUrls.getJSONObject("rtmp").getString("source");
                if(listener != null) {
                    listener.onSuccess(url);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if(listener != null) {
                    listener.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Receives the RTMP play URL from getChannelPlayUrl, or an error code, 999 when a required key
     * was absent.
     */
    public interface OnGetPlayUrlListener {

        void onSuccess(String url);

        void onFail(int code);

    }

}
