/*
 * Binds a list of XmagicUIProperty items into beauty-panel rows. Each row gets a display name, a
 * thumbnail that Glide loads from a network URL or from a file under XmagicResParser.getResPath(),
 * and a checked or unchecked style taken from the item's isSelected flag. setProperties replaces
 * the list, records the index of its first selected item, redraws every row and can smooth-scroll
 * to that row. A row click reads the bound position from the view tag, stores it in
 * selectedPosition and passes that item to the listener. The adapter never writes isSelected, so
 * callers must update the flags before asking for a redraw.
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
import com.tencent.magic.demo.TEBeautyImpl;
import com.tencent.magic.demo.beauty.view.DisplayManager;
import com.tencent.magic.demo.download.ResDownloadUtil;
import com.tencent.magic.demo.log.LogUtils;
import com.tencent.magic.demo.module.XmagicResParser;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.magic.demo.utils.GlideRoundTransform;
import com.tencent.xmagic.XmagicProperty;

import java.io.File;
import java.util.List;

/**
 * Shows one panel item per XmagicUIProperty. Row highlighting follows each property's own
 * isSelected flag; selectedPosition only records the last clicked row, or the selected row of a
 * newly set list, for notifyItemChanged().
 */
class TERecycleViewAdapter extends RecyclerView.Adapter<TERecycleViewAdapter.PropertyHolder> implements View.OnClickListener {

    /**
     * Context used to build the scroller and the Glide transforms; the image requests themselves
     * are started with the application context.
     */
    private final Context context;

    private List<XmagicUIProperty<?>> properties;
    /**
     * May be null; then row clicks and setRadioButtonClick do nothing, and a click does not even
     * update selectedPosition.
     */
    private TERecycleViewItemClickListener mListener;
    /**
     * Must be the layout manager of the RecyclerView showing this adapter, because
     * scrollToPosition starts the smooth scroll on it.
     */
    private RecyclerView.LayoutManager layoutManager;
    private LinearSmoothScroller linearSmoothScroller = null;
    private int selectedPosition = 0;

    public TERecycleViewAdapter(Context context,RecyclerView.LayoutManager layoutManager, TERecycleViewItemClickListener listener) {
        this.context = context;
        mListener = listener;
        this.layoutManager = layoutManager;
        // A single scroller instance is reused; scrollToPosition sets a new target on it before
        // each start.
        this.linearSmoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The super value is milliseconds per pixel, so dividing it by 3 scrolls three
                // times faster. Example: at 480 dpi the default 25/480 ≈ 0.052 ms/px becomes ≈
                // 0.017 ms/px, so 1000 px takes about 17 ms instead of 52 ms.
                return super.calculateSpeedPerPixel(displayMetrics) / 3;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START; //SNAP_TO_START 代表联动属性滚动到屏幕左侧置顶，SNAP_TO_ANY代表联动属性滚动到屏幕显示均可
            }

