/*
 * Decides whether a whiteboard show type is enabled, using the listener registered on
 * CustomWbssManager. It also pulls a selected file path out of an activity-result Intent. The path
 * is read either as a string extra or as a Uri that FileUtil.getPath resolves, depending on the
 * YHCWbssSelectResult the caller passes.
 */
package com.yuntongxun.wbss.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.wbss.beans.WBSS_SHOW_TYPE;
import com.yuntongxun.wbss.beans.YHCWbssSelectResult;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.custom.OnConfWbssShowListener;
import com.yuntongxun.wbss.utils.FileUtil;

public class YHCWbssHelper {

    public static boolean isWbssShowType(WBSS_SHOW_TYPE wbss_show_type) {
        boolean bShow = false;
        OnConfWbssShowListener wbssShowListener = CustomWbssManager.getInstance().confWbssShowListener;
        // When no listener is registered, every type counts as hidden.
        if (wbssShowListener == null) {
            return false;
        }
        WBSS_SHOW_TYPE[] types = CustomWbssManager.getInstance().confWbssShowListener.onGetWbssShowTypes();
        // A listener that returns null enables only SELECT_PHOTO.
        if (types == null) {
            types = new WBSS_SHOW_TYPE[]{WBSS_SHOW_TYPE.SELECT_PHOTO};
        }
        for (WBSS_SHOW_TYPE type : types) {
            if (type == wbss_show_type) {
                bShow = true;
                break;
            }
        }
        return bShow;
    }

    public static String parseDataResult(Context ctx, YHCWbssSelectResult result, String extraDataKey, Intent data) {
        if (ctx == null) {
            return "";
        }
        // With no result descriptor, the string extra under extraDataKey is tried first, then the
        // Intent's data Uri.
        if (result == null) {
            String selectPath = data.getStringExtra(extraDataKey);
            if (TextUtil.isEmpty(selectPath)) {
                selectPath = FileUtil.getPath(ctx, data.getData());
            }
            return selectPath;
        }
        YHCWbssSelectResult.RESULT_TYPE type = result.getType();
        String extraKey = result.getDataName();
        // An empty data name from the result falls back to the caller's key; both branches make
        // the same call.
        if (TextUtil.isEmpty(extraKey)) {
            extraKey = extraDataKey;
            return getPathByType(ctx, data, type, extraKey);
        }
        return getPathByType(ctx, data, type, extraKey);
    }

    private static String getPathByType(Context context, Intent data, YHCWbssSelectResult.RESULT_TYPE type, String extraDataKey) {
        String path = "";
        // URI_RESULT reads a Uri extra and falls back to the Intent's data Uri. Any other type
        // reads the extra as a plain string.
        if (type == YHCWbssSelectResult.RESULT_TYPE.URI_RESULT) {
            Uri pathUri = data.getParcelableExtra(extraDataKey);
            if (pathUri == null) {
                pathUri = data.getData();
            }
            path = FileUtil.getPath(context, pathUri);
        } else {
            path = data.getStringExtra(extraDataKey);
        }
        return path;
    }
}
