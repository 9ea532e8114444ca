/*
 * Declares the integer ids of beauty menu entries, plus a holder with public fields for one menu
 * row. The ids are not contiguous: 5 and 8 are unused, and the highest is 25, so they cannot serve
 * as array indexes.
 */
package com.tencent.magic.demo.beauty.model;

import androidx.annotation.IntDef;

public class TEMenuItem {
    @IntDef({TE_MENU_ITEM_TITLE, GENERAL_BEAUTY, ADVANCED_BEAUTY, VIRTUAL_AVATAR, VIRTUAL_BG,
            BASIC_BEAUTY, BODY_BEAUTY, MAKEUP, STICKERS_2D_3D, LUT, STICKERS_HAND, PERSON_SEG, FACE_DETECTION_KEY, BEAUTY_GROUP})
    public @interface TEMenuItemId {
    }

    public static final int TE_MENU_ITEM_TITLE = 1;
    public static final int GENERAL_BEAUTY = 7;//高级美肤
    public static final int ADVANCED_BEAUTY = 2;//高级美型
    public static final int VIRTUAL_AVATAR = 3; //虚拟形象
    public static final int VIRTUAL_BG = 4; //虚拟背景
    public static final int BASIC_BEAUTY = 6;//基础美颜
    public static final int BODY_BEAUTY = 10;//美体
    public static final int MAKEUP = 9;//美妆
    public static final int STICKERS_2D_3D = 11;//2D3D挂件
    public static final int LUT = 12;//LUT滤镜
    public static final int STICKERS_HAND = 13;//手势挂件
    public static final int PERSON_SEG = 20; //人像分割
    public static final int FACE_DETECTION_KEY = 22;
    public static final int BEAUTY_GROUP = 25;

    public int type;
    public int id;
    public String label;
    public String labelEn;
    public String icon;
    public boolean isShow =true;
}
