/*
 * Shows a full-screen, non-cancelable dialog with a prize wheel drawn from a locally cached image,
 * a rule panel, a remaining-chances counter and a marquee of the activity requirement. Start
 * checks the activity end time and the remaining chances, then asks the server for a draw result.
 * On success the wheel starts, and three seconds later the stored result is handed to it to stop
 * on. Its stop callback shows a success or failure dialog and reloads activity info. The isRolling
 * flag links these steps, blocking close and start from the draw request until a path that clears
 * it runs.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLActivityInfo;
import com.yuntongxun.plugin.live.model.RLActivityPrize;
import com.yuntongxun.plugin.live.ui.dialog.RLPanFailedDialog;
import com.yuntongxun.plugin.live.ui.dialog.RLPanSuccDialog;
import com.yuntongxun.plugin.live.util.SvgaUtil;
import com.yuntongxun.plugin.live.widget.lucky.NewLuckPan;
import com.yuntongxun.plugin.live.widget.marquee.MarqueeTextView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 抽奖轮盘页面
 */
public class LuckyPanWindow extends DialogFragment {
    private static final String TAG = ".LuckyPanWindow";
    private NewLuckPan luckView;
    private TextView tvPanRule;
    private RelativeLayout reRuleContainer;
    private ImageView ivRuleColse;
    private ImageView ivClose;
    private ImageView ivStart;
    private TextView tvTimes;
    private TextView tvIntro;
    private RLActivityInfo rlActivityInfo;   //抽奖信息
    private RLActivityPrize rLActivityPrize; //抽奖结果
    private final String activityTurntableImg; //抽奖轮盘图片
    private MarqueeTextView tvMarqueee; //跑马灯
    /**
     * Blocks close and start while the wheel spins. Set when the draw request is sent. Cleared when
     * the draw yields no spin, when the pan stops with no prize, when activity info arrives, or when
     * fetching it fails.
     */
    private AtomicBoolean isRolling = new AtomicBoolean(false);

