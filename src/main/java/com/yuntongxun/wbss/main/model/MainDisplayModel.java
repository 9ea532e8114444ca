/*
 * Model contract for the main whiteboard display. It reads and writes the room id, current
 * document id, page index and page total. It also holds the document list, which can be filled
 * from a JSON response body, extended one document at a time, or reset.
 */
package com.yuntongxun.wbss.main.model;

import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

import java.util.List;

public interface MainDisplayModel {
    int getWbssRoomID();

    String getWbssUserID();

    void setWbssRoomID(int roomId);

    void setWbssDocPagesTotal(int total);

    void setWbssDocCurrentPage(int all);

    void setWbssDocCurrentID(int currentId);

    int getWbssDocPagesTotal();

    int getWbssDocPagesIndex();

    List<ECWBSSDocument> getWbssDocumentList();

    void setWbsDocumentList(String resultBody);

    void addDocument(ECWBSSDocument wbssDocument);

    void clearData();
}
