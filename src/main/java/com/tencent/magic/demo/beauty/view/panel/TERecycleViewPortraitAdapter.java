/*
 * Binds XmagicUIProperty items into portrait beauty-panel rows. It uses the same row layout,
 * thumbnail loading and tag-based click flow as TERecycleViewAdapter; only the checked text colour
 * and background differ. setProperties replaces the list, points selectedPosition at the first
 * selected item and redraws all rows. It scrolls there only when asked and when the list is
 * non-empty. Clicks store the tapped position and hand its item to the listener. The adapter never
 * writes isSelected, so callers update the flags and then call notifyItemChanged() or
 * setProperties to redraw; isCheckedBeautyCloseItem reads the same selectedPosition.
 */
package com.tencent.magic.demo.beauty.view.panel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.magic.demo.R;
import com.tencent.magic.demo.TEApp;
import com.tencent.magic.demo.beauty.view.DisplayManager;
import com.tencent.magic.demo.download.ResDownloadUtil;
import com.tencent.magic.demo.log.LogUtils;
import com.tencent.magic.demo.module.XmagicResParser;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.magic.demo.utils.GlideRoundTransform;

import java.io.File;
import java.util.List;

/**
 * Portrait counterpart of TERecycleViewAdapter, with its own checked colour and background. Row
 * highlighting follows each property's isSelected flag; selectedPosition holds the last clicked
 * row, or the selected row of a newly set list.
 */
class TERecycleViewPortraitAdapter extends RecyclerView.Adapter<TERecycleViewPortraitAdapter.PropertyHolder> implements View.OnClickListener {

    /**
     * Context used for the scroller and the Glide transforms; the image requests are started with
     * the application context instead.
     */
    private final Context context;

    private List<XmagicUIProperty<?>> properties;
    /**
     * May be null; then clicks neither reach a callback nor update selectedPosition.
     */
    private TERecycleViewItemClickListener mListener;
    /**
     * Must be the layout manager of the RecyclerView using this adapter, since scrollToPosition
     * starts the smooth scroll on it.
     */
    private RecyclerView.LayoutManager layoutManager;
    private LinearSmoothScroller linearSmoothScroller = null;
    private int selectedPosition = 0;

    public TERecycleViewPortraitAdapter(Context context, RecyclerView.LayoutManager layoutManager, TERecycleViewItemClickListener listener) {
        this.context = context;
        mListener = listener;
        this.layoutManager = layoutManager;
        // One scroller is reused; each scrollToPosition call retargets it before starting.
        this.linearSmoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel, so dividing by 3 triples the speed.
                // Example: at 320 dpi, 25/320 ≈ 0.078 ms/px becomes ≈ 0.026 ms/px, so 600 px takes
                // about 16 ms instead of 47 ms.
                return super.calculateSpeedPerPixel(displayMetrics) / 3;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START; //SNAP_TO_START 代表联动属性滚动到屏幕左侧置顶，SNAP_TO_ANY代表联动属性滚动到屏幕显示均可
            }

