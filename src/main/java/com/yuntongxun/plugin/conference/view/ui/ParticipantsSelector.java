/*
 * Bottom dialog with one PickerView listing participant counts from start+1 through end, starting
 * on initSelect. show() opens only when end is above start, then builds the list and registers the
 * listener that records the picked text. The select button passes that text to the ResultHandler;
 * cancel only dismisses.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.conference.helper.TimePickerUtil;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;

public class ParticipantsSelector {

    private String selectNum;
    private PickerView numberTv;
    private TextView tvCancel;
    private TextView tvSelect;
    private TextView tvTitle;
    private Dialog seletorDialog;
    private Context context;

    private int startNum;
    private int endNum;
    private int initSelect;
    private ResultHandler handler;
    private ArrayList<String> numbers;
    private String TAG = LogUtil.getLogUtilsTag(ParticipantsSelector.class);
    public ParticipantsSelector(Context context, ResultHandler h, int start, int end, int initSelect) {
        this.context = context;
        this.handler = h;
        this.startNum = start;
        this.endNum = end;
        this.initSelect=initSelect;
        initDialog();
        initView();
    }

    public void show() {
        // Equal bounds would leave an empty list, so the dialog is not shown and an error is
        // logged.
        if (endNum <= startNum) {
            LogUtil.e(TAG,"start>end");
            return;
        }
        initDate();
        addListener();
        seletorDialog.show();
    }

    private void initDialog() {
        if (seletorDialog == null) {
            seletorDialog = new Dialog(this.context, R.style.time_dialog);
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.participants_selector);

            Window dialogWindow = seletorDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = TimePickerUtil.getInstance(this.context).getScreenWidth();
            dialogWindow.setAttributes(lp);
        }
    }

    private void initView() {
        numberTv = (PickerView) seletorDialog.findViewById(R.id.number_tv);
        tvCancel = (TextView) seletorDialog.findViewById(R.id.tv_cancle);
        tvSelect = (TextView) seletorDialog.findViewById(R.id.tv_select);
        tvTitle = (TextView) seletorDialog.findViewById(R.id.tv_title);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is called without a null check, so the one given to the constructor
                // must be non-null. selectNum holds whatever the picker last reported.
                handler.handle(selectNum);
                seletorDialog.dismiss();
            }
        });
    }

    /**
     * 人数列表设置
     */
    private void initDate() {
        if (numbers == null) {
            numbers = new ArrayList<>();
        }
        numbers.clear();
        if (endNum >= startNum) {// 从开始人数的下一个数累加到结束人数

            // Example: start 2 and end 5 give 3, 4 and 5. The start value itself is never offered.
            for (int i = startNum + 1; i <= endNum; i++) {
                numbers.add(String.valueOf(i));

            }
        }

        // 显示picker
        numberTv.setData(numbers);
        // Maps the count to its index: initSelect 4 with start 2 selects index 1, the entry 4.
        numberTv.setSelected(initSelect - startNum - 1);//index 从0起始

    }


    /**
     * 添加选择监听
     */
    private void addListener() {
        // Registered again on every show, replacing the previous listener.
        numberTv.setOnSelectListener(selectNum -> { this.selectNum = selectNum;});
    }

    public void setTitle(String title) {
        // Works before show, since the title view is found in the constructor.
        tvTitle.setText(title);
    }


    public interface ResultHandler {
        void handle(String selectNum);
    }
}
