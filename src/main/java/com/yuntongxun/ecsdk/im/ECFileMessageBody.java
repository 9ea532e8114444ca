/*
 * Holds a file message's local path, remote URL, name, extension, two lengths and several flags,
 * and writes them into a parcel after the base body's fields. writeToParcel and the Parcel
 * constructor share one fixed order: four strings, two longs, five booleans as 1 or 0, then the
 * offline rule's ordinal or -1. Adding or moving a field means changing both sides at the same
 * position; otherwise every later field is read from the wrong slot. The offline rule reuses
 * ECCmdMessageBody.OfflineRule and starts as null here, unlike the command body's PUSH default.
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMessageBody;

/**
 * Body of a message carrying a file: its local path, remote URL, name, extension and length.
 */
public class ECFileMessageBody extends ECMessageBody {
    public static final Parcelable.Creator<ECFileMessageBody> CREATOR = new Parcelable.Creator<ECFileMessageBody>() {
        @Override
        public ECFileMessageBody createFromParcel(Parcel parcel) {
            return new ECFileMessageBody(parcel);
        }

        @Override
        public ECFileMessageBody[] newArray(int size) {
            return new ECFileMessageBody[size];
        }
    };
    private String localUrl;
    private String remoteUrl;
    private String fileName;
    private String fileExt;
    private long length;
    private long originFileLength;
    private boolean downloaded;
    private boolean isCompress;
    private boolean isSave;
    private boolean isHint;
    private boolean isSyncMsg;
    /**
     * Null until set; written to the parcel as -1.
     */
    private ECCmdMessageBody.OfflineRule offlineRule;

    public ECFileMessageBody() {
    }

    /**
     * Protected, so only subclasses or code in the same package build a body from a local path;
     * the public no-argument constructor leaves all fields empty.
     */
    protected ECFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    /**
     * Reads exactly the sequence writeToParcel writes, starting with the base body's fields
     * through super.
     */
    protected ECFileMessageBody(Parcel in) {
        super(in);
        this.localUrl = in.readString();
        this.remoteUrl = in.readString();
        this.fileName = in.readString();
        this.fileExt = in.readString();
        this.length = in.readLong();
        this.originFileLength = in.readLong();
        // Booleans travel through the parcel as ints, and only 1 reads back as true.
        this.downloaded = in.readInt() == 1;
        this.isCompress = in.readInt() == 1;
        this.isSave = in.readInt() == 1;
        this.isHint = in.readInt() == 1;
        this.isSyncMsg = in.readInt() == 1;
        this.offlineRule = readEnum(in, ECCmdMessageBody.OfflineRule.values());
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setOriginFileLength(long originFileLength) {
        this.originFileLength = originFileLength;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isCompress() {
        return isCompress;
    }

    public void setIsCompress(boolean isCompress) {
        this.isCompress = isCompress;
    }

    public void setIsSave(boolean isSave) {
        this.isSave = isSave;
    }

    public void setIsHint(boolean isHint) {
        this.isHint = isHint;
    }

    public void setIsSyncMsg(boolean isSyncMsg) {
        this.isSyncMsg = isSyncMsg;
    }

    public void setOfflineRule(ECCmdMessageBody.OfflineRule offlineRule) {
        this.offlineRule = offlineRule;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(fileName);
        dest.writeString(fileExt);
        dest.writeLong(length);
        dest.writeLong(originFileLength);
        dest.writeInt(downloaded ? 1 : 0);
        dest.writeInt(isCompress ? 1 : 0);
        dest.writeInt(isSave ? 1 : 0);
        dest.writeInt(isHint ? 1 : 0);
        dest.writeInt(isSyncMsg ? 1 : 0);
        // -1 marks a null rule, and readEnum maps any negative value to null; for example,
        // NOT_PUSH writes 1 and reads back as NOT_PUSH.
        dest.writeInt(offlineRule == null ? -1 : offlineRule.ordinal());
    }

    /**
     * Decodes the same way as in the other message bodies: a non-negative int indexes values
     * directly.
     */
    private static <E> E readEnum(Parcel in, E[] values) {
        int i = in.readInt();
        return i < 0 ? null : values[i];
    }
}
