/*
 * Declares the operations for a collaboration session (create, start, join, invite, stop, exit,
 * dismiss, file upload and download, and commands), each of which reports its outcome through a
 * listener passed to the call rather than through a return value. Every listener extends
 * IListener, and the two file-transfer listeners also extend
 * ECChatManager.OnProgressNotifyListener, so they can receive progress callbacks besides the final
 * result. Each result callback passes an ECError first, followed by the data the operation
 * produced.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.cooperate.OnReceiveCooperateListener;
import com.yuntongxun.ecsdk.core.IListener;

public interface ECCooperateManager {
    /**
     * 创建协同
     *
     * @param cooperateName  协同名称
     * @param onCreateCooperateListener 创建协同回调
     */
    void createCooperate(String cooperateName, OnCreateCooperateListener onCreateCooperateListener);

    /**
     * 启动协同
     *
     * @param cooperateId        协同id
     * @param onStartCooperateListener 启动协同回调
     */
    void startCooperate(String cooperateId, final OnStartCooperateListener onStartCooperateListener);

    /**
     * 停止协同，成员逐步退出跟节点成员逐步全部退出
     *
     * @param onStopCooperateListener 结束协同回调
     */
    void stopCooperate(OnStopCooperateListener onStopCooperateListener);

    /**
     * 退出协同
     *
     * @param onExitCooperateListener 退出协同回调
     */
    void exitCooperate(OnExitCooperateListener onExitCooperateListener);

    /**
     * 解散协同，跟节点退出协同后，解散协同
     *
     * @param onDismissCooperateListener 解散协同回调
     */
    void dismissCooperate(OnDismissCooperateListener onDismissCooperateListener);

    /**
     * 加入协同
     *
     * @param cooperateId              协同id
     * @param password                    加入密码
     * @param onJoinCooperateListener 加入协同回调
     */
    void joinCooperate(String cooperateId, String password, final OnJoinCooperateListener onJoinCooperateListener);

    /**
     * 邀请成员
     *
     * @param members       邀请成员账号列表
     * @param onInviteToCooperateListener 操作回调
     */
    void inviteToCooperate(String[] members, final OnInviteToCooperateListener onInviteToCooperateListener);

    /**
     * Takes a listener of type OnReceiveCooperateListener that is registered on its own, not
     * passed with a single operation like the other callbacks here.
     */
    void setOnReceiveCooperateListener(OnReceiveCooperateListener mOnReceiveCooperateListener);

    /**
     * Uploads the file at fileSourcePath along with UserData; the listener can get progress
     * through its inherited interface and gets the resulting fileUrl in onUploadCooperateFile.
     */
    void uploadCooperateFile(String fileSourcePath, String UserData, final OnUploadCooperateFileListener onUploadCooperateFileListener);

    /**
     * Fetches fileUrl into downloadPath; onDownloadCooperateFile reports both the source URL and
     * the local path with the ECError.
     */
    void downloadCooperateFile(String downloadPath, String fileUrl, final OnDownloadCooperateFileListener downloadCooperateFileListener);

    /**
     * Sends data as a command; onSendCooperateCommand hands back a responseId together with the
     * ECError.
     */
    void sendCooperateCommand(String data, final OnSendCooperateCommandListener onSendCooperateCommandListener);

    public interface OnCreateCooperateListener extends IListener{
        public void onCreateCooperate(ECError error,String cooperateId);
    }

    public interface OnStartCooperateListener extends IListener{
        public void onStartCooperate(ECError error,String userData,String[] url);
    }

    public interface OnStopCooperateListener extends IListener{
        public void onSopCooperate(ECError error,String UserData);
    }

    public interface OnExitCooperateListener extends IListener{
        public void onExitCooperate(ECError error,String UserData1,String UserData2);
    }

    public interface OnDismissCooperateListener extends IListener{
        public void onDismissCooperate(ECError error,String UserData);
    }

    public interface OnJoinCooperateListener extends IListener{
        public void onJoinCooperate(ECError error,String userData,String[] members,String[] nicknames,int liveImprotType,String liveId);
    }

    public interface OnInviteToCooperateListener extends IListener{
        public void onInviteToCooperate(ECError error, String cooperateId, String[] accounts);
    }

    public interface OnUploadCooperateFileListener extends ECChatManager.OnProgressNotifyListener, IListener{
        public void onUploadCooperateFile(ECError error,String fileUrl);
    }
    public interface OnDownloadCooperateFileListener extends ECChatManager.OnProgressNotifyListener, IListener{
        public void onDownloadCooperateFile(ECError error,String fileSourceUrl,String fileLocalPath);
    }

    public interface OnSendCooperateCommandListener extends IListener{
        public void onSendCooperateCommand(ECError error,String responseId);
    }
}
