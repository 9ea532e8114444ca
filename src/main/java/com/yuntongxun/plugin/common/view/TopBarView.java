/*
 * Builds a horizontal title bar from an inflated layout and provides setters for a left icon and
 * text, a centred title with an optional subtitle, right icons and text, a progress indicator and
 * two dot markers. Each setTopBarToStatus overload ends in one of two full versions. These set
 * visibility for the left and right slots, store the click listener in mClickListener and attach
 * it, then call setMiddleSubTitle, which calls setTitle. setTitle reuses mClickListener and posts
 * a touch delegate, so a title set before any setTopBarToStatus call gets a null listener.
 */
package com.yuntongxun.plugin.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.live.common.R;

public class TopBarView extends LinearLayout {

    /**
     * Child views are looked up once in initView; the progress bar and the dot markers are looked
     * up again on every call that uses them.
     */
    private ImageView mLeftButton;
    private TextView mLeftText;
    private TextView mMiddleButton;
    private TextView mMiddleSub;
    private ImageView mRightButton;
    private ImageView mRightButton2;
    private TextView mRightText;
    private Context mContext;
    /**
     * Holds the last arrow direction drawn. It starts as true, so a first call of
     * setMiddleBtnArrowUp(true, false) returns without drawing any arrow.
     */
    private boolean mArrowUp = true;
    /**
     * The listener from the latest setTopBarToStatus call. setTitle attaches it to the title, so
     * the value is null until the first setTopBarToStatus call.
     */
    private OnClickListener mClickListener;
    private OnLongClickListener mLongClickListener;
    /**
     * Found and stored only inside setTopBarToStatus, so getTopWrapper returns null before the
     * first call.
     */
    private LinearLayout rootView;

    /**
     * As middleTitleVisiableType, 2 hides the subtitle. The value 1 instead makes the whole bar
     * respond to clicks.
     */
    public static final int SHOW_SUTITLE = 2;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ImageView getRightButton2() {
        return mRightButton2;
    }