            @Override
            protected int getVerticalSnapPreference() {
                // -1 equals SNAP_TO_START, so vertical targets also align to the top edge.
                return -1;
            }
        };
    }

    /**
     * Returns index 1; the list must be set and hold at least two items. getWeiItem and getHuaItem
     * need at least 5 and 7 items.
     */
    public XmagicUIProperty<?> getFirstItem() {
        return properties.get(1);
    }

    public XmagicUIProperty<?> getWeiItem() {
        return properties.get(4);
    }

    public XmagicUIProperty<?> getHuaItem() {
        return properties.get(6);
    }

    @Override
    public TERecycleViewPortraitAdapter.PropertyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.te_beauty_panel_view_recycle_view_item_layout, parent, false);
        return new PropertyHolder(view);
    }


    @Override
    public int getItemCount() {
        if (properties == null) {
            return 0;
        }
        return properties.size();
    }

    @Override
    public void onBindViewHolder(PropertyHolder holder, int position) {
        // Reads the list directly. RecyclerView binds only positions below getItemCount, so the
        // list is non-null here.
        XmagicUIProperty<?> uiProperty = properties.get(position);

        Resources resources = holder.itemView.getResources();

        // onClick reads this tag to pick the item, so it is refreshed on every bind.
        holder.itemView.setTag(position);

        String resName = DisplayManager.getDisPlayName(uiProperty);
        holder.tePanelItemLabel.setText(resName);

        holder.tePanelItemIcon.setVisibility(View.VISIBLE);
        // Drops any pending or shown image from the holder's previous row, so a late result cannot
        // overwrite this row's icon.
        Glide.clear(holder.tePanelItemIcon);
        holder.tePanelItemIcon.setImageDrawable(null);

        if (!TextUtils.isEmpty(uiProperty.thumbImagePath)) {
            if (URLUtil.isNetworkUrl((uiProperty.thumbImagePath))) {
                // This request decodes the thumbnail as a Bitmap and passes it, with the property,
                // to ResDownloadUtil.saveVBg; the row is not changed by it.
                Glide.with(TEApp.sApplicationContext).load((uiProperty.thumbImagePath))
                        .asBitmap()
                        .placeholder(R.mipmap.te_magic_icon_null)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 4))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ResDownloadUtil.saveVBg(TEApp.sApplicationContext, resource, uiProperty);
                            }
                        });
                // A separate request for the same URL fills the icon, with the same crop and
                // rounding transforms.
                Glide.with(TEApp.sApplicationContext).load((uiProperty.thumbImagePath))
                        .placeholder(R.mipmap.te_magic_icon_null)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 4))
                        .into(holder.tePanelItemIcon);
            } else {
                // A path that is not a URL is resolved under the resource root. A missing file
                // leaves the icon empty after the clear above.
                String path = XmagicResParser.getResPath() + uiProperty.thumbImagePath;
                LogUtils.d("path", "path:" + path);
                if (new File(path).exists()) {
                    LogUtils.d("path", "file  exists");
                    Glide.with(TEApp.sApplicationContext).load(path).into(holder.tePanelItemIcon);

                }
            }
        }

        holder.itemView.setOnClickListener(this);
        // The gray overlay is always hidden when a row is bound.
        holder.tePanelItemForegroundView.setVisibility(View.GONE);
        // Checked rows use te_main_pri and the portrait checked background; unchecked rows share
        // the landscape adapter's white text and background. Both branches set all three
        // attributes so recycled rows reset fully.
        if (isSelected(uiProperty)) {
            holder.tePanelItemLabel.setTextColor(resources.getColor(R.color.te_main_pri));
            holder.tePanelItemLabel.setTypeface(null, Typeface.BOLD);
            holder.tePanelItemIcon.setBackground(resources.getDrawable(R.drawable.te_beauty_panel_item_checked_bg_portrait));
        } else {
            holder.tePanelItemLabel.setTextColor(resources.getColor(R.color.te_beauty_color_FFFFFFFF));
            holder.tePanelItemLabel.setTypeface(null, Typeface.NORMAL);
            holder.tePanelItemIcon.setBackground(resources.getDrawable(R.drawable.te_beauty_panel_item_unchecked_bg));
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Position saved by onBindViewHolder; notifyItemChanged() later redraws this row.
            selectedPosition = (int) v.getTag();
            XmagicUIProperty<?> uiProperty = properties.get(selectedPosition);

            mListener.onItemClick(uiProperty);
        }
    }

    /**
     * Sends a property through the row-tap callback without changing selectedPosition or the list.
     */
    public void setRadioButtonClick(XmagicUIProperty<?> te_property) {
        if (mListener != null) {
            mListener.onItemClick(te_property);
        }
    }

    public void setProperties(List<XmagicUIProperty<?>> properties, boolean scroll) {
        this.properties = properties;
        // First selected index, or 0 if nothing is selected or the list is null or empty.
        selectedPosition = getSelectedUIPropertyPosition(properties);
        notifyDataSetChanged();
        // The guard skips scrolling for a null or empty list, where there is no row to target.
        if (scroll && properties != null && !properties.isEmpty()) {
            scrollToPosition(selectedPosition);
        }
    }

    public void scrollToPosition(int position) {
        linearSmoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(linearSmoothScroller);
    }

    public void notifyItemChanged() {
        // Refreshes only the last clicked row, or the selected row of a newly set list.
        notifyItemChanged(selectedPosition);
    }

    /**
     * Returns false when no list is set. Otherwise it checks only the row at selectedPosition,
     * which setProperties points at the new list's selected row (0 if none). That row must be a
     * close item that is also selected.
     */
    public boolean isCheckedBeautyCloseItem() {
        if (properties == null) {
            return false;
        }

        // Example: with the close item at index 0 and nothing selected, selectedPosition is 0 and
        // this returns false because isSelected is false.
        XmagicUIProperty<?> uiProperty = properties.get(selectedPosition);
        return XmagicUIProperty.isBeautyCloseItem(uiProperty) && uiProperty.isSelected;
    }

    private boolean isSelected(XmagicUIProperty uiProperty) {
        return uiProperty.isSelected;
    }

    private int getSelectedUIPropertyPosition(List<XmagicUIProperty<?>> uiProperties) {
        if (uiProperties == null || uiProperties.size() == 0) {
            return 0;
        }
        // The first selected item wins and null entries are skipped. Example: flags [false, false,
        // true] give 2.
        for (int i = 0, size = uiProperties.size(); i < size; i++) {
            XmagicUIProperty<?> uiProperty = uiProperties.get(i);
            if (uiProperty != null && uiProperty.isSelected) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Holds the label, icon and overlay views, found once per inflated row and reused on each
     * bind.
     */
    static class PropertyHolder extends RecyclerView.ViewHolder {

        View itemView;

        TextView tePanelItemLabel;
        ImageView tePanelItemIcon;
        ImageView tePanelItemForegroundView;

        public PropertyHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            tePanelItemLabel = itemView.findViewById(R.id.te_panel_view_item_layout_name);
            tePanelItemIcon = itemView.findViewById(R.id.te_panel_view_item_layout_icon);
            tePanelItemForegroundView = itemView.findViewById(R.id.te_panel_view_item_layout_foreground_gray);
        }
    }


    /**
     * 子项点击事件的回调接口
     */
    public interface TERecycleViewItemClickListener {
        /**
         * Receives the tapped row's property, or the property given to setRadioButtonClick.
         */
        void onItemClick(XmagicUIProperty<?> uiProperty);
    }
}
