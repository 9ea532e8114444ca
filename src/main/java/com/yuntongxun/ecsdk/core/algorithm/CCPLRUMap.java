package com.yuntongxun.ecsdk.core.algorithm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of at most maxSize entries that drops the least recently used one.
 */
public class CCPLRUMap<K, V> {

    private final LinkedHashMap<K, V> mMap;

    public CCPLRUMap(final int maxSize) {
        mMap = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized void update(K key, V value) {
        mMap.put(key, value);
    }

    /** Whether key is cached; a hit counts as a use. */
    public synchronized boolean checkAndUpTime(K key) {
        if (!mMap.containsKey(key)) {
            return false;
        }
        mMap.get(key);
        return true;
    }

    public synchronized V get(K key) {
        return mMap.get(key);
    }
}
