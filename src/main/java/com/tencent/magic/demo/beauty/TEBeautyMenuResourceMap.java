/*
 * Builds a fixed lookup from menu item ids to beauty resource types, filled once when the class
 * loads. Only five ids are put in the map, so getTeResource returns null for any other id.
 */
package com.tencent.magic.demo.beauty;

import android.util.ArrayMap;

import com.tencent.magic.demo.beauty.model.TEMenuItem;

import java.util.Map;

public class TEBeautyMenuResourceMap {
    private static Map<Integer, TEBeautyResourceType> resourceArrayMap = new ArrayMap<>();

    static {
        //通过下面的映射获取到菜单id对应的控制面板
        //tip:此处可以换成自己的业务代码id
        resourceArrayMap.put(TEMenuItem.VIRTUAL_BG, TEBeautyResourceType.VIRTUAL_BG);
        resourceArrayMap.put(TEMenuItem.BASIC_BEAUTY, TEBeautyResourceType.BASIC_BEAUTY);
        resourceArrayMap.put(TEMenuItem.BODY_BEAUTY, TEBeautyResourceType.BODY_BEAUTY);
        resourceArrayMap.put(TEMenuItem.LUT, TEBeautyResourceType.LUT);
        resourceArrayMap.put(TEMenuItem.BEAUTY_GROUP, TEBeautyResourceType.BEAUTY_GROUP);
    }
    /**
     * The int key is autoboxed for the lookup, so callers must handle null. For example,
     * getTeResource(TEMenuItem.MAKEUP), which is 9, yields null because MAKEUP is never put.
     */
    public static TEBeautyResourceType getTeResource(int key) {
        return resourceArrayMap.get(key);
    }
}
