/*
 * Reads and writes single values of simple types in one private SharedPreferences file. The
 * runtime class of the supplied value picks the typed getter or putter. getParam reads by the
 * default's type, and setParam writes by the value's type and then commits.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  操作简单类型数据的SharedPreferences 工具类
 */
public class SharedPreferencesUtils {
	
	/**
	 * Both methods use this one file, so a value saved by setParam is read back by getParam only
	 * when the default passed in has the same type.
	 */
	private final static String FILE_NAME = "share_date_two";
	
	
	public static final String MODE = "MODE";
	public static final String PORT = "PORT";
	public static final String IP = "IP";
	public static final String ENABLE = "ENABLE";
	
	
	/**
	 * 获得保存数据 
	 * @param context
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object getParam(Context context,String key, Object defaultObject){
		// 参数类型
		String type = defaultObject.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		if("String".equals(type)){
			return sp.getString(key, (String) defaultObject);
		}else if("Integer".equals(type)){
			return sp.getInt(key, (Integer) defaultObject);
		}else if("Boolean".equals(type)){
			return sp.getBoolean(key, (Boolean) defaultObject);
		}else if("Float".equals(type)){
			return sp.getFloat(key, (Float) defaultObject);
		}else if("Long".equals(type)){
			return sp.getLong(key, (Long) defaultObject);
		}
		// Reached for any type other than String, Integer, Boolean, Float or Long. For example, a
		// Double default gives null rather than the default itself.
		return null;
	}

	/**
	 * 保存数据
	 * @param context
	 * @param key
	 * @param object
	 */
	public static void setParam(Context context, String key, Object object) {

		// A null value throws NullPointerException here, before the editor is created.
		String type = object.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if ("String".equals(type)) {
			editor.putString(key, (String) object);
		}
		else if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) object);
		}
		else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) object);
		}
		else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) object);
		}
		else if ("Long".equals(type)) {
			editor.putLong(key, (Long) object);
		}
		// The commit still runs when the type matched no branch, and then it writes an empty edit.
		// Its boolean result is discarded.
		editor.commit();
	}
	
}
