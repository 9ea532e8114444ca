/*
 * Shows a permission tip in a frameless dialog that closes when its ok button is tapped.
 * newInstance attaches an empty argument Bundle, onCreate sets the style, onCreateDialog adds a
 * window flag and sets the dim amount to 0.3, and onClick dismisses.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;

public class PermissionTipFragment extends DialogFragment implements View.OnClickListener {


    public static PermissionTipFragment newInstance(ArrayList<String> needPermissions) {

        PermissionTipFragment frg = new PermissionTipFragment();
        Bundle bundle = new Bundle();
        frg.setArguments(bundle);

        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission, container, false);

        TextView ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(PermissionTipFragment.this);


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, for it to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_share);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.getWindow().addFlags(2);
        // The attributes are read, changed and then written back with setAttributes, because
        // editing the copy alone has no effect on the window.
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        d.getWindow().setAttributes(lp);
        return d;
    }


    @Override
    public void onClick(View view) {

        this.dismiss();



    }
}
