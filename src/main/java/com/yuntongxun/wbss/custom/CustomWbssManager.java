/*
 * Holds the whiteboard session for the whole process: the current room info and password, the
 * members to invite, a share state, and the activities to close when the session ends. Rooms are
 * entered through WbssManagerUtil. Invites and hide notices are built as CMD messages whose user
 * data is a JSON card, and they are handed to the IWbss registered with init. A room id other than
 * -1 must be set before any invite or hide card is built. release undoes a session: it resets this
 * object and WbssManagerUtil's drawing state, deletes cached document files and finishes the
 * registered activities.
 */
package com.yuntongxun.wbss.custom;

import android.app.Activity;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECCmdMessageBody;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.FileUtils;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.UserData;
import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.beans.WbssRoom;
import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.yuntongxun.wbsssdk.ECWbss;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CustomWbssManager {
    public static final String ACTION_HIDE_WBSS = "com.yuntongxun.rongxin.intent.ACTION_INIT_CLIENT_USER_INFO";

    public interface OnChangeFragmentListener {
        void onChangeFragmentListener();
    }

    /**
     * Used by joinWbssRoomSelf() and written into every card until joinRoom or setPassword
     * replaces it; release does not reset it.
     */
    private String password = "123456";

    /**
     * Duplicate checks and removal go through CustomWbssMember equality. The list can be null
     * after release, so the add and remove methods recreate it before use.
     */
    private List<CustomWbssMember> inviteAccountList = new ArrayList<CustomWbssMember>();
    /**
     * Static, so every instance shares it; joinRoom and the activities set it to 1 once a room is
     * known, and release puts it back to 0.
     */
    private static int currentShareState;

    /**
     * Set only by setVideoMeetingWbss and cleared by release; while true, joinRoom records the
     * room without entering it.
     */
    private boolean isMeetingWbss = false;
    private boolean isCanStartWbss = false;
    public boolean convertError;
    public boolean readShare;

    private int wbssPageBackType;//wbss回退时切换的fragment



    /**
     * 保存需要finish掉的Wbss相关页面
     */
    private List<Activity> list_activity_wbss = new ArrayList<Activity>();
    private String TAG = LogUtil.getLogUtilsTag(CustomWbssManager.class);

    private ConfWbInfo wbInfo = new ConfWbInfo();

    /**
     * Reads the singleton's field rather than this object's and rebuilds it when null, so callers
     * never get null.
     */
    public ConfWbInfo getWbInfo() {
        if(instance.wbInfo==null){
            instance.wbInfo = new ConfWbInfo();
        }
        return instance.wbInfo;
    }

    /**
     * Copies seven fields into the existing ConfWbInfo instead of swapping the reference, so an
     * object already returned by getWbInfo sees the new values.
     */
    public void setWbInfo(ConfWbInfo wbInfo) {
        this.instance.wbInfo.setRoomId(wbInfo.getRoomId());
        this.instance.wbInfo.setUserName(wbInfo.getUserName());
        this.instance.wbInfo.setBoardType(wbInfo.getBoardType());
        this.instance.wbInfo.setPassWord(wbInfo.getPassWord());
        this.instance.wbInfo.setRoomType(wbInfo.getRoomType());
        this.instance.wbInfo.setUserId(wbInfo.getUserId());
        this.instance.wbInfo.setDeviceType(wbInfo.getDeviceType());
    }

    private static CustomWbssManager instance;
    private IWbss mIWbss;


    /**
     * Creates the single instance on first use; the other methods read shared state through it.
     */
    public static CustomWbssManager getInstance() {
        if (instance == null) {
            instance = new CustomWbssManager();
        }
        return instance;
    }


    public IWbss getIWbss() {
        return getInstance().mIWbss;
    }

    public void init(IWbss iWbss) {
        getInstance().mIWbss = iWbss;
    }

    public int getCurrentShareState() {
        return currentShareState;
    }

    public void setCurrentShareState(int currentShareState) {
        CustomWbssManager.currentShareState = currentShareState;
    }

    /**
     * -1 means no room: release sets it, and the invite, hide and leave paths test for it.
     */
    public int getRoomId() {
        return instance.wbInfo.getRoomId();
    }

    public void setRoomId(int roomId) {
        instance.wbInfo.setRoomId(roomId);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVideoMeetingWbss() {
        this.isMeetingWbss = true;
    }

    public void setCanStartWbss(boolean canStartWbss) {
        this.isCanStartWbss = canStartWbss;
    }

    /**
     * Ignores the signed-in user and any account already listed, so adding the same account twice
     * leaves one entry.
     */
    public void addInviteWbssMember(String account) {
        if (inviteAccountList == null) {
            inviteAccountList = new ArrayList<CustomWbssMember>();
        }
        if (AppMgr.getUserId().equals(account)) {
            return;
        }

        CustomWbssMember wbssMember = new CustomWbssMember(account);
        if (inviteAccountList.contains(wbssMember)) {
            return;
        }
        inviteAccountList.add(wbssMember);
    }

    /**
     * A null or empty array is ignored, and the signed-in user's account is skipped.
     */
    public void addInviteWbssMember(String[] accounts) {
        if (accounts == null || accounts.length <= 0) {
            return;
        }
        if (inviteAccountList == null) {
            inviteAccountList = new ArrayList<CustomWbssMember>();
        }
        for (String account : accounts) {
            if (AppMgr.getUserId().equals(account)) {
                continue;
            }
            CustomWbssMember wbssMember = new CustomWbssMember(account);
            if (inviteAccountList.contains(wbssMember)) {
                return;
            }
            inviteAccountList.add(wbssMember);
        }
    }

    /**
     * Adds the member without the self and duplicate checks that the String overloads apply.
     */
    public void addInviteWbssMember(CustomWbssMember wbssMember) {
        if (inviteAccountList == null) {
            inviteAccountList = new ArrayList<CustomWbssMember>();
        }

        inviteAccountList.add(wbssMember);
    }

    /**
     * Removes by account through CustomWbssMember equality; recreating a null list first keeps the
     * call working after release.
     */
    public void removeWbssMember(String account) {
        if (inviteAccountList == null) {
            inviteAccountList = new ArrayList<CustomWbssMember>();
        }

        inviteAccountList.remove(new CustomWbssMember(account));
    }


    /**
     * Builds a room with only the fixed password and no id set, and asks WbssManagerUtil to enter
     * it.
     */
    public void createWbssRoom() {
        ECWBSSRoom ecwbssRoom = new ECWBSSRoom();
        ecwbssRoom.setPassword("123456");
        WbssManagerUtil.getInstance().enterWbss(ecwbssRoom);
    }

    public void createWbssRoom(boolean canInvite, String password) {
        ECWBSSRoom ecwbssRoom = new ECWBSSRoom();
        ecwbssRoom.setPassword("123456");
        WbssManagerUtil.getInstance().enterWbss(ecwbssRoom, false, canInvite);
    }

    /**
     * Re-enters the stored room with the stored password.
     */
    public void joinWbssRoomSelf() {
        ECWBSSRoom ecwbssRoom = new ECWBSSRoom();
        ecwbssRoom.setRoomId(getInstance().getRoomId());
        ecwbssRoom.setPassword(getInstance().getPassword());
        WbssManagerUtil.getInstance().enterWbss(ecwbssRoom);
    }

    public void joinWbssRoomSelf(String roomId) {
        ECWBSSRoom ecwbssRoom = new ECWBSSRoom();
        ecwbssRoom.setRoomId(getInstance().getRoomId());
        ecwbssRoom.setPassword(roomId);
        WbssManagerUtil.getInstance().enterWbss(ecwbssRoom, false);
    }

    /**
     * Same as joinWbssRoomSelf(), but it passes false and canInvite to the three-argument
     * enterWbss.
     */
    public void joinWbssRoomSelf(boolean canInvite) {
        ECWBSSRoom ecwbssRoom = new ECWBSSRoom();
        ecwbssRoom.setRoomId(getInstance().getRoomId());
        ecwbssRoom.setPassword(password);
        WbssManagerUtil.getInstance().enterWbss(ecwbssRoom, false, canInvite);
    }

    public void setOnChangeFragmentListener(OnChangeFragmentListener onChangeFragmentListener) {
        this.onChangeFragmentListener = onChangeFragmentListener;
    }

    public OnChangeFragmentListener onChangeFragmentListener;

    /**
     * Both branches store the id and password first. In meeting mode it only shows a toast and
     * sets share state 1, without entering the room here. Otherwise it enters right away through
     * joinWbssRoomSelf(String).
     */
    public void joinRoom(int roomId, String password) {
        if (isMeetingWbss) {
            ConfToasty.info("主持人已开启了白板房间");
            setRoomId(roomId);
            setPassword(password);
            currentShareState = 1;
        } else {
            setRoomId(roomId);
            setPassword(password);
            joinWbssRoomSelf(password);
        }
    }

    public void hideWbssRoom(int roomId) {
        if (wbInfo != null) {
            wbInfo.getRoomId();
        }
    }

    /**
     * When WbssManagerUtil has a chat group id, one invite goes to the group and no member is
     * marked. Otherwise every listed member gets its own invite and is marked invited, including
     * members invited before.
     */
    public void startInviteMember(int showOrSpeakShow, boolean canJionedin) {
        if (!TextUtil.isEmpty(WbssManagerUtil.getInstance().getChatGroupId())) {
            startInviteGroupMember(WbssManagerUtil.getInstance().getChatGroupId(), showOrSpeakShow, canJionedin);
        } else {
            if (inviteAccountList != null && inviteAccountList.size() > 0) {
                Iterator<CustomWbssMember> iterator = inviteAccountList.iterator();
                while (iterator.hasNext()) {
                    CustomWbssMember wbssMember = iterator.next();
                    startInviteSingleMember(wbssMember, showOrSpeakShow, canJionedin);
                    wbssMember.setInvited(true);
                }
            }
        }
    }

    /**
     * Sends invites only to members not yet marked, always with type 1 and canInvite false. Once a
     * room id is set, repeated calls send each newly added member exactly one invite.
     */
    public void startInviteMember() {
        if (inviteAccountList != null && inviteAccountList.size() > 0) {
            Iterator<CustomWbssMember> iterator = inviteAccountList.iterator();
            while (iterator.hasNext()) {
                CustomWbssMember wbssMember = iterator.next();
                if (wbssMember.isInvited()) {
                    continue;
                }
                startInviteSingleMember(wbssMember, 1, false);
            }
        }
    }

    public void startInviteGroupMember(String groupId, int showMsgORsendMsg, boolean canInvite) {
        // Nothing is built while the room id is -1, and nothing is sent unless an IWbss is
        // registered.
        if (wbInfo != null && wbInfo.getRoomId() != -1) {
            UserData.getInstance().clear();
            JSONObject cardInfo = new JSONObject();
            try {
                // A type of 0 selects WBSS_SHOWMSG and any other value selects WBSS_SENDMSG. The
                // room id and password appear twice, under the CO_ROOM_* keys and under short
                // keys.
                cardInfo.put("com.yuntongxun.rongxin.message_type", (showMsgORsendMsg == 0) ? UserData.messagType.WBSS_SHOWMSG.toString() : UserData.messagType.WBSS_SENDMSG.toString());
                cardInfo.put("CO_ROOM_ID", wbInfo.getRoomId() + "");
                cardInfo.put("CO_ROOM_PASSWORD", password);
                cardInfo.put("CO_ROOM_SERVER", RXConfig.WBSS_IP);
                cardInfo.put("pwd", password);
                cardInfo.put("roomId", wbInfo.getRoomId() + "");
                cardInfo.put("server", RXConfig.WBSS_IP);
                cardInfo.put("wbssType", showMsgORsendMsg + "");
                cardInfo.put("sMsgType", 15 + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String msgStr = RongXinApplicationContext.getContext().getString(R.string.ytx_click_join_wbss_room);
            // Removes every backslash from the serialized JSON, so an escaped slash written as \/
            // becomes /.
            String data = cardInfo.toString().replace("\\", "");

            // The group id becomes both the recipient and the session id.
            ECMessage msg = prepareCmdMessage(groupId, msgStr, data, true, true, false, true);
            if (mIWbss != null) {
                mIWbss.sendWbssInviteMsg(msg, canInvite);
            }
        }
    }

    /**
     * Builds the same card as the group invite but addresses it to one account. The member is
     * marked only when a room id is set, and that mark is what lets startInviteMember() skip it
     * later.
     */
    public void startInviteSingleMember(CustomWbssMember wbssMember, int showMsgORsendMsg, boolean canInvkite) {
        if (wbInfo != null && wbInfo.getRoomId() != -1) {
            UserData.getInstance().clear();
            JSONObject cardInfo = new JSONObject();
            try {
                cardInfo.put("com.yuntongxun.rongxin.message_type", (showMsgORsendMsg == 0) ? UserData.messagType.WBSS_SHOWMSG.toString() : UserData.messagType.WBSS_SENDMSG.toString());
                cardInfo.put("CO_ROOM_ID", wbInfo.getRoomId() + "");
                cardInfo.put("CO_ROOM_PASSWORD", password);
                cardInfo.put("CO_ROOM_SERVER", RXConfig.WBSS_IP);
                cardInfo.put("pwd", password);
                cardInfo.put("roomId", wbInfo.getRoomId() + "");
                cardInfo.put("server", RXConfig.WBSS_IP);
                cardInfo.put("wbssType", showMsgORsendMsg + "");
                cardInfo.put("sMsgType", 15 + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String msgStr = RongXinApplicationContext.getContext().getString(R.string.ytx_click_join_wbss_room);
            String data = cardInfo.toString().replace("\\", "");

            ECMessage msg = prepareCmdMessage(wbssMember.getAccount(), msgStr, data, true, true, false, true);
            if (mIWbss != null) {
                mIWbss.sendWbssInviteMsg(msg, canInvkite);
            }
            wbssMember.setInvited(true);
        }
    }

    /**
     * 让所有受邀成员隐藏白板
     */
    public void sendHideWbssMessage() {
        // Sends one hide message per listed member, whether or not that member was invited.
        if (inviteAccountList != null && inviteAccountList.size() > 0) {
            Iterator<CustomWbssMember> iterator = inviteAccountList.iterator();
            while (iterator.hasNext()) {
                CustomWbssMember wbssMember = iterator.next();

                sendSingleHideWbssMessage(wbssMember.getAccount());
            }
        }
    }

    /**
     * The card carries WBSS_HIDE, gives wbssType 2 as a number rather than a string, and has no
     * sMsgType. Like the invites, it is only built when the room id is not -1.
     */
    public void sendSingleHideWbssMessage(String account) {
        if (wbInfo != null && wbInfo.getRoomId() != -1) {
            UserData.getInstance().clear();
            JSONObject cardInfo = new JSONObject();
            try {
                cardInfo.put("com.yuntongxun.rongxin.message_type", UserData.messagType.WBSS_HIDE.toString());
                cardInfo.put("CO_ROOM_ID", wbInfo.getRoomId() + "");
                cardInfo.put("CO_ROOM_PASSWORD", password);
                cardInfo.put("CO_ROOM_SERVER", RXConfig.WBSS_IP);
                cardInfo.put("pwd", password);
                cardInfo.put("roomId", wbInfo.getRoomId() + "");
                cardInfo.put("server", RXConfig.WBSS_IP);
                cardInfo.put("wbssType", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String msgStr = RongXinApplicationContext.getResources().getString(R.string.wbss_hide_join_whiteboard_collaboration_room);
            String data = cardInfo.toString().replace("\\", "");

            ECMessage msg = prepareCmdMessage(account, msgStr, data, true, true, false, true);
            mIWbss.sendWbssHideMsg(msg);
        }
    }

    /**
     * Returns false when no IWbss has been registered through init.
     */
    public boolean isWbHost() {
        IWbss iWbss = getInstance().getIWbss();
        if (iWbss == null) {
            return false;
        }
        return iWbss.isWbssHoster();
    }


    /**
     * The session id equals the recipient, the JSON card goes in as user data and the text becomes
     * the body. The four flags map, in order, to offline push, sync, save and hint; every caller
     * here passes true, true, false, true.
     */
    public ECMessage prepareCmdMessage(String to, CharSequence text, String data, boolean pushmsg, boolean ecCount, boolean isSave, boolean isShow) {
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.CMD);
        msg.setTo(to);
        msg.setSessionId(to);
        msg.setUserData(data);
        ECCmdMessageBody msgBody = new ECCmdMessageBody(text.toString());
        msgBody.setIsOfflinePush(pushmsg);
        msgBody.setIsSyncMsg(ecCount);
        msgBody.setIsSave(isSave);
        msgBody.setIsHint(isShow);
        msg.setBody(msgBody);
        return msg;
    }

    /**
     * Wraps one address in a restServers JSON array; for example, "host:port" gives
     * {"restServers": ["host:port"]}. The value is inserted as is, with no escaping.
     */
    public static String getServerAddress() {
        return "{\"restServers\": [\"" + RXConfig.WBSS_IP + "\"]}";
    }

    public static String getServerAddress(String ipPort) {
        return "{\"restServers\": [\"" + ipPort + "\"]}";
    }

    public void release() {
        WbssManagerUtil.getInstance().closeWbssControl();
        // The room id goes to -1 on the old info before that info is replaced by a fresh
        // ConfWbInfo.
        setRoomId(-1);
        if (wbInfo != null) {
            wbInfo = null;
            wbInfo = new ConfWbInfo();
        }
        instance.convertError = false;
        instance.readShare = false;
        // Restores WbssManagerUtil's shared flags and drawing defaults so the next session starts
        // from the same pen state.
        WbssManagerUtil.getInstance().halfTrans = false;
        WbssManagerUtil.getInstance().selfAlreadyCreate = false;
        WbssManagerUtil.getInstance().currentShareId = 0;
        WbssManagerUtil.getInstance().lineColor = "#FF0000";
        WbssManagerUtil.getInstance().lineWidth = 3;
        WbssManagerUtil.getInstance().penType = 1;
        WbssManagerUtil.getInstance().lineType = 0;
        WbssManagerUtil.getInstance().pageType = 0;

        // This size test must run before the list is cleared below. File deletion runs in the
        // background and is not waited for.
        if (WbssManagerUtil.room.getDocumentList().size() > 0) {
            deleteFile();
        }

        WbssManagerUtil.room.getDocumentList().clear();
        WbssManagerUtil.room = null;
        WbssManagerUtil.room = new WbssRoom();

        currentShareState = 0;
        isMeetingWbss = false;
        isCanStartWbss = false;

        // In VoIP mode the invite list survives release; otherwise it is dropped, and the add
        // methods recreate it when next used.
        if (inviteAccountList != null) {
            if (!RXConfig.isVoip) {
                inviteAccountList.clear();
                inviteAccountList = null;
            }
        }

        // Runs last, so the activities are finished only after all state has been reset.
        clearAllWbssActivity();

    }


    /**
     * The whiteboard activities register here in onCreate so that release can finish them.
     */
    public void addWbssActivity(Activity activity) {
        list_activity_wbss.add(activity);
    }

    /**
     * Finishes every registered activity, skipping null entries, then empties the list so finished
     * activities are no longer referenced.
     */
    public void clearAllWbssActivity() {
        for (Activity activity : list_activity_wbss) {
            if (activity != null) {
                activity.finish();
            }
        }
        list_activity_wbss.clear();
    }

    public int getWbssPageBackType() {
        return wbssPageBackType;
    }

    public void setWbssPageBackType(int wbssPageBackType) {
        this.wbssPageBackType = wbssPageBackType;
    }

    /**
     * Deletes everything under ECWbss.getDataPath() on the io scheduler and logs the boolean it
     * returns on the main thread.
     */
    private void deleteFile() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(FileUtils.delAllFile(ECWbss.getDataPath()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        LogUtil.e(TAG, "wbss delAllFile " + aBoolean);
                    }
                });
    }






    public OnConfWbssShowListener confWbssShowListener;

    public void setOnConfWbssShowListener(OnConfWbssShowListener confWbssShowListener){
        this.confWbssShowListener = confWbssShowListener;
    }

}
