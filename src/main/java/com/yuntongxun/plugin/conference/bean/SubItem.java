/*
 * Represents a level-1 expandable row in a multi-type recycler list, holding a title and a
 * conference type that callers set and read back.
 */
package com.yuntongxun.plugin.conference.bean;

import com.yuntongxun.plugin.common.recycler.entity.AbstractExpandableItem;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;

public class SubItem extends AbstractExpandableItem<SubItem> implements MultiItemEntity {

    public String title;
    private int conferenceType;

    public int getConferenceType() {
        return conferenceType;
    }

    public void setConferenceType(int conferenceType) {
        this.conferenceType = conferenceType;
    }

    public SubItem(String title, int conferenceType) {
        this.title = title;
        this.conferenceType = conferenceType;
    }

    @Override
    public int getItemType() {
        // View type 1; YHCConfMember reports 0, so an adapter mixing both can tell them apart.
        return 1;
    }

    @Override
    public int getLevel() {
        // Nesting depth reported to the expandable-list base.
        return 1;
    }
}
