package com.yuntongxun.plugin.conference.bean;

import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;

/**
 * A section title of a conference list (type 0).
 */
public class ConferenceSort implements MultiItemEntity {

    public String title;

    @Override
    public int getItemType() {
        return 0;
    }
}
