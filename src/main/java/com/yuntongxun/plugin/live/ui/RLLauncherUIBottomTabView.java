/*
 * Draws a three-item bottom tab bar (home, living, mine) and turns taps into index callbacks for a
 * registered listener. A tap on a different tab is dispatched at once. A re-tap on home is held
 * for 300 ms through a Handler, so a second tap inside that window cancels it as a double tap.
 * dispatchTabClick turns the 1-based tag into the index the listener receives, and onTabSelect
 * repaints the highlight and resets the tap state when the page changes.
 */
package com.yuntongxun.plugin.live.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

public class RLLauncherUIBottomTabView extends LinearLayout {

    private static final String TAG = "RongXin.RXLauncherUIBottomTabView";


    public static final int INDEX_HOME = 1;
    public static final int INDEX_LIVING= 2;
    public static final int INDEX_SETTING = 3;

    /**
     * Receives dispatched clicks; while null, taps only update the tap state and log.
     */
    private OnUITabViewClickListener rootView;

    private TabViewHolder mLinkUpTabView;
    private TabViewHolder mWorkTabView;
    private TabViewHolder mSettingTabView;

    /**
     * Time and tag of the last tap, read by the double-tap check. The index starts at -1, so the
     * first tap on any tab is dispatched at once.
     */
    private long mClickTime = 0L;
    private int mCurrentSlideIndex = -1;

    public RLLauncherUIBottomTabView(Context context) {
        super(context);
        init();
    }

