package com.yuntongxun.plugin.live.core;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.ExceptionalIntegral;
import com.yuntongxun.plugin.live.model.IntegralCredits;
import com.yuntongxun.plugin.live.model.LuckTrophyMember;
import com.yuntongxun.plugin.live.model.RLGroupInfo;
import com.yuntongxun.plugin.live.model.RLGroupItem;
import com.yuntongxun.plugin.live.model.RLHotVideo;
import com.yuntongxun.plugin.live.model.RLOrgInfo;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.model.red.RedPacketInfo;
import com.yuntongxun.plugin.live.net.CodeResponseCallBack;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.RLLiveRequestUtil;
import com.yuntongxun.plugin.live.net.model.PiccType;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.net.model.RedPacketRequest;
import com.yuntongxun.plugin.live.net.model.TrophyRequest;
import com.yuntongxun.plugin.live.widget.gifview.GiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the live-plugin requests and turns their JSON replies into model objects for the caller.
 * Every request reports back through an OnResponseListener, and every listener argument may be
 * null.
 */
public class RLLiveHelper {

    /**
     * Callback for one request. Exactly one of the two methods is called for each reply that
     * reaches the listener.
     */
    public interface OnResponseListener<T> {
        void onRequestResult(T result);

        /**
         * Return true when the failure has been handled here, which stops the base callback's own
         * handling. Return false to let that handling run as well.
         */
        boolean onRequestFailure(int code, String msg);
    }

