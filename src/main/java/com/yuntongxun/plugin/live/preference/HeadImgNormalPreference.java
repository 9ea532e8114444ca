/*
 * Shows a head image in a preference row. It uses the ccp_preference layout, whose content area is
 * replaced with the head-image layout. A bitmap set before the ImageView exists is held in
 * mHeaderBitmap, applied once at the next bind, then dropped. The click listener is attached at
 * bind time. A height of -1 leaves the row's minimum height unchanged.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yuntongxun.plugin.live.R;

public class HeadImgNormalPreference extends Preference {
    private ImageView mImageView;
    private android.view.View.OnClickListener mListener;
    private Bitmap mHeaderBitmap;
    private int height;

    public HeadImgNormalPreference(Context context) {
        this(context, null);
    }

    public HeadImgNormalPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadImgNormalPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeadImgNewPreference();
    }

    private void initHeadImgNewPreference() {
        this.height = -1;
        setLayoutResource(R.layout.ccp_preference);
    }

    /**
     * 更改头像图像
     *
     * @param bitmap
     */
    public void setHeaderImage(Bitmap bitmap) {
        // Cleared first so a stale pending bitmap cannot overwrite one that was set directly on
        // the view.
        mHeaderBitmap = null;
        if (mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        } else {
            mHeaderBitmap = bitmap;
        }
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
        // onCreateView normally sets this already; the lookup covers a view bound without that
        // call.
        if (mImageView == null) {
            mImageView = (ImageView) view.findViewById(R.id.image_headimg);
        }

        if (mListener != null) {
            mImageView.setOnClickListener(mListener);
        }
        // The pending bitmap is applied once and released so later binds do not reapply it.
        if (mHeaderBitmap != null) {
            mImageView.setImageBitmap(mHeaderBitmap);
            mHeaderBitmap = null;
        }

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ccp_preference_ll_id);
        if (height != -1) {
            ll.setMinimumHeight(height);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        final ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.content);
        viewGroup.removeAllViews();
        View.inflate(getContext(), R.layout.ccp_preference_content_headimg, viewGroup);
        mImageView = (ImageView) view.findViewById(R.id.image_headimg);

        return view;
    }
}
