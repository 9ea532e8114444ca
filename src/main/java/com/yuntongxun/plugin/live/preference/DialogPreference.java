/*
 * Shows a preference whose value is picked from a single-choice list in a dialog. The constructor
 * reads the entries and entryValues attributes into DialogPreferenceAdapter, and init() indexes
 * them by value. showDialog() puts that adapter in a ListView inside an RXAlertDialog. A row click
 * dismisses the dialog, stores the row's value through setValue, and then notifies the two
 * listeners. The adapter is the one store of the current value: the radio rows and the summary
 * written in onBindView both read it.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;

import java.util.HashMap;

public class DialogPreference extends Preference {

    /**
     * Holds the list data and the current selection, so the dialog rows and the bound summary
     * always show the same state.
     */
    private final DialogPreferenceAdapter mAdapter;

    private OnPreferenceChangeListener mOnChangeListener;
    private OnNotifyDataChangedListener mDataChangedListener;

    /**
     * Set by the latest showDialog call so that a row click can dismiss it. It is null until the
     * dialog has been shown once.
     */
    private RXAlertDialog mListDialog;
    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog is dismissed before the value changes, so listeners fire with the dialog
            // already closed.
            if (mListDialog != null) {
                mListDialog.dismiss();
            }
           // The click position is a row index into mEntryValues, because getCount is based on
           // that array.
           setValue(mAdapter.mEntryValues[position]);
            if(mDataChangedListener != null) {
                mDataChangedListener.notifyDataChanged();
            }

            if (null != mOnChangeListener) {
                mOnChangeListener.onPreferenceChange(DialogPreference.this, getValue());
            }
        }
    };

    public DialogPreference(Context context) {
        this(context, null);
    }

    public DialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mAdapter = new DialogPreferenceAdapter(context);

        // The attribute array order sets the indexes read below: 0 is entries and 1 is
        // entryValues. An attribute that is not set gives null here, and init() replaces it with
        // an empty array.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] { R.attr.entries, R.attr.entryValues }, defStyleAttr, 0);
        mAdapter.mEntry = array.getTextArray(0);
        mAdapter.mEntryValues = array.getTextArray(1);
        array.recycle();
        mAdapter.init();
    }

    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mOnChangeListener = listener;
    }

    public void setOnNotifyDataChangedListener(OnNotifyDataChangedListener listener) {
        mDataChangedListener = listener;
    }

    public final CharSequence getValue() {
        return mAdapter.value;
    }

    @Override
    protected void onBindView(View view) {
        // If the current value has no matching entry, the summary is left as it was. Otherwise it
        // becomes the entry's display text.
        SummaryBuilder entry = mAdapter.mValues.get(mAdapter.value);
        if (entry != null) {
            setSummary(entry.text);
        }
        super.onBindView(view);
    }

    public void setValue(CharSequence value) {
        // The value is stored even when it is not among entryValues. In that case title becomes -1
        // and no radio row appears checked.
        mAdapter.value = value;
        SummaryBuilder entry = mAdapter.mValues.get(value);
        if (null == entry) {
            mAdapter.title = -1;
            return;
        }
        mAdapter.title = entry.id;
    }

    public void showDialog() {
        // A new ListView is inflated on every call, but it shares the same adapter, so the
        // previous selection shows checked.
        ListView dialogListView = (ListView) View.inflate(getContext(), R.layout.ccp_list, null);
        dialogListView.setOnItemClickListener(mItemClickListener);
        dialogListView.setAdapter(mAdapter);
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(this.getContext());
        // The preference must have a title, because toString() is called on it directly.
        builder.setTitle(getTitle().toString()).setCustomView(dialogListView);

        mListDialog = builder.create();
        mListDialog.show();

        RXDialogMgr.putDialog(getContext(), mListDialog);
    }

    final static class DialogPreferenceAdapter extends BaseAdapter {

        protected CharSequence value;
        protected int title;
        /**
         * 单选按钮模式
         */
        final static public int DIALOG_SHOW_RADIOBUTTON = 1;
        /**
         * 多选框模式
         */
        final static public int DIALOG_SHOW_CHECKBOX = 2;

        protected CharSequence[] mEntry;
        protected CharSequence[] mEntryValues;
        final private int mDialogSwitchType;
        final private Context context;
        /**
         * Maps each entry value to its display text and id. A value missing from the map means
         * there is no selection to show.
         */
        protected final HashMap<CharSequence, SummaryBuilder> mValues = new HashMap<CharSequence, SummaryBuilder>();

        public DialogPreferenceAdapter(Context context) {
            this.context = context;
            mDialogSwitchType = DIALOG_SHOW_RADIOBUTTON;
        }

        public void init() {
            // Null arrays come from attributes that were not set. They are replaced so that
            // getCount and the loop below can run on zero items.
            if (mEntry == null) {
                mEntry = new CharSequence[0];
            }
            if (mEntryValues == null) {
                mEntryValues = new CharSequence[0];
            }

            int key = 0;

            int mSize = mEntry.length;
            int mVSize = mEntryValues.length;

            mValues.clear();

            // The loop runs over mEntry, so entryValues needs at least as many items as entries.
            // If two entries share a value, the later one replaces the earlier one in mValues.
            for (int i = 0; i < mEntry.length; i++) {
                // summary ids are numbered from a fixed base
                key = 1048576 + i;
                // For example, the entry at index 2 gets id 1048578.
                SummaryBuilder summaryBuilder = new SummaryBuilder(key,
                        mEntry[i]);
                mValues.put(mEntryValues[i], summaryBuilder);
            }
        }

        @Override
        public int getCount() {
            // The row count follows the values array, and getView reads the display text from
            // mEntry at the same index.
            return mEntryValues.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only a recycled view that carries a ViewHolder tag is reused. Otherwise the row
            // layout is inflated again.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(context, R.layout.ccp_preference_dialog_item, null);

                holder = new ViewHolder();
                holder.mTextView = (TextView) convertView.findViewById(R.id.text);
                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.check);
                holder.mRadioButton = (RadioButton) convertView.findViewById(R.id.radio);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mTextView.setText(mEntry[position]);

            // The mode is fixed to radio buttons in the constructor, so the checkbox branch and
            // the hide-both branch are not reached.
            if (mDialogSwitchType == DIALOG_SHOW_RADIOBUTTON) {
                holder.mCheckBox.setVisibility(View.GONE);
                holder.mRadioButton.setVisibility(View.VISIBLE);
                // A row is checked when its value equals the current value, which gives at most
                // one checked row for distinct values.
                holder.mRadioButton.setChecked(mEntryValues[position].equals(value));
            } else if (mDialogSwitchType == DIALOG_SHOW_CHECKBOX) {
                holder.mCheckBox.setVisibility(View.VISIBLE);
                holder.mRadioButton.setVisibility(View.GONE);
                holder.mCheckBox.setChecked(mEntryValues[position].equals(value));
            } else {
                holder.mCheckBox.setVisibility(View.GONE);
                holder.mRadioButton.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView mTextView;
            CheckBox mCheckBox;
            RadioButton mRadioButton;
        }

    }
}
