/*
 * Acts as the single entry point through which the SDK's public managers reach a remote
 * IDispatcher service over Android binder IPC. The expected order is getInstance, then
 * setDispatcher, then initController, then register. setDispatcher registers mServiceCallback with
 * the service. initController builds the per-feature controllers from the dispatcher's
 * sub-services. register then connects with the stored account parameters. Events the service
 * sends back arrive on the IServiceCallback stub, which mostly reposts them to the UI thread and
 * hands them to whatever listener fields are set at that moment. Request methods that get a serial
 * number store their listener in CallBackMgr, and the stub looks it up by that number when the
 * answer arrives. destroy undoes all of this and clears the singleton.
 */
package com.yuntongxun.ecsdk.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECCooperateManager;
import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECLiveChatRoomManager;
import com.yuntongxun.ecsdk.ECLiveStreamManager;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMultiDeviceState;
import com.yuntongxun.ecsdk.ECNotifyOptions;
import com.yuntongxun.ecsdk.ECPresenceType;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.call.CallController;
import com.yuntongxun.ecsdk.core.call.meeting.MeetingController;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.network.IDispatcher;
import com.yuntongxun.ecsdk.core.network.IServiceCallback;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.PhoneUtil;
import com.yuntongxun.ecsdk.core.platformtools.YuntxApplicationContext;
import com.yuntongxun.ecsdk.core.service.CallSetupServiceStub;
import com.yuntongxun.ecsdk.core.service.ICallService;
import com.yuntongxun.ecsdk.core.service.IChatService;
import com.yuntongxun.ecsdk.core.service.ICooperateService;
import com.yuntongxun.ecsdk.core.service.ILiveChatRoom;
import com.yuntongxun.ecsdk.core.service.ILiveStreamService;
import com.yuntongxun.ecsdk.core.service.IShareMeetingProxy;
import com.yuntongxun.ecsdk.core.setup.SDKServerInitHelper;
import com.yuntongxun.ecsdk.core.setup.YuntxAuthParameters;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

/**
* Description: SDK进程中的业务逻辑入口
*/

public class DispatchController {

	/**
	 * Log tag shared by every log call in this class, including those made from inside the service
	 * callback stub.
	 */
	static final String TAG = ECLogger.getLogger(DispatchController.class);

	/**
	 * Lazily created by getInstance and cleared by destroy, so the next getInstance after destroy
	 * builds a fresh controller. initLiveStream and initShareMeeting hand this field, not this, to
	 * the controllers they build.
	 */
	private static DispatchController sInstance = null;

	/**
	 * 回调是否切换到主线程执行
	 */
	public static boolean isMainThread = true;
	
	
	/**
	 * The context exactly as the caller passed it, possibly not the application context; only the
	 * messaging and group controllers receive it, and destroy nulls it.
	 */
	private Context mProviderContext;
	
	/**
	 * 业务处理组件
	 */
	private MessagingController mMessagingController;
	
	/**
	 * Stays null when the service reports no media support, so every use below is guarded by a
	 * null check.
	 */
	protected CallController mCallController;
	
	/**
	 * Created only when both media and video are supported; it is attached to the call controller
	 * as its surface capture.
	 */
	private VideoCaptureController mVideoCaptureController;

	private GroupController mGroupController;

	/**
	 * Non-null only when the service reports meeting support; it is also passed to the call
	 * controller as its bridge.
	 */
	private MeetingController mCoreMeetingController;
	
	private CustomerServiceController mCustomerServiceController;

	private CooperateController mCooperateController;

    /**
     * Filled by initRoom when the service offers a live chat room interface; otherwise stays null.
     */
    private LiveManager mLiveManager;
    
    private LiveStreamController mLiveStreamController;
    
    /**
     * Filled by initShareMeeting when the service offers a share meeting proxy.
     */
    private ConferenceManagerImpl mShareMeetingManager;
    
    /**
     * 登入账号信息
     */
	private YuntxAuthParameters initParams;
	
	/**
	 * Set by logout; both onLogout and onLogoutResult fire it.
	 */
	ECDevice.OnLogoutListener mLogoutListener;
	
	/**
	 * Set by logoutForResult; only onLogoutResult fires it.
	 */
	ECDevice.OnLogoutResultListener mLogoutResultListener;

	/**
	 * Application context, used for the connection state broadcasts and the server reset; unlike
	 * mProviderContext it is never cleared.
	 */
	final Context mContext;

	
	/**
	 * Handed to the call controller during register, so a value set after register does not reach
	 * an existing call controller from here.
	 */
	private PendingIntent mPendingIntent;
	
	/**
	 * SDK消息通知接口
	 */
	OnChatReceiveListener mReceiveListener;
	
	/**
	 * SDK与服务器连接状态
	 */
	ECDevice.OnECDeviceConnectListener mConnectListener;
	
	/**
	 * SDK 日志回调
	 */
	ECDevice.OnLogInfoListener logInfoListener;
	
	/**
	 * The remote service binder; stays null until setDispatcher is given a non-null value, and
	 * most methods below fall back to an error value or a log line while it is null.
	 */
	private IDispatcher mDispatcher;
	
	/**
	 * Keeps both the raw context and its application context; the constructor is protected, so
	 * normal callers obtain the instance through getInstance.
	 */
	protected DispatchController(Context context) {
		mContext = context.getApplicationContext();
		mProviderContext = context;
	}
	
	/**
	 * 初始化控制器
	 * @param context
	 * @return
	 */
	public static synchronized DispatchController getInstance(Context context) {
		// The method is synchronized, so concurrent first calls still create only one instance;
		// the context passed on any later call is ignored.
		if (sInstance == null) {
			sInstance = new DispatchController(context);
		}
		return sInstance;
	}
	
	
	/**
	 * Swaps in the given controller as the singleton without destroying the current one.
	 */
	public static synchronized void injectMockControllerForTest(DispatchController dispatchCtrl) {
        sInstance = dispatchCtrl;
	}
	
	/**
	 * 所有的sService 对象无任何引用时 调用
	 * 用于系统退出 or 销毁sService 对象时的回收资源处理
	 */
	public void destroy() {
		// Pending serial-number callbacks are released first, so a late service answer finds no
		// stale listener to call.
		CallBackMgr.release();
		
		if(mMessagingController != null) {
			mMessagingController.destroy();
			mMessagingController = null;
		}
		
		if(mGroupController != null) {
			mGroupController.destroy();
			mGroupController = null;
		}
		
		if (null != mCallController) {
		    mCallController.destroy();
		    mCallController = null;
		}
		
		if (mCustomerServiceController != null) {
			mCustomerServiceController.destroy();
			mCustomerServiceController = null;
		}

		if(mCoreMeetingController != null) {
			mCoreMeetingController.destroy();
			mCoreMeetingController = null;
		}
		
		if(mLiveStreamController != null) {
			mLiveStreamController.destory();
			mLiveStreamController = null;
		}

		if (mDispatcher != null) {
			try {
				// mDispatcher is nulled only after unregisterCallback returns, so if the remote
				// call throws, the field keeps the old binder.
				mDispatcher.unregisterCallback(null);
				mDispatcher = null;
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on unregisterCallback ");
			}
		}
		
		// Plain references are dropped here; only the controllers above have destroy methods that
		// get called.
		mVideoCaptureController = null;
		
		mLogoutListener = null;
		
		mLogoutResultListener = null;
		
		mPendingIntent = null;
		
		mReceiveListener = null;
		
		mConnectListener = null;

		logInfoListener = null;

		initParams = null;

		mProviderContext = null;

		// After this, getInstance creates a new controller, while any code still holding this
		// object keeps a torn-down instance with no dispatcher.
		sInstance = null;
	}
	
