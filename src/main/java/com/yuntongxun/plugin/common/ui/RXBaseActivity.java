/*
 * Picks the Resources this activity hands out: the shared ones from RongXinApplicationContext when
 * assets exist and that context has Resources, otherwise the platform's own.
 */
package com.yuntongxun.plugin.common.ui;

import android.content.res.Resources;

import com.yuntongxun.plugin.common.RongXinApplicationContext;

public class RXBaseActivity extends OrientationActivity {

    @Override
    public Resources getResources() {
        Resources resources;
        if (getAssets() == null || RongXinApplicationContext.getResources() == null) {
            resources = super.getResources();
        } else {
            resources = RongXinApplicationContext.getResources();
        }
        return resources;
    }


}
