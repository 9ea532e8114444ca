/*
 * Process-wide singleton holding whiteboard session settings and drawing state. init copies a
 * WbssConfiguration, fills defaults and pushes the timeout and server config to ECWbss. enterWbss
 * installs a static OnWbssConfigListener that joins or creates a room through the
 * MainDisplayPresenter, then starts the configured activity. setMainDisplayPresenter must run
 * before the listener fires or before backToFront and setFileSelectPath run, as those use the
 * presenter without a null check. The static room holds the document list that containDocument
 * searches.
 */
package com.yuntongxun.wbss.utils;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.wbss.beans.WbssRoom;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.main.callback.OnFileSelectClickListener;
import com.yuntongxun.wbss.main.callback.OnWbssConfigListener;
import com.yuntongxun.wbss.main.callback.OnWbssShowStateListener;
import com.yuntongxun.wbss.main.presenter.MainDisplayPresenter;
import com.yuntongxun.wbsssdk.ECWbss;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;

public class WbssManagerUtil {
    private String userId;
    private String chatGroupId;
    public static WbssManagerUtil wbssManagerUtil;

    private int timeOut;
    private int docBackgroundColor;
    private String serverUrl;
    private String mAppKey;
    private String mAppPsd;
    private OnFileSelectClickListener onFileSelectClickListener;


    /** 当前文档的id**/
    public int currentShareId;
    private Context mContext;
    public boolean selfAlreadyCreate;
    public boolean halfTrans;
    public int pageType;
    private MainDisplayPresenter mainDisplayPresenter;
    private Class mToClass, mFromClass;
    public OnWbssShowStateListener onWbssShowStateListener;
    /**
     * Static and replaced on each enterWbss call with a non-null room, so only the latest room's
     * listener is kept.
     */
    public static OnWbssConfigListener onWbssConfigListener;

    /**
     * 当前画笔颜色 默认为红色
     */
    public String lineColor = "#FF0000";
    /**
     * 当前画笔宽度
     */
    public int lineWidth = 3;
    /**
     * 当前画笔样式
     */
    public int penType = 1;

    public int lineType = 0;

    /**
     * Created in getInstance only, and only when the singleton is first built and no room is set
     * yet.
     */
    public static WbssRoom room;

    /**
     * The instance is created on the first call, and the same object is returned afterwards.
     */
    public static WbssManagerUtil getInstance() {
        if (wbssManagerUtil == null) {
            wbssManagerUtil = new WbssManagerUtil();
            if (room == null) {
                room = new WbssRoom();
            }
        }
        return wbssManagerUtil;
    }



    public void init(WbssConfiguration wbssConfiguration ) {

        userId = wbssConfiguration.getUserId();
        mAppKey = wbssConfiguration.getAppKey();
        mAppPsd = wbssConfiguration.getAppPsd();
        serverUrl = wbssConfiguration.getServerUrl();

        // The application context is used, not the configuration's context, so the activities
        // started later need FLAG_ACTIVITY_NEW_TASK.
        mContext = RongXinApplicationContext.getContext();
        timeOut = wbssConfiguration.getTimeOut();
        docBackgroundColor = wbssConfiguration.getDocBackgroundColor();
        onFileSelectClickListener=wbssConfiguration.getOnFileSelectClickListener();
        onWbssShowStateListener=wbssConfiguration.getOnWbssShowStateListener();
        mToClass=wbssConfiguration.getToClass();
        mFromClass=wbssConfiguration.getFromClass();
        chatGroupId=wbssConfiguration.getChatGroupId();

        CustomWbssManager.getInstance().setPassword("123456");
        // 设置白板sdk超时时间，未配置时默认为5
        ECWbss.wbssSetTimeOut(timeOut == 0 ? 5 : timeOut, 300);

        if (TextUtil.isEmpty(this.userId)) {
            this.userId = AppMgr.getUserId();
        }
        if (TextUtil.isEmpty(mAppPsd)) {
            mAppPsd = "123456";
        }
        // Zero means unset and becomes 0xffffff.
        if (docBackgroundColor == 0) {
            docBackgroundColor = 0xffffff;
        }
        // Runs after the defaults so the SDK receives the filled-in user id and password. The
        // timeout default, by contrast, is passed on but not stored in timeOut.
        ECWbss.setServerConfig(mAppKey, mAppPsd, userId, serverUrl);
    }

