/*
 * Reads every request field once, in the constructor, from a single JSON object. FaceUtil.execute
 * builds it from the page's array and hands it back unchanged along with the result.
 */
package com.face.facelib;

import org.json.JSONObject;

/**
 * The page's face verification request.
 */
public class FaceData {
    private final String idCard;
    /**
     * Package-private with no getter; FaceUtil reads it directly.
     */
    final String name;
    private final String phone;
    private final String uid;
    private final String channel;
    private final String accessToken;

    FaceData(JSONObject json) {
        // A null object becomes an empty one, so every field is then the empty string from
        // optString rather than null.
        JSONObject j = json == null ? new JSONObject() : json;
        idCard = j.optString("idCard");
        name = j.optString("name");
        phone = j.optString("phone");
        // The JSON key is "userId", stored as uid.
        uid = j.optString("userId");
        channel = j.optString("channel");
        accessToken = j.optString("accessToken");
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getUid() {
        return uid;
    }

    public String getChannel() {
        return channel;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
