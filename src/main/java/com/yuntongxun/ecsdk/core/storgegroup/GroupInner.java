/*
 * Holds one group's fields, parsed from a JSON string, and turns them into a row for the groups
 * table, keeping the raw JSON in the reserved2 column.
 */
package com.yuntongxun.ecsdk.core.storgegroup;

import android.content.ContentValues;

import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInner {

	public String groupId;
	public int count;
	public String name;
	public String owner;
	/**
	 * Stays 1 when the JSON has no permission key.
	 */
	public int permission = 1;

	public String content;

	public ContentValues buildContentValues(){

		ContentValues cv = new ContentValues();
		cv.put("groupId", groupId);
		cv.put("groupName", name);
		cv.put("roomowner", owner);
		cv.put("count", count);
		cv.put("permission", permission);
		cv.put("reserved2", content);
		return cv;
	}

	public void setInput(String content) throws JSONException{

		if(ECSDKUtils.isNullOrNil(content)) {
			return;
		}
		this.content = content;
		// content is replaced before parsing, so malformed JSON throws with content already
		// changed. Absent keys leave their fields as they were, and count is read from the numbers
		// key.
		JSONObject obj = new JSONObject(content);
		if(obj.has("groupId")) {
			groupId = obj.getString("groupId");
		}

		if(obj.has("name")) {
			name = obj.getString("name");
		}

		if(obj.has("owner")) {
			owner = obj.getString("owner");
		}

		if(obj.has("permission")) {
			permission = obj.getInt("permission");
		}

		if(obj.has("numbers")) {
			count = obj.getInt("numbers");
		}
	}
}
