package com.yuntongxun.plugin.conference.bean;

import com.yuntongxun.plugin.common.recycler.entity.AbstractExpandableItem;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * A section header of the members list (speakers, raised hands, others): its title and member
 * type, with the members under it as sub-items (raw: some lists read them as MultiItemEntity,
 * others as Object).
 */
@SuppressWarnings("rawtypes")
public class ConfMemberSort extends AbstractExpandableItem implements MultiItemEntity {

    public String title;
    private final int memberType;

    public ConfMemberSort(String title, int memberType) {
        this.title = title;
        this.memberType = memberType;
        setSubItems(new ArrayList<>());
    }

    public int getMemberType() {
        return memberType;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
