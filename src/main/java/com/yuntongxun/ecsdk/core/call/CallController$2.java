/*
 * Tracks whether the controller's surface holder exists: it sets mHolderReady to true for a
 * non-null holder and false for null, which gates bitmap drawing in CallController$1.
 */
package com.yuntongxun.ecsdk.core.call;

import android.view.SurfaceHolder;

import com.yuntongxun.ecsdk.core.video.OnSurfaceHolderChangedCallback;

class CallController$2 implements OnSurfaceHolderChangedCallback {
    final /* synthetic */ CallController this$0;

    CallController$2(CallController callController) {
        this.this$0 = callController;
    }

    @Override
    public void onSurfaceHolderChanged(SurfaceHolder holder) {
        boolean z;
        CallController callController = this.this$0;
        if (holder != null) {
            z = true;
        } else {
            z = false;
        }
        callController.mHolderReady = z;
    }
}
