package com.yuntongxun.plugin.live.ui.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yuntongxun.plugin.live.ui.whiteboard.YHCWbssSelectResult;

/**
 * 文档展示图片选择回调接口
 */
public interface OnConfWbssShowListener {

    /**
     * 图片选择
     */
    void onWbssSelectDocument(Activity activity, WBSS_SHOW_TYPE showType, int requestCode, String srcId);

    /**
     * 图片选择
     */
    void onWbssSelectDocument(Fragment fragment, WBSS_SHOW_TYPE showType, int requestCode, String srcId);

    /**
     * 获取文档展示类型
     */
    WBSS_SHOW_TYPE[] onGetWbssShowTypes();

    /**
     * 获取选择结果
     * 此处返回枚举类型,定义参数类型,用于标识
     */
    YHCWbssSelectResult onGetDocumentResult(WBSS_SHOW_TYPE showType);

    /**
     * 文档展示初始化数据
     */
    boolean onInitConfig(Context context);

}
