/*
 * Shows a two-column grid of zones with pull-to-refresh and paging, plus a header that shows a
 * single live channel. Each full refresh sends two requests. loadChannelList pages through zones
 * with getPiccZoneList into mDataList. reqData asks getPiccList for one channel with status "-2",
 * puts it into datalist and binds it by hand into a view holder inside the header. The swipe
 * layout's refreshing flag is the shared signal: while it is set, the next zone request restarts
 * at page 1 and setListData replaces the rows instead of appending. Tapping a zone opens
 * ZoneDataListActivity. Tapping the header channel goes to onRLChannelItemClick. Empty and error
 * messages use the header's empty layout.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLZone;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.activity.ZoneDataListActivity;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.adapter.RLLiveDataAdapter;
import com.yuntongxun.plugin.live.ui.adapter.RLLiveZoneAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * live 的zone列表页(展示zone的ui样式) 非播放页面
 */
public class PICCZoneRoomFragment extends CCPFragment implements SwipeRefreshLayout.OnRefreshListener {


    private static final String TAG = "LiveClassRoomFragment";


    public static final int TYPE_LIVING = 1;
    public static final int TYPE_DEMAND = 2;
    public static final int TYPE_MINE = 3;


    protected FrameLayout dataitem;
    protected LinearLayout headEmpty;
    protected ImageView mEmptyImg;
    protected TextView mTvEmptyHint;
    protected TextView mTvEmptySummaryHint;
    protected View mEmptyLayout;
    RecyclerView mRecyclerView;

    //详情
    RLLiveDataAdapter dataAdapter;
    protected LiveHeadAdapter mHeadAdapter;
    private RLLiveZoneAdapter baseAdapter;
    protected LiveDataLoadMoreAdapter mAdapter;
    protected SwipeRefreshLayout mSwipeLayout;
    protected AbsLiveListFragment.OnLiveFragmentListener mOnLiveFragmentListener;
    protected View loadingView;

    /**
     * Zones from every page loaded so far. It is cleared only when a refresh completes or a
     * refresh fails.
     */
    protected List<RLZone> mDataList = new ArrayList<RLZone>();

