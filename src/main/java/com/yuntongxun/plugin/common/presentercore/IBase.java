package com.yuntongxun.plugin.common.presentercore;

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;

/**
 * A screen with a presenter.
 */
public interface IBase<V, T extends BasePresenter<V>> {

    /** The screen's presenter, or null when it has none. */
    T getPresenter();
}
