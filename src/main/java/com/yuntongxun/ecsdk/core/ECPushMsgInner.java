/*
 * Turns one server push, given as a JSON string, into an ECMessage for the SDK. setPushMessage
 * must run first: it parses the JSON into the public fields, Base64-decodes msgContent, msgDomain
 * and extOpts, and derives msgId, the file name and the creation time. getMessage then reads those
 * fields and picks a body class by msgType. Private helpers copy flags from the decoded extOpts
 * JSON onto that body, and getMessage fills in sender, receiver, direction, session and time.
 * getMessageType maps the numeric msgType to an ECMessage.Type, which getMessage uses for the
 * message type and to decide whether its default branch builds a file body.
 */
package com.yuntongxun.ecsdk.core;

import android.util.Base64;
import android.util.Log;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.MD5;
import com.yuntongxun.ecsdk.core.setup.SDKVersion;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.im.ECCallMessageBody;
import com.yuntongxun.ecsdk.im.ECCmdMessageBody;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECLoginStateBody;
import com.yuntongxun.ecsdk.im.ECPreviewMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECUserStateMessageBody;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.yuntongxun.ecsdk.im.friend.ECFriendMessageBody;
import com.yuntongxun.ecsdk.im.friend.FriendInner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder for one parsed push; fields stay at their Java defaults (0, false, null) for keys
 * the push JSON lacks.
 */
public class ECPushMsgInner {

    private static final String TAG = "ECPushMsgInner";

    public int version;//消息版本号

    public int msgType;//消息类型

    public boolean isOfflineMsg;//是否为离线消息

    public String msgCrc;// 消息体的CRC校验值

    public String msgId;// 消息ID

    public String serviceMsgId; //IM服务器生成的id

    /**
     * Message text after Base64 decoding in setPushMessage; null if the key is missing or decoding
     * throws. For robot senders it holds JSON with "answer" and "relate".
     */
    public String msgContent;

    public String msgSender;//消息的发送方

    public String msgSenderNick; // 发送方昵称

    /**
     * Target of the message; a value starting with "G" or "g" marks a group, which makes the group
     * the session id in buildSession.
     */
    public String msgReceiver;

    public String msgFileName; // 文件名称

    /**
     * Remote file path; getMessage prefixes the LVS server address when it does not start with
     * "http".
     */
    public String msgFileUrl;

    /**
     * Size parsed with a default of 0 when the pushed text is not a number; copied to the file
     * body's length.
     */
    public long msgFileSize;

    public long msgDateCreated; // 消息创建时间

    /**
     * Stored from the push and shown by toString; getMessage does not read it.
     */
    public String msgPicData;

    public String msgDomain; // 消息自定义属性

    public int mcmEvent;

    /**
     * Raw push string exactly as received, kept before any parsing.
     */
    public String srcContent;

    /**
     * Suffix that marks a thumbnail URL; getMessage strips it to get the full-size URL and also
     * removes it from file extensions.
     */
    public static final String THUMB_SKIP = "_thum";

    /**
     * Sender prefix that makes getMessage read msgContent as robot JSON instead of plain text.
     */
    public static final String RO_PREFIX = "~ytxro";

    /**
     * Separator used inside generated message ids.
     */
    public static final String VERSION_REGEX = "|";

    /**
     * Decoded JSON string of extra options; every set* helper below reads it, so it must be filled
     * by setPushMessage before getMessage runs.
     */
    public String  extOpts;

    public ECPushMsgInner() {

    }

