package com.yuntongxun.plugin.conference.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * One page of the conference guide: it shows one guide image; a tap on the last page (2 of a
 * two-page guide, type 1; 3 of a three-page guide, type 2) closes the guide.
 */
public class MyPagerFragment extends Fragment {

    private DialogFragment window;

    public static MyPagerFragment newInstance(DialogFragment window, int imageRes, int page, int type) {
        MyPagerFragment fragment = new MyPagerFragment();
        fragment.window = window;
        Bundle args = new Bundle();
        args.putInt("image", imageRes);
        args.putInt("page", page);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setAdjustViewBounds(true);
        int res = requireArguments().getInt("image");
        if (res != 0) {
            image.setImageResource(res);
        }
        boolean last = requireArguments().getInt("page") == requireArguments().getInt("type") + 1;
        if (last) {
            image.setOnClickListener(v -> {
                if (window != null) {
                    window.dismissAllowingStateLoss();
                }
            });
        }
        return image;
    }
}
