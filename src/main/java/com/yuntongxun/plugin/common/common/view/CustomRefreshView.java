package com.yuntongxun.plugin.common.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.live.common.R;

/**
 * A list that reloads when pulled down and asks for the next page when scrolled to its end; it
 * shows a text instead of the list when it is empty or loading failed.
 */
public class CustomRefreshView extends FrameLayout {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final TextView mStateView;
    private OnLoadListener mListener;
    private boolean mLoadMoreEnable = true;
    private boolean mLoading;
    private boolean mNoMore;

    public CustomRefreshView(Context context) {
        this(context, null);
    }

    public CustomRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStateView = new TextView(context);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setVisibility(GONE);
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mNoMore = false;
            if (mListener != null) {
                mListener.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mLoadMoreEnable && !mLoading && !mNoMore && mListener != null
                        && !recyclerView.canScrollVertically(1)) {
                    mLoading = true;
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        mStateView.setVisibility(GONE);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /** Loading ended: the spinner stops and the next page may be asked for. */
    public void complete() {
        mLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /** There are no more pages. */
    public void onNoMore() {
        mNoMore = true;
        mLoading = false;
    }

    /** Loading a page failed; scrolling to the end asks for it again. */
    public void onError() {
        mLoading = false;
    }

    /** Shows the text instead of the list. */
    public void setEmptyView(String text) {
        mStateView.setText(text);
        mStateView.setVisibility(VISIBLE);
    }

    /** Shows that loading failed, instead of the list. */
    public void setErrorView() {
        mStateView.setText(R.string.ytx_load_failed);
        mStateView.setVisibility(VISIBLE);
    }
}
