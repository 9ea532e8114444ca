/*
 * Builds a picker of four line styles kept in parallel arrays: the icon, the row background, the
 * label and the value to report for each. Each row's click passes a WbssCode.PenStyle ordinal to
 * setLineStyleShow, which highlights that index, dims the rest and sends the matching value to the
 * listener. Rows line up only while the ordinals of BEELINE, FREE, QUAD and TRIA are 0 to 3 in
 * that array order.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.utils.WbssCode;

/**
 * 类描述： 直线、自由线、矩形、三角形选择弹出框
 */

public class PenShapeView extends RelativeLayout{

    //线条样式按钮
    private View[] lineStylesView;
    //按钮名称
    private View[] textView;
    //按钮背景
    private View[] lineRootView;
    //点击回调监听
    OnPenShapeClickListener shapeClickListener;
    //各样式对应的回调值
    private int[] lineStylesValue;

    public PenShapeView(Context context) {
        super(context);
        initView(context);
    }

    public PenShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PenShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.yhc_pen_seeting_view, this);
        lineStylesView = new View[4];
        // Values sent to onPenShape are 2, 1, 3 and 4 in array order; they differ from the array
        // indexes.
        lineStylesValue = new int[4];
        lineStylesView[0] = findViewById(R.id.iv_style_beeline);
        lineStylesValue[0] = 2;
        LinearLayout llBeeline = (LinearLayout) findViewById(R.id.ll_beeline);
        llBeeline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineStyleShow(WbssCode.PenStyle.BEELINE.ordinal());
            }
        });

        lineStylesView[1] = findViewById(R.id.iv_style_free);
        lineStylesValue[1] = 1;
        LinearLayout llFree = (LinearLayout) findViewById(R.id.ll_free);
        llFree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineStyleShow(WbssCode.PenStyle.FREE.ordinal());
            }
        });

        lineStylesView[2] = findViewById(R.id.iv_style_quad);
        lineStylesValue[2] = 3;
        LinearLayout llQuad = (LinearLayout) findViewById(R.id.ll_quad);
        llQuad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineStyleShow(WbssCode.PenStyle.QUAD.ordinal());
            }
        });

        lineStylesView[3] = findViewById(R.id.iv_style_tria);
        lineStylesValue[3] = 4;
        LinearLayout llTria = (LinearLayout) findViewById(R.id.ll_tria);
        llTria.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineStyleShow(WbssCode.PenStyle.TRIA.ordinal());
            }
        });
        // The background and label arrays are filled after the click handlers are set but before
        // the setLineStyleShow call below, which reads all three arrays.
        lineRootView = new View[4];
        lineRootView[0] = llBeeline;
        lineRootView[1] = llFree;
        lineRootView[2] = llQuad;
        lineRootView[3] = llTria;
        textView = new View[4];
        textView[0] = findViewById(R.id.iv_style_beeline_text);
        textView[1] = findViewById(R.id.iv_style_free_text);
        textView[2] = findViewById(R.id.iv_style_quad_text);
        textView[3] = findViewById(R.id.iv_style_tria_text);
        // Starts on the free-line row; no listener can exist yet during construction, so this
        // selection is not reported, and setShapeClickListener does not resend it.
        setLineStyleShow(WbssCode.PenStyle.FREE.ordinal());
    }

    //重置默认状态
    public void initDefault() {
        // Clears every highlight without calling the listener, leaving no style shown as selected.
        for (int i = 0; i < lineStylesValue.length; i++) {
            lineStylesView[i].setSelected(false);
            lineRootView[i].setBackgroundColor(Color.parseColor("#ff444444"));
            ((TextView) textView[i]).setTextColor(Color.WHITE);
        }
    }

    //根据选择的线条类型，更改按钮相应的背景
    public void setLineStyleShow(int index) {
        // Only the row matching index triggers onPenShape; an index outside 0 to 3 leaves all rows
        // dimmed and reports nothing.
        for (int i = 0; i < lineStylesView.length; i++) {
            if (i == index) {
                lineStylesView[i].setSelected(true);
                lineRootView[i].setBackgroundResource(R.drawable.rlytx_menu_bg);
                ((TextView) textView[i]).setTextColor(Color.parseColor("#333333"));
                if (shapeClickListener != null)
                    shapeClickListener.onPenShape(lineStylesValue[i]);
            } else {
                lineStylesView[i].setSelected(false);
                lineRootView[i].setBackgroundColor(Color.parseColor("#ff444444"));
                ((TextView) textView[i]).setTextColor(Color.WHITE);
            }
        }
    }

    //设置点击回调
    public void setShapeClickListener(OnPenShapeClickListener shapeClickListener) {
        // Only later selections reach this listener; the current one is not replayed.
        this.shapeClickListener = shapeClickListener;
    }
}
