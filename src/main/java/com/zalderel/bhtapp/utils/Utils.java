package com.zalderel.bhtapp.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small app-wide helpers: whether the main page is open (ShareJumpActivity routes by it) and money formatting.
 */
public class Utils {

    private static volatile boolean mainPageIsOpen;

    public static void setMainPageIsOpen(boolean open) {
        mainPageIsOpen = open;
    }

    public static boolean getMainPageIsOpen() {
        return mainPageIsOpen;
    }

    /** The amount with two decimals, e.g. 12.5 → "12.50". */
    public static String getTwoPointNumber(double number) {
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