    /**
     * Delivers an empty list, never null, when the reply is null, has no "list" key or has an
     * empty array.
     */
    public void getRewardShelfList(String targetId, String giftType, final OnResponseListener<List<ExceptionalIntegral>> listener) {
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
                // With no listener, the base callback's failure handling always runs. With a
                // listener, it runs only when the listener returns false. Every request below
                // follows the same rule.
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
                // A reply without a "credits" key is reported as 0 credits, not as a failure.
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

    /**
     * On success, the parsed credits are also stored in UserManager, so later readers there see
     * the newest values.
     */
    public void getIntegralCredits(final OnResponseListener<IntegralCredits> listener) {
        RLLiveRequestUtil.getIntegralCredits(new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                // This return comes before the UserManager update, so a call without a listener
                // leaves the stored credits unchanged.
                if (listener == null) {
                    return;
                }
                // The credits may come wrapped in a "stat" object or at the top level. Either way,
                // IntegralCredits gets the inner object.
                if (result.containsKey("stat")) {
                    result = result.getJSONObject("stat");
                }
                IntegralCredits credits = new IntegralCredits(result);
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
                // The listener gets an empty list, never null, when the reply has no usable
                // "list".
                List<RLOrgInfo> list = new ArrayList<>();
                if (result != null) {
                    if (result.containsKey("list")) {
                        JSONArray array = result.getJSONArray("list");
                        if (array != null && array.size() > 0) {
                            for (int i = 0, size = array.size(); i < size; i++) {
                                JSONObject object = array.getJSONObject(i);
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

    public void getGroupInfo(String tags, int page, int pageSize, final OnResponseListener<RLGroupInfo> listener) {
        RLLiveRequestUtil.getGroupInfo(tags, page, pageSize, new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                // The list is attached before it is filled, so the listener always sees a non-null
                // list even when "list" is missing. totalPage keeps the model's default when the
                // key is absent.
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
     * Turns a chat message whose payload sits under "msgBody" into a GiftModel. Returns null when
     * the wrapper is null or lacks that key. Each field is copied only when its key exists;
     * otherwise the model's default stays.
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


            // Each parsed message starts a new display run with a combo count of 1.
            model.setHitCombo(1);
            model.setCurrentStart(true);

            // 1002: gift message, 1003: integral reward message
            if (type == 1002) {
                // The display name and logo are set only for type 1002 or 1003, and only when the
                // needed field is present. Any other type, or a missing field, returns a model
                // without them.
                if (body.containsKey("gift_name") && body.getString("gift_name") != null) {
                    String str1 = context.getString(R.string.rlytx_live_someone_gif1, body.getString("gift_name"));
                    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str1);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4F);
                    // The gift count is appended after the localized text, drawn at 1.4 times the
                    // normal size. For a number of 5, the text reads "<text>5" with only "5"
                    // enlarged.
                    String number = BackwardSupportUtil.nullAsNil(String.valueOf(model.getGiftNumber()));
                    SpannableString spannable = SpannableString.valueOf(number);
                    // EXCLUSIVE_EXCLUSIVE keeps text appended later from picking up the enlarged
                    // size.
                    spannable.setSpan(sizeSpan, 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableBuilder.append(spannable);
                    model.setGiftName(spannableBuilder);
                    model.setLogo(R.mipmap.rlytx_live_reward_icon);
                }
            } else if (type == 1003) {
                // For type 1003, the integral amount is placed between two localized pieces of
                // text, and only the amount is enlarged. For example, 20 becomes
                // "<before>20<after>".
                if (body.containsKey("integral") && body.getInteger("integral") != null) {
                    String str1 = context.getString(R.string.rlytx_live_someone_reward_integral1);
                    String str2 = context.getString(R.string.rlytx_live_someone_reward_integral2);
                    String intergral = BackwardSupportUtil.nullAsNil(String.valueOf(body.getInteger("integral")));
                    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str1);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4F);
                    SpannableString spannable = SpannableString.valueOf(intergral);
                    spannable.setSpan(sizeSpan, 0, intergral.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableBuilder.append(spannable);
                    spannableBuilder.append(str2);
                    model.setGiftName(spannableBuilder);
                    model.setLogo(R.mipmap.rlytx_integral_icon);
                }
            }
            return model;
        }

        return null;
    }


    /**
     * Same wrapper rules as parseGiftModel: returns null when "msgBody" is missing, and otherwise
     * returns a model, even for types other than 1005.
     */
    public GiftModel parseRedPacketModel(Context context, JSONObject msgBody, int type) {
        if (msgBody != null && msgBody.containsKey("msgBody")) {
            GiftModel model = new GiftModel();
            model.setType(type);
            JSONObject body = msgBody.getJSONObject("msgBody");
            // The nickname is used as both the sender's name and the sender's id.
            if (body.containsKey("nickname")) {
                model.setSendUserName(body.getString("nickname"));
                model.setSendUserId(body.getString("nickname"));
            }
            // The key only has to exist. The time stored is the local clock when the message is
            // parsed, not the value in the message.
            if (body.containsKey("addtime")) {
                model.setSendGiftTime(System.currentTimeMillis());
            }


            model.setHitCombo(1);
            model.setCurrentStart(true);
            // A red packet always counts as a single item, unlike gifts, whose count comes from
            // "times".
            model.setGiftCount(1);


            // 1005: red packet message
            if (type == 1005) {
                // The amount is kept as the string it arrived as and enlarged between the two
                // localized pieces of text. No number formatting is applied.
                if (body.containsKey("amount") && body.getString("amount") != null) {
                    String str1 = context.getString(R.string.rlytx_live_someone_red_packet1);
                    String str2 = context.getString(R.string.rlytx_live_someone_red_packet2);
                    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str1);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4F);
                    SpannableString spannable = SpannableString.valueOf(BackwardSupportUtil.nullAsNil(body.getString("amount")));
                    // The span length comes from the SpannableString, so it always covers exactly
                    // the appended amount.
                    spannable.setSpan(sizeSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableBuilder.append(spannable);
                    spannableBuilder.append(str2);
                    model.setGiftName(spannableBuilder);
                    model.setLogo(R.mipmap.rlytx_live_redpacket_icon);
                }
            }
            return model;
        }

        return null;
    }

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

    /**
     * A non-empty channel id selects the channel's own question list. Without one, the paged list
     * without a channel is requested. Both replies are parsed the same way.
     */
    public void getQuestionList(RLLiveListBean bean, final OnResponseListener<List<RLQuestion>> listener) {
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

    /**
     * The listener gets an empty list, never null, when the reply has no usable "list".
     */
    public void getUserQuestionList(String channelId, final OnResponseListener<List<RLQuestion>> listener) {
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

    /**
     * The reply body is not read. Success hands back the questionId the caller passed in.
     */
    public void startQuestionnaire(String channelId, final String questionId, final OnResponseListener<String> listener) {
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

    /**
     * Success reports the server's "video_id" when present and otherwise falls back to the
     * channelId passed in.
     */
    public void buyTicket(final String channelId, PiccType type, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.buyTicket(channelId, type, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject result) {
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

    /**
     * The caller's request object is updated in place with the returned "red_packet_id" and then
     * handed back. Without that key, the id keeps whatever value it had before.
     */
    public void sendRedPacket(final RedPacketRequest request, final OnResponseListener<RedPacketRequest> listener) {
        RLLiveRequestUtil.sendRedPacket(request.getChannelId(), request.getType(), request.getTotalPacket(),
                request.getTotalAmount(), request.getSingleAmount(), new LiveResponseCallBack() {

                    @Override
                    public void onRequestResult(JSONObject result) {
                        if (result.containsKey("red_packet_id")) {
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

    /**
     * Parsing matches parseRedPacketInfo, so a pushed red-packet reply and a requested one give
     * the same RedPacketInfo.
     */
    public void robRedPacket(String channelId, String optId, final OnResponseListener<RedPacketInfo> listener) {
        RLLiveRequestUtil.robRedPacket(channelId, optId, new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject result) {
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

    public RedPacketInfo parseRedPacketInfo(JSONObject result) {
        RedPacketInfo info = new RedPacketInfo();
        info.setJSONObject(result);
        return info;
    }

    /**
     * Success reports the "draw_id" of the new draw, or null when the reply has none. Callers need
     * to handle a null id.
     */
    public void startTrophy(final TrophyRequest trophyRequest, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.startTrophy(trophyRequest.getChannelId(), trophyRequest.toTypeString(),
                trophyRequest.getTotalWinner(), trophyRequest.getRepeatWinner(), trophyRequest.getPredictWinner(),
                trophyRequest.getTrophyId(), new LiveResponseCallBack() {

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
     * The winners come from "final_members". A missing or empty array gives an empty list, not a
     * failure.
     */
    public void stopTrophy(String channelId, String drawId, final OnResponseListener<List<LuckTrophyMember>> listener) {
        RLLiveRequestUtil.stopTrophy(channelId, drawId, "1", new LiveResponseCallBack() {

            @Override
            public void onRequestResult(JSONObject result) {
                List<LuckTrophyMember> data = new ArrayList<>();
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

    /**
     * The reply body is not read. Success hands back the channelId passed in.
     */
    public void submitAddress(final String channelId, String name, String phone, final OnResponseListener<String> listener) {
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

    /**
     * This uses CodeResponseCallBack, so failures carry the reply body too. The listener's
     * onRequestFailure is never called from here.
     */
    public void getTrophyStatus(String channelId, final OnResponseListener<String> listener) {
        RLLiveRequestUtil.getTrophyStatus(channelId, new CodeResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                // A null drawId means the reply had no "draw_id".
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
                // A failure without a body is dropped, so the listener hears nothing at all in
                // that case.
                if (result == null) {
                    return;
                }
                // a failure response may still carry the draw state
                onRequestResult(result);
            }
        });
    }

}
