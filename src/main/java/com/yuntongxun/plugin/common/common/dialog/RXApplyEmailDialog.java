/*
 * Shows a confirm dialog for entering an email address: the user types the part before a fixed
 * suffix, which is displayed beside the field and appended on confirm. A TextWatcher mirrors the
 * field into the email field, and the OK handler reads that copy rather than the EditText. OK
 * hides the keyboard. When a listener is set, it passes email plus suffix to onSendEmail and
 * dismisses, or shows a toast if nothing was typed. Without a listener, OK just dismisses. The
 * views exist only after onCreate, so hidekeyBoard and the handlers depend on it having run.
 */
package com.yuntongxun.plugin.common.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.common.R;

public class RXApplyEmailDialog extends Dialog {
    private TextView tv_cancel;
    private TextView tv_ok;
    private EditText et_email;
    private TextView tv_email;
    private  Context context;
    private  String email;
    private String emailSuffix;
    private Context context1;
    private OnApplyEmailListener listener;

    public RXApplyEmailDialog(Context context) {
        super(context, R.style.ccpalertdialog);
        this.context = context;
        setCancelable(false);// 不可以用“返回键”取消
        setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
    }

    /**
     * Same as the one-argument form, except that the back key may cancel the dialog.
     */
    public RXApplyEmailDialog(Context context, int canel) {
        super(context, R.style.ccpalertdialog);
        this.context = context;
        setCancelable(true);// 可以用“返回键”取消
        setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
    }

    /**
     * Only this constructor sets the suffix that is shown and appended to the typed address.
     */
    public RXApplyEmailDialog(Context context,String emailSuffix) {
        super(context, R.style.ccpalertdialog);
        this.context = context;
        this.emailSuffix=emailSuffix;
        setCancelable(false);// 不可以用“返回键”取消
        setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
    }

    public void setListener(OnApplyEmailListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ytx_alert_confirm_custom5);
        tv_cancel = (TextView) findViewById(R.id.ytx_negative_btn);
        tv_cancel.setText("取消");
        tv_ok = (TextView) findViewById(R.id.ytx_positive_btn);
        tv_ok.setText("确定");
        tv_email = (TextView) findViewById(R.id.tv_employee_email);
        tv_email.setText(emailSuffix);
        et_email= (EditText) findViewById(R.id.et_employee_email);
        tv_cancel.setOnClickListener(view -> {
            dismiss();
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidekeyBoard();
                if (listener != null) {
                    // email stays null until the first edit, and isEmpty treats null like "", so
                    // an untouched field shows the toast and keeps the dialog open.
                    if (!TextUtils.isEmpty(email)) {
                        listener.onSendEmail(email+(emailSuffix == null ? "" : emailSuffix));
                        dismiss();
                    }else {
                        ToastUtil.show("邮箱地址不能为空！");
                    }
                }else {
                    dismiss();
                }
            }
        });
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String listString =s.toString();
                if (!TextUtils.isEmpty(listString)) {
                    email=listString;
                }else {
                    email="";
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_email.setCursorVisible(true);
            }
        });
        et_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done hides the cursor, and a click on the field shows it again; returning false
                // leaves the key to the default editor handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    et_email.setCursorVisible(false);
                }
                return false;
            }
        });
    }
    //隐藏键盘
    private void hidekeyBoard() {
        // Failures here are printed and swallowed, so confirming still goes on to the listener.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_email.getWindowToken(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the complete address, suffix included, and only when the typed part is non-empty.
     */
    public interface OnApplyEmailListener {
        void onSendEmail(String email);
    }
}
