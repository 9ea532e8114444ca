/*
 * Hosts the whiteboard screen. On creation it registers itself with CustomWbssManager and posts a
 * message to its own handler. The handler builds a NewWbssShowFragment, asks FunManager to leave
 * the room id stored in CustomWbssManager, and swaps the fragment into the content frame only
 * inside that leave callback. The room-id callbacks write the id and a share state of 1 back into
 * CustomWbssManager and may start member invitations. Back key presses and the registered
 * broadcast action both call minWinBack on the fragment field that the handler sets.
 */
package com.yuntongxun.wbss.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.ECSuperActivity;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.main.callback.RoomIdCallBack;
import com.yuntongxun.wbss.main.widget.NewWbssShowFragment;
import com.yuntongxun.wbsssdk.ECWBSSError;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;

import java.lang.ref.WeakReference;

public class VoiceVideoWbssActivity extends ECSuperActivity implements RoomIdCallBack {

    public static final int TYPE_DISPLAY_SHOW = 0;
    private NewWbssShowFragment fragment;
    private AsHandler asHandler;
    private FrameLayout content;
    private boolean needNotify = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        // Defaults to true when the intent has no NEED_NOTIFY extra; it gates invitations in
        // setJoinRoomId only.
        needNotify = getIntent().getBooleanExtra("NEED_NOTIFY", true);
        asHandler = new AsHandler(this);
        // Fragment setup is posted rather than run inline, so it happens on a later pass of the
        // main looper, after onCreate returns.
        asHandler.sendEmptyMessage(TYPE_DISPLAY_SHOW);
        CustomWbssManager.getInstance().addWbssActivity(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.wbss_main;
    }

    private void initView() {
        content = (FrameLayout) findViewById(R.id.content);
    }

    @Override
    public void setJoinRoomId(int roomId) {

        // Stores the joined id so the leaveRoom call in changeFragment can use it later;
        // invitations follow only when the launching intent allowed notification.
        CustomWbssManager.getInstance().setRoomId(roomId);
        CustomWbssManager.getInstance().setCurrentShareState(1);
        if (needNotify) {
            CustomWbssManager.getInstance().startInviteMember(1, false);
        }
    }

    @Override
    public void setCreateRoomId(int roomId) {
        // Unlike setJoinRoomId, this does not pass the room id to the manager, and it starts
        // invitations whatever needNotify holds.
        CustomWbssManager.getInstance().setCurrentShareState(1);
        CustomWbssManager.getInstance().startInviteMember(1, false);
    }

    /**
     * Holds the activity weakly so a queued message does not by itself keep it reachable; when the
     * reference has been cleared, the message is dropped.
     */
    public class AsHandler extends Handler {

        WeakReference<VoiceVideoWbssActivity> mActivity;

        public AsHandler(VoiceVideoWbssActivity host) {
            this.mActivity = new WeakReference<VoiceVideoWbssActivity>(host);
        }

        @Override
        public void handleMessage(Message msg) {

            VoiceVideoWbssActivity as = mActivity
                    .get();
            if (as == null) {
                return;
            }

            switch (msg.what) {

                case TYPE_DISPLAY_SHOW:

                    as.changeFragment(TYPE_DISPLAY_SHOW, msg);
                    break;
            }
        }
    }

    private void changeFragment(int type, Message msg) {

        Bundle b = new Bundle();

        switch (type) {
            case TYPE_DISPLAY_SHOW:
                // Each call makes a new fragment with an empty argument bundle and overwrites the
                // previous reference.
                fragment = null;
                fragment = new NewWbssShowFragment(this);
                fragment.setArguments(b);
                break;
        }

        // 先离开当前房间，再显示白板页面
        FunManager.leaveRoom(CustomWbssManager.getInstance().getRoomId(), new ECWBSSRoomManager.OnLeaveRoomListener() {
            @Override
            public void onLeaveRoom(ECWBSSError ecwbssError, ECWBSSRoom room) {

                // FunManager.leaveRoom returns without calling this listener when the stored id is
                // zero or negative, so in that case no fragment is attached to the content frame.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(content.getId(), fragment);

                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }

    @Override
    protected String[] getReceiverAction() {
        // Registers for this single action; handleReceiver reacts to it by minimizing through the
        // fragment.
        return new String[]{
                "com.yuntongxun.rongxin.intent.ACTION_INIT_CLIENT_USER_INFO"
        };
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if ("com.yuntongxun.rongxin.intent.ACTION_INIT_CLIENT_USER_INFO".equals(intent.getAction())) {
            fragment.minWinBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. super.onKeyDown is never called and false is returned, so
        // this method does not itself close the activity.
        if (keyCode == 4) {
            fragment.minWinBack();
            hideSoftKeyboard();
        }
        return false;
    }

    @Override
    public void onCloseRoom() {

    }

    @Override
    public void onSwitchWbssOperate(boolean isJonder) {

    }

    @Override
    public void switchTopAndBottomState(boolean isHidden) {

    }

    @Override
    public void onDismissRoom() {

    }

    @Override
    public void onExitRoom() {

    }
}
