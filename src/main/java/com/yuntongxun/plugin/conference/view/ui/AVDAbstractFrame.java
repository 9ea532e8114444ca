/*
 * Wraps a participant video renderer in a frame that turns single taps into
 * dispatchOnClickListener calls and forwards frame request and cancel calls to the view returned
 * by getRendererView. A request first registers this frame as the renderer's frame listener.
 * obtainVideoFrameChange handles a reported result: a failed request or cancel is retried with the
 * default arguments, and a success records the new activation state in mFrameActivate. Subclasses
 * supply the renderer view and the click handling.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.gl.IVideoRenderer;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

public abstract class AVDAbstractFrame extends FrameLayout implements IAVDVidyoFrame ,IVideoRenderer.Listener {
	private static final String TAG = "LaiDian.AbstractFrame";


	private GestureDetector mSingleTapGestureDetector;

	/**
	 * Set only by a successful result in obtainVideoFrameChange, and cleared by cancelFrame only
	 * when visible is false.
	 */
	public boolean mFrameActivate;

	private long mTime;

	public boolean isScreenVideo = false;

	/**
	 * A plain flag read and written through the accessors below; nothing here ties it to the
	 * View's own visibility.
	 */
	protected boolean isVisible = true;

	public boolean isVisible() {
		return this.isVisible;
	}

	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}


	/**
	 * Turns a completed single tap into dispatchOnClickListener and reports the tap as consumed.
	 */
	private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			ECLogger.d(TAG, "onSingleTapUp");
			dispatchOnClickListener();
			return true;
		}
	}


	public AVDAbstractFrame(Context context) {
		super(context);
		this.mSingleTapGestureDetector = new GestureDetector(context, new SingleTapConfirm());
	}

	public AVDAbstractFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mSingleTapGestureDetector = new GestureDetector(context, new SingleTapConfirm());
	}

	public AVDAbstractFrame(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mSingleTapGestureDetector = new GestureDetector(context, new SingleTapConfirm());
	}

    @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Every intercepted event goes to the detector first, so a tap that lands on a child view
		// still counts as a tap on the frame.
		this.mSingleTapGestureDetector.onTouchEvent(event);
		return onInterceptHoverEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.mSingleTapGestureDetector.onTouchEvent(event);
		// Returning true claims the whole gesture, so the detector also receives the later move
		// and up events that complete a tap.
		return true;
	}

	@Override
	public void requestFrame() {
		requestFrame(false);
	}

	public void requestFrame(boolean clear) {
		// A request is sent only when a renderer exists and its enableFrame allows it; otherwise
		// the failure is logged and nothing is sent.
		if(getRendererView() != null && getRendererView().enableFrame()) {
			YHCParticipantView view = getRendererView();
			if(view != null) {
				// Registering this frame before the request lets the renderer call back this
				// frame's listener methods.
				view.setOnFrameListener(this);
				// The first argument is always false here, and clear is passed through as given.
				view.requestFrame(false, clear);
			}
		}else {
			Log.e(TAG, "requestFrame fail ");
		}
	}

	@Override
	public void resetFrame() {

	}

	abstract public YHCParticipantView getRendererView();

	@Override
	public boolean isFrameActivate(){
		return mFrameActivate;
	}

	@Override
	public void cancelFrame() {
		LogUtil.d(TAG, "cancelFrame ");
		// The defaults are visible true and clear false, so this path never touches
		// mFrameActivate.
		cancelFrame(true);
	}

	public void cancelFrame(boolean visible) {
		LogUtil.d(TAG, "cancelFrame ");
		cancelFrame(visible, false);
	}

    public void cancelFrame(boolean visible,boolean clear) {
		LogUtil.d(TAG, "cancelFrame ");
        if (getRendererView() != null) {
			getRendererView().cancelFrame(visible, clear);
		}
		// A visible cancel keeps the activation flag. For example, cancelFrame() after a
		// successful request leaves mFrameActivate true.
		if(!visible){
			mFrameActivate = false;
		}
    }

	protected abstract void dispatchOnClickListener();

	@Override
	public void obtainVideoFrameChange(boolean isActivate ,boolean ret, String accountId) {
		Log.i(TAG, " obtainVideoFrameChange account " + accountId + " , Result " + ret);
		// On failure the same operation is retried with defaults. A failed activation calls
		// requestFrame(), which sends requestFrame(false, false), and each further failed result
		// triggers another attempt.
		if(!ret) {
			if(isActivate) {
				Log.e(TAG, " retryRequestFrame account " + accountId);
				requestFrame();
			}else {
				Log.e(TAG, " retryCancelFrame account " + accountId);
				cancelFrame();
			}
			return ;
		}
		mFrameActivate = isActivate;
	}

    @Override
    public void onFirstFrameRendered() {

    }

    @Override
    public void onFrameResolutionChanged(int renderWidth, int renderHeight, int frameRotation) {

    }
}
