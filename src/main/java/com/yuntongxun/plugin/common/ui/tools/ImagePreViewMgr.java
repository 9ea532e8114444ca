/*
 * Captures where an image view sits in its window and hands that rectangle to a preview screen,
 * either as intent extras at launch or as an ImageEntry built on demand. Lookups by position or
 * path go through one static listener that a caller must store in mOnPreviewImageListener; until
 * then both getImageEntry overloads return null.
 */
package com.yuntongxun.plugin.common.ui.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

public class ImagePreViewMgr {

    public static OnPreviewImageListener mOnPreviewImageListener;

    /**
     * 启动图片预览Activity
     */
    public static void startPreViewAnimationActivity(Context context, View targetView, Intent galleryIntent) {

        if (context == null) {
            return;
        }

        // The window coordinates of the view's top-left corner and its measured size go into four
        // int extras; a null context returns before targetView or galleryIntent is touched.
        int location[] = new int[2];
        targetView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int width = targetView.getWidth();
        int height = targetView.getHeight();
        galleryIntent.putExtra("img_gallery_left", left)
                .putExtra("img_gallery_top", top)
                .putExtra("img_gallery_width", width)
                .putExtra("img_gallery_height", height);
        context.startActivity(galleryIntent);
        // Passing 0, 0 suppresses the system enter and exit transition for this launch; only an
        // Activity offers this, so other contexts keep the default.
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(0, 0);
        }
    }

    /**
     * 获取图片的坐标
     */
    public static ImageEntry buildImageEntry(View targetView) {
        ImageEntry imageEntry = new ImageEntry();
        // A null view yields an entry whose four fields all stay at 0.
        if (targetView == null){
            return imageEntry;
        }
        int location[] = new int[2];
        targetView.getLocationInWindow(location);
        imageEntry.left = location[0];
        imageEntry.top = location[1];
        imageEntry.width = targetView.getWidth();
        imageEntry.height = targetView.getHeight();
        return imageEntry;
    }

    /**
     * 获取对应下标的View
     */
    public static View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        // Only rows currently laid out have child views; e.g. first visible 5 with 4 children
        // covers 5 to 8, so pos 7 maps to child index 2, while pos 12 gets a new view from the
        // adapter with no convertView.
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    public static ImageEntry getImageEntry(int position) {

        if (mOnPreviewImageListener != null) {
            return mOnPreviewImageListener.onPreviewImage(position);
        }
         return null;
    }

    public static ImageEntry getImageEntry(String pathOrSnsPath) {

        if (mOnPreviewImageListener != null) {
            return mOnPreviewImageListener.onPreviewImage(pathOrSnsPath);
        }
        return null;
    }

    public interface OnPreviewImageListener {
          ImageEntry onPreviewImage(int position);
          ImageEntry onPreviewImage(String pathOrSnsPath);
    }

    public static class ImageEntry {
        public int left;
        public int top;
        public int width;
        public int height;

        @Override
        public String toString() {
            return "ImageEntry{" +
                    "left=" + left +
                    ", top=" + top +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
