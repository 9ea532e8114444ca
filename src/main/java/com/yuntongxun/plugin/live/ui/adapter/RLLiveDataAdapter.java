/*
 * Binds RLChannel items into recycler rows: convert fills the cover, title, open time, a status
 * badge, optional watch count and anchor/organisation blocks, a start button and a sticky tag. The
 * row views share state held in the adapter. showOrgDetail names the one channel, by live id,
 * whose organisation panel is expanded, and the shared click listener toggles it before calling
 * onAnchorViewClick so the host can rebind rows. enableShowOrgDetail gates the watch-count and
 * anchor/organisation blocks, and the start button appears only once a start listener is set.
 * Badge text and colours come from paired helpers, which send VOD items to separate methods whose
 * result depends on mAdapterType.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.GlideRoundTransform;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLNumberFormat;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;

import java.util.List;

public class RLLiveDataAdapter extends CommonAdapter<RLChannel> {
    private static final String TAG = "RLLiveDataAdapter";
    private Context mContext;
    private Resources mResource;
    /**
     * With ADAPTER_TYPE_MINE the sticky-on-top tag is hidden and VOD rows show their real draft,
     * publish, review or reject state. With ADAPTER_TYPE_NORMAL every VOD row is shown as
     * published.
     */
    public static final int ADAPTER_TYPE_NORMAL = 0;//正常状态
    public static final int ADAPTER_TYPE_MINE = 1;//显示我的直播
    private int mAdapterType;//适配器类型

    public RLChannel getShowOrgDetail() {
        return showOrgDetail;
    }

    public void setShowOrgDetail(RLChannel showOrgDetail) {
        this.showOrgDetail = showOrgDetail;
    }

    /**
     * Channel whose organisation panel (fl_org_info) is expanded, or null for none. Rows are
     * matched to it by live id through isSameChannel, so it survives data reloads as long as the
     * ids stay the same.
     */
    private RLChannel showOrgDetail = null;
    /**
     * Must not be set to null, because convert unboxes it directly in an if condition.
     */
    private Boolean enableShowOrgDetail = false;

    private OnStartLiveRightNowListener listener;

    private OnAnchorViewClickListener onAnchorViewClick;

    public Boolean getEnableShowOrgDetail() {
        return enableShowOrgDetail;
    }

    /**
     * 设置是否显示主播及所属机构信息
     */
    public void setEnableShowOrgDetail(Boolean enableShowOrgDetail) {
        // Only affects rows bound after the call, so already visible rows need rebinding to
        // change.
        this.enableShowOrgDetail = enableShowOrgDetail;
    }

    public interface OnStartLiveRightNowListener {
        void onStartLiveNow(RLChannel channel);
    }
    public interface OnAnchorViewClickListener {
        void onAnchorViewClick();
    }

    /**
     * Resources are cached so that getStateText can read the state string arrays on every bind.
     */
    public RLLiveDataAdapter(Context context, int layoutId, List<RLChannel> data, int adapterType) {
        super(context, layoutId, data, true);
        this.mContext = context;
        mResource = context.getResources();
        this.mAdapterType = adapterType;
    }

    /**
     * Views checked for null below may be left out of the item layout. openTime, tvTitle,
     * tvLiveStatus, ivCover, flOrgInfo, liveStart and tvStickyOnTop are used unchecked, so the
     * layout must contain them.
     */
    @Override
    protected void convert(ViewHolder
                                   holder, RLChannel data, int position) {
        final ImageView ivCover = holder.getView(R.id.iv_cover);
        final TextView tvTitle = holder.getView(R.id.tv_title);
        final TextView tv_living_anchor = holder.getView(R.id.tv_living_anchor);
        final ImageView icon_living_anchor = holder.getView(R.id.icon_living_anchor);
        final TextView tv_org_detail = holder.getView(R.id.tv_org_detail);
        final TextView tvLiveStatus = holder.getView(R.id.live_status);
        final TextView openTime = holder.getView(R.id.rlytx_live_time);
        final FrameLayout flOrgInfo = holder.getView(R.id.fl_org_info);
        final ImageView tvOrgDetailUpindicator = holder.getView(R.id.tv_org_detail_upindicator);
        final TextView tvStickyOnTop = holder.getView(R.id.rlytx_sticky_on_top);
        final Button liveStart = holder.getView(R.id.live_start);
        final LinearLayout llAnchor = holder.getView(R.id.ll_anchor);
        final FrameLayout fl_org_detail = holder.getView(R.id.fl_org_detail);
        final FrameLayout fl_watch_time = holder.getView(R.id.fl_watch_time);
        final TextView rlytx_sticky_wtach_num = holder.getView(R.id.rlytx_sticky_wtach_num);
        final ImageView icon_sticky_watch_num = holder.getView(R.id.icon_sticky_watch_num);
        // A null item returns before touching any view, so a recycled row keeps whatever it showed
        // last.
        if (data == null) {
            return;
        }
        String time = data.getOpenTime();//开播时间
        if(enableShowOrgDetail){
            // A live channel shows the icon plus "人次观看" with icon-width left padding, whatever the
            // count is. The count string is parsed by getLong with 0 as the fallback.
            if(data.isLiving()){//如果处于直播中，显示观看人数
                if(fl_watch_time != null){
                    fl_watch_time.setVisibility(View.VISIBLE);
                }
                if(icon_sticky_watch_num != null) {
                    icon_sticky_watch_num.setVisibility(View.VISIBLE);
                }
                if(rlytx_sticky_wtach_num != null) {
                    rlytx_sticky_wtach_num.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_left_padding),
                            mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_top_padding), mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_right_padding),
                            mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_bottom_padding));
                    String watchNum = RLNumberFormat.formatWithoutSeparator(BackwardSupportUtil.getLong(data.getWatchNum(), 0));
                    rlytx_sticky_wtach_num.setText(String.format("%s人次观看", watchNum));
                }
            }else if(data.isPlayback() || data.isVod()){
                //回放
                if(fl_watch_time != null){
                    fl_watch_time.setVisibility(View.VISIBLE);
                }
                if(icon_sticky_watch_num != null) {
                    icon_sticky_watch_num.setVisibility(View.GONE);
                }
                if(rlytx_sticky_wtach_num != null) {
                    rlytx_sticky_wtach_num.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_left_padding_without_icon),
                            mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_top_padding), mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_right_padding),
                            mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_bottom_padding));
                    long watchNumLong = BackwardSupportUtil.getLong(data.getWatchNum(), 0);
                    if(watchNumLong>=1000) {//大于等于1000才展示
                        fl_watch_time.setVisibility(View.VISIBLE);
                        String watchNum = RLNumberFormat.formatWithoutSeparator(watchNumLong);
                        rlytx_sticky_wtach_num.setText(String.format("累计%s人次观看", watchNum));
                    }else{
                        fl_watch_time.setVisibility(View.GONE);
                    }
                }
            }else if(data.isTheBroadcast()){
                /**
                 * 直播已结束：根据WatchNum是否为空决定是否显示观看人数
                 */
                if(TextUtil.isEmpty(data.getWatchNum())){
                    if(fl_watch_time != null){
                        fl_watch_time.setVisibility(View.GONE);
                    }
                }else{
                    if(fl_watch_time != null){
                        fl_watch_time.setVisibility(View.VISIBLE);
                    }
                    if(icon_sticky_watch_num != null) {
                        icon_sticky_watch_num.setVisibility(View.GONE);
                    }
                    if(rlytx_sticky_wtach_num != null) {
                        long watchNumLong = BackwardSupportUtil.getLong(data.getWatchNum(), 0);
                        rlytx_sticky_wtach_num.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_left_padding_without_icon),
                                mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_top_padding), mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_right_padding),
                                mContext.getResources().getDimensionPixelSize(R.dimen.live_item_watchnum_padding_bottom_padding));
                        if(watchNumLong>=1000) {//大于等于1000才展示
                            fl_watch_time.setVisibility(View.VISIBLE);
                            String watchNum = RLNumberFormat.formatWithoutSeparator(watchNumLong);
                            rlytx_sticky_wtach_num.setText(String.format("累计%s人次观看", watchNum));
                        }else{
                            fl_watch_time.setVisibility(View.GONE);
                        }
                    }
                }
            }else{
                if(fl_watch_time != null){
                    fl_watch_time.setVisibility(View.GONE);
                }
            }
            // With the feature enabled, the anchor and organisation blocks are always visible.
            // Whether the panel is expanded is decided later by flOrgInfo.
            if(llAnchor != null){
                llAnchor.setVisibility(View.VISIBLE);
            }
            if(fl_org_detail != null){
                fl_org_detail.setVisibility(View.VISIBLE);
            }
        }else{
            if(fl_watch_time != null){
                fl_watch_time.setVisibility(View.GONE);
            }
            if(llAnchor != null){
                llAnchor.setVisibility(View.GONE);
            }
            if(fl_org_detail != null){
                fl_org_detail.setVisibility(View.GONE);
            }
        }
        // Prefers the open time and falls back to the add time. An empty value is passed through
        // unformatted instead of going to RLYuntxUtils.getTime.
        if(BackwardSupportUtil.isNullOrNil(time)){
            //开播时间为空时使用添加时间
            time = data.getAddtime();
        }
        openTime.setText(!TextUtil.isEmpty(time)?
                RLYuntxUtils.getTime(time) : time);
        tvTitle.setText(BackwardSupportUtil.nullAsNil(data.getTitle()));
        tvLiveStatus.setText(getStateText(data));
        String image = data.getCoverImg();
        // The image is centre-cropped first and then given rounded corners (radius 4). The default
        // cover serves as both the placeholder and the error image.
        Glide.with(mContext).load(image)
                .error(R.drawable.rlytx_live_cover_default)
                .placeholder(R.drawable.rlytx_live_cover_default)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4)).into(ivCover);
        // Runs after the text is set because it only changes the badge background and text colour,
        // using the same state checks as getStateText.
        setBackgroundByState(data, tvLiveStatus);
        if(tv_living_anchor != null) {
            tv_living_anchor.setText(data.getUserName());
        }
        if (tv_org_detail != null) {
            tv_org_detail.setText("所属机构:"+data.getOrgInfo());
        }

        // Each clickable view carries its channel as a tag, so the single shared onClickListener
        // can recover the row's data without a position.
        if(tv_living_anchor != null) {
            tv_living_anchor.setTag(data);
        }
        if(llAnchor != null) {
            llAnchor.setTag(data);
        }
        if(liveStart != null) {
            liveStart.setTag(data);
        }
        // The anchor is clickable, and shows its indicator icon, only when organisation info
        // exists. Otherwise the listener is cleared so a recycled row cannot open an empty panel.
        if(TextUtil.isEmpty(data.getOrgInfo())){
            if(llAnchor != null) {
                llAnchor.setOnClickListener(null);
            }
            if(icon_living_anchor != null) {
                icon_living_anchor.setVisibility(View.GONE);
            }
        }else{
            if(llAnchor != null) {
                llAnchor.setOnClickListener(onClickListener);
            }
            if(icon_living_anchor != null) {
                icon_living_anchor.setVisibility(View.VISIBLE);
                // Posting defers the measurement until layout has given llAnchor a position and
                // width. For example, an anchor at screen x 40 that is 120 px wide gives the arrow
                // a left margin of 40 + 60 = 100. The screen x is used directly as the margin
                // origin.
                icon_living_anchor.post(new Runnable() {
                    @Override
                    public void run() {
                        // 将机构详情的指示箭头对齐到主播信息的水平中点
                        int[] screenLocation = new int[2];
                        if (llAnchor != null) {
                            llAnchor.getLocationOnScreen(screenLocation);
                            int width = llAnchor.getWidth();
                            if (tvOrgDetailUpindicator != null) {
                                ViewGroup.LayoutParams layoutParams = tvOrgDetailUpindicator.getLayoutParams();
                                if (layoutParams != null && (layoutParams instanceof FrameLayout.LayoutParams)) {
                                    ((FrameLayout.LayoutParams) layoutParams).leftMargin = screenLocation[0] + width / 2;
                                    tvOrgDetailUpindicator.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    }
                });
            }
        }

        // Expands the panel only on rows whose live id matches showOrgDetail, and collapses it
        // everywhere else, including recycled rows.
        if(isSameChannel(showOrgDetail, data)){
            flOrgInfo.setVisibility(View.VISIBLE);
        }else{
            flOrgInfo.setVisibility(View.GONE);
        }
        // The start button exists only for non-VOD rows when a start listener is registered. The
        // default rule shows it for status "2" only. The live-mode blocks below then override the
        // visibility and set the label. Modes not listed keep the default rule and set no label
        // here.
        if (this.listener != null&&!data.isVod()) {
            liveStart.setVisibility("2".equals(data.getStatus())?View.VISIBLE:View.GONE);
            liveStart.setOnClickListener(onClickListener);
            // Third-party live streams also show the button while status is "1", labelled as stop
            // living. Both labels route through the same onClickListener to onStartLiveNow.
            if (data.getLiveMode() == RLLiveMode.THIRD_LIVE) {
                if ("2".equals(data.getStatus())) {
                    liveStart.setVisibility(View.VISIBLE);
                    liveStart.setOnClickListener(onClickListener);
                    liveStart.setText(R.string.ytx_start_now_live);
                } else if ("1".equals(data.getStatus())) {
                    liveStart.setVisibility(View.VISIBLE);
                    liveStart.setOnClickListener(onClickListener);
                    liveStart.setText(R.string.ytx_stop_living);
                } else {
                    liveStart.setVisibility(View.GONE);
                    liveStart.setOnClickListener(null);
                }
            }
            // Conference mode uses the start-conference label, and only for status "2".
            if (data.getLiveMode() == RLLiveMode.RX_CONFERENCE) {
                if ("2".equals(data.getStatus())) {
                    liveStart.setVisibility(View.VISIBLE);
                    liveStart.setOnClickListener(onClickListener);
                    liveStart.setText(R.string.ytx_start_now_conf);
                } else {
                    liveStart.setVisibility(View.GONE);
                    liveStart.setOnClickListener(null);
                }
            }
            if (data.getLiveMode() == RLLiveMode.SINGLE_LIVE||data.getLiveMode() == RLLiveMode.INTERACTIVE) {
                if ("2".equals(data.getStatus())) {
                    liveStart.setVisibility(View.VISIBLE);
                    liveStart.setOnClickListener(onClickListener);
                    liveStart.setText(R.string.ytx_start_now_live);
                } else {
                    liveStart.setVisibility(View.GONE);
                    liveStart.setOnClickListener(null);
                }
            }
        } else {
            liveStart.setVisibility(View.GONE);
            liveStart.setOnClickListener(null);
        }
        tvStickyOnTop.setVisibility((data.isStickyOnTop() && mAdapterType != ADAPTER_TYPE_MINE)?View.VISIBLE:View.GONE);
    }

    /**
     * 判断是否是同一个直播Channel
     */
    public boolean isSameChannel(RLChannel src, RLChannel tar){
        // Returns false when either channel or either live id is null, so two null channels are
        // never the same. Otherwise it compares the live ids with equals.
        if(src == null || src.getLive_id() == null
                || tar == null || tar.getLive_id() == null){
            return false;
        }
        if(src.getLive_id().equals(tar.getLive_id())){
            return true;
        }
        return false;
    }

    public void setOnStartLiveRightNowListener(OnStartLiveRightNowListener listener) {
        this.listener = listener;
    }

    /**
     * The callback takes no arguments. It signals only that showOrgDetail changed, and the host
     * reads it back through getShowOrgDetail.
     */
    public void setOnAnchorViewClick(OnAnchorViewClickListener listener) {
        this.onAnchorViewClick = listener;
    }

    /**
     * One listener serves both the anchor block and the start button and tells them apart by view
     * id. Every id other than ll_anchor is treated as a start request.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(R.id.ll_anchor == v.getId()){//主播信息点击
                if(v.getTag() instanceof RLChannel) {
                    RLChannel tag = (RLChannel) v.getTag();
                    // Clicking the expanded row's anchor collapses it. Clicking another row moves
                    // the expansion there, so at most one live id is expanded at a time.
                    if(isSameChannel(showOrgDetail, tag)){
                        showOrgDetail = null;
                    }else{
                        showOrgDetail = tag;
                    }
                    LogUtil.d(TAG, "showOrgDetail: %s,liveName:%s",
                            showOrgDetail!=null,
                            showOrgDetail==null?"empty":showOrgDetail.getVideo_name());
                    // The adapter does not rebind rows itself, so the change becomes visible only
                    // when the host refreshes after this callback.
                    if(onAnchorViewClick != null){
                        onAnchorViewClick.onAnchorViewClick();
                    }
                }
            }else{//开始直播
                // Views without an RLChannel tag are ignored, which matters for a recycled button
                // whose tag was never set.
                if (!(v.getTag() instanceof RLChannel)) {
                    return;
                }
                RLChannel channel = (RLChannel) v.getTag();
                if (listener != null) {
                    listener.onStartLiveNow(channel);
                }
            }
        }
    };

    /**
     * Returns null if the resources are missing.
     */
    private String getStateText(RLChannel channel) {
        if (mResource == null) {
            return null;
        }

        // VOD items use a separate string array and never reach the live-state checks.
        if (channel.isVod()) {
            return getVodStateText(channel);
        }
        // Index mapping: 0 playback, 1 living, 2 advance notice, 3 ended, 4 shut, 5 conference.
        // The array must therefore hold at least six entries.
        String[] stateArray = mResource.getStringArray(R.array.rlytx_live_state_array);
        if (!BackwardSupportUtil.isNullOrNil(channel.getStatus())) {
            // Conference is tested before any other flag, so a conference channel shows entry 5
            // whatever its other state is.
            if (channel.isConference()) {
                return stateArray[5];
            }
            if (channel.isPlayback()) {
                return stateArray[0];
            } else if (channel.isLiving()) {
                return stateArray[1];
            } else if (channel.isAdvanceNotice()) {
                return stateArray[2];
            }else if(channel.isTheBroadcast()){//直播结束
                return stateArray[3];
            }else if(channel.isLiveShut()){//直播禁用
                return stateArray[4];
            }
        }
        // An empty status, or a status matching none of the flags, falls back to the ended text
        // (entry 3).
        return stateArray[3];
    }

    /**
     * Index mapping: 0 draft, 1 published, 2 under review, 3 rejected. At least four entries are
     * needed.
     */
    private String getVodStateText(RLChannel channel) {
        if (mResource == null) {
            return null;
        }
        String[] stateArray = mResource.getStringArray(R.array.rlytx_vod_state_array);
        // In normal mode every VOD item reads as published, whatever its status.
        if (mAdapterType == ADAPTER_TYPE_NORMAL) {
            return stateArray[1];
        }
        if (!BackwardSupportUtil.isNullOrNil(channel.getStatus())) {
            if (channel.isVodDraf()) {
                return stateArray[0];
            }
            if (channel.isVodPublish()) {
                return stateArray[1];
            }
            if (channel.isVodReview()) {
                return stateArray[2];
            }
            if (channel.isVodReject()) {
                return stateArray[3];
            }
        }
        return stateArray[1];
    }

    /**
     * Pairs with getStateText and should be kept in step with it. Ended, shut, unknown and empty
     * states all share the closed style, while their texts differ.
     */
    private void setBackgroundByState(RLChannel channel, TextView tvState) {
        if (channel.isVod()) {
            setVodBackgroundByState(channel, tvState);
            return;
        }
        if (!BackwardSupportUtil.isNullOrNil(channel.getStatus())) {
            // The conference style returns early so the playback and living checks below cannot
            // override it, matching the text priority.
            if (channel.isConference()) {
                tvState.setBackgroundResource(R.drawable.rlytx_status_conference_bg);
                tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_conference_text));
                return;
            }

            if (channel.isPlayback()) {
                tvState.setBackgroundResource(R.drawable.rlytx_status_playback_bg);
                tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_playback_txt));
            } else if (channel.isLiving()) {
                tvState.setBackgroundResource(R.drawable.rlytx_status_living_bg);
                tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_living_txt));
            } else if (channel.isAdvanceNotice()) {
                tvState.setBackgroundResource(R.drawable.rlytx_status_notice_bg);
                tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_notice_txt));
            }else{
                tvState.setBackgroundResource(R.drawable.rlytx_status_close_bg);
                tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_live_close_txt));
            }
        }else{
            tvState.setBackgroundResource(R.drawable.rlytx_status_close_bg);
            tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_live_close_txt));
        }
    }

    /**
     * Normal mode always uses the living style, matching the published text given by
     * getVodStateText for normal mode.
     */
    private void setVodBackgroundByState(RLChannel channel, TextView tvState) {
        if (mAdapterType == ADAPTER_TYPE_NORMAL) {
            tvState.setBackgroundResource(R.drawable.rlytx_status_living_bg);
            tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_living_txt));
            return;
        }

        if (!BackwardSupportUtil.isNullOrNil(channel.getStatus())) {
            // Drafts, unknown states and an empty status share the playback style. Published items
            // get the living style, review gets the notice style and rejected gets the closed
            // style.
            if (channel.isVodDraf()) {
                tvState.setBackgroundResource(R.drawable.rlytx_status_playback_bg);
                tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_playback_txt));
            } else if (channel.isVodPublish()) {
                tvState.setBackgroundResource(R.drawable.rlytx_status_living_bg);
                tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_living_txt));
            } else if (channel.isVodReview()) {
                tvState.setBackgroundResource(R.drawable.rlytx_status_notice_bg);
                tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_notice_txt));
            } else if (channel.isVodReject()) {
                tvState.setBackgroundResource(R.drawable.rlytx_status_close_bg);
                tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_live_close_txt));
            } else {
                tvState.setBackgroundResource(R.drawable.rlytx_status_playback_bg);
                tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_playback_txt));
            }
        } else {
            tvState.setBackgroundResource(R.drawable.rlytx_status_playback_bg);
            tvState.setTextColor(mContext.getResources().getColor(R.color.rlytx_color_playback_txt));
        }
    }
}
