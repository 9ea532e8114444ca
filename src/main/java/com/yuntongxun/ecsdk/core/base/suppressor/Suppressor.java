package com.yuntongxun.ecsdk.core.base.suppressor;

/**
 * An audio pre-processing effect on a recorder: whether the device has it, and switching it on.
 */
public interface Suppressor {

    boolean isAvailable();

    boolean setEnable();
}
