/*
 * Static helpers that turn IM send, upload, download and voice-encoding requests into calls on
 * IMNativeInterface, then wrap the native result string with RetValueSerialNumber.from. Each send
 * path asks isGroupMsg for the message kind. Several paths build a JSON extension string through
 * buildAtParams or a build*Opt method; it carries an optional apsalert and a numeric comId taken
 * from UserAgent. All upload overloads end in one private uploadFile. It adds the company id,
 * password and link id from UserAgent, plus video pixel size and rotation read with
 * MediaMetadataRetriever. The remaining helpers derive session ids, escape text and pack ints into
 * bytes.
 */
package com.yuntongxun.ecsdk.core.base.im;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.base.SDKVersionUtils;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IMNativeInterface;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.MD5;
import com.yuntongxun.ecsdk.core.setup.UserAgent;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECPreviewMessageBody;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM模块本地接口封装：消息发送、文件上传下载及扩展参数构建
 */
public class IMNativeObject {

    /** 日志输出标识 */

    private static final String TAG = ECLogger.getLogger(IMNativeObject.class);

    /**
     * Only the ordinal of this enum reaches native code, through uploadFile, so reordering the
     * constants changes the value sent. The internal upload overloads always pass YTX.
     */
    static public enum MCMType {
        NONE,
        YTX,
        MCUSERSIDE,
        MCCHANNELSIDE
    }

    /** 发送AT消息 */
    public static RetValueSerialNumber sendAtTextMessage(final String sessionId, String textContent, String userData,
                                                         boolean isForcePersonalChat, String[] atUsers, String apsAlert) {
        // Sends with the literal native type 11 rather than TXT's ordinal. The mention list,
        // apsalert and comId go into the extension argument through buildAtParams. The log line
        // still reports TXT.
        final String realSessionId = sessionId;
        final String realTextContent = textContent;
        final String realUserData = userData;
        final boolean realForcePsersonal = isForcePersonalChat;
        String msgExt = buildAtParams(atUsers, apsAlert);
        int isgroup = isGroupMsg(sessionId);
        final String retResult = IMNativeInterface.sendMessage(
                11, realSessionId, realTextContent, realUserData,
                realForcePsersonal, msgExt, isgroup);
        ECLogger.d(TAG, "[sendAtTextMessage] msgType: %s , to: %s ,message: %s ,userdata: %s ", ECMessage.Type.TXT.name(), realSessionId, realTextContent, realUserData);
        return RetValueSerialNumber.from(retResult);
    }

