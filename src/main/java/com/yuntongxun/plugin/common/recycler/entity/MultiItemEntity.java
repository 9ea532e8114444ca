package com.yuntongxun.plugin.common.recycler.entity;

/**
 * An item of a {@link com.yuntongxun.plugin.common.recycler.ConfBaseMultiItemQuickAdapter}: its
 * type picks the row layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
