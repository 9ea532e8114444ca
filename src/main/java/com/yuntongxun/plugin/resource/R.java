package com.yuntongxun.plugin.resource;

public final class R {

	private R() {
	}

    public static final class color {
        private color() {}
        public static final int btn_bg_gray                         = 0x7f0600CC;
        public static final int btn_bg_light_gray                   = 0x7f0600CD;
        public static final int btn_checked_red                     = 0x7f0600CE;
        public static final int btn_checked_shallow_red             = 0x7f0600CF;
        public static final int btn_uncheck_gray                    = 0x7f0600D1;
        public static final int conference_maincolor                = 0x7f0600FC;
        public static final int main_red                            = 0x7f060186;
        public static final int ok                                  = 0x7f0601C5;
        public static final int textcolor_hint                      = 0x7f060267;
        public static final int textcolor_main                      = 0x7f060268;
        public static final int textcolor_main_black                = 0x7f060269;
        public static final int textcolor_main_checked_red          = 0x7f06026A;
        public static final int textcolor_main_dark                 = 0x7f06026B;
        public static final int textcolor_main_white                = 0x7f06026C;
        public static final int textcolor_secondary                 = 0x7f06026D;
        public static final int textcolor_shallow_red_tip           = 0x7f06026E;
        public static final int textcolor_shallow_tip               = 0x7f06026F;
        public static final int textcolor_tip                       = 0x7f060270;
        public static final int tip                                 = 0x7f060274;
        public static final int warnning                            = 0x7f060293;
    }

}
