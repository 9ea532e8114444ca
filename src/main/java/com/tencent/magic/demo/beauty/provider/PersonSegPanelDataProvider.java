/*
 * Panel data for the person segmentation panel: default loading and selection, read from the
 * PERSON_SEG asset.
 */
package com.tencent.magic.demo.beauty.provider;

import com.tencent.magic.demo.beauty.TEBeautyResourceType;

public class PersonSegPanelDataProvider extends DefaultPanelDataProvider {
    @Override
    public TEBeautyResourceType getPropertyType() {
        return TEBeautyResourceType.PERSON_SEG;
    }
}
