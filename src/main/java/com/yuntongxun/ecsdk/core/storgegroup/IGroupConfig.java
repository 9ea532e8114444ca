/*
 * Contract for the per-type memory caches that GroupCacheServiceImpl drives: pages are appended
 * through setResult, getLastRequestId gives the next page's cursor, and check reports growth.
 */
package com.yuntongxun.ecsdk.core.storgegroup;

import java.util.List;

/**
 * 群组请求数据缓存接口
 */
public interface IGroupConfig<T> {
    /** 判断是否缓存数据，然后返回是否推送**/
    boolean check();

    /** 清理本地缓存 **/
    void   dellAllCache();

    int getCount();

    String getLastRequestId();

    List<T> getResult();

    void release();

    boolean setResult(int resCode, String content);

    boolean setResult(int resCode, String sign, String content);

    boolean setResult(List<T> result);
}
