/*
 * Renders a preference row like the icon row, adding a right-hand summary text view that mirrors
 * getSummary(). Values set through the setters are applied in onBindView. The right-icon views are
 * cached on the first bind, while the summary view is looked up again on every bind. The
 * setSummary overrides push new text into the current summary view, but its visibility stays GONE
 * until setRightSummaryVisible is called.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.live.R;

public class IconSummaryPreference extends Preference {

    private int mMinimumHeight = -1;
    private int mNewBackgroundRes;
    private int mNewVisiable = View.GONE;
    private int mProspectViewVisibility = View.GONE;
    private CharSequence mNewText;
    private View mRightProspectView;
    private ImageView mRightIcon;
    private ViewGroup mRightLayout;
    private int iconVisibility = View.GONE;
    private int rLayoutVisibility = View.VISIBLE;
    private Bitmap mBitmap;
    RelativeLayout.LayoutParams mLayoutParams;
    private TextView mRightSummaryTV;
    private int mRightIconRes;
    private int mSummaryVisibility = View.GONE;
    private int mSummaryDrawPadding = -1;
    private Drawable mSummaryDraw;

    public IconSummaryPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIconSummaryPreference();
    }

    public IconSummaryPreference(Context context) {
        this(context, null);
    }
    public IconSummaryPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets -1 as the unset marker for the badge background and the right icon resource, and starts
     * with empty badge text.
     */
    private void initIconSummaryPreference(){
        this.mNewText = "";
        this.mNewBackgroundRes = -1;
        this.mRightIconRes = -1;
        setLayoutResource(R.layout.ccp_preference);
    }

    public void setNewlyVisible() {
        this.mNewVisiable = View.VISIBLE;
    }

    /**
     * Stores VISIBLE so the next bind shows the summary, and updates the view now if a bind has
     * already found it.
     */
    public void setRightSummaryVisible(){
        this.mSummaryVisibility = View.VISIBLE;
        if(mRightSummaryTV == null) {
            return;
        }
        mRightSummaryTV.setVisibility(View.VISIBLE);
    }

    /**
     * Stored only, so the text and background reach the badge on the next bind. A backId of -1
     * keeps the existing background.
     */
    public void setNewly(CharSequence s , int backId) {
        mNewText = s;
        mNewBackgroundRes = backId;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        ImageView iv = (ImageView) view.findViewById(R.id.image_iv);
        if (iv != null) {
            iv.setVisibility(View.GONE);
            // Priority is mSummaryDraw, then getIcon(), then getIconRes(). For example, with no
            // mSummaryDraw, a null icon and res 0, the outer test fails and the view stays GONE.
            if(null == mSummaryDraw){
                if (!(getIconRes() == 0 && getIcon() == null)) {
                    if(getIcon() != null){
                        iv.setImageDrawable(getIcon());
                        iv.setVisibility(View.VISIBLE);
                    }else if(getIconRes() != 0){
                        iv.setImageResource(getIconRes());
                        iv.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                iv.setImageDrawable(mSummaryDraw);
                iv.setVisibility(View.VISIBLE);
            }

        }

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ccp_preference_ll_id);
        if (mMinimumHeight != -1) {
            ll.setMinimumHeight(mMinimumHeight);
        }
        TextView tv = (TextView) view.findViewById(R.id.text_tv_one);
        if (tv != null) {
            tv.setVisibility(mNewVisiable);
            tv.setText(mNewText);
            if (mNewBackgroundRes != -1) {
                tv.setBackgroundDrawable(ResourceHelper.getDrawableById(getContext(), mNewBackgroundRes));
            }
        }
        // Found only while null, so these references stay tied to the first bound view.
        if(mRightIcon == null){
            mRightIcon = (ImageView)view.findViewById(R.id.image_right_iv);
        }
        if(mRightLayout == null){
            mRightLayout = (ViewGroup)view.findViewById(R.id.right_rl);
        }
        if(mRightProspectView == null){
            mRightProspectView = view.findViewById(R.id.right_prospect);
        }
        mRightProspectView.setVisibility(mProspectViewVisibility);
        if(mBitmap != null) {
            mRightIcon.setImageBitmap(mBitmap);
        }
        mRightIcon.setVisibility(iconVisibility);
        mRightLayout.setVisibility(rLayoutVisibility);

        if(mLayoutParams != null){
            mRightIcon.setLayoutParams(mLayoutParams);
        }
        // Unlike the right icon views, this reference is refreshed on each bind, so setSummary and
        // setRightSummaryVisible act on the latest bound view.
        mRightSummaryTV = (TextView)view.findViewById(R.id.right_summary);
        // A null or empty summary leaves both the text and the visibility of this view as they
        // were.
        if(mRightSummaryTV != null && getSummary() != null && getSummary().length() > 0) {
            mRightSummaryTV.setText(getSummary());
            mRightSummaryTV.setVisibility(mSummaryVisibility);
        }
        if(mRightSummaryTV != null){
            // mSummaryDrawPadding is passed as a drawable resource id for the left compound
            // drawable, and -1 skips this block. The gap between drawable and text comes from
            // DensityUtil for 2.0F.
            if(mSummaryDrawPadding != -1){
                mRightSummaryTV.setCompoundDrawablesWithIntrinsicBounds(mSummaryDrawPadding, 0, 0, 0);
                int drawablePadding = DensityUtil.getMetricsDensity(getContext(), 2.0F);
                mRightSummaryTV.setCompoundDrawablePadding(drawablePadding);
                mRightSummaryTV.setVisibility(mSummaryVisibility);
            }
        }

        // Applied last, so a resource id overrides any bitmap set above.
        if(mRightIconRes != -1){
            mRightIcon.setImageResource(mRightIconRes);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        ViewGroup llContent = (ViewGroup) view.findViewById(R.id.content);
        llContent.removeAllViews();
        // Swaps the content area for the icon-summary layout, which supplies the right_summary
        // view.
        View.inflate(getContext(), R.layout.ccp_preference_content_icon_summary, llContent);
        return view;
    }

    @Override
    public void setSummary(int summaryResId) {
        super.setSummary(summaryResId);
        if(mRightSummaryTV != null && getSummary() != null && getSummary().length() > 0){
            mRightSummaryTV.setText(getSummary());
        }
    }

    @Override
    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
        if(mRightSummaryTV != null && getSummary() != null && getSummary().length() > 0) {
            mRightSummaryTV.setText(summary);
        }
    }

}
