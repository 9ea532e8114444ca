/*
 * A draggable floating video tile inside a FrameLayout parent, placed by its leftMargin and
 * topMargin. On ACTION_DOWN, onTouchEvent records the press point and the starting margins. On
 * ACTION_MOVE it moves the tile, clamped to the bounds that initWindowPoint computes. On ACTION_UP
 * it fires the click listener for a small movement, then starts mRunnable to slide the tile to the
 * nearer side edge over about 200 ms. showVideoSmallIcon and setGoneSmallIcon switch between a
 * compact icon state and the full video state; the toggle also requests or cancels frames through
 * the base class.
 */
package com.yuntongxun.plugin.conference.threeTee.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.yuntongxun.ecsdk.core.media.VideoScaleType;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.UIUtils;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.view.ui.AVDSurfaceFrameLayout;
import com.yuntongxun.plugin.live.R;

public class MovableVideoView extends AVDSurfaceFrameLayout {

	private static final String TAG = "RongShi.MovableVideoView";

	private WindowManager       mWindowManager;

	/**
	 * Largest allowed left and top margins, set by initWindowPoint; drag and snap both clamp into
	 * [0, x] and [0, y].
	 */
	private Point               mWindowPoint;
	/**
	 * Raw screen coordinates of the ACTION_DOWN touch.
	 */
	private PointF              mPointF         = new PointF();
	/**
	 * Margins the tile had at ACTION_DOWN; finger travel is added to these.
	 */
	private Point               mPoint          = new Point();
	private View.OnClickListener mOnClickListener;
	/**
	 * Clamped release position, where the snap animation starts.
	 */
	private Point               mInterval       = new Point();
	/**
	 * Target of the snap animation.
	 */
	private Point               resultPoint     = new Point();
	private long                mStartTime;
	private Runnable            mRunnable       = new Runnable() {
		@Override
		public void run() {
			long interval = System.currentTimeMillis() - mStartTime;
			final int intervalMax = 200;
			// Linear interpolation by elapsed time: at 100 ms percent is 0.5, so a slide from x
			// 300 to 15 gives 300 + (int)(-285 * 0.5) = 158.
			float percent = (interval * 1.0f) / intervalMax;
			// The runnable re-posts itself every 5 ms until 200 ms have passed; the last run then
			// sets the exact target, so rounding in the steps cannot leave the tile short.
			if (percent <= 1) {
				//每5毫秒移动一次
				ECHandlerHelper.postDelayedRunnOnUI(mRunnable, 5);
				//xy轴移动
				int xChange = mInterval.x + (int) ((resultPoint.x * 1.0f - mInterval.x) * percent);
				int yChange = mInterval.y + (int) ((resultPoint.y * 1.0f - mInterval.y) * percent);
				updateWindowPosition(xChange, yChange);
			} else {
				//移动结束，修正位置，回调动画结束
				updateWindowPosition(resultPoint.x, resultPoint.y);
				onAnimationEnd();
			}
		}
	};

	public MovableVideoView(Context context) {
		this(context, null);
	}

