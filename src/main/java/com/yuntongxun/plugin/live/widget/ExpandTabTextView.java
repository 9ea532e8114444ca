/*
 * A vertical text block that starts collapsed to a fixed three-line height and, when its bottom
 * button row is clicked, animates the text view's height open or shut while swapping the row's
 * label and arrow icon. onFinishInflate looks up the child views and sets the collapsed height.
 * setText then decides from a measured line count whether the button row is shown at all. isSelect
 * holds the current state and picks the target height on each click.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.os.Build;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.live.R;

/**
 *简 述：可展开收起的文本
 */

public class ExpandTabTextView extends LinearLayout implements View.OnClickListener {

    /**
     * 实际内容的显示布局
     */
    private TextView text_view;
    /**
     * 底部的“展开|收起”按钮
     */
    private LinearLayout btn;

    /**
     * “展开|收起”按钮上的图标
     */
    private ImageView ivBtn;
    /**
     * “展开|收起”按钮上的文字
     */
    private TextView tvbtn;
    /**
     * Set only by the two-argument constructor; setText(int) reads its string resources through
     * it.
     */
    private Context context;

    /**
     * 收缩时最大显示的行数
     */
    private int line_number = 3;
    /**
     * 记录是展开还是收缩状态
     */
    private boolean isSelect = false;

    public ExpandTabTextView(Context context) {
        super(context);
    }

    public ExpandTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates custom_text_expand with this view as the parent, so the lookups in
        // onFinishInflate find those children.
        LayoutInflater.from(context).inflate(R.layout.custom_text_expand, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        btn = (LinearLayout) findViewById(R.id.ll_btn);
        tvbtn = (TextView) findViewById(R.id.tv_expand);
        ivBtn = (ImageView) findViewById(R.id.iv_expand);
        btn.setOnClickListener(this);
        text_view = (TextView) findViewById(R.id.text_view);
        tvbtn.setText("展开");
        ivBtn.setImageResource(R.mipmap.icon_expand_down);
        int lines = text_view.getLineHeight();
        // Collapsed height is three lines with 6 px added per line: a line height of 40 gives (40
        // + 6) * 3 = 138 px.
        text_view.setHeight((lines + 6) * line_number);    //设置默认是收缩状态
    }

    /**
     * 设置内容，并根据行数显示或隐藏展开按钮
     */
    public void setText(String charSequence) {
        text_view.setText(charSequence);
        // Three lines or fewer fit the collapsed height, so there is nothing to expand; below API
        // 23 getTextLines returns 3, which always lands here.
        if (getTextLines(charSequence) <= line_number) { //当行数小于默认收缩时行数隐藏展开按钮
            btn.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前字符串占据的行数
     */
    public int getTextLines(String string) {
        if (text_view == null) {
            text_view = (TextView) findViewById(R.id.text_view);
        }
        // On API 23+ the string is wrapped with a StaticLayout at the view's content width; before
        // the first layout that width is 0 or less, so getMaxWidth is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int width = text_view.getWidth() - text_view.getCompoundPaddingLeft() - text_view.getCompoundPaddingRight();
            if (width <= 0) {
                width = text_view.getMaxWidth();
            }
            StaticLayout layout = StaticLayout
                    .Builder
                    .obtain(string, 0, string.length(), text_view.getPaint(), width)
                    .build();
            return layout.getLineCount();
        }
        // Older platforms skip measuring and report the collapsed line count.
        return line_number;

    }

    /**
     * 在程序里面动态控制“展开|收缩”按钮的可视性
     *
     * @param visibility
     */
    public void setBtnVisibility(int visibility) {
        btn.setVisibility(visibility);
    }

    public void setText(int stringId) {
        setText(context.getResources().getString(stringId));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_btn) {
            isSelect = !isSelect;
            // Drops a running animation so the new one starts from whatever height the view has
            // reached.
            text_view.clearAnimation();
            final int startValue = text_view.getHeight();    //获取一开始的高度

            final int deltaValue;    //变化的目标值
            if (isSelect) {    //展开
                // Target height is lineCount * (lineHeight + 6): with 5 lines of 40 px starting
                // from 138 px, the delta is 200 - 138 + 30 = 92.
                deltaValue = text_view.getLineHeight() * text_view.getLineCount() - startValue + text_view.getLineCount() * 6;
                tvbtn.setText("收起");
                ivBtn.setImageResource(R.mipmap.icon_expand_up);
            } else {        //收缩
                // Target is lineHeight * 3 + 18, the same (lineHeight + 6) * 3 used as the initial
                // collapsed height.
                deltaValue = text_view.getLineHeight() * line_number - startValue + 18;
                tvbtn.setText("展开");
                ivBtn.setImageResource(R.mipmap.icon_expand_down);
            }
            Animation animation = new Animation() {
                //这里的interpolatedTime由应用的插入器(interpolatedTime)产生，在动画的每一帧变化。
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Runs each frame and sets the height directly, from startValue at time 0 to
                    // startValue + deltaValue at time 1.
                    text_view.setHeight((int) (startValue + deltaValue * interpolatedTime));
                }
            };
            animation.setDuration(300);
            text_view.startAnimation(animation);
        }
    }
}
