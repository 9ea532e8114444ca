/*
 * Builds a vertical layout with a sideways-scrolling row of tappable text items on top and a frame
 * below for the selected item's content. setAdapter must come first: it fills the row from the
 * adapter's titles and icons. A tap runs select, which marks that item, swaps the frame's child
 * for the adapter's matching content view and reports the index through onPageChanged. The items
 * list mirrors the row's children in order, so an index names the same item in every method.
 */
package com.yuntongxun.wbss.bottom.widget.horizontalscrollmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of menu items (icon over title) that scrolls sideways, with the selected item's content
 * view, if the adapter gives any, shown below the row.
 */
public class HorizontalScrollMenu extends LinearLayout {

    private final LinearLayout row;
    private final FrameLayout content;
    private final List<TextView> items = new ArrayList<>();
    private BaseAdapter adapter;
    private boolean swiped = true;

    public HorizontalScrollMenu(Context context) {
        this(context, null);
    }

    public HorizontalScrollMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        scroll.addView(row);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Whether the content views may be changed by swiping across them. */
    public void setSwiped(boolean swiped) {
        this.swiped = swiped;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        row.removeAllViews();
        items.clear();
        List<String> titles = adapter.getMenuItems();
        List<Integer> icons = adapter.getMenuItemIds();
        // Each item gets an equal share of the screen width, as if at most five fit. A 1080 px
        // screen with 3 titles gives 360 px each; with 8 titles each gets 216 px, so the row is
        // wider than the screen and scrolls. With no titles the divisor is 1 and the loop adds
        // nothing.
        int width = getResources().getDisplayMetrics().widthPixels / Math.max(1, Math.min(5, titles.size()));
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(titles.get(i));
            // Icons are matched by position, so titles past the end of a shorter or null icon list
            // stay text only.
            if (icons != null && i < icons.size()) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, icons.get(i), 0, 0);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index, false);
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            items.add(item);
        }
    }

    private void select(int index, boolean bySetCurrent) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == index);
        }
        // The old child is removed before the new one is added, which also lets the adapter hand
        // back the same view again, since a view can only have one parent.
        content.removeAllViews();
        List<View> views = adapter.getContentViews();
        if (views != null && index < views.size()) {
            content.addView(views.get(index));
        }
        adapter.onPageChanged(index, bySetCurrent);
    }

    public void setMenuItemRes(int index, String text, int resId) {
        // Out-of-range indexes are ignored rather than thrown, and the new icon replaces any old
        // one above the text.
        if (index < 0 || index >= items.size()) {
            return;
        }
        TextView item = items.get(index);
        item.setText(text);
        item.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setMenuSelectedChange(int index, boolean selected) {
        if (index >= 0 && index < items.size()) {
            items.get(index).setSelected(selected);
        }
    }
}
