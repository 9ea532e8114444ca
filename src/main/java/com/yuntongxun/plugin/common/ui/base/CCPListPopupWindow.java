/*
 * Shows an adapter's rows in a PopupWindow, optionally with a prompt view placed above or below
 * the list. show() calls buildDropDown, which creates the list and its container on the first call
 * after construction or dismiss and reuses them otherwise, then returns the height the window
 * needs. show() then either sizes and shows a new window or updates the one already showing. A
 * Handler coordinates the deferred work: the touch interceptor and scroll listener run
 * ResizePopupRunnable, which switches to input-method-not-needed mode and calls show() again. An
 * anchor view must be set before show(), since buildDropDown measures the space around it.
 */
package com.yuntongxun.plugin.common.ui.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yuntongxun.plugin.live.common.R;

/**
 * Callers configure the adapter, anchor, sizes and listeners before show(). Settings that
 * buildDropDown copies onto the list take effect only when the list is rebuilt after a dismiss.
 * These are the selector, the item listeners, the modal flag and the prompt.
 */
public class CCPListPopupWindow {
    public static final String TAG = "RongXin.CCPListPopupWindow";
    /**
     * Chosen with setPromptView's prompt in buildDropDown: prompt first, then the list, in a
     * vertical container.
     */
    public static final int POSITION_PROMPT_ABOVE = 0;
    /**
     * The list comes first and the prompt under it.
     */
    public static final int POSITION_PROMPT_BELOW = 1;
    /**
     * Delay in milliseconds, used only by PopupTouchInterceptor.
     */
    private static final int EXPAND_LIST_TIMEOUT = 250;
    // The most laid-out rows a list may have and still be expanded; no limit.
    private static final int LIST_ITEM_EXPAND_MAXIMUM = Integer.MAX_VALUE;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ListAdapter mListAdapter;
    private CCPDropDownListView mDropDownList;
    /**
     * Added to a LinearLayout by buildDropDown, and detached from it on dismiss so a later build
     * can add it again.
     */
    private View mPromptView;
    private int mPromptPosition;
    /**
     * Set by setLocation. When non-null, a first show drops the popup under this view and ignores
     * the anchor and both offsets.
     */
    private View btnView;
    private int xLocation;
    /**
     * When true, show centers the popup in the anchor's window with zero offsets.
     */
    private boolean mStatusBarVisiable;
    private Drawable mDropDownListHighlight;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private AdapterView.OnItemClickListener mItemClickListener;
    private int mDropDownHorizontalOffset;
    private int mDropDownVerticalOffset;
    /**
     * Until setVerticalOffset runs, buildDropDown overwrites the vertical offset with the
     * background's negative top padding, and getVerticalOffset reports 0.
     */
    private boolean mDropDownVerticalOffsetSet;
    private int mDropDownWidth;
    private View mDropDownAnchorView;
    private boolean mDropDownAlwaysVisible;
    private boolean mForceIgnoreOutsideTouch;
    /**
     * Created on the first buildDropDown, so postShow relies on an earlier show().
     */
    private Runnable mShowDropDownRunnable;
    private Handler mHandler;
    /**
     * Posted after a non-modal show so the selection is cleared once more on a later turn of the
     * message loop.
     */
    private final ListSelectorHider mHideSelector;
    private ResizePopupRunnable mResizePopupRunnable;
    private final PopupTouchInterceptor mTouchInterceptor;
    private DataSetObserver mDataSetObserver;
    /**
     * Scratch rect shared by setContentWidth, buildDropDown and getMaxAvailableHeight. Each
     * overwrites it with background padding, so its contents hold only right after a getPadding
     * call.
     */
    private Rect mTempRect;
    private OnListScrollListener mScrollListener;
    /**
     * Also decides, when the list is built, whether the list claims focus (hijackFocus is the
     * opposite of this flag).
     */
    private boolean mModal;
    private int mDropDownHeight;

