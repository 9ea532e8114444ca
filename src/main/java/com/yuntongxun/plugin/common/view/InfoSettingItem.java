/*
 * Builds a settings row from an inflated layout holding a title, an optional top title, a summary,
 * a content text, a check-mark text view, an icon, a divider, a red dot and an update badge. The
 * constructor looks up every child view first. It then applies the XML attributes through the same
 * setters callers use later, so both paths follow the same rules. The type given to
 * setAccessoryType decides which check-mark drawable is shown and whether setChecked, toggle and
 * isChecked act on the check view at all. Color setters treat -1 as "not given" and keep the
 * layout's color.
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

import com.yuntongxun.plugin.common.view.drawable.WaterMarkUtils;
import com.yuntongxun.plugin.live.common.R;

/**
 * 基本设置
 */

public class InfoSettingItem extends RelativeLayout {

    /**
     * Accessory codes accepted by setAccessoryType; any other value, including the attribute
     * default 0, matches no case and changes nothing.
     */
    public static final int ACCESSORY_TYPE_DEFAULT  = -1;
    public static final int ACCESSORY_TYPE_ARROW    = 1;
    public static final int ACCESSORY_TYPE_CHECKBOX = 2;
    public static final int ACCESSORY_TYPE_RADIO    = 3;

    public static final int ACCESSORY_TYPE_FILE = 4;



    /**
     * Last accessory type applied. It stays 0 until setAccessoryType receives one of the listed
     * codes, and in that state isChecked reports true while setChecked and toggle do nothing.
     */
    private int mAccessoryType;
    private boolean mShowDivider;

    private View mDividerView;

    private int mDetailTextColor;

    private int mDetailTextLines;


    private String mTitleText;
    private String mSummaryText;

    /**
     * Left, top, right and bottom insets for the row background; the background is wrapped in an
     * InsetDrawable only when one of them is above zero.
     */
    private int[] mInsetDrawableRect = {0, 0, 0, 0};

    public final LinearLayout rootView;

    private TextView mTitle;
    private TextView mSummary;

    TextView title_top;

    private TextView mContentTv;

    private LinearLayout mContent;

    private CheckedTextView mCheckedTextView;

    private TextView mNewUpdate;

    private ImageView titleImg;

    private View redDotView;

    public InfoSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true must come before the lookups below, because each
        // findViewById searches the children this adds.
        LayoutInflater.from(context).inflate(R.layout.info_detaillist_item, this, true);
        rootView = (LinearLayout) findViewById(R.id.rootview);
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


        // Attributes are applied only after all child views are found, since each setter writes
        // straight into one of them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.setting_info);
        setTitleText(a.getString(R.styleable.setting_info_item_titleText));
        setDetailText(a.getString(R.styleable.setting_info_item_detailText));
        setContent(a.getString(R.styleable.setting_info_item_content));
        // A row without this attribute gets 0, which matches no accessory case, so it keeps
        // whatever check mark the layout declares.
        setAccessoryType(a.getInt(R.styleable.setting_info_item_accessoryType, 0));
        // When the attribute is absent the divider is shown.
        setShowDivider(a.getBoolean(R.styleable.setting_info_item_showDivider, true));
        setAvatar(a.getDrawable(R.styleable.setting_info_item_avatar));

