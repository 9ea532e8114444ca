/*
 * Pairs a "1"/"0" string value with a yes/no display string resource and looks entries up by that
 * value. The labels are the same resources that ShowUserList uses.
 */
package com.yuntongxun.plugin.live.net.model;

import com.yuntongxun.plugin.live.R;

public enum ShowPingJiaSetting {

    yes("1", R.string.rlytx_show_user_list_yes),
    
    no("0", R.string.rlytx_show_user_list_no);
    
    ShowPingJiaSetting(String value, int nameResID) {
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
     * Uses value.equals on each constant's value, so a null or unknown argument such as "2"
     * matches nothing and yields yes.
     */
    public static ShowPingJiaSetting findByValue(String value) {
        for (ShowPingJiaSetting target : values()) {
            if (target.value.equals(value)) {
                return target;
            }
        }
        return yes;
    }
}
