/*
 * A sheet dialog where the viewer gives points to the current live or recorded channel. initView
 * reads the saved arguments and wires the views. It then starts two requests: one for the user's
 * balance and one for the preset amounts, which fill a FlexboxLayout with tappable values. The
 * chosen amount is shared state in the integral field. Tapping a preset or typing in the content
 * box sets it; ensureTextViewSelector highlights the matching preset and ensureButton enables
 * submit. Submit checks the amount against the allowed range and the balance, sends the reward,
 * tells OnIntegralListener and dismisses. getArgumentBundle saves the choice into the arguments,
 * and onStop and onWindowClose clear it.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.ExceptionalIntegral;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.ui.activity.RechargeActivity;
import com.yuntongxun.plugin.live.widget.Utils;

import java.util.List;

public class IntegralExceptionalFragment extends RLSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = "RLLive.IntegralExceptionalFragment";

    /**
     * Argument keys for the chosen amount and the typed text, written by getArgumentBundle and
     * read back by initView.
     */
    public static final String EXTRA_INTEGRAL = "com.yuntongxun.live.EXTRA_INTEGRAL";
    public static final String EXTRA_INPUT_INTEGRAL = "com.yuntongxun.live.EXTRA_INPUT_INTEGRAL";

    /**
     * The current amount as text, or null when nothing is chosen. Preset taps, the text watcher,
     * the highlight and submit all read or write it.
     */
    private String integral = null;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The keyboard starts hidden, and the window resizes when it opens so the input stays
        // visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public Bundle getArgumentBundle() {
        // Replaces the fragment arguments with the current choice and typed text before calling
        // the base method.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INTEGRAL, integral);
        bundle.putString(EXTRA_INPUT_INTEGRAL, contentView.getText().toString());
        setArguments(bundle);
        return super.getArgumentBundle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_exceptional_fragment;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {

        // Reset first so that an amount from an earlier showing is not used when the arguments
        // hold none.
        this.integral = null;
        String string = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(EXTRA_INTEGRAL)) {
                this.integral = arguments.getString(EXTRA_INTEGRAL);
            }

            if (arguments.containsKey(EXTRA_INPUT_INTEGRAL)) {
                string = arguments.getString(EXTRA_INPUT_INTEGRAL);
            }
        }

        l_warn = root.findViewById(R.id.l_warn);
        v_close = root.findViewById(R.id.v_close);
        v_close.setOnClickListener(this);

        rlytxRecharge = root.findViewById(R.id.rlytx_recharge);
        // The recharge entry is shown only when LiveService.isRecharge is on.
        rlytxRecharge.setVisibility(LiveService.isRecharge?View.VISIBLE:View.GONE);
        rlytxRecharge.setOnClickListener(this);

        flexboxLayout = root.findViewById(R.id.rlytx_flex_box_Layout);
        this.appSubmitView = root.findViewById(R.id.rlytx_app_submit);
        this.appSubmitView.setOnClickListener(this.submitOnClickListener);
        this.mMineIntegralView = root.findViewById(R.id.rlytx_self_integral);

        this.contentView = root.findViewById(R.id.content);
        this.contentView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text replaces any preset choice. Typing "10" would then highlight a preset
                // whose text is "10".
                IntegralExceptionalFragment.this.integral = s.toString();
                ensureTextViewSelector();
            }
        });

        // Fills the views from the last balance and preset list kept in fields, so a sheet opened
        // again shows them before the requests return. On the first opening mIntegrals is null and
        // the preset list stays empty.
        setMineIntegral(this.mMineIntegral);
        setExceptionalIntegral(this.mIntegrals);
        initIntegral();

        // Setting the text fires the watcher, which sets integral to this typed value. It replaces
        // any amount restored from EXTRA_INTEGRAL. The cursor then goes to the end.
        if (!BackwardSupportUtil.isNullOrNil(string)) {
            this.contentView.setText(string);
            EditText editText = this.contentView;
            editText.setSelection(editText.getText().length());
        }
        // The warning stays hidden once the close icon has turned off the shared flag in
        // LiveService.
        if (LiveService.getInstance().showWarnIntegral){
            l_warn.setVisibility(View.VISIBLE);
        }else {
            l_warn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.contentView != null) {
            // Clearing the text fires the watcher, which sets integral to an empty string; the
            // next line then makes it null.
            this.contentView.setText("");
        }
        this.integral = null;
    }

    private EditText contentView;
    private TextView mMineIntegralView;
    private FlexboxLayout flexboxLayout;
    ImageView v_close;
    TextView rlytxRecharge;
    LinearLayout l_warn;
    List<ExceptionalIntegral> mIntegrals;
    /**
     * Request code used to spot the return from the recharge screen in onActivityResult.
     */
    int REQUEST_CODE_RECHARGE = 9000;

    /**
     * Only updates the label and does not store the value. It does nothing before initView has
     * found the label.
     */
    public void setMineIntegral(int mineIntegral) {
        if (mMineIntegralView != null) {
            this.mMineIntegralView.setText(getString(R.string.rlytx_my_integral, String.valueOf(mineIntegral)));
        }
    }

    /**
     * 我的积分
     */
    private int mMineIntegral = 0;
    private OnIntegralListener mOnIntegralListener;

    private void sendIntegralRequest(String integral) {
        RLChannel channel = LiveService.getInstance().getChannel();
        // With no current channel, no request is sent.
        if (channel == null) {
            return;
        }

        // A recorded channel sends its id as vod_id, and a live one sends it as live_id; the other
        // stays null.
        String live_id = channel.isVod() ? null : channel.getLive_id();
        String vod_id = channel.isVod() ? channel.getLive_id() : null;
        RLLiveHelper.getInstance().rewardSend(live_id, vod_id, BackwardSupportUtil.getInt(integral, 0), new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                return false;
            }

            @Override
            public void onRequestResult(String s) {
                if (mOnIntegralListener != null) {
                    mOnIntegralListener.onIntegral(BackwardSupportUtil.getInt(integral, 0));
                }
                // Allows state loss because the response may arrive after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });

    }

    private View.OnClickListener submitOnClickListener = new View.OnClickListener() {

        // Shared by every tap on submit. A tap within 500 ms of the stored time is ignored.
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            if (now - this.lastClickTime > 500) {
                // When no preset was tapped, the typed text is used as the amount.
                if (BackwardSupportUtil.isNullOrNil(integral)) {
                    integral = contentView.getText().toString();
                }
                if (BackwardSupportUtil.isNullOrNil(integral)) {
                    ToastUtil.show(R.string.rlytx_select_integral);
                    return;
                }

                int integralInt = BackwardSupportUtil.getInt(integral, 0);
                // Accepts only 1 to 9999. For example "0" or "10000" is rejected, and so is any
                // text that getInt turns into its default of 0.
                if (integralInt <= 0 || integralInt > 9999) {
                    ToastUtil.show(R.string.rlytx_integral_min_interval);
                    return;
                }
                // The check uses the balance kept by UserManager, not the mMineIntegral shown on
                // the label.
                int userIntegral = UserManager.getUserIntegral();
                if (integralInt > userIntegral) {
                    ToastUtil.show(getString(R.string.rlytx_integral_min, integralInt));
                    return;
                }
                sendIntegralRequest(integral);

            }
            // Reached only when a tap was ignored or a request was sent; the early returns on bad
            // input skip it, so the next tap is checked at once.
            this.lastClickTime = System.currentTimeMillis();
        }
    };
    private Button appSubmitView;

    private void setExceptionalIntegral(List<ExceptionalIntegral> list) {
        if (list == null) {
            return;
        }
        // Rebuilds the preset list from scratch so repeated calls do not add duplicate entries.
        flexboxLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // The amount is turned into text, so highlighting can compare it with the integral
            // string.
            View v = buildFlexTextView("" + list.get(i).getIntegral());
            flexboxLayout.addView(v, i);
        }
        ensureTextViewSelector();
        ensureButton();
    }

    private void getCredit() {
        UserManager.getCredits(1, new RLLiveHelper.OnResponseListener<Integer>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                return false;
            }

            @Override
            public void onRequestResult(Integer s) {
                // The response can come after the sheet closed, so it is dropped when the fragment
                // is detached or the value is missing.
                if (!isAdded() || getContext() == null || s == null) {
                    return;
                }
                mMineIntegral = s;
                setMineIntegral(mMineIntegral);

            }
        });
    }

    private void initIntegral() {
        //获取我的积分
        getCredit();

        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel == null) {
            return;
        }
        String live_id = channel.isVod() ? null : channel.getLive_id();
        String vod_id = channel.isVod() ? channel.getLive_id() : null;
        //赠送积分列表
        RLLiveHelper.getInstance().getRewardShelfList(live_id, vod_id, new RLLiveHelper.OnResponseListener<List<ExceptionalIntegral>>() {
            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                return false;
            }

            @Override
            public void onRequestResult(List<ExceptionalIntegral> exceptionalIntegrals) {
                // Cached before the attach check, so a detached sheet still keeps the list for its
                // next showing.
                mIntegrals = exceptionalIntegrals;
                if (!isAdded() || getContext() == null) {
                    return;
                }
                setExceptionalIntegral(exceptionalIntegrals);
            }
        });
    }

    private View buildFlexTextView(String value) {
        View v = View.inflate(getContext(), R.layout.rlytx_report_item, null);
        TextView textView = v.findViewById(android.R.id.title);
        textView.setOnClickListener(clicked -> {
            Utils.hideInputMethod(contentView);
            // Clearing the text fires the watcher, which sets integral to an empty string. The
            // tapped value must therefore be assigned after it, or the watcher would wipe it.
            contentView.setText("");
            contentView.clearFocus();
            String string = (String) clicked.getTag();
            integral = string;

            ensureTextViewSelector();
        });

        textView.setTag(value);
        textView.setText(value);
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (flexboxLayout != null) {
            for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                View childView = flexboxLayout.getChildAt(i);
                // Each child was added to the FlexboxLayout, so its layout params can be cast to
                // FlexboxLayout params.
                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) childView.getLayoutParams();
                layoutParams.bottomMargin = ResourceHelper.getDimensionPixelSize(getContext(), R.dimen.NormallyPadding);
                childView.setLayoutParams(layoutParams);
            }
        }
    }

    private void ensureTextViewSelector() {

        if (this.flexboxLayout != null && this.flexboxLayout.getChildCount() > 0) {
            int count = this.flexboxLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = this.flexboxLayout.getChildAt(i);
                if (childView instanceof TextView) {
                    TextView textView = (TextView) childView;
                    String string = textView.getText().toString();
                    // nullAsNil lets a null selection be compared safely. With no choice made,
                    // every preset gets the plain background.
                    if (BackwardSupportUtil.nullAsNil(this.integral).equals(string)) {
                        childView.setBackgroundResource(R.drawable.rlytx_text_corner_red_bg);
                    } else {
                        childView.setBackgroundResource(R.drawable.rlytx_text_corner_bg);
                    }
                }
            }
        }
        ensureButton();
    }

    private void ensureButton() {
        // Enabled when an amount is chosen or the typed text is not blank. It reads appSubmitView
        // and contentView, so it may run only after initView.
        this.appSubmitView.setEnabled(!BackwardSupportUtil.isNullOrNil(integral) || contentView.getText().toString().trim().length() > 0);
    }

    @Override
    public void onWindowClose() {
        // Clears the text and the arguments, so the next initView starts with nothing chosen.
        if (this.contentView != null) {
            this.contentView.setText("");
        }
        if (getArguments() != null) {
            getArguments().clear();
        }
        super.onWindowClose();
    }

    public void setOnIntegralListener(OnIntegralListener onIntegralListener) {
        this.mOnIntegralListener = onIntegralListener;
    }


    public interface OnIntegralListener {
        void onIntegral(int intagral);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.rlytx_recharge){
            Intent intent = new Intent(getContext(), RechargeActivity.class);
            // Opens recharge for a result so the balance can be refreshed on return.
            startActivityForResult(intent, REQUEST_CODE_RECHARGE);
        }else if (v.getId()==R.id.v_close){
            l_warn.setVisibility(View.GONE);
            // Turns off the warning for the shared LiveService instance, not just for this sheet.
            LiveService.getInstance().showWarnIntegral = false;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECHARGE){
            // Refreshes the balance after any return from recharge, whatever the result code.
            getCredit();
        }
    }

    @Override
    protected int getPeekHeight() {
        // The sheet opens to the height of its content.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
