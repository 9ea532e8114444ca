package com.yuntongxun.plugin.live.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.model.ExceptionalIntegral;
import com.yuntongxun.plugin.live.model.GetAllGiftListResponseData;
import com.yuntongxun.plugin.live.model.GetAllRewardListResponse;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.RLLiveRequestUtil;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.gift.Gift;

import java.util.ArrayList;
import java.util.List;

public class RLLiveHelper {

    /**
     * Callback contract for every request in this class. Returning true from onRequestFailure
     * marks the failure as handled. Returning false lets the request callback fall back to the
     * default handling in LiveResponseCallBack.
     */
    public interface OnResponseListener<T> {
        void onRequestResult(T result);
        boolean onRequestFailure(int reason, String desc);
    }

    /**
     * Reports success with a fixed message. The response body is never read, so callers learn only
     * that the request succeeded.
     */
    public void setWaitRoomStatus(String channelId, String status, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.setWaitRoomStatus(channelId, status, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }
                listener.onRequestResult("会议等候室状态更新成功");
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                // Default failure handling runs when there is no listener, or when the listener
                // returns false. Keep this order: the listener is always asked first.
                if (listener == null || !listener.onRequestFailure(reason, desc)) {
                    super.onRequestFailure(reason, desc);
                }
            }
        });
    }

    /**
     * Returns the nicknames listed under "online" in the response. The listener gets an empty list
     * when the key is missing or its value is null.
     */
    public void updateUserType(String channelId, String nick, String type, final OnResponseListener<ArrayList<String>> listener) {
        RLLiveRequestUtil.updateUserType(channelId, nick, type, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                ArrayList<String> nicks = new ArrayList<String>();
                // The response itself is read without a null check here, unlike the list methods
                // further down.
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
     * Same parsing as updateUserType. A missing or null "online" entry yields an empty list.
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

    /**
     * Failure handling differs from the other methods. The listener's boolean is ignored, and the
     * default handling never runs, even with no listener. Without a listener, a failure is
     * silently dropped.
     */
    public void pushNotice(String channelId, String notice, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.pushNotice(channelId, notice, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }
                // Fixed success message. The response body is not used.
                listener.onRequestResult("发布成功");
            }

            @Override
            public void onRequestFailure(int reason, String desc) {
                if (listener == null) {
                    return;
                }
                listener.onRequestFailure(reason, desc);
            }
        });
    }

    /**
     * Delegates to startLiveByAny on the shared instance rather than on this object. The wrapper
     * only adds null checks around the caller's listener.
     */
    public void createConfByAny(RLChannel channel, final OnResponseListener<RLChannel> listener) {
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
                // With no listener, reports the failure as unhandled, so the default handling of
                // the inner request still runs.
                return false;
            }
        });
    }

    @Deprecated
    public void getAllPiccList(RLLiveListBean bean, final OnResponseListener<List<RLChannel>> listener) {
        // Only page and page size are sent. Any title or filter in the bean is ignored.
        RLLiveRequestUtil.getAllPiccList(bean.getPage(), bean.getPageSize(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                List<RLChannel> list = new ArrayList<RLChannel>();
                // A null response, or one without "list", still reaches the listener as an empty
                // list, never as null.
                if (response != null && response.containsKey("list")) {

                    JSONArray array = response.getJSONArray("list");
                    if (array != null && array.size() > 0) {
                        int size = array.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            RLChannel liveChannel = new RLChannel();
                            // Both parse calls fill the same RLChannel. The piccType is left as
                            // parsed, unlike the VOD list methods, which override it afterwards.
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
        // A null or blank title picks the unfiltered request. Otherwise the title goes to the
        // server as a filter.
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
                                // Set after both parse calls, so VOD is the type kept for every
                                // item, whatever the parsed data held.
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
            // Same result handling as the titled branch. Only the request differs, because no
            // title is sent.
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

    /**
     * With a null or blank title, no request is sent and the listener is never called. Callers
     * must not wait for a result in that case.
     */
    public void getSearchList(RLLiveListBean bean, final OnResponseListener<List<RLChannel>> listener) {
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
                                // No piccType override here, so search results keep whatever type
                                // the parse calls set.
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

    public void getMyVodList(RLLiveListBean bean, final OnResponseListener<List<RLChannel>> listener) {
        // Title, classify name and status are all passed through as given. No blank check is made,
        // unlike getAllVodList.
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
                            // Forced to VOD after parsing, as in getAllVodList.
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
     * Delivers the "count" field from the response. Nothing is reported when there is no listener,
     * including a failure.
     */
    public void vodAuth(String liveID, String userID, final OnResponseListener<Integer> listener) {
        RLLiveRequestUtil.vodAuth(liveID, userID, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if(listener == null){
                    return;
                }
                // A null or blank response is turned into a failure with reason -1 and a null
                // description. The call goes to this callback's own onRequestFailure, so the
                // listener's boolean is still respected.
                if(response == null || BackwardSupportUtil.isNullOrNil(response.toString())){
                    onRequestFailure(-1, null);
                    return;
                }
                // fastjson's getInteger returns null when "count" is absent, so the listener can
                // receive null.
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

    /**
     * On success the listener gets back the liveID it passed in. The response body is not used.
     */
    public void vodWatchNum(final String liveID, final OnResponseListener<String> listener) {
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

    /**
     * Echoes liveID on success. The types, description and image file IDs are forwarded unchanged.
     */
    public void reportLive(final String liveID, String types, String describe, String imageFileIDs, final OnResponseListener<String> listener) {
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
     * Each element of "list" becomes one Gift. A missing, null or empty array gives an empty list.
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
     * Same parsing as getGifList. Only the request carries showType and liveID.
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
     * Same parsing as getGifList, against a different request.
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

    /**
     * The request takes nick first, then channelId. This differs from this method's parameter
     * order, so check the order when changing either signature.
     */
    public void giftSend(final String channelId, final String giftId, final String nick, final int num, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.giftSend(nick, channelId, giftId, num, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if(listener == null){
                    return;
                }
                // String.valueOf turns a null channelId into the text "null" rather than passing
                // null on.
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
     * Each element of "list" becomes one ExceptionalIntegral. A missing or empty array gives an
     * empty list.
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

    /**
     * The result object is always built, so the listener never receives null, even when the
     * response is null.
     */
    public void getAllRewardList(int page, int pageSize, final OnResponseListener<GetAllRewardListResponse> listener) {
        RLLiveRequestUtil.getAllRewardList(page, pageSize, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                GetAllRewardListResponse data = new GetAllRewardListResponse();
                // The list is created before parsing, so getList() is non-null on every path,
                // including an empty response.
                data.setList(new ArrayList<GetAllRewardListResponse.ListItem>());

                // pageTotal is set only when the key is present. Otherwise it keeps the default of
                // GetAllRewardListResponse.
                if (response != null && response.containsKey("pageTotal")) {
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
     * Mirrors getAllRewardList. The list is always created, and pageTotal is set only when
     * present.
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

    /**
     * On success returns the liveID passed in. String.valueOf maps a null liveID to "null".
     */
    public void rewardSend(String liveID, String rewardID, int num, final OnResponseListener<String> listener) {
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
}
