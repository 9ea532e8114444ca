/*
 * Panel data for the hand sticker panel: default loading and selection, read from the
 * STICKERS_HAND asset.
 */
package com.tencent.magic.demo.beauty.provider;

import com.tencent.magic.demo.beauty.TEBeautyResourceType;

public class StickersHandPanelDataProvider extends DefaultPanelDataProvider {
    @Override
    public TEBeautyResourceType getPropertyType() {
        return TEBeautyResourceType.STICKERS_HAND;
    }
}
