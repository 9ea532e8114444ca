/*
 * Sizes and binds zone tiles for a two-column list: the constructor works out one cover size from
 * the device width, and convert applies it with edge margins chosen by column. The cover is 37% of
 * the device width minus the 5dp inner gap and the 10dp outer padding, with height set by the 16:9
 * ratio. For example, if dipToPx gives 15 and 30 px on a 1080 px screen, the width is 399.6 − 45 =
 * 354.6, which becomes 354, and the height is 354.6 × 9 / 16 ≈ 199.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.common.common.utils.GlideRoundTransform;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLZone;

import java.util.List;

public class RLLiveZoneAdapter extends CommonAdapter<RLZone> {
    private static final String TAG = "RLLiveZoneAdapter";
    private Context mContext;
    private Resources mResource;
    /**
     * Width divided by height, so the height is imageWidth / rate.
     */
    private double rate = (double)16/9;//直播封面的宽高比

    private double deviceWidth = 0;//设备宽度
    private double innerPadding = 0;//item之间的padding
    private double imageWidth = 0;
    private double imageHeight = 0;
    private double leftRightPadding = 0;//左右两边的padding

    public RLLiveZoneAdapter(Context context, int layoutId, List<RLZone> data) {
        super(context, layoutId, data, true);
        this.mContext = context;
        mResource = context.getResources();
        deviceWidth = DeviceUtils.getDeviceWidth(context);
        innerPadding = DeviceUtils.dipToPx(context, 5);
        leftRightPadding = DeviceUtils.dipToPx(context, 10);
        //左右各10dp的padding，中间有5dp的padding
        imageWidth = deviceWidth * (0.37) - innerPadding - leftRightPadding;
        imageHeight = imageWidth/rate;
    }

    @Override
    protected void convert(ViewHolder
                                   holder, RLZone data, int position) {
        final TextView tvZoneTitle = holder.getView(R.id.tv_zone_title);
        final ImageView ivCover = holder.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        layoutParams.width = (int) imageWidth;
        layoutParams.height = (int) imageHeight;
        // Even positions are treated as the left column: the outer padding goes on the left and
        // the inner gap on the right. Odd positions mirror this. Margins are applied only when the
        // cover sits in a LinearLayout.
        boolean isEven = position%2==0;
        if(layoutParams instanceof LinearLayout.LayoutParams){
            if(isEven){
                ((LinearLayout.LayoutParams)layoutParams).leftMargin = (int) leftRightPadding;
                ((LinearLayout.LayoutParams)layoutParams).rightMargin = (int) innerPadding;
                // The title gets the same outer-edge padding so that it lines up with its cover.
                tvZoneTitle.setPadding((int) leftRightPadding,0,0,0);
            }else{
                ((LinearLayout.LayoutParams)layoutParams).rightMargin =(int) leftRightPadding;
                ((LinearLayout.LayoutParams)layoutParams).leftMargin = (int) innerPadding;
                tvZoneTitle.setPadding(0,0,(int) leftRightPadding,0);
            }
        }
        // Setting the layout params again is needed for the new size and margins to take effect on
        // a recycled view.
        ivCover.setLayoutParams(layoutParams);
        Glide.with(mContext).load(data.getZoneImage())
                .error(R.drawable.rlytx_live_cover_default)
                .placeholder(R.drawable.rlytx_live_cover_default)
                .transform(new GlideRoundTransform(mContext, 6)).into(ivCover);
        tvZoneTitle.setText(data.getZoneName());

    }

}
