/*
 * Connects the application-facing ECCooperateManager calls to an ICooperateService and sends the
 * service's later answers back to the caller's listeners. Each request method calls the service
 * and turns its return value into a RetValueSerialNumber. It then stores the listener in
 * CallBackMgr under that serial number, or reports an error to the listener at once. The service
 * later calls the matching method on mServiceCallback with the same serial number, which finds the
 * listener, checks its type and posts the call. Unrequested cooperate events go to the single
 * listener set through setOnReceiveCooperateListener.
 */
package com.yuntongxun.ecsdk.core;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECCooperateManager;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.cooperate.ECCooperateMsg;
import com.yuntongxun.ecsdk.cooperate.OnReceiveCooperateListener;
import com.yuntongxun.ecsdk.core.cooperate.CooperateEvent;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.ICooperateService;
import com.yuntongxun.ecsdk.core.service.ICooperateServiceCallback;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

/**
 * Keeps no per-request state in its own fields: pending listeners live in CallBackMgr keyed by
 * serial number, and the fields hold only the service reference, the event listener and the Binder
 * callback.
 */
public class CooperateController implements ECCooperateManager {


	/**
	 * Log tag taken from ECLogger for this class and passed to every log call here.
	 */
	final static String TAG = ECLogger.getLogger(CooperateController.class);
	
	/** The m cooper service. */
	private ICooperateService mCooperService;
	
	/** The m notify listener. */
	OnReceiveCooperateListener mNotifyListener;
	
	/**
     * Instantiates a new ec cooperate controller.
     *
     * @param cooperService the cooperate service
     */
    public CooperateController(ICooperateService cooperService) {
    	try {
    		this.mCooperService = cooperService;
    		// A null service is rejected with IllegalArgumentException, which is not a
    		// RemoteException, so it escapes the catch below and the constructor throws.
    		if(cooperService == null) {
    			throw new IllegalArgumentException("ICooperateService null");
    		}
    		// Registers mServiceCallback so the service can deliver results; a RemoteException
    		// here is only logged and construction still completes.
    		cooperService.setCallback(mServiceCallback);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setCallback");
		}
    }
    
    /**
     * Invoked on destroy.
     */
    public void destroy() {
        // After a successful unregister the field is cleared, so a second destroy does nothing; if
        // unregisterCallback throws, the field stays set and the stack trace is printed.
        if (mCooperService != null) {
            try {
                mCooperService.unregisterCallback(mServiceCallback);
                this.mCooperService = null;
            } catch (RemoteException e) {
                e.printStackTrace();                
            }
        }
    }
    
    /**
     * Binder stub the service calls back into. Each result method fetches the CallBackMgr entry
     * for the serial number and drops the answer with an error log if there is no entry or its
     * listener is not the expected interface. Otherwise it copies values into final locals for the
     * Runnable, posts the listener call through ECHandlerHelper.postRunnOnUI and logs through
     * notifyCallback.
     */
    protected final ICooperateServiceCallback mServiceCallback = new ICooperateServiceCallback.Stub() {
		
		
		// Only writes a debug log with the serial number; it does not touch the CallBackMgr entry.
		private void notifyCallback(int serialNumber){
			ECLogger.d(TAG, "notify UI success serialNum %s", serialNumber);
		}
		
		@Override
		public void onUploadFile(final int serialNumber, final int statusCode,
				String fileUrl) throws RemoteException {
			
			// The serial number is the one the service returned when uploadCooperateFile
			// registered this listener.
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			
			// The instanceof test rejects null and also an entry stored by a different request
			// type under this number, so the cast below cannot throw ClassCastException on the
			// Binder thread.
			if(serviceCallback == null || !(serviceCallback.listener instanceof OnUploadCooperateFileListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}

			final OnUploadCooperateFileListener listener = (OnUploadCooperateFileListener) serviceCallback.listener;
			// Parameters that are not final are copied to final locals because an anonymous
			// Runnable may only capture final variables in older Java; statusCode is already
			// final.
			final String remoteUrl = fileUrl;
			
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					// ECSDKUtils.buildError turns the raw status code into the error object the
					// listener receives.
					listener.onUploadCooperateFile(ECSDKUtils.buildError(statusCode) , remoteUrl);
				}
			});
			
