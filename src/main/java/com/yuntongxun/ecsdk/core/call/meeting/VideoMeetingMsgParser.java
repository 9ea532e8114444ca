/*
 * Parsing runs in one order. First the base class's emptiness check, then JSON parsing, then a
 * branch on msgType. Both branches fill the shared screen fields through parseBaseScreenMsg and
 * then the "who" list. Only the publish message also reads the optional ip and port. Any
 * JSONException is logged and turned into null, so a malformed payload never reaches the processor
 * as a partial message. The parser keeps no state of its own.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingScreenPubMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingScreenStopPubMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns video-meeting push payloads (JSON text) into message objects: a member starts (807) or
 * stops (808) sharing a screen. Other codes, and null or empty payloads, give null.
 */
public class VideoMeetingMsgParser extends BaseMeetingParser implements IMeetingMsgParser<ECVideoMeetingMsg> {

    private static final String TAG = ECLogger.getLogger(VideoMeetingMsgParser.class);

    protected VideoMeetingMsgParser(MeetingMessageProcessor processor) {
        super(processor);
    }

    @Override
    public void release() {
    }

    /** "who" holds the members, separated by commas. */
    private static String[] parseWho(JSONObject object) throws JSONException {
        // A missing "who" key leaves who null rather than an empty array. A present one goes whole
        // to ECSDKUtils.split with a comma separator.
        return object.has("who") ? ECSDKUtils.split(object.getString("who"), ",") : null;
    }

    @Override
    public ECVideoMeetingMsg parseMeetingMsg(int msgType, String content) {
        // Empty content is rejected before JSON parsing is attempted.
        if (isMsgNullOrNil(content)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(content);
            if (msgType == MeetingMessageProcessor.VideoMeetingPushVar.VAR_VIDEO_TRANSFORM_MEMBER_SCREEN_PUBLISH) {
                ECVideoMeetingScreenPubMsg msg = new ECVideoMeetingScreenPubMsg();
                parseBaseScreenMsg(msg, object);
                msg.setWho(parseWho(object));
                // ip and port are optional: absent keys leave the message's defaults untouched.
                if (object.has("ip")) {
                    msg.setIp(object.getString("ip"));
                }
                if (object.has("port")) {
                    // A port that cannot be read as an int throws JSONException, so the whole
                    // message is dropped, not just the port.
                    msg.setPort(object.getInt("port"));
                }
                return msg;
            } else if (msgType == MeetingMessageProcessor.VideoMeetingPushVar.VAR_VIDEO_TRANSFORM_MEMBER_SCREEN_UNPUBLISH) {
                ECVideoMeetingScreenStopPubMsg msg = new ECVideoMeetingScreenStopPubMsg();
                parseBaseScreenMsg(msg, object);
                msg.setWho(parseWho(object));
                return msg;
            }
        } catch (JSONException e) {
            // The exception is logged, and control falls through to return null.
            ECLogger.printErrStackTrace(TAG, e, "get JSONException");
        }
        // Reached for message types other than the two screen codes, and after parse errors.
        return null;
    }
}
