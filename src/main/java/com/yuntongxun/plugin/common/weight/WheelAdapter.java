package com.yuntongxun.plugin.common.weight;

/**
 * Supplies the text for a wheel by index, with the item count and the longest item length.
 */
public interface WheelAdapter {
    int getItemsCount();
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);
    /**
     * Gets maximum item length.
     *
     * @return the maximum item length
     */
    int getMaximumLength();
}
