/*
 * Carries one signalling command: an Integer command code plus a nested MsgData payload, both
 * flattened into an Android Parcel. writeToParcel and each Parcel constructor must handle the same
 * fields in the same order. A nullable Integer is sent as a presence byte followed by the int. A
 * nullable Boolean is sent as one byte: 0 for null, 1 for true, 2 for false. The outer model
 * writes cmd, then hands the payload to MsgData through writeParcelable and readParcelable, and
 * the static CREATOR fields let Android rebuild either type.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 发送信令
 */

public class SendMsgModel implements Parcelable {

    /**
     * Leaves cmd and data null; a model written before setCmd sends a 0 presence byte and reads
     * back with cmd null.
     */
    public SendMsgModel() {
    }

    /**
     * 以创建时的时间戳作为消息ID
     */
    private final String msgId = String.valueOf(System.currentTimeMillis());

    /**
     * Reads in the order writeToParcel writes: presence byte, optional int, then the payload. The
     * msgId initializer still runs here, so a rebuilt copy carries the time it was unparceled, not
     * the sender's id.
     */
    protected SendMsgModel(Parcel in) {
        if (in.readByte() == 0) {
            cmd = null;
        } else {
            cmd = in.readInt();
        }
        // MsgData's class loader lets readParcelable find the nested CREATOR; a null payload
        // written by writeParcelable comes back as null.
        data = in.readParcelable(MsgData.class.getClassLoader());
    }
    /**
     * Boxed so that "no command set" stays distinct from command 0.
     */
    private Integer cmd;
    private MsgData data;

    /**
     * Returns null when no command was set or the parcel carried none.
     */
    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public MsgData getMsgData() {
        return data;
    }

