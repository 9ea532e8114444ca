/*
 * Implements ECDeskManager over a remote ICustomerService. Each request method packs its
 * arguments, often into a JSON string, and calls the service, which answers at once with a status.
 * When the service accepts, the listener is parked in CallBackMgr under the returned serial
 * number. Later the service calls onCustomerBatch on the registered stub, which finds that entry,
 * picks a handler by listener type and posts the result to the UI thread. Rejected or failed calls
 * report straight to the listener instead. Pushed commands go to the listener set by
 * setOnChatReceiveListener, and destroy detaches the stub and drops the service.
 */
package com.yuntongxun.ecsdk.core;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMcmCmdMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.OnCustomChatListener;
import com.yuntongxun.ecsdk.core.base.im.IMNativeObject;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.ICustomerService;
import com.yuntongxun.ecsdk.core.service.ICustomerServiceCallback;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceController implements ECDeskManager {

	static final String TAG = ECLogger.getLogger(CustomerServiceController.class);
	
	/**
	 * Every request goes through this service. It is set once in the constructor and nulled by
	 * destroy, so no request method may be called after destroy.
	 */
	private ICustomerService mService;
	
	/**
	 * Rejects a null service, then registers the callback stub. The stub field is declared further
	 * down, but Java runs field initializers before the constructor body, so it is already
	 * non-null here. A RemoteException from setCallback is only logged, and construction still
	 * completes.
	 */
	public CustomerServiceController(ICustomerService service) {
		mService = service;
		if(null == mService) {
			throw new IllegalArgumentException("ICustomerService null");
		}
		
		try {
			mService.setCallback(mCustomerServiceCallback);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException setCallback ");
		}
	}
	
	/**
	 * This binder stub is what the service calls back on. Its methods can run on a binder thread,
	 * and the handlers below post every listener call to the UI thread through ECHandlerHelper.
	 */
	protected final ICustomerServiceCallback mCustomerServiceCallback = new ICustomerServiceCallback.Stub() {

		@Override
		public void onCustomerBatch(int serialNumber, int retvalue) throws RemoteException {
			// Looks up the entry stored when the request method saw the service accept. If no
			// entry exists for the serial number, the result is logged and dropped.
			CallBackMgr.ServiceCallbackEntry call = CallBackMgr.getServiceCallback(serialNumber);
			if(call == null) {
				ECLogger.e(TAG, "notify UI error callback null");
				return;
			}
			
		
			// The first matching type wins, so a listener that implements two of these interfaces
			// only hears as the earlier one. A null listener, or one of none of these types,
			// matches nothing and the result is silently discarded. Desk and user send listeners
			// take the OnSendMessageListener branch, because sendKFMessage accepts them as that
			// type.
			if(call.listener instanceof OnStartConsultationListener) {
				CustomerServiceController.this.onStartCallback(retvalue, call.arg, 
						(OnStartConsultationListener) call.listener);
			} else if(call.listener instanceof OnFinishConsultationListener) {
				CustomerServiceController.this.onFinishCallback(retvalue, call.arg, 
						(OnFinishConsultationListener) call.listener);
			}  else if(call.listener instanceof ECChatManager.OnSendMessageListener) {
				CustomerServiceController.this.onSendCallback(retvalue, call);		
			} else if (call.listener instanceof OnSubmitSatisfactionListener) {
				CustomerServiceController.this.onSubmitSatisfactionCallback(retvalue, call.arg, 
						(OnSubmitSatisfactionListener) call.listener);
			} else if (call.listener instanceof OnSendAgentCommandListener) {
				CustomerServiceController.this.onSendAgentCallback(retvalue, call);	
			} else if (call.listener instanceof OnReadyOrNotListener) {
				CustomerServiceController.this.onReadyOrNot(retvalue, call);	
			} else if (call.listener instanceof OnAgentEventListener) {
				CustomerServiceController.this.onAgentEvent(retvalue, call);	
			} else if (call.listener instanceof OnAgentWithUserListener) {
				CustomerServiceController.this.onAgentWithUser(retvalue, call);	
			} else if (call.listener instanceof OnUpGradeServiceListener) {
				CustomerServiceController.this.onUpGradeService(retvalue, call);	
			} else if (call.listener instanceof OnSetReplyListener) {
				CustomerServiceController.this.onSet(retvalue, call);	
			} else if (call.listener instanceof OnGetAgentInfoListener) {
				CustomerServiceController.this.onGetAgentInfo(retvalue, call);
			} else if (call.listener instanceof OnQueryQueueListener) {
				CustomerServiceController.this.onQueryQueue(retvalue, call);
			}					
		}


		@Override
		public void onPushCommand(int pushType, ECMcmCmdMessage cmdObj)
				throws RemoteException {
			// Commands are dropped when no listener is set. A listener that is not an
			// OnCustomChatListener only gets an error logged.
			if(mReceiveListener != null) {
				if(mReceiveListener instanceof OnCustomChatListener)
				((OnCustomChatListener) mReceiveListener).onReceiveMcmCmdMessage(cmdObj);
				else {
					ECLogger.e(TAG, "onPushCommand error cast class");
				}
			}
		}
		
	};
	
	/**
	 * Turns the service status into an ECError with ECSDKUtils.buildError and hands it over on the
	 * UI thread. The cast is guarded by the instanceof check in onCustomerBatch, as are the casts
	 * in the other handlers.
	 */
	final void onAgentEvent(final int retvalue, CallBackMgr.ServiceCallbackEntry call) {
		final OnAgentEventListener listener = (OnAgentEventListener) call.listener;

		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				listener.onAgentResult(ECSDKUtils.buildError(retvalue));
				ECLogger.d(TAG, "notify UI success");
			}
		});
	}
	
	/**
	 * Hands back the entry's obj, cast to String, next to the status. The agent-with-user requests
	 * build their entries from the account.
	 */
	final void onAgentWithUser(final int retvalue, CallBackMgr.ServiceCallbackEntry call) {
		final CallBackMgr.ServiceCallbackEntry entry = call;
		final OnAgentWithUserListener listener = (OnAgentWithUserListener) call.listener;

		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				listener.onResult(ECSDKUtils.buildError(retvalue), (String)entry.obj);
				ECLogger.d(TAG, "notify UI success");
			}
		});
	}
	
	/**
	 * The string comes from call.arg in onCustomerBatch, and finishConsultation builds its entry
	 * from the consultation id. Unlike most handlers, this one logs nothing.
	 */
	final void onFinishCallback(final int retvalue, final String agent, 
			OnFinishConsultationListener listener) {
		final OnFinishConsultationListener finishListener = listener;
		
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				finishListener.onFinishConsultation(ECSDKUtils.buildError(retvalue), agent);
			}
		});
	}
	
	final void onGetAgentInfo(final int retvalue, CallBackMgr.ServiceCallbackEntry call) {
		final OnGetAgentInfoListener listener = (OnGetAgentInfoListener) call.listener;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				// The result carries only the status, so no agent info is given, as on an
				// immediate failure.
				listener.onResult(ECSDKUtils.buildError(retvalue), null);
				ECLogger.d(TAG, "notify UI success");
			}
		});
	}

	final void onQueryQueue(final int retvalue, CallBackMgr.ServiceCallbackEntry call) {
		final OnQueryQueueListener listener = (OnQueryQueueListener) call.listener;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				// The result carries only the status, so both strings are empty, as on an
				// immediate failure.
				listener.onResult(ECSDKUtils.buildError(retvalue), "", "");
				ECLogger.d(TAG, "notify UI success");
			}
		});
	}

	/**
	 * agentReady and agentNotReady both store an OnReadyOrNotListener, so both requests end here
	 * with only the status.
	 */
	final void onReadyOrNot(final int retvalue, CallBackMgr.ServiceCallbackEntry call) {
		final OnReadyOrNotListener listener = (OnReadyOrNotListener) call.listener;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				listener.onResult(ECSDKUtils.buildError(retvalue));
				ECLogger.d(TAG, "notify UI success");
			}
		});
	}
	
	/**
	 * Result of userUpGradeService, which likewise carries only the status.
	 */
	final void onUpGradeService(final int retvalue, CallBackMgr.ServiceCallbackEntry call) {
		final OnUpGradeServiceListener listener = (OnUpGradeServiceListener) call.listener;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				listener.onResult(ECSDKUtils.buildError(retvalue));
				ECLogger.d(TAG, "notify UI success");
			}
		});
	}

	/**
	 * The entry's obj is the ECAgentManagerType that sendAgentCommand stored, and it is returned
	 * with the status.
	 */
	final void onSendAgentCallback(final int retvalue, CallBackMgr.ServiceCallbackEntry call) {
		final OnSendAgentCommandListener listener = (OnSendAgentCommandListener) call.listener;
		final ECDeskManager.ECAgentManagerType type = (ECDeskManager.ECAgentManagerType) call.obj;
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				listener.onSendAgentCommand(ECSDKUtils.buildError(retvalue), type);
				ECLogger.d(TAG, "notify UI success");
			}
		});
	}
	
	final void onSendCallback(final int retvalue, CallBackMgr.ServiceCallbackEntry call) {
		final ECChatManager.OnSendMessageListener listener = (ECChatManager.OnSendMessageListener) call.listener;
		final ECMessage msg = (ECMessage) call.obj;
		// The status is written here, before posting, so the message the listener gets already
		// shows it. A code of 200 gives SUCCESS; any other code, such as 170013, gives FAILED. A
		// null message is skipped but still reported.
		if(msg != null) {
			msg.setMsgStatus(retvalue == 200 ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
		}
		
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				listener.onSendMessageComplete(ECSDKUtils.buildError(retvalue), msg);
				ECLogger.d(TAG, "notify UI success");
			}
		});
		
	}
	
	/**
	 * Result of SetReplyLanguage, which carries only the status.
	 */
	final void onSet(final int retvalue, CallBackMgr.ServiceCallbackEntry call) {
		final OnSetReplyListener listener = (OnSetReplyListener) call.listener;

		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				listener.onResult(ECSDKUtils.buildError(retvalue));
				ECLogger.d(TAG, "notify UI success");
			}
		});
	}
	
	/**
	 * Same shape as onFinishCallback, but for start requests. The agent string is the call.arg
	 * that the startConsultation overloads stored.
	 */
	final void onStartCallback(final int retvalue, final String agent, OnStartConsultationListener listener) {
		final OnStartConsultationListener startListener = listener;
		
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				startListener.onStartConsultation(ECSDKUtils.buildError(retvalue), agent);
				ECLogger.d(TAG, "notify UI success");
			}
		});
	}
	
	/**
	 * The consultation id comes from call.arg, built by submitSatisfaction from its argument.
	 */
	final void onSubmitSatisfactionCallback(final int retvalue, final String consultationid, OnSubmitSatisfactionListener listener) {
		final OnSubmitSatisfactionListener satisListener = listener;
		
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				satisListener.onSubmitSatisfaction(ECSDKUtils.buildError(retvalue), consultationid);
			}
		});
	}

	/**
	 * Builds the JSON body, sends it through sendMCMMessage with the constant 47, and then either
	 * defers the listener to onCustomerBatch or reports the failure at once.
	 */
	@Override
	public void agentLogin(String agent, int roleType, String serviceType,
			HashMap customInfo, OnAgentEventListener listener) {
		int retvalue;
		JSONObject obj = new JSONObject();
		// Custom entries go in first, so the fixed keys below overwrite any clash. For example, a
		// map holding agentId=x ends up with the agent argument instead. A JSONException on one
		// entry skips just that entry.
		if(customInfo != null){
			Set<String> key = customInfo.keySet();
			for(String str : key){
				try {
					obj.put(str, customInfo.get(str));  
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		try {
			obj.put("agentId", agent);  
			// roleType is sent as a string, so 2 becomes "2". A JSONException in this block skips
			// the keys not yet put.
			obj.put("serviceCap", String.valueOf(roleType));  
			obj.put("queueType", serviceType);  
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		String content = obj.toString();
		
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					47, "", "", "", "", content ,""));
			// On acceptance the listener, even a null one, is parked under the returned serial
			// number for onCustomerBatch. Otherwise the service's own code becomes the error.
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on agentLogin");
			// A failed binder call is reported with the fixed code 170013, as in each
			// listener-based request here.
			retvalue = 170013;
		}
		
		// Immediate failures call the listener synchronously on the caller's thread. Accepted
		// requests instead get their result posted to the UI thread.
		if(listener != null) {
			listener.onAgentResult(ECSDKUtils.buildError(retvalue));
		}
				
	}

	@Override
	public void agentLogout(int serviceType, OnAgentEventListener listener) {
		int retvalue;
		JSONObject obj = new JSONObject();
		try {
			// queueType goes in as a JSON number here, so 3 gives {"queueType":3}. agentQueryQueue
			// sends the same key as the string "3".
			obj.put("queueType", serviceType);  
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		String content = obj.toString();
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					49, "", "", "", "", content ,""));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on agentLogout");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onAgentResult(ECSDKUtils.buildError(retvalue));
		}	
	}

	@Override
	public void agentNotReady(OnReadyOrNotListener listener) {
		int retvalue;
		
		try {
			// There is no body; the request carries only the constant 66 and empty strings.
			// agentReady differs only by using 65.
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					66, "", "", "", "", "" ,""));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on agentNotReady");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(retvalue));
		}
	}

	@Override
	public void agentQueryAgentInfo(String agentId, OnGetAgentInfoListener listener) {
		int retvalue;
		JSONObject obj = new JSONObject();
		try {
			// A null agentId makes JSONObject.put remove the key, so the body becomes {}.
			obj.put("agentId", agentId);  
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		String content = obj.toString();
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					112, "", "", "", "", content ,""));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on agentQueryAgentInfo");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(retvalue),null);
		}
	}

	@Override
	public void agentQueryQueue(int serviceType, OnQueryQueueListener listener) {
		int retvalue;
		JSONObject obj = new JSONObject();
		try {
			obj.put("queueType", String.valueOf(serviceType));  
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		String content = obj.toString();
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					97, "", "", "", "", content ,""));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on agentQueryQueue");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(retvalue),"","");
		}
	}

	@Override
	public void agentReady(OnReadyOrNotListener listener) {
		int retvalue;
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					65, "", "", "", "", "" ,""));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on agentReady");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(retvalue));
		}
	}

	@Override
	public void agentRejectWithUser(String account,
			OnAgentWithUserListener listener) {
		int retvalue;
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					81, account, "", "", "", "" ,""));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry(account, listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on agentRejectWithUser");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(retvalue), account);
		}
	}

	@Override
	public void agentStartWithUser(String account, String chanType, OnAgentWithUserListener listener) {
		int retvalue;
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					67, account, "", "", "", "" ,chanType));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry(account, listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on agentStartWithUser");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(retvalue), account);
		}
	}
	
	/**
	 * This overload sends a JSON body with the constant 114, instead of the constant 67 and a
	 * trailing argument.
	 */
	@Override
	public void agentStartWithUser(String account, String chanType,String taskId,
			OnAgentWithUserListener listener) {
		int retvalue;
		JSONObject obj = new JSONObject();
		try {
			obj.put("chanType", taskId);  
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		String content = obj.toString();
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					114, account, "", "", "", content , ""));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry(account, listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on agentStartWithUser");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(retvalue), account);
		}
	}

	@Override
	public void agentStopWithUser(String account,OnAgentWithUserListener listener) {
		int retvalue;
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					68, account, "", "", "", "" ,""));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry(account, listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on agentStopWithUser");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(retvalue), account);
		}
		
	}

	/**
	 * Unregisters the stub, then clears the push listener and the service. If unregistering
	 * throws, both fields stay set, and a later destroy tries again.
	 */
	public void destroy() {
		if(null != mService) {
			try {
				mService.unregisterCallback(mCustomerServiceCallback);
				mReceiveListener = null;
				mService = null;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void finishConsultation(final String consultationid, final OnFinishConsultationListener listener) {
		int retvalue;
		try {
			// Accepted requests are answered through onFinishCallback. Failures are posted to the
			// UI thread after 500 ms, so with a listener set the result never arrives on the
			// caller's stack.
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.finishConsultation(consultationid));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry(consultationid, listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on finishConsultation");
			retvalue = 170013;
		}
		
		if(listener != null) {
			// The error is built outside the Runnable because retvalue is assigned in two
			// branches, so it is not effectively final and cannot be captured.
			final ECError error = ECSDKUtils.buildError(retvalue);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				@Override
				public void run() {
					listener.onFinishConsultation(error, consultationid);
				}
			}, 500);
			ECLogger.e(TAG, "notify ui success");
		}
		
	}

	@Override
	public String getCurrentAgentId() {
		try {
			return mService.getAgentId();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}
	


	@Override
	public void sendAgentCommand(ECDeskManager.ECAgentManagerType type,
			String agent, int source, int agentstatus, String reason,
			OnSendAgentCommandListener listener) {
		
		// A null type returns without calling the listener, because type.name() is needed to build
		// the request.
		if(type == null) {
			return;
		}
		
		int retvalue;
		
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.
					sendAgentCommand(type.name(), agent, source, agentstatus, reason));
			if(ret.isRetTrue()) {
				// The type is stored as the entry object so onSendAgentCallback can return it.
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry(type, listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on sendMessage");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onSendAgentCommand(ECSDKUtils.buildError(retvalue), type);
		}
		
	}

	
	/**
	 * The four public senders differ only in comtype ("" when none is given) and the toDesk flag.
	 * The desk variants pass true; the user variants pass false.
	 */
	@Override
	public void sendtoDeskMessage(ECMessage msg, OnSendDeskMessageListener listener) {
		sendKFMessage(msg, "", true, listener);
		
	}
	
	@Override
	public void sendtoDeskMessageCom(ECMessage msg,String comtype, OnSendDeskMessageListener listener) {
		sendKFMessage(msg, comtype, true, listener);
	}

	@Override
	public void sendtoUserMessage(ECMessage msg, OnSendUserMessageListener listener) {
		sendKFMessage(msg, "", false, listener);
		
	}
	
	@Override
	public void sendtoUserMessageCom(ECMessage msg,String comtype, OnSendUserMessageListener listener) {
		sendKFMessage(msg, comtype, false, listener);
	}

	/**
	 * 发送客服消息
	 * @param msg 发送的消息体
	 * @param toDesk true: 坐席，false: 普通用户
	 */
	private void sendKFMessage(final ECMessage msg,String comtype, boolean toDesk, 
			ECChatManager.OnSendMessageListener listener) {
		// A null message or receiver throws before any service call, so the listener is not
		// called.
		if(msg == null || msg.getTo() == null) {
			ECLogger.e(TAG, "[sendKFMessage]send ECMessage is " +msg);
			throw new IllegalArgumentException("ECMessage is null or msg receiver null");
		}
		
		int retvalue;
		
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.
					from(mService.sendToDeskMessage(msg, comtype, toDesk));
			if(ret.isRetTrue()) {
				// The message itself is stored so onSendCallback can set its final status and
				// return it.
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry(msg, listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on sendMessage");
			// On a binder failure, the message gets an id derived from the current time in
			// milliseconds plus 170013 before it is reported.
			msg.setMsgId(IMNativeObject.getUniqueIdForLongKey(ECSDKUtils.nowMilliSecond()+170013L));
			retvalue = 170013;
		}
		// Both the rejected path and the binder-failure path reach this line. The message is
		// marked FAILED before the listener, called synchronously, sees it.
		msg.setMsgStatus(ECMessage.MessageStatus.FAILED);
		if(listener != null) {
			listener.onSendMessageComplete(ECSDKUtils.buildError(retvalue), msg);
		}
		
	}

	@Override
	public void startConsultation(String agent, OnStartConsultationListener listener) {
		
	}
	
	@Override
	public void submitSatisfaction(final String consultate, final OnSubmitSatisfactionListener listener) {
		// A null or empty id fails at once with code 170002 on the calling thread, without
		// contacting the service.
		if(ECSDKUtils.isNullOrNil(consultate)) {
			ECLogger.e(TAG, "[submitSatisfaction] submitSatisfaction is null or empty");
			if(listener != null) {
				listener.onSubmitSatisfaction(ECSDKUtils.buildError(170002), consultate);
			}
			return;
		}
		
		int retvalue;
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.submitSatisfaction(consultate));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry(consultate, listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on submitSatisfaction");
			retvalue = 170013;
		}
		
		// Service rejections and binder failures are posted after 500 ms, as in
		// finishConsultation. The error is prebuilt for the same capture reason.
		if(listener != null) {
			final ECError error = ECSDKUtils.buildError(retvalue);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				@Override
				public void run() {
					listener.onSubmitSatisfaction(error, consultate);
				}
			}, 500);
		}
	}


	/**
	 * Binder failures are only printed, so the caller is not told whether the id was saved.
	 */
	@Override
	public void setCurrentAgentId(String agent) {
		try {
			mService.saveAgentId(agent);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The push-command receiver read by the stub's onPushCommand. It is set by
	 * setOnChatReceiveListener and cleared by destroy.
	 */
	OnChatReceiveListener mReceiveListener;

	public void setOnChatReceiveListener(OnChatReceiveListener l) {
		mReceiveListener = l;
	}

	@Override
	public void startConsultation(String agent, int skillId, int skillType, String fromUrl, String info, OnStartConsultationListener listener) {
		int retvalue;
		try {
			// skillType is passed through as given; the overload below fixes it to 38388.
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.startConsultation(agent, skillId, skillType, fromUrl, info));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry(agent, listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on startConsultation");
			retvalue = 170013;
		}
		
		// Failures reach the listener 500 ms later on the UI thread; accepted requests end in
		// onStartCallback.
		if(listener != null) {
			final ECError error = ECSDKUtils.buildError(retvalue);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				@Override
				public void run() {
					listener.onStartConsultation(error, agent);
				}
			}, 500);
			ECLogger.e(TAG, "notify ui success");
		}
	}

	/**
	 * Same flow as the overload above, with skillType fixed to the constant 38388.
	 */
	@Override
	public void startConsultation(String agent, int skillId, String fromUrl, String info, OnStartConsultationListener listener) {
		int retvalue;
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.startConsultation(agent, skillId, 38388, fromUrl, info));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry(agent, listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on startConsultation");
			retvalue = 170013;
		}
		
		if(listener != null) {
			final ECError error = ECSDKUtils.buildError(retvalue);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				@Override
				public void run() {
					listener.onStartConsultation(error, agent);
				}
			}, 500);
			ECLogger.e(TAG, "notify ui success");
		}
	}
	
	/**
	 * Type goes to replyType and ReplyType goes to queueType, both as strings. For example, Type
	 * 1, ReplyType 2 and "en" give replyType "1", replyLanguage "en" and queueType "2". The body
	 * is sent with the constant 133.
	 */
	@Override
	public void SetReplyLanguage(int Type, int ReplyType, String language, OnSetReplyListener listener) {
		int retvalue;
		JSONObject obj = new JSONObject();
		try {
			obj.put("replyType", String.valueOf(Type));  
			obj.put("replyLanguage", language);  
			obj.put("queueType", String.valueOf(ReplyType));  
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		String content = obj.toString();
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					133, "", "", "", "", content ,""));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on SetReplyLanguage");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(retvalue));
		}
				
	}

	/**
	 * Returns the service's result directly, or -1 when the binder call fails.
	 */
	@Override
	public int setMcmOsUintAccount(String username)  {
		try {
			return mService.setMcmOsUintAccount(username);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setMcmOsUintAccount");
			return -1;
		}
	}

	/**
	 * Sends the constant 22 with an empty body. An accepted request ends in onUpGradeService with
	 * only a status.
	 */
	@Override
	public void userUpGradeService(OnUpGradeServiceListener listener) {
		int retvalue;
		try {
			RetValueSerialNumber ret = RetValueSerialNumber.from(mService.sendMCMMessage(
					22, "", "", "", "", "" ,""));
			if(ret.isRetTrue()) {
				CallBackMgr.putServiceCallback(ret, 
						new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			retvalue = ret.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on userUpGradeService");
			retvalue = 170013;
		}
		
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(retvalue));
		}
		
	}
	
}
