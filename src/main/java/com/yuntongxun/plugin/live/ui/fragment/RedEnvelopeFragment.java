/*
 * Builds the bottom-sheet form for sending a red packet paid in integral. A tab picks lucky
 * (position 0) or general (position 1), and two EnvelopeLayout inputs take the amount and the
 * packet count. Each input callback recomputes the tips text and re-checks whether the submit
 * button may be enabled. Submit runs a chain of checks, fills one shared RedPacketRequest and
 * posts it through RLLiveHelper, notifying OnSendEnvelopClickListener on success. The recharge
 * link opens RechargeActivity; its result clears the credits flag so the balance is fetched again.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.live.login.UserManager;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.red.RedPacketType;
import com.yuntongxun.plugin.live.net.model.RedPacketRequest;
import com.yuntongxun.plugin.live.ui.activity.RechargeActivity;
import com.yuntongxun.plugin.live.widget.EnvelopeLayout;

public class RedEnvelopeFragment extends RLSheetDialogFragment implements View.OnClickListener {

    private EnvelopeLayout integralLayout;
    private EnvelopeLayout countLayout;
    private TabLayout mTabLayout;
    /**
     * Created lazily by setRedPacketRequestType and reused for every send; its type decides
     * whether the amount is a total or a per-packet value.
     */
    private RedPacketRequest mRedPacketRequest;
    private TextView tipsView;
    private Button mSubmit;
    /**
     * Whether credits have been fetched from the server; set in the fetch callback and cleared
     * after a recharge. Inside setBaseInfo this name is shadowed by the int parameter of the same
     * name.
     */
    private boolean totalIntegral = false;
    private OnSendEnvelopClickListener mOnSendEnvelopClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_red_envelope_layout;
    }

    TextView rlytxRecharge;
    /**
     * Request code matched in onActivityResult to recognise a return from RechargeActivity.
     */
    int REQUEST_CODE_RECHARGE = 9000;

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        mTabLayout = (TabLayout) root.findViewById(R.id.ytx_tab_layout);
        rlytxRecharge = (TextView) root.findViewById(R.id.rlytx_recharge);
        // The recharge link is shown only when LiveService.isRecharge is set.
        rlytxRecharge.setVisibility(LiveService.isRecharge ? View.VISIBLE : View.GONE);
        rlytxRecharge.setOnClickListener(this);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.rlytx_luck_red));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.rlytx_normal_red));
        // The listener is attached after both tabs are added, so it does not see those additions;
        // the starting type is set explicitly near the end of initView instead.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Guards against a selection arriving before integralLayout is bound further down
                // in initView.
                if (integralLayout == null) {
                    return;
                }

                integralLayout.setSummary("");
                // On the lucky tab the amount entered is the total; on the general tab it is the
                // amount per packet, so the title and request type change together.
                if (tab.getPosition() == 0) {
                    setRedPacketRequestType(RedPacketType.LUCK);
                    integralLayout.setTitle(R.string.rlytx_total_integral);
                } else {
                    setRedPacketRequestType(RedPacketType.GENERAL);
                    integralLayout.setTitle(R.string.rlytx_single_integral);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        tipsView = (TextView) root.findViewById(R.id.rlytx_red_tips);

        // Shows the tips with a total of 0 before either input is bound.
        setBaseInfo(0);

        integralLayout = (EnvelopeLayout) root.findViewById(R.id.rlytx_integral);
        // Each input callback refreshes the tips total first, then the submit button state.
        integralLayout.setOnEnvelopeListener(input -> {
            calculateTotalIntegral();
            ensureButton();
        });

        countLayout = (EnvelopeLayout) root.findViewById(R.id.rlytx_count);
        countLayout.setOnEnvelopeListener(s -> {
            calculateTotalIntegral();
            ensureButton();
        });
        // The count hint shows the channel's maximum packet number only when a channel is
        // available.
        if (LiveService.getInstance() != null && LiveService.getInstance().getChannel() != null) {
            countLayout.setHint(String.format(getString(R.string.rlytx_red_input_count), LiveService.getInstance().getChannel().getRedPacketMaxNum()));

        }
        mSubmit = (Button) root.findViewById(R.id.rlytx_app_submit);
        mSubmit.setOnClickListener(v -> sendRedPacketRequest());

        // Sets the lucky type before the first total is computed, so getTotalIntegral applies the
        // lucky rule and the submit path finds a non-null request.
        setRedPacketRequestType(RedPacketType.LUCK);

        ensureButton();
        calculateTotalIntegral();
    }

    /**
     * Renders the tips text from the balance, the viewer count and the given total. While the flag
     * is false it also starts a credits fetch, whose callback sets the flag and rewrites the same
     * text with the fetched balance. The synchronous write at the end always runs with
     * UserManager.getUserIntegral. A failed fetch leaves the flag false, so the next call tries
     * again.
     */
    private void setBaseInfo(int totalIntegral) {
        if (getContext() == null) {
            return;
        }
        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel == null) {
            return;
        }
        // One viewer is subtracted and the result clamped at 0: 5 viewers give 4, and 0 viewers
        // give 0 instead of -1.
        int personCount = channel.getViewerNum() - 1;
        if (personCount < 0) {
            personCount = 0;
        }
        if (!this.totalIntegral) {
            final int finalPersonCount = personCount;
            UserManager.getCredits(2, new RLLiveHelper.OnResponseListener<Integer>() {
                @Override
                public void onRequestResult(Integer response) {
                    // Qualified with the class name because the bare name here means the int
                    // parameter, which is also the total passed to the format below.
                    RedEnvelopeFragment.this.totalIntegral = true;
                    if (getContext() == null) {
                        return;
                    }

                    // The colour is passed as "#" plus the hex of its int value into the HTML tips
                    // string.
                    String colorStart = "#" + Integer.toHexString(getResources().getColor(R.color.warnning));
                    final String msg = String.format(getString(R.string.rlytx_send_red_envelope_tips), colorStart, response, colorStart, finalPersonCount, colorStart, totalIntegral);
                    tipsView.setText(Html.fromHtml(msg));
                }

                @Override
                public boolean onRequestFailure(int errCode, String errMsg) {
                    return false;
                }
            });
        }
        String colorStart = "#" + Integer.toHexString(getResources().getColor(R.color.warnning));
        final String msg = String.format(getString(R.string.rlytx_send_red_envelope_tips), colorStart, UserManager.getUserIntegral(), colorStart, personCount, colorStart, totalIntegral);
        tipsView.setText(Html.fromHtml(msg));
    }

    public void calculateTotalIntegral() {
        setBaseInfo(getTotalIntegral());
    }

    /**
     * Returns what the send costs: amount times count for general packets, the amount alone for
     * lucky ones. Example: amount 10 and count 3 give 30 for general and 10 for lucky. Each input
     * is read with getInt and a default of 0. With no request yet the general rule applies.
     */
    public int getTotalIntegral() {
        int integral = BackwardSupportUtil.getInt(integralLayout.getText(), 0);
        int count = BackwardSupportUtil.getInt(countLayout.getText(), 0);
        int totalIntegral = integral * count;
        if (mRedPacketRequest != null && mRedPacketRequest.isLuckyPacket()) {
            return integral;
        }
        return totalIntegral;
    }

    /**
     * Enables submit only when both inputs are non-empty and pass RLYuntxUtils.isInteger; range,
     * maximum and balance checks are left to sendRedPacketRequest.
     */
    public void ensureButton() {
        String integral = integralLayout.getText();
        String count = countLayout.getText();
        if (BackwardSupportUtil.isNullOrNil(integral) || BackwardSupportUtil.isNullOrNil(count)) {
            mSubmit.setEnabled(false);
            return;
        }

        if (!RLYuntxUtils.isInteger(integral) || !RLYuntxUtils.isInteger(count)) {
            mSubmit.setEnabled(false);
            return;
        }

        mSubmit.setEnabled(true);

    }

    public void setRedPacketRequestType(RedPacketType type) {
        if (mRedPacketRequest == null) {
            mRedPacketRequest = new RedPacketRequest();
        }
        mRedPacketRequest.setType(type);
    }

    /**
     * Validates in order and stops at the first failure with a toast. The amount must be present
     * and within 1 to 9999. The count must be present and not 0. For lucky packets the amount must
     * not be below the count. The count must not exceed the channel maximum, and the cost must fit
     * the balance. Only then does it show the posting dialog and send.
     */
    public void sendRedPacketRequest() {
        String integral = integralLayout.getText();
        if (BackwardSupportUtil.isNullOrNil(integral)) {
            ToastUtil.show(R.string.rlytx_total_integral_not_nil);
            return;
        }
        int totalIntegral = BackwardSupportUtil.getInt(integral, 0);
        if (totalIntegral <= 0 || totalIntegral > 9999) {
            ToastUtil.show(R.string.rlytx_integral_min_interval);
            return;
        }
        String count = countLayout.getText();
        if (BackwardSupportUtil.isNullOrNil(count)) {
            ToastUtil.show(R.string.rlytx_total_count_not_nil);
            return;
        }
        if (BackwardSupportUtil.getInt(count, 0) == 0) {
            ToastUtil.show(R.string.rlytx_total_count_not_zero);
            return;
        }
        // Lucky example: amount 5 with count 6 is rejected, while amount 6 with count 6 passes.
        if (mRedPacketRequest.isLuckyPacket()
                && BackwardSupportUtil.getInt(integral, 0) < BackwardSupportUtil.getInt(count, 0)) {
            ToastUtil.show(R.string.rlytx_total_integral_min_count);
            return;
        }
        // Any exception here, such as a maximum that Integer.valueOf cannot parse, is swallowed
        // and the maximum check is skipped.
        try {
            if (LiveService.getInstance() != null && LiveService.getInstance().getChannel() != null) {
                String name = LiveService.getInstance().getChannel().getRedPacketMaxNum();
                if (Integer.valueOf(name) < BackwardSupportUtil.getInt(count, 0)) {
                    ToastUtil.show(String.format(getString(R.string.rlytx_total_integral_max_count), name));
                    return;
                }

            }
        } catch (Exception e) {

        }
        // Reuses the variable for the full cost: a general amount of 100 with count 3 costs 300,
        // so a balance of 250 rejects it.
        totalIntegral = getTotalIntegral();
        if (totalIntegral > UserManager.getUserIntegral()) {
            ToastUtil.show(getString(R.string.rlytx_integral_min, totalIntegral));
            return;
        }
        // Checked before showPostingDialog, so returning here leaves no dialog open.
        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel == null) {
            return;
        }
        showPostingDialog();
        // Lucky packets carry the amount as the total, general ones as the per-packet amount; the
        // count is set for both below.
        if (mRedPacketRequest.isLuckyPacket()) {
            mRedPacketRequest.setTotalAmount(BackwardSupportUtil.getInt(integral, 0));
        } else {
            mRedPacketRequest.setSingleAmount(BackwardSupportUtil.getInt(integral, 0));
        }
        mRedPacketRequest.setChannelId(channel.getLive_id());
        mRedPacketRequest.setTotalPacket(BackwardSupportUtil.getInt(count, 0));
        RLLiveHelper.getInstance().sendRedPacket(mRedPacketRequest, new RLLiveHelper.OnResponseListener<RedPacketRequest>() {
            @Override
            public void onRequestResult(RedPacketRequest response) {
                // The posting dialog is dismissed on both success and failure.
                dismissDialog();
                ToastUtil.show(R.string.rlytx_send_red_packet_success);

                if (mOnSendEnvelopClickListener != null) {
                    mOnSendEnvelopClickListener.onSendEnvelopClick();
                }
            }

            @Override
            public boolean onRequestFailure(int errCode, String errMsg) {
                dismissDialog();
                return false;
            }
        });
    }

    @Override
    public void onWindowClose() {
        super.onWindowClose();
        // The inputs are null-checked in case initView has not bound them yet.
        if (integralLayout != null) {
            integralLayout.setSummary("");
        }
        if (countLayout != null) {
            countLayout.setSummary("");
        }
    }

    public void setOnSendEnvelopClickListener(OnSendEnvelopClickListener listener) {
        mOnSendEnvelopClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlytx_recharge) {
            startActivityForResult(new Intent(getContext(), RechargeActivity.class), REQUEST_CODE_RECHARGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the flag whatever the result code, so the recalculation below fetches credits
        // again.
        if (requestCode == REQUEST_CODE_RECHARGE) {
            totalIntegral = false;
            calculateTotalIntegral();
        }
    }

    /**
     * Callback fired only after sendRedPacket reports success.
     */
    public interface OnSendEnvelopClickListener {

        void onSendEnvelopClick();
    }
}
