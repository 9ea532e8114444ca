/*
 * Builds a settings row from an inflated layout and fills it from XML attributes: title, detail
 * summary, content text, accessory type, divider, avatar, colors and detail line count. The
 * accessory type picks the check-mark drawable of a CheckedTextView and decides whether isChecked,
 * setChecked and toggle touch its state; only the checkbox and radio types let them do so. The
 * color setters treat -1 as "not set" and leave the current color alone. Background changes go
 * through setSettingBackground, which keeps the row's current padding. Title, detail, content and
 * check texts map a null argument to an empty string.
 */
package com.yuntongxun.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yuntongxun.plugin.common.view.drawable.WaterMarkUtils;
import com.yuntongxun.plugin.live.common.R;

public class SettingItem extends RelativeLayout {

    /**
     * Public so callers can style the inner container directly; setWaterMark replaces its
     * background.
     */
    public final ConstraintLayout rootView;

    /**
     * The XML default passed to setAccessoryType is 0, which matches none of these values, so a
     * row with no accessory attribute keeps mAccessoryType at 0, its check-mark state is never
     * touched, and isChecked reports true.
     */
    public static final int ACCESSORY_TYPE_DEFAULT = -1;
    public static final int ACCESSORY_TYPE_ARROW = 1;
    public static final int ACCESSORY_TYPE_CHECKBOX = 2;
    public static final int ACCESSORY_TYPE_RADIO = 3;
    public static final int ACCESSORY_TYPE_FILE = 4;


    private String mTitleText;
    private String mSummaryText;
    private int mAccessoryType;

    /**
     * Only setShowDivider writes this field; showDivider changes the view's visibility without
     * updating it.
     */
    private boolean mShowDivider;