    /**
     * Page size for zone requests; a reply shorter than this is treated as the last page in
     * setListData.
     */
    protected int maxPageSize = 50;
    /**
     * Last page requested; loadChannelList pre-increments it, so the first request asks for page
     * 1.
     */
    protected int pageNo = 0;
    /**
     * Header view holder for the single channel. It is created on the first successful reqData and
     * reused after that.
     */
    ViewHolder holder = null;
    /**
     * Holds at most the one channel returned by reqData; the header binds only row 0.
     */
    ArrayList<RLChannel> datalist = new ArrayList<>();
    /**
     * Instance of an empty AbsLiveListFragment subclass, kept so the header click can call its
     * onRLChannelItemClick; it is not added to any fragment manager here.
     */
    DefaultLiveListFragment onitemclick = new DefaultLiveListFragment();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.loading_tips_area);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Adapters are layered zone adapter, then header adapter, then load-more adapter, so click
        // positions count header rows; the zone click listener subtracts them.
        baseAdapter = new RLLiveZoneAdapter(getActivity(), R.layout.rlytx_live_zone_item, mDataList);
        mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_common_zone, null);
        headEmpty = headerView.findViewById(R.id.head_empty);
        dataitem = headerView.findViewById(R.id.dataitem);
        mEmptyImg = (ImageView) headerView.findViewById(R.id.iv_empty_img);
        mTvEmptyHint = (TextView) headerView.findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = (TextView) headerView.findViewById(R.id.tv_empty_summary_msg);
        mEmptyLayout = headerView.findViewById(R.id.empty_layout);
        dataAdapter = new RLLiveDataAdapter(getContext(), R.layout.rlytx_live_item_data, datalist, 0);
        // datalist is filled only in reqData's success path, which also creates holder, so holder
        // is set whenever the size check passes; row 0 is rebound in place.
        dataAdapter.setOnAnchorViewClick(new RLLiveDataAdapter.OnAnchorViewClickListener() {
            @Override
            public void onAnchorViewClick() {
                if (datalist.size() > 0) {
                    dataAdapter.onBindViewHolder(holder, 0);
                }
            }
        });
        dataAdapter.setEnableShowOrgDetail(true);
        dataAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The header shows only row 0, so the click ignores position and always uses the
                // first channel.
                RLChannel channel = datalist.get(0);
                if (channel == null) {
                    return;
                }
                onitemclick.onRLChannelItemClick(getActivity(), channel);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mHeadAdapter.addHeaderView(headerView);
        mHeadAdapter.getHeaderView().setBackgroundResource(R.color.rlytx_normal_bg_color);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(), mHeadAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            // Mode 2 is set by setListData after a full page, so load-more fetches the next page
            // only while more may exist.
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG, "onLoadMoreRequested");
                if (mDataList == null) {
                    return;
                }
                loadChannelList();
            }
        });
        // Shows the empty layout at once, since the count has not yet passed getMinCount().
        updateEmptyInfo();

        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Example: with one header, a tap at adapter position 1 maps to mDataList index 0;
                // header or footer taps fall outside the range and are ignored.
                position = position - (mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount());
                if (position >= mDataList.size() || position < 0) {
                    return;
                }
                RLZone channel = mDataList.get(position);
                if (channel == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ZoneDataListActivity.class);
                intent.putExtra(ZoneDataListActivity.EXTRA_ZONE_INFO, channel);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }



    /**
     * Example: on a pull, pageNo resets to 0 and the request asks for page 1; a later load-more
     * then asks for page 2.
     */
    protected void loadChannelList() {
        RLLiveListBean bundle = new RLLiveListBean();
        bundle.setPageSize(maxPageSize);
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo = 0;
        }
        bundle.setPage(++pageNo);
        onLoadData(bundle);
    }


    @Override
    public void onNetWorkConnected(int level) {
        super.onNetWorkConnected(level);
        LogUtil.d(TAG, "onResume");
        // Loads only when this page is visible and not already refreshing. Setting refreshing
        // first makes loadChannelList restart at page 1 and setListData replace the rows.
        if (getUserVisibleHint()) {
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
                reqData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        if (getUserVisibleHint()) {
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
                reqData();
            }
        }
    }


    /**
     * Loads only while no zones are held, using the same refreshing step as onResume.
     */
    public void onFragmentShow() {
        if (mDataList == null || (mDataList != null && mDataList.isEmpty())) {
            if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(true);
                loadChannelList();
                reqData();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public int getLayoutId() {
        return R.layout.rlytx_picc_recycle_view_layout;
    }

    @Override
    public void onRefresh() {
        loadChannelList();
        reqData();
    }

    /**
     * Returns early if the fragment is detached or the activity is finishing.
     */
    private void updateEmptyInfo() {
        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) return;

        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }
        // Counts come from the outermost adapter, including non-zone rows, so the layout shows as
        // empty until the count exceeds getMinCount(). The empty texts are rewritten on every
        // call, even when the layout is hidden.
        if (mAdapter.getItemCount() > getMinCount()) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            if (mOnLiveFragmentListener != null) {
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        setSummaryEmptyText(getSummaryEmptyText());
        setEmptyValue(getEmptyText(), getEmptyImage());
    }

    protected int getEmptyImage() {
        return R.drawable.rlytx_live_icon_no_mine;
    }

    /**
     * 添加数据
     *
     * @param live
     */
    protected void setListData(List<RLZone> live) {
        // The rows are cleared only on a refresh, so a load-more reply is appended. Example: 50
        // rows switch to mode 2 and the next page can load; 12 rows, or none, switch to mode 1.
        if (mAdapter == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }

        if (live != null && live.size() > 0) {
            mDataList.addAll(live);
            if (live.size() < maxPageSize) {
                mAdapter.switchMode(1);
            } else {
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }
        mAdapter.notifyDataSetChanged();

        updateEmptyInfo();
    }

    /**
     * 当请求失败后回调
     */
    protected void setRequestFailure(int code, String msg) {
        // Drops the rows and stops paging only if a refresh is still showing; otherwise the rows
        // already loaded stay and only the empty layout changes.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mDataList.clear();
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        }
        mEmptyLayout.setVisibility(View.VISIBLE);

        setEmptyValue(R.string.ytx_live_str_network_error1, R.drawable.rlytx_live_icon_no_mine);
        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
    }

    protected void setEmptyValue(int txtRes, int imgId) {
        setEmptyValue(getString(txtRes), imgId);
    }

    protected void setEmptyValue(CharSequence emptyValue, int imgId) {
        mTvEmptyHint.setText(emptyValue);
        mEmptyImg.setImageResource(imgId);
    }

    protected void setSummaryEmptyText(int id) {
        setSummaryEmptyText(getString(id));
    }

    protected void setSummaryEmptyText(CharSequence text) {
        if (mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(text);
        // The text is stored, but the view is set to GONE on every call.
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    /**
     * 子类覆盖 该方法
     *
     * @return
     */
    protected CharSequence getSummaryEmptyText() {
        return "";
    }

    /**
     * 子类覆盖 该方法
     *
     * @return
     */
    protected CharSequence getEmptyText() {
        return getString(R.string.rlytx_no_zone_video);
    }

    protected void onLoadData(RLLiveListBean bundle) {
        if (bundle == null) {
            return;
        }
        // Both callbacks return early once the fragment has no context, so late replies do not
        // touch views.
        RLLiveHelper.getInstance().getPiccZoneList(bundle.getPage(), bundle.getPageSize(), bundle.getTitle(),
                new RLLiveHelper.OnResponseListener<List<RLZone>>() {
            @Override
            public void onRequestResult(List<RLZone> data) {
                if (getContext() == null) return;
                setListData(data);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String message) {
                if (getContext() == null) return false;
                // setListData(null) ends any refresh and stops paging first; the error is then
                // shown when no rows are left, so the empty text does not overwrite it.
                setListData(null);
                if (mDataList.isEmpty()) {
                    setRequestFailure(errorCode, message);
                }
                return false;
            }
        });

    }

    /**
     * Requests one channel (page 1, size 1) with status "-2" for the header, independently of the
     * zone pages.
     */
    private void reqData() {
        RLLiveListBean bean = new RLLiveListBean();
        bean.setPage(1);
        bean.setPageSize(1);
        bean.setStatus(-2+"");
        RLLiveHelper.getInstance().getPiccList(bean, new RLLiveHelper.OnResponseListener<List<RLChannel>>() {
            @Override
            public void onRequestResult(List<RLChannel> data) {
                if (getContext() == null) return;
                datalist.clear();
                datalist.addAll(data);
                // The holder is created once, using the recycler as its parent, and added to
                // dataitem; later replies rebind the same holder.
                if (holder == null) {
                    holder = dataAdapter.onCreateViewHolder(mRecyclerView, dataAdapter.getItemViewType(0));
                    dataitem.addView(holder.itemView);
                }
                if (datalist.size() > 0) {
                    dataAdapter.onBindViewHolder(holder, 0);
                    dataitem.setVisibility(View.VISIBLE);
                    headEmpty.setVisibility(View.GONE);
                } else {
                    dataitem.setVisibility(View.GONE);
                    headEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onRequestFailure(int errorCode, String message) {
                // On failure the header shows its empty view, and datalist keeps the rows from the
                // last success.
                dataitem.setVisibility(View.GONE);
                headEmpty.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    /**
     * Subclass with no members, used only to create onitemclick.
     */
    public static class DefaultLiveListFragment  extends AbsLiveListFragment{

    }

    /**
     * Threshold for updateEmptyInfo: an adapter count of 3 or less shows the empty layout.
     */
    public int getMinCount() {
        return 3;
    }
}
