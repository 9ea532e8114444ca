/*
 * Shows supervision invitations built from SupervisionMsg titles. Each row has a close icon and a
 * go area, and both forward the bound position and message to one OnClickMessageListener. The
 * close icon calls onClose and the go area calls onClick, so the host decides whether to drop the
 * message or open it.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.SupervisionMsg;

import java.util.List;

public class StudyProjectMessageAdapter extends CommonAdapter<SupervisionMsg> {
    private static final String TAG = "StudyProjectMessageAdapter";

    private Context mContext;

    public StudyProjectMessageAdapter(Context mContext, int layoutResId, List<SupervisionMsg> data) {
        super(mContext, layoutResId, data, true);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final ViewHolder holder, SupervisionMsg msg, int position) {
        TextView mTextView = holder.getView(R.id.tv_content);
        // The title is placed inside Chinese title marks and followed by a fixed invitation
        // phrase. Because this is string concatenation, a null title appears as the text "null".
        mTextView.setText("《" + msg.getTitle() + "》，诚邀您进行督导。");

        ImageView iv_close = holder.getView(R.id.iv_close);
        // A new listener is attached on each bind, and it captures this row's position and
        // message.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose(position, msg);
                }
            }
        });

        LinearLayout ll_go = holder.getView(R.id.ll_go);
        ll_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position, msg);
                }
            }
        });
    }

    /**
     * A single listener handles both actions. While it is null, taps on either control are
     * ignored.
     */
    private OnClickMessageListener listener;

    public void setOnClickMessageListener(OnClickMessageListener listener) {
        this.listener = listener;
    }


    public interface OnClickMessageListener {
        void onClose(int index, SupervisionMsg msg);

        void onClick(int index, SupervisionMsg msg);
    }
}
