/*
 * Shows the whiteboard for the video-meeting case using WbssDisplayFragment inside the same
 * layout. Like NoneWbssActivity, it registers with CustomWbssManager and adds its fragment from a
 * posted handler message. Unlike it, back and close are both handed to the fragment's minWinBack
 * instead of releasing the session. Joined and created rooms are handled the same way: the id is
 * stored, the share state is set to 1, and only members not yet invited get an invite.
 */
package com.yuntongxun.wbss.custom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.yuntongxun.plugin.common.ui.ECSuperActivity;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.main.callback.RoomIdCallBack;
import com.yuntongxun.wbss.main.widget.WbssDisplayFragment;

import java.lang.ref.WeakReference;

public class VidyoWbssActivity extends ECSuperActivity implements RoomIdCallBack {

    private AsHandler asHandler;
    private WbssDisplayFragment fragment;
    private FrameLayout content;

    public static final int TYPE_DISPLAY_SHOW = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        asHandler = new AsHandler(this);
        asHandler.sendEmptyMessage(TYPE_DISPLAY_SHOW);
        CustomWbssManager.getInstance().addWbssActivity(VidyoWbssActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wbss_main;
    }

    private void initView(){
        setActionBarTitle(getString(R.string.wbss_name));
        setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the choice of what closing does to the fragment; release is not called
                // here.
                fragment.minWinBack();
            }
        });
        content = (FrameLayout) findViewById(R.id.content);
    }

    @Override
    public void setJoinRoomId(int roomId) {
        CustomWbssManager.getInstance().setRoomId(roomId);
        CustomWbssManager.getInstance().setCurrentShareState(1);
        // Uses the no-argument startInviteMember, so members already marked invited are skipped
        // and new ones get type 1 with canInvite false.
        CustomWbssManager.getInstance().startInviteMember();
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
        // Repeats the steps of setJoinRoomId, whereas NoneWbssActivity invites every member with
        // type 0 after creating a room.
        CustomWbssManager.getInstance().setRoomId(roomId);
        CustomWbssManager.getInstance().setCurrentShareState(1);
        CustomWbssManager.getInstance().startInviteMember();
    }

    public class AsHandler extends Handler {
        WeakReference<VidyoWbssActivity> mActivity;
        public AsHandler(VidyoWbssActivity activity) {
            mActivity = new WeakReference<VidyoWbssActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the activity has already been collected.
            final VidyoWbssActivity theActivity = mActivity.get();
            if (theActivity == null) {
                return;
            }

            switch (msg.what){
                case TYPE_DISPLAY_SHOW:
                    theActivity.changeFragment(TYPE_DISPLAY_SHOW, msg);
                    break;
            }
        }
    }


    private void changeFragment(int tag, Message msg) {
        Bundle b = new Bundle();
        switch (tag) {
            case TYPE_DISPLAY_SHOW:
                // Builds a new WbssDisplayFragment with an empty bundle on each call, and
                // minWinBack acts on whichever fragment was built last.
                fragment = null;
                fragment = new WbssDisplayFragment(this);
                fragment.setArguments(b);
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(content.getId(), fragment);
        transaction.commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                fragment.minWinBack();
                break;
        }
        return false;
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }

}
