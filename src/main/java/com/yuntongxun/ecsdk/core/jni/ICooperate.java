package com.yuntongxun.ecsdk.core.jni;

/**
 * The native methods here are only usable after init() has loaded the library. No static block
 * loads it when the class is first used.
 */
public class ICooperate {
	//此类扩展库用于协同
	
	public static void init() {
		// Throws UnsatisfiedLinkError if the library cannot be found. Repeat calls within the same
		// class loader do not load it again.
		System.loadLibrary("cooperate");
	}
	
	public static native int CooperateInit();
	public static native int CooperateUnInit();
	
	public static native void CooperateDebugTraceFlag(boolean enable, String logPath, int logLimit);
	
	//Cooperate Start 开始协同
	public static native String CooperateStart(int mid, String dst, String userInfo);
	//Cooperate EnterCooperate 加入协同
	public static native String CooperateEnter(int mid, String dst, String title, String userInfo);
	//Cooperate Exit 退出协同
	public static native String CooperateExit(int mid, String content);
	//Cooperate Stop 发起者结束协同
	public static native String CooperateStop(int mid, String userInfo);
	
	//Cooperate Create 创建协同
	public static native String CooperateCreate(int mid, String dst, String userInfo);
	//Cooperate Dismiss 解散协同
	public static native String CooperateDismiss(int mid, String dst, String userInfo);
	
	//Cooperate Sendcmd 发送控制指令
	public static native String CooperateSendCmd(int mid, String dst, String userInfo);
	
	//Cooperate UpLoadFile 文件上传
	public static native String CooperateUploadFile(int mid, String filepath, String url, String folderId, String fileId, String fileName, String userInfo, String extend);
	//Cooperate DownLoadFile 文件下载
	public static native String CooperateDownloadFile(int mid, String filepath, String fileId);
	
	//Cooperate CancelUpLoadOrDownNOW 立即取消上传或下载
	public static native void CooperateCancelUploadOrDownloadNOW(int mid);
	
	/**
	 * Registers the object, connection ID and thread ID string the native layer uses for
	 * cooperation callbacks.
	 */
	public static native void setCooperateCallBackParams(Object obj, String sConnID, String objThreadIds);
}
