/*
 * Shows a received red packet in a dark window: sender avatar and nickname, the packet type, and
 * an open button that asks the server to grab it. The window moves between three states. These are
 * the closed envelope after setEnvelopeInfo, the won amount on the money background, and the empty
 * view when nothing was won. Packet info may arrive before the views exist. It is kept in
 * mRedPacketInfo and applied again from onViewCreated, so each view is null-checked before use.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLCropCircleTransformation;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.red.RedPacketInfo;
import com.yuntongxun.plugin.live.model.red.RedPacketType;

public class RedEnvelopeWindows extends AbsWindows {

    private final static String TAG = "RedEnvelopeWindows";

    private LinearLayout redEnvelopeLayout;
    private ImageView avatarView;
    private TextView nickNameView;
    private ImageView openView;
    private LinearLayout integralLayout;
    private TextView integralView;
    private TextView congratulationTipsView;
    private View emptyView;
    private TextView mTipsView;
    /**
     * Packet being shown; stays null until setEnvelopeInfo receives a non-null value, and supplies
     * the id used when grabbing.
     */
    private RedPacketInfo mRedPacketInfo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        redEnvelopeLayout = (LinearLayout) view.findViewById(R.id.rlytx_new_red_envelope);
        avatarView = (ImageView) view.findViewById(R.id.rlytx_avatar);
        nickNameView = (TextView) view.findViewById(R.id.rlytx_nickname);
        openView = (ImageView) view.findViewById(R.id.rlytx_click);
        // Clicking the open image starts the grab request.
        openView.setOnClickListener(v -> startRobRedPacket());

        integralLayout = (LinearLayout) view.findViewById(R.id.rlytx_integral_ll);
        integralView = (TextView) view.findViewById(R.id.rlytx_integral);
        congratulationTipsView = (TextView) view.findViewById(R.id.rlytx_congratulation_tips);

        mTipsView = (TextView) view.findViewById(R.id.rlytx_tips_tv);

        emptyView = view.findViewById(R.id.rlytx_integral_empty);

        // Reapplies info that was set before the views existed; null is ignored by
        // setEnvelopeInfo.
        setEnvelopeInfo(mRedPacketInfo);

    }

    @Override
    public void setCloseLight(boolean closeLight) {
        // Ignores the argument and always passes false to the parent.
        super.setCloseLight(false);
    }

    /**
     * Asks RLLiveHelper to grab the shown packet in the current channel. A response counts as a
     * win only if it exists, has a positive amount and its uid equals the current user id. Any
     * other response shows the empty state. A failed request changes nothing on screen.
     */
    private void startRobRedPacket() {
        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel == null) {
            return;
        }
        RLLiveHelper.getInstance().robRedPacket(channel.getLive_id(), mRedPacketInfo.getRedRacketId(), new RLLiveHelper.OnResponseListener<RedPacketInfo>() {
            @Override
            public void onRequestResult(RedPacketInfo response) {
                if (response == null
                        || response.getAmount() <= 0
                        || !BackwardSupportUtil.nullAsNil(response.getUid()).equals(AppMgr.getUserId())) {
                    onRobRedPacketResult(null);
                    return;
                }
                onRobRedPacketResult(response.getAmount());
            }

            @Override
            public boolean onRequestFailure(int errCode, String errMsg) {
                return false;
            }
        });
    }

    /**
     * Resets to the closed-envelope state: envelope shown, amount and empty views hidden, type
     * label and envelope background set, then the sender profile loaded. Null input is ignored and
     * keeps the previous packet.
     */
    public void setEnvelopeInfo(final RedPacketInfo redPacketInfo) {
        if (redPacketInfo == null) {
            return;
        }
        mRedPacketInfo = redPacketInfo;
        if (redEnvelopeLayout != null) {
            redEnvelopeLayout.setVisibility(View.VISIBLE);
        }
        if (integralLayout != null) {
            integralLayout.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (mTipsView != null) {
            mTipsView.setText(getPacketType(redPacketInfo.getType()));
        }
        if (getWindowParentRoot() != null) {
            getWindowParentRoot().setBackgroundResource(R.mipmap.rlytx_red_envelope_bg);
        }

        setProfile();
    }

    /**
     * Loads the sender avatar with Glide as a 100x100 circle crop and sets the nickname. A
     * drawable built from nickname and uid serves as both placeholder and error image. Logs and
     * returns when the info, the avatar view or the context is missing, which is why calls before
     * view creation do nothing.
     */
    private void setProfile() {
        if (mRedPacketInfo == null || avatarView == null || getContext() == null) {
            LogUtil.e(TAG, "setProfile fail , rlChannel nil or avatarView not init.");
            return;
        }
        TextDrawable defaultDrawable = RLGlideHelper.getDefaultDrawable(mRedPacketInfo.getNickname(), mRedPacketInfo.getUid());
        Glide.with(getContext()).load(mRedPacketInfo != null ? mRedPacketInfo.getPhotoUrl() : "")
                .bitmapTransform(new RLCropCircleTransformation(getContext())).override(100, 100)
                .placeholder(defaultDrawable).error(defaultDrawable).into(avatarView);
        if (nickNameView != null) {
            nickNameView.setText(mRedPacketInfo != null ? mRedPacketInfo.getNickname() : "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared dark base layout; the red-packet content layout id is returned
        // separately by getSubLayoutId.
        return inflater.inflate(R.layout.rlytx_windows_layout_base_drak, container, false);
    }

    @Override
    public int getWidthPadding() {
        // 12 dp of horizontal padding, converted to pixels for the current context.
        return BackwardSupportUtil.fromDPToPix(getContext(), 12);
    }

    @Override
    public int getSubLayoutId() {
        return R.layout.rlytx_red_envelope_windows;
    }

    /**
     * LUCK maps to the lucky label; every other value, including null, gets the normal label.
     */
    public String getPacketType(RedPacketType type) {
        if (type == RedPacketType.LUCK) {
            return getString(R.string.rlytx_spell_luck_packet);
        }
        return getString(R.string.rlytx_normal_packet);
    }

    /**
     * Win state: hides the envelope but keeps its space with INVISIBLE, switches to the money
     * background and formats the amount into both the amount and congratulation texts.
     */
    private void onIntegralResult(int totalIntegral) {
        if (redEnvelopeLayout != null) {
            redEnvelopeLayout.setVisibility(View.INVISIBLE);
        }
        if (getWindowParentRoot() != null) {
            getWindowParentRoot().setBackgroundResource(R.mipmap.rlytx_red_envelope_money);
        }
        if (integralLayout != null) {
            integralLayout.setVisibility(View.VISIBLE);
            integralView.setText(getString(R.string.rlytx_some_integral, totalIntegral));
            congratulationTipsView.setText(getString(R.string.rlytx_congratulation_tips, totalIntegral));
        }
    }

    /**
     * Entry point for the grab outcome: a positive amount shows the win state. Null, or 0 or less,
     * shows the empty view over the envelope background; for example, an amount of 0 leads to the
     * empty view.
     */
    public void onRobRedPacketResult(final Integer totalIntegral) {
        if (totalIntegral != null && totalIntegral > 0) {
            onIntegralResult(totalIntegral);
            return;
        }
        if (integralLayout != null) {
            integralLayout.setVisibility(View.GONE);
        }
        if (getWindowParentRoot() != null) {
            getWindowParentRoot().setBackgroundResource(R.mipmap.rlytx_red_envelope_bg);
        }
        if (redEnvelopeLayout != null) {
            redEnvelopeLayout.setVisibility(View.INVISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }

    }


}
