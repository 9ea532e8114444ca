/*
 * Build-time feature switches for VoIP handling, every one set to false. As static final boolean
 * constants they are inlined into the code that reads them, so changing one means recompiling that
 * code.
 */
package com.yuntongxun.ecsdk.core;

/**
 * VoipRouter Voip 管理路由配置数据<br>
 */
public class VoipRouter {

	public static final boolean isInitAwaya = false;
	/**
	 * 定制项目适配开关
	 */
	public static final boolean GD = false;
	/**
	 * 定制项目暂停适配开关
	 */
	public static final boolean GD_Pause = false;
	/**
	 * 定制项目适配开关
	 */
	public static final boolean HAIXIN = false;
	/**
	 * 定制项目适配开关
	 */
	public static final boolean HaiHang = false;
	/**
	 * 定制项目适配开关
	 */
	public static final boolean JQ = false;
	/**
	 * 定制项目适配开关
	 */
	public static final boolean MINSIDA = false;
	/**
	 * 定制项目适配开关
	 */
	public static final boolean SHANGBU = false;

	/**
	 * 适配蓝牙模块
	 */
	public static final boolean BLUE_TOOTH = false;

}
