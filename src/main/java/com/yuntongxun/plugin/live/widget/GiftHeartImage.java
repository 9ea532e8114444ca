/*
 * Shows a heart gift graphic with a number. Every constructor inflates rlytx_heart_image_gift into
 * this layout and keeps its count TextView, and setCount writes the number into that view as text.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.live.R;

/**
 * 爱心礼物View，显示数量.
 */
@SuppressWarnings("unused")
public class GiftHeartImage extends LinearLayout {

    public GiftHeartImage(Context context) {
        super(context);
        initParams(context);
    }

    public GiftHeartImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context);
    }

    public GiftHeartImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context);
    }

    GiftHeartImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initParams(context);
    }

    private void initParams(Context context){
        // The layout is attached to this LinearLayout, so its children become this view's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.rlytx_heart_image_gift, this);
        countView = (TextView) findViewById(R.id.rlytx_count);
    }

    private TextView countView;

    public void setCount(int count) {
        // If the layout has no rlytx_count view, findViewById returns null and the count is not
        // written.
        if (countView == null) {
            return;
        }
        countView.setText(String.valueOf(count));
    }

}
