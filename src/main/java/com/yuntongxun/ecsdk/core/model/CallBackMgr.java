/*
 * Keeps a process-wide registry that maps integer serial numbers to callback entries, and a second
 * map of timers keyed by the same numbers, both held on one lazily created instance. A caller
 * stores an entry with putServiceCallback once a request reports a true result, and later fetches
 * it with getServiceCallback, which polls briefly for the number and by default removes it.
 * delayPut arms a timer for a serial number; if the timer fires first, it drops the timer and
 * removes the matching callback. delayDelete cancels that timer early, and release empties both
 * maps.
 */
package com.yuntongxun.ecsdk.core.model;

import android.util.SparseArray;

import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECTimerHandler;

public class CallBackMgr   {
    static final String TAG = ECLogger.getLogger(CallBackMgr.class);
	private static CallBackMgr sInstance;
	/**
	 * Timers created by delayPut. An entry leaves this map through delayDelete, timer expiry or
	 * release.
	 */
	SparseArray<com.yuntongxun.ecsdk.core.platformtools.ECTimerHandler> mKeys = new SparseArray<com.yuntongxun.ecsdk.core.platformtools.ECTimerHandler>();
	/**
	 * Pending callbacks. The puts and deletes below synchronize on CallBackMgr.class, but reads do
	 * not.
	 */
	protected final SparseArray<ServiceCallbackEntry> mListeners = new SparseArray<ServiceCallbackEntry>();

	private CallBackMgr() {
	}

    /**
     * Returns false when no timer is registered, for example after it has already expired.
     * Otherwise it stops the timer and removes the key.
     */
    public static boolean delayDelete(int serialNum) {
        if (getInstance().mKeys == null || getInstance().mKeys.indexOfKey(serialNum) < 0) {
            ECLogger.d(TAG, "del delay fail serialNum %d", serialNum);
            return false;
        }
        com.yuntongxun.ecsdk.core.platformtools.ECTimerHandler r = getInstance().mKeys.get(serialNum);
        ECLogger.d(TAG, "del delay serialNum %d handler %s ", serialNum, r);
        if(r != null) {
            r.stopTimer();
        }
        getInstance().mKeys.delete(serialNum);
        return true;
    }

    public static void delayPut(final int serialNum) {
        com.yuntongxun.ecsdk.core.platformtools.ECTimerHandler r = new com.yuntongxun.ecsdk.core.platformtools.ECTimerHandler(new com.yuntongxun.ecsdk.core.platformtools.ECTimerHandler.CallBack() {


            @Override
            public  boolean onTimerExpired() {
                    if (getInstance().mKeys != null && getInstance().mKeys.indexOfKey(serialNum) >= 0) {
                        getInstance().mKeys.delete(serialNum);
                        ECLogger.d(TAG, "del time serialNum %d , keys count %d", serialNum, getInstance().mKeys.size());
                        // With bDel true, this lookup also deletes the callback entry, so an
                        // expired serial number's listener is discarded and only logged. If the
                        // entry is absent, the lookup can block for about 550 ms of retries inside
                        // the timer callback.
                        if(getServiceCallback(serialNum) != null) {
                            ECLogger.d(TAG, "[handleMessage] remove msg key :" + serialNum);
                        }
                    }
                return false;
            }

        }, false);
        // The key is registered before the timer starts, so an expiry always finds its own key
        // unless delayDelete or release removed it first.
        getInstance().mKeys.put(serialNum, r);
        ECLogger.d(TAG, "set time handler serialNum %d , keys count %d", serialNum, getInstance().mKeys.size());
        r.startTimer(10 * 1000);
    }

    static CallBackMgr getInstance() {
		if (sInstance == null) {
			sInstance = new CallBackMgr();
		}
		return sInstance;
	}

    public static SparseArray<ServiceCallbackEntry> getResultCallbacks() {
        return getInstance().mListeners;
    }

    public static ServiceCallbackEntry getServiceCallback(int serialNumber) {
        return getServiceCallback(serialNumber,true);
    }
	/**
	 * Checks up to 11 times (retry 0 through 10), sleeping 50 ms after each miss, so an absent
	 * number costs about 550 ms before null is returned. An interrupt is printed and the loop
	 * keeps going.
	 */
	public static ServiceCallbackEntry getServiceCallback(int serialNumber ,boolean bDel) {
		int retry = 0;
		while (retry <= 10) {
			if(getInstance().hasSerialNumber(serialNumber)) {
				break;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			retry++;
            ECLogger.v(TAG, "[getServiceCallback] retry: " + retry);
		}

		// This read happens even when polling gave up, so an entry stored just after the last
		// check is still found.
		ServiceCallbackEntry entry = getResultCallbacks().get(serialNumber);
        if(entry != null) {
            if(bDel) {
                synchronized (CallBackMgr.class){
                    getResultCallbacks().delete(serialNumber);
                }
            }
            ECLogger.v(TAG, "[getServiceCallback] serialNumber : %d  , entry.listener: %s , after size :%d", serialNumber, entry.listener, getSize());
        }else {
            ECLogger.e(TAG, "[getServiceCallback] error:serialNumber :" + serialNumber);
        }
	    return entry;
	}

	public static int getSize() {
		return getInstance().mListeners.size();
	}

	private boolean hasSerialNumber(int serialNumber) {
		return mListeners.indexOfKey(serialNumber) >= 0;
	}

	public static boolean isNotNil(IListener callback) {
		boolean result = callback != null;
		if (!result) {
			ECLogger.e(TAG, "notify ui error , callback Nil ");
		}
		return result;
	}

	/**
	 * Nothing is stored unless ret.isRetTrue(). A repeated serial number overwrites the earlier
	 * entry, because SparseArray.put replaces it.
	 */
	public static boolean putServiceCallback(RetValueSerialNumber ret,
			ServiceCallbackEntry serviceCallback) {
        if(ret.isRetTrue()) {
            ECLogger.v(TAG, "[putServiceCallback] serialNumber :" + ret.getSerialNum() + " , after size :" + getSize());
            synchronized (CallBackMgr.class){
                getResultCallbacks().put(ret.getSerialNum(), serviceCallback);
            }
            return true;
        }
		return false;
	}

	/**
	 * Clearing mKeys does not stop running timers. When such a timer fires later, it finds no key
	 * and does nothing.
	 */
	public static void release() {
        if(sInstance == null) {
            return;
        }
		sInstance.mListeners.clear();
        SparseArray<com.yuntongxun.ecsdk.core.platformtools.ECTimerHandler> keys = sInstance.mKeys;
        if(keys != null) {
            keys.clear();
        }
	}

	/**
	 * Holds the listener plus an optional string and object. The two-argument constructors leave
	 * the other one null.
	 */
	public static class ServiceCallbackEntry {

		public IListener listener;
        public Object obj;
		public String arg;
		public ServiceCallbackEntry(Object obj, IListener listener) {
			this(null, obj ,listener);
		}
		public ServiceCallbackEntry(String arg, IListener listener) {
            this(arg, null, listener);
		}

        public ServiceCallbackEntry(String arg, Object obj, IListener callBack) {
            this.arg = arg;
            this.obj = obj;
            this.listener = callBack;
        }
    }
}