            @Override
            protected int getVerticalSnapPreference() {
                // -1 is the value of SNAP_TO_START, so in a vertical list the target also lands at
                // the top edge.
                return -1;
            }
        };
    }

    /**
     * Returns the item at index 1. The list must be set and hold at least two items, or get
     * throws; getWeiItem and getHuaItem likewise need at least 5 and 7 items.
     */
    public XmagicUIProperty<?> getFirstItem() {
        return properties.get(1);
    }

    public XmagicUIProperty<?> getWeiItem() {
        return properties.get(4);
    }

   public XmagicUIProperty<?> getHuaItem(){
        return properties.get(6);
   }
    @Override
    public TERecycleViewAdapter.PropertyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

    /**
     * Raw cast to the XmagicPropertyValues type. It returns null only when no list is set, and
     * binding never reaches it then because getItemCount is 0.
     */
    private XmagicUIProperty<XmagicProperty.XmagicPropertyValues> getItem(int position) {
        if (properties == null) {
            return null;
        }
        return (XmagicUIProperty) properties.get(position);
    }

    @Override
    public void onBindViewHolder(PropertyHolder holder, int position) {
        XmagicUIProperty<?> uiProperty = getItem(position);

        Resources resources = holder.itemView.getResources();

        // onClick reads this tag back to find the item, so it is rewritten on every bind to match
        // the holder's current position.
        holder.itemView.setTag(position);

        String resName = DisplayManager.getDisPlayName(uiProperty);
        holder.tePanelItemLabel.setText(resName);


        holder.tePanelItemIcon.setVisibility(View.VISIBLE);
        // A recycled holder may still show, or be waiting for, the previous row's image; clearing
        // both keeps an old request from landing in this row later.
        Glide.clear(holder.tePanelItemIcon);
        holder.tePanelItemIcon.setImageDrawable(null);

        if (!TextUtils.isEmpty(uiProperty.thumbImagePath)) {
            if (URLUtil.isNetworkUrl((uiProperty.thumbImagePath) )) {
                // This first request decodes the thumbnail as a Bitmap and hands it, with the
                // property, to ResDownloadUtil.saveVBg; it does not touch the row.
                Glide.with(TEApp.sApplicationContext).load((uiProperty.thumbImagePath))
                        .asBitmap()
                        .placeholder(R.mipmap.te_magic_icon_null)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 4))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ResDownloadUtil.saveVBg(TEApp.sApplicationContext, resource,uiProperty);
                            }
                        });
                // This second request for the same URL draws the icon, using the same centre crop
                // and GlideRoundTransform (argument 4) as above.
                Glide.with(TEApp.sApplicationContext).load((uiProperty.thumbImagePath))
                        .placeholder(R.mipmap.te_magic_icon_null)
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 4))
                        .into(holder.tePanelItemIcon);
            }else {
                // A path that is not a URL is taken relative to the resource root. If that file is
                // missing, nothing loads and the icon stays empty after the clear above.
                String path = XmagicResParser.getResPath() + uiProperty.thumbImagePath;
                LogUtils.d("path","path:"+path);
                if (new File(path).exists()) {
                    LogUtils.d("path","file  exists");
                    Glide.with(TEApp.sApplicationContext).load(path).into(holder.tePanelItemIcon);

                }
            }
        }

        holder.itemView.setOnClickListener(this);
        // The gray foreground overlay is hidden for every row.
        holder.tePanelItemForegroundView.setVisibility(View.GONE);
        // Both branches set text colour, typeface and background, so a recycled holder never keeps
        // the other state's look.
        if (isSelected(uiProperty)) {
            holder.tePanelItemLabel.setTextColor(resources.getColor(R.color.te_beauty_color_main_color));
            holder.tePanelItemLabel.setTypeface(null, Typeface.BOLD);
            holder.tePanelItemIcon.setBackground(resources.getDrawable(R.drawable.te_beauty_panel_item_checked_bg));
        } else {
            holder.tePanelItemLabel.setTextColor(resources.getColor(R.color.te_beauty_color_FFFFFFFF));
            holder.tePanelItemLabel.setTypeface(null, Typeface.NORMAL);
            holder.tePanelItemIcon.setBackground(resources.getDrawable(R.drawable.te_beauty_panel_item_unchecked_bg));
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag set in onBindViewHolder; selectedPosition changes only when a listener
            // exists.
            selectedPosition = (int) v.getTag();
            XmagicUIProperty<XmagicProperty.XmagicPropertyValues> te_property = getItem(selectedPosition);

            mListener.onItemClick(te_property);
        }
    }

    /**
     * Forwards a property to the same listener a row tap uses, without touching selectedPosition
     * or the list.
     */
    public void setRadioButtonClick(XmagicUIProperty<?> te_property) {
        if (mListener != null) {
            mListener.onItemClick(te_property);
        }
    }

    public void setProperties(List<XmagicUIProperty<?>> properties, boolean scroll) {
        this.properties = properties;
        // Index of the first item whose isSelected is true, or 0 when none is, or when the list is
        // null or empty.
        selectedPosition = getSelectedUIPropertyPosition(properties);
        TEBeautyImpl.getCurrentMaps();
        notifyDataSetChanged();
        if (scroll) {
            scrollToPosition(selectedPosition);
        }
    }

    /**
     * position should lie within the current list; the shared scroller animates the scroll.
     */
    public void scrollToPosition(int position) {
        linearSmoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(linearSmoothScroller);
    }

    public void notifyItemChanged() {
        // Rebinds only the last clicked row, or a new list's selected row. A row whose selection
        // changed elsewhere is not refreshed by this call.
        notifyItemChanged(selectedPosition);
    }

    private boolean isSelected(XmagicUIProperty uiProperty) {
        return uiProperty.isSelected;
    }

    private int getSelectedUIPropertyPosition(List<XmagicUIProperty<?>> uiProperties) {
        if (uiProperties == null || uiProperties.size() == 0) {
            return 0;
        }
        // The scan stops at the first selected item and skips null entries. Example: flags [false,
        // true, true] give 1.
        for (int i = 0, size = uiProperties.size(); i < size; i++) {
            XmagicUIProperty<?> uiProperty = uiProperties.get(i);
            if (uiProperty != null && uiProperty.isSelected) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Caches the three child views, looked up once per inflated row, so binding does not search
     * the view tree again.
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
            tePanelItemIcon =  itemView.findViewById(R.id.te_panel_view_item_layout_icon);
            tePanelItemForegroundView = itemView.findViewById(R.id.te_panel_view_item_layout_foreground_gray);
        }
    }


    /**
     * 子项点击事件的回调接口
     */
    public interface TERecycleViewItemClickListener {
        /**
         * Called with the tapped row's property from onClick, or with whatever property
         * setRadioButtonClick receives.
         */
        void onItemClick(XmagicUIProperty<?> uiProperty);
    }
}
