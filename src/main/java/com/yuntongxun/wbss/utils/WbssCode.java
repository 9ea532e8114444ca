package com.yuntongxun.wbss.utils;

/**
 * These are plain enum constants. If anything keeps or sends their ordinals, reordering or
 * inserting constants changes those values.
 */
public class WbssCode {
    /*** 房间类型 ****/
    public enum RoomType {
        NULL,
        TEMP,//临时房间
        PERM//永久房间
    }
    /*** 房间角色 ****/
    public enum RoomRoleID {
        VISIT,//访问者
        MANAGE,//管理员
    }
    /*** 按钮点击 ID ****/
    public enum ButtomMenuID {
        PENTYPE,//选择画笔
        PENCOLOR,//选择画笔颜色
        PENSTLE,//选择画笔风格
        PENSHARE,//选择图形
        CLEAR,//清屏
    }
    /*** 画笔类型 ****/
    public enum PenType {
        PEN,
        ERASER,//橡皮擦
        LASER_PEN,//激光笔
        FontText,//字体
    }
    /*** 画笔风格 ****/
    public enum PenStyle {
        BEELINE,//直线
        FREE,//自由线
        QUAD,//正方形
        TRIA,//三角形
    }
}
