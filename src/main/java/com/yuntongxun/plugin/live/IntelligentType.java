/*
 * Four static string fields, not final, so any code may reassign them.
 */
package com.yuntongxun.plugin.live;

/**
 * 智能体类型
 */
public class IntelligentType {

    public  static String SX = "sx";

    public  static String JKX = "jkx";

    public  static String SX_ZXZ = "sx102";

    public  static String SX_DB = "sx101";

}
