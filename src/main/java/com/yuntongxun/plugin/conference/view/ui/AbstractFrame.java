/*
 * Wraps a participant renderer view in a frame that turns single taps into dispatchOnClickListener
 * calls. It delegates mirror, request, reset, cancel and release calls to the view from
 * getRendererView, and skips each one when that view is null. The overloads fill in defaults:
 * requestFrame() asks with clear true and surface false, and cancelFrame() with visible true and
 * clear true. obtainVideoFrameChange only retries failed operations and keeps no activation state.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

public abstract class AbstractFrame extends FrameLayout implements IVidyoFrame{
	private static final String TAG = "LaiDian.AbstractFrame";
	private GestureDetector mSingleTapGestureDetector;

	/**
	 * A plain flag exposed through the accessors below; this class does not connect it to the
	 * View's visibility.
	 */
	protected boolean isVisible = true;

	public boolean isVisible() {
		return this.isVisible;
	}

	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}

	public AbstractFrame(Context context) {
		super(context);
		this.mSingleTapGestureDetector = new GestureDetector(context, new SingleTapConfirm());
	}

	public AbstractFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mSingleTapGestureDetector = new GestureDetector(context, new SingleTapConfirm());
	}

	public AbstractFrame(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mSingleTapGestureDetector = new GestureDetector(context, new SingleTapConfirm());
	}

    @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Feeding intercepted events to the detector lets a tap that lands on a child view still
		// reach dispatchOnClickListener.
		this.mSingleTapGestureDetector.onTouchEvent(event);
		return onInterceptHoverEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.mSingleTapGestureDetector.onTouchEvent(event);
		// Returning true claims the gesture, so the detector sees the full down/up sequence it
		// needs to recognise a tap.
		return true;
	}
	
	public void setMirror(boolean mirror) {
    	if(getRendererView() != null) {
			getRendererView().setMirror(mirror);
    	}
    }
	
	@Override
	public void requestFrame() {
		// This default clears, unlike passing false: requestFrame() becomes requestFrame(true,
		// false).
		requestFrame(true, false);
	}

	public void requestFrame(boolean clear) {
		requestFrame(clear, false);
	}

	public void requestFrame(boolean clear, boolean surface) {

		// The renderer must exist and report enableFrame true; otherwise the request is only
		// logged.
		if(getRendererView() != null && getRendererView().enableFrame()) {
			YHCParticipantView view = getRendererView();
			if(view != null) {
				view.requestFrame(clear, surface);
			}
		}else {
			Log.e(TAG, "requestFrame fail ");
		}
	}

	@Override
	public void resetFrame() {
		if(getRendererView() != null) {
			getRendererView().resetFrame();
		}
	}

	@Override
	public void cancelFrame() {
		LogUtil.d(TAG, "cancelFrame ");
		cancelFrame(true);
	}

	public void cancelFrame(boolean visible) {
		// Clearing defaults to true here, so cancelFrame() reaches the renderer as
		// cancelFrame(true, true).
		cancelFrame(visible, true);
	}

    public void cancelFrame(boolean visible,boolean clear) {
        if(getRendererView() != null) {
			getRendererView().cancelFrame(visible, clear);
		}
    }

	@Deprecated
	public abstract View getGlView();



	public abstract YHCParticipantView getRendererView();

	protected abstract void dispatchOnClickListener();

	@Override
	public void obtainVideoFrameChange(boolean isActivate ,boolean ret, String accountId) {
		Log.i(TAG, " obtainVideoFrameChange account " + accountId + " , Result " + ret);
		// A failed activation is retried with requestFrame() and a failed cancel with
		// cancelFrame(); a successful result is only logged.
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
	}

	/**
	 * 释放资源 完全关闭
	 */
	public void release() {
		// Delegates the full shutdown to the renderer; with no renderer view this does nothing.
		if(getRendererView() != null) {
			getRendererView().release();
		}
	}

	private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onSingleTapUp(MotionEvent event) {  
			ECLogger.d(TAG, "onSingleTapUp");
			dispatchOnClickListener();
			return true;
		}

	}


}
