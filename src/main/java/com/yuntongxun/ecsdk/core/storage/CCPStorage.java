package com.yuntongxun.ecsdk.core.storage;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the account's storages: observers registered with a looper hear of each change on
 * that looper.
 */
public class CCPStorage {

    public interface IOnStorageChange {
        void onNotifyChange(String event);
    }

    private final Map<IOnStorageChange, Handler> mObservers = new HashMap<IOnStorageChange, Handler>();

    public void registerContentObserver(IOnStorageChange observer, Looper looper) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            mObservers.put(observer, new Handler(looper != null ? looper : Looper.getMainLooper()));
        }
    }

    public void unRegisterContentObserver(IOnStorageChange observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    /** Tells every observer, on its own looper, that the storage changed. */
    public void doNotify(final String event) {
        Map<IOnStorageChange, Handler> copy;
        synchronized (mObservers) {
            copy = new HashMap<IOnStorageChange, Handler>(mObservers);
        }
        for (final Map.Entry<IOnStorageChange, Handler> entry : copy.entrySet()) {
            entry.getValue().post(new Runnable() {
                @Override
                public void run() {
                    entry.getKey().onNotifyChange(event);
                }
            });
        }
    }
}
