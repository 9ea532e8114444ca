/*
 * Reuses LiveBrowserUI, reporting onSubmitApplication as its handle name.
 */
package com.yuntongxun.plugin.live.ui.activity;

public class SignUpActivity extends LiveBrowserUI {

    @Override
    public String getHandleName() {
        return "onSubmitApplication";
    }

}