    public int getDocBackgroundColor() {
        return docBackgroundColor;
    }

    public void setMainDisplayPresenter(MainDisplayPresenter mainDisplayPresenter) {
        this.mainDisplayPresenter = mainDisplayPresenter;
    }

    public String getUserId() {
        return userId;
    }


    public String getChatGroupId() {
        return chatGroupId;
    }

    public static WbssRoom getROOM() {
        return room;
    }



    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Delegates with first set to true, so the activity is started.
     */
    public void enterWbss(final ECWBSSRoom room, boolean fromRoom) {

        enterWbss(room,fromRoom,true);

    }

    public void enterWbss(final ECWBSSRoom room, boolean fromRoom,boolean first) {

        // A null room only reopens the whiteboard activity and leaves the existing listener in
        // place.
        if (room == null) {
            backToWbss();
        } else {

            onWbssConfigListener = new OnWbssConfigListener() {
                @Override
                public void success(boolean alreadyCreate) {
                    // The listener joins the given room when CustomWbssManager already holds a
                    // room id above 0 and the room was not already created. Otherwise it creates a
                    // room with the given password, unless the room was already created. In every
                    // case the file-select listener is attached afterwards.
                    if(CustomWbssManager.getInstance().getRoomId()>0&&!alreadyCreate){
                        mainDisplayPresenter.joinRoom(room.getRoomId(),room.getPassword());
                    }else {
                        if (!alreadyCreate) {
                            mainDisplayPresenter.createRoom(room.getPassword());
                        }
                    }
                    mainDisplayPresenter.setOnFileSelect(onFileSelectClickListener);
                }

                @Override
                public void fail() {
                }
            };
            // With first false, the listener is replaced but no activity is started.
            if (!first){
                return;
            }
            if (mContext == null) {
                mContext = RongXinApplicationContext.getContext();
            }
            if (mContext != null && mToClass != null) {
                Intent intent = new Intent(mContext, mToClass);
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);

                // 测试用户 默认的APPKEY和密码
                intent.putExtra("USERID", this.userId);
                // Null key or password is replaced only in the extras; the fields keep their
                // values.
                intent.putExtra("APPKEY", mAppKey == null ? "YOUR_APP_KEY" : mAppKey);
                intent.putExtra("APPPSD", mAppPsd == null ? "123456" : mAppPsd);
                intent.putExtra("SERVERURL", serverUrl);
                // Tells the started activity whether the entry came from a room.
                intent.putExtra("NEED_NOTIFY", fromRoom);
                mContext.startActivity(intent);
            }
        }
    }

    public void enterWbss(final ECWBSSRoom room) {

        enterWbss(room,true);

    }

    public void backToWbss() {
        if (mContext != null && mToClass != null) {
            Intent i = new Intent(mContext, mToClass);
            // Reopens the whiteboard activity without adding it to the recents list.
            i.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
    }
    public void backToFront() {
        mainDisplayPresenter.backToFront(mFromClass);
    }
    public void setFileSelectPath(String filePath){
        this.mainDisplayPresenter.uploadFile(filePath,1);
    }

    /**
     * The only presenter call here guarded against a presenter that was never set.
     */
    public void closeWbssControl() {
        if (mainDisplayPresenter != null) {
            mainDisplayPresenter.exitRoom();
        }
    }

    /**
     * Returns false for a null document, an id of 0 or below, or no room. Otherwise it matches on
     * id alone: a document with id 7 is found when any listed document has id 7.
     */
    public boolean containDocument(ECWBSSDocument document) {
        if(document==null||document.getDocumentId()<=0||room==null){
            return false;
        }
        if(room.getDocumentList()!=null&& room.getDocumentList().size()>0){
            for(ECWBSSDocument currentDocument : room.getDocumentList()){
                if(currentDocument.getDocumentId()==document.getDocumentId()){
                    return true;
                }
            }
        }
        return  false;
    }
}
