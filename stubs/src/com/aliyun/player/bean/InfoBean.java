// Stand-in for the Aliyun video player SDK (com.aliyun.player, not on Maven Central): decodes and shows
// nothing; it keeps the source, position and state and reports them through the SDK's listeners.
package com.aliyun.player.bean;

public class InfoBean {
    private InfoCode code = InfoCode.Unknown;
    private long extraValue;

    public InfoCode getCode() {
        return code;
    }

    public void setCode(InfoCode code) {
        this.code = code;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }
}
