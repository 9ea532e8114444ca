package com.yuntongxun.plugin.common.ui;

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;

/**
 * A fragment shown as a tab of the launcher screen.
 */
public abstract class UITabFragment<V, T extends BasePresenter<V>> extends CCPFragment<V, T> {

    /** The tab of this fragment was clicked while it was showing. */
    public abstract void onTabFragmentClick();

    /** The tab's screen is left; it may free what it holds. */
    public abstract void onReleaseTabUI();
}
