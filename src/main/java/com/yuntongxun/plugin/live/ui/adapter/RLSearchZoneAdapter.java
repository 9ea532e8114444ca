/*
 * Binds search-result zones into rows, setting each zone's name as the title and loading its image
 * into the cover.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.utils.GlideRoundTransform;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLZone;

import java.util.List;

public class RLSearchZoneAdapter extends CommonAdapter<RLZone> {
    private static final String TAG = "RLLiveZoneAdapter";
    private Context mContext;


    public RLSearchZoneAdapter(Context context, int layoutId, List<RLZone> data) {
        super(context, layoutId, data, true);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder
                                   holder, RLZone data, int position) {
        final TextView tvTitle = holder.getView(R.id.tv_title);
        final ImageView ivCover = holder.getView(R.id.iv_cover);
        tvTitle.setText(data.getZoneName());
        // The image gets rounded corners of radius 4, and the default cover is shown while loading
        // and when the load fails.
        Glide.with(mContext).load(data.getZoneImage())
                .error(R.drawable.rlytx_live_cover_default)
                .placeholder(R.drawable.rlytx_live_cover_default)
                .transform(new GlideRoundTransform(mContext, 4)).into(ivCover);
    }

}
