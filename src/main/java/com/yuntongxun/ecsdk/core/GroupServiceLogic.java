/*
 * Converts group and group-member JSON strings into ECGroup and ECGroupMember objects, and gives
 * access to the current account's group and config storage. setGroupInput and setGroupMemberInput
 * each parse a single object. getGroups and getGroupMembers walk the "groups" or "members" array
 * and pass each element, re-serialized to a string, back through those single-object parsers.
 * getGroups also writes the shared static mGroupTotalCount from the response's "total", so that
 * field holds the value from the most recent list parse that carried one. Every JSON key is
 * optional, so fields missing from the input keep the defaults of a freshly constructed object.
 */
package com.yuntongxun.ecsdk.core;

import android.text.TextUtils;
import android.util.Base64;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.storage.ConfigStorage;
import com.yuntongxun.ecsdk.core.storgegroup.GroupInner;
import com.yuntongxun.ecsdk.core.storgegroup.GroupStorage;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupServiceLogic {

    /**
     * Written only by getGroups, and only when the parsed response has a "total" key; otherwise it
     * keeps the value from an earlier call, starting at 0.
     */
    public static int mGroupTotalCount = 0;

    /**
     * The "anonymity" value that turns anonymity on; any other number turns it off.
     */
    public static final int IS_ANONYMITY = 1;

    private static final String TAG = ECLogger.getLogger(GroupServiceLogic.class);

    /**
     * Upper clamp for the "scope" index into ECGroup.Scope.values(); larger inputs are mapped to
     * this value.
     */
    private static final int SCOPE_MAX_VALUE = 5;
    /**
     * Upper clamp for the "permission" index into ECGroup.Permission.values(); larger inputs are
     * mapped to this value.
     */
    private static final int PERMISSION_MAX_VALUE = 3;

    /**
     * Returns null for null or empty input. Malformed JSON, or a value that cannot be read as the
     * requested type, makes JSONObject throw JSONException to the caller.
     */
    protected static ECGroup setGroupInput(String input) throws JSONException {
        if (ECSDKUtils.isNullOrNil(input)) {
            return null;
        }
        ECGroup mInput = new ECGroup();
        JSONObject object = new JSONObject(input);
        if(object.has("groupId")) {   //群组ID
            mInput.setGroupId(object.getString("groupId"));
        }
        if(object.has("name")) {      //群组名称
            mInput.setName(object.getString("name"));
        }
        if(object.has("city")) {      //群组所在城市
            mInput.setCity(object.getString("city"));
        }
        if(object.has("province")) {  //群组所在省份
            mInput.setProvince(object.getString("province"));
        }
        if(object.has("owner")) {     //群主名称
            mInput.setOwner(object.getString("owner"));
        }
        // groupDomain and groupLabel are copied only when non-empty, so an empty string leaves the
        // default in place instead of overwriting it.
        if(object.has("groupDomain")) {//所在组织域
            String groupDomain = object.getString("groupDomain");
            if (!TextUtils.isEmpty(groupDomain)) {
                mInput.setGroupDomain(groupDomain);
            }
        }
        if(object.has("groupLabel")) {//标签
            String groupLabel = object.getString("groupLabel");
            if (!TextUtils.isEmpty(groupLabel)) {
                mInput.setGroupLabel(groupLabel);
            }
        }
        // A non-empty remark is Base64-decoded with Base64.DEFAULT and turned into a String using
        // the platform default charset; otherwise the raw value is stored undecoded.
        if (object.has("remark")) {
            String temp = object.getString("remark");
            if (!(ECSDKUtils.isNullOrNil(temp))) {
                temp = new String(Base64.decode(temp.getBytes(), Base64.DEFAULT));
            }
            mInput.setRemark(temp);
        }
        // Values above PERMISSION_MAX_VALUE are clamped before indexing Permission.values(): 7
        // becomes index 3, while 2 stays index 2.
        if(object.has("permission")) { //加入权限控制
            int permission = 0;
            if(object.getInt("permission") <= PERMISSION_MAX_VALUE){
                permission = object.getInt("permission");
            }else{
                permission = PERMISSION_MAX_VALUE;
            }
            mInput.setPermission(ECGroup.Permission.values()[permission]);
        }
        if(object.has("declared")) { //群描述
            mInput.setDeclare(object.getString("declared"));
        }
        // Scope uses the same clamping against SCOPE_MAX_VALUE, so a scope of 9 indexes
        // Scope.values()[5].
        if(object.has("scope")) { //群组规模
            int scope = 0;
            if(object.getInt("scope") <= SCOPE_MAX_VALUE){
                scope = object.getInt("scope");
            }else{
                scope = SCOPE_MAX_VALUE;
            }
            mInput.setScope(ECGroup.Scope.values()[scope]);
        }
        if(object.has("type")) { //群组类型
            mInput.setGroupType(object.getInt("type"));
        }
        if(object.has("numbers")) {
            mInput.setCount(object.getInt("numbers"));
        }
        if(object.has("createdate")) {
            mInput.setDateCreated(object.getString("createdate"));
        }
        // isNotice arrives as an int, and only 1 means true; isDiscuss and isForbid are read as
        // JSON booleans instead.
        if(object.has("isNotice")) {//是否进行消息通知
            mInput.setIsNotice(object.getInt("isNotice") == 1 ? true : false);
        }
        if(object.has("isDiscuss")) {//是否讨论组模式
            mInput.setIsDiscuss(object.getBoolean("isDiscuss"));
        }
        if(object.has("anonymity")) {//讨论组匿名模式 1:开启 0:关闭
            mInput.setAnonymity((object.getInt("anonymity") == IS_ANONYMITY ? true : false));
        }
        if(object.has("groupPhoto")) {
            String pt = object.getString("groupPhoto");
            mInput.setGroupPhoto(pt);
        }
        if (object.has("isForbid")) { //是否禁言
            mInput.setForbid(object.getBoolean("isForbid"));
        }
        if (object.has("isManage")) {   //是否可以对别人进行踢出操作
            mInput.setIsManage(object.getInt("isManage"));
        }
        if (object.has("isAtAll")) {   //是否@all
            mInput.setIsAtAll(object.getInt("isAtAll"));
        }
        if (object.has("inviteOperation")) {   //新成员入群是否需要群主或管理员验证，1:需要，0不需要
            mInput.setInvite(object.getInt("inviteOperation") == 1 ? true : false);
        }
        if (object.has("checkAdminFlag")) {   //对于私有且是临时群是否需要群主或管理员验证，0不需要，1：需要
            mInput.setCheckAdminFlag(object.getInt("checkAdminFlag") == 1 ? true : false);
        }
        if (object.has("pushQuitGroupMsg")) {   //群主或管理员踢人时是否推送给其他群成员 0 不推送， 1 推送
            mInput.setPushQuitGroupMsg(object.getInt("pushQuitGroupMsg") == 1 ? true : false);
        }
        if (object.has("isQuit")) {   // 1禁止用户主动退
            mInput.setQuit(object.getInt("isQuit") == 1 ? true : false);
        }
        if (object.has("isUpdateNikeName")) {   // 1禁止用户修改群内昵称
            mInput.setUpdateNikeName(object.getInt("isUpdateNikeName") == 1 ? true : false);
        }
        if (object.has("isSetBackGround")) {   // 1可以设置群聊天背景
            mInput.setSetBackGround(object.getInt("isSetBackGround") == 1 ? true : false);
        }
        return mInput;
    }

    /**
     * getGroups calls this for each array element; it delegates straight to setGroupInput.
     */
    public static ECGroup getGroup(String input) throws JSONException {
        return setGroupInput(input);
    }

    /**
     * Follows the same null-on-empty and exception rules as setGroupInput, for a single member
     * object.
     */
    public static ECGroupMember setGroupMemberInput(String input) throws JSONException {
        if (ECSDKUtils.isNullOrNil(input)) {
            return null;
        }
        ECGroupMember mInput = new ECGroupMember();
        JSONObject object = new JSONObject(input);
        if(object.has("member")) {
            mInput.setVoipAccount(object.getString("member"));
        }
        if(object.has("phone")) {
            mInput.setTel(object.getString("phone"));
        }
        if(object.has("remark")) {//member的备注信息
            mInput.setRemark(object.getString("remark"));
        }
        if(object.has("display")) {
            mInput.setDisplayName(object.getString("display"));
        }
        // This key is checked after "display", so when both keys exist the nickName value becomes
        // the display name.
        if(object.has("nickName")) {
            mInput.setDisplayName(object.getString("nickName"));
        }
        if(object.has("speakState")) {
            mInput.setBan(ECSDKUtils.nullAsGet(object.getInt("speakState"), 2));
        }
        // Role is clamped to 1..3 and then shifted to a zero-based index: 0 or a negative value
        // becomes 1 (values()[0]), 5 becomes 3 (values()[2]), and 2 stays values()[1].
        if(object.has("role")) {
        	int role = 1;
        	int value = object.getInt("role");
            if(value > 0){
                role = value; 
            }
            if(role > 3){
                role = 3;
            }
            mInput.setRole(ECGroupMember.Role.values()[role - 1]);
        }
        if(object.has("sex")) {
            mInput.setSex(object.getInt("sex"));
        }
        if(object.has("mail")) {
            mInput.setEmail(object.getString("mail"));
        }
        if(object.has("memberRole")) {
            mInput.setMemberRoleName(object.getString("memberRole"));
        }
        return mInput;
    }

    public static ECGroupMember getGroupMember(String input) throws JSONException {
        return setGroupMemberInput(input);
    }

    /**
     * Reads the group storage from CCPSDKCore's account storage on each call rather than caching
     * it.
     */
    public static GroupStorage getGroupStorage() {
        return CCPSDKCore.getAccountStorage().getGroupStorage();
    }

    /**
     * Wraps the raw JSON in a new GroupInner through setInput, which can throw JSONException.
     */
    public static GroupInner getGroupInner(String json) throws JSONException {
        GroupInner inner = new GroupInner();
        inner.setInput(json);
        return inner;
    }

    public static ConfigStorage getConfigStorage() {
        return CCPSDKCore.getAccountStorage().getConfigStorage();
    }

    /**
     * Returns null only for null or empty input; otherwise it returns a list, which may be empty.
     */
    public static List<ECGroup> getGroups(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        List<ECGroup> groups = new ArrayList<ECGroup>();
        try {
            JSONObject object = new JSONObject(input);
            if(object.has("groups")){
                JSONArray jsonArray = object.getJSONArray("groups");
                for(int i = 0 ; i < jsonArray.length() ; i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ECGroup group = getGroup(jsonObject.toString());
                    // Entries whose group id is null or empty are left out of the result.
                    if(group.getGroupId() != null && !("".equals(group.getGroupId()))){
                        groups.add(group);
                    }
                }
            }
            // total is read after the array, so a JSONException while parsing the groups skips the
            // update of mGroupTotalCount.
            if(object.has("total")){
                mGroupTotalCount = object.getInt("total");
            }
        } catch (JSONException e) {
            // The parse error is only logged, and the list built before the failing element is
            // returned.
            ECLogger.e(TAG, "[getGroups] parser groups error : " + e.getMessage());
        }
        return groups;
    }

    /**
     * Unlike getGroups, this keeps every entry, and it tags each member with groupId through
     * setBelong when groupId is non-empty.
     */
    public static List<ECGroupMember> getGroupMembers(String groupId, String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        List<ECGroupMember> groups = new ArrayList<ECGroupMember>();
        try {
            JSONObject object = new JSONObject(input);
            if(object.has("members")){
                JSONArray jsonArray = object.getJSONArray("members");
                for(int i = 0 ; i < jsonArray.length() ; i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ECGroupMember group = getGroupMember(jsonObject.toString());
                    if (!ECSDKUtils.isNullOrNil(groupId)) {
                        group.setBelong(groupId);
                    }
                    groups.add(group);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ECLogger.e(TAG, "[getGroupMembers] parser groupmember error : " + e.getMessage());
        }
        return groups;
    }

}
