/*
 * Collects a viewer's name, mobile number and organisation in a dialog that cannot be cancelled,
 * and submits them for the current live channel. OK is enabled only while all three fields hold
 * text, and the mobile field starts with the logged-in user's phone number. A successful submit
 * shows a toast and dismisses the dialog, while a failure swaps the input panel for a failure
 * panel whose retry button returns to the form with name and organisation cleared. Either skip
 * button dismisses without submitting, and the dialog is sized to 80% of the screen's shorter
 * side.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;

public class CollectionUserInfoFragment extends DialogFragment implements View.OnClickListener, TextWatcher {

    EditText edtMobile, edtName, edtOrgName;
    TextView tvSkip, tvSkip1, tvRetry, tvOk;
    FrameLayout flInfoInput, flInfoFail;
    OnCollectionListener onCollectionListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame around the dialog; its look comes from this style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_collection_user);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_user_info, container, false);
        edtMobile = (EditText) view.findViewById(R.id.edt_mobile);
        edtName = (EditText) view.findViewById(R.id.edt_name);
        edtOrgName = (EditText) view.findViewById(R.id.edt_org_name);
        // Name, organisation and mobile are all watched, so editing any of them re-checks the OK
        // state.
        edtMobile.addTextChangedListener(this);
        edtName.addTextChangedListener(this);
        edtOrgName.addTextChangedListener(this);
        tvSkip = (TextView) view.findViewById(R.id.tv_skip);
        tvSkip1 = (TextView) view.findViewById(R.id.tv_skip_1);
        tvRetry = (TextView) view.findViewById(R.id.tv_retry);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        flInfoInput = (FrameLayout) view.findViewById(R.id.fl_info_input);
        flInfoFail = (FrameLayout) view.findViewById(R.id.fl_info_fail);
        tvRetry.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        tvSkip1.setOnClickListener(this);
        // The mobile number is prefilled here, and the OK state is also set by hand just below.
        edtMobile.setText(UserManager.getClientInfo().getWholePhone());
        changeTVOkState();
        // Back presses and outside taps no longer close the dialog, so it ends only through a skip
        // button or a successful submit.
        setCancelable(false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int deviceWidth = DeviceUtils.getDeviceWidth(getContext());
        int deviceHeight = DeviceUtils.getDeviceHeight(getContext());
        // The shorter side is used so the width is the same in either orientation; e.g. 1080 ×
        // 2340 gives 1080, and the dialog becomes 864 px wide.
        deviceWidth = Math.min(deviceHeight, deviceWidth);
        View view = getView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (deviceWidth * 0.8);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // Submits what is in the fields now, so an edited mobile number replaces the prefilled
            // one; no listener is passed, so only the toast and dismiss, or the panel swap,
            // follow.
            addOtherUserInfo(edtName.getText().toString(), edtMobile.getText().toString(), edtOrgName.getText().toString(), null);
        } else if (v.getId() == R.id.tv_retry) {
            flInfoFail.setVisibility(View.GONE);
            flInfoInput.setVisibility(View.VISIBLE);
            // The mobile number is kept; clearing name and organisation fires the watcher, which
            // disables OK until both are filled again.
            edtOrgName.setText(null);
            edtName.setText(null);
        } else if (v.getId() == R.id.tv_skip) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_skip_1) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 提交其他用户信息
     *
     * @param name
     * @param mobile
     * @param org
     * @param onCollectionListener
     */
    public void addOtherUserInfo(String name, String mobile, String org, OnCollectionListener onCollectionListener) {
        RLChannel channel = LiveService.getInstance().getChannel();
        // Without a current channel nothing is sent and the dialog stays as it is.
        if (channel == null) {
            return;
        }
        RLLiveHelper.getInstance().addOtherUserInfo(channel.getLive_id(), name, mobile, org,
                new RLLiveHelper.OnResponseListener<String>() {
                    @Override
                    public void onRequestResult(String data) {
                        ToastUtil.showMessage("信息提交成功");
                        // Dismiss runs before the listener is told the collection is over.
                        dismissAllowingStateLoss();
                        if (onCollectionListener != null) {
                            onCollectionListener.onCollectionOver();
                        }
                    }

                    @Override
                    public boolean onRequestFailure(int errorCode, String reason) {
                        // The input panel is hidden and the failure panel shown; a failure is then
                        // reported to the listener as a skip.
                        flInfoFail.setVisibility(View.VISIBLE);
                        flInfoInput.setVisibility(View.GONE);
                        if (onCollectionListener != null) {
                            onCollectionListener.onCollectionSkip();
                        }
                        return false;
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        changeTVOkState();
    }

    public void changeTVOkState() {
        // Re-run after every edit to any of the three fields.
        tvOk.setEnabled(!TextUtil.isEmpty(edtName.getText())
                && !TextUtil.isEmpty(edtOrgName.getText())
                && !TextUtil.isEmpty(edtMobile.getText()));
    }

    /**
     * Callbacks given to addOtherUserInfo: onCollectionOver after a successful submit,
     * onCollectionSkip after a failed one.
     */
    public interface OnCollectionListener {
        void onCollectionSkip();

        void onCollectionOver();
    }
}
