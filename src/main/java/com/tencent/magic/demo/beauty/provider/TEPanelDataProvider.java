package com.tencent.magic.demo.beauty.provider;

import android.content.Context;

import com.tencent.magic.demo.beauty.TEBeautyResourceType;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.xmagic.XmagicProperty;

import java.util.List;

/**
 * Data behind one beauty panel: its tabs and items, read from the panel's JSON asset, and the selection state the
 * panel view changes.
 */
public interface TEPanelDataProvider {

    TEBeautyResourceType getPropertyType();

    /** True when the items' resource paths are relative to XmagicResParser.getResPath(). */
    boolean isCompletionResPath();

    /** The panel's tabs, loaded once and then kept. */
    List<XmagicUIProperty<?>> getPanelData(Context context);

    /** The panel's tabs, loaded afresh from the asset. */
    List<XmagicUIProperty<?>> getNewPanelData(Context context);

    /** The properties a beauty group applies. */
    List<XmagicProperty<?>> getBeautyGroupsData(XmagicUIProperty<?> group);

    /** The properties of the items in use. */
    List<XmagicProperty<?>> getUsedProperties();

    /** The properties that put the panel back to its defaults. */
    List<XmagicProperty<?>> getRevertData();

    /** The properties that switch the panel's effects off. */
    List<XmagicProperty<?>> getCloseBeautyItems();

    void addMutuallyExclusiveProvider(List<TEPanelDataProvider> providers);

    List<TEPanelDataProvider> getMutuallyExclusiveProvider();

    List<TEBeautyResourceType> getMutuallyExclusiveProperty();

    boolean isShowMoreBtn();

    boolean isShowCompareBtn();

    boolean isShowRevertBtn();

    /** For each tab, the position in the first tab's item list where that tab's items start. */
    List<Integer> getMenuIndex();

    /**
     * Records a click: the entry becomes the selected one of its list. Returns its children when it opens a
     * submenu, null for an item.
     */
    List<XmagicUIProperty<?>> addClickItem(XmagicUIProperty<?> uiProperty);

    /** The entry whose list holds the given one, null for a tab. */
    XmagicUIProperty<?> getParent(XmagicUIProperty<?> uiProperty);
}
