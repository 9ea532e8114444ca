/*
 * Panel data for the makeup panel: default loading and selection, read from the MAKEUP asset.
 */
package com.tencent.magic.demo.beauty.provider;

import com.tencent.magic.demo.beauty.TEBeautyResourceType;

public class MakeUpPanelDataProvider extends DefaultPanelDataProvider {
    @Override
    public TEBeautyResourceType getPropertyType() {
        return TEBeautyResourceType.MAKEUP;
    }
}
