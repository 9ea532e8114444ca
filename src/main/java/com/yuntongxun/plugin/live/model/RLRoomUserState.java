/*
 * Pair of mute flags, one for the whole room and one for the current user, that can be passed
 * between components as a Parcelable.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RLRoomUserState implements Parcelable, IChannel {

    /**
     * True when talking is banned in the whole room, while userBannedWord covers only this user;
     * both default to false.
     */
    private boolean roomBannedWord;
    private boolean userBannedWord;

    /**
     * Reads the two flags in the order writeToParcel writes them, one byte each, where any
     * non-zero byte means true.
     */
    protected RLRoomUserState(Parcel in) {
        roomBannedWord = in.readByte() != 0;
        userBannedWord = in.readByte() != 0;
    }

    public RLRoomUserState() {

    }

    public RLRoomUserState(boolean roomBannedWord, boolean userBannedWord) {
        this.roomBannedWord = roomBannedWord;
        this.userBannedWord = userBannedWord;
    }

    public boolean isRoomBannedWord() {
        return roomBannedWord;
    }

    public void setRoomBannedWord(boolean is) {
        roomBannedWord = is;
    }

    public boolean isUserBannedWord() {
        return userBannedWord;
    }

    public void setUserBannedWord(boolean is) {
        userBannedWord = is;
    }

    public static final Creator<RLRoomUserState> CREATOR = new Creator<RLRoomUserState>() {
        @Override
        public RLRoomUserState createFromParcel(Parcel in) {
            return new RLRoomUserState(in);
        }

        @Override
        public RLRoomUserState[] newArray(int size) {
            return new RLRoomUserState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (roomBannedWord ? 1 : 0));
        dest.writeByte((byte) (userBannedWord ? 1 : 0));
    }
}
