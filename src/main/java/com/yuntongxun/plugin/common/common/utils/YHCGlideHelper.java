/*
 * Loads images into ImageViews through Glide and builds text avatars for when no picture exists.
 * Every display method first checks that the context is not null. For an Activity on API 17 or
 * later, it also checks that the Activity is not destroyed. It then checks the target and url, and
 * only after that starts a Glide request with placeholder, error image, disk-cache strategy and,
 * for photos, center-crop plus rounded-corner transforms. The getDefaultDrawable overloads chain
 * down to one six-argument version that turns a name into a short label on a rounded rectangle.
 * Entry is a plain record, and GlideCircleTransform crops bitmaps to a circle.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.yhc.common.R;

/**
 * Glide 的辅助工具类.
 */
public class YHCGlideHelper {

    private static final String TAG = "YHCGlideHelper";

    /**
     * 默认头像颜色
     */
    public static final int[] COLORS = {
            Color.parseColor("#f6b565"),    // yellow
            Color.parseColor("#f07363"),    // red
            Color.parseColor("#af8b7c"),    // brown
            Color.parseColor("#578bab"),    // blue
            Color.parseColor("#369bec"),    // blue
            Color.parseColor("#6072a5"),    // darkBlue
            Color.parseColor("#28c196"),    // darkGreen
            Color.parseColor("#56ccb5"),    // green
            Color.parseColor("#ecba41"),    // orange
            Color.parseColor("#51bfe4")     // lightBlue
    };

    /**
     * Palette size cached for getColorBySeed, which takes the character sum modulo this value, so
     * adding or removing colours changes which index every seed maps to.
     */
    private static final int COLORS_NUMBER = COLORS.length;

    /**
     * 显示默认头像
     */
    public static void displayDefault(ImageView imageView, String account, String rname) {
        // -1 is the sentinel that makes the four-argument overload use getDefaultDrawable's
        // two-argument form and its built-in text size dimension.
        displayDefault(imageView, account, rname, -1);
    }

    /**
     * 显示默认头像
     */
    public static void displayDefault(ImageView imageView, String account, String rname, int textSize) {
        // A missing view only logs; nothing else is touched.
        if (null == imageView) {
            LogUtil.e(TAG, "displayDefault fail com.yuntongxun.plugin.common.view nil");
            return;
        }

        // Precedence is rname, then account, then the static portrait; any non-null rname takes
        // this branch, and getDefaultDrawable then decides between rname and account.
        if (null != rname) {
            if (textSize == -1) {
                imageView.setImageDrawable(getDefaultDrawable(rname, account));
            } else {
                imageView.setImageDrawable(getDefaultDrawable(rname, account, textSize));
            }
            return;
        }
        if (null != account) {
            // The account string "10087" is special-cased to the drawable resource named
            // transfer_file_icon, resolved by name through getImageDrawable.
            if (account.equals("10087")) {
                imageView.setImageDrawable(getImageDrawable("transfer_file_icon"));
                return;
            }
            imageView.setImageDrawable(getDefaultDrawable(null, account));
            return;
        }
        // Reached only when both rname and account are null.
        imageView.setImageResource(R.drawable.personal_center_head_portrait);
    }

