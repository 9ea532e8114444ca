/*
 * MVP activity base. onCreate takes the presenter from getPresenter and attaches this activity to
 * it, and onDestroy detaches it and clears the field, so mPresenter is set only between those
 * calls and only when a presenter was supplied. Broadcasts handled by the parent are then passed
 * to the handleReceiver hook.
 */
package com.yuntongxun.plugin.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.yuntongxun.plugin.common.presentercore.IBase;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;

/**
 * 主展示页面基于MVP模式实现
 */
public abstract class SuperPresenterActivity<V, T extends BasePresenter<V>>
        extends RongXinCompatActivity implements IBase<V , T> {

    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter  = getPresenter();
        if(mPresenter != null) {
            // A null presenter is allowed; the activity then runs without one, and onDestroy skips
            // detaching.
            mPresenter.attach(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    protected boolean onStartAction() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    protected void handleReceiver(Context context, Intent intent) { };

    @Override
    public void onHandleReceiver(Context context, Intent intent) {
        super.onHandleReceiver(context, intent);
        // The parent's handling runs first, then the subclass hook.
        handleReceiver(context, intent);
    }
}
