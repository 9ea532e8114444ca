/*
 * Turns conference API calls into requests on an IShareMeetingProxy and reports each outcome to a
 * listener supplied by the caller. Most asynchronous methods follow one shape. Bad input is
 * answered at once with an error built from 170002. Otherwise the proxy result is wrapped in
 * RetValueSerialNumber: when isRetTrue() holds, the listener is stored in CallBackMgr under that
 * value and the method returns. When it does not, the listener gets the result's value, or 170013
 * after a RemoteException, through a Runnable posted 500 ms later. The int-returning request
 * methods return the proxy's code directly, -1 where they reject input, and 170013 after a
 * RemoteException. The constructor registers the binder callback and builds the UI handler that
 * setConferenceListener feeds, and the video methods also bind views and switch preview or
 * microphone state through the CallController.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConfAbstract;
import com.yuntongxun.ecsdk.ECConferenceCondition;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceFilterInfo;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceJoinInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECConferenceVideoInfo;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.OnConferenceListener;
import com.yuntongxun.ecsdk.core.call.CallController;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CallBackMgr;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.YuntxApplicationContext;
import com.yuntongxun.ecsdk.core.service.IShareMeetingProxy;
import com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback;
import com.yuntongxun.ecsdk.core.utils.ConferenceHelper;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;

/**
 * Per-instance state is the proxy, the call controller, the UI callback handler with its
 * subscriber and cached class, and the listeners from the last video request and stop. No method
 * here resets any of these after construction.
 */
public class ConferenceManagerImpl implements ECConferenceManager {
	/**
	 * Constant string passed as both of the first two arguments to each confLiveOperate call
	 * below: switching members, starting live, stopping live and fetching the play URL.
	 */
	public static final String DEF = "123";
	/**
	 * Log tag built from this class through ECLogger. Most log lines in this class use it, though
	 * the video-request logging writes under a literal tag instead.
	 */
	static final String TAG = ECLogger.getLogger(ConferenceManagerImpl.class);
	/**
	 * Overwritten by every requestMemberVideo call that gets past validation, before the service
	 * is contacted, so it holds the most recent listener whatever that request's outcome.
	 */
	private OnRequestMemberVideoListener requestListener;
	/**
	 * Overwritten in the same way by stopRequestMemberVideo once its input checks pass.
	 */
	private OnStopMemberVideoListener stopListener;
    /**
     * Built in the constructor around the same UICallBackHandler instance that iuiCallBack holds,
     * so both refer to one handler.
     */
    private ConfenenceEventSubscriber subscriber;
	/**
	 * Runtime class of iuiCallBack, captured once in the constructor; callUI looks up its methods
	 * by name on this class rather than on the declared interface type.
	 */
	private Class clazz;
	boolean isRequest = false;

	/**
	 * Binder stub the service calls back into: ConferenceManagerImpl$1 hands each typed result to
	 * iuiCallBack.
	 */
	private final IShareMeetingRPCCallback callback = new ConferenceManagerImpl$1(this);

	/**
	 * Taken from the dispatch controller's VoIP call manager by a cast. View binding, stopping the
	 * local preview and switching the microphone all go through it and its V3 RTC engine.
	 */
	CallController callController;

    /**
     * UI-side handler created in the constructor. setConferenceListener hands the application
     * listener to it, and getCallBack exposes it to other code.
     */
    IUICallBack iuiCallBack ;

	/**
	 * Calls, by reflection, the public method named action that takes (int, int, String) on the UI
	 * handler, passing reason, action2 and data in that order. getMethod finds only public
	 * methods, including inherited ones. A misspelt name or a different parameter list therefore
	 * ends in NoSuchMethodException, and anything thrown inside the target arrives wrapped in
	 * InvocationTargetException. All three checked exceptions are left to the caller.
	 */
	private void callUI(String action, int reason, int action2, String data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

	    Method method = clazz.getMethod(action, int.class, int.class, String.class) ;
        // Turns off Java access checking on this Method object before the invoke that follows.
        method.setAccessible(true);
        method.invoke(iuiCallBack, reason, action2, data);

    }
	/**
	 * Wires the manager in a fixed order: call controller, proxy, UI handler, the subscriber built
	 * around that handler, and the handler's class. It then registers the binder stub with the
	 * service. The first step throws ClassCastException if the dispatcher's VoIP manager is not a
	 * CallController.
	 */
	public ConferenceManagerImpl(DispatchController provie, IShareMeetingProxy port) {

	    this.callController = (CallController) provie.getECVoIPCallManager();


        this.proxy = port;
        // The handler has to exist before the next two statements, which both read iuiCallBack.
        this.iuiCallBack = new UICallBackHandler() ;
        this.subscriber = new ConfenenceEventSubscriber((UICallBackHandler) iuiCallBack) ;
        this.clazz = iuiCallBack.getClass();


        if (proxy != null) {
            try {
                // A RemoteException while registering the stub is only logged, so construction
                // still completes.
                proxy.setCallback(callback);
            } catch (RemoteException e) {
                ECLogger.e(TAG , "ConferenceManagerImpl init failed");
            }
        }

        // With a null proxy, registration above is skipped and construction then stops with
        // IllegalArgumentException, since the request methods dereference proxy without checking
        // it.
        if (proxy == null) {
            throw new IllegalArgumentException("ISharemeetingProxy null");
        }


    }

	/**
	 * Returns the handler created in the constructor; it is never null after construction.
	 */
	public IUICallBack getCallBack() {
		return iuiCallBack;
	}

	@Override
	public void createConference(ECConferenceInfo conf, int confMode,
			int autoClose, String moderator, String startTime,
			String extraInfo, int duration, int sendInvitation,
			int sendReserNote, int remindBeforeStart, int remindBeforeEnd, int serverSideCall, int sumCount, OnCreateConferenceListener l) {
		// Shorter overload: forwards every argument unchanged and supplies the ordinal of
		// ECSeqCall.Default_Seq_Call as seqCall.
		createConference( conf, confMode,
				 autoClose, moderator, startTime,
				 extraInfo, duration, sendInvitation,
				 sendReserNote, remindBeforeStart, remindBeforeEnd, serverSideCall, sumCount, ECConferenceEnums.ECSeqCall.Default_Seq_Call.ordinal(),   l);
	}

