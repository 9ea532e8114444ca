/*
 * A LinearLayout that fills itself with the layout_page_index layout when it is inflated from XML;
 * it does not handle any clicks yet.
 */
package com.yuntongxun.wbss.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.yuntongxun.wbss.R;

public class TobBarView extends LinearLayout implements View.OnClickListener{

    private View view;
    private Context mContext;

    public TobBarView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.mContext = context;
        // Because attachToRoot is true, the inflated children are added to this layout, and the
        // returned view is this layout itself.
        view = LayoutInflater.from(context).inflate(R.layout.layout_page_index,this,true);
    }

    @Override
    public void onClick(View v) {

    }
}
