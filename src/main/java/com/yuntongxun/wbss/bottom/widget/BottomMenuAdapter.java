/*
 * Supplies a HorizontalScrollMenu with its item labels and icon resource ids from two arrays, and
 * with an empty list of content views. Each page change is passed on to a MenuSelectCallBack as a
 * plain index.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.view.View;

import com.yuntongxun.wbss.bottom.widget.horizontalscrollmenu.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类似ListView中实现BaseAdapter
 */
public class BottomMenuAdapter extends BaseAdapter {

    private MenuSelectCallBack callBack;
    private String[] titles;
    private Integer[] resIds;

    public BottomMenuAdapter(String[] titles,  Integer[] resIds,MenuSelectCallBack callBack) {
        this.titles = titles;
        this.resIds = resIds;
        this.callBack = callBack;
    }

    @Override
    public List<String> getMenuItems() {
        // Arrays.asList wraps the array in a fixed-size list, so items cannot be added or removed
        // through it.
        return Arrays.asList(titles);
    }

    @Override
    public List<Integer> getMenuItemIds() {

        return Arrays.asList(resIds);
    }

    @Override
    public List<View> getContentViews() {
        // A new empty list is returned on each call.
        return new ArrayList<>();
    }

    @Override
    public void onPageChanged(int select, boolean isSetCurrent) {
        // isSetCurrent is not checked, so every page change reaches menuSelect with its index.
        callBack.menuSelect(select);
    }

}
