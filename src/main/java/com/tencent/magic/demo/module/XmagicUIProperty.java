package com.tencent.magic.demo.module;

import com.tencent.magic.demo.download.MotionDLModel;
import com.tencent.xmagic.XmagicProperty;

import java.util.List;

/**
 * One entry of a beauty panel, read from the panel's JSON asset: a tab, a group with children
 * (xmagicUIPropertyList) or an item carrying the property that goes to the engine.
 */
public class XmagicUIProperty<T> {

    public enum UICategory {BEAUTY, BODY_BEAUTY, BEAUTY_GROUP, LUT, SEGMENTATION}

    /** Property id of the items that switch a panel's effect off ("none"). */
    public static final String ID_NONE = "ID_NONE";

    public String id;
    /** Id of the tab the item belongs to. */
    public String hrefId;
    /** Id of the entry whose list holds this one; empty for tabs. */
    public String parentId;
    public String displayName;
    public String displayNameEn;
    public String thumbImagePath;
    public boolean isSelected;
    public boolean isUsed;
    public UICategory uiCategory;
    public XmagicProperty<T> property;
    /** The properties a beauty group applies together. */
    public List<XmagicProperty<?>> properties;
    public List<XmagicUIProperty<?>> xmagicUIPropertyList;
    public MotionDLModel dlModel;

    public static List<XmagicUIProperty<?>> getUIPropertyList(XmagicUIProperty<?> uiProperty) {
        return uiProperty == null ? null : uiProperty.xmagicUIPropertyList;
    }

    public static List<XmagicProperty<?>> getProperties(XmagicUIProperty<?> uiProperty) {
        return uiProperty == null ? null : uiProperty.properties;
    }

    public static boolean isBeautyCloseItem(XmagicUIProperty<?> uiProperty) {
        return uiProperty != null && uiProperty.property != null && ID_NONE.equals(uiProperty.property.id);
    }

    @Override
    public String toString() {
        return "XmagicUIProperty{id='" + id + "', displayName='" + displayName + "', uiCategory=" + uiCategory
                + ", isSelected=" + isSelected + ", isUsed=" + isUsed + ", property=" + property + '}';
    }
}