	/**
	 * Validates conf, flattens it into the long positional argument list of
	 * proxy.createConference, and then either parks the listener in CallBackMgr or reports the
	 * failure. In this overload, confPlace, bookIds and comment go out as empty strings and
	 * autoRecord comes from conf.getAutoRecord(). The overload below takes those four values from
	 * the caller instead.
	 */
	@Override
	public void createConference(ECConferenceInfo conf, int confMode,
			int autoClose, String moderator, String startTime,
			String extraInfo, int duration, int sendInvitation,
			int sendReserNote, int remindBeforeStart, int remindBeforeEnd, int serverSideCall, int sumCount, int seqCall,
			OnCreateConferenceListener l) {
		final OnCreateConferenceListener listener = l;
		// A null conf is answered synchronously on the caller's thread, not posted, with an error
		// built from 170002 and a null conference. With a null listener the call simply returns.
		if (conf == null) {
			ECLogger.e(TAG, "create conference error params null");
			if (listener != null) {
				listener.onCreateConference(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		// String fields pass through nullAsNil before crossing the binder. The enum getters below
		// are dereferenced with ordinal() with no null guard, so content type, conference type,
		// voice mode and auto-live must be set. A NullPointerException there is not a
		// RemoteException and escapes to the caller.
		final String owerPwd = ECSDKUtils.nullAsNil(conf.getOwnerPassword());
		final String pwd = ECSDKUtils.nullAsNil(conf.getPassword());
		final String confName = ECSDKUtils.nullAsNil(conf.getConfName());
		final String appDataStr = ECSDKUtils.nullAsNil(conf.getAppData());
		final String confTopic = ECSDKUtils.nullAsNil(conf.getConfTopic());
		final String confRoomId = ECSDKUtils.nullAsNil(conf.getConfRoomId());
		final String creatorName = ECSDKUtils.nullAsNil(conf.getConfCreatorName());
		final String mModerator = ECSDKUtils.nullAsNil(moderator);
		final String mstartTime = ECSDKUtils.nullAsNil(startTime);
		final String minfo = ECSDKUtils.nullAsNil(extraInfo);
		final int mcontentType = conf.getContentType().ordinal();
		final int btype = conf.getConfType().ordinal();
		// maxMember from conf fills the fifth proxy argument, while the sumCount parameter travels
		// separately further along the list; the proxy receives both.
		final int mSumCount = conf.getMaxMember();
		final int mvoiceMode = conf.getVoiceMode().ordinal();
		final int mjoinState = conf.getJoinState();
		// The boolean is flattened to 1 or 0, because the proxy interface takes an int here.
		final int mchatInConf = conf.isChatInConf() ? 1 : 0;
		final int mAutoLive = conf.getAutoLive().ordinal();
		final int mAutoRecord = conf.getAutoRecord();
		final String mbookInfos = ECSDKUtils.nullAsNil(conf.getBookInfos());
		// Defaults that stand if the proxy call throws: error stays 170013 and the message stays
		// empty.
		int error = 170013;
		String errorMsgStr = "";
		try {
			// Both passwords are printed as the literal *** and never appear in the log. All other
			// fields, including app data and the moderator, are logged verbatim at error level.
			ECLogger.e(TAG, "创建会议15个参数的params====>\nowerPwd=***\npwd=***\nconfName=" + confName
					+ "\nconfType=" + btype + "\nmaxMember=" + mSumCount + "\nvoiceMode=" + mvoiceMode
					+ "\nappData=" + appDataStr + "\nconfMode=" + confMode + "\nautoClose=" + autoClose
					+ "\nmModerator=" + mModerator + "\nmstartTime=" + mstartTime + "\nduration=" + duration
					+ "\nsendInvitation=" + sendInvitation + "\nsendReserNote=" + sendReserNote
					+ "\nremindBeforeStart=" + remindBeforeStart + "\nremindBeforeEnd=" + remindBeforeEnd
					+ "\nautoRecord=" + mAutoRecord + "\ncreatorName=" + creatorName
					+ "\nbookInfos=" + mbookInfos);
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.createConference(owerPwd, pwd, confName, btype, mSumCount,
					mvoiceMode, appDataStr, confMode, autoClose, mModerator, mstartTime, minfo, duration, sendInvitation,
					sendReserNote, remindBeforeStart, remindBeforeEnd, serverSideCall, sumCount, confTopic, mjoinState, confRoomId,
					mchatInConf, conf.getVersion(), mcontentType, mAutoLive, seqCall, "", "", "", mAutoRecord, creatorName,
					mbookInfos));
			// On acceptance, the conf object itself is stored with the listener in the CallBackMgr
			// entry. Both createConference overloads do this; every other request in this class
			// stores an empty string there.
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry(conf, listener));
				return ;
			}
			// Synchronous rejection: the wrapper's numeric value replaces 170013, and the text
			// from resultCode.from() is kept so the listener gets both code and message.
			error = resultCode.getRetvalue();
			errorMsgStr = resultCode.from();
		} catch (RemoteException e) {
			error = 170013;
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on createConference");
			errorMsgStr = "";
		}

		// Failures after validation reach the listener 500 ms later through postDelayedRunnOnUI,
		// always with a null conference. With no listener, a rejection leaves no trace, and a
		// RemoteException leaves only its log entry.
		if (listener != null) {
			final ECError ecError = ECSDKUtils.buildError(error, errorMsgStr);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onCreateConference(ecError, null);
				}
			}, 500L);
		}
	}

	@Override
	public void createConference(ECConferenceInfo conf, int confMode,
			int autoClose, String moderator, String startTime,
			String extraInfo, int duration, int sendInvitation,
			int sendReserNote, int remindBeforeStart, int remindBeforeEnd, int serverSideCall, int sumCount, int seqCall,
			String confPlace, String bookIds, String comment, int autoRecord, OnCreateConferenceListener l) {
		final OnCreateConferenceListener listener = l;
		if (conf == null) {
			ECLogger.e(TAG, "create conference error params null");
			if (listener != null) {
				listener.onCreateConference(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		final String owerPwd = ECSDKUtils.nullAsNil(conf.getOwnerPassword());
		final String pwd = ECSDKUtils.nullAsNil(conf.getPassword());
		final String confName = ECSDKUtils.nullAsNil(conf.getConfName());
		final String appDataStr = ECSDKUtils.nullAsNil(conf.getAppData());
		final String confTopic = ECSDKUtils.nullAsNil(conf.getConfTopic());
		final String confRoomId = ECSDKUtils.nullAsNil(conf.getConfRoomId());
		final String creatorName = ECSDKUtils.nullAsNil(conf.getConfCreatorName());
		final String mModerator = ECSDKUtils.nullAsNil(moderator);
		final String mstartTime = ECSDKUtils.nullAsNil(startTime);
		final String minfo = ECSDKUtils.nullAsNil(extraInfo);
		final int mcontentType = conf.getContentType().ordinal();
		final int btype = conf.getConfType().ordinal();
		final int mSumCount = conf.getMaxMember();
		final int mvoiceMode = conf.getVoiceMode().ordinal();
		final int mjoinState = conf.getJoinState();
		final int mchatInConf = conf.isChatInConf() ? 1 : 0;
		final int mAutoLive = conf.getAutoLive().ordinal();
		final String mbookInfos = ECSDKUtils.nullAsNil(conf.getBookInfos());
		int error = 170013;
		String errorMsgStr = "";
		try {
			// Also logs the four extra caller-supplied fields unmasked; only the two passwords are
			// hidden.
			ECLogger.e(TAG, "创建会议19个参数的params====>\nowerPwd=***\npwd=***\nconfName=" + confName
					+ "\nconfType=" + btype + "\nmaxMember=" + mSumCount + "\nvoiceMode=" + mvoiceMode
					+ "\nappData=" + appDataStr + "\nconfMode=" + confMode + "\nautoClose=" + autoClose
					+ "\nmModerator=" + mModerator + "\nmstartTime=" + mstartTime + "\nduration=" + duration
					+ "\nsendInvitation=" + sendInvitation + "\nsendReserNote=" + sendReserNote
					+ "\nremindBeforeStart=" + remindBeforeStart + "\nremindBeforeEnd=" + remindBeforeEnd
					+ "\nconfPlace=" + confPlace + "\nbookIds=" + bookIds + "\ncomment=" + comment
					+ "\nautoRecord=" + autoRecord + "\ncreatorName=" + creatorName
					+ "\nbookInfos=" + mbookInfos);
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.createConference(owerPwd, pwd, confName, btype, mSumCount,
					mvoiceMode, appDataStr, confMode, autoClose, mModerator, mstartTime, minfo, duration, sendInvitation,
					sendReserNote, remindBeforeStart, remindBeforeEnd, serverSideCall, sumCount, confTopic, mjoinState, confRoomId,
					mchatInConf, conf.getVersion(), mcontentType, mAutoLive, seqCall, confPlace, bookIds, comment, autoRecord,
					creatorName, mbookInfos));
			if(resultCode.isRetTrue()){
				// As in the other overload, the conf object rather than an empty string is kept
				// with the listener.
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry(conf, listener));
				return ;
			}
			error = resultCode.getRetvalue();
			errorMsgStr = resultCode.from();
		} catch (RemoteException e) {
			error = 170013;
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on createConference");
			errorMsgStr = "";
		}

		if (listener != null) {
			final ECError ecError = ECSDKUtils.buildError(error, errorMsgStr);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onCreateConference(ecError, null);
				}
			}, 500L);
		}
	}



	@Override
	public void getConference(String confId, OnGetConferenceListener l) {
		getConference(2,confId, l);
	}



	@Override
	public void updateHistoryConference(ECConferenceInfo conf,OnUpdateiHistoryConferenceListener l) {
		final OnUpdateiHistoryConferenceListener listener = l;
		if(conf == null || TextUtils.isEmpty(conf.getConferenceId()) || TextUtils.isEmpty(conf.getConfTopic())){
			ECLogger.e(TAG, "updateHistoryConference error params null");
			if (listener != null) {
				listener.onUpdateiHistoryConference(ECSDKUtils.buildError(170002));
			}
			return;
		}
		int error = 170013;
		try {
			String conferenceId = ECSDKUtils.nullAsNil(conf.getConferenceId());
			String confTopics = ECSDKUtils.nullAsNil(conf.getConfTopic());
			// The proxy's third argument, named status there, is filled from conf.getAppVersion().
			String status = ECSDKUtils.nullAsNil(conf.getAppVersion());
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.updateHistoryConference(conferenceId,confTopics,status));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on updateHistoryConference");
		}

		// Failure report for the history update: the rejected code, or 170013 after a
		// RemoteException, is wrapped by buildError and posted after 500 ms.
		if (listener != null) {
			final ECError buildError = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				@Override
				public void run() {
					listener.onUpdateiHistoryConference(buildError);
				}
			},500L);
		}
	}

	@Override
	public void getConference(int type, String confId,
                              OnGetConferenceListener l) {
		final OnGetConferenceListener listener = l;
		if(TextUtils.isEmpty(confId)){
			ECLogger.e(TAG, "getConference error params null");
			if (listener != null) {
				listener.onGetConference(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		// Remains 170013 only if the proxy throws; a rejection overwrites it with the wrapper's
		// value.
		int errorCode = 170013;
		try {

			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceInfo(confId,type, ""));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			errorCode = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getConference");
		}

		if (listener != null) {
			final ECError error = ECSDKUtils.buildError(errorCode);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				@Override
				public void run() {
					listener.onGetConference(error, null);
				}
			},500L);
		}
	}
	@Override
	public void updateConference(ECConferenceInfo conf, int confMode, int autoClose, String moderator,
			String startTime, String extraInfo, int duration, int sendInvitation, int sendReserNote,
			int remindBeforeStart, int remindBeforeEnd, int serverSideCall,
			OnUpdateConferenceListener l) {
		final OnUpdateConferenceListener listener = l;
		if(conf == null){
			ECLogger.e(TAG, "updateConference error params null");
			if (listener != null) {
				listener.onUpdateConference(ECSDKUtils.buildError(170002));
			}
			return;
		}
		int errorCode = 170013;
		try {
            String conferenceId = ECSDKUtils.nullAsNil(conf.getConferenceId());
            String mAppData = ECSDKUtils.nullAsNil(conf.getAppData());

			final String owerPwd = ECSDKUtils.nullAsNil(conf.getOwnerPassword());
			final String pwd = ECSDKUtils.nullAsNil(conf.getPassword());
			final String confName = ECSDKUtils.nullAsNil(conf.getConfName());
			final String confTopic = ECSDKUtils.nullAsNil(conf.getConfTopic());
			// Example: a null conference type gives btype -1; otherwise the ordinal is sent, so
			// the first declared constant gives 0.
			final int btype = (conf.getConfType() == null ?  -1 : conf.getConfType().ordinal());
			final int mSumCount = conf.getMaxMember();
			final int mvoiceMode = (conf.getVoiceMode() == null ? -1 : conf.getVoiceMode().ordinal());
			final int mjoinState = conf.getJoinState();
			// The JSON content string is logged in full at error level before the request is made.
			String jsonContent = ECSDKUtils.nullAsNil(conf.getJsonContent());
			ECLogger.e(TAG , "jsonContent ===>\n" + jsonContent);
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.updateConference(conferenceId, owerPwd, pwd,
					confName,btype, mSumCount, mvoiceMode,mAppData,confMode,autoClose,moderator,startTime,extraInfo,duration,sendInvitation,sendReserNote,remindBeforeStart,remindBeforeEnd,serverSideCall,confTopic,mjoinState,jsonContent));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			errorCode = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on updateConference");
		}
		if (listener != null) {
			final ECError error = ECSDKUtils.buildError(errorCode);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				@Override
				public void run() {
					listener.onUpdateConference(error);
				}
			},500L);
		}

	}

	@Override
	public void getConferenceListWithCondition(ECConferenceCondition condition , ECConferenceFilterInfo conf , OnGetConferenceListWithCondition l){
		final OnGetConferenceListWithCondition listener =  l;
		if(condition  == null || conf == null){
			ECLogger.e(TAG, "getConferenceListWithCondition error params null");
			if (listener != null) {
				listener.OnGetConferenceListWithCondition(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int errorCode = 170013;
		try {
			// 创建时间范围参数
			final String sCreateTimeBegin = ECSDKUtils.nullAsNil(condition.getCreateTimeBegin());
			final String sCreateTimeEnd = ECSDKUtils.nullAsNil(condition.getCreateTimeEnd());
			final String mAppData = ECSDKUtils.nullAsNil(condition.getAppData());
			final ECConferenceEnums.ECConferenceType mType = condition.getConfType();
			final String mMemberId = ECSDKUtils.nullAsNil(condition.getMemberId());
			final String confRoomIds = ECSDKUtils.nullAsNil(conf.getConfRoomId());
			final int idType =  condition.getIdType();
			// The search type is shifted by one, so the first enum constant is sent as 1 and a
			// null search type as -1. The conference type below is sent as its bare ordinal, with
			// -1 for null.
			final int iSearchType =  condition.getSearchType() == null ? -1 : condition.getSearchType().ordinal() + 1;
			final int iConfType = mType == null ?  -1 :  mType.ordinal() ;
			final int page =  conf.getNumber();
			final int size =  conf.getSize();
			// Flags above 1 collapse to -1 and every other value passes unchanged: 0 gives 0, 1
			// gives 1, 2 gives -1, and -1 stays -1.
			final int mReserveEnable =  conf.getReserveEnable() > 1? -1: conf.getReserveEnable();
			final int mStateInProcess =  conf.getStateInProcess() > 1? -1: conf.getStateInProcess();
			final String sKeyWords = ECSDKUtils.nullAsNil(condition.getKeyWords());
			// Page number precedes size in the proxy's argument order, and media type is passed
			// straight from the filter.
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceInfoList(sCreateTimeBegin,
							sCreateTimeEnd,
							mMemberId,
							idType,
							iConfType,
							iSearchType,
							page,
							size,
							mReserveEnable,
							mStateInProcess,
							conf.getMediaType(),
							mAppData,
							sKeyWords,
							confRoomIds));

			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			errorCode = resultCode.getRetvalue();
		} catch (RemoteException e) {
			// A RemoteException here is logged under the label for updateConference, so search the
			// log by that label when tracing list failures.
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on updateConference");
		}
		if (listener != null) {
			final ECError error = ECSDKUtils.buildError(errorCode);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				@Override
				public void run() {
					listener.OnGetConferenceListWithCondition(error, null);
				}
			},500L);
		}


	}





	@Override
	public void getHistoryConferenceListWithCondition(String startTimeBegin, String startTimeEnd,int iSearchType, int status, ECConferenceFilterInfo condition , String appData , OnGetConferenceListWithCondition l){
		final OnGetConferenceListWithCondition listener = l;
		if(condition  == null ){
			ECLogger.e(TAG, "getConferenceListWithCondition error params null");
			if (listener != null) {
				listener.OnGetConferenceListWithCondition(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int errorCode = 170013;
		try {
			String sStartTimeBegin = startTimeBegin;				//开始时间范围

			String sStartTimeEnd =  startTimeEnd;					//开始时间范围.
			final int page =  condition.getNumber();
			final int size =  condition.getSize();
			// Same clamp as the live list: any reserve-enable or in-process value greater than 1
			// becomes -1, and lower values are kept.
			final int mReserveEnable =  condition.getReserveEnable() > 1? -1: condition.getReserveEnable();
			final int mStateInProcess =  condition.getStateInProcess() > 1? -1: condition.getStateInProcess();
			final String confRoomIds = ECSDKUtils.nullAsNil(condition.getConfRoomId());
			final String sKeyWords = ECSDKUtils.nullAsNil(condition.getKeyWords());
			// Unlike the live list, there is no member, id type or conference type here; appData
			// sits between size and the reservation flag in the argument order.
			RetValueSerialNumber resultCode  = RetValueSerialNumber.from(proxy.getHistoryConferenceInfoList(sStartTimeBegin,
							sStartTimeEnd,
							iSearchType,
							status,
							page,
							size,
							appData,
							mReserveEnable,
							mStateInProcess,
							condition.getMediaType(),
							sKeyWords,
							confRoomIds));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			errorCode = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getHistoryConferenceListWithCondition");
		}
		if (listener != null) {
			final ECError error = ECSDKUtils.buildError(errorCode);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				@Override
				public void run() {
					listener.OnGetConferenceListWithCondition(error, null);
				}
			},500L);
		}


	}


	@Override
	public void joinConference(ECConferenceJoinInfo conf ,int serialNumber, int isAudioVideo, OnJoinOrQuitConferenceListener l ) {
		final OnJoinOrQuitConferenceListener listener = l;
		if(conf == null){
			ECLogger.e(TAG, "joinConference error params null");
			if (listener != null) {
				listener.onJoinOrQuitConference(ECSDKUtils.buildError(170002), null);
			}
			return;
		}

		int error = 170013;
		try {
			final String confID = ECSDKUtils.nullAsNil(conf.getConferenceId());
			String pwd = ECSDKUtils.nullAsNil(conf.getPassword());
			String mInputter = ECSDKUtils.nullAsNil(conf.getInviter());
			String mAppdata = ECSDKUtils.nullAsNil(conf.getAppData());
			String userName = ECSDKUtils.nullAsNil(conf.getUserName());
			String phoneNum = ECSDKUtils.nullAsNil(conf.getPhoneNum());
			String terminalUA =  ECSDKUtils.nullAsNil(conf.getTerminalUA());//终端设备
			String device = ECSDKUtils.nullAsNil(conf.getDeviceUserId());//设备
			String masterUserId = ECSDKUtils.nullAsNil(conf.getMasterUserId());
			int mjoinState = conf.getJoinState();
			int mJoinSource = conf.getJoinSource();
			// Argument order matters to the proxy: id, password, user name, inviter, serial
			// number, app data, audio/video flag, phone, join state, terminal UA, device, master
			// user id, join source.
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.memberJoinConference(confID,pwd,userName,mInputter,serialNumber,mAppdata,isAudioVideo,phoneNum,mjoinState,terminalUA,device,masterUserId,mJoinSource));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on joinConference");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onJoinOrQuitConference(error2, null);
				}
			}, 500L);
		}
	}



	@Override
	public void quitConference(String confId, OnJoinOrQuitConferenceListener l) {
		final OnJoinOrQuitConferenceListener listener =  l;
		if(TextUtils.isEmpty(confId)){
			ECLogger.e(TAG, "joinConference error params null");
			if (listener != null) {
				listener.onJoinOrQuitConference(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int error = 170013;
		try {
			// No device is supplied by this method; an empty string is sent in that position.
			final String device = "";
    		this.callController.getV3RtcEngine().stopPreview(true);
            RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.memberQuitConference(confId,device));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on quitConference");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onJoinOrQuitConference(error2, null);
				}
			}, 500L);
		}
	}



	@Override
	public void getMemberListOfConference(String confId, ECConferenceFilterInfo filterInfo , OnGetMembersListener l) {
		final OnGetMembersListener listener = l;
		if(filterInfo == null || TextUtils.isEmpty(confId)){
			ECLogger.e(TAG, "getMemberListOfConference error params null");
			if (listener != null) {
				listener.onGetMember(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int error = 170013;
		try {
			String conferenceId = confId;
			String device = "";
			int page =  filterInfo.getNumber();
			int size =  filterInfo.getSize();
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceMemberInfoList(conferenceId,page,size,device));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getMemberListOfConference");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onGetMember(error2, null);
				}
			}, 500L);
		}
	}



	@Override
	public void getHistoryMemberListOfConference(String confId,String status, int type, ECConferenceFilterInfo filterInfo , OnGetMembersListener listener) {
		final OnGetMembersListener listener2 = listener;
		if(filterInfo == null || TextUtils.isEmpty(confId)){
			ECLogger.e(TAG, "getMemberListOfConference error params null");
			if (listener2 != null) {
				listener2.onGetMember(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int error = 170013;
		try {
			String conferenceId = confId;
			int page =  filterInfo.getNumber();
			int size =  filterInfo.getSize();
			int mReturnDuplicate = filterInfo.getReturnDuplicate();
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getHistoryConferenceMemberInfoList(conferenceId,status,type,page,size,mReturnDuplicate));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener2));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getMemberListOfConference");
		}

		if (listener2 != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener2.onGetMember(error2, null);
				}
			}, 500L);
		}
	}



	@Override
    public void getMember(ECAccountInfo account, String confId, OnGetMembersListener l) {
        final OnGetMembersListener listener = l;
        if(account == null || TextUtils.isEmpty(confId)){
            ECLogger.e(TAG, "getMember error params null");
            if (listener != null) {
                listener.onGetMember(ECSDKUtils.buildError(170002), null);
            }
            return;
        }
        int error = 170013;
        try {
            String accountId = account.getAccountId();
            ECConferenceEnums.ECAccountType type = account.getEcAccountType();
            if (type == null) {
                type = ECConferenceEnums.ECAccountType.ECAccountType_AppNumber;
            }

            String conferenceId = ECSDKUtils.nullAsNil(confId);
            // The account id is not validated, so a null id is normalized through nullAsNil and
            // still sent.
            String mAccountId = ECSDKUtils.nullAsNil(accountId);
            int mAccountType = type.ordinal() + 1;
            String device = "";
            RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceMemberInfo(conferenceId,mAccountId,mAccountType,device));
            if(resultCode.isRetTrue()){
                CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
                return ;
            }
            error = resultCode.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getMember");
        }

        if (listener != null) {
            final ECError error2 = ECSDKUtils.buildError(error);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onGetMember(error2, null);
                }
            }, 500L);
        }
    }


    @Override
    public void inviteMembers(List<ECConferenceMemberInfo> members,String confId,int type,String device, OnInviteMemberListener l) {
    	inviteMembers(members, confId, type, device, 0, l);
    }

    @Override
    public void inviteMembers(List<ECConferenceMemberInfo> members,String confId,int type,String device,int conferenceMode, OnInviteMemberListener l) {
        final OnInviteMemberListener listener = l;
        if(members == null || TextUtils.isEmpty(confId)){
            ECLogger.e(TAG, "inviteMembers error params null");
            if (listener != null) {
                listener.onInviteMembers(ECSDKUtils.buildError(170002));
            }
            return;
        }
        int error = 170013;
        try {
            final String memberJson = ECSDKUtils.nullAsNil(ConferenceHelper.inviteMemberToString(members));
            final String deviceStr = ECSDKUtils.nullAsNil(device);
            RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceInviteMember(confId , type ,memberJson , deviceStr , conferenceMode));
            if(resultCode.isRetTrue()){
                CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
                return ;
            }
            error = resultCode.getRetvalue();
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on inviteMembers");
        }

        if (listener != null) {
            final ECError buildError = ECSDKUtils.buildError(error);

            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onInviteMembers(buildError);
                }
            }, 500L);
        }
    }


    @Override
    public void kickMembers(List<ECConferenceMemberInfo> members,String confId,String reason,String device, OnKickMemberListener l) {
    	final OnKickMemberListener listener = l;
    	if(members == null || TextUtils.isEmpty(confId)){
    		ECLogger.e(TAG, "inviteMembers error params null");
    		if (listener != null) {
    			listener.onKickMembers(ECSDKUtils.buildError(170002));
    		}
    		return;
    	}
    	int error = 170013;
    	try {
    		final String conferenceId = confId;
    		final String memberJson = ECSDKUtils.nullAsNil(ConferenceHelper.kickMemberToString(members));
    		final String deviceStr = ECSDKUtils.nullAsNil(device);
    		RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceKickoutMember(conferenceId , memberJson ,deviceStr));
    		if(resultCode.isRetTrue()){
    			CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
    			return ;
    		}
    		error = resultCode.getRetvalue();
    	} catch (RemoteException e) {
    		ECLogger.printErrStackTrace(TAG, e, "get RemoteException on kickMembers");
    	}
    	if (listener != null) {
    		final ECError buildError = ECSDKUtils.buildError(error);
    		ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

    			@Override
    			public void run() {
    				listener.onKickMembers(buildError);
    			}
    		}, 500L);
    	}
    }



    @Override
    public void kickMembers(List<ECConferenceMemberInfo> members,String confId,String device, OnKickMemberListener l) {
    	final OnKickMemberListener listener = l;
    	if(members == null || TextUtils.isEmpty(confId)){
    		ECLogger.e(TAG, "inviteMembers error params null");
    		if (listener != null) {
    			listener.onKickMembers(ECSDKUtils.buildError(170002));
    		}
    		return;
    	}
    	int error = 170013;
    	try {
    		final String conferenceId = confId;
    		final String memberJson = ECSDKUtils.nullAsNil(ConferenceHelper.kickMemberToString(members));
    		final String deviceStr = ECSDKUtils.nullAsNil(device);
    		RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceKickoutMember(conferenceId , memberJson,deviceStr));
    		if(resultCode.isRetTrue()){
    			CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
    			return ;
    		}
    		error = resultCode.getRetvalue();
    	} catch (RemoteException e) {
    		ECLogger.printErrStackTrace(TAG, e, "get RemoteException on kickMembers");
    	}
    	if (listener != null) {
    		final ECError buildError = ECSDKUtils.buildError(error);
    		ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

    			@Override
    			public void run() {
    				listener.onKickMembers(buildError);
    			}
    		}, 500L);
    	}
    }


    @Override
    public void requestMemberVideo(ECConferenceVideoInfo info, OnRequestMemberVideoListener l) {
    	final OnRequestMemberVideoListener listener = l;

		if(info == null || info.getView() == null || info.getMember() == null){
    		ECLogger.e(TAG, "requestMemberVideo error params null");
    		if (listener != null) {
    			listener.onRequestMemberVideo(ECSDKUtils.buildError(170002));
    		}
    		return;
    	}

		String conferenceId = ECSDKUtils.nullAsNil(info.getConferenceId());
		String password = ECSDKUtils.nullAsNil(info.getPassword());
		String memberId = ECSDKUtils.nullAsNil(ConferenceHelper.buildMemberId(info.getMember()));
		// Without a source type the service receives -1; otherwise it receives the bare ordinal,
		// whereas the SSRC variants below send ordinal plus one.
		int ssrc = -1;
		if (info.getSourceType() != null) {
			ssrc = info.getSourceType().ordinal();
		}
		requestListener = l;

		// Runs before the remote call, so the view is attached to the member even when the request
		// is then rejected or throws.
		changeDisplayView(memberId, info.getView());

    	int error = 170013;
    	try {
            ECLogger.e("requestMemberVideoSSRC", "requestMemberVideo");
    		RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceRequestMemberVideo(conferenceId,password,memberId,ssrc));

    		// On acceptance, the listener is registered in CallBackMgr and is also sent an ECError
    		// built from 200 after 500 ms. The caller thus gets a success report that does not
    		// depend on any later service reply.
    		if(resultCode.isRetTrue()){
    			CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
                if (listener != null) {
                    final ECError successError = ECSDKUtils.buildError(200);
                    ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                        @Override
                        public void run() {
							listener.onRequestMemberVideo(successError);
                        }
                    }, 500L);
                }

    			return ;
    		}
    		error = resultCode.getRetvalue();
    	} catch (RemoteException e) {
    		ECLogger.printErrStackTrace(TAG, e, "get RemoteException on requestMemberVideo");
    	}
    	// Failure path: the rejection value, or 170013 after a RemoteException, is posted to the
    	// listener 500 ms later.
    	if (listener != null) {
    		final ECError buildError = ECSDKUtils.buildError(error);


    		ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

    			@Override
    			public void run() {
    				listener.onRequestMemberVideo(buildError);
    			}
    		}, 500L);
    	}
    }


	@Override
	public void resetMemberVideo(ECConferenceVideoInfo info) {
		if(info == null || info.getView() == null || info.getMember() == null){
			ECLogger.e(TAG, "requestMemberVideo error params null");
			return;
		}

			ECLogger.e("requestMemberVideoSSRC", "requestMemberVideo");

			String memberId = ECSDKUtils.nullAsNil(ConferenceHelper.buildMemberId(info.getMember()));
			changeDisplayView(memberId, info.getView());

	}

	/**
	 * Routes the view to the call controller. When ECOpenGlView.UseOpenGL2 returns true the view
	 * is cast and set as a GL display; any other view goes through setDisplayView. The member's
	 * surface render is reset after either branch. Returns false only when there is no call
	 * controller.
	 */
	private boolean changeDisplayView(String memberName, View lcuId){
		if(callController == null){
			ECLogger.e(TAG,"CallController null");
			return false;
		}

		if (ECOpenGlView.UseOpenGL2(lcuId)) {
			callController.setGLDisplayView(memberName, (ECOpenGlView)lcuId);
		} else {
			callController.setDisplayView(memberName, lcuId);
		}

		callController.resetSurfaceRender(memberName);
		return true;
	}


	/**
	 * Converts pixels to density-independent pixels by dividing by the display density, adding 0.5
	 * and truncating, which rounds half up for positive values. Example: 540 px at density 3.0
	 * gives 180.0 + 0.5, cast to 180; 542 px gives 180.67 + 0.5 = 181.17, cast to 181.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return  (int) (pxValue / scale + 0.5f);
	}

    @Override
    public int requestMemberVideoSSRC(ECConferenceVideoInfo info) {

		if(info == null || info.getView() == null || info.getMember() == null){
			ECLogger.e(TAG, "requestMemberVideoSSRC error params null");
			return -1;
		}
		String conferenceId = ECSDKUtils.nullAsNil(info.getConferenceId());
		String memberId = ECSDKUtils.nullAsNil(ConferenceHelper.buildMemberId(info.getMember()));
		// The source type goes out as ordinal plus one, or -1 when absent.
		int stype = (info.getSourceType() == null ?  -1 : info.getSourceType().ordinal() + 1);

		View vi = info.getView();
		// A zero multiple or divisor is treated as 1, which also keeps the integer division below
		// from dividing by zero.
		int scale = info.multiple != 0 ? info.multiple : 1;
		int num = info.divisor != 0 ? info.divisor : 1;
		// Integer arithmetic: the dp value is multiplied before dividing, and the quotient
		// truncates. Example: a 1080 px wide view at density 3.0 gives 360 dp; with multiple 0
		// (treated as 1) and divisor 2, the width is 360 * 1 / 2 = 180.
		int width = px2dip(YuntxApplicationContext.getContext(), vi.getWidth()) * scale / num;
		int height = px2dip(YuntxApplicationContext.getContext(), vi.getHeight()) * scale / num;
		ECLogger.e(TAG, "requestMemberVideoSSRC width is " + width + " height is "
				+ height + " multiple is " + scale + " divisor is " + num);

		String videoTag = info.getVideoTag();
		try {
            // Widths of 180 or less and heights of 300 or less are replaced by info.defaultWidth
            // and info.defaultHeight. In the example, width 180 falls back to the default, while a
            // 1920 px tall view (640 dp, halved to 320) keeps 320. A view not yet laid out reports
            // 0 and also gets the defaults. An empty video tag is replaced by the member id.
            return proxy.conferenceRequestMemberVideoSSRC(conferenceId,
					memberId, TextUtils.isEmpty(videoTag) ? memberId : videoTag, stype,
					width <= 180 ? info.defaultWidth : width, height <= 300 ? info.defaultHeight : height);
    	} catch (RemoteException e) {
    		ECLogger.d(TAG, "catch exception-----");
    		ECLogger.printErrStackTrace(TAG, e, "get RemoteException on requestMemberVideoSSRC");
    	}
    	// Reached only after a RemoteException; the normal path returns from inside the try.
    	return 170013;
    }


	@Override
	public int resetMemberVideoSSRC(ECConferenceVideoInfo info) {
		if(info == null || info.getView() == null || info.getMember() == null || info.getSourceType() == null){
			ECLogger.e(TAG, "requestMemberVideoSSRC error params null");
			return -1;
		}


			String memberId = ECSDKUtils.nullAsNil(ConferenceHelper.buildMemberId(info.getMember()));
			View vi = info.getView();
			String videoTag = info.getVideoTag();
			int scale = info.multiple != 0 ? info.multiple : 1;
			int num = info.divisor != 0 ? info.divisor : 1;
		try {
			// Worked the same way as the request: for example, 720 px at density 2.0 gives 360 dp,
			// and with multiple 1 and divisor 3 this becomes 120, which then falls back to
			// defaultWidth.
			int width = px2dip(YuntxApplicationContext.getContext(), vi.getWidth()) * scale / num;
			int height = px2dip(YuntxApplicationContext.getContext(), vi.getHeight()) * scale / num;
			ECLogger.e(TAG, "resetMemberVideoSSRC width is " + width + " height is "
					+ height + " multiple is " + scale + " divisor is " + num);
			return proxy.conferenceResetMemberViewSSRC(info.getConferenceId(), memberId, TextUtils.isEmpty(videoTag) ? memberId : videoTag,
					info.getSourceType().ordinal() + 1, width <= 180 ? info.defaultWidth : width, height <= 300 ? info.defaultHeight : height);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on resetMemberVideoSSRC");
		}
		return 170013;
	}

    @Override
    public void stopRequestMemberVideo(ECConferenceVideoInfo info, OnStopMemberVideoListener l) {
		final OnStopMemberVideoListener listener = l;
    	if(info == null || info.getMember() == null){
    		ECLogger.e(TAG, "stopRequestMemberVideo error params null");
    		if (listener != null) {
    			listener.onStopMemberVideo(ECSDKUtils.buildError(170002));
    		}
    		return;
    	}

		String conferenceId = ECSDKUtils.nullAsNil(info.getConferenceId());
		String password = ECSDKUtils.nullAsNil(info.getPassword());
		String memberId = ECSDKUtils.nullAsNil(ConferenceHelper.buildMemberId(info.getMember()));
		int ssrc = -1;

		// The bare ordinal is sent, or -1 when the source type is missing, matching
		// requestMemberVideo rather than the SSRC methods.
		if (info.getSourceType() != null) {
			ssrc = info.getSourceType().ordinal();
		}
		stopListener = l;

		int error = 170013;
    	try {
    		RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceCancelMemberVideo(conferenceId,password,memberId,ssrc));
    		// As with the request, acceptance both registers the listener and posts a result built
    		// from 200 to it after 500 ms.
    		if(resultCode.isRetTrue()){
    			CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				if (listener != null) {
					final ECError successError = ECSDKUtils.buildError(200);
					ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

						@Override
						public void run() {
							listener.onStopMemberVideo(successError);
						}
					}, 500L);
				}
    			return ;
    		}
    		error = resultCode.getRetvalue();
    	} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopRequestMemberVideo");
    	}

    	if (listener != null) {
    		final ECError errorFinal = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

    			@Override
    			public void run() {
    				listener.onStopMemberVideo(errorFinal);
    			}
    		}, 500L);
    	}
    }


	@Override
	public int stopRequestMemberVideoSSRC(ECConferenceVideoInfo info) {
		if(info == null || info.getMember() == null){
			ECLogger.e(TAG, "stopRequestMemberVideoSSRC error params null");
			return -1;
		}

		try {
			String conferenceId = ECSDKUtils.nullAsNil(info.getConferenceId());
			String memberId = ECSDKUtils.nullAsNil(ConferenceHelper.buildMemberId(info.getMember()));
			int ssrc = -1;

			if (info.getSourceType() != null) {
				ssrc = info.getSourceType().ordinal() + 1;
			}
			String videoTag = info.getVideoTag();
			if (TextUtils.isEmpty(videoTag)) {}
			return proxy.conferenceCancelMemberVideoSSRC(conferenceId,memberId,ssrc);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopRequestMemberVideoSSRC");
		}
		return 170013;
	}

	@Override
	public int conferenceStartMemberVideoSSRC(String conferenceId, String memberId, int sourceType, String videoTag,
			int width, int height, int ssrc, String remoteIp, String remotePort) {
		try {
			return proxy.conferenceStartMemberVideoSSRC(conferenceId, memberId, sourceType, videoTag, width, height, ssrc,
					remoteIp, remotePort);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on conferenceStopMemberVideoSSRC");
		}
		return 170013;
	}

	@Override
	public int conferenceStopMemberVideoSSRC(String conferenceId, String memberId, int sourceType) {
		try {
			return proxy.conferenceStopMemberVideoSSRC(conferenceId, memberId, sourceType);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on conferenceStopMemberVideoSSRC");
		}
		return 170013;
	}

	@Override
	public int startMemberRtpDump(ECConferenceVideoInfo info, String fileName) {
		if (info == null || info.getMember() == null || info.getSourceType() == null || TextUtils.isEmpty(fileName)) {
			ECLogger.e(TAG, "startMemberRtpDump error params null");
			return -1;
		}
		String memberId = ECSDKUtils.nullAsNil(ConferenceHelper.buildMemberId(info.getMember()));
		try {
			return proxy.conferenceStartMemberRtpDump(info.getConferenceId(), memberId,
					info.getSourceType().ordinal() + 1, fileName);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on startMemberRtpDump");
		}
		return 170013;
	}

	@Override
	public int stopMemberRtpDump(ECConferenceVideoInfo info) {
		if (info == null || info.getMember() == null || info.getSourceType() == null) {
			ECLogger.e(TAG, "stopMemberRtpDump error params null");
			return -1;
		}
		String memberId = ECSDKUtils.nullAsNil(ConferenceHelper.buildMemberId(info.getMember()));
		try {
			return proxy.conferenceStopMemberRtpDump(info.getConferenceId(), memberId, info.getSourceType().ordinal() + 1);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopMemberRtpDump");
		}
		return 170013;
	}



    @Override
    public void conferenceSwitchMembers(String confId,String remoteUserId, OnConferenceSwitchMembersListener l) {
		final OnConferenceSwitchMembersListener listener = l;
		if(TextUtils.isEmpty(confId)){
			ECLogger.e(TAG, " error params null");
			if (listener != null) {
				listener.onResult(ECSDKUtils.buildError(170002));
			}
			return;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.confLiveOperate(DEF, DEF, confId, false, false, remoteUserId, 3));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on conferenceSwitchMembers");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onResult(error2);
				}
			}, 500L);
		}
	}

	@Override
	public void confserenceSendCmd(String confId, boolean bSeqCallType, String requestId,String  strBuffer,  OnConferenceSendCmdListener l) {
    	this.confserenceSendCmd(confId, bSeqCallType, requestId, strBuffer, ECConferenceEnums.ECSeqCall.Default_Seq_Call.ordinal(), l);
	}

    @Override
    public void confserenceSendCmd(String confId,boolean bSeqCallType,String desAccount,String mode,int requestId, OnConferenceSendCmdListener l) {
    	final OnConferenceSendCmdListener listener =l;
    	if(TextUtils.isEmpty(confId)){
    		ECLogger.e(TAG, "confserenceSendCmd error params null");
    		if (listener != null) {
    			listener.onConferenceSendCmd(ECSDKUtils.buildError(170002));
    		}
    		return;
    		
    	}
    	
    	int error = 170013;
    	try {
    		// The conference id is sent in the proxy's first position even though the local
    		// variable is called remoteUserID.
    		String remoteUserID = ECSDKUtils.nullAsNil(confId);
	    	String askCmd   =  ECSDKUtils.nullAsNil(desAccount);
	    	String cmd = ECSDKUtils.nullAsNil(mode);
	    	RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceSendCmd(remoteUserID ,bSeqCallType ? 1:0,  askCmd ,cmd,requestId));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on confserenceSendCmd");
		}
		
		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onConferenceSendCmd(error2);
				}
			}, 500L);
		}
	}


	@Override
	public void conferenceStartLive(final String conferenceId,boolean isStart, boolean isRecord,OnConferebceStartLiveListener l) {
		final OnConferebceStartLiveListener listener = l;
		if(TextUtils.isEmpty(conferenceId)){
			ECLogger.e(TAG, " error params null");
			if (listener != null) {
				listener.onResult(ECSDKUtils.buildError(170002), conferenceId, null);
			}
			return;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.confLiveOperate(DEF, DEF, conferenceId, isStart, isRecord, "", 0));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on conferenceStartLive");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onResult(error2, conferenceId, null);
				}
			}, 500L);
		}

	}


	@Override
	public void conferenceStopLive(String conferenceId, OnConferenceStopLiveListener l) {
		final String conferenceIdFinal = conferenceId;
		final OnConferenceStopLiveListener listener = l;
		if(TextUtils.isEmpty(conferenceIdFinal)){
			ECLogger.e(TAG, " error params null");
			if (listener != null) {
				listener.onResult(ECSDKUtils.buildError(170002), conferenceIdFinal);
			}
			return;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.confLiveOperate(DEF, DEF, conferenceIdFinal, false, false, "", 1));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on conferenceStopLive");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onResult(error2, conferenceIdFinal);
				}
			}, 500L);
		}

	}


	@Override
	public void conferenceGetPlayUrl(String conferenceId, OnConferenceGetPlayUrlListener l) {
		final String conferenceIdFinal = conferenceId;
		final OnConferenceGetPlayUrlListener listener = l;
		if (TextUtils.isEmpty(conferenceIdFinal)) {
			ECLogger.e(TAG, " error params null");
			if (listener != null) {
				listener.onResult(ECSDKUtils.buildError(170002), conferenceIdFinal, null);
			}
			return;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.confLiveOperate(DEF, DEF, conferenceIdFinal, false, false, "", 2));
			if (resultCode.isRetTrue()) {
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on conferenceGetPlayUrl");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onResult(error2, conferenceIdFinal, null);
				}
			}, 500L);
		}

	}

    /**
     * Assigned once in the constructor and read by nearly every method; Java allows methods to use
     * a field declared further down the class.
     */
    private IShareMeetingProxy proxy;


    @Override
    public void conferenceAudioPlay(String conferenceId, String text,
			int numCycle, String userdata,
			OnConferenceAudioPlayListener l) {
	}

	@Override
	public void publishVideoInConference(String confId,
			OnPublishVideoInConferenceListener l) {
		int error = 170013;
		final OnPublishVideoInConferenceListener listener = l;

		if(TextUtils.isEmpty(confId)){
			ECLogger.e(TAG,"publishVideoInConference error params null");
			if(listener != null){
				listener.onOnPublishVideoInConference(ECSDKUtils.buildError(170002));
			}
			return ;
		}

		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceStartPublishVideo(confId ,0L));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on publishVideoInConference");
		}
		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onOnPublishVideoInConference(error2);
				}
			}, 500L);
		}
	}

	@Override
	public void cancelVideoInConference(String confId,
			OnCancelPublishVideoInConferenceListener l) {
		final OnCancelPublishVideoInConferenceListener listener = l;

		if(TextUtils.isEmpty(confId)){
			ECLogger.e(TAG,"cancelVideoInConference error params null");
			if(listener != null){
				listener.onCancelPublishVideoInConference(ECSDKUtils.buildError(170002));
			}
			return ;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceStopPublishVideo(confId));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on cancelVideoInConference");
		}
		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onCancelPublishVideoInConference(error2);
				}
			}, 500L);
		}
	}

	@Override
	public void publishVoiceInConference(String confId, int mode,
			OnPublishVoiceInConferenceListener l) {
		final OnPublishVoiceInConferenceListener listener = l;

		if(TextUtils.isEmpty(confId)){
			ECLogger.e(TAG,"publishVoiceInConference error params null");
			if(listener != null){
				listener.onPublishVoiceInConference(ECSDKUtils.buildError(170002));
			}
			return ;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceStartPublishVoice(confId,mode));
			if(resultCode.isRetTrue()){
				// Order matters: the microphone is enabled only once the service has accepted the
				// request.
				callController.getV3RtcEngine().setAudioMicEnabled(true);
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on publishVoiceInConference");
		}
		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onPublishVoiceInConference(error2 );
				}
			}, 500L);
		}
	}

	@Override
	public void cancelVoiceInConference(String confId, int mode,
			OnCancelPublishVoiceInConferenceListener l) {
		final OnCancelPublishVoiceInConferenceListener listener = l;

		if(TextUtils.isEmpty(confId)){
			ECLogger.e(TAG,"cancelVoiceInConference error params null");
			if(listener != null){
				listener.onCancelPublishVoiceInConference(ECSDKUtils.buildError(170002));
			}
			return ;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceStopPublishVoice(confId,mode));
			if(resultCode.isRetTrue()){
				callController.getV3RtcEngine().setAudioMicEnabled(false);
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on cancelVoiceInConference");
		}
		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onCancelPublishVoiceInConference(error2 );
				}
			}, 500L);
		}
	}

	@Override
	public void shareScreenInConference(String conferenceId, OnShareScreenInConferenceListener listener) {
		shareScreenInConference(conferenceId, -1, listener);
	}


    @Override
    public void shareScreenInConference(String conferenceId,int dpi, OnShareScreenInConferenceListener l) {
    	final OnShareScreenInConferenceListener listener = l;

		if(TextUtils.isEmpty(conferenceId)){
			ECLogger.e(TAG, "shareScreenInConference error params null");
			if(listener != null){
				listener.onShareScreenInConference(ECSDKUtils.buildError(170002));
			}
			return ;
		}
    	int error = 170013;
    	try {
    		RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceStartScreenSharing(conferenceId,dpi));
    		if(resultCode.isRetTrue()){
    			CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
    			return ;
    		}
    		error = resultCode.getRetvalue();
    	} catch (RemoteException e) {
    		ECLogger.printErrStackTrace(TAG, e, "get RemoteException on shareScreenInConference");
    	}
    	if (listener != null) {
    		final ECError error2 = ECSDKUtils.buildError(error);
    		ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

    			@Override
    			public void run() {
    				 listener.onShareScreenInConference(error2);
    			}
    		}, 500L);
    	}
    	
    	
    }

	@Override
	public void stopScreenInConference(String conferenceId,
			OnStopShareScreenInConferenceListener listener) {
    	final OnStopShareScreenInConferenceListener listener2 = listener;

		if(TextUtils.isEmpty(conferenceId)){
			ECLogger.e(TAG, "stopScreenInConference error params null");
			if(listener2 != null){
				listener2.onStopShareScreenInConference(ECSDKUtils.buildError(170002));
			}
			return ;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceStopScreenSharing(conferenceId));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener2));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopScreenInConference");
		}

		if (listener2 != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener2.onStopShareScreenInConference(error2);
				}
			}, 500L);
		}
	}

	@Override
	public void startWhiteboardSharing(String confId, String boardId,
			OnStartOrStopWhiteboardListener listener) {
    	final OnStartOrStopWhiteboardListener listener2 = listener;

		if(TextUtils.isEmpty(confId)){
			ECLogger.e(TAG, "stopScreenInConference error params null");
			if(listener2 != null){
				listener2.onStartOrStop(ECSDKUtils.buildError(170002));
			}
			return ;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.startWhiteboardSharing(confId,boardId));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener2));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on startWhiteboardSharing");
		}

		if (listener2 != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener2.onStartOrStop(error2);
				}
			}, 500L);
		}
		
	}

	@Override
	public void stopWhiteboardSharing(String confId, String boardId,
			OnStartOrStopWhiteboardListener listener) {
    	final OnStartOrStopWhiteboardListener listener2 = listener;

		if(TextUtils.isEmpty(confId)){
			ECLogger.e(TAG, "stopScreenInConference error params null");
			if(listener2 != null){
				listener2.onStartOrStop(ECSDKUtils.buildError(170002));
			}
			return ;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.stopWhiteboardSharing(confId,boardId));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener2));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopWhiteboardSharing");
		}

		if (listener2 != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener2.onStartOrStop(error2);
				}
			}, 500L);
		}
		
	}

	@Override
	public void extendDurationInConference(String conferenceId, int duration, int delay,
			OnExtendDurationInConferenceListener listener) {
		final OnExtendDurationInConferenceListener listener2 = listener;

		if(TextUtils.isEmpty(conferenceId) ){
			ECLogger.e(TAG, "extendDurationInConference error params null");
			if(listener2 != null){
				listener2.onExtendDurationInConference(ECSDKUtils.buildError(170002),null);
			}
			return;
		}

		int error = 170013;
		try {
			ECLogger.e(TAG, "extendDurationInConference enter");
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.extendDurationInConference(conferenceId, duration, delay));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener2));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on extendDurationInConference");
		}

		if (listener2 != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener2.onExtendDurationInConference(error2,null);
				}
			}, 500L);
		}

	}

	@Override
	public void getConferenceAbstractList(String confId, boolean bFullReplace, ECConferenceFilterInfo filterInfo,
			OnGetConferenceAbstractListListener l) {
		final OnGetConferenceAbstractListListener listener = l;
		if (filterInfo == null || TextUtils.isEmpty(confId)) {
			ECLogger.e(TAG, "getConferenceAbstractList error params null");
			if (listener != null) {
				listener.onGetConferenceAbstractList(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int error = 170013;
		try {
			String conferenceId = ECSDKUtils.nullAsNil(confId);
			int size = filterInfo.getSize();
			int page = filterInfo.getNumber();
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceAbstractList(conferenceId, bFullReplace ? 1 : 0, page, size));
			if (resultCode.isRetTrue()) {
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getConferenceAbstractList");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onGetConferenceAbstractList(error2, null);
				}
			}, 500L);
		}
	}

	@Override
	public void getConferenceDeviceFromCode(String code, onGetConferenceDeviceFromCodeListener l) {
		final onGetConferenceDeviceFromCodeListener listener = l;
		if (TextUtils.isEmpty(code)) {
			ECLogger.e(TAG, "getConferenceDeviceUserId error params has null");
			if (listener != null) {
				listener.onGetConferenceDeviceFromCode(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceDeviceFromCode(code));
			if (resultCode.isRetTrue()) {
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getConferenceDeviceFromCode");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onGetConferenceDeviceFromCode(error2, null);
				}
			}, 500L);
		}
	}

	@Override
	public void getConferenceDeviceUserId(String deviceId, onGetConferenceDeviceUserIdListener l) {
		final onGetConferenceDeviceUserIdListener listener = l;
		if (TextUtils.isEmpty(deviceId)) {
			ECLogger.e(TAG, "getConferenceDeviceUserId error params has null");
			if (listener != null) {
				listener.onGetConferenceDeviceUserId(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceDeviceUserId(deviceId));
			if (resultCode.isRetTrue()) {
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on updateConferenceRoomBook");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onGetConferenceDeviceUserId(error2, null);
				}
			}, 500L);
		}
	}

	@Override
	public void updateConferenceDeviceScreenCode(String deviceId, onUpdateConferenceDeviceScreenCodeListener l) {
		final onUpdateConferenceDeviceScreenCodeListener listener = l;
		if (TextUtils.isEmpty(deviceId)) {
			ECLogger.e(TAG, "getConferenceDeviceUserId error params has null");
			if (listener != null) {
				listener.onUpdateConferenceDeviceScreenCode(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.updateConferenceDeviceScreenCode(deviceId));
			if (resultCode.isRetTrue()) {
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on updateConferenceRoomBook");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onUpdateConferenceDeviceScreenCode(error2, null);
				}
			}, 500L);
		}
	}

	@Override
	public void deleteConference(ECConferenceInfo conf,OnDeleteConferenceListener l) {

		final OnDeleteConferenceListener listener = l;
		if(conf == null){
			ECLogger.e(TAG, "deleteConference conference error params null");
			if (listener != null) {
				listener.onDeleteConference(ECSDKUtils.buildError(170002));
			}
			return;
		}
		int error = 170013;
		try {
			String conferenceId = ECSDKUtils.nullAsNil(conf.getConferenceId());
			String mAppData = ECSDKUtils.nullAsNil(conf.getAppData());
			JSONArray ids = JSONArray.parseArray(JSONArray.toJSONString(conf.getBookIds()));
			JSONObject bookIds = new JSONObject();
			bookIds.put("bookIds",ids);
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.deleteConference(conferenceId, mAppData,bookIds.toString()));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on deleteConference");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onDeleteConference(error2);
				}
			}, 500L);
		}
	
	}
	@Override
	public void deleteConferenceRoomBook(String confRoomId,
			String bookId, OnDeleteConferenceRoomBookListener l) {

		final OnDeleteConferenceRoomBookListener listener = l;
		if(TextUtils.isEmpty(bookId)){
			ECLogger.e(TAG, "deleteConferenceRoomBook error params has null");
			if (listener != null) {
				listener.onDeleteConferenceRoomBook(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int error = 170013;
		try {
			
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.deleteConferenceRoomBook(confRoomId, bookId));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on deleteConferenceRoomBook");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onDeleteConferenceRoomBook(error2,null);
				}
			}, 500L);
		}
	
	}





    @Override
    public void lockConference(String confId, int open, OnLockConferenceListener l) {

		final OnLockConferenceListener listener = l;
		if(TextUtils.isEmpty(confId)){
			ECLogger.e(TAG, "getConference error params null");
			if (listener != null) {
				listener.onLockConference(ECSDKUtils.buildError(170002));
			}
			return;
		}
		int error = 170013;
		try {
			
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.lockConference(confId, open));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on lockConference");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onLockConference(error2);
				}
			}, 500L);
		}
    	
    }

	@Override
	public void rejectConferenceInvitation(String confId, String reason, OnRejectInvitationListener l) {
		final OnRejectInvitationListener listener = l;
		if (TextUtils.isEmpty(confId)) {
			ECLogger.e(TAG, "rejectConferenceInvitation error params null");
			if (listener != null) {
				listener.onRejectResult(ECSDKUtils.buildError(170002));
			}
			return;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceMemberRejectInvitation(confId, "", reason));
			if (resultCode.isRetTrue()) {
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on rejectConferenceInvitation");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onRejectResult(error2);
				}
			}, 500L);
		}
	}

	@Override
	public void rejectConferenceInvitation(String confId, String device, String reason, OnRejectInvitationListener l) {
		final OnRejectInvitationListener listener = l;
		if (TextUtils.isEmpty(confId)) {
			ECLogger.e(TAG, "rejectConferenceInvitation error params null");
			if (listener != null) {
				listener.onRejectResult(ECSDKUtils.buildError(170002));
			}
			return;
		}
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceMemberRejectInvitation(confId, device, reason));
			if (resultCode.isRetTrue()) {
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on rejectConferenceInvitation");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onRejectResult(error2);
				}
			}, 500L);
		}
	}
    
	@Override
	public void setVideoCodecManualMode(boolean status) {
		try {
			if (proxy != null) {
				proxy.setVideoCodecManualMode(status);
			} else {
				ECLogger.e(TAG, "[setVideoCodecManualMode] proxy is null");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			ECLogger.e(TAG, "[setVideoCodecManualMode] " + e.getMessage());
		}
	}

	@Override
	public int setConferenceAutoVoiceControl(boolean bControl) {
		try {
			return proxy.setConferenceAutoVoiceControl(bControl);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setConferenceAutoVoiceControl");
		}

		return 170013;
	}

	/**
	 * Same convention as the voice variant, for automatic media control.
	 */
	@Override public int setConferenceAutoMediaControl(boolean bControl) {
		try {
			return proxy.setConferenceAutoMediaControl(bControl);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setConferenceAutoMediaControl");
		}

		return 170013;
	}

	@Override
	public void setConferenceCallType(int callType) {
		try {
			proxy.setConferenceCallType(callType);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setConferenceCallType");
		}
	}

	@Override
	public void setConferenceListener(OnConferenceListener listener) {
		if (iuiCallBack != null) {
			iuiCallBack.setConferenceListener(listener);
		}
	}

	/**
	 * Requires an id and info. The type is sent as ordinal plus one and must be non-null, and the
	 * full-replace flag is sent as 1 or 0.
	 */
	@Override public void updateConferenceAbstract(String confId, boolean bFullReplace,
                                                   ECConfAbstract info, OnUpdateConferenceAbstractListener l) {
		final OnUpdateConferenceAbstractListener listener = l;
		if(TextUtils.isEmpty(confId) || info == null){
			ECLogger.e(TAG, "deleteConferenceAbstract error params null");
			if (listener != null) {
				listener.onUpdateConferenceAbstract(ECSDKUtils.buildError(170002), null);
			}
			return;
		}
		int error = 170013;
		try {
			String conferenceId = ECSDKUtils.nullAsNil(confId);
			String abstractId = ECSDKUtils.nullAsNil(info.getAbstractId());
			String contentInfo = ECSDKUtils.nullAsNil(info.getAbstractData());
			int type = info.getType().ordinal() + 1;
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.updateConferenceAbstract(conferenceId,bFullReplace?1 : 0,abstractId,contentInfo,type));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on deleteConferenceAbstract");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onUpdateConferenceAbstract(error2, null);
				}
			}, 500L);
		}
	}

	@Override public void deleteConferenceAbstract(String confId, boolean bFullReplace, List<String> list, OnDeleteConferenceAbstractListener l) {
		// Rejects an empty id or a null or empty list, then wraps the ids with org.json as
		// {"abstractIds":[...]}. For ids x and y the body is {"abstractIds":["x","y"]}.
		final OnDeleteConferenceAbstractListener listener = l;
		if(TextUtils.isEmpty(confId) || list == null || list.size() == 0){
			ECLogger.e(TAG, "deleteConferenceAbstract error params null");
			if (listener != null) {
				listener.onDeleteConferenceAbstract(ECSDKUtils.buildError(170002));
			}
			return;
		}
		int error = 170013;
		try {
			String conferenceId = ECSDKUtils.nullAsNil(confId);
			org.json.JSONObject object = new org.json.JSONObject();
			org.json.JSONArray array = new org.json.JSONArray();
			for (String data : list) {
				array.put(data);
			}
			// A JSONException from put is only printed, and the request then goes out with
			// whatever the object holds.
			try {
				object.put("abstractIds",array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ECLogger.i(TAG,"deleteConferenceAbstract json is " + object.toString());
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.deleteConferenceAbstract(conferenceId,bFullReplace?1 : 0,object.toString()));
			if(resultCode.isRetTrue()){
				// On acceptance, the local preview is stopped through the V3 RTC engine before the
				// listener is registered.
				callController.getV3RtcEngine().stopPreview(true);
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));

				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on deleteConferenceAbstract");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onDeleteConferenceAbstract(error2);
				}
			}, 500L);
		}
	}


    @Override
    public void setMemberRole(ECAccountInfo member,String confId,OnSetMemberRoleListener l) {
		final OnSetMemberRoleListener listener = l;
		if(TextUtils.isEmpty(confId) || member == null){
			ECLogger.e(TAG, " error params null");
			if (listener != null) {
				listener.onSetMemberRoleResult(ECSDKUtils.buildError(170002), null);
			}
			return;
		}


    	int error = 170013;
    	try {
    		final String accountId = ECSDKUtils.nullAsNil(member.getAccountId());

			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.setConferenceMemberRole(confId,accountId ,member.getEcAccountType().ordinal() + 1,member.getRoleId()));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();

    	} catch (RemoteException e) {
    		ECLogger.printErrStackTrace(TAG, e, "get RemoteException on setMemberRole");
    	}

    	if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
    		ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
    			
    			@Override
    			public void run() {
    				listener.onSetMemberRoleResult(error2, null);
    			}
    		}, 500L);
    	}
    }
    
    
    
    @Override
    public void updateMember(ECConferenceMemberInfo member, String device, OnUpdateMemberListener l ) {
		final OnUpdateMemberListener listener = l;
		if(member == null || TextUtils.isEmpty(device)){
			ECLogger.e(TAG, "updateMember error params null");
			if (listener != null) {
				listener.onUpdateMember(ECSDKUtils.buildError(170002));
			}
			return;
		}


    	int error = 170013;
    	try {
    		ECAccountInfo accoutInfo = member.getMember();
    		String memberId = ECSDKUtils.nullAsNil(ConferenceHelper.buildMemberId(accoutInfo));
    		final String user = ECSDKUtils.nullAsNil(member.getUserName());
    		final String data = ECSDKUtils.nullAsNil(member.getAppData());
    		int type = (accoutInfo == null ? -1 : (accoutInfo.getEcAccountType().ordinal() + 1));
    		RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.updateConferenceMember(device,memberId,user,type,data));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();

    	} catch (RemoteException e) {
    		ECLogger.printErrStackTrace(TAG, e, "get RemoteException on updateMember");
    	}
    	
    	if (listener != null) {
			final ECError ecError = ECSDKUtils.buildError(error);
    		ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
    			
    			@Override
    			public void run() {
    				listener.onUpdateMember(ecError);
    			}
    		}, 500L);
    	}
    }




	/**
	 * Takes no input and needs no validation. A null listener is tolerated on every path.
	 */
	@Override public void conferenceSharePhone(onConferenceSharePhoneListener l) {
		final onConferenceSharePhoneListener listener = l;

		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceSharePhone());
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();

		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on conferenceSharePhone");
		}

		if (listener != null) {
			final ECError ecError = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onConferenceSharePhone(ecError, null);
				}
			}, 500L);
		}
	}

    @Override
	public void conferenceMediaControl(ECConferenceEnums.ECControlMediaAction action,
			String confId, int operType, int mediaType,
			List<ECConferenceMemberInfo> members, OnConferenceMediaControlListener l) {
		final OnConferenceMediaControlListener listener = l;
		if(members == null || TextUtils.isEmpty(confId) ){
			ECLogger.e(TAG, "conferenceMediaControl error params null");
			if (listener != null) {
				listener.onConferenceMediaControl(ECSDKUtils.buildError(170002));
			}
			return;
		}


    	int error = 170013;
		try {
				String memberJson = ECSDKUtils.nullAsNil(ConferenceHelper.mediaControlMemberToString(members));
				int operation = action.getValue();
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceMediaControl(confId,memberJson,operType,operation,mediaType));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on inviteMembers");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
				
				@Override
				public void run() {
					listener.onConferenceMediaControl(error2);
				}
			}, 500L);
		}
	}

	@Override
	public int conferenceSendDTMF(String confId, char dtmfCode) {
		if (TextUtils.isEmpty(confId)) {
			ECLogger.e(TAG, "conferenceSendDTMF error params null");
			return -1;
		}

		try {
			return  proxy.conferenceSendDTMF(confId, dtmfCode);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on conferenceSendDTMF");
		}

		return 170013;
	}
    
   

    @Override
	public void conferenceRecord(String conferenceId, List<ECConferenceMemberInfo> members,ECConferenceEnums.ECRecordAction action, OnConferenceRecordListener l) {
		final OnConferenceRecordListener listener = l;
    	if(TextUtils.isEmpty(conferenceId) || action == null){
    		ECLogger.e(TAG, "conferenceRecord error params null");
    		if (listener != null) {
    			listener.onConferenceRecord(ECSDKUtils.buildError(170002));
    		}
    		return;
    	}


    	int error = 170013;
    	try {
    		String mconferenceId = conferenceId;//会议号码

    		String mMembers = ConferenceHelper.mediaRecorderMemberToString(members);

    		RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceRecord(mconferenceId,mMembers,action.getValue()));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();

    	} catch (RemoteException e) {
    		ECLogger.printErrStackTrace(TAG, e, "get RemoteException on conferenceRecord");
    	}

    	if (listener != null) {
    		final ECError errorParase =  ECSDKUtils.buildError(error);

    		ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
    			
    			@Override
    			public void run() {
    				listener.onConferenceRecord(errorParase);

    			}
    		}, 500L);
    	}
    	
    	
    }

	@Override
	public void conferenceCommonByPath(String param, String path, OnConferenceCommonListener l) {
		final OnConferenceCommonListener listener = l;
		if(TextUtils.isEmpty(param) ) {
			ECLogger.e(TAG, "conferenceCommonByPath error params null");
			if (listener != null) {
				listener.onConferenceCommon(ECSDKUtils.buildError(170002), "");
			}
			return;
		}


		int error = 170013;
		try {

			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.commonConferenceByPath(param,path));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on stopWhiteboardSharing");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onConferenceCommon(error2, "");
				}
			}, 500L);
		}
	}

	@Override
	public void bookConferenceRoom(String inviteMembers, String confRoomTopic,
			String confRoomType, String startTime, String endTime,
			String confRoomId, String bookId, String userName, OnBookConferenceRoomListener l) {
		final OnBookConferenceRoomListener listener = l;
		if(TextUtils.isEmpty(inviteMembers) || TextUtils.isEmpty(confRoomType) || TextUtils.isEmpty(confRoomId)|| TextUtils.isEmpty(confRoomTopic)
					|| TextUtils.isEmpty(startTime)|| TextUtils.isEmpty(endTime)|| TextUtils.isEmpty(userName)){
			// When validation fails and inviteMembers is null or lacks any of the substrings
			// memberId, idType or userName, the expected JSON shape is logged as a hint before the
			// general message. This is a substring test only and does not parse the JSON.
			if(inviteMembers == null || !(inviteMembers.contains("memberId") && inviteMembers.contains("idType") && inviteMembers.contains("userName"))){
				ECLogger.e(TAG, "inviteMembers格式："+"{\"inviteMembers\":[{\"memberId\":\"128938498\",\"idType\":2,\"userName\":\"张三\"}]}");
			}
			ECLogger.e(TAG, "请检查inviteMembers|confRoomType|confRoomId|confRoomTopic|startTime|endTime|userName相关参数是否为空");
			if (listener != null) {
				listener.onBookConferenceRoom(ECSDKUtils.buildError(170002),null);
			}
			return;
		}


    	int error = 170013;
    	try {
			// Logs every argument at error level before sending.
			ECLogger.e(TAG, "bookConferenceRoom params ====>\ninviteMembers is " + inviteMembers
					+ "\nconfRoomTopic is " + confRoomTopic + "\nconfRoomType is " + confRoomType
					+ "\nstartTime is " + startTime + "\nendTime is " + endTime + "\nconfRoomId is " + confRoomId
					+ "\nuserPhone is " + bookId + "\nuserName is " + userName);
    		RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.bookConferenceRoom(inviteMembers,confRoomTopic,confRoomType,startTime,endTime,confRoomId,bookId,userName));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
    	} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on bookConferenceRoom");
    	}
    	
    	if (listener != null) {
			final ECError buildError = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onBookConferenceRoom(buildError,null);

				}
			}, 500L);
    	}
	}



	/**
	 * No validation: the time range is sent as given, empty or null included.
	 */
	@Override public void getConferenceRoomBookList(String startTime, String endTime, OnGetConferenceRoomBookListListener l) {
		final OnGetConferenceRoomBookListListener listener = l;
		int errorCode = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceRoomBookList(startTime,endTime));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			errorCode = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getConferenceRoomBookList");
		}

		if (listener != null) {
			final ECError ecError = ECSDKUtils.buildError(errorCode);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onGetConferenceRoomBookList(ecError,null);
				}
			}, 500L);
		}
	}

	/**
	 * Parameterless query following the standard flow.
	 */
	@Override public void getConferenceRoomBookSetting(OnGetConferenceRoomBookSettingListener l) {
		final OnGetConferenceRoomBookSettingListener listener = l;
		int errorCode = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceRoomBookSetting());
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			errorCode = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getConferenceRoomBookSetting");
		}

		if (listener != null) {
			final ECError ecError = ECSDKUtils.buildError(errorCode);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onGetConferenceRoomBookSetting(ecError,null);
				}
			}, 500L);
		}
	}


	@Override
	public void updateConferenceRoomBook(String confRoomType, String confRoomTopic, int bookId,String inviteMembers, OnUpdateConferenceRoomBookListener l) {
		final OnUpdateConferenceRoomBookListener listener = l;
		ECLogger.e(TAG, "updateConferenceRoomBook params args:"
				+ "\n====>confRoomType:" + confRoomType
				+ "\n====>confRoomTopic:" + confRoomTopic
				+ "\n====>bookId:" + bookId
				+ "\n====>inviteMembers:" + inviteMembers
			 );
		
		if( TextUtils.isEmpty(String.valueOf(bookId))|| TextUtils.isEmpty(confRoomType)|| TextUtils.isEmpty(confRoomTopic)){
			ECLogger.e(TAG, "updateConferenceRoomBook error params has null");
			if (listener != null) {
				listener.onUpdateConferenceRoomBook(ECSDKUtils.buildError(170002),null);
			}
			return;
		}
		
    	int error = 170013;
    	try {
    		RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.updateConferenceRoomBook(inviteMembers, confRoomTopic, confRoomType, bookId));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
    	} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on updateConferenceRoomBook");
    	}
    	
    	if (listener != null) {
			final ECError buildError = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onUpdateConferenceRoomBook(buildError,null);
				}
			}, 500L);
		}
	}

	@Override
	public void getConferenceRoomType(OnGetConferenceRoomTypeListener l) {
		final OnGetConferenceRoomTypeListener listener = l;
    	int error = 170013;
    	try {
    		RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceRoomType());
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
    	} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on updateConferenceRoomBook");
    	}
    	
    	if (listener != null) {
			final ECError buildError = ECSDKUtils.buildError(error);

			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onGetConferenceRoomType(buildError,null);
				}
			}, 500L);
		}
	}

	@Override
	public void conferenceGetAppSetting(OnConferenceGetAppSettingListener l) {
		final OnConferenceGetAppSettingListener listener = l;
		int errorCode = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.conferenceGetAppSetting());
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			errorCode = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getConferenceAppSetting");
		}

		if (listener != null) {
			final ECError ecError = ECSDKUtils.buildError(errorCode);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onConferenceGetAppSetting(ecError,null);
				}
			}, 500L);
		}
	}

	@Override
	public int setConferenceParticipantCallbackTimeInterVal(int timeSeconds) {
		try {
			return proxy.setConferenceParticipantCallbackTimeInterVal(timeSeconds);
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG,e,"get RemoteException on setConferenceParticipantCallbackTimeInterVal");
		}

		return 170013;
	}

	@Override
	public void getConferenceSummaryList(String confId, int page, int size,final OnGetConferenceSummaryListener l) {
        int errorCode = 170013;
        final OnGetConferenceSummaryListener listener = l;
        if(TextUtils.isEmpty(confId )){
            ECLogger.e(TAG, "shareScreenInConference error params null");
            if (listener != null) {
                listener.onGetConferenceSummary(ECSDKUtils.buildError(170002),null);
            }
            return ;
        }

        try{
            RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceSummaryList(confId,page,size));

            if(resultCode.isRetTrue()){
                CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
                return ;
            }
            errorCode = resultCode.getRetvalue();
        }catch (RemoteException e){
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on shareScreenInConference");
        }

        if (listener != null) {
            final ECError error = ECSDKUtils.buildError(errorCode);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onGetConferenceSummary(error, null);
                }
            }, 500L);
        }

	}

	@Override
	public void getConferenceRecordList(String confId, int page, int size, int recordType, final OnGetConferenceRecordListener l) {
        int errorCode = 170013;
        final OnGetConferenceRecordListener listener = l;
        if(TextUtils.isEmpty(confId )){
            ECLogger.e(TAG, "shareScreenInConference error params null");
            if (listener != null) {
                listener.onOnGetConferenceRecord(ECSDKUtils.buildError(170002),null);
            }
            return ;
        }

        try{
            RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceRecordList(confId,page,size,recordType));

            if(resultCode.isRetTrue()){
                CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
                return ;
            }
            errorCode = resultCode.getRetvalue();
        }catch (RemoteException e){
            ECLogger.printErrStackTrace(TAG, e, "get RemoteException on shareScreenInConference");
        }

        if (listener != null) {
            final ECError error = ECSDKUtils.buildError(errorCode);
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

                @Override
                public void run() {
                    listener.onOnGetConferenceRecord(error, null);
                }
            }, 500L);
        }

	}

	@Override
	public void getConferenceRoomList(ECAccountInfo info, String masterUserId, int beginTime,
			int endTime, int pageIndex, String orderField, String order,
			String roomStatus, int userType, int roomType, String bookId, OnGetConferenceRoomListListener l) {
        final OnGetConferenceRoomListListener listener = l;
		String mMasterUserId = ECSDKUtils.nullAsNil(masterUserId);
		int userIdType = info == null ? -1 : (info.getEcAccountType().ordinal() + 1);
		String userId = ECSDKUtils.nullAsNil(info == null ? "" : info.getAccountId());
        int error = 170013;
        try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.getConferenceRoomList(userId,userIdType,mMasterUserId,beginTime,endTime,pageIndex,orderField,order,roomStatus,userType,roomType,bookId));
			if(resultCode.isRetTrue()){
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return ;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on getConferenceRoomList");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onGetConferenceRoomList(error2,null);
				}
			}, 500L);
		}

	}

	@Override
	public void searchConferenceRoomPlace(int placeType, int roomType, String keyWords, int pageIndex, int pageSize,
			OnSearchConferenceRoomPlaceListener l) {
		final OnSearchConferenceRoomPlaceListener listener = l;
		int error = 170013;
		try {
			RetValueSerialNumber resultCode = RetValueSerialNumber.from(proxy.searchConferenceRoomPlace(placeType, roomType, keyWords, pageIndex, pageSize));
			if (resultCode.isRetTrue()) {
				CallBackMgr.putServiceCallback(resultCode, new CallBackMgr.ServiceCallbackEntry("", listener));
				return;
			}
			error = resultCode.getRetvalue();
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on searchConferenceRoomPlace");
		}

		if (listener != null) {
			final ECError error2 = ECSDKUtils.buildError(error);
			ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {

				@Override
				public void run() {
					listener.onSearchConferenceRoomPlace(error2, null);
				}
			}, 500L);
		}
	}


}
