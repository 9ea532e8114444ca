/*
 * Shows a list of videos in a dimmed dialog whose only action, OK, closes it. newInstance stores
 * the list as a serializable argument, and onCreateView rebuilds it into one styled, scrollable
 * text. Each title is red and, when the video belongs to a zone, is followed by a blue line naming
 * that zone.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.PassVideoItem;

import java.util.ArrayList;

public class ConfirmTipFragment extends DialogFragment implements View.OnClickListener {

    public static final String arg_content = "arg_content";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm, container, false);
        TextView ok = view.findViewById(R.id.ok);
        TextView tvContent = view.findViewById(R.id.content);
        // Lets a long list scroll inside the text view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing list leaves the text empty.
            ArrayList<PassVideoItem> content = (ArrayList<PassVideoItem>) arguments.getSerializable(arg_content);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (content != null) {
                // Items are separated by line breaks; e.g. item "A" with zone "Z" and item "B"
                // without one give "A", "（该视频已加入Z）" and "B" on three lines.
                for (int i = 0; i < content.size(); i++) {
                    if (i != 0) {
                        ssb.append("\n");
                    }
                    PassVideoItem item = content.get(i);
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red));
                    SpannableString title = new SpannableString(item.getTitle());
                    // The span covers the whole title; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                    // appended afterwards from taking its colour.
                    title.setSpan(span, 0, item.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ssb.append(title);
                    // The zone line is added only when the zone name is non-empty.
                    if (!TextUtil.isEmpty(item.getZoneName())) {
                        ssb.append("\n");
                        String text = String.format("（该视频已加入%s）", item.getZoneName());

                        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.blue_guide));
                        SpannableString appendText = new SpannableString(text);
                        appendText.setSpan(span1, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ssb.append(appendText);

                    }
                }
            }
            tvContent.setText(ssb);
        }
        ok.setOnClickListener(this);
        return view;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //添加背景遮罩
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
        //设置黑暗度
        wlmp.dimAmount = 0.3F;
        dialog.getWindow().setAttributes(wlmp);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.dialog_share);
    }

    @Override
    public void onClick(View v) {
        // Only OK is wired to this listener, so tapping OK always closes the dialog.
        dismiss();
    }

    public static ConfirmTipFragment newInstance(ArrayList<PassVideoItem> content) {
        ConfirmTipFragment fragment = new ConfirmTipFragment();
        Bundle args = new Bundle();
        args.putSerializable(arg_content, content);
        fragment.setArguments(args);
        return fragment;
    }
}
