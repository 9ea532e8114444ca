package com.yuntongxun.ecsdk.core.voip;

import android.graphics.Rect;
import android.view.SurfaceHolder;

/**
 * Draws a remote video into a SurfaceView's holder, inside a destination rectangle that can be
 * changed while the call runs.
 */
public class ViESurfaceRenderer {

	private SurfaceHolder mSurfaceHolder;
	private final Rect mDstRect = new Rect();

	public ViESurfaceRenderer(SurfaceHolder holder) {
		mSurfaceHolder = holder;
	}

	public void changeDestRect(Rect rect) {
		synchronized (mDstRect) {
			mDstRect.set(rect);
		}
	}

	public void deleteRender() {
		mSurfaceHolder = null;
	}
}
