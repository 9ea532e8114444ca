/*
 * Keeps the signed-in user and the app configuration in static fields backed by preferences, and
 * offers small helpers that read and write single preference keys. setPluginUser and setAppConfig
 * set the static field and also save a fastjson copy; getPluginUser and getAppConfig return the
 * field or, when it is null, parse the saved JSON and cache the result. Older login details live
 * in one Base64 string of five fields joined by a fixed separator, which setAppUser writes and
 * getLoginedUser splits by index. Other helpers shorten display names to a pixel width, build a
 * request JSON envelope, sign requests with MD5 and start phone calls.
 */
package com.yuntongxun.plugin.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.DateUtil;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.MD5Util;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.common.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app manager
 */
public class AppMgr {
    private static final String TAG = "AppMgr";
    /**
     * Cached signed-in user, null until setPluginUser runs or getPluginUser restores it; most user
     * getters fall back to stored preferences while it is null.
     */
    private static PluginUser mUser;
    /**
     * Cached configuration, filled by setAppConfig or lazily by getAppConfig from its JSON copy.
     */
    private static GetConfig mConfig;
    /**
     * 客户类型
     */
    private static final CustomerType mCustomerType = CustomerType.PRIVATE_CLOUD;

    public static final String ASSISTANT_ACCOUNT = "zy80751";

    /**
     * 获取客户类型
     *
     * @return
     */
    public static CustomerType getCustomerType() {
        return mCustomerType;
    }

    /**
     * 是否是公有云
     *
     * @return
     */
    public static boolean isPublicCloud() {
        // Always false while mCustomerType stays fixed to PRIVATE_CLOUD.
        return mCustomerType == CustomerType.PUBLIC_CLOUD;
    }

    /**
     * 是否是独有云
     *
     * @return
     */
    public static boolean isPrivateCloud() {
        // Always true for the same reason; no code in this class selects PROPRIETARY_CLOUD.
        return mCustomerType == CustomerType.PRIVATE_CLOUD;
    }


