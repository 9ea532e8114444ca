/*
 * Static helpers that move a ListView to a given row. They either jump there and mark the row
 * checked, or jump near it and then scroll smoothly.
 */
package com.yuntongxun.plugin.live.common;

import android.widget.ListView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class SmoothScrollToPosition {

	public static final String TAG = "SmoothScrollToPosition";

	/**
	 * The row is checked before it is positioned, so the checked state is set even when the row is
	 * off screen. y is the pixel offset of the row from the list's top edge.
	 */
	public static void setSelectionFromTop(ListView listView, int position, int y, boolean isSmoothly){
		if(listView == null){
			return ;
		}

		LogUtil.i( TAG, "setSelectionFromTop position " + position + " smooth " + isSmoothly);

		listView.setItemChecked(position, true);
		listView.setSelectionFromTop(position, y) ;
	}

	public static void setSelection(ListView listView, int position, boolean isSmoothly){
		if(listView == null){
			return ;
		}

		LogUtil.i( TAG, "setSelection position " + position + " smooth " + isSmoothly);

		listView.setItemChecked(position, true);
		listView.setSelection(position) ;
	}

	public static void smoothScrollToPosition(final ListView listView, final int position){

		// When the target is within the first ten rows and lies ten or more rows above the first
		// visible row, the list first jumps to row 10. For example, first visible 50 and target 3
		// triggers this jump.
		if(listView.getFirstVisiblePosition() - position >= 10 && position < 10){
			listView.setSelection(10);
		}

		// The jump lands on the target. The smooth scroll is posted so that it runs later on the
		// UI thread, after the list has handled the selection.
		listView.setSelection(position);
		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.smoothScrollToPosition(position);
			}
		});
	}
}