    /**
     * Copies the command flags from extOpts onto the body. Only the value 1 turns isSave, isHint
     * or isSyncMsg on, so 0 or 2 both give false. Missing keys leave the body's own defaults. A
     * parse error stops at the failing key, but setters already called stay applied.
     */
    private void setMessageCmd(ECCmdMessageBody body) {
        if (ECSDKUtils.isNullOrNil(extOpts)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(extOpts);

            if (object.has("isSave")) {
                body.setIsSave(object.getInt("isSave") == 1 ? true : false);
            }

            if(object.has("isHint")) {
                body.setIsHint(object.getInt("isHint") == 1);
            }

            if(object.has("isSyncMsg")) {
                body.setIsSyncMsg(object.getInt("isSyncMsg") == 1);
            }

            if(object.has("isOfflinePush")) {
                // The integer is handed to ECCmdMessageBody.parserRule, and its result becomes the
                // body's offline push rule.
                body.setOffLineRule(ECCmdMessageBody.parserRule(object.getInt("isOfflinePush")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flag handling as setMessageCmd for text bodies, plus "isat", which marks the text as an
     * @-mention only when it equals 1.
     */
    private void setMessageAt(ECTextMessageBody body) {
        if (ECSDKUtils.isNullOrNil(extOpts)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(extOpts);
            if(object.has("isat")) {
                body.setIsAt(object.getInt("isat") == 1);
            }

            if(object.has("isSave")) {
                body.setIsSave(object.getInt("isSave") == 1 ? true : false);
            }

            if(object.has("isHint")) {
                body.setIsHint(object.getInt("isHint") == 1);
            }

            if(object.has("isSyncMsg")) {
                body.setIsSyncMsg(object.getInt("isSyncMsg") == 1);
            }

            if(object.has("isOfflinePush")) {
                body.setOfflineRule(ECCmdMessageBody.parserRule(object.getInt("isOfflinePush")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads image size, HD flag and the common flags from extOpts. Sizes arrive as strings and may
     * carry a decimal part, which is dropped. A value that is not a number throws
     * NumberFormatException; that is not a JSONException, so it leaves this method and is not
     * caught here.
     */
    private void setImgBody(ECImageMessageBody body) {
        if (ECSDKUtils.isNullOrNil(extOpts)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(extOpts);

            if (object.has("sizeH")) {
                String height = object.getString("sizeH");

                // Example: "480.0" splits into "480" and "0", giving height 480. "480" goes to the
                // else branch and also gives 480. "4.8.0" splits into three parts, so no height is
                // set.
                if (height != null && height.contains(".")) {
                    String[] size = height.split("\\.");
                    if (size != null && size.length == 2) {
                        body.setHeight( Integer.parseInt(size[0]));
                    }
                } else {
                    body.setHeight( Integer.parseInt(height));
                }
            }

            // Width follows the same rule as height: "640.5" gives 640.
            if (object.has("sizeW")) {
                String width = object.getString("sizeW");

                if (width != null && width.contains(".")) {
                    String[] size = width.split("\\.");
                    if (size != null && size.length == 2) {
                        body.setWidth( Integer.parseInt(size[0]));
                    }
                } else {
                    body.setWidth( Integer.parseInt(width));
                }
            }

            // "isHD" is read as a string and parsed; any value above 0, such as "1", marks a
            // high-definition picture, which getMessage uses to choose the remote URL.
            if (object.has("isHD")) {

                body.setIsHPicture(Integer.parseInt(object.getString("isHD")) > 0);
            }

            if(object.has("isSave")) {
                body.setIsSave(object.getInt("isSave") == 1 ? true : false);
            }

            if(object.has("isHint")) {
                body.setIsHint(object.getInt("isHint") == 1);
            }

            if(object.has("isSyncMsg")) {
                body.setIsSyncMsg(object.getInt("isSyncMsg") == 1);
            }

            if(object.has("isOfflinePush")) {
                body.setOfflineRule(ECCmdMessageBody.parserRule(object.getInt("isOfflinePush")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Video counterpart of setImgBody: reads height and width in the same truncating way, plus the
     * common flags. There is no HD flag for video.
     */
    private void setVideoBody(ECVideoMessageBody body) {
        if (ECSDKUtils.isNullOrNil(extOpts)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(extOpts);

            if (object.has("sizeH")) {
                String height = object.getString("sizeH");

                if (height != null && height.contains(".")) {
                    String[] size = height.split("\\.");
                    if (size != null && size.length == 2) {
                        body.setHeight( Integer.parseInt(size[0]));
                    }
                } else {
                    body.setHeight( Integer.parseInt(height));
                }
            }

            if (object.has("sizeW")) {
                String width = object.getString("sizeW");

                if (width != null && width.contains(".")) {
                    String[] size = width.split("\\.");
                    if (size != null && size.length == 2) {
                        body.setWidth( Integer.parseInt(size[0]));
                    }
                } else {
                    body.setWidth( Integer.parseInt(width));
                }
            }

            if(object.has("isSave")) {
                body.setIsSave(object.getInt("isSave") == 1 ? true : false);
            }

            if(object.has("isHint")) {
                body.setIsHint(object.getInt("isHint") == 1);
            }

            if(object.has("isSyncMsg")) {
                body.setIsSyncMsg(object.getInt("isSyncMsg") == 1);
            }

            if(object.has("isOfflinePush")) {
                body.setOfflineRule(ECCmdMessageBody.parserRule(object.getInt("isOfflinePush")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only the shared flags (save, hint, sync, offline rule) to a voice body; it takes the
     * base file type because getMessage holds the voice body in an ECFileMessageBody variable.
     */
    private void setVoice(ECFileMessageBody body) {
        if (ECSDKUtils.isNullOrNil(extOpts)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(extOpts);

            if(object.has("isSave")) {
                body.setIsSave(object.getInt("isSave") == 1 ? true : false);
            }

            if(object.has("isHint")) {
                body.setIsHint(object.getInt("isHint") == 1);
            }

            if(object.has("isSyncMsg")) {
                body.setIsSyncMsg(object.getInt("isSyncMsg") == 1);
            }

            if(object.has("isOfflinePush")) {
                body.setOfflineRule(ECCmdMessageBody.parserRule(object.getInt("isOfflinePush")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Reads "originFileLen" as a decimal string into the original file length, then the shared
     * flags. A non-numeric length throws NumberFormatException past the JSONException handler.
     */
    private void setFileBody(ECFileMessageBody body) {
        if (ECSDKUtils.isNullOrNil(extOpts)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(extOpts);

            if(object.has("originFileLen")) {
                body.setOriginFileLength(Long.parseLong(object.getString("originFileLen")));
            }

            if(object.has("isSave")) {
                body.setIsSave(object.getInt("isSave") == 1 ? true : false);
            }

            if(object.has("isHint")) {
                body.setIsHint(object.getInt("isHint") == 1);
            }

            if(object.has("isSyncMsg")) {
                body.setIsSyncMsg(object.getInt("isSyncMsg") == 1);
            }

            if(object.has("isOfflinePush")) {
                body.setOfflineRule(ECCmdMessageBody.parserRule(object.getInt("isOfflinePush")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives the call type from msgDomain's JSON: callType 1 gives VIDEO. Every other case gives
     * VOICE: 0, any other number, a missing key, bad JSON, or an empty string.
     */
    private ECCallMessageBody.CallType getCallType(String extInfo) {
        if (!ECSDKUtils.isNullOrNil(extInfo)) {
            try {
                JSONObject ext = new JSONObject(extInfo);
                if (ext.has("callType")) {
                    int type = ext.getInt("callType");
                    if (type == 0) {
                        return ECCallMessageBody.CallType.VOICE;
                    } else if (type == 1) {
                        return ECCallMessageBody.CallType.VIDEO;
                    } else {
                        return ECCallMessageBody.CallType.VOICE;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ECCallMessageBody.CallType.VOICE;
    }

    /**
     * 设置通知消息的扩展参数
     */
    private void setInnerForFriendMsg(ECFriendMessageBody body, String value) {
        // An empty value leaves the body without an inner object. Otherwise an inner object is
        // always set, because of the finally block, even when parsing fails part way; it then
        // holds only the keys read before the error.
        if (ECSDKUtils.isNullOrNil(value)) {
            return;
        }

        FriendInner inner = new FriendInner();
        try {
            JSONObject object = new JSONObject(value);
            if (object.has("avatar")) {
                inner.setAvatar(object.getString("avatar"));
            }
            if (object.has("dealState")) {
                inner.setDealState(object.getString("dealState"));
            }
            if (object.has("friendAcc")) {
                inner.setFriendAcc(object.getString("friendAcc"));
            }
            if (object.has("source")) {
                inner.setSource(object.getString("source"));
            }
            if (object.has("msg")) {
                inner.setMsg(object.getString("msg"));
            }
            if (object.has("subType")) {
                // subType is read as a string and mapped by parseType, so "2" becomes
                // AGREE_ADD_FRIEND.
                inner.setSubType(parseType(object.getString("subType")));
            }
            if (object.has("nickName")) {
                inner.setNickName(object.getString("nickName"));
            }
            if(object.has("remarkName")) {
                inner.setRemarkName(object.getString("remarkName"));
            }
        } catch (JSONException e) {
            ECLogger.e(TAG, "setInnerForFriendMsg found error");
        } finally {
            body.setInner(inner);
        }

    }

    /**
     * Marks a message as SEND only if the sender is the current user and the receiver is someone
     * else. An empty sender means RECEIVE, and so does a message the user sent to themselves.
     */
    private void setDirection(ECMessage message ) {
        if(ECSDKUtils.isNullOrNil(msgSender)) {
            message.setDirection(ECMessage.Direction.RECEIVE);
        }
        else {
            // The sender may be the bare user id or the "appkey#userid" form. For example, with
            // appkey "k" and user "u", a sender of "k#u" also counts as self.
            boolean send = UserAgent.getUserid().equals(msgSender);
            if(!send) {
                send = (UserAgent.getAppkey() + "#" + UserAgent.getUserid()).equals(msgSender);
            }

            if(send && !msgReceiver.equals(msgSender)) {
                message.setDirection(ECMessage.Direction.SEND);
            }
            else {
                message.setDirection(ECMessage.Direction.RECEIVE);
            }
        }
    }

    /**
     * Maps the string codes "0" to "4" to friend notice types; null or any other string gives
     * NONE.
     */
    private ECFriendMessageBody.FriendNoticeType parseType(String value) {

        if ("0".equals(value)) {

            return ECFriendMessageBody.FriendNoticeType.ADD_FRIEND;
        } else if ("1".equals(value)) {

            return ECFriendMessageBody.FriendNoticeType.IS_FRIENDLY;
        } else if ("2".equals(value)) {

            return ECFriendMessageBody.FriendNoticeType.AGREE_ADD_FRIEND;
        } else if ("3".equals(value)) {

            return ECFriendMessageBody.FriendNoticeType.REFUSE_ADD_FRIEND;
        } else if ("4".equals(value)) {

            return ECFriendMessageBody.FriendNoticeType.DELETE_FRIEND;
        }

        return ECFriendMessageBody.FriendNoticeType.NONE;

    }


    /**
     * Uses msgDateCreated and version, so setPushMessage must parse both before calling this. With
     * msgDateCreated 1234 and header msgId "abc", the result is "1234|abc". Without msgId, the id
     * is the MD5 digest of the version's decimal text, then "|" and the version.
     */
    protected String buildMessageId(JSONObject header) throws JSONException {
        String messageId;

        //消息ID规则：发送时间戳|sdk生成ID
        if (containsKey(header, "msgId")) {
            messageId = msgDateCreated + VERSION_REGEX + header.getString("msgId");
        } else {
            //没有msgId字段时由版本号生成
            messageId = MD5.getMessageDigest(String.valueOf(version).getBytes()) + VERSION_REGEX + version;
        }

        return messageId;
    }

    /**
     * Thin wrapper over JSONObject.has, used for every key lookup in parsing.
     */
    private boolean containsKey(JSONObject object, String key) {
	return object.has(key);
    }

    /**
     * Builds a new ECMessage from the parsed fields on each call; it does not change this object's
     * fields. Call setPushMessage first, or every field is still at its default.
     */
    public ECMessage getMessage() {
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        // Logs the freshly created message before its type or body are set.
        ECLogger.e("sendMessage_pushMsgInner_getMessage",message.toString());
	message.setType(getMessageType());

        // A bad extOpts only skips the alert text; the switch below still parses extOpts again on
        // its own for each body type.
        if (!ECSDKUtils.isNullOrNil(extOpts)) {
            try {
                JSONObject object = new JSONObject(extOpts);
                if (object.has("apsalert")) {
                    message.setApsAlert(object.getString("apsalert"));
                }

            } catch (JSONException e) {
                ECLogger.d(TAG, "can not found apsalert key");
            }
        }

        switch (msgType) {
            case 1:
            case 11:
                String text = msgContent;
                String[] relate = null;
                // Robot replies carry JSON in msgContent. The text becomes "answer", or null when
                // that key is absent. "relate" becomes a string array only when it is present and
                // not empty. If the JSON fails to parse, the raw content is used as the text and
                // relate stays null.
                if (msgSender != null && msgSender.startsWith(RO_PREFIX)) {
                    try {
                        JSONObject object = new JSONObject(msgContent);
                        if (object.has("answer")) {
                            text = object.getString("answer");
                        } else {
                            text = null;
                        }
                        if (object.has("relate")) {
                            JSONArray array = object.getJSONArray("relate");
                            if (array != null && array.length() > 0) {
                                relate = new String[array.length()];
                                for (int index = 0; index < array.length(); index++) {
                                    relate[index] = array.getString(index);
                                }
                            }
                        }
                    } catch (JSONException exception) {
                        ECLogger.printErrStackTrace(TAG, exception, "parse robot Exception:");
                        text = msgContent;
                    }

                }
                ECTextMessageBody body = new ECTextMessageBody(text);
                message.setBody(body);
                if(relate != null ) {
                    body.setRelateArray(relate);
                }
                // Flags are applied after the body is attached, so the setters change the same
                // object the message holds.
                setMessageAt(body);
                break;
            case 5:
                ECMessageBody locationBody = ECHandlePushMessageLogic.toLocationMessageBody(msgContent);
                message.setBody(locationBody);
                break;
            case 10:
                ECCallMessageBody callBody = new ECCallMessageBody(msgContent);
                // The call type is only read from msgDomain when the SDK build supports media;
                // otherwise the body keeps whatever type its constructor set.
                if (SDKVersion.isSupportMedia()) {
                    callBody.setCallType(getCallType(msgDomain));
                }

                message.setBody(callBody);
                break;
            case 12:
                ECUserStateMessageBody userStateMessageBody = new ECUserStateMessageBody(msgContent);
                message.setBody(userStateMessageBody);
                break;
            case 26:
                ECCmdMessageBody cmd = new ECCmdMessageBody(msgContent);
                setMessageCmd(cmd);
                message.setBody(cmd);

                break;
            case 100:
                ECFriendMessageBody fb = new ECFriendMessageBody();
                // Friend notices take their details from msgDomain, not msgContent.
                setInnerForFriendMsg(fb, msgDomain);
                message.setBody(fb);
                break;
            case 27:
                ECLoginStateBody stateBody = new ECLoginStateBody();

                // A parse failure is ignored here, so the body may have neither member nor login
                // type, but it is still attached.
                try {
                    JSONObject object = new JSONObject(msgContent);
                    if (object.has("member")) {
                        stateBody.setMember(object.getString("member"));
                    }

                    if (object.has("loginType")) {
                        stateBody.setLoginType(object.getInt("loginType"));
                    }
                } catch (JSONException e) {

                }

                message.setBody(stateBody);

                break;
            default:
                // All remaining types go through ECHandlePushMessageLogic.isMultimediaBody on the
                // type from getMessageType. Image, voice, video, file and preview messages get a
                // file-based body, and the listed no-body types are left alone. Anything else
                // becomes a placeholder text message.
                if (ECHandlePushMessageLogic.isMultimediaBody(message.getType())) {
                    String url = ECSDKUtils.nullAsNil(msgFileUrl);
                    // Relative paths get the LVS server prefix; an empty URL is left empty, and
                    // any URL starting with "http" is used as is.
                    if (!ECSDKUtils.isNullOrNil(url) && !url.startsWith("http")) {
                        String lvs = UserAgent.getLVSServer();
                        url = lvs + url;
                    }

                    // Set only for HD images, whose remote URL is set inside the image branch and
                    // must not be overwritten by the generic setRemoteUrl below.
                    boolean isHPictureNeedJsonMessage = false;
                    ECFileMessageBody fileBody = new ECFileMessageBody();
                    // Only type 7 is marked uncompressed. Type 7 keeps the plain ECFileMessageBody
                    // because none of the branches below replace it.
                    fileBody.setIsCompress(msgType == 7 ? false : true);

                    if (msgType == 4) {
                        ECImageMessageBody imageMessageBody = new ECImageMessageBody();
                        fileBody = imageMessageBody;
                        setImgBody(imageMessageBody);
                        // Example: url "p/1.jpg_thum" is stored as the thumbnail, and the remote
                        // URL becomes "p/1.jpg".
                        if (!ECSDKUtils.isNullOrNil(url) && url.endsWith(THUMB_SKIP)) {
                            imageMessageBody.setThumbnailFileUrl(url);
                            url = url.substring(0, url.length() - THUMB_SKIP.length());
                        }
                        boolean isHPicture = imageMessageBody.isHPicture();
                        // For HD images the stripped URL becomes the HD URL, and the remote URL is
                        // that URL plus "_sd". For "p/1.jpg" the remote URL is "p/1.jpg_sd".
                        if (isHPicture) {
                            imageMessageBody.sethDImageURL(url);
                            imageMessageBody.setRemoteUrl(imageMessageBody.gethDImageURL() + "_sd");
                            isHPictureNeedJsonMessage = true;
                        }
                    } else if (msgType == 6) {
                        setFileBody(fileBody);
                    } else if (msgType == 8) {
                        ECPreviewMessageBody previewMessageBody = new ECPreviewMessageBody();
                        fileBody = previewMessageBody;

                        // Title, description, link and thumbnail for a preview body all come from
                        // extOpts; without extOpts the body carries only the URL and the file
                        // fields set below.
                        if (!ECSDKUtils.isNullOrNil(extOpts)) {
                            try {
                                JSONObject object = new JSONObject(extOpts);
                                if (object.has("title")) {
                                    previewMessageBody.setTitle(object.getString("title"));
                                }

                                if (object.has("desc")) {
                                    previewMessageBody.setDescContent(object.getString("desc"));
                                }

                                if (object.has("url")) {
                                    previewMessageBody.setUrl(object.getString("url"));
                                }

                                if (!ECSDKUtils.isNullOrNil(url)) {
                                    if (url.endsWith(THUMB_SKIP)) {
                                        previewMessageBody.setThumbnailFileUrl(url);
                                        url = url.substring(0, url.length() - THUMB_SKIP.length());
                                    }
                                }

                                // getString throws JSONException when "imgPath" is absent. That
                                // skips the rest of this block, but the thumbnail stripping above
                                // has already run.
                                String imgPath = object.getString("imgPath");
                                // When there is a URL, imgPath replaces it only if imgPath is
                                // itself an http address. When there is no URL, imgPath is used
                                // whatever it holds.
                                if (!ECSDKUtils.isNullOrNil(url)) {


                                    /**
                                     * imgPath的内容如果以http开头表示缩略图为网络地址而且优先使用
                                     */
                                    if (!ECSDKUtils.isNullOrNil(imgPath) && imgPath.startsWith("http")) {
                                        url = imgPath;
                                    }
                                } else {
                                    url = imgPath;
                                }

                            } catch (JSONException e) {
                                ECLogger.printErrStackTrace(TAG, e, "get JSONException on parse ECPreviewMessageBody");
                            }
                        }


                    } else if (msgType == 2) {
                        // The voice body gets the URL in its constructor and again through
                        // setRemoteUrl below.
                        fileBody = new ECVoiceMessageBody(url);
                        setVoice(fileBody);
                    } else if (msgType == 3) {
                        ECVideoMessageBody videoMessageBody = new ECVideoMessageBody();
                        fileBody = videoMessageBody;
                        setVideoBody(videoMessageBody);
                        // A video URL without the suffix gets a derived thumbnail: "v.mp4" has
                        // thumbnail "v.mp4_thum". A URL already ending in "_thum" becomes the
                        // thumbnail, and its stripped form becomes the video URL. An empty URL
                        // also takes the first branch, giving a thumbnail URL that is only the
                        // suffix.
                        if (ECSDKUtils.isNullOrNil(url) || !url.endsWith(THUMB_SKIP)) {
                            videoMessageBody.setThumbnailUrl(url + THUMB_SKIP);
                        } else {
                            videoMessageBody.setThumbnailUrl(url);
                            url = url.substring(0, url.length() - THUMB_SKIP.length());
                        }
                    }

                    if (!isHPictureNeedJsonMessage) {
                        fileBody.setRemoteUrl(url);
                    }

                    fileBody.setLength(msgFileSize);
                    fileBody.setFileName(msgFileName);
                    fileBody.setDownloaded(false);
                    // The extension is taken from the file name. If it ends with "_thum", that
                    // text is removed, so "jpg_thum" becomes "jpg".
                    String fileExt = ECSDKUtils.getExtensionName(msgFileName);
                    if (!ECSDKUtils.isNullOrNil(fileExt) && fileExt.endsWith(THUMB_SKIP)) {
                        fileExt = fileExt.replace(THUMB_SKIP, "");
                    }
                    fileBody.setFileExt(fileExt);
                    message.setBody(fileBody);
                } else if (msgType == 25 || msgType == 24 || msgType == 21 || msgType == 61) {
                    // 这些类型不设置消息体
                } else {
                    // Unknown types are shown as text telling the user to upgrade the SDK. The
                    // type is forced to TXT so the text body matches the message type.
                    message.setType(ECMessage.Type.TXT);
                    body = new ECTextMessageBody("不支持消息类型，请升级版本");
                    message.setBody(body);
                    break;
                }
        }

        message.setFrom(msgSender);
        message.setNickName(msgSenderNick);
        message.setTo(msgReceiver);
        // A creation time of 0 or less falls back to the current time in milliseconds.
        message.setMsgTime(msgDateCreated > 0 ? msgDateCreated : ECSDKUtils.nowMilliSecond());
        message.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
        // Direction uses msgSender and msgReceiver, so it is set after the sender and receiver
        // fields are copied.
        setDirection(message);
	message.setMsgId(msgId);
        // The session id is the group for group messages, the peer for messages the user sent, and
        // the sender for messages the user received.
        message.setSessionId(buildSession());
        message.setVersion(version);
        message.setServiceMsgId(serviceMsgId);
        // User data carries the Base64-decoded msgDomain, the same string used for call type and
        // friend details.
        message.setUserData(msgDomain);

        return message;
    }

    /**
     * Gives the id of the conversation this message belongs to; see getMessage for how it is used.
     */
    private String buildSession() {
        if (isGroupMsg()) {
            return msgReceiver;
        }

        // Both the bare user id and the "appkey#userid" form match here, as in setDirection.
        if (UserAgent.getUserid().equals(msgSender)
                || (UserAgent.getAppkey() + "#" + UserAgent.getUserid()).equals(msgSender)) {
            return msgReceiver;
        }

        return msgSender;
    }

    /**
     * Any receiver whose first letter is "G" in either case counts as a group; a null receiver is
     * never a group.
     */
    private boolean isGroupMsg() {
        return msgReceiver != null && msgReceiver.toUpperCase().startsWith("G");
    }

    /**
     * Numeric push types map to SDK types; both 1 and 11 are text, and both 6 and 7 are files.
     * Unlisted codes, including 21, 24 and 25, give NONE.
     */
    public ECMessage.Type getMessageType() {
        switch (msgType) {
            case 1:
            case 11:
                return ECMessage.Type.TXT;
            case 2:
                return ECMessage.Type.VOICE;
            case 3:
                return ECMessage.Type.VIDEO;
            case 4:
                return ECMessage.Type.IMAGE;
            case 5:
                return ECMessage.Type.LOCATION;
            case 6:
                return ECMessage.Type.FILE;
            case 7:

                return ECMessage.Type.FILE;
            case 8:

                return ECMessage.Type.RICH_TEXT;
            case 10:

                return ECMessage.Type.CALL;
            case 12:

                return ECMessage.Type.STATE;
            case 26:
                return ECMessage.Type.CMD;
            case 27:
                return ECMessage.Type.LOGIN_STATE;
            case 61:
                return ECMessage.Type.REPLY_MESSAGE;
            case 100:
                return ECMessage.Type.FRIEND;
            default:
                return ECMessage.Type.NONE;
        }
    }

    /**
     * 设置离线消息的标识
     */
    public void setOfflineMsg(boolean value) {
        isOfflineMsg = value;
    }

    public boolean isOfflineMsg() {
        return isOfflineMsg;
    }

    /**
     * Parses one raw push into the fields and must run before getMessage. Empty input returns
     * early and changes nothing, not even srcContent. Invalid JSON or a key of the wrong type
     * throws JSONException to the caller, with the fields read so far already set.
     */
    public void setPushMessage(String data) throws JSONException {
        Log.i(TAG, "服务器原始Push的消息内容:" + data);
        if (ECSDKUtils.isNullOrNil(data)) {
            return;
        }

        srcContent = data;
        JSONObject object = new JSONObject(data);

        if (containsKey(object, "msgDateCreated")) {
            // A creation time that is not a number, or that is 0 or less, becomes the current
            // time.
            msgDateCreated = ECSDKUtils.getLong(object.getString("msgDateCreated"), ECSDKUtils.nowMilliSecond());
            if (msgDateCreated <= 0L) {
                msgDateCreated = ECSDKUtils.nowMilliSecond();
            }
        }

        if (containsKey(object, "version")) {
            version = object.getInt("version");
        }

        if (containsKey(object, "msgType")) {
            msgType = object.getInt("msgType");
        }

        // Runs after msgDateCreated and version are read, because buildMessageId builds the id
        // from both.
        msgId = buildMessageId(object);

        if (containsKey(object, "msgContent")) {
            // msgContent, msgDomain and extOpts arrive Base64-encoded and are stored decoded; a
            // failed decode stores null.
            msgContent = toBase64Encode(object.getString("msgContent"));
        }

        if (containsKey(object, "msgSender")) {
            msgSender = object.getString("msgSender");
        }

        if (containsKey(object, "msgSenderNick")) {
            msgSenderNick = object.getString("msgSenderNick");
        }


        /**
         * 兼容 senderNickName 字段
         */
        if (containsKey(object, "senderNickName")) {
            // Checked after msgSenderNick, so when both keys are present senderNickName wins.
            msgSenderNick = object.getString("senderNickName");
        }


        if (containsKey(object, "msgReceiver")) {
            msgReceiver = object.getString("msgReceiver");
            String userId = UserAgent.getUserid();
            // The pushed receiver is passed through ECSDKUtils.nullAs with the current user id as
            // the alternative value.
            msgReceiver = ECSDKUtils.nullAs(msgReceiver, userId);
        }

        if (containsKey(object, "msgFileName")) {
            msgFileName = object.getString("msgFileName");
        }

        if (containsKey(object, "msgFileUrl")) {
            msgFileUrl = object.getString("msgFileUrl");
        }

        if (containsKey(object, "msgFileSize")) {
            msgFileSize = ECSDKUtils.getLong(object.getString("msgFileSize"), 0L);
        }

        if (containsKey(object, "msgPicData")) {
            msgPicData = object.getString("msgPicData");
        }

        if (containsKey(object, "msgDomain")) {
            msgDomain = toBase64Encode(object.getString("msgDomain"));
        }

        // When no file name is pushed, one is taken from the file URL; this runs after both keys
        // are read so either order in the JSON works.
        if (ECSDKUtils.isNullOrNil(msgFileName) && !ECSDKUtils.isNullOrNil(msgFileUrl)) {
            msgFileName = ECSDKUtils.getFileName(msgFileUrl);
        }

        if (containsKey(object, "msgCrc")) {
            msgCrc = object.getString("msgCrc");
        }

        if (containsKey(object, "mcmEvent")) {
            mcmEvent = object.getInt("mcmEvent");
        }

        if (containsKey(object, "extOpts")) {
            extOpts = toBase64Encode(object.getString("extOpts"));
        }

        if (containsKey(object, "serviceMsgId")) {
            serviceMsgId = object.getString("serviceMsgId");
        }

    }

    /**
     * Base64-decodes the string with the DEFAULT flags and builds the text with the platform's
     * default charset. Empty input or a decode error returns null, and an error is logged.
     */
    private String toBase64Encode(String baseStr) {
        try {
            if(!ECSDKUtils.isNullOrNil(baseStr)) {
                byte[] result =  Base64.decode(baseStr.getBytes(), Base64.DEFAULT);
                return new String(result);
            }
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "toBase64Encode Exception:");
        }
        return null;
    }

    /**
     * Lists all parsed fields, including the raw push and the decoded content and options.
     */
    @Override
    public String toString() {
        return "ECPushMsgInner{"
                + "version=" + version
                + ", msgType=" + msgType
                + ", msgCrc='" + msgCrc + '\''
                + ", msgId='" + msgId + '\''
                + ", msgContent='" + msgContent + '\''
                + ", msgSender='" + msgSender + '\''
                + ", msgSenderNick='" + msgSenderNick + '\''
                + ", msgReceiver='" + msgReceiver + '\''
                + ", msgFileName='" + msgFileName + '\''
                + ", msgFileUrl='" + msgFileUrl + '\''
                + ", msgFileSize=" + msgFileSize
                + ", msgDateCreated=" + msgDateCreated
                + ", msgPicData='" + msgPicData + '\''
                + ", msgDomain='" + msgDomain + '\''
                + ", mcmEvent=" + mcmEvent
                + ", srcContent='" + srcContent + '\''
                + ", extOpts='" + extOpts + '\''
                + '}';
    }
}
