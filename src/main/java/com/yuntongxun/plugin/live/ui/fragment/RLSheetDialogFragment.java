/*
 * Provides an abstract base for bottom-sheet dialog fragments with a title text and a close
 * button, opening expanded and not hideable by dragging. onCreateView inflates a shared base
 * layout, puts the subclass layout from getLayoutId into its rlytx_content frame, finds the title
 * and close views, and applies any title set earlier; onViewCreated then calls initView.
 * isLandscape decides the theme in onCreate, fullscreen flags in onCreateView, window size in
 * onActivityCreated and the sheet's size and gravity in onStart, which also wires the close button
 * to onWindowClose followed by dismissAllowingStateLoss. Posting-dialog calls reach the host
 * activity only when it implements OnSheetFragmentAttachListener.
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
import android.widget.ImageView;
import android.widget.TextView;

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
 *     必须在activity里实现RLSheetDialogFragment.OnSheetFragmentAttachListener并实现接口中所有方法。
 * </p>
 */
public abstract class RLSheetDialogFragment extends BottomSheetDialogFragment {
    private static final String TAG = "RLSheetDialogFragment";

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
     * Both views stay null until onCreateView runs; title keeps the last text passed to setTitle
     * so it can be applied once the view exists.
     */
    private TextView titleView;
    private ImageView closeView;
    private CharSequence title;

    /**
     * Zero or less means getPeekHeight uses its screen-based default; setPeekHeight must run
     * before onStart to take effect.
     */
    private int defaultPeekHeight = 0;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Left null when the host does not implement the listener, so posting-dialog calls then do
        // nothing.
        if (context instanceof OnSheetFragmentAttachListener) {
            mAttachListener = (OnSheetFragmentAttachListener) context;
        }
    }

    /**
     * Returns null before onCreateView has run and after a new view has not yet been made.
     */
    public TextView getTitleView() {
        return titleView;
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
        // Skips dismissal when no FragmentManager holds the fragment, for example before it is
        // added or after removal.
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
        // Clearing the host reference makes later posting-dialog calls no-ops.
        mAttachListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Forces the expanded state each time the dialog is shown so it does not settle at the
        // peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            // animate to STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    protected boolean isLandscape() {
        // With no activity this is false, so a detached fragment is treated as portrait.
        return getActivity() != null
                && getActivity().getApplication() != null
                && getActivity().getApplication().getResources() != null
                && getActivity().getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle only affects dialogs created afterwards, so it must run here before
        // onCreateDialog.
        if (isLandscape()) {
            setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, com.yuntongxun.plugin.live.R.style.Yuntx_Right_Show_Sheet_Dialog_Theme);
        } else {
            setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, com.yuntongxun.plugin.live.R.style.Yuntx_Bottom_Show_Sheet_Dialog_Theme);
        }
    }

    /**
     * The text is always stored in title. It reaches the screen at once if titleView already
     * exists, and otherwise when onCreateView finds the title view.
     */
    public void setTitle(CharSequence titleText) {
        this.title = titleText;
        if (null != titleView) {
            titleView.setText(titleText);
        }
    }

    /**
     * Resolves the string when called, so the fragment must already be attached for getResources
     * to succeed.
     */
    public void setTitle(int rid) {
        setTitle(getResources().getString(rid));
    }

    public void setPeekHeight(int defaultPeekHeight) {
        this.defaultPeekHeight = defaultPeekHeight;
    }

    protected int getPeekHeight() {
        // Example: on a 2400 px tall display this gives 1620; setPeekHeight(900) makes it 900, and
        // a value of zero or below keeps 1620.
        int peekHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.675);
        if (defaultPeekHeight > 0) {
            peekHeight = defaultPeekHeight;
        }
        return peekHeight;
    }

    protected int getPeekWidth() {
        // Example: a 720 px wide display gives 486.
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.675);
    }

    protected Bundle getArgumentBundle() {
        return getArguments();
    }

    private void setLayoutWidthAndHeight(CoordinatorLayout.LayoutParams layoutParams) {
        if (isLandscape()) {
            // Landscape uses the value from RLYuntxUtils.getScreenHeight as width, fills the
            // height and docks right; portrait changes only the height.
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
        // When the container id is not found, sizing, behavior and the close-button listener are
        // all skipped.
        root = (ViewGroup) sheetDialog.getDelegate().findViewById(com.yuntongxun.plugin.live.R.id.design_bottom_sheet);
        // bottom sheet layout
        FrameLayout bottomSheet = (FrameLayout) root;
        if (bottomSheet != null) {
            // Making the container transparent lets the base layout's own background show.
            bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            setLayoutWidthAndHeight(layoutParams);
            bottomSheet.setLayoutParams(layoutParams);
            layoutParams.setBehavior(new LockableBottomSheetBehavior<>(getContext()));

            // The close button is looked up again from the base view; a click first runs the
            // onWindowClose hook and then dismisses through dismissAllowingStateLoss, which also
            // works after state has been saved.
            closeView = mContentView.findViewById(com.yuntongxun.plugin.live.R.id.ytx_close);
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(false);
            closeView.setOnClickListener(v -> {
                onWindowClose();
                dismissAllowingStateLoss();
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No window means no sizing; landscape wraps width and fills height, portrait fills width
        // and wraps height.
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
            // The no-title feature must be requested before the window gets content, so it comes
            // ahead of inflation.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        mContentView = inflater.inflate(com.yuntongxun.plugin.live.R.layout.rlytx_sheet_dialog_fragment_base, container, false);
        // 内容区域
        FrameLayout contentLayout = mContentView.findViewById(com.yuntongxun.plugin.live.R.id.rlytx_content);
        // 取到自定义layout
        if (getLayoutId() != -1) {
            // 填充到指定区域
            inflater.inflate(getLayoutId(), contentLayout);
        }
        // A title given to setTitle before the view existed is shown here.
        titleView = mContentView.findViewById(com.yuntongxun.plugin.live.R.id.ytx_member_title);
        if (null != title && null != titleView) {
            titleView.setText(title);
        }
        closeView = mContentView.findViewById(com.yuntongxun.plugin.live.R.id.ytx_close);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses receive the full base view, including the title and close views, after their
        // own layout is attached.
        initView(view, savedInstanceState);
    }

    public void showPostingDialog() {
        // Defaults to the loading_press string resource.
        showPostingDialog(com.yuntongxun.plugin.live.R.string.loading_press);
    }

    public void showPostingDialog(int resId) {
        showPostingDialog(getString(resId));
    }

    /**
     * The other overloads route here, so this class sends the host only the String form of
     * showPostingDialog.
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

    /**
     * Empty hook that runs only when the close button is tapped, just before dismissal; other ways
     * of dismissing do not call it.
     */
    public void onWindowClose() {

    }

    public abstract void initView(View mContentView, Bundle savedInstanceState);

    public abstract int getLayoutId();

    @Override
    public void onDismiss(DialogInterface dialog) {
        Activity activity = this.getActivity();
        if (activity != null) {
            View v = activity.getCurrentFocus();
            // Hides the keyboard through the activity's focused view; with nothing focused it
            // stays as it is.
            if (v != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        super.onDismiss(dialog);
        // Released after super so the dismissed fragment stops holding the inflated view.
        mContentView = null;
    }

    /**
     * The host implements all four methods, but this class calls only showPostingDialog(String)
     * and dismissDialog.
     */
    public interface OnSheetFragmentAttachListener {
        void showPostingDialog();

        void showPostingDialog(String text);

        void showPostingDialog(int resId);

        void dismissDialog();
    }
}
