/*
 * Wraps an ECInnerHandler and forwards the usual Handler API (posting, sending, removing and
 * obtaining messages) to it, while keeping its own record of posted tasks. As the inner handler's
 * ECTaskHandlerCallback it receives onTaskAdded and onTaskRunEnd, which add and drop entries
 * mapping each caller's Runnable to a weak reference to its CCPHandlerThread wrapper. The
 * removeCallbacks variants look the wrapper up in that map and remove it from the inner handler,
 * so removal only reaches the queue for runnables that onTaskAdded has reported. A static
 * InnerLogCallback, shared by every instance, receives timing reports through onLog.
 */
package com.yuntongxun.ecsdk.core.platformtools;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Printer;

import com.yuntongxun.ecsdk.core.debug.DebuggerTrace;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CCPHandler implements ECInnerHandler.ECTaskHandlerCallback {
	
	private final static String TAG = ECLogger.getLogger(CCPHandler.class);

	private ECInnerHandler mHandler;

	/**
	 * Static, so one callback set through setLogCallback serves all CCPHandler instances; while it
	 * is null, onLog returns false.
	 */
	private static InnerLogCallback sLogCallback;
	
	/**
	 * Keyed by the runnable the caller posted, with a weak reference to its wrapper so a wrapper
	 * can be collected even if its entry lingers; entries are added and removed both through task
	 * callbacks and by callers' remove calls.
	 */
	private ConcurrentHashMap<Runnable,WeakReference<CCPHandlerThread>> hashMap = new ConcurrentHashMap<Runnable, WeakReference<CCPHandlerThread>>();

	/**
	 * 打印CCPHandler线程分发及消费的message
	 * @param callback
	 */
	public static void setLogCallback(InnerLogCallback callback) {
		sLogCallback = callback;
	}
	
	/**
	 * Adds no methods; it is the Handler.Callback type accepted by the constructors and the
	 * fetchFreeHandler overloads.
	 */
	public interface HandlerCallback extends Handler.Callback {
		
	}

	/**
	 * Construct a CCPHandler with the current thread's looper
	 */
	public CCPHandler() {
		mHandler = new ECInnerHandler(this);
		
		// The check only logs an error with the creating stack; the handler is still built and
		// used on the initThread looper.
		if(getLooper().getThread().getName().equals("initThread")){
			ECLogger.e(TAG, "CCPHandler can not init handler with initThread looper, stack %s" , new DebuggerTrace());
		}
	}
	
	/**
	 * Does nothing here; the class is not final, so a subclass can override it to handle messages.
	 */
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	/**
	 * Construct a CCPHandler with Callback
	 * 
	 * @param callback
	 */
	public CCPHandler(HandlerCallback callback) {
		mHandler = new ECInnerHandler(callback, this);
		
		if(getLooper().getThread().getName().equals("initThread")){
			ECLogger.e(TAG, "CCPHandler can not init handler with initThread looper, stack %s" , new DebuggerTrace());
		}
	}

	/**
	 * Construct a CCPHandler with Looper
	 * 
	 * @param looper
	 */
	public CCPHandler(Looper looper) {
		mHandler = new ECInnerHandler(looper, this);
		
		if(getLooper().getThread().getName().equals("initThread")){
			ECLogger.e(TAG, "CCPHandler can not init handler with initThread looper, stack %s" , new DebuggerTrace());
		}
	}

	/**
	 * Construct a CCPHandler with looper and callback
	 * @param looper
	 * @param callback
	 */
	public CCPHandler(Looper looper, HandlerCallback callback) {
		mHandler = new ECInnerHandler(looper, callback, this);
		
		if(getLooper().getThread().getName().equals("initThread")){
			ECLogger.e(TAG, "CCPHandler can not init handler with initThread looper, stack %s" , new DebuggerTrace());
		}
	}

	/**
	 * creates a Handler associated with the current thread's looper
	 * 
	 * @return
	 */
	public static Handler fetchFreeHandler() {
		// Returns a plain android Handler that no CCPHandler map tracks; the no-looper form throws
		// if the calling thread has no Looper.
		return new Handler();
	}

	/**
	 * creates a Handler associated with the given Looper
	 * 
	 * @param looper
	 * @return
	 */
	public static Handler fetchFreeHandler(Looper looper) {
		return new Handler(looper);
	}
	
	/**
	 * creates a Handler associated with the given Looper and callback
	 * @param looper
	 * @param callback
	 * @return
	 */
	public static Handler fetchFreeHandler(Looper looper,HandlerCallback callback) {
		return new Handler(looper,callback);
	}

	/**
	 * creates a Handler associated with the given callback
	 * @param callback
	 * @return
	 */
	public static Handler fetchFreeHandler(HandlerCallback callback) {
		return new Handler(callback);
	}
	
	public String toString() {
		return "CCPHandler(" + super.getClass().getName() + ")";
	}
	
	public final void dump(Printer logger, String prefix) {
		mHandler.dump(logger, prefix);
	}

	public final Looper getLooper() {
		return mHandler.getLooper();
	}
	
	public String getMessageName(Message message) {
		// Below API 14 the name is built here: the callback's class name when one is set,
		// otherwise the what code in hex, e.g. what 26 gives "0x1a".
		if (Build.VERSION.SDK_INT < 14) {
			return message.getCallback() != null ? message.getCallback().getClass().getName() : "0x" + Integer.toHexString(message.what);
		} else {
			return mHandler.getMessageName(message);
		}
	}

	public final boolean hasMessages(int what) {
		return mHandler.hasMessages(what);
	}

	public final boolean hasMessages(int what, Object object) {
		return mHandler.hasMessages(what,object);
	}

	public final Message obtainMessage() {
		return mHandler.obtainMessage();
	}

	public final Message obtainMessage(int what) {
		return mHandler.obtainMessage(what);
	}

	public final Message obtainMessage(int what, int arg1, int arg2) {
		return mHandler.obtainMessage(what, arg1, arg2);
	}

	public final Message obtainMessage(int what, int arg1, int arg2,
			Object object) {
		return mHandler.obtainMessage(what, arg1, arg2,object);
	}

	public final Message obtainMessage(int what, Object object) {
		return mHandler.obtainMessage(what,object);
	}

	/**
	 * Null gives an empty string, a CCPHandlerThread gives its own dump (detailed when log is
	 * true), and any other runnable falls back to toString.
	 */
	public static String dump(Runnable r,boolean log) {
		if(r == null) {
			return "";
		}
		if(r instanceof CCPHandlerThread) {
			return ((CCPHandlerThread) r).dump(log);
		}
		return r.toString();
	}
	
	@Override
	public boolean onLog(Message msg,Runnable r, Thread t, long time, long cpu) {
		// Passes the report unchanged to the shared callback and returns that callback's answer.
		if(sLogCallback!=null) {
			return sLogCallback.onLog(msg,r, t, time, cpu);
		}
		return false;
	}

	public final boolean post(Runnable r) {
		return mHandler.post(r);
	}

	public final boolean postAtFrontOfQueue(Runnable r) {
		return mHandler.postAtFrontOfQueue(r);
	}
	
	/**
	 * Message.obtain sets r as the message callback, and an uptime of 0 makes Android's
	 * MessageQueue insert the message ahead of already queued ones.
	 */
	public final boolean postAtFrontOfQueueV2(Runnable r) {
		Message message = Message.obtain(mHandler, r);
		return mHandler.sendMessageAtTime(message, 0);
	}

	public final boolean postAtTime(Runnable r, long uptime) {
		return mHandler.postAtTime(r, uptime);
	}

	public final boolean postAtTime(Runnable r, Object token, long uptime) {
		return mHandler.postAtTime(r, token, uptime);
	}

	public final boolean postDelayed(Runnable r, long delayMillis) {
		return mHandler.postDelayed(r, delayMillis);
	}

	public final void removeCallbacks(Runnable r) {
		if(r == null) {
			return;
		}
		CCPHandlerThread thread = null;
		// Removal uses the wrapper recorded by onTaskAdded, not r itself; if no entry exists or
		// its wrapper has been collected, the queue is left alone.
		WeakReference<CCPHandlerThread> weakReference = hashMap.get(r);
		if(weakReference!=null&&weakReference.get()!=null) {
			thread = weakReference.get();
		} 
		if(mHandler != null && thread != null) {
			mHandler.removeCallbacks(thread);
			ECLogger.d(TAG, "removeCallbacks %s " , r);
		}
		// The map entry is dropped in every case that gets here, so a second call for the same r
		// finds nothing.
		hashMap.remove(r);
	}
	
	public final void removeCallbacks(Runnable r, Object token) {
		if(r == null) {
			return;
		}
		CCPHandlerThread thread = null;
		WeakReference<CCPHandlerThread> weakReference = hashMap.get(r);
		if(weakReference!=null&&weakReference.get()!=null) {
			thread = weakReference.get();
		} 
		if(thread != null) {
			// Tokens are compared by identity: a null token removes the wrapper whatever its
			// token, a different token returns early and keeps the map entry, and with no live
			// wrapper the entry is just removed.
			if(token == null || thread.token == token) {
				mHandler.removeCallbacks(thread, token);
			} else {
				return;
			}
		}
		hashMap.remove(r);
	}
	
	/**
	 * Removes any pending posts of callbacks and sent messages whose
	 * <code>obj</code> is <code>token</code>. If <code>token</code> is
	 * <code>null</code>, all callbacks and messages will be removed.
	 */
	public final void removeCallbacksAndMessages(Object token) {
		// The queue is cleared first, then the map is pruned to match: a null token empties it,
		// otherwise only entries whose live wrapper holds the identical token go, and entries
		// whose wrapper was already collected stay.
		mHandler.removeCallbacksAndMessages(token);
		if(token==null) {
			hashMap.clear();
		} else {
			Iterator<Map.Entry<Runnable, WeakReference<CCPHandlerThread>>> it = hashMap.entrySet().iterator();
			while (it != null && it.hasNext()) {
				Map.Entry<Runnable, WeakReference<CCPHandlerThread>> entry = it.next();
				if(entry == null) {
					continue;
				}
				WeakReference<CCPHandlerThread> weakReference = entry.getValue();
				if(weakReference!=null&&weakReference.get()!=null) {
					CCPHandlerThread thread = weakReference.get();
					if(thread.token == token) {
						it.remove();
					}
				}
			}
		}
	}

	@Override
	public void onTaskAdded(Runnable r,CCPHandlerThread thread) {
		
		// put replaces any earlier entry, so a runnable posted twice is tracked only through its
		// latest wrapper.
		hashMap.put(r,new WeakReference<CCPHandlerThread>(thread));
	}
	
	@Override
	public void onTaskRunEnd(Runnable r,CCPHandlerThread thread) {
		
		WeakReference<CCPHandlerThread> weakReferencex = hashMap.get(r);
		// Identity check against the finishing wrapper: if the same runnable was posted again, the
		// newer wrapper's entry survives the older one finishing.
		if(weakReferencex!=null&&weakReferencex.get()!=null&&weakReferencex.get() == thread) {
			hashMap.remove(r);
		}
	}

	public final void removeMessages(int what) {
		mHandler.removeMessages(what);
	}

	public final void removeMessages(int what, Object object) {
		mHandler.removeMessages(what, object);
	}

	public final boolean sendEmptyMessage(int what) {
		return mHandler.sendEmptyMessage(what);
	}

	public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
		return mHandler.sendEmptyMessageAtTime(what, uptimeMillis);
	}

	public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
		return mHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	public final boolean sendMessage(Message msg) {
		return mHandler.sendMessage(msg);
	}

	public final boolean sendMessageAtFrontOfQueue(Message msg) {
		return mHandler.sendMessageAtFrontOfQueue(msg);
	}

	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		return mHandler.sendMessageAtTime(msg, uptimeMillis);
	}

	public final boolean sendMessageDelayed(Message msg, long delayMillis) {
		return mHandler.sendMessageDelayed(msg, delayMillis);
	}
	
	public String dump(boolean detail) {
		StringBuilder dump = new StringBuilder();
		// Works on a copy so the size and the iteration come from one snapshot even while tasks
		// are added or finish.
		ConcurrentHashMap<Runnable, WeakReference<CCPHandlerThread>> cryMap = new ConcurrentHashMap<Runnable, WeakReference<CCPHandlerThread>>(hashMap);
		
		dump.append("|CCPHandler tasks info size=" + cryMap.size());
		
		Iterator<WeakReference<CCPHandlerThread>> dumpIter = cryMap.values().iterator();
		if(dumpIter!= null){
			// i counts every entry, collected wrappers included, so indexes can skip: with three
			// entries and the second collected, the output shows index 0 and index 2.
			for(int i = 0; dumpIter.hasNext(); i++){
				WeakReference<CCPHandlerThread> weakReference = dumpIter.next();
				if(weakReference!=null&&weakReference.get()!=null) {
					dump.append("[index = " + i + 
							"|task=" + weakReference.get().dump(detail) + "]");
				}
			}
		}
		cryMap.clear();
		return dump.toString();
	}
	
	/**
	 * 打印CCPHandler线程分发，消费，任务分发，消费信息 
	 */
	public static interface InnerLogCallback {
		/**
		 * Receives the message, runnable, thread and the wall and CPU times; its return value is
		 * what CCPHandler.onLog returns.
		 */
		public boolean onLog(Message msg,Runnable r, Thread t, long time, long cpu);
	}
}
