/*
 * Builds and reads the userData strings attached to file-transfer messages. Online payloads are a
 * JSON object Base64-encoded behind a "customtype=300," prefix. Offline payloads are either bare
 * Base64 JSON or, for formatUserData(boolean, boolean), plain JSON. isWorkOnlineFile and
 * getFileName reverse this by cutting everything up to the first comma and decoding, so they
 * accept the prefixed and unprefixed forms built here. JSON and decoding errors are caught and
 * turned into an empty string or false rather than thrown.
 */
package com.yuntongxun.plugin.common.common.helper;

import android.text.TextUtils;

import com.yuntongxun.plugin.common.common.utils.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTransferHelper {

    private static FileTransferHelper instance;

    public static FileTransferHelper getInstance() {
        if (instance == null) {
            instance = new FileTransferHelper();
        }
        return instance;
    }

    public static final String fileTransferAccount = "~ytxfa";// 文件助手账号

    /**
     * 格式化userData
     */
    public String formatUserData() {
        try {
            JSONObject jsonUserData = new JSONObject();
            jsonUserData.put("syncDeviceName", "Android");
            return "customtype=300,"
                    + Base64.encode(jsonUserData.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化userData
     */
    public String formatUserData(boolean fromFileShare, boolean isOnline) {
        try {
            JSONObject jsonUserData = new JSONObject();
            // isOnline decides both whether syncDeviceName is added and whether the result is
            // prefixed and Base64-encoded. Offline, the call returns raw JSON such as
            // {"fromWorkFileShare":"fromWorkFileShare"}, which isWorkOnlineFile still recognises
            // by substring.
            if (isOnline) {
                jsonUserData.put("syncDeviceName", "Android");
            }
            if (fromFileShare) {
                jsonUserData.put("fromWorkFileShare", "fromWorkFileShare");
            }
            if (isOnline) {
                return "customtype=300,"
                        + Base64.encode(jsonUserData.toString().getBytes());
            }
            return jsonUserData.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化userData,发送普通文件
     */
    public String formatNormalFileMessageUserData(String fileName, long fileSize,boolean isOnline,boolean isWorkFile,String fileUuid) {
        try {
            JSONObject jsonUserData = new JSONObject();
            jsonUserData.put("fileName", fileName);
            jsonUserData.put("length", fileSize);
            jsonUserData.put("HX_fileUuid",fileUuid);
             if (isOnline) {
                // isWorkFile only changes the recorded device name, to PC instead of Android. It
                // has no effect on offline payloads.
                jsonUserData.put("syncDeviceName", isWorkFile ? "PC" : "Android");

                return "customtype=300,"
                        + Base64.encode(jsonUserData.toString().getBytes());
            }

            return Base64.encode(jsonUserData.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化userData 发送普通文件
     */
    public String formatNormalFileMessageUserData(String fileName,boolean isOnline,boolean isWorkFile) {
        try {
            JSONObject jsonUserData = new JSONObject();
            jsonUserData.put("fileName", fileName);
            if (isOnline) {
                jsonUserData.put("syncDeviceName", isWorkFile ? "PC" : "Android");

                return "customtype=300,"
                        + Base64.encode(jsonUserData.toString().getBytes());
            }

            return Base64.encode(jsonUserData.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否是微工作的在线文件
     */
    public boolean isWorkOnlineFile(String userData) {
        if(TextUtils.isEmpty(userData)){
            return false;
        }
        // Only the prefixed form is decoded. If decoding fails, the text after the comma is kept
        // and searched as is.
        if(userData.contains("customtype=300")){
            userData = userData.substring(userData.indexOf(",")+1);
            try {
                userData =new String(Base64.decode(userData));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        try {
            if (new String(userData).contains("fromWorkFileShare")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 文件名
     */
    public String getFileName(String userData) {
        try {
            // With no comma, indexOf gives -1 and substring(0) keeps the whole string, so bare
            // Base64 from the offline format is also handled. A null userData throws here and ends
            // in the empty-string fallback.
            userData = userData.substring(userData.indexOf(",")+1);
            // Cuts the text at its first double quote, so only what comes before it is
            // Base64-decoded.
            if(userData.contains("\"")){
                userData = userData.substring(0,userData.indexOf("\""));
            }
            userData =new String(Base64.decode(userData));

            JSONObject jsonObject = new JSONObject(userData);
            // Returns an empty string when the JSON has no fileName, the same value used for any
            // parse or decode failure.
            if(jsonObject.has("fileName")){
                return jsonObject.getString("fileName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
