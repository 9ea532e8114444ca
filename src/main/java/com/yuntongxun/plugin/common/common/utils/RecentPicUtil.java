/*
 * Finds the most recent image in external MediaStore storage and reports its path only if it was
 * taken in the last five minutes and differs from the path reported before. The last reported path
 * is kept in SharedPreferences through get and put, so each new photo is returned once.
 * decodeBitmap loads an image downsampled toward a 200 by 200 box.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

public class RecentPicUtil {
    /**
     * Target size in pixels that decodeBitmap scales large images toward.
     */
    public static final float DISPLAY_WIDTH = 200;
    public static final float DISPLAY_HEIGHT = 200;
    public static final String FILENAME = "pic_path";
    public static final String FILEKEY = "pic_path";

    public static String getPic(Context context) {
        String path = null;
        Cursor cursor = null;
        try {
            // Sorting by DATE_TAKEN descending puts the newest image in the first row, the only
            // row read.
            String[] columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN};
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, columns[1] + " desc");

            // A null cursor throws here and is caught, so the method returns null.
            if (cursor.moveToNext()) {
                long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                long current = System.currentTimeMillis();
                // DATE_TAKEN is in epoch milliseconds, so 300000 is five minutes.
                if (current - time < 300000) {
                    String lastpath = RecentPicUtil.get(context, FILENAME, FILEKEY, null);
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    if (path.equals(lastpath)) {
                        return null;
                    }
                    // Remembers the path so a later call finds it equal and returns null.
                    RecentPicUtil.put(context, FILENAME, FILEKEY, path);
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String get(Context context, String filename, String key, String defValue) {
        SharedPreferences mPrefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return mPrefs.getString(key, defValue);
    }

    public static void put(Context context, String filename, String key, String value) {
        SharedPreferences mPrefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }


    /**
     * First pass reads only the dimensions; the second decodes with a sample size from the larger
     * ratio, e.g. 1000x600 gives ratios 5 and 3 and inSampleSize 5.
     */
    public static Bitmap decodeBitmap(String path) {
        Bitmap bmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bmp = BitmapFactory.decodeFile(path, options);
        int widthRatio = (int) Math.ceil(options.outWidth / DISPLAY_WIDTH);
        int heightRatio = (int) Math.ceil(options.outHeight / DISPLAY_HEIGHT);

        // Sampling applies only when both sides exceed 200; a 1000x150 image has height ratio 1
        // and decodes at full size.
        if (widthRatio > 1 && heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        options.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(path, options);
        return bmp;
    }


}
