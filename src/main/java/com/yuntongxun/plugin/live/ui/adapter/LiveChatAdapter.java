/*
 * Shows chat-room messages as coloured text rows. The live constructor copies the service's shared
 * message list into viewData, and add() appends to both that list and viewData. The replay
 * constructor copies a given list and keeps a load-complete listener. Rows are drawn only from
 * viewData. addAll and clear change viewData alone and send no notification. Each bind builds the
 * row text from a format string and colours its leading part. Type 2 also turns the text white,
 * and binding the last row fires onLoadComplete.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveConstant;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.core.RLLruCacheList;
import com.yuntongxun.plugin.live.model.ECMessageWrap;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.ViewHolder> {
    private static final String TAG = ".LiveChatAdapter";
    /**
     * Reassigned on every bind, so it holds the span of the last row bound, not a fixed colour.
     * The gold span is fixed at construction.
     */
    ForegroundColorSpan nickColorSpan;
    ForegroundColorSpan nickColorGoldSpan;

    /**
     * Palette used by getColorBySeed (indexes 0 to 6). Index 3 is used for broadcasts and index 6
     * for notices. These static span instances are shared by every builder.
     */
    public static final ForegroundColorSpan COLORS[] = {
            new ForegroundColorSpan(Color.parseColor("#CAE5D5")),
            new ForegroundColorSpan(Color.parseColor("#B9CEEF")),
            new ForegroundColorSpan(Color.parseColor("#FFF0C6")),
            new ForegroundColorSpan(Color.parseColor("#F3D0D0")),
            new ForegroundColorSpan(Color.parseColor("#DFB8FA")),
            new ForegroundColorSpan(Color.parseColor("#FFDFCC")),
            new ForegroundColorSpan(Color.parseColor("#EA7601"))
    };

    private static final int COLORS_NUMBER = COLORS.length;
    /**
     * Set only by the live constructor. In replay mode it stays null, so add() does nothing.
     */
    private RLLruCacheList<ECMessage> mData;
    private List<ECMessage> mVodData;
    private OnChatAdapterListener mOnChatAdapterListener;
    private int type;
    private Context mContext;
    /**
     * The list actually displayed: getItemCount and onBindViewHolder read only this.
     */
    private List<ECMessageWrap> viewData = new ArrayList<>();
    /**
     * Nothing in this class sets it to true, so getColorBySeed returns the first palette entry.
     */
    private boolean isRandom = false;

    public LiveChatAdapter(Context context, int type) {
        mContext = context;
        // The messages present now are wrapped once. Messages added to this list later show up
        // only if they go through add().
        mData = LiveService.getInstance().getChatRoomMsgList();
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            ECMessage message = mData.get(i);
            viewData.add(new ECMessageWrap(message));
        }
        this.type = type;
        nickColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.ytx_chat_nick));
        nickColorGoldSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.ytx_chat_nick_gold));
    }

    public LiveChatAdapter(Context context, int type, List<ECMessage> data, OnChatAdapterListener onChatAdapterListener) {
        mContext = context;
        mVodData = data;
        // The size is read once, before the loop starts.
        for (int i = 0, count = mVodData.size(); i < count; i++) {
            ECMessage message = mVodData.get(i);
            viewData.add(new ECMessageWrap(message));
        }
        this.type = type;
        this.mOnChatAdapterListener = onChatAdapterListener;
        nickColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.ytx_chat_nick));
        nickColorGoldSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.ytx_chat_nick_gold));
    }

    /**
     * Appends to the service list and viewData together, keeping them aligned, then redraws every
     * row.
     */
    public void add(ECMessage ecMessage) {
        if (mData != null) {
            mData.add(ecMessage);
            viewData.add(new ECMessageWrap(ecMessage));
            notifyDataSetChanged();
        }
    }

    @Override
    public LiveChatAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent, the layout_ attributes on the item root are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ytx_live_item_chat, null);
        return new LiveChatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveChatAdapter.ViewHolder viewHolder, int i) {
        ECMessageWrap messageWrap = null;
        ECMessage message = null;
        // An index past viewData, or a wrapper with no message, leaves the row unbound.
        if (viewData.size() > i) {
            messageWrap = viewData.get(i);
            message = messageWrap.getEcMessage();
        }
        if (message == null) {
            return;
        }
        // Every message is handled as a text message; the cast needs a text body.
        ECTextMessageBody body = (ECTextMessageBody) message.getBody();
        JSONObject jsonObject = messageWrap.getUserDataMap();
        String nickname = "";
        String content = "";
        int colorStart = 0;
        int color = 0;
        int pushNotice = 0;
        if (jsonObject != null) {
            JSONObject msgBody = jsonObject.optJSONObject("msgBody");
            LogUtil.e(jsonObject.toString());
            try {
                // getString throws when senderName is absent. The nickname then stays empty, and
                // the fallback below fills it.
                nickname = nickname + jsonObject.getString("senderName");
                // A sender id ending with the channel's artist uid gets the host label. Otherwise,
                // a message sent to that uid gets the private-chat suffix. For example, sender Ann
                // writing to the artist becomes "Ann(私聊)".
                if (message.getForm().endsWith(LiveService.getInstance().getChannel().getArtistuid())) {
                    nickname = "主持人(" + nickname + ")";
                } else if(message.getTo().equals(LiveService.getInstance().getChannel().getArtistuid())) {
                    nickname = nickname + "(私聊)";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (msgBody != null) {
                // Missing keys default to 0. A color of 1 picks the gold span, and a pushNotice of
                // 1 marks a notice.
                color = msgBody.optInt("color", 0);
                pushNotice = msgBody.optInt("pushNotice", 0);
            }
        }

        /**
         * 广播消息
         */
        if(LiveConstant.containsKey(message.getForm())) {
            // Broadcast senders are recognised by id. The content is the body alone, and the whole
            // text is coloured with palette index 3.
            content = BackwardSupportUtil.nullAsNil(body.getMessage());
            colorStart = content.length();
            nickColorSpan = COLORS[3];
        }else {
            // When no sender name was found, this uses the message nickname, or the sender id if
            // that is empty too.
            if (TextUtil.isEmpty(nickname)) {
                nickname = nickname + (TextUtil.isEmpty(message.getNickName()) ? message.getForm() : message.getNickName());
            }
            /**
             * 公告消息
             */
            if(pushNotice == 1) {
                // A notice uses a fixed label in the notice format. The whole trimmed string is
                // coloured with index 6.
                content = mContext.getString(R.string.ytx_live_str_msg_notice, "公告",body.getMessage()).trim();
                nickColorSpan = COLORS[6];
                colorStart = content.length();
            }else {
                // A normal message colours nickname.length() + 1 characters. For a nickname "Ann",
                // colorStart is 4, so the span covers the nickname and the one character after it
                // when the formatted text begins with it.
                content = mContext.getString(R.string.ytx_live_str_msg, nickname, body.getMessage()).trim();
                nickColorSpan = getColorBySeed(message.getForm());
                colorStart = nickname.length() + 1;
            }
        }
        ForegroundColorSpan colorNick = nickColorSpan;
        // The gold flag overrides the chosen span for broadcasts, notices and normal messages
        // alike.
        if (color == 1) {
            colorNick = nickColorGoldSpan;
        }


        // Type 1 sets only the spanned text. Type 2 also sets a click listener and white text. Any
        // other type leaves the recycled holder's text unchanged.
        if (type == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // When colorStart equals the content length, the span covers the whole string.
            builder.setSpan(colorNick,
                    0,
                    colorStart,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.mContent.setText(builder);
        } else if (type == 2) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(colorNick,
                    0,
                    colorStart,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (LiveService.getInstance().isAnchor()) {
                // Anchors get an empty listener. Others have it cleared, because recycled holders
                // keep the listener from their previous row.
                viewHolder.mContent.setOnClickListener(v -> {
                });
            } else {
                viewHolder.mContent.setOnClickListener(null);
            }
            viewHolder.mContent.setText(builder);
            viewHolder.mContent.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }
        // Fires every time the last position is bound, including rebinds and scrolling back to it.
        if (i == getItemCount() - 1) {
            if (mOnChatAdapterListener != null) {
                mOnChatAdapterListener.onLoadComplete();
            }
        }
    }

    /**
     * Returns without a dialog for a null message, for a viewer who is not the anchor, and for the
     * anchor's own message. On confirm, it asks the service to ban the sender's uid and shows a
     * toast for success or failure.
     */
    private void showBandWaning(ECMessage message) {
        if (message == null) {
            return;
        }
        if (!LiveService.getInstance().isAnchor()) {
            return;
        }
        //不弹禁言提示给本人
        if (message.getForm().equals(AppMgr.getUserId())) {
            return;
        }
        RXDialogMgr.showDialog(mContext, mContext.getString(R.string.app_tip),
                mContext.getString(R.string.rlytx_set_someone_band_tips, message.getNickName()),
                mContext.getString(R.string.app_ok),
                mContext.getString(R.string.app_cancel), (dialogInterface, i) -> {
                    LiveChatRoomMember member = new LiveChatRoomMember();
                    member.setUid(message.getForm());
                    LiveService.getInstance().forbidLiveChatRoomMember(member, LiveService.MemberOperation.BANNED, new RLLiveHelper.OnResponseListener<String>() {
                        @Override
                        public void onRequestResult(String s) {
                            ToastUtil.show(R.string.rlytx_mute_tips);
                        }

                        @Override
                        public boolean onRequestFailure(int errorCode, String errorMsg) {
                            ToastUtil.show(R.string.rlytx_mute_fail_tips);
                            return false;
                        }
                    });
                }, null);
    }

    /**
     * With isRandom on, the colour index is the sum of the seed's char codes modulo 7. For
     * example, "ab" gives 97 + 98 = 195, and 195 % 7 = 6, which selects COLORS[6].
     */
    private ForegroundColorSpan getColorBySeed(String seed) {
        if (!isRandom) {
            return COLORS[0];
        }
        if (TextUtils.isEmpty(seed)) {
            return COLORS[0];
        }
        char[] cs = seed.toCharArray();
        int index = 0;
        for (char c : cs) {
            index += c;
        }
        index = index % COLORS_NUMBER;
        LogUtil.d(TAG, "getColorBySeed index " + index);
        return COLORS[index];
    }

    @Override
    public int getItemCount() {
        return viewData.size();
    }


    /**
     * Inserts wrappers into viewData only, at position, which must be between 0 and its size. No
     * notification is sent, so the caller must tell the RecyclerView.
     */
    public void addAll(int position, List<ECMessage> ecMessages) {
        int size = ecMessages.size();
        List<ECMessageWrap> data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ECMessage message = ecMessages.get(i);
            data.add(new ECMessageWrap(message));
        }
        viewData.addAll(position, data);
    }

    /**
     * Empties only the displayed list. The source lists keep their messages, and no notification
     * is sent.
     */
    public void clear() {
        viewData.clear();
    }

    public interface OnChatAdapterListener {

        /**
         * Called when the last row is bound, as a signal that the list has been rendered to its
         * end.
         */
        void onLoadComplete();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mContent;

        ViewHolder(View view) {
            super(view);
            mContent = (TextView) view.findViewById(R.id.ytx_tv_content);
        }
    }
}
