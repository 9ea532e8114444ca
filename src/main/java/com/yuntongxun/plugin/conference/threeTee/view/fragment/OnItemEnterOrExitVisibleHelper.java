/*
 * Tracks the range of visible positions of a RecyclerView between scroll callbacks and reports the
 * difference to one listener as exit and enter events. setRecyclerScrollListener attaches the
 * watcher; the listener should be set first, since scrolls with no listener are ignored and leave
 * the stored range unchanged.
 */
package com.yuntongxun.plugin.conference.threeTee.view.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches a list while it scrolls and reports each item position that comes into view or leaves
 * it (so video tiles can attach or drop their frames).
 */
public class OnItemEnterOrExitVisibleHelper {

    public interface OnScrollStatusListener {
        void onSelectEnterPosition(int postion);

        void onSelectExitPosition(int postion);
    }

    private OnScrollStatusListener listener;
    /**
     * Previous visible range; -1 means nothing has been reported yet, so the first callback
     * reports every visible position as entered and none as exited.
     */
    private int firstVisible = -1;
    private int lastVisible = -1;

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.listener = listener;
    }

    public void setRecyclerScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grids pass this check too.
                if (!(lm instanceof LinearLayoutManager) || listener == null) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) lm;
                int first = manager.findFirstVisibleItemPosition();
                int last = manager.findLastVisibleItemPosition();
                if (first == RecyclerView.NO_POSITION) {
                    return;
                }
                // Example: previous range 3..7, new range 5..9 reports exits 3 and 4, then enters
                // 8 and 9; within each callback exits are always sent before enters.
                if (firstVisible != -1) {
                    for (int i = firstVisible; i <= lastVisible; i++) {
                        if (i < first || i > last) {
                            listener.onSelectExitPosition(i);
                        }
                    }
                }
                for (int i = first; i <= last; i++) {
                    if (firstVisible == -1 || i < firstVisible || i > lastVisible) {
                        listener.onSelectEnterPosition(i);
                    }
                }
                firstVisible = first;
                lastVisible = last;
            }
        });
    }
}
