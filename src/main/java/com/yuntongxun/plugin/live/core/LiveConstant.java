/*
 * Maps notification ids to display labels, with id 1000 labelled as a system notice; lookups fall
 * back to the id itself.
 */
package com.yuntongxun.plugin.live.core;

import com.yuntongxun.plugin.common.common.utils.TextUtil;

import java.util.HashMap;

public class LiveConstant {

    /**
     * 消息通知列表
     */
    public static final HashMap<String,String> MAP_NOTIFY = new HashMap<>();

    static{
        // ID_SYSTEM_NOTIFY is a compile-time constant and is inlined, so using it here, above its
        // declaration, is valid.
        MAP_NOTIFY.put(LiveConstant.ID_SYSTEM_NOTIFY,"系统通知");
    }

    /**
     * 系统通知
     */
    public static final String ID_SYSTEM_NOTIFY = "1000";

    public static boolean containsKey(String id){
        return MAP_NOTIFY.containsKey(id);
    }

    /**
     * getNotifyStr("2000") returns "2000" because no label is mapped to that id.
     */
    public static String getNotifyStr(String id){
        String notify = MAP_NOTIFY.get(id);
        if(!TextUtil.isEmpty(notify)){
            return notify;
        }
        return id;
    }

}
