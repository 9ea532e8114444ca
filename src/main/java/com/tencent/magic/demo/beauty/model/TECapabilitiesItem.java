/*
 * Holds one selectable capability entry with Chinese and English labels.
 */
package com.tencent.magic.demo.beauty.model;

public class TECapabilitiesItem {
    public int id;
    public String label;
    public String labelEn;
    public boolean isSelected;
}
