/*
 * Abstract activity whose getPresenter returns null, so it runs with no presenter unless a
 * subclass overrides it.
 */
package com.yuntongxun.plugin.common.ui;

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;

public abstract class YHCECSuperActivity extends YHCSuperPresenterActivity {
    @Override
    public BasePresenter getPresenter() {
    return null;
}
}
