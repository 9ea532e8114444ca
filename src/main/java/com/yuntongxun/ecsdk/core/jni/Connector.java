/*
 * Turns the JSON text returned by authentication into a Connector whose public fields hold the
 * parsed values. create makes an empty instance and runs setResult, which copies each key that is
 * present into its field and, as it goes, pushes the link ID into UserAgent, caches plugin values
 * in ThirdPluginDataCache and asks the IPC service to set up third-party plugins. The boolean
 * query methods then read those fields. setBigGroupMode is separate: callers invoke it with a
 * Base64 JSON string to switch YuntxPushCore's big-group flag.
 */
package com.yuntongxun.ecsdk.core.jni;

import android.os.RemoteException;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.core.ThirdPluginDataCache;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.IServiceCallback;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.Base64;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.UserAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鉴权返回的信息
 */
public class Connector {

    private static final String TAG = ECLogger.getLogger(Connector.class);

    /**
     * The constructor is private, so instances come only from create, which always runs setResult
     * before returning.
     */
    private Connector() {
    }

    /**
     * 被踢的
     */
    public static final int AUTH_STATE_KICK_OFF = 1;

    /**
     * 鉴权状态（1=被踢）
     */
    public int authState;

    /**
     * 停用信息
     */
    public String kickoffText;

    /**
     * 底层数据收集模式
     */
    public int collect;

    /**
     * 连接器ID
     */
    public String connectorId;

    /**
     * Stays 0 when the "version" key is absent, as do the other int fields for their keys.
     */
    public int version;

    /**
     * 个人服务 配置选项
     */
    public int mPersonalVersion;

    public String softVersion;

    /**
     * Stays null unless the "updateMode" key is present. The number read is used as an ordinal, so
     * 2 gives UPDATE_FORCE.
     */
    public UpdateMode updateMode;

    public String updateDesc;

    public int historyVer;

    public String linkId;

    /**
     * 苹果设备是否需要上报token
     */
    public int appleDeviceToken;

    public int offlinecall;

    /**
     * 扩展字段
     */
    public String extOpts;

    /**
     * setResult maps the server number to a value by position: 0 is NONE, 1 is UPDATE_FREEDOM and
     * 2 is UPDATE_FORCE. Reordering or inserting constants would change how every stored mode is
     * read.
     */
    public static enum UpdateMode {

        /**
         * 不需要升级
         */
        NONE,
        /**
         * 自由升级
         */
        UPDATE_FREEDOM,

        /**
         * 强制升级
         */
        UPDATE_FORCE;
    }

    /**
     * collect 1 means base collection and 2 means full collection. Any other value, including the
     * default 0, makes both methods false.
     */
    public boolean isBaseCollect() {
        return collect == 1;
    }

    public boolean isFullCollect() {
        return collect == 2;
    }

    /**
     * 是否需要底层进行数据收集
     * <p>
     * 作用于 native 层
     *
     * @return 底层是否需要进行数据收集
     */
    public boolean isCollectAgent() {
        // Returns true whatever collect holds.
        return true;
    }

    public boolean isQueryOfflineCall() {
        return offlinecall == 1;
    }

    public boolean isKick() {
        return authState == AUTH_STATE_KICK_OFF;
    }

    /**
     * Any positive "apple" value counts, not just 1.
     */
    public boolean isNeedReportToken() {
        return appleDeviceToken > 0;
    }

    /**
     * If no service callback is registered, it logs and returns without notifying and without
     * retrying. A RemoteException is logged and not rethrown.
     */
    private void initPlugin(boolean hasRedPacket, boolean hasChatEmoji) {
        ECLogger.d(TAG, "initPlugin redPacket =" + hasRedPacket + ",bqmm = " + hasChatEmoji);

        IServiceCallback mIpcService = YuntxPushCore.getServiceCallback();
        if (mIpcService == null) {
            ECLogger.e(TAG, "notify ui error");
            return;
        }
        try {
            mIpcService.initThirdPlugin(hasRedPacket, hasChatEmoji);
        } catch (RemoteException e) {
            ECLogger.printErrStackTrace(TAG, e, "initPlugin found exception");
        }
    }

