/*
 * Turns a PLFaceConfig into the resolved settings the SDK reads. The constructor first checks that
 * the client id, secret and public key are non-empty, then fills each other field with either the
 * caller's value or a default, converting timeout and cache time to milliseconds. If any of the
 * three credentials is empty, it logs an error and returns early. That field and all later ones
 * then keep Java defaults (null, 0, false), except the two load flags, which start true. The
 * chained setters let code overwrite any resolved value directly, without the checks or
 * conversions.
 */
package cn.pelrorio.facelib.config;

import android.text.TextUtils;

import cn.pelrorio.facelib.netcore.utils.Logger;
import cn.pelrorio.facelib.util.FaceCon;

import java.util.ArrayList;

public class ConfigBuilder {

    private String clientId;
    private String clientSecret;
    private String pubKey;
    private String url;
    private int actionNum ;
    private double scoreThreshold ;
    private ArrayList<DetectionsType> actions ;
    private int timeout;
    private boolean logable ;
    private long cacheTime;
    private boolean silentable;
    private ScreenOrientation detectOrientation;
    private Boolean isLoadfmp = true;
    private Boolean isLoadmegviifaceapp = true;

    /**
     * Checks run in the order id, secret, key; a failure at the secret check leaves clientId set
     * but clientSecret and pubKey null.
     */
    public ConfigBuilder(PLFaceConfig config) {

        if (TextUtils.isEmpty(config.getClientId())) {
            Logger.e("活体检测SDK初始化失败，client_id参数为空");
            return;
        }
        clientId = config.getClientId();
        if (TextUtils.isEmpty(config.getClientSecret())) {
            Logger.e("活体检测SDK初始化失败，clientSecret参数为空");
            return;
        }
        clientSecret = config.getClientSecret();
        if (TextUtils.isEmpty(config.getPubKey())) {
            Logger.e("活体检测SDK初始化失败，pubkey参数为空");
            return;
        }
        pubKey = config.getPubKey();

        // An empty or null url falls back to the built-in default address.
        url = TextUtils.isEmpty(config.getUrl()) ? "http://203.0.113.10:9300" : config.getUrl();
        // A threshold of exactly 0, the unset value, becomes 80.0; any other value, even a
        // negative one, is kept.
        scoreThreshold = (config.getScoreThreshold()==0) ?80.0:config.getScoreThreshold();
        // The caller gives seconds: 15 becomes 15000 ms, while 0 means unset and yields 10000 ms.
        timeout = config.getTimeout() == 0 ? 10000 : config.getTimeout() * 1000;
        // A null enum means three actions; otherwise its number is used, e.g. DETECTIONS_ENUM_TWO
        // gives 2.
        actionNum = config.getActionNum()==null?3:config.getActionNum().getDetectionsNum();
        actions = config.getActions();
        logable =config.isLogable();
        // 0 picks FaceCon.cacheTimeout as it is; any other value is read in FaceCon.cacheTimeUnit
        // and converted to milliseconds.
        cacheTime = config.getCacheTime()==0? FaceCon.cacheTimeout:FaceCon.cacheTimeUnit.toMillis(config.getCacheTime());
        silentable = config.isSilentable();
        detectOrientation = config.getDetectOrientation()==null?ScreenOrientation.PORTRAIT:config.getDetectOrientation();
        isLoadfmp = config.getLoadfmp();
        isLoadmegviifaceapp = config.getLoadmegviifaceapp();
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getUrl() {
        return url;
    }

    public String getPubKey() {
        return pubKey;
    }

    public int getActionNum() {
        return actionNum;
    }

    public double getScoreThreshold() {
        return scoreThreshold;
    }

    public ArrayList<DetectionsType> getActions() {
        return actions;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isLogable() {
        return logable;
    }

    public ConfigBuilder setActions(ArrayList<DetectionsType> actions) {
        this.actions = actions;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isSilentable() {
        return silentable;
    }


    public ConfigBuilder setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public ConfigBuilder setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    public ConfigBuilder setPubKey(String pubKey) {
        this.pubKey = pubKey;
        return this;
    }

    public ConfigBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ConfigBuilder setActionNum(int actionNum) {
        this.actionNum = actionNum;
        return this;
    }

    public ConfigBuilder setScoreThreshold(double scoreThreshold) {
        this.scoreThreshold = scoreThreshold;
        return this;
    }

    /**
     * Stores the value unconverted, so it must already be in milliseconds to match what the
     * constructor produces.
     */
    public ConfigBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public ConfigBuilder setLogable(boolean logable) {
        this.logable = logable;
        return this;
    }

    /**
     * Like setTimeout, stores the value as given with no unit conversion.
     */
    public ConfigBuilder setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public ConfigBuilder setSilentable(boolean silentable) {
        this.silentable = silentable;
        return this;
    }

    public ConfigBuilder setDetectOrientation(ScreenOrientation detectOrientation) {
        this.detectOrientation = detectOrientation;
        return this;
    }

    public ScreenOrientation getDetectOrientation() {
        return detectOrientation;
    }

    public Boolean getLoadfmp() {
        return isLoadfmp;
    }

    public ConfigBuilder setLoadfmp(Boolean loadfmp) {
        isLoadfmp = loadfmp;
        return this;
    }

    public Boolean getLoadmegviifaceapp() {
        return isLoadmegviifaceapp;
    }

    public ConfigBuilder setLoadmegviifaceapp(Boolean loadmegviifaceapp) {
        isLoadmegviifaceapp = loadmegviifaceapp;
        return this;
    }
}
