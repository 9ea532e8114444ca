/*
 * Shows a full-width popup list of states taken verbatim from a string-array resource and reports
 * the text of the tapped entry. The adapter receives the list together with stateValue and
 * defaultPosition and handles how rows are displayed. A tap notifies OnCheckListener.onCheck,
 * marks the row in the adapter and dismisses the popup, which then fires onDismissListener.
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
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.ui.adapter.StateSelectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StateSelectWindow {

    private final LinearLayoutManager linearLayoutManager;
    private final StateSelectAdapter adapter;
    Context context;
    PopupWindow popupWindow;
    RecyclerView recyclerView;
    OnCheckListener onCheckListener;
    OnShowListener onShowListener;
    /**
     * Resource entries copied unchanged into a mutable list; positions match adapter rows.
     */
    List<String> listData;
    private int deviceWidth;

    /**
     * arrayId must name a string-array resource. stateValue and defaultPosition go straight to the
     * adapter and are not used anywhere else in this class.
     */
    public StateSelectWindow(Context mCtx,
                             int arrayId, int stateValue, int defaultPosition) {
        this.context = mCtx;

        deviceWidth = DeviceUtils.getDeviceWidth(mCtx);

        View container = LayoutInflater.from(mCtx).inflate(R.layout.state_select_window, null);
        // Full device width and focusable, so the popup receives input while shown. A tap outside
        // closes it and triggers onDismissListener.
        popupWindow = new PopupWindow(container, deviceWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);  //点击外部消失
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

        // Must come before the adapter is created, since the adapter is built on listData.
        initData(arrayId);
        adapter = new StateSelectAdapter(mCtx, R.layout.state_select_item,
                listData, stateValue, defaultPosition);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reports the raw entry text before dismiss(), so onCheck reaches the listener
                // ahead of onDismissListener. No ':' split is applied to the text.
                if (onCheckListener != null) {
                    onCheckListener.onCheck(listData.get(position));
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
     * Arrays.asList wraps the resource array, and addAll copies its entries into the new
     * ArrayList.
     */
    private void initData(int arrayId) {
        listData = new ArrayList<>();
        String[] stateArrays = context.getResources().getStringArray(arrayId);
        listData.addAll(Arrays.asList(stateArrays));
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
        void onCheck(String s);

        void onDismissListener();
    }

    public interface OnShowListener {
        void onShow();
    }
}
