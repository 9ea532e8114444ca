/*
 * A SurfaceTexture subclass whose no-argument constructor binds it to texture name 0.
 */
package com.yuntongxun.ecsdk.core.video;

import android.graphics.SurfaceTexture;

public class YuntxSurfaceTexture extends SurfaceTexture {

    public YuntxSurfaceTexture() {
        this(0);
    }

    public YuntxSurfaceTexture(int texName) {
        super(texName);
    }

}
