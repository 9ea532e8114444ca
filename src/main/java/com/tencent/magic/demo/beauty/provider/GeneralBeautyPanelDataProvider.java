/*
 * Selects the GENERAL_BEAUTY resource type for a panel built on BeautyPanelDataProvider.
 */
package com.tencent.magic.demo.beauty.provider;

import com.tencent.magic.demo.beauty.TEBeautyResourceType;

public class GeneralBeautyPanelDataProvider extends BeautyPanelDataProvider {
    @Override
    public TEBeautyResourceType getPropertyType() {
        return TEBeautyResourceType.GENERAL_BEAUTY;
    }
}
