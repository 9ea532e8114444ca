/*
 * Parses one live-chat JSON message into public fields and turns it into a text ECMessage.
 * parseMessage must run first, because getMessage and isNoticeMsg only read what it stored. Each
 * JSON key is optional, so an absent key leaves its field at its previous value. The content,
 * domain and extOpts values are Base64-decoded while parsing.
 */
package com.yuntongxun.ecsdk.parser;

import android.util.Base64;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ECLiveMsg {

    private static final String TAG = "ECLiveMsg";
    /**
     * The raw JSON text passed to parseMessage, kept as received.
     */
    public String srcContent;
    // 平台时间
    public long msgDateCreated;
    public String msgReceiver;
    public String msgSenderNick;
    public String msgDomain;
    public String extOpts;
    public String msgContent;
    public String msgSender;
    public int msgType;

    /**
     * Treats a null object as having no keys, so callers need no separate null check.
     */
    private boolean containsKey(JSONObject newValue, String key) {
        if (newValue == null) {
            return false;
        }
        return newValue.has(key);
    }

    /**
     * Marks a message as SEND only when the sender is non-empty, equals the current user id and
     * differs from the receiver. For example, if the current user sends a message to themselves,
     * it is marked RECEIVE.
     */
    private void setDirection(ECMessage msg) {
        ECMessage.Direction diretion = ECMessage.Direction.RECEIVE;
        if (!ECSDKUtils.isNullOrNil(this.msgSender)
                && this.msgSender.equals(UserAgent.getUserid())
                && !this.msgSender.equals(this.msgReceiver)
                ) {
            diretion = ECMessage.Direction.SEND;
        }
        msg.setDirection(diretion);

    }


    /**
     * Base64-decodes the given text and builds a String from the bytes with the platform default
     * charset; it returns null for null or empty input.
     */
    private String toBase64Encode(String str) {
        if (ECSDKUtils.isNullOrNil(str)) {
            return null;
        }
        byte[] decode = Base64.decode(str.getBytes(), Base64.DEFAULT);
        return new String(decode);
    }

    /**
     * The result is always of type TXT, but a text body is attached only when msgType is 1; for
     * any other type the message has no body set here.
     */
    public ECMessage getMessage() {
        ECMessage iMessage = null;
        iMessage = ECMessage.createECMessage(ECMessage.Type.TXT);
        iMessage.setType(ECMessage.Type.TXT);
        if (msgType == 1) {
            ECTextMessageBody body = new ECTextMessageBody(msgContent);
            iMessage.setBody(body);
        }
        iMessage.setFrom(msgSender);
        iMessage.setNickName(msgSenderNick);
        iMessage.setTo(this.msgReceiver);
        // Uses the parsed time when it is positive, otherwise the current time in milliseconds.
        long createTime = this.msgDateCreated > 0 ? this.msgDateCreated : ECSDKUtils.nowMilliSecond();
        iMessage.setMsgTime(createTime);
        iMessage.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
        setDirection(iMessage);
        // Puts the decoded msgDomain into the message's user data.
        iMessage.setUserData(this.msgDomain);
        return iMessage;
    }


    /**
     * Returns true only when msgType is 14.
     */
    public boolean isNoticeMsg() {
        if (msgType == 14) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty content returns at once and leaves every field unchanged. Invalid JSON or a
     * wrong value type throws JSONException; fields assigned before the failure keep their new
     * values.
     */
    public void parseMessage(String content) throws JSONException {
        JSONObject jsonValue = null;
        if (ECSDKUtils.isNullOrNil(content)) {
            return;
        }
        this.srcContent = content;
        jsonValue = new JSONObject(content);
        if (containsKey(jsonValue, "msgDateCreated")) {

            // The value is read as a string and converted, with the current time as the fallback
            // when conversion fails.
            this.msgDateCreated = ECSDKUtils.getLong(jsonValue.getString("msgDateCreated"), ECSDKUtils.nowMilliSecond());

            // Zero or negative timestamps are also replaced with the current time.
            if (this.msgDateCreated <= 0) {
                this.msgDateCreated = ECSDKUtils.nowMilliSecond();
            }

        }
        if (containsKey(jsonValue, "msgType")) {
            // getInt throws JSONException when the value cannot be read as an int.
            this.msgType = jsonValue.getInt("msgType");
        }
        if (containsKey(jsonValue, "msgContent")) {
            this.msgContent = jsonValue.getString("msgContent");
            this.msgContent = toBase64Encode(this.msgContent);
        }
        if (containsKey(jsonValue, "msgSender")) {
            this.msgSender = jsonValue.getString("msgSender");
        }
        if (containsKey(jsonValue, "msgSenderNick")) {
            this.msgSenderNick = jsonValue.getString("msgSenderNick");
        }
        if (containsKey(jsonValue, "msgReceiver")) {
            this.msgReceiver = jsonValue.getString("msgReceiver");
        }
        if (containsKey(jsonValue, "msgDomain")) {
            this.msgDomain = jsonValue.getString("msgDomain");
            this.msgDomain = toBase64Encode(this.msgDomain);
        }
        if (containsKey(jsonValue, "extOpts")) {
            this.extOpts = jsonValue.getString("extOpts");
            this.extOpts = toBase64Encode(this.extOpts);
        }
    }


}
