/*
 * Binds each judge result to a list row: a title built from one shared format string, and the
 * weighted score with a fixed unit suffix appended. Rows whose AI flag is 1 use the format with an
 * empty organisation part; all other rows pass both organisation and nickname.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLJudgeResult;

import java.util.List;

public class JudgeResultAdapter extends CommonAdapter<RLJudgeResult>{
    private static final String TAG = "JudgeResultAdapter";

    private Context mContext ;
    private OnChangeClickListener onChangeClickListener;
    public JudgeResultAdapter(Context context, int layoutId, List<RLJudgeResult> datas) {
        super(context, layoutId, datas,true);
        this.mContext = context;
    }
    @Override
    protected void convert(ViewHolder holder, RLJudgeResult judgeResult, int posotion) {
        TextView title = holder.getView(R.id.tv_title);
        // Both titles are formatted on every bind, though only one is shown. The format string
        // gets the organisation as its first argument and the nickname as its second.
        String defaultJudgeName = String.format(mContext.getString(R.string.rlytx_judge_result_list_title),judgeResult.getOrgName(),judgeResult.getNickName());
        String aiTitle = String.format(mContext.getString(R.string.rlytx_judge_result_list_title),"",judgeResult.getNickName());
        // Only an isAi value of exactly 1 selects the AI title. A value of 0, or any other value,
        // shows the organisation.
        title.setText(judgeResult.getIsAi() == 1 ? aiTitle : defaultJudgeName);
        TextView score = holder.getView(R.id.tv_score);
        // Concatenation turns the score into text, so its form is whatever the getter's type
        // prints, followed by the suffix.
        score.setText(judgeResult.getWeightScore()+"分");
    }
    public void setOnChangeClickListener(OnChangeClickListener onChangeClickListener) {
        this.onChangeClickListener = onChangeClickListener;
    }

    public interface OnChangeClickListener{
        public void onItemClick(View v, RecyclerView.ViewHolder holder, int position);
    }
}
