/*
 * Bridges customer-service (MCM) messaging between app code and the native IM layer, in both
 * directions. init registers the new instance's onMCMMessageServiceCallback with
 * IMCMMessageNative, and native code then reports send results, pushed messages and commands
 * through it. Commands and send results go to the ICustomerServiceCallback; pushed messages go to
 * the push core's service callback, or out as a broadcast when no such callback is set. Outgoing
 * calls pack their fields into JSON strings and pass an MCMEventDefInner code to
 * IMCMMessageNative.sendMCMMessage, returning the native result string or a RetValueSerialNumber.
 * sendToDeskMessage stamps an ECMessage and then sends it by text, location or file path depending
 * on its type.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Base64;

import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECMcmCmdMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.base.im.IMNativeObject;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.filter.IFilter;
import com.yuntongxun.ecsdk.core.jni.IMCMMessageNative;
import com.yuntongxun.ecsdk.core.network.IServiceCallback;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.ICustomerServiceCallback;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECLocationMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeCustomerServiceImpl extends com.yuntongxun.ecsdk.core.IService {

	private static final String TAG = ECLogger.getLogger(NativeCustomerServiceImpl.class);
	/**
	 * May be null when the instance was built by init(Context) or after destroy, and in that case
	 * send results and commands are dropped without any log.
	 */
	private ICustomerServiceCallback mServiceCallBack;
	/**
	 * Set only by setMessageFilter; the only use in this class is being destroyed in destroy.
	 */
	private IFilter mFilter;

	private NativeCustomerServiceImpl(Context context) {
		super(context);
	}

	/**
	 * After this call onPushMessage finds no context and drops broadcasts, and send results and
	 * commands find no callback.
	 */
	public void destroy() {
		if (mFilter != null) {
		    mFilter.destroy();
		}
		mServiceCallBack = null;
		mContext = null;
	}

	/**
	 * 智能客服事件
	 */
	public static enum MCMEventDefInner {

		UserEvt_StartAsk( 1),      //用户发起咨询
		UserEvt_EndAsk( 2),      //用户结束咨询
		UserEvt_SendMSG( 3),      //发送消息
		UserEvt_SendMail( 4),     //发送邮件
		UserEvt_SendWXMsg( 5),       //发送微信
		UserEvt_GetAGList( 6),    //获取技能组列表
		UserEvt_RespAGList( 7),       //技能组列表
		UserEvt_IRCN( 8),     //常见问题
		UserEvt_SendMCM( 9),          //发送自定义事件
		UserEvt_SubmitInvestigate( 21),//用户主动评价
		AgentEvt_KFOnWork(47),    //客服上线
		AgentEvt_KFOnWorkResp(48),  //客服上线消息响应
		AgentEvt_KFOffWork(49),     //客服下线
		AgentEvt_KFOffWorkResp(50),  //客服下线消息响应
		AgentEvt_KFStateOpt(51),    //客服事件操作
		AgentEvt_KFStateResp(52),   //坐席操作事件响应
		AgentEvt_SendMCM(53),       //客服发送自定义事件
		AgentEvt_EndUserSession(54),//允许结束咨询
		AgentEvt_TransKF(55),       //请求转接坐席
		AgentEvt_TransKFResp(56),   //请求转接坐席响应
		AgentEvt_EnterCallService(57),//发起点呼
		AgentEvt_EnterCallSerResp(58), //发起点呼响应
		NotifyAgent_NewUserAsk(59),   //通知坐席有新消息
		NotifyAgent_UserEndAsk(60),   //通知坐席用户发起结束会话
		NotifyCM_UserAgentSession(61),//客服和用户的会话
		NotifyUser_IRMsg(62),         //自动回复消息
		NotifyAgent_ImHistory(63),    //通知坐席历史信息
		NotifyUser_EndAsk(64),
		
		AgentEvt_Ready(65), 		//座席就绪
		AgentEvt_NotReady(66), 		//座席示忙
		AgentEvt_StartIMWithUser(67), 		//座席开始和用户聊天
		AgentEvt_StopIMWithUser(68), 		//座席和用户聊天结束
		AgentEvt_TransferQueue(69), 		//重新排队
		AgentEvt_EnterImConf(70), 			//转呼叫会议
		AgentEvt_MakeCall(71), 		//发起规定号码呼叫
		AgentEvt_AnswerCall(72), 	//调用会议
		AgentEvt_ReleaseCall(73), 	//释放会议
		AgentEvt_SendNotify(74), 	//通知坐席终端发送消息
		AgentEvt_ExitImConf(75), 	//退会议
		;
		/**
		 * Holds the wire event code; for example, UserEvt_SubmitInvestigate carries 21.
		 */
		private int authType;

		private MCMEventDefInner(int type) {
			this.authType = type;
		}

		public final int getEventTypeValue() {
			return this.authType;
		}

		/**
		 * Linear scan. An unknown id falls back to UserEvt_StartAsk rather than null, so
		 * fromId(100) and fromId(1) give the same result.
		 */
		public static MCMEventDefInner fromId(int id) {
			MCMEventDefInner[] values = values();
			for (MCMEventDefInner v : values) {
				if (v.getEventTypeValue() == id) {
					return v;
				}
			}
			return  MCMEventDefInner.UserEvt_StartAsk ;
		}
	}
	
	public static NativeCustomerServiceImpl init(Context context) {
		return init(context, null);
	}
	
	/**
	 * The constructor is private, so this is the only way to build an instance. Native code looks
	 * the callback up by method name and JNI signature (int, String, int, int) returning void, so
	 * renaming onMCMMessageServiceCallback or changing its parameters breaks dispatch.
	 */
	public static NativeCustomerServiceImpl init(Context context, ICustomerServiceCallback serviceCallback) {
		NativeCustomerServiceImpl serviceImpl = new NativeCustomerServiceImpl(context);
		serviceImpl.mServiceCallBack = serviceCallback;
		IMCMMessageNative.setMcmMessageCallBackParams(serviceImpl, "onMCMMessageServiceCallback", "(ILjava/lang/String;II)V");
		return serviceImpl;
	}

	/**
	 * Native entry point. state 1 is a send result, with serialNumber as the message id and type
	 * as the result state. state 2 carries a raw push payload in account. state 3 is a command,
	 * with type as the event and account as its JSON. Any other state is ignored.
	 */
	public void onMCMMessageServiceCallback(int state, String account, int serialNumber, int type){
		ECLogger.d(TAG, "[onCustomerServiceCallback] event:"+state+" ,state:"+serialNumber+" ,serialNumber:"+type+" , message:"+account);
		switch(state) {
			case 1:
				onSendMessage(serialNumber, type);
				break;
			case 2:
				// Returns null when the payload cannot be parsed, and the message is then dropped
				// after logging.
				ECPushMsgInner inmessage = ECHandlePushMessageLogic.handlePushMsg(account);
				if(inmessage == null){
					ECLogger.e(TAG, "[onReceiveMessage] parser pushMsg error , then ignore.");
					return;
				}
				onPushMessage(inmessage.getMessage());
				break;
			case 3:
				onReceiveCommand(type, account);
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Each key is optional, and a missing key leaves its field unset. Malformed JSON or a field of
	 * the wrong type throws JSONException before the callback, so no command is delivered.
	 */
	private void onReceiveCommand(int event, String data) {
		ECMcmCmdMessage mcmCmdMessage = new ECMcmCmdMessage(event);
		try {
			JSONObject obj = new JSONObject(data);
			if(obj.has("msgSender")) {
				mcmCmdMessage.setSender(obj.getString("msgSender"));
			}
			if(obj.has("nickName")) {
				mcmCmdMessage.setNickName(obj.getString("nickName"));
			}
			if(obj.has("msgjsondata")) {
				// The msgjsondata value arrives Base64-encoded and is decoded to text by the
				// helper before it is stored.
				mcmCmdMessage.setData(toBase64Encode(obj.getString("msgjsondata")));
			}
			if(obj.has("userAccount")) {
				mcmCmdMessage.setUserAccount(obj.getString("userAccount"));
			}
			if(obj.has("osUnityAccount")) {
				mcmCmdMessage.setOsUnityAccount(obj.getString("osUnityAccount"));
			}
			if(obj.has("queueType")) {
				mcmCmdMessage.setQueueType(obj.getInt("queueType"));
			}
			if(obj.has("serviceUpgradeQueueType")) {
				mcmCmdMessage.setServiceUpgradeQueueType(obj.getInt("serviceUpgradeQueueType"));
			}
			if(mServiceCallBack != null) {
				mServiceCallBack.onPushCommand(event, mcmCmdMessage);
			}
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e, "get JSONException ");
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException ");
		}
	}
	
	/**
	 * Prefers the push core's callback. Without one, it broadcasts ACTION_MESSAGE with option type
	 * 2 and message type 18, and only receivers holding PERMISSION_RECEIVE_MSG get it.
	 */
	private void onPushMessage(ECMessage msg) {
		IServiceCallback serviceCallback = YuntxPushCore.getServiceCallback();
		if (serviceCallback == null) {
			ECLogger.v(TAG, "dispatch receive message on Broadcast");
			Intent intent = new Intent(ECPacketDefineAction.ACTION_MESSAGE);
			intent.putExtra("sdk_notify_option_type", 2);
			intent.putExtra("sdk_notify_message_type", 18);
			intent.putExtra("sdk_im_message",
					msg);
			// The context becomes null after destroy, so late pushes end here.
			if (mContext == null) {
				ECLogger.e(TAG, "[onPushMessage] context is null, then ignore.");
				return;
			}
			mContext.sendBroadcast(intent,
					ECPacketDefineAction.PERMISSION_RECEIVE_MSG);
			return;
		}
		try {
			serviceCallback.onReceiveDeskMessage(msg);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e,
					"get RemoteException");
		}
	}

	private void onSendMessage(int msgId, int state) {
		try {
			if (mServiceCallBack != null) {
				// The callback takes the state first and the message id second, the reverse of
				// this method's parameters.
				mServiceCallBack.onCustomerBatch(state, msgId);
			}
		} catch(RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e,
					"get RemoteException onCustomerServiceCallback");
		}
	}

	/**
	 * 提交用户满意度调查
	 * @see #finishConsultation(String)
	 * @param message   满意度调查
	 * @return  用户行为序列号
	 */
	public String submitSatisfaction(String message) {

		// Null becomes an empty string so that native code never receives null.
		String validMessage = ECSDKUtils.nullAsNil(message);
		
		// The survey text travels in the fifth argument, and every other string slot is empty.
		String retMsg = IMCMMessageNative.sendMCMMessage(MCMEventDefInner.UserEvt_SubmitInvestigate.getEventTypeValue(),
				"", "", "", validMessage, "", "");
		
		ECLogger.d(TAG, "[submitSatisfaction]  message %s , result :%s", validMessage, retMsg);
		return retMsg;
	}

	/**
	 * 用户结束咨询.
	 * @see #startConsultation(String, int, int, String, String)
	 * @return 请求序列号
	 */
	public String finishConsultation(String agent) {
		ECLogger.d(TAG, "[finishConsultation] agent :" + agent);
		ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
		message.setTo(agent);
		
		// The end request carries an empty message, and from() turns the RetValueSerialNumber into
		// the returned string.
		return sendCustomerMessage(MCMEventDefInner.UserEvt_EndAsk, agent, "").from();
	}

	/**
	 * 用户发起咨询
	 * 
	 * @param agent 技能组号
	 * @param queueType 排队类型(参见ICSDefaultType)
	 * @param serviceUpgradeQueueType  请求服务升级排队类型
	 * @param userData 用户房钱数据
	 * @param accessId 接入号
	 * @return 请求序列号
	 */
	public String startConsultation(String agent, int queueType, int serviceUpgradeQueueType, String userData, String accessId) {
		
		// For example, queueType 1 with serviceUpgradeQueueType 38388 gives {"queueType":1}; with
		// 2 instead it gives {"queueType":1,"serviceUpgradeQueueType":2}.
		String queueTypeJsonStr = buildJsonStr(queueType, serviceUpgradeQueueType);
		// A null accessId makes org.json drop the key, giving "{}".
		String accessIdMsgData = buildMsgData(accessId);
		
		// userData is sent in the fourth argument and the accessId JSON in the fifth.
		String retMsg = IMCMMessageNative.sendMCMMessage(MCMEventDefInner.UserEvt_StartAsk.getEventTypeValue(),
				agent, "", ECSDKUtils.nullAsNil(userData), accessIdMsgData,  queueTypeJsonStr, "");
		ECLogger.d(TAG, "[startConsultation] agent: %s , queueType %d , userData %s , accessId %s , result :%s", agent, queueType, userData , accessId,retMsg);
		
		return retMsg;
	}
	

	/**
	 * Decodes rather than encodes, using Base64.DEFAULT and the platform default charset, and
	 * returns null for null or empty input. Invalid Base64 makes Base64.decode throw
	 * IllegalArgumentException, which onReceiveCommand does not catch.
	 */
	private String toBase64Encode (String data) {
		if (!ECSDKUtils.isNullOrNil(data)) {
			byte[] byteCode = Base64.decode(data.getBytes(), Base64.DEFAULT);
			return new String(byteCode);
		}
		return null;
	}
	
	/**
	 * 构建排队类型 JSON
	 * 
	 * @param queueType	排队类型
	 * @param serviceUpgradeQueueType	服务升级排队类型, 38388 表示不设置
	 * @return	JSON 字符串
	 */
	private String buildJsonStr(int queueType , int serviceUpgradeQueueType){
		JSONObject obj = new JSONObject();
		try {
			obj.put("queueType", queueType);
			// Any other value, including 0 or a negative number, is written.
			if(serviceUpgradeQueueType != 38388){
				obj.put("serviceUpgradeQueueType", serviceUpgradeQueueType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString() ;
	}
	
	/**
	 * 构建包含 accessId 的 JSON
	 * @param accessId
	 * @return JSON 字符串
	 */
	private String buildMsgData(String accessId) {
		JSONObject object = new JSONObject() ;
		try {
			object.put("accessId", accessId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return object.toString();
	}

	/**
	 *  开始或者重新开始会话
	 * 坐席接通功能
	 @param type
	 * @param accountId
	 * @return
	 */
	public String sendAgentCommand(ECDeskManager.ECAgentManagerType type, String accountId, int agentId , int ccsType, String userData) {
		// agentId is sent as a string although it comes in as an int. For example, agentId 1001
		// and ccsType 2 give {"agentId":"1001","CCSType":2} in the sixth argument, with
		// type.event() as the event code.
		JSONObject agentInfo = new JSONObject();
		try {
			agentInfo.put("agentId", String.valueOf(agentId));
			agentInfo.put("CCSType", ccsType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonStr = agentInfo.toString() ;
		return IMCMMessageNative.sendMCMMessage(type.event(), accountId, "", "", userData, jsonStr, "");
	}

	public String sendMCMMessage(int eventId, String userAccount, String unityUserAccount, String markUserData, String userData,
			String commVersion, String ext) {
		
		return sendCustomerMessage(eventId, userAccount, unityUserAccount, markUserData, userData, commVersion, ext);
	}
	
	public static String sendCustomerMessage(int eventId, String userAccount, String unityUserAccount, String markUserData, String userData,
			String commVersion, String ext) {
		
		// Every string is normalised so that null never reaches native code.
		String unityUserAccountStr = ECSDKUtils.nullAsNil(unityUserAccount);
		String validUserData = ECSDKUtils.nullAsNil(userData);
		String validUserAccount = ECSDKUtils.nullAsNil(userAccount);
		String markUserDataStr = ECSDKUtils.nullAsNil(markUserData);
		String commVersionStr = ECSDKUtils.nullAsNil(commVersion);
		String validExt = ECSDKUtils.nullAsNil(ext);
		
		// These codes match AgentEvt_Ready, AgentEvt_NotReady, AgentEvt_StartIMWithUser and
		// AgentEvt_KFOffWork. For them the caller's commVersion is discarded and replaced by the
		// cached agentId, and a null cache value leaves "{}".
		if(eventId == 65 || eventId == 66 || eventId == 67 || eventId == 49) {
			JSONObject object = new JSONObject() ;
			try {
				object.put("agentId", ThirdPluginDataCache.getValue("agentId"));
			} catch (JSONException e) {
				ECLogger.printErrStackTrace(TAG, e,"buildAgentId value");
			}
			commVersionStr = object.toString();
		}
		
		String retMsg = IMCMMessageNative.sendMCMMessage(eventId, validUserAccount,
				unityUserAccountStr, markUserDataStr, validUserData, commVersionStr, validExt);
		ECLogger.d(TAG, "[sendMCMMessage] to: %s , message %s , result :%s", validUserAccount,unityUserAccountStr, retMsg);
		
		return retMsg;
	}
	
	/**
	 * 通过评价ext转发评价
	 * 
	 * @param event
	 * @param to
	 * @param message
	 * @param type
	 * @param company
	 * @return
	 */
	public static RetValueSerialNumber sendCustomerMessageEXt(MCMEventDefInner event, String to , String message, int type, String company) {
		String validMessage = ECSDKUtils.nullAsNil(message);
		JSONObject commVersion = new JSONObject();
		try {
			commVersion.put("msgType", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// ext stays empty unless a company is given, in which case it gets the same JSON as
		// commVersion. For example, type 0 with company "c1" sends {"msgType":0,"companyId":"c1"}
		// twice; without a company it sends {"msgType":0} and "".
		String companyId = "";
		if(!ECSDKUtils.isNullOrNil(company)) {
			try {
				commVersion.put("companyId", company);
				companyId = commVersion.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The message text goes in the third argument here, whereas submitSatisfaction puts its
		// text in the fifth.
		String retMsg = IMCMMessageNative.sendMCMMessage(event.getEventTypeValue(), to, validMessage, "", "", commVersion.toString(), companyId);
		
		ECLogger.d(TAG, "[sendMCMMessage] to: %s , message %s , result :%s", to, validMessage, retMsg);
		return RetValueSerialNumber.from(retMsg);
	}
	
	/**
	 * @param type 消息类型 <br>
	 * @param to  坐席账号。
	 * @param message  消息内容。字符串长度不能超过4kb
	 * @return
	 */
	public static RetValueSerialNumber sendCustomerMessage(MCMEventDefInner type, String to , String message) {
		
		String validMessage = ECSDKUtils.nullAsNil(message);
		// Uses the three-argument native overload, and the raw result is parsed by
		// RetValueSerialNumber.from.
		String retMsg = IMCMMessageNative.sendMCMMessage(type.getEventTypeValue(), to, validMessage);
		
		ECLogger.d(TAG, "[sendMCMMessage] to: %s , message %s , result :%s", to, validMessage, retMsg);
		return RetValueSerialNumber.from(retMsg);
	}
	
	
	public void setMessageFilter(IFilter filter) {
		mFilter = filter;
	}
	
	public int setMcmOsUintAccount(String osUnityAccount) {
		return IMCMMessageNative.setMcmOsUintAccount(osUnityAccount);
	}
	
    /**
     * 发消息至PC坐席
     * 
     * @param message
     * @return
     */
	public String sendToDeskMessage(ECMessage message, String commandId, boolean isUser) {
		String result;
		ECMessage.Type type = message.getType();
		// A random number made unique by getUniqueID serves as a provisional id. A successful send
		// replaces it with the native serial number, and a failed one leaves it in place with
		// status SENDING.
		String msgId = String.valueOf(ECSDKUtils.getIntRandom(2048, 1));
		msgId = IMNativeObject.getUniqueID(msgId);
		message.setMsgId(msgId);
		message.setMsgStatus(ECMessage.MessageStatus.SENDING);
		message.setDirection(ECMessage.Direction.SEND);
		message.setFrom(UserAgent.getUserid());
		message.setMsgTime(ECSDKUtils.nowMilliSecond());
		// The session is keyed by the recipient.
		message.setSessionId(message.getTo());
		if(type == ECMessage.Type.TXT) {
			result = pretreatmentTextMessage(message, commandId, isUser);
		} else if(type == ECMessage.Type.LOCATION) {
			result = pretreatmentLocationMessage(message, isUser);
		} else if(message.isMultimediaBody()){
			// File bodies are uploaded from their local path. isUser selects the user-side channel
			// type, otherwise the channel side is used.
			ECFileMessageBody body = (ECFileMessageBody)message.getBody();
			IMNativeObject.MCMType mcmType = IMNativeObject.MCMType.MCCHANNELSIDE;
			if(isUser) {
				mcmType = IMNativeObject.MCMType.MCUSERSIDE;
			}
			RetValueSerialNumber retValue = IMNativeObject.upLoadMsgFile(body.getLocalUrl(), message.getTo(), "",
					type.ordinal(), mcmType, message.getOpenId());
			// Only a successful upload replaces the provisional id.
			if(retValue.isRetTrue()){
				message.setMsgStatus(ECMessage.MessageStatus.SENDING);
				message.setMsgId(IMNativeObject.getUniqueID(retValue.getSerialNum()));
			}
			result = retValue.from();
		}else {
			// Any type that is not text, location or multimedia gets the same code 170012 as a
			// text or location message whose body is of the wrong class.
			result = RetValueSerialNumber.from(170012);
			ECLogger.e(TAG, "[sendMessage]handle unknown message type. " + message.getType());
		}
		
		return result;
	}
	
	private String pretreatmentTextMessage(ECMessage message, String commandId, boolean isUser) {
		
		if(!(message.getBody() instanceof ECTextMessageBody)) {
			ECLogger.e(TAG, "ECMessage be without ECTextMessageBody .");
			return RetValueSerialNumber.from(170012);
		}
		
		ECTextMessageBody body = (ECTextMessageBody) message.getBody();
		
		// A null or whitespace-only body such as "   " returns 170002 without calling native code.
		if(body.getMessage() == null || body.getMessage().trim().length() == 0) {
			return RetValueSerialNumber.from(170002);
		}
		int maxLength = 4096 ;
		// Counts UTF-16 chars, not bytes, so 4097 chars returns 170001 while 4096 passes.
		if(body.getMessage().length() > maxLength){
			return RetValueSerialNumber.from(170001);
		}
		
		
		// isUser chooses UserEvt_SendMSG (3) or AgentEvt_SendMCM (53), and the type ordinal
		// becomes msgType. commandId is passed as the company, so a non-empty commandId adds
		// companyId to the JSON.
		RetValueSerialNumber ret  = sendCustomerMessageEXt(isUser?MCMEventDefInner.UserEvt_SendMSG
				: MCMEventDefInner.AgentEvt_SendMCM, message.getTo(), body.getMessage(), message.getType().ordinal(), commandId);
		
		if(ret.isRetTrue()) {
			message.setMsgStatus(ECMessage.MessageStatus.SENDING);
			message.setMsgId(IMNativeObject.getUniqueID(ret.getSerialNum()));
		}
		
		return ret.from();
	}

	
	private String pretreatmentLocationMessage(ECMessage message, boolean isUser) {
		
		if(message == null || !(message.getBody() instanceof ECLocationMessageBody)) {
			ECLogger.e(TAG, "ECMessage can't be without ECLocationMessageBody .");
			return RetValueSerialNumber.from(170012);
		}
		
		ECLocationMessageBody body = (ECLocationMessageBody) message.getBody();
		// The location body is turned into a text payload by the push-message helper. No company
		// is passed, so the ext argument stays empty.
		String locationData = ECHandlePushMessageLogic.toLocation(body);
		
		RetValueSerialNumber ret  = sendCustomerMessageEXt(isUser?MCMEventDefInner.UserEvt_SendMSG
				: MCMEventDefInner.AgentEvt_SendMCM, message.getTo(), locationData, message.getType().ordinal(), "");
		
		if(ret.isRetTrue()) {
			message.setMsgStatus(ECMessage.MessageStatus.SENDING);
			message.setMsgId(IMNativeObject.getUniqueID(ret.getSerialNum()));
		}
		
		return ret.from();
	}
}
