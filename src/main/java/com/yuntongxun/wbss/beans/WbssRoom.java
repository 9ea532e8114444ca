/*
 * Serializable holder for one room's id, password and document list, plus the current document's
 * id, page index and total page count. The room id starts at -1 and the total page count at 10
 * until they are set. getCurDocument looks up a document in the list by its id.
 */
package com.yuntongxun.wbss.beans;

import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @file WbssRoom.java
 * @brief 房间信息
 */
public class WbssRoom implements Serializable {
    /**
     * 房间id
     */
    private int roomId = -1;

    /**
     * 房间密码
     */
    private String password;

    /**
     * 文档列表
     */
    private List<ECWBSSDocument> documentList = new ArrayList<>();

    /**
     * 当前文档页码
     */
    private int currentDocPage;

    /**
     * 当前文档ID
     */
    private int currentDocId;

    /**
     * 当前文档总页数
     */
    private int currentDocTotalPage = 10;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * A null list, which setDocumentList can leave behind, is replaced by a new empty one, so
     * callers can always add to the result.
     */
    public List<ECWBSSDocument> getDocumentList() {
        if(documentList == null) {
            documentList = new ArrayList<>();
        }
        return documentList;
    }

    public void setDocumentList(List<ECWBSSDocument> documentList) {
        this.documentList = documentList;
    }

    public int getCurrentDocPageIndex() {
        return currentDocPage;
    }

    public void setCurrentDocPage(int currentDocPage) {
        this.currentDocPage = currentDocPage;
    }


    public int getCurrentDocId() {
        return currentDocId;
    }

    public void setCurrentDocId(int currentDocId) {
        this.currentDocId = currentDocId;
    }

    public int getCurrentDocTotalPage() {
        return currentDocTotalPage;
    }

    public void setCurrentDocTotalPage(int currentDocTotalPage) {
        this.currentDocTotalPage = currentDocTotalPage;
    }

    /**
     * Scans the list in order and returns the first document whose id matches, so with duplicate
     * ids the earlier entry wins; a null or empty list, or no match, gives null.
     */
    public ECWBSSDocument getCurDocument(int documentId) {
        if(documentList == null || documentList.isEmpty()) {
            return null;
        }
        for(ECWBSSDocument curDoc : documentList) {
            if(curDoc.getDocumentId() == documentId) {
                return curDoc;
            }
        }
        return null;
    }
}