	public MovableVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		initWindowPoint();
	}

	public void initWindowPoint() {
		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metrics);
		int maxW = metrics.widthPixels;
		// Usable height loses one fifth of the screen plus px2dip(7); for example, a 1920 px
		// screen gives 1920 - (384 + px2dip(7)).
		int maxH = metrics.heightPixels - (metrics.heightPixels / 5 + BackwardSupportUtil.px2dip(getContext(), 7));
		boolean isLandscape = ConferenceService.getInstance().isLandscape();
		if (!isLandscape) { //不是横屏
			int navigationBarHeight = UIUtils.getNavigationBarHeight(getContext());
			maxH -= navigationBarHeight;
		}
		// From the constructor getHeight() is still 0, so the y bound equals maxH; calling this
		// again after layout subtracts the tile height.
		mWindowPoint = new Point(maxW, maxH - getHeight());
		LogUtil.d(TAG, "mWindowPoint %d , %d", mWindowPoint.x, mWindowPoint.y);
	}

	/**
	 * 更新窗口位置坐标
	 * 
	 * @param x
	 * @param y
	 */
	private void updateWindowPosition(int x, int y) {
		if (mWindowManager == null) {
			return;
		}
		// Position lives in the margins, so this cast needs the parent to be a FrameLayout.
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) getLayoutParams();
		p.leftMargin = x;
		p.topMargin = y;
		LogUtil.d(TAG, "updateWindowPosition, x: " + p.leftMargin + ", y: " + p.topMargin);
		setLayoutParams(p);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPointF.x = event.getRawX();
			mPointF.y = event.getRawY();

			final FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) getLayoutParams();
			mPoint.x = p.leftMargin;
			mPoint.y = p.topMargin;
			break;
		case MotionEvent.ACTION_MOVE:
			// The new margin is the start margin plus finger travel, clamped: start 100, press at
			// raw 400, move to 450 with a bound of 900 gives 150.
			updateWindowPosition((int) (Math.max(Math.min(mPoint.x + event.getRawX() - mPointF.x, mWindowPoint.x), 0))
					, (int) (Math.max(Math.min(mPoint.y + event.getRawY() - mPointF.y, mWindowPoint.y), 0)));
			break;
		case MotionEvent.ACTION_UP:
			// A release within px2dip(3) of the press point on both axes counts as a click; the
			// snap animation still runs after it.
			if (Math.abs(event.getRawX() - mPointF.x) < BackwardSupportUtil.px2dip(getContext(), 3)
			&& Math.abs(event.getRawY() - mPointF.y) < BackwardSupportUtil.px2dip(getContext(), 3)) {
				if (mOnClickListener != null) {
					mOnClickListener.onClick(this);
				}
			}
			{
				float rawX = event.getRawX();
				float rawY = event.getRawY();

				mInterval.x = (int) (Math.max(Math.min(rawX + mPoint.x - mPointF.x, mWindowPoint.x), 0));
				mInterval.y = (int) (Math.max(Math.min(rawY + mPoint.y - mPointF.y, mWindowPoint.y), 0));

				final int margin5 = BackwardSupportUtil.px2dip(getContext(), 5);
				// Snaps to the side holding the tile centre. With bound 1080 and width 300, a
				// release at 200 has centre 350 ≤ 540 and goes left to margin5. A release at 500
				// has centre 650 and goes to 1080 - 300 - margin5.
				if ((mInterval.x + getWidth() / 2) <= mWindowPoint.x / 2) {
					resultPoint.x = margin5;
				} else {
					resultPoint.x = mWindowPoint.x - getWidth() - margin5;
				}
				// The vertical position is kept, so only x moves during the slide.
				resultPoint.y = mInterval.y;
				mStartTime = System.currentTimeMillis();
				ECHandlerHelper.postDelayedRunnOnUI(mRunnable, 5);
				break;
			}
		default:
			break;
		}
		// Every event is consumed, so this view receives the whole gesture and performs the click
		// test itself.
		return true;
	}

	@Override
	public void setEmployee(NetMeetingMember employee) {
		super.setEmployee(employee);
		setVideoScalingType(VideoScaleType.ASPECT_FILL);
	}

	public void setWindowSize(int width, int height) {
		FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
		// With no params yet, a new set is created and then sized.
		if (params == null) {
			params = new LayoutParams(width, height);
		}
		params.width = width;
		params.height = height;
		setLayoutParams(params);
	}

	public void showVideoSmallIcon() {
		if (videoSmallIcon == null) {
			return;
		}
		// Toggle: if the icon is hidden now, showSmallIcon becomes true and the icon state is
		// entered; otherwise the full video state returns.
		boolean showSmallIcon = videoSmallIcon.getVisibility() == View.GONE;
		int showViewVisibility = showSmallIcon ? View.GONE : View.VISIBLE;

		member_ll.setVisibility(showViewVisibility);
		isShowOpenGlView(!showSmallIcon);

		mTelAvatarView.setVisibility(showViewVisibility);
		rootView.setBackgroundColor(getContext().getResources().getColor(showSmallIcon ? R.color.transparent : R.color.yh_main_color));
		videoSmallIcon.setVisibility(showSmallIcon ? View.VISIBLE : View.GONE);
		findViewById(R.id.surface_bottom_divider).setVisibility(showSmallIcon ? View.GONE : View.VISIBLE);
		findViewById(R.id.surface_top_divider).setVisibility(showSmallIcon ? View.GONE : View.VISIBLE);
		findViewById(R.id.surface_left_divider).setVisibility(showSmallIcon ? View.GONE : View.VISIBLE);
		findViewById(R.id.surface_right_divider).setVisibility(showSmallIcon ? View.GONE : View.VISIBLE);
		//显示小图标时取消视频帧，否则请求视频帧
		if (ConferenceService.self() != getEmployee() && getEmployee() != null) {
			if (!showSmallIcon && getEmployee().isFrameActivated() && !isFrameActivate()) {
				requestFrame(false);
			} else if (showSmallIcon && isFrameActivate() && getEmployee().isFrameActivated()) {
				cancelFrame(false);
			}
		}
	}

	public boolean showSmallIcon() {
		// True while the icon is hidden, which is when the next showVideoSmallIcon call would show
		// it.
		return videoSmallIcon.getVisibility() == View.GONE;
	}

	/**
	 * Forces the full video state without touching frame requests, and leaves mTelAvatarView
	 * visibility as it was.
	 */
	public void setGoneSmallIcon() {
		if (videoSmallIcon == null) {
			return;
		}
		videoSmallIcon.setVisibility(View.GONE);
		member_ll.setVisibility(View.GONE);
		isShowOpenGlView(true);
		rootView.setBackgroundColor(getContext().getResources().getColor(R.color.yh_main_color));
		findViewById(R.id.surface_bottom_divider).setVisibility(View.VISIBLE);
		findViewById(R.id.surface_top_divider).setVisibility(View.VISIBLE);
		findViewById(R.id.surface_left_divider).setVisibility(View.VISIBLE);
		findViewById(R.id.surface_right_divider).setVisibility(View.VISIBLE);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is kept for the ACTION_UP click test rather than passed to View, because
		// onTouchEvent consumes every event itself.
		mOnClickListener = l;
	}
}
