/*
 * Turns intercom push messages into ECInterPhoneMeetingMsg subclasses. parseMeetingMsg picks a
 * private parser by the numeric push type. Each parser rejects empty content, reads the JSON,
 * fills the common fields through parseBaseMsg, then adds its own fields, normalising account
 * strings through a mobile-number filter. Exit and over messages also notify the over-meeting
 * callback through isWhetherMeeting before they are returned, so the callback fires during
 * parsing. JSON errors are logged and yield null.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.CallHelper;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneControlMicMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneExitMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneInviteMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneJoinMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneOverMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneReleaseMicMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class InterPhoneMeetingMsgParser extends BaseMeetingParser implements IMeetingMsgParser<ECInterPhoneMeetingMsg>{

    private static final String TAG = ECLogger.getLogger(InterPhoneMeetingMsgParser.class);

    protected InterPhoneMeetingMsgParser(MeetingMessageProcessor manager) {
        super(manager);
    }

    /**
     * Holds no resources of its own, so there is nothing to free.
     */
    @Override
    public void release() {

    }

    @Override
    public ECInterPhoneMeetingMsg parseMeetingMsg(int msgType, String content) {
        // Stays null for an unrecognised push type, or when a JSONException is thrown by the
        // invite or join parser.
        ECInterPhoneMeetingMsg meetingMsg = null;
        try {
            if(msgType == MeetingMessageProcessor.InterPhonePushVar.VAR_INTERCOM_INVITE) {
                meetingMsg = parserInviteMsg(content);
            } else if(msgType == MeetingMessageProcessor.InterPhonePushVar.VAR_INTERCOM_JOIN) {
                meetingMsg = parseJoinMsg(content);
            } else if(msgType == MeetingMessageProcessor.InterPhonePushVar.VAR_INTERCOM_EXIT) {
                // A member exit is reported as "meeting_exit", so the callback gets
                // onMemberExitMeeting with the parsed who and meeting number.
                ECInterPhoneExitMsg msg = parseExitMsg(content);
                if(msg != null) {
                    isWhetherMeeting("meeting_exit", msg.getWho(), msg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_INTERCOM);
                }
                return parseExitMsg(content);
            } else if(msgType == MeetingMessageProcessor.InterPhonePushVar.VAR_INTERCOM_OVER) {
                // Over messages pass a null who; the base class replaces it with the
                // "meeting_over" sentinel, so onMeetingOver always fires when a message was
                // parsed.
                ECInterPhoneOverMsg msg = parseInterPhoneOverMsg(content);
                if(msg != null) {
                    isWhetherMeeting("meeting_over", null, msg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_INTERCOM);
                }
                return msg;
            } else if(msgType == MeetingMessageProcessor.InterPhonePushVar.VAR_INTERCOM_CONTROL_MIC) {
                return parseControlMicMsg(content);
            } else if(msgType == MeetingMessageProcessor.InterPhonePushVar.VAR_INTERCOM_RELEASE_MIC) {
                return parseReleaseMicMsg(content);
            }
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException");
        }
        return meetingMsg;
    }

    /**
     * 解析控麦消息
     * @param content
     * @return
     * @throws JSONException
     */
    private ECInterPhoneControlMicMsg parseControlMicMsg(String content) throws JSONException {
        // Empty or null content is logged by the base class, and null is returned before any JSON
        // parsing.
        if(isMsgNullOrNil(content)) {
            return null;
        }

        ECInterPhoneControlMicMsg controlMicMsg = new ECInterPhoneControlMicMsg();
        JSONObject base = new JSONObject(content);
        parseBaseMsg(controlMicMsg, base);
        if(base.has("who")) {
            // The controlling account goes through CallHelper's filter, so only the account part
            // of the who value is stored.
            controlMicMsg.setWho(CallHelper.filterMobileNumber(base.getString("who")).number);
        }
        return controlMicMsg;
    }

    /**
     * 解析退出消息
     * @param content
     * @return
     * @throws JSONException
     */
    private ECInterPhoneExitMsg parseExitMsg(String content) throws JSONException {
        if(isMsgNullOrNil(content)) {
            return null;
        }

        ECInterPhoneExitMsg exitMsg = new ECInterPhoneExitMsg();
        JSONObject base = new JSONObject(content);
        parseBaseMsg(exitMsg, base);
        if(base.has("who")) {
            // Exit uses the base class filter rather than CallHelper's, so a "$"-prefixed who may
            // also set the app prefix while none is initialised.
            exitMsg.setWho(filterMobileNumber(base.getString("who")).number);
        }
        return exitMsg;
    }

    /**
     * 解析解散对讲大厅消息
     * @param content
     * @return
     * @throws JSONException
     */
    private ECInterPhoneOverMsg parseInterPhoneOverMsg(String content) throws JSONException {
        if(isMsgNullOrNil(content)) {
            return null;
        }

        ECInterPhoneOverMsg overMsg = new ECInterPhoneOverMsg();
        JSONObject base = new JSONObject(content);
        // A dissolution message carries only the common sender, receiver and meeting number
        // fields.
        parseBaseMsg(overMsg, base);
        return overMsg;
    }

    /**
     * 解析加入大厅消息
     * @param content
     * @return
     * @throws JSONException
     */
    private ECInterPhoneJoinMsg parseJoinMsg(String content) throws JSONException {
        if(isMsgNullOrNil(content)) {
            return null;
        }

        ECInterPhoneJoinMsg joinMsg = new ECInterPhoneJoinMsg();
        JSONObject base = new JSONObject(content);
        parseBaseMsg(joinMsg, base);
        if(base.has("who")) {
            // The joining member's who is filtered the same way as in control-mic messages.
            joinMsg.setWho(CallHelper.filterMobileNumber(base.getString("who")).number);
        }
        return joinMsg;
    }

    /**
     * 解析放麦消息
     * @param content
     * @return
     * @throws JSONException
     */
    private ECInterPhoneReleaseMicMsg parseReleaseMicMsg(String content) throws JSONException {
        if(isMsgNullOrNil(content)) {
            return null;
        }
        ECInterPhoneReleaseMicMsg releaseMicMsg = new ECInterPhoneReleaseMicMsg();
        JSONObject base = new JSONObject(content);
        parseBaseMsg(releaseMicMsg, base);
        if(base.has("who")) {
            // The member releasing the mic is filtered the same way as in control-mic messages.
            releaseMicMsg.setWho(CallHelper.filterMobileNumber(base.getString("who")).number);
        }
        return releaseMicMsg;
    }



    /**
     * 解析邀请消息
     * @param content
     * @return
     * @throws JSONException
     */
    private ECInterPhoneInviteMsg parserInviteMsg(String content) throws JSONException {
        if(isMsgNullOrNil(content)) {
            return null;
        }

        ECInterPhoneInviteMsg inviteMsg = new ECInterPhoneInviteMsg();
        JSONObject base = new JSONObject(content);
        parseBaseMsg(inviteMsg, base);
        // The inviter is stored after filtering, so a "$"-prefixed account keeps only its part
        // after the "$".
        if(base.has("from")) {
            inviteMsg.setFrom(CallHelper.filterMobileNumber(base.getString("from")).number);
        }
        if(base.has("datecreated")) {
            // The datecreated text is converted to milliseconds by ECSDKUtils.getTimeMills; the
            // time stays unset when the key is absent.
            inviteMsg.setTime(ECSDKUtils.getTimeMills(base.getString("datecreated")));
        }
        return inviteMsg;
    }
}
