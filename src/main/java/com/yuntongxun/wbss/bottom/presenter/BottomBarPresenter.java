/*
 * Actions the bottom toolbar can trigger. The first group switches tool modes and opens or closes
 * panels. The second changes line settings, the shared document and the page shown.
 */
package com.yuntongxun.wbss.bottom.presenter;

/**
 * 类介绍 ：底部工具栏presenter
 */
public interface BottomBarPresenter {
	// 行为相关
	public void setPenType();
	public void setLaserPen();
	public void setPenColor();
	public void setPenStyle();
	public void setDocType();
	public void setClear();
	public void setCopyWbssView();
	
	//白板相关
	public void setLineColor(int color, int thumbOffset);
	public void setLineWidth(int lineWidth);
	public void setLineShape(int type);
	public void setShareDoc(int docIndex);
	public void setPrevPage();
	public void setNextPage();
	public void setChangePageIndex(int pageIndex);
	public void selectWbssShow();
	public void setDefaultValue();
}
