/*
 * Plain holder of a category's name and type fields plus an owner uid, with getters and setters
 * named after the reply's keys.
 */
package com.yuntongxun.plugin.live.model;

/**
 * A classify (category) of lives, and the contact of whoever manages it.
 */
public class RLClassify {

    private String uid;
    private String classify_name;
    private String type;
    /**
     * Primitive int, so it reads 0 when never set, while the String fields stay null.
     */
    private int classify_type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClassify_type() {
        return classify_type;
    }

    public void setClassify_type(int classify_type) {
        this.classify_type = classify_type;
    }
}
