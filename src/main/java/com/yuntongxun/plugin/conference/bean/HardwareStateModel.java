/*
 * A snapshot of hardware device state: five on/off flags, a voice volume, a display type, a mode,
 * an exclusively value and a list of HardwareDisplayMember entries. It travels between Android
 * components through a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR uses that constructor to rebuild an instance.
 */
package com.yuntongxun.plugin.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcels the five flags, voiceVolume, displayType, mode, exclusively and members.
 */
public class HardwareStateModel implements Parcelable {
    private boolean camaraIsOpen;
    private boolean micIsOpen;
    private boolean speakIsOpen;
    private boolean wbssIsOpen;
    private boolean shareIsOpen;
    private int voiceVolume;
    private int displayType;
    /**
     * -1 until set.
     */
    private int mode = -1;
    private int exclusively;
    /**
     * This may be null or empty. setMembers keeps the caller's list object, not a copy.
     */
    private List<HardwareDisplayMember> members;

    public boolean isCamaraIsOpen() {
        return camaraIsOpen;
    }

    public void setCamaraIsOpen(boolean camaraIsOpen) {
        this.camaraIsOpen = camaraIsOpen;
    }

    public boolean isMicIsOpen() {
        return micIsOpen;
    }

    public void setMicIsOpen(boolean micIsOpen) {
        this.micIsOpen = micIsOpen;
    }

    public boolean isSpeakIsOpen() {
        return speakIsOpen;
    }

    public void setSpeakIsOpen(boolean speakIsOpen) {
        this.speakIsOpen = speakIsOpen;
    }

    public boolean isWbssIsOpen() {
        return wbssIsOpen;
    }

    public void setWbssIsOpen(boolean wbssIsOpen) {
        this.wbssIsOpen = wbssIsOpen;
    }

    public boolean isShareIsOpen() {
        return shareIsOpen;
    }

    public void setShareIsOpen(boolean shareIsOpen) {
        this.shareIsOpen = shareIsOpen;
    }

    public int getVoiceVolume() {
        return voiceVolume;
    }

    public void setVoiceVolume(int voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public List<HardwareDisplayMember> getMembers() {
        return members;
    }

    public void setMembers(List<HardwareDisplayMember> members) {
        this.members = members;
    }

    public HardwareStateModel() {
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getExclusively() {
        return exclusively;
    }

    public void setExclusively(int exclusively) {
        this.exclusively = exclusively;
    }

    /**
     * Each boolean goes out as one byte (1 or 0), followed by four ints and the member list. The constructor below
     * reads in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.camaraIsOpen ? 1 : 0));
        dest.writeByte((byte) (this.micIsOpen ? 1 : 0));
        dest.writeByte((byte) (this.speakIsOpen ? 1 : 0));
        dest.writeByte((byte) (this.wbssIsOpen ? 1 : 0));
        dest.writeByte((byte) (this.shareIsOpen ? 1 : 0));
        dest.writeInt(this.voiceVolume);
        dest.writeInt(this.displayType);
        dest.writeInt(this.mode);
        dest.writeInt(this.exclusively);
        // writeList writes each element through Parcel.writeValue. For a HardwareDisplayMember
        // this records the class name and then calls its own writeToParcel.
        dest.writeList(this.members);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the order written by writeToParcel.
     */
    protected HardwareStateModel(Parcel in) {
        // Any non-zero byte reads as true, so only a written 0 comes back as false.
        this.camaraIsOpen = in.readByte() != 0;
        this.micIsOpen = in.readByte() != 0;
        this.speakIsOpen = in.readByte() != 0;
        this.wbssIsOpen = in.readByte() != 0;
        this.shareIsOpen = in.readByte() != 0;
        this.voiceVolume = in.readInt();
        this.displayType = in.readInt();
        // mode is read back exactly as written, so the -1 default survives a round trip when
        // setMode was never called.
        this.mode = in.readInt();
        this.exclusively = in.readInt();
        // The HardwareDisplayMember class loader lets the parcel find that class and its CREATOR
        // for each element. The result is an ArrayList, whatever List type was set before
        // parceling.
        this.members = in.readArrayList(HardwareDisplayMember.class.getClassLoader());
    }

    public static final Parcelable.Creator<HardwareStateModel> CREATOR = new Parcelable.Creator<HardwareStateModel>() {
        @Override
        public HardwareStateModel createFromParcel(Parcel source) {
            return new HardwareStateModel(source);
        }

        @Override
        public HardwareStateModel[] newArray(int size) {
            return new HardwareStateModel[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field except exclusively, so two models that differ only in that value log
        // the same text.
        return "HardwareStateModel{" +
                "camaraIsOpen=" + camaraIsOpen +
                ", micIsOpen=" + micIsOpen +
                ", speakIsOpen=" + speakIsOpen +
                ", wbssIsOpen=" + wbssIsOpen +
                ", shareIsOpen=" + shareIsOpen +
                ", voiceVolume=" + voiceVolume +
                ", displayType=" + displayType +
                ", mode=" + mode +
                ", members=" + members +
                '}';
    }
}
