/*
 * Holds the details of one conference as a mutable bean and carries them through an Android
 * Parcel. writeToParcel writes the fields in one fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in exactly that sequence. Those two lists form one
 * contract, so a field added, removed or moved in one must change the same way in the other, or
 * every later read picks up the wrong bytes. The four enum fields are outside that sequence.
 * Several fields are public and can be assigned without their setters.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECConferenceEnums.ECConferenceAutoLive;
import com.yuntongxun.ecsdk.ECConferenceEnums.ECConferenceContentType;
import com.yuntongxun.ecsdk.ECConferenceEnums.ECConferenceType;
import com.yuntongxun.ecsdk.ECConferenceEnums.ECConferenceVoiceMode;
import com.yuntongxun.ecsdk.conference.ConfRoomInfo;

import java.util.List;

public class ECConferenceInfo implements Parcelable {
    /**
     * Kept apart from memberInfos; nothing here keeps it equal to that list's size.
     */
    private int memberCount;
    private List<ECConferenceMemberInfo> inviteMembers;
    private String bookInfos;
    /**
     * Public, so callers can assign it directly as well as through setAppData; both paths write
     * the same parceled field.
     */
    public String appData;
    /**
     * Both constructors start this at -1, so an unset value differs from 0; unparceling then
     * replaces it with the written value.
     */
    private int memberJoinState;
    private int suggestMaxMember;
    public long duration;
    private List<ECConferenceMemberInfo> memberInfos;
    public int reserveEnable;
    private int autoRecord;
    private String confRoomId;
    private String chatGroupId;
    private String conferenceId;
    public int joinState;
    public String confTopic;
    private String confComment;
    private ECAccountInfo creator;
    private int maxPublishVoiceMember;
    private int remindBefore;
    private int confFileCount;
    private String layoutIdx;
    private String layoutPos;
    private int multiTerminal;
    private String autoLiveUrlInfo;
    private String confCreatorId;
    private int maxMember;
    private String liveStartTime;
    private int confRoomType;
    /**
     * Not written to the parcel, so after a round trip it is null whatever it held before.
     */
    private ECConferenceType confType;
    private String jsonContent;
    private String password;
    private List<String> telNums;
    public String createTime;
    private int allowCallOut;
    private String autoLiveChannelId;
    /**
     * Travels as an int array; a null array is written as length -1 and comes back as null, not as
     * an empty array.
     */
    private int[] bookIds;
    private ECConfRoomInfo roomInfo;
    private int confAbstractCount;
    private boolean chatInConf;
    /**
     * Not written to the parcel; an unparceled copy has null here.
     */
    private ECConferenceVoiceMode voiceMode;
    /**
     * Not parceled either; an unparceled copy always holds the constructor default,
     * ECConference_ContentTypeCommon.
     */
    private ECConferenceContentType contentType;
    /**
     * Not parceled; an unparceled copy always holds KAutoLiveDisable.
     */
    private ECConferenceAutoLive autoLive;
    public long mediaType;
    private String ownerPassword;
    /**
     * Parceled with the CREATOR of the ConfRoomInfo class from the conference package, not with an
     * EC type.
     */
    private List<ConfRoomInfo> confRoomInfoList;
    private String mainVenue;
    public String appVersion;
    public String updateTime;
    private String confPlace;
    public String reserveStartTime;
    private String backupLinkNode;
    public String startTime;
    private String shareUrl;
    public int state;
    private int version;
    private int historyConf;
    private String wbInfo;
    public String endTime;
    private String confName;
    private String confCreatorName;

    /**
     * Sets -1 on joinState, suggestMaxMember, version and memberJoinState so that unset can be
     * told apart from 0. The other ints start at 0 and the objects at null, except contentType and
     * autoLive, which get their common and disabled values.
     */
    public ECConferenceInfo() {
        this.joinState = -1;
        this.suggestMaxMember = -1;
        this.contentType = ECConferenceContentType.ECConference_ContentTypeCommon;
        this.version = -1;
        this.memberJoinState = -1;
        this.autoLive = ECConferenceAutoLive.KAutoLiveDisable;
    }

    /**
     * Repeats the no-arg defaults first because contentType and autoLive are never read from the
     * parcel and would otherwise be null. The four -1 ints are overwritten by the reads below.
     * Each read must match writeToParcel in position and type. For example, the first int is
     * memberCount, then the conferenceId string, then suggestMaxMember; reading a string where an
     * int was written misaligns every field after it.
     */
    protected ECConferenceInfo(Parcel in) {
        this.joinState = -1;
        this.suggestMaxMember = -1;
        this.contentType = ECConferenceContentType.ECConference_ContentTypeCommon;
        this.version = -1;
        this.memberJoinState = -1;
        this.autoLive = ECConferenceAutoLive.KAutoLiveDisable;
        this.memberCount = in.readInt();
        this.conferenceId = in.readString();
        this.suggestMaxMember = in.readInt();
        // The class loader of ECAccountInfo lets the nested object's class be found; a null
        // creator written by writeParcelable comes back as null.
        this.creator = (ECAccountInfo) in.readParcelable(ECAccountInfo.class.getClassLoader());
        this.confName = in.readString();
        this.ownerPassword = in.readString();
        this.password = in.readString();
        // createTypedArrayList returns null when a null list was written and an empty list when an
        // empty one was, so null and empty stay distinct.
        this.memberInfos = in.createTypedArrayList(ECConferenceMemberInfo.CREATOR);
        this.inviteMembers = in.createTypedArrayList(ECConferenceMemberInfo.CREATOR);
        this.maxMember = in.readInt();
        // Read with the loader of ECConfRoomInfo for the same reason as creator; a null room comes
        // back null.
        this.roomInfo = (ECConfRoomInfo) in.readParcelable(ECConfRoomInfo.class.getClassLoader());
        this.version = in.readInt();
        this.state = in.readInt();
        this.reserveEnable = in.readInt();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        // duration and mediaType are read as longs because they were written as longs; reading
        // them as ints would shift the stream by four bytes.
        this.duration = in.readLong();
        this.reserveStartTime = in.readString();
        this.mediaType = in.readLong();
        this.endTime = in.readString();
        this.startTime = in.readString();
        this.appVersion = in.readString();
        this.liveStartTime = in.readString();
        this.multiTerminal = in.readInt();
        this.chatGroupId = in.readString();
        this.confAbstractCount = in.readInt();
        this.confFileCount = in.readInt();
        this.maxPublishVoiceMember = in.readInt();
        this.wbInfo = in.readString();
        this.allowCallOut = in.readInt();
        this.confRoomType = in.readInt();
        // Null written by writeStringList comes back as null here.
        this.telNums = in.createStringArrayList();
        // Any nonzero byte becomes true, which matches the 1 written for true.
        this.chatInConf = in.readByte() != 0;
        this.memberJoinState = in.readInt();
        this.confRoomId = in.readString();
        this.confTopic = in.readString();
        this.joinState = in.readInt();
        this.appData = in.readString();
        this.layoutIdx = in.readString();
        this.layoutPos = in.readString();
        this.mainVenue = in.readString();
        this.autoLiveChannelId = in.readString();
        this.autoLiveUrlInfo = in.readString();
        this.backupLinkNode = in.readString();
        this.jsonContent = in.readString();
        this.historyConf = in.readInt();
        this.bookIds = in.createIntArray();
        // The two memberInfo lists use ECConferenceMemberInfo.CREATOR; this one needs
        // ConfRoomInfo.CREATOR because its elements are of that type.
        this.confRoomInfoList = in.createTypedArrayList(ConfRoomInfo.CREATOR);
        this.confCreatorId = in.readString();
        this.confPlace = in.readString();
        this.confComment = in.readString();
        this.remindBefore = in.readInt();
        this.shareUrl = in.readString();
        this.confCreatorName = in.readString();
        this.autoRecord = in.readInt();
        // Last field in the stream; a new field goes after it here and after the bookInfos write
        // in writeToParcel.
        this.bookInfos = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getConferenceId() {
        return this.conferenceId;
    }

    public ECAccountInfo getCreator() {
        return this.creator;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setCreator(ECAccountInfo creator) {
        this.creator = creator;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(long mediaType) {
        this.mediaType = mediaType;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getConfName() {
        return this.confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getOwnerPassword() {
        return this.ownerPassword;
    }

    public void setOwnerPassword(String ownerPassword) {
        this.ownerPassword = ownerPassword;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getMaxMember() {
        return this.maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public ECConfRoomInfo getRoomInfo() {
        return this.roomInfo;
    }

    public void setRoomInfo(ECConfRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this object and in any
     * later parcel write.
     */
    public List<ECConferenceMemberInfo> getInviteMembers() {
        return this.inviteMembers;
    }

    /**
     * Keeps the caller's list reference rather than a copy; null is accepted and parcels as null.
     */
    public void setInviteMembers(List<ECConferenceMemberInfo> members) {
        this.inviteMembers = members;
    }

    /**
     * flags is passed on only to the two nested parcelables; the primitives, strings and lists do
     * not use it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberCount);
        dest.writeString(this.conferenceId);
        dest.writeInt(this.suggestMaxMember);
        // Writes the object's class name and then its content; null writes a marker that
        // readParcelable turns back into null.
        dest.writeParcelable(this.creator, flags);
        dest.writeString(this.confName);
        dest.writeString(this.ownerPassword);
        dest.writeString(this.password);
        // A null list is written as count -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.memberInfos);
        dest.writeTypedList(this.inviteMembers);
        dest.writeInt(this.maxMember);
        dest.writeParcelable(this.roomInfo, flags);
        dest.writeInt(this.version);
        dest.writeInt(this.state);
        dest.writeInt(this.reserveEnable);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeLong(this.duration);
        dest.writeString(this.reserveStartTime);
        dest.writeLong(this.mediaType);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        dest.writeString(this.appVersion);
        dest.writeString(this.liveStartTime);
        dest.writeInt(this.multiTerminal);
        dest.writeString(this.chatGroupId);
        dest.writeInt(this.confAbstractCount);
        dest.writeInt(this.confFileCount);
        dest.writeInt(this.maxPublishVoiceMember);
        dest.writeString(this.wbInfo);
        dest.writeInt(this.allowCallOut);
        dest.writeInt(this.confRoomType);
        dest.writeStringList(this.telNums);
        // The boolean goes out as one byte, 1 or 0, read back in the constructor with != 0.
        dest.writeByte(this.chatInConf ? (byte) 1 : 0);
        dest.writeInt(this.memberJoinState);
        dest.writeString(this.confRoomId);
        dest.writeString(this.confTopic);
        dest.writeInt(this.joinState);
        dest.writeString(this.appData);
        dest.writeString(this.layoutIdx);
        dest.writeString(this.layoutPos);
        dest.writeString(this.mainVenue);
        dest.writeString(this.autoLiveChannelId);
        dest.writeString(this.autoLiveUrlInfo);
        dest.writeString(this.backupLinkNode);
        dest.writeString(this.jsonContent);
        dest.writeInt(this.historyConf);
        // writeIntArray writes the length and then each element; null is written as length -1.
        dest.writeIntArray(this.bookIds);
        dest.writeTypedList(this.confRoomInfoList);
        dest.writeString(this.confCreatorId);
        dest.writeString(this.confPlace);
        dest.writeString(this.confComment);
        dest.writeInt(this.remindBefore);
        dest.writeString(this.shareUrl);
        dest.writeString(this.confCreatorName);
        dest.writeInt(this.autoRecord);
        // Must stay the final write to match the constructor's final read of bookInfos.
        dest.writeString(this.bookInfos);
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the same single CREATOR instance that Android uses to rebuild this class.
     */
    public static Parcelable.Creator<ECConferenceInfo> getCREATOR() {
        return CREATOR;
    }

    public int getSuggestMaxMember() {
        return this.suggestMaxMember;
    }

    public void setSuggestMaxMember(int suggestMaxMember) {
        this.suggestMaxMember = suggestMaxMember;
    }

    /**
     * This count is stored on its own; getMemberInfos may hold a different number of entries.
     */
    public int getMemberCount() {
        return this.memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public List<ECConferenceMemberInfo> getMemberInfos() {
        return this.memberInfos;
    }

    public void setMemberInfos(List<ECConferenceMemberInfo> memberInfos) {
        this.memberInfos = memberInfos;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getReserveEnable() {
        return this.reserveEnable;
    }

    public void setReserveEnable(int reserveEnable) {
        this.reserveEnable = reserveEnable;
    }

    public String getReserveStartTime() {
        return this.reserveStartTime;
    }

    public void setReserveStartTime(String reserveStartTime) {
        this.reserveStartTime = reserveStartTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChatGroupId() {
        return this.chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public int getConfAbstractCount() {
        return this.confAbstractCount;
    }

    public void setConfAbstractCount(int confAbstractCount) {
        this.confAbstractCount = confAbstractCount;
    }

    public int getConfFileCount() {
        return this.confFileCount;
    }

    public void setConfFileCount(int confFileCount) {
        this.confFileCount = confFileCount;
    }

    public int getMaxPublishVoiceMember() {
        return this.maxPublishVoiceMember;
    }

    public void setMaxPublishVoiceMember(int maxPublishVoiceMember) {
        this.maxPublishVoiceMember = maxPublishVoiceMember;
    }

    public String getWbInfo() {
        return this.wbInfo;
    }

    public void setWbInfo(String wbInfo) {
        this.wbInfo = wbInfo;
    }

    public int getAllowCallOut() {
        return this.allowCallOut;
    }

    public void setAllowCallOut(int allowCallOut) {
        this.allowCallOut = allowCallOut;
    }

    public List<String> getTelNums() {
        return this.telNums;
    }

    /**
     * Stores the list reference as given; null survives a parcel round trip as null.
     */
    public void setTelNums(List<String> telNums) {
        this.telNums = telNums;
    }

    public int getConfRoomType() {
        return this.confRoomType;
    }

    public void setConfRoomType(int confRoomType) {
        this.confRoomType = confRoomType;
    }

    /**
     * Only the boolean in this bean; it is parceled as a byte.
     */
    public boolean isChatInConf() {
        return this.chatInConf;
    }

    public void setChatInConf(boolean chatInConf) {
        this.chatInConf = chatInConf;
    }

    /**
     * This value is not parceled, so after unparceling this returns null.
     */
    public ECConferenceVoiceMode getVoiceMode() {
        return this.voiceMode;
    }

    public void setVoiceMode(ECConferenceVoiceMode voiceMode) {
        this.voiceMode = voiceMode;
    }

    public int getMemberJoinState() {
        return this.memberJoinState;
    }

    public void setMemberJoinState(int memberJoinState) {
        this.memberJoinState = memberJoinState;
    }

    public int getMultiTerminal() {
        return this.multiTerminal;
    }

    public void setMultiTerminal(int multiTerminal) {
        this.multiTerminal = multiTerminal;
    }

    /**
     * On an unparceled copy this always returns ECConference_ContentTypeCommon, the constructor
     * default.
     */
    public ECConferenceContentType getContentType() {
        return this.contentType;
    }

    public void setContentType(ECConferenceContentType contentType) {
        this.contentType = contentType;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveStartTime() {
        return this.liveStartTime;
    }

    public String getConfRoomId() {
        return this.confRoomId;
    }

    public void setConfRoomId(String confRoomId) {
        this.confRoomId = confRoomId;
    }

    public String getConfTopic() {
        return this.confTopic;
    }

    public void setConfTopic(String confTopic) {
        this.confTopic = confTopic;
    }

    public int getJoinState() {
        return this.joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public String getAppData() {
        return this.appData;
    }

    public void setAppData(String info) {
        this.appData = info;
    }

    public String getAutoLiveUrlInfo() {
        return this.autoLiveUrlInfo;
    }

    public void setAutoLiveUrlInfo(String autoLiveUrlInfo) {
        this.autoLiveUrlInfo = autoLiveUrlInfo;
    }

    /**
     * On an unparceled copy this always returns KAutoLiveDisable, since the field is never read
     * from the parcel.
     */
    public ECConferenceAutoLive getAutoLive() {
        return this.autoLive;
    }

    public void setAutoLive(ECConferenceAutoLive autoLive) {
        this.autoLive = autoLive;
    }

    public String getAutoLiveChannelId() {
        return this.autoLiveChannelId;
    }

    public void setAutoLiveChannelId(String autoLiveChannelId) {
        this.autoLiveChannelId = autoLiveChannelId;
    }

    public String getLayoutPos() {
        return this.layoutPos;
    }

    public void setLayoutPos(String layoutPos) {
        this.layoutPos = layoutPos;
    }

    public String getLayoutIdx() {
        return this.layoutIdx;
    }

    public void setLayoutIdx(String layoutIdx) {
        this.layoutIdx = layoutIdx;
    }

    public String getMainVenue() {
        return this.mainVenue;
    }

    public void setMainVenue(String extend) {
        this.mainVenue = extend;
    }

    public String getBackupLinkNode() {
        return this.backupLinkNode;
    }

    public void setBackupLinkNode(String backupLinkNode) {
        this.backupLinkNode = backupLinkNode;
    }

    /**
     * Returns null on an unparceled copy, since confType is not in the parcel sequence.
     */
    public ECConferenceType getConfType() {
        return this.confType;
    }

    public void setConfType(ECConferenceType confType) {
        this.confType = confType;
    }

    public String getJsonContent() {
        return this.jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public int getHistoryConf() {
        return this.historyConf;
    }

    public void setHistoryConf(int historyConf) {
        this.historyConf = historyConf;
    }

    /**
     * Unlike the other string getters, this one never returns null: a null confCreatorId gives "",
     * so callers may call string methods on the result without a null check.
     */
    public String getConfCreatorId() {
        return this.confCreatorId == null ? "" : this.confCreatorId;
    }

    public void setConfCreatorId(String confCreatorId) {
        this.confCreatorId = confCreatorId;
    }

    public String getConfPlace() {
        return this.confPlace;
    }

    public void setConfPlace(String confPlace) {
        this.confPlace = confPlace;
    }

    public String getConfComment() {
        return this.confComment;
    }

    public void setConfComment(String confComment) {
        this.confComment = confComment;
    }

    public int getRemindBefore() {
        return this.remindBefore;
    }

    public void setRemindBefore(int remindBefore) {
        this.remindBefore = remindBefore;
    }

    public String getBookInfos() {
        return this.bookInfos;
    }

    public void setBookInfos(String bookInfos) {
        this.bookInfos = bookInfos;
    }

    public List<ConfRoomInfo> getConfRoomInfoList() {
        return this.confRoomInfoList;
    }

    public void setConfRoomInfoList(List<ConfRoomInfo> confRoomInfoList) {
        this.confRoomInfoList = confRoomInfoList;
    }

    /**
     * Returns the stored array itself; writing to its elements changes this object.
     */
    public int[] getBookIds() {
        return this.bookIds;
    }

    /**
     * Stores the caller's array without copying it.
     */
    public void setBookIds(int[] bookIds) {
        this.bookIds = bookIds;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getConfCreatorName() {
        return this.confCreatorName;
    }

    public void setConfCreatorName(String confCreatorName) {
        this.confCreatorName = confCreatorName;
    }

    public int getAutoRecord() {
        return this.autoRecord;
    }

    public void setAutoRecord(int autoRecord) {
        this.autoRecord = autoRecord;
    }

    /**
     * Android finds this public static field by its name CREATOR when rebuilding the object;
     * renaming or removing it breaks unparceling.
     */
    public static final Parcelable.Creator<ECConferenceInfo> CREATOR = new Parcelable.Creator<ECConferenceInfo>() {

        @Override
        public ECConferenceInfo createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads every field in write order.
            return new ECConferenceInfo(in);
        }

        @Override
        public ECConferenceInfo[] newArray(int size) {
            // The array elements start as null; Parcel fills them when it reads an array of this
            // type.
            return new ECConferenceInfo[size];
        }
    };
}
