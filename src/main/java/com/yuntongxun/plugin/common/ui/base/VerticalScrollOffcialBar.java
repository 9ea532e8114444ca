/*
 * Draws a vertical index column of short strings and turns a touch on it into a selected entry.
 * setLetters prepends an arrow entry, and onDraw spreads the entries over a 27-slot column scaled
 * by mMultiple. onTouchEvent maps the finger's y position to an entry and shows it in a centered
 * popup. It also passes the entry to the listener and clears the popup 600 ms after release.
 * Subclasses supply init and the popup layout.
 */
package com.yuntongxun.plugin.common.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.live.common.R;

/**
 * 垂直滚动悬浮条；
 */
public abstract class VerticalScrollOffcialBar extends View {



    public interface OnLettersTouchListener {
        public void onLetter(String letter);
    }

    /**
     * Entries as drawn and hit-tested; after setLetters, index 0 is the arrow.
     */
    protected String[] letters;
    private Paint mPaint = null;
    private float mLetterY;
    private float mTextSize;
    private int mIndex;
    /**
     * Top offset that centers the entries inside the 27-slot column; shared by drawing and
     * hit-testing.
     */
    private float coordinate;
    /**
     * Row pitch as a multiple of the text size, set by the subclass.
     */
    protected float mMultiple;
    protected int mFloatBoxWidth;

    private RXPopupWindow mPopupWindow;

    private TextView mTextView = null;

    private OnLettersTouchListener mLetterListener;

    private Handler handler = new Handler();

    public VerticalScrollOffcialBar(Context context) {

        super(context);

        InitializeCanvas(context);

    }

    public VerticalScrollOffcialBar(Context context, AttributeSet attrs) {

        super(context, attrs);

        InitializeCanvas(context);

    }

    private void InitializeCanvas(Context context){

        // Runs first so the subclass can set mFloatBoxWidth and mMultiple before they are read
        // below.
        init();

        setFocusable(true);

        setFocusableInTouchMode(true);

        // The layout from getFloatLayoutId must contain show_head_toast_text, which shows the
        // chosen entry.
        View view = inflate(context,getFloatLayoutId(),null);

        int longWidth = DensityUtil.getDisplayMetrics(context,(int)mFloatBoxWidth);

        // Square popup: longWidth is used for both sides.
        mPopupWindow = new RXPopupWindow(view,longWidth,longWidth);

        mTextView = (TextView)view.findViewById(R.id.show_head_toast_text);

        mPaint = new Paint();

        mPaint.setAntiAlias(true);

        mPaint.setColor(0xff858c94);

        mPaint.setTextAlign(Paint.Align.CENTER);

    }

    public void setOnLettersTouchListener(OnLettersTouchListener listener){

        this.mLetterListener = listener;

    }

    public void releaseLetterTouchListener(){

        this.mLetterListener = null;

    }

    public void setLetters(String[] letters){

        // Stores a new, longer array; the caller's array is left as it was.
        this.letters = insertElement(letters);

    }

    @Override

    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int height = this.getMeasuredHeight();

        int width = this.getMeasuredWidth();

        // The height holds 27 rows, each mMultiple text sizes tall; with height 540 and mMultiple
        // 1 the text is 20 px.
        mTextSize = height / (mMultiple * 27);

        if(letters!= null){

            // With 11 entries and 20 px text this gives (27 - 11) / 2 × 20 = 160 px of top margin.
            coordinate = ((27 - letters.length)/2.0f) * mTextSize;

        }

        mPaint.setTextSize(mTextSize);

        for(int i = 0; i<letters.length; i++){

            // Row i's baseline sits one text size below its slot's top, and slots are mTextSize ×
            // mMultiple apart.
            canvas.drawText(letters[i], width/2.0f, coordinate + mTextSize + i*mTextSize*mMultiple, mPaint);

        }

    }

    @Override

    public boolean onTouchEvent(MotionEvent event){

        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){

            // The y position is measured from the first row and clamped to the view height.
            mLetterY = event.getY() - coordinate;

            if(mLetterY < 0){

                mLetterY = 0;

            }

            if(mLetterY > this.getMeasuredHeight()){

                mLetterY = this.getMeasuredHeight();

            }

            this.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ytx_scrollbar_bg));

            // Continuing the example, a touch at y = 210 gives 50 / 20 = row 2.
            mIndex = (int) (mLetterY/(mTextSize*mMultiple));

            // A touch below the last row selects the last entry.
            if(mIndex>=letters.length){

                mIndex = letters.length - 1;

            }

            if (mIndex != -1){

                mTextView.setText(letters[mIndex]);

            }else{
                mTextView.setText((R.string.ytx_scroll_bar_search));
            }

            mPopupWindow.showAtLocation(VerticalScrollOffcialBar.this, Gravity.CENTER, 0, 0);

            if(mLetterListener!=null){

                if(mIndex != - 1){

                    mLetterListener.onLetter(letters[mIndex]);

                }else{

                    mLetterListener.onLetter(getContext()
                            .getString(R.string.ytx_scroll_bar_search));

                }

            }

        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){

            // Removes the pressed background right away, while the popup stays up for the delay.
            this.setBackgroundResource(0);

            dismissPopup();

        }

        invalidate();

        return true;

    }

    /**
     * 在数组中插入一个元素
     */
    private static String[] insertElement(String[] oldlist) {

        String[] newList = new String[oldlist.length + 1];

        for (int i = 0; i < oldlist.length; i++) {

            newList[i + 1] = oldlist[i];

        }

        // Every caller entry moves up one index to make room for the arrow at index 0.
        newList[0] = "↑";

        return newList;

    }

    private void dismissPopup(){

        handler.postDelayed(dismissRunnable, 600);

    }

    Runnable dismissRunnable = new Runnable() {

        @Override

        public void run() {

            // By the time this runs, the popup may already be gone, so it checks first.
            if(mPopupWindow != null && mPopupWindow.isShowing()) {

                mPopupWindow.dismiss();

            }
        }

    };

    protected abstract void init();

    protected abstract int getFloatLayoutId();

}
