/*
 * Renders a preference row with a left icon, a badge text, a right-hand icon area and a prospect
 * indicator. The row sits inside the content layout that onCreateView swaps in. Setters store each
 * value in a field, and onBindView applies all of them when the row is bound. Some setters also
 * push the value straight to a view that an earlier bind has already cached.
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

import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.live.R;

public class IconPreference extends Preference {

    private Context mContext;
    private ImageView mTextProspect;
    /**
     * -1 means no minimum height; onBindView calls setMinimumHeight only for other values.
     */
    private int mMinimumHeight = -1;
    /**
     * -1 keeps the badge's existing background; any other value is a drawable resource id resolved
     * through ResourceHelper at bind time.
     */
    private int mNewBackgroundRes = -1;
    private int mNewVisiable = View.GONE;
    private int mProspectViewVisibility = View.GONE;
    private CharSequence mNewText;
    private View mRightProspectView;
    private ImageView mRightIcon;
    private ViewGroup mRightLayout;
    private int iconVisibility = View.GONE;
    private int rLayoutVisibility = View.VISIBLE;
    private Bitmap mBitmap;
    private Drawable mDrawable;
    RelativeLayout.LayoutParams mLayoutParams;
    private TextView mTitle;
    /**
     * -1 means no resource. Any other value is applied last in onBindView, so it overrides an
     * image set from mBitmap.
     */
    private int mRightIconRes = -1;
    private int mTextProspectVisibility = View.GONE;

    public IconPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setLayoutResource(R.layout.ccp_preference);
    }

    public IconPreference(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * The wrap-content params centred in the RelativeLayout parent are kept so every later bind
     * reapplies them. They are applied now only if a bind has already found the right icon.
     */
    public void initLayoutParams(){
        mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if(mRightIcon != null){
            mRightIcon.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Only stores the badge text and background. Nothing reaches the view until the next
     * onBindView.
     */
    public void setNewlyText(String s , int backId) {
        mNewText = s;
        mNewBackgroundRes = backId;
    }
    public void setNewVisibility(int visibility){
        this.mNewVisiable = visibility;
    }
    /**
     * Stores the value for future binds and also updates the view at once if a bind has already
     * cached it.
     */
    public void setTextProspectVisibility(int visibility){
        this.mTextProspectVisibility = visibility;
        if(mTextProspect != null){
            mTextProspect.setVisibility(mTextProspectVisibility);
        }
    }

    public void setRightIconResource(int res){
        this.mRightIconRes = res;
        if(mRightIcon != null){
            mRightIcon.setImageResource(res);
        }
    }

    public void setRightIconVisibility(int visibility){
        this.iconVisibility = visibility;
        if(mRightIcon != null){
            this.mRightIcon.setVisibility(iconVisibility);
        }
    }
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // An explicit mDrawable wins, then the superclass icon when getIconRes() is non-zero. For
        // example, a null mDrawable with getIconRes() returning 0 leaves the view GONE.
        ImageView iv = (ImageView) view.findViewById(R.id.image_iv);
        if (iv != null) {
            iv.setVisibility(View.GONE);
            if (mDrawable != null) {
                iv.setImageDrawable(mDrawable);
                iv.setVisibility(View.VISIBLE);
            }else if (getIconRes() != 0) {
                iv.setImageDrawable(getIcon());
                iv.setVisibility(View.VISIBLE);
            }else {
                iv.setVisibility(View.GONE);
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
        // These lookups run only while the field is null, so after the first bind the references
        // stay tied to that first view.
        if(mTextProspect == null){
            mTextProspect = (ImageView)view.findViewById(R.id.text_prospect);
        }
        mTextProspect.setVisibility(mTextProspectVisibility);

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
        mTitle = (TextView)view.findViewById(android.R.id.title);
        // Runs after the mBitmap step, so a resource id from setRightIconResource takes precedence
        // over a bitmap.
        if(mRightIconRes != -1){
            mRightIcon.setImageResource(mRightIconRes);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        ViewGroup llContent = (ViewGroup) view.findViewById(R.id.content);
        llContent.removeAllViews();
        View.inflate(getContext(), R.layout.ccp_preference_content_icon, llContent);
        return view;
    }
    /**
     * Takes effect on the next bind, where it outranks the superclass icon.
     */
    public void setIconDrawable(Drawable d) {
        this.mDrawable = d;
    }
}
