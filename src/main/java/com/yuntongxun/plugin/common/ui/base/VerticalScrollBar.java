/*
 * Abstract side index bar that draws a column of letters and reports the letter under the finger
 * while it is pressed or dragged. Subclasses supply init(), which runs first during construction
 * to set mMultiple and mFloatBoxWidth. They also supply getFloatLayoutId(), the layout for a
 * square popup whose show_head_toast_text view shows the touched letter. onDraw computes the text
 * size and column offset that onTouchEvent uses to map a touch Y to an index, so touch mapping
 * depends on an earlier draw. A "!" entry, which setLetters puts in front, is drawn as a search
 * icon and closes the popup when touched.
 */
package com.yuntongxun.plugin.common.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.common.R;

/**
 * VerticalScrollBar 主要功能是创建一个ScrollView右边的VerticalScrollBar。
 *
 */




public abstract class VerticalScrollBar extends View {
    private RXPopupWindow mPopupWindow;
    private OnLettersTouchListener mLetterListener;
    private Paint mPaint = null;
    protected String[] letters;
    /**
     * Spacing between letter rows, in units of the text size; set by the subclass.
     */
    protected float mMultiple;
    private float mLetterY;
    private float mTextSize;
    /**
     * Top offset of the letter column; onDraw writes it and onTouchEvent reads it.
     */
    private float coordinate;
    private int mIndex;
    private Context context;
    /**
     * Popup side length before conversion by DensityUtil.getDisplayMetrics. It is read during
     * construction, so init() must set it.
     */
    protected int mFloatBoxWidth;
    private TextView mTextView = null;
    private Handler handler = new Handler();

    public VerticalScrollBar(Context context) {
        super(context);
        InitializeCanvas(context);
    }

    public VerticalScrollBar(Context context, AttributeSet attr) {
        super(context, attr);
        InitializeCanvas(context);
    }

    protected abstract void init();

    private void InitializeCanvas(Context context) {
        // Runs before the popup is sized, so the width set here is the one used.
        init();

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.context = context;

        View view = inflate(context, getFloatLayoutId(), null);

        int width = DensityUtil.getDisplayMetrics(context, mFloatBoxWidth);
        mPopupWindow = new RXPopupWindow(view, width, width);

        mTextView = (TextView) view.findViewById(R.id.show_head_toast_text);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xff858c94);// 设置颜色
        mPaint.setTextAlign(Paint.Align.CENTER);

    }

    protected abstract int getFloatLayoutId();

    public interface OnLettersTouchListener {
        void onLetter(String letter);
    }

    public void setOnLettersTouchListener(
            OnLettersTouchListener onLetterTouchedListener) {
        this.mLetterListener = onLetterTouchedListener;
    }

    public void releaseLetterTouchListener() {
        this.mLetterListener = null;
    }

    /**
     * Stores a new array with "!" at index 0, so touch index 0 maps to the search icon.
     */
    public void setLetters(String[] letters) {
        this.letters = insertElement(letters);
    }

    public void setNoHeadLetters(String[] letters) {
        this.letters = letters;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.e("自定义view", "进入draw");
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // The height is split into 40 slots; for example, height 800 with mMultiple 1 gives 20 px
        // text.
        mTextSize = height / (40 * mMultiple);

        if (letters == null)
            return;
        // Centers n rows in the 40 slots. With 27 letters and 20 px text the column starts at (40
        // - 27) / 2 * 20 = 130, and row i has its baseline at 130 + 20 + i * 20 * mMultiple.
        coordinate = (40 - letters.length) / 2.0f * mTextSize;

        mPaint.setTextSize(mTextSize);
        for (int i = 0; i < letters.length; i++) {
            // 绘制 第一个 !号
            if ("!".equals(letters[i])) {
                // The icon is decoded on every draw and placed 10 px left of center and 20 px
                // above that row's text position.
                Bitmap map = BitmapFactory.decodeResource(context.getResources(), R.drawable.search_agnifier);
                canvas.drawBitmap(map, (width / 2f) - 10, (coordinate + mTextSize + i * mTextSize * mMultiple) - 20, mPaint);
            } else {
                canvas.drawText(letters[i], width / 2f, coordinate + mTextSize
                        + i * mTextSize * mMultiple, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters != null && (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE)) {
            // Touch Y is measured from the column top and clamped to the range 0 to the view
            // height.
            mLetterY = event.getY() - coordinate;
            if (mLetterY < 0) mLetterY = 0;
            if (mLetterY > getMeasuredHeight()) mLetterY = getMeasuredHeight();
            setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ytx_scrollbar_bg));
            // Row height is mTextSize * mMultiple. With the numbers above, y 200 gives (200 - 130)
            // / 20 = 3.5, truncated to 3, and touches past the last row clamp to the last index.
            mIndex = (int) (mLetterY / (mTextSize * mMultiple));
            if (mIndex >= letters.length) {
                mIndex = letters.length - 1;
            }
            if (mIndex != -1) {
                if (letters[mIndex].equals("!")) {
                    setBackgroundResource(0);
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                } else {
                    mTextView.setText(letters[mIndex]);// 设置要显示的字母
                }

            } else {
                mTextView.setText(R.string.ytx_scroll_bar_search);// 设置要显示的字母
            }
            // 判断是！号
            if (!letters[mIndex].equals("!")) {
                // 显示首字母对话框
                mPopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
            }

            if (mLetterListener != null) {
                if (mIndex != -1) {
                    mLetterListener.onLetter(letters[mIndex]);// 向外传递出该type-_-!!!
                } else {
                    mLetterListener.onLetter(getContext().getString(R.string.ytx_scroll_bar_search));
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lift or cancel clears the highlight and hides the popup after a 600 ms delay rather
            // than at once.
            setBackgroundResource(0);
            dismissPopup();

        }
        // Every event is consumed and triggers a redraw.
        invalidate();
        return true;
    }

    /**
     * 在字符串数组第一个位插入“!”
     *
     * @param pStrings 需要处理的字符串数组
     * @return 插入后的字符串数组
     */
    private static String[] insertElement(String[] pStrings) {
        // One extra slot at the front; every original entry moves up by one index.
        String[] strings = new String[pStrings.length + 1];
        for (int i = 0; i < pStrings.length; i++) {
            strings[i + 1] = pStrings[i];
        }
        strings[0] = "!";
        return strings;
    }

    /**
     * 移除PopWindow
     */
    private void dismissPopup() {
        handler.postDelayed(dismissRunnable, 600);
    }

    /**
     * Checks isShowing, so a delayed run after the popup has already closed does nothing.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    };


}
