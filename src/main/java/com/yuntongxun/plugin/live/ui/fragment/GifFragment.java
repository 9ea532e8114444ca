/*
 * Bottom sheet for picking a gift from the current channel's shelf, setting a count and sending
 * it. initView wires up the grid, the count buttons and the send button, and starts loading the
 * shelf; onStart refreshes the user's points each time the sheet is shown. Selecting a cell sets
 * mSelectedPos and a count of 1, and the plus and minus buttons change the count. Every change
 * recomputes the shown total and whether sending is allowed. A send first checks the total against
 * the user's points, then calls the server and, on success, reports the gift to
 * OnSendGiftListener.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.ui.activity.RechargeActivity;
import com.yuntongxun.plugin.live.ui.gift.Gift;
import com.yuntongxun.plugin.live.ui.gift.GiftGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 礼物操作界面
 */
public class GifFragment extends RLSheetDialogFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "GifFragment"; // Log tag.
    GridView gridView;
    /**
     * Shelf list filled by init; mSelectedPos indexes into it.
     */
    ArrayList<Gift> mCategoryGift = new ArrayList<>();
    GiftGridViewAdapter mAdapter;
    // UI
    TextView rlytxRecharge;
    private TextView gifCountView;
    private TextView integralView;
    private TextView tvMyIntegral;
    LinearLayout l_warn;
    ImageView v_close;
    private View mEmptyLayout;

    private Button mBtnSendGift; // 发送礼物按钮

    private int mSelectedPos = -1; // 已选礼物, 为-1 未选
    private OnSendGiftListener mOnSendGiftListener; // 发送礼物监听

    /**
     * Set only from the credits callback and used only for the points label; the check before
     * sending reads UserManager.getUserIntegral() instead.
     */
    private int mMineIntegral = 0; // 我的积分
    int REQUEST_CODE_RECHARGE = 9000;

    /**
     * Clears the selection and the list, then requests the shelf; with no channel it stops here
     * and the grid stays empty.
     */
    private void init() {
        mSelectedPos = -1;
        mCategoryGift.clear();

        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel == null) return;
        String live_id = null;
        String vod_id = null;
        // Only one of live_id and vod_id is filled, depending on channel.isVod(); the other is
        // passed as null.
        if (!channel.isVod()) {
            live_id = channel.getLive_id();
        } else {
            vod_id = channel.getLive_id();
        }
        RLLiveHelper.getInstance().getShelfList(live_id, vod_id, new RLLiveHelper.OnResponseListener<List<Gift>>() {
            @Override
            public void onRequestResult(List<Gift> list) {
                // A null result keeps the cleared list, while an empty one shows the empty layout.
                if (list != null) {
                    mCategoryGift.clear();
                    mCategoryGift.addAll(list);
                    mEmptyLayout.setVisibility(mCategoryGift.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public boolean onRequestFailure(int failCode, String errorMsg) {
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_gif_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        init();

        rlytxRecharge = view.findViewById(R.id.rlytx_recharge);
        l_warn = view.findViewById(R.id.l_warn);
        v_close = view.findViewById(R.id.v_close);
        // The recharge link is shown only when LiveService.isRecharge is set.
        rlytxRecharge.setVisibility(LiveService.isRecharge ? View.VISIBLE : View.GONE);
        rlytxRecharge.setOnClickListener(this);
        v_close.setOnClickListener(this);

        gridView = view.findViewById(R.id.rlytx_grid);
        tvMyIntegral = view.findViewById(R.id.tv_my_integral);
        mAdapter = new GiftGridViewAdapter(getActivity());
        gridView.setAdapter(mAdapter);
        gridView.setNumColumns(4);
        gridView.setOnItemClickListener(this);
        View title = getTitleView();
        // The title is centred and given its text only when it sits in a RelativeLayout; otherwise
        // neither step is done.
        if (title != null) {
            if (title.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                final RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getTitleView().getLayoutParams();
                param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                title.setLayoutParams(param);
                setTitle("礼物");
            }
        }
        mAdapter.setGifts(mCategoryGift);
        mAdapter.setGridView(gridView);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        TextView empty_hint_tv = view.findViewById(R.id.rlytx_live_empty_iv);
        empty_hint_tv.setText(R.string.rlytx_anchor_gif_empty);

        mEmptyLayout.setVisibility(View.INVISIBLE);

        mBtnSendGift = (Button) view.findViewById(R.id.rlytx_app_submit);
        mBtnSendGift.setOnClickListener(new View.OnClickListener() {
            long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                // Every tap, ignored or not, moves lastClickTime, so taps closer than 500 ms apart
                // keep being dropped. Example: taps 300 ms and then 400 ms after a sent tap are
                // both ignored.
                if (System.currentTimeMillis() - lastClickTime <= 500) {
                    // 连续点击，不处理
                } else {
                    // 避免快速重复点击
                    if (mOnSendGiftListener != null) {
                        // Relies on the button being enabled only while a gift is selected; the
                        // count is read back from the count text, and an unparsable text gives 0.
                        Gift gift = mCategoryGift.get(mSelectedPos);
                        gift.setCount(BackwardSupportUtil.getInt(gifCountView.getText().toString(), 0));
                        // 调用发送礼物接口
                        sendGifRequest(gift);
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
        // Disabled at first, since init has just reset the selection to -1.
        mBtnSendGift.setEnabled(mSelectedPos != -1);

        //减少
        view.findViewById(R.id.rlytx_gif_decrease).setOnClickListener(v -> checkAndInOrDecrease(false));
        // 增加
        view.findViewById(R.id.rlytx_gif_increase).setOnClickListener(v -> checkAndInOrDecrease(true));
        gifCountView = view.findViewById(R.id.rlytx_count);
        integralView = view.findViewById(R.id.rlytx_my_integral);

        // Runs after gifCountView and integralView are found. With no selection, it lowers the
        // layout's count by one, floored at 0, shows a total of 0 and disables sending.
        inOrDecrease(false);

        // 礼物页面警告可以关闭了，保存在直播的对象中，下次进来还是不出现了。
        if (LiveService.getInstance().showWarnGif) {
            l_warn.setVisibility(View.VISIBLE);
        } else {
            l_warn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Points are fetched again on every start, so a change made elsewhere shows once the sheet
        // is visible again.
        initIntegral();
    }

    private void sendGifRequest(Gift gift) {
        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel == null) return;
        String live_id = null;
        String vod_id = null;
        if (!channel.isVod()) {
            live_id = channel.getLive_id();
        } else {
            vod_id = channel.getLive_id();
        }

        // Example: a price of 10 and a count of 3 need at least 30 points; with 25 the toast is
        // shown and no request is sent.
        if (gift.getPrice() * gift.getCount() > UserManager.getUserIntegral()) {
            ToastUtil.show(getString(R.string.rlytx_integral_min_tips));
            return;
        }

        RLLiveHelper.getInstance().giftSend(live_id, vod_id, gift.getGiftId(), gift.getCount(), new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String s) {
                // Runs only after a successful send; the listener was checked for null when the
                // button was tapped.
                mOnSendGiftListener.onSendGift(gift);
            }

            @Override
            public boolean onRequestFailure(int failCode, String errorMsg) {
                return false;
            }
        });
    } // sendGifRequest

    private void ensureActionButton() {
        // Sending needs both a selected gift and a parsed count above 0.
        boolean enab = mSelectedPos >= 0; // 礼物已选

        if (enab) {
            // 数量是否为0
            int count = BackwardSupportUtil.getInt(gifCountView.getText().toString(), 0);
            enab &= count > 0;
        }
        mBtnSendGift.setEnabled(enab);
    }

    private void checkAndInOrDecrease(boolean in) {
        // The count buttons work only with a gift selected, and otherwise show a hint instead.
        if (mSelectedPos < 0) {
            ToastUtil.show(R.string.rlytx_select_gif);
            return;
        }
        inOrDecrease(in);
    }

    private void inOrDecrease(boolean in) {
        String text = gifCountView.getText().toString();

        int count = BackwardSupportUtil.getInt(text, 0);

        // Example: a count of 1 with minus gives 0, and 0 with minus stays 0, so the count never
        // goes below 0.
        int newCount = in ? count + 1 : count - 1;
        setGifCount(newCount > 0 ? newCount : 0);
        ensureActionButton();
    }

    public void setGifCount(int count) {
        gifCountView.setText(String.valueOf(count));

        // The total uses the selected gift's price only while mSelectedPos lies inside the list;
        // otherwise 0 is shown. Example: price 5 and count 4 show 20.
        if (mSelectedPos >= 0 && mCategoryGift.size() > mSelectedPos) {
            Gift gift = mCategoryGift.get(mSelectedPos);
            integralView.setText(getResources().getString(R.string.rlytx_gif_total,
                    gift.getPrice() * count));
        } else {
            integralView.setText(getResources().getString(R.string.rlytx_gif_total, 0));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The selection does not outlive detaching, so the next attach starts with nothing chosen.
        mSelectedPos = -1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tapping the selected cell again clears the selection; tapping any other cell replaces
        // it.
        if (mSelectedPos == i)
            mSelectedPos = -1;
        else {
            mSelectedPos = i;
        }

        mAdapter.selectIndex(mSelectedPos);
        mAdapter.notifyDataSetChanged();

        // A new selection starts at count 1 and a cleared one at 0, and the total and the send
        // button follow.
        setGifCount(mSelectedPos != -1 ? 1 : 0);

        ensureActionButton();
    } // onItemClick


    public void setOnSendGiftListener(OnSendGiftListener onSendGiftListener) {
        this.mOnSendGiftListener = onSendGiftListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlytx_recharge) {
            startActivity(new Intent(getContext(), RechargeActivity.class));
        } else if (v.getId() == R.id.v_close) {
            l_warn.setVisibility(View.GONE);
            // The flag is kept in LiveService, so the warning stays hidden on later openings of
            // the sheet while that object lives.
            LiveService.getInstance().showWarnGif = false;
        }
    }

    public interface OnSendGiftListener {
        void onSendGift(Gift gift);
    }

    public void initIntegral() {
        UserManager.getCredits(1, new RLLiveHelper.OnResponseListener<Integer>() {

            @Override
            public void onRequestResult(Integer i) {
                // Drops the result when the fragment is no longer attached or the value is null.
                if (!isAdded() || getContext() == null) return;
                if (i == null) return;
                mMineIntegral = i;
                tvMyIntegral.setText(String.format("我的积分：%d积分", mMineIntegral));
            }

            @Override
            public boolean onRequestFailure(int failCode, String errorMsg) {
                return false;
            }
        });
    }

    @Override
    protected int getPeekHeight() {
        // Returns WRAP_CONTENT as the sheet's peek height.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
