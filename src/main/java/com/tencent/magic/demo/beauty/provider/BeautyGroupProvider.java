/*
 * Supplies the beauty-group panel, where each item applies a whole set of properties. After the
 * base data loads, the item with the none id is found depth-first, and its properties are kept as
 * the close list. Choosing a group returns the close list merged with the group's own properties,
 * so keys the group does not set fall back to the close values. Used properties come from selected
 * items rather than used ones. The compare, revert and more button flags all return false.
 */
package com.tencent.magic.demo.beauty.provider;

import android.content.Context;
import android.util.ArrayMap;

import com.tencent.magic.demo.beauty.TEBeautyResourceType;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.xmagic.XmagicProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//新美颜
public class BeautyGroupProvider extends DefaultPanelDataProvider {
    /**
     * Id of the item whose properties become closeBeautyList. That item is also left out of the
     * used properties.
     */
    private static final String NONE_ID = "beautygroup_beautygroup_none";
    /**
     * Stays null until getNewPanelData finds the none item. Before then, choosing the none item
     * returns null.
     */
    private List<XmagicProperty<?>> closeBeautyList = null;

    @Override
    public TEBeautyResourceType getPropertyType() {
        return TEBeautyResourceType.BEAUTY_GROUP;
    }

    @Override
    public List<XmagicUIProperty<?>> getNewPanelData(Context context) {
        List<XmagicUIProperty<?>> panelData = super.getNewPanelData(context);
        // Must run after super has loaded the data, so the close list is ready before any group is
        // chosen.
        getCloseBeautyList(panelData);
        return panelData;
    }

    @Override
    public List<XmagicProperty<?>> getBeautyGroupsData(XmagicUIProperty<?> group) {
        if (NONE_ID.equals(group.id)){
            // Returns the stored list itself, so a caller that changes it also changes the
            // baseline for later merges.
            return closeBeautyList;
        }
        if (group.properties == null || group.properties.size() == 0) {
            return super.getBeautyGroupsData(group);
        } else {
            //去重，组合中的属性覆盖关闭美颜列表中的同名属性
            ArrayMap<String, XmagicProperty<?>> beautyMap = new ArrayMap<>();
            // The close list goes in first, so group entries with the same key replace it. For
            // example, if the close list holds smooth.smooth and the group also sets
            // smooth.smooth, only the group's property remains. The result is ordered by
            // ArrayMap's key hashes, not by insertion.
            if (closeBeautyList != null) addPropertyToMap(closeBeautyList, beautyMap);
            addPropertyToMap(XmagicUIProperty.getProperties(group), beautyMap);
            return new ArrayList<>(beautyMap.values());
        }
    }

    @Override
    public List<XmagicProperty<?>> getUsedProperties() {
        List<XmagicProperty<?>> xmagicPropertyList = new ArrayList<>();
        getUsedProperties(allData, xmagicPropertyList);
        return xmagicPropertyList;
    }

    private void getUsedProperties(List<XmagicUIProperty<?>> checkedList, List<XmagicProperty<?>> usedList){
        if (checkedList != null && checkedList.size() > 0){
            for (XmagicUIProperty<?> uiProperty : checkedList) {
                if (uiProperty == null) continue;
                // Selection, not isUsed, marks an item as applied, and the none item is skipped.
                // Sub-lists are searched even under unselected items.
                if (uiProperty.isSelected && uiProperty.properties != null && !NONE_ID.equals(uiProperty.id)) {
                    usedList.addAll(uiProperty.properties);
                }
                if (uiProperty.xmagicUIPropertyList != null){
                    getUsedProperties(XmagicUIProperty.getUIPropertyList(uiProperty), usedList);
                }
            }
        }
    }

    private void addPropertyToMap(List<XmagicProperty<?>> propertyList, Map<String, XmagicProperty<?>> propMap){
        for (XmagicProperty<?> property : propertyList) {
            // The three preset faces share one key, so whichever is added last wins. For example,
            // natureFace from the close list followed by godnessFace from the group leaves only
            // godnessFace.
            if ("basicV7.natureFace".equals(property.effKey) || "basicV7.godnessFace".equals(property.effKey) || "basicV7.maleGodFace".equals(property.effKey)){
                //自然、女神、男神之间互斥
                propMap.put("basicV7.natureFace", property);
            } else {
                propMap.put(property.effKey, property);
            }
        }
    }

    private void getCloseBeautyList(List<XmagicUIProperty<?>> items){
        for (XmagicUIProperty<?> uiProperty : items){
            // Matching needs a non-null id on every visited item.
            if (uiProperty != null && uiProperty.id.equals(NONE_ID)){
                closeBeautyList = XmagicUIProperty.getProperties(uiProperty);
                return;
            }
            if (uiProperty != null && uiProperty.xmagicUIPropertyList != null){
                getCloseBeautyList(XmagicUIProperty.getUIPropertyList(uiProperty));
            }
        }
    }

    @Override
    public boolean isShowCompareBtn() {
        return false;
    }

    @Override
    public boolean isShowRevertBtn() {
        return false;
    }

    @Override
    public boolean isShowMoreBtn() {
        return false;
    }
}
