// Stand-in for com.lzj.pass.dialog.PayPassView (AlipayPassDialog, served only on JitPack): a six-digit password
// keypad. It shows a hint, a second line, six boxes, a 0-9 keypad with delete, a close button and the "forgot" and
// "modify" links; the sixth digit hands the password to the listener.
package com.lzj.pass.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;

public class PayPassView extends LinearLayout {

    private static final int LENGTH = 6;
    private final TextView hintView;
    private final TextView secondView;
    private final TextView modifyView;
    private final TextView forgetView;
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    private OnPayClickListener listener;

    public interface OnPayClickListener {
        void onPassFinish(String password) throws JSONException;

        void onPayClose();

        void onPayForget();

        void onPayModify();
    }

    public PayPassView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(24, 24, 24, 24);

        Button close = new Button(context);
        close.setText("×");
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayClose();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintView = text(context, 18, Color.BLACK);
        secondView = text(context, 14, Color.DKGRAY);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextColor(Color.BLACK);
            boxes[i].setBackgroundColor(Color.LTGRAY);
            LayoutParams params = new LayoutParams(0, 96, 1);
            params.setMargins(4, 8, 4, 8);
            boxRow.addView(boxes[i], params);
        }
        addView(boxRow);

        LinearLayout links = new LinearLayout(context);
        forgetView = text(context, 14, Color.BLUE);
        forgetView.setText("忘记密码?");
        forgetView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayForget();
            }
        });
        modifyView = text(context, 14, Color.BLUE);
        modifyView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayModify();
            }
        });
        removeView(forgetView);
        removeView(modifyView);
        links.addView(forgetView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        links.addView(modifyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(links);

        GridLayout keypad = new GridLayout(context);
        keypad.setColumnCount(3);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        for (String key : keys) {
            Button button = new Button(context);
            button.setText(key);
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(v -> press(key));
            keypad.addView(button);
        }
        addView(keypad);
    }

    private TextView text(Context context, int size, int color) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void press(String key) {
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                boxes[password.length()].setText("");
            }
            return;
        }
        if (password.length() >= LENGTH) {
            return;
        }
        password.append(key);
        boxes[password.length() - 1].setText("●");
        if (password.length() == LENGTH && listener != null) {
            try {
                listener.onPassFinish(password.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setHintText(String text) {
        hintView.setText(text);
    }

    public void setSecondText(String text) {
        secondView.setText(text);
    }

    public void setModifyText(String text) {
        modifyView.setText(text);
    }

    /** The text size of the "forgot password" link. */
    public void setForgetSize(int size) {
        forgetView.setTextSize(size);
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }
}
