/*
 * Shows a live cover image under an overlay that displays either a camera prompt with tips or a
 * play icon. The cover comes from a cached bitmap or, failing that, a URL loaded with Glide. The
 * loaded result is stored back so later binds reuse it. The showCamera and showPlayer flags
 * survive rebinds: onBindView first resets the overlay to the camera state, then switches it to
 * the play icon when showPlayer is set.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.R;

public class LiveCoverPreference extends Preference {

    private ImageView mLiveCoverView;
    private View mCameraView;
    private Bitmap mHeaderBitmap;
    private String mCoverUrl;
    private ImageView mCameraImageView;
    private boolean showCamera;
    private boolean showPlayer;
    private LinearLayout mCameraTipsView;

    public LiveCoverPreference(Context context) {
        super(context);
    }

    public LiveCoverPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveCoverPreference(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        setLayoutResource(R.layout.rlytx_preference_live_cover);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if(mLiveCoverView == null) {
            mLiveCoverView = (ImageView) view.findViewById(R.id.image_cover);
        }
        if(mCameraView == null){
            mCameraView = view.findViewById(R.id.live_camera);
        }
        if(mCameraImageView == null){
            mCameraImageView = (ImageView)view.findViewById(R.id.avatar_iv);
        }
        if(mCameraTipsView == null){
            mCameraTipsView = (LinearLayout)view.findViewById(R.id.rlytx_camera_tips);
        }
        // A cached bitmap wins over the URL, so the URL path runs only while no bitmap has been
        // stored.
        if(mHeaderBitmap != null) {
            mLiveCoverView.setImageBitmap(mHeaderBitmap);
        }else if(!BackwardSupportUtil.isNullOrNil(mCoverUrl)){
            // The default cover serves as both placeholder and error image. The loaded bitmap is
            // cached, so the next bind skips Glide.
            Glide.with(getContext()).load(mCoverUrl).asBitmap().error(R.drawable.rlytx_live_cover_default)
                    .placeholder(R.drawable.rlytx_live_cover_default).centerCrop().transform(new CenterCrop(getContext())).into(new SimpleTarget<Bitmap>(){

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mHeaderBitmap = resource;
                    mLiveCoverView.setImageBitmap(mHeaderBitmap);
                }
            });
        }

        // Order matters: setCameraView restores the camera icon and tips, and the block below
        // replaces them with the play icon when playback is on.
        setCameraView(showCamera);

        if(showPlayer){
            mCameraView.setVisibility(View.VISIBLE);
            mCameraImageView.setImageResource(R.drawable.rlytx_play);
            mCameraTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the overlay now. The play icon appears only on the next bind, where showPlayer is
     * checked.
     */
    public void showPlayback(){
        showCamera = false;
        showPlayer = true;
        setCameraView(false);

    }

    /**
     * Returns the overlay to whatever the camera flag says, showing the camera icon if it is set.
     */
    public void hidePlayback(){
        showPlayer = false;
        setCameraView(showCamera);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // Looks up all four views on each creation, while onBindView fills in only the ones still
        // null.
        mLiveCoverView = (ImageView) view.findViewById(R.id.image_cover);
        mCameraView = view.findViewById(R.id.live_camera);
        mCameraImageView = (ImageView)view.findViewById(R.id.avatar_iv);
        mCameraTipsView = (LinearLayout)view.findViewById(R.id.rlytx_camera_tips);
        return view;
    }


    public void setLiveCoverImg(Bitmap head) {
        mHeaderBitmap = null;
        if(mLiveCoverView != null) {
            mLiveCoverView.setImageBitmap(head);
        }
        // Stored before notifyChanged, so any rebind it triggers shows this bitmap instead of
        // loading a URL.
        mHeaderBitmap = head;
        notifyChanged();
    }

    /**
     * Null until setLiveCoverImg or a completed Glide load stores a bitmap; setCoverUrl clears it.
     */
    public Bitmap getLiveCoverBitmap(){
        return mHeaderBitmap;
    }

    public void setCoverUrl(String url){
        // With a view present, Glide loads straight into it and the loaded image replaces the
        // cached bitmap. Otherwise the URL waits for the first bind.
        mCoverUrl = null;
        // Clearing both first means a bind before the new load finishes neither reloads an old URL
        // nor shows an old bitmap.
        mHeaderBitmap = null;
        if(mLiveCoverView != null) {
            Glide.with(getContext()).load(url).asBitmap().error(R.drawable.rlytx_live_cover_default).into(new BitmapImageViewTarget(mLiveCoverView){

                @Override
                protected void setResource(Bitmap resource) {
                    mHeaderBitmap = resource;
                    super.setResource(resource);
                }
            });
        }else{
            mCoverUrl = url;
        }
    }

    public ImageView getLiveCoverView() {
        return mLiveCoverView;
    }

    /**
     * Passing true clears showPlayer, while false leaves it unchanged. Only mCameraView is
     * null-checked, since the other overlay views are looked up together with it.
     */
    public void setCameraView(boolean visible) {
        showCamera = visible;
        if(visible){
            showPlayer = false;
        }
        if(mCameraView != null) {
            mCameraImageView.setImageResource(R.drawable.rlytx_cover_camera);
            mCameraTipsView.setVisibility(View.VISIBLE);
            this.mCameraView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
