/*
 * Holds one advertisement parsed from JSON by setJSONObject and read back through getters; isVod
 * and isLiving each combine an explicit flag with the numeric type.
 */
package com.yuntongxun.plugin.live.net;

import com.alibaba.fastjson.JSONObject;

/**
 * The launcher's advertisement: image, title and the channel it opens.
 */
public class RLAdvertising {

    private boolean effective;
    private String contentUrl;
    private boolean vod;
    private boolean living;
    private int type;
    private String id;
    private String title;
    private String imgUrl;

    public boolean isEffective() {
        return effective;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /** Type 2 links a VOD, type 1 a live channel; the content url holds its id. */
    public boolean isVod() {
        // Either source is enough: vod false with type 2 still gives true, while with type 0 only
        // the flag counts.
        return vod || type == 2;
    }

    public boolean isLiving() {
        return living || type == 1;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Only keys present in the object overwrite a field, so calling it again with a partial object
     * keeps earlier values, and null input changes nothing. Booleans stay false and type stays 0
     * when never set.
     */
    public void setJSONObject(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("effective")) {
            effective = json.getBooleanValue("effective");
        }
        if (json.containsKey("contentUrl")) {
            contentUrl = json.getString("contentUrl");
        }
        if (json.containsKey("vod")) {
            vod = json.getBooleanValue("vod");
        }
        if (json.containsKey("living")) {
            living = json.getBooleanValue("living");
        }
        if (json.containsKey("type")) {
            type = json.getIntValue("type");
        }
        if (json.containsKey("id")) {
            id = json.getString("id");
        }
        if (json.containsKey("title")) {
            title = json.getString("title");
        }
        if (json.containsKey("imgUrl")) {
            imgUrl = json.getString("imgUrl");
        }
    }
}
