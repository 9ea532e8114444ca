/*
 * Chooses the display text for UI properties, menu items and capability items according to
 * AppConfig's language. The Chinese field is used when isZh() is true and the English field
 * otherwise. When the English field is null, the Chinese field is used instead. A null argument
 * returns null.
 */
package com.tencent.magic.demo.beauty.view;

import com.tencent.magic.demo.AppConfig;
import com.tencent.magic.demo.beauty.model.TECapabilitiesItem;
import com.tencent.magic.demo.beauty.model.TEMenuItem;
import com.tencent.magic.demo.module.XmagicUIProperty;

public class DisplayManager {

    public static String getDisPlayName(XmagicUIProperty xp) {
        if (xp == null) {
            return null;
        }
        String ret;
        if (AppConfig.getInstance().isZh()) {
            ret = xp.displayName;
        } else {
            ret = xp.displayNameEn;
        }
        // Falls back to the Chinese name so that an item with no English text still shows a label.
        if (ret == null) {
            ret = xp.displayName;
        }
        return ret;
    }

    public static String getLabel(TEMenuItem teMenuItem) {
        if (teMenuItem == null) {
            return null;
        }

        String ret;
        if (AppConfig.getInstance().isZh()) {
            ret = teMenuItem.label;
        } else {
            ret = teMenuItem.labelEn;
        }
        if (ret == null) {
            ret = teMenuItem.label;
        }
        return ret;
    }

    public static String getLabel(TECapabilitiesItem teCapabilitiesItem) {
        if (teCapabilitiesItem == null) {
            return null;
        }

        String ret;
        if (AppConfig.getInstance().isZh()) {
            ret = teCapabilitiesItem.label;
        } else {
            ret = teCapabilitiesItem.labelEn;
        }
        if (ret == null) {
            ret = teCapabilitiesItem.label;
        }
        return ret;
    }
}
