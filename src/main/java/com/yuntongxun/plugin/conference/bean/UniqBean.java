/*
 * Wraps a conference member info object together with an int type and bases equality on the
 * member's account id, so collections can deduplicate members. hashCode returns a constant, which
 * keeps it consistent with equals for any pair.
 */
package com.yuntongxun.plugin.conference.bean;

import com.yuntongxun.ecsdk.ECConferenceMemberInfo;

public class UniqBean {

    private int type;

    public UniqBean(ECConferenceMemberInfo ecConferenceMemberInfo, int type) {
        this.type = type;
        this.ecConferenceMemberInfo = ecConferenceMemberInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEcConferenceMemberInfo(ECConferenceMemberInfo ecConferenceMemberInfo) {
        this.ecConferenceMemberInfo = ecConferenceMemberInfo;
    }

    public ECConferenceMemberInfo getEcConferenceMemberInfo() {
        return ecConferenceMemberInfo;
    }

    private ECConferenceMemberInfo ecConferenceMemberInfo;

    /**
     * Equal when both account ids match, whatever the type of either instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, a subclass instance is never equal to a plain
        // UniqBean.
        if (o == null || getClass() != o.getClass()) return false;

        UniqBean uniqBean = (UniqBean) o;

        // Both wrapped infos, their members and this account id must be non-null, or this line
        // throws NullPointerException.
        if (!ecConferenceMemberInfo.getMember().getAccountId().equals(uniqBean.getEcConferenceMemberInfo().getMember().getAccountId())) {
            return false;
        }
        if (ecConferenceMemberInfo.getMember().getAccountId().equals(uniqBean.getEcConferenceMemberInfo().getMember().getAccountId())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal beans in the same bucket. Every bean then shares that one
        // bucket, so hash-based lookups compare against each element in turn.
        return 1;
    }
}
