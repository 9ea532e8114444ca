/*
 * Implements the toolbar model without keeping any state of its own. Every getter and setter
 * forwards to the room object held by the WbssManagerUtil singleton, except the user ID, which
 * comes from the singleton itself. Reads therefore return whatever the room holds at that moment,
 * and writes are seen by any other code that uses the same room.
 */
package com.yuntongxun.wbss.bottom.model;

import com.yuntongxun.wbss.utils.WbssManagerUtil;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

import java.util.List;

public class BottomBarModelImpl implements BottomBarModel{

	
	//白板相关
	@Override
	public int getWbssRoomID()
	{
		return WbssManagerUtil.getInstance().room.getRoomId();
	}
	
	@Override
	public String getWbssUserID()
	{
		return WbssManagerUtil.getInstance().getUserId();
	}
	
	@Override
	public int getCurrentDocID()
	{
		return WbssManagerUtil.getInstance().room.getCurrentDocId();
	}
	
	@Override 
	public int getCurrentDocPageTotal()
	{
		return WbssManagerUtil.getInstance().room.getCurrentDocTotalPage();
	}
	
	@Override
	public void setCurrentDocID(int docID)
	{
	WbssManagerUtil.getInstance().room.setCurrentDocId(docID);
	}
	
	@Override
	public void setCurrentDocPageTotal(int pageIndex)
	{
		WbssManagerUtil.getInstance().room.setCurrentDocTotalPage(pageIndex);
	}
	
	@Override
	public List<ECWBSSDocument> getWbssDocumentList()
	{
		return WbssManagerUtil.getInstance().room.getDocumentList();
	}
	

	
	
	
	
	
	
}