    public TopBarView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        // attachToRoot is true, so the layout's children are added directly into this
        // LinearLayout. Every later findViewById depends on this inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.common_view_top_bar, this, true);
        mLeftButton = findViewById(R.id.btn_left);
        mMiddleButton = findViewById(R.id.btn_middle);
        mMiddleSub = findViewById(R.id.btn_middle_sub);
        mRightButton = findViewById(R.id.btn_right);
        mLeftText = findViewById(R.id.text_left);
        mRightText = findViewById(R.id.text_right);
        mRightButton2 = findViewById(R.id.btn_right2);
    }

    private void setMiddleSubTitle(int showType, String titleText,
                                   String subTitleText, OnClickListener onclickListener) {
        // Only type 1 puts the listener on this bar itself. With type 2 a click on the empty bar
        // area does nothing here.
        if (showType == 1) {
            setOnClickListener(onclickListener);
        }
        setTitle(titleText);
        // The subtitle shows only when its text is non-empty and the type is not 2. For example,
        // type 2 with subtitle "abc" still hides it, while type 0 with "abc" shows it and makes it
        // clickable.
        if (TextUtils.isEmpty(subTitleText) || (showType == SHOW_SUTITLE)) {
            mMiddleSub.setVisibility(GONE);
        } else {
            mMiddleSub.setText(subTitleText);
            mMiddleSub.setVisibility(VISIBLE);
            mMiddleSub.setOnClickListener(onclickListener);
        }
    }

    /**
     * Changes only the subtitle's text and visibility. The title and all click listeners stay as
     * they are.
     */
    public void setMiddleSubTitle(String subTitleText) {
        if (TextUtils.isEmpty(subTitleText)) {
            mMiddleSub.setVisibility(GONE);
        } else {
            mMiddleSub.setText(subTitleText);
            mMiddleSub.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示顶部进度条
     */
    public void showTopProgressbar() {
        mRightButton.setVisibility(GONE);// hide right button
        mRightText.setVisibility(GONE);// hide right text
        // Looked up on each call rather than kept in a field. setRightVisible hides the same view
        // again.
        RelativeLayout topProgressbar = findViewById(R.id.top_progressbar);
        topProgressbar.setVisibility(VISIBLE);
    }

    public void setRightButtonRes(int resId) {
        // Only -1 hides the button. Unlike setTopBarToStatus, a resource id of 0 is passed on to
        // setImageResource.
        if (resId == -1) {
            mRightButton.setVisibility(View.GONE);
        } else {
            final int pad = getContext().getResources().
                    getDimensionPixelSize(R.dimen.btn_topbar_paddingHorizontal);
            mRightButton.setVisibility(VISIBLE);
            mRightButton.setImageResource(resId);
            mRightButton.setPadding(pad, 0, pad, 0);
        }
    }

    public void setRightButtonText(String str) {
        // null hides the text. A non-null string changes only the text, so a view that is already
        // GONE stays hidden until setRightVisible or setTopBarToStatus shows it.
        if (str == null) {
            mRightText.setVisibility(View.GONE);
        } else {
            mRightText.setText(str);
        }
    }

    /**
     * 设置顶部更新的小红点的显示和隐藏
     */
    public void setTopbarUpdatePoint(boolean isVisibility) {
        final View updatePoint = findViewById(R.id.topbar_update_point);
        if (isVisibility) {
            updatePoint.setVisibility(VISIBLE);
        } else {
            updatePoint.setVisibility(GONE);
        }
    }

    /**
     * 显示右侧按钮并隐藏进度条
     */
    public void setRightVisible() {
        mRightButton.setVisibility(VISIBLE);
        mRightText.setVisibility(VISIBLE);
        RelativeLayout topProgressbar = findViewById(R.id.top_progressbar);
        topProgressbar.setVisibility(GONE);
    }

    public void setTopbarRightPoint(boolean isVisibility) {
        final View updatePoint = findViewById(R.id.right_point);
        if (isVisibility) {
            updatePoint.setVisibility(VISIBLE);
        } else {
            updatePoint.setVisibility(GONE);
        }
    }

    public ImageView getLeftButton() {
        return mLeftButton;
    }

    public ImageView getRightButton() {
        return mRightButton;
    }

    public TextView getLeftText() {
        return mLeftText;
    }

    public TextView getRightText() {
        return mRightText;
    }

    /**
     * 放至前端
     */
    public void setFront() {
        bringToFront();
    }

    /**
     * 设置标题右侧的上下箭头
     */
    public void setMiddleBtnArrowUp(boolean arrowup, boolean isChange) {
        // Redraws only when the direction changes or isChange forces it. For example, with
        // mArrowUp true, a call (true, false) returns at once, while (true, true) redraws the up
        // arrow.
        if (mArrowUp == arrowup && !isChange) {
            return;
        }
        mArrowUp = arrowup;
        Resources res = mContext.getResources();
        int resId = R.drawable.common_top_bar_arrow_down;
        if (mArrowUp) {
            resId = R.drawable.common_top_bar_arrow_up;
        }
        final Drawable drawable = res.getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The arrow is placed to the right of the title, with a 5dp gap converted to pixels by
        // DensityUtil.
        mMiddleButton.setCompoundDrawablePadding(DensityUtil.dip2px(5f));
        mMiddleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * 设置标题左右两边的间距
     */
    public void setMiddleBtnPadding(final int padding) {
        if (mMiddleButton == null) {
            return;
        }
        mMiddleButton.setPadding(padding, 0, padding, 0);
    }

    /**
     * 设置右侧图标是否可点击
     */
    public void setRightBtnEnable(boolean enable) {
        mRightButton.setEnabled(enable);
        mRightText.setEnabled(enable);
    }

    /**
     * 设置中部标题文字
     */
    public void setTitle(String title) {
        // An empty or null title uses INVISIBLE rather than GONE, so the title keeps its space in
        // the layout.
        if (TextUtils.isEmpty(title)) {
            mMiddleButton.setVisibility(View.INVISIBLE);
        } else {
            mMiddleButton.setText(title);
            mMiddleButton.setVisibility(View.VISIBLE);
            // A non-empty title gets the current mClickListener on every call, and the touch
            // delegate is scheduled again each time.
            mMiddleButton.setOnClickListener(mClickListener);
            doSetTouchDelegate();
        }
    }

    /**
     * @see #setTitle(String)
     */
    public void setTitle(String title, int color, int fontSize) {
        setTitle(title);
        mMiddleButton.setTextColor(color);
        // TextView.setTextSize(float) reads the size in scaled pixels (sp).
        mMiddleButton.setTextSize(fontSize);
    }

    /**
     * 将中间标题中部区域的触摸事件委托给副标题
     */
    private void doSetTouchDelegate() {
        final TextView middleBtn = mMiddleButton;
        // Posted so the code runs after layout, when the title has its real size; before layout
        // its width and height would be 0.
        post(new Runnable() {

            @Override
            public void run() {
                Rect bounds = new Rect();
                // The delegate area is the middle half of the title at full height. For example, a
                // 200px-wide title gives left 50 and right 150, and touches there are passed to
                // mMiddleSub.
                bounds.left = (int) (middleBtn.getWidth() / 4);
                bounds.right = (int) (middleBtn.getWidth() * 3 / 4);
                bounds.top = 0;
                bounds.bottom = middleBtn.getHeight();
                middleBtn.setTouchDelegate(new TouchDelegate(bounds, mMiddleSub));
            }
        });
    }

    public void setTitleDrawable(int resId) {
        // This replaces all four compound drawables, so it also removes the arrow set by
        // setMiddleBtnArrowUp.
        if (resId != -1) {
            mMiddleButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(resId), null, null, null);
        } else {
            mMiddleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 设置顶部条状态
     *
     * @param title 中间标题的字符串资源，-1：不显示标题
     */
    public void setTopBarToStatus(int middleTitleVisiableType, int leftStr,
                                  int rightStr, int title, OnClickListener mClickListener) {
        String mtitle = "";
        // -1 leaves the title as an empty string, which setTitle turns into a hidden title. Left
        // text and right text are passed as null, so both are hidden.
        if (title != -1) {
            mtitle = getResources().getString(title);
        }
        setTopBarToStatus(middleTitleVisiableType, leftStr, rightStr, null, null, mtitle, "",
                mClickListener);
    }

    public void setTopBarToStatusCount(int middleTitleVisiableType, int leftStr,
                                       int rightStr, int title, OnClickListener mClickListener, int count) {
        String mtitle = "";
        if (title != -1) {
            // The count is formatted into the string resource through its format arguments.
            mtitle = getResources().getString(title, count);
        }
        setTopBarToStatus(middleTitleVisiableType, leftStr, rightStr, null, null, mtitle, "",
                mClickListener);
    }

    /**
     * 设置顶部条状态
     */
    public void setTopBarToStatus(int middleTitleVisiableType, int leftRedId, int rightResId,
                                  String title, OnClickListener mClickListener) {
        setTopBarToStatus(middleTitleVisiableType, leftRedId, rightResId, null, null, title,
                "", mClickListener);
    }

    public void setTopBarToStatus(int middleTitleVisiableType, int leftRedId, int rightResId,
                                  String title, OnClickListener mClickListener, OnLongClickListener mLongClickListener) {
        setTopBarToStatus(middleTitleVisiableType, leftRedId, rightResId, null, null, title,
                "", mClickListener, mLongClickListener);
    }

    /**
     * 设置顶部条状态
     */
    public void setTopBarToStatus(int middleTitleVisiableType, int leftRedId, String rightStr,
                                  String title, OnClickListener mClickListener) {
        // Passes -1 as the right icon, so the full overload takes its right-text branch.
        setTopBarToStatus(middleTitleVisiableType, leftRedId, -1, null, rightStr, title,
                "", mClickListener);
    }

    /**
     * 设置顶部条状态
     *
     * @param middleTitleVisiableType 中间标题的类型，1：整个顶部条响应点击。2：不显示副标题
     * @param leftIconResId           左侧按钮图片，0：不使用图标
     * @param rightIconResId          右侧按钮图片，0：不使用图标
     * @param leftText                左侧按钮文字，null：不使用文字
     * @param rightText               右侧按钮文字，null：不使用文字
     * @param title                   中间标题文字，为空时不显示标题
     * @param subTitle                中间标题的副标题文字，为空时，不进行显示
     * @param clickListener           点击事件
     */
    public void setTopBarToStatus(int middleTitleVisiableType, int leftIconResId, int rightIconResId,
                                  String leftText, String rightText, String title, String subTitle,
                                  OnClickListener clickListener) {

        // Stored first so that setTitle, which runs at the end through setMiddleSubTitle, attaches
        // this listener to the title.
        mClickListener = clickListener;
        rootView = findViewById(R.id.common_top_wrapper);
        if (rootView != null) {
            rootView.setOnClickListener(mClickListener);
        }
        final int pad = getContext().getResources().getDimensionPixelSize(R.dimen.btn_topbar_paddingHorizontal);

        /***left button / text **/
        mLeftButton.setVisibility((leftIconResId > 0 || leftText != null ? View.VISIBLE : View.GONE));
        // The left button is shown when either an icon or a text is given. With text only, it
        // stays visible with whatever image it already had.
        mLeftText.setVisibility(leftText != null ? View.VISIBLE : View.GONE);
        if (leftText != null) {
            mLeftText.setText(leftText);
            mLeftText.setOnClickListener(mClickListener);
        }
        // Only a positive id counts as an icon; 0 and -1 both mean no left icon.
        if (leftIconResId > 0) {
            mLeftButton.setImageResource(leftIconResId);
            mLeftButton.setPadding(pad, 0, pad, 0);
            mLeftButton.setVisibility(View.VISIBLE);
            mLeftButton.setOnClickListener(mClickListener);
        }
        /**
         *  right buttons & text
         */
        if (rightIconResId <= 0 || rightText != null) {
            // Text takes priority over an icon. The image button is used only when the icon id is
            // positive and the text is null; for example, (icon 5, text "Done") lands in this
            // branch.
            mRightButton.setVisibility(View.GONE);
            if (rightText != null) {
                mRightButton.setVisibility(View.GONE);
                mRightText.setText(rightText);
                mRightText.setVisibility(View.VISIBLE);
                mRightText.setOnClickListener(mClickListener);
            } else {
                mRightText.setVisibility(View.GONE);
            }

            // When both an icon and a text are given, the icon becomes the background of the text
            // view.
            if (rightIconResId > 0) {
                mRightText.setBackgroundResource(rightIconResId);
                mRightText.setPadding(pad, 0, pad, 0);
            }
        } else {
            // Icon-only case: the text is hidden and the image button gets the icon, padding and
            // listener.
            mRightText.setVisibility(View.GONE);
            mRightButton.setImageResource(rightIconResId);
            mRightButton.setPadding(pad, 0, pad, 0);
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setOnClickListener(mClickListener);
        }

        // Runs last so the title and subtitle are set up with the listener stored above.
        setMiddleSubTitle(middleTitleVisiableType, title, subTitle, mClickListener);
    }

    public void showMiddleButton(boolean show) {
        // Uses GONE, so a hidden title frees its space, unlike setTitle's INVISIBLE.
        mMiddleButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Works the same as the eight-argument version, but also takes a long-click listener. That
     * listener is attached only in the icon-only right branch.
     */
    public void setTopBarToStatus(int middleTitleVisiableType, int leftIconResId, int rightIconResId,
                                  String leftText, String rightText, String title, String subTitle,
                                  OnClickListener clickListener, OnLongClickListener longClickListener) {

        mClickListener = clickListener;
        mLongClickListener = longClickListener;
        rootView = findViewById(R.id.common_top_wrapper);
        rootView.setOnClickListener(mClickListener);

        final int pad = getContext().getResources().getDimensionPixelSize(R.dimen.btn_topbar_paddingHorizontal);

        /***left button / text **/
        mLeftButton.setVisibility((leftIconResId > 0 || leftText != null ? View.VISIBLE : View.GONE));
        mLeftText.setVisibility(leftText != null ? View.VISIBLE : View.GONE);
        if (leftText != null) {
            mLeftText.setText(leftText);
            mLeftText.setOnClickListener(mClickListener);
        }
        if (leftIconResId > 0) {
            mLeftButton.setImageResource(leftIconResId);
            mLeftButton.setPadding(pad, 0, pad, 0);
            mLeftButton.setVisibility(View.VISIBLE);
            mLeftButton.setOnClickListener(mClickListener);
        }
        /**
         *  right buttons & text
         */
        if (rightIconResId <= 0 || rightText != null) {
            mRightButton.setVisibility(View.GONE);
            if (rightText != null) {
                mRightButton.setVisibility(View.GONE);
                mRightText.setText(rightText);
                mRightText.setVisibility(View.VISIBLE);
                mRightText.setOnClickListener(mClickListener);
            } else {
                mRightText.setVisibility(View.GONE);
            }

            if (rightIconResId > 0) {
                mRightText.setBackgroundResource(rightIconResId);
                mRightText.setPadding(pad, 0, pad, 0);
            }
        } else {
            mRightText.setVisibility(View.GONE);
            mRightButton.setImageResource(rightIconResId);
            mRightButton.setPadding(pad, 0, pad, 0);
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setOnClickListener(mClickListener);
            // The long-click listener is set only here; in the text branch the right text gets no
            // long-click handling.
            mRightButton.setOnLongClickListener(mLongClickListener);
        }

        setMiddleSubTitle(middleTitleVisiableType, title, subTitle, mClickListener);
    }

    /**
     * Returns null until setTopBarToStatus has run at least once.
     */
    public LinearLayout getTopWrapper() {
        return rootView;
    }

}
