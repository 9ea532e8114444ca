/*
 * A compound button that inflates an icon-and-label layout, reads its background, icon, pressed
 * variants and tip from the VoipButton styleable, and swaps to the pressed drawables while a
 * finger is down. The constructor fills the four drawable fields once. The touch listener then
 * reads them on each down, up and cancel. Clicks and enabled state are forwarded to the inner
 * image and label, not handled by the frame itself.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

public class VoipBigIconButton extends FrameLayout {

    private static final  String TAG = "Youhui.VoipBigIconButton";
    private ImageView mImageView;
    private TextView  mTextView;
    public VoipBigIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stays -1 unless iconTip is a resource reference; a literal string or a missing attribute
        // leaves the label text unset while contentDescription may still be filled.
        int res = -1;
        LayoutInflater.from(context).inflate(R.layout.layout_voip_big_icon_button, this);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.VoipButton,
                0, 0);
        if (a == null) {
            return;
        }
        String contentDescription = null;
        try {
            mBackground = a.getDrawable(R.styleable.VoipButton_iconBackground);
            mBackgroundPress = a.getDrawable(R.styleable.VoipButton_iconBackgroundPressed);
            mRes = a.getDrawable(R.styleable.VoipButton_iconRes);
            mResPress = a.getDrawable(R.styleable.VoipButton_iconResPressed);
            contentDescription = a.getString(R.styleable.VoipButton_iconTip);
            res = a.getResourceId(R.styleable.VoipButton_iconTip, -1);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        } finally {
            a.recycle();
        }

        // Missing pressed variants fall back to the normal ones, so a button declared without
        // pressed attributes changes only its label colour when touched.
        if(mBackgroundPress == null) {
            mBackgroundPress = mBackground;
        }
        if(mResPress == null) {
            mResPress = mRes;
        }
        mImageView = (ImageView)findViewById(R.id.big_icon_button);
        if(mImageView != null) {
            mImageView.setBackgroundDrawable(mBackground);
            mImageView.setImageDrawable(mRes);
            // The touch listener goes on the ImageView, the same view that setOnClickListener
            // targets, so press feedback and clicks come from one view.
            mImageView.setOnTouchListener(mOnTouchListener);
            mImageView.setContentDescription(contentDescription);
        }

        mTextView = (TextView)findViewById(R.id.big_icon_text);
        if(res != -1 && mTextView != null) {
            mTextView.setText(getResources().getString(res));
        }
    }
    /**
     * Returns false so the ImageView still handles the event itself; that is what lets the click
     * listener installed through setOnClickListener fire after ACTION_UP.
     */
    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    mImageView.setBackgroundDrawable(mBackgroundPress);
                    mImageView.setImageDrawable(mResPress);
                    // The label becomes a translucent white while held and returns to opaque white
                    // on release or cancel.
                    mTextView.setTextColor(0xCCFFFFFF);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mImageView.setBackgroundDrawable(mBackground);
                    mImageView.setImageDrawable(mRes);
                    mTextView.setTextColor(0xFFFFFFFF);
                    break;
            }
            return false;
        }
    };

    /**
     * The enabled state is passed only to the inner image and label, not stored on this frame.
     */
    @Override
    public void setEnabled(boolean state) {
        mImageView.setEnabled(state);
        mTextView.setEnabled(state);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mImageView.setOnClickListener(l);
    }

    /**
     * Set in the constructor and read by the touch listener on every press and release.
     */
    private Drawable mBackground;
    private Drawable mBackgroundPress;
    private Drawable mRes;
    private Drawable mResPress;
}
