/*
 * Keeps a single static instance that is created when the class loads, and reports whether it is
 * still present.
 */
package com.yuntongxun.wbsssdk;

import android.content.Context;

import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

public class ECWBSSInitController {

    private static final String TAG = ECWbssLogger.getLogger(ECWBSSInitController.class);

    protected Context mContext;

    static ECWBSSInitController sInstance = new ECWBSSInitController();

    /**
     * Returns true from class load until destroy runs; nothing here sets the instance again
     * afterwards.
     */
    public static boolean init() {
        return (sInstance != null);
    }

    private void init(Context context) {
        mContext = context;
    }


    /**
     * Calling it a second time only logs, because the null check returns early.
     */
    public static void destroy() {
        ECWbssLogger.d(TAG, "[destroy] release .");
        if (sInstance == null) {
            // Not initialised
            return;
        }
        sInstance = null;

    }


}
