/*
 * Shared colour ints that tag views can take as defaults, each parsed by Color.parseColor once,
 * when the class is first loaded.
 */
package com.yuntongxun.plugin.common.ui.tagview;

import android.graphics.Color;

/**
 * Default colours of a tag.
 */
public class TagConstants {

    public static final int DEFAULT_TAG_LAYOUT_COLOR = Color.parseColor("#AED374");
    /**
     * Colour of a tag's layout while it is pressed.
     */
    public static final int DEFAULT_TAG_LAYOUT_COLOR_PRESS = Color.parseColor("#88363636");
    public static final int DEFAULT_TAG_TEXT_COLOR = Color.parseColor("#FFFFFF");
    public static final int DEFAULT_TAG_DELETE_INDICATOR_COLOR = Color.parseColor("#FFFFFF");
    public static final int DEFAULT_TAG_LAYOUT_BORDER_COLOR = Color.parseColor("#FFFFFF");
}
