/*
 * Notifies a listener of a changed SurfaceHolder, passing the new holder.
 */
package com.yuntongxun.ecsdk.core.video;

import android.view.SurfaceHolder;

public interface OnSurfaceHolderChangedCallback {
    void onSurfaceHolderChanged(SurfaceHolder holder);
}