        // -1 is the "missing" default that the color setters skip; as a color int it is opaque
        // white, so white cannot be applied through these attributes or setters.
        setContentTextColor(a.getColor(R.styleable.setting_info_item_content_color, -1));
        setCheckTextColor(a.getColor(R.styleable.setting_info_item_checkedtext_color, -1));
        setDetailTextColor(a.getColor(R.styleable.setting_info_item_detailText_color, -1));
        // The default of 1 makes setDetailTextLines return early, which keeps the layout's own
        // line setting.
        setDetailTextLines(a.getInt(R.styleable.setting_info_item_detailText_lines,1));
        a.recycle();
        // The update badge starts hidden whatever the layout says; setNewUpdateVisibility(true)
        // shows it.
        mNewUpdate.setVisibility(View.GONE);
    }
    public void setWaterMark(){
        rootView.setBackgroundDrawable(WaterMarkUtils.getWaterMark());

    }
    private void setAvatar(Drawable avatar) {
        // Without an avatar attribute the icon keeps the visibility it was inflated with.
        if(avatar == null)
            return;
        titleImg.setVisibility(VISIBLE);
        titleImg.setImageDrawable(avatar);

    }

    public TextView getContentTv() {
        return mContentTv;
    }

    private void setShowDivider(boolean mShowDivider) {
        this.mShowDivider = mShowDivider;
        mDividerView.setVisibility(mShowDivider ? View.VISIBLE : View.GONE);
    }

    public void showDivider(boolean show) {
        // GONE hides the divider and also frees the space it took in the row.
        mDividerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(int res) {
        // The resource is resolved before the String overload runs; an unknown id makes getString
        // throw Resources.NotFoundException.
        setTitleText(getResources().getString(res));
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
        // Null is shown as an empty title, while mTitleText keeps the null.
        if(titleText == null){
            mTitle.setText("");
        }else{
            mTitle.setText(titleText);
        }

    }

    public void setTitleTopText(String titleTopText) {
        // Null or empty text hides the top title with GONE; any other text shows it.
        if(TextUtils.isEmpty(titleTopText)){
            title_top.setVisibility(GONE);
        }else {
            title_top.setVisibility(VISIBLE);
            title_top.setText(titleTopText);
        }
    }

    public void setTitleTextColor(int color){
        if(color == -1)
            return;
        mTitle.setTextColor(color);
    }

    public void setCheckText(String titleText) {
        if(titleText == null){
            mCheckedTextView.setText("");
        }else{
            mCheckedTextView.setText(titleText);
        }

    }


    public CheckedTextView getCheckTextView(){
        return mCheckedTextView;
    }
    public void setCheckTextDrawable(int id ){
        Drawable drawable= this.getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without bounds it would have no area to draw in. The drawable goes
        // on the left and the other three sides are cleared.
        drawable.setBounds(0, 0,  drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCheckedTextView.setCompoundDrawables(drawable,null,null,null);
    }
    public void setCheckTextColor(int color){
        if(color == -1)
            return;
        mCheckedTextView.setTextColor(color);
    }

    public void setContent(String titleText) {
        if(titleText == null){
            mContentTv.setText("");
        }else {
            mContentTv.setText(titleText);
        }
    }

    public void setContentTextColor(int color){
        if(color == -1)
            return;
        mContentTv.setTextColor(color);
    }

    public void setDetailTextColor(int color){
        if(color == -1)
            return;
        mSummary.setTextColor(color);
    }

    public void setDetailText(String summary) {
        mSummaryText = summary;
        // Null hides the summary entirely, while an empty string keeps it visible with no text.
        if(summary == null) {
            mSummary.setText("");
            mSummary.setVisibility(GONE);
        }else{
            mSummary.setText(summary);
            mSummary.setVisibility(VISIBLE);
        }
    }
    public void setDetailTextLines(int line){
        // A count of 1 means "leave as laid out". Any other count, for example 3, turns off
        // single-line mode and lets the summary wrap to at most three lines.
        if(line==1)
            return;
        mSummary.setSingleLine(false);
        mSummary.setMaxLines(line);
    }


    private void setSettingBackground(int res) {
        // Setting a background can replace the view's padding with the drawable's padding, so the
        // current padding is saved here and restored afterwards.
        int[] paddings = new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
        // With all insets still zero, as initialized, the plain resource path is taken. Every
        // accessory case passes 0, and setBackgroundResource(0) removes the background.
        if (isInsetDrawable())
            setBackgroundDrawable(new InsetDrawable(
                    getContext().getResources().getDrawable(res),
                    mInsetDrawableRect[0], mInsetDrawableRect[1],
                    mInsetDrawableRect[2], mInsetDrawableRect[3]));
        else
            setBackgroundResource(res);
        setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }

    public void setNewUpdateVisibility(boolean visibility){
        if(mNewUpdate!=null){
            mNewUpdate.setVisibility(visibility?View.VISIBLE : View.GONE);
        }
    }

    private boolean isInsetDrawable() {
        // Returns true at the first positive inset; zero and negative values are passed over.
        for (int i = 0; i < mInsetDrawableRect.length; i++) {
            if (mInsetDrawableRect[i] > 0)
                return true;
        }
        return false;
    }

    public void setAccessoryType(int accessoryType) {
        // Each case records the type, puts that type's check-mark drawable on the check view and
        // clears the row background through setSettingBackground(0). The non-default cases also
        // remove compound drawables, such as one added by setCheckTextDrawable.
        switch (accessoryType) {
            case ACCESSORY_TYPE_ARROW:
                mAccessoryType = ACCESSORY_TYPE_ARROW;
                mCheckedTextView.setCheckMarkDrawable(getContext().getResources()
                        .getDrawable(R.drawable.enter));
                mCheckedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setSettingBackground(0);
                break;

            // DEFAULT removes the check mark but leaves compound drawables in place, so a drawable
            // from setCheckTextDrawable stays visible.
            case ACCESSORY_TYPE_DEFAULT:
                mAccessoryType = ACCESSORY_TYPE_DEFAULT;
                mCheckedTextView.setCheckMarkDrawable(null);
                setSettingBackground(0);
                break;

            case ACCESSORY_TYPE_CHECKBOX:
                mAccessoryType = ACCESSORY_TYPE_CHECKBOX;
                mCheckedTextView.setCheckMarkDrawable(getContext().getResources()
                        .getDrawable(R.drawable.switch_style));

                mCheckedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setSettingBackground(0);
                break;
            case ACCESSORY_TYPE_RADIO:
                mAccessoryType = ACCESSORY_TYPE_RADIO;
                mCheckedTextView.setCheckMarkDrawable(getContext().getResources()
                        .getDrawable(R.drawable.choose_style));
                mCheckedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setSettingBackground(0);
                break;

            case ACCESSORY_TYPE_FILE:
                mAccessoryType = ACCESSORY_TYPE_FILE;
                mCheckedTextView.setCheckMarkDrawable(getContext().getResources()
                        .getDrawable(R.drawable.elec_msg_attach_file));
                mCheckedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setSettingBackground(0);
                break;

        }
    }

    public CheckedTextView getCheckedTextView() {
        return mCheckedTextView;
    }

    public boolean isChecked() {
        // Rows that are not a checkbox or radio report true whatever state the check view holds.
        if (mAccessoryType != ACCESSORY_TYPE_CHECKBOX && mAccessoryType != ACCESSORY_TYPE_RADIO)
            return true;
        return mCheckedTextView.isChecked();
    }

    public void setChecked(boolean checked) {
        // Unless the row is a checkbox or radio this returns at once, so the check view's state on
        // arrow, file or default rows is not changed here; toggle below follows the same rule.
        if (mAccessoryType != ACCESSORY_TYPE_CHECKBOX && mAccessoryType != ACCESSORY_TYPE_RADIO)
            return;
        mCheckedTextView.setChecked(checked);
    }

    public void toggle() {
        if (mAccessoryType != ACCESSORY_TYPE_CHECKBOX && mAccessoryType != ACCESSORY_TYPE_RADIO)
            return;
        mCheckedTextView.toggle();
    }

    /**
     * 设置红点的visiblity
     */
    public void setRedDotViewVisibility(int visiblity){
        if(redDotView!=null){
            redDotView.setVisibility(visiblity);
        }

    }
}
