/*
 * Builds the bottom toolbar of a whiteboard session: it inflates a row of tool buttons, sends each
 * click to one OnProcessBottomControlClickListener and redraws the buttons so the chosen tool
 * looks selected. The selection exists only as button drawables, text colors and backgrounds, and
 * checkTextViewByType rewrites all three on every change. isWbHost supplies a host flag and an
 * operate lock, and onClick checks both before it dispatches anything. The pen-color button's icon
 * is set separately by setPenSelectColor from a hex string. Showing or hiding the whole bar plays
 * a slide animation.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yuntongxun.plugin.common.common.ConfToasty;
import com.yuntongxun.plugin.common.weight.YHCImageTextView;
import com.yuntongxun.wbss.R;

public class WbssProcessBottomControlView extends RelativeLayout implements View.OnClickListener {

    /**
     * Public handle to the inflated bar root; after the lookup this class never uses it again.
     */
    public View bottomViewRoot;

    /**
     * Tool buttons that share the selected-tool highlighting; the cancel button triggers undo and
     * is never highlighted.
     */
    private YHCImageTextView mControlPen, mControlLarsrPen, mControlEraser, mControlPenColor, mControlCancel;

    private OnProcessBottomControlClickListener callBack;
    private Animation bottomInAnim, bottomOutAnim;

    /**
     * Save and more are one-shot actions, while font and style are selectable tools like the pen.
     */
    private YHCImageTextView mControlMore, mControlSave, mControlStyle, mControlFont;
    private LinearLayout moreRoot;
    private boolean isWbHost;

    private Context mContext;

    /**
     * Set from the isOpen argument of isWbHost and false until that call, so every click passes
     * before the host state is known.
     */
    private boolean wbssOperateLock;

    public WbssProcessBottomControlView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public WbssProcessBottomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public WbssProcessBottomControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    /**
     * All three constructors share this method. It looks up every button, starts with the pen
     * (type 0) selected, wires all clicks to onClick and preloads the two slide animations that
     * setVisibility uses.
     */
    private void initView(Context context) {
        inflate(context, R.layout.process_bottom_controller, this);
        bottomViewRoot = findViewById(R.id.bottom_view);

        mControlPen = (YHCImageTextView) findViewById(R.id.yhc_control_pen);
        mControlLarsrPen = (YHCImageTextView) findViewById(R.id.yhc_control_laser_pen);
        mControlEraser = (YHCImageTextView) findViewById(R.id.yhc_control_eraser);
        mControlPenColor = (YHCImageTextView) findViewById(R.id.yhc_control_pen_color);
        mControlCancel = (YHCImageTextView) findViewById(R.id.yhc_control_cancel);

        mControlMore = (YHCImageTextView) findViewById(R.id.yhc_bottom_wbss_more);
        mControlSave = (YHCImageTextView) findViewById(R.id.yhc_bottom_wbss_save);
        mControlFont = (YHCImageTextView) findViewById(R.id.yhc_control_font);
        mControlStyle = (YHCImageTextView) findViewById(R.id.yhc_control_style);
        moreRoot = (LinearLayout) findViewById(R.id.yhc_bottom_wbss_more_root);
        // This runs before any listener is attached, so the bar first appears with the pen
        // highlighted and no callback fires.
        checkTextViewByType(0);

        mControlLarsrPen.setOnClickListener(this);
        mControlPen.setOnClickListener(this);
        mControlEraser.setOnClickListener(this);
        mControlPenColor.setOnClickListener(this);
        mControlCancel.setOnClickListener(this);
        mControlMore.setOnClickListener(this);
        mControlSave.setOnClickListener(this);
        mControlFont.setOnClickListener(this);
        mControlStyle.setOnClickListener(this);

        bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
    }

    /**
     * Only the host sees the more/save group; for everyone else it is GONE. A second call simply
     * overwrites both flags.
     */
    public void isWbHost(boolean isHost, boolean isOpen) {
        this.isWbHost = isHost;
        this.wbssOperateLock = isOpen;
        if (moreRoot != null) {
            moreRoot.setVisibility(isHost ? VISIBLE : GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE plays the slide-in animation and INVISIBLE or GONE plays the slide-out one. The
        // animation restarts on every call, even when the visibility does not change.
        if (visibility == VISIBLE) {
            this.startAnimation(bottomInAnim);
        } else {
            this.startAnimation(bottomOutAnim);
        }
        super.setVisibility(visibility);
    }

    public void onClick(View v) {
        final int id = v.getId();

        // With no listener set, nothing happens, not even a change of the highlighted tool.
        if (callBack == null) {
            return;
        }

        // A host is never blocked. A non-host with the lock on gets an error toast, and the click
        // is dropped.
        if (wbssOperateLock && !isWbHost) {
            ConfToasty.error(mContext.getString(R.string.str_mark_lock_opened));
            return;
        }

        // Each tool click notifies the listener first and then moves the highlight to that tool's
        // type code from the table above checkTextViewByType.
        if (id == R.id.yhc_control_pen) {
            callBack.onControlPen();
            checkTextViewByType(0);
        } else if (id == R.id.yhc_control_laser_pen) {
            callBack.onControlLaserPen();
            checkTextViewByType(1);
        } else if (id == R.id.yhc_control_font) {
            callBack.onControlFont();
            checkTextViewByType(2);
        } else if (id == R.id.yhc_control_pen_color) {
            //显示颜色选择
            callBack.onControlSetting(true, v);
            // Only the text and background of the color button are highlighted; its icon is left
            // to setPenSelectColor.
            checkTextViewByType(3);
        } else if (id == R.id.yhc_control_eraser) {
            callBack.onControlEraser();
            checkTextViewByType(4);
        } else if (id == R.id.yhc_control_style) {
            callBack.onControlStyle();
            checkTextViewByType(5);
        } else if (id == R.id.yhc_bottom_wbss_save) {
            // Save, undo and more leave the current tool highlight as it is.
            callBack.onControlSave();
        } else if (id == R.id.yhc_control_cancel) {
            callBack.onControlUnDo();
        } else if (id == R.id.yhc_bottom_wbss_more) {
            callBack.onControlMoreSet(v);
        }
    }

    /**
     * The match is exact and case-sensitive against uppercase strings with no leading '#', so
     * "0091ff" or "#0091FF" falls to the default icon. The argument must not be null, because a
     * switch on a String dereferences it.
     */
    public void setPenSelectColor(String color) {
        if (mControlPenColor != null) {
            switch (color) {
                case "0091FF":
                    mControlPenColor.setDrawable(R.drawable.blue_icon, mContext);
                    break;
                case "00EAE6":
                    mControlPenColor.setDrawable(R.drawable.cyan_blue_icon, mContext);
                    break;
                case "FFFFFF":
                    mControlPenColor.setDrawable(R.drawable.white_icon, mContext);
                    break;
                case "6236FF":
                    mControlPenColor.setDrawable(R.drawable.pruple_icon, mContext);
                    break;
                case "6DD400":
                    mControlPenColor.setDrawable(R.drawable.green_icon, mContext);
                    break;
                case "F7B500":
                    mControlPenColor.setDrawable(R.drawable.yellow_icon, mContext);
                    break;
                case "FA6400":
                    mControlPenColor.setDrawable(R.drawable.orange_icon, mContext);
                    break;
                case "E02020":
                    mControlPenColor.setDrawable(R.drawable.red_icon, mContext);
                    break;
                default:
                    mControlPenColor.setDrawable(R.drawable.yhc_control_wbss_on, mContext);
                    break;
            }
        }
    }

    public void setOnProcessBottomControlClickListener(OnProcessBottomControlClickListener controlClickListener) {
        callBack = controlClickListener;
    }

    /**
     * 0:pen 1:laser pen 2:font 3:color 4:eraser 5:style
     *
     * @param type the selected control
     */
    public void checkTextViewByType(int type) {
        // Returns without any change if the context or any of these views is missing.
        if (mContext == null || mControlLarsrPen == null || mControlPen == null || mControlCancel == null ||
                mControlPenColor == null || mControlEraser == null) {
            return;
        }
        // Every icon except the color button's is reset to its normal drawable first, so the
        // previously selected tool loses its selected icon. Example: type 4 then gives the eraser
        // its selected icon, dark text and menu background, and greys and clears the other six
        // buttons. A type outside 0 to 5 only resets the icons and leaves text colors and
        // backgrounds as they were.
        mControlPen.setDrawable(R.drawable.yhc_bottom_pen_icon, mContext);
        mControlLarsrPen.setDrawable(R.drawable.yhc_bottom_laser_pen_icon, mContext);
        mControlFont.setDrawable(R.drawable.yhc_control_font, mContext);
        mControlEraser.setDrawable(R.drawable.yhc_bottom_eraser_icon, mContext);
        mControlStyle.setDrawable(R.drawable.yhc_control_stytle, mContext);
        mControlSave.setDrawable(R.drawable.yhc_control_save, mContext);
        mControlMore.setDrawable(R.drawable.yhc_wbss_more, mContext);
        switch (type) {
            case 0:
                mControlPen.setDrawable(R.drawable.yhc_bottom_pen_ed_icon, mContext);
                setDefaultTextColor(mControlPen, mControlLarsrPen, mControlFont, mControlPenColor, mControlEraser, mControlStyle, mControlSave);
                changeDefaultBackground(mControlPen, mControlLarsrPen, mControlFont, mControlPenColor, mControlEraser, mControlStyle, mControlSave);
                break;
            case 1:
                mControlLarsrPen.setDrawable(R.drawable.yhc_bottom_laser_pen_ed_icon, mContext);
                setDefaultTextColor(mControlLarsrPen, mControlPen, mControlFont, mControlPenColor, mControlEraser, mControlStyle, mControlSave);
                changeDefaultBackground(mControlLarsrPen, mControlPen, mControlFont, mControlPenColor, mControlEraser, mControlStyle, mControlSave);
                break;
            case 2:
                mControlFont.setDrawable(R.drawable.yhc_control_font_on, mContext);
                setDefaultTextColor(mControlFont, mControlPen, mControlLarsrPen, mControlPenColor, mControlEraser, mControlStyle, mControlSave);
                changeDefaultBackground(mControlFont, mControlPen, mControlLarsrPen, mControlPenColor, mControlEraser, mControlStyle, mControlSave);
                break;
            // The color button gets no selected icon; only its text and background mark it.
            case 3:
                setDefaultTextColor(mControlPenColor, mControlPen, mControlLarsrPen, mControlFont, mControlEraser, mControlStyle, mControlSave);
                changeDefaultBackground(mControlPenColor, mControlPen, mControlLarsrPen, mControlFont, mControlEraser, mControlStyle, mControlSave);
                break;
            case 4:

                mControlEraser.setDrawable(R.drawable.yhc_bottom_eraser_ed_icon, mContext);
                setDefaultTextColor(mControlEraser, mControlPen, mControlLarsrPen, mControlPenColor, mControlFont, mControlStyle, mControlSave);
                changeDefaultBackground(mControlEraser, mControlPen, mControlLarsrPen, mControlPenColor, mControlFont, mControlStyle, mControlSave);
                break;
            case 5:
                mControlStyle.setDrawable(R.drawable.yhc_control_stytle_on, mContext);
                setDefaultTextColor(mControlStyle, mControlPen, mControlLarsrPen, mControlPenColor, mControlEraser, mControlFont, mControlSave);
                changeDefaultBackground(mControlStyle, mControlPen, mControlLarsrPen, mControlPenColor, mControlEraser, mControlFont, mControlSave);
                break;
            default:
                break;

        }
    }

    /**
     * Clears the background of each non-null view in the list, then gives the selected view the
     * menu background. The selected view must not be null, since it is dereferenced without a
     * check.
     */
    private void changeDefaultBackground(View selectView, View... otherView) {
        for (View view : otherView) {
            if (view != null) {
                view.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
        selectView.setBackgroundResource(R.drawable.rlytx_menu_bg);
    }

    /**
     * The instanceof test also skips null entries. The selected view's color is applied last, so
     * it wins even if that view also appears in the list.
     */
    private void setDefaultTextColor(YHCImageTextView selectView, YHCImageTextView... otherView) {
        for (View view : otherView) {
            if (view instanceof YHCImageTextView) {
                ((YHCImageTextView) view).setTextColor(Color.parseColor("#e0e0e0"));
            }
        }
        if (selectView != null) {
            selectView.setTextColor(Color.parseColor("#FF333333"));
        }
    }

    public void hidePenSetting() {
    }
}
