package com.yuntongxun.plugin.common.ui;

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;

/**
 * The conference's name for {@link SuperPresenterActivity}.
 */
public abstract class YHCSuperPresenterActivity<V, T extends BasePresenter<V>> extends SuperPresenterActivity<V, T> {
}
