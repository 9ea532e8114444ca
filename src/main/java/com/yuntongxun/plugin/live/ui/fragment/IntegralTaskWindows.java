/*
 * A dialog with a task image and a close icon. Each tap only passes the dialog to an
 * OnClickControllListener. The dialog never dismisses itself, so the listener decides what
 * happens, including closing it. With no listener set, both taps do nothing.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.live.R;

public class IntegralTaskWindows extends DialogFragment implements View.OnClickListener {

    ImageView imageView=null;
    ImageView close = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows no title bar and uses the custom dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.custom_dialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tip_integral_task, container, false);

        imageView = view.findViewById(R.id.iv_integral_task);
        imageView.setOnClickListener(this);

        close = view.findViewById(R.id.close);
        close.setOnClickListener(this);

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.close) {
            if (listener!=null){
                listener.onClose(this);
            }
        }else if (v.getId()==R.id.iv_integral_task){
            if (listener!=null){
                listener.integralTask(this);
            }
        }

    }

    /**
     * Each callback gets the dialog, so the handler can dismiss it or open the task.
     */
    public interface OnClickControllListener{

        /**
         * 关闭
         */
        void onClose(DialogFragment dialogFragment);

        void integralTask(DialogFragment dialogFragment);
    }

    /**
     * Can be set before or after showing, since it is read only when a tap happens.
     */
    OnClickControllListener listener=null;

    public OnClickControllListener getListener() {
        return listener;
    }

    public void setListener(OnClickControllListener listener) {
        this.listener = listener;
    }
}