    private CheckedTextView mCheckedTextView;
    private ImageView titleImg;
    TextView title_top;
    private TextView mTitle;
    private TextView mSummary;
    private View mDividerView;
    private LinearLayout mContent;
    private TextView mNewUpdate;
    private TextView mContentTv;
    private View redDotView;
    private int mDetailTextColor;
    private int mDetailTextLines;


    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches to this view, so the findViewById lookups below search the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.detaillist_item_common, this, true);
        rootView = (ConstraintLayout) findViewById(R.id.rootview);
        mContent = (LinearLayout) findViewById(R.id.content);
        title_top = (TextView) findViewById(R.id.title_top);
        mTitle = (TextView) findViewById(android.R.id.title);
        mSummary = (TextView) findViewById(android.R.id.summary);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mNewUpdate = (TextView) findViewById(R.id.text_tv_one);
        mCheckedTextView = (CheckedTextView) findViewById(R.id.accessory_checked);
        mDividerView = findViewById(R.id.item_bottom_divider);
        titleImg = (ImageView) findViewById(R.id.title_iv);
        redDotView = findViewById(R.id.red_dot_view);
        // setDetailText runs before setDetailTextLines, so the line limit applies to a summary
        // that is already set and visible.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.setting_info);
        setTitleText(a.getString(R.styleable.setting_info_item_titleText));
        setDetailText(a.getString(R.styleable.setting_info_item_detailText));
        setContent(a.getString(R.styleable.setting_info_item_content));
        setAccessoryType(a.getInt(R.styleable.setting_info_item_accessoryType, 0));
        setShowDivider(a.getBoolean(R.styleable.setting_info_item_showDivider, true));
        setAvatar(a.getDrawable(R.styleable.setting_info_item_avatar));
        // A color of -1 means opaque white (0xFFFFFFFF), which equals the "not set" sentinel, so
        // white from these attributes leaves the layout's color unchanged.
        setContentTextColor(a.getColor(R.styleable.setting_info_item_content_color, -1));
        setCheckTextColor(a.getColor(R.styleable.setting_info_item_checkedtext_color, -1));
        setDetailTextColor(a.getColor(R.styleable.setting_info_item_detailText_color, -1));
        setDetailTextLines(a.getInt(R.styleable.setting_info_item_detailText_lines, 1));
        // Recycled only after every attribute has been read; reading after recycle is not allowed.
        a.recycle();
        // The update badge starts hidden whatever the layout says; setNewUpdateVisibility is the
        // only place here that shows it again.
        mNewUpdate.setVisibility(View.GONE);

    }

    public void setWaterMark() {
        rootView.setBackgroundDrawable(WaterMarkUtils.getWaterMark());
    }


    private void setAvatar(Drawable avatar) {
        // With no avatar attribute, the icon keeps the visibility set in the layout.
        if (avatar == null)
            return;
        titleImg.setVisibility(View.VISIBLE);
        titleImg.setImageDrawable(avatar);
    }

    public TextView getContentTv() {
        return mContentTv;
    }

    private void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        mDividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    public void showDivider(boolean show) {
        mDividerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(int id) {
        setTitleText(getResources().getString(id));
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
        // The field keeps the raw argument, including null, while the view shows an empty string
        // for null.
        if (titleText == null) {
            mTitle.setText("");
        } else {
            mTitle.setText(titleText);
        }
    }

    public void setTitleTopText(String topText) {
        // Null or empty text removes the top title from layout with GONE instead of showing a
        // blank line.
        if (TextUtils.isEmpty(topText)) {
            title_top.setVisibility(View.GONE);
            return;
        }
        title_top.setVisibility(VISIBLE);
        title_top.setText(topText);
    }


    public void setTitleTextColor(int color) {
        if (color == -1)
            return;
        mTitle.setTextColor(color);
    }

    public void setCheckText(String text) {
        if (text == null) {
            mCheckedTextView.setText("");
        } else {
            mCheckedTextView.setText(text);
        }
    }

    public CheckedTextView getCheckTextView() {
        return mCheckedTextView;
    }

    public void setCheckTextDrawable(int drawable) {
        // setCompoundDrawables needs explicit bounds, so they come from the drawable's minimum
        // size; the drawable goes into the first (left) slot.
        Drawable right = getResources().getDrawable(drawable);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        mCheckedTextView.setCompoundDrawables(right, null, null, null);
    }

    public void setCheckTextColor(int color) {
        if (color == -1)
            return;
        mCheckedTextView.setTextColor(color);
    }

    public void setContent(String text) {
        if (text == null) {
            mContentTv.setText("");
        } else {
            mContentTv.setText(text);
        }
    }

    public void setContentTextColor(int color) {
        if (color == -1)
            return;
        mContentTv.setTextColor(color);
    }

    public void setDetailTextColor(int color) {
        if (color == -1)
            return;
        mSummary.setTextColor(color);
    }

    public void setDetailText(String detailText) {
        mSummaryText = detailText;
        // Only null hides the summary; an empty string keeps it visible with no text.
        if (detailText == null) {
            mSummary.setText("");
            mSummary.setVisibility(View.GONE);
        } else {
            mSummary.setText(detailText);
            mSummary.setVisibility(View.VISIBLE);
        }
    }

    public void setDetailTextLines(int lines) {
        // A value of 1, which is also the XML default, leaves the layout's line settings alone;
        // for example, 3 turns off single-line mode and caps the summary at 3 lines.
        if (lines == 1)
            return;
        mSummary.setSingleLine(false);
        mSummary.setMaxLines(lines);

    }

    /**
     * Padding is read before the background changes and written back afterwards, because a new
     * background can replace it with the drawable's own padding.
     */
    private void setSettingBackground(int defaultResId) {
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int[] paddingRect = new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
        if (isInsetDrawable()) {
            // The stored rect order is left, top, right, bottom, matching InsetDrawable's
            // constructor.
            InsetDrawable insetDrawable = new InsetDrawable(getContext().getResources().getDrawable(defaultResId), mInsetDrawableRect[0], mInsetDrawableRect[1], mInsetDrawableRect[2], mInsetDrawableRect[3]);
            setBackgroundDrawable(insetDrawable);
        } else {
            // Every accessory case passes 0, and a resource id of 0 removes the background instead
            // of loading a drawable.
            setBackgroundResource(defaultResId);
        }
        setPadding(paddingRect[0], paddingRect[1], paddingRect[2], paddingRect[3]);
    }

    /**
     * Starts at all zeros, which makes isInsetDrawable false, so the plain setBackgroundResource
     * path is taken.
     */
    private int[] mInsetDrawableRect = {0, 0, 0, 0};


    public void setNewUpdateVisibility(boolean isVisible) {
        if (mNewUpdate != null) {
            mNewUpdate.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isInsetDrawable() {
        boolean _InsetDrawable = false;
        for (int index = 0; index < mInsetDrawableRect.length; index++) {
            // Only a positive entry counts; zero or negative insets leave the plain background
            // path in use.
            if (mInsetDrawableRect[index] > 0) {
                _InsetDrawable = true;
                break;
            }
        }
        return _InsetDrawable;
    }

    public void setAccessoryType(int accessoryType) {
        switch (accessoryType) {
            case ACCESSORY_TYPE_DEFAULT:
                // Unlike the other cases, this one clears the check mark but leaves any compound
                // drawables set through setCheckTextDrawable.
                mAccessoryType = -1;
                mCheckedTextView.setCheckMarkDrawable(null);
                setSettingBackground(0);
                break;
            case ACCESSORY_TYPE_ARROW:
                mAccessoryType = ACCESSORY_TYPE_ARROW;
                mCheckedTextView.setCheckMarkDrawable(getContext().getResources().getDrawable(R.drawable.enter));
                // Clears compound drawables set earlier, so only the accessory check mark is
                // shown.
                mCheckedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setSettingBackground(0);
                break;
            case ACCESSORY_TYPE_CHECKBOX:
                mAccessoryType = ACCESSORY_TYPE_CHECKBOX;
                mCheckedTextView.setCheckMarkDrawable(getContext().getResources().getDrawable(R.drawable.switch_style));
                mCheckedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setSettingBackground(0);
                break;
            case ACCESSORY_TYPE_RADIO:
                mAccessoryType = ACCESSORY_TYPE_RADIO;
                mCheckedTextView.setCheckMarkDrawable(getContext().getResources().getDrawable(R.drawable.choose_style));
                mCheckedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setSettingBackground(0);
                break;
            case ACCESSORY_TYPE_FILE:
                mAccessoryType = ACCESSORY_TYPE_FILE;
                mCheckedTextView.setCheckMarkDrawable(getContext().getResources().getDrawable(R.drawable.elec_msg_attach_file));
                mCheckedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setSettingBackground(0);
                break;
            // An unknown value changes nothing, including the stored type and the background.
            default:
                break;
        }
    }

    public CheckedTextView getCheckedTextView() {
        return mCheckedTextView;
    }

    public boolean isChecked() {
        // For arrow, file and default rows this returns true, because they have no checked state
        // of their own.
        boolean chk = true;
        if (mAccessoryType == ACCESSORY_TYPE_CHECKBOX || mAccessoryType == ACCESSORY_TYPE_RADIO) {
            chk = mCheckedTextView.isChecked();
        }
        return chk;
    }

    public void setChecked(boolean chk) {
        if (mAccessoryType == ACCESSORY_TYPE_CHECKBOX || mAccessoryType == ACCESSORY_TYPE_RADIO) {
            mCheckedTextView.setChecked(chk);
        }
    }

    public void toggle() {
        if (mAccessoryType == ACCESSORY_TYPE_CHECKBOX || mAccessoryType == ACCESSORY_TYPE_RADIO) {
            mCheckedTextView.toggle();
        }
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE, passed through as given.
     */
    public void setRedDotViewVisibility(int visibility) {
        if (redDotView != null) {
            redDotView.setVisibility(visibility);
        }
    }
}
