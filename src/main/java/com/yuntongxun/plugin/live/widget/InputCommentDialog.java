/*
 * Shows a comment box as a dialog docked at the bottom of the screen. The host activity must
 * implement DialogFragmentDataCallback, which keeps the draft text between dialog instances. On
 * creation the draft is put back, the send button is enabled only when there is text, and the soft
 * keyboard is opened once the layout is ready. On dismiss or cancel the current text is written
 * back through the callback.
 */
package com.yuntongxun.plugin.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.live.R;

public class InputCommentDialog extends DialogFragment implements View.OnClickListener{

    private static final String TAG = "InputCommentDialog";

    private EditText commentEditText;
    private Button sendButton;
    private InputMethodManager inputMethodManager;
    private DialogFragmentDataCallback dataCallback;

    @Override
    public void onAttach(Context context) {
        // This check runs before super.onAttach, so a host that doesn't implement the interface
        // fails here, before fillEditText casts it.
        if (!(getActivity() instanceof DialogFragmentDataCallback)) {
            throw new IllegalStateException("DialogFragment 所在的 activity 必须实现 DialogFragmentDataCallback 接口");
        }
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ytx_live_fragment_input_text);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Places the window at the bottom edge at full screen width.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        commentEditText =  (EditText) dialog.findViewById(R.id.ytx_live_chat_edit_text);
        sendButton =  (Button) dialog.findViewById(R.id.ytx_chat_send);
        // sendButton must be found before this call because fillEditText may disable it. The
        // watcher is added only afterwards, so restoring the draft does not trigger it.
        fillEditText();
        setSoftKeyboard();
        commentEditText.addTextChangedListener(mTextWatcher);
        sendButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 恢复用户输入的内容
     */
    private void fillEditText(){
        dataCallback = ((DialogFragmentDataCallback)getActivity());
        commentEditText.setText(dataCallback.getCommentText());
        // Puts the cursor after the restored draft. For example, a 5-character draft gets
        // selection 5.
        commentEditText.setSelection(dataCallback.getCommentText().length());
        if(dataCallback.getCommentText().length()==0){
            sendButton.setEnabled(false);
        }
    }

    /**
     * 设置默认软键盘
     */
    private void setSoftKeyboard() {

        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
        commentEditText.requestFocus();
        // showSoftInput can return false before the view is laid out. The request is retried on
        // every layout pass and the listener removes itself after the first success.
        commentEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && inputMethodManager.showSoftInput(commentEditText, 0))
                    commentEditText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the sequence given to beforeTextChanged, which afterTextChanged then reads.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the saved sequence is the editor's own Editable, its length already shows the
            // edit. For example, deleting the only character gives length 0 and disables Send.
            if (temp.length() > 0) {
                sendButton.setEnabled(true);
                sendButton.setClickable(true);
            }else {
                sendButton.setEnabled(false);
            }
        }
    };


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Saves the draft so the next dialog's fillEditText can restore it. onCancel does the
        // same.
        dataCallback.setCommentText(commentEditText.getText().toString());
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dataCallback.setCommentText(commentEditText.getText().toString());
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Implemented by the host activity. getCommentText must not return null, because fillEditText
     * reads its length.
     */
    public interface DialogFragmentDataCallback {
        String getCommentText();

        void setCommentText(String str);
    }
}
