/*
 * Models one chat room member as a set of strings filled from a fastjson JSONObject by setObject,
 * which copies only the keys present. isAnchor, isGuest and isAudience compare owner by exact
 * string match, and isMute checks state. getAccount derives an account by falling back through
 * account, phone and userAcc, and caches what it splits from userAcc. getNameWithCompany builds a
 * label from fullName and nickname, falling back to that account. equals and hashCode use only
 * userAcc, owner, nickname and uid.
 */
package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;

import java.util.Objects;

public class LiveChatRoomMember {

    private String userAcc;

    private String sessionId;

    private String nickname;

    /**
     * 1:主播 2:助手 3:观众
     */
    private String owner;

    private String enterTime;

    private String infoExt;

    private String muteDuration;

    /**
     * Either set directly, including from JSON, or filled as a cache by getAccount after splitting
     * userAcc.
     */
    private String account;

    private String photoUrl;

    private String uid;

    private String state;

    private String muteDurationStartTime;

    //用户所属企业名称
    private String companyname;

    private String fullName;

    private String simpleName;

    private String phone;

    public String getUserAcc() {
        return userAcc;
    }

    public void setUserAcc(String userAcc) {
        this.userAcc = userAcc;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMuteDurationStartTime() {
        return muteDurationStartTime;
    }

    public void setMuteDurationStartTime(String muteDurationStartTime) {
        this.muteDurationStartTime = muteDurationStartTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Exact string match, so a null owner or a value such as "01" gives false. The same holds for
     * isGuest and isAudience.
     */
    public boolean isAnchor() {
        return "1".equals(owner);
    }

    public boolean isGuest() {
        return "2".equals(owner);
    }

    public boolean isAudience() {
        return "3".equals(owner);
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getInfoExt() {
        return infoExt;
    }

    public void setInfoExt(String infoExt) {
        this.infoExt = infoExt;
    }

    public String getMuteDuration() {
        return muteDuration;
    }

    public void setMuteDuration(String muteDuration) {
        this.muteDuration = muteDuration;
    }

    /**
     * Checks in order: a non-empty account, then a non-empty phone, then userAcc, and returns ""
     * when all three are null or empty. A userAcc without '#' is returned as is and is not cached.
     * A userAcc with '#' has its second '#'-separated segment stored into account. For example,
     * "app#user01" gives "user01" and "a#b#c" gives "b". Later calls return that cached value even
     * if userAcc changes.
     */
    public String getAccount() {
        if (!BackwardSupportUtil.isNullOrNil(account)) {
            return account;
        }
        if (!BackwardSupportUtil.isNullOrNil(phone)) {
            return phone;
        }
        if (BackwardSupportUtil.isNullOrNil(userAcc)) {
            return "";
        }
        if (!userAcc.contains("#")) {
            return userAcc;
        }
        // split drops trailing empty strings, so "app#" yields one element and the else branch
        // caches the whole userAcc. "#x" yields "" and "x", so "x" is returned.
        String[] tmp = userAcc.split("#");
        if (tmp.length > 1) {
            account = tmp[1];
        } else {
            account = userAcc;
        }
        return account;
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Only state "1" counts as muted. muteDuration and muteDurationStartTime are not consulted.
     */
    public boolean isMute() {
        return "1".equals(state);
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Reads fullName and nickname but not companyname. fullName "Sales" with nickname "Host" gives
     * "Sales Host"; with an empty nickname it gives "Sales " followed by getAccount(). With an
     * empty fullName it gives the nickname alone, or the account alone if the nickname is also
     * empty.
     */
    public String getNameWithCompany() {

        if (TextUtil.isEmpty(fullName)) {

            if (TextUtil.isEmpty(nickname)) {
                return getAccount();
            }

            return nickname;
        }

        if (TextUtil.isEmpty(nickname)) {
            return fullName + " " + getAccount();
        }
        return fullName + " " + nickname;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Keys are case-sensitive: the nickname comes from "nickName" and the photo URL from lowercase
     * "photourl". Absent keys leave fields unchanged, so repeated calls merge. The argument is
     * dereferenced right away, so it must not be null.
     */
    public void setObject(JSONObject member) {

        //userAcc
        if (member.containsKey("userAcc")) {
            setUserAcc(member.getString("userAcc"));
        }
        //sessionId
        if (member.containsKey("sessionId")) {
            setSessionId(member.getString("sessionId"));
        }
        //nickName
        if (member.containsKey("nickName")) {
            setNickname(member.getString("nickName"));
        }
        //muteDurationStartTime
        if (member.containsKey("muteDurationStartTime")) {
            setMuteDurationStartTime(member.getString("muteDurationStartTime"));
        }
        //state
        if (member.containsKey("state")) {
            setState(member.getString("state"));
        }

        //owner
        if (member.containsKey("owner")) {
            setOwner(member.getString("owner"));
        }
        //enterTime
        if (member.containsKey("enterTime")) {
            setEnterTime(member.getString("enterTime"));
        }
        //infoExt
        if (member.containsKey("infoExt")) {
            setInfoExt(member.getString("infoExt"));
        }
        //muteDuration
        if (member.containsKey("muteDuration")) {
            setMuteDuration(member.getString("muteDuration"));
        }
        //account
        if (member.containsKey("account")) {
            // Overwrites any value that getAccount cached earlier from userAcc.
            setAccount(member.getString("account"));
        }
        //photourl
        if (member.containsKey("photourl")) {
            setPhotoUrl(member.getString("photourl"));
        }
        //uid
        if (member.containsKey("uid")) {
            setUid(member.getString("uid"));
        }
        //full Name
        if (member.containsKey("fullName")) {
            setFullName(member.getString("fullName"));
        }
        //simpleName
        if (member.containsKey("simpleName")) {
            setSimpleName(member.getString("simpleName"));
        }

        //companyname
        if (member.containsKey("companyname")) {
            setCompanyname(member.getString("companyname"));
        }

        if (member.containsKey("phone")) {
            setPhone(member.getString("phone"));
        }

    }


    /**
     * Compares only userAcc, owner, nickname and uid. A member whose state, account or names
     * change still equals its older copy, but a nickname change makes the two unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LiveChatRoomMember that = (LiveChatRoomMember) o;
        return Objects.equals(userAcc, that.userAcc) &&
                Objects.equals(owner, that.owner) &&
                Objects.equals(nickname, that.nickname) &&
                Objects.equals(uid, that.uid);
    }

    /**
     * Hashes the same four fields that equals compares. Changing any of them while the object is a
     * HashMap key or HashSet element leaves it under a stale hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userAcc, owner, nickname, uid);
    }


}
