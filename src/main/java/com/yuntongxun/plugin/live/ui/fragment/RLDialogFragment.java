/*
 * Base class for live-plugin bottom-sheet dialogs that cover the whole screen, open expanded and
 * are not hideable. Subclasses supply getLayoutId, whose layout is inflated into the content frame
 * of a shared wrapper, and initView, called once the view exists. onCreate picks a right-side or
 * bottom theme by orientation and onActivityCreated sizes the window to match. onStart then
 * reworks the sheet container with a transparent background, screen-sized params, a
 * LockableBottomSheetBehavior and a peek height equal to the screen. Progress dialogs are
 * forwarded to the host activity when it implements OnSheetFragmentAttachListener.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.widget.LockableBottomSheetBehavior;

public abstract class RLDialogFragment extends BottomSheetDialogFragment {


    private static final String TAG = "RLSheetDialogFragment";

    /**
     * Kept only when the host implements the interface and cleared in onDestroy, after which the
     * progress helpers do nothing.
     */
    private OnSheetFragmentAttachListener mAttachListener;

    private View mContentView;
    private CharSequence title;
    /**
     * The design_bottom_sheet container found in onStart; subclasses can use it after onStart, and
     * it stays null if the container was not found.
     */
    protected ViewGroup root;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof OnSheetFragmentAttachListener) {
            mAttachListener = (OnSheetFragmentAttachListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // No FragmentManager means the fragment is not attached, so there is nothing to dismiss.
        if(getFragmentManager() == null) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAttachListener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expanding on show keeps the sheet from opening in its collapsed peek state.
        dialog.setOnShowListener(di -> {
            BottomSheetDialog d = (BottomSheetDialog) di;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    /**
     * Orientation comes from the application's resources; false whenever there is no activity.
     */
    protected boolean isLandscape() {
        return getActivity() != null && getActivity().getApplication() != null && getActivity().getApplication().getResources() != null && getActivity().getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Layout placed inside the wrapper's content frame; -1 leaves the frame empty.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape uses a right-side sheet theme and portrait a bottom one; setStyle must run
        // before the dialog is created.
        if(isLandscape()) {
            setStyle(DialogFragment.STYLE_NO_FRAME, com.yuntongxun.plugin.live.R.style.Yuntx_Right_Show_Sheet_Dialog_Theme);
        } else {
            setStyle(DialogFragment.STYLE_NO_FRAME, com.yuntongxun.plugin.live.R.style.Yuntx_Bottom_Show_Sheet_Dialog_Theme);
        }
    }

    protected Bundle getArgumentBundle() {
        return getArguments();
    }


    /**
     * Uses screen width and height, so the sheet covers the full display in either orientation.
     */
    private void setLayoutWidthAndHeight(CoordinatorLayout.LayoutParams layoutParams) {
        layoutParams.width = RLYuntxUtils.getScreenWidth(getActivity());
        layoutParams.height = RLYuntxUtils.getScreenHeight(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        AppCompatDialog dialog = (AppCompatDialog) getDialog();
        AppCompatDelegate delegate = dialog.getDelegate();
        // The container is looked up through the AppCompat delegate by the plugin's own R id; when
        // it is absent, the method returns with nothing changed.
        root = delegate.findViewById(com.yuntongxun.plugin.live.R.id.design_bottom_sheet);
        FrameLayout bottomSheet = (FrameLayout) root;
        if (bottomSheet == null) {
            return;
        }
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        setLayoutWidthAndHeight(layoutParams);
        bottomSheet.setLayoutParams(layoutParams);
        // The behavior is set on the same params object that was just applied, so
        // BottomSheetBehavior.from below returns this new behavior.
        layoutParams.setBehavior(new LockableBottomSheetBehavior(getContext()));
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // With peek height equal to the screen height, even the collapsed state shows the whole
        // sheet, and hiding is switched off.
        bottomSheetBehavior.setPeekHeight(RLYuntxUtils.getScreenHeight(getActivity()));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setHideable(false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        if(getDialog().getWindow() == null) {
            return;
        }
        // Landscape: width wraps and height fills for a side sheet. Portrait: width fills and
        // height wraps.
        if(isLandscape()) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before any content is inflated, which Android requires
        // for window features.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // getLayoutId is called twice below, so it must return the same value each time.
        mContentView = inflater.inflate(com.yuntongxun.plugin.live.R.layout.rlytx_sheet_dialog_fragment_base_, container, false);
        FrameLayout mContentArea = mContentView.findViewById(com.yuntongxun.plugin.live.R.id.rlytx_content);
        if(getLayoutId() != -1) {
            inflater.inflate(getLayoutId(), mContentArea);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView receives the wrapper root, so subclasses find their own views inside it.
        initView(view, savedInstanceState);
    }

    public abstract void initView(View view, @Nullable Bundle savedInstanceState);

    public void showPostingDialog() {
        showPostingDialog(com.yuntongxun.plugin.live.R.string.loading_press);
    }

    public void showPostingDialog(int msg) {
        showPostingDialog(getString(msg));
    }

    /**
     * Ignored when the host does not implement the interface or after onDestroy.
     */
    public void showPostingDialog(String msg) {
        if(mAttachListener != null) {
            mAttachListener.showPostingDialog(msg);
        }
    }

    public void dismissDialog() {
        if(mAttachListener != null) {
            mAttachListener.dismissDialog();
        }
    }

    public interface OnSheetFragmentAttachListener {

        void showPostingDialog();

        void showPostingDialog(@StringRes int msgId);

        void showPostingDialog(String msg);

        void dismissDialog();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The soft keyboard is hidden from whichever view holds focus before the dismissal
        // completes; the content view reference is dropped afterwards.
        Activity activity = getActivity();
        if(activity != null) {
            View focus = activity.getCurrentFocus();
            if(focus != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        super.onDismiss(dialog);
        mContentView = null;
    }
}
