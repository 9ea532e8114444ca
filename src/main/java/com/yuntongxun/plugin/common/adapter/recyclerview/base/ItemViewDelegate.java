/*
 * Describes one item view type: its layout id, a match test on item and position, full binding,
 * and refresh with a payload.
 */
package com.yuntongxun.plugin.common.adapter.recyclerview.base;

/**
 * 创建ViewHolder的代理接口
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * 根据  item 和 position 判断是否是该 viewType
     */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

    void refresh(ViewHolder holder, T item, int position, Object payload);
}
