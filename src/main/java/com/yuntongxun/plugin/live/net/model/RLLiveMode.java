/*
 * Enumerates the four live modes with integer codes 1–4 and a built-in display text. fromId maps a
 * code back to a constant, and getSummary describes codes 1 and 2.
 */
package com.yuntongxun.plugin.live.net.model;

public enum  RLLiveMode {
    /**
     * 互动直播
     */
    INTERACTIVE(1, "互动直播"),
    /**
     * 单向直播
     */
    SINGLE_LIVE(2, "单向直播"),

    /**
     * 第三方推流
     */
    THIRD_LIVE(3, "第三方推流"),

    RX_CONFERENCE(4, "实时会议");
    int value ;

    String text;

    RLLiveMode(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    /**
     * Unknown codes such as 0 or 5 map to SINGLE_LIVE, not to INTERACTIVE, which RLLiveBean uses
     * as its default.
     */
    public static RLLiveMode fromId(int value) {
        RLLiveMode[] liveModes = RLLiveMode.values();
        for(RLLiveMode liveMode : liveModes) {
            if(liveMode.value == value) {
                return liveMode;
            }
        }
        return RLLiveMode.SINGLE_LIVE;
    }
    /**
     * Switches on its argument, not on this constant's value, so INTERACTIVE.getSummary(2) returns
     * the single-live text; codes 3, 4 and any others give "".
     */
    public  String getSummary(int mLiveModel) {
        switch (mLiveModel) {
            case 1:
                return "支持在线观众随时申请与主播视频连线，适用于多人发言的直播场景。";
            case 2:
                return "单向直播模式，在线观众仅能观看和发布文字消息，不能申请与主播视频连线。适用于大型直播场景。";
        }
        return "";
    }
}
