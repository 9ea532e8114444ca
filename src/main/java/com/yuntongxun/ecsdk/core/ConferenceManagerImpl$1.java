/*
 * Relays conference events arriving through the IShareMeetingRPCCallback stub to the enclosing
 * ConferenceManagerImpl's iuiCallBack. Each forwarding handler reads outer.iuiCallBack at the
 * moment the event arrives, passes its arguments on unchanged to the matching UI method, and
 * returns. When that field is null, most handlers drop the event and write an error under
 * ConferenceManagerImpl.TAG instead. The only state touched is that field, plus
 * outer.callController, which onDeleteMeeting destroys when no UI callback is set. Because nothing
 * is cached here, setting or clearing iuiCallBack on the manager changes where later events go
 * without replacing this object.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.service.IShareMeetingRPCCallback;

class ConferenceManagerImpl$1 extends IShareMeetingRPCCallback.Stub {
  /**
   * Enclosing manager, fixed in the constructor; every handler dereferences it directly, so it
   * must be non-null when this object is built.
   */
  final ConferenceManagerImpl outer;
  
  /**
   * Keeps only the manager reference; the UI callback and call controller are looked up through it
   * on each event rather than copied here.
   */
  ConferenceManagerImpl$1(ConferenceManagerImpl outer) {
    super();
    this.outer = outer;
  }
  
  /**
   * Unlike the three-argument handlers, this one carries the content first and a long id, and
   * passes both to iuiCallBack.callBackContent in that order.
   */
  @Override
  public void callBackContent(String content, long id) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.callBackContent(content, id);
      // Returning here limits the error log below to the case where no UI callback is registered;
      // the same early-return shape repeats in the handlers that follow.
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onDeleteMeeting found inner core callback is null");
  }
  
  @Override
  public void extendDurationInConference(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onExtendDurationInConference(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onDeleteMeeting found inner core callback is null");
  }
  
  @Override
  public void onBookConferenceRoom(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onBookConferenceRoom(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onBookConferenceRoom found inner core callback is null");
  }
  
  /**
   * Maps the stub's onConfereceCommon to the UI callback's onConferenceCommon, so renaming either
   * side means updating this pairing by hand.
   */
  @Override
  public void onConfereceCommon(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceCommon(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceLiveOperate found inner core callback is null");
  }
  
  @Override
  public void onConferenceAudioPlay(int requestId, int reason, String content) {}
  
  /**
   * The word order differs between the two sides: the stub's onConferenceGetAppSetting reaches
   * onGetConferenceAppSetting on the UI callback.
   */
  @Override
  public void onConferenceGetAppSetting(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceAppSetting(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceInfo found inner core callback is null");
  }
  
  /**
   * Invite and kick-out results go to the same-named UI methods with the three values in unchanged
   * order.
   */
  @Override
  public void onConferenceInviteMember(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceInviteMember(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceInviteMember found inner core callback is null");
  }
  
  @Override
  public void onConferenceKickoutMember(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceKickoutMember(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceKickoutMember found inner core callback is null");
  }
  
  /**
   * The only handler with five arguments; requestId, content, reason, extra and state reach the UI
   * side in exactly this order, with content ahead of reason, unlike the other handlers.
   */
  @Override
  public void onConferenceLiveOperate(int requestId, String content, int reason, String extra, int state) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceLiveOperate(requestId, content, reason, extra, state);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceLiveOperate found inner core callback is null");
  }
  
  /**
   * Media control and record results are relayed one-to-one; no value is inspected or transformed
   * here.
   */
  @Override
  public void onConferenceMediaControl(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceMediaControl(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceMediaControl found inner core callback is null");
  }
  
  @Override
  public void onConferenceRecord(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceRecord(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceRecord found inner core callback is null");
  }
  
  @Override
  public void onConferenceSendCmd(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceSendCmd(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceSendCmd found inner core callback is null");
  }
  
  @Override
  public void onConferenceSharePhone(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceSharePhone(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceSharePhone found inner core callback is null");
  }
  
  /**
   * The start and stop handlers for publishing video and voice, screen sharing and whiteboard
   * sharing below all follow the same pattern, each reaching the UI method of identical name.
   */
  @Override
  public void onConferenceStartPublishVideo(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceStartPublishVideo(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceStartPublishVideo found inner core callback is null");
  }
  
  @Override
  public void onConferenceStartPublishVoice(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceStartPublishVoice(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceStartPublishVoice found inner core callback is null");
  }
  
  @Override
  public void onConferenceStartScreenSharing(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceStartScreenSharing(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceStartScreenSharing found inner core callback is null");
  }
  
  @Override
  public void onConferenceStartWhiteboardSharing(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceStartWhiteboardSharing(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceStartWhiteboardSharing found inner core callback is null");
  }
  
  @Override
  public void onConferenceStopPublishVideo(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceStopPublishVideo(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceStopPublishVideo found inner core callback is null");
  }
  
  @Override
  public void onConferenceStopPublishVoice(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceStopPublishVoice(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceStopPublishVoice found inner core callback is null");
  }
  
  @Override
  public void onConferenceStopScreenSharing(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceStopScreenSharing(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceStopScreenSharing found inner core callback is null");
  }
  
  @Override
  public void onConferenceStopWhiteboardSharing(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onConferenceStopWhiteboardSharing(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onConferenceStopWhiteboardSharing found inner core callback is null");
  }
  
  /**
   * Creation results go straight to onCreateMeeting; nothing about the new meeting is recorded on
   * the manager here.
   */
  @Override
  public void onCreateMeeting(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onCreateMeeting(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onCreateMeeting found inner core callback is null");
  }
  
  @Override
  public void onDeleteConferenceAbstract(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onDeleteConferenceAbstract(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onDeleteConferenceAbstract found inner core callback is null");
  }
  
  @Override
  public void onDeleteConferenceRoomBook(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onDeleteConferenceRoomBook(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "deleteConferenceRoomBook found inner core callback is null");
  }
  
  /**
   * The one handler with extra work on the null path: with no UI callback it also destroys
   * outer.callController, if present, before logging.
   */
  @Override
  public void onDeleteMeeting(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      // With a UI callback present the call controller is left untouched; only the callback is
      // notified.
      this.outer.iuiCallBack.onDeleteMeeting(requestId, reason, content);
    } else {
      // The null check lets a deletion arrive even when no call controller was ever created.
      if (this.outer.callController != null)
        this.outer.callController.destroy(); 
      ECLogger.e(ConferenceManagerImpl.TAG, "onDeleteMeeting found inner core callback is null");
    } 
  }
  
  /**
   * The query handlers from here down, covering abstracts, devices, conference info, members,
   * records, room bookings, rooms and summaries, each forward to the same-named UI method; content
   * is passed as received and is not parsed in this class.
   */
  @Override
  public void onGetConferenceAbstractList(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceAbstractList(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceAbstractList found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceDeviceFromCode(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceDeviceFromCode(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceDeviceFromCode found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceDeviceUserId(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceDeviceUserId(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceDeviceUserId found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceInfo(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceInfo(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceInfo found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceInfoList(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceInfoList(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceInfoList found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceMemberInfo(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceMemberInfo(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceMemberInfo found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceMemberInfoList(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceMemberInfoList(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceMemberInfoList found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceRecordList(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceRecordList(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceRecordList found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceRoomBookList(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceRoomBookList(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceRoomBookList found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceRoomBookSetting(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceRoomBookSetting(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceRoomBookSetting found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceRoomList(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceRoomList(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceRoomList found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceRoomType(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceRoomType(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceRoomType found inner core callback is null");
  }
  
  @Override
  public void onGetConferenceSummaryList(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetConferenceSummaryList(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetConferenceSummaryList found inner core callback is null");
  }
  
  @Override
  public void onGetHistoryConferenceMemberInfoList(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onGetHistoryConferenceMemberInfoList(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onGetHistoryConferenceMemberInfoList found inner core callback is null");
  }
  
  /**
   * Notifications carry content and a type but no request id; the pair is forwarded in the order
   * content, type.
   */
  @Override
  public void onHandleNotification(String content, int type) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onHandleNotification(content, type);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onHandleNotification found inner core callback is null");
  }
  
  /**
   * Same as onHandleNotification with an added subType, forwarded as content, type, subType.
   */
  @Override
  public void onHandleThreeNotification(String content, int type, int subType) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onHandleThreeNotification(content, type, subType);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onHandleThreeNotification found inner core callback is null");
  }
  
  @Override
  public void onLockConference(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onLockConference(requestId, reason, content);
      return;
    } 
  }
  
  /**
   * Join and quit events for members are relayed with requestId, reason and content in unchanged
   * order.
   */
  @Override
  public void onMemberJoinConference(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onMemberJoinConference(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onMemberJoinConference found inner core callback is null");
  }
  
  @Override
  public void onMemberQuitConference(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onMemberQuitConference(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onMemberQuitConference found inner core callback is null");
  }
  
  /**
   * Carries a single members string with no request id or reason, forwarded unchanged.
   */
  @Override
  public void onReceiveSpeakingMembers(String members) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onReceiveSpeakingMembers(members);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onReceiveSpeakingMembers found inner core callback is null");
  }
  
  @Override
  public void onRejectInvite(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onRejectInvite(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onRejectInvite found inner core callback is null");
  }
  
  @Override
  public void onSearchConferenceRoomPlace(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onSearchConferenceRoomPlace(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onSearchConferenceRoomPlace found inner core callback is null");
  }
  
  @Override
  public void onSetMemberRole(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onSetMemberRole(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onSetMemberRole found inner core callback is null");
  }
  
  /**
   * The update handlers from here on each reach the UI method of the same name.
   */
  @Override
  public void onUpdateConference(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onUpdateConference(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onUpdateConference found inner core callback is null");
  }
  
  @Override
  public void onUpdateConferenceAbstract(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onUpdateConferenceAbstract(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onUpdateConferenceAbstract found inner core callback is null");
  }
  
  @Override
  public void onUpdateConferenceDeviceScreenCode(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onUpdateConferenceDeviceScreenCode(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onUpdateConferenceDeviceScreenCode found inner core callback is null");
  }
  
  @Override
  public void onUpdateConferenceMember(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onUpdateConferenceMember(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onUpdateConferenceMember found inner core callback is null");
  }
  
  @Override
  public void onUpdateConferenceRoomBook(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onUpdateConferenceRoomBook(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onUpdateConferenceRoomBook found inner core callback is null");
  }
  
  @Override
  public void onUpdateHistoryConference(int requestId, int reason, String content) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.onUpdateHistoryConference(requestId, reason, content);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "onUpdateHistoryConference found inner core callback is null");
  }
  
  @Override
  public void onhandleLogicMemberVideo(boolean enabled, String content) {}
  
  /**
   * Forwards a single event string to the UI callback's pushConfEventUI, or logs when none is
   * registered.
   */
  @Override
  public void pushConfEventUI(String event) {
    if (this.outer.iuiCallBack != null) {
      this.outer.iuiCallBack.pushConfEventUI(event);
      return;
    }
    ECLogger.e(ConferenceManagerImpl.TAG, "pushConfEventUI found inner core callback is null");
  }
}
