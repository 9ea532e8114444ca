/*
 * Holds one live room's details as strings, plus a host flag and an optional real-time statistics
 * block, and makes them passable between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. realtimeInfo is left
 * out of both, so a Channel rebuilt from a parcel has it null. The nested RealTimeInfo is a plain
 * holder of counters and timestamps with no parceling of its own.
 */
package com.yuntongxun.plugin.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel implements Parcelable, IChannel {

    private String channelId;  // 房间id
    private String uid;  // 用户id
    private String name;  // 房间名称
    private String description;
    private String status; // 房间状态
    private String pushUrl;
    private String notifyUrl;
    private String securityPolicy;
    private String createTime;
    private String updateTime;
    private String channelCover;  // 房间封面
    private String thumbnail;
    /**
     * Not parceled, and set only through setRealtimeInfo.
     */
    private RealTimeInfo realtimeInfo;
    /**
     * Defaults to false and is parceled as one byte, 1 for true and 0 for false.
     */
    private boolean isHost = false;  // 是否是主播
    private String roomId;


    /**
     * Leaves every string null and isHost false until the setters run.
     */
    public Channel() {
    }

    /**
     * Field order must match writeToParcel one for one, because a swapped or extra read shifts
     * every later value into the wrong field. Adding a field means adding its write and its read
     * at the same position in both methods.
     */
    protected Channel(Parcel in) {
        channelId = in.readString();
        uid = in.readString();
        name = in.readString();
        description = in.readString();
        status = in.readString();
        pushUrl = in.readString();
        notifyUrl = in.readString();
        securityPolicy = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        channelCover = in.readString();
        thumbnail = in.readString();
        // Any nonzero byte counts as true, which matches the 1 written for a host.
        isHost = in.readByte() != 0;
        roomId = in.readString();
    }


    /**
     * Returns null for a Channel rebuilt from a parcel or never given info.
     */
    public RealTimeInfo getRealtimeInfo() {
        return realtimeInfo;
    }

    public void setRealtimeInfo(RealTimeInfo realtimeInfo) {
        this.realtimeInfo = realtimeInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(status);
        dest.writeString(pushUrl);
        dest.writeString(notifyUrl);
        dest.writeString(securityPolicy);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(channelCover);
        dest.writeString(thumbnail);
        // Written between thumbnail and roomId, which is where the Parcel constructor reads it
        // back.
        dest.writeByte((byte) (isHost ? 1 : 0));
        dest.writeString(roomId);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Lets the platform rebuild Channel objects and arrays from a parcel. newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSecurityPolicy() {
        return securityPolicy;
    }

    public void setSecurityPolicy(String securityPolicy) {
        this.securityPolicy = securityPolicy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getChannelCover() {
        return channelCover;
    }

    public void setChannelCover(String channelCover) {
        this.channelCover = channelCover;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Includes every field except realtimeInfo, and null fields print as the text null.
     */
    @Override
    public String toString() {
        return "Channel{" +
                "channelId='" + channelId + '\'' +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", status='" + status + '\'' +
                ", pushUrl='" + pushUrl + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", securityPolicy='" + securityPolicy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", channelCover='" + channelCover + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", isHost=" + isHost + '\'' +
                ", roomId=" + roomId +
                '}';
    }

    /**
     * Counters and timestamps for a room. updateTime is a boxed Long, so it stays null until set,
     * while the int counters default to 0.
     */
    public static class RealTimeInfo {
        private int playCounts;
        private String updateTimeStr;
        private Long updateTime;
        private int clients;
        private int maxClients;

        public int getPlayCounts() {
            return playCounts;
        }

        public void setPlayCounts(int playCounts) {
            this.playCounts = playCounts;
        }

        public String getUpdateTimeStr() {
            return updateTimeStr;
        }

        public void setUpdateTimeStr(String updateTimeStr) {
            this.updateTimeStr = updateTimeStr;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public int getClients() {
            return clients;
        }

        public void setClients(int clients) {
            this.clients = clients;
        }

        public int getMaxClients() {
            return maxClients;
        }

        public void setMaxClients(int maxClients) {
            this.maxClients = maxClients;
        }
    }

}