    public void setMsgData(MsgData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte of 0 means null with no int following, and 1 means an int follows; the
        // reader relies on this to decide whether to read the int.
        if (cmd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cmd);
        }
        // The payload goes last, matching the constructor's order.
        dest.writeParcelable(data, flags);
    }

    @Override
    public String toString() {
        // toString is the only member that exposes msgId.
        return "SendMsgModel{" +
                "cmd=" + cmd +
                ", data=" + data +
                ", msgId='" + msgId + '\'' +
                '}';
    }

    /**
     * Only the fields handled in writeToParcel cross a parcel. exclusively, newName, memberName,
     * mode, enter, ctlId and becomeMaster are not written, so a copy rebuilt from a parcel has
     * them null.
     */
    public static class MsgData implements Parcelable {
        public MsgData() {
        }
        /**
         * 会议密码
         */
        private String pwd;

        /**
         * getJoinState unboxes this field, so read it only after a value was set, either directly
         * or from a parcel.
         */
        private Integer joinState;

        /**
         * 会议中发起者名称
         */
        private String username;

        /**
         * Mirrors writeToParcel field for field: pwd, joinState, username, inviteType, mediaType,
         * meeting number, mastUserId, mastDeviceType, the three Boolean bytes, action, memberId,
         * members, idType, deviceType. Adding or reordering a field on one side only shifts every
         * later read.
         */
        protected MsgData(Parcel in) {
            pwd = in.readString();
            if (in.readByte() == 0) {
                joinState = null;
            } else {
                joinState = in.readInt();
            }
            username = in.readString();
            if (in.readByte() == 0) {
                inviteType = null;
            } else {
                inviteType = in.readInt();
            }
            if (in.readByte() == 0) {
                mediaType = null;
            } else {
                mediaType = in.readInt();
            }
            mMeetingNo = in.readString();
            mastUserId = in.readString();
            if (in.readByte() == 0) {
                mastDeviceType = null;
            } else {
                mastDeviceType = in.readInt();
            }
            // One byte per Boolean: 0 is null, 1 is true and any other value is false. For
            // example, camera false is written as 2, and 2 == 1 reads back as false.
            byte tmpDissolution = in.readByte();
            dissolution = tmpDissolution == 0 ? null : tmpDissolution == 1;
            byte tmpCamera = in.readByte();
            camera = tmpCamera == 0 ? null : tmpCamera == 1;
            byte tmpSound = in.readByte();
            sound = tmpSound == 0 ? null : tmpSound == 1;
            if (in.readByte() == 0) {
                action = null;
            } else {
                action = in.readInt();
            }
            memberId = in.readString();
            // A null list written by writeTypedList reads back as null; otherwise each element is
            // rebuilt through its CREATOR.
            members = in.createTypedArrayList(HardwareDisplayMember.CREATOR);
            // An absent idType or deviceType is restored as 0, not null. So after a parcel round
            // trip getIdType and getDeviceType return 0 where the sender had null.
            if (in.readByte() == 0) {
                idType = 0;
            } else {
                idType = in.readInt();
            }
            if (in.readByte() == 0) {
                deviceType = 0;
            } else {
                deviceType = in.readInt();
            }
        }

        /**
         * 会议号
         */
        private String mMeetingNo;

        /**
         * 发起者ID
         */
        private String mastUserId;

        /**
         * 发起者设备类型
         */
        private Integer mastDeviceType;

        private Integer inviteType;

        /**
         * 解散
         */
        private Boolean dissolution;

        /**
         * 开启关闭摄像头
         */
        private Boolean camera;

        /**
         * 开启关闭麦克风
         */
        private Boolean sound;

        /**
         * 动作
         */
        private Integer action;

        /**
         * 会议中成员ID
         */
        private String memberId;

        /**
         * The element type's CREATOR is used on the read side and its writeToParcel on the write
         * side.
         */
        private List<HardwareDisplayMember> members;
        private Integer idType;
        private Integer deviceType;

        /**
         * true：注册、false：注销
         */
        private Boolean becomeMaster;

        public String getmMeetingNo() {
            return mMeetingNo;
        }

        public void setmMeetingNo(String mMeetingNo) {
            this.mMeetingNo = mMeetingNo;
        }

        public String getMastUserId() {
            return mastUserId;
        }

        public void setMastUserId(String mastUserId) {
            this.mastUserId = mastUserId;
        }

        /**
         * Unboxes mastDeviceType, so the unboxing throws NullPointerException when the field is
         * still null.
         */
        public int getMastDeviceType() {
            return mastDeviceType;
        }

        public void setMastDeviceType(int mastDeviceType) {
            this.mastDeviceType = mastDeviceType;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public int getJoinState() {
            return joinState;
        }

        public void setJoinState(int joinState) {
            this.joinState = joinState;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getInviteType() {
            return inviteType;
        }

        public void setInviteType(int inviteType) {
            this.inviteType = inviteType;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        private Integer mediaType;

        /**
         * These three unbox the Boolean fields; a field that is null, whether never set or read as
         * byte 0, throws NullPointerException.
         */
        public boolean isDissolution() {
            return dissolution;
        }

        public boolean isCamera() {
            return camera;
        }

        public boolean isSound() {
            return sound;
        }

        public void setDissolution(boolean dissolution) {
            this.dissolution = dissolution;
        }

        public void setCamera(boolean camera) {
            this.camera = camera;
        }

        public void setSound(boolean sound) {
            this.sound = sound;
        }

        public Integer getExclusively() {
            return exclusively;
        }

        public void setExclusively(Integer exclusively) {
            this.exclusively = exclusively;
        }

        public String getNewName() {
            return newName;
        }

        public void setNewName(String newName) {
            this.newName = newName;
        }

        private Integer exclusively;
        private String newName;
        private String memberName;

        private Integer mode;
        private String enter;
        private String ctlId;

        /**
         * Android finds this static field by name to recreate MsgData from a parcel.
         */
        public static final Creator<MsgData> CREATOR = new Creator<MsgData>() {
            @Override
            public MsgData createFromParcel(Parcel in) {
                return new MsgData(in);
            }

            @Override
            public MsgData[] newArray(int size) {
                return new MsgData[size];
            }
        };

        public Integer getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(Integer deviceType) {
            this.deviceType = deviceType;
        }

        public Integer getIdType() {
            return idType;
        }

        public void setIdType(Integer idType) {
            this.idType = idType;
        }

        public Integer getMode() {
            return mode;
        }

        public void setMode(Integer mode) {
            this.mode = mode;
        }

        public Integer getAction() {
            return action;
        }

        public void setAction(Integer action) {
            this.action = action;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getEnter() {
            return enter;
        }

        public void setEnter(String enter) {
            this.enter = enter;
        }

        public String getCtlId() {
            return ctlId;
        }

        public void setCtlId(String ctlId) {
            this.ctlId = ctlId;
        }

        public List<HardwareDisplayMember> getMembers() {
            return members;
        }

        public void setMembers(List<HardwareDisplayMember> members) {
            this.members = members;
        }

        /**
         * Unboxes becomeMaster, which starts null and is not restored from a parcel, so
         * setRegister must run on the same instance first.
         */
        public boolean isRegister() {
            return becomeMaster;
        }

        public void setRegister(boolean register) {
            becomeMaster = register;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pwd);
            if (joinState == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(joinState);
            }
            dest.writeString(username);
            if (inviteType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(inviteType);
            }
            if (mediaType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(mediaType);
            }
            dest.writeString(mMeetingNo);
            dest.writeString(mastUserId);
            if (mastDeviceType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(mastDeviceType);
            }
            // Null maps to 0, true to 1 and false to 2, so the reader can tell all three apart.
            dest.writeByte((byte) (dissolution == null ? 0 : dissolution ? 1 : 2));
            dest.writeByte((byte) (camera == null ? 0 : camera ? 1 : 2));
            dest.writeByte((byte) (sound == null ? 0 : sound ? 1 : 2));
            if (action == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(action);
            }
            dest.writeString(memberId);
            // writeTypedList writes a length, or a null marker, then each element through its own
            // writeToParcel.
            dest.writeTypedList(members);
            if (idType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(idType);
            }
            if (deviceType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(deviceType);
            }
        }
    }

    /**
     * Used by readParcelable and by Intent extras to rebuild the outer model.
     */
    public static final Creator<SendMsgModel> CREATOR = new Creator<SendMsgModel>() {
        @Override
        public SendMsgModel createFromParcel(Parcel in) {
            return new SendMsgModel(in);
        }

        @Override
        public SendMsgModel[] newArray(int size) {
            return new SendMsgModel[size];
        }
    };
}
