package com.yuntongxun.ecsdk.core.setup;

import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

public class FilterProtocol {

    /**
     * 判断是否需要过滤数据
     * 数据规则： 协议名称(Key)://参数值(Value)
     * @param key
     * @return
     */

    public static boolean filter(String key) {
        if(ECSDKUtils.isNullOrNil(key))
            return false;

        // debug
        if (key.startsWith("enableDebug://")) {
            return true;
        }
        return false;
    }

    public static boolean isEnableDebug(String path) {

        if (path.startsWith("enableDebug://")) {
            return ECSDKUtils.getBoolean(path.toString().substring(14), false);
        }
        return false;
    }
}
