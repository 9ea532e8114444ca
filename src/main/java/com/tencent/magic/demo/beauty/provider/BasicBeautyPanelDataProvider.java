/*
 * Builds the basic beauty panel from the base provider's data, then restores the face shape that
 * was last applied, as returned by TEBeautyImpl.getLastBeauty. The last property's effKey is
 * compared, ignoring case, with the entries of the first category. A match is marked selected,
 * takes the stored display value, and its position is recorded. That position then decides which
 * of the first three top-level categories is selected. When nothing is restored, the child at
 * position 1 of the first category becomes the selected and used default.
 */
package com.tencent.magic.demo.beauty.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.magic.demo.TEBeautyImpl;
import com.tencent.magic.demo.beauty.TEBeautyResourceType;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.xmagic.XmagicProperty;

import java.util.List;

//基础美颜
public class BasicBeautyPanelDataProvider extends BeautyPanelDataProvider {
    @Override
    public TEBeautyResourceType getPropertyType() {
        return TEBeautyResourceType.BASIC_BEAUTY;
    }

    @Override
    public boolean isCompletionResPath() {
        return false;
    }

    @Override
    public List<XmagicUIProperty<?>> getNewPanelData(Context context){
        // The list from super is changed in place and returned. The code below expects at least
        // three top-level categories, and a first category with at least two children.
        List<XmagicUIProperty<?>> panelData = super.getNewPanelData(context);
        // Stays true until a face shape is matched or the last property is the none item. True
        // means falling back to the default child in finally.
        boolean needResetBaseBeauty = true;
        // Position of the matched child within the first category. The value -1 marks the none
        // case, and the block after the loop reads it to choose a category.
        int panelIndex = 0;
        try {
            //美形
            for (int index = 0; index < panelData.size(); index++){
                String categoryUIId = panelData.get(0).id;
                // Only the face-shape category id triggers restoration. Every other id falls
                // through to default and is left as loaded.
                switch (categoryUIId) {
                    case "beautybeautification" : // FIXME: 如果美形组有多个子美形
                        // When this returns null, nothing is restored and needResetBaseBeauty
                        // stays true.
                        XmagicProperty<?> lastXmagicProperty = TEBeautyImpl.getLastBeauty();
                        //根据上次设置的美形恢复选中状态和数值
                        if (lastXmagicProperty != null) {
                            Log.d("tag","======segmentation==" + lastXmagicProperty.toString());
                            if (lastXmagicProperty.effKey != null) {
                                String effKeyStr = lastXmagicProperty.effKey;
                                for (int i = 0; i < panelData.get(0).xmagicUIPropertyList.size(); i++) {
                                    XmagicUIProperty<?> xmagicUIProperty = panelData.get(0).xmagicUIPropertyList.get(i);
                                    Log.d("tag","======property==" + xmagicUIProperty.toString());
                                    // A child without its own sub-list is a single shape and is
                                    // compared directly. A child with a sub-list is a group, and
                                    // it is searched only when the last key is one of the three
                                    // preset faces.
                                    if (xmagicUIProperty.xmagicUIPropertyList == null
                                            || xmagicUIProperty.xmagicUIPropertyList.size() <= 0){
                                        //美形组只有 state 默认项， "无"、"自定义"不需要改变状态
                                        String effKeyChild = xmagicUIProperty.property.effKey;
                                        // Entries without an effKey are skipped, so they can never
                                        // be matched or deselected.
                                        if (TextUtils.isEmpty(effKeyChild)){
                                            continue;
                                        }
                                        Log.d("tag", effKeyStr + "====1====" + effKeyChild);
                                        if (effKeyStr.equalsIgnoreCase(effKeyChild)) {
                                            needResetBaseBeauty = false;
                                            panelIndex = i;
                                            xmagicUIProperty.isSelected = true;
                                            // Both effValue casts assume XmagicPropertyValues. Any
                                            // other type throws, the catch below absorbs it, and
                                            // finally still runs.
                                            XmagicProperty.XmagicPropertyValues values = (XmagicProperty.XmagicPropertyValues) xmagicUIProperty.property.effValue;
                                            int value = ((XmagicProperty.XmagicPropertyValues) lastXmagicProperty.effValue).getCurrentDisplayValue();
                                            values.setCurrentDisplayValue(value);
                                            // Stops at the first match, so with duplicate effKeys
                                            // only the earliest entry is restored.
                                            break;
                                        }
                                    } else {
                                        //多个美形只有 无  自定义， 美形，   自然、女神、男神
                                        if (effKeyStr.equalsIgnoreCase("basicV7.natureFace")
                                          || effKeyStr.equalsIgnoreCase("basicV7.godnessFace")
                                          || effKeyStr.equalsIgnoreCase("basicV7.maleGodFace")) {
                                            // Non-matching children that have an effKey are
                                            // deselected until the match is found. Children after
                                            // the match are not touched.
                                            for (int c = 0; c < xmagicUIProperty.xmagicUIPropertyList.size(); c++) {
                                                XmagicUIProperty<?> xmagicUIPropertyChild = xmagicUIProperty.xmagicUIPropertyList.get(c);
                                                String effKeyChild = xmagicUIPropertyChild.property.effKey;
                                                Log.d("tag","======effKey1==" + effKeyChild);
                                                if(TextUtils.isEmpty(effKeyChild)){
                                                    continue;
                                                }
                                                Log.d("tag", effKeyStr + "====0====" + effKeyChild);
                                                if (effKeyStr.equalsIgnoreCase(effKeyChild)) {
                                                    xmagicUIPropertyChild.isSelected = true;
                                                    needResetBaseBeauty = false;
                                                    XmagicProperty.XmagicPropertyValues values = (XmagicProperty.XmagicPropertyValues) xmagicUIPropertyChild.property.effValue;
                                                    int value = ((XmagicProperty.XmagicPropertyValues) lastXmagicProperty.effValue).getCurrentDisplayValue();
                                                    values.setCurrentDisplayValue(value);
                                                    // The parent group is selected along with the
                                                    // matched preset inside it.
                                                    xmagicUIProperty.isSelected = true;
                                                    break;
                                                } else {
                                                    xmagicUIPropertyChild.isSelected = false;
                                                }
                                            }
                                            if (!needResetBaseBeauty) {
                                                // Records the group's position among the first
                                                // category's children, not the child's position
                                                // inside the group.
                                                panelIndex = i;
                                            }
                                        }
                                    }
                                }
                            } else if(lastXmagicProperty.id.equalsIgnoreCase("ID_NONE")){
                                needResetBaseBeauty = false;
                                panelIndex = -1;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            if (needResetBaseBeauty){
                // Fallback: only the first category is marked here, and its default child is
                // selected in finally.
                panelData.get(0).isSelected = true;
            } else {
                if (panelIndex == -1){
                    // None case: the first category and its first child are selected, the child is
                    // marked used, and the next two categories are cleared.
                    panelData.get(0).isSelected = true;
                    panelData.get(0).xmagicUIPropertyList.get(0).isSelected = true;
                    panelData.get(0).xmagicUIPropertyList.get(0).isUsed = true;

                    panelData.get(1).isSelected = false;
                    panelData.get(2).isSelected = false;
                }
                // Ranges map a position to a category: 0 to 3 selects category 0, 4 to 5 selects
                // category 1, and 6 to 8 selects category 2. For example, a match at position 5
                // selects panelData.get(1), while a position of 9 or more changes no category.
                if (panelIndex >= 0 && panelIndex <= 3){
                    panelData.get(0).isSelected = true;
                    panelData.get(1).isSelected = false;
                    panelData.get(2).isSelected = false;
                }
                if (panelIndex >= 4 && panelIndex < 6){
                    panelData.get(0).isSelected = false;
                    panelData.get(1).isSelected = true;
                    panelData.get(2).isSelected = false;
                }
                if (panelIndex >= 6 && panelIndex < 9){
                    panelData.get(0).isSelected = false;
                    panelData.get(1).isSelected = false;
                    panelData.get(2).isSelected = true;
                }
            }
        } catch (Exception e) {
            // The error is only printed. Finally still runs, and the partly updated list is
            // returned.
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so a failed restore still leaves a default selected
            // and used. It uses position 1 because position 0 is reserved for the none case.
            if (needResetBaseBeauty){
                //当初始化时没有恢复到上次的美形，选中并使用美形组中的默认项
                panelData.get(0).xmagicUIPropertyList.get(1).isSelected = true;
                panelData.get(0).xmagicUIPropertyList.get(1).isUsed = true;
            }
        }
        return panelData;
    }
}
