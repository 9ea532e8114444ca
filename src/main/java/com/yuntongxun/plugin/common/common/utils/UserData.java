/*
 * Builds and parses the UserData={k="v";...} text attached to messages, and reads single values
 * out of several related formats. A shared instance from getInstance or build holds an
 * insertion-ordered key/value map. appendUserData and removeUserData edit that map, create writes
 * it out as text, and setUserData parses such text back into it. The getResult* methods work on a
 * raw string instead: they check that the key text occurs, cut out the part between the prefix and
 * the last "}", split it into pairs and read the key through an org.json JSONObject. The nested
 * constants name the keys and type codes used in these strings.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UserData {
    /**
     * Single shared instance; every getInstance call empties its map, so a caller holding an
     * earlier reference sees its data wiped.
     */
    public static UserData mInstance;

    /**
     * LinkedHashMap keeps insertion order, so create writes the pairs in the order they were
     * appended.
     */
    public LinkedHashMap<String, String> mUserDataMap = new LinkedHashMap<String, String>();


    /**
     * Static scratch buffer for create; it is rebuilt from the prefix when null and set back to
     * null after each create.
     */
    public static StringBuffer mUserData;
    /**
     * Exactly 10 characters long; create relies on that length to tell whether any pair has been
     * written yet.
     */
    public static final String USER_DATA_PREFIX = "UserData={";
    public static final String USER_DATA_SUFFIX = "}";
    public static final String SEPARTOR = ";";

    /**
     * Returns the one shared instance with its map cleared, so a builder chain always starts
     * empty.
     */
    public static UserData getInstance() {
        if (mInstance == null) {
            mInstance = new UserData();
        }
        mInstance.clear();
        return mInstance;
    }

    private StringBuffer createUserData() {
        mUserData = new StringBuffer(USER_DATA_PREFIX);
        return mUserData;
    }


    public enum anonMode {
        ANON_ON,ANON_OFF;
    }


    /**
     * Key names and message-type codes that are written into or read from user data strings.
     */
    public static class UserDataKey {
        public static final String BURN_MODE = "com.yuntongxun.rongxin.burn_mode";
        public static final String APPROVE_MODE = "IM_Mode";

        @Deprecated
        public static final String READ_INFO = "readInfo";
        /**
         * 会议标识
         */
        public static final String MEETING_ID = "com.yuntongxun.rongxin.meeting_id";

        /**
         * 公司标识
         */
        public static final String COMPANY_ID = "company_id";

        public static final String COMPANY_NAME = "company_name";
        /**
         * 自定义消息类型标识
         */
        public static final String MESSAGE_TYPE = "com.yuntongxun.rongxin.message_type";

        /**
         * 消息数量标识
         */
        public static final String READ_UNREAD_COUNT = "readUnreadCount";
        public static final String READ_INFO_PRE = "readInfo_PRE";

        /**
         * 在线状态标识
         */
        public static final String ONLINE = "online";

        public static final String CONTENT = "content";
        /**
         * 图片配置信息
         */
        public static final String BITMAP_OPTIONS = "com.yuntongxun.rongxin.bitmap.ptions";
        /**
         * 文件名称
         */

        public static final String FILE_NAME = "com.yuntongxun.rongxin.file_name";

        public static final String TYPE_TXT_URL = "26";
        public static final String TYPE_TXT_URL_PARSE = "27";
        public static final String TYPE_SHNAP_BURN = "10";
        public static final String TYPE_RICH_TXT = "11";
        public static final String TYPE_COMBINE_MSG = "14";
        public static final String TYPE_WBSS = "15";
        public static final String TYPE_CALL = "18";
        public static final String TYPE_STICKY_ON_TOP = "21";
        public static final String TYPE_PROFILE_SYNC = "22";
        public static final String TYPE_FORWARD = "23";
        public static final String TYPE_READ_SYNC = "24";
        public static final String TYPE_FRIEND = "25";
        public static final String TYPE_ONLINE = "20";
        public static final String TYPE_CONFSHARE = "35";
        public static final String TYPE_LIVE_CONF = "34";
        public static final String TYPE_SYNC_SUNLOGIN = "32";
        public static final String TYPE_SUNLOGIN = "31";
        public static final String TYPE_REFERENCE = "30";

        /**
         * 消息类型对应的DB是收发标识
         */

        public static final boolean TYPE_IS_SEND = true;
        public static final String TYPE_NO_DISTURB = "29";

        public static final String TYPE_CARD = "13";

        public static final String SMSGTYPE = "sMsgType";
        public static final String GROUP_10089 = "GroupNotice";

        public static final String GROUP_InviteMember = "GroupInviteMember";
        public static final String GROUP_InviteMemberList = "GroupInviteMemberList";
        public static final String GROUP_REMOVE_MEMBER = "GROUP_REMOVE_MEMBER";
        public static final String GROUPVOTING_TITLE = "GroupVoting_Title";
        public static final String GROUPVOTING_IMAGEURL = "GroupVoting_ImageUrl";
        public static final String GroupVoting_Option1 = "GroupVoting_Option1";
        public static final String GroupVoting_Option2 = "GroupVoting_Option2";
        public static final String GROUPVOTING_TYPE = "GroupVoting_Type";
        public static final String GROUPVOTING_URL = "GroupVoting_Url";

        public static final String FILENAME = "fileName";
        public static final String ORIGINTYPE = "originType";

        public static final String SMILEY_EMOJI = "SmileyEmoji";

        public static final String INVITE_TYPE = "invite_type";

        public static final String RICH_TXT = "Rich_text";

        public static final String CONTACT_NICKNAME = "contact_nickname";
        public static final String CONTACT_SEX = "contact_sex";
        public static final String CONTACT_PHOTOURL = "contact_photourl";
        public static final String CONTACT_MOBILE = "contact_mobile";

        public static final String RE_EDIT = "re_edit";
        public static final String UserData_Json = "json";
    }

    public enum burnMode {
        BURN_ON,BURN_UNLOCK, BURN_OFF;
    }

    public enum messagType {
        /**
         * 生成默认空
         */
        None,
        /**
         * 名片类型
         */
        CardMsg,
        /**
         * 好友推送
         */
        FriendPushMsg,

        /**
         * 视频转语音消息
         */
        VIDEOTOVOICE,
        /**
         * 语音呼叫消息
         */
        VOICE_MEETING,
        /**
         * 视频呼叫消息
         */
        VIDEO_MEETING,
        /**
         * 语音内容消息
         */
        VOICE_CALL,
        /**
         * 视频内容消息
         */
        VIDEO_CALL,
        /**
         * 电话记录
         */
        CALL_RECORD,
        /**
         * 群公告
         */
        GROUP_NOTICE,
        /**
         * 开启焚毁类型
         */
        BurnMsg,
        /**
         * 开启焚毁消息
         */
        BurnMsg_OPEN,
        /**
         * 红包信息
         */
        ReadPacketInfoMsg,
        /**
         * 红包领取
         */
        ReadPacketStateMsg,
        /**
         * 群投票
         */
        GroupVoteMsg,
        /**
         * 群投票状态
         */
        GroupVoteStateMsg,
        /**
         * 富文本
         */
        RICH_IMAGE,
        /**
         * 会议
         */
        COORINVITE,
        /**
         * 工作圈
         */
        GOUUSE_APP,
        /**
         * 移动办公
         */
        WBSS_SHOWMSG,
        WBSS_SENDMSG,
        WBSS_HIDE,
        WBSS_VOICE,
        PublicCardMsg,

        PersonalCardMsg,
        MultiMsg,
        APPROVE,
        LOCATION,
        LIVE_APPLY,
        PC_online,
        PC_offline,
        StickyOnTopChanged,
        ProfileChanged,
        Forward_filese,
        NewMsgNotiSetMute,
        TxtUrlMsg,
        TxtFinalUrlMsg,
        Reference,
        HouseKeeper,
        /**
         * 邀请会议
         */
        TYPE_CONFSHARE;
    }

    public static String NEW_FRIEND_SENDER = "800000001";

    /**
     * Appending a key that already exists overwrites its value but keeps the key's first position
     * in the order.
     */
    public synchronized UserData appendUserData(String key, String val) {
        if (mUserDataMap == null) {
            mUserDataMap = new LinkedHashMap<String, String>();
        }
        mUserDataMap.put(key, val);
        return this;
    }

    public synchronized UserData removeUserData(String key) {
        if (mUserDataMap != null) {
            mUserDataMap.remove(key);
        }
        return this;
    }

    /**
     * 根据key获取value
     *
     * @param key
     * @return
     */
    public  String getValueByKey(String key) {
        // Returns null when the map lacks the key.
        if (mUserDataMap != null && mUserDataMap.containsKey(key)) {
            return mUserDataMap.get(key);
        }
        return null;
    }

    public  boolean containsKey(String key) {
        return mUserDataMap != null && mUserDataMap.containsKey(key);
    }

    /**
     * Example: after appendUserData("a","1") and appendUserData("b","2") this returns
     * UserData={a="1";b="2"}; with an empty map it returns UserData={}.
     */
    public synchronized String create() {
        if (mUserData == null) {
            mUserData = createUserData();
        }
        Set<Map.Entry<String, String>> entrys = mUserDataMap.entrySet();
        String key = null;
        String val = null;
        for (Map.Entry<String, String> e : entrys) {
            key = e.getKey();
            val = e.getValue();
            // Pairs whose key is null or empty are skipped; a null value is written as the text
            // null.
            if (TextUtils.isEmpty(e.getKey())) {
                continue;
            }
            // Until the first pair is written the buffer holds only the 10-character prefix, so
            // the separator is placed only between pairs.
            if (mUserData.length() > 10) {
                mUserData.append(SEPARTOR);
            }
            mUserData.append(key).append("=").append("\"").append(val).append("\"");
        }
        mUserData.append(USER_DATA_SUFFIX);
        String temp = mUserData.toString();
        // Reset so the next create starts from a fresh prefix instead of appending to this result.
        mUserData = null;
        return temp;
    }

    /**
     * Example: val UserData={a="1";b="2"} with key b gives 2, with its quotes removed. A missing
     * key, text without the prefix or a parse failure gives an empty string.
     */
    public String getResultByKey(String val,String key) {
        // containsKey(val,key) is only a substring test, so it also passes when the key text
        // appears inside a value; getString then throws for an absent key, and the catch returns
        // "".
        if(containsKey(val,key)){
            String substr = findContent(val, USER_DATA_PREFIX, USER_DATA_SUFFIX);
            if (TextUtil.isEmpty(substr)) return "";
            JSONObject s = string2JSON(substr, SEPARTOR);
            try {
                String sValue = s.getString(key);
                if(TextUtil.isEmpty(sValue)){
                    return "";
                }
                return sValue.replace("\"", "");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }else{
            return "";
        }
    }

    public String getResultJson(String val, String key) {
        if(containsKey(val,key)){
            String substr = findContent(val, USER_DATA_PREFIX, USER_DATA_SUFFIX);
            if (TextUtil.isEmpty(substr)) return "";
            // Entities such as &quot; are decoded before splitting. The value is then cut between
            // its first and last quote, so any inner quotes stay in the returned JSON.
            JSONObject s = string2JSON(translation(substr), SEPARTOR);
            try {
                String sValue = s.getString(key);
                if(TextUtil.isEmpty(sValue)){
                    return "";
                }
                // If the value has no quote, findContent returns null and the method returns "".
                String json = findContent(sValue, "\"", "\"");
                if(TextUtil.isEmpty(json)){
                    return "";
                }
                return json;
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }else{
            return "";
        }
    }

    /**
     * Parses the whole string as a JSON object rather than the UserData form, and returns the
     * value as stored.
     */
    public String getResultSMsgTypeByKey(String str, String key) {
        if(containsKey(str,key)){
            JSONObject s = null;
            try {
                s = new JSONObject(str);
                String sValue = s.getString(key);
                if(TextUtil.isEmpty(sValue)){
                    return "";
                }
                return sValue;
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }else{
            return "";
        }
    }

    public String getResultTypeByKey(String val,String key) {
        if(containsKey(val,key)){
            String substr = findContent(val, USER_DATA_PREFIX, USER_DATA_SUFFIX);
            if (TextUtil.isEmpty(substr)) return "";
            // Pairs here are separated by commas instead of semicolons, and any quotes around the
            // value are kept.
            JSONObject s = string2JSON(substr, ",");
            try {
                String sValue = s.getString(key);
                if(TextUtil.isEmpty(sValue)){
                    return "";
                }
                return sValue;
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }else {
            return "";
        }
    }

    public String getTxtUrlResultByKey(String val, String key) {
        if(containsKey(val,key)) {
            String substr = "";
            JSONObject s = null;
            try {
                // Accepts both forms: text that begins with the UserData prefix is split into
                // pairs, and anything else is parsed as JSON.
                if (val.startsWith(USER_DATA_PREFIX)) {
                    substr = findContent(val, USER_DATA_PREFIX, USER_DATA_SUFFIX);
                    if (TextUtil.isEmpty(substr)) return "";
                    s = string2JSON(substr, SEPARTOR);
                } else {
                    s = new JSONObject(val);
                }
            String sValue = s.getString(key);
            if(TextUtil.isEmpty(sValue)){
                return "";
            }
                return sValue.replace("\"", "");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * For JSON text; every double quote is removed from the returned value.
     */
    public String getValuetByKey(String val,String key){
        if(containsKey(val,key)) {
            try {
                JSONObject json = new JSONObject(val);

                String sValue = json.getString(key);
                if(TextUtil.isEmpty(sValue)){
                    return "";
                }
                return sValue.replace("\"", "");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public boolean containsKey(String val,String key){
        if(!TextUtils.isEmpty(val) && val.contains(key)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns the text after the first occurrence of start and before the last occurrence of end,
     * or null when start is absent. Example: original UserData={a="1"} with start UserData={ and
     * end } gives a="1".
     */
    public String findContent(String original, String start, String end) {
        if (original.indexOf(start) < 0) {
            return null;
        }
        int startindex = original.indexOf(start) + start.length(); // 取出开始字符串
        try {
            if (!TextUtil.isEmpty(original)) {
                if (null != end) {
                    int endindex = original.lastIndexOf(end);
                    // When end is absent or sits at index 0 the text comes back unchanged; if end
                    // lies before the start text, substring throws, the exception is printed and
                    // the original is returned.
                    if (endindex > 0) {
                        original = original.substring(startindex, endindex);
                    }
                } else{
                    original = original.substring(startindex);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return original;
    }

    /**
     * Each piece's key is the text before its first '=', and its value is everything after that
     * '=', so a="x=y" yields the value "x=y" with its quotes. split reads the separator as a
     * regular expression.
     */
    public JSONObject string2JSON(String str, String split) {
        JSONObject json = new JSONObject();
        try {
            String[] arrayStr = str.split(split);
            String[] strs = null;
            for (int i = 0; i < arrayStr.length; i++) {
                strs = arrayStr[i].split("=");
                // A piece with no '=' makes substring throw; the catch ends the loop, so the
                // object holds only the pairs parsed before that piece.
                json.put(strs[0], arrayStr[i].substring(strs[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }




    /**
     * Empty input, or input without the prefix, leaves the map untouched; otherwise the map is
     * replaced by the parsed pairs.
     */
    public synchronized void setUserData(String userData) {
        if(TextUtil.isEmpty(userData)){
            return;
        }

        String resultStr = findContent(userData, USER_DATA_PREFIX, USER_DATA_SUFFIX);
        if (resultStr == null) {
            return;
        }
        mUserDataMap.clear();

        String[] strArray = resultStr.split(SEPARTOR);

        for (String field : strArray) {
            String[] ret = field.split("=");
            // Only pieces that split into exactly two parts are kept, so a pair whose value
            // contains '=', or that has nothing after '=', is dropped.
            if (ret.length == 2) {
                mUserDataMap.put(ret[0], ret[1].replace("\"", ""));
            }
        }
    }

    /**
     * Also drops the static create buffer, but only when the map exists.
     */
    public synchronized void release() {
        if (mUserDataMap != null) {
            mUserDataMap.clear();

            mUserData = null;
        }
    }

    /**
     * 构建userdata数据
     * @param userData
     * @return
     */
    public static UserData build(String userData) {
        // getInstance already clears the map, and the object returned is the shared instance, not
        // a new one.
        UserData userdata= getInstance();
        userdata.clear();
        if (userData == null) {
            return userdata;
        }
        if (!TextUtils.isEmpty(userData)) {
            // Text without '=' is stored whole under the key json, while text with '=' is parsed
            // as UserData.
            if(userData.contains("=")){
                userdata.setUserData(userData);
            }else{
                userdata.appendUserData("json",userData);
            }
        }
        // Parses again; for text without the prefix setUserData returns early, so a json entry
        // added above survives.
        userdata.setUserData(userData);

        return userdata;
    }


    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public synchronized void clear() {
        if (mUserDataMap != null) {
            mUserDataMap.clear();
        }
    }
    /**
     * Example: "&amp;lt;" becomes "&lt;", not "<", because &lt; is replaced first. Every backslash
     * is removed unless the text contains a backslash followed by n; in that case all of them are
     * kept.
     */
    private String translation(String content) {
        String string = content;
        String escape = string.replace("&lt;",
                "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&")
                .replace("&quot;", "\"")
                .replace("u0026amp;", "&");

        if (!escape.contains("\\n"))
            return escape.replace("\\", "").replace("&copy;", "©");
        return escape.replace("&copy;", "©");

    }



}
