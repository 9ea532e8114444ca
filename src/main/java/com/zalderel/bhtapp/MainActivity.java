/*
 * Hosts the Cordova web app and bridges native events into it. onCreate checks for updates, loads
 * the Cordova launch URL, registers a connectivity receiver and subscribes to EventBus. It also
 * marks the main page as open; onDestroy undoes each of these. EventBus events drive the rest:
 * ComeShareLink calls the page's shareLinkOpen(), ShareData starts WeChat sharing through
 * ShareUtil, and PermissionCode shows or hides a popup at the top of the screen. On each resume
 * the page's onResume() is called, and a second later ComeShareLink is posted if AppInstance holds
 * open code 200.
 */
package com.zalderel.bhtapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.zalderel.bhtapp.enty.ComeShareLink;
import com.zalderel.bhtapp.enty.PermissionCode;
import com.zalderel.bhtapp.pay.ShareUtil;
import com.zalderel.bhtapp.utils.AppInstance;
import com.zalderel.bhtapp.utils.NetworkStatusUtil;
import com.zalderel.bhtapp.utils.UpdateChecker;
import com.zalderel.bhtapp.utils.Utils;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.live.model.ShareData;
import com.yuntongxun.wbsssdk.core.tools.ECHandlerHelper;

import org.apache.cordova.CordovaActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainActivity.
 */
public class MainActivity extends CordovaActivity {

    private static final String TAG = "MainActivity";
    private PopupWindow mPopupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enable Cordova apps to be started in the background
        Bundle extras = getIntent().getExtras();
        // When Cordova's background-start extra is true, the task goes behind other apps, but the
        // rest of onCreate still runs so the page loads hidden.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }

        UpdateChecker.checkForDialog(this);

        // launchUrl is the Cordova-configured start page; it must be loaded into appView before
        // the javascript calls in onResume and comeShareLink can reach its functions.
        loadUrl(launchUrl);
        setBroadcast();
        // Paired with unregister in onDestroy; without registration none of the @Subscribe methods
        // below receive events.
        EventBus.getDefault().register(this);
        Utils.setMainPageIsOpen(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("TAG", "onNewIntent");
    }

    @Override
    public Intent getIntent() {
        Log.e("TAG", "getIntent: ");
        return super.getIntent();
    }

    /**
     * 注册网络监听的广播
     */
    private void setBroadcast() {
        // 网络监听广播
        IntentFilter intentFilter = new IntentFilter();
        // Three actions are registered, but NetBroadcastReceiver reacts only to
        // CONNECTIVITY_CHANGE, so the two Wi-Fi broadcasts arrive and are ignored.
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Time of the last back press; starting at 0 makes the first press always show the toast,
     * since the current time is far more than 2000 ms past 0.
     */
    private long mClickTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10,000 ms stores that time and toasts; a second press at 11,500
            // is 1,500 ms later, so the activity finishes; at 12,500 it would toast again and
            // store the new time.
            if (currentTime - mClickTime < 2000) {
                finish();
            } else {
                mClickTime = currentTime;
                Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
            }
            // Consuming the back key stops the default handling, which would otherwise finish the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当从后台返回到前台时触发登出
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, so this logs out of the SDK each time the app returns
        // from the background, but only when it is still connected.
        if (SDKCoreHelper.isConnected()) {
            SDKCoreHelper.logout();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs one second after resume on the UI thread so the share-link check happens once the
        // page is showing.
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                int openCode = AppInstance.getInstance().getOpenCode();
                LogUtils.d("=====onResume====" + openCode);
                if (openCode == 200) {
                    // The code is reset before posting, so later resumes do not post ComeShareLink
                    // again until something sets 200 anew.
                    AppInstance.getInstance().setOpenCode(400);
                    //如果打开状态是200，表示分享链接进来了
                    EventBus.getDefault().post(new ComeShareLink());
                }
            }
        }, 1000);
        try {
            // Calls a page-defined onResume() JavaScript function; any exception thrown by the
            // call is only printed.
            appView.loadUrl("javascript:onResume()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭界面时注销事件总线和网络广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Utils.setMainPageIsOpen(false);
        try {
            // networkReceiver is created with the activity, so this is normally true; the catch
            // covers an unregister that fails, such as for a receiver that is not registered.
            if (null != networkReceiver) {
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MAIN delivers on the UI thread, which the WebView call below requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void comeShareLink(ComeShareLink se) {
        try {
            appView.loadUrl("javascript:shareLinkOpen()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享页面
     * @param shareData 分享
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareTo(final ShareData shareData) {

        Log.d("======", "========share url" + shareData.getDestUrl());
        // Sharing starts 500 ms later; the two type checks are independent, and any other type
        // does nothing.
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {

                if (shareData.getType() == ShareData.TYPE_WX_FRIEND) {
                    ShareUtil.shareToWxFriend(MainActivity.this, shareData.getDestUrl(), shareData.getTitle(), shareData.getDes());
                }
                if (shareData.getType() == ShareData.TYPE_WX_TIME_LINE) {
                    ShareUtil.shareToWxTimeLine(MainActivity.this, shareData.getDestUrl(), shareData.getTitle(), shareData.getDes());
                }
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPermissionShowFloatView(PermissionCode code) {
        int showCode = code.getCode();
        Log.d(TAG, "show float view code:" + showCode);
        // Code 0 hides the popup, code 1 shows it with the event's title and content, and any
        // other code is ignored.
        if (showCode == 0) {
            //关闭弹出框
            closeFloatWindow();
        } else if (showCode == 1) {
            //打开弹出框
          showFloatWindow(code.getTitle(),code.getContent());
        }
    }

    /**
     * 弹出框
     */
    private void showFloatWindow(String title,String content) {
        // Dismissing first keeps at most one popup on screen, because mPopupWindow is replaced
        // below and an older one would lose its reference.
        closeFloatWindow();
        View contentView = View.inflate(this, R.layout.layout_permission_float_window, null);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）

        //第一个参数0.9 跟第二个参数0.15 修改widght 跟height地 数值
        mPopupWindow = new PopupWindow(contentView,(int)(width*0.9),(int)(height*0.15));
        mPopupWindow.setTouchable(true);
        // A focusable popup takes key events such as back; with the background drawable set it can
        // also be dismissed by touches outside it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText(content);



        // 设置好参数之后再show
        mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.TOP, 10, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 关闭弹出框
     */
    private void closeFloatWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    //网路监听
    public NetBroadcastReceiver networkReceiver = new NetBroadcastReceiver();

    public class NetBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Only a connectivity change with no network shows the toast; regaining the network
            // shows nothing.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (!NetworkStatusUtil.isNetworkConnected(context)) {
                    Toast.makeText(MainActivity.this, "网络有问题", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
