package com.yuntongxun.ecsdk;

/**
 * A member state change in a live chat room (mute, blacklist, ...) and how long it lasts.
 */
public class ECLiveControlOption {
    public int duration;
    public ECLiveEnums.ECState state;

    public ECLiveControlOption(int duration, ECLiveEnums.ECState state) {
        this.duration = duration;
        this.state = state;
    }
}
