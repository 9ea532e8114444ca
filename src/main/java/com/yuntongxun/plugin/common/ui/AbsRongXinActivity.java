/*
 * Base activity for the plugin's screens. onCreate gives the screen an 800 ms launch mark in
 * DoubleTapFilter and registers it with AppManager. It also registers three broadcast receivers
 * and, if the subclass opts in, EventBus; onDestroy undoes each of these. Swipe-back runs through
 * initSwipeLayout, which wraps the content in a SwipeBackLayout. onPause and onResume push and pop
 * the screen with SwipeActivityManager, so onScrollParent and notifySettle can shift its content
 * while a screen above is being swiped. The start-activity overrides consult
 * onPreStartActivityAction to drop repeated launches. The progress-dialog overloads all share one
 * dialog field and one cancelable flag.
 */
package com.yuntongxun.plugin.common.ui;

import android.app.Fragment;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.booter.CCPReceivers;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.UIUtil;
import com.yuntongxun.plugin.common.common.AnimatorUtils;
import com.yuntongxun.plugin.common.common.AppManager;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.SDKVersionUtils;
import com.yuntongxun.plugin.common.common.SwipTranslucentMethodUtils;
import com.yuntongxun.plugin.common.common.SwipeActivityManager;
import com.yuntongxun.plugin.common.common.dialog.RXProgressDialog;
import com.yuntongxun.plugin.common.common.utils.LanguageSettingUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.SupportSwipeModeUtils;
import com.yuntongxun.plugin.common.common.view.SwipeBackLayout;
import com.yuntongxun.plugin.common.ui.base.RXDialogMgr;
import com.yuntongxun.plugin.common.ui.tools.DoubleTapFilter;
import com.yuntongxun.plugin.live.common.R;

import org.greenrobot.eventbus.EventBus;