    /**
     * Does nothing when the input is empty or UserAgent is not ready, so every field keeps its
     * default. Key names are case-sensitive, and several are lowercase while their fields are not:
     * "historyver", "pversion", "updatedesc" and "linkid".
     */
    private void setResult(final String callback) {
        if (!ECSDKUtils.isNullOrNil(callback) && UserAgent.isReady()) {

            boolean hasRedPacket = false;
            try {
                // 输入中含有令牌，不记录原文
                ECLogger.e(TAG, "[Connector]input length:" + callback.length());

                JSONObject obj = new JSONObject(callback);
                if (obj.has("connectorId")) {
                    connectorId = obj.getString("connectorId");
                }
                if (obj.has("version")) {
                    version = obj.getInt("version");
                }
                if (obj.has("historyver")) {
                    historyVer = obj.getInt("historyver");
                }
                if (obj.has("collect")) {
                    // 底层数据是否收集
                    collect = obj.getInt("collect");
                }

                if (obj.has("offlinecall")) {
                    // 是否获取离线呼叫
                    offlinecall = obj.getInt("offlinecall");
                }
                if (obj.has("authState")) {
                    authState = obj.getInt("authState");
                }
                if (obj.has("kickoffText")) {
                    kickoffText = obj.getString("kickoffText");
                }
                if (obj.has("pversion")) {
                    mPersonalVersion = obj.getInt("pversion");
                }
                if (obj.has("softVersion")) {
                    softVersion = obj.getString("softVersion");
                }

                if (obj.has("updateMode")) {
                    int updateModeIdx = obj.getInt("updateMode");
                    updateMode = UpdateMode.values()[updateModeIdx];
                }

                if (obj.has("updatedesc")) {
                    updateDesc = obj.getString("updatedesc");
                }

                if (obj.has("apple")) {
                    // 判断苹果设备是否需要上报token
                    appleDeviceToken = obj.getInt("apple");
                }

                // linkId changes only when the value is non-empty and UserAgent is still ready. An
                // empty "linkid" leaves both the field and UserAgent untouched.
                if (obj.has("linkid")) {
                    String linkid = obj.getString("linkid");
                    if (!ECSDKUtils.isNullOrNil(linkid) && UserAgent.isReady()) {
                        linkId = linkid;
                        UserAgent.setLinkId(linkId);
                    }
                }

                if (obj.has("extOpts")) {
                    // 鉴权扩展字段
                    extOpts = obj.getString("extOpts");
                }

                // The timestamp is cached whether or not a red-packet token follows.
                if (obj.has("timestamp")) {
                    ThirdPluginDataCache.putValue("timestamp", obj.getString("timestamp"));
                }
                // The presence of this key alone turns on the red-packet plugin flag that is
                // passed to initPlugin below.
                if (obj.has("redPacketToken")) {
                    hasRedPacket = true;
                    ThirdPluginDataCache.putValue("redPacketToken", obj.getString("redPacketToken"));
                    ThirdPluginDataCache.putBValue("hasRedPacket", Boolean.TRUE);
                }

                // Nothing in the JSON sets this, so initPlugin always gets false for the emoji
                // plugin.
                boolean hasChatEmoji = false;
                initPlugin(hasRedPacket, hasChatEmoji);

            } catch (JSONException e) {
                ECLogger.printErrStackTrace(TAG, e, "getException on ");
                return;
            }
        }
    }

    /**
     * The input is Base64 text that decodes to JSON. Only a groupMsgSwitch value of "1" turns
     * big-group mode on. An empty input, a missing key, any other value, or a decode or parse
     * exception all end with the flag set to false. For example, {"groupMsgSwitch":"1"} gives true
     * and {"groupMsgSwitch":"0"} gives false.
     */
    public void setBigGroupMode(String extraJson) {
        if(TextUtils.isEmpty(extraJson)) {
            YuntxPushCore.setBigGroupMode(false);
            return;
        }
        try {

            String str = Base64.decodeToString(extraJson);

            JSONObject jsonObject = new JSONObject(str);
            if(jsonObject.has("groupMsgSwitch")) {
                String value = jsonObject.getString("groupMsgSwitch");
                if("1".equals(value)) {
                    // 大群模式
                    YuntxPushCore.setBigGroupMode(true);
                    return;
                }
            }
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "getException on isOpenSuperGroup");
        }
        // 不是大群模式的情况
        YuntxPushCore.setBigGroupMode(false);
    }

    /**
     * Never returns null. Bad or empty input gives a Connector with default values.
     */
    public static Connector create(String result) {
        Connector connector = new Connector();
        connector.setResult(result);
        return connector;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Connector{");
        sb.append("authState=").append(authState);
        sb.append(", kickoffText='").append(kickoffText).append('\'');
        sb.append(", collect=").append(collect);
        sb.append(", connectorId='").append(connectorId).append('\'');
        sb.append(", version=").append(version);
        sb.append(", mPersonalVersion=").append(mPersonalVersion);
        sb.append(", softVersion='").append(softVersion).append('\'');
        sb.append(", updateMode=").append(updateMode);
        sb.append(", updateDesc='").append(updateDesc).append('\'');
        sb.append(", historyVer=").append(historyVer);
        sb.append(", linkId='").append(linkId).append('\'');
        sb.append(", appleDeviceToken=").append(appleDeviceToken);
        sb.append(", offlinecall=").append(offlinecall);
        sb.append(", extOpts='").append(extOpts).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
