/*
 * Fills the public fields of a group notification from one JSON string. setJsonResult assigns a
 * field only when its key is present, so absent keys keep earlier values. groupId is the exception
 * and is always overwritten. dateCreate, version, id and sender are never set by it.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group push message parsed from the native JSON result.
 */
public class ECGroupPushMsg {

	public String admin;
	public String adminNickName;
	public int auditType;
	public int confirm;
	public String declared;
	public String groupId;
	public String groupName;
	public String member;
	public String nickName;
	public String ext;
	public boolean isDiscuss;
	public boolean isAnonymity;
	public String members;
	public String ver;
	public String groupType;
	
	public long dateCreate;
	public int version;
	public String id;
	public String sender;
	
	
	/**
	 * Prefers "groupId" over "groupid" when both exist; returns null when neither does, which
	 * clears any earlier groupId.
	 */
	private String getGroupId(JSONObject json) throws JSONException {
	    if(json.has("groupId")) {
	        return json.getString("groupId");
	    } else if(json.has("groupid")) {
            return json.getString("groupid");
        }
	    return null;
	}

    public void setJsonResult(String result) {
        // Invalid JSON, or a value of the wrong type, prints the stack trace and stops parsing at
        // that point; fields already assigned stay set.
        try {
            // Parse the JSON result into the fields.
            JSONObject groupinfo = new JSONObject(result);

            if (groupinfo.has("admin")) {
                this.admin = groupinfo.getString("admin");
            }
            if (groupinfo.has("auditType")) {
                // Read as a string and converted with ECSDKUtils.getInt, which is given -1 here
                // and 1 for confirm as its second argument.
                this.auditType = ECSDKUtils.getInt(groupinfo
                        .getString("auditType"), -1);
            }
            if (groupinfo.has("confirm")) {
                this.confirm = ECSDKUtils.getInt(groupinfo
                        .getString("confirm"), 1);
            }
            if (groupinfo.has("declared")) {
                this.declared = groupinfo.getString("declared");
            }
            
            this.groupId = getGroupId(groupinfo);
            
            if (groupinfo.has("groupName")) {
                this.groupName = groupinfo.getString("groupName");
            }
            if (groupinfo.has("member")) {
                this.member = groupinfo.getString("member");
            }
            if (groupinfo.has("nickName")) {
                this.nickName = groupinfo.getString("nickName");
            }
            if (groupinfo.has("adminNickName")) {
                this.adminNickName = groupinfo.getString("adminNickName");
            }
            if (groupinfo.has("ext")) {
                this.ext = groupinfo.getString("ext");
            }

            if (groupinfo.has("target")) {
                // Only the value 1 gives true, so 0 or 2 give false; a non-numeric value throws
                // and ends parsing.
                isDiscuss = groupinfo.getInt("target") == 1;
            }
            
            if (groupinfo.has("anonymity")) {
                isAnonymity = groupinfo.getInt("anonymity") == 1;
            }
            
            // The "memberList" key fills the members field, while the "member" key fills member.
            if (groupinfo.has("memberList")) {
               this.members = groupinfo.getString("memberList");
            }
            
            if (groupinfo.has("ver")) {
               this.ver = groupinfo.getString("ver");
            }
            
            if(groupinfo.has("groupType")) {
            	this.groupType = groupinfo.getString("groupType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
