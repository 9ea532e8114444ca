/*
 * Provides an abstract base for bottom-sheet dialog fragments that open expanded and cannot be
 * hidden by dragging. Subclasses supply a layout id and an initView hook: onCreateView inflates
 * the shared base layout and puts the subclass layout into its rlytx_content frame, then
 * onViewCreated passes the whole view to initView. Orientation, read through isLandscape, picks
 * the theme in onCreate, the window flags in onCreateView, the window size in onActivityCreated
 * and the sheet's size and gravity in onStart. In landscape the sheet fills the height against the
 * right edge; in portrait its height comes from getPeekHeight. Progress-dialog requests go to the
 * host activity when it implements OnSheetFragmentAttachListener, and the keyboard is hidden when
 * the sheet is dismissed.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.widget.LockableBottomSheetBehavior;

/**
 * <p>
 *     <b>BottomSheetBehavior</b>
 * </p>
 * <p>
 *     sheet_base 作为基础布局，内容放到内容区域
 * </p>
 * <p>
 *     必须有空参数的公有构造函数
 *     <br>
 *     必须在activity里实现RLSheetCommentDialogFragment.OnSheetFragmentAttachListener并实现接口中所有方法。
 * </p>
 */
public abstract class RLSheetCommentDialogFragment extends BottomSheetDialogFragment {
    private static final String TAG = "RLSheetCommentDialogFragment";

    /**
     * 调用activity监听
     */
    private OnSheetFragmentAttachListener mAttachListener;

    /**
     * 整体布局
     */
    private View mContentView;

    /**
     * 底层布局
     */
    protected ViewGroup root;

    /**
     * Zero or less means no override, so getPeekHeight falls back to a share of the screen height;
     * set it through setPeekHeight before onStart, where the height is read.
     */
    private int defaultPeekHeight = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null when the host does not implement the listener, which turns showPostingDialog
        // and dismissDialog into silent no-ops instead of failures.
        if (context instanceof OnSheetFragmentAttachListener) {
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
        // Returns quietly when no FragmentManager holds the fragment, such as before it is added
        // or after it is removed, instead of running the base dismiss in that state.
        if (getFragmentManager() == null) {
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
        // Dropping the host reference here means posting-dialog calls made after destruction reach
        // nothing.
        mAttachListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Runs when the dialog is shown and forces the sheet to the expanded state, so it opens
        // fully rather than stopping at the peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            // animate to STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    /**
     * Returns false whenever the fragment has no activity, so a detached fragment is treated as
     * portrait.
     */
    protected boolean isLandscape() {
        return getActivity() != null
                && getActivity().getApplication() != null
                && getActivity().getApplication().getResources() != null
                && getActivity().getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be chosen here, before onCreateDialog builds the dialog, because
        // setStyle does not change a dialog that already exists.
        if (isLandscape()) {
            setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, com.yuntongxun.plugin.live.R.style.Yuntx_Right_Show_Sheet_Dialog_Theme);
        } else {
            setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, com.yuntongxun.plugin.live.R.style.Yuntx_Bottom_Show_Sheet_Dialog_Theme);
        }
    }

    public void setPeekHeight(int defaultPeekHeight) {
        this.defaultPeekHeight = defaultPeekHeight;
    }

    protected int getPeekHeight() {
        // Example: a 2000 px tall display gives 1350; after setPeekHeight(800) the result is 800,
        // while setPeekHeight(0) or a negative value keeps 1350.
        int peekHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.675);
        if (defaultPeekHeight > 0) {
            peekHeight = defaultPeekHeight;
        }
        return peekHeight;
    }

    protected int getPeekWidth() {
        // Example: a 1080 px wide display gives 729.
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.675);
    }

    protected Bundle getArgumentBundle() {
        return getArguments();
    }

    private void setLayoutWidthAndHeight(CoordinatorLayout.LayoutParams layoutParams) {
        if (isLandscape()) {
            // Landscape takes the width from RLYuntxUtils.getScreenHeight and pins the sheet to
            // the right edge at full height; portrait keeps the existing width and sets only the
            // height.
            layoutParams.width = RLYuntxUtils.getScreenHeight(getActivity());
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.RIGHT;
        } else {
            layoutParams.height = getPeekHeight();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppCompatDialog sheetDialog = (AppCompatDialog) this.getDialog();
        // If the sheet container is not found, the whole resizing block is skipped and the theme's
        // sizes stay in effect.
        root = (ViewGroup) sheetDialog.getDelegate().findViewById(com.yuntongxun.plugin.live.R.id.design_bottom_sheet);
        // bottom sheet layout
        FrameLayout bottomSheet = (FrameLayout) root;
        if (bottomSheet != null) {
            // A transparent container lets the inflated layout's own background show instead of
            // the sheet's.
            bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            setLayoutWidthAndHeight(layoutParams);
            bottomSheet.setLayoutParams(layoutParams);
            layoutParams.setBehavior(new LockableBottomSheetBehavior<>(getContext()));

            final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // With hideable off, dragging down cannot dismiss the sheet by hiding it; the peek
            // height matches the portrait layout height.
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a window nothing is sized; otherwise landscape wraps the width and fills the
        // height, and portrait fills the width and wraps the height.
        if (getDialog().getWindow() == null) {
            return;
        }
        if (isLandscape()) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (isLandscape()) {
            // requestWindowFeature must be called before the dialog window receives its content,
            // which is why it happens before inflation.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        mContentView = inflater.inflate(com.yuntongxun.plugin.live.R.layout.rlytx_sheet_comment_dialog_fragment_base, container, false);
        // 内容区域
        FrameLayout contentLayout = mContentView.findViewById(com.yuntongxun.plugin.live.R.id.rlytx_content);
        // 取到自定义layout
        if (getLayoutId() != -1) {
            // 填充到指定区域
            inflater.inflate(getLayoutId(), contentLayout);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView gets the whole base view, so subclasses find their own views through it once
        // their layout has been attached.
        initView(view, savedInstanceState);
    }

    public void showPostingDialog() {
        // Falls back to the loading_press string resource.
        showPostingDialog(com.yuntongxun.plugin.live.R.string.loading_press);
    }

    public void showPostingDialog(int resId) {
        showPostingDialog(getString(resId));
    }

    /**
     * Both other overloads end here, so the host only ever receives the String form of
     * showPostingDialog from this class.
     */
    public void showPostingDialog(String text) {
        if (null != mAttachListener) {
            mAttachListener.showPostingDialog(text);
        }
    }

    public void dismissDialog() {
        if (null != mAttachListener) {
            mAttachListener.dismissDialog();
        }
    }

    public abstract void initView(View mContentView, Bundle savedInstanceState);

    public abstract int getLayoutId();

    @Override
    public void onDismiss(DialogInterface dialog) {
        Activity activity = this.getActivity();
        if (activity != null) {
            View v = activity.getCurrentFocus();
            // The keyboard is hidden through whichever view holds focus in the activity; with no
            // focused view nothing is hidden.
            if (v != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        super.onDismiss(dialog);
        // Cleared after super so the fragment no longer keeps the inflated view once dismissed.
        mContentView = null;
    }

    /**
     * Of these methods, this class calls only showPostingDialog(String) and dismissDialog.
     */
    public interface OnSheetFragmentAttachListener {
        void showPostingDialog();

        void showPostingDialog(String text);

        void showPostingDialog(int resId);

        void dismissDialog();
    }
}
