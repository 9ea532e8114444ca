/*
 * Renders RLComment entries with the commenter's name, a circular 100 by 100 avatar loaded by
 * Glide, expandable comment text and an average score. The score appears both as stars and as a
 * number. A text drawable built from the name serves as the placeholder and the error image, and
 * both score widgets are hidden when the average is 0.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.common.weight.ratingstar.RatingStarView;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLCropCircleTransformation;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.model.RLComment;
import com.yuntongxun.plugin.live.widget.ExpandedTextView;

import java.util.List;

public class StudyProjectCommentDetailsAdapter extends CommonAdapter<RLComment> {
    private static final String TAG = "StudyProjectCommentDetailsAdapter";

    private Context mContext;

    public StudyProjectCommentDetailsAdapter(Context mContext, int layoutResId, List<RLComment> data) {
        super(mContext, layoutResId, data, true);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final ViewHolder holder, RLComment comment, int position) {
        // Each holder is marked non-recyclable, so its view is not reused for another comment. Any
        // state held by the expandable text or the avatar load stays with this one row.
        holder.setIsRecyclable(false);
        ImageView avatar = (ImageView) holder.getView(R.id.profile_photo);
        TextView nameTextView = (TextView) holder.getView(R.id.tv_name);
        ExpandedTextView tv_comment_content = (ExpandedTextView) holder.getView(R.id.tv_comment_content);
        RatingStarView ratingStar = holder.getView(R.id.comment_rating_score);
        TextView avgScoreTv = holder.getView(R.id.tv_comment_rating_score);

        nameTextView.setText(comment.getName());

        // Builds a fallback drawable from the name, with an empty second argument. It is used both
        // while the photo loads and when loading fails.
        TextDrawable drawable = RLGlideHelper.getDefaultDrawable(comment.getName(), "");

        Glide.with(mContext)
                .load(comment.getPhoto_url())
                .bitmapTransform(new RLCropCircleTransformation(mContext))//如果只需要设置大小，这个功能可以不设置
                .override(100, 100)
                .placeholder(drawable)//占位drawable
                .error(drawable)//错误drawable
                .into(avatar);

        tv_comment_content.setContent(comment.getContent());

        // The stars get the score rounded to the nearest whole number, so 3.5 becomes 4 and 3.4
        // becomes 3. The text next to them keeps the unrounded value.
        ratingStar.setRating(Math.round(comment.getAvgScore()));
        avgScoreTv.setText(String.valueOf(comment.getAvgScore()));
        // A score of exactly 0 counts as unrated and hides both the stars and the number.
        if (comment.getAvgScore() == 0) {
            ratingStar.setVisibility(View.GONE);
            avgScoreTv.setVisibility(View.GONE);
        } else {
            ratingStar.setVisibility(View.VISIBLE);
            avgScoreTv.setVisibility(View.VISIBLE);
        }
    }
}
