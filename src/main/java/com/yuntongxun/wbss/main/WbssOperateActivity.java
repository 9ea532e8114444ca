/*
 * Hosts the whiteboard display screen. onCreate inflates the layout, sets up the toolbar and
 * queues a TYPE_DISPLAY_SHOW message on its own handler. When that message is handled, a new
 * WbssDisplayFragment is built with this activity passed to its constructor and swapped into the
 * content frame. The toolbar's up arrow and the "less" menu item are forwarded to that fragment,
 * and onDestroy also calls its backBtnPressed. The RoomIdCallBack methods are empty, so those
 * events change nothing here.
 */
package com.yuntongxun.wbss.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yuntongxun.plugin.common.ui.AppCompatOrientationActivity;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.main.callback.RoomIdCallBack;
import com.yuntongxun.wbss.main.widget.WbssDisplayFragment;

import java.lang.ref.WeakReference;

public class WbssOperateActivity extends AppCompatOrientationActivity implements RoomIdCallBack {
    private FrameLayout content;
    private Toolbar toolbar;
    /**
     * Message code for showing the whiteboard. It is the only case AsHandler and changeFragment
     * act on.
     */
    public static final int TYPE_DISPLAY_SHOW = 0;
    /**
     * Stays null until the queued message is handled. Each TYPE_DISPLAY_SHOW replaces it with a
     * new instance.
     */
    private WbssDisplayFragment fragment;
    private AsHandler asHandler;
    private static final String TAG="WbssOperateActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbss_operate);
        content = (FrameLayout) findViewById(R.id.content);
        // The handler is created on the main thread, so the message sent next runs only after
        // onCreate returns. The toolbar setup below therefore runs before the fragment is added.
        asHandler = new AsHandler(this);
        asHandler.sendEmptyMessage(TYPE_DISPLAY_SHOW);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    /**
     * Holds the activity through a WeakReference, so once the activity has been collected, later
     * messages are dropped.
     */
    public class AsHandler extends Handler {
        WeakReference<WbssOperateActivity> mActivity;
        public AsHandler(WbssOperateActivity activity) {
            mActivity = new WeakReference<WbssOperateActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WbssOperateActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Any other message code is ignored.
            if (msg.what == TYPE_DISPLAY_SHOW) {//展示白板
                activity.changeFragment(TYPE_DISPLAY_SHOW, msg);
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_topbar_right, menu);
        return true;
    }
    /**
     * The bundle is always empty and the message is never read. For an unknown type, fragment
     * keeps its previous value and is committed again.
     */
    private void changeFragment(int type, Message message) {
        Bundle bundle = new Bundle();
        switch (type){
            case TYPE_DISPLAY_SHOW:
                fragment = null;
                fragment = new WbssDisplayFragment(this);
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace removes whatever fragment is in the content frame and adds this one. Commit
        // applies the change later, not immediately.
        transaction.replace(content.getId(), fragment);
        transaction.commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After forwarding to the fragment, super still runs, and its result is what gets
        // returned.
        if (item.getItemId() == android.R.id.home){
            fragment.backBtnPressed();
        }else if (item.getItemId() == R.id.less){
            fragment.minWinBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // Runs the fragment's back handling during teardown, but only if a fragment was ever
        // created.
        if (fragment!=null)
        fragment.backBtnPressed();
    }

    /**
     * Each callback below is a no-op.
     */
    @Override
    public void onSwitchWbssOperate(boolean b) {

    }

    @Override
    public void switchTopAndBottomState(boolean b) {

    }

    @Override
    public void onCloseRoom() {

    }

    @Override
    public void onDismissRoom() {

    }

    @Override
    public void onExitRoom() {

    }

    @Override
    public void setCreateRoomId(int roomId) {

    }

    @Override
    public void setJoinRoomId(int roomId) {

    }
}
