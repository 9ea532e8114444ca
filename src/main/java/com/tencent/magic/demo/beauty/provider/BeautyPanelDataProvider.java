/*
 * Adds revert, used-property and close-all logic on top of the default provider, working over
 * allData, the nested item tree it inherits. Each operation walks the tree depth-first, handling a
 * parent before its children and skipping null entries. Revert writes a preset display value into
 * every item's property and returns the properties to reapply. Close returns zeroed clones of the
 * used properties and then rewrites the UI flags, so only the close items stay used.
 */
package com.tencent.magic.demo.beauty.provider;

import android.text.TextUtils;

import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.xmagic.XmagicProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜数据提供者，通过getRevertData处理一键恢复
 */
public class BeautyPanelDataProvider extends DefaultPanelDataProvider {

    private static final String TAG = BeautyPanelDataProvider.class.getName();

    @Override
    public List<XmagicProperty<?>> getRevertData() {

        List<XmagicProperty<?>> xmagicPropertyList = new ArrayList<>();
        // allData must be non-null here, because getRevertItems iterates over it without a check.
        getRevertItems(allData, xmagicPropertyList);
        return xmagicPropertyList;
    }


    private void getRevertItems(List<XmagicUIProperty<?>> collection, List<XmagicProperty<?>> result) {

        for (XmagicUIProperty<?> p : collection) {
            if (p == null) {
                continue;
            }

            // Preset display values by effKey: lutFoundationAlpha 40, smooth 30, enlargeEye 20,
            // rosy 30, thinFace 5, eyeLighten 20, natureFace 30. Every other property goes to 0.
            if (p.property != null && TextUtils.equals("beauty.lutFoundationAlpha", p.property.effKey)) {
                changePropertyDisPlayValue(p.property, 40);
            } else if (p.property != null && TextUtils.equals("smooth.smooth", p.property.effKey)) {
                changePropertyDisPlayValue(p.property, 30);
            } else if (p.property != null && TextUtils.equals("basicV7.enlargeEye", p.property.effKey)) {
                changePropertyDisPlayValue(p.property, 20);
            } else if (p.property != null && TextUtils.equals("smooth.rosy", p.property.effKey)) {
                changePropertyDisPlayValue(p.property, 30);
            } else if (p.property != null && TextUtils.equals("basicV7.thinFace", p.property.effKey)) {
                changePropertyDisPlayValue(p.property, 5);
            } else if (p.property != null && TextUtils.equals("beauty.eyeLighten", p.property.effKey)) { // 亮眼
                changePropertyDisPlayValue(p.property, 20);
            } else if (p.property != null && TextUtils.equals("basicV7.natureFace", p.property.effKey)) { // 美形
                changePropertyDisPlayValue(p.property, 30);
            } else {
                // Also reached when p.property is null, in which case changePropertyDisPlayValue
                // does nothing.
                changePropertyDisPlayValue(p.property, 0);
            }
            // 美形默认为自然  ， 女神、男神不算在一键恢复之类
            if (p.property != null && ("nature".equals(p.property.id) || "femaleGod".equals(p.property.id)
                    || "maleGod".equals(p.property.id))) {
                // Of the three preset faces, only natureFace is returned, at 30. The goddess and
                // male-god faces are set to 0 but are not added to the result.
                if ("basicV7.natureFace".equals(p.property.effKey)) {
                    result.add(p.property);
                }
            } else if (p.property != null && !XmagicUIProperty.isBeautyCloseItem(p)) {
                result.add(p.property);
            }

            // 递归子列表
            if (p.xmagicUIPropertyList != null) {
                getRevertItems(p.xmagicUIPropertyList, result);
            }
        }
    }


    @Override
    public List<XmagicProperty<?>> getUsedProperties() {
        List<XmagicProperty<?>> xmagicPropertyList = new ArrayList<>();
        getUsedProperties(allData, xmagicPropertyList);
        return xmagicPropertyList;
    }

    private void getUsedProperties(List<XmagicUIProperty<?>> list, List<XmagicProperty<?>> usedProperties) {
        if (list != null && list.size() > 0) {
            for (XmagicUIProperty<?> property : list) {
                if (property == null) {
                    continue;
                }
                // Collects only items flagged isUsed and skips close items.
                if (property.isUsed && property.property != null && !XmagicUIProperty.isBeautyCloseItem(property)) {
                    usedProperties.add(property.property);
                }

                // 递归子列表
                if (property.xmagicUIPropertyList != null) {
                    getUsedProperties(XmagicUIProperty.getUIPropertyList(property), usedProperties);
                }
            }
        }
    }

    protected void changePropertyDisPlayValue(XmagicProperty<?> property, int value) {
        // A null property or value is ignored. Otherwise the cast requires an XmagicPropertyValues
        // value.
        if (property == null || property.effValue == null) {
            return;
        }
        ((XmagicProperty.XmagicPropertyValues) property.effValue).setCurrentDisplayValue(value);
    }

    /**
     * 获取关闭美颜的属性
     */
    @Override
    public List<XmagicProperty<?>> getCloseBeautyItems() {
        List<XmagicProperty<?>> usedProperties = getUsedProperties();
        // An override may return null. In that case nothing is returned as closed, and the UI
        // flags are left as they are.
        if (usedProperties == null) {
            return null;
        }
        List<XmagicProperty<?>> properties = new ArrayList<>();
        for (XmagicProperty property : usedProperties) {
            try {
                // Each property is cloned before zeroing. One that fails to clone is printed and
                // skipped, and the rest are kept.
                XmagicProperty xmagicProperty = property.clone();
                changePropertyDisPlayValue(xmagicProperty, 0);
                properties.add(xmagicProperty);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //还原UI状态：已使用的项取消选中，关闭项设为选中
        unCheckedAll(allData);
        return properties;
    }

    /**
     * A used item becomes unused and unselected. Then each close item is forced used and selected,
     * whatever its state was before.
     */
    private void unCheckedAll(List<XmagicUIProperty<?>> parent) {
        if (parent == null || parent.size() == 0) {
            return;
        }
        for (XmagicUIProperty<?> child : parent) {
            if (child == null) {
                continue;
            }
            if (child.isUsed) {
                //UI状态还原成未选中
                child.isUsed = false;
                child.isSelected = false;
            }
            if (XmagicUIProperty.isBeautyCloseItem(child)) {
                //关闭项（无）设为选中，用来关闭该item的属性
                child.isUsed = true;
                child.isSelected = true;
            }
            if (child.xmagicUIPropertyList != null) {
                //递归处理子列表
                unCheckedAll(child.xmagicUIPropertyList);
            }
        }
    }

}
