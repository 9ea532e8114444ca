/*
 * Lets the host app supply document sharing to the whiteboard. It lists the supported document
 * types and opens a picker from an activity or a fragment for a type, with a request code and
 * destination path. It also loads the initial config and returns the picked result for a type.
 */
package com.yuntongxun.wbss.custom;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yuntongxun.wbss.beans.WBSS_SHOW_TYPE;
import com.yuntongxun.wbss.beans.YHCWbssSelectResult;

public interface OnConfWbssShowListener {
    /**
     * 支持的文档类型, 比如PDF,图片
     */
    WBSS_SHOW_TYPE[] onGetWbssShowTypes();

    /**
     * 选择文档
     * @param activity
     * @param selectType
     * @param requestCode
     */
    void onWbssSelectDocument(Activity activity, WBSS_SHOW_TYPE selectType, int requestCode,String dstPath);

    void onWbssSelectDocument(Fragment fragment, WBSS_SHOW_TYPE selectType, int requestCode,String dstPath);

    /**
     * 初始化加载文件地址
     * @param context
     */
    boolean onInitConfig(Context context);

    YHCWbssSelectResult onGetDocumentResult(WBSS_SHOW_TYPE wbssShowType);



}
