/*
 * Drives the bottom toolbar. Each UI action updates a few flags held here, tells the view which
 * tool or panel is now selected, and sends the matching command through FunManager with the room
 * ID taken from the model. The colour, style and share panels each have a flag, and opening one
 * closes the others. Document and page calls are asynchronous, and their listeners update the
 * model and the page counter only on success. Copying the board asks the view for a capture, then
 * a background thread waits for the bitmap and hands it to a Handler that shows the share dialog.
 */
package com.yuntongxun.wbss.bottom.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.yuntongxun.wbss.bottom.model.BottomBarModel;
import com.yuntongxun.wbss.bottom.model.BottomBarModelImpl;
import com.yuntongxun.wbss.bottom.view.BottomBarView;
import com.yuntongxun.wbss.global.ConstData;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.utils.WbssCode;
import com.yuntongxun.wbsssdk.ECWBSSDocumentManager;
import com.yuntongxun.wbsssdk.ECWBSSError;
import com.yuntongxun.wbsssdk.ECWBSSRoomManager;
import com.yuntongxun.wbsssdk.document.ECWBSSDocument;
import com.yuntongxun.wbsssdk.room.ECWBSSRoom;

/**
 * 类介绍 ：底部工具栏presenterImpl
 */
public class BottomBarPresenterImpl implements BottomBarPresenter{
	BottomBarView bottomBarView;
	BottomBarModel bottomBarModel;
	
	/**
	 * True means pen and false means eraser; setPenType flips it, and the other tool actions force
	 * it back to true.
	 */
	boolean penTypeSel = true;
	boolean isShowPenColor = false;
	boolean isShowPenStyle = false;
	boolean isShowShare = false;
	boolean isShareDocState = false;
	boolean isChangeShareState = false;
	/**
	 * Last width sent. A width of zero or less passed to setLineWidth falls back to this value,
	 * which starts at 3.
	 */
	int currentLineWidth = 3;
	int currentLineShape = 1;
	/**
	 * The stored colour and slider offset are passed back to onPenColorSel, so the colour panel
	 * reopens at the last choice.
	 */
	int currentLineColor;
	int currentthumboffset = 20;
	/**
	 * Written by the capture thread and read by mHandler when the share dialog is shown.
	 */
	Bitmap shareBitMap;
	
	public BottomBarPresenterImpl(BottomBarView bottomBarView)
	{
		this.bottomBarView = bottomBarView;
		bottomBarModel = new BottomBarModelImpl();
	}
	
	/**
	 * Toggles between pen and eraser and closes every panel; the current line shape is sent along
	 * with the pen type.
	 */
	@Override
	public void setPenType() 
	{
		penTypeSel = !penTypeSel;
		isChangeShareState = false;
		isShowPenColor = false;
		isShowPenStyle = false;
		isShowShare = false;
		bottomBarView.onPenTypeSel(penTypeSel);
		FunManager.setPenType(penTypeSel?WbssCode.PenType.PEN:WbssCode.PenType.ERASER, bottomBarModel.getWbssRoomID(), currentLineShape);
	}
	
	@Override
	public void setLaserPen() 
	{
		penTypeSel = true;
		isChangeShareState = false;
		isShowPenColor = false;
		isShowPenStyle = false;
		isShowShare = false;
		bottomBarView.onPenTypeSel(penTypeSel);
		FunManager.setPenType(WbssCode.PenType.LASER_PEN, bottomBarModel.getWbssRoomID(), currentLineShape);
	}

	@Override
	public void setPenColor() 
	{
		isShowPenColor = !isShowPenColor;
		isShowPenStyle = false;
		isShowShare = false;
		// Choosing a colour forces pen mode, even when the eraser was selected.
		penTypeSel = true;
		bottomBarView.onPenTypeSel(penTypeSel);
		FunManager.setPenType(penTypeSel?WbssCode.PenType.PEN:WbssCode.PenType.ERASER, bottomBarModel.getWbssRoomID(), currentLineShape);
		bottomBarView.onPenColorSel(isShowPenColor, currentLineColor, currentthumboffset);
	}

	@Override
	public void setPenStyle() 
	{
		isShowPenStyle = !isShowPenStyle;
		isShowPenColor = false;
		isShowShare = false;
		// As with colour, opening the style panel switches back to the pen.
		penTypeSel = true;
		bottomBarView.onPenTypeSel(penTypeSel);
		FunManager.setPenType(penTypeSel?WbssCode.PenType.PEN:WbssCode.PenType.ERASER, bottomBarModel.getWbssRoomID(), currentLineShape);
		bottomBarView.onPenStyleSel(isShowPenStyle, currentLineWidth, currentLineShape);
	}

	@Override
	public void setDocType() 
	{
		// Only updates flags: it toggles the share panel and closes the colour and style panels.
		isShowShare = !isShowShare;
		isShowPenColor = false;
		isShowPenStyle = false;
	}

