/*
 * Shows a profile summary strip of four equal-width tabs: a task tab with an icon and an unclaimed
 * badge, then counts for rewards given, gifts received and usable points. A thin divider follows
 * the task tab. init builds everything once from the constructors, and each tab's root view
 * carries an int tag that onClick maps to one callback of the nested OnClickListener. The count
 * setters pass a numeric string through setFormatNumberText, which splits the formatted value into
 * a number and an optional unit label.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLNumberFormat;

/**
 * 个人中心 积分
 */
public class ProfileIntegralView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ProfileIntegralView";

    private TabIntegralHolder mIntegralCountView;
    private TabIntegralHolder mExceptionalCountView;
    private TabIntegralHolder mRecGiftView;
    private TabImageHolder mIntegeralTask;


    public ProfileIntegralView(Context context) {
        super(context);
        init();
    }

    public ProfileIntegralView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileIntegralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // All tabs sit in an inner horizontal row added to this layout, so its padding and
        // background frame the whole strip.
        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setGravity(Gravity.CENTER);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabLayout.setPadding(0,
                (int) DeviceUtils.dipToPx(getContext(), 8),
                0,
                (int) DeviceUtils.dipToPx(getContext(), 8));
        tabLayout.setBackgroundResource(R.drawable.rlytx_profile_integral_bg);

        // Tabs are inflated against this view, not tabLayout, without being attached, and are then
        // added to tabLayout with their own params.
        mIntegeralTask = createTabImageView(PERSON_INFO_TASK, this);
        mIntegeralTask.summaryView.setText(R.string.rlytx_integral_task);
        // Each of the four tabs has width 0 and weight 1, so they split the row equally. The
        // divider takes its fixed 1dp outside that share.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.BOTTOM;
        tabLayout.addView(mIntegeralTask.rootView, lp);

        View line = new View(getContext());
        // The divider height is 38sp plus 6dp, converted to pixels. Its margins of 2 are raw
        // pixels, not dp.
        final float height = DeviceUtils.spTpPx(getContext(), 38) + DeviceUtils.dipToPx(getContext(), 6);
        lp = new LayoutParams((int) DeviceUtils.dipToPx(getContext(), 1), (int) height);
        lp.topMargin = 2;
        lp.bottomMargin = 2;
        lp.leftMargin = 2;
        line.setBackgroundResource(R.color.rlytx_interval_line);
        lp.rightMargin = 2;
        tabLayout.addView(line, lp);

        // Count tabs start at "0" with the unit hidden until a setter supplies a value.
        TabIntegralHolder holder = createTabView(PERSON_INFO_EXCEPTIONAL, this);
        holder.titleView.setText("0");
        holder.unitView.setVisibility(View.INVISIBLE);
        holder.summaryView.setText(R.string.rlytx_integral_exceptional);
        lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.BOTTOM;
        tabLayout.addView(holder.rootView, lp);
        mExceptionalCountView = holder;

        holder = createTabView(PERSON_INFO_GIFT, this);
        holder.titleView.setText("0");
        holder.unitView.setVisibility(View.INVISIBLE);
        holder.summaryView.setText(R.string.rlytx_integral_gift_count);
        lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.BOTTOM;
        tabLayout.addView(holder.rootView, lp);
        mRecGiftView = holder;

        holder = createTabView(PERSON_INFO_USEFUL, this);
        holder.titleView.setText("0");
        holder.unitView.setVisibility(View.INVISIBLE);
        holder.summaryView.setText(R.string.rlytx_my_integral_text_useful);
        // Unlike the other tabs, the usable-points tab removes any compound drawables from its
        // summary text and uses a different text color.
        holder.summaryView.setCompoundDrawables(null, null, null, null);
        holder.summaryView.setTextColor(getContext().getResources().getColor(R.color.empty_txt_color));
        lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.gravity = Gravity.BOTTOM;
        tabLayout.addView(holder.rootView, lp);
        mIntegralCountView = holder;

    }

    /**
     * Tab ids are stored as view tags and matched in onClick, so the four values must stay
     * distinct from one another.
     */
    static final int PERSON_INFO_GIFT = 4;

    private static final int PERSON_INFO_TASK = 5;

    private static final int PERSON_INFO_USEFUL = 2;

    private static final int PERSON_INFO_EXCEPTIONAL = 1;

    public void setExceptionalCount(String count) {
        setFormatNumberText(mExceptionalCountView, count);
    }

    public void setIntegralCount(String count) {
        setFormatNumberText(mIntegralCountView, count);
    }

    public void setRecGiftCount(String count) {
        setFormatNumberText(mRecGiftView, count);
    }

    /**
     * Parses count to a long, passing 0 as the fallback argument, formats it, then treats "_" as
     * the split between number and unit. A result without "_" hides the unit, while "a_b" shows a
     * as the number and b as the unit. String.split drops trailing empty parts, so "a_" yields one
     * part and the unit keeps its previous text and visibility.
     */
    private void setFormatNumberText(TabIntegralHolder holder, String count) {
        if (holder == null) {
            return;
        }
        long longValue = BackwardSupportUtil.getLong(count, 0);
        final String formatValue = RLNumberFormat.format(longValue);
        if (!formatValue.contains("_")) {
            holder.titleView.setText(formatValue);
            holder.unitView.setVisibility(INVISIBLE);
        } else {
            String[] args = formatValue.split("_");
            if (args.length > 0) {
                holder.titleView.setText(args[0]);
            }
            if (args.length > 1) {
                holder.unitView.setText(args[1]);
                holder.unitView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 创建个人中心分类视图项
     */
    private TabIntegralHolder createTabView(int id, ViewGroup parent) {
        TabIntegralHolder holder = new TabIntegralHolder();
        holder.rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.rlytx_single_integral_layout, parent, false);
        holder.titleView = (TextView) holder.rootView.findViewById(android.R.id.title);
        holder.summaryView = (TextView) holder.rootView.findViewById(android.R.id.summary);
        holder.unitView = (TextView) holder.rootView.findViewById(R.id.rlytx_unit);
        // The int id is autoboxed into the tag, which is why onClick tests for Integer.
        holder.rootView.setTag(id);
        holder.rootView.setOnClickListener(this);
        return holder;
    }

    static class TabIntegralHolder {

        View rootView;

        TextView titleView;

        TextView summaryView;

        TextView unitView;

        /**
         * True once the root view has been inflated.
         */
        public boolean isReady() {
            return rootView != null;
        }
    }

    /**
     * 创建个人中心分类视图项
     */
    private TabImageHolder createTabImageView(int id, ViewGroup parent) {
        // Uses the same wiring as createTabView, but with a task icon and an unclaimed-badge image
        // instead of number and unit texts.
        TabImageHolder holder = new TabImageHolder();
        holder.rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.rlytx_single_image_layout, parent, false);
        holder.summaryView = (TextView) holder.rootView.findViewById(android.R.id.summary);
        holder.icon = (ImageView) holder.rootView.findViewById(R.id.iv_integral);
        holder.iconUnclaimed = (ImageView) holder.rootView.findViewById(R.id.iv_integral_unclaimed);
        holder.rootView.setTag(id);
        holder.rootView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag, or with an id outside the four known ones, are ignored.
        // Each known id calls its callback only when a listener has been set.
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            Integer id = (Integer) tag;
            if (id.intValue() == PERSON_INFO_TASK) {
                if (onClickItemListener != null) {
                    onClickItemListener.onIntegeralClick();
                }
            } else if (id.intValue() == PERSON_INFO_EXCEPTIONAL) {
                if (onClickItemListener != null) {
                    onClickItemListener.onRewardTotalClick();
                }
            } else if (id.intValue() == PERSON_INFO_USEFUL) {
                if (onClickItemListener != null) {
                    onClickItemListener.onIntegeralUsableClick();
                }
            } else if (id.intValue() == PERSON_INFO_GIFT) {
                if (onClickItemListener != null) {
                    onClickItemListener.onGiftClick();
                }
            }
        }
    }

    /**
     * Within this class, OnClickListener names the nested interface below, not
     * View.OnClickListener. That is why the implements clause spells out the View one.
     */
    private OnClickListener onClickItemListener;

    public OnClickListener getOnClickItemListener() {
        return onClickItemListener;
    }

    public void setOnClickItemListener(OnClickListener onClickListener) {
        this.onClickItemListener = onClickListener;
    }

    /**
     * Callbacks for the four tabs, one for each tag id.
     */
    public interface OnClickListener {

        /**
         * 收礼礼物
         */
        void onGiftClick();


        /**
         * 累计打赏
         */
        void onRewardTotalClick();

        /**
         * 积分任务
         */
        void onIntegeralClick();

        /**
         * 可用积分
         */
        void onIntegeralUsableClick();

    }

    /**
     * Any positive count shows the badge on the task tab. Zero or a negative count hides it with
     * GONE, which also removes it from layout.
     */
    public void chagneUnclaimedState(int unclaimedCount) {
        if (mIntegeralTask != null && mIntegeralTask.iconUnclaimed != null) {
            if (unclaimedCount > 0) {
                mIntegeralTask.iconUnclaimed.setVisibility(View.VISIBLE);
            } else {
                mIntegeralTask.iconUnclaimed.setVisibility(View.GONE);
            }
        }
    }

    static class TabImageHolder {

        View rootView;

        TextView summaryView;

        ImageView icon;

        ImageView iconUnclaimed;

        public boolean isReady() {
            return rootView != null;
        }
    }
}
