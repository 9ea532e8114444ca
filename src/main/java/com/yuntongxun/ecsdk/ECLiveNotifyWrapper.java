package com.yuntongxun.ecsdk;

/**
 * Whether the room is told of a chat room operation, and the extra text sent with the notice.
 */
public class ECLiveNotifyWrapper {
    public String ext;
    public ECLiveEnums.ECNotifyOption option;

    public ECLiveNotifyWrapper(String ext, ECLiveEnums.ECNotifyOption option) {
        this.ext = ext;
        this.option = option;
    }
}
