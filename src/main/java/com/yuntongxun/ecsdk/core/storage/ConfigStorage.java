/*
 * Exposes integer-keyed configuration values by delegating each get and set to a
 * CCPConfigDBStorage built on the given database, while ConfigFactory supplies the userinfo table
 * script.
 */
package com.yuntongxun.ecsdk.core.storage;

import com.yuntongxun.ecsdk.core.storagebase.ECSqliteDB;
import com.yuntongxun.ecsdk.core.storagebase.IFactory;

/***
 * 配置数据存储
 */
public class ConfigStorage extends CCPStorage  {
    private CCPConfigDBStorage mConfigDBStorage;
    public static final String CREATE_SQL[] = {
            "CREATE TABLE IF NOT EXISTS userinfo ( id INTEGER PRIMARY KEY, type INT, value TEXT )",
    };

    public ConfigStorage(ECSqliteDB sqLiteDatabase){
        mConfigDBStorage = new CCPConfigDBStorage(sqLiteDatabase);
    }

    /**
     * Same as get(k, null): an absent key yields null.
     */
    public Object get(int k) {
        return mConfigDBStorage.get(k, null);
    }

    public Object get(int k, Object def) {
        return mConfigDBStorage.get(k, def);
    }

    public void set(int k, Object v) {
        mConfigDBStorage.set(k, v);
    }

    /**
     * 数据脚本构建工厂
     */
    public static class ConfigFactory implements IFactory {
        @Override
        public String[] buildSql() {
            return CREATE_SQL;
        }
    }
}
