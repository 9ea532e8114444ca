/*
 * Pairs asynchronous native results with the listener of the request that caused them. A caller
 * issues a native request, then putServiceCallback files its entry under the returned serial
 * number. The result path later calls getServiceCallback with that number to get the listener and
 * the object or argument kept with it. Every access to the shared static map holds the lock on it.
 */
package com.yuntongxun.wbsssdk.core.model;

import android.util.SparseArray;

import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.wbsssdk.BaseListener;
import com.yuntongxun.wbsssdk.utils.ECWbssLogger;

/**
 * Listeners of pending requests, keyed by the serial number native returned for them. A result
 * may come back before the caller registered its listener, so a lookup waits up to ~550 ms.
 */
public class CallBackMgr {

    private static final String TAG = ECWbssLogger.getLogger(CallBackMgr.class);

    private static final SparseArray<ServiceCallbackEntry> sListeners = new SparseArray<>();

    public static boolean putServiceCallback(RetValueSerialNumber ret, ServiceCallbackEntry entry) {
        // A failed request gets no entry, and false tells the caller no result will come looking
        // for it. A repeated serial number replaces the older entry.
        if (!ret.isRetTrue()) {
            return false;
        }
        synchronized (sListeners) {
            sListeners.put(ret.getSerialNum(), entry);
        }
        return true;
    }

    public static ServiceCallbackEntry getServiceCallback(int serialNumber) {
        return getServiceCallback(serialNumber, true);
    }

    /**
     * With bDel false the entry stays for further events of the same request (progress).
     */
    public static ServiceCallbackEntry getServiceCallback(int serialNumber, boolean bDel) {
        // Makes up to 11 lookups, sleeping 50 ms after each miss, about 550 ms in all. The lock is
        // released during the sleep so putServiceCallback can add the entry meanwhile. An
        // interrupt restores the flag and ends the wait at once.
        for (int retry = 0; retry <= 10; retry++) {
            synchronized (sListeners) {
                ServiceCallbackEntry entry = sListeners.get(serialNumber);
                if (entry != null) {
                    if (bDel) {
                        sListeners.delete(serialNumber);
                    }
                    return entry;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        ECWbssLogger.e(TAG, "[getServiceCallback] no callback for serialNumber " + serialNumber);
        return null;
    }

    public static void release() {
        synchronized (sListeners) {
            sListeners.clear();
        }
    }

    public static class ServiceCallbackEntry {
        public BaseListener listener;
        public Object obj;
        public String arg;

        public ServiceCallbackEntry(Object obj, BaseListener listener) {
            this.obj = obj;
            this.listener = listener;
        }

        public ServiceCallbackEntry(String arg, BaseListener listener) {
            this.arg = arg;
            this.obj = arg;
            this.listener = listener;
        }
    }
}
