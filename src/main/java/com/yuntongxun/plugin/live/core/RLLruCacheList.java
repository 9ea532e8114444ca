/*
 * Bounded list cache that stamps each entry with its last-use time. When an add pushes the size
 * past the maximum, the entries with the oldest stamps are evicted. Entries keep insertion order
 * for index access, and checkAndUpTime and getAndUptime refresh a stamp so that entry is evicted
 * later. Removal goes through remove(int), which first offers the value to an optional callback,
 * while clear can hand each value to a listener instead.
 */
package com.yuntongxun.plugin.live.core;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RLLruCacheList<V> {

    private static final String TAG = "RLLruCacheList";

    public static interface PreRemoveCallback<V> {
        void preRemoveCallback(V v);
    }

    private int mSize;

    private PreRemoveCallback<V> mCallback;

    private List<InnerTimeVal<V>> mCacheMap;

    /**
     * How many entries one overflow evicts; it is 0 by default, which still evicts one.
     */
    private int mPerDeleteSize;

    public int size() {
        return mCacheMap.size();
    }

    public RLLruCacheList(int size) {
        this(size, null);
    }

    public RLLruCacheList(int size, PreRemoveCallback<V> callback) {
        this.mSize = size;
        this.mCacheMap = new ArrayList<>();
        this.mCallback = callback;
        mPerDeleteSize = 0;
    }

    /**
     * Shrinking does not evict at once; extra entries go only as later adds trigger eviction.
     */
    public void setMaxSize(int size){
        if(size <= 0){
            return;
        }
        this.mSize = size;
    }

    public void setPerDeleteSize(int perDeleteSize){
        if(perDeleteSize <= 0){
            return;
        }
        this.mPerDeleteSize = perDeleteSize;
    }

    public boolean contains(V v) {
        return indexOfValue(v) >= 0;
    }

    private int indexOfValue(V v) {
        for (int i = 0; i < mCacheMap.size(); i++) {
            V o = mCacheMap.get(i).object;
            // Matches by equals, null-safe, and returns the first match, since duplicates are
            // allowed.
            if (v == null ? o == null : v.equals(o)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 检查并更新 [修改最后更新时间]
     * @param v 对象
     * @return 存在
     */
    public boolean checkAndUpTime(V v){
        int index = indexOfValue(v);
        if (index >= 0) {
            InnerTimeVal<V> val = mCacheMap.get(index);
            val.UpTime();
            return true;
        }
        return false;
    }

    /**
     * 按存放的顺序获取
     *
     * @param index 列表索引
     * @return 缓存的对象
     */
    public V get(int index) {
        InnerTimeVal<V> val = mCacheMap.get(index);
        if (val == null) return null;
        return val.object;
    }

    public V getAndUptime(int index){
        InnerTimeVal<V> val = mCacheMap.get(index);
        if (val == null) return null;
        val.UpTime();
        return val.object;
    }

    public void remove(int index) {
        if (mCacheMap == null
                || mCacheMap.size() <= index) return;
        if (mCallback != null) {
            mCallback.preRemoveCallback(mCacheMap.get(index).object);
        }
        mCacheMap.remove(index);
    }

    /**
     * Unlike remove, skips the PreRemoveCallback.
     */
    public void clear(){
        mCacheMap.clear();
    }

    public void clear(OnClearListener<V> onClearListener){
        if(mCacheMap == null){
            return;
        }

        if(onClearListener != null){
            for(InnerTimeVal<V> val : mCacheMap){
                onClearListener.onClear(val.object);
            }
        }
        mCacheMap.clear();
    }

    public interface OnClearListener<V>{
        void onClear(V obj);
    }


    public class InnerTimeVal<V> {
        public Long time;
        public V object;

        public InnerTimeVal(V object) {
            this.object = object;
            UpTime();
        }

        public void UpTime() {
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * Adds without checking for an existing equal value.
     */
    public void add(V obj) {

        if (mCacheMap == null) return;

        InnerTimeVal<V> innerTimeVal = new InnerTimeVal<>(obj);

        mCacheMap.add(innerTimeVal);

        // 清理缓存，最早更新的先删除
        if (mCacheMap.size() > mSize) {
            List<InnerTimeVal<V>> list = new ArrayList<>(mCacheMap);
            // Sorting a copy leaves mCacheMap's order intact. The sort is stable, so entries
            // stamped in the same millisecond go oldest-inserted first.
            Collections.sort(list, (data1, data2) -> data1.time.compareTo(data2.time));

            // Example: max 20 with per-delete 5 evicts 5, while max 8 with per-delete 5 gives 8/10
            // = 0 and evicts 1. With per-delete unset (0) one entry is still evicted, because the
            // loop removes before it checks the count.
            int deleteChatsAccount = mPerDeleteSize;
            //每次清理的数量
            if(deleteChatsAccount <= 0){
                deleteChatsAccount = 0;
            }else if(mSize/10 <= 0){
                //容量较小时每次只删除一个
                deleteChatsAccount = 1;
            }

            for (InnerTimeVal<V> val : list) {
                // indexOf finds the wrapper by identity, since InnerTimeVal does not override
                // equals.
                remove(mCacheMap.indexOf(val));
                deleteChatsAccount--;
                if (deleteChatsAccount <= 0) {
                    break;
                }
            }
        }
        LogUtil.d(TAG, "add size %d", mCacheMap.size());
    }

}
