package com.yuntongxun.wbsssdk.core.jni;

/**
 * Room-level native calls. roomId is an int here, while the callback setup takes the room as the
 * String inRoomStr. Methods return either a String result or an int status.
 */
public class JRoom {
	
	/**
	 * 创建一个房间
	 * @param roomId  房间号 
	 * @param name    房间名字
	 * @param type    房间类型  （对应RoomType）
	 */
	public native static String createRoom(int roomId,int maxNum,String name,int type);
	
	/** 
	 * 加入房间
	 * @param roomId 输入 RoomId
	 * @param identityId 输入 identityId
	 * @param isOut 暂时不用
	 */
	public native static String joinRoom(int roomId,String identityId,int isOut);
	
	
	/**
	 * 离开房间
	 * @param roomId
	 * @return 0 成功 非0错误码
	 */
	public native static String leaveRoom(int roomId);
	

	/**
	 * 回调接口的参数设置
	 * @param myjavaclass
	 * @param myMethodName
	 */
	public native static void setRoomCallBackParams(Object myjavaclass,String myMethodName, String inRoomStr);
	
	/**
	 *  设置白板是否可以缩放
	 * @param canScale
	 */
	public native static int setWhiteBoardIfScale(int canScale);

	/**
	 *清除画布
	 * @param roomId
	 */
	public native static String clearRoom(int roomId);
	
	/**
	 * 删除房间
	 * @param  roomId
	 * @return 0 成功 非0错误码
	 */
	public native static String deleteRoom(int roomId);
  

	/**
	 * 设置线条宽度
	 * @param docGuid
	 * @param width
	 * @return  0成功
	 */
	public native static int setLineSize(int docGuid,int width);
	
	/**
	 * 获取当前存储线条的宽度
	 * @return 当前线条宽度
	 */
	public native static int getPen(int docGuid,int posi);

	/**
	 * 获取橡皮擦宽度
	 */
	public native static int getEraser(int docGuid);

	/**
	 * 获取激光笔
	 */
	public native static int getLaserPen();

	 /**
	 * 设置线条的颜色
	 * @param docGuid 文档唯一标识
	 * @return 0成功 其它
	 */
		
	public native static int setLineColor(int docGuid,int x,int y,int red,int pathIndex);
	
	/**
	 * 移动模式
	 * @return 0成功 非0失败
	 */
	public native static int  setMoveModel();
	
	/**
	 * 橡皮擦
	 * @return 0成功 其它错误码
	 */
	public native static int setDeleteModel();


	/**
	 * 设置缩放的值
	 * @param scale
	 * @return 0 成功 其它错误
	 */
	public native static int setWhiteBoardScale(float scale);
	
	
	/**
	 * 成员管理
	 * @param type
	 */
	public native static String changeMemberAuth(int type ,String pnumber ,int authType,int data);

	/**
	 * 获取房间成员
	 * @param inRoomnumStr
	 */
	public native static String getRoomMember(int inRoomnumStr);

	
	/**
	 * Argument order is shape first, then roomId; most other setters here take the id first.
	 */
	public native static int setLineShape(int shape,int roomId);

	/**
	 * color is a single int here, while setLineColor takes its values as separate ints.
	 */
	public native static int addText(int docId ,int x,String text,String name,int color,int roomId);
}
