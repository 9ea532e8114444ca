/*
 * Footer view for a list that shows one of three panels inside a root layout: a loading indicator,
 * an empty tip, or a tap-to-load prompt. The layout is inflated once at construction. After that,
 * switchMode toggles panel visibility. A tap on the prompt is forwarded to whichever listener is
 * set at that moment.
 */
package com.yuntongxun.plugin.common.adapter.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.live.common.R;

/**
 * 加载更多 View
 *
 */
public class LoadMoreView extends RelativeLayout {


    /**
     * Mode values are 1, 2, 3 and 4. switchMode matches them by equality, so they are not combined
     * as bit flags.
     */
    public static final int MODE_NONE = 1;
    public static final int MODE_LOAD = 1 << 1;
    public static final int MODE_EMPTY = 3;
    public static final int MODE_CLICK_LOAD = 4;

    private OnClickLoadMoreListener clickLoadMoreListener;

    private LinearLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private TextView emptyTipTv;
    private LinearLayout clickLoadingLayout;

    public RelativeLayout rootLayout;

    private Context mContext;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Runs after super so that inflation and findViewById act on a fully constructed view.
        initView();

    }

    private void initView(){
        // attachToRoot is true, so the inflated children become children of this view and the
        // lookups below find them.
        LayoutInflater.from(mContext).inflate(R.layout.ytx_load_more_view,this,true);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        emptyTipTv = (TextView) findViewById(R.id.empty_tip_tv);

        clickLoadingLayout = (LinearLayout) findViewById(R.id.click_loading_layout);
        // The listener field is read at click time, so a listener set after construction still
        // takes effect; with none set, the tap is ignored.
        clickLoadingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLoadMoreListener != null) {
                    clickLoadMoreListener.onClickLoadMore();
                }
            }
        });
    }
    /**
     * Each visible mode sets all three panels, so exactly one shows. Any unlisted value leaves
     * every view unchanged.
     */
    public void switchMode(int mode) {
        switch (mode) {
            case MODE_CLICK_LOAD:
                rootLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                clickLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case MODE_EMPTY:
                rootLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                clickLoadingLayout.setVisibility(View.GONE);
                break;
            // Only the root is hidden and the child panels keep their visibility; the next visible
            // mode resets all of them.
            case MODE_NONE:
                rootLayout.setVisibility(View.GONE);
                break;
            case MODE_LOAD:
                rootLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                clickLoadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The text appears only while MODE_EMPTY is shown.
     */
    public void setEmptyTip(String tip) {
        emptyTipTv.setText(tip);
    }

    public void setClickLoadMoreListener(OnClickLoadMoreListener clickLoadMoreListener) {
        this.clickLoadMoreListener = clickLoadMoreListener;
    }

    public interface OnClickLoadMoreListener {
        void onClickLoadMore();
    }
}
