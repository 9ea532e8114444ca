/*
 * Holds the data and look of one tag in public fields: account, id, text, out-call flag, colors,
 * sizes, corner radius, delete marker, border and background. Every constructor hands its
 * arguments to init together with fixed defaults: text and delete-marker size 14, radius 100,
 * delete marker "×", border size 0, not deletable, and the TagConstants colors. Equality rests on
 * id alone, because equals compares ids and hashCode returns the id. account, isOutCall and
 * background are never set by a constructor and keep Java defaults until a caller assigns them.
 */
package com.yuntongxun.plugin.common.ui.tagview;

import static com.yuntongxun.plugin.common.ui.tagview.TagConstants.DEFAULT_TAG_DELETE_INDICATOR_COLOR;
import static com.yuntongxun.plugin.common.ui.tagview.TagConstants.DEFAULT_TAG_LAYOUT_BORDER_COLOR;
import static com.yuntongxun.plugin.common.ui.tagview.TagConstants.DEFAULT_TAG_LAYOUT_COLOR;
import static com.yuntongxun.plugin.common.ui.tagview.TagConstants.DEFAULT_TAG_LAYOUT_COLOR_PRESS;
import static com.yuntongxun.plugin.common.ui.tagview.TagConstants.DEFAULT_TAG_TEXT_COLOR;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class ConfTag {

    /**
     * Not set by any constructor, so it stays null until a caller assigns it.
     */
    public String account ;
    
    /**
     * The only field used by equals and hashCode. Constructors without an id leave it 0, so
     * ConfTag("a") and ConfTag("b") count as equal and collide in sets and maps.
     */
    public int id;
    public String text;
    public boolean isOutCall;

    public int tagTextColor;

    public float tagTextSize;

    public int layoutColor;

    public int layoutColorPress;

    public boolean isDeletable;

    public int deleteIndicatorColor;

    public float deleteIndicatorSize;

    public float radius;

    public String deleteIcon;

    public float layoutBorderSize;

    public int layoutBorderColor;

    /**
     * No constructor sets this, so it is null unless assigned afterwards.
     */
    public Drawable background;

    /**
     * 初始化
     * 
     * @param text
     *            标签内容
     */
    public ConfTag(String text) {
        // Uses the default layout color and sets id to 0.
        init(0, text, DEFAULT_TAG_TEXT_COLOR, 14f, DEFAULT_TAG_LAYOUT_COLOR,
                DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                DEFAULT_TAG_DELETE_INDICATOR_COLOR, 14f, 100f, "×", 0f,
                DEFAULT_TAG_LAYOUT_BORDER_COLOR);

    }

    /**
     * 
     * @param text
     *            标签内容
     * @param color
     *            颜色
     */
    public ConfTag(String text, int color) {
        init(0, text, DEFAULT_TAG_TEXT_COLOR, 14f, color,
                DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                DEFAULT_TAG_DELETE_INDICATOR_COLOR, 14f, 100f, "×", 0f,
                DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    /**
     * 
     * @param text
     *            标签内容
     * @param color
     *            例如：#00FF00
     */
    public ConfTag(String text, String color) {
        // Color.parseColor throws IllegalArgumentException when the string is not a color it can
        // parse, such as a value like "#00FF00", so a bad string fails the construction.
        init(0, text, DEFAULT_TAG_TEXT_COLOR, 14f, Color.parseColor(color),
                DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                DEFAULT_TAG_DELETE_INDICATOR_COLOR, 14f, 100f, "×", 0f,
                DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    /**
     * 
     * @param id
     *            标签id
     * @param text
     *            标签内容
     */
    public ConfTag(int id, String text) {
        init(id, text, DEFAULT_TAG_TEXT_COLOR, 14f, DEFAULT_TAG_LAYOUT_COLOR,
                DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                DEFAULT_TAG_DELETE_INDICATOR_COLOR, 14f, 100f, "×", 0f,
                DEFAULT_TAG_LAYOUT_BORDER_COLOR);

    }

    /**
     * 
     * @param id
     *            标签id
     * @param text
     *            标签内容
     * @param color
     *            颜色
     */
    public ConfTag(int id, String text, int color) {
        init(id, text, DEFAULT_TAG_TEXT_COLOR, 14f, color,
                DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                DEFAULT_TAG_DELETE_INDICATOR_COLOR, 14f, 100f, "×", 0f,
                DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    /**
     * 
     * @param id
     *            标签id
     * @param text
     *            标签内容
     * @param color
     *            例如：#00FF00
     */
    public ConfTag(int id, String text, String color) {
        init(id, text, DEFAULT_TAG_TEXT_COLOR, 14f, Color.parseColor(color),
                DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                DEFAULT_TAG_DELETE_INDICATOR_COLOR, 14f, 100f, "×", 0f,
                DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    /**
     * 
     * @param id
     *            标签id
     * @param text
     *            标签内容
     * @param tagTextColor
     *            标签颜色
     * @param tagTextSize
     *            标签字体大小
     * @param layoutColor
     *            标签背景颜色
     * @param layoutColorPress
     *            标签按下颜色
     * @param isDeletable
     *            是否可删除
     * @param deleteIndicatorColor
     *            删除标记颜色
     * @param deleteIndicatorSize
     *            删除标记大小
     * @param radius
     *            标签圆角
     * @param deleteIcon
     *            删除字符
     * @param layoutBorderSize
     *            边框大小
     * @param layoutBorderColor
     *            边框颜色
     */
    private void init(int id, String text, int tagTextColor,
            float tagTextSize, int layoutColor, int layoutColorPress,
            boolean isDeletable, int deleteIndicatorColor,
            float deleteIndicatorSize, float radius, String deleteIcon,
            float layoutBorderSize, int layoutBorderColor) {
        // Assigns all thirteen parameters; account, isOutCall and background are not among them.
        this.id = id;
        this.text = text;
        this.tagTextColor = tagTextColor;
        this.tagTextSize = tagTextSize;
        this.layoutColor = layoutColor;
        this.layoutColorPress = layoutColorPress;
        this.isDeletable = isDeletable;
        this.deleteIndicatorColor = deleteIndicatorColor;
        this.deleteIndicatorSize = deleteIndicatorSize;
        this.radius = radius;
        this.deleteIcon = deleteIcon;
        this.layoutBorderSize = layoutBorderSize;
        this.layoutBorderColor = layoutBorderColor;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        // Text, colors and other fields are ignored. A ConfTag(5, "x") equals a ConfTag(5, "y",
        // "#00FF00") because both have id 5.
        return o instanceof ConfTag && id == ((ConfTag) o).id;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, since equal tags always share an
        // id.
        return id;
    }
}
