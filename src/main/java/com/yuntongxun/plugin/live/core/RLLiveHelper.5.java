package com.yuntongxun.plugin.live.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveFile;
import com.yuntongxun.plugin.live.model.RLRole;
import com.yuntongxun.plugin.live.model.RLRoomUserState;
import com.yuntongxun.plugin.live.model.RLSpecialEffects;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.RLLiveRequestUtil;
import com.yuntongxun.plugin.live.net.UserAuthUtils;
import com.yuntongxun.plugin.live.net.model.GetFileListRequest;
import com.yuntongxun.plugin.live.net.model.RequestChannel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the live-room requests, turns each JSON reply into a model and passes it to an
 * OnResponseListener. In every method the listener may be null, and the request is still sent.
 */
public class RLLiveHelper {

    /**
     * 返回数据
     *
     * @param <T>
     */
    public interface OnResponseListener<T> {
        /**
         * 返回数据
         *
         * @param result
         */
        void onRequestResult(T result);

        /**
         * 错误数据
         *
         * @param errorCode
         * @param msg
         */
        boolean onRequestFailure(int errorCode, String msg);
    }

    /**
     * Always delivers a list, never null. It is empty when the reply is null, has no "list" key,
     * or the array is empty.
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
                            // A missing or unparseable page number becomes 0.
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
                // Returning true from the listener consumes the failure. Returning false, or
                // having no listener, falls back to the base callback's own failure handling.
                // Every method below follows this rule.
                if (listener != null && listener.onRequestFailure(statusCode, msg)) {
                    return;
                }
                super.onRequestFailure(statusCode, msg);
            }
        });
    }

    /**
     * The listener gets null when the reply has no non-empty "list". It gets an RLSpecialEffects
     * with no effect attached when no entry has type "1" or "2". Entries of any other type are
     * skipped.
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
                            if ("1".equals(typeKey)) {
                                effect = new RLSpecialEffects.Marquee();
                            } else if ("2".equals(typeKey)) {
                                effect = new RLSpecialEffects.Watermark();
                            }

                            if (effect != null) {
                                // The effect is attached before its fields are filled, so the same
                                // object is populated after being handed to the result.
                                result.setEffect(effect);

                                effect.setId(BackwardSupportUtil.nullAsNil(tmpJson.getString("id")));
                                // Only the exact string "0" sets the status flag to true. Any
                                // other value, or a missing one, gives false.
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


    /**
     * The passed channel is run through parseChannelInfo before the listener gets the raw
     * response. Both the mutated channel and the JSON reflect the same reply.
     */
    public void getChannelPushUrl(final RLChannel channel, final OnResponseListener<JSONObject> listener) {
        RLLiveRequestUtil.getChannelPushUrl(channel.getLive_id(), channel.getPassword(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {

                // This runs even when there is no listener.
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
     * The listener receives the same RLChannel instance that was passed in, after parseChannelInfo
     * has updated it from the reply.
     */
    public void startLive(final RLChannel channel, final OnResponseListener<RLChannel> listener) {
        RLLiveRequestUtil.startChannel(channel.getLive_id(), new LiveResponseCallBack() {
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


    public void modifyStatus(final RLChannel channel, final OnResponseListener<RLChannel> listener) {
        RLLiveRequestUtil.modifyStatus(channel.getLive_id(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                // With no listener the reply is not parsed at all, unlike startLive and
                // startLiveByAny, which parse first.
                if (listener == null) {
                    return;
                }
                // A parse error is printed and swallowed, so the listener is still called with the
                // channel as far as it was updated.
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
     * Same flow as startLive, but the request goes through startChannelByAny.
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

    /**
     * The reply body is ignored. The listener gets back the request bean it sent.
     */
    public void stopChannel(final RequestChannel bean, final OnResponseListener<RequestChannel> listener) {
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

    /**
     * The reply body is ignored. On success the listener just gets the channel id back.
     */
    public void heartLive(final String channelId, final OnResponseListener<String> listener) {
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

    /**
     * The listener receives the status that was requested, not a value read from the reply.
     */
    public void updateInteractive(final String channelId, final Integer status, final OnResponseListener<Integer> listener) {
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
     * The status is read from the reply. A missing or null "status" is treated as a failure.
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
                    // This goes straight to the base handler, skipping the override below. The
                    // listener receives neither callback in this case.
                    super.onRequestFailure(-1, "状态错误");
                    return;
                }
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
     * Name, phone and email are only forwarded. On success the listener gets the live id back.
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
     * On success the listener gets the sign id issued by the server.
     */
    public void sendSign(String channelId, RLRole role, final OnResponseListener<String> listener) {

        RLLiveRequestUtil.sendSign(channelId, role, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                // With no listener the reply is not checked, so an empty sign id is then silently
                // ignored.
                if (listener == null) {
                    return;
                }

                String signId = null;
                if (response.containsKey("sign_id")) {
                    signId = response.getString("sign_id");
                }
                if (TextUtil.isEmpty(signId)) {
                    // An absent or empty sign id goes to the base handler directly. The listener's
                    // onRequestFailure is not called.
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


    /**
     * The reply body is ignored. The listener gets the channel id back.
     */
    public void sign(String channelId, String signCode, final OnResponseListener<String> listener) {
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

    /**
     * Uses the sign id from an earlier sendSign. The listener gets the channel id back.
     */
    public void signAgain(String channelId, String signId, final OnResponseListener<String> listener) {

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
     * The listener receives the "count" field. It can be null if the key is absent from a
     * non-empty reply.
     */
    public void getSignUserNum(String channelId, String signId, final OnResponseListener<Integer> listener) {
        RLLiveRequestUtil.getSignUserNum(channelId, signId, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }

                if (response == null || BackwardSupportUtil.isNullOrNil(response.toString())) {
                    // Unlike getInteractionStatus and sendSign, this calls the override below. The
                    // listener gets a chance to consume the failure before the base handler runs.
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
     * The listener receives the reply's "count" field, under the same empty-reply rule as
     * getSignUserNum.
     */
    public void checkRoomPwd(String channelId, String pwd, final OnResponseListener<Integer> listener) {
        RLLiveRequestUtil.checkRoomPwd(channelId, pwd, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                if (listener == null) {
                    return;
                }

                if (response == null || BackwardSupportUtil.isNullOrNil(response.toString())) {
                    // Routed through the override below, so the listener sees the failure first.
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
     * Page number and size are passed through as strings. Each list entry is wrapped whole in a
     * LiveChatRoomMember via setObject.
     */
    public void getUserList(String channelId, String pageNo, String pageSize, final OnResponseListener<List<LiveChatRoomMember>> listener) {
        RLLiveRequestUtil.getUserList(channelId, pageNo, pageSize, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject response) {
                // With no listener the reply is not parsed.
                if (listener == null) {
                    return;
                }
                // Delivered list is empty, never null, when "list" is missing or empty.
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
     * Same parsing as getUserList, but without paging arguments.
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
     * The second request argument is always null here. On success the listener gets back the id of
     * the user that was kicked.
     */
    public void kick(String channelId, String userId, final OnResponseListener<String> listener) {
        final String kickUserId = userId;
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

    /**
     * The listener gets the channel id back, not the updated state.
     */
    public void updateUserState(String channelId, int type, String idOrPlatId, int state, final OnResponseListener<String> listener) {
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
     * The result is never null. Each flag is set only when its key is present, otherwise
     * RLRoomUserState keeps its own default.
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


    /**
     * Uses a plain Retrofit callback rather than LiveResponseCallBack, so there is no base failure
     * handling to fall back on. The listener's boolean return value is ignored.
     */
    public void applyAnchor(String channelId, final OnResponseListener<String> listener) {
        UserAuthUtils.applyAnchor(channelId, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // A non-2xx HTTP reply only shows its status message as a toast. The listener is
                // not called.
                if (!response.isSuccessful()) {
                    ToastUtil.showMessage(response.message());
                    return;
                }
                JSONObject json = response.body();
                if (json == null) {
                    // An empty body is handled exactly like a network failure.
                    onFailure(call, new Throwable());
                    return;
                }

                int code = json.getInteger("code");
                String message = json.getString("message");
                if (listener == null) {
                    return;
                }
                // Every parsed reply, including a successful one, is delivered through
                // onRequestFailure with the server's code and message. The listener must inspect
                // the code itself, and onRequestResult is never called here.
                listener.onRequestFailure(code, message);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String msg = RongXinApplicationContext.getContext().getString(R.string.errormsg_server);
                if (listener != null) {
                    // Fixed error code used for transport failures and empty bodies, paired with
                    // the localized server-error text.
                    listener.onRequestFailure(173139, msg);
                }
            }
        });
    }


    /**
     * Delegates to startLive on the shared instance and relays both callbacks.
     */
    public void createConf(RLChannel channel, final OnResponseListener<RLChannel> listener) {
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
                    // Passing the listener's answer back lets startLive's base failure handling
                    // run whenever the caller does not consume the failure.
                    return listener.onRequestFailure(errorCode, msg);
                }
                // With no listener the failure is reported as not consumed, so the base handler
                // deals with it.
                return false;
            }
        });
    }


    /**
     * Delivers the entries of the "online" array as strings. The list is empty, never null, when
     * the key is missing or its value is null.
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


}
