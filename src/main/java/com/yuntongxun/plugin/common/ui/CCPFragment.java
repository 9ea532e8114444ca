/*
 * Presenter-based fragment built on RongXinFragment. onCreate gets a presenter from getPresenter
 * and attaches this fragment as its view, and onDestroy detaches the presenter and drops it.
 * Subclasses opt into EventBus by overriding useEventBus, which registers in onCreate and
 * unregisters in onDestroy. They can also listen for broadcasts through registerReceiver, whose
 * intents reach handleReceiver. Resume, pause, destroy and key-down calls are forwarded to
 * mBaseActivity.
 */
package com.yuntongxun.plugin.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.presentercore.IBase;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public abstract class CCPFragment<V, T extends BasePresenter<V>> extends RongXinFragment implements IBase<V, T> {
    private CCPFragment<V, T>.InternalReceiver internalReceiver;
    private static final String TAG = "RongXin.CCPFragment";

    protected T mPresenter;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; the
     * dispatchMessage override adds nothing to the default.
     */
    final Handler mSupperHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            // The cast is unchecked because of erasure, so nothing here verifies that this
            // fragment implements V.
            mPresenter.attach((V) this);
        }
        // Skips registration when this fragment is already registered, so a repeated onCreate does
        // not register twice.
        if (!EventBus.getDefault().isRegistered(this) && useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        LogUtil.d(TAG, "onDetach");
        super.onDetach();
        // The receiver may be null or unregistered if registerReceiver never ran, so any exception
        // here is swallowed.
        try {
            RongXinApplicationContext.unregisterReceiver(internalReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBaseActivity.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // Unregisters only when useEventBus returns true, matching the registration in onCreate.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mBaseActivity gets the key first, and a true result stops the Back handling below.
        if (mBaseActivity.onKeyDown(keyCode, event)) {
            return true;
        }
        // Unlike the base class, a handled Back here returns true.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Registers through the application context, and only while attached to an activity; a null
     * array registers nothing. The same receiver object is reused across calls.
     */
    protected final void registerReceiver(String[] actions) {
        if (actions == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        }
        if (getActivity() != null) {
            RongXinApplicationContext.registerReceiver(internalReceiver, intentFilter);
        }
    }


    public Handler getSupperHandler() {
        return mSupperHandler;
    }

    private class InternalReceiver extends BroadcastReceiver {
        InternalReceiver() {
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                handleReceiver(context, intent);
            }
        }
    }


    /**
     * Called for every received broadcast that carries an action; empty by default.
     */
    protected void handleReceiver(Context context, Intent intent) {
    }

    @Override
    public void onResume() {
        // Measures, in milliseconds, the time spent in the super and mBaseActivity resume calls,
        // for the log line.
        long currentTime = System.currentTimeMillis();
        super.onResume();
        mBaseActivity.onResume();
        LogUtil.d(TAG, "MARTIN Activity onResume:" + (System.currentTimeMillis() - currentTime) + " , " + this.getClass().getName());
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        long currentTime = System.currentTimeMillis();
        super.onPause();
        mBaseActivity.onPause();
        LogUtil.d(TAG, "MARTIN Activity onPause:" + (System.currentTimeMillis() - currentTime));
    }

    @Override
    public void onAttach(Context context) {
        LogUtil.d(TAG, "onAttach");
        super.onAttach(context);
    }

    /**
     * Default false; a subclass that returns true is registered and unregistered with EventBus.
     */
    public boolean useEventBus() {
        return false;
    }
}
