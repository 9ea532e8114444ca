/*
 * Receives conference events from the native conference layer and forwards each one to a single
 * registered IShareMeetingRPCCallback. init builds the handler and registers
 * onShareMeetingCallBack with CShareMeetingCore by method name and JNI signature. Native code then
 * calls it with an event code, a payload string, a state and a serial number. A switch maps each
 * event code to one callback method, mostly through small private helpers. Those helpers skip the
 * call when no callback is set, and they log a RemoteException instead of rethrowing it. The
 * callback field is the only shared state; setAsyncImpl replaces it under the same instance lock
 * that dispatch holds.
 */
package com.yuntongxun.ecsdk.core.service;

import android.content.Context;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.IService;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.CShareMeetingCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import org.json.JSONObject;

/**
 * Outside code gets instances only through init, which pairs construction with the native
 * registration. Creating one with the protected constructor from inside the package skips that
 * registration.
 */
public class ShareMeetingCallBackHandler extends IService {

	private static final String TAG = ECLogger.getLogger(ShareMeetingCallBackHandler.class);
	/**
	 * The receiver for all forwarded events. It stays null until setAsyncImpl is called, and
	 * setAsyncImpl can set it back to null. Every dispatch path checks it before use, so events
	 * that arrive while it is null are dropped. It is read only inside synchronized code, because
	 * the private helpers are reached only from onShareMeetingCallBack.
	 */
	private IShareMeetingRPCCallback sCallBack;

	/**
	 * Protected so that callers go through init; the Context is passed to IService unchanged.
	 */
	protected ShareMeetingCallBackHandler(Context context) {
		super(context);
	}

