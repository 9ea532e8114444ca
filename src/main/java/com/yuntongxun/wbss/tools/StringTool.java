/*
 * String helpers: cut the file name out of a path, read a string resource while guarding against a
 * null context, and turn a resource array of "code|text" entries into a SparseArray. The
 * error-code array is parsed once into errorcode_map and reused by every later lookup.
 */
package com.yuntongxun.wbss.tools;

import android.content.Context;
import android.util.SparseArray;

import com.yuntongxun.wbss.R;

/**
 * 一些String的typeTool
 * 
 */
public class StringTool 
{
	
	/**
	* 从文件路径中截取文件名。
	* 
	*/
	public static String getFileName(String filepath)
	{
		int index1 = filepath.lastIndexOf("/");
		int index2 = filepath.length();
		// index2 is a length and is never -1, so only a path with no '/' returns null; "a/b.txt"
		// gives "b.txt".
		if((index1 == -1) || (index2 == -1))
		{
			return null;
		}
		else
		{
			return filepath.substring(index1+1,index2);
		}
	}
	
	public static String getStrRes(Context c, int id)
	{
		if(c == null)
		{
			return "";
		}
		return c.getResources().getString(id);
	}
	  
	
	public static SparseArray errorcode_map = null;
	/**
	 * 遍历string.xml资源文件key->value表
	 */
	public static String getErrorCodeDes(Context context, int errorcode)
	{
		// Parsed on the first call only, so later calls reuse this map even when they pass another
		// context.
		if(errorcode_map == null)
		{
			errorcode_map = parseStringArray(context,R.array.error_code);
		}
		
		String des = (String) errorcode_map.get(errorcode);
		if(des == null)
		{
			des = "";
		}
		return des;
	}
	
	public static SparseArray parseStringArray(Context c,int id) {
		String[] arrayStr = new String[0];
		if(c != null && c.getResources() != null)
		{
			arrayStr = c.getResources().getStringArray(id);
		}

		SparseArray map = new SparseArray(arrayStr.length);
		for(String s : arrayStr) {
			// The limit of 2 keeps any further '|' in the text: "12|Bad|x" maps 12 to "Bad|x".
			String[] strs = s.split("\\|", 2);
			map.put (Integer.valueOf(strs[0]), strs[1]);
		}
		return map;
	}
	
}
