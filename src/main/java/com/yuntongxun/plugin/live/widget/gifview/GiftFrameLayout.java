/*
 * Builds one gift row in code and keeps its running combo count. The constructor lays out a
 * translucent dark horizontal strip holding the logo, a column with the name above the gift, and
 * the combo text. setGift fills the row from a GiftModel and resets the count, addCombo raises the
 * count, and showCombo writes it as "x" followed by the number. isSameGift compares the stored
 * model with a new one, so a caller can choose between adding to this row and making a new one;
 * until setGift has run it answers false.
 */
package com.yuntongxun.plugin.live.widget.gifview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the gift wall: the sender, what was sent, and the combo count ("x3").
 */
public class GiftFrameLayout extends FrameLayout {

    private final ImageView logoView;
    private final TextView nameView;
    private final TextView giftView;
    private final TextView comboView;
    private GiftModel gift;
    private int combo;

    public GiftFrameLayout(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0x99000000);
        logoView = new ImageView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        giftView = new TextView(context);
        giftView.setTextColor(Color.YELLOW);
        texts.addView(nameView);
        texts.addView(giftView);
        comboView = new TextView(context);
        comboView.setTextColor(Color.YELLOW);
        row.addView(logoView);
        row.addView(texts);
        row.addView(comboView);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setGift(GiftModel gift) {
        this.gift = gift;
        // A model with hitCombo 0 or less still shows x1, and hitCombo 3 shows x3.
        combo = Math.max(1, gift.getHitCombo());
        nameView.setText(gift.getSendUserName());
        giftView.setText(gift.getGiftName());
        // The logo is a drawable resource id and 0 means none; clearing the image stops a logo set
        // by an earlier setGift call from staying on screen.
        if (gift.getLogo() != 0) {
            logoView.setImageResource(gift.getLogo());
        } else {
            logoView.setImageDrawable(null);
        }
        showCombo();
    }

    /** The same sender sent the same gift again: one more on the count. */
    public void addCombo(int count) {
        // Each call adds at least one: from x2, addCombo(0) gives x3 and addCombo(4) gives x6.
        combo += Math.max(1, count);
        showCombo();
    }

    public TextView getComboView() {
        return comboView;
    }

    private void showCombo() {
        comboView.setText("x" + combo);
    }

    /** Whether a new gift continues this row's combo. */
    public boolean isSameGift(GiftModel other) {
        // The sender id, the gift id and the type must all match, and two null ids count as equal;
        // a null model on either side never matches.
        return gift != null && other != null && eq(gift.getSendUserId(), other.getSendUserId())
                && eq(gift.getGiftId(), other.getGiftId()) && gift.getType() == other.getType();
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
