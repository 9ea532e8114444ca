/*
 * A playback controller with bullet-message, comment and question buttons, plus a horizontal strip
 * of video labels. setTipsDate copies the labels into the list the adapter holds, and builds two
 * maps: label time to data id, and data id to list index. setVideoPlayPosition receives the player
 * position in milliseconds and uses those maps to highlight and scroll to the label whose time
 * equals the current second. Tapping a label selects it and sends its time to SeekToInterface.
 * Until setTipsDate has supplied labels, position updates change nothing.
 */
package com.yuntongxun.plugin.live.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLVideoLabel;
import com.yuntongxun.plugin.live.ui.adapter.StudyPlayBackTipsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayBackTipsControllerView extends AbsControllerView {

    private ImageView bulletView;
    private ImageView commentView;
    private ImageView questionView;
    private RecyclerView mRecyclerView;
    private StudyPlayBackTipsAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The adapter is built on this same list object, so setTipsDate refills it in place with clear
     * and addAll and never replaces it.
     */
    private List<RLVideoLabel> tipsDate = new ArrayList<>();
    /**
     * Maps a label time to its data id. It is keyed in the same seconds that setVideoPlayPosition
     * computes, and when two labels share a time the later one wins.
     */
    private Map<Long, Integer> positionIndex = new HashMap<>();
    /**
     * Maps a label data id to its index in tipsDate. When ids repeat, the last index is kept.
     */
    private Map<Integer, Integer> dataIndex = new HashMap<>();
    private long currentPosition;

    private Context context;

    public PlayBackTipsControllerView(Context context) {
        super(context);
        this.context = context;
    }

    public PlayBackTipsControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayBackTipsControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayBackTipsControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getResourceId() {
        return R.layout.rlytx_study_playback_control_view;
    }

    @Override
    protected void initView() {
        super.initView();
        bulletView = findViewById(R.id.ytx_bullet_message);
        bulletView.setOnClickListener(this);
        commentView = findViewById(R.id.ytx_comment);
        commentView.setOnClickListener(this);
        questionView = findViewById(R.id.rlytx_question_new);
        questionView.setOnClickListener(this);
    }

    public void setShowCommentView(boolean showCommentView) {
        // The three visibility setters do nothing until initView has found the buttons.
        if(commentView != null){
            commentView.setVisibility(showCommentView ? View.VISIBLE : View.GONE);
        }
    }

    public void setShowBulletView(boolean showBulletView) {
        if(bulletView != null){
            bulletView.setVisibility(showBulletView ? View.VISIBLE : View.GONE);
        }
    }

    public void setQuestionView(boolean showQuestionView) {
        if(questionView != null){
            questionView.setVisibility(showQuestionView ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs on the first setTipsDate call. The adapter is bound to this view's label list, which later calls refill.
     */
    private void initRecyclerView(Activity activity) {
        mRecyclerView = (RecyclerView) findViewById(R.id.ytx_back_tips_recyclerview);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new StudyPlayBackTipsAdapter(activity, R.layout.rlytx_study_project_back_player_tips_item, tipsDate);
        mRecyclerView.setAdapter(adapter);
        // On a tap, the label at that position becomes the selection, the strip is redrawn, and
        // the player is asked to seek to the label's time if a SeekToInterface is set.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                RLVideoLabel label = tipsDate.get(position);
                adapter.setSelectId(label.getData_id());
                adapter.notifyDataSetChanged();

                if (seekToInterface != null) {
                    seekToInterface.seekTo(label.getTime());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * The activity is used only on the first call, which creates the layout manager and adapter.
     * Later calls reuse them.
     */
    public void setTipsDate(Activity activity, List<RLVideoLabel> tipsDate) {
        this.tipsDate.clear();
        if (tipsDate != null) {
            this.tipsDate.addAll(tipsDate);
        }
        // The strip has to exist before the empty check below, which hides it.
        if (mRecyclerView == null || adapter == null) {
            initRecyclerView(activity);
        }
        positionIndex.clear();
        dataIndex.clear();
        // A null or empty list hides the strip and returns after the index maps are cleared.
        if(tipsDate == null || tipsDate.size() <= 0){
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Example: labels at times 30 and 90 with ids 7 and 9 give positionIndex {30→7, 90→9} and
        // dataIndex {7→0, 9→1}.
        for (int i = 0; i < tipsDate.size(); i++) {
            positionIndex.put(tipsDate.get(i).getTime(), tipsDate.get(i).getData_id());
            dataIndex.put(tipsDate.get(i).getData_id(), i);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own controls first. The extra buttons are forwarded only when
        // the listener implements OnPlayBackTipsControllerViewListener; with any other listener
        // the tap is ignored.
        super.onClick(view);
        if (view.getId() == R.id.ytx_bullet_message) {
            if (mOnControllerListener != null && mOnControllerListener instanceof OnPlayBackTipsControllerViewListener) {
                ((OnPlayBackTipsControllerViewListener) mOnControllerListener).sendBulletMessage();
            }
        }
        if (view.getId() == R.id.ytx_comment) {
            if (mOnControllerListener != null && mOnControllerListener
                    instanceof PlayBackTipsControllerView.OnPlayBackTipsControllerViewListener) {
                ((OnPlayBackTipsControllerViewListener) mOnControllerListener).jumpToComment();
            }
        }

        if (view.getId() == R.id.rlytx_question_new) {
            if (mOnControllerListener != null && mOnControllerListener
                    instanceof PlayBackTipsControllerView.OnPlayBackTipsControllerViewListener) {
                ((OnPlayBackTipsControllerViewListener) mOnControllerListener).showQuestionView();
            }
        }
    }

    public void setVideoPlayPosition(long position) {
        // milliseconds to seconds
        currentPosition = position / 1000;
        LogUtil.d("======position:" + currentPosition);
        // Example: at second 90 the map gives id 9, which is selected, and the strip scrolls to
        // index 1.
        if (positionIndex.size() > 0 && positionIndex.containsKey(currentPosition)) {
            postToScroll(currentPosition);
        }
        if (tipsDate != null && tipsDate.size() > 0) {
            long firstTime = tipsDate.get(0).getTime();
            // Positions earlier than the first label's time clear the selection (id -1) and scroll
            // back to the start.
            if (currentPosition < firstTime) {
                // before the first label: nothing selected
                adapter.setSelectId(-1);
                mRecyclerView.smoothScrollToPosition(0);
                // The redraw is posted 300 ms after the scroll starts, not done at once.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 300);
            }
        }
    }

    private void postToScroll(long position) {
        // The position always comes from a key already checked with containsKey, so selectId is
        // the id stored for it.
        Integer selectId = positionIndex.get(position);
        positionIndex.put(position, selectId);
        adapter.setSelectId(selectId);
        // The scroll happens only when the id has an index. The redraw is posted either way.
        if (dataIndex.containsKey(selectId)) {
            int i = dataIndex.get(selectId);
            mRecyclerView.smoothScrollToPosition(i);
        }
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 300);
    }

    private SeekToInterface seekToInterface;

    public void setSeekToInterface(SeekToInterface seekToInterface) {
        this.seekToInterface = seekToInterface;
    }

    public interface SeekToInterface {
        void seekTo(Long time);
    }

    public interface OnPlayBackTipsControllerViewListener extends OnBaseControllerListener {
        void sendBulletMessage();

        void jumpToComment();

        void showQuestionView();
    }

}
