/*
 * Builds the data for the virtual-background panel on top of DefaultPanelDataProvider.
 * getNewPanelData lets the superclass fill allData, splices in the custom items set through
 * setCustomData, and then marks one item as selected. The selected item is chosen by matching the
 * "SEGMENTATION" entry in TEBeautyImpl.getCurrentMaps() against each item. setCustomData has to be
 * called before the data is built for the custom items to appear. getRevertData turns the panel
 * back to the item whose id is NoneItemId.
 */
package com.tencent.magic.demo.beauty.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.magic.demo.TEBeautyImpl;
import com.tencent.magic.demo.beauty.TEBeautyResourceType;
import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.xmagic.XmagicProperty;

import java.util.Arrays;
import java.util.List;

public class VirtualBgPanelDataProvider extends DefaultPanelDataProvider {

    /**
     * Id of the item that stands for no background; getRevertData looks it up in allData.
     */
    private String NoneItemId = "segmentationvirtualbackground_segmentationnone";
    private List<XmagicUIProperty<?>> customData = null;

    @Override
    public boolean isShowMoreBtn() {
        return false;
    }

    @Override
    public TEBeautyResourceType getPropertyType() {
        return TEBeautyResourceType.VIRTUAL_BG;
    }

    @Override
    public boolean isShowCompareBtn() {
        return false;
    }

    @Override
    public List<XmagicProperty<?>> getRevertData() {
        XmagicUIProperty uiDataById = getUIPropertyById(allData, NoneItemId);
        if (uiDataById != null) {
            XmagicProperty xmagicProperty = uiDataById.property;
            return Arrays.asList(xmagicProperty);
        }
        return null;
    }

    @Override
    public List<XmagicUIProperty<?>> getNewPanelData(Context context) {
        super.getNewPanelData(context);
        // The custom items go into the first group's list, which is changed in place. With 5 items
        // they land at index 3 and the old items 3 and 4 move behind them; with 2 items they are
        // appended after both.
        if (getCustomData() != null && allData != null && allData.size() > 0) {
            List<XmagicUIProperty<?>> vBg = allData.get(0).xmagicUIPropertyList;
            if (vBg != null) {
                if (vBg.size() > 3) {
                    vBg.addAll(3, getCustomData());
                } else {
                    vBg.addAll(getCustomData());
                }
            }
        }
        // Records whether any item was marked selected; when nothing matched, the finally block
        // selects the first item of the first group.
        boolean find = false;
        try {
            for (int i = 0; i < allData.size(); i++) {
                int closeIndex = 0;
                String id = allData.get(i).id;
                // Only the group whose id is "segmentationvirtualbackground" gets closeIndex 2, so
                // the continue below skips every other group.
                switch (id) {
                    case "beautybeautification":
                        break;
                    case "Filters":
                        break;
                    case "segmentationvirtualbackground":
                        closeIndex = 2;
                        break;
                }
                if (closeIndex != 2) {
                    continue;
                }
                XmagicProperty seg = (XmagicProperty) TEBeautyImpl.getCurrentMaps().get("SEGMENTATION");
                if (seg != null) {
                    String effKey = seg.effKey;
                    String id1 = seg.id;
                    // With no effect key, only the two known ids are matched: the blur id selects
                    // the item at index 2 and ID_NONE selects the item at index 0.
                    if (TextUtils.isEmpty(effKey)) {
                        if (id1.equalsIgnoreCase("video_segmentation_blur_75")) {
                            //blur
                            allData.get(i).xmagicUIPropertyList.get(2).isSelected = true;
                            find = true;
                        } else if (id1.equalsIgnoreCase("ID_NONE")) {
                            //none
                            allData.get(i).xmagicUIPropertyList.get(0).isSelected = true;
                            find = true;
                        }
                    } else {
                        // Otherwise the last "/" segment of the effect key is compared with each
                        // item. For effKey "res/seg/bg01" and a thumbnail path ".../bg01", the
                        // segment "bg01" contains "bg01", so that item is selected.
                        for (int g = 0; g < allData.get(i).xmagicUIPropertyList.size(); g++) {
                            XmagicUIProperty property = allData.get(i).xmagicUIPropertyList.get(g);
                            String path = property.thumbImagePath;
                            String[] effKeySegments = effKey.split("/");
                            String[] pathSegments = path.split("/");
                            Log.d("tag", effKey + "========" + path);
                            Log.d("tag", effKeySegments[effKeySegments.length - 1] + "========" + pathSegments[pathSegments.length - 1]);
                            if (effKeySegments[effKeySegments.length - 1].contains(pathSegments[pathSegments.length - 1])) {
                                property.isSelected = true;
                                find = true;
                                break;
                            }

                            // The second test checks whether the item's id appears inside the last
                            // segment of the effect key. The first match in either test ends the
                            // loop, so at most one item per group is selected.
                            if (!TextUtils.isEmpty(property.id)) {
                                if (effKeySegments[effKeySegments.length - 1].contains(property.id)) {
                                    property.isSelected = true;
                                    find = true;
                                    break;
                                }
                            }

                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!find) {
                allData.get(0).xmagicUIPropertyList.get(0).isSelected = true;
            }
        }

        return allData;
    }


    public List<XmagicUIProperty<?>> getCustomData() {
        return customData;
    }

    public void setCustomData(List<XmagicUIProperty<?>> customData) {
        this.customData = customData;
    }
}
