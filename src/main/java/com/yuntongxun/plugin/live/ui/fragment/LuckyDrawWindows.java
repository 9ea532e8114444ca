/*
 * Shows a lucky-draw prize and then its outcome, in one of two roles chosen by setAnchor. The
 * anchor gets a stop button that asks the server to end the draw. A viewer gets a close control
 * and, after setLuckyWinner(true), a mail field whose button submits an address. Setters may run
 * before the view exists: they store their input in fields, and onViewCreated replays setAnchor,
 * setLuckTrophy and setLuckyWinner once the views are bound. Stopping the draw notifies an
 * OnLuckyDrawStopListener, and both network paths close the window.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.ECTimerHandler;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.LuckTrophy;
import com.yuntongxun.plugin.live.model.LuckTrophyMember;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.widget.Utils;

import java.util.List;

/**
 * @desc   : 抽奖信息页面
 */
public class LuckyDrawWindows extends AbsWindows {
    private static final String TAG = "LuckyDrawWindows";
    /**
     * String resource ids for a dot cycle; the leading -1 is the entry DynamicTextWrap renders as
     * empty text, so a cycle reads blank, one, two, three.
     */
    protected static final int[] mDot = {-1, R.string.rltyx_one_dot,
            R.string.rltyx_two_dot, R.string.rltyx_three_dot};
    private TextView mDrawView;
    private EditText mMailView;
    private LinearLayout mMailLayout;
    private TextView dotView;
    private TextView contentView;
    private Button mStopLucky;
    /**
     * Role flag: true hides the close control and shows the stop button; it also makes
     * setLuckyWinner return without recording a result.
     */
    private boolean isAnchor = false;
    /**
     * Set only by setLuckyWinner for a viewer and reset in onDestroyView; together with isLucky it
     * decides what the main button does.
     */
    private boolean isLuckyResult = false;
    private boolean isLucky = false;
    private LuckTrophy luckTrophy;

    /**
     * Per-window ticker for animated text; onDestroyView stops it and drops its timer handler.
     */
    DynamicTextWrap mDotUpdater = new DynamicTextWrap();
    private ImageView advertisingView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDrawView = view.findViewById(R.id.rlytx_tips);
        mStopLucky = view.findViewById(R.id.rlytx_btn);
        dotView = view.findViewById(R.id.rlytx_status_dot);
        contentView = view.findViewById(R.id.rlytx_content);
        mMailView = view.findViewById(R.id.rlytx_edit);
        mMailLayout = view.findViewById(R.id.rlytx_mail_address_ll);
        advertisingView = view.findViewById(R.id.rlytx_advertising_img);

