package com.yuntongxun.wbsssdk.core.jni;

/**
 *	文档及图纸示例类	
 */

public class JDocument {
	
	/** 
	 * 当前路由 下载当前文件
	 * @param documentGuid 	文档唯一标识
	 * @param pageIndex		页码
	 * @param step			当前文件状态 ： 原始 、旧 和新 
	 */
	public static native String downloadPage(int documentGuid,int pageIndex,int step);
	
	/**
	 * 设置下载回调接口的参数
	 * @param myjavaclass	对象
	 * @param myMethodName 方法名
	 */
	public static native void  setDcCallBackParams(Object myjavaclass,String myMethodName, String inRoomStr);
	
	/**
	 * 上传文件本地路径信息
	 * @param draw_guid 	模式 	
	 * @param height		页高 	本页Rect参数
	 * @param path			本地文件全路径信息
	 * @param uuid			本次上传的唯一标识
	 * @param pageName		页名
	 * @return				服务器文档唯一标识(Doc_guid)				
	 */
	public static native String uploadDocument(int draw_guid ,int height,String path ,String uuid,String pageName);

	/**
	 * 当前页清空画布
	 * @param docGuid	文档唯一标识
	 * @param roomId		房间号
	 */
	public static native String currentPageDrawingClear(int docGuid ,String roomId);
	
	/**
	 * 同步轨迹 Wso数据
	 * @param docGuid 	当前文档唯一标识
	 * @return			当前文档所有轨迹Wso数据
	 */
	public static native String  syncCurrentPageData(int docGuid);
	
	/**
	 * 加载当前图片文件到窗口
	 * @param docGuid		文档 唯一标识
	 * @param height		本页高
	 * @param width			本页宽
	 * @return				0 成功 非0错误码
	 */
	public static native int  loadPageImageToWindow(int docGuid ,int height ,int width );
	
	/** 
	 * 设置文档分享
	 * @param docGuid		文档 唯一标识
	 * @param roomId		房间号
	 * @param shareType		共享方式	
	 * @return				0 成功 非0错误码
	 */
	public static native String  shareDoc(int docGuid ,int roomId ,int shareType);
	/**
	 * 设置文档背景颜色
	 */
	public static native String setDocBackgroundColor(int docRootGuid, int red, int green, int blue, int alpha);	
	
	
	/**
	 *   这个接口是正对指定房间  当前文档 都清空
	 * @param docGuid		文档 唯一标识
	 * @return				0 成功 非0错误码
	 */
	public static native String removeDoc(int docGuid ,int roomId);
	
	/**
	 * Sets up GL with the view's width and height. GLOnResize reports later size changes, and
	 * GLUnInit is the matching release.
	 */
	public static native int GLInit(int width, int height);
	
	public static native void GLUnInit();
	
	public static native void GLOnResize( int width, int height);
	
	public static native void draw();

	/*ViewPort*/
	public native static void handleActionDown(float x, float y);
	/**
	 * Together with handleActionDown and handleActionUP, this forwards one touch gesture in order:
	 * down, any number of moves, then up.
	 */
	public native static void handleActionMove(float x, float y);
	public native static void handleActionUP(float x, float y);
	
	/**缩放*/
	public static  native String scale(int docGuid ,int pageIdx,float scale,int x, int y);
	
	/**移动当前文档*/
	public static  native String move(int roomId ,int x ,int y, int direction) ;
	
	/**跳转页
	 * @param docRootGuid		文档标识符
	 * @param index 			第几页
	 */
	public static  native String gotoPage(int docRootGuid ,int index);
	
	/**设置缩放模式*/
	public static  native String  setZoomState(int state);
	/**同步设置填充模式*/
	public static  native String  setFillMode(int docRootGuid ,int fillMode);
	
	/**下一页*/
	public static  native String  gotoNextPage();
	/**上一页*/
	public static  native String  gotoPrevPage();
	
	/**
	 * isTest is passed as a String, not a boolean.
	 */
	public static  native String  save(String isTest,int docGuid);
	
	
	/**
	 * 画笔撤销
	 * @param docId
	 */
	public static  native String  drawUndo(int docId);
	
	/**
	 * Takes no document id, unlike drawUndo.
	 */
	public static  native String  drawRedo();
}
