/*
 * Shows a refreshable, paged list of questionnaires for a live channel in one of two modes chosen
 * by setAnchor. Anchor mode pages through the channel's question list and offers view and publish
 * actions. The other mode fetches the user's question list by channel id alone and offers a write
 * action. onResume and swipe-to-refresh reset paging and call loadQuestionList, and the load-more
 * footer asks for the next page. Results and failures come back through onRequestResult and
 * onRequestFailure into setListData, which fills the mQuestion list that the row adapter reads
 * directly, while row button taps go to an OnQuestionBrowserListener.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLQuestion;
import com.yuntongxun.plugin.live.net.model.GetFileListRequest;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.FileDataLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionBrowserFragment extends RLSheetDialogFragment implements SwipeRefreshLayout.OnRefreshListener,
    RLLiveHelper.OnResponseListener<List<RLQuestion>> {
  private static final String TAG = "QuestionBrowserFragment";
  /**
   * Backing list shared by reference with RLListAdapter. It is cleared only when a result or
   * failure arrives while the swipe indicator is spinning, and is appended to otherwise.
   */
  private List<RLQuestion> mQuestion = new ArrayList<>();
  /**
   * True means non-anchor (user) mode. initQuestion copies this flag into RLListAdapter, so
   * setAnchor must be called before the view is created. A later call changes which request is
   * sent but not how rows are drawn.
   */
  private boolean isPushQuestion = false;
  private RecyclerView mRecyclerView;
  private FileDataLoadMoreAdapter mAdapter;
  /**
   * Last requested page. During a refresh loadQuestionList resets it to 0 and then increments it,
   * so a refresh asks for page 1 and each load-more asks for the following page.
   */
  protected int pageNo = 0;
  private SwipeRefreshLayout mSwipeLayout;
  private View mEmptyLayout;
  private OnQuestionBrowserListener mOnQuestionBrowserListener;

  /**
   * Builds the row adapter around mQuestion, wraps it in the load-more adapter and sets up the
   * swipe layout and recycler. The listener reaches the row adapter only here, so
   * setOnQuestionBrowserListener must be called before initView to take effect.
   */
  private void initQuestion() {
    RLListAdapter rlListAdapter = new RLListAdapter(getContext(), mQuestion, isPushQuestion);
    mAdapter = new FileDataLoadMoreAdapter(getActivity(), rlListAdapter);
    // setListData picks mode 2 only after a full 50-row page in anchor mode, so the footer never
    // triggers loads in user mode.
    mAdapter.setOnLoadMoreListener(() -> {
      // load mode 2: more pages available
      if (mAdapter.getLoadMode() == 2) {
        LogUtil.e(TAG, "onLoadMoreRequested");
        if (mQuestion != null) {
          loadQuestionList();
        }
      }
    });
    mRecyclerView.setAdapter(mAdapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
    mSwipeLayout.setDistanceToTriggerSync(300);
    mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
    // Pull-to-refresh reaches onRefresh while the layout is already refreshing, so
    // loadQuestionList restarts at page 1.
    mSwipeLayout.setOnRefreshListener(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.addItemDecoration(RLYuntxUtils.getDarkDivider(getContext()));
    if (null != mOnQuestionBrowserListener) {
      rlListAdapter.setOnQuestionBrowserListener(mOnQuestionBrowserListener);
    }
  }

  public void setAnchor(boolean anchor) {
    isPushQuestion = !anchor;
  }

  public boolean isAnchor() {
    return !isPushQuestion;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    setTitle(R.string.rlytx_question_list);
    mSwipeLayout = view.findViewById(R.id.swipeLayout);
    mEmptyLayout = view.findViewById(R.id.empty_layout);
    TextView viewById = view.findViewById(R.id.rlytx_live_empty_iv);
    viewById.setText(R.string.rlytx_empty);
    mRecyclerView = view.findViewById(R.id.recycler_view);
    initQuestion();
    GetFileListRequest request = new GetFileListRequest();
    request.setFile_name("");
    request.setFile_type("");
    request.setPage(1);
    request.setPageSize(10);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (null != mSwipeLayout && !mSwipeLayout.isRefreshing()) {
      mSwipeLayout.setRefreshing(true);
      loadQuestionList();
    }
  }

  @Override
  public void onRefresh() {
    loadQuestionList();
  }

  /**
   * Uses a page size of 50, which matches the full-page threshold in setListData. Example: on
   * refresh pageNo goes from 0 to 1, and two later load-more triggers request pages 2 and 3. The
   * channel id is read from the current LiveService channel, so a channel must be set before
   * loading.
   */
  public void loadQuestionList() {
    RLLiveListBean listBean = new RLLiveListBean();
    listBean.setPageSize(50);
    if (null != mSwipeLayout && mSwipeLayout.isRefreshing()) {
      pageNo = 0;
    }
    pageNo++;
    listBean.setPage(pageNo);
    String channelID = LiveService.getInstance().getChannel().getLive_id();
    listBean.setChannelId(channelID);
    onLoadData(listBean);
  }

  /**
   * Anchor mode sends the paged bean, while user mode sends only the channel id, so page and page
   * size play no part there. Both paths report back to this fragment as the response listener.
   */
  protected void onLoadData(RLLiveListBean listBean) {
    if (isPushQuestion) {
      RLLiveHelper.getInstance().getUserQuestionList(listBean.getChannelId(), this);
    } else {
      RLLiveHelper.getInstance().getQuestionList(listBean, this);
    }
  }

  /**
   * Ignores results that arrive before initQuestion has created the adapter. A result that arrives
   * during a refresh replaces the list instead of appending to it and stops the spinner. Null or
   * empty input keeps the existing rows and ends paging.
   */
  protected void setListData(List<RLQuestion> list) {
    if (null == mAdapter) {
      return;
    }
    if (null != mSwipeLayout && mSwipeLayout.isRefreshing()) {
      mQuestion.clear();
      mSwipeLayout.setRefreshing(false);
    }
    if (list != null && list.size() > 0) {
      mQuestion.addAll(list);
      // Example: 50 paged rows switch to mode 2 (load more); 37 or 0 rows, or the unpaged
      // push-question list, switch to mode 1 (no more).
      if (isPushQuestion || list.size() < 50) {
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
   * Only a failed refresh wipes the list and stops the spinner, so a failed load-more keeps its
   * rows. The empty layout is forced visible here, but onRequestFailure then calls
   * setListData(null), whose updateEmptyInfo hides it again while the adapter still reports more
   * than one item.
   */
  protected void setRequestFailure(int code, String errorMsg) {
    if (mSwipeLayout.isRefreshing()) {
      mSwipeLayout.setRefreshing(false);
      mQuestion.clear();
      mAdapter.switchMode(1);
      mAdapter.notifyDataSetChanged();
    }
    mEmptyLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Does nothing when the fragment has no context or the activity is finishing. The empty layout
   * shows while the wrapping adapter reports one item or fewer, and is hidden from two items
   * upward.
   */
  private void updateEmptyInfo() {
    if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    if (mAdapter == null) {
      LogUtil.e(TAG, "mAdapter is null.");
      return;
    }
    LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount());
    if (mAdapter.getItemCount() > 1) {
      mEmptyLayout.setVisibility(View.GONE);
    } else {
      mEmptyLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.ytx_live_fragment_member;
  }

  @Override
  public void onRequestResult(List<RLQuestion> rlQuestions) {
    if (getContext() == null) {
      return;
    }
    LogUtil.d(TAG, "onLoadComplete success:true ,type: " + "" +
        ",rlQuestions:" + (rlQuestions == null ? " empty list " : rlQuestions.size()));
    setListData(rlQuestions);
  }

  @Override
  public boolean onRequestFailure(int errorCode, String errorMsg) {
    if (getContext() == null) {
      return false;
    }
    setRequestFailure(errorCode, errorMsg);
    setListData(null);
    return false;
  }

  /**
   * Binds one questionnaire per row. Rows are recycled, so each branch sets visibility, text and
   * click listeners explicitly to keep state from a previous item from showing.
   */
  private static class RLListAdapter extends CommonAdapter<RLQuestion> {
    private OnQuestionBrowserListener mOnQuestionBrowserListener;
    private boolean isPushQuestion;

    public RLListAdapter(Context mContext, List<RLQuestion> mData, boolean isPushQuestion) {
      super(mContext, R.layout.rlytx_select_question_item, mData, true);
      this.isPushQuestion = isPushQuestion;
    }

    @Override
    protected void convert(ViewHolder holder, RLQuestion item, int position) {
      TextView rlytxTitle = (TextView) holder.getView(R.id.rlytx_title);
      TextView rlytxTime = (TextView) holder.getView(R.id.rlytx_time);
      holder.getView(R.id.rlytx_controller_anchor);
      Button rlytxHollow = (Button) holder.getView(R.id.rlytx_hollow);
      Button rlytxSolid = (Button) holder.getView(R.id.rlytx_solid);
      TextView rlytxWriteTips = (TextView) holder.getView(R.id.rlytx_write_tips);
      rlytxHollow.setVisibility(isPushQuestion ? View.GONE : View.VISIBLE);
      rlytxTitle.setText(item.getTitle());
      rlytxTime.setText(RLYuntxUtils.getTime(item.getTime()));
      if (isPushQuestion) {
        // Replaces the time set just above with the send time for user rows.
        rlytxTime.setText(RLYuntxUtils.getTime(item.getSend_time()));
        // 如果选择用户调研不需要查看问卷的
        rlytxHollow.setVisibility(View.GONE);
        rlytxHollow.setOnClickListener(null);
        if (item.isWrite()) {
          rlytxWriteTips.setText(R.string.rlytx_question_has_write);
          rlytxWriteTips.setVisibility(View.VISIBLE);
          rlytxSolid.setVisibility(View.GONE);
          rlytxHollow.setOnClickListener(null);
        } else {
          rlytxSolid.setText(R.string.rlytx_app_write);
          rlytxWriteTips.setVisibility(View.GONE);
          rlytxSolid.setVisibility(View.VISIBLE);
          rlytxSolid.setOnClickListener(v -> {
            if (null != mOnQuestionBrowserListener) {
              mOnQuestionBrowserListener.onQuestionWrite(item);
            }
          });
        }
      } else {
        rlytxHollow.setVisibility(View.VISIBLE);
        rlytxHollow.setOnClickListener(v -> {
          if (null != mOnQuestionBrowserListener) {
            mOnQuestionBrowserListener.onQuestionView(item);
          }
        });
        if (item.isUse()) {
          rlytxWriteTips.setText(R.string.rlytx_question_has_publish);
          rlytxWriteTips.setVisibility(View.VISIBLE);
          rlytxSolid.setVisibility(View.GONE);
        } else {
          rlytxSolid.setText(R.string.rlytx_app_publish);
          rlytxSolid.setVisibility(View.VISIBLE);
          rlytxWriteTips.setVisibility(View.GONE);
          rlytxSolid.setOnClickListener(v -> {
            if (null != mOnQuestionBrowserListener) {
              mOnQuestionBrowserListener.onQuestionPublish(item);
            }
          });
        }
      }
    }

    public void setOnQuestionBrowserListener(OnQuestionBrowserListener onQuestionBrowserListener) {
      mOnQuestionBrowserListener = onQuestionBrowserListener;
    }
  }

  /**
   * View and publish are raised from anchor rows, and write from user rows.
   */
  public interface OnQuestionBrowserListener {
    public void onQuestionView(RLQuestion question);

    public void onQuestionPublish(RLQuestion question);

    public void onQuestionWrite(RLQuestion question);

  }

  /**
   * Stored for initQuestion, so setting it after the view exists does not reach the row adapter.
   */
  public void setOnQuestionBrowserListener(OnQuestionBrowserListener onQuestionBrowserListener) {
    mOnQuestionBrowserListener = onQuestionBrowserListener;
  }
}