	/**
	 * 设置网络代理
	 */
	public int setNetworkProxy(String serverip, int port, int netType, String userName, String password, int timeout) {
		// The result follows one pattern: 170003 when no dispatcher is bound, -1 when the remote
		// call throws, and otherwise whatever the service returns.
		int mRet = -1;
		if(mDispatcher == null) {
			return 170003;
		}
		try {
			mRet  = mDispatcher.setNetworkProxy(serverip, port, netType, userName, password, timeout);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setNetworkProxy");
		    mRet = -1;
		}
		return mRet;
	}
	
	/**
	 * 设置https的服务器端口
	 */
	public int setHttpsPort(int serverPort, int caPort, int timeout) {
		// Uses the same return pattern as setNetworkProxy: 170003 with no dispatcher, -1 on
		// RemoteException, otherwise the service's value.
		int mRet = -1;
		if(mDispatcher == null) {
			return 170003;
		}
		try {
			mRet  = mDispatcher.setHttpsPort(serverPort, caPort, timeout);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setHttpsPort");
		    mRet = -1;
		}
		return mRet;
	}
	
	/**
	 * 通过域名第一次访问http dns的服务器端口
	 */
	public int setInternalDNS1(int type, String hostname, int port, boolean ipLib){
		int mRet = -1;
		if(mDispatcher == null) {
			// Unlike the neighbouring setters, a missing dispatcher yields -1 here rather than
			// 170003.
			return -1;
		}
		try {
			mRet  = mDispatcher.setInternalDNS1(type, hostname, port, ipLib);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setInternalDNS1");
		    mRet = -1;
		}
		return mRet;
	}
	
	/**
	 * 设置会话传输协议
	 */
	public int enableSecureTansport(boolean mIm, boolean mVoip, boolean mFile) {
		// Uses the same return pattern as setNetworkProxy: 170003 with no dispatcher, -1 on
		// RemoteException.
		int mRet = -1;
		if(mDispatcher == null) {
			return 170003;
		}
		try {
			mRet  = mDispatcher.enableSecureTansport(mIm, mVoip, mFile);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on enableSecureTansport");
		    mRet = -1;
		}
		return mRet;
	}
	
	/**
	 * 注册成功后获取用户注册信息
	 * @return
	 */
	public YuntxAuthParameters getAuthParameters() {
		// Non-null from the moment register stores the parameters, even if the connect call then
		// failed, until destroy clears them.
		return initParams;
	}
	
	/**
	 * Reports only whether register has stored parameters, not whether login succeeded.
	 */
	public boolean isAuthAvailable() {
		return initParams != null;
	}
	
	public void setDispatcher(IDispatcher dispatch) {
		// A null dispatcher is ignored, so the previous binder and its registered callback stay in
		// place.
		if(dispatch == null) return;
		mDispatcher = dispatch;
		// The callback is registered as soon as the dispatcher is set, so service events can reach
		// the stub before initController has built any controller.
		initCallbackMethod();
	}
	
	public IDispatcher getDispatcher() {
		return mDispatcher;
	}
	
	/**
	 * Returns what the service's getVideoCaptureService yields as an ICallService; the result is
	 * null when no dispatcher is bound or the remote call throws.
	 */
	public ICallService getCallService() {
	    ICallService callService = null;
	    try {
	        if (mDispatcher != null) {
	            callService = mDispatcher.getVideoCaptureService();
	        }
        } catch (RemoteException e) {
        	e.printStackTrace();
        }
	    return callService;
	}
	
	private void initCallbackMethod(){
		if(mDispatcher == null)return ;
		try {
			// If registration throws, it is only logged, and no service events reach this
			// process's listeners.
			mDispatcher.setServiceCallback(mServiceCallback);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on initCallbackMethod");
		}
	}
	
