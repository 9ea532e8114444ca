/*
 * A vertical LinearLayout holding a content text and a "show more" row (hint text plus arrow
 * image), styled from CustomExpandTextView attributes. setContent sets the text and then, in a
 * posted task, counts lines. Above three lines it builds a collapsed copy cut at the end of the
 * third line with an ellipsis and shows the row; otherwise it shows everything and hides the row.
 * A click on the row toggles flag, swaps the text, rotates the arrow, notifies the listener and
 * animates the content view's layout height between getMinMeasureHeight and getMaxMeasureHeight.
 * The truncation layout wraps at initWidth minus this view's horizontal padding, so setInitWidth
 * belongs before setContent.
 */
package com.yuntongxun.plugin.live.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

import java.lang.reflect.Field;

/**
 * 简 述：可展开收起的文本
 */
public class ExpandedTextView extends LinearLayout implements View.OnClickListener {

    /**
     * hint textSize
     */
    public final static int DEFAULT_HINT_TEXT_SIZE = 14;
    /**
     * contents textSize
     */
    public final static int DEFAULT_CONTENT_TEXT_SIZE = 14;
    /**
     * default animationDuration
     */
    public final static int DEFAULT_ANIMATION_DURATION = 300;
    /**
     * Lines kept when collapsed if the attribute is absent.
     */
    public final static int DEFAULT_MIN_LINES = 3;
    /**
     * Colors are ARGB ints with full alpha.
     */
    public final static int DEFAULT_CONTENT_TEXT_COLOR = 0xFFCC2B2F;
    public final static int DEFAULT_TITLE_TEXT_COLOR = 0xFFCC2B2F;
    public final static int DEFAULT_HINT_TEXT_COLOR = 0xFFCC2B2F;
    public static final String TAG = "ExpandTextView";
    /**
     * A one-char ellipsis, so its length is 1 in the truncation arithmetic of setContent.
     */
    public final static String ELLIPSIS_STRING = new String(new char[]{'\u2026'});
    private RelativeLayout mShowMore;
    private TextView mContentView;
    private ImageView mIndicateImage;
    private TextView mHintView;
    private String title;
    private String content;
    private String foldHint;
    private String expandHint;

    private int titleTextColor;
    private int contentTextColor;
    private int hintTextColor;
    /**
     * Off-screen TextView used only to measure the collapsed height; set to null whenever line
     * count or text size changes so it is rebuilt.
     */
    private TextView copy;

    private float contentTextSize;
    private float hintTextSize;

    private int minVisibleLines;

    /**
     * True while expanded; toggled by expand() before the animation starts.
     */
    private boolean flag;
    private Drawable indicateImage;

    private int animationDuration;

    private OnReadMoreClickListener mListener;
    private ExpandAppendTextView.CharSequenceToSpannableHandler mCharSequenceToSpannableHandler;

    /**
     * 每一行的最大宽度
     */
    private int initWidth = 0;

    /**
     * 当前可展示的最大行数
     */
    private int currentMaxLines = 0;
    private Context mContext;
    /**
     * Collapsed text built in setContent and shown again when folding.
     */
    private SpannableStringBuilder mCloseSpannableStr;

    public ExpandedTextView(Context context) {
        this(context, null);
    }

    public ExpandedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, passing a null attribute set and style 0 where they
     * lack them.
     */
    public ExpandedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        setOrientation(LinearLayout.VERTICAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CustomExpandTextView);

        title = typedArray.getString(R.styleable.CustomExpandTextView_titleText);
        content = typedArray.getString(R.styleable.CustomExpandTextView_contentText);

        foldHint = typedArray.getString(R.styleable.CustomExpandTextView_foldHint);
        expandHint = typedArray.getString(R.styleable.CustomExpandTextView_expandHint);

        titleTextColor = typedArray.getColor(R.styleable.CustomExpandTextView_textTitleColor,
                DEFAULT_TITLE_TEXT_COLOR);
        contentTextColor = typedArray.getColor(R.styleable.CustomExpandTextView_textContentColor,
                DEFAULT_CONTENT_TEXT_COLOR);
        hintTextColor = typedArray.getColor(R.styleable.CustomExpandTextView_textHintColor,
                DEFAULT_HINT_TEXT_COLOR);

        indicateImage = typedArray.getDrawable(R.styleable.CustomExpandTextView_indicateImage);

        minVisibleLines = typedArray.getInt(R.styleable.CustomExpandTextView_minVisibleLines,
                DEFAULT_MIN_LINES);

