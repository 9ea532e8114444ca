/*
 * Pairs a "1"/"0" string value with a yes/no display string resource. It looks entries up by value
 * and defaults to yes.
 */
package com.yuntongxun.plugin.live.net.model;

import com.yuntongxun.plugin.live.R;

public enum ShowUserList {

    yes("1", R.string.rlytx_show_user_list_yes),
    
    no("0", R.string.rlytx_show_user_list_no);
    
    ShowUserList(String value, int nameResID) {
        this.value = value;
        this.nameResID = nameResID;
    }
    
    String value;
    
    int nameResID;

    public String getValue() {
        return value;
    }

    public int getNameResID() {
        return nameResID;
    }
    
    /**
     * Scans both constants in order; null or any string other than "1" or "0" falls through to
     * yes.
     */
    public static ShowUserList findByValue(String value) {
        for (ShowUserList target : values()) {
            if (target.value.equals(value)) {
                return target;
            }
        }
        return yes;
    }
}
