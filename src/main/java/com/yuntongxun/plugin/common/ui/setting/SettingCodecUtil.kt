/*
 * Keeps codec on/off settings as a JSON array string in shared preferences under the
 * SETTINGS_CODEC id, and applies them to the VoIP setup manager. saveCodecPreference loads the
 * stored array, or an empty one, replaces or appends one {"name", "enabled"} object and saves the
 * whole array back as text. setUpCodec reads that same text and calls setCodecEnabled once per
 * entry, in array order. The stored string is the only state the two share, so setUpCodec applies
 * whatever was saved before it runs. A JSONException is printed and ends the rest of that call.
 */
package com.yuntongxun.plugin.common.ui.setting

import android.content.SharedPreferences
import android.os.Build

import com.yuntongxun.ecsdk.ECVoIPSetupManager
import com.yuntongxun.plugin.common.AppMgr
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings
import com.yuntongxun.plugin.common.common.utils.LogUtil
import com.yuntongxun.plugin.common.common.utils.TextUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SettingCodecUtil {
    companion object {
        private var TAG = "RongXin.SettingCodecUtil"

        /**
         * Returns without doing anything when the manager or the preferences are null; if a codec
         * name appears in two entries, the later one is applied last and decides its final state.
         */
        fun setUpCodec(voipSetupManager: ECVoIPSetupManager?) {
            LogUtil.d(TAG, "setUpCodec")
            if (voipSetupManager == null) {
                return
            }
            val preferences: SharedPreferences? = AppMgr.getSharePreference()
            if (preferences != null) {
                try {
                    val defaultValue = preferences.getString(
                        ECPreferenceSettings.SETTINGS_CODEC.getId(),
                        ECPreferenceSettings.SETTINGS_CODEC.getDefaultValue().toString()
                    )
                    LogUtil.d(TAG, "defaultValue:${defaultValue!!}")
                    if (!TextUtil.isEmpty(defaultValue)) {
                        // Text that is not a JSON array throws here and no codec is changed; an
                        // entry lacking "name" or "enabled" throws inside the loop, leaving
                        // earlier entries already applied.
                        val preferenceArray = JSONArray(defaultValue)
                        if (preferenceArray.length() > 0) {
                            val length = preferenceArray.length()
                            for (index in 0 until length) {
                                val obj = preferenceArray.getJSONObject(index)
                                val name = obj.getString("name")
                                val enabled = obj.getBoolean("enabled")
                                // A name that matches no Codec constant is skipped.
                                val codec = try {
                                    ECVoIPSetupManager.Codec.valueOf(name)
                                } catch (e: IllegalArgumentException) {
                                    LogUtil.d(TAG, "unknown codec name:$name")
                                    null
                                } ?: continue
                                LogUtil.d(
                                    TAG,
                                    "obj$obj ,name:$name ,enabled:$enabled ,codec:$codec"
                                )
                                voipSetupManager.setCodecEnabled(codec, enabled)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * For example, with a stored array [P enabled, Q enabled], saving P as disabled takes P's
         * object out and appends it, giving [Q enabled, P disabled]; a codec not yet stored is
         * added at the end.
         */
        fun saveCodecPreference(codec: ECVoIPSetupManager.Codec, enabled: Boolean) {
            LogUtil.d(TAG, "codec:$codec , enabled:$enabled")
            val preferences: SharedPreferences? = AppMgr.getSharePreference()
            if (preferences != null) {
                try {
                    val defaultValue = preferences.getString(
                        ECPreferenceSettings.SETTINGS_CODEC.getId(),
                        ECPreferenceSettings.SETTINGS_CODEC.getDefaultValue().toString()
                    )
                    LogUtil.d(TAG, "defaultValue:${defaultValue!!}")
                    var newValue: JSONArray
                    if (TextUtil.isEmpty(defaultValue)) {
                        newValue = JSONArray()
                    } else {
                        newValue = JSONArray(defaultValue)
                    }
                    var targetCodec: JSONObject? = null
                    // The run block scopes the search; break stops at the first matching name, so
                    // any later entries with that name are left as they are.
                    run {
                        var index = 0
                        val length = newValue.length()
                        while (index < length) {
                            val obj = newValue.getJSONObject(index)
                            if (obj != null) {
                                if (codec.name == obj.getString("name")) {
                                    targetCodec = obj
                                    // JSONArray.remove exists only from API 19, so below it the
                                    // matched object stays in place and is appended again, leaving
                                    // it in the array twice with the new value.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        newValue.remove(index)
                                    }
                                    break
                                }
                            }
                            index++
                        }
                    }
                    if (targetCodec == null) {
                        targetCodec = JSONObject()
                    }
                    targetCodec!!.put("name", codec.name)
                    targetCodec!!.put("enabled", enabled)
                    // put always appends, so the saved codec becomes the last entry.
                    newValue.put(targetCodec)
                    LogUtil.d(TAG, "newValue:$newValue")
                    AppMgr.savePreference(
                        ECPreferenceSettings.SETTINGS_CODEC,
                        newValue.toString()
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
