package com.yuntongxun.ecsdk.core.storagebase;

/**
 * Gives the SQL that creates one storage's tables.
 */
public interface IFactory {

    String[] buildSql();
}
