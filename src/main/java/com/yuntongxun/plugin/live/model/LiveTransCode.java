/*
 * Holds codec options parsed from a JSON array whose objects have name, code and default keys, and
 * returns the first one flagged as default. Both setCodecParam overloads append to the existing
 * list rather than replacing it, so parsing the same data twice duplicates every entry.
 */
package com.yuntongxun.plugin.live.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveTransCode {


    List<Codec> codecList;

    public List<Codec> getCodecList() {
        return codecList;
    }

    public void setCodecList(List<Codec> codecList) {
        this.codecList = codecList;
    }

    /**
     * Returns the first codec with isDefault set. Returns null when the list is null, empty, or
     * has no flagged entry.
     */
    public Codec getDefaultCodec() {
        if (codecList == null || codecList.isEmpty()) {
            return null;
        }

        for (Codec codec : codecList) {
            if (codec.isDefault) {
                return codec;
            }
        }

        return null;
    }

    /**
     * Re-serialises the array and passes the text to the String overload, which parses it again.
     */
    public void setCodecParam(JSONArray data) {
        if (data == null) {
            return;
        }

        setCodecParam(data.toJSONString());
    }

    public void setCodecParam(String param) {

        if (BackwardSupportUtil.isNullOrNil(param)) {
            return;
        }

        JSONArray data = JSON.parseArray(param);
        // Created on first use only; later calls add to this same list.
        if (codecList == null) {
            codecList = new ArrayList<>();
        }

        if (data != null && data.size() > 0) {

            int length = data.size();
            for (int i = 0; i < length; i++) {

                JSONObject temp = data.getJSONObject(i);
                Codec codec = new Codec();
                if (temp.containsKey("name")) {
                    codec.name = temp.getString("name");
                }

                if (temp.containsKey("code")) {
                    codec.code = temp.getString("code");
                }

                if (temp.containsKey("default")) {
                    // Only the integer 1 marks a default. A value of 0 or 2, or a missing key,
                    // leaves isDefault false.
                    codec.isDefault = temp.getInteger("default") == 1;
                }
                codecList.add(codec);
            }
        }


    }

    public static class Codec {

        public String name;

        public String code;

        public boolean isDefault;

    }
}
