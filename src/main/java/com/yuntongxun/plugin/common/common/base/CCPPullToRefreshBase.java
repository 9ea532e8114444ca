/*
 * Wraps an AbsListView in a vertical LinearLayout and adds a pull-down header that starts a
 * refresh. setRefreshableView installs the list and, when loading control is on, a
 * CCPLoadingLayout header hidden by a negative top padding equal to its measured height.
 * onInterceptTouchEvent claims a gesture once the list sits at its top and the finger moves
 * downward past the touch slop. onTouchEvent then feeds each move to pullEvent, which scrolls this
 * layout and switches between the pull and release states. Releasing in the release state enters
 * REFRESHING and calls the listener; the caller ends it with onRefreshComplete, which animates
 * back through SScrollRunnable.
 */
package com.yuntongxun.plugin.common.common.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.live.common.R;

public abstract class CCPPullToRefreshBase<T extends AbsListView> extends LinearLayout implements AbsListView.OnScrollListener, SScrollRunnable.ScrollCallBack {
	
	private Context context;
        /**
         * When true, a header is added, and touches are swallowed while refreshing as long as
         * disableScrollingWhileRefreshing also holds.
         */
        private boolean control_Refresh_Loading = false;
	/**
	 * Divides finger travel, so a 200px drag moves the header 100px.
	 */
	static final float FRICTION = 2.0f;
	/**
	 * Measured natural header height in pixels; both the hiding padding and the release threshold
	 * use it.
	 */
	private int headerHeight;
	/**
	 * Posts SScrollRunnable steps on the thread that built this view.
	 */
	private final Handler handler = new Handler();
        
        private OnRefreshListener onRefreshListener;

	public interface OnRefreshListener {
		
		public void onRefresh();
	}
	
	/**
	 * Holds one of the four state constants below and starts as PULL_TO_REFRESH.
	 */
	private int state = 0;
	/**
	 * Bit mask of the MODE_ constants; only the pull-down bit is acted on here.
	 */
	private int mode = 1;
	/**
	 * Set from mode in addHeaderView (unless mode is MODE_BOTH) or when a drag starts; it picks
	 * the scroll target in setRefreshingInternal and whether pullEvent updates the header labels.
	 */
	private int currentMode;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 0;
	private static final int REFRESHING = 2;

	private static final int MANUAL_REFRESHING = 3;

	public static final int MODE_PULL_DOWN_TO_REFRESH = 1; // The mode for enabling the pull down to refresh gesture
	public static final int MODE_PULL_UP_TO_REFRESH = 1 << 1; // The mode for enabling the pull up to refresh gesture
	public static final int MODE_BOTH = MODE_PULL_DOWN_TO_REFRESH | MODE_PULL_UP_TO_REFRESH;
        
        //控制滚动，禁止滚动
        private boolean disableScrollingWhileRefreshing = true;
        /**
         * When true, both touch handlers return false at once, so this layout neither intercepts
         * nor consumes touches.
         */
        private boolean disableScroll = false;

	
	/**
	 * Constructor
	 *
	 * @param context
	 */
	public CCPPullToRefreshBase(Context context) {
		super(context);
		init(context,null);
	}
	
