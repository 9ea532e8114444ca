/*
 * Parses native upload-progress JSON into a count of bytes done and a total, and pulls a numeric
 * offset out of a colon-separated string. Both methods return defaults rather than throw on bad
 * input.
 */
package com.yuntongxun.ecsdk.core.base.im;

import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerUploadProgress {
    public long progressByte;
    public long totalByte;

    public static InnerUploadProgress setResult(String data) {

        // A missing key or malformed JSON leaves that field at 0. For example,
        // {"rateSize":512,"fileSize":2048} gives 512 of 2048.
        InnerUploadProgress result = new InnerUploadProgress();
        try {
            JSONObject jsonObj = new JSONObject(data);
            if (jsonObj.has("rateSize")) {
                result.progressByte = jsonObj.getLong("rateSize");
            }
            if (jsonObj.has("fileSize")) {
                result.totalByte = jsonObj.getLong("fileSize");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int optOffset(String reverse) {
        // Returns the number after the first colon, so "a:25" gives 25. Null, empty or colon-free
        // input gives 0, and getInt gets 0 as its fallback value.
        if (ECSDKUtils.isNullOrNil(reverse)) {
            return 0;
        }
        String[] split = reverse.split(":");
        if (split.length > 1) {
            return ECSDKUtils.getInt(split[1], 0);
        }
        return 0;
    }

}
