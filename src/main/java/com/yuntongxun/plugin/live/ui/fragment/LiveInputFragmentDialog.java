/*
 * Bottom-anchored chat input dialog with an edit field capped by an RLInputFilter limit of 100, a
 * send button, and detection of the soft keyboard from layout changes. Sending, by the button or
 * by the keyboard's send or Enter action, dismisses the dialog and then passes the text to the
 * OnEditTextListener before clearing the field. A global layout listener works out the keyboard
 * state and forwards it to the host activity when that activity implements KeyboardLayoutListener.
 * A final closed report is sent when the window detaches. The filter is created in onViewCreated
 * and dropped in onDismiss, so each showing gets a fresh one.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLInputFilter;
import com.yuntongxun.plugin.live.core.ScreenUtils;

public class LiveInputFragmentDialog extends DialogFragment implements RLInputFilter.OnInputCountListener {

    private EditText mEditText;
    private View mRootView;
    private Button mSend;
    private OnEditTextListener mOnEditTextListener;
    private CharSequence mContent;
    private DialogInterface.OnDismissListener mOnDismissListener;
    protected RLInputFilter mRLInputFilter;
    /**
     * Text length seen by the previous setSendButtonLayoutParam call, used to act only when the
     * field switches between empty and non-empty.
     */
    private int preLength = 0;

    private static final String TAG = LogUtil.getLogUtilsTag(LiveInputFragmentDialog.class);

    /**
     * Rewritten by the layout listener on every layout pass; true while more than a fifth of the
     * screen is covered below the content.
     */
    private boolean mIsKeyboardActive = false;

    /**
     * Last height measured while the keyboard was judged open; it is not reset when the keyboard
     * closes.
     */
    private int mKeyboardHeight = 0;

    private KeyboardLayoutListener mKeyboardLayoutListener;

    public interface KeyboardLayoutListener {
        public void onKeyboardStateChanged(boolean active, int keyboardHeight);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface receives keyboard changes; otherwise the
        // listener stays null and all reports are skipped.
        if(context instanceof KeyboardLayoutListener) {
            mKeyboardLayoutListener = (KeyboardLayoutListener) context;
        }
    }

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        int mScreenHeight = 0;

        /**
         * Reads the default display height once and caches it; 0 means not yet read, so the lookup
         * repeats until it returns a positive height.
         */
        private int getScreenHeight() {
            if(mScreenHeight > 0) {
                return mScreenHeight;
            }
            mScreenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            return mScreenHeight;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mRootView.getGlobalVisibleRect(r);

            int screenHeight = getScreenHeight();
            // Gap between the bottom of the screen and the visible bottom of the content view,
            // which grows when the window is resized to make room for the keyboard.
            int heightDifference = screenHeight - r.bottom;

            // On devices that ScreenUtils reports as full-screen, the status bar height is added
            // to the measured gap.
            if(ScreenUtils.isAllScreenDevice()) {
                heightDifference = heightDifference + BackwardSupportUtil.getStatusBarHeight(getContext());
            }

            boolean mIsKeyboardActive = false;
            // Example: on a 2000 px screen the limit is 400, so a visible bottom at 1200 gives a
            // gap of 800 and counts as open, while a bottom at 1950 gives 50 and counts as closed.
            if (Math.abs(heightDifference) > screenHeight / 5) { // more than a fifth of the screen is taken, so it is probably a keyboard
                mIsKeyboardActive = true;
                mKeyboardHeight = heightDifference;
            }
            LiveInputFragmentDialog.this.mIsKeyboardActive = mIsKeyboardActive;
            LogUtil.d(TAG, "onKeyboardStateChanged isActive %b keyboardHeight %d", mIsKeyboardActive, heightDifference);
            // The raw gap is reported even when the keyboard is judged closed, so the host
            // receives both the flag and the measured value.
            if(mKeyboardLayoutListener != null) {
                mKeyboardLayoutListener.onKeyboardStateChanged(mIsKeyboardActive, heightDifference);
            }
        }
    }

    /**
     * Enables send only for non-empty text and moves the button between centred and
     * bottom-aligned. When text first appears but the field still has two lines or fewer, the
     * method returns before saving preLength. The check therefore repeats on each keystroke until
     * the text wraps past two lines, and then the button drops to the bottom with NormalPadding
     * below it. Emptying the field recentres the button. Between two non-empty lengths the params
     * are reapplied unchanged.
     */
    private void setSendButtonLayoutParam(int length) {
        mSend.setEnabled(length > 0);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSend.getLayoutParams();
        if(length <= 0 && preLength > 0) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.bottomMargin = 0;
        } else if (length > 0 && preLength <= 0) {
            if(mEditText.getLineCount() <= 2) {
                return;
            }
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = ResourceHelper.getDimensionPixelSize(getContext(), R.dimen.NormalPadding);
        } else if(length == 0 && preLength == 0) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.bottomMargin = 0;
        }
        preLength = length;
        mSend.setLayoutParams(layoutParams);
    }

    private TextWatcher textWatcher= new TextWatcher() {

        protected int filterCounts = -1;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            if(mRLInputFilter != null) {
                filterCounts = mRLInputFilter.filterCounts(s);
                if(filterCounts < 0) {
                    filterCounts = 0;
                }
            }
            // The button layout follows the plain character count of the whole text, not the count
            // the filter works out.
            int length = s.toString().length();
            setSendButtonLayoutParam(length);
        }
    };

    public void setOnEditTextListener(OnEditTextListener listener) {
        mOnEditTextListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public void setContent(CharSequence content) {
        this.mContent = content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Yuntx_Live_Chat_Input_Dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Besides notifying the caller's dismiss listener, this unhooks and drops the input filter
        // so it no longer calls back into this fragment; onViewCreated builds a new one on the
        // next show.
        super.onDismiss(dialog);
        if(mOnDismissListener !=null) {
            mOnDismissListener.onDismiss(dialog);
        }

        if(mRLInputFilter != null) {
            mRLInputFilter.setOnInputCountListener(null);
        }
        mRLInputFilter = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();

        // Lets the dialog window draw under the status bar.
        if (dialog != null)
        {
            Window window = dialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Touching outside cancels the dialog, and dismissal is reported to this fragment. The
        // window sits at the bottom at full width with a transparent background. The soft input
        // mode resizes the window for the keyboard, which the layout listener needs in order to
        // measure it, and keeps the keyboard shown with the dialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.windowAnimations = R.style.Yuntx_Live_Chat_Gift_Dialog_Animation;
        layoutParams.alpha = 1.0f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);  // 无标题栏
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Widens the window to fill the screen in both directions after onCreateDialog set it to
        // wrap content, so the content background covers the screen and taps on it reach the
        // dismiss handler set in onViewCreated.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        RLYuntxUtils.setLightNavigationBar(getActivity(), false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ytx_live_fragment_input_text, container, false);
    }

    private void postCommitMessage() {
        if(mOnEditTextListener != null) {
            mOnEditTextListener.onComplete(mEditText.getText());
        }
        // The listener gets the text before the field is emptied; mContent is also reset, so
        // setContent must be called again to prefill a later showing.
        mContent = "";
        mEditText.setText(mContent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view.findViewById(R.id.rlytx_content_bg);
        // Any touch on the background view dismisses the dialog and is consumed;
        // dismissAllowingStateLoss still dismisses it if the state has already been saved.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LiveInputFragmentDialog.this.dismissAllowingStateLoss();
                return true;
            }
        });
        mEditText = (EditText) view.findViewById(R.id.ytx_live_chat_edit_text);
        mEditText.setText(mContent);
        mEditText.requestFocus();

        /** add InputFilter **/
        if (mRLInputFilter == null) {
            mRLInputFilter = new RLInputFilter(100);
            mRLInputFilter.setOnInputCountListener(this);
        }
        mRLInputFilter.setLimit(100);
        InputFilter[] filters = {mRLInputFilter};
        mEditText.setFilters(filters);
        mEditText.addTextChangedListener(textWatcher);
        // Shows a send action on the keyboard without the accessory action.
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ACCESSORY_ACTION|EditorInfo.IME_ACTION_SEND);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtil.i(TAG,"onEditorAction actionId:"+actionId+",event:"+event);
                dismiss();
                // The dialog is dismissed for any editor action, but the text is committed only
                // for the send action or an Enter key event; returning false also lets the default
                // handling run.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    postCommitMessage();
                }
                return false;
            }
        });

        mSend = (Button) view.findViewById(R.id.ytx_chat_send);
        // Same order as the keyboard path: dismiss first, then commit and clear the text.
        mSend.setOnClickListener((v)->{
            dismiss();
            postCommitMessage();
        });
        // Measures the keyboard on every layout pass of the dialog window; a new listener is added
        // each time the view is created.
        getDialog().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
        getDialog().getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {

            @Override
            public void onWindowAttached() {
                LogUtil.d(TAG, "onWindowAttached");
            }

            @Override
            public void onWindowDetached() {
                LogUtil.d(TAG, "onWindowDetached");
                // When the window goes away the host is told the keyboard is closed, with -1 as
                // the height because nothing was measured.
                if(mKeyboardLayoutListener != null) {
                    mKeyboardLayoutListener.onKeyboardStateChanged(false, -1);
                }
            }
        });
    }

    public interface OnEditTextListener {
        void onComplete(CharSequence content);
    }


    /**
     *关闭软键盘
     * @param  mEditText 输入框
     * @param  mContext  上下文
     */
   public void closeKeyboard(EditText mEditText,Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 监听输入字符数
     * @param counts
     */
    @Override
    public void onInputCount(float counts) {
        // Warns once the reported count reaches the limit of 100: a count of 100 leaves 0 and
        // shows the toast, while 99.5 leaves 0.5 and does not.
        if (100 - counts<=0)
            ToastUtil.showMessage(R.string.rlytx_chat_lenght_max);
    }
}
