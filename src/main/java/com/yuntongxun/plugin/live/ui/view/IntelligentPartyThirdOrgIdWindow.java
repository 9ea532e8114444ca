/*
 * Shows a popup, 70% of the device width, that lists OrgItems as wrapping rows in a RecyclerView
 * with a FlexboxLayoutManager; the default org id is handed to the adapter. A tap on an item,
 * through either the adapter's generic item click or its own ItemClickListener, looks up the item
 * in the list by index. It then reports that item to OnSearchListener.onSearch with the window's
 * position and the item index. Showing the popup calls showBottomView, and every dismissal calls
 * onDismissListener with an empty message.
 */
package com.yuntongxun.plugin.live.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.OrgItem;
import com.yuntongxun.plugin.live.ui.adapter.OrganizationOrgIdSelectAdapter;

import java.util.List;

public class IntelligentPartyThirdOrgIdWindow {

    /**
     * Only handed to the adapter at construction.
     */
    private String orgIdDefault;
    private List<OrgItem> classify ;
    OnSearchListener onSearchListener;

    private  RecyclerView recyclerView;
    private  FlexboxLayoutManager manager;
    private OrganizationOrgIdSelectAdapter adapter;
    Context context;


     PopupWindow popupWindow;
     private int deviceWidth;

    private FrameLayout frameEmpty;
    /**
     * Index of the parent item, fixed at construction and returned to the listener as
     * parentPosition.
     */
    private int position;

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public IntelligentPartyThirdOrgIdWindow(Context context, List<OrgItem> classify, int position , String orgIdDefault) {
        this.context = context;
        this.position = position;
        this.classify = classify;
        this.orgIdDefault = orgIdDefault;
        deviceWidth = DeviceUtils.getDeviceWidth(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.intelligent_party_third_item_filter, null);
        // The popup is focusable and touchable outside, so a tap outside it closes it.
        popupWindow = new PopupWindow(inflate, (int) (deviceWidth * 0.7), ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(2);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(onSearchListener!=null){
                   onSearchListener.onDismissListener("");

                }

            }
        });
        frameEmpty = inflate.findViewById(R.id.frame_empty);
        frameEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report for this close comes from the OnDismissListener set above, which
                // fires when the popup was showing.
                IntelligentPartyThirdOrgIdWindow.this.dismiss();
                if(onSearchListener!=null&&popupWindow==null){

                    onSearchListener.onDismissListener("");
                }
            }
        });
        recyclerView = inflate.findViewById(R.id.re_list);
        // Items run left to right and wrap onto new rows when a row is full.
        manager = new FlexboxLayoutManager(context);
        //设置主轴排列方式
        manager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        manager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(manager);
        // The adapter is built on the same list, so adapter positions index straight into
        // classify.
        adapter = new OrganizationOrgIdSelectAdapter(context, R.layout.intelligent_party_orgid_item, classify, orgIdDefault);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The parameter position shadows the field, so the window's own index is read
                // through IntelligentPartyThirdOrgIdWindow.this.position.
                OrgItem clickOrgItem = classify.get(position);
                if(clickOrgItem!=null&&onSearchListener!=null){
                    onSearchListener.onSearch(clickOrgItem,IntelligentPartyThirdOrgIdWindow.this.position  , position );
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns false, so a long press is not consumed.
                return false;
            }
        });

        adapter.setItemClickListener(new OrganizationOrgIdSelectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(OrgItem orgItem, int position) {
                // The orgItem argument is not used; the item is read again from classify at the
                // same index, so both click paths report the same way.
                OrgItem clickOrgItem = classify.get(position);
                if(clickOrgItem!=null&&onSearchListener!=null){
                    onSearchListener.onSearch(clickOrgItem,IntelligentPartyThirdOrgIdWindow.this.position  , position );
                }
            }
        });
    }



    public  void showAtLocation(View parent, int gravity, int x, int y ) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        // The listener is told after the popup is shown.
        if(onSearchListener!=null){

            onSearchListener.showBottomView();
        }
    }


    /**
     * 设置动画
     */
    public  void setAnimationStyle(int animationStyle) {
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(animationStyle);
        }
    }

    /**
     * 刷新方法
     */
    public  void update() {
        if (popupWindow != null) {
            popupWindow.update();
        }
    }

    /**
     * 关闭popupWindow
     */
    public  void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    public  interface  OnSearchListener{
        /**
         * parentPosition is the position given to the constructor; itemPosition is the index of
         * the tapped item in the list.
         */
        void onSearch(OrgItem clickOrgItem, int parentPosition, int itemPosition);
        void onDismissListener( String  msg);

        void showBottomView();
    }

    public  interface  OnShowListener{
         void onShow();
    }
}