    public RLLauncherUIBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RLLauncherUIBottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.rlytx_tab_layout, this);
        TabViewHolder tv = createTabView(RLLauncherUIBottomTabView.INDEX_HOME,
                R.id.home_ll, R.id.tab_home_iv, R.id.tab_home_tv);
        tv.mTabDesc.setText(getContext().getString(R.string.rlytx_launcher_tab_title_home));
        tv.mTabDesc.setTextColor(getResources().getColor(R.color.rlytx_live_color_red));
        tv.mTabIconView.setImageResource(R.drawable.rlytx_tab_icon_home_selected);
        mLinkUpTabView = tv;

        TabViewHolder mt = createTabView(RLLauncherUIBottomTabView.INDEX_LIVING,
                R.id.live_ll, R.id.tab_live_iv, R.id.tab_live_tv);
        mt.mTabDesc.setText(getContext().getString(R.string.rlytx_launcher_tab_title_start_living));
        mt.mTabDesc.setTextColor(getResources().getColor(R.color.ytx_tab_normal_color));
        mt.mTabIconView.setImageResource(R.drawable.rlytx_tab_icon_living);
        mWorkTabView = mt;

        TabViewHolder st = createTabView(RLLauncherUIBottomTabView.INDEX_SETTING,
                R.id.mine_ll, R.id.tab_mine_iv, R.id.tab_mine_tv);
        st.mTabDesc.setText(getContext().getString(R.string.rlytx_launcher_tab_title_mine));
        st.mTabDesc.setTextColor(getResources().getColor(R.color.ytx_tab_normal_color));
        st.mTabIconView.setImageResource(R.drawable.rlytx_tab_icon_mine_normal);
        mSettingTabView = st;
    }

    static class TabViewHolder {
        ImageView mTabIconView;
        TextView mTabDesc;
        ImageView mTabUnreadTips;
        View rootView;

        public boolean isReady() {
            return rootView != null;
        }
    }

    private TabViewHolder createTabView(int i, int rootId, int iconId, int descId) {
        TabViewHolder tv = new TabViewHolder();
        tv.rootView = findViewById(rootId);
        tv.mTabIconView = (ImageView) findViewById(iconId);
        tv.mTabDesc = (TextView) findViewById(descId);
        // The 1-based index is stored as the tag, which onClick reads back.
        tv.rootView.setTag(i);
        tv.rootView.setOnClickListener(mTabViewOnClickListener);
        return tv;
    }

    private View.OnClickListener mTabViewOnClickListener = new View.OnClickListener() {
        // Window in milliseconds within which a second home tap counts as a double tap.
        private final long DOUBLE_CLICK = 300;

        @Override
        public void onClick(View v) {
            int i = ((Integer) v.getTag()).intValue();
            // Double tap: home is already current and the last tap was at most 300 ms ago.
            // Removing message 0 cancels the delayed single-tap dispatch, so a double tap
            // dispatches nothing. For example, taps at 0 and 200 ms schedule a dispatch at 300 ms
            // and then cancel it.
            if (mCurrentSlideIndex == i && i == INDEX_HOME &&
                    (System.currentTimeMillis() - mClickTime <= DOUBLE_CLICK) ) {
                LogUtil.v(TAG, "onMainTabDoubleClick");
                mHandler.removeMessages(0);
                mClickTime = System.currentTimeMillis();
                mCurrentSlideIndex = i;
            } else {
                if (rootView != null) {
                    // A home re-tap more than 300 ms after the last tap is deferred, and control
                    // then falls through to record the tap below.
                    if (i == INDEX_HOME && mCurrentSlideIndex == INDEX_HOME) {
                        LogUtil.v(TAG, "do double click check");
                        mHandler.sendEmptyMessageDelayed(0, DOUBLE_CLICK);
                    } else {
                        LogUtil.v(TAG, "directly dispatch tab click event");
                        mClickTime = System.currentTimeMillis();
                        mCurrentSlideIndex = i;
                        dispatchTabClick(i);
                        return;
                    }
                }
                mClickTime = System.currentTimeMillis();
                mCurrentSlideIndex = i;
                LogUtil.w(TAG, "on tab click, index " + v.getTag() + ", but listener is null");
            }
        }
    };

    /**
     * Created without a Looper, so it posts to the looper of the thread that builds the view;
     * every message it handles dispatches a home click.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.v(TAG, "onMainTabClick");
            dispatchTabClick(INDEX_HOME);
        }
    };

    private void dispatchTabClick(Integer integer) {
        LogUtil.v(TAG, "dispatchTabClick index " + integer);
        if (rootView != null) {
            // Tags 1, 2 and 3 become 0, Integer.MAX_VALUE and 2; the living tab's 0-based index 1
            // is replaced by Integer.MAX_VALUE.
            integer -= 1;
            if (integer == 1) {
                integer = Integer.MAX_VALUE;
            }
            rootView.onTabClick(integer);
        }
    }

    public interface OnUITabViewClickListener {
        void onTabClick(int index);
    }

    public void setOnUITabViewClickListener(OnUITabViewClickListener rootView) {
        this.rootView = rootView;
    }

    protected int mToSlideIndex = 0;

    public final void onTabScrolled(int from, float percent) {
        int abs = Math.abs(mToSlideIndex - from);
        LogUtil.d(TAG, "onTabScrolled position " + from + " , offset " + percent);
    }
    public final void onTabSelect(int index) {
        LogUtil.d(TAG, "onTabSelect index " + index);
        mToSlideIndex = index;
        // Index 0 highlights home and any other index highlights mine; the living tab keeps its
        // normal look in both cases.
        if (index == 0) {
            mLinkUpTabView.mTabIconView.setImageResource(R.drawable.rlytx_tab_icon_home_selected);
            mLinkUpTabView.mTabDesc.setTextColor(getResources().getColor(R.color.rlytx_live_color_red));
            mWorkTabView.mTabIconView.setImageResource(R.drawable.rlytx_tab_icon_living);
            mWorkTabView.mTabDesc.setTextColor(getResources().getColor(R.color.ytx_tab_normal_color));
            mSettingTabView.mTabIconView.setImageResource(R.drawable.rlytx_tab_icon_mine_normal);
            mSettingTabView.mTabDesc.setTextColor(getResources().getColor(R.color.ytx_tab_normal_color));
        } else {
            mLinkUpTabView.mTabIconView.setImageResource(R.drawable.rlytx_tab_icon_home_normal);
            mLinkUpTabView.mTabDesc.setTextColor(getResources().getColor(R.color.ytx_tab_normal_color));
            mWorkTabView.mTabIconView.setImageResource(R.drawable.rlytx_tab_icon_living);
            mWorkTabView.mTabDesc.setTextColor(getResources().getColor(R.color.ytx_tab_normal_color));
            mSettingTabView.mTabIconView.setImageResource(R.drawable.rlytx_tab_icon_mine_selected);
            mSettingTabView.mTabDesc.setTextColor(getResources().getColor(R.color.rlytx_live_color_red));
        }

        mClickTime = System.currentTimeMillis();
        // This index is stored as given and later compared with the 1-based click tags. For
        // example, after onTabSelect(0) it is 0, so the next home tap is dispatched at once rather
        // than deferred.
        mCurrentSlideIndex = mToSlideIndex;

    }

}
