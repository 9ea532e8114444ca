/*
 * A labelled spinner row whose options, title and required flag come from XML attributes or from
 * setters. The constructor reads the attributes, inflates the row and wires a selection listener.
 * That listener reports the current options array with the chosen index, or -1 when nothing is
 * selected. Each options change rebuilds the adapter, and a list of more than three entries gets a
 * capped popup height. The title of a required row gets a trailing bold red asterisk.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.R;

import java.lang.reflect.Field;

public class DropDownOptionLayout<T> extends LinearLayout {


    public static final String TAG = "DropDownOptionLayout";
    private ImageView dropView;
    private Spinner summaryView;
    /**
     * The current options. When they come from XML, this is the CharSequence[] from
     * android:entries cast unchecked to T[], so T must be a CharSequence type in that case.
     */
    private T[] summary;
    private String title;
    private String hint;
    private TextView titleView;
    /**
     * Read from the require attribute with a default of false, before init builds the title.
     */
    private Boolean require;

    public DropDownOptionLayout(Context context) {
        this(context, null);
    }

    public DropDownOptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownOptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DropDownOptionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadDataFromAttrs(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void loadDataFromAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DropDownView, defStyleAttr, defStyleRes);
        {
            title = array.getString(R.styleable.DropDownView_android_title);
            CharSequence[] sequence = array.getTextArray(R.styleable.DropDownView_android_entries);
            if(sequence != null){
                summary = (T[])sequence;
            }
            hint = array.getString(R.styleable.DropDownView_hint);
            require = array.getBoolean(R.styleable.DropDownView_require,false);

        }
        array.recycle();
    }

    private void init() {
        inflate(getContext(), R.layout.rlytx_drop_down_layout, this);
        titleView = ((TextView) findViewById(android.R.id.title));
        summaryView = ((Spinner) findViewById(R.id.rlytx_spinner));
        dropView = (ImageView) findViewById(R.id.rlytx_goto);
        // Passes the whole options array instead of the item, so the callback indexes into it
        // itself.
        summaryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(mOnDropDownOptionListener != null){
                    mOnDropDownOptionListener.onDropItemSelected(summary,position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if(mOnDropDownOptionListener != null){
                    mOnDropDownOptionListener.onDropItemSelected(summary,-1);
                }
            }
        });
        titleView.setText( buildRequiredCondition(title));
        // Without XML entries, the spinner has no adapter until setSummary is called.
        if (summary == null) {
            return;
        }
        setDropViewAdapter();
    }

    /**
     * Reaches the Spinner's private popup field by reflection to set a height in pixels. If the
     * field is missing, cannot be accessed or is not a ListPopupWindow, the exception is swallowed
     * and the default height stays.
     */
    public void setSpinnerMaxHeight(int pix){
        try {
            // Spinner
            Class<?> spinnerClass = Spinner.class;

            Field editField = spinnerClass.getDeclaredField("mPopup");
            editField.setAccessible(true);

            ListPopupWindow listPopupWindow = (ListPopupWindow) editField.get(summaryView);
            listPopupWindow.setHeight(pix);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
    }

    public void setDropViewAdapter(){
        if(summaryView == null){
            return;
        }
        // More than three options cap the popup at 144 dp converted to pixels; three or fewer keep
        // the default height.
        if(summary != null && summary.length > 3){
            setSpinnerMaxHeight(BackwardSupportUtil.fromDPToPix(getContext(),144));
        }
        // The closed row and the dropdown rows use separate item layouts.
        ArrayAdapter adapter = new ArrayAdapter<T>(getContext(), R.layout.rlytx_spinner_item, summary);
        adapter.setDropDownViewResource(R.layout.rlytx_spinner_dropdown);
        summaryView.setAdapter(adapter);

    }



    /**
     * Returns null for null input and the plain value when the row is not required. Otherwise
     * every existing " *" is removed and one is appended, then only the last character is styled.
     * For example, "Name" becomes "Name *" with start 5 and end 6, so only the asterisk is bold
     * and red. The do-while(false) is just a block that break can leave.
     */
    private CharSequence buildRequiredCondition(String value) {
        if (value == null) {
            return value;
        }
        do {
            if (!require) {
                break;
            }
            value = value.replace(" *", "");
            // 在原字符串最后一位添加指定字符
            String handleValue = value + " *";
            SpannableStringBuilder builder = new SpannableStringBuilder(handleValue);
            int start = value.length() + 1;
            int end = handleValue.length();
            // 设置加粗样式
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            // 为上述handleValue添加前景色，颜色为红色
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        } while (false);
        return value;
    }

    /**
     * Stores the raw title and restyles it, so the asterisk follows the current require flag.
     */
    public void setTitle(String title){
        this.title = title;
        if(titleView != null){
            titleView.setText( buildRequiredCondition(title));
        }
    }

    public void setTitle(int title){
        setTitle(getResources().getString(title));
    }

    /**
     * Replaces the options and rebuilds the adapter immediately.
     */
    public void setSummary(T[] summary) {
        this.summary = summary;
        setDropViewAdapter();
    }

    private OnDropDownOptionListener<T> mOnDropDownOptionListener;
    public void setOnDropDownOptionListener(OnDropDownOptionListener<T> callback){
        mOnDropDownOptionListener = callback;
    }

    public interface OnDropDownOptionListener<T>{
        void onDropItemSelected(T[] options,int position);
    }
}
