package com.yuntongxun.ecsdk.core.storage;

/**
 * A store of settings by numeric key.
 */
public interface IConfigStorage {

    Object get(int k);

    void set(int k, Object v);
}
