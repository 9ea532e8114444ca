/*
 * Shows the gifts a user received: the giver's avatar, the gift name in a message, the time and
 * the gift image with its count. Both format strings are read once in initData, which each
 * constructor calls after the base class has stored the context. convert fills one row for each
 * list item. If the avatar fails to load, a text drawable is built from the giver's name and phone
 * instead.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.utils.GlideRoundTransform;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.model.GetAllGiftListResponseData;

import java.util.List;

public class GetGiftDetailAdapter extends CommonAdapter<GetAllGiftListResponseData.ListItem> {

    String contentFormat = null;
    String giftValueForamt = null;

    public GetGiftDetailAdapter(Context context, int layoutId, List<GetAllGiftListResponseData.ListItem> datas) {
        super(context, layoutId, datas);
        initData();
    }

    public GetGiftDetailAdapter(Context context, int layoutId, List<GetAllGiftListResponseData.ListItem> datas, boolean open) {
        super(context, layoutId, datas,open);
        initData();
    }

    /**
     * Runs after super, which provides mContext; convert relies on these strings being non-null.
     */
    public void initData() {
        contentFormat = mContext.getString(R.string.get_reward_detail_content);
        giftValueForamt = mContext.getString(R.string.gift_detail_value_format);
    }

    @Override
    protected void convert(ViewHolder holder, final GetAllGiftListResponseData.ListItem listItem, int position) {
        final ImageView headView = (ImageView) holder.getView(R.id.icon_head);
        // Loaded as a bitmap into a custom target, so success and failure are handled by hand
        // rather than by the view.
        Glide.with(mContext).load(listItem.getPhotoUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                headView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The fallback avatar is generated from the giver's name and phone.
                TextDrawable defaultDrawable = RLGlideHelper.getDefaultDrawable(listItem.getGiveUsername(), listItem.getGivePhone());
                headView.setImageDrawable(defaultDrawable);
            }
        });

        final TextView content = (TextView) holder.getView(R.id.content);
        content.setText(String.format(contentFormat, listItem.getGiftName()));

        TextView time = (TextView) holder.getView(R.id.time);
        time.setText(listItem.getAddtime());

        final ImageView value = (ImageView) holder.getView(R.id.value);
        TextView num = (TextView) holder.getView(R.id.num);
        // A missing count is shown as 1, so a single gift still shows a quantity.
        num.setText(String.format(giftValueForamt, listItem.getNum() == null ? "1" : listItem.getNum()));
        // The gift image is centre-cropped and then rounded with radius 4; it shows a placeholder
        // while loading and a flower image on error.
        Glide.with(mContext).load(listItem.getGiftImg()).error(R.mipmap.rlytx_flowers).placeholder(R.mipmap.rlytx_placeholder_pic)
                .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 4)})
                .into(value);

    }

}
