/*
 * Base renderer class whose delete hook does nothing unless overridden.
 */
package com.yuntongxun.ecsdk.core.video;

public abstract class IRender {

    public void delete() {
      // do Nothing
    }
}
