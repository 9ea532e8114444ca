/*
 * Holds two nullable integer statuses, rewardStatus and agreementStatus, through plain getters and
 * setters. Both stay null until set.
 */
package com.yuntongxun.plugin.live.net;

public class UserRewardStatusRsp {
    Integer rewardStatus;
    Integer agreementStatus;

    public Integer getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(Integer rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public Integer getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(Integer agreementStatus) {
        this.agreementStatus = agreementStatus;
    }
}
