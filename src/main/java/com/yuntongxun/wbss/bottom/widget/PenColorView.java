/*
 * Palette of eight colour buttons that keeps one button selected and reports the picked colour as
 * a hex string to an OnPenColorClickListener. Red starts selected. Each click clears all
 * selections, selects the clicked button, and maps it to an index from 1 to 8, which
 * getColorByType turns into the string. While the public pensate flag is true, the string carries
 * a leading "00".
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yuntongxun.wbss.R;

public class PenColorView extends RelativeLayout implements View.OnClickListener {
    private ImageView red_btn;
    private ImageView orange_btn;
    private ImageView yellow_btn;
    private ImageView green_btn;
    private ImageView blue_btn;
    private ImageView pruplr_btn;
    private ImageView white_btn;
    private ImageView blank_btn;
    private OnPenColorClickListener callBack;
    /**
     * Read on every lookup. When true, "E02020" is reported as "00E02020".
     */
    public boolean pensate;

    public PenColorView(Context context) {
        super(context);
        initView(context);
    }

    public PenColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PenColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All eight ids must exist in layout_pen_setting, because listeners are set without null
     * checks.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_pen_setting, this);
        red_btn = (ImageView) findViewById(R.id.red_btn);
        orange_btn = (ImageView) findViewById(R.id.orange_btn);
        yellow_btn = (ImageView) findViewById(R.id.yellow_btn);
        green_btn = (ImageView) findViewById(R.id.green_btn);
        blue_btn = (ImageView) findViewById(R.id.blue_btn);
        pruplr_btn = (ImageView) findViewById(R.id.pruplr_btn);
        white_btn = (ImageView) findViewById(R.id.white_btn);
        blank_btn = (ImageView) findViewById(R.id.blank_btn);

        red_btn.setOnClickListener(this);
        orange_btn.setOnClickListener(this);
        yellow_btn.setOnClickListener(this);
        green_btn.setOnClickListener(this);
        blue_btn.setOnClickListener(this);
        pruplr_btn.setOnClickListener(this);
        white_btn.setOnClickListener(this);
        blank_btn.setOnClickListener(this);

        // Initial highlight; it matches index 1, the first case in getColorByType.
        red_btn.setSelected(true);
    }

    /**
     * Clears every button, then selects the one with the given id. The id must belong to this
     * layout, or findViewById returns null and setSelected throws.
     */
    private void updateBtnState(int id) {
        red_btn.setSelected(false);
        orange_btn.setSelected(false);
        yellow_btn.setSelected(false);
        green_btn.setSelected(false);
        blue_btn.setSelected(false);
        pruplr_btn.setSelected(false);
        white_btn.setSelected(false);
        blank_btn.setSelected(false);
        ImageView mBtn = (ImageView) findViewById(id);
        mBtn.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored entirely, including the highlight change.
        if (callBack == null) return;
        int id = v.getId();
        if (id == R.id.red_btn) {
            updateBtnState(R.id.red_btn);
            callBack.onPenColor(getColorByType(1));

        } else if (id == R.id.orange_btn) {
            updateBtnState(R.id.orange_btn);
            callBack.onPenColor(getColorByType(2));
        } else if (id == R.id.yellow_btn) {
            updateBtnState(R.id.yellow_btn);
            callBack.onPenColor(getColorByType(3));
        } else if (id == R.id.green_btn) {
            updateBtnState(R.id.green_btn);
            callBack.onPenColor(getColorByType(4));
        } else if (id == R.id.white_btn) {
            updateBtnState(R.id.white_btn);
            callBack.onPenColor(getColorByType(5));
        } else if (id == R.id.blue_btn) {
            updateBtnState(R.id.blue_btn);
            callBack.onPenColor(getColorByType(6));
        } else if (id == R.id.pruplr_btn) {
            updateBtnState(R.id.pruplr_btn);
            callBack.onPenColor(getColorByType(7));
        } else if (id == R.id.blank_btn) {
            updateBtnState(R.id.blank_btn);
            callBack.onPenColor(getColorByType(8));
        }
    }

    /**
     * Any index outside 1 to 8 keeps "000000". For example, 6 gives "0091FF", or "000091FF" while
     * pensate is true.
     */
    private String getColorByType(int buttonIndex) {
        String color = "000000";
        switch (buttonIndex) {
            case 1:
                color = "E02020";
                break;
            case 2:
                color = "FA6400";
                break;
            case 3:
                color = "F7B500";
                break;
            case 4:
                color = "6DD400";
                break;
            case 5:
                color = "00EAE6";
                break;
            case 6:
                color = "0091FF";
                break;
            case 7:
                color = "6236FF";
                break;
            case 8:
                color = "FFFFFF";
                break;
        }
        return (pensate ? "00" : "") + color;
    }

    /**
     * Until this is set, clicks neither report a colour nor move the highlight.
     */
    public void setOnPenSettingClickListener(OnPenColorClickListener callBack) {
        this.callBack = callBack;
    }
}
