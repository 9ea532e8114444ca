/*
 * Maps the wire strings "1" and "0" to whether live rewards are on, each with an Android string
 * resource ID for its label. findByValue converts a received value back into a constant.
 */
package com.yuntongxun.plugin.live.net.model;

import com.yuntongxun.plugin.live.R;

public enum LiveReward {
    yes("1", R.string.rlytx_reward_yes),
    no("0", R.string.rlytx_reward_no)
    ;

    String value;
    int nameResID;

    LiveReward(String value, int nameResID) {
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
     * Unknown or null input falls back to yes, unlike the other findByValue lookups here.
     * RLLiveBean's own default is no, but loading a channel whose reward value is unrecognized
     * turns rewards on.
     */
    public static LiveReward findByValue(String value){
        LiveReward[] values = LiveReward.values();
        for(LiveReward l : values){
            if(l.value.equals(value)){
                return l;
            }
        }
        return LiveReward.yes;
    }
}