	/**
	 * Constructor
	 *
	 * @param context
	 */
	public CCPPullToRefreshBase(Context context, int defStyle) {
		// defStyle is not passed on, so this behaves like the one-argument constructor.
		super(context);
		init(context, null);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 */
	public CCPPullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public final T getAdapterView() {
		return refreshableView;
	}

	private float lastMotionX;
	
	private float lastMotionY;

	/**
	 * Y where the current pull began; pullEvent measures the header offset from it.
	 */
	private float initialMotionY;

	private boolean isBeingDragged = false;
	
	//所滑动的最小值
	private int touchSlop;

	/**
	 * This class registers itself as the list's scroll listener, so a caller's listener is kept
	 * here and receives forwarded calls.
	 */
	private AbsListView.OnScrollListener onScrollListener;
	
	T refreshableView;
	
	
	/**
	 * Get the Wrapped Refreshable View. Anything returned here has already been
	 * added to the content view.
	 *
	 * @return The View which is currently wrapped
	 */
	public final T getRefreshableView() {
		return refreshableView;
	}

	/**
	 * Replaces any earlier list and gives the new one height 0 with weight 1, so it fills the
	 * space under the header. It also routes the list's scroll events to this class. A list must
	 * be set before a pull can start, because isFirstItemVisible returns false while no list is
	 * set.
	 */
	public final void setRefreshableView(T refreshableView, boolean control_Refresh_Loading) {

		if (this.refreshableView != null) {
                    removeView(this.refreshableView);
		}
                
		this.refreshableView = refreshableView;

		addView(this.refreshableView,  new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		
		this.refreshableView.setOnScrollListener(this);
                this.control_Refresh_Loading = control_Refresh_Loading;
                
                if (this.control_Refresh_Loading) {
                    addHeaderView();
                }
                // Returns state, drag flag and scroll position to rest for the new list.
                resetHeader();
	}


	public void hideHeaderLayout(String text,String time) {
		if (headerLayout != null) {
                    headerLayout.setTextTitle(text, time);
		}
	}

	public void disHeaderLayout() {
                if(headerLayout != null) {
                    headerLayout.displayAll();
                }
	}


	public void setUpdatetime(CharSequence time){
		if(headerLayout != null) {
                    headerLayout.setUpdatetime(time);
		}
	}

	public void hideUpdatetime(){
		if(headerLayout != null) {
                    headerLayout.hideUpdatetime();
		}
	}
	
	private CCPLoadingLayout headerLayout;
	
	private void addHeaderView() {
		String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
		
		String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);

		String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);

                // Looks up an earlier header by LOAD_ID, so a second setRefreshableView call
                // reuses it instead of adding another.
                headerLayout = (CCPLoadingLayout) findViewById(LOAD_ID);

		if (mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) {
			if (headerLayout == null) {
	            headerLayout =  new CCPLoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH, releaseLabel, pullLabel, refreshingLabel);
                headerLayout.setId(LOAD_ID);
                // Index 0 places the header above the list.
                addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	            // The header is measured by hand because layout has not run yet, and
	            // getMeasuredHeight would otherwise be 0.
	            measureView(headerLayout);
	            headerHeight = headerLayout.getMeasuredHeight();
	        }
		}
        // The negative top padding pushes the header out of sight; pulling scrolls the layout down
        // to reveal it.
        setPadding(0, -headerHeight, 0, 0);
        // If we're not using MODE_BOTH, then just set the current Mode as
        // ourselves.
        if (mode != MODE_BOTH) {
            currentMode = mode;
        }

           
	}

	protected void resetHeader() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;

		if (headerLayout != null)
			headerLayout.reset();
		
		// Animates back to scroll 0, hiding the header again.
		smoothScrollTo(0);

	}

	
	/**
	 * Mark the current Refresh as complete. Will Reset the UI and hide the
	 * Refreshing View
	 */
	public final void onRefreshComplete() {
		// Does nothing while already idle, so an extra call does not restart the scroll-back.
		if (state != PULL_TO_REFRESH) {
			resetHeader();
		}
	}
	
	
	
	/**
	 * Set OnRefreshListener for the Pull-to-Refresh View
	 *
	 * @param onRefreshListener
	 *            - Listener to be used when the Pull-to-Refresh is refreshing
	 */
	public final void setOnRefreshListener(OnRefreshListener onRefreshListener) {
            this.onRefreshListener = onRefreshListener;
	}
	
	
	/**
	 * Returns whether the Widget is currently in the Refreshing mode
	 *
	 * @return true if the Widget is currently refreshing
	 */
	public final boolean isRefreshing() {
		return state == REFRESHING || state == MANUAL_REFRESHING;
	}
	
	
	/**
	 * Override to allow a Touch Event to be intercepted. Very small scrolls
	 * by the user don't move the child View.
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
            
            if (disableScroll) {
                return false;
            }
            
                final int action = event.getAction();
                
                if (control_Refresh_Loading) {
                    // While refreshing, every event is claimed here and onTouchEvent returns true
                    // as well, so the list underneath cannot scroll.
                    if (isRefreshing() && disableScrollingWhileRefreshing) {
                            return true;
                    }
                }
		// The end of a gesture clears the drag, and the list keeps the event.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			
			isBeingDragged = false;
			return false;
		}
		
		// Once a pull is under way, every later event goes to onTouchEvent instead of the list.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
                    headerLayout.pullToRefresh();
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (isReadyForPullDown()) {
				float y = event.getY(), dy = y - lastMotionY;
				float dx = event.getX();
				final float yDiff = Math.abs(dy);
				final float xDiff = Math.abs(dx-lastMotionX);
				// A pull starts only for a downward, mostly vertical move beyond touchSlop. For
				// example, with touchSlop 16, a move from y 100 to 130 with an x change of 5 gives
				// yDiff 30, which is greater than 16 and than 5, so dragging begins.
				if ((mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH)
						&&  yDiff > touchSlop && yDiff > xDiff
						&& dy >= 0.0001f) {
					if (isReadyForPullDown()) {
						lastMotionY = y;
						isBeingDragged = true;

						if (mode == MODE_BOTH) {
							currentMode = MODE_PULL_DOWN_TO_REFRESH;
						}
					}
				}
			} else {
				// While the list is not at its top, the start point keeps moving, so a later pull
				// is measured from where the list reached the top.
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = event.getX();
			}
			break;
			
		case MotionEvent.ACTION_DOWN:
			// The start point is only recorded while the list is at its top. Otherwise a later
			// move records it.
			if (isReadyForPullDown()) {
				
				lastMotionY = initialMotionY = event.getY();
				lastMotionX = event.getX();
				isBeingDragged = false;
			}
			break;
		}
		return isBeingDragged;
	}
	
	public boolean isBeingDragged(){
		return isBeingDragged;
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
            
            if (disableScroll) {
                return false;
            }
                if (control_Refresh_Loading) {
                    if (isRefreshing() && disableScrollingWhileRefreshing) {
                            return true;
                    }
                }
		// Touches that begin on a screen edge are left alone.
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				if (isBeingDragged) {
					lastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				// Accepting DOWN at the top makes the following MOVE events arrive here.
				if (isReadyForPullDown()) {
					lastMotionY = initialMotionY = event.getY();
					return true;
				}
				break;
			}
		
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				if (isBeingDragged) {
					isBeingDragged = false;
					
					// Without a listener, a released pull just springs back even past the
					// threshold.
					if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
						setRefreshingInternal(true);
						onRefreshListener.onRefresh();
					} else {
						// Smooth Scroll back to 0
						smoothScrollTo(0);
					}
					return true;
				}
				break;
			}
		}
		return false;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// Forwards to the caller's listener, which the list no longer calls directly.
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
	
	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}
	
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	/**
	 * Helper method which just calls scrollTo() in the correct scrolling
	 * direction.
	 * 
	 * @param value
	 *            - New Scroll value
	 */
	protected final void setHeaderScroll(int value) {
		scrollTo(0, value);

	}
	

	/**
	 * Marks REFRESHING and, when asked, animates the layout so the whole header stays visible,
	 * using -headerHeight in pull-down mode.
	 */
	protected void setRefreshingInternal(boolean doScroll) {
		state = REFRESHING;
		
		if (headerLayout != null) {
			headerLayout.refreshing();
		}
		

		if (doScroll) {
                    smoothScrollTo(currentMode == MODE_PULL_DOWN_TO_REFRESH ? -headerHeight : headerHeight);
		}
	}
	
	
	
	protected final void smoothScrollTo(int newScrollValue) {
		// Stops a running animation so two runnables never move the view at once.
		if (null != currentSmoothScrollRunnable) {
			currentSmoothScrollRunnable.stop();
		}

		// Skips posting when the layout is already at the target.
		if (getScrollY() != newScrollValue) {
			currentSmoothScrollRunnable = new SScrollRunnable(this , handler , getScrollY(), newScrollValue);
			handler.post(currentSmoothScrollRunnable);
		}
	}
	
	private SScrollRunnable currentSmoothScrollRunnable;

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);  

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

                disableScroll = false;
	}


	private boolean pullEvent() {
		
		int oldScrollY = getScrollY();
		float initialMotionValue, lastMotionValue;
		int newScrollValue;
		initialMotionValue = initialMotionY;
		lastMotionValue = lastMotionY;
		// Only pulling down moves the header; the offset is capped at 100dp
		newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
		if (DensityUtil.px2dip(context, -newScrollValue) > 100.0f) {
			newScrollValue = -DensityUtil.dip2px(context, 100.0f);
		}
		setHeaderScroll(newScrollValue);
				
		if (newScrollValue != 0) {
			// Passing the header height flips the state to RELEASE_TO_REFRESH, so with
			// headerHeight 80 the -100 above qualifies. Moving back within the height flips it
			// back, so the label follows the finger both ways.
			if (state == PULL_TO_REFRESH && headerHeight < Math.abs(newScrollValue)) {
				state = RELEASE_TO_REFRESH;
                                
                                if (currentMode == MODE_PULL_DOWN_TO_REFRESH) {
                                    headerLayout.releaseToRefresh();
				}
				return true;
			
			} else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(newScrollValue)) {
				state = PULL_TO_REFRESH;
				if (currentMode == MODE_PULL_DOWN_TO_REFRESH) {
                                    headerLayout.pullToRefresh();
				} 
				return true;
				
			}
		}
		// Otherwise reports whether the scroll position moved.
		return oldScrollY != newScrollValue;
	}
	  

	@Override
	public void setLongClickable(boolean longClickable) {
		// Forwards to the list, so the list must be set first.
		getRefreshableView().setLongClickable(longClickable);
	}
	
	/**
	 * 是否可以看到列表的第一个选项
	 */
	private boolean isFirstItemVisible() {
            if (this.refreshableView == null) {
                return false;
            }
                
                // An empty list counts as being at its top, so a pull can still refresh it.
                if (this.refreshableView.getCount() == 0) {
                    return true;
                } else if (this.refreshableView.getFirstVisiblePosition() == 0) {

                    final View firstVisibleChild = this.refreshableView.getChildAt(0);
                    if (firstVisibleChild != null) {
                            // At position 0, the first child must not be scrolled above the list's
                            // top edge.
                            return firstVisibleChild.getTop() >= refreshableView.getTop();
                    }
                }
                return false;
	}
	
	/**
	 * measure
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Uses a parent size of 0 with no mode; only the height result is read.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			// Without a fixed height, the header reports its natural content height.
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * View id given to the header so addHeaderView can find it again.
	 */
	public static final int LOAD_ID = 100;

    /**
     * SScrollRunnable calls this for each animation step.
     */
    @Override
    public void ScrollTo(int y) {
        setHeaderScroll(y);
    }

    public boolean isDisableScroll() {
        return disableScroll;
    }
    
    /**
     * 设置pulltorefresh 禁止滑动，true为禁止滑动，false为允许滑动
     * @param disableScroll 
     */
    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    public boolean isControl_Refresh_Loading() {
        return control_Refresh_Loading;
    }

    public void setControl_Refresh_Loading(boolean control_Refresh_Loading) {
        this.control_Refresh_Loading = control_Refresh_Loading;
    }
        
}
