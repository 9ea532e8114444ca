/*
 * A bottom-sheet dialog fragment for setting up and starting a lucky draw, then showing its
 * winners in the same sheet. In onActivityCreated it builds the shared mTrophyRequest and fetches
 * the prize list. In initView each drop-down and envelope input writes its value straight into
 * that request. Submitting checks the winner count and calls startTrophy, stores the returned
 * request id and hands the request to OnLuckyDrawClickListener. The result panel then calls
 * loadLuckyMembers, which needs that id and keeps polling through timerHandler while the server
 * returns an empty page. onStop clears the inputs and stops the polling.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ECTimerHandler;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLCropCircleTransformation;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.LuckTrophy;
import com.yuntongxun.plugin.live.model.LuckTrophyMember;
import com.yuntongxun.plugin.live.model.ParticipationType;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.net.model.TrophyRequest;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.widget.DropDownOptionLayout;
import com.yuntongxun.plugin.live.widget.EnvelopeLayout;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawFragment extends RLSheetDialogFragment
		implements SwipeRefreshLayout.OnRefreshListener {

	private static final String TAG = "LuckyDrawFragment";
	private DropDownOptionLayout<CharSequence> participantLayout;
	private DropDownOptionLayout<CharSequence> allowedLimitLayout;
	private DropDownOptionLayout<LuckTrophy> prizeLayout;
	private Button submitView;
	private EnvelopeLayout countLayout;
	private EnvelopeLayout predictWinnerLayout;
	private TextView allowedTipsView;
	private TrophyRequest mTrophyRequest;
	/**
	 * The adapter is built with this same list object, so it must be changed in place with clear
	 * and addAll, never reassigned, or the adapter stops seeing updates.
	 */
	private List<LuckTrophyMember> mLuckyMembers = new ArrayList<>();
	private RecyclerView recyclerView;
	private SwipeRefreshLayout mSwipeLayout;
	private RelativeLayout prepareLayout;
	private RelativeLayout resultLayout;
	protected View mEmptyLayout;
	protected TextView mTvEmptyHint;
	protected LiveDataLoadMoreAdapter mAdapter;
	/**
	 * Page counter that is pre-incremented before each request, so the first request asks for page
	 * 1; it is reset to 0 on refresh or when a page comes back empty.
	 */
	protected int pageNo = 0;
	private OnLuckyDrawClickListener mOnLuckyDrawClickListener;
	/**
	 * Counts calls to loadLuckyMembers, including calls that return early; onStop resets it.
	 */
	private int mReTry = 0;
	/**
	 * Each tick reloads the members until mReTry exceeds 5. With the counter starting at 0, loads
	 * run at counts 0 through 5, six in all, and then the callback returns false without loading.
	 */
	private ECTimerHandler timerHandler = new ECTimerHandler(() -> {
		if(mReTry > 5) {
			return false;
		}

		loadLuckyMembers();

		return true;
	}, true);

	private List<LuckTrophy> mLuckTrophyList;
	/**
	 * initView reads this flag, so a result requested before the view exists is still shown;
	 * onStop clears it.
	 */
	private boolean showLuckyResult;

	@Override
	public int getLayoutId() {
		return R.layout.rlytx_lucky_draw_layout;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Resetting the flag, the summaries and the retry counter makes a reopened sheet start on
		// the setup panel with fresh polling.
		showLuckyResult = false;
		if(countLayout != null) {
			countLayout.setSummary("");
		}

		if(predictWinnerLayout != null) {
			predictWinnerLayout.setSummary("");
		}
		mReTry = 0;
		if(timerHandler != null) {
			timerHandler.stopTimer();
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		participantLayout = (DropDownOptionLayout<CharSequence>) view.findViewById(R.id.rlytx_participant);

		allowedTipsView = (TextView) view.findViewById(R.id.rlytx_allowed_tips);
		allowedLimitLayout = (DropDownOptionLayout<CharSequence>) view.findViewById(R.id.rlytx_allowed_limit);
		countLayout = (EnvelopeLayout) view.findViewById(R.id.rlytx_count);
		predictWinnerLayout = (EnvelopeLayout) view.findViewById(R.id.rlytx_predict_winner);
		prizeLayout = (DropDownOptionLayout<LuckTrophy>) view.findViewById(R.id.rlytx_prize);
		submitView = (Button) view.findViewById(R.id.rlytx_app_submit);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

		prepareLayout = (RelativeLayout) view.findViewById(R.id.rlytx_luck_parameter);
		mEmptyLayout = view.findViewById(R.id.empty_layout);
		mTvEmptyHint = (TextView) view.findViewById(R.id.tv_empty_msg);
		resultLayout = (RelativeLayout) view.findViewById(R.id.rlytx_lucky_result);

		submitView.setOnClickListener(v -> {
			startTrophyRequest();
		});
		// The index is used as an ordinal of ParticipationType, so option 0 maps to values()[0];
		// an out-of-range index falls back to ALL.
		participantLayout.setOnDropDownOptionListener((sequence, index) -> {

			if (index < 0 || index >= ParticipationType.values().length) {
				setTrophyRequestType(ParticipationType.ALL);
			} else {
				setTrophyRequestType(ParticipationType.values()[index]);
			}
		});

		setLuckDrawLimitCount();

		allowedLimitLayout.setOnDropDownOptionListener((sequence, index) -> {
			if (mTrophyRequest == null) {
				return;
			}
			// Only the second option (index 1) writes "0"; every other index writes "1".
			if (index != 1) {
				mTrophyRequest.setRepeatWinner("1");
			} else {
				mTrophyRequest.setRepeatWinner("0");
			}
		});
		setTitle(showLuckyResult ? getString(R.string.rlytx_result_title) : null);
		// The winner count is the one input that decides whether the submit button is enabled.
		countLayout.setOnEnvelopeListener(value -> {
			if (mTrophyRequest != null) {
				mTrophyRequest.setTotalWinner(value);
			}
			ensureButton();
		});

		predictWinnerLayout.setOnEnvelopeListener(value -> {
			// Empty input is ignored, so clearing the field keeps the previously entered predicted
			// winner in the request.
			if (BackwardSupportUtil.isNullOrNil(value)) {
				return;
			}
			if (mTrophyRequest != null) {
				mTrophyRequest.setPredictWinner(value);
			}
		});

		// Prizes may arrive before the view exists; in that case they are applied here, and
		// otherwise the initTrophyList callback applies them.
		if (mLuckTrophyList != null && !mLuckTrophyList.isEmpty()) {
			prizeLayout.setSummary(mLuckTrophyList.toArray(new LuckTrophy[0]));
		}
		prizeLayout.setOnDropDownOptionListener((sequence, index) -> {
			// Indexes map directly onto mLuckTrophyList, so when the default entry was prepended,
			// option 0 picks that default prize.
			if (mLuckTrophyList == null || index < 0  || index >= mLuckTrophyList.size()) {
				return;
			}
			LuckTrophy prize = mLuckTrophyList.get(index);
			LogUtil.d(TAG, "%s ", prize);
			if (mTrophyRequest != null) {
				mTrophyRequest.setLuckTrophy(prize);
				mTrophyRequest.setTrophyId(prize.getTrophyId());
			}
		});

		// A one-column grid, which behaves as a vertical list.
		RecyclerView.LayoutManager manager = new GridLayoutManager(getActivity(), 1);
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		mSwipeLayout.setEnabled(false);
		recyclerView.setLayoutManager(manager);
		mAdapter = new LiveDataLoadMoreAdapter(getActivity(),
				new RLParticipantAdapter(getActivity(), mLuckyMembers));
		recyclerView.setAdapter(mAdapter);
		mAdapter.setOnLoadMoreListener(() -> {
			if (mAdapter.getLoadMode() == 2) {
				LogUtil.e(TAG, "onLoadMoreRequested");
			}
		});

		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
		mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
		mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
		mSwipeLayout.setOnRefreshListener(this);
		if (getContext() != null) {
			recyclerView.addItemDecoration(RLYuntxUtils.getDarkDivider(getContext()));
		}
		ensureButton();
		// Restores the result panel when a result was requested earlier, and fetches members only
		// when none are held yet.
		if (showLuckyResult) {
			setLuckyResult(true);
			if (mLuckyMembers == null || mLuckyMembers.isEmpty()) {
				loadLuckyMembers();
			}
			updateEmptyInfo();
		}
	}

	public void ensureButton() {
		// A missing or unparsable total falls back to 0, so the button is disabled for "" or "0"
		// and enabled for "3".
		submitView.setEnabled(mTrophyRequest != null && BackwardSupportUtil.getInt(mTrophyRequest.getTotalWinner(), 0) > 0);
	}

	private void startTrophyRequest() {
		RLChannel channel = LiveService.getInstance().getChannel();
		if (channel == null) {
			return;
		}
		// The count must be from 1 to 100 and must not exceed the current viewers; for example, 5
		// winners with 3 viewers shows the limit toast.
		int winnerCount = BackwardSupportUtil.getInt(countLayout.getText(), 0);
		if (winnerCount <= 0 || winnerCount > 100) {
			ToastUtil.show(R.string.rlytx_trophy_count_limit_100);
			return;
		}
		int liveCount = channel.getViewerNum();
		if (winnerCount > liveCount) {
			ToastUtil.show(R.string.rlytx_trophy_count_limit);
			return;
		}
		// mTrophyRequest is assumed non-null here; the button is only enabled when it exists.
		mTrophyRequest.setChannelId(channel.getLive_id());
		showPostingDialog();
		RLLiveHelper.getInstance()
				.startTrophy(mTrophyRequest, new RLLiveHelper.OnResponseListener<String>() {
					@Override
					public void onRequestResult(String requestId) {
						dismissDialog();
						// The stored request id is what later allows loadLuckyMembers to query
						// winners.
						mTrophyRequest.setRequestId(requestId);
						if (mOnLuckyDrawClickListener != null) {
							mOnLuckyDrawClickListener.onLuckyDrawClick(mTrophyRequest);
						}
					}

					@Override
					public boolean onRequestFailure(int code, String msg) {
						dismissDialog();
						// Only failure code 1200 passes its message on to showLuckyDrawProgress.
						if (code == 1200) {
							showLuckyDrawProgress(msg);
						}
						return false;
					}
				});
	}

	private void showLuckyDrawProgress(String msg) {
		Context context = getContext();
		if(context == null) {
			return;
		}
	}

	public void setLuckDrawLimitCount() {
		if (getContext() == null) {
			return;
		}
		RLChannel channel = LiveService.getInstance().getChannel();
		if (channel == null) {
			return;
		}
		// The tip shows viewers minus one, floored at zero; for example, 1 viewer gives 0 and 0
		// viewers gives 0 rather than -1.
		int allowed = channel.getViewerNum() - 1;
		if (allowed < 0) {
			allowed = 0;
		}
		if (allowedTipsView != null) {
			allowedTipsView.setText(getString(R.string.rlytx_allowed_to_draw, allowed));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The request is built lazily if missing, but it can still stay null when there is no channel,
	 * hence the second check.
	 */
	public void setTrophyRequestType(ParticipationType type) {
		if (mTrophyRequest == null) {
			initTrophyRequest();
		}
		if (mTrophyRequest != null) {
			mTrophyRequest.setType(type);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request is built before the prize list is fetched, so a prize picked later has a
		// request to write into.
		initTrophyRequest();
		initTrophyList();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initTrophyRequest() {
		RLChannel channel = LiveService.getInstance().getChannel();
		if (channel == null) {
			return;
		}
		mTrophyRequest = new TrophyRequest();
		mTrophyRequest.setType(ParticipationType.ALL);
		// The default prize comes from the live id; initTrophyList prepends an entry built the
		// same way to the fetched list.
		mTrophyRequest.setLuckTrophy(LuckTrophy.create(channel.getLive_id()));
	}

	public synchronized void loadLuckyMembers() {
		// The counter is incremented before the guards, so calls that return early still count
		// toward the timer's limit of six loads.
		mReTry++;
		if (getContext() == null) {
			return;
		}
		// Without a request id from startTrophy there is nothing to query yet.
		if(mTrophyRequest == null || BackwardSupportUtil.isNullOrNil(mTrophyRequest.getRequestId())) {
			return;
		}
		RLLiveListBean listBean = new RLLiveListBean();
		listBean.setChannelId(mTrophyRequest.getChannelId());
		listBean.setPageSize(50);
		// While a refresh is running, paging restarts, so the pre-increment below requests page 1.
		if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
			pageNo = 0;
		}
		listBean.setPage(++pageNo);
		RLLiveHelper.getInstance()
				.getLuckyMembers(listBean, mTrophyRequest.getRequestId(), new RLLiveHelper.OnResponseListener<List<LuckTrophyMember>>() {
					@Override
					public void onRequestResult(List<LuckTrophyMember> channelList) {
						if (getContext() == null) {
							return;
						}
						// A non-null empty page means the winners are not ready yet: paging resets
						// and the timer is restarted. A null or non-empty result stops polling.
						if (channelList != null && channelList.isEmpty()) {
							pageNo = 0;
							timerHandler.startTimer(100);
						} else {
							timerHandler.stopTimer();
						}
						LogUtil.d(TAG, "onLoadComplete success:" + true + " ,channelList:"
								+ (channelList == null ? " empty list " : channelList.size()));
						// Clearing before setListData makes each response replace the shown
						// members instead of appending to them.
						if (mLuckyMembers != null) {
							mLuckyMembers.clear();
						}
						setListData(channelList);
					}

					@Override
					public boolean onRequestFailure(int code, String msg) {
						if (getContext() == null) {
							return false;
						}
						// A failure leaves existing members in place and just updates the adapter
						// mode and the empty view.
						setListData(null);
						return false;
					}
				});
	}

	/**
	 * 初始化数据或刷新或加载更多
	 * @param list
	 */
	protected void setListData(List<LuckTrophyMember> list) {
		if (mAdapter == null) {
			return;
		}
		if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
			mLuckyMembers.clear();
			mSwipeLayout.setRefreshing(false);
		}

		if (list != null && list.size() > 0) {
			mLuckyMembers.addAll(list);
			// Fewer than 10 rows selects mode 1, otherwise mode 2; for example, 7 rows gives mode
			// 1 and 50 gives mode 2. Mode 2 is the only mode in which the load-more listener logs.
			if (list.size() < 10) {
				mAdapter.switchMode(1);
			} else {
				mAdapter.switchMode(2);
			}
		} else {
			mAdapter.switchMode(1);
		}

		// The change notification is posted to the RecyclerView's queue rather than run inline.
		recyclerView.post(() -> mAdapter.notifyDataSetChanged());
		updateEmptyInfo();
	}

	/**
	 * The list is cleared either way; a null argument triggers a network load instead of filling
	 * it directly.
	 */
	public void setLuckyMembers(List<LuckTrophyMember> members) {
		mLuckyMembers.clear();
		if (members != null) {
			mLuckyMembers.addAll(members);
		} else {
			loadLuckyMembers();
		}
		if (getContext() == null) {
			return;
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		updateEmptyInfo();
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * Panel visibility changes even without a context, but the title needs getString and so waits
	 * for one.
	 */
	public void setLuckyResult(boolean luckyResult) {
		this.showLuckyResult = luckyResult;
		if (prepareLayout != null) {
			prepareLayout.setVisibility(luckyResult ? View.GONE : View.VISIBLE);
		}

		if(resultLayout != null) {
			resultLayout.setVisibility(luckyResult ? View.VISIBLE : View.GONE);
		}
		if (getContext() == null) {
			return;
		}
		setTitle(showLuckyResult ? getString(R.string.rlytx_result_title) : null);
	}

	public void setOnLuckyDrawClickListener(OnLuckyDrawClickListener onLuckyDrawClickListener) {
		mOnLuckyDrawClickListener = onLuckyDrawClickListener;
	}

	/**
	 * 更新空视图
	 */
	private void updateEmptyInfo() {
		if (isDetached()) {
			return;
		}
		if (mAdapter == null) {
			LogUtil.e(TAG, "mAdapter is null.");
			return;
		}

		LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount());
		// The adapter count is only logged; visibility is decided by mLuckyMembers.
		if (!mLuckyMembers.isEmpty()) {
			mEmptyLayout.setVisibility(View.GONE);
		} else {
			mEmptyLayout.setVisibility(View.VISIBLE);
		}
		mTvEmptyHint.setText(R.string.rlytx_empty);
	}

	private void initTrophyList() {
		RLChannel channel = LiveService.getInstance().getChannel();
		if (channel == null) {
			return;
		}
		RLLiveHelper.getInstance()
				.getTrophyList(channel.getLive_id(), new RLLiveHelper.OnResponseListener<List<LuckTrophy>>() {
					@Override
					public void onRequestResult(List<LuckTrophy> luckTrophies) {
						mLuckTrophyList = luckTrophies;
						if (prizeLayout != null && mLuckTrophyList != null) {
							// The default prize is prepended only when prizeLayout already exists.
							// If the view is not created yet, the list is kept without it, and
							// initView shows it unchanged.
							mLuckTrophyList.add(0, LuckTrophy.create(channel.getLive_id()));
							prizeLayout.setSummary(mLuckTrophyList.toArray(new LuckTrophy[0]));
						}
					}

					@Override
					public boolean onRequestFailure(int code, String msg) {
						return false;
					}
				});
	}

	/**
	 * Receives the request after the server has assigned its request id.
	 */
	public interface OnLuckyDrawClickListener {
		void onLuckyDrawClick(TrophyRequest trophyRequest);
	}

	/**
	 * Binds each winner row from a LuckTrophyMember: a circular avatar with a text drawable as
	 * placeholder and error image, plus name and mobile.
	 */
	private static class RLParticipantAdapter extends CommonAdapter<LuckTrophyMember> {

		public RLParticipantAdapter(Context context, List<LuckTrophyMember> strings) {
			super(context, R.layout.rlytx_lucky_list_item, strings);
		}

		@Override
		protected void convert(ViewHolder holder, LuckTrophyMember luckyMember, int position) {
			ImageView avatarIv = holder.getView(R.id.ytx_avatar);
			TextView nicknameTv = holder.getView(R.id.ytx_nickname);
			TextView positionView = holder.getView(R.id.ytx_position_tv);
			String nickname = luckyMember.getName();
			String tel = luckyMember.getMobile();
			TextDrawable textDrawable =
					RLGlideHelper.getDefaultDrawable(nickname, tel);
			Glide.with(mContext)
					.load(luckyMember.getAvatar())
					.bitmapTransform(new RLCropCircleTransformation(mContext))
					.placeholder(textDrawable)
					.error(textDrawable)
					.into(avatarIv);
			// The name falls back to the mobile number. The second line shows the mobile only when
			// a name exists and is hidden otherwise, so the number is not shown twice.
			nicknameTv.setText(BackwardSupportUtil.isNullOrNil(nickname) ? tel : nickname);
			positionView.setVisibility(BackwardSupportUtil.isNullOrNil(nickname) ? View.INVISIBLE : View.VISIBLE);
			positionView.setText(BackwardSupportUtil.nullAsNil(tel));
		}
	}

}
