/*
 * Holds a string value that the user edits in a modal dialog containing a single-line EditText.
 * showDialog creates that EditText once and reuses it, detaching it from any earlier parent before
 * handing it to RXDialogMgr. OK dismisses the dialog, copies the field into mText, then notifies
 * the data-changed listener and then the preference-change listener. Cancel only dismisses.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.live.R;

public class EditPreference extends Preference {
    private RXAlertDialog mAlertDialog;
    private EditText mEditText;
    private String mText;
    private OnPreferenceChangeListener mPreferenceChangeListener;
    private OnNotifyDataChangedListener mDataChangedListener;

    public EditPreference(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditPreference(Context context) {
        this(context, null);
    }

    public EditPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public String getValue() {
        return mText;
    }

    /**
     * Only stores the string. Once the EditText exists its text is not updated, because the field
     * is filled from mText only when it is first created.
     */
    public void setValue(String value) {
        mText = value;
    }

    private void dismissAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    private final DialogInterface.OnClickListener onPositiveButtonClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dismissAlertDialog();

            // Read after dismissing the dialog; the field instance stays alive for the next
            // showDialog.
            setValue(mEditText.getText().toString());
            if (mDataChangedListener != null) {
                mDataChangedListener.notifyDataChanged();
            }
            if (mPreferenceChangeListener != null) {
                mPreferenceChangeListener.onPreferenceChange(EditPreference.this, mText);
            }
        }
    };

    /**
     * Kept in this class's own field and called only from the OK handler; the boolean returned by
     * onPreferenceChange is ignored.
     */
    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mPreferenceChangeListener = listener;
    }

    public void setOnNotifyDataChangedListener(OnNotifyDataChangedListener listener) {
        mDataChangedListener = listener;
    }

    private final DialogInterface.OnClickListener onNegativeButtonClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dismissAlertDialog();
        }
    };

    public void showDialog() {
        if (mEditText == null) {
            // Built only on the first call, so the field shows mText as it was at that moment and
            // keeps later edits between dialogs.
            mEditText = new EditText(getContext());
            mEditText.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mEditText.setSingleLine(true);
            mEditText.setText(mText);
        }

        ViewGroup.LayoutParams params = mEditText.getLayoutParams();
        // Margins apply only when the field currently holds margin-capable params; the plain
        // ViewGroup params set at creation do not qualify.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(
                    mEditText.getResources().getDimensionPixelSize(R.dimen.LargePadding),
                    mEditText.getResources().getDimensionPixelSize(R.dimen.LargePadding),
                    mEditText.getResources().getDimensionPixelSize(R.dimen.LargePadding),
                    mEditText.getResources().getDimensionPixelSize(R.dimen.LargePadding));
        }

        // A View may have only one parent, so the field must leave the previous dialog before it
        // can be added to a new one.
        ViewParent oldParent = mEditText.getParent();
        if (oldParent != null) {
            ((ViewGroup) oldParent).removeView(mEditText);
        }
        mAlertDialog = RXDialogMgr.showDialog(getContext(), getTitle(),
                mEditText,
                getContext().getString(R.string.app_ok),
                getContext().getString(R.string.app_cancel),
                onPositiveButtonClickListener,
                onNegativeButtonClickListener);
    }
}