    /**
     * 构建AT参数
     */
    private static String buildAtParams(String[] atUsers, String apsAlert) {
        // Builds JSON such as {"at":["u1","u2"],"apsalert":"hi","comId":7} for atUsers
        // {"u1","u2"}, apsAlert "hi" and comId "7". Empty apsalert or comId values are left out.
        // atUsers must be non-null because the loop iterates it directly.
        JSONArray array = new JSONArray();
        try {
            for (String str : atUsers) {
                array.put(str);
            }
            JSONObject object = new JSONObject();
            object.put("at", array);
            if (FileUtils.isNotEmpty(apsAlert)) {
                object.put("apsalert", apsAlert);
            }

            String comId = UserAgent.getComId();
            if (!TextUtils.isEmpty(comId)) {
                // comId must be all digits. Integer.valueOf throws NumberFormatException
                // otherwise, and the JSONException catch below does not handle that.
                object.put("comId", Integer.valueOf(comId));
            }

            String result = object.toString();
            ECLogger.d(TAG, "buildAtParams result " + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a JSONException occurs, the caller gets an empty extension string.
        return "";
    }

    /** 文本消息 */
    public static RetValueSerialNumber sendTextMessage(final String sessionId, String textContent, String userData) {
        // Defaults to not forcing a private chat.
        return sendTextMessage(sessionId, textContent, userData, false);
    }

    /**
     * @param sessionId
     * @param textContent
     * @param userData
     * @param isForcePersonalChat 是否指定发送为私聊
     *
     * @hide
     */
    public static RetValueSerialNumber sendTextMessage(final String sessionId,
                                                       String textContent, String userData, boolean isForcePersonalChat) {
        // Uses TXT's ordinal as the native type and an empty extension string.
        return sendMessage(sessionId, textContent, ECMessage.Type.TXT, userData, isForcePersonalChat, "");
    }

    /** 文本消息携带带透传APS */
    public static RetValueSerialNumber sendTextMessageApss(final String sessionId, String textContent, String userData, boolean isForcePersonalChat, String apsAlert) {
        // The extension becomes the apsalert/comId JSON that sendMessageAps builds.
        return sendMessageAps(sessionId, textContent, ECMessage.Type.TXT, userData, isForcePersonalChat, apsAlert);
    }

    /**
     * 命令类型消息
     */
    public static RetValueSerialNumber sendCmdMessage(
            final String sessionId, String textContent,
            String userData, boolean isForcePersonalChat, String apsAlert) {
        // The literal native type 26 is passed. apsAlert goes in raw as the extension argument,
        // not wrapped in JSON as sendTextMessageApss does.
        int msgKind = isGroupMsg(sessionId);
        String retResult = IMNativeInterface.sendMessage(26, sessionId, textContent, userData, isForcePersonalChat, apsAlert, msgKind);
        ECLogger.d(TAG, "[sendCmdMessage] msgType: %s , to: %s ,message: %s ,userdata: %s ", ECMessage.Type.CMD.name(), sessionId, textContent, userData);
        return RetValueSerialNumber.from(retResult);
    }

    /** 用户状态消息 */
    public static RetValueSerialNumber sendUserStateMessage(
            final String sessionId, String textContent,
            String userData, boolean isForcePersonalChat, String exOpts) {
        int msgKind = isGroupMsg(sessionId);
        // The literal native type 12 is passed, and exOpts goes through unchanged as the
        // extension.
        String retResult = IMNativeInterface.sendMessage(12, sessionId, textContent, userData, isForcePersonalChat, exOpts, msgKind);
        ECLogger.d(TAG, "[sendUserStateMessage] msgType: %s , to: %s ,message: %s ,userdata: %s ", ECMessage.Type.STATE.name(), sessionId, textContent, userData);
        return RetValueSerialNumber.from(retResult);
    }

    /**
     * 大群模式下以g开头的会话ID视为群组消息
     */
    private static int isGroupMsg(final String sessionId) {
        // Returns 1 only in big-group mode when the id starts with g or G. For example, "G123"
        // gives 1 and "u123" gives 0. Outside that mode the result is always 0. sessionId must be
        // non-null when big-group mode is on.
        int isgroup = 0;
        if (YuntxPushCore.isBigGroupMode()) {
            String lowerCaseId = sessionId.toLowerCase();
            isgroup = lowerCaseId.startsWith("g") ? 1 : 0;
        }
        return isgroup;
    }

    /**
     * 根据消息类型发送
     *
     * @param msgType          消息类型
     * @param to               当前消息对应的接受者 这里可以是好友用户Id 可以为群组ID
     * @param payload          负载数据
     * @param forcePersonalmsg 是否是私聊
     * @param userData         用户数据
     * @param bizType          扩展参数
     */
    public static RetValueSerialNumber sendMessage(final String to, String payload, ECMessage.Type msgType, String userData, final boolean forcePersonalmsg, final String bizType) {
        int msgKind = isGroupMsg(to);
        // The enum ordinal of msgType is the native type code, so reordering ECMessage.Type
        // changes the code sent.
        String retResult = IMNativeInterface.sendMessage(msgType.ordinal(), to, payload, userData, forcePersonalmsg, bizType, msgKind);
        ECLogger.d(TAG, "[sendTextMessage] msgType: %s , to: %s ,message: %s ,userdata: %s", msgType.name(), to, payload, userData);
        return RetValueSerialNumber.from(retResult);
    }

    /** 大文件上传 指定MCM类型 */
    public static RetValueSerialNumber upLoadMsgFile(final String pathname, final String fileName, final String relativePath, final int fileType, final MCMType mcmType, String userData) {
        // Goes straight to the full uploadFile with file size 0, no thumbnail, and empty extension
        // and callback. Unlike the other overloads, pathname, fileName and relativePath are not
        // passed through nullAsNil here.
        final String retResult = uploadFile("", pathname, fileName, relativePath, fileType, 0, mcmType, false, "", "", userData);
        ECLogger.d(TAG, "[upLoadMsgFile] " + retResult + " , pathName:" + pathname);
        return RetValueSerialNumber.from(retResult);
    }

    /** 大文件上传 */
    public static RetValueSerialNumber upLoadMsgFile(final String pathname, final String fileName, final String relativePath, final int fileType, final boolean thumbnail, String userData) {
        // Size 0 and MCM type YTX, through the eight-argument uploadFile.
        final String retResult = uploadFile("", pathname, fileName, relativePath, fileType, 0, thumbnail, userData);
        ECLogger.d(TAG, "[upLoadMsgFile] " + retResult + " , pathName:" + pathname);
        return RetValueSerialNumber.from(retResult);
    }

    /**
     * 大文件上传，带扩展参数
     *
     * @param fileType     文件类型
     * @param thumbnail    是否缩略图模式
     * @param bizType      扩展参数
     * @param userData     用户数据，为空时生成随机标识
     */
    public static RetValueSerialNumber upLoadMsgFile(final String pathname,
                                                     final String fileName, final String relativePath,
                                                     final int fileType, final boolean thumbnail,
                                                     final String bizType,
                                                     final String bizCallback, final int filesize, String userData) {

        ECLogger.e("sendMessage_type_richTextMsg", "extopts" + bizType);
        // Forwards filesize, bizType as exOpts, and bizCallback. An empty or null userData becomes
        // a random UUID inside the final uploadFile.
        final String retResult = uploadFile("", pathname, fileName,
                relativePath, fileType, filesize, thumbnail,
                bizType, bizCallback, userData);
        ECLogger.d(TAG, "[upLoadMsgFile] " + retResult + " , pathName:" + pathname);
        return RetValueSerialNumber.from(retResult);
    }

    private static String uploadFile(String url, String pathname, String fileName, String relativePath, int fileType, int filesize, boolean thumbnail, String userData) {
        // Maps null strings to empty ones with nullAsNil. Fixes the MCM type to YTX with no
        // extension or callback.
        return uploadFile(ECSDKUtils.nullAsNil(url), ECSDKUtils.nullAsNil(pathname), ECSDKUtils.nullAsNil(fileName), ECSDKUtils.nullAsNil(relativePath), fileType, filesize, MCMType.YTX, thumbnail, "", "", userData);
    }

    private static String uploadFile(String url, String pathname, String fileName, String relativePath, int fileType, int filesize, boolean thumbnail, String exOpts, String bizCallback, String userData) {
        // Same null-to-empty mapping, but keeps exOpts and bizCallback as given.
        return uploadFile(ECSDKUtils.nullAsNil(url), ECSDKUtils.nullAsNil(pathname), ECSDKUtils.nullAsNil(fileName), ECSDKUtils.nullAsNil(relativePath), fileType, filesize, MCMType.YTX, thumbnail, exOpts, bizCallback, userData);
    }

    /** 计算素材的像素 */
    private static String getPixels(int msgtype, String filePath) {
        // Returns "width*height", for example "1280*720". This happens only for VIDEO on SDK level
        // 14 or higher when both metadata values are present. Otherwise, or if reading fails, it
        // returns an empty string.
        String pixels = "";
        if (SDKVersionUtils.isGreaterorEqual(14)) {
            if (msgtype == ECMessage.Type.VIDEO.ordinal()) {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(filePath);
                    String width = retr
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = retr
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    ECLogger.d(TAG, "getPixels[ width : %s ,height : %s]", width, height);
                    if (!ECSDKUtils.isNullOrNil(width)
                            && !ECSDKUtils.isNullOrNil(height)) {
                        pixels = width + "*" + height;
                    }
                } catch (Exception e) {
                    ECLogger.printErrStackTrace(TAG, e, " getPixels");
                } finally {
                    // Release runs in finally, so the retriever is freed even when setDataSource
                    // throws.
                    releaseRetriever(retr);
                }
            }
        }
        return pixels;
    }

    /** 计算素材的旋转角度 */
    private static int getRotate(int fileType, String pathname) {
        // Only VIDEO files on SDK level 10 or higher are probed. Otherwise, or if anything fails,
        // the result stays 0.
        int rotate = 0;
        if (SDKVersionUtils.isGreaterorEqual(10)) {
            if (fileType == ECMessage.Type.VIDEO.ordinal()) {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(pathname);
                    String rotation = retr
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    ECLogger.d(TAG, "[getRotate] rotation :" + rotation);
                    // Passes 0 as the fallback value to getInt for missing or unusable rotation
                    // metadata.
                    rotate = ECSDKUtils.getInt(rotation, 0);
                } catch (Exception e) {
                    ECLogger.printErrStackTrace(TAG, e, " getRotate");
                } finally {
                    releaseRetriever(retr);
                }
            }
        }
        return rotate;
    }

