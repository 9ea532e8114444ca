/*
 * Turns touches on the whiteboard view into two-finger pan and pinch-zoom commands for the ECWbss
 * manager, and passes other touches to the base view. A second finger starts drag mode; if the
 * finger spacing then changes by more than 200 px, the gesture becomes zoom. Mode, start point,
 * start spacing, midpoint and last ratio carry across calls, so events must arrive in the usual
 * down, move, up order. After each move or scale command, a registered listener is told.
 */
package com.yuntongxun.wbss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.wbsssdk.ECWbss;
import com.yuntongxun.wbsssdk.view.WbssUIView;

/**
 * @file WhiteBoardView.java
 * @brief 白板视图
 */
public class WhiteBoardView extends WbssUIView {
	private static final String TAG              = "WhiteBoardView";
	private float mRealZoom = 0.0f;// 真实的手指缩放倍率
	private static final int   MODE_DRAG         = 1;
	private static final int   MODE_ZOOM         = 2;
	/**
	 * 0 means no two-finger gesture; the mode stays set after the second finger lifts and is
	 * cleared only on ACTION_UP.
	 */
	private        int         mode              =  0;
	/**
	 * Finger spacing at gesture start; 0 means unset, and the next two-finger move adopts its own
	 * spacing.
	 */
	private float startDis;
	private PointF midPoint;
	private PointF startPoint                    = new PointF();
	private OnWhiteBoardViewListener mOnWhiteBoardViewListener;

	public interface OnWhiteBoardViewListener {
		void onMove();
		void scale();
	}

	public void setOnWhiteBoardViewListener(OnWhiteBoardViewListener listener) {
		this.mOnWhiteBoardViewListener = listener;
	}

	public WhiteBoardView(Context context, int proId) {
		super(context, proId);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		int action = (event.getAction() & MotionEvent.ACTION_MASK);
		switch (action) {
		case MotionEvent.ACTION_DOWN:// 第一个点接触屏幕
			LogUtil.d(TAG, "onTouchEvent MotionEvent ACTION_DOWN - MODE %d ", mode);
			startPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			LogUtil.d(TAG, "onTouchEvent MotionEvent ACTION_MOVE - MODE %d ", mode);
			if(event.getPointerCount() == 1) {
				break;
			}
			float endDis = distance(event);
			if(startDis == 0f) {
				startDis = endDis;
			}
			// For example, a start of 300 px and a current spacing of 520 px differ by 220, so the
			// gesture switches to zoom and stays there until ACTION_UP.
			if(Math.abs(endDis - startDis) > 200) {
				mode = MODE_ZOOM;
			}
			if(MODE_DRAG == mode) {
				LogUtil.d(TAG, "onTouchEvent-ACTION_MOVE - MODE_DRAG");
				float endX = event.getX();
				float endY = event.getY();
				// Sends the step from the last point to the primary pointer's current position;
				// the point is then reset so each call carries only the latest step.
				ECWbss.getECWBSSManager().move((int) startPoint.x, (int) startPoint.y, (int) endX, (int) endY, null);
				if(mOnWhiteBoardViewListener != null) {
					mOnWhiteBoardViewListener.onMove();
				}
				//修正起点
				startPoint.set(endX, endY);
			} else// 缩放
		    if(MODE_ZOOM == mode) {
				LogUtil.d(TAG, "onTouchEvent-ACTION_MOVE - MODE_ZOOM");
				LogUtil.e(TAG, "onTouchEvent-ACTION_MOVE startDis %f endDis %f  ", startDis, endDis);
				if(endDis > 10f) { // 两个手指并拢在一起的时候像素大于10
					float scale = (endDis / startDis);// 得到缩放倍数
					// 求步长
					if (mRealZoom == 0) {
						// The first zoom move only records a baseline ratio; later moves send the
						// change around the fixed midpoint, e.g. spacing 300 to 630 gives 2.1, so
						// after a baseline of 2.0 the call passes 0.1.
						mRealZoom = scale;
					} else {
						float value = scale - mRealZoom;
						LogUtil.d(TAG, "onTouchEvent-ACTION_MOVE ratio %f scale - mRealZoom [%f - %f] ", value, scale, mRealZoom);
						mRealZoom = scale;
						ECWbss.getECWBSSManager().scale(1, 1, value, (int) (midPoint.x), (int) (midPoint.y), null);
						if(mOnWhiteBoardViewListener != null) {
							mOnWhiteBoardViewListener.scale();
						}
					}
				}
		    }
		     
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 第二个点接触屏幕
			LogUtil.d(TAG, "onTouchEvent MotionEvent ACTION_POINTER_DOWN MODE %d ", mode);
			mode = MODE_DRAG;
			startDis = distance(event);// 计算两根线的距离
			if (startDis > 10f || midPoint == null) {// 两个手指并拢在一起的时候像素大于10
				midPoint = mid(event);// 计算两根线的中心点
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:// 第二个点离开屏幕
			LogUtil.d(TAG, "onTouchEvent MotionEvent ACTION_POINTER_UP MODE %d ", mode);
			// Clearing these makes the next two-finger gesture measure a fresh baseline, while the
			// mode is kept.
			mRealZoom = 0.0f;
			startDis = 0f;
			break;
		case MotionEvent.ACTION_UP:
			LogUtil.d(TAG, "onTouchEvent MotionEvent ACTION_UP MODE %d ", mode);
			// Ending a drag or zoom returns false without reaching the base view.
			if(mode != 0) {
				mode = 0;
				return false;
			}
			LogUtil.d(TAG, "onTouchEvent MotionEvent ACTION_POINTER_UP MODE %d ", mode);
			mRealZoom = 0.0f;
			startDis = 0f;
			break;
		default:
			break;
		}
		if(MODE_ZOOM == mode || MODE_DRAG == mode) {
			return true;
		} else {
			// When idle, a single-finger move within 10 px horizontally of the down point is
			// swallowed; only the x offset is checked.
			if((event.getPointerCount() <= 1) 
					&& (event.getAction() == MotionEvent.ACTION_MOVE)
					&& (Math.abs(event.getX() - startPoint.x) <= 10)) {
				// ignore 
				return true;
			}
		}
		LogUtil.d(TAG, "onTouchEvent MotionEvent post super.onTouchEvent MODE %d ", mode);
		return super.onTouchEvent(event);
	}

	/**
	 * 计算两根线的距离
	 *
	 * @param event
	 * @return float
	 */
	private float distance(MotionEvent event) {
		// Reads pointer indices 0 and 1, so the event must hold at least two pointers.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算两根线的中心点
	 *
	 * @param event
	 * @return PointF
	 */
	private PointF mid(MotionEvent event) {
		float x = (event.getX(1) + event.getX(0)) / 2;
		float y = (event.getY(1) + event.getY(0)) / 2;
		return new PointF(x, y);
	}

}
