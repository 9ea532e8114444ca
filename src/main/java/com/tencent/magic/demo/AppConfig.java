package com.tencent.magic.demo;

import java.util.Locale;

/**
 * App-wide settings of the beauty module.
 */
public class AppConfig {
    /** MIME type asked of the picker when a custom background image is chosen. */
    public static final String PICK_CONTENT_IMAGE = "image/*";

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Chinese display names are shown when the device language is Chinese. */
    public boolean isZh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
