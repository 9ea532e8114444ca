/*
 * Keeps one shared manager, made on the first getManager call, whose public field holds the
 * listener for document display selection.
 */
package com.yuntongxun.plugin.live.ui.helper;

public class YHCConferenceMgr {

    private static  YHCConferenceMgr conferenceMgr = null;

    public static YHCConferenceMgr getManager() {
        if(conferenceMgr == null) {
            synchronized (YHCConferenceMgr.class) {
                conferenceMgr = new YHCConferenceMgr();
            }
        }
        return conferenceMgr;
    }

    private YHCConferenceMgr(){

    }

    /**
     * Assigned directly by callers and null until then, so readers must check it before use.
     */
    public  OnConfWbssShowListener confWbssShowListener;

}
