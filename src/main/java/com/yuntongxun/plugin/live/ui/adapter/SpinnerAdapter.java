/*
 * Extends the platform ArrayAdapter so that, in a spinner's drop-down list, the row at the stored
 * selected position is drawn red and fake-bold and every other row is gray and regular weight.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SpinnerAdapter<T> extends ArrayAdapter<T> {
    private Context context;
    /**
     * Defaults to 0, so the first drop-down row is highlighted until setSelectedPosition is
     * called. Setting it does not refresh any view by itself.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public SpinnerAdapter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Casts the row view from the base class to TextView, so the layout resource passed in
        // must have a TextView as its root.
        TextView tv = (TextView) view;

        if (selectedPosition == position) {
            tv.setTextColor(0xffcc2b2f);  //字体颜色
            // Both branches set color and boldness because drop-down views are reused, and a
            // reused row would otherwise keep the previous row's styling.
            tv.getPaint().setFakeBoldText(true);
        } else {
            tv.setTextColor(0xff6d6d6d);  //字体颜色
            tv.getPaint().setFakeBoldText(false);
        }

        return view;
    }

    //扩展方法
    public static SpinnerAdapter<CharSequence> createFromResource(Context context, int textArrayResId, int textViewResId) {
        CharSequence[] strings = context.getResources().getTextArray(textArrayResId);
        return new SpinnerAdapter<>(context, textViewResId, strings);
    }
}
