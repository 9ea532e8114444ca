/*
 * Shows a user's avatar in a preference row. Glide loads the photo URL into a circle crop and
 * falls back to a text drawable built from the nickname and account. setHeadImageTag loads at once
 * if the ImageView exists. It also keeps the URL in mTag, which the next bind loads again and then
 * clears. mHasHeaderIcon decides whether the clickable mask or the "no header icon" tip is
 * visible. mMoreTab, false from init, selects which content layout onCreateView inflates.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLCropCircleTransformation;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.core.RLUserAgent;

public class HeadImgPreference extends Preference {

    private ImageView mImageView;
    private TextView mHeadIconTips;
    private View mMaskHeadIcon;
    private android.view.View.OnClickListener mListener;

    private boolean mMoreTab;

    private CharSequence mTag;
    private Bitmap mBitmap;
    private int height;
    private boolean mHasHeaderIcon;

    public HeadImgPreference(Context context) {
        this(context, null);
    }

    public HeadImgPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadImgPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeadImgNewPreference();
    }

    private void initHeadImgNewPreference() {
        this.height = -1;
        mMoreTab = false;
        mHasHeaderIcon = false;
        setLayoutResource(R.layout.ccp_preference);
    }


    /**
     * Placeholder and error image for loadPhoto, rebuilt on each setHeadImageTag call.
     */
    TextDrawable defaultDrawable;

    /**
     * 更改头像图像
     */
    public void setHeadImageTag(RLUserAgent userAgent) {
        // Reset so a user with neither photo nor nickname leaves no URL pending from a previous
        // user.
        mTag = null;

        String photoUrl = userAgent.getPhoto();
        String account = userAgent.getAccount();
        final String nickName = userAgent.getNickName();
        // Must be set before loadPhoto runs, because both the placeholder and the error image use
        // it.
        defaultDrawable = RLGlideHelper.getDefaultDrawable(nickName, account);

        if (mImageView != null) {
            loadPhoto(photoUrl);
        }
        // A photo URL or a nickname counts as having an icon. With a nickname but no URL, mTag
        // holds that null or empty URL, and a null skips the load on bind.
        if (BackwardSupportUtil.isNullOrNil(photoUrl)
                && BackwardSupportUtil.isNullOrNil(userAgent.getNickName())) {
            mHasHeaderIcon = false;
        } else {
            mHasHeaderIcon = true;
            mTag = photoUrl;

        }
    }

    /**
     * Needs mImageView and defaultDrawable to be set; an empty or failing URL shows
     * defaultDrawable.
     */
    private void loadPhoto(String photoUrl) {
        Glide.with(getContext())
                .load(photoUrl)
                .bitmapTransform(new RLCropCircleTransformation(getContext()))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(mImageView);
    }

    /**
     * 设置头像按钮监听
     *
     * @param onPreferenceClickListener
     */
    public void setOnHeadImgNewPreferenceClickListener(
            View.OnClickListener onPreferenceClickListener) {
        mListener = onPreferenceClickListener;
    }


    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (mImageView == null) {
            mImageView = (ImageView) view.findViewById(R.id.image_headimg);
        }

        if (mHeadIconTips == null) {
            mHeadIconTips = (TextView) view.findViewById(R.id.no_header_icon_tip);
        }

        if (mMaskHeadIcon == null) {
            mMaskHeadIcon = view.findViewById(R.id.mask_header_icon);
        }

        // The listener goes on the mask view, which is GONE when there is no header icon, so
        // clicks do nothing in that state.
        if (mListener != null) {
            mMaskHeadIcon.setOnClickListener(mListener);
        }
        // Loads the pending URL once, then clears it so later binds do not reload it.
        if (mTag != null) {
            loadPhoto(mTag.toString());
            mTag = null;
        }

        if (!mHasHeaderIcon) {
            mMaskHeadIcon.setVisibility(View.GONE);
            mHeadIconTips.setVisibility(View.VISIBLE);
        } else {
            mMaskHeadIcon.setVisibility(View.VISIBLE);
            mHeadIconTips.setVisibility(View.GONE);
        }

        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.ccp_preference_ll_id);
        if (height != -1) {
            ll.setMinimumHeight(height);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        final ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.content);
        viewGroup.removeAllViews();
        // The three lookups below must match IDs present in whichever layout is inflated here.
        if (mMoreTab) {
            View.inflate(getContext(), R.layout.more_tab_personal_info, viewGroup);
        } else {
            View.inflate(getContext(), R.layout.ccp_preference_content_headimg_new, viewGroup);
        }
        mImageView = (ImageView) view.findViewById(R.id.image_headimg);
        mHeadIconTips = (TextView) view.findViewById(R.id.no_header_icon_tip);
        mMaskHeadIcon = view.findViewById(R.id.mask_header_icon);

        return view;
    }
}
