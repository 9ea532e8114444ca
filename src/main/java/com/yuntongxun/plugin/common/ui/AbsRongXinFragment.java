/*
 * Base fragment that runs either as the whole content of an activity or as one entry in its back
 * stack, and isFinish chooses the mode. In activity mode, the value getters read the host Intent
 * when no arguments were set, setResultCancel sets the activity result and finish closes the
 * activity. In back-stack mode they read the arguments and finish pops the back stack. Between
 * onAttach and onDetach a broadcast receiver is registered on the host activity for connectivity
 * changes plus any actions from getReceiverAction, and dispatchBroadcast routes each intent to
 * onNetWorkConnected or onHandleReceiver. Most activity helpers do nothing when the fragment has
 * no host.
 */
package com.yuntongxun.plugin.common.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.tools.DoubleTapFilter;
import com.yuntongxun.plugin.live.common.R;

public abstract class AbsRongXinFragment extends Fragment {

    public static final String TAG = "AbsRongXinFragment";

    /**
     * Created lazily on the first connectivity broadcast, then reused for every later one.
     */
    protected ConnectivityManager mConnectivityManager;
    private InternalReceiver internalReceiver;
    /**
     * Only onDestroy sets this and nothing clears it, so isShowing stays false for the rest of
     * this instance's life.
     */
    public boolean isDestroy = false;
    //为 true 时 finish() 关闭所在 Activity，否则弹出回退栈
    public boolean isFinish = false;
    /**
     * Cached host, filled by onCreate, onAttach or getFragmentActivity and cleared in onDetach, so
     * after detach each call asks getActivity again.
     */
    private FragmentActivity mActivity;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AbsRongXinFragment() {
    }