    /**
     * Logs and swallows release failures, so cleanup inside a finally block cannot throw.
     */
    private static void releaseRetriever(MediaMetadataRetriever retr) {
        try {
            retr.release();
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, " releaseRetriever");
        }
    }

    /** 构建文件上传的扩展参数 */
    public static String buildFileOpt() {

        // Produces {"comId":N}, or "{}" when no comId is set.
        JSONObject object = new JSONObject();
        try {

            String comId = UserAgent.getComId();
            if (!TextUtils.isEmpty(comId)) {
                object.put("comId", Integer.valueOf(comId));
            }

            return object.toString();
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException on build buildFileOpt for ECFileMessageBody");
        }
        return "";
    }

    public static String buildFileOpt(ECFileMessageBody mbody, String apsAlert) {
        // Returns "" when there is no body or no local path, since no file length can be read.
        if (mbody == null || mbody.getLocalUrl() == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            // originFileLen is the length of the local file as reported by FileUtils.
            object.put("originFileLen", FileUtils.getFileLength(mbody.getLocalUrl()));
            if (FileUtils.isNotEmpty(apsAlert)) {
                object.put("apsalert", apsAlert);
            }

            String comId = UserAgent.getComId();
            if (!TextUtils.isEmpty(comId)) {
                object.put("comId", Integer.valueOf(comId));
            }

            return object.toString();
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException on build buildFileOpt for ECFileMessageBody");
        }
        return "";
    }

    /**
     * 构建更新图片的扩展参数
     *
     * @param body
     * @return sizeW 图片的宽 sizeH 图片的高 isHD 是否高清
     */
    public static String buildImgOpt(ECImageMessageBody body, String apsAlert) {
        // A null body or an unreadable image still produces JSON, with empty sizeH/sizeW and isHD
        // "0".
        JSONObject object = new JSONObject();
        String sizeH = "";
        String sizeW = "";
        boolean isHd = false;
        if (body != null) {
            isHd = body.isHPicture();
            // Dimensions come from the decoded bitmap options. For example, a 1920x1080 image
            // gives sizeW "1920" and sizeH "1080", stored as strings, not numbers.
            BitmapFactory.Options opts = ECSDKUtils.getImageOptions(body.getLocalUrl());
            if (opts != null) {
                sizeH = "" + opts.outHeight;
                sizeW = "" + opts.outWidth;
            }
        }
        try {
            object.put("sizeH", sizeH);
            object.put("sizeW", sizeW);
            // isHD is encoded as the string "1" or "0".
            object.put("isHD", isHd ? "1" : "0");

            String comId = UserAgent.getComId();
            if (!TextUtils.isEmpty(comId)) {
                object.put("comId", Integer.valueOf(comId));
            }

            if (FileUtils.isNotEmpty(apsAlert)) {
                object.put("apsalert", apsAlert);
            }

            return object.toString();
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException on build exopts for ECImageMessageBody");
        }
        return "";
    }

    /** 构建视频的扩展参数 */
    public static String buildVideoOpt(ECVideoMessageBody body, String apsAlert) {
        JSONObject object = new JSONObject();
        String sizeW = "";
        String sizeH = "";
        if (body != null) {
            // Unlike getPixels, this reads width and height for any non-null body with no
            // SDK-level or type check. If extractMetadata returns null, that key is dropped,
            // because JSONObject.put with a null value removes the key.
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(body.getLocalUrl());
                sizeW = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                sizeH = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } catch (Exception e) {
                ECLogger.printErrStackTrace(TAG, e, " buildVideoOpt");
            } finally {
                releaseRetriever(retr);
            }

        }
        try {
            object.put("sizeH", sizeH);
            object.put("sizeW", sizeW);

            if (FileUtils.isNotEmpty(apsAlert)) {
                object.put("apsalert", apsAlert);
            }

            String comId = UserAgent.getComId();
            if (!TextUtils.isEmpty(comId)) {
                object.put("comId", Integer.valueOf(comId));
            }

            return object.toString();
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException on build exopts for ECVideoMessageBody");
        }
        return "";


    }

    public static String buildShareOpt(ECPreviewMessageBody mIMessageBody, String apsAlert) {
        JSONObject object = new JSONObject();
        try {
            // mIMessageBody must be non-null. Each field goes through nullAsNil, so an absent
            // value becomes an empty string instead of a missing key.
            object.put("title", ECSDKUtils.nullAsNil(mIMessageBody.getTitle()));
            object.put("desc", ECSDKUtils.nullAsNil(mIMessageBody.getDescContent()));
            object.put("url", ECSDKUtils.nullAsNil(mIMessageBody.getUrl()));
            object.put("imgPath", ECSDKUtils.nullAsNil(mIMessageBody.getRemoteUrl()));
            String comId = UserAgent.getComId();
            if (!TextUtils.isEmpty(comId)) {
                object.put("comId", Integer.valueOf(comId));
            }
            if (FileUtils.isNotEmpty(apsAlert)) {
                object.put("apsalert", apsAlert);
            }
            return object.toString();
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException on send ECPreviewMessageBody");
        }
        return "";
    }

    public static String buildVoiceOpt(ECVoiceMessageBody body, String apsAlert) {
        // The body argument is not read. Only apsalert and comId are added.
        JSONObject object = new JSONObject();
        try {

            if (!TextUtils.isEmpty(apsAlert)) {
                object.put("apsalert", apsAlert);
            }

            String comId = UserAgent.getComId();
            if (!TextUtils.isEmpty(comId)) {
                object.put("comId", Integer.valueOf(comId));
            }

            return object.toString();
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException on build exopts for buildVoiceOpt");
        }
        return "";
    }

    /**
     * Parameter names are offset from the callers' names. filename receives the local pathname, to
     * receives the file name, and reserved receives the relative path.
     */
    private static String uploadFile(final String url, final String filename, final String to, final String reserved, final int fileType, final int filesize, final MCMType mcmType, boolean needThumb, String exOpts, String bizCallback, String userData) {
        String co_uuid1 = userData;
        // A null or empty userData is replaced by a random UUID, which is sent as the upload's
        // uuid.
        if (ECSDKUtils.isNullOrNil(userData)) {
            co_uuid1 = UUID.randomUUID().toString();
        }
        final String co_uuid = co_uuid1;
        final String companyId = UserAgent.getCompanyId();
        final String companyPwd = UserAgent.getCompanyPwd();
        final String fileName = filename;
        final String relative = to;
        final String linkId = UserAgent.getLinkId();
        // Pixels and rotation are probed from the local path. They stay "" and 0 for non-video
        // types.
        final String pixels = ECSDKUtils.nullAsNil(getPixels(fileType, fileName));
        int rotate = getRotate(fileType, fileName);

        // 日志中不输出密码明文
        ECLogger.d("sendMessage_uploadFile", "url %s , uuid %s ,companyId %s ,companyPwd %s ,fileName %s ,to %s , reserved %s , type %d linkId %s ,displayName %s", url, co_uuid, companyId, "***", fileName, relative, reserved, fileType, linkId, ECSDKUtils.nullAsNil(bizCallback));
        // mcmType is sent as its ordinal, and the real password goes to native while the log above
        // masks it.
        return IMNativeInterface.uploadFile(url, co_uuid, companyId, companyPwd, fileName, relative, reserved, fileType, filesize, mcmType.ordinal(), linkId, pixels, rotate, needThumb, exOpts, bizCallback);
    }

    /**
     * 大文件下载
     *
     * @param url           远程服务器地址
     * @param savedFileName 存储文件名
     * @param start         下载文件开始位置
     * @param end           下载文件结束位置
     */
    public static RetValueSerialNumber downFileRequest(String url, String md5code, String savedFileName, int start, int end) {

        // Forwards the byte range and md5code unchanged, then wraps the result as the send methods
        // do.
        String retStr = IMNativeInterface.downloadFile(url, md5code, savedFileName, start, end);
        ECLogger.d(TAG, "[downFileRequest] " + retStr + " , pathName:" + savedFileName);
        return RetValueSerialNumber.from(retStr);
    }

    /** 初始化AMR-NB编码器 */
    public static void initIMNative() {
        // The encoder is created before it is initialised. Both return codes are only logged, not
        // returned.
        int retCreate = IMNativeInterface.AmrNBCreateEnc();
        int retTmp = IMNativeInterface.AmrNBEncoderInit(0);
        ECLogger.i(TAG, "[initIMNative] retCreate: " + retCreate + " , retInit:" + retTmp);
    }

    public static String getUniqueIdForLongKey(final long uuid) {
        String sessionId = null;
        // When UserAgent is ready and has a link id, the result is "<linkId>|<uuid>", for example
        // "L1|42". Otherwise it falls back to getUniqueID(String), whose result changes with the
        // current time.
        if (UserAgent.isReady()) {
            String s = UserAgent.getLinkId();
            if (!ECSDKUtils.isNullOrNil(s)) {
                sessionId = s + "|" + uuid;
            }
        }
        if ((UserAgent.isReady()) && !ECSDKUtils.isNullOrNil(sessionId)) {
            return sessionId;
        }
        String account = String.valueOf(uuid);
        sessionId = getUniqueID(account);
        return sessionId;
    }

    public static String getUniqueID(int uuid) {
        String sessionId = null;
        // Builds the same linkId-prefixed form but skips the readiness check. With no link id, it
        // falls back to the time-salted digest.
        String s = UserAgent.getLinkId();
        if (!ECSDKUtils.isNullOrNil(s)) {
            sessionId = s + "|" + uuid;
        }
        if (ECSDKUtils.isNullOrNil(sessionId)) {
            String account = String.valueOf(uuid);
            sessionId = getUniqueID(account);
        }

        return sessionId;
    }

    public static String getUniqueID(String uuid) {
        String sessionid = null;
        // sessionid = Md5(Time.Curr + UUID)
        String retstr = System.currentTimeMillis() + uuid;
        // getBytes uses the platform default charset.
        byte[] digest = retstr.getBytes();
        sessionid = MD5.getMessageDigest(digest);
        return sessionid;
    }

    /** 多媒体消息统一接口 携带透传APS */
    public static RetValueSerialNumber sendMessageAps(final String to, String payload, ECMessage.Type msgType, String userData, final boolean forcePersonalmsg, String apsAlert) {
        // Builds the apsalert/comId JSON here. A JSONException is ignored, and whatever was added
        // so far is sent, at least "{}".
        JSONObject object = new JSONObject();
        try {
            if (FileUtils.isNotEmpty(apsAlert)) {
                object.put("apsalert", apsAlert);
            }

            String comId = UserAgent.getComId();
            if (!TextUtils.isEmpty(comId)) {
                object.put("comId", Integer.valueOf(comId));
            }
        } catch (JSONException e) {
        }
        int msgKind = isGroupMsg(to);
        String retResult = IMNativeInterface.sendMessage(msgType.ordinal(), to, payload, userData, forcePersonalmsg, object.toString(), msgKind);
        ECLogger.d(TAG, "[sendTextMessage] msgType: %s , to: %s ,message: %s ,userdata: %s", msgType.name(), to, payload, userData);
        return RetValueSerialNumber.from(retResult);
    }

    /**
     * 设置全局控制命令
     *
     */

    public static RetValueSerialNumber setControllerCommand(int type, final String to, String payload) {
        // The message content is the fixed string "Com", and the caller's payload goes into the
        // userData slot. The command is sent without forcing private chat and with an empty
        // extension.
        int msgKind = isGroupMsg(to);
        String retResult = IMNativeInterface.sendMessage(type, to, "Com", payload, false, "", msgKind);
        ECLogger.d(TAG, "[setControllerCommand] msgType: 22 ,message: %s", payload);
        return RetValueSerialNumber.from(retResult);
    }

    /**
     * 设置全局控制命令 消息类型22
     *
     */
    public static RetValueSerialNumber setControllerCommand(final String to, String payload) {
        // Uses native type 22.
        return setControllerCommand(22, to, payload);
    }

    /**
     * 请求是否允许匿名 0-不允许 1-允许
     *
     * @param groupId
     * @param isAnonymity
     */
    public static RetValueSerialNumber setIsAnonymity(String groupId, boolean isAnonymity) {
        // Sends {"groupid":groupId,"anonymity":1 or 0} as a type-22 control command addressed to
        // the group id.
        JSONObject object = new JSONObject();
        try {
            object.put("groupid", groupId);
            object.put("anonymity", isAnonymity ? 1 : 0);
        } catch (JSONException e) {
            ECLogger.printErrStackTrace(TAG, e, "get JSONException on setIsAnonymity");
        }
        return setControllerCommand(groupId, object.toString());
    }

    /** 将非ASCII字符转为unicode转义，全角字符转为半角 */
    public static String utf8ToUnicode(String inStr) {
        char[] myBuffer = inStr.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < inStr.length(); i++) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(myBuffer[i]);
            if (ub == Character.UnicodeBlock.BASIC_LATIN) {
                sb.append(myBuffer[i]);
            } else if (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                int j = myBuffer[i] - 65248;
                sb.append((char) j);
            } else {
                // Masking with 0xffff cancels the sign of the short cast, so chars above 0x7FFF
                // still print as four hex digits.
                short s = (short) myBuffer[i];
                String hexS = String.format("%04x", s & 0xffff);
                String unicode = "\\u" + hexS;
                sb.append(unicode.toLowerCase());
            }
        }
        return sb.toString();
    }

    /**
     * 将int转为byte数组
     *
     * @param x int数值
     * @return byte数组
     */
    public static byte[] int2byte(int x) {
        // Packs the value little-endian. For example, 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        byte[] b = new byte[4];
        b[0] = (byte) (x & 0xff);
        b[1] = (byte) (x >> 8 & 0xff);
        b[2] = (byte) (x >> 16 & 0xff);
        b[3] = (byte) (x >>> 24);
        return b;
    }

    private static int[] toCodePointArray(String str) {
        // Steps by code point, so a surrogate pair fills one slot. For example, "a😀" yields two
        // entries.
        char[] ach = str.toCharArray();
        int len = ach.length;
        int[] acp = new int[Character.codePointCount(ach, 0, len)];
        int j = 0;
        for (int i = 0, cp; i < len; i += Character.charCount(cp)) {
            cp = Character.codePointAt(ach, i);
            acp[j++] = cp;
        }
        return acp;
    }

    /** AMR-NB编码 */
    public static int AmrNBEncode(byte[] in, int n, byte[] out, int n1) {
        // Returns the native encoder's length. The out.length in the log is the buffer capacity,
        // not the encoded length.
        int retLen = IMNativeInterface.AmrNBEncode(in, n, out, n1);
        ECLogger.i(TAG, "[AmrNBEncode] inputLen: " + n + " , outLen:" + (out != null ? out.length : 0) + " , relLen:" + retLen);
        return retLen;
    }
}
