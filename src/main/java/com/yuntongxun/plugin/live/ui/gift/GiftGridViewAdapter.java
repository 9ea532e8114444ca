/*
 * A grid adapter that shows a list of Gift items, each with an icon, a name and a formatted price.
 * setGifts swaps the list and refreshes the grid. selectIndex only records which position shows
 * the selection marker, so the caller must refresh for the change to appear. getView reuses row
 * views through a ViewHolder kept in the view tag. The GridView reference is only stored for
 * callers to read back.
 */
package com.yuntongxun.plugin.live.ui.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.yuntongxun.plugin.common.common.utils.GlideRoundTransform;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;

public class GiftGridViewAdapter extends BaseAdapter {
    private static final String TAG = "GiftGridViewAdapter";
    private Context context;
    private ArrayList<Gift> gifts;
    /**
     * -1 matches no position, since positions start at 0, so no row is marked at first.
     */
    private int selectIndex = -1;
    private GridView mGridView;

    public GiftGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setGridView(GridView gridView) {
        this.mGridView = gridView;
    }

    public GridView getGridView() {
        return mGridView;
    }

    public void setGifts(ArrayList<Gift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so the marker moves only after the grid next
     * redraws its rows.
     */
    public void selectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid never calls getItem or getView before setGifts
        // supplies data.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Gift getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Gift group = getItem(position);
        ViewHolder holder;
        // A row is inflated and its views are looked up only when no recycled view is given, and
        // the holder is stored in the tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ytx_live_item_gift, null);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.ytx_gift_icon);
            holder.mName = (TextView) convertView.findViewById(R.id.ytx_gift_name);
            holder.mPrice = (TextView) convertView.findViewById(R.id.ytx_gift_price);
            holder.selectView = (ImageView) convertView.findViewById(R.id.ytx_gift_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The placeholder shows while the icon loads and the error image replaces it on failure,
        // and the bitmap is center-cropped before its corners are rounded by 4.
        Glide.with(context).load(group.getGiftIcon()).error(R.mipmap.rlytx_flowers).placeholder(R.mipmap.rlytx_placeholder_pic).transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 4)}).into(holder.mIcon);
        holder.mName.setText(group.getGiftName());
        // The price is put into a string resource pattern, so its wording comes from the resources
        // and not from here.
        holder.mPrice.setText(context.getResources().getString(R.string.rlytx_some_integral, group.getPrice()));
        // Visibility is set on every bind, so a recycled row never keeps the marker from the
        // position it showed before.
        holder.selectView.setVisibility((selectIndex == position) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public class ViewHolder {
        ImageView mIcon;
        TextView mName;
        TextView mPrice;
        ImageView selectView;
    }
}