    public AbsRongXinFragment(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public void markFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public SharedPreferences getSharedPreferences(String name, int model) {
        return getFragmentActivity().getSharedPreferences(name, model);
    }

    /**
     * Returns -1 when the key is absent. Example: with isFinish true and no arguments, the long
     * extra of the host Intent is read; when arguments exist they win, even in activity mode.
     */
    public long getValue(String key) {
        long out = -1;
        if (isFinish && super.getArguments() == null) {
            out = getFragmentActivity().getIntent().getLongExtra(key, out);
        } else if (getArguments() != null) {
            out = super.getArguments().getLong(key, out);
        }
        return out;
    }

    public Boolean getBooleanValue(String key, boolean defaultValue) {
        // Picks its source the same way as getValue, but returns defaultValue when neither source
        // exists.
        if (isFinish && super.getArguments() == null) {
            return getFragmentActivity().getIntent().getBooleanExtra(key, defaultValue);
        }
        return super.getArguments() != null ? super.getArguments().getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * Has an effect only in activity mode; in back-stack mode the host's result is left untouched.
     */
    public void setResultCancel() {
        if (isFinish) {
            getFragmentActivity().setResult(Activity.RESULT_CANCELED);
        }
    }

    /**
     * Searches the fragment's own view first. If the id is not there, or the view is not created
     * yet, it searches the host activity's views, so an id present in both resolves to the
     * fragment's view.
     */
    public final View findViewById(int id) {
        View value = null;
        View view = super.getView();
        if (view != null) {
            value = view.findViewById(id);
        }
        return value == null ? getFragmentActivity().findViewById(id) : value;
    }

    public int getIntExtra(String key, int defaultValue) {
        int out = defaultValue;
        // Unlike getValue, this also checks that a host exists before reading its Intent.
        if (isFinish && super.getArguments() == null && getFragmentActivity() != null) {
            out = getFragmentActivity().getIntent().getIntExtra(key, out);
        } else if (super.getArguments() != null) {
            out = super.getArguments().getInt(key, defaultValue);
        }
        return out;
    }

    /**
     * The order differs from the other getters: in activity mode the Intent is read first even
     * when arguments exist, and the arguments are used only when that read yields null.
     */
    public String getStringExtra(String key) {
        String out = null;
        if (isFinish && getFragmentActivity() != null) {
            out = getFragmentActivity().getIntent().getStringExtra(key);
        }
        return out == null && super.getArguments() != null ? super.getArguments().getString(key) : out;
    }

    public final WindowManager getWindowManager() {
        return getFragmentActivity() != null ? getFragmentActivity().getWindowManager() : null;
    }

    /**
     * Reports true when there is no host, so callers treat a detached fragment as closing.
     */
    public boolean isFinishing() {
        return getFragmentActivity() == null || getFragmentActivity().isFinishing();
    }

    public final boolean isShowing() {
        return !isDestroy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    /**
     * Fills the cache from getActivity on demand, and may still return null when the fragment is
     * not attached.
     */
    public FragmentActivity getFragmentActivity() {
        if (mActivity == null) {
            mActivity = super.getActivity();
        }
        return mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The filter always holds CONNECTIVITY_ACTION; subclass actions are added to it, and a
        // null array adds none.
        String[] actions = getReceiverAction();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (actions != null) {
            for (String action : actions) {
                intentFilter.addAction(action);
            }
        }
        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        }
        // Registration goes through the host activity, so onDetach must unregister from that same
        // object before mActivity is cleared.
        mActivity = getFragmentActivity();
        if (mActivity != null) {
            mActivity.registerReceiver(internalReceiver, intentFilter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters before dropping the reference; clearing mActivity first would leave the
        // registration in place.
        if (mActivity != null) {
            mActivity.unregisterReceiver(internalReceiver);
        }
        mActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    /** A handler on the main thread, for work posted from this screen. */
    public Handler getHandler() {
        return mHandler;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Back on key-down closes through finish, and Menu on key-up is forwarded to onKeyUp. Every
     * other case, including a handled Back, returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getAction() == KeyEvent.ACTION_UP) {
            return onKeyUp(keyCode, event);
        }
        return false;
    }

    /**
     * Hook that dispatchBroadcast calls with the NetworkInfo type when the active network is
     * connected; empty here.
     */
    public void onNetWorkConnected(int networkType) {
    }

    public void openContextMenu(View v) {
        if (getFragmentActivity() != null) {
            getFragmentActivity().openContextMenu(v);
        }
    }

    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (getFragmentActivity() != null) {
            getFragmentActivity().overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Requires a host, but the intent is sent through RongXinApplicationContext rather than
     * through the activity.
     */
    public void sendBroadcast(Intent intent) {
        if (getFragmentActivity() != null) {
            RongXinApplicationContext.sendBroadcast(intent);
        }
    }

    public void setRequestedOrientation(int requestedOrientation) {
        if (getFragmentActivity() != null) {
            getFragmentActivity().setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Without a host the intent starts from the application context. With one it goes through
        // startActivityFromFragment with request code -1, so no result comes back to this
        // fragment.
        FragmentActivity activity = getFragmentActivity();
        if (activity == null) {
            RongXinApplicationContext.getContext().startActivity(intent);
        } else {
            activity.startActivityFromFragment(this, intent, -1);
        }
    }

    /**
     * With isFinish, drops the host class name from DoubleTapFilter and closes the activity.
     * Otherwise pops the back stack of the activity's getSupportFragmentManager().
     */
    public void finish() {
        if (isFinish) {
            if (getActivity() != null) {
                DoubleTapFilter.remove(getActivity().getClass().getName());
                getActivity().finish();
            }
        } else {
            if (getFragmentActivity() != null) {
                getFragmentActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    public void showPostingDialog(int id) {
        showPostingDialog(getString(id));
    }

    public void showPostingDialog() {
        showPostingDialog(R.string.loading_press);
    }

    /**
     * Shows nothing unless the host is a non-finishing AbsRongXinActivity; the other two overloads
     * resolve a string resource, by default R.string.loading_press, and end up here.
     */
    public void showPostingDialog(String msg) {
        FragmentActivity activity = getFragmentActivity();
        if (activity != null && !activity.isFinishing()
                && activity instanceof AbsRongXinActivity) {
            ((AbsRongXinActivity) activity).showPostingDialog(msg);
        }
    }

    public void dismissDialog() {
        FragmentActivity activity = getFragmentActivity();
        if (activity != null && !activity.isFinishing()
                && activity instanceof AbsRongXinActivity) {
            ((AbsRongXinActivity) activity).dismissDialog();
        }
    }

    /**
     * Returns null when there is no host, when the host is finishing, or when the host is another
     * activity type.
     */
    public AbsRongXinActivity getAbsRongXinActivity() {
        FragmentActivity activity = getFragmentActivity();
        if (activity != null && !activity.isFinishing()
                && activity instanceof AbsRongXinActivity) {
            return ((AbsRongXinActivity) activity);
        }
        return null;
    }

    /**
     * Subclasses return extra broadcast actions to listen for. This is read only in onAttach, so a
     * change takes effect at the next attach.
     */
    protected String[] getReceiverAction() {
        return null;
    }

    protected void onHandleReceiver(Context context, Intent intent) {
    }

    private class InternalReceiver extends BroadcastReceiver {
        InternalReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Intents without an action are dropped before dispatch.
            if (intent != null && intent.getAction() != null) {
                dispatchBroadcast(context, intent);
            }
        }
    }

    private void dispatchBroadcast(Context context, Intent intent) {
        if (intent == null) return;
        // Connectivity events go only to onNetWorkConnected, never to onHandleReceiver, and are
        // reported only when an active network exists and is connected; a lost connection triggers
        // no callback.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            final NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                LogUtil.i(TAG, "networkInfo:" + networkInfo.toString());
                if (networkInfo.isConnected()) {
                    onNetWorkConnected(networkInfo.getType());
                }
            }
        } else {
            onHandleReceiver(context, intent);
        }
    }
}
