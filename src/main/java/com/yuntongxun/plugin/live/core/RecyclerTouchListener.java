/*
 * Feeds every list touch to one GestureDetector and turns single taps and horizontal flings into
 * opening, closing or clicking rows. Configure it through the chained setters before it gets
 * events; no row ever opens until setSwipeable supplies a swipe listener. openForeground and
 * openPosition track at most one open row. open() closes any previous row first. A tap that is not
 * on an option of the open row closes that row and is consumed, so it is not reported as a row
 * click.
 */
package com.yuntongxun.plugin.live.core;

import android.app.Activity;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row touches of a list whose rows can be swiped open: a fling to the left slides the foreground
 * view of a swipeable row aside and shows its background (with option views such as delete); a tap
 * on a shown option reports it, a tap elsewhere closes the open row or reports the row click.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnRowClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    private final RecyclerView recyclerView;
    private final GestureDetector detector;
    /**
     * View types whose rows never open, looked up through the adapter at fling time.
     */
    private final List<Integer> ignoredViewTypes = new ArrayList<>();
    /**
     * Adapter positions that never open, matched exactly against the position under the fling.
     */
    private final List<Integer> unSwipeableRows = new ArrayList<>();
    /**
     * View ids checked, inside the open row only, when a tap lands on it.
     */
    private final List<Integer> optionViews = new ArrayList<>();
    private OnRowClickListener rowClickListener;
    private OnSwipeOptionsClickListener swipeListener;
    private int fgViewId;
    private int bgViewId;
    /**
     * The translated foreground of the single open row, or null; openPosition is NO_POSITION
     * whenever this is null.
     */
    private View openForeground;
    private int openPosition = RecyclerView.NO_POSITION;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return handleTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings that are mostly vertical, or exactly diagonal, are ignored so the list
                // still scrolls; e1 can be null when the down event was not seen.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // Left opens the row under the fling's start and right closes the open one; a true
                // result makes onInterceptTouchEvent take the gesture from the row's children.
                return velocityX < 0 ? open(e1) : close();
            }
        });
    }

    public RecyclerTouchListener setClickable(OnRowClickListener listener) {
        this.rowClickListener = listener;
        return this;
    }

    public RecyclerTouchListener setIgnoredViewTypes(Integer... viewTypes) {
        ignoredViewTypes.clear();
        ignoredViewTypes.addAll(Arrays.asList(viewTypes));
        return this;
    }

    public RecyclerTouchListener setUnSwipeableRows(Integer... rows) {
        unSwipeableRows.clear();
        unSwipeableRows.addAll(Arrays.asList(rows));
        return this;
    }

    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        optionViews.clear();
        optionViews.addAll(Arrays.asList(viewIds));
        return this;
    }

    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        this.fgViewId = foregroundId;
        this.bgViewId = backgroundId;
        this.swipeListener = listener;
        return this;
    }

    private boolean open(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || swipeListener == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(row);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // NO_POSITION covers rows whose adapter position is not yet known; the view-type filter
        // applies only when an adapter is attached.
        if (position == RecyclerView.NO_POSITION || unSwipeableRows.contains(position)
                || (adapter != null && ignoredViewTypes.contains(adapter.getItemViewType(position)))) {
            return false;
        }
        View fg = row.findViewById(fgViewId);
        View bg = row.findViewById(bgViewId);
        if (fg == null || bg == null) {
            return false;
        }
        // Closing first keeps one row open at a time: opening row 5 while row 2 is open slides row
        // 2 back.
        close();
        bg.setVisibility(View.VISIBLE);
        // The foreground moves left by the background's width, e.g. a 240 px background gives
        // translationX -240.
        fg.setTranslationX(-bg.getWidth());
        openForeground = fg;
        openPosition = position;
        return true;
    }

    private boolean close() {
        if (openForeground == null) {
            return false;
        }
        openForeground.setTranslationX(0);
        openForeground = null;
        openPosition = RecyclerView.NO_POSITION;
        return true;
    }

    private boolean handleTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        int position = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
        // Options count only when the tap lands on the open row; row cannot be null here because
        // openPosition is never NO_POSITION while a row is open.
        if (openForeground != null && position == openPosition && swipeListener != null) {
            for (int id : optionViews) {
                View option = row.findViewById(id);
                if (option != null && hit(option, e)) {
                    // The row is closed before the listener runs, so the listener sees the row
                    // already closed.
                    close();
                    swipeListener.onSwipeOptionClicked(id, position);
                    return true;
                }
            }
        }
        // Any other tap while a row is open only closes it and reports no row click.
        if (close()) {
            return true;
        }
        if (position != RecyclerView.NO_POSITION && rowClickListener != null) {
            rowClickListener.onRowClicked(position);
            return true;
        }
        return false;
    }

    private static boolean hit(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Both the view bounds and the raw event point are in screen coordinates: a view at (100,
        // 500) sized 80×60 catches raw points from x 100–179 and y 500–559.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // A true result here intercepts the event, so the row's own child views do not receive it.
        return detector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
