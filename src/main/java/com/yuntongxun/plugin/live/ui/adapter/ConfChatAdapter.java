/*
 * Shows chat-room messages as rows of sender name and text, with the name coloured by role. Each
 * message is wrapped in an ECMessageWrap held in viewData, and that list alone drives item count
 * and binding. One constructor reads the live chat room's cached list from LiveService, which add
 * keeps appending to. The other takes a given list plus a listener that is told when the last row
 * binds. addAll and clear change viewData without notifying, so callers must refresh the adapter
 * themselves.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveConstant;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLruCacheList;
import com.yuntongxun.plugin.live.model.ECMessageWrap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfChatAdapter extends RecyclerView.Adapter<ConfChatAdapter.ViewHolder> {

    private static final String TAG = "ConfChatAdapter";
    /**
     * Shared live-room message cache, set only by the first constructor; it stays null for
     * adapters built from a given list.
     */
    private RLLruCacheList<ECMessage> mData;
    private List<ECMessage> mVodData;
    private Context mContext;
    /**
     * Rows actually shown; its size is the item count and positions index straight into it.
     */
    private List<ECMessageWrap> viewData = new ArrayList<ECMessageWrap>();
    private OnChatAdapterListener mOnChatAdapterListener;

    public ConfChatAdapter(Context context, int flag) {
        super();
        this.mContext = context;
        mData = LiveService.getInstance().getChatRoomMsgList();

        int size = mData.size();

        for (int i = 0; i < size; i++) {
            ECMessage ecMessage = mData.get(i);
            viewData.add(new ECMessageWrap(ecMessage));
        }
    }

    /**
     * Builds rows from a given message list; mData stays null here, so later add calls leave this
     * adapter unchanged.
     */
    public ConfChatAdapter(Context context, int flag, List<ECMessage> data, OnChatAdapterListener listener) {
        super();
        this.mContext = context;
        this.mVodData = data;
        int size = mVodData.size();
        for (int i = 0; i < size; i++) {
            ECMessage ecMessage = mVodData.get(i);
            viewData.add(new ECMessageWrap(ecMessage));
        }
        this.mOnChatAdapterListener = listener;
    }

    /**
     * Appends to both the shared cache and the row list and redraws every row, but only when the
     * adapter was built from the live-room cache.
     */
    public void add(ECMessage message) {
        LogUtil.d(TAG, message.toString());
        if (mData != null) {
            mData.add(message);
            viewData.add(new ECMessageWrap(message));
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ytx_conf_item_chat, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ECMessage ecMessage = null;
        ECTextMessageBody messageBody;
        ECMessageWrap wrap = null;
        // Guards against a position past the wrapped list; a missing message leaves the recycled
        // holder showing its old text.
        int size = viewData.size();
        if (size > position) {
            wrap = viewData.get(position);
            ecMessage = wrap.getEcMessage();
        }
        if (ecMessage == null) return;
        messageBody = (ECTextMessageBody) ecMessage.getBody();
        String name = "";
        String content = "";
        // Holders are recycled, so the name colour is reset to the layout default before any role
        // colour is applied.
        holder.mName.setTextColor(holder.mDefaultNameColors);
        JSONObject userDataMap = wrap.getUserDataMap();
        if (userDataMap != null) {
            userDataMap.optJSONObject("msgBody");
            LogUtil.e(userDataMap.toString());
            try {
                // If senderName is absent, getString throws before the concatenation, so name
                // stays empty and the nickname fallback below fills it.
                name += userDataMap.getString("senderName");
                // A sender counts as the host when the sender id ends with the channel's artist
                // uid.
                boolean ismaster = ecMessage.getForm().endsWith(LiveService.getInstance().getChannel().getArtistuid());
                if (ismaster) {
                    name = "主持人(" + name + ")";
                    holder.mName.setTextColor(mContext.getResources().getColor(R.color.chat_room_green));
                } else if (ecMessage.getTo().equals(LiveService.getInstance().getChannel().getArtistuid())) {
                    name += "(私聊)";
                    holder.mName.setTextColor(mContext.getResources().getColor(R.color.chat_room_orange));
                } else {
                    holder.mName.setTextColor(mContext.getResources().getColor(R.color.chat_room_blue));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // For senders found in LiveConstant the body text is null-safe and no fallback name is
        // filled in; other senders get their nickname, or their sender id when the nickname is
        // empty, and trimmed text.
        if (LiveConstant.containsKey(ecMessage.getForm())) {
            content = BackwardSupportUtil.nullAsNil(messageBody.getMessage());
        } else {
            if (TextUtil.isEmpty(name)) {
                name += TextUtil.isEmpty(ecMessage.getNickName()) ? ecMessage.getForm() : ecMessage.getNickName();
            }
            content = messageBody.getMessage().trim();
        }
        holder.mName.setText(name);
        holder.mContent.setText(content);

        // Binding the last row, e.g. position 19 of 20, tells the listener the list has finished
        // loading onto the screen.
        if (position == getItemCount() - 1) {
            if (mOnChatAdapterListener != null) {
                mOnChatAdapterListener.onLoadComplete();
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        TextView mContent;
        ColorStateList mDefaultNameColors;

        ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.ytx_tv_name);
            // Captures the layout's own name colours once, so binding can restore them after a row
            // showed a role colour.
            mDefaultNameColors = mName.getTextColors();
            mContent = itemView.findViewById(R.id.ytx_tv_content);
        }

    }

    @Override
    public int getItemCount() {
        return viewData.size();
    }

    /**
     * Inserts wrapped messages into viewData at the given index without touching mData or calling
     * notify.
     */
    public void addAll(int position, List<ECMessage> data) {
        int size = data.size();
        List<ECMessageWrap> dataset = new ArrayList<ECMessageWrap>();
        for (int i = 0; i < size; i++) {
            ECMessage ecMessage = data.get(i);
            dataset.add(new ECMessageWrap(ecMessage));
        }
        viewData.addAll(position, dataset);
    }

    /**
     * Empties only the displayed rows; the shared cache keeps its messages.
     */
    public void clear() {
        viewData.clear();
    }

    public interface OnChatAdapterListener {
        void onLoadComplete();
    }

}
