/*
 * Process-wide singleton holding an open code and a live id and type pair. The nested holder class
 * is initialized on the first getInstance call, which creates the one instance.
 */
package com.zalderel.bhtapp.utils;

public class AppInstance {
    private AppInstance() {
    }

    public static AppInstance getInstance() {
        return HOLDER.instance;
    }

    private static class HOLDER {
        private static AppInstance instance = new AppInstance();
    }

    private int openCode;
    public int getOpenCode() {
        return openCode;
    }

    public void setOpenCode(int openCode) {
        this.openCode = openCode;
    }

    private String liveId ;
    private String liveType ;

    /**
     * Sets both values together so id and type always come from the same call.
     */
    public void setShareData(String liveId,String liveType) {
        this.liveId = liveId;
        this.liveType = liveType;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveType() {
        return liveType;
    }
}
