/*
 * Holds the two kinds of video overlay effect: a scrolling text Marquee and an image Watermark.
 * Both share id, enabled status and orgId through the abstract Effect base. A caller builds an
 * Effect subclass, fills it from a JSON string with setParam, then passes it to setEffect, which
 * stores it in the slot matching its runtime type. getMarquee and getWatermark read those slots
 * back, and only one effect of each kind is kept at a time.
 */
package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;

/**
 * 视频特效
 */
public class RLSpecialEffects {
    /**
     * Holds the Marquee effect despite its name. It is set only through setEffect and stays null
     * until a Marquee is passed.
     */
    private Marquee watermark;
    /**
     * Holds the image Watermark effect and stays null until setEffect receives a Watermark.
     */
    private Watermark waterImage;

    public Marquee getMarquee() {
        return watermark;
    }

    public Watermark getWatermark() {
        return waterImage;
    }

    /**
     * Dispatches on the runtime type. A Marquee replaces the current marquee and a Watermark
     * replaces the current watermark. Null or any other Effect subclass is ignored without error.
     */
    public void setEffect(Effect effect) {
        if (effect instanceof Marquee) {
            watermark = (Marquee) effect;
        } else if (effect instanceof Watermark) {
            waterImage = (Watermark) effect;
        }
    }

    public static abstract class Effect {
        private String id;
        private boolean status;
        private String orgId;

        /**
         * Reads the status flag, which defaults to false, so a new effect counts as disabled until
         * setStatus(true) is called.
         */
        public boolean isEnabled() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }


        /**
         * Each subclass parses a JSON object string and copies only the keys it recognises into
         * its own fields.
         */
        public abstract void setParam(String param);
    }

    public static class Marquee extends Effect {
        private String text;
        private String transparency;
        private String size;
        private String color;
        private String intervalTime;
        private String speed;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTransparency() {
            return transparency;
        }

        public void setTransparency(String transparency) {
            this.transparency = transparency;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(String intervalTime) {
            this.intervalTime = intervalTime;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        /**
         * Applies a partial update. Input for which BackwardSupportUtil.isNullOrNil is true leaves
         * every field as it is. After parsing, only keys present in the object overwrite their
         * field, so absent keys keep earlier values. Values are read with getString, so
         * {"size":20,"speed":"3"} sets size to "20" and speed to "3". Malformed JSON throws from
         * JSON.parseObject.
         */
        @Override
        public void setParam(String param) {
            if (BackwardSupportUtil.isNullOrNil(param)) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(param);
            if (jsonObject.containsKey("text")) {
                this.text = jsonObject.getString("text");
            }
            if (jsonObject.containsKey("transparency")) {
                this.transparency = jsonObject.getString("transparency");
            }
            if (jsonObject.containsKey("color")) {
                this.color = jsonObject.getString("color");
            }
            if (jsonObject.containsKey("size")) {
                this.size = jsonObject.getString("size");
            }
            if (jsonObject.containsKey("intervalTime")) {
                this.intervalTime = jsonObject.getString("intervalTime");
            }
            if (jsonObject.containsKey("speed")) {
                this.speed = jsonObject.getString("speed");
            }
        }
    }

    public static class Watermark extends Effect {
        private String imgurl;
        private String transparency;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getTransparency() {
            return transparency;
        }

        public void setTransparency(String transparency) {
            this.transparency = transparency;
        }

        /**
         * Works the same way as Marquee.setParam but for imgurl and transparency. For example,
         * {"transparency":"50"} changes transparency and keeps the current imgurl.
         */
        @Override
        public void setParam(String param) {
            if (BackwardSupportUtil.isNullOrNil(param)) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(param);
            if (jsonObject.containsKey("imgurl")) {
                this.imgurl = jsonObject.getString("imgurl");
            }
            if (jsonObject.containsKey("transparency")) {
                this.transparency = jsonObject.getString("transparency");
            }
        }
    }
}