        // One button serves both roles: a viewer who has won submits the mail address, and every
        // other case (in practice the anchor, since a losing viewer's button is hidden) asks the
        // server to stop the draw.
        mStopLucky.setOnClickListener(v -> {
            if(!isAnchor && isLuckyResult && isLucky) {
                startSubmitMailAddress();
                return;
            }
            stopTrophyRequest();
        });
        // Replay order matters: setLuckTrophy hides and clears the mail field, so setLuckyWinner
        // must run after it for a winner to see the field again.
        getWindowParentRoot().setBackgroundResource(R.drawable.rlytx_windows_black_bg);
        setAnchor(isAnchor);
        if(luckTrophy != null) {
            setLuckTrophy(luckTrophy);
        }
        // Does nothing until a trophy is set, so a window shown without one keeps the layout's own
        // image.
        loadLuckyImage();
        if(isLuckyResult) {
            setLuckyWinner(isLucky);
        }
    }

    /**
     * Returns silently when there is no current channel; luckTrophy must already be set because
     * its draw id is read here.
     */
    public void stopTrophyRequest() {
        RLChannel channel = LiveService.getInstance().getChannel();
        if(channel == null) {return;}
        RLLiveHelper.getInstance().stopTrophy(channel.getLive_id(), luckTrophy.getDrawId(), new RLLiveHelper.OnResponseListener<List<LuckTrophyMember>>() {
            @Override
            public void onRequestResult(List<LuckTrophyMember> luckTrophyMember) {
                onLuckyDrawStop(luckTrophyMember);
            }

            @Override
            public boolean onRequestFailure(int i, String s) {
                // A failure code of 400 is still treated as the draw having ended: the listener
                // gets null instead of a member list and the window closes. Any other failure
                // leaves the window open.
                if(i == 400) {
                    onLuckyDrawStop(null);
                }
                return false;
            }
        });
    }

    /**
     * A null or empty address only shows a hint toast and keeps the window open; once sent, both
     * success and failure close the window.
     */
    public void startSubmitMailAddress() {
        RLChannel channel = LiveService.getInstance().getChannel();
        if(channel == null) {return;}
        String mail = mMailView.getText().toString();
        if(BackwardSupportUtil.isNullOrNil(mail)) {
            ToastUtil.showMessage(R.string.rlytx_input_mail_address);
            return;
        }
        RLLiveHelper.getInstance().submitAddress(channel.getLive_id(),
                luckTrophy.getDrawId(), mail, new RLLiveHelper.OnResponseListener<String>() {
                    @Override
                    public void onRequestResult(String ret) {
                        ToastUtil.showMessage(R.string.rlytx_submit_succ);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public boolean onRequestFailure(int i, String s) {
                        dismissAllowingStateLoss();
                        return true;
                    }
                });
    }

    /**
     * Stops the ticker, hands the members (null after a 400 failure) to the listener, then closes;
     * the state-loss variant lets this run from a network callback after the host state is saved.
     */
    private void onLuckyDrawStop(List<LuckTrophyMember> luckTrophyMember) {
        if(mDotUpdater != null) {mDotUpdater.stopDot();}
        if(mOnLuckyDrawStopListener != null) {mOnLuckyDrawStopListener.onLuckyDrawStop(luckTrophyMember);}
        dismissAllowingStateLoss();
    }

    @Override
    public int getWidthPadding() {
        // 12 dp of horizontal padding converted to pixels for the device density, for example 36
        // px at density 3.
        return BackwardSupportUtil.fromDPToPix(getContext(), 12);
    }

    @Override
    public int getSubLayoutId() {
        return R.layout.rlytx_lucky_draw_windows;
    }

    /**
     * Can be called before the view exists; the button part is then skipped and onViewCreated
     * applies it later from the stored flag.
     */
    public void setAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
        setCloseViewVisibility(isAnchor ? View.GONE : View.VISIBLE);
        if(mStopLucky != null) {
            mStopLucky.setVisibility(this.isAnchor ? View.VISIBLE : View.GONE);
            if(this.isAnchor) {
                mStopLucky.setText(R.string.rlytx_lucky_draw_stop);
            }
        }
    }

    /**
     * Resets the window to the in-progress state: trophy name shown (hidden but keeping its space
     * when the trophy id is "0"), the in-progress title, and the mail field emptied, unfocused,
     * hidden and its keyboard dismissed. The trophy image is then reloaded.
     */
    public void setLuckTrophy(LuckTrophy luckTrophy) {
        this.luckTrophy = luckTrophy;
        if(mDrawView != null) {
            mDrawView.setText(this.luckTrophy.getTrophyName());
            if("0".equals(this.luckTrophy.getTrophyId())) {
                mDrawView.setVisibility(View.INVISIBLE);
            } else {
                mDrawView.setVisibility(View.VISIBLE);
            }
        }
        if(contentView != null) {
            contentView.setText(R.string.rlytx_lucky_in_title);
        }
        // mMailLayout and mMailView are bound together in onViewCreated, so checking the layout
        // also covers the edit text.
        if(mMailLayout != null) {
            mMailView.setText("");
            Utils.hideInputMethod(mMailView);
            mMailView.clearFocus();
            mMailLayout.setVisibility(View.GONE);
        }
        loadLuckyImage();
    }

    /**
     * getString needs an attached context, so the call is skipped when detached.
     */
    public void setContent(int id) {
        if(getContext() == null) {return;}
        setContent(getString(id));
    }

    public void setContent(String content) {
        if(contentView != null) {contentView.setText(content);}
    }

    /**
     * The ticker is stopped for both roles, but for the anchor nothing is recorded, so
     * isLuckyResult stays false and the button keeps its stop role.
     */
    public void setLuckyWinner(boolean isLucky) {
        if(mDotUpdater != null) {mDotUpdater.stopDot();}
        if(isAnchor) {return;}
        this.isLuckyResult = true;
        this.isLucky = isLucky;
        // The result is stored before this check, so when there is no context yet onViewCreated
        // can replay it later.
        if(getContext() == null) {return;}
        if(isLucky) {
            setContent(R.string.rlytx_lucky_winner_tips);
            if(mMailLayout != null) {
                mMailView.setText("");
                mMailLayout.setVisibility(View.VISIBLE);
            }

            if(mStopLucky != null) {
                mStopLucky.setVisibility(View.VISIBLE);
                mStopLucky.setText(R.string.app_submit);
            }
            setCloseViewVisibility(View.GONE);
            // Bundled winner art goes in first; when the trophy has its own image, the later Glide
            // load into the same view replaces it. luckTrophy must be set at this point.
            if(advertisingView != null) {
                Glide.with(getContext()).load(R.mipmap.rlytx_lucky_winner).error(R.mipmap.rlytx_lucky_draw_in).placeholder(R.mipmap.rlytx_lucky_draw_in).into(advertisingView);
            }
            if(!BackwardSupportUtil.isNullOrNil(luckTrophy.getTrophyImg())) {
                loadLuckyImage();
            }
            if(mDrawView != null) {
                // Prize line is formatted with the trophy name, or falls back to the fixed
                // no-prize text when the name is null or empty.
                if(BackwardSupportUtil.isNullOrNil(luckTrophy.getTrophyName())) {
                    mDrawView.setText(getString(R.string.rlytx_lucky_winner_prize_none));
                } else {
                    mDrawView.setText(getString(R.string.rlytx_lucky_winner_prize, luckTrophy.getTrophyName()));
                }
            }
        } else {
            // Losing viewer: bundled art, mail field hidden, close control shown, button hidden
            // with its label set back to the stop text, and the prize line cleared.
            if(advertisingView != null) {
                Glide.with(getContext()).load(R.mipmap.rlytx_lucky_not).error(R.mipmap.rlytx_lucky_draw_in).placeholder(R.mipmap.rlytx_lucky_draw_in).into(advertisingView);
            }
            if(mMailLayout != null) {mMailLayout.setVisibility(View.GONE);}
            setCloseViewVisibility(View.VISIBLE);
            if(mStopLucky != null) {
                mStopLucky.setVisibility(View.GONE);
                mStopLucky.setText(R.string.rlytx_lucky_draw_stop);
            }

            setContent(R.string.rlytx_lucky_winner_not_tips);
            if(mDrawView != null) {mDrawView.setText(null);}
        }
    }

    /**
     * A no-op until view, trophy and context all exist. Placeholder and error both use the
     * in-progress art, so a missing or failing image URL still shows that art.
     */
    private void loadLuckyImage() {
        if(advertisingView != null && luckTrophy != null && getContext() != null) {
            Glide.with(getContext()).load(luckTrophy.getTrophyImg()).error(R.mipmap.rlytx_lucky_draw_in).placeholder(R.mipmap.rlytx_lucky_draw_in).into(advertisingView);
        }
    }

    /**
     * Clearing both result flags means a recreated view starts in the in-progress state. Nulling
     * the timer handler means any later startDot shows its view but never ticks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLuckyResult = false;
        isLucky = false;
        if(mDotUpdater != null) {
            mDotUpdater.stopDot();
            mDotUpdater.mTimerHandler = null;
        }
    }

    public interface OnLuckyDrawStopListener {void onLuckyDrawStop(List<LuckTrophyMember> luckTrophyMember);}
    OnLuckyDrawStopListener mOnLuckyDrawStopListener;
    public void setOnLuckyDrawStopListener(OnLuckyDrawStopListener listener) {
        mOnLuckyDrawStopListener = listener;
    }
    /**
     * Cycles a TextView through string resources. Each tick shows mDots[index % length]; with
     * mDot, ticks 0 to 4 show blank, one, two, three, blank. startDot binds the view and starts
     * the timer, and stopDot stops it and unbinds the view.
     */
    public static class DynamicTextWrap {
        public static final String TAG = "RLYuntx.DynamicTextWrap";
        private int delayMillis;
        TextView mView;
        int index = 0;
        int[] mDots;
        /**
         * Each expiry shows the current entry and advances index; the modulo wraps the cycle, and
         * an entry of -1 clears the text instead of setting it.
         */
        ECTimerHandler mTimerHandler = new ECTimerHandler(new ECTimerHandler.CallBack() {
            @Override
            public boolean onTimerExpired() {
                int id = mDots[index % mDots.length];
                if(mView != null) {
                    if(id != -1) {mView.setText(id);
                    } else {mView.setText(null);}
                }
                index++;
                return true;
            }
        }, true);

        /**
         * Null arguments are logged and nothing starts. stopDot runs first so a previously bound
         * view is hidden and unbound before the new one takes over, and index restarts at 0. The
         * interval is fixed at 500 ms.
         */
        void startDot(TextView tv, int[] tvIdList) {
            if(tv == null || tvIdList == null) {
                LogUtil.e(TAG, "textList or tv is null");
                return;
            }
            stopDot();
            index = 0;
            mDots = tvIdList;
            mView = tv;
            mView.setVisibility(View.VISIBLE);
            delayMillis = 500;
            if(mTimerHandler != null) {mTimerHandler.startTimer(delayMillis);}
            LogUtil.d(TAG, "start textview:" + tv);
        }

        /**
         * Can be called repeatedly; once mView is null, only the timer stop and the log run. The
         * bound view is hidden with GONE, not just cleared.
         */
        protected void stopDot() {
            if(mTimerHandler != null) {mTimerHandler.stopTimer();}
            LogUtil.i(TAG, "stop textview: " + mView);
            if(mView != null) {
                mView.setVisibility(View.GONE);
                mView = null;
            }
        }
    }
}
