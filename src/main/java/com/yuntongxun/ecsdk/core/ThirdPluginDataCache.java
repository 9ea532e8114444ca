/*
 * Static in-memory cache for third-party plugin data, kept in one HashMap that every caller shares
 * and that holds String and Boolean values. setResult parses a notice JSON and stores the
 * timestamp and token. isInvalid and isExpire compare that timestamp against a one-day window, and
 * buildRedData assembles a JSON payload from the cached values plus UserAgent identity.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.UserAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方sdk，红包和表情的数据缓存类
 */
public class ThirdPluginDataCache {

    public static final String BQMM = "BQMM";
    public static final String REDPACKET = "REDPACKET";//缓存红包的key
    public static final String HASREADPACKET = "hasRedPacket";//缓存红包的key
    public static final String HASBQMM = "hasBQMM";//缓存表情的key

    public static final String REDPACKET_TOKEN = "redPacketToken";
    public static final String TIME = "time";
    public static final String REDPACKET_TIMESTAMP = "timestamp";

    public static final String BQMM_PLATFORMID = "YOUR_BQMM_PLATFORM_ID";

    //表情id
    public static final String BQMM_KEY = "expressionKey";

    /**
     * 24*60*60*1000 = 86,400,000 ms, one day; used as the limit by isInvalid and isExpire.
     */
    public static final Long SETTING_EXPIRE_TIME = 24 * 60 * 60 * 1000L;//ms

    private static final String TAG = ECLogger.getLogger(ThirdPluginDataCache.class);

    /**
     * Strings and Booleans share this map, so reading a key with the wrong getter fails with
     * ClassCastException.
     */
    private static final HashMap<String, Object> hashMap = new HashMap<String, Object>();


    public static String buildRedData(){
        ECLogger.d(TAG, "buildRedPacketData");
        JSONObject jsonObject = new JSONObject();
        try {
            // getValue never returns null, so a missing timestamp or token is written as "".
            jsonObject.put(REDPACKET_TIMESTAMP, getValue(REDPACKET_TIMESTAMP) + "");
            jsonObject.put("imToken", getValue(REDPACKET_TOKEN));//token
            jsonObject.put("userName", UserAgent.getUserid());
            jsonObject.put("appId", UserAgent.getAppkey());
        } catch (JSONException e) {
            // On JSONException, the fields added so far are still returned.
            ECLogger.printErrStackTrace(TAG, e, "buildRedData");
        }

        return jsonObject.toString();
    }

    /**
     * 清空 setting 属性信息
     */
    public static void clean() {

        if (null != hashMap) {
            hashMap.clear();
        }
    }


    public static boolean isInvalid() {

        String token = getValue(REDPACKET_TOKEN);

        // Invalid when there is no token, no parseable timestamp (the -1L fallback), or the
        // timestamp is over a day old. For example, a stamp 90,000,000 ms old gives diff >
        // 86,400,000, so the result is true.
        if (ECSDKUtils.isNullOrNil(token)) return true;

        String timeS = getValue(REDPACKET_TIMESTAMP);

        long timeStamp = ECSDKUtils.getLong(timeS, -1L);

        if (timeStamp == -1L) return true;

        long diff = ECSDKUtils.milliSecondsToNow(timeStamp);

        if (diff > SETTING_EXPIRE_TIME) {
            return true;
        }
        return false;
    }

    public static boolean isExpire(Long time) {
        String cacheTime = getValue(REDPACKET_TIMESTAMP);
        if (ECSDKUtils.isNullOrNil(cacheTime)) return true;
        // A non-numeric cached value makes parseLong throw NumberFormatException.
        Long cache = Long.parseLong(cacheTime);
        ECLogger.d(TAG, "curTime = " + time);
        ECLogger.d(TAG, "cacheTime = " + cache);
        // abs counts skew either way. For example, time 1,000 against cache 86,402,000 gives
        // 86,401,000, which exceeds the limit, so the result is true.
        return Math.abs(time - cache) > SETTING_EXPIRE_TIME;
    }


    public static void putValue(String key, String value) {
        // Token values are logged as "***".
        ECLogger.d(TAG, "putValue set key %s for value %s", key, REDPACKET_TOKEN.equals(key) ? "***" : value);
        hashMap.put(key, value);
    }

    public static void putBValue(String key, Boolean value) {
        ECLogger.d(TAG, "putValue set key %s for value %s", key, value);
        hashMap.put(key, value);
    }


    public static String getValue(String key) {
        ECLogger.d(TAG, "getValue by key %s", key);
        Object result = hashMap.get(key);
        // A missing key yields "" rather than null.
        if (result == null) return "";
        return (String) result;
    }

    public static Boolean getBValue(String key) {
        ECLogger.d(TAG, "get Boolean Value by key is %s", key);
        Object result = hashMap.get(key);
        // Returns null for a missing key, so unboxing it at the caller throws.
        return (Boolean) result;
    }

    public void remove(String key){
        hashMap.remove(key);
    }

    public static void setResult(String noticeInfo) {
        // Null or empty input leaves the cache unchanged.
        if (ECSDKUtils.isNullOrNil(noticeInfo)) return;
        try {
            JSONObject result = new JSONObject(noticeInfo);

            // Only keys present in the JSON overwrite cached values; absent keys keep their old
            // values.
            if (result.has(ThirdPluginDataCache.REDPACKET_TIMESTAMP)) {
                putValue(ThirdPluginDataCache.REDPACKET_TIMESTAMP,
                        result.getString(ThirdPluginDataCache.REDPACKET_TIMESTAMP));
            }
            if (result.has(REDPACKET_TOKEN)) {
                putValue(REDPACKET_TOKEN, result.getString(REDPACKET_TOKEN));
            }
        } catch (JSONException e) {
            // After a parse failure, values already stored stay in the cache.
            e.printStackTrace();
        }
    }

}
