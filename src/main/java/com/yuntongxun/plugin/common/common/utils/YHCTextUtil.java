/*
 * Restyles the underline view beneath an edit field as it gains and loses focus. Each entry point
 * installs an OnFocusChangeListener that changes the line's colour and sets its height to 0.5 dp
 * when focused and 0.25 dp otherwise. black2SelectLine uses a white focused line, and
 * white2SelectLine uses a black one. ConfEditText fields are routed to the conf variants, which
 * also update the field's own focus state before restyling. Installing a listener replaces any
 * focus listener the field already had.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yuntongxun.plugin.common.ui.widget.ConfEditText;

public class YHCTextUtil {
    public static void black2SelectLine(EditText name_et,final View bottom_line_id){

        // A null field or line leaves focus handling untouched.
        if(name_et == null || bottom_line_id == null){
            return;
        }
        // ConfEditText goes through the conf variant so that its hasFocused flag and
        // markerFocusChangeLogic follow focus changes; the generic listener below would leave them
        // untouched.
        if(name_et instanceof ConfEditText){
            confBlack2SelectLine((ConfEditText) name_et,bottom_line_id );
        }else{
            //设置编辑框获取焦点事件
            name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Edits the line's current LayoutParams in place and reassigns them so the new
                    // height takes effect. This requires the line to already have LayoutParams
                    // from its parent layout.
                    ViewGroup.LayoutParams layoutParams = bottom_line_id.getLayoutParams();
                    if (b){
                        bottom_line_id.setBackgroundColor(Color.parseColor("#ffffff"));
                        // dip2px converts dp to pixels; 0.5 dp against 0.25 dp makes the focused
                        // line twice as thick.
                        layoutParams.height = DensityUtil.dip2px(0.5f);
                        bottom_line_id.setLayoutParams(layoutParams);
                    }else {
                        bottom_line_id.setBackgroundColor(Color.parseColor("#68778f"));
                        layoutParams.height = DensityUtil.dip2px(0.25f);
                        bottom_line_id.setLayoutParams(layoutParams);
                    }
                }
            });
        }

    }

    /**
     * Being public, this skips black2SelectLine's null checks, so both arguments must be non-null.
     */
    public static void confBlack2SelectLine(final ConfEditText name_et, final View bottom_line_id){
        name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag is written before markerFocusChangeLogic runs, so that call sees the
                // new focus state.
                name_et.hasFocused = hasFocus;
                name_et.markerFocusChangeLogic();
                
                ViewGroup.LayoutParams layoutParams = bottom_line_id.getLayoutParams();
                if (hasFocus){
                    bottom_line_id.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutParams.height = DensityUtil.dip2px(0.5f);
                    bottom_line_id.setLayoutParams(layoutParams);
                }else {
                    bottom_line_id.setBackgroundColor(Color.parseColor("#68778f"));
                    layoutParams.height = DensityUtil.dip2px(0.25f);
                    bottom_line_id.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Same flow as black2SelectLine, with a black focused line and a light grey #babbbd unfocused
     * line.
     */
    public static void white2SelectLine(EditText name_et,final View bottom_line_id){
        if(name_et == null || bottom_line_id == null){
            return;
        }
        // ConfEditText is routed to confWhite2SelectLine for the same focus-state reason as in
        // black2SelectLine.
        if(name_et instanceof ConfEditText){
            confWhite2SelectLine((ConfEditText) name_et,bottom_line_id);
        }else{
            //设置编辑框获取焦点事件
            name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    ViewGroup.LayoutParams layoutParams = bottom_line_id.getLayoutParams();
                    if (b){
                        bottom_line_id.setBackgroundColor(Color.parseColor("#000000"));
                        layoutParams.height = DensityUtil.dip2px(0.5f);
                        bottom_line_id.setLayoutParams(layoutParams);
                    }else {
                        bottom_line_id.setBackgroundColor(Color.parseColor("#babbbd"));
                        layoutParams.height = DensityUtil.dip2px(0.25f);
                        bottom_line_id.setLayoutParams(layoutParams);
                    }
                }
            });
        }

    }

    /**
     * Light-palette counterpart of confBlack2SelectLine; it also needs non-null arguments.
     */
    public static void confWhite2SelectLine(final ConfEditText edit_et, final View bottom_line_id) {
        edit_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus is recorded on the field before markerFocusChangeLogic, matching the order
                // in confBlack2SelectLine.
                edit_et.hasFocused = b;
                edit_et.markerFocusChangeLogic();
                
                ViewGroup.LayoutParams layoutParams = bottom_line_id.getLayoutParams();
                if (b){
                    bottom_line_id.setBackgroundColor(Color.parseColor("#000000"));
                    layoutParams.height = DensityUtil.dip2px(0.5f);
                    bottom_line_id.setLayoutParams(layoutParams);
                }else {
                    bottom_line_id.setBackgroundColor(Color.parseColor("#babbbd"));
                    layoutParams.height = DensityUtil.dip2px(0.25f);
                    bottom_line_id.setLayoutParams(layoutParams);
                }
            }
        });
    }
}