    /**
     * 设置用户信息
     *
     * @param user
     */
    public static void setPluginUser(PluginUser user) {
        // The field is set before anything is persisted, so getters in the same process see the
        // new user even if a preference write fails.
        mUser = user;
        if (mUser != null) {
            // URL and auth tag also get their own keys, so getHistoryPhotoUrl can read the URL
            // without parsing the whole user JSON.
            savePreference(ECPreferenceSettings.SETTINGS_HISTORY_LOGIN_URL, mUser.getUrl());
            savePreference(ECPreferenceSettings.SETTING_AUTH_TAG, mUser.getAuthtag());
            // getPluginUser parses this JSON back when mUser is null.
            savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, JSON.toJSONString(user));
        } else {
            // An empty string is enough to clear the user, because getPluginUser treats an empty
            // value as no stored user; the URL and auth tag keys keep their earlier values.
            savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, "");
        }

    }

    public static void setAppConfig(GetConfig config) {
        mConfig = config;
        if (mConfig != null) {
            // Saved as JSON so getAppConfig can rebuild the config after a process restart.
            savePreference(ECPreferenceSettings.SETTINGS_YUNTONGXUN_CONFIG, JSON.toJSONString(mConfig));
        } else {
            // An empty value makes the next lazy load in getAppConfig return null.
            savePreference(ECPreferenceSettings.SETTINGS_YUNTONGXUN_CONFIG, "");
        }
    }

    public static long getIntegralTaskTime() {
        // Returns 0 both when preferences are unavailable and when no time was stored, so callers
        // can't tell the two apart.
        SharedPreferences sharedPreferences = ECPreferences.getSharedPreferences();
        if (sharedPreferences == null) {
            return 0;
        }
        return sharedPreferences.getLong(ECPreferenceSettings.INTEGRAL_TASK_TIP.getId(), 0);
    }

    public static void setIntegralTaskTime(Long time) {
        // Stored as a boxed Long, matching the getLong read in getIntegralTaskTime.
        savePreference(ECPreferenceSettings.INTEGRAL_TASK_TIP, time);
    }

    /**
     * Reads the named asset, decodes it as UTF-8, trims it and hands the text to
     * ECDevice.initServer, logging both the text and the result.
     */
    public static void initServerConfig(Context context, String confiFileName) {
        if (context == null) {
            return;
        }
        try {
            // AssetManager.open throws FileNotFoundException for a missing name; it is caught
            // below and only printed, so no server config is applied.
            InputStream inputStream = context.getResources().getAssets().open(confiFileName);
            if (inputStream == null) {
                return;
            }
            StringBuilder stringBuffer = new StringBuilder();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Chunks are gathered in the byte stream and decoded once, so a multi-byte UTF-8
            // character split across two 1024-byte reads stays intact.
            byte[] bb = new byte[1024];
            int count;
            while ((count = inputStream.read(bb)) != -1) {
                outputStream.write(bb, 0, count);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String data = new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
                stringBuffer.append(data.trim());
            }
            inputStream.close();
            LogUtil.d(TAG, " server xml is " + stringBuffer.toString());
            LogUtil.d(TAG, " SDK initServer " + ECDevice.initServer(context, stringBuffer.toString()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * With no cached user it tries field 0 of the Base64 login record, then a legacy key;
     * nullAsNil turns a missing value on this path into an empty string instead of null.
     */
    public static String getUserId() {
        if (mUser == null) {
            String res = getHistoryUserId();
            res = BackwardSupportUtil.nullAsNil(res);
            if (BackwardSupportUtil.isNullOrNil(res)) {
                // Legacy key, read only when the newer record yields nothing.
                res = getOldAccountByKey("com.yuntongxun.ecdemo_logined_phone_number");
            }
            return BackwardSupportUtil.nullAsNil(res);
        }
        return mUser.getUserId();
    }

    /**
     * Joins company and name with a space, for example company "Sales" and name "Tom" give "Sales
     * Tom"; an empty company gives just the name.
     */
    public static String getNameWithCompany() {
        String company = getFullName();
        String name = getUserName();
        if (TextUtil.isEmpty(company)) {
            return name;
        }
        return company + " " + name;
    }

    /**
     * Without a cached user it reads SETTINGS_LOGINED_NAME, using the stored user id as the
     * default, so a missing name shows the id; null only when preferences are unavailable.
     */
    public static String getUserName() {
        if (mUser == null) {
            SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
            if (mCustomPreferences == null) {
                return null;
            }
            String res = mCustomPreferences.getString(ECPreferenceSettings.SETTINGS_LOGINED_NAME.getId(),
                    getHistoryUserId());
            return BackwardSupportUtil.nullAsNil(res);
        }
        return mUser.getUserName();
    }

    /**
     * Text longer than six characters is cut to the longest prefix, at least five characters, that
     * measures at most 80 at text size 14, with two dots added when characters were dropped;
     * shorter text comes back unchanged.
     */
    public static String getUserNameMeasure(String text) {
        try {
            Paint paint = new Paint();
            paint.setTextSize(14);
            String result = null;
            if (text.length() > 6) {
                int length = 5;
                result = text.substring(0, length);
                // The prefix grows one character at a time from five and stops at the first one
                // wider than 80; length keeps the last prefix that fit. For a ten-character text
                // whose first seven characters fit, the result is those seven plus "..".
                for (int i = 5; i <= text.length(); i++) {
                    final String substring = text.substring(0, i);
                    float measureText = paint.measureText(substring);
                    if (measureText > 80) {
                        break;
                    } else {
                        result = substring;
                        length = i;
                    }
                }
                if (length < text.length()) {
                    result += "..";
                }
            }
            // The five-character prefix is kept even if it is already wider than 80, since result
            // is set before the loop and the first iteration breaks.
            return result != null ? result : text;
        } catch (Exception e) {
            // A null text throws in length() and lands here, and the method then returns that same
            // null.
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Same trimming as getUserNameMeasure, but at text size 12 with a 110 limit and a three-dot
     * suffix.
     */
    public static String getNameMeasure(String text) {
        try {
            Paint paint = new Paint();
            paint.setTextSize(12);
            String result = null;
            if (text.length() > 6) {
                int length = 5;
                result = text.substring(0, length);
                for (int i = 5; i <= text.length(); i++) {
                    final String substring = text.substring(0, i);
                    float measureText = paint.measureText(substring);
                    if (measureText > 110) {
                        break;
                    } else {
                        result = substring;
                        length = i;
                    }
                }
                if (length < text.length()) {
                    result += "...";
                }
            }
            return result != null ? result : text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Variant that keeps the suffix str: the prefix starts at two characters and each candidate is
     * measured together with str, then "..." plus str is added when trimmed, or just str when the
     * whole text fit.
     */
    public static String getNameMeasure(String text, String str) {
        try {
            Paint paint = new Paint();
            paint.setTextSize(12);
            String result = null;
            if (text.length() > 6) {
                int length = 2;
                result = text.substring(0, length);
                for (int i = 2; i <= text.length(); i++) {
                    final String substring = text.substring(0, i);
                    // Measuring substring plus str reserves room for the suffix; the three dots
                    // are not part of the measured width.
                    float measureText = paint.measureText(substring + str);
                    if (measureText > 110) {
                        break;
                    } else {
                        result = substring;
                        length = i;
                    }
                }
                if (length < text.length()) {
                    result += "..." + str;
                } else {
                    result += str;
                }
            } else {
                // Text of six or fewer characters is never measured; the suffix is simply
                // appended.
                result = text + str;
            }
            return result != null ? result : text + str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text + str;
    }

    /**
     * Mirrors getUserName for the company: the cached user's getCompName, otherwise the stored
     * full name with the stored user id as the default.
     */
    public static String getFullName() {
        if (mUser == null) {
            SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
            if (mCustomPreferences == null) {
                return null;
            }
            String res = mCustomPreferences.getString(ECPreferenceSettings.SETTINGS_LOGINED_FULL_NAME.getId(),
                    getHistoryUserId());
            return BackwardSupportUtil.nullAsNil(res);
        }
        return mUser.getCompName();
    }

    /**
     * Reads the separate password key, not field 1 of the Base64 record that getPassword returns.
     */
    public static String getPassWd() {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            return null;
        }
        String res = mCustomPreferences.getString(ECPreferenceSettings.SETTINGS_LOGINED_PASSWORD.getId(),
                "");
        return BackwardSupportUtil.nullAsNil(res);
    }

    public static void clearPassword() {
        // Blanks only this key; the password inside the record written by setAppUser is left as it
        // is.
        savePreference(ECPreferenceSettings.SETTINGS_LOGINED_PASSWORD, "");
    }


    /**
     * Falls back to a legacy key when the URL saved by setPluginUser is empty; null when
     * preferences are unavailable.
     */
    public static String getHistoryPhotoUrl() {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            return null;
        }
        String res = mCustomPreferences.getString(ECPreferenceSettings.SETTINGS_HISTORY_LOGIN_URL.getId(),
                "");
        if (BackwardSupportUtil.isNullOrNil(res)) {
            res = getOldAccountByKey("com.yuntongxun.ecdemo_logined_photo_url");
        }
        return res;
    }

    /**
     * Reports true when no user is cached.
     */
    public static boolean isOuter() {
        if (mUser == null) {
            return true;
        }
        return mUser.isOuter();
    }

    public static void setAppUser(String account, String pwd, String phone) {
        // Name and company are passed as null and end up as empty fields in the stored record.
        setAppUser(account, pwd, phone, null, null);
        savePreference(ECPreferenceSettings.SETTINGS_REGIST_ISACTIVE, true);
    }

    public static void setAppUser(String account, String pwd, String phone, String name, String comp) {
        // Throws IllegalArgumentException when account or password is null or empty; phone is not
        // checked, so a null phone is stored as the text "null".
        if (BackwardSupportUtil.isNullOrNil(account)
                || BackwardSupportUtil.isNullOrNil(pwd)) {
            throw new IllegalArgumentException("account or pwd" +
                    " can't nil");
        }
        // The field order, account, password, phone, name, company, is the one getLoginedUser
        // indexes from 0 to 4; a value that itself contains the separator would shift the later
        // indexes.
        String sb = account + "_yuntongxun_" +
                pwd + "_yuntongxun_" +
                phone + "_yuntongxun_" +
                BackwardSupportUtil.nullAsNil(name) + "_yuntongxun_" +
                BackwardSupportUtil.nullAsNil(comp);

        // getBytes uses the platform default charset, as does new String(decode) in
        // getLoginedUser, so the two must change together.
        savePreference(ECPreferenceSettings.SETTINGS_LOGINED_USER, Base64.encodeToString(sb.getBytes(), Base64.DEFAULT));
        // The name is also stored on its own so getUserName can read it without decoding the
        // record.
        savePreference(ECPreferenceSettings.SETTINGS_LOGINED_NAME, name);
        savePreference(ECPreferenceSettings.SETTINGS_REGIST_ISACTIVE, true);
    }


    public static void setMyLevel(String level) {
        savePreference(ECPreferenceSettings.SETTINGS_MY_PERSON_LEVEL, level);
    }


    /**
     * Empty string when no level is saved, null when preferences are unavailable.
     */
    public static String getMyLevel() {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            LogUtil.d(TAG, "getLoginedUser sp nil");
            return null;
        }
        String res = mCustomPreferences.getString(ECPreferenceSettings.SETTINGS_MY_PERSON_LEVEL.getId(),
                "");
        return res;
    }


    public static void setHistoryAccount(String account) {
        savePreference(ECPreferenceSettings.SETTINGS_HISTORY_LOGINED_ACCOUNT, account);
    }

    /**
     * The argument is stored as the login type, whatever the parameter is called.
     */
    public static void setHistoryType(String account) {
        savePreference(ECPreferenceSettings.SETTINGS_HISTORY_LOGINED_TYPE, account);
    }

    public static String getHistoryType() {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            LogUtil.d(TAG, "getLoginedUser sp nil");
            return null;
        }
        String res = mCustomPreferences.getString(ECPreferenceSettings.SETTINGS_HISTORY_LOGINED_TYPE.getId(),
                "");
        return res;
    }


    public static String getHistoryAccount() {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            LogUtil.d(TAG, "getLoginedUser sp nil");
            return null;
        }
        String res = mCustomPreferences.getString(ECPreferenceSettings.SETTINGS_HISTORY_LOGINED_ACCOUNT.getId(),
                "");
        return res;
    }

    /**
     * Keeps account ids in one preference string joined by the character 、. With "a1" stored and
     * the current user id "a2", saving "a2" gives "a1、a2"; saving again leaves it unchanged,
     * because the check compares the current user id, not the argument.
     */
    public static void saveAccount(String account) {
        String[] saveAccountarry = getSaveAccount();
        String saveAccount;
        // When nothing is stored the list starts with this account alone, without checking the
        // user id.
        if (saveAccountarry == null || TextUtil.isEmpty(getSaveAccountStr())) {
            saveAccount = account;
        } else {
            if (isFirstAccountLogin(saveAccountarry)) {
                saveAccount = getSaveAccountStr() + "、" + account;
            } else {
                saveAccount = getSaveAccountStr();
            }
        }
        LogUtil.d("saveAccount" + "----" + saveAccount);
        savePreference(ECPreferenceSettings.SETTINGS_SAVE_ACCOUNT, saveAccount);
    }

    /**
     * A null array means no saved accounts and yields true.
     */
    public static boolean isFirstAccountLogin(String[] accounts) {
        if (accounts == null) {
            return true;
        }
        for (String account : accounts) {
            // getUserId runs once per entry, so with no cached user it rereads preferences on each
            // pass.
            if (getUserId().equals(account)) {
                return false;
            }
        }
        return true;
    }

    public static String getSaveAccountStr() {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            return null;
        }
        String res = mCustomPreferences.getString(ECPreferenceSettings.SETTINGS_SAVE_ACCOUNT.getId(),
                "");
        return res;
    }

    public static boolean getIsshowDialog() {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            return false;
        }
        boolean res = mCustomPreferences.getBoolean(ECPreferenceSettings.SETTINGS_APP_OVERLAY_DIALOG.getId(),
                false);
        return res;
    }

    /**
     * Returns null, not an empty array, when nothing is stored; saveAccount checks for this first.
     */
    public static String[] getSaveAccount() {
        String saveAccount = getSaveAccountStr();
        if (TextUtil.isEmpty(saveAccount)) {
            return null;
        }

        return TextUtil.split(saveAccount, "、");
    }


    /**
     * Decodes the record from setAppUser and returns the field at index: 0 account, 1 password, 2
     * phone, 3 name, 4 company. Null when preferences are unavailable, the decoded text lacks the
     * separator or there are too few fields.
     */
    private static String getLoginedUser(int index) {

        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            LogUtil.d(TAG, "getLoginedUser sp nil");
            return null;
        }
        String res = mCustomPreferences.getString(ECPreferenceSettings.SETTINGS_LOGINED_USER.getId(),
                "");
        // An empty stored value decodes to no bytes and an empty string, which the next check
        // turns into null.
        byte[] decode = Base64.decode(res, Base64.DEFAULT);
        res = new String(decode);
        if (BackwardSupportUtil.isNullOrNil(res)
                || !res.contains("_yuntongxun_")) {
            LogUtil.d(TAG, "getLoginedUser deciphering " + res);
            return null;
        }
        // String.split drops trailing empty strings, so a record saved with empty name and company
        // splits into three parts, and indexes 3 and 4 then return null.
        String[] split = res.split("_yuntongxun_");
        // Index 4 needs at least five parts; anything shorter is rejected here.
        if (split.length < index + 1) {
            LogUtil.d(TAG, "getLoginedUser splits " + split);
            return null;
        }
        // only the field index is logged, the value may be the password
        LogUtil.d(TAG, "getLoginedUser splits " + index);
        return split[index];
    }

    /**
     * Reads keys from an older storage scheme; gives an empty string, not null, when preferences
     * are unavailable.
     */
    private static String getOldAccountByKey(String key) {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            return "";
        }

        return mCustomPreferences.getString(key, "");
    }


    public static String getHistoryUserId() {
        return getLoginedUser(0);
    }

    public static String getMobile() {
        String loginedUser = getLoginedUser(2);
        // The legacy key is used only when field 2 can't be read at all.
        if (loginedUser == null) {
            return getOldAccountByKey("com.yuntongxun.ecdemo_logined_account");
        }
        return loginedUser;
    }

    public static String getLoginedUserName() {
        return getLoginedUser(3);
    }

    /**
     * Field 4 holds the company value passed to setAppUser.
     */
    public static String getLoginedAccount() {
        return getLoginedUser(4);
    }


    public static String getPassword() {
        // Field 1 holds the password passed to setAppUser.
        return getLoginedUser(1);
    }

    /**
     * Lowercase MD5 of the GMT time text followed by the user id and password. It reads mUser
     * directly, so a user saved only in preferences gives an empty string until getPluginUser or
     * setPluginUser has run.
     */
    public static String getRequestAuth(long nowTime) {
        if (mUser == null) {
            return "";
        }
        return MD5Util.md5(DateUtil.toGMTString(nowTime)
                + mUser.getUserId() + mUser.getPassword()).toLowerCase();
    }

    /**
     * Same scheme with the given user id in place of the time text.
     */
    public static String getRequestAuth(String userId) {
        if (mUser == null) {
            return "";
        }
        return MD5Util.md5(userId
                + mUser.getUserId() + mUser.getPassword()).toLowerCase();
    }

    public static String getSharePreferenceName() {
        // The file name is the package name followed by "_preferences".
        return RongXinApplicationContext.getPackageName() + "_" + "preferences";
    }

    /**
     * Null while the application context is not yet set.
     */
    public static SharedPreferences getSharePreference() {
        if (RongXinApplicationContext.getContext() != null) {
            return RongXinApplicationContext
                    .getContext().getSharedPreferences(getSharePreferenceName(),
                            Context.MODE_PRIVATE);
        }
        return null;
    }

    public static SharedPreferences.Editor getSharePreferenceEditor() {
        // Needs the application context to be set, because the result of getSharePreference is
        // used without a null check.
        SharedPreferences.Editor editor = getSharePreference().edit();
        editor.remove("");
        return editor;
    }

    public static boolean isActive() {
        SharedPreferences sp = ECPreferences.getSharedPreferences();
        if (sp != null) {
            // An absent key falls back to the setting's declared default; missing preferences give
            // false.
            return sp.getBoolean(ECPreferenceSettings.SETTINGS_REGIST_ISACTIVE.getId(),
                    (Boolean) ECPreferenceSettings.SETTINGS_REGIST_ISACTIVE.getDefaultValue());
        }
        return false;
    }

    /**
     * 是否开启了APP后台锁定功能
     *
     * @return
     */
    public static boolean isOpenPasswordLock() {
        SharedPreferences sp = ECPreferences.getSharedPreferences();
        if (sp != null) {
            return sp.getBoolean(ECPreferenceSettings.APP_PASSWORD_LOCK.getId(),
                    (Boolean) ECPreferenceSettings.APP_PASSWORD_LOCK.getDefaultValue());
        }
        return false;
    }

    /**
     * Lazy restore: when mUser is null it reads the JSON saved by setPluginUser, parses it with
     * fastjson and caches it, so later calls skip the parsing.
     */
    public static PluginUser getPluginUser() {
        PluginUser user = mUser;
        if (user != null) {
            return user;
        }
        SharedPreferences sharePreference = getSharePreference();
        String value = null;
        if (sharePreference != null) {
            value = sharePreference.getString(ECPreferenceSettings.SETTINGS_REGIST_AUTO.getId(),
                    ECPreferenceSettings.SETTINGS_REGIST_AUTO.getDefaultValue().toString());
        }

        // An empty value, as saved by setPluginUser(null), leaves mUser null and the method
        // returns null.
        if (!TextUtils.isEmpty(value)) {
            user = JSON.parseObject(value, PluginUser.class);
            mUser = user;
            return mUser;
        }
        return mUser;
    }

    /**
     * Same lazy restore as getPluginUser, for the configuration saved by setAppConfig.
     */
    public static GetConfig getAppConfig() {
        GetConfig config = mConfig;
        if (config != null) {
            return config;
        }
        SharedPreferences sharePreference = getSharePreference();
        String value = null;
        if (sharePreference != null) {
            value = sharePreference.getString(ECPreferenceSettings.SETTINGS_YUNTONGXUN_CONFIG.getId(),
                    ECPreferenceSettings.SETTINGS_YUNTONGXUN_CONFIG.getDefaultValue().toString());
        }

        if (!TextUtils.isEmpty(value)) {
            config = JSON.parseObject(value, GetConfig.class);
            mConfig = config;
            return mConfig;
        }
        return mConfig;
    }


    /**
     * 获取聊天内容长度
     *
     * @return
     */
    public static int getChatTextLength() {
        // Uses the configured maximum message length when set, otherwise 1024; a non-numeric value
        // makes parseInt throw NumberFormatException, which is not caught here.
        GetConfig appConfig = getAppConfig();
        if (appConfig != null
                && appConfig.getDefaultsetting() != null
                && !TextUtil.isEmpty(appConfig.getDefaultsetting().getDefaultsettingmsgmaxlength())) {
            return Integer.parseInt(appConfig.getDefaultsetting().getDefaultsettingmsgmaxlength());
        }
        return 1024;
    }

    public static String getCompanyId() {
        // Reads only the cached user and never restores it from preferences, unlike getPluginUser.
        PluginUser pu = mUser;
        if (pu == null) {
            return null;
        }
        return mUser.getCompId();
    }


    public static void savePreference(ECPreferenceSettings key, Object value) {
        try {
            // Writes through ECPreferences with true as the third argument; an
            // InvalidClassException is only printed, so a failed write goes unnoticed by callers.
            ECPreferences.savePreference(key, value, true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores any value as its toString text, or null, under a raw key and reads it back; apply()
     * updates the in-memory copy at once, so the read already sees the new value. Preferences must
     * be available, since there is no null check.
     */
    public static String savePreference(String key, Object value) {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        mCustomPreferences.edit().putString(key, value == null ? null : value.toString()).apply();
        String res = mCustomPreferences.getString(key,
                "");
        return res;
    }

    /**
     * 调用第三方应用拨打电话
     *
     * @param context
     * @param telPhone
     */
    public static void startCalling(Context context, String telPhone) {
        try {
            // ACTION_CALL dials at once and needs the CALL_PHONE permission; a SecurityException
            // or missing handler is caught below and shown as a toast.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the call screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage(R.string.toast_call_phone_error);
        }
    }


    /**
     * Builds {"Request":{"head":{...},"body":{...}}}: head holds a user agent and the request
     * time, body copies each map entry, and a null map gives an empty body.
     */
    public static JSONObject buildRequestJSONBody(Map<String, Object> map) {
        try {
            StringBuilder sb = new StringBuilder();
            // The user agent reads "Android;<release>;<codename>;<app version>;<model>", joined by
            // semicolons.
            sb.append("Android;");
            sb.append(Build.VERSION.RELEASE + ";");
            sb.append(Build.VERSION.CODENAME + ";");
            sb.append(RongXinApplicationContext.getVersion() + ";");
            sb.append(Build.MODEL);
            JSONObject head = new JSONObject();
            head.put("useragent", sb.toString());
            head.put("reqtime", DateUtil.getDefaultFormat());
            JSONObject body = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }

            JSONObject request = new JSONObject();
            request.put("head", head);
            request.put("body", body);

            JSONObject o = new JSONObject();
            o.put("Request", request);
            return o;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null only when a JSONException occurs while building.
        return null;
    }


    public static boolean isAppBackground() {
        SharedPreferences sp = ECPreferences.getSharedPreferences();
        if (sp != null) {
            // A missing key falls back to the setting's declared default; missing preferences give
            // false.
            return sp.getBoolean(ECPreferenceSettings.SETTINGS_APP_BACKGROUND_TAG.getId(),
                    (Boolean) ECPreferenceSettings.SETTINGS_APP_BACKGROUND_TAG.getDefaultValue());
        }
        return false;
    }

    public static boolean getIsshowTalkOrVideoSmallWindow() {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            return false;
        }
        boolean res = mCustomPreferences.getBoolean(ECPreferenceSettings.SETTINGS_IS_SHOW_TALK_OR_VIDEO_SMALLWINDOW.getId(),
                false);
        return res;
    }

    /**
     * 获取当前布局状态
     *
     * @return
     */
    public static int getLayoutState() {

        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            // 0 both when unset and when preferences are unavailable.
            return 0;
        }
        int res = mCustomPreferences.getInt(ECPreferenceSettings.SETTINGS_LAYOUTSTATE.getId(),
                0);
        return res;
    }

    public static String getMapFunction() {
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            return "";
        }
        String res = mCustomPreferences.getString(ECPreferenceSettings.MAP_FUNCTION.getId(),
                "");
        return res;
    }

    /**
     * 获取搜索方式，未设置时为1
     *
     * @return
     */
    public static int getSearchMode() {
        // An unset key gives 1 but missing preferences give 0, so the two cases return different
        // values.
        SharedPreferences mCustomPreferences = ECPreferences.getSharedPreferences();
        if (mCustomPreferences == null) {
            return 0;
        }
        int res = mCustomPreferences.getInt(ECPreferenceSettings.SETTINGS_SEARCHMODE.getId(),
                1);
        return res;
    }

    /**
     * The constant held in mCustomerType decides the results of isPublicCloud and isPrivateCloud.
     */
    enum CustomerType {
        // 公有云
        PUBLIC_CLOUD,
        PRIVATE_CLOUD,
        // 私有云
        PROPRIETARY_CLOUD
    }


}
