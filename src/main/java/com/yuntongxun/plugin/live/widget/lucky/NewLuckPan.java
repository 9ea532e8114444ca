/*
 * Draws a square, rotatable prize wheel from a supplied bitmap, spins it endlessly when the centre
 * is pressed, and eases it to a stop at an angle taken from prize data. The constructor reads
 * styled attributes into fields and builds the paints, and onMeasure fixes the square size and
 * radius. onDraw turns the canvas by firstAngle, and a single ValueAnimator created in
 * startRolling keeps changing that angle. setStop and stopAngle retarget that same animator, so
 * they rely on startRolling having run first; LuckViewListener is told when a spin starts and when
 * a stop is requested.
 */
package com.yuntongxun.plugin.live.widget.lucky;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.model.RLActivityPrize;

import java.util.ArrayList;
import java.util.List;

public class NewLuckPan extends View {

    private final int default_text_color = Color.rgb(0xff, 0xff, 0xff);
    /**
     * 文字距离图片顶部的偏移比例
     */
    private final float defaultTextOffsetRatio = 0.65f;
    /**
     * 奇数位奖品区颜色
     */
    private final int default_odd_sector_color = Color.rgb(0xff, 0x85, 0x84);
    /**
     * 偶数位奖品区颜色
     */
    private final int default_even_sector_color = Color.rgb(0xfe, 0x68, 0x69);
    /**
     * 奖品色块宽度占比
     */
    private final float defaultWidthRatio = 1f / 8f;
    /**
     * 奖品色块之间偏移量与固定色块的宽度的比为3：5
     */
    private final float defaultItemOffsetRatio = 3f / 5f;
    /**
     * 指针宽度占比
     */
    private final float defaultIndicatorWidthRatio = 1f / 5f;
    /**
     * 指针高度占比
     */
    private final float defaultIndicatorHeightRatio = 1f / 5f;

    /**
     * 转一圈的时间
     */
    private final int defaultCycleInMilliseconds = 500;

    /**
     * Default for itemHeightRatio, read in initByAttributes when the attribute is absent.
     */
    private float defaultHeightRatio = 1f / 8f;

    /**
     * 文字大小
     */
    private float textSize;

    /**
     * 文字颜色
     */
    private int textColor;

    /**
     * 文字距离图片顶部的偏移比例
     */
    private float textOffsetRatio;

    /**
     * 奇数位奖品区颜色
     */
    private int oddSectorColor;

    /**
     * 偶数位奖品区颜色
     */
    private int evenSectorColor;

    /**
     * 图片相对于固定大小的色块的宽度的宽度的比例
     */
    private float itemWidthRatio;

    /**
     * 图片相对于固定大小的色块的宽度的高度的比例
     */
    private float itemHeightRatio;

    /**
     * 头像之间的偏移量除以固定色块的宽度得到的比例
     */
    private float itemOffsetRatio;

    /**
     * 指针的资源id
     */
    private int indicatorResourceId;

    /**
     * 指针的图片
     */
    private Bitmap indicatorBitmap;

    /**
     * Resource id of the wheel image; initByAttributes decodes it into mainPan.
     */
    private int indicatorPanResourceId;

    /**
     * 指针相对于转盘半径的宽度比例
     */
    private float indicatorWidthRatio;

    /**
     * 指针相对于转盘半径的高度比例
     */
    private float indicatorHeightRatio;

    /**
     * 转一个圈的时间
     */
    private int cycleInMilliseconds;

    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 奇数位奖品区画笔
     */
    private Paint oddSectorPaint;
    /**
     * 偶数位奖品区画笔
     */
    private Paint evenSectorPaint;

    /**
     * 奖品
     */
    private LuckBean mLuckBean;

    /**
     * 转盘中心坐标x
     */
    private int mCenter;

    /**
     * 整个View的宽
     */
    private int mWidth;
    /**
     * 每项中类型为文字的画笔
     */
    private TextPaint textPaint;

    /**
     * 内部半径
     */
    private int mRadius;

    /**
     * 转盘半径
     */
    private int radius;

    /**
     * 动画
     */
    private ValueAnimator animator;

    private RectF luckViewRect = new RectF();
    /**
     * 指针的矩形位置
     */
    private RectF indicatorRect = new RectF();
    /**
     * Current wheel rotation in degrees, written by the animator and applied in onDraw.
     */
    private int firstAngle = 0;
    /**
     * Set by startRolling and cleared by the stop methods and on detach; while it is true,
     * startRolling returns at once.
     */
    private boolean isRolling;
    private LuckViewListener luckViewListener;

