/*
 * Builds a two-tab pen tool popup, one tab listing five font sizes and the other five stroke
 * widths. The tab headers call goneSelectStyle to show one tab's indicator line and option list
 * and hide the other's. A font row sends 20, 24, 28, 32 or 48 to the listener and highlights its
 * label through changeDefaultBackground; a width row sends 1, 3, 5, 7 or 9 and swaps the icons
 * through setPenStyleShow. No click has any effect, tab switching included, until
 * setPenStyleOnClickListener has been called, and the view consumes every touch it receives.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.wbss.R;

/**
 * 画笔工具弹框
 */
public class PenStyleView extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives the chosen font size and stroke width; while null, onClick returns before doing
     * anything.
     */
    OnPenStyleOnClickListener penStyleOnClickListener;
    private View[] penSizes;
    private View penFontSizeLine;
    private View penSizeLine;
    private TextView penFontSize;
    private TextView penSize;
    private TextView penFontSize20;
    private TextView penFontSize24;
    private TextView penFontSize28;
    private TextView penFontSize32;
    private TextView penFontSize48;
    private LinearLayout penFontSizeSelect;
    private LinearLayout penSizeSelect;
    private ImageView penSize1;
    private ImageView penSize2;
    private ImageView penSize3;
    private ImageView penSize4;
    private ImageView penSize5;

    public PenStyleView(Context context) {
        super(context);
        initView(context);
    }

    public PenStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PenStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Looks up the tab headers, their indicator lines and option lists, and registers this view
     * for the headers, the lines and all ten option rows.
     */
    private void initView(Context context) {
        inflate(context, R.layout.yhc_pen_style_view, this);
        penFontSize = (TextView) findViewById(R.id.pen_font_size);
        penSize = (TextView) findViewById(R.id.pen_size);
        penFontSizeLine = findViewById(R.id.pen_font_size_line);
        penSizeLine = findViewById(R.id.pen_size_line);
        penFontSizeSelect = (LinearLayout) findViewById(R.id.pen_font_size_select);
        penSizeSelect = (LinearLayout) findViewById(R.id.pen_size_select);
        penFontSize20 = (TextView) findViewById(R.id.pen_font_size_20);
        penFontSize24 = (TextView) findViewById(R.id.pen_font_size_24);
        penFontSize28 = (TextView) findViewById(R.id.pen_font_size_28);
        penFontSize32 = (TextView) findViewById(R.id.pen_font_size_32);
        penFontSize48 = (TextView) findViewById(R.id.pen_font_size_48);

        penSize1 = (ImageView) findViewById(R.id.pen_size_1);
        penSize2 = (ImageView) findViewById(R.id.pen_size_2);
        penSize3 = (ImageView) findViewById(R.id.pen_size_3);
        penSize4 = (ImageView) findViewById(R.id.pen_size_4);
        penSize5 = (ImageView) findViewById(R.id.pen_size_5);

        penFontSize.setOnClickListener(this);
        penSize.setOnClickListener(this);
        penFontSizeLine.setOnClickListener(this);
        penSizeLine.setOnClickListener(this);
        findViewById(R.id.pen_font_size_ll_20).setOnClickListener(this);
        findViewById(R.id.pen_font_size_ll_24).setOnClickListener(this);
        findViewById(R.id.pen_font_size_ll_28).setOnClickListener(this);
        findViewById(R.id.pen_font_size_ll_32).setOnClickListener(this);
        findViewById(R.id.pen_font_size_ll_48).setOnClickListener(this);
        findViewById(R.id.pen_size_ll_1).setOnClickListener(this);
        findViewById(R.id.pen_size_ll_2).setOnClickListener(this);
        findViewById(R.id.pen_size_ll_3).setOnClickListener(this);
        findViewById(R.id.pen_size_ll_4).setOnClickListener(this);
        findViewById(R.id.pen_size_ll_5).setOnClickListener(this);
        // Order matters: index j in penSizes is the j-th width row, and both setPenStyleShow and
        // setPenStyleImageSrc rely on it.
        penSizes = new View[]{penSize1, penSize2, penSize3, penSize4, penSize5};
        // The starting state highlights the first width row and the 20 label without any callback,
        // since no listener exists yet.
        setPenStyleShow(0);
        changeDefaultBackground(penFontSize20, penFontSize24, penFontSize28, penFontSize32, penFontSize48);
    }

    public void setPenStyleOnClickListener(OnPenStyleOnClickListener penStyleOnClickListener) {
        this.penStyleOnClickListener = penStyleOnClickListener;
    }

    @Override
    public void onClick(View v) {
        if (penStyleOnClickListener == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.pen_font_size) {
            // The first three arguments are shown and the last three hidden, so the font header
            // shows the font list and hides the width list; the next branch swaps them.
            goneSelectStyle(penFontSize, penFontSizeLine, penFontSizeSelect, penSize, penSizeLine, penSizeSelect);

        } else if (i == R.id.pen_size) {
            goneSelectStyle(penSize, penSizeLine, penSizeSelect, penFontSize, penFontSizeLine, penFontSizeSelect);

        } else if (i == R.id.pen_font_size_ll_20) {
            // Each font row passes its own label first, so changeDefaultBackground highlights it
            // and resets the other four.
            penStyleOnClickListener.onPenFontSizeCallBack(20);
            changeDefaultBackground(penFontSize20, penFontSize24, penFontSize28, penFontSize32, penFontSize48);

        } else if (i == R.id.pen_font_size_ll_24) {
            penStyleOnClickListener.onPenFontSizeCallBack(24);
            changeDefaultBackground(penFontSize24, penFontSize20, penFontSize28, penFontSize32, penFontSize48);

        } else if (i == R.id.pen_font_size_ll_28) {
            penStyleOnClickListener.onPenFontSizeCallBack(28);
            changeDefaultBackground(penFontSize28, penFontSize24, penFontSize20, penFontSize32, penFontSize48);

        } else if (i == R.id.pen_font_size_ll_32) {
            penStyleOnClickListener.onPenFontSizeCallBack(32);
            changeDefaultBackground(penFontSize32, penFontSize24, penFontSize28, penFontSize20, penFontSize48);

        } else if (i == R.id.pen_font_size_ll_48) {
            penStyleOnClickListener.onPenFontSizeCallBack(48);
            changeDefaultBackground(penFontSize48, penFontSize24, penFontSize28, penFontSize32, penFontSize20);

        } else if (i == R.id.pen_size_ll_1) {
            // Reported widths rise in steps of 2 from 1 to 9 while the row index given to
            // setPenStyleShow runs 0 to 4; for example the third row reports 5 and highlights
            // index 2.
            penStyleOnClickListener.onPenSizeCallBack(1);
            setPenStyleShow(0);

        } else if (i == R.id.pen_size_ll_2) {
            penStyleOnClickListener.onPenSizeCallBack(3);
            setPenStyleShow(1);

        } else if (i == R.id.pen_size_ll_3) {
            penStyleOnClickListener.onPenSizeCallBack(5);
            setPenStyleShow(2);

        } else if (i == R.id.pen_size_ll_4) {
            penStyleOnClickListener.onPenSizeCallBack(7);
            setPenStyleShow(3);

        } else if (i == R.id.pen_size_ll_5) {
            penStyleOnClickListener.onPenSizeCallBack(9);
            setPenStyleShow(4);
        }
    }

    /**
     * Marks only index i as selected and gives each row its on or off drawable; an i outside 0 to
     * 4 leaves every row unselected.
     */
    private void setPenStyleShow(int i) {
        for (int j = 0; j < penSizes.length; j++) {
            if (j == i) {
                penSizes[j].setSelected(true);
                setPenStyleImageSrc((ImageView) penSizes[j], true, j);
            } else {
                penSizes[j].setSelected(false);
                setPenStyleImageSrc((ImageView) penSizes[j], false, j);
            }
        }
    }

    /**
     * Picks the drawable by row position: the highlighted variant when selected is true, otherwise
     * the plain icon for that row.
     */
    private void setPenStyleImageSrc(ImageView imageView, boolean selected, int i) {
        switch (i) {
            case 0:
                imageView.setImageResource(selected ? R.drawable.yhc_pen_size_1_on : R.drawable.rlytx_pen_size_icon);
                break;
            case 1:
                imageView.setImageResource(selected ? R.drawable.yhc_pen_size_2_on : R.drawable.rlytx_pen_size_icon_2);
                break;
            case 2:
                imageView.setImageResource(selected ? R.drawable.yhc_pen_size_3_on : R.drawable.rlytx_pen_size_icon_3);
                break;
            case 3:
                imageView.setImageResource(selected ? R.drawable.yhc_pen_size_4_on : R.drawable.rlytx_pen_size_icon_4);
                break;
            case 4:
                imageView.setImageResource(selected ? R.drawable.yhc_pen_size_5_on : R.drawable.rlytx_pen_size_icon_5);
                break;
            default:
                imageView.setImageResource(-1);
                break;
        }

    }

    /**
     * @param t ：显示的text
     * @param f 不显示的text
     */
    private void changeDefaultBackground(TextView t, TextView... f) {
        // The others are reset first to the dark background and white text, then t gets the
        // highlighted background and dark text; null entries in f are skipped, but t must not be
        // null.
        for (TextView item : f) {
            if (item != null) {
                item.setBackgroundColor(Color.parseColor("#ff444444"));
                item.setTextColor(Color.WHITE);
            }
        }
        t.setBackgroundResource(R.drawable.rlytx_menu_bg);
        t.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * @param f : 显示的类型
     * @param p : 不显示的类型
     */
    private void goneSelectStyle(TextView f, View fv, LinearLayout fsv, TextView p, View pv, LinearLayout psv) {
        // The shown tab's label gets opaque white and the hidden tab's label the same white at
        // reduced alpha; any null argument is skipped.
        if (f != null) {
            f.setTextColor(Color.parseColor("#ffffffff"));
        }
        if (fv != null) {
            fv.setVisibility(View.VISIBLE);
        }
        if (fsv != null) {
            fsv.setVisibility(View.VISIBLE);
        }
        if (p != null) {
            p.setTextColor(Color.parseColor("#66ffffff"));
        }
        if (pv != null) {
            pv.setVisibility(View.GONE);
        }
        if (psv != null) {
            psv.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true consumes every touch that reaches this view, so taps on its blank areas do
     * not pass to the parent behind the popup.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
