/*
 * Callbacks the presenter uses to drive the toolbar UI: the selection state of tools and panels,
 * the document list, the page counter and the share dialog. After takePictureRender, the presenter
 * polls getCopyWbssView until it returns a non-null bitmap.
 */
package com.yuntongxun.wbss.bottom.view;

import android.graphics.Bitmap;

import com.yuntongxun.wbsssdk.document.ECWBSSDocument;

import java.util.List;

/**
 * 类介绍 ：底部工具栏view
 */
public interface BottomBarView {
	public void onPenTypeSel(boolean penSelect);
	public void onPenColorSel(boolean penColorSelect, int color, int offY);
	public void onPenStyleSel(boolean penStyleSelect, int thickness, int type);
	public void onDocSel(boolean docSelect, List<ECWBSSDocument> listDocuments);
	public void onClearSel();
	public void onShowShareWbssDialog(Bitmap bmp);
	public void onShowPageIndex(int cur, int max);
	public void onShowToast(String mes);
	public void takePictureRender();
	public Bitmap getCopyWbssView();
}