	/**
	 * The native entry point, which is looked up by name and signature in init. Renaming it, or
	 * changing the parameter types or their order, breaks that lookup. It always returns null.
	 * Because it is synchronized, a slow callback holds the lock and delays both later events and
	 * any setAsyncImpl call.
	 */
	public synchronized Object onShareMeetingCallBack(final int event, final String id, final int state,
										 final int serialNumber) {
		// id carries the event payload. Every branch receives this normalized copy except event
		// 707, which parses the raw id instead.
		String message = ECSDKUtils.nullAsNil(id);
		// speaking-member reports are frequent, so they are not logged
		if (event != 93002) {
			ECLogger.e(TAG, "[onShareMeetingCallBack]  event: " + event + ", id: " + "" + ", message: " + message + ", state: " + state + " ,serialNumber: " + serialNumber);
		}
		// This only logs a warning. Execution continues into the switch and each branch repeats
		// the null check, so the event is logged and then discarded.
		if (sCallBack == null) {
			ECLogger.e(TAG, "onShareMeetingCallBack found callback is null");
		}
		// event codes reported by the native conference layer
		switch (event) {
			// Inline cases like this one behave the same as the helper methods below. Returning
			// null on a RemoteException gives the same result as breaking out, since the method
			// returns null at the end anyway.
			case 90000:
				if (sCallBack != null) {
					try {
						sCallBack.onCreateMeeting(serialNumber, state, message);
					} catch (RemoteException e) {
						ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onCreateMeeting");
						return null;
					}
				}
				break;
			case 90001:
				if (sCallBack != null) {
					try {
						sCallBack.onDeleteMeeting(serialNumber, state, message);
					} catch (RemoteException e) {
						ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onDeleteMeeting");
						return null;
					}
				}
				break;
			case 90002:
				if (sCallBack != null) {
					try {
						sCallBack.onUpdateConference(serialNumber, state, message);
					} catch (RemoteException e) {
						ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onUpdateMeeting");
						return null;
					}
				}
				break;
			case 90003:
				if (sCallBack != null) {
					try {
						sCallBack.onGetConferenceInfo(serialNumber, state, message);
					} catch (RemoteException e) {
						ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onGetMeetingInfo");
						return null;
					}
				}
				break;
			// Two event codes share one handler. Both are delivered through
			// onGetConferenceInfoList, and nothing in the arguments tells the callback which code
			// arrived.
			case 90004:
			case 92001:
				handleGetConferences(serialNumber, state, message);
				break;
			// This code lies outside the 90000 range but is forwarded exactly like the other
			// inline cases, with serial number, state and payload.
			case 81111:
				if (sCallBack != null) {
					try {
						sCallBack.onSetMemberRole(serialNumber, state, message);
					} catch (RemoteException e) {
						ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onSetMemberRole");
						return null;
					}
				}
				break;
			case 90005:
				handleMemberJoin(serialNumber, state, message);
				break;
			case 90006:
				handleMemberQuit(serialNumber, state, message);
				break;
			case 90007:
				handleUpdateMember(serialNumber, state, message);
				break;
			case 90008:
				handleGetMember(serialNumber, state, message);
				break;
			case 90009:
				handleGetMemberList(serialNumber, state, message);
				break;
			case 90010:
				handleInviteMember(serialNumber, state, message);
				break;
			case 90011:
				handleKickMember(serialNumber, state, message);
				break;
			case 90012:
				handleMeetingControl(serialNumber, state, message);
				break;
			case 90013:
				handleMeetingRecorder(serialNumber, state, message);
				break;
			case 90015:
				handleStartPublish(serialNumber, state, message);
				break;
			case 90016:
				handleStopPublish(serialNumber, state, message);
				break;
			case 90017:
				handleStartShare(serialNumber, state, message);
				break;
			case 90018:
				handleStopShare(serialNumber, state, message);
				break;
			case 90019:
				// The notification path drops serialNumber and passes the payload first, then
				// state.
				handleMeetingNotification(message, state);
				break;
			case 90020:
			case 90021:
				// One handler serves two codes, with isData set to event == 90021. So 90020
				// arrives as false and 90021 as true, and neither state nor serial number is
				// forwarded.
				handleLogicMemberVideo(event == 90021, message);
				break;
			case 90022:
				handleReject(serialNumber, state, message);
				break;
			case 90032:
				handleStartVoice(serialNumber, state, message);
				break;
			case 90033:
				handleStopVoice(serialNumber, state, message);
				break;
			case 90034:
				if (sCallBack != null) {
					try {
						sCallBack.extendDurationInConference(serialNumber, state, message);
					} catch (RemoteException e) {
						ECLogger.printErrStackTrace(TAG, e, "get RemoteException on extendDurationInConference");
						return null;
					}
				}
				break;
			// Case order has no effect because a switch matches by value and Java rejects
			// duplicate labels. A new code must be one that is not already listed here.
			case 92000:
				handleGetHistoryMemberList(serialNumber, state, message);
				break;
			case 93006:
				handlerUpdateHistoryConf(serialNumber, state, message);
				break;
			case 93000:
				handleGetConfAppSetting(serialNumber, state, message);
				break;
			case 707:
				// This case gets id exactly as native code passed it, not the normalized message;
				// handleConfLiveOperate parses that string as JSON.
				handleConfLiveOperate(serialNumber, state, id);
				break;
			case 110:
				// The argument order differs from most helpers: payload first, then state as the
				// type parameter, then serial number.
				handleThreeMeetingNotification(message, state, serialNumber);
				break;
			case 93004:
				handlerStartWhiteboard(serialNumber, state, message);
				break;
			case 93005:
				handlerStopWhiteboard(serialNumber, state, message);
				break;
			case 93001:
				handleLockConference(serialNumber, state, message);
				break;
			case 93002:
				handleReceiveSpeakingMember(message);
				break;
			case 93003:
				handlerGetRoomList(serialNumber, state, message);
				break;
			case 93007:
				handlerGetAbstractList(serialNumber, state, message);
				break;
			case 93008:
				handlerUpdateAbstract(serialNumber, state, message);
				break;
			case 93009:
				handlerDeleteAbstractList(serialNumber, state, message);
				break;
			case 93010:
				handlerSendCmd(serialNumber, state, message);
				break;
			case 93011:
				handlerConferenceCommon(serialNumber, state, message);
				break;
			case 93012:
				handOnSearchConferenceRoomPlace(serialNumber, state, message);
				break;
			case 93017:
				handGetConferenceRoomBookList(serialNumber, state, message);
				break;
			case 93018:
				handGetConferenceRoomBookSetting(serialNumber, state, message);
				break;
			case 93013:
				handOnBookConferenceRoom(serialNumber, state, message);
				break;
			case 93014:
				handOnDeleteConferenceRoomBook(serialNumber, state, message);
				break;
			case 93015:
				handOnUpdateConferenceRoomBook(serialNumber, state, message);
				break;
			case 93016:
				handOnGetConferenceRoomType(serialNumber, state, message);
				break;
			case 93019:
				handOnConferenceSharePhone(serialNumber, state, message);
				break;
			case 93030:
				handOnGetConferenceDeviceUserId(serialNumber, state, message);
				break;
			case 93031:
				handOnUpdateConferenceDeviceScreenCode(serialNumber, state, message);
				break;
			case 93032:
				handOnGetConferenceDeviceFromCode(serialNumber, state, message);
				break;
			case 100000:
				handlerSummary(serialNumber, state, message);
				break;
			case 100001:
				handlerRecord(serialNumber, state, message);
				break;
			// Unknown event codes produce no callback. Apart from the log line at the top, nothing
			// records them.
			default:
				break;
		}
		return null;
	}

