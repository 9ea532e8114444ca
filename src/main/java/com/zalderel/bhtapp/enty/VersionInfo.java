/*
 * Holder a JSON reply maps onto. Only the data is exposed, and its fields have getters but no
 * setters.
 */
package com.zalderel.bhtapp.enty;

/**
 * Reply of system/appVersion/androidIos/get/android: the newest version the server offers.
 */
public class VersionInfo {

    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * UpdateDialog treats "1" as a forced update that cannot be dismissed.
         */
        private String forcedUpdate;
        private String version;
        /**
         * Untyped, so it carries whatever shape the reply gives.
         */
        private Object remark;
        private long versionCode;
        private String downloadUrl;

        public String getForcedUpdate() {
            return forcedUpdate;
        }

        public String getVersion() {
            return version;
        }

        public Object getRemark() {
            return remark;
        }

        public long getVersionCode() {
            return versionCode;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
