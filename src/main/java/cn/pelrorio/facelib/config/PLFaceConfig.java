/*
 * Collects the caller's raw SDK settings through chained setters, starting from the three required
 * credentials, and hands itself to ConfigBuilder via config(), which validates them and fills
 * defaults. Fields left unset keep 0, null or false, which ConfigBuilder reads as "use the
 * default"; the two load flags instead start as true.
 */
package cn.pelrorio.facelib.config;

import java.util.ArrayList;

public class PLFaceConfig {

    private String clientId;
    private String clientSecret;
    private String pubKey;
    private String url;
    /**
     * Null means three actions once resolved by ConfigBuilder.
     */
    private DetectionsEnum actionNum ;
    /**
     * 0 means the default threshold of 80.0.
     */
    private double scoreThreshold ;
    private ArrayList<DetectionsType> actions ;
    /**
     * Given in seconds; ConfigBuilder multiplies it by 1000, and 0 means the 10-second default.
     */
    private int timeout;
    private boolean logable ;
    /**
     * 0 means the default cache timeout; other values are read in FaceCon.cacheTimeUnit.
     */
    private long cacheTime;
    private boolean silentable;
    private ScreenOrientation detectOrientation;
    private Boolean isLoadfmp = true;
    private Boolean isLoadmegviifaceapp = true;

    /**
     * Empty values are not rejected here; ConfigBuilder logs an error and stops when any of the
     * three is empty.
     */
    public PLFaceConfig(String clientId, String clientSecret, String pubKey) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.pubKey = pubKey;
    }
    public boolean isSilentable() {
        return silentable;
    }

    public PLFaceConfig slientable(boolean silentable) {
        this.silentable = silentable;
        return this;
    }
    public long getCacheTime() {
        return cacheTime;
    }

    public PLFaceConfig cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String getUrl() {
        return url;
    }

    public PLFaceConfig url(String url) {
        this.url = url;
        return this;
    }

    public DetectionsEnum getActionNum() {
        return actionNum;
    }

    public PLFaceConfig actionNum(DetectionsEnum actionNum) {
        this.actionNum = actionNum;
        return this;
    }

    public ArrayList<DetectionsType> getActions() {
        return actions;
    }

    public PLFaceConfig actions(ArrayList<DetectionsType> actions) {
        this.actions = actions;
        return this;
    }

    public double getScoreThreshold() {
        return scoreThreshold;
    }

    public PLFaceConfig scoreThreshold(double scoreThreshold) {
        this.scoreThreshold = scoreThreshold;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public PLFaceConfig timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public boolean isLogable() {
        return logable;
    }

    public PLFaceConfig logable(boolean logable) {
        this.logable = logable;
        return this;
    }

    public ScreenOrientation getDetectOrientation() {
        return detectOrientation;
    }

    public PLFaceConfig detectOrientation(ScreenOrientation detectOrientation) {
        this.detectOrientation = detectOrientation;
        return this;
    }

    public Boolean getLoadfmp() {
        return isLoadfmp;
    }

    public PLFaceConfig setLoadfmp(Boolean loadfmp) {
        isLoadfmp = loadfmp;
        return this;
    }

    public Boolean getLoadmegviifaceapp() {
        return isLoadmegviifaceapp;
    }

    public PLFaceConfig setLoadmegviifaceapp(Boolean loadmegviifaceapp) {
        isLoadmegviifaceapp = loadmegviifaceapp;
        return this;
    }

    /**
     * Each call builds a new ConfigBuilder from the current field values.
     */
    public ConfigBuilder config(){
        return new ConfigBuilder(this);
    }
}