			notifyCallback(serialNumber);
		}
		
		@Override
		public void onCooperateStop(final int serialNumber, final int retvalue, String cooperID)
				throws RemoteException {
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			
			if(serviceCallback == null || !(serviceCallback.listener instanceof OnStopCooperateListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}

			final OnStopCooperateListener listener = (OnStopCooperateListener) serviceCallback.listener;
			final String cooperId = cooperID;
			
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onSopCooperate(ECSDKUtils.buildError(retvalue) , cooperId);
				}
			});
			
			notifyCallback(serialNumber);
		}
		
		@Override
		public void onCooperateStart(final int serialNumber, final int retvalue,
				String cooperID, final String[] url) throws RemoteException {
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			
			if(serviceCallback == null || !(serviceCallback.listener instanceof OnStartCooperateListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}

			final OnStartCooperateListener listener = (OnStartCooperateListener) serviceCallback.listener;
			final String cooperId = cooperID;
			// The listener call is posted instead of run directly, so the Binder method returns
			// right away and listener code runs wherever ECHandlerHelper schedules it.
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					// url is a final parameter, so it is captured without a copy.
					listener.onStartCooperate(ECSDKUtils.buildError(retvalue) , cooperId, url);
				}
			});
			
			notifyCallback(serialNumber);
		}
		
		@Override
		public void onCooperateSendCommand(final int serialNumber, final int retvalue,
				String cooperID, String cmd) throws RemoteException {
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			
			if(serviceCallback == null || !(serviceCallback.listener instanceof OnSendCooperateCommandListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}

			final OnSendCooperateCommandListener listener = (OnSendCooperateCommandListener) serviceCallback.listener;
			final String cooperId = cooperID;
			
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onSendCooperateCommand(ECSDKUtils.buildError(retvalue) , cooperId);
				}
			});
			
			notifyCallback(serialNumber);
		}
		
		@Override
		public void onCooperateExit(final int serialNumber, final int retvalue,
				String cooperID, String userName) throws RemoteException {
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			
			if(serviceCallback == null || !(serviceCallback.listener instanceof OnExitCooperateListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}

			final OnExitCooperateListener listener = (OnExitCooperateListener) serviceCallback.listener;
			final String cooperId = cooperID;
			// The user name is passed on unchanged next to the cooperate id; neither is checked
			// for null.
			final String userNmae = userName;
			
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onExitCooperate(ECSDKUtils.buildError(retvalue) , cooperId, userNmae);
				}
			});
			
			notifyCallback(serialNumber);
		}
		
		@Override
		public void onCooperateEnter(final int serialNumber, final int retvalue, CooperateEvent event)
				throws RemoteException {
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			
			if(serviceCallback == null || !(serviceCallback.listener instanceof OnJoinCooperateListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}

			final OnJoinCooperateListener listener = (OnJoinCooperateListener) serviceCallback.listener;
			// Only the reference is copied; the event's fields are read when the Runnable runs,
			// not when it is posted.
			final CooperateEvent mEvent = event;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					// Every value handed to onJoinCooperate except the error comes from this one
					// CooperateEvent: cooperId, userNames, downUrls, page and data.
					listener.onJoinCooperate(ECSDKUtils.buildError(retvalue) , mEvent.cooperId
							, mEvent.userNames, mEvent.downUrls, mEvent.page, mEvent.data);
				}
			});
			
			notifyCallback(serialNumber);
		}
		
		@Override
		public void onCooperateDismiss(final int serialNumber , final int retvalue , String cooperID)
				throws RemoteException {
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			if(serviceCallback == null || !(serviceCallback.listener instanceof OnDismissCooperateListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}

			final OnDismissCooperateListener listener = (OnDismissCooperateListener) serviceCallback.listener;
			final String cooperId = cooperID;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onDismissCooperate(ECSDKUtils.buildError(retvalue) , cooperId);
				}
			});
			
			notifyCallback(serialNumber);
			
		}
		
		@Override
		public void onCooperateCreate(final int serialNumber, final int retvalue, String cooperID)
				throws RemoteException {
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			if(serviceCallback == null || !(serviceCallback.listener instanceof OnCreateCooperateListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}
			
			final OnCreateCooperateListener listener = (OnCreateCooperateListener) serviceCallback.listener;
			final String cooperId = cooperID;
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onCreateCooperate(ECSDKUtils.buildError(retvalue) , cooperId);
				}
			});
			
			notifyCallback(serialNumber);
			
		}
		
		@Override
		public void onCooperateEventNotify(NoticeEntry e)
				throws RemoteException {
			
			// Events that arrive while no listener is set are logged and dropped, not queued.
			if(mNotifyListener == null) {
				ECLogger.e(TAG, "notify ui error , mNotifyListener null");
				return ;
			}
			
			// Only NoticeEntry values that are ECCooperateMsg instances are forwarded; a null
			// entry or any other payload is logged and ignored.
			if(e == null || !(e.getValue() instanceof ECCooperateMsg)) {
				ECLogger.e(TAG, "onCooperateEventNotify error ,event %s", e);
				return ;
			}
			
			final ECCooperateMsg value = (ECCooperateMsg) e.getValue();
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					// Reads the field again at run time because setOnReceiveCooperateListener may
					// replace or clear it between posting and running; the local copy keeps the
					// null check and the call on the same object.
					OnReceiveCooperateListener notifyListener = mNotifyListener;
					if(notifyListener != null) {
						notifyListener.onReceiveCooperateMsg(value);
					}
				}
			});
			
			// Runs on the calling thread right after posting, so this log line may appear before
			// the listener has run.
			ECLogger.d(TAG, "notify cooperate event %s ", value.getCooperType());
		}

		@Override
		public void notifyByteProgress(final int serialNumber,
				final long totalByte, final long progressByte) throws RemoteException {
			// Progress reports carry the serial number of the transfer request, so the entry
			// stored for that request must hold a listener that is also an
			// ECChatManager.OnProgressNotifyListener, or the report is dropped.
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			
			if(serviceCallback == null || !(serviceCallback.listener instanceof ECChatManager.OnProgressNotifyListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}

			final ECChatManager.OnProgressNotifyListener listener = (ECChatManager.OnProgressNotifyListener) serviceCallback.listener;
			// arg is the first string stored in the entry: pathName for uploadCooperateFile and
			// remoteUrl for downloadCooperateFile, so an upload's progress reports the local path
			// in this position.
			final String remoteUrl = serviceCallback.arg;

			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onProgress(remoteUrl, totalByte, progressByte);
				}
			});
			
			notifyCallback(serialNumber);
		}

		@Override
		public void onInviteToCooperate(final int serialNumber, final int retvalue,
				String cooperID, String[] failMembers) throws RemoteException {
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			if(serviceCallback == null || !(serviceCallback.listener instanceof OnInviteToCooperateListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}
			final OnInviteToCooperateListener listener = (OnInviteToCooperateListener) serviceCallback.listener;
			final String cooperId = cooperID;
			// failMembers is passed to the listener exactly as the service sent it, with no null
			// or empty check.
			final String[] members = failMembers;
			
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onInviteToCooperate(ECSDKUtils.buildError(retvalue) , cooperId, members);
				}
			});
		}

		@Override
		public void onDownloadFile(final int serialNumber, final int statusCode)
				throws RemoteException {
			CallBackMgr.ServiceCallbackEntry serviceCallback = CallBackMgr.getServiceCallback(serialNumber);
			if(serviceCallback == null || !(serviceCallback.listener instanceof OnDownloadCooperateFileListener)) {
				ECLogger.e(TAG, "notify ui error , callback %s ", serviceCallback);
				return ;
			}
			final OnDownloadCooperateFileListener listener = (OnDownloadCooperateFileListener) serviceCallback.listener;
			// For a download the entry was built with remoteUrl as arg and saveName as obj, by the
			// three-argument constructor in downloadCooperateFile.
			final String remoteUrl = serviceCallback.arg;
			// obj is cast back to String; for this listener type it holds the save name given to
			// downloadCooperateFile.
			final String pathName = (String) serviceCallback.obj;
			
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onDownloadCooperateFile(ECSDKUtils.buildError(statusCode) , remoteUrl ,pathName);
				}
			});
			notifyCallback(serialNumber);
		}
	};
	
	/* (non-Javadoc)
	 * @see com.yuntongxun.ecsdk.ECCooperateManager#createCooperate(java.lang.String, com.yuntongxun.ecsdk.ECCooperateManager.OnCreateCooperateListener)
	 */
	@Override
	public void createCooperate(String server,
			com.yuntongxun.ecsdk.ECCooperateManager.OnCreateCooperateListener listener) {
		
		// A null or empty server is rejected before the service is touched, and 170002 is reported
		// at once on the caller's thread.
		if(ECSDKUtils.isNullOrNil(server)) {
			ECLogger.e(TAG, "create cooperate error , server %s ", server);
			if (isCallbackAvailable(listener)) {
				listener.onCreateCooperate(ECSDKUtils.buildError(170002)
						, null);
			}
			return;
		}
		
		// Default result: value is overwritten only after the service call returns, so if it
		// throws RemoteException the listener receives buildError(170013).
		int value = 170013;
		try {
			// RetValueSerialNumber.from builds, from the service's single return value, an object
			// that carries a result code and a serial number.
			RetValueSerialNumber retSerial = RetValueSerialNumber.from(mCooperService.createCooperate(server));
			// When putServiceCallback returns true, the listener waits in CallBackMgr until
			// onCooperateCreate answers it, and this method returns without calling it; the
			// entry's arg is null because nothing extra is needed later.
			if(CallBackMgr.putServiceCallback(retSerial, new CallBackMgr.ServiceCallbackEntry(null, listener))) {
				ECLogger.d(TAG, "create cooperate success serialNumber %d ", retSerial.getSerialNum());
				return ;
			}
			// Registration failed, so the service's own result code becomes the error reported
			// below instead of 170013.
			value = retSerial.getRetvalue();	
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on createCooperate");
		}
		
		// Failures are reported on the caller's thread, unlike service answers, which are posted;
		// a null listener only causes a log line. The cooperate id is null because none was
		// created.
		if (isCallbackAvailable(listener)) {
			listener.onCreateCooperate(ECSDKUtils.buildError(value)
					, null);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.yuntongxun.ecsdk.ECCooperateManager#dismissCooperate(com.yuntongxun.ecsdk.ECCooperateManager.OnDismissCooperateListener)
	 */
	@Override
	public void dismissCooperate(OnDismissCooperateListener listener) {
		// Same register-or-report pattern as createCooperate, with no argument to check first.
		int value = 170013;
		try {
			RetValueSerialNumber retSerial = RetValueSerialNumber.from(mCooperService.dismissCooperate());
			if(CallBackMgr.putServiceCallback(retSerial, new CallBackMgr.ServiceCallbackEntry(null, listener))) {
				ECLogger.d(TAG, "dismiss cooperate success serialNumber %d ", retSerial.getSerialNum());
				return ;
			}
			value = retSerial.getRetvalue();	
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on dismissCooperate");
		}
		
		if (isCallbackAvailable(listener)) {
			listener.onDismissCooperate(ECSDKUtils.buildError(value)
					, null);
		}
	}

	/* (non-Javadoc)
	 * @see com.yuntongxun.ecsdk.ECCooperateManager#exitCooperate(com.yuntongxun.ecsdk.ECCooperateManager.OnExitCooperateListener)
	 */
	@Override
	public void exitCooperate(OnExitCooperateListener listener) {
		int value = 170013;
		try {
			// Passes an empty string as the only service argument; nothing is checked on the
			// caller's side.
			RetValueSerialNumber retSerial = RetValueSerialNumber.from(mCooperService.exitCooperate(""));
			if(CallBackMgr.putServiceCallback(retSerial, new CallBackMgr.ServiceCallbackEntry(null, listener))) {
				ECLogger.d(TAG, "exit cooperate success serialNumber %d ", retSerial.getSerialNum());
				return ;
			}
			value = retSerial.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on exitCooperate");
		}
		
		if (isCallbackAvailable(listener)) {
			listener.onExitCooperate(ECSDKUtils.buildError(value)
					, null, null);
		}
	}

	/* (non-Javadoc)
	 * @see com.yuntongxun.ecsdk.ECCooperateManager#inviteToCooperate(java.lang.String[], com.yuntongxun.ecsdk.ECCooperateManager.OnInviteToCooperateListener)
	 */
	@Override
	public void inviteToCooperate(String[] members,
			OnInviteToCooperateListener listener) {
		// Only a null array is rejected; an empty array goes on to the service. The failure
		// callback returns the caller's own members array as the failed members, which is null on
		// this path.
		if(members == null) {
			ECLogger.e(TAG, "invite cooperate member error , members null");
			if (isCallbackAvailable(listener)) {
				listener.onInviteToCooperate(ECSDKUtils.buildError(170002)
						, null, members);
			}
			return;
		}
		
		int value = 170013;
		try {
			RetValueSerialNumber retSerial = RetValueSerialNumber.from(mCooperService.inviteToCooperate(members));
			if(CallBackMgr.putServiceCallback(retSerial, new CallBackMgr.ServiceCallbackEntry(null, listener))) {
				ECLogger.d(TAG, "invite cooperate member success serialNumber %d ", retSerial.getSerialNum());
				return ;
			}
			value = retSerial.getRetvalue();
			
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on sendCooperateCommand");
		}
		
		if (isCallbackAvailable(listener)) {
			listener.onInviteToCooperate(ECSDKUtils.buildError(value)
					, null, members);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.yuntongxun.ecsdk.ECCooperateManager#joinCooperate(java.lang.String, java.lang.String, com.yuntongxun.ecsdk.ECCooperateManager.OnJoinCooperateListener)
	 */
	@Override
	public void joinCooperate(String server,String cooperId,
			OnJoinCooperateListener listener) {
		
		if(ECSDKUtils.isNullOrNil(server) || ECSDKUtils.isNullOrNil(cooperId)) {
			ECLogger.e(TAG, "join cooperate error , server %s ,cooperId %s", server , cooperId);
			if (isCallbackAvailable(listener)) {
				listener.onJoinCooperate(ECSDKUtils.buildError(170002)
						, cooperId, null, null, 0, null);
			}
			return;
		}
		
		
		int value = 170013;
		try {
			RetValueSerialNumber retSerial = RetValueSerialNumber.from(mCooperService.joinCooperate(cooperId, server));
			// Unlike the other cooperate-control requests here, join keeps cooperId as the entry's
			// arg; the answer in onCooperateEnter still takes the id from the CooperateEvent.
			if(CallBackMgr.putServiceCallback(retSerial, new CallBackMgr.ServiceCallbackEntry(cooperId, listener))) {
				ECLogger.d(TAG, "join cooperate success serialNumber %d ", retSerial.getSerialNum());
				return ;
			}
			value = retSerial.getRetvalue();
			
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on joinCooperate");
		}
		
		
		if (isCallbackAvailable(listener)) {
			// On failure the listener gets back the requested cooperId with null user names and
			// download urls, page 0 and null data.
			listener.onJoinCooperate(ECSDKUtils.buildError(value)
					, cooperId, null, null, 0, null);
		}
	}

	/* (non-Javadoc)
	 * @see com.yuntongxun.ecsdk.ECCooperateManager#sendCooperateCommand(java.lang.String, com.yuntongxun.ecsdk.ECCooperateManager.OnSendCooperateCommandListener)
	 */
	@Override
	public void sendCooperateCommand(String command,
			OnSendCooperateCommandListener listener) {
		// command reaches the service without any null or empty check.
		int value = 170013;
		try {
			RetValueSerialNumber retSerial = RetValueSerialNumber.from(mCooperService.sendCooperateCommand(command));
			if(CallBackMgr.putServiceCallback(retSerial, new CallBackMgr.ServiceCallbackEntry(null, listener))) {
				ECLogger.d(TAG, "send cooperate command success serialNumber %d ", retSerial.getSerialNum());
				return ;
			}
			value = retSerial.getRetvalue();
			
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on sendCooperateCommand");
		}
		
		if (isCallbackAvailable(listener)) {
			listener.onSendCooperateCommand(ECSDKUtils.buildError(value)
					, null);
		}
	}

	/* (non-Javadoc)
	 * @see com.yuntongxun.ecsdk.ECCooperateManager#setOnReceiveCooperateListener(com.yuntongxun.ecsdk.cooperate.OnReceiveCooperateListener)
	 */
	@Override
	public void setOnReceiveCooperateListener(
			OnReceiveCooperateListener listener) {
		// One slot: a new listener replaces the previous one, and setting null stops delivery,
		// since onCooperateEventNotify checks for null both before posting and when the Runnable
		// runs.
		this.mNotifyListener = listener;
	}

	/* (non-Javadoc)
	 * @see com.yuntongxun.ecsdk.ECCooperateManager#startCooperate(java.lang.String, com.yuntongxun.ecsdk.ECCooperateManager.OnStartCooperateListener)
	 */
	@Override
	public void startCooperate(String cooperId , OnStartCooperateListener listener) {
		
		int value = 170013;		
		try {
			// cooperId is passed on unchecked, unlike in joinCooperate, and the failure callback
			// reports null for both the id and the url array.
			RetValueSerialNumber retSerial = RetValueSerialNumber.from(mCooperService.startCooperate(cooperId));
			if(CallBackMgr.putServiceCallback(retSerial, new CallBackMgr.ServiceCallbackEntry(null, listener))) {
				ECLogger.d(TAG, "start cooperate success serialNumber %d ", retSerial.getSerialNum());
				return ;
			}
			value = retSerial.getRetvalue();
			
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on startCooperate");
		}
		
		if (isCallbackAvailable(listener)) {
			listener.onStartCooperate(ECSDKUtils.buildError(value)
					, null, null);
		}
	}

	@Override
	public void stopCooperate(OnStopCooperateListener listener) {
		int value = 170013;
		try {
			RetValueSerialNumber retSerial = RetValueSerialNumber.from(mCooperService.stopCooperate());
			if(CallBackMgr.putServiceCallback(retSerial, new CallBackMgr.ServiceCallbackEntry(null, listener))) {
				ECLogger.d(TAG, "stop cooperate success serialNumber %d ", retSerial.getSerialNum());
				return ;
			}
			value = retSerial.getRetvalue();
			
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopCooperate");
		}
		
		if (isCallbackAvailable(listener)) {
			listener.onSopCooperate(ECSDKUtils.buildError(value)
					, null);
		}
	}
	
	/**
	 * 校验是否CallbackListener是否可用
	 *
	 * @param listener the listener
	 * @return true, if is callback available
	 */
	private boolean isCallbackAvailable(IListener listener) {
		    // Used only on the synchronous failure paths; the Binder-side methods test listeners
		    // with instanceof, which is false for null.
		    if (listener == null) {
		    	ECLogger.e(TAG, "notify ui error , listener null");
		    	return false;
			}
			return true;
	}

	/* (non-Javadoc)
	 * @see com.yuntongxun.ecsdk.ECCooperateManager#uploadCooperateFile(java.lang.String, java.lang.String, com.yuntongxun.ecsdk.ECCooperateManager.OnUploadCooperateFileListener)
	 */
	@Override
	public void uploadCooperateFile(String pathName, String offsize,
	        OnUploadCooperateFileListener listener) {
		  int value = 170013;
		  try {
			// The service gets an empty first argument, the local path and offsize. pathName is
			// stored as the entry's arg so notifyByteProgress can report it, and the failure path
			// below returns pathName where a remote url would go.
			RetValueSerialNumber retSerial = RetValueSerialNumber.from(mCooperService.uploadCooperateFile("", pathName, offsize));
			if(CallBackMgr.putServiceCallback(retSerial, new CallBackMgr.ServiceCallbackEntry(pathName, listener))) {
				ECLogger.d(TAG, "upload cooperate file success serialNumber %d ", retSerial.getSerialNum());
				return ;
			}
			value = retSerial.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on uploadCooperateFile");
		}
		  if (isCallbackAvailable(listener)) {
			  listener.onUploadCooperateFile(ECSDKUtils.buildError(value)
					, pathName);
		  }
	}

	/* (non-Javadoc)
	 * @see com.yuntongxun.ecsdk.ECCooperateManager#downloadCooperateFile(java.lang.String, java.lang.String, com.yuntongxun.ecsdk.ECCooperateManager.OnDownloadCooperateFileListener)
	 */
	@Override
	public void downloadCooperateFile(String remoteUrl, String saveName,
			OnDownloadCooperateFileListener listener) {
		int value = 170013;
		try {
			RetValueSerialNumber retSerial = RetValueSerialNumber.from(mCooperService.downloadCooperateFile(remoteUrl, saveName));
			// The three-argument entry keeps remoteUrl as arg and saveName as obj. onDownloadFile
			// and notifyByteProgress read them back, and the failure path below reports both
			// unchanged.
			if(CallBackMgr.putServiceCallback(retSerial, new CallBackMgr.ServiceCallbackEntry(remoteUrl, saveName, listener))) {
				ECLogger.d(TAG, "download cooperate file success serialNumber %d ", retSerial.getSerialNum());
				return ;
			}
			value = retSerial.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on downloadCooperateFile");
		}
		if (isCallbackAvailable(listener)) {
			listener.onDownloadCooperateFile(ECSDKUtils.buildError(value)
					, remoteUrl, saveName);
		}
	}
	
}
