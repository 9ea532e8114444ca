/*
 * Helpers for the live chat room code: log wrappers that add a fixed prefix, null-to-empty
 * filtering, millisecond-time formatting, and parsers that turn server JSON into ECLiveChatRoom
 * and ECLiveChatRoomMember objects. Each parser starts from a default object and copies only the
 * keys present. A JSONException is logged and ends parsing early, returning whatever was filled in
 * before it, and empty input returns an empty object or list.
 */
package com.yuntongxun.ecsdk.core;

import android.text.TextUtils;
import android.util.Base64;

import com.yuntongxun.ecsdk.ECLiveChatRoom;
import com.yuntongxun.ecsdk.ECLiveChatRoomMember;
import com.yuntongxun.ecsdk.ECLiveEnums;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveUtils {
    public static final String TAG = ECLogger.getLogger(LiveUtils.class);

    /**
     * Builds a return string through RetValueSerialNumber.from, with the same fixed code in both
     * positions.
     */
    public static String buildNullRet() {
        return RetValueSerialNumber.from(-201701, -201701);
    }

    private static boolean containsKey(JSONObject jSON, String s) {
        return jSON.has(s);
    }

    public static void d(String tag , String msg){
        ECLogger.d(tag, "Livechatroom:::::: " + msg);
    }
    public static void e(String tag , String msg){
        ECLogger.e(tag, "Livechatroom:::::: " + msg);
    }
    public static String filter(String text){
        return text == null ? "" : text;
    }

    /**
     * Zero means "no time" and gives an empty string. Any other value is treated as epoch
     * milliseconds and formatted with the pattern yyyy-MM-dd HH:mm:ss in the device's default time
     * zone.
     */
    public static String formatUnixTime(long msec) {
        if(msec == 0){
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(msec));
    }

    public static ECLiveChatRoom parseLiveChatRoom(String json) {
        ECLiveChatRoom liveRoom = new ECLiveChatRoom();
        // An empty or missing payload still returns a usable room with default field values rather
        // than null.
        if(ECSDKUtils.isNullOrNil(json)){
            return liveRoom;
        }
        try {
            JSONObject jSON = new JSONObject(json);
            if (containsKey(jSON, "creator")) {
                liveRoom.creator = jSON.getString("creator");
            }
            if (containsKey(jSON, "roomnickname")) {
                liveRoom.roomName = jSON.getString("roomnickname");
            }
            if (containsKey(jSON, "roomext")) {
                String roomExt = jSON.getString("roomext");
                // roomext arrives Base64-encoded and is stored decoded via toBase64Encode.
                liveRoom.roomExt = (roomExt == null ? "" : toBase64Encode(roomExt));
            }
            if (containsKey(jSON, "announcement")) {
                liveRoom.announcement = jSON.getString("announcement");
            }
            if (containsKey(jSON, "broadcasturl")) {
                liveRoom.pullUrl = jSON.getString("broadcasturl");
            }

            if (containsKey(jSON, "onlinecount")) {
                liveRoom.onLineCount = jSON.getInt("onlinecount");
            }
            if (containsKey(jSON, "inallmutemode")) {
                // Only the value 1 turns all-mute on; every other integer maps to
                // ECAllMuteMode_OFF.
                liveRoom.mode = (jSON.getInt("inallmutemode") == 1 ? ECLiveEnums.ECAllMuteMode.ECAllMuteMode_ON : ECLiveEnums.ECAllMuteMode.ECAllMuteMode_OFF);
            }
        } catch (JSONException e){
            d(TAG, "parseLiveChatRoom error");
        }
        return liveRoom;
    }

    public static ECLiveChatRoomMember parseMember(String json) {
        if(TextUtils.isEmpty(json)){
            return  new ECLiveChatRoomMember();
        }
        ECLiveChatRoomMember roomMember = new ECLiveChatRoomMember();
        try {
            JSONObject jSON = new JSONObject(json);
            if (containsKey(jSON, "entertime")) {
                String enterTimeString = jSON.getString("entertime");
                // entertime comes as a string of epoch milliseconds. It is parsed to a long and
                // formatted; an empty value gives "".
                roomMember.enterTime = ECSDKUtils.isNullOrNil(enterTimeString) ? "" : formatUnixTime(Long.parseLong(enterTimeString));
            }
            if (containsKey(jSON, "muteduration")) {
                roomMember.muteDuration = jSON.getInt("muteduration");
            }
            if (containsKey(jSON, "state")) {
                // A single state code sets both flags: 1 means muted, 3 means blacklisted, and any
                // other value leaves both false.
                int state = jSON.getInt("state");
                roomMember.isMute = (state == 1);
                roomMember.isBlack = (state == 3);
            }
            if (containsKey(jSON, "type")) {
                roomMember.role = ECLiveEnums.ECRole.formatV(jSON.getInt("type"));
            }
        } catch (JSONException e) {
            d(TAG, "parseMember error");
        }
        return roomMember;
    }

    /**
     * Reads the members array and builds one member per entry, filling the same fields as
     * parseMember plus userid, infoext and nickname. Entries are added to the list in array order.
     */
    public static ArrayList<ECLiveChatRoomMember> parseMemberList(String json) {
        ArrayList<ECLiveChatRoomMember> liveRoomMembers = new ArrayList();
        if(TextUtils.isEmpty(json)){
            return liveRoomMembers;
        }
        try {
            JSONObject jSON = new JSONObject(json);
            if (containsKey(jSON, "members")) {
                JSONArray members = jSON.getJSONArray("members");
                if ((members != null) && (members.length() > 0)) {
                    for (int i = 0; i < members.length(); i++) {
                        JSONObject memberJSON = (JSONObject) members.get(i);
                        ECLiveChatRoomMember roomMember = new ECLiveChatRoomMember();
                        if (containsKey(memberJSON, "userid")) {
                            roomMember.userId = memberJSON.getString("userid");
                        }
                        if (containsKey(memberJSON, "entertime")) {
                            String enterTimeString = memberJSON.getString("entertime");
                            roomMember.enterTime = (ECSDKUtils.isNullOrNil(enterTimeString) ? "" : formatUnixTime(Long.parseLong(enterTimeString)));
                        }
                        if (containsKey(memberJSON, "infoext")) {
                            String infoExt = memberJSON.getString("infoext");
                            roomMember.infoExt = (infoExt == null ? "" : toBase64Encode(infoExt));
                        }

                        if (containsKey(memberJSON, "muteduration")) {
                            roomMember.muteDuration = memberJSON.getInt("muteduration");
                        }
                        if (containsKey(memberJSON, "nickname")) {
                            roomMember.nickName = memberJSON.getString("nickname");
                        }
                        if (containsKey(memberJSON, "state")) {
                            int state = memberJSON.getInt("state");
                            roomMember.isMute = (state == 1);
                            roomMember.isBlack = (state == 3);
                        }

                        if (containsKey(memberJSON, "type")) {
                            int type = memberJSON.getInt("type");
                            roomMember.role = ECLiveEnums.ECRole.formatV(type);
                        }
                        // A member is added even when it lacks every known key, so it keeps its
                        // default field values.
                        liveRoomMembers.add(roomMember);
                    }
                }
            }
        } catch (JSONException e) {
            // Members added before the failing entry remain in the returned list.
            d(TAG, "parseMemberList error");
        }

        return liveRoomMembers;
    }

    public static void printfError(String tag, Exception e, String str){
        ECLogger.printErrStackTrace(tag, e, str);
    }

    /**
     * Base64-decodes the input with Base64.DEFAULT and builds a String from the decoded bytes
     * using the platform default charset. Input that ECSDKUtils.isNullOrNil flags returns null.
     */
    public static String toBase64Encode(String toEncode) {
        if(!ECSDKUtils.isNullOrNil(toEncode)) {
            byte[] encodeByte = Base64.decode(toEncode.getBytes(), Base64.DEFAULT);
            return new String(encodeByte);
        }

        return null;
    }

}
