/*
 * Base cooperation message: a session id plus a CooperType that says which kind of message it is.
 * It is also the Parcelable base for the message classes here. Subclasses pass their fixed type to
 * the protected constructor, call super(Parcel) first when reading, and call super.writeToParcel
 * before writing their own fields, so the id and type name lead the parcel. The is... methods
 * compare the stored type through isCooperEvent.
 */
package com.yuntongxun.ecsdk.cooperate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>Title:协同会话虚拟定义的消息类型</p>
 * <p>Description: 
 * 双屏协商过程中的通话消息，由角色主控发起邀请接入
 * 开始下载URL列表并在组员侧同步，通知组员进入协同模式
 * 组员下载完成，通知主控，主控通知客服端进入协同模式
 * 组员接收二维码扫码后上报信息由主控接收
 * 组员退出协同会话
 * 主控关闭协同会话
 * </p>
 *
 */

public class ECCooperateMsg implements Parcelable {

    public static final Creator<ECCooperateMsg> CREATOR = new Creator<ECCooperateMsg>() {
        @Override
        public ECCooperateMsg createFromParcel(Parcel source) {
            return new ECCooperateMsg(source);
        }

        @Override
        public ECCooperateMsg[] newArray(int size) {
            return new ECCooperateMsg[size];
        }
    };
    /**
     * 双屏协同业务消息类型
     *
     */
    public enum CooperType {
        /**
         * 通知组员加入协同会话<br>
         * 服务通知开始下载URL列表
         */
        START,
        /**
         * 服务通知关闭协同会话<br>
         * 停止观看URL列表(比如主持人结束会议)
         */
        STOP,
        /**
         * 通知组员进入协同
         */
        INVITE,
		/**
		 * 组员扫码上报主控
		 */
		ENTER,
		/**
		 * 组员通知组主退出
		 */
		EXIT,
        /**
         * 组主通知组员退出解散
         */
        DISMISS,
        /**
         * 应用控制消息体
         */
        COMMAND
    }

    /**
     * 协同会话标识符
     */
    private String cooperId;
    /**
     * This is null only if a null type was passed in or set. writeToParcel then writes START in
     * its place.
     */
    private CooperType cooperType;

    public ECCooperateMsg(CooperType mType) {
        // Leaves the session id null; setCooperId can fill it in later.
        this(mType, null);
    }

    protected ECCooperateMsg(CooperType mType, String cooperId) {
        this.cooperType = mType;
        this.cooperId = cooperId;
    }

    protected ECCooperateMsg(Parcel source) {
        this.cooperId = source.readString();
        // The type is carried as its enum name, so renaming a constant breaks reading parcels that
        // hold the old name. valueOf throws IllegalArgumentException for a name it does not know.
        this.cooperType = CooperType.valueOf(source.readString());
    }

    /**
     * 获取协同会话ID
     *
     * @return
     */
    public String getCooperId() {
        return cooperId;
    }

    /**
     * 获取具体的协同消息类型
     *
     * @return
     */
    public CooperType getCooperType() {
        return cooperType;
    }

    public boolean isCommand() {
        return isCooperEvent(CooperType.COMMAND);
    }
    
    protected boolean isCooperEvent(CooperType type) {
        // Example: when cooperType is null, isStart() returns false, even though writeToParcel
        // would send the message as START.
        return (cooperType != null && cooperType == type);
    }

    public boolean isDismiss() {
        return isCooperEvent(CooperType.DISMISS);
    }

    public boolean isEnter() {
        return isCooperEvent(CooperType.ENTER);
    }

    public boolean isExit() {
        return isCooperEvent(CooperType.EXIT);
    }

    public boolean isInvite() {
        return isCooperEvent(CooperType.INVITE);
    }

    public boolean isStart() {
        return isCooperEvent(CooperType.START);
    }

    public boolean isStop() {
        return isCooperEvent(CooperType.STOP);
    }

    /**
     * 设置协同会话ID
     *
     * @param cooperId
     */
    public void setCooperId(String cooperId) {
        this.cooperId = cooperId;
    }

    /**
     * 设置协同消息类型
     */
    public void setCooperType(CooperType type) {
        this.cooperType = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cooperId);
        // A null type is sent as START so that valueOf on the reading side always gets a valid
        // name. For example, new ECCooperateMsg(null) parceled and read back has type START.
        final CooperType cType = this.cooperType == null ? CooperType.START : this.cooperType;
        dest.writeString(cType.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
