/*
 * Maps recording on and off to the integer codes 3 and 1, each with an Android string resource ID
 * for its label. fromId maps a received code back.
 */
package com.yuntongxun.plugin.live.net.model;

import com.yuntongxun.plugin.live.R;

public enum RLRecordStatus {
    YES(3, R.string.rlytx_record_status_yes),
    NO(1, R.string.rlytx_record_status_no)
    ;
    int value;
    int nameResId;

    RLRecordStatus(int value, int nameResId) {
        this.value = value;
        this.nameResId = nameResId;
    }

    public int getValue() {
        return value;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Only an exact 3 or 1 matches a constant; any other code, such as 2 or 0, falls back to NO.
     */
    public static RLRecordStatus fromId(int value) {
        RLRecordStatus[] items = RLRecordStatus.values();
        for(RLRecordStatus item : items) {
            if(item.value == value) {
                return item;
            }
        }
        return RLRecordStatus.NO;
    }
};
