package com.yuntongxun.ecsdk.core.base.suppressor;

/**
 * An audio pre-processing effect on a recorder: whether the device has it, switching it on, and
 * releasing it when the recording ends.
 */
public interface Suppressor {

    boolean isAvailable();

    boolean setEnable();

    void release();
}
