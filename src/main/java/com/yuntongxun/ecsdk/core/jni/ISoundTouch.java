package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.Parameters;

/**
 * Voice changer of the media library: processes one recording at a time, from
 * Parameters.inFileName into Parameters.outFileName, and reports the end through the callback
 * with the serial number that doProcessVoice returned.
 */
public class ISoundTouch {

	static {
		System.loadLibrary("serphone");
	}

	public interface OnSoundTouchCallback {
		void onSoundTouch(int sNumber, int status);
	}

	private final OnSoundTouchCallback mCallback;
	private volatile int mProcessSerialNum = -1;
	private volatile boolean mClosed;
	private int mPendingCount;
	private static final Object PROCESS_LOCK = new Object();

	public ISoundTouch(OnSoundTouchCallback callback) {
		mCallback = callback;
	}

	/** The serial number of the recording being processed, or -1 when idle. */
	public int getProcessSerialNum() {
		return mProcessSerialNum;
	}

	public int doProcessVoice(final Parameters parameters) {
		final int serialNum = NativeInterface.getSerialNumber();
		synchronized (this) {
			mPendingCount++;
			mProcessSerialNum = serialNum;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status;
				synchronized (PROCESS_LOCK) {
					status = processVoice(parameters.inFileName, parameters.outFileName);
				}
				synchronized (ISoundTouch.this) {
					if (--mPendingCount == 0) {
						mProcessSerialNum = -1;
					}
				}
				if (!mClosed && mCallback != null) {
					mCallback.onSoundTouch(serialNum, status);
				}
			}
		}, "SoundTouch").start();
		return serialNum;
	}

	public void close() {
		mClosed = true;
	}

	private static native int processVoice(String inFileName, String outFileName);
}
