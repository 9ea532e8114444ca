/*
 * Fills each reward-history row with a fixed content line, the time, the integral value and the
 * giver's avatar. Both constructors call initData, so the two format strings are loaded before any
 * convert call uses them. The avatar is fetched by Glide as a bitmap into a plain target. If the
 * fetch fails, a text drawable built from the giver's name and phone is shown instead.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.model.GetAllRewardListResponse;

import java.util.List;

public class GetRewardDetailAdapter extends CommonAdapter<GetAllRewardListResponse.ListItem> {

    String contentFormat = null;
    String valueFormat = null;

    public GetRewardDetailAdapter(final Context context, int layoutId, List<GetAllRewardListResponse.ListItem> datas) {
        super(context, layoutId, datas);
        initData();
    }

    public GetRewardDetailAdapter(Context context, int layoutId, List<GetAllRewardListResponse.ListItem> datas, boolean showEmptyView) {
        super(context, layoutId, datas, showEmptyView);
        initData();
    }

    /**
     * Reads both strings from resources once per adapter, so convert does not look them up for
     * every row. Calling it again only reloads the same two strings.
     */
    public void initData() {
        contentFormat = mContext.getString(R.string.get_reward_detail_content);
        valueFormat = mContext.getString(R.string.get_reward_detail_valueFormat);
    }


    @Override
    protected void convert(ViewHolder holder, GetAllRewardListResponse.ListItem item, int position) {
        final ImageView headView = (ImageView) holder.getView(R.id.icon_head);
        TextView content = (TextView) holder.getView(R.id.content);
        // Every row shows the same content string, because the format is set as plain text and
        // nothing from the item is filled into it.
        content.setText(contentFormat);
        TextView time = (TextView) holder.getView(R.id.time);
        time.setText(item.getAddtime());
        TextView valueView = (TextView) holder.getView(R.id.value);
        // The item's integral is passed as the only argument to the value format string.
        valueView.setText(String.format(valueFormat, item.getIntegral()));

        //头像
        Glide.with(mContext).load(item.getPhotoUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
            // The bitmap is set straight on the captured head view, with no transformation
            // applied.
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                headView.setImageBitmap(resource);
            }

            // The fallback drawable is made from the giver's name and phone, not from the photo
            // URL that failed to load.
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                TextDrawable textDrawable = RLGlideHelper.getDefaultDrawable(item.getGiveUsername(), item.getGivePhone());
                headView.setImageDrawable(textDrawable);
            }
        });

    }

}
