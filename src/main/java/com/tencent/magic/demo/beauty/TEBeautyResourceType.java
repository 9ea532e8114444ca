/*
 * Lists each kind of beauty panel together with two things: the asset JSON path that holds the
 * panel's configuration, and the provider class that builds its data. The class name is stored as
 * a String taken from each provider's Class object with getName, so it stays correct if a provider
 * is renamed or moved to another package. getAssetsFilePath and getClassName are the only ways to
 * read the pair, and both values are fixed for each constant.
 */
package com.tencent.magic.demo.beauty;

import com.tencent.magic.demo.beauty.provider.AdvanceBeautyPanelDataProvider;
import com.tencent.magic.demo.beauty.provider.BasicBeautyPanelDataProvider;
import com.tencent.magic.demo.beauty.provider.BeautyGroupProvider;
import com.tencent.magic.demo.beauty.provider.BodyBeautyPanelDataProvider;
import com.tencent.magic.demo.beauty.provider.GeneralBeautyPanelDataProvider;
import com.tencent.magic.demo.beauty.provider.LutPanelDataProvider;
import com.tencent.magic.demo.beauty.provider.MakeUpPanelDataProvider;
import com.tencent.magic.demo.beauty.provider.PersonSegPanelDataProvider;
import com.tencent.magic.demo.beauty.provider.Stickers2D3DPanelDataProvider;
import com.tencent.magic.demo.beauty.provider.StickersHandPanelDataProvider;
import com.tencent.magic.demo.beauty.provider.VirtualBgPanelDataProvider;

//枚举类，丰富美颜动效面板，需要在assests中添加相应的配置文件
public enum TEBeautyResourceType {
    /**
     * Every path is relative and lies under beauty_panel/, and the file name need not match the
     * constant's name. For example, BODY_BEAUTY reads beauty_body.json, not body_beauty.json.
     */
    BASIC_BEAUTY("beauty_panel/basic_beauty.json", BasicBeautyPanelDataProvider.class.getName()),   //基础美颜
    GENERAL_BEAUTY("beauty_panel/general_beauty.json", GeneralBeautyPanelDataProvider.class.getName()), //通用美颜
    ADVANCED_BEAUTY("beauty_panel/advanced_beauty.json", AdvanceBeautyPanelDataProvider.class.getName()), //高级美颜，含美形
    BODY_BEAUTY("beauty_panel/beauty_body.json", BodyBeautyPanelDataProvider.class.getName()),//美体创意
    MAKEUP("beauty_panel/makeup.json", MakeUpPanelDataProvider.class.getName()),        //美妆
    STICKERS_2D_3D("beauty_panel/sticker_2d_3d.json", Stickers2D3DPanelDataProvider.class.getName()), //2D3D挂件
    LUT("beauty_panel/lut.json", LutPanelDataProvider.class.getName()),     //Lut滤镜
    VIRTUAL_BG("beauty_panel/virtual_bg.json", VirtualBgPanelDataProvider.class.getName()), //虚拟背景
    PERSON_SEG("beauty_panel/person_seg.json", PersonSegPanelDataProvider.class.getName()), //人像分割
    BEAUTY_GROUP("beauty_panel/beauty_group.json", BeautyGroupProvider.class.getName()),//新美颜新组合
    STICKERS_HAND("beauty_panel/sticker_hand.json", StickersHandPanelDataProvider.class.getName()), //基础手势
    /**
     * The lone semicolon closes the constant list, so a new entry can be added above it with a
     * trailing comma without touching the line before.
     */
    ;

    /**
     * Assigned only in the constructor and never reassigned, so each constant keeps the path and
     * class name it was declared with.
     */
    private String assetsFilePath;
    private String className;

    TEBeautyResourceType(String assetFilesPath, String className) {
        this.assetsFilePath = assetFilesPath;
        this.className = className;
    }

    public String getAssetsFilePath() {
        return assetsFilePath;
    }

    public String getClassName() {
        return className;
    }
}