public abstract class AbsRongXinActivity extends PermissionActivity
        implements SwipeActivityManager.SwipeListener, SwipeBackLayout.OnSwipeGestureDelegate {
    private static final String TAG = "RongXin.AbsRongXinActivity";
    /**
     * Set true by onDragging and cleared by onSwipeBack and onCancel; only these swipe callbacks
     * write it here.
     */
    public boolean mOnDragging;
    /**
     * Assigned only in onActivityCreate when swipe is supported and stays null otherwise, which is
     * why every use checks for null.
     */
    public SwipeBackLayout mSwipeBackLayout;
    private BlueReceiver blueReceiver;
    protected ConnectivityManager mConnectivityManager;
    private InternalReceiver internalReceiver;
    private CCPReceivers.ConnectionReceiver mConnectionReceiver;
    private WindowAnimation mAnimation = new WindowAnimation();
    /**
     * One progress dialog shared by every showPostingDialog overload; dismissDialog nulls it, so
     * the next show builds a new one.
     */
    private RXProgressDialog mPostingDialog;
    /**
     * When true the dialog is made non-cancelable. The value persists between calls, so
     * showPostingDialog(String) reuses whatever an earlier overload last set.
     */
    private boolean isNotCancleHandle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The class name stays in DoubleTapFilter for 800 ms after creation; finish and onDestroy
        // remove it earlier if the screen closes first.
        if (onDoubleTapEnable()) {
            final String className = getClass().getName();
            DoubleTapFilter.put(className);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    DoubleTapFilter.remove(className);
                }
            }, 800);
        }
        // Only on API 26 exactly and only for translucent or floating windows, the orientation is
        // adjusted before super.onCreate; setRequestedOrientation skips the same case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && UIUtil.isTranslucentOrFloating(this)) {
            final boolean result = UIUtil.fixOrientation(this);
            LogUtil.d("Android 8.0 fix", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        // Unless a subclass returns true, the window is converted back from translucent right
        // away; onActivityCreate reads the same flag to choose a transparent or white window
        // background.
        if (!enableConvertFromTranslucent()) {
            SwipTranslucentMethodUtils.convertActivityFromTranslucent(this);
        }
        String[] actions = getReceiverAction();

        // Filter for the app-wide InternalReceiver: kick-off, share-link interrupt, connectivity
        // and headset changes, plus any subclass actions; a null array from getReceiverAction adds
        // nothing.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SDKCoreHelper.ACTION_KICK_OFF);
        filter.addAction(SDKCoreHelper.ACTION_SHARE_LINK_INTERRUPT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        if (actions != null) {
            for (String action : actions) {
                filter.addAction(action);
            }
        }
        // Receivers are created once and kept in fields so onDestroy unregisters the very
        // instances that were registered.
        if (null == internalReceiver) {
            this.internalReceiver = new InternalReceiver();
        }
         if (null == blueReceiver) {
            this.blueReceiver = new BlueReceiver();
        }
        if (mConnectionReceiver == null) {
            mConnectionReceiver = new CCPReceivers.ConnectionReceiver();
        }

        // InternalReceiver is registered through RongXinApplicationContext and the other two on
        // this activity. Headset and connectivity broadcasts therefore reach two receivers each,
        // and both headset paths only turn the speakerphone off.
        RongXinApplicationContext.registerReceiver(internalReceiver, filter);
        IntentFilter mConnectFilter = new IntentFilter();
        mConnectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectionReceiver, mConnectFilter);

        IntentFilter mBFilter = new IntentFilter();
        mBFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(blueReceiver, mBFilter);



        //将当前activity添加入activity栈
        AppManager.getAppManager().addActivity(this);
        AudioManagerTools.getInstance().getAudioManager();

        // Registers only when the subclass opts in and is not already registered, so EventBus is
        // never asked to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this) && useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    //启动Activity动作执行前调用
    private boolean onPreStartActivityAction(Intent intent) {
        // Returns true to let a launch proceed; an intent without an explicit component, such as
        // an action-only intent, is never blocked.
        boolean result = true;
        ComponentName component = null;
        if (intent != null) {
            component = intent.getComponent();
        }
        //拦截短时间内重复启动同一个Activity
        if (component != null) {
            result = !DoubleTapFilter.isDoubleTap(component.getClassName());
        }
        return result;
    }

    //Activity启动后执行动作
    private void onStartActivityAction(Intent intent) {
    }

    /**
     * Default false: onCreate converts the window from translucent, and a non-swipe window gets a
     * white background; returning true keeps translucency and a transparent background.
     */
    public boolean enableConvertFromTranslucent() {
        return false;
    }

    /**
     * Returns true only when a SwipeBackLayout was installed around the content.
     */
    public final boolean initSwipeLayout() {
        SDKVersionUtils.isGreatThanOrEqualTo(19);
        return onActivityCreate();
    }

    /**
     * 处理Activity创建完毕后的滑动功能设置
     */
    private boolean onActivityCreate() {
        // Moves the decor view's first child into the SwipeBackLayout, which then becomes the
        // decor view's child, so the whole content can be dragged; window and decor backgrounds
        // are cleared so the screen underneath shows while swiping.
        if (isSupperSwipe()) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.swipeback_layout, decorView, false);
            mSwipeBackLayout.init();
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().getDecorView().setBackgroundDrawable(null);

            ViewGroup decorChild = (ViewGroup) decorView.getChildAt(0);
            decorChild.setBackgroundResource(R.color.rlytx_transparent);
            // The child must leave the decor view before being added to the swipe layout, because
            // a view can have only one parent and addView throws otherwise.
            decorView.removeView(decorChild);
            mSwipeBackLayout.addView(decorChild);
            mSwipeBackLayout.setContentView(decorChild);
            decorView.addView(mSwipeBackLayout);
            mSwipeBackLayout.setSwipeGestureDelegate(this);
            return true;
        } else {
            if (enableConvertFromTranslucent()) {
                getWindow().setBackgroundDrawable(new ColorDrawable(0));
            } else {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
            return false;
        }
    }

    /**
     * True only when the global switch in SupportSwipeModeUtils allows swipe and the subclass has
     * not turned it off through isEnableSwipe.
     */
    private boolean isSupperSwipe() {
        return SupportSwipeModeUtils.isEnable() && isEnableSwipe();
    }

    @Override
    public void onDealDecorView() {

    }

    @Override
    public boolean isEnableGesture() {
        return false;
    }

    @Override
    public void finish() {
        // Clearing the launch mark lets the same class be opened again at once; the keyboard is
        // hidden while the focused view still has a window token.
        DoubleTapFilter.remove(getClass().getName());
        hideSoftKeyboard();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        DoubleTapFilter.remove(getClass().getName());
        // super.onDestroy and the unregistering share one try, so a failure such as unregistering
        // an unregistered receiver is only logged, and the AppManager and EventBus cleanup below
        // still runs.
        try {
            super.onDestroy();
            if (mPostingDialog != null && mPostingDialog.isShowing()) {
                mPostingDialog.dismiss();
            }
            RongXinApplicationContext.unregisterReceiver(internalReceiver);
            unregisterReceiver(mConnectionReceiver);
            if (null != blueReceiver) {
                unregisterReceiver(blueReceiver);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getLocalizedMessage());
        }
        // 结束Activity&从堆栈中移除
        AppManager.getAppManager().finishActivity(this);
        // Same opt-in check as in onCreate, so only a screen that registered is unregistered.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showPostingDialog() {
        showPostingDialog(R.string.loading_press);
    }

    /**
     * The resource-id form always makes the dialog non-cancelable.
     */
    public void showPostingDialog(int msgid) {
        showPostingDialog(getString(msgid), true);
    }

    public void showPostingDialog(int msgid, boolean isNotCancleHandle) {
        this.isNotCancleHandle = isNotCancleHandle;
        showPostingDialog(getString(msgid));
    }

    public void showPostingDialog(String msg, boolean isNotCancleHandle) {
        this.isNotCancleHandle = isNotCancleHandle;
        showPostingDialog(msg);
    }

    /**
     * Creates the dialog on first use. If it is not showing, the message and cancelable flag are
     * applied before show; if it is already showing, only the message and flag are updated.
     * Example: with isNotCancleHandle true, setCancelable(false) keeps back from closing it.
     */
    public void showPostingDialog(String msg) {

        // Nothing is shown once the activity is finishing.
        if (isFinishing())
            return;

        if (mPostingDialog == null) {
            initDialog(msg);
        }

        if (mPostingDialog != null && !mPostingDialog.isShowing()) {
            mPostingDialog.setMessage(msg);
            mPostingDialog.setCancelable(!isNotCancleHandle);
            mPostingDialog.show();
        } else {
            if (mPostingDialog != null) {
                mPostingDialog.setMessage(msg);
            }
            mPostingDialog.setCancelable(!isNotCancleHandle);
        }
    }

    public void initDialog(int msgid) {
        initDialog(getResources().getString(msgid));
    }

    /**
     * Builds the dialog only when none exists; an existing one just gets the new message.
     */
    public void initDialog(String msg) {
        if (mPostingDialog == null) {

            mPostingDialog = RXDialogMgr.showProgress(this, msg, null);
        } else {
            mPostingDialog.setMessage(msg);
        }
    }

    /**
     * The field is cleared only when the dialog was showing; a built but hidden dialog is kept for
     * reuse.
     */
    public void dismissDialog() {
        if (mPostingDialog != null && mPostingDialog.isShowing()) {
            mPostingDialog.dismiss();
            mPostingDialog = null;
        }
    }

    /**
     * 重写Activity中按键响应方法
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a swipe-back is in progress the back key is consumed, so the screen is not
        // finished a second time mid-drag; every other key, and every non-swipe case, goes to the
        // default dispatch.
        int keyCode = event.getKeyCode();
        if (isSupperSwipe()) {
            if (keyCode == KeyEvent.KEYCODE_BACK && null != mSwipeBackLayout) {
                if (mSwipeBackLayout.isSwipeBacking()) {
                    LogUtil.d(TAG, "IS SwipeBack ING, ignore KeyBack Event");
                    return true;
                }
                return super.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onPause() {
        LogUtil.d(TAG, "onPause--->" + getClass().getName());
        super.onPause();
        // The gesture is off while paused and is turned back on in onResume.
        if (null != mSwipeBackLayout) {
            mSwipeBackLayout.setEnableGesture(false);
        }
        // The pushed screen is what receives onScrollParent and notifySettle while the screen
        // above it is swiped.
        if (!isFinishing()) {
            //Activity进入onPause可能存在两种情况
            //首先:该Activity未销毁，这种情况下它会界面通常会被覆盖或切换到后台
            //其次:该Activity处于即将销毁阶段，该种情况下它一般操作为finish()方法
            //大多数时候操作时第一种情况需要添加回调，在Activity状态正常进行相应的生命周期管理
            SwipeActivityManager.pushCallback(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves the callback stack and snaps the content back to offset 0 via
        // onScrollParent(1.0f); mScrolling is reset along with re-enabling the gesture.
        SwipeActivityManager.popCallback(this);
        onScrollParent(1.0f);
        if (null != mSwipeBackLayout) {
            mSwipeBackLayout.setEnableGesture(true);
            mSwipeBackLayout.mScrolling = false;
        }

        // While the app is active, the SDK is initialised again whenever it is uninitialised or
        // disconnected, so returning to any screen re-establishes the connection.
        if (AppMgr.isActive()) {
            if (!ECDevice.isInitialized()
                    || !SDKCoreHelper.isConnected()) {
                SDKCoreHelper.init(getApplicationContext());
            }
        }
    }

    /**
     * 根据上层界面滑动比例平移当前界面内容
     */
    @Override
    public void onScrollParent(float scrollPercent) {
        LogUtil.v(TAG, "on swipe " + scrollPercent + " ,duration 240");
        // The decor view's first child, the content, is animated; the decor view itself is used
        // only when it has no children.
        View decorView = getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) decorView;
            if (group.getChildCount() > 0) {
                decorView = group.getChildAt(0);
            }
        }
        // At 1.0 or more the content returns to 0. Below that it moves left by a quarter of its
        // width times the remaining fraction; for example, width 1080 and scrollPercent 0.6 give
        // -1080/4*0.4 = -108 px.
        if (Float.compare(1.0f, scrollPercent) <= 0) {
            AnimatorUtils.startViewAnimation(decorView, 0.0f);
            return;
        }
        AnimatorUtils.startViewAnimation(decorView, decorView.getWidth() * -1.0f / 4.0f * (1.0f - scrollPercent));
    }

    /**
     * 上层界面滑动结束后将当前界面内容归位或停在偏移位置
     */
    @Override
    public void notifySettle(boolean open, int speed) {
        LogUtil.v(TAG, "on settle " + open + ", speed " + speed);
        View decorView = getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) decorView;
            if (group.getChildCount() > 0) {
                decorView = group.getChildAt(0);
            }
        }
        // A positive speed settles in 120 ms; zero or negative takes 240 ms. When open, the
        // content goes to 0; otherwise it stays a quarter width left, in integer math, e.g. 1080
        // gives -270.
        long duration = 120L;
        if (speed <= 0) {
            duration = 240L;
        }
        if (open) {
            AnimatorUtils.updateViewAnimation(decorView, duration, 0.0f, null);
            return;
        }
        AnimatorUtils.updateViewAnimation(decorView, duration, decorView.getWidth() * -1 / 4, null);
    }

    @Override
    public void onSwipeBack() {
        // The guard avoids a second finish when the swipe completes on a screen that is already
        // finishing; the drag flag is cleared either way.
        if (!isFinishing()) {
            hideSoftKeyboard();
            finish();
        }
        mOnDragging = false;
    }

    @Override
    public void onDragging() {
        mOnDragging = true;
    }

    @Override
    public void onCancel() {
        mOnDragging = false;
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // A rejected intent is dropped silently, with no exception and no callback to the caller.
        if (!onPreStartActivityAction(intent)) {
            return;
        }
        super.startActivityFromFragment(fragment, intent, requestCode);
        onStartActivityAction(intent);
    }

    @Override
    public void startActivities(Intent[] intents) {
        // Batch launches skip the double-tap check and pass null to the post-launch hook.
        super.startActivities(intents);
        onStartActivityAction(null);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        onStartActivityAction(null);
    }

    @Override
    public void startActivity(Intent intent) {
        if (!onPreStartActivityAction(intent)) {
            return;
        }
        super.startActivity(intent);
        onStartActivityAction(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // This overload with options launches without the double-tap check used by
        // startActivity(Intent).
        super.startActivity(intent, options);
        onStartActivityAction(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!onPreStartActivityAction(intent)) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
        onStartActivityAction(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Like the options overload of startActivity, this form launches without the double-tap
        // check.
        super.startActivityForResult(intent, requestCode, options);
        onStartActivityAction(intent);
    }

    protected void toggleSoftInput() {
        // Toggles only when a focused view is attached to a window; with nothing focused, nothing
        // happens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View currentView = getCurrentFocus();
            if (currentView != null
                    && currentView.getWindowToken() != null) {
                imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void hideSoftKeyboard() {
        // Hides only for a focused view that still has a window token; otherwise the call is a
        // no-op.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View currentView = getCurrentFocus();
            if (currentView != null
                    && currentView.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
            }
        }
    }

    /**
     * 设置屏幕的亮度 progress 是个百分比值
     */
    public void setWindowBrightness(int progress) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Affects only this window, not the system setting; progress 50 becomes 0.5f and 100
        // becomes 1.0f.
        params.screenBrightness = ((float) progress / 100);
        window.setAttributes(params);
    }

    public int getWindowBrightValue() {
        int brightness = 0;
        ContentResolver contentResolver = getContentResolver();
        try {
            // Reads the system brightness setting and defaults to 255 when it is absent; the
            // result stays 0 only if the lookup throws.
            brightness = Settings.System.getInt(contentResolver, "screen_brightness", 255);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightness;
    }

    public int getStreamMaxVolume() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // All three volume helpers act on STREAM_MUSIC; valid volumes run from 0 to this maximum.
        return am.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
    }

    public int getStreamCurrentVolume() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取系统目前的音量值
    }

    public void setStreamCurrentVolume(int volume) {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 means the volume is changed without showing the system volume UI.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /// --------------------Event Receiver---------------------- //

    protected String[] getReceiverAction() {
        // Subclasses return extra actions for the InternalReceiver filter; those broadcasts end up
        // in onHandleReceiver through dispatchBroadcast.
        return null;
    }

    /** 联网网络状态变化 **/
    public void onNetWorkConnected(int networkType) {

    }


    /**
     * Routes by action: kick-off and share-link go to their handlers, a headset connection turns
     * the speakerphone off, and connectivity notifies onNetWorkConnected. Any other action, i.e.
     * one added through getReceiverAction, goes to onHandleReceiver.
     */
    private void dispatchBroadcast(final Context context, Intent intent) {
        if (null == intent) return;
        LogUtil.v(TAG, "dispatchBroadcast action " + intent.getAction());
        if (SDKCoreHelper.ACTION_KICK_OFF.equals(intent.getAction())) {
            handleKickOffAction(intent);
            return;
        }else if (SDKCoreHelper.ACTION_SHARE_LINK_INTERRUPT.equals(intent.getAction())) {
            comeFromShareLink(intent);
            return;
        }else if(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())){
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
            // Only a connected state with a device extra turns the speakerphone off; disconnection
            // and other states change nothing.
            if(state == BluetoothHeadset.STATE_CONNECTED){
                if(bluetoothDevice == null){
                    return;
                }
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setSpeakerphoneOn(false);
            }
        }else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            // The ConnectivityManager is fetched lazily and cached in the protected field for
            // later broadcasts.
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo networkInfo =
                    mConnectivityManager.getActiveNetworkInfo();
            if(networkInfo != null){
                LogUtil.i(TAG,"networkInfo:"+ networkInfo.toString());
                if(networkInfo.isConnected()){
                    // Subclasses get the NetworkInfo type, for example
                    // ConnectivityManager.TYPE_WIFI, only when an active network reports
                    // connected; the default does nothing.
                    onNetWorkConnected(networkInfo.getType());
                }
            }
            return;
        } else {
            onHandleReceiver(context,intent);
        }
    }
    protected void onHandleReceiver(Context context,Intent intent) {

    }
    public void handleKickOffAction(Intent intent) {
        // Shows a notice that the account has logged in elsewhere; confirming it finishes this
        // screen.
        RXDialogMgr.showDialog(this, "提示", "您的账号已在其他端登陆", 3, 0, false, null, "确认", null, (dialog, which) -> finish());
    }

    public void comeFromShareLink(Intent intent) {
        // The default only logs the "type" extra; subclasses override it to act on the share link.
        String type = intent.getStringExtra("type");
        LogUtil.d(TAG,"======comeFromShareLink=====type:"+type);
    }

    public void handleSunFlowerAction(Intent intent) {
        finish();
    }

    private class InternalReceiver extends BroadcastReceiver {

        public InternalReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped before dispatch, so dispatchBroadcast always
            // sees a non-null action from this path.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            dispatchBroadcast(context, intent);
        }
    }

    private class  BlueReceiver extends  BroadcastReceiver{

        public BlueReceiver(){

        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || intent.getAction() == null){
                return;
            }
            // Same headset handling as dispatchBroadcast, but this receiver is registered on the
            // activity for that single action.
            if(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())){
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                if(state == BluetoothHeadset.STATE_CONNECTED){
                    if(bluetoothDevice == null){
                        return;
                    }
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setSpeakerphoneOn(false);
                }
            }else{
                onHandleReceiver(context,intent);
            }
        }
    }

    /**
     * 记录Activity基础动画效果
     */
    private static class WindowAnimation {

        //Activity 打开入场动画
        static int activityOpenEnterAnimation;
        //Activity打开退出动画
        static int activityOpenExitAnimation;
        //Activity 关闭入场动画
        static int activityCloseEnterAnimation;
        //Activity 关闭退出动画
        static int activityCloseExitAnimation;

        static {

            // Chosen once, when the class loads. Below API 19 with swipe mode on, a new screen
            // pops in over an unchanged one; otherwise screens slide horizontally.
            if (SDKVersionUtils.isSmallerVersion(19)
                    && SupportSwipeModeUtils.isEnable()) {
                activityOpenEnterAnimation = R.anim.pop_in;
                activityOpenExitAnimation = R.anim.anim_not_change;
                activityCloseEnterAnimation = R.anim.anim_not_change;
                activityCloseExitAnimation = R.anim.pop_out;
            } else {
                activityOpenEnterAnimation = R.anim.slide_right_in;
                activityOpenExitAnimation = R.anim.slide_left_out;
                activityCloseEnterAnimation = R.anim.slide_left_in;
                activityCloseExitAnimation = R.anim.slide_right_out;
            }

        }

        /**
         * 默认动画打开入场动画
         */
        int openEnter = activityOpenEnterAnimation;
        /**
         * 默认动画打开出场动画
         */
        int openExit = activityOpenExitAnimation;

        /**
         * 默认动画关闭入场动画
         */
        public int closeEnter = activityCloseEnterAnimation;
        /**
         * 默认动画关闭出场动画
         **/
        public int closeExit = activityCloseExitAnimation;
    }

    /**
     * 绑定按语言设置包装后的上下文
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageSettingUtil.attachBaseContext(newBase));
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same API 26 translucent-window case as in onCreate; the orientation request is ignored
        // instead of reaching the platform.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && UIUtil.isTranslucentOrFloating(this)) {
            LogUtil.d("Android 8.0 fix", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }


    /**
     * 广播发送handle固定action
     */
    public void sendExitConfBroadcastReceiver() {
        // Every receiver in the app registered for this action gets it; nothing here waits for a
        // result.
        Intent exit_intent = new Intent();
        exit_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        exit_intent.setAction("com.yuntongxun.action.intent.ACTION_EXIT_CONFERENCE");
        RongXinApplicationContext.sendBroadcast(exit_intent);
    }

    /**
     * 是否启动单双击拦截
     */
    /** Runs the task on this screen's UI thread (the live screens' view interface asks for it). */
    public void runOnUiThreadInActivity(Runnable runnable) {
        // Runs the task at once if already on the UI thread; otherwise it is posted to it.
        runOnUiThread(runnable);
    }

    protected boolean onDoubleTapEnable() {
        // Default true, so every screen puts its class name into DoubleTapFilter in onCreate;
        // override with false to skip that.
        return true;
    }

    protected boolean isEnableSwipe(){
        // Subclasses return false to turn off swipe-back even when the global switch allows it.
        return true;
    }
    public boolean useEventBus(){
        // onCreate and onDestroy both consult this to register and unregister with EventBus.
        return false;
    }

    protected void showFragment(DialogFragment fragment, String tag){
        // Shows the fragment only with a non-empty tag and only when it is not added, visible or
        // being removed; otherwise onStart is called on it again. Exceptions, such as showing
        // after the state was saved, are only logged.
        if(fragment == null || BackwardSupportUtil.isNullOrNil(tag)){
            return;
        }
        try {
            if(!fragment.isAdded() && !fragment.isVisible() && !fragment.isRemoving()){
                fragment.show(getSupportFragmentManager(), tag);
            }else{
                fragment.onStart();
            }
        }catch (Exception e){
            LogUtil.printErrStackTrace(TAG,e,"getException");
        }
    }

    protected void dismissFragment(DialogFragment fragment){
        // A fragment with no manager has never been attached, so there is nothing to dismiss;
        // dismissAllowingStateLoss still closes it after the state was saved.
        if(fragment == null || fragment.getFragmentManager() == null){
            return;
        }
        fragment.dismissAllowingStateLoss();
    }
    protected void showDialog999(String content,Runnable runnable){
        // Shows a notice with a single acknowledge button; tapping it runs the optional callback
        // first, then dismisses the dialog.
        RXDialogMgr.showDialog(this, "提示", content, 3, 0, null, getString(R.string.rlytx_text_know), null, (dialog, which) -> {
            if(runnable!=null){
                runnable.run();
            }
            if(dialog!=null){
                dialog.dismiss();
            }
        });
    }

    protected void showDialog999(String content) {
        showDialog999(content,null );
    }
}
