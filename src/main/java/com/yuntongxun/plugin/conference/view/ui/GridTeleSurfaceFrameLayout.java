package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.live.R;

/**
 * Member tile drawn as a square, with the status icon shown only for muted active members.
 */
public class GridTeleSurfaceFrameLayout extends TeleSurfaceFrameLayout {
    /**
     * Instantiates a new View frame layout.
     *
     * @param context the context
     */
    public GridTeleSurfaceFrameLayout(Context context) {
        super(context);
    }

    /**
     * Instantiates a new View frame layout.
     *
     * @param context    the context
     * @param attributes the attributes
     */
    public GridTeleSurfaceFrameLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * Instantiates a new View frame layout.
     *
     * @param context      the context
     * @param attributes   the attributes
     * @param defStyleAttr the def style attr
     */
    public GridTeleSurfaceFrameLayout(Context context, AttributeSet attributes, int defStyleAttr) {
        super(context, attributes, defStyleAttr);
    }

    @Override
    protected void handlerStatus(ImageView v, NetMeetingMember member) {
        if (member == null) {
            return;
        }
        // hideStatus hides the icon regardless of the member's state.
        if (hideStatus) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            // The icon stays visible only for an active member who cannot speak. All other cases
            // hide it.
            if (!member.active()) {
                v.setVisibility(View.GONE);
            } else if (!member.canSpeaker()) {
                v.setImageResource(R.drawable.yh_member_close_speak);
            } else {
                v.setVisibility(View.GONE);
            }
        }
        // 默认GONE
        member_video_state.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to the measured width, so the tile is always square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
