package com.yuntongxun.plugin.live.widget.gifview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows sent gifts as rows on the gift wall: a gift from the same sender while its row shows adds
 * to that row's combo, others get a row of their own (at most as many as the wall has lines, the
 * rest wait in the wall's queue). A row leaves after three seconds without a new combo.
 */
public class LiveGiftControl {

    private static final long SHOW_MILLIS = 3000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GiftFrameLayout> rows = new ArrayList<>();
    private GiftWallLayout wall;
    private ILiveGifAnim anim;
    private boolean hideMode;

    public LiveGiftControl(Context context) {
        this.context = context;
    }

    public LiveGiftControl setGiftLayout(GiftWallLayout wall, int maxLine) {
        this.wall = wall;
        if (wall != null) {
            wall.setMaxLine(maxLine);
        }
        return this;
    }

    /** In hide mode gifts are counted but no rows are shown. */
    public LiveGiftControl setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
        return this;
    }

    public LiveGiftControl setCustormAnim(ILiveGifAnim anim) {
        this.anim = anim;
        return this;
    }

    public void loadGift(GiftModel gift) {
        if (gift == null || wall == null || hideMode) {
            return;
        }
        for (GiftFrameLayout row : rows) {
            if (row.isSameGift(gift)) {
                row.addCombo(gift.getHitCombo());
                if (anim != null) {
                    anim.comboAnim(row, row.getComboView(), false).start();
                }
                scheduleEnd(row);
                return;
            }
        }
        GiftFrameLayout row = new GiftFrameLayout(context);
        row.setGift(gift);
        rows.add(row);
        wall.addGiftView(row);
        if (anim != null) {
            anim.startAnim(row, row.getComboView()).start();
        }
        scheduleEnd(row);
    }

    private void scheduleEnd(final GiftFrameLayout row) {
        handler.removeCallbacksAndMessages(row);
        handler.postAtTime(() -> end(row), row, android.os.SystemClock.uptimeMillis() + SHOW_MILLIS);
    }

    private void end(final GiftFrameLayout row) {
        if (anim == null) {
            remove(row);
            return;
        }
        rows.remove(row);
        AnimatorSet set = anim.endAnim(row, row.getComboView());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove(row);
            }
        });
        set.start();
    }

    private void remove(GiftFrameLayout row) {
        rows.remove(row);
        if (wall != null) {
            wall.removeGiftChildView(row);
            wall.show();
        }
    }

    public void cleanAll() {
        handler.removeCallbacksAndMessages(null);
        for (GiftFrameLayout row : new ArrayList<>(rows)) {
            remove(row);
        }
    }
}
