/*
 * Holds one page of reward records as a page total plus a list of ListItem entries. The caller
 * sets both values; nothing here derives pageTotal from the list or parses the outer response.
 * Each ListItem is filled from a fastjson JSONObject by setJsonObject, which maps snake_case keys
 * onto fields. All item fields are kept as Strings, including integral and addtime, so callers
 * must parse numbers or times themselves.
 */
package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class GetAllRewardListResponse {

    /**
     * Changed only through setPageTotal, so it can disagree with list.size() if the caller sets
     * them from different sources.
     */
    private int pageTotal;
    private List<ListItem> list;

    public List<ListItem> getList() {
        return list;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setList(List<ListItem> list) {
        this.list = list;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    /**
     * One reward entry. It is mutable and has no equals or hashCode, so two items with the same
     * data are still distinct objects.
     */
    public static class ListItem {

        private String giveGiftId;
        private String liveUid;
        private String liveId;
        private String giveUid;
        private String giveUsername;
        private String givePhone;
        /**
         * Stored as text because setJsonObject reads it with getString. A JSON number such as 50
         * arrives here as "50".
         */
        private String integral;
        private String addtime;
        private String giveOrgname;
        private String photoUrl;


        public String getLiveId() {
            return liveId;
        }

        public String getGiveUsername() {
            return giveUsername;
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

        public String getLiveUid() {
            return liveUid;
        }

        public String getGiveOrgname() {
            return giveOrgname;
        }

        public String getGiveUid() {
            return giveUid;
        }

        public String getGiveGiftId() {
            return giveGiftId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setGiveUsername(String giveUsername) {
            this.giveUsername = giveUsername;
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

        public void setLiveUid(String liveUid) {
            this.liveUid = liveUid;
        }

        public void setGiveOrgname(String giveOrgname) {
            this.giveOrgname = giveOrgname;
        }

        public void setGiveUid(String giveUid) {
            this.giveUid = giveUid;
        }

        public void setGiveGiftId(String giveGiftId) {
            this.giveGiftId = giveGiftId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        /**
         * A null argument returns without changes. A key that is absent leaves its field at its
         * previous value, so calling this again on an existing item merges into it instead of
         * resetting it. For example, {"live_id":"7"} changes only liveId.
         */
        public void setJsonObject(JSONObject data) {
            if (data == null) {
                return;
            }
            if (data.containsKey("give_gift_id")) {
                setGiveGiftId(data.getString("give_gift_id"));
            }
            if (data.containsKey("live_uid")) {
                setLiveUid(data.getString("live_uid"));
            }
            if (data.containsKey("live_id")) {
                setLiveId(data.getString("live_id"));
            }
            if (data.containsKey("give_uid")) {
                setGiveUid(data.getString("give_uid"));
            }
            if (data.containsKey("give_username")) {
                setGiveUsername(data.getString("give_username"));
            }
            if (data.containsKey("give_phone")) {
                setGivePhone(data.getString("give_phone"));
            }
            if (data.containsKey("integral")) {
                setIntegral(data.getString("integral"));
            }
            if (data.containsKey("addtime")) {
                setAddtime(data.getString("addtime"));
            }
            if (data.containsKey("give_orgname")) {
                setGiveOrgname(data.getString("give_orgname"));
            }

            // Uses the snake_case key "photo_url", unlike some other models that use "photourl".
            if (data.containsKey("photo_url")) {
                setPhotoUrl(data.getString("photo_url"));
            }
        }
    }
}
