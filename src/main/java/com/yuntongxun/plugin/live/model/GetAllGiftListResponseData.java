/*
 * Models one page of gift records: a page total, a count and a list of ListItem entries. Each
 * ListItem is filled from a JSON object whose underscore keys map onto camelCase fields, with
 * every value kept as a String, numbers included. The outer class has only plain accessors, so its
 * counters and list hold whatever a caller sets.
 */
package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 直播间部分需要的字段
 */

public class GetAllGiftListResponseData {
    private int pageTotal;
    private int count;
    /**
     * Null until setList runs. The getter hands back the same list object that was set.
     */
    private List<ListItem> list;


    /**
     * Stays 0 until setPageTotal is called.
     */
    public int getPageTotal() {
        return pageTotal;
    }

    public int getCount() {
        return count;
    }

    public List<ListItem> getList() {
        return list;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<ListItem> list) {
        this.list = list;
    }

    /**
     * One gift record with fifteen String fields that all start null. Callers that parse integral
     * or num must handle null and non-numeric text.
     */
    public static class ListItem {
        private String giveGiftId;
        private String uid;
        private String liveId;
        private String giveUid;
        private String giveUsername;
        private String givePhone;
        /**
         * Kept as text, unlike ExceptionalIntegral, which converts its integral to an int.
         */
        private String integral;
        private String addtime;
        private String giveOrgname;
        private String videoId;
        private String type;
        private String giftName;
        private String num;
        private String giftImg;
        private String photoUrl;


        public String getGiveUsername() {
            return giveUsername;
        }

        public String getNum() {
            return num;
        }

        public String getGiveOrgname() {
            return giveOrgname;
        }

        public String getType() {
            return type;
        }

        public String getGiveGiftId() {
            return giveGiftId;
        }

        public String getUid() {
            return uid;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getGivePhone() {
            return givePhone;
        }

        public String getIntegral() {
            return integral;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiveUid() {
            return giveUid;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setGiveUsername(String giveUsername) {
            this.giveUsername = giveUsername;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setGiveOrgname(String giveOrgname) {
            this.giveOrgname = giveOrgname;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setGiveGiftId(String giveGiftId) {
            this.giveGiftId = giveGiftId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setGivePhone(String givePhone) {
            this.givePhone = givePhone;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiveUid(String giveUid) {
            this.giveUid = giveUid;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }


        /**
         * Copies each of the fifteen known keys that json contains into its field, and ignores a
         * null json. Absent keys leave their fields unchanged, so calling this twice merges the
         * two objects and the second one wins. For example, {"gift_name":"rose","num":"3"} sets
         * giftName to "rose" and num to "3" and touches nothing else.
         */
        public void setJsonObject(JSONObject json) {
            if (json == null) {
                return;
            } else {
                // Keys use underscores while fields are camelCase, so a key spelled any other way,
                // such as giveGiftId, is not recognized.
                if (json.containsKey("give_gift_id")) {
                    setGiveGiftId(json.getString("give_gift_id"));
                }
                if (json.containsKey("uid")) {
                    setUid(json.getString("uid"));
                }
                if (json.containsKey("live_id")) {
                    setLiveId(json.getString("live_id"));
                }
                if (json.containsKey("give_uid")) {
                    setGiveUid(json.getString("give_uid"));
                }
                if (json.containsKey("give_username")) {
                    setGiveUsername(json.getString("give_username"));
                }
                if (json.containsKey("give_phone")) {
                    setGivePhone(json.getString("give_phone"));
                }
                // getString returns the value's text form, so a JSON number 10 is stored as "10".
                if (json.containsKey("integral")) {
                    setIntegral(json.getString("integral"));
                }
                if (json.containsKey("addtime")) {
                    setAddtime(json.getString("addtime"));
                }
                if (json.containsKey("give_orgname")) {
                    setGiveOrgname(json.getString("give_orgname"));
                }
                if (json.containsKey("video_id")) {
                    setVideoId(json.getString("video_id"));
                }
                if (json.containsKey("type")) {
                    setType(json.getString("type"));
                }
                if (json.containsKey("gift_name")) {
                    setGiftName(json.getString("gift_name"));
                }
                // num is also stored as text, with no check that it is numeric.
                if (json.containsKey("num")) {
                    setNum(json.getString("num"));
                }
                if (json.containsKey("gift_img")) {
                    setGiftImg(json.getString("gift_img"));
                }
                // Last key handled, and keys this method does not name are ignored.
                if (json.containsKey("photo_url")) {
                    setPhotoUrl(json.getString("photo_url"));
                }
            }
        }


    }


}
