/*
 * Holds a goods record's uid, addtime and an integer use flag, filled from a fastjson JSONObject
 * by setJsonObject. That method copies only the keys present. The flag is stored as an int and
 * read through isUse.
 */
package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSONObject;

public class IGoods {
    private String uid;
    private String addtime;
    private int is_use;

    /**
     * Any nonzero value counts as in use, so both 1 and 2 give true and only 0 gives false.
     */
    public boolean isUse() {
        return is_use != 0;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }


    public void setJsonObject(JSONObject object) {
        if (object == null) {
            return;
        }

        if (object.containsKey("addtime")) {
            setAddtime(object.getString("addtime"));
        }

        if (object.containsKey("is_use")) {
            setIs_use(object.getInteger("is_use"));
        }

        if (object.containsKey("uid")) {
            setUid(object.getString("uid"));
        }

    }
}
