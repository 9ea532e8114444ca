/*
 * Scrolls a ListView to a target row by first jumping to within ten rows of it and then
 * smooth-scrolling the rest, so the animated part stays short.
 */
package com.yuntongxun.plugin.common.ui.tools;

import android.os.Build;
import android.widget.ListView;

public class ListViewUtils {

	/***
	 * 让listview滚动到最上面
	 */
	public static void requestListViewToTop(ListView listView) {
		if (listView == null) {
			return;
		}

		if (Build.VERSION.SDK_INT >= 8) {
			// Example: first visible 50 jumps to row 10, then animates up to 0; below API 8, which
			// lacks smoothScrollToPosition, the list jumps straight to row 0.
			if (listView.getFirstVisiblePosition() > 10) {
				listView.setSelection(10);
			}
			if (Build.VERSION.SDK_INT >= 8) {
				listView.smoothScrollToPosition(0);
			}
		} else {
			listView.setSelection(0);
		}
	}

	/***
	 * 让listview滚动到指定位置
	 */
	public static void requestListViewToTop(ListView listView, int position) {
		if (listView == null) {
			return;
		}

		if (Build.VERSION.SDK_INT >= 8) {
			int first = listView.getFirstVisiblePosition();
			// The same ten-row bound applies from either side: first visible 3 with target 40
			// jumps to 30 before animating.
			if (first > position) {
				if (first - position > 10) {
					listView.setSelection(position + 10);
				}
			} else if (first < position) {
				if (position - first > 10) {
					listView.setSelection(position - 10);
				}
			}
			if (Build.VERSION.SDK_INT >= 8) {
				listView.smoothScrollToPosition(position);
			}
		} else {
			listView.setSelection(position);
		}
	}

}