    /**
     * Resolves a drawable by resource name at runtime in the application package. An unknown name,
     * a thrown exception or a null drawable all fall back to the portrait resource, so callers get
     * that image instead of null.
     */
    public static Drawable getImageDrawable(String name) {
        Context context = RongXinApplicationContext.getContext();
        Drawable drawable = null;
        try {
            Resources res = context.getResources();
            int iconId = res.getIdentifier(name, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable of that name exists, so only a positive id
            // is looked up.
            if (iconId > 0) {
                drawable = res.getDrawable(iconId);
            }
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
        }
        if (drawable == null) {
            drawable = context.getResources().getDrawable(R.drawable.personal_center_head_portrait);
        }
        return drawable;
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        // Delegates with defResource 0, which is passed to Glide as both placeholder and error
        // resource.
        displayImage(context, url, imageView, 0);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int defResource) {
        if (context == null) {
            LogUtil.e(TAG, "displayImage fail , context null");
            return;
        }

        // Glide.with on a destroyed Activity throws, so the load is abandoned instead; isDestroyed
        // exists only from API 17, so older devices skip this check.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    LogUtil.e(TAG, "You cannot start a load for a destroyed activity");
                    return;
                }
            }
        }


        // A url flagged by isNullOrNil or a missing view ends the call before Glide is touched, so
        // the view keeps whatever it showed before.
        if (BackwardSupportUtil.isNullOrNil(url) || imageView == null) {
            LogUtil.e(TAG, "displayImage fail , url " + url + " , imageView " + imageView);
            return;
        }

        // defResource shows while loading and again on failure; dontAnimate drops the fade-in, and
        // DiskCacheStrategy.ALL keeps both the original data and the resized result on disk.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(defResource)
                .error(defResource)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * GIF variant: no placeholder or error image. DiskCacheStrategy.SOURCE caches only the
     * original bytes, so the animated file is kept rather than a decoded frame.
     */
    public static void displayGifImage(Context context, String url, ImageView imageView) {
        if (context == null) {
            LogUtil.e(TAG, "displayImage fail , context null");
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    LogUtil.e(TAG, "You cannot start a load for a destroyed activity");
                    return;
                }
            }
        }


        if (BackwardSupportUtil.isNullOrNil(url) || imageView == null) {
            LogUtil.e(TAG, "displayImage fail , url " + url + " , imageView " + imageView);
            return;
        }

        Glide.with(context)
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(imageView);
    }


    /**
     * Same flow as the String overload, but a Uri is rejected only when null.
     */
    public static void displayGifImage(Context context, Uri uri, ImageView imageView) {
        if (context == null) {
            LogUtil.e(TAG, "displayImage fail , context null");
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    LogUtil.e(TAG, "You cannot start a load for a destroyed activity");
                    return;
                }
            }
        }


        if (uri == null || imageView == null) {
            LogUtil.e(TAG, "displayImage fail , url " + uri + " , imageView " + imageView);
            return;
        }

        Glide.with(context)
                .load(uri)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Photo with rounded corners: CenterCrop first fills the view bounds, then GlideRoundTransform
     * rounds the cropped bitmap. Both transforms are built on the application context rather than
     * the passed one.
     */
    public static void displayNormalPhoto(Context context, String url, ImageView imageView, int defResource) {
        if (null == context) {
            LogUtil.e(TAG, "displayNormalPhoto fail context nil");
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    LogUtil.e(TAG, "You cannot start a load for a destroyed activity");
                    return;
                }
            }
        }

        if (BackwardSupportUtil.isNullOrNil(url) || imageView == null) {
            LogUtil.e(TAG, "displayNormalPhoto fail com.yuntongxun.plugin.common.view nil" + " and , url " + url);
            return;
        }
        LogUtil.i(TAG, " display normal photo url " + url + " , defResource " + defResource);
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(defResource)
                .error(defResource)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                // 多种变换
                .transform(new CenterCrop(RongXinApplicationContext.getContext()), new GlideRoundTransform(RongXinApplicationContext.getContext()))
                .into(imageView);
    }

    /**
     * round -1 makes the five-argument overload fall back to a radius of 3.
     */
    public static void displayNormalPhoto(Context context, String url, ImageView imageView, Drawable drawable) {
        displayNormalPhoto(context, url, imageView, drawable, -1);
    }

    /**
     * Unlike the int-resource overload, a null or empty url is not rejected here; it is handed to
     * Glide as is, and drawable serves as placeholder and error image.
     */
    public static void displayNormalPhoto(Context context, String url, ImageView imageView, Drawable drawable, int round) {
        if (null == context) {
            LogUtil.e(TAG, "displayNormalPhoto fail context nil");
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    LogUtil.e(TAG, "You cannot start a load for a destroyed activity");
                    return;
                }
            }
        }

        if (null == imageView) {
            LogUtil.e(TAG, "displayNormalPhoto fail com.yuntongxun.plugin.common.view nil" + " and , url " + url);
            return;
        }
        LogUtil.d(TAG, " display normal photo url " + url + " ,imageview " + imageView);

        // Radius rule: a negative round becomes 3, anything else passes through, so -1 gives 3, 0
        // gives 0 and 8 gives 8.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(drawable)
                .error(drawable)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                // 多种变换
                .transform(new CenterCrop(RongXinApplicationContext.getContext()), new GlideRoundTransform(RongXinApplicationContext.getContext(), (round < 0 ? 3 : round)))
                .into(imageView);
    }

    /**
     * Loads a local resource with the same crop-and-round transforms; a null context or view
     * silently does nothing, and there is no destroyed-Activity check. roundPixel of 0 or less
     * becomes 3, so 0 yields 3 here while displayNormalPhoto keeps 0.
     */
    public static void displayDrawable(Context context, ImageView imageView, int resourceID, int roundPixel) {
        if (null != context && null != imageView) {
            Glide.with(context)
                    .load(resourceID)
                    .dontAnimate()
                    // 多种变换
                    .transform(new CenterCrop(RongXinApplicationContext.getContext()),
                            new GlideRoundTransform(RongXinApplicationContext.getContext(), roundPixel <= 0 ? 3 : roundPixel))
                    .into(imageView);
        }
    }

    /**
     * Text size comes from the YuntxLargeTextSize dimension, converted to pixels.
     */
    public static TextDrawable getDefaultDrawable(String name, String drawidName) {
        return getDefaultDrawable(name, drawidName, ResourceHelper.getDimensionPixelSize(RongXinApplicationContext.getContext(), R.dimen.YuntxLargeTextSize));
    }

    public static TextDrawable getDefaultDrawable(String name, String drawidName, int textSize) {
        // Width, height and round all go down the chain as -1; round -1 becomes 3 dp in the
        // six-argument overload.
        return getDefaultDrawable(name, drawidName, textSize, -1, -1);
    }

    public static TextDrawable getDefaultDrawable(String name, String drawidName, int textSize, int w, int h) {
        return getDefaultDrawable(name, drawidName, textSize, w, h, -1);
    }

    /**
     * Uses name unless TextUtil.isEmpty rejects it, otherwise drawableName, and draws the
     * resulting label on a rounded rectangle.
     */
    public static TextDrawable getDefaultDrawable(String name, String drawableName, int textSize, int w, int h, int round) {
        String rname;
        if (TextUtil.isEmpty(name)) {
            rname = drawableName;
        } else {
            rname = name;
        }
        // Labels of two or more characters without "+" are cut to their last two, so "alice"
        // becomes "ce"; a single character or anything containing "+" (such as "+8613") is kept
        // whole, and a null or nil label becomes "".
        if (null == rname || rname.length() < 2 || rname.contains("+")) {
            if (BackwardSupportUtil.isNullOrNil(rname)) {
                rname = "";
            }
        } else {
            rname = rname.substring(rname.length() - 2, rname.length());
        }
        // Fill is the fixed getDefaultColor value for every label; the corner radius is round dp,
        // or 3 dp when round is negative, converted to pixels by DensityUtil.dip2px.
        return TextDrawable.builder().beginConfig()
                .fontSize(textSize)
                .width(w)
                .height(h)
                .endConfig()
                .buildRoundRect(rname, getDefaultColor(),
                                DensityUtil.dip2px(round >= 0 ? round : 3.0F));
    }

    /**
     * Same label rule as getDefaultDrawable minus the "+" exception, so "+8613" becomes "13",
     * drawn on a square-cornered rectangle.
     */
    public static TextDrawable getRectDefaultDrawable(String name, String drawableName, int textSize, int w, int h) {
        String rname;
        if (TextUtil.isEmpty(name)) {
            rname = drawableName;
        } else {
            rname = name;
        }
        if (null == rname || rname.length() < 2) {
            if (BackwardSupportUtil.isNullOrNil(rname)) {
                rname = "";
            }
        } else {
            rname = rname.substring(rname.length() - 2, rname.length());
        }
        return TextDrawable.builder().beginConfig()
                .fontSize(textSize)
                .width(w)
                .height(h)
                .endConfig()
                .buildRect(rname, getDefaultColor());
    }

    /**
     * Maps a name to a palette entry by summing its char codes modulo COLORS_NUMBER: "ab" gives 97
     * + 98 = 195, and 195 % 10 = 5, the sixth colour. A null or empty name yields COLORS[0].
     */
    @SuppressWarnings("unused")
    private static int getColorBySeed(String drawableName) {
        if (TextUtils.isEmpty(drawableName)) {
            return COLORS[0];
        }
        char[] chars = drawableName.toCharArray();
        int sum = 0;
        for (char ch : chars) {
            sum += ch;
        }
        int index = sum % COLORS_NUMBER;
        LogUtil.d(TAG, "getColorBySeed index " + index);
        return COLORS[index];
    }

    /**
     * Single fixed colour shared by getDefaultDrawable and getRectDefaultDrawable.
     */
    private static int getDefaultColor() {
        return Color.parseColor("#8c9ec2");
    }

    /**
     * Public-field record; placeholder starts true, and disablePlaceholder only clears it, so
     * turning it back on means assigning the field directly.
     */
    public static class Entry {
        public String name;
        public String org;
        public String md5;
        public String url;
        public String sex;
        public String account;
        public boolean placeholder = true;

        public void disablePlaceholder() {
            this.placeholder = false;
        }

        @Override
        public String toString() {
            // Each string field is printed inside single quotes, and a null field appears as null
            // between them.
            return new StringBuffer("Entry{").append("name='").append(name).append('\'').append(", org='").append(org).append('\'').append(", md5='").append(md5).append('\'').append(", url='").append(url).append('\'').append(", sex='").append(sex).append('\'').append(", account='").append(account).append('\'').append(", placeholder=").append(placeholder).append('}').toString();
        }
    }

    /**
     * Ignores outWidth and outHeight: the output is a circle whose diameter is the shorter side of
     * the input bitmap.
     */
    public static class GlideCircleTransform extends BitmapTransformation {
        public GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Centres a square crop: for a 400x300 source, size is 300, x is 50 and y is 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            // TODO this could be acquired from the pool too
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a pooled ARGB_8888 bitmap of the square size when one is available, otherwise
            // allocates it. The CLAMP BitmapShader then paints the square crop inside a circle of
            // radius size/2.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        /**
         * The id is the class name, so every instance counts as the same transform in Glide's
         * cache keys.
         */
        @Override
        public String getId() {
            return getClass().getName();
        }
    }

}