    /**
     * Info may be null, in which case the rules, counter and marquee are filled only when loadInfo
     * returns. The image key must resolve to a file already cached by SvgaUtil.
     */
    public LuckyPanWindow(RLActivityInfo rlActivityInfo, String activityTurntableImg) {
        this.activityTurntableImg = activityTurntableImg;
        this.rlActivityInfo = rlActivityInfo;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i(TAG, "LuckyPanWindow onCreateView");
        // Back presses and outside taps do not dismiss, so the close icon is the only exit, and it
        // is ignored while rolling.
        setCancelable(false);
        View root = inflater.inflate(R.layout.yrtx_lucky_pan_fragment, container, false);
        ivClose = root.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRolling.get()) return;
                dismiss();
            }
        });
        tvPanRule = root.findViewById(R.id.tv_pan_rule);
        tvPanRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleDialog();
            }
        });
        reRuleContainer = root.findViewById(R.id.re_rule_container);
        // The empty click handler makes the rule panel consume taps, so touches on it do not reach
        // the wheel or buttons underneath.
        reRuleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivRuleColse = root.findViewById(R.id.iv_rule_close);
        ivRuleColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the rules brings back the marquee that showRuleDialog hid and stopped.
                if(tvMarqueee != null){
                    tvMarqueee.setVisibility(View.VISIBLE);
                    tvMarqueee.startScroll();
                }
                reRuleContainer.setVisibility(View.GONE);
            }
        });
        tvTimes = root.findViewById(R.id.tv_pan_times);
        tvIntro = root.findViewById(R.id.tv_intro);
        // Lets long rule text scroll inside its TextView instead of being cut off.
        tvIntro.setMovementMethod(new ScrollingMovementMethod());
        luckView = root.findViewById(R.id.luck_view);
        //加载转盘
        if(!SvgaUtil.isSvgaFileExists(getContext(),activityTurntableImg)) { //本地缓存不存在
            dismiss();
            return root;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(SvgaUtil.getFileByUrlPath(getContext(),activityTurntableImg));
        luckView.loadPanBitmap(bitmap);
        luckView.loadData(NewLuckPan.initData());
        luckView.setLuckViewListener(new NewLuckPan.LuckViewListener() {
            @Override
            public void onStart() {
                isRolling.set(true);
                luckView.postDelayed(new Runnable() { //延时3秒后把抽奖结果交给转盘停止
                    @Override
                    public void run() {
                        luckView.stopAngle(rLActivityPrize);
                    }
                },3000);
            }
            @Override
            public void onStop(RLActivityPrize prize) {
                // With a prize the flag stays set until loadInfo, called from showLuckyResult,
                // clears it; with no prize it is cleared here.
                if(prize != null){
                    showLuckyResult(prize);
                }else{
                    isRolling.set(false);
                }
            }
        });

        ivStart = root.findViewById(R.id.iv_pan_start);
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRolling.get()) return;
                if(rlActivityInfo !=null){
                    //如果结束时间不晚于当前时间，提示时间已过
                    if(rlActivityInfo.getActivity_endtime()<=System.currentTimeMillis()/1000){
                        ToastUtil.show("抽奖时间已过，期待下次参与。");
                        return;
                    }
                    if(rlActivityInfo.getHit_count() <=0){
                        ToastUtil.show("暂无抽奖机会");
                        return;
                    }
                }
                // With null info the checks above are skipped, and startLotteryDraw itself returns
                // without doing anything.
                startLotteryDraw();
            }
        });

        tvMarqueee = root.findViewById(R.id.tv_lucky_marquee);
        if(rlActivityInfo != null){
            initMarquee(rlActivityInfo.getActivity_requirement());
            setInfo(rlActivityInfo);
        }
        return root;
    }

    /**
     * 向服务器请求抽奖结果
     */
    private void startLotteryDraw(){
        // Repeats the chance check, then sets the flag before the request so taps made while it is
        // in flight are ignored.
        if(rlActivityInfo == null) return;
        if(rlActivityInfo.getHit_count() <=0) return;
        isRolling.set(true);
        RLLiveHelper.getInstance().lotteryDraw(rlActivityInfo.getActivity_id(), new RLLiveHelper.OnResponseListener<RLActivityPrize>() {
            @Override
            public void onRequestResult(RLActivityPrize luckyPrize) {
                // A null prize or a missing wheel stops here. No spin starts and isRolling is
                // cleared.
                if(luckyPrize == null || luckView == null) {
                    isRolling.set(false);
                    return;
                }
                // Stored before the wheel starts so the delayed stopAngle in onStart has the
                // result.
                rLActivityPrize = luckyPrize;
                luckView.startRolling();
            }

            @Override
            public boolean onRequestFailure(int errCode, String errorMsg) {
                //要显示服务返回的错误原因
                isRolling.set(false);
                // The flag was cleared just above, so the user can retry after reading the
                // server's error message.
                ToastUtil.show(errorMsg);
                return false;
            }
        });
    }

    /**
     * 显示轮盘规则 dialog
     */
    private void showRuleDialog(){
        // The marquee is hidden and stopped while the rule panel covers the wheel area.
        if(tvMarqueee != null){
            tvMarqueee.setVisibility(View.GONE);
            tvMarqueee.stopScroll();
        }
        reRuleContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 显示抽奖结果
     */
    private void showLuckyResult(RLActivityPrize luckyPrize){
        LogUtil.d("=====showLuckyResult:"+luckyPrize.toString());
        Dialog dialog;
        // A nonzero code means a prize was hit and its score is shown; zero shows the failure
        // dialog. Both result dialogs ignore back presses and outside taps.
        if(luckyPrize.getCode() != 0){ //代表存在奖项
            dialog = new RLPanSuccDialog(getContext(), R.style.luck_custom_dialog2,luckyPrize.getScore());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else{  //转盘未命中任何奖项
            dialog = new RLPanFailedDialog(getContext(), R.style.luck_custom_dialog2);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        // Refreshes the remaining chances and, when the result arrives, clears isRolling so
        // another draw can start.
        loadInfo(); //抽完奖重新拉取抽奖信息
    }
    /**
     * 设置活动等信息
     */
    private void setInfo(RLActivityInfo rlActivityInfo) {
        // Needs the views bound in onCreateView; the counter shows the remaining chance count
        // inside a fixed prefix and suffix.
        tvIntro.setText(rlActivityInfo.getActivity_rule());
        tvTimes.setText("剩余"+rlActivityInfo.getHit_count()+"次");
    }

    /**
     * 初始化跑马灯
     */
    private void initMarquee(String text) {
        // Replacing the text and restarting the scroll lets refreshed info update a marquee that
        // is already running.
        if(tvMarqueee == null) return;
        tvMarqueee.setText(text);
        tvMarqueee.startScroll();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog takes its window look from a custom style rather than the default dialog
        // theme.
        return new Dialog(getActivity(), R.style.luck_custom_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the dialog also refetches activity info.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        loadInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The marquee scroll follows the fragment's resume and pause so it does not keep animating
        // off screen.
        if(tvMarqueee != null){
            tvMarqueee.startScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(tvMarqueee != null){
            tvMarqueee.stopScroll();
        }
    }

    @Override
    public void onDismiss( DialogInterface dialog) { //关闭弹框的回调
        super.onDismiss(dialog);
        if(tvMarqueee != null){
            tvMarqueee.stopScroll();
        }
        LogUtil.d(TAG,"onDismiss");
    }

    /**
     * 重置页面状态
     */
    private void setActivityInfo(RLActivityInfo info){
        // Clears isRolling and reads info directly, so a successful response must carry an object;
        // the counter, rules and marquee all switch to the new info.
        isRolling.set(false);
        rlActivityInfo = info;
        setInfo(info);
        //更新跑马灯
        initMarquee(info.getActivity_requirement());
    }

    /**
     * 拉取抽奖信息
     */
    private void loadInfo() {
        // Called from onStart and after every draw result; a failure only clears isRolling and
        // keeps the info already shown.
        RLLiveHelper.getInstance().getActivityInfo(new RLLiveHelper.OnResponseListener<RLActivityInfo>() {
            @Override
            public void onRequestResult(RLActivityInfo info) {
                setActivityInfo(info);
            }

            @Override
            public boolean onRequestFailure(int errCode, String errorMsg) {
                isRolling.set(false);
                return false;
            }
        });
    }

}
