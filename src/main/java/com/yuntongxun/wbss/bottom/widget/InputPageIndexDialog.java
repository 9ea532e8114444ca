/*
 * A modal dialog that asks for a page number from 1 up to the page count given at construction,
 * and passes a valid number to the PriorityListener. The constructor sets the layout and then runs
 * findView, which wires both buttons, focuses the empty input, shows the count and asks for the
 * keyboard shortly afterwards. Confirm checks the text and either reports the page or shows a
 * toast. Both buttons then hide the keyboard and dismiss. Touching outside does not close the
 * dialog.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuntongxun.wbss.R;

import java.util.Timer;
import java.util.TimerTask;

public class InputPageIndexDialog extends Dialog implements View.OnClickListener {

    private PriorityListener listener;
    private EditText et_pageindex;
    /**
     * Inclusive upper bound for an accepted page. It is also shown in the page-count label.
     */
    private int countPages;
    private RelativeLayout rl_cancle;
    private RelativeLayout rl_sure;
    private TextView tv_page_count;

    Context context;

    public InputPageIndexDialog(Context context, int theme, PriorityListener listener, int countPages) {
        super(context, theme);
        // getWindow can return null, so the size is only set when a window exists.
        if (getWindow() != null) {
            this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.setContentView(R.layout.dialog_input_page_index);
        this.context = context;
        this.setCanceledOnTouchOutside(false);
        this.listener = listener;
        this.countPages = countPages;
        findView();
        viewSetting();
    }


    protected void findView() {
        rl_cancle = (RelativeLayout) findViewById(R.id.rl_cancle);
        rl_cancle.setOnClickListener(this);

        rl_sure  = (RelativeLayout) findViewById(R.id.rl_sure);
        rl_sure.setOnClickListener(this);

        et_pageindex = findViewById(R.id.et_pageindex);
        et_pageindex.setFocusable(true);
        et_pageindex.setFocusableInTouchMode(true);
        et_pageindex.requestFocus();
        et_pageindex.setText("");

        tv_page_count = findViewById(R.id.tv_page_count);
        tv_page_count.setText("总页数：" + countPages);

        // The keyboard is requested 200 ms later on the Timer's own thread. The timer cancels
        // itself once the request has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_pageindex, 0);
                timer.cancel();
            }

        },200);
    }

    protected void viewSetting() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_cancle) {
            hideSoftKeyboard();
            this.dismiss();
        } else if (v.getId() == R.id.rl_sure){
            // Accepts only 1..countPages. Empty or non-numeric text parses to 0 and is rejected.
            // With countPages 12, "0" and "abc" show the toast, "12" is reported, and "13" is
            // rejected.
            if (et_pageindex.getText().toString().length()<=0 || parsePageIndex(et_pageindex.getText().toString()) <=0 || parsePageIndex(et_pageindex.getText().toString()) > countPages) {
                Toast.makeText(context, context.getResources().getString(R.string.toast_page_right), Toast.LENGTH_SHORT).show();
            } else {
                // parseInt cannot throw here, because the same text has already parsed to a value
                // in range.
                listener.refreshPriorityUI(Integer.parseInt(et_pageindex.getText().toString()));
            }
            // The dialog closes even after invalid input, so the user has to open it again to
            // retry.
            hideSoftKeyboard();
            this.dismiss();
        }
    }

    /**
     * Any text that is not a Java int, including a value too large for int, maps to 0, which the
     * range check rejects.
     */
    private int parsePageIndex(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is null once the field is detached, and the hide request is skipped in
        // that case.
        if (imm != null && et_pageindex != null && et_pageindex.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(et_pageindex.getWindowToken(), 0);
        }
    }

    public interface PriorityListener {
        /**
         * Receives the page number exactly as typed, counting from 1.
         */
        public void refreshPriorityUI(int page);
    }
}
