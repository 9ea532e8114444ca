/*
 * An activity with no layout of its own, since getLayoutId returns 0.
 */
package com.yuntongxun.plugin.live.ui.live;

import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;

public class LiveClassifyUI extends RongXinCompatActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }
}
