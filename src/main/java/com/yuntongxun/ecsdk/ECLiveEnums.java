/*
 * Groups the enums used for live rooms: member roles, member states, the all-mute and notification
 * switches, and notice types. Each constant carries an int code, readable both through a public
 * field and an accessor, and each enum has a static method that turns an int back into a constant.
 * These parsers differ in how they treat an int they do not know: some fall back to a neutral
 * constant and some to the last option, as noted on each.
 */
package com.yuntongxun.ecsdk;

public class ECLiveEnums {
    public enum ECRole {
        ECRole_CREATE(1),
        ECRole_Manager(2),
        ECRole_Member(3);

        ECRole(int v) {
            value = v;
        }

        public final int value() {
            return value;
        }

        /**
         * Any value other than 1 or 2 maps to ECRole_Member, so 0, 3 and 99 all give Member rather
         * than an error.
         */
        public static ECRole formatV(int remoteV) {
            return remoteV == 1 ? ECRole_CREATE : (remoteV == 2 ? ECRole_Manager : ECRole_Member);
        }

        /**
         * The same int that value() returns; it is public, so it can be read directly as well.
         */
        public int value;
    }

    public enum ECState {
        EC_STATE_None(0),
        EC_STATE_Mute(1),
        EC_STATE_Cancel_Mute(2),
        EC_STATE_Add_Black(3),
        EC_STATE_Cancel_Black(4);

        ECState(int v) {
            this.value = v;
        }

        public final int getValue() {
            return value;
        }

        public int value;

        /**
         * Package-private, so only code in com.yuntongxun.ecsdk can call it; any value outside 1
         * to 4, such as 0 or 7, leaves the starting EC_STATE_None.
         */
        static ECState formatV(int v) {
            ECState state = EC_STATE_None;
            if (v == 1) {
                state = EC_STATE_Mute;
            } else if (v == 2) {
                state = EC_STATE_Cancel_Mute;
            } else if (v == 3) {
                state = EC_STATE_Add_Black;
            } else if (v == 4) {
                state = EC_STATE_Cancel_Black;
            }
            return state;
        }
    }

    public enum ECAllMuteMode {
        /**
         * 关闭
         */
        ECAllMuteMode_OFF(1),

        /**
         * 开启
         */
        ECAllMuteMode_ON(2);

        public int mode;

        /**
         * Only 1 maps to OFF; every other value, including 0 and negatives, maps to ON.
         */
        static ECAllMuteMode from(int remoteV) {
            return remoteV == 1 ? ECAllMuteMode_OFF : ECAllMuteMode_ON;
        }

        ECAllMuteMode(int mode) {
            this.mode = mode;
        }

        public final int value() {
            return mode;
        }
    }

    public enum ECNoticeType {

        None(0),
        /**
         * 有成员加入
         */
        Join(1),

        /**
         * 修改房间信息
         */
        ModifyRoomInfo(2),

        /**
         * 设置成员角色
         */
        SetMemberRole(3),

        /**
         * 成员被踢
         */
        KickMember(4),

        /**
         * 成员退出
         */
        Exit(5),

        /**
         * 全员禁音
         */
        AllMute(6),

        /**
         * 取消全员禁音
         */
        CancelAllMute(7),

        /**
         * 成员正在被禁言
         */
        MemberMute(8),

        /**
         * 成员被取消禁言
         */
        CancelMemberMute(9),

        /**
         * 成员被添加到黑名单
         */
        MemberBlack(10),

        /**
         * 成员被取消黑名单
         */
        CancelMemberBlack(11),

        /**
         * 直播间被关闭
         */
        RoomClosed(12),

        /**
         * 被多点登录踢掉
         */
        MultiportKickOut(13),
        /**
         * Ends the constant list; a new notice type belongs before this semicolon and also needs a
         * case in parseType, or parseType returns None for its code.
         */
        ;

        public int v;

        ECNoticeType(int type) {
            this.v = type;
        }

        public final int value() {
            return v;
        }

        /**
         * Matches the codes 1 to 13 one by one; anything else, for example 0 or 14, falls through
         * the switch and returns None.
         */
        public static ECNoticeType parseType(int type) {
            ECNoticeType none = None;
            switch (type) {
                case 1:
                    none = Join;
                    break;
                case 2:
                    none = ModifyRoomInfo;
                    break;
                case 3:
                    none = SetMemberRole;
                    break;
                case 4:
                    none = KickMember;
                    break;
                case 5:
                    none = Exit;
                    break;
                case 6:
                    none = AllMute;
                    break;
                case 7:
                    none = CancelAllMute;
                    break;
                case 8:
                    none = MemberMute;
                    break;
                case 9:
                    none = CancelMemberMute;
                    break;
                case 10:
                    none = MemberBlack;
                    break;
                case 11:
                    none = CancelMemberBlack;
                    break;
                case 12:
                    none = RoomClosed;
                    break;
                case 13:
                    none = MultiportKickOut;
                    break;
            }
            return none;
        }
    }

    public enum ECNotifyOption {

        ECNotifyOption_OFF(1),

        ECNotifyOption_ON(2);

        public int value;

        private ECNotifyOption(int value) {
            this.value = value;
        }

        public final int value() {
            return value;
        }

        /**
         * Same rule as ECAllMuteMode.from: 1 gives OFF and any other value gives ON, so both 2 and
         * 0 give ON.
         */
        static ECNotifyOption format(int remoteV) {
            return remoteV == 1 ? ECNotifyOption_OFF :
                    ECNotifyOption_ON;
        }
    }
}
