/*
 * Holds static helpers for two jobs. One turns an Intent returned by a document picker into a file
 * path. The other converts ECDeviceType values to numeric codes and display names. parseDataResult
 * picks the extra key and result kind, then getPathByType reads either a URI, which FileUtil
 * resolves to a path, or a plain string extra. getDeviceTypeNum and getDeviceType give back each
 * other's values for every listed type except UN_KNOW.
 */
package com.yuntongxun.plugin.live.ui.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.live.ui.whiteboard.YHCWbssSelectResult;
import com.yuntongxun.wbss.utils.FileUtil;

public class YHCConferenceHelper {
    private static String TAG = YHCConferenceHelper.class.getSimpleName();

    public static String parseDataResult(Context context, YHCWbssSelectResult optionsDataResult, String defaultDataKey,
                                         Intent intent) {
        // A null context gives "" here, while a failed lookup further down can give null, so
        // callers may need to check for both.
        if(context == null) {
            return "";
        }
        String path = null;
        if(optionsDataResult == null) {
            // 默认认为是从文件系统获取文件路径
            path = intent.getStringExtra(defaultDataKey);
            if(TextUtil.isEmpty(path)) {
                // 需要解析Uri
                path = FileUtil.getPath(context, intent.getData());
            }
        }else {
            // 根据类型解析路径
            YHCWbssSelectResult.RESULT_TYPE type = optionsDataResult.getType();
            String dataName = optionsDataResult.getDataName();
            // An empty dataName falls back to defaultDataKey, so a descriptor can set only the
            // result type and still use the caller's key.
            if(TextUtil.isEmpty(dataName)) {
                path = getPathByType(context, intent, type, defaultDataKey);
            }else {
                path = getPathByType(context, intent, type, dataName);
            }
        }
        return path;
    }

    private static String getPathByType(Context context, Intent intent,  YHCWbssSelectResult.RESULT_TYPE resultType, String dataKey) {
        String path = null;
        // For URI_RESULT the parcelable extra under dataKey comes first, then the intent's own
        // data, and FileUtil resolves whichever URI is found; all other types read dataKey as a
        // string.
        if(resultType == YHCWbssSelectResult.RESULT_TYPE.URI_RESULT) {
            Uri uri = (Uri) intent.getParcelableExtra(dataKey);
            if(uri == null) {
                uri = intent.getData();
            }
            path = FileUtil.getPath(context, uri);
        }else {
            path = intent.getStringExtra(dataKey);
        }
        return path;
    }

    public static int getDeviceTypeNum(ECDeviceType deviceType) {
        if(deviceType == null) {
            return -1;
        }
        // -1 stays for a null type and for any enum value not in the switch; for example IPAD
        // becomes 10, and getDeviceType(10) gives IPAD again.
        int typeNum = -1;
        switch (deviceType) {
            case UN_KNOW :
                typeNum = 0;
                break;
            case ANDROID_PHONE :
                typeNum = 1;
                break;
            case IPHONE :
                typeNum = 2;
                break;
            case IPAD :
                typeNum = 10;
                break;
            case ANDROID_PAD :
                typeNum = 11;
                break;
            case PC :
                typeNum = 20;
                break;
            case WEB :
                typeNum = 21;
                break;
            case MAC :
                typeNum = 22;
                break;
            case ANDROID_LANDLINE:
                typeNum = 30;
                break;
            case ANDROID_TV:
                typeNum = 31;
                break;
            case WE_CHAT:
                typeNum = 51;
                break;
        }
        return typeNum;
    }

    public static ECDeviceType getDeviceType(int typeNum) {
        ECDeviceType type = null;
        // 0 and any number not listed give null, so getDeviceType(getDeviceTypeNum(UN_KNOW)) is
        // null and not UN_KNOW.
        switch (typeNum) {
            case 1:
                type = ECDeviceType.ANDROID_PHONE;
                break;
            case 2:
                type = ECDeviceType.IPHONE;
                break;
            case 10:
                type = ECDeviceType.IPAD;
                break;
            case 11:
                type = ECDeviceType.ANDROID_PAD;
                break;
            case 20:
                type = ECDeviceType.PC;
                break;
            case 21:
                type = ECDeviceType.WEB;
                break;
            case 22:
                type = ECDeviceType.MAC;
                break;
            case 30:
                type = ECDeviceType.ANDROID_LANDLINE;
                break;
            case 31:
                type = ECDeviceType.ANDROID_TV;
                break;
            case 51:
                type = ECDeviceType.WE_CHAT;
                break;
        }
        return type;
    }

    /**
     * 终端名称.网页用户显示
     * @param deviceType  终端类型
     * @return 终端名称
     */
    public static String getDeviceTypeName(ECDeviceType deviceType) {
        // This fixed name is returned for null and for every type not in the switch, UN_KNOW
        // included.
        final String PRODUCT_NAME = "Polycom";
        if(deviceType == null) {
            return PRODUCT_NAME;
        }
        String name = PRODUCT_NAME;
        switch (deviceType) {
            case ANDROID_PHONE:
                name = "Android";
                break;
            case IPHONE:
                name = "iPhone";
                break;
            case IPAD:
                name = "iPad";
                break;
            case ANDROID_PAD:
                name = "Android_Pad";
                break;
            case PC :
                name = "PC";
                break;
            case WEB :
                name = "Web";
                break;
            case MAC :
                name = "Mac";
                break;
            case ANDROID_LANDLINE:
                name = "Android_Landline";
                break;
            case ANDROID_TV:
                name = "Android_TV";
                break;
            case WE_CHAT:
                name = "WeChat";
                break;
        }
        return name ;
    }
}
