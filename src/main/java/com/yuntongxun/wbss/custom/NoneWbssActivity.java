/*
 * Shows a whiteboard through NewWbssShowFragment and ties it to the CustomWbssManager session.
 * onCreate registers the activity with the manager and posts a message whose handler puts the
 * fragment into the content frame. Room ids come back through the RoomIdCallBack methods and are
 * stored in the manager, and a newly created room also triggers invites. Closing or pausing the
 * screen releases the session, and a pause also leaves the room when one is set.
 */
package com.yuntongxun.wbss.custom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.yuntongxun.plugin.common.ui.ECSuperActivity;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.main.callback.RoomIdCallBack;
import com.yuntongxun.wbss.main.widget.NewWbssShowFragment;

import java.lang.ref.WeakReference;

public class NoneWbssActivity extends ECSuperActivity implements RoomIdCallBack {
    private NewWbssShowFragment fragment;
    private FrameLayout content;

    public static final int TYPE_DISPLAY_SHOW = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The fragment is added from a handler message rather than inline, so the transaction runs
        // on a later pass of this thread's message loop.
        AsHandler mHandler = new AsHandler(NoneWbssActivity.this);
        mHandler.sendEmptyMessage(TYPE_DISPLAY_SHOW);
        CustomWbssManager.getInstance().addWbssActivity(NoneWbssActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wbss_main;
    }

    private void initView(){
        setActionBarTitle(R.string.wbss_name);
        setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // release resets the session and finishes every registered activity, this one
                // included.
                CustomWbssManager.getInstance().release();
                finish();
            }
        });
        content = (FrameLayout) findViewById(R.id.content);
    }

    @Override
    public void setJoinRoomId(int roomId) {
        // Stores the id that the fragment reports and sets the share state to 1.
        CustomWbssManager.getInstance().setRoomId(roomId);
        CustomWbssManager.getInstance().setCurrentShareState(1);
    }

    @Override
    public void onExitRoom() {

    }

    @Override
    public void onSwitchWbssOperate(boolean initiative) {

    }

    @Override
    public void onDismissRoom() {

    }

    @Override
    public void switchTopAndBottomState(boolean is_show) {

    }

    @Override
    public void onCloseRoom() {

    }

    @Override
    public void setCreateRoomId(int roomId) {
        // Stores the id the same way a join does, then invites with type 0 (WBSS_SHOWMSG) and
        // canInvite true. The id has to be stored first, because without it no card is built.
        setJoinRoomId(roomId);
        // 创建后会议室能否邀请其他参会人员
        CustomWbssManager.getInstance().startInviteMember(0, true);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onPause(){
        // Because -1 means no room, leaveRoom and release run only when a room is active; the
        // screen finishes on every pause.
        if (CustomWbssManager.getInstance().getRoomId() != -1) {
            FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), null);
            CustomWbssManager.getInstance().release();
        }
        finish();
        super.onPause();
    }

    public class AsHandler extends Handler {
        WeakReference<NoneWbssActivity> mActivity;

        public AsHandler(NoneWbssActivity activity) {
            mActivity = new WeakReference<NoneWbssActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the activity has already been collected.
            final NoneWbssActivity theActivity = mActivity.get();
            if (theActivity == null) {
                return;
            }

            switch (msg.what) {
                case TYPE_DISPLAY_SHOW:
                    theActivity.changeFragment(TYPE_DISPLAY_SHOW, msg);
                    break;
            }
        }
    }

    /**
     * Always creates a fresh fragment with an empty bundle and replaces whatever the content frame
     * held.
     */
    private void changeFragment(int tag, Message msg) {
        Bundle b = new Bundle();
        switch (tag) {
            case TYPE_DISPLAY_SHOW:
                fragment = null;
                fragment = new NewWbssShowFragment(this);
                fragment.setArguments(b);
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(content.getId(), fragment);
        transaction.commit();
    }

}
