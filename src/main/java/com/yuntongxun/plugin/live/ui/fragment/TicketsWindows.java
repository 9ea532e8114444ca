/*
 * Dialog for choosing a ticket amount: a two-column grid of preset amounts, a free-text field, and
 * confirm and cancel buttons. mDefaultAmount holds the current choice. It starts from the
 * "defaultAmount" argument and changes when a grid cell is tapped (tapping the chosen cell clears
 * it) or text is typed, and each change is pushed to the adapter so the matching preset is
 * highlighted. Confirm parses the choice and shows an error toast for anything outside 1..9999;
 * otherwise it passes the arguments and amount string to the host activity when that activity
 * implements OnAmountAttachListener. Cancel, confirm and dismiss all hide the soft keyboard.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.widget.Utils;

import java.util.Arrays;
import java.util.List;

public class TicketsWindows extends AbsWindows {
    private static final String TAG = "TicketsWindows";
    /**
     * On every edit the typed text becomes the current amount and is re-highlighted, so typing a
     * preset value lights up that cell. Clearing the field also runs this and sets the amount to
     * "".
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mDefaultAmount = s.toString();
            baseAdapter.selectAmount(mDefaultAmount);
        }
    };

    public interface OnAmountClickListener {
        void onAmountClick(String amount);
    }

    public interface OnAmountAttachListener {
        void onAmount(Bundle data, String amount);
    }

    /**
     * null means nothing is chosen; both the grid and the input field write here.
     */
    private String mDefaultAmount = null;
    private OnAmountAttachListener mAttachListener;
    private RecyclerView recyclerView;
    private Button mPositive;
    private Button mNegative;
    private EditText mInputView;

    private View.OnClickListener onNegativeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideInputMethod();
            dismissAllowingStateLoss();
        }
    };

    /**
     * Typed text wins over a grid choice when it is not empty. The dialog stays open after a valid
     * amount is sent; without an attached listener the click only hides the keyboard.
     */
    private View.OnClickListener onPositiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideInputMethod();
            if (mAttachListener != null) {
                String text = mInputView.getText().toString();
                if (!BackwardSupportUtil.isNullOrNil(text)) {
                    mDefaultAmount = text;
                }
                // Parses with 0 as the fallback, so a null or non-numeric value counts as 0.
                // Example: "0" or "10000" shows the error toast, while "50" is sent as the string
                // "50".
                int amount = BackwardSupportUtil.getInt(mDefaultAmount, 0);
                if (amount <= 0 || amount > 9999) {
                    ToastUtil.show(R.string.rlytx_ticket_err_tips);
                } else {
                    mAttachListener.onAmount(getArguments(), mDefaultAmount);
                }
            }
        }
    };

    @Override
    public int getSubLayoutId() {
        return R.layout.rlytx_ticket_select_layout;
    }

    /**
     * Focus is taken off the grid before the input method is hidden for mInputView.
     */
    private void hideInputMethod() {
        if (recyclerView != null) {
            recyclerView.clearFocus();
        }
        Utils.hideInputMethod(mInputView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            mDefaultAmount = arguments.getString("defaultAmount");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity that implements the interface is used as the listener; otherwise
        // confirm never sends an amount.
        if (context instanceof OnAmountAttachListener) {
            mAttachListener = (OnAmountAttachListener) context;
        }
    }

    private AmountAdapter baseAdapter;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rlytx_amount_rv);
        mPositive = view.findViewById(R.id.confirm_dialog_btn1);
        mNegative = view.findViewById(R.id.confirm_dialog_btn2);
        mInputView = view.findViewById(R.id.rlytx_content);
        mInputView.addTextChangedListener(textWatcher);
        mPositive.setOnClickListener(onPositiveClickListener);
        mNegative.setOnClickListener(onNegativeClickListener);
        // Two columns; SpaceItemDecoration's even/odd check depends on this count.
        int spanCount = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        List<String> info = Arrays.asList(getResources().getStringArray(R.array.rlytx_ticket));
        baseAdapter = new AmountAdapter(getContext(), info);
        // The selection is set before the adapter is attached, so the first drawing already shows
        // the default highlighted.
        baseAdapter.selectAmount(mDefaultAmount);
        recyclerView.setAdapter(baseAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(40));
        baseAdapter.setOnAmountClickListener(amount -> {
            Utils.hideInputMethod(mInputView);
            // Computed before the input is cleared, because setText("") fires the watcher, which
            // overwrites mDefaultAmount with "". The branch below then either toggles the choice
            // off or sets it to the tapped value.
            boolean alreadySelected = BackwardSupportUtil.nullAsNil(mDefaultAmount).equals(amount);
            mInputView.setText("");
            mInputView.clearFocus();
            if(alreadySelected){
                mDefaultAmount = null;
            }else {
                mDefaultAmount = amount;
            }
            baseAdapter.selectAmount(mDefaultAmount);
            LogUtil.d(TAG, "OnAmountClick %s selectAmount %s ", amount, mDefaultAmount);
        });
        // A default that is not a preset is placed in the input field, and the watcher keeps it as
        // the amount. A null default also ends up here: the field stays empty and the amount
        // becomes "".
        if(!info.contains(mDefaultAmount)){
            mInputView.setText(mDefaultAmount);
        }
    }

    @Override
    public int getWidthPadding() {
        // Horizontal padding of 24dp, converted to pixels for this device.
        return BackwardSupportUtil.fromDPToPix(getContext(), 24);
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Each cell gets a left and bottom gap of space pixels, but even positions, the left
         * column of the two-column grid, get no left gap. Example with 40: position 0 gets left 0
         * and bottom 40, and position 1 gets left 40 and bottom 40.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }

    /**
     * Draws each preset as a labelled cell and gives the cell equal to selectAmount the
     * highlighted background and text color.
     */
    public static class AmountAdapter extends CommonAdapter<String> {

        private String selectAmount = null;

        public AmountAdapter(Context context, List<String> data) {
            super(context, R.layout.rlytx_amount_item, data);
        }

        /**
         * Redraws all cells so that the old highlight is cleared and the new one is applied.
         */
        public void selectAmount(String amount) {
            selectAmount = amount;
            notifyDataSetChanged();
        }

        OnAmountClickListener clickListener;

        public void setOnAmountClickListener(OnAmountClickListener listener) {
            clickListener = listener;
        }

        @Override
        public int getItemCount() {
            // Fixed at four cells whatever the list size, so only the first four entries of the
            // string array are shown.
            return 4;
        }

        @Override
        protected void convert(ViewHolder holder, final String data, int position) {
            TextView titleTV = (TextView) holder.getView(android.R.id.title);
            titleTV.setText(mContext.getString(R.string.rlytx_amount, data));
            // nullAsNil lets a null selection be compared without a null check.
            if(BackwardSupportUtil.nullAsNil(selectAmount).equals(data)){
                titleTV.setBackgroundResource(R.drawable.rlytx_text_corner_red_bg);
                titleTV.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                titleTV.setBackgroundResource(R.drawable.rlytx_text_amount_coner_bg);
                titleTV.setTextColor(mContext.getResources().getColor(R.color.rlytx_amount_color));
            }
            titleTV.setOnClickListener(view -> {
                if (clickListener != null) {
                    // Passes the raw preset string, not the formatted label, to the listener.
                    clickListener.onAmountClick(data);
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also hides the keyboard through the activity's focused view, which covers focus outside
        // mInputView, before the dialog's own dismiss runs.
        hideInputMethod();
        Activity activity = getActivity();
        if(activity != null) {
            View view = activity.getCurrentFocus();
            if(view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        super.onDismiss(dialog);
    }
}