	/**
	 * Requires setDispatcher to have run first, because the local dispatcher is dereferenced
	 * without a null check. The controllers are built in a fixed order, and a RemoteException at
	 * any step skips every later step, leaving those controllers null.
	 */
	public void initController() {
		IDispatcher dispatcher = mDispatcher;
		try {
			// Messaging, group and customer service controllers are created unconditionally,
			// before any capability check.
			IChatService chatService = dispatcher.getChatService();
			mMessagingController = MessagingController.getInstance(mProviderContext, chatService,this);
			mGroupController = GroupController.getInstance(mProviderContext, dispatcher.getGroupService(), this);
			mCustomerServiceController = new CustomerServiceController(dispatcher.getCustomerService());
			// Each capability check is a separate remote query, so media, video and meeting
			// support are read at the time of this call.
			if(isSupportMedia()) {
				mCallController = CallController.getInstance(dispatcher.getCallService(),
						dispatcher.getCallSetupService());
				if(isSupportVideo()) {
				    mVideoCaptureController = new VideoCaptureController(dispatcher.getVideoCaptureService());
				    if (null != mCallController) {
				    	// The video capture controller is wired into the call controller only when
				    	// both exist.
				    	mCallController.setSurfaceCapture(mVideoCaptureController);
				    }
				} else {
					ECLogger.d(TAG, "SDK not support video.");
				}
			} else {
				ECLogger.d(TAG, "SDK not support media.");
			}
			
            // These lines only log the push core's stubs and do not change any state.
            CallSetupServiceStub callSetupServiceStub = YuntxPushCore.getCallSetupServiceStub();
			ECLogger.d(TAG, "callSetupServiceStub = " + callSetupServiceStub);
            ECLogger.d(TAG,
                    "meetingservicestub = " + YuntxPushCore.getMeetingService());
            if (isSupportMeeting()) {
                mCoreMeetingController = new MeetingController(this,
                        dispatcher.getMeetingService());
            } else {
            	ECLogger.d(TAG, "SDK not support meeting.");
            }

            if (null != mCallController) {
            	// The call controller is given the meeting controller as its bridge; when meetings
            	// are unsupported, the value passed is null.
            	mCallController.setBridge(mCoreMeetingController);
            }

            // The optional modules come last. A NoClassDefFoundError from a missing module class
            // is caught inside each helper, so it leaves only that manager null.
            initCooper(dispatcher);

            initLiveStream(dispatcher);

            initShareMeeting(dispatcher);

            initRoom(dispatcher);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException");
		}
	}
	
	
	/**
	 * 设置内部回调接口供sdk服务使用 
	 */
	private final IServiceCallback mServiceCallback = new IServiceCallback.Stub() {

		// The NoticeEntry payload is unwrapped only when it is an ECGroupNoticeMessage; a null
		// entry or another payload type is delivered to the listener as null.
		@Override
		public void OnReceiveGroupNoticeMessage(NoticeEntry notice) throws RemoteException {
			if(mReceiveListener != null) {
				final ECGroupNoticeMessage noticeMsg;
				if(notice != null && notice.getValue() instanceof ECGroupNoticeMessage) {
					noticeMsg = (ECGroupNoticeMessage) notice.getValue();
				} else {
					noticeMsg = null;
				}
				// isMainThread is read when each event arrives. When it is true, the listener runs
				// on the UI thread, and the field is checked again there because it may have been
				// cleared between posting and running.
				if(isMainThread) {
					ECHandlerHelper.postRunnOnUI(new Runnable() {
						@Override
						public void run() {
							if(mReceiveListener != null) {
								mReceiveListener.OnReceiveGroupNoticeMessage(noticeMsg);
							}
						}
					});
					// Returning here prevents the same notice from also being delivered directly
					// on the binder thread.
					return;
				}
				if(mReceiveListener != null) {
					mReceiveListener.OnReceiveGroupNoticeMessage(noticeMsg);
				}
			}
		}

		@Override
		public boolean OnReceivedMessage(final ECMessage msg) throws RemoteException {
		    // msg is dereferenced for logging before any check, so the service must pass a
		    // non-null message.
		    ECLogger.d("sendMessage_OnReceivedMessage", msg.toString());
		    // The listener is captured once, so a posted runnable calls the same listener that was
		    // present on arrival, even if the field is replaced or cleared before it runs.
		    final OnChatReceiveListener listener = mReceiveListener;
			if(listener != null) {
				if(isMainThread) {
					ECHandlerHelper.postRunnOnUI(new Runnable() {
						@Override
						public void run() {
							if(listener != null) {
								listener.OnReceivedMessage(msg);
							}
						}
					});
				} else {
					if(listener != null) {
						listener.OnReceivedMessage(msg);
					}
				}
			} else {
				ECLogger.d(TAG, "OnReceivedMessage mReceiveListener "+mReceiveListener);
				ECLogger.d(TAG, "OnReceivedMessage " + Thread.currentThread().getName());
				// Returning false tells the service that no listener was present to take the
				// message.
				return false;
			}
			// True means the message was delivered or queued for the UI thread, not that the
			// listener has finished handling it.
			return true;
		}

		@Override
		public void onOfflineMessageCount(final int count) throws RemoteException {
			// This event is always posted to the UI thread, whatever isMainThread says.
			if(mReceiveListener != null) {
				ECHandlerHelper.postRunnOnUI(new Runnable() {
					@Override
					public void run() {
						if(mReceiveListener != null) {
							mReceiveListener.onOfflineMessageCount(count);
						}
					}
				});
			}
		}

		@Override
		public int onGetOfflineMessage() throws RemoteException {
			// Runs synchronously on the calling binder thread so the listener's return value can
			// go back to the service; the result is -1 when no listener is set.
			if(mReceiveListener != null) {
				return mReceiveListener.onGetOfflineMessage();
			}
			return -1;
		}

		@Override
		public boolean onReceiveOfflineMessage(final List<ECMessage> msgs) throws RemoteException {
			// Uses the same snapshot pattern as OnReceivedMessage; true is returned as soon as a
			// listener exists, before the posted delivery runs.
			final OnChatReceiveListener listener = mReceiveListener;
			if(listener != null) {
				if(isMainThread) {
					ECHandlerHelper.postRunnOnUI(new Runnable() {
						@Override
						public void run() {
							ECLogger.d(TAG, "onReceiveOfflineMessage mReceiveListener "+mReceiveListener);
							if(listener != null) {
								listener.onReceiveOfflineMessage(msgs);
							}
						}
					});
				} else {
					ECLogger.d(TAG, "onReceiveOfflineMessage mReceiveListener "+mReceiveListener);
					if(listener != null) {
						listener.onReceiveOfflineMessage(msgs);
					}
				}
				
				return true;
			}
			
			ECLogger.d(TAG, "onReceiveOfflineMessage mReceiveListener err is "+mReceiveListener);
			
			return false;
		}

		@Override
		public void onReceiveOfflineMessageCompletion() throws RemoteException {
			// The completion signal is always posted to the UI thread, so it runs after any batch
			// delivery that was posted earlier.
			if(mReceiveListener != null) {
				ECHandlerHelper.postRunnOnUI(new Runnable() {
					@Override
					public void run() {
						if(mReceiveListener != null) {
							mReceiveListener.onReceiveOfflineMessageCompletion();
						}
					}
				});
				
			}
		}

		@Override
        public void onJAVALogInfo(final String info) throws RemoteException {
		    // Log lines are posted even when no log listener is set; the listener is checked only
		    // when the runnable runs.
		    ECHandlerHelper.postRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (null != logInfoListener) {
                        logInfoListener.onJAVALogInfo(info);
                    }
                }
            });
        }

		@Override
		public void onLogInfo(final String info) throws RemoteException {
			ECHandlerHelper.postRunnOnUI(new Runnable() {
				@Override
				public void run() {
					if (null != logInfoListener) {
						logInfoListener.onLogInfo(info);
					}
				}
			});
		}

		@Override
		public boolean onReceiveDeskMessage(final ECMessage msg) throws RemoteException {
			// Desk messages always go through the UI thread; the boolean reports only whether a
			// listener existed when the message arrived.
			if(mReceiveListener != null) {
				ECHandlerHelper.postRunnOnUI(new Runnable() {
					@Override
					public void run() {
						if(mReceiveListener != null) {
							mReceiveListener.onReceiveDeskMessage(msg);
						}
					}
				});
				return true;
			}
			return false;
		}

		@Override
		public void onServicePersonVersion(final int version) throws RemoteException {
			if(mReceiveListener != null) {
				ECHandlerHelper.postRunnOnUI(new Runnable() {
					@Override
					public void run() {
						if(mReceiveListener != null) {
							mReceiveListener.onServicePersonVersion(version);
						}
					}
				});
				
			}
		}

		@Override
		public void onReceiveMessageNotify(final NoticeEntry notice) throws RemoteException {
		    // The notification is forwarded only when the entry's payload is an ECMessageNotify;
		    // the cast inside the runnable relies on this check.
		    if (null != mReceiveListener
		            && null != notice 
		            && notice.getValue() instanceof ECMessageNotify) {
		        ECHandlerHelper.postRunnOnUI(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (null != mReceiveListener) {
                            mReceiveListener.onReceiveMessageNotify((ECMessageNotify) notice.getValue());
                        }
                    }
                });
            }
		}

		@Override
		public void onConnect() throws RemoteException {
		    // With no connect listener, success is announced as a broadcast instead. Its action
		    // and required permission are both built from the package name, and its extras are
		    // connect "0", code "200", an empty msg and sdk_notify_option_type 8.
		    if (null == mConnectListener) {
		        Intent intent = new Intent(YuntxApplicationContext.getPackageName() + ".action.CONNECT_STATE");
		        intent.putExtra("connect", "0");
		        intent.putExtra("code", "200");
		        intent.putExtra("msg", "");
		        intent.putExtra("sdk_notify_option_type", 8);
		        if (null != mContext) {
					mContext.sendBroadcast(intent, YuntxApplicationContext.getPackageName()+".permission.CONNECT_STATE");
				}
		        return ;
		    }
		    // With a listener, both onConnect and onConnectState(CONNECT_SUCCESS) run on the UI
		    // thread, with an error built from code 200.
		    if(mConnectListener != null) {
		        ECHandlerHelper.postRunnOnUI(new Runnable() {
		            @Override
		            public void run() {
		                if(mConnectListener != null) {
		                    mConnectListener.onConnect();
		                    mConnectListener.onConnectState(ECDevice.ECConnectState.CONNECT_SUCCESS, ECSDKUtils.buildError(200));
		                }
		            }
		        });
		    }
        }

		@Override
		public void onDisconnect(
				final int code, final String errorMsg) throws RemoteException {
			//长连接和短连接
			if(code == 171314) {
				// Code 171314 is dropped before the listener check, so neither a broadcast nor a
				// listener call happens for it.
				return;
			}
			if(mConnectListener == null) {
			    Intent intent = new Intent(YuntxApplicationContext.getPackageName() + ".action.CONNECT_STATE");
                // The connect extra is a state ordinal sent as a string: code 100 gives
                // CONNECTING.ordinal(), and any other code, for example 500, gives
                // CONNECT_FAILED.ordinal().
                intent.putExtra("connect", (code == 100 ? ECDevice.ECConnectState.CONNECTING.ordinal() : ECDevice.ECConnectState.CONNECT_FAILED.ordinal()) + "");
				intent.putExtra("code", String.valueOf(code));
                intent.putExtra("msg", errorMsg);
                intent.putExtra("sdk_notify_option_type", 8);
                if (null != mContext) {
                	mContext.sendBroadcast(intent, YuntxApplicationContext.getPackageName()+".permission.CONNECT_STATE");
                }
                return ;
            }
			if(mConnectListener != null) {
				// The error and state are computed on the binder thread, and the same ECError
				// object goes to both onDisconnect and onConnectState.
				final ECError e = ECSDKUtils.buildError(code, errorMsg);
				final ECDevice.ECConnectState state = (code == 100 ? ECDevice.ECConnectState.CONNECTING : ECDevice.ECConnectState.CONNECT_FAILED);
				ECHandlerHelper.postRunnOnUI(new Runnable() {
					@Override
					public void run() {
						if(mConnectListener != null) {
							mConnectListener.onDisconnect(e);
							mConnectListener.onConnectState(state, e);
						}
					}
				});
			}
		}

		@Override
		public void onLogout() throws RemoteException {
			// Forwarded only to the plain logout listener set by logout; the result listener is
			// not involved here.
			if(mLogoutListener != null) {
				ECHandlerHelper.postRunnOnUI(new Runnable() {
					@Override
					public void run() {
						if(mLogoutListener != null) {
							mLogoutListener.onLogout();
						}
					}
				});
			}
		}

		@Override
		public void onLogoutResult(final int reasonType, final int statusCode, final String reason) throws RemoteException {
			// reasonType is not used. Both listeners fire, so a caller who set one through logout and
			// the other through logoutForResult hears this once in each.
			if(mLogoutResultListener != null) {
				ECHandlerHelper.postRunnOnUI(new Runnable() {
					@Override
					public void run() {
						if(mLogoutResultListener != null) {
							mLogoutResultListener.onLogout(statusCode, reason);
						}
					}
				});
			}
			
			if(mLogoutListener != null) {
				ECHandlerHelper.postRunnOnUI(new Runnable() {
					@Override
					public void run() {
						if(mLogoutListener != null) {
							mLogoutListener.onLogout();
						}
					}
				});
			}
		}

		@Override
		public void initThirdPlugin(boolean bqmm, boolean redPacket) {
			// Without an application context, neither plugin is started.
			Context context = YuntxApplicationContext.getContext();
			if(context == null) {
				return;
			}
			// The BQMM plugin is initialised right away with the key fetched from the service; the
			// red packet plugin is posted 2000 ms later with an empty string.
			ECHandlerHelper.postRunnOnUI(new PluginInitRunnable(new BQMMIniter(context), getKey()));
			ECLogger.d(TAG, "begin post init redpacket runnable");
			ECHandlerHelper.postDelayedRunnOnUI(new PluginInitRunnable(new RedPacketIniter(context), ""), 2000);
		}

		@Override
        public void onSyncPresenceType(int serialNum, int status) throws RemoteException {
            // Resolves the listener that publishPresence or setOnlineSubState stored under this
            // serial number. A missing entry or a listener of another type is only logged, so the
            // caller is never answered.
            CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
            if(entry != null && (entry.listener instanceof ECDevice.OnSetPresenceListener)) {
                final ECDevice.OnSetPresenceListener listener = (ECDevice.OnSetPresenceListener) entry.listener;
                final int tempStatus = status;
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    public void run() {
                        // The raw status from the service becomes the ECError passed to the
                        // listener.
                        listener.onSetPresence(ECSDKUtils.buildError(tempStatus));
                    }
                });
                ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
            } else {
                ECLogger.e(TAG, "notify UI error callback null");
            }
        }

        @Override
        public void onGetUserState(int serialNum, int status, String statusJsonString)
                throws RemoteException {
            CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
            // Matches the entry that getUsersState stored; the JSON string is passed through
            // untouched, together with the status as an ECError.
            if(entry != null && (entry.listener instanceof ECDevice.OnGetUsersStateListener)) {
                final ECDevice.OnGetUsersStateListener listener = (ECDevice.OnGetUsersStateListener) entry.listener;
                final int tempStatus = status;
                final String jsonString = statusJsonString;
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    public void run() {
                        listener.onGetUsersState(ECSDKUtils.buildError(tempStatus), jsonString);
                    }
                });
                ECLogger.d(TAG, "notify  onGetUserState UI success serialNum %d", serialNum);
            } else {
                ECLogger.e(TAG, "notify  onGetUserState UI error callback null");
            }
        }

        @Override
        public void onSetDis(int serialNum, int status) throws RemoteException {
            CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
            // Matches entries stored by either setMuteNotification overload, since both register
            // an OnSetDisturbListener.
            if(entry != null && (entry.listener instanceof ECDevice.OnSetDisturbListener)) {
                final ECDevice.OnSetDisturbListener listener = (ECDevice.OnSetDisturbListener) entry.listener;
                final int tempStatus = status;
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    public void run() {
                        listener.onResult(ECSDKUtils.buildError(tempStatus));
                    }
                });
                ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
            } else {
                ECLogger.e(TAG, "notify UI error callback null");
            }
        }

        @Override
        public void onSyncMultiDeviceState(int serialNum, int status, List<ECMultiDeviceState> devices) throws RemoteException {
            CallBackMgr.ServiceCallbackEntry entry =
                    CallBackMgr.getServiceCallback(serialNum);
            // Matches the entry stored by getOnlineMultiDevice.
            if(entry != null && (entry.listener instanceof ECDevice.OnGetOnlineMultiDeviceListener)) {
                final ECDevice.OnGetOnlineMultiDeviceListener listener =
                        (ECDevice.OnGetOnlineMultiDeviceListener) entry.listener;
                final int tempStatus = status;
                final List<ECMultiDeviceState> tempDev = devices;
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    public void run() {
                        // A null device list from the service reaches the listener as an empty
                        // array, never as null.
                        listener.onGetOnlineMultiDevice(
                                ECSDKUtils.buildError(tempStatus),
                                tempDev != null
                                ? tempDev.toArray(new ECMultiDeviceState[tempDev.size()]) : new ECMultiDeviceState[0]);
                    }
                });
                ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
            } else {
                ECLogger.e(TAG, "notify UI error callback null");
            }
        }

        @Override
        public void onSoftVersion(final String version) throws RemoteException {
            ECLogger.d(TAG, "onSoftVersion");
            if (mReceiveListener != null) {
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        ECLogger.d(TAG, "onSoftVersion run on UI");
                        if (mReceiveListener != null) {
                            // The version string is forwarded together with the constant 2 as its
                            // second argument.
                            mReceiveListener.onSoftVersion(version, 2);
                        }
                    }
                });
            }
        }
       
        @Override
        public void onSyncSetOnlineStateType(int serialNum, int status)
                throws RemoteException {
            CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
            // Uses the same lookup and listener type as onSyncPresenceType, so a presence listener
            // is answered by whichever of the two callbacks the service uses for its serial
            // number.
            if(entry != null && (entry.listener instanceof ECDevice.OnSetPresenceListener)) {
                final ECDevice.OnSetPresenceListener listener = (ECDevice.OnSetPresenceListener) entry.listener;
                final int tempStatus = status;
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    public void run() {
                        listener.onSetPresence(ECSDKUtils.buildError(tempStatus));
                    }
                });
                ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
            } else {
                ECLogger.e(TAG, "notify UI error callback null");
            }
        }

        @Override
        public void onSyncPersonInfo(int serialNum, int status, final int version, final PersonInfo info)
                throws RemoteException {
            CallBackMgr.ServiceCallbackEntry entry = CallBackMgr.getServiceCallback(serialNum);
            // One callback serves both setPersonInfo and getPersonInfo. The stored listener's type
            // decides which happens: a set listener receives the version, and a get listener
            // receives the PersonInfo.
            if(entry != null && (entry.listener instanceof ECDevice.OnSetPersonInfoListener)) {
                final ECDevice.OnSetPersonInfoListener listener = (ECDevice.OnSetPersonInfoListener) entry.listener;
                final int tempStatus = status;
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    public void run() {
                        listener.onSetPersonInfoComplete(ECSDKUtils.buildError(tempStatus), version);
                    }
                });
                ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
            } else if(entry != null && (entry.listener instanceof ECDevice.OnGetPersonInfoListener)) {
                final ECDevice.OnGetPersonInfoListener listener = (ECDevice.OnGetPersonInfoListener) entry.listener;
                final int tempStatus = status;
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    public void run() {
                        listener.onGetPersonInfoComplete(ECSDKUtils.buildError(tempStatus), info);
                    }
                });
                ECLogger.d(TAG, "notify UI success serialNum %d", serialNum);
            } else {
                ECLogger.e(TAG, "notify UI error callback null");
            }
        }
	};
	
	
	/**
	 * 登入服务器
	 * @param params 登入账号信息
	 */
	public boolean register(YuntxAuthParameters params) {
		try {
			// The parameters are stored before connecting, so isAuthAvailable turns true even if
			// the connect call throws.
			this.initParams = params;
			if (null != mCallController) {
				// The incoming-call PendingIntent is pushed to the call controller here, so
				// setPendingIntent must be called before register for that controller to receive
				// it.
				mCallController.setIncomingCallIntent(getCallPendingIntent());
			}
			// The result is the service's connect answer; false is returned when the remote call
			// throws.
			return mDispatcher.connect(this.initParams);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException");
		}
		return false;
	}
	
	/**
	 * 注销登录
	 */
	 public void logout(ECDevice.NotifyMode notifyMode, ECDevice.OnLogoutListener listener){
		// The listener is stored before disconnecting so that onLogout from the service can reach
		// it.
		mLogoutListener = listener;
		if(mDispatcher != null) {
			try {
				if(notifyMode == null) {
					// A null mode defaults to NOT_NOTIFY, and the mode crosses the binder by its
					// enum name.
					notifyMode = ECDevice.NotifyMode.NOT_NOTIFY;
				}
				mDispatcher.disConnect(notifyMode.name());
			} catch (RemoteException e) {
			    ECLogger.printErrStackTrace(TAG, e, "get RemoteException");
			}
		} else {
			// With no dispatcher bound, the listener is called synchronously on the caller's
			// thread.
			listener.onLogout();
		}
	 }

	 /**
	  * 带结果回调的注销接口
	  * @param notifyMode
	  * @param notify
	  */
	 public void logoutForResult(ECDevice.NotifyMode notifyMode, ECDevice.OnLogoutResultListener notify) {
		 // The result listener is stored before disconnecting; onLogoutResult is what answers it.
		 mLogoutResultListener = notify;
		 if(mDispatcher != null) {
			try {
				if(notifyMode == null) {
					notifyMode = ECDevice.NotifyMode.NOT_NOTIFY;
				}
				mDispatcher.disConnect(notifyMode.name());
			} catch (RemoteException e) {
			    ECLogger.printErrStackTrace(TAG, e, "get RemoteException");
			}
		 } else {
			// With no dispatcher bound, the listener gets status 170000 and an empty reason at
			// once.
			notify.onLogout(170000, "");
		 }
		
	 }
	 
	 /**
	  * 获取初始化错误详情
	  * @return
	  */
	public String getInitDetailMessage() {
		// This placeholder is returned when no dispatcher is bound or the remote call throws.
		String detail = "(unknown error)";
		if(mDispatcher != null) {
			try {
				detail = mDispatcher.getInitError();
			} catch (RemoteException e) {
			    ECLogger.printErrStackTrace(TAG, e, "get RemoteException");
			}
		}
		return detail;
	}
	
	/**
	 * Dispatcher 是否可用
	 * @return
	 */
	public boolean isDispatcherAvailable() {
		try {
			// The null check short-circuits, so the remote isAvailable call happens only when a
			// binder exists.
			return mDispatcher != null && mDispatcher.isAvailable();
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on isAvailable for mDispatcher");
		}
		return false;
	}
	
	/**
	 * SDK 是否支持Media
	 * @return 
	 */
	public boolean isSupportMedia() {
		// false covers three cases: no dispatcher, a remote failure, or a service without media
		// support.
		try {
			if (mDispatcher != null) {
				return mDispatcher.isSupportMedia();
			} else {
				ECLogger.e(TAG, " isSupportMedia error , dispatcher null");
			}
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on isSupportMedia");
		}
		return false;
	}
	
	/**
	 * SDK 是否支持音视频会议
	 * @return
	 */
	public boolean isSupportMeeting() {
		try {
			if (mDispatcher != null) {
				return mDispatcher.isSupportMeeting();
			} else {
				ECLogger.e(TAG, " isSupportMeeting error , dispatcher null");
			}
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on isSupportMeeting");
		}
		return false;
	}
	
	/**
	 * 是否在线
	 * @return
	 */
	public boolean isOnline() {
		try {
			// Unlike the capability checks, this dereferences mDispatcher directly, so it must
			// only be called after setDispatcher.
			return mDispatcher.isOnline();
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on isOnline");
		}
		return false;
	}
	
	/**
	 * Besides being stored for the callback stub, the listener is passed to the customer service
	 * controller if initController has already created one.
	 */
	public void setOnChatReceiveListener(OnChatReceiveListener listener) {
		mReceiveListener = listener;
		if(mCustomerServiceController != null) {
			mCustomerServiceController.setOnChatReceiveListener(listener);
		}
	}
	
	/**
	 * While this is null, connection changes are announced by the CONNECT_STATE broadcasts in
	 * onConnect and onDisconnect.
	 */
	public void setOnDeviceConnectListener(ECDevice.OnECDeviceConnectListener listener) {
		mConnectListener = listener;
	}
	
	/**
	 * The log callbacks check this field only when their posted runnable runs.
	 */
	public void setOnLog(ECDevice.OnLogInfoListener listener) {
		logInfoListener = listener;
	}
	
	/**
	 * SDK 是否支持视频
	 * @return 
	 */
	public boolean isSupportVideo() {
		// Returns false with no dispatcher, on a remote failure, or when the service lacks video
		// support.
		try {
			if (mDispatcher != null) {
				return mDispatcher.isSupportVideo();
			} else {
				ECLogger.e(TAG, " isSupportVideo error , dispatcher null");
			}
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on isSupportVideo");
		}
		return false;
	}
	
	public ECChatManager getECChatManager() {
		// Returns null until initController has created the messaging controller.
		if(mMessagingController == null) {
			ECLogger.e(TAG, "ECSDK not ready ECChatManager null");
			return null;
		}
		return mMessagingController;
	}
	
	public ECGroupManager getECGroupManager()  {
		// The check is on the dispatcher, so between setDispatcher and initController this returns
		// a null group controller without logging.
		if(mDispatcher == null) {
			ECLogger.e(TAG, "ECSDK not ready ECGroupManager null");
			return null;
		}
		return mGroupController;
	}
	
	/**
	 * 获取呼叫控制器
	 * @return
	 */
	public ECVoIPCallManager getECVoIPCallManager() {
		// Null when the service lacks media support or initController has not run.
		if(mCallController == null) {
			ECLogger.e(TAG, "ECSDK not support ECVoIPCallManager null");
			return null;
		}
		return mCallController;
	}
	
	/**
	 * 获取VoIP设置管理接口
	 * @return
	 */
	public ECVoIPSetupManager getECVoIPSetupManager() {
		// The call setup manager is the same object as the call manager.
		if(mCallController == null) {
			ECLogger.e(TAG, "ECSDK not support ECVoIPSetupManager null");
			return null;
		}
		return mCallController;
	}
	
	public ECDeskManager getECDeskManager() {
		// Returns the customer service controller, which is still null if initController has not
		// run.
		if(mDispatcher == null) {
			ECLogger.e(TAG, "ECSDK not ready ECDeskManager null");
			return null;
		}
		return mCustomerServiceController;
	}
	
	public ECCooperateManager getCooperateManager() {
		// The cooperate controller stays null unless the service reports cooperate support and
		// supplies its service.
		if(mDispatcher == null) {
			return null;
		}
		return mCooperateController;
	}

	/**
     * 音视频会议管理
     * 
     * @return 用来管理音视频会议
     */
    public ECMeetingManager getECMeetingManager() {
        // Delegates to getMeetingController, which applies the dispatcher check.
        return getMeetingController();
    }
    
    public ECLiveChatRoomManager getECLiveChatRoomManager() {
    	if(mDispatcher == null) {
			return null;
		}
        // Null when initRoom found no room service or swallowed its RemoteException.
        return mLiveManager;
    }
    
    public ECLiveStreamManager getLiveStreamManager() {
    	if(mDispatcher == null) {
			return null;
		}
        return mLiveStreamController;
    }
    
    public ECConferenceManager getECShareMeetingManager() {
    	if(mDispatcher == null) {
			return null;
		}
    	return mShareMeetingManager;
    }

    /**
     * 获取第三方插件的key信息
     */
    public String getKey() {
		try {
			if(mDispatcher != null) {
				// This key is what initThirdPlugin and initialThirdPlugin give to the BQMM plugin;
				// an empty string is returned when no key can be fetched.
				return mDispatcher.getKey();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
     * 设置锁屏、后台来电PendingIntent
     * @param pendingIntent Intent 
     */
	public void setPendingIntent(PendingIntent pendingIntent){
		// Stored only; register is where it is handed to the call controller.
		mPendingIntent = pendingIntent;
	}
	
	/**
	 * 获取锁屏、后台来电事件Intent
	 * @return pendingIntent
	 */
	public PendingIntent getCallPendingIntent() {
		return mPendingIntent;
	}

	/**
	 * With no dispatcher bound, the setting is logged and dropped rather than kept for later.
	 */
	public void setPullAllVersionRule(boolean enable) {
		if(mDispatcher != null) {
			try {
				mDispatcher.setPullAllVersionRule(enable);
			} catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setPrivateCloud");
            }
		} else {
			ECLogger.e(TAG, " setPullAllVersionRule error , dispatcher null");
		}
	}
	
	public void setPrivateCloud(String addr, String appkey) {
        if (mDispatcher != null) {
            try {
                mDispatcher.setPrivateCloud(addr, appkey);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setPrivateCloud");
            }
        } else {
            ECLogger.e(TAG, " setPrivateCloud error , dispatcher null");
        }
	}

	/**
	 * 强制上报设备Token
	 * @param token
	 */
	public void reportDeviceTokenForce(final String token) {
		// With no dispatcher bound, the token is silently dropped.
		if(mDispatcher == null) {
			return;
		}
		try {
			mDispatcher.reportDeviceTokenForce(token);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on reportTokenForce");
		}
	}

	/**
	 * 注册华为Token
	 * @param token
	 */
	public void reportHuaWeiToken(final String token) {
		if(mDispatcher == null) {
			return;
		}
		String mToken = token;
		// Only on Huawei devices, a non-empty token has each "_" replaced by "##"; for example,
		// "ab_cd" becomes "ab##cd". On other devices, or for an empty token, the token is sent
		// unchanged.
		if(!TextUtils.isEmpty(mToken) && PhoneUtil.isHuaweiDevices()) {
			mToken = token.replace("_", "##");
		}
		try {
			mDispatcher.reportHuaWeiToken(mToken);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on reportHuaWeiToken");
		}
	}
	
	/**
	 * 设置模式
	 * @param mode 模式
	 */
	public void setMode(int mode) {
		// With no dispatcher bound, the mode is logged and dropped.
		if(mDispatcher == null) {
			ECLogger.e(TAG, " setMode error , dispatcher null");
			return ;
		}
		try {
			mDispatcher.setMode(mode);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setMode");
		}
	}
	
	/**
	 * 设置媒体包超时
	 * @param mediaPacketTimeout 超时时长
	 */
	public void setMediaPacketTimeout(int mediaPacketTimeout) {
		// Makes the remote call with no dispatcher check, so it must run after setDispatcher.
		try {
			mDispatcher.setMediaPacketTimeout(mediaPacketTimeout);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setMediaPacketTimeout");
		}
	}
	
	/**
	 * 设置保活心跳时长
	 * @param sKeepAliveTime 心跳周期
	 * @param cKeepDeadTime 心跳超时时长
	 */	
	public void setKeepAliveTimeout(int sKeepAliveTime, int cKeepDeadTime) {
		try {
			// Same precondition as setMediaPacketTimeout: a dispatcher must already be bound.
			mDispatcher.setKeepAliveTimeout(sKeepAliveTime, cKeepDeadTime);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setKeepAliveTimeout");
		}
	}
	
	public String queryErrorDescribe(int errorId) {
		try {
			// Returns null on a remote failure; a missing dispatcher is not guarded against here.
			return mDispatcher.queryErrorDescribe(errorId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
     * 切换服务器环境
     * @param isOnline 是否切换到线上环境
     */
	public void switchServerEvn(boolean isOnline) {
        if (mDispatcher != null) {
            try {
            	// The locally stored server configuration is reset before the service is told to
            	// switch, so the service works from the reset state.
            	SDKServerInitHelper.resetServer(mContext);
            	mDispatcher.switchServerEvn(isOnline);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setPrivateCloud");
            }
        } else {
            ECLogger.e(TAG, " setPrivateCloud error , dispatcher null");
        }
	}
	
	/**
	 * 设置主界面处回调UI或子线程
	 * @param flag ECSDK默认true回调
	 */
	public void setMessageRunOnUI(boolean flag) {
		ECLogger.d(TAG, "setMessageRunOnUI = " + flag);
		// The field is static, so the change applies to every instance and to each later event the
		// callback stub receives.
		isMainThread = flag;
	}

	/**
     * 设置是否循环保活
     * @param flag 是否开启
     */
	public void setCycleKeepAlive(boolean flag) {
		if (mDispatcher != null) {
            try {
            	mDispatcher.setCycleKeepAlive(flag);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setCycleKeepAlive");
            }
        }
	}
	
	/**
     * 设置应用前后台切换状态
     * @param flag 状态
     */
	public void setAndroidFrontToBack(boolean flag) {
        if (mDispatcher != null) {
            try {
            	mDispatcher.androidFrontToBack(flag);
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setAndroidFrontToBack");
            }
        }
	}
	
	/**
     * 获取红包插件数据
     * @return 红包插件数据
     */
	public String getDataMap(){
		if(mDispatcher != null) {
			try {
				// Returns an empty string when no dispatcher is bound or the remote call throws.
				return mDispatcher.buildRedPacketData();
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getDataMap");
			}
		}
		return "";
	}
	
	
	public void setAppInfo(String json){
		// A null or empty JSON string is rejected before any remote call is made.
		if(TextUtils.isEmpty(json)) {
			ECLogger.e(TAG, "set setAppInfo json error  null");
			return ;
		}
		try {
			mDispatcher.setAppInfo(json);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setDeviceInfo(String deviceInfo) {
		try {
			// Sends the value with no dispatcher or empty-value check.
			mDispatcher.setDeviceInfo(deviceInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

    public void setPushDisplayDetail(int principal, final ECDevice.OnSetPushDisplayCompleteListener listener) {
        int mRet;
        try {
            // RetValueSerialNumber decodes the service's int. On success, the listener is parked
            // in CallBackMgr under that serial number for an asynchronous answer. Otherwise the
            // decoded code is delivered synchronously, and a RemoteException delivers 170013.
            RetValueSerialNumber rvs = RetValueSerialNumber.from(mDispatcher.setPushDisplayDetail(principal));
            if(rvs.isRetTrue()) {
                CallBackMgr.putServiceCallback(rvs, new CallBackMgr.ServiceCallbackEntry(null, listener));
                return;
            } else {
                mRet = rvs.getRetvalue();
            }
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setDisturbByUserId");
            mRet = 170013;
        }
        
        if(listener != null) {
            listener.onComplete(ECSDKUtils.buildError(mRet));
        }
    }
	
	/**
	 * 屏蔽接收其他userid的通知
	 * @param userId 需屏蔽接收的userid
	 * @param enable 是否屏蔽
	 * @param listener 监听回调
	 */
	public void setMuteNotification(String userId, final boolean enable, final ECDevice.OnSetDisturbListener listener){
		// An empty or null user id fails synchronously with 170002, before the dispatcher is
		// touched.
		if(ECSDKUtils.isNullOrNil(userId)) {
			if(listener != null) {
				listener.onResult(ECSDKUtils.buildError(170002));
			}
			return;
		}
		 int mRet;
		try {
			// On success, the stored entry carries the user id, and onSetDis later answers the
			// listener with that serial number.
			RetValueSerialNumber rvs = RetValueSerialNumber.from(mDispatcher.Disturb(userId, enable));
			if(rvs.isRetTrue()) {
                CallBackMgr.putServiceCallback(rvs, new CallBackMgr.ServiceCallbackEntry(userId, listener));
                return;
            } else {
                mRet = rvs.getRetvalue();
            }
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setDisturbByUserId");
			mRet = 170013;
		}
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(mRet));
		}
		
	
	}
	
	/**
	 * 屏蔽指定userid的通知
	 * @param userId 需屏蔽接收的userid
	 * @param type 屏蔽类型
	 * @param listener 监听回调
	 */
	public void setMuteNotification(String userId, final ECDevice.MuteType type, final ECDevice.OnSetDisturbListener listener){
		if(ECSDKUtils.isNullOrNil(userId)) {
			if(listener != null) {
				listener.onResult(ECSDKUtils.buildError(170002));
			}
			return;
		}
		 int mRet;
		try {
			ECLogger.d(TAG, "setMuteNotification userid : "+userId+" type : "+type.value());
			// The mute type crosses the binder as its value(), and the answer also arrives through
			// onSetDis.
			RetValueSerialNumber rvs = RetValueSerialNumber.from(mDispatcher.muteNotify(userId, type.value()));
			if(rvs.isRetTrue()) {
                CallBackMgr.putServiceCallback(rvs, new CallBackMgr.ServiceCallbackEntry(userId, listener));
                return;
            } else {
                mRet = rvs.getRetvalue();
            }
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setDisturbByUserId");
			mRet = 170013;
		}
		if(listener != null) {
			listener.onResult(ECSDKUtils.buildError(mRet));
		}
	}
	 
    /**
     * 设置在线子状态
     * @param type 在线子状态
     * @param listener 监听回调
     */
    public void setOnlineSubState(ECDevice.ECPresenceMode type,
            final ECDevice.OnSetPresenceListener listener) {
        // A null mode fails synchronously with 170002.
        if (type == null) {
            ECLogger.e(TAG, "set online state type fail , ECPresencemode null");
            if(listener != null) {
                listener.onSetPresence(ECSDKUtils.buildError(170002));
            }
            return;
        }
        
        int mRet;
        try {
            RetValueSerialNumber rvs =
                    RetValueSerialNumber.from(mDispatcher.setOnlineSubState(type.ordinal()));
            if(rvs.isRetTrue()) {
                CallBackMgr.putServiceCallback(rvs, new CallBackMgr.ServiceCallbackEntry(null, listener));
                return;
            } else {
                mRet = rvs.getRetvalue();
            }
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setonline state");
            mRet = 170013;
        }
        if(listener != null) {
            listener.onSetPresence(ECSDKUtils.buildError(mRet));
        }
    
    }
	
	/**
	 * 设置用户在线状态
	 * @param type 用户在线状态
	 * @param listener 监听回调
	 */
	public void publishPresence(ECPresenceType type, final ECDevice.OnSetPresenceListener listener) {
		if(type == null) {
			ECLogger.e(TAG, "set presence type fail , ECPresenceType null");
			if(listener != null) {
				listener.onSetPresence(ECSDKUtils.buildError(170002));
			}
			return;
		}
		int mRet;
		try {
			// Unlike setOnlineSubState, the presence type is sent by its enum name rather than its
			// ordinal.
			RetValueSerialNumber rvs = RetValueSerialNumber.from(mDispatcher.setPresenceType(type.name()));
			if(rvs.isRetTrue()) {
			    CallBackMgr.putServiceCallback(rvs, new CallBackMgr.ServiceCallbackEntry(null, listener));
				return;
			} else {
				mRet = rvs.getRetvalue();
			}
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on publishPresence");
		    mRet = 170013;
		}
		if(listener != null) {
			listener.onSetPresence(ECSDKUtils.buildError(mRet));
		}		
	}
	
	public void setCurrentDeviceType(ECDevice.AndroidDeviceType androidDeviceType) {
		int deviceType = 1;
		if(androidDeviceType == ECDevice.AndroidDeviceType.ANDROID_PHONE) {
			deviceType = 1;
		} else if(androidDeviceType == ECDevice.AndroidDeviceType.ANDROID_PAD) {
			deviceType = 11;
		} else if(androidDeviceType == ECDevice.AndroidDeviceType.ANDROID_LINE) {
			deviceType = 30;
		} else if(androidDeviceType == ECDevice.AndroidDeviceType.ANDROID_BOX) {
			deviceType = 32;
		}
		if (mDispatcher != null) {
            try {
            	mDispatcher.setCurrentDeviceType(String.valueOf(deviceType));
            } catch (RemoteException e) {
                ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setCurrentDeviceType");
            }
        } else {
            ECLogger.e(TAG, " setPullAllVersionRule error , dispatcher null");
        }
	}
	
	/**
	 * 设置文件断点续传超时
	 * @param timeout
	 */
	public void setTimeOutFileResp(int timeout) {
		 try {
            // Makes the remote call with no dispatcher check.
            mDispatcher.setTimeOutFileResp(timeout);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setTimeOutFileResp");
        }
	}
	
	/**
	 * 设置消息重发次数
	 * @param timeout 超时时间 ，retires重发次数
	 */
	public void setTimeOutAckResp(int timeout, int retires) {
        try {
            // Makes the remote call with no dispatcher check; both values are passed through
            // unchanged.
            mDispatcher.setTimeOutAckResp(timeout, retires);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setTimeOutAckResp");
        }    
    }
	
	/**
     * 获取多端在线状态
     * @param listener 监听回调
     */
    public void getOnlineMultiDevice(final ECDevice.OnGetOnlineMultiDeviceListener listener) {
        int mRet;
        try {
            // On success, onSyncMultiDeviceState answers with a device array. On failure, the
            // listener's single-argument onGetOnlineMultiDevice is called synchronously with only
            // the error.
            RetValueSerialNumber rvs = RetValueSerialNumber.from(mDispatcher.getOnlineMultiDevice());
            if(rvs.isRetTrue()) {
                CallBackMgr.putServiceCallback(rvs, new CallBackMgr.ServiceCallbackEntry(null, listener));
                return;
            } else {
                mRet = rvs.getRetvalue();
            }
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on publishPresence");
            mRet = 170013;
        }
        if(listener != null) {
            listener.onGetOnlineMultiDevice(ECSDKUtils.buildError(mRet));
        }
    }
	
	/**
	 * 设置用户个人信息
	 * @param info 用户信息
	 * @param listener 监听回调
	 */
	public void setPersonInfo(final PersonInfo info, final ECDevice.OnSetPersonInfoListener listener) {
		// A null info fails synchronously with 170002 and version 0.
		if(info == null) {
			ECLogger.e(TAG, "set user info error info null");
			if(listener != null) {
				listener.onSetPersonInfoComplete(ECSDKUtils.buildError(170002), 0);
			}
			return;
		}
		int mRet;
		try {
		    // The PersonInfo is stored as the entry's payload; onSyncPersonInfo answers a set
		    // listener with the version the service reports.
		    RetValueSerialNumber rvs = RetValueSerialNumber.from(mDispatcher.setPersonInfo(info));
            if(rvs.isRetTrue()) {
                CallBackMgr.putServiceCallback(rvs, new CallBackMgr.ServiceCallbackEntry(info, listener));
                return;
            } else {
                mRet = rvs.getRetvalue();
            }
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getUserState");
            mRet = 170013;
        }
        if(listener != null) {   
            // Synchronous failures report version 0.
            listener.onSetPersonInfoComplete(ECSDKUtils.buildError(mRet), 0);
        }
	}
	
	/**
     * 获取账号自己的个人信息
	 * @param listener 监听回调
	 */
	public void getPersonInfo(final ECDevice.OnGetPersonInfoListener listener) {
	    // Fetches the logged-in account's own info; it needs register to have stored parameters,
	    // because getAuthParameters is dereferenced directly.
	    getPersonInfo(getAuthParameters().getUserId(), listener);
	}
	
	/**
	 * 获取用户个人信息
	 * @param userId 用户id
     * @param listener 监听回调
     */
	public void getPersonInfo(String userId, final ECDevice.OnGetPersonInfoListener listener) {
		// An empty user id fails synchronously with 170002 and null info.
		if(ECSDKUtils.isNullOrNil(userId)) {
			ECLogger.e(TAG, "get user info error info null");
			if(listener != null) {
				listener.onGetPersonInfoComplete(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int mRet;
		try {
		    RetValueSerialNumber rvs = RetValueSerialNumber.from(mDispatcher.getPersonInfo(userId));
			if(rvs.isRetTrue()) {
			    // onSyncPersonInfo recognises this entry by its get-listener type and passes the
			    // PersonInfo from the service.
			    CallBackMgr.putServiceCallback(rvs, new CallBackMgr.ServiceCallbackEntry(userId, listener));
				return;
			} else {
				mRet = rvs.getRetvalue();
			}
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getUserState");
		    mRet = 170013;
		}
		if(listener != null) {
			listener.onGetPersonInfoComplete(ECSDKUtils.buildError(mRet), null);
		}
	}
    
    public void setNotifyOptions(ECNotifyOptions option) {
		// A null option set is logged and ignored, with no remote call made.
		if(option == null) {
			ECLogger.e(TAG, "init notify options fail");
			return ;
		}
		try {
			mDispatcher.initNotifyOptions(option);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getUserState");
		}
	}
	
	/**
	 * 设置内部日志
	 * @param level	级别
	 * @param enable 是否启用
	 */
	public void setCLog(boolean enable, int level){
		// With no dispatcher bound, the log setting is silently dropped.
		if(mDispatcher == null) {
			return ;
		}
		try {
			mDispatcher.setCLog(enable, level);
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on enableSecureTansport");
		}
	}
	
	/**
	 * 获取用户在线状态
	 * @param userArray 用户id
	 */
	public void getUsersState(String[] userArray, final ECDevice.OnGetUsersStateListener listener) {
		// An empty user array and a missing dispatcher are handled alike: the listener gets 170002
		// with an empty JSON string.
		if(ECSDKUtils.isNullOrNil(userArray) || mDispatcher == null) {
			ECLogger.e(TAG, "query user state error userid null");
			if(listener != null) {
				listener.onGetUsersState(ECSDKUtils.buildError(170002), "");
			}
			return;
		}
		int mRet;
		try {
		    RetValueSerialNumber rvs = RetValueSerialNumber.from(mDispatcher.getUserState(userArray));
			if(rvs.isRetTrue()) {
			    // The user array is kept in the entry, and onGetUserState later delivers the
			    // status and JSON string.
			    CallBackMgr.putServiceCallback(rvs, new CallBackMgr.ServiceCallbackEntry(userArray, listener));
				return;
			} else {
				mRet = rvs.getRetvalue();
			}
		} catch (RemoteException e) {
		    ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getUserState");
		    mRet = 170013;
		}
		if(listener != null) {
			listener.onGetUsersState(ECSDKUtils.buildError(mRet), "");
		}
	}
	
	/**
	 * 初始化bqmm、红包等第三方插件
	 */
	public void initialThirdPlugin() {
		Context context = YuntxApplicationContext.getContext();
		// Unlike the stub's initThirdPlugin, this also refuses to start when no dispatcher is
		// bound, because getKey needs it.
		if(context == null || mDispatcher == null) {
			ECLogger.d(TAG, "initialThirdPlugin failed found context is null");
			return;
		}
		ECLogger.d(TAG, "init bqmm");
		ECHandlerHelper.postRunnOnUI(new PluginInitRunnable(new BQMMIniter(context), getKey()));
		ECLogger.d(TAG, "init redpacketplugin");
		// The red packet plugin is started 2000 ms after BQMM is posted, in the same way as in the
		// callback stub.
		ECHandlerHelper.postDelayedRunnOnUI(new PluginInitRunnable(new RedPacketIniter(context), ""), 2000);
	}


	/**
	 * Starts only the BQMM plugin, using the given string instead of the key fetched from the
	 * service; no red packet plugin is started.
	 */
	protected void initBqmm(String b64String) {
		Context context = YuntxApplicationContext.getContext();
		if(context == null || mDispatcher == null) {
			ECLogger.d(TAG, "initialThirdPlugin failed found context is null");
			return;
		}
		ECHandlerHelper.postRunnOnUI(new PluginInitRunnable(new BQMMIniter(context), b64String));
	}
	
	/**
	 * 初始化cooper
	 * @param dispatcher
	 * @throws RemoteException
	 */
	private void initCooper(IDispatcher dispatcher) throws RemoteException {
		// The cooperate controller is built only when the service reports support and returns a
		// non-null service; a NoClassDefFoundError leaves it null without any log line.
		if(dispatcher.isSupportCooper()) {
			try {
				ICooperateService coorperService = dispatcher.getCooperateService();
				if(coorperService != null) {
					mCooperateController = new CooperateController(coorperService);
				}
			} catch(NoClassDefFoundError err){
			}
		}
	}
    
	/**
	 * 初始化直播
	 * @param dispatcher
	 * @throws RemoteException
	 */
    private void initLiveStream(IDispatcher dispatcher) throws RemoteException {
		try {
			ILiveStreamService liveStreamService = dispatcher.getLiveStreamService();
			if(liveStreamService != null) {
				// Receives sInstance, which is this object when the controller was created through
				// getInstance.
				mLiveStreamController = new LiveStreamController(sInstance, liveStreamService);
			}
		} catch(NoClassDefFoundError err) {
			
		}
	}
    
    /**
     * 初始化聊天室
     * @param dispatcher
     */
    private void initRoom(IDispatcher dispatcher){
    	ECLogger.d(TAG, "initRoom begin");
    	try {
			// Unlike the other optional modules, a RemoteException is caught here and ignored, so
			// initController carries on after a failed room lookup.
			ILiveChatRoom roomService = dispatcher.getLiveChatRoom();
			if(roomService != null) {
				mLiveManager = new LiveManager(roomService);
			}
		} catch (RemoteException e) {
		}
    }
    
    /**
     * 初始化共享会议
     * @param dispatcher
     * @throws RemoteException
     */
	private void initShareMeeting(IDispatcher dispatcher) throws RemoteException {
		try {
			IShareMeetingProxy shareMeetingService = dispatcher.getShareMeetingService();
			if(shareMeetingService != null) {
				// Receives sInstance in the same way as LiveStreamController; a
				// NoClassDefFoundError leaves the share meeting manager null.
				mShareMeetingManager = new ConferenceManagerImpl(sInstance, shareMeetingService);
				ECLogger.d(TAG, "init new conference sussess");
			}
		} catch(NoClassDefFoundError err) {
			
		}
	}

	public MeetingController getMeetingController() {
		// The dispatcher check gives null before setDispatcher; after it, the result is null
		// unless meetings are supported and initController has run.
		if(mDispatcher == null) {
			ECLogger.e(TAG, "ECSDK not ready ECMeetingManager null");
			return null;
		}
		return mCoreMeetingController;
	}

	/**
	 * Lets other code find out whether a connect listener is set, which decides whether connection
	 * changes are broadcast or delivered to a listener.
	 */
	public ECDevice.OnECDeviceConnectListener getConnectListener() {
		return mConnectListener;
	}

}
