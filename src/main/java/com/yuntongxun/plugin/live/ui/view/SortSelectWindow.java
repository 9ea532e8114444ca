/*
 * Shows a narrow popup list of sort options read from a string-array resource and reports the
 * label and value of the tapped option. Each array entry is split at ':' into a display label and
 * a value, and the two are kept in parallel lists with matching indexes. A tap notifies
 * OnCheckListener.onCheck, marks the row in the adapter and dismisses the popup, which in turn
 * fires onDismissListener.
 */
package com.yuntongxun.plugin.live.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.ui.adapter.SortSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortSelectWindow {

    private final LinearLayoutManager linearLayoutManager;
    private final SortSelectAdapter adapter;
    Context context;
    PopupWindow popupWindow;
    RecyclerView recyclerView;
    OnCheckListener onCheckListener;
    OnShowListener onShowListener;
    /**
     * Display labels, one per array entry; this is the list the adapter shows.
     */
    List<String> listData;
    /**
     * Values parallel to listData at the same index. A value is empty when its entry has no text
     * after a ':'.
     */
    List<String> listDataValue;
    private int deviceWidth;

    /**
     * arrayId must name a string-array resource. initData has to run before the adapter is built,
     * because the adapter is handed listData.
     */
    public SortSelectWindow(Context mCtx, int arrayId) {
        this.context = mCtx;

        deviceWidth = DeviceUtils.getDeviceWidth(mCtx);

        View container = LayoutInflater.from(mCtx).inflate(R.layout.sort_select_window, null);
        // The width is a fifth of the device width, e.g. 216px on a 1080px-wide screen. The popup
        // is focusable, so it takes input while shown, and a tap outside dismisses it.
        popupWindow = new PopupWindow(container, (int) (deviceWidth * 0.2), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(30);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onCheckListener != null) {
                    onCheckListener.onDismissListener();
                }
            }
        });

        recyclerView = container.findViewById(R.id.re_list);

        linearLayoutManager = new LinearLayoutManager(mCtx, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        initData(arrayId);
        adapter = new SortSelectAdapter(mCtx, R.layout.sort_select_item, listData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Called before dismiss(), so onCheck reaches the listener ahead of
                // onDismissListener.
                if (onCheckListener != null) {
                    onCheckListener.onCheck(listData.get(position), listDataValue.get(position));
                }
                adapter.setCheckPosition(position);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Splits each entry on the regex ':'. For example, "Newest:time" gives label "Newest" and
     * value "time", and "a:b:c" keeps only "a" and "b". Both "a:" and "a" give value "", because
     * split drops trailing empty strings.
     */
    private void initData(int arrayId) {
        listData = new ArrayList<>();
        listDataValue = new ArrayList<>();
        String[] sortArrays = context.getResources().getStringArray(arrayId);
        for (String sortItem : sortArrays) {
            LogUtil.d("string array:%s", sortItem);
            String[] vals = sortItem.split(":");
            listData.add(vals[0]);
            listDataValue.add(vals.length > 1 ? vals[1] : "");
        }
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
            if (onShowListener != null) {
                onShowListener.onShow();
            }
        }
    }

    public void setAnimationStyle(int animationStyle) {
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(animationStyle);
        }
    }

    public void update() {
        if (popupWindow != null) {
            popupWindow.update();
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnCheckListener {
        /**
         * s is the label and se is the matching value, which may be empty.
         */
        void onCheck(String s, String se);

        void onDismissListener();
    }

    public interface OnShowListener {
        void onShow();
    }
}
