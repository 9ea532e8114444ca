/*
 * Panel data for the 2D/3D sticker panel: default loading and selection, read from the
 * STICKERS_2D_3D asset.
 */
package com.tencent.magic.demo.beauty.provider;

import com.tencent.magic.demo.beauty.TEBeautyResourceType;

public class Stickers2D3DPanelDataProvider extends DefaultPanelDataProvider {
    @Override
    public TEBeautyResourceType getPropertyType() {
        return TEBeautyResourceType.STICKERS_2D_3D;
    }
}
