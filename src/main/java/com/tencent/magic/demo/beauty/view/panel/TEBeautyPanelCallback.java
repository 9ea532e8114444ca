/*
 * Receives the events a beauty panel forwards: a revert to a list of properties, a press on the
 * compare button, a single effect update, and clicks on custom segmentation items.
 */
package com.tencent.magic.demo.beauty.view.panel;

import com.tencent.magic.demo.module.XmagicUIProperty;
import com.tencent.xmagic.XmagicProperty;

import java.util.List;

public interface TEBeautyPanelCallback {
    void onRevertTE(List<XmagicProperty<?>> property);

    void onComparedBtnPress(boolean isPress);

    void onUpdateEffect(XmagicProperty<?> updateProperty);

    void onClickCustomSeg(XmagicUIProperty<?> uiData);

    void onClickCustomSegPre(XmagicUIProperty<?> uiData);
}
