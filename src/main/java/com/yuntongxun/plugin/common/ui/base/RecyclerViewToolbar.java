/*
 * LinearLayout that inflates a layout holding a toolbar view and shows that toolbar only while an
 * attached RecyclerView is scrolled away from its top. setRecyclerView installs a single scroll
 * listener. On each scroll-state change it sets the toolbar VISIBLE when the vertical scroll
 * offset is above zero and GONE at zero.
 */
package com.yuntongxun.plugin.common.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.common.R;

/**
 * 显示RecyclerView滚动时的 Toolbar
 *
 */




public class RecyclerViewToolbar extends LinearLayout {
    private static final String TAG = "RongXin.RecyclerViewToolbar";
    public View mToolBar;
    private RecyclerView.OnScrollListener mOnScrollListener;

    public RecyclerViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ytx_recycler_view_toolbar, this, true);
        // The scroll listener uses this view without a null check, so the inflated layout must
        // contain the toolbar id.
        mToolBar = view.findViewById(R.id.toolbar);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // A non-null listener marks an earlier call; later calls are logged and ignored, so a
        // second RecyclerView is never attached.
        if (mOnScrollListener != null) {
            LogUtil.e(TAG, "setRecyclerView should only be called once");
            return;
        }
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                View toolbar = mToolBar;
                // Visibility is checked only on scroll-state changes (drag, settle, idle), not for
                // each scrolled distance, because onScrolled does nothing beyond super.
                if (recyclerView.computeVerticalScrollOffset() > 0) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(mOnScrollListener);
    }
}
