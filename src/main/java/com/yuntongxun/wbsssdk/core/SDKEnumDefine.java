package com.yuntongxun.wbsssdk.core;

/**
 * Enumerations of the SDK API. SHAPE_TYPE and RoomOperateType reach native as their ordinal,
 * MemberAuth as its value.
 */
public class SDKEnumDefine {

    public enum SHAPE_TYPE {
        TYPE_FREE, TYPE_LINE, TYPE_TRIANGLE, TYPE_ANGLE, TYPE_ELLIPSE, TYPE_LASER_PEN
    }

    public enum MemberAuth {
        MemberAuth_AbandonDraw(1);

        private final int value;

        MemberAuth(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RoomOperateType {
        REVOKE
    }
}
