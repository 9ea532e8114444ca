/*
 * Contract for gift animations: start, combo and end phases each return an AnimatorSet for a view
 * in a GiftFrameLayout.
 */
package com.yuntongxun.plugin.live.widget.gifview;

import android.animation.AnimatorSet;
import android.view.View;

public interface ILiveGifAnim {

    public AnimatorSet startAnim(GiftFrameLayout giftFrameLayout, View view);

    public AnimatorSet comboAnim(GiftFrameLayout giftFrameLayout, View view , boolean isCustom);

    public AnimatorSet endAnim(GiftFrameLayout giftFrameLayout, View view);

}
