/*
 * Task row with an icon, content, a description, an integral label and one action button. XML
 * attributes seed the content, icon and integral text; setters change them later. initToDoBtn,
 * initGetBtn and initToDoneBtn switch the button between three background, text and color states.
 * Clicks on the button go to an optional listener, read when the click occurs.
 */
package com.yuntongxun.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.live.common.R;

public class TaskItemView extends FrameLayout implements View.OnClickListener {

    TextView taskDo;
    ImageView taskIcon;
    TextView taskContent;
    TextView tvTaskDesc;
    TextView integralContent;
    OnTaskControllListener onTaskControllListener;

    public TaskItemView(Context context) {
        super(context);
        init(context, null);
    }

    public TaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TaskItemView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Attributes are read and the array recycled before inflation; the saved values are
        // applied once the views are found.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YRTXTaskItem);
        String taskItemContent = typedArray.getString(R.styleable.YRTXTaskItem_TaskItemContent);
        // 0 means the attribute is absent, and the layout's own icon is kept.
        final int taskIconRes = typedArray.getResourceId(R.styleable.YRTXTaskItem_TaskItemIcon, 0);
        String taskItemIntegral = typedArray.getString(R.styleable.YRTXTaskItem_TaskItemIntegral);
        typedArray.recycle();
        // Inflating into this view attaches the layout, so the returned view is this FrameLayout
        // itself.
        View view = View.inflate(getContext(), R.layout.item_integral_task, this);
        taskDo = (TextView) view.findViewById(R.id.task_do);
        taskIcon = (ImageView) view.findViewById(R.id.task_icon);
        tvTaskDesc = (TextView) view.findViewById(R.id.tv_task_desc);
        taskContent = (TextView) view.findViewById(R.id.task_content);
        integralContent = (TextView) view.findViewById(R.id.integral_content);
        taskDo.setOnClickListener(this);
        // Empty or missing attribute text keeps the layout's default text.
        if (!TextUtils.isEmpty(taskItemContent)) {
            taskContent.setText(taskItemContent);
        }
        if (taskIconRes != 0) {
            taskIcon.setImageResource(taskIconRes);
        }
        if (!TextUtils.isEmpty(taskItemIntegral)) {
            integralContent.setText(taskItemIntegral);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the action button registers this class as its click listener; the id check guards
        // against other views.
        if (v.getId() == R.id.task_do) {
            if (null != onTaskControllListener) {
                onTaskControllListener.onControl();
            }
        }
    }

    public OnTaskControllListener getOnTaskControllListener() {
        return onTaskControllListener;
    }

    public void setOnTaskControllListener(OnTaskControllListener onTaskControllListener) {
        this.onTaskControllListener = onTaskControllListener;
    }

    /**
     * Each of the three button-state methods sets background, label and text color together, so
     * switching between them leaves no style from the previous state.
     */
    public void initGetBtn() {
        taskDo.setBackgroundResource(R.drawable.bg_task_step_2);
        taskDo.setText(R.string.integral_task_to_get);
        taskDo.setTextColor(getContext().getResources()
                .getColor(R.color.textcolor_main_checked_red));
    }


    public void initToDoBtn() {
        taskDo.setBackgroundResource(R.drawable.bg_task_step_1);
        taskDo.setText(R.string.integral_task_to_do);
        taskDo.setTextColor(getContext().getResources()
                .getColor(R.color.textcolor_main_white));
    }


    public void initToDoneBtn() {
        taskDo.setBackgroundResource(R.drawable.bg_task_step_3);
        taskDo.setText(R.string.integral_task_done);
        taskDo.setTextColor(getContext().getResources()
                .getColor(R.color.text_color_33));
    }


    public void setIcon(int icon) {
        if (taskIcon != null) {
            Glide.with(getContext()).load(String.format("file:///android_asset/img/taskicon/icon_task_%d.png", icon)).into(taskIcon);
        }
    }

    /**
     * The int is a string resource id, not a number to display.
     */
    public void setTaskContent(int content) {
        if (taskContent != null) {
            taskContent.setText(content);
        }
    }

    public void setTaskContent(String content) {
        if (taskContent != null) {
            taskContent.setText(content);
        }
    }

    public void setIntegralContent(String integralContent) {
        if (this.integralContent != null) {
            this.integralContent.setText(integralContent);
        }

    }

    public void setTaskDesc(String taskDesc) {
        if (tvTaskDesc != null) {
            tvTaskDesc.setText(taskDesc);
        }
    }

    public void setTaskDesc(int taskDescRes) {
        if (tvTaskDesc != null) {
            tvTaskDesc.setText(taskDescRes);
        }
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setTaskDescVisible(int visible) {
        if (tvTaskDesc != null) {
            tvTaskDesc.setVisibility(visible);
        }
    }

    public interface OnTaskControllListener {
        void onControl();
    }

}
