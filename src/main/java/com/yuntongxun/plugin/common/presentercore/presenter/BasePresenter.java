package com.yuntongxun.plugin.common.presentercore.presenter;

/**
 * The presenter of a screen; it holds the screen's view while the screen lives.
 *
 * @param <V> the view interface the screen implements
 */
public abstract class BasePresenter<V> {

    protected V mView;

    /** Attaches the screen, which implements the presenter's view interface. */
    @SuppressWarnings("unchecked")
    public void attach(Object view) {
        mView = (V) view;
    }

    public void detachView() {
        mView = null;
    }
}
