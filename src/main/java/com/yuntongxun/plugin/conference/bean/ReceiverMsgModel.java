/*
 * Models a received message as a command number plus an optional payload, and moves both through
 * an Android Parcel. The outer class writes cmd behind a presence byte and then nests MsgData with
 * writeParcelable; MsgData writes its strings, its nullable result code the same way, and a nested
 * HardwareStateModel. Each read constructor must take values in the same order as its
 * writeToParcel. The getters give -1 in place of a missing cmd or resultCode, so callers can
 * compare them without a null check.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiverMsgModel implements Parcelable {

    /**
     * Kept as a nullable Integer so that no command can be told apart from any real value; getCmd
     * still reports the missing case as -1.
     */
    private Integer cmd;
    private MsgData data;

    public Integer getCmd() {
        return cmd == null ? -1 : cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public MsgData getData() {
        return data;
    }

    public void setData(MsgData data) {
        this.data = data;
    }

    public ReceiverMsgModel() {
    }

    public static final Parcelable.Creator<ReceiverMsgModel> CREATOR = new Parcelable.Creator<ReceiverMsgModel>() {
        @Override
        public ReceiverMsgModel createFromParcel(Parcel in) {
            return new ReceiverMsgModel(in);
        }

        @Override
        public ReceiverMsgModel[] newArray(int size) {
            return new ReceiverMsgModel[size];
        }
    };

    protected ReceiverMsgModel(Parcel in) {
        // A zero presence byte means cmd was null when written, and no int follows it.
        if (in.readByte() == 0) {
            cmd = null;
        } else {
            cmd = in.readInt();
        }
        // A null data object written by writeParcelable comes back as null, so getData can return
        // null.
        data = in.readParcelable(MsgData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte must come before the int so the reader knows whether to read one.
        if (cmd == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cmd);
        }
        // Nests the payload as a Parcelable, so MsgData needs its CREATOR to be read back.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Payload of a received message: text, a result code, the conference and message ids, and an
     * optional hardware state.
     */
    public static class MsgData implements Parcelable {

        private String messsage;
        private Integer resultCode;
        private String confId;
        private String msgId;
        private HardwareStateModel hardwareStateModel;

        public MsgData() {
        }

        public String getMesssage() {
            return messsage;
        }

        public void setMesssage(String messsage) {
            this.messsage = messsage;
        }

        public Integer getResultCode() {
          // Stores -1 into the field, not just into the return value, so a later writeToParcel
          // writes 1 and -1 where it would have written 0.
          if (resultCode == null) {
                // 未知错误
                resultCode = -1;
          }
          return resultCode;
        }

        public void setResultCode(Integer resultCode) {
          this.resultCode = resultCode;
        }

        public String getConfId() {
          return confId;
        }

        public void setConfId(String confId) {
          this.confId = confId;
        }

        public String getMsgId() {
          return msgId;
        }

        public void setMsgId(String msgId) {
          this.msgId = msgId;
        }

        public HardwareStateModel getHardwareStateModel() {
          return hardwareStateModel;
        }

        public void setHardwareStateModel(HardwareStateModel hardwareStateModel) {
          this.hardwareStateModel = hardwareStateModel;
        }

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

        /**
         * Reads in the same order writeToParcel writes: message, the result-code presence byte and
         * value, confId, msgId, then the hardware state.
         */
        protected MsgData(Parcel in) {
            messsage = in.readString();
            if (in.readByte() == 0) {
                resultCode = null;
            } else {
                resultCode = in.readInt();
            }
            confId = in.readString();
            msgId = in.readString();
            // HardwareStateModel must itself be Parcelable with a CREATOR, and a null written on
            // the other side is read back as null.
            hardwareStateModel = in.readParcelable(HardwareStateModel.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(messsage);
            if (resultCode == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(resultCode);
            }
            dest.writeString(confId);
            dest.writeString(msgId);
            dest.writeParcelable(hardwareStateModel, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