    /**
     * The wheel image that onDraw draws; nothing is drawn until loadPanBitmap supplies it.
     */
    private Bitmap bitmaps = null;

    /**
     * 开关
     */
    private boolean enable = true;

    private int min_size;

    public NewLuckPan(Context context) {
        this(context, null);
    }

    public NewLuckPan(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are read before initPainters runs, because the paints copy the colours and
     * text size from the fields at creation time.
     */
    public NewLuckPan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NewLuckView, defStyleAttr, 0);
        initByAttributes(typedArray);
        typedArray.recycle();
        initPainters();
    }

    /**
     * Each value falls back to a matching default field when the attribute is not set;
     * getDimension returns pixels, so the text size fallback is 12 px.
     */
    private void initByAttributes(TypedArray typedArray) {
        textSize = typedArray.getDimension(R.styleable.NewLuckView_luck_text_size, 12);
        textColor = typedArray.getColor(R.styleable.NewLuckView_luck_text_color, default_text_color);
        textOffsetRatio = typedArray.getFloat(R.styleable.NewLuckView_luck_text_offset_ratio, defaultTextOffsetRatio);
        oddSectorColor = typedArray.getColor(R.styleable.NewLuckView_luck_odd_sector_color, default_odd_sector_color);
        evenSectorColor = typedArray.getColor(R.styleable.NewLuckView_luck_even_sector_color, default_even_sector_color);
        itemWidthRatio = typedArray.getFloat(R.styleable.NewLuckView_luck_item_width_ratio, defaultWidthRatio);
        itemHeightRatio = typedArray.getFloat(R.styleable.NewLuckView_luck_item_height_ratio, defaultHeightRatio);
        itemOffsetRatio = typedArray.getFloat(R.styleable.NewLuckView_luck_item_offset_ratio, defaultItemOffsetRatio);
        indicatorResourceId = typedArray.getResourceId(R.styleable.NewLuckView_luck_indicator_drawable, 0x0);
        indicatorPanResourceId = typedArray.getResourceId(R.styleable.NewLuckView_luck_pan_img, 0x0);
        mainPan = BitmapFactory.decodeResource(getContext().getResources(), indicatorPanResourceId);
        indicatorWidthRatio = typedArray.getFloat(R.styleable.NewLuckView_luck_indicator_width_ratio, defaultIndicatorWidthRatio);
        indicatorHeightRatio = typedArray.getFloat(R.styleable.NewLuckView_luck_indicator_height_ratio, defaultIndicatorHeightRatio);
        cycleInMilliseconds = typedArray.getInteger(R.styleable.NewLuckView_luck_cycle_millis, defaultCycleInMilliseconds);
    }

    /**
     * Each paint copies the current colour and size fields, so later changes to those fields only
     * show after this runs again through invalidateNow.
     */
    private void initPainters() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        oddSectorPaint = new Paint();
        oddSectorPaint.setColor(oddSectorColor);
        oddSectorPaint.setStyle(Paint.Style.FILL);
        oddSectorPaint.setAntiAlias(true);

        evenSectorPaint = new Paint();
        evenSectorPaint.setColor(evenSectorColor);
        evenSectorPaint.setStyle(Paint.Style.FILL);
        evenSectorPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    /**
     * setStop reads this prize list to work out the stop angle; onDraw itself does not read it.
     */
    public void loadData(LuckBean data) {
        mLuckBean = data;

        invalidate();
    }

    public void loadPanBitmap(Bitmap bitmap) {
        bitmaps = bitmap;

        invalidate();
    }

    public void setIndicator(Bitmap indicator) {
        indicatorBitmap = indicator;
        invalidate();
    }

    /**
     * getIndicatorBitmap reads this id only while no indicator bitmap has been set.
     */
    public void setIndicatorResourceId(int resId) {
        indicatorResourceId = resId;
        invalidate();
    }

    public void setOddSectorColor(int oddSectorColor) {
        this.oddSectorColor = oddSectorColor;
        invalidateNow();
    }

    public void setEvenSectorColor(int evenSectorColor) {
        this.evenSectorColor = evenSectorColor;
        invalidateNow();
    }

    public void setItemTextColor(int itemTextColor) {
        this.textColor = itemTextColor;
        invalidateNow();
    }

    public void setItemTextSize(float textSize) {
        this.textSize = textSize;
        invalidateNow();
    }

    public float getTextOffsetRatio() {
        return textOffsetRatio;
    }

    /**
     * This setter and the other ratio and cycle setters below only store the value and do not
     * request a redraw.
     */
    public void setTextOffsetRatio(float textOffsetRatio) {
        this.textOffsetRatio = textOffsetRatio;
    }

    public float getItemWidthRatio() {
        return itemWidthRatio;
    }

    public void setItemWidthRatio(float itemWidthRatio) {
        this.itemWidthRatio = itemWidthRatio;
    }

    public float getItemHeightRatio() {
        return itemHeightRatio;
    }

    public void setItemHeightRatio(float itemHeightRatio) {
        this.itemHeightRatio = itemHeightRatio;
    }

    public float getItemOffsetRatio() {
        return itemOffsetRatio;
    }

    public void setItemOffsetRatio(float itemOffsetRatio) {
        this.itemOffsetRatio = itemOffsetRatio;
    }

    public float getIndicatorWidthRatio() {
        return indicatorWidthRatio;
    }

    public void setIndicatorWidthRatio(float indicatorWidthRatio) {
        this.indicatorWidthRatio = indicatorWidthRatio;
    }

    public float getIndicatorHeightRatio() {
        return indicatorHeightRatio;
    }

    public void setIndicatorHeightRatio(float indicatorHeightRatio) {
        this.indicatorHeightRatio = indicatorHeightRatio;
    }

    public int getCycleInMilliseconds() {
        return cycleInMilliseconds;
    }

    public void setCycleInMilliseconds(int cycleInMilliseconds) {
        // Read by startRolling when it builds the animator, so a new value takes effect on the
        // next spin.
        this.cycleInMilliseconds = cycleInMilliseconds;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * This flag only gates onTouchEvent; startRolling can still be called directly while it is
     * false.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Rebuilds the paints from the fields first, so colour and text-size setters take effect in
     * the redraw.
     */
    public void invalidateNow() {
        initPainters();
        invalidate();
    }

    /**
     * When only a resource id is known, the image is decoded anew on every call, because the
     * result is not stored.
     */
    public Bitmap getIndicatorBitmap() {
        if (indicatorBitmap == null && indicatorResourceId != 0) {
            return BitmapFactory.decodeResource(getResources(), indicatorResourceId);
        } else {
            return indicatorBitmap;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 将坐标系移到圆心位置
        canvas.translate(radius, radius);

        // 绘制圆盘
        canvas.rotate(firstAngle);

        // A square of side mWidth centred on the new origin; with mWidth 800 it spans from -400 to
        // 400 on both axes.
        Rect rect = new Rect(0 - mWidth / 2, 0 - mWidth / 2, mWidth / 2, mWidth / 2);

        if (null != bitmaps) {
            // A null source rectangle takes the whole bitmap and scales it to fill rect.
            canvas.drawBitmap(bitmaps, null, rect, mPaint);
        }

    }

    private Bitmap mainPan;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent handle the touch while the wheel is disabled.
        if (!enable) {
            return false;
        }

        int x = getMeasuredWidth() / 2;
        int y = (getMeasuredHeight()) / 2;
        // Before the first measure pass the centre is 0, so touches are consumed but ignored.
        if (x <= 0 || y <= 0) {
            return true;
        }

        // Only touches inside a box around the centre count. With radius 400 and the default ratio
        // of 1/5, that box reaches 80 px each way. Touches outside it still return true, so the
        // gesture is consumed without spinning.
        if (Math.abs(event.getX() - x) > indicatorWidthRatio * radius) {
            return true;
        }
        if (Math.abs(event.getY() - y) > indicatorHeightRatio * radius) {
            return true;
        }

        switch (event.getAction()) {
            // Only the press starts a spin; moves and releases inside the box do nothing further.
            case MotionEvent.ACTION_DOWN:
                startRolling();
                break;
        }
        return true;
    }

    public void startRolling() {
        if (isRolling) {
            return;
        }
        // One cycle sweeps 0 to 360 degrees over cycleInMilliseconds and repeats without end, so
        // the wheel turns at a constant speed until a stop method changes the repeat count.
        animator = ValueAnimator.ofInt(0, 360);
        animator.setDuration(getCycleInMilliseconds());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animator was built with ofInt, so the animated value is an Integer and the
                // cast holds.
                firstAngle = (int) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        if (luckViewListener != null) {
            luckViewListener.onStart();
        }

        // The flag is set after the animator starts and the listener is told, so a second call
        // made from inside onStart would still start another animator.
        isRolling = true;
    }

    /**
     * position indexes the details of mLuckBean; the listener's onStop is called as soon as the
     * stop is requested, not when the animation finishes, and it always receives null here.
     */
    public void setStop(int position) {
        if (null == mLuckBean) {
            isRolling = false;
            // With no prize data, the wheel finishes linearly at a full turn.
            animator.setIntValues(firstAngle, 360);
            animator.setInterpolator(new LinearInterpolator());
            // Replacing the infinite repeat with a count of 1 stops the animator from looping
            // forever.
            animator.setRepeatCount(1);
            if (luckViewListener != null) {
                luckViewListener.onStop(null);
            }
            return;
        }

        int size = mLuckBean.getDetails().size();

        if (position >= 0 && position < size) {
            int offsetAngle = 0;
            // Each item's getSize acts as its sector width in degrees; the widths of the items
            // before position are added up to find where that sector begins.
            for (int i = 0; i < position; i++) {
                int offsetNum = mLuckBean.getDetails().get(i).getSize();
                offsetAngle += offsetNum;
            }

            if (position == 0) {
                animator.setIntValues(firstAngle, 360);
            } else {
                // Worked example with the sizes from initData, position 2: offsetAngle = 15 + 25 =
                // 40, vAngle = 40 - 15/2 = 33, and the end value is 360 - 33 - 35/2 = 310. Integer
                // division drops the halves.
                int vAngle = (offsetAngle - mLuckBean.getDetails().get(0).getSize() / 2);
                animator.setIntValues(firstAngle, 360 - vAngle - mLuckBean.getDetails().get(position).getSize() / 2);
            }

            animator.setInterpolator(new DecelerateInterpolator());
            animator.setRepeatCount(1);
            if (luckViewListener != null) {
                luckViewListener.onStop(null);
            }
            isRolling = false;
        } else {
            isRolling = false;
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(1);
            if (luckViewListener != null) {
                luckViewListener.onStop(null);
            }
        }
    }

    /**
     * Stops at an angle supplied by the prize instead of computing it from mLuckBean; a prize
     * angle of 90 gives an end value of 270. Unlike setStop, the prize itself is passed to onStop.
     */
    public void stopAngle(RLActivityPrize prize) {
        int vAngle = 360 - prize.getAngle();
        animator.setIntValues(firstAngle, vAngle);

        animator.setInterpolator(new DecelerateInterpolator());
        animator.setRepeatCount(1);
        if (luckViewListener != null) {
            luckViewListener.onStop(prize);
        }
        isRolling = false;
    }

    public void setLuckViewListener(LuckViewListener luckViewListener) {
        this.luckViewListener = luckViewListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling keeps the update listener from calling invalidate after detach, and clearing
        // isRolling lets a reattached view spin again.
        if (animator != null) {
            animator.cancel();
        }
        isRolling = false;
        super.onDetachedFromWindow();
    }

    /**
     * Only the width spec is read; the height is forced to match, so the view is always square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        // Without an exact width the size is capped at 800 px: AT_MOST takes the smaller of 800
        // and the given limit, and UNSPECIFIED takes 800.
        if (width != MeasureSpec.EXACTLY) {
            if (width == MeasureSpec.AT_MOST) {
                size = Math.min(800, size);
            } else {
                size = 800;
            }
        }

        mWidth = size;
        mCenter = mWidth / 2;
        // The inner radius is inset 50 px from the edge, so an 800 px view gives radius 400 and
        // mRadius 350.
        mRadius = mWidth / 2 - 50;
        radius = mWidth / 2;

        setMeasuredDimension(mWidth, mWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onMeasure always measures a square, so this throws only when a parent lays the view out
        // at a size other than the measured one.
        if (w != h) {
            throw new RuntimeException("the width of luck view must be the same as it's height");
        }
    }

    /**
     * Builds sample data of seven prizes whose sizes add up to exactly 360, one full circle for
     * setStop's angle sums.
     */
    public static LuckBean initData() {
        LuckBean bean = new LuckBean();

        List<LuckItemInfo> list = new ArrayList<>();

        list.add(new LuckItemInfo("一等奖", 15));
        list.add(new LuckItemInfo("二等奖", 25));
        list.add(new LuckItemInfo("三等奖", 35));
        list.add(new LuckItemInfo("四等奖", 45));
        list.add(new LuckItemInfo("五等奖", 60));
        list.add(new LuckItemInfo("参与奖", 75));
        list.add(new LuckItemInfo("未中奖", 105));

        bean.setDetails(list);

        return bean;
    }

    /**
     * Callback for spin events; onStart fires right after the animator starts, and onStop fires
     * when a stop is requested.
     */
    public interface LuckViewListener {
        void onStart();

        /**
         * Receives null from setStop and the prize object from stopAngle.
         */
        void onStop(RLActivityPrize name);
    }
}
