/*
 * Mutable description of a conference's screen layout: the conference id, a list of per-item
 * layouts, a layout type number and the member shown as the main venue. It has accessors for each
 * and a toString that includes all four.
 */
package com.yuntongxun.plugin.conference.bean;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.util.List;

public class ConfLayout {

    private String confId;
    private List<ItemLayout> layoutList;
    /**
     * Stays -1 until setConfLayoutType is called.
     */
    private int confLayoutType  = -1; // 会议 layout type
    private NetMeetingMember mainVenue;

    public NetMeetingMember getMainVenue() {
        return mainVenue;
    }

    public void setMainVenue(NetMeetingMember mainVenue) {
        // Logs every assignment at error level through LogUtil, including null, which concatenates
        // as mainVenue:null.
        LogUtil.e("ConfLayout","mainVenue:" + mainVenue);
        this.mainVenue = mainVenue;
    }

    public int getConfLayoutType() {
        return confLayoutType;
    }

    public void setConfLayoutType(int confLayoutType) {
        this.confLayoutType = confLayoutType;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public List<ItemLayout> getLayoutList() {
        return layoutList;
    }

    public void setLayoutList(List<ItemLayout> layoutList) {
        this.layoutList = layoutList;
    }

    @Override
    public String toString() {
        return "ConfLayout{" +
                "mainVenue=" + mainVenue +
                ", confLayoutType=" + confLayoutType +
                ", confId='" + confId + '\'' +
                ", layoutList=" + layoutList +
                '}';
    }
}
