/*
 * Preference that maps stored values to display entries read from its entries and entryValues
 * attributes, and shows the entry for the current value as its summary. setValue records the value
 * and stores the matching id in title. onBindView looks up the entry text and sets it as the
 * summary before the superclass binds the view.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.yuntongxun.plugin.live.R;

import java.util.HashMap;

public class CheckListPreference extends Preference {

    protected CharSequence[] mEntry;
    protected CharSequence[] mEntryValues;
    protected final HashMap<CharSequence, SummaryBuilder> mValues = new HashMap<CharSequence, SummaryBuilder>();

    private Preference.OnNotifyDataChangedListener mDataChangedListener;
    private OnPreferenceChangeListener mOnChangeListener;

    public CheckListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The attributes are read back by their position in this array: index 0 is entries and
        // index 1 is entryValues.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.entries, R.attr.entryValues}, defStyle,
                0);
        mEntry = a.getTextArray(0);
        mEntryValues = a.getTextArray(1);

        a.recycle();
        // Each entry value maps to its entry; summary ids are numbered from DialogPreference's.
        if (mEntry != null && mEntryValues != null) {
            // Loops over mEntry's length while indexing mEntryValues, so the two arrays must pair
            // up one to one; if either array is missing, the map stays empty.
            for (int i = 0; i < mEntry.length; i++) {
                mValues.put(mEntryValues[i], new SummaryBuilder(1048576 + i, mEntry[i]));
            }
        }
    }

    public CheckListPreference(Context context) {
        this(context, null);
    }

    public CheckListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setOnNotifyDataChangedListener(Preference.OnNotifyDataChangedListener l) {
        mDataChangedListener = l;
    }

    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener l) {
        // Kept in this class and also passed to the superclass.
        mOnChangeListener = l;
        super.setOnPreferenceChangeListener(l);
    }

    @Override
    protected void onBindView(View view) {
        // A value with no mapping leaves whatever summary was set before.
        SummaryBuilder builder = mValues.get(value);
        if (builder != null) {
            setSummary(builder.text);
        }

        super.onBindView(view);
    }

    protected CharSequence value;
    protected int title;

    /**
     * The lookup relies on the CharSequence's equals and hashCode, so the value must compare equal
     * to a stored key; an unknown value sets title to -1.
     */
    public void setValue(CharSequence value) {
        this.value = value;
        SummaryBuilder builder = mValues.get(value);
        if (builder == null) {
            title = -1;
            return;
        } else {
            this.title = builder.id;
        }
    }

    public final CharSequence getValue() {
        return this.value;
    }

}
