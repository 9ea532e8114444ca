/*
 * Maps the wire strings "1" and "0" to whether the waiting list is shown, each with an Android
 * string resource ID for its label. findByValue converts a received value back into a constant.
 */
package com.yuntongxun.plugin.live.net.model;

import com.yuntongxun.plugin.live.R;

public enum  ConferenceWaitList {
    yes("1", R.string.rlytx_show_live_wait_list_yes),
    no("0", R.string.rlytx_show_live_wait_list_no)
    ;

    String value;
    int nameResID;

    ConferenceWaitList(String value, int nameResID) {
        this.value = value;
        this.nameResID = nameResID;
    }

    public String getValue() {
        return value;
    }

    public int getNameResID() {
        return nameResID;
    }

    /**
     * Calls equals on the constant's value, not on the argument, so a null argument is fine.
     * Unknown or null values fall back to no, so an unrecognized value leaves the wait list off.
     */
    public static ConferenceWaitList findByValue(String value){
        ConferenceWaitList[] values = ConferenceWaitList.values();
        for(ConferenceWaitList c : values){
            if(c.value.equals(value)){
                return c;
            }
        }
        return ConferenceWaitList.no;
    }
}
