/*
 * Binds the instant-messaging calls of the serphone library as static JNI methods with no Java
 * logic: send and cancel, version sync, upload and download, message operations and receipts, top
 * contacts, push detail, do-not-disturb, mute and an AMR-NB encoder. Most calls return the
 * library's reply string. syncMessage and the encoder calls return an int, and cancelSendMessage
 * returns nothing.
 */
package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.IMNativeServiceImpl;

/**
 * Instant messages of the serphone library: send, sync, file transfer, receipts and the AMR-NB
 * encoder. Requests return "retvalue:R, serialNum:N"; results reach the method registered with
 * setIMCallBackParams.
 */
public class IMNativeInterface {

	static {
		System.loadLibrary("serphone");
	}

	public static native void setIMCallBackParams(IMNativeServiceImpl service, String method, String signature);

	public static native String sendMessage(int type, String to, String content, String userData,
			boolean forcePersonal, String extOpts, int msgKind);

	/**
	 * serialNumber is the N from a send request's reply string, and it picks which pending send to
	 * cancel.
	 */
	public static native void cancelSendMessage(int serialNumber);

	public static native int syncMessage(String versions);

	public static native String uploadFile(String url, String uuid, String companyId, String companyPwd,
			String fileName, String relative, String reserved, int fileType, int fileSize, int mcmType,
			String linkId, String pixels, int rotate, boolean needThumb, String extOpts, String bizCallback);

	public static native String downloadFile(String url, String md5, String savedFileName, int start, int end);

	public static native String uploadVTMFile(String companyId, String companyPwd, String fileName, String extra);

	public static native String operateMessage(String version, String msgId, int operate, int duration,
			String groupId, String extra);

	public static native String queryMessageReceipt(String version, String msgId);

	public static native String setTopContact(String contactId, boolean isTop);

	public static native String getTopContact();

	public static native String setPushDisplayDetail(int displayDetail);

	/**
	 * Shares its name with NativeInterface.getRedpacketToken. JNI binds each one to a symbol
	 * qualified by its class, so the two reach different native functions.
	 */
	public static native String getRedpacketToken();

	public static native String setDisturb(String userId, boolean isDisturb);

	public static native String setMuteNotify(String customerId, int isMute);

	public static native int AmrNBCreateEnc();

	public static native int AmrNBEncoderInit(int mode);

	public static native int AmrNBEncode(byte[] in, int inLen, byte[] out, int outLen);
}
