/*
 * Looks up strings, colours, drawables and dimensions either from a static IResource override,
 * which ignores the id and context, or from the given Context. Dimension pixel sizes are cached
 * per id and multiplied by a text scale factor that is loaded from and saved to shared
 * preferences. Screen density is read once and cached for dp and pixel conversions.
 * initTextScaleValue or setTextScaleValue must run before getDimensionPixelSize, since the scale
 * starts at 0.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;

public class ResourceHelper {
    private static final String TAG = "RongXin.ResourceHelper";
    private static final String TEXT_SIZE_SCALE_KEY = "text_size_scale_key";
    /**
     * When non-null, the getters return its values in place of the Context's, whatever id is asked
     * for.
     */
    private static IResource mResource;
    /**
     * Maps resource id to raw pixel size; 0 means not cached, so a real 0 dimension is read again
     * every time.
     */
    private static SparseIntArray mPixelSize = new SparseIntArray();

    /**
     * Negative until first read by getDensity.
     */
    private static float density = -1f;

    /**
     * Stays 0, giving every scaled dimension 0, until initTextScaleValue or setTextScaleValue sets
     * it.
     */
    private static float mDefaultScale = 0;


    public static ColorStateList getColorStateList(
            Context ctx, int id) {
        if (mResource != null) {
            return mResource.getColorStateList();
        }

        if (ctx == null) {
            LogUtil.e(TAG, "get color state list, resId " + id + ", but context is null");
            return null;
        }
        return ctx.getResources().getColorStateList(id);
    }

    /**
     * Returns the cached raw size times the text scale, e.g. 48 px at scale 1.125 gives 54.
     */
    public static int getDimensionPixelSize(
            Context ctx, int id) {
        if (mResource != null) {
            // The cache is shared with the Context path below, so a value stored by one path is
            // reused by the other.
            int pixelSize = mPixelSize.get(id, 0);
            if (pixelSize == 0) {
                pixelSize = mResource.getDimensionPixelSize();
                mPixelSize.put(id, pixelSize);
            }
            return (int) (pixelSize * mDefaultScale);
        }
        if (ctx == null) {
            LogUtil.e(TAG, "get dimension pixel size, resId " + id + ", but context is null");
            return 0;
        }
        int pixelSize = mPixelSize.get(id, 0);
        if (pixelSize == 0) {
            pixelSize = ctx.getResources().getDimensionPixelSize(id);
            mPixelSize.put(id, pixelSize);
        }
        return (int) (pixelSize * mDefaultScale);
    }

    public static String getString(Context ctx, int id) {
        if (mResource != null) {
            return mResource.getString();
        }

        if (ctx == null) {
            LogUtil.e(TAG, "get string, resId " + id + ", but context is null");
            return "";
        }

        return ctx.getResources().getString(id);
    }

    /**
     * Converts pixels to dp, e.g. 90 px at density 3 gives 30.
     */
    public static int round(Context context, int pixels) {
        final float result = pixels / getDensity(context);
        return Math.round(result);
    }

    public static Drawable getDrawable(Context ctx, int id) {
        if (mResource != null) {
            return mResource.getDrawable();
        }
        if (ctx == null) {
            LogUtil.e(TAG, "get drawable, resId " + id + ", but context is null");
            return null;
        }
        return ctx.getResources().getDrawable(id);

    }

    /**
     * Falls back to the application context instead of returning null.
     */
    public static Bitmap getBitmap(Context ctx, int id) {
        if (ctx == null) {
            ctx = RongXinApplicationContext.getContext();
        }
        return BitmapFactory.decodeResource(ctx.getResources(), id);
    }

    public static int getColor(Context ctx, int id) {
        if (mResource != null) {
            return mResource.getColor();
        }
        if (ctx == null) {
            LogUtil.e(TAG, "get color, resId " + id + ", but context is null");
            return 0;
        }
        return ctx.getResources().getColor(id);

    }


    public static void setTextScaleValue(Context context, float scale) {
        SharedPreferences preferences = context.getSharedPreferences(AppMgr.getSharePreferenceName(), Context.MODE_PRIVATE);
        // apply saves in the background, but the in-memory scale changes at once.
        preferences.edit().putFloat(TEXT_SIZE_SCALE_KEY, scale).apply();
        mDefaultScale = scale;
    }

    /**
     * Loads the scale from preferences once, defaulting to 1, then writes the current value back
     * on every call that has a context.
     */
    public static float initTextScaleValue(Context context) {
        // 0 marks the scale as not yet loaded.
        if (mDefaultScale == 0) {
            if (context == null) {
                mDefaultScale = 1f;
            } else {
                SharedPreferences preferences = context.getSharedPreferences(AppMgr.getSharePreferenceName(), Context.MODE_PRIVATE);
                mDefaultScale = preferences.getFloat(TEXT_SIZE_SCALE_KEY, 1f);
            }
        }
        if (context != null) {
            setTextScaleValue(context, mDefaultScale);
        }
        return mDefaultScale;
    }

    public static boolean largeScale(Context context) {
        mDefaultScale = initTextScaleValue(context);
        // True only for scales above 1.125, e.g. 1.25.
        return Float.compare(mDefaultScale, 1.125f) > 0;
    }

    /**
     * Reports true only when the scale is exactly 0.875.
     */
    public static boolean smallScale(Context context) {
        float last = initTextScaleValue(context);
        mDefaultScale = initTextScaleValue(context);
        return last == 0.875f;
    }

    /**
     * Returns 0 when an IResource override is set or the context is null.
     */
    public static int getWidthPixels(Context context) {
        if (mResource == null) {
            if (context != null) {
                return context.getResources().getDisplayMetrics().widthPixels;
            } else {
                LogUtil.e(TAG, "get widthPixels but context is null");
            }
        }
        return 0;
    }

    public static int getHeightPixels(Context context) {
        if (mResource == null) {
            if (context != null) {
                return context.getResources().getDisplayMetrics().heightPixels;
            } else {
                LogUtil.e(TAG, "get heightPixels but context is null");
            }
        }
        return 0;
    }

    /**
     * Converts dp to pixels, e.g. 16 dp at density 2.75 gives 44.
     */
    public static int fromDPToPix(Context context, int dp) {
        return Math.round((getDensity(context) * dp));
    }

    public static float getDensity(Context context) {
        if (context == null) {
            context = RongXinApplicationContext.getContext();
        }
        // Cached after the first read, so later contexts do not change the value.
        if (density < 0.0f) density = context.getResources().getDisplayMetrics().density;
        return density;
    }

    /**
     * The methods take no id, so an implementation returns a single value for each kind of
     * resource.
     */
    public interface IResource {

        int getDimensionPixelSize();

        String getString();

        int getColor();

        Drawable getDrawable();

        ColorStateList getColorStateList();
    }

    /**
     * Always reads from the context and skips any IResource override.
     */
    public static Drawable getDrawableById(Context context, int id) {
        if (context == null) {
            LogUtil.e(TAG, "get drawable, resId " + id + ", but context is null");
            return null;
        }

        return context.getResources().getDrawable(id);
    }
}
