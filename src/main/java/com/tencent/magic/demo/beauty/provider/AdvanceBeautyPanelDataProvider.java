/*
 * Supplies the advanced beauty panel, reusing the base beauty provider's revert, used-property and
 * close logic, and returns false from isCompletionResPath.
 */
package com.tencent.magic.demo.beauty.provider;

import com.tencent.magic.demo.beauty.TEBeautyResourceType;

public class AdvanceBeautyPanelDataProvider extends BeautyPanelDataProvider{
    @Override
    public TEBeautyResourceType getPropertyType() {
        return TEBeautyResourceType.ADVANCED_BEAUTY;
    }

    @Override
    public boolean isCompletionResPath() {
        return false;
    }
}
