/*
 * Base RecyclerView adapter for member lists. It keeps one backing list, inflates the same item
 * layout for every row, and hands each bound row with its item to a subclass. Data changes made
 * through updateData or removeDate report the new item count to an optional OnAdapterListener. The
 * type constants and mType are stored for subclasses to read when binding.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.live.R;

import java.util.List;

public abstract class LiveBaseAdapter<T> extends RecyclerView.Adapter<LiveBaseAdapter.ViewHolder> {
    public static final int TYPE_MEMBER = 1;
    public static final int TYPE_GUEST = 2;
    public static final int TYPE_BANNED = 3;
    protected Context mContext;
    private List<T> mData;
    protected OnAdapterListener mOnAdapterListener;
    /**
     * Holds one of the TYPE_ constants as set by setType; this class never reads it.
     */
    protected int mType;

    public void setType(int mType) {
        this.mType = mType;
    }

    public LiveBaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
        // No listener can be set yet during construction, so this call reports nothing. The first
        // count is reported after setOnAdapterListener and a later data change.
        notifyChange();
    }

    /**
     * Replaces the contents in place, so the list given to the constructor is changed and must be
     * modifiable. The listener sees the new size before the RecyclerView is told to redraw.
     */
    public void updateData(List<T> users) {
        mData.clear();
        mData.addAll(users);
        notifyChange();
        notifyDataSetChanged();
    }

    /**
     * A null user is ignored. List.remove drops only the first element equal to it. No
     * notifyDataSetChanged is called here, so callers refresh the RecyclerView themselves.
     */
    public void removeDate(T user) {
        if (user == null) {
            return;
        }
        if(mData != null) {
            mData.remove(user);
        }
        notifyChange();
    }

    private void notifyChange() {
        if (mOnAdapterListener != null) {
            mOnAdapterListener.onAdapterCount(mData.size());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument is ignored, and every row uses the member item layout.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ytx_live_item_member, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Turns the adapter position into its item and hands both to the subclass's per-item bind.
        onBindViewHolder(viewHolder, getItem(i));
    }

    abstract protected void onBindViewHolder(ViewHolder viewHolder, T user);

    private T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list is held, so an empty adapter draws no rows.
        return mData != null ? mData.size() : 0;
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.mOnAdapterListener = onAdapterListener;
    }


    /**
     * onAdapterCount receives the list size after each change made through this class.
     */
    public interface OnAdapterListener {
        void onAdapterCount(int count);

        boolean isAnchor();
    }

    /**
     * Looks up every child view of the member layout once, when the holder is created, so later
     * binds reuse the references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        protected Button mImgConnectMicView;
        protected ImageView mAvatar;
        protected TextView mNickName;
        protected TextView mPositionView;
        protected ImageView mImgMicView;
        protected ImageView mImgVideoView;
        protected ImageView mDisconnectMic;
        protected Button mKickView;
        protected Button mMuteView;
        protected TextView mRoleView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgConnectMicView = (Button) itemView.findViewById(R.id.ytx_connect_mic_with_member);
            mAvatar = (ImageView) itemView.findViewById(R.id.ytx_avatar);
            mNickName = (TextView) itemView.findViewById(R.id.ytx_nickname);
            mPositionView = (TextView) itemView.findViewById(R.id.ytx_position_tv);
            mImgMicView = (ImageView) itemView.findViewById(R.id.image_mic);
            mImgVideoView = (ImageView) itemView.findViewById(R.id.image_video);
            mDisconnectMic = (ImageView) itemView.findViewById(R.id.image_disconnect);
            mKickView = itemView.findViewById(R.id.ytx_kick);
            mMuteView = itemView.findViewById(R.id.ytx_mute);
            mRoleView = itemView.findViewById(R.id.rlytx_role);
        }
    }
}