    public CCPListPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.listPopupWindowStyle);
    }

    public CCPListPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        this.mTouchInterceptor = new CCPListPopupWindow.PopupTouchInterceptor();
        this.mHideSelector = new CCPListPopupWindow.ListSelectorHider();
        this.mPromptPosition = POSITION_PROMPT_ABOVE;
        this.mStatusBarVisiable = false;
        this.mDropDownAlwaysVisible = false;
        this.mForceIgnoreOutsideTouch = false;
        // With WRAP_CONTENT the height is measured from the list rows.
        this.mDropDownHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.mContext = context;
        this.mDropDownWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.mDropDownVerticalOffset = Integer.MAX_VALUE;
        this.mHandler = new Handler();
        this.mTempRect = new Rect();
        // Holds all window-level state: background, animation, soft input mode, focusability and
        // the content view.
        this.mPopupWindow = new PopupWindow(context, attrs, defStyle);
        // buildDropDown reads INPUT_METHOD_NOT_NEEDED to let the list run to the bottom of the
        // display instead of stopping at the visible frame.
        this.mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.mResizePopupRunnable = new CCPListPopupWindow.ResizePopupRunnable(this);
        this.mScrollListener = new OnListScrollListener(this);
    }

    public final void resetLocation() {
        this.xLocation = 0;
    }

    /**
     * Only asks the list for a new layout. Before the first build or after dismiss the list is
     * null and nothing happens.
     */
    public final void clearListSelection() {
        CCPDropDownListView list = this.mDropDownList;
        if (list != null) {
            list.requestLayout();
        }
    }

    /**
     * Order matters: the window closes first. The prompt is then detached so it can join a fresh
     * container. The content is cleared and the list dropped, so the next show rebuilds both.
     * Last, a pending resize is cancelled so it cannot re-show a dismissed popup.
     */
    public final void dismiss() {
        this.mPopupWindow.dismiss();
        this.removePromptView();
        this.mPopupWindow.setContentView(null);
        this.mDropDownList = null;
        this.mHandler.removeCallbacks(this.mResizePopupRunnable);
    }

    public final View getContentView() {
        return this.mPopupWindow.getContentView();
    }

    /**
     * A view can have only one parent, so the prompt must leave its old LinearLayout before
     * buildDropDown can add it to a new one.
     */
    private void removePromptView() {
        if (this.mPromptView != null) {
            ViewParent parent = this.mPromptView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(this.mPromptView);
            }
        }
    }

    public void setForceIgnoreOutsideTouch(boolean forceIgnoreOutsideTouch) {
        this.mForceIgnoreOutsideTouch = forceIgnoreOutsideTouch;
    }

    public void setDropDownAlwaysVisible(boolean dropDownAlwaysVisible) {
        this.mDropDownAlwaysVisible = dropDownAlwaysVisible;
    }

    public boolean isDropDownAlwaysVisible() {
        return this.mDropDownAlwaysVisible;
    }

    public boolean isModal() {
        return this.mModal;
    }

    public final void setModalFocus() {
        this.setModal(true);
    }

    public final void setStatusBarVisiable(boolean visiable) {
        this.mStatusBarVisiable = visiable;
    }

    public void setPromptPosition(int position) {
        this.mPromptPosition = position;
    }

    public int getPromptPosition() {
        return this.mPromptPosition;
    }

    /**
     * Makes the window focusable. The list's own focus behaviour is fixed when buildDropDown
     * creates it.
     */
    public void setModal(boolean modal) {
        this.mModal = modal;
        this.mPopupWindow.setFocusable(modal);
    }

    /**
     * Also makes OnListScrollListener skip its resize, because that mode is what the resize would
     * switch to.
     */
    public final void setInputMethodModeNotNeeded() {
        this.mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    public int getWidth() {
        return this.mDropDownWidth;
    }

    public void setWidth(int width) {
        this.mDropDownWidth = width;
    }

    /**
     * Width includes the background's side padding. For example, width 300 with left and right
     * padding of 12 each gives 324. Without a background it is the plain width.
     */
    public final void setContentWidth(int width) {
        Drawable popupBackground = this.mPopupWindow.getBackground();
        if (popupBackground != null) {
            popupBackground.getPadding(this.mTempRect);
            this.mDropDownWidth = width + this.mTempRect.left + this.mTempRect.right;
        } else {
            this.setWidth(width);
        }

    }

    public int getHeight() {
        return this.mDropDownHeight;
    }

    public void setHeight(int height) {
        this.mDropDownHeight = height;
    }

    public final ListView getListView() {
        return this.mDropDownList;
    }

    public void setSoftInputMode(int mode) {
        this.mPopupWindow.setSoftInputMode(mode);
    }

    public int getSoftInputMode() {
        return this.mPopupWindow.getSoftInputMode();
    }

    public final boolean isInputMethodNotNeeded() {
        return this.mPopupWindow.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED;
    }

    public final boolean isShowing() {
        return this.mPopupWindow.isShowing();
    }

    /**
     * One observer is created on first use and reused. It is unregistered from the old adapter
     * before the new one is stored. A null adapter just leaves nothing registered. A list already
     * built gets the new adapter at once; otherwise buildDropDown applies it.
     */
    public final void setAdapter(ListAdapter adapter) {
        if (this.mDataSetObserver == null) {
            this.mDataSetObserver = new CCPListPopupWindow.PopupDataSetObserver();
        } else if (this.mListAdapter != null) {
            this.mListAdapter.unregisterDataSetObserver(this.mDataSetObserver);
        }

        this.mListAdapter = adapter;
        if (this.mListAdapter != null) {
            adapter.registerDataSetObserver(this.mDataSetObserver);
        }

        if (this.mDropDownList != null) {
            this.mDropDownList.setAdapter(this.mListAdapter);
        }

    }

    public final View getAnchorView() {
        return this.mDropDownAnchorView;
    }

    public final void setAnchorView(View anchor) {
        this.mDropDownAnchorView = anchor;
    }

    /**
     * A non-null parent becomes the view that a first show drops the popup under; show derives the
     * offsets from the sizes of the parent and the popup.
     */
    public final void setLocation(View parent, int xOffset, int yOffset) {
        if (parent != null) {
            int anchorWidth = parent.getWidth() / 2;
            int popupWidth = this.mPopupWindow.getWidth() / 2;
            this.btnView = parent;
        }
    }

    public void setAnimationStyle(int animationStyle) {
        this.mPopupWindow.setAnimationStyle(animationStyle);
    }

    public int getAnimationStyle() {
        return this.mPopupWindow.getAnimationStyle();
    }

    /**
     * Applied only when buildDropDown creates the list.
     */
    public void setListSelector(Drawable selector) {
        this.mDropDownListHighlight = selector;
    }

    public Drawable getBackground() {
        return this.mPopupWindow.getBackground();
    }

    public final void setBackgroundDrawable(Drawable d) {
        this.mPopupWindow.setBackgroundDrawable(d);
    }

    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.mPopupWindow.setOnDismissListener(listener);
    }

    /**
     * Copied to the list only when buildDropDown creates it, so a change after that waits for a
     * dismiss and a new show.
     */
    public final void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    /**
     * When set, the list gets this listener in place of the built-in one that clears
     * mListSelectionHidden, as a list holds one selection listener.
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener selectedListener) {
        this.mOnItemSelectedListener = selectedListener;
    }

    public int getHorizontalOffset() {
        return this.mDropDownHorizontalOffset;
    }

    public void setHorizontalOffset(int offset) {
        this.mDropDownHorizontalOffset = offset;
    }

    /**
     * Reports 0 until setVerticalOffset runs, even if buildDropDown has stored a value derived
     * from the background padding.
     */
    public int getVerticalOffset() {
        return !this.mDropDownVerticalOffsetSet ? 0 : this.mDropDownVerticalOffset;
    }

    public final void setVerticalOffset(int offset) {
        this.mDropDownVerticalOffset = offset;
        this.mDropDownVerticalOffsetSet = true;
    }

    /**
     * While showing, the old prompt is taken out of its container before the new one is stored.
     * Otherwise the list and container built for the old prompt are dropped, as a popup closed by
     * an outside touch keeps them, so the next show builds them with the new prompt.
     */
    public void setPromptView(View prompt) {
        boolean showing = this.isShowing();
        if (showing) {
            this.removePromptView();
        } else {
            this.dismiss();
        }

        this.mPromptView = prompt;
        if (showing) {
            this.show();
        }

    }

    /**
     * Runs show() later on the handler's thread. The runnable does nothing if the anchor is gone
     * or no longer attached to a window.
     */
    public void postShow() {
        this.mHandler.post(this.mShowDropDownRunnable);
    }

    public void show() {
        // Creates the list on the first call and returns the content height, padding included.
        int height = this.buildDropDown();
        boolean noInputMethod = this.isInputMethodNotNeeded();
        // Already showing: resize and move the existing window instead of showing it again.
        if (this.mPopupWindow.isShowing()) {
            int widthSpec;
            if (this.mDropDownWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                // uses anchorView width up to screen edges
                widthSpec = -1;
            } else if (this.mDropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // matches anchorView width, may exceed screen edges
                widthSpec = this.getAnchorView().getWidth();
            } else {
                // uses available specified width
                widthSpec = this.mDropDownWidth;
            }

            int heightSpec;
            if (this.mDropDownHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                // Without an input method, the measured height (maximum available plus padding) is
                // used with a layout height mode of 0. Otherwise the window fills.
                heightSpec = noInputMethod ? height : ViewGroup.LayoutParams.MATCH_PARENT;
                if (noInputMethod) {
                    // Width mode MATCH_PARENT keeps filling; 0 uses the explicit width.
                    this.mPopupWindow.setWindowLayoutMode(this.mDropDownWidth == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : 0, 0);
                } else {
                    this.mPopupWindow.setWindowLayoutMode(this.mDropDownWidth == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : 0, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } else if (this.mDropDownHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                heightSpec = height;
            } else {
                heightSpec = this.mDropDownHeight;
            }

            // Outside touches close the popup unless they are forced to be ignored or the
            // drop-down must stay visible.
            this.mPopupWindow.setOutsideTouchable(!this.mForceIgnoreOutsideTouch && !this.mDropDownAlwaysVisible);
            if (!this.mStatusBarVisiable) {
                this.mPopupWindow.update(this.getAnchorView(), this.mDropDownHorizontalOffset, this.mDropDownVerticalOffset, widthSpec, heightSpec);
            } else {
                this.mPopupWindow.showAtLocation(this.getAnchorView(), Gravity.CENTER, 0, 0);
            }
        } else {
            int widthSpec;
            if (this.mDropDownWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                // uses anchorView width up to screen edges
                widthSpec = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // matches anchorView width, may exceed screen edges
                if (this.mDropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    this.mPopupWindow.setWidth(this.getAnchorView().getWidth());
                } else {
                    // uses available specified width
                    this.mPopupWindow.setWidth(this.mDropDownWidth);
                }

                // Layout mode 0 makes the window use the explicit setWidth/setHeight values;
                // MATCH_PARENT makes it fill.
                widthSpec = 0;
            }

            int heightSpec;
            if (this.mDropDownHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                heightSpec = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (this.mDropDownHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    this.mPopupWindow.setHeight(height);
                } else {
                    this.mPopupWindow.setHeight(this.mDropDownHeight);
                }

                heightSpec = 0;
            }

            this.mPopupWindow.setWindowLayoutMode(widthSpec, heightSpec);
            this.mPopupWindow.setOutsideTouchable(!this.mForceIgnoreOutsideTouch && !this.mDropDownAlwaysVisible);
            // Installed here so that pressing and holding inside the popup can trigger the resize.
            this.mPopupWindow.setTouchInterceptor(this.mTouchInterceptor);
            // The reused variables hold the button width, the popup width and then the button
            // height. For example, a 200px button and a 300px popup give x = 100 - 150 = -50,
            // centering the popup on the button. The y offset of one button height adds that gap
            // below the button's bottom edge.
            if (this.btnView != null) {
                widthSpec = this.btnView.getWidth();
                heightSpec = this.mPopupWindow.getWidth();
                int difference = widthSpec / 2 - heightSpec / 2;
                heightSpec = this.btnView.getHeight();
                this.mPopupWindow.showAsDropDown(this.btnView, difference, heightSpec);
            } else if (!this.mStatusBarVisiable) {
                // 53 is Gravity.TOP | Gravity.RIGHT. Below, Gravity.CENTER centers the popup in the
                // window and ignores the offsets.
                this.mPopupWindow.showAtLocation(this.getAnchorView(), 53, this.mDropDownHorizontalOffset, this.mDropDownVerticalOffset);
            } else {
                this.mPopupWindow.showAtLocation(this.getAnchorView(), Gravity.CENTER, 0, 0);
            }

            // The list exists here because buildDropDown has just run. This drops any row
            // preselected by the list.
            this.mDropDownList.setSelection(ListView.INVALID_POSITION);
            if (!this.mModal || this.mDropDownList.isInTouchMode()) {
                this.clearListSelection();
            }

            // A non-modal popup clears the selection again after this call returns, through the
            // posted ListSelectorHider.
            if (!this.mModal) {
                this.mHandler.post(this.mHideSelector);
            }
        }
    }

    /**
     * Returns the window height in pixels. When always visible or set to MATCH_PARENT, it is the
     * maximum available height plus padding. Otherwise it is the measured rows, capped at the
     * maximum minus the prompt's height, plus the prompt and the padding. For example, three 48px
     * rows, a 40px prompt and 16px of padding give 144 + 40 + 16 = 200.
     */
    private int buildDropDown() {
        int otherHeights = 0;
        ViewGroup dropDownView;
        if (this.mDropDownList == null) {
            Context context = this.mContext;
            this.mShowDropDownRunnable = new Runnable() {
                public void run() {
                    View view = CCPListPopupWindow.this.getAnchorView();
                    if (view != null && view.getWindowToken() != null) {
                        CCPListPopupWindow.this.show();
                    }

                }
            };
            // With hijackFocus (non-modal), the list reports focus and window focus even though
            // the popup window itself is not focusable.
            this.mDropDownList = new CCPDropDownListView(context, !this.mModal);
            if (this.mDropDownListHighlight != null) {
                this.mDropDownList.setSelector(this.mDropDownListHighlight);
            }

            this.mDropDownList.setAdapter(this.mListAdapter);
            this.mDropDownList.setOnItemClickListener(this.mItemClickListener);
            this.mDropDownList.setFocusable(true);
            this.mDropDownList.setFocusableInTouchMode(true);
            this.mDropDownList.setDivider(null);
            this.mDropDownList.setDividerHeight(0);
            // The built-in listener marks the selection as shown again once a real row is
            // selected.
            this.mDropDownList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != ListView.INVALID_POSITION && CCPListPopupWindow.this.mDropDownList != null) {
                        CCPListPopupWindow.this.mDropDownList.mListSelectionHidden = false;
                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            this.mDropDownList.setOnScrollListener(this.mScrollListener);
            if (this.mOnItemSelectedListener != null) {
                this.mDropDownList.setOnItemSelectedListener(this.mOnItemSelectedListener);
            }

            dropDownView = this.mDropDownList;
            View promptView = this.mPromptView;
            if (this.mPromptView != null) {
                // The list gets weight 1 and height 0, so it takes whatever height the prompt
                // leaves.
                LinearLayout hintContainer = new LinearLayout(context);
                hintContainer.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F);
                int widthSpec = this.mPromptPosition;
                // Any other value is only logged, and the container then holds neither view.
                switch(widthSpec) {
                    case POSITION_PROMPT_ABOVE:
                        hintContainer.addView(promptView);
                        hintContainer.addView(dropDownView, hintParams);
                        break;
                    case POSITION_PROMPT_BELOW:
                        hintContainer.addView(dropDownView, hintParams);
                        hintContainer.addView(promptView);
                        break;
                    default:
                        Log.e("RongXin.CCPListPopupWindow", "Invalid hint position " + this.mPromptPosition);
                }

                int width = this.mDropDownWidth;
                // The height spec 0 is UNSPECIFIED, so the prompt takes its natural height.
                widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
                promptView.measure(widthSpec, 0);
                // addView gives the prompt LinearLayout params when it lacks them, so after being
                // added above its margins can be read and counted in otherHeights.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) promptView.getLayoutParams();
                otherHeights = promptView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                dropDownView = hintContainer;
            }

            // The content is either the bare list or the container holding prompt and list.
            this.mPopupWindow.setContentView(dropDownView);
        } else {
            // On reuse, the prompt keeps its measured height from the first build, and its margins
            // are counted again.
            dropDownView = (ViewGroup) this.mPopupWindow.getContentView();
            View view = this.mPromptView;
            if (this.mPromptView != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                otherHeights = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }

        // The background's top and bottom padding add to the window height.
        Drawable background = this.mPopupWindow.getBackground();
        int padding = 0;
        if (background != null) {
            background.getPadding(this.mTempRect);
            padding = this.mTempRect.top + this.mTempRect.bottom;
            if (!this.mDropDownVerticalOffsetSet) {
                // For example, a top padding of 10 gives an offset of -10, pulling the window up
                // so its content, not its padding, meets the anchor.
                this.mDropDownVerticalOffset = -this.mTempRect.top;
            }
        } else {
            this.mTempRect.setEmpty();
        }

        // INPUT_METHOD_NOT_NEEDED, set for example by ResizePopupRunnable, lets the height reach
        // the display's bottom.
        boolean ignoreBottomDecorations = this.mPopupWindow.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED;
        int maxHeight = this.getMaxAvailableHeight(this.getAnchorView(), this.mDropDownVerticalOffset, ignoreBottomDecorations);
        if (this.mDropDownAlwaysVisible || this.mDropDownHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            return maxHeight + padding;
        } else {
            int subtreeHeight;
            // Despite its name, this first holds the width measure spec for the rows.
            // Example: a 1080px screen with 8px side paddings gives
            // 1064px, as AT_MOST for WRAP_CONTENT or EXACTLY for MATCH_PARENT.
            switch(this.mDropDownWidth) {
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    subtreeHeight = View.MeasureSpec.makeMeasureSpec(this.mContext.getResources().getDisplayMetrics().widthPixels - (this.mTempRect.left + this.mTempRect.right), View.MeasureSpec.AT_MOST);
                    break;
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    subtreeHeight = View.MeasureSpec.makeMeasureSpec(this.mContext.getResources().getDisplayMetrics().widthPixels - (this.mTempRect.left + this.mTempRect.right), View.MeasureSpec.EXACTLY);
                    break;
                default:
                    subtreeHeight = View.MeasureSpec.makeMeasureSpec(this.mDropDownWidth, View.MeasureSpec.EXACTLY);
            }

            // Measures every row, from position 0 to the end, against the height left after the
            // prompt, with no rule against a partly visible last row.
            subtreeHeight = this.mDropDownList.measureHeightOfChildrenCompat(subtreeHeight, 0, -1, maxHeight - otherHeights, -1);
            // Padding is added only when the rows have height. An empty list with no list padding
            // returns just the prompt's height.
            if (subtreeHeight > 0) {
                otherHeights += padding;
            }

            return subtreeHeight + otherHeights;
        }
    }

    /**
     * Returns the larger of the space below and the space above the anchor, each corrected by
     * yOffset, minus the background's vertical padding. Example: frame top 50, bottom 1900, anchor
     * y 400, yOffset -10. Below is 1900-400+10 = 1510 and above is 400-50-10 = 340, so 1510. With
     * 20px of padding the result is 1490.
     */
    public int getMaxAvailableHeight(View anchor, int yOffset, boolean ignoreBottomDecorations) {
        Rect displayFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(displayFrame);
        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        int screenBottom;
        if (ignoreBottomDecorations) {
            screenBottom = anchor.getContext().getResources().getDisplayMetrics().heightPixels;
        } else {
            screenBottom = displayFrame.bottom;
        }

        int distanceToBottom = screenBottom - anchorPos[1] - yOffset;
        int distanceToTop = anchorPos[1] - displayFrame.top + yOffset;
        int returnedHeight = Math.max(distanceToBottom, distanceToTop);
        if (this.mPopupWindow.getBackground() != null) {
            this.mPopupWindow.getBackground().getPadding(this.mTempRect);
            returnedHeight -= this.mTempRect.top + this.mTempRect.bottom;
        }

        return returnedHeight;
    }

    private class PopupTouchInterceptor implements View.OnTouchListener {
        private PopupTouchInterceptor() {
        }

        /**
         * A press (ACTION_DOWN) inside the popup schedules a resize after 250ms. A release
         * (ACTION_UP) cancels it, so only a long press gets there. Returning false lets the
         * popup handle the touch as usual.
         */
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            int x = (int)event.getX();
            int y = (int)event.getY();
            // The event coordinates are relative to the popup's own view, so the popup's width and
            // height bound the inside test.
            if (action == MotionEvent.ACTION_DOWN && CCPListPopupWindow.this.mPopupWindow != null && CCPListPopupWindow.this.mPopupWindow.isShowing() && x >= 0 && x < CCPListPopupWindow.this.mPopupWindow.getWidth() && y >= 0 && y < CCPListPopupWindow.this.mPopupWindow.getHeight()) {
                CCPListPopupWindow.this.mHandler.postDelayed(CCPListPopupWindow.this.mResizePopupRunnable, EXPAND_LIST_TIMEOUT);
            } else if (action == MotionEvent.ACTION_UP) {
                CCPListPopupWindow.this.mHandler.removeCallbacks(CCPListPopupWindow.this.mResizePopupRunnable);
            }

            return false;
        }
    }

    /**
     * A list that, with hijackFocus, claims focus so it behaves as focused inside a non-focusable
     * popup. It adds the row measuring that buildDropDown uses.
     */
    private static class CCPDropDownListView extends CCPPopupListView {
        /**
         * Cleared by the built-in selection listener. While true with hijackFocus, the list
         * reports touch mode.
         */
        private boolean mListSelectionHidden;
        private boolean mHijackFocus;
        private static final String TAG = "RongXin.CCPListPopupWindow.DropDownListView";
        static final int NO_POSITION = -1;
        public static final int INVALID_POSITION = -1;

        public CCPDropDownListView(Context context, boolean hijackFocus) {
            super(context, null, R.attr.dropDownListViewStyle);
            this.mHijackFocus = hijackFocus;
            this.setCacheColorHint(0);
        }

        /**
         * Walks from position toward the end (lookDown) or the start until an enabled row is
         * found. Example: five rows with 0 and 1 disabled, looking down from -1, starts at 0 and
         * stops at 2. It returns INVALID_POSITION with no adapter, in touch mode, or when the walk
         * leaves the range.
         */
        private int lookForSelectablePosition(int position, boolean lookDown) {
            ListAdapter adapter = this.getAdapter();
            if (adapter != null && !this.isInTouchMode()) {
                int count = adapter.getCount();
                if (!this.getAdapter().areAllItemsEnabled()) {
                    if (lookDown) {
                        for(position = Math.max(0, position); position < count && !adapter.isEnabled(position); ++position) {
                        }
                    } else {
                        for(position = Math.min(position, count - 1); position >= 0 && !adapter.isEnabled(position); --position) {
                        }
                    }

                    return position >= 0 && position < count ? position : INVALID_POSITION;
                } else {
                    return position >= 0 && position < count ? position : INVALID_POSITION;
                }
            } else {
                return INVALID_POSITION;
            }
        }

        /**
         * Reports touch mode when the real one is on or when a hijacking list has its selection
         * hidden.
         */
        public boolean isInTouchMode() {
            return this.mHijackFocus && this.mListSelectionHidden || super.isInTouchMode();
        }

        /**
         * A hijacking list reports window focus whatever the real state.
         */
        public boolean hasWindowFocus() {
            return this.mHijackFocus || super.hasWindowFocus();
        }

        public boolean isFocused() {
            return this.mHijackFocus || super.isFocused();
        }

        public boolean hasFocus() {
            return this.mHijackFocus || super.hasFocus();
        }

        /**
         * Sums row heights plus list padding and dividers, stopping at maxHeight. Example: rows of
         * 48, 48 and 48 with no padding and maxHeight 120 give 48, 96, then 144, which is at least
         * 120, so the result is 120. With disallowPartialChildPosition 0 it would instead return
         * 96, the last height holding only whole rows.
         */
        final int measureHeightOfChildrenCompat(int widthMeasureSpec, int startPosition, int endPosition, int maxHeight, int disallowPartialChildPosition) {
            int paddingTop = this.getListPaddingTop();
            int paddingBottom = this.getListPaddingBottom();
            this.getListPaddingLeft();
            this.getListPaddingRight();
            int dividerHeight = this.getDividerHeight();
            Drawable divider = this.getDivider();
            ListAdapter adapter = this.getAdapter();
            if (adapter == null) {
                return paddingTop + paddingBottom;
            } else {
                int returnedHeight = paddingTop + paddingBottom;
                int dividerHeight1;
                // Dividers count only with a positive height and a drawable. buildDropDown removes
                // both, so they add nothing there.
                if (dividerHeight > 0 && divider != null) {
                    dividerHeight1 = dividerHeight;
                } else {
                    dividerHeight1 = 0;
                }

                int prevHeightWithoutPartialChild = 0;
                int viewType = 0;
                View view = null;
                int count = adapter.getCount();

                for(int position = 0; position < count; ++position) {
                    int itemViewType = adapter.getItemViewType(position);
                    // The previous row is passed as convertView only while the view type stays the
                    // same; a new type starts without one.
                    if (itemViewType != viewType) {
                        viewType = itemViewType;
                        view = null;
                    }

                    view = adapter.getView(position, view, this);
                    // A row inflated without a parent has no layout params; it gets the list's
                    // default ones, as the list itself gives it when laying it out.
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(this.generateDefaultLayoutParams());
                    }
                    int height = view.getLayoutParams().height;
                    int heightMeasureSpec;
                    // A positive fixed row height is measured exactly. WRAP_CONTENT and
                    // MATCH_PARENT rows are measured unbounded.
                    if (height > 0) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    } else {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    }

                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    // Dividers go between rows, so the first row adds none.
                    if (position > 0) {
                        returnedHeight += dividerHeight1;
                    }

                    returnedHeight += view.getMeasuredHeight();
                    if (returnedHeight >= maxHeight) {
                        return disallowPartialChildPosition >= 0 && position > disallowPartialChildPosition && prevHeightWithoutPartialChild > 0 && returnedHeight != maxHeight ? prevHeightWithoutPartialChild : maxHeight;
                    }

                    if (disallowPartialChildPosition >= 0 && position >= disallowPartialChildPosition) {
                        prevHeightWithoutPartialChild = returnedHeight;
                    }
                }

                return returnedHeight;
            }
        }
    }

    /**
     * Posted by a non-modal show to clear the selection once more after show returns.
     */
    private class ListSelectorHider implements Runnable {
        private ListSelectorHider() {
        }

        public void run() {
            CCPListPopupWindow.this.clearListSelection();
        }
    }

    /**
     * A touch scroll, when not already in not-needed mode and with content present, cancels any
     * pending delayed resize and runs it at once.
     */
    public class OnListScrollListener implements AbsListView.OnScrollListener {
        private CCPListPopupWindow mWindow;

        public OnListScrollListener(CCPListPopupWindow window) {
            this.mWindow = window;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL &&
                    !this.mWindow.isInputMethodNotNeeded() &&
                    CCPListPopupWindow.this.mPopupWindow.getContentView() != null) {
                CCPListPopupWindow.this.mHandler.removeCallbacks(CCPListPopupWindow.this.mResizePopupRunnable);
                CCPListPopupWindow.this.mResizePopupRunnable.run();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * A data change while showing re-runs show() so the height follows the new rows. An
     * invalidated adapter dismisses the popup.
     */
    public class PopupDataSetObserver extends DataSetObserver {

        public PopupDataSetObserver() {
        }

        @Override
        public void onChanged() {
            if (CCPListPopupWindow.this.isShowing()) {
                CCPListPopupWindow.this.show();
            }

        }

        @Override
        public void onInvalidated() {
            CCPListPopupWindow.this.dismiss();
        }
    }

    /**
     * On a valid selection it turns off setRequestFocusable on the popup's list. The cast holds
     * because the list built here extends CCPPopupListView.
     */
    public class OnListItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private CCPListPopupWindow mWindow;

        public OnListItemSelectedListener(CCPListPopupWindow window) {
            this.mWindow = window;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != ListView.INVALID_POSITION) {
                CCPPopupListView listView = (CCPPopupListView) this.mWindow.getListView();

                if (listView == null) {
                    return;
                }

                listView.setRequestFocusable(false);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Acts only when the adapter holds more items than the list has laid-out rows, for example 20
     * items with 8 rows laid out. It then switches to input-method-not-needed mode and calls
     * show(), so buildDropDown can use the height down to the display's bottom.
     */
    public class ResizePopupRunnable implements Runnable {
        private CCPListPopupWindow mWindow;

        public ResizePopupRunnable(CCPListPopupWindow window) {
            this.mWindow = window;
        }

        @Override
        public void run() {
            if (CCPListPopupWindow.this.mDropDownList != null && CCPListPopupWindow.this.mDropDownList.getCount() > CCPListPopupWindow.this.mDropDownList.getChildCount() && CCPListPopupWindow.this.mDropDownList.getChildCount() <= LIST_ITEM_EXPAND_MAXIMUM) {
                CCPListPopupWindow.this.mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                this.mWindow.show();
            }
        }
    }

}
