/*
 * Shows one zone's video list below a header with cover, title, play count, content count and a
 * collapsible description. onActivityCreated inflates the header, reads the RLZone passed as
 * EXTRA_ZONE and fills the header from it. onLoadData then requests each page of videos for that
 * zone through RLLiveHelper; a result fills the list and refreshes the header and action-bar
 * title, and a failure reports the error and clears the list. A scroll listener sets the
 * action-bar title from the first visible position. updateEmptyInfo uses getMinCount to choose
 * between showing the header's empty marker and showing a list divider.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.GlideRoundTransform;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLNumberFormat;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLZone;
import com.yuntongxun.plugin.live.model.RLZoneDetail;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;

public class ZoneDataListFragment extends AbsLiveListFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = "ZoneDataListFragment";
    private ImageView imageIcon = null;
    private TextView headViewTitle = null;
    private TextView headViewContentCount = null;//内容
    private TextView headViewPlayTime = null;//播放次数
    private TextView zoneDesc = null;
    private LinearLayout llDescOpen = null;
    private LinearLayout llZoneDesc = null;
    private LinearLayout zoneDesClose = null;
    private View vEmpty = null;

    RLZone zone = null;
    public static String EXTRA_ZONE = "zone";
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every scroll and sets the action-bar title from the first visible adapter
        // position.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    String title = "";
                    // Past the first position, or with the first item pushed more than 3 pixels
                    // above the top, the title is the zone name when a zone is set and empty
                    // otherwise.
                    if (firstVisibleItem > 0) {
                        if (zone != null) {
                            title = zone.getZoneName();
                        }
                    } else if (firstVisibleItem == 0) {
                        RecyclerView.ViewHolder itemData = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
                        float y = itemData.itemView.getY();
                        if (y < -3) {
                            if (zone != null) {
                                title = zone.getZoneName();
                            }
                        } else {
                            title = zone.getZoneName();
                        }
                    } else {
                        title = zone.getZoneName();
                    }
                    setActionBarTitle(title);
                }
            }
        });
        // Added as an adapter header, so it takes a row in the adapter count that updateEmptyInfo
        // compares against getMinCount.
        View headView = getLayoutInflater().inflate(R.layout.zoonlist_header, null);

        headViewTitle = headView.findViewById(R.id.tv_title);
        imageIcon = headView.findViewById(R.id.img_cover);
        headViewContentCount = headView.findViewById(R.id.tv_content_count);
        headViewPlayTime = headView.findViewById(R.id.tv_play_time);

        zoneDesc = headView.findViewById(R.id.tv_zone_des);
        llDescOpen = headView.findViewById(R.id.ll_desc_open);
        zoneDesClose = headView.findViewById(R.id.zone_des_close);
        llZoneDesc = headView.findViewById(R.id.ll_zone_desc);

        vEmpty = headView.findViewById(R.id.v_empty);
        // Hidden until updateEmptyInfo decides whether the list is empty.
        vEmpty.setVisibility(View.GONE);
        mHeadAdapter.addHeaderView(headView);

        zoneDesClose.setOnClickListener(this);
        llDescOpen.setOnClickListener(this);
        if (getArguments() != null) {
            // The zone arrives as an argument; onLoadData needs it for the zone id.
            zone = (RLZone) getArguments().get(EXTRA_ZONE);
        }
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Zero counts shown until a load result replaces them.
        headViewPlayTime.setText("0次播放");
        headViewContentCount.setText("0条内容");

        if (zone != null) {
            headViewTitle.setText(zone.getZoneName());
            // The default cover is used both while loading and on error; the image is
            // center-cropped and then passed through GlideRoundTransform.
            Glide.with(getActivity())
                    .load(zone.getZoneImage())
                    .error(R.drawable.rlytx_live_cover_default)
                    .placeholder(R.drawable.rlytx_live_cover_default)
                    .transform(new BitmapTransformation[]{
                            new CenterCrop(getActivity()),
                            new GlideRoundTransform(getActivity(), 4)
                    })
                    .into(imageIcon);
        }

        // Without a zone the description is empty, which hides both description panels.
        setZoneDesc(zone == null?  "" : zone.getZoneContent());
    }

    /**
     * Null counts as empty, and unchanged text returns at once. The panels change only when
     * switching between empty and non-empty text. Going to empty hides both panels. Going from
     * empty to text shows the panel and then clicks its close button, which through onClick leaves
     * it collapsed with the open row visible. Replacing one non-empty text with another keeps the
     * current expanded or collapsed state.
     */
    private void setZoneDesc(String desc) {

        if (desc == null) {
            desc = "";
        }

        String oldDesc = zoneDesc.getText().toString();
        if (desc.equals(oldDesc)) {
            return ;
        }

        if (TextUtil.isEmpty(desc) || TextUtil.isEmpty(oldDesc)) {
            if (TextUtil.isEmpty(desc)) {
                llDescOpen.setVisibility(View.GONE);
                llZoneDesc.setVisibility(View.GONE);
            } else {
                llDescOpen.setVisibility(View.GONE);
                llZoneDesc.setVisibility(View.VISIBLE);
                zoneDesClose.performClick();
            }
        }

        zoneDesc.setText(desc);
    }

    @Override
    protected Info info() {
        return new Info(6);
    }

    /**
     * The base empty layout is always hidden; emptiness is shown by the header's vEmpty marker
     * instead. Returns early when detached, when the activity is finishing or when there is no
     * adapter.
     */
    @Override
    protected void updateEmptyInfo() {
        mEmptyLayout.setVisibility(View.GONE);
        if (getContext() == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }

        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount() + ",mType:" + mType);
        // Example with a threshold of 3: an adapter count of 4 counts as content and 3 counts as
        // empty. A divider is added only when there are no decorations, so repeated calls never
        // stack dividers.
        if (mAdapter.getItemCount() > getMinCount()) {
            if (vEmpty != null) vEmpty.setVisibility(View.GONE);
            if (mRecyclerView.getItemDecorationCount() <= 0) {
                mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(getContext()));
            }
        } else {

            if (null != mOnLiveFragmentListener) {
                mOnLiveFragmentListener.onListEmpty();
            }
            if (vEmpty != null) vEmpty.setVisibility(View.VISIBLE);
            // Only the decoration at index 0 is removed, which is the divider added above.
            if (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
        }
        // Runs in both branches so the empty texts are always refreshed.
        setSummaryEmptyText(getSummaryEmptyText());
        setEmptyValue(getEmptyText(), getEmptyImage());
    }

    @Override
    protected void onLoadData(RLLiveListBean bean) {
        if (bean == null) {
            return;
        }
        RLLiveHelper.getInstance().getVideoListByZoneId(bean.getPage(), bean.getPageSize(),
                zone.getZoneId(),
                new RLLiveHelper.OnResponseListener<RLZoneDetail>() {
                    @Override
                    public void onRequestResult(RLZoneDetail result) {
                        // A null context means the fragment is detached, so the result is dropped
                        // instead of touching views.
                        if (getContext() == null) {
                            return;
                        }
                        setListData(result.getChannelList());
                        String info = result.getDesc();
                        setZoneDesc(info);
                        // Copying the server name into zone makes the scroll listener show it too.
                        zone.setZoneName(result.getZoneName());
                        setActionBarTitle(result.getZoneName());
                        // The header title and cover are replaced only by non-empty values, so the
                        // ones from the argument stay otherwise; the action-bar title above is set
                        // either way.
                        if(!TextUtil.isEmpty(result.getZoneName())){
                            headViewTitle.setText(result.getZoneName());
                        }
                        if(!TextUtil.isEmpty(result.getZoneImage())){
                            Glide.with(ZoneDataListFragment.this.getActivity())
                                    .load(result.getZoneImage())
                                    .error(R.drawable.rlytx_live_cover_default)
                                    .placeholder(R.drawable.rlytx_live_cover_default)
                                    .transform(new BitmapTransformation[]{
                                            new CenterCrop(getActivity()),
                                            new GlideRoundTransform(getActivity(), 4)
                                    })
                                    .into(imageIcon);
                        }

                        if (!TextUtil.isEmpty(result.getWatchTimes())) {
                            // The watch count is parsed as a long with 0 as the fallback and
                            // formatted by RLNumberFormat.formatWithoutSeparator; the content
                            // total below is shown as received.
                            headViewPlayTime.setText(String.format("%s次播放",RLNumberFormat.formatWithoutSeparator(BackwardSupportUtil.getLong(result.getWatchTimes(), 0L))));
                        }
                        if (!TextUtil.isEmpty(result.getContentTotal())) {
                            headViewContentCount.setText(String.format("%s条内容",result.getContentTotal()));
                        }
                    }

                    @Override
                    public boolean onRequestFailure(int code, String msg) {
                        if (getContext() == null) {
                            return false;
                        }
                        // The error is reported, then the list is cleared so the empty state is
                        // evaluated again.
                        setRequestFailure(code, msg);
                        setListData(null);
                        return false;
                    }
                });
    }

    @Override
    protected CharSequence getEmptyText() {
        return getString(R.string.rlytx_coming_soon);
    }

    @Override
    protected int getEmptyImage() {
        return R.drawable.rlytx_coming_soon;
    }


    /**
     * Toggles between the expanded description panel and the row that opens it; setZoneDesc also
     * calls this through performClick to collapse.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_desc_open) {
            llZoneDesc.setVisibility(View.VISIBLE);
            llDescOpen.setVisibility(View.GONE);
        } else if (view.getId() == R.id.zone_des_close) {
            llZoneDesc.setVisibility(View.GONE);
            llDescOpen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setRequestFailure(int code, String msg) {
        super.setRequestFailure(code, msg);
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }

    /**
     * The adapter count at or below which the list counts as empty: 3 when onAddHeaderView is
     * true, otherwise 1.
     */
    @Override
    public int getMinCount() {
        if (onAddHeaderView()) {
            return 3;
        }
        return 1;
    }
}
