/*
 * Plugin initializer registered under the name "BQMM"; its init only writes a debug log line and
 * returns.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

public class BQMMIniter extends IThirdPluginIniter {
    private static final String TAG = ECLogger.getLogger(BQMMIniter.class);

    protected BQMMIniter(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getName() {
        return "BQMM";
    }

    /**
     * The key argument is never read.
     */
    @Override
    protected void init(String key) {
        try {
            ECLogger.d(TAG, "start init bqmm found key is invaild then return");
        } catch (Exception e) {
            ECLogger.d(TAG, "init bmqq plugin failed could not found support jar,exception is" + e.getLocalizedMessage());
        }
    }
}