        // Sizes are kept in pixels; the 14 sp defaults are converted with the current display
        // metrics.
        contentTextSize = typedArray
                .getDimension(R.styleable.CustomExpandTextView_contentsTextSize,
                        DensityUtils.sp2px(mContext, DEFAULT_CONTENT_TEXT_SIZE));
        hintTextSize = typedArray.getDimension(R.styleable.CustomExpandTextView_hintTextSize,
                DensityUtils.sp2px(mContext, DEFAULT_HINT_TEXT_SIZE));

        animationDuration = typedArray
                .getInt(R.styleable.CustomExpandTextView_animationDuration, DEFAULT_ANIMATION_DURATION);

        // All values are copied into fields first, so the array can be recycled before init uses
        // them.
        typedArray.recycle();

        init();
    }


    private void init() {
        // Inflates custom_expand_text_view into this layout; the lookups below depend on its ids.
        View.inflate(mContext, R.layout.custom_expand_text_view, this);
        mContentView = findViewById(R.id.tv_content);
        mHintView = findViewById(R.id.tv_more_hint);
        mIndicateImage = findViewById(R.id.iv_arrow_more);
        mShowMore = findViewById(R.id.rl_show_more);

        mContentView.setText(content);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        mContentView.setTextColor(contentTextColor);

        mHintView.setText(expandHint);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        mHintView.setTextColor(hintTextColor);

        if (indicateImage == null)
            indicateImage = getResources().getDrawable(R.mipmap.icon_expand_down);
        mIndicateImage.setImageDrawable(indicateImage);

        mShowMore.setOnClickListener(this);
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        // The content view starts at the collapsed height for minVisibleLines.
        params.height = getMinMeasureHeight();
        mContentView.setLayoutParams(params);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
        mContentView.setText(content);
        // Posted to the content view's queue so it runs after this call returns; getLineCount
        // needs a layout of the new text.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                currentMaxLines = mContentView.getLineCount();
                SpannableStringBuilder spannableStringBuilder = charSequenceToSpannable(ExpandedTextView.this.content);
                mCloseSpannableStr = new SpannableStringBuilder();
                final Layout layout = createStaticLayout(spannableStringBuilder);
                // The threshold is a fixed 3, not minVisibleLines.
                if (currentMaxLines > 3) {
                    // Offset just past the third line (index 2) in the layout wrapped at
                    // initWidth.
                    int lineEnd = layout.getLineEnd(2);
                    // The two counts can disagree, since currentMaxLines comes from the view while
                    // this layout wraps at initWidth; if the content ends within three lines here,
                    // it is kept whole.
                    if (ExpandedTextView.this.content.length() <= lineEnd) {
                        mCloseSpannableStr = charSequenceToSpannable(ExpandedTextView.this.content);
                    } else {
                        // The ellipsis takes the last character's slot: with lineEnd 60, chars 0
                        // to 58 are kept and "…" makes 60 chars in all.
                        CharSequence lastLingperStr = ExpandedTextView.this.content.subSequence(0, lineEnd - ELLIPSIS_STRING.length());
                        mCloseSpannableStr = charSequenceToSpannable(lastLingperStr);
                        mCloseSpannableStr = charSequenceToSpannable(mCloseSpannableStr).append(ELLIPSIS_STRING);
                    }
                    // The collapsed height fits the three lines shown.
                    setMinVisibleLines(3);
                    mContentView.setText(mCloseSpannableStr.toString());
                    mShowMore.setVisibility(VISIBLE);
                } else {
                    // Short content: the collapsed height is sized to all its lines and the row is
                    // hidden.
                    setMinVisibleLines(currentMaxLines);
                    mShowMore.setVisibility(GONE);
                }
            }
        });
    }

    public String getFoldHint() {
        return foldHint;
    }

    public void setFoldHint(String foldHint) {
        this.foldHint = foldHint;
    }

    public String getExpandHint() {
        return expandHint;
    }

    public void setExpandHint(String expandText) {
        this.expandHint = expandText;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        mContentView.setTextColor(contentTextColor);
    }

    public int getHintTextColor() {
        return hintTextColor;
    }

    public void setHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
        mHintView.setTextColor(hintTextColor);
    }

    public Drawable getIndicateImage() {
        return indicateImage;
    }

    public void setIndicateImage(int resourceId) {
        indicateImage = getResources().getDrawable(resourceId);
        mIndicateImage.setImageDrawable(indicateImage);
    }

    public int getMinVisibleLines() {
        return minVisibleLines;
    }

    /**
     * @param minVisibleLines the number of lines which is displayed when close
     */
    public void setMinVisibleLines(int minVisibleLines) {
        // Clears copy so getMinMeasureHeight rebuilds it with the new line count, then applies
        // that height at once.
        this.minVisibleLines = minVisibleLines;
        copy = null;
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        params.height = getMinMeasureHeight();
        mContentView.setLayoutParams(params);
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    /**
     * @param textSize item "contents text" textsize
     */
    public void setContentTextSize(float textSize) {
        // The field gets pixels for the measuring copy, while setTextSize(float) takes the raw
        // value in sp; 16 gives 16 sp on the view and its pixel value in the field.
        this.contentTextSize = DensityUtils.sp2px(mContext, textSize);
        mContentView.setTextSize(textSize);
        copy = null;
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        params.height = getMinMeasureHeight();
        mContentView.setLayoutParams(params);
    }

    public float getHintTextSize() {
        return hintTextSize;
    }

    /**
     * @param textSize item "hint" textsize
     */
    public void setHintTextSize(float textSize) {
        // As with content: pixels in the field, sp on the view.
        this.hintTextSize = DensityUtils.sp2px(mContext, textSize);
        mHintView.setTextSize(textSize);
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    /**
     * @param animationDuration the duration of the animation, default is 300ms
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * get the listener which is called back when "more" expands or folds the content
     */
    public OnReadMoreClickListener getReadMoreListener() {
        return mListener;
    }

    /**
     * set the listener which is called back when "more" expands or folds the content
     */
    public void setOnReadMoreListener(OnReadMoreClickListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_show_more) {
            expand();
        }
    }

    public int getMaxMeasureHeight() {
        // Keeps the content view's last measured width exactly; the AT_MOST bound of 3,000,000 px
        // lets the text take its full height.
        int withSpec = MeasureSpec.makeMeasureSpec(mContentView.getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(3000000, MeasureSpec.AT_MOST);
        // Re-measures the live content view, so its measured size changes as a side effect.
        mContentView.measure(withSpec, heightSpec);
        return mContentView.getMeasuredHeight();
    }

    public int getMinMeasureHeight() {
        // Built lazily with the same pixel text size and 1 dp extra line spacing.
        if (copy == null) {
            copy = new TextView(mContext);
            copy.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
            copy.setLineSpacing(DensityUtils.dp2px(mContext, 1), 1);
            // setLines pins the height to exactly minVisibleLines lines though copy holds no text,
            // so the result does not depend on the content.
            copy.setLines(minVisibleLines);
        }
        int withSpec = MeasureSpec.makeMeasureSpec(mContentView.getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The collapsed height is capped at 1000 px.
        int heightSpec = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        // Shares the content view's layout params object rather than a copy.
        copy.setLayoutParams(mContentView.getLayoutParams());
        copy.measure(withSpec, heightSpec);
        return copy.getMeasuredHeight();
    }

    /**
     * flag false means collapsed, so this click expands. The text is swapped before measuring on
     * expand and after it on fold, so getMaxMeasureHeight sees the full content.
     */
    private void expand() {
        String string = mContentView.getText().toString();

        // Folding restores the collapsed text; expanding uses the full content.
        string = flag ? mCloseSpannableStr.toString() : content;
        LogUtil.d(string);
        if (!flag) {
            mContentView.setText(string);
        }
        int startHeight;
        int endHeight;
        if (!flag) {
            flag = true;
            startHeight = getMinMeasureHeight();
            endHeight = getMaxMeasureHeight();
            // On expand the end height is never below the start: a min of 138 and a max of 100
            // give 138 to 138.
            endHeight = endHeight < startHeight ? startHeight : endHeight;
            mHintView.setText(foldHint);
            // Arrow turns 0 to 180 on expand and -180 to 0 on fold.
            ObjectAnimator.ofFloat(mIndicateImage, "rotation", 0, 180).start();
            if (mListener != null) {
                // Listeners fire after flag changes and before the height animation starts.
                mListener.onExpand();
            }
        } else {
            flag = false;
            startHeight = getMaxMeasureHeight();
            endHeight = getMinMeasureHeight();
            // On fold the start height is never below the end height, so the view never grows
            // while folding.
            startHeight = startHeight < endHeight ? endHeight : startHeight;
            mContentView.setText(string);
            mHintView.setText(expandHint);
            ObjectAnimator.ofFloat(mIndicateImage, "rotation", -180, 0).start();
            if (mListener != null) {
                mListener.onFold();
            }
        }
        // A negative duration is reset to 300 ms and the field keeps that value.
        if (animationDuration < 0) {
            animationDuration = DEFAULT_ANIMATION_DURATION;
        }
        // The same params object is changed each frame and set again so the view lays itself out
        // anew.
        final ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofInt produces Integer values, which become the height in pixels.
                params.height = (Integer) valueAnimator.getAnimatedValue();
                mContentView.setLayoutParams(params);
            }
        });
        animator.start();

    }

    /**
     * Callbacks for the show-more row: onExpand when the click opens, onFold when it closes.
     */
    public interface OnReadMoreClickListener {
        void onFold();

        void onExpand();
    }

    /**
     * 将文本转换为 SpannableStringBuilder
     *
     * @param charSequence 文本
     * @return 转换结果，处理器未返回结果时直接包装原文本
     */
    private SpannableStringBuilder charSequenceToSpannable(CharSequence charSequence) {
        SpannableStringBuilder result = null;
        if (mCharSequenceToSpannableHandler != null) {
            result = mCharSequenceToSpannableHandler.charSequenceToSpannable(charSequence);
        }
        if (result == null) {
            result = new SpannableStringBuilder(charSequence);
        }
        return result;
    }

    /**
     * Takes the handler type declared in ExpandAppendTextView, not the interface nested in this
     * class.
     */
    public void setCharSequenceToSpannableHandler(ExpandAppendTextView.CharSequenceToSpannableHandler handler) {
        mCharSequenceToSpannableHandler = handler;
    }

    public void setInitWidth(int initWidth) {
        this.initWidth = initWidth;
    }

    public interface CharSequenceToSpannableHandler {

        SpannableStringBuilder charSequenceToSpannable(CharSequence charSequence);

    }

    private Layout createStaticLayout(SpannableStringBuilder spannableStringBuilder) {
        Layout layout = null;
        // Wrap width is initWidth minus this layout's own padding; with initWidth at 0 it is 0 or
        // negative.
        int width = initWidth - getPaddingLeft() - getPaddingRight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            StaticLayout.Builder builder = StaticLayout.Builder.obtain(spannableStringBuilder, 0, spannableStringBuilder
                    .length(), mContentView.getPaint(), width);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setIncludePad(mContentView.getIncludeFontPadding());
            // This second call wins, so font padding is always included on API 23+ whatever the
            // view's setting.
            builder.setIncludePad(true);
            builder.setLineSpacing(mContentView.getLineSpacingExtra(), mContentView.getLineSpacingMultiplier());
            layout = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout = new StaticLayout(spannableStringBuilder,
                    mContentView.getPaint(),
                    width,
                    Layout.Alignment.ALIGN_NORMAL,
                    mContentView.getLineSpacingMultiplier(),
                    mContentView.getLineSpacingExtra(),
                    mContentView.getIncludeFontPadding()
            );
        } else {

            // Below API 16, spacing is read by reflection from fields declared on TextView, taken
            // from the content view. When no field of that name is found, it falls back to 1.0 and 0.0.
            layout = new StaticLayout(spannableStringBuilder,
                    mContentView.getPaint(),
                    width,
                    Layout.Alignment.ALIGN_NORMAL,
                    getFloatField("mSpacingMult", 1.0F),
                    getFloatField("mSpacingAdd", 0.0F),
                    mContentView.getIncludeFontPadding()
            );

        }
        return layout;
    }

    /**
     * Searches fields declared on TextView itself by name and reads the first match from
     * mContentView.
     */
    private float getFloatField(String fieldName, float defaultValue) {
        float fieldVal = defaultValue;
        // Empty name or no matching field returns the default.
        if (TextUtils.isEmpty(fieldName)) {
            return fieldVal;
        }
        try {
            Field[] fields = TextView.class.getDeclaredFields();
            for (Field field : fields) {
                if (TextUtils.equals(fieldName, field.getName())) {
                    field.setAccessible(true);
                    fieldVal = field.getFloat(mContentView);
                    break;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fieldVal;
    }

    /**
     * Static unit conversions through the context's display metrics; the private constructor
     * throws, so the class has no instances.
     */
    public static class DensityUtils {
        private DensityUtils() {
            throw new UnsupportedOperationException("cannot be instantiated");
        }

        /**
         * dp转px
         */
        public static int dp2px(Context context, float dpVal) {
            // The int cast truncates: 14 dp at density 2.625 is 36.75, returned as 36.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dpVal, context.getResources().getDisplayMetrics());
        }

        /**
         * sp转px
         */
        public static int sp2px(Context context, float spVal) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    spVal, context.getResources().getDisplayMetrics());
        }

        /**
         * px转dp
         */
        public static float px2dp(Context context, float pxVal) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return pxVal / scale;
        }

        /**
         * px转sp
         */
        public static float px2sp(Context context, float pxVal) {
            // Divides by scaledDensity, which includes the user's font scale; no rounding.
            return (pxVal / context.getResources().getDisplayMetrics().scaledDensity);
        }
    }

}