	@Override
	public void setClear() 
	{
		isShowPenColor = false;
		isShowPenStyle = false;
		isShowShare = false;
		bottomBarView.onClearSel();
		FunManager.clearAll(bottomBarModel.getWbssRoomID(), new ECWBSSRoomManager.OnClearRoomListener() {
			
			@Override
			public void onClearRoom(ECWBSSError error, ECWBSSRoom room) {
			}
		});
	}
	
	@Override
	public void setCopyWbssView() 
	{
		isShowPenColor = false;
		isShowPenStyle = false;
		isShowShare = false;
		bottomBarView.onClearSel();
		// The capture is requested before the thread starts, because the thread waits for
		// getCopyWbssView to return a non-null bitmap.
		bottomBarView.takePictureRender();
		new Thread(runnable).start();
	}

	@Override
	public void setLineColor(int color,int thumbOffset) 
	{
		currentLineColor = color;
		currentthumboffset = thumbOffset;
		FunManager.setLineColor(currentLineColor, bottomBarModel.getWbssRoomID());
	}

	@Override
	public void setLineWidth(int lineWidth)
	{
		// Example: setLineWidth(0) with currentLineWidth 3 resends 3, while setLineWidth(5) stores
		// and sends 5.
		if(lineWidth <= 0)
		lineWidth = currentLineWidth;
		currentLineWidth = lineWidth;
		FunManager.setLineWidth(currentLineWidth, bottomBarModel.getWbssRoomID());
	}
	
	@Override
	public void setLineShape(int lineShape)
	{
		currentLineShape = lineShape;
		FunManager.setLineShape(currentLineShape, bottomBarModel.getWbssRoomID());
	}

	@Override
	public void setShareDoc(int docIndex) 
	{
		FunManager.shareDocument(bottomBarModel.getWbssRoomID(), docIndex,
				new ECWBSSDocumentManager.OnShareDocumentListener() {

					@Override
					public void onShareDocument(ECWBSSError error, ECWBSSDocument doc) {
						if (error.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
							isShowShare = false;
							// The page total is kept in the model because onGotoPageListener later
							// reads it from there, not from the document.
							bottomBarModel.setCurrentDocPageTotal(doc.getPageCount());
							bottomBarModel.setCurrentDocID(doc.getDocumentId());
							bottomBarView.onDocSel(isShowShare, bottomBarModel.getWbssDocumentList());
							bottomBarView.onShowPageIndex(doc.getCurrentPage(), doc.getPageCount());
							// selectWbssShow shares index 0; any other index sets this flag to
							// true.
							isShareDocState = (docIndex != 0);
							// Set to false so that setPenType flips it to true and selects the
							// pen. isChangeShareState is set after that call because setPenType
							// clears it.
							penTypeSel = false;
							setPenType();
							isChangeShareState = true;
						}
					}
				});
	}


	@Override
	public void setPrevPage() 
	{
		FunManager.prevPage(bottomBarModel.getWbssRoomID(), onGotoPageListener);
	}
	
	@Override
	public void setNextPage() 
	{
		FunManager.nextPage(bottomBarModel.getWbssRoomID(), onGotoPageListener);
	}

	@Override
	public void setChangePageIndex(int pageIndex) 
	{
		// The page is looked up in the current document ID that setShareDoc stored in the model.
		FunManager.pageIndexGoto(pageIndex, bottomBarModel.getWbssRoomID(), bottomBarModel.getCurrentDocID(), onGotoPageListener);
	}
	
	@Override
	public void selectWbssShow()
	{
		// :TODO 文档列表 文档索引起始情况未知，此处默认0是什么文档？
		setShareDoc(0);
	}
	@Override
	public void setDefaultValue() 
	{
		setLineWidth(currentLineWidth);
		// As in setShareDoc, false here becomes true inside setPenType. With the defaults, width 3
		// is sent first, then the pen with shape 1.
		penTypeSel = false;
		setPenType();
	}
	
	/**
	 * Shared by the previous-page, next-page and goto-page calls. On success it shows the new
	 * current page against the total stored in the model; on any other code it does nothing.
	 */
	ECWBSSDocumentManager.OnGotoPageListener onGotoPageListener = new ECWBSSDocumentManager.OnGotoPageListener() {

		@Override
		public void onGotoPage(ECWBSSError error, ECWBSSDocument doc) {
			if (error.getErrorCode() == ConstData.CODE_STATE_SUCESS) {
				bottomBarView.onShowPageIndex(doc.getCurrentPage(), bottomBarModel.getCurrentDocPageTotal());
			}
		}
	};
	
	/**
	 * Created without a Looper argument, so it is tied to the Looper of the thread that builds the
	 * presenter. Its messages carry no data, and the bitmap is read from shareBitMap.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			bottomBarView.onShowShareWbssDialog(shareBitMap);
		}	
	};
	
	// 等待截图生成后再通知主线程显示分享对话框
	Runnable runnable  = new Runnable() {
		@Override
		public void run() 
		{
			// Loops without pausing until the view returns a bitmap, then posts one message and
			// exits.
			while(true)
			{
				if(bottomBarView.getCopyWbssView() != null)
				{
					shareBitMap = bottomBarView.getCopyWbssView();
					mHandler.obtainMessage().sendToTarget();
					break;
				}
			}
		}
	};
}