	/**
	 * The pattern shared by every helper below: forward (serialNumber, state, message) unchanged
	 * to one callback method, and do nothing when no callback is set. A RemoteException is logged
	 * rather than propagated, so one failed delivery never stops later events.
	 */
	private void handleGetConfAppSetting(final int serialNumber, final int state,
										 final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceGetAppSetting(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleGetConfAppSetting");
			}
		}
	}

	/**
	 * Unlike the other helpers, this one unpacks a JSON payload before calling back. Example:
	 * {"confId":"c1","router":2} yields confId "c1", data "" and source 2. That leads to
	 * onConferenceLiveOperate(serialNumber, "c1", state, "", 2).
	 */
	private void handleConfLiveOperate(final int serialNumber, final int state, final String message) {
		try {
			// A payload that is not valid JSON, a router value that is not numeric, and a
			// RemoteException all land in the catch below. In each case the event is dropped with
			// only a stack trace.
			JSONObject jsonObject = new JSONObject(message);
			// Each field has a default when absent: "" for confId and data, 0 for router. Checking
			// has() first avoids the exception that getString and getInt throw on a missing key.
			String confId = "";
			if (jsonObject.has("confId")) {
				confId = jsonObject.getString("confId");
			}
			String data = "";
			if (jsonObject.has("data")) {
				data = jsonObject.getString("data");
			}
			int source = 0;
			if (jsonObject.has("router")) {
				source = jsonObject.getInt("router");
			}
			// The JSON is parsed even when no callback is set; only the delivery is skipped.
			if (sCallBack != null) {
				sCallBack.onConferenceLiveOperate(serialNumber, confId, state, data, source);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleStartPublish(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceStartPublishVideo(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleStartPublish");
			}
		}
	}

	private void handleStopPublish(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceStopPublishVideo(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleStopPublish");
			}
		}
	}


	/**
	 * Only the payload is passed. This is the high-frequency event that the dispatcher leaves out
	 * of its log line.
	 */
	private void handleReceiveSpeakingMember(final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onReceiveSpeakingMembers(message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleReceiveSpeakingMember");
			}
		}
	}


	private void handleStopVoice(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceStopPublishVoice(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleStopVoice");
			}
		}
	}

	private void handleStartVoice(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceStartPublishVoice(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleStartVoice");
			}
		}
	}

	private void handleReject(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onRejectInvite(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleReject");
			}
		}
	}

	/**
	 * isData records which of the two video event codes arrived; the payload is forwarded as is.
	 */
	private void handleLogicMemberVideo(final boolean isData, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onhandleLogicMemberVideo(isData, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleLogicMemberVideo");
			}
		}
	}

	/**
	 * Despite its name, id here is the dispatcher's normalized message, and state is passed
	 * through unchanged.
	 */
	private void handleMeetingNotification(final String id, final int state) {
		if (sCallBack != null) {
			try {
				sCallBack.onHandleNotification(id, state);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleMeetingNotification");
			}
		}
	}

	private void handleStartShare(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceStartScreenSharing(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleStartShare");
			}
		}
	}

	private void handleStopShare(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceStopScreenSharing(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleStopShare");
			}
		}
	}

	private void handleMeetingControl(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceMediaControl(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleMeetingControl");
			}
		}
	}

	private void handleMeetingRecorder(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceRecord(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleMeetingRecorder");
			}
		}
	}

	private void handleKickMember(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceKickoutMember(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleKickMember");
			}
		}
	}

	private void handleInviteMember(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceInviteMember(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleInviteMember");
			}
		}
	}

	private void handleGetMemberList(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onGetConferenceMemberInfoList(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleGetMemberList");
			}
		}
	}

	private void handleGetMember(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onGetConferenceMemberInfo(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleGetMember");
			}
		}
	}

	private void handleUpdateMember(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onUpdateConferenceMember(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleUpdateMember");
			}
		}
	}

	private void handleMemberQuit(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onMemberQuitConference(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleMemberQuit");
			}
		}
	}

	private void handleMemberJoin(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onMemberJoinConference(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleMemberJoin");
			}
		}
	}

	private void handleGetHistoryMemberList(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onGetHistoryConferenceMemberInfoList(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleGetHistoryMemberList");
			}
		}
	}

	private void handleLockConference(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onLockConference(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleGetConfAppSetting");
			}
		}
	}


	/**
	 * type holds the dispatcher's state value. serialNumber goes last, matching the parameter
	 * order of onHandleThreeNotification.
	 */
	private void handleThreeMeetingNotification(final String message, final int type, final int serialNumber) {
		if (sCallBack != null) {
			try {
				sCallBack.onHandleThreeNotification(message, type, serialNumber);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerSendCmd");
			}
		}
	}


	private void handlerUpdateHistoryConf(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onUpdateHistoryConference(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerUpdateHistoryConf");
			}
		}
	}

	private void handlerStartWhiteboard(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceStartWhiteboardSharing(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerGetRoomList");
			}
		}
	}

	private void handlerStopWhiteboard(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceStopWhiteboardSharing(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerGetRoomList");
			}
		}
	}

	private void handlerGetRoomList(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onGetConferenceRoomList(serialNumber,  state,message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerGetRoomList");
			}
		}
	}

	private void handlerConferenceCommon(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConfereceCommon(serialNumber,state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerConferenceCommon");
			}
		}
	}

	private void handlerSendCmd(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onConferenceSendCmd(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerSendCmd");
			}
		}
	}

	private void handlerDeleteAbstractList(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onDeleteConferenceAbstract(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerDeleteAbstractList");
			}
		}
	}

	private void handlerUpdateAbstract(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onUpdateConferenceAbstract(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerUpdateAbstract");
			}
		}
	}

	private void handlerGetAbstractList(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onGetConferenceAbstractList(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerGetAbstractList");
			}
		}
	}


	private void handlerSummary(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onGetConferenceSummaryList(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerSummary");
			}
		}
	}

	private void handlerRecord(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onGetConferenceRecordList(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handlerRecord");
			}
		}
	}

	/**
	 * This helper is the target of two event codes, 90004 and 92001, and forwards both
	 * identically.
	 */
	private void handleGetConferences(final int serialNumber, final int state, String message) {
		if (sCallBack != null) {
			try {
				sCallBack.onGetConferenceInfoList(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handleGetConferences");
			}
		}
	}

	/**
	 * Installs or replaces the receiver; passing null stops delivery. Because it is synchronized
	 * with onShareMeetingCallBack, a swap waits for any dispatch in progress, and the next event
	 * sees the new callback.
	 */
	public synchronized void setAsyncImpl(IShareMeetingRPCCallback callback) {
		ECLogger.d(TAG, "set callback for  push");
		sCallBack = callback;
	}


	/**
	 * From here on, the room-booking and device helpers also write a debug line before each
	 * callback. This comes on top of the common null check and the RemoteException logging.
	 */
	private void handOnSearchConferenceRoomPlace(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handOnSearchConferenceRoomPlace has run");
				sCallBack.onSearchConferenceRoomPlace(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handOnSearchConferenceRoomPlace");
			}
		}
	}


	private void handOnBookConferenceRoom(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handOnBookConferenceRoom has run");
				sCallBack.onBookConferenceRoom(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handOnBookConferenceRoom");
			}
		}
	}


	private void handGetConferenceRoomBookSetting(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handGetConferenceRoomBookSetting has run");
				sCallBack.onGetConferenceRoomBookSetting(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handGetConferenceRoomBookSetting");
			}
		}
	}


	private void handGetConferenceRoomBookList(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handGetConferenceRoomBookList has run");
				sCallBack.onGetConferenceRoomBookList(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handGetConferenceRoomBookList");
			}
		}
	}


	private void handOnUpdateConferenceRoomBook(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handOnUpdateConferenceRoomBook has run");
				sCallBack.onUpdateConferenceRoomBook(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handOnUpdateConferenceRoomBook");
			}
		}
	}

	private void handOnDeleteConferenceRoomBook(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handOnDeleteConferenceRoomBook has run");
				sCallBack.onDeleteConferenceRoomBook(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handOnDeleteConferenceRoomBook");
			}
		}
	}


	private void handOnGetConferenceRoomType(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handOnGetConferenceRoomType has run");
				sCallBack.onGetConferenceRoomType(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handOnGetConferenceRoomType");
			}
		}
	}


	private void handOnConferenceSharePhone(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handOnConferenceSharePhone has run");
				sCallBack.onConferenceSharePhone(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handOnconferenceSharePhone");
			}
		}
	}


	private void handOnGetConferenceDeviceUserId(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handOnGetConferenceRoomType has run");
				sCallBack.onGetConferenceDeviceUserId(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handOnGetConferenceRoomType");
			}
		}
	}

	private void handOnGetConferenceDeviceFromCode(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handOnGetConferenceDeviceFromCode has run");
				sCallBack.onGetConferenceDeviceFromCode(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handOnGetConferenceDeviceFromCode");
			}
		}
	}


	private void handOnUpdateConferenceDeviceScreenCode(final int serialNumber, final int state, final String message) {
		if (sCallBack != null) {
			try {
				ECLogger.d(TAG, "handOnGetConferenceRoomType has run");
				sCallBack.onUpdateConferenceDeviceScreenCode(serialNumber, state, message);
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG, e, "get RemoteException on handOnGetConferenceRoomType");
			}
		}
	}

	/**
	 * Each call builds a fresh handler and registers it with the native core. The caller must keep
	 * the returned instance so it can install a callback through setAsyncImpl on the same object
	 * that receives the events.
	 */
	public static ShareMeetingCallBackHandler init(Context context) {
		ShareMeetingCallBackHandler handler = new ShareMeetingCallBackHandler(context);
		// The name and descriptor must match onShareMeetingCallBack exactly.
		// (ILjava/lang/String;II)Ljava/lang/Object; reads as int event, String id, int state, int
		// serialNumber, returning Object.
		CShareMeetingCore.setCallBackObj(handler, "onShareMeetingCallBack", "(ILjava/lang/String;II)Ljava/lang/Object;");
		return handler;
	}
}
