/*
 * Static helpers for starting activities with paired transition animations, combining and testing
 * int bit flags, and reading the full display size.
 */
package com.yuntongxun.plugin.live.core;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.yuntongxun.plugin.live.R;

public class RLListUtils {
    public static final String ENTER_ANIMATION = "RLActivity.OverrideEnterAnimation";
    public static final String EXIT_ANIMATION = "RLActivity.OverrideExitAnimation";

    /**
     * When animating, the intent carries enter and exit animation resource ids under the two keys
     * above for the started activity to read. Calling overridePendingTransition right after
     * startActivity sets the opening transition itself.
     */
    public static void doAnimationAction(Activity activity, Class<?> cls, boolean isStartAnimation) {
        Intent intent = new Intent(activity, cls);
        if (isStartAnimation) {
            intent.putExtra(RLListUtils.ENTER_ANIMATION, R.anim.rlytx_fast_faded_in);
            intent.putExtra(RLListUtils.EXIT_ANIMATION, R.anim.push_down_out);
        }
        activity.startActivity(intent);
        if(isStartAnimation){
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.rlytx_fast_faded_out);
        }
    }

    /**
     * Same as above but with a caller-built intent, which gets the extras added in place.
     */
    public static void doAnimationAction(Activity activity, Intent intent, boolean isStartAnimation) {
        if (isStartAnimation) {
            intent.putExtra(RLListUtils.ENTER_ANIMATION, R.anim.rlytx_fast_faded_in);
            intent.putExtra(RLListUtils.EXIT_ANIMATION, R.anim.push_down_out);
        }
        activity.startActivity(intent);
        if(isStartAnimation){
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.rlytx_fast_faded_out);
        }
    }

    /**
     * ORs every extra flag into flag; setFlags(JoinStateCode.JUST_VIDEO, JoinStateCode.JUST_VOICE)
     * gives 0x44.
     */
    public static int setFlags(int flag, int... args) {
        for (int otherflag : args) {
            flag |= otherflag;
        }
        return flag;
    }

    /**
     * True if any bit of t is set, not only when all are: isContain(0x04, 0x44) is true.
     */
    public static boolean isContain(int flag, int t) {
        return (flag & t) != 0;
    }

    /**
     * 获取屏幕高度
     *
     * @param activity
     * @return
     */
    public static int getScreenHeight(Activity activity) {
        // getRealMetrics reports the whole display, including areas taken by system bars.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param activity
     * @return
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }

    public void remove(int from,int to){
    }


}
