package com.yuntongxun.plugin.common.ui;

import android.view.MenuItem;

/**
 * The conference's name for {@link RongXinCompatActivity}.
 */
public abstract class YHCRongXinCompatActivity extends RongXinCompatActivity {

    /** The toolbar's back arrow runs {@code l} in place of the default close. */
    public void setNavigationOnClickListener(MenuItem.OnMenuItemClickListener l) {
        setCloseClickListener(v -> l.onMenuItemClick(null));
    }
}
