/*
 * Passive variant of TeleSurfaceFrameLayout for a grid meeting mini window. Every constructor
 * hides the nickname, click dispatch and the frame click listener are overridden with empty
 * bodies, and touch events are not consumed, so they fall through to parent views.
 */
package com.yuntongxun.plugin.conference.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.yuntongxun.plugin.conference.view.ui.TeleSurfaceFrameLayout;

public class GridMeetMiniWindow extends TeleSurfaceFrameLayout {

    public GridMeetMiniWindow(Context context) {
        super(context);
        goneNickName();
    }

    public GridMeetMiniWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        goneNickName();
    }

    public GridMeetMiniWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        goneNickName();
    }

    @Override
    protected void dispatchOnClickListener() {
    }

    @Override
    public void setOnFrameClickListener(OnFrameClickListener listener) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void goneNickName() {
        super.goneNickName();
        // Stretches the avatar photo to fill its bounds; because every constructor calls this,
        // mTelAvatarView must already be set by the superclass constructor.
        mTelAvatarView.mUserPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
    }

}
