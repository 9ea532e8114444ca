/*
 * Holds the settings of a lucky draw on a live channel: who may take part, how many winners,
 * whether someone may win more than once, the prize and a request id. Several getters repair empty
 * state when they are read. A null type becomes ALL, a blank repeat flag becomes "1" and a blank
 * prize id becomes "0", and each repaired value is written back to the field. toTypeString and
 * getTrophyName derive the strings that describe the participation type and prize.
 */
package com.yuntongxun.plugin.live.net.model;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.model.LuckTrophy;
import com.yuntongxun.plugin.live.model.ParticipationType;

public class TrophyRequest {
    // 直播id
    private String channelId;

    // 参与抽奖范围
    private ParticipationType type = ParticipationType.ALL;

    // 获奖总人数
    private String totalWinner;

    // 是否重复中奖，默认1
    private String repeatWinner = "1";

    private String predictWinner;

    // 奖项id
    private String trophyId = "0";

    // 奖项
    private LuckTrophy luckTrophy;
    
    // 请求ID
    private String requestId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Lazily restores ALL when the type was set to null, so callers and toTypeString never get
     * null.
     */
    public ParticipationType getType() {
        if (type == null) {
            type = ParticipationType.ALL;
        }
        return type;
    }

    /**
     * Goes through getType rather than the field, so the null fallback to ALL applies before
     * getValue is called.
     */
    public String toTypeString() {
        return getType().getValue();
    }

    public void setType(ParticipationType type) {
        this.type = type;
    }

    public String getTotalWinner() {
        return totalWinner;
    }

    public void setTotalWinner(String totalWinner) {
        this.totalWinner = totalWinner;
    }

    /**
     * When BackwardSupportUtil.isNullOrNil reports the stored value, for example after
     * setRepeatWinner(null), it resets it to "1" and returns that.
     */
    public String getRepeatWinner() {
        if (BackwardSupportUtil.isNullOrNil(repeatWinner)) {
            repeatWinner = "1";
        }
        return repeatWinner;
    }

    public void setRepeatWinner(String repeatWinner) {
        this.repeatWinner = repeatWinner;
    }

    public String getPredictWinner() {
        return predictWinner;
    }

    public void setPredictWinner(String predictWinner) {
        this.predictWinner = predictWinner;
    }

    /**
     * Same repair as getRepeatWinner: a value that isNullOrNil reports is reset to "0" before it
     * is returned.
     */
    public String getTrophyId() {
        if (BackwardSupportUtil.isNullOrNil(trophyId)) {
            trophyId = "0";
        }
        return trophyId;
    }

    /**
     * Gives an empty string instead of null when no prize object has been set.
     */
    public String getTrophyName() {
        return luckTrophy == null ? "" : luckTrophy.getTrophyName();
    }

    public LuckTrophy getLuckTrophy() {
        return luckTrophy;
    }

    public void setLuckTrophy(LuckTrophy luckTrophy) {
        this.luckTrophy = luckTrophy;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTrophyId(String trophyId) {
        this.trophyId = trophyId;
    }
}
