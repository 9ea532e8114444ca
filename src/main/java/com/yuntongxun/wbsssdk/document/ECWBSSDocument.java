/*
 * Holds one document's room and document ids, page count and current page, type, request id, file
 * path and name as plain mutable fields, and carries them across an Android Parcel. writeToParcel
 * flattens the fields in a fixed order, and CREATOR rebuilds an instance through the protected
 * Parcel constructor, which reads them back in that same order.
 */
package com.yuntongxun.wbsssdk.document;

import android.os.Parcel;
import android.os.Parcelable;

public class ECWBSSDocument implements Parcelable {
    private int roomId;
    private int documentId;
    private int pageCount;
    private int documentType;
    private int currentPage;
    private int reqId;
    private String filePath;
    private String documentName;

    /**
     * Reads fields in exactly the order writeToParcel writes them: reqId, roomId, documentId,
     * pageCount, documentType, filePath, currentPage, documentName. Parcel values carry no names,
     * so adding or reordering a field on only one side shifts every later value into the wrong
     * field.
     */
    protected ECWBSSDocument(Parcel in) {
        reqId = in.readInt();
        roomId = in.readInt();
        documentId = in.readInt();
        pageCount = in.readInt();
        documentType = in.readInt();
        filePath = in.readString();
        currentPage = in.readInt();
        documentName = in.readString();
    }

    public ECWBSSDocument() {
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, when a Parcel holding them is
     * read back; it delegates to the protected Parcel constructor.
     */
    public static final Creator<ECWBSSDocument> CREATOR = new Creator<ECWBSSDocument>() {
        @Override
        public ECWBSSDocument createFromParcel(Parcel in) {
            return new ECWBSSDocument(in);
        }

        @Override
        public ECWBSSDocument[] newArray(int size) {
            return new ECWBSSDocument[size];
        }
    };

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public int getReqId(int reqId) {
        return this.reqId;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two strings sit between and after the int fields; a null filePath or documentName
     * round-trips as null through writeString and readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reqId);
        dest.writeInt(roomId);
        dest.writeInt(documentId);
        dest.writeInt(pageCount);
        dest.writeInt(documentType);
        dest.writeString(filePath);
        dest.writeInt(currentPage);
        dest.writeString(documentName);
    }

}
