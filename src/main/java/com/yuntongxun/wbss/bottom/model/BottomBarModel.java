/*
 * Contract for the whiteboard room state that the bottom toolbar reads and updates: room and user
 * IDs, the document list, and the current document's ID and page total.
 */
package com.yuntongxun.wbss.bottom.model;

import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

import java.util.List;

/**
 * 类介绍 ：底部工具栏model
 */
public interface BottomBarModel {
	//白板相关
	public List<ECWBSSDocument> getWbssDocumentList();
	public int getWbssRoomID();
	public String getWbssUserID();
	public int getCurrentDocID();
	public int getCurrentDocPageTotal();
	public void setCurrentDocID(int docID);
	public void setCurrentDocPageTotal(int pageIndex);
}
